/*
 * Click listener bound to one wallpaper position; a tap starts PagerActivity with that position
 * stored under the INDEX extra.
 */
package com.fenneza.amoledwallpaper;

import android.content.Intent;
import android.view.View;

class OpenPagerClickListener implements View.OnClickListener {
    final MainActivity.WallpaperAdapter controller;
    final int index;

    OpenPagerClickListener(MainActivity.WallpaperAdapter controller, int index) {
        this.controller = controller;
        this.index = index;
    }

    @Override
    public void onClick(final View view) {
        // The intent is built from the application context but launched by the adapter's activity,
        // so no new-task flag is needed.
        final Intent intent = new Intent(controller.activity.getApplicationContext(), PagerActivity.class);
        intent.putExtra("INDEX", index);
        controller.activity.startActivity(intent);
    }
}
