package synorio;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import model.Filter;

import java.util.ArrayList;
import java.util.List;

import util.ValueLiveData;

import enums.Status;

/**
 * Holds the filter dialog's working filter and the fixed list of status choices.
 */
public class StatusFilterViewModel extends ViewModel {

    private final ValueLiveData<Filter> selectedFilter;
    private final List<Status> statuses;
    private final List<String> nameList;
    private final List<String> displayList;

    public StatusFilterViewModel() {
        super();
        selectedFilter = new ValueLiveData<>();

        // This order sets the spinner positions; statuses, nameList and displayList share indexes,
        // with ALL at position 0.
        statuses = new ArrayList<Status>();
        statuses.add(Status.ALL);
        statuses.add(Status.PENDING);
        statuses.add(Status.APPROVED);
        statuses.add(Status.REJECTED);
        statuses.add(Status.WAITING_FOR_APPROVAL);

        // Built once from statuses, so both lists keep the same order.
        nameList = Status.getNameList(statuses);
        displayList = Status.getDisplayList(statuses);
    }

    public List<String> getDisplayNames() {
        return displayList;
    }

    public List<Status> getStatuses() {
        return statuses;
    }

    /**
     * Getter for nameList.
     *
     * @return status names.
     */
    public List<String> getNames() {
        return nameList;
    }

    /**
     * Getter for filter selected by users.
     *
     * @return the filter selected by users.
     */
    public LiveData<Filter> getSelectedFilter() {
        return selectedFilter;
    }

    /**
     * Setter for the filter selected by users.
     * @param filter the filter selected by users.
     */
    public void setSelectedFilter(Filter filter) {
        selectedFilter.setValue(filter);
    }
}
