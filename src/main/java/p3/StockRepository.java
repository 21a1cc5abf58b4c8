package p3;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import d3.Brand;

/** The stock loaded for a doctor. */
@Dao
public abstract class StockRepository {

    public static StockRepository getInstance(AppDatabase database) {
        return database.stockRepository();
    }

    /** Whether any stock is loaded for the doctor. */
    @Query("SELECT EXISTS(SELECT 1 FROM Stock WHERE doctorId = :doctorId)")
    public abstract LiveData<Boolean> hasStock(Long doctorId);

    /** The brands in the doctor's stock. */
    @Query("SELECT * FROM Brand WHERE id IN (SELECT brandId FROM Stock WHERE doctorId = :doctorId) ORDER BY name")
    public abstract LiveData<List<Brand>> getBrands(Long doctorId);
}
