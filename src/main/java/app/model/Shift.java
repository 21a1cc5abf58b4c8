/*
 * Observable shift with a name, start and end dates, a detail and a status. Setters notify bound
 * views with their property id only when the value changes. copy makes a shallow duplicate.
 */
package app.model;

import androidx.databinding.BaseObservable;
import data.Detail;
import data.Phase;
import util.Equality;

import java.util.Calendar;

/**
 * status here is a Phase rather than a Status.
 */
public class Shift extends BaseObservable {
    private String name;
    private Calendar endDate;
    private Phase status;
    private Detail detail;
    private Calendar startDate;

    /**
     * Returns null for null. Otherwise the copy shares the Detail, the Phase and both Calendar
     * instances with the source.
     */
    public static Shift copy(Shift shift) {
        if (shift == null) return null;
        Shift copy = new Shift();
        copy.name = shift.name;
        copy.detail = shift.detail;
        copy.startDate = shift.startDate;
        copy.endDate = shift.endDate;
        copy.status = shift.status;
        return copy;
    }

    public String getName() {
        return name;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public Phase getStatus() {
        return status;
    }

    public Detail getDetail() {
        return detail;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public void setName(String value) {
        // Raises no notification when Equality.stringsEqual reports the old and new names equal.
        if (!Equality.stringsEqual(this.name, value)) {
            this.name = value;
            notifyPropertyChanged(6);
        }
    }

    public void setEndDate(Calendar value) {
        if (this.endDate != value) {
            this.endDate = value;
            notifyPropertyChanged(62);
        }
    }

    public void setStatus(Phase value) {
        // Raises the same property id that the status setters in the other models use, and
        // compares by reference.
        if (this.status != value) {
            this.status = value;
            notifyPropertyChanged(239);
        }
    }

    public void setDetail(Detail value) {
        if (this.detail != value) {
            this.detail = value;
            notifyPropertyChanged(110);
        }
    }

    public void setStartDate(Calendar value) {
        if (this.startDate != value) {
            this.startDate = value;
            notifyPropertyChanged(213);
        }
    }
}
