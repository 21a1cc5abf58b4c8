package app.order;

import android.content.Context;

import com.dalveno.generic.dto.OrderDTO;
import com.dalveno.generic.response.OrderAddResponse;
import com.dalveno.generic.response.OrderAddResponseData;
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
 * Submits an order through the submit endpoint. Handling matches OrderAddTask: success needs an id
 * or an id list and yields Boolean.TRUE.
 */
public class OrderSubmitTask extends BaseServiceImpl {

    /**
     * Every ResponseResult from this task carries this tag, so a shared listener can tell the
     * results apart.
     */
    public static Integer tag = OrderSubmitTask.class.getName().hashCode();

    public OrderSubmitTask(Context context, RetrofitResponseListener retrofitResponseListener) {
        super(context, retrofitResponseListener);
    }

    private void handleResponse(OrderAddResponse response) {
        try {
            handleBaseResponse(response);
            OrderAddResponseData data = response.getData();
            if (data == null) throw new MissingDataException(apiName, "Data");
            // Either a single id or an id list counts as success; the ids are not passed on.
            if (data.getId() == null && data.getIdList() == null) throw new MissingDataException(apiName, "Details");
            if (retrofitResponseListener != null) {
                // call on post execute
                retrofitResponseListener.onPostExecute(new ResponseResult(Boolean.TRUE, tag));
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
     * A null dto becomes an empty OrderDTO, so a request is always sent and the listener always
     * gets a result.
     */
    public void submitOrder(OrderDTO dto) {
        // Retrofit provider
        c0_2 retrofit = RetrofitClient.getClient(context);
        // order service
        OrderService service = retrofit.b(OrderService.class);
        // get order
        OrderDTO order = (dto == null ? new OrderDTO() : dto);
        // prepare call
        b_2<OrderAddResponse> call = service.submitOrder(order);
        // show progress dialog
        startProgressDialog();
        // set api name
        setApiName(call);
        // process response asynchronously
        call.l(new ApiCallback<OrderAddResponse>(context) {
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
            public void onResponse(b0_2<OrderAddResponse> response) {
                // dismiss progress dialog
                stopProgressDialog();
                // handle response
                handleResponse(response.a());
            }
        });
    }
}
