/*
 * Binds one accompany entry onto a list row by hand. setAccompany stores the entry and marks the
 * binding dirty, and the data binding runtime later runs executeBindings to copy the companion's
 * name and the shift name into the two text views. The dirty flag is the only state shared between
 * these steps and is guarded by the binding's own lock.
 */
package app.home;

import android.view.View;
import android.widget.TextView;

import com.dalveno.generic.dto.ZaltaRoAccompanyWithDTO;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.seliconPlus.unicorn.R;

/**
 * Binding of R.layout.accompany_with_list_item: who accompanies, and in which shift.
 */
public class AccompanyWithListItemBinding extends ViewDataBinding {
    public final View itemLayout;
    public final TextView tvName;
    public final TextView tvShift;
    private ZaltaRoAccompanyWithDTO mAccompany;
    private boolean dirty = true;

    public AccompanyWithListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        itemLayout = root.findViewById(R.id.item_layout);
        tvName = root.findViewById(R.id.tv_name);
        tvShift = root.findViewById(R.id.tv_shift);
        setRootTag(root);
        // Marks the new binding dirty, so the first pass runs with no entry set and gives both
        // texts a null value.
        invalidateAll();
    }

    public void setAccompany(@Nullable ZaltaRoAccompanyWithDTO accompany) {
        mAccompany = accompany;
        invalidateAll();
    }

    /**
     * Always returns false, so this layout's variable cannot be set by id and setAccompany is the
     * only way in.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        ZaltaRoAccompanyWithDTO accompany = mAccompany;
        tvName.setText(accompany != null && accompany.getAccompanyWith() != null ? accompany.getAccompanyWith().getName() : null);
        tvShift.setText(accompany != null && accompany.getShift() != null ? accompany.getShift().getName() : null);
    }

    @Override
    public void invalidateAll() {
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
