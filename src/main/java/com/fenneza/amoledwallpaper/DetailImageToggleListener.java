package com.fenneza.amoledwallpaper;

import android.view.View;

/**
 * Click listener for a viewer page's image; the adapter is held only to reach its activity.
 */
class DetailImageToggleListener implements View.OnClickListener {
    final DownloadImageActivity.ImagePagerAdapter controller;

    DetailImageToggleListener(DownloadImageActivity.ImagePagerAdapter controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        // A tap on the image shows or hides the controls, as the hide timer does.
        controller.activity.animateControls();
    }
}
