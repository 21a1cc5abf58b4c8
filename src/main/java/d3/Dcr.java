/*
 * Room entity for a daily call report; every field is public and nullable, with read-only getters
 * beside them. getVisitDate turns the stored epoch milliseconds into a Calendar in the default
 * time zone. Every other getter returns its field unchanged.
 */
package d3;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Calendar;

/**
 * A saved daily call report. The selections are kept as ids, the lists as JSON, the visit date as
 * epoch milliseconds.
 */
@Entity
public class Dcr {
    /**
     * Left null on a new report, so Room assigns the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public Long id;
    public String dcrNumber;
    public Long visitDate;
    public Long doctorId;
    public Long visitPlanId;
    public Long shiftId;
    public Long instituteId;
    public Long brandId;
    public Long chamberId;
    public String visitDetails;
    public String brands;
    public String giftProducts;
    public String sampleProducts;
    public String ppmProducts;
    public String journalProducts;
    public String sampleBrands;
    public String notes;
    /**
     * Boxed, so a report can be saved without coordinates.
     */
    public Double latitude;
    public Double longitude;
    public String firstPlan;
    public String secondPlan;
    public String thirdPlan;

    public String getVisitDetails() {
        return visitDetails;
    }

    public Long getInstituteId() {
        return instituteId;
    }

    public String getNotes() {
        return notes;
    }

    /**
     * Builds a new Calendar on each call, so changing the result does not alter the stored millis.
     * For example, a stored 0 gives the epoch instant expressed in the device's zone.
     */
    public Calendar getVisitDate() {
        if (visitDate == null) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(visitDate);
        return calendar;
    }

    public String getThirdPlan() {
        return thirdPlan;
    }

    public String getFirstPlan() {
        return firstPlan;
    }

    public String getGiftProducts() {
        return giftProducts;
    }

    public String getDcrNumber() {
        return dcrNumber;
    }

    public Long getBrandId() {
        return brandId;
    }

    public String getJournalProducts() {
        return journalProducts;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Long getChamberId() {
        return chamberId;
    }

    public String getPpmProducts() {
        return ppmProducts;
    }

    public String getBrands() {
        return brands;
    }

    public String getSampleBrands() {
        return sampleBrands;
    }

    public String getSecondPlan() {
        return secondPlan;
    }

    public String getSampleProducts() {
        return sampleProducts;
    }

    public Long getShiftId() {
        return shiftId;
    }

    public Long getVisitPlanId() {
        return visitPlanId;
    }

    public Long getDoctorId() {
        return doctorId;
    }
}
