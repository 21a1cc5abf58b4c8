/*
 * Checks the change notifications and copy helpers of the bound models. A recording callback is
 * attached to a model, setters are called in sequence, and the recorded property ids are compared
 * in order. The copy test checks that a copy shares references, fires nothing on its source, and
 * maps null to null.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import androidx.databinding.Observable;
import data.Detail;
import data.Item;
import data.Phase;
import data.Stage;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;

public class ModelChangeTest {

    /**
     * Registers a callback that appends each property id to the returned list, so the list keeps
     * growing with later setter calls on that model; reassigning the caller's local later leaves
     * the old callback writing into the old list.
     */
    private static List<Integer> events(Observable model) {
        List<Integer> ids = new ArrayList<>();
        model.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ids.add(propertyId);
            }
        });
        return ids;
    }

    @Test
    public void settersNotifyOnlyWhenTheValueChanges() {
        Alarm alarm = new Alarm();
        List<Integer> ids = events(alarm);
        alarm.setName("a");
        alarm.setName(new String("a"));
        alarm.setRuleId(1000L);
        alarm.setRuleId(Long.valueOf(1000L));
        alarm.setRuleId(new Long(1000L));
        Detail detail = new Detail();
        alarm.setDetail(detail);
        alarm.setDetail(detail);
        alarm.setDetail(new Detail());
        // Expected trace: one event for the name, since the equal second string is ignored. One
        // event for the rule id across three equal Longs. Two for detail, since the same instance
        // is skipped but a new Detail notifies again.
        assertEquals(List.of(6, 25, 110, 110), ids);

        Session session = new Session();
        ids = events(session);
        Calendar start = Calendar.getInstance();
        session.setStartDate(start);
        session.setStartDate(start);
        session.setStartDate((Calendar) start.clone());
        session.setOwner(new common.Contact());
        // The start date notifies again for an equal clone but not for the same instance, and the
        // owner then adds one event.
        assertEquals(List.of(213, 213, 245), ids);

        Toggle toggle = new Toggle();
        ids = events(toggle);
        toggle.setActive(true);
        toggle.setActive(true);
        // Two events: the active setter is expected to notify on both calls with true.
        assertEquals(List.of(235, 235), ids);

        // status is one bound property: every model notifies it under the same id
        Period period = new Period();
        ids = events(period);
        period.setStatus(new Stage());
        Shift shift = new Shift();
        List<Integer> shiftIds = events(shift);
        shift.setStatus(new Phase());
        assertEquals(List.of(239), ids);
        assertEquals(List.of(239), shiftIds);
    }

    @Test
    public void copyIsShallowSilentAndNullSafe() {
        Alarm alarm = new Alarm();
        List<Item> items = new ArrayList<>();
        alarm.setItems(items);
        alarm.setName("n");
        List<Integer> ids = events(alarm);
        Alarm copy = Alarm.copy(alarm);
        // The copy holds the very list of its source, so the item added through the copy shows up
        // in the source's count of one.
        assertSame(items, copy.getItems());
        assertEquals("n", copy.getName());
        copy.getItems().add(new Item());
        assertEquals(1, alarm.getItems().size());
        // The callback watches only the source, so an empty list shows copying fired nothing on
        // it.
        assertEquals(List.of(), ids);

        Toggle toggle = new Toggle();
        toggle.setActive(true);
        assertEquals(true, Toggle.copy(toggle).getActive());
        assertNull(Alarm.copy(null));
        assertNull(Session.copy(null));
        assertNull(Toggle.copy(null));
    }
}
