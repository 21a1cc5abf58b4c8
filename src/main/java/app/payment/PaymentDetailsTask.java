package app.payment;

import android.content.Context;

import com.dalveno.generic.response.DmsPaymentDetailsResponse;
import com.dalveno.generic.retrofitServiceImpl.ApiCallback;
import com.dalveno.generic.retrofitServiceImpl.ApiError;
import com.dalveno.generic.retrofitServiceImpl.BaseServiceImpl;
import com.dalveno.generic.retrofitServiceImpl.ResponseResult;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponseListener;
import com.dalveno.seliconPlus.unicorn.R;

import exception.MissingDataException;

import common.RetrofitClient;

import api.PaymentService;

import qe.b0_2;
import qe.b_2;
import qe.c0_2;

import util.DialogUtil;

/**
 * Loads one payment's details and passes the whole response data object to the listener, or an
 * ApiError on any failure.
 */
public class PaymentDetailsTask extends BaseServiceImpl {
    /**
     * Every ResponseResult from this task carries this tag, so a shared listener can tell the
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
                // call on post execute
                retrofitResponseListener.onPostExecute(new ResponseResult(response.getData(), tag));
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

    public void loadPaymentDetails(Long paymentId) {
        // A null id returns before any dialog is shown, and the listener is not called.
        if (paymentId == null) return;
        // Retrofit provider
        c0_2 retrofit = RetrofitClient.getMicroServiceClient(context);
        // payment service
        PaymentService service = retrofit.b(PaymentService.class);
        // prepare call
        b_2<DmsPaymentDetailsResponse> call = service.getPaymentDetails(paymentId);
        // show progress dialog
        startProgressDialog();
        // set api name
        setApiName(call);
        // process response asynchronously
        call.l(new ApiCallback<DmsPaymentDetailsResponse>(context) {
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
            public void onResponse(b0_2<DmsPaymentDetailsResponse> response) {
                // dismiss progress dialog
                stopProgressDialog();
                // handle response
                handleResponse(response.a());
            }
        });
    }
}
