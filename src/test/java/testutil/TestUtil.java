package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
}
