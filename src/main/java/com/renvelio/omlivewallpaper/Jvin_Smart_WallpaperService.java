/*
 * Gives each wallpaper engine its own renderer and a GLSurfaceView subclass that draws to the
 * engine's surface instead of a window. The engine resumes and pauses the GL thread as the
 * wallpaper shows and hides. It passes home-screen offsets to the renderer on the GL thread and
 * stops that thread when destroyed.
 */
package com.renvelio.omlivewallpaper;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * The live wallpaper: each engine draws the scene through a GLSurfaceView on the wallpaper's
 * surface.
 */
public class Jvin_Smart_WallpaperService extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new Jvin_Smart_Engine();
	}

	class Jvin_Smart_Engine extends Engine {

		Jvin_Smart_ParticlesRenderer renderer;
		private Jvin_Smart_WallpaperGLSurfaceView glSurfaceView;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			glSurfaceView = new Jvin_Smart_WallpaperGLSurfaceView(Jvin_Smart_WallpaperService.this);
			renderer = new Jvin_Smart_ParticlesRenderer(Jvin_Smart_WallpaperService.this);
			// Version 2 is set before setRenderer starts the GL thread.
			glSurfaceView.setEGLContextClientVersion(2);
			glSurfaceView.setRenderer(renderer);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (visible) {
				glSurfaceView.onResume();
			} else {
				glSurfaceView.onPause();
			}
		}

		@Override
		public void onOffsetsChanged(final float xOffset, final float yOffset, float xOffsetStep,
				float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			glSurfaceView.queueEvent(new Runnable() {
				@Override
				public void run() {
					// Runs through queueEvent so the renderer's rotation is changed on the thread
					// that draws.
					renderer.handleOffsetsChanged(xOffset, yOffset);
				}
			});
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			glSurfaceView.onWallpaperDestroy();
		}

		/**
		 * Draws on the engine's surface rather than a window's.
		 */
		class Jvin_Smart_WallpaperGLSurfaceView extends GLSurfaceView {

			Jvin_Smart_WallpaperGLSurfaceView(Context context) {
				super(context);
			}

			@Override
			public SurfaceHolder getHolder() {
				// GLSurfaceView gets its surface through getHolder, so returning the engine's
				// holder sends all drawing to the wallpaper.
				return getSurfaceHolder();
			}

			/**
			 * Stops the GL thread, as leaving a window would.
			 */
			void onWallpaperDestroy() {
				super.onDetachedFromWindow();
			}
		}
	}

}
