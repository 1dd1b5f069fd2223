/*
 * Picasso load callback held by StartingActivity; both onSuccess and onError are empty, so
 * finished loads trigger nothing.
 */
package com.fenneza.amoledwallpaper;

import com.squareup.picasso.Callback;

class GifIconCallback implements Callback {

    final StartingActivity activity;

    GifIconCallback(StartingActivity act)
    {
        activity = act;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError() {

    }
}
