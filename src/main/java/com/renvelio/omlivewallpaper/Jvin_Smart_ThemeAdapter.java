/*
 * Adapter that shows one thumbnail per drawable id, marks the row whose position equals the stored
 * "scene" preference, and writes the tapped position back to that preference, which the wallpaper
 * renderer reads to choose its skybox images.
 */
package com.renvelio.omlivewallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class Jvin_Smart_ThemeAdapter extends BaseAdapter {
	int[] data;
	int width = 0;
	String bucket, id;
	private final Context mContext;
	private LayoutInflater inflater;
	SharedPreferences prefs;
	int height;

	public Jvin_Smart_ThemeAdapter(Context c, int[] images) {
		mContext = c;
		inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		data = images;
		prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		DisplayMetrics displayMetrics = mContext.getResources()
				.getDisplayMetrics();
		int screen_width = displayMetrics.widthPixels;
		// A tile is one sixth of the screen width and 20 px shorter than that; for example, a 1080
		// px screen gives 180×160.
		width = screen_width / 6;
		height = width - 20;
	}

	@Override
	public int getCount() {
		return data.length;
	}

	@Override
	public Object getItem(int position) {
		return data[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Rows are inflated only when no recycled view is offered; the holder caches both image
		// views for reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.jvin_smart_img_raw, null);
			holder = new ViewHolder();
			holder.ivThumb = convertView.findViewById(R.id.ivpip_tiny);
			holder.ivMarker = convertView.findViewById(R.id.iv_download);
			holder.ivThumb.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.ivMarker.setScaleType(ImageView.ScaleType.FIT_XY);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The preference holds the position as a decimal string, so the stored value "3" shows the
		// marker on item 3 only; any other row hides its marker.
		String bgOption = prefs.getString("scene", "0");
		if (bgOption.equalsIgnoreCase(position + "")) {
			holder.ivMarker.setVisibility(View.VISIBLE);
		} else {
			holder.ivMarker.setVisibility(View.GONE);
		}

		holder.ivThumb.setLayoutParams(new LinearLayout.LayoutParams(width,height));
		holder.ivMarker.setLayoutParams(new FrameLayout.LayoutParams(width,height));

		// Each bind sets size and image again, because a recycled row may come from another
		// position.
		holder.ivThumb.setBackgroundResource(data[position]);

		holder.ivThumb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the chooser activity's static bgChange view before saving the choice.
				Jvin_Smart_ChangeBgActivity.bgChange.setVisibility(View.GONE);
				// Stores the tapped position as a string; the marker of any other row is
				// recomputed only when that row is bound again.
				prefs.edit().putString("scene", position + "").apply();
			}
		});
		return convertView;
	}

	private class ViewHolder {
		ImageView ivThumb;
		ImageView ivMarker;
	}

}
