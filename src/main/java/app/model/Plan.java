/*
 * Observable plan combining a name, start and end dates, a detail, a schedule and a status. Each
 * of the six setters stores its value and notifies its own property id only when the value
 * changes: the name is checked through Equality.stringsEqual and the others by reference. copy
 * returns a new plan that shares every field reference, or null for null input.
 */
package app.model;

import androidx.databinding.BaseObservable;
import data.Detail;
import data.Schedule;
import data.Status;
import util.Equality;

import java.util.Calendar;

public class Plan extends BaseObservable {
    private String name;
    private Calendar endDate;
    private Detail detail;
    private Calendar startDate;
    private Schedule schedule;
    private Status status;

    /**
     * The copy is shallow: the Schedule and Detail are the same instances in source and copy, so
     * edits to them show up in both.
     */
    public static Plan copy(Plan plan) {
        if (plan == null) return null;
        Plan copy = new Plan();
        copy.name = plan.name;
        copy.startDate = plan.startDate;
        copy.endDate = plan.endDate;
        copy.detail = plan.detail;
        copy.schedule = plan.schedule;
        copy.status = plan.status;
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

    public Schedule getSchedule() {
        return schedule;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public Status getStatus() {
        return status;
    }

    public void setName(String value) {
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

    public void setDetail(Detail value) {
        if (this.detail != value) {
            this.detail = value;
            notifyPropertyChanged(110);
        }
    }

    public void setSchedule(Schedule value) {
        // A different Schedule reference notifies even if it describes the same schedule. Changes
        // made inside the current Schedule do not notify.
        if (this.schedule != value) {
            this.schedule = value;
            notifyPropertyChanged(129);
        }
    }

    public void setStartDate(Calendar value) {
        if (this.startDate != value) {
            this.startDate = value;
            notifyPropertyChanged(213);
        }
    }

    public void setStatus(Status value) {
        if (this.status != value) {
            this.status = value;
            notifyPropertyChanged(239);
        }
    }
}
