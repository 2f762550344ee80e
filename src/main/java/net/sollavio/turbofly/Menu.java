/*
 * Runs the game's menu screens as one state machine held in the static field state. drawFrame
 * paints the current screen each frame. Touch and key handlers set selectedButon and then call
 * doAction or doBack, which move between screens through setState. Each screen takes up to four
 * button labels from its row of menus, and also has a back slot numbered 6 and a message screen
 * driven by the Dialog stored by show. Track, level and ship choices live in static fields of
 * Tracks and InGame; loadLevelInfo and doAction fill them, and launchGame then hands control over
 * by setting GLSurface.state. surfaceCreated must run before drawing, because it builds every
 * sprite and the vaisseaux array that drawFrame uses.
 */
package net.sollavio.turbofly;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLES10;
import android.view.KeyEvent;

import net.sollavio.tools.Dialog;
import net.sollavio.tools.Brironix2D3D;
import net.sollavio.tools.BrironixTools;
import net.sollavio.tools.TextureUtil;
import net.sollavio.tools.audio.RokonAudio;
import net.sollavio.tools.audio.RokonMusic;
import net.sollavio.tools.text.Font;
import net.sollavio.tools.text.Text;
import net.sollavio.turbofly.glsurface.GLSurface;
import net.sollavio.turbofly.levels.Tracks;
import net.sollavio.turbofly.models.Vaisseau;
import net.sollavio.turbofly.models.VaisseauFactory;
import net.sollavio.turboflydemo.R;

/**
 * Most state is static, so every Menu instance shares it, and a new surfaceCreated call re-enters
 * whatever screen was stored.
 */
public class Menu extends Brironix2D3D {

	/**
	 * Screen ids, used both as state values and as row indices into menus; SETTINGSSON (14) and
	 * SETTINGSCONTROL (15) are declared further down. No id is 0, and show relies on that to mean
	 * an unset Dialog target.
	 */
	public static final int CAREER = 10, RACETYPE = 7, EPREUVE = 12,
			GARAGE = 11, LEVELS = 2, MAIN = 1, OPTIONS = 3, VAISSEAUX = 4,
			CREDITS = 5, SETTINGS = 6, MESSAGE = 13;

	GLSurface GLSV;

	private static Sprite ballImageA, ballImageB, bouton;

	static int dec2;

	private static Vaisseau[] vaisseaux;

	public static final int nbVaisseaux = 5;

	/**
	 * Formatted best result for the selected track or level, rebuilt by loadLevelInfo and drawn on
	 * the CAREER and LEVELS screens.
	 */
	private static String lScore = null;
	private static InGame game = null;

	/**
	 * Current screen; setState is the path that changes it together with the side effects a switch
	 * needs.
	 */
	public static int state = MAIN;
	/**
	 * When set, CAREER and LEVELS frames free the old circuit texture and load the one for the
	 * current selection.
	 */
	boolean doitChargerCircuit = false;

	/**
	 * Filled by updateBest: index 0 is the stored prog1 count and index 1 is derived from it.
	 */
	public static int[] nbUnlocked = new int[2];
	/**
	 * Best-time parts read by updateBest, with 99 used when nothing is stored.
	 */
	private static int bestmin = 0, bestsec = 0;
	public static int levelMode = 1;

	public Menu(final boolean translucent) {

	}

	/**
	 * dec grows with frame time in drawFrame; size is the button spacing and is set to 80 at the
	 * start of each frame.
	 */
	static float dec = 0;
	static int size = 64;

	/**
	 * loopIndex is the counter used to fill the vaisseaux array in surfaceCreated.
	 */
	static int loopIndex, spareIndex;

