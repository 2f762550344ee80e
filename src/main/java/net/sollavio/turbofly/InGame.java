/*
 * Runs one race on the shared GL surface. Each drawFrame advances the inherited clock through
 * time(), then runs doPhysics for the player and the opponents. It then draws the skybox, the
 * track segments near the player and a 2D HUD on top. restart builds a race from the static fields
 * mode, circuitId and vaisseau: it initialises Piste, creates the ships, arms them and picks the
 * music. drawFrame calls restart one frame after showing the loading sprite. Nearly all state is
 * static and shared with the ships, Piste and the touch handlers.
 */
package net.sollavio.turbofly;

import android.content.Context;
import android.opengl.GLES10;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import net.sollavio.tools.Brironix2D3D;
import net.sollavio.tools.BrironixTools;
import net.sollavio.tools.audio.AudioStream;
import net.sollavio.tools.audio.RokonAudio;
import net.sollavio.tools.audio.RokonMusic;
import net.sollavio.tools.audio.SoundFile;
import net.sollavio.tools.text.Font;
import net.sollavio.tools.text.Text;
import net.sollavio.turbofly.levels.Tracks;
import net.sollavio.turbofly.models.Piste;
import net.sollavio.turbofly.models.SectionTypesBuilder;
import net.sollavio.turbofly.models.Segment;
import net.sollavio.turbofly.models.Vaisseau;
import net.sollavio.turbofly.models.VaisseauFactory;
import net.sollavio.turboflydemo.R;

public class InGame extends Brironix2D3D {

	static SoundFile go,go3,go2,go1;
	static AudioStream eng;
	public static SoundFile missw,boostsnd,minesnd,expl,acc,blam;
	static SoundFile last;
	static SoundFile engine;
	public static float lastZ = 0;

	/**
	 * Opponents only. In multiplayer, restart moves the local player out of this array, so it
	 * holds nbEnnemis ships.
	 */
	private static Vaisseau ennemis[];
	/**
	 * Every ship that gets weapons in restart and reLoadTrack. In single player the player is the
	 * last entry.
	 */
	public static Vaisseau concurrents[];

	/**
	 * Glyph size for every HUD number. surfaceCreated prepares the digits at this size in three
	 * colours.
	 */
	public static final int SIZENB = 31;
	public static final int nbCircuits = 19;
	static final int nbCircuitsInfinis = 4;
	//MULTI
	public static boolean multi = false;
	public static int playerId = 2;
	public static int nbPlayers = 4;	

	/**
	 * Extra camera rotation and offset, applied in setMatrix3D only when JumpyBall.PC is set.
	 * anglePCX and anglePCY also tilt the speed streaks.
	 */
	public static float anglePCX = 0;
	public static float anglePCY = 0;
	public static float anglePCZ = 0;
	public static float movePCX = 0;
	public static float movePCY = 0;
	public static float movePCZ = 0;
	public static boolean flashPC = false;
	
	// flags
	static boolean stopAll = false;
	public static boolean iSortaWannaTakScreenzWHenWelYaKnowYaIsSortaTuchinOnDaScreen = false;
	
	//PSEUDO CONSTANTES
	public static int vaisseau = 0;
	public static int scoreInfini = 0;
	/**
	 * Replaced in restart according to the mode. The initial value makes nbConcurrents 1 at class
	 * load.
	 */
	static int nbEnnemis = 0; 
	static int nbEnnemisNormal = 6;
	public static int nbConcurrents = nbEnnemis+1;
	public static int nbLaps = 4 ;
	public static int lapsDone = 0;
	static int br = 0;
	static float bri = 0;
	static int nbSegments = Piste.nbSegments;
	//PSEUDO CONSTANTES

	private static int lapSecond = 0;
	private static int lapMinute = 0;
	private static int lapDixieme = 0;	
	private static int lastLapSecond = 0;
	private static int lastLapMinute = 0;
	private static int lastLapDixieme = 0;	
	/**
	 * Timestamp of the lap start. 0 means "not started", and the next playing frame of doPhysics
	 * sets it again.
	 */
	private static long lapTime0 = 0;
	/**
	 * True when no opponent was ahead at the moment the player crossed the line.
	 */
	private static boolean enTete = false;

	private static int ennemiSecond = 0;
	private static int ennemiMinute = 0;
	private static int ennemiDixieme = 0;
	/**
	 * Frozen at the first frame an opponent passes z 0 while the player leads, so ennemiTime0 -
	 * lapTime0 is the player's lead.
	 */
	private static long ennemiTime0 = 0;

	/**
	 * Time at which the first opponent passed the end of the circuit. It gives the deficit when
	 * the player crosses behind.
	 */
	private static long ennemiTime1 = 0;

	public static boolean cockpitView = false;

	public static final int NORMAL = 0;
	public static final int PURSUIT = 1;
	public static final int INFINITE = 2;

	public static final int PLAY = 1;
	public static final int LOSE = 2;
	public static final int WIN = 3;
	public static final int LOAD = 4;
	public static final int PAUSE = 5;

	/**
	 * One of the PLAY..PAUSE constants. drawFrame and doPhysics use it to decide whether time and
	 * physics advance.
	 */
	public static int state = PLAY;
	static float angleb = 0;
	static int nbs = 16;
	static int[] textures;

	public static float angleX;
	public static float angleY;
	public static float help;
	public static int penalties;
	static float cielx;

	private static Sprite mLoading;
	private static Sprite[] go321;
	private static Sprite[] woosh;

	private static Sprite vie;
	private static Sprite mort;
	private static Sprite rect;
	private static Sprite miss1;
	private static Sprite miss2;
	private static Sprite mines;
	private static Sprite boost;
	public static Sprite soleil;

	public static Sprite close;
	public static int mode = PURSUIT;

	public static int pos = 0;
	private static boolean loading = false;
	public static int circuitId = 0;
	public static Vaisseau player = new Vaisseau();

	private static float decAngleInfini = 0;
	private static float decAngleYInfini = 0;
	public static boolean gameOver = false;
	public static boolean paused = false;

	/**
	 * Starting values before restart records the first circuitId and mode.
	 */
	static int lastTrack = -365;
	static int lastMode = -365;
	static int defColor = 0;
	static int defColor2 = 0;
	public static boolean finished = false;
	public static boolean hasDrawnOnce = false;
	/**
	 * Speed streak sprites with their screen positions. Only indices 20 and up are drawn.
	 */
	static int nbCrosses = 60;
	static int xCrosses[] = new int[nbCrosses];
	static float yCrosses[] = new float[nbCrosses];
	private static Sprite[] cross = new Sprite[nbCrosses];
	/**
	 * Stays true after the first surfaceCreated, so the sounds and the enemy array are created
	 * only once.
	 */
	static boolean okokDONTMOVEDONTMOVEDONTDOTHATNOOOOOOOOOOOOOOOOOOOOOO = false;
	/**
	 * In mode 1, touching the left or right half of the screen sets lastZT to -30 or 30, and
	 * drawFrame copies it into lastZ each frame.
	 */
	public static int controlMode = 0;

