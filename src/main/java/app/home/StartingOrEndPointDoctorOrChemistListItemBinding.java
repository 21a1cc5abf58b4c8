/*
 * Binds a single name onto a doctor or chemist row by hand. setName stores the string and marks
 * the binding dirty, and executeBindings clears the flag under the lock and copies the name into
 * tvName. The picture view is exposed for callers to fill directly, since no binding step touches
 * it.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.seliconPlus.unicorn.R;

/**
 * Binding of R.layout.starting_or_end_point_doctor_or_chemist_list_item: picture and name.
 */
public class StartingOrEndPointDoctorOrChemistListItemBinding extends ViewDataBinding {
    public final View itemLayout;
    public final ImageView ivImage;
    public final TextView tvName;
    private String mName;
    private boolean dirty = true;

    public StartingOrEndPointDoctorOrChemistListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        itemLayout = root.findViewById(R.id.item_layout);
        ivImage = root.findViewById(R.id.iv_image);
        tvName = root.findViewById(R.id.tv_name);
        setRootTag(root);
        // The first pass after construction runs with no name set, so it gives tvName a null text.
        invalidateAll();
    }

    public void setName(@Nullable String name) {
        mName = name;
        invalidateAll();
    }

    /**
     * Always false, so setName is the only way to supply the name.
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
        tvName.setText(mName);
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
