/*
 * Walks the screens in the order a user would: tap to start, home, the projector list, the third
 * projector's show screen, then back from home to the exit screen. Each screen passes through
 * show, which lets pending work settle, prints every visible text and saves a PNG of the window
 * under target.
 */
package com.ixdevo.videoprojector;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import promo.PromoServer;

/**
 * Starts the app as a phone would, against the promo stand-in: prints what each screen shows and
 * draws it to target/NAME.png. Run only when named: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		PromoServer server = new PromoServer();
		AppHelper.home_static_url = server.base + "homestatic.php";
		AppHelper.top_app_url = server.base + "hometopapp.php";

		Activity tap = show(Robolectric.setupActivity(TapToStartActivity.class), "tap_to_start");
		tap.findViewById(R.id.tap_to_start_txt).performClick();
		// Each next screen is built from the intent the previous one started, so the walk follows
		// the app's own navigation.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(tap).getNextStartedActivity()).setup().get();
		show(home, "home");

		home.findViewById(R.id.home_btn_start).performClick();
		Activity list = show(Robolectric.buildActivity(ProjectorListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get(), "projector_list");
		GridView grid = (GridView) list.findViewById(R.id.project_list_gridview);
		// Position 2 selects the third projector before the show screen is built.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		show(Robolectric.buildActivity(ProjectorShowActivity.class, shadowOf(list).getNextStartedActivity()).setup().get(), "projector_show");

		// Back goes to home, not the show screen, because home is the screen expected to start the
		// exit list.
		home.onBackPressed();
		show(Robolectric.buildActivity(com.ixdevo.videoprojector.exit.ExitListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get(), "exit");
		server.stop();
	}

	Activity show(Activity activity, String name) throws Exception {
		// Sixty rounds of idle plus 50 ms sleep, about three seconds, give fetches running on
		// other threads time to post their results.
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		System.out.println("== " + name);
		print(activity.getWindow().getDecorView());
		View root = activity.getWindow().getDecorView();
		// A window never laid out has zero width or height, which createBitmap rejects.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return activity;
	}

	void print(View view) {
		// A hidden or gone view is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
