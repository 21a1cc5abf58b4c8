/*
 * Holds an alarm's name, flag, rule id, category, detail, item list and enabled state as a
 * data-binding observable, so bound views refresh through the property id each setter passes to
 * notifyPropertyChanged. A setter notifies only when the stored value actually changes. Name,
 * flag, ruleId and enabled are compared by value, and the other fields by reference. copy gives a
 * new instance that shares every field reference with the source.
 */
package app.model;

import androidx.databinding.BaseObservable;
import common.Owner;
import data.Detail;
import data.Item;
import util.Equality;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class Alarm extends BaseObservable implements Serializable {
    private String name;
    private Boolean flag;
    private Long ruleId;
    private Owner category;
    private Detail detail;
    private List<Item> items;
    private Boolean enabled;

    /**
     * Returns null for null input. Otherwise it makes a shallow copy: the items list, detail and
     * category are the same objects, so a change to the list through one alarm is seen by the
     * other. The copy is a fresh object and starts with no registered callbacks.
     */
    public static Alarm copy(Alarm alarm) {
        if (alarm == null) return null;
        Alarm copy = new Alarm();
        copy.name = alarm.name;
        copy.ruleId = alarm.ruleId;
        copy.detail = alarm.detail;
        copy.enabled = alarm.enabled;
        copy.category = alarm.category;
        copy.items = alarm.items;
        copy.flag = alarm.flag;
        return copy;
    }

    public String getName() {
        return name;
    }

    public Boolean getFlag() {
        return flag;
    }

    public Long getRuleId() {
        return ruleId;
    }

    public Owner getCategory() {
        return category;
    }

    public Detail getDetail() {
        return detail;
    }

    public List<Item> getItems() {
        return items;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setName(String name) {
        // Skips the notification when Equality.stringsEqual reports the names equal, so rebinding
        // the same text does not trigger a refresh.
        if (!Equality.stringsEqual(this.name, name)) {
            this.name = name;
            notifyPropertyChanged(6);
        }
    }

    public void setFlag(Boolean flag) {
        // Compared by value, so a Boolean read back from serialization counts as unchanged.
        if (!Objects.equals(this.flag, flag)) {
            this.flag = flag;
            notifyPropertyChanged(89);
        }
    }

    public void setRuleId(Long ruleId) {
        if (!Equality.longsEqual(this.ruleId, ruleId)) {
            this.ruleId = ruleId;
            notifyPropertyChanged(25);
        }
    }

    public void setCategory(Owner category) {
        // Compared by reference, so an equal but distinct Owner still counts as a change and
        // notifies.
        if (this.category != category) {
            this.category = category;
            notifyPropertyChanged(73);
        }
    }

    public void setDetail(Detail detail) {
        if (this.detail != detail) {
            this.detail = detail;
            notifyPropertyChanged(110);
        }
    }

    public void setItems(List<Item> items) {
        // Compared by reference. Passing a new list with the same elements notifies, but adding to
        // or removing from the current list does not, because the reference stays the same.
        if (this.items != items) {
            this.items = items;
            notifyPropertyChanged(216);
        }
    }

    public void setEnabled(Boolean enabled) {
        if (!Objects.equals(this.enabled, enabled)) {
            this.enabled = enabled;
            notifyPropertyChanged(226);
        }
    }
}
