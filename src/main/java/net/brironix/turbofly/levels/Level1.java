/*
 * Builds the nine SectionType objects of level 1 and keeps them in public static fields. Each
 * private getter fills parallel per-vertex arrays l, hgl, tx and ty, plus a finSeg array of
 * integer marks, and hands them with a fog colour to the inherited buildST. The tunnel getters and
 * getL1Piste2M then overwrite some lighting fields on the returned object. init() must run before
 * any field is read, and each call builds fresh objects for all nine.
 */
package net.brironix.turbofly.levels;

import net.brironix.turbofly.models.SectionType;
import net.brironix.turbofly.models.SectionTypesBuilder;

public class Level1 extends SectionTypesBuilder {

	/**
	 * All nine stay null until init() runs, so code that reads them earlier gets null.
	 */
	public static SectionType l1piste1 = null;
	public static SectionType l1piste1A = null;
	public static SectionType l1piste1A2 = null;
	public static SectionType l1piste1A3 = null;
	public static SectionType l1piste2 = null;
	public static SectionType l1piste2M = null;
	public static SectionType l1tunnelMiddle1 = null;
	public static SectionType l1tunnelMiddle2 = null;
	public static SectionType l1tunnelDebut = null;

	/**
	 * RGBA fog colour with channels scaled into 0..1. The same array object is passed to buildST
	 * by all six piste getters.
	 */
	public static float[] blue;

	static {
		// Each byte-range channel is divided by 255, so for example 253.0f / 255 gives about
		// 0.992, while alpha stays at 1.0.
		blue = new float[] { 253.0f / 255, 155.0f / 255, 88.0f / 255, 1.0f };
	}

	/**
	 * The static block has already set blue before this can run, because class initialization
	 * completes first. Each getter works only from its own local arrays and blue, so the
	 * assignments do not depend on each other's order.
	 */
	public static void init() {
		l1piste1 = getL1Piste1();
		l1piste1A = getL1Piste1A();
		l1piste1A2 = getL1Piste1A2();
		l1piste1A3 = getL1Piste1A3();
		l1piste2 = getL1Piste2();
		l1piste2M = getL1Piste2M();
		l1tunnelMiddle1 = getTunelMiddle1();
		l1tunnelMiddle2 = getTunelMiddle2();
		l1tunnelDebut = getDebutTunnel();

	}

	/**
	 * Tunnel outline of 23 vertices. l is antisymmetric about index 11 (l[i] = -l[22-i], e.g. 3.3
	 * and -3.3), while hgl and tx are mirrored, so tx starts and ends with 16,15,14.
	 */
	private static SectionType getTunelMiddle1() {
		double l[] = { 0.0, 2.5, 3.0, 3.0, 3.5, 3.9, 3.9, 3.3, 2.5, 2.5, 1.5, 0.0, -1.5, -2.5, -2.5, -3.3, -3.9, -3.9,
				-3.5, -3.0, -3.0, -2.5, 0.0 };
		double hgl[] = { 0.0, 0.0, 0.0, -0.0, -0.9, -0.9, -0.9, -1.9, -2.8, -2.8, -2.8, -2.8, -2.8, -2.8, -2.8, -1.9,
				-0.9, -0.9, -0.9, -0.0, 0.0, 0.0, 0.0 };
		int tx[] = { 16, 15, 14, 2, 3, 4, 6, 7, 6, 7, 6, 7, 6, 7, 6, 7, 6, 4, 3, 2, 14, 15, 16 };
		// One entry per vertex. The seven 1 marks fall at 2, 5, 8, 13, 16, 19 and 22, the last
		// vertex, and every other entry stays 0.
		int finSeg[] = new int[l.length];
		finSeg[2] = 1;
		finSeg[5] = 1;
		finSeg[8] = 1;
		finSeg[13] = 1;
		finSeg[16] = 1;
		finSeg[19] = 1;
		finSeg[22] = 1;

		// Java zero-fills a new float array, so this loop is what gives every vertex a ty of 1.0f.
		float ty[] = new float[tx.length];
		for (int i = 0; i < ty.length; i++) {
			ty[i] = 1.0f;
		}

		// All-zero RGBA fog, unlike the blue array that the piste getters pass.
		float fogColor[] = { 0.0f, 0.0f, 0.0f, 0.0f };

		SectionType section = buildST(l, hgl, tx, ty, finSeg, fogColor);
		// These assignments must come after buildST, because they overwrite fields on the object
		// it returns.
		section.diffuse = SectionType.black;
		section.specular=SectionType.black;
		return section;
	}

