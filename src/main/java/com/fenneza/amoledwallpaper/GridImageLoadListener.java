package com.fenneza.amoledwallpaper;

/**
 * Both callbacks are deliberately empty, so image-load results are ignored.
 */
class GridImageLoadListener implements d.d.a.l {
  final DownloadGrid.GridAdapter adapter;

   GridImageLoadListener(DownloadGrid.GridAdapter adapter) {
    this.adapter = adapter;
  }

   @Override
   public void a() {}

   @Override
   public void onSuccess() {}
}
