package com.dalveno.generic.dto.dms;

public class PaymentByInvoiceRequest {
    private Long invoiceId;
    private Long chemistId;
    private Long marketId;
    private Double amount;
    private Boolean returnAdjustment;

    public Long getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(Long invoiceId) {
        this.invoiceId = invoiceId;
    }

    public Long getChemistId() {
        return chemistId;
    }

    public void setChemistId(Long chemistId) {
        this.chemistId = chemistId;
    }

    public Long getMarketId() {
        return marketId;
    }

    public void setMarketId(Long marketId) {
        this.marketId = marketId;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Boolean getReturnAdjustment() {
        return returnAdjustment;
    }

    public void setReturnAdjustment(Boolean returnAdjustment) {
        this.returnAdjustment = returnAdjustment;
    }
}
