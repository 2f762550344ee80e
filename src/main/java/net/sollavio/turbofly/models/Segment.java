/*
 * Builds one track segment as a strip of vertices between two cross-sections: a start frame
 * (point1, i1, j1) and an end frame (point2, i2, j2) placed sizeZ further along the travel
 * direction. create() either lays the first segment out on the world axes or continues from the
 * previous segment's end frame, fills the shared static point arrays for both ends, and has
 * createModel write them into a vertex buffer that finishUp uploads. Later,
 * getXPos/getYPos/getZPos and the angle getters blend the two frames to place the GL camera
 * anywhere along the segment. staticInit must run before any create, because the scratch point
 * arrays hold no points until then.
 */
package net.sollavio.turbofly.models;

import android.opengl.GLES10;
import android.opengl.GLES11;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Vector;

import net.sollavio.tools.Point3;
import net.sollavio.tools.Vector3;

public class Segment extends Model3D{

	/**
	 * Caps the points per cross-section; the scratch arrays and the vertex buffers are all sized
	 * from it.
	 */
	public static final int MAX_NBPOINTS=256;
	/**
	 * Cross-section x in (-3, 3) is stretched between sizeN and sizeP, while points beyond ±3 keep
	 * their offset from the edge; LARGEUR/2 is integer division, giving 3.
	 */
	public static final int LARGEUR=6;
	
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
	
	/**
	 * Scratch arrays shared by every segment: each create overwrites them and createModel copies
	 * them out at once, so creates must not overlap.
	 */
	private static Point3 points1[]=new Point3[MAX_NBPOINTS];
	private static Point3 points2[]=new Point3[MAX_NBPOINTS];

	
	public Vector trucsDessus;
	

	public int[] typeY;
	public SectionType type;

	public double[] coordsY;
	public double[] coordsX;
	

	public double decY;
	public double diffY;

	/**
	 * In GL fixed-point units; 20*6144 = 122880, and a segment runs realSizeZ = 172880 along its
	 * direction.
	 */
	public static final int baseSizeX=20*6144;
	public static final int baseSizeY=20*6144;
	public static final int baseSizeZ=20*6144;
	public static final int realSizeZ=baseSizeZ+50000;
	
	public int sizeX=baseSizeX;
	public int sizeZ=realSizeZ;

	public int id;
	public int nbPoints;
	public int nbTriangles;
	public Sequence sequence;
	
	/**
	 * Left (N) and right (P) edges at the start (1) and end (2), in units of sizeX; at ±3 the
	 * middle is 0 and inner points keep their x.
	 */
	public double sizeP1=3;
	public double sizeN1=-3;
	public double sizeP2=3;
	public double sizeN2=-3;
	
	public float diffAngle;
		
	public float angle;
	public float angleY;
	public float angleZ;
	public float diffAngleY;
	public float diffAngleZ;

	public double specialTrucPos=0;
	public Point3 point1;
	public Point3 point2;
		
	public Vector3
		i1,
		j1,
		k,
		direction,
		directionRaw,
		i2,
		j2
		;
		
	public float angleDiffRelatif;
	public int lG;
	public int lD;
	/**
	 * Linear blend over z in 0..1, e.g. sizeP1=3, sizeP2=5, z=0.5 gives 4.
	 */
	public double getSizeP(double z) {
		
		return sizeP1*(1-z)+sizeP2*z;
	}

	public double getSizeN(double z) {
		return sizeN1*(1-z)+sizeN2*z;
	}
	
	

	
	
