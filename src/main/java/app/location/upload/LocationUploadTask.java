package app.location.upload;

import android.content.Context;
import android.util.Log;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.LocationDTO;
import com.dalveno.generic.response.BaseSuccessResponse;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import api.UserService;
import common.RetrofitClient;
import model.ApiResponse;

/**
 * Sends the pending locations to the backend, oldest first, on the given executor, which it then
 * shuts down; each one the backend accepts is removed. The first failure stops the upload and keeps
 * the rest for later.
 */
public class LocationUploadTask {
    private final Context context;
    private final ExecutorService executor;

    public LocationUploadTask(Context context, ExecutorService executor) {
        this.context = context.getApplicationContext();
        this.executor = executor;
    }

    public void upload() {
        executor.execute(() -> {
            PendingLocationDao dao = PendingLocationDao.getInstance(((DalveNoApplication) context).getDatabase());
            UserService service = RetrofitClient.getRetrofit(context).create(UserService.class);
            try {
                for (PendingLocation location : dao.getAll()) {
                    BaseSuccessResponse response = service.updateLocation(
                            new LocationDTO(location.getLatitude(), location.getLongitude())).execute().body();
                    if (response == null || !ApiResponse.SUCCESS.equals(response.getStatus())) {
                        return;
                    }
                    dao.delete(location);
                }
            } catch (IOException e) {
                Log.w("LocationUploadTask", "Pending locations kept: " + e.getMessage());
            }
        });
        executor.shutdown();
    }
}
