/*
 * Picasso load callback holding a grid adapter; both success and error are ignored.
 */
package com.fenneza.amoledwallpaper;

class GridImageLoadListener implements com.squareup.picasso.Callback {
  final DownloadGrid.GridAdapter adapter;

   GridImageLoadListener(DownloadGrid.GridAdapter adapter) {
    this.adapter = adapter;
  }

   @Override
   public void onError() {}

   @Override
   public void onSuccess() {}
}
