/*
 * Observable wrapper around a single Detail. setDetail notifies bound views only when a different
 * reference is set. copy returns a new marker that points at the same Detail, or null for null.
 */
package app.model;

import androidx.databinding.BaseObservable;
import data.Detail;

public class Marker extends BaseObservable {
    private Detail detail;

    public static Marker copy(Marker marker) {
        if (marker == null) return null;
        Marker copy = new Marker();
        copy.detail = marker.detail;
        return copy;
    }

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail value) {
        if (this.detail != value) {
            this.detail = value;
            notifyPropertyChanged(110);
        }
    }
}
