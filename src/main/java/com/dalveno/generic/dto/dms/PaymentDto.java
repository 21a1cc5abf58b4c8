package com.dalveno.generic.dto.dms;

/**
 * A recorded payment; paymentDate is yyyy-MM-dd.
 */
public class PaymentDto extends PaymentByInvoiceRequest {
    private Long id;
    private String paymentDate;
    private Boolean isApproved;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public Boolean getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(Boolean isApproved) {
        this.isApproved = isApproved;
    }
}
