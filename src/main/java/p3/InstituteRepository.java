/*
 * Room DAO listing, by name and as LiveData, the Institute rows whose doctorId equals the given
 * id; getInstance returns the database's implementation.
 */
package p3;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import d3.Institute;

@Dao
public abstract class InstituteRepository {

    public static InstituteRepository getInstance(AppDatabase database) {
        return database.instituteRepository();
    }

    @Query("SELECT * FROM Institute WHERE doctorId = :doctorId ORDER BY name")
    public abstract LiveData<List<Institute>> getByDoctor(Long doctorId);
}
