/*
 * Forwards GLSurfaceView renderer callbacks to parameterless abstract hooks that subclasses
 * implement, logs surface creation and resizing as warnings, and keeps the latest EGL config in a
 * shared static field.
 */
package net.brironix.turbofly.glsurface;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class Renderer implements GLSurfaceView.Renderer {
	public static EGLConfig configSpec;
	public abstract void drawFrame();
	public abstract void sizeChanged(int width, int height);
	public abstract void surfaceCreated();
	public abstract int getState();
	public void onDrawFrame(GL10 gl10) {
		drawFrame();
	}
	public void onSurfaceChanged(GL10 gl10, int width, int height) {
		Log.w(getClass().getName(), "SurfaceChanged called");		sizeChanged(width, height);
	}

	public void onSurfaceCreated(GL10 gl10, EGLConfig eglconfig) {
		Log.w(getClass().getName(), "surfaceCreated called");
		surfaceCreated();
		// Set after the hook runs, so surfaceCreated() still sees the previous config, or null the
		// first time.
		configSpec = eglconfig;
	}
}
