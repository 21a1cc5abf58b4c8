/*
 * Room DAO whose getInstance returns the database's own chemistDao. Its getAll yields a LiveData
 * list of all chemists sorted by name.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import entity.Chemist;

@Dao
public abstract class ChemistDao {
    public static ChemistDao getInstance(AppDatabase database) {
        return database.chemistDao();
    }

    @Query("SELECT * FROM Chemist ORDER BY name")
    public abstract LiveData<List<Chemist>> getAll();
}
