/*
 * A track object that keeps its position relative to the track segment it sits on. Through that
 * segment it works out its absolute position and tilt, then draws its model there. Call setZ or
 * nowOnZ first to attach it to a segment; until then calcAbsXYZ only scales the relative
 * coordinates. The segment's trucsDessus list records which objects sit on it. isOn tests overlap
 * with an object on the same or a neighbouring segment.
 */
package net.sollavio.turbofly.models;

import android.opengl.GLES10;

import net.sollavio.tools.Point3;
import net.sollavio.turbofly.InGame;

public class Truc {
	public int shape;
	public static final int SHAPE_NOTHING = 0;
	public static final int SHAPE_SPHERE = 1;
	public static final int SHAPE_CUBE = 2;
	public float radius;
	/**
	 * isOn treats sizeX and sizeZ as half-extents: two objects overlap when the gap between their
	 * centres is less than the sum of their sizes.
	 */
	public float sizeZ;
	public float sizeY;
	public float sizeX;
	public float angle;
	/**
	 * centerR is relative to the segment; centerA is the absolute position that calcAbsXYZ derives
	 * from it.
	 */
	public Point3 centerR;
	public Point3 previousR;
	public Point3 centerA;
	public int z;
	public int prevZ;
	public Segment segment;
	public float angleY;
	public float angleX;
	public Model3D model3d;
	public boolean decorsOnly;
	public boolean isStatic;
	public boolean isTransparent;
	public boolean isPlayer;
	
	
	public float vxb;
	public float vyb;
	public float vzb;
	
	public Truc() {
		shape = Truc.SHAPE_NOTHING;
		angle = 0;
		centerR = new Point3(0, 0, 0);
		previousR = new Point3(0, 0, 0);
		centerA = new Point3(0, 0, 0);
		angleY = 0;
		angleX = 0;
		decorsOnly = true;
		isStatic = false;
		isTransparent = false;
		isPlayer = false;

		vxb = 0;
		vyb = 0;
		vzb = 0;
	}
	
	public void majRelXYZ(double x, double y, double z) {
		centerR.set(x, y, z);
	}
	
	public void majPreviousRelXYZ(double x, double y, double z, int pZ) {
		previousR.set(x, y, z);
		prevZ = pZ;
	}
	
	public void calcAbsXYZ() {
		// With no segment, each relative coordinate is multiplied by 122880 and truncated, and
		// both angles keep their old values.
		if(segment != null) {
			centerA.set(
				segment.getXPos(centerR.x, centerR.y, centerR.z),
				segment.getYPos(centerR.x, centerR.y, centerR.z),
				segment.getZPos(centerR.x, centerR.y, centerR.z));
		
			// The player blends 70% of the global angle with 30% of the segment's angle, so a
			// global 10 and a segment 20 give 13.
			if(isStatic) angleY = segment.getAngleY(1);
			else if(isPlayer) angleY = (float) (InGame.angleY * 0.7 + segment.getAngleY((float) centerR.z) * 0.3);
			else angleY = segment.getAngleY((float) centerR.z);
			angleX = segment.getAngle((float) centerR.z);
		}
		else
			centerA.set(
					(int)(centerR.x * 122880.0),
					(int)(centerR.y * 122880.0),
					(int)(centerR.z * 122880.0));
	}
	
	public void draw() {
		calcAbsXYZ();
		// After the model is drawn, the rotations and the translation are undone in reverse order,
		// which restores the matrix without a push or pop.
		GLES10.glTranslatex((int)centerA.x, (int)centerA.y, (int)centerA.z);
		GLES10.glRotatef(-angleX, 0, 1, 0);
		GLES10.glRotatef(-angleY, 1, 0, 0);
		model3d.draw();
		GLES10.glRotatef(angleY, 1, 0, 0);
		GLES10.glRotatef(angleX, 0, 1, 0);
		GLES10.glTranslatex((int)-centerA.x, (int)-centerA.y, (int)-centerA.z);
	}
	
	public void setZ(int z) {
		this.z = z;
		// This does not take the object out of its previous segment's list; nowOnZ does that.
		this.segment = Piste.getSegments(z);
		this.segment.trucsDessus.add(this);
	}
	
	public void nowOnZ(int z) {
		// The object leaves the old segment's list first so that it appears in only one segment's
		// list.
		if(segment != null && segment.trucsDessus != null)
			segment.trucsDessus.remove(this);
		this.z = z;
		this.segment = Piste.getSegments(z);
		this.segment.trucsDessus.add(this);
	}
	
	public boolean collide(Truc t) {
		centerA.distance(t.centerA);
		
		return false;
	}
	
	public void drawTransparentPart() {};
	public void avanceZ(double z) {};
	public void avanceX(double x) {};
	public void avanceY(double y) {};

	/**
	 * Donne la différence en Z entre le point 1 sur le segment setSegment1
	 * et le point 2 sur le segment setSegment2, tous deux exprimés en relatif.
	 * @return La différence en Z (relative) entre les deux points.
	 */
	private double calcDifZ(Point3 p1, int setSegment1, Point3 p2, int setSegment2) {
		if(setSegment1 == setSegment2) {
			return (p1.z - p2.z) * Piste.getSegments(setSegment1).relativeTailleZ((float)(p1.x + p2.x) / 2);
		}
		else if(setSegment1 > setSegment2) {
			return p1.z * Piste.getSegments(setSegment1).relativeTailleZ((float)p1.x) +
					(1 - p2.z) * Piste.getSegments(setSegment2).relativeTailleZ((float)p2.x);
		}
		else {
			return (1 - p1.z) * Piste.getSegments(setSegment1).relativeTailleZ((float)p1.x) +
					p2.z * Piste.getSegments(setSegment2).relativeTailleZ((float)p2.x);
		}
	}
	
	/**
	 * @return Vrai if this entity is right upon the other one.
	 */
	public boolean isOn(Truc t) {
		boolean ok;
		
		//segments trop éloignés, ou segment 0
		if(Math.abs(z - t.z) > 1 || z == 0)
			return false;
		
		double difX = centerR.x - t.centerR.x;
		double difZ = calcDifZ(centerR, this.z, t.centerR, t.z);
		
		// A positive value means overlap: a gap of 1.5 with sizes 1 and 1 gives 0.5.
		double diskX = - (Math.abs(difX) - sizeX - t.sizeX);
		double diskZ = - (Math.abs(difZ) - sizeZ - t.sizeZ);
		
		ok = (diskX > 0) && (diskZ > 0);

		return ok;
	}
}
