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
    private Boolean returnAdjustment;

    public Integer getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public Integer getRecordsPerPage() {
        return recordsPerPage;
    }

    public void setRecordsPerPage(Integer recordsPerPage) {
        this.recordsPerPage = recordsPerPage;
    }

    public Long getChemistId() {
        return chemistId;
    }

    public void setChemistId(Long chemistId) {
        this.chemistId = chemistId;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public List<Long> getMarketIdList() {
        return marketIdList;
    }

    public void setMarketIdList(List<Long> marketIdList) {
        this.marketIdList = marketIdList;
    }

    public Boolean getApprovalFilter() {
        return approvalFilter;
    }

    public void setApprovalFilter(Boolean approvalFilter) {
        this.approvalFilter = approvalFilter;
    }

    public Boolean getReturnAdjustment() {
        return returnAdjustment;
    }

    public void setReturnAdjustment(Boolean returnAdjustment) {
        this.returnAdjustment = returnAdjustment;
    }
}
