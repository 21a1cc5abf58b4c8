package model;

import android.os.Bundle;

/**
 * One to-do row or quick action of the dashboard: icon and title resources, the key of its count
 * in the dashboard items, and where it leads (a navigation destination, else an activity).
 */
public class ToDoItem {
    private final int icon;
    private final int title;
    private final String countKey;
    private final int destinationId;
    private final Class<?> activityClass;
    private final Bundle arguments;

    public ToDoItem(int icon, int title, String countKey, int destinationId, Class<?> activityClass, Bundle arguments) {
        this.icon = icon;
        this.title = title;
        this.countKey = countKey;
        this.destinationId = destinationId;
        this.activityClass = activityClass;
        this.arguments = arguments;
    }

    public int getIcon() {
        return icon;
    }

    public int getTitle() {
        return title;
    }

    public String getCountKey() {
        return countKey;
    }

    public int getDestinationId() {
        return destinationId;
    }

    public Class<?> getActivityClass() {
        return activityClass;
    }

    public Bundle getArguments() {
        return arguments;
    }
}
