/*
 * Observable session with a name, start and end dates, a detail, a status and an owner Contact.
 * Each setter stores the value and raises its own property id only when the value differs: the
 * name is checked through Equality.stringsEqual and every other field by reference. copy returns a
 * new session holding the same references, or null for null input.
 */
package app.model;

import androidx.databinding.BaseObservable;
import common.Contact;
import data.Detail;
import data.Status;
import util.Equality;

import java.util.Calendar;

public class Session extends BaseObservable {
    private String name;
    private Calendar endDate;
    private Detail detail;
    private Calendar startDate;
    private Status status;
    private Contact owner;

    /**
     * The copy is shallow: the owner Contact, the dates and the detail are shared objects, so
     * mutating any of them through the copy affects the source.
     */
    public static Session copy(Session session) {
        if (session == null) return null;
        Session copy = new Session();
        copy.name = session.name;
        copy.startDate = session.startDate;
        copy.endDate = session.endDate;
        copy.detail = session.detail;
        copy.status = session.status;
        copy.owner = session.owner;
        return copy;
    }

    public String getName() {
        return name;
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

    public Status getStatus() {
        return status;
    }

    public Contact getOwner() {
        return owner;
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

    public void setDetail(Detail value) {
        if (this.detail != value) {
            this.detail = value;
            notifyPropertyChanged(110);
        }
    }

    public void setStartDate(Calendar value) {
        if (this.startDate != value) {
            this.startDate = value;
            notifyPropertyChanged(213);
        }
    }

    public void setStatus(Status value) {
        if (this.status != value) {
            this.status = value;
            notifyPropertyChanged(239);
        }
    }

    public void setOwner(Contact value) {
        // A different Contact object notifies even when it describes the same contact, while
        // setting the same object again never does.
        if (this.owner != value) {
            this.owner = value;
            notifyPropertyChanged(245);
        }
    }
}
