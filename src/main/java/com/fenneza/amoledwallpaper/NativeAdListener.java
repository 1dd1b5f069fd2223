/*
 * Fills a native ad view when an ad loads for the starting activity. The listener inflates the
 * banner layout, adds it to the activity's nativeAdBar, registers each asset view, and copies in
 * the ad's headline, body, call to action and media. Optional assets (icon, price, rating,
 * advertiser, store) are hidden when the ad has none. The ad is attached last, and a video
 * callback is set only when the ad has video.
 */
package com.fenneza.amoledwallpaper;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

class NativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final StartingActivity activity;

    NativeAdListener(StartingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // Inflated with a null parent, so the layout's root params are not applied until the view
        // is added to nativeAdBar below.
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) LayoutInflater.from(this.activity).inflate(R.layout.banner, null);
        ImageView adIcon = unifiedNativeAdView.findViewById(R.id.ad_icon);
        TextView headlineView = unifiedNativeAdView.findViewById(R.id.ad_headline);
        TextView bodyView = unifiedNativeAdView.findViewById(R.id.ad_body);
        // The cast requires the ad_stars view in the banner layout to be an AppCompatRatingBar, or
        // the cast fails here.
        RatingBar starRatingView = (AppCompatRatingBar) unifiedNativeAdView.findViewById(R.id.ad_stars);
        TextView priceView = unifiedNativeAdView.findViewById(R.id.ad_price);
        TextView advertiserView = unifiedNativeAdView.findViewById(R.id.ad_advertiser);
        TextView storeView = unifiedNativeAdView.findViewById(R.id.ad_store);
        Button ctaView = unifiedNativeAdView.findViewById(R.id.ad_call_to_action);
        MediaView mediaView = unifiedNativeAdView.findViewById(R.id.ad_media);
        this.activity.nativeAdBar.addView(unifiedNativeAdView);
        // Registers each asset view with the ad view so the ads library can tie clicks and
        // impressions to these views.
        unifiedNativeAdView.setMediaView(mediaView);
        unifiedNativeAdView.setHeadlineView(headlineView);
        unifiedNativeAdView.setBodyView(bodyView);
        unifiedNativeAdView.setCallToActionView(ctaView);
        unifiedNativeAdView.setIconView(adIcon);
        unifiedNativeAdView.setPriceView(priceView);
        unifiedNativeAdView.setStarRatingView(starRatingView);
        unifiedNativeAdView.setAdvertiserView(advertiserView);
        unifiedNativeAdView.setStoreView(storeView);
        mediaView.setMediaContent(unifiedNativeAd.getMediaContent());
        headlineView.setText(unifiedNativeAd.getHeadline());
        bodyView.setText(unifiedNativeAd.getBody());
        ctaView.setText(unifiedNativeAd.getCallToAction());
        // Every optional asset is shown or hidden on each load. A GONE state from an earlier ad in
        // a reused layout therefore cannot hide an asset that the current ad has.
        if (unifiedNativeAd.getIcon() == null) {
            adIcon.setVisibility(View.GONE);
        } else {
            adIcon.setVisibility(View.VISIBLE);
            // A failure while reading the icon's drawable is logged only, and the icon view stays
            // visible.
            try {
                adIcon.setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (unifiedNativeAd.getPrice() == null) {
            priceView.setVisibility(View.GONE);
        } else {
            priceView.setVisibility(View.VISIBLE);
            priceView.setText(unifiedNativeAd.getPrice());
        }
        if (unifiedNativeAd.getStarRating() == null) {
            starRatingView.setVisibility(View.GONE);
        } else {
            starRatingView.setRating(unifiedNativeAd.getStarRating().floatValue());
            starRatingView.setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getAdvertiser() == null) {
            advertiserView.setVisibility(View.GONE);
        } else {
            // Concatenation with an empty string turns the CharSequence into a String.
            advertiserView.setText("" + unifiedNativeAd.getAdvertiser());
            advertiserView.setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getStore() == null) {
            storeView.setVisibility(View.GONE);
        } else {
            storeView.setText("" + unifiedNativeAd.getStore());
            storeView.setVisibility(View.VISIBLE);
        }
        // Called after the asset views are registered and filled, so the ad is attached to a fully
        // built view.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
        VideoController videoController = unifiedNativeAd.getVideoController();
        // getVideoController is dereferenced without a null check. The callback is set only when
        // the ad reports video content.
        if (videoController.hasVideoContent()) {
            videoController.setVideoLifecycleCallbacks(new VideoEndCallback(this));
        }
    }
}
