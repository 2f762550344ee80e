/*
 * Builds the fixed track cross-section shapes for the first level and publishes them as static
 * fields. init calls one private factory per shape. Each factory lays out parallel arrays of
 * profile X and Y coordinates, per-point texture columns and rows, and a marker array, then hands
 * them with a fog colour to the inherited buildST. Some factories then override material colours
 * on the result. The fields stay null until init has run, so callers must invoke it first.
 */
package net.sollavio.turbofly.levels;

import net.sollavio.turbofly.models.SectionType;
import net.sollavio.turbofly.models.SectionTypesBuilder;

public class Level1 extends SectionTypesBuilder {
	
	/**
	 * Each field below holds one built section shape; all start null and are filled only by init.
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
	 * Four-float fog colour shared by every track factory; the same array object is passed on each
	 * call, so writing to its entries alters the array every one of those calls received.
	 */
	public static float[] blue = new float[] {0.99215686f, 0.60784316f, 0.34509805f, 1.0f};

	/**
	 * Must run before any field above is read. Each call rebuilds every shape and replaces the
	 * previous objects. The factories share no state other than blue, so their order here does not
	 * matter.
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
	

	private static SectionType getTunelMiddle1() {
		
		// X and Y are paired by index: point i is (coordsX[i], coordsY[i]). The profile runs from
		// the centre out to +3.9, to -2.8, across and back along the mirrored negative side to the
		// centre. Each X on one side has a negated twin, e.g. 3.9 at index 5 and -3.9 at index 16.
		double[] coordsX =  new double[]{0, 2.5, 3, 3, 3.5, 3.9, 3.9, 3.3, 2.5, 2.5, 1.5, 0, -1.5, -2.5, -2.5, -3.3, -3.9, -3.9, -3.5, -3, -3, -2.5, 0};
		double[] coordsY = 	new double[]{0, 0 , 0, -0, -0.9, -0.9, -0.9, -1.9, -2.8, -2.8, -2.8, -2.8, -2.8, -2.8, -2.8, -1.9, -0.9, -0.9, -0.9, -0, 0, 0, 0};   
		
		int[] texX =  new int[]{16, 15, 14, 2, 3, 4, 6, 7, 6, 7, 6, 7, 6, 7, 6, 7, 6, 4, 3, 2, 14, 15, 16};
		// Java zero-fills the int array, so only the listed indices carry a marker; here the value
		// 1 sits at seven indices spread over the 23-point profile.
		int[] finSeg = new int[23]; finSeg[2]=1; finSeg[5]=1; finSeg[8]=1; finSeg[13]=1; finSeg[16]=1; finSeg[19]=1; finSeg[22]=1;
		// Every texture row is 1 here, so only texX varies the texture along the profile.
		float[] texY = new float[texX.length];
		for(int i=0; i< texY.length; i++) {
			texY[i] = 1;
		}
		
		// A new array of four zeros is passed as the fog argument instead of the shared blue.
		SectionType st = buildST(coordsX, coordsY , texX, texY, finSeg, new float[]{0, 0, 0, 0});
		// Material colours are assigned after buildST, so they override whatever it set; ambient
		// keeps buildST's value here, unlike getTunelMiddle2.
		st.specular = SectionType.black;
		st.diffuse = SectionType.black;
		
		return st;
	}
	
	private static SectionType getTunelMiddle2() {
		
		double[] coordsX =  new double[]{0, 2.5, 3, 3, 3.5, 3.9, 3.9, 3.3, 2.5, 2.5, 1.5, 0, -1.5, -2.5, -2.5, -3.3, -3.9, -3.9, -3.5, -3, -3, -2.5, 0};
		double[] coordsY = 	new double[]{0, 0 , 0, -0, -0.9, -0.9, -0.9, -1.9, -2.8, -2.8, -2.8, -2.8, -2.8, -2.8, -2.8, -1.9, -0.9, -0.9, -0.9, -0, 0, 0, 0};   
		
		// Same profile and markers as getTunelMiddle1; only the texture columns differ (0, 1, 2 at
		// the ends instead of 16, 15, 14), and ambient is also overridden below.
		int[] texX =  new int[]{0, 1, 2, 2, 3, 4, 7, 8, 7, 8, 7, 8, 7, 8, 7, 8, 7, 4, 3, 2, 2, 1, 0};
		int[] finSeg = new int[23]; finSeg[2]=1; finSeg[5]=1; finSeg[8]=1; finSeg[13]=1; finSeg[16]=1; finSeg[19]=1; finSeg[22]=1;
		float[] texY = new float[texX.length];
		for(int i=0; i< texY.length; i++) {
			texY[i] = 1;
		}
		
		SectionType st = buildST(coordsX, coordsY , texX, texY, finSeg, new float[]{0, 0, 0, 0});
		st.specular = SectionType.black;
		st.diffuse = SectionType.black;
		st.ambient = SectionType.whiteambient;
		return st;
	}
	
	private static SectionType getDebutTunnel() {
		
		// The first 21 points form the tunnel profile without the doubled points at ±3 seen in the
		// middle sections. The remaining 16 form pairs whose texY alternates 1 then 0, e.g. (-7.5,
		// -2.8) with row 1 followed by (-9, -4.5) with row 0.
		double[] coordsX =  new double[]{0, 2.5, 3, 3.5, 3.9, 3.9, 3.3, 2.5, 2.5, 1.5, 0, -1.5, -2.5, -2.5, -3.3, -3.9, -3.9, -3.5, -3, -2.5, 0,   -7.5, -9, 7.5, 9, -5, -7.5, -4.56, -2.5, 4.56, 2.5, 5, 7.5,   -9, -9, 9, 9};
		double[] coordsY = 	new double[]{0, 0, -0, -0.9, -0.9, -0.9, -1.9, -2.8, -2.8, -2.8, -2.8, -2.8, -2.8, -2.8, -1.9, -0.9, -0.9, -0.9, -0, 0, 0,   -2.8, -4.5, -2.8, -4.5, 0, -2.8, -0, -2.8, -0, -2.8, 0, -2.8,  -4.5, -6, -4.5, -6};   
		
		int[] texX =  new int[]{0, 1, 2, 3, 4, 6, 7, 8, 6, 7, 6, 7, 6, 8, 7, 6, 4, 3, 2, 1, 0,   4, 4, 5, 5, 4, 4, 5, 5, 4, 4, 5, 5,  10, 10, 12, 12};
		// Markers use three codes: 1 at indices inside the profile, then 2 and 3 alternating from
		// index 21 to 28.
		int[] finSeg = new int[29]; finSeg[4]=1; finSeg[7]=1; finSeg[12]=1; finSeg[15]=1; finSeg[20]=1; finSeg[21]=2; finSeg[22]=3; finSeg[23]=2; finSeg[24]=3; finSeg[25]=2; finSeg[26]=3; finSeg[27]=2; finSeg[28]=3;
		float[] texY = new float[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,  1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0,  1, 0, 1, 0};
		
		SectionType st = buildST(coordsX, coordsY , texX, texY, finSeg, new float[]{0, 0, 0, 0});
		st.specular = SectionType.black;
		st.diffuse = SectionType.black;
		return st;
	}
	private static SectionType getL1Piste1() {
	
		// Open track profile of 20 mirrored points reaching out to ±9 and down to -5.5, followed
		// by two groups of four extra points. getL1Piste1, 1A, 1A2 and 1A3 share these 20 points
		// and differ only in the extra groups' positions and texture columns.
		double[] coordsX =  new double[]{0, 2.5, 3, 3.5, 3.9, 3.9, 5, 9, 8.5, 8.5, -8.5, -8.5, -9, -5, -3.9, -3.9, -3.5, -3, -2.5, 0,  5.5, 5.5, 7.5, 7.5,  -8, -8, -6, -6,};
		double[] coordsY = 	new double[]{0, 0 , 0, -0.9, -0.9, -0.5, 0, -4.5, -4.5, -5.5, -5.5, -4.5, -4.5, 0, -0.5, -0.9, -0.9, 0, 0, 0,  -1, -5.5, -1, -5.5, -2, -6.5, -2, -6.5};   
		
		int[] texX =  new int[]{ 0, 1, 2, 3, 4, 5, 6, 5, 4, 3, 3, 4, 5, 6, 5, 4, 3, 2, 1, 0,   9, 9, 10, 10,   8, 8, 9, 9,  };
		// Index 9 and index 19, the last base profile point, are marked 1; codes 2 and 3 then
		// alternate over indices 20 to 23.
		int[] finSeg = new int[24]; finSeg[9]=1; finSeg[19]=1; finSeg[20]=2; finSeg[21]=3; finSeg[22]=2; finSeg[23]=3;
		float[] texY = new float[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,  1, 1, 1, 1, 1, 1, 1, 1,  1, 0, 1, 0,  1, 0, 1, 0};
		float[] fogColor = blue;

		return  buildST(coordsX, coordsY , texX, texY, finSeg, fogColor );
	}
	
	private static SectionType getL1Piste1A() {
		
		double[] coordsX =  new double[]{0, 2.5, 3, 3.5, 3.9, 3.9, 5, 9, 8.5, 8.5, -8.5, -8.5, -9, -5, -3.9, -3.9, -3.5, -3, -2.5, 0,   6, 6, 8, 8,   -6.5, -6.5, -4.5, -4.5};
		double[] coordsY = 	new double[]{0, 0 , 0, -0.9, -0.9, -0.5, 0, -4.5, -4.5, -5.5, -5.5, -4.5, -4.5, 0, -0.5, -0.9, -0.9, 0, 0, 0,   -1.5, -6, -1.5, -6, -0.5, -5, -0.5, -5,};   
		
		int[] texX =  new int[]{ 0, 1, 2, 3, 4, 5, 6, 5, 4, 3, 3, 4, 5, 6, 5, 4, 3, 2, 1, 0,   8, 8, 9, 9,  8, 8, 9, 9};
		int[] finSeg = new int[24]; finSeg[9]=1; finSeg[19]=1; finSeg[20]=2; finSeg[21]=3; finSeg[22]=2; finSeg[23]=3;
		float[] texY = new float[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,  1, 1, 1, 1, 1, 1, 1, 1,  1, 0, 1, 0,  1, 0, 1, 0};
		float[] fogColor = blue;

		return  buildST(coordsX, coordsY , texX, texY, finSeg, fogColor );
	}
	
	private static SectionType getL1Piste1A2() {
		
		double[] coordsX =  new double[]{0, 2.5, 3, 3.5, 3.9, 3.9, 5, 9, 8.5, 8.5, -8.5, -8.5, -9, -5, -3.9, -3.9, -3.5, -3, -2.5, 0,   5, 5, 7, 7,  -7, -7, -5, -5};
		double[] coordsY = 	new double[]{0, 0 , 0, -0.9, -0.9, -0.5, 0, -4.5, -4.5, -5.5, -5.5, -4.5, -4.5, 0, -0.5, -0.9, -0.9, 0, 0, 0, -1, -5.5, -1, -5.5, -1, -4.5, -1, -4.5};   
		
		int[] texX =  new int[]{ 0, 1, 2, 3, 4, 5, 6, 5, 4, 3, 3, 4, 5, 6, 5, 4, 3, 2, 1, 0,   8, 8, 9, 9,  9, 9, 10, 10};
		int[] finSeg = new int[24]; finSeg[9]=1; finSeg[19]=1; finSeg[20]=2; finSeg[21]=3; finSeg[22]=2; finSeg[23]=3;
		float[] texY = new float[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,  1, 1, 1, 1, 1, 1, 1, 1,  1, 0, 1, 0,  1, 0, 1, 0};
		float[] fogColor = blue;
		return  buildST(coordsX, coordsY , texX, texY, finSeg, fogColor );
	}
	
	private static SectionType getL1Piste1A3() {
		
		double[] coordsX =  new double[]{0, 2.5, 3, 3.5, 3.9, 3.9, 5, 9, 8.5, 8.5, -8.5, -8.5, -9, -5, -3.9, -3.9, -3.5, -3, -2.5, 0,   4, 4, 6, 6,  -9, -9, -7, -7};
		double[] coordsY = 	new double[]{0, 0 , 0, -0.9, -0.9, -0.5, 0, -4.5, -4.5, -5.5, -5.5, -4.5, -4.5, 0, -0.5, -0.9, -0.9, 0, 0, 0, -0.5, -3.5, -0.5, -3.5, -2, -7, -2, -7};   
		
		int[] texX =  new int[]{ 0, 1, 2, 3, 4, 5, 6, 5, 4, 3, 3, 4, 5, 6, 5, 4, 3, 2, 1, 0,   9, 9, 10, 10,  9, 9, 10, 10};
		int[] finSeg = new int[24]; finSeg[9]=1; finSeg[19]=1; finSeg[20]=2; finSeg[21]=3; finSeg[22]=2; finSeg[23]=3;
		float[] texY = new float[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,  1, 1, 1, 1, 1, 1, 1, 1,  1, 0, 1, 0,  1, 0, 1, 0};
		float[] fogColor = blue;
		return  buildST(coordsX, coordsY , texX, texY, finSeg, fogColor );
	}
	
	
	private static SectionType getL1Piste2() {
		
		// Shorter 16-point profile whose right side goes to -3 and -4 at x 3.9 and 4.4, while its
		// left side reaches (-8, -4.5), so unlike the other track pieces it is not mirrored.
		double[] coordsX =  new double[]{0, 2.5, 3, 3.5, 3.9, 3.9, 3.9, 4.4, -8, -5, -3.9, -3.9, -3.5, -3, -2.5, 0};
		double[] coordsY = 	new double[]{0, 0 , 0, -0.9, -0.9, -0.9, -3, -4, -4.5, 0, -0.5, -0.9, -0.9, 0, 0, 0};   
		
		int[] texX =  new int[]{ 0, 1, 2, 3, 4, 12, 13, 12, 5, 6, 5, 4, 3, 2, 1, 0};
		float[] texY = new float[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
		int[] finSeg = new int[16]; finSeg[4]=1; finSeg[7]=1; finSeg[15]=1;
		float[] fogColor = blue;
		return  buildST(coordsX, coordsY , texX, texY, finSeg, fogColor );
	}
	
	private static SectionType getL1Piste2M() {
		
		// The right side climbs to (3.9, -3) and crosses to (-2.9, -3) before reaching the left
		// edge. The last eight points are two groups of four, with rows 1, 0, 1, 0 and then 0, 1,
		// 0, 1, so the second group runs in reverse row order.
		double[] coordsX =  new double[]{0, 2.5, 3, 3, 3.5, 3.9, 3.9, 3.9, 0, -2.9, -3.9, -8, -5, -3.9, -3.9, -3.5, -3, -3, -2.5, 0,     -3.9, -3.4,  4.4, 4.4,  -4.9, -3.9, -3.9, -2.9};
		double[] coordsY = 	new double[]{0, 0 , 0, 0, -0.9, -0.9, -0.9, -3, -3, -3, 0, -4.5, 0, -0.5, -0.9, -0.9, 0, 0, 0, 0, -2.99, -4, -2.99, -4,    0 , -2.99, 0, -2.99};
		
		int[] texX =  new int[]{ 16, 15, 14, 2, 3, 4, 12, 13, 14, 13, 14, 5, 6, 5, 4, 3, 2, 14, 15, 16,     13, 13,  14, 14,    13, 13,  14, 14  };
		float[] texY = new float[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,  1, 0, 1, 0,  0, 1, 0, 1};
		int[] finSeg = new int[24]; finSeg[2]=1; finSeg[5]=1; finSeg[10]=1; finSeg[16]=1; finSeg[19]=1; finSeg[20]=2; finSeg[21]=3; finSeg[22]=2; finSeg[23]=3;
		float[] fogColor = blue;
		SectionType st = buildST(coordsX, coordsY , texX, texY, finSeg, fogColor );
		// Diffuse is set to the gray constant and specular to black after building, overriding the
		// values buildST set.
		st.diffuse = SectionType.graydiffuse;
		st.specular = SectionType.black;
		return st;
	}
	
	
}
