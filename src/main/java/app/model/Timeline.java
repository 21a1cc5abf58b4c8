/*
 * Observable pairing of start and end dates with start and end lists of Long ids. Each setter
 * notifies its own property id only when a different reference is stored.
 */
package app.model;

import androidx.databinding.BaseObservable;

import java.util.Calendar;
import java.util.List;

public class Timeline extends BaseObservable {
    private List<Long> endIds;
    private Calendar endDate;
    private List<Long> startIds;
    private Calendar startDate;

    public Calendar getEndDate() {
        return endDate;
    }

    public List<Long> getEndIds() {
        return endIds;
    }

    public List<Long> getStartIds() {
        return startIds;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public void setEndDate(Calendar value) {
        if (this.endDate != value) {
            this.endDate = value;
            notifyPropertyChanged(62);
        }
    }

    /**
     * Compared by reference. Replacing the list with a new one that holds the same ids still
     * notifies, while adding or removing ids on the current list does not.
     */
    public void setEndIds(List<Long> value) {
        if (this.endIds != value) {
            this.endIds = value;
            notifyPropertyChanged(111);
        }
    }

    public void setStartIds(List<Long> value) {
        if (this.startIds != value) {
            this.startIds = value;
            notifyPropertyChanged(146);
        }
    }

    public void setStartDate(Calendar value) {
        // The start and end ids and dates are independent fields, so setting one never touches the
        // others.
        if (this.startDate != value) {
            this.startDate = value;
            notifyPropertyChanged(213);
        }
    }
}
