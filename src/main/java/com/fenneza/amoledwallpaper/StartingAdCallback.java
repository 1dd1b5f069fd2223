package com.fenneza.amoledwallpaper;

import d.d.a.l;

/**
 * Load callback that takes no action on either result.
 */
class StartingAdCallback implements l {

    final StartingActivity activity;

    StartingAdCallback(StartingActivity act)
    {
        activity = act;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void a() {

    }
}
