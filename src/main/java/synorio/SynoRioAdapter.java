/*
 * Shows SynoRioDTO rows in a RecyclerView and narrows them by a text query. setItems stores the
 * full list in allItems and shows all of it. getFilter's SynoRioFilter always searches allItems,
 * never the last result, and publishResults swaps the shown items list. Tapping a row navigates to
 * the details destination with its DTO in a bundle.
 */
package synorio;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import databinding.SeenRxListItemBinding;

import com.dalveno.generic.dto.SynoRioDTO;
import com.dalveno.seliconPlus.unicorn.R;

import java.util.ArrayList;
import java.util.List;

import util.DateUtil;
import util.ObjectUtils;

/** Recycler view adapter for the seen Rx list. */
public class SynoRioAdapter
    extends RecyclerView.Adapter<SynoRioAdapter.SynoRioViewHolder> implements Filterable {

  /**
   * Created on the first getFilter call and reused afterwards.
   */
  private SynoRioFilter filter;
  /**
   * items is the subset on screen. allItems holds the full list given to setItems and is what
   * queries search.
   */
  private List<SynoRioDTO> items;
  private List<SynoRioDTO> allItems;
  /**
   * Used only to reach the activity for navigation; rows inflate from the parent's context.
   */
  private Context context;

  public SynoRioAdapter(final Context context) {
    this.items = new ArrayList<>();
    this.allItems = new ArrayList<>();
    this.context = context;
  }

  /**
   * Callback issued when a synoRio is selected by the user.
   *
   * @param synoRio selected by the user.
   * @param view selected by the user.
   */
  private void onItemClicked(SynoRioDTO synoRio, View view) {
    // Navigation needs an activity to find the nav host view, so with any other context a tap does
    // nothing.
    if (context instanceof Activity) {
      Bundle bundle = new Bundle();
      // Key under which the tapped item is passed to dest_seen_rx_details.
      bundle.putSerializable("seen_rx", synoRio);
      Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment))
          .navigate(R.id.dest_seen_rx_details, bundle);
    }
  }

  /** Update the displayed items. */
  private void updateDisplayedItems(List<SynoRioDTO> items) {
    this.items = items;
    // A null list becomes an empty one, so getItemCount and onBindViewHolder never see null.
    if (this.items == null) {
      this.items = new ArrayList<>();
    }
    // A full rebind, since the new list may differ at any position.
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(
      @NonNull final SynoRioAdapter.SynoRioViewHolder holder, final int position) {
    final SynoRioDTO synoRio = items.get(position);

    holder.binding.setItem(synoRio);
    // Applies the binding now, so the row shows this item before RecyclerView measures it, not on
    // a later frame.
    holder.binding.executePendingBindings();
    // Set again on every bind because holders are reused; the lambda captures this row's item.
    holder.itemView.setOnClickListener(view -> onItemClicked(synoRio, view));
  }

  @Override
  public Filter getFilter() {
    if (filter == null) {
      filter = new SynoRioFilter();
    }
    return filter;
  }

  @Override
  public int getItemCount() {
    // items is never null: the constructor and updateDisplayedItems both guarantee a list.
    return items.size();
  }

  @NonNull
  @Override
  public SynoRioAdapter.SynoRioViewHolder onCreateViewHolder(
      @NonNull final ViewGroup parent, final int viewType) {
    final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    final SeenRxListItemBinding binding =
        DataBindingUtil.inflate(
            layoutInflater, R.layout.seen_rx_list_item, parent, false);
    return new SynoRioAdapter.SynoRioViewHolder(binding);
  }

  /**
   * Change initial set of items.
   *
   * @param items original list of items.
   */
  public void setItems(List<SynoRioDTO> items) {
    // Both lists take the new list, or separate empty lists for null, so the earlier query no
    // longer applies until the filter runs again.
    this.allItems = items;
    if (this.allItems == null) {
      this.allItems = new ArrayList<>();
    }
    updateDisplayedItems(items);
  }

  public static class SynoRioViewHolder extends RecyclerView.ViewHolder {

    SeenRxListItemBinding binding;

    public SynoRioViewHolder(SeenRxListItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  public class SynoRioFilter extends Filter {

    private boolean matchesQuery(SynoRioDTO item, String query) {
      // A null entry in allItems never matches.
      if (item == null) return false;

      // Creator name and code are checked only when a creator is set; the first field that matches
      // keeps the item.
      if (item.getCreatedBy() != null) {
        if (ObjectUtils.contains(item.getCreatedBy().getName(), query)) {
          return true;
        }
        if (ObjectUtils.contains(item.getCreatedBy().getCode(), query)) {
          return true;
        }
      }
      // The date is matched in its DateUtil.format text, not as the raw createdAt value.
      final String createdAt = DateUtil.format(DateUtil.toDate(item.getCreatedAt()));
      if (ObjectUtils.contains(createdAt, query)) return true;

      // The rx count is matched as a string.
      final String rxCount = ObjectUtils.asString(item.getRxCount());
      if (ObjectUtils.contains(rxCount, query)) return true;

      return false;
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {

      FilterResults results = new FilterResults();

      // A null or empty query keeps every item and returns allItems itself. Android's Filter runs
      // this method on a worker thread and publishResults on the main thread.
      if (charSequence != null && charSequence.length() != 0) {
        List<SynoRioDTO> filteredItemList = new ArrayList<>();
        String query = charSequence.toString();
        // With the query "Ann", an item whose creator is named Ann is kept, and an item with no
        // creator is tested only on its date and rx count.
        for (SynoRioDTO item : allItems) {
          if (matchesQuery(item, query)) {
            filteredItemList.add(item);
          }
        }
        results.values = filteredItemList;
        results.count = filteredItemList.size();
      } else {
        results.values = allItems;
        results.count = allItems.size();
      }
      return results;
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults results) {
      // The unchecked cast holds because performFiltering always stores a List<SynoRioDTO>.
      updateDisplayedItems((List<SynoRioDTO>) results.values);
    }
  }
}
