/*
 * Room DAO giving every Data row ordered by name as LiveData; getInstance returns the
 * implementation the database builds for it.
 */
package repository;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import entity.Data;

@Dao
public abstract class DataRepository {
    public static DataRepository getInstance(AppDatabase database) {
        return database.dataRepository();
    }

    @Query("SELECT * FROM Data ORDER BY name")
    public abstract LiveData<List<Data>> getAll();
}
