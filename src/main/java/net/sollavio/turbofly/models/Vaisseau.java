/*
 * Simulates and draws one racing craft on a track made of segments; a ship, a missile or a mine
 * are all instances, told apart by type. Each frame doPhysics turns tilt inputs into lateral,
 * forward and vertical speeds, keeps the craft on or off the track, then moves it through avanceX
 * and avanceZ, and also moves, hits and retires any missile it launched. The position is held as
 * segment index z plus fraction mTz, and majPrevRelXYZ must run before movement so collide can
 * compare current and previous centers. draw and drawTransparentPart apply GL transforms and then
 * undo them in exact reverse order. InGame statics (player, help, multi, concurrents) tie all
 * instances together.
 */
package net.sollavio.turbofly.models;

import android.opengl.GLES10;

import net.sollavio.tools.Brironix2D3D;
import net.sollavio.tools.BrironixTools;
import net.sollavio.tools.Point3;
import net.sollavio.tools.TextureUtil;
import net.sollavio.turbofly.InGame;
import net.sollavio.turbofly.MultiplayerMessage;

public class Vaisseau extends Truc {
	/**
	 * Codes shared by type, which decides how this instance is simulated and drawn, and by
	 * hasWeapon, the pickup held; launchWeapon copies hasWeapon into the projectile's type, and
	 * NONE is only ever stored in hasWeapon here.
	 */
	public static int	SHIP	= 1;
	public static int	MISSILE1	= 2;
	public static int	MISSILE2	= 3;
	public static int	MINES	= 4;
	public static int	BOOST	= 5;
	public static int	NONE	= 0;
	
	/**
	 * For a non-player in multiplayer, doPhysics reads its sideways tilt from message.lastZ, and
	 * ennemiHitId holds Character.MAX_VALUE when no hit is pending.
	 */
	public MultiplayerMessage message = new MultiplayerMessage();
	
	public int type=SHIP;
	/**
	 * missile is the projectile in flight and is switched to missileobj or mine by launchWeapon;
	 * missile must be non-null before launchWeapon runs or before any frame with missileLaunched
	 * set.
	 */
	public Vaisseau missile, missileobj, mine;
	public boolean missileLaunched = false;
	public int hasWeapon = NONE;
	public boolean isShip = true;
	
	
	public boolean drawLeftParticules = false;
	public boolean drawRightParticules = false;
	
	public	boolean drawExplosion1 = false;
	public	boolean drawExplosion2 = false;
	
	/**
	 * x is the lateral offset on the segment, yb the height (placed as -.5 - yb or -.4 - yb),
	 * angleZ the bank, and mTz the fraction along segment z, kept between 0 and 1 by avanceZ.
	 */
	public float x, yb, angleZ, mTz;
	private float penche;
	
	float gravitation;
	
	/**
	 * Segment of the last wall hit, so scraping a wall costs one point of vieRestante per segment,
	 * not one per frame.
	 */
	int lastZDie;
	
	public int mid;
	
	
	/* Params */
	
	public static final int	SENSIBILITE_TOURNE	= 0;
	/**
	 * Indexes into params; SENSIBILITE_TOURNE is index 0.
	 */
	public static final int	MANIABILITE_RETOUR_ANGLE	= 1;
	public static final int	MANIABILITE_RETOUR_POS	= 2;
	public static final int	VMAX	= 3;
	public static final int	ACCELERATION	= 4;
	public static final int	nbParams	= 5;
	
	public float vieRestante;
	
	/**
	 * Extra roll in degrees: avanceZ sets it to ±360 for a barrel roll, doPhysics decays it to 0
	 * for ships and spins it continuously for MISSILE2.
	 */
	public float angleARetourner;
	
	public float[] params;
	
	/**
	 * Static and shared by every instance, so these must be assigned before any draw that has the
	 * matching flag set.
	 */
	public static Rect3D	leftParticules;
	public static Rect3D	rightParticules;
	
	public static Rect3D	explosion1;
	public static Rect3D	explosion2;
	
	
	public	Flash	flash;
	
	
	private boolean onPiste;
	
	/**
	 * Leaves every field at its default, params included.
	 */
	public Vaisseau() {
	}
	
	int texOmbre;
	
