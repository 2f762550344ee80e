/*
 * Loads seven 3D models, each with a shadow and an engine flash, plus shared particle and
 * explosion textures, into static arrays indexed by mob type. makeShip and reMakeShip then point a
 * Vaisseau at the entries for its type, so loadShips must run before them. Two flags control
 * loading: one makes later calls do nothing, and the other makes a reload reuse the existing
 * Model3D objects through recreate instead of reading the .obj files again. The change methods
 * animate by stepping counters through the texture tables.
 */
package net.brironix.turbofly.models;

import net.brironix.tools.TextureUtil;
import net.brironix.turbofly.Tableaux;

public class VaisseauFactory {
	public static final int NB_VAISSEAUX = 5;
	public static Model3D[] vaisseaux;
	private static Ombre[] ombres;
	public static int texFlash,texFlashRed;
	private static String[][] texturess = Tableaux.texturess;
	private static float[] baseYAngle = Tableaux.baseYAngle;
	public static float[][] defaultParams = Tableaux.defaultParams;
	public static int textParts1 = 0;
	public static int textParts2 = 0;
	public static int textParts3 = 0;
	public static int[] textExplosion = new int[10];
	private static Flash[] flashs;
	/**
	 * While true, loadShips returns at once; it is set only after a full load, and setting it back
	 * to false makes the next call load all textures again.
	 */
	public static boolean heyItsOkayImAlreadyInitializedYeahYeahJustDoNothingItWillBeOkay = false;
	/**
	 * Once true, later loads keep the existing models and only give them new textures through
	 * recreate.
	 */
	public static boolean doneOnce = false;
	private static int parts = 0;
	
