/*
 * Tests the wallpaper grid and the pager that shows one wallpaper at a time, both opened from the
 * start screen. openPager goes through openGrid and a tile click. barsShown reports whether the
 * pager's controls are up, checks that they all agree, and checks that the banner shows only when
 * they are hidden. The tests cover the shuffled server list, paging with the six-second auto hide,
 * a download that fails partway and then succeeds, set-as and share with their choosers, and the
 * offline warning.
 */
package com.fenneza.amoledwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class WallpaperTest extends AppTest {

    @Test
    public void gridShowsEveryWallpaperShuffledFromTheServer() throws Exception {
        MainActivity main = openGrid();
        JA app = JA.getInstance();
        List<Integer> ordered = new ArrayList<>();
        // The server lists ids 1 to 193. The grid must hold that same set but not in ascending
        // order, which shows it was shuffled.
        for (int id = 1; id <= 193; id++)
            ordered.add(id);

        assertEquals(193, main.gridView.getAdapter().getCount());
        assertEquals(new HashSet<>(ordered), new HashSet<>(app.imageIds));
        assertNotEquals(ordered, app.imageIds);
        assertEquals("http://127.0.0.1:18765/wallpapers/" + app.imageIds.get(0) + ".jpg", app.getImageUrl(main, 0));

        ImageView tile = main.gridView.getChildAt(0).findViewById(R.id.image);
        // Waits until the first tile has decoded its full 360 by 640 pixel image in place of the
        // placeholder.
        waitFor(() -> tile.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) tile.getDrawable()).getBitmap().getWidth() == 360);
        assertEquals(640, ((BitmapDrawable) tile.getDrawable()).getBitmap().getHeight());

        // Clicking the fifth tile passes index 4, and the menu icon finishes the grid activity.
        main.gridView.getChildAt(4).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PagerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(4, open.getIntExtra("INDEX", -1));
        main.downloadIcon.performClick();
        assertEquals(DownloadGrid.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.menuIcon.performClick();
        assertTrue(main.isFinishing());
    }

    static PagerActivity openPager(int index) {
        MainActivity main = openGrid();
        main.gridView.getAdapter().getView(index, null, main.gridView).performClick();
        return next(main, PagerActivity.class);
    }

    static boolean barsShown(PagerActivity pager) {
        // All four controls must share one visibility, and the banner takes the opposite state:
        // VISIBLE controls mean a GONE banner, and hidden controls mean a VISIBLE one.
        int[] shown = {pager.topFrame.getVisibility(), pager.setWallpaperButton.getVisibility(),
                pager.previousButton.getVisibility(), pager.nextButton.getVisibility()};
        for (int visibility : shown)
            assertEquals(shown[0], visibility);
        assertEquals(shown[0] == View.VISIBLE ? View.GONE : View.VISIBLE, pager.bannerContainer.getVisibility());
        return shown[0] == View.VISIBLE;
    }

    @Test
    public void pagerPagesTogglesItsBarsAndHidesThemAfterSixSeconds() throws Exception {
        PagerActivity pager = openPager(3);
        assertEquals(3, pager.pager.getCurrentItem());
        assertEquals(193, pager.pager.getAdapter().getCount());
        // From page 3, next gives 4, and two previous steps give 2.
        pager.nextButton.performClick();
        assertEquals(4, pager.pageIndex);
        pager.previousButton.performClick();
        pager.previousButton.performClick();
        assertEquals(2, pager.pageIndex);

        // Five seconds in, the controls are still shown.
        settle(5000);
        assertTrue(barsShown(pager));
        // A tap hides the controls, and they stay hidden through seven more seconds. A second tap
        // shows them, and six seconds later they are hidden again.
        pager.pager.getChildAt(0).findViewById(R.id.image).performClick();
        settle(500);
        assertFalse(barsShown(pager));
        settle(7000);
        assertFalse(barsShown(pager));
        pager.pager.getChildAt(0).findViewById(R.id.image).performClick();
        settle(500);
        assertTrue(barsShown(pager));
        settle(6000);
        assertFalse(barsShown(pager));
    }

    @Test
    public void downloadSavesTheWallpaperAndDimsTheButton() throws Exception {
        PagerActivity pager = openPager(5);
        File file = new File(downloads(), "image_" + JA.getInstance().imageIds.get(5) + ".jpg");
        assertTrue(pager.downloadButton.isEnabled());

        // The connection drops partway through the first try: nothing is kept as the wallpaper.
        String image = "/wallpapers/" + JA.getInstance().imageIds.get(5) + ".jpg";
        // On the first try the server answers this image with a 200 and 4096 zero bytes, then
        // drops the connection, so the download fails midway.
        server.createContext(image, exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[4096]);
            exchange.getResponseBody().flush();
            throw new IOException("connection lost");
        });
        pager.downloadButton.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Removing the context restores the normal image for the retry. The failed try leaves no
        // file and keeps the button enabled.
        server.removeContext(image);
        assertEquals("There is some problem to Download Image", ShadowToast.getTextOfLatestToast());
        assertFalse(file.exists());
        assertTrue(pager.downloadButton.isEnabled());

        // The retry saves the full 360 pixel wide image, then disables the button and dims it to
        // half alpha.
        pager.downloadButton.performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Image Downloaded Succesfully", ShadowToast.getTextOfLatestToast());
        assertEquals(360, BitmapFactory.decodeFile(file.getPath()).getWidth());
        assertFalse(pager.downloadButton.isEnabled());
        assertEquals(0.5f, pager.downloadButton.getAlpha(), 0);

        // Another page, not yet downloaded, has its button back.
        pager.nextButton.performClick();
        // The button follows the current page: it is enabled at full alpha on a page not yet
        // downloaded and disabled again on the saved one.
        assertTrue(pager.downloadButton.isEnabled());
        assertEquals(1f, pager.downloadButton.getAlpha(), 0);
        pager.previousButton.performClick();
        assertFalse(pager.downloadButton.isEnabled());
    }

    @Test
    public void setAsAndShareDownloadTheWallpaperAndOpenChoosers() throws Exception {
        PagerActivity pager = openPager(7);
        String path = new File(downloads(), "image_" + JA.getInstance().imageIds.get(7) + ".jpg").getAbsolutePath();

        // Set as saves the file first, then starts a chooser whose attach-data intent carries a
        // content URI to the saved bytes.
        pager.setWallpaperButton.performClick();
        waitFor(() -> shadowOf(pager).peekNextStartedActivity() != null);
        Intent setAs = chosen(pager);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertTrue(new File(path).length() > 0);
        assertArrayEquals(Files.readAllBytes(Paths.get(path)), received(setAs.getData()));

        // The file is deleted before sharing, so share must download it again instead of using the
        // earlier copy.
        new File(path).delete();
        pager.shareButton.performClick();
        waitFor(() -> shadowOf(pager).peekNextStartedActivity() != null);
        Intent share = chosen(pager);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(new File(path).length() > 0);
        assertArrayEquals(Files.readAllBytes(Paths.get(path)), received(share.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    @Test
    public void offlineDownloadWarnsAndSavesNothing() throws Exception {
        PagerActivity pager = openPager(0);
        // Going offline after the pager opens makes download show the Attention dialog and leaves
        // the folder absent or empty.
        goOffline();

        pager.downloadButton.performClick();
        settle(1000);
        assertEquals("Attention", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(downloads().exists() && downloads().list().length > 0);
        // The back button finishes the pager.
        pager.backButton.performClick();
        assertTrue(pager.isFinishing());
    }
}
