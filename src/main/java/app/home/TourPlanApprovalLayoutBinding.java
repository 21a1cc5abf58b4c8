/*
 * Wraps an already inflated approval block and looks up its list container once, at construction,
 * so callers reach it through a typed field instead of searching the view tree again.
 */
package app.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalveno.seliconPlus.unicorn.R;

/**
 * Binding of R.layout.tour_plan_approval_layout, included in the calendar.
 */
public class TourPlanApprovalLayoutBinding implements ViewBinding {
    private final View root;
    public final LinearLayout approvalListContainer;

    private TourPlanApprovalLayoutBinding(View root) {
        this.root = root;
        // The lookup searches only below root and runs once, so the final field keeps whatever it
        // found here, including null when the id is absent.
        approvalListContainer = root.findViewById(R.id.approval_list_container);
    }

    public static TourPlanApprovalLayoutBinding bind(View root) {
        return new TourPlanApprovalLayoutBinding(root);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
