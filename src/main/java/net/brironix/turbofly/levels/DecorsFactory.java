/*
 * Sets up the track for a numbered level. loadLevel sends each level number to a loader for one
 * theme. Each loader initialises the static sections of its LevelN class and loads textures
 * through TextureUtil. It then replaces the global Sequence.sequences with a new array whose
 * entries are linked through their compatiblesSuites lists. Every call overwrites that shared
 * static array and the Level fields it touches, so only the most recent level's sequences exist at
 * any time.
 */
package net.brironix.turbofly.levels;

import net.brironix.tools.TextureUtil;
import net.brironix.turbofly.Tableaux;
import net.brironix.turbofly.models.SectionType;
import net.brironix.turbofly.models.Sequence;

public class DecorsFactory {
	/**
	 * Levels 0 and 1 map to the road loader, 2 to the sky loader, 3 and 6 to the town loader, 4
	 * and 7 to the desert loader, and 5 to the jumpy-ball loader. Any other number matches no
	 * branch, so nothing is loaded and Sequence.sequences keeps whatever the previous call left.
	 */
	public static void loadLevel(int niveau) {
		if (niveau == 0 || niveau == 1) {
			loadRoutes(niveau);
		}
		else if (niveau == 2) {
			loadCiel(niveau);
		}
		else if (niveau == 3) {
			loadVille(niveau);
		}
		else if (niveau == 4 || niveau == 7) {
			loadDesert(niveau);
		}
		else if (niveau == 5) {
			loadJumpyBall(niveau);
		}
		else if (niveau == 6) {
			loadVille(niveau);
		}
	}

	private static void loadRoutes(int niveau) {
		int texture1 = 0;
		int texture2 = 0;
		// The colour field is chosen before Level1.init() runs, and the same order appears in
		// loadDesert.
		if (niveau == 0) {
			Level1.blue = Tableaux.blue1;
		}
		else {
			Level1.blue = Tableaux.blue2;
		}
		Level1.init();
		// For level 0 both variables hold the piste0 image. For level 1 the road sections get
		// piste1 while the tunnel pieces keep piste0. Only 0 or 1 arrive here from loadLevel, so
		// neither variable stays at its initial 0.
		if (niveau == 0) {
			texture1 = TextureUtil.loadTexture("piste0.png");
			texture2 = texture1;
		}
		else if (niveau == 1) {
			texture2 = TextureUtil.loadTexture("piste0.png");
			texture1 = TextureUtil.loadTexture("piste1.png");
		}
		// Textures go onto the Level1 section objects themselves, and only after Level1.init() has
		// run, unlike loadCiel, which textures whole sequences.
		Level1.l1piste1.setTexture(texture1);
		Level1.l1piste1A.setTexture(texture1);
		Level1.l1piste1A2.setTexture(texture1);
		Level1.l1piste1A3.setTexture(texture1);
		Level1.l1tunnelMiddle1.setTexture(texture2);
		Level1.l1tunnelMiddle2.setTexture(texture2);
		Level1.l1tunnelDebut.setTexture(texture2);
		Level1.l1piste2.setTexture(texture1);
		Level1.l1piste2M.setTexture(texture1);

		Sequence.sequences = new Sequence[3];
		// The array has 20 slots and indexes 1 to 19 are overwritten below, so slot 0 keeps what
		// the constructor placed there. That gives a fixed pattern of piste1, A, A2 and A3
		// variants.
		Sequence.sequences[0] = new Sequence(20, Level1.l1piste1, 10, 40);
		Sequence.sequences[0].types[1] = Level1.l1piste1A;
		Sequence.sequences[0].types[2] = Level1.l1piste1A2;
		Sequence.sequences[0].types[3] = Level1.l1piste1;
		Sequence.sequences[0].types[4] = Level1.l1piste1A2;
		Sequence.sequences[0].types[5] = Level1.l1piste1A;
		Sequence.sequences[0].types[6] = Level1.l1piste1A3;
		Sequence.sequences[0].types[7] = Level1.l1piste1;
		Sequence.sequences[0].types[8] = Level1.l1piste1A2;
		Sequence.sequences[0].types[9] = Level1.l1piste1A;
		Sequence.sequences[0].types[10] = Level1.l1piste1A3;
		Sequence.sequences[0].types[11] = Level1.l1piste1A2;
		Sequence.sequences[0].types[12] = Level1.l1piste1A;
		Sequence.sequences[0].types[13] = Level1.l1piste1;
		Sequence.sequences[0].types[14] = Level1.l1piste1A3;
		Sequence.sequences[0].types[15] = Level1.l1piste1A;
		Sequence.sequences[0].types[16] = Level1.l1piste1;
		Sequence.sequences[0].types[17] = Level1.l1piste1A3;
		Sequence.sequences[0].types[18] = Level1.l1piste1A;
		Sequence.sequences[0].types[19] = Level1.l1piste1A2;
		// In this 12-slot tunnel, slot 0 is the entry piece and slot 6 swaps in the second middle
		// piece. debutRepeat is set to 1 while slot 0 holds tunnelDebut.
		Sequence.sequences[1] = new Sequence(12, Level1.l1tunnelMiddle1, 4, 16);
		Sequence.sequences[1].debutRepeat = 1;
		Sequence.sequences[1].types[0] = Level1.l1tunnelDebut;
		Sequence.sequences[1].types[6] = Level1.l1tunnelMiddle2;
		Sequence.sequences[2] = new Sequence(5, Level1.l1piste2, 10, 40);
		Sequence.sequences[2].types[2] = Level1.l1piste2M;

		// After these adds, road 0 lists only the tunnel. The tunnel lists sequence 2 twice and
		// road 0 once. Sequence 2 lists both others.
		Sequence.sequences[0].compatiblesSuites.add(Sequence.sequences[1]);
		Sequence.sequences[1].compatiblesSuites.add(Sequence.sequences[2]);
		Sequence.sequences[1].compatiblesSuites.add(Sequence.sequences[2]);
		Sequence.sequences[1].compatiblesSuites.add(Sequence.sequences[0]);
		Sequence.sequences[2].compatiblesSuites.add(Sequence.sequences[0]);
		Sequence.sequences[2].compatiblesSuites.add(Sequence.sequences[1]);
	}

