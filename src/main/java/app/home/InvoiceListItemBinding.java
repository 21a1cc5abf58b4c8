/*
 * Declares the invoice row's binding: two views taken from the binding slots and three bindable
 * values that the implementation turns into text. Subclasses store each value in its protected
 * field through the abstract setters, and that is how the row's content changes.
 */
package app.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.dms.InvoiceListDto;

/** Binding of R.layout.invoice_for_dp_list_item; implemented by InvoiceListItemBindingImpl. */
public abstract class InvoiceListItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView dueText;
    @NonNull
    public final LinearLayout itemLayout;

    @Bindable
    protected InvoiceListDto mInvoice;
    @Bindable
    protected String mUserText;
    @Bindable
    protected String mStatusText;

    /**
     * bindingComponent is typed Object here and passed to ViewDataBinding unchanged; dueText and
     * itemLayout come from the caller's binding slots.
     */
    protected InvoiceListItemBinding(Object bindingComponent, View root, int localFieldCount, TextView dueText, LinearLayout itemLayout) {
        super(bindingComponent, root, localFieldCount);
        this.dueText = dueText;
        this.itemLayout = itemLayout;
    }

    public abstract void setInvoice(@Nullable InvoiceListDto invoice);

    public abstract void setUserText(@Nullable String userText);

    public abstract void setStatusText(@Nullable String statusText);
}
