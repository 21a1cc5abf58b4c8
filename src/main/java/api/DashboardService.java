/*
 * Declares the Retrofit calls for the dashboard: its item list, attendance records filtered by
 * search criteria, and registering the device's token with the user. Each method returns an
 * unexecuted Call that the caller must enqueue or execute.
 */
package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.generic.response.BaseSuccessResponse;

import java.util.List;
import java.util.Map;

import data.DashboardItem;
import model.ApiResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface DashboardService {
    @GET("dashboard/items")
    Call<ApiResponse<List<DashboardItem>>> getDashboardItems();

    @POST("attendance/list")
    Call<ApiResponse<List<UserAttendanceDTO>>> getAttendanceList(@Body SearchCriteriaDTO criteria);

    /** Body: {"token": ...}. */
    @POST("user/deviceToken")
    Call<BaseSuccessResponse> saveDeviceToken(@Body Map<String, String> token);
}
