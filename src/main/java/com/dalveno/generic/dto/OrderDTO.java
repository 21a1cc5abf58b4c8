package com.dalveno.generic.dto;

public class OrderDTO {
    private Long id;
    private Long chemistId;
    private Double amount;
    private Boolean isSubmitted;
    /** Null until the order is approved or disapproved. */
    private Boolean isApproved;
}
