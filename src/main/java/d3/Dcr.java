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
    public Double latitude;
    public Double longitude;
    public String firstPlan;
    public String secondPlan;
    public String thirdPlan;

    public String a() {
        return visitDetails;
    }

    public Long b() {
        return instituteId;
    }

    public String c() {
        return notes;
    }

    public Calendar d() {
        if (visitDate == null) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(visitDate);
        return calendar;
    }

    public String e() {
        return thirdPlan;
    }

    public String h() {
        return firstPlan;
    }

    public String i() {
        return giftProducts;
    }

    public String j() {
        return dcrNumber;
    }

    public Long k() {
        return brandId;
    }

    public String m() {
        return journalProducts;
    }

    public Double n() {
        return latitude;
    }

    public Double o() {
        return longitude;
    }

    public Long p() {
        return chamberId;
    }

    public String q() {
        return ppmProducts;
    }

    public String r() {
        return brands;
    }

    public String s() {
        return sampleBrands;
    }

    public String t() {
        return secondPlan;
    }

    public String u() {
        return sampleProducts;
    }

    public Long v() {
        return shiftId;
    }

    public Long w() {
        return visitPlanId;
    }

    public Long x() {
        return doctorId;
    }
}
