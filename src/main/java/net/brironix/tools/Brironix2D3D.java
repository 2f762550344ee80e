/*
 * Base renderer for an OpenGL ES 1.0 fixed-function game. surfaceCreated sets global GL state,
 * fog, the sprite manager and the shared quad texture-coordinate buffer, and it must run before
 * setMatrix2D, which binds that buffer. sizeChanged stores the surface size that setMatrix3D uses
 * for its aspect ratio. A frame can switch between an orthographic width2D×height2D overlay
 * without fog and a fogged perspective scene. Each time() call counts as one frame and writes
 * delta, the FPS counters and a running clock into static fields, while the draw helpers lay out
 * digit glyphs from sprites or through Text.
 */
package net.brironix.tools;

import android.opengl.GLES10;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import net.brironix.tools.text.Text;
import net.brironix.turbofly.JumpyBall;
import net.brironix.turbofly.Sprite;
import net.brironix.turbofly.SpriteManager;
import net.brironix.turbofly.glsurface.Renderer;

public abstract class Brironix2D3D extends Renderer {
	public static int perspectiveFOV = 90;
	public static int perspectiveMax = 150;
	public static float perspectiveMin = 0.25f;
	public static float width2D = 800;
	public static float height2D = 480;
	public static float width, height;
	/**
	 * One timestamp slot per mustDo id, so ids must be 0 to 31.
	 */
	public static long[] lastDone = new long[32];
	public static boolean LOW_END_DEVICE = false;
	public static int lfps = 0;
	public static int fps = 0;
	public static long time = System.currentTimeMillis(),
			timec = System.currentTimeMillis();
	public static int minute = 0;
	public static int second = 0;
	public static long milli = 0;
	/**
	 * These start at the extremes so the first frame of each second sets both, and time() resets
	 * them the same way.
	 */
	public static int minFT = 1000;
	public static int maxFT = 0;
	private static boolean animation = false;
	public static long tps = 0;

	public static long globalTime = 0;

    /**
     * Returns true and records the time only when more than milliBeforeDoingAgain ms have passed
     * since the last true for this id. Example: id 3, interval 500, last true at 1000; a call at
     * 1500 returns false and one at 1501 returns true. With the slot at 0, the first call
     * succeeds.
     */
    public static boolean mustDo(int id, long milliBeforeDoingAgain) {
        long actualTime = System.currentTimeMillis();
        if (actualTime > lastDone[id] + milliBeforeDoingAgain) {
            lastDone[id] = actualTime;
            return true;
        } else {
            return false;
        }
    }

