/*
 * Request body for paged, filtered list endpoints: the caller sets the page, the number of records
 * per page, the active filter, the fields wanted and a date range.
 */
package com.dalveno.generic.dto;

public class SearchCriteriaDTO {
    /**
     * Boxed; stays null unless setActive is called.
     */
    private Boolean active;
    private Integer pageNumber;
    private Integer recordsPerPage;
    /** Fields wanted in the reply, e.g. "Id,Name,UserRole(Id,Name)". */
    private String responseFields;
    /** Days as yyyy-MM-dd, both included. */
    private String fromDate;
    /**
     * End of the range, in the same yyyy-MM-dd format as fromDate.
     */
    private String toDate;

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setRecordsPerPage(Integer recordsPerPage) {
        this.recordsPerPage = recordsPerPage;
    }

    public void setResponseFields(String responseFields) {
        this.responseFields = responseFields;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