	public Segment() {
		super(MAX_NBPOINTS,0,0);
		
		clockWise();
		sizeX=baseSizeX;
		sizeZ=realSizeZ; 
		init();
	}
	
	
	/**
	 * The v*_1 and v*_2 values are extra heights for V0/V1/V2 points at the start and end;
	 * minY/maxY bound the heights of point1 and point2.
	 */
	public void create(SectionType _type,Segment previous, Vector3 _directionRaw, double decY,int z, double v0_1,double v1_1,double v2_1,double v0_2,double v1_2,double v2_2,double minY,double maxY,Sequence _sequence){

		this.id=z;
		

		// Segment objects are reused, so items from the last use are dropped first.
		trucsDessus.clear();
		
	
		
		
		
		type=_type;
		sequence=_sequence;
		setTexture(type.getTexture());
		
		this.decY=decY;
		
		nbPoints=type.nbPointsReal;
		coordsX=type.coordsX; 
		coordsY=type.coordsY;
		typeY=type.typeY;
		
		// These buffers are shared by reference with the section type, not owned by the segment.
		mIndexBuffer=type.mIndexBuffer;
		mTexBuffer=type.mTexBuffer;

		nbTriangles=type.nbTrianglesToDraw;
		
		index_object=type.index_object;
		tex_object=type.tex_object; 
		
		
		
		setNbTrianglesToDraw(nbTriangles);

			directionRaw.set(_directionRaw);
		
			
	
		// First segment: points sit in world axes at z=0, with decY added to every height; the
		// frames keep the values init() gives them.
		if(previous==null){
			init();
			directionRaw.set(_directionRaw);
			for(int i=0;i<nbPoints;i++){
				
				// SEGMENT DE DEPART
				
							points1[i].set(
							coordsX[i]*sizeX,
							(coordsY[i]+decY-getYBase1(coordsX[i]))*baseSizeY,
							0);
			}
	
		}else{
			// Chaining copies the previous end frame, so both segments share the same seam
			// cross-section.
			this.point1.set(previous.point2);
			
			this.j1.set(previous.j2);
			this.i1.set(previous.i2);
				
			this.point1.translate(j1,baseSizeY*decY);
			// A step that leaves [minY, maxY] is undone and decY zeroed, so the segment stays
			// level.
			if(this.point1.y<minY || this.point1.y>maxY)
			{
					this.point1.translate(j1,-baseSizeY*decY);
					this.decY=0;
			}

			double middle=(sizeN1+sizeP1)/2;
				
			
			for(int i=0;i<nbPoints;i++){
				double posX;
				
				// Example with sizeN1=-4, sizeP1=2: middle=-1, inner x=1.5 maps to 1.5*6/6-1=0.5,
				// outer x=4 maps to 4-3+2=3.
				if(coordsX[i]<=-(LARGEUR/2))
					 posX=coordsX[i]+(LARGEUR/2)+sizeN1;
				else if(coordsX[i]>=(LARGEUR/2))
					 posX=coordsX[i]-(LARGEUR/2)+sizeP1;
				else
					 posX=coordsX[i]*(sizeP1-sizeN1)/(LARGEUR)+middle;
				
				// typeY chooses the height rule: YC adds getYBase1, Y0 forces an absolute world y
				// ignoring j1, V0..V2 add the caller's offsets, and 0 or any other value uses
				// coordsY along j1.
				if(typeY[i]==0)	point1.plus(i1, posX*sizeX, points1[i]).plus(j1,coordsY[i]*baseSizeY,points1[i]);
				else if(typeY[i]==SectionTypesBuilder.YC){	point1.plus(i1, posX*sizeX, points1[i]).plus(j1,(coordsY[i]+getYBase1(coordsX[i]))*baseSizeY,points1[i]);}
				else if(typeY[i]==SectionTypesBuilder.Y0){	point1.plus(i1, posX*sizeX, points1[i]);points1[i].y=(coordsY[i]*baseSizeY);}
				else if(typeY[i]==SectionTypesBuilder.V0){	point1.plus(i1, posX*sizeX, points1[i]).plus(j1,(coordsY[i]+v0_1)*baseSizeY,points1[i]);}
				else if(typeY[i]==SectionTypesBuilder.V1){	point1.plus(i1, posX*sizeX, points1[i]).plus(j1,(coordsY[i]+v1_1)*baseSizeY,points1[i]);}
				else if(typeY[i]==SectionTypesBuilder.V2){	point1.plus(i1, posX*sizeX, points1[i]).plus(j1,(coordsY[i]+v2_1)*baseSizeY,points1[i]);}
				else  point1.plus(i1, posX*sizeX, points1[i]).plus(j1,( coordsY[i])*baseSizeY,points1[i]);
				
		}

		}
		
		
		// k completes the start frame; direction is derived from the normalized directionRaw
		// through that frame, and j2 = direction × i1 makes the end up axis perpendicular to both.
		Vector3.product(i1, j1, k);

		i1.normalize();
		j1.normalize();
		k.normalize();
		Vector3.vectorInBase(directionRaw.normalize(), i1, j1, k, direction);
		Vector3.product(direction, i1, j2) ;
		j2.normalize();
			
		this.point1.plus(direction,sizeZ, this.point2);
		// The end height is clamped into [minY, maxY], which feeds diffY below.
		this.point2.y=Math.min(Math.max(point2.y,minY),maxY);
		i1.minus(direction,-2*i1.dotProduct(direction),i2);
		// The end side axis is flattened to horizontal and renormalized, so the next segment's i1
		// has no y part.
		i2.y=0;
		i2.normalize();
		
			double middle=(sizeN2+sizeP2)/2;
			
			for(int i=0;i<nbPoints;i++){
				double posX;
				
				if(coordsX[i]<=-(LARGEUR/2))
					 posX=coordsX[i]+(LARGEUR/2)+sizeN2;
				else if(coordsX[i]>=(LARGEUR/2))
					 posX=coordsX[i]-(LARGEUR/2)+sizeP2;
				else
					 posX=coordsX[i]*(sizeP2-sizeN2)/(LARGEUR)+middle;
				
				if(typeY[i]==0)	{point2.plus(i2, posX*sizeX, points2[i]).plus(j2,coordsY[i]*baseSizeY,points2[i]);}
				else if(typeY[i]==SectionTypesBuilder.YC)	point2.plus(i2, posX*sizeX, points2[i]).plus(j2,(coordsY[i]+getYBase2(coordsX[i]))*baseSizeY,points2[i]);
				else if(typeY[i]==SectionTypesBuilder.Y0)	{point2.plus(i2, posX*sizeX, points2[i]);points2[i].y=(coordsY[i]*baseSizeY);}
				else if(typeY[i]==SectionTypesBuilder.V0)	point2.plus(i2, posX*sizeX, points2[i]).plus(j2,(coordsY[i]+v0_2)*baseSizeY,points2[i]);
				else if(typeY[i]==SectionTypesBuilder.V1)	point2.plus(i2, posX*sizeX, points2[i]).plus(j2,(coordsY[i]+v1_2)*baseSizeY,points2[i]);
				else if(typeY[i]==SectionTypesBuilder.V2)	point2.plus(i2, posX*sizeX, points2[i]).plus(j2,(coordsY[i]+v2_2)*baseSizeY,points2[i]);
			
				else  point2.plus(i2, posX*sizeX, points2[i]).plus(j2,( coordsY[i])*baseSizeY,points2[i]);
				
			}
		
		
		
		
		createModel();
		

		// Heading of i1 in the x-z plane in degrees (using 3.1415); i1=(0,0,1) gives acos(0)=90.
		// The loops wrap into (-180, 180], e.g. a diffAngle of 340 becomes -20.
		angle=(float) (Math.signum(i1.z)*Math.acos(i1.x))*180/3.1415f;
		diffAngle=(float) (Math.signum(i2.z)*Math.acos(i2.x))*180/3.1415f-angle;

		while(angle>180)
			angle-=360;
		
		while(angle<=-180)
			angle+=360;
		
		while(diffAngle>180)
			diffAngle-=360;
		
		while(diffAngle<=-180)
			diffAngle+=360;
		

		
		// Tilt of the up axis from vertical, signed by the horizontal component of j × i.
		angleY=-(float) (Math.signum(-j1.x*i1.z+j1.z*i1.x)*Math.acos(j1.y))*180/3.1415f;
		diffAngleY=-(float) (Math.signum(-j2.x*i2.z+j2.z*i2.x)*Math.acos(j2.y))*180/3.1415f-angleY;

		while(angleY>180)
			angleY-=360;
		
		while(angleY<=-180)
			angleY+=360;
		
		while(diffAngleY>180)
			diffAngleY-=360;
		
		while(diffAngleY<=-180)
			diffAngleY+=360;

		
			// asin of |i1 × i2| gives the turn size up to 90 degrees, signed opposite to
			// directionRaw.x.
			angleDiffRelatif=-(float)(Math.signum(this.directionRaw.x)*Math.abs( ((Math.asin(Vector3.product(i1, i2,Vector3.tmp).lenght())*180/3.1415f))));
			
			diffY=point2.y-point1.y;

	
		
	}
	
