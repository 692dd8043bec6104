/*
 * Checks the ring buffer's overwrite order. Also checks that a shooter's particles keep its point,
 * colour and start time and stay within its angle and speed ranges.
 */
package com.renvelio.objects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.renvelio.util.Jvin_Smart_Geometry.Point;
import com.renvelio.util.Jvin_Smart_Geometry.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class Jvin_Smart_ParticleSystemTest {

	@Test
	public void fullSystemReplacesItsOldestParticle() {
		Jvin_Smart_ParticleSystem system = new Jvin_Smart_ParticleSystem(2);
		for (int i = 1; i <= 3; i++) {
			system.addParticle(new Point(i, 0f, 0f), Color.RED, new Vector(0f, 1f, 0f), i);
		}
		assertEquals(2, system.currentParticleCount);
		// Traced with capacity 2: particle 1 goes to slot 0, particle 2 to slot 1, and particle 3
		// back to slot 0. Red gives the colour 1, 0, 0.
		assertArrayEquals(new float[] { 3f, 0f, 0f, 1f, 0f, 0f, 0f, 1f, 0f, 3f },
				Arrays.copyOfRange(system.particles, 0, 10), 0f);
		// Float 10 is the x of slot 1, which still holds particle 2.
		assertEquals(2f, system.particles[10], 0f);
	}

	@Test
	public void shooterSendsParticlesWithinItsVariances() {
		Jvin_Smart_ParticleSystem system = new Jvin_Smart_ParticleSystem(50);
		// A 30-degree variance turns each direction by at most 15 degrees either way. A speed
		// variance of 1 scales the 0.5 length by 1 to 2.
		new Jvin_Smart_ParticleShooter(new Point(1f, 2f, 3f), new Vector(0f, -0.5f, 0f),
				Color.WHITE, 30f, 1f).addParticles(system, 4f, 50);
		assertEquals(50, system.currentParticleCount);
		for (int offset = 0; offset < 500; offset += 10) {
			float[] particle = Arrays.copyOfRange(system.particles, offset, offset + 10);
			assertArrayEquals(new float[] { 1f, 2f, 3f, 1f, 1f, 1f }, Arrays.copyOf(particle, 6), 0f);
			assertEquals(4f, particle[9], 0f);
			float speed = (float) Math.sqrt(particle[6] * particle[6] + particle[7] * particle[7]
					+ particle[8] * particle[8]);
			// Up to 1 + speedVariance times the direction's length of 0.5.
			assertEquals(0.75f, speed, 0.25f + 1e-5f);
			// Turned by 15 degrees at most from straight down.
			assertEquals(-1f, particle[7] / speed, 1 - Math.cos(Math.toRadians(15)) + 1e-5f);
		}
	}

}
