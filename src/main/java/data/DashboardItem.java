package data;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One value shown on the dashboard, stored under its code: the counts the backend computes
 * ("self,team" or "count,amount"), and the last location and status ("time,...", time first).
 */
@Entity
public class DashboardItem {
    public static final String LOCATION = "Location";
    public static final String STATUS = "Status";

    @PrimaryKey
    @NonNull
    private String code = "";
    private String value;

    public DashboardItem() {
    }

    public DashboardItem(@NonNull String code, String value) {
        this.code = code;
        this.value = value;
    }

    @NonNull
    public String getCode() {
        return code;
    }

    public void setCode(@NonNull String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
