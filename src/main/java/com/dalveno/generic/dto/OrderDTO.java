package com.dalveno.generic.dto;

public class OrderDTO {
    private Long id;
    private Long chemistId;
    private Double amount;
    private Boolean isSubmitted;
    private Boolean isApproved;

    public Long getId() {
        return id;
    }

    public Long getChemistId() {
        return chemistId;
    }

    public void setChemistId(Long chemistId) {
        this.chemistId = chemistId;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Boolean getIsSubmitted() {
        return isSubmitted;
    }

    /** Null until the order is approved or disapproved. */
    public Boolean getIsApproved() {
        return isApproved;
    }
}
