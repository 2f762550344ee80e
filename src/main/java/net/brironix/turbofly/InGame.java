/*
 * Runs the race screen: each frame drawFrame sets up GL, advances the clock, calls doPhysics, then
 * draws the skybox, the track segments from far to near and a 2D overlay with speed, lap, position
 * and timer readouts. doPhysics eases the camera, keeps the lap and opponent timers, moves every
 * ship back by one track length when the player passes the end, decides win or loss by mode, and
 * steps the player and the opponents. restart builds a race for a mode and is reached through the
 * loading branch of drawFrame; surfaceCreated must run first to load sprites, sounds and
 * pre-rendered text. Almost all state is static and shared with other classes through fields such
 * as state, mode, player and concurrents, while the touch handlers feed lastZT and weapon
 * launches.
 */
package net.brironix.turbofly;

import android.content.Context;
import android.opengl.GLES10;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import net.sollavio.turboflydemo.R;
import net.brironix.tools.Brironix2D3D;
import net.brironix.tools.BrironixTools;
import net.brironix.tools.audio.AudioStream;
import net.brironix.tools.audio.RokonAudio;
import net.brironix.tools.audio.RokonMusic;
import net.brironix.tools.audio.SoundFile;
import net.brironix.tools.text.Font;
import net.brironix.tools.text.Text;
import net.brironix.turbofly.levels.Tracks;
import net.brironix.turbofly.models.Piste;
import net.brironix.turbofly.models.SectionTypesBuilder;
import net.brironix.turbofly.models.Vaisseau;
import net.brironix.turbofly.models.VaisseauFactory;

public class InGame extends Brironix2D3D {
	
	/**
	 * Shared sound effects, created in surfaceCreated on its first run and kept when the surface
	 * is created again.
	 */
	public static SoundFile blam, expl, missw, boostsnd, minesnd;
	
	static SoundFile bip1, go, go3, go2, go1, last, acc, engine, blip;
	/**
	 * Handle of the looping engine sound; doPhysics sets its rate from the player's speed, clamped
	 * to 0.5..2, so vzb 1.5 gives rate 1.
	 */
	static AudioStream eng;
	/**
	 * Opponents stepped by doPhysics; only the first nbEnnemis entries are live, and in
	 * multiplayer the local ship is swapped out of this array.
	 */
	private static Vaisseau [] ennemis;
	/**
	 * Every ship in the race: opponents in the first slots and, outside multiplayer, the player in
	 * the last slot; restart and reLoadTrack attach a missile and a mine to each.
	 */
	public static Vaisseau [] concurrents;
	private static Sprite vie, mort;
	public static Sprite soleil;
	private static Sprite[] woosh;
	private static Sprite mLoading, rect, mines, boost;
	public static Sprite close;
	/**
	 * Indexed by the count shown: drawFrame draws entries 3, 2 and 1 while second is -3, -2 and
	 * -1, and entry 0 at second 0.
	 */
	private static Sprite[] go321;
	// 0 = GO ! 1 = 1 ...
	private static Sprite miss1, miss2;
	/**
	 * Font size of the large numeric readouts; surfaceCreated pre-renders the digits 0-9 at this
	 * size in colours defColor, 5 and 7.
	 */
	public static final int SIZENB = 31; 
	public static final int nbCircuits = 19;
	static final int nbCircuitsInfinis = 4;
	/**
	 * vaisseau is the model index passed to VaisseauFactory.makeShip for the player; scoreInfini
	 * is the INFINITE score, reset by restart.
	 */
	public static int vaisseau = 0,scoreInfini=0;
	/**
	 * restart sets nbEnnemis from the mode: nbEnnemisNormal (6) for NORMAL, 1 for PURSUIT, 0 for
	 * INFINITE, or nbPlayers in multiplayer.
	 */
	static int nbEnnemis = 0, nbEnnemisNormal = 6;
	/**
	 * Only a starting value; restart recomputes it as nbEnnemis+1, or as nbPlayers in multiplayer.
	 */
	public static int nbConcurrents = nbEnnemis+1;
	/**
	 * lapsDone counts wraps of the track. With nbLaps 4 a NORMAL race ends after three wraps, 16
	 * segments before the end of the fourth lap; the overlay shows lapsDone+1 over nbLaps.
	 */
	public static int  nbLaps = 4, lapsDone =0;
	public static int penalties;
	static int [] textures;
	static float cielx;
	static int br=0;
	static float bri=0;
	/**
	 * Copied from Piste.nbSegments when the class is initialised; it sets how many segments
	 * drawFrame draws ahead.
	 */
	static int nbSegments = Piste.nbSegments;
	/**
	 * Lap clock from doPhysics: minutes, seconds 0..59, and lapDixieme as total tenths since
	 * lapTime0; the lastLap copies are taken at each wrap.
	 */
	private static int lapSecond=0 , lapMinute=0, lapDixieme = 0,
					   lastLapSecond=0 , lastLapMinute=0, lastLapDixieme = 0;;
	/**
	 * Start of the current lap in globalTime; 0 means unset, so doPhysics stamps it on the first
	 * running step and NORMAL mode clears it at each wrap.
	 */
	private static long lapTime0 = 0;
	/**
	 * True when, at the last wrap, no opponent had a greater z than the player; it picks the
	 * colour of the gap timer.
	 */
	private static boolean enTete = false;
	private static int ennemiSecond=0 , ennemiMinute=0, ennemiDixieme = 0;
	/**
	 * ennemiTime1 is stamped when the first opponent passes tailleCircuit and cleared at the
	 * player's wrap; ennemiTime0 is stamped while leading early in a lap and cleared once no
	 * opponent has z above 0.
	 */
	private static long ennemiTime0 = 0, ennemiTime1= 0 ;
	public static boolean cockpitView = false;
	public static final int NORMAL = 0,
							PLAY = 1,
							LOSE = 2,
							WIN = 3,
							LOAD = 4,
							PAUSE = 5;
	/**
	 * restart sets this to 1 (PLAY) once built, reLoadTrack turns PLAY into PAUSE, and doTouchUp
	 * turns PAUSE back into PLAY.
	 */
	public static int state = PLAY;
	static float angleb = 0;
	static int nbs = 16;
	public static final int PURSUIT = 1,
							INFINITE = 2;
	/**
	 * mode takes PURSUIT, INFINITE or NORMAL, the last one borrowed from the state constants (0).
	 */
	public static int mode = PURSUIT;
	/**
	 * Race position, recomputed in every physics step while not finished: 1 plus the number of
	 * opponents ahead.
	 */
	public static int pos=0;
	private static boolean loading=false;
	/**
	 * Steering value passed as vchangeZ to doPhysics; in control modes above 0 drawFrame copies it
	 * from lastZT each frame.
	 */
	public static float lastZ ;
	public static float angleX;
	public static float angleY;
	public static int controlMode;
	/**
	 * Yaw offset added to the camera and skybox; doPhysics removes half of it per unit of delta,
	 * so it decays toward 0.
	 */
	public static float   help;
	/**
	 * Vertical camera offset that follows player.vyb at rate 0.6 per unit of delta; drawFrame
	 * applies 55% of it.
	 */
	private float decY;
	public static int circuitId=0;
	public static Vaisseau player = new Vaisseau();
	/**
	 * Skybox yaw and pitch corrections that absorb the angle jump when ships are moved back a lap;
	 * doPhysics shrinks each by at most 0.5 per step.
	 */
	private static float decAngleInfini = 0, decAngleYInfini=0;
	public static boolean gameOver = false, paused=false;
	/**
	 * restart stores the track and mode it built here; they hold -365 until then. defColor and
	 * defColor2 are text colours set by restart and reLoadTrack.
	 */
	static int lastTrack=-365, lastMode=-365, defColor=0, defColor2=0 ;
	/**
	 * finished fixes the camera near the track end after a NORMAL race; hasDrawnOnce lets the
	 * loading sprite show for one frame before restart runs.
	 */
	public static boolean finished=false, hasDrawnOnce = false;
	/**
	 * Speed streaks drawn in front of the camera when the player exceeds params[3]; each has a
	 * screen x and a y that drawFrame scrolls and recycles.
	 */
	static int nbCrosses = 60;
	static int [] xCrosses = new int [nbCrosses];
	static float [] yCrosses = new float [nbCrosses];
	private static Sprite  cross [] = new Sprite [nbCrosses];

