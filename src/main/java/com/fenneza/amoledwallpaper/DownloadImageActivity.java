/*
 * Shows the saved image files listed in app.imagePaths in a swipeable ViewPager, opening at the
 * page given by the INDEX extra. The user can delete, share or set the current image as wallpaper.
 * Taps make the top bar, the set-wallpaper button and the side arrows slide in or out together
 * through animateControls. A six-second ActivityTimeoutTimer runs while the controls are shown.
 * This class sets currentIndex, the page that delete, share and set-wallpaper act on, only in
 * onCreate and after a delete. Deleting and paging feed JA's shared ad counter, and JA decides
 * whether an ad appears on create, back and exit.
 */
package com.fenneza.amoledwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdSize;

import com.squareup.picasso.Picasso;

import java.io.File;

public class DownloadImageActivity extends Activity implements View.OnClickListener {

	ImageView backButton, previousButton, nextButton, downloadButton, shareButton;
	TextView titleText;
    ViewPager pager;
    ImagePagerAdapter pagerAdapter;
	FrameLayout topFrame, adBar, bannerContainer;
	Button setWallpaperButton;
	LinearLayout bottomLayout;

	/**
	 * Shared JA instance that supplies the image list, screen size, typeface and ad helpers to
	 * every method here.
	 */
	JA app = JA.getInstance();
    String currentPath;
    /**
     * Index into app.imagePaths; after a delete it is clamped so it stays below the list size.
     */
    int currentIndex = 0;
    /**
     * At most one hide timer exists; it is null when none is running, and startHideTimer and
     * cancelHideTimer both cancel the old one before dropping it.
     */
    CountDownTimer hideTimer = null;

	/**
	 * Each pair holds an outward animation (currentToX, which hides a control toward an edge) and
	 * an inward one (XToCurrent); only the outward ones get listeners.
	 */
	Animation
		currentToTopAnim, topToCurrentAnim,
		currentToBottomAnim, bottomToCurrentAnim,
		currentToLeftAnim, leftToCurrentAnim,
        currentToRightAnim, rightToCurrentAnim;

    /**
     * Time of the last accepted click, on the elapsedRealtime clock, used for the 500 ms click
     * filter in onClick.
     */
    long lastClickTime = 0;

	private void loadAds()
	{
		// Adds a fresh AdView to adBar; the frame is not cleared first.
		app.loadBannerAd(this, adBar);
	}

    /**
     * Must run after setContentView, because every view comes from the inflated pager_screen
     * layout.
     */
    private void bindViews()
	{
		topFrame = (FrameLayout) findViewById(R.id.top_frame);
		backButton = (ImageView) findViewById(R.id.back);
		downloadButton = (ImageView) findViewById(R.id.download);
		titleText = (TextView) findViewById(R.id.title_text);
		pager = (ViewPager) findViewById(R.id.pager);
		previousButton = (ImageView) findViewById(R.id.previous);
		nextButton = (ImageView) findViewById(R.id.next);
		setWallpaperButton = (Button) findViewById(R.id.set_wallpaper);
		adBar = (FrameLayout)findViewById(R.id.ad_bar);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_linear);
		shareButton = (ImageView) findViewById(R.id.share);

