package app.order;

import android.content.Context;

import com.dalveno.generic.dto.OrderDTO;
import com.dalveno.generic.response.OrderDetailsResponse;
import com.dalveno.generic.response.OrderDetailsResponseData;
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
 * Loads a single order and passes its OrderDTO to the listener, or an ApiError on any failure.
 */
public class OrderDetailsTask extends BaseServiceImpl {

    /**
     * Every ResponseResult from this task carries this tag, so a shared listener can tell the
     * results apart.
     */
    public static Integer tag = OrderDetailsTask.class.getName().hashCode();

    public OrderDetailsTask(Context context, RetrofitResponseListener retrofitResponseListener) {
        super(context, retrofitResponseListener);
    }

    /**
     * Any exception from handleBaseResponse or the checks below ends in an error dialog and an
     * ApiError result.
     */
    private void handleResponse(OrderDetailsResponse response) {
        try {
            handleBaseResponse(response);
            OrderDetailsResponseData data = response.getData();
            if (data == null) throw new MissingDataException(apiName, "Data");
            OrderDTO order = data.getOrder();
            // Data without an order is a failure, so the listener never receives a null order.
            if (order == null) throw new MissingDataException(apiName, "Details");
            if (retrofitResponseListener != null) {
                // call on post execute
                retrofitResponseListener.onPostExecute(new ResponseResult(order, tag));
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
     * There is no null check on orderId; a null id is still sent and its outcome reported.
     */
    public void loadOrderDetails(Long orderId) {
        // Retrofit provider
        c0_2 retrofit = RetrofitClient.getClient(context);
        // order service
        OrderService service = retrofit.b(OrderService.class);
        // prepare call
        b_2<OrderDetailsResponse> call = service.getOrderDetails(orderId);
        // show progress dialog
        startProgressDialog();
        // set api name
        setApiName(call);
        // process response asynchronously
        call.l(new ApiCallback<OrderDetailsResponse>(context) {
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
            public void onResponse(b0_2<OrderDetailsResponse> response) {
                // dismiss progress dialog
                stopProgressDialog();
                // handle response
                handleResponse(response.a());
            }
        });
    }
}
