/*
 * Builds the geometry of level sections from map lines and caches each result by the full line.
 * Each of the line's first eight characters that is a digit adds a 15-point block of geometry to a
 * fixed 21-point base profile, with the digit setting how deep the block goes. init must run
 * before getType. getType counts the digit cells, sizes flat coordinate, texture and segment
 * arrays, fills them with the base data and then each cell's data through addAll, and passes them
 * to buildST.
 */
package net.sollavio.turbofly.levels;

import java.util.HashMap;

import net.sollavio.turbofly.models.SectionType;
import net.sollavio.turbofly.models.SectionTypesBuilder;

public class LevelJumpyBall extends SectionTypesBuilder {
	private static final double HALF_HEIGHT_OFFSET = 0.15;
	private static final double HEIGHT_OFFSET = HALF_HEIGHT_OFFSET * 2;
	private static final int CELL_HALF_WIDTH = 4;
	/**
	 * Cell i spans x from i-4 to i-3, so the eight cells together cover -4 to 4.
	 */
	private static final int CELL_COUNT = CELL_HALF_WIDTH * 2;

	/**
	 * Shared by all calls and keyed by the whole map line; it stays null until init runs. The
	 * texture is not part of the key, so a later call with the same line returns the section built
	 * with the first texture.
	 */
	private static HashMap<String, SectionType> types = null;

	public static void init() {
		// Replacing the map drops every cached section.
		types = new HashMap<String, SectionType>();
	}

