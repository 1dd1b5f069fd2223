package com.fenneza.amoledwallpaper;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final DownloadImageActivity.ImagePagerAdapter controller;

    RetryClickListener(DownloadImageActivity.ImagePagerAdapter controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        // Retry reuses the timeout path, so a tap behaves as if the activity timer had expired.
        controller.activity.animateControls();
    }
}
