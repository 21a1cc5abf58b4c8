/*
 * Runs synchronously on WorkManager's background thread and calls the dashboard endpoint. On a
 * successful reply with data, it saves the items through DashboardItemDao, whose REPLACE insert
 * overwrites conflicting rows. Any other outcome asks WorkManager to retry.
 */
package com.dalveno.generic.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dalveno.generic.DalveNoApplication;

import java.io.IOException;
import java.util.List;

import api.DashboardService;
import common.RetrofitClient;
import dao.DashboardItemDao;
import data.DashboardItem;
import model.ApiResponse;
import retrofit2.Response;

/**
 * Periodic work "dashboard_api": fetches the dashboard items from the backend and stores them,
 * which the dashboard observes. An unreachable backend or a failure reply is retried later.
 */
public class DashboardApiWorker extends Worker {
    public DashboardApiWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            Response<ApiResponse<List<DashboardItem>>> response = RetrofitClient.getRetrofit(getApplicationContext())
                    .create(DashboardService.class).getDashboardItems().execute();
            ApiResponse<List<DashboardItem>> body = response.body();
            // A missing body, as on an HTTP error status, a status other than SUCCESS, or null
            // data all count as failure.
            if (body == null || !ApiResponse.SUCCESS.equals(body.getStatus()) || body.getData() == null) {
                return Result.retry();
            }
            DashboardItemDao.getInstance(((DalveNoApplication) getApplicationContext()).getDatabase())
                    .save(body.getData());
            return Result.success();
        } catch (IOException e) {
            return Result.retry();
        }
    }
}
