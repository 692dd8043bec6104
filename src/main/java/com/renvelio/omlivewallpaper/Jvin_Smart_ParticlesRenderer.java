/*
 * Renders a live-wallpaper scene with OpenGL ES 2.0: a cube-mapped skybox, two textured cylinders,
 * and up to four additive-blended particle layers, each switched on by a shared preference.
 * onSurfaceCreated builds the shader programs, geometry, particle systems, shooters and textures.
 * onSurfaceChanged then builds the projection matrices and loads the skybox cube map picked by the
 * "scene" preference. Each onDrawFrame re-reads the preferences and draws the skybox, the second
 * cylinder, the first cylinder, and then every enabled particle layer. Touch drags and wallpaper
 * offsets change xRotation and yRotation, which the skybox and particle view matrices read.
 */
package com.renvelio.omlivewallpaper;

import static android.opengl.GLES20.GL_BLEND;
import static android.opengl.GLES20.GL_COLOR_BUFFER_BIT;
import static android.opengl.GLES20.GL_NO_ERROR;
import static android.opengl.GLES20.GL_ONE;
import static android.opengl.GLES20.glBlendFunc;
import static android.opengl.GLES20.glClear;
import static android.opengl.GLES20.glClearColor;
import static android.opengl.GLES20.glCompileShader;
import static android.opengl.GLES20.glCreateShader;
import static android.opengl.GLES20.glDeleteTextures;
import static android.opengl.GLES20.glDepthMask;
import static android.opengl.GLES20.glDisable;
import static android.opengl.GLES20.glEnable;
import static android.opengl.GLES20.glGetError;
import static android.opengl.GLES20.glShaderSource;
import static android.opengl.GLES20.glViewport;
import static android.opengl.Matrix.multiplyMM;
import static android.opengl.Matrix.rotateM;
import static android.opengl.Matrix.setIdentityM;
import static android.opengl.Matrix.setLookAtM;
import static android.opengl.Matrix.translateM;
import static com.renvelio.util.Jvin_Smart_MatrixHelper.perspectiveM;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;

import com.renvelio.objects.Jvin_Smart_Cylinder;
import com.renvelio.objects.Jvin_Smart_Cylinder2;
import com.renvelio.objects.Jvin_Smart_ParticleShooter;
import com.renvelio.objects.Jvin_Smart_ParticleSystem;
import com.renvelio.objects.Jvin_Smart_Skybox;
import com.renvelio.progrems.Jvin_Smart_ParticleShaderProgram;
import com.renvelio.progrems.Jvin_Smart_SkyboxShaderProgram;
import com.renvelio.util.Jvin_Smart_Geometry.Point;
import com.renvelio.util.Jvin_Smart_Geometry.Vector;
import com.renvelio.util.Jvin_Smart_TextureHelper;

