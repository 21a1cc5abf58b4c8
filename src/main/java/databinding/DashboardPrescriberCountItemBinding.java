package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of R.layout.dashboard_prescriber_count_item: the same variables as the DCR row. */
public class DashboardPrescriberCountItemBinding extends DashboardListItemBinding {
    public DashboardPrescriberCountItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
