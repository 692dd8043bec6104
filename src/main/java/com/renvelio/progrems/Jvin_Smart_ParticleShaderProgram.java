/*
 * Adds to the base program the particle shaders' colour, direction and start-time attributes, plus
 * a u_Time uniform that is set beside the matrix and texture.
 */
package com.renvelio.progrems;

import static android.opengl.GLES20.GL_TEXTURE_2D;
import static android.opengl.GLES20.glGetAttribLocation;
import static android.opengl.GLES20.glGetUniformLocation;
import static android.opengl.GLES20.glUniform1f;

import android.content.Context;

import com.renvelio.omlivewallpaper.R;

public class Jvin_Smart_ParticleShaderProgram extends Jvin_Smart_ShaderProgram {

	public final int aColorLocation;
	public final int aDirectionVectorLocation;
	public final int aParticleStartTimeLocation;
	private final int uTimeLocation;

	public Jvin_Smart_ParticleShaderProgram(Context context) {
		super(context, R.raw.jvin_smart_particle_vertex_shader,
				R.raw.jvin_smart_particle_fragment_shader);
		// Each location is -1 if the linked shader has no active attribute of that name.
		aColorLocation = glGetAttribLocation(program, "a_Color");
		aDirectionVectorLocation = glGetAttribLocation(program, "a_DirectionVector");
		aParticleStartTimeLocation = glGetAttribLocation(program, "a_ParticleStartTime");
		uTimeLocation = glGetUniformLocation(program, "u_Time");
	}

	public void setUniforms(float[] matrix, float elapsedTime, int textureId) {
		setMatrixAndTexture(matrix, GL_TEXTURE_2D, textureId);
		// glUniform writes to the program in use, so useProgram must be called before setUniforms.
		glUniform1f(uTimeLocation, elapsedTime);
	}

}
