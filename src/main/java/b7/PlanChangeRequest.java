/*
 * Shared sending path for plan changes whose reply only signals success. A subclass builds a Call
 * from service() and passes it to send together with the result the listener should see. send
 * shows a progress dialog, enqueues the call and closes the dialog in both callbacks.
 * processResponse accepts a reply only when the base check passes, data is present and its success
 * flag is set. The caller's result or an error result is then reported under the tag the subclass
 * gave.
 */
package b7;

import android.content.Context;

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

import util.DialogUtil;

/**
 * A change to a month's tour plan whose reply only says whether it succeeded. The listener gets
 * the given result, or an error result, under the request's tag.
 */
abstract class PlanChangeRequest extends BaseRetrofitRequest {
    /**
     * Set once by the subclass and attached to every result, success or error, so listeners can
     * tell which change finished.
     */
    private final Integer tag;

    PlanChangeRequest(Context context, RetrofitResponseListener retrofitResponseListener, Integer tag) {
        super(context, retrofitResponseListener);
        this.tag = tag;
    }

    ZaltaRoService service() {
        // A new service proxy on each call, taken from the context's Retrofit instance.
        return RetrofitClient.getRetrofit(context).create(ZaltaRoService.class);
    }

    /**
     * The result is not sent to the server; it is echoed back to the listener on success, so a
     * caller can report, for example, which decision it asked for.
     */
    void send(Call<BaseSuccessResponse> call, Object result) {
        // Started before enqueue and stopped first thing in both callbacks, so the dialog is
        // closed on success, on error and on transport failure alike.
        startProgressDialog();
        setApiName(call);
        call.enqueue(new RetrofitCallback<BaseSuccessResponse>(context) {
            @Override
            public void onResponse(Response<BaseSuccessResponse> response) {
                stopProgressDialog();
                processResponse(response.body(), result);
            }

            @Override
            public void onFailure(Throwable t) {
                stopProgressDialog();
                if (retrofitResponseListener != null) {
                    retrofitResponseListener.onResult(new RetrofitResponse(new RetrofitErrorResponse(), tag));
                }
            }
        });
    }

    private void processResponse(BaseSuccessResponse response, Object result) {
        // A null body, a false success flag or a throwing listener ends in the catch: an alert
        // plus an error result.
        try {
            handleBaseResponse(response);
            BaseSuccessResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(apiName, "Data");
            }
            // A reply whose data says it did not succeed is handled like missing data: an alert
            // plus an error result.
            if (!data.getSuccess()) {
                throw new MissingDataException(apiName, "Details");
            }
            if (retrofitResponseListener != null) {
                // Only reached when every check above passed. On success the listener gets the
                // caller's own result object, not anything from the reply.
                retrofitResponseListener.onResult(new RetrofitResponse(result, tag));
            }
        } catch (Exception e) {
            DialogUtil.showAlertDialog(context, R.string.dialog_title_error, e.getMessage());
            if (retrofitResponseListener != null) {
                retrofitResponseListener.onResult(new RetrofitResponse(new RetrofitErrorResponse(), tag));
            }
        }
    }
}
