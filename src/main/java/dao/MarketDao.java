/*
 * Room DAO over the Detail table, which serves as the market list; getAll emits the rows sorted by
 * name whenever the table changes.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import entity.Detail;

@Dao
public abstract class MarketDao {
    public static MarketDao getInstance(AppDatabase database) {
        return database.marketDao();
    }

    @Query("SELECT * FROM Detail ORDER BY name")
    public abstract LiveData<List<Detail>> getAll();
}
