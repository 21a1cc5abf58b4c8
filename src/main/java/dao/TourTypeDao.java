/*
 * Room DAO exposing all tour types ordered by name as LiveData; getInstance forwards to the
 * database's tourTypeDao accessor.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import entity.TourType;

@Dao
public abstract class TourTypeDao {
    public static TourTypeDao getInstance(AppDatabase database) {
        return database.tourTypeDao();
    }

    @Query("SELECT * FROM TourType ORDER BY name")
    public abstract LiveData<List<TourType>> getAll();
}
