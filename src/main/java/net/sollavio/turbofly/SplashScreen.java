/*
 * Renderer that shows the splash image and then hands every frame to the menu or the game. state 2
 * draws the image once, 1 reloads text and calls surfaceCreated on the menu and the game, and 3
 * keeps drawing the image until it exits. After that, frames go to whichever GLSurface.state
 * selects.
 */
package net.sollavio.turbofly;

import net.sollavio.tools.Brironix2D3D;
import net.sollavio.tools.text.Text;
import net.sollavio.turbofly.glsurface.GLSurface;
import net.sollavio.turbofly.models.VaisseauFactory;

public class SplashScreen extends Brironix2D3D {
	/**
	 * Static, so every instance shares one splash phase; surfaceCreated resets it to 2.
	 */
	static int state = 2;
	private Sprite screen;
	int textures[];
	long iniTime = 0;
	GLSurface GLSV;
	public SplashScreen(boolean translucent, GLSurface GLSV) {
		super();
		this.GLSV = GLSV;
	}

	public void drawFrame() {
		if (state == 2) {
			initGL();
			setMatrix2D();
			screen.draw(0, 0);
			state = 1;
		} else if (state == 1) { // Just drew
			state = 3;
			Text.reInit();
			GLSV.menu.surfaceCreated();
			GLSV.inGame.surfaceCreated();
		} else if (state == 3) {
			long time = System.currentTimeMillis();
			initGL();
			setMatrix2D();
			screen.draw(0, 0);
			// Leaves after 3750 ms since surfaceCreated (iniTime 1000 exits once time passes
			// 4750), at once on PC without COREAN, or when GLSurface left the splash state.
			if ((time > iniTime + 3750) || (!JumpyBall.COREAN && JumpyBall.PC)	|| GLSurface.state != GLSurface.SPLASH_SCREEN ) {
				state = 0;
				if (!JumpyBall.PC && GLSurface.state == GLSurface.GAME) {
					GLSV.inGame.reLoadTrack();
				}
				// A state still on the splash becomes MENU, so the menu loads next.
				if (GLSurface.state == GLSurface.SPLASH_SCREEN) GLSurface.state = GLSurface.MENU;
				if (GLSurface.state == GLSurface.MENU || JumpyBall.PC) {
					GLSV.menu.load();
				}
			}
		} else if (GLSurface.state == GLSurface.MENU) { // Painting the menu's
			GLSV.menu.drawFrame();
		} else if (GLSurface.state == GLSurface.GAME) { // Painting the game
			GLSV.inGame.drawFrame();
		}
	}
	public int getState() {
		return state;
	}

	public void surfaceCreated() {
		super.surfaceCreated();
		VaisseauFactory.heyItsOkayImAlreadyInitializedYeahYeahJustDoNothingItWillBeOkay = false;
		state = 2;
		screen = new Sprite(800, 480, "sp10242.png");
		iniTime = System.currentTimeMillis();
	}
	
}
