package synorio;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import model.Filter;

/**
 * Activity-scoped and shared between the filter dialog and its host.
 */
public class FilterSelectionViewModel extends ViewModel {

    private final MutableLiveData<Boolean> dismissRequests;
    private final MutableLiveData<Boolean> applyRequests;
    /**
     * A plain field, not LiveData, so readers must fetch it themselves, for example after a
     * dismiss request.
     */
    private Filter filter;

    public FilterSelectionViewModel() {
        super();
        dismissRequests = new MutableLiveData<>();
        applyRequests = new MutableLiveData<>();
    }

    /**
     * Getter for {@link #applyRequests}.
     *
     * @return {@link #applyRequests}.
     */
    public LiveData<Boolean> getApplyRequests() {
        return applyRequests;
    }

    /**
     * Getter for {@link #dismissRequests}.
     *
     * @return {@link #dismissRequests}.
     */
    public LiveData<Boolean> getDismissRequests() {
        return dismissRequests;
    }

    /**
     * Getter for filter.
     *
     * @return synoRio filter.
     */
    public Filter getFilter() {
        return filter;
    }

    /**
     * Setter for {@link #applyRequests}.
     *
     * @param value {@link #applyRequests}.
     */
    public void setApplyRequest(Boolean value) {
        // postValue delivers later on the main thread; several posts before delivery reach
        // observers as only the last value.
        applyRequests.postValue(value);
    }

    /**
     * Setter for {@link #dismissRequests}.
     *
     * @param value {@link #dismissRequests}.
     */
    public void setDismissRequest(Boolean value) {
        // Same delivery as applyRequests; true is posted after the filter is set, so observers see
        // the new filter.
        dismissRequests.postValue(value);
    }

    /**
     * Setter for {@link #filter}.
     *
     * @param filter {@link #filter}.
     */
    public void setFilter(Filter filter) {
        this.filter = filter;
    }
}
