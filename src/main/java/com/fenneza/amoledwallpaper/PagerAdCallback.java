package com.fenneza.amoledwallpaper;

import d.d.a.l;

/**
 * Image load callback for the pager adapter; both results are ignored.
 */
class PagerAdCallback implements l {

    final PagerActivity.ImagePagerAdapter owner;

    PagerAdCallback(PagerActivity.ImagePagerAdapter adapter)
    {
        owner = adapter;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void a() {

    }
}