	int wooshi = 0;
	int skybuffer = 0;
	/**
	 * Four-byte direct buffer for single-pixel reads. Its byte order is set in surfaceCreated.
	 */
	ByteBuffer PixelBuffer = ByteBuffer.allocateDirect(4);
	/**
	 * effacc grows with speed above VMAX in setMatrix3D. effblam decays in setMatrix2D, and
	 * effblamx and effblamy shake the HUD while it is above 0.1.
	 */
	public static float effacc = 0;
	public static float effblam = 0;
	public static float effblamx = 0;
	public static float effblamy = 0;

	static SoundFile bip1;
	static SoundFile blip;
	/**
	 * Smoothed follow of player.vyb, used as a vertical camera offset when translating to the
	 * player's segment.
	 */
	private float decY;

	public static float lastZT = 0;
	public static boolean stopAllAndIMeanReallyAllIFuckinWannaQuitNOW = false;

	/**
	 * The parameter is ignored.
	 */
	public InGame(boolean useTranslucentBackground) {
		// all initialisations have to be done in surfaceCreated
	}

	/**
	 * Per-frame entry. If loading or in LOAD it only shows the loading sprite. Otherwise it
	 * updates time and physics, then draws the 3D scene, then the HUD with depth testing off.
	 */
	@Override
	public void drawFrame() {

		if(!stopAllAndIMeanReallyAllIFuckinWannaQuitNOW){
			if(InGame.controlMode>0)InGame.lastZ = InGame.lastZT;
			initGL();
			// All drawing depends on restart having finished. While state is LOAD, the else branch
			// triggers restart.
			if(!loading&&state!=LOAD){
				Piste.clearColor();
				// A paused multiplayer game keeps preparing network sends even though physics is
				// skipped.
				if(paused&&multi)MultiplayerAppliance.prepareSend();
				// time loop
				if(!paused&&state!=PAUSE&&(state==PLAY||state==LOSE||(mode==INFINITE)))time();
				// physic loop
				if(!paused&&(state==PLAY||state==LOSE||state==WIN))doPhysics(0, 0, lastZ);

				// Set after physics so the camera roll and offset use this frame's player
				// position.
				setMatrix3D();

				if (Piste.hasSkybox) {
					// Once finished, the sky is fixed to the segment 24 before the end of the
					// circuit. Otherwise it turns with the player's heading relative to the track,
					// and the roll is damped by 12.
					if (finished) {
						Segment seg = Piste.getSegments(Piste.tailleCircuit - 24);
						drawSkyBox(seg.getAngle(0), seg.getAngleY(0), 0);
					} else {
						drawSkyBox(-player.angle - player.segment.getAngle(player.mTz)+help, angleY, -player.angleZ / 12);
					}
				}
				GLES10.glEnable(GLES10.GL_DEPTH_TEST);

				//on place la premiere section
				float x = player.x;
				if (finished) {
					// After the finish the camera stays parked on a fixed segment instead of
					// following the player.
					Piste.getSegments(Piste.tailleCircuit - 16).simpleTranslateToThisSegment();
				} else {
					player.segment.translateToThisSegment(player.mTz, x, player.angle-help, -player.angleZ / 3, -player.yb + decY * 0.55f, angleY);
				}
				// A w of 0 makes a directional light. It is set after the camera transform so it
				// stays fixed relative to the track.
				float position[] = {1, 0.25f, 0.3f, 0f};
				GLES10.glLightfv(GLES10.GL_LIGHT0, GLES10.GL_POSITION, position, 0);
				player.angleY = angleY;

				// Segment indices are relative to pz, so after the finish the same fixed segment
				// is used as the reference.
				int pz = player.z;
				if (finished)pz = Piste.tailleCircuit - 24;
				//on affiche the track
				for (int i = 2; i < nbSegments+2+(JumpyBall.PC?30:0); i++) {
					// Draws far to near. Without PC the body index runs from pz+nbSegments-4 down
					// to pz-1, and PC adds 30 more behind. Fog covers every body except the
					// nearest four. The decorations of the next nearer segment are drawn in two
					// passes after each body.
					if((!LOW_END_DEVICE&&i<nbSegments-4)||JumpyBall.PC)GLES10.glEnable(GLES10.GL_FOG);
					Piste.getSegments(nbSegments +pz - 2 - i).draw();
					if((!LOW_END_DEVICE&&i<nbSegments-4)||JumpyBall.PC)GLES10.glDisable(GLES10.GL_FOG);
					Piste.getSegments(nbSegments +pz - 2 - i+1).drawTrucs(true);
					Piste.getSegments(nbSegments +pz - 2 - i+1).drawTrucs(false);
				}

				// The decorations of segment pz-1 are drawn once more after the loop, so they sit
				// over everything already drawn. The check keeps the index non-negative.
				if (pz -2+1 >= 0) {
					Piste.getSegments(pz -2+1).drawTrucs(true);
					Piste.getSegments(pz -2+1).drawTrucs(false);
				}

				// Restores the normal flash texture during the first half of each second after
				// game over. doPhysics sets the red one earlier in the same frame in infinite
				// mode.
				if(milli<500&&gameOver)player.flash.setTexture(VaisseauFactory.texFlash);
				

				GLES10.glDisable(GLES10.GL_DEPTH_TEST);
				// When this flag is set the whole 2D layer is skipped and only the 3D scene shows.
				// doTouchDown also toggles stopAll under it.
				if(!iSortaWannaTakScreenzWHenWelYaKnowYaIsSortaTuchinOnDaScreen){
					// draw another layer (menu) with a different matrix
					setMatrix2D();
					if (!finished&&!gameOver) {
						rect.draw(220, 150);
						Text.draw(Messages.getString(R.string.InGameSSpeedUnit), 310, 168, 20, defColor2, 0);
						// Speed readout is vzb times 200 on 4 digits, so a vzb of 1.4 shows 280.
						drawNb((int) (player.vzb * 200), 4, 376, 196, SIZENB, defColor, 2);
					}

					if(mode == INFINITE){
						rect.draw(-480,-278);
					}else{
						rect.draw(-600,-278);	
					}

					// The lap shown is lapsDone+1, so a race starts on "1 / nbLaps".
					if (mode == NORMAL) {
						Text.draw(Messages.getString(R.string.InGameSPosition), -376, -182, 20, defColor2,0);
						Text.drawNb(pos, -314, -184, SIZENB, defColor);

						if (!finished) {
							Text.draw(Messages.getString(R.string.InGameS2), -376, -228, 24, defColor2,0);
							Text.drawNb(lapsDone + 1, -314, -230, SIZENB, defColor);
							Text.draw(Messages.getString(R.string.InGameS3), -280, -226, 26, defColor,0);
							Text.drawNb(nbLaps, -254, -230, SIZENB, defColor);
						}
					}
					// countdown
					if (second == 0 && minute == 0)go321[0].draw(-128, -190);
					// second starts at -4 in restart. The 3, 2 and 1 sprites cover seconds -3 to
					// -1, and GO shows during second 0.
					if (second == -3 && minute == 0)go321[3].draw(-64, -190);
					if (second == -2 && minute == 0)go321[2].draw(-64, -190);
					if (second == -1 && minute == 0)go321[1].draw(-64, -190);

					//draw missile HUD
					int yow = (controlMode==1&&!JumpyBall.blackberry?144:0);
					if (player.hasWeapon==Vaisseau.MISSILE1&&state==PLAY)miss1.draw(296,-40-yow);
					else if (player.hasWeapon==Vaisseau.MISSILE2&&state==PLAY)miss2.draw(296,-40-yow);
					else if(player.hasWeapon==Vaisseau.MINES&&state==PLAY)mines.draw(296,-40-yow);
					else if(player.hasWeapon==Vaisseau.BOOST&&state==PLAY)boost.draw(296,-40-yow);
					// Close button, only on blackberry when touch input is enabled.
					if(JumpyBall.blackberry&&!JumpyBall.KEYONLY)close.draw(308,-228);

					// draw range HUD
					if (mode == INFINITE) {
						// Ten life bars. With vieRestante 7.5, bars 0–2 (i < 2.5) show as lost and
						// the other seven as alive.
						Text.draw(Messages.getString(R.string.InGameS4), -316, -224, 20, defColor2,0);
						drawNb(scoreInfini, 6, -316, -194, SIZENB, defColor, 0);
						for (int i = 0; i < 10; i++) {
							if(i<10-player.vieRestante)              
							{
								mort.draw(-375,-224+6*i);
							}
							else
							{
								vie.draw(-375,-224+6*i);

							}
						}
					}

					// draw LAP HUD
					if (mode == PURSUIT) {
						// Gap to the pursued ship uses z+mTz as the track position, times 10.
						// Positions 12.3 and 10.0 show 23, in red when the player is behind.
						if (player.mTz + player.z > ennemis[0].z + ennemis[0].mTz) {
							Text.draw(Messages.getString(R.string.InGameS5), -376, -224, 20, defColor,0);
							drawNb((int) (Math.abs(player.mTz + player.z - (ennemis[0].z + ennemis[0].mTz)) * 10.0), 3, -376, -194, SIZENB, defColor, 0);
						} else {
							Text.draw(Messages.getString(R.string.InGameS6), -376, -224, 20, defColor,0);
							drawNb((int) (Math.abs(player.mTz + player.z - (ennemis[0].z + ennemis[0].mTz)) * 10.0), 3, -376, -194, SIZENB, Text.RED, 0);
						}
					}
					if (gameOver) Text.draw(Messages.getString(R.string.InGameS7), -176, -24, 48, defColor,0);

					if(state==PAUSE||paused)Text.draw(multi?"Connecting...":Messages.getString(R.string.InGameS8), -186, -24, 48, defColor,0);
					if(finished)Text.draw(Messages.getString(R.string.InGameS9), -210, -24, 34, defColor,0);

					if(!finished){
						rect.draw(-590,168);
						// For the first seconds of a new lap in normal mode, the previous lap time
						// blinks: it shows only when milli%500 is above 250.
						if(lapMinute*60+lapSecond<=3&&lapsDone!=0&&mode==NORMAL)
						{
							if(milli%500>250)drawTime(lastLapMinute, lastLapSecond,lastLapDixieme, -376, 196, SIZENB, defColor,0,1);
						}
						else
						{
							drawTime(lapMinute, lapSecond,lapDixieme, -376, 196, SIZENB, defColor,0,1);
						}
					}

					if(mode==NORMAL&&lapMinute*60+lapSecond<3&&lapsDone>0)
					{
						// Last-lap banner; the Chinese layout needs a wider left offset.
						if(lapsDone+1==nbLaps&&milli>500)Text.draw(Messages.getString(R.string.InGameS10), JumpyBall.chinese?-210:-110, -164, 48, defColor,0);
						// Red shows the deficit measured at the crossing, green the lead measured
						// when the first opponent crossed.
						if(!enTete)drawTime(ennemiMinute, ennemiSecond,ennemiDixieme, 0, -110, SIZENB, Text.RED,1,2);
						if(enTete)drawTime(ennemiMinute, ennemiSecond,ennemiDixieme, 0, -110, SIZENB, Text.VERT,1,3);
					}

					if (state == WIN){
						if(mode == NORMAL)
							Text.draw(Messages.getString(R.string.InGameS11), JumpyBall.chinese?-300:-136, 40, 48, defColor,0);
						else if(mode == PURSUIT)
							Text.draw(Messages.getString(R.string.InGameS11), JumpyBall.chinese?-300:-136, -24, 48, defColor,0);
					}
					// In level mode the win banner blinks while the infinite score is between the
					// level target and target+300. It is visible when the score mod 100 is below
					// 50.
					if(mode == INFINITE&&Tracks.mode==0&&scoreInfini>Tracks.lvlScore[Tracks.currentLvl]&&scoreInfini<Tracks.lvlScore[Tracks.currentLvl]+300&&scoreInfini%100<50)Text.draw(Messages.getString(R.string.InGameS11), JumpyBall.chinese?-300:-136, -24, 48, defColor,0);
					// Lock indicator once the player's angle leaves the -50..50 range.
					if(player.angle>=50||player.angle<=-50)
					{
						sprites.draw("lock1");
					}
					//FLAMES
					if(player.vzb > player.params[Vaisseau.VMAX] && !finished && !paused)
					{
						// Speed streaks in 3D. Each sprite is rotated 9800/60*i degrees about Y
						// and pushed 2 units out. The transforms are then undone in reverse order,
						// not through push and pop, so the matrix is back to the camera for the
						// next one.
						setMatrix3D();
						GLES10.glDisable(GLES10.GL_FOG);
						// GL_ONE source blending, together with the premultiplied grey colour
						// below, makes the streaks add light.
						GLES10.glBlendFunc (GLES10.GL_ONE, GLES10.GL_ONE_MINUS_SRC_ALPHA);
						GLES10.glLoadIdentity();
						GLES10.glMatrixMode(GLES10.GL_MODELVIEW);

						if(angleY>0)GLES10.glRotatef(angleY * 0.25f,1,0,0); 
						GLES10.glRotatef(-player.angle * 1.35f, 0, 1, 0);
						GLES10.glRotatef(-90+anglePCX, 1, 0, 0);
						GLES10.glRotatef(-180+anglePCY, 0, 1, 0);

						for(int i = 20;i<nbCrosses;i++){
							GLES10.glRotatef(9800f/nbCrosses * (i+0), 0, 1, 0);
							GLES10.glTranslatef(0, 0, 2);
							GLES10.glRotatef(-180,0,0, 1);
							GLES10.glTranslatef(0,0,0.8f);
							GLES10.glScalef(0.01f, 0.01f, 0.01f);

							// Fades in as the streak moves from y -1700 toward 0, capped at 0.8.
							// It is then scaled by 0.5*(excess over VMAX + 0.25), clamped to 0..1.
							// With y -850 and excess 0.75: 0.5 × 0.5 = 0.25.
							float alpha = Math.min(Math.max((yCrosses[i]+1700)/1700,0 ),0.8f);
							alpha*=Math.max(0,Math.min(1,0.5f*(player.vzb-player.params[Vaisseau.VMAX]+0.25f)));		
							GLES10.glColor4f(alpha, alpha, alpha, alpha);

							cross[i].draw(xCrosses[i]-400,yCrosses[i]-240);
							// Streaks move faster with vzb and with index. Once past y -200 a
							// streak jumps back 1500 with a new random x in -350..350.
							yCrosses[i]+=(60.0+i)*delta*1.0*(player.vzb+4);

							if(yCrosses[i]>-200)
							{
								xCrosses[i] = (int)(Math.random()*700-350);
								yCrosses[i]-=1500;

							}

							GLES10.glScalef(100.0f, 100.0f, 100.0f);
							GLES10.glTranslatef(0,0,-0.8f);
							GLES10.glRotatef(180,0,0, 1);	
							GLES10.glTranslatef(0, 0, -2);
							GLES10.glRotatef(-9800f/nbCrosses * (i+0), 0, 1, 0);


						}

						// Restores the usual alpha blending and white colour for whatever draws
						// next.
						GLES10.glBlendFunc (GLES10.GL_SRC_ALPHA,  GLES10.GL_ONE_MINUS_SRC_ALPHA);
						GLES10.glColor4f(1, 1, 1, 1);
					}
				}
			}
			else
			{
				//loading
				setMatrix2D();		
				// The loading sprite is drawn for one frame first. On the next frame restart runs
				// and blocks until done, then resets hasDrawnOnce for the next load.
				GLES10.glTranslatef(-160, -240, 0);
				GLES10.glTranslatef(96, 176, 0);
				mLoading.draw();
				if(!hasDrawnOnce)hasDrawnOnce = true;
				else if(!loading)restart(mode);
			}
		}
	}

	
	public int makeBuffer(int x, int y) {
		// Reads one pixel at (x, 480-y) because GL rows count from the bottom. It returns the red
		// byte as a signed Java byte, so values above 127 come back negative.
		PixelBuffer.position(0);
		GLES10.glReadPixels(x, 480-y, 1, 1, GLES10.GL_RGB,GLES10.GL_UNSIGNED_BYTE, PixelBuffer);
		byte[] pixels = new byte[4];
		PixelBuffer.get(pixels);
		return pixels[0];
	}

