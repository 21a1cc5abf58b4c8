/*
 * Serializable, observable journal record with a name and start and end dates. Setters notify
 * bound views only when the value differs. copy yields a new journal that shares the same Calendar
 * objects.
 */
package app.model;

import androidx.databinding.BaseObservable;
import util.Equality;

import java.io.Serializable;
import java.util.Calendar;

public class Journal extends BaseObservable implements Serializable {
    private String name;
    private Calendar endDate;
    private Calendar startDate;

    /**
     * Returns null for null. Otherwise fields are assigned directly, so the copy and the source
     * point at one startDate and one endDate.
     */
    public static Journal copy(Journal journal) {
        if (journal == null) return null;
        Journal copy = new Journal();
        copy.name = journal.name;
        copy.startDate = journal.startDate;
        copy.endDate = journal.endDate;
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
        // The name test goes through Equality.stringsEqual, so setting equal text again raises no
        // change event.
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
        if (this.startDate != value) {
            this.startDate = value;
            notifyPropertyChanged(213);
        }
    }
}
