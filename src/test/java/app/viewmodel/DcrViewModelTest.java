/*
 * Drives the visit-report view model against the app's real database and preferences under
 * Robolectric. Each test builds on rows seeded with raw SQL, creates a fresh view model, calls its
 * loaders and waits on its live data until the expected values appear. The tests cover settings
 * read at construction, doctor-driven queries for stock, chambers and institutes, brand-based
 * filtering, restoring a saved report, applying a visit plan, the submit state and the list
 * mutators.
 */
package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.generic.dto.SampleStockDTO;
import com.dalveno.generic.dto.UserDTO;
import com.google.gson.Gson;
import common.UserPreferences;
import d3.Brand;
import d3.Dcr;
import d3.SelectedBrand;
import helper.FeatureToggle;
import j3.ProductItem;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import model.AccompanyItem;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testutil.TestUtil;
import y2.DcrPlan;

@RunWith(RobolectricTestRunner.class)
public class DcrViewModelTest {
    private final DalveNoApplication app = (DalveNoApplication) RuntimeEnvironment.getApplication();

    private void sql(String sql, Object... args) {
        // Writes straight through the open helper, so the view model sees these rows only through
        // its own queries.
        app.getDatabase().getOpenHelper().getWritableDatabase().execSQL(sql, args);
    }

    private void config(String... keys) {
        // Each key is stored as true in the "config" preferences; commit writes synchronously, so
        // a view model built afterwards can read the flag, and a flag set mid-test stays for the
        // rest of that test.
        for (String key : keys) app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean(key, true).commit();
    }

    private DcrViewModel viewModel() {
        // A new store per call means the provider never hands back a cached instance, so each call
        // yields a separate view model with its own state.
        ViewModelStore store = new ViewModelStore();
        return new ViewModelProvider(() -> store, new ViewModelProvider.AndroidViewModelFactory(app))
                .get(DcrViewModel.class);
    }

    private static <T> void await(LiveData<T> live, Predicate<T> check) {
        // Observing forever keeps the live data active so its source keeps producing values; the
        // observer is never removed.
        live.observeForever(v -> { });
        TestUtil.idleUntil(() -> check.test(live.getValue()));
    }

