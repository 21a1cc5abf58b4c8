/*
 * Shows one seen-Rx row: the creator's name and code, the creation date and the Rx count of a
 * SynoRioDTO item. setItem stores the item, marks it dirty and requests a rebind; executeBindings
 * takes and clears the flags and writes all four texts, leaving them blank for a missing item. No
 * observable field is registered, so later changes inside the same item show only after setItem or
 * invalidateAll.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalveno.generic.dto.SynoRioDTO;

import util.DateUtil;
import util.ObjectUtils;

/** Binding of R.layout.seen_rx_list_item: the creator's name and code, the date and the Rx count. */
public class SeenRxListItemBinding extends ViewDataBinding {

    /**
     * No includes and no views looked up by id; all five views are found by their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final LinearLayout rootLayout;
    private final TextView nameText;
    private final TextView codeText;
    private final TextView dateText;
    private final TextView countText;
    // variables
    @Nullable
    protected SynoRioDTO mItem;
    /**
     * 0x1 is the item, 0x2 full invalidation.
     */
    private long dirtyFlags = -1;

    /**
     * Five slots: the root layout at 0 and the four text views at 1 to 4.
     */
    public SeenRxListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SeenRxListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable local fields.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears each binding tag once its view is found.
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.codeText = (TextView) bindings[2];
        this.codeText.setTag(null);
        this.dateText = (TextView) bindings[3];
        this.dateText.setTag(null);
        this.countText = (TextView) bindings[4];
        this.countText.setTag(null);
        setRootTag(root);
        // Schedules the first full bind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Full invalidation replaces any pending flags; the 0x3 mask picks it up.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // binding variable id of the item
        if (variableId == 120) {
            // Other ids return false.
            setItem((SynoRioDTO) variable);
            return true;
        }
        return false;
    }

    public void setItem(@Nullable SynoRioDTO item) {
        this.mItem = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners of the variable under the same id that setVariable accepts.
        notifyPropertyChanged(120);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copied and cleared under the lock, so an item set during the pass marks the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SynoRioDTO item = mItem;
        String name = null;
        String code = null;
        String date = null;
        String count = null;

        // Either bit rebinds all four texts.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                SynoRioDTO.UserDto createdBy = item.getCreatedBy();
                // Without a creator, name and code stay null and those two fields are emptied.
                if (createdBy != null) {
                    name = createdBy.getName();
                    code = createdBy.getCode();
                }
                date = DateUtil.format(DateUtil.toDate(item.getCreatedAt()));
                count = ObjectUtils.asString(item.getRxCount());
            }
            // Written even when the item is null, so a reused row drops its old texts.
            TextViewBindingAdapter.setText(this.nameText, name);
            TextViewBindingAdapter.setText(this.codeText, code);
            TextViewBindingAdapter.setText(this.dateText, date);
            TextViewBindingAdapter.setText(this.countText, count);
        }
    }
}