	/**
	 * Fills the shared scratch arrays once.
	 */
	static void staticInit(){ 
		
		for(int i=0;i<MAX_NBPOINTS;i++){
			points1[i]=new Point3(0,0,0);
			points2[i]=new Point3(0,0,0);
		}
		
	}
	
	private void init(){
		point1=new Point3(0,0,0); 
		point2=new Point3(0,0,0); 
		i1=new Vector3(1,0,0); 
		i2=new Vector3(1,0,0); 
		j1=new Vector3(0,1,0); 
		j2=new Vector3(0,1,0); 
		k=new Vector3(0, 0,1);
		direction=new Vector3(0, 0,1); 
		directionRaw=new Vector3(0, 0,1);
		trucsDessus=new Vector();

		
		
	}
	/**
	 * Signed angle in degrees from vector a to vector b; a zero-length vector divides by zero and
	 * yields NaN.
	 */
	private float angle(double Xa, double Ya, double Xb, double Yb) {
		double Na = Math.sqrt(Xa*Xa+Ya*Ya);
		double Nb = Math.sqrt(Xb*Xb+Yb*Yb);
		double C = (Xa*Xb+Ya*Yb)/(Na*Nb);
		double S = Xa*Yb-Ya*Xb;

		return (float) (Math.signum(S)*Math.acos(C))*180/3.1415f;
	}

