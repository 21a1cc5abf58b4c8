package com.dalveno.generic.dto.dms;

public class PaymentByInvoiceRequest {
    private Long invoiceId;
    private Long chemistId;
    private Long marketId;
    private Double amount;
    /** Whether the payment is made by adjusting returned goods. */
    private Boolean returnAdjustment;
}
