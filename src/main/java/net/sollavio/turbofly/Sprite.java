/*
 * Textured rectangle drawn through GLES10 as a 16.16 fixed-point triangle strip. The constructors
 * fill the vertex buffer and either load, reuse or create a texture. x and y place the rectangle
 * at draw time. The anim methods set a start, a target and a rate, and animStep, called once per
 * frame, moves t from 0 to 1 and interpolates x and y. drawAgain relies on an earlier draw having
 * bound this texture and vertex pointer.
 */
package net.sollavio.turbofly;

import android.graphics.Bitmap;
import android.opengl.GLES10;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

import net.sollavio.tools.TextureUtil;

public class Sprite {
	private IntBuffer mFVertexBuffer;
	public int texture, x, y;
	private double t = 1, speed = 0;
	static private final int VERTS = 4;
	public int fromX, fromY, toX, toY;
	public boolean moving = false;

	public int state = 0;

	public void setPos(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void animFromTo(int fromX, int fromY, int toX, int toY, long time) {
		this.fromX = fromX;
		this.fromY = fromY;
		this.toX = toX;
		this.toY = toY;
		setPos(fromX, fromY);
		// t reaches 1 after elapsed steps summing to time/100. For example, time 500 gives speed
		// 0.2, so about five steps of 1.
		speed = 100f / time;
		t = 0;
		moving = true;
	}

	public void animTo(int toX, int toY, long time) {
		animFromTo(x, y, toX, toY, time);
	}

	public void animOf(int dx, int dy, long time) {
		// Snapping to the old target first means the offset chains from where the previous
		// animation would end, not from its current interpolated point.
		if (moving) {
			// On interrompt le déplacement en cours en date
			// actuelle.
			x = toX;
			y = toY;
		}
		fromX = x;
		fromY = y;
		toX = fromX + dx;
		toY = fromY + dy;

		speed = 100f / time;
		t = 0;
		moving = true;
	}

	public boolean animStep(float elapsedRealTime) {
		if (moving) {
			// min clamps t to exactly 1, which lets the t == 1 test end the motion.
			t = Math.min(t + speed * elapsedRealTime, 1);
			// The int cast truncates toward zero, so intermediate positions round toward the
			// start.
			setPos(fromX + (int) ((toX - fromX) * t), fromY
					+ (int) ((toY - fromY) * t));
			if (t == 1)
				moving = false;
		}
		return moving;
	}

	public void moveOf(int x, int y) {
		// Any running animation is completed instantly, then the offset is applied to its target.
		if (moving) {
			// On interrompt le déplacement en cours en date
			// actuelle.
			t = 1;
			setPos(toX, toY);
			moving = false;
		}
		setPos(this.x+x, this.y+y);
	}

	public Sprite(int width, int height, String texturePath,
			boolean unused) {
		this(width, height, texturePath);
	}
	
	public Sprite(int width, int height, String texturePath) {
		texture = TextureUtil.loadTexture(texturePath);
		initVertex(width, height);
	}

	public Sprite(int width, int height, int texture, boolean premultiplied) {
		this.texture = texture;
		GLES10.glBindTexture(GL10.GL_TEXTURE_2D, this.texture);
		initVertex(width, height);
	}

	public Sprite(int aWidth, int aHeight, Bitmap aSource, boolean tiled,
			int aPosX, int aPosY, int aSubWidth, int aSubHeight) {
		initVertex(aWidth, aHeight);
		int[] t = new int[1];
		GLES10.glGenTextures(1, t, 0);
		texture = t[0];
		GLES10.glBindTexture(GL10.GL_TEXTURE_2D, texture);

		// The later MIN_FILTER call, with LINEAR, is the setting that stays.
		GLES10.glTexParameterf(GL10.GL_TEXTURE_2D,
				GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		GLES10.glTexParameterf(GL10.GL_TEXTURE_2D,
				GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLES10.glTexParameterf(GL10.GL_TEXTURE_2D,
				GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		GLES10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
				GL10.GL_CLAMP_TO_EDGE);
		GLES10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
				GL10.GL_CLAMP_TO_EDGE);

		GLES10.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
				GL10.GL_MODULATE);

		Bitmap tempBm = Bitmap.createBitmap(aSource, aPosX, aPosY, aSubWidth,
				aSubHeight);
		// A bitmap with no known config is converted to ARGB_8888 before GLUtils uploads it.
		if (tempBm.getConfig() == null)
			tempBm = tempBm.copy(Bitmap.Config.ARGB_8888, false);

		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, tempBm, 0);
		// texImage2D has already copied the pixels into GL, so the sub-bitmap can be freed.
		tempBm.recycle();
	}

	static private final int NUM_BUFFERS = 1;
	static public final boolean VBO = false;

	private int vertex_object;

	public void destroy() {
		int[] t = { texture };
		GLES10.glDeleteTextures(1, t, 0);
	}

	public void initVertex(int aWidth, int aHeight) {
		// 16.16 fixed-point quad, ordered for a triangle strip
		int coords[] = { 0, 0, 0, 0, aHeight << 16, 0, aWidth << 16,
				0, 0, aWidth << 16, aHeight << 16, 0 };
		// GL reads the vertices directly, so the buffer is direct, in native byte order, 4 bytes
		// per int.
		ByteBuffer vbb = ByteBuffer.allocateDirect(coords.length * 4);
		vbb.order(ByteOrder.nativeOrder());
		mFVertexBuffer = vbb.asIntBuffer();
		for (int i = 0; i < VERTS; i++)
			for (int j = 0; j < 3; j++) {
				mFVertexBuffer.put(coords[i * 3 + j]);
			}
		// Rewinding after the puts lets glVertexPointer read from the first vertex.
		mFVertexBuffer.position(0);
	}

	public void draw() {
		GLES10.glBindTexture(GL10.GL_TEXTURE_2D, this.texture);
		GLES10.glVertexPointer(3, GL10.GL_FIXED, 0, mFVertexBuffer);
		GLES10.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	public void draw(int x, int y) {
		// The shift converts pixels to 16.16 fixed point. The opposite translation afterwards
		// restores the modelview matrix.
		GLES10.glTranslatex(x << 16, y << 16, 0);
		draw();
		GLES10.glTranslatex(-x << 16, -y << 16, 0);
	}
	
	public void draw(float x, float y) {
		draw((int) x, (int) y);
	}

	public void drawSprite() {
		GLES10.glTranslatex(x << 16, y << 16, 0);

		draw();

		GLES10.glTranslatex(-x << 16, -y << 16, 0);
	}

	public void drawAgain() {
		GLES10.glTranslatex(x << 16, y << 16, 0);
		// Binding and glVertexPointer are skipped, so this repeats the last drawn sprite's texture
		// and quad at this sprite's x, y.
		GLES10.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		GLES10.glTranslatex(-x << 16, -y << 16, 0);
	}

	public void drawAgain(int x, int y) {
		GLES10.glTranslatex(x << 16, y << 16, 0);
		GLES10.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		GLES10.glTranslatex(-x << 16, -y << 16, 0);
	}
}
