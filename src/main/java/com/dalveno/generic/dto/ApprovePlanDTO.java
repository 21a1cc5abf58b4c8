package com.dalveno.generic.dto;

/**
 * A user's month, for approving, rejecting or resetting its tour plan. Month is 1 to 12.
 */
public class ApprovePlanDTO {
    private Integer month;
    private Integer year;
    private UserDTO user;
    private Boolean approved;

    public void setMonth(Integer month) {
        this.month = month;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public void setUser(UserDTO user) {
        this.user = user;
    }

    public void setApproved(Boolean approved) {
        this.approved = approved;
    }
}
