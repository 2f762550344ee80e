/*
 * Builds the level-3 track sections. Each private builder describes a 2D cross-section as parallel
 * X and Y coordinate arrays. It pairs every point with texX, texY and finSeg values and passes
 * them, with the shared fog color, to the inherited buildST. init() fills the public static fields
 * by calling four of the builders in turn, so those fields stay null until it has run.
 */
package net.sollavio.turbofly.levels;

import net.sollavio.turbofly.Tableaux;
import net.sollavio.turbofly.models.SectionType;
import net.sollavio.turbofly.models.SectionTypesBuilder;

public class Level3 extends SectionTypesBuilder {

	/**
	 * Null until init() runs, so readers must call init() first.
	 */
	public static SectionType l3piste1 = null;
	public static SectionType l3piste2 = null;
	public static SectionType l3piste2O = null;
	public static SectionType l3piste1A = null;

	/**
	 * Read once at class initialisation; every builder passes this same array reference as
	 * fogColor.
	 */
	public static float[] blue = Tableaux.blue3;

	public static void init() {

		l3piste1 = getL3Piste1();
		l3piste2 = getL3Piste2();
		l3piste2O = getL3Piste2O();
		l3piste1A = getL3Piste1A();

	}

	private static SectionType getL3Piste1() {
		// Points 0 to 7 run from (0,0) up the right side to (0,2), and points 8 to 15 mirror them
		// on the left from (0,2) back to (0,0); all five arrays have 16 entries, one per point.
		double X[] = { 0, 2, 3, 3.1, 3.1, 3, 2.5, 0, 0, -2.5, -3, -3.1, -3.1, -3, -2, 0 };
		double Y[] = { 0, 0, -.1, .4, 1, 1.2, 2, 2, 2, 2, 1.2, 1, .4, -.1, 0, 0 };

		// Only points 0 and 15 keep the default texX of 0; the others climb from 1 to 5 and then
		// alternate between 4 and 5 across the top.
		int texX[] = new int[16];
		texX[1] = 1;
		texX[2] = 2;
		texX[3] = 3;
		texX[4] = 4;
		texX[5] = 5;
		texX[6] = 4;
		texX[7] = 5;
		texX[8] = 5;
		texX[9] = 4;
		texX[10] = 5;
		texX[11] = 4;
		texX[12] = 3;
		texX[13] = 2;
		texX[14] = 1;

		// Only indices 7 and 15 are non-zero; these are the two points where a half-profile ends
		// back at X = 0.
		int finSeg[] = new int[16];
		finSeg[7] = 1;
		finSeg[15] = 1;

		float texY[] = { 1, 1, 1, 1, 1, 1, 1, 1,
				1, 1, 1, 1, 1, 1, 1, 1 };

		float[] fogColor = blue;

		return buildST(X, Y, texX, texY, finSeg, fogColor);
	}

