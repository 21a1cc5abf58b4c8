/*
 * Sends the stored push token to the backend as a one-entry map under the key token, and reports
 * the outcome to the listener tagged with requestCode. setToken has to be called before request,
 * or the map carries null. A reply counts as success only when handleBaseResponse does not throw
 * and its data says success true. Otherwise, or on a network failure, the listener gets an error
 * response, and reply-level errors also show an alert.
 */
package token;

import android.content.Context;

import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.BaseSuccessResponseData;
import com.dalveno.generic.retrofitServiceImpl.BaseRetrofitRequest;
import com.dalveno.generic.retrofitServiceImpl.RetrofitCallback;
import com.dalveno.generic.retrofitServiceImpl.RetrofitErrorResponse;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponse;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponseListener;
import com.dalveno.seliconPlus.unicorn.R;

import java.util.Collections;

import api.DashboardService;
import common.RetrofitClient;
import exception.MissingDataException;
import retrofit2.Call;
import retrofit2.Response;
import util.DialogUtil;

/** Registers the device's push token for the signed-in user. */
public class DeviceTokenRequest extends BaseRetrofitRequest {
    /**
     * The class name's hash, so a listener serving several requests can tell this one's results
     * apart.
     */
    public static Integer requestCode = DeviceTokenRequest.class.getName().hashCode();

    private String token;

    public DeviceTokenRequest(Context context, RetrofitResponseListener retrofitResponseListener) {
        super(context, retrofitResponseListener);
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void request() {
        Call<BaseSuccessResponse> call = RetrofitClient.getRetrofit(context).create(DashboardService.class)
                .saveDeviceToken(Collections.singletonMap("token", token));
        setApiName(call);
        call.enqueue(new RetrofitCallback<BaseSuccessResponse>(context) {
            @Override
            public void onResponse(Response<BaseSuccessResponse> response) {
                processResponse(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                // A network failure shows no dialog here, only the error result; with a null
                // listener it passes silently.
                if (retrofitResponseListener != null) {
                    retrofitResponseListener.onResult(new RetrofitResponse(new RetrofitErrorResponse(), requestCode));
                }
            }
        });
    }

    private void processResponse(BaseSuccessResponse response) {
        try {
            // A null body, as an unsuccessful HTTP reply can give, always ends in the catch:
            // either handleBaseResponse throws or the getData call below throws
            // NullPointerException.
            handleBaseResponse(response);
            BaseSuccessResponseData data = response.getData();
            // A missing data object, or success null or false, counts as failure.
            if (data == null || !Boolean.TRUE.equals(data.getSuccess())) {
                throw new MissingDataException(apiName, "Data");
            }
            if (retrofitResponseListener != null) {
                // Success carries just true as data, so callers learn nothing more from the reply.
                retrofitResponseListener.onResult(new RetrofitResponse(true, requestCode));
            }
        } catch (Exception e) {
            // The alert shows the exception's message; showAlertDialog skips it when the context
            // is not a live Activity.
            DialogUtil.showAlertDialog(context, R.string.dialog_title_error, e.getMessage());
            if (retrofitResponseListener != null) {
                retrofitResponseListener.onResult(new RetrofitResponse(new RetrofitErrorResponse(), requestCode));
            }
        }
    }
}
