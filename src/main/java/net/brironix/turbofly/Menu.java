/*
 * Runs the game's front-end menus as a state machine keyed by the static state field, drawing one
 * screen per frame and turning touches and keys into screen changes, saved settings or a race
 * launch. drawFrame layers the background, falling crosses drawn through a 3D menu matrix, the
 * title bar, up to four buttons taken from the menus table row for the current state, and a
 * state-specific panel for career levels, tracks, ship stats, credits or a message dialog.
 * doTouchDown picks selectedButon from the touch position, and doTouchUp or doKeyDown either step
 * through levels, tracks and ships or call doAction, which reads state and selectedButon and acts
 * through setState, persisted toggles or launchGame. Most state is static and shared with InGame
 * and Tracks. surfaceCreated must run before drawFrame because it builds the sprites and ship
 * models the frame uses and reapplies the saved state.
 */
package net.brironix.turbofly;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLES10;
import android.view.KeyEvent;

import net.sollavio.turboflydemo.R;
import net.brironix.tools.Dialog;
import net.brironix.tools.Brironix2D3D;
import net.brironix.tools.BrironixTools;
import net.brironix.tools.TextureUtil;
import net.brironix.tools.audio.RokonAudio;
import net.brironix.tools.audio.RokonMusic;
import net.brironix.tools.text.Font;
import net.brironix.tools.text.Text;
import net.brironix.turbofly.glsurface.GLSurface;
import net.brironix.turbofly.levels.Tracks;
import net.brironix.turbofly.models.Vaisseau;
import net.brironix.turbofly.models.VaisseauFactory;

public class Menu extends Brironix2D3D {
 
 	/**
 	 * Screen identifiers; each value is also the row index into menus, which is why that table
 	 * keeps an empty row 0 and filler rows 8 and 9 so CAREER through SETTINGSCONTROL (10 to 15)
 	 * line up.
 	 */
 	public static final int MAIN = 1;
 	public static final int LEVELS = 2;
	public static final int OPTIONS = 3;
	public static final int VAISSEAUX = 4;
 	public static final int CREDITS = 5;
 	public static final int SETTINGS = 6;
 	public static final int RACETYPE = 7;
 	public static final int CAREER = 10;
 	public static final int GARAGE = 11;
	public static final int EPREUVE = 12;
	public static final int MESSAGE = 13;
	public static final int SETTINGSSON = 14;
	public static final int SETTINGSCONTROL = 15;
	/**
	 * When true, drawFrame in CAREER or LEVELS destroys any loaded circuit texture and loads the
	 * one for the selected level or track; surfaceCreated and loadLevelInfo raise it.
	 */
	boolean doitChargerCircuit = false;
	
	/**
	 * Best-result text built by loadLevelInfo and drawn in the CAREER and LEVELS panels; it stays
	 * null until loadLevelInfo has run once.
	 */
	private static String lScore = null;
	/**
	 * Length of vaisseaux and number of ships built in surfaceCreated; navigation caps
	 * InGame.vaisseau at 4, the last index for five ships.
	 */
	public static final int nbVaisseaux = 5;
	
	private Sprite fond;
	private Sprite circuit;
	private Sprite haut;
	private Sprite bas;
	private Sprite vcap;
	private Sprite lock;

	private static InGame game = null;
	/**
	 * Static, so the current screen survives surface recreation; surfaceCreated reapplies it
	 * through setState.
	 */
	public static int state = MAIN;

	/**
	 * Filled by updateBest: slot 0 from the stored "prog1" value and slot 1 derived from it.
	 */
	public static int[] nbUnlocked = new int[2];
	private static int bestmin = 0;
	private static int bestsec = 0;
	static float dec = 0;
	/**
	 * Vertical spacing of menu buttons; drawFrame resets it to 80 every frame.
	 */
	static int size = 64;	
	
	/**
	 * Part of the preference keys read by updateBest.
	 */
	public static int levelMode = 1;
	
	/**
	 * One row of four button labels per state; an empty string means no button is drawn for that
	 * slot and key navigation skips it. The SETTINGS and SETTINGSSON rows are filled at run time
	 * by majSettingsTexts, and slot 3 of the LEVELS, VAISSEAUX and CAREER rows is left empty under
	 * JumpyBall.KEYONLY.
	 */
	private static String[][] menus = {
		{},//NO MENU
		// MAIN
		{Messages.getString(R.string.MenuS0) , Messages.getString(R.string.MenuS1), Messages.getString(R.string.MenuS2), Messages.getString(R.string.MenuS3)},
		// LEVELS
		{"", "", "", JumpyBall.KEYONLY?"":Messages.getString(R.string.MenuS7)},
		// OPTIONS
		{},
		// VAISSEAUX
		{"", "", "", JumpyBall.KEYONLY?"":Messages.getString(R.string.MenuS11)},
		// CREDITS
		{"", "", "", ""},
		// SETTINGS
		{"", "" , "" , ""},
		// RACETYPE
		{Messages.getString(R.string.MenuS20), Messages.getString(R.string.MenuS21), Messages.getString(R.string.MenuS22) , ""},
		// unused
		{"", "", "", ""},
		// unused
		{"", "", "", ""},
		// CAREER
		{"", "" , "", JumpyBall.KEYONLY?"":Messages.getString(R.string.MenuS35)},
		// GARAGE
		{"", "" , "" , ""},  
		// EPREUVE
		{"", "" , "" , ""}, 
		// MESSAGE
		{"", "" , "" , ""}, 
		//SETTINGSSON
		{"", "" , "" , ""}, 
		//SETTINGSCONTROL
		{Messages.getString(R.string.MenuS52), Messages.getString(R.string.MenuS53), Messages.getString(R.string.MenuS54), Messages.getString(R.string.MenuS55)}, 
	};
		
