// Stand-in for the GPU's GL10, the host's renderer, which is not rebuilt: it takes the renderer's
// void fixed-function calls and does nothing with them, so that frames can be driven here.
package com.renvelio.stubs;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public final class Jvin_Smart_GL10Stub {

	public static GL10 create() {
		// Calls draw nothing; primitive-returning ones throw NullPointerException, unlike real GL.
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
				new Class<?>[] { GL10.class }, (proxy, method, args) -> null);
	}

}