	@Override
	public void drawFrame() {
		
		size = 80;

		// time() refreshes delta for this frame; dec adds twice delta and wraps at 65536 so it
		// stays bounded.
		time();
		dec += delta * 2;
		dec %= 65536f;
		GLES10.glClearColor(0f, 0f, 0f, 1f);

		initGL();
		setMatrix2D();

		fond.draw(0, 0);

		if (JumpyBall.dev)
			Text.draw("DEV VERSION - NOT FOR RELEASE", 20, 455, 16, Text.BLUE);
		setMatrixMenu();

		// Each cross falls at its own speed of (10 + i * 6) * delta * 0.2, so cross 5 moves 8
		// units per unit of delta. Once past 300 it restarts at -800 with a new x in -100..599,
		// which keeps the fall going forever.
		for (int i = 0; i < nbCrosses; i++) {
			cross[i].draw(xCrosses[i] - 400, yCrosses[i] - 240f);
			yCrosses[i] += (10 + i * 6.0) * delta * .2;

			if (yCrosses[i] > 300) {
				xCrosses[i] = (int) (Math.random() * 700) - 100;
				yCrosses[i] = -800;
			}
		}

		setMatrix2D();

		// Draw top
		haut.draw(20, 10);

		// Slots with a null or empty label are skipped, and the length checks cover rows such as
		// the empty one for OPTIONS. Slot i sits at y = 80 * i + 136, which matches the (y - 134)
		// / 80 hit test in doTouchDown; the highlighted slot is drawn orange.
		for (int i = 0; i < 4; i++) {
			if (state < menus.length && i < menus[state].length && menus[state][i] != null
					&& !menus[state][i].equals("")) {
				bouton.draw(44 ,size*i+136);
				Text.draw(menus[state][i],48,i*80+158,26,selectedButon==i?Text.ORANGE:Text.BLUE);
			}
		}

		// The back slot (selectedButon 6) is drawn only off MAIN, CREDITS and MESSAGE, only when
		// JumpyBall.blackberry is set and KEYONLY is not; MESSAGE draws its own back button in
		// drawMessage.
		if (state != MAIN && state != CREDITS && state != MESSAGE && JumpyBall.blackberry && !JumpyBall.KEYONLY) { // BACK
			bouton.draw(451,376);
			Text.draw("BACK", 560, 398, 26, (selectedButon==6)?Text.ORANGE:Text.BLUE);
		}

		if (state == MAIN) {
			sprites.drawSprite("bas");
			
		} else if (state == CREDITS) {
			// EXTERN TEXT
			
			Text.draw(Messages.getString(R.string.MenuS58), 48, 140, 22, Text.GREEN);
			Text.draw(Messages.getString(R.string.MenuS59), 48, 220, 22, Text.GREEN);
			Text.draw(Messages.getString(R.string.MenuS61), 48, 380, 22, Text.GREEN);
			// INTERN TEXT
			
			Text.draw(Messages.getString(R.string.MenuS62), 100, 178, 22, Text.BLUE);
			Text.draw(Messages.getString(R.string.MenuS63), 300, 218, 22, Text.BLUE);
			Text.draw(Messages.getString(R.string.MenuS64), 100, 258, 22, Text.BLUE);
			Text.draw(Messages.getString(R.string.MenuS65), 100, 298, 22, Text.BLUE);
			Text.draw(Messages.getString(R.string.MenuS66), 100, 338, 22, Text.BLUE);
			Text.draw(Messages.getString(R.string.MenuS67), 100, 418, 22, Text.BLUE);

			sprites.drawSprite("bas");
			
			
		} else if (state == CAREER) {
			// Career level n shows the track Tracks.lvlTrack[n], so the texture comes from that
			// mapped track id and not from n itself.
			if (doitChargerCircuit) {
				if (circuit.texture != -1)
					circuit.destroy();
				circuit.texture = TextureUtil.loadTexture(Tracks.trackTexture[Tracks.lvlTrack[Tracks.currentLvl]]);
			}

			circuit.draw(127, 190);

			if (Tracks.currentLvl > 0)
				sprites.drawSprite("left");
			
			// The right arrow is hidden on the last level. Otherwise it is drawn when milli
			// exceeds 500, or always when the next level is beyond the unlocked range, so it only
			// depends on milli while the next level is unlocked.
			if ((milli > 500 || Tracks.currentLvl >= Tracks.nbUnlocked - 1)
					&& Tracks.currentLvl < Tracks.nbLvls - 1)
				sprites.drawSprite("right");

			// The lock appears over levels at or beyond nbUnlocked, and only while milli exceeds
			// 500.
			if (Tracks.currentLvl >= Tracks.nbUnlocked && milli > 500)
				sprites.drawSprite("lock");

			int x1 = 450;
			Text.draw((Tracks.currentLvl + 1) + ".", 48, 150, 24, Text.ORANGE);
			Text.draw(Tracks.trackNames[Tracks.lvlTrack[Tracks.currentLvl]], 120, 150, 24, Text.GREEN);

			Text.draw(Messages.getString(R.string.MenuS74), x1, 290, 24, Text.ORANGE);
			Text.draw(lScore, x1, 330, 24, Text.GREEN);

			// The goal text depends on the level type; for PURSUIT the stored lvlScore is
			// multiplied by 10 before formatting, so 12 is shown as 120.
			if (Tracks.lvlType[Tracks.currentLvl] == InGame.NORMAL) {
				Text.draw(Messages.getString(R.string.MenuS75), x1, 160, 24, Text.ORANGE);
				Text.draw(Messages.getString(R.string.MenuS76), x1, 200, 20, Text.GREEN);
				Text.draw(Messages.getString(R.string.MenuS77, Tracks.lvlScore[Tracks.currentLvl]), x1, 230, 20, Text.GREEN);

			} else if (Tracks.lvlType[Tracks.currentLvl] == InGame.PURSUIT) {
				Text.draw(Messages.getString(R.string.MenuS79), x1, 160, 24, Text.ORANGE);
				Text.draw(Messages.getString(R.string.MenuS80), x1, 200, 20, Text.GREEN);
				Text.draw(Messages.getString(R.string.MenuS81,
						Tracks.lvlScore[Tracks.currentLvl] * 10), x1, 230, 18, Text.GREEN);

			} else if (Tracks.lvlType[Tracks.currentLvl] == InGame.INFINITE) {
				Text.draw(Messages.getString(R.string.MenuS85), x1, 160, 24, Text.ORANGE);
				Text.draw(Messages.getString(R.string.MenuS86), x1, 200, 20, Text.GREEN);
				Text.draw(Messages.getString(R.string.MenuS4, Tracks.lvlScore[Tracks.currentLvl]), x1, 230, 20, Text.GREEN);
			}



		} else if (state == VAISSEAUX) {

			// Depth testing is on only while the 3D model draws, and it is switched off before the
			// 2D overlay that follows.
			GLES10.glEnable(GLES10.GL_DEPTH_TEST);// Enables
													// Depth Testing

			setMatrix3D();
			// Fixed angles give the preview the same pose every frame, overriding whatever the
			// object held.
			vaisseaux[InGame.vaisseau].angleX = 230.0f;
			vaisseaux[InGame.vaisseau].angleY = 30.0f;
			vaisseaux[InGame.vaisseau].angleZ = 0;

			vaisseaux[InGame.vaisseau].draw();

			GLES10.glDisable(GLES10.GL_DEPTH_TEST);

			setMatrix2D();

			if (InGame.vaisseau > 0)
				sprites.drawSprite("left");

			// Same arrow and lock rules as the career screen, limited by Tracks.nbShipUnlocked and
			// nbVaisseaux.
			if ((milli > 500 || InGame.vaisseau >= Tracks.nbShipUnlocked - 1)
					&& InGame.vaisseau < nbVaisseaux - 1)
				sprites.drawSprite("right");

			if (InGame.vaisseau >= Tracks.nbShipUnlocked && milli > 500)
				sprites.drawSprite("lock");

			// Row spacing s and the offsets depend on JumpyBall.blackberry. Row r has its label at
			// ti + s * r and its bar ti2 - 5 pixels lower, so without the flag row 0 has its label
			// at 138 and its bar at 168.
			int s = JumpyBall.blackberry?80:90;
			int ti = JumpyBall.blackberry?130:138;
			int ti2 = JumpyBall.blackberry?40:35;
			int x1 = 450;
			Text.draw(Messages.getString(R.string.MenuS94), x1, ti + s * 0, 24, Text.GREEN);
			vcap.draw(450, ti - 5 + ti2 + s * 0);
			// Each bar is one vcap segment plus one more segment, 8 px apart, for each step of the
			// scaled stat. With params[VMAX] at 2 the loop runs 30 times and reaches x 682. The
			// scales are 15 for VMAX, 160 for ACCELERATION and 100 for MANIABILITE_RETOUR_ANGLE.
			for (int i = 0; i < vaisseaux[InGame.vaisseau].params[Vaisseau.VMAX] * 15; i++)
				vcap.drawAgain(x1 + i * 8, ti - 5 + ti2 + s * 0);
            
			Text.draw(Messages.getString(R.string.MenuS95), x1, ti + s * 1, 24, Text.GREEN);
			vcap.draw(450, ti - 5 + ti2 + s * 1);
			for (int i = 0; i < vaisseaux[InGame.vaisseau].params[Vaisseau.ACCELERATION] * 160; i++)
				vcap.drawAgain(x1 + i * 8, ti - 5 + ti2 + s * 1);

			Text.draw(Messages.getString(R.string.MenuS96), x1, ti + s * 2, 24, Text.GREEN);
			vcap.draw(450, ti - 5 + ti2 + s * 2);
			for (int i = 0; i < vaisseaux[InGame.vaisseau].params[Vaisseau.MANIABILITE_RETOUR_ANGLE] * 100; i++)
				vcap.drawAgain(x1 + i * 8, ti - 5 + ti2 + s * 2);
		} else if (state == LEVELS) {
			// Single-race selection indexes the texture by Tracks.currentTrack directly.
			if (doitChargerCircuit) {
				if (circuit.texture != -1)
					circuit.destroy();
				circuit.texture = TextureUtil.loadTexture(Tracks.trackTexture[Tracks.currentTrack]);
			}

			circuit.draw(127, 190);

			if (Tracks.currentTrack > 0)
				sprites.drawSprite("left");

			if ((milli > 500 || Tracks.currentTrack >= Tracks.nbTrackUnlocked - 1)
					&& Tracks.currentTrack < Tracks.nbTracks - 1)
				sprites.drawSprite("right");

			if (Tracks.currentTrack >= Tracks.nbTrackUnlocked && milli > 500)
				sprites.drawSprite("lock");

			int x1 = 450;
			Text.draw((Tracks.currentTrack + 1) + ".", 48, 150, 24, Text.ORANGE);
			Text.draw(Tracks.trackNames[Tracks.currentTrack], 120, 150, 24, Text.GREEN);

			Text.draw(Messages.getString(R.string.MenuS104), x1, 290, 24, Text.ORANGE);
			Text.draw(lScore, x1, 330, 24, Text.GREEN);

			// The mode text here follows Tracks.currentMode, the value chosen on the RACETYPE
			// screen.
			if (Tracks.currentMode == InGame.NORMAL) {
				Text.draw(Messages.getString(R.string.MenuS105), x1, 160, 24, Text.ORANGE);
				Text.draw(Messages.getString(R.string.MenuS106), x1, 200, 20, Text.GREEN);
				Text.draw(Messages.getString(R.string.MenuS107), x1, 230, 20, Text.GREEN);
			} else if (Tracks.currentMode == InGame.PURSUIT) {
				Text.draw(Messages.getString(R.string.MenuS108), x1, 160, 24, Text.ORANGE);
				Text.draw(Messages.getString(R.string.MenuS109), x1, 200, 20, Text.GREEN);
				Text.draw(Messages.getString(R.string.MenuS110), x1, 230, 18, Text.GREEN);
			} else if (Tracks.currentMode == InGame.INFINITE) {
				Text.draw(Messages.getString(R.string.MenuS114), x1, 160, 24, Text.ORANGE);
				Text.draw(Messages.getString(R.string.MenuS115), x1, 200, 20, Text.GREEN);
				Text.draw(Messages.getString(R.string.MenuS118), x1, 230, 20, Text.GREEN);
			}
		} else if (state == MESSAGE) {
			drawMessage();
		}

	}

