/*
 * Shows one projector image chosen by the shared AppHelper.selected_projector_position, which the
 * list screen sets from the tapped grid position before starting this screen.
 */
package com.ixdevo.videoprojector;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

public class ProjectorShowActivity extends Activity {

	/**
	 * The same order as ProjectorListActivity's grid, so selected_projector_position picks the
	 * tapped projector.
	 */
	int[] listTheater = new int[] {R.drawable.i1, R.drawable.i2, R.drawable.i3,
			R.drawable.i4, R.drawable.i5, R.drawable.i6, R.drawable.i7, R.drawable.i8
			};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_projector_show);
		ImageView img_projector = (ImageView) findViewById(R.id.projector_show_img);
		// Only 0 to 7 are valid here; any other position throws, so it must come from the
		// eight-item list grid.
		img_projector.setImageResource(listTheater[AppHelper.selected_projector_position]);
	}
}
