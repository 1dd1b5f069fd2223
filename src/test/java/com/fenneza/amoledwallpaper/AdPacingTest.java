/*
 * Tests the ad pacing kept in the JA singleton: the cooldown that turns adsEnabled off, the random
 * path a show request takes, the touch counter that each screen feeds, the native ad bound into a
 * layout, and the image URL filled from a template. ShadowLooper drives the main looper, so posted
 * loads and timed callbacks run under the test's control.
 */
package com.fenneza.amoledwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class AdPacingTest extends AppTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cooldownBlocksAdsForFifteenSecondsAndAClosedAdLoadsTheNext() {
        JA app = JA.getInstance();
        app.loadInterstitialAd(context);
        // Idling the looper lets the posted interstitial load finish, so the ad counts as loaded
        // before the cooldown starts.
        ShadowLooper.idleMainLooper();
        InterstitialAd first = app.interstitialAd;
        assertTrue(first.isLoaded());

        app.startAdCooldown();
        // Thirty requests made during the cooldown leave the same ad loaded, which shows that each
        // one was refused while ads were off.
        for (int i = 0; i < 30; i++)
            app.showAdIfDue(context, true);
        assertTrue(first.isLoaded());
        // At 14 seconds the cooldown still holds, and after 2 more, 16 in all, it has lapsed, so
        // its length lies between the two.
        ShadowLooper.idleMainLooper(14, TimeUnit.SECONDS);
        assertFalse(app.adsEnabled);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(app.adsEnabled);

        // Requests are random, so the loop asks up to 60 times until the first ad is shown.
        // Showing it turns ads off again, and once the looper runs, a new interstitial object is
        // loaded in its place.
        for (int i = 0; i < 60 && first.isLoaded(); i++)
            app.showAdIfDue(context, true);
        assertFalse(first.isLoaded());
        assertFalse(app.adsEnabled);
        ShadowLooper.idleMainLooper();
        assertNotSame(first, app.interstitialAd);
        assertTrue(app.interstitialAd.isLoaded());
    }

    /** Which ad a request showed: the interstitial, StartApp's, or none. */
    String adShown(JA app, boolean primary) {
        // Each call turns ads back on and loads a fresh interstitial, so earlier calls can't sway
        // the outcome. A shown interstitial is no longer loaded; otherwise adsEnabled turning
        // false marks the other network's ad, and staying true means nothing was shown.
        app.adsEnabled = true;
        app.loadInterstitialAd(context);
        ShadowLooper.idleMainLooper();
        InterstitialAd interstitial = app.interstitialAd;
        app.showAdIfDue(context, primary);
        if (!interstitial.isLoaded())
            return "interstitial";
        return app.adsEnabled ? "none" : "startapp";
    }

    @Test
    public void adRequestsTakeEachOfTheirRandomPaths() {
        JA app = JA.getInstance();
        Set<String> primary = new HashSet<>(), other = new HashSet<>();
        // With 80 tries of each kind, every path is expected to come up. Primary requests never
        // take the second network's path, while other requests can take all three.
        for (int i = 0; i < 80; i++) {
            primary.add(adShown(app, true));
            other.add(adShown(app, false));
        }
        assertEquals(new HashSet<>(Arrays.asList("interstitial", "none")), primary);
        assertEquals(new HashSet<>(Arrays.asList("interstitial", "startapp", "none")), other);
    }

    @Test
    public void everyScreenCountsReleasedTouchesAndResetsAtTheAdFrequency() throws Exception {
        MainActivity main = openGrid();
        PagerActivity pager = WallpaperTest.openPager(0);
        DownloadGrid grid = DownloadsTest.openDownloads(1);
        DownloadImageActivity viewer = DownloadsTest.openViewer(grid, 0);
        JA app = JA.getInstance();

        // Each screen starts two below the frequency. One released touch raises the counter by
        // one, and the next reaches the frequency, which resets it to zero.
        for (View screen : new View[] {main.gridView, pager.pager, grid.gridView, viewer.pager}) {
            app.adCounter = app.adFrequency - 2;
            screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            assertEquals(app.adFrequency - 1, app.adCounter);
            screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            assertEquals(0, app.adCounter);
        }
    }

    @Test
    public void loadedNativeAdIsBoundIntoTheBannerLayout() {
        JA app = JA.getInstance();
        FrameLayout frame = new FrameLayout(context);
        app.showNativeAd(context, frame, R.layout.banner);
        // No native ad has loaded yet, so the first call adds nothing to the frame. After the
        // looper runs the load, the second call inflates the banner layout filled with the ad's
        // texts.
        assertEquals(0, frame.getChildCount());

        ShadowLooper.idleMainLooper();
        app.showNativeAd(context, frame, R.layout.banner);
        UnifiedNativeAdView ad = (UnifiedNativeAdView) frame.getChildAt(0);
        assertEquals(app.nativeAd.getHeadline(), ((TextView) ad.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(app.nativeAd.getBody(), ((TextView) ad.findViewById(R.id.ad_body)).getText().toString());
        assertEquals(app.nativeAd.getCallToAction(), ((TextView) ad.findViewById(R.id.ad_call_to_action)).getText().toString());
        // Fields the ad gives no value for are expected to be hidden.
        for (int absent : new int[] {R.id.ad_icon, R.id.ad_price, R.id.ad_stars, R.id.ad_advertiser, R.id.ad_store})
            assertEquals(View.GONE, ad.findViewById(absent).getVisibility());
    }

    @Test
    public void imageUrlFillsTheTemplateAndRetriesAnEmptyOne() {
        JA app = JA.getInstance();
        app.imageIds.add(42);

        // A key that names no installed app yields an empty URL. After the app's own package has
        // filled the template, switching back to the bad key still returns the URL for id 42.
        app.templateKey = "no.such.app";
        assertEquals("", app.getImageUrl(context, 0));
        app.templateKey = context.getPackageName();
        assertEquals("http://127.0.0.1:18765/wallpapers/42.jpg", app.getImageUrl(context, 0));
        app.templateKey = "no.such.app";
        assertEquals("http://127.0.0.1:18765/wallpapers/42.jpg", app.getImageUrl(context, 0));
    }
}
