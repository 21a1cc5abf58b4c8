/*
 * Holds a card row's count and amount TextViews so callers can fill them directly.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.dalveno.seliconPlus.unicorn.R;

/** Binding of R.layout.dashboard_order_count_item: no variables, its texts are set directly. */
public class DashboardOrderCountItemBinding extends TextRowBinding {
    public final CardView cvItem;
    public final TextView tvCount;
    public final TextView tvAmount;

    public DashboardOrderCountItemBinding(DataBindingComponent bindingComponent, View root) {
        // With no targets and no formats, the inherited binding pass writes nothing, so it never
        // overwrites texts set on tvCount or tvAmount.
        super(bindingComponent, root, new TextView[0]);
        cvItem = (CardView) root;
        tvCount = root.findViewById(R.id.tv_count);
        tvAmount = root.findViewById(R.id.tv_amount);
    }
}
