/*
 * Room DAO whose getAll emits every shift, ordered by name, as LiveData that refreshes on each
 * table change.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import entity.Shift;

@Dao
public abstract class ShiftDao {
    public static ShiftDao getInstance(AppDatabase database) {
        return database.shiftDao();
    }

    @Query("SELECT * FROM Shift ORDER BY name")
    public abstract LiveData<List<Shift>> getAll();
}
