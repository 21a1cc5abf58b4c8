/*
 * Binds the filter sheet's two date fields to the dates of the filter held by the view model's
 * selected-filter LiveData; the spinner and buttons are only exposed, grouped into three holder
 * classes. Each change path (a new view model, a new filter in the LiveData, or a date change
 * inside the filter) sets a bit in dirtyFlags and requests a rebind. executeBindings then takes
 * and clears the flags under the lock, re-registers both observed objects and writes both date
 * texts. The flags are the state shared between the setters, the change callbacks and the binding
 * pass.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.dalveno.seliconPlus.unicorn.R;

import java.util.Calendar;

import model.Filter;
import synorio.StatusFilterViewModel;
import util.DateUtil;

/**
 * Binding of R.layout.seen_rx_list_filter_dialog_fragment: the date fields show the dates of the
 * view model's selected filter.
 */
public class SeenRxListFilterDialogBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts.
        sIncludes = null;
        // Views found by id land at indices 3 to 5 of the bindings array; indices 0 to 2 are the
        // root and the two date fields, found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_spinner, 3);
        sViewsWithIds.put(R.id.cancel_button, 4);
        sViewsWithIds.put(R.id.apply_button, 5);
    }

    /** The status part of the sheet. */
    public static class StatusLayout {
        public final Spinner statusSpinner;

        StatusLayout(Spinner statusSpinner) {
            this.statusSpinner = statusSpinner;
        }
    }

    /** The date range part of the sheet. */
    public static class DateLayout {
        public final TextView fromDate;
        public final TextView toDate;

        DateLayout(TextView fromDate, TextView toDate) {
            this.fromDate = fromDate;
            this.toDate = toDate;
        }
    }

    /** The buttons of the sheet. */
    public static class ButtonLayout {
        public final Button cancelButton;
        public final Button applyButton;

        ButtonLayout(Button cancelButton, Button applyButton) {
            this.cancelButton = cancelButton;
            this.applyButton = applyButton;
        }
    }

    @NonNull
    public final StatusLayout statusLayout;
    @NonNull
    public final DateLayout dateLayout;
    @NonNull
    public final ButtonLayout buttonLayout;
    // views
    private final LinearLayout rootLayout;
    // variables
    @Nullable
    protected StatusFilterViewModel mViewModel;
    /**
     * 0x1 is the selected filter LiveData, 0x2 the filter's dates, 0x4 the view model, 0x8 full
     * invalidation.
     */
    private long dirtyFlags = -1;

    /**
     * Maps the six views of the layout, then hands them to the private constructor.
     */
    public SeenRxListFilterDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * The 2 passed to super is the number of observable local fields: 0 is the selected filter
     * LiveData, 1 the filter it holds.
     */
    private SeenRxListFilterDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2);
        this.statusLayout = new StatusLayout((Spinner) bindings[3]);
        this.dateLayout = new DateLayout((TextView) bindings[1], (TextView) bindings[2]);
        this.buttonLayout = new ButtonLayout((Button) bindings[4], (Button) bindings[5]);
        // Clears the binding tags once the views are found.
        this.dateLayout.fromDate.setTag(null);
        this.dateLayout.toDate.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first full bind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Locked because setters and change callbacks may set flags while executeBindings reads
        // and clears them.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with the full-invalidation bit, which the 0xf mask in
            // executeBindings picks up.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, telling the caller this binding has no such variable.
        if (variableId == 244) {
            setViewModel((StatusFilterViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable StatusFilterViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Set before the rebind request so the pending pass sees it.
            dirtyFlags |= 0x4L;
        }
        // binding variable id of the view model
        notifyPropertyChanged(244);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids match the registrations in executeBindings: 0 is the LiveData, 1 the filter.
        switch (localFieldId) {
            case 0:
                return onChangeSelectedFilter((LiveData<Filter>) object, fieldId);
            case 1:
                return onChangeFilter((Filter) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSelectedFilter(LiveData<Filter> selectedFilter, int fieldId) {
        // A LiveData value change is reported as field 0; returning true lets the base class
        // schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFilter(Filter filter, int fieldId) {
        // 0 is a change of every property, 90 the from date, 236 the to date.
        if (fieldId == 0 || fieldId == 90 || fieldId == 236) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared in one locked step, so changes made during the pass mark
        // the next one.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StatusFilterViewModel viewModel = mViewModel;
        String fromDateText = null;
        String toDateText = null;

        // Any of the four bits rebinds both dates; for example setViewModel sets 0x4, and 0x4 &
        // 0xf is not 0.
        if ((dirtyFlags & 0xfL) != 0) {
            // Re-registering on each pass moves the observation to the current view model's
            // LiveData; with no view model, null is registered.
            LiveData<Filter> selectedFilter = viewModel != null ? viewModel.getSelectedFilter() : null;
            updateLiveDataRegistration(0, selectedFilter);
            // An empty LiveData leaves the filter null and both fields blank.
            Filter filter = selectedFilter != null ? selectedFilter.getValue() : null;
            // The held filter is observed too, so a date set on it in place shows at once.
            updateRegistration(1, filter);
            if (filter != null) {
                Calendar fromDate = filter.getFromDate();
                Calendar toDate = filter.getToDate();
                // A missing date gives null text, which empties that field while the other may
                // still show a date.
                fromDateText = fromDate != null ? DateUtil.format(fromDate.getTime()) : null;
                toDateText = toDate != null ? DateUtil.format(toDate.getTime()) : null;
            }
            // Runs on every dirty pass, so a removed filter clears any text shown before.
            TextViewBindingAdapter.setText(this.dateLayout.fromDate, fromDateText);
            TextViewBindingAdapter.setText(this.dateLayout.toDate, toDateText);
        }
    }
}
