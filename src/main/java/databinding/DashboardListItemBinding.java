/*
 * Row binding for a self count and a team count, each formatted through its own string resource
 * before it is shown in its TextView; the root view is the card.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.dalveno.seliconPlus.unicorn.R;

/** Binding of R.layout.dashboard_list_item (the DCR row): variables selfCount and teamCount. */
public class DashboardListItemBinding extends TextRowBinding {
    public final CardView cvItem;

    public DashboardListItemBinding(DataBindingComponent bindingComponent, View root) {
        // Index 0 is the self count with R.string.self_count and index 1 the team count with
        // R.string.team_count; the setters below use the same indices.
        super(bindingComponent, root, new TextView[]{root.findViewById(R.id.tv_self_count),
                root.findViewById(R.id.tv_team_count)}, R.string.self_count, R.string.team_count);
        cvItem = (CardView) root;
    }

    public void setSelfCount(String selfCount) {
        setValue(0, selfCount);
    }

    public void setTeamCount(String teamCount) {
        setValue(1, teamCount);
    }
}
