/*
 * Builds flat textured quads for a flash effect and draws them as a fading trail. Each constructor
 * sets a scale, places four points per quad with texture coordinates 0 to 64, joins them into two
 * triangles and calls finishUp. The variants differ in size, offset and number of quads. draw
 * repeats the model along the z axis according to the player's vzb value.
 */
package net.brironix.turbofly.models;

import android.opengl.GLES10;

import net.brironix.turbofly.InGame;

public class Flash extends Model3D {

	public Flash(int decX, int decY, int decZ, int texture) { 
		super(4,2,texture);
		int one = 122880;
		final int taille = 6;
		setScale(6144, -one/20, 6144, 1024, 1024);
		putPoint(-taille+decX,taille+2+decY,decZ-8, 0,0);
		putPoint(taille+decX,taille+2+decY,decZ-8, 64,0);
		putPoint(-taille+decX,2-taille+decY,decZ-11, 0,64);
		putPoint(taille+decX,2-taille+decY,decZ-11, 64,64);
		putTriangle(2,1,0);
		putTriangle(2,3,1);
		finishUp();
	}

	public Flash(int decX, int decY, int decZ, int texture, boolean missile) { 
		super(4,2,texture);
		int one = 122880;
		final int taille = 6;
		setScale(2457, -one/50, 2457, 1024, 1024);
		putPoint(decX-taille-2,taille+decY+4,decZ-8, 0,0);
		putPoint(decX+taille+2,taille+decY+4,decZ-8, 64,0);
		putPoint(decX-taille-2,-taille+decY,decZ-11, 0,64);
		putPoint(decX+taille+2,-taille+decY,decZ-11, 64,64);
		putTriangle(2,1,0);
		putTriangle(2,3,1);
		finishUp();
	}

	/**
	 * Places two quads mirrored across x = 0. With deccX = 2, the first sits at decX = -3 and the
	 * second at decX2 = 3.
	 */
	public Flash(int deccX, int deccY, int deccZ, int taille, int texture) { 
		super(8,4,texture);
		
		final int decX = deccX - 5;
		final int decY = deccY + 1;
		final int decZ = deccZ - 10;
		int one = 122880;
		int one2 = 122880;
		
		setScale(3072, -one/40, 3072, 1024, 1024);
		putPoint(-taille+decX,taille+2+decY,decZ-8, 0,0);
		putPoint(taille+decX,taille+2+decY,decZ-8, 64,0);
		putPoint(-taille+decX,2-taille+decY,decZ-11, 0,64);
		putPoint(taille+decX,2-taille+decY,decZ-11, 64,64);
		putTriangle(2,1,0);
		putTriangle(2,3,1);
		
		setScale(3072, -one/40, (int)(one2/40.1), 1024, 1024);
		final int decX2 = 5 - deccX;
		final int decY2 = deccY + 1;
		final int decZ2 = deccZ - 10;
		putPoint(-taille+decX2,taille+2+decY2,decZ2-8, 0,0);
		putPoint(taille+decX2,taille+2+decY2,decZ2-8, 64,0);
		putPoint(-taille+decX2,2-taille+decY2,decZ2-11, 0,64);
		putPoint(taille+decX2,2-taille+decY2,decZ2-11, 64,64);
		putTriangle(6,5,4);
		putTriangle(6,7,5);


		finishUp();
	}

	/**
	 * Builds three quads: left at points 0-3, centre at 4-7 and right at 8-11, each using the
	 * scale set just before its points.
	 */
	public Flash(int texture, boolean theOtherOne) { 
		super(12,6,texture);
		int  one = 122880;
		setScale(3072, -one/40, 3072, 1024, 1024);
		int two = 122880;
		putPoint(-16, 2, -17,   0, 0);
		putPoint(-3,  2, -17,  64, 0);
		putPoint(-16,-12, -17,  0,64);
		putPoint(-3, -12, -17, 64,64);
		putTriangle(2,1,0);
		putTriangle(2,3,1);
		
		setScale(6144, -one/20, 6144, 1024, 1024);
		putPoint(-7,7,-13,   0, 0);
		putPoint(7,7,-13,   64, 0);
		putPoint(-7,-7,-13, 0,64);
		putPoint(7,-7,-13, 64,64);
		
		setScale(3072, -one/40, (int)(two/39.95), 1024, 1024);
		putPoint(3, 2, -17,  0, 0);
		putPoint(16,2, -17, 64, 0);
		putPoint(3,-12, -17, 0,64);
		putPoint(16,-12, -17, 64,64);
		putTriangle(6,5,4);
		putTriangle(6,7,5);
		
		putTriangle(10,9,8);
		putTriangle(10,11,9);
		
		finishUp();
	}

	@Override
	public void draw() {
		// Culling is off so the quads show from both sides, and it is turned back on at the end.
		GLES10.glDisable(GLES10.GL_CULL_FACE);
		int n = 10;
		// A zero vzb draws the model once; otherwise ten copies form the trail.
		if (InGame.player.vzb == 0) {
			n = 1;
		}
		for (float i = 0; i < n; i++) {
			float alpha = 1.0f, l = 1.0f;
			final float size = (InGame.player.vzb + 6) / 8 / n;
			double dec = 0;
			if (i > 0) {
				// Trail copies fade with their index and grow brighter with vzb until vzb reaches
				// 3, plus a jitter of ±0.05. For example, n = 10, i = 5 and vzb ≥ 3 give about 0.9
				// × 0.5 = 0.45.
				alpha = (float)(Math.min((InGame.player.vzb+2)/5.0f, 1.0f) * (1-i/n) * 0.9f + (Math.random() * 0.1d - 0.05d));
				dec = Math.random() * size * 0.5d;
				l = 0.5f;
				if (i == 1) l = 0.75f;
				// The scale is applied only when alpha is positive, matching the undo below so the
				// matrix stays balanced.
				if (alpha > 0.0f) GLES10.glScalef(l, l, 1.0f);
			}
			GLES10.glColor4f(alpha, alpha, alpha, alpha);
			// glTranslatex takes 16.16 fixed point, hence the 65536 factor; the same shift is
			// reversed right after drawing.
			GLES10.glTranslatex(0, 0, (int) (65536.0d * (dec - size * i)));
			if (alpha > 0.0f) super.draw();
			GLES10.glTranslatex(0, 0, -(int) (65536.0d * (dec - size * i)));
			if (i > 0) {
				if (alpha > 0.0f) GLES10.glScalef(1.0f / l, 1.0f / l, 1.0f);
			}
		}
		GLES10.glEnable(GLES10.GL_CULL_FACE);
		// Resets to opaque white so later drawing is not tinted.
		GLES10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

	}
}
