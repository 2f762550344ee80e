/*
 * Truc is a game object placed on a track segment from Piste. It keeps coordinates relative to
 * that segment and turns them into absolute ones before drawing its Model3D with OpenGL ES 1.0. It
 * also tests whether it overlaps another object. setZ or nowOnZ links it to a segment and adds it
 * to that segment's trucsDessus list, which calcAbsXYZ needs to use segment geometry.
 */
package net.brironix.turbofly.models;

import android.opengl.GLES10;

import net.brironix.tools.Point3;
import net.brironix.turbofly.InGame;

public class Truc {
	public static final int SHAPE_NOTHING = 0;
	public static final int SHAPE_SPHERE = 1;
	public static final int SHAPE_CUBE = 2;
	public float sizeY,sizeZ;
	public float sizeX,radius;
	public int shape = SHAPE_NOTHING;
	public Model3D model3d;
	public float angle = 0;
	/**
	 * centerR is the position relative to segment z; centerA holds the absolute result computed by
	 * calcAbsXYZ.
	 */
	public Point3 centerR = new Point3(0,0,0);
	public int z;
	public Point3 previousR = new Point3(0,0,0);
	public int prevZ;
	public Point3 centerA= new Point3(0,0,0);
	
	public float angleY = 0;
	public float angleX = 0;
	public boolean decorsOnly = true;
	public boolean isStatic = false;
	public boolean isTransparent = false;
	public boolean isPlayer = false;
	public Segment segment;
	/** vitesse */
	public float vxb = 0,vyb = 0,vzb = 0;
	
	public void majRelXYZ(double x, double y, double z){
		centerR.set(x,y,z);
	}
	
	public void majPreviousRelXYZ(double x, double y, double z, int iz){
		previousR.set(x,y,z);
		prevZ = iz;
	}
	
	public void avanceX(double x){
	}
	
	public void avanceY(double y){
	}
	
	public void calcAbsXYZ(){
		if (segment != null) {
			centerA.set(segment.getXPos(centerR.x,centerR.y,centerR.z),
						segment.getYPos(centerR.x,centerR.y,centerR.z),
						segment.getZPos(centerR.x,centerR.y,centerR.z));
			if (isStatic) {
				angleY = segment.getAngleY(1);
			} else if (isPlayer) {
				// The player's tilt blends 70% of InGame.angleY with 30% of the segment's angle at
				// its z, so 10 and 20 give 13.
				angleY = (float)(InGame.angleY*.7+segment.getAngleY((float)centerR.z)*.3);
			} else {
				angleY = segment.getAngleY((float)centerR.z);
			}
			angleX = segment.getAngle((float)centerR.z);
		 
		} else {
			// With no segment, relative units are scaled by 122880 and truncated to int.
			centerA.set((int)(centerR.x * 2048*60),(int)(centerR.y * 2048*60),(int)(centerR.z * 2048*60));
		}
		
	}
	
	public void draw(){
		calcAbsXYZ();
		GLES10.glTranslatex((int)centerA.x,(int)centerA.y,(int)centerA.z);
		GLES10.glRotatef(-angleX, 0, 1, 0);
		GLES10.glRotatef(-angleY, 1, 0, 0);
		model3d.draw();
		// The rotations and translation are undone in reverse order, so the current matrix returns
		// to its prior state for the next object.
		GLES10.glRotatef(angleY, 1, 0, 0);
		GLES10.glRotatef(angleX, 0, 1, 0);
		GLES10.glTranslatex((int)-centerA.x,(int)-centerA.y,(int)-centerA.z);
	}

	public void drawTransparentPart() {
	}

	public void avanceZ(double deplacement) {
	}

	/**
	 * Unlike nowOnZ, this does not remove the object from a previous segment's list.
	 */
	public void setZ(int iz){
		z = iz;
		segment = Piste.getSegments(z);
		segment.trucsDessus.add(this);
	}
	public void nowOnZ(int iz){
		if (segment != null && segment.trucsDessus != null) segment.trucsDessus.remove(this);
		z = iz;
		segment = Piste.getSegments(z);
		segment.trucsDessus.add(this);
	}

	public boolean collide(Truc truc) {
		centerA.distance(truc.centerA);
		return false;
	}
	

	//TODO tester  les truc les uns par rapport aux autres.
	private double calcDifZ(Point3 p1,int z1,Point3 p2,int z2){
		if (z1 == z2) {
			return (p1.z - p2.z)*Piste.getSegments(z1).relativeTailleZ((float) (p1.x+p2.x)*.5f);
		} else if (z1 > z2){
			return p1.z * Piste.getSegments(z1).relativeTailleZ((float)p1.x) + (1-p2.z) * Piste.getSegments(z2).relativeTailleZ((float) p2.x);
		}else {
			return (1-p1.z) * Piste.getSegments(z1).relativeTailleZ((float)p1.x) + p2.z * Piste.getSegments(z2).relativeTailleZ((float) p2.x);
		}
	}
	public boolean isOn(Truc t) {
		
		// Objects more than one segment apart never count, and neither does this object when it is
		// on segment 0.
		if (Math.abs(z - t.z) > 1 || z == 0) return false;
		double centerRDifX = (double)(this.centerR.x - t.centerR.x);

			//correction de la coordonnée sur l'axe z : si t et this sont sur deux zones différentes
		double tailleZ = calcDifZ(this.centerR,this.z,t.centerR,t.z);
		// Overlap needs the centre gaps to be strictly below the summed sizes on both x and z, so
		// objects that only touch don't count.
		return -(Math.abs(centerRDifX) - sizeX - t.sizeX) > 0 
			&& -(Math.abs(tailleZ) - sizeZ - t.sizeZ) > 0;
	}

}
