/*
 * Room DAO giving every Visit row ordered by name as LiveData; getInstance hands back the
 * implementation the database creates.
 */
package p3;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import d3.Visit;

@Dao
public abstract class VisitDao {

    public static VisitDao getInstance(AppDatabase database) {
        return database.visitDao();
    }

    @Query("SELECT * FROM Visit ORDER BY name")
    public abstract LiveData<List<Visit>> getAll();
}
