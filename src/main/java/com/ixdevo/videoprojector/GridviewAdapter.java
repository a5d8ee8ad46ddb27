/*
 * Adapts an array of drawable resource ids to a grid of ImageViews, one cell per id in array
 * order; the position a grid reports for a tap indexes the same array, so callers can map it back
 * to its drawable.
 */
package com.ixdevo.videoprojector;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The projector grid: one image a drawable id, in the order given.
 */
public class GridviewAdapter extends BaseAdapter {

	Context context;
	int[] list_drawable;

	public GridviewAdapter(Context context, int[] list_drawable) {
		this.context = context;
		this.list_drawable = list_drawable;
	}

	@Override
	public int getCount() {
		return list_drawable.length;
	}

	@Override
	public Object getItem(int position) {
		return list_drawable[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled cell when the grid offers one; the cast assumes every recycled view
		// came from this adapter.
		ImageView img = convertView == null ? new ImageView(context) : (ImageView) convertView;
		img.setAdjustViewBounds(true);
		img.setImageResource(list_drawable[position]);
		return img;
	}
}
