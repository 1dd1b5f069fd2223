/*
 * Runs the launch screen. It stores the screen size and typeface on the shared config object, then
 * builds a toolbar, a side drawer list, a Start button, two promoted-app banners and a horizontal
 * strip of other wallpaper apps, all sized in proportion to a 720x1280 reference. In onCreate the
 * order of steps matters, because bindViews and every sizing helper read the screen size and
 * typeface that were stored on config just before. When the device is online, LoadConfigTask
 * fetches two banner entries in the background, and loadRemoteBanners then replaces the default
 * banner captions, icons and target packages. Start and the download icon open their screens only
 * after both storage permissions are granted, and pendingAction remembers which screen to open
 * after the permission prompt.
 */
package com.fenneza.amoledwallpaper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import network.ApiClient;
import network.ApiUrls;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The activity is its own click listener, and onClick tells the clicked views apart by comparing
 * references against the fields bound in bindViews.
 */
public class StartingActivity extends Activity implements View.OnClickListener {
	
	DrawerLayout drawerLayout;
	LinearLayout contentFrame;
	LinearLayout topLinear;
	ImageView menuIcon;
	TextView topText; ImageView downloadIcon;
	FrameLayout adBar;LinearLayout scrollLayout;
	FrameLayout nativeAdBar;
	LinearLayout bottomLinear;
	TextView bottomDownloadTitle;
	
	LinearLayout drawerFrame;
	TextView drawerText; ListView listView;
	TextView startButton;
	
	TextView downloadTitle;
	LinearLayout valentineFrame;
	LinearLayout valentineGif; LinearLayout valentineLetter;
	TextView gifText; ImageView gifIcon;
	TextView letterText; ImageView letterIcon;
	
	/**
	 * Hold one frame and one icon per entry of wallpaperIcons, created by setupMoreAppIcons. Index
	 * i of moreAppIcons is matched back to wallpaperPackages[i] in onClick.
	 */
	FrameLayout [] moreAppFrames;
	ImageView [] moreAppIcons;
	
	Dialog exitDialog; TextView rateButton;
	Animation scaleAnimation;
	
	/**
	 * This activity writes the template key, screen size and typeface into config, and all sizing
	 * code in this class reads them back from there.
	 */
	JA config = JA.getInstance();
	
	/**
	 * Names the asset file that readAssetJson opens. It has to be set right before each
	 * readAssetJson call, as LoadConfigTask and loadRemoteBanners do, each with a different file.
	 */
	public String jsonFileName;
	
	/**
	 * Icons for the horizontal more-apps strip. The array runs parallel to wallpaperPackages, so
	 * both must keep the same length (15) and the same order.
	 */
	int[] wallpaperIcons = new int[] {
			R.drawable.icon_material_wallpaper,
			R.drawable.icon_cool_wallpaper,
			R.drawable.icon_mobile_wallpaper,
			R.drawable.icon_autumn_wallpaper,
			R.drawable.icon_neon_wallpaper,
			R.drawable.icon_texture_wallpaper,
			R.drawable.icon_dark,
			R.drawable.icon_minimal_new,
			R.drawable.icon_skull,
			R.drawable.icon_super_hero,
			R.drawable.icon_amoled,
			R.drawable.icon_galaxy,
			R.drawable.icon_psychedelic_new,
			R.drawable.icon_creative_new,
			R.drawable.icon_red
	};
	
	/**
	 * Looked up by the index of the clicked strip icon, so entry i must be the app whose icon is
	 * wallpaperIcons[i].
	 */
	String [] wallpaperPackages = new String[]{
			"com.fenneza.materialwallpaper", "com.fenneza.coolwallpaper", 
			"com.fenneza.mobilewallpaper", "com.fenneza.autumnwallpaper", 
			"com.fenneza.neonwallpaper", "com.fenneza.texturewallpaper",
			"com.fenneza.darkwallpaper", "com.fenneza.minimalwallpaper", 
			"com.fenneza.skullwallpaper", 
			"com.hero.superherowallpaper", "com.fenneza.amoledwallpaper", 
			"com.fenneza.galaxywallpaper", "com.fenneza.psychedelicwallpaper", 
			"com.fenneza.creativewallpaper", "com.fenneza.redwallpaper"
	};
	
	/**
	 * Drawer row icons, parallel to listTitles (13 entries each). The row position also selects
	 * the branch in openWallpaper, where positions 10, 11 and 12 are the more-apps, rate and share
	 * actions.
	 */
	int[] listIcons = new int[] {
			R.drawable.icon_creative_new,R.drawable.icon_minimal_new,R.drawable.icon_abstract,
			R.drawable.icon_colorful, R.drawable.icon_skull, R.drawable.icon_fire,
			R.drawable.icon_gold, R.drawable.icon_nature, R.drawable.icon_motive,R.drawable.icon_tiger,
			R.drawable.more, R.drawable.rate, R.drawable.share_black
	};
	
