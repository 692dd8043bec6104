package com.renvelio.omlivewallpaper;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;

/**
 * Switches the effects and the rotation, and chooses the scene.
 */
public class Jvin_Smart_ChangeBgActivity extends Activity {

	/**
	 * The scene chooser panel; the theme adapter hides it when a scene is tapped.
	 */
	public static View bgChange;

	/**
	 * PreferenceManager is deprecated.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jvin_smart_change_bg);
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// Each checkbox's tag is the preference that it shows and saves, and its checked state in
		// the layout is that preference's default.
		ViewGroup effects = findViewById(R.id.effects);
		// Every child of effects must be a CheckBox whose tag is a String, or the casts throw.
		for (int i = 0; i < effects.getChildCount(); i++) {
			CheckBox box = (CheckBox) effects.getChildAt(i);
			final String key = (String) box.getTag();
			box.setChecked(prefs.getBoolean(key, box.isChecked()));
			box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// apply saves without blocking the click.
					prefs.edit().putBoolean(key, isChecked).apply();
				}
			});
		}

		// Static, so the panel of the activity created last is the one the adapter hides.
		bgChange = findViewById(R.id.bg_change);
		// The thumbnails are the renderer's bg_image.
		final Jvin_Smart_ThemeAdapter adapter = new Jvin_Smart_ThemeAdapter(this,
				Jvin_Smart_ParticlesRenderer.bg_image);
		((GridView) findViewById(R.id.grid)).setAdapter(adapter);
		findViewById(R.id.change_bg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rebinds the thumbnails so that the marker stands on the scene saved last.
				adapter.notifyDataSetChanged();
				bgChange.setVisibility(View.VISIBLE);
			}
		});
	}

}
