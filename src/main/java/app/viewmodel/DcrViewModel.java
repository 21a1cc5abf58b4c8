/*
 * Holds the state of one DCR entry screen. It reads configuration flags and the user's market ids
 * once at construction, exposes database-backed lists as LiveData, and keeps the current visit
 * plan, shift, chamber, doctor, brand and institute selections. Derived lists (gift, journal,
 * other and PPM options, chambers, institutes, doctors) live in MediatorLiveData fields that
 * setSource re-points at a new query each time a load method runs. Selecting a doctor feeds
 * doctorIdInput, whose switchMap re-queries stock, and that result steers loadGiftBrands and
 * loadBrands; the filtered option loaders then read the current brands value, so doctor, then
 * brands, then options gives fresh results. fillFromDcr and applyVisitPlan prefill the same fields
 * from a saved record or a visit plan, and updateSubmitState decides from the plans and their ids
 * whether submitting is allowed.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.DoctorVisitPlanBrandDTO;
import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.generic.dto.DoctorVisitPlanProductDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.SampleStockDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.UserMarketDTO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import entity.Anchor;
import d3.Brand;
import d3.BrandOption;
import entity.Chemist;
import d3.Dcr;
import entity.Doctor;
import d3.Institute;
import d3.SelectedBrand;
import entity.Shift;
import d3.Visit;

import f3.BrandListMapper;
import f3.BrandMapper;
import f3.ChamberListMapper;
import f3.ProductMapper;

import j3.Chamber;
import j3.ProductItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.ObjectUtils;

import config.ConfigReader;
import helper.FeatureToggle;
import common.UserPreferences;

import repository.AnchorRepository;
import p3.AvailabilityRepository;
import p3.BrandDao;
import p3.BrandListRepository;
import p3.BrandRepository;
import p3.ChamberRepository;
import dao.ChemistDao;
import p3.DcrOptionDao;
import p3.InstituteRepository;
import dao.ShiftDao;
import dao.StartEndPointRepository;
import p3.StockRepository;
import p3.VisitDao;

import enums.ConfigKey;
import constant.FeatureFlag;
import w2.ProductType;

import model.AccompanyItem;
import y2.DcrPlan;

/**
 * Extends AndroidViewModel so the constructor and loadDoctors can reach the Application. Field
 * initializers run before the constructor body, including the sources map and the doctor, brand
 * and institute mediators, which is why the constructor's load calls can already use them.
 */
public class DcrViewModel extends AndroidViewModel {

    /**
     * Bound through getNotesField for two-way data binding. setNotes and fillFromDcr write it with
     * set, which notifies bound views at once rather than posting.
     */
    private final ObservableField<String> notes = new ObservableField<>();
    private String dcrNumber, remark;
    /**
     * Plain flags with no side effects. Nothing in this class reads dirty or autoSaved apart from
     * their getters, so callers decide when they change.
     */
    private boolean dirty, autoSaved;
    private AppDatabase database;
    private boolean viewInstituteDepartment;

    /**
     * Each of these flags is read once in the constructor, so a later change in the stored
     * configuration is not seen until a new view model is created. The pairs of load and Filtered
     * methods below pick their branch from them.
     */
    private boolean allowAllBrands, allowAllProducts, giftIndependent, allowPromisedBrand;
    private boolean dcrDoctorRequired, dcrInstituteRequired, dcrChamberRequired, dcrDoctorOrInstituteRequired, dcrChamberOrInstituteRequired;
    private boolean allowAllPpm, allowAllJournal;
    private boolean dcrBrandRequired, checkStockForSample, sampleGiftImageMandatory, dcrImageMandatory, viewSampleStock;

    /**
     * setVisitType accepts any int without a range check. isVisitTypeOther is true for the value 3
     * alone, so the default 0 counts as not other.
     */
    private int visitType = 0;
    /** The one source that feeds each mediator now; the load methods replace it. */
    private final Map<MediatorLiveData<?>, LiveData<?>> sources = new HashMap<>();

    private LiveData<List<SelectedBrand>> brandsLive;

    /**
     * Set to the current time at construction. getVisitCalendar hands out this same Calendar
     * object, so a caller that changes it also changes the view model's visit date.
     */
    private Calendar visitDate;
    private LiveData<List<Visit>> visitsLive;
    private MutableLiveData<Visit> selectedVisit;
    private LiveData<List<Shift>> shiftsLive;
    private MutableLiveData<Shift> selectedShift;
    private MutableLiveData<Chamber> selectedChamber;
    private LiveData<List<Chemist>> chemistsLive;
    private MediatorLiveData<List<Doctor>> doctorsLive;
    private MutableLiveData<List<AccompanyItem>> visitDetailsLive;
    private LiveData<Boolean> promoAvailable;
    private LiveData<Boolean> giftAvailable;
    private LiveData<Boolean> journalAvailable;
    private LiveData<Boolean> sampleAvailable;
    private LiveData<Boolean> ppmAvailable;
    private LiveData<Boolean> otherAvailable;
    /**
     * Kept apart from instituteLive: setInstitute and fillFromDcr leave this id alone, and it
     * changes through setSelectedInstituteId alone.
     */
    private Long selectedInstituteId;