	/**
	 * Highlighted button: 0 to 3 are the menu rows, 6 is the back or dialog negative button, and
	 * -1 means none.
	 */
	static int selectedButon = 0;

	/**
	 * Number of falling cross sprites; the three arrays below are sized from it when the class
	 * loads.
	 */
	static int nbCrosses = 40;
	static int[] xCrosses = new int[nbCrosses];
	static float[] yCrosses = new float[nbCrosses];
	private static Sprite[] cross = new Sprite[nbCrosses];

	private static Sprite spriteA, spriteB, bouton;
	private static Vaisseau[] vaisseaux;
	private static Dialog dialog;
   

	/**
	 * Shared static counters; the ship stat loops in drawFrame and the ship loop in surfaceCreated
	 * use this i, while the cross loops declare their own.
	 */
	static int i, j, decOffset;	
    
    /**
     * Empty; all GL resources are created later in surfaceCreated, once a surface exists.
     */
    public    Menu(boolean translucent) {
    }
    
	@Override
	public void drawFrame() {
		// Forced to 80 so the buttons at 136+80*i line up with the 80-pixel rows doTouchDown
		// measures from y=134.
		size = 80;
		time();
		// Advances by 2 per unit of delta and wraps at 65536 so the float never grows without
		// bound.
		dec+=2f*delta;dec%=65536.0f;
		GLES10.glClearColor(0, 0, 0, 1);
		initGL();
		// effacement du fond de l'écran	
	    setMatrix2D();
		fond.draw(0, 0);
		
		
		if (JumpyBall.dev) {
			Text.draw("DEV VERSION - NOT FOR RELEASE",20,455,16,0);
		}
		
		
		// Crosses are drawn in the rotated menu matrix; subtracting 400 and 240 centres the
		// 800x480 coordinates. Cross i falls by (10+6i)*0.2 per unit of delta, so cross 0 moves 2
		// and cross 39 moves 48.8. Past y=300 a cross respawns at -800 with x in the range -100 to
		// 599.
		setMatrixMenu();
		for (int i=0; i<nbCrosses; i++) {
			cross[i].draw(xCrosses[i]-400,yCrosses[i]-240);	
			yCrosses[i]+=(10+i*6)*delta*0.2;
			if (yCrosses[i]>300) {
				xCrosses[i]=(int) (Math.random()*700)-100;
				yCrosses[i]=-800;
			}
		}

	    // Back to 2D pixel coordinates for the title bar, buttons and text.
	    setMatrix2D();
	    
		haut.draw(20,10);

		// draw menu buttons
		for (int i=0; i<4; i++) {
			// The bounds checks skip any state beyond the table or a short row; a label highlights
			// with style 1 when selectedButon equals its slot.
			if (state<menus.length)
				if (i<menus[state].length)
					if (menus[state][i]!=null && !menus[state][i].equals("")) {
						bouton.draw(44,136+size*i);
						Text.draw(menus[state][i],48,158+i*80,26,selectedButon==i?1:0);
					}
		}
		
		// draw back button except on main, credits and message screens
		if (state!=MAIN && state!=CREDITS && state!=MESSAGE && JumpyBall.blackberry && !JumpyBall.KEYONLY) {
			bouton.draw(451,376);
			Text.draw("BACK",560,398,26,selectedButon==6?1:0);
		}
		
		if (state == MAIN) {
			sprites.drawSprite("bas");
		}
		else if (state==CREDITS) {
		       Text.draw(Messages.getString(R.string.MenuS58),48,140,22,3);
		       Text.draw(Messages.getString(R.string.MenuS59),48,220,22,3);
		       Text.draw(Messages.getString(R.string.MenuS61),48,380,22,3);
		       Text.draw(Messages.getString(R.string.MenuS62),100,178,22,0);
		       Text.draw(Messages.getString(R.string.MenuS63),300,218,22,0);
		       Text.draw(Messages.getString(R.string.MenuS64),100,258,22,0);
		       Text.draw(Messages.getString(R.string.MenuS65),100,298,22,0);
		       Text.draw(Messages.getString(R.string.MenuS66),100,338,22,0);
		       Text.draw(Messages.getString(R.string.MenuS67),100,418,22,0);
		       sprites.drawSprite("bas");
	    } else if (state == CAREER) { // CAREER LEVELS
	    	// Reload the thumbnail only when a level change or surface creation asked for it; a
	    	// texture of -1 means nothing is loaded yet, so there is nothing to destroy.
	    	if (doitChargerCircuit) {
	    		if (circuit.texture!=-1) circuit.destroy();
	    		// Career levels point at tracks through lvlTrack, so the texture comes from the
	    		// level's track.
	    		int texture = TextureUtil.loadTexture(Tracks.trackTexture[Tracks.lvlTrack[Tracks.currentLvl]]);
				circuit.texture = texture;
	    	}
	    	circuit.draw(127, 190);
	    	if (Tracks.currentLvl > 0) {
	    		sprites.drawSprite("left");
	    	}
			// The right arrow is hidden on the last level; below the last unlocked level it is
			// drawn only while milli exceeds 500, and from the last unlocked level on it stays
			// drawn. With nbUnlocked 3, level index 1 shows it only part of the time and index 2
			// always.
			if ((milli>500 || Tracks.currentLvl >= Tracks.nbUnlocked-1) && Tracks.currentLvl < Tracks.nbLvls-1) {
				sprites.drawSprite("right");
			}
			// Locked levels get a lock sprite shown only while milli exceeds 500.
			if (Tracks.currentLvl >= Tracks.nbUnlocked) {
				if (milli>500) {
					sprites.drawSprite("lock");
				}
			}
	    	int x = 450;
			Text.draw(Tracks.currentLvl+1+".",48,150,24,1);
			Text.draw(Tracks.trackNames[Tracks.lvlTrack[Tracks.currentLvl]],120,150,24,3);
	    	Text.draw(Messages.getString(R.string.MenuS74), x, 290, 24, 1);
	    	Text.draw(lScore, x, 330, 24, 3);
	    	
	    	// The level type chooses the objective text; type 1 passes its lvlScore times 10 to
	    	// the message, while types 0 and 2 pass it unchanged.
	    	if (Tracks.lvlType[Tracks.currentLvl] == 0) {
		    	Text.draw(Messages.getString(R.string.MenuS75), x, 160, 24, 1);
				Text.draw(Messages.getString(R.string.MenuS76),x,200,20,3);
				Text.draw(Messages.getString(R.string.MenuS77,Tracks.lvlScore[Tracks.currentLvl]),x,230,20,3);
	    	} else if (Tracks.lvlType[Tracks.currentLvl] == 1) {
		    	Text.draw(Messages.getString(R.string.MenuS79), x, 160, 24, 1);
				Text.draw(Messages.getString(R.string.MenuS80),x,200,20,3);
				Text.draw(Messages.getString(R.string.MenuS81,Tracks.lvlScore[Tracks.currentLvl]*10),x,230,18,3);
	    	} else if (Tracks.lvlType[Tracks.currentLvl] == 2) {
		    	Text.draw(Messages.getString(R.string.MenuS85), x, 160, 24, 1);
				Text.draw(Messages.getString(R.string.MenuS86),x,200,20,3);
				String res = "";
				Text.draw(res + Messages.getString(R.string.MenuS4,Tracks.lvlScore[Tracks.currentLvl]),x,230,20,3);
	    	}
	    }
		else if (state == VAISSEAUX) {
        	// Depth testing is enabled only around the ship model and the 2D matrix is restored
        	// before the arrow sprites are drawn.
        	GLES10.glEnable(GLES10.GL_DEPTH_TEST);
        	setMatrix3D ();
        	// The angles are reset every frame, so the preview always shows the ship in the same
        	// pose.
        	vaisseaux[InGame.vaisseau].angleX = 230f;
        	vaisseaux[InGame.vaisseau].angleY = 30f;
        	vaisseaux[InGame.vaisseau].angleZ = 0;
            vaisseaux[InGame.vaisseau].draw();
            GLES10.glDisable(GLES10.GL_DEPTH_TEST);
            setMatrix2D();

			if (InGame.vaisseau>0) {
				sprites.drawSprite("left");
			}
			// Same arrow and lock rule as the career panel, using nbShipUnlocked and 4 as the last
			// ship index.
			if ((milli>500 || InGame.vaisseau >= Tracks.nbShipUnlocked-1) && InGame.vaisseau < 4) {
				sprites.drawSprite("right");
			}
			if (InGame.vaisseau >= Tracks.nbShipUnlocked) {
				if (milli>500) {
					sprites.drawSprite("lock");
				}
			}
			
			// m is the spacing between stat rows, n the top offset and p the gap from label to
			// bar; the blackberry layout uses tighter values.
			int m = 90;int n = 138; if (JumpyBall.blackberry) {m = 80;n = 130;}
			int p = 35;if (JumpyBall.blackberry) {p = 40;}
  
	    	int x = 450;
	    	Text.draw(Messages.getString(R.string.MenuS94), x, m*0+n, 24, 3);
	       	vcap.draw(x, m*0+p+n-5);
	       	// Each bar draws vcap once, then repeats it every 8 pixels while i stays below the
	       	// stat scaled by its factor; for example params[3] of 2 gives 30 repeats, about 240
	       	// pixels.
	       	for (i=0;i<vaisseaux[InGame.vaisseau].params[3]*15;i++) {
	       		vcap.drawAgain(x+i*8, m*0+p+n-5);
	       	}
	    	Text.draw(Messages.getString(R.string.MenuS95), x, m*1+n, 24, 3);
	    	vcap.draw(x, m*1+p+n-5);
	       	for (i=0;i<vaisseaux[InGame.vaisseau].params[4]*160;i++) {
	       		vcap.drawAgain(x+i*8, m*1+p+n-5);
	       	}
	    	Text.draw(Messages.getString(R.string.MenuS96), x, m*2+n, 24, 3);
	    	vcap.draw(x, m*2+p+n-5);
	       	for (i=0;i<vaisseaux[InGame.vaisseau].params[1]*100;i++) {
	       		vcap.drawAgain(x+i*8, m*2+p+n-5);
	       	}
        } else if (state==LEVELS) { // SIMPLE RACES LEVELS
	    	// Same panel as CAREER but indexed directly by Tracks.currentTrack rather than through
	    	// a level.
	    	if (doitChargerCircuit) {
	    		if (circuit.texture!=-1) circuit.destroy();
	    		int texture = TextureUtil.loadTexture(Tracks.trackTexture[Tracks.currentTrack]);
				circuit.texture = texture;
	    	}
	    	circuit.draw(127, 190);
	    	if (Tracks.currentTrack > 0) {
	    		sprites.drawSprite("left");
	    	}
			if ((milli>500 || Tracks.currentTrack >= Tracks.nbTrackUnlocked-1) && Tracks.currentTrack < Tracks.nbTracks-1) {
				sprites.drawSprite("right");
			}
			if (Tracks.currentTrack >= Tracks.nbTrackUnlocked) {
				if (milli>500) {
					sprites.drawSprite("lock");
				}
			}
	    	int x = 450;
	    	// Builds the one-based track number followed by a period.
	    	String res = "";
	    	res += ""+(Tracks.currentTrack+1);
	    	res += ".";
			Text.draw(res,48,150,24,1);
			Text.draw(Tracks.trackNames[Tracks.currentTrack],120,150,24,3);
	    	Text.draw(Messages.getString(R.string.MenuS104), x, 290, 24, 1);
	    	Text.draw(lScore, x, 330, 24, 3);
			// Tracks.currentMode, chosen on the RACETYPE screen, selects which objective text is
			// drawn.
			if (Tracks.currentMode == 0) {
		    	Text.draw(Messages.getString(R.string.MenuS105), x, 160, 24, 1);
				Text.draw(Messages.getString(R.string.MenuS106),x,200,20,3);
				Text.draw(Messages.getString(R.string.MenuS107),x,230,20,3);
		    } else if (Tracks.currentMode == 1) {
		    	Text.draw(Messages.getString(R.string.MenuS108), x, 160, 24, 1);
				Text.draw(Messages.getString(R.string.MenuS109),x,200,20,3);
				Text.draw(Messages.getString(R.string.MenuS110),x,230,18,3);
		    } else if (Tracks.currentMode == 2) {
		    	Text.draw(Messages.getString(R.string.MenuS114), x, 160, 24, 1);
				Text.draw(Messages.getString(R.string.MenuS115),x,200,20,3);
				res = "";
				Text.draw(res + Messages.getString(R.string.MenuS118),x,230,20,3);
		    }
		}
		else if (state == MESSAGE) {
			drawMessage();
		}
	}

