package app.payment;

import android.content.Context;

import com.dalveno.generic.response.DmsPaymentDetailsResponse;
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
 * Loads one payment's details and passes the whole response data object to the listener, or a
 * RetrofitErrorResponse on any failure.
 */
public class PaymentDetailsTask extends BaseRetrofitRequest {
    /**
     * Every RetrofitResponse from this task carries this tag, so a shared listener can tell the
     * results apart.
     */
    public static Integer tag = PaymentDetailsTask.class.getName().hashCode();

    public PaymentDetailsTask(Context context, RetrofitResponseListener retrofitResponseListener) {
        super(context, retrofitResponseListener);
    }

    private void handleResponse(DmsPaymentDetailsResponse response) {
        try {
            handleBaseMicroServiceResponse(response);
            // Only the presence of data is checked here; its fields are passed on without
            // validation.
            if (response.getData() == null) throw new MissingDataException(apiName, "Data");
            if (retrofitResponseListener != null) {
                // call on result
                retrofitResponseListener.onResult(new RetrofitResponse(response.getData(), tag));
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

    public void loadPaymentDetails(Long paymentId) {
        // A null id returns before any dialog is shown, and the listener is not called.
        if (paymentId == null) return;
        // Retrofit provider
        Retrofit retrofit = RetrofitClient.getMicroServiceClient(context);
        // payment service
        PaymentService service = retrofit.create(PaymentService.class);
        // prepare call
        Call<DmsPaymentDetailsResponse> call = service.getPaymentDetails(paymentId);
        // show progress dialog
        startProgressDialog();
        // set api name
        setApiName(call);
        // process response asynchronously
        call.enqueue(new RetrofitCallback<DmsPaymentDetailsResponse>(context) {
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
            public void onResponse(Response<DmsPaymentDetailsResponse> response) {
                // dismiss progress dialog
                stopProgressDialog();
                // handle response
                handleResponse(response.body());
            }
        });
    }
}