    /**
     * Rebuilt by loadUserMarkets from the stored user; it holds market ids and never null entries.
     */
    private List<Long> marketIds = new ArrayList<>();
    private StockRepository repository;
    private MediatorLiveData<List<Brand>> giftBrands;
    private MediatorLiveData<List<BrandOption>> brandOptions;
    private MutableLiveData<List<ProductItem>> giftProducts;
    private MediatorLiveData<List<BrandOption>> journalBrands;
    private MutableLiveData<List<ProductItem>> journalProducts;
    private MediatorLiveData<List<BrandOption>> otherBrands;
    private MutableLiveData<List<ProductItem>> sampleProducts;
    private MediatorLiveData<List<BrandOption>> ppmBrands;
    private MutableLiveData<List<ProductItem>> ppmProducts;

    /**
     * Input of the stockLoaded switchMap. selectDoctor writes it with postValue, so its value, and
     * the stock query it starts, change on the main thread some time after that call returns. A
     * getValue right after selectDoctor can still show the previous id.
     */
    private final MutableLiveData<Long> doctorIdInput = new MutableLiveData<>();
    /**
     * Fed by at most one AnchorRepository query at a time through setSource. doctorValid,
     * loadChambers and loadInstituteData all read it.
     */
    private MediatorLiveData<Anchor> doctorLive = new MediatorLiveData<>();

    /**
     * Like any Transformations.map, this emits only while it has an active observer and only after
     * doctorLive has a value. Before the first doctor arrives it holds no value at all, not false.
     */
    private LiveData<Boolean> doctorValid =
            Transformations.map(doctorLive, DcrViewModel::hasValidDoctor);

    private MutableLiveData<SelectedBrand> brandLive = new MutableLiveData<>();
    private LiveData<Boolean> brandValid =
            Transformations.map(brandLive, DcrViewModel::hasValidBrand);

    /**
     * Neither mediator is left stale when its required selection is missing: loadChambers posts
     * null to chambers and loadInstituteData sets null on institutesLive.
     */
    private MediatorLiveData<List<Chamber>> chambers = new MediatorLiveData<>();
    private MediatorLiveData<List<Institute>> institutesLive = new MediatorLiveData<>();
    private MutableLiveData<Institute> instituteLive = new MutableLiveData<>();
    private final LiveData<Boolean> instituteValid =
            Transformations.map(instituteLive, DcrViewModel::hasValidInstitute);

    /**
     * Declared as a mediator but never handed to setSource; it gets values only through
     * setSampleBrands, so it behaves like a plain MutableLiveData.
     */
    private MediatorLiveData<List<Brand>> sampleBrands;

    /**
     * These four lists are written with setValue, so their setters and add methods must run on the
     * main thread, unlike the product setters, which post.
     */
    private MutableLiveData<List<SampleStockDTO>> sampleStock;
    private MutableLiveData<List<SampleStockDTO>> promoStock;
    private MutableLiveData<List<SampleStockDTO>> giftStock;
    private MutableLiveData<List<SampleStockDTO>> todayStock;

    private MutableLiveData<String> statusText = new MutableLiveData<>();
    private MutableLiveData<String> infoText = new MutableLiveData<>();
    /**
     * updateSubmitState checks firstPlan against visitId and secondPlan against dcrId. thirdPlan
     * is stored and returned but plays no part in the submit decision.
     */
    private DcrPlan firstPlan;
    private DcrPlan secondPlan;
    private DcrPlan thirdPlan;
    /**
     * Separate from doctorIdInput and doctorLive. setDoctorId and fillFromDcr change this id
     * without starting any query, and selectDoctor leaves it as it is.
     */
    private Long doctorId;
    private Double latitude;
    private Double longitude;
    private Long visitId;
    /**
     * Has no value until updateSubmitState or disableSubmit first runs, so observers see nothing,
     * not false, before then.
     */
    private MutableLiveData<Boolean> canSubmit = new MutableLiveData<>();
    private MutableLiveData<Boolean> savedState = new MutableLiveData<>();
    private Long dcrId;

    public LiveData<Boolean> stockLoaded;

