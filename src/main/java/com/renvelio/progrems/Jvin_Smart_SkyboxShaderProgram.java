/*
 * Links the skybox shaders and binds a cube map, rather than a 2D texture, as their sampler.
 */
package com.renvelio.progrems;

import static android.opengl.GLES20.GL_TEXTURE_CUBE_MAP;

import android.content.Context;

import com.renvelio.omlivewallpaper.R;

public class Jvin_Smart_SkyboxShaderProgram extends Jvin_Smart_ShaderProgram {

	public Jvin_Smart_SkyboxShaderProgram(Context context) {
		super(context, R.raw.jvin_smart_skybox_vertex_shader,
				R.raw.jvin_smart_skybox_fragment_shader);
	}

	public void setUniforms(float[] matrix, int textureId) {
		// The program must already be in use.
		setMatrixAndTexture(matrix, GL_TEXTURE_CUBE_MAP, textureId);
	}

}
