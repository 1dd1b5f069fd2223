package com.fenneza.amoledwallpaper;

import android.view.View;

/**
 * Click listener for a pager page's image; the adapter is held only to reach its activity.
 */
class ImageToggleListener implements View.OnClickListener {
    final PagerActivity.ImagePagerAdapter controller;

    ImageToggleListener(PagerActivity.ImagePagerAdapter controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        // A tap on the image shows or hides the controls, as the hide timer does.
        controller.activity.toggleControls();
    }
}
