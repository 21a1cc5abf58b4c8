/*
 * Observable reminder carrying a name, a date and a detail. Each setter notifies only when its
 * value changes. copy returns a new reminder that shares the source's Calendar and Detail, or null
 * for null.
 */
package app.model;

import androidx.databinding.BaseObservable;
import data.Detail;
import util.Equality;

import java.util.Calendar;

public class Reminder extends BaseObservable {
    private String name;
    private Calendar date;
    private Detail detail;

    public static Reminder copy(Reminder reminder) {
        if (reminder == null) return null;
        Reminder copy = new Reminder();
        copy.name = reminder.name;
        copy.date = reminder.date;
        copy.detail = reminder.detail;
        return copy;
    }

    public String getName() {
        return name;
    }

    public Calendar getDate() {
        return date;
    }

    public Detail getDetail() {
        return detail;
    }

    public void setName(String value) {
        if (!Equality.stringsEqual(this.name, value)) {
            this.name = value;
            notifyPropertyChanged(6);
        }
    }

    public void setDate(Calendar value) {
        // Only a different Calendar object counts as a change; editing the stored one in place is
        // not reported.
        if (this.date != value) {
            this.date = value;
            notifyPropertyChanged(21);
        }
    }

    public void setDetail(Detail value) {
        if (this.detail != value) {
            this.detail = value;
            notifyPropertyChanged(110);
        }
    }
}