    @Override
	public void surfaceCreated() {
		// Clears every slot so each mustDo id fires on its first call after the surface is
		// recreated.
		for (int i = 0; i < 32; i++) {
			lastDone[i] = 0;
		}
		GLES10.glDisable(GLES10.GL_DITHER);
		GLES10.glHint(GLES10.GL_PERSPECTIVE_CORRECTION_HINT,
				GLES10.GL_FASTEST);

		GLES10.glClearColor(0, 0, 0, 0);
		GLES10.glEnable(GLES10.GL_CULL_FACE);
		GLES10.glShadeModel(GLES10.GL_SMOOTH);
		GLES10.glDisable(GLES10.GL_DEPTH_TEST);
		GLES10.glDepthFunc(GLES10.GL_LEQUAL);
		GLES10.glEnable(GLES10.GL_TEXTURE_2D);


		sprites = new SpriteManager();
		
		

		{
			// 4 corners × 2 coordinates × 4 bytes = 32 bytes; GL needs a direct buffer in native
			// byte order.
			ByteBuffer tbb = ByteBuffer.allocateDirect(4 * (2 * VERTS));
			tbb.order(ByteOrder.nativeOrder());
			mTexBuffer = tbb.asIntBuffer();
			// The values are 16.16 fixed point to match GL_FIXED in setMatrix2D, so 1 << 16 is
			// 1.0; the pairs give the corners (0,0), (0,1), (1,0) and (1,1).
			mTexBuffer.put(0);
			mTexBuffer.put(0);
			mTexBuffer.put(0);
			mTexBuffer.put(1 << 16);
			mTexBuffer.put(1 << 16);
			mTexBuffer.put(0);
			mTexBuffer.put(1 << 16);
			mTexBuffer.put(1 << 16);

			// Rewinds so GL reads from the first coordinate rather than after the last put.
			mTexBuffer.position(0);
		}

		float fogDensity = .6f;
		float skyColorFog[] = { 0.6392157f, 0.7411765f, 0.9098039f, 0f };
		GLES10.glFogfv(GLES10.GL_FOG_COLOR, skyColorFog, 0);
		GLES10.glEnable(GLES10.GL_BLEND);
		GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		// Fog stays off on low-end devices; setMatrix3D repeats this check each time it turns fog
		// back on.
		if (!LOW_END_DEVICE)
			GLES10.glEnable(GLES10.GL_FOG);
		GLES10.glFogf(GLES10.GL_FOG_START, 10f);
		if (!JumpyBall.PC)
			GLES10.glFogx(GLES10.GL_FOG_MODE, GLES10.GL_EXP2);
		// With EXP2 the fog factor is exp(-(density·z)²). Density 0.6 / 40 = 0.015, so at distance
		// 100, (0.015·100)² = 2.25 and about 10% of the object colour remains.
		GLES10.glFogf(GLES10.GL_FOG_DENSITY, fogDensity / 40f);

		GLES10.glHint(GLES10.GL_FOG_HINT, GLES10.GL_DONT_CARE);
		GLES10.glEnableClientState(GLES10.GL_VERTEX_ARRAY);
		GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
	}
	public void setMatrix2D() {
		// Resets whichever matrix is current; after setMatrix3D that is the modelview matrix.
		GLES10.glLoadIdentity();
		GLES10.glMatrixMode(GLES10.GL_PROJECTION);
		GLES10.glLoadIdentity();
		// Passing height2D as bottom and 0 as top flips y, so (0,0) is the top-left corner and y
		// grows downward in width2D×height2D units, whatever the real surface size.
		gluOrtho2D(0, width2D, height2D, 0);
		GLES10.glMatrixMode(GLES10.GL_MODELVIEW);
		GLES10.glFrontFace(GLES10.GL_CCW);
		GLES10.glEnable(GLES10.GL_TEXTURE_2D);
		GLES10.glTexCoordPointer(2, GLES10.GL_FIXED, 0, mTexBuffer);
		GLES10.glEnable(GLES10.GL_BLEND);
		GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		// 2D overlays are drawn without fog; setMatrix3D switches it back on.
		GLES10.glDisable(GLES10.GL_FOG);
	}

	private static void gluOrtho2D(float left, float right, float bottom, float top) {
		GLES10.glOrthof(left, right, bottom, top, -1, 1);
	}

	public void setMatrix3D() {
		GLES10.glLoadIdentity(); // Reset The Modelview Matrix
		// Uses the size stored by sizeChanged, so that method must have run first.
		float ratio = (float) width / height;
		GLES10.glMatrixMode(GLES10.GL_PROJECTION); // Select The Projection
		// Matrix
		GLES10.glLoadIdentity(); //
		// Calculate The Aspect Ratio Of The Window
		gluPerspective(perspectiveFOV, ratio, perspectiveMin, perspectiveMax);
		GLES10.glMatrixMode(GLES10.GL_MODELVIEW);
		if (!LOW_END_DEVICE)
			GLES10.glEnable(GLES10.GL_FOG);
	}

	private static void gluPerspective(float fovy, float aspect, float zNear,
			float zFar) {
		// top = near · tan(fov/2). With the defaults, tan(45°) = 1 gives a top of 0.25, and on an
		// 800×480 surface the aspect of 1.667 gives left and right of ±0.417.
		float top = zNear * (float) Math.tan(fovy * (Math.PI / 180.0f) / 2);
		float bottom = -top;
		float left = bottom * aspect;
		float right = top * aspect;

		GLES10.glFrustumf(left, right, bottom, top, zNear, zFar);
	}

