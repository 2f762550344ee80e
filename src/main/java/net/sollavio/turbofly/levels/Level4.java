/*
 * Builds and holds, in public static fields, the cross-section shapes for one level: four track
 * variants in five forms each, plus three tunnel profiles. Every field starts null until init
 * runs. init first picks the fog colour from the level number, then calls the builders. Each
 * builder reads the shared blue array at call time and hands point coordinates, per-point flags,
 * texture columns and that colour to the inherited buildST. All track builders start from the same
 * 20-point floor outline, which is symmetric about x = 0 except where wall offsets differ; they
 * vary in the side walls and texture columns they add.
 */
package net.sollavio.turbofly.levels;

import net.sollavio.turbofly.models.SectionType;
import net.sollavio.turbofly.models.SectionTypesBuilder;

public class Level4  extends SectionTypesBuilder {
	public static SectionType piste1 = null;
	public static SectionType piste1Face = null;
	public static SectionType piste1Vide = null;
	public static SectionType piste1B = null;
	public static SectionType piste1BVide = null;

	public static SectionType piste2 = null;
	public static SectionType piste2Face = null;
	public static SectionType piste2Vide = null;
	public static SectionType piste2B = null;
	public static SectionType piste2BVide = null;

	public static SectionType piste3 = null;
	public static SectionType piste3Face = null;
	public static SectionType piste3Vide = null;
	public static SectionType piste3B = null;
	public static SectionType piste3BVide = null;

	public static SectionType piste4 = null;
	public static SectionType piste4Face = null;
	public static SectionType piste4Vide = null;
	public static SectionType piste4B = null;
	public static SectionType piste4BVide = null;

	public static SectionType tunnelMiddle=null;
	public static SectionType tunnelMiddleB=null;
	
	public static SectionType tunnelMiddle2=null;
	public static SectionType tunnelMiddle2B=null;

	public static SectionType tunnelDebut=null;
	
	/**
	 * Initial fog colour, replaced by init: it points blue at blue1 for level 3 and at blue2
	 * otherwise. The assignment shares the array reference rather than copying it.
	 */
	public static float[] blue=new float[]{0.8235294f, 0.8235294f, 0.8235294f, 0.0f};
	public static float[] blue1=new float[]{0.12156863f, 0.16862746f, 0.16078432f, 1.0f};
	public static float[] blue2=new float[]{0.78431374f, 0.78431374f, 0.78431374f, 0.0f};
	
	
	/**
	 * blue must be set before any builder runs, because each builder copies the reference into its
	 * fogColor when called. Per track, xd and xg are the positive-side and negated negative-side
	 * wall x offsets, and yd and yg are the wall heights, negated into coordsY. td and tg are wall
	 * texture columns, with the next column passed as a literal. tdf and tgf feed the Face panels.
	 */
	public static void init(int level) {
		if (level==3) blue=blue1;
		else blue=blue2;
		int xd = 5;
		int xg = 10;
		int yd = 22;
		int yg = 19;
		
		/* PISTE 1 */
		int td = 14;
		int tdf = 15;
		int tg = 8;
		int tgf = 9;
		// Track 1 puts one wall at x 5 from y 1.2 to -22 with texture columns 14 then 15, and the
		// other at x -10 down to -19 with columns 8 then 9.
		piste1 = getPiste1(xd, xg, yd, yg, 2, 3, td, 15, tg, 9);
		piste1Face = getPiste1Face(xd, xg, yd, yg, td, 15, tg, 9, tdf, 16, tgf, 10);
		piste1Vide = getPiste1Vide(2, 3);
		// The B and BVide forms differ from the plain ones only in passing texture columns 5 and 6
		// instead of 2 and 3.
		piste1B = getPiste1(xd, xg, yd, yg, 5, 6, td, 15, tg, 9);
		piste1BVide = getPiste1Vide( 5, 6);

		
		/* PISTE 2 */
		xd = 8;
		xg = 8;
		yd = 19;
		yg = 22;
		td = 8;
		tdf = 9;
		tg = 8;
		tgf = 9;
		piste2 = getPiste1(xd, xg, yd, yg, 2, 3, td, 9, tg, 9);
		piste2Face = getPiste1Face(xd, xg, yd, yg, td, 9, tg, 9, tdf, 10, tgf, 10);
		piste2Vide = getPiste1Vide(2, 3);
		piste2B = getPiste1(xd, xg, yd, yg, 5, 6, td, 9, tg, 9);
		piste2BVide = getPiste1Vide( 5, 6);

		/* PISTE 3 */
		xd = 10;
		xg = 5;
		yd = 20;
		yg = 20;
		td = 8;
		tdf = 9;
		tg = 14;
		tgf = 15;
		piste3 = getPiste1(xd, xg, yd, yg, 2, 3, td, 9, tg, 15);
		piste3Face = getPiste1Face(xd, xg, yd, yg, td, 9, tg, 15, tdf, 10, tgf, 16);
		piste3Vide = getPiste1Vide(2, 3);
		piste3B = getPiste1(xd, xg, yd, yg, 5, 6, td, 9, tg, 15);
		piste3BVide = getPiste1Vide(5, 6);

		/* PISTE 4 */
		xd = 9;
		xg = 6;
		yd = 26;
		yg = 19;
		td = 14;
		tdf = 15;
		tg = 14;
		tgf = 15;
		piste4 = getPiste1(xd, xg, yd, yg, 2, 3, td, 15, tg, 15);
		piste4Face = getPiste1Face(xd, xg, yd, yg, td, 15, tg, 15, tdf, 16, tgf, 16);
		piste4Vide = getPiste1Vide(2, 3);
		piste4B = getPiste1(xd, xg, yd, yg, 5, 6, td, 15, tg, 15);
		piste4BVide = getPiste1Vide(5, 6);

		
		// getTunnelDebut has no B form, so only tunnelDebut uses columns 2 and 3 for the entry.
		tunnelMiddle = getTunnel(2, 3);
		tunnelMiddleB = getTunnel(5, 6);

		tunnelDebut = getTunnelDebut(2, 3);
		
		tunnelMiddle2 = getTunnel2(2, 3);
		tunnelMiddle2B = getTunnel2(5, 6);
		
	}


