/*
 * Robolectric tests for the home screen and for the exit screen that back leads to, run against a
 * local HTTP server that serves the promo responses. setUp points AppHelper's two promo URLs at
 * that server, clears the shared AdData list and makes async tasks run inline, so idling the main
 * looper after setup finishes every fetch before the assertions. Each test builds its own home
 * through startHome.
 */
package com.ixdevo.videoprojector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdevo.videoprojector.TapToStartActivity.AdData;
import com.ixdevo.videoprojector.exit.ExitListActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import promo.PromoServer;

/**
 * Home and the exit screen that back leads to, against the promo stand-in. The tasks run inline,
 * so each network step is done once the main looper idles.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/**
	 * The app's own package, which no fetched promo list may contain.
	 */
	static final String own_package = "com.ixdevo.videoprojector";
	PromoServer server;

	@Before
	public void setUp() throws Exception {
		server = new PromoServer();
		AppHelper.home_static_url = server.base + "homestatic.php";
		AppHelper.top_app_url = server.base + "hometopapp.php";
		// The list is static and outlives each test, so it is reset here to keep one test's fetch
		// from leaking into the next.
		AdData.setArrAdData(new ArrayList<AdData>());
		// With the inline executor each task's background work runs on the calling thread, so only
		// the posted results wait on the looper.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
	}

	@After
	public void tearDown() {
		// Frees the server's port after each test.
		server.stop();
	}

	HomeActivity startHome() {
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		// Delivers the results the tasks posted, so the grid and banner are filled before the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null network info is the offline case RatingClass.isOnline checks for.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	void assertBanner(HomeActivity home, int visibility) {
		// The banner counts as shown or hidden only when all three views have the expected
		// visibility.
		for (int id : new int[] {R.id.home_app_layout, R.id.home_topapp_layout, R.id.home_img_appicon}) {
			assertEquals(visibility, home.findViewById(id).getVisibility());
		}
	}

	@Test
	public void promoGridShowsTwoDifferentOtherApps() {
		HomeActivity home = startHome();
		// Three apps are fetched, yet the grid must show only two, and those two must differ.
		assertEquals(3, home.arrAdData.size());
		ListAdapter adapter = home.gridView.getAdapter();
		assertEquals(2, adapter.getCount());
		AdData first = (AdData) adapter.getItem(0), second = (AdData) adapter.getItem(1);
		assertFalse(first.getPackage_name().equals(second.getPackage_name()));
		for (AdData app : home.arrAdData) {
			assertFalse(own_package.equals(app.getPackage_name()));
		}
		// A freshly built cell's name label must match the item at the same position.
		assertEquals(first.getApp_name(), text(adapter.getView(0, null, home.gridView), R.id.appname));
	}

	@Test
	public void promoBodyNotJsonShowsNothing() {
		// A PNG body where JSON is expected must leave the static-link area gone and no grid
		// created.
		AppHelper.home_static_url = server.base + "icon1.png";
		HomeActivity home = startHome();
		assertEquals(View.GONE, home.findViewById(R.id.staticlink_lay).getVisibility());
		assertNull(home.gridView);
	}

	@Test
	public void storeDialogYesOpensMarketAndNoCloses() {
		HomeActivity home = startHome();
		AdData app = (AdData) home.gridView.getAdapter().getItem(1);
		// Position 1 picks the second grid item; the expected dialog texts are built from that
		// item's name.
		home.gridView.performItemClick(null, 1, 1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(app.getApp_name(), text(dialog.getWindow().getDecorView(), R.id.dialog_clear_txt_header));
		assertEquals("Are you sure you want to open " + app.getApp_name() + " in Play Store?",
				text(dialog.getWindow().getDecorView(), R.id.dialog_clear_txt_message));
		dialog.findViewById(R.id.dialog_clear_btn_yes).performClick();
		assertFalse(dialog.isShowing());
		Intent market = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// Yes must close the dialog and start a market details link for that item's package.
		assertEquals("market://details?id=" + app.getPackage_name(), market.getDataString());

		home.gridView.performItemClick(null, 1, 1);
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_clear_btn_no).performClick();
		assertFalse(dialog.isShowing());
		// The earlier intent was already taken by getNextStartedActivity, so null here means No
		// started nothing new.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void topAppBannerShowsAndOpensTheAppsPage() {
		HomeActivity home = startHome();
		assertEquals(3, home.array_home_header_app.size());
		for (HomeHeaderAppClass app : home.array_home_header_app) {
			assertFalse(own_package.equals(app.app_pakage_name));
		}
		assertBanner(home, View.VISIBLE);
		home.findViewById(R.id.home_topapp_layout).performClick();
		Intent page = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// The banner tap must open AppHelper.rate_url plus the package home holds in app_pakage.
		assertEquals(AppHelper.rate_url + home.app_pakage, page.getDataString());
	}

	@Test
	public void topAppBannerHiddenWithBlankIconBadBodyOrOffline() {
		// This response parses to one app, yet the banner must stay hidden.
		AppHelper.top_app_url = server.base + "noicon.json";
		HomeActivity home = startHome();
		assertEquals(1, home.array_home_header_app.size());
		assertBanner(home, View.GONE);

		// A non-JSON body must hide the banner as well.
		AppHelper.top_app_url = server.base + "icon1.png";
		assertBanner(startHome(), View.GONE);

		// Offline, home must create neither fetch task, so both task fields stay null.
		goOffline();
		home = startHome();
		assertNull(home.static_ad_task);
		assertNull(home.get_market_app_task);
		assertBanner(home, View.GONE);
	}

	@Test
	public void rateOpensThisAppsPage() {
		HomeActivity home = startHome();
		home.findViewById(R.id.home_btn_rate).performClick();
		Intent page = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(AppHelper.rate_url + own_package, page.getDataString());
	}

	@Test
	public void startOpensTheProjectorList() {
		HomeActivity home = startHome();
		home.findViewById(R.id.home_btn_start).performClick();
		assertEquals(ProjectorListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	ExitListActivity backToExit(HomeActivity home) {
		home.onBackPressed();
		// Back must finish home and start the exit screen; the exit activity is then built from
		// that same intent.
		assertTrue(home.isFinishing());
		Intent exit = shadowOf(home).getNextStartedActivity();
		assertEquals(ExitListActivity.class.getName(), exit.getComponent().getClassName());
		return Robolectric.buildActivity(ExitListActivity.class, exit).setup().get();
	}

	@Test
	public void exitScreenListsTheFetchedAppsAndOpensTheirPages() {
		ExitListActivity exit = backToExit(startHome());
		ListView list = (ListView) exit.findViewById(R.id.exit_list_listview);
		ArrayList<Object> names = new ArrayList<Object>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(list.getAdapter().getItem(i));
		}
		// Names must appear in the order fetched, and tapping row 1 must open the second app's
		// page.
		assertEquals(Arrays.asList("Photo Frames", "Night Clock", "Color Torch"), names);
		list.performItemClick(null, 1, 1);
		assertEquals(AppHelper.rate_url + "com.example.nightclock", shadowOf(exit).getNextStartedActivity().getDataString());
		exit.findViewById(R.id.exit_list_btn_exit).performClick();
		assertTrue(exit.isFinishing());
	}

	@Test
	public void exitScreenOpensEmptyWhenNothingWasFetched() {
		goOffline();
		ExitListActivity exit = backToExit(startHome());
		// With nothing fetched, the shared list stays as setUp left it, empty, so the list has no
		// rows but the exit button still shows.
		assertEquals(0, ((ListView) exit.findViewById(R.id.exit_list_listview)).getAdapter().getCount());
		assertEquals(View.VISIBLE, exit.findViewById(R.id.exit_list_btn_exit).getVisibility());
	}
}