		// Text sizes are scaled from a 720-wide reference, e.g. 35 becomes 52.5 px on a 1080-wide
		// screen.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.scaleWidth(35));
		setWallpaperButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.scaleWidth(30));
        // This control deletes the current file (see onClick), so it is given the delete drawable.
        downloadButton.setBackgroundResource(R.drawable.delete);

		titleText.setTypeface(app.typeface);
		setWallpaperButton.setTypeface(app.typeface);

		layoutViews();

		backButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
		setWallpaperButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		previousButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

    /**
     * Only delete, previous and next call this; when the counter in JA reaches adFrequency, it
     * resets to 0 and makes one non-primary ad attempt, which may still show nothing.
     */
    final void countUserAction()
    {
        app.adCounter++;

        if(app.adCounter >= app.adFrequency)
        {
            app.adCounter = 0;
            app.showAdIfDue(getApplicationContext(), false);
        }
    }

	private void setAnimationListeners()
	{
		// Requires the animations loaded in onCreate; calling this earlier would throw on the null
		// fields.
		currentToTopAnim.setAnimationListener(new TopFrameAnimationListener(this));
		currentToBottomAnim.setAnimationListener(new BottomAnimationListener(this));
		currentToLeftAnim.setAnimationListener(new PreviousAnimationListener(this));
        currentToRightAnim.setAnimationListener(new NextAnimationListener(this));
	}

	/**
	 * All sizes scale from a 720 x 1280 reference screen, multiplying before the integer division
	 * so that precision is kept.
	 */
	private void layoutViews()
	{
		FrameLayout.LayoutParams frameParams;
		LinearLayout.LayoutParams linearParams;
		int adHeight;

		// E.g. screenHeight 1920 gives 90 * 1920 / 1280 = 135 px for the top frame.
		adHeight = 90 * app.screenHeight / 1280;
		frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, adHeight);
		topFrame.setLayoutParams(frameParams);

		//layout download button
		linearParams = (LinearLayout.LayoutParams)downloadButton.getLayoutParams();
		linearParams.width = linearParams.height = 80 * app.screenHeight / 1280;
		linearParams.rightMargin = 10 * app.screenWidth / 720;

		//layout share button
		linearParams = (LinearLayout.LayoutParams)shareButton.getLayoutParams();
		linearParams.width = linearParams.height = 80 * app.screenHeight / 1280;
		linearParams.rightMargin = 7 * app.screenWidth / 720;

		// adHeight is reused here for the smart banner's pixel height, so the set-wallpaper button
		// sits 2 scaled pixels above the ad bar.
		adHeight = AdSize.SMART_BANNER.getHeightInPixels(this);
		linearParams = (LinearLayout.LayoutParams)setWallpaperButton.getLayoutParams();
		linearParams.height = 90 * app.screenHeight / 1280;
		linearParams.bottomMargin = adHeight + 2 * app.screenHeight / 1280;

		int buttonWidth = 45 * app.screenWidth / 720;
		// Keeps the arrows at a 45:71 aspect ratio; e.g. screenWidth 1080 gives 67 px wide and 71
		// * 67 / 45 = 105 px tall.
		int buttonHeight = 71 * buttonWidth / 45;

		frameParams = new FrameLayout.LayoutParams(buttonWidth, buttonHeight, Gravity.CENTER_VERTICAL | Gravity.LEFT);
		previousButton.setLayoutParams(frameParams);

		frameParams = new FrameLayout.LayoutParams(buttonWidth, buttonHeight, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		nextButton.setLayoutParams(frameParams);

        int backSize = 80 * app.screenHeight / 1280;
        frameParams = new FrameLayout.LayoutParams(backSize, backSize, Gravity.CENTER_VERTICAL | Gravity.LEFT);
        backButton.setLayoutParams(frameParams);
	}

	/**
	 * Toggles each of the four controls on its own. A control is skipped while getAnimation is
	 * non-null, so it only toggles again once its previous animation has been cleared. Hiding only
	 * starts the outward animation and leaves the view VISIBLE, while showing sets VISIBLE at
	 * once.
	 */
	void animateControls()
	{
		if(topFrame.getAnimation() == null)
		{
			if(topFrame.getVisibility() == View.VISIBLE)
			{
				topFrame.startAnimation(currentToTopAnim);
                // Hidden controls need no auto-hide, so the timer is stopped.
                cancelHideTimer();
			}
			else
			{
				topFrame.startAnimation(topToCurrentAnim);
                topFrame.setVisibility(View.VISIBLE);

                // The native ad container is kept hidden whenever the controls come back.
                bannerContainer.setVisibility(View.GONE);
                
                startHideTimer();
			}
		}

		if(setWallpaperButton.getAnimation() == null)
		{
			if(setWallpaperButton.getVisibility() == View.VISIBLE)
				setWallpaperButton.startAnimation(currentToBottomAnim);
			else
			{
				setWallpaperButton.startAnimation(bottomToCurrentAnim);
				setWallpaperButton.setVisibility(View.VISIBLE);
			}
		}

		if(previousButton.getAnimation() == null)
		{
			if(previousButton.getVisibility() == View.VISIBLE)
            {
				previousButton.startAnimation(currentToLeftAnim);
            }
			else
			{
				previousButton.startAnimation(leftToCurrentAnim);
				previousButton.setVisibility(View.VISIBLE);
			}
		}

		if(nextButton.getAnimation() == null)
		{
			if(nextButton.getVisibility() == View.VISIBLE)
            {
				nextButton.startAnimation(currentToRightAnim);
            }
			else
			{
				nextButton.startAnimation(rightToCurrentAnim);
				nextButton.setVisibility(View.VISIBLE);
			}
		}
	}

    /**
     * Called on create, whenever the controls appear and on previous and next, so the six-second
     * countdown restarts from the last interaction.
     */
    void startHideTimer()
    {
        if(hideTimer != null)
        {
            try
            {
                hideTimer.cancel();
            }
            catch (Exception f)
            {
            }

            hideTimer = null;
        }

        hideTimer = new ActivityTimeoutTimer(this, 6000, 1000).start();
    }

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();

        // Runs after super.onBackPressed has started finishing the activity, using the application
        // context so the ad does not depend on this activity.
        app.showAdIfDue(getApplicationContext(), false);
	}

	@Override
	public void onClick(View v)
	{
        long currentClickTime;

        // ignore clicks that follow each other within half a second
        currentClickTime = SystemClock.elapsedRealtime();
        // Ignored clicks do not move lastClickTime, so the window runs from the last accepted
        // click: clicks at 10000 and 10300 ms drop the second, while one at 10600 is accepted.
        if(currentClickTime - lastClickTime < 500)
            return;
        else
            lastClickTime = SystemClock.elapsedRealtime();

        if(v == downloadButton)
        {
            countUserAction();

            try
            {
                // The file is removed from disk first; the list entry and pager change only if
                // delete() returns true, so a missing file or failed delete leaves everything as
                // it was.
                File imageFile = new File(app.imagePaths.get(currentIndex));
                if(imageFile.exists())
                {
                    if(imageFile.delete())
                    {
                        app.imagePaths.remove(currentIndex);

                        Message msg = new Message();
                        msg.what = 1;
                        // Tells DownloadGrid, if its handler is registered, that the list changed,
                        // using what = 1.
                        if(DownloadGrid.handler != null)
                            DownloadGrid.handler.sendMessage(msg);

                        if(app.imagePaths.size() > 0)
                        {
                            // Deleting the last page moves back one, e.g. index 4 of 5 items
                            // becomes 3 once 4 remain.
                            if(currentIndex >= app.imagePaths.size())
                                currentIndex --;

                            // A new adapter rebuilds every page. PagerAdapter's default
                            // getItemPosition reports that positions are unchanged, so the old
                            // adapter would keep showing stale pages.
                            pager.setAdapter(new ImagePagerAdapter());
                            pager.setCurrentItem(currentIndex);
                        }
                        else
                            finish();
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
		else if(v == setWallpaperButton)
		{
            try
            {
                final String PREF_MIMETYPE    = "mimeType";

                currentPath = app.imagePaths.get(currentIndex);
                // ACTION_ATTACH_DATA opens the system's "use as" targets, such as wallpaper
                // pickers. The read grant lets the chosen app open the FileProvider content URI.
                final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA) ;
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                int pos = currentPath.lastIndexOf('.');
                // The MIME type comes from the text after the last dot, e.g. "image_57.jpg" gives
                // "jpg", then "image/jpeg".
                String file_extension = currentPath.substring(pos + 1);
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file_extension);

                intent.setDataAndType(app.getFileUri(this, currentPath), mimeType);
                intent.putExtra(PREF_MIMETYPE,mimeType);
                startActivity(Intent.createChooser(intent, "Set As"));
            }
            catch (Exception ex)
            {
                Log.e("Template", "Failed to set wallpaper: " + ex);
            }
		}
		else if(v == shareButton)
		{

			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			shareIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
			// Sends the file as EXTRA_STREAM through the FileProvider URI, with a store link built
			// from the package name as EXTRA_TEXT.
			shareIntent.putExtra(Intent.EXTRA_STREAM, app.getFileUri(this, app.imagePaths.get(currentIndex)));
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(Intent.createChooser(shareIntent, "Share Image by..."));
		}
		else if(v == previousButton)
        {
            countUserAction();

            // ViewPager clamps the item to 0..count-1, so pressing previous on the first page or
            // next on the last one stays put.
            pager.setCurrentItem(pager.getCurrentItem() - 1);
            startHideTimer();
        }
		else if(v == nextButton)
        {
            countUserAction();

            pager.setCurrentItem(pager.getCurrentItem() + 1);
            startHideTimer();
        }
		else if(v == backButton)
        {
            app.showAdIfDue(getApplicationContext(), false);
            // Closes with finish() directly rather than through onBackPressed, so the ad attempt
            // happens only once.
            finish();
        }
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pager_screen);

        // Keeps the display awake while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        bindViews();

        try
        {
            bannerContainer = (FrameLayout)findViewById(R.id.banner_container);
            // The native ad is bound into the container and then hidden at once; any failure is
            // only printed, and the screen still opens.
            app.showNativeAd(this, bannerContainer, R.layout.banner);

            bannerContainer.setVisibility(View.GONE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        pagerAdapter = new ImagePagerAdapter();
        pager.setAdapter(pagerAdapter);
        // Throws if the intent has no extras; with extras but no INDEX key it starts at page 0.
        currentIndex = getIntent().getExtras().getInt("INDEX");
        // The page-change listener is attached only afterwards, so this initial selection does not
        // reach DetailPageChangeListener.
        pager.setCurrentItem(currentIndex);

		currentToTopAnim = AnimationUtils.loadAnimation(this, R.anim.current_to_top);
		topToCurrentAnim = AnimationUtils.loadAnimation(this, R.anim.top_to_current);
		currentToBottomAnim = AnimationUtils.loadAnimation(this, R.anim.current_to_bottom);
		bottomToCurrentAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_to_current);
		currentToLeftAnim = AnimationUtils.loadAnimation(this, R.anim.current_to_left);
		leftToCurrentAnim = AnimationUtils.loadAnimation(this, R.anim.left_to_current);
		currentToRightAnim = AnimationUtils.loadAnimation(this, R.anim.current_to_right);
		rightToCurrentAnim = AnimationUtils.loadAnimation(this, R.anim.right_to_current);

		// Must follow the loadAnimation calls above.
		setAnimationListeners();
        loadAds();

        pager.setOnPageChangeListener(new DetailPageChangeListener(this));
        pager.setOnTouchListener(new DetailTouchListener(this));

        startHideTimer();
        // A primary call goes straight to the interstitial coin flip, unless the ad cooldown in JA
        // is active.
        app.showAdIfDue(getApplicationContext(), true);
	}

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Stops the countdown so it cannot fire against a destroyed activity.
        cancelHideTimer();
    }

    void cancelHideTimer()
    {
        if(hideTimer != null)
        {
            try
            {
                hideTimer.cancel();
            }
            catch (Exception f)
            {
            }

            hideTimer = null;
        }
    }

    /**
     * One page per entry in app.imagePaths; getCount reads the list live, so a changed list needs
     * a new adapter (see the delete branch).
     */
    class ImagePagerAdapter extends PagerAdapter
    {
        final DownloadImageActivity activity = DownloadImageActivity.this;
        private ImagePagerAdapter()
        {
        }

        @Override
        public int getCount()
        {
            return app.imagePaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // The page view itself is the key returned by instantiateItem.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // Inflated with attachToRoot false, so the view is added by hand below.
            View view = getLayoutInflater().inflate(R.layout.image_list_item, container, false);
            FrameLayout mainFrame = (FrameLayout)view.findViewById(R.id.main_frame);
            ImageView imageView = (ImageView)view.findViewById(R.id.image);
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            mainFrame.setLayoutParams(frameParams);
            frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            imageView.setLayoutParams(frameParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Tapping an image is what toggles the controls, through DetailImageToggleListener.
            imageView.setOnClickListener(new DetailImageToggleListener(this));

            // Picasso decodes the local file off the main thread, showing the loading drawable
            // until it finishes, then reports to DownloadCallbackListener.
            Picasso.with(getApplicationContext()).load(new File(app.imagePaths.get(position)))
                    .placeholder(R.drawable.loading).into(imageView, new DownloadCallbackListener(this));

            container.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
