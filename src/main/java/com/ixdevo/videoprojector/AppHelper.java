/*
 * App-wide static values: the projector index shared between screens, the interstitial ad unit,
 * font asset names, and the store and server URLs that the home screen and rating code use.
 */
package com.ixdevo.videoprojector;

import android.app.Application;

public class AppHelper extends Application {

	/**
	 * Starts at 0 and is set by ProjectorListActivity on each grid tap, before the projector
	 * screen opens.
	 */
	public static int selected_projector_position=0;
	public static String admob_interstial_ad_unit="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String roboto_font_path = "Roboto-Regular.ttf";
	public static String app_font_path = "CINZEL-REGULAR.OTF";
	public static String rate_url = "https://play.google.com/store/apps/details?id=";
	public static String more_url = "https://play.google.com/store/apps/developer?id=Example+Developer";
	public static String home_static_url="http://apps.example/ExampleDeveloper/homestatic.php";
	public static String top_app_url="http://apps.example/ExampleDeveloper/VideoProjector/hometopapp.php";
}