	/**
	 * Set at the end of surfaceCreated so later calls skip loading the sounds and re-creating the
	 * ennemis array.
	 */
	static boolean okokDONTMOVEDONTMOVEDONTDOTHATNOOOOOOOOOOOOOOOOOOOOOO = false;
	/**
	 * Acceleration effect: setMatrix3D raises it toward the excess speed, pulls the camera back
	 * with it, and setMatrix2D zooms the overlay by it.
	 */
	public static float effacc = 0;
	/**
	 * effblam decays in setMatrix2D and, while above 0.1, makes the overlay jitter through
	 * effblamx and effblamy; lastZT is the touch steering value copied into lastZ.
	 */
	public static float effblam = 0,effblamx = 0,	effblamy = 0, lastZT = 0;
	/**
	 * Free camera rotation and offset, applied by setMatrix3D only when JumpyBall.PC is set.
	 */
	public static float anglePCX = 0, anglePCY = 0,
	anglePCZ = 0,
	movePCX = 0,
	movePCY = 0,
	movePCZ = 0;
	public static boolean flashPC = false;
	/**
	 * When this flag is set the 2D overlay is skipped and each touch toggles stopAll, which
	 * freezes doPhysics.
	 */
	public static boolean iSortaWannaTakScreenzWHenWelYaKnowYaIsSortaTuchinOnDaScreen = false;
	/**
	 * stopAll stops doPhysics; the second flag also stops all of drawFrame.
	 */
	static boolean stopAll = false,stopAllAndIMeanReallyAllIFuckinWannaQuitNOW=false;
	/**
	 * multi switches to a race of nbPlayers ships; playerId is the index of the local ship among
	 * them.
	 */
	public static boolean multi = false;
	public static int playerId = 2, nbPlayers = 4;

	public InGame(boolean useTranslucentBackground){
	}
	
	/**
	 * Reads the pixel at a screen point and returns its first byte, the red channel, as a signed
	 * byte; y is flipped against a height of 480 because GL rows count from the bottom.
	 */
	public int makeBuffer(int x,int y){
	    ((Buffer) PixelBuffer).position(0);
	    GLES10.glReadPixels(x, 480-y,1,1,GLES10.GL_RGB, GLES10.GL_UNSIGNED_BYTE, PixelBuffer);

	    byte[] b = new byte[4];
	    PixelBuffer.get(b);
	    return b[0];
	}
	
	int skybuffer =0;

	/**
	 * Four-byte direct buffer for one RGB pixel; surfaceCreated sets it to native byte order.
	 */
	ByteBuffer PixelBuffer = ByteBuffer.allocateDirect(1 * 4);
	
	int wooshi = 0;


