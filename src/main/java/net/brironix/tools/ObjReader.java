/*
 * Parses Wavefront OBJ text from the stream given to the constructor. readFile reads it line by
 * line and dispatches on the leading tag. It appends vertices, normals and texture coordinates as
 * Point3 values to flat public lists, and adds each face corner's vertex index to a fourth list.
 * Other tags are ignored. The stream is closed after the last line, so readFile works once per
 * instance.
 */
package net.brironix.tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ObjReader {

	public ArrayList vertices;
	public ArrayList normals;
	public ArrayList textures;
	ArrayList mtlinfo;
	public ArrayList polygons;
	boolean wireFrame = false;
	boolean mtlincluded = false;
	int mtlnum = -1;
	InputStream is;

	public ObjReader(InputStream is, boolean mtl) {
		this.is = is;
		vertices = new ArrayList();
		normals = new ArrayList();
		textures = new ArrayList();
		mtlinfo = new ArrayList();
		polygons = new ArrayList();
		mtlincluded = mtl;
	}

	String[] splitTokens(String line, String splitter) {
		String tokens[] = line.split(splitter);

		return tokens;
	}

	public void readFile() {
		try {

			InputStreamReader in = new InputStreamReader(is);

			BufferedReader input = new BufferedReader(in);
			String line;
			while ((line = input.readLine()) != null) {
				// Each pair of spaces becomes one (four become two), so split(" ") below finds
				// single separators in files padded with double spaces.
				line = line.replaceAll("  ", " ");
				int ind = line.indexOf("vn ");
				// Tags match only at the start of a line, and the trailing space keeps "vn" and
				// "vt" lines from matching "v ".
				if (ind == 0) {
					readNormal(line);
				} else if (line.indexOf("v ") == 0) {
					readVertex(line);
				} else if (line.indexOf("f ") == 0) {
					readPolygon(line);
				} else if (line.indexOf("vt ") == 0) {
					readTexture(line);
				}
			}
			input.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}


	}

	void readVertex(String line) {
		String pieces[] = line.split(" ");
		// Needs three numbers after the tag; fewer fields throw ArrayIndexOutOfBoundsException.
		Point3 vert = new Point3(Double.parseDouble(pieces[1]),
				Double.parseDouble(pieces[2]), Double.parseDouble(pieces[3]));
		vertices.add(vert);
	}

	void readNormal(String line) {
		String pieces[] = line.split(" ");
		Point3 norms = new Point3(Double.parseDouble(pieces[1]),
				Double.parseDouble(pieces[2]), Double.parseDouble(pieces[3]));
		normals.add(norms);
	}

	void readTexture(String line) {
		String pieces[] = line.split(" ");
		// u and v are kept with z set to 0; an optional third texture coordinate is ignored.
		Point3 tex = new Point3(Double.parseDouble(pieces[1]),
				Double.parseDouble(pieces[2]), 0);
		textures.add(tex);
	}

	void readPolygon(String line) {
		// split the face on spaces, then each corner on slashes
		String pieces[] = line.split(" ");
		// keep only the vertex index of each corner
		for (int i = 1; i < pieces.length; i++) {
			// Example: "f 3/1/2 4//5 6" adds 3, 4 and 6. Indices stay 1-based as written, and no
			// corner count is stored, so the flat list splits back into faces only if all faces
			// have the same corner count.
			String smallerPieces[] = splitTokens(pieces[i], "/");
			polygons.add((int) Integer.parseInt(smallerPieces[0]));
		}
	}

	void readMTLInfo(String line) {
		String pieces[] = line.split(" ");
		int mtlsize = mtlinfo.size();
		boolean mtlfound = false;
		for (int i = 0; i < mtlsize && !mtlfound; i++) {
		}
	}
}
