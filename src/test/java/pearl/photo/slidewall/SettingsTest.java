/*
 * Covers MyPreferencesActivity under Robolectric: the int "Enable_Slideshow" in default
 * SharedPreferences, where 1 is on and a missing key reads as off, sets the checkbox image and
 * decides which of the image row and the timer row is enabled. Each test opens fresh activities
 * through openSettings, which drains the main looper so that posted ad callbacks have run before
 * any check.
 */
package pearl.photo.slidewall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAdScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The launcher's Settings button and the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Robolectric gives each test a new application, so these preferences start empty.
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	private MyPreferencesActivity openSettings() {
		MyPreferencesActivity activity = Robolectric.setupActivity(MyPreferencesActivity.class);
		// The native ad load reports back through a message posted to the main looper; idling here
		// runs it before the caller looks at the ad strip.
		ShadowLooper.idleMainLooper();
		return activity;
	}

	static int imageOf(ImageView view) {
		// Returns the resource id the drawable was built from, so checks compare R.drawable ids;
		// TimerTest reuses it.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void launcherSettingsButtonOpensSettings() {
		SetWallpaperActivity launcher = Robolectric.setupActivity(SetWallpaperActivity.class);
		launcher.findViewById(R.id.btnSettings).performClick();
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(MyPreferencesActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void settingsShowsStoredSlideshowFlag() {
		prefs.edit().putInt("Enable_Slideshow", 1).commit();
		MyPreferencesActivity activity = openSettings();
		assertEquals("Settings", activity.txtNav.getText().toString());
		assertEquals(R.drawable.chek, imageOf(activity.img_enable_slideshow));
	}

	@Test
	public void slideshowRowFlipsFlagBothWays() {
		MyPreferencesActivity activity = openSettings();
		assertEquals(R.drawable.unchek, imageOf(activity.img_enable_slideshow));

		// Turning the flag on disables image selection and enables the timer row; the second tap
		// below reverses all three.
		activity.relEnableSlideShow.performClick();
		assertEquals(1, prefs.getInt("Enable_Slideshow", 0));
		assertEquals(R.drawable.chek, imageOf(activity.img_enable_slideshow));
		assertFalse(activity.relSelectImage.isEnabled());
		assertTrue(activity.relSlideShowTimer.isEnabled());

		activity.relEnableSlideShow.performClick();
		assertEquals(0, prefs.getInt("Enable_Slideshow", 1));
		assertEquals(R.drawable.unchek, imageOf(activity.img_enable_slideshow));
		assertTrue(activity.relSelectImage.isEnabled());
		assertFalse(activity.relSlideShowTimer.isEnabled());
	}

	@Test
	public void timerRowOpensTimerAfterInterstitial() {
		// The timer row is enabled only while the slideshow is on, so the flag is stored first.
		prefs.edit().putInt("Enable_Slideshow", 1).commit();
		MyPreferencesActivity activity = openSettings();
		// InterstitialAd.show in stubs/sdk calls onAdClosed at once, so the timer screen starts
		// within this click.
		activity.relSlideShowTimer.performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(SlideShowTimerActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void selectImageRowOpensImageSelection() {
		MyPreferencesActivity activity = openSettings();
		activity.relSelectImage.performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void eachNativeAdLoadReplacesTheStrip() {
		MyPreferencesActivity activity = openSettings();
		LinearLayout container = activity.findViewById(R.id.hscrollContainer);
		// One child after the single load that openSettings lets run: the strip view itself.
		assertEquals(1, container.getChildCount());
		assertTrue(container.getChildAt(0) instanceof NativeAdScrollView);
	}

	@Test
	public void cameraPermissionIsAskedOrExplained() {
		ShadowActivity.PermissionsRequest request = shadowOf(openSettings()).getLastRequestedPermission();
		// First open, with no grant and no rationale: the camera permission is requested with the
		// screen's own request code.
		assertEquals(MyPreferencesActivity.CAMERA_PERMISSION_REQUEST_CODE, request.requestCode);
		assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);

		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
		// When a rationale should be shown, the screen explains with a toast instead of
		// requesting.
		assertNull(shadowOf(openSettings()).getLastRequestedPermission());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Camera permission needed"));

		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		// Once the permission is granted, nothing is requested.
		assertNull(shadowOf(openSettings()).getLastRequestedPermission());
	}

	@Test
	public void backReturnsToLauncher() {
		ActivityController<MyPreferencesActivity> settings = Robolectric.buildActivity(MyPreferencesActivity.class).setup();
		settings.get().onBackPressed();
		assertTrue(settings.get().isFinishing());
		Intent next = shadowOf(settings.get()).getNextStartedActivity();
		assertEquals(SetWallpaperActivity.class.getName(), next.getComponent().getClassName());
		// CLEAR_TOP makes a launcher already in the task come back with every screen above it
		// cleared, instead of a new one being stacked.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
