package com.fenneza.amoledwallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;

import androidx.core.content.FileProvider;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Runs the app from its start against the stand-in server, as a person would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Static, so it is started once and shared by every test class.
        if (server == null)
            server = StandInServer.start(StandInServer.PORT);
    }

    @Before
    public void freshState() throws Exception {
        // Clears the singleton and the grid's static handler so no state carries over from one
        // test to the next.
        JA.instance = null;
        DownloadGrid.handler = null;
        // As on a device: the app targets Android 7 or later, and public folders lie in external storage.
        StrictMode.enableDeathOnFileUriExposure();
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // FileProvider keeps the folders that it first saw, and each test has its own storage.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Runs the main looper for ms of its clock, giving the network threads real time too. */
    static void settle(long ms) throws InterruptedException {
        // Each 100 ms of looper time gets 20 ms of real time. Example: settle(500) runs 5 steps,
        // about 100 ms real.
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Draws the screen for a second of frames, as a device does while the drawer slides. */
    static void drawFrames(Activity activity) throws InterruptedException {
        View screen = activity.getWindow().getDecorView();
        // Ten frames of 100 ms each make one second. The decor view must be laid out, or
        // createBitmap fails on a zero size.
        for (int frame = 0; frame < 10; frame++) {
            settle(100);
            screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Stops after 150 steps, 15 seconds of looper time, without failing; the caller's
        // assertions decide.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++)
            settle(100);
    }

    static StartingActivity startApp() {
        return Robolectric.buildActivity(StartingActivity.class).setup().get();
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With both networks cleared, the app sees no connection.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
    }

    /** Opens the activity that from started, which must be of the given type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the next started intent off the queue, so each started activity can be checked
        // only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The address of the ACTION_VIEW intent that the activity started last. */
    static String viewed(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /** The intent inside the chooser that the activity started last. */
    static Intent chosen(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** What another app reads from a URI that the app hands it. */
    static byte[] received(Uri uri) throws IOException {
        assertEquals("content", uri.getScheme());
        try (InputStream input = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return input.readAllBytes();
        }
    }

    static MainActivity openGrid() {
        StartingActivity start = startApp();
        grantStorage();
        start.startButton.performClick();
        return next(start, MainActivity.class);
    }

    static File downloads() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "AMOLED Wallpaper");
    }
}
