/*
 * Shows the scene in a GLSurfaceView with an OpenGL ES 2 context and turns finger drags into
 * rotation on the renderer. The GL thread is paused and resumed along with the activity.
 */
package com.renvelio.omlivewallpaper;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

/**
 * The launcher: a preview of the wallpaper scene, turned by dragging a finger.
 */
public class Jvin_Smart_ParticlesActivity extends Activity {

	/**
	 * The cylinders' turn in degrees per draw, read by the renderer.
	 */
	public static float speed = 0.5f;

	GLSurfaceView glSurfaceView;
	Jvin_Smart_ParticlesRenderer renderer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		glSurfaceView = new GLSurfaceView(this);
		renderer = new Jvin_Smart_ParticlesRenderer(this);
		// The client version has to be set before setRenderer, which starts the GL thread.
		glSurfaceView.setEGLContextClientVersion(2);
		glSurfaceView.setRenderer(renderer);
		glSurfaceView.setOnTouchListener(new View.OnTouchListener() {
			private float previousX, previousY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Deltas are measured from the previous event. A down event only records its
				// point, so the first move measures from where the finger landed.
				final float deltaX = event.getX() - previousX;
				final float deltaY = event.getY() - previousY;
				previousX = event.getX();
				previousY = event.getY();
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					// The drag is applied on the GL thread, the same thread that draws.
					glSurfaceView.queueEvent(new Runnable() {
						@Override
						public void run() {
							renderer.handleTouchDrag(deltaX, deltaY);
						}
					});
				}
				return true;
			}
		});
		setContentView(glSurfaceView);
	}

	@Override
	protected void onPause() {
		super.onPause();
		glSurfaceView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		glSurfaceView.onResume();
	}

}
