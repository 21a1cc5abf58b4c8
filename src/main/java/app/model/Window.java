/*
 * Observable window with start and end dates, a detail and an anchor. The date and detail setters
 * notify bound views with their property id only when the reference changes. copy makes a shallow
 * duplicate.
 */
package app.model;

import androidx.databinding.BaseObservable;
import data.Anchor;
import data.Detail;

import java.util.Calendar;

public class Window extends BaseObservable {
    private Anchor anchor;
    private Detail detail;
    private Calendar endDate;
    private Calendar startDate;

    /**
     * Returns null for null. The anchor is carried into the copy along with the dates and detail,
     * all as shared references.
     */
    public static Window copy(Window window) {
        if (window == null) return null;
        Window copy = new Window();
        copy.startDate = window.startDate;
        copy.endDate = window.endDate;
        copy.detail = window.detail;
        copy.anchor = window.anchor;
        return copy;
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

    public void setStartDate(Calendar value) {
        // Start and end are set independently, with no ordering check between them.
        if (this.startDate != value) {
            this.startDate = value;
            notifyPropertyChanged(213);
        }
    }
}
