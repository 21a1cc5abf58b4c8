/*
 * Observable toggle holding a detail and a primitive active flag. copy returns a new toggle with
 * the same Detail reference and flag value, or null for null.
 */
package app.model;

import androidx.databinding.BaseObservable;
import data.Detail;

public class Toggle extends BaseObservable {
    private Detail detail;
    private boolean active;

    public static Toggle copy(Toggle toggle) {
        if (toggle == null) return null;
        Toggle copy = new Toggle();
        copy.detail = toggle.detail;
        copy.active = toggle.active;
        return copy;
    }

    public Detail getDetail() {
        return detail;
    }

    public boolean getActive() {
        return active;
    }

    /**
     * Unlike the other setters, this one stores and notifies on every call, so setting the same
     * value again still refreshes bound views.
     */
    public void setActive(boolean value) {
        this.active = value;
        notifyPropertyChanged(235);
    }

    public void setDetail(Detail value) {
        if (this.detail != value) {
            this.detail = value;
            notifyPropertyChanged(110);
        }
    }
}
