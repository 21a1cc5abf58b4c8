/*
 * Binds the tour plan calendar screen: the constructor looks up every view once and wraps the two
 * included blocks in their own bindings. setViewModel stores the view model and schedules a
 * rebind; executeBindings then shows the approve/reject block only when the view model's type is
 * 3, and mirrors the three LiveData filters onto their on/off button pairs. The filters are
 * observed under local ids 0 to 2, so a change to any of them marks the binding dirty and triggers
 * another pass. A single dirty flag, guarded by the binding's own monitor, is what
 * hasPendingBindings reports.
 */
package app.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.zaltaRo.v3.ZaltaRoCalendarFragment;
import com.dalveno.seliconPlus.unicorn.R;

import ga.ZaltaRoViewModel;

/**
 * Binding of R.layout.tour_plan_calendar_fragment. Approve and reject show only on a field force
 * member's plan (type 3). Each status filter selects its "on" button while set, its "off" button
 * while not.
 */
public class ZaltaRoCalendarFragmentBinding extends ViewDataBinding {
    public final RecyclerView rvDates;
    public final View btnPendingOn;
    public final View btnPendingOff;
    public final View btnApprovedOn;
    public final View btnApprovedOff;
    public final View btnRejectedOn;
    public final View btnRejectedOff;
    public final View btnStartPoint;
    public final View btnEditStartPoint;
    public final LinearLayout startPointContainer;
    public final View btnEndPoint;
    public final View btnEditEndPoint;
    public final LinearLayout endPointContainer;
    public final View btnAccompanyWith;
    public final View btnAddAccompanyWith;
    public final LinearLayout accompanyListContainer;
    public final View btnRouteManage;
    public final View btnAddRoute;
    public final LinearLayout routeListContainer;
    public final LinearLayout keyValueContainer;
    public final TourPlanApprovalLayoutBinding approvalLayout;
    public final TourPlanApproveRejectLayoutBinding approveRejectLayout;
    public final View btnReset;
    public final View btnSubmit;
    /**
     * Null until setViewModel is called. Every read in executeBindings checks for null, so binding
     * before a view model exists hides approve/reject and deselects every "on" button.
     */
    private ZaltaRoViewModel mViewModel;
    /**
     * Stored only. executeBindings never reads it, which is why setFragment does not request a
     * rebind.
     */
    private ZaltaRoCalendarFragment mFragment;
    /**
     * Starts true so the first pass always runs. It is written under this object's monitor because
     * field changes and rebind requests can arrive outside the binding pass.
     */
    private boolean dirty = true;

    public ZaltaRoCalendarFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the count of locally observed fields and must match the ids 0, 1 and 2 used in
        // executeBindings; an id at or above this count has no slot in the base class.
        super(bindingComponent, root, 3);
        rvDates = root.findViewById(R.id.rv_dates);
        btnPendingOn = root.findViewById(R.id.btn_pending_on);
        btnPendingOff = root.findViewById(R.id.btn_pending_off);
        btnApprovedOn = root.findViewById(R.id.btn_approved_on);
        btnApprovedOff = root.findViewById(R.id.btn_approved_off);
        btnRejectedOn = root.findViewById(R.id.btn_rejected_on);
        btnRejectedOff = root.findViewById(R.id.btn_rejected_off);
        btnStartPoint = root.findViewById(R.id.btn_start_point);
        btnEditStartPoint = root.findViewById(R.id.btn_edit_start_point);
        startPointContainer = root.findViewById(R.id.start_point_container);
        btnEndPoint = root.findViewById(R.id.btn_end_point);
        btnEditEndPoint = root.findViewById(R.id.btn_edit_end_point);
        endPointContainer = root.findViewById(R.id.end_point_container);
        btnAccompanyWith = root.findViewById(R.id.btn_accompany_with);
        btnAddAccompanyWith = root.findViewById(R.id.btn_add_accompany_with);
        accompanyListContainer = root.findViewById(R.id.accompany_list_container);
        btnRouteManage = root.findViewById(R.id.btn_route_manage);
        btnAddRoute = root.findViewById(R.id.btn_add_route);
        routeListContainer = root.findViewById(R.id.route_list_container);
        keyValueContainer = root.findViewById(R.id.key_value_container);
        approvalLayout = TourPlanApprovalLayoutBinding.bind(root.findViewById(R.id.approval_layout));
        approveRejectLayout = TourPlanApproveRejectLayoutBinding.bind(root.findViewById(R.id.approve_reject_layout));
        btnReset = root.findViewById(R.id.btn_reset);
        btnSubmit = root.findViewById(R.id.btn_submit);
        // Tags the root with this binding so the data binding library can find the binding again
        // from its view.
        setRootTag(root);
        // Schedules the first pass right away, so the buttons get a defined selected state even
        // before a view model is set.
        invalidateAll();
    }

    public void setViewModel(@Nullable ZaltaRoViewModel viewModel) {
        mViewModel = viewModel;
        // A new view model can bring different LiveData objects, so a full pass is needed to
        // re-register observers and recompute the visibility.
        invalidateAll();
    }

    public void setFragment(@Nullable ZaltaRoCalendarFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so generic variable setting through the base class does
        // nothing here; callers must use setViewModel and setFragment.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Fields 0-2 are the pending, approved and rejected filters.
        synchronized (this) {
            // Returning true below tells the base class to request a rebind, so a new value on any
            // filter re-selects its buttons on the next frame.
            dirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the view model is read, so a change that arrives during this pass
            // sets the flag again and is not lost.
            dirty = false;
        }
        // With a null view model this is false and the block is GONE, taking no layout space.
        boolean fieldForcePlan = mViewModel != null && mViewModel.getType() == 3;
        approveRejectLayout.getRoot().setVisibility(fieldForcePlan ? View.VISIBLE : View.GONE);
        LiveData<Boolean> pendingFilter = mViewModel != null ? mViewModel.getPendingFilter() : null;
        LiveData<Boolean> approvedFilter = mViewModel != null ? mViewModel.getApprovedFilter() : null;
        LiveData<Boolean> rejectedFilter = mViewModel != null ? mViewModel.getRejectedFilter() : null;
        // Registration runs on every pass. Passing null drops an earlier observer, and a new
        // object replaces the old one, so swapping view models moves observation to the new
        // filters. The base class can only observe LiveData once a lifecycle owner is set on the
        // binding.
        updateLiveDataRegistration(0, pendingFilter);
        updateLiveDataRegistration(1, approvedFilter);
        updateLiveDataRegistration(2, rejectedFilter);
        selectFilter(pendingFilter, btnPendingOn, btnPendingOff);
        selectFilter(approvedFilter, btnApprovedOn, btnApprovedOff);
        selectFilter(rejectedFilter, btnRejectedOn, btnRejectedOff);
    }

    private static void selectFilter(@Nullable LiveData<Boolean> filter, View on, View off) {
        // A null LiveData or a null value counts as not set. For example, a value of null leaves
        // "on" unselected and "off" selected, exactly as false does.
        boolean set = filter != null && Boolean.TRUE.equals(filter.getValue());
        on.setSelected(set);
        off.setSelected(!set);
    }

    @Override
    public void invalidateAll() {
        // Sets the flag first so hasPendingBindings reports true before the rebind has run.
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public synchronized boolean hasPendingBindings() {
        return dirty;
    }
}
