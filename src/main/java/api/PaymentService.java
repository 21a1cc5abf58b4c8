/*
 * Retrofit declarations for reading one payment's details, recording payments against invoices or
 * during delivery, and listing payments by criteria.
 */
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
import retrofit2.http.Query;

/**
 * Payments on the DMS micro-service.
 */
public interface PaymentService {
    @GET("payment/details")
    Call<DmsPaymentDetailsResponse> getPaymentDetails(@Query("id") Long paymentId);

    @POST("payment/collectDuringDelivery")
    Call<BaseMicroServiceAddResponse> collectPaymentDuringDelivery(@Body CollectPaymentDuringDeliveryRequestDto dto);

    /**
     * Entry and collection take the same request type and response type and differ only in the
     * endpoint path, so calling the wrong method posts to the other endpoint without any type
     * error.
     */
    @POST("payment/entry")
    Call<BaseMicroServiceAddResponse> entryPaymentForInvoice(@Body PaymentByInvoiceRequest dto);

    @POST("payment/collect")
    Call<BaseMicroServiceAddResponse> collectPaymentForInvoice(@Body PaymentByInvoiceRequest dto);

    @POST("payment/list")
    Call<DmsPaymentListResponse> getPaymentList(@Body PaymentListCriteriaDto criteria);
}
