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

    public Long getId() {
        return id;
    }

    public Long getInvoiceId() {
        return invoiceId;
    }

    public Long getChemistId() {
        return chemistId;
    }

    public Long getMarketId() {
        return marketId;
    }

    public Double getAmount() {
        return amount;
    }

    public Boolean getReturnAdjustment() {
        return returnAdjustment;
    }

    public Boolean getIsApproved() {
        return isApproved;
    }

    public String getPaymentDate() {
        return paymentDate;
    }
}
