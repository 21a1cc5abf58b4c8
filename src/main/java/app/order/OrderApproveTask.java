/*
 * Approves or disapproves one order through the plain Retrofit client and reports the outcome to a
 * listener that may be null. approveOrder keeps the flag in a field, sends it with the order id,
 * and enqueues the call behind a progress dialog. The callback stops the dialog and passes the
 * body to handleResponse, which returns that flag only when the reply has data whose success flag
 * is true. Every other outcome reports a RetrofitErrorResponse; handleResponse also shows an error
 * dialog.
 */
package app.order;

import android.content.Context;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;
import com.dalveno.generic.retrofitServiceImpl.RetrofitCallback;
import com.dalveno.generic.retrofitServiceImpl.RetrofitErrorResponse;
import com.dalveno.generic.retrofitServiceImpl.BaseRetrofitRequest;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponse;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponseListener;
import com.dalveno.seliconPlus.unicorn.R;

import exception.MissingDataException;

import common.RetrofitClient;

import api.OrderService;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Retrofit;

import util.DialogUtil;

public class OrderApproveTask extends BaseRetrofitRequest {

    /**
     * Every RetrofitResponse from this task carries this tag, so a shared listener can tell the
     * results apart.
     */
    public static Integer tag = OrderApproveTask.class.getName().hashCode();

    /**
     * Holds the flag from the latest approveOrder call; one request per instance at a time keeps
     * the returned value matched to its request.
     */
    private Boolean approved;

    public OrderApproveTask(Context context, RetrofitResponseListener retrofitResponseListener) {
        super(context, retrofitResponseListener);
    }

    /**
     * A null body never reaches the listener as success: at the latest, getData throws and the
     * catch reports an error.
     */
    private void handleResponse(BaseApproveResponse response) {
        try {
            handleBaseResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null) throw new MissingDataException(apiName, "Data");
            boolean success = data.getSuccess();
            // A reply saying it did not succeed is handled like missing data, so the user sees the
            // same error dialog.
            if (!success) throw new MissingDataException(apiName, "Details");
            // On success the listener gets the approve or disapprove flag, not the server data.
            if (retrofitResponseListener != null) {
                // call on result
                retrofitResponseListener.onResult(new RetrofitResponse(approved, tag));
            }
        } catch (Exception e) {
            // show error
            DialogUtil.showAlertDialog(context, R.string.dialog_title_error, e.getMessage());
            if (retrofitResponseListener != null) {
                // call on result
                retrofitResponseListener.onResult(new RetrofitResponse(new RetrofitErrorResponse(), tag));
            }
        }
    }

    public void approveOrder(Long orderId, Boolean approved) {
        // Must be stored before the call is enqueued, because handleResponse reads it when the
        // reply arrives.
        this.approved = approved;
        // Retrofit provider
        Retrofit retrofit = RetrofitClient.getRetrofit(context);
        // order service
        OrderService service = retrofit.create(OrderService.class);
        // prepare call dto
        ApproveDisapproveDTO dto = new ApproveDisapproveDTO();
        dto.setId(orderId);
        dto.setIsApproved(approved);
        // prepare call
        Call<BaseApproveResponse> call = service.approveOrder(dto);
        // show progress dialog
        startProgressDialog();
        // set api name
        setApiName(call);
        // process response asynchronously
        call.enqueue(new RetrofitCallback<BaseApproveResponse>(context) {
            // A transport failure only stops the progress dialog and reports an error; this method
            // shows no alert of its own.
            @Override
            public void onFailure(Throwable t) {
                // dismiss progress dialog
                stopProgressDialog();
                if (retrofitResponseListener != null) {
                    // call on result
                    retrofitResponseListener.onResult(new RetrofitResponse(new RetrofitErrorResponse(), tag));
                }
            }

            // The progress dialog is stopped before handling, so it is gone before any error alert
            // appears.
            @Override
            public void onResponse(Response<BaseApproveResponse> response) {
                // dismiss progress dialog
                stopProgressDialog();
                // handle response
                handleResponse(response.body());
            }
        });
    }
}