	/**
	 * Uses the same l, hgl, finSeg and ty as getTunelMiddle1. Only tx differs, and ambient is also
	 * overwritten.
	 */
	private static SectionType getTunelMiddle2() {
		double l[] = { 0.0, 2.5, 3.0, 3.0, 3.5, 3.9, 3.9, 3.3, 2.5, 2.5, 1.5, 0.0, -1.5, -2.5, -2.5, -3.3, -3.9, -3.9,
				-3.5, -3.0, -3.0, -2.5, 0.0 };
		double hgl[] = { 0.0, 0.0, 0.0, -0.0, -0.9, -0.9, -0.9, -1.9, -2.8, -2.8, -2.8, -2.8, -2.8, -2.8, -2.8, -1.9,
				-0.9, -0.9, -0.9, -0.0, 0.0, 0.0, 0.0 };
		// Entries 0 and 22 are never assigned and stay 0. The middle repeats 7 and 8, and the
		// sides run 1,2,2,3,4 upward and 4,3,2,2,1 downward.
		int tx[] = new int[l.length];
		tx[1] = 1;
		tx[2] = 2;
		tx[3] = 2;
		tx[4] = 3;
		tx[5] = 4;
		tx[6] = 7;
		tx[7] = 8;
		tx[8] = 7;
		tx[9] = 8;
		tx[10] = 7;
		tx[11] = 8;
		tx[12] = 7;
		tx[13] = 8;
		tx[14] = 7;
		tx[15] = 8;
		tx[16] = 7;
		tx[17] = 4;
		tx[18] = 3;
		tx[19] = 2;
		tx[20] = 2;
		tx[21] = 1;
		int finSeg[] = new int[l.length];
		finSeg[2] = 1;
		finSeg[5] = 1;
		finSeg[8] = 1;
		finSeg[13] = 1;
		finSeg[16] = 1;
		finSeg[19] = 1;
		finSeg[22] = 1;

		float ty[] = new float[tx.length];
		for (int i = 0; i < ty.length; i++) {
			ty[i] = 1.0f;
		}

		float fogColor[] = { 0.0f, 0.0f, 0.0f, 0.0f };

		SectionType section = buildST(l, hgl, tx, ty, finSeg, fogColor);
		section.diffuse = SectionType.black;
		section.specular= SectionType.black;
		// Only this tunnel variant assigns ambient. getTunelMiddle1 and getDebutTunnel keep
		// whatever value buildST left there.
		section.ambient= SectionType.whiteambient;
		return section;
	}

	/**
	 * 37 vertices. Indices 0–20 repeat the middle tunnel outline without its doubled 3.0 and -3.0
	 * points (23 minus 2 gives 21), and indices 21–36 add eight more pairs.
	 */
	private static SectionType getDebutTunnel() {
		double l[] = { 0.0, 2.5, 3.0, 3.5, 3.9, 3.9, 3.3, 2.5, 2.5, 1.5, 0.0, -1.5, -2.5, -2.5, -3.3, -3.9, -3.9, -3.5,
				-3.0, -2.5, 0.0, -7.5, -9.0, 7.5, 9.0, -5.0, -7.5, -4.56, -2.5, 4.56, 2.5, 5.0, 7.5, -9.0, -9.0, 9.0,
				9.0 };
		double hgl[] = { 0.0, 0.0, -0.0, -0.9, -0.9, -0.9, -1.9, -2.8, -2.8, -2.8, -2.8, -2.8, -2.8, -2.8, -1.9, -0.9,
				-0.9, -0.9, -0.0, 0.0, 0.0, -2.8, -4.5, -2.8, -4.5, 0.0, -2.8, -0.0, -2.8, -0.0, -2.8, 0.0, -2.8,
				-4.5, -6.0, -4.5, -6.0 };
		// The size is the literal 37 rather than l.length, so it has to be changed by hand if
		// vertices are added. Entries 0 and 20 are never assigned and stay 0.
		int[] tx = new int[37];
		tx[1] = 1;
		tx[2] = 2;
		tx[3] = 3;
		tx[4] = 4;
		tx[5] = 6;
		tx[6] = 7;
		tx[7] = 8;
		tx[8] = 6;
		tx[9] = 7;
		tx[10] = 6;
		tx[11] = 7;
		tx[12] = 6;
		tx[13] = 8;
		tx[14] = 7;
		tx[15] = 6;
		tx[16] = 4;
		tx[17] = 3;
		tx[18] = 2;
		tx[19] = 1;
		tx[21] = 4;
		tx[22] = 4;
		tx[23] = 5;
		tx[24] = 5;
		tx[25] = 4;
		tx[26] = 4;
		tx[27] = 5;
		tx[28] = 5;
		tx[29] = 4;
		tx[30] = 4;
		tx[31] = 5;
		tx[32] = 5;
		tx[33] = 10;
		tx[34] = 10;
		tx[35] = 12;
		tx[36] = 12;
		// From index 21 on, ty alternates 1.0f and 0.0f, so each added pair has one vertex at 1
		// and one at 0.
		float[] ty = { 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f,
				1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f,
				1.0f, 0.0f, 1.0f, 0.0f };
		// 29 entries against 37 vertices. The 1 marks sit in the outline part, and 2 and 3
		// alternate over indices 21 to 28.
		int finSeg[] = new int[29];
		finSeg[4] = 1;
		finSeg[7] = 1;
		finSeg[12] = 1;
		finSeg[15] = 1;
		finSeg[20] = 1;
		finSeg[21] = 2;
		finSeg[22] = 3;
		finSeg[23] = 2;
		finSeg[24] = 3;
		finSeg[25] = 2;
		finSeg[26] = 3;
		finSeg[27] = 2;
		finSeg[28] = 3;
		float fogColor[] = { 0.0f, 0.0f, 0.0f, 0.0f };

		SectionType section = buildST(l, hgl, tx, ty, finSeg, fogColor);
		section.diffuse = SectionType.black;
		section.specular= SectionType.black;

		return section;
	}

