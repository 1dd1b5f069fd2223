package com.fenneza.amoledwallpaper;

import d.d.a.l;

/**
 * Second load callback that also takes no action on either result.
 */
class StartingAdCallbackAlt implements l {

    final StartingActivity activity;

    StartingAdCallbackAlt(StartingActivity act)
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
