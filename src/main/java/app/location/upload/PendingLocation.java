/*
 * A Room entity for one unsent position. Each row holds only an id and a latitude and longitude
 * pair, and the id order is what makes uploads run oldest first.
 */
package app.location.upload;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A location the app recorded and has not sent to the backend yet. */
@Entity
public class PendingLocation {
    /**
     * Room assigns the id on insert while it is 0, using AUTOINCREMENT, so ids only grow and a
     * higher id always means a later insert.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    private double latitude;
    private double longitude;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