	@Override
	public int getState() {
		return state;
	}

	/**
	 * nbUnlocked[1] is (nbUnlocked[0] + 1) / 3 capped at 5, so a stored 7 gives 2 and 20 gives 5.
	 * The best-time keys join levelMode and InGame.circuitId, for example best1min3 for mode 1 on
	 * circuit 3.
	 */
	public void updateBest() {

		nbUnlocked[0] = BrironixTools.getIntValue("prog1", 1);
		nbUnlocked[1] = Math.min((nbUnlocked[0] + 1) / 3, 5);

		bestmin = BrironixTools.getIntValue("best" + levelMode + "min" + InGame.circuitId, 99);
		bestsec = BrironixTools.getIntValue("best" + levelMode + "sec" + InGame.circuitId, 99);
	}

	@Override
	public void surfaceCreated() {
		// Fonts are created only while Text.initDone is false; later calls reuse them.
		if (!Text.initDone)
			Text.init(new Font(JumpyBall.COREAN ? "NGEBS.ttf" : "font0.ttf"), new Font(JumpyBall.COREAN ? "NGEBS.ttf" : "font0.ttf"));

		// Every sprite is rebuilt on each call, and drawFrame relies on all of them being
		// non-null.
		vcap = new Sprite(8, 32, "vcap.png", true);

		fond = new Sprite(800, 480, "fond.jpg");
		ballImageA = new Sprite(64, 64, "ba.png");
		ballImageB = new Sprite(64, 64, "bb.png");
		
		haut = new Sprite(800, 116, "menu.png",true);
		bouton = new Sprite(305, 64, "bouton.png",true);

		sprites.put("fond", fond);
		sprites.put("top", haut);
		sprites.handleAnim(haut);
		
		// These named sprites are drawn later by drawSprite using the names given here.
		sprites.create("bas", "byasaris.png", 496,	400, 256, 32, true, true);
		sprites.create("right", "right.png", 370, 202, 64, 64, true, true);
		sprites.create("left", "left.png", 70, 202, 64, 64,	true, true);
		sprites.create("lock", "lock.png", 203, 210, 96, 96, true, true);

		lock = sprites.get("lock");
		bas = sprites.get("bas");
		
		haut.state=1;
		
		
		// texture is set to -1 right after construction, so the first reload in drawFrame skips
		// destroy() and loads the texture for the current selection.
		circuit = new Sprite(220, 140, Tracks.trackTexture[Tracks.lvlTrack[0]], true);
		circuit.texture = -1;
		doitChargerCircuit = true;

		cross[0] = new Sprite(10, 40, "cross.png", true);
		cross[1] = new Sprite(11, 48, "cross2.png", true);

		// Crosses from index 2 on reuse the texture of cross 0 or cross 1 by parity and grow with
		// the index; cross 5 is 15 by 80 and uses the texture of cross 1.
		for (int i = 2; i < nbCrosses; i++)
			cross[i] = new Sprite(i + 10, i * 8 + 40, cross[i % 2].texture, true);

		// Start positions spread over x -100..599 and y -800..199, so the crosses start staggered
		// instead of falling together.
		for (int i = 0; i < nbCrosses; i++) {
			xCrosses[i] = (int) (Math.random() * 700) - 100;
			yCrosses[i] = (int) (Math.random() * 1000) - 800;
		}


		// Setting state to MAIN first makes setState see a change for any stored screen other than
		// MAIN. Its per-screen setup, such as the control-mode highlight, is then applied again.
		int s = state;
		state = MAIN;
		setState(s);
		

		// The VAISSEAUX screen indexes this array by InGame.vaisseau, so all nbVaisseaux entries
		// must exist before that screen draws.
		vaisseaux = new Vaisseau[nbVaisseaux];
		VaisseauFactory.loadShips();
		for (loopIndex = 0; loopIndex < nbVaisseaux; loopIndex++){
			vaisseaux[loopIndex] = VaisseauFactory.makeShip(loopIndex);
		}
	}

