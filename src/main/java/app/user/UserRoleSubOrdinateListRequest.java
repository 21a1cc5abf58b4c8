/*
 * Loads the subordinate list for the current user's role and passes it to a listener. request()
 * takes no parameters, shows a progress dialog and enqueues the call. processResponse needs only a
 * data wrapper and forwards its list tagged with requestCode. Failures deliver an empty
 * RetrofitErrorResponse, with an alert dialog when they occur in processResponse.
 */
package app.user;

import android.content.Context;

import com.dalveno.generic.response.UseRoleSubOrdinateListResponse;
import com.dalveno.generic.response.UseRoleSubOrdinateListResponseData;
import com.dalveno.generic.retrofitServiceImpl.BaseRetrofitRequest;
import com.dalveno.generic.retrofitServiceImpl.RetrofitCallback;
import com.dalveno.generic.retrofitServiceImpl.RetrofitErrorResponse;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponse;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponseListener;
import com.dalveno.seliconPlus.unicorn.R;

import exception.MissingDataException;

import common.RetrofitClient;

import api.UserRoleSubOrdinateService;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import util.DialogUtil;

public class UserRoleSubOrdinateListRequest extends BaseRetrofitRequest {
    /**
     * Class-name hash identifying results from this request.
     */
    public static Integer requestCode = UserRoleSubOrdinateListRequest.class.getName().hashCode();

    public UserRoleSubOrdinateListRequest(Context context, RetrofitResponseListener retrofitResponseListener) {
        super(context, retrofitResponseListener);
    }

    @Override
    public void request() {
        Retrofit retrofit = RetrofitClient.getRetrofit(context);
        UserRoleSubOrdinateService service = retrofit.create(UserRoleSubOrdinateService.class);
        // The service call takes no arguments, so the server decides whose subordinates are
        // returned.
        Call<UseRoleSubOrdinateListResponse> call = service.getSubOrdinateList();
        startProgressDialog();
        setApiName(call);
        call.enqueue(new RetrofitCallback<UseRoleSubOrdinateListResponse>(context) {
            @Override
            public void onResponse(Response<UseRoleSubOrdinateListResponse> response) {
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

    private void processResponse(UseRoleSubOrdinateListResponse response) {
        try {
            handleBaseResponse(response);
            UseRoleSubOrdinateListResponseData data = response.getData();
            // Only the wrapper is checked; a response with data but no list still counts as
            // success.
            if (data == null) {
                throw new MissingDataException(apiName, "Data");
            }
            if (retrofitResponseListener != null) {
                // getList() is forwarded without a null check, so a listener must be ready for a
                // null payload.
                retrofitResponseListener.onResult(new RetrofitResponse(data.getList(), requestCode));
            }
        } catch (Exception e) {
            // Alerts with the exception text and then reports failure under the same requestCode.
            DialogUtil.showAlertDialog(context, R.string.dialog_title_error, e.getMessage());
            if (retrofitResponseListener != null) {
                retrofitResponseListener.onResult(new RetrofitResponse(new RetrofitErrorResponse(), requestCode));
            }
        }
    }
}
