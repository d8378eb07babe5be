/*
 * Lets the user choose one of nine options for the integer preference "wallpaper_changetime" and
 * closes as soon as a row is tapped. onCreate picks a tablet or phone layout, optionally adds a
 * banner ad, binds the nine rows, their check images and their labels, and applies a font from
 * assets. It then reads the stored index to check the matching row. A shared ClickListener handles
 * taps on any of the nine rows: it moves the check mark, saves the row's index 0..8 and finishes.
 * Pressing back leaves the value unchanged and opens MyPreferencesActivity.
 */
package pearl.photo.slidewall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class SlideShowTimerActivity extends Activity {

	/**
	 * Default shared preferences, read in onCreate and written by ClickListener. It is assigned
	 * before any listener is attached, so a tap never sees it as null.
	 */
	SharedPreferences sharedPrefs;

	/**
	 * Title text view; this class only sets its typeface, and its text comes from the layout.
	 */
	TextView txt_nav;
	/**
	 * One label per row, in row order; only their typeface is set here.
	 */
	TextView txt_one, txt_two, txt_three, txt_four, txt_five, txt_six,
			txt_seven, txt_eight, txt_nine;

	/**
	 * The nine tappable rows. The view id of each row is what ClickListener switches on to decide
	 * which index to store.
	 */
	RelativeLayout relFirst, relSecond, relThird, relFour, relFive, relSix,
			relSeven, relEight, relNine;

	/**
	 * Check indicators in row order. After onCreate, at most one shows the chek drawable, and none
	 * does when the stored index is outside 0..8.
	 */
	ImageView imgView1, imgView2, imgView3, imgView4, imgView5, imgView6,
			imgView7, imgView8, imgView9;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView and findViewById, as the Activity base class requires.
		super.onCreate(savedInstanceState);

		// Both layouts must define every id looked up below. findViewById returns null for a
		// missing id, and the typeface and listener calls later in this method would then throw
		// NullPointerException.
		if (isTablet(getApplicationContext())) {
			setContentView(R.layout.tab_activity_slideshowtimer);
		} else {
			setContentView(R.layout.activity_slideshowtimer);
		}

		// The banner is built only when the flag is on. Any exception while building or loading it
		// is caught and ignored, so the rest of the screen still sets up without an ad.
		if (arrowconst.isActive_adMob) {
			try {
				AdView adView = new AdView(this);
				// SMART_BANNER lets the ad size itself to the screen width. That is why the same
				// code serves both the tablet and the phone layout.
				adView.setAdSize(AdSize.SMART_BANNER);
				adView.setAdUnitId(arrowconst.BANNER_AD_PUB_ID);
				// If the layout has no adView container, layout is null and addView throws. That
				// exception is caught by the catch below.
				RelativeLayout layout = (RelativeLayout) findViewById(R.id.adView);
				layout.addView(adView);
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
			} catch (Exception e) {

			}
		}

		// Assigned before any listener exists, because ClickListener.onClick writes through this
		// field.
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		relFirst = (RelativeLayout) findViewById(R.id.relFirst);
		relSecond = (RelativeLayout) findViewById(R.id.relSecond);
		relThird = (RelativeLayout) findViewById(R.id.relThird);
		relFour = (RelativeLayout) findViewById(R.id.relFour);
		relFive = (RelativeLayout) findViewById(R.id.relFive);
		relSix = (RelativeLayout) findViewById(R.id.relSix);
		relSeven = (RelativeLayout) findViewById(R.id.relSeven);
		relEight = (RelativeLayout) findViewById(R.id.relEight);
		relNine = (RelativeLayout) findViewById(R.id.relNine);

		imgView1 = (ImageView) findViewById(R.id.imgView1);
		imgView2 = (ImageView) findViewById(R.id.imgView2);
		imgView3 = (ImageView) findViewById(R.id.imgView3);
		imgView4 = (ImageView) findViewById(R.id.imgView4);
		imgView5 = (ImageView) findViewById(R.id.imgView5);
		imgView6 = (ImageView) findViewById(R.id.imgView6);
		imgView7 = (ImageView) findViewById(R.id.imgView7);
		imgView8 = (ImageView) findViewById(R.id.imgView8);
		imgView9 = (ImageView) findViewById(R.id.imgView9);

		txt_one = (TextView) findViewById(R.id.txt_First_Second);
		txt_two = (TextView) findViewById(R.id.txt_Second_Second);
		txt_three = (TextView) findViewById(R.id.txt_Third_Second);
		txt_four = (TextView) findViewById(R.id.txt_Four_Second);
		txt_five = (TextView) findViewById(R.id.txt_Five_Second);
		txt_six = (TextView) findViewById(R.id.txt_Six_Second);
		txt_seven = (TextView) findViewById(R.id.txt_Seven_Second);
		txt_eight = (TextView) findViewById(R.id.txt_Eight_Second);
		txt_nine = (TextView) findViewById(R.id.txt_Nine_Second);

		txt_nav = (TextView) findViewById(R.id.txtNavText);

		// createFromAsset throws if the font file is missing from assets. It sits outside the try,
		// so such a failure ends onCreate.
		Typeface type = Typeface.createFromAsset(getAssets(), "Fabada-regular.ttf");
		txt_nav.setTypeface(type);

		txt_one.setTypeface(type);
		txt_two.setTypeface(type);
		txt_three.setTypeface(type);
		txt_four.setTypeface(type);
		txt_five.setTypeface(type);
		txt_six.setTypeface(type);
		txt_seven.setTypeface(type);
		txt_eight.setTypeface(type);
		txt_nine.setTypeface(type);

		
		// A missing key yields 0, so on a first visit the first row is checked. For example, a
		// stored 4 checks imgView5 and leaves the other eight unchecked.
		int changeTime= sharedPrefs.getInt("wallpaper_changetime", 0);
		if(changeTime==0){
			imgView1.setImageResource(R.drawable.chek);
			imgView2.setImageResource(R.drawable.unchek);
			imgView3.setImageResource(R.drawable.unchek);
			imgView4.setImageResource(R.drawable.unchek);
			imgView5.setImageResource(R.drawable.unchek);
			imgView6.setImageResource(R.drawable.unchek);
			imgView7.setImageResource(R.drawable.unchek);
			imgView8.setImageResource(R.drawable.unchek);
			imgView9.setImageResource(R.drawable.unchek);
		}else if(changeTime==1){
			imgView1.setImageResource(R.drawable.unchek);
			imgView2.setImageResource(R.drawable.chek);
			imgView3.setImageResource(R.drawable.unchek);
			imgView4.setImageResource(R.drawable.unchek);
			imgView5.setImageResource(R.drawable.unchek);
			imgView6.setImageResource(R.drawable.unchek);
			imgView7.setImageResource(R.drawable.unchek);
			imgView8.setImageResource(R.drawable.unchek);
			imgView9.setImageResource(R.drawable.unchek);
		}else if(changeTime==2){
			imgView1.setImageResource(R.drawable.unchek);
			imgView2.setImageResource(R.drawable.unchek);
			imgView3.setImageResource(R.drawable.chek);
			imgView4.setImageResource(R.drawable.unchek);
			imgView5.setImageResource(R.drawable.unchek);
			imgView6.setImageResource(R.drawable.unchek);
			imgView7.setImageResource(R.drawable.unchek);
			imgView8.setImageResource(R.drawable.unchek);
			imgView9.setImageResource(R.drawable.unchek);
		}else if(changeTime==3){
			imgView1.setImageResource(R.drawable.unchek);
			imgView2.setImageResource(R.drawable.unchek);
			imgView3.setImageResource(R.drawable.unchek);
			imgView4.setImageResource(R.drawable.chek);
			imgView5.setImageResource(R.drawable.unchek);
			imgView6.setImageResource(R.drawable.unchek);
			imgView7.setImageResource(R.drawable.unchek);
			imgView8.setImageResource(R.drawable.unchek);
			imgView9.setImageResource(R.drawable.unchek);
		}else if(changeTime==4){
			imgView1.setImageResource(R.drawable.unchek);
			imgView2.setImageResource(R.drawable.unchek);
			imgView3.setImageResource(R.drawable.unchek);
			imgView4.setImageResource(R.drawable.unchek);
			imgView5.setImageResource(R.drawable.chek);
			imgView6.setImageResource(R.drawable.unchek);
			imgView7.setImageResource(R.drawable.unchek);
			imgView8.setImageResource(R.drawable.unchek);
			imgView9.setImageResource(R.drawable.unchek);
		}else if(changeTime==5){
			imgView1.setImageResource(R.drawable.unchek);
			imgView2.setImageResource(R.drawable.unchek);
			imgView3.setImageResource(R.drawable.unchek);
			imgView4.setImageResource(R.drawable.unchek);
			imgView5.setImageResource(R.drawable.unchek);
			imgView6.setImageResource(R.drawable.chek);
			imgView7.setImageResource(R.drawable.unchek);
			imgView8.setImageResource(R.drawable.unchek);
			imgView9.setImageResource(R.drawable.unchek);
		}else if(changeTime==6){
			imgView1.setImageResource(R.drawable.unchek);
			imgView2.setImageResource(R.drawable.unchek);
			imgView3.setImageResource(R.drawable.unchek);
			imgView4.setImageResource(R.drawable.unchek);
			imgView5.setImageResource(R.drawable.unchek);
			imgView6.setImageResource(R.drawable.unchek);
			imgView7.setImageResource(R.drawable.chek);
			imgView8.setImageResource(R.drawable.unchek);
			imgView9.setImageResource(R.drawable.unchek);
		}else if(changeTime==7){
			imgView1.setImageResource(R.drawable.unchek);
			imgView2.setImageResource(R.drawable.unchek);
			imgView3.setImageResource(R.drawable.unchek);
			imgView4.setImageResource(R.drawable.unchek);
			imgView5.setImageResource(R.drawable.unchek);
			imgView6.setImageResource(R.drawable.unchek);
			imgView7.setImageResource(R.drawable.unchek);
			imgView8.setImageResource(R.drawable.chek);
			imgView9.setImageResource(R.drawable.unchek);
		}else if(changeTime==8){
			imgView1.setImageResource(R.drawable.unchek);
			imgView2.setImageResource(R.drawable.unchek);
			imgView3.setImageResource(R.drawable.unchek);
			imgView4.setImageResource(R.drawable.unchek);
			imgView5.setImageResource(R.drawable.unchek);
			imgView6.setImageResource(R.drawable.unchek);
			imgView7.setImageResource(R.drawable.unchek);
			imgView8.setImageResource(R.drawable.unchek);
			imgView9.setImageResource(R.drawable.chek);
		}else{
			imgView1.setImageResource(R.drawable.unchek);
			imgView2.setImageResource(R.drawable.unchek);
			imgView3.setImageResource(R.drawable.unchek);
			imgView4.setImageResource(R.drawable.unchek);
			imgView5.setImageResource(R.drawable.unchek);
			imgView6.setImageResource(R.drawable.unchek);
			imgView7.setImageResource(R.drawable.unchek);
			imgView8.setImageResource(R.drawable.unchek);
			imgView9.setImageResource(R.drawable.unchek);
		}
		
		// Each row gets its own listener instance. They all act on the outer activity's fields, so
		// the instances hold no state of their own and one would serve as well as nine.
		relFirst.setOnClickListener(new ClickListener());
		relSecond.setOnClickListener(new ClickListener());
		relThird.setOnClickListener(new ClickListener());
		relFour.setOnClickListener(new ClickListener());
		relFive.setOnClickListener(new ClickListener());
		relSix.setOnClickListener(new ClickListener());
		relSeven.setOnClickListener(new ClickListener());
		relEight.setOnClickListener(new ClickListener());
		relNine.setOnClickListener(new ClickListener());
		
		
		
	}

	// Marks the tapped row, stores its interval index and closes the screen
	class ClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Row N stores index N-1; for example, tapping relFive checks imgView5 and saves 4.
			// The nine cases differ only in which image gets chek and which number is stored.
			switch (v.getId()) {
			case R.id.relFirst:
				imgView1.setImageResource(R.drawable.chek);
				imgView2.setImageResource(R.drawable.unchek);
				imgView3.setImageResource(R.drawable.unchek);
				imgView4.setImageResource(R.drawable.unchek);
				imgView5.setImageResource(R.drawable.unchek);
				imgView6.setImageResource(R.drawable.unchek);
				imgView7.setImageResource(R.drawable.unchek);
				imgView8.setImageResource(R.drawable.unchek);
				imgView9.setImageResource(R.drawable.unchek);
				// commit writes synchronously, so the new index is stored before finish closes the
				// screen. Whatever opens next reads the updated value.
				// The key and the 0..8 values must match the ones read in onCreate, or the saved
				// row will not show as checked on the next visit.
				sharedPrefs.edit().putInt("wallpaper_changetime", 0).commit();
				// The activity closes right after saving, so the check mark set above is seen only
				// briefly. The saved value is what counts.
				finish();
				break;
			case R.id.relSecond:
				imgView1.setImageResource(R.drawable.unchek);
				imgView2.setImageResource(R.drawable.chek);
				imgView3.setImageResource(R.drawable.unchek);
				imgView4.setImageResource(R.drawable.unchek);
				imgView5.setImageResource(R.drawable.unchek);
				imgView6.setImageResource(R.drawable.unchek);
				imgView7.setImageResource(R.drawable.unchek);
				imgView8.setImageResource(R.drawable.unchek);
				imgView9.setImageResource(R.drawable.unchek);
				sharedPrefs.edit().putInt("wallpaper_changetime", 1).commit();
				finish();
				break;
			case R.id.relThird:
				imgView1.setImageResource(R.drawable.unchek);
				imgView2.setImageResource(R.drawable.unchek);
				imgView3.setImageResource(R.drawable.chek);
				imgView4.setImageResource(R.drawable.unchek);
				imgView5.setImageResource(R.drawable.unchek);
				imgView6.setImageResource(R.drawable.unchek);
				imgView7.setImageResource(R.drawable.unchek);
				imgView8.setImageResource(R.drawable.unchek);
				imgView9.setImageResource(R.drawable.unchek);
				sharedPrefs.edit().putInt("wallpaper_changetime", 2).commit();
				finish();
				break;
			case R.id.relFour:
				imgView1.setImageResource(R.drawable.unchek);
				imgView2.setImageResource(R.drawable.unchek);
				imgView3.setImageResource(R.drawable.unchek);
				imgView4.setImageResource(R.drawable.chek);
				imgView5.setImageResource(R.drawable.unchek);
				imgView6.setImageResource(R.drawable.unchek);
				imgView7.setImageResource(R.drawable.unchek);
				imgView8.setImageResource(R.drawable.unchek);
				imgView9.setImageResource(R.drawable.unchek);
				sharedPrefs.edit().putInt("wallpaper_changetime", 3).commit();
				finish();
				break;
			case R.id.relFive:
				imgView1.setImageResource(R.drawable.unchek);
				imgView2.setImageResource(R.drawable.unchek);
				imgView3.setImageResource(R.drawable.unchek);
				imgView4.setImageResource(R.drawable.unchek);
				imgView5.setImageResource(R.drawable.chek);
				imgView6.setImageResource(R.drawable.unchek);
				imgView7.setImageResource(R.drawable.unchek);
				imgView8.setImageResource(R.drawable.unchek);
				imgView9.setImageResource(R.drawable.unchek);
				sharedPrefs.edit().putInt("wallpaper_changetime", 4).commit();
				finish();
				break;
			case R.id.relSix:
				imgView1.setImageResource(R.drawable.unchek);
				imgView2.setImageResource(R.drawable.unchek);
				imgView3.setImageResource(R.drawable.unchek);
				imgView4.setImageResource(R.drawable.unchek);
				imgView5.setImageResource(R.drawable.unchek);
				imgView6.setImageResource(R.drawable.chek);
				imgView7.setImageResource(R.drawable.unchek);
				imgView8.setImageResource(R.drawable.unchek);
				imgView9.setImageResource(R.drawable.unchek);
				sharedPrefs.edit().putInt("wallpaper_changetime", 5).commit();
				finish();
				break;
			case R.id.relSeven:
				imgView1.setImageResource(R.drawable.unchek);
				imgView2.setImageResource(R.drawable.unchek);
				imgView3.setImageResource(R.drawable.unchek);
				imgView4.setImageResource(R.drawable.unchek);
				imgView5.setImageResource(R.drawable.unchek);
				imgView6.setImageResource(R.drawable.unchek);
				imgView7.setImageResource(R.drawable.chek);
				imgView8.setImageResource(R.drawable.unchek);
				imgView9.setImageResource(R.drawable.unchek);
				sharedPrefs.edit().putInt("wallpaper_changetime", 6).commit();
				finish();
				break;
			case R.id.relEight:
				imgView1.setImageResource(R.drawable.unchek);
				imgView2.setImageResource(R.drawable.unchek);
				imgView3.setImageResource(R.drawable.unchek);
				imgView4.setImageResource(R.drawable.unchek);
				imgView5.setImageResource(R.drawable.unchek);
				imgView6.setImageResource(R.drawable.unchek);
				imgView7.setImageResource(R.drawable.unchek);
				imgView8.setImageResource(R.drawable.chek);
				imgView9.setImageResource(R.drawable.unchek);
				sharedPrefs.edit().putInt("wallpaper_changetime", 7).commit();
				finish();
				break;
			case R.id.relNine:
				imgView1.setImageResource(R.drawable.unchek);
				imgView2.setImageResource(R.drawable.unchek);
				imgView3.setImageResource(R.drawable.unchek);
				imgView4.setImageResource(R.drawable.unchek);
				imgView5.setImageResource(R.drawable.unchek);
				imgView6.setImageResource(R.drawable.unchek);
				imgView7.setImageResource(R.drawable.unchek);
				imgView8.setImageResource(R.drawable.unchek);
				imgView9.setImageResource(R.drawable.chek);
				sharedPrefs.edit().putInt("wallpaper_changetime", 8).commit();
				finish();
				break;

			// Only the nine rows above have this listener, so any other id does nothing and
			// nothing is stored.
			default:
				break;
			}
		}
	}

	 @Override
	    public void onBackPressed() {
	        // The base call finishes this activity before the preferences screen is started.
	        // Backing out stores nothing, so the earlier value stays in effect.
	        super.onBackPressed();

	        // With FLAG_ACTIVITY_CLEAR_TOP, an existing MyPreferencesActivity in the task is
	        // brought forward and the activities above it are removed, instead of another copy
	        // being stacked on top.
	        Intent i = new Intent(this, MyPreferencesActivity.class);
	        // Clear the activity stack...
	        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(i);

	    }
	/**
	 * Returns true only when there is an active network that is connected or connecting. When no
	 * network is active, getActiveNetworkInfo returns null and the method returns false.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	public boolean isTablet(Context context) {
		// Masks the screen-size bits of the current configuration. The result is true for the
		// xlarge and large buckets, and false for every other bucket, including undefined.
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		// Masks the same screenLayout value as the line above. The masked size equals exactly one
		// bucket constant, so at most one of the two booleans can be true.
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);

		// Called from onCreate with the application context, whose configuration gives the same
		// screen size as the activity's. For example, a large-bucket device returns true and gets
		// tab_activity_slideshowtimer.
		return (xlarge || large);
	}
}