	/**
	 * Left of x 512, a press with y in 134..454 picks slot (y - 134) / 80, so y 300 picks slot 2
	 * and y 376 picks slot 3. Right of 512, y in 374..454 picks back slot 6. Anything else clears
	 * the selection to -1.
	 */
	public void doTouchDown(final float x, final float y, final Context c) {
		selectedButon = -1;
		if (x < 512 && y>134 && y < 454) {
			selectedButon = (int) ((y - 134.0) / 80);
		}

		if (x > 512 && y>374 && y < 454) {
			selectedButon = 6;
		}

	}

	/**
	 * Rewrites the SETTINGS and SETTINGSSON labels to match the current toggles. When KEYONLY is
	 * set, the slots emptied here are skipped both by drawFrame and by key navigation, and
	 * SETTINGS slot 0 gets a fixed label.
	 */
	public void majSettingsTexts() {

		menus[SETTINGS][0] = Messages.getString(R.string.MenuS134);
		menus[SETTINGS][2] = Messages.getString(R.string.MenuS135);
		if (InGame.cockpitView)
			menus[SETTINGS][1] = Messages.getString(R.string.MenuS136);
		else
			menus[SETTINGS][1] = Messages.getString(R.string.MenuS137);

		// SOUND MENU
		if (RokonAudio.singleton.isMuted())
			menus[SETTINGSSON][0] = Messages.getString(R.string.MenuS138);
		else
			menus[SETTINGSSON][0] = Messages.getString(R.string.MenuS139);

		if (RokonMusic.musicOn)
			menus[SETTINGSSON][1] = Messages.getString(R.string.MenuS140);
		else
			menus[SETTINGSSON][1] = Messages.getString(R.string.MenuS141);
		
		if (BrironixTools.vibrate)
			menus[SETTINGSSON][2] = Messages.getString(R.string.MenuS142);
		else
			menus[SETTINGSSON][2] = Messages.getString(R.string.MenuS143);
		
		if (LOW_END_DEVICE)	menus[SETTINGS][3] = Messages.getString(R.string.MenuS144);
		else				menus[SETTINGS][3] = Messages.getString(R.string.MenuS145);
		
		if (JumpyBall.KEYONLY) {
			menus[SETTINGS][0] = "Sound";
			menus[SETTINGS][2] = "";
			menus[SETTINGS][3] = "";
			menus[SETTINGSSON][2] = "";
		}
			

	}
	
