/*
 * Tracks whether one ZaltaRo summary is still valid by its date, and whether start and end points
 * should be shown, which is read once from configuration at construction. setZaltaRo stores the
 * summary and recomputes validity, which reaches observers through postValue.
 */
package zaltaro;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Calendar;

import util.DateUtil;

import config.ConfigReader;

import enums.ConfigKey;

import y2.ZaltaRoSummary;

public class ZaltaRoStartEndViewModel extends AndroidViewModel {
  private MutableLiveData<Boolean> validity = new MutableLiveData<>();
  private boolean showStartEndPoint;
  private int position;
  private ZaltaRoSummary zaltaRo;

  public ZaltaRoStartEndViewModel(Application application) {
    super(application);
    loadShowStartEndConfig(application.getApplicationContext());
  }

  private void loadShowStartEndConfig(Context context) {
    showStartEndPoint = ConfigReader.isEnabled(context,
        ConfigKey.TOUR_PLAN_SHOW_START_POINT_END_POINT);
  }

  public LiveData<Boolean> getValidity() {
    return this.validity;
  }

  public int getPosition() {
    return position;
  }

  public ZaltaRoSummary getZaltaRo() {
    return zaltaRo;
  }

  public boolean isShowStartEndPoint() {
    return showStartEndPoint;
  }

  public void setValidity(Boolean validity) {
    // Uses postValue, so this may be called from any thread, including from updateValidity.
    this.validity.postValue(validity);
  }

  // A tour plan stays valid while its date is today or later.
  public void updateValidity(ZaltaRoSummary zaltaRo) {
    // Stays false for a null summary or a null date. Both sides are cut to the start of the day,
    // so a plan dated today at 09:00 and checked at 17:00 compares equal and is valid, while a
    // plan dated yesterday is not.
    boolean validity = false;
    if (zaltaRo != null) {
      Calendar tourDate = zaltaRo.getDate();
      if (tourDate != null) {
        if (DateUtil.startOfDay(tourDate).compareTo(DateUtil.startOfDay(Calendar.getInstance())) >= 0) validity = true;
      }
    }

    setValidity(validity);
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public void setZaltaRo(ZaltaRoSummary zaltaRo) {
    this.zaltaRo = zaltaRo;
    updateValidity(this.zaltaRo);
  }
}
