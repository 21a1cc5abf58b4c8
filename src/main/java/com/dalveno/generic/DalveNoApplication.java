/*
 * Keeps a process-wide handle to the running Application and builds the Room database lazily on
 * first request, so callers reach both through getInstance().getDatabase().
 */
package com.dalveno.generic;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.work.Configuration;

import com.dalveno.generic.database.AppDatabase;

/**
 * The app's Application: holds the one Room database and lets WorkManager start on demand.
 */
public class DalveNoApplication extends Application implements Configuration.Provider {
    private static final String DATABASE_NAME = "dalveno.db";
    /**
     * Set in onCreate; null until the platform has created the Application.
     */
    private static DalveNoApplication instance;
    private AppDatabase database;

    public static DalveNoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Synchronized so concurrent first calls build only one database on the same file.
     */
    public synchronized AppDatabase getDatabase() {
        if (database == null) {
            database = Room.databaseBuilder(this, AppDatabase.class, DATABASE_NAME).build();
        }
        return database;
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
