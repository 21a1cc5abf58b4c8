/*
 * Room data access for pending locations: it reads every row in id order and deletes one row at a
 * time.
 */
package app.location.upload;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

@Dao
public abstract class PendingLocationDao {
    public static PendingLocationDao getInstance(AppDatabase database) {
        return database.pendingLocationDao();
    }

    /**
     * Ordering by id gives insertion order, so the upload sends the oldest position first and
     * stops at the first failure.
     */
    @Query("SELECT * FROM PendingLocation ORDER BY id")
    public abstract List<PendingLocation> getAll();

    /**
     * Room matches the row by primary key, so the object passed in needs the id it was loaded
     * with.
     */
    @Delete
    public abstract void delete(PendingLocation location);
}
