package com.fenneza.amoledwallpaper;

import com.squareup.picasso.Callback;

/**
 * Load callback that takes no action on either result.
 */
class StartingAdCallback implements Callback {

    final StartingActivity activity;

    StartingAdCallback(StartingActivity act)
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