import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Jvin_Smart_ParticlesRenderer implements GLSurfaceView.Renderer {

	/**
	 * One shader program per particle layer; suffix N matches the particle system, shooter and
	 * texture with the same suffix.
	 */
	private Jvin_Smart_ParticleShaderProgram particleProgram;
	private Jvin_Smart_ParticleShaderProgram particleProgram2;
	private Jvin_Smart_ParticleShaderProgram particleProgram3;
	private Jvin_Smart_ParticleShaderProgram particleProgram4;
	/**
	 * Four independent particle systems, so enabling one layer never disturbs another layer's
	 * particles.
	 */
	private Jvin_Smart_ParticleSystem jvin_Smart_ParticleSystem;
	private Jvin_Smart_ParticleSystem jvin_Smart_ParticleSystem2;
	private Jvin_Smart_ParticleSystem jvin_Smart_ParticleSystem3;
	private Jvin_Smart_ParticleSystem jvin_Smart_ParticleSystem4;
	private Jvin_Smart_ParticleShooter particleShooter;
	private Jvin_Smart_ParticleShooter particleShooter2;
	private Jvin_Smart_ParticleShooter particleShooter3;
	private Jvin_Smart_ParticleShooter particleShooter4;
	/**
	 * System.nanoTime() taken at surface creation; each particle draw turns the time since then
	 * into seconds for emission and the shader's time uniform.
	 */
	private long globalStartTime;
	private int particleTexture;
	private int particleTexture2;
	private int particleTexture3;
	private int particleTexture4;

	private Jvin_Smart_Cylinder2 jvin_Smart_Cylinder2;
	private Jvin_Smart_Cylinder jvin_Smart_Cylinder;
	/**
	 * Particle projection set in onSurfaceChanged: 25 degree field of view, near plane 1, far
	 * plane 100.
	 */
	private final float[] projectionMatrixParticle = new float[16];
	private Jvin_Smart_SkyboxShaderProgram skyboxProgram;
	private Jvin_Smart_Skybox jvin_Smart_Skybox;

	/**
	 * Cube map texture of the background skybox.
	 */
	public static int skyboxTexture;

	/**
	 * The X rotation angle of the skybox.
	 */
	private float xRotation;

	/**
	 * The Y rotation angle of the skybox.
	 */
	private float yRotation;

	/**
	 * Store the projection matrix. This is used to project the scene onto a 2D
	 * viewport.
	 */
	private final float[] projectionMatrix = new float[16];

	/**
	 * Scratch view matrix shared by drawSkybox and the four particle draws; each resets it to
	 * identity first, so nothing carries over between them.
	 */
	private final float[] viewMatrix = new float[16];

	/**
	 * Storage for the final combined matrix. This will be passed into the
	 * shader program.
	 */
	private final float[] viewProjectionMatrix = new float[16];
	private final float[] mViewMatrix = new float[16];

	/**
	 * Projection times view for the first cylinder, rebuilt on every draw.
	 */
	private final float[] mVPMatrix = new float[16];
	/**
	 * Frustum with near 3 and far 5; with the cylinder camera at z=7 this keeps only geometry
	 * between world z=4 and z=2.
	 */
	private final float[] cmProjectionMatrix = new float[16];
	private final float[] cmViewMatrix = new float[16];
	private final float[] mVPMatrix2 = new float[16];
	/**
	 * Frustum with near 5 and far 20, which keeps world z from 2 down to -13 for the second
	 * cylinder.
	 */
	private final float[] cmProjectionMatrix2 = new float[16];
	private final float[] cmViewMatrix2 = new float[16];
	/**
	 * Static so that the static setTexture can load the cube map; it holds the context of the most
	 * recently constructed renderer.
	 */
	private static Context context = null;

	/**
	 * Decreased by 0.15 each frame and passed to the GL10 glRotatef call in onDrawFrame.
	 */
	private float mCubeRotation;
	/**
	 * Cylinder angle shared by both cylinder draws; each draw subtracts the activity's speed, so
	 * one frame with rotation on lowers it by twice the speed.
	 */
	private float mAngle;
	private boolean rotate;

	/**
	 * Names of the files in the "god" asset folder; stays null if listing them throws.
	 */
	public static String[] mimages;
	SharedPreferences prefs;
	private static final String SETTINGS_KEY = "scene";
	/**
	 * Side images of the cube map; this array and top_image and bottom_image each have twelve
	 * entries indexed by the "scene" value, so valid values are 0 to 11.
	 */
	static int[] bg_image = { R.drawable.bg1, R.drawable.bg2, R.drawable.bg3,
			R.drawable.bg4, R.drawable.bg5, R.drawable.bg6, R.drawable.bg7,
			R.drawable.bg8, R.drawable.bg9, R.drawable.bg10, R.drawable.bg11,
			R.drawable.bg12 };
	static int[] top_image = { R.drawable.top_bg1, R.drawable.top_bg2,
			R.drawable.top_bg3, R.drawable.top_bg4, R.drawable.top_bg5,
			R.drawable.top_bg6, R.drawable.top_bg7, R.drawable.top_bg8,
			R.drawable.top_bg9, R.drawable.top_bg10, R.drawable.top_bg11,
			R.drawable.top_bg12 };
	static int[] bottom_image = { R.drawable.buttom_bg1, R.drawable.buttom_bg2,
			R.drawable.buttom_bg3, R.drawable.buttom_bg4,
			R.drawable.buttom_bg5, R.drawable.buttom_bg6,
			R.drawable.buttom_bg7, R.drawable.buttom_bg8,
			R.drawable.buttom_bg9, R.drawable.buttom_bg10,
			R.drawable.buttom_bg11, R.drawable.buttom_bg12 };
	/**
	 * Numeric form of the "scene" preference string, parsed in onSurfaceChanged.
	 */
	private int bgOption;
	/**
	 * Layer switches, refreshed from preferences at the start of every frame.
	 */
	private boolean particle;
	private boolean feather;
	private boolean snow;
	private boolean bubble;
	private static final String PARTICLE = "particle";
	private static final String SNOW = "snow";
	private static final String FEATHER = "feather";
	private static final String BUBBLE = "bubble";
	private static final String ROTATE = "rotate";

	/**
	 * Runs before any GL surface exists, so it only keeps the context and preferences and lists
	 * the assets; all GL work waits for onSurfaceCreated.
	 */
	public Jvin_Smart_ParticlesRenderer(Context context) {
		Jvin_Smart_ParticlesRenderer.context = context;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		try {
			mimages = context.getAssets().list("god");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Register the touch drag, so the skybox can be rotated around in the
	 * 3D-scene.
	 */
	public void handleTouchDrag(float deltaX, float deltaY) {
		// Dividing by 16 turns pixels into degrees; for example, a 160 px horizontal drag turns
		// the view by 10 degrees.
		xRotation += deltaX / 16f;
		yRotation += deltaY / 16f;

		// Limit the vertical rotation
		if (yRotation < -90) {
			yRotation = -90;
		} else if (yRotation > 90) {
			yRotation = 90;
		}
	}

	public void handleOffsetsChanged(float xOffset, float yOffset) {
		// Replaces yRotation rather than adding to it, which drops any drag-built pitch and skips
		// the ±90 clamp.
		yRotation = xOffset;
	}

	@Override
	public void onSurfaceCreated(GL10 glUnused, EGLConfig config) {
		// Clear the rendering surface.
		glClearColor(0f, 0f, 0f, 0f);

		// Initialize the skybox.
		skyboxProgram = new Jvin_Smart_SkyboxShaderProgram(context);
		// GL objects are made here because the GL context exists only from this callback onward.
		jvin_Smart_Skybox = new Jvin_Smart_Skybox();

		jvin_Smart_Cylinder2 = new Jvin_Smart_Cylinder2(context);
		jvin_Smart_Cylinder2.loadTexture();

		jvin_Smart_Cylinder = new Jvin_Smart_Cylinder(context);
		jvin_Smart_Cylinder.loadTexture();

		particleProgram = new Jvin_Smart_ParticleShaderProgram(context);
		particleProgram2 = new Jvin_Smart_ParticleShaderProgram(context);
		particleProgram3 = new Jvin_Smart_ParticleShaderProgram(context);
		particleProgram4 = new Jvin_Smart_ParticleShaderProgram(context);
		// Each system can hold up to 10000 particles.
		jvin_Smart_ParticleSystem = new Jvin_Smart_ParticleSystem(10000);
		jvin_Smart_ParticleSystem2 = new Jvin_Smart_ParticleSystem(10000);
		jvin_Smart_ParticleSystem3 = new Jvin_Smart_ParticleSystem(10000);
		jvin_Smart_ParticleSystem4 = new Jvin_Smart_ParticleSystem(10000);

		// Time zero for particles. The shooters below all emit white along (0, -0.5, 0) with the
		// same last two arguments, and differ only in x origin: 0, 1, -1 and -1.5.
		globalStartTime = System.nanoTime();

		// For Flower
		particleShooter = new Jvin_Smart_ParticleShooter(new Point(0f, 0f,
				0f), new Vector(0f, -0.5f, 0f), Color.WHITE, 30f, 1f);

		// For Snow
		particleShooter2 = new Jvin_Smart_ParticleShooter(new Point(1f,
				0f, 0f), new Vector(0f, -0.5f, 0f), Color.WHITE, 30f, 1f);

		// For Feather
		particleShooter3 = new Jvin_Smart_ParticleShooter(new Point(-1f,
				0f, 0f), new Vector(0f, -0.5f, 0f), Color.WHITE, 30f, 1f);

		// For Bubble
		particleShooter4 = new Jvin_Smart_ParticleShooter(new Point(-1.5f,
				0f, 0f), new Vector(0f, -0.5f, 0f), Color.WHITE, 30f, 1f);

		// Camera at (0, 2.5, 27.5) looking at (0, 2.5, 0) with Y up.
		setLookAtM(mViewMatrix, 0, 0f, 2.5f, 27.5f, 0f, 2.5f, 0f, 0f, 1f, 0f);

		// Texture for Flower
		particleTexture = Jvin_Smart_TextureHelper.loadTexture(context,
				R.drawable.flower);

		// Texture for SNOW
		particleTexture2 = Jvin_Smart_TextureHelper.loadTexture(context,
				R.drawable.snow);

		// Texture for Feather
		particleTexture3 = Jvin_Smart_TextureHelper.loadTexture(context,
				R.drawable.feather);

		// Texture for Bubble
		particleTexture4 = Jvin_Smart_TextureHelper.loadTexture(context,
				R.drawable.bubble);

	}

	@SuppressLint("NewApi")
	@Override
	public void onSurfaceChanged(GL10 glUnused, int width, int height) {
		// Set the OpenGL viewport to the same size as the surface.
		glViewport(0, 0, width, height);

		// The float cast avoids integer division; for example, 1080×1920 gives 0.5625.
		final float aspectRatio = (float) width / height;

		Matrix.frustumM(projectionMatrix, 0, -aspectRatio, aspectRatio, -1f,
				1f, 1f, 20f);
		// Both cylinder frustums keep the same aspect ratio but split the depth range, so each
		// cylinder is clipped to its own band.
		Matrix.frustumM(cmProjectionMatrix, 0, -aspectRatio, aspectRatio, -1f,
				1f, 3f, 5f);
		Matrix.frustumM(cmProjectionMatrix2, 0, -aspectRatio, aspectRatio, -1f,
				1f, 5f, 20f);
		perspectiveM(projectionMatrixParticle, 25f, aspectRatio, 1f, 100f);
		// Skybox projection: 75 degree field of view with a far plane of 400.
		perspectiveM(projectionMatrix, 75f, aspectRatio, 1f, 400f);
		// A non-numeric preference string makes this parse throw NumberFormatException, and a
		// value outside 0 to 11 makes the array lookups in setTexture throw.
		bgOption = Integer.valueOf(prefs.getString(SETTINGS_KEY, "0"));
		setTexture(bgOption);

	}

	/**
	 * Swaps the skybox cube map for theme bgOption; like any GL call, it needs the renderer's GL
	 * context to be current. The four side slots use the bg image, and the third and fourth slots
	 * take the bottom and top images.
	 */
	public static void setTexture(int bgOption) {
		// Free the previous cube map; GL ignores the name 0 before the first one.
		glDeleteTextures(1, new int[] { skyboxTexture }, 0);
		// Retrieve our images and create our sky box.
		skyboxTexture = Jvin_Smart_TextureHelper.loadCubeMap(context,
				new int[] { bg_image[bgOption], bg_image[bgOption],
						bottom_image[bgOption], top_image[bgOption],
						bg_image[bgOption], bg_image[bgOption] });
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Only the colour buffer is cleared each frame.
		glClear(GL_COLOR_BUFFER_BIT);
		// Preferences are read every frame, so a setting change shows on the next frame without
		// restarting the surface.
		rotate = prefs.getBoolean(ROTATE, true);
		particle = prefs.getBoolean(PARTICLE, false);
		feather = prefs.getBoolean(FEATHER, false);
		snow = prefs.getBoolean(SNOW, false);
		bubble = prefs.getBoolean(BUBBLE, false);

		gl.glLoadIdentity();
		gl.glTranslatef(0f, 0.0f, -10f);
		gl.glRotatef(mCubeRotation, 1.0f, 1.0f, 1.0f);

		// Painter's order: the skybox goes first so the cylinders and particles appear over it.
		drawSkybox();
		drawCylinder2();
		drawCylinder();

		mCubeRotation -= 0.15f;

		// Particle layers come last, and each is drawn only when its preference flag is true.
		if (particle) {
			drawFlowers();
		}

		if (snow) {
			drawSnow();
		}

		if (feather) {
			drawFeather();
		}

		if (bubble) {
			drawBubble();
		}

	}

	/**
	 * @return the mAngle
	 */
	public float getAngle() {
		return mAngle;
	}

	/**
	 * @param angle
	 *            the mAngle to set
	 */
	public void setAngle(float angle) {
		mAngle = angle;
	}

	private void drawCylinder() {

		// Camera at z=7 looking at the origin with Y up; the cylinder spins by mAngle inside draw.
		setLookAtM(cmViewMatrix, 0, 0f, 0, 7f, 0f, 0f, 0f, 0f, 1f, 0f);
		multiplyMM(mVPMatrix, 0, cmProjectionMatrix, 0, cmViewMatrix, 0);

		jvin_Smart_Cylinder.draw(mVPMatrix, mAngle);
		if (rotate) {
			mAngle -= Jvin_Smart_ParticlesActivity.speed;
		}

	}

	private void drawCylinder2() {

		// setLookAtM normalises the up vector, so (0, 20, 0) gives the same Y-up camera as (0, 1,
		// 0).
		setLookAtM(cmViewMatrix2, 0, 0f, 0, 7f, 0f, 0f, 0f, 0f, 20f, 0f);
		multiplyMM(mVPMatrix2, 0, cmProjectionMatrix2, 0, cmViewMatrix2, 0);

		jvin_Smart_Cylinder2.draw(mVPMatrix2, mAngle);
		if (rotate) {
			mAngle -= Jvin_Smart_ParticlesActivity.speed;

		}
	}

	/**
	 * Draws the skybox.
	 */
	private void drawSkybox() {

		setIdentityM(viewMatrix, 0);
		// Pitch from yRotation around X, then yaw from xRotation around Y, then a time-driven spin
		// around Y.
		rotateM(viewMatrix, 0, -yRotation, 1f, 0f, 0f);
		rotateM(viewMatrix, 0, -xRotation, 0f, 1f, 0f);
		// uptime mod 90000 ms times 0.004 cycles through 0 to 360 degrees every 90 s; at 45000 ms
		// it is 180 degrees, and the wrap from -360 back to 0 shows no jump.
		rotateM(viewMatrix, 0, -0.004f
				* ((int) (SystemClock.uptimeMillis() % 90000L)), 0, 1f, 0f);
		multiplyMM(viewProjectionMatrix, 0, projectionMatrix, 0, viewMatrix, 0);

		// The program must be active before its uniforms are set and the skybox vertex data is
		// bound.
		skyboxProgram.useProgram();
		skyboxProgram.setUniforms(viewProjectionMatrix, skyboxTexture);
		jvin_Smart_Skybox.bindData(skyboxProgram);
		jvin_Smart_Skybox.draw();
	}

	/**
	 * drawFlowers.
	 */
	private void drawFlowers() {

		setIdentityM(viewMatrix, 0);
		// Moves the particle view up 10 and forward 1; both touch angles rotate around Y here,
		// unlike the skybox.
		translateM(viewMatrix, 0, 0f, 10f, 1f);
		rotateM(viewMatrix, 0, -yRotation, 0f, 1f, 0f);
		rotateM(viewMatrix, 0, -xRotation, 0f, 1f, 0f);
		// 0.003 × 120000 = 360, so the particles turn once every 120 s, in the opposite direction
		// to the skybox.
		rotateM(viewMatrix, 0, 0.003f * ((int) (SystemClock.uptimeMillis() % 120000L)), 0, 1f, 0f);
		multiplyMM(viewProjectionMatrix, 0, projectionMatrixParticle, 0,
				viewMatrix, 0);

		// Seconds since surface creation; tripled below, so particle time runs three times faster
		// than the wall clock.
		final float currentTime = (System.nanoTime() - globalStartTime) / 1000000000f;

		// Adds particles to this layer's system, with a count argument of 1 per frame.
		particleShooter.addParticles(jvin_Smart_ParticleSystem,
				currentTime * 3f, 1);

		// Depth writes are turned off and blending is additive (ONE, ONE), so overlapping
		// particles brighten instead of hiding each other.
		glDepthMask(false);
		glEnable(GL_BLEND);
		glBlendFunc(GL_ONE, GL_ONE);

		particleProgram.useProgram();
		particleProgram.setUniforms(viewProjectionMatrix, currentTime * 3f,
				particleTexture);
		jvin_Smart_ParticleSystem.bindData(particleProgram);
		jvin_Smart_ParticleSystem.draw();

		// Restores the blend and depth-mask state so the skybox and cylinders on the next frame
		// draw unblended.
		glDisable(GL_BLEND);
		glDepthMask(true);

	}

	/**
	 * Same steps as drawFlowers, using shooter, system, program and texture set 2.
	 */
	private void drawSnow() {

		setIdentityM(viewMatrix, 0);
		translateM(viewMatrix, 0, 0f, 10f, 1f);
		rotateM(viewMatrix, 0, -yRotation, 0f, 1f, 0f);
		rotateM(viewMatrix, 0, -xRotation, 0f, 1f, 0f);
		rotateM(viewMatrix, 0, 0.003f * ((int) (SystemClock.uptimeMillis() % 120000L)), 0, 1f, 0f);
		multiplyMM(viewProjectionMatrix, 0, projectionMatrixParticle, 0,
				viewMatrix, 0);

		final float currentTime = (System.nanoTime() - globalStartTime) / 1000000000f;

		particleShooter2.addParticles(jvin_Smart_ParticleSystem2,
				currentTime * 3f, 1);

		glDepthMask(false);
		glEnable(GL_BLEND);
		glBlendFunc(GL_ONE, GL_ONE);

		particleProgram2.useProgram();
		particleProgram2.setUniforms(viewProjectionMatrix, currentTime * 3f,
				particleTexture2);
		jvin_Smart_ParticleSystem2.bindData(particleProgram2);
		jvin_Smart_ParticleSystem2.draw();

		glDisable(GL_BLEND);
		glDepthMask(true);

	}

	/**
	 * Same steps as drawFlowers, using set 3.
	 */
	private void drawFeather() {

		setIdentityM(viewMatrix, 0);
		translateM(viewMatrix, 0, 0f, 10f, 1f);
		rotateM(viewMatrix, 0, -yRotation, 0f, 1f, 0f);
		rotateM(viewMatrix, 0, -xRotation, 0f, 1f, 0f);
		rotateM(viewMatrix, 0, 0.003f * ((int) (SystemClock.uptimeMillis() % 120000L)), 0, 1f, 0f);
		multiplyMM(viewProjectionMatrix, 0, projectionMatrixParticle, 0,
				viewMatrix, 0);

		final float currentTime = (System.nanoTime() - globalStartTime) / 1000000000f;

		particleShooter3.addParticles(jvin_Smart_ParticleSystem3,
				currentTime * 3f, 1);

		glDepthMask(false);
		glEnable(GL_BLEND);
		glBlendFunc(GL_ONE, GL_ONE);

		particleProgram3.useProgram();
		particleProgram3.setUniforms(viewProjectionMatrix, currentTime * 3f,
				particleTexture3);
		jvin_Smart_ParticleSystem3.bindData(particleProgram3);
		jvin_Smart_ParticleSystem3.draw();

		glDisable(GL_BLEND);
		glDepthMask(true);

	}

	/**
	 * Same steps as drawFlowers, using set 4.
	 */
	private void drawBubble() {

		setIdentityM(viewMatrix, 0);
		translateM(viewMatrix, 0, 0f, 10f, 1f);
		rotateM(viewMatrix, 0, -yRotation, 0f, 1f, 0f);
		rotateM(viewMatrix, 0, -xRotation, 0f, 1f, 0f);
		rotateM(viewMatrix, 0, 0.003f * ((int) (SystemClock.uptimeMillis() % 120000L)), 0, 1f, 0f);
		multiplyMM(viewProjectionMatrix, 0, projectionMatrixParticle, 0,
				viewMatrix, 0);

		final float currentTime = (System.nanoTime() - globalStartTime) / 1000000000f;

		particleShooter4.addParticles(jvin_Smart_ParticleSystem4,
				currentTime * 3f, 1);

		glDepthMask(false);
		glEnable(GL_BLEND);
		glBlendFunc(GL_ONE, GL_ONE);

		particleProgram4.useProgram();
		particleProgram4.setUniforms(viewProjectionMatrix, currentTime * 3f,
				particleTexture4);
		jvin_Smart_ParticleSystem4.bindData(particleProgram4);
		jvin_Smart_ParticleSystem4.draw();

		glDisable(GL_BLEND);
		glDepthMask(true);

	}

	/**
	 * Utility method for compiling a OpenGL shader.
	 * 
	 * <p>
	 * <strong>Note:</strong> When developing shaders, use the checkGlError()
	 * method to debug shader coding errors.
	 * </p>
	 * 
	 * @param type
	 *            - Vertex or fragment shader type.
	 * @param shaderCode
	 *            - String containing the shader code.
	 * @return - Returns an id for the shader.
	 */
	public static int loadShader(int type, String shaderCode) {
		// Create a new shader object.
		final int shaderHandle = glCreateShader(type);

		// Pass in the shader source.
		glShaderSource(shaderHandle, shaderCode);

		// Compile the shader.
		glCompileShader(shaderHandle);

		return shaderHandle;
	}

	/**
	 * Utility method for debugging OpenGL calls. Provide the name of the call
	 * just after making it:
	 * 
	 * <pre>
	 * mColorHandle = GLES20.glGetUniformLocation(mProgram, &quot;vColor&quot;);
	 * Jvin_Smart_ParticlesRenderer.checkGlError(&quot;glGetUniformLocation&quot;);
	 * </pre>
	 * 
	 * If the operation is not successful, the check throws an error.
	 * 
	 * @param glOperation
	 *            - Name of the OpenGL call to check.
	 */
	public static void checkGlError(String glOperation) {
		int error;
		// Throws on the first pending error, so only that error is logged under "TAG" and
		// reported.
		while ((error = glGetError()) != GL_NO_ERROR) {
			Log.e("TAG", glOperation + ": glError " + error);
			throw new RuntimeException(glOperation + ": glError " + error);
		}
	}

}
