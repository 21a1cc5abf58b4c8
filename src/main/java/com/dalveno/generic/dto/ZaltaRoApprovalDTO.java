package com.dalveno.generic.dto;

/**
 * One decision on a month's tour plan: approved, rejected, or reset when approved is null.
 */
public class ZaltaRoApprovalDTO {
    private String approvedBy;
    private Boolean approved;
    private String date;

    public String getApprovedBy() {
        return approvedBy;
    }

    public Boolean getApproved() {
        return approved;
    }

    public String getDate() {
        return date;
    }
}
