/*
 * Holds a list's filter criteria as a data-binding observable. Each setter stores the new value
 * and fires a change notification only when the value differs, so bound views refresh just on real
 * changes. copyOf gives a separate Filter whose fields still point at the same Calendars and
 * market, so changing one of those Calendars in place shows in both.
 */
package model;

import androidx.databinding.BaseObservable;

import entity.Detail;
import util.Equality;

import java.util.Calendar;

/** Criteria of a list: status name, date range and market. */
public class Filter extends BaseObservable {
    private String status;
    private Calendar fromDate;
    private Calendar toDate;
    private Detail market;

    /** Shallow copy: the Calendars and the market are shared. Null gives null. */
    public static Filter copyOf(Filter filter) {
        if (filter == null) return null;
        Filter copy = new Filter();
        copy.status = filter.status;
        copy.fromDate = filter.fromDate;
        copy.toDate = filter.toDate;
        copy.market = filter.market;
        return copy;
    }

    public String getStatus() {
        return status;
    }

    public Calendar getFromDate() {
        return fromDate;
    }

    public Calendar getToDate() {
        return toDate;
    }

    public Detail getMarket() {
        return market;
    }

    public void setStatus(String value) {
        // Status is compared by value and null-safely, so setting an equal string, or null over
        // null, fires nothing.
        if (!Equality.stringsEqual(this.status, value)) {
            this.status = value;
            // Each setter notifies with its own fixed property id, so a binding on one field
            // refreshes only when that field changes.
            notifyPropertyChanged(239);
        }
    }

    public void setFromDate(Calendar value) {
        // Dates and market are compared by reference: a different Calendar holding the same
        // instant still notifies, while changing the stored Calendar in place and setting it again
        // does not.
        if (this.fromDate != value) {
            this.fromDate = value;
            notifyPropertyChanged(90);
        }
    }

    public void setToDate(Calendar value) {
        if (this.toDate != value) {
            this.toDate = value;
            notifyPropertyChanged(236);
        }
    }

    public void setMarket(Detail value) {
        if (this.market != value) {
            this.market = value;
            notifyPropertyChanged(130);
        }
    }
}
