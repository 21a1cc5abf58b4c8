/*
 * Wraps the update banner's root and exposes its skip button. There is nothing to bind, so the
 * dirty flag only tracks whether a pass is pending: invalidateAll sets it and requests a rebind,
 * and executeBindings just clears it.
 */
package app.home;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.seliconPlus.unicorn.R;

/**
 * Binding of R.layout.optional_update_layout, the update banner included in the dashboard. It has
 * no variables; its visibility is bound by the including layout.
 */
public class OptionalUpdateLayoutBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSkip;
    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1;

    public OptionalUpdateLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        btnSkip = root.findViewById(R.id.btn_skip);
        // Clears the root's tag before setRootTag stores this binding on it.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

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
            dirtyFlags = 0;
        }
    }
}
