/*
 * Room DAO listing a doctor's chambers by name as LiveData, either all of them or only those that
 * some BrandList row links to a given brand.
 */
package p3;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import d3.Chamber;

@Dao
public abstract class ChamberRepository {

    public static ChamberRepository getInstance(AppDatabase database) {
        return database.chamberRepository();
    }

    /**
     * Each chamber comes back at most once; the brand variant filters with IN on a subquery, so
     * several BrandList rows for one chamber do not duplicate it.
     */
    @Query("SELECT * FROM Chamber WHERE doctorId = :doctorId ORDER BY name")
    public abstract LiveData<List<Chamber>> getByDoctor(Long doctorId);

    /** The doctor's chambers in which the brand is promoted. */
    @Query("SELECT * FROM Chamber WHERE doctorId = :doctorId"
            + " AND id IN (SELECT chamberId FROM BrandList WHERE brandId = :brandId) ORDER BY name")
    public abstract LiveData<List<Chamber>> getByDoctorAndBrand(Long doctorId, Long brandId);
}
