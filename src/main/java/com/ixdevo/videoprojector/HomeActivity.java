/*
 * Runs the home screen: a start button that opens the projector list, a rate button, a grid of up
 * to two promoted apps and a pulsing top-app banner. When RatingClass reports the device online,
 * StaticAdTask fetches promoted apps in the background, picks up to two at random and sends
 * message 0 to data_handler. Handling message 0 on the main thread fills the grid and only then
 * starts GetMarketAppTask, so the two requests run one after the other. That task gathers top-app
 * entries and sends message 1, which shows one at random in the banner. Back press leaves for the
 * exit list screen.
 */
package com.ixdevo.videoprojector;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.videoprojector.exit.ExitListActivity;
import com.ixdevo.videoprojector.exit.RestClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends Activity {

	ImageView btn_start;
	ImageView btn_rate;
	ImageView name;
	TextView txt_start,txt_rateus;
	RelativeLayout rel_start,rel_rateus;
	String TAG="HomeActivity ::";

	// Request to get Data For Top App
	GetMarketAppTask get_market_app_task;
	/**
	 * response_string holds the raw static-ad reply from getAdData. The other three are copied
	 * from the top-app entry chosen when message 1 arrives, and app_pakage stays null before that.
	 */
	String response_string,app_name,app_icon_url,app_pakage;
	/**
	 * This app's own package, used in the background to drop self-references from the top-app
	 * list.
	 */
	String app_pakage_name;
	/**
	 * Filled by GetMarketAppTask on a background thread, cleared at the start of each run, and
	 * read by data_handler after message 1.
	 */
	ArrayList<HomeHeaderAppClass> array_home_header_app =new ArrayList<HomeHeaderAppClass>();
	HomeHeaderAppClass home_header_app_data;
	RelativeLayout rel_app_layout,rel_topapp;
	ImageView img_top_app;
		
	
	/**
	 * Roboto typeface loaded in setview and applied to each promo grid label.
	 */
	Typeface font_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setview();
	}

	private void setview() {
		setContentView(R.layout.activity_home);
		font_type = Typeface.createFromAsset(getAssets(),
				AppHelper.roboto_font_path);
		
		// The image loader is a process-wide singleton and must be initialised before any
		// displayImage call in the grid or the banner.
		image_loader.init(ImageLoaderConfiguration.createDefault(HomeActivity.this));
		// Options used only for the banner icon: the loading drawable shows while loading, for
		// empty URIs and on failure, with memory and disk caching and RGB_565 bitmaps.
		image_loader_options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.exit_sample_loading).showImageForEmptyUri(R.drawable.exit_sample_loading)
				.showImageOnFail(R.drawable.exit_sample_loading).cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		// Must run before StaticAdTask starts, because the message 0 and message 1 handlers use
		// the banner view fields it looks up.
		setupActionbar();
		// Offline, no request runs, so neither message arrives: the banner stays hidden and no
		// promo grid is added.
		if (RatingClass.isOnline(HomeActivity.this)) {
			static_ad_task = new StaticAdTask();
			static_ad_task.execute();
		}
		
		btn_start = (ImageView) findViewById(R.id.home_btn_start);
		btn_rate = (ImageView) findViewById(R.id.home_btn_rate);

		btn_start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Plays the push animation on the tapped view, then opens the list at once without
				// waiting for the animation to end.
				Animation myAnim = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.push);
	            v.startAnimation(myAnim);
				ProjectorListScreen();
			}
		});
		
		btn_rate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Animation myAnim = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.push);
	            v.startAnimation(myAnim);
				RatingClass.RateApp(HomeActivity.this);
			}
		});

		
	}
	
	protected void ProjectorListScreen() {
		Intent in=new Intent(HomeActivity.this,ProjectorListActivity.class);
		startActivity(in);
	}

	/*
	 * Sets up the top app banner: hidden until data arrives, with a pulsing icon that opens the store page
	 */
	private void setupActionbar() {

		rel_app_layout = (RelativeLayout) findViewById(R.id.home_app_layout);
		rel_topapp=(RelativeLayout)findViewById(R.id.home_topapp_layout);
		img_top_app=(ImageView)findViewById(R.id.home_img_appicon);
		
		rel_app_layout.setVisibility(View.GONE);
		rel_topapp.setVisibility(View.GONE);
		img_top_app.setVisibility(View.GONE);
		
		// Scales from 100% to 90% around the view centre. The setters below act on this same
		// object, giving a 600 ms shrink and reverse that repeats without end.
		Animation scaleAnimation=new ScaleAnimation(1.0f, 0.9f,1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		img_top_app.startAnimation(scaleAnimation);
		
		scaleAnimation.setDuration(600);
		scaleAnimation.setInterpolator(new LinearInterpolator());
		scaleAnimation.setRepeatCount(Animation.INFINITE);
		scaleAnimation.setRepeatMode(Animation.REVERSE);
		rel_topapp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Needs the package chosen in message 1. The store link is AppHelper.rate_url with
				// the trimmed package appended.
				if(app_pakage.length()>0){
					String str_app_link=AppHelper.rate_url+app_pakage.trim();
					RatingClass.GoToApp(HomeActivity.this, str_app_link);
				}
				
			}
		});
		
	}
	
	/**
	 * Runs the top-app request. doInBackground fills array_home_header_app and reports through
	 * data_handler instead of returning a result, so onPostExecute does nothing.
	 */
	public class GetMarketAppTask extends AsyncTask<String, Void, String> {
		protected void onPreExecute() {
			// Read here, before doInBackground runs, so the filter in the loop has it.
			app_pakage_name=getApplicationContext().getPackageName().trim();
		}

		public String doInBackground(String... args) {
			try {
				
				array_home_header_app.clear();
				RestClient service_client=new RestClient(AppHelper.top_app_url);

				// The reply is parsed as a JSON object whose "data" array holds app_name,
				// package_name and app_icon entries.
				service_client.execute(0);
				String responseString = service_client.getResponse();
				Log.e(TAG, responseString);
				JSONObject object=null;
				try {
					object=new JSONObject(responseString);
				} catch (Exception e) {
					Log.e("JSON", e.toString());
				}
				if (object == null) {
					data_handler.sendMessage(data_handler.obtainMessage(99));
				}

				JSONArray array = object.optJSONArray("data");
				if(array==null){
					data_handler.sendMessage(data_handler.obtainMessage(99));
				}

				for (int i = 0; i < array.length(); i++) {
					JSONObject app_object=array.optJSONObject(i);
					home_header_app_data=new HomeHeaderAppClass();

					// optString yields an empty string for a missing key. An entry without
					// app_icon is therefore kept, but it hides the banner if it is the one chosen.
					String strappname=app_object.optString("app_name");
					String strpakagename=app_object.optString("package_name");
					String str_app_icon=app_object.optString("app_icon");

					// Entries naming this app's own package are dropped. For example, if one of
					// three entries is this app, the list ends with two.
					if (!app_pakage_name.equals(strpakagename)) {

						home_header_app_data.app_name=strappname;
						home_header_app_data.app_pakage_name =strpakagename;
						home_header_app_data.app_icon_url =str_app_icon;
						array_home_header_app.add(home_header_app_data);
					}
				}
				// Sent after the loop even when every entry was filtered out; the handler then
				// hides the banner because the list is empty.
				data_handler.sendMessage(data_handler.obtainMessage(1));

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(String result) {
		}
	}
	
	/**
	 * Created as a field, so it is bound to the main thread's looper. Both tasks post to it from
	 * background threads, and all view changes happen here. Message 99 falls to default and does
	 * nothing.
	 */
	private Handler data_handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent by StaticAdTask whenever it finishes without an exception, whether or not any
			// ads were found.
			case 0:
				if(arraydata.size()>0){
					showAd(arraydata);
				}
				
				// The top-app request is chained here so it starts only after the static-ad task.
				// When offline, the banner views are hidden again.
				if(RatingClass.isOnline(HomeActivity.this)){
					get_market_app_task = new GetMarketAppTask();
					get_market_app_task.execute();
				}else{
					rel_app_layout.setVisibility(View.GONE);
					rel_topapp.setVisibility(View.GONE);
					img_top_app.setVisibility(View.GONE);
				}
				break;
			case 1:
				
				if(array_home_header_app.size()>0){
					int min=0;
					int max=array_home_header_app.size()-1;
					Random randomGenerator=new Random();
					// With min 0 this is nextInt(size). For 3 entries, max is 2 and the index is
					// 0, 1 or 2 with equal chance.
					int random_number = randomGenerator.nextInt(max - min + 1) + min;
					Log.e("Random No ::", String.valueOf(random_number));
					
					app_name=array_home_header_app.get(random_number).app_name.trim();
					app_pakage=array_home_header_app.get(random_number).app_pakage_name.trim();
					app_icon_url=array_home_header_app.get(random_number).app_icon_url.trim();
					
					// A blank icon URL hides the banner even though an app was chosen, since there
					// is nothing to show.
					if(app_icon_url.length()>0){
						rel_app_layout.setVisibility(View.VISIBLE);
						rel_topapp.setVisibility(View.VISIBLE);
						img_top_app.setVisibility(View.VISIBLE);
						image_loader.displayImage(app_icon_url, img_top_app, image_loader_options);
					}else{
						rel_app_layout.setVisibility(View.GONE);
						rel_topapp.setVisibility(View.GONE);
						img_top_app.setVisibility(View.GONE);
					}
				}else{
					rel_app_layout.setVisibility(View.GONE);
					rel_topapp.setVisibility(View.GONE);
					img_top_app.setVisibility(View.GONE);
				}
				
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Called only from message 0 with a non-empty list. It makes the container visible, adds the
	 * inflated grid layout to it and binds the picked ads.
	 */
	private void showAd(ArrayList<TapToStartActivity.AdData> arr) {
		if(arr.size() > 0){
			RelativeLayout rel_lay=(RelativeLayout) findViewById(R.id.staticlink_lay);
			rel_lay.setVisibility(RelativeLayout.VISIBLE);
			LayoutInflater inflate=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout=inflate.inflate(R.layout.applink_layout, null);
			rel_lay.addView(layout);
			gridView = (GridView)layout.findViewById(R.id.gridView1);
			GridViewAdapter gridAdpter=new GridViewAdapter(this,R.layout.applink_listitem, arr);
			gridView.setAdapter(gridAdpter);

			// Takes the tapped ad's trimmed name and package and asks for confirmation before
			// leaving for the store.
			gridView.setOnItemClickListener(new GridView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id){

					String str_appname = arr.get(position).getApp_name().trim();
					String strpakagename = arr.get(position).getPackage_name().trim();
					GotoAppStoreDialog(str_appname,strpakagename);
				}
			});
		}
	}

	GridView gridView;

	/**
	 * Binds each AdData to an applink_listitem row: the icon goes through the shared image loader
	 * without the banner options, and the name is set in font_type.
	 */
	private class GridViewAdapter extends ArrayAdapter<TapToStartActivity.AdData> {

		Context context;
		int layoutResourceId;
		ArrayList<TapToStartActivity.AdData> data = new ArrayList<TapToStartActivity.AdData>();

		public GridViewAdapter(Context mcontext, int layoutResourceId,ArrayList<TapToStartActivity.AdData> items) {

			super(mcontext, layoutResourceId, items);

			this.layoutResourceId = layoutResourceId;
			this.context = mcontext;
			this.data = items;

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View row = convertView;
			// Inflates a new row only when no recycled view is given, storing its views in a
			// RecordHolder tag so reused rows skip findViewById.
			if (row == null) {

				LayoutInflater inflater = ((Activity) context).getLayoutInflater();
				row = inflater.inflate(layoutResourceId, parent, false);
				record_holder = new RecordHolder();

				record_holder.appIcon = (ImageView) row.findViewById(R.id.appicon);
				record_holder.appName = (TextView) row.findViewById(R.id.appname);

				row.setTag(record_holder);
			}

			// Reads the holder back for both new and recycled rows. record_holder is an activity
			// field overwritten on every call, so it only refers to the row being bound.
			record_holder = (RecordHolder) row.getTag();

			TapToStartActivity.AdData adData = data.get(position);
			image_loader.displayImage(adData.getApp_icon(), record_holder.appIcon);

			record_holder.appName.setTypeface(font_type);
			record_holder.appName.setText(adData.getApp_name());

			return row;
		}
	}

	static class RecordHolder {
		ImageView appIcon;
		TextView appName;
	}

	StaticAdTask static_ad_task;

	/**
	 * Runs getAdData and the random pick off the main thread and reports only through
	 * data_handler; its return value is unused.
	 */
	private class StaticAdTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public String doInBackground(String... arg0) {
			try {
				// getAdData appends to arrAdData and handles network and JSON errors itself, so an
				// empty list here means no usable ads.
				getAdData();
				if(arrAdData.size()>0){
					Random rand = new Random();
					// Replaces arraydata with a new list before the handler reads it, so message 0
					// sees only this run's picks.
					arraydata = new ArrayList<TapToStartActivity.AdData>(2);
					random = new ArrayList<Integer>(2);
					// Pick up to two distinct ads at random
					int count = Math.min(2, arrAdData.size());
					// i advances only on an unseen index, so repeats are redrawn. With 5 ads,
					// draws of 3, 3 and 1 yield indices 3 and 1. With one ad, count is 1 and index
					// 0 is taken at once.
					for(int i=0;i<count;){
						int n = rand.nextInt(arrAdData.size() );
						if(!random.contains(n)){
							random.add(n);
							arraydata.add(arrAdData.get(n));
							i++;
						}
					}
				}
				data_handler.sendMessage(data_handler.obtainMessage(0));
			} catch (Exception e) {

				// Any exception reaching here reports 99, which the handler ignores, so neither
				// the grid nor the top-app request follows.
				data_handler.sendMessage(data_handler.obtainMessage(99));
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
		}
	}

	Dialog ad_conform_dialog;
	Button btn_ad_yes,btn_ad_no;
	TextView txt_ad_header,txt_ad_message;
	String ad_header,ad_message;

	/**
	 * Builds a fresh title-less confirmation dialog for each tap. Yes opens the app's store page
	 * through the market scheme, falling back to the web page when no activity handles it, and
	 * both buttons dismiss the dialog.
	 */
	public void GotoAppStoreDialog(String str_appname,String pakageName) {
		ad_conform_dialog = new Dialog(HomeActivity.this,R.style.TransparentBackground);
		ad_conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ad_conform_dialog.setContentView(R.layout.dialog_conform_playstore);
		btn_ad_yes = (Button) ad_conform_dialog.findViewById(R.id.dialog_clear_btn_yes);
		btn_ad_no = (Button) ad_conform_dialog.findViewById(R.id.dialog_clear_btn_no);
		txt_ad_header = (TextView) ad_conform_dialog.findViewById(R.id.dialog_clear_txt_header);
		txt_ad_message = (TextView) ad_conform_dialog.findViewById(R.id.dialog_clear_txt_message);

		// This local typeface shadows the font_type field; both load the same Roboto asset.
		Typeface font_type = Typeface.createFromAsset(getAssets(),AppHelper.roboto_font_path);
		btn_ad_yes.setTypeface(font_type);
		btn_ad_no.setTypeface(font_type);
		txt_ad_header.setTypeface(font_type);
		txt_ad_message.setTypeface(font_type);

		ad_header = str_appname;
		ad_message = "Are you sure you want to open "+ str_appname + " in Play Store?";
		txt_ad_header.setText(ad_header);
		txt_ad_message.setText(ad_message);

		btn_ad_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ pakageName)));
					ad_conform_dialog.dismiss();
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pakageName)));
					ad_conform_dialog.dismiss();
				}
			}
		});

		btn_ad_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ad_conform_dialog.dismiss();

			}
		});

		ad_conform_dialog.show();
	}

	/**
	 * Every promoted app from getAdData that passed the self-filter; it is also handed to AdData's
	 * static setter.
	 */
	ArrayList<TapToStartActivity.AdData> arrAdData = new ArrayList<TapToStartActivity.AdData>();
	String pakage_name;
	
	/**
	 * The up to two random picks shown in the grid.
	 */
	ArrayList<TapToStartActivity.AdData> arraydata = new ArrayList<TapToStartActivity.AdData>();
	/**
	 * Indices already drawn from arrAdData, used to keep the picks distinct.
	 */
	ArrayList<Integer> random ;

	protected ImageLoader image_loader = ImageLoader.getInstance();

	DisplayImageOptions image_loader_options;
	RecordHolder record_holder;
	/**
	 * Posts this app's package name as the form field "packagename" to the static-ad URL and
	 * parses the reply's "data" array into arrAdData. getJSONArray and getString throw on a
	 * missing key, so the multi-catch ends parsing early while keeping entries already added. The
	 * connection manager is shut down in every case, including the early return.
	 */
	@SuppressLint("NewApi")
	private void getAdData() {
		DefaultHttpClient httpClient = new DefaultHttpClient();

		// Relaxes the StrictMode thread policy for the calling thread so the blocking request is
		// not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		HttpPost httpPost = new HttpPost(AppHelper.home_static_url);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("packagename",getPackageName()));

			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse response = null;
			try {
				response = httpClient.execute(httpPost);
				response_string = EntityUtils.toString(response.getEntity());
			} catch (Exception e) {
				// A failed request leaves no body to parse: no ads, and the top-app request still starts.
				return;
			}
			Log.i("Response : ", response_string);

			JSONObject jobt = new JSONObject(response_string);
			JSONArray jarr = jobt.getJSONArray("data");

			for (int i = 0; i < jarr.length(); i++) {
				JSONObject obtjects = jarr.getJSONObject(i);

				String appname = obtjects.getString("app_name");
				String app_package_name = obtjects.getString("package_name");
				String app_icon = obtjects.getString("app_icon");

				// Getting packge name of application to remove from the ad list
				pakage_name = getApplicationContext().getPackageName().trim();
				if(!app_package_name.equals(pakage_name)){
					TapToStartActivity.AdData addata = new TapToStartActivity.AdData();
					addata.setApp_name(appname);
					addata.setPackage_name(app_package_name);
					addata.setApp_icon(app_icon);
					arrAdData.add(addata);
					TapToStartActivity.AdData.setArrAdData(arrAdData);
				}

			}
		} catch (JSONException | IOException e) {
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
	
	/**
	 * Default back handling finishes this activity first; ExitScreen then opens the exit list and
	 * calls finish again.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ExitScreen();
	}
	
	private void ExitScreen() {
		Intent in=new Intent(HomeActivity.this,ExitListActivity.class);
		startActivity(in);
		finish();
	}

}
