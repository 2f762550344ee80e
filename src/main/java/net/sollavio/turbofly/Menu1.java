/*
 * Draws a menu background in which cross sprites circle a vertical axis in 3D and rise through
 * their own plane. They brighten as they climb and jump back down once they pass a threshold.
 * surfaceCreated must run before drawFrame, because it builds the sprites and the starting
 * positions that drawFrame reads and updates.
 */
package net.sollavio.turbofly;

import android.opengl.GLES10;

public class Menu1 extends Menu {
	static int nbCrosses = 120;
	static int[] xCrosses = new int[nbCrosses];
	static float[] yCrosses = new float[nbCrosses];
	private static Sprite[] cross = new Sprite[nbCrosses];
	public Menu1(boolean translucent) {
		super(translucent);
	}

	public void drawFrame() {
		size = 80;
		time();
		dec += delta * 2;
		dec %= 65536;
		GLES10.glClearColor(0, 0, 0, 1);
		initGL(); setMatrix3D();
		GLES10.glBlendFunc(GLES10.GL_ONE, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		GLES10.glLoadIdentity();
		GLES10.glMatrixMode(GLES10.GL_MODELVIEW);
		GLES10.glRotatef(-90+InGame.anglePCX, 1, 0, 0);
		GLES10.glRotatef(-180+InGame.anglePCY, 0, 1, 0);
		// Indices below 20 get sprites and positions but are never drawn.
		for (int i = 20; i < nbCrosses; i++) {
			// Each cross sits at 60*i degrees around the Y axis (7200/120 = 60). The transforms
			// are undone in reverse order at the end of the loop, so each iteration starts from
			// the same matrix without a push or pop.
			GLES10.glRotatef(7200f/nbCrosses*i, 0, 1, 0);
			GLES10.glTranslatef(0, 0, 6f);
			GLES10.glRotatef(-180, 0, 0, 1);
			GLES10.glTranslatef(0, 0, 0.8f);
			GLES10.glScalef(0.01f, 0.01f, 0.01f);
			// Brightness grows with height: y = -1500 gives 0, y = -700 gives 0.4, and y = -200,
			// the respawn threshold, gives 0.65.
			float al = (yCrosses[i]+1500f)/2000f;
			GLES10.glColor4f(al,al,al, al);
			cross[i].draw(xCrosses[i]-400, yCrosses[i]-240);
       		// Higher indices rise faster, so the crosses spread out over time.
       		yCrosses[i] += (60.0+i)*delta*0.4;
    		// Subtracting 1500 keeps the overshoot, so a cross at -195 restarts at -1695.
    		if (yCrosses[i] > -200) {
    			xCrosses[i] = (int) (Math.random() * 700);
    			yCrosses[i] -= 1500;
    		}	
			GLES10.glScalef(100, 100, 100);
			GLES10.glTranslatef(0, 0, -0.8f);
			GLES10.glRotatef(180, 0, 0, 1);
			GLES10.glTranslatef(0, 0, -6f);
			GLES10.glRotatef(-7200f/nbCrosses*i, 0, 1, 0);
		}
		setMatrix2D();
	}
	
    public void surfaceCreated() {
    	cross[0] = new Sprite(3, 800/8, "cross3.png", true);
    	cross[1] = new Sprite(4, 848/8, "cross4.png", true);
    	for (int i = 2; i < nbCrosses; i++) {
    		cross[i] = new Sprite(3+i/2, 800/8+i*6, cross[i%2].texture, true);
    	}
    	for (int i = 0; i < nbCrosses; i++) {
    		xCrosses[i] = (int) (Math.random() * 700);
    		yCrosses[i] = ((int) (Math.random() * 1500))-1800;
    	}
    }
}
