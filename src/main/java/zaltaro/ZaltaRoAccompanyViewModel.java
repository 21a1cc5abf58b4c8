/*
 * Holds the data behind the accompany entries and the start and end points of a ZaltaRo summary.
 * Chemist and shift lists are queried once at construction. A doctor list follows the currently
 * loaded market, and chosen start and end doctors and chemists sit in plain fields.
 * buildAccompanyList turns a summary into items that the caller stores with setAccompanyList.
 * removeAccompany then edits that stored list in place and sets it again so observers refresh.
 * LiveData here is written with setValue, so writers must run on the main thread.
 */
package zaltaro;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.ZaltaRoAccompanyWithDTO;
import com.dalveno.generic.dto.ZaltaRoStartEndPointDTO;

import entity.Chemist;
import entity.Doctor;
import entity.Shift;

import mapper.AccompanyMapper;

import java.util.ArrayList;
import java.util.List;

import dao.ChemistDao;
import dao.ShiftDao;
import dao.StartEndPointRepository;

import model.AccompanyItem;
import y2.ZaltaRoSummary;

public class ZaltaRoAccompanyViewModel extends AndroidViewModel {
  /**
   * A MediatorLiveData, so the source behind it can be swapped for each market while observers
   * stay attached to this one object.
   */
  private MediatorLiveData<List<Doctor>> doctorList = new MediatorLiveData<>();
  /** The market's source that feeds doctorList now; the next market removes it. */
  private LiveData<List<Doctor>> doctorSource;
  private AppDatabase database;

  private LiveData<List<Chemist>> chemistList;
  private LiveData<List<Shift>> shiftList;

  /**
   * Plain fields, not LiveData, so setting them notifies no observer.
   */
  private DoctorDTO startDoctor;
  private DoctorDTO endDoctor;
  private ChemistDTO startChemist;
  private ChemistDTO endChemist;

  private MutableLiveData<List<AccompanyItem>> accompanyList = new MutableLiveData<>();
  private MutableLiveData<Boolean> loading = new MutableLiveData<>();
  private MutableLiveData<ZaltaRoStartEndPointDTO> startEndPoint = new MutableLiveData<>();

  public ZaltaRoAccompanyViewModel(Application application) {
    super(application);
    this.database = ((DalveNoApplication) application).getDatabase();
    this.chemistList = ChemistDao.getInstance(this.database).getAll();
    this.shiftList = ShiftDao.getInstance(this.database).getAll();
  }

  public LiveData<Boolean> getLoading() {
    return loading;
  }

  public LiveData<List<Doctor>> getDoctorList() {
    return doctorList;
  }

  public LiveData<List<Chemist>> getChemistList() {
    return chemistList;
  }

  public ChemistDTO getEndChemist() {
    return endChemist;
  }

  public DoctorDTO getEndDoctor() {
    return endDoctor;
  }

  public List<AccompanyItem> buildAccompanyList(ZaltaRoSummary zaltaRo) {
    if (zaltaRo == null || zaltaRo.getAccompanyWithList() == null) return null;
    List<ZaltaRoAccompanyWithDTO> accompanies = zaltaRo.getAccompanyWithList();
    if (accompanies == null) return null;
    List<AccompanyItem> list = new ArrayList<>();
    for (ZaltaRoAccompanyWithDTO item : accompanies) {
      // Entries with no accompanyWith are skipped, and entries with no shift are skipped too,
      // after they have been mapped.
      if (item == null || item.getAccompanyWith() == null) continue;
      AccompanyItem accompany =
          AccompanyMapper.toAccompanyItem(AccompanyMapper.fromDto(item.getAccompanyWith()));
      if (item.getShift() == null) continue;
      accompany.setShiftId(item.getShift().getId());
      accompany.setShiftName(item.getShift().getName());
      // Id and deleted come from the summary entry, so removeAccompany can tell entries with an id
      // from those without one.
      accompany.setId(item.getId());
      accompany.setDeleted(item.getDeleted());
      list.add(accompany);
    }
    // The list is only returned; nothing is stored until the caller passes it to setAccompanyList.
    return list;
  }

  public LiveData<List<AccompanyItem>> getAccompanyList() {
    return accompanyList;
  }

  public LiveData<ZaltaRoStartEndPointDTO> getStartEndPoint() {
    return startEndPoint;
  }

  public LiveData<List<Shift>> getShiftList() {
    return shiftList;
  }

  public ChemistDTO getStartChemist() {
    return startChemist;
  }

  public DoctorDTO getStartDoctor() {
    return startDoctor;
  }

  /**
   * Results loaded for the market are forwarded into doctorList as they arrive; the previous
   * market's results no longer are.
   */
  public void loadStartEndPoint(Long marketId) {
    StartEndPointRepository repository = StartEndPointRepository.getInstance(database);
    if (doctorSource != null) doctorList.removeSource(doctorSource);
    doctorSource = repository.loadByMarket(getApplication().getApplicationContext(), marketId);
    doctorList.addSource(
        doctorSource,
        doctorList::setValue);
  }

  // Saved entries are only flagged as deleted; unsaved ones are dropped from the list.
  public void removeAccompany(int position) {
    // The stored list is edited in place and then set again, which notifies observers even though
    // the list object is the same. For example, in [A with id 7, B with no id, C], removing
    // position 1 drops B and C moves to position 1. Removing position 0 only flags A as deleted.
    List<AccompanyItem> items = accompanyList.getValue();
    if (items != null) {
      // An out-of-range position changes nothing but still sets the list again, even when it is
      // null.
      if (position >= 0 && position < items.size()) {
        AccompanyItem accompany = items.get(position);
        if (accompany != null && accompany.getId() != null) {
          accompany.setDeleted(true);
        } else {
          items.remove(position);
        }
      }
    }
    setAccompanyList(items);
  }

  public void setLoading(Boolean loading) {
    // setValue must be called on the main thread.
    this.loading.setValue(loading);
  }

  public void setEndChemist(ChemistDTO endChemist) {
    this.endChemist = endChemist;
  }

  public void setEndDoctor(DoctorDTO endDoctor) {
    this.endDoctor = endDoctor;
  }

  public void setAccompanyList(List<AccompanyItem> accompanyList) {
    this.accompanyList.setValue(accompanyList);
  }

  public void setStartEndPoint(ZaltaRoStartEndPointDTO startEndPoint) {
    this.startEndPoint.setValue(startEndPoint);
  }

  public void setStartChemist(ChemistDTO startChemist) {
    this.startChemist = startChemist;
  }

  public void setStartDoctor(DoctorDTO startDoctor) {
    this.startDoctor = startDoctor;
  }
}
