/*
 * Serializable, observable period with a name, start and end dates and a status held as a Stage.
 * Setters raise their property id only when the stored value differs. copy produces a shallow
 * duplicate.
 */
package app.model;

import androidx.databinding.BaseObservable;
import data.Stage;
import util.Equality;

import java.io.Serializable;
import java.util.Calendar;

public class Period extends BaseObservable implements Serializable {
    private String name;
    private Calendar endDate;
    private Calendar startDate;
    private Stage status;

    /**
     * Null in gives null out. The copy shares both dates and the Stage with the source.
     */
    public static Period copy(Period period) {
        if (period == null) return null;
        Period copy = new Period();
        copy.name = period.name;
        copy.startDate = period.startDate;
        copy.endDate = period.endDate;
        copy.status = period.status;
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

    public Stage getStatus() {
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

    public void setStartDate(Calendar value) {
        if (this.startDate != value) {
            this.startDate = value;
            notifyPropertyChanged(213);
        }
    }

    public void setStatus(Stage value) {
        // Raises the same property id (239) that the Status-typed status setters in the other
        // models use, although the value here is a Stage. It is compared by reference.
        if (this.status != value) {
            this.status = value;
            notifyPropertyChanged(239);
        }
    }
}