	/**
	 * Renders one frame: while loading it shows the loading sprite and starts restart, otherwise
	 * it advances the clock and the physics, then draws the 3D scene and the 2D overlay.
	 */
	@Override
	public void drawFrame(){
		
		if(!stopAllAndIMeanReallyAllIFuckinWannaQuitNOW){
			
			// In touch control modes the value set by doTouchDown and doTouchUp replaces the
			// steering input.
			if(controlMode>0)lastZ=lastZT;

		initGL();
		
		if(!loading && state != LOAD){
		Piste.clearColor();
		if(paused && multi)MultiplayerAppliance.prepareSend();
		
		
		// The clock only advances while unpaused and in PLAY or LOSE, or at any time in INFINITE
		// mode, so the countdown and timers stop after a NORMAL or PURSUIT win.
		if( !paused && state!=InGame.PAUSE && 
				(state == InGame.PLAY || state == InGame.LOSE || mode == INFINITE))
			time();

		// Physics also runs in WIN; doPhysics then zeroes the inputs so the ships only coast.
		if(!paused && (state == InGame.PLAY || state == InGame.LOSE || state == InGame.WIN))
			doPhysics(0,0,lastZ);

		int segmz = Piste.level;

		setMatrix3D();
		
		if(Piste.hasSkybox){
		// After the finish, the sky and camera are fixed to the segments 24 and 16 before the
		// track end instead of following the ship.
		if(finished)
			drawSkyBox(Piste.getSegments(Piste.tailleCircuit-24).getAngle(0), 
					   Piste.getSegments(Piste.tailleCircuit-24).getAngleY(0), 0);
		else
			drawSkyBox(-
							player.angle   - player.segment.getAngle(player.mTz) + help, angleY,
							-player.angleZ/12.f   );
		}

		GLES10.glEnable(GLES10.GL_DEPTH_TEST);
		
		float x =   player.x;
		if(finished)
			Piste.getSegments(Piste.tailleCircuit-16).simpleTranslateToThisSegment();
		else
			player.segment.translateToThisSegment(player.mTz,  x, player.angle - help, -player.angleZ/3.f, -player.yb + decY*.55f, angleY);
			
			// A w of 0 makes this a directional light in OpenGL ES 1.x.
			float[]position = new float[] { 1.f, .25f, .3f,  0f };
			GLES10.glLightfv(0x4000, 0x1203, position, 0);
			
		player.angleY = angleY;
		int pz = player.z;
		if(finished)pz = Piste.tailleCircuit-24;
		// segments are drawn from the farthest to the nearest
		for(int i = 2;  i < nbSegments+2+(JumpyBall.PC?30:0); i++)
		{
			// Segments are drawn from index pz+nbSegments-4 down to pz-3; for example nbSegments
			// 20 and pz 10 give 24 down to 7. Fog stays off for the last few, nearest ones and on
			// low-end devices, and PC adds 30 more far segments with fog.
			if(!LOW_END_DEVICE && i<nbSegments-4 || JumpyBall.PC)
			GLES10.glEnable(GLES10.GL_FOG);
			Piste.getSegments(nbSegments + pz -2 - i).draw();
			if(!LOW_END_DEVICE && i<nbSegments-4 || JumpyBall.PC)
			GLES10.glDisable(GLES10.GL_FOG);
			// Objects of the segment drawn in the previous, farther step are drawn now, after the
			// nearer surface, in two passes.
			Piste.getSegments(nbSegments+pz-2-i+1).drawTrucs(true);
			Piste.getSegments(nbSegments+pz-2-i+1).drawTrucs(false);
		}

		// Draws the objects of segment pz-1 once more after all surfaces, so they end on top;
		// skipped when the index would be negative.
		if(pz-2+1 >= 0){
			Piste.getSegments(pz-2+1).drawTrucs(true);
			Piste.getSegments(pz-2+1).drawTrucs(false);
		}

		// During the first half second of each clock second after game over, the player's flash
		// uses the plain flash texture.
		if(milli < 500 && gameOver)player.flash.setTexture(VaisseauFactory.texFlash);
		int s = 6;
		int q = (int) (s + (timec-time)/250l %4l);
		GLES10.glDisable(GLES10.GL_DEPTH_TEST);
		
			// The whole overlay is skipped while the screenshot flag is set.
			if(!iSortaWannaTakScreenzWHenWelYaKnowYaIsSortaTuchinOnDaScreen){
		setMatrix2D();
		if(!finished && !gameOver){
			rect.draw((int)(220*1), (int)(150*1));
			Text.draw(Messages.getString(R.string.InGameSSpeedUnit), (int)(310*1),(int) (168*1f),  20,defColor2,0);
			// Speed readout is vzb*200 in four digits; vzb 1.5 shows 300.
			drawNb((int)(player.vzb*200),4,(int)(376*1),(int)(196*1) ,31,defColor ,2);
		}
		if(mode == INFINITE)rect.draw((int)(-480*1f), (int)(-278*1f));
		else	rect.draw((int)(-600*1f), (int)(-278*1f));

		if(mode  == NORMAL){
			Text.draw(Messages.getString(R.string.InGameSPosition), (int)(-376*1),(int) (-182*1),  20,defColor2,0);
			Text.drawNb(pos, (int)(-314*1),(int) (-184*1), SIZENB,defColor);
			if(!finished){
				Text.draw(Messages.getString(R.string.InGameS2), (int)(-376*1),(int) (-228*1f),  24,defColor2,0);
				Text.drawNb(lapsDone+1, (int)(-314*1),(int) (-230*1f), SIZENB,defColor);
				Text.draw(Messages.getString(R.string.InGameS3), (int)(-280*1),(int) (-226*1f),  26,defColor,0);
				Text.drawNb(nbLaps, (int)(-254*1),(int) (-230*1f), SIZENB,defColor);
			}
		}

		// restart sets second to -4, so the count 3, 2, 1 appears at seconds -3..-1 and the GO
		// sprite at second 0.
		if(second == 0 && minute == 0)
		go321[0].draw((int)(-128*1f), -190);
		if(second == -3  && minute == 0) go321[3].draw((int)(-64*1f), -190);
		if(second == -2  && minute == 0) go321[2].draw((int)(-64*1f), -190);
		if(second == -1  && minute == 0) go321[1].draw((int)(-64*1f), -190);

		// The weapon icon is raised 144 pixels in control mode 1 except on BlackBerry, matching
		// the launch zone tested in doTouchDown.
		if(player.hasWeapon == Vaisseau.MISSILE1 && state == PLAY)miss1.draw((int)(296*1f), (int)(-40*1f - (controlMode==1 && !JumpyBall.blackberry?144:0)));
		else 
		if(player.hasWeapon == Vaisseau.MISSILE2 && state == PLAY)miss2.draw((int)(296*1f), (int)(-40*1f - (controlMode==1 && !JumpyBall.blackberry?144:0)));
		else 
			if(player.hasWeapon == Vaisseau.MINES && state == PLAY)mines.draw((int)(296*1f), (int)(-40*1f - (controlMode==1 && !JumpyBall.blackberry?144:0)));
			else 
				if(player.hasWeapon == Vaisseau.BOOST && state == PLAY)boost.draw((int)(296*1f), (int)(-40*1f - (controlMode==1 && !JumpyBall.blackberry?144:0)));

		if(JumpyBall.blackberry && !JumpyBall.KEYONLY)
		close.draw((int)(308*1f), (int)(-228*1f));
			if(mode  == INFINITE){
				Text.draw(Messages.getString(R.string.InGameS4), (int)(-316*1f),(int) (-224*1f),  20,defColor2,0);
				drawNb(scoreInfini, 6, (int)(-316*1f),(int)(-194*1f) ,31,defColor ,0);
				// Ten life pips; the first 10-vieRestante are drawn as lost. With vieRestante 7.5,
				// pips 0-2 are lost and 3-9 alive.
				for(int i = 0;i<10;i++)if(i<10-player.vieRestante)mort.draw((int)(-375*1f), (int)(i*6*1f  -224*1f));
				else vie.draw((int)(-375*1f), (int)(i*6*1f -224*1f));;
			}
			if(mode  == PURSUIT){
				// Compares track progress z+mTz and shows the gap times 10 in three digits, in
				// colour 5 when behind; a gap of 1.25 shows 12.
				if(player.mTz + player.z > ennemis[0].z + ennemis[0].mTz){
					Text.draw(Messages.getString(R.string.InGameS5), (int)(-376*1),(int) (-224*1),  20,defColor,0);
					drawNb((int)(Math.abs((player.mTz + player.z) - (ennemis[0].z + ennemis[0].mTz ))*10.0) ,3,(int) (-376*1),(int) (-194*1), SIZENB,defColor,0);
				}
				else{
					Text.draw(Messages.getString(R.string.InGameS6), (int)(-376*1),(int) (-224*1),  20,defColor,0);
					drawNb((int)(Math.abs((player.mTz + player.z) - (ennemis[0].z + ennemis[0].mTz ))*10.0) ,3,(int) (-376*1),(int) (-194*1), SIZENB,5,0);
				}
			}
			if(gameOver)Text.draw(Messages.getString(R.string.InGameS7), (int)(-176*1),(int) (-24*1),  48,defColor ,0);
			if(state == PAUSE || paused)
			Text.draw(multi?"Connecting...":Messages.getString(R.string.InGameS8), (int)(-186*1),(int) (-24*1),  48,defColor ,0);
			if(finished)Text.draw(Messages.getString(R.string.InGameS9), (int)(-210*1),(int) (-24*1),  34,defColor ,0);

			if(!finished){
				rect.draw((int)(-590*1), 168);
				// During the first three seconds of a new NORMAL lap the last lap time blinks,
				// drawn only when milli%500 is above 250.
				if(lapMinute*60*1 + lapSecond*1 <= 3 && lapsDone != 0 && mode  == NORMAL){
					if(milli % 500 > 250l){
						drawTime(lastLapMinute, lastLapSecond, lastLapDixieme , -376, 196, SIZENB,defColor, 0,1);
					}
				}
				else{
					if(enTete)drawTime(lapMinute, lapSecond, lapDixieme  , -376, 196, SIZENB,defColor, 0,1);
					else  drawTime(lapMinute, lapSecond, lapDixieme  , -376, 196, SIZENB,defColor, 0,1);
				}
			}

			// In the same three seconds the gap to the opponents is shown in colour 7 when leading
			// or 5 when behind, and the last-lap message appears when one lap remains.
			if(mode  == NORMAL&& lapMinute*60*1 + lapSecond*1 <3 && lapsDone>0){
				if(lapsDone+1 == nbLaps && milli > 500)
					Text.draw(Messages.getString(R.string.InGameS10), (int)(JumpyBall.chinese?-210:-110)*1, (int)(-164*1),  48,defColor,0);	

				if(!enTete)drawTime(ennemiMinute, ennemiSecond, ennemiDixieme,  0, (int) (-110*1), 31, 5,1,2);
				if(enTete)drawTime(ennemiMinute, ennemiSecond, ennemiDixieme,  0, (int) (-110*1), 31, 7,1,3);
			}


			if(state == WIN){
				if(mode  == NORMAL)Text.draw(Messages.getString(R.string.InGameS11), (int)(JumpyBall.chinese?-300:-136)*1, (int)(40*1f),  48,defColor,0);	
				else if(mode  == PURSUIT)Text.draw(Messages.getString(R.string.InGameS11), (int)(JumpyBall.chinese?-300:-136)*1, (int)(-24*1f),  48,defColor,0);
			}

			// In INFINITE level play the message blinks while the score is up to 300 above the
			// level target, shown for half of every 100 points.
			if(mode  == INFINITE && Tracks.mode == 0 && scoreInfini > Tracks.lvlScore[Tracks.currentLvl] && 
					scoreInfini < Tracks.lvlScore[Tracks.currentLvl]+300 && scoreInfini%100 < 50)Text.draw(Messages.getString(R.string.InGameS11), (int)(JumpyBall.chinese?-300:-136)*1, (int)(-24*1f),  48,defColor,0);	
			// The lock sprite appears while the player's angle is 50 or more either way.
			if(player.angle >= 50 || player.angle<=-50)sprites.draw("lock1");

			// Speed streaks are drawn only while the player is faster than params[3], in additive
			// blending without fog.
			if(player.vzb > player.params[3] && !finished && !paused){
				setMatrix3D();
				GLES10.glDisable(GLES10.GL_FOG);
				GLES10.glBlendFunc(GLES10.GL_ONE, GLES10.GL_ONE_MINUS_SRC_ALPHA);
				GLES10.glLoadIdentity();
				GLES10.glMatrixMode(GLES10.GL_MODELVIEW);
				if(angleY>0)GLES10.glRotatef(.25f*angleY, 1.f, 0.f, 0.f);
				GLES10.glRotatef(-player.angle*1.35f, 0, 1, 0);
				GLES10.glRotatef(-90.f+anglePCX, 1.f, 0.f, 0.f);
				GLES10.glRotatef(-180.f+anglePCY  	, 0.f,1.f, 0.f);

				// Only streaks 20 and up are drawn. Each is turned by 9800/nbCrosses*i degrees,
				// about 163 per index with 60 streaks, and every transform is undone in reverse
				// order, so the matrix returns to its start.
				for(int i=20;i<nbCrosses;i++){
					GLES10.glRotatef(9800.f/(nbCrosses)*i, 0.f, 1.f, 0.f);
					GLES10.glTranslatef(0, 0, 2);
					GLES10.glRotatef(-180, 0, 0, 1);
					GLES10.glTranslatef(0, 0, .8f);
					GLES10.glScalef(.01f, .01f, .01f);
					// Opacity rises as y climbs from -1700 and is capped at 0.8, times a speed
					// factor of 0.5*(excess+0.25) clamped to 0..1; an excess of 0.25 gives 0.25.
					float alpha = Math.min(Math.max((yCrosses[i]+1700)/1700, 0), 0.8f)
							 * Math.max(0,Math.min(1,.5f*(player.vzb-player.params[3]+.25f)));
					GLES10.glColor4f(alpha,alpha,alpha,alpha);
					cross[i].draw(xCrosses[i]-400,yCrosses[i]-240);
					// Streaks move by (60+i)*delta*(vzb+4); past y -200 one moves back 1500 and
					// gets a new x in -350..350.
					yCrosses[i] += (60.0+i)*delta*1.0*(player.vzb+4);
					if(yCrosses[i] > -200){
						xCrosses[i] = (int) (Math.random()*700-350);
						yCrosses[i] -= 1500;
					}
					GLES10.glScalef(100, 100, 100);
					GLES10.glTranslatef(0, 0, -.8f);
					GLES10.glRotatef(180, 0, 0, 1);
					GLES10.glTranslatef(0, 0, -2);
					GLES10.glRotatef(-9800.f/(nbCrosses)*i, 0.f, 1.f, 0.f);
				}
				// Restores normal alpha blending and white colour for later drawing.
				GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
				GLES10.glColor4f(1,1,1,1);
			}
			}
		}
		else{
			setMatrix2D();
			GLES10.glTranslatef(-160*1, -240*1, 0);
			GLES10.glTranslatef(96*1, 176*1, 0);
			mLoading.draw();
			// The first loading frame only sets hasDrawnOnce so the sprite reaches the screen; the
			// next one calls restart unless loading is still set, and restart clears the flag
			// again.
			if(!hasDrawnOnce) hasDrawnOnce = true;
			else if(!loading)restart(mode);
		}
		}
		    
	}

