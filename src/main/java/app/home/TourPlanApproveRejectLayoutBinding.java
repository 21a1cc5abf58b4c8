/*
 * Wraps an already inflated approve/reject block and looks up its two buttons once, at
 * construction, so callers reach them through typed fields instead of searching the view tree
 * again.
 */
package app.home;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalveno.seliconPlus.unicorn.R;

/**
 * Binding of R.layout.tour_plan_approve_reject_layout, included in the calendar.
 */
public class TourPlanApproveRejectLayoutBinding implements ViewBinding {
    private final View root;
    public final View btnApprove;
    public final View btnReject;

    private TourPlanApproveRejectLayoutBinding(View root) {
        this.root = root;
        // Both lookups search only below root. The calendar binding hides or shows this root as a
        // whole, so the two buttons always share its visibility.
        btnApprove = root.findViewById(R.id.btn_approve);
        btnReject = root.findViewById(R.id.btn_reject);
    }

    public static TourPlanApproveRejectLayoutBinding bind(View root) {
        return new TourPlanApproveRejectLayoutBinding(root);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
