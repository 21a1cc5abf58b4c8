/*
 * Shows the stored markets in a single-choice ListView, checks the one whose id was passed to
 * newInstance, and forwards a tapped market to the registered Listener. The list is loaded from
 * the database as LiveData once the view exists. Each emission replaces both the adapter and the
 * markets field that click positions index into.
 */
package com.dalveno.generic.ui.market;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalveno.generic.DalveNoApplication;

import dao.MarketDao;
import entity.Detail;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Lists the markets the app holds, marks the selected one and reports the one the user taps. */
public class MarketFragment extends Fragment {

    /**
     * Argument key under which newInstance stores the selected market's id as a Serializable.
     */
    private static final String ARG_MARKET_ID = "market_id";

    /** Receives the market the user tapped. */
    public interface Listener {
        void onMarketSelected(Detail market);
    }

    private Listener listener;
    private ListView listView;
    private List<Detail> markets = new ArrayList<>();

    /**
     * @param market the market to mark as selected, or null for none.
     */
    public static MarketFragment newInstance(Detail market) {
        MarketFragment fragment = new MarketFragment();
        Bundle args = new Bundle();
        // With no market the key is absent, so showMarkets reads null and checks nothing.
        if (market != null) {
            args.putSerializable(ARG_MARKET_ID, market.getId());
        }
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        listView = new ListView(requireContext());
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Positions match the markets field because showMarkets builds the adapter from that same
        // list; with no listener set, a tap only moves the check mark.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onMarketSelected(markets.get(position));
            }
        });
        return listView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        DalveNoApplication application = (DalveNoApplication) requireActivity().getApplication();
        MarketDao.getInstance(application.getDatabase()).getAll()
                .observe(getViewLifecycleOwner(), this::showMarkets);
    }

    /** Show the markets and check the selected one. */
    private void showMarkets(List<Detail> list) {
        // A null emission is treated as an empty list, which leaves the list view blank.
        markets = list != null ? list : new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (Detail market : markets) {
            names.add(market.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(requireContext(),
                android.R.layout.simple_list_item_single_choice, names));
        Object selectedId = requireArguments().getSerializable(ARG_MARKET_ID);
        for (int i = 0; i < markets.size(); i++) {
            // Ids are compared with Objects.equals after selectedId is checked non-null, so a
            // market with a null id can never be checked.
            if (selectedId != null && Objects.equals(selectedId, markets.get(i).getId())) {
                listView.setItemChecked(i, true);
            }
        }
    }
}