	/**
	 * 28 vertices. Indices 0–19 form the track outline, and 20–27 are four pairs that each share
	 * one l value, with an upper point at ty 1.0f and a lower one at 0.0f. For example, l 5.5 sits
	 * at hgl -1.0 and -5.5.
	 */
	private static SectionType getL1Piste1() {
		double l[] = { 0.0, 2.5, 3.0, 3.5, 3.9, 3.9, 5.0, 9.0, 8.5, 8.5, -8.5, -8.5, -9.0, -5.0, -3.9, -3.9, -3.5,
				-3.0, -2.5, 0.0, 5.5, 5.5, 7.5, 7.5, -8.0, -8.0, -6.0, -6.0 };
		double hgl[] = { 0.0, 0.0, 0.0, -0.9, -0.9, -0.5, 0.0, -4.5, -4.5, -5.5, -5.5, -4.5, -4.5, 0.0, -0.5, -0.9,
				-0.9, 0.0, 0.0, 0.0, -1.0, -5.5, -1.0, -5.5, -2.0, -6.5, -2.0, -6.5 };
		int[] tx = new int[28];
		tx[1] = 1;
		tx[2] = 2;
		tx[3] = 3;
		tx[4] = 4;
		tx[5] = 5;
		tx[6] = 6;
		tx[7] = 5;
		tx[8] = 4;
		tx[9] = 3;
		tx[10] = 3;
		tx[11] = 4;
		tx[12] = 5;
		tx[13] = 6;
		tx[14] = 5;
		tx[15] = 4;
		tx[16] = 3;
		tx[17] = 2;
		tx[18] = 1;
		tx[20] = 9;
		tx[21] = 9;
		tx[22] = 10;
		tx[23] = 10;
		tx[24] = 8;
		tx[25] = 8;
		tx[26] = 9;
		tx[27] = 9;
		// 24 entries for 28 vertices. Indices 9 and 19 get 1, indices 20 to 23 alternate 2 and 3,
		// and the rest stay 0.
		int[] finSeg = new int[24];
		finSeg[9] = 1;
		finSeg[19] = 1;
		finSeg[20] = 2;
		finSeg[21] = 3;
		finSeg[22] = 2;
		finSeg[23] = 3;

		float[] ty = { 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f,
				1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f };
		float[] fogColor = blue;

		return buildST(l, hgl, tx, ty, finSeg, fogColor);
	}

