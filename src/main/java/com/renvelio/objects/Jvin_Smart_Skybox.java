package com.renvelio.objects;

import static android.opengl.GLES20.GL_TRIANGLES;
import static android.opengl.GLES20.GL_UNSIGNED_BYTE;
import static android.opengl.GLES20.glDrawElements;

import com.renvelio.progrems.Jvin_Smart_SkyboxShaderProgram;

import java.nio.ByteBuffer;

/**
 * A unit cube around the eye, drawn from the inside with the cube map.
 */
public class Jvin_Smart_Skybox {

	/**
	 * The eight corners, numbered 0–7 as the indices below use them.
	 */
	private final Jvin_Smart_VertexArray vertexArray = new Jvin_Smart_VertexArray(new float[] {
			-1, 1, 1, // 0 top left near
			1, 1, 1, // 1 top right near
			-1, -1, 1, // 2 bottom left near
			1, -1, 1, // 3 bottom right near
			-1, 1, -1, // 4 top left far
			1, 1, -1, // 5 top right far
			-1, -1, -1, // 6 bottom left far
			1, -1, -1 }); // 7 bottom right far

	/**
	 * Two triangles a face: near, far, left, right, top, bottom.
	 */
	private final ByteBuffer indexArray = (ByteBuffer) ByteBuffer.allocateDirect(36).put(new byte[] {
			1, 3, 0, 0, 3, 2,
			4, 6, 5, 5, 6, 7,
			0, 2, 4, 4, 2, 6,
			5, 7, 1, 1, 7, 3,
			5, 1, 4, 4, 1, 0,
			6, 2, 7, 7, 2, 3 }).position(0);

	public void bindData(Jvin_Smart_SkyboxShaderProgram program) {
		// A stride of 0 means the positions are packed three floats apiece.
		vertexArray.setVertexAttribPointer(0, program.aPositionLocation, 3, 0);
	}

	public void draw() {
		// 6 faces × 2 triangles × 3 = 36 indices. Bytes suffice because no index passes 7, and
		// reading starts at position 0.
		glDrawElements(GL_TRIANGLES, 36, GL_UNSIGNED_BYTE, indexArray);
	}

}
