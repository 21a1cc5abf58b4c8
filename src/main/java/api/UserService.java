/*
 * Retrofit declarations for the user's own profile, user search, credit limit figures, password
 * change, location updates, profile picture upload and a bodiless user action. Every method
 * returns a Call that sends nothing until the caller executes or enqueues it.
 */
package api;

import com.dalveno.generic.dto.ChangePasswordDTO;
import com.dalveno.generic.dto.LocationDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.UserCreditLimitAndBookedAmountInfoResponse;
import com.dalveno.generic.response.UserListResponse;
import com.dalveno.generic.response.UserSelfResponse;
import com.dalveno.generic.response.UserUploadProfileImageResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface UserService {
    @GET("user/self")
    Call<UserSelfResponse> getSelf();

    @POST("user/list")
    Call<UserListResponse> getUserList(@Body SearchCriteriaDTO criteria);

    @GET("user/creditLimitAndBookedAmountInfo")
    Call<UserCreditLimitAndBookedAmountInfoResponse> getCreditLimitAndBookedAmountInfo();

    /**
     * Shares its response type with the booked-amount call above; only the endpoint path tells the
     * two apart.
     */
    @GET("user/creditLimitAndBookedDmsInvoiceInfo")
    Call<UserCreditLimitAndBookedAmountInfoResponse> getCreditLimitAndBookedDmsInvoiceInfo();

    @POST("user/changePassword")
    Call<BaseSuccessResponse> changePassword(@Body ChangePasswordDTO dto);

    @POST("user/location")
    Call<BaseSuccessResponse> updateLocation(@Body LocationDTO dto);

    @POST("user/profileImage")
    Call<UserUploadProfileImageResponse> uploadProfileImage(@Body UserDTO dto);

    @POST("user/action")
    Call<BaseSuccessResponse> performUserAction();
}
