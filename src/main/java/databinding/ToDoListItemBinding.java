/*
 * Binds a to-do row: a title and a count shown as given, with the icon and the row layout exposed
 * for callers.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.seliconPlus.unicorn.R;

/** Binding of R.layout.to_do_list_item: variables title and count. */
public class ToDoListItemBinding extends TextRowBinding {
    public final ImageView ivIcon;
    public final LinearLayout layoutItem;

    public ToDoListItemBinding(DataBindingComponent bindingComponent, View root) {
        // Both formats are 0, so index 0 (title) and index 1 (count) are shown unformatted.
        super(bindingComponent, root, new TextView[]{root.findViewById(R.id.tv_title),
                root.findViewById(R.id.tv_count)}, 0, 0);
        ivIcon = root.findViewById(R.id.iv_icon);
        layoutItem = (LinearLayout) root;
    }

    public void setTitle(String title) {
        setValue(0, title);
    }

    public void setCount(String count) {
        setValue(1, count);
    }
}
