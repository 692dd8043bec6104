/*
 * Builds a GL program from two GLSL sources read from raw resources and keeps the locations of
 * a_Position, u_Matrix and u_TextureUnit. It then sets the matrix and bound texture for each draw.
 * The constructor makes GL calls, so it must run on a thread with a current GL context. useProgram
 * must come before setMatrixAndTexture, because those uniforms go to the program in use.
 */
package com.renvelio.progrems;

import static android.opengl.GLES20.GL_FRAGMENT_SHADER;
import static android.opengl.GLES20.GL_TEXTURE0;
import static android.opengl.GLES20.GL_VERTEX_SHADER;
import static android.opengl.GLES20.glActiveTexture;
import static android.opengl.GLES20.glAttachShader;
import static android.opengl.GLES20.glBindTexture;
import static android.opengl.GLES20.glCreateProgram;
import static android.opengl.GLES20.glGetAttribLocation;
import static android.opengl.GLES20.glGetUniformLocation;
import static android.opengl.GLES20.glLinkProgram;
import static android.opengl.GLES20.glUniform1i;
import static android.opengl.GLES20.glUniformMatrix4fv;
import static android.opengl.GLES20.glUseProgram;
import static com.renvelio.omlivewallpaper.Jvin_Smart_ParticlesRenderer.checkGlError;
import static com.renvelio.omlivewallpaper.Jvin_Smart_ParticlesRenderer.loadShader;

import android.content.Context;

import java.util.Scanner;

/**
 * A program linked from two shaders in res/raw that take u_Matrix, u_TextureUnit and a_Position.
 */
public class Jvin_Smart_ShaderProgram {

	public final int program;
	public final int aPositionLocation;
	private final int uMatrixLocation;
	private final int uTextureUnitLocation;

	public Jvin_Smart_ShaderProgram(Context context, int vertexShaderResourceId,
			int fragmentShaderResourceId) {
		program = glCreateProgram();
		glAttachShader(program, loadShader(GL_VERTEX_SHADER, readText(context, vertexShaderResourceId)));
		glAttachShader(program, loadShader(GL_FRAGMENT_SHADER, readText(context, fragmentShaderResourceId)));
		glLinkProgram(program);
		checkGlError("glLinkProgram");
		// Locations are looked up after linking, since linking is what assigns them.
		aPositionLocation = glGetAttribLocation(program, "a_Position");
		uMatrixLocation = glGetUniformLocation(program, "u_Matrix");
		uTextureUnitLocation = glGetUniformLocation(program, "u_TextureUnit");
	}

	public void useProgram() {
		glUseProgram(program);
	}

	public void setMatrixAndTexture(float[] matrix, int textureTarget, int textureId) {
		glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);
		// The texture is bound on unit 0 and the sampler is pointed at unit 0, so 2D and cube-map
		// targets both use that one unit.
		glActiveTexture(GL_TEXTURE0);
		glBindTexture(textureTarget, textureId);
		glUniform1i(uTextureUnitLocation, 0);
	}

	private static String readText(Context context, int resourceId) {
		try (Scanner scanner = new Scanner(context.getResources().openRawResource(resourceId))) {
			// The \\A delimiter matches only the start of input, so next returns the whole
			// resource as one token. An empty resource makes next throw NoSuchElementException.
			return scanner.useDelimiter("\\A").next();
		}
	}

}
