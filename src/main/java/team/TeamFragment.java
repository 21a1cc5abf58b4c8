/*
 * Shows the signed-in user's subordinates as a vertical list of name TextViews built in code. Once
 * the view exists it fires the subordinate-list request with itself as listener, and onResult
 * fills the list. Clearing teamList in onDestroyView makes replies that arrive after the view is
 * gone be dropped.
 */
package team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponse;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponseListener;

import java.util.List;

import app.user.UserRoleSubOrdinateListRequest;

/** The dashboard's team widget: the names of the users under the signed-in user. */
public class TeamFragment extends Fragment implements RetrofitResponseListener {
    private LinearLayout teamList;

    public static TeamFragment newInstance() {
        return new TeamFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        teamList = new LinearLayout(inflater.getContext());
        teamList.setOrientation(LinearLayout.VERTICAL);
        return teamList;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // The request runs again each time the view is recreated, for example on return from the
        // back stack.
        new UserRoleSubOrdinateListRequest(requireContext(), this).request();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(RetrofitResponse response) {
        // Replies after onDestroyView, or whose data is not a List, are ignored.
        if (teamList == null || !(response.getData() instanceof List)) {
            return;
        }
        // Earlier names are cleared first so a repeated reply replaces the list instead of
        // appending to it.
        teamList.removeAllViews();
        // The cast is unchecked: each element is read as a UserDTO, so a list of another element
        // type fails here with ClassCastException.
        for (UserDTO member : (List<UserDTO>) response.getData()) {
            TextView name = new TextView(teamList.getContext());
            name.setText(member.getName());
            teamList.addView(name);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        teamList = null;
    }
}
