/*
 * Room DAO looking up one Anchor by id as LiveData, which holds null while no row has that id;
 * getInstance returns the database's implementation.
 */
package repository;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import entity.Anchor;

@Dao
public abstract class AnchorRepository {
    public static AnchorRepository getInstance(AppDatabase database) {
        return database.anchorRepository();
    }

    @Query("SELECT * FROM Anchor WHERE id = :id")
    public abstract LiveData<Anchor> getById(Long id);
}