	/** the skybox trucks */

	public void drawSkyBox(float angleX, float angleY, float angleZ) {
		// Drawn first with depth test off and a fresh matrix, so it only rotates with the camera
		// and the track then covers it. The decAngle terms add the offsets left by a lap wrap.
		GLES10.glDisable(GLES10.GL_DEPTH_TEST);
		GLES10.glDisable(GLES10.GL_BLEND);
		GLES10.glDisable(GLES10.GL_FOG);
		GLES10.glPushMatrix();
		GLES10.glLoadIdentity();
		GLES10.glRotatef(decAngleYInfini + angleY, 1, 0, 0);
		GLES10.glRotatef(decAngleInfini + angleX, 0, 1, 0);
		GLES10.glRotatef(angleZ, 0, 0, 1);
		GLES10.glTranslatef(0, 0.6f, 0);
		Piste.skybox.draw();
		GLES10.glPopMatrix();
		GLES10.glEnable(GLES10.GL_BLEND);
		GLES10.glEnable(GLES10.GL_DEPTH_TEST);
	}

	/** <p>ALL THE INGAME PHYSICS 
	 * made for the in-track gameplay </p>
	 * @param lastX - controller input relative to X
	 * @param lastY - controller input relative to Y
	 * @param lastZ - controller input relative to Z
	 */