	/**
	 * Arrow hit areas are x below 180 for left and 270..530 for right, both with y in 170..305.
	 * Any other release falls back to doAction, using the slot chosen by doTouchDown.
	 */
	public void doTouchUp(final float x2, final float y2, final Context c) {
		if (game == null)
			game = GLSurface.inGame;

		if (state == LEVELS) {
			if (x2 < 180 && y2 > 170 && y2 < 305 && Tracks.currentTrack > 0) // LEFT arrow
				loadLevelInfo(Tracks.currentTrack - 1);
			else if (x2 > 270 && x2 < 530 && y2 > 170 && y2 < 305 && Tracks.currentTrack < Tracks.nbTracks - 1) // RIGHT arrow
				loadLevelInfo(Tracks.currentTrack + 1);
			else
				doAction(c);

		} else if (state == MAIN || state == CREDITS) {
			
			// On MAIN or CREDITS, a release with x above 416 and y above 352 opens a web page
			// through an ACTION_VIEW intent and then exits; c must be an Activity for the cast.
			if (x2 > 416 && y2 > 352) {
				final Intent i = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.game-publisher.example"));
				((Activity) c).startActivity(i);
				BrironixTools.exit();
			} else
				doAction(c);

		} else if (state == VAISSEAUX) {

			// The index stays within 0..4, the valid range of the vaisseaux array since
			// nbVaisseaux is 5.
			if (x2 < 180 && y2 > 170 && y2 < 305 && InGame.vaisseau > 0) {// LEFT arrow
				InGame.vaisseau--;
			}
			else if (x2 > 270 && x2 < 530 && y2 > 170 && y2 < 305 && InGame.vaisseau < 4) { // RIGHT arrow
				InGame.vaisseau++;
			}
			else
				doAction(c);


		} else if (state == CAREER) {
			if (x2 < 180 && y2 > 170 && y2 < 305 && Tracks.currentLvl > 0) {// LEFT arrow
				loadLevelInfo(Tracks.currentLvl - 1);
			} else if (x2 > 270 && x2 < 530 && y2 > 170 && y2 < 305 && Tracks.currentLvl < Tracks.nbLvls - 1) {// RIGHT arrow
				loadLevelInfo(Tracks.currentLvl + 1);
			} else
				doAction(c);
		}

		else
			doAction(c);
	}