	public void initGL() {
		GLES10.glDisable(GLES10.GL_LIGHTING);
		GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT | GLES10.GL_DEPTH_BUFFER_BIT);
	}

	@Override
	public void sizeChanged(int w, int h) {
		// Adjust the view frustum, taking into account that our
		// view origin is defined as being in the center of the screen.
		GLES10.glViewport(0, 0, w, h);
		//
		width = w;
		height = h;
		//
		// Take into account device orientation
		float ratio = (float) w / h;
		GLES10.glMatrixMode(GLES10.GL_PROJECTION);
		GLES10.glLoadIdentity();
		// A provisional projection with near plane 1 and far plane 150, which setMatrix3D replaces
		// with the FOV-based one. It leaves the matrix mode at GL_PROJECTION.
		GLES10.glFrustumf(-ratio, ratio, -1, 1, 1, 150);
		//
		System.out.println("res " + w + " " + h);
	}
	public static SpriteManager sprites;
	public static float delta;

	public void time() {
		// Measures the time since the previous call and clamps it to 0–100 ms, so a stall or clock
		// jump cannot produce a huge step. delta scales that span so 100 ms is 1.0 (a 16 ms frame
		// gives 0.16), and globalTime sums the clamped spans.
		tps = System.currentTimeMillis() - timec;
		if (tps > 100)
			tps = 100;
		if (tps < 0)
			tps = 0;
        delta = Math.min(tps, 100) / 100f;
        globalTime += tps;
		timec = System.currentTimeMillis();
		// Runs once per second. The window start advances by exactly 1000 ms, but if it is still
		// more than a second behind it jumps to now, so missed seconds are not counted one per
		// frame afterwards. lfps keeps the count just finished.
		if (timec - time > 1000) {
			time += 1000;
			if (timec - time > 1000)
				time = timec;
			lfps = fps;
			fps = 0;
			// The pre-increment rolls the minutes: at second 59 it becomes 60, minute gains one,
			// and the modulo brings second back to 0.
			minute += (++second >= 60) ? 1 : 0;
			second %= 60;
			minFT = 1000;
			maxFT = 0;
		}
		fps++;
		// Milliseconds elapsed in the current one-second window.
		milli = (timec - time);
        minFT = (int) Math.min(minFT, tps);
		maxFT = (int) Math.max(maxFT, tps);
		if (animation)
			sprites.animStep(delta);
	}

	/**
	 * Draws mm:ss from sprite glyphs, with index 10 as the separator; min and sec are expected in
	 * 0–99. The offsets 23+17+15+23 sum to 78, and the final translate subtracts x+78 and y, so
	 * the modelview matrix ends where it started.
	 */
	public void drawTime(int min, int sec, int x, int y) {

		GLES10.glTranslatef(x, y, 0);
		mNumbers[(min - min % 10) / 10].draw();
		GLES10.glTranslatef(23, 0, 0);
		mNumbers[min % 10].draw();
		GLES10.glTranslatef(17, 0, 0);
		mNumbers[10].draw();
		GLES10.glTranslatef(15, 0, 0);
		mNumbers[(sec - sec % 10) / 10].draw();
		GLES10.glTranslatef(23, 0, 0);
		mNumbers[sec % 10].draw();
		GLES10.glTranslatef(-x - 46 - 15 - 17, -y, 0);

	}

	public void drawNb(int nb, int digits, int x, int y) {

		// Starts one digit past the last and steps left 23 units per digit, drawing the lowest
		// digit first. Example: nb 507 with 4 digits draws 7 at x+69, 0 at x+46, 5 at x+23 and a
		// padding 0 at x. Digits beyond the count are dropped, so 12345 with 3 digits shows 345.
		GLES10.glTranslatef(x + digits * 23, y, 0);
		for (int i = 0; i < digits; i++) {
			GLES10.glTranslatef(-23, 0, 0);
			mNumbers[nb % 10].draw();
			nb /= 10;
		}
		// The loop moved back digits·23, leaving a net offset of (x, y), which this undoes.
		GLES10.glTranslatef(-x, -y, 0);

	}

	public void drawNb(int nbi, int digits, int x, int y, int FONT_SIZE,
			int tabi, int alignment) {
		int maxWidth = (FONT_SIZE * 5) / 5;
		for (int i = 0; i < digits; i++) {

			// The ones digit goes rightmost, and alignment shifts the block. For 3 digits of width
			// w: alignment 0 puts the hundreds digit at x (left edge at x); 2 puts the ones digit
			// at x−w (right edge at x); 1, through integer 3·1/2 = 1, spans x−w to x+2w.
			Text.drawNb(nbi % 10, 
					x
					- maxWidth
					* i
					- (digits * alignment / 2 - (digits - 1))
					* maxWidth, y, FONT_SIZE, tabi);
			nbi /= 10;
		}
	}

	private static final int VERTS = 4;
	private static IntBuffer mTexBuffer;

	public void drawTime(int min, int sec, int cents, int x, int y,
			int FONT_SIZE, int tabi, int alignment, int state) {
		// Each digit slot is one unit wider than the font, and decal2 (35% of the font size) is
		// the gap reserved for a dot.
		int maxWidth = (FONT_SIZE * 5) / 5+1;

		int decal2 = (int) (FONT_SIZE * 0.35);
		int centi = 0;
		// decal is half the total width times alignment, so 0 starts the text at x and 1 centres
		// it. Example, FONT_SIZE 40: maxWidth is 41, decal2 is 14 and decal is (123+14)·1/2 = 68.
		// That puts the tens digit at x−68 and the tenths digit at x−68+82+14 = x+28.
		int decal = (maxWidth * 3 + decal2) * alignment / 2;
		int dixsec = ((sec - sec % 10) / 10) % 10;
		// State 1 adds a leading minute digit and a colon drawn as two dots, shifting the rest
		// right by centi.
		if (state == 1) {
			decal = (maxWidth * 4 + decal2 * 2) * alignment / 2;
			Text.drawNb(min % 10, x - decal, y, FONT_SIZE, tabi);
			Text.draw(".", x - decal + maxWidth + decal2 / 3 - 3, FONT_SIZE / 4 + y - 2, FONT_SIZE, tabi);
			Text.draw(".", x - decal + maxWidth + decal2 / 3 - 3, y + FONT_SIZE - FONT_SIZE / 4 - 2, FONT_SIZE, tabi);
			centi = maxWidth + decal2;
		} else 
		if (state == 2 || state == 3) {
			decal = ((dixsec > 0 ? 4 : 3) * maxWidth + decal2) * alignment / 2;
			if (state == 2)
				Text.draw("+", x - (decal), y + 4, FONT_SIZE - 4, tabi);
			if (state == 3)
				Text.draw("-", x - (decal), y + 16, FONT_SIZE, tabi);
			if (dixsec > 0) 
				centi = maxWidth * 3 / 4;

		}
		if (dixsec>0||state<2) 
			Text.drawNb(dixsec, x + centi - decal, y, FONT_SIZE, tabi);
		Text.drawNb(sec % 10, x + centi - decal + maxWidth, y, FONT_SIZE, tabi);
		Text.draw(".", x + centi - decal + maxWidth * 2 + decal2 / 3 - 3, y + FONT_SIZE - FONT_SIZE / 4 - 2, FONT_SIZE, tabi);
		// Only the last digit of cents is drawn, as a single decimal place.
		Text.drawNb(cents % 10, x + centi - decal + maxWidth * 2 + decal2, y, FONT_SIZE, tabi);
											
	}

	private Sprite[] mNumbers;
	
	
	
	
}
