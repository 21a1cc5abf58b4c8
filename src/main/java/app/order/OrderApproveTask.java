package app.order;

import android.content.Context;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;
import com.dalveno.generic.retrofitServiceImpl.ApiCallback;
import com.dalveno.generic.retrofitServiceImpl.ApiError;
import com.dalveno.generic.retrofitServiceImpl.BaseServiceImpl;
import com.dalveno.generic.retrofitServiceImpl.ResponseResult;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponseListener;
import com.dalveno.seliconPlus.unicorn.R;

import exception.MissingDataException;

import common.RetrofitClient;

import api.OrderService;

import qe.b0_2;
import qe.b_2;
import qe.c0_2;

import util.DialogUtil;

/**
 * Approves or disapproves one order and echoes the requested decision back to the listener.
 */
public class OrderApproveTask extends BaseServiceImpl {

    public static Integer tag = OrderApproveTask.class.getName().hashCode();

    /**
     * Read when the response arrives, so it holds the value from the latest approveOrder call on
     * this instance.
     */
    private Boolean approved;

    public OrderApproveTask(Context context, RetrofitResponseListener retrofitResponseListener) {
        super(context, retrofitResponseListener);
    }

    private void handleResponse(BaseApproveResponse response) {
        try {
            handleBaseResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null) throw new MissingDataException(apiName, "Data");
            boolean success = data.getSuccess();
            // A false success flag is reported through MissingDataException, so the user sees the
            // same error dialog as for missing data.
            if (!success) throw new MissingDataException(apiName, "Details");
            // The listener receives the decision that was requested, not a value taken from the
            // server response.
            if (retrofitResponseListener != null) {
                // call on post execute
                retrofitResponseListener.onPostExecute(new ResponseResult(approved, tag));
            }
        } catch (Exception e) {
            // show error
            DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (retrofitResponseListener != null) {
                // call on post execute
                retrofitResponseListener.onPostExecute(new ResponseResult(new ApiError(), tag));
            }
        }
    }

    /**
     * orderId and approved are sent as given, with no null checks.
     */
    public void approveOrder(Long orderId, Boolean approved) {
        // Stored before the request goes out so the response callback can report it.
        this.approved = approved;
        // Retrofit provider
        c0_2 retrofit = RetrofitClient.getClient(context);
        // order service
        OrderService service = retrofit.b(OrderService.class);
        // prepare call dto
        ApproveDisapproveDTO dto = new ApproveDisapproveDTO();
        dto.setId(orderId);
        dto.setIsApproved(approved);
        // prepare call
        b_2<BaseApproveResponse> call = service.approveOrder(dto);
        // show progress dialog
        startProgressDialog();
        // set api name
        setApiName(call);
        // process response asynchronously
        call.l(new ApiCallback<BaseApproveResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                // dismiss progress dialog
                stopProgressDialog();
                if (retrofitResponseListener != null) {
                    // call on post execute
                    retrofitResponseListener.onPostExecute(new ResponseResult(new ApiError(), tag));
                }
            }

            // The progress dialog is dismissed before handleResponse, which may open the error
            // dialog.
            @Override
            public void onResponse(b0_2<BaseApproveResponse> response) {
                // dismiss progress dialog
                stopProgressDialog();
                // handle response
                handleResponse(response.a());
            }
        });
    }
}