    private static <T> Predicate<List<T>> is(Function<T, Object> key, Object... expected) {
        // Maps each element through the key and compares the result with the expected values in
        // order; a null list fails, so await keeps waiting until data arrives.
        return list -> list != null && list.stream().map(key).collect(Collectors.toList()).equals(List.of(expected));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void seed() {
        // Fixture: brands 1 to 3; options of four types for brands 1 and 2 only, named type plus
        // brand id, such as GIFT1; doctors 7 and 8; stock for doctor 7 in brands 2 and 3 and none
        // for 8; chambers 20 and 21 of doctor 7 and 22 of doctor 8; brand 1 linked to chambers 21
        // and 22; institute 30 for doctor 7 and 31 for doctor 8.
        for (Object[] row : new Object[][] {{1, "Alpha"}, {2, "Beta"}, {3, "Gamma"}})
            sql("INSERT INTO Brand (id, name) VALUES (?, ?)", row);
        for (String type : new String[] {"GIFT", "JOURNAL", "OTHER", "PPM"})
            for (int brand = 1; brand <= 2; brand++)
                sql("INSERT INTO BrandOption (brandId, type, name) VALUES (?, ?, ?)", brand, type, type + brand);
        sql("INSERT INTO Anchor (id, name) VALUES (?, ?), (?, ?)", 7, "Dr Seven", 8, "Dr Eight");
        sql("INSERT INTO Stock (doctorId, brandId) VALUES (?, ?), (?, ?)", 7, 2, 7, 3);
        sql("INSERT INTO Chamber (id, doctorId, name) VALUES (?, ?, ?), (?, ?, ?), (?, ?, ?)",
                20, 7, "North", 21, 7, "South", 22, 8, "East");
        sql("INSERT INTO BrandList (brandId, chamberId, chamberName) VALUES (?, ?, ?), (?, ?, ?)",
                1, 21, "South", 1, 22, "East");
        sql("INSERT INTO Institute (id, doctorId, name) VALUES (?, ?, ?), (?, ?, ?)", 30, 7, "General", 31, 8, "City");
    }

    @Test
    public void constructorReadsSettingsFlagsAndUserMarkets() throws Exception {
        config("ALLOW_ALL_PRODUCTS_TO_BE_PROMOTED", "DCR_BRAND_REQUIRED");
        app.getSharedPreferences(FeatureToggle.PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean("VIEW_SAMPLE_STOCK", false).commit();
        // The market list holds one entry with a null market and one null entry; both are expected
        // to be skipped, leaving markets 5 and 6 in order.
        UserPreferences.saveUser(app, new Gson().fromJson(
                "{\"userMarketList\":[{\"market\":{\"id\":5}},{\"market\":null},null,{\"market\":{\"id\":6}}]}", UserDTO.class));
        DcrViewModel vm = viewModel();
        assertTrue(vm.isAllowAllProducts());
        assertTrue(vm.isDcrBrandRequired());
        assertFalse(vm.isDcrChamberRequired());
        assertFalse(vm.isViewSampleStock());
        // The market ids have no getter here, so the private field is read by reflection.
        Field markets = DcrViewModel.class.getDeclaredField("marketIds");
        markets.setAccessible(true);
        assertEquals(List.of(5L, 6L), markets.get(vm));
        // Two view models built one after the other must get different report numbers.
        assertTrue(vm.getDcrNumber() != null && !vm.getDcrNumber().equals(viewModel().getDcrNumber()));

        // With no brand chosen, the gift and other option lists hold one option per brand that has
        // options, which is brands 1 and 2.
        await(vm.getBrandOptions(), is(o -> o.name, "GIFT1", "GIFT2"));
        await(vm.getOtherBrands(), is(o -> o.name, "OTHER1", "OTHER2"));
        await(vm.getGiftAvailable(), Boolean.TRUE::equals);
        await(vm.getSampleAvailable(), Boolean.FALSE::equals);
    }

    @Test
    public void selectDoctorLoadsStockChambersAndInstitutes() throws InterruptedException {
        DcrViewModel vm = viewModel();
        vm.selectDoctor(7L);
        await(vm.getDoctorSelection(), d -> d != null && d.getId() == 7L);
        await(vm.getDoctorValid(), Boolean.TRUE::equals);
        await(vm.getStockLoaded(), Boolean.TRUE::equals);
        vm.loadChambers();
        // Only doctor 7's chambers, 20 and 21, out of the three seeded.
        await(vm.getChambers(), is(c -> c.id, 20L, 21L));
        vm.loadInstituteData();
        await(vm.getInstitutesLive(), is(i -> i.id, 30L));

        SelectedBrand brand = new SelectedBrand();
        brand.setBrandId(1L);
        vm.setBrand(brand);
        // Lets the brand selection land on the main looper before the next load reads it.
        idle();
        vm.loadChambers();
        // With brand 1 chosen, chambers narrow to those linked to it and owned by doctor 7: of 21
        // and 22 only 21 remains.
        await(vm.getChambers(), is(c -> c.id, 21L));
        vm.selectDoctor(null);
        vm.loadChambers();
        // With no doctor the brand link alone decides, giving chambers 22 and 21, expected with
        // East first although South was inserted first.
        await(vm.getChambers(), is(c -> c.name, "East", "South"));
        vm.loadInstituteData();

        // the first doctor's queries no longer write: a change to their tables leaves what is shown
        DcrViewModel probe = viewModel();
        probe.selectDoctor(7L);
        await(probe.getDoctorSelection(), d -> d != null);
        probe.loadChambers();
        probe.loadInstituteData();
        sql("INSERT INTO Chamber (id, doctorId, name) VALUES (?, ?, ?)", 23, 7, "West");
        sql("INSERT INTO Institute (id, doctorId, name) VALUES (?, ?, ?)", 32, 7, "Central");
        sql("UPDATE Anchor SET name = ? WHERE id = ?", "Dr Seven Sr", 7);
        // Makes Room's invalidation tracker check table versions now, so the probe's queries rerun
        // and pick up the new chamber, institute and name.
        app.getDatabase().getInvalidationTracker().refreshVersionsAsync();
        await(probe.getChambers(), is(c -> c.id, 20L, 21L, 23L));
        // The new institute comes first: Central is expected before General.
        await(probe.getInstitutesLive(), is(i -> i.id, 32L, 30L));
        await(probe.getDoctorSelection(), d -> "Dr Seven Sr".equals(d.getName()));
        // Main-looper idling plus real sleeps give any stale query of the first view model time to
        // deliver before its values are checked.
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(10);
        }
        // The probe's updates prove the tables were invalidated, so the first view model keeping a
        // null doctor, null institutes and its brand-only chambers shows its doctor-7 sources were
        // detached.
        assertNull(vm.getDoctorSelection().getValue());
        assertNull(vm.getInstitutesLive().getValue());
        assertEquals(List.of("East", "South"), vm.getChambers().getValue().stream().map(c -> c.name).collect(Collectors.toList()));
    }

    @Test
    public void giftBrandsComeFromStockOrAllBrands() {
        DcrViewModel vm = viewModel();
        vm.selectDoctor(7L);
        await(vm.getStockLoaded(), Boolean.TRUE::equals);
        vm.loadGiftBrands();
        // Doctor 7 has stock, so gift brands are exactly the stocked brands 2 and 3, and the brand
        // list matches.
        await(vm.getGiftBrands(), is(b -> b.id, 2L, 3L));
        vm.loadBrands();
        await(vm.getBrands(), is(b -> b.id, 2L, 3L));

        DcrViewModel noStock = viewModel();
        noStock.selectDoctor(8L);
        // Doctor 8 has no stock rows, so stockLoaded is false and gift brands fall back to all
        // three brands.
        await(noStock.getStockLoaded(), Boolean.FALSE::equals);
        noStock.loadGiftBrands();
        await(noStock.getGiftBrands(), is(b -> b.id, 1L, 2L, 3L));

        // Set after the earlier view models were built; the new one below sees it, and with it
        // doctor 7 gets all three brands despite having stock in only two.
        config("ALLOW_ALL_BRANDS_TO_BE_PROMOTED");
        DcrViewModel allBrands = viewModel();
        allBrands.selectDoctor(7L);
        await(allBrands.getStockLoaded(), Boolean.TRUE::equals);
        allBrands.loadGiftBrands();
        await(allBrands.getGiftBrands(), is(b -> b.id, 1L, 2L, 3L));
    }

    @Test
    public void filteredLoadersUseTheChosenBrands() {
        DcrViewModel vm = viewModel();
        Brand brand = new Brand();
        brand.id = 2L;
        vm.setBrands(List.of(brand));
        // The brand list must settle before the filtered loaders read it; each loader then keeps
        // only the options of brand 2.
        idle();
        vm.loadBrandOptionsFiltered();
        vm.loadJournalOptionsFiltered();
        vm.loadOtherOptionsFiltered();
        vm.loadPpmOptionsFiltered();
        await(vm.getBrandOptions(), is(o -> o.name, "GIFT2"));
        await(vm.getJournalBrands(), is(o -> o.name, "JOURNAL2"));
        await(vm.getOtherBrands(), is(o -> o.name, "OTHER2"));
        await(vm.getPpmBrands(), is(o -> o.name, "PPM2"));
    }

    @Test
    public void fillFromDcrRestoresTheForm() {
        DcrViewModel vm = viewModel();
        SelectedBrand earlier = new SelectedBrand();
        earlier.setBrandId(2L);
        vm.setBrand(earlier);
        DcrPlan second = new DcrPlan();
        vm.setSecondPlan(second);
        Dcr dcr = new Dcr();
        dcr.doctorId = 7L;
        dcr.dcrNumber = "D-1";
        // One day after the epoch in milliseconds, which the visit calendar must carry unchanged.
        dcr.visitDate = 86_400_000L;
        dcr.visitPlanId = 3L;
        dcr.shiftId = 4L;
        dcr.instituteId = 30L;
        dcr.chamberId = 21L;
        // Visit details, brands and gift products arrive as JSON strings that the fill turns into
        // typed lists; sample products are left unset and that list stays null.
        dcr.visitDetails = "[{\"id\":5,\"name\":\"Ann\"}]";
        dcr.brands = "[{\"id\":1,\"name\":\"Alpha\"}]";
        dcr.giftProducts = "[{\"product\":{\"id\":10,\"name\":\"Pen\"},\"quantity\":2}]";
        dcr.notes = "met";
        dcr.latitude = 23.8;
        dcr.firstPlan = "{\"day\":1}";
        // The brand chosen before filling is expected to survive: the selection stays on brand 2
        // although the report's brand list holds brand 1.
        vm.fillFromDcr(dcr);
        // Posted values need the main looper to run before they can be read.
        idle();

        assertEquals(Long.valueOf(7), vm.getDoctorId());
        assertEquals("D-1", vm.getDcrNumber());
        assertEquals(86_400_000L, vm.getVisitCalendar().getTimeInMillis());
        assertEquals(Long.valueOf(3), vm.getVisitPlanLive().getValue().id);
        assertEquals(Long.valueOf(4), vm.getSelectedShiftLive().getValue().getId());
        assertEquals(Long.valueOf(30), vm.getInstituteLive().getValue().getId());
        assertEquals(Long.valueOf(2), vm.getBrandSelected().getValue().getBrandId());
        assertEquals(Long.valueOf(21), vm.getChamberSelected().getValue().id);
        assertEquals("Ann", vm.getVisitDetailsLive().getValue().get(0).getName());
        assertEquals("Alpha", vm.getBrands().getValue().get(0).name);
        ProductItem gift = vm.getGiftProductsLive().getValue().get(0);
        assertEquals("Pen", gift.product.name);
        assertEquals(Integer.valueOf(2), gift.quantity);
        assertNull(vm.getSampleProductsLive().getValue());
        assertEquals("met", vm.getNotesField().get());
        assertEquals(23.8, vm.getLatitude(), 0);
        assertEquals("{\"day\":1}", vm.getFirstPlan().json);
        // Plans the report does not carry are left as they were: the second plan stays the same
        // object and the third stays null.
        assertSame(second, vm.getSecondaryPlan());
        assertNull(vm.getThirdPlan());
    }

    @Test
    public void applyVisitPlanFillsBrandsAndProductsByFlags() {
        DcrViewModel vm = viewModel();
        List<ProductItem> journal = new ArrayList<>();
        vm.setJournalProducts(journal);
        // The brand list has a null entry and the product list has an entry without a product and
        // a null entry; only the real brand and the two real products are expected to come
        // through.
        vm.applyVisitPlan(new Gson().fromJson("{\"visitPlanBrandList\":[{\"brand\":{\"id\":1,\"name\":\"Alpha\"}},null],"
                + "\"visitPlanProductList\":[{\"product\":{\"id\":10,\"name\":\"Pen\",\"gift\":true,\"sample\":true},\"quantity\":3},"
                + "{\"product\":{\"id\":16,\"ppm\":true,\"journal\":false},\"quantity\":1},{\"quantity\":9},null]}",
                DoctorVisitPlanDTO.class));
        idle();
        assertEquals("Alpha", vm.getBrands().getValue().get(0).name);
        assertEquals(1, vm.getBrands().getValue().size());
        ProductItem pen = vm.getGiftProductsLive().getValue().get(0);
        assertEquals(Integer.valueOf(3), pen.quantity);
        assertEquals(Long.valueOf(10), pen.product.id);
        // Pen is flagged both gift and sample, so the one item lands in both lists; product 16 is
        // flagged ppm only.
        assertEquals(List.of(pen), vm.getGiftProductsLive().getValue());
        assertEquals(List.of(pen), vm.getSampleProductsLive().getValue());
        assertEquals(Long.valueOf(16), vm.getPpmProductsLive().getValue().get(0).product.id);
        // No product is a journal product, so the journal list set earlier remains the same
        // instance.
        assertSame(journal, vm.getJournalProductsLive().getValue());
    }

    @Test
    public void submitStateVisitDetailsAndStockMerges() {
        DcrViewModel vm = viewModel();
        vm.setFirstPlan(new DcrPlan());
        vm.updateSubmitState();
        idle();
        // Submit stays off with only the first plan, and still off with the visit id and second
        // plan added; it turns on once the report id is set too.
        assertFalse(vm.getSubmitEnabled().getValue());
        vm.setVisitId(1L);
        vm.setSecondPlan(new DcrPlan());
        vm.updateSubmitState();
        idle();
        assertFalse(vm.getSubmitEnabled().getValue());
        vm.setDcrId(2L);
        vm.updateSubmitState();
        idle();
        assertTrue(vm.getSubmitEnabled().getValue());

        AccompanyItem first = new AccompanyItem();
        AccompanyItem second = new AccompanyItem();
        vm.setVisitDetails(new ArrayList<>(List.of(first, second)));
        // Indexes 2 and -1 fall outside the two-item list and are expected to change nothing.
        vm.removeVisitDetail(2);
        vm.removeVisitDetail(-1);
        assertEquals(List.of(first, second), vm.getVisitDetailsLive().getValue());
        vm.removeVisitDetail(0);
        assertEquals(List.of(second), vm.getVisitDetailsLive().getValue());
        vm.setVisitDetails(null);
        // With a null list a removal must neither throw nor create a list.
        vm.removeVisitDetail(0);
        assertNull(vm.getVisitDetailsLive().getValue());

        // The adder and getter lists are paired by index, so their orders must match.
        List<BiConsumer<DcrViewModel, List<SampleStockDTO>>> adders = List.of(
                DcrViewModel::addSampleStock, DcrViewModel::addPromoStock, DcrViewModel::addGiftStock, DcrViewModel::addTodayStock);
        List<Function<DcrViewModel, LiveData<List<SampleStockDTO>>>> lists = List.of(
                DcrViewModel::getSampleStock, DcrViewModel::getPromoStock, DcrViewModel::getGiftStock, DcrViewModel::getTodayStock);
        for (int i = 0; i < adders.size(); i++) {
            SampleStockDTO a = new SampleStockDTO();
            SampleStockDTO b = new SampleStockDTO();
            adders.get(i).accept(vm, List.of(a));
            adders.get(i).accept(vm, List.of(b));
            // Each adder appends to what is already held instead of replacing it: adding a, then
            // b, gives [a, b].
            assertEquals(List.of(a, b), lists.get(i).apply(vm).getValue());
        }
    }
}
