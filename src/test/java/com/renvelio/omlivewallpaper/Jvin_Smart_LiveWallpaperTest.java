/*
 * Runs the wallpaper engine, the preview activity, the settings entry and the scene chooser under
 * Robolectric. Renderers are driven by hand through a stub GL10, and their private fields are read
 * by reflection. Events queued to a GL thread arrive asynchronously, so those checks poll with
 * awaitField.
 */
package com.renvelio.omlivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import com.renvelio.objects.Jvin_Smart_Cylinder;
import com.renvelio.stubs.Jvin_Smart_GL10Stub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class Jvin_Smart_LiveWallpaperTest {

	@Test
	public void wallpaperEngineDrawsSavedSceneAndTakesOffsets() throws Exception {
		// The preferences are saved before the engine exists. With snow on, the test expects
		// particles only in the second system.
		prefs().edit().putString("scene", "11").putBoolean("snow", true).apply();
		Jvin_Smart_WallpaperService.Jvin_Smart_Engine engine = engine();
		// The offset reaches the renderer through queueEvent, so the next line polls for it.
		engine.onOffsetsChanged(0.5f, 0f, 0f, 0f, 0, 0);
		assertEquals(0.5f, awaitField(engine.renderer, "yRotation", 0.5f), 0f);

		frames(engine.renderer, 3);
		assertNotEquals(0, Jvin_Smart_ParticlesRenderer.skyboxTexture);
		// Each texture is read through the Cylinder class, because Cylinder2 only inherits the
		// field and getDeclaredField on its own class would not find it.
		for (String cylinder : new String[] { "jvin_Smart_Cylinder", "jvin_Smart_Cylinder2" }) {
			assertNotEquals(0, field(Jvin_Smart_Cylinder.class, field(engine.renderer, cylinder), "texture"));
		}
		// After three frames the test expects three particles in this system and none in the
		// first. The angle check traces 3 frames times 2 draws times 0.5, which gives -3 degrees.
		assertEquals(3, particles(engine.renderer, "jvin_Smart_ParticleSystem2"));
		assertEquals(0, particles(engine.renderer, "jvin_Smart_ParticleSystem"));
		// Each frame turns the cylinders by speed at each of their two draws.
		assertEquals(-6 * Jvin_Smart_ParticlesActivity.speed, engine.renderer.getAngle(), 1e-6f);
		// Stops the engine's GL thread so it does not outlive the test.
		engine.onDestroy();
	}

	@Test
	public void dragOnPreviewTurnsSkyboxHeldAtNinetyDegrees() throws Exception {
		Jvin_Smart_ParticlesActivity activity = Robolectric
				.buildActivity(Jvin_Smart_ParticlesActivity.class).setup().get();
		// The down event sets the previous point to 100, 100, so the move gives deltas of 160 and
		// 1600.
		activity.glSurfaceView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		activity.glSurfaceView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 260, 1700, 0));
		// The test expects yRotation held at 90 for the 1600-pixel drag and xRotation of 10 for
		// the 160-pixel one.
		assertEquals(90f, awaitField(activity.renderer, "yRotation", 90f), 0f);
		assertEquals(10f, field(activity.renderer, "xRotation"));
	}

	@Test
	public void settingsEntryOpensChooserAndFinishes() {
		Jvin_Smart_SettingActivity activity = Robolectric
				.buildActivity(Jvin_Smart_SettingActivity.class).create().get();
		// The settings activity is expected to start the chooser and finish at once.
		assertEquals(Jvin_Smart_ChangeBgActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tappingThumbnailSavesSceneHidesPanelAndMovesMarker() {
		Jvin_Smart_ChangeBgActivity activity = Robolectric
				.buildActivity(Jvin_Smart_ChangeBgActivity.class).setup().get();
		GridView grid = activity.findViewById(R.id.grid);
		View button = activity.findViewById(R.id.change_bg);
		// The click shows the panel and rebinds the grid. Idling the main looper runs the pending
		// layout, so getChildAt finds the thumbnails.
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, marker(grid, 0));

		// Tapping thumbnail 3 saves its position as the string "3" and hides the panel.
		grid.getChildAt(3).findViewById(R.id.ivpip_tiny).performClick();
		assertEquals("3", prefs().getString("scene", null));
		assertEquals(View.GONE, Jvin_Smart_ChangeBgActivity.bgChange.getVisibility());

		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, marker(grid, 0));
		assertEquals(View.VISIBLE, marker(grid, 3));
	}

	@Test
	public void tickedEffectsAreSavedShownAndDrawn() throws Exception {
		Jvin_Smart_ChangeBgActivity activity = Robolectric
				.buildActivity(Jvin_Smart_ChangeBgActivity.class).setup().get();
		View effects = activity.findViewById(R.id.effects);
		// One click toggles each box, and its listener saves the new state, so particle starts
		// unchecked and rotate starts checked.
		effects.findViewWithTag("particle").performClick();
		effects.findViewWithTag("rotate").performClick();
		assertTrue(prefs().getBoolean("particle", false));
		assertFalse(prefs().getBoolean("rotate", true));

		// A fresh activity shows the saved values rather than the layout defaults.
		View shown = Robolectric.buildActivity(Jvin_Smart_ChangeBgActivity.class).setup().get()
				.findViewById(R.id.effects);
		assertTrue(((CheckBox) shown.findViewWithTag("particle")).isChecked());
		assertFalse(((CheckBox) shown.findViewWithTag("rotate")).isChecked());

		// With rotate off the angle stays 0. Two frames leave two particles in the first system
		// and none in the third.
		Jvin_Smart_ParticlesRenderer renderer = new Jvin_Smart_ParticlesRenderer(activity);
		frames(renderer, 2);
		assertEquals(2, particles(renderer, "jvin_Smart_ParticleSystem"));
		assertEquals(0, particles(renderer, "jvin_Smart_ParticleSystem3"));
		assertEquals(0f, renderer.getAngle(), 0f);
	}

	private static int marker(GridView grid, int position) {
		return grid.getChildAt(position).findViewById(R.id.iv_download).getVisibility();
	}

	static Jvin_Smart_WallpaperService.Jvin_Smart_Engine engine() {
		Jvin_Smart_WallpaperService.Jvin_Smart_Engine engine = (Jvin_Smart_WallpaperService.Jvin_Smart_Engine) Robolectric
				.buildService(Jvin_Smart_WallpaperService.class).create().get().onCreateEngine();
		// onCreateEngine does not call onCreate, so the test passes in the engine's own holder
		// itself.
		engine.onCreate(engine.getSurfaceHolder());
		return engine;
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * Drives a surface and count frames of the renderer, as the GL thread would.
	 */
	static void frames(Jvin_Smart_ParticlesRenderer renderer, int count) {
		// Surface creation, then a 1080 by 1920 size, then the frames, in the order the GL thread
		// calls them.
		GL10 gl = Jvin_Smart_GL10Stub.create();
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, 1080, 1920);
		for (int i = 0; i < count; i++) {
			renderer.onDrawFrame(gl);
		}
	}

	private static int particles(Jvin_Smart_ParticlesRenderer renderer, String system)
			throws Exception {
		return (int) field(field(renderer, system), "currentParticleCount");
	}

	/**
	 * Waits for an event on the GL thread to set the field to the expected value.
	 */
	private static float awaitField(Object target, String name, float expected) throws Exception {
		// Tries up to 250 times at 20 ms apart, about 5 seconds in all. The last value is returned
		// either way, so a missed event fails the caller's assertEquals.
		for (int i = 0; i < 250 && (float) field(target, name) != expected; i++) {
			Thread.sleep(20);
		}
		return (float) field(target, name);
	}

	private static Object field(Object target, String name) throws Exception {
		return field(target.getClass(), target, name);
	}

	private static Object field(Class<?> type, Object target, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(target);
	}

}
