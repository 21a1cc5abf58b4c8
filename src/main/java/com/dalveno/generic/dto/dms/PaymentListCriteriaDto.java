/*
 * Request body for one page of the payment list; a caller sets only the criteria it wants through
 * the setters, since there are no getters or constructor arguments.
 */
package com.dalveno.generic.dto.dms;

import java.util.List;

/**
 * One page of payments; every criterion left null matches all. Dates are yyyy-MM-dd.
 */
public class PaymentListCriteriaDto {
    private Integer pageNumber;
    private Integer recordsPerPage;
    private Long chemistId;
    private String fromDate;
    private String toDate;
    private List<Long> marketIdList;
    private Boolean approvalFilter;
    /**
     * Like approvalFilter: true selects payments made by adjusting returns, false those that were
     * not, and null both.
     */
    private Boolean returnAdjustment;

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setRecordsPerPage(Integer recordsPerPage) {
        this.recordsPerPage = recordsPerPage;
    }

    public void setChemistId(Long chemistId) {
        this.chemistId = chemistId;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setMarketIdList(List<Long> marketIdList) {
        this.marketIdList = marketIdList;
    }

    /** True lists approved payments only, false those not approved. */
    public void setApprovalFilter(Boolean approvalFilter) {
        this.approvalFilter = approvalFilter;
    }

    public void setReturnAdjustment(Boolean returnAdjustment) {
        this.returnAdjustment = returnAdjustment;
    }
}
