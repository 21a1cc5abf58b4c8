/*
 * Shows a list of ZaltaRoSummary days as calendar cells with a weekday name and a day number. Each
 * cell is coloured by selection first, then rejection, approval, or a non-empty plan list. A tap
 * marks that summary as selected, clears the flag on all others, redraws the cells, then reports
 * the summary to the listener. Selection is stored in the summaries themselves, so it lives in the
 * list object passed to setList.
 */
package com.dalveno.generic.ui.zaltaRo.v3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.seliconPlus.unicorn.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import util.ObjectUtils;

import y2.ZaltaRoSummary;

/**
 * One cell per day of the month: weekday and day number, coloured by the day's state.
 */
public class ZaltaRoCalendarAdapter extends RecyclerView.Adapter<ZaltaRoCalendarAdapter.DateViewHolder> {

    public interface OnDateSelectListener {
        void onDateSelected(ZaltaRoSummary summary);
    }

    private final Context context;
    private final OnDateSelectListener listener;
    /**
     * Starts empty and is never null, since setList replaces null with an empty list.
     */
    private List<ZaltaRoSummary> list = new ArrayList<>();

    public ZaltaRoCalendarAdapter(Context context, OnDateSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * A null list shows no cells.
     */
    public void setList(List<ZaltaRoSummary> list) {
        this.list = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Redraws the cell of this summary, if it is in the list.
     */
    public void updateItem(ZaltaRoSummary summary) {
        // The summary is found with equals; one not in the list gives -1, and nothing is redrawn.
        int position = list.indexOf(summary);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    /**
     * Sets the selected flag on every summary, true only at this position, so a position outside
     * the list clears all selections; every cell is then redrawn.
     */
    public void setSelectedPosition(int position) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(i == position);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tour_plan_calendar_date_item, parent, false);
        return new DateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DateViewHolder holder, int position) {
        ZaltaRoSummary summary = list.get(position);
        Calendar date = summary.getDate();
        holder.tvDay.setText(date != null ? String.valueOf(date.get(Calendar.DAY_OF_MONTH)) : "");
        holder.tvWeekDay.setText(date != null
                ? date.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()) : "");
        // The order of checks sets the priority. A selected day shows as selected even if it is
        // rejected, and a day both approved and rejected shows the rejected colour. With neither
        // flag and an empty plan list, the day stays colorDateNone.
        int color = R.color.colorDateNone;
        if (summary.isSelected()) {
            color = R.color.colorDateSelected;
        } else if (ObjectUtils.isTrue(summary.getRejected())) {
            color = R.color.colorDateRejected;
        } else if (ObjectUtils.isTrue(summary.getApproved())) {
            color = R.color.colorDateApproved;
        } else if (ObjectUtils.isNotEmpty(summary.getZaltaRoList())) {
            color = R.color.colorDatePlanned;
        }
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, color));
        // The position is read when the click happens, since the bound position can be stale after
        // list changes; onDateClick ignores NO_POSITION.
        holder.itemView.setOnClickListener(view -> onDateClick(holder.getAdapterPosition()));
    }

    private void onDateClick(int position) {
        if (position != RecyclerView.NO_POSITION) {
            setSelectedPosition(position);
            listener.onDateSelected(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class DateViewHolder extends RecyclerView.ViewHolder {
        final TextView tvWeekDay;
        final TextView tvDay;

        DateViewHolder(View view) {
            super(view);
            tvWeekDay = view.findViewById(R.id.tv_week_day);
            tvDay = view.findViewById(R.id.tv_day);
        }
    }
}