	/**
	 * Per point, the start vertex is written first and then the end vertex, so each pair is
	 * adjacent. VBO mode adds two texture values per vertex, read in sequence from the shared
	 * mTexBuffer, which is rewound for the next segment. Coordinates are truncated to int.
	 */
	private void createModel() {

		
		for(int i=0;i<nbPoints;i++){
			
			
			if(doYaWannaUzDaVBOz()){
				mVBOVertexTexBuffer.put((int) (points1[i].x));
				mVBOVertexTexBuffer.put((int) (points1[i].y));
				mVBOVertexTexBuffer.put((int) (points1[i].z));
				mVBOVertexTexBuffer.put(mTexBuffer.get());
				mVBOVertexTexBuffer.put( mTexBuffer.get());
				
				mVBOVertexTexBuffer.put((int) (points2[i].x));
				mVBOVertexTexBuffer.put((int) (points2[i].y));
				mVBOVertexTexBuffer.put((int) (points2[i].z));
				mVBOVertexTexBuffer.put(mTexBuffer.get());
				mVBOVertexTexBuffer.put( mTexBuffer.get());
			}else{
				mVertexBuffer.put((int) (points1[i].x));
				mVertexBuffer.put((int) (points1[i].y));
				mVertexBuffer.put((int) (points1[i].z));
				
				mVertexBuffer.put((int) (points2[i].x));
				mVertexBuffer.put((int) (points2[i].y));
				mVertexBuffer.put((int) (points2[i].z));

			}
			
		}
		((Buffer) mTexBuffer).rewind();
		
		if(!doYaWannaUzDaVBOz())
			((Buffer) mVertexBuffer).rewind();
	
		
		finishUp();
		
		
		}
	
	/**
	 * VBO layout: 256 points × 2 ends × 5 ints × 4 bytes = 10240 bytes; without VBOs only xyz is
	 * stored (6144 bytes). One GL buffer name is kept in vertex_object.
	 */
	@Override
	public void createBuffers(){
		
	    
		if(doYaWannaUzDaVBOz()){

			ByteBuffer vbb = ByteBuffer.allocateDirect(MAX_NBPOINTS*2*5*4);
			
	        vbb.order(ByteOrder.nativeOrder());
	        mVBOVertexTexBuffer = vbb.asIntBuffer();
	        
	        int[] id = new int[1];
	       
	        GLES11.glGenBuffers(1, id, 0);
	        
	        vertex_object = id[0];
		}else{
			
			
			ByteBuffer vbb = ByteBuffer.allocateDirect(MAX_NBPOINTS*2*3*4);
	        vbb.order(ByteOrder.nativeOrder());
	        mVertexBuffer = vbb.asIntBuffer();
		}

	};

	


	
	/**
	 * x and y are lateral/vertical offsets in base-size units, and z in 0..1 blends start and end
	 * frames; x=y=0, z=0.5 gives the midpoint of point1 and point2.
	 */
	public int getXPos(double x,double y,double z){
		return (int)((point2.x*(z))+(point1.x)*(1-z)+
									
				(i1.x)*x*baseSizeX*(1-z)+(i2.x)*x*baseSizeX*(z)+
				(j1.x)*y*baseSizeY*(1-z)+(j2.x)*y*baseSizeY*(z));
	}
	
	public int getYPos(double x,double y,double z){
		return (int)(point2.y*(z)+point1.y*(1-z)+
									
				(i1.y)*x*baseSizeX*(1-z)+(i2.y)*x*baseSizeX*(z)+
				(j1.y)*y*baseSizeY*(1-z)+(j2.y)*y*baseSizeY*(z));
	}
	
	public int getZPos(double x,double y,double z){
		return (int)(point2.z*(z)+point1.z*(1-z)+
									
				(i1.z)*x*baseSizeX*(1-z)+(i2.z)*x*baseSizeX*(z)+
				(j1.z)*y*baseSizeY*(1-z)+(j2.z)*y*baseSizeY*(z));
	}
	
	/**
	 * Length, in baseSizeX units, of the line between points shifted sideways by mZFactor at both
	 * ends; the outer side of a turn comes out longer.
	 */
	public double relativeTailleZ(float mZFactor){
		return
				point2.plus(i2,mZFactor*baseSizeX,Point3.tmp).distance(point1.plus(i1,mZFactor*baseSizeX,Point3.tmp2))/baseSizeX;
	}

