/*
 * Serializable, observable span with a name and start and end dates. Setters raise their property
 * id only on change. copy returns a new span that shares both Calendar objects, or null for null.
 */
package app.model;

import androidx.databinding.BaseObservable;
import util.Equality;

import java.io.Serializable;
import java.util.Calendar;

public class Span extends BaseObservable implements Serializable {
    private String name;
    private Calendar startDate;
    private Calendar endDate;

    /**
     * Because the Calendars are shared, adding time to the copy's startDate also moves the
     * source's start.
     */
    public static Span copy(Span span) {
        if (span == null) return null;
        Span copy = new Span();
        copy.name = span.name;
        copy.startDate = span.startDate;
        copy.endDate = span.endDate;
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

    public void setStartDate(Calendar value) {
        // Compared by reference only, and start and end are not checked against each other.
        if (this.startDate != value) {
            this.startDate = value;
            notifyPropertyChanged(213);
        }
    }
}