	private static void loadCiel(int niveau) {
		Level3.init();
		int texture1 = TextureUtil.loadTexture("piste2.png");
		Sequence.sequences = new Sequence[2];
		// This is a 15-slot sequence with a distinct first piece in slot 0 and debutRepeat 1. It
		// lists itself as a possible follower here and again gains sequence 1 further down.
		Sequence.sequences[0] = new Sequence(15, Level3.l3piste1, 1, 3);
		Sequence.sequences[0].debutRepeat = 1;
		Sequence.sequences[0].types[0] = Level3.l3piste1A;
		Sequence.sequences[0].compatiblesSuites.add(Sequence.sequences[0]);
		Sequence.sequences[0].setTexture(texture1);
		// Slots 0 and 1 both hold l3piste2O, with debutRepeat 0.
		Sequence.sequences[1] = new Sequence(5, Level3.l3piste2, 5, 15);
		Sequence.sequences[1].debutRepeat = 0;
		Sequence.sequences[1].types[0] = Level3.l3piste2O;
		Sequence.sequences[1].types[1] = Level3.l3piste2O;
		Sequence.sequences[1].compatiblesSuites.add(Sequence.sequences[0]);
		Sequence.sequences[1].setTexture(texture1);
		Sequence.sequences[0].setTexture(texture1);
		Sequence.sequences[1].setTexture(texture1);
		// After this line sequence 0 lists itself and sequence 1, while sequence 1 lists sequence
		// 0 twice, once from each add.
		Sequence.sequences[0].compatiblesSuites.add(Sequence.sequences[1]);
		Sequence.sequences[1].compatiblesSuites.add(Sequence.sequences[0]);
	}

