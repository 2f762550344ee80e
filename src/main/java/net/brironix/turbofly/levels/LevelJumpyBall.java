/*
 * Builds and caches section geometry for a level from a map line. getType lays down a fixed
 * 21-point profile. Then, for each of the first eight characters that is a digit, it appends a
 * 15-point column whose depth is that digit, and passes the joined arrays to buildST. Results are
 * cached by map line in a static map, which init must create before any getType call.
 */
package net.brironix.turbofly.levels;

import java.util.HashMap;

import net.brironix.turbofly.models.SectionType;
import net.brironix.turbofly.models.SectionTypesBuilder;

public class LevelJumpyBall extends SectionTypesBuilder { 

	private static final double halfOffset = 0.15d;
	private static final double heightOffset = 0.3d;
	/**
	 * There are eight columns centred on zero. Column i spans x from i-4 to i-3, so column 0
	 * starts at -4 and column 7 ends at 4.
	 */
	private static final int halfColumns = 4;
	private static final int columnCount = 2* halfColumns;
	
	private static HashMap<String, SectionType> types = null;
	public static void init() {
		types = new HashMap<String, SectionType>();
	}
	
	/**
	 * Returns the cached type when the same map line was seen before, so a texture passed on later
	 * calls is not applied. mapLine needs at least eight characters, since each of the first eight
	 * is read.
	 */
	static SectionType getType(final String mapLine, final int texture) { 
		SectionType result;
		
		if (!types.containsKey(mapLine)) {
			double[] coordsXbase = { -17, -16, -16, -14, -12, -10, -8, -6, -4, -2,   0, 2,   6, 8, 10, 12, 14, 16, 17,  17, 12};
			double[] coordsYbase = { -6,  -0.2, 0.3, 0.3,  0.3, 0.3,0.3,0.3,0.3,0.3,0.3,0.3,0.3,0.3,  0.3,0.3,0.3,0.3,0.3, -0.2, -9};
			int[] texXbase =       { 7,    6,   5,   3,    5,   3, 5, 3, 5, 3,  5,  3,  5, 3, 5,   3,  5,  3,  5,     6,  7};
										float[] texYbase =       { 1,    1,   1,   1,    1,   1, 1, 1, 1, 1,  1,   1,  1, 1, 1,   1,  1,  1,  1,     1,  1};
			int[] finSegbase =     { 0, 0, 0, 0, 0, 0, 0 
												   ,0, 0, 0, 0, 0, 0, 0, 0, 0 
									,0, 0, 0, 0, 1};
			
			final int nbPointsBase = coordsXbase.length;
			final int nbTexBase = texXbase.length;
			int nbPoints = 0, nbFaces = 0, nbTex = 0;
		
			final char[] chars = mapLine.toCharArray();
			int i;
			// The first pass only counts digit columns so the arrays can be sized exactly. Each
			// column adds 15 points, 15 texture entries and 11 face entries. Example: "  3     "
			// gives one column, so coordsX holds 21+15=36 values and finSeg holds 21+11=32.
			for (i=0; i < columnCount; i++) {
				if (chars[i] != ' ' && chars[i] >= '0' && chars[i] <= '9') {
					nbPoints += 15;
					nbFaces += 11;
					nbTex += 15;
				}
			}

			double[] coordsX = new double[nbPointsBase + nbPoints]; 
			double[] coordsY = new double[nbPointsBase + nbPoints];
			int[] texX = new int[nbTexBase + nbTex];
			int[] finSeg = new int[nbTexBase + nbFaces];
			float[] texY = new float[nbTexBase + nbTex];
		
			addAll(coordsX, 0, coordsXbase); 
			addAll(coordsY, 0, coordsYbase);
			addAll(texX, 0, texXbase);
			addAll(texY, 0, texYbase);
			addAll(finSeg, 0, finSegbase);
			
			int p = nbPointsBase;
			int t = nbTexBase;
			// Faces start after the 21 base entries, because finSegbase also has 21 values.
			int f = nbTexBase;
			for (i=0; i < columnCount; i++) {
				if (chars[i] != ' ' && chars[i] >= '0' && chars[i] <= '9') {
					// The digit value is the column depth. For '3' the points at -h reach down to
					// y = -3, while halfOffset and heightOffset keep the top points above zero.
					float h = (chars[i] - '0');
					double[] coordsXcase = { i-halfColumns,i-halfColumns,i-halfColumns, i-halfColumns+0.5,i-halfColumns+1,i-halfColumns+1,i-halfColumns+1,i-halfColumns,i-halfColumns,i-halfColumns+1,i-halfColumns+1,i-halfColumns,i-halfColumns,i-halfColumns+1,i-halfColumns+1};
					double[] coordsYcase = { heightOffset,halfOffset,-h,  -h,  -h,halfOffset,heightOffset,halfOffset,-h,halfOffset,-h,heightOffset,halfOffset,heightOffset,halfOffset};
					int[] texXcase =       {   3,2,1,0,1,2,3,7,7,8,8,8,8,9,9 };
					float[] texYcase =       {   1,1,1,1,1,1,1,1,0,1,0,1,0,1,0 };
					int[] finSegcase =     { 0,0,0, 0, 0, 0,1,2,3,2,3 };
					
					addAll(coordsX, p, coordsXcase); 
					addAll(coordsY, p, coordsYcase);
					addAll(texX, t, texXcase);
					addAll(texY, t, texYcase);
					addAll(finSeg, f, finSegcase);
					p += coordsXcase.length;
					t += texXcase.length;
					f += finSegcase.length;
				}
			}

			// Every type gets the same fixed RGBA colour, with each channel given as a value over
			// 255.
			result = buildST(coordsX, coordsY, texX, texY, finSeg, new float[] { 215f/255f, 232f/255f, 239f/255f, 1f }); 
			result.setTexture(texture);
			types.put(mapLine,  result);
			return result;
		 
		} else {
			result = types.get(mapLine);
			return result;
		}

 
	}

	public static void addAll(double[] dest, int pos, double[] src) {
		for (int i = 0; i < src.length; i++) {
			dest[pos+i] = src[i];
		}
	}

	public static void addAll(int[] dest, int pos, int[] src) {
		for (int i = 0; i < src.length; i++) {
			dest[pos+i] = src[i];
		}
	}

	public static void addAll(float[] dest, int pos, float[] src) {
		for (int i = 0; i < src.length; i++) {
			dest[pos+i] = src[i];
		}
	}

}