	/**
	 * Indices 0–19 are identical to getL1Piste1. Only the four trailing pairs move, e.g. the first
	 * goes to l 6.0 with hgl -1.5 and -6.0, and their tx becomes 8,8,9,9 twice.
	 */
	private static SectionType getL1Piste1A() {
		double l[] = { 0.0, 2.5, 3.0, 3.5, 3.9, 3.9, 5.0, 9.0, 8.5, 8.5, -8.5, -8.5, -9.0, -5.0, -3.9, -3.9, -3.5,
				-3.0, -2.5, 0.0, 6.0, 6.0, 8.0, 8.0, -6.5, -6.5, -4.5, -4.5 };
		double hgl[] = { 0.0, 0.0, 0.0, -0.9, -0.9, -0.5, 0.0, -4.5, -4.5, -5.5, -5.5, -4.5, -4.5, 0.0, -0.5, -0.9,
				-0.9, 0.0, 0.0, 0.0, -1.5, -6.0, -1.5, -6.0, -0.5, -5.0, -0.5, -5.0 };
		int[] tx = new int[28];
		tx[1] = 1;
		tx[2] = 2;
		tx[3] = 3;
		tx[4] = 4;
		tx[5] = 5;
		tx[6] = 6;
		tx[7] = 5;
		tx[8] = 4;
		tx[9] = 3;
		tx[10] = 3;
		tx[11] = 4;
		tx[12] = 5;
		tx[13] = 6;
		tx[14] = 5;
		tx[15] = 4;
		tx[16] = 3;
		tx[17] = 2;
		tx[18] = 1;
		tx[20] = 8;
		tx[21] = 8;
		tx[22] = 9;
		tx[23] = 9;
		tx[24] = 8;
		tx[25] = 8;
		tx[26] = 9;
		tx[27] = 9;
		int[] finSeg = new int[24];
		finSeg[9] = 1;
		finSeg[19] = 1;
		finSeg[20] = 2;
		finSeg[21] = 3;
		finSeg[22] = 2;
		finSeg[23] = 3;

		float[] ty = { 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f,
				1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f };
		float[] fogColor = blue;

		return buildST(l, hgl, tx, ty, finSeg, fogColor);
	}

	/**
	 * Pairs sit at l 5.0, 7.0, -7.0 and -5.0. Unlike the sibling variants, the pair tx runs
	 * 8,8,9,9,9,9,10,10.
	 */
	private static SectionType getL1Piste1A2() {
		double l[] = { 0.0, 2.5, 3.0, 3.5, 3.9, 3.9, 5.0, 9.0, 8.5, 8.5, -8.5, -8.5, -9.0, -5.0, -3.9, -3.9, -3.5,
				-3.0, -2.5, 0.0, 5.0, 5.0, 7.0, 7.0, -7.0, -7.0, -5.0, -5.0 };
		double hgl[] = { 0.0, 0.0, 0.0, -0.9, -0.9, -0.5, 0.0, -4.5, -4.5, -5.5, -5.5, -4.5, -4.5, 0.0, -0.5, -0.9,
				-0.9, 0.0, 0.0, 0.0, -1.0, -5.5, -1.0, -5.5, -1.0, -4.5, -1.0, -4.5 };
		int[] tx = new int[28];
		tx[1] = 1;
		tx[2] = 2;
		tx[3] = 3;
		tx[4] = 4;
		tx[5] = 5;
		tx[6] = 6;
		tx[7] = 5;
		tx[8] = 4;
		tx[9] = 3;
		tx[10] = 3;
		tx[11] = 4;
		tx[12] = 5;
		tx[13] = 6;
		tx[14] = 5;
		tx[15] = 4;
		tx[16] = 3;
		tx[17] = 2;
		tx[18] = 1;
		tx[20] = 8;
		tx[21] = 8;
		tx[22] = 9;
		tx[23] = 9;
		tx[24] = 9;
		tx[25] = 9;
		tx[26] = 10;
		tx[27] = 10;
		int[] finSeg = new int[24];
		finSeg[9] = 1;
		finSeg[19] = 1;
		finSeg[20] = 2;
		finSeg[21] = 3;
		finSeg[22] = 2;
		finSeg[23] = 3;

		float[] ty = { 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f,
				1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f };
		float[] fogColor = blue;

		return buildST(l, hgl, tx, ty, finSeg, fogColor);
	}

	/**
	 * Pairs sit at l 4.0, 6.0, -9.0 and -7.0. The positive-side pairs reach only hgl -3.5, while
	 * the negative-side pairs drop to -7.0.
	 */
	private static SectionType getL1Piste1A3() {
		double l[] = { 0.0, 2.5, 3.0, 3.5, 3.9, 3.9, 5.0, 9.0, 8.5, 8.5, -8.5, -8.5, -9.0, -5.0, -3.9, -3.9, -3.5,
				-3.0, -2.5, 0.0, 4.0, 4.0, 6.0, 6.0, -9.0, -9.0, -7.0, -7.0 };
		double hgl[] = { 0.0, 0.0, 0.0, -0.9, -0.9, -0.5, 0.0, -4.5, -4.5, -5.5, -5.5, -4.5, -4.5, 0.0, -0.5, -0.9,
				-0.9, 0.0, 0.0, 0.0, -0.5, -3.5, -0.5, -3.5, -2.0, -7.0, -2.0, -7.0 };
		int[] tx = new int[28];
		tx[1] = 1;
		tx[2] = 2;
		tx[3] = 3;
		tx[4] = 4;
		tx[5] = 5;
		tx[6] = 6;
		tx[7] = 5;
		tx[8] = 4;
		tx[9] = 3;
		tx[10] = 3;
		tx[11] = 4;
		tx[12] = 5;
		tx[13] = 6;
		tx[14] = 5;
		tx[15] = 4;
		tx[16] = 3;
		tx[17] = 2;
		tx[18] = 1;
		tx[20] = 9;
		tx[21] = 9;
		tx[22] = 10;
		tx[23] = 10;
		tx[24] = 9;
		tx[25] = 9;
		tx[26] = 10;
		tx[27] = 10;
		int[] finSeg = new int[24];
		finSeg[9] = 1;
		finSeg[19] = 1;
		finSeg[20] = 2;
		finSeg[21] = 3;
		finSeg[22] = 2;
		finSeg[23] = 3;

		float[] ty = { 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f,
				1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f };
		float[] fogColor = blue;

		return buildST(l, hgl, tx, ty, finSeg, fogColor);
	}

