package net.sollavio.turbofly.models;

import android.opengl.GLES10;
import android.opengl.GLES11;

import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL11;

import net.sollavio.tools.ObjReader;
import net.sollavio.tools.BrironixTools;
import net.sollavio.tools.Point3;

public class Model3D {
	/**
	 * The openGL buffer name of the vertices
	 */
	protected  int vertex_object;
	/**
	 * The openGL buffer name of the indices
	 */
	protected  int index_object;
	/**
	 * The openGL buffer name of the texture coords
	 */
	protected int tex_object;
	
	public IntBuffer mVBOVertexTexBuffer;
		
	/**
	 * The buffer holding the vertices
	 */
	public IntBuffer mVertexBuffer;
	/**
	 * The buffer holding the normales
	 */
	public IntBuffer mNormalsBuffer;
	/**
	 * The buffer holding the texture cords
	 */
	public IntBuffer mTexBuffer;
	/**
	 * The buffer holding the indices
	 */
	public ShortBuffer mIndexBuffer;
	/**
	 * The texture id
	 */
	public int texture = 0;
	
	private boolean hasNormals = false;
	/**
	 * Counts 32-bit values per point, not bytes: 5 for x,y,z,tx,ty and 8 once normals follow.
	 * Times 4 it gives the VBO stride, 20 or 32 bytes.
	 */
	private int NB_BYTE_PER_POINTS = 5; // x,y,z,tx,ty  puis nx, ny, nz pour le reste :)
	
	// See clockWise method 
	private boolean clockWise = false;
	
	public GL11 gl11 = null;
	
	private boolean symX = false;
	
	private int dx = 1;
	private int dy = 1;
	private int dz = 1;
	private int nx = 65536;
	private int ny = 65536;
	private int nz = 65536;
	private int dtx = 1;
	private int dty = 1;
	private int nbPoints;
	private int nbTriangles;
	public int nbTrianglesToDraw;

	public void setNbTrianglesToDraw(int nb) {
		nbTrianglesToDraw = nb;
	}

	protected Model3D() {
		
	}
	
	/**
	 * Loads a model from an OBJ file of the assets
	 * @param file the file name inside the "objs" asset folder
	 */
	protected Model3D(String file,int dx,int dy,int dz,int texture) {
		this();
		InputStream is = BrironixTools.openAsset("objs/" + file);
		this.texture = texture;
		hasNormals = true;
		NB_BYTE_PER_POINTS = 8;
		ObjReader obj = new ObjReader(is,false);
		obj.readFile();
		
		nbPoints = obj.vertices.size();
		nbTriangles = obj.polygons.size()/3;
		nbTrianglesToDraw = nbTriangles;
		
		createBuffers();
		// GL_FIXED is 16.16 fixed point, so 65536 stands for 1.0 and OBJ float coords are
		// multiplied by it.
		dtx = 65536;
		dty = 65536;
		this.dx = dx;
		this.dy = dy;
		this.dz = dz;
		// Normals keep unit length but take the sign of each axis scale, so an axis mirrored by a
		// negative scale also flips its normal component.
		nx = (int) (Math.signum(dx)*65536);
		ny = (int) (Math.signum(dy)*65536);
		nz = (int) (Math.signum(dz)*65536);
		for (Object point : obj.vertices) {
			putPoint((Point3) point);
		}
		// Texture coords and normals are paired with vertices by position, so each list must hold
		// no more entries than obj.vertices, or the buffers sized from nbPoints overflow.
		for (Object texPoint : obj.textures) {
			Point3 point = (Point3) texPoint;
			mTexBuffer.put((int)(point.x * dtx));
			// Flips V as 1 - v, for example v = 0.25 gives 65536 - 16384 = 49152.
			mTexBuffer.put(65536-(int)(point.y * dty));
		}
		for (Object vertex : obj.polygons) {
			// OBJ indices start at 1
			mIndexBuffer.put((short)(((Integer) vertex).shortValue() - 1));
		}
		for (Object normalPoint : obj.normals) {
			Point3 point = (Point3) normalPoint;
			mNormalsBuffer.put((int)(-point.x * nx));
			mNormalsBuffer.put((int)(-point.y * ny));
			mNormalsBuffer.put((int)(-point.z * nz));
		}
		finishUp();
	}
	
