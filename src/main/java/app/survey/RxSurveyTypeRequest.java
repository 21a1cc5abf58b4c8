/*
 * Fetches the active survey types from the server and hands the list to a listener. request()
 * builds search criteria for active records, shows a progress dialog and enqueues the call. The
 * callback hides the dialog and passes the body to processResponse. processResponse checks the
 * base response, then the data wrapper, then the list, and delivers the list tagged with
 * requestCode. If any of those checks fail, it shows an error dialog and delivers an empty
 * RetrofitErrorResponse instead, while a transport failure delivers only the error response, with
 * no dialog.
 */
package app.survey;

import android.content.Context;

import com.dalveno.generic.dto.RxSurveyTypeDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.RxSurveyTypeListResponse;
import com.dalveno.generic.response.RxSurveyTypeListResponseData;
import com.dalveno.generic.retrofitServiceImpl.BaseRetrofitRequest;
import com.dalveno.generic.retrofitServiceImpl.RetrofitCallback;
import com.dalveno.generic.retrofitServiceImpl.RetrofitErrorResponse;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponse;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponseListener;
import com.dalveno.seliconPlus.unicorn.R;

import java.util.List;

import exception.MissingDataException;

import common.RetrofitClient;

import api.RxSurveyTypeService;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import util.DialogUtil;

/** Loads the active Rx survey types. */
public class RxSurveyTypeRequest extends BaseRetrofitRequest {
    /**
     * Hash of the fully qualified class name, attached to every RetrofitResponse this class sends
     * so that a listener shared by several requests can tell which one answered.
     */
    public static Integer requestCode = RxSurveyTypeRequest.class.getName().hashCode();

    public RxSurveyTypeRequest(Context context, RetrofitResponseListener retrofitResponseListener) {
        super(context, retrofitResponseListener);
    }

    @Override
    public void request() {
        Retrofit retrofit = RetrofitClient.getRetrofit(context);
        RxSurveyTypeService service = retrofit.create(RxSurveyTypeService.class);
        // Search criteria
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(Boolean.TRUE);
        // The comma-separated list asks the server to return each survey type with only its Id and
        // Name fields.
        searchCriteria.setResponseFields("Id,Name");
        // Method call
        Call<RxSurveyTypeListResponse> call = service.getRxSurveyTypes(searchCriteria);
        startProgressDialog();
        // Runs before enqueue because processResponse passes apiName into each
        // MissingDataException it throws, so the error text names this call.
        setApiName(call);
        call.enqueue(
                new RetrofitCallback<RxSurveyTypeListResponse>(context) {
                    @Override
                    public void onResponse(Response<RxSurveyTypeListResponse> response) {
                        stopProgressDialog();
                        // body() can be null; then handleBaseResponse receives null and, if it
                        // does not throw, response.getData() raises a NullPointerException that
                        // lands in the catch branch like any other failure.
                        processResponse(response.body());
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        stopProgressDialog();
                        if (retrofitResponseListener != null) {
                            // Transport-level failures reach the listener with the same
                            // requestCode but without the alert dialog that failures inside
                            // processResponse show.
                            retrofitResponseListener.onResult(
                                    new RetrofitResponse(new RetrofitErrorResponse(), requestCode));
                        }
                    }
                });
    }

    /**
     * Processes the response from the Retrofit service call.
     *
     * @param response The response from the Retrofit service call.
     */
    private void processResponse(RxSurveyTypeListResponse response) {
        try {
            handleBaseResponse(response);
            RxSurveyTypeListResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(apiName, "Data");
            }
            List<RxSurveyTypeDTO> content = data.getContent();
            if (content == null) {
                throw new MissingDataException(apiName, "List");
            }
            // The listener is optional; without one the call still runs and error dialogs still
            // appear.
            if (retrofitResponseListener != null) {
                retrofitResponseListener.onResult(new RetrofitResponse(content, requestCode));
            }
        } catch (Exception e) {
            // Catches everything thrown in the try, including an exception from the listener's own
            // onResult above, in which case the listener is called a second time, now with an
            // error response.
            DialogUtil.showAlertDialog(context, R.string.dialog_title_error, e.getMessage());
            if (retrofitResponseListener != null) {
                retrofitResponseListener.onResult(
                        new RetrofitResponse(new RetrofitErrorResponse(), requestCode));
            }
        }
    }
}
