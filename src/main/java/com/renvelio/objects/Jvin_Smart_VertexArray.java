/*
 * Holds vertex floats in a direct, native-order FloatBuffer that GL attribute pointers read from,
 * and lets callers overwrite a range of it in place.
 */
package com.renvelio.objects;

import static android.opengl.GLES20.GL_FLOAT;
import static android.opengl.GLES20.glEnableVertexAttribArray;
import static android.opengl.GLES20.glVertexAttribPointer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

class Jvin_Smart_VertexArray {

	private final FloatBuffer floatBuffer;

	Jvin_Smart_VertexArray(float[] vertexData) {
		floatBuffer = ByteBuffer.allocateDirect(vertexData.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer().put(vertexData);
	}

	/**
	 * Points the attribute at componentCount floats from dataOffset; stride is in bytes.
	 */
	void setVertexAttribPointer(int dataOffset, int attributeLocation, int componentCount,
			int stride) {
		// glVertexAttribPointer takes the buffer from its current position, so the offset is set
		// first and the position is reset to 0 afterwards for the next caller.
		floatBuffer.position(dataOffset);
		glVertexAttribPointer(attributeLocation, componentCount, GL_FLOAT, false, stride,
				floatBuffer);
		glEnableVertexAttribArray(attributeLocation);
		floatBuffer.position(0);
	}

	void updateBuffer(float[] vertexData, int start, int count) {
		floatBuffer.position(start);
		floatBuffer.put(vertexData, start, count);
		floatBuffer.position(0);
	}

}
