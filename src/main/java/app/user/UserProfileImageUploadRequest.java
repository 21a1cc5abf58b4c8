/*
 * Uploads a user profile image and stores the image value the server returns.
 * uploadProfileImage(dto) shows a progress dialog and enqueues the call. The callback hides the
 * dialog and passes the body to processResponse. That method requires a data wrapper and an image
 * value that ObjectUtils.isNullOrEmpty does not reject, saves it with UserPreferences, then
 * delivers it tagged with requestCode. Failures produce an empty RetrofitErrorResponse, and
 * failures inside processResponse also show an alert dialog.
 */
package app.user;

import android.content.Context;

import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.response.UserUploadProfileImageResponse;
import com.dalveno.generic.response.UserUploadProfileImageResponseData;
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
import util.ObjectUtils;

public class UserProfileImageUploadRequest extends BaseRetrofitRequest {

    /**
     * Hash of the class name, tagging this request's results for a shared listener.
     */
    public static Integer requestCode = UserProfileImageUploadRequest.class.getName().hashCode();

    public UserProfileImageUploadRequest(
            Context context,
            RetrofitResponseListener retrofitResponseListener) {
        super(context, retrofitResponseListener);
    }

    public void uploadProfileImage(UserDTO dto) {
        Retrofit retrofit = RetrofitClient.getRetrofit(context);
        UserService service = retrofit.create(UserService.class);
        // The DTO is sent as given; this class does not inspect or build the image payload.
        Call<UserUploadProfileImageResponse> call = service.uploadProfileImage(dto);
        startProgressDialog();
        setApiName(call);
        call.enqueue(
                new RetrofitCallback<UserUploadProfileImageResponse>(context) {
                    @Override
                    public void onResponse(Response<UserUploadProfileImageResponse> response) {
                        stopProgressDialog();
                        processResponse(response.body());
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        stopProgressDialog();
                        if (retrofitResponseListener != null) {
                            retrofitResponseListener.onResult(
                                    new RetrofitResponse(new RetrofitErrorResponse(), requestCode));
                        }
                    }
                });
    }

    private void processResponse(UserUploadProfileImageResponse response) {
        try {
            handleBaseResponse(response);
            UserUploadProfileImageResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(apiName, "Data");
            }
            String image = data.getImage();
            // Rejects a value that ObjectUtils.isNullOrEmpty flags, so nothing is saved and the
            // listener gets an error response instead.
            if (ObjectUtils.isNullOrEmpty(image)) {
                throw new MissingDataException(apiName, "Details");
            }
            // Saved before the listener is notified, so the stored value is updated even if the
            // listener's onResult throws.
            UserPreferences.saveProfileImage(context, image);
            if (retrofitResponseListener != null) {
                // The listener receives the server's image string, not the DTO that was uploaded.
                retrofitResponseListener.onResult(new RetrofitResponse(image, requestCode));
            }
        } catch (Exception e) {
            // An exception from saving or from the listener also ends here, showing the dialog and
            // reporting an error response.
            DialogUtil.showAlertDialog(context, R.string.dialog_title_error, e.getMessage());
            if (retrofitResponseListener != null) {
                retrofitResponseListener.onResult(
                        new RetrofitResponse(new RetrofitErrorResponse(), requestCode));
            }
        }
    }
}
