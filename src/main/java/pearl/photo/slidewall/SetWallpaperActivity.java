/*
 * Ties a receiver for the "ACTION_CLOSE" broadcast to this activity's life, registering it in
 * onCreate and removing it in onDestroy, so any sender of that action finishes the screen.
 * Settings and Back only start other screens and leave this one running.
 */
package pearl.photo.slidewall;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

/**
 * Launcher screen. Settings opens the settings screen; Back asks through ExitActivity, whose Yes
 * broadcasts "ACTION_CLOSE" and so finishes this screen.
 */
public class SetWallpaperActivity extends Activity {

	private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The intent is not read, so any broadcast that matches the filter finishes the
			// screen.
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setwallpaper);
		registerReceiver(closeReceiver, new IntentFilter("ACTION_CLOSE"));
		findViewById(R.id.btnSettings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SetWallpaperActivity.this, MyPreferencesActivity.class));
			}
		});
	}

	/**
	 * Does not call super, so Back on its own never finishes this screen.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, ExitActivity.class));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(closeReceiver);
		super.onDestroy();
	}
}
