/*
 * Simulates one craft on the segmented track, which can be the player, an opponent, or a missile
 * or mine that reuses the same class. Each frame doPhysics turns tilt inputs into lateral, forward
 * and vertical speeds, handles track edges, moves the craft through avanceX and avanceZ, and tests
 * fired projectiles against every competitor. Position is held as x across the track, yb as a
 * height offset, and mTz as progress within segment z, and majRelXYZ pushes these to the base
 * class after each change. draw and drawTransparentPart apply their OpenGL transforms, draw, then
 * undo the transforms in reverse order.
 */
package net.brironix.turbofly.models;

import android.opengl.GLES10;

import javax.microedition.khronos.opengles.GL10;

import net.brironix.tools.Brironix2D3D;
import net.brironix.tools.BrironixTools;
import net.brironix.tools.Point3;
import net.brironix.tools.TextureUtil;
import net.brironix.turbofly.InGame;
import net.brironix.turbofly.MultiplayerMessage;

public class Vaisseau extends Truc {

	/**
	 * Length of params; the constants from 0 to 4 below are indexes into it.
	 */
	public static final int nbParams = 5;
	// Cinq paramètres pour un vaisseau : Sensibilite dans le tourné, Manibilité
	// du retour à angle zéro, Maniabilité du retour à piste centrale,
	// Accélération, Vitesse max (sans nik)

	public static final int SENSIBILITE_TOURNE = 0;
	public static final int MANIABILITE_RETOUR_ANGLE = 1;
	public static final int MANIABILITE_RETOUR_POS = 2;
	public static final int VMAX = 3;
	public static final int ACCELERATION = 4;

	public MultiplayerMessage message = new MultiplayerMessage();

	/**
	 * Codes shared by type (what this instance is) and hasWeapon (what it carries). launchWeapon
	 * copies hasWeapon into the projectile's type, so both fields use the same values. These are
	 * not final, so reassigning one changes every comparison that uses it.
	 */
	public static int SHIP = 1;
	public static int MISSILE1 = 2;
	public static int MISSILE2 = 3;
	public static int MINES = 4;
	public static int BOOST = 5;
	public static int NONE = 0;

	public int type = SHIP;
	public boolean missileLaunched = false;
	public int hasWeapon = NONE;
	/**
	 * Only instances with isShip set pick up weapons, roll on big drops, or fire as opponents.
	 * Projectile instances skip these paths.
	 */
	public boolean isShip = true;

	// drawLeftParticules et drawRightParticules servent à savoir s'il faut
	// dessiner les particules quand le vaisseau crashe sur un côté de la piste
	public boolean drawLeftParticules = false;
	public boolean drawRightParticules = false;

	// les flashs des explosins sont comme les particules (pas affichés mais
	// préinstancés)
	public boolean drawExplosion1 = false;
	public boolean drawExplosion2 = false;

	/**
	 * These are static, so all crafts share them. Each instance only raises its own draw flag, and
	 * draw renders the shared object under that craft's current transform.
	 */
	public static Rect3D leftParticules, rightParticules, explosion1,
			explosion2;

	/**
	 * mTz stays in [0,1]: avanceZ rolls overflow into the next segment and clamps negatives to 0.
	 */
	public float x, yb, angleZ, mTz;
	private float penche;
	float gravitation;

	public Flash flash;
	private Ombre ombre;

	public int mid;

	// lastZDie sert à savoir à quel z on a perdu une vie, afin de ne pas en
	// perdre 5 quand on crashe un peu contre les bords
	int lastZDie;
	public float vieRestante;

	/**
	 * Extra roll in degrees that draw subtracts from the bank. avanceZ sets it to ±360 on large
	 * drops, and doPhysics decays it to 0 for ships or spins it continuously for MISSILE2.
	 */
	public float angleARetourner;
	/**
	 * Allocated as zeros in the constructor; with ACCELERATION at 0 the craft never gains forward
	 * speed, so the values must be filled before racing.
	 */
	public float[] params;

	/**
	 * Becomes false only on levels 2 and 5 once the craft is past an edge or has sunk. While it is
	 * false, gravity acts freely and auto-straightening and the shadow are skipped.
	 */
	private boolean onPiste;

	/**
	 * missileobj and mine are preallocated projectiles, and missile points at whichever was
	 * launched last. launchWeapon takes the previous one off the track before reusing either.
	 */
	public Vaisseau missileobj;
	public Vaisseau missile;
	public Vaisseau mine;

