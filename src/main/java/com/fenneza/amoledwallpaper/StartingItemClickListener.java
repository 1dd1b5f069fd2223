/*
 * Click listener for one wallpaper item. It calls openWallpaper on the adapter's activity with the
 * position captured when the listener was made.
 */
package com.fenneza.amoledwallpaper;

import android.view.View;

class StartingItemClickListener implements View.OnClickListener {
    final StartingActivity.WallpaperAdapter adapter;
    final int position;

    StartingItemClickListener(StartingActivity.WallpaperAdapter wallpaperAdapter, int i) {
        this.adapter = wallpaperAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        this.adapter.activity.openWallpaper(this.position);
    }
}
