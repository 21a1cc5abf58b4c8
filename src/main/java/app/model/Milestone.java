/*
 * Observable milestone with a name, start and end dates and a detail, read by bound views. A
 * setter notifies with its property id only when the value changes: the name is checked with
 * Equality.stringsEqual and the rest by reference.
 */
package app.model;

import androidx.databinding.BaseObservable;
import data.Detail;
import util.Equality;

import java.util.Calendar;

public class Milestone extends BaseObservable {
    private String name;
    private Calendar endDate;
    private Detail detail;
    private Calendar startDate;

    /**
     * Returns null for null. Otherwise it makes a new milestone whose fields are the same
     * references, so mutating a Calendar through the copy also shifts the source's date.
     */
    public static Milestone copy(Milestone milestone) {
        if (milestone == null) return null;
        Milestone copy = new Milestone();
        copy.name = milestone.name;
        copy.startDate = milestone.startDate;
        copy.endDate = milestone.endDate;
        copy.detail = milestone.detail;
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
        // A different Calendar with the same instant still counts as a change, since only
        // references are compared.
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
