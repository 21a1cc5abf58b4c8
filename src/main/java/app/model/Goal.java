/*
 * Observable goal with a name, date and detail that bound views observe. Each setter notifies with
 * its property id only on change: the name is checked with Equality.stringsEqual and the others by
 * reference. copy returns null for null, and otherwise a new goal that shares the source's
 * references.
 */
package app.model;

import androidx.databinding.BaseObservable;
import data.Detail;
import util.Equality;

import java.util.Calendar;

public class Goal extends BaseObservable {
    private String name;
    private Calendar date;
    private Detail detail;

    public static Goal copy(Goal goal) {
        if (goal == null) return null;
        Goal copy = new Goal();
        copy.name = goal.name;
        copy.date = goal.date;
        copy.detail = goal.detail;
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
        // A new Calendar with the same time still counts as a change, because only references are
        // compared.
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
