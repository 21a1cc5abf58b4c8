/*
 * Base for simple row bindings: subclasses pass parallel arrays of target TextViews and format
 * resource ids, and their setters store one string per index. Each stored value sets a single
 * dirty flag and requests a rebind, and executeBindings rewrites every target from the stored
 * values.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Common part of the dashboard's row bindings: each String variable is shown in one TextView,
 * through an optional format resource (0 shows the value as it is).
 */
public abstract class TextRowBinding extends ViewDataBinding {
    private final TextView[] targets;
    /**
     * One format per target, read by index, so this array must be at least as long as targets.
     */
    private final int[] formats;
    private final String[] values;
    private boolean dirty = true;

    TextRowBinding(DataBindingComponent bindingComponent, View root, TextView[] targets, int... formats) {
        super(bindingComponent, root, 0);
        this.targets = targets;
        this.formats = formats;
        // Values start as null, which shows empty text until they are set.
        this.values = new String[targets.length];
        setRootTag(root);
        invalidateAll();
    }

    void setValue(int index, String value) {
        // Any single change rewrites every target.
        values[index] = value;
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable ids are handled; values come in through the subclass setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before writing, so a value set during the loop triggers another pass.
            dirty = false;
        }
        for (int i = 0; i < targets.length; i++) {
            String value = values[i];
            // Example: value "12" with a nonzero format shows getString(format, "12"); a null
            // value skips the format and empties the view.
            if (value != null && formats[i] != 0) {
                value = targets[i].getResources().getString(formats[i], value);
            }
            TextViewBindingAdapter.setText(targets[i], value);
        }
    }
}
