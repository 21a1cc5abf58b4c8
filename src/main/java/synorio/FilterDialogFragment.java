/*
 * Shows a bottom sheet where the user builds a filter from a status, a market and a from/to date
 * range, and hands it back on Apply. Edits go into a Filter held by the fragment-scoped
 * StatusFilterViewModel, which onActivityCreated seeds from the activity-scoped
 * FilterSelectionViewModel. Only onApplyClicked writes that filter back to the shared model and
 * posts a dismiss request. The status spinner, the child MarketFragment and the date pickers each
 * create an empty Filter when none is set, then write their own field into it. onAttach stores the
 * context and onCreateView inflates the binding; onActivityCreated uses both.
 */
package synorio;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import databinding.SeenRxListFilterDialogBinding;

import model.Filter;

import com.dalveno.generic.ui.market.MarketFragment;
import com.dalveno.seliconPlus.unicorn.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import entity.Detail;

import java.util.Calendar;

import util.DialogUtil;

public class FilterDialogFragment extends BottomSheetDialogFragment {

  /**
   * Data-bound views of the sheet; null until onCreateView inflates them.
   */
  private SeenRxListFilterDialogBinding binding;
  /**
   * Scoped to the activity, so other parts of that activity that ask the same provider get the
   * same instance.
   */
  private FilterSelectionViewModel sharedViewModel;
  /**
   * Scoped to this fragment; holds the filter being edited until Apply.
   */
  private StatusFilterViewModel filterViewModel;
  /**
   * Set in onAttach; builds the spinner adapter and the date picker dialog.
   */
  private Context context;

  /** Add {@link MarketFragment} to the page. */
  private void addMarketFragment() {
    Filter filter = filterViewModel.getSelectedFilter().getValue();
    // The child list starts on the market of the filter being edited, or on null when no filter is
    // set.
    MarketFragment fragment =
        MarketFragment.newInstance(filter != null ? filter.getMarket() : null);
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    // Uses replace rather than add, so running this again still leaves a single MarketFragment in
    // the container.
    transaction.replace(R.id.market_fragment_container, fragment);
    transaction.commit();
    // A market picked in the child list is written into the filter being edited through
    // onMarketSelected.
    fragment.setListener(detail -> onMarketSelected(detail));
  }

  /**
   * Handle date field click.
   *
   * @param id of selected field.
   */
  private void onDateFieldClicked(int id) {
    Calendar calendar = null;
    Filter filter = filterViewModel.getSelectedFilter().getValue();
    // With no filter, calendar stays null and showDatePicker opens on today's date.
    if (filter != null) {
      if (id == binding.dateLayout.fromDate.getId()) {
        calendar = filterViewModel.getSelectedFilter().getValue().getFromDate();
      } else if (id == binding.dateLayout.toDate.getId()) {
        calendar = filterViewModel.getSelectedFilter().getValue().getToDate();
      }
    }
    showDatePicker(id, calendar);
  }

