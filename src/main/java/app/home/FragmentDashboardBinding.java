/*
 * Base binding for the dashboard screen, giving the fragment typed access to its sections, cards,
 * attendance texts and the two included layouts. A subclass passes in the views it collected for
 * the binding slots, and the constructor stores them and then finds the remaining views by id
 * under the same root. The view model reaches the subclass through setViewModel, either directly
 * or through setVariable with the view model's id.
 */
package app.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.seliconPlus.unicorn.R;

import viewmodel.DashboardViewModel;

/**
 * Binding of R.layout.fragment_dashboard; {@link HomeDashboardBinding} is its implementation. The
 * views of the binding slots come through the constructor, the others are found by id.
 */
public abstract class FragmentDashboardBinding extends ViewDataBinding {
    /** Binding variable id of the view model. */
    public static final int VIEW_MODEL = 244;

    /**
     * Slot views from here down to userLeaveReportFragmentContainer arrive through the constructor
     * in this order and are stored without any lookup.
     */
    public final ProgressBar activeProgress;
    /**
     * Binding of the included toolbar layout, handed in by the subclass rather than looked up
     * here.
     */
    public final CustomToolbarBinding header;
    public final RecyclerView rvQuickActions;
    public final ImageView ivGridItemImage;
    public final LinearLayout sixthSectionLayout;
    public final LinearLayout noPendingLayout;
    public final LinearLayout pendingContentLayout;
    public final LinearLayout thirdSectionLayout;
    public final LinearLayout secondSectionLayout;
    public final LinearLayout firstSectionLayout;
    public final LinearLayout layoutQuickActions;
    public final LinearLayout layoutToDoList;
    public final LinearLayout fifthSectionLayout;
    public final LinearLayout fourthSectionLayout;
    public final LinearLayout llTargetAchievementProgress;
    public final LinearLayout llTargetAchievementProgressTitle;
    public final LinearLayout llTodo;
    public final NestedScrollView nestedScrollView;
    /**
     * Binding of the included update banner, supplied by the subclass in the same way as header.
     */
    public final OptionalUpdateLayoutBinding optionalUpdateLayout;
    public final TextView tvInTime;
    public final TextView tvOutTime;
    public final TextView tvShiftName;
    public final FragmentContainerView userAttendanceFragmentContainer;
    public final FragmentContainerView userLeaveReportFragmentContainer;

    /**
     * Fields from here down are not constructor slots. The constructor fills them with
     * findViewById, so each one is null when the layout has no view with that id.
     */
    public final CardView cvAttendance;
    public final ImageView ivAttendance;
    public final CardView cvZaltaRo;
    public final CardView cvTodaysTask;
    public final CardView cvSampleStock;
    public final CardView cvSummary;
    public final LinearLayout layoutDcrCount;
    public final LinearLayout layoutPrescriberCount;
    public final LinearLayout layoutOrderCount;
    public final FrameLayout layoutTeam;
    public final FrameLayout layoutChart;
    public final LinearLayout layoutHidden;
    public final LinearLayout layoutHiddenExtra;
    public final TextView tvLocation;
    public final TextView tvLocationTime;
    public final TextView tvStatusTime;

    /**
     * Left for the subclass to assign in setViewModel; this class never writes it, so it stays
     * null until then.
     */
    @Nullable
    protected DashboardViewModel mViewModel;

    /**
     * localFieldCount is passed straight to ViewDataBinding, where it sizes the table of observed
     * fields. The slot views must come from the same root, because the id lookups below search
     * only under root.
     */
    protected FragmentDashboardBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ProgressBar activeProgress, CustomToolbarBinding header, RecyclerView rvQuickActions,
            ImageView ivGridItemImage, LinearLayout sixthSectionLayout, LinearLayout noPendingLayout,
            LinearLayout pendingContentLayout, LinearLayout thirdSectionLayout, LinearLayout secondSectionLayout,
            LinearLayout firstSectionLayout, LinearLayout layoutQuickActions, LinearLayout layoutToDoList,
            LinearLayout fifthSectionLayout, LinearLayout fourthSectionLayout,
            LinearLayout llTargetAchievementProgress, LinearLayout llTargetAchievementProgressTitle,
            LinearLayout llTodo, NestedScrollView nestedScrollView, OptionalUpdateLayoutBinding optionalUpdateLayout,
            TextView tvInTime, TextView tvOutTime, TextView tvShiftName,
            FragmentContainerView userAttendanceFragmentContainer,
            FragmentContainerView userLeaveReportFragmentContainer) {
        super(bindingComponent, root, localFieldCount);
        this.activeProgress = activeProgress;
        this.header = header;
        this.rvQuickActions = rvQuickActions;
        this.ivGridItemImage = ivGridItemImage;
        this.sixthSectionLayout = sixthSectionLayout;
        this.noPendingLayout = noPendingLayout;
        this.pendingContentLayout = pendingContentLayout;
        this.thirdSectionLayout = thirdSectionLayout;
        this.secondSectionLayout = secondSectionLayout;
        this.firstSectionLayout = firstSectionLayout;
        this.layoutQuickActions = layoutQuickActions;
        this.layoutToDoList = layoutToDoList;
        this.fifthSectionLayout = fifthSectionLayout;
        this.fourthSectionLayout = fourthSectionLayout;
        this.llTargetAchievementProgress = llTargetAchievementProgress;
        this.llTargetAchievementProgressTitle = llTargetAchievementProgressTitle;
        this.llTodo = llTodo;
        this.nestedScrollView = nestedScrollView;
        this.optionalUpdateLayout = optionalUpdateLayout;
        this.tvInTime = tvInTime;
        this.tvOutTime = tvOutTime;
        this.tvShiftName = tvShiftName;
        this.userAttendanceFragmentContainer = userAttendanceFragmentContainer;
        this.userLeaveReportFragmentContainer = userLeaveReportFragmentContainer;
        // Id lookups run after the slot assignments and search only below root, so views outside
        // this layout's tree are never found.
        cvAttendance = root.findViewById(R.id.cv_attendance);
        ivAttendance = root.findViewById(R.id.iv_attendance);
        cvZaltaRo = root.findViewById(R.id.cv_zalta_ro);
        cvTodaysTask = root.findViewById(R.id.cv_todays_task);
        cvSampleStock = root.findViewById(R.id.cv_sample_stock);
        cvSummary = root.findViewById(R.id.cv_summary);
        layoutDcrCount = root.findViewById(R.id.layout_dcr_count);
        layoutPrescriberCount = root.findViewById(R.id.layout_prescriber_count);
        layoutOrderCount = root.findViewById(R.id.layout_order_count);
        layoutTeam = root.findViewById(R.id.layout_team);
        layoutChart = root.findViewById(R.id.layout_chart);
        layoutHidden = root.findViewById(R.id.layout_hidden);
        layoutHiddenExtra = root.findViewById(R.id.layout_hidden_extra);
        tvLocation = root.findViewById(R.id.tv_location);
        tvLocationTime = root.findViewById(R.id.tv_location_time);
        tvStatusTime = root.findViewById(R.id.tv_status_time);
    }

    /**
     * Implemented by the subclass, which can receive null as well as a model; setVariable routes
     * the view model id here.
     */
    public abstract void setViewModel(@Nullable DashboardViewModel viewModel);

    /**
     * Handles only VIEW_MODEL. The variable is cast to DashboardViewModel, so a value of another
     * type throws ClassCastException, while null passes through to setViewModel. Any other id
     * returns false, which tells the caller the variable was not consumed.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == VIEW_MODEL) {
            setViewModel((DashboardViewModel) variable);
            return true;
        }
        return false;
    }
}