	@Override
	public int getState() {
		return state;
	}
	
	
	/**
	 * Reads saved progress. Slot 1 is (prog1+1)/3 in integer division capped at 5: prog1 of 1
	 * gives 0, 8 gives 3 and 14 or more gives 5. Best-time keys join levelMode and
	 * InGame.circuitId, such as "best1min3", and default to 99.
	 */
	public void updateBest() {
 		nbUnlocked[0] = BrironixTools.getIntValue("prog1",1);
		nbUnlocked[1] = Math.min((nbUnlocked[0]+1)/3,5);
		bestmin = BrironixTools.getIntValue("best"+levelMode+"min"+InGame.circuitId,99);
		bestsec = BrironixTools.getIntValue("best"+levelMode+"sec"+InGame.circuitId,99);		
	}

	@Override
	public void surfaceCreated() {		

		// Fonts are initialised only once per process; JumpyBall.COREAN selects a different font
		// file for both slots.
		if (!Text.initDone) {
			if (JumpyBall.COREAN) Text.init(new Font("NGEBS.ttf"), new Font("NGEBS.ttf"));
			else Text.init(new Font("font0.ttf"), new Font("font0.ttf"));
		}	
		
		vcap = new Sprite(8,32,"vcap.png",true);
		fond = new Sprite(800,480,"fond.jpg");
		spriteA = new Sprite(64,64,"ba.png");
		spriteB = new Sprite(64,64,"bb.png");
		haut = new Sprite(800,116,"menu.png",true);

		bouton = new Sprite(305,64,"bouton.png",true);
	   
		// Registering sprites by name lets drawFrame call sprites.drawSprite; the title bar's
		// state is set to 1 here and again on each real state change.
		sprites.put("fond", fond);
		sprites.put("top", haut);
		sprites.handleAnim(haut);
		sprites.create("bas", "byosaris.png",496,400,256,32,true,true);
		sprites.create("right", "right.png",370,202,64,64,true,true);
		sprites.create("left", "left.png",70,202,64,64,true,true);
		sprites.create("lock", "lock.png",203,210,96,96,true,true);
		lock = sprites.get("lock");
		bas = sprites.get("bas");
		haut.state = 1;

		// The thumbnail is created with the first career track's image, but its texture is marked
		// -1 and the reload flag is raised, so the first CAREER or LEVELS frame loads the correct
		// texture.
		circuit = new Sprite(220,140,Tracks.trackTexture[Tracks.lvlTrack[0]],true);
		circuit.texture = -1;
		doitChargerCircuit = true;
		
		
		// Only the first two crosses load images; cross i reuses the texture of cross i%2 and
		// grows with i, so cross 10 is 20x120 using the first image. Start positions are x from
		// -100 to 599 and y from -800 to 199.
		cross[0] = new Sprite(10,40,"cross.png",true);
		cross[1] = new Sprite(11,48,"cross2.png",true);
		for (int i=2; i<nbCrosses; i++) {
			cross[i] = new Sprite(i+10,i*8+40,cross[i%2].texture,true);
		}
		for (int i=0; i<nbCrosses; i++) {
			xCrosses[i] = (int) (Math.random()*700)-100;
			yCrosses[i] = (int) (Math.random()*1000)-800;
		}
		
		// state is set to MAIN first so setState(s) sees a change and runs its reset logic; when s
		// is MAIN it only resets the selection.
		int s = state;state=MAIN;
		setState(s);

        // Ship models are built once per surface; loadShips must run before makeShip, and the
        // array must be full before any VAISSEAUX frame.
        vaisseaux = new Vaisseau[nbVaisseaux];

 		VaisseauFactory.loadShips();
 		for (i=0; i<nbVaisseaux; i++) {
 			vaisseaux[i] = VaisseauFactory.makeShip(i);
         }

	}
	
