package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import backend.BackendServer;
import common.RetrofitClient;

/** Helpers shared by the tests: waiting on the main looper, the backend stand-in, dialogs. */
public final class TestUtil {

    /** Runs main-looper tasks until done holds; fails after timeoutMs. */
    public static void idleUntil(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idleUntil(BooleanSupplier done) {
        idleUntil(done, 10000);
    }

    /** Starts the backend stand-in on a free port and points RetrofitClient's URL settings at it. */
    public static BackendServer startBackend() throws IOException {
        BackendServer server = BackendServer.start(0);
        RuntimeEnvironment.getApplication().getSharedPreferences(RetrofitClient.PREFERENCES, Context.MODE_PRIVATE)
                .edit()
                .putString(RetrofitClient.KEY_BASE_URL, server.url("api/"))
                .putString(RetrofitClient.KEY_MICRO_SERVICE_URL, server.url("dms/"))
                .commit();
        return server;
    }

    /** The message of the latest alert dialog on screen, or null when none is showing. */
    public static String alertMessage() {
        String message = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
            }
        }
        return message;
    }

    /** Whether any dialog (alert or progress) is on screen. */
    public static boolean anyDialogShowing() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing);
    }

    /**
     * The device's part before the app starts: Picasso's provider (Robolectric starts no manifest
     * providers), a WorkManager, its constraint trackers and a view model factory of this test's
     * application (process-wide singletons, made once per process on a device), and when online a
     * validated network, which WorkManager's network constraint needs.
     */
    public static void prepareHost(boolean online) throws ReflectiveOperationException {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        Trackers.setInstance(null);
        Configuration configuration = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
        if (online) {
            ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        }
    }
}
