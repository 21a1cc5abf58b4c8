package b7;

import android.content.Context;

import com.dalveno.generic.dto.ApprovePlanDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.BaseSuccessResponseData;
import com.dalveno.generic.retrofitServiceImpl.BaseRetrofitRequest;
import com.dalveno.generic.retrofitServiceImpl.RetrofitCallback;
import com.dalveno.generic.retrofitServiceImpl.RetrofitErrorResponse;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponse;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponseListener;
import com.dalveno.seliconPlus.unicorn.R;

import exception.MissingDataException;

import common.RetrofitClient;

import api.ZaltaRoService;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import util.DialogUtil;

/**
 * Approves or rejects a user's month and reports the decision that was asked for.
 */
public class ApprovePlanRequest extends BaseRetrofitRequest {
    /**
     * Hash of the fully qualified class name. Listeners match results against it.
     */
    public static Integer TAG = ApprovePlanRequest.class.getName().hashCode();

    /**
     * Read when the response arrives: the decision of the latest execute call.
     */
    private Boolean approved;

    public ApprovePlanRequest(Context context, RetrofitResponseListener retrofitResponseListener) {
        super(context, retrofitResponseListener);
    }

    public void execute(ApprovePlanDTO dto, Boolean approved) {
        this.approved = approved;
        Retrofit retrofit = RetrofitClient.getRetrofit(context);
        ZaltaRoService service = retrofit.create(ZaltaRoService.class);
        Call<BaseSuccessResponse> call = service.approvePlan(dto);
        startProgressDialog();
        setApiName(call);
        call.enqueue(new RetrofitCallback<BaseSuccessResponse>(context) {
            @Override
            public void onResponse(Response<BaseSuccessResponse> response) {
                stopProgressDialog();
                processResponse(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                stopProgressDialog();
                if (retrofitResponseListener != null) {
                    retrofitResponseListener.onResult(new RetrofitResponse(new RetrofitErrorResponse(), TAG));
                }
            }
        });
    }

    private void processResponse(BaseSuccessResponse response) {
        // A null body, a false success flag or a throwing listener ends in the catch: an alert
        // plus an error result.
        try {
            handleBaseResponse(response);
            BaseSuccessResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(apiName, "Data");
            }
            if (!data.getSuccess()) {
                throw new MissingDataException(apiName, "Details");
            }
            if (retrofitResponseListener != null) {
                retrofitResponseListener.onResult(new RetrofitResponse(approved, TAG));
            }
        } catch (Exception e) {
            DialogUtil.showAlertDialog(context, R.string.dialog_title_error, e.getMessage());
            if (retrofitResponseListener != null) {
                retrofitResponseListener.onResult(new RetrofitResponse(new RetrofitErrorResponse(), TAG));
            }
        }
    }
}