	/**
	 * Maps a touch to a button. Left of x=512 the row is (y-134)/80, so y=300 gives 166/80 = 2;
	 * right of 512 between y=374 and y=454 gives 6; anything else leaves -1.
	 */
	public void doTouchDown(float x, float y, Context context) {

		selectedButon = -1;

		if (x<512 && y>134 && y<454) {		
			selectedButon = (int)((y-134)/80);
		}
		if (x>512 && y>374 && y<454) {		
			selectedButon = 6;
		}

	}

	/**
	 * Rebuilds the SETTINGS and SETTINGSSON labels from the current toggles so they reflect each
	 * change. Under KEYONLY the blanked slots are neither drawn nor reachable by key navigation.
	 */
	public void majSettingsTexts() {
		menus[SETTINGS][0] = Messages.getString(R.string.MenuS134);
		menus[SETTINGS][2] = Messages.getString(R.string.MenuS135);
		if (InGame.cockpitView) { 
			menus[SETTINGS][1] = Messages.getString(R.string.MenuS136);
		} else {
			menus[SETTINGS][1] = Messages.getString(R.string.MenuS137);
		}
		if (RokonAudio.singleton.isMuted()) {
			menus[SETTINGSSON][0] = Messages.getString(R.string.MenuS138);
		} else {
			menus[SETTINGSSON][0] = Messages.getString(R.string.MenuS139);
		}
		if (RokonMusic.musicOn) {
			menus[SETTINGSSON][1] = Messages.getString(R.string.MenuS140);
		} else {
			menus[SETTINGSSON][1] = Messages.getString(R.string.MenuS141);
		}
		if (BrironixTools.vibrate) {
			menus[SETTINGSSON][2] = Messages.getString(R.string.MenuS142);
		} else {
			menus[SETTINGSSON][2] = Messages.getString(R.string.MenuS143);
		}
		if (LOW_END_DEVICE) menus[SETTINGS][3] = Messages.getString(R.string.MenuS144);
		else menus[SETTINGS][3] = Messages.getString(R.string.MenuS145);
		
		if (JumpyBall.KEYONLY) {
			menus[SETTINGS][0] = "Sound";
			menus[SETTINGS][2] = "";
			menus[SETTINGS][3] = "";

			menus[SETTINGSSON][2] = "";
		}
	}

