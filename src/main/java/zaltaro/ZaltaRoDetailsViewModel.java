/*
 * Keeps one ZaltaRo entry and its parts as observable values. setZaltaRo spreads the DTO into
 * market, shift, tour type, purpose and note through the mappers, and each of these can then be
 * set on its own. Shift, tour type and purpose lists are queried once at construction. Position
 * and tab are plain ints, so changing them notifies no observer.
 */
package zaltaro;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.ZaltaRoDTO;

import entity.Detail;
import entity.Shift;
import entity.TourPurpose;
import entity.TourType;

import mapper.MarketMapper;
import mapper.ShiftMapper;
import mapper.TourPurposeMapper;
import mapper.TourTypeMapper;

import java.util.List;

import util.ObjectUtils;

import dao.ShiftDao;
import dao.TourPurposeDao;
import dao.TourTypeDao;

public class ZaltaRoDetailsViewModel extends AndroidViewModel {
  private ZaltaRoDTO zaltaRo;
  private MutableLiveData<Detail> marketLive = new MutableLiveData<>();
  private MutableLiveData<Shift> shiftLive = new MutableLiveData<>();
  private MutableLiveData<TourType> tourTypeLive = new MutableLiveData<>();
  private MutableLiveData<TourPurpose> purposeLive = new MutableLiveData<>();
  /**
   * An ObservableField, not LiveData, so layouts bind to it directly and set() notifies them
   * without a lifecycle owner.
   */
  private final ObservableField<String> noteLive = new ObservableField<>();

  private int tab = 0;
  /**
   * Starts at -1 and keeps that value until setPosition runs.
   */
  private int position = -1;

  /**
   * Read once in the constructor; setZaltaRo does not re-query these lists.
   */
  private LiveData<List<Shift>> shiftList;
  private LiveData<List<TourType>> tourTypeList;
  private LiveData<List<TourPurpose>> purposeList;

  public ZaltaRoDetailsViewModel(Application application) {
    super(application);
    AppDatabase database = ((DalveNoApplication) application).getDatabase();
    shiftList = ShiftDao.getInstance(database).getAll();
    tourTypeList = TourTypeDao.getInstance(database).getAll();
    purposeList = TourPurposeDao.getInstance(database).getAll();
  }

  public ObservableField<String> getNoteLive() {
    return noteLive;
  }

  public int getPosition() {
    return position;
  }

  public LiveData<Detail> getMarketLive() {
    return marketLive;
  }

  public LiveData<Shift> getShiftLive() {
    return shiftLive;
  }

  public LiveData<TourPurpose> getPurposeLive() {
    return purposeLive;
  }

  public LiveData<TourType> getTourTypeLive() {
    return tourTypeLive;
  }

  public LiveData<List<Shift>> getShiftList() {
    return shiftList;
  }

  public ZaltaRoDTO getZaltaRo() {
    return zaltaRo;
  }

  public LiveData<List<TourPurpose>> getPurposeList() {
    return purposeList;
  }

  public LiveData<List<TourType>> getTourTypeList() {
    return tourTypeList;
  }

  public int getTab() {
    return tab;
  }

  public void setZaltaRo(ZaltaRoDTO zaltaRo) {
    this.zaltaRo = zaltaRo;
    // A null DTO leaves every observable value as it was, so values from an earlier entry remain.
    if (this.zaltaRo != null) {
      // Each mapper result is set even when that part of the DTO is absent, so a missing part
      // replaces the previous value with whatever the mapper returns.
      setMarket(MarketMapper.fromDto(this.zaltaRo.getMarket()));
      setShift(ShiftMapper.fromDto(this.zaltaRo.getShift()));
      setTourType(TourTypeMapper.fromDto(this.zaltaRo.getTourType()));
      setPurpose(TourPurposeMapper.fromDto(this.zaltaRo.getTourPurpose()));
      setNote(this.zaltaRo.getNote());
    }
  }

  public void setNote(String note) {
    this.noteLive.set(ObjectUtils.nullToEmpty(note));
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public void setMarket(Detail market) {
    // Uses setValue, so callers of this and the other setters must run on the main thread.
    this.marketLive.setValue(market);
  }

  public void setShift(Shift shift) {
    this.shiftLive.setValue(shift);
  }

  public void setPurpose(TourPurpose purpose) {
    this.purposeLive.setValue(purpose);
  }

  public void setTourType(TourType tourType) {
    this.tourTypeLive.setValue(tourType);
  }

  public void setTab(int tab) {
    this.tab = tab;
  }
}