	private static SectionType getL3Piste2() {
		// There are 47 points: 0 to 12 form one profile from (0,0) round to (0,0), 13 to 20 a loop
		// that starts and ends at (0,-3) through (±5.5,0), 21 to 26 a six-point ring through
		// (±5.7,0), and 27 to 46 separate point pairs.
		double X[] = { 0, 2, 3, 3.1, 3.1, 2.5, -2.5, -3, -3.1, -3.1, -3, -2, 0, 0, -3.5, -5.5, -3.5, 3.5, 5.5, 3.5, 0, 3.7,
				5.7, 3.7, -3.7, -5.7, -3.7, 5.5, 3.5, 5.7, 3.7, -5.7, -3.7, -5.5, -3.5, -3.7, -3.7, 3.7, 3.7, -5.5, -3.5, -5.7,
				-3.7, 5.7, 3.7, 5.5, 3.5 };
		double Y[] = { 0, 0, -.1, .4, 1, 2, 2, 1.2, 1, .4, -.1, 0, 0, -3, -3, 0, 3, 3, 0, -3, -3, -3.2, 0, 3.2, 3.2, 0,
				-3.2, 0, -3, -0.0, -3.2, -0.0, -3.2, 0, -3, -3, -3.2, -3, -3.2, 0, 3, 0, 3.2, 0, 3.2, 0, 3 };

		int texX[] = new int[47];
		texX[1] = 1;
		texX[2] = 2;
		texX[3] = 3;
		texX[4] = 4;
		texX[5] = 5;
		texX[6] = 4;
		texX[7] = 5;
		texX[8] = 4;
		texX[9] = 3;
		texX[10] = 2;
		texX[11] = 1;

		texX[13] = 3;
		texX[14] = 4;
		texX[15] = 5;
		texX[16] = 4;
		texX[17] = 3;
		texX[18] = 4;
		texX[19] = 5;
		texX[20] = 4;
		texX[21] = 5;
		texX[22] = 4;
		texX[23] = 3;
		texX[24] = 4;
		texX[25] = 5;
		texX[26] = 4;
		texX[27] = 4;
		texX[28] = 4;
		texX[29] = 5;
		texX[30] = 5;
		texX[31] = 4;
		texX[32] = 4;
		texX[33] = 5;
		texX[34] = 5;
		texX[35] = 4;
		texX[36] = 4;
		texX[37] = 5;
		texX[38] = 5;
		texX[39] = 4;
		texX[40] = 4;
		texX[41] = 5;
		texX[42] = 5;
		texX[43] = 4;
		texX[44] = 4;
		texX[45] = 5;
		texX[46] = 5;

		// A value of 1 closes each of the first three runs, at indices 12, 20 and 26; from 27 on,
		// the codes 2 and 3 alternate, matching texY alternating 0 and 1.
		int finSeg[] = new int[37];
		finSeg[12] = 1;
		finSeg[20] = 1;
		finSeg[26] = 1;
		finSeg[27] = 2;
		finSeg[28] = 3;
		finSeg[29] = 2;
		finSeg[30] = 3;

		finSeg[31] = 2;
		finSeg[32] = 3;
		finSeg[33] = 2;
		finSeg[34] = 3;
		finSeg[35] = 2;
		finSeg[36] = 3;

		float texY[] = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
				1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
				0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1 };

		float[] fogColor = blue;

		SectionType st = buildST(X, Y, texX, texY, finSeg, fogColor);