	public void doTouchUp(float x, float y, Context context) {		
		// Caches the running game instance on first touch.
		if (game == null) game = GLSurface.inGame;
		if (state == LEVELS) { // LEVELS
			// Arrow zones are x below 180 for previous and x from 270 to 530 for next, both
			// between y=170 and y=305; touches outside them fall through to doAction with the row
			// doTouchDown chose.
			if      (x<180 && y>170 && y<305 && Tracks.currentTrack>0) {
				loadLevelInfo(Tracks.currentTrack-1);
			} else if (x>270 && x<530 && y>170 && y<305 && Tracks.currentTrack<Tracks.nbTracks-1) {
				loadLevelInfo(Tracks.currentTrack+1);
			} else {
				doAction(context);
			}
		} else if ((state == MAIN || state==CREDITS) && x>416 && y>352) {
			Intent i = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://www.gamestudio.example"));

				((Activity)context).startActivity(i);
				BrironixTools.exit();
		} else {
			if (state == VAISSEAUX) { // ship selection
				// Ship changes only move the index; the preview is redrawn from vaisseaux with no
				// texture reload.
				if      (x<180 && y>170 && y<305 && InGame.vaisseau>0) {
					InGame.vaisseau--;
				} else if (x>270 && x<530 && y>170 && y<305 && InGame.vaisseau<4) {
					InGame.vaisseau++;
				} else {
					doAction(context);
				}
			} else if (state == CAREER) { // LEVELS
				if      (x<180 && y>170 && y<305 && Tracks.currentLvl>0) {
					loadLevelInfo(Tracks.currentLvl-1);
				} else if (x>270 && x<530 && y>170 && y<305 && Tracks.currentLvl<Tracks.nbLvls-1) {
					loadLevelInfo(Tracks.currentLvl+1);
				} else {
					doAction(context);
				}
			} else {
				doAction(context);
			}
		}
    }
	
