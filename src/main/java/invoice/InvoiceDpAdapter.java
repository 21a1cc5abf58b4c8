/*
 * Backs a RecyclerView of invoice rows and narrows them by a search text. setAllInvoices stores
 * the full list and shows it. The filter from getFilter scans that full list off the main thread
 * and passes the matches to setInvoices, which swaps the shown list and redraws every row. Each
 * bound row gets its user, status and due-amount texts, a bottom margin when it is last, and a
 * click that navigates to the invoice details destination with the invoice id.
 */
package invoice;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.dto.dms.InvoiceListDto;
import com.dalveno.seliconPlus.unicorn.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.home.InvoiceListItemBinding;

import util.AmountFormatter;
import util.DateUtil;
import util.DialogUtil;
import util.ObjectUtils;

import enums.InvoiceStatus;

/**
 * Shows one page of invoices and filters it by text. allInvoices holds the complete list
 * given to setAllInvoices, and invoices holds what is on screen.
 */
public class InvoiceDpAdapter
    extends RecyclerView.Adapter<InvoiceDpAdapter.InvoiceViewHolder>
    implements android.widget.Filterable {
  private List<InvoiceListDto> invoices = new ArrayList<>();
  private List<InvoiceListDto> allInvoices = new ArrayList<>();
  /**
   * Used for resources and, when it is an Activity, for finding the navigation host in
   * openDetails.
   */
  private Context context;

  private InvoiceFilter filter;

  public InvoiceDpAdapter(Context context) {
    this.context = context;
  }

  /**
   * Only the three listed statuses get a display name; any other or null status formats the label
   * with an empty name.
   */
  private String statusText(Context context, String status) {
    String statusName = "";
    if (ObjectUtils.isEqual(status, InvoiceStatus.IN_DELIVERY.name())) {
      statusName = InvoiceStatus.IN_DELIVERY.getDisplayName();
    } else if (ObjectUtils.isEqual(status, InvoiceStatus.DELIVERED.name())) {
      statusName = InvoiceStatus.DELIVERED.getDisplayName();
    } else if (ObjectUtils.isEqual(status, InvoiceStatus.REJECTED.name())) {
      statusName = InvoiceStatus.REJECTED.getDisplayName();
    }
    return DialogUtil.getFormattedString(context, R.string.common_order_status_tv, statusName);
  }

  /**
   * A missing user passes null for both name and code, so displayText decides what each
   * placeholder shows. Locale.US keeps the formatting independent of the device locale.
   */
  public static String userText(Context context, InvoiceListDto.UserDto user) {
    String name = user != null ? user.getName() : null;
    String code = user != null ? user.getCode() : null;
    return String.format(
        Locale.US, context.getString(R.string.name_and_code_tv),
        DialogUtil.displayText(context, name), DialogUtil.displayText(context, code));
  }

  private void openDetails(InvoiceListDto invoice, android.view.View view) {
    // With any other kind of context the click does nothing.
    if (context instanceof android.app.Activity) {

      Bundle bundle = new Bundle();
      // The invoice id goes to the destination under the "ID" key of the navigation arguments.
      bundle.putLong("ID", invoice.getId());
      NavController navController = Navigation.findNavController(
              ((Activity) context).findViewById(R.id.my_nav_host_fragment));
      navController.navigate(
              R.id.dest_dms_invoice_details_for_dp,
              bundle);
    }
  }

  // Leaves room for the floating add button below the last item.
  private void updateItemMargin(int position, InvoiceViewHolder holder) {
    // Recycled holders keep their old layout params, so the non-last branch must reset the margin
    // to zero. For example, with 5 invoices only position 4 gets the extra space.
    boolean needsMargin = position == invoices.size() - 1;
    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.binding.itemLayout.getLayoutParams();
    if (needsMargin) {
      int margin =
          DialogUtil.toPixels(context, context.getResources().getDimension(
              R.dimen.margin_bottom_above_floating_add_button));
      layoutParams.bottomMargin = margin;
    } else {
      layoutParams.bottomMargin = 0;
    }
    holder.binding.itemLayout.setLayoutParams(layoutParams);
  }

  private void setInvoices(List<InvoiceListDto> invoices) {
    this.invoices = invoices;
    // A null argument becomes an empty list, so getItemCount and onBindViewHolder always have a
    // list to read.
    if (this.invoices == null) {
      this.invoices = new ArrayList<>();
    }
    notifyDataSetChanged();
  }

  @Override
  public Filter getFilter() {
    // Created lazily and then reused, so repeated calls return the same filter.
    if (filter == null) {
      filter = new InvoiceFilter();
    }
    return filter;
  }

  @Override
  public int getItemCount() {
    return invoices.size();
  }

  @Override
  public void onBindViewHolder(final InvoiceViewHolder holder,
                               final int position) {
    // The margin is set on every bind, not once per holder, because which position is last changes
    // as the list is filtered.
    updateItemMargin(position, holder);

    final InvoiceListDto invoice = invoices.get(position);
    holder.binding.setInvoice(invoice);
    holder.binding.executePendingBindings();
    holder.binding.setUserText(userText(context, invoice.getUser()));

    holder.binding.setStatusText(statusText(context, invoice.getStatus()));
    if (invoice.getDueAmount() != null) {
      // A positive due shows the formatted amount in red, and zero or a negative amount shows the
      // paid text in green. For example, 250 gives the red due text and 0 gives the paid text.
      if (invoice.getDueAmount() > 0) {
        holder.binding.dueText.setText(
            DialogUtil.formatAmount(context, R.string.invoice_due_tk_tv, invoice.getDueAmount()));
        holder.binding.dueText.setTextColor(context.getResources().getColor(R.color.colorRed));
      } else {
        holder.binding.dueText.setText(R.string.invoice_due_paid);
        holder.binding.dueText.setTextColor(context.getResources().getColor(R.color.colorGreen));
      }
    } else {
      // No due amount shows nothing, not what a recycled row showed before.
      holder.binding.dueText.setText(null);
    }
    // The listener captures this row's invoice, so a recycled holder gets a fresh listener on
    // every bind.
    holder.itemView.setOnClickListener(view -> openDetails(invoice, view));
  }

  @Override
  public InvoiceViewHolder onCreateViewHolder(ViewGroup parent,
                                              int viewType) {
    InvoiceListItemBinding binding =
        DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()),
            R.layout.invoice_for_dp_list_item,
            parent,
            false);
    return new InvoiceViewHolder(binding);
  }

  /**
   * The parameter, not the field, is passed to setInvoices, so a null input leaves the two fields
   * holding separate empty lists.
   */
  public void setAllInvoices(List<InvoiceListDto> allInvoices) {
    this.allInvoices = allInvoices;
    if (this.allInvoices == null) {
      this.allInvoices = new ArrayList<>();
    }
    setInvoices(allInvoices);
  }

  public static class InvoiceViewHolder
      extends RecyclerView.ViewHolder {
    InvoiceListItemBinding binding;

    public InvoiceViewHolder(InvoiceListItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  public class InvoiceFilter extends android.widget.Filter {
    /**
     * Checks in order the chemist name, user name, user code, the created date re-formatted
     * through DateUtil, and the net payable formatted through AmountFormatter. It returns true at
     * the first field containing the text.
     */
    private boolean matchesFilter(InvoiceListDto invoice, String text) {
      if (invoice == null) return false;
      if (invoice.getChemist() != null
          && ObjectUtils.contains(invoice.getChemist().getName(), text)) {
        return true;
      }
      if (invoice.getUser() != null) {
        if (ObjectUtils.contains(invoice.getUser().getName(), text)) {
          return true;
        }
        if (ObjectUtils.contains(invoice.getUser().getCode(), text)) {
          return true;
        }
      }
      if (ObjectUtils.contains(DateUtil.formatDate(DateUtil.parseDate(invoice.getCreatedAt())), text)) {
        return true;
      }
      if (ObjectUtils.contains(AmountFormatter.format(invoice.getNetPayable()), text)) {
        return true;
      }
      return false;
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
      FilterResults filterResults = new FilterResults();
      List<InvoiceListDto> list;
      if (charSequence == null || charSequence.length() == 0) {

        filterResults.values = allInvoices;
        filterResults.count = allInvoices.size();
      } else {
        list = new ArrayList<>();
        String text = charSequence.toString();
        for (InvoiceListDto invoice : allInvoices) {
          if (matchesFilter(invoice, text)) {
            list.add(invoice);
          }
        }
        filterResults.values = list;
        filterResults.count = list.size();
      }
      return filterResults;
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
      // Filter calls this on the main thread with the values built by performFiltering, and those
      // values are always a List.
      setInvoices((List<InvoiceListDto>) filterResults.values);
    }
  }
}
