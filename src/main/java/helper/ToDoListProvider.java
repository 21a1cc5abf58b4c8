package helper;

import android.content.Context;

import com.dalveno.seliconPlus.unicorn.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import model.ToDoItem;

/**
 * The dashboard's to-do rows: today's tour plan and today's doctor visits, each counted under the
 * dashboard item code the backend sends and opening its destination.
 */
public final class ToDoListProvider {
    public static final String ZALTA_RO_COUNT = "ZaltaRoCount";
    public static final String DOCTOR_PLAN_COUNT = "DoctorPlanCount";

    private static final List<ToDoItem> TO_DO_LIST = Collections.unmodifiableList(Arrays.asList(
            new ToDoItem(R.drawable.ic_dashboard_item, R.string.tour_plan, ZALTA_RO_COUNT,
                    R.id.dest_todays_task_tour_plan, null, null),
            new ToDoItem(R.drawable.ic_dashboard_item, R.string.doctor_plan, DOCTOR_PLAN_COUNT,
                    R.id.dest_todays_task, null, null)));

    private ToDoListProvider() {
    }

    public static int getToDoCount() {
        return TO_DO_LIST.size();
    }

    public static List<ToDoItem> getToDoList(Context context) {
        return TO_DO_LIST;
    }
}