	int texOmbre;

	/**
	 * Leaves params null, and doPhysics indexes it, so params must be assigned before physics
	 * runs.
	 */
	public Vaisseau() {

	}

	/**
	 * Starts centred on segment 1 with 10 lives, and loads the shadow texture used by
	 * drawTransparentPart.
	 */
	public Vaisseau(String texturess,
					float _penche) {
		x = 0;
		yb = 0;
		angle = 0;
		angleZ = 0;
		penche = 0;
		mTz = 0;
		gravitation = 20.0f;
		lastZDie = 0;
		vieRestante = 10.0f;
		angleARetourner = 0.0f;
		params = new float[nbParams];
		onPiste = true;
		texOmbre = TextureUtil.loadTexture(texturess);
		majRelXYZ(x, -0.5 - yb, mTz);
		z = 1;
		this.penche = _penche;
	}

	@Override
	public void draw() {

		// Idle wobble: the angles swing ±2°, ±2° and ±5°, and the height swings ±3000 in the 16.16
		// fixed units of glTranslatex. model3d.texture is used as a phase, so crafts with
		// different textures bob out of step.
		long mm = System.currentTimeMillis();

		float decAngleX = (float) (Math.cos(model3d.texture + mm / 2000d) * 2);
		float decAngleY = (float) (Math.cos(model3d.texture + mm / 1500d) * 2);
		float decAngleZ = (float) (Math.cos(model3d.texture + mm / 1500d) * 5);
		float decAy = (int) (Math.cos(model3d.texture + mm / 600d) * 3000d);

		// Premultiplied blending is used while the craft is drawn; the usual SRC_ALPHA blend is
		// restored on the last line.
		GLES10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// no lighting on low end devices
		if (isPlayer && !Brironix2D3D.LOW_END_DEVICE) {
			// Light and material colours come from the current segment's type, so segment must
			// already be set, as doPhysics does.
			GLES10.glEnable(GL10.GL_LIGHTING);
			GLES10.glEnable(GL10.GL_LIGHT0);
			GLES10.glLightfv(GL10.GL_LIGHT0, GL10.GL_DIFFUSE,
					segment.type.diffuse, 0);
			GLES10.glLightfv(GL10.GL_LIGHT0, GL10.GL_SPECULAR,
					segment.type.specular, 0);
			GLES10.glLightfv(GL10.GL_LIGHT0, GL10.GL_AMBIENT,
					segment.type.ambient, 0);
			GLES10.glMaterialfv(GL10.GL_FRONT, GL10.GL_AMBIENT,
					segment.type.ambient, 0);
			GLES10.glLightModelfv(GL10.GL_LIGHT_MODEL_AMBIENT,
					segment.type.ambient, 0);
			GLES10.glMaterialf(GL10.GL_FRONT_AND_BACK, GL10.GL_SHININESS, 1.0f);
			GLES10.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_SPECULAR,
					segment.type.specular, 0);
			GLES10.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_DIFFUSE,
					segment.type.diffuse, 0);
			GLES10.glLightModelx(GL10.GL_LIGHT_MODEL_TWO_SIDE, 1);
		}

		calcAbsXYZ();

		GLES10.glTranslatex((int) centerA.x, (int) (centerA.y + decAy),
				(int) centerA.z);

		GLES10.glRotatef(-angleX - decAngleX, 0, 1, 0);
		GLES10.glRotatef(-angleY - decAngleY, 1, 0, 0);

		// For the player, the drawn yaw is angle minus InGame.help. doPhysics lowers InGame.help
		// by exactly what auto-straightening removes from angle, so that step does not move the
		// drawn heading.
		if (isPlayer)
			GLES10.glRotatef(-angle + InGame.help, 0, 1, 0);
		else
			GLES10.glRotatef(-angle, 0, 1, 0);

		GLES10.glRotatef(
				(InGame.iSortaWannaTakScreenzWHenWelYaKnowYaIsSortaTuchinOnDaScreen ?
						1.5f :
						1) * angleZ - angleARetourner + decAngleZ,
				0, 0, 1);

		GLES10.glRotatef(penche, 1, 0, 0);

		// A mine's flash shows for 100 ms out of every 250 ms.
		if (type == MINES) {
			model3d.draw();
			if (System.currentTimeMillis() % 250 < 100)
				flash.draw();
		} else if (type == MISSILE1) {
			model3d.draw();
			flash.draw();
		} else if (type == MISSILE2) {
			// two missiles drawn side by side
			GLES10.glTranslatex(0, 25000, 0);
			model3d.draw();
			flash.draw();
			GLES10.glTranslatex(0, -50000, 0);
			model3d.draw();
			flash.draw();
			GLES10.glTranslatex(0, 25000, 0);
		} else {
			// flashPC decides whether the model is drawn before the flash and effects or after
			// them. In cockpit view, the player's own model is never drawn.
			if (!InGame.flashPC && (!isPlayer || !InGame.cockpitView))
				model3d.draw();

			if (isPlayer && !Brironix2D3D.LOW_END_DEVICE) {
				GLES10.glDisable(GL10.GL_DEPTH_TEST);
				GLES10.glDisable(GL10.GL_LIGHTING);
			}
			// Exploding opponents lose their flash. The player's flash is drawn a second time when
			// InGame.effacc exceeds 0.1, which brightens it under the additive blend.
			if ((!isPlayer || !InGame.cockpitView)
					&& (!(drawExplosion2 || drawExplosion1) || isPlayer))
				if (flash != null) {
					flash.draw();
					if (isPlayer && (InGame.effacc > 0.1))
						flash.draw();
				}

			if (drawLeftParticules) {
				leftParticules.draw();
			}
			if (drawRightParticules) {
				rightParticules.draw();
			}

			if (drawExplosion1) {
				GLES10.glDisable(GL10.GL_DEPTH_TEST);
				explosion1.draw();
			}

			if (drawExplosion2) {
				GLES10.glDisable(GL10.GL_DEPTH_TEST);
				explosion2.draw();
				// vzb is zeroed on every frame that explosion2 shows, so the hit craft stays
				// stopped while it lasts.
				vzb = 0;
			}
			// doPhysics sets these flags again on each edge contact, so sparks appear only on
			// frames that have contact.
			drawLeftParticules = false;
			drawRightParticules = false;
			GLES10.glEnable(GL10.GL_DEPTH_TEST);

			if (InGame.flashPC && (!isPlayer || !InGame.cockpitView))
				model3d.draw();

		}

		// Reverses every rotation and translation above in the opposite order.
		GLES10.glRotatef(-penche, 1, 0, 0);

		float f = -angleZ;
		GLES10.glRotatef(
				(InGame.iSortaWannaTakScreenzWHenWelYaKnowYaIsSortaTuchinOnDaScreen ?
						1.5f :
						1) * f + angleARetourner - decAngleZ,
				0, 0, 1);

		if (isPlayer)
			GLES10.glRotatef(angle - InGame.help, 0, 1, 0);
		else
			GLES10.glRotatef(angle, 0, 1, 0);

		GLES10.glRotatef(angleY + decAngleY, 1, 0, 0);
		GLES10.glRotatef(angleX + decAngleX, 0, 1, 0);

		GLES10.glTranslatex(-(int) centerA.x, (int) (-centerA.y - decAy),
				-(int) centerA.z);

		GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	public void setOmbre(Ombre om) {
		ombre = om;
	}

	public void setFlash(Flash f) {
		flash = f;
	}

	public void doPhysics(float lastX, float lastY, float lastZ, float delta) {
		// A remote craft in multiplayer steers from the lastZ carried in its message rather than
		// from the local argument.
		if(InGame.multi && !isPlayer)
			lastZ = message.lastZ;

		// The previous position is saved before any movement, so collide can tell how much of an
		// overlap is new this frame.
		majPrevRelXYZ();

		segment = Piste.getSegments(z);

		if (type == MINES) {
			majRelXYZ();
			return;
		}

		// Tilt sideways (lastZ) pushes vxb by |sin(lastZ)|·1.2·(1+|vzb|)·delta, so faster crafts
		// slide harder. Example: 30°, vzb 1, delta 1 gives 0.5·1.2·2 = 1.2. Any speed in the
		// opposite direction is first damped toward 0.
		if (lastZ > 0) {
			if (vxb < 0) {
				vxb = Math.max(Math.min(vxb + 0.075f  * delta - 1
						* vxb  * delta , 0.0f), -4.0f);
			}

			vxb += Math.abs(Math.sin(Math.toRadians(lastZ)))
					* 1.2f
					* (1 + Math.abs(vzb)
							* (float) 1.000f) * delta;
		} else if (lastZ < -0.0f) {
			if (vxb > 0) {
				vxb = Math.min(Math.max(vxb - 0.075f  * delta - 1
						* vxb  * delta , 0.0f), 4.0f);
			}
			vxb -= Math.abs(Math.sin(Math.toRadians(lastZ)))
					* 1.2f
					* (1 + Math.abs(vzb)
							* (float) 1.000f) * delta;
		}

		// General lateral friction removes 0.075·delta plus 45% of vxb per delta, never crosses 0,
		// and clamps to ±4. Example: vxb 2, delta 1 gives 2−0.075−0.9 = 1.025.
		if (vxb > 0)
			vxb = Math.min(Math.max(vxb - 0.075f  * delta - 0.45f
					* vxb  * delta , 0.0f), 4.0f);
		else
			vxb = Math.max(Math.min(vxb + 0.075f  * delta - 0.45f
					* vxb  * delta , 0.0f), -4.0f);

		float vLateral = vxb;

		double fz = Math.sin(Math.toRadians(lastY));

		// Opponents that are behind the player, or less than 10 segments ahead, get +0.04 top
		// speed, except on the final lap.
		float vmaxennemi = (float)params[VMAX]
				+ ((!isPlayer && (z < (InGame.player.z + 10) && InGame.lapsDone < InGame.nbLaps-1)) ? 0.04f
						: 0.0f);

		// Forward tilt accelerates, but the gain is capped at vmax minus vzb, so acceleration
		// never pushes past vmax. Backward tilt brakes at 0.9·|fz|.
		if (fz > 0.0f)
			vzb += Math.min(
					Math.max(vmaxennemi - vzb, 0),
					Math.abs(params[ACCELERATION] * fz)  * delta);
		else if (fz < -0.0f)
			vzb -= Math.abs(0.9f * fz)  * delta;
		// Drag is 0.02 per delta above vmax and 0.05 below it, plus a sideways term of
		// |vxb·0.2·(3+5vzb)|·0.02·delta, with a floor of 0. Example: vzb 1, vxb 1, delta 1 gives
		// 1−0.05−0.032 = 0.918.
		if (vzb > 0.0f)
			if (vzb > vmaxennemi) {
				vzb = Math.max(0.0f, vzb - 0.02f  * delta
						- Math.abs(vxb * 0.2f * (3.0f + vzb * 5.0f))
						* delta * 0.02f);
			} else {
				vzb = Math.max(0.0f, vzb - 0.05f  * delta
						- Math.abs(vxb * 0.2f * (3.0f + vzb * 5.0f))
						* delta * 0.02f);
			}
		else
			vzb = 0.0f;

		// Heading changes with lateral speed, then is wrapped into (−180,180].
		angle -= params[SENSIBILITE_TOURNE] * vLateral  * delta * 0.75f;

		while (angle > 180.0f)
			angle -= 360.0f;
		while (angle <= -180.0f)
			angle += 360.0f;

		// help has the same sign as angle when the params are positive. It grows with forward
		// speed and with distance from the centre line, and the clamps below stop angle at 0
		// rather than overshoot.
		float help = angle  * delta * params[MANIABILITE_RETOUR_ANGLE]* (vzb + Math.abs(x)*params[MANIABILITE_RETOUR_POS]);

		if (angle > 0 && onPiste) {
			if (isPlayer)
				InGame.help -= Math.min(angle, help);
			angle = Math.max(angle - help, 0);
		} else if (angle < 0 && onPiste) {
			if (isPlayer)
				InGame.help -= Math.max(angle, help);
			angle = Math.min(angle - help, 0);
		}

		// On levels 2 and 5, the player and all multiplayer crafts can fall off the edges instead,
		// as handled at the onPiste test below. Everywhere else, the craft is held 0.4 inside each
		// edge.
		if (!((Piste.level == 2 || Piste.level == 5) && (isPlayer || InGame.multi))) {
			if (x >= (segment.getSizeP(mTz) - 0.4)) {
				x = (float) (segment.getSizeP(mTz) - 0.4);
				if ((Piste.level != 2 && Piste.level != 5))
					drawRightParticules = true;
				// Scrubs off a sin(|angle|)·delta share of speed; at 30° with delta 1, vzb halves.
				// lastZDie limits the life loss to one per segment.
				vzb -= vzb * (float) delta
						* Math.sin(Math.toRadians(Math.abs(angle)));
				if (lastZDie != z)
					vieRestante--;
				lastZDie = z;
				if (isPlayer) {
					BrironixTools.vibrate();
				}
			}
			if (x <= (segment.getSizeN(mTz) + 0.4)) {
				x = (float) (segment.getSizeN(mTz) + 0.4);
				if ((Piste.level != 2 && Piste.level != 5))
					drawLeftParticules = true;
				vzb -= vzb * (float) delta
						* Math.sin(Math.toRadians(Math.abs(angle)));
				if (lastZDie != z)
					vieRestante--;
				lastZDie = z;
				if (isPlayer) {
					BrironixTools.vibrate();
				}
			}
		}

		// When mustDo allows, the factory call's result decides whether the explosion keeps
		// showing.
		if (drawExplosion1 && Brironix2D3D.mustDo(11, 50))
			drawExplosion1 = VaisseauFactory.changeExplosion1();

		if (drawExplosion2 && Brironix2D3D.mustDo(12, 50))
			drawExplosion2 = VaisseauFactory.changeExplosion2();

		// Moves 1.5·vzb·delta along the heading, with X applied before Z; avanceZ may move the
		// craft to a new segment.
		avanceX(vzb * (float) delta * 1.5f * Math.sin(Math.toRadians(-angle)));
		avanceZ(vzb  * delta * 1.5f * Math.cos(Math.toRadians(-angle)));

		if (isShip) {
			// The roll decays in steps of (550−a)·0.2·delta, so 360 with delta 1 becomes 322, and
			// the steps grow as it nears 0. When the roll reaches 0, the bank resets.
			if (angleARetourner != 0) {
				if (angleARetourner > 0) {
					angleARetourner = Math.max(0, angleARetourner
							- (550 - angleARetourner) * 0.2f  * delta);
				} else {
					angleARetourner = Math.min(0, angleARetourner
							+ (550 + angleARetourner) * 0.2f  * delta);
				}
				if (angleARetourner == 0)
					angleZ = 0;
			}
		} else if (type == MISSILE2) {
			angleARetourner += 100.5f * delta;
			if (angleARetourner > 360)
				angleARetourner -= 360;

		}
		// The bank eases toward 1.5·lastZ, covering half the gap per unit of delta.
		angleZ += (lastZ * 1.5f - angleZ) * 0.5 * delta;

		// gravite

		float baseY = 0.1f + (float) segment.getYBase(x, mTz);
		// On the track, yb acts as a damped spring toward baseY. If yb sinks below baseY−0.22 but
		// not below baseY−1.5, the craft rebounds at half speed, and the player hears an impact
		// when falling at 0.2 or faster. Off the track, it only falls.
		float minH = -0.22f;

		if (!onPiste) {
			vyb -= 0.1f  * delta;
			yb += vyb * delta;
		} else {
			vyb -= vyb  * delta * 0.05f;
			vyb -= delta * 0.05f  * (yb - baseY);
			yb += vyb * delta;
			if ((yb < (minH + baseY)) && yb > (-1.5 + baseY)) {
				if (isPlayer && vyb <= -0.2f && Brironix2D3D.mustDo(6, 1000)) {
					InGame.blam.play(-vyb);
				}
				vyb = -vyb / 2.0f;
				yb = minH + baseY;
			}
		}

		// Upward speed is capped at 0.14 everywhere; the downward limit of −1 applies only on the
		// track.
		vyb = Math.min(vyb, 0.14f);
		if (onPiste) {
			vyb = Math.max(vyb, -1);
		}

		// A craft that falls too far respawns 2 above the surface at the centre with zero speed.
		// The player in mode 2 instead loses all lives and is held below.
		if (yb < -15.0f + baseY || ((Piste.level == 5) && yb < (-1.5 + baseY))) {
			vyb = 0;
			yb = 2 + baseY;
			vxb = 0;
			vzb = 0;
			if (isPlayer && InGame.mode == 2) {
				vieRestante = -1;
				yb = -16 + baseY;
			} else {
				x = 0.0f;
				angle = 0.0f;
			}
		}

		if (isPlayer && InGame.gameOver && yb > (-10.0f + baseY))
			yb = minH + baseY;

		// Computed after moving, so the next frame's gravity and steering use it.
		if (((Piste.level == 2 || Piste.level == 5) && (x > segment.getSizeP(mTz) + 0.4
				|| x < segment.getSizeN(mTz) - 0.4 || yb < -1.5 + baseY)))
			onPiste = false;
		else
			onPiste = true;

		majRelXYZ();

		// ennemiHitId holds (char)−1 when no hit is pending. A missile is dropped once it is over
		// 50 segments ahead. Otherwise it moves without steering and is tested against every other
		// competitor, where a remote craft's reported hit also counts. The player stores its own
		// hits in its message, and a matched report is cleared.
		if (missileLaunched || (InGame.multi && message.ennemiHitId!=(char) -1)) {
			if (missile.z > z + 50) {
				missile.nowOnZ(-1);
				missileLaunched = false;
			} else {
				missile.doPhysics(0, lastY, 0, delta);
				for (int i = 0; i < InGame.nbConcurrents; i++)
					if (InGame.concurrents[i] != this
							&& (
							InGame.concurrents[i].collide(missile)
									||
							(!isPlayer
									&& InGame.multi
									&& message.ennemiHitId==i
							)
					)) {

						//Send a message to the other phones/tablets that they have to detect a hit on an ennemi ship
						if(InGame.multi){
							if(message.ennemiHitId==i)
								message.ennemiHitId=(char) -1;
							else if (InGame.multi && isPlayer){
								InGame.player.message.ennemiHitId=(char)i;
							}
						}
						missile.nowOnZ(-1);
						missileLaunched = false;
						// The explosion sound plays only if the hit craft is between 5 segments
						// behind and 50 ahead of the player.
						if (InGame.concurrents[i].z > InGame.player.z - 5
								&& InGame.concurrents[i].z < InGame.player.z + 50) {
							InGame.expl.play(0.8f);
						}
						InGame.concurrents[i].vzb = 0;
						if (InGame.concurrents[i].isPlayer)
							BrironixTools.vibrate();

						if (missile.type == MISSILE1 || missile.type == MINES) {
							InGame.concurrents[i].drawExplosion1 = true;
							VaisseauFactory.explosion1Part = 0;
						}

						if (missile.type == MISSILE2) {
							InGame.concurrents[i].drawExplosion2 = true;
							VaisseauFactory.explosion2Part = 0;
						}
					}
			}
		}

		// In single player, an armed opponent fires with 0.5% chance per frame. This requires the
		// player to be no more than 10 segments behind it (50 for mines) and less than 40 ahead.
		// In mode 1, the player must also be ahead.
		if (!InGame.multi) {
			if (isShip && !isPlayer && hasWeapon != NONE
					&& (InGame.player.z > z - 10 ||
					(hasWeapon == MINES && InGame.player.z > z - 50))
					&& (InGame.mode != 1 || InGame.player.z > z)
					&& InGame.player.z < z + 40
					&& !missileLaunched) {
				if (Math.random() < (0.005))
					launchWeapon();
			}
		}

	}

	@Override
	public void avanceZ(double avance) {

		boolean hasMore = false;
		// Returning early also avoids dividing by a zero relAvZ when computing restant.
		if (avance == 0)
			return;

		float relAvZ = (float) (avance / segment.relativeTailleZ(x));
		double restant = 0;
		if (mTz + relAvZ > 1) {
			restant = (mTz + relAvZ - 1) * avance / relAvZ;
			relAvZ = 1 - mTz;
			hasMore = true;
		}

		mTz += relAvZ;
		// Heading follows the segment's curve in proportion to the distance covered, and height
		// follows 70% of its slope.
		angle += segment.angleDiffRelatif * relAvZ;
		yb += Math.sin(Math.toRadians(segment.diffAngleY)) * relAvZ
				* (1 - 0.3f);

		// Backward moves never leave the segment, and the heading is limited to ±60°.
		if (!hasMore || restant <= 0) {
			if (mTz < 0)
				mTz = 0;

			while (angle > 180.0f)
				angle -= 360.0f;
			while (angle <= -180.0f)
				angle += 360.0f;
			angle = Math.min(angle, 60.0f);
			angle = Math.max(angle, -60.0f);
		} else {
			// The craft leaves the old segment's list before setZ places it in the next one. The
			// player earns 7 points per segment after the first. A drop of more than 4 can start a
			// ±360 roll that follows the bank's direction.
			mTz = 0;
			segment.trucsDessus.remove(this);
			z++;
			if (isPlayer && z > 1 && !InGame.gameOver) {
				InGame.scoreInfini+=7;
				Piste.playerIsThereNow(z);
			}
			setZ(z);
			yb += segment.decY;
			if (isShip && segment.decY > 4 && angleARetourner==0 && onPiste
					&& ((!isPlayer && Math.random() > 0.8)
					|| (Math.random() > 0.5 && Brironix2D3D.mustDo(7, 5000))))
			{
				if (angleZ > 0)
					angleARetourner = 360;//360 means "two times more freaky than 180" ;-) 
				else
					angleARetourner = -360;

				if (isPlayer && Brironix2D3D.mustDo(4, 500))
					InGame.acc.play(1.0f);
			}
			avanceZ(restant);
		}
		majRelXYZ();
		// Pickups are decided only by the local instance. Successive independent draws give
		// MISSILE1 25%, BOOST 25.5%, the third branch 24.75% (MISSILE2 only for the player) and
		// MINES 24.75%.
		if(!InGame.multi || isPlayer) {
			if (isShip && hasWeapon == NONE && (isOn(Piste.miss) ||
					(!isPlayer && segment.trucsDessus.contains(Piste.miss)
							&& Math.random() < 0.15))) {
				if (Math.random() > 0.75)
					hasWeapon = MISSILE1;
				else if (Math.random() > 0.66)
					hasWeapon = BOOST;
				else if (Math.random() > 0.5) {
					if (isPlayer)
						hasWeapon = MISSILE2;
					else
						hasWeapon = MISSILE1;
				} else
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
		// Crafts that are neither the player nor ahead of it are placed 0.1 higher in relative y.
		if (isPlayer || (z + mTz > InGame.player.z + InGame.player.mTz))
			majRelXYZ(x, -0.5 - yb, mTz);
		else
			majRelXYZ(x, -0.4 - yb, mTz);
	}

	public void majPrevRelXYZ() {
		if (isPlayer || (z + mTz > InGame.player.z + InGame.player.mTz))
			majPreviousRelXYZ(x, -0.5 - yb, mTz, z);
		else
			majPreviousRelXYZ(x, -0.4 - yb, mTz, z);
	}

	/**
	 * Gives the track-length distance between two segment-relative points, valid only for equal or
	 * adjacent segments, as collide ensures. Same segment: the mTz difference times the length at
	 * the mean x. Adjacent segments: the remainder of one plus the progress in the other.
	 */
	private double calcDifZ(Point3 r1, int z1, Point3 r2, int z2) {
		double difZ = 0.0f;
		if (z1 == z2)
			difZ = (r1.z - r2.z)
					* Piste.getSegments(z1).relativeTailleZ(
					(float) (r1.x + r2.x) * 0.5f);
		else if (z1 > z2)
			difZ = r1.z * Piste.getSegments(z1).relativeTailleZ((float) r1.x) + (1 - r2.z)
					* Piste.getSegments(z2).relativeTailleZ((float) r2.x);
		else
			difZ = (1 - r1.z) * Piste.getSegments(z1).relativeTailleZ((float) r1.x) + r2.z
					* Piste.getSegments(z2).relativeTailleZ((float) r2.x);

		return difZ;
	}

	@Override
	public boolean collide(Truc t) {
		// Crafts more than one segment apart, or on segment 0, never collide.
		if (Math.abs(z - t.z) > 1 || z == 0)
			return false;
		double difX = centerR.x - t.centerR.x;
		double difY = centerR.y - t.centerR.y;

		double difZ = calcDifZ(centerR, z, t.centerR, t.z);

		double difoX = previousR.x - t.previousR.x;
		double difoY = previousR.y - t.previousR.y;
		double difoZ = calcDifZ(previousR, prevZ, t.previousR, t.prevZ);

		// A positive value is the overlap depth on that axis; all three must be positive for a
		// hit.
		double inX = -(Math.abs(difX) - sizeX - t.sizeX);
		double inY = -(Math.abs(difY) - sizeY - t.sizeY);
		double inZ = -(Math.abs(difZ) - sizeZ - t.sizeZ);

		double inoX = -(Math.abs(difoX) - sizeX - t.sizeX);
		double inoY = -(Math.abs(difoY) - sizeY - t.sizeY);
		double inoZ = -(Math.abs(difoZ) - sizeZ - t.sizeZ);

		boolean b = (inX > 0) && (inY > 0) && (inZ > 0);

		if (b) {
			// Only the overlap added since the previous frame is resolved. Each craft is pushed
			// 60% of it sideways, and the one ahead is pushed forward by 1.3 times the Z overlap.
			inX = Math.max(inX - Math.max(inoX, 0.0f), 0.0f);
			inY = Math.max(inY - Math.max(inoY, 0.0f), 0.0f);
			inZ = Math.max(inZ - Math.max(inoZ, 0.0f), 0.0f);

			double total = inX + inY + inZ;

			if (centerR.x < t.centerR.x) {
				avanceX(-inX * 0.6);
				t.avanceX(inX * 0.6);
			} else {
				avanceX(inX * 0.6);
				t.avanceX(-inX * 0.6);
			}
			if (centerR.z + z < t.centerR.z + t.z) {
				t.avanceZ(inZ * 1.3);
			} else {
				avanceZ(inZ * 1.3);
			}

			// A near-zero total skips the speed exchange, which would divide by it.
			if (total <= 0.01)
				return true;

			float tmp = vzb;
			float otmp = t.vzb;

			// w = inZ/total sets the share of speed swapped: at w 1 the speeds swap fully, and at
			// 0.5 both get the average. vxb uses the same Z share.
			vzb = (float) (otmp * (inZ / total) + tmp * (1 - inZ / total));
			t.vzb = (float) (otmp * (1 - inZ / total) + tmp
					* (inZ / total));

			tmp = vxb;
			otmp = t.vxb;

			vxb = (float) (otmp * (inZ / total) + tmp * (1 - inZ / total));
			t.vxb = (float) (otmp * (1 - inZ / total) + tmp
					* (inZ / total));

			return true;
		}
		return false;
	}

	@Override
	public void drawTransparentPart() {
		// Draws the shadow flat on the track at the craft's x and mTz, tilted to the segment
		// slope, with depth testing off. It is drawn only on the track, and never for the player
		// in cockpit view.
		GLES10.glDisable(GL10.GL_DEPTH_TEST);
		calcAbsXYZ();

		GLES10.glBindTexture(GL10.GL_TEXTURE_2D, texOmbre);

		if (segment != null) {
			int ombreY = segment.getYPos(x, -0.1, mTz);
			GLES10.glTranslatex((int) centerA.x, ombreY,
					(int) centerA.z);

			GLES10.glRotatef(-angleX, 0, 1, 0);

			GLES10.glRotatef(-segment.getAngleY(mTz), 1, 0, 0);

			GLES10.glRotatef(-angle, 0, 1, 0);
			if (onPiste && (!isPlayer || !InGame.cockpitView))
				ombre.draw();
			GLES10.glRotatef(angle, 0, 1, 0);

			GLES10.glRotatef(segment.getAngleY(mTz), 1, 0, 0);

			GLES10.glRotatef(angleX, 0, 1, 0);
			GLES10.glTranslatex(-(int) centerA.x, -ombreY,
					-(int) centerA.z);

		}
		GLES10.glEnable(GL10.GL_DEPTH_TEST);
	}

	/**
	 * hasWeapon is cleared on every call. A mine drops at the craft's x and mTz at yb −0.4, and
	 * BOOST only affects the player. Missile sound volume falls by 0.05 per segment the player is
	 * ahead. The player, a shooter behind the player, or any multiplayer shooter also gets an
	 * upward kick.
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
				vzb = (float)params[VMAX]+0.9f;
				InGame.acc.play(1);
			}
		} else if (hasWeapon !=NONE) {
			if (isPlayer || InGame.player.z < z + 10) {
				InGame.missw.play(0.7f - (InGame.player.z - z) * 0.05f);
			}
			missile.nowOnZ(-1);
			missile = missileobj;
			missile.nowOnZ(z);
			missile.vzb = vzb;
			missile.x = x;
			missile.mTz = mTz;
			missile.yb = yb;
			missile.type = hasWeapon;
			missileLaunched = true;
			if (isPlayer || (z < InGame.player.z || InGame.multi)) {
				yb += 0.5f;
				vyb = 0.7f;
			}
		}
		hasWeapon = NONE;
	}
}