    public DcrViewModel(Application app) {
        super(app);
        // stockLoaded re-runs loadStockByDoctor for every id pushed into doctorIdInput. It stays
        // without a value until selectDoctor is first called with a non-null id, so repository
        // being assigned further down is not a problem.
        stockLoaded = Transformations.switchMap(doctorIdInput, this::loadStockByDoctor);
        // A fresh number for a new record. fillFromDcr and setDcrNumber overwrite it when an
        // existing record is edited.
        dcrNumber = ObjectUtils.newDcrNumber(app.getApplicationContext());
        // The cast requires the Application to be a DalveNoApplication; any other Application
        // subclass fails here with a ClassCastException.
        this.database = ((DalveNoApplication) app).getDatabase();

        // toggles & config
        loadViewInstituteFlag(app.getApplicationContext());
        // Reads the stored user once, so market ids added to the user later are not picked up by
        // this instance.
        loadUserMarkets(app.getApplicationContext());
        allowAllBrands = ConfigReader.isEnabled(app.getApplicationContext(), ConfigKey.ALLOW_ALL_BRANDS_TO_BE_PROMOTED);
        allowAllProducts = ConfigReader.isEnabled(app.getApplicationContext(), ConfigKey.ALLOW_ALL_PRODUCTS_TO_BE_PROMOTED);
        giftIndependent = ConfigReader.isEnabled(app.getApplicationContext(), ConfigKey.SELECT_GIFT_ITEMS_INDEPENDENTLY_WITHOUT_SELECTING_BRAND);
        allowPromisedBrand = ConfigReader.isEnabled(app.getApplicationContext(), ConfigKey.DOCTOR_VISIT_ALLOW_PROMISED_BRAND);
        dcrDoctorRequired = ConfigReader.isEnabled(app.getApplicationContext(), ConfigKey.DCR_DOCTOR_REQUIRED);
        dcrInstituteRequired = ConfigReader.isEnabled(app.getApplicationContext(), ConfigKey.DCR_INSTITUTE_REQUIRED);
        dcrChamberRequired = ConfigReader.isEnabled(app.getApplicationContext(), ConfigKey.DCR_CHAMBER_REQUIRED);
        dcrDoctorOrInstituteRequired = ConfigReader.isEnabled(app.getApplicationContext(), ConfigKey.DCR_DOCTOR_OR_INSTITUTE_REQUIRED);
        dcrChamberOrInstituteRequired = ConfigReader.isEnabled(app.getApplicationContext(), ConfigKey.DCR_CHAMBER_OR_INSTITUTE_REQUIRED);
        allowAllPpm = ConfigReader.isEnabled(app.getApplicationContext(), ConfigKey.ALLOW_ALL_PPM_TO_BE_PROMOTED);
        allowAllJournal = ConfigReader.isEnabled(app.getApplicationContext(), ConfigKey.ALLOW_ALL_JOURNAL_TO_BE_PROMOTED);
        dcrBrandRequired = ConfigReader.isEnabled(app.getApplicationContext(), ConfigKey.DCR_BRAND_REQUIRED);
        checkStockForSample = ConfigReader.isEnabled(app.getApplicationContext(), ConfigKey.CHECK_STOCK_FOR_SAMPLE);
        sampleGiftImageMandatory = ConfigReader.isEnabled(app.getApplicationContext(), ConfigKey.DCR_SAMPLE_GIFT_IMAGE_MANDATORY);
        dcrImageMandatory = ConfigReader.isEnabled(app.getApplicationContext(), ConfigKey.DCR_IMAGE_IS_MANDATORY_FOR_ALL_DCR);
        viewSampleStock = FeatureToggle.isEnabled(app.getApplicationContext(), FeatureFlag.VIEW_SAMPLE_STOCK);

        // These repository lists are obtained once and never swapped, unlike the mediator-backed
        // lists further down.
        this.brandsLive = BrandRepository.getInstance(database).getAll();

        visitDate = Calendar.getInstance();
        this.visitsLive = VisitDao.getInstance(database).getAll();
        this.selectedVisit = new MutableLiveData<>();
        this.shiftsLive = ShiftDao.getInstance(database).getAll();
        this.selectedShift = new MutableLiveData<>();
        // No doctor or brand has been chosen yet, so this takes the last branch of loadChambers
        // and posts null to chambers. loadChambers does not touch selectedChamber, so that field
        // can be created afterwards.
        loadChambers();
        this.selectedChamber = new MutableLiveData<>();
        this.chemistsLive = ChemistDao.getInstance(database).getAll();
        this.doctorsLive = new MediatorLiveData<>();
        visitDetailsLive = new MutableLiveData<>();
        AvailabilityRepository availabilityRepository = AvailabilityRepository.getInstance(database);
        promoAvailable = availabilityRepository.isAvailable(ProductType.PROMO);
        giftAvailable = availabilityRepository.isAvailable(ProductType.GIFT);
        journalAvailable = availabilityRepository.isAvailable(ProductType.JOURNAL);
        sampleAvailable = availabilityRepository.isAvailable(ProductType.SAMPLE);
        ppmAvailable = availabilityRepository.isAvailable(ProductType.PPM);
        otherAvailable = availabilityRepository.isAvailable(ProductType.OTHER);

        // Assigned after stockLoaded is built; loadStockByDoctor reads this field only when the
        // first doctor id arrives.
        this.repository = StockRepository.getInstance(database);
        this.giftBrands = new MediatorLiveData<>();
        // Each mediator is created before its load method runs, because setSource calls
        // removeSource and addSource on the mediator it is given. If a load call's flags rule out
        // the unfiltered query, its mediator stays without a source until the matching Filtered
        // method runs.
        this.brands = new MediatorLiveData<>();
        this.brandOptions = new MediatorLiveData<>();
        loadBrandOptions();
        this.giftProducts = new MutableLiveData<>();
        this.journalBrands = new MediatorLiveData<>();
        loadJournalBrands();
        this.journalProducts = new MutableLiveData<>();
        this.otherBrands = new MediatorLiveData<>();
        loadOtherBrands();
        this.sampleProducts = new MutableLiveData<>();
        this.ppmBrands = new MediatorLiveData<>();
        loadPpmBrands();
        this.ppmProducts = new MutableLiveData<>();
        this.sampleBrands = new MediatorLiveData<>();

        this.sampleStock = new MutableLiveData<>();
        this.promoStock = new MutableLiveData<>();
        this.giftStock = new MutableLiveData<>();
        this.todayStock = new MutableLiveData<>();
    }

    /**
     * A null Anchor counts as invalid, and so does one whose getId() is null. The same pattern applies
     * to brand (getBrandId()) and institute (getId()).
     */
    private static Boolean hasValidDoctor(Anchor d) {
        return d != null && d.getId() != null;
    }

    private static Boolean hasValidBrand(SelectedBrand b) {
        return b != null && b.getBrandId() != null;
    }

