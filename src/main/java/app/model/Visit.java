/*
 * Observable visit with a name, start and end dates and a detail. Setters notify bound views with
 * their property id only when the value changes, using Equality.stringsEqual for the name and
 * reference comparison for the rest.
 */
package app.model;

import androidx.databinding.BaseObservable;
import data.Detail;
import util.Equality;

import java.util.Calendar;

public class Visit extends BaseObservable {
    private String name;
    private Calendar endDate;
    private Detail detail;
    private Calendar startDate;

    /**
     * Null in gives null out. Otherwise the new visit shares the source's Calendar and Detail
     * objects, so editing one date in place changes both visits.
     */
    public static Visit copy(Visit value) {
        if (value == null) return null;
        Visit copy = new Visit();
        copy.name = value.name;
        copy.startDate = value.startDate;
        copy.endDate = value.endDate;
        copy.detail = value.detail;
        return copy;
    }

    public String getName() {
        return name;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public Detail getDetail() {
        return detail;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public void setName(String value) {
        if (!Equality.stringsEqual(this.name, value)) {
            this.name = value;
            notifyPropertyChanged(6);
        }
    }

    public void setEndDate(Calendar value) {
        // A distinct Calendar for the same instant still notifies, since references are compared.
        if (this.endDate != value) {
            this.endDate = value;
            notifyPropertyChanged(62);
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
