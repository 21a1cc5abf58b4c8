/*
 * Binds one doctor or chemist row: the constructor looks up its three views, setName and
 * setAddress store strings and each schedules a rebind, and executeBindings copies those strings
 * into the two text views. The image view is only looked up; nothing here sets it.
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
 * Binding of R.layout.tour_plan_doctor_or_chemist_list_item: picture, name and address.
 */
public class ZaltaRoDoctorOrChemistListItemBinding extends ViewDataBinding {
    public final ImageView ivImage;
    public final TextView tvName;
    public final TextView tvAddress;
    private String mName;
    private String mAddress;
    private boolean dirty = true;

    public ZaltaRoDoctorOrChemistListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, so onFieldChange is never expected to fire and returns false.
        super(bindingComponent, root, 0);
        ivImage = root.findViewById(R.id.iv_image);
        tvName = root.findViewById(R.id.tv_name);
        tvAddress = root.findViewById(R.id.tv_address);
        setRootTag(root);
        invalidateAll();
    }

    public void setName(@Nullable String name) {
        mName = name;
        // Each setter schedules its own rebind, so setting name and address back to back may
        // schedule two requests; they run as a single pass while the flag is still set.
        invalidateAll();
    }

    public void setAddress(@Nullable String address) {
        mAddress = address;
        invalidateAll();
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
            dirty = false;
        }
        // A null name or address is passed straight to setText, which shows it as empty text.
        tvName.setText(mName);
        tvAddress.setText(mAddress);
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
