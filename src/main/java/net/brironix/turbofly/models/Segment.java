/*
 * Builds one piece of a 3D track as a mesh that joins two cross-sections: a start frame (point1,
 * i1, j1) and an end frame (point2, i2, j2). create() chains each piece onto the previous one's
 * end frame, places every profile point of the SectionType on both sections, then writes them to a
 * vertex buffer through createModel() and finishUp(). It also stores yaw and pitch angles that the
 * getters and translateToThisSegment() blend over a 0..1 position along the piece to place the
 * camera. The two point arrays are static scratch space shared by every Segment, so staticInit()
 * must run before any create().
 */
package net.brironix.turbofly.models;

import android.opengl.GLES10;
import android.opengl.GLES11;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Vector;

import net.brironix.tools.Point3;
import net.brironix.tools.Vector3;

public class Segment extends Model3D
{
	/**
	 * Capacity of the shared point arrays and of the vertex buffer; a SectionType's nbPointsReal
	 * must not exceed it.
	 */
	public static final int MAX_NBPOINTS = 256;

	public Vector3 j1;
	public Vector3 j2;
	public Vector3 direction;
	public Vector3 directionRaw;
	public Vector3 i1;
	public Vector3 i2;
	public Vector3 k;

	public Point3 point1;
	public Point3 point2;

	public double decY;
	/**
	 * Filled per create() and read straight away by createModel(), so their contents only mean
	 * something during that call.
	 */
	static private Point3[] points1 = new Point3[MAX_NBPOINTS];
	static private Point3[] points2 = new Point3[MAX_NBPOINTS];
	
	public static final int LARGEUR = 6;

	public SectionType type;
	public int nbPoints;
	public int nbTriangles;
	
	public Vector<Truc> trucsDessus;
	
	public int id;
	public static final int realSizeZ = 172880;
	public static final int baseSizeX = 122880;
	public static final int baseSizeY = 122880;
	public static final int baseSizeZ = 122880;
	/**
	 * sizeX scales lateral offsets and sizeZ is the length travelled along direction from point1
	 * to point2.
	 */
	public int sizeX = baseSizeX;
	public int sizeZ = realSizeZ;
	
	public float angle;
	public float diffAngle;
	public float angleY;
	public float diffAngleY;
	public float angleZ;
	public float diffAngleZ;
	public float angleDiffRelatif;
	
	public double[] coordsX;
	public double[] coordsY;
	public int[] typeY;
	
	/**
	 * Lateral edges of the road at each end, in profile units; with the defaults -3 and 3 the
	 * profile's x coordinates are used unchanged.
	 */
	public double sizeP1=3, sizeN1=-3;
	public double sizeP2=3, sizeN2=-3;

	public double diffY;
	
	public int lD;
	public int lG;
	
	public double specialTrucPos=0;
	
	public float[] hauteur1g=new float[8];
	public float[] hauteur1d=new float[8];
	public float[] hauteur2g=new float[8];
	public float[] hauteur2d=new float[8];
	
	public float[] mur1b=new float[8];
	public float[] murgb=new float[8];
	public float[] murdb=new float[8];
	public float[] mur1h=new float[8];
	public float[] murgh=new float[8];
	public float[] murdh=new float[8];
	
	public Sequence sequence;
	public Segment() 
	{
		super(MAX_NBPOINTS, 0, 0);
		this.clockWise();
		init();
	}

