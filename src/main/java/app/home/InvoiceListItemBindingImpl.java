/*
 * Fills an invoice row from an InvoiceListDto plus two caller-supplied strings, rebinding only
 * what changed. Each setter stores its value, sets one bit in dirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits under the lock and updates only the text views
 * whose bits are set. invalidateAll sets a separate bit that every group in executeBindings tests,
 * so it refreshes all views.
 */
package app.home;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalveno.generic.dto.dms.InvoiceListDto;
import com.dalveno.seliconPlus.unicorn.R;

import util.AmountFormatter;
import util.DateUtil;

public class InvoiceListItemBindingImpl extends InvoiceListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 6 of the binding array is filled by looking up R.id.due_text. The other slots come
        // from the layout's binding tags, with the root in slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.due_text, 6);
    }

    // views
    private final TextView chemistText;
    private final TextView userTextView;
    private final TextView dateText;
    private final TextView amountText;
    private final TextView statusTextView;
    /**
     * All bits are set until the constructor calls invalidateAll().
     */
    private long dirtyFlags = -1;

    public InvoiceListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns seven slots, which the private
        // constructor casts to views; the index and type of each cast must match the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private InvoiceListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[6], (LinearLayout) bindings[0]);
        // Clearing each mapped view's tag removes the binding tags that mapBindings read, and
        // setRootTag then marks the root with this binding.
        this.itemLayout.setTag(null);
        this.chemistText = (TextView) bindings[1];
        this.chemistText.setTag(null);
        this.userTextView = (TextView) bindings[2];
        this.userTextView.setTag(null);
        this.dateText = (TextView) bindings[3];
        this.dateText.setTag(null);
        this.amountText = (TextView) bindings[4];
        this.amountText.setTag(null);
        this.statusTextView = (TextView) bindings[5];
        this.statusTextView.setTag(null);
        setRootTag(root);
        // invalidate
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 means all views; the three setters own 0x1, 0x2 and 0x4.
            dirtyFlags = 0x8L;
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
        // binding variable ids of invoice, userText and statusText
        switch (variableId) {
            case 99:
                setInvoice((InvoiceListDto) variable);
                return true;
            case 247:
                setUserText((String) variable);
                return true;
            case 231:
                setStatusText((String) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setInvoice(@Nullable InvoiceListDto invoice) {
        this.mInvoice = invoice;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Listeners for the invoice property hear about the change before the rebind is scheduled.
        notifyPropertyChanged(99);
        super.requestRebind();
    }

    @Override
    public void setUserText(@Nullable String userText) {
        this.mUserText = userText;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(247);
        super.requestRebind();
    }

    @Override
    public void setStatusText(@Nullable String statusText) {
        this.mStatusText = statusText;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(231);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a setter that runs during this pass
        // sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        InvoiceListDto invoice = mInvoice;
        String chemistName = null;
        String createdAt = null;
        String netPayable = null;

        // 0x9 is the invoice bit or the all bit. For example, after the constructor the flags are
        // 0x8, so all three groups run; after only setUserText they are 0x2, and only the 0xa
        // group runs.
        if ((dirtyFlags & 0x9L) != 0) {
            // A null invoice leaves the three values null, which blanks the chemist, date and
            // amount texts.
            if (invoice != null) {
                chemistName = invoice.getChemist() != null ? invoice.getChemist().getName() : null;
                createdAt = DateUtil.formatDate(DateUtil.parseDate(invoice.getCreatedAt()));
                netPayable = AmountFormatter.format(invoice.getNetPayable());
            }
            TextViewBindingAdapter.setText(this.chemistText, chemistName);
            TextViewBindingAdapter.setText(this.dateText, createdAt);
            TextViewBindingAdapter.setText(this.amountText, netPayable);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.userTextView, mUserText);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.statusTextView, mStatusText);
        }
    }
}
