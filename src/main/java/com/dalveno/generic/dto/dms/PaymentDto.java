/*
 * A single payment as received, with its approval state and the invoice, chemist and market ids.
 */
package com.dalveno.generic.dto.dms;

public class PaymentDto {
    private Long id;
    private Long invoiceId;
    private Long chemistId;
    private Long marketId;
    private Double amount;
    private Boolean returnAdjustment;
    private Boolean isApproved;
    /** yyyy-MM-dd */
    private String paymentDate;
}