    private static Boolean hasValidInstitute(Institute inst) {
        return inst != null && inst.getId() != null;
    }

    /**
     * switchMap calls this for each new doctor id and stops observing the previous hasStock
     * LiveData, so stockLoaded carries the latest doctor's result alone.
     */
    private LiveData loadStockByDoctor(Long doctorId) {
        return repository.hasStock(doctorId);
    }

    public LiveData<Boolean> getStockLoaded() {
        return stockLoaded;
    }

    private void loadViewInstituteFlag(Context context) {
        this.viewInstituteDepartment =
                FeatureToggle.isEnabled(context, FeatureFlag.VIEW_INSTITUTE_DEPARTMENT);
    }

    /**
     * Clearing first makes repeated calls replace the list instead of appending to it. An entry is
     * skipped when it, its market or the market id is null; for example, entries with market id 5,
     * a null entry, a null market and market id 7 yield [5, 7].
     */
    private void loadUserMarkets(Context context) {
        UserDTO dto = UserPreferences.getUser(context);
        marketIds.clear();
        if (dto != null) {
            List<UserMarketDTO> list = dto.getUserMarketList();
            if (ObjectUtils.isNotEmpty(list)) {
                for (UserMarketDTO item : list) {
                    if (item == null) continue;
                    BaseEntityDTO market = item.getMarket();
                    if (market != null && market.getId() != null)
                        marketIds.add(market.getId());
                }
            }
        }
    }

    public boolean isVisitTypeOther() {
        return visitType == 3;
    }

    /**
     * Starts from ObjectUtils.newDcrNumber in the constructor and is replaced by setDcrNumber and
     * fillFromDcr.
     */
    public String getDcrNumber() {
        return dcrNumber;
    }

