package com.renvelio.objects;

import static android.opengl.Matrix.multiplyMV;
import static android.opengl.Matrix.setRotateM;

import com.renvelio.util.Jvin_Smart_Geometry.Point;
import com.renvelio.util.Jvin_Smart_Geometry.Vector;

import java.util.Random;

/**
 * Adds particles at one point, each sent along the shooter's direction turned by a random angle
 * and scaled by a random speed, both within the given variances.
 */
public class Jvin_Smart_ParticleShooter {

	private final Point position;
	private final int color;
	private final float angleVariance;
	private final float speedVariance;
	private final float[] directionVector;
	private final float[] rotationMatrix = new float[16];
	private final float[] resultVector = new float[4];
	/**
	 * Each shooter has its own generator.
	 */
	private final Random random = new Random();

	/**
	 * angleVarianceInDegrees is the full spread, so 30 allows up to 15 degrees either way.
	 * speedVariance adds up to that fraction of the direction's length.
	 */
	public Jvin_Smart_ParticleShooter(Point position, Vector direction, int color,
			float angleVarianceInDegrees, float speedVariance) {
		this.position = position;
		this.color = color;
		this.angleVariance = angleVarianceInDegrees;
		this.speedVariance = speedVariance;
		// w = 0 makes multiplyMV only rotate the direction; no translation applies.
		directionVector = new float[] { direction.x, direction.y, direction.z, 0f };
	}

	public void addParticles(Jvin_Smart_ParticleSystem particleSystem, float currentTime,
			int count) {
		// A count of 0 adds nothing. Every particle starts at the same position with the same
		// colour and time.
		for (int i = 0; i < count; i++) {
			// Up to half the variance either way, about a random axis.
			setRotateM(rotationMatrix, 0, (random.nextFloat() - 0.5f) * angleVariance,
					random.nextFloat() - 0.5f, random.nextFloat() - 0.5f, random.nextFloat() - 0.5f);
			multiplyMV(resultVector, 0, rotationMatrix, 0, directionVector, 0);
			// The factor lies in [1, 1 + speedVariance). With a variance of 1 and a direction of
			// length 0.5, speeds fall in [0.5, 1).
			final float speedAdjustment = 1f + random.nextFloat() * speedVariance;
			particleSystem.addParticle(position, color, new Vector(
					resultVector[0] * speedAdjustment, resultVector[1] * speedAdjustment,
					resultVector[2] * speedAdjustment), currentTime);
		}
	}

}