	public void doPhysics(float lastX, float lastY, float lastZ) {
		//if it needs to stop
		if(!stopAll&&!stopAllAndIMeanReallyAllIFuckinWannaQuitNOW&&state!=PAUSE){
			// lastY is forced to 90 except in LOSE. During the countdown, after the end or at game
			// over all three inputs are zeroed, so ships coast.
			if(state!=LOSE)lastY = 90;
			//slowmode deaths
			if(state==LOSE||state==WIN||second<0||finished||gameOver){lastX = 0;lastY = 0;
			lastZ = 0;
			if(mode==INFINITE&&gameOver&&milli<500)player.flash.setTexture(VaisseauFactory.texFlashRed);
			}
			
			//camera angleY
			float gAngleY = player.segment.getAngleY(player.mTz);
			float vangleY = -(angleY-gAngleY);
			if(angleY<gAngleY)angleY+=Math.min(delta*vangleY*0.2f,vangleY);
			else angleY+=Math.max(delta*vangleY*0.2f,vangleY);

			//helper tour
			help = (float)(help-help*0.5*delta);
			// help halves per unit of delta. decY closes 60% of its gap to the player's vertical
			// speed per unit.
			decY = (float)(decY-1*(decY-player.vyb)*0.6*delta);

			// Lap-wrap angle offsets decay toward 0 by at most 0.5 per frame, so the skybox turns
			// back smoothly instead of jumping.
			decAngleInfini = (float)(decAngleInfini-Math.max(Math.min(decAngleInfini*0.5*delta,0.5),-0.5));
			decAngleYInfini = (float)(decAngleYInfini-Math.max(Math.min(decAngleYInfini*0.5*delta,0.5),-0.5));

			// if we play
			if (state != LOSE && state != WIN && second >= 0 && !finished && !gameOver) {
				// Timing only runs while racing. A lapTime0 of 0 restarts the lap clock from the
				// current time.
				if (lapTime0 == 0)lapTime0 = getTime();
				long n = getTime();
				lapMinute = (int) ((n - lapTime0) / 1000 / 60);
				lapSecond = (int) ((n - lapTime0) / 1000.0) % 60;
				lapDixieme = (int) ((n - lapTime0) / 100.0);

				// While leading, ennemiTime0 is set each frame and later reset to 0 while no
				// opponent has passed z 0. It therefore freezes at the first opponent's crossing.
				if (enTete&&mode==NORMAL&&lapMinute*60+lapSecond<3) {

					if (ennemiTime0 == 0) ennemiTime0 = getTime();
					ennemiMinute = (int) ((ennemiTime0 - lapTime0) / 1000 / 60);
					ennemiSecond = (int) ((ennemiTime0 - lapTime0) / 1000.0) % 60;
					ennemiDixieme = (int) ((ennemiTime0 - lapTime0) / 100.0);
				}

				// Infinite mode raises VMAX by 0.0005 and refills life by 0.1 per unit of delta,
				// capped at 10. Life below 0 ends the run.
				if(mode == INFINITE){
					player.params[Vaisseau.VMAX] += 0.0005 * delta;
					player.vieRestante += 0.1 * delta;
					player.vieRestante = Math.min(player.vieRestante, 10);

					if(player.vieRestante < 0)
					{
						gameOver = true;
						state = LOSE;
					}
				}

				// Lap wrap: every ship and launched missile is shifted back by tailleCircuit so
				// positions stay within one lap. The angle terms absorb the heading change caused
				// by moving to the new segment, keeping the camera steady.
				if (player.z > Piste.tailleCircuit) {
					//un tour
					if (mode == NORMAL) lapTime0 = 0;
					lastLapSecond = lapSecond;
					lastLapMinute = lapMinute;
					lastLapDixieme = lapDixieme;
					lapsDone++;
					if(lapsDone+1==nbLaps&&mode == NORMAL)last.play(1, 1);

					angleY -= player.segment.angleY;
					decAngleInfini -= player.segment.angle;
					decAngleYInfini += player.segment.angleY;
					player.nowOnZ(player.z - Piste.tailleCircuit);
					angleY += player.segment.angleY;
					decAngleInfini += player.segment.angle;
					decAngleYInfini -= player.segment.angleY;

					// Leading unless an opponent is still ahead after its own shift.
					enTete = true;
					for (int i = 0; i < nbEnnemis; i++) {

						ennemis[i].nowOnZ(ennemis[i].z - Piste.tailleCircuit);
						if (ennemis[i].missileLaunched) ennemis[i].missile.nowOnZ(ennemis[i].missile.z - Piste.tailleCircuit);
						if (ennemis[i].z > player.z) {
							enTete = false;
						}
					}
					//double tour;
					if (enTete == false) {
						// When behind, the deficit is now minus ennemiTime1, the time the first
						// opponent crossed.
						long n1 = getTime();
						ennemiMinute = (int) ((n1 - ennemiTime1) / 1000 / 60);
						ennemiSecond = (int) ((n1 - ennemiTime1) / 1000.0) % 60;
						ennemiDixieme = (int) ((n1 - ennemiTime1) / 100.0);

					}
					ennemiTime1 = 0;

					if(player.missileLaunched){
						player.missile.nowOnZ(player.missile.z - Piste.tailleCircuit);

					}

				}
				else if(mode == NORMAL)
				{
					// The race ends 16 segments before the line on the last lap, and only first
					// place wins.
					if (lapsDone == nbLaps - 1 && player.z > Piste.tailleCircuit - 16) {
						//final lap
						finished = true;
						if (pos == 1) {
							state = WIN;
						} else {
							state = LOSE;
						}

					}
				}
				else if(mode == PURSUIT)
				{
					//si vous passez la ligne
					if (player.z > ennemis[0].z + 30) {
						// Pursuit ends when the player is 30 segments ahead of or behind the
						// single opponent.
						state = WIN;
					}
					//si ennemi passe la ligne					
					else if (player.z < ennemis[0].z - 30) {
						state = LOSE;
						gameOver = true;
					}
				}
			}

			// musique du premier décompte
			if(second==-3&&minute==0&&mustDo(1,2000)){
				// Each countdown event uses its own mustDo id and interval. Music starts at -3 and
				// its volume ramps over that second (milli/1000), starting from the 0 that restart
				// sets. It goes to full at -2.
				if(RokonMusic.musicOn)
					RokonMusic.getMediaPlayer().start();
			}

			// décompte son
			if(second<0&&milli<500&&mustDo(2,600)){
				if(second==-3)
					go3.play(1,1);
				else if(second==-2)
					go2.play(1,1);
				else if(second==-1)
					go1.play(1,1);
			}
			// décompte go
			else if(second==0&&minute==0&&milli>100&&mustDo(3,3000))
			{
				go.play(1,1);
			}
			if(second==-3&&minute==0)
			{
				if(RokonMusic.musicOn)
					RokonMusic.getMediaPlayer().setVolume(milli/1000f,milli/1000f);
			}
			if(second==-2&&minute==0&&milli<500)
			{
				if(mustDo(2,900))
					if(RokonMusic.musicOn)
						RokonMusic.getMediaPlayer().setVolume(1f,1f);
			}

			//joueur
			player.doPhysics(lastX, lastY, lastZ,delta);
			// The player's new state is queued for sending right after its own physics step.
			if(multi)MultiplayerAppliance.prepareSend();
			// ENGINE THROB 
			if(eng!=null)eng.setRate(Math.min(2,Math.max(0.5f,player.vzb/1.5f)));
			// boost pads
			if((player.isOn(Piste.boost[0])||player.isOn(Piste.boost[1])||player.isOn(Piste.boost[2]))
					)
			{
				// Boost pads set speed above VMAX each frame the ship is on one: +0.7 for the
				// player, +0.9 for opponents.
				player.vzb = player.params[Vaisseau.VMAX]+0.7f;
				if(mustDo(4,500))acc.play(1);
			}

			//ennemis
			if(multi)MultiplayerAppliance.applyAll();

			boolean oneHasAdvenced = false;
			for (int i = 0; i < nbEnnemis; i++) {
				// Opponents steer with -5 times their x, which pulls them back toward the centre
				// line.
				ennemis[i].doPhysics(0, lastY, -5 * ennemis[i].x, delta);
				if((ennemis[i].isOn(Piste.boost[0])||ennemis[i].isOn(Piste.boost[1])||ennemis[i].isOn(Piste.boost[2])))
				{
					ennemis[i].vzb = ennemis[i].params[Vaisseau.VMAX]+0.9f;
				}
				// Plays a pass sound when a much faster opponent is alongside, from 2 behind to 3
				// ahead.
				if(ennemis[i].vzb>player.vzb*1.2f&&ennemis[i].z>=player.z-2&&ennemis[i].z<=player.z+3)
					if(mustDo(9,500))acc.play(0.75f);

				if (ennemis[i].z > 0) oneHasAdvenced = true;
				if (ennemis[i].z > Piste.tailleCircuit) {
					if (ennemiTime1 == 0) ennemiTime1 = getTime();
				}

			}
			if (!oneHasAdvenced) {
				ennemiTime0 = 0;
			}

			for(int i =0;i<nbEnnemis;i++){
				if (ennemis[i].collide(player))BrironixTools.vibrate();
			}

			// race position
			if(!finished){
				// Position is 1 plus the number of opponents ahead, with ties on z broken by mTz.
				// Opponents only collide with each other when they are near the player.
				pos = 1;
				for (int i = 0; i < nbEnnemis; i++) {
					if (ennemis[i].z > player.z - 2&&ennemis[i].z < player.z + 20){
						for (int x = i+1; x < nbEnnemis; x++) {
							ennemis[i].collide(ennemis[x]);
						}
					}
					if (ennemis[i].z > player.z||(ennemis[i].z==player.z&&ennemis[i].mTz>player.mTz)) pos++;	
				}

			}

			// Particles change at most once per 50 ms.
			if(mustDo(10,50)){
				VaisseauFactory.changeParticules();
			}

			return;
		}
	}

