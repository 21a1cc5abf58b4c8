/*
 * Room DAO giving every Department row ordered by name as LiveData, emitting again when the table
 * changes; getInstance returns the database's implementation.
 */
package repository;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import entity.Department;

@Dao
public abstract class DepartmentRepository {
    public static DepartmentRepository getInstance(AppDatabase database) {
        return database.departmentRepository();
    }

    @Query("SELECT * FROM Department ORDER BY name")
    public abstract LiveData<List<Department>> getAll();
}
