/*
 * Room DAO listing, as LiveData, the BrandList rows of one brand ordered by chamber name; a null
 * brandId matches no row, since SQL equality with NULL is never true.
 */
package p3;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import d3.BrandList;

@Dao
public abstract class BrandListRepository {

    public static BrandListRepository getInstance(AppDatabase database) {
        return database.brandListRepository();
    }

    /** The chambers in which the brand is promoted. */
    @Query("SELECT * FROM BrandList WHERE brandId = :brandId ORDER BY chamberName")
    public abstract LiveData<List<BrandList>> getByBrand(Long brandId);
}
