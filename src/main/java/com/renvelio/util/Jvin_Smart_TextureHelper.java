/*
 * Creates GL textures from bitmaps: 2D textures with trilinear mipmapping, and cube maps from six
 * images. Each loader generates and binds a texture object, uploads pixels to the bound target,
 * recycles each bitmap once GL has its copy, then unbinds and returns the texture id. Every call
 * needs a current GL context.
 */
package com.renvelio.util;

import static android.opengl.GLES20.GL_LINEAR;
import static android.opengl.GLES20.GL_LINEAR_MIPMAP_LINEAR;
import static android.opengl.GLES20.GL_TEXTURE_2D;
import static android.opengl.GLES20.GL_TEXTURE_CUBE_MAP;
import static android.opengl.GLES20.GL_TEXTURE_CUBE_MAP_NEGATIVE_X;
import static android.opengl.GLES20.GL_TEXTURE_CUBE_MAP_NEGATIVE_Y;
import static android.opengl.GLES20.GL_TEXTURE_CUBE_MAP_NEGATIVE_Z;
import static android.opengl.GLES20.GL_TEXTURE_CUBE_MAP_POSITIVE_X;
import static android.opengl.GLES20.GL_TEXTURE_CUBE_MAP_POSITIVE_Y;
import static android.opengl.GLES20.GL_TEXTURE_CUBE_MAP_POSITIVE_Z;
import static android.opengl.GLES20.GL_TEXTURE_MAG_FILTER;
import static android.opengl.GLES20.GL_TEXTURE_MIN_FILTER;
import static android.opengl.GLES20.glBindTexture;
import static android.opengl.GLES20.glGenTextures;
import static android.opengl.GLES20.glGenerateMipmap;
import static android.opengl.GLES20.glTexParameteri;
import static android.opengl.GLUtils.texImage2D;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Jvin_Smart_TextureHelper {

	/**
	 * Cube map faces in the order left, right, bottom, top, front, back.
	 */
	private static final int[] CUBE_FACES = { GL_TEXTURE_CUBE_MAP_NEGATIVE_X,
			GL_TEXTURE_CUBE_MAP_POSITIVE_X, GL_TEXTURE_CUBE_MAP_NEGATIVE_Y,
			GL_TEXTURE_CUBE_MAP_POSITIVE_Y, GL_TEXTURE_CUBE_MAP_NEGATIVE_Z,
			GL_TEXTURE_CUBE_MAP_POSITIVE_Z };

	public static int loadTexture(Context context, int resourceId) {
		return loadTexture(decode(context, resourceId));
	}

	public static int loadTexture(Bitmap bitmap) {
		// GL_LINEAR_MIPMAP_LINEAR samples mip levels, so the mipmaps generated below are needed;
		// without them the texture is incomplete.
		final int texture = newTexture(GL_TEXTURE_2D, GL_LINEAR_MIPMAP_LINEAR);
		texImage2D(GL_TEXTURE_2D, 0, bitmap, 0);
		// The bitmap is unusable after recycle, so callers must not reuse the one they passed in.
		bitmap.recycle();
		glGenerateMipmap(GL_TEXTURE_2D);
		glBindTexture(GL_TEXTURE_2D, 0);
		return texture;
	}

	public static int loadCubeMap(Context context, int[] cubeResources) {
		// The cube map has no mipmaps, so it uses plain linear filtering.
		final int texture = newTexture(GL_TEXTURE_CUBE_MAP, GL_LINEAR);
		for (int i = 0; i < CUBE_FACES.length; i++) {
			// cubeResources needs at least six ids, matched in order to CUBE_FACES: index 0 is the
			// left face and index 5 is the back.
			final Bitmap bitmap = decode(context, cubeResources[i]);
			texImage2D(CUBE_FACES[i], 0, bitmap, 0);
			bitmap.recycle();
		}
		glBindTexture(GL_TEXTURE_CUBE_MAP, 0);
		return texture;
	}

	private static int newTexture(int target, int minFilter) {
		final int[] textureObjectIds = new int[1];
		glGenTextures(1, textureObjectIds, 0);
		// The texture stays bound on return so that the caller's upload goes to it.
		glBindTexture(target, textureObjectIds[0]);
		glTexParameteri(target, GL_TEXTURE_MIN_FILTER, minFilter);
		glTexParameteri(target, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
		return textureObjectIds[0];
	}

	private static Bitmap decode(Context context, int resourceId) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The image's own pixels, not scaled for the screen density.
		options.inScaled = false;
		return BitmapFactory.decodeResource(context.getResources(), resourceId, options);
	}

}