		return st;
	}

	private static SectionType getL3Piste2O() {
		// Same outline as l3piste1 with (3,-0.1) and (-3,-0.1) doubled, giving 18 points; finSeg
		// at 2, 8, 14 and 17 splits it into the runs 0-2, 3-8, 9-14 and 15-17.
		double X[] = { 0, 2, 3, 3, 3.1, 3.1, 3, 2.5, 0, 0, -2.5, -3, -3.1, -3.1, -3, -3, -2, 0 };
		double Y[] = { 0, 0, -.1, -.1, .4, 1, 1.2, 2, 2, 2, 2, 1.2, 1, .4, -.1, -.1, 0, 0 };

		// The two outer runs use texX values 14 to 16, while the inner runs reuse 2 to 5.
		int texX[] = { 16, 15, 14, 2, 3, 4, 5, 4, 5, 5, 4, 5, 4, 3, 2, 14, 15, 16 };

		int finSeg[] = new int[18];
		finSeg[2] = 1;
		finSeg[8] = 1;
		finSeg[14] = 1;
		finSeg[17] = 1;

		float texY[] = { 1, 1, 1, 1, 1, 1, 1, 1, 1,
				1, 1, 1, 1, 1, 1, 1, 1, 1 };

		float[] fogColor = blue;

		SectionType st = buildST(X, Y, texX, texY, finSeg, fogColor);
		// These are assigned after buildST returns, so they replace whatever values the returned
		// object held.
		st.diffuse = SectionType.graydiffuse;
		st.specular = SectionType.black;

		return st;
	}

	private static SectionType getL3Piste3() {
		// The 16-point base outline, followed by shapes below it on the right (X 3.5 to 5.7) and
		// on the left (X -5.7 to -4.5), reaching down to Y -4.7.
		double X[] = { 0, 2, 3, 3.1, 3.1, 3, 2.5, 0, 0, -2.5, -3, -3.1, -3.1, -3, -2, 0, 5.5, 3.5, 3.7, 5.7, 5.5, 5.5,
				3.5, 5.7, 3.7, -5.5, -5.7, -4.7, -4.5, -5.5, -5.7, -4.7, -5.5, -4.5 };
		double Y[] = { 0, 0, -.1, .4, 1, 1.2, 2, 2, 2, 2, 1.2, 1, .4, -.1, 0, 0, -1.5, -4.5, -4.7, -1.7, -1.5, -1.5, -4.5,
				-1.7, -4.7, -1.5, -1.7, -3.7, -3.5, -1.5, -1.7, -3.7, -1.5, -3.5 };

		int texX[] = new int[34];
		texX[1] = 1;
		texX[2] = 2;
		texX[3] = 3;
		texX[4] = 4;
		texX[5] = 5;
		texX[6] = 4;
		texX[7] = 5;
		texX[8] = 5;
		texX[9] = 4;
		texX[10] = 5;
		texX[11] = 4;
		texX[12] = 3;
		texX[13] = 2;
		texX[14] = 1;

		texX[16] = 6;
		texX[17] = 7;
		texX[18] = 6;
		texX[19] = 7;
		texX[20] = 6;
		texX[21] = 4;
		texX[22] = 4;
		texX[23] = 5;
		texX[24] = 5;
		texX[25] = 6;
		texX[26] = 7;
		texX[27] = 6;
		texX[28] = 7;
		texX[29] = 6;
		texX[30] = 4;
		texX[31] = 4;
		texX[32] = 5;
		texX[33] = 5;

		int finSeg[] = new int[30];
		finSeg[7] = 1;
		finSeg[15] = 1;
		finSeg[20] = 1;
		finSeg[21] = 2;
		finSeg[22] = 3;

		finSeg[27] = 1;
		finSeg[28] = 2;
		finSeg[29] = 3;

		float texY[] = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
				1, 1, 1, 1, 1, 0, 1, 0, 1, 1, 1, 1, 1, 1, 0, 1, 0, 1 };

		float[] fogColor = blue;

		return buildST(X, Y, texX, texY, finSeg, fogColor);
	}

	private static SectionType getL3Piste1A() {
		// The base outline plus four two-point segments: on each side, one from the top to the
		// shoulder (Y 2 to 1.2) and one from the shoulder to the bottom (Y 1.2 to -0.1).
		double X[] = { 0, 2, 3, 3.1, 3.1, 3, 2.5, 0, 0, -2.5, -3, -3.1, -3.1, -3, -2, 0, -2.5, -3.1, 2.5, 3.1, -3.1, -3.05,
				3.1, 3.05 };
		double Y[] = { 0, 0, -.1, .4, 1, 1.2, 2, 2, 2, 2, 1.2, 1, .4, -.1, 0, 0, 2, 1.2, 2, 1.2, 1.2, -.1, 1.2, -.1 };

		int texX[] = new int[24];
		texX[1] = 1;
		texX[2] = 2;
		texX[3] = 3;
		texX[4] = 4;
		texX[5] = 5;
		texX[6] = 4;
		texX[7] = 5;
		texX[8] = 5;
		texX[9] = 4;
		texX[10] = 5;
		texX[11] = 4;
		texX[12] = 3;
		texX[13] = 2;
		texX[14] = 1;

		texX[16] = 4;
		texX[17] = 4;
		texX[18] = 5;
		texX[19] = 5;
		texX[20] = 3;
		texX[21] = 3;
		texX[22] = 4;
		texX[23] = 4;

		// The codes 2 and 3 at indices 16 to 19 line up with texY values of 0 and 1 on those
		// points.
		int finSeg[] = new int[20];
		finSeg[7] = 1;
		finSeg[15] = 1;
		finSeg[16] = 2;
		finSeg[17] = 3;
		finSeg[18] = 2;
		finSeg[19] = 3;

		float texY[] = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
				0, 1, 0, 1, 0, 1, 0, 1 };

		float[] fogColor = blue;

		return buildST(X, Y, texX, texY, finSeg, fogColor);
	}

}
