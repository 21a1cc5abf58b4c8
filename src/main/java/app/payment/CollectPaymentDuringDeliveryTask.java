package app.payment;

import android.content.Context;

import com.dalveno.generic.dto.dms.CollectPaymentDuringDeliveryRequestDto;
import com.dalveno.generic.response.BaseMicroServiceAddResponse;
import com.dalveno.generic.response.BaseMicroServiceAddResponseData;
import com.dalveno.generic.retrofitServiceImpl.RetrofitCallback;
import com.dalveno.generic.retrofitServiceImpl.RetrofitErrorResponse;
import com.dalveno.generic.retrofitServiceImpl.BaseRetrofitRequest;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponse;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponseListener;
import com.dalveno.seliconPlus.unicorn.R;

import exception.MissingDataException;

import common.RetrofitClient;

import api.PaymentService;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Retrofit;

import util.DialogUtil;

/**
 * Sends one collect-payment-during-delivery request and reports the outcome to the listener, which
 * may be null. A sent request yields exactly one result: the new payment id on success, or a
 * RetrofitErrorResponse.
 */
public class CollectPaymentDuringDeliveryTask extends BaseRetrofitRequest {
    /**
     * Every RetrofitResponse from this task carries this tag, so a listener shared by several tasks
     * can tell the results apart.
     */
    public static Integer tag = CollectPaymentDuringDeliveryTask.class.getName().hashCode();

    public CollectPaymentDuringDeliveryTask(Context context, RetrofitResponseListener retrofitResponseListener) {
        super(context, retrofitResponseListener);
    }

    /**
     * Any exception, whether from the base check or the missing-data checks, ends in an error
     * dialog plus a RetrofitErrorResponse result; nothing reaches the caller.
     */
    private void handleResponse(BaseMicroServiceAddResponse response) {
        try {
            handleBaseMicroServiceResponse(response);
            BaseMicroServiceAddResponseData data = response.getData();
            if (data == null) throw new MissingDataException(apiName, "Data");
            Long id = data.getId();
            // A response with data but no id counts as a failure, not as a success with an empty
            // result.
            if (id == null) throw new MissingDataException(apiName, "Details");
            if (retrofitResponseListener != null) {
                // call on result
                retrofitResponseListener.onResult(new RetrofitResponse(id, tag));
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

    public void collectPaymentDuringDelivery(CollectPaymentDuringDeliveryRequestDto requestDto) {
        // A null request returns before the progress dialog is shown, and the listener is never
        // called.
        if (requestDto == null) return;
        // Retrofit provider
        Retrofit retrofit = RetrofitClient.getMicroServiceClient(context);
        // payment service
        PaymentService service = retrofit.create(PaymentService.class);
        // prepare call
        Call<BaseMicroServiceAddResponse> call = service.collectPaymentDuringDelivery(requestDto);
        // show progress dialog
        startProgressDialog();
        // set api name
        setApiName(call);
        // process response asynchronously
        call.enqueue(new RetrofitCallback<BaseMicroServiceAddResponse>(context) {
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
            public void onResponse(Response<BaseMicroServiceAddResponse> response) {
                // dismiss progress dialog
                stopProgressDialog();
                // handle response
                handleResponse(response.body());
            }
        });
    }
}
