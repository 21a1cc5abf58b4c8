/*
 * Room DAO giving every Territory row ordered by name as LiveData; getInstance returns the
 * implementation that the database builds.
 */
package repository;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import entity.Territory;

@Dao
public abstract class TerritoryRepository {
    public static TerritoryRepository getInstance(AppDatabase database) {
        return database.territoryRepository();
    }

    @Query("SELECT * FROM Territory ORDER BY name")
    public abstract LiveData<List<Territory>> getAll();
}
