/*
 * Picasso load callback tied to the main activity's wallpaper adapter; success and error both
 * return without doing anything.
 */
package com.fenneza.amoledwallpaper;

class MainCallbackListener implements com.squareup.picasso.Callback {
    final MainActivity.WallpaperAdapter controller;

    MainCallbackListener(MainActivity.WallpaperAdapter controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError() {

    }
}
