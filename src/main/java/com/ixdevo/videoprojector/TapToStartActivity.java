/*
 * Splash screen: tapping its text starts home and finishes the splash, so back from home does not
 * return here. It also holds the promo app record, whose static list home fills and the exit
 * screen reads.
 */
package com.ixdevo.videoprojector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

public class TapToStartActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tap_to_start);

		findViewById(R.id.tap_to_start_txt).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(TapToStartActivity.this, HomeActivity.class));
				finish();
			}
		});
	}

	/**
	 * One promo app; the list that home publishes with setArrAdData is what the exit screen shows.
	 */
	public static class AdData {

		/**
		 * Starts empty rather than null, so a reader that runs before any list is published
		 * iterates nothing.
		 */
		public static ArrayList<AdData> arrAdData = new ArrayList<AdData>();

		String app_name, package_name, app_icon;

		public static void setArrAdData(ArrayList<AdData> arr) {
			// Replaces the reference, not the contents, so code still holding the old list keeps
			// seeing it.
			arrAdData = arr;
		}

		public String getApp_name() {
			return app_name;
		}

		public void setApp_name(String app_name) {
			this.app_name = app_name;
		}

		public String getPackage_name() {
			return package_name;
		}

		public void setPackage_name(String package_name) {
			this.package_name = package_name;
		}

		public String getApp_icon() {
			return app_icon;
		}

		public void setApp_icon(String app_icon) {
			this.app_icon = app_icon;
		}
	}
}
