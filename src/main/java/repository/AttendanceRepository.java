/*
 * Room DAO that removes Attendance rows of one type; deleteByType queues the generated delete and
 * returns at once, so the rows are gone only later, off the calling thread.
 */
package repository;

import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

@Dao
public abstract class AttendanceRepository {
    private final AppDatabase database;

    /**
     * Room passes the database in when it builds this DAO; deleteByType takes its executor from
     * it.
     */
    AttendanceRepository(AppDatabase database) {
        this.database = database;
    }

    public static AttendanceRepository getInstance(AppDatabase database) {
        return database.attendanceRepository();
    }

    /** Deletes the stored attendance rows of a type, on the database's query executor. */
    public void deleteByType(String type) {
        database.getQueryExecutor().execute(() -> delete(type));
    }

    @Query("DELETE FROM Attendance WHERE type = :type")
    abstract void delete(String type);
}
