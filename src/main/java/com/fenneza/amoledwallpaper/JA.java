/*
 * Application class holding state shared across screens: the screen size used for scaling, the
 * typeface, image ids and saved-file paths, store URLs and the ad helpers. onCreate sets up push
 * notifications and the SharedPreferences that getTotalImages reads, so it must run first. Image
 * URLs come from a template, resolved once from the array.json asset and filled in per id. Ads go
 * through showAdIfDue, which does nothing while adsEnabled is false; showing an ad clears that
 * flag and starts a 15-second AdCooldownTimer. A native ad is requested again after each
 * showNativeAd call, and an interstitial whenever one is wanted but not loaded.
 */
package com.fenneza.amoledwallpaper;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.onesignal.OneSignal;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import network.ApiUrls;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class JA extends Application
{
    public static JA instance;

    public Typeface typeface;

    /**
     * The defaults match the 720 x 1280 reference used in scaling, so scale factors are 1 until
     * these are set.
     */
    public int screenHeight = 1280, screenWidth = 720;

    InterstitialAd interstitialAd;
    UnifiedNativeAd nativeAd;
    int storeIndex;
    /**
     * Counts user actions across screens; DownloadImageActivity resets it to 0 each time it
     * reaches adFrequency.
     */
    public int adCounter = 0;

    //Edit this to change frequency of Ads
    public int adFrequency = 18;

    public ArrayList<Integer> imageIds = new ArrayList<Integer>();
    /**
     * Paths of saved image files; DownloadImageActivity pages through this list and removes
     * entries when it deletes a file.
     */
    public ArrayList<String> imagePaths = new ArrayList<String>();

    public final String appName = "AMOLED Wallpaper";
    public String templateKey;

    String imageUrlTemplate = "";
    /**
     * showAdIfDue returns at once while this is false; startAdCooldown sets it to false.
     */
    boolean adsEnabled = true;

    public final String marketUrl = "market://details?id=", storeWebUrl = "http://play.google.com/store/apps/details?id=";
    public final String samsungStoreUrl = "samsungapps://ProductDetail/", samsungWebUrl = "http://www.samsungapps.com/appquery/appDetail.as?appId=";
    public final String amazonMarketUrl = "amzn://apps/android?p=", amazonWebUrl = "http://www.amazon.com/gp/mas/dl/android?p=";

    static SharedPreferences preferences = null;
    static SharedPreferences.Editor preferencesEditor = null;

    CountDownTimer adCooldownTimer = null;

    /**
     * Returns the stored static instance, building one with the constructor when none is stored.
     */
    public static JA getInstance()
    {
        if(instance == null)
            instance = new JA();

        return instance;
    }

    public void showInterstitialAd(Context context)
    {
        int val;

        // nextInt(2) yields 0 or 1, so only about half the calls do anything at all.
        val = new Random().nextInt(2);

        if(val == 1)
        {
            try
            {
                if(interstitialAd != null && interstitialAd.isLoaded())
                {
                    interstitialAd.show();
                    // A shown interstitial starts the cooldown, which blocks further showAdIfDue
                    // calls.
                    startAdCooldown();
                }
                else
                    loadInterstitialAd(context);
            }
            catch (Exception e)
            {
                loadInterstitialAd(context);
                e.printStackTrace();
            }
        }
    }

    public int getTotalImages()
    {
        // Reads the stored count, defaulting to 193; preferences is assigned in onCreate, so
        // calling this earlier throws.
        return preferences.getInt("TOTAL", 193);
    }

    public String getStoreBaseUrl()
    {
        // storeIndex 0, 1 and 2 pick storeWebUrl, amazonWebUrl and samsungWebUrl; any other value
        // gives an empty string.
        if(storeIndex == 0)
            return storeWebUrl;
        else if(storeIndex == 1)
            return amazonWebUrl;
        else if(storeIndex == 2)
            return samsungWebUrl;
        else
            return "";
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        try
        {
            // A VmPolicy built with no detect calls replaces the VM policy with one that has no
            // checks enabled.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .build());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Push setup errors are swallowed so that app startup continues.
        try
        {
            OneSignal.Builder builder = OneSignal.startInit(this);
            builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
            builder.a(true);
            builder.init();
        }
        catch (Exception e)
        {
        }

		// Mode 0 is MODE_PRIVATE; the file is named after the app_name string, and the static
		// editor is created once here.
		preferences = getSharedPreferences(getResources().getString(R.string.app_name), 0);
		preferencesEditor = preferences.edit();
    }

    public float scaleWidth(float n)
    {
        // E.g. screenWidth 1080 and n = 35 give 1080 * 35 / 720 = 52.5.
        return screenWidth * n / 720;
    }

    public void loadInterstitialAd(Context context)
    {
        try
        {
            // Each call replaces interstitialAd with a new, unloaded ad.
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_id));
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new AdClosedListener(this, context));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void loadNativeAd(Context context)
    {
        String id = context.getResources().getString(R.string.native_id);

        AdLoader.Builder builder = new AdLoader.Builder(context, id);
        // NativeAdLoadedListener receives the loaded UnifiedNativeAd from this loader.
        builder.forUnifiedNativeAd(new NativeAdLoadedListener(this));

        // Video in native ads starts with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener()).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public String getImageUrl(Context context, int i)
    {
	// The template is resolved on first use. If resolveValue returns "", the template stays empty
	// and is resolved again on the next call.
	if(imageUrlTemplate.equals(""))
	    imageUrlTemplate = resolveValue(readAssetJson(context));

        // Replaces the JAINEX token with the id at index i, e.g. an id of 57 puts "57" in its
        // place.
        return imageUrlTemplate.replace("JAINEX", String.valueOf(imageIds.get(i)));
    }

    public String readAssetJson(Context context)
    {
        InputStream inputStream;

        try
        {
            inputStream = context.getAssets().open("array.json");

            // The buffer is sized from available() and filled by a single read, then decoded as
            // UTF-8; any IOException gives "".
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            return new String(buffer, "UTF-8");
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The content URI under which other apps may read a saved wallpaper, through the FileProvider
     * that the manifest declares.
     */
    public Uri getFileUri(Context context, String path)
    {
        // getUriForFile throws IllegalArgumentException when the path lies outside the roots that
        // the provider is configured to share.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
    }

    public String getImageFileName(int i)
    {
        // E.g. an id of 57 gives "image_57.jpg".
        return "image_" + String.valueOf(imageIds.get(i)) + ".jpg";
    }

    public String resolveValue(String json)
    {
	String ret = "";

	try
	{
		// Any exception from ApiUrls.getUrl is printed and turned into an empty string.
		ret = ApiUrls.getUrl(templateKey, json);
	}
	catch (Exception e)
	{
		e.printStackTrace();
	}

	return ret;
    }

    public String getStoreMarketUrl()
    {
        // Same index mapping as getStoreBaseUrl, but with the app-scheme URLs.
        if(storeIndex == 0)
            return marketUrl;
        else if(storeIndex == 1)
            return amazonMarketUrl;
        else if(storeIndex == 2)
            return samsungStoreUrl;
        else
            return "";
    }

    public boolean isOnline(Context context)
    {
        // A null context counts as offline.
        if(context == null)
            return false;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Online means either the mobile or the Wi-Fi network reports CONNECTED; other network
        // types are not checked.
        return (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
                && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                .getState() == NetworkInfo.State.CONNECTED) || (connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED);
    }

    final void showBannerAd(Context context, FrameLayout adFrame)
    {
        // Unlike loadBannerAd, this clears the frame first, so only one banner is left in it.
        adFrame.removeAllViews();

        Banner banner = new Banner(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        adFrame.addView(banner, params);
    }

    public void startAdCooldown()
    {
        try
        {
            // Any earlier cooldown is dropped, so the 15 s always count from the latest ad shown.
            if(adCooldownTimer != null)
            {
                adCooldownTimer.cancel();
                adCooldownTimer = null;
            }
        }
        catch (Exception f)
        {

        }

        adsEnabled = false;
        // 15000 ms with one-second ticks.
        adCooldownTimer = new AdCooldownTimer(this, 15 * 1000, 1000).start();
    }

    public void showAdIfDue(Context context, boolean primary)
    {
        if(adsEnabled == false)
            return;

        int val;

        // Primary calls make one interstitial coin flip. Otherwise a second coin flip splits the
        // calls: half go to the interstitial path, which flips again, and half show the other
        // SDK's ad and start the cooldown.
        if(primary)
            showInterstitialAd(context);
        else
        {
            val = new Random().nextInt(2);

            if(val == 1)
            {
                showInterstitialAd(context);
            }
            else
            {
                StartAppAd.showAd(context);
                startAdCooldown();
            }
        }
    }

    public void loadBannerAd(Context context, FrameLayout adFrame)
    {
        String adUnitId = context.getResources().getString(R.string.banner_id);

        AdView adView = new AdView(context);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(AdSize.SMART_BANNER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The AdView is appended without clearing adFrame, and AdFailedListener gets the frame so
        // that it can act on a failed load.
        adFrame.addView(adView, params);

        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdFailedListener(this, context, adFrame));
    }

    public void showNativeAd(final Context context, FrameLayout adFrame, int layoutId)
    {
        try
        {
            adFrame.removeAllViews();

            // With no native ad loaded yet, the frame is left empty; the loadNativeAd call at the
            // end prepares one for the next call.
            if(nativeAd != null)
            {
                UnifiedNativeAdView adView = (UnifiedNativeAdView)LayoutInflater.from(context).inflate(layoutId, null);

                ImageView adImage = (ImageView)adView.findViewById(R.id.ad_icon);
                TextView adTitle = (TextView)adView.findViewById(R.id.ad_headline);
                TextView adDescription = (TextView)adView.findViewById(R.id.ad_body);
                RatingBar adRating = (AppCompatRatingBar)adView.findViewById(R.id.ad_stars);
                TextView adPrice = (TextView)adView.findViewById(R.id.ad_price);
                TextView adAdvertiser = (TextView)adView.findViewById(R.id.ad_advertiser);
                TextView adStore = (TextView)adView.findViewById(R.id.ad_store);
                Button adCallToAction = (Button)adView.findViewById(R.id.ad_call_to_action);
                MediaView adMedia = (MediaView)adView.findViewById(R.id.ad_media);

                adFrame.addView(adView);
                adView.setMediaView(adMedia);
                adView.setHeadlineView(adTitle);
                adView.setBodyView(adDescription);
                adView.setCallToActionView(adCallToAction);
                adView.setIconView(adImage);
                adView.setPriceView(adPrice);
                adView.setStarRatingView(adRating);
                adView.setAdvertiserView(adAdvertiser);
                adView.setStoreView(adStore);

                // Media, headline, body and call to action are always filled. Icon, price, rating,
                // advertiser and store are hidden whenever the ad leaves them null.
                adMedia.setMediaContent(nativeAd.getMediaContent());
                adTitle.setText(nativeAd.getHeadline());
                adDescription.setText(nativeAd.getBody());
                adCallToAction.setText(nativeAd.getCallToAction());

                if (nativeAd.getIcon() == null)
                    adImage.setVisibility(View.GONE);
                else
                {
                    try
                    {
                        adImage.setImageDrawable(nativeAd.getIcon().getDrawable());
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                if (nativeAd.getPrice() == null)
                    adPrice.setVisibility(View.GONE);
                else
                {
                    adPrice.setVisibility(View.VISIBLE);
                    adPrice.setText(nativeAd.getPrice());
                }

                if (nativeAd.getStarRating() == null)
                    adRating.setVisibility(View.GONE);
                else
                {
                    adRating.setRating(nativeAd.getStarRating().floatValue());
                    adRating.setVisibility(View.VISIBLE);
                }

                if (nativeAd.getAdvertiser() == null)
                    adAdvertiser.setVisibility(View.GONE);
                else
                {
                    adAdvertiser.setText("" + nativeAd.getAdvertiser());
                    adAdvertiser.setVisibility(View.VISIBLE);
                }

                if (nativeAd.getStore() == null)
                    adStore.setVisibility(View.GONE);
                else
                {
                    adStore.setText("" + nativeAd.getStore());
                    adStore.setVisibility(View.VISIBLE);
                }

                // setNativeAd is called after every asset view has been registered and filled.
                adView.setNativeAd(nativeAd);

                VideoController vc = nativeAd.getVideoController();

                if (vc.hasVideoContent())
                    vc.setVideoLifecycleCallbacks(new VideoLifecycleListener(this));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Runs whether or not an ad was shown or binding failed, so the following call can use a
        // fresh ad.
        loadNativeAd(context);
    }
}
