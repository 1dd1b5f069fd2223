/*
 * Picasso load callback tied to the download pager adapter; success and error are both accepted
 * without any further action.
 */
package com.fenneza.amoledwallpaper;

class DownloadCallbackListener implements com.squareup.picasso.Callback {
    final DownloadImageActivity.ImagePagerAdapter controller;

    DownloadCallbackListener(DownloadImageActivity.ImagePagerAdapter controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
    }
}
