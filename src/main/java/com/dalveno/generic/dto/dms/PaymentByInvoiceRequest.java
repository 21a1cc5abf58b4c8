package com.dalveno.generic.dto.dms;

public class PaymentByInvoiceRequest {
    private Long invoiceId;
    private Long chemistId;
    private Long marketId;
    private Double amount;
    private Boolean returnAdjustment;

    public void setInvoiceId(Long invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setChemistId(Long chemistId) {
        this.chemistId = chemistId;
    }

    public void setMarketId(Long marketId) {
        this.marketId = marketId;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    /** Whether the payment is made by adjusting returned goods. */
    public void setReturnAdjustment(Boolean returnAdjustment) {
        this.returnAdjustment = returnAdjustment;
    }
}
