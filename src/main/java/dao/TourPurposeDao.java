/*
 * Room DAO exposing all tour purposes ordered by name as LiveData; getInstance forwards to the
 * database's tourPurposeDao accessor.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import entity.TourPurpose;

@Dao
public abstract class TourPurposeDao {
    public static TourPurposeDao getInstance(AppDatabase database) {
        return database.tourPurposeDao();
    }

    @Query("SELECT * FROM TourPurpose ORDER BY name")
    public abstract LiveData<List<TourPurpose>> getAll();
}