	private long getTime() {
		return globalTime;
	}

	@Override
	public int getState() {
		return state;
	}

	/**
	 * Rebuilds the track and the ship models for the current race without resetting positions or
	 * timers. A running race is set to PAUSE, so doTouchUp resumes it.
	 */
	public void reLoadTrack() {
		defColor = Text.WHITE; defColor2 = Text.YELLOW;
		System.out.println("c'est parti, on recharge");
		System.out.println("allez hop, la piste");
		Piste.init(circuitId);

		for (Vaisseau x : InGame.concurrents) {
			VaisseauFactory.reMakeShip(x);
			x.missile = VaisseauFactory.makeShip(5);
			x.missileobj = x.missile;
			x.mine = VaisseauFactory.makeShip(6);
			x.missile.params[Vaisseau.VMAX] = player.params[Vaisseau.VMAX] + 1.4f;
			x.mine.params[Vaisseau.VMAX] = 0;
			x.setZ(x.z);
		}
		Piste.playerIsThereNow(player.z);
		//lancement musique et engine sound
		eng = engine.playContinuous(0.15f);
		RokonMusic.play();
		System.out.println("jviens de relancer le moteur");
		if (state == PLAY) state = PAUSE;
	}

	public void restart(int mode) {

		// A circuitId of -1 leaves everything as it is. The loading flag keeps drawFrame on the
		// loading branch while this runs.
		if(circuitId!=-1){
			loading = true;
			defColor = Text.WHITE; defColor2 = Text.YELLOW;
			System.out.println("c'est parti, on restart");
			InGame.mode = mode;
			Tracks.currentMode = mode;

			ennemiTime1 = 0;
			lapSecond = 0; lapMinute = 0; lapDixieme = 0;
			lapTime0 = 0;
			enTete = false;
			ennemiSecond = 0; ennemiMinute = 0; ennemiDixieme = 0;
			ennemiTime0 = 0;
			decY =0 ;

			decAngleInfini = 0; decAngleYInfini = 0;
			help = 0; lapsDone = 0;
			gameOver = false;
			System.out.println("allez hop, la piste");
			Piste.init(circuitId);

			// Opponent count by mode: 6, 1 or 0. In multiplayer every player slot is created, and
			// the local one is removed further down.
			if (mode == NORMAL) nbEnnemis = nbEnnemisNormal;
			else if (mode == PURSUIT) nbEnnemis = 1; 
			else if(mode == INFINITE) nbEnnemis = 0;
			nbConcurrents = nbEnnemis + 1;

			if(multi){
				nbConcurrents = nbPlayers;
				nbEnnemis = nbPlayers;
			}
			ennemis = new Vaisseau[nbEnnemis];
			concurrents = new Vaisseau[nbConcurrents];

			finished = false;
			lastTrack = circuitId;
			lastMode = mode;
			scoreInfini = 0;
			lastZT = 0;
			penalties = 0;
			// The countdown starts at second -4, so the 3-2-1 sprites and sounds follow.
			second = -4; minute = 0; milli = 0;
			br = 0; bri = 0;
			System.out.println("bon, on va creer le player");
			player = VaisseauFactory.makeShip(InGame.vaisseau);
			player.isPlayer = true;
			player.x = 1;
			player.setZ(1);

			if(mode == INFINITE){
				// Infinite mode starts slower, at VMAX 1.4, centred, and doPhysics raises VMAX
				// over time.
				player.params[Vaisseau.VMAX] = 1.4f;
				player.x = 0;
			}
			player.vieRestante = 10;

			System.out.println("puis les ennemis aussi");
			if(mode==PURSUIT)
				for (int i = 0; i < nbEnnemis; i++) {
					// One pursuer, ship type 3 when the player flies type 2, otherwise type 2. In
					// level mode its VMAX comes from the level's base ship times the level speed;
					// otherwise it is 2% above the player's. It starts at z 6.
					ennemis[i] = VaisseauFactory.makeShip(((vaisseau==2)?1:0)+2);
					ennemis[i].x = -1;
					ennemis[i].params[Vaisseau.MANIABILITE_RETOUR_POS] = 1.2f;
					ennemis[i].params[Vaisseau.MANIABILITE_RETOUR_ANGLE] = 0.2f;
					if(Tracks.mode==0)ennemis[i].params[Vaisseau.VMAX] = (float) (VaisseauFactory.defaultParams[Tracks.lvlBaseship[Tracks.currentLvl]][Vaisseau.VMAX] * Tracks.lvlSpeed[Tracks.currentLvl]+ 0.01f * i);
					else ennemis[i].params[Vaisseau.VMAX] = player.params[Vaisseau.VMAX] * (1.02f+0.01f*i);
					ennemis[i].params[Vaisseau.ACCELERATION] = player.params[Vaisseau.ACCELERATION] * (1.21f + 0.2f * i);
					ennemis[i].setZ(i*2+6);
					concurrents[i] = ennemis[i];
				}
			else if(multi)for (int i = 0; i < nbEnnemis; i++) {
				ennemis[i] = VaisseauFactory.makeShip(InGame.vaisseau);
				if(i!=playerId)
				{
					ennemis[i].params[Vaisseau.MANIABILITE_RETOUR_POS] = 1.5f;
					ennemis[i].params[Vaisseau.MANIABILITE_RETOUR_ANGLE] = 0.3f;
				}
				// Grid slots alternate x -2 and +2, with z 3, 5, 7...
				ennemis[i].x = (i%2)*4-2;
				ennemis[i].setZ(i*2+3);
				concurrents[i] = ennemis[i];
			}
			else
			{
				for (int i = 0; i < nbEnnemis; i++) {
					// Ship types cycle through 0–4. Acceleration rises by 0.2 per slot, so slot 3
					// gets 1.8 times the player's. VMAX rises by 0.007 per slot above a base of
					// 0.96 × the level ship speed, or the player's speed outside level mode.
					ennemis[i] = VaisseauFactory.makeShip(i%5);
					ennemis[i].x = (i%2)*4-2;
					ennemis[i].params[Vaisseau.MANIABILITE_RETOUR_POS] = 1.2f;
					ennemis[i].params[Vaisseau.MANIABILITE_RETOUR_ANGLE] = 0.2f;
					if(Tracks.mode==0)ennemis[i].params[Vaisseau.VMAX] = (float) (VaisseauFactory.defaultParams[Tracks.lvlBaseship[Tracks.currentLvl]][Vaisseau.VMAX]*0.96 * Tracks.lvlSpeed[Tracks.currentLvl])+ 0.007f * i;
					else ennemis[i].params[Vaisseau.VMAX] = player.params[Vaisseau.VMAX] * 1 + 0.007f * i;
					ennemis[i].params[Vaisseau.ACCELERATION] = player.params[Vaisseau.ACCELERATION]*(1.2f+0.2f*i);
					ennemis[i].setZ(i*2+3);
					concurrents[i] = ennemis[i];
				}
			}
			// In multiplayer every concurrents entry comes from ennemis.
			if(!multi)concurrents[nbConcurrents - 1] = player;

			
			// Each ship gets a missile 1.4 faster than the player's VMAX, a mine with VMAX 0 and a
			// random hover height in 0.05..0.15.
			for (Vaisseau x : InGame.concurrents) {
				x.missile = VaisseauFactory.makeShip(5);
				x.missileobj = x.missile;
				x.mine =  VaisseauFactory.makeShip(6);
				x.missile.params[Vaisseau.VMAX] = player.params[Vaisseau.VMAX] + 1.4f;
				x.mine.params[Vaisseau.VMAX] = 0;
				x.yb = (float) (0.05f+Math.random()/10);
			}
		
			//ANGLE CAM
			if(multi)
			{
				// The local slot becomes the player and is replaced by the last ship, so ennemis
				// holds only others. The game stays paused, since doTouchUp does not unpause in
				// multiplayer, and one physics step places the ships.
				player = ennemis[playerId];
				ennemis[playerId].isPlayer = true;
				ennemis[playerId] = ennemis[nbEnnemis-1];
				nbEnnemis--;
				paused = true;
				doPhysics(0, 0, 0);
			}
			angleX = 0; angleY = 0;
			// Fog colour is taken from segment 20 of the new track.
			GLES10.glFogfv(GLES10.GL_FOG_COLOR, Piste.getSegments(20).getFog(0), 0);

			System.out.println("la musique");
			if(RokonMusic.musicOn){
				// r is 0–5, or 0–16 in normal mode unless JumpyBall.essai is set. For example r 11
				// plays trippin from the start, and r 14 plays c3 from 85 s.
				int r = (int) (Math.random() * 6);

				if(mode==NORMAL)r = (int) (Math.random() * (JumpyBall.essai?6:17));

				if(r<3)RokonMusic.prepare("c2.MP3",true);
				else if(r<6)RokonMusic.prepare("c3.MP3",true);
				else if(r<10)RokonMusic.prepare("fuzion.MP3",true);
				else if(r<12)RokonMusic.prepare("trippin.MP3",true);
				else if(r<14)
				{
					RokonMusic.prepare("c2.MP3",true);
					RokonMusic.getMediaPlayer().seekTo(142000);
				}
				else if(r<15)
				{
					RokonMusic.prepare("c3.MP3",true);
					RokonMusic.getMediaPlayer().seekTo(85000);
				}
				else if(r<16)
				{
					RokonMusic.prepare("c2.MP3",true);
					RokonMusic.getMediaPlayer().seekTo(85000);
				}
				else if(r<17)
				{
					RokonMusic.prepare("c3.MP3",true);
					RokonMusic.getMediaPlayer().seekTo(173000);
				}
				RokonMusic.getMediaPlayer().setVolume(0,0);
			}	

			System.out.println("c bon on est pret");
			loading = false;
			eng = engine.playContinuous(0.15f);
			System.out.println("jviens de lancer le moteur");
			state = PLAY;
			hasDrawnOnce = false;
		}

	}

