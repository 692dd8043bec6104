package com.renvelio.objects;

import android.content.Context;

/**
 * The back cylinder, its texture the second god image. Its radius of 1.5 keeps it wholly within
 * the renderer's far projection, between z=2 and z=-13.
 */
public class Jvin_Smart_Cylinder2 extends Jvin_Smart_Cylinder {

	/**
	 * Same height of 2 as the front cylinder, at half its radius, with image index 1.
	 */
	public Jvin_Smart_Cylinder2(Context context) {
		super(context, 1, 1.5f, 2f);
	}

}
