package com.fenneza.amoledwallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Grid of the downloaded wallpapers in Pictures/AMOLED Wallpaper, or an empty view when there are
 * none. DownloadImageActivity refreshes it through handler after a delete.
 */
public class DownloadGrid extends Activity {

    /**
     * Set in onCreate and nulled in onDestroy, so it is null while no grid is open; senders must
     * check it.
     */
    static Handler handler;

    JA app = JA.getInstance();
    GridView gridView;
    TextView emptyView;
    GridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_grid);

        gridView = (GridView) findViewById(R.id.gridView);
        emptyView = (TextView) findViewById(R.id.empty_view);
        gridView.setOnTouchListener(new GridTouchListener(this));

        // The viewer pages through the same list, so both screens see one set of files.
        app.imagePaths.clear();
        // listFiles gives null when the folder is missing or unreadable; the list then just stays
        // empty.
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "AMOLED Wallpaper").listFiles();
        if (files != null) {
            for (File file : files) {
                // A part file is a download that the pager has not finished.
                if (!file.getName().endsWith(".part"))
                    app.imagePaths.add(file.getAbsolutePath());
            }
        }

        handler = new Handler(new GridMessageHandler(this));
        // Sent only after imagePaths is rebuilt, so the handler sees the full list.
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler = null;
    }

    /**
     * Counts a touch toward the ads, as MainActivity.countAction does.
     */
    final void onTouchReleased() {
        // Example: with adFrequency 5, the fifth release resets the counter to 0 and asks for a
        // non-primary ad.
        app.adCounter++;
        if (app.adCounter >= app.adFrequency) {
            app.adCounter = 0;
            app.showAdIfDue(getApplicationContext(), false);
        }
    }

    class GridAdapter extends BaseAdapter {
        final DownloadGrid grid = DownloadGrid.this;

        @Override
        public int getCount() {
            return app.imagePaths.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position, not the path.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Recycled cells still get a fresh image load and a new click listener, so no cell keeps
         * an earlier position's picture or target.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null)
                view = getLayoutInflater().inflate(R.layout.main_list_item, viewGroup, false);

            ImageView image = (ImageView) view.findViewById(R.id.image);
            Picasso.with(getApplicationContext()).load(new File(app.imagePaths.get(i)))
                    .placeholder(R.drawable.loading2).into(image, new GridImageLoadListener(this));
            view.setOnClickListener(new GridItemClickListener(this, i));
            return view;
        }
    }
}
