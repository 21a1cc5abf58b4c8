package com.dalveno.generic.dto;

public class SearchCriteriaDTO {
    private Boolean active;
    private Integer pageNumber;
    private Integer recordsPerPage;
    /** Fields wanted in the reply, e.g. "Id,Name,UserRole(Id,Name)". */
    private String responseFields;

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
}