	/**
	 * Draws the skybox with depth test, blending and fog off, rotated by the given angles plus the
	 * lap-wrap corrections, then turns blending and depth test back on; fog stays off until
	 * drawFrame enables it per segment.
	 */
	public void drawSkyBox(float angleX,float angleY, float angleZ){
		float s = 1;
		GLES10.glDisable(GLES10.GL_DEPTH_TEST);
		GLES10.glDisable(GLES10.GL_BLEND);
		GLES10.glDisable(GLES10.GL_FOG);
		GLES10.glPushMatrix();
		GLES10.glLoadIdentity();
		GLES10.glRotatef(decAngleYInfini+angleY*s, 1.f, 0.f, 0.f);
		GLES10.glRotatef(decAngleInfini+angleX*s, 0.f, 1.f, 0.f);
		GLES10.glRotatef(angleZ*s, 0.f, 0.f, 1.f);
		
		GLES10.glTranslatef(0, .6f, 0);

		Piste.skybox.draw();
		
		GLES10.glPopMatrix();
		
		boolean z =  LOW_END_DEVICE;
		
		GLES10.glEnable(GLES10.GL_BLEND);
		GLES10.glEnable(GLES10.GL_DEPTH_TEST);
	}

	/**
	 * Advances the race one step: eases the camera pitch to the track slope, decays camera
	 * offsets, updates the lap timers and outcome, plays countdown audio, then moves the player
	 * and the opponents and recomputes pos. Inputs are zeroed during the countdown and after the
	 * race ends.
	 */
	public void doPhysics(float vchangeX,float vchangeY,float vchangeZ){
		
		if(!stopAll && !stopAllAndIMeanReallyAllIFuckinWannaQuitNOW && state != PAUSE){
			
		// Outside LOSE the vertical input is always 90, whatever the caller passed.
		if(state != InGame.LOSE)vchangeY = 90;
		if(state == InGame.LOSE || state == InGame.WIN || second < 0 || finished || gameOver){ 
					vchangeX = 0; vchangeY=0; vchangeZ = 0;
					if(mode == INFINITE && gameOver && milli < 500l)player.flash.setTexture(VaisseauFactory.texFlashRed); 
					}

		// angleY moves toward the slope by 20% of the gap per unit of delta and never past it; a
		// gap of 10 with delta 1 moves 2.
		float gAngleY = player.segment.getAngleY(player.mTz);
		float vangleY = -(angleY - gAngleY);
		if(angleY<gAngleY)
			angleY +=  Math.min(delta*vangleY*.2f,vangleY);
		else
			angleY +=  Math.max(delta*vangleY*.2f,vangleY);
		

		help -= help*0.5 *  delta ;
		decY -= (decY-player.vyb)*0.6 *  delta ;
		// Each correction shrinks by half per unit of delta, but by no more than 0.5 per step.
		decAngleInfini -= (float) Math.max(Math.min(decAngleInfini*.5*   delta,  .5), -.5);
		decAngleYInfini-= (float) Math.max(Math.min(decAngleYInfini*.5*   delta,  .5), -.5);

		if(state == InGame.LOSE || state == InGame.WIN || second < 0 || finished || gameOver)
			;
		else{
			{
				// Elapsed time is read as milliseconds: 75300 gives minute 1, second 15, and 753
				// tenths.
				if(lapTime0 == 0)lapTime0 = getTime();
					lapMinute = (int) ((getTime()-lapTime0)/1000/60.);
					lapSecond = (int) ((getTime()-lapTime0)/(1000.))%60;
					lapDixieme = (int) ((getTime()-lapTime0)/(100.));
					
				// While leading in the first three seconds of a NORMAL lap, the gap is frozen at
				// the lap start time of the lead.
				if(enTete && mode  == NORMAL && lapMinute*60*1 + lapSecond*1 < 3){
					if(ennemiTime0 == 0)ennemiTime0 = getTime();
					ennemiMinute = (int) ((ennemiTime0-lapTime0)/1000/60.);
					ennemiSecond = (int) ((ennemiTime0-lapTime0)/(1000.))%60;
					ennemiDixieme = (int) ((ennemiTime0-lapTime0)/(100.));
				}
				
				if(mode == INFINITE){
					// INFINITE mode: the target speed grows 0.0005 per unit of delta and life
					// regenerates 0.1, capped at 10; life below 0 ends the game with state WIN.
					player.params[3] += 0.0005*  delta;
					player.vieRestante += 0.1*  delta;
					player.vieRestante = Math.min(player.vieRestante, 10);
					if(player.vieRestante < 0){
						gameOver = true;
						state = WIN;
					}
				}
				// Passing the end of the track starts a new lap and moves every ship back by
				// tailleCircuit.
				if(player.z > Piste.tailleCircuit){
					if(mode  == NORMAL)lapTime0 = 0;
					lastLapSecond = lapSecond;
					lastLapMinute = lapMinute;
					lastLapDixieme = lapDixieme;
					lapsDone++;
					if(lapsDone+1 == nbLaps && mode  == NORMAL)last.play(1,1);
					// moves the player and the ships back by one lap, keeping the view angles continuous
					angleY -= player.segment.angleY;
					decAngleInfini -= player.segment.angle;
					decAngleYInfini += player.segment.angleY;
					// The old segment's angles are removed before the move and the new segment's
					// added after it, so the summed view angle stays the same.
					player.nowOnZ(player.z - Piste.tailleCircuit);
					angleY += player.segment.angleY;
					decAngleInfini += player.segment.angle;
					decAngleYInfini -= player.segment.angleY;
					// enTete stays true only if no opponent is still ahead after the move.
					enTete = true;
					for(int i=0;i<nbEnnemis;i++){
						ennemis[i].nowOnZ(ennemis[i].z - Piste.tailleCircuit);
						if(ennemis[i].missileLaunched)ennemis[i].missile.nowOnZ(ennemis[i].missile.z - Piste.tailleCircuit);
						if(ennemis[i].z>player.z)enTete = false;
					}
					
					// When behind, the gap is the time since the first opponent crossed the line.
					if(!enTete){
						ennemiMinute = (int) ((getTime()-ennemiTime1)/1000/60.);
						ennemiSecond = (int) ((getTime()-ennemiTime1)/(1000.))%60;
						ennemiDixieme =(int)((getTime()-ennemiTime1)/(100.));
					}
					ennemiTime1 = 0;

					if(player.missileLaunched)player.missile.nowOnZ(player.missile.z - Piste.tailleCircuit);
				} 
				else 
				if(mode  == NORMAL && lapsDone == nbLaps-1 && player.z > Piste.tailleCircuit-16){
					// A NORMAL race finishes 16 segments before the end of the last lap; only
					// first place wins.
					finished = true;
					if(pos == 1)state = WIN;
					else state = LOSE;
				}
				else if(mode  == PURSUIT && player.z > ennemis[0].z +30){
						// PURSUIT is won 30 segments ahead of the single opponent and lost 30
						// behind it.
						state = WIN;
						}
						else if(mode  == PURSUIT && player.z < ennemis[0].z -30){
							state = LOSE;
							gameOver = true;
						}

			}
		}
					// The music starts at second -3 and fades in over that second as milli goes
					// from 0 to 1000, so milli 500 gives half volume; at second -2 it is set to
					// full.
					if(second == -3  && minute == 0  && mustDo(1, 2000))if(RokonMusic.musicOn)RokonMusic.getMediaPlayer().start();
					if(second <0 &&  milli < 500 && mustDo(2, 600)){
						if(second == -3) go3.play(1, 1);
						else if(second == -2) go2.play(1, 1);
						else if(second == -1) go1.play(1, 1);
					}
					else 
						if(second == 0  && minute == 0 && milli > 100 && mustDo(3, 3000))go.play(1, 1);
					
					if(second == -3  && minute == 0  && RokonMusic.musicOn){
						RokonMusic.getMediaPlayer().setVolume(milli/1000.f, milli/1000.f);
					}
					
					if(second == -2  && minute == 0  && milli<500 && mustDo(2, 900) && RokonMusic.musicOn){
						RokonMusic.getMediaPlayer().setVolume(1,1);
					}

					// Moves the player after the countdown audio, with the inputs zeroed above
					// when needed.
					player.doPhysics(vchangeX,vchangeY,vchangeZ, delta);
					if(multi)MultiplayerAppliance.prepareSend();
					if(eng != null)eng.setRate(Math.min(2,Math.max(.5f, player.vzb/1.5f)));
					// Boost pads set the speed to params[3]+0.7 for the player and +0.9 for
					// opponents.
					if(player.isOn(Piste.boost[0]) || player.isOn(Piste.boost[1]) || player.isOn(Piste.boost[2])){
						player.vzb = (float) (player.params[3]  + .7f );
						if(mustDo(4, 500))acc.play(1);
					}
					
					if(multi)MultiplayerAppliance.applyAll();
					{
						int i=0;
						boolean oneHasAdvenced = false;
						for (i=0;i<nbEnnemis;i++){

							// Opponents steer by -5 times their x, pulling them toward x 0; x -2
							// gives +10.
							ennemis[i].doPhysics(0,vchangeY,-5f*ennemis[i].x,delta);
							
							if(ennemis[i].isOn(Piste.boost[0]) || ennemis[i].isOn(Piste.boost[1]) || ennemis[i].isOn(Piste.boost[2])){
								ennemis[i].vzb = (float) (ennemis[i].params[3]  + .9f );
							}

							// The acceleration sound plays when an opponent within player.z-2..+3
							// is 20% faster than the player.
							if(ennemis[i].vzb>1.2f*player.vzb &&
									ennemis[i].z>=player.z -2 &&		ennemis[i].z<=player.z+3
									&& mustDo(9, 500))acc.play(.75f);
								
							if(ennemis[i].z>0)oneHasAdvenced = true;
							if(ennemis[i].z>Piste.tailleCircuit && ennemiTime1 == 0)ennemiTime1 = getTime();
						}
						// ennemiTime0 is cleared once no opponent has z above 0, just after all of
						// them are moved back a lap.
						if(!oneHasAdvenced)ennemiTime0 = 0;
						
						for (i=0;i<nbEnnemis;i++){
							// Any collision between an opponent and the player triggers a
							// vibration.
							if(ennemis[i].collide(player)) BrironixTools.vibrate();;
						}     

						if(!finished){
							pos = 1;
							for (i=0;i<nbEnnemis;i++){	
								{
									// Opponents only collide with one another within
									// player.z-2..+20, and each pair is tested once because j
									// starts at i+1.
									if(ennemis [i].z>player.z-2 && ennemis [i].z<player.z+20)
										for(int j=i+1; j<nbEnnemis; j++)	
											ennemis[i].collide(ennemis[j]);
								}
								// An opponent is ahead if its z is greater, or equal with a larger
								// mTz.
								if(ennemis [i].z>player.z || (ennemis [i].z==player.z && ennemis [i].mTz>player.mTz)) pos ++;  
							}      
						}

				}

			if(mustDo(10, 50))
				VaisseauFactory.changeParticules();
			
			}
	}

