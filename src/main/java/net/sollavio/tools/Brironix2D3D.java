/*
 * An abstract OpenGL ES 1.0 renderer base that keeps frame timing, FPS and a running clock in
 * static fields, sets fixed-function GL state when a surface is created, and switches the
 * projection between an 800x480 orthographic 2D view and a perspective 3D view. surfaceCreated
 * must run before setMatrix2D, because it fills the shared texture-coordinate buffer that
 * setMatrix2D binds. Each call to time() treats the gap since the previous call as one frame. The
 * drawing helpers render numbers and clocks with digit sprites or with Text.
 */
package net.sollavio.tools;

import android.opengl.GLES10;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import net.sollavio.tools.text.Text;
import net.sollavio.turbofly.JumpyBall;
import net.sollavio.turbofly.Sprite;
import net.sollavio.turbofly.SpriteManager;
import net.sollavio.turbofly.glsurface.Renderer;

public abstract class Brironix2D3D extends Renderer {
	public static int perspectiveFOV = 90;
	public static int perspectiveMax = 150;
	public static float perspectiveMin = 0.25f;

	public static float width;
	public static float height;
	public static float width2D = 800;
	public static float height2D = 480;

	public static float delta;

	public static long[] lastDone = new long[32];	//Numero ID pour certaines actions (compteur FPS, ...)
	public static boolean LOW_END_DEVICE = false;
	public static int lfps = 0;		//frame par sec...
	public static int fps = 0;		//frame par sec...
	public static long time = System.currentTimeMillis();
	public static long timec = System.currentTimeMillis();
	public static int minute = 0, second = 0;
	public static long milli = 0;
	public static int minFT = 1000, maxFT = 0;

	private static boolean animation = false;

	public static SpriteManager sprites;

	private Sprite[] mNumbers;

	/**
	 * Rate limiter keyed by slot: returns true and stamps the slot only when more than
	 * milliBeforeDoingAgain ms have passed since its last true result. For example, id 6 with 1000
	 * fires at most once per second. id must be 0..31.
	 */
	public static boolean mustDo(int id, long milliBeforeDoingAgain) {
		long now = System.currentTimeMillis();
		if (now > lastDone[id] + milliBeforeDoingAgain) {
			lastDone[id] = now;
			return true;
		}
		return false;
	}

	public void surfaceCreated() {
		// Zeroing every slot makes each mustDo fire on its first call after a new surface.
		for (int i = 0; i < lastDone.length; i++)
			lastDone[i] = 0;
		GLES10.glDisable(GLES10.GL_DITHER);
		GLES10.glHint(GLES10.GL_PERSPECTIVE_CORRECTION_HINT,
				GLES10.GL_FASTEST);

		GLES10.glClearColor(0f, 0f, 0f, 0f);
		GLES10.glEnable(GLES10.GL_CULL_FACE);

		GLES10.glShadeModel(GLES10.GL_SMOOTH);

		GLES10.glDisable(GLES10.GL_DEPTH_TEST);
		GLES10.glDepthFunc(GLES10.GL_LEQUAL);

		GLES10.glEnable(GLES10.GL_TEXTURE_2D);

		sprites = new SpriteManager();

		// 4 vertices × 2 coordinates × 4 bytes per int gives 32 bytes; native byte order is needed
		// for a direct buffer that GL reads.
		ByteBuffer tbb = ByteBuffer.allocateDirect(4 * 4 * 2);
		tbb.order(ByteOrder.nativeOrder());

		mTexBuffer = tbb.asIntBuffer();
		// GL_FIXED is 16.16, so 0x10000 is 1.0. The pairs (0,0), (0,1), (1,0) and (1,1) map the
		// whole texture onto a 4-vertex quad, and the buffer is rewound so GL reads from the
		// start.
		mTexBuffer.put(0x00000);
		mTexBuffer.put(0x00000);
		mTexBuffer.put(0x00000);
		mTexBuffer.put(0x10000);
		mTexBuffer.put(0x10000);
		mTexBuffer.put(0x00000);
		mTexBuffer.put(0x10000);
		mTexBuffer.put(0x10000);

		((Buffer) mTexBuffer).position(0);

		float []Fogcol = {163f/255f, 189f/255f, 232f/255f, 0};
		GLES10.glFogfv(GLES10.GL_FOG_COLOR, Fogcol, 0);

		GLES10.glEnable(GLES10.GL_BLEND);
		GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);