	public static void loadShips() {
		if (!heyItsOkayImAlreadyInitializedYeahYeahJustDoNothingItWillBeOkay) {
			int i = 0;
			texFlash = TextureUtil.loadTexture("eau2.png");
			texFlashRed = TextureUtil.loadTexture("red.png");
			
			if (!doneOnce) {
				// The model array is allocated only on the first load so the models survive a
				// reload, while flashes and shadows are rebuilt on every call.
				vaisseaux = new Model3D[7];
			}
			
			flashs = new Flash[7];
			ombres = new Ombre[7];
			/*
			 * Un concorde !
			 */
			if (!doneOnce) vaisseaux[i] = new Model3D("fighter1_1.obj", 3200, -2800, 3500, TextureUtil.loadTexture(texturess[i][1]));
			else vaisseaux[i].recreate(TextureUtil.loadTexture(texturess[i][1]));
			ombres[i] = new Ombre(153600, 98304);
			flashs[i] = new Flash(0, -2, -1, texFlash);			
			// The if covers only clockWise; i++ on the same line always runs, so the index
			// advances on reloads too.
			if (!doneOnce) vaisseaux[i].clockWise();i++;
			/*
			 * Un billy
			 */
			if (!doneOnce) vaisseaux[i] = new Model3D("space_frigate_5.obj", 2500, -2500, -2800, TextureUtil.loadTexture(texturess[i][1]));
			else vaisseaux[i].recreate(TextureUtil.loadTexture(texturess[i][1]));
			ombres[i] = new Ombre(140434, 107520);
			flashs[i] = new Flash(0, -2, -3, texFlash);			
			i++;
			/*
			 * Un vort
			 */
			if (!doneOnce) vaisseaux[i] = new Model3D("fighter_2.obj", 1550, -1500, 1800, TextureUtil.loadTexture(texturess[i][1]));
			else vaisseaux[i].recreate(TextureUtil.loadTexture(texturess[i][1]));
			ombres[i] = new Ombre(134050, 98304);
			flashs[i] = new Flash(0, -2, -1, texFlash);
			if (!doneOnce) vaisseaux[i].clockWise();
			i++;
			/*
			 * Un orange
			 */
			if (!doneOnce) vaisseaux[i] = new Model3D("orange.obj", 7750, -12000, -16384,TextureUtil.loadTexture(texturess[i][1]));
			else vaisseaux[i].recreate(TextureUtil.loadTexture(texturess[i][1]));
			ombres[i] = new Ombre(105325, 122880);
			flashs[i] = new Flash(0, -2, -3, texFlash);
			i++;
			/*
			 * un fighter_1
			 */
			if (!doneOnce) vaisseaux[i] = new Model3D("spaceship_fighter_2.obj", 950, -1200, -1200,TextureUtil.loadTexture(texturess[i][1]));
			else vaisseaux[i].recreate(TextureUtil.loadTexture(texturess[i][1]));
			ombres[i] = new Ombre(153600, 122880);
			flashs[i] = new Flash(0, -3, -2, texFlash);
			i++;
			/*
			 * un missile, mob type 5
			 */
			if (!doneOnce) vaisseaux[i] = new Model3D("miss200.obj", 218, -218, 218, TextureUtil.loadTexture("acc1.bmp"));
			else vaisseaux[i].recreate(TextureUtil.loadTexture("acc1.bmp"));
			ombres[i] = new Ombre(34406, 81920);
			flashs[i] = new Flash(0, -3, -8, TextureUtil.loadTexture("flash4.png"),true);
			i++;
			/*
			 * une mine, mob type 6
			 */
			if (!doneOnce) vaisseaux[i] = new Model3D("mine.obj", 1724, -2978, 2340, TextureUtil.loadTexture("mine.png"));
			else vaisseaux[i].recreate(TextureUtil.loadTexture("mine.png"));
			ombres[i] = new Ombre(34406, 81920);
			flashs[i] = new Flash(0, -3, 3, TextureUtil.loadTexture("red.png"),true);
			
			// Set only after all seven models exist, so any later load goes through the recreate
			// branches.
			doneOnce = true;
			
			textParts1 = TextureUtil.loadTexture("parts1.png");
			textParts2 = TextureUtil.loadTexture("parts2.png");
			textParts3 = TextureUtil.loadTexture("parts3.png");
			textExplosion[0] = TextureUtil.loadTexture("explosion1.png");
			textExplosion[1] = TextureUtil.loadTexture("explosion2.png");
			textExplosion[2] = TextureUtil.loadTexture("explosion3.png");
			textExplosion[3] = TextureUtil.loadTexture("explosion4.png");
			// Frames 4 to 7 reuse loaded textures, so the ten frames use files 1,2,3,4,3,2,3,4,5,6
			// in that order.
			textExplosion[4] =textExplosion[2];
			textExplosion[5] =textExplosion[1];
			textExplosion[6] =textExplosion[2];
			textExplosion[7] =textExplosion[3];
			
			textExplosion[8] = TextureUtil.loadTexture("explosion5.png");
			textExplosion[9] = TextureUtil.loadTexture("explosion6.png");
			
			Vaisseau.leftParticules = new Rect3D(-16,2,-16,16,32,textParts1);
			Vaisseau.rightParticules = new Rect3D(16,2,-16,16,32,textParts1);
			Vaisseau.explosion1 = new Rect3D(0,-5,-11,90,90,textExplosion[0],true);
			Vaisseau.explosion2 = new Rect3D(0,-5,-11,140,140,textExplosion[0],true);
			
			heyItsOkayImAlreadyInitializedYeahYeahJustDoNothingItWillBeOkay = true;
		}
	}
	public static int explosion1Part = 0;
	public static int explosion2Part = 0;
	public static int missilePart = 0;
	/**
	 * Shows the current frame, then advances modulo 10; it returns false on the call that shows
	 * frame 9, e.g. part 9 sets texture 9 and wraps to 0, so a caller looping while true gets ten
	 * frames.
	 */
	public static boolean changeExplosion1() {
		Vaisseau.explosion1.setTexture(textExplosion[explosion1Part]);
		explosion1Part++;
		explosion1Part %= 10;
		return explosion1Part != 0;
	}
	public static boolean changeExplosion2() {
		Vaisseau.explosion2.setTexture(textExplosion[explosion2Part]);
		explosion2Part++;
		explosion2Part %= 10;
		return explosion2Part != 0;
	}
	/**
	 * The missile flash at index 5 cycles through the same ten explosion frames but reports no
	 * wrap.
	 */
	public static void changeMissile(){
		flashs[5].setTexture(textExplosion[missilePart]);
		missilePart++;
		missilePart %= 10;
	}
	/**
	 * parts advances before the texture choice and stays in 0..2, so from 0 the left/right part
	 * textures go (2,1), (3,2), (1,3) and repeat; each call also steps the missile flash.
	 */
	public static void changeParticules() {
		changeMissile();
		parts++;
		parts %= 3;
		if (parts == 0) {
			Vaisseau.leftParticules.setTexture(textParts1);
			Vaisseau.rightParticules.setTexture(textParts3);
		} else if (parts == 1) {
			Vaisseau.leftParticules.setTexture(textParts2);
			Vaisseau.rightParticules.setTexture(textParts1);
		} else if (parts == 2) {
			Vaisseau.leftParticules.setTexture(textParts3);
			Vaisseau.rightParticules.setTexture(textParts2);
		} else if (parts == 3) {
			Vaisseau.leftParticules.setTexture(textParts1);
			Vaisseau.rightParticules.setTexture(textParts1);
		} else if (parts == 4) {
			Vaisseau.leftParticules.setTexture(textParts3);
			Vaisseau.rightParticules.setTexture(textParts3);
		} else if (parts == 5) {
			Vaisseau.leftParticules.setTexture(textParts2);
			Vaisseau.rightParticules.setTexture(textParts2);
		} else if (parts == 6) {
			Vaisseau.leftParticules.setTexture(textParts3);
			Vaisseau.rightParticules.setTexture(textParts1);
		} else if (parts == 7) {
			Vaisseau.leftParticules.setTexture(textParts1);
			Vaisseau.rightParticules.setTexture(textParts2);
		} else if (parts == 8) {
			Vaisseau.leftParticules.setTexture(textParts2);
			Vaisseau.rightParticules.setTexture(textParts1);
		}
	}
	
