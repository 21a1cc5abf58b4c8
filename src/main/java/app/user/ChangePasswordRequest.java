/*
 * Sends a password change to the server and reports whether it succeeded. The work starts from
 * changePassword(dto), which shows a progress dialog and enqueues the call. The callback hides the
 * dialog and passes the body to processResponse, which accepts it only when the data wrapper
 * exists and its success flag is true. The listener then receives true with requestCode, or an
 * empty RetrofitErrorResponse when anything fails; failures caught in processResponse also raise
 * an alert dialog.
 */
package app.user;

import android.content.Context;

import com.dalveno.generic.dto.ChangePasswordDTO;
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

import api.UserService;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import util.DialogUtil;

public class ChangePasswordRequest extends BaseRetrofitRequest {
    /**
     * Class-name hash that tags each result so a shared listener can tell this request's answers
     * apart from others.
     */
    public static Integer requestCode = ChangePasswordRequest.class.getName().hashCode();

    public ChangePasswordRequest(
            Context context,
            RetrofitResponseListener retrofitResponseListener) {
        super(context, retrofitResponseListener);
    }

    public void changePassword(ChangePasswordDTO dto) {
        Retrofit retrofit = RetrofitClient.getRetrofit(context);
        UserService service = retrofit.create(UserService.class);
        // The DTO is passed to the service as given; nothing here validates its contents.
        Call<BaseSuccessResponse> call = service.changePassword(dto);
        startProgressDialog();
        // Must run before enqueue so that apiName is already set when processResponse builds its
        // exceptions.
        setApiName(call);
        call.enqueue(
                new RetrofitCallback<BaseSuccessResponse>(context) {
                    @Override
                    public void onResponse(Response<BaseSuccessResponse> response) {
                        stopProgressDialog();
                        processResponse(response.body());
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        stopProgressDialog();
                        if (retrofitResponseListener != null) {
                            retrofitResponseListener.onResult(
                                    new RetrofitResponse(new RetrofitErrorResponse(), requestCode));
                        }
                    }
                });
    }

    private void processResponse(BaseSuccessResponse response) {
        try {
            handleBaseResponse(response);
            BaseSuccessResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(apiName, "Data");
            }
            // A false flag is treated as an error even though data arrived, so the exception is
            // labelled "Details" rather than "Data".
            boolean success = data.getSuccess();
            if (!success) {
                throw new MissingDataException(apiName, "Details");
            }
            if (retrofitResponseListener != null) {
                // success is necessarily true at this point, so the only non-error payload a
                // listener ever sees from this request is true.
                retrofitResponseListener.onResult(new RetrofitResponse(success, requestCode));
            }
        } catch (Exception e) {
            // e.getMessage() becomes the dialog text, so an exception created without a message
            // gives a dialog with no message body.
            DialogUtil.showAlertDialog(context, R.string.dialog_title_error, e.getMessage());
            if (retrofitResponseListener != null) {
                retrofitResponseListener.onResult(
                        new RetrofitResponse(new RetrofitErrorResponse(), requestCode));
            }
        }
    }
}
