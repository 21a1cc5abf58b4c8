/*
 * Observable note with just a name and a date. Setters notify bound views only when the value
 * changes. copy returns a new note that shares the same Calendar, or null for null.
 */
package app.model;

import androidx.databinding.BaseObservable;
import util.Equality;

import java.util.Calendar;

public class Note extends BaseObservable {
    private String name;
    private Calendar date;

    public static Note copy(Note note) {
        if (note == null) return null;
        Note copy = new Note();
        copy.name = note.name;
        copy.date = note.date;
        return copy;
    }

    public String getName() {
        return name;
    }

    public Calendar getDate() {
        return date;
    }

    public void setName(String value) {
        if (!Equality.stringsEqual(this.name, value)) {
            this.name = value;
            notifyPropertyChanged(6);
        }
    }

    public void setDate(Calendar value) {
        // Mutating the stored Calendar in place raises no event, because the reference stays the
        // same. Only assigning a different object notifies.
        if (this.date != value) {
            this.date = value;
            notifyPropertyChanged(21);
        }
    }
}