	/**
	 * 16 vertices and no trailing pairs, so finSeg holds only 1 marks, at 4, 7 and 15.
	 */
	private static SectionType getL1Piste2() {
		double l[] = { 0.0, 2.5, 3.0, 3.5, 3.9, 3.9, 3.9, 4.4, -8.0, -5.0, -3.9, -3.9, -3.5, -3.0, -2.5, 0.0 };
		double hgl[] = { 0.0, 0.0, 0.0, -0.9, -0.9, -0.9, -3.0, -4.0, -4.5, 0.0, -0.5, -0.9, -0.9, 0.0, 0.0, 0.0 };
		// tx[0] and tx[15] are never assigned and stay 0, so the first and last vertices share a
		// value.
		int[] tx = new int[16];
		tx[1] = 1;
		tx[2] = 2;
		tx[3] = 3;
		tx[4] = 4;
		tx[5] = 12;
		tx[6] = 13;
		tx[7] = 12;
		tx[8] = 5;
		tx[9] = 6;
		tx[10] = 5;
		tx[11] = 4;
		tx[12] = 3;
		tx[13] = 2;
		tx[14] = 1;
		float[] ty = { 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f,
				1.0f };
		int[] finSeg = new int[tx.length];
		finSeg[4] = 1;
		finSeg[7] = 1;
		finSeg[15] = 1;
		float[] fogColor = blue;

		return buildST(l, hgl, tx, ty, finSeg, fogColor);
	}

	/**
	 * tx starts and ends with 16,15,14 as in getTunelMiddle1. Vertices 20–27 form four pairs whose
	 * ty runs 1,0,1,0 and then 0,1,0,1, so in the last two pairs the 0.0f vertex comes first.
	 */
	private static SectionType getL1Piste2M() {
		double[] l = { 0.0, 2.5, 3.0, 3.0, 3.5, 3.9, 3.9, 3.9, 0.0, -2.9, -3.9, -8.0, -5.0, -3.9, -3.9, -3.5, -3.0,
				-3.0, -2.5, 0.0, -3.9, -3.4, 4.4, 4.4, -4.9, -3.9, -3.9, -2.9 };
		double[] hgl = { 0.0, 0.0, 0.0, 0.0, -0.9, -0.9, -0.9, -3.0, -3.0, -3.0, 0.0, -4.5, 0.0, -0.5, -0.9, -0.9, 0.0,
				0.0, 0.0, 0.0, -2.99, -4.0, -2.99, -4.0, 0.0, -2.99, 0.0, -2.99 };
		int[] tx = { 16, 15, 14, 2, 3, 4, 12, 13, 14, 13, 14, 5, 6, 5, 4, 3, 2, 14, 15, 16, 13, 13, 14, 14, 13, 13, 14,
				14 };
		float[] ty = { 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f,
				1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 1.0f };
		// 24 entries against 28 vertices. The 1 marks are at 2, 5, 10, 16 and 19, and 2 and 3
		// alternate over 20–23.
		int[] finSeg = new int[24];
		finSeg[2] = 1;
		finSeg[5] = 1;
		finSeg[10] = 1;
		finSeg[16] = 1;
		finSeg[19] = 1;
		finSeg[20] = 2;
		finSeg[21] = 3;
		finSeg[22] = 2;
		finSeg[23] = 3;

		float[] fogColor = blue;

		SectionType section = buildST(l, hgl, tx, ty, finSeg, fogColor);
		// Overwritten after buildST as in the tunnel getters, but with graydiffuse instead of
		// black, and ambient is left as buildST set it.
		section.diffuse=SectionType.graydiffuse;
		section.specular=SectionType.black;
		return section;
	}

}