	/**
	 * Returns 24 points: the floor outline (0 to 19), then a quad of four points for the two
	 * walls. These are (dxf, 1.2), (dxf, -dyf), (-dxbf, -dybf) and (-dxbf, 1.2).
	 */
	private static SectionType getPiste1(int dxf, int dxbf, int dyf, int dybf, int txr1, int txr2, int txa1, int txa2, int txb1, int txb2) {
		double[] coordsX={
				0, 2, 3, 3, 3.5, 3.5, 3.8, 3.8, 0, dxf, -dxbf, 0, -3.8, -3.8, -3.5, -3.5, -3.0, -3.0, -2, 0,
				dxf, dxf,-dxbf,-dxbf,
		};
		double[] coordsY = {
				0.0, 0.0, -0.1,-0.1, -0.8, -0.8, -0.6, 1.2, 1.2, 1.2, 1.2, 1.2, 1.2,-0.6,-0.8,-0.8,-0.1,-0.1, 0.0, 0.0,
				1.2,-dyf,-dybf, 1.2,
		};
		// Flags points 8 to 11, the y 1.2 row built from 0, dxf and -dxbf, and the four wall
		// points; all other entries stay 0.
		int[] typeY = new int[24];
		typeY[8]=1;
		typeY[9]=1;
		typeY[10]=1;
		typeY[11]=1;
		typeY[20]=1;
		typeY[21]=1;
		typeY[22]=1;
		typeY[23]=1;
		// Floor columns mirror around the middle, so txr1 and txr2 land on points 3 and 4, (3,
		// -0.1) and (3.5, -0.8), and again on points 16 and 15 at the negative x.
		int[] texX={
				0,1,2,txr1,txr2,3,4,5,8,9,9,8,5,4,3,txr2,txr1,2,1,0, //sol
				txa1,txa2,txb2,txb1,
		};
		// Marks with 1 the indices 2, 4, 7, 9, 11, 14, 16, 19, 21 and 23, splitting the point list
		// into runs. The last two runs are the wall pairs 20–21 and 22–23.
		int[] finSeg = new int[24];
		finSeg[2]=1;
		finSeg[4]=1;
		finSeg[7]=1;
		finSeg[9]=1;
		finSeg[11]=1;
		finSeg[14]=1;
		finSeg[16]=1;
		finSeg[19]=1;
		finSeg[21]=1;
		finSeg[23]=1;
		float[] texY = {1,1, 1, 1, 1,1,1, 1, 1, 1,1,1, 1, 1, 1,1, 1, 1,1,1, 1, 1,1,1};
		
		float[] fogColor=blue;
		return buildST(coordsX, coordsY, typeY, texX, texY, finSeg, fogColor);
	}
	
	
	
