/*
 * Loads the signed-in user's own record, stores it locally and passes it to a listener. request()
 * shows a progress dialog and enqueues the call. The callback hides the dialog and hands the body
 * to processResponse. That method requires a data wrapper and a user object, saves the user with
 * UserPreferences, then delivers it tagged with requestCode. Failures produce an empty
 * RetrofitErrorResponse, and failures inside processResponse also show an alert dialog.
 */
package app.user;

import android.content.Context;

import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.response.UserSelfResponse;
import com.dalveno.generic.response.UserSelfResponseData;
import com.dalveno.generic.retrofitServiceImpl.BaseRetrofitRequest;
import com.dalveno.generic.retrofitServiceImpl.RetrofitCallback;
import com.dalveno.generic.retrofitServiceImpl.RetrofitErrorResponse;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponse;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponseListener;
import com.dalveno.seliconPlus.unicorn.R;

import exception.MissingDataException;

import common.RetrofitClient;
import common.UserPreferences;

import api.UserService;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import util.DialogUtil;

public class UserSelfRequest extends BaseRetrofitRequest {

    /**
     * Class-name hash tagging each result from this request.
     */
    public static Integer requestCode = UserSelfRequest.class.getName().hashCode();

    public UserSelfRequest(Context context, RetrofitResponseListener retrofitResponseListener) {
        super(context, retrofitResponseListener);
    }

    @Override
    public void request() {
        Retrofit retrofit = RetrofitClient.getRetrofit(context);
        UserService service = retrofit.create(UserService.class);
        // getSelf takes no arguments; which user is returned is decided by the server.
        Call<UserSelfResponse> call = service.getSelf();
        startProgressDialog();
        setApiName(call);
        call.enqueue(new RetrofitCallback<UserSelfResponse>(context) {
            @Override
            public void onResponse(Response<UserSelfResponse> response) {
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

    private void processResponse(UserSelfResponse response) {
        try {
            handleBaseResponse(response);
            UserSelfResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(apiName, "Data");
            }
            UserDTO dto = data.getUser();
            // A wrapper without a user is reported as missing "Details", and nothing is saved.
            if (dto == null) {
                throw new MissingDataException(apiName, "Details");
            }
            // Stored before the listener runs, so the saved user is already updated when the
            // listener receives it.
            UserPreferences.saveUser(context, dto);
            if (retrofitResponseListener != null) {
                // The listener gets the same UserDTO instance that was just saved.
                retrofitResponseListener.onResult(new RetrofitResponse(dto, requestCode));
            }
        } catch (Exception e) {
            // Errors from saving or from the listener's onResult also arrive here and lead to an
            // alert plus an error response.
            DialogUtil.showAlertDialog(context, R.string.dialog_title_error, e.getMessage());
            if (retrofitResponseListener != null) {
                retrofitResponseListener.onResult(new RetrofitResponse(new RetrofitErrorResponse(), requestCode));
            }
        }
    }
}
