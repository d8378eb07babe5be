package pearl.photo.slidewall;

import android.app.Activity;

/**
 * Image selection screen, opened from the settings.
 */
public class MainActivity extends Activity {
}
