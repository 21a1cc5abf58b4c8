/*
 * Room DAO giving every SelectedBrand row, ordered by name, as LiveData; getInstance returns the
 * implementation the database builds.
 */
package p3;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import d3.SelectedBrand;

@Dao
public abstract class BrandRepository {

    public static BrandRepository getInstance(AppDatabase database) {
        return database.brandRepository();
    }

    @Query("SELECT * FROM SelectedBrand ORDER BY name")
    public abstract LiveData<List<SelectedBrand>> getAll();
}
