package enums;

import java.util.ArrayList;
import java.util.List;

/** Approval status a list can be filtered by; ALL means no status filter. */
public enum Status {
    ALL("All"),
    PENDING("Pending"),
    APPROVED("Approved"),
    REJECTED("Rejected"),
    WAITING_FOR_APPROVAL("Waiting for approval");

    private final String displayName;

    Status(String displayName) {
        this.displayName = displayName;
    }

    /** The constant names, in the order of statuses. */
    public static List<String> getNameList(List<Status> statuses) {
        List<String> names = new ArrayList<>();
        for (Status status : statuses) {
            names.add(status.name());
        }
        return names;
    }

    /** The display names, in the order of statuses. */
    public static List<String> getDisplayList(List<Status> statuses) {
        List<String> names = new ArrayList<>();
        for (Status status : statuses) {
            names.add(status.displayName);
        }
        return names;
    }
}