	/**
	 * Loads the shadow texture into texOmbre and places the craft at height -0.5 on segment 1;
	 * penche is applied only after the first majRelXYZ.
	 */
	public Vaisseau(String texturess, float _penche) {
		x = 0;
		yb = 0;
		angle = 0;
		angleZ = 0;
		penche = 0;
		mTz = 0;
		gravitation = 20;
		lastZDie = 0;
		vieRestante = 10;
		angleARetourner = 0;
		params = new float[nbParams];
		onPiste = true;
		texOmbre = TextureUtil.loadTexture(texturess);
		
		majRelXYZ(x, -.5 - yb, mTz);  
		z=1;
		penche = _penche;
	}
	
	@Override
	public void draw() {
		// Idle wobble: each angle swings as a cosine of time, phased by model3d.texture so craft
		// do not bob in step; decAngleX swings ±2 degrees with a period of about 12.6 s, and decAy
		// moves ±3000 fixed-point units, about 0.046 of a GL unit.
		long mm = System.currentTimeMillis();
		float decAngleX = (float)(Math.cos(model3d.texture + mm/2000d)*2d);
		float decAngleY = (float)(Math.cos(model3d.texture + mm/1500d)*2d);
		float decAngleZ = (float)(Math.cos(model3d.texture + mm/1500d)*5d) ;
		float decAy = (int)(Math.cos(model3d.texture+mm/600d)*3000d );
		
		// Premultiplied-alpha blending for this draw only; the usual mode is restored at the end.
		GLES10.glBlendFunc(GLES10.GL_ONE, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		// Lighting is set up only for the player on devices not flagged low-end, with colors taken
		// from the current segment's type.
		if (isPlayer && !Brironix2D3D.LOW_END_DEVICE  ) {
			GLES10.glEnable(GLES10.GL_LIGHTING);
			GLES10.glEnable(GLES10.GL_LIGHT0);
			GLES10.glLightfv(GLES10.GL_LIGHT0, GLES10.GL_DIFFUSE, segment.type.diffuse, 0);
			GLES10.glLightfv(GLES10.GL_LIGHT0, GLES10.GL_SPECULAR, segment.type.specular, 0);    
			
			GLES10.glLightfv( GLES10.GL_LIGHT0, GLES10.GL_AMBIENT, segment.type.ambient, 0);
			
			GLES10.glMaterialfv(GLES10.GL_FRONT, GLES10.GL_AMBIENT, segment.type.ambient, 0);
			GLES10.glLightModelfv( GLES10.GL_LIGHT_MODEL_AMBIENT, segment.type.ambient, 0);
			GLES10.glMaterialf(GLES10.GL_FRONT_AND_BACK, GLES10.GL_SHININESS, 1);
			GLES10.glMaterialfv(GLES10.GL_FRONT_AND_BACK, GLES10.GL_SPECULAR, segment.type.specular, 0);  
			GLES10.glMaterialfv(GLES10.GL_FRONT_AND_BACK, GLES10.GL_DIFFUSE, segment.type.diffuse, 0);  
			GLES10.glLightModelx(GLES10.GL_LIGHT_MODEL_TWO_SIDE, GLES10.GL_TRUE);
			
		}
		
		calcAbsXYZ();
		
		GLES10.glTranslatex((int)(centerA.x), (int)(centerA.y+decAy), (int)(centerA.z));
		
		GLES10.glRotatef(-angleX-decAngleX, 0,1,0);
		GLES10.glRotatef(-angleY-decAngleY, 1,0,0);
		
		if (isPlayer) {
			// The player is turned by -angle + InGame.help, so auto-straightening in doPhysics,
			// which lowers angle and help by the same amount, leaves the drawn heading unchanged.
			GLES10.glRotatef(-angle+InGame.help, 0,1,0);
		} else {
			GLES10.glRotatef(-angle, 0,1,0);
		}
		GLES10.glRotatef((InGame.iSortaWannaTakScreenzWHenWelYaKnowYaIsSortaTuchinOnDaScreen?1.5f:1f)*angleZ-angleARetourner+decAngleZ, 0,0,1);
		
		
		GLES10.glRotatef(penche, 1,0,0);
		
		if (type == MINES) {
			model3d.draw();
			// A mine's flash blinks, shown during 100 ms of every 250 ms.
			if (System.currentTimeMillis()%250 < 100)
				flash.draw();
		} else if (type == MISSILE1) {
			model3d.draw();
			flash.draw();
		} else if (type == MISSILE2) {
			// two missiles drawn side by side, then back to the center
			GLES10.glTranslatex(0, 25000, 0);
			model3d.draw();
			flash.draw();
			GLES10.glTranslatex(0, -50000, 0);
			model3d.draw();
			flash.draw();
			GLES10.glTranslatex(0, 25000, 0);
		} else {
			// With flashPC set the model is drawn after the effects instead of before; in cockpit
			// view the player's own model is never drawn.
			if (!InGame.flashPC && !(isPlayer && InGame.cockpitView))
				model3d.draw();
			if (isPlayer && !Brironix2D3D.LOW_END_DEVICE) {
				// Depth test is off while the player's flash and particles draw so they stay on
				// top; it is turned back on below.
				GLES10.glDisable(GLES10.GL_DEPTH_TEST);
				GLES10.glDisable(GLES10.GL_LIGHTING);
			}
			// No flash for the player in cockpit view or for an exploding non-player.
			if ((isPlayer && InGame.cockpitView) || ((drawExplosion2 || drawExplosion1) && !isPlayer )) {
			} else {
				if (flash != null) {
					flash.draw();
					// Drawing the flash a second time brightens it under this additive blending.
					if (isPlayer && InGame.effacc>0.1)
						flash.draw();
				}
			}
			
			if (drawLeftParticules)
				leftParticules.draw();
			if (drawRightParticules)
				rightParticules.draw();
			if (drawExplosion1) {
				GLES10.glDisable(GLES10.GL_DEPTH_TEST);
				explosion1.draw();
			}
			if (drawExplosion2) {
				GLES10.glDisable(GLES10.GL_DEPTH_TEST);
				explosion2.draw();
				// Forward speed is held at zero on every frame explosion2 plays.
				this.vzb = 0;
			}
			// Particle flags last one frame, so doPhysics must set them again each frame for them
			// to show.
			drawLeftParticules = false;
			drawRightParticules = false;
			GLES10.glEnable(GLES10.GL_DEPTH_TEST);
			if (InGame.flashPC && !(isPlayer && InGame.cockpitView))
				model3d.draw();
			
		}
		
		
		// Undo every transform in exact reverse order; any mismatch would leave the model-view
		// matrix shifted for everything drawn afterwards.
		GLES10.glRotatef(-penche, 1,0,0);
		
		GLES10.glRotatef((InGame.iSortaWannaTakScreenzWHenWelYaKnowYaIsSortaTuchinOnDaScreen?1.5f:1f)*-angleZ+angleARetourner-decAngleZ, 0,0,1);
		
		if (isPlayer) {
			GLES10.glRotatef(angle-InGame.help, 0,1,0);
		} else {
			GLES10.glRotatef(angle, 0,1,0);
		}
		GLES10.glRotatef(angleY+decAngleY, 1,0,0);
		GLES10.glRotatef(angleX+decAngleX, 0,1,0);
		
		
		GLES10.glTranslatex((int)(-centerA.x), (int)(-centerA.y-decAy), (int)(-centerA.z));
		
		
		GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		
	}
	
	public void setOmbre(Ombre om) {
		ombre = om;
		
	}
	
	
	public void setFlash(Flash f) {
		flash = f;
		
	}
	
	private Ombre ombre;
	
	/**
	 * lastY is the forward tilt and lastZ the sideways tilt, both in degrees; mines only refresh
	 * their relative position.
	 */
	public void doPhysics(float lastX, float lastY, float lastZ, float delta) {
		if (InGame.multi && !isPlayer) {
			lastZ = message.lastZ;
		}
		
		// Store the pre-move position first; collide measures new penetration against it.
		majPrevRelXYZ();
		
		
		this.segment = Piste.getSegments(z);
		if (type != MINES) {
			// Tilting against the current drift first damps vxb toward zero, then pushes by
			// sin(tilt)·1.2·(1+|vzb|)·delta; with lastZ 30, vzb 1 and delta 1 that adds 1.2.
			if (lastZ>0) {
				if (vxb < 0) {
					vxb = Math.max(Math.min(vxb + 0.075f*delta - vxb*1*delta, 0), -4f);
				}
				vxb += Math.abs(Math.sin(Math.toRadians(lastZ)))
					*1.2f*(1+Math.abs(vzb)*1)*delta;
			} else if (lastZ<-0) {
				if (vxb >0) {
					vxb = Math.min(Math.max(vxb - 0.075f*delta - vxb*1*delta, 0), 4f);
				}
				vxb -= Math.abs(Math.sin(Math.toRadians(lastZ)))
					*1.2f*(1+Math.abs(vzb)*1)*delta;
			}
			// Friction every frame, capped at ±4; vxb 2 with delta 0.1 becomes 2 - 0.0075 - 0.09 =
			// 1.9025.
			if (vxb>0) {
				vxb = Math.min(Math.max(vxb - 0.075f*delta - vxb*0.45f*delta, 0), 4f);
			} else {
				vxb = Math.max(Math.min(vxb + 0.075f*delta - vxb*0.45f*delta, 0), -4f);
			}
			float vLateral = vxb; 
			
			double fz = Math.sin(Math.toRadians(lastY));
			
			// Non-players that are behind the player or less than 10 segments ahead get +0.04 top
			// speed until the last lap.
			float vmaxennemi = params[VMAX] + 
			((!isPlayer && z < InGame.player.z+10 && InGame.lapsDone < (InGame.nbLaps-1))?.04f:0f);
			
			// Forward tilt adds min(room left under vmax, ACCELERATION·fz·delta): vmax 1, vzb 0.95
			// and a 0.1 step add only 0.05; backward tilt brakes by 0.9·|fz|·delta.
			if (fz > 0) {
				vzb = (float)(vzb + Math.min(Math.max(vmaxennemi - vzb,0), Math.abs(params[ACCELERATION]*fz)*delta));
			} else if (fz<-0) {
				vzb -= Math.abs(0.9f*fz)*delta;
			}
			
			// Drag is 0.02 above vmax and 0.05 below, plus a term that grows with lateral and
			// forward speed; vzb never goes below 0.
			if (vzb > 0) {
				if (vzb > vmaxennemi) {
					vzb = Math.max(0,vzb - 0.02f*delta - Math.abs(vxb * 0.2f * (3f + 5f*vzb))*delta*0.02f);
				} else {
					vzb = Math.max(0,vzb - 0.05f*delta - Math.abs(vxb * 0.2f * (3f + 5f*vzb))*delta*0.02f);
				}
			} else 
				vzb = 0;
			
			// Lateral speed turns the heading, then it is wrapped into (-180, 180].
			angle = angle - (params[SENSIBILITE_TOURNE]*vLateral*delta*0.75f);
			while(angle>180) angle -= 360;
			while(angle<=-180) angle += 360;
			// Auto-straightening scales with angle, speed and distance from center; for the player
			// InGame.help takes the same change so draw shows no snap.
			float help =angle*delta*params[MANIABILITE_RETOUR_ANGLE]*(vzb+Math.abs(x)*params[MANIABILITE_RETOUR_POS]);
			if (angle > 0 && onPiste) {
				if (isPlayer) 
					InGame.help -= Math.min(angle, help);
				angle = Math.max(angle-help, 0);
			}
			else if (angle < 0 && onPiste) {
				if (isPlayer) 
					InGame.help -= Math.max(angle, help);
				angle = Math.min(angle-help, 0);
			}
			
			// Walls stop the craft except on levels 2 and 5, where the player or a multiplayer
			// craft can leave the track; hitting a wall near head-on costs more speed, since the
			// loss scales with sin|angle|.
			if ((Piste.level !=2 && Piste.level !=5) ||
					(!isPlayer && !InGame.multi)) {
				if (x >= segment.getSizeP(mTz) - .4) {
					x = (float)(segment.getSizeP(mTz) - .4);
					
					if (Piste.level !=2 && Piste.level !=5 )
						drawRightParticules = true;
					vzb = (float)(vzb-vzb*delta*Math.sin(Math.toRadians(Math.abs(angle))));
					if (lastZDie != z)
						vieRestante--;
					lastZDie = z;
					if (isPlayer)
						BrironixTools.vibrate();
				}
				if (x <= segment.getSizeN(mTz) + .4) {
					x = (float)(segment.getSizeN(mTz) + .4);
					if (Piste.level !=2 && Piste.level !=5 )
						drawLeftParticules = true;
					vzb = (float)(vzb-vzb*delta*Math.sin(Math.toRadians(Math.abs(angle))));
					if (lastZDie != z)
						vieRestante--;
					lastZDie = z;
					if (isPlayer)
						BrironixTools.vibrate();
				}
			}
			
			// Explosion frames step at a rate throttled by Brironix2D3D.mustDo, and the factory
			// call returns whether the explosion keeps playing.
			if (drawExplosion1 && Brironix2D3D.mustDo(11,50)) {
				drawExplosion1 = VaisseauFactory.changeExplosion1();
			}
			if (drawExplosion2 && Brironix2D3D.mustDo(12,50)) {
				drawExplosion2 = VaisseauFactory.changeExplosion2();
			}
			
			// Move along the heading at 1.5·vzb·delta, x by its sine and z by its cosine.
			avanceX(vzb*delta*1.5f*Math.sin(Math.toRadians(-angle)));
			avanceZ(vzb*delta*1.5f*Math.cos(Math.toRadians(-angle)));
			
			
			if (isShip) {
				// The barrel roll unwinds faster near zero: from 360 with delta 0.1 it steps 3.8
				// degrees, near 0 about 11; angleZ is cleared when it ends.
				if (angleARetourner!=0) {
					if (angleARetourner>0) {
						angleARetourner = Math.max(0, angleARetourner-(550-angleARetourner)*0.2f*delta);
					} else {
						angleARetourner = Math.min(0, angleARetourner+(550+angleARetourner)*0.2f*delta);
					}
					if (angleARetourner == 0) angleZ = 0;
				}
			} else if (type == MISSILE2) {
				angleARetourner += 100.5f*delta;
				if (angleARetourner > 360) {
					angleARetourner -= 360;
				}
			}
			
			// Bank eases toward 1.5 times the sideways tilt at rate 0.5·delta.
			angleZ += (1.5f*lastZ-angleZ)*0.5d*delta;
			
			
			
			// On the track yb is a damped spring toward boxBase; when it sinks between 1.5 and
			// 0.22 below boxBase it bounces back with half its speed, reversed. Off the track only
			// gravity of 0.1 applies.
			final float boxBase = segment.getYBase(x, mTz)+0.1f;
			final float flotO = -0.22f;
			if (!onPiste) {
				vyb -= 0.1f*delta;
				yb += vyb*delta;  
			} else {
				vyb -= vyb*delta*0.05f;
				
				vyb -= 0.05f*delta*(yb - boxBase);
				yb += vyb*delta; 
				
				if (yb < flotO + boxBase && yb > -1.5f + boxBase) {
					if (isPlayer && vyb <= -0.2f && Brironix2D3D.mustDo(6,1000))
						InGame.blam.play(-vyb);
					vyb = -vyb/2f;
					yb = flotO + boxBase;
				}
			}
			
			
			// Vertical speed is capped at 0.14 upward and, on the track, at 1.0 downward.
			vyb = Math.min(vyb, 0.14f);
			if (onPiste) vyb = Math.max(vyb, -1.0f);
			// After a deep fall, or on level 5 any fall below 1.5, the craft stops and respawns
			// above the track; in INFINITE mode the player instead gets vieRestante -1 and is held
			// under the track.
			if (yb < -15f + boxBase || (Piste.level == 5 && yb < -1.5f+boxBase)) {
				vyb = 0;
				yb = 2.0f + boxBase;
				vxb = 0f;
				vzb = 0f;
				if (isPlayer && InGame.mode == InGame.INFINITE) {
					vieRestante = -1f;
					yb = -16f + boxBase;
				} else {
					x = 0f;
					angle = 0f;
				}
			} 
			// After game over the player keeps floating at the surface.
			if (isPlayer)
				if (InGame.gameOver && yb > -10f + boxBase)
					yb = flotO + boxBase;  
			// onPiste is recomputed for the next frame and can only be false on levels 2 and 5:
			// beyond either edge by 0.4 or below 1.5 under the track.
			if ((Piste.level == 2 ||Piste.level == 5)
					&& (x > segment.getSizeP(mTz) + .4 ||
							x < segment.getSizeN(mTz) - .4 ||
							yb < -1.5f+boxBase )) {
				onPiste = false;
			} else onPiste = true;
			
			
			majRelXYZ();
			
			
			// A missile more than 50 segments ahead is retired; otherwise it moves with no
			// steering and is tested against every other competitor.
			if (missileLaunched  || (InGame.multi && message.ennemiHitId != Character.MAX_VALUE) ) {
				if (missile.z > z+50) {
					
					missile.nowOnZ(-1);
					missileLaunched = false;
					
				} else {
					missile.doPhysics(0, lastY, 0, delta);
					for (int i=0; i<InGame.nbConcurrents; i++) {
						if (InGame.concurrents[i] == this) continue;
						if (InGame.concurrents[i].collide(missile) || (!isPlayer && InGame.multi && 
								(message.ennemiHitId == i))) {
							
							
							// Multiplayer hit exchange: a remote craft consumes the received id,
							// while the player records the index hit so it can be sent.
							if (InGame.multi && (message.ennemiHitId == i)) {
								message.ennemiHitId = Character.MAX_VALUE;
							} else if (InGame.multi && isPlayer) {
								InGame.player.message.ennemiHitId = (char) i;
							}
							
							
							missile.nowOnZ(-1);
							missileLaunched = false;
							
							// Explosion sound only when the victim is between 5 segments behind
							// and 50 ahead of the player.
							if (InGame.concurrents[i].z > InGame.player.z-5 &&
									InGame.concurrents[i].z < InGame.player.z+50) {
								InGame.expl.play(0.8f);
								
							}
							InGame.concurrents[i].vzb = 0;
							if (InGame.concurrents[i].isPlayer)
								BrironixTools.vibrate();
							
							// Missiles and mines use explosion1, MISSILE2 uses explosion2, and
							// each restarts its shared animation at part 0.
							if (missile.type == MISSILE1 || missile.type==MINES) {
								InGame.concurrents[i].drawExplosion1 = true;
								VaisseauFactory.explosion1Part = 0;
							} if (missile.type == MISSILE2) {
								InGame.concurrents[i].drawExplosion2 = true;
								VaisseauFactory.explosion2Part = 0;
							}
						}
					}
				}
			}
			
			// In multiplayer, non-player craft never fire from here.
			if (InGame.multi) {
				
			} else if (isShip && !isPlayer) {
				// A single-player AI fires with chance 0.005 per frame when the player is less
				// than 10 segments behind and less than 40 ahead (50 behind for mines); in PURSUIT
				// the player must also be ahead.
				if (hasWeapon != NONE && (
						InGame.player.z > z-10 || (hasWeapon == MINES && InGame.player.z > z-50))
						&& (InGame.mode != InGame.PURSUIT ||InGame.player.z > z) && InGame.player.z < z+40
						&& !missileLaunched && Math.random() < 0.005) {
					launchWeapon();
				}
			}
			
		} else { 
			majRelXYZ();
		}
	}
	
	
	/**
	 * Converts world distance into segment fraction; overflow goes into the next segment by
	 * recursion. With mTz 0.9, avance 3 and relative size 10: relAvZ 0.3, restant = 0.2·3/0.3 = 2,
	 * so mTz fills to 1, z increments and avanceZ(2) continues.
	 */
	@Override
	public void avanceZ(double avance) {
		
		
		if (avance == 0) return;
		float relAvZ = (float) (avance/this.segment.relativeTailleZ(x));
		double restant = 0;
		boolean hasMore = false;
		
		if (mTz + relAvZ > 1) {
			restant = (mTz + relAvZ - 1)*avance/relAvZ;
			relAvZ = 1f - mTz;
			hasMore = true;
		}
		
		mTz += relAvZ;
		// The heading follows the segment's turn and the height its slope, in proportion to the
		// distance covered.
		angle += segment.angleDiffRelatif * relAvZ;
		yb += Math.sin(Math.toRadians(segment.diffAngleY))*relAvZ*0.7f;
		if (hasMore && restant > 0) {
			mTz = 0f;
			// Removed from the old segment's trucsDessus before z changes.
			segment.trucsDessus.remove(this);
			z+=1;
			// The player scores 7 per segment entered past the first.
			if (isPlayer && z > 1 && !InGame.gameOver) {
				InGame.scoreInfini+=7;
				Piste.playerIsThereNow(z);
			}
			setZ(z);
			
			yb += segment.decY;
			
			// A drop of more than 4 at a segment change can start a barrel roll in the direction
			// of the current bank.
			if (isShip && segment.decY > 4 && angleARetourner == 0 && onPiste &&
					(	(!isPlayer && Math.random() > 0.8) || 
							(Math.random() > 0.5 && Brironix2D3D.mustDo(7,5000))
					)) {
				if (angleZ > 0)
					angleARetourner = 360; 
				else
					angleARetourner = -360;
				if (isPlayer && Brironix2D3D.mustDo(4,500))
					InGame.acc.play(1.0f);
			}
			avanceZ(restant);
		} else {
			// mTz cannot go below 0, so backward moves never return to the previous segment; the
			// heading is wrapped and held to ±60 at the end of a move.
			if (mTz<0f) {
				mTz =0f;
			}
			while(angle>180) angle -= 360;
			while(angle<=-180) angle += 360;
			angle = Math.min(angle, 60);
			angle = Math.max(angle, -60);
		}
		majRelXYZ();
		
		// Pickup odds: MISSILE1 0.25, BOOST 0.255, MISSILE2 0.2475 for the player (MISSILE1 for
		// AI), MINES 0.2475. AI can also take one from the segment's list at 15% per call.
		if ((!InGame.multi || isPlayer) && isShip && hasWeapon == NONE && (isOn(Piste.miss) ||
				(!isPlayer && segment.trucsDessus.contains(Piste.miss) && Math.random() < 0.15))) {
			if (Math.random() > 0.75) {
				hasWeapon = MISSILE1;
			} else if (Math.random() > 0.66) {
				hasWeapon = BOOST;
			} else if (Math.random() > 0.5) {
				if (isPlayer) {
					hasWeapon = MISSILE2;
				} else {
					hasWeapon = MISSILE1;
				}
			} else {
				hasWeapon = MINES;
			}
		}
	}
	
	@Override
	public void avanceX(double avance) {
		x += avance;
		angle = angle;
		majRelXYZ();
	}
	
	public void majRelXYZ() {
		// Height offset is -.5 for the player and craft ahead of it, -.4 for craft behind.
		if (isPlayer || (z+mTz > InGame.player.z + InGame.player.mTz)) {
			majRelXYZ(x, -.5 - yb, mTz);
		} else 
			majRelXYZ(x, -.4 - yb, mTz);
	}
	
	public void majPrevRelXYZ() {
		if (isPlayer || (z+mTz > InGame.player.z + InGame.player.mTz)) {
			majPreviousRelXYZ(x, -.5 - yb, mTz, z);
		} else 
			majPreviousRelXYZ(x, -.4 - yb, mTz, z);
	}
	
	
	/**
	 * Forward distance across at most one segment boundary, in world units: p1 at 0.2 of segment
	 * z2+1 and p2 at 0.9 of z2 give 0.2·s1 + 0.1·s2, always positive when the segments differ.
	 */
	private double calcDifZ(Point3 p1 , int z1, Point3 p2, int z2) {
		double diff = 0;
		
		if (z1 == z2) {
			diff = (p1.z - p2.z)
			*Piste.getSegments(z1).relativeTailleZ( (float)(p1.x + p2.x) * 0.5f);
		} else if (z1 > z2) {
			diff = (p1.z)
			*Piste.getSegments(z1).relativeTailleZ((float)(p1.x)) + 
			(1 - p2.z)
			*Piste.getSegments(z2).relativeTailleZ((float)(p2.x)); 
			
		} else {
			diff = (1 - p1.z)
			*Piste.getSegments(z1).relativeTailleZ((float)(p1.x)) +
			(p2.z)
			*Piste.getSegments(z2).relativeTailleZ((float)(p2.x)); 
		}
		return diff;
	}
	
	@Override
	public boolean collide(Truc other) {
		
		// Only objects on the same or adjacent segments can collide, and nothing on segment 0.
		if (Math.abs(this.z - other.z) > 1 || this.z == 0) return false;
		
		double difX = (centerR.x - other.centerR.x);
		double difY = (centerR.y - other.centerR.y);
		double difZ = calcDifZ(centerR, this.z, other.centerR, other.z);
		
		double difoX = (previousR.x - other.previousR.x);
		double difoY = (previousR.y - other.previousR.y);
		double difoZ = calcDifZ(previousR, prevZ, other.previousR, other.prevZ);
		
		// Overlap per axis; positive means penetrating, so centers 0.3 apart with half-sizes 0.2
		// each give 0.1.
		double inX = -(Math.abs(difX) - this.sizeX - other.sizeX);
		double inY = -(Math.abs(difY) - this.sizeY - other.sizeY);
		double inZ = -(Math.abs(difZ) - this.sizeZ - other.sizeZ);
		
		double inoX = -(Math.abs(difoX) - this.sizeX - other.sizeX);
		double inoY = -(Math.abs(difoY) - this.sizeY - other.sizeY);
		double inoZ = -(Math.abs(difoZ) - this.sizeZ - other.sizeZ);
		
		
		if (inX > 0 && inY > 0 && inZ > 0) {
			// Subtract last frame's overlap so only newly gained penetration is resolved.
			inX = Math.max(inX - Math.max(inoX, 0), 0);
			inY = Math.max(inY - Math.max(inoY, 0), 0);
			inZ = Math.max(inZ - Math.max(inoZ, 0), 0);
			
			double total = inX + inY + inZ;
			
			// Each side is pushed 0.6 of the lateral overlap apart, and the one ahead is pushed
			// forward 1.3 times the forward overlap.
			if (centerR.x < other.centerR.x) {
				avanceX(-inX *0.6d);
				other.avanceX(0.6d*inX);
			} else {
				avanceX(0.6* inX);
				other.avanceX(-inX *0.6d);
			}
			if (centerR.z + this.z  < other.centerR.z + other.z) {
				other.avanceZ((1.3
						*inZ));
			} else {
				avanceZ((1.3
						*inZ));
			}
			
			// Almost no new overlap: report the hit without exchanging speeds, avoiding a division
			// by a near-zero total.
			if (total <= 0.01) return true;
			
			// Speeds mix by w = inZ/total, conserving their sum: with w 0.75, vzb 2 and 1 become
			// 1.25 and 1.75.
			float tmp = vzb;
			float otmp = other.vzb;
			vzb = (float)  (otmp*(inZ/total) + tmp*(1-inZ/total));
			other.vzb = (float) (otmp*(1-inZ/total) + tmp*(inZ/total));
			
			tmp = vxb;
			otmp = other.vxb;
			vxb = (float) (otmp*(inZ/total) + tmp*(1-inZ/total));
			other.vxb = (float) (otmp*(1-inZ/total) + tmp*(inZ/total));
			
			return true;
		}
		
		return false;
	}
	
	
	
	@Override
	public void drawTransparentPart() {
		GLES10.glDisable(GLES10.GL_DEPTH_TEST);
		calcAbsXYZ();
		
		
		GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, texOmbre);
		
		
		if (segment != null) {
			int ombreY = segment.getYPos(x, -0.1, mTz);
			
			GLES10.glTranslatex((int)(centerA.x), ombreY, (int)(centerA.z));
			
			GLES10.glRotatef(-angleX, 0,1,0);
			GLES10.glRotatef(-segment.getAngleY(mTz), 1,0,0);
			GLES10.glRotatef(-angle, 0,1,0);
			
			
			if (onPiste && !(isPlayer && InGame.cockpitView))
				ombre.draw();
			
			GLES10.glRotatef(angle, 0,1,0);
			GLES10.glRotatef(segment.getAngleY(mTz), 1,0,0);
			GLES10.glRotatef(angleX, 0,1,0);
			
			GLES10.glTranslatex(-(int)(centerA.x), -ombreY, -(int)(centerA.z));
		}
		
		GLES10.glEnable(GLES10.GL_DEPTH_TEST);
	}
	