	/**
	 *
	 * @param mapLine the line of the map; its first 8 characters describe the cells
	 * @param texture the texture of the section
	 * @return a SectionType with a 8 cells wide pass, cached by map line
	 */
	static SectionType getType(String mapLine, int texture) {
		SectionType st = null;
		if (!types.containsKey(mapLine)) {

			// Base profile of the section, completed below by the geometry of each digit cell
			double coordsXbase[] = { -17, -16, -16, -14, -12, -10, -8, -6, -4, -2,  0,  2,  6,  8, 10, 12, 14, 16, 17, 17, 12 };
			double coordsYbase[] = {  -6, -0.2,  0.3,  0.3,  0.3,  0.3,  0.3,  0.3,  0.3,  0.3,  0.3,  0.3,  0.3,  0.3,  0.3,  0.3,  0.3,  0.3,  0.3,  -0.2,  -9 };

			int texXbase[] = { 7,6, 5,3, 5,3, 5,3, 5,3, 5,3, 5,3, 5,3, 5,3, 5, 6, 7 };
			float texYbase[] = { 1, 1, 1, 1, 1,  1, 1, 1, 1, 1,  1, 1, 1, 1, 1,  1, 1, 1, 1, 1,  1 };
			int finSegbase[] = { 0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 1 };

			int nbPointsBase = coordsXbase.length;
			int nbTexBase = texXbase.length;
			int nbPoints = 0;
			int nbFaces = 0;
			int nbTex = 0;

			// mapLine needs at least CELL_COUNT characters, or indexing throws
			// ArrayIndexOutOfBoundsException; later characters are ignored here but still change
			// the cache key.
			char[] chars = mapLine.toCharArray();

			// Count the extra points, faces and texture coords needed by the digit cells
			for (int i = 0; i < CELL_COUNT; i++) {
				if (chars[i] == ' ' || chars[i] < '0' || chars[i] > '9') {
					continue;
				}
				// These counts must match the per-cell array lengths below: one digit gives 36
				// points and 32 segment flags.
				nbPoints += 15;
				nbFaces += 11;
				nbTex += 15;
			}

			// Init arrays
			double coordsX[] = new double[nbPointsBase+nbPoints];
			double coordsY[] = new double[nbPointsBase+nbPoints];
			int texX[] = new int[nbTexBase+nbTex];
			int finSeg[] = new int[nbTexBase+nbFaces];
			float texY[] = new float[nbTexBase+nbTex];

			// Fill default values of the object
			addAll(coordsX,0,coordsXbase);
			addAll(coordsY,0,coordsYbase);
			addAll(texX,0,texXbase);
			addAll(texY,0,texYbase);
			addAll(finSeg,0,finSegbase);

			int pos = nbPointsBase;
			int postex = nbTexBase;
			// Separate write positions are needed because each cell adds 15 points and texture
			// coords but only 11 segment flags.
			int posfin = nbTexBase;
			// Add the geometry of each digit cell, the digit giving its depth
			for (int i = 0; i < CELL_COUNT; i++) {
				// This must be the same test as in the counting loop, or the arrays are sized
				// wrong.
				if (chars[i] == ' ' || chars[i] < '0' || chars[i] > '9') {
					continue;
				}
				// Example: a '3' at index 2 puts its points at x -2, -1.5 and -1, with the bottom
				// at y -3.
				float h = (chars[i] - '0');

				double coordsXcase[] =           { i-CELL_HALF_WIDTH, i-CELL_HALF_WIDTH, i-CELL_HALF_WIDTH, i-CELL_HALF_WIDTH+0.5, i-CELL_HALF_WIDTH+1, i-CELL_HALF_WIDTH+1, i-CELL_HALF_WIDTH+1, i-CELL_HALF_WIDTH, i-CELL_HALF_WIDTH, i-CELL_HALF_WIDTH+1, i-CELL_HALF_WIDTH+1, i-CELL_HALF_WIDTH, i-CELL_HALF_WIDTH, i-CELL_HALF_WIDTH+1, i-CELL_HALF_WIDTH+1 };
				double coordsYcase[] =           {HEIGHT_OFFSET, HALF_HEIGHT_OFFSET, -h, -h, -h, HALF_HEIGHT_OFFSET, HEIGHT_OFFSET, HALF_HEIGHT_OFFSET, -h, HALF_HEIGHT_OFFSET, -h, HEIGHT_OFFSET, HALF_HEIGHT_OFFSET, HEIGHT_OFFSET, HALF_HEIGHT_OFFSET };
				int texXcase[] = { 3,2,1,0,1,2,3, 7, 7, 8, 8, 8, 8, 9, 9 };
				float texYcase[] = { 1, 1, 1, 1, 1, 1, 1, 1, 0, 1, 0, 1, 0, 1, 0 };
				int finSegcase[] = { 0,0,0,0,0,0,1,2,3,2,3 };
				addAll(coordsX,pos,coordsXcase);
				addAll(coordsY,pos,coordsYcase);
				addAll(texX,postex,texXcase);
				addAll(texY,postex,texYcase);
				addAll(finSeg,posfin,finSegcase);
				pos += coordsXcase.length;
				postex += texXcase.length;
				posfin += finSegcase.length;
			}

			// RGBA 215, 232, 239, 255 scaled to 0..1; the 1.0f factor makes the division float,
			// since 215/255 in int arithmetic gives 0.
			st = buildST(coordsX, coordsY, texX, texY, finSeg, new float[]{1.0f * 215/255,1.0f * 232/255,1.0f * 239/255,1.0f * 255/255});
			st.setTexture(texture);
			types.put(mapLine, st);
		} else {
			st = types.get(mapLine);
		}
		return st;
	}

	/**
	 * Copies toAdd into array starting at pos; the caller must leave room, or it throws
	 * ArrayIndexOutOfBoundsException. There is one overload per primitive type because generics
	 * cannot take primitive arrays.
	 */
	public static void addAll(double array[],int pos,double toAdd[]) {
		for (int i=0;i<toAdd.length;i++)
			array[pos+i] = toAdd[i];
	}

	public static void addAll(int array[],int pos,int toAdd[]) {
		for (int i=0;i<toAdd.length;i++)
			array[pos+i] = toAdd[i];
	}

	public static void addAll(float array[],int pos,float toAdd[]) {
		for (int i=0;i<toAdd.length;i++)
			array[pos+i] = toAdd[i];
	}
}
