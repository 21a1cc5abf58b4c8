/*
 * Observable meeting with a name, start and end dates and a status. Each setter stores its value
 * and raises its own property id only on change, using Equality.stringsEqual for the name and
 * reference comparison for the rest. copy builds a shallow duplicate.
 */
package app.model;

import androidx.databinding.BaseObservable;
import data.Status;
import util.Equality;

import java.util.Calendar;

public class Meeting extends BaseObservable {
    private String name;
    private Calendar endDate;
    private Calendar startDate;
    private Status status;

    /**
     * Null in gives null out. The duplicate shares the Calendar and Status objects with the
     * source.
     */
    public static Meeting copy(Meeting meeting) {
        if (meeting == null) return null;
        Meeting copy = new Meeting();
        copy.name = meeting.name;
        copy.startDate = meeting.startDate;
        copy.endDate = meeting.endDate;
        copy.status = meeting.status;
        return copy;
    }

    public String getName() {
        return name;
    }

    public Calendar getEndDate() {
        return endDate;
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
        // Start and end are independent, and a change to one never raises the other's property id.
        if (this.endDate != value) {
            this.endDate = value;
            notifyPropertyChanged(62);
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