	/**
	 * Rebuilds this instance for a new place on the track, reusing the type's index and texture
	 * buffers instead of allocating new ones. The y offsets yb/yo/yg (ending in 1 for the start, 2
	 * for the end) are added to profile points tagged V0/V1/V2, and the end point's height is
	 * clamped to [yminRoad, ymaxRoad].
	 */
	public void create(SectionType _type, Segment lastSegment,Vector3 _directionRaw, 
			double decY, int z, double yb1, double yo1, double yg1, double yb2, double yo2, double yg2, double yminRoad,double ymaxRoad, Sequence _sequence) 
	{		
		this.id = z;
		this.trucsDessus.clear();
		this.type = _type;
		sequence=_sequence;
		
		this.setTexture(type.getTexture());
	
		this.decY = decY;
		this.nbPoints = type.nbPointsReal;

		this.coordsX = type.coordsX;
		this.coordsY = type.coordsY;
		this.typeY = type.typeY;
		this.mIndexBuffer = type.mIndexBuffer;
		this.mTexBuffer = type.mTexBuffer;
		this.nbTriangles = type.nbTrianglesToDraw;
		this.index_object = type.index_object;
		this.tex_object=type.tex_object;
		this.setNbTrianglesToDraw(nbTriangles);

		this.directionRaw.set(_directionRaw);
	
		
		// With no predecessor, init() resets the frame to the world axes and the points lie flat
		// in the z=0 plane. directionRaw is set again because init() replaced that object.
		if(lastSegment==null)
		{
			init();
			directionRaw.set(_directionRaw);
			for (int i = 0; i < nbPoints; i++)
			{
				points1[i].set(coordsX[i] * sizeX, (coordsY[i] + decY - getYBase1(coordsX[i])) * baseSizeY, 0);
			}
		}
		else
		{
			// Copying the previous end frame keeps the two pieces joined without a gap. The
			// vertical shift by decY is undone, and decY set to 0, if it would push the start
			// outside the allowed road height.
			point1.set(lastSegment.point2);
			j1.set(lastSegment.j2);
			i1.set(lastSegment.i2);
			point1.translate(j1, decY * baseSizeY);
			if(point1.y<yminRoad||point1.y>ymaxRoad)
			{
				point1.translate(j1, -decY * baseSizeY);
				this.decY=0;
			}
			
			// Maps a profile x to a lateral offset. Points beyond the ±3 edges keep their distance
			// from the nearest edge, and points between the edges are stretched to span
			// sizeN1..sizeP1. Example with sizeN1=-3, sizeP1=5: the centre is 1, x=1.5 gives
			// 1+1.5/6*8=3, and x=4 gives 4-3+5=6.
			double decXSizeN=(sizeN1+sizeP1)/2;
			for (int i = 0; i < nbPoints; i++)
			{
				double decXX;
				if(coordsX[i]<=-LARGEUR/2)
					decXX=coordsX[i]+LARGEUR/2+sizeN1;
				else if(coordsX[i]>=LARGEUR/2)
					decXX=coordsX[i]-LARGEUR/2+sizeP1;
				else decXX = decXSizeN+ coordsX[i] / LARGEUR * (sizeP1-sizeN1);
				
				// typeY selects how height is applied. 0 and unknown tags go along j1, 5 also adds
				// getYBase1, 1 sets an absolute world y, and V0/V1/V2 add the matching start
				// offset.
				if(typeY[i]==0)
				{
					point1.plus(i1, sizeX * decXX, points1[i]).plus(j1, coordsY[i]*baseSizeY, points1[i]);
				}
				else if(typeY[i]==5)
				{
					point1.plus(i1, sizeX * decXX, points1[i]).plus(j1, (coordsY[i]+getYBase1(coordsX[i]))*baseSizeY, points1[i]);
				}
				else if(typeY[i]==1)
				{
					point1.plus(i1, sizeX * decXX, points1[i]);
					points1[i].y = coordsY[i] * baseSizeY;
				}
				else if(typeY[i]==SectionTypesBuilder.V0)
				{
					point1.plus(i1, sizeX * decXX, points1[i]).plus(j1, (coordsY[i]+yb1)*baseSizeY, points1[i]);
				}
				else if(typeY[i]==SectionTypesBuilder.V1)
				{
					point1.plus(i1, sizeX * decXX, points1[i]).plus(j1, (coordsY[i]+yo1)*baseSizeY, points1[i]);
				}
				else if(typeY[i]==SectionTypesBuilder.V2)
				{
					point1.plus(i1, sizeX * decXX, points1[i]).plus(j1, (coordsY[i]+yg1)*baseSizeY, points1[i]);
				}
				else
					point1.plus(i1, sizeX * decXX, points1[i]).plus(j1, coordsY[i]*baseSizeY, points1[i]);
			}
		}
	
		//calcul des positions de point2 et de l'orientation du segment
		
		Vector3.product(i1, j1, k);
		
		// k is the cross product of i1 and j1, taken before normalising; together they form the
		// base that direction is expressed in.
		i1.normalize();
		j1.normalize();
		k.normalize();
		
		directionRaw.normalize();
		
		Vector3.vectorInBase(directionRaw, i1, j1, k, direction);
		
		
		Vector3.product(direction, i1, j2);
		j2.normalize();
		
		// point2 is sizeZ units along the unit direction from point1.
		this.point1.plus(direction, sizeZ, this.point2);
		this.point2.y=Math.min(Math.max(this.point2.y, yminRoad), ymaxRoad);

		// i2 is derived from i1 and direction, then flattened to y=0 and renormalised, so the end
		// section's lateral axis is always horizontal.
		this.i1.minus(direction, -2*this.i1.dotProduct(direction), i2);
		this.i2.y=0;
		this.i2.normalize();
		
		// Same placement as for the start section, but using the end frame, the end widths
		// sizeN2/sizeP2 and the offsets yb2/yo2/yg2.
		double decXSizeP=(sizeN2+sizeP2)/2;
		for (int i = 0; i < nbPoints; i++)
		{
			double decXX;
			if(coordsX[i]<=-LARGEUR/2)
				decXX=coordsX[i]+LARGEUR/2+sizeN2;
			else if(coordsX[i]>=LARGEUR/2)
				decXX=coordsX[i]-LARGEUR/2+sizeP2;
			else decXX = decXSizeP+ coordsX[i] / LARGEUR * (sizeP2-sizeN2);
			
			if(typeY[i]==0)
			{
				point2.plus(i2, sizeX * decXX, points2[i]).plus(j2, coordsY[i]*baseSizeY, points2[i]);
				
			}
			else if(typeY[i]==5)
			{
				point2.plus(i2, sizeX * decXX, points2[i]).plus(j2, (coordsY[i]+getYBase2(coordsX[i]))*baseSizeY, points2[i]);
			}
			else if(typeY[i]==1)
			{
				point2.plus(i2, sizeX * decXX, points2[i]);
				points2[i].y = coordsY[i] * baseSizeY;
			}
			else if(typeY[i]==SectionTypesBuilder.V0)
			{
				point2.plus(i2, sizeX * decXX, points2[i]).plus(j2, (coordsY[i]+yb2)*baseSizeY, points2[i]);
			}
			else if(typeY[i]==SectionTypesBuilder.V1)
			{
				point2.plus(i2, sizeX * decXX, points2[i]).plus(j2, (coordsY[i]+yo2)*baseSizeY, points2[i]);
			}
			else if(typeY[i]==SectionTypesBuilder.V2)
			{
				point2.plus(i2, sizeX * decXX, points2[i]).plus(j2, (coordsY[i]+yg2)*baseSizeY, points2[i]);
			}
			else
				point2.plus(i2, sizeX * decXX, points2[i]).plus(j2, coordsY[i]*baseSizeY, points2[i]);
			
		}
	
		createModel();
	
		//creation des modifs de coordonnees
		double XX, YY;
		
		// Yaw of i1 in degrees from its x and z components, with the sign taken from z and 3.1415
		// used for pi.
		YY = i1.z;
		XX = i1.x;
		angle=(float) (Math.signum(YY) * Math.acos(XX))*180/3.1415f;
	
		YY = i2.z;
		XX = i2.x;
		
		// diffAngle is the yaw change over the piece, wrapped into (-180, 180]. Example: 170 at
		// the start and -170 at the end gives -340, which becomes 20.
		diffAngle=(float) (Math.signum(YY) * Math.acos(XX))*180/3.1415f - angle;
		
		while(angle>180) angle-=360;
		while(angle<=-180) angle+=360;
		while(diffAngle>180) diffAngle-=360;
		while(diffAngle<=-180) diffAngle+=360;
		
		// Pitch is acos(j1.y), the tilt of j1 away from vertical; the sign comes from the xz cross
		// term of j1 and i1, and the value is negated.
		YY = -j1.x * i1.z + j1.z * i1.x;
		XX = j1.y;
		angleY=-(float) (Math.signum(YY) * Math.acos(XX))*180/3.1415f;
	
		YY = -j2.x * i2.z + j2.z * i2.x;
		XX = j2.y;
		
		diffAngleY=-(float) (Math.signum(YY) * Math.acos(XX))*180/3.1415f - angleY;
		
		while(angleY>180) angleY-=360;
		while(angleY<=-180) angleY+=360;
		while(diffAngleY>180) diffAngleY-=360;
		while(diffAngleY<=-180) diffAngleY+=360;
		
		// |i1×i2| is the sine of the turn between the two unit lateral axes, so asin gives 0..90
		// degrees; the sign follows directionRaw.x and is then negated.
		angleDiffRelatif=- (float) (Math.signum(directionRaw.x) * Math.abs((Math.asin(Vector3.product(i1, i2, Vector3.tmp).lenght())*180/3.1415f)));
		
		diffY = this.point2.y - this.point1.y;
		
	}

