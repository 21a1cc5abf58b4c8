package synorio;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.dto.SynoRioDTO;

import helper.FeatureToggle;

import constant.FeatureFlag;

/** View model for seen Rx details. */
public class SynoRioDetailsViewModel extends AndroidViewModel {

  /**
   * Holds the seen Rx record shown on the details screen.
   */
  private final MutableLiveData<SynoRioDTO> selectedDetails;
  private boolean canView;

  public SynoRioDetailsViewModel(Application application) {
    super(application);
    selectedDetails = new MutableLiveData<SynoRioDTO>();

    // Read once at construction; later toggle changes are not picked up.
    loadPermission(application.getApplicationContext());
  }

  /**
   * Load current user's permission for view.
   *
   * @param context
   */
  private void loadPermission(Context context) {
    canView = FeatureToggle.isEnabled(context, FeatureFlag.VIEW_INSTITUTE_DEPARTMENT);
  }

  /**
   * Getter for selected details.
   *
   * @return selected synoRio details.
   */
  public LiveData<SynoRioDTO> getSelectedDetails() {
    return selectedDetails;
  }

  /**
   * Getter for {@link #canView}.
   *
   * @return {@link #canView}.
   */
  public boolean canView() {
    return canView;
  }

  /**
   * Setter for selected details.
   *
   * @param details selected by the user.
   */
  public void setSelectedDetails(SynoRioDTO details) {
    // setValue, unlike the posts used elsewhere, must run on the main thread and updates observers
    // at once.
    selectedDetails.setValue(details);
  }
}