	String[] listTitles = new String[]{
			"Creative Wallpaper", "Minimalist Wallpaper", "Abstract Wallpaper", 
			"Colorful Wallpaper", "Skull Wallpaper", "Fire Wallpaper",
			"Golden Wallpaper", "Nature Wallpaper", "Motivational Quotes","Tiger Wallpaper",
			"More Apps" , "Rate this app", "Share this app"
	};
	
	/**
	 * onCreate appends a newline and this app's store link, so the text that gets shared ends with
	 * that URL.
	 */
	String shareText = "Hey, I have found best 4k Ultra HD AMOLED Wallpaper. You can wish your friends from this app. " +
			"You can download from here";
	
	/**
	 * Two banner slots: index 0 feeds the valentineGif views and index 1 the valentineLetter
	 * views. packageNames gets defaults in onCreate, and all three arrays are filled from the
	 * server response when it parses.
	 */
	String[] packageNames = new String[2]; String[] logoPaths = new String[2]; String[] bannerTitles = new String[2];
	
	ApiClient apiClient = new ApiClient();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.starting_activity);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Ad SDK start-up failures are caught and logged, so the screen still comes up without
		// ads.
		try{
			MobileAds.initialize(this, getResources().getString(R.string.app_id));
		} catch (Exception e){ e.printStackTrace();}
		
		try{
			StartAppSDK.init(StartingActivity.this, "YOUR_STARTAPP_APP_ID", false);
			StartAppAd.disableAutoInterstitial();
		} catch (Exception e){ e.printStackTrace();}
		
		// Stores this app's package name on config before any ad loading below.
		config.templateKey = getPackageName();
		
    	// The screen size must be stored before bindViews, because every width, height, margin and
    	// text size computed there scales from these two values.
    	DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		config.screenHeight = metrics.heightPixels;
		config.screenWidth = metrics.widthPixels;
		
		config.startAdCooldown();
		
		config.loadInterstitialAd(getApplicationContext());
		config.loadNativeAd(this);
		
		// The typeface is loaded once from assets and kept on config, so bindViews, the list rows
		// and the exit dialog can all apply it.
		config.typeface = Typeface.createFromAsset(getAssets(), "title.ttf");
		
		// Runs once per onCreate, so the link is appended to the field initializer's text a single
		// time.
		shareText += "\n"+config.getStoreBaseUrl()+getPackageName();
		
		bindViews();
		
		// Default banner captions and icons. They stay on screen until loadRemoteBanners replaces
		// them with server data, or for good if that never happens.
		downloadTitle.setText("Download our more " + "Wallpapers");
		gifText.setText("Minimalist" + "\n" + "Wallpaper");
		letterText.setText("Psychedelic" + "\n" + "Wallpaper");
		
		gifIcon.setBackgroundResource(R.drawable.icon_minimal_new);
		letterIcon.setBackgroundResource(R.drawable.icon_psychedelic);
		
		// Default targets for the two banners. onClick uses them when the server data never
		// arrives or fails to parse.
		packageNames[0] = "com.fenneza.minimalwallpaper"; 
		packageNames[1] = "com.fenneza.psychedelicwallpaper";
		
		// setupAds needs nativeAdBar and adBar, so it can only run after bindViews has looked them
		// up.
		setupAds();
		
		// When offline, the defaults above stay in place and only a dismissible notice is shown.
		// No retry is scheduled.
		if (config.isOnline(this)) {
			new LoadConfigTask().execute();
		} else {
			showNoInternetDialog();
		}
	}
	
	/**
	 * Loads the native ad into nativeAdBar and hands adBar to config for the banner ad.
	 */
	private void setupAds() {
		loadNativeAd();
		config.loadBannerAd(this, adBar);
	}

	/**
	 * Looks up every view, applies proportional sizes, fonts and listeners, then fills the drawer
	 * list and the more-apps strip. It reads config.screenHeight, screenWidth and typeface, so it
	 * must run after onCreate sets them.
	 */
	private void bindViews() {
		
		drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
		contentFrame = (LinearLayout)findViewById(R.id.content_frame);
		
		topLinear = (LinearLayout)findViewById(R.id.top_linear);
		menuIcon = (ImageView)findViewById(R.id.menu_icon);
		topText = (TextView)findViewById(R.id.top_text);
		downloadIcon = (ImageView)findViewById(R.id.download_list);
		
		adBar = (FrameLayout)findViewById(R.id.ad_bar);
		nativeAdBar = (FrameLayout)findViewById(R.id.native_bar);
		drawerFrame = (LinearLayout)findViewById(R.id.drawer_frame);
		drawerText = (TextView)findViewById(R.id.drawer_text);
		listView = (ListView)findViewById(R.id.listview);
		
		startButton = (TextView)findViewById(R.id.no1);
		
		scrollLayout = (LinearLayout)findViewById(R.id.linear_scroll);
		
		bottomLinear = (LinearLayout)findViewById(R.id.bottom_linear);
		// On a 1080x1920 screen this gives 1920 * 8 / 1280 = 12 px of top and bottom padding.
		// Multiplying before dividing keeps integer precision.
		scrollLayout.setPadding(0, config.screenHeight * 8 / 1280, 0, config.screenHeight * 8 / 1280);
		bottomDownloadTitle = (TextView)findViewById(R.id.bottom_download_title);
		bottomDownloadTitle.setTypeface(config.typeface);
		// Text size is in raw pixels: 1080 * 28 / 720 = 42 px on a 1080-wide screen, the same
		// share of the width that 28 px is on the reference.
		bottomDownloadTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.screenWidth * 28 / 720);
		bottomDownloadTitle.setPadding(0, config.screenHeight * 8 / 1280, 0, config.screenHeight * 8 / 1280);
		bottomDownloadTitle.setText("Download our more Awesome apps");
		
		downloadTitle = (TextView)findViewById(R.id.download_title);
		valentineFrame = (LinearLayout)findViewById(R.id.valentine_frame);
		valentineGif = (LinearLayout)findViewById(R.id.valentine_gif);
		valentineLetter = (LinearLayout)findViewById(R.id.valentine_letter);
		
		gifText = (TextView)findViewById(R.id.valentine_gif_text);
		gifIcon = (ImageView)findViewById(R.id.valentine_gif_icon);
		
		letterText = (TextView)findViewById(R.id.valentine_letter_text);
		letterIcon = (ImageView)findViewById(R.id.valentine_letter_icon);
		
		drawerLayout.setDrawerListener(new StartingDrawerListener(this));
		
		// It edits the layout params of the views found above, so it must come after the
		// findViewById calls.
		applyLayoutSizes();
		
		startButton.setText("Start!");
		menuIcon.setOnClickListener(this);
		downloadIcon.setOnClickListener(this);
		topText.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleWidth(35));
		drawerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleWidth(35));
		startButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleWidth(55));
		
		topText.setTypeface(config.typeface);
		drawerText.setTypeface(config.typeface);
		startButton.setTypeface(config.typeface);
		
		valentineGif.setOnClickListener(this);
		valentineLetter.setOnClickListener(this);
		startButton.setOnClickListener(this);
		
		// Banner captions are 42 px and the title is 1080 * 20 / 720 = 30 px on a 1080-wide
		// screen.
		gifText.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.screenWidth * 28 / 720);
		letterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.screenWidth * 28 / 720);
		downloadTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.screenWidth * 20 / 720);
		downloadTitle.setPadding(0, config.screenHeight * 5 / 1280, 0, config.screenHeight * 5 / 1280);
		
		// The drawer list gets its rows from WallpaperAdapter, and row taps go to openWallpaper.
		listView.setAdapter(new WallpaperAdapter());
		setupMoreAppIcons();
	}
	
	private void showNoInternetDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Attention");
		builder.setMessage("You are not connected with Internet, Please check your Internet.");
		builder.setCancelable(true);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}
	
	/**
	 * Inflates one item per wallpaperIcons entry, appends it to scrollLayout and registers this
	 * activity as the icon's click listener. onClick maps a clicked icon back to its index.
	 */
	private void setupMoreAppIcons() {
		
		moreAppFrames = new FrameLayout[wallpaperIcons.length];
		moreAppIcons = new ImageView[wallpaperIcons.length];
		
		// The square item side is 1080 * 160 / 720 = 240 px on a 1080-wide screen, plus a margin
		// of 1080 * 7 / 720 = 10 px on each side (integer division drops the 0.5).
		int itemSize = config.screenWidth * 160 / 720;
		for(int i =  0; i < wallpaperIcons.length; i++){
			View itemView = getLayoutInflater().inflate(R.layout.frame_list_item, null);
			
			moreAppFrames[i] = (FrameLayout)itemView.findViewById(R.id.frame);
			moreAppIcons[i] = (ImageView)itemView.findViewById(R.id.image);
			
			FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(itemSize,itemSize,Gravity.CENTER);
			flp.leftMargin = flp.rightMargin = config.screenWidth * 7 / 720;
			moreAppFrames[i].setLayoutParams(flp);
			moreAppIcons[i].setOnClickListener(this);
			moreAppIcons[i].setBackgroundResource(wallpaperIcons[i]);
			
			scrollLayout.addView(itemView);
		}
	}
	
	// Sizes are scaled from a 720x1280 reference layout.
	private void applyLayoutSizes() {
		
		// On a 1920-tall screen, topHeight is 1920 * 80 / 1280 = 120 px. The same params object
		// goes to both topLinear and drawerText, so they share that height.
		int topHeight = config.screenHeight* 80 / 1280; int listMargin = 10;
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, topHeight);
		topLinear.setLayoutParams(llp);	drawerText.setLayoutParams(llp);
		
		// The menu and download icons share one square params object sized from the height (1920 *
		// 60 / 1280 = 90 px), with a right margin scaled from the width.
		int icon = config.screenHeight * 60 / 1280;
		llp = new LinearLayout.LayoutParams(icon, icon);
		llp.rightMargin = config.screenWidth * listMargin / 720;
		
		menuIcon.setLayoutParams(llp);
		downloadIcon.setLayoutParams(llp);
		
		// From here on, existing params are edited in place rather than reassigned. This runs from
		// onCreate before the first layout pass, so the views pick up the new values when they are
		// first measured.
		llp = (LinearLayout.LayoutParams)valentineFrame.getLayoutParams();
		llp.rightMargin = llp.leftMargin = llp.bottomMargin = config.screenHeight * 5 / 1280;
		
		llp = (LinearLayout.LayoutParams)valentineLetter.getLayoutParams();
		llp.leftMargin = config.screenHeight * 8 / 1280;
		
		llp = (LinearLayout.LayoutParams)gifIcon.getLayoutParams();
		// Both banner icons are 1920 * 100 / 1280 = 150 px square on a 1920-tall screen.
		llp.width = llp.height = config.screenHeight * 100 / 1280;
		llp.topMargin = config.screenHeight * 8 / 1280;
		
		llp = (LinearLayout.LayoutParams)letterIcon.getLayoutParams();
		llp.width = llp.height = config.screenHeight * 100 / 1280;
		llp.topMargin = config.screenHeight * 8 / 1280;
		
		llp = (LinearLayout.LayoutParams)gifText.getLayoutParams();
		llp.topMargin = llp.bottomMargin = config.screenHeight * 2 / 1280;
		
		llp = (LinearLayout.LayoutParams)letterText.getLayoutParams();
		llp.topMargin = llp.bottomMargin = config.screenHeight * 2 / 1280;
		
		llp = (LinearLayout.LayoutParams)startButton.getLayoutParams();
		// The Start button is 1080 * 240 / 720 = 360 px wide and 150 px tall on a 1080x1920
		// screen.
		llp.width = config.screenWidth * 240 / 720;
		llp.height = config.screenHeight * 100 / 1280;

		llp = (LinearLayout.LayoutParams)findViewById(R.id.bottom_line).getLayoutParams();
        llp.bottomMargin = config.screenHeight * 30 / 1280;
		
		// The list divider is 1920 * 2 / 1280 = 3 px on a 1920-tall screen.
		listView.setDividerHeight(config.screenHeight * 2 / 1280);
	}
	
	/**
	 * doInBackground runs off the UI thread and only fills the banner arrays and the loaded flag.
	 * onPostExecute runs on the UI thread, and views are touched only there, through
	 * loadRemoteBanners.
	 */
	private class LoadConfigTask extends AsyncTask<String, String, String> {
		boolean loaded = false;
		@Override
		protected String doInBackground(String... params) {
			try{
				List<NameValuePair> request = new ArrayList<NameValuePair>();
				request.add(new BasicNameValuePair("app", getPackageName()));
				// Selects the asset that readAssetJson reads on the next line, and its content
				// goes into building the request URL.
				jsonFileName = "array1.json";
				String result = apiClient.makeHttpRequest(ApiUrls.getUrl("data",readAssetJson(getApplicationContext())), "POST", request);
				// Parsing happens only when the body mentions "data". A null result, a missing
				// second array entry or malformed JSON throws, the exception is caught below, and
				// loaded stays false.
				if(result.contains("data")){
					// Each of the first two entries of the "data" array supplies the name, package
					// and logo for one banner slot. Any later entries are ignored.
					bannerTitles[0] = new JSONObject(result).getJSONArray("data").getJSONObject(0).getString("name");
					packageNames[0] = new JSONObject(result).getJSONArray("data").getJSONObject(0).getString("package");
					logoPaths[0] = new JSONObject(result).getJSONArray("data").getJSONObject(0).getString("logo");
					
					bannerTitles[1] = new JSONObject(result).getJSONArray("data").getJSONObject(1).getString("name");
					packageNames[1] = new JSONObject(result).getJSONArray("data").getJSONObject(1).getString("package");
					logoPaths[1] = new JSONObject(result).getJSONArray("data").getJSONObject(1).getString("logo");
					loaded = true;
				}
			} catch (Exception e) { e.printStackTrace(); }
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Without a successful parse, the defaults from onCreate stay on screen.
			if(loaded) {
				loadRemoteBanners();
			}
		}
	}
	
	/**
	 * Sets the two captions, then loads each logo with Picasso from the URL built from the asset
	 * plus that slot's logo path, showing the loader drawable until the image arrives. Any
	 * exception is swallowed and leaves what was already shown.
	 */
	void loadRemoteBanners() {
		try{
			gifText.setText(bannerTitles[0]);
			letterText.setText(bannerTitles[1]);
			// Must be set before the readAssetJson calls below, which read a different asset than
			// the request did.
			jsonFileName = "array2.json";
			Picasso.with(getApplicationContext()).load(ApiUrls.getUrl("data",readAssetJson(getApplicationContext())) + logoPaths[0])
					.placeholder(R.drawable.loader).into(gifIcon, new GifIconCallback(this));
			
			Picasso.with(getApplicationContext()).load(ApiUrls.getUrl("data",readAssetJson(getApplicationContext())) + logoPaths[1])
					.placeholder(R.drawable.loader).into(letterIcon, new LetterIconCallback(this));
			
		} catch (Exception e){ }
	}
	
	@Override
	public void onBackPressed() { 
		showExitDialog();
	}
	
	@Override
	public void onClick(View v) {
		if(v == menuIcon){
			drawerLayout.openDrawer(drawerFrame);
		} else if (v == downloadIcon){
			// Both storage permissions must already be granted. Otherwise pendingAction = 1
			// records that DownloadGrid should open once onRequestPermissionsResult reports that
			// everything was granted.
			if(hasPermissions(storagePermissions)){
				startActivity(new Intent(getApplicationContext(), DownloadGrid.class));
			} else {
				pendingAction = 1;
				requestStoragePermissions(storagePermissions);
			}
		} else if (v == valentineGif){
			try{
				// Tries the store-app URI first and falls back to the web URL if no activity
				// handles it. packageNames[0] is either the default or the server value, depending
				// on whether LoadConfigTask finished successfully.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.getStoreMarketUrl()+packageNames[0])));
			} catch (ActivityNotFoundException e){
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.getStoreBaseUrl()+packageNames[0])));
			}
		} else if (v == valentineLetter){
			try{
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.getStoreMarketUrl()+packageNames[1])));
			} catch (ActivityNotFoundException e){
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.getStoreBaseUrl()+packageNames[1])));
			}
		} else if (v == startButton){
			if(hasPermissions(storagePermissions)){
				startActivity(new Intent(getApplicationContext(), MainActivity.class));
			} else {
				// pendingAction = 0 marks MainActivity as the screen to open after the permission
				// prompt.
				pendingAction = 0;
				requestStoragePermissions(storagePermissions);
			}
		} else {
			// Any view not matched above is searched for among the strip icons. Index i then
			// selects the package drawn at that position.
			for(int i = 0; i < moreAppIcons.length; i++){
				if (v == moreAppIcons[i]){
					try{
						// These use fixed market and web URIs rather than config's store URLs.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+wallpaperPackages[i])));
					} catch (ActivityNotFoundException e){
						startActivity(new Intent(Intent.ACTION_VIEW, 
								Uri.parse("http://play.google.com/store/apps/details?id="+wallpaperPackages[i])));
					}
				} 
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Feeds the drawer ListView from listIcons and listTitles. getItem and getItemId both return
	 * the position itself, because rows carry no other data.
	 */
	class WallpaperAdapter extends BaseAdapter {
		final StartingActivity activity = StartingActivity.this;
		
		private WallpaperAdapter(){ }
		
		@Override
		public int getCount() {
			return listIcons.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Sizes and fonts are applied only when a row is first inflated. Recycled rows keep
			// them through the ViewHolder stored in the tag, and only the icon, title and click
			// target change per position.
			if (convertView == null) {
				LayoutInflater layoutInflater = getLayoutInflater();
				convertView = layoutInflater.inflate(R.layout.list_item, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.rowLayout = (LinearLayout) convertView.findViewById(R.id.main_linear);
				viewHolder.iconView = (ImageView) convertView.findViewById(R.id.image);
				viewHolder.titleView = (TextView) convertView.findViewById(R.id.text);
				
				// On a 1920-tall screen, the row is 1920 * 110 / 1280 = 165 px tall and the icon
				// is 1920 * 90 / 1280 = 135 px square.
				int height = config.screenHeight * 110 / 1280;
				LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, height);
				viewHolder.rowLayout.setLayoutParams(llp);
				
				int icon = config.screenHeight * 90 / 1280;
				llp = new LinearLayout.LayoutParams(icon, icon);
				llp.leftMargin = llp.rightMargin = config.screenWidth * 20 / 720;
				viewHolder.iconView.setLayoutParams(llp);
				
				viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleWidth(32));
				viewHolder.titleView.setTypeface(config.typeface);
				
				convertView.setTag(viewHolder);
			}
			else viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.iconView.setBackgroundResource(listIcons[position]);
			viewHolder.titleView.setText(listTitles[position]);
			// A new listener on every bind ties the click to the current position, which matters
			// because recycled rows move between positions.
			convertView.setOnClickListener(new OnItemClickListener(position));
			return convertView;
		}
		class ViewHolder {
			LinearLayout rowLayout;
			ImageView iconView;
			TextView titleView;
		}
		
		/**
		 * Sends a row tap to openWallpaper with the position captured at bind time.
		 */
		class OnItemClickListener implements View.OnClickListener {
			private int mPosition;
			public OnItemClickListener(int position){ mPosition = position; }
			public void onClick(View v){
				openWallpaper(mPosition);
			}
		}
	}
	
	/**
	 * hasPermissions passes only when both are granted, and requestStoragePermissions asks for
	 * them together with request code 0.
	 */
	private final String [] storagePermissions= new String [] {
			Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
	};
	
	/**
	 * 0 opens MainActivity and 1 opens DownloadGrid after the permission prompt. It is set just
	 * before each request.
	 */
	int pendingAction = 0;
	
	/**
	 * The request code isn't checked; requestStoragePermissions is the only request made here, and
	 * it always passes 0.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An interrupted request delivers no results, and nothing was granted.
		if(grantResults.length == 0) return;
		// A single denial ends the handling, so the pending screen opens only when every requested
		// permission was granted.
		for(int i : grantResults){
			if(i == PackageManager.PERMISSION_DENIED) return;
		}
		if(pendingAction == 0)
			startActivity(new Intent(getApplicationContext(), MainActivity.class));
		else 
			startActivity(new Intent(getApplicationContext(), DownloadGrid.class));
	}
	
	/**
	 * Reads the whole asset named by jsonFileName into a UTF-8 string, sizing the buffer from
	 * available(). Returns "" if the asset can't be opened or read, and that value is then passed
	 * to ApiUrls.getUrl by the callers here.
	 */
	public String readAssetJson(Context c){
	    String json = null;
	    try {
	        InputStream is = c.getAssets().open(jsonFileName);
	        int size = is.available();
	        byte[] buffer = new byte[size];
	        is.read(buffer);
	        is.close();
	        json = new String(buffer, "UTF-8");
	    } catch (IOException ex) { ex.printStackTrace(); return ""; }
	    return json;
	}
	
	/**
	 * Returns false at the first permission that isn't granted. An empty array yields true.
	 */
	public boolean hasPermissions(String[] permissions){
		int res = 0;
		for(String permission : permissions){
	        res = ContextCompat.checkSelfPermission(this, permission);
	        if (!(res == PackageManager.PERMISSION_GRANTED)){
	            return false;
	        }
	    }
	    return true;
	}
	
	public void requestStoragePermissions(String[] permissions){
        ActivityCompat.requestPermissions(this,
                permissions, 0);
	}
	
	/**
	 * Clears nativeAdBar first, so the previous ad view is removed before a new one arrives. The
	 * loaded ad goes to NativeAdListener, video starts with sound, and the AdListener passed
	 * overrides nothing.
	 */
	public void loadNativeAd(){
    	String native_id = getResources().getString(R.string.native_id);
		nativeAdBar.removeAllViews();
        AdLoader.Builder builder = new AdLoader.Builder(this, native_id);
        builder.forUnifiedNativeAd(new NativeAdListener(this));
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
	
	/**
	 * Closes the drawer, then acts on the row position. Positions 0 through 9 open a store page
	 * for a fixed package, 10 a publisher search, 11 this app's own page and 12 a share chooser
	 * with shareText; any other value only closes the drawer.
	 */
	void openWallpaper(int which){
		drawerLayout.closeDrawer(drawerFrame);
		if(which == 0){
			// Each store branch tries the market URI from config first and falls back to the web
			// URL when no app can handle it.
			try{
				startActivity(new Intent(Intent.ACTION_VIEW, 
						Uri.parse(config.getStoreMarketUrl()+"com.fenneza.creativewallpaper")));
			} catch (ActivityNotFoundException e){
				startActivity(new Intent(Intent.ACTION_VIEW, 
						Uri.parse(config.getStoreBaseUrl()+"com.fenneza.creativewallpaper")));
			} 
		} else if(which == 1){
			try{
				startActivity(new Intent(Intent.ACTION_VIEW, 
						Uri.parse(config.getStoreMarketUrl()+"com.fenneza.minimalwallpaper")));
			} catch (ActivityNotFoundException e){
				startActivity(new Intent(Intent.ACTION_VIEW, 
						Uri.parse(config.getStoreBaseUrl()+"com.fenneza.minimalwallpaper")));
			} 
		} else if(which == 2){
			try{
				startActivity(new Intent(Intent.ACTION_VIEW, 
						Uri.parse(config.getStoreMarketUrl()+"com.fenneza.abstractwallpaper")));
			} catch (ActivityNotFoundException e){
				startActivity(new Intent(Intent.ACTION_VIEW, 
						Uri.parse(config.getStoreBaseUrl()+"com.fenneza.abstractwallpaper")));
			} 
		} else 	if(which == 3){
			try{
				startActivity(new Intent(Intent.ACTION_VIEW, 
						Uri.parse(config.getStoreMarketUrl()+"com.fenneza.colorfulwallpaper")));
			} catch (ActivityNotFoundException e){
				startActivity(new Intent(Intent.ACTION_VIEW, 
						Uri.parse(config.getStoreBaseUrl()+"com.fenneza.colorfulwallpaper")));
			} 
		} else if(which == 4){
			try{
				startActivity(new Intent(Intent.ACTION_VIEW, 
						Uri.parse(config.getStoreMarketUrl()+"com.fenneza.skullwallpaper")));
			} catch (ActivityNotFoundException e){
				startActivity(new Intent(Intent.ACTION_VIEW, 
						Uri.parse(config.getStoreBaseUrl()+"com.fenneza.skullwallpaper")));
			} 
		} else if(which == 5){
			try{
				startActivity(new Intent(Intent.ACTION_VIEW, 
						Uri.parse(config.getStoreMarketUrl()+"com.fenneza.firewallpaper")));
			} catch (ActivityNotFoundException e){
				startActivity(new Intent(Intent.ACTION_VIEW, 
						Uri.parse(config.getStoreBaseUrl()+"com.fenneza.firewallpaper")));
			} 
		} else if(which == 6){
			try{
				startActivity(new Intent(Intent.ACTION_VIEW, 
						Uri.parse(config.getStoreMarketUrl()+"com.fenneza.goldenwallpaper")));
			} catch (ActivityNotFoundException e){
				startActivity(new Intent(Intent.ACTION_VIEW, 
						Uri.parse(config.getStoreBaseUrl()+"com.fenneza.goldenwallpaper")));
			} 
		} else if(which == 7){
			try{
				startActivity(new Intent(Intent.ACTION_VIEW, 
						Uri.parse(config.getStoreMarketUrl()+"com.fenneza.naturewallpaper")));
			} catch (ActivityNotFoundException e){
				startActivity(new Intent(Intent.ACTION_VIEW, 
						Uri.parse(config.getStoreBaseUrl()+"com.fenneza.naturewallpaper")));
			} 
		} else if(which == 8){
			try{
				startActivity(new Intent(Intent.ACTION_VIEW, 
						Uri.parse(config.getStoreMarketUrl()+"com.fenneza.motivationquoteswallpaper")));
			} catch (ActivityNotFoundException e){
				startActivity(new Intent(Intent.ACTION_VIEW, 
						Uri.parse(config.getStoreBaseUrl()+"com.fenneza.motivationquoteswallpaper")));
			} 
		} else if(which == 9){
			try{
				startActivity(new Intent(Intent.ACTION_VIEW, 
						Uri.parse(config.getStoreMarketUrl()+"com.fenneza.tigerwallpapers")));
			} catch (ActivityNotFoundException e){
				startActivity(new Intent(Intent.ACTION_VIEW, 
						Uri.parse(config.getStoreBaseUrl()+"com.fenneza.tigerwallpapers")));
			} 
		} else if(which == 10){
			try{
				// Uses fixed market and web search URIs instead of config's store URLs, because it
				// opens a search rather than a package page.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:4k%20Wallpapers")));
			} catch (ActivityNotFoundException e){
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:4k%20Wallpapers")));
			} 
		} else if (which == 11){
			try{
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.getStoreMarketUrl()+getPackageName())));
			} catch (ActivityNotFoundException e){
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.getStoreBaseUrl()+getPackageName())));
			} 
		} else if (which == 12){
			// A plain-text share of shareText, which already ends with this app's store link.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, shareText);
			try{
				startActivity(Intent.createChooser(intent, "Share App by..."));
			} catch (ActivityNotFoundException e){
				// If the chooser can't be started, a toast reports it instead of the app crashing.
				Toast.makeText(getApplicationContext(), "No Application can found", Toast.LENGTH_SHORT).show();
			}
		} 
	}
	
	/**
	 * Builds the dialog once and caches it in exitDialog. Exit and rate clear the cache so the
	 * next back press rebuilds it, while later only dismisses it and keeps it.
	 */
	private void showExitDialog(){
		if(exitDialog == null){
			exitDialog = new Dialog(StartingActivity.this, R.style.Theme_Transparent);
			exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			exitDialog.setContentView(R.layout.exit);
			exitDialog.setCancelable(true);
			exitDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
			scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_anim);
			
			LinearLayout mainLinear = (LinearLayout) exitDialog.findViewById(R.id.main_linear);
			TextView titleText = (TextView) exitDialog.findViewById(R.id.title);
			TextView descText = (TextView) exitDialog.findViewById(R.id.desc);
			LinearLayout buttonLinear = (LinearLayout) exitDialog.findViewById(R.id.button_linear);
			TextView exitButton = (TextView) exitDialog.findViewById(R.id.exit);
			rateButton = (TextView) exitDialog.findViewById(R.id.rate);
			TextView laterButton = (TextView) exitDialog.findViewById(R.id.later);
			
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.screenWidth * 50 / 720);
			descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.screenWidth * 40 / 720);
			exitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.screenWidth * 42 / 720);
			rateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.screenWidth * 42 / 720);
			laterButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.screenWidth * 42 / 720);
			
			titleText.setTypeface(config.typeface); descText.setTypeface(config.typeface);
			exitButton.setTypeface(config.typeface); rateButton.setTypeface(config.typeface); 
			laterButton.setTypeface(config.typeface);
			
			// On a 1080x1920 screen the title row is 150 px tall, and the button row is 1080 * 670
			// / 720 = 1005 px wide with a 1920 * 55 / 1280 = 82 px top margin (82.5 truncated).
			int height = config.screenHeight * 100 / 1280;
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, height);
			llp.bottomMargin = config.screenHeight * 15 / 1280;
			titleText.setLayoutParams(llp);
			int width = config.screenWidth * 670 / 720;
			llp = new LinearLayout.LayoutParams(width, height);
			llp.bottomMargin = config.screenHeight * 15 / 1280;
			llp.topMargin = config.screenHeight * 55 / 1280;
			buttonLinear.setLayoutParams(llp);
			// Exit and later share one weight-1 params object, and rate gets its own so that only
			// it carries the side margins. The row splits into three equal-weight cells.
			llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1);
			exitButton.setLayoutParams(llp);
			laterButton.setLayoutParams(llp);
			llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1);
			llp.leftMargin = llp.rightMargin = config.screenWidth * 20 / 720;
			rateButton.setLayoutParams(llp);
			
			FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.CENTER);
			flp.leftMargin = flp.rightMargin = config.screenWidth * 10 / 720;
			mainLinear.setLayoutParams(flp);
			
			exitButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The isShowing check ignores taps that arrive after the dialog has already
					// gone.
					if (exitDialog != null && exitDialog.isShowing()) {
						exitDialog.cancel(); exitDialog = null;
						 // Sends the user to the home screen rather than finishing. Only if
						 // starting that intent throws does the activity close itself, with finish
						 // on older API levels and finishAffinity otherwise.
						 try {
				             Intent startMain = new Intent(Intent.ACTION_MAIN);
				             startMain.addCategory(Intent.CATEGORY_HOME);
				             startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				             startActivity(startMain);
				         } catch (Exception e) { 
				             if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				                 finish(); 
				             } else {
				                 finishAffinity();
				             }
				         }  
					}
				}
			});
			rateButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (exitDialog != null && exitDialog.isShowing()) {
						try{
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.getStoreMarketUrl()+getPackageName())));
						} catch (ActivityNotFoundException e){
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.getStoreBaseUrl()+getPackageName())));
						} 
						// Cancelled and cleared after the store opens, so the next back press
						// builds a fresh dialog and a fresh rateButton.
						exitDialog.cancel();
						exitDialog = null;
					}
				}
			});
			laterButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (exitDialog != null && exitDialog.isShowing()) {
						// dismiss keeps exitDialog, so the next back press shows the same dialog
						// again.
						exitDialog.dismiss();
					}
				}
			});
		}
		// Shows the dialog only if it isn't already up, and starts the scale animation on
		// rateButton only when no animation is attached to it.
		if(exitDialog != null && !exitDialog.isShowing()){
			exitDialog.show();
			if(rateButton.getAnimation() == null)
				rateButton.startAnimation(scaleAnimation);
		}
	}
	
}