	/**
	 * Signed angle in degrees from vector a to vector b in 2D: acos of the normalised dot product,
	 * with the sign of the cross product. A zero-length vector gives NaN.
	 */
	private float angle(double Xa, double Ya, double Xb, double Yb)
	{
		double Na = Math.sqrt(Xa * Xa + Ya * Ya);
		double Nb = Math.sqrt(Xb * Xb + Yb * Yb);
		double C = (Xa * Xb + Ya * Yb) / (Na * Nb);
		double S = Xa * Yb - Ya * Xb;
		return (float) (Math.signum(S) * Math.acos(C))*180/3.1415f;
	}
	
	static void staticInit()
	{
		for (int i = 0; i < MAX_NBPOINTS  ; i++)
		{
			points1[i] = new Point3(0, 0, 0);
			points2[i] = new Point3(0, 0, 0);
		}
	}

	/**
	 * Allocates fresh objects, so any outside code still holding the old frame vectors no longer
	 * sees updates.
	 */
	private void init()
	{
		point1=new Point3(0, 0, 0);
		point2=new Point3(0, 0, 0);
		i1=new Vector3(1, 0, 0);
		i2=new Vector3(1, 0, 0);
		j1=new Vector3(0, 1, 0);
		j2=new Vector3(0, 1, 0);
		k=new Vector3(0, 0, 1);
		direction=new Vector3(0, 0, 1);
		directionRaw=new Vector3(0, 0, 1);
		trucsDessus=new Vector<Truc>();
	}
	
		
	private void createModel() 
	{

		// The VBO layout per profile point is start xyz, two texture values, end xyz, two texture
		// values: 10 ints, matching the MAX_NBPOINTS*2*5*4 byte allocation. Without VBOs only the
		// 6 position ints are written.
		for (int i = 0; i < nbPoints; i++)
		{
			if(doYaWannaUzDaVBOz())
			{
				mVBOVertexTexBuffer.put((int) points1[i].x);
				mVBOVertexTexBuffer.put((int) points1[i].y);
				mVBOVertexTexBuffer.put((int) points1[i].z);
				mVBOVertexTexBuffer.put((int) mTexBuffer.get());
				mVBOVertexTexBuffer.put((int) mTexBuffer.get());
				mVBOVertexTexBuffer.put((int) points2[i].x);
				mVBOVertexTexBuffer.put((int) points2[i].y);
				mVBOVertexTexBuffer.put((int) points2[i].z);
				mVBOVertexTexBuffer.put((int) mTexBuffer.get());
				mVBOVertexTexBuffer.put((int) mTexBuffer.get());		
			}
			else
			{
				mVertexBuffer.put((int) points1[i].x);
				mVertexBuffer.put((int) points1[i].y);
				mVertexBuffer.put((int) points1[i].z);
				mVertexBuffer.put((int) points2[i].x);
				mVertexBuffer.put((int) points2[i].y);
				mVertexBuffer.put((int) points2[i].z);				
			}
		}
		// mTexBuffer belongs to the shared SectionType and is read sequentially, so it must be
		// rewound for the next segment.
		mTexBuffer.rewind();
		if(!doYaWannaUzDaVBOz())
			mVertexBuffer.rewind();

		finishUp();
	}
	
