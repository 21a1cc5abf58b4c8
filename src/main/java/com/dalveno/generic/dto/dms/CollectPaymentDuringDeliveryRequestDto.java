package com.dalveno.generic.dto.dms;

/**
 * A payment collected for an invoice while it is delivered.
 */
public class CollectPaymentDuringDeliveryRequestDto extends PaymentByInvoiceRequest {
}
