/*
 * Observable booking with a name, date, detail and status. Each setter stores the value and
 * notifies bound views with its property id only when the value differs from the current one. copy
 * returns null for null, and otherwise a new booking that shares the same field references.
 */
package app.model;

import androidx.databinding.BaseObservable;
import data.Detail;
import data.Status;
import util.Equality;

import java.util.Calendar;

public class Booking extends BaseObservable {
    private String name;
    private Calendar date;
    private Detail detail;
    private Status status;

    public static Booking copy(Booking booking) {
        if (booking == null)return null;
        Booking copy = new Booking();
        copy.name = booking.name;
        // The Calendar is shared, not duplicated, so calling set on it through either booking
        // alters both.
        copy.date = booking.date;
        copy.detail = booking.detail;
        copy.status = booking.status;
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
        // Compared by reference, so a distinct Calendar for the same instant still notifies.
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
        if (this.status != value) {
            this.status = value;
            notifyPropertyChanged(239);
        }
    }
}