	/**
	 * Same floor outline as getPiste1, but points 9 and 10 sit at fixed ±12 instead of the wall
	 * offsets, and no wall points follow, giving 20 entries in every array.
	 */
	private static SectionType getPiste1Vide( int txr1, int txr2) {
		double[] coordsX={
				0, 2, 3, 3, 3.5, 3.5, 3.8, 3.8, 0, 12, -12,0, -3.8, -3.8, -3.5, -3.5, -3.0, -3.0, -2, 0, 
		};
		double[] coordsY = {
				0.0, 0.0, -0.1,-0.1, -0.8, -0.8, -0.6, 1.2, 1.2, 1.2,1.2, 1.2, 1.2,-0.6,-0.8,-0.8,-0.1,-0.1, 0.0, 0.0,
		};
		int[] typeY = new int[20];
		typeY[8]=1;
		typeY[9]=1;
		typeY[10]=1;
		typeY[11]=1;
		int[] texX={
				0,1,2,txr1,txr2,3,4,5,8,9,9,8,5,4,3,txr2,txr1,2,1,0, //sol
		};
		int[] finSeg = new int[20];
		finSeg[2]=1;
		finSeg[4]=1;
		finSeg[7]=1;
		finSeg[9]=1;
		finSeg[11]=1;
		finSeg[14]=1;
		finSeg[16]=1;
		finSeg[19]=1;
		float[] texY = {1,1, 1, 1, 1,1,1, 1, 1, 1,1,1, 1, 1, 1,1, 1, 1,1,1,};
		
		float[] fogColor=blue;
		return buildST(coordsX, coordsY, typeY, texX, texY, finSeg, fogColor);
	}


