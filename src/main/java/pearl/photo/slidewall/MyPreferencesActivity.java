/*
 * Settings screen that picks a tablet or phone layout, loads Facebook native ads into a horizontal
 * scroller and prepares an AdMob interstitial. Its rows toggle the "Enable_Slideshow" preference
 * and open either the slideshow timer screen or MainActivity. When an interstitial is loaded it is
 * shown first, and admob_sr records which screen to open once the ad closes. On creation it
 * requests the camera permission if it is missing, and Back returns to SetWallpaperActivity.
 */
package pearl.photo.slidewall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MyPreferencesActivity extends Activity implements NativeAdsManager.Listener {
	/**
	 * Request code passed along with the camera permission request.
	 */
	public static final int CAMERA_PERMISSION_REQUEST_CODE = 3;
	TextView txtNav;
	TextView txt_select_image;
	TextView txt_Name_position1;
	TextView txt_Name_position2;
	TextView txt_Name_position3;
	TextView txt_enable_slideshow;
	TextView txt_slideshow_timer;
	WebView webview;
	int bgID = 0;
	ListView mylist;
	Context context;
	private Activity activity;
	Preference pref;
	Preference pref2;
	Preference pref3;
	Context mContext;
	ImageView img_enable_slideshow;
	RelativeLayout relEnableSlideShow;
	RelativeLayout relSelectImage;
	RelativeLayout relSlideShowTimer;
	SharedPreferences sharedPrefs;
	private InterstitialAd mInterstitialAd;
	/**
	 * Screen to open after the interstitial closes: 1 for the slideshow timer, 2 for MainActivity
	 * and 0, set in onCreate, for none.
	 */
	int admob_sr;
	private LayoutInflater inflater;
	private NativeAdsManager manager;
	private NativeAdScrollView scrollView;

	private void requestNewInterstitial() {

		// Called at setup and again after every close, so that a fresh ad is ready for the next
		// row tap.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
		mInterstitialAd.loadAd(adRequest);

	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedinstancestate) {
		super.onCreate(savedinstancestate);
		if (isTablet(getApplicationContext())) {
			setContentView(R.layout.tab_settings);
		} else {
			setContentView(R.layout.settings);
		}
		admob_sr = 0;
		// Requests up to five native ads. The results arrive in onAdsLoaded or onAdError, because
		// this activity is the listener.
		manager = new NativeAdsManager(this,arrowconst.FB_NATIVE_AD_PUB_ID,5);
		manager.setListener(this);
		manager.loadAds(NativeAd.MediaCacheFlag.ALL);
		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		manager.loadAds();

		// Created even when AdMob is off, so the row handlers can always call isLoaded. Without an
		// ad unit id and a load it stays unloaded, and the handlers open their screen directly.
		mInterstitialAd = new InterstitialAd(this);
		if (arrowconst.isActive_adMob) {
			try {
				mInterstitialAd.setAdUnitId(arrowconst.INTRESTITIAL_AD_PUB_ID);
				mInterstitialAd.setAdListener(new AdListener() {

					@Override
					public void onAdClosed() {
						requestNewInterstitial();
						// For example, a tap on the timer row sets admob_sr to 1 and shows the ad;
						// closing the ad then opens SlideShowTimerActivity.
						if (admob_sr == 1) {
							Intent in = new Intent(MyPreferencesActivity.this,SlideShowTimerActivity.class);
							startActivity(in);
						} else if (admob_sr == 2) {
							Intent i = new Intent(MyPreferencesActivity.this,MainActivity.class);
							// The activity is started from the application context, which needs
							// FLAG_ACTIVITY_NEW_TASK because that context is not an activity.
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							getApplicationContext().startActivity(i);
						}
					}
				});
				requestNewInterstitial();
			} catch (Exception e) {
			}
		}
		// activity must be set before checkPermissionForCamera and requestPermissionForCamera run,
		// because both pass it to the compat helpers.
		activity = this;
		mContext = this;
		context = getApplicationContext();
		if (!checkPermissionForCamera()) {
			requestPermissionForCamera();
		}
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		txtNav = (TextView) findViewById(R.id.txtNavText);
		txt_select_image = (TextView) findViewById(R.id.txt_select_image);
		txt_enable_slideshow = (TextView) findViewById(R.id.txt_enable_slideshow);
		txt_slideshow_timer = (TextView) findViewById(R.id.txt_slideshow_timer);
		txt_Name_position1 = (TextView) findViewById(R.id.txt_name_position1);
		txt_Name_position2 = (TextView) findViewById(R.id.txt_name_position2);
		txt_Name_position3 = (TextView) findViewById(R.id.txt_name_position3);

		Typeface type = Typeface.createFromAsset(getAssets(),"Fabada-regular.ttf");
		txtNav.setTypeface(type);
		txt_select_image.setTypeface(type);
		txt_enable_slideshow.setTypeface(type);
		txt_slideshow_timer.setTypeface(type);
		txt_Name_position1.setTypeface(type);
		txt_Name_position2.setTypeface(type);
		txt_Name_position3.setTypeface(type);

		img_enable_slideshow = (ImageView) findViewById(R.id.img_enable_slideshow);

		relSelectImage = (RelativeLayout) findViewById(R.id.relSelectImage);
		relEnableSlideShow = (RelativeLayout) findViewById(R.id.relEnableSlideShow);
		relSlideShowTimer = (RelativeLayout) findViewById(R.id.relSlideShowTimer);

		// An "Enable_Slideshow" value of 1 means on; any other value, including the default 0,
		// means off. The rows follow the same rule as the toggle below.
		if (sharedPrefs.getInt("Enable_Slideshow", 0) == 1) {
			img_enable_slideshow.setImageResource(R.drawable.chek);
			relSelectImage.setEnabled(false);
			relSlideShowTimer.setEnabled(true);
		} else {
			img_enable_slideshow.setImageResource(R.drawable.unchek);
			relSelectImage.setEnabled(true);
			relSlideShowTimer.setEnabled(false);
		}

		// Reads the stored value on each tap, writes the opposite and updates the icon and rows to
		// match. commit writes synchronously, so the next tap sees the new value.
		relEnableSlideShow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences.Editor editor = sharedPrefs.edit();
				if (sharedPrefs
						.getInt("Enable_Slideshow", 0) == 1) {
					editor.putInt("Enable_Slideshow", 0);
					img_enable_slideshow.setImageResource(R.drawable.unchek);
					relSelectImage.setEnabled(true);
					relSlideShowTimer.setEnabled(false);

				} else {
					editor.putInt("Enable_Slideshow", 1);
					img_enable_slideshow.setImageResource(R.drawable.chek);
					relSelectImage.setEnabled(false);
					relSlideShowTimer.setEnabled(true);

				}
				editor.commit();
			}
		});
		relSlideShowTimer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Set before the ad is shown, because onAdClosed reads it to decide which screen
				// to open.
				admob_sr = 1;
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					Intent in = new Intent(MyPreferencesActivity.this,
							SlideShowTimerActivity.class);
					startActivity(in);
				}
			}
		});

		relSelectImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				admob_sr = 2;
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					Intent i = new Intent(MyPreferencesActivity.this,
							MainActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getApplicationContext().startActivity(i);
				}
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super finishes this activity. With FLAG_ACTIVITY_CLEAR_TOP, an existing
		// SetWallpaperActivity in the task is brought forward and the activities above it are
		// closed.
		Intent i = new Intent(MyPreferencesActivity.this,
				SetWallpaperActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, which yields false.
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	public boolean isTablet(Context c) {
		// The size bits of screenLayout are masked out and compared; large or xlarge counts as a
		// tablet, while small and normal do not.
		boolean xlarge = ((c.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean large = ((c.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);

		return (xlarge || large);
	}
	public void requestPermissionForCamera() {
		// When the system says a rationale should be shown, only a toast appears and no request is
		// made this time.
		if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
				android.Manifest.permission.CAMERA)) {
			Toast.makeText(
					activity,
					"Camera permission needed. Please allow in App Settings for additional functionality.",
					Toast.LENGTH_LONG).show();
		} else {
			ActivityCompat.requestPermissions(activity, new String[] {
							android.Manifest.permission.CAMERA },
					CAMERA_PERMISSION_REQUEST_CODE);
		}
	}
	public boolean checkPermissionForCamera() {
		int result = ContextCompat.checkSelfPermission(activity,
				android.Manifest.permission.CAMERA);
		if (result == PackageManager.PERMISSION_GRANTED) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onAdError(AdError error) {
		
	}

	@Override
	public void onAdsLoaded() {

		// Removes the previous scroller so that repeated loads leave only one in the container.
		if (scrollView != null) {
			((LinearLayout) findViewById(R.id.hscrollContainer)).removeView(scrollView);
		}
		// Built from the manager, so it pages through the ads that the manager loaded, using the
		// HEIGHT_120 template.
		scrollView = new NativeAdScrollView(this, manager,NativeAdView.Type.HEIGHT_120);
		((LinearLayout) findViewById(R.id.hscrollContainer)).addView(scrollView);
	}
}