	/**
	 * Reattaches v to the current shared model, shadow and flash for v.mid and reloads its shadow
	 * texture; v.mid must already be set, as makeShip does.
	 */
	public static void reMakeShip(Vaisseau v) {
		v.model3d = vaisseaux[v.mid];
		v.setOmbre(ombres[v.mid]);
		v.setFlash(flashs[v.mid]);
		v.texOmbre = TextureUtil.loadTexture(texturess[v.mid][0]);
	}
	
	public static Vaisseau makeShip(int mobType) {
		// mobType must be a valid index into texturess, baseYAngle, defaultParams and the model
		// arrays; each ship of a type shares that type's Model3D, shadow and flash objects.
		Vaisseau v = new Vaisseau(texturess[mobType][0], baseYAngle[mobType]);
		v.mid = mobType;
		v.model3d = vaisseaux[mobType];
		v.setOmbre(ombres[mobType]);
		v.setFlash(flashs[mobType]);
		v.sizeX = .4f;
		v.sizeY = .25f;
		v.sizeZ =.4f;
		// Copies v.params.length values, so each defaultParams row must be at least that long.
		for (int j = 0;j < v.params.length;j++) v.params[j] = defaultParams[mobType][j];
		// Types 5 and 6 are marked as non-ships and placed at z -1.
		if (mobType == 5) {
			v.setZ(-1);
			v.isShip = false;
			v.type = Vaisseau.MISSILE1;
		}
		if (mobType == 6) {
			v.setZ(-1);
			v.isShip = false;
			v.type = Vaisseau.MINES;
			// The mine replaces the default 0.4/0.25/0.4 size with 1 on each axis.
			v.sizeX = 1f;
			v.sizeY = 1f;
			v.sizeZ =1f;
		}
		return v;
	}
}
