/*
 * Builds textured quads for engine and missile flashes, then draws them as a fading trail along z.
 * Each constructor sets point and triangle capacity through super, places points with setScale and
 * putPoint, joins each group of four points into two triangles by index, and calls finishUp last.
 * draw repeats the model several times, with count, spacing and opacity taken from the player's
 * vzb.
 */
package net.sollavio.turbofly.models;

import android.opengl.GLES10;

import net.sollavio.turbofly.InGame;

public class Flash extends Model3D {
	/* 
	 * Creates a flash model at given relative position
	 */
	public  Flash(int decX,int decY,int decZ,int texture) {
		// Four corners and two triangles make one quad, and triangle indices follow putPoint
		// order.
		super(4,2,texture);
		int one = 122880;
		int size = 6;
		
		
		setScale(6144, -one/20, 6144, 1024, 1024);
		putPoint(-size+decX,decY+8,decZ-8, 0,0);
		putPoint(size+decX,decY+8,decZ-8, 64,0);
		putPoint(-size+decX,decY-4,decZ-11, 0,64);
		putPoint(size+decX,decY-4,decZ-11, 64,64);
		putTriangle(2,1,0);
		putTriangle(2,3,1);
		finishUp();
	}
	
	/**
	 * Missile flash
	 */
	public  Flash(int decX,int decY,int decZ,int texture,boolean missile) {
		super(4,2,texture);
		int one = 122880;
		
		
		setScale(2457,-one/50,2457,1024,1024);
		putPoint(decX-8, decY+10, decZ-8,    0,0);
		putPoint(decX+8, decY+10, decZ-8,    64,0);
		putPoint(decX-8, decY-6, decZ-11,  0,64);
		putPoint(decX+8, decY-6, decZ-11,  64,64);
		putTriangle(2,1,0);
		putTriangle(2,3,1);
		finishUp();
	}
	
	public  Flash(int deccX,int deccY,int deccZ,int taille,int texture) {
		// The second quad negates the first quad's x offset, mirroring the pair across x=0.
		super(8,4,texture);
		int decX = deccX-5;
		int decY = deccY+1;
		int decZ = deccZ-10;
		int one = 122880;
		int X = 3072;
		int Y = one/40;
		int Z = (int) (one/40.1);
		
		setScale(X, -Y, X, 1024, 1024);
		putPoint(-taille+decX,taille+2+decY,decZ-8,    0,0);
		putPoint(taille+decX,taille+2+decY,decZ-8,    64,0);
		putPoint(-taille+decX,2-taille+decY,decZ-11,   0,64);
		putPoint(taille+decX,2-taille+decY,decZ-11,    64,64);
		putTriangle(2,1,0);
		putTriangle(2,3,1);
		
		
		setScale(X, -Y, Z, 1024, 1024);
		decX = 5-deccX;
		decY = deccY+1;
		decZ = deccZ-10;
		
		putPoint(-taille+decX,taille+2+decY,decZ-8,   0,0);
		putPoint(taille+decX,taille+2+decY,decZ-8,    64,0);
		putPoint(-taille+decX,2-taille+decY,decZ-11,  0,64);
		putPoint(taille+decX,2-taille+decY,decZ-11,   64,64);
		
		putTriangle(6,5,4);
		putTriangle(6,7,5);
		
		finishUp();
	}

	/* 
	 * Creates a flash model
	 */
	public  Flash(int texture,boolean theOtherOne) {
		super(12,6,texture);
		int one = 122880;

		int X = 3072;
		int Y = one/40;
		int Z = 3072;
		
		setScale(X, -Y, Z, 1024, 1024);
		putPoint(-16,2,-17,   0,0);
		putPoint(-3,2,-17,    64,0);
		putPoint(-16,-12,-17, 0,64);
		putPoint(-3,-12,-17,  64,64);
		
		putTriangle(2,1,0);
		putTriangle(2,3,1);
		
		
		setScale(6144, -one/20, 6144, 1024,1024);
		putPoint(-7,7,-13, 0,0);
		putPoint(7,7,-13, 64,0);
		putPoint(-7,-7,-13, 0,64);
		putPoint(7,-7,-13, 64,64);
		
	
		Z = (int) (one/39.95);
		setScale(X, -Y, Z, 1024, 1024);
		
		putPoint(3,2,-17,   0,0);
		putPoint(16,2,-17,   64,0);
		putPoint(3,-12,-17,  0,64);
		putPoint(16,-12,-17, 64,64);
		
		// Indices 4 to 7 and 8 to 11 are the second and third groups of points in putPoint order.
		putTriangle(6,5,4);
		putTriangle(6,7,5);
		
		putTriangle(10,9,8);
		putTriangle(10,11,9);
		
		finishUp();
	}

	@Override
	public void draw() {
		// the flash is drawn several times, each copy smaller, fainter and further back
		GLES10.glDisable(GLES10.GL_CULL_FACE);
		// With vzb at zero, a single fully opaque copy is drawn in place.
		int n = 10;
		if (InGame.player.vzb == 0) 
			n = 1;
		for (float i=0;i<n;i+=1) {
			float alpha = 1;
			// Spacing is split across the n copies, so the trail's total length follows vzb.
			float size = (InGame.player.vzb + 6)/ 8 / n;
			float l = 1;
			double dec = 0;
			if (i>0) {
				// Opacity falls off linearly with the index. For i=5 of 10 it is the capped vzb
				// factor times 0.45, jittered by up to 0.05 either way.
				alpha = (float) (Math.min((InGame.player.vzb + 2)/5, 1) * (1-i/n) * 0.9f +  (Math.random() * 0.1 - 0.05));
				
				// random shift between 0 and half the size
				dec = Math.random() * size * 0.5;
				
				l = 0.5f;
				if (i==1) l = 0.75f;
				if (alpha >0) GLES10.glScalef(l, l, 1);
			}
			GLES10.glColor4f(alpha, alpha, alpha, alpha);
			// glTranslatex takes 16.16 fixed point, hence the factor 65536, and the same offset is
			// subtracted after drawing.
			GLES10.glTranslatex(0, 0, (int) ((dec - size*i) * 65536));
				
			if (alpha>0) super.draw();
			GLES10.glTranslatex(0,0,-(int) ((dec - size*i) * 65536));
			if ( i>0 && alpha > 0) GLES10.glScalef(1/l, 1/l, 1);
		}
		// Culling was off so the flat quads show from both sides.
		GLES10.glEnable(GLES10.GL_CULL_FACE);
		GLES10.glColor4f(1, 1, 1, 1);
	}
}
