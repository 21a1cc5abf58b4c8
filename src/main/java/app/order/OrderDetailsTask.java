package app.order;

import android.content.Context;

import com.dalveno.generic.dto.OrderDTO;
import com.dalveno.generic.response.OrderDetailsResponse;
import com.dalveno.generic.response.OrderDetailsResponseData;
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

/**
 * Loads a single order and passes its OrderDTO to the listener, or a RetrofitErrorResponse on any failure.
 */
public class OrderDetailsTask extends BaseRetrofitRequest {

    /**
     * Every RetrofitResponse from this task carries this tag, so a shared listener can tell the
     * results apart.
     */
    public static Integer tag = OrderDetailsTask.class.getName().hashCode();

    public OrderDetailsTask(Context context, RetrofitResponseListener retrofitResponseListener) {
        super(context, retrofitResponseListener);
    }

    /**
     * Any exception from handleBaseResponse or the checks below ends in an error dialog and a
     * RetrofitErrorResponse result.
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
                // call on result
                retrofitResponseListener.onResult(new RetrofitResponse(order, tag));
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

    /**
     * There is no null check on orderId; a null id is still sent and its outcome reported.
     */
    public void loadOrderDetails(Long orderId) {
        // Retrofit provider
        Retrofit retrofit = RetrofitClient.getRetrofit(context);
        // order service
        OrderService service = retrofit.create(OrderService.class);
        // prepare call
        Call<OrderDetailsResponse> call = service.getOrderDetails(orderId);
        // show progress dialog
        startProgressDialog();
        // set api name
        setApiName(call);
        // process response asynchronously
        call.enqueue(new RetrofitCallback<OrderDetailsResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                // dismiss progress dialog
                stopProgressDialog();
                if (retrofitResponseListener != null) {
                    // call on result
                    retrofitResponseListener.onResult(new RetrofitResponse(new RetrofitErrorResponse(), tag));
                }
            }

            // The progress dialog is dismissed before handleResponse, which may open the error
            // dialog.
            @Override
            public void onResponse(Response<OrderDetailsResponse> response) {
                // dismiss progress dialog
                stopProgressDialog();
                // handle response
                handleResponse(response.body());
            }
        });
    }
}
