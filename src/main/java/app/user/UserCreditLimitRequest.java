/*
 * Loads the current user's credit limit from one of two endpoints and passes it to a listener.
 * request() checks a feature toggle to pick the endpoint; both endpoints return the same response
 * type, so the rest of the flow is shared. After the call is enqueued behind a progress dialog,
 * processResponse requires a data wrapper and delivers only its credit limit tagged with
 * requestCode. Failures are reported as an empty RetrofitErrorResponse, with an alert dialog when
 * they occur inside processResponse.
 */
package app.user;

import android.content.Context;

import com.dalveno.generic.response.UserCreditLimitAndBookedAmountInfoResponse;
import com.dalveno.generic.response.UserCreditLimitAndBookedAmountInfoResponseData;
import com.dalveno.generic.retrofitServiceImpl.BaseRetrofitRequest;
import com.dalveno.generic.retrofitServiceImpl.RetrofitCallback;
import com.dalveno.generic.retrofitServiceImpl.RetrofitErrorResponse;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponse;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponseListener;
import com.dalveno.seliconPlus.unicorn.R;

import exception.MissingDataException;

import common.RetrofitClient;
import helper.FeatureToggle;

import api.UserService;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import constant.FeatureFlag;

import util.DialogUtil;

public class UserCreditLimitRequest extends BaseRetrofitRequest {
    /**
     * Class-name hash identifying this request's results to a shared listener.
     */
    public static Integer requestCode = UserCreditLimitRequest.class.getName().hashCode();

    public UserCreditLimitRequest(Context context, RetrofitResponseListener retrofitResponseListener) {
        super(context, retrofitResponseListener);
    }

    @Override
    public void request() {
        Retrofit retrofit = RetrofitClient.getRetrofit(context);
        UserService service = retrofit.create(UserService.class);
        Call<UserCreditLimitAndBookedAmountInfoResponse> call;
        // The toggle is read on each request() call, so a change to the flag applies to the next
        // request without recreating the object.
        if(FeatureToggle.isEnabled(context, FeatureFlag.CHECK_MY_CREDIT_LIMIT_AND_BOOKED_DMS_INVOICE)) {
            call = service.getCreditLimitAndBookedDmsInvoiceInfo();
        } else {
            call = service.getCreditLimitAndBookedAmountInfo();
        }
        startProgressDialog();
        // Set after the endpoint is chosen, so apiName reflects whichever call was actually built.
        setApiName(call);
        call.enqueue(new RetrofitCallback<UserCreditLimitAndBookedAmountInfoResponse>(context) {
            @Override
            public void onResponse(Response<UserCreditLimitAndBookedAmountInfoResponse> response) {
                stopProgressDialog();
                processResponse(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                stopProgressDialog();
                if (retrofitResponseListener != null) {
                    retrofitResponseListener.onResult(new RetrofitResponse(new RetrofitErrorResponse(), requestCode));
                }
            }
        });
    }

    private void processResponse(UserCreditLimitAndBookedAmountInfoResponse response) {
        try {
            handleBaseResponse(response);
            UserCreditLimitAndBookedAmountInfoResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(apiName, "Data");
            }
            if (retrofitResponseListener != null) {
                // Only the credit limit leaves this method; it is not checked for null, so the
                // listener receives whatever getCreditLimit returns.
                retrofitResponseListener.onResult(new RetrofitResponse(data.getCreditLimit(), requestCode));
            }
        } catch (Exception e) {
            // Shows the exception message, then still reports failure to the listener so it is not
            // left waiting.
            DialogUtil.showAlertDialog(context, R.string.dialog_title_error, e.getMessage());
            if (retrofitResponseListener != null) {
                retrofitResponseListener.onResult(new RetrofitResponse(new RetrofitErrorResponse(), requestCode));
            }
        }
    }
}
