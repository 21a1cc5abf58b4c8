/*
 * Lists ZaltaRo entries in a RecyclerView and lets the user edit them or mark them deleted only
 * while editable. editable is recomputed from editMode and changeable whenever either setter runs,
 * and every row is then rebound so its controls follow. Taps open the manage destination with the
 * entry and its position. Long presses ask to delete or restore, and confirming flips the entry's
 * deleted flag and redraws that row.
 */
package zaltaro;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.dto.ZaltaRoDTO;
import com.dalveno.seliconPlus.unicorn.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.home.ZaltaRoItemBinding;

import util.DialogUtil;
import util.ObjectUtils;

public class ZaltaRoAdapter
    extends RecyclerView.Adapter<ZaltaRoAdapter.ZaltaRoViewHolder> {
  private List<ZaltaRoDTO> tourPlans = new ArrayList<>();
  private Context context;
  private Calendar tourDate;
  private Boolean editMode;
  private Boolean changeable;
  /**
   * Starts false, and updateEditable sets it true only when both editMode and changeable pass
   * ObjectUtils.isTrue.
   */
  private Boolean editable = false;

  public ZaltaRoAdapter(Context context) {
    this.context = context;
  }

  private void openDetails(int position, ZaltaRoDTO selection) {
    // Does nothing unless editable is set and the context is an Activity that holds the navigation
    // host.
    if (editable && context instanceof Activity) {
      Bundle bundle = new Bundle();
      // The position travels with the entry under "POSITION_KEY", and "TYPE" is stored as a boxed
      // Integer 2 through putSerializable.
      bundle.putInt("POSITION_KEY", position);
      bundle.putSerializable("tour_plan", selection);
      bundle.putSerializable("TYPE", 2);

      NavController navController = Navigation.findNavController(
          ((Activity) context).findViewById(R.id.my_nav_host_fragment));
      navController.navigate(
              R.id.dest_tour_plan_manage,
              bundle);
    }
  }

  /**
   * The edit button and a row tap lead to the same navigation; the View argument is not used.
   */
  private void onEditClick(int position, ZaltaRoDTO selection, View view) {
    openDetails(position, selection);
  }

  private void onItemClick(int position, ZaltaRoDTO selection, View view) {
    openDetails(position, selection);
  }

  private void markDeleted(ZaltaRoDTO selection,
                           int position, DialogInterface dialog, int which) {
    selection.setDeleted(true);
    notifyItemChanged(position);
  }

  private void markRestored(ZaltaRoDTO selection,
                            int position, DialogInterface dialog, int which) {
    // Restoring sets the flag to null rather than false. notifyItemChanged redraws only the row at
    // the position captured when it was bound.
    selection.setDeleted(null);
    notifyItemChanged(position);
  }

  private boolean confirmToggleDelete(int position,
                                      final ZaltaRoDTO selection, View view) {
    if (editable) {
      // The dialog label falls back to the 1-based position, so the first row with no market name
      // is labelled "1".
      String label = Integer.toString(position + 1);
      if (selection.getMarket() != null && ObjectUtils.hasText(selection.getMarket().getName())) {
        label = selection.getMarket().getName();
      }
      if (ObjectUtils.isNotTrue(selection.getDeleted())) {
        DialogUtil.showDeleteDialog(context, label,
            (dialog, which) -> markDeleted(selection, position, dialog, which));
      } else {
        DialogUtil.showRestoreConfirmation(context, label,
            (dialog, which) -> markRestored(selection, position, dialog, which));
      }
    }
    // Always consumes the long press, even when the adapter is not editable, so no click follows
    // it.
    return true;
  }

  @Override
  public int getItemCount() {
    return tourPlans.size();
  }

  public void updateEditable() {
    // For example, editMode true with changeable false gives false. Every row is then rebound so
    // holders pick up the new value.
    editable = ObjectUtils.isTrue(editMode) && ObjectUtils.isTrue(changeable);
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(final ZaltaRoViewHolder holder,
                               final int position) {
    final ZaltaRoDTO selection = tourPlans.get(position);
    holder.binding.setZaltaRo(selection);
    holder.binding.setEditable(editable);

    // A deleted entry draws a red card; any other value of the flag draws the normal card
    // background.
    holder.binding.cardLayout.setBackgroundColor(
        (ObjectUtils.isNotTrue(selection.getDeleted())
            ? context.getResources().getColor(R.color.colorCardViewBackground)
            : context.getResources().getColor(R.color.colorRed)));
    // Flushes the bindings now so the row shows the new entry and editable state before it is
    // drawn.
    holder.binding.executePendingBindings();

    holder.binding.editButton.setOnClickListener(view -> onEditClick(position, selection, view));
    holder.itemView.setOnClickListener(view -> onItemClick(position, selection, view));
    holder.itemView.setOnLongClickListener(view -> confirmToggleDelete(position, selection, view));
  }

  @Override
  public ZaltaRoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ZaltaRoItemBinding binding =
        DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()),
            R.layout.tour_plan_details_item,
            parent,
            false);
    return new ZaltaRoViewHolder(binding);
  }

  public void setTourDate(Calendar tourDate) {
    this.tourDate = tourDate;
  }

  public void setEditMode(Boolean editMode) {
    this.editMode = editMode;
    updateEditable();
  }

  public void setChangeable(Boolean changeable) {
    this.changeable = changeable;
    updateEditable();
  }

  public void setTourPlans(List<ZaltaRoDTO> tourPlans) {
    this.tourPlans = tourPlans;
    // A null list becomes an empty one, so getItemCount always has a list to read.
    if (tourPlans == null) {
      this.tourPlans = new ArrayList<>();
    }
    notifyDataSetChanged();
  }

  public static class ZaltaRoViewHolder
      extends RecyclerView.ViewHolder {
    ZaltaRoItemBinding binding;

    public ZaltaRoViewHolder(ZaltaRoItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }
}
