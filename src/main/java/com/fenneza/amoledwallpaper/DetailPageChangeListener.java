/*
 * Keeps a DownloadImageActivity's currentIndex in step with the ViewPager. Each page selection
 * writes the new position; scroll offsets and scroll-state changes are ignored.
 */
package com.fenneza.amoledwallpaper;

import androidx.viewpager.widget.ViewPager;

class DetailPageChangeListener implements ViewPager.OnPageChangeListener {
   final DownloadImageActivity activity;

   DetailPageChangeListener(DownloadImageActivity activity) {
    this.activity = activity;
  }

   @Override
   public void onPageScrollStateChanged(int state) {}

   @Override
   public void onPageScrolled(int position, float offset, int offsetPixels) {}

   @Override
   public void onPageSelected(int position) {
    this.activity.currentIndex = position;
  }
}