	private static void loadDesert(int niveau) {
		int texture1;
		// Level 4 takes the desert image and colours and level 7 the snow ones. A single texture
		// then covers all twelve sections below.
		if (niveau == 4) {
			texture1 = TextureUtil.loadTexture("piste4.png");
			Level5.black = Level5.blackDesert;
			Level5.blue = Level5.blueDesert;
		}
		else {
			texture1 = TextureUtil.loadTexture("piste7.png");
			Level5.black = Level5.blackSnow;
			Level5.blue = Level5.blueSnow;
		}
		Level5.init();
		Level5.l5piste1.setTexture(texture1);
		Level5.l5piste1A.setTexture(texture1);
		Level5.l5piste1A2.setTexture(texture1);
		Level5.l5tunnelMiddle1.setTexture(texture1);
		Level5.l5tunnelMiddle2.setTexture(texture1);
		Level5.l5tunnelDebut.setTexture(texture1);
		Level5.l5piste2.setTexture(texture1);
		Level5.l5piste2M.setTexture(texture1);
		Level5.l5piste3.setTexture(texture1);
		Level5.l5piste3Debut.setTexture(texture1);
		Level5.l5piste4.setTexture(texture1);
		Level5.l5piste4Debut.setTexture(texture1);

		Sequence.sequences = new Sequence[5];
		// Sequences 0 to 2 follow the road layout of loadRoutes with fewer slots. Sequence 0 has 6
		// slots with variants at 1 and 4, and sequence 2 repeats l5piste2M at slots 2 and 3.
		Sequence.sequences[0] = new Sequence(6, Level5.l5piste1, 10, 40);
		Sequence.sequences[0].types[1] = Level5.l5piste1A;
		Sequence.sequences[0].types[4] = Level5.l5piste1A2;
		Sequence.sequences[1] = new Sequence(12, Level5.l5tunnelMiddle1, 4, 16);
		Sequence.sequences[1].debutRepeat = 1;
		Sequence.sequences[1].types[0] = Level5.l5tunnelDebut;
		Sequence.sequences[2] = new Sequence(5, Level5.l5piste2, 10, 40);
		Sequence.sequences[2].types[2] = Level5.l5piste2M;
		Sequence.sequences[2].types[3] = Level5.l5piste2M;

		// The links copy the road pattern exactly, including the tunnel listing sequence 2 twice.
		Sequence.sequences[0].compatiblesSuites.add(Sequence.sequences[1]);
		Sequence.sequences[1].compatiblesSuites.add(Sequence.sequences[2]);
		Sequence.sequences[1].compatiblesSuites.add(Sequence.sequences[2]);
		Sequence.sequences[1].compatiblesSuites.add(Sequence.sequences[0]);
		Sequence.sequences[2].compatiblesSuites.add(Sequence.sequences[0]);
		Sequence.sequences[2].compatiblesSuites.add(Sequence.sequences[1]);

		// Sequences 3 and 4 each put a start piece in slot 0. No compatiblesSuites entries are
		// added to or from them in this method.
		Sequence.sequences[3] = new Sequence(7, Level5.l5piste3, 10, 40);
		Sequence.sequences[3].types[0] = Level5.l5piste3Debut;
		Sequence.sequences[4] = new Sequence(7, Level5.l5piste4, 10, 40);
		Sequence.sequences[4].types[0] = Level5.l5piste4Debut;
	}

