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

    public Calendar getToDate() {
        return toDate;
    }

    public Detail getMarket() {
        return market;
    }

    public Boolean getApprovalFilter() {
        return approvalFilter;
    }

    public String getPaymentType() {
        return paymentType;
    }
}