	@Override
	public void createBuffers()
	{
		if(doYaWannaUzDaVBOz())
		{
			ByteBuffer vbb = ByteBuffer.allocateDirect(MAX_NBPOINTS * 2 * 5 * 4);
			vbb.order(ByteOrder.nativeOrder());
			mVBOVertexTexBuffer = vbb.asIntBuffer();
			
			int[] buffers = new int[1];
			GLES11.glGenBuffers(1, buffers, 0);
			vertex_object = buffers[0]; 
		}
		else
		{
			ByteBuffer vbb = ByteBuffer.allocateDirect(MAX_NBPOINTS * 2 * 3 * 4);
			vbb.order(ByteOrder.nativeOrder());
			mVertexBuffer = vbb.asIntBuffer();
		}			
	}
	
	
	/**
	 * Blends linearly between the two frames for z in 0..1, offsetting by x along i and y along j,
	 * both scaled by baseSizeY. Example: z=0.5, x=0, y=0 gives the midpoint of point1 and point2.
	 */
	public int getXPos(double x, double y, double z)
	{
		return (int) (point2.x * z + point1.x * (1 - z) + i1.x * x * baseSizeY * (1 - z) + i2.x * x * baseSizeY * z + j1.x * y * baseSizeY * (1 - z) + j2.x * y * baseSizeY * z); 
	}

