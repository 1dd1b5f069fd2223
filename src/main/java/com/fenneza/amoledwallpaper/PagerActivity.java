/*
 * Shows the wallpapers full-screen in a swipeable ViewPager, with previous/next arrows, a top bar
 * holding back and title, and buttons to download, share or set the current image as wallpaper.
 * onCreate finds and sizes the views, attaches ImagePagerAdapter, opens the page given by the
 * INDEX extra, loads the slide animations and ads, and starts a hide timer. The three AsyncTasks
 * save the image at pageIndex into the public Pictures/AMOLED Wallpaper folder, skipping the
 * network when the file is already there, and then set, share or announce it. toggleControls
 * slides the bars and arrows in or out. Download and arrow taps feed countAction, which calls
 * showAdIfDue once every adFrequency counted actions.
 */
package com.fenneza.amoledwallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdSize;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * All button clicks come to this class's own onClick, which tells the buttons apart by object
 * identity.
 */
public class PagerActivity extends Activity implements View.OnClickListener {

	// Controls
	ViewPager pager;	

	ImageView previousButton;
	ImageView nextButton;

	// Controls
	FrameLayout topFrame;
	ImageView backButton;
	TextView titleText;	
	
	FrameLayout adBar;
	
	// Controls
	LinearLayout bottomLinear;	
	Button setWallpaperButton;
	ImageView downloadButton;
	ImageView shareButton;

	// Shared app state
	JA config = JA.getInstance();
	/**
	 * Index of the image that the save tasks and updateDownloadButton work on; onCreate sets it
	 * from the INDEX extra.
	 */
	int pageIndex = 0;
	
	// Adapters
	ImagePagerAdapter imageAdapter;
	/**
	 * One dialog field shared by all three tasks: each onPreExecute replaces it, and each
	 * onPostExecute dismisses whatever the field holds at that moment.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Absolute path of the saved image. A task's doInBackground writes it and
	 * SetWallpaperTask.onPostExecute reads it; AsyncTask makes fields set in the background
	 * visible in onPostExecute.
	 */
	String wallpaperPath;
	
	// Animations
	Animation topOutAnimation;
	Animation topInAnimation;
	Animation bottomOutAnimation;
	Animation bottomInAnimation;	
	Animation leftOutAnimation;
	Animation leftInAnimation;
	Animation rightOutAnimation;
	Animation rightInAnimation;	
	
	// Ad Views
	FrameLayout bannerContainer;
	
	// Hide Timer
	CountDownTimer hideTimer = null;

	private void loadAd() {
		config.loadBannerAd(this, adBar);
	}

	/**
	 * Lets the system finish the activity first, then calls showAdIfDue with false, where onCreate
	 * passes true.
	 */
	@Override
	public void onBackPressed() {		
		super.onBackPressed();
		config.showAdIfDue(getApplicationContext(), false);
	}

	/**
	 * Must run after setContentView, since every lookup reads the pager_screen layout. It also
	 * sizes the text and views and routes all six buttons to onClick.
	 */
	private void initViews() {

		topFrame = findViewById(R.id.top_frame);
		backButton = findViewById(R.id.back);
		titleText = findViewById(R.id.title_text);
		pager = findViewById(R.id.pager);
		
		previousButton = findViewById(R.id.previous);
		nextButton = findViewById(R.id.next);		
		
		adBar = findViewById(R.id.ad_bar);
		
		bottomLinear = findViewById(R.id.bottom_linear);
		downloadButton = findViewById(R.id.download);
		setWallpaperButton = findViewById(R.id.set_wallpaper);
		shareButton = findViewById(R.id.share);
		
		// The sizes from config.scaleWidth are already in pixels, so COMPLEX_UNIT_PX keeps Android
		// from scaling them again.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleWidth(35));
		setWallpaperButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleWidth(30));
		
		titleText.setTypeface(config.typeface);
		setWallpaperButton.setTypeface(config.typeface);

		resizeViews();