	/**
	 * Game time in milliseconds from the inherited globalTime, used by all lap and gap timers.
	 */
	private long getTime() {
		return globalTime;
	}

	@Override
	public int getState() {
		return state;
	}

	/**
	 * Rebuilds the track, the ship models and their weapons for the race in progress without
	 * resetting positions or timers, places each ship back at its own z, restarts the engine loop
	 * and music, and turns PLAY into PAUSE until the next touch.
	 */
	public void reLoadTrack() {
		defColor=4;
		defColor2=6;
		System.out.println("c'est parti, on recharge");

		System.out.println("allez hop, la piste");
		Piste.init(circuitId);

		for(Vaisseau v : concurrents){
			VaisseauFactory.reMakeShip(v);
			v.missile = VaisseauFactory.makeShip(5);
			v.missileobj = v.missile;
			v.mine = VaisseauFactory.makeShip(6);
			v.missile.params[3] = player.params[3]+1.4f;
			v.mine.params[3] = 0;
			v.setZ(v.z);
		}
		Piste.playerIsThereNow(player.z);
		eng = engine.playContinuous(.15f);
		RokonMusic.play();
		System.out.println("jviens de relancer le moteur");
		if(state == PLAY)state = PAUSE;
	}

	/**
	 * Builds a new race for the given mode: resets timers and camera offsets, loads the track,
	 * creates the player and opponents, attaches weapons, picks music and sets state to PLAY.
	 * loading stays set meanwhile, so drawFrame keeps showing the loading screen.
	 */
	public void restart(int mode){
		if(circuitId == -1)return;
		loading = true;
		defColor=4;
		defColor2=6;
		System.out.println("c'est parti, on restart");
		InGame.mode = mode;
		Tracks.currentMode = mode;
		ennemiTime1 = 0;
		lapSecond=0; lapMinute=0; lapDixieme = 0;
		lapTime0 = 0;
		enTete = false;
		ennemiSecond=0 ; ennemiMinute=0; ennemiDixieme = 0;
		ennemiTime0 = 0;
		decY = 0;
		decAngleInfini = 0; decAngleYInfini=0;
		help = 0;
		lapsDone = 0;
		gameOver = false;
		System.out.println("allez hop, la piste");
		Piste.init(circuitId);
		nbEnnemis  = (mode==NORMAL?InGame.nbEnnemisNormal:mode==PURSUIT?1:(mode==INFINITE)?0:nbEnnemis);
		nbConcurrents = nbEnnemis+1;
		if(multi){
			nbConcurrents = nbPlayers;
			nbEnnemis = nbPlayers;
		}
		ennemis = new Vaisseau [nbEnnemis];
		concurrents = new Vaisseau [nbConcurrents];
		finished = false;
		lastTrack = circuitId;
		lastMode = mode;
		scoreInfini = 0;
		lastZT  = 0;
		penalties = 0;
		// Starting at -4 leaves one silent second before the count from -3.
		second=-4;
		minute=0;
		milli = 0;
		br = 0;
		bri=0;

		System.out.println("bon, on va creer le player");

		player = VaisseauFactory.makeShip(InGame.vaisseau);
		player.isPlayer = true;
		player.x = 1;
		player.setZ(1);
		if(mode == INFINITE) {
			// In INFINITE mode the player starts centred with base speed 1.4.
			player.params[3] = (float) (JumpyBall.essai?(1.4f):1.4f);
			player.x = 0;
		}

		player.vieRestante = 10;
		System.out.println("puis les ennemis aussi");
		if(mode == PURSUIT){
			for(int i=0;i<nbEnnemis;i++){
				// The pursuer uses model 3 when the player uses model 2, otherwise model 2.
				ennemis[i] = VaisseauFactory.makeShip((InGame.vaisseau == 2?1:0)+2);
				
				ennemis[i].x =-1;
				ennemis[i].params[2] = 1.2f;
				ennemis[i].params[1] = 0.2f;
				// In level play the target speed is the level's base ship speed times the level
				// speed factor; otherwise it follows the player's, 1.4 giving 1.428 for the first
				// pursuer.
				if(Tracks.mode == 0)
					ennemis[i].params[3] = (float) (VaisseauFactory.defaultParams[Tracks.lvlBaseship[Tracks.currentLvl]][3]*Tracks.lvlSpeed[Tracks.currentLvl] + 0.01f*i);
				else{
					ennemis[i].params[3] = (float) (player.params[3]*(1.02f+0.01f*i));
				}
				ennemis[i].params[4] =  (float) (player.params[4]*(1.21f+0.2f*i));
				ennemis[i].setZ(i*2 +6);
				concurrents[i] = ennemis[i];
			}
		}else
			if(multi){
				for(int i=0;i<nbEnnemis;i++){
					ennemis[i] = VaisseauFactory.makeShip(InGame.vaisseau);
					if(i!=playerId){
					ennemis[i].params[2] = 1.5f;
					ennemis[i].params[1] = 0.3f;
					}
					// Even indices start at x -2 and odd ones at x 2, two z units apart.
					ennemis[i].x = (i%2)*4-2;
					ennemis[i].setZ(i*2 +3);
					concurrents[i] = ennemis[i];
				}
			}
		else{
		for(int i=0;i<nbEnnemis;i++){
			// Opponent models cycle through indices 0-4.
			ennemis[i] = VaisseauFactory.makeShip(i%5);
			ennemis[i].x = (i%2)*4-2;
			ennemis[i].params[2] = 1.2f;
			ennemis[i].params[1] = 0.2f;
			if(Tracks.mode == 0)
				ennemis[i].params[3] =  (float) (VaisseauFactory.defaultParams[Tracks.lvlBaseship[Tracks.currentLvl]][3]*0.96 
						* Tracks.lvlSpeed[Tracks.currentLvl]) + 0.007f*i; 
			else{
				ennemis[i].params[3] = (float) ( player.params[3]*(1)   + 0.007f*i);
			}
			ennemis[i].params[4] = (float) (player.params[4]*(1.2f+0.2f*i));
			ennemis[i].setZ(i*2 +3);
			concurrents[i] = ennemis[i];
		}
		}

		if(!multi){
			// Outside multiplayer the player takes the last slot, so concurrents holds every ship.
			concurrents[nbConcurrents-1] = player;
		}

		// Each ship gets a missile (model 5) faster than the player's base speed by 1.4, a still
		// mine (model 6), and a random hover height of 0.05..0.15.
		for(Vaisseau v : concurrents){
			v.missile = VaisseauFactory.makeShip(5);
			v.missileobj = v.missile;
			v.mine = VaisseauFactory.makeShip(6);
			v.missile.params[3] = player.params[3]+1.4f;
			v.mine.params[3] = 0;
			v.yb = (float) (.05f+Math.random()/10);
		}
		
		if(multi){
		// The local ship is taken from its slot, which is filled by the last entry; nbEnnemis
		// drops by one so the opponent loops skip the player. The race stays paused and one
		// physics step runs to place the ships.
		player =  ennemis[playerId]; ennemis[playerId].isPlayer = true;
		ennemis[playerId] = ennemis[nbEnnemis-1];
		nbEnnemis--;
		paused = true;
		doPhysics(0,0,0);
		}

		angleX = 0; angleY = 0;

		// Fog colour is taken from segment 20 of the new track.
		GLES10.glFogfv(GLES10.GL_FOG_COLOR, Piste.getSegments(20).getFog(0), 0);

		System.out.println("la musique");
		if(RokonMusic.musicOn){
			// Other modes draw r in 0..5 and start c2 or c3 at the beginning; NORMAL draws 0..16,
			// and values from 12 up start a track partway through.
			int r = (int) (Math.random()*(JumpyBall.essai?6:6));
			if(mode  == NORMAL)r = (int) (Math.random()*(JumpyBall.essai?6:17));
			if(r < 3)RokonMusic.prepare("c2.MP3", true);
			else if(r < 6)RokonMusic.prepare("c3.MP3", true);
				else if(r < 10)RokonMusic.prepare("fuzion.MP3", true);
					else if(r < 12)RokonMusic.prepare("trippin.MP3", true);
					else if(r < 14){ RokonMusic.prepare("c2.MP3", true); RokonMusic.getMediaPlayer().seekTo(142000);	}
					else if(r < 15){ RokonMusic.prepare("c3.MP3", true); RokonMusic.getMediaPlayer().seekTo(85000);}
					else if(r < 16){ RokonMusic.prepare("c2.MP3", true); RokonMusic.getMediaPlayer().seekTo(85000);}
					else if(r < 17){ RokonMusic.prepare("c3.MP3", true); RokonMusic.getMediaPlayer().seekTo(173000);}
			// Music starts muted; doPhysics fades it in during the countdown.
			RokonMusic.getMediaPlayer().setVolume(0, 0);
		}
		System.out.println("c bon on est pret");
		loading = false;
		eng = engine.playContinuous(.15f);
		System.out.println("jviens de lancer le moteur");
		// 1 is PLAY.
		state = 1;
		hasDrawnOnce = false;

	}

