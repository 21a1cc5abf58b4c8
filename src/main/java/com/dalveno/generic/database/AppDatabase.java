/*
 * Declares the app's single Room database: every entity class that gets a table, and one abstract
 * accessor per data-access type, which Room implements in a generated subclass. Callers get the
 * instance from DalveNoApplication.getDatabase and then call an accessor to read or write one
 * group of tables. Entities and accessors are listed separately, so a new table needs its class
 * added to the entity list and, to be queried, an accessor here.
 */
package com.dalveno.generic.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.location.upload.PendingLocation;
import app.location.upload.PendingLocationDao;
import d3.Brand;
import d3.BrandList;
import d3.BrandOption;
import d3.Chamber;
import d3.Dcr;
import d3.Institute;
import d3.SelectedBrand;
import d3.Stock;
import d3.Visit;
import dao.ChemistDao;
import dao.DashboardItemDao;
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
import data.DashboardItem;
import p3.AvailabilityRepository;
import p3.BrandDao;
import p3.BrandListRepository;
import p3.BrandRepository;
import p3.ChamberRepository;
import p3.DcrOptionDao;
import p3.InstituteRepository;
import p3.StockRepository;
import p3.VisitDao;
import repository.AnchorRepository;
import repository.AttendanceRepository;
import repository.DataRepository;
import repository.DepartmentRepository;
import repository.TerritoryRepository;

/**
 * Version 1 with no migrations: changing any listed entity's columns requires raising the version
 * and supplying a migration, or Room refuses to open an existing database file; exportSchema false
 * means no schema JSON is written.
 */
@Database(entities = {Anchor.class, Attendance.class, Chemist.class, Data.class, Department.class,
        Detail.class, Doctor.class, Shift.class, Territory.class, TourPurpose.class, TourType.class,
        DashboardItem.class, PendingLocation.class,
        Brand.class, BrandList.class, BrandOption.class, Chamber.class, Dcr.class, Institute.class,
        SelectedBrand.class, Stock.class, Visit.class},
        version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // Each abstract accessor, whatever its Repository or Dao name, must return a Room @Dao
    // interface or abstract class, whose implementation Room generates.
    public abstract AnchorRepository anchorRepository();

    public abstract AttendanceRepository attendanceRepository();

    public abstract DataRepository dataRepository();

    public abstract DepartmentRepository departmentRepository();

    public abstract TerritoryRepository territoryRepository();

    public abstract ChemistDao chemistDao();

    public abstract MarketDao marketDao();

    public abstract DashboardItemDao dashboardItemDao();

    public abstract PendingLocationDao pendingLocationDao();

    public abstract ShiftDao shiftDao();

    public abstract StartEndPointRepository startEndPointRepository();

    public abstract TourPurposeDao tourPurposeDao();

    public abstract TourTypeDao tourTypeDao();

    public abstract AvailabilityRepository availabilityRepository();

    public abstract BrandDao brandDao();

    public abstract BrandListRepository brandListRepository();

    public abstract BrandRepository brandRepository();

    public abstract ChamberRepository chamberRepository();

    public abstract DcrOptionDao dcrOptionDao();

    public abstract InstituteRepository instituteRepository();

    public abstract StockRepository stockRepository();

    public abstract VisitDao visitDao();
}
