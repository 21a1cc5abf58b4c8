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

    public void setAttendanceType(String attendanceType) {
        this.attendanceType = attendanceType;
    }

    /** Local date and time, "yyyy-MM-dd'T'HH:mm:ss". */
    public String getAttendanceTime() {
        return attendanceTime;
    }

    public void setAttendanceTime(String attendanceTime) {
        this.attendanceTime = attendanceTime;
    }

    public ShiftDTO getShift() {
        return shift;
    }

    public void setShift(ShiftDTO shift) {
        this.shift = shift;
    }

    public Boolean getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(Boolean isApproved) {
        this.isApproved = isApproved;
    }

    public static class ShiftDTO {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
