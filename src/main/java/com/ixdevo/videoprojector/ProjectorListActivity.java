/*
 * Shows a grid of eight projector images and leads to ProjectorShowActivity, with AdMob ads around
 * that step. On creation it loads a banner and an interstitial, then binds the drawable array to
 * GridviewAdapter. A tap records the position in AppHelper.selected_projector_position and then
 * either shows the loaded interstitial, whose close callback opens the next screen, or opens that
 * screen directly.
 */
package com.ixdevo.videoprojector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ProjectorListActivity extends Activity {

	int[] listTheater;
	TextView txt_header;
	
	GridviewAdapter projector_adapter;
	GridView projector_grid;
	
	Typeface type_face;
	
	AdView admob_banner_view;
	AdRequest banner_adRequest;
	
	InterstitialAd admob_interstitial;
	AdRequest interstial_adRequest;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setview();
	}

	private void setview() {
		setContentView(R.layout.activity_project_list);
		
		type_face = Typeface.createFromAsset(getApplicationContext().getAssets(),AppHelper.app_font_path);
		
		LoadAd();
		prepareList();
		
		txt_header=(TextView)findViewById(R.id.project_list_txt_header);
		txt_header.setTypeface(type_face);
		
		projector_adapter = new GridviewAdapter(ProjectorListActivity.this,listTheater);
		projector_grid = (GridView)findViewById(R.id.project_list_gridview);
		projector_grid.setAdapter(projector_adapter);
		projector_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				
				// Must be set before LoadClickAd, since that call may start the next screen
				// immediately.
				AppHelper.selected_projector_position=position;
				LoadClickAd();
				
			}
		});
		
	}
	
	protected void ShowVideoScreen() {
		Intent i = new Intent(ProjectorListActivity.this,ProjectorShowActivity.class);
		startActivity(i);
	}
	
	private void prepareList(){
		// The grid follows this array's order: position 0 is i1 and position 7 is i8, the index
		// stored on tap.
		listTheater = new int[] {R.drawable.i1, R.drawable.i2, R.drawable.i3,
				R.drawable.i4, R.drawable.i5, R.drawable.i6,R.drawable.i7,R.drawable.i8
				};
	}
	
	/**
	 * An exception during setup is only printed. If it happens before the interstitial is created,
	 * the field stays null, and LoadClickAd then navigates without an ad.
	 */
	private void LoadAd(){
		try {
			
			admob_banner_view=(AdView)findViewById(R.id.banner_ad);
			banner_adRequest=new AdRequest.Builder().build();
			admob_banner_view.loadAd(banner_adRequest);
			
			admob_interstitial=new InterstitialAd(ProjectorListActivity.this);
			admob_interstitial.setAdUnitId(AppHelper.admob_interstial_ad_unit);
			
			interstial_adRequest=new AdRequest.Builder().build();
			admob_interstitial.loadAd(interstial_adRequest);
			
			admob_interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
				}
				@Override
				public void onAdFailedToLoad(int errorCode) {
				}
				// When an ad is shown, the projector screen opens only here, after the user
				// dismisses the interstitial.
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					ShowVideoScreen();
				}
			});
					
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A loaded ad is shown and navigation waits for onAdClosed. An ad that is not loaded, or a
	 * null interstitial, leads straight to the projector screen.
	 */
	private void LoadClickAd(){
		if(admob_interstitial!=null){
			if(admob_interstitial.isLoaded()){
				admob_interstitial.show();
			}else{
				ShowVideoScreen();
			}
		}else{
			ShowVideoScreen();
		}
	}
	

}
