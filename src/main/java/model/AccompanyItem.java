/*
 * Holds one accompany entry's ids, display name, shift and deleted flag as plain getters and
 * setters with no checks. Every field is a nullable wrapper, so a value never set reads back as
 * null.
 */
package model;

/**
 * One accompany entry of a tour plan day as the accompany list shows it.
 */
public class AccompanyItem {
    private Long id;
    private Long userId;
    private String name;
    private Long shiftId;
    private String shiftName;
    /**
     * Boolean, not boolean, so it can be null as well as true or false; unboxing a never-set value
     * throws NullPointerException.
     */
    private Boolean deleted;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getShiftId() {
        return shiftId;
    }

    public void setShiftId(Long shiftId) {
        this.shiftId = shiftId;
    }

    public String getShiftName() {
        return shiftName;
    }

    public void setShiftName(String shiftName) {
        this.shiftName = shiftName;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }
}
