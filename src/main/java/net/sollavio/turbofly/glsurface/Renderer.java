/*
 * Forwards GLSurfaceView.Renderer callbacks, without the GL10 argument, to abstract hooks that
 * subclasses implement, and logs surface creation and size changes as warnings.
 */
package net.sollavio.turbofly.glsurface;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 
 * Classe abstraite. Classe de base pour les différents rendus OpenGL.
 */

public abstract class Renderer implements GLSurfaceView.Renderer {

	/**
	 * Because it is static, it holds the EGLConfig from the latest onSurfaceCreated call of any
	 * subclass instance.
	 */
	public static EGLConfig configSpec;

	// implemented by inheriting classes

	public abstract int getState();

	public abstract void drawFrame();

	public abstract void surfaceCreated();

	public abstract void sizeChanged(int w, int h);

	public void onDrawFrame(GL10 unused) {
		drawFrame();
	}

	public void onSurfaceChanged(GL10 unused, int width, int height) {
		Log.w(this.getClass().getName(), "SurfaceChanged called");
		sizeChanged(width, height);
	}

	public void onSurfaceCreated(GL10 unused, EGLConfig eglConfig) {
		Log.w(this.getClass().getName(), "surfaceCreated called");
		surfaceCreated();
		// Set only after surfaceCreated() returns, so that hook still sees the earlier value.
		configSpec = eglConfig;
	}
}