	@Override
	public void surfaceCreated() {
		// Loads the loading and HUD sprites, the streak sprites, the ship and track models and the
		// HUD glyphs. The sound files are loaded only on the first call.
		if(!Text.initDone)	Text.init(new Font(JumpyBall.COREAN?"NGEBS.ttf":"font0.ttf"),new Font(JumpyBall.COREAN?"NGEBS.ttf":"font0.ttf"));

		// glReadPixels in makeBuffer fills this buffer, so its order is set before any read.
		PixelBuffer.order(ByteOrder.nativeOrder());
		mLoading = new Sprite(128, 128, "loading.png",true); 

		go321 = new Sprite[4];

		go321[0] = new Sprite(256, 128, "go.png",true);

		go321[3] = new Sprite(128, 128, "go3.png",true);
		go321[2] = new Sprite(128, 128, "go2.png",true);
		go321[1] = new Sprite(128, 128, "go1.png",true);

		cross[0] = new Sprite(20, 200, "cross3.png",true);
		cross[1] = new Sprite(21, 306, "cross4.png",true);

		// the other crosses reuse the two textures above
		for(int i = 2;i<nbCrosses;i++){
			// Copies alternate the two loaded textures and grow with i: i 2 is 7×212, i 3 is
			// 9×218.
			cross[i] = new Sprite(i*2+3, i*6+200, cross[i%2].texture,true);
		}
		for (int i = 0; i < nbCrosses; i++) {
			xCrosses[i] = (int) (Math.random() * 700 - 350);
			// Streaks start between y -1800 and -300 so they do not all appear at once.
			yCrosses[i] = (int) (Math.random() * 1500) - 1800;
		}
		vie = new Sprite(40,4, "vie.png",true);
		mort = new Sprite(39,3, "mort.png",true);	

		close = new Sprite(64,64, "close.png",true);
		miss1 = new Sprite(80,80, "missico.png",true);
		miss2 = new Sprite(80,80, "miss2ico.png",true);		
		mines = new Sprite(80,80, "minesico.png",true);
		boost = new Sprite(80,80, "boostico.png",true);
		rect = new Sprite(400,128, "rect.png",true);
		textures = new int[4];

		GLES10.glGenTextures(4, textures, 0);

		SectionTypesBuilder.init();
		VaisseauFactory.loadShips();

		sprites.create("lock1", "lock.png", 0, 0, 96,96, true,true);
		// sounds are created only once
		if(!okokDONTMOVEDONTMOVEDONTDOTHATNOOOOOOOOOOOOOOOOOOOOOO){
			ennemis = new Vaisseau[nbEnnemis];
			new RokonAudio();
			bip1 = RokonAudio.singleton.createSoundFile("smenu.wav");
			go = RokonAudio.singleton.createSoundFile("go1.wav");
			go3 = RokonAudio.singleton.createSoundFile("three.wav");
			go2 = RokonAudio.singleton.createSoundFile("two.wav");
			go1 = RokonAudio.singleton.createSoundFile("one.wav");
			last = RokonAudio.singleton.createSoundFile("last.wav");
			acc = RokonAudio.singleton.createSoundFile("acc.wav");
			engine = RokonAudio.singleton.createSoundFile("engine.wav");
			blam = RokonAudio.singleton.createSoundFile("blam.wav");
			blip = RokonAudio.singleton.createSoundFile("blip1.wav");
			missw = RokonAudio.singleton.createSoundFile("miss.wav");
			expl = RokonAudio.singleton.createSoundFile("sexpl.wav");

			boostsnd = RokonAudio.singleton.createSoundFile("boost.wav");
			minesnd = RokonAudio.singleton.createSoundFile("mine.wav");
		}
		Piste.staticInit();//load piste models
		// Digits are pre-rendered in the three HUD colours used by drawNb and drawTime.
		for (int i = 0; i < 10; i++) {
			Text.prepareNb(i, SIZENB, defColor);
			Text.prepareNb(i, SIZENB, Text.RED);
			Text.prepareNb(i, SIZENB, Text.VERT);
		}
		Text.prepare(".", 7, defColor,0);
		Text.prepare(".", 7, Text.RED,0);
		Text.prepare(".", 7, Text.VERT,0);
		Text.prepare("+", SIZENB, Text.RED,0);
		Text.prepare("-", SIZENB, Text.VERT,0);
		Text.prepare("/", SIZENB - 1, defColor,0);
		Text.prepare(Messages.getString(R.string.InGameS54), 20, defColor,0);
		Text.prepare(Messages.getString(R.string.InGameS55), 24, defColor,0);
		Text.prepare(Messages.getString(R.string.InGameSPosition), 20, defColor,0);
		Text.prepare(Messages.getString(R.string.InGameS57), 20, defColor,0);

		okokDONTMOVEDONTMOVEDONTDOTHATNOOOOOOOOOOOOOOOOOOOOOO = true;
	}

