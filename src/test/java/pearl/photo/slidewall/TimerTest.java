/*
 * Checks SlideShowTimerActivity against the int "wallpaper_changetime": rows 0 to 8 map to the
 * nine image views and row layouts in the order the helpers list them, and only the stored index
 * is checked. A tap stores the row's own index and closes the screen, and Back returns to
 * settings.
 */
package pearl.photo.slidewall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The slideshow timer screen. */
@RunWith(RobolectricTestRunner.class)
public class TimerTest {

	private final SharedPreferences prefs =
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	private static ImageView[] images(SlideShowTimerActivity a) {
		// Order matters: index i here must be row i on the screen.
		return new ImageView[] { a.imgView1, a.imgView2, a.imgView3, a.imgView4, a.imgView5,
				a.imgView6, a.imgView7, a.imgView8, a.imgView9 };
	}

	private static RelativeLayout[] rows(SlideShowTimerActivity a) {
		return new RelativeLayout[] { a.relFirst, a.relSecond, a.relThird, a.relFour, a.relFive,
				a.relSix, a.relSeven, a.relEight, a.relNine };
	}

	@Test
	public void opensWithExactlyTheStoredRowCheckedAndBanner() {
		// Stored runs up to 9 to cover a value past the last row; there row == stored never holds,
		// so all nine rows must show unchek.
		for (int stored = 0; stored <= 9; stored++) {
			prefs.edit().putInt("wallpaper_changetime", stored).commit();
			SlideShowTimerActivity activity = Robolectric.setupActivity(SlideShowTimerActivity.class);
			ImageView[] images = images(activity);
			for (int row = 0; row < 9; row++) {
				assertEquals("stored " + stored + ", row " + row, row == stored ? R.drawable.chek : R.drawable.unchek,
						SettingsTest.imageOf(images[row]));
			}
			RelativeLayout adView = activity.findViewById(R.id.adView);
			// The banner AdView sits as the first child of the R.id.adView layout.
			assertTrue(adView.getChildAt(0) instanceof AdView);
		}
	}

	@Test
	public void rowTapStoresItsIndexAndCloses() {
		for (int row = 0; row < 9; row++) {
			// Preferences are not reset between rounds, but each tap overwrites the value, so each
			// check sees the index its own tap wrote.
			SlideShowTimerActivity activity = Robolectric.setupActivity(SlideShowTimerActivity.class);
			rows(activity)[row].performClick();
			assertEquals(row, prefs.getInt("wallpaper_changetime", -1));
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void backReturnsToSettings() {
		SlideShowTimerActivity activity = Robolectric.setupActivity(SlideShowTimerActivity.class);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyPreferencesActivity.class.getName(), next.getComponent().getClassName());
		// CLEAR_TOP brings back the settings screen already in the task instead of stacking a new
		// one.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