	/**
	 * Uses the held pickup and always clears it; a new launch retires any projectile already in
	 * flight, and BOOST only raises speed for the player.
	 */
	public void launchWeapon() {
		
		if (hasWeapon == MINES) {
			if (isPlayer)
				InGame.minesnd.play(1.0f);
			
			missile.nowOnZ(-1);
			missile = mine;
			mine.nowOnZ(z);
			mine.vzb = vzb;
			mine.x = x;
			mine.mTz = mTz;
			mine.yb = -0.4f;
			mine.type = hasWeapon;
			missileLaunched = true;
		} else if (hasWeapon == BOOST) {
			if (isPlayer) {
				vzb = params[VMAX] + .9f;
				InGame.acc.play(1.0f);
			}
		} else if (hasWeapon != NONE) {
			// Launch sound volume drops 0.05 for each segment the player is ahead of the launcher.
			if ((isPlayer || InGame.player.z < z +10))
				InGame.missw.play(0.7f-(InGame.player.z-z)*0.05f);
			
			missile.nowOnZ(-1);
			missile = missileobj;
			missile.nowOnZ(z);
			missile.vzb = vzb;
			missile.x = x;
			missile.mTz = mTz;
			missile.yb = yb;
			missile.type = hasWeapon;
			missileLaunched = true;
			// Launching a missile also kicks the launcher upward.
			if ((isPlayer || z < InGame.player.z) || InGame.multi) {
				yb += 0.5f;
				vyb = 0.7f;
			}
		}
		hasWeapon = NONE;
	}
	
	
	
}