	public int getYPos(double x, double y, double z)
	{
		return (int) (point2.y * z + point1.y * (1 - z) + i1.y * x * baseSizeY * (1 - z) + i2.y * x * baseSizeY * z + j1.y * y * baseSizeY * (1 - z) + j2.y * y * baseSizeY * z);
	}

	public int getZPos(double x, double y, double z)
	{
		return (int) (point2.z * z + point1.z * (1 - z) + i1.z * x * baseSizeY * (1 - z) + i2.z * x * baseSizeY * z + j1.z * y * baseSizeY * (1 - z) + j2.z * y * baseSizeY * z);
	}
	
	/**
	 * Distance between the two ends after shifting both sideways by baseSizeX*decZ, expressed in
	 * baseSizeY units. It uses the shared Point3.tmp and tmp2, which are overwritten on each call.
	 */
	public double relativeTailleZ(float decZ)
	{
		//retourne une longueur relative à baseSizeY
		
		return point2.plus(i2, baseSizeX*decZ, Point3.tmp).distance(point1.plus(i1, baseSizeX*decZ, Point3.tmp2))/baseSizeY;
	}
	
	public float getAngle(float mTz)
	{
		return diffAngle * mTz + angle;
	}

	public float getAngleY(float mTz)
	{
		return diffAngleY * mTz + angleY;
	}

	/**
	 * Sets the light while the matrix is still untransformed, moves the eye forward by
	 * 0.8-|0.05*i| in 16.16 fixed point, applies the rotations, then moves the world so the track
	 * point (i, hauteur, mTz) sits at the origin. The parameter angleY hides the field of the same
	 * name.
	 */
	public void translateToThisSegment(float mTz, float i, float vangle, float angleZ, double hauteur, float angleY)
	{
		float[] position = { 0, 0.6f, 1, 0 };
		GLES10.glLightfv(GLES10.GL_LIGHT0, GLES10.GL_POSITION, position, 0);	
		
		GLES10.glTranslatex(0, 0, (int) (0x10000 * (0.8-Math.abs(0.05f * i))));
	
		
		GLES10.glRotatef(-angleZ/2, 0, 0, 1);
		
		GLES10.glRotatef(vangle , 0, 1, 0);
		GLES10.glRotatef(angleY, 1, 0, 0);
		GLES10.glRotatef(getAngle(mTz), 0, 1, 0);
		
		GLES10.glTranslatex(-getXPos(i, hauteur, mTz), -getYPos(i, hauteur, mTz), -getZPos(i, hauteur, mTz));

	}
	
