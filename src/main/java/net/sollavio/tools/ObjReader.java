package net.sollavio.tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Reads only v, vn, vt and f lines of an OBJ stream. All other lines are ignored.
 */
public class ObjReader {
	InputStream is;
	public ArrayList vertices;
	public ArrayList normals;
	public ArrayList textures;
	ArrayList mtlinfo;
	public ArrayList polygons;
	boolean wireFrame=false;
	boolean mtlincluded=false;
	int mtlnum=-1;
	
	public ObjReader(InputStream is,boolean mtlexists){
		this.is=is;
		vertices=new ArrayList();
		normals=new ArrayList();
		textures=new ArrayList();
		mtlinfo=new ArrayList();
		polygons=new ArrayList();
		this.mtlincluded=mtlexists;
	}

	String [] splitTokens(String newLine,String token){
		return newLine.split(token);
	}

	public void readFile(){
		try {
			InputStreamReader in = 
				new InputStreamReader(is);
			BufferedReader input = 
				new BufferedReader(in);
			String newLine;
			while((newLine=input.readLine())!=null){
				// One pass removes only half of each run: four spaces become two. Runs of 3 or
				// more still yield empty tokens and fail parsing.
				newLine=newLine.replaceAll("  ", " ");
				int ind=newLine.indexOf("vn ");
				// indexOf == 0 is a prefix test. The order is irrelevant because "v " never
				// matches a "vn " line.
				if(ind==0){
					readNormal(newLine);
					continue;
				}
				ind=newLine.indexOf("v ");
				if(ind==0){
					readVertex(newLine);
					continue;
				}
				ind=newLine.indexOf("f ");
				if(ind==0){
					readPolygon(newLine);
					continue;
				}
				ind=newLine.indexOf("vt ");
				if(ind==0){
					readTexture(newLine);
					continue;
				}
			}
			input.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	void readVertex(String newLine){
		//here is the trick, string is splitted by " " character
		//which gives us array of 4 String s
		String smallerPieces[]=newLine.split(" ");
		// Values must sit at tokens 1..3 with single-space separators. Tabs or a leading space
		// break this.
		Point3 vert = new Point3(
				Double.parseDouble(smallerPieces[1]),
	            Double.parseDouble(smallerPieces[2]),
	            Double.parseDouble(smallerPieces[3]));
         //read it to a array list
         vertices.add(vert);
	}
	void readNormal(String newLine){
		//here is the trick, string is splitted by " " character
		//which gives us array of 4 String s
		String smallerPieces[]=newLine.split(" ");
		Point3 norms = new Point3(
				Double.parseDouble(smallerPieces[1]),
	            Double.parseDouble(smallerPieces[2]),
	            Double.parseDouble(smallerPieces[3]));
         //read it to a array list
         normals.add(norms);
	}
	void readTexture(String newLine){
		//here is the trick, string is splitted by " " character
		//which gives us array of 3 String s
		String smallerPieces[]=newLine.split(" ");
		// The z component is fixed at 0 for texture coordinates.
		Point3 tex = new Point3(
				Double.parseDouble(smallerPieces[1]),
	            Double.parseDouble(smallerPieces[2]), 0);
        //read it to a array list
        textures.add(tex);
	}
	void readPolygon(String newLine){
		String smallerPieces[]=newLine.split(" ");
		for(int i=1;i<smallerPieces.length;i++){
			String smallerPiece2[] = splitTokens(smallerPieces[i],"/");
			// Only the vertex index before the first '/' is kept, still 1-based. Faces are
			// flattened into one list with no per-face count.
			polygons.add(Integer.parseInt(smallerPiece2[0]));
		}
	}
	void readMTLInfo(String newLine){
		newLine.split(" ");
		
		boolean mtlfound=false;
		for(int i=0, mtlsize=mtlinfo.size();i<mtlsize&&!mtlfound;i++){
			
		}
	}
}
