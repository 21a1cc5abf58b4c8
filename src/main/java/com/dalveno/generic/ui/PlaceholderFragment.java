/*
 * Fills a navigation destination with a centred text view showing that destination's label. On
 * each resume it tells the hosting HomeActivity to show and refresh the action bar.
 */
package com.dalveno.generic.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

/** Stands for a destination whose screen is not part of this code: it shows the destination's label. */
public class PlaceholderFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        // Read once, when the view is made, so the text is the label of the destination being
        // opened; a null destination leaves the text empty.
        NavDestination destination = NavHostFragment.findNavController(this).getCurrentDestination();
        view.setText(destination == null ? null : destination.getLabel());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) requireActivity()).onFragmentResumed();
    }
}
