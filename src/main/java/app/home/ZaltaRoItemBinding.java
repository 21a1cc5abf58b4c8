/*
 * Binds one route card of the day: setZaltaRo and setEditable store their values and schedule a
 * rebind, and executeBindings writes the market name and note into the text views and shows the
 * edit button only when editable. The card layout is only looked up here; callers attach their own
 * behavior to it.
 */
package app.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.ZaltaRoDTO;
import com.dalveno.seliconPlus.unicorn.R;

import util.ObjectUtils;

/**
 * Binding of R.layout.tour_plan_details_item: one route of the day, with an edit button shown
 * while the route may be edited.
 */
public class ZaltaRoItemBinding extends ViewDataBinding {
    public final View cardLayout;
    public final TextView tvMarket;
    public final TextView tvNote;
    public final View editButton;
    private ZaltaRoDTO mZaltaRo;
    /**
     * Kept as a nullable Boolean; null is passed to ObjectUtils.isTrue as it stands instead of
     * being unboxed here.
     */
    private Boolean mEditable;
    private boolean dirty = true;

    public ZaltaRoItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        cardLayout = root.findViewById(R.id.card_layout);
        tvMarket = root.findViewById(R.id.tv_market);
        tvNote = root.findViewById(R.id.tv_note);
        editButton = root.findViewById(R.id.edit_button);
        setRootTag(root);
        invalidateAll();
    }

    public void setZaltaRo(@Nullable ZaltaRoDTO zaltaRo) {
        mZaltaRo = zaltaRo;
        invalidateAll();
    }

    public void setEditable(@Nullable Boolean editable) {
        mEditable = editable;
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
        // Copied to a local so one pass reads the same DTO for both text views even if the setter
        // runs meanwhile.
        ZaltaRoDTO zaltaRo = mZaltaRo;
        // Null-safe at two levels: a null DTO or a DTO with no market both leave the market text
        // empty instead of throwing.
        tvMarket.setText(zaltaRo != null && zaltaRo.getMarket() != null ? zaltaRo.getMarket().getName() : null);
        tvNote.setText(zaltaRo != null ? zaltaRo.getNote() : null);
        // GONE rather than INVISIBLE, so a read-only card also frees the button's space. The
        // button shows only when ObjectUtils.isTrue returns true for the stored value.
        editButton.setVisibility(ObjectUtils.isTrue(mEditable) ? View.VISIBLE : View.GONE);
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
