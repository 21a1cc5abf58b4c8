/*
 * Submits an order through the plain Retrofit client and tells a listener, which may be null,
 * whether it worked. submitOrder replaces a null DTO with an empty one, shows a progress dialog,
 * and enqueues the call. The callback stops the dialog and hands the body to handleResponse, which
 * accepts the reply when either a single id or an id list is present. The listener then gets
 * Boolean.TRUE. It gets a RetrofitErrorResponse on a transport failure, and on a rejected reply,
 * where an error dialog is also shown.
 */
package app.order;

import android.content.Context;

import com.dalveno.generic.dto.OrderDTO;
import com.dalveno.generic.response.OrderAddResponse;
import com.dalveno.generic.response.OrderAddResponseData;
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

public class OrderSubmitTask extends BaseRetrofitRequest {

    /**
     * Every RetrofitResponse from this task carries this tag, so a shared listener can tell the
     * results apart.
     */
    public static Integer tag = OrderSubmitTask.class.getName().hashCode();

    public OrderSubmitTask(Context context, RetrofitResponseListener retrofitResponseListener) {
        super(context, retrofitResponseListener);
    }

    /**
     * Any exception from the base check or the data checks ends in an error dialog and a
     * RetrofitErrorResponse result; nothing is rethrown.
     */
    private void handleResponse(OrderAddResponse response) {
        try {
            handleBaseResponse(response);
            OrderAddResponseData data = response.getData();
            if (data == null) throw new MissingDataException(apiName, "Data");
            // Only both being null fails: with id null and idList present, the reply still counts
            // as success.
            if (data.getId() == null && data.getIdList() == null) throw new MissingDataException(apiName, "Details");
            // The returned ids are not passed on; the listener learns only that the submit
            // succeeded.
            if (retrofitResponseListener != null) {
                // call on result
                retrofitResponseListener.onResult(new RetrofitResponse(Boolean.TRUE, tag));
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
     * A null dto does not stop the request; an empty OrderDTO is sent instead.
     */
    public void submitOrder(OrderDTO dto) {
        // Retrofit provider
        Retrofit retrofit = RetrofitClient.getRetrofit(context);
        // order service
        OrderService service = retrofit.create(OrderService.class);
        // get order
        OrderDTO order = (dto == null ? new OrderDTO() : dto);
        // prepare call
        Call<OrderAddResponse> call = service.submitOrder(order);
        // show progress dialog
        startProgressDialog();
        // set api name
        setApiName(call);
        // process response asynchronously
        call.enqueue(new RetrofitCallback<OrderAddResponse>(context) {
            // Network or transport failures skip handleResponse, so no error dialog is shown here,
            // only the error result.
            @Override
            public void onFailure(Throwable t) {
                // dismiss progress dialog
                stopProgressDialog();
                if (retrofitResponseListener != null) {
                    // call on result
                    retrofitResponseListener.onResult(new RetrofitResponse(new RetrofitErrorResponse(), tag));
                }
            }

            // Stopping the progress dialog first means it is closed before handleResponse may open
            // an alert.
            @Override
            public void onResponse(Response<OrderAddResponse> response) {
                // dismiss progress dialog
                stopProgressDialog();
                // handle response
                handleResponse(response.body());
            }
        });
    }
}
