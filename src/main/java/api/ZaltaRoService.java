/*
 * Retrofit declarations for listing tour plans by month and for submitting, approving or resetting
 * them. Approval and reset post the same ApprovePlanDTO and differ only in path.
 */
package api;

import com.dalveno.generic.dto.ApprovePlanDTO;
import com.dalveno.generic.dto.ZaltaRoInfoDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.ZaltaRoListV2Response;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Tour plans. A null userId stands for the signed-in user.
 */
public interface ZaltaRoService {

    /**
     * Retrofit drops a null userId from the query string, while the four int parameters cannot be
     * null and are always sent.
     */
    @GET("tour-plan/v2/list")
    Call<ZaltaRoListV2Response> getZaltaRoList(@Query("userId") Long userId,
                                               @Query("month") int month,
                                               @Query("year") int year,
                                               @Query("requestType") int requestType,
                                               @Query("listType") int listType);

    @POST("tour-plan/submit")
    Call<BaseSuccessResponse> submitZaltaRo(@Body ZaltaRoInfoDTO dto);

    @POST("tour-plan/approve")
    Call<BaseSuccessResponse> approvePlan(@Body ApprovePlanDTO dto);

    @POST("tour-plan/reset")
    Call<BaseSuccessResponse> resetPlan(@Body ApprovePlanDTO dto);
}