	/**
	 * Dispatches on state and selectedButon. The final back check runs after the state branch, but
	 * any branch that calls setState resets selectedButon first, so only an unhandled 6 reaches
	 * doBack.
	 */
	public void doAction(Context context) {
		if (state == MESSAGE) {
			// Only the positive button (slot 3) acts here; the negative button goes through
			// doBack.
			if (selectedButon == 3) {				
				setState(dialog.positiveState);
			}
		} else if (state == SETTINGS) {		   
			// Slot 0 opens the sound screen, 1 toggles cockpit view, 2 opens controls and 3
			// toggles LOW_END_DEVICE; toggles are saved at once and the labels refreshed.
			if (selectedButon == 2) {
				setState(SETTINGSCONTROL);
			} else if ( selectedButon == 0) {
				setState(SETTINGSSON);
			} else if (selectedButon == 1) {
				InGame.cockpitView = !InGame.cockpitView;
			    BrironixTools.setValue("cockpitView", InGame.cockpitView);
			} else if (selectedButon == 3) {
				if (LOW_END_DEVICE) LOW_END_DEVICE = false;
				else LOW_END_DEVICE = true;
				BrironixTools.setValue("lowEnd", LOW_END_DEVICE);
			}
			majSettingsTexts();				
		} else if (state == SETTINGSSON) {		   
			if (selectedButon == 2) {
				   BrironixTools.vibrate = !BrironixTools.vibrate;
				   BrironixTools.setValue("vibrate", BrironixTools.vibrate);
			} else if ( selectedButon == 0) {
			    // The saved soundOn flag is the inverse of the muted state after the toggle.
			    if (RokonAudio.singleton.isMuted()) RokonAudio.singleton.unmute();
			    else RokonAudio.singleton.mute();
				BrironixTools.setValue("soundOn", !RokonAudio.singleton.isMuted());
			} else if (selectedButon == 1) {
				// Turning music back on restarts the menu track looped.
				if (RokonMusic.musicOn) { 
					RokonMusic.musicOn = false;
					RokonMusic.stop();
				}
				else { 
					RokonMusic.musicOn = true;
					RokonMusic.play("menu.MP3", true);
				}
				BrironixTools.setValue("musicOn", RokonMusic.musicOn);
			}
			majSettingsTexts();	
		}		
		else if (state == MAIN) {
			if (selectedButon == 3) {
				   setState(CREDITS);
				   // When JumpyBall.essai is set, opening credits also shows a dialog whose
				   // positive button opens JumpyBall.fullURL and exits.
				   if (JumpyBall.essai) {
					   final Activity a = (Activity)context;
						new AlertDialog.Builder(context)
						.setMessage(Messages.getString(R.string.MenuS153)+Messages.getString(R.string.MenuS154))
						.setNegativeButton(Messages.getString(R.string.MenuS155), null)
						.setPositiveButton(Messages.getString(R.string.MenuS156), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Intent i = new Intent(Intent.ACTION_VIEW,
										Uri.parse(JumpyBall.fullURL));
									a.startActivity(i);
									BrironixTools.exit();
							}
						})
						.show();
				   }
			} else if (selectedButon == 2) {
				setState(SETTINGS);
			} else if (selectedButon == 1) {
				// Mode 1 runs RACETYPE, VAISSEAUX, LEVELS, then launch; mode 0 runs CAREER,
				// VAISSEAUX, then launch.
				Tracks.mode = 1;
				if (JumpyBall.essai) {
					show(new Dialog().setMessage(Messages.getString(R.string.MenuS158)).setNegativeButton(Messages.getString(R.string.MenuS159), state));
				} else {
					setState(RACETYPE);
				}
			} else if (selectedButon == 0) {
				Tracks.mode = 0;
				// Career opens on the last unlocked level, capped at the last level: nbUnlocked 4
				// with 10 levels gives index 3, and nbUnlocked 12 gives 9.
				Tracks.currentLvl = Math.min(Tracks.nbUnlocked-1, Tracks.nbLvls-1);
				loadLevelInfo(Tracks.currentLvl);
				setState(CAREER);
			}
		} else if (state == RACETYPE) {
			// The three race-type buttons map directly onto currentMode 0 to 2.
			if (selectedButon >= 0 && selectedButon < 3) {
				Tracks.currentMode = selectedButon;
				setState(VAISSEAUX);
			}
		} else if (state == CREDITS) {
			setState(MAIN);
		} else if (state == VAISSEAUX) {
			if (selectedButon == 3) {
				// A locked ship shows a message whose negative button returns to this screen.
				if (InGame.vaisseau>=Tracks.nbShipUnlocked) {
					show(new Dialog().setMessage(Messages.getString(R.string.MenuS160)).setNegativeButton(Messages.getString(R.string.MenuS163), state));
				} else {
					if (Tracks.mode == 1) {
						loadLevelInfo(Tracks.currentTrack);
						setState(LEVELS);
					} else if (Tracks.mode == 0) {
						// Career launches copy the level's type, track, base ship, speed and
						// environment into the current fields the race reads.
						Tracks.currentMode = Tracks.lvlType[Tracks.currentLvl];
						Tracks.currentTrack = Tracks.lvlTrack[Tracks.currentLvl];
						Tracks.currentBaseship = Tracks.lvlBaseship[Tracks.currentLvl];
				   	 	Tracks.currentLvlSpeed = Tracks.lvlSpeed[Tracks.currentLvl];
				   	 	InGame.circuitId = Tracks.trackEnv[Tracks.lvlTrack[Tracks.currentLvl]];	
				   	 	launchGame(Tracks.currentMode);
				   	}
				}
			}
		
		} else if (state == CAREER) {
			// An unlocked level preselects its base ship before opening ship selection.
			if (selectedButon == 3) {
				if (Tracks.currentLvl>=Tracks.nbUnlocked) {
					show(new Dialog().setMessage(Messages.getString(R.string.MenuS162)).setNegativeButton(Messages.getString(R.string.MenuS163), state));
				} else {
					InGame.vaisseau = Tracks.lvlBaseship[Tracks.currentLvl];
					setState(VAISSEAUX);
				}
			}
		
		} else if (state == LEVELS) {
			if (selectedButon == 3) {
				if (Tracks.currentTrack>=Tracks.nbTrackUnlocked) {
					show(new Dialog().setMessage(Messages.getString(R.string.MenuS164)).setNegativeButton(Messages.getString(R.string.MenuS165), state));
				} else {
					// Single races use the chosen ship and a fixed speed of 1.05.
					Tracks.currentBaseship = InGame.vaisseau;
			   	 	Tracks.currentLvlSpeed = 1.05;
					InGame.circuitId = Tracks.trackEnv[Tracks.currentTrack];	
					launchGame(Tracks.currentMode);
				}
			}
		
		} else if (state == SETTINGSCONTROL) {
			// Buttons map to control modes 0, -1, 1 and 2; setState applies the inverse mapping to
			// preselect the saved mode the next time SETTINGSCONTROL opens.
			if (selectedButon >= 0 && selectedButon < 4) {
				if (selectedButon == 0 ) { 
					InGame.controlMode = 0;
				} else if (selectedButon == 1) {
					InGame.controlMode = -1;
				} else if (selectedButon == 2) {
					InGame.controlMode = 1;
				} else if (selectedButon == 3) {
					InGame.controlMode = 2;
				}
				BrironixTools.setValue("controlMode2", InGame.controlMode);
				setState(SETTINGS);
			}		
		} 
		if (selectedButon == 6) {
			doBack();
		}
	}
	
	/**
	 * Menu key asks for confirmation before exiting; since && binds tighter than ||, KEYCODE_2
	 * always triggers back, and KEYCODE_1 always confirms even under KEYONLY.
	 */
	public boolean doKeyDown(int keyCode, KeyEvent msg, Context context) {
		if (keyCode == KeyEvent.KEYCODE_MENU && !JumpyBall.KEYONLY) {
			   new AlertDialog.Builder(context)
			   .setMessage(Messages.getString(R.string.GLSurfaceViewS0))
			   .setNegativeButton(Messages.getString(R.string.GLSurfaceViewS1), null)
			   .setPositiveButton(Messages.getString(R.string.GLSurfaceViewS2), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
        				BrironixTools.exit(1000);
					}
				})
			   .show();
		   return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK&& !JumpyBall.KEYONLY || keyCode == KeyEvent.KEYCODE_2) {
			doBack();
			return true;
		
		} else if ((!JumpyBall.KEYONLY && (keyCode == KeyEvent.KEYCODE_SPACE ||
				keyCode == KeyEvent.KEYCODE_ENTER ||
				keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) || (keyCode == KeyEvent.KEYCODE_1)) {
			// On screens whose action is the slot 3 button, confirm selects it first so doAction
			// has something to act on.
			if (state == MESSAGE || state == VAISSEAUX || state == CAREER || state == LEVELS) {
				selectedButon = 3;
			} 
			doAction(context);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_J) {
			// Walks the slots above the current one, wrapping with (i+4)%4; the last non-empty
			// slot seen wins. From 2 it checks 3, 0, 1 and lands on 1; from 0 it wraps to 3; with
			// no non-empty slot the selection stays.
			int min = -1;
			int tries = selectedButon==-1?4:selectedButon;
			for (int i = min; i < tries; i++) {
				int realI = (i + 4) % 4;
		    	if (state<menus.length && realI < menus[state].length && menus[state][realI]!=null && !menus[state][realI].equals("")) {
		    		selectedButon = realI;
		    	}
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_L) {
			// Walks downward the same way: from 1 it checks 0, 3, 2 and lands on 2; from 3 it
			// wraps to 0; from 6 or -1 it checks every slot and ends on the top non-empty one.
			int max = 4;
			int tries = (selectedButon==6)?-1:selectedButon;
			for (int i = max; i > tries; i--) {
				int realI = (i + 4) % 4;
				if (state<menus.length && realI < menus[state].length && menus[state][realI]!=null && !menus[state][realI].equals("")) {
					selectedButon = realI;
				}
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_A ||
				  keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
				  keyCode == KeyEvent.KEYCODE_Q ||
				  keyCode == KeyEvent.KEYCODE_I) { // previous level
			if (state == CAREER && Tracks.currentLvl>0) {
				loadLevelInfo(Tracks.currentLvl-1);
			} else if (state == LEVELS && Tracks.currentTrack>0) {
				loadLevelInfo(Tracks.currentTrack-1);
			} else if (state == VAISSEAUX && InGame.vaisseau>0) {
				InGame.vaisseau--;
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_Z ||
				  keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
				  keyCode == KeyEvent.KEYCODE_P ||
				  keyCode == KeyEvent.KEYCODE_D ||
				  keyCode == KeyEvent.KEYCODE_W ||
				  keyCode == KeyEvent.KEYCODE_K
					) { // next level
			
			if (state == LEVELS && Tracks.currentTrack<Tracks.nbTracks-1) {
				loadLevelInfo(Tracks.currentTrack+1);
			} else if (state == VAISSEAUX && InGame.vaisseau<4) {
				InGame.vaisseau++;
			} else if (state == CAREER && Tracks.currentLvl<Tracks.nbLvls-1) {
				loadLevelInfo(Tracks.currentLvl+1);
			}
			return true;
	    }
		// Unhandled keys report false except ENTER, which reaches here only under KEYONLY.
		return keyCode == KeyEvent.KEYCODE_ENTER;
	}  

	
 	/**
 	 * Hands control to the race by stopping menu music and setting the state codes that InGame and
 	 * GLSurface read.
 	 */
 	public static void launchGame(int mode) {
		RokonMusic.stop();
    	 	InGame.state = 4;
		   	InGame.mode = mode;
		   	GLSurface.state = 2;
	}	
 	
	/**
	 * Always resets the selection (0 under KEYONLY so a highlighted button exists) and refreshes
	 * the settings labels even when re-entering the same screen; the title bar reset and control
	 * preselect run only on a real change.
	 */
	public void setState(int s) {
		   selectedButon = -1;
		   if (JumpyBall.KEYONLY) selectedButon = 0;
		   if (s == SETTINGS || s == SETTINGSSON) {
			   majSettingsTexts();
		   }
		   if (s != state) {
			   haut.state = 1;
			   state = s;
			   
			   if (state == SETTINGSCONTROL) {
				   if      (InGame.controlMode == 0)  selectedButon = 0;
				   else if (InGame.controlMode == -1) selectedButon = 1;
				   else if (InGame.controlMode == 1)    selectedButon = 2;
				   else
					   	  selectedButon = 3;
			   }
		   }
	}
	
    @Override
	public void setMatrix3D() {
		super.setMatrix3D();
		GLES10.glTranslatex(0, -163840, -2*65536);
	    GLES10.glRotatef(-170f, 1.0f, 0.0f, 0.0f);
	    GLES10.glTranslatex(-101580, -111411, 72089);
	    

	}
	 
    /**
     * Camera for the falling crosses; the InGame angle and move offsets are added to fixed base
     * angles, and the 0.01 scale brings pixel-sized cross coordinates down to scene units.
     */
    public void setMatrixMenu() {
    	super.setMatrix3D();
    	GLES10.glRotatef(-50+InGame.anglePCX, 1.0f, 0.0f, 0.0f);
    	GLES10.glRotatef(-169+InGame.anglePCY, 0.0f, 1.0f, 0.0f);
    	GLES10.glRotatef(-128+InGame.anglePCZ, 0.0f, 0.0f, 1.0f);
	    GLES10.glTranslatef(InGame.movePCX, InGame.movePCY, 0.8f+InGame.movePCZ);
	    // On PC builds the effective angles and offsets are written to the debug strings.
	    if (JumpyBall.PC) {
	       	JumpyBall.sysout1 = " : "+(-50f+InGame.anglePCX)+" : "+(-169f+InGame.anglePCY)+" : "+(-128f+InGame.anglePCZ);
	       	JumpyBall.sysout3 =     " : "+InGame.movePCX+" : "+InGame.movePCY+" : "+(0.8f+InGame.movePCZ);
	    }
		    GLES10.glScalef(0.01f, 0.01f, 0.01f);

	}
	
	/**
	 * MESSAGE returns to the dialog's negativeState, MAIN exits, VAISSEAUX goes back according to
	 * Tracks.mode, and every unlisted screen, including CREDITS, SETTINGS and CAREER, returns to
	 * MAIN.
	 */
	public void doBack() {
		if (state == MESSAGE) {
			setState(dialog.negativeState);
		} else if (state == MAIN) {
        	BrironixTools.exit(1000);
		} else if (state == LEVELS) {
			setState(VAISSEAUX);
		} else if (state == VAISSEAUX) {
			if (Tracks.mode == 1) {
				setState(MAIN);
			} else if (Tracks.mode == 0) {
				setState(CAREER);
			}
		} else if (state == RACETYPE) {
			setState(MAIN);
		} else if (state == SETTINGSSON) {
			setState(SETTINGS);
		} else if (state == SETTINGSCONTROL) {
			setState(SETTINGS);
		} else {
			setState(MAIN);
		}
	}

	/**
	 * Restarts the menu music looped and stops InGame.eng if it exists.
	 */
	public void load() {
		RokonMusic.stop();
		RokonMusic.play( "menu.MP3", true);
		if (InGame.eng != null) InGame.eng.stop();

	}
	
	/**
	 * Selects a level (career) or a track (single race), raises the thumbnail reload, and formats
	 * the saved best for that track and mode. The key is "best"+track+"m"+mode, so track 3 in mode
	 * 1 reads "best3m1"; -1 means nothing is stored.
	 */
	public void loadLevelInfo(int which) {
		String string = "best";
		   int current = 0;
		   if (Tracks.mode == 0) {
			   Tracks.currentLvl = which;
			   Tracks.currentMode = Tracks.lvlType[Tracks.currentLvl];
			   current = Tracks.lvlTrack[Tracks.currentLvl];
		   } else {
			   Tracks.currentTrack = which;
			   current = Tracks.currentTrack;
   		   }
   
		   doitChargerCircuit = true;
		   
		   string += current;
		   string += "m";
   		   int currentScore = BrironixTools.getIntValue(string+Tracks.currentMode,-1);
    	   lScore = "";
		   if (currentScore==-1) {
	    	   lScore += Messages.getString(R.string.MenuS181);
    	   } else if (Tracks.currentMode == 2) {
    		   lScore += currentScore; 
    	   } else {
	        	   // Times are seconds shown as mm:ss with zero padding: 125 becomes "02:05"; mode
	        	   // 2 shows the raw number instead.
	        	   if (currentScore/60<10) lScore+="0"; 
	        	   lScore += currentScore/60; 
	        	   lScore += ":";	        	   
	        	   if (currentScore%60<10) lScore+="0";
	        	   lScore += currentScore%60; 
	       }
	}

	/**
	 * An unset (zero) target state becomes the current one, so a button without a target returns
	 * to the screen that opened the dialog.
	 */
	public void show(Dialog dialog2) {
		dialog = dialog2;
		if (dialog.negativeState == 0) dialog.negativeState = state;
		if (dialog.positiveState == 0) dialog.positiveState = state;
		setState(MESSAGE);
	}
	
	private static void drawMessage() {
		for (int i=0;i<5;i++) {
			if (!"".equals(dialog.lines[i])) Text.draw(dialog.lines[i],48,158+i*50,28,4);
		}

		if (!"".equals(dialog.negative)) {
			bouton.draw(451,376);
			Text.draw(dialog.negative,560,398,26,selectedButon==6?1:0);
			if (JumpyBall.KEYONLY) ;
		}				
		
		if (!"".equals(dialog.positive)) {			
			bouton.draw(44,376);
			Text.draw(dialog.positive,68,398,26,selectedButon==3?1:0);
			if (JumpyBall.KEYONLY) ;
		}				
	}

}