		// Fog is enabled here only on non-low-end devices, and the exponential mode is set only
		// when JumpyBall.PC is false.
		if (!LOW_END_DEVICE)
			GLES10.glEnable(GLES10.GL_FOG);
		GLES10.glFogf(GLES10.GL_FOG_START, 10);
		if(!JumpyBall.PC) GLES10.glFogx(GLES10.GL_FOG_MODE, GLES10.GL_EXP);
		GLES10.glFogf(GLES10.GL_FOG_DENSITY, 0.015f);

		GLES10.glHint(GLES10.GL_FOG_HINT, GLES10.GL_DONT_CARE);

		// Both client arrays stay enabled, so every draw must supply a vertex and a texcoord
		// pointer.
		GLES10.glEnableClientState(GLES10.GL_VERTEX_ARRAY);
		GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
	}

	public void setMatrix2D() {
		// This identity load hits whichever matrix mode is current before switching to the
		// projection.
		GLES10.glLoadIdentity();
		GLES10.glMatrixMode(GLES10.GL_PROJECTION);
		GLES10.glLoadIdentity();
		// bottom=480 and top=0 make y grow downward in a fixed 800x480 space, whatever the real
		// screen size.
		gluOrtho2D(0, width2D, height2D, 0);
		GLES10.glMatrixMode(GLES10.GL_MODELVIEW);

		GLES10.glFrontFace(GLES10.GL_CCW);
		GLES10.glEnable(GLES10.GL_TEXTURE_2D);

		// Points the texcoord array at the quad buffer filled in surfaceCreated.
		GLES10.glTexCoordPointer(2, GLES10.GL_FIXED, 0, mTexBuffer);

		GLES10.glEnable(GLES10.GL_BLEND);
		GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		GLES10.glDisable(GLES10.GL_FOG);
	}

	private static void gluOrtho2D(float left, float right, float bottom, float top) {
		GLES10.glOrthof(left, right, bottom, top, -1, 1.0f);
	}

	public void setMatrix3D() {
		GLES10.glLoadIdentity();
		// width and height come from sizeChanged; before it runs, both are 0 and the ratio is NaN.
		float ratio = width / height;

		GLES10.glMatrixMode(GLES10.GL_PROJECTION);

		GLES10.glLoadIdentity();

		gluPerspective(perspectiveFOV, ratio, perspectiveMin, perspectiveMax);

		GLES10.glMatrixMode(GLES10.GL_MODELVIEW);
		
		if (!LOW_END_DEVICE) GLES10.glEnable(GLES10.GL_FOG);
	}

	private static void gluPerspective(float fovy, float aspect, float zNear,
			float zFar) {

		// fovy*PI/360 is half the angle in radians. With 90 this gives tan(45°)=1, so top = near =
		// 0.25 and, at 800x480, right ≈ 0.417.
		float halfFOV = (float) Math.tan(fovy * (Math.PI / 360.0));
		float top = zNear * halfFOV;
		float bottom = -top;
		float right = top * aspect;
		float left = -right;

		GLES10.glFrustumf(left, right, bottom, top, zNear, zFar);
	}

	public void initGL() {
		// Disable the lighting since we are not using it right now
		GLES10.glDisable(GLES10.GL_LIGHTING);
		// Clear the screen and depth buffer
		GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT
				| GLES10.GL_DEPTH_BUFFER_BIT);
	}

	public void sizeChanged(int width, int height) {
		GLES10.glViewport(0, 0, width, height);
		Brironix2D3D.width = width;
		Brironix2D3D.height = height;
		float ratio = (float) width / height;
		GLES10.glMatrixMode(GLES10.GL_PROJECTION);
		GLES10.glLoadIdentity();
		// A temporary projection with about a 90° vertical field; setMatrix2D or setMatrix3D
		// replaces it. The matrix mode is left on projection.
		GLES10.glFrustumf(-ratio, ratio, -1.0f, 1.0f, 1.0f, 150.0f);
		System.out.println("res " + width + " " + height);
	}

	private static final int VERTS = 4;
	private static IntBuffer mTexBuffer;
	public static long tps = 0;
	public static long globalTime = 0;

	public void time() {
		tps = System.currentTimeMillis() - timec;
		// Frame time is clamped to 0..100 ms, which absorbs stalls and a clock that runs backward.
		if (tps > 100) {
			tps = 100;
		}
		if (tps < 0) {
			tps = 0;
		}
		// Maps 100 ms to 1.0; a 16 ms frame gives delta 0.16.
		delta = Math.min(tps, 100) / 100f;
		globalTime += tps;
		timec = System.currentTimeMillis();
		if (timec - time > 1000) {
			// Advancing by exactly 1000 keeps second boundaries aligned. After a stall of more
			// than another second, time snaps to now.
			time += 1000;
			if (timec - time > 1000)
				time = timec;
			lfps = fps;
			fps = 0;

			// second reaching 60 adds a minute, then wraps: 59 becomes 60, then minute+1 and 0.
			minute += (++second >= 60) ? 1 : 0;
			second %= 60;
			minFT = 1000;
			maxFT = 0;
		}
		fps++;

		// Milliseconds elapsed in the current second. minFT and maxFT track the shortest and
		// longest frame within it.
		milli = timec - time;
		minFT = (int) Math.min(minFT, tps);
		maxFT = (int) Math.max(maxFT, tps);
		
		if (animation)
			sprites.animStep(delta);
	}

	/**
	 * Draws MM:SS with 23 px per digit and index 10 as the separator. The final translate undoes
	 * x+78 (23+17+15+23) and y; minutes above 99 index past the array.
	 */
	public void drawTime(int minute, int second, int x, int y) {
		GLES10.glTranslatef(x, y, 0);
		mNumbers[(minute - minute % 10)/10].draw();
		
		GLES10.glTranslatef(23, 0, 0);
		mNumbers[minute % 10].draw();

		GLES10.glTranslatef(17, 0, 0);
		mNumbers[10].draw();

		GLES10.glTranslatef(15, 0, 0);
		mNumbers[(second - second % 10)/10].draw();

		GLES10.glTranslatef(23, 0, 0);
		mNumbers[second % 10].draw();

		GLES10.glTranslatef(-x - 23*2 - 15 - 17, -y, 0);
	}

	public void drawNb(int nb, int nbDigits, int x, int y) {
		// Starts right of the last digit and steps left 23 px, drawing least-significant digits
		// first and zero-padding. For 42 with 3 digits: 2 at x+46, 4 at x+23, 0 at x.
		GLES10.glTranslatef(nbDigits * 23 + x, y, 0);
		for (int i = 0; i < nbDigits ; i++) {
			GLES10.glTranslatef(-23, 0, 0);
			mNumbers[nb % 10].draw();
			nb /= 10;
		}
		GLES10.glTranslatef(-x, -y, 0);
	}

	public void drawNb(int nb, int nbDigits, int x, int y, int fontSize, int color, int align) {
		//Décalage
		int largeur = fontSize*5/5;
		for (int i = 0; i < nbDigits ; i++) {
			// With align 0, digit i lands at x+(nbDigits-1-i)*largeur, so the number starts at x.
			// With align 2, it lands at x-(i+1)*largeur, ending at x.
			Text.drawNb(nb % 10, x-largeur*i - (nbDigits*align/2 - nbDigits + 1)*largeur, y, fontSize, color);
			nb /= 10;
		}
	}

	public void drawTime(int min, int sec, int dixieme, int x, int y, int fontSize, int color, int align, int mode) {
		// largeur is one digit column; dl is the narrower slot for a dot; dec shifts the block
		// left by half its width per align step.
		int largeur = fontSize*5/5 + 1;
		int dl = (int)(fontSize*0.35);
		int dec = (largeur*3 + dl)*align/2;
		int start = 0;
		int dixsec = (sec-sec%10)/10 % 10;

		// Mode 1 prefixes one minute digit and a colon drawn as two dots. Modes 2 and 3 prefix +
		// or − and show the tens-of-seconds digit only when it is non-zero.
		if (mode == 1) {
			dec = (largeur*4 + dl*2)*align/2;
			Text.drawNb(min % 10, x-dec, y, fontSize, color);
			Text.draw(".", x-dec + largeur + dl/3-3, fontSize/4 + y-2, fontSize, color);
			Text.draw(".", x-dec + largeur + dl/3-3, y + fontSize - fontSize/4-2, fontSize, color);
			start = largeur + dl;
		} else if (mode == 2 || mode == 3) {
			dec = ((dixsec > 0 ? 4 : 3)*largeur + dl)*align/2;
			if (mode == 2) Text.draw("+", x-dec, y + 4, fontSize-4, color);
			if (mode == 3) Text.draw("-", x-dec, y + 16, fontSize, color);
			if (dixsec > 0) start = largeur*3/4;
		}
		// For sec 7 and dixieme 3 in mode 0, this draws 0, 7, a dot, then 3.
		if (dixsec > 0 || mode < 2) Text.drawNb(dixsec, x + start-dec, y, fontSize, color);
		Text.drawNb(sec % 10, x + start-dec + largeur, y, fontSize, color);
		Text.draw(".", x + start-dec + largeur*2 + dl/3-3, y + fontSize - fontSize/4-2, fontSize, color);
		Text.drawNb(dixieme % 10, x + start-dec + largeur*2 + dl, y, fontSize, color);
	}
}
