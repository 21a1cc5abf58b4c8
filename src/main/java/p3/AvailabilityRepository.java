/*
 * Room DAO answering, as LiveData, whether the BrandOption table holds any row of the given
 * product type; getInstance just returns the database's generated implementation.
 */
package p3;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import w2.ProductType;

@Dao
public abstract class AvailabilityRepository {

    public static AvailabilityRepository getInstance(AppDatabase database) {
        return database.availabilityRepository();
    }

    /** Whether any product of this type can be handed out. */
    @Query("SELECT EXISTS(SELECT 1 FROM BrandOption WHERE type = :type)")
    public abstract LiveData<Boolean> isAvailable(ProductType type);
}
