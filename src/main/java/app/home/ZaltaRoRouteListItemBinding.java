/*
 * Binds one route row with an expandable details block: the constructor looks up every view once,
 * setZaltaRo stores the route and schedules a rebind, and executeBindings writes only the market
 * name and the note. The count, the expand and collapse buttons, the details block and the two
 * titled lists are never written here, so their content and visibility are left to whoever owns
 * the row.
 */
package app.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.ZaltaRoDTO;
import com.dalveno.seliconPlus.unicorn.R;

/**
 * Binding of R.layout.tour_plan_rout_list_item: the route's market and note, with its doctors
 * and chemists in the details block.
 */
public class ZaltaRoRouteListItemBinding extends ViewDataBinding {
    public final View routeLayout;
    public final TextView tvMarket;
    public final TextView tvNote;
    /**
     * Looked up only; this binding never sets its text.
     */
    public final TextView tvCount;
    public final View btnExpand;
    public final View btnCollapse;
    /**
     * Visibility is never changed here, so toggling it together with btnExpand and btnCollapse is
     * the caller's job.
     */
    public final View detailsLayout;
    public final TextView tvDoctorTitle;
    /**
     * Empty unless the caller adds child views. The same holds for chemistListContainer.
     */
    public final LinearLayout doctorListContainer;
    public final TextView tvChemistTitle;
    public final LinearLayout chemistListContainer;
    private ZaltaRoDTO mZaltaRo;
    private boolean dirty = true;

    public ZaltaRoRouteListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        routeLayout = root.findViewById(R.id.route_layout);
        tvMarket = root.findViewById(R.id.tv_market);
        tvNote = root.findViewById(R.id.tv_note);
        tvCount = root.findViewById(R.id.tv_count);
        btnExpand = root.findViewById(R.id.btn_expand);
        btnCollapse = root.findViewById(R.id.btn_collapse);
        detailsLayout = root.findViewById(R.id.details_layout);
        tvDoctorTitle = root.findViewById(R.id.tv_doctor_title);
        doctorListContainer = root.findViewById(R.id.doctor_list_container);
        tvChemistTitle = root.findViewById(R.id.tv_chemist_title);
        chemistListContainer = root.findViewById(R.id.chemist_list_container);
        setRootTag(root);
        invalidateAll();
    }

    public void setZaltaRo(@Nullable ZaltaRoDTO zaltaRo) {
        mZaltaRo = zaltaRo;
        // Schedules a full pass. Fields the pass does not write keep their values, so a recycled
        // row still shows the previous route's count and lists until the caller resets them.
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
        ZaltaRoDTO zaltaRo = mZaltaRo;
        // A null DTO or a missing market leaves the text empty instead of throwing.
        tvMarket.setText(zaltaRo != null && zaltaRo.getMarket() != null ? zaltaRo.getMarket().getName() : null);
        tvNote.setText(zaltaRo != null ? zaltaRo.getNote() : null);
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
