/*
 * Exit screen: shows the names of the promo apps in AdData.arrAdData, opens a tapped app's store
 * page from AppHelper.rate_url plus its package name, and finishes on its exit button.
 */
package com.ixdevo.videoprojector.exit;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixdevo.videoprojector.AppHelper;
import com.ixdevo.videoprojector.R;
import com.ixdevo.videoprojector.RatingClass;
import com.ixdevo.videoprojector.TapToStartActivity;

import java.util.ArrayList;

/**
 * Lists the promo apps that home published; a tap opens that app's store page.
 */
public class ExitListActivity extends Activity {

	ArrayList<TapToStartActivity.AdData> arr_ad_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit_list);

		// Read once at creation, so a list published later is not shown until the screen is
		// created again.
		arr_ad_data = TapToStartActivity.AdData.arrAdData;
		ArrayList<String> app_names = new ArrayList<String>();
		for (TapToStartActivity.AdData ad_data : arr_ad_data) {
			app_names.add(ad_data.getApp_name());
		}

		ListView list_apps = (ListView) findViewById(R.id.exit_list_listview);
		list_apps.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, app_names));
		list_apps.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The rows were built in the same order as arr_ad_data, so the tapped position
				// indexes it directly; an empty list has no row to tap.
				RatingClass.GoToApp(ExitListActivity.this, AppHelper.rate_url + arr_ad_data.get(position).getPackage_name());
			}
		});

		findViewById(R.id.exit_list_btn_exit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
