package com.renvelio.util;

import android.opengl.Matrix;

public class Jvin_Smart_MatrixHelper {

	/**
	 * Writes a perspective projection with the given vertical field of view into m.
	 */
	public static void perspectiveM(float[] m, float yFovInDegrees, float aspect,
			float n, float f) {
		// n and f are the positive distances to the near and far planes.
		Matrix.perspectiveM(m, 0, yFovInDegrees, aspect, n, f);
	}

}
