/*
 * Tracks the pager's selected page: on each selection it writes the new index to the activity's
 * pageIndex and then refreshes the download button, while scroll callbacks are ignored.
 */
package com.fenneza.amoledwallpaper;

import androidx.viewpager.widget.ViewPager;

class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
    final PagerActivity activity;

    PagerPageChangeListener(PagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // store the page index
        activity.pageIndex = i;
        // update the download button
        activity.updateDownloadButton();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
