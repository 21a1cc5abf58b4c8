/*
 * Room DAO for dashboard items. getAll and getByCode return LiveData that re-emits whenever the
 * table changes. save inserts a batch with REPLACE, so DashboardApiWorker's writes reach the
 * observers.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import data.DashboardItem;

@Dao
public abstract class DashboardItemDao {
    public static DashboardItemDao getInstance(AppDatabase database) {
        return database.dashboardItemDao();
    }

    @Query("SELECT * FROM DashboardItem ORDER BY code")
    public abstract LiveData<List<DashboardItem>> getAll();

    /**
     * Gives an empty list, not null, when no item has this code.
     */
    @Query("SELECT * FROM DashboardItem WHERE code = :code")
    public abstract LiveData<List<DashboardItem>> getByCode(String code);

    /** Replaces the stored value of each item's code. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void save(List<DashboardItem> items);
}