	/**
	 * Loads everything that needs a GL context: fonts, overlay and streak sprites, ship models,
	 * static track data and pre-rendered text; sounds and the ennemis array are created only on
	 * the first call.
	 */
	@Override
	public void surfaceCreated(){
		if(!Text.initDone)Text.init(new Font(JumpyBall.COREAN?"NGEBS.ttf":"font0.ttf"),
				new Font(JumpyBall.COREAN?"NGEBS.ttf":"font0.ttf"));
		
		PixelBuffer.order(ByteOrder.nativeOrder());
		mLoading = new Sprite(128*1,128*1, "loading.png", true);

		go321 =   new Sprite [4];
		go321[0] = new Sprite(256*1,128, "go.png", true);
		go321[3] = new Sprite(128*1,128*1, "go3.png", true);
		go321[2] = new Sprite(128*1,128*1, "go2.png", true);
		go321[1] = new Sprite(128*1,128*1, "go1.png", true);
		
		cross[0] = new Sprite(20*1,200, "cross3.png", true);
		cross[1] = new Sprite(21*1,306, "cross4.png", true);
		
		// Streaks from index 2 reuse textures 0 and 1 alternately and grow with i: index 20 is 43
		// by 320.
		for (int i=2; i<nbCrosses; i++)cross[i] = new Sprite(3+i*2*1,200 +i*6*1, cross[i%2].texture, true);

		// Streaks start at random x in -350..350 and y in -1800..-300.
		for (int i=0; i<nbCrosses; i++){ xCrosses[i] = (int) (Math.random()*700-350); yCrosses[i] = (int) (1500 *Math.random())-1800;}
		vie = new Sprite(40*1,4*1, "vie.png", true);
		mort = new Sprite(39*1, 3*1, "mort.png", true);
		close = new Sprite(64*1,64*1, "close.png", true);

		miss1 = new Sprite(80*1,80*1, "missico.png", true);
		miss2 = new Sprite(80*1,80*1, "miss2ico.png", true);
		mines = new Sprite(80*1,80*1, "minesico.png", true);
		boost = new Sprite(80*1,80*1, "boostico.png", true);
		rect = new Sprite(400*1,128*1, "rect.png", true);

		textures = new int [4];
		GLES10.glGenTextures(4, textures, 0);

		SectionTypesBuilder.init();
		VaisseauFactory.loadShips();
		sprites.create("lock1", "lock.png", 0,0,96,96,true,true);
		
		if(!okokDONTMOVEDONTMOVEDONTDOTHATNOOOOOOOOOOOOOOOOOOOOOO){
		ennemis = new Vaisseau [nbEnnemis];
		new RokonAudio();
		bip1 = 	RokonAudio.singleton.createSoundFile("smenu.wav");
		go = 	RokonAudio.singleton.createSoundFile("go1.wav");
		go3 = 	RokonAudio.singleton.createSoundFile("three.wav");
		go2 = 	RokonAudio.singleton.createSoundFile("two.wav");
		go1 = 	RokonAudio.singleton.createSoundFile("one.wav");
		last = 	RokonAudio.singleton.createSoundFile("last.wav");
		acc = 	RokonAudio.singleton.createSoundFile("acc.wav");
		engine= RokonAudio.singleton.createSoundFile("engine.wav");
		blam = 	RokonAudio.singleton.createSoundFile("blam.wav");
		blip = 	RokonAudio.singleton.createSoundFile("blip1.wav");
		missw =	RokonAudio.singleton.createSoundFile("miss.wav");
		expl =	RokonAudio.singleton.createSoundFile("sexpl.wav");
		boostsnd =RokonAudio.singleton.createSoundFile("boost.wav");
		minesnd = RokonAudio.singleton.createSoundFile("mine.wav");		
		}

		Piste.staticInit();

		// Pre-renders the digits and symbols in the colours that drawNb, drawTime and Text.drawNb
		// use.
		for(int i=0;i<10;i++){
			Text.prepareNb(i, SIZENB,defColor);
			Text.prepareNb(i, SIZENB,5);
			Text.prepareNb(i, SIZENB,7);
		}
		Text.prepare(".", 7,defColor,0);
		Text.prepare(".", 7,5,0);
		Text.prepare(".", 7,7,0);
		Text.prepare("+", 31,5,0);
		Text.prepare("-", 31,7,0);
		Text.prepare("/", 30,defColor,0);


		Text.prepare(Messages.getString(R.string.InGameS54), 20,defColor,0);
		Text.prepare(Messages.getString(R.string.InGameS55), 24,defColor,0);
		Text.prepare(Messages.getString(R.string.InGameSPosition), 20,defColor,0);
		Text.prepare(Messages.getString(R.string.InGameS57), 20,defColor,0);
		okokDONTMOVEDONTMOVEDONTDOTHATNOOOOOOOOOOOOOOOOOOOOOO = true;
	}

