/*
 * Exercises several lookup-driven view models against the real app database under Robolectric.
 * Each test inserts rows with raw SQL, builds a view model from a fresh activity, and waits on its
 * live data by idling the main looper while background queries finish. The tests cover lookup
 * lists and institute selection, doctors filtered by market, building and removing accompany
 * entries, mapping a plan into selected fields, and date validity plus a start/end setting read
 * from preferences.
 */
package com.dalveno.generic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.ZaltaRoAccompanyWithDTO;
import com.dalveno.generic.dto.ZaltaRoDTO;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import entity.Doctor;
import enums.Person;
import model.AccompanyItem;
import synorio.SynoRioViewModel;
import y2.ZaltaRoSummary;
import zaltaro.ZaltaRoAccompanyViewModel;
import zaltaro.ZaltaRoDetailsViewModel;
import zaltaro.ZaltaRoStartEndViewModel;

@RunWith(RobolectricTestRunner.class)
public class DataViewModelsTest {

    /**
     * AndroidViewModelFactory keeps the first Application in a static; tests share the class loader
     * but each gets a new Application, so forget it.
     */
    @Before
    public void forgetFirstApplication() throws Exception {
        Field instance = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static void idleUntil(BooleanSupplier cond) throws InterruptedException {
        // Polls for up to five seconds. Each round runs main-looper tasks due within 10 ms of
        // virtual time and sleeps 10 ms of real time so background query threads can finish; on
        // timeout the test fails with an AssertionError.
        long end = System.currentTimeMillis() + 5000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Observes the live data until it holds a value, then returns it. */
    private static <T> T await(LiveData<T> live) throws InterruptedException {
        live.observeForever(value -> { });
        // A null value counts as not yet loaded, so a live data that stays null makes this time
        // out; the observer is never removed.
        idleUntil(() -> live.getValue() != null);
        return live.getValue();
    }

    private static void sql(String sql, Object... args) {
        ((DalveNoApplication) RuntimeEnvironment.getApplication()).getDatabase()
                .getOpenHelper().getWritableDatabase().execSQL(sql, args);
    }

    private static <T extends androidx.lifecycle.ViewModel> T viewModel(Class<T> type) {
        // A fresh activity per call gives a fresh view-model store, so repeated calls yield
        // distinct view models.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        return new ViewModelProvider(activity).get(type);
    }

    private static BaseEntityDTO ref(Long id, String name) {
        BaseEntityDTO dto = new BaseEntityDTO();
        dto.setId(id);
        dto.setName(name);
        return dto;
    }

    /**
     * Any of the person, shift or deleted flag may be null, so the test can feed incomplete
     * entries.
     */
    private static ZaltaRoAccompanyWithDTO accompany(Long id, BaseEntityDTO person, BaseEntityDTO shift,
            Boolean deleted) {
        ZaltaRoAccompanyWithDTO dto = new ZaltaRoAccompanyWithDTO();
        dto.setId(id);
        dto.setAccompanyWith(person);
        dto.setShift(shift);
        dto.setDeleted(deleted);
        return dto;
    }

    @Test
    public void synoRioLoadsLookupsAndSelectsInstitute() throws Exception {
        sql("INSERT INTO Department(id, name) VALUES(?, ?)", 1L, "Cardiology");
        // The Data table feeds getDepartments, while the Department table feeds getDepartmentLive.
        sql("INSERT INTO Data(id, name) VALUES(?, ?)", 2L, "Prescription");
        sql("INSERT INTO Territory(id, name) VALUES(?, ?)", 3L, "North");
        sql("INSERT INTO Anchor(id, name) VALUES(?, ?)", 4L, "City Hospital");
        SynoRioViewModel vm = viewModel(SynoRioViewModel.class);
        assertEquals("Cardiology", await(vm.getDepartmentLive()).get(0).getName());
        assertEquals("Prescription", await(vm.getDepartments()).get(0).getName());
        assertEquals("North", await(vm.getTerritories()).get(0).getName());
        assertEquals(Person.getAll(), await(vm.getPeopleList()));

        LiveData<Boolean> hasInstitute = vm.hasInstituteLive();
        // The flag is observed before selecting, so its later changes are delivered.
        hasInstitute.observeForever(value -> { });
        vm.selectInstitute(4L);
        idleUntil(() -> Boolean.TRUE.equals(hasInstitute.getValue()));
        assertEquals("City Hospital", vm.getInstitute().getValue().getName());
        // Clearing the selection must empty the institute and flip the flag to false.
        vm.selectInstitute(null);
        idleUntil(() -> Boolean.FALSE.equals(hasInstitute.getValue()));
        assertNull(vm.getInstitute().getValue());

        // the earlier institute's query no longer writes: a change to it leaves none selected
        SynoRioViewModel probe = viewModel(SynoRioViewModel.class);
        probe.selectInstitute(4L);
        await(probe.getInstitute());
        sql("UPDATE Anchor SET name = ? WHERE id = ?", "City Hospital North", 4L);
        ((DalveNoApplication) RuntimeEnvironment.getApplication()).getDatabase().getInvalidationTracker().refreshVersionsAsync();
        idleUntil(() -> "City Hospital North".equals(probe.getInstitute().getValue().getName()));
        // Extra idle rounds give a stale query of the first view model time to deliver; the
        // probe's update above shows the change was seen, so the first one staying null shows its
        // old source was detached.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertNull(vm.getInstitute().getValue());
    }

    @Test
    public void accompanyListsDoctorsOfMarketAndBuildsAndRemovesEntries() throws Exception {
        sql("INSERT INTO Doctor(id, name, marketId) VALUES(?, ?, ?)", 1L, "Dr. Rahman", 10L);
        sql("INSERT INTO Doctor(id, name, marketId) VALUES(?, ?, ?)", 2L, "Dr. Karim", 20L);
        sql("INSERT INTO Chemist(id, name) VALUES(?, ?)", 3L, "Lazz Pharma");
        sql("INSERT INTO Shift(id, name) VALUES(?, ?)", 4L, "Morning");
        ZaltaRoAccompanyViewModel vm = viewModel(ZaltaRoAccompanyViewModel.class);
        assertEquals("Lazz Pharma", await(vm.getChemistList()).get(0).getName());
        assertEquals("Morning", await(vm.getShiftList()).get(0).getName());
        // Only doctors in market 10 are listed, so doctor 2 in market 20 is left out.
        vm.loadStartEndPoint(10L);
        List<Doctor> doctors = await(vm.getDoctorList());
        assertEquals(1, doctors.size());
        assertEquals("Dr. Rahman", doctors.get(0).getName());

        ZaltaRoSummary day = new ZaltaRoSummary();
        // A summary with no accompany list gives null, not an empty list.
        assertNull(vm.buildAccompanyList(day));
        BaseEntityDTO person = ref(7L, "Nadia");
        BaseEntityDTO shift = ref(4L, "Morning");
        // Five entries: a null entry, one missing the person, one missing the shift, a complete
        // saved one, and a complete one without an id; only the last two are expected to survive,
        // in that order.
        day.setAccompanyWithList(Arrays.asList(null, accompany(5L, null, shift, null),
                accompany(6L, person, null, null), accompany(8L, person, shift, false),
                accompany(null, person, shift, null)));
        List<AccompanyItem> items = vm.buildAccompanyList(day);
        assertEquals(2, items.size());
        AccompanyItem saved = items.get(0);
        assertEquals(Long.valueOf(8L), saved.getId());
        assertEquals(Boolean.FALSE, saved.getDeleted());
        assertEquals("Nadia", saved.getName());
        assertEquals(Long.valueOf(4L), saved.getShiftId());
        assertEquals("Morning", saved.getShiftName());
        assertNull(items.get(1).getId());

        vm.setAccompanyList(items);
        // Removing index 1, the unsaved item, drops it from the list; removing the saved item at 0
        // keeps it but marks it deleted, leaving one item flagged true.
        vm.removeAccompany(1);
        vm.removeAccompany(0);
        assertEquals(1, vm.getAccompanyList().getValue().size());
        assertEquals(Boolean.TRUE, vm.getAccompanyList().getValue().get(0).getDeleted());
    }

    @Test
    public void detailsLoadLookupsAndMapPlan() throws Exception {
        sql("INSERT INTO Shift(id, name) VALUES(?, ?)", 4L, "Evening");
        sql("INSERT INTO TourType(id, name) VALUES(?, ?)", 5L, "Field work");
        sql("INSERT INTO TourPurpose(id, name) VALUES(?, ?)", 6L, "Promotion");
        ZaltaRoDetailsViewModel vm = viewModel(ZaltaRoDetailsViewModel.class);
        assertEquals("Evening", await(vm.getShiftList()).get(0).getName());
        assertEquals("Field work", await(vm.getTourTypeList()).get(0).getName());
        assertEquals("Promotion", await(vm.getPurposeList()).get(0).getName());

        ZaltaRoDTO plan = new ZaltaRoDTO();
        plan.setMarket(ref(9L, "Mirpur"));
        plan.setShift(ref(4L, "Evening"));
        plan.setTourType(ref(5L, "Field work"));
        plan.setTourPurpose(ref(6L, "Promotion"));
        // The mapped values are read right after the call with no idling, so the setter is
        // expected to fill them synchronously.
        vm.setZaltaRo(plan);
        assertEquals(Long.valueOf(9L), vm.getMarketLive().getValue().getId());
        assertEquals("Mirpur", vm.getMarketLive().getValue().getName());
        assertEquals(Long.valueOf(4L), vm.getShiftLive().getValue().getId());
        assertEquals("Field work", vm.getTourTypeLive().getValue().getName());
        assertEquals("Promotion", vm.getPurposeLive().getValue().getName());
        // The plan sets no note, and the note field is expected to hold an empty string rather
        // than null.
        assertEquals("", vm.getNoteLive().get());
    }

    /**
     * Builds a summary dated dayOffset days from now at the given hour and minute zero; a null
     * offset leaves the date unset. Idling lets the posted validity land before it is read.
     */
    private static Boolean validity(ZaltaRoStartEndViewModel vm, Integer dayOffset, int hour) {
        ZaltaRoSummary day = new ZaltaRoSummary();
        if (dayOffset != null) {
            Calendar date = Calendar.getInstance();
            date.add(Calendar.DAY_OF_MONTH, dayOffset);
            date.set(Calendar.HOUR_OF_DAY, hour);
            date.set(Calendar.MINUTE, 0);
            day.setDate(date);
        }
        vm.setZaltaRo(day);
        shadowOf(Looper.getMainLooper()).idle();
        return vm.getValidity().getValue();
    }

    @Test
    public void startEndValidityAndSetting() {
        ZaltaRoStartEndViewModel vm = viewModel(ZaltaRoStartEndViewModel.class);
        assertTrue(vm.isShowStartEndPoint());
        // Today at midnight is valid, yesterday at 23:00 is not, and a missing date is not.
        assertTrue(validity(vm, 0, 0));
        assertFalse(validity(vm, -1, 23));
        assertFalse(validity(vm, null, 0));
        // Validity for a null summary is false.
        vm.updateValidity(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(vm.getValidity().getValue());

        // The flag is written before a new view model is built from a new activity; with no stored
        // flag, the earlier one showed the points.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putBoolean("TOUR_PLAN_SHOW_START_POINT_END_POINT", false).commit();
        assertFalse(viewModel(ZaltaRoStartEndViewModel.class).isShowStartEndPoint());
    }
}
