/*
 * Observable pair of a detail and a status for data binding. Each setter notifies with its
 * property id only when a different reference is stored. copy makes a shallow duplicate, or
 * returns null for null.
 */
package app.model;

import androidx.databinding.BaseObservable;
import data.Detail;
import data.Status;

public class Link extends BaseObservable {
    private Detail detail;
    private Status status;

    public static Link copy(Link link) {
        if (link == null) return null;
        Link copy = new Link();
        copy.status = link.status;
        copy.detail = link.detail;
        return copy;
    }

    public Detail getDetail() {
        return detail;
    }

    public Status getStatus() {
        return status;
    }

    public void setDetail(Detail value) {
        if (this.detail != value) {
            this.detail = value;
            notifyPropertyChanged(110);
        }
    }

    public void setStatus(Status value) {
        // Compared by reference, so only a different Status object raises the change event.
        if (this.status != value) {
            this.status = value;
            notifyPropertyChanged(239);
        }
    }
}