	/**
	 * Gets fresh buffer names and uploads the already filled arrays again, without refilling them.
	 */
	protected void recreate(int texture) {
		this.texture = texture;
		recreateBuffers();
		if(doYaWannaUzDaVBOz()) {
			bindBuffers();
		}
	}
	
	/**
	 * 
	 * @param _nbp number of points
	 * @param _nbt number of triangles
	 */
	public Model3D(int _nbp, int _nbt, int texture) {
		this();
		this.texture = texture;
		nbPoints = _nbp;
		nbTriangles = _nbt;
		nbTrianglesToDraw = nbTriangles;
		
		createBuffers();
		
	}
	
	/**
	 * Initializes buffers for 3D objects to render
	 */
	public void createBuffers() {
		//Prepare the vertex buffer.
		ByteBuffer vbb = ByteBuffer.allocateDirect(nbPoints * 3 * 4);
		// GL reads these arrays in the device's byte order, so every direct buffer here is set to
		// native order before it is viewed as ints or shorts.
		vbb.order(ByteOrder.nativeOrder());
		mVertexBuffer = vbb.asIntBuffer();
		 
		if (hasNormals) {
			ByteBuffer vbn = ByteBuffer.allocateDirect(nbPoints * 3 * 4);
			vbn.order(ByteOrder.nativeOrder());
			mNormalsBuffer = vbn.asIntBuffer();
			
		}
		//Prepare the indexes buffer.
		if (nbTriangles>0) {
			ByteBuffer cbsb = ByteBuffer.allocateDirect(nbTriangles * 3 * 2);
			cbsb.order(ByteOrder.nativeOrder());
			mIndexBuffer = cbsb.asShortBuffer();
		}
		
		
		//Prepare the texture buffer.
		ByteBuffer tbb = ByteBuffer.allocateDirect(nbPoints * 2 * 4); //4 bytes per int
		tbb.order(ByteOrder.nativeOrder());
		mTexBuffer = tbb.asIntBuffer();
		
		if (doYaWannaUzDaVBOz()) {
			int[] buffers = new int[3];
			GLES11.glGenBuffers(3, buffers,0);
			vertex_object = buffers[0]; 
			index_object = buffers[1]; 
			tex_object = buffers[2];
			
			ByteBuffer vbo = ByteBuffer.allocateDirect(nbPoints * NB_BYTE_PER_POINTS * 4); // 4 bytes per value
			vbo.order(ByteOrder.nativeOrder());								
			mVBOVertexTexBuffer = vbo.asIntBuffer();
		}
	}
	
	public void recreateBuffers() {
		if (doYaWannaUzDaVBOz()) {
			int[] buffers = new int[3];
			GLES11.glGenBuffers(3, buffers,0);
			vertex_object = buffers[0]; 
			index_object = buffers[1]; 
			tex_object = buffers[2]; 
		}
	}
	
	
	public void symetrizeX() {
		this.symX = true; 
	}
	
	/**
	 * Adds a point, and its mirror when symetrizeX was called
	 * @param x
	 * @param y
	 * @param z
	 * @param tex
	 * @param tey
	 */
	public void putPoint(int x,int y,int z, int tex,int tey,int ncx,int ncy,int ncz) {
		mVertexBuffer.put(dx*x);
		mVertexBuffer.put(dy*y);
		mVertexBuffer.put(dz*z);
		
		mTexBuffer.put(dtx * tex);
		mTexBuffer.put(dty * tey);
		
		if (hasNormals) {
			mNormalsBuffer.put(-ncx*nx);
			mNormalsBuffer.put(-ncy*ny);
			mNormalsBuffer.put(-ncz*nz);
		}
		
		// The mirror is written right after its source point, so point p sits at index 2p and its
		// mirror at 2p+1, which putTriangle relies on. nbPoints must then count both copies.
		if (symX) {
			mVertexBuffer.put(-x*dx);
			mVertexBuffer.put(dy*y);
			mVertexBuffer.put(dz*z);
			
			mTexBuffer.put(dtx * tex);
			mTexBuffer.put(dty * tey);
			if (hasNormals) {
				mNormalsBuffer.put(ncx*nx);
				// Relative to the original normal the x component keeps its sign while y and z are
				// negated the same way, so only x is flipped.
				mNormalsBuffer.put(-ny*ncy);
				mNormalsBuffer.put(-nz*ncz);
			}
		}
	}
	
