package app.payment;

import android.content.Context;

import com.dalveno.generic.dto.dms.PaymentByInvoiceRequest;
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
import helper.FeatureToggle;

import api.PaymentService;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Retrofit;

import util.DialogUtil;

import constant.FeatureFlag;

/**
 * Records a payment against an invoice through whichever endpoint the feature flags select. The
 * listener gets the new payment id or a RetrofitErrorResponse.
 */
public class PaymentByInvoiceTask extends BaseRetrofitRequest {
    /**
     * Every RetrofitResponse from this task carries this tag, so a shared listener can tell the
     * results apart.
     */
    public static Integer tag = PaymentByInvoiceTask.class.getName().hashCode();

    public PaymentByInvoiceTask(Context context, RetrofitResponseListener retrofitResponseListener) {
        super(context, retrofitResponseListener);
    }

    /**
     * Any exception here ends in an error dialog and a RetrofitErrorResponse result; nothing is rethrown.
     */
    private void handleResponse(BaseMicroServiceAddResponse response) {
        try {
            handleBaseMicroServiceResponse(response);
            BaseMicroServiceAddResponseData data = response.getData();
            if (data == null) throw new MissingDataException(apiName, "Data");
            Long id = data.getId();
            // The id is the only payload passed on, so a response without one is treated as a
            // failure.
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

    public void payByInvoice(PaymentByInvoiceRequest requestDto) {
        if (requestDto == null) return;
        // Retrofit provider
        Retrofit retrofit = RetrofitClient.getMicroServiceClient(context);
        // payment service
        PaymentService service = retrofit.create(PaymentService.class);
        // check feature flag
        boolean entryPayment = FeatureToggle.isEnabled(context, FeatureFlag.ENTRY_PAYMENT_FOR_INVOICE_DMS);
        // Both flags are read on every call, so a change takes effect on the next payment without
        // recreating the task.
        boolean collectPayment = FeatureToggle.isEnabled(context, FeatureFlag.COLLECT_PAYMENT_FOR_INVOICE_DMS);
        // prepare call
        Call<BaseMicroServiceAddResponse> call = null;
        // Entry payment takes precedence: with both flags on, only the entry endpoint is called.
        if (entryPayment) {
            call = service.entryPaymentForInvoice(requestDto);
        } else if (collectPayment) {
            call = service.collectPaymentForInvoice(requestDto);
        }
        // With neither flag on, nothing is sent and no progress dialog appears. The listener is
        // not called, so the caller gets no result at all.
        if (call == null) return;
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
