/*
 * Holds a run of SectionTypes with repeat and Y bounds, and pushes one lighting, fog or texture
 * setting to every slot. The constructor fills all slots with the same baseType object, so each
 * setter changes that one shared instance until slots are replaced.
 */
package net.sollavio.turbofly.models;

import java.util.Vector;

public class Sequence {
	
	public int debutRepeat=0;
	public int finRepeat;
	public int minY=-10;
	public int maxY=10;
	public int minRepeat; 
	public int maxRepeat; 
	public int size;
	public Vector compatiblesSuites;
	
	public SectionType[] types;
	

	public Sequence(int i,SectionType baseType,int min,int max){
		
		size=i;
		minRepeat=min; 
		maxRepeat=max; 
		// The repeat range starts as the whole run, slots 0 to size.
		finRepeat=i;
		compatiblesSuites=new Vector();
		
		types=new SectionType[size];
		
		for(int j=0;j<size;j++){
			types[j]=baseType;
		}
	}
	public static Sequence sequences[];
	
	public void setSpecular(float[] specular){
		for(int i=0;i<types.length;i++){
			types[i].specular=specular;
		}
	}
	


	public void setDiffuse(float[] diffuse) {

		for(int i=0;i<types.length;i++){
			types[i].diffuse=diffuse;
		}
	
	}
	
	public void setFog(float[] fog) {

		for(int i=0;i<types.length;i++){
			types[i].fogColor=fog;
		}
	
	}
	
	public void setAmbient(float[] ambient) {

		for(int i=0;i<types.length;i++){
			types[i].ambient=ambient;
		}
	
	}
	
	public void setTexture(int texture){
		
		for(int i=0;i<types.length;i++){
			types[i].setTexture(texture);	
		}
	}



}