	@Override
	public void setMatrix3D() {
		// glTranslatex takes 16.16 fixed point, so 65536 is one unit. The cockpit view sits closer
		// and rolls more (0.5 against 0.15 of angleZ).
		super.setMatrix3D();
		if (cockpitView){
			GLES10.glRotatef(player.angleZ * 0.5f, 0, 0, 1);
			GLES10.glTranslatex(0, (int) (-0.5f * 65536) , -2 * 65536);
		}
		else {
			GLES10.glRotatef(player.angleZ * 0.15f, 0, 0, 1);
			GLES10.glTranslatex(0, (int) (-2.4f * 65536) , -2 * 65536);
		}

		GLES10.glRotatef(-180+10, 1, 0, 0);

		// The chase camera shifts sideways with the player's x and roll.
		if(!cockpitView)GLES10.glTranslatex(-(int)(65536*((player.angleZ/10.0f-player.x)/10.0f)), (int) (-0.7f * 65536) , (int) (0.2f * 65536));
		else GLES10.glTranslatex(0, (int) (0.9f * 65536) , (int) (-2.6f * 65536));


		// Above VMAX+0.2, effacc closes 30% per unit of delta toward the excess plus 0.5;
		// otherwise it decays 60%. At VMAX+0.7 it heads for 1.2 and pulls the camera back 0.36.
		if(player.vzb>player.params[Vaisseau.VMAX]+0.2f)effacc+=(player.vzb+0.5f-player.params[Vaisseau.VMAX]-effacc)*0.30*delta;
		else effacc-=effacc*0.6*delta;
		if(effacc>0.01)GLES10.glTranslatex(0, 0, (int) (-0.3f * effacc * 65536));
		if(JumpyBall.PC){
			GLES10.glRotatef(anglePCX, 1, 0, 0);
			GLES10.glRotatef(anglePCY, 0, 1, 0);
			GLES10.glRotatef(anglePCZ, 0, 0, 1);
			GLES10.glTranslatef(movePCX, movePCY, movePCZ);
		}
	}

