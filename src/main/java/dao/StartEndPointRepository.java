package dao;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import entity.Doctor;

/**
 * The doctors that can be a day's start or end point.
 */
@Dao
public abstract class StartEndPointRepository {
    public static StartEndPointRepository getInstance(AppDatabase database) {
        return database.startEndPointRepository();
    }

    /** The doctors of the given market. */
    public LiveData<List<Doctor>> loadByMarket(Context context, Long marketId) {
        return getDoctorsByMarket(marketId);
    }

    @Query("SELECT * FROM Doctor WHERE marketId = :marketId ORDER BY name")
    abstract LiveData<List<Doctor>> getDoctorsByMarket(Long marketId);
}
