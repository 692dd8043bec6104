package com.renvelio.objects;

import static android.opengl.GLES20.GL_TEXTURE_2D;
import static android.opengl.GLES20.GL_TRIANGLE_STRIP;
import static android.opengl.GLES20.glDrawArrays;
import static android.opengl.GLES20.glGetAttribLocation;
import static android.opengl.Matrix.multiplyMM;
import static android.opengl.Matrix.setRotateM;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.renvelio.omlivewallpaper.Jvin_Smart_ParticlesRenderer;
import com.renvelio.omlivewallpaper.R;
import com.renvelio.progrems.Jvin_Smart_ShaderProgram;
import com.renvelio.util.Jvin_Smart_TextureHelper;

import java.io.IOException;
import java.io.InputStream;

/**
 * A textured cylinder about the vertical axis, its texture the first god image. Its radius of 3
 * puts its front surface between z=4 and z=2, the slice of the renderer's near projection.
 */
public class Jvin_Smart_Cylinder {

	/**
	 * Each step round the side is 360/36 = 10 degrees, and the strip holds (36 + 1) * 2 = 74
	 * vertices.
	 */
	private static final int SEGMENTS = 36;
	// Each vertex is a position (x, y, z) and a texture coordinate (s, t).
	private static final int STRIDE = 5 * 4;

	private final Context context;
	private final int imageIndex;
	private final Jvin_Smart_VertexArray vertexArray;
	private final Jvin_Smart_ShaderProgram program;
	private final int aTextureCoordinatesLocation;
	private int texture;
	private final float[] modelMatrix = new float[16];
	private final float[] matrix = new float[16];

	public Jvin_Smart_Cylinder(Context context) {
		this(context, 0, 3f, 2f);
	}

	/**
	 * The top ring sits at y = height/2 with t = 0 and the bottom ring at y = -height/2 with t =
	 * 1, so the image stands upright on the side.
	 */
	protected Jvin_Smart_Cylinder(Context context, int imageIndex, float radius, float height) {
		this.context = context;
		this.imageIndex = imageIndex;
		// A strip of two vertices, top and bottom, at each step round the side.
		final float[] vertices = new float[(SEGMENTS + 1) * 10];
		// The loop includes i = SEGMENTS. That last pair lies on the first pair's points but has s
		// = 1, so the texture closes the seam without running from 1 back to 0.
		for (int i = 0; i <= SEGMENTS; i++) {
			// For example, i = 9 gives 90 degrees: x = radius and z = 0. i = 0 gives x = 0 and z =
			// radius.
			final double angle = 2 * Math.PI * i / SEGMENTS;
			final float x = radius * (float) Math.sin(angle);
			final float z = radius * (float) Math.cos(angle);
			final float s = (float) i / SEGMENTS;
			System.arraycopy(new float[] { x, height / 2, z, s, 0f, x, -height / 2, z, s, 1f },
					0, vertices, i * 10, 10);
		}
		vertexArray = new Jvin_Smart_VertexArray(vertices);
		program = new Jvin_Smart_ShaderProgram(context, R.raw.jvin_smart_cylinder_vertex_shader,
				R.raw.jvin_smart_cylinder_fragment_shader);
		// Only a_Position is looked up by the shared program, so this shader's texture coordinate
		// attribute is found here.
		aTextureCoordinatesLocation = glGetAttribLocation(program.program, "a_TextureCoordinates");
	}

	/**
	 * This creates a GL texture, so it must run on the GL thread. imageIndex must index mimages.
	 * On an IOException, texture keeps its earlier value, which is 0 before the first load.
	 */
	public void loadTexture() {
		try (InputStream in = context.getAssets().open(
				"god/" + Jvin_Smart_ParticlesRenderer.mimages[imageIndex])) {
			texture = Jvin_Smart_TextureHelper.loadTexture(BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * angle is in degrees about the y axis. The result is mvpMatrix * modelMatrix, so the cylinder
	 * turns about its own axis before the view and projection apply.
	 */
	public void draw(float[] mvpMatrix, float angle) {
		setRotateM(modelMatrix, 0, angle, 0f, 1f, 0f);
		multiplyMM(matrix, 0, mvpMatrix, 0, modelMatrix, 0);
		program.useProgram();
		program.setMatrixAndTexture(matrix, GL_TEXTURE_2D, texture);
		// Position starts at float 0 and the texture coordinate at float 3 of each 20-byte vertex.
		vertexArray.setVertexAttribPointer(0, program.aPositionLocation, 3, STRIDE);
		vertexArray.setVertexAttribPointer(3, aTextureCoordinatesLocation, 2, STRIDE);
		// The whole side is drawn as one strip of 74 vertices.
		glDrawArrays(GL_TRIANGLE_STRIP, 0, (SEGMENTS + 1) * 2);
	}

}
