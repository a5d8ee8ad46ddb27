/*
 * Robolectric tests for the projector list: the grid must show the eight projector drawables in
 * order, with an AdView as the banner, and a tap must record its position in AppHelper and open
 * the show screen with the matching image.
 */
package com.ixdevo.videoprojector;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProjectorListActivityTest {

	@Test
	public void gridShowsTheEightProjectorsInOrder() {
		ProjectorListActivity list = Robolectric.setupActivity(ProjectorListActivity.class);
		GridView grid = (GridView) list.findViewById(R.id.project_list_gridview);
		int[] projectors = {R.drawable.i1, R.drawable.i2, R.drawable.i3, R.drawable.i4,
				R.drawable.i5, R.drawable.i6, R.drawable.i7, R.drawable.i8};
		assertEquals(projectors.length, grid.getAdapter().getCount());
		for (int i = 0; i < projectors.length; i++) {
			ImageView img = (ImageView) grid.getAdapter().getView(i, null, grid);
			// getCreatedFromResId recovers the resource each cell's drawable was loaded from, so
			// the order is checked id by id.
			assertEquals(projectors[i], shadowOf(img.getDrawable()).getCreatedFromResId());
		}
		assertEquals(AdView.class, list.findViewById(R.id.banner_ad).getClass());
	}

	@Test
	public void tapOpensTheShowScreenWithTheTappedProjector() {
		ProjectorListActivity list = Robolectric.setupActivity(ProjectorListActivity.class);
		GridView grid = (GridView) list.findViewById(R.id.project_list_gridview);
		// Taps position 2 with no view; the show screen must then display i3, the third drawable,
		// which shows both screens index the same order.
		grid.performItemClick(null, 2, 2);
		assertEquals(2, AppHelper.selected_projector_position);
		Intent show = shadowOf(list).getNextStartedActivity();
		assertEquals(ProjectorShowActivity.class.getName(), show.getComponent().getClassName());

		ProjectorShowActivity screen = Robolectric.buildActivity(ProjectorShowActivity.class, show).setup().get();
		ImageView img = (ImageView) screen.findViewById(R.id.projector_show_img);
		assertEquals(R.drawable.i3, shadowOf(img.getDrawable()).getCreatedFromResId());
	}
}
