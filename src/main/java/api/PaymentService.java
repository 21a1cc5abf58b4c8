package api;

import com.dalveno.generic.dto.dms.CollectPaymentDuringDeliveryRequestDto;
import com.dalveno.generic.dto.dms.PaymentByInvoiceRequest;
import com.dalveno.generic.dto.dms.PaymentListCriteriaDto;
import com.dalveno.generic.response.BaseMicroServiceAddResponse;
import com.dalveno.generic.response.DmsPaymentDetailsResponse;
import com.dalveno.generic.response.DmsPaymentListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Payments on the DMS micro-service.
 */
public interface PaymentService {
    @GET("dms/payment/{id}")
    Call<DmsPaymentDetailsResponse> getPaymentDetails(@Path("id") Long paymentId);

    @POST("dms/payment/collect-during-delivery")
    Call<BaseMicroServiceAddResponse> collectPaymentDuringDelivery(@Body CollectPaymentDuringDeliveryRequestDto dto);

    @POST("dms/payment/entry")
    Call<BaseMicroServiceAddResponse> entryPaymentForInvoice(@Body PaymentByInvoiceRequest dto);

    @POST("dms/payment/collect")
    Call<BaseMicroServiceAddResponse> collectPaymentForInvoice(@Body PaymentByInvoiceRequest dto);

    @POST("dms/payment/list")
    Call<DmsPaymentListResponse> getPaymentList(@Body PaymentListCriteriaDto criteria);
}