	/**
	 * Positions the chase or cockpit camera over the base projection, then applies the
	 * acceleration pull-back and the PC free camera. glTranslatex takes 16.16 fixed point, so
	 * 65536 is one unit.
	 */
	@Override
	public void setMatrix3D(){
		super.setMatrix3D();
		if(InGame.cockpitView){
		GLES10.glRotatef(player.angleZ*.5f, 0.f, 0.f, 1.f);
		GLES10.glTranslatex((int)(0),(int)( -65536/2),(int)( 2*-65536));
		}
		else{
			GLES10.glRotatef(player.angleZ*.15f, 0.f, 0.f, 1.f);
			GLES10.glTranslatex((int)(0),(int)( -65536*2.4),(int)( 2*-65536));
		}
		GLES10.glRotatef(-170, 1, 0, 0);
		// The chase camera shifts sideways by (angleZ/10-x)/10 units, negated; x 2 with angleZ 0
		// moves it 0.2.
		if(!InGame.cockpitView)GLES10.glTranslatex( -(int)(65536*((player.angleZ/10.f-player.x)/10.f)), (int)(65536*-.7f), (int)(.2f*65536));
		else GLES10.glTranslatex( 0, (int)(65536*.9f), (int)(-2.6*65536));

		// Above params[3]+0.2, effacc approaches vzb+0.5-params[3] at 0.3 per unit of delta;
		// otherwise it decays at 0.6.
		if(player.vzb > player.params[3]+ 0.2f){
			effacc += (player.vzb+.5f - player.params[3]-effacc)*0.3*delta; 
		}
		else {
			effacc -= effacc*0.6*delta;
		}

		if(effacc > .01)GLES10.glTranslatex(0, 0, (int)(.3f*-effacc*65536));
		
		if(JumpyBall.PC){
			GLES10.glRotatef(anglePCX, 1, 0, 0);
			GLES10.glRotatef(anglePCY, 0, 1, 0);
			GLES10.glRotatef(anglePCZ, 0, 0, 1);
			GLES10.glTranslatef(movePCX,movePCY,movePCZ);
		}
		
	}
	/**
	 * Moves the 2D origin to the screen centre, zooms by 1+0.08*effacc, and adds the hit shake
	 * scaled by 14.
	 */
	@Override
	public void setMatrix2D(){
		super.setMatrix2D();

		effblam -= effblam*0.6*delta;
		GLES10.glTranslatex((int)(65536*(width2D/2.f)), (int)(65536*(height2D/2.f)), 0);
		if(effacc > .1){
		GLES10.glScalef(1+effacc*0.08f,1+effacc*0.08f,1+effacc*0.08f);
	}
		if(effblam > .1){
			effblamx += (Math.random()-.5)*1.6*delta;
			effblamy += (Math.random()-.5)*1.6*delta;
		}
		else{ 
			effblamx -= effblamx*1.6*delta;
			effblamy -= effblamy*1.6*delta;
		}
		GLES10.glTranslatef(14*effblamx,14*effblamy, 0);
	}

	/**
	 * A touch on the weapon zone at the right edge launches the held weapon; in control mode 1 the
	 * zone is y 32..160 except on BlackBerry. Otherwise, in mode 1, the left half steers -30 and
	 * the right half +30.
	 */
	public void doTouchDown(float x,float y,Context context){

		if(iSortaWannaTakScreenzWHenWelYaKnowYaIsSortaTuchinOnDaScreen){
			stopAll = !stopAll;
		}
		if(player.hasWeapon != 0 && ((controlMode!=1|| JumpyBall.blackberry) && x>640*1 && y>176*1 && y<304 || 
									 controlMode==1&& !JumpyBall.blackberry && x>640*1 && y>32 && y<160 ))player.launchWeapon();
		else if(x<400*1 && controlMode == 1)lastZT = -30;
		else if(x>400*1 && controlMode == 1 && !(x>640*1 && y>32 && y<160))lastZT = 30;
	}

	/**
	 * Ends a touch: resumes a paused race, unpauses outside multiplayer, and clears touch steering
	 * in control mode 1.
	 */
	public void doTouchUp(float x,float y,Context context){
		if(state == PAUSE)state = PLAY;
		if(!multi)paused = false;
		if(controlMode==1)lastZT = 0;
	}
}