	/**
	 * Adds eight points after the floor: two wall quads from the same four wall points plus outer
	 * edges at x ±18. Each outer edge spans y 1.2 to the height of its side.
	 */
	private static SectionType getPiste1Face(int dxf, int dxbf, int dyf, int dybf, int txa1, int txa2, int txb1, int txb2, 
			 int txf1, int txf2, int txfb1, int txfb2) {
		double[] coordsX={
				0, 2, 3, 3, 3.5, 3.5, 3.8, 3.8, 0, dxf, -dxbf, 0, -3.8, -3.8, -3.5, -3.5, -3.0, -3.0, -2, 0,
				dxf, dxf,-dxbf,-dxbf, dxf, dxf, 18,18, -18, -18, -dxbf,-dxbf,
		};
		double[] coordsY = {
				0.0, 0.0, -0.1,-0.1, -0.8, -0.8, -0.6, 1.2, 1.2, 1.2, 1.2, 1.2, 1.2,-0.6,-0.8,-0.8,-0.1,-0.1, 0.0, 0.0,
				1.2,-dyf,-dybf, 1.2,
				1.2,-dyf, 1.2, -dyf, 1.2, -dybf, 1.2, -dybf,
		};
		int[] typeY = new int[32];
		typeY[8]=1;
		typeY[9]=1;
		typeY[10]=1;
		typeY[11]=1;
		typeY[20]=1;
		typeY[21]=1;
		typeY[22]=1;
		typeY[23]=1;
		typeY[24]=1;
		typeY[25]=1;
		typeY[26]=1;
		typeY[27]=1;
		typeY[28]=1;
		typeY[29]=1;
		typeY[30]=1;
		typeY[31]=1;
		// Here the floor's txr slots are fixed at 2 and 3, so Face sections ignore the B column
		// choice. Each pair of panel points shares one column, for example 15,15,16,16 for track
		// 1.
		int[] texX={
				0,1, 2,2, 3,3,4,5,8,9,9,8,5,4,3,3, 2,2,1,0, //sol
				txa1,txa2,txb2,txb1,
				txf1,txf1,  txf2,txf2,   txfb1, txfb1,txfb2,txfb2,
		};
		int[] finSeg = new int[28];
		finSeg[2]=1;
		finSeg[4]=1;
		finSeg[7]=1;
		finSeg[9]=1;
		finSeg[11]=1;
		finSeg[14]=1;
		finSeg[16]=1;
		finSeg[19]=1;
		finSeg[21]=1;
		finSeg[23]=1;
		// Points 24 to 27 are flagged 2 and 3 alternately instead of 1.
		finSeg[24]=2;
		finSeg[25]=3;
		finSeg[26]=2;
		finSeg[27]=3;
		// For points 24 onward, texY alternates 0 at y 1.2 and 1 at the wall height. For example,
		// point 26 (18, 1.2) gets 0 and point 27 (18, -dyf) gets 1.
		float[] texY = {1,1, 1,1, 1,1,1, 1, 1, 1,1,1, 1, 1, 1,1, 1, 1,1,1,
			1,1,1,1,
			0, 1,0,1,0, 1,0,1};
		
		float[] fogColor=blue;
		return buildST(coordsX, coordsY, typeY, texX, texY, finSeg, fogColor);
	}
	
	
    /**
     * 22-point arched tunnel profile whose roof peaks at y -3.3 over x 0. Its texX entries
     * alternate 6 and 7 around the arch, and indices 0 and 21 keep the default 0.
     */
    public static SectionType getTunnel(int txr1, int txr2) {
       
        double[] coordsX = {0, 2, 3, 3,3.5,3.5,3.5, 2.5, 1.5,1.5,0,  0, -1.5,-1.5, -2.5, -3.5,-3.5,-3.5,-3,-3, -2, 0,
        };
        double[] coordsY = {0, 0,-.1,-.1,-.8,-.8,-2.2,-2.8,-3.1,-3.1,-3.3,-3.3,-3.1,-3.1,-2.8,-2.2,-.8,-.8,-.1,-.1, 0,  0,
        };
        // typeY is left all zero for every tunnel point.
        int[] typeY = new int[22];
        int[] texX = new int[22];
        texX[1] = 1;
        texX[2] = 2;
        texX[3] = txr1;
        texX[4] = txr2;
        texX[5] = 7;
        texX[6] = 6;
        texX[7] = 7;
        texX[8] = 6;
        texX[9] = 7;
        texX[10] = 6;
        texX[11] = 6;
        texX[12] = 7;
        texX[13] = 6;
        texX[14] = 7;
        texX[15] = 6;
        texX[16] = 7;
        texX[17] = txr2;
        texX[18] = txr1;
        texX[19] = 2;
        texX[20] = 1;
        int[] finSeg = new int[22];
        finSeg[2] = 1;
        finSeg[4] = 1;
        finSeg[8] = 1;
        finSeg[10] = 1;
        finSeg[12] = 1;
        finSeg[16] = 1;
        finSeg[18] = 1;
		finSeg[21]=1;
        float[] texY = {1, 1, 1, 1,1,1,1, 1,1,1,1, 1,1,1,1, 1,1,1,1, 1,1,1};
        float[] fogColor = blue;
        return buildST(coordsX, coordsY, typeY, texX, texY, finSeg, fogColor);
    }
    
    
    /**
     * Tunnel with a flat roof at y -2.4 between x ±1, stepped down from -2.8 at the sides. Its
     * roof points use texture columns 13 and 14.
     */
    public static SectionType getTunnel2(int txr1, int txr2) {
        
        double[] coordsX = {0, 2, 3, 3,3.5,3.5,3.5, 1, 1,1,0,  0, -1,-1,-1, -3.5,-3.5,-3.5,-3,-3, -2, 0,
        };
        double[] coordsY = {0, 0,-.1,-.1,-.8,-.8,-2.8,-2.8,-2.4,-2.4,-2.4,-2.4,-2.4,-2.4,-2.8,-2.8,-.8,-.8,-.1,-.1, 0,  0,
        };
        int[] typeY = new int[22];
        int[] texX = new int[22];
        texX[1] = 1;
        texX[2] = 2;
        texX[3] = txr1;
        texX[4] = txr2;
        texX[5] = 6;
        texX[6] = 5;
        texX[7] = 4;
        texX[8] = 3;
        texX[9] = 13;
        texX[10] = 14;
        texX[11] = 14;
        texX[12] = 13;
        texX[13] = 3;
        texX[14] = 4;
        texX[15] = 5;
        texX[16] = 6;
        texX[17] = txr2;
        texX[18] = txr1;
        texX[19] = 2;
        texX[20] = 1;
        int[] finSeg = new int[22];
        finSeg[2] = 1;
        finSeg[4] = 1;
        finSeg[8] = 1;
        finSeg[10] = 1;
        finSeg[12] = 1;
        finSeg[16] = 1;
        finSeg[18] = 1;
		finSeg[21]=1;
        float[] texY = {1, 1, 1, 1,1,1,1, 1,1,1,1, 1,1,1,1, 1,1,1,1, 1,1,1};
        // Unlike every other builder, this one reads blue1 directly, so its fog colour does not
        // depend on the level passed to init.
        float[] fogColor = blue1;
        return buildST(coordsX, coordsY, typeY, texX, texY, finSeg, fogColor);
    }
    
    
    
	
	
