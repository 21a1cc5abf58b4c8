/*
 * A read-only view of one invoice row: every field has a getter and none has a setter, so it is
 * only filled from a reply. The chemist and user are nested classes that carry just a name, plus
 * the user's code, to show in the row, and no ids. The amounts are boxed Doubles and status is a
 * String, so any of them may be null.
 */
package com.dalveno.generic.dto.dms;

/**
 * One invoice of the DMS invoice list as the backend sends it. createdAt is the backend's date
 * text, read with DateUtil.parseDate.
 */
public class InvoiceListDto {
    private Long id;
    private ChemistDto chemist;
    private UserDto user;
    private String createdAt;
    private Double netPayable;
    private Double dueAmount;
    private String status;

    public Long getId() {
        return id;
    }

    public ChemistDto getChemist() {
        return chemist;
    }

    public UserDto getUser() {
        return user;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Double getNetPayable() {
        return netPayable;
    }

    public Double getDueAmount() {
        return dueAmount;
    }

    public String getStatus() {
        return status;
    }

    public static class ChemistDto {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class UserDto {
        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
