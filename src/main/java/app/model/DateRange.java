/*
 * Observable holder for a start date, an end date and a detail, used through data binding. Setters
 * notify only when the new reference differs from the stored one. copy duplicates the holder but
 * not the Calendar or Detail objects.
 */
package app.model;

import androidx.databinding.BaseObservable;
import data.Detail;

import java.util.Calendar;

public class DateRange extends BaseObservable {
    private Detail detail;
    private Calendar endDate;
    private Calendar startDate;

    /**
     * Null in gives null out. The copy's dates are the same Calendar instances, so mutating one
     * changes the range seen by both.
     */
    public static DateRange copy(DateRange dateRange) {
        if (dateRange == null) return null;
        DateRange copy = new DateRange();
        copy.startDate = dateRange.startDate;
        copy.endDate = dateRange.endDate;
        copy.detail = dateRange.detail;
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

    /**
     * Start and end are set independently, and nothing here keeps the start before the end.
     */
    public void setStartDate(Calendar value) {
        if (this.startDate != value) {
            this.startDate = value;
            notifyPropertyChanged(213);
        }
    }
}