    /**
     * 22-point tunnel mouth with a flat roof at y -2.2. It adds twelve points forming vertical
     * edges from y 0 to -5.2 at x -12.5, -3.5, 3.5 and 12.5, plus edges from -2.2 to -5.2 at x
     * ±3.5.
     */
    public static SectionType getTunnelDebut(int txr1, int txr2) {
         double[] coordsX = {0, 2, 3, 3,3.5,3.5,3.5,3.5, 2.5, 2.5,0,  0, -2.5,-2.5, -3.5, -3.5,-3.5,-3.5,-3,-3, -2, 0, -12.5,-12.5,-3.5,-3.5, 3.5, 3.5, 12.5,12.5,-3.5,-3.5, 3.5, 3.5
        };
        double[] coordsY = {0, 0,-.1,-.1,-.8,-.8,-1.6,-2.2,-2.2,-2.2,-2.2,-2.2,-2.2,-2.2,-2.2,-1.6,-.8,-.8,-.1,-.1, 0,  0,   -0.0,-5.2, -0.0,-5.2,   -0.0,-5.2,-0.0,-5.2, -2.2,-5.2, -2.2,-5.2
        };
        int[] typeY = new int[34];
        // Flags only the y 0 point of each of the first four vertical edges.
        typeY[22] = 1;
        typeY[24] = 1;
        typeY[26] = 1;
        typeY[28] = 1;
        int[] texX = new int[34];
        texX[1] = 1;
        texX[2] = 2;
        texX[3] = txr1;
        texX[4] = txr2;
        texX[5] = 5;
        texX[6] = 6;
        texX[7] = 7;
        texX[8] = 6;
        texX[9] = 7;
        texX[10] = 6;
        texX[11] = 6;
        texX[12] = 7;
        texX[13] = 6;
        texX[14] = 7;
        texX[15] = 6;
        texX[16] = 5;
        texX[17] = txr2;
        texX[18] = txr1;
        texX[19] = 2;
        texX[20] = 1;
        texX[22] = 9;
        texX[23] = 9;
        texX[24] = 10;
        texX[25] = 10;
        texX[26] = 9;
        texX[27] = 9;
        texX[28] = 10;
        texX[29] = 10;
        texX[30] = 10;
        texX[31] = 10;
        texX[32] = 12;
        texX[33] = 12;
        // Beyond index 21, indices 22 to 27 are flagged 2 and 3 alternately, as in getPiste1Face.
        int[] finSeg = new int[28];
        finSeg[2] = 1;
        finSeg[4] = 1;
        finSeg[8] = 1;
        finSeg[10] = 1;
        finSeg[12] = 1;
        finSeg[16] = 1;
        finSeg[18] = 1;
        finSeg[21] = 1;
        
        
		finSeg[22]=2;
		finSeg[23]=3;
		finSeg[24]=2;
		finSeg[25]=3;
		finSeg[26]=2;
		finSeg[27]=3;
		
        // texY alternates 0 and 1 along the added edges, but the last two pairs are reversed:
        // point 30 (-3.5, -2.2) gets 1 and point 31 at -5.2 gets 0.
        float[] texY = {1, 1, 1, 1,1,1,1,1,1, 1,1,1, 1, 1, 1,1, 1, 1,1,1, 1, 1, 0, 1,0, 1, 0,1, 0,1, 1, 0, 1,0};
        float[] fogColor = blue;
        return buildST(coordsX, coordsY, typeY, texX, texY, finSeg, fogColor);
    }
	
}
