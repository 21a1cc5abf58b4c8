package com.dalveno.generic.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import dao.ChemistDao;
import dao.MarketDao;
import dao.ShiftDao;
import dao.StartEndPointRepository;
import dao.TourPurposeDao;
import dao.TourTypeDao;
import entity.Anchor;
import entity.Attendance;
import entity.Chemist;
import entity.Data;
import entity.Department;
import entity.Detail;
import entity.Doctor;
import entity.Shift;
import entity.Territory;
import entity.TourPurpose;
import entity.TourType;
import repository.AnchorRepository;
import repository.AttendanceRepository;
import repository.DataRepository;
import repository.DepartmentRepository;
import repository.TerritoryRepository;

@Database(entities = {Anchor.class, Attendance.class, Chemist.class, Data.class, Department.class,
        Detail.class, Doctor.class, Shift.class, Territory.class, TourPurpose.class, TourType.class},
        version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract AnchorRepository anchorRepository();

    public abstract AttendanceRepository attendanceRepository();

    public abstract DataRepository dataRepository();

    public abstract DepartmentRepository departmentRepository();

    public abstract TerritoryRepository territoryRepository();

    public abstract ChemistDao chemistDao();

    public abstract MarketDao marketDao();

    public abstract ShiftDao shiftDao();

    public abstract StartEndPointRepository startEndPointRepository();

    public abstract TourPurposeDao tourPurposeDao();

    public abstract TourTypeDao tourTypeDao();
}
