/*
 * Static helpers that check connectivity and open store pages through an ACTION_VIEW intent;
 * RateApp builds its link from AppHelper.rate_url plus this app's package name and passes it to
 * GoToApp.
 */
package com.ixdevo.videoprojector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public class RatingClass {

	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net_info = cm.getActiveNetworkInfo();
		// No active network gives null, which counts as offline.
		return net_info != null && net_info.isConnected();
	}

	/**
	 * Opens this app's own store page.
	 */
	public static void RateApp(Activity activity) {
		GoToApp(activity, AppHelper.rate_url + activity.getPackageName());
	}

	public static void GoToApp(Activity activity, String link) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
	}
}