    public Long getDoctorId() {
        return doctorId;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Long getVisitId() {
        return visitId;
    }

    public Long getDcrId() {
        return dcrId;
    }

    public void setDcrNumber(String dcrNumber) {
        this.dcrNumber = dcrNumber;
    }

    public int getVisitType() {
        return visitType;
    }

    public void setVisitType(int visitType) {
        this.visitType = visitType;
    }

    public LiveData<List<SelectedBrand>> getBrandsLive() {
        return brandsLive;
    }

    public LiveData<List<Brand>> getGiftBrands() {
        return giftBrands;
    }

    // Brands limited to the stock of the selected doctor unless all brands may be promoted
    public void loadGiftBrands() {
        // The branch is chosen once per call from allowAllBrands and stockLoaded. The stock branch
        // reads doctorIdInput at call time, so selectDoctor must have run first. Each call
        // replaces the source of the call before.
        if (!allowAllBrands && !ObjectUtils.isFalse(stockLoaded.getValue())) {
            StockRepository stockRepository = StockRepository.getInstance(database);
            setSource(giftBrands, stockRepository.getBrands(doctorIdInput.getValue()));
        } else {
            BrandDao brandDao = BrandDao.getInstance(database);
            setSource(giftBrands, brandDao.getAll());
        }
    }

    public LiveData<List<BrandOption>> getBrandOptions() {
        return brandOptions;
    }

    /**
     * This and loadBrandOptionsFiltered test opposite conditions, so for any pair of flag values
     * exactly one of them attaches a source and the other does nothing. The journal, other and PPM
     * pairs below follow the same rule with their own flags.
     */
    public void loadBrandOptions() {
        if (allowAllProducts || giftIndependent) {
            DcrOptionDao dao = DcrOptionDao.getInstance(database);
            setSource(brandOptions, dao.getGiftProducts());
        }
    }

    public void loadBrandOptionsFiltered() {
        if (!allowAllProducts && !giftIndependent) {
            DcrOptionDao dao = DcrOptionDao.getInstance(database);
            // Reads brands at call time, and the query is not re-run when brands later changes.
            // setBrands posts its value, so call this again once the new brand list has arrived.
            setSource(brandOptions, dao.getGiftProducts(brands.getValue()));
        }
    }

    public LiveData<List<ProductItem>> getGiftProductsLive() {
        return giftProducts;
    }

    /**
     * postValue can be called from any thread; the list reaches observers on the main thread
     * later, and if two posts happen before that, observers receive the last one.
     */
    public void setGiftProducts(List<ProductItem> giftProducts) {
        this.giftProducts.postValue(giftProducts);
    }

    public LiveData<List<BrandOption>> getJournalBrands() {
        return journalBrands;
    }

    public void loadJournalBrands() {
        if (allowAllProducts || allowAllJournal) {
            DcrOptionDao dao = DcrOptionDao.getInstance(database);
            setSource(journalBrands, dao.getJournalProducts());
        }
    }

    public void loadJournalOptionsFiltered() {
        if (!allowAllProducts && !allowAllJournal) {
            DcrOptionDao dao = DcrOptionDao.getInstance(database);
            setSource(journalBrands, dao.getJournalProducts(brands.getValue()));
        }
    }

    public LiveData<List<ProductItem>> getJournalProductsLive() {
        return journalProducts;
    }

    public void setJournalProducts(List<ProductItem> journalProducts) {
        this.journalProducts.postValue(journalProducts);
    }

    public LiveData<List<BrandOption>> getOtherBrands() {
        return otherBrands;
    }

    /**
     * Unlike the gift, journal and PPM loaders, the unfiltered other list depends on
     * allowAllProducts alone.
     */
    public void loadOtherBrands() {
        if (allowAllProducts) {
            DcrOptionDao dao = DcrOptionDao.getInstance(database);
            setSource(otherBrands, dao.getOtherProducts());
        }
    }

    public void loadOtherOptionsFiltered() {
        if (!allowAllProducts) {
            DcrOptionDao dao = DcrOptionDao.getInstance(database);
            setSource(otherBrands, dao.getOtherProducts(brands.getValue()));
        }
    }

    private MediatorLiveData<List<Brand>> brands;

    public LiveData<List<Brand>> getBrands() {
        return brands;
    }

    public void setBrands(List<Brand> brands) {
        this.brands.postValue(brands);
    }

    /**
     * A source is added only when the ObjectUtils.isTrue check on stockLoaded passes. Otherwise brands
     * keeps its current value. The stock query uses doctorIdInput as it is at call time.
     */
    public void loadBrands() {
        if (ObjectUtils.isTrue(stockLoaded.getValue())) {
            StockRepository r = StockRepository.getInstance(database);
            setSource(brands, r.getBrands(doctorIdInput.getValue()));
        }
    }

    public LiveData<List<ProductItem>> getSampleProductsLive() {
        return sampleProducts;
    }

    public void setSampleProducts(List<ProductItem> sampleProducts) {
        this.sampleProducts.postValue(sampleProducts);
    }

    public LiveData<List<BrandOption>> getPpmBrands() {
        return ppmBrands;
    }

    public void loadPpmBrands() {
        if (allowAllProducts || allowAllPpm) {
            DcrOptionDao dao = DcrOptionDao.getInstance(database);
            setSource(ppmBrands, dao.getPpmProducts());
        }
    }

    public void loadPpmOptionsFiltered() {
        if (!allowAllProducts && !allowAllPpm) {
            DcrOptionDao dao = DcrOptionDao.getInstance(database);
            setSource(ppmBrands, dao.getPpmProducts(brands.getValue()));
        }
    }

    public LiveData<List<ProductItem>> getPpmProductsLive() {
        return ppmProducts;
    }

    public void setPpmProducts(List<ProductItem> ppmProducts) {
        this.ppmProducts.postValue(ppmProducts);
    }

    public LiveData<List<Chemist>> getChemistsLive() {
        return this.chemistsLive;
    }

    public LiveData<List<Doctor>> getDoctorsLive() {
        return this.doctorsLive;
    }

    /**
     * This uses the application context, so the query holds no reference to a screen. doctorsLive
     * is the list that getDoctorsLive exposes.
     */
    public void loadDoctors(Long marketId) {
        Context context = getApplication().getApplicationContext();
        StartEndPointRepository repository = StartEndPointRepository.getInstance(database);
        // The returned query becomes the single source of doctorsLive, so switching market drops
        // the previous market's results instead of merging them.
        LiveData<List<Doctor>> list = repository.loadByMarket(context, marketId);
        setSource(doctorsLive, list);
    }

    public LiveData<List<AccompanyItem>> getVisitDetailsLive() {
        return this.visitDetailsLive;
    }

    public void setVisitDetails(List<AccompanyItem> visitDetails) {
        // setValue requires the main thread and delivers the list to observers before returning.
        this.visitDetailsLive.setValue(visitDetails);
    }

    public LiveData<List<Brand>> getSampleBrands() {
        return this.sampleBrands;
    }

    public void setSampleBrands(List<Brand> sampleBrands) {
        this.sampleBrands.postValue(sampleBrands);
    }

    public LiveData<List<SampleStockDTO>> getTodayStock() {
        return this.todayStock;
    }

    public void setSampleStock(List<SampleStockDTO> sampleStock) {
        this.sampleStock.setValue(sampleStock);
    }

    /**
     * The current sampleStock value and the incoming list are passed through ObjectUtils.concat, and
     * the result replaces sampleStock. The promo, gift and today variants below follow the same
     * pattern.
     */
    public void addSampleStock(List<SampleStockDTO> list) {
        setSampleStock(ObjectUtils.concat(sampleStock.getValue(), list));
    }

    public LiveData<List<SampleStockDTO>> getPromoStock() {
        return this.promoStock;
    }

    public void setPromoStock(List<SampleStockDTO> promoStock) {
        this.promoStock.setValue(promoStock);
    }

    public void addPromoStock(List<SampleStockDTO> list) {
        setPromoStock(ObjectUtils.concat(promoStock.getValue(), list));
    }

    public void setGiftStock(List<SampleStockDTO> giftStock) {
        this.giftStock.setValue(giftStock);
    }

    public void addGiftStock(List<SampleStockDTO> list) {
        setGiftStock(ObjectUtils.concat(giftStock.getValue(), list));
    }

    public LiveData<List<SampleStockDTO>> getGiftStock() {
        return this.giftStock;
    }

    public void setTodayStock(List<SampleStockDTO> todayStock) {
        this.todayStock.setValue(todayStock);
    }

    public void addTodayStock(List<SampleStockDTO> list) {
        setTodayStock(ObjectUtils.concat(todayStock.getValue(), list));
    }

    public LiveData<List<SampleStockDTO>> getSampleStock() {
        return this.sampleStock;
    }

    // *** Availability LiveData methods ***
    public LiveData<Boolean> getGiftAvailable() {
        return giftAvailable;
    }

    public LiveData<Boolean> getJournalAvailable() {
        return journalAvailable;
    }

    public LiveData<Boolean> getSampleAvailable() {
        return sampleAvailable;
    }

    public LiveData<Boolean> getPpmAvailable() {
        return ppmAvailable;
    }

    public LiveData<Boolean> getOtherAvailable() {
        return otherAvailable;
    }

    public MutableLiveData<Chamber> getChamberSelected() {
        return this.selectedChamber;
    }

    /**
     * Posted like the visit plan and shift, so reading getChamberSelected right after this call
     * may still return the previous chamber.
     */
    public void setChamber(Chamber chamber) {
        this.selectedChamber.postValue(chamber);
    }

    public void setVisitPlan(Visit visit) {
        this.selectedVisit.postValue(visit);
    }

    public LiveData<Visit> getVisitPlanLive() {
        return this.selectedVisit;
    }

    public LiveData<List<Visit>> getVisitsLive() {
        return this.visitsLive;
    }

    public LiveData<List<Shift>> getShiftsLive() {
        return this.shiftsLive;
    }

    public MutableLiveData<Shift> getSelectedShiftLive() {
        return this.selectedShift;
    }

    public void setShift(Shift shift) {
        this.selectedShift.postValue(shift);
    }

    public void loadChambers() {
        // Branches are tried in order, doctor with brand first. A doctor with id 12 and no brand
        // takes the second branch and queries getByDoctor(12), mapped by ChamberListMapper; a
        // brand with no doctor goes to BrandListRepository and BrandListMapper instead. doctorLive
        // and brandLive are read once and nothing re-runs this on change, so call it again after a
        // new doctor or brand has arrived.
        if (doctorLive.getValue() != null && doctorLive.getValue().getId() != null &&
                brandLive.getValue() != null && brandLive.getValue().getBrandId() != null) {
            ChamberRepository repository = ChamberRepository.getInstance(database);
            LiveData<List<Chamber>> transform = Transformations.map(repository.getByDoctorAndBrand(doctorLive.getValue().getId(), brandLive.getValue().getBrandId()), ChamberListMapper::toChambers);
            setSource(chambers, transform);
        } else if (doctorLive.getValue() != null && doctorLive.getValue().getId() != null) {
            ChamberRepository repository = ChamberRepository.getInstance(database);
            LiveData<List<Chamber>> transform = Transformations.map(repository.getByDoctor(doctorLive.getValue().getId()), ChamberListMapper::toChambers);
            setSource(chambers, transform);
        } else if (brandLive.getValue() != null && brandLive.getValue().getBrandId() != null) {
            BrandListRepository brandListRepository = BrandListRepository.getInstance(database);
            LiveData<List<Chamber>> transform = Transformations.map(brandListRepository.getByBrand(brandLive.getValue().getBrandId()), BrandListMapper::toChambers);
            setSource(chambers, transform);
        } else {
            // Detaching the old query first keeps it from writing back over the null posted next.
            setSource(chambers, null);
            this.chambers.postValue(null);
        }
    }

    public LiveData<List<Chamber>> getChambers() {
        return this.chambers;
    }

    /**
     * This needs a doctor whose getId() is present. Without one, the institute list is set to null
     * rather than left unchanged.
     */
    public void loadInstituteData() {
        if (doctorLive.getValue() == null || doctorLive.getValue().getId() == null) {
            // Same order as in loadChambers, but with setValue, so this call must be on the main
            // thread.
            setSource(institutesLive, null);
            this.institutesLive.setValue(null);
        } else {
            InstituteRepository repository = InstituteRepository.getInstance(database);
            setSource(institutesLive, repository.getByDoctor(doctorLive.getValue().getId()));
        }
    }

    public LiveData<List<Institute>> getInstitutesLive() {
        return this.institutesLive;
    }

    public void setInstitute(Institute institute) {
        this.instituteLive.setValue(institute);
    }

    public LiveData<Institute> getInstituteLive() {
        return this.instituteLive;
    }

    public LiveData<Boolean> getBrandValid() {
        return brandValid;
    }

    public void selectDoctor(Long doctorId) {
        // The previous doctor's query is detached before anything else, so a late result for the
        // old doctor cannot overwrite the new selection.
        setSource(doctorLive, null);
        // A null id clears doctorLive but leaves doctorIdInput as it was, so stockLoaded keeps
        // reporting the previous doctor's stock.
        if (doctorId == null) doctorLive.setValue(null);
        else {
            AnchorRepository anchorRepository = AnchorRepository.getInstance(database);
            LiveData<Anchor> doctor = anchorRepository.getById(doctorId);
            setSource(doctorLive, doctor);
            // This post makes stockLoaded re-query stock through switchMap. loadGiftBrands and
            // loadBrands need it to have landed before they read doctorIdInput.
            this.doctorIdInput.postValue(doctorId);
        }
    }

    public LiveData<Anchor> getDoctorSelection() {
        return doctorLive;
    }

    public void setBrand(SelectedBrand brand) {
        this.brandLive.postValue(brand);
    }

    public LiveData<SelectedBrand> getBrandSelected() {
        return this.brandLive;
    }

    public void removeVisitDetail(int i) {
        // The list is changed in place and then set again so observers are notified. A negative or
        // out-of-range index removes nothing but still notifies. The stored list must support
        // remove.
        List<AccompanyItem> items = this.visitDetailsLive.getValue();
        if (items != null && i >= 0 && i < items.size()) items.remove(i);
        setVisitDetails(items);
    }

    public LiveData<Boolean> getDoctorValid() {
        return doctorValid;
    }

    public LiveData<Boolean> getInstituteValid() {
        return instituteValid;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean isAutoSaved() {
        return autoSaved;
    }

    public void setAutoSaved(boolean autoSaved) {
        this.autoSaved = autoSaved;
    }

    public boolean isAllowAllProducts() {
        return allowAllProducts;
    }

    public boolean isGiftSelectableIndependently() {
        return giftIndependent;
    }

    public boolean isAllowPromisedBrand() {
        return allowPromisedBrand;
    }

    public boolean isDcrDoctorRequired() {
        return dcrDoctorRequired;
    }

    public boolean isDcrInstituteRequired() {
        return dcrInstituteRequired;
    }

    public boolean isDcrChamberRequired() {
        return dcrChamberRequired;
    }

    public boolean isDcrDoctorOrInstituteRequired() {
        return dcrDoctorOrInstituteRequired;
    }

    public boolean isDcrChamberOrInstituteRequired() {
        return dcrChamberOrInstituteRequired;
    }

    public boolean isAllowAllPpm() {
        return allowAllPpm;
    }

    public boolean isAllowAllJournal() {
        return allowAllJournal;
    }

    public boolean isDcrBrandRequired() {
        return dcrBrandRequired;
    }

    public boolean isCheckStockForSample() {
        return checkStockForSample;
    }

    public boolean isDcrSampleGiftImageMandatory() {
        return sampleGiftImageMandatory;
    }

    public boolean isDcrImageMandatory() {
        return dcrImageMandatory;
    }

    public boolean isViewSampleStock() {
        return viewSampleStock;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getSelectedInstituteId() {
        return selectedInstituteId;
    }

    public void setSelectedInstituteId(Long instituteId) {
        this.selectedInstituteId = instituteId;
    }

    public void setDoctorId(Long doctorId) {
        this.doctorId = doctorId;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setVisitId(Long visitId) {
        this.visitId = visitId;
    }

    public void setDcrId(Long dcrId) {
        this.dcrId = dcrId;
    }

    public LiveData<Boolean> getSubmitEnabled() {
        return canSubmit;
    }

    public void disableSubmit() {
        canSubmit.postValue(false);
    }

    // Submitting stays blocked while a plan is set but its id is still missing
    public void updateSubmitState() {
        // For example, firstPlan set with visitId null blocks submitting, so false is posted. With
        // visitId 40 and no secondPlan, both checks are false and true is posted.
        boolean primary = firstPlan != null && visitId == null;
        boolean attachSecondary = secondPlan != null && dcrId == null;
        canSubmit.postValue(!primary && !attachSecondary);
    }

    public LiveData<Boolean> getSavedState() {
        return savedState;
    }

    public void setSavedState(Boolean state) {
        this.savedState.postValue(state);
    }

    public DcrPlan getFirstPlan() {
        return firstPlan;
    }

    public void setFirstPlan(DcrPlan firstPlan) {
        this.firstPlan = firstPlan;
    }

    public DcrPlan getSecondaryPlan() {
        return secondPlan;
    }

    public void setSecondPlan(DcrPlan secondPlan) {
        this.secondPlan = secondPlan;
    }

    public DcrPlan getThirdPlan() {
        return thirdPlan;
    }

    public void setThirdPlan(DcrPlan thirdPlan) {
        this.thirdPlan = thirdPlan;
    }

    public ObservableField<String> getNotesField() {
        return notes;
    }

    public void setNotes(String notesText) {
        notes.set(notesText);
    }

    public DcrPlan buildPlan(String planJson) {
        // Only the JSON is filled and the ids are explicitly null. A plan rebuilt by fillFromDcr
        // therefore carries no ids of its own, and updateSubmitState relies on the view model's
        // visitId and dcrId.
        DcrPlan p = new DcrPlan();
        p.setId(null);
        p.setDcrId(null);
        p.setJson(planJson);
        p.setVisitId(null);
        return p;
    }

    public Calendar getVisitCalendar() {
        return this.visitDate;
    }

    public void setVisitDate(Calendar visitDate) {
        this.visitDate = visitDate;
    }

    public void fillFromDcr(Dcr dcr) {
        if (dcr == null) return;
        // Sets the plain doctorId alone; selectDoctor is not called, so doctorLive, doctorIdInput
        // and stockLoaded keep their earlier state.
        setDoctorId(dcr.getDoctorId());
        setDcrNumber(dcr.getDcrNumber());
        // The record's calendar replaces the current one as given, null included.
        setVisitDate(dcr.getVisitDate());
        // The visit plan, shift and chamber are always replaced, even when the dcr holds null for
        // them. Institute and brand are replaced only when present, so otherwise the earlier
        // selection stays.
        Visit visitPlan = new Visit();
        visitPlan.setId(dcr.getVisitPlanId());
        setVisitPlan(visitPlan);
        if (dcr.getInstituteId() != null) {
            Institute institute = new Institute();
            institute.setId(dcr.getInstituteId());
            setInstitute(institute);
        }
        if (dcr.getBrandId() != null) {
            SelectedBrand promotedBrand = new SelectedBrand();
            promotedBrand.setBrandId(dcr.getBrandId());
            setBrand(promotedBrand);
        }
        Shift shift = new Shift();
        shift.setId(dcr.getShiftId());
        setShift(shift);
        Chamber chamber = new Chamber();
        chamber.setId(dcr.getChamberId());
        setChamber(chamber);
        // Gson returns null for a null JSON string, so a record without a list posts null rather
        // than an empty list to the matching LiveData.
        Gson gson = new Gson();
        setVisitDetails(
                gson.fromJson(dcr.getVisitDetails(),
                        new TypeToken<ArrayList<AccompanyItem>>() {
                        }.getType()));
        setBrands(gson.fromJson(dcr.getBrands(), new TypeToken<ArrayList<Brand>>() {
        }.getType()));
        setGiftProducts(
                gson.fromJson(dcr.getGiftProducts(),
                        new TypeToken<ArrayList<ProductItem>>() {
                        }.getType()));
        setSampleProducts(
                gson.fromJson(dcr.getSampleProducts(), new TypeToken<ArrayList<ProductItem>>() {
                }.getType()));
        setPpmProducts(
                gson.fromJson(dcr.getPpmProducts(), new TypeToken<ArrayList<ProductItem>>() {
                }.getType()));
        setJournalProducts(
                gson.fromJson(dcr.getJournalProducts(), new TypeToken<ArrayList<ProductItem>>() {
                }.getType()));
        setSampleBrands(gson.fromJson(dcr.getSampleBrands(), new TypeToken<ArrayList<Brand>>() {
        }.getType()));
        setNotes(dcr.getNotes());
        setLatitude(dcr.getLatitude());
        setLongitude(dcr.getLongitude());
        // A plan is replaced only when the record holds one, so a plan set earlier on this
        // instance survives a record without it.
        if (dcr.getFirstPlan() != null) setFirstPlan(buildPlan(dcr.getFirstPlan()));
        if (dcr.getSecondPlan() != null) setSecondPlan(buildPlan(dcr.getSecondPlan()));
        if (dcr.getThirdPlan() != null) setThirdPlan(buildPlan(dcr.getThirdPlan()));
    }

    /**
     * A null plan is a no-op. Each target list is replaced only when its source list passes
     * ObjectUtils.isNotEmpty, so brands or products set earlier survive an empty plan section.
     */
    public void applyVisitPlan(DoctorVisitPlanDTO plan) {
        if (plan == null) {
            return;
        }
        List<DoctorVisitPlanBrandDTO> planBrandList = plan.getVisitPlanBrandList();
        if (ObjectUtils.isNotEmpty(planBrandList)) {
            List<Brand> brands = new ArrayList<>();
            for (DoctorVisitPlanBrandDTO planBrand : planBrandList) {
                // Null plan entries are skipped. A null brand inside an entry is still handed to
                // BrandMapper.fromDto.
                if (planBrand != null) {
                    brands.add(BrandMapper.fromDto(planBrand.getBrand()));
                }
            }
            this.setBrands(brands);
        }

        List<DoctorVisitPlanProductDTO> planProductList = plan.getVisitPlanProductList();
        if (ObjectUtils.isNotEmpty(planProductList)) {
            List<ProductItem> gifts = new ArrayList<>();
            List<ProductItem> samples = new ArrayList<>();
            List<ProductItem> ppms = new ArrayList<>();
            List<ProductItem> journal = new ArrayList<>();

            for (DoctorVisitPlanProductDTO planProduct : planProductList) {
                if (planProduct != null) {
                    ProductDTO product = planProduct.getProduct();
                    // A plan product without a product is dropped instead of becoming an empty
                    // item.
                    if (product == null) continue;
                    ProductItem detail = new ProductItem();
                    detail.setProduct(ProductMapper.fromDto(product));
                    detail.setQuantity(planProduct.getQuantity());
                    // The four flags are checked independently, so one ProductItem object can land
                    // in several lists. A product flagged both gift and sample appears in both,
                    // and a quantity change made through one list shows in the other.
                    if (ObjectUtils.isTrue(product.getGift()))
                        gifts.add(detail);
                    if (ObjectUtils.isTrue(product.getSample()))
                        samples.add(detail);
                    if (ObjectUtils.isTrue(product.getPpm()))
                        ppms.add(detail);
                    if (ObjectUtils.isTrue(product.getJournal()))
                        journal.add(detail);
                }
            }

            // An empty list leaves the earlier products of that kind in place, matching the brand
            // handling above.
            if (ObjectUtils.isNotEmpty(gifts))
                this.setGiftProducts(gifts);
            if (ObjectUtils.isNotEmpty(samples))
                this.setSampleProducts(samples);
            if (ObjectUtils.isNotEmpty(ppms))
                this.setPpmProducts(ppms);
            if (ObjectUtils.isNotEmpty(journal))
                this.setJournalProducts(journal);
        }
    }

    /** Feeds the mediator from this source alone (none when null), so an earlier query no longer writes to it. */
    private <T> void setSource(MediatorLiveData<T> mediator, LiveData<T> source) {
        // Removing the previous entry first keeps at most one source per mediator in the map. It
        // also lets the same LiveData be attached again without MediatorLiveData rejecting a
        // second observer for it.
        LiveData<?> previous = sources.remove(mediator);
        if (previous != null) mediator.removeSource(previous);
        if (source == null) return;
        sources.put(mediator, source);
        // addSource and removeSource are main-thread calls, so every load method that ends here
        // must run on the main thread. While the mediator is active, values from the source are
        // copied into it with setValue.
        mediator.addSource(source, mediator::setValue);
    }
}
