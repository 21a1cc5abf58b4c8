/*
 * Runs the whole app once so its first screen can be looked at, not checked. It starts
 * BackendServer, prepares the host with `prepareHost(true)`, grants fine and background location,
 * launches HomeActivity and waits until the dashboard items reach the Room table. It then walks
 * the window's decor view and every dialog still showing, printing each visible non-empty text
 * indented by depth. Last, it tries to draw the decor view into a PNG under target. The @Config
 * qualifiers fix a 400 by 1000 dp window, so the image size follows from them.
 */
package com.dalveno.generic.ui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveno.generic.DalveNoApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import dao.DashboardItemDao;
import data.DashboardItem;
import testutil.TestUtil;

/**
 * Starts the app, as the README says: the backend stand-in on a free port, then HomeActivity under
 * Robolectric (the host, online, location allowed). Prints what the screen shows and saves it as
 * target/home-screen.png.
 * Not part of the test suite: "mvn -B -q test -Dtest=HomeScreen".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1000dp")
public class HomeScreen {
    @Test
    public void start() throws Exception {
        BackendServer server = TestUtil.startBackend();
        System.out.println("Backend stand-in: " + server.url("api/"));
        TestUtil.prepareHost(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        AtomicReference<List<DashboardItem>> items = new AtomicReference<>();
        // observeForever keeps the LiveData active without a lifecycle owner, so each emitted list
        // is stored in items; the wait below ends on the first non-empty list, with 30000 as the
        // limit passed to TestUtil.idleUntil.
        DashboardItemDao.getInstance(DalveNoApplication.getInstance().getDatabase()).getAll().observeForever(items::set);
        TestUtil.idleUntil(() -> items.get() != null && !items.get().isEmpty(), 30000);
        // An extra second of main-looper time lets work posted after the data arrived run before
        // the views are read, so the printout shows bound values rather than layout defaults.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View screen = controller.get().getWindow().getDecorView();
        StringBuilder shown = new StringBuilder("HomeActivity shows:\n");
        print(screen, "  ", shown);
        // ShadowDialog returns every dialog shown so far, dismissed ones included, so isShowing
        // keeps only those still on screen.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                shown.append("Dialog:\n");
                print(dialog.getWindow().getDecorView(), "  ", shown);
            }
        }
        System.out.println(shown);
        try {
            // The bitmap takes the decor view's laid-out size; the view only draws real pixels
            // because the class runs in NATIVE graphics mode.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/home-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } catch (RuntimeException | LinkageError e) {
            System.out.println("No screenshot, Robolectric's native graphics are not available here: " + e);
        }
        server.stop();
    }

    /**
     * Depth-first walk: a view that is INVISIBLE or GONE cuts off its whole subtree, and each
     * level adds one space, so a text two levels below the decor view prints with four leading
     * spaces.
     */
    private static void print(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(indent).append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + " ", out);
            }
        }
    }
}
