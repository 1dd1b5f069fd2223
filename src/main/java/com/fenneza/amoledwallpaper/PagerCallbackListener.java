/*
 * Picasso callback bound to a PagerActivity.ImagePagerAdapter; onSuccess and onError are both
 * empty, so finished or failed loads trigger nothing.
 */
package com.fenneza.amoledwallpaper;

import com.squareup.picasso.Callback;

class PagerCallbackListener implements Callback {

    final PagerActivity.ImagePagerAdapter owner;

    PagerCallbackListener(PagerActivity.ImagePagerAdapter adapter)
    {
        owner = adapter;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError() {

    }
}