		// Set Click Listeners
		backButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		setWallpaperButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		
		previousButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		
	}

	/**
	 * Scales each size from a 720 x 1280 reference screen: heights by screenHeight / 1280, and
	 * margins and arrow width by screenWidth / 720. For example, a 1920 px tall screen gives a 90
	 * * 1920 / 1280 = 135 px top bar.
	 */
	private void resizeViews() {
		// Resize Top Frame
		int topFrameHeight = (90 * config.screenHeight) / 1280; 
		FrameLayout.LayoutParams topFrameParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, topFrameHeight);
		topFrame.setLayoutParams(topFrameParams); 
		
		// Resize Download Button
		LinearLayout.LayoutParams downloadButtonParams = (LinearLayout.LayoutParams) downloadButton.getLayoutParams();
		// These params are edited in place and cast to LinearLayout.LayoutParams, so the buttons
		// must sit in a LinearLayout. Width and height share one value, keeping the icon square.
		downloadButtonParams.width = downloadButtonParams.height = (80 * config.screenHeight) / 1280;
		downloadButtonParams.rightMargin = (10 * config.screenWidth) / 720;
		
		// Resize Share Button
		LinearLayout.LayoutParams shareButtonParams = (LinearLayout.LayoutParams) shareButton.getLayoutParams();
		shareButtonParams.width = shareButtonParams.height = (80 * config.screenHeight) / 1280;
		shareButtonParams.rightMargin = (7 * config.screenWidth) / 720;
		
		// Resize Set Wallpaper Button
		int adHeight = AdSize.SMART_BANNER.getHeightInPixels(this);
		LinearLayout.LayoutParams setWallpaperButtonParams = (LinearLayout.LayoutParams) setWallpaperButton.getLayoutParams();
		setWallpaperButtonParams.height = (90 * config.screenHeight) / 1280;
		// The bottom margin adds one smart-banner height to 2/1280 of the screen height, lifting
		// the button by the banner's size.
		setWallpaperButtonParams.bottomMargin = (2 * config.screenHeight) / 1280 + adHeight;
		
		// Resize Previous and Next Buttons
		int counterWidth = (45 * config.screenWidth) / 720;
		// The height keeps a 45:71 ratio. On a 1080 px wide screen the width is 45 * 1080 / 720 =
		// 67 and the height is 67 * 71 / 45 = 105 after integer division.
		int counterHeight = (counterWidth * 71) / 45;  
		FrameLayout.LayoutParams counterParams = new FrameLayout.LayoutParams(counterWidth, counterHeight, Gravity.LEFT | Gravity.CENTER_VERTICAL);
		previousButton.setLayoutParams(counterParams);
		
		// A new params object is needed because the gravity differs from the previous button's.
		counterParams = new FrameLayout.LayoutParams(counterWidth, counterHeight, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		nextButton.setLayoutParams(counterParams);
		
		// Resize Back Button
		int backButtonWidth = (80 * config.screenHeight) / 1280;
		FrameLayout.LayoutParams backButtonParams = new FrameLayout.LayoutParams(backButtonWidth, backButtonWidth, Gravity.LEFT | Gravity.CENTER_VERTICAL);
		backButton.setLayoutParams(backButtonParams);		
	}

	/**
	 * The animations must already be loaded. Only the four out-animations get listeners, so the
	 * in-animations trigger nothing when they end.
	 */
	private void setAnimationListeners() {
		topOutAnimation.setAnimationListener(new PagerTopHideListener(this));
		bottomOutAnimation.setAnimationListener(new PagerBottomHideListener(this));
		leftOutAnimation.setAnimationListener(new PagerLeftHideListener(this));
		rightOutAnimation.setAnimationListener(new PagerRightHideListener(this));

	}

	/**
	 * Order matters here: views must exist before the adapter is attached, and the animations must
	 * be loaded before setAnimationListeners.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.pager_screen);
		// Keeps the screen on for as long as this activity's window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Initialize layout and Items for structure
		initViews();

		// Initialize Adapter
		imageAdapter = new ImagePagerAdapter();
		pager.setAdapter(imageAdapter);
		
		// Set current wallpaper
		Intent i = getIntent();
		// The launching intent must carry extras; a missing INDEX key reads as 0, the first image.
		pageIndex = i.getExtras().getInt("INDEX");
		// Set after the adapter is attached, since ViewPager clamps the index to the adapter's
		// page count.
		pager.setCurrentItem(pageIndex);

		// Initialize Animations
		topOutAnimation = AnimationUtils.loadAnimation(this, R.anim.current_to_top);
		topInAnimation = AnimationUtils.loadAnimation(this, R.anim.top_to_current);
		bottomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.current_to_bottom);
		bottomInAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_to_current);
		leftOutAnimation = AnimationUtils.loadAnimation(this, R.anim.current_to_left);
		leftInAnimation = AnimationUtils.loadAnimation(this, R.anim.left_to_current);
		rightOutAnimation = AnimationUtils.loadAnimation(this, R.anim.current_to_right);
		rightInAnimation = AnimationUtils.loadAnimation(this, R.anim.right_to_current);

		// A failure while finding or filling the banner is only logged, so the screen still opens;
		// on success the banner starts hidden.
		try
		{
			bannerContainer = findViewById(R.id.banner_container);
			config.showNativeAd(this, bannerContainer, R.layout.banner);
			bannerContainer.setVisibility(View.GONE);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	
		// Set Animation Listener
		setAnimationListeners();
		
		// Update Download Button
		updateDownloadButton();
		
		// Load Ad
		loadAd();
		
		// Set OnPageChangeListener
		pager.setOnPageChangeListener(new PagerPageChangeListener(this));
		
		// Set OnTouchListener
		pager.setOnTouchListener(new PagerTouchListener(this));
		
		// Start Hide Timer
		restartHideTimer();
		
		// Show Ad
		config.showAdIfDue(getApplicationContext(), true);
	}

	/**
	 * Cancels the hide timer so its callback does not run after the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelHideTimer();
	}
	
	/**
	 * Counts one action on config's adCounter. When the counter reaches adFrequency it resets to 0
	 * and calls showAdIfDue; with a frequency of 3, the third action triggers it. Using >= also
	 * catches a counter already past the limit.
	 */
	final void countAction()
	{
		config.adCounter++;
		if(config.adCounter >= config.adFrequency)
		{
			config.adCounter=0;
			config.showAdIfDue(getApplicationContext(), false);
		}	
	}

	// Pager Adapter for ViewPager
	class ImagePagerAdapter extends PagerAdapter {
		final PagerActivity activity = PagerActivity.this;

		private ImagePagerAdapter() {}

		@Override
		public int getCount() {
			// The page count is read from the config on every call, so changes to the image
			// list need notifyDataSetChanged.
			return config.getTotalImages();
		}

		/**
		 * instantiateItem returns the page view itself as its key, and View equality is identity,
		 * so a page matches only its own object.
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		/**
		 * Builds a fresh page for each position ViewPager asks for and stretches the frame and
		 * image to fill it. Picasso loads the URL config gives for that position, with the loading
		 * drawable shown until the image arrives.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			LayoutInflater inflater = getLayoutInflater();
			View pagerItem = inflater.inflate(R.layout.image_list_item, container, false);
			FrameLayout mainFrame = pagerItem.findViewById(R.id.main_frame);

			ScaleImageView image = pagerItem.findViewById(R.id.image);

			mainFrame.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
			image.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

			image.setOnClickListener(new ImageToggleListener(this));
			
			Picasso.with(getApplicationContext()).load(config.getImageUrl(getApplicationContext(), position))
					.placeholder(R.drawable.loading).into(image, new PagerCallbackListener(this));

			// The adapter adds the page to the container itself, as PagerAdapter requires;
			// destroyItem removes the same view.
			container.addView(pagerItem, 0);
			return pagerItem;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	/**
	 * Only download and the two arrows count toward the ad counter, and only download checks for a
	 * connection first. Set-wallpaper and share start their tasks directly.
	 */
	@Override
	public void onClick(View v) {
		
		if(v == downloadButton) {
			countAction();
			if (config.isOnline(this)) {
        			new DownloadImageTask().execute();
			} else {
				showNoInternetDialog();
			}
		} else if (v == setWallpaperButton) {
			new SetWallpaperTask().execute();
		} else if (v == shareButton) {
			new ShareImageTask().execute();
		} else if(v == previousButton) {
			countAction();
			// ViewPager clamps out-of-range indexes, so previous on the first page or next on the
			// last leaves the page unchanged, though the action is still counted.
			pager.setCurrentItem(pager.getCurrentItem() - 1);
			// Restarts the 6-second hide timer so that it counts from this tap.
			restartHideTimer();
		} else if(v == nextButton) {
			countAction();
			pager.setCurrentItem(pager.getCurrentItem() + 1);
			restartHideTimer();
		} else if(v == backButton) {
			// Calls showAdIfDue before finishing, the same call onBackPressed makes.
			config.showAdIfDue(getApplicationContext(), false);
			finish();
		}
		
	}

	/**
	 * Background Async Task to download file
	 * */
	private class SetWallpaperTask extends AsyncTask<String, String, String> {

		/**
		 * True only if the image is on disk at the end of doInBackground; onPostExecute uses it to
		 * choose between the chooser and an error toast.
		 */
		boolean succeeded = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			succeeded = false;
			// The dialog is not cancelable, so the user waits until onPostExecute dismisses it.
			progressDialog = new ProgressDialog(PagerActivity.this);
			progressDialog.setMessage("Please wait...");
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		
		@Override
		protected String doInBackground(String... f_url) {

			try {

				File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
				
				File exportDir = new File(file, "AMOLED Wallpaper");

				if (!exportDir.exists()) {
					// If mkdirs fails, opening the part file below throws, and the catch leaves
					// succeeded false.
					exportDir.mkdirs();
				}

				file = new File(exportDir.getPath() + File.separator + config.getImageFileName(pageIndex));
				// Stored before any download, so the path is set even when the file already
				// existed.
				wallpaperPath = file.getAbsolutePath();
				
				// If the file already exists, the network is skipped. Only a whole download is
				// renamed to this name.
				if (!file.exists()) {
					// Download the file
					URL url = new URL(config.getImageUrl(getApplicationContext(), pageIndex));
					URLConnection connection = url.openConnection();
					connection.connect();
					// this will be useful so that you can show a typical 0-100%
					// progress bar
					int fileLength = connection.getContentLength();

					// download the file into a part file, which is renamed once it is whole
					File part = new File(wallpaperPath + ".part");
					try (InputStream input = new BufferedInputStream(connection.getInputStream());
							OutputStream output = new FileOutputStream(part)) {

						byte data[] = new byte[1024];
						long total = 0;
						int count;
						// Reads up to 1024 bytes at a time and writes only the count actually
						// read; read returns -1 at the end of the stream.
						while ((count = input.read(data)) != -1) {
							total += count;
							// publishing the progress....
							if (fileLength > 0)
								publishProgress("" + (int) ((total * 100) / fileLength));
							output.write(data, 0, count);
						}

						// flushing output
						output.flush();
					}
					// renameTo returns false rather than throwing, so the failure is turned into
					// an exception that skips succeeded = true.
					if (!part.renameTo(file))
						throw new IOException("Could not save " + wallpaperPath);
				}
				succeeded = true;
			} catch (Exception e) {
				// Any failure, network or file, is only logged, and succeeded stays false.
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			progressDialog.dismiss();
			String path = wallpaperPath;
			if (succeeded) {
				// The extension is the text after the last dot: "x.jpg" gives "jpg", which
				// MimeTypeMap maps to image/jpeg. With no dot, lastIndexOf gives -1 and the whole
				// path is used.
				String extension = path.substring(path.lastIndexOf('.') + 1);
				Intent action = new Intent(Intent.ACTION_ATTACH_DATA);
				String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
				// The data URI comes from config.getFileUri, and the read-permission flag lets the
				// app picked in the "Set As" chooser open it.
				action.setDataAndType(config.getFileUri(PagerActivity.this, wallpaperPath), mimetype);
				action.putExtra("mimeType", mimetype);
				action.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(Intent.createChooser(action, "Set As"));
			} else {
				Toast.makeText(PagerActivity.this, "There is some problem to set Wallpaper",Toast.LENGTH_SHORT).show();
			}
		}

	}
	
	/**
	 * Background Async Task to download file
	 * */
	class ShareImageTask extends AsyncTask<String, String, String> {
		final PagerActivity activity = PagerActivity.this;

		boolean succeeded = false;

		private ShareImageTask() {}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			succeeded = false;
			progressDialog = new ProgressDialog(PagerActivity.this);
			progressDialog.setMessage("Please wait...");
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		
		/**
		 * Uses the same save-or-reuse steps as SetWallpaperTask.doInBackground, setting
		 * wallpaperPath and succeeded for the share step.
		 */
		@Override
		protected String doInBackground(String... f_url) {

			try {

				File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

				File exportDir = new File(file, "AMOLED Wallpaper");

				if (!exportDir.exists()) {
					exportDir.mkdirs();
				}

				file = new File(exportDir.getPath() + File.separator + config.getImageFileName(pageIndex));
				wallpaperPath = file.getAbsolutePath();

				if (!file.exists()) {
					// Download the file
					URL url = new URL(config.getImageUrl(getApplicationContext(), pageIndex));
					URLConnection connection = url.openConnection();
					connection.connect();
					// this will be useful so that you can show a typical 0-100%
					// progress bar
					int fileLength = connection.getContentLength();

					// download the file into a part file, which is renamed once it is whole
					File part = new File(wallpaperPath + ".part");
					try (InputStream input = new BufferedInputStream(connection.getInputStream());
							OutputStream output = new FileOutputStream(part)) {

						byte data[] = new byte[1024];
						long total = 0;
						int count;
						while ((count = input.read(data)) != -1) {
							total += count;
							// publishing the progress....
							if (fileLength > 0)
								publishProgress("" + (int) ((total * 100) / fileLength));
							output.write(data, 0, count);
						}

						// flushing output
						output.flush();
					}
					// renameTo reports failure by returning false, so it is turned into an
					// exception here to keep succeeded false.
					if (!part.renameTo(file))
						throw new IOException("Could not save " + wallpaperPath);
				}
				succeeded = true;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			// onPostExecute already runs on the UI thread, so runOnUiThread runs the runnable at
			// once. ShareImageRunnable receives this task, including its succeeded flag.
			progressDialog.dismiss();

			runOnUiThread(new ShareImageRunnable(this));
		}

	}

	/**
	 * Background Async Task to download file
	 * */
	private class DownloadImageTask extends AsyncTask<String, String, String> {

		boolean succeeded = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			succeeded = false;
			progressDialog = new ProgressDialog(PagerActivity.this);
			progressDialog.setMessage("Downloading Image...");
			// The horizontal style shows the 0-100 values that doInBackground publishes through
			// onProgressUpdate.
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		
		@Override
		protected String doInBackground(String... f_url) {

			int count;
			try {

				File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

				File exportDir = new File(file, "AMOLED Wallpaper");

				if (!exportDir.exists()) {
					exportDir.mkdirs();
				}

				file = new File(exportDir.getPath() + File.separator + config.getImageFileName(pageIndex));
				wallpaperPath = file.getAbsolutePath();
				if (!file.exists()) {
					// Download the file
					URL url = new URL(config.getImageUrl(getApplicationContext(), pageIndex));
					URLConnection connection = url.openConnection();
					connection.connect();
					// this will be useful so that you can show a typical 0-100%
					// progress bar
					int fileLength = connection.getContentLength();

					// download the file into a part file, which is renamed once it is whole
					File part = new File(wallpaperPath + ".part");
					try (InputStream input = new BufferedInputStream(connection.getInputStream());
							OutputStream output = new FileOutputStream(part)) {

						byte data[] = new byte[1024];
						long total = 0;

						// If the server sends no length, getContentLength returns -1; then, as for a
						// length of 0, no progress is published.
						while ((count = input.read(data)) != -1) {
							// Progress is total * 100 / fileLength, computed in long because total
							// is long, so large files do not overflow int. For example, 512,000 of
							// 1,024,000 bytes gives 50.
							total += count;
							// publishing the progress....
							if (fileLength > 0)
								publishProgress("" + (int) ((total * 100) / fileLength));
							output.write(data, 0, count);
						}

						// flushing output
						output.flush();
					}
					if (!part.renameTo(file))
						throw new IOException("Could not save " + wallpaperPath);
				} 
				// Set before the media scan, so a failed scan, which is caught on its own below,
				// still counts as a successful download.
				succeeded = true;
				try {
					// From KitKat on, only the saved file is scanned; older versions get a
					// media-mounted broadcast for the whole external storage root.
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						mediaScanIntent.setData(Uri.fromFile(file));
						sendBroadcast(mediaScanIntent);
					} else {
						Uri uri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, uri));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * Updating progress bar
		 * */
		@Override
		protected void onProgressUpdate(String... progress) {
			// setting progress percentage
			progressDialog.setProgress(Integer.parseInt(progress[0]));
		}

		/**
		 * Resets the bar and dismisses the dialog. On success it calls updateDownloadButton, which
		 * finds the file now present and dims the button.
		 */
		@Override
		protected void onPostExecute(String file_url) {

			progressDialog.setProgress(0);
			progressDialog.dismiss();
			if (succeeded) {
				Toast.makeText(PagerActivity.this, "Image Downloaded Succesfully", Toast.LENGTH_SHORT).show();
				updateDownloadButton();
			} else {
				Toast.makeText(PagerActivity.this, "There is some problem to Download Image", Toast.LENGTH_SHORT).show();
			}

		}

	}
	
	/**
	 * Each of the four controls is skipped while it still has an animation set, so repeated taps
	 * do not restart a slide. A visible control only starts its out-animation here, while a hidden
	 * one is made VISIBLE at once so its in-animation can be seen.
	 */
	void toggleControls() {
		// Toggle Top Frame
		if(topFrame.getAnimation() == null) {
    		
	        if (topFrame.getVisibility() == View.VISIBLE) {
	        	topFrame.startAnimation(topOutAnimation);
	        	// Hiding the top bar stops the hide timer; showing it hides the banner and
	        	// restarts the timer.
	        	cancelHideTimer();
	        } else {
	        	topFrame.startAnimation(topInAnimation);
	        	topFrame.setVisibility(View.VISIBLE);
	        	bannerContainer.setVisibility(View.GONE);
	        	restartHideTimer();
	        }
    	}
    	
    	// Toggle Bottom Linear Bar
    	if(setWallpaperButton.getAnimation() == null) {
    		// bringToFront raises adBar above its siblings in drawing order.
    		adBar.bringToFront();
    		
	        if (setWallpaperButton.getVisibility() == View.VISIBLE) {
	        	setWallpaperButton.startAnimation(bottomOutAnimation);
	        } else {
	        	setWallpaperButton.startAnimation(bottomInAnimation);
	        	setWallpaperButton.setVisibility(View.VISIBLE);
	        }
    	}
    	
    	// Toggle Previous Button
    	if(previousButton.getAnimation() == null) {
	        if (previousButton.getVisibility() == View.VISIBLE) {
	            previousButton.startAnimation(leftOutAnimation);
	        } else {
	            previousButton.startAnimation(leftInAnimation);
	            previousButton.setVisibility(View.VISIBLE);
	        }
    	}

    	// Toggle Next Button
    	if(nextButton.getAnimation() == null) {
	        if (nextButton.getVisibility() == View.VISIBLE) {
	        	nextButton.startAnimation(rightOutAnimation);
	        } else {
	        	nextButton.startAnimation(rightInAnimation);
	        	nextButton.setVisibility(View.VISIBLE);
	        }
    	}
	}
	
	/**
	 * Re-enables the button first, then disables it and dims it to half alpha if the image for
	 * pageIndex is already saved. The path must match the one the tasks write; any exception is
	 * swallowed, leaving the button enabled.
	 */
	void updateDownloadButton() {
		downloadButton.setEnabled(true);
		downloadButton.setAlpha(1.0f);
		try {
			// Update download button
			String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + 
					File.separator + "AMOLED Wallpaper" +
					File.separator + config.getImageFileName(pageIndex);
			File file = new File(path);
			if (file.exists()) {
				downloadButton.setEnabled(false);
				downloadButton.setAlpha(0.5f);
			}
		}catch(Exception e) {}		
	}
	
	/**
	 * Cancels any earlier timer before starting a new one, so an old timer cannot fire after a
	 * restart. The new timer runs for 6000 ms with 1000 ms ticks.
	 */
	void restartHideTimer(){
		if(hideTimer != null) {
			try {hideTimer.cancel();}catch(Exception e) {}
			hideTimer = null;
		}
		hideTimer = new HideControlsTimer(this, 6000, 1000);
		hideTimer.start();
	}
	
	/**
	 * Does nothing when no timer is set; clearing the field lets restartHideTimer start fresh.
	 */
	void cancelHideTimer(){
		if(hideTimer != null) {
			try {hideTimer.cancel();}catch(Exception e) {}
			hideTimer = null;
		}
	}

	/**
	 * onClick shows this dialog when download is tapped offline. It is cancelable, and its OK
	 * button is handled by DismissDialogListener.
	 */
	private void showNoInternetDialog() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle("Attention");
		dialogBuilder.setMessage("You are not connected with Internet, Please check your Internet.");
		dialogBuilder.setCancelable(true);
		dialogBuilder.setPositiveButton("OK", new DismissDialogListener(this));
		dialogBuilder.show();
	}
	
}