	/**
	 * 
	 * @param x
	 * @param y
	 * @param z
	 * @param tex
	 * @param tey
	 */
	public void putPoint(int x,int y,int z, int tex,int tey) {
		// Uses the normal (0,-1,0), which the negation stores as (0, ny, 0).
		putPoint(x,y,z,tex,tey,0,-1,0);
	}
	
	/**
	 * Adds a scaled vertex, without texture coords
	 * @param p
	 */
	protected void putPoint(Point3 p) {
		mVertexBuffer.put((int) (p.x*this.dx));
		mVertexBuffer.put((int) (p.y*this.dy));
		mVertexBuffer.put((int) (p.z*this.dz));
	}
	
	/**
	 * Adds an unscaled vertex, without texture coords
	 * @param p
	 */
	protected void putPointNoScale(Point3 p) {
		mVertexBuffer.put((int) (p.x));
		mVertexBuffer.put((int) (p.y));
		mVertexBuffer.put((int) (p.z));
	}
	
	/**
	 * 
	 * @param p1
	 * @param p2
	 * @param p3
	 */
	public void putTriangle(short p1,short p2,short p3) {
		// Indices are 16-bit, so point indices, including 2p+1 when mirrored, must stay below
		// 65536.
		if (symX) {
			// Changement d'orientation des polygones :)
			mIndexBuffer.put((short)(p1*2));   mIndexBuffer.put((short)(p2*2));   mIndexBuffer.put((short)(p3*2));
			// Mirroring reverses winding, so the mirrored triangle lists its points in reverse
			// order to keep facing the same way.
			mIndexBuffer.put((short)(p3*2+1)); mIndexBuffer.put((short)(p2*2+1)); mIndexBuffer.put((short)(p1*2+1));
		}else {
			mIndexBuffer.put(p1); mIndexBuffer.put(p2); mIndexBuffer.put(p3);
		}
	}
	
	/**
	 * 
	 * @param p1
	 * @param p2
	 * @param p3
	 */
	public void putTriangle(int p1,int p2,int p3) {
		this.putTriangle((short) p1, (short) p2, (short) p3);
	}
	
	/**
	 * Rewinds the buffers, and fills and uploads the VBO when used
	 */
	public void finishUp() {
		((Buffer) mVertexBuffer).position(0);
		((Buffer) mIndexBuffer).position(0);
		((Buffer) mTexBuffer).position(0);
		if (hasNormals) {
			((Buffer) mNormalsBuffer).position(0);
		}
		 
		if (doYaWannaUzDaVBOz()) {
			((Buffer) mVBOVertexTexBuffer).position(0);
			// Interleaves each point as x,y,z,tx,ty then nx,ny,nz when normals exist, matching the
			// strides and offsets used in draw.
			for (int i = 0; i < nbPoints; i++) {
				mVBOVertexTexBuffer.put(mVertexBuffer.get());
				mVBOVertexTexBuffer.put(mVertexBuffer.get());
				mVBOVertexTexBuffer.put(mVertexBuffer.get());
				mVBOVertexTexBuffer.put(mTexBuffer.get());
				mVBOVertexTexBuffer.put(mTexBuffer.get());
				if (hasNormals) {
					mVBOVertexTexBuffer.put(mNormalsBuffer.get());
					mVBOVertexTexBuffer.put(mNormalsBuffer.get());
					mVBOVertexTexBuffer.put(mNormalsBuffer.get());
				}
			}
			// The copy loop advanced these buffers, so they are rewound again before use as client
			// arrays.
			if (hasNormals) {
				((Buffer) mNormalsBuffer).position(0);
			}
			((Buffer) mVertexBuffer).position(0);
			((Buffer) mTexBuffer).position(0);

			((Buffer) mVBOVertexTexBuffer).position(0);
			bindBuffers();
			
			
		}
	}
	
