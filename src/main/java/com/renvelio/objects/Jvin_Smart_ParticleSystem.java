/*
 * Keeps particles in one float array used as a ring buffer of fixed capacity. addParticle writes a
 * particle's ten floats into the next slot and copies only those floats into the vertex buffer.
 * bindData points the particle program's four attributes into that interleaved buffer, and draw
 * then issues one GL point per live particle, so bindData must run against the program in use
 * before draw.
 */
package com.renvelio.objects;

import static android.graphics.Color.blue;
import static android.graphics.Color.green;
import static android.graphics.Color.red;
import static android.opengl.GLES20.GL_POINTS;
import static android.opengl.GLES20.glDrawArrays;

import com.renvelio.progrems.Jvin_Smart_ParticleShaderProgram;
import com.renvelio.util.Jvin_Smart_Geometry.Point;
import com.renvelio.util.Jvin_Smart_Geometry.Vector;

/**
 * A ring of particles, each a position, a colour, a direction and a start time; once full, each
 * new particle replaces the oldest.
 */
public class Jvin_Smart_ParticleSystem {

	/**
	 * Ten floats per particle, so STRIDE is 40 bytes from one particle to the next.
	 */
	private static final int TOTAL_COMPONENT_COUNT = 3 + 3 + 3 + 1;
	private static final int STRIDE = TOTAL_COMPONENT_COUNT * 4;

	final float[] particles;
	private final Jvin_Smart_VertexArray vertexArray;
	private final int maxParticleCount;
	int currentParticleCount;
	private int nextParticle;

	public Jvin_Smart_ParticleSystem(int maxParticleCount) {
		particles = new float[maxParticleCount * TOTAL_COMPONENT_COUNT];
		vertexArray = new Jvin_Smart_VertexArray(particles);
		this.maxParticleCount = maxParticleCount;
	}

	public void addParticle(Point position, int color, Vector direction,
			float particleStartTime) {
		// The slot is taken before the index advances: with a capacity of 2 the third particle
		// lands at offset 0, over the first, while the count stays at 2. A capacity of 0 makes the
		// modulo throw ArithmeticException.
		final int particleOffset = nextParticle * TOTAL_COMPONENT_COUNT;
		nextParticle = (nextParticle + 1) % maxParticleCount;
		if (currentParticleCount < maxParticleCount) {
			currentParticleCount++;
		}

		System.arraycopy(new float[] { position.x, position.y, position.z,
				red(color) / 255f, green(color) / 255f, blue(color) / 255f,
				direction.x, direction.y, direction.z, particleStartTime }, 0,
				particles, particleOffset, TOTAL_COMPONENT_COUNT);
		vertexArray.updateBuffer(particles, particleOffset, TOTAL_COMPONENT_COUNT);
	}

	public void bindData(Jvin_Smart_ParticleShaderProgram program) {
		vertexArray.setVertexAttribPointer(0, program.aPositionLocation, 3, STRIDE);
		vertexArray.setVertexAttribPointer(3, program.aColorLocation, 3, STRIDE);
		vertexArray.setVertexAttribPointer(6, program.aDirectionVectorLocation, 3, STRIDE);
		vertexArray.setVertexAttribPointer(9, program.aParticleStartTimeLocation, 1, STRIDE);
	}

	public void draw() {
		glDrawArrays(GL_POINTS, 0, currentParticleCount);
	}

}
