/*
 * Tests the downloads screen and its viewer, reached from the start screen as a user would reach
 * them. openDownloads writes small JPEG files into the downloads folder under the pager's naming
 * and opens DownloadGrid, and openViewer taps a tile to open DownloadImageActivity. The tests
 * check the grid's count and empty view, paging and bar toggling in the viewer, the set-as and
 * share choosers, and deletes that refresh the grid through its handler.
 */
package com.fenneza.amoledwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DownloadsTest extends AppTest {

    /** Saves pictures as the pager's Download does, then opens the downloads screen from the start. */
    static DownloadGrid openDownloads(int pictures) throws Exception {
        downloads().mkdirs();
        for (int i = 0; i < pictures; i++) {
            // Names start at image_1, so three pictures give image_1.jpg to image_3.jpg, each a 9
            // by 16 pixel JPEG.
            try (FileOutputStream output = new FileOutputStream(new File(downloads(), "image_" + (i + 1) + ".jpg"))) {
                Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, output);
            }
        }
        StartingActivity start = startApp();
        grantStorage();
        start.downloadIcon.performClick();
        DownloadGrid grid = next(start, DownloadGrid.class);
        // The settle lets the grid's handler message and tile loads run before the test reads the
        // views.
        settle(500);
        return grid;
    }

    static DownloadImageActivity openViewer(DownloadGrid grid, int position) throws Exception {
        // getView builds a fresh tile that carries its click listener, so clicking it opens the
        // viewer without the grid being laid out.
        grid.gridView.getAdapter().getView(position, null, grid.gridView).performClick();
        DownloadImageActivity viewer = next(grid, DownloadImageActivity.class);
        settle(600);
        return viewer;
    }

    @Test
    public void downloadsScreenListsSavedFilesAndOpensTheViewer() throws Exception {
        downloads().mkdirs();
        // A .part file sits among the three pictures, and the grid skips it, so the count stays 3.
        new File(downloads(), "image_4.jpg.part").createNewFile();
        DownloadGrid grid = openDownloads(3);

        assertEquals(View.VISIBLE, grid.gridView.getVisibility());
        assertEquals(View.GONE, grid.emptyView.getVisibility());
        assertEquals(3, grid.gridView.getAdapter().getCount());
        assertEquals(3, JA.getInstance().imagePaths.size());

        grid.gridView.getAdapter().getView(2, null, grid.gridView).performClick();
        Intent open = shadowOf(grid).getNextStartedActivity();
        assertEquals(DownloadImageActivity.class.getName(), open.getComponent().getClassName());
        // Clicking the third tile, at position 2, passes 2 in the INDEX extra.
        assertEquals(2, open.getIntExtra("INDEX", -1));
    }

    @Test
    public void downloadsScreenWithoutFilesShowsTheEmptyView() throws Exception {
        DownloadGrid grid = openDownloads(0);

        assertEquals(View.GONE, grid.gridView.getVisibility());
        assertEquals(View.VISIBLE, grid.emptyView.getVisibility());
    }

    @Test
    public void viewerPagesTogglesItsBarsAndOpensChoosers() throws Exception {
        DownloadImageActivity viewer = openViewer(openDownloads(3), 0);
        String first = JA.getInstance().imagePaths.get(0);

        // Next and previous each move currentIndex by one, and the settle between them lets the
        // first page change finish.
        viewer.nextButton.performClick();
        assertEquals(1, viewer.currentIndex);
        settle(600);
        viewer.previousButton.performClick();
        assertEquals(0, viewer.currentIndex);

        // Tapping the image hides the top frame and the next button and shows the banner in their
        // place.
        viewer.pager.getChildAt(0).findViewById(R.id.image).performClick();
        settle(500);
        assertEquals(View.GONE, viewer.topFrame.getVisibility());
        assertEquals(View.GONE, viewer.nextButton.getVisibility());
        assertEquals(View.VISIBLE, viewer.bannerContainer.getVisibility());

        settle(600);
        // Both choosers must hand over content URIs whose bytes match the first file, since a file
        // URI throws under the strict mode that AppTest turns on.
        viewer.setWallpaperButton.performClick();
        Intent setAs = chosen(viewer);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertArrayEquals(Files.readAllBytes(Paths.get(first)), received(setAs.getData()));
        settle(600);
        viewer.shareButton.performClick();
        Intent share = chosen(viewer);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertArrayEquals(Files.readAllBytes(Paths.get(first)), received(share.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    @Test
    public void deleteRemovesFilesRefreshesTheGridAndClosesWhenNoneIsLeft() throws Exception {
        DownloadGrid grid = openDownloads(2);
        // The viewer opens on the last of the two files, so deleting it exercises the step back to
        // the page before.
        DownloadImageActivity viewer = openViewer(grid, 1);
        File last = new File(JA.getInstance().imagePaths.get(1));
        File first = new File(JA.getInstance().imagePaths.get(0));

        // A second click within half a second is dropped.
        viewer.downloadButton.performClick();
        viewer.downloadButton.performClick();
        assertFalse(last.exists());
        assertTrue(first.exists());
        assertEquals(1, JA.getInstance().imagePaths.size());
        // The last page was deleted: the viewer steps back to the one before.
        assertEquals(0, viewer.currentIndex);
        assertEquals(0, viewer.pager.getCurrentItem());
        // The grid's count drops only after its handler message runs, which is why the settle
        // comes first.
        settle(100);
        assertEquals(1, grid.gridView.getAdapter().getCount());

        // Waiting past half a second lets the next delete through. Removing the only file left
        // finishes the viewer, and the grid then shows its empty view.
        settle(500);
        viewer.downloadButton.performClick();
        assertFalse(first.exists());
        assertTrue(viewer.isFinishing());
        settle(100);
        assertEquals(View.VISIBLE, grid.emptyView.getVisibility());
        assertEquals(View.GONE, grid.gridView.getVisibility());
    }
}
