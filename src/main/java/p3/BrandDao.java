/*
 * Room DAO giving all Brand rows sorted by name as LiveData, which emits again when the table
 * changes; getInstance fetches the database's implementation.
 */
package p3;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import d3.Brand;

@Dao
public abstract class BrandDao {

    public static BrandDao getInstance(AppDatabase database) {
        return database.brandDao();
    }

    @Query("SELECT * FROM Brand ORDER BY name")
    public abstract LiveData<List<Brand>> getAll();
}