  /**
   * Show date picker.
   *
   * @param id of the calling item.
   * @param calendar of the default value.
   */
  private void showDatePicker(final int id, Calendar calendar) {
    final DatePickerDialog.OnDateSetListener dateSetListener =
        new DatePickerDialog.OnDateSetListener() {

          @Override
          public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // getInstance keeps the current time of day, and only year, month and day are
            // overwritten. Month is zero-based in both DatePicker and Calendar, so picking 5 March
            // passes month 2, which is stored unchanged.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // Create a filter first so the setters below never run on a null value.
            if (filterViewModel.getSelectedFilter().getValue() == null) {
              filterViewModel.setSelectedFilter(new Filter());
            }

            // id is the field tapped when the picker opened, captured as final, so the chosen date
            // goes to that end of the range.
            if (id == binding.dateLayout.fromDate.getId()) {
              filterViewModel.getSelectedFilter().getValue().setFromDate(calendar);
            } else if (id == binding.dateLayout.toDate.getId()) {
              filterViewModel.getSelectedFilter().getValue().setToDate(calendar);
            }
          }
        };
    // Fall back to today when the tapped field has no date yet.
    if (calendar == null) {
      calendar = Calendar.getInstance();
    }
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);
    int day = calendar.get(Calendar.DAY_OF_MONTH);

    DatePickerDialog dialog =
        new DatePickerDialog(context, dateSetListener, year, month, day);
    dialog.show();
  }

  /**
   * Listen to selection.
   *
   * @param filterLiveData having the filter selected by users.
   */
  private void observeSelectedFilter(final LiveData<Filter> filterLiveData) {
    // Bound to the view's lifecycle, so observation stops when the view is destroyed; each newly
    // set filter reselects the status spinner.
    filterLiveData.observe(getViewLifecycleOwner(), this::showSelectedStatus);
  }

  /** Set click listeners for the buttons in layout. */
  private void setClickListeners() {
    binding.buttonLayout.cancelButton.setOnClickListener(this::onCancelClicked);
    binding.buttonLayout.applyButton.setOnClickListener(this::onApplyClicked);
    binding.dateLayout.fromDate.setOnClickListener(this::onFromDateClicked);
    binding.dateLayout.toDate.setOnClickListener(this::onToDateClicked);
  }

  /** Dismiss dialog. */
  private void onCancelClicked(View view) {
    dismiss();
  }

  /** Handle user action when apply filter button is clicked. */
  private void onApplyClicked(View view) {
    // The shared filter is set before the dismiss request is posted, so an observer of that
    // request reads the new filter.
    sharedViewModel.setFilter(filterViewModel.getSelectedFilter().getValue());
    sharedViewModel.setDismissRequest(true);
    dismiss();
  }

  /** Handle user action when from date field is clicked. */
  private void onFromDateClicked(View view) {
    // Both date fields call onDateFieldClicked, which tells them apart by view id.
    onDateFieldClicked(view.getId());
  }

  /** Handle user action when to date field is clicked. */
  private void onToDateClicked(View view) {
    onDateFieldClicked(view.getId());
  }

  /** Expand the {@link BottomSheetDialog}. */
  private static void expandBottomSheet(DialogInterface dialog) {
    BottomSheetDialog d = (BottomSheetDialog) dialog;

    // design_bottom_sheet is the Material container that holds the sheet's content.
    FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);

    if (bottomSheet != null) {
      BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
      // Opens the sheet fully instead of at its peek height, so the whole form is visible.
      behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
  }

  /**
   * Called when a market is selected by the user.
   *
   * @param market market selected by the user.
   */
  private void onMarketSelected(Detail market) {
    // The same lazy creation as the date and status handlers, so setMarket never runs on null.
    if (filterViewModel.getSelectedFilter().getValue() == null) {
      filterViewModel.setSelectedFilter(new Filter());
    }
    filterViewModel.getSelectedFilter().getValue().setMarket(market);
  }

  /** Show currently selected content on the layout. */
  private void showSelectedStatus(Filter filter) {
    // A null filter leaves the spinner where it is. The index is looked up in getNames(), while
    // the adapter shows getDisplayNames(), so both lists must be in the same order.
    if (filter != null) {
      // show status.
      binding.statusLayout.statusSpinner.setSelection(
          DialogUtil.indexOf(filterViewModel.getNames(), filter.getStatus()));
    }
  }

  public static FilterDialogFragment newInstance() {
    return new FilterDialogFragment();
  }

  /** Setup status spinner. */
  private void setupStatusSpinner() {
    // Set status text
    ArrayAdapter<String> adapter =
        new ArrayAdapter<>(
            context,
            android.R.layout.simple_spinner_dropdown_item,
            filterViewModel.getDisplayNames());
    binding.statusLayout.statusSpinner.setAdapter(adapter);
    binding.statusLayout.statusSpinner.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(
              AdapterView<?> parent, View view, int position, long id) {

            // Position indexes getStatuses(), so the display list given to the adapter must share
            // its order. The stored value is the enum name, the same form showSelectedStatus
            // searches for in getNames().
            if (filterViewModel.getSelectedFilter().getValue() == null) {
              filterViewModel.setSelectedFilter(new Filter());
            }
            filterViewModel
                .getSelectedFilter()
                .getValue()
                .setStatus(filterViewModel.getStatuses().get(position).name());
          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {}
        });
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // observe view model.
    filterViewModel = new ViewModelProvider(this).get(StatusFilterViewModel.class);
    // Needs the binding that onCreateView created.
    binding.setViewModel(filterViewModel);

    sharedViewModel =
        new ViewModelProvider(requireActivity()).get(FilterSelectionViewModel.class);
    // The seed comes before the spinner, the market list and the observer, so each of them starts
    // from the shared filter.
    filterViewModel.setSelectedFilter(Filter.copyOf(sharedViewModel.getFilter()));

    setupStatusSpinner();
    addMarketFragment();
    setClickListeners();
    // The observer is attached last and selects the spinner item for the seeded status.
    observeSelectedFilter(filterViewModel.getSelectedFilter());
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    BottomSheetDialog bottomSheetDialog =
        (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
    // Expanding waits for the show event, when the sheet view exists and can be found.
    bottomSheetDialog.setOnShowListener(dialog -> expandBottomSheet(dialog));
    return bottomSheetDialog;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding =
        DataBindingUtil.inflate(
            inflater, R.layout.seen_rx_list_filter_dialog_fragment, container, false);
    // Lets LiveData used in the layout bindings update the views.
    binding.setLifecycleOwner(this);
    return binding.getRoot();
  }
}
