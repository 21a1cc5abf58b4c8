package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import androidx.databinding.Observable;
import data.Detail;
import data.Item;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;

public class ModelChangeTest {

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
        assertEquals(List.of(6, 25, 110, 110), ids);

        Session session = new Session();
        ids = events(session);
        Calendar start = Calendar.getInstance();
        session.setStartDate(start);
        session.setStartDate(start);
        session.setStartDate((Calendar) start.clone());
        session.setOwner(new common.Contact());
        assertEquals(List.of(213, 213, 245), ids);

        Toggle toggle = new Toggle();
        ids = events(toggle);
        toggle.setActive(true);
        toggle.setActive(true);
        assertEquals(List.of(235, 235), ids);
    }

    @Test
    public void everyModelSetterNotifiesOnceForANewValueAndNotForTheSame() throws Exception {
        Class<?>[] models = {Alarm.class, Booking.class, DateRange.class, Goal.class, Journal.class, Link.class,
                Marker.class, Meeting.class, Milestone.class, Note.class, Period.class, Plan.class, Project.class,
                Reminder.class, Session.class, Shift.class, Span.class, Task2.class, Timeline.class, Visit.class,
                Window.class};
        for (Class<?> type : models) {
            for (Method setter : type.getMethods()) {
                if (!setter.getName().startsWith("set") || setter.getParameterCount() != 1) continue;
                Observable model = (Observable) type.getConstructor().newInstance();
                List<Integer> ids = events(model);
                Object value = valueOf(setter.getParameterTypes()[0]);
                setter.invoke(model, value);
                setter.invoke(model, value);
                assertEquals(type.getSimpleName() + "." + setter.getName(), 1, ids.size());
            }
        }
    }

    private static Object valueOf(Class<?> type) throws Exception {
        if (type == String.class) return "x";
        if (type == Long.class) return 7L;
        if (type == Boolean.class) return Boolean.TRUE;
        if (type == boolean.class) return true;
        if (type == List.class) return new ArrayList<>();
        if (type == Calendar.class) return Calendar.getInstance();
        return type.getConstructor().newInstance();
    }

    @Test
    public void copyIsShallowSilentAndNullSafe() {
        Alarm alarm = new Alarm();
        List<Item> items = new ArrayList<>();
        alarm.setItems(items);
        alarm.setName("n");
        List<Integer> ids = events(alarm);
        Alarm copy = Alarm.copy(alarm);
        assertSame(items, copy.getItems());
        assertEquals("n", copy.getName());
        copy.getItems().add(new Item());
        assertEquals(1, alarm.getItems().size());
        assertEquals(List.of(), ids);

        Toggle toggle = new Toggle();
        toggle.setActive(true);
        assertEquals(true, Toggle.copy(toggle).getActive());
        assertNull(Alarm.copy(null));
        assertNull(Session.copy(null));
        assertNull(Toggle.copy(null));
    }
}
