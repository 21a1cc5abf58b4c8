package app.model;

import entity.Detail;

import java.util.Calendar;

/**
 * Payment list filter: date range, one market, approval and payment type (a PaymentType name).
 */
public class Filter2 {
    private Calendar fromDate;
    private Calendar toDate;
    private Detail market;
    private Boolean approvalFilter;
    private String paymentType;

    public Calendar getFromDate() {
        return fromDate;
    }

    public void setFromDate(Calendar fromDate) {
        this.fromDate = fromDate;
    }

    public Calendar getToDate() {
        return toDate;
    }

    public void setToDate(Calendar toDate) {
        this.toDate = toDate;
    }

    public Detail getMarket() {
        return market;
    }

    public void setMarket(Detail market) {
        this.market = market;
    }

    public Boolean getApprovalFilter() {
        return approvalFilter;
    }

    public void setApprovalFilter(Boolean approvalFilter) {
        this.approvalFilter = approvalFilter;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }
}