	public void simpleTranslateToThisSegment()
	{
		float[] position = { 0, 0.6f, 1, 0 };
		GLES10.glLightfv(GLES10.GL_LIGHT0, GLES10.GL_POSITION, position, 0);	
		
		// Same placement as translateToThisSegment at the start of the piece, with no sideways
		// offset and no extra rotations.
		GLES10.glTranslatex(0, 0, (int) (0x10000 * (0.8-Math.abs(0))));
		
		GLES10.glRotatef(getAngleY(0), 1, 0, 0);
		GLES10.glRotatef(getAngle(0), 0, 1, 0);
		GLES10.glTranslatex(-getXPos(0, 0, 0), -getYPos(0, 0, 0), -getZPos(0, 0, 0));

	}
	
	public float[] getFog(float mTz)
	{
		return type.fogColor;
	}
	
	@Override
	public void finishUp()
	{
		if(doYaWannaUzDaVBOz())
		{
			mVBOVertexTexBuffer.position(0);
			GLES11.glBindBuffer(GLES11.GL_ARRAY_BUFFER, vertex_object);
			GLES11.glBufferData(GLES11.GL_ARRAY_BUFFER, nbPoints*2*5*4, mVBOVertexTexBuffer, GLES11.GL_STATIC_DRAW);
			GLES11.glBindBuffer(GLES11.GL_ARRAY_BUFFER, 0);
		}
		else super.finishUp();
	}

	
	/**
	 * An id of -1 marks a segment that draws nothing. Each Truc gets this segment assigned before
	 * it is drawn, and the flag chooses which of its two draw methods runs.
	 */
	public void drawTrucs(boolean noTransparence)
	{
		if(id==-1)	return;
		
		for (int i = 0; i < trucsDessus.size(); i++)
		{
			Truc truc = trucsDessus.get(i);
			truc.segment = this;
			if(noTransparence)
			{
				truc.drawTransparentPart(); 
			}
			else if(!noTransparence)
			{
				truc.draw();
			}
		} 
	}

	/**
	 * Base height under a profile x at the start; 0 here, and added for points tagged 5.
	 */
	public double getYBase1(double decX)
	{
		return 0;
	}
	public double getYBase2(double decX)
	{
		return 0;
	}
	public float getYBase(double decX, double decZ)
	{
	
		return (float) (getYBase1(decX) * (1-decZ) + getYBase2(decX) * decZ);
	}
	
	/**
	 * Linear blend of the positive edge from start (decZ=0) to end (decZ=1); for example 3 and 5
	 * at 0.5 give 4.
	 */
	public double getSizeP(double decZ)
	{
		return sizeP1*(1-decZ) + sizeP2*decZ;
	}
	public double getSizeN(double decZ)
	{
		return sizeN1*(1-decZ) + sizeN2*decZ;
	}

	
	@Override
	public void draw()
	{
		// Lighting is switched off after the mesh is drawn.
		if(id>-1)
		{
			super.draw();
			
			GLES10.glDisable(GLES10.GL_LIGHTING);
		}
	}
	
	/**
	 * Gives each Truc this segment and its id as z; skipped for inactive segments (id -1).
	 */
	public void activateTrucs()
	{
		if(id>-1)
		{
			for (int i = 0; i < trucsDessus.size(); i++)
			{
				Truc truc = trucsDessus.get(i);
				truc.segment = this;
				truc.z=id;
			}
		}
	}

}