	/**
	 * Both bases return 0, so YC points here behave like typeY 0 unless a subclass overrides them.
	 */
	public double getYBase1(double d) {
		return 0;
	}
	public double getYBase2(double d) {
		return 0;

	}

	public float getYBase(double x,double z){
	
		return (float) ((getYBase1(x)*(1-z)+getYBase2(x)*(z)));
	}

	
	
	

	/**
	 * mTz=0 gives angle and mTz=1 gives angle+diffAngle.
	 */
	public float getAngle(float mTz){
		return diffAngle*mTz+angle;
	}
	public float getAngleY(float mTz){
		return diffAngleY*mTz+angleY;
	}

	
	/**
	 * Sets a directional light (w=0), backs off by 0.8 minus 5% of |x| in 16.16 fixed point (65536
	 * = 1.0), applies roll (half angleZ), vangle, pitch and the segment heading, then translates
	 * so the point at (x, yb, mTz) lands at the origin; reordering these calls changes the view.
	 */
	public void translateToThisSegment(float mTz, float x,float vangle,float angleZ,double yb,float angleY){
		
		float[]position={0f,.6f,1f,0f};

		GLES10.glLightfv(GLES10.GL_LIGHT0, GLES10.GL_POSITION, position, 0);
		
		GLES10.glTranslatex(0, 0, (int)(65536.0*(.8-Math.abs(.05f*x))));


		GLES10.glRotatef(-(angleZ*.5f), 0,0,1);
		GLES10.glRotatef(vangle, 0,1,0);
		GLES10.glRotatef(angleY, 1f,0,0);
		
		GLES10.glRotatef(getAngle(mTz),0,1,0);
		GLES10.glTranslatex(-getXPos(x, yb, mTz),-getYPos(x, yb, mTz),- getZPos(x,yb, mTz));
	}
	
	/**
	 * Same camera setup at the segment start with no lateral offset, roll or extra turn.
	 */
	public void simpleTranslateToThisSegment(){
		
		float[]position={0f,.6f,1f,0f};

		GLES10.glLightfv(GLES10.GL_LIGHT0, GLES10.GL_POSITION, position, 0);
		
		GLES10.glTranslatex(0, 0, (int)(65536.0*(.8-Math.abs(0f))));


		GLES10.glRotatef(getAngleY(0), 1f,0,0);
		
		GLES10.glRotatef(getAngle(0),0,1,0);
		GLES10.glTranslatex(-getXPos(0, 0, 0),-getYPos(0, 0, 0),- getZPos(0,0, 0));
	}
	

	
	/**
	 * mZFactor is ignored; the fog colour is the same for the whole section type.
	 */
	public float[] getFog(float mZFactor) {
		
		return type.fogColor;
	}
	
	/**
	 * Uploads only nbPoints*2 vertices of 5 ints each, then unbinds so later calls do not write
	 * into this buffer.
	 */
	@Override
	public void finishUp(){
		

		if(doYaWannaUzDaVBOz()){
			((Buffer) mVBOVertexTexBuffer).position(0);
			GLES11.glBindBuffer(GLES11.GL_ARRAY_BUFFER, vertex_object);
			GLES11.glBufferData(GLES11.GL_ARRAY_BUFFER, nbPoints*2*5*4, mVBOVertexTexBuffer, GLES11.GL_STATIC_DRAW);
			GLES11.glBindBuffer(GLES11.GL_ARRAY_BUFFER, 0);
		}else
			super.finishUp();
		
	
	}
	
	/**
	 * id -1 marks an inactive segment; each item gets this segment as its back-reference before
	 * drawing.
	 */
	public void drawTrucs(boolean transparent){
		
		if(id!=-1)
		for(int i=0;i<trucsDessus.size();i++){	

			Truc t=(Truc)trucsDessus.get(i);
			t.segment=this;
			if(transparent)
				t.drawTransparentPart();
			
			else if(!transparent){
				t.draw();

				
			}
		}
	}
	/**
	 * Lighting is left off after the segment draws.
	 */
	@Override
	public void draw(){
		if(id>-1){
		
		
			super.draw();
			GLES10.glDisable(GLES10.GL_LIGHTING);

		}
		}
	/**
	 * Binds each item to this segment and sets its z to the segment id.
	 */
	public void activateTrucs() {
		
		if(id>-1){
			for(int i=0;i<trucsDessus.size();i++){	
				Truc t=(Truc)trucsDessus.get(i);
				t.segment=this;
				t.z=id;

			}
		}
	}

}