	/**
	 * Acts on selectedButon for the current screen. The career flow is MAIN → CAREER → VAISSEAUX →
	 * launch, and the single-race flow is MAIN → RACETYPE → VAISSEAUX → LEVELS → launch.
	 */
	public void doAction(final Context c) {
		
		if (state == MESSAGE) {
			if (selectedButon == 3) {
				setState(dialog.positiveState);
			}

		} else if (state == SETTINGS) {
			// Toggles are saved at once under cockpitView and lowEnd, and majSettingsTexts runs
			// afterwards so the labels show the new values.
			if (selectedButon == 2) { // Controls
				setState(SETTINGSCONTROL);

			} else if (selectedButon == 0) { // Sounds
				setState(SETTINGSSON);
			} else if (selectedButon == 1) {
				InGame.cockpitView = !InGame.cockpitView;
				BrironixTools.setValue("cockpitView", InGame.cockpitView);
			} else if (selectedButon == 3) {
				LOW_END_DEVICE = !LOW_END_DEVICE;
				BrironixTools.setValue("lowEnd", LOW_END_DEVICE);
			}

			majSettingsTexts();
		}

		else if (state == SETTINGSSON) {

			if (selectedButon == 2) {
				BrironixTools.vibrate = !BrironixTools.vibrate;
				BrironixTools.setValue("vibrate", BrironixTools.vibrate);
			} 
			else if (selectedButon == 0) {
				// soundOn is read after the toggle, so it stores the new state.
				if (RokonAudio.singleton.isMuted())
					RokonAudio.singleton.unmute();
				else
					RokonAudio.singleton.mute();
				BrironixTools.setValue("soundOn", !RokonAudio.singleton.isMuted());
			} 
			else if (selectedButon == 1) {
				if (RokonMusic.musicOn) {
					RokonMusic.musicOn = false;
					RokonMusic.stop();
				} else {
					RokonMusic.musicOn = true;
					RokonMusic.play("menu.MP3", true);
				}
				BrironixTools.setValue("musicOn", RokonMusic.musicOn);
			}

			majSettingsTexts();
		}

		else if (state == MAIN) {
			
			// When JumpyBall.essai is set, Credits also opens an AlertDialog. Its positive button
			// opens JumpyBall.fullURL and exits; its negative button only closes it.
			if (selectedButon == 3) { // Credits
				setState(CREDITS);
				if (JumpyBall.essai) {
					final Activity a = (Activity) c;
					new AlertDialog.Builder(c)
					.setMessage(Messages.getString(R.string.MenuS153) + Messages.getString(R.string.MenuS154))
					.setNegativeButton(Messages.getString(R.string.MenuS155), null)
					.setPositiveButton(Messages.getString(R.string.MenuS156),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(JumpyBall.fullURL));
									a.startActivity(i); BrironixTools.exit(); }
							}).show();
				}
			} else if (selectedButon == 2) { // SETTINGS
				setState(SETTINGS);
				
			} else if (selectedButon == 1) { // Single race
				Tracks.mode = 1;
				// With essai set, single race is blocked by a message that has only a negative
				// button back to this screen, and the return keeps RACETYPE from opening.
				if (JumpyBall.essai) {
					show(new Dialog()
					.setMessage(Messages.getString(R.string.MenuS158))
					.setNegativeButton(Messages.getString(R.string.MenuS159),state));
					return;
				}
				setState(RACETYPE);
				
			} else if (selectedButon == 0) { // Career
				Tracks.mode = 0;
				// Career opens at the last unlocked level, capped at the last level: with 4
				// unlocked out of 10 it opens index 3.
				Tracks.currentLvl = Math.min(Tracks.nbUnlocked - 1, Tracks.nbLvls - 1);
				loadLevelInfo(Tracks.currentLvl);
				
				setState(CAREER);
			}

		} else if (state == RACETYPE) {
			// The button index 0, 1 or 2 is stored directly as Tracks.currentMode.
			if (selectedButon >= 0 && selectedButon < 3) {
				Tracks.currentMode = selectedButon;
				setState(VAISSEAUX);
			}
		}

		else if (state == CREDITS) {
			setState(MAIN);

		}

		else if (state == VAISSEAUX) {
			
			if (selectedButon == 3) { // Go
				// A locked index shows a message instead of going on, and the return skips the
				// launch steps.
				if (InGame.vaisseau >= Tracks.nbShipUnlocked) {
					show(new Dialog().setMessage(Messages.getString(R.string.MenuS160)).
							setNegativeButton(Messages.getString(R.string.MenuS163),	state));
					return;
				}

				if (Tracks.mode == 1) {
					loadLevelInfo(Tracks.currentTrack);
					setState(LEVELS);

				} else if (Tracks.mode == 0) {
					// Career races copy the level's lvlType, lvlTrack, lvlBaseship and lvlSpeed
					// entries, plus the track's trackEnv, into the current fields and
					// InGame.circuitId before launching.
					Tracks.currentMode = Tracks.lvlType[Tracks.currentLvl];
					Tracks.currentTrack = Tracks.lvlTrack[Tracks.currentLvl];
					Tracks.currentBaseship = Tracks.lvlBaseship[Tracks.currentLvl];
					Tracks.currentLvlSpeed = Tracks.lvlSpeed[Tracks.currentLvl];
					InGame.circuitId = Tracks.trackEnv[Tracks.lvlTrack[Tracks.currentLvl]];

					launchGame(Tracks.currentMode);
				}
			}

		}

		else if (state == CAREER) {
			if (selectedButon == 3) { // GO
				if (Tracks.currentLvl >= Tracks.nbUnlocked) {
					show(new Dialog().setMessage(Messages.getString(R.string.MenuS162)).
							setNegativeButton(Messages.getString(R.string.MenuS163), state));
					return;
				}
				
				// The level's lvlBaseship entry sets the index first shown on the VAISSEAUX
				// screen.
				InGame.vaisseau = Tracks.lvlBaseship[Tracks.currentLvl];
				setState(VAISSEAUX);
			}
		}

		else if (state == LEVELS) {

			if (selectedButon == 3) {
				if (Tracks.currentTrack >= Tracks.nbTrackUnlocked) {
					show(new Dialog().setMessage(Messages.getString(R.string.MenuS164))
							.setNegativeButton(Messages.getString(R.string.MenuS165), state));
					return;
				}

				// Single races use the chosen index as currentBaseship and a fixed currentLvlSpeed
				// of 1.05.
				Tracks.currentBaseship = InGame.vaisseau;
				Tracks.currentLvlSpeed = 1.05;
				InGame.circuitId = Tracks.trackEnv[Tracks.currentTrack];
				launchGame(Tracks.currentMode);
				return;
			}
		}

		else if (state == SETTINGSCONTROL) {
			// Slots map to control modes 0→0, 1→-1, 2→1 and 3→2, saved under controlMode2;
			// setState applies the reverse map when this screen opens.
			if (selectedButon >= 0 && selectedButon < 4) {
				if (selectedButon == 0)	InGame.controlMode = 0;
				else if (selectedButon == 1) InGame.controlMode = -1;
				else if (selectedButon == 2) InGame.controlMode = 1;
				else InGame.controlMode = 2;

				BrironixTools.setValue("controlMode2", InGame.controlMode);
				setState(SETTINGS);
			}
		}

		// A branch that switched screens has already reset selectedButon through setState, so back
		// runs only when slot 6 is still selected and no switch happened.
		if (selectedButon == 6)	doBack();
	}

	/**
	 * Returns true for every key it handles and false otherwise. Digit and letter codes are
	 * accepted alongside the D-pad, and the menu, back, space and D-pad-center keys are ignored
	 * when KEYONLY is set.
	 */
	public boolean doKeyDown(final int code, final KeyEvent msg, final Context c) {
		boolean result = false;

		// Exit happens only after the player confirms in an AlertDialog.
		if (code == KeyEvent.KEYCODE_MENU && !JumpyBall.KEYONLY) {
			new AlertDialog.Builder(c)
					.setMessage(Messages.getString(R.string.GLSurfaceViewS0))
					.setNegativeButton(Messages.getString(R.string.GLSurfaceViewS1), null)
					.setPositiveButton(Messages.getString(R.string.GLSurfaceViewS2),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,	int which) {	BrironixTools.exit(1000);
								}
							}).show();
			result = true;
		}

		else if ((code == KeyEvent.KEYCODE_BACK && !JumpyBall.KEYONLY) ||
				code == KeyEvent.KEYCODE_2) {

			doBack();
			result = true;
		}

		else if ((!JumpyBall.KEYONLY && (code == KeyEvent.KEYCODE_SPACE ||
						code == KeyEvent.KEYCODE_ENTER || code == KeyEvent.KEYCODE_DPAD_CENTER))
				|| code == KeyEvent.KEYCODE_1) {

			// On these screens the confirm key always acts on slot 3, the go or positive button,
			// whatever is highlighted.
			if (state == LEVELS || state == VAISSEAUX	|| state == CAREER || state == MESSAGE) {
				selectedButon = 3;
			}
			

			doAction(c);

			result = true;
		}

		else if (code == KeyEvent.KEYCODE_DPAD_UP || code == KeyEvent.KEYCODE_J) {

			// Moves to the highest filled slot below the current one and wraps to slot 3. From
			// slot 2 with all slots filled, b runs 3, 0, 1 and ends on 1. From slot 0 only slot 3
			// is tested.
			int precedent = 4;
			if (selectedButon != -1)
				precedent = selectedButon;

			for (int i = -1; i < precedent; i++) {
				final int b = (i + 4) % 4;
				if (state < menus.length && b < menus[state].length
						&& menus[state][b] != null && !menus[state][b].equals(""))
					selectedButon = b;
			}


			result = true;

		} else if (code == KeyEvent.KEYCODE_DPAD_DOWN	|| code == KeyEvent.KEYCODE_L) {

			// Moves to the lowest filled slot above the current one and wraps to slot 0. From slot
			// 1, b runs 0, 3, 2 and ends on 2. From -1 or back slot 6, the search starts above -1
			// and ends on slot 0.
			int precedent = 4;
			if (selectedButon == 6)	precedent = -1;
			else					precedent = selectedButon;

			for (int i = 4; i > precedent; i--) {
				final int b = (i + 4) % 4;
				if (state < menus.length && b < menus[state].length
						&& menus[state][b] != null && !menus[state][b].equals(""))
					selectedButon = b;
			}


			result = true;

		}

		else if (code == KeyEvent.KEYCODE_DPAD_LEFT || code == KeyEvent.KEYCODE_A
				|| code == KeyEvent.KEYCODE_Q || code == KeyEvent.KEYCODE_I) {
			
			if (state == LEVELS && Tracks.currentTrack > 0) loadLevelInfo(Tracks.currentTrack - 1);
			else if (state == VAISSEAUX && InGame.vaisseau > 0)	InGame.vaisseau--;
			else if (state == CAREER && Tracks.currentLvl > 0) loadLevelInfo(Tracks.currentLvl - 1);
				
			result = true;

		} else if (code == KeyEvent.KEYCODE_DPAD_RIGHT
				|| code == KeyEvent.KEYCODE_P
				|| code == KeyEvent.KEYCODE_D
				|| code == KeyEvent.KEYCODE_Z
				|| code == KeyEvent.KEYCODE_W
				|| code == KeyEvent.KEYCODE_K) {
			
			if (state == LEVELS && Tracks.currentTrack < Tracks.nbTracks - 1) loadLevelInfo(Tracks.currentTrack + 1);
				else if (state == VAISSEAUX && InGame.vaisseau < nbVaisseaux - 1) InGame.vaisseau++;
				else if (state == CAREER && Tracks.currentLvl < Tracks.nbLvls - 1) loadLevelInfo(Tracks.currentLvl + 1);
					
				result = true;
			
		} else if (code == KeyEvent.KEYCODE_ENTER) {
				
				// Reached only with KEYONLY set, since otherwise the confirm branch takes ENTER;
				// the key is reported as handled with no action.
				result = true;
			}

			return result;

	}

	/**
	 * Stops the menu music, puts InGame in LOAD with the given mode, and switches the shared
	 * GLSurface.state to GAME.
	 */
	public static void launchGame(final int mode) {
		
		RokonMusic.stop();
        
		InGame.state = InGame.LOAD;
		InGame.mode = mode;
		GLSurface.state = GLSurface.GAME;
	}

	/**
	 * Clears the highlight, or sets slot 0 under KEYONLY so keyboard navigation always has a slot,
	 * and refreshes the settings labels. The rest runs only on a real change: the header state
	 * resets to 1, and SETTINGSCONTROL highlights the slot for the current control mode, so mode
	 * -1 selects slot 1.
	 */
	public void setState(final int newState) {
		selectedButon = -1;
		
		if(JumpyBall.KEYONLY) {
			selectedButon = 0;
		}
		
		if (newState == SETTINGS || newState == SETTINGSSON)
			majSettingsTexts();

		if (newState != state) {
			
			haut.state = 1;
			
			state = newState;

			if (state == SETTINGSCONTROL)
				if (InGame.controlMode == 0)
					selectedButon = 0;
				else if (InGame.controlMode == -1)
					selectedButon = 1;
				else if (InGame.controlMode == 1)
					selectedButon = 2;
				else
					selectedButon = 3;
		}
	}

	/**
	 * Fixed camera for the preview on the VAISSEAUX screen; glTranslatex takes fixed-point
	 * arguments.
	 */
	@Override
	public void setMatrix3D() {
		super.setMatrix3D();
		GLES10.glTranslatex(0, -0x28000, -0x20000);
		GLES10.glRotatef(-170, 1, 0, 0);
		GLES10.glTranslatex(-0x18CCC, -0x1B333, 0x11999);
	}

	/**
	 * Camera for the falling crosses: fixed rotations offset by InGame's anglePC values, a
	 * translation from movePC, then a 0.01 scale for cross positions that run into the hundreds.
	 * With JumpyBall.PC set, the resulting angles and offsets are written to sysout1 and sysout3.
	 */
	public void setMatrixMenu() {
		super.setMatrix3D();
		
		GLES10.glRotatef(InGame.anglePCX + -50, 1.0f, 0.0f, 0.0f);
		GLES10.glRotatef(InGame.anglePCY + -169, 0.0f, 1.0f, 0.0f);
		GLES10.glRotatef(InGame.anglePCZ -128, 0.0f, 0.0f, 1.0f);

		GLES10.glTranslatef(InGame.movePCX, InGame.movePCY,	InGame.movePCZ + .8f);

		if (JumpyBall.PC) {
			JumpyBall.sysout1 = " : " 	+ (InGame.anglePCX +  -50)+
									" : " 	+ (InGame.anglePCY + -169) +
									" : " 	+ (InGame.anglePCZ + -128);
			JumpyBall.sysout3 = " : " 	+ (InGame.movePCX) +
									" : " 	+ (InGame.movePCY) +
									" : " 	+ (InGame.movePCZ + .8f);
		}

		GLES10.glScalef(.01f, .01f, .01f);
	}

	/**
	 * MESSAGE returns to the dialog's negativeState and MAIN exits. LEVELS goes to VAISSEAUX;
	 * VAISSEAUX goes to MAIN in single-race mode and to CAREER in career mode. The sound and
	 * control submenus return to SETTINGS, and every other screen goes to MAIN.
	 */
	public void doBack() {
		if (state == MESSAGE)
			setState(dialog.negativeState);
		else if (state == MAIN) BrironixTools.exit(1000);
		else if (state == LEVELS) setState(VAISSEAUX);
		else if (state == VAISSEAUX) {
			if (Tracks.mode == 1)
				setState(MAIN);
			else if (Tracks.mode == 0)
				setState(CAREER);
			
		} else if (state == RACETYPE) setState(MAIN);
		else if (state == SETTINGSSON) setState(SETTINGS);
		else if (state == SETTINGSCONTROL) setState(SETTINGS);
		
		else
			setState(MAIN);
	}

	/**
	 * Stops any music before starting the menu track on loop, and stops InGame.eng when one
	 * exists.
	 */
	public void load() {
			
		RokonMusic.stop();
        RokonMusic.play("menu.MP3", true);
        if (InGame.eng != null)
            InGame.eng.stop();
	}

	/**
	 * Selects a career level (Tracks.mode 0) or a track (any other mode) and rebuilds lScore. In
	 * career mode the mode follows the level's lvlType and the key uses the mapped track, so track
	 * 2 in mode 1 reads best2m1. Times show as mm:ss, so 125 becomes 02:05; INFINITE shows the raw
	 * number, and a missing value (-1) shows the MenuS181 text.
	 */
	public void loadLevelInfo(final int id) {
		String bs = "best";
		int i;
		
		if (Tracks.mode == 0) {
			Tracks.currentLvl = id;
			Tracks.currentMode = Tracks.lvlType[Tracks.currentLvl];

			i = Tracks.lvlTrack[Tracks.currentLvl];
		} else {
			Tracks.currentTrack = id;
			i = Tracks.currentTrack;
		}
		// Marks the circuit texture for reload on the next frame.
		doitChargerCircuit = true;
		bs += i + "m" + Tracks.currentMode;
		int score = BrironixTools.getIntValue(bs, -1);
		lScore = "";
		
		if (score == -1)	lScore += Messages.getString(R.string.MenuS181);
		else {
			if (Tracks.currentMode == InGame.INFINITE) {
				lScore += score;
				
			} else {
				if (score / 60 < 10)
					lScore += "0";
				lScore += score / 60;
				lScore += ":";
				if (score % 60 < 10)
					lScore += "0";
				lScore += score % 60;
			}
		}

	}

	private Sprite bas;
	private Sprite lock;

	/**
	 * One row per screen id, giving the labels for slots 0 to 3. Row 0 is no screen, and rows 6
	 * and 14 are filled by majSettingsTexts. The fourth label of some rows exists only if KEYONLY
	 * was false when the table was built at class load.
	 */
	private static String[][] menus = {
		{},
		{Messages.getString(R.string.MenuS0), 		Messages.getString(R.string.MenuS1), 		Messages.getString(R.string.MenuS2), 	Messages.getString(R.string.MenuS3)},
		{"",	"",	"",	(!JumpyBall.KEYONLY) ? Messages.getString(R.string.MenuS7) : ""},
		{},
		{"",	"",	"",	(!JumpyBall.KEYONLY) ? Messages.getString(R.string.MenuS11) : ""},
		{"",	"",	"",	""},
		{"",	"",	"",	""},
		{Messages.getString(R.string.MenuS20), 		Messages.getString(R.string.MenuS21), 		Messages.getString(R.string.MenuS22), ""},
		{"",	"",	"",	""},
		{"",	"",	"",	""},
		{"",	"",	"",	(!JumpyBall.KEYONLY) ? Messages.getString(R.string.MenuS35) : ""},
		{"",	"",	"",	""},
		{"",	"",	"",	""},
		{"",	"",	"",	""},
		{"",	"",	"",	""},
		{Messages.getString(R.string.MenuS52), 		Messages.getString(R.string.MenuS53), 		Messages.getString(R.string.MenuS54), 	Messages.getString(R.string.MenuS55)} };

	/**
	 * Highlighted slot: 0 to 3 for buttons, 6 for back, -1 for none.
	 */
	static int selectedButon = 0;
	static int nbCrosses = 40;
	static int[] xCrosses = new int[nbCrosses];
	static float[] yCrosses = new float[nbCrosses];
	private static Sprite[] cross = new Sprite[nbCrosses];
	public static final int SETTINGSSON = 14;
	public static final int SETTINGSCONTROL = 15;
	
	private Sprite haut, circuit, vcap, fond;
	
	/**
	 * Message shown on the MESSAGE screen; each show call replaces it.
	 */
	private static Dialog dialog;

	/**
	 * A target of 0 means unset and is replaced by the current screen, so a dialog built with only
	 * a negative state still returns to where it was opened.
	 */
	public void show(final Dialog d) {
		dialog = d;

		if (dialog.negativeState == 0)
			dialog.negativeState = state;
		if (dialog.positiveState == 0)
			dialog.positiveState = state;

		setState(MESSAGE);
	}

	private static void drawMessage() {
		for (int i = 0; i < 5; i++)	
			if (!"".equals(dialog.lines[i]))	Text.draw(dialog.lines[i], 48, i * 50 + 158, 28, Text.WHITE);

		if (!"".equals(dialog.negative)) {
			bouton.draw(451,376);
			Text.draw(dialog.negative, 560, 398, 26, (selectedButon == 6)?Text.ORANGE:Text.BLUE);
		}

		if (!"".equals(dialog.positive)) {
			bouton.draw(44,376);
			Text.draw(dialog.positive, 68, 398, 26, (selectedButon==3)?Text.ORANGE:Text.BLUE);
		}

	}
	
}
