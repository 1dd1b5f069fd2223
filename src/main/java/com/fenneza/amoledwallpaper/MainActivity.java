/*
 * Shows a grid of shuffled wallpaper thumbnails loaded with Picasso, plus a top bar and banner and
 * native ad areas. onCreate fixes the call order: it sets the layout, calls the ad hooks, builds
 * the share text, then binds and sizes the views, loads the banner, and fills the grid. Sizes are
 * scaled from the screen dimensions held by the JA instance against a 720x1280 reference. The
 * inner adapter uses that same instance for the item count and image URLs. Each cell opens a pager
 * at its position, and the menu icon and back key both leave the activity.
 */
package com.fenneza.amoledwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.Collections;

public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * Read and written by this activity and its adapter: image ids, the ad counter, the typeface
     * and the screen sizes.
     */
    JA config = JA.getInstance();
    LinearLayout contentFrame, topBar;
    ImageView menuIcon, downloadIcon;
    TextView topText;
    FrameLayout adBar;
    GridView gridView;
    WallpaperAdapter adapter;
    /**
     * onCreate appends a newline and the store URL plus this package name. Each new activity
     * instance starts again from this literal, so the suffix is added once per instance.
     */
    String shareText = "Hey, I have found best 4k Ultra HD AMOLED Wallpaper. You can wish your friends from this app. You can download from here";



    private void initViews() {
        contentFrame = (LinearLayout) findViewById(R.id.content_frame);
        topBar = (LinearLayout) findViewById(R.id.top_linear);
        menuIcon = (ImageView) findViewById(R.id.menu_icon);
        topText = (TextView) findViewById(R.id.top_text);
        downloadIcon = (ImageView) findViewById(R.id.download_list);
        adBar = (FrameLayout) findViewById(R.id.ad_bar);
        gridView = (GridView) findViewById(R.id.gridView);

        applyLayoutParams();
        menuIcon.setOnClickListener(this);
        downloadIcon.setOnClickListener(this);
        // Passes the size in raw pixels, already scaled by scaleWidth, so the system does not
        // scale it a second time.
        topText.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleWidth(35.0F));
        topText.setTypeface(config.typeface);
    }
    /**
     * Counts actions and calls showAdIfDue only on every adFrequency-th call. With adFrequency 3,
     * calls one and two only raise adCounter, and call three resets it to 0 and makes the ad call.
     */
    final void countAction() {
        config.adCounter++;
        if (config.adCounter >= config.adFrequency) {
            config.adCounter = 0;

            config.showAdIfDue(getApplicationContext(), false);
        }
    }
    private void applyLayoutParams() {
        // Scales the 80-pixel bar height from a 1280-pixel-high reference. A 1920-pixel-high
        // screen gives (80*1920)/1280 = 120. Integer division rounds down.
        int height = (80 * config.screenHeight) / 1280;
        LinearLayout.LayoutParams topLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
        );
        topBar.setLayoutParams(topLayoutParams);
        // Both icons share one square params object: 60 units of height, with a right margin of 10
        // units of width. On a 1080x1920 screen that is 90x90 with a margin of 15.
        int size = (60 * config.screenHeight) / 1280;
        LinearLayout.LayoutParams ivParam = new LinearLayout.LayoutParams(size, size);
        ivParam.rightMargin = (10 * config.screenWidth) / 720;
        menuIcon.setLayoutParams(ivParam);
        downloadIcon.setLayoutParams(ivParam);
    }
    /**
     * Rebuilds imageIds as 1..getTotalImages() and shuffles it. The adapter is created and
     * attached only once, and later calls just notify it. getView takes its URL from the raw
     * position i, not from imageIds.
     */
    private void refreshGrid() {
        config.imageIds.clear();
        for (int i = 0; i < config.getTotalImages(); ++i) {
            config.imageIds.add(i + 1);
        }
        Collections.shuffle(config.imageIds);
        if (adapter == null) {
            adapter = new WallpaperAdapter();
            gridView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        config.showAdIfDue(getApplicationContext(), false);
    }

    @Override
    public void onClick(View v) {
        if (v == menuIcon) {
            // Finishes first and then makes the ad call with the application context, which stays
            // valid while this activity closes.
            finish();
            config.showAdIfDue(getApplicationContext(), false);
            return;
        }
        if (v == downloadIcon) {
            Intent intent = new Intent(getApplicationContext(), DownloadGrid.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Called before any view is bound, with true, while every later call in this class passes
        // false.
        config.showAdIfDue(getApplicationContext(), true);

        config.typeface = Typeface.createFromAsset(getAssets(), "title.ttf");

        shareText += "\n" + config.getStoreBaseUrl() + getPackageName();
        // Guards the native ad setup so that a failure there is only logged, and view binding and
        // the grid still run.
        try {
            FrameLayout frameLayout = findViewById(R.id.banner_container);
            config.showNativeAd(this, frameLayout, R.layout.banner);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initViews must run before loadAds, because it assigns adBar, which loadAds passes on. It
        // must also run before the touch listener and refreshGrid, which need gridView.
        initViews();
        loadAds();
        gridView.setOnTouchListener(new MainTouchListener(this));
        refreshGrid();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    private void loadAds() {
        config.loadBannerAd(this, adBar);
    }
    class WallpaperAdapter extends BaseAdapter {
        final MainActivity activity = MainActivity.this;
        private WallpaperAdapter() {
        }

        @Override
        public int getCount() {
            return config.getTotalImages();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Sizing is done only when a new cell is inflated. Recycled cells keep their params
            // and take their holder from the tag.
            ViewHolder viewHolder;
            if (view == null) {
                LayoutInflater inflater = getLayoutInflater();
                view = inflater.inflate(R.layout.main_list_item, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.frame = view.findViewById(R.id.main_frame);
                viewHolder.image = view.findViewById(R.id.image);

                // Each cell is one third of the width, less 6 reference units, with a 720:1280
                // aspect ratio. At width 1080 the steps are w = 360 - 9 = 351 and h =
                // (351*1280)/720 = 624.
                int w = config.screenWidth / 3;
                int m = (6 * config.screenWidth) / 720;
                w -= m;
                int h = (w * 1280) / 720;
                FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                        w,
                        h,
                        Gravity.CENTER
                );
                // m is reused here as the horizontal margin, 1 unit of width, and n is the
                // vertical margin, 2 units. At width 1080 these are 1 and 3.
                m = (1 * config.screenWidth) / 720;
                int n = (2 * config.screenWidth) / 720;
                param.setMargins(m, n, m, n);
                viewHolder.frame.setLayoutParams(param);

                FrameLayout.LayoutParams ivParam = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        Gravity.CENTER
                );
                // The image is inset on all sides by 4 units of height inside the black frame,
                // which leaves a black border. At height 1920 the inset is 6.
                m = (4 * config.screenHeight) / 1280;
                ivParam.topMargin = m;
                ivParam.bottomMargin = m;
                ivParam.leftMargin = m;
                ivParam.rightMargin = m;
                viewHolder.image.setLayoutParams(ivParam);
                viewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                viewHolder.frame.setBackgroundColor(getResources().getColor(R.color.black));
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Rebinds on every getView, recycled views included, so a reused cell shows the
            // placeholder until the image for the new position loads.
            Picasso.with(getApplicationContext()).load(config.getImageUrl(getApplicationContext(), i))
                    .placeholder(R.drawable.loading2).into(viewHolder.image, new MainCallbackListener(this));
            // A new listener is set on each bind so that the click carries the current position,
            // not the position the view first held.
            view.setOnClickListener(new OpenPagerClickListener(this, i));
            return view;
        }

        class ViewHolder {
            FrameLayout frame;
            ImageView image;
        }
    }


}
