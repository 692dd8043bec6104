/*
 * Settings entry point that opens the background-chooser activity and finishes itself at once,
 * without loading any preferences.
 */
package com.renvelio.omlivewallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

@SuppressWarnings("deprecation")
public class Jvin_Smart_SettingActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent i = new Intent(Jvin_Smart_SettingActivity.this, Jvin_Smart_ChangeBgActivity.class);
		startActivity(i);
		finish();
	}

}
