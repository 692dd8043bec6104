package com.renvelio.omlivewallpaper;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Starts the app in its host, Robolectric: the launcher's preview and the wallpaper's engine each
 * draw a few frames with the preferences given as -D properties (scene, particle, snow, feather,
 * bubble, rotate), and print what their renderers made.
 */
@RunWith(RobolectricTestRunner.class)
public class Jvin_Smart_Start {

	@Test
	public void start() {
		SharedPreferences.Editor editor = Jvin_Smart_LiveWallpaperTest.prefs().edit();
		for (String key : new String[] { "particle", "snow", "feather", "bubble", "rotate" }) {
			// Only keys given with -D are written; Boolean.getBoolean is true only for "true" in
			// any case, so any other value stores false.
			if (System.getProperty(key) != null) {
				editor.putBoolean(key, Boolean.getBoolean(key));
			}
		}
		if (System.getProperty("scene") != null) {
			editor.putString("scene", System.getProperty("scene"));
		}
		editor.apply();
		System.out.println("preferences " + Jvin_Smart_LiveWallpaperTest.prefs().getAll());

		Jvin_Smart_ParticlesRenderer wallpaper = Jvin_Smart_LiveWallpaperTest.engine().renderer;
		Jvin_Smart_ParticlesRenderer preview = Robolectric
				.buildActivity(Jvin_Smart_ParticlesActivity.class).setup().get().renderer;
		for (Jvin_Smart_ParticlesRenderer renderer : new Jvin_Smart_ParticlesRenderer[] { preview, wallpaper }) {
			Jvin_Smart_LiveWallpaperTest.frames(renderer, 5);
			// skyboxTexture and mimages are static, so each line shows what both renderers have
			// left there so far; only the angle is per renderer.
			System.out.println((renderer == preview ? "preview" : "wallpaper")
					+ ": skybox texture " + Jvin_Smart_ParticlesRenderer.skyboxTexture
					+ ", god images " + Arrays.toString(Jvin_Smart_ParticlesRenderer.mimages)
					+ ", cylinders' angle after 5 frames " + renderer.getAngle());
		}
	}

}
