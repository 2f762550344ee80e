package net.sollavio.turbofly;

import net.sollavio.tools.Brironix2D3D;
import net.sollavio.tools.text.Text;
import net.sollavio.turbofly.glsurface.GLSurface;
import net.sollavio.turbofly.models.VaisseauFactory;

public class SplashScreen extends Brironix2D3D {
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
			// GLSurface states: 1 splash, 2 game, 3 menu
			if ((time > iniTime + 3750) || (!JumpyBall.COREAN && JumpyBall.PC)	|| GLSurface.state != 1 ) {
				state = 0;
				if (!JumpyBall.PC && GLSurface.state == 2) {
					GLSV.inGame.reLoadTrack();
				}
				if (GLSurface.state == 1) GLSurface.state = 3;
				if (GLSurface.state == 3 || JumpyBall.PC) {
					GLSV.menu.load();
				}
			}
		} else if (GLSurface.state == 3) { // Painting the menu's
			GLSV.menu.drawFrame();
		} else if (GLSurface.state == 2) { // Painting the game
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