	@Override
	public void setMatrix2D() {
		// Moves the origin to the screen centre so HUD coordinates are signed. The HUD scales up
		// 8% per unit of effacc, and a random-walk shake runs while effblam stays above 0.1.
		super.setMatrix2D();
		effblam-=effblam*0.6*delta;
		GLES10.glTranslatex((int) (65536 * (width2D / 2f)), (int) (65536 * (height2D / 2f)), 0);
		if(effacc>0.1)GLES10.glScalef(1+0.08f*effacc,1+0.08f*effacc,1+0.08f*effacc);
		if(effblam>0.1)
		{
			effblamx+=(Math.random()-0.5)*1.6*delta;
			effblamy+=(Math.random()-0.5)*1.6*delta;
		}
		else{
			effblamx-=effblamx*1.6*delta;
			effblamy-=effblamy*1.6*delta;

		}
		GLES10.glTranslatef(effblamx*14, effblamy*14, 0);
	}

	public void doTouchDown(float x, float y, Context context) {
		// With the flag set, each touch freezes or unfreezes doPhysics.
		if(iSortaWannaTakScreenzWHenWelYaKnowYaIsSortaTuchinOnDaScreen)stopAll = !stopAll;
		//if we have some weapon
		if(player.hasWeapon != 0&&(((controlMode!=1||JumpyBall.blackberry)&&x>640&&y>176&&y<304)||(controlMode==1&&!JumpyBall.blackberry&&x>640&&y>32&&y<160))){
			player.launchWeapon();
		}
		else if(x<400&&controlMode==1)
		{
			lastZT = -30;
		}
		else if(x>400&&controlMode==1&&!(x>640&&y>32&&y<160))
		{
			lastZT = 30;
		}

	}

	public void doTouchUp(float x, float y, Context context) {
		// Releasing a touch resumes a paused race outside multiplayer and stops touch steering.
		if(state==PAUSE)state = PLAY;
		if(!multi)paused = false;

		if(controlMode==1)
		{
			lastZT = 0;
		}

	}
}
