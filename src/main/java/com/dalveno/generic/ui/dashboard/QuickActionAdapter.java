package com.dalveno.generic.ui.dashboard;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.seliconPlus.unicorn.R;

import java.util.List;

import model.ToDoItem;

/** The dashboard's quick actions: an icon and a title each, opening the action's destination. */
public class QuickActionAdapter extends RecyclerView.Adapter<QuickActionAdapter.ViewHolder> {
    /**
     * Must be an Activity, because the click handler casts it to reach the nav host view.
     */
    private final Context context;
    private final List<ToDoItem> actions;

    public QuickActionAdapter(Context context, List<ToDoItem> actions) {
        this.context = context;
        this.actions = actions;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.quick_action_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ToDoItem action = actions.get(position);
        holder.ivIcon.setImageDrawable(ContextCompat.getDrawable(context, action.getIcon()));
        holder.tvTitle.setText(action.getTitle());
        // The controller is looked up on each click from the nav host view in the activity, not
        // from the clicked cell.
        holder.itemView.setOnClickListener(v -> Navigation.findNavController(
                ((Activity) context).findViewById(R.id.my_nav_host_fragment))
                .navigate(action.getDestinationId(), action.getArguments()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder, which runs only for positions below
        // this count, is never reached with it.
        return actions == null ? 0 : actions.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
