/*
 * Tests the start screen. Online it shows promoted apps and ads from the server, and offline it
 * shows a warning and its own promotions. The drawer rows open store pages, a store search, the
 * rating page and sharing, a storage permission gate guards the wallpaper grid and the downloads
 * screen, and back brings up an exit dialog. Each store link is checked through the data of the
 * ACTION_VIEW intent that the activity starts.
 */
package com.fenneza.amoledwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class StartScreenTest extends AppTest {
    /**
     * Prefix of every store details link the tests expect; each check appends a package name.
     */
    static final String STORE = "market://details?id=";

    @Test
    public void onlineStartShowsServersPromotedAppsWithLogosAndAds() throws Exception {
        StartingActivity start = startApp();
        // Waits until the first promoted logo has loaded as a 128 pixel wide bitmap, which marks
        // the server's list as applied.
        waitFor(() -> start.gifIcon.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) start.gifIcon.getDrawable()).getBitmap().getWidth() == 128);

        // The catalogue's first two apps, less this one.
        assertEquals("Neon Wallpaper", start.gifText.getText().toString());
        assertEquals("Galaxy Wallpaper", start.letterText.getText().toString());
        assertEquals(128, ((BitmapDrawable) start.letterIcon.getDrawable()).getBitmap().getWidth());
        // The scroll row is expected to hold 15 children once the server's list is in.
        assertEquals(15, start.scrollLayout.getChildCount());
        // Both ad bars must have an ad view as their first child, and no warning dialog may be
        // showing while online.
        assertTrue(start.nativeAdBar.getChildAt(0) instanceof UnifiedNativeAdView);
        assertTrue(start.adBar.getChildAt(0) instanceof Banner);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        start.valentineGif.performClick();
        assertEquals(STORE + "com.fenneza.neonwallpaper", viewed(start));
        start.valentineLetter.performClick();
        assertEquals(STORE + "com.fenneza.galaxywallpaper", viewed(start));
        // The tenth icon in the more-apps row opens the store page of the app it shows.
        start.moreAppIcons[9].performClick();
        assertEquals(STORE + "com.hero.superherowallpaper", viewed(start));
    }

    @Test
    public void offlineStartWarnsAndKeepsItsOwnPromotedApps() throws Exception {
        // Going offline before the start makes the screen show the Attention dialog and keep the
        // promoted apps it carries itself.
        goOffline();
        StartingActivity start = startApp();
        settle(500);

        assertEquals("Attention", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("Minimalist\nWallpaper", start.gifText.getText().toString());
        start.valentineLetter.performClick();
        assertEquals(STORE + "com.fenneza.psychedelicwallpaper", viewed(start));
    }

    @Test
    public void drawerRowsOpenStoreLinksRatingAndSharing() throws Exception {
        StartingActivity start = startApp();
        // drawFrames lets the drawer's slide run, so that isDrawerOpen turns true.
        start.menuIcon.performClick();
        drawFrames(start);
        assertTrue(start.drawerLayout.isDrawerOpen(start.drawerFrame));

        String[] packages = {"creativewallpaper", "minimalwallpaper", "abstractwallpaper", "colorfulwallpaper",
                "skullwallpaper", "firewallpaper", "goldenwallpaper", "naturewallpaper",
                "motivationquoteswallpaper", "tigerwallpapers"};
        // There are thirteen rows: ten app pages, then a publisher search, this app's rating page,
        // and sharing.
        assertEquals(13, start.listView.getAdapter().getCount());
        for (int row = 0; row < packages.length; row++) {
            start.listView.getAdapter().getView(row, null, start.listView).performClick();
            assertEquals(STORE + "com.fenneza." + packages[row], viewed(start));
        }
        start.listView.getAdapter().getView(10, null, start.listView).performClick();
        assertEquals("market://search?q=pub:4k%20Wallpapers", viewed(start));
        start.listView.getAdapter().getView(11, null, start.listView).performClick();
        assertEquals(STORE + "com.fenneza.amoledwallpaper", viewed(start));

        start.listView.getAdapter().getView(12, null, start.listView).performClick();
        Intent share = chosen(start);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must end with the download line followed by this app's store page.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "You can download from here\nhttp://play.google.com/store/apps/details?id=com.fenneza.amoledwallpaper"));
        // Sharing closes the drawer, which shows once its slide has been drawn.
        drawFrames(start);
        assertFalse(start.drawerLayout.isDrawerOpen(start.drawerFrame));
    }

    @Test
    public void startAndDownloadsOpenOnlyWithStoragePermission() throws Exception {
        StartingActivity start = startApp();

        // Without the permission, a click starts the system request for write and read storage
        // instead of the grid, and a denial starts nothing.
        start.startButton.performClick();
        Intent request = shadowOf(start).getNextStartedActivity();
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                request.getStringArrayExtra(PERMISSION_NAMES));
        answer(start, request, PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(start).getNextStartedActivity());

        start.startButton.performClick();
        // Granting from the request opens MainActivity for the start button and DownloadGrid for
        // the downloads icon.
        answer(start, shadowOf(start).getNextStartedActivity(), PackageManager.PERMISSION_GRANTED);
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        start.downloadIcon.performClick();
        answer(start, shadowOf(start).getNextStartedActivity(), PackageManager.PERMISSION_GRANTED);
        assertEquals(DownloadGrid.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        // When the permission is granted beforehand, both buttons open their screens at once, with
        // no request.
        grantStorage();
        start.startButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        start.downloadIcon.performClick();
        assertEquals(DownloadGrid.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The platform's permission request intent uses this extra key for the names asked, and the
     * results extra below carries their grant codes.
     */
    static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    /** Answers a permission request for every permission it names, as the user would. */
    static void answer(StartingActivity start, Intent request, int result) {
        // Every named permission gets the same result code, so one call grants or denies them all.
        String[] names = request.getStringArrayExtra(PERMISSION_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        shadowOf(start).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(PERMISSION_NAMES, names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    @Test
    public void backAsksBeforeExitingWithLaterRateAndExit() throws Exception {
        StartingActivity start = startApp();

        // Later only dismisses the dialog, and the same dialog shows again on the next back press.
        start.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.later).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(start).getNextStartedActivity());

        start.onBackPressed();
        assertTrue(dialog.isShowing());
        // Rate opens the store page and dismisses the dialog.
        dialog.findViewById(R.id.rate).performClick();
        assertEquals(STORE + "com.fenneza.amoledwallpaper", viewed(start));
        assertFalse(dialog.isShowing());

        start.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        // Exit starts the home screen through ACTION_MAIN with CATEGORY_HOME and dismisses the
        // dialog.
        dialog.findViewById(R.id.exit).performClick();
        Intent home = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(dialog.isShowing());
    }
}
