/*
 * Observable record with a name, a date, a detail and a status. Each setter stores its value and
 * notifies its property id only when the value changes: the name is checked through
 * Equality.stringsEqual and the rest by reference. copy gives a new instance that shares the same
 * objects.
 */
package app.model;

import androidx.databinding.BaseObservable;
import data.Detail;
import data.Status;
import util.Equality;

import java.util.Calendar;

public class Task2 extends BaseObservable {
    private String name;
    private Calendar date;
    private Detail detail;
    private Status status;

    /**
     * Null in gives null out. The Calendar, Detail and Status in the copy are the source's own
     * instances.
     */
    public static Task2 copy(Task2 task2) {
        if (task2 == null) return null;
        Task2 copy = new Task2();
        copy.name = task2.name;
        copy.date = task2.date;
        copy.detail = task2.detail;
        copy.status = task2.status;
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

    public Status getStatus() {
        return status;
    }

    public void setName(String value) {
        if (!Equality.stringsEqual(this.name, value)) {
            this.name = value;
            notifyPropertyChanged(6);
        }
    }

    public void setDate(Calendar value) {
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

    public void setStatus(Status value) {
        // Only a different Status reference raises the change event.
        if (this.status != value) {
            this.status = value;
            notifyPropertyChanged(239);
        }
    }
}