	private static void loadVille(int niveau) {
		// Level4.init is the only init here that receives the level number. The texture test
		// treats 3 as piste3 and anything else as piste6, and only 6 reaches the else.
		Level4.init(niveau);
		int texture1;
		if (niveau == 3) {
			texture1 = TextureUtil.loadTexture("piste3.png");
		}
		else {
			texture1 = TextureUtil.loadTexture("piste6.png");
		}

		Sequence.sequences = new Sequence[3];
		// The 36 slots form four runs, for pieces 1 to 4. Each run opens with a Face piece,
		// alternates B and plain variants, and closes with a BVide piece. Runs 1 and 3 are ten
		// slots long, runs 2 and 4 eight: 10+8+10+8=36.
		Sequence.sequences[0] = new Sequence(36, Level4.piste1, 1, 3);
		Sequence.sequences[0].types[0] = Level4.piste1Face;
		Sequence.sequences[0].types[1] = Level4.piste1B;
		Sequence.sequences[0].types[2] = Level4.piste1;
		Sequence.sequences[0].types[3] = Level4.piste1B;
		Sequence.sequences[0].types[4] = Level4.piste1;
		Sequence.sequences[0].types[5] = Level4.piste1B;
		Sequence.sequences[0].types[6] = Level4.piste1;
		Sequence.sequences[0].types[7] = Level4.piste1B;
		Sequence.sequences[0].types[8] = Level4.piste1;
		Sequence.sequences[0].types[9] = Level4.piste1BVide;
		Sequence.sequences[0].types[10] = Level4.piste2Face;
		Sequence.sequences[0].types[11] = Level4.piste2B;
		Sequence.sequences[0].types[12] = Level4.piste2;
		Sequence.sequences[0].types[13] = Level4.piste2B;
		Sequence.sequences[0].types[14] = Level4.piste2;
		Sequence.sequences[0].types[15] = Level4.piste2B;
		Sequence.sequences[0].types[16] = Level4.piste2;
		Sequence.sequences[0].types[17] = Level4.piste2BVide;
		Sequence.sequences[0].types[18] = Level4.piste3Face;
		Sequence.sequences[0].types[19] = Level4.piste3B;
		Sequence.sequences[0].types[20] = Level4.piste3;
		Sequence.sequences[0].types[21] = Level4.piste3B;
		Sequence.sequences[0].types[22] = Level4.piste3;
		Sequence.sequences[0].types[23] = Level4.piste3B;
		Sequence.sequences[0].types[24] = Level4.piste3;
		Sequence.sequences[0].types[25] = Level4.piste3B;
		Sequence.sequences[0].types[26] = Level4.piste3;
		Sequence.sequences[0].types[27] = Level4.piste3BVide;
		Sequence.sequences[0].types[28] = Level4.piste4Face;
		Sequence.sequences[0].types[29] = Level4.piste4B;
		Sequence.sequences[0].types[30] = Level4.piste4;
		Sequence.sequences[0].types[31] = Level4.piste4B;
		Sequence.sequences[0].types[32] = Level4.piste4;
		Sequence.sequences[0].types[33] = Level4.piste4B;
		Sequence.sequences[0].types[34] = Level4.piste4;
		Sequence.sequences[0].types[35] = Level4.piste4BVide;

		// This street sequence lists only itself. Its minY and maxY are set to -10 and 0, and it
		// gets black specular with gray diffuse material.
		Sequence.sequences[0].compatiblesSuites.add(Sequence.sequences[0]);
		Sequence.sequences[0].minY = -10;
		Sequence.sequences[0].maxY = 0;
		Sequence.sequences[0].setTexture(texture1);
		Sequence.sequences[0].setSpecular(SectionType.black);
		Sequence.sequences[0].setDiffuse(SectionType.graydiffuse);

		// Sequences 1 and 2 share tunnelDebut in slot 0 and debutRepeat 1, and differ only in
		// which middle pieces alternate in slots 1 to 4. Each lists only itself as a follower and
		// uses gray specular instead of black.
		Sequence.sequences[1] = new Sequence(5, Level4.tunnelDebut, 1, 3);
		Sequence.sequences[1].types[1] = Level4.tunnelMiddle;
		Sequence.sequences[1].types[2] = Level4.tunnelMiddleB;
		Sequence.sequences[1].types[3] = Level4.tunnelMiddle;
		Sequence.sequences[1].types[4] = Level4.tunnelMiddleB;
		Sequence.sequences[1].debutRepeat = 1;
		Sequence.sequences[1].setTexture(texture1);

		Sequence.sequences[1].compatiblesSuites.add(Sequence.sequences[1]);
		Sequence.sequences[1].setTexture(texture1);
		Sequence.sequences[1].setSpecular(SectionType.grayspecular);
		Sequence.sequences[1].setDiffuse(SectionType.graydiffuse);

		Sequence.sequences[2] = new Sequence(5, Level4.tunnelDebut, 1, 3);
		Sequence.sequences[2].types[1] = Level4.tunnelMiddle2;
		Sequence.sequences[2].types[2] = Level4.tunnelMiddle2B;
		Sequence.sequences[2].types[3] = Level4.tunnelMiddle2;
		Sequence.sequences[2].types[4] = Level4.tunnelMiddle2B;
		Sequence.sequences[2].debutRepeat = 1;
		Sequence.sequences[2].setTexture(texture1);

		Sequence.sequences[2].compatiblesSuites.add(Sequence.sequences[2]);
		Sequence.sequences[2].setTexture(texture1);
		Sequence.sequences[2].setSpecular(SectionType.grayspecular);
		Sequence.sequences[2].setDiffuse(SectionType.graydiffuse);
	}

	private static void loadJumpyBall(int niveau) {
		LevelJumpyBall.init();
		// This is the only loader that passes a second argument, false, to loadTexture.
		int texture1 = TextureUtil.loadTexture("piste5.png", false);
		Sequence.sequences = new Sequence[1];
		// There is a single 11-slot sequence. Each slot is built by LevelJumpyBall.getType from an
		// eight-character pattern and the same texture, with slot 0 coming through the
		// constructor. No compatiblesSuites entry is added for it.
		Sequence.sequences[0] = new Sequence(11, LevelJumpyBall.getType("   00   ", texture1), 1, 1);
		Sequence.sequences[0].types[1] = LevelJumpyBall.getType("2  00   ", texture1);
		Sequence.sequences[0].types[2] = LevelJumpyBall.getType("1  00   ", texture1);
		Sequence.sequences[0].types[3] = LevelJumpyBall.getType("  00    ", texture1);
		// Slots 4 and 5 use the same pattern, but getType is called separately for each.
		Sequence.sequences[0].types[4] = LevelJumpyBall.getType("  0     ", texture1);
		Sequence.sequences[0].types[5] = LevelJumpyBall.getType("  0     ", texture1);
		Sequence.sequences[0].types[6] = LevelJumpyBall.getType(" 00     ", texture1);
		Sequence.sequences[0].types[7] = LevelJumpyBall.getType(" 0    22", texture1);
		Sequence.sequences[0].types[8] = LevelJumpyBall.getType(" 0    34", texture1);
		Sequence.sequences[0].types[9] = LevelJumpyBall.getType(" 00   0 ", texture1);
		Sequence.sequences[0].types[10] = LevelJumpyBall.getType("  00    ", texture1);
	}
}
