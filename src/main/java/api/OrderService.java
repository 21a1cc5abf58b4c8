/*
 * Retrofit declarations for adding, submitting and approving orders and for reading one order's
 * details; each returns a Call that does nothing until executed.
 */
package api;

import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.OrderDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.OrderAddResponse;
import com.dalveno.generic.response.OrderDetailsResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Orders on the main API.
 */
public interface OrderService {
    @POST("order/add")
    Call<OrderAddResponse> addOrder(@Body OrderDTO order);

    @POST("order/submit")
    Call<OrderAddResponse> submitOrder(@Body OrderDTO order);

    @POST("order/approve")
    Call<BaseApproveResponse> approveOrder(@Body ApproveDisapproveDTO dto);

    /**
     * Retrofit leaves a null orderId out of the query string rather than sending an empty id.
     */
    @GET("order/details")
    Call<OrderDetailsResponse> getOrderDetails(@Query("id") Long orderId);
}
