package com.dalveno.generic.dto;

/** One attendance entry of the user: In or Out, when, on which shift, and whether it is approved. */
public class UserAttendanceDTO {
    private String attendanceType;
    private String attendanceTime;
    private ShiftDTO shift;
    private Boolean isApproved;

    public String getAttendanceType() {
        return attendanceType;
    }

    /** Local date and time, "yyyy-MM-dd'T'HH:mm:ss". */
    public String getAttendanceTime() {
        return attendanceTime;
    }

    public ShiftDTO getShift() {
        return shift;
    }

    public Boolean getIsApproved() {
        return isApproved;
    }

    public static class ShiftDTO {
        private String name;

        public String getName() {
            return name;
        }
    }
}
