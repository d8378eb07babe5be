package pearl.photo.slidewall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import adservice.AdService;
import pearl.photo.slidewall.TapToStartActivity.AdData;

/** The exit question, its promoted apps and the click count, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
	private AdService server;

	@Before
	public void startServer() throws Exception {
		// Done because the list is static: if an earlier test left it filled, the exit screen
		// would show it without asking the server, and exitRequests would not reach 1.
		AdData.setArrAdDataExit(new ArrayList<AdData>());
		// Binds port 80, so a test fails at start if that port is in use or the host won't let
		// this process bind it.
		server = AdService.start(80, Paths.get("stubs/server/adservice"));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Waits for the app's background work, moving the clock on so that delayed messages are handled too. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// At most 500 rounds, each sleeping 20 ms of real time and moving the looper clock 50 ms,
		// so the wait gives up after about 10 s real and 25 s looper time.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		}
		assertTrue(done.getAsBoolean());
	}

	private static ListView openWithList() throws InterruptedException {
		final ExitActivity exit = Robolectric.setupActivity(ExitActivity.class);
		// listView may still be null right after setup, so the helper polls for it.
		await(() -> exit.listView != null);
		return exit.listView;
	}

	@Test
	public void launcherBackAsksAndYesClosesBoth() {
		ActivityController<SetWallpaperActivity> launcher = Robolectric.buildActivity(SetWallpaperActivity.class).setup();
		launcher.get().onBackPressed();
		// Pops the intent the launcher started, so the exit screen below is built as the launcher
		// opened it.
		Intent next = shadowOf(launcher.get()).getNextStartedActivity();
		assertEquals(ExitActivity.class.getName(), next.getComponent().getClassName());

		ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, next).setup().get();
		exit.onBackPressed();
		assertFalse(exit.isFinishing());
		exit.btnYes.performClick();
		// Runs queued main-thread work so the close broadcast reaches the launcher's receiver
		// before the checks.
		ShadowLooper.idleMainLooper();
		assertTrue(exit.isFinishing());
		assertTrue(launcher.get().isFinishing());
	}

	@Test
	public void noClosesOnlyTheQuestion() {
		SetWallpaperActivity launcher = Robolectric.setupActivity(SetWallpaperActivity.class);
		ExitActivity exit = Robolectric.setupActivity(ExitActivity.class);
		exit.btnNo.performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(exit.isFinishing());
		// The launcher registered before the tap stays open, so No closes only the exit screen.
		assertFalse(launcher.isFinishing());
	}

	@Test
	public void fetchesAndShowsPromotedAppsOnce() throws Exception {
		ListView list = openWithList();
		// Three rows: AdService sends each apps.tsv line except comments, short lines and the
		// asking app's own package.
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Blue Notes", ((TextView) row.findViewById(R.id.appname)).getText().toString());
		assertEquals("Quick notes that sync nowhere", ((TextView) row.findViewById(R.id.appdescription)).getText().toString());
		// The rating image is there as soon as the row is built, but the icon comes later from
		// AdService's icons path, hence the wait.
		assertNotNull(((ImageView) row.findViewById(R.id.apprating)).getDrawable());
		final ImageView icon = row.findViewById(R.id.appicon);
		await(() -> icon.getDrawable() != null);

		// A second exit screen reuses the shared list: the same three rows, and still one
		// getadexit request.
		assertEquals(3, openWithList().getAdapter().getCount());
		assertEquals(1, server.exitRequests());
	}

	@Test
	public void tapAsksThenCountsAndOpensStore() throws Exception {
		ListView list = openWithList();
		// Position 1 is the second row, Red Clock; the tap first asks for confirmation.
		list.performItemClick(null, 1, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to open Red Clock in Play Store?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		list.performItemClick(null, 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Uri.parse("market://details?id=com.example.redclock"), store.getData());
		// The click report finishes later, so the count is awaited; Blue Notes staying at 0 shows
		// that only the tapped app is counted.
		await(() -> server.clicks("com.example.redclock") == 1);
		assertEquals(0, server.clicks("com.example.bluenotes"));
	}

	@Test
	public void withoutMarketAppOpensStoreWebPage() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.bluenotes"));
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
		openWithList().performItemClick(null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(web.getData(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
	}

	@Test
	public void withoutServerTheListStaysEmptyAndTheQuestionWorks() throws Exception {
		// Stopped before the screen opens, so its fetch cannot connect.
		server.stop();
		ExitActivity exit = Robolectric.setupActivity(ExitActivity.class);
		// Gives the failing request real time to end, then runs its results on the main looper.
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		assertTrue(AdData.getArrAdDataExit().isEmpty());
		exit.btnNo.performClick();
		assertTrue(exit.isFinishing());
	}
}
