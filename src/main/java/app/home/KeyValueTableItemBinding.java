/*
 * Binds a key and a value onto a two-column table row. Either setter stores its string and marks
 * the whole binding dirty. executeBindings clears the flag under the lock and writes both strings,
 * so one change rewrites both text views.
 */
package app.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.seliconPlus.unicorn.R;

/**
 * Binding of R.layout.key_value_table_item: one key and its value.
 */
public class KeyValueTableItemBinding extends ViewDataBinding {
    public final TextView tvKey;
    public final TextView tvValue;
    private String mKey;
    private String mValue;
    private boolean dirty = true;

    public KeyValueTableItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        tvKey = root.findViewById(R.id.tv_key);
        tvValue = root.findViewById(R.id.tv_value);
        setRootTag(root);
        invalidateAll();
    }

    public void setKey(@Nullable String key) {
        mKey = key;
        invalidateAll();
    }

    public void setValue(@Nullable String value) {
        mValue = value;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always false: the key and value can be set only through setKey and setValue, not by
        // variable id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared before the strings are read, so a setter that runs during this pass
        // sets it again and a later pass picks up the new value.
        synchronized (this) {
            dirty = false;
        }
        tvKey.setText(mKey);
        tvValue.setText(mValue);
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