	private void bindBuffers() {
		// bind to the vertex buffer
		GLES11.glBindBuffer(GL11.GL_ARRAY_BUFFER, vertex_object);
		GLES11.glBufferData(GL11.GL_ARRAY_BUFFER,
				nbPoints *  (NB_BYTE_PER_POINTS) * 4, mVBOVertexTexBuffer,
				GL11.GL_STATIC_DRAW);
		// Unbinding after upload keeps later client-array calls from reading through this buffer.
		GLES11.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
		 
		// bind to the index buffer
		GLES11.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, index_object);
		GLES11.glBufferData(GL11.GL_ELEMENT_ARRAY_BUFFER,
				nbTriangles * 3 * 2, mIndexBuffer,
				GL11.GL_STATIC_DRAW);
		GLES11.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, 0);
	}
	
	/**
	 * Toggles, so calling it twice restores counter-clockwise front faces.
	 */
	public void clockWise() {
		clockWise = !clockWise;
	}

	/**
	 * Draws the model with its texture
	 */
	public void draw() {
		if(clockWise)
			GLES10.glFrontFace(GLES10.GL_CW);
		else
			GLES10.glFrontFace(GLES10.GL_CCW);
		
		GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, this.texture);
		if(doYaWannaUzDaVBOz()){
			
			GLES11.glBindBuffer(GL11.GL_ARRAY_BUFFER, vertex_object);
			if (hasNormals) {
				GLES11.glVertexPointer(3, GLES10.GL_FIXED, 32, 0);
				GLES11.glTexCoordPointer(2, GLES10.GL_FIXED, 32, 12);
				GLES10.glEnableClientState(GL11.GL_NORMAL_ARRAY);
				GLES11.glNormalPointer(GLES10.GL_FIXED,32, 20);
			} else {
				GLES11.glVertexPointer(3, GLES10.GL_FIXED, 20, 0);
				GLES11.glTexCoordPointer(2, GLES10.GL_FIXED, 20, 12);
			}
			
			GLES11.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, index_object);
			// The count is in indices, three per triangle, so only the first nbTrianglesToDraw
			// triangles are drawn.
			GLES11.glDrawElements(GLES10.GL_TRIANGLES, nbTrianglesToDraw* 3,
					GL11.GL_UNSIGNED_SHORT, 0);
			GLES11.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
			GLES11.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, 0);
			if (hasNormals) {
				GLES10.glDisableClientState(GL11.GL_NORMAL_ARRAY);
			}
		}
		else{
			//Point to our vertex buffer
			GLES10.glVertexPointer(3, GLES10.GL_FIXED, 0, mVertexBuffer);
			
			GLES10.glEnable(GLES10.GL_TEXTURE_2D);
			
			//Set up texture coordinates
			GLES10.glTexCoordPointer(2, GLES10.GL_FIXED, 0, mTexBuffer);	 
			
			// Only the first nbTrianglesToDraw triangles of the index buffer are drawn
			GLES10.glDrawElements(GLES10.GL_TRIANGLES, nbTrianglesToDraw*3, GLES10.GL_UNSIGNED_SHORT, mIndexBuffer);
		}
	}

	/**
	 * Only points put after this call are affected; values already in the buffers stay as they
	 * are.
	 */
	public void setScale(int dx, int dy, int dz, int tx, int ty) {
		this.dx = dx;
		this.dy = dy;
		this.dz = dz;
		this.dtx = tx;
		this.dty = ty;
		
	}

	public void setTexture(int texture) {
		this.texture = texture;
	}

	public int getTexture() {
		return texture;
	}
	/**
	 * Every VBO path depends on this; returning false keeps all drawing on client-side arrays.
	 */
	public boolean doYaWannaUzDaVBOz() {
		return false;
	}
}
