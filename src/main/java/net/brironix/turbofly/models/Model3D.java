/*
 * Builds a textured triangle mesh in OpenGL ES 1.x 16.16 fixed-point form and draws it. Data goes
 * into direct native-order buffers sized by createBuffers. They are filled either from an OBJ
 * asset in the loading constructor or through putPoint and putTriangle, and finishUp must then
 * rewind them before draw reads them. Scale factors and the mirroring flag are applied as values
 * are written, so they must be set first. When doYaWannaUzDaVBOz is true, finishUp interleaves the
 * data and uploads it to GL buffer objects; otherwise draw passes the buffers as client arrays.
 */
package net.brironix.turbofly.models;

import android.opengl.GLES10;
import android.opengl.GLES11;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL11;

import net.brironix.tools.ObjReader;
import net.brironix.tools.BrironixTools;
import net.brironix.tools.Point3;

public class Model3D {
	public ShortBuffer mIndexBuffer;
	public IntBuffer mVertexBuffer;
	public IntBuffer mVBOVertexTexBuffer;
	public IntBuffer mTexBuffer;
	public IntBuffer mNormalsBuffer;
	protected int vertex_object;
	protected int index_object;
	protected int tex_object;
	public int texture = 0;
	
	private boolean hasNormals = false;
	/**
	 * Counts ints per point in the interleaved array, not bytes: 3 position and 2 texture ints,
	 * plus 3 normal ints when normals exist. Byte sizes multiply it by 4.
	 */
	private int NB_BYTE_PER_POINTS = 5;
	private boolean clockWise = false;
	public GL11 gl11 = null;
	private boolean symX = false;

	public void setNbTrianglesToDraw(int nb) { this.nbTrianglesToDraw = nb; }

	protected Model3D() {

	}

	protected Model3D(String file, int dx, int dy, int dz, int texture) {
		this();
		InputStream is = BrironixTools.openAsset("objs/"+file);
		this.texture = texture;
		hasNormals = true;
		NB_BYTE_PER_POINTS = 8;
		ObjReader obj = new ObjReader(is, false);
		obj.readFile();
		nbPoints = obj.vertices.size();
		// Assumes the reader lists three indices per triangle, so 12 entries give 4 triangles.
		nbTrianglesToDraw = nbTriangles = obj.polygons.size() / 3;
		createBuffers();
		// Texture coordinates in the file run from 0 to 1, so scaling by 65536 turns them into
		// 16.16 fixed point.
		dtx = dty = 1 << 16;
		this.dx = dx;
		this.dy = dy;
		this.dz = dz;
		// Normal scale keeps only the sign of each axis scale, so a mirrored axis also flips that
		// normal component; a dx of -2 gives an nx of -65536.
		nx = (int) (Math.signum(dx) * (1 << 16));
		ny = (int) (Math.signum(dy) * (1 << 16));
		nz = (int) (Math.signum(dz) * (1 << 16));
		for (Object point: obj.vertices) {
			putPoint((Point3)point);
		}
		for (Object tex: obj.textures) {
			Point3 point = (Point3)tex;
			mTexBuffer.put((int)(point.x * dtx));
			// Flips v; a file v of 0.25 stores 65536 - 16384 = 49152. mTexBuffer holds nbPoints
			// pairs, so the file must not list more texture coordinates than vertices.
			mTexBuffer.put((1 << 16) - (int)(point.y * dty));
		}
		for (Object vertex: obj.polygons) {
			// OBJ indices start at 1, GL indices at 0.
			mIndexBuffer.put((short)(((Integer)vertex).shortValue()-1));
		}
		for (Object normal: obj.normals) {
			Point3 point = (Point3)normal;
			// Normals are negated after scaling; with an nx of 65536, a file normal x of 1 stores
			// -65536.
			mNormalsBuffer.put((int)(-point.x * nx));
			mNormalsBuffer.put((int)(-point.y * ny));
			mNormalsBuffer.put((int)(-point.z * nz));
		}
		finishUp();
	}

	
	/**
	 * Keeps the filled CPU buffers and only gets new buffer names, re-uploading them when buffer
	 * objects are in use.
	 */
	protected void recreate(int texture) {
		this.texture = texture;
		recreateBuffers();
		if (doYaWannaUzDaVBOz()) 
			bindBuffers();
	}
	
	public Model3D(int pointCount, int triangleCount, int texture) {
		this();
		this.texture = texture;
		nbPoints = pointCount;
		nbTrianglesToDraw = nbTriangles = triangleCount;
		createBuffers();
	}

	private int nbPoints, nbTriangles;
	
	/**
	 * nbPoints and nbTriangles must count everything later written, mirrored copies included: with
	 * symX, each putPoint writes two vertices and each putTriangle six indices. The index buffer
	 * is created only for a positive triangle count.
	 */
	public void createBuffers() {
		ByteBuffer vbb = ByteBuffer.allocateDirect(nbPoints*3*4);
		vbb.order(ByteOrder.nativeOrder());
		mVertexBuffer = vbb.asIntBuffer();
		if (hasNormals) {
			ByteBuffer vbn = ByteBuffer.allocateDirect(nbPoints*3*4);
			vbn.order(ByteOrder.nativeOrder());
			mNormalsBuffer = vbn.asIntBuffer();
		}
		if (nbTriangles > 0) {
			ByteBuffer cbsb = ByteBuffer.allocateDirect(nbTriangles*3*2);
			cbsb.order(ByteOrder.nativeOrder());
			mIndexBuffer = cbsb.asShortBuffer();
		}
		ByteBuffer tbb = ByteBuffer.allocateDirect(nbPoints*2*4);
		tbb.order(ByteOrder.nativeOrder());
		mTexBuffer = tbb.asIntBuffer();
		if (doYaWannaUzDaVBOz()) {
			int buffers[] = new int[3];
			GLES11.glGenBuffers(3, buffers, 0);
			vertex_object = buffers[0];
			index_object = buffers[1];
			tex_object = buffers[2];
			ByteBuffer vbo = ByteBuffer.allocateDirect(nbPoints * NB_BYTE_PER_POINTS * 4);
			vbo.order(ByteOrder.nativeOrder());
			mVBOVertexTexBuffer = vbo.asIntBuffer();
		}
	}
	
	public void recreateBuffers() {
		if (doYaWannaUzDaVBOz()) {
			int buffers[] = new int[3];
			GLES11.glGenBuffers(3, buffers, 0);
			vertex_object = buffers[0];
			index_object = buffers[1];
			tex_object = buffers[2];
		}
	}
	
	
	/**
	 * Returns false here, so draw uses client arrays unless a subclass overrides it.
	 */
	public boolean doYaWannaUzDaVBOz() { return false; }

	/**
	 * Must precede all putPoint and putTriangle calls, since their layouts depend on it.
	 */
	public void symetrizeX() {
		symX  = true;
	}
	
	public void putPoint(int x, int y, int z, int tex, int tey, int ncx, int ncy, int ncz) {
		mVertexBuffer.put(dx * x);
		mVertexBuffer.put(dy * y);
		mVertexBuffer.put(dz * z);
		mTexBuffer.put(dtx * tex);
		mTexBuffer.put(dty * tey);
		if (hasNormals) {
			mNormalsBuffer.put(-ncx * nx);
			mNormalsBuffer.put(-ncy * ny);
			mNormalsBuffer.put(-ncz * nz);
		}
		// The mirror copy follows right after the original, so point i lands at 2i and its mirror
		// at 2i+1, as putTriangle expects; its x position and x normal change sign.
		if (symX) {
			mVertexBuffer.put(-x * dx);
			mVertexBuffer.put(dy * y);
			mVertexBuffer.put(dz * z);
			mTexBuffer.put(dtx * tex);
			mTexBuffer.put(dty * tey);
			if (hasNormals) {
				mNormalsBuffer.put(ncx * nx);
				mNormalsBuffer.put(-ny * ncy);
				mNormalsBuffer.put(-nz * ncz);
			}
		}
	}

	public void putPoint(int x, int y, int z, int tex, int tey) {
		// The default normal (0,-1,0) stores ny after negation, which is 65536 with the default
		// scales.
		putPoint(x, y, z, tex, tey, 0, -1, 0);
	}

	/**
	 * Writes only the position, with no texture, normal or mirror copy.
	 */
	protected void putPoint(Point3 p) {
		mVertexBuffer.put((int)(p.x*dx));
		mVertexBuffer.put((int)(p.y*dy));
		mVertexBuffer.put((int)(p.z*dz));
	}
	
	/**
	 * Values are only truncated, so they must already be in 16.16 fixed point.
	 */
	protected void putPointNoScale(Point3 p) {
		mVertexBuffer.put((int)(p.x));
		mVertexBuffer.put((int)(p.y));
		mVertexBuffer.put((int)(p.z));
	}
	
	public void putTriangle(short p1, short p2, short p3) {
		// The mirrored triangle reverses its order so its winding still matches after reflection;
		// 0,1,2 becomes 0,2,4 and then 5,3,1.
		if (symX) {
			mIndexBuffer.put((short)(p1 * 2));
			mIndexBuffer.put((short)(p2 * 2));
			mIndexBuffer.put((short)(p3 * 2));
			mIndexBuffer.put((short)(p3 * 2 + 1));
			mIndexBuffer.put((short)(p2 * 2 + 1));
			mIndexBuffer.put((short)(p1 * 2 + 1));
		} else {
			mIndexBuffer.put(p1);
			mIndexBuffer.put(p2);
			mIndexBuffer.put(p3);
		}
	}

	public void putTriangle(int p1, int p2, int p3) {
		putTriangle((short)p1, (short)p2, (short)p3);
	}

	public void finishUp() {
		// Rewinds each buffer so GL and the interleave loop read from the first element; this must
		// come after all writes and before draw.
		mVertexBuffer.position(0);
		mIndexBuffer.position(0);
		mTexBuffer.position(0);
		if (hasNormals) mNormalsBuffer.position(0);
		
		if (doYaWannaUzDaVBOz()) {
			// Interleave vertex, texture and normal data for the VBO
			mVBOVertexTexBuffer.position(0);
			for (int i=0; i < nbPoints; i++) {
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
			
			if (hasNormals) mNormalsBuffer.position(0);
			mVertexBuffer.position(0);
			mTexBuffer.position(0);
			mVBOVertexTexBuffer.position(0);
			bindBuffers();
		}
	}

	private void bindBuffers() {
		GLES11.glBindBuffer(GLES11.GL_ARRAY_BUFFER, vertex_object);
		GLES11.glBufferData(GLES11.GL_ARRAY_BUFFER, nbPoints * NB_BYTE_PER_POINTS * 4, mVBOVertexTexBuffer, GLES11.GL_STATIC_DRAW);
		// Unbinding keeps later client-array pointers from being read as offsets into these
		// buffers.
		GLES11.glBindBuffer(GLES11.GL_ARRAY_BUFFER, 0);
		GLES11.glBindBuffer(GLES11.GL_ELEMENT_ARRAY_BUFFER, index_object);
		GLES11.glBufferData(GLES11.GL_ELEMENT_ARRAY_BUFFER, nbTriangles * 3 * 2, mIndexBuffer, GLES11.GL_STATIC_DRAW);
		GLES11.glBindBuffer(GLES11.GL_ELEMENT_ARRAY_BUFFER, 0);
	}

	/**
	 * Toggles rather than sets, so two calls restore counter-clockwise front faces.
	 */
	public void clockWise() {
		clockWise = !clockWise;
	}

	/**
	 * Can be lowered to draw only the first triangles of the index buffer.
	 */
	public int nbTrianglesToDraw;

	public void draw() {
		if (clockWise) {
			GLES10.glFrontFace(GLES10.GL_CW);
		} else {
			GLES10.glFrontFace(GLES10.GL_CCW);
		}
		GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, texture);
		
		if (doYaWannaUzDaVBOz()) {
			GLES11.glBindBuffer(GLES11.GL_ARRAY_BUFFER, vertex_object);
			if (hasNormals) {
				// The stride is 4 * NB_BYTE_PER_POINTS bytes; texture data starts 12 bytes in and
				// normals 20 bytes in, matching the interleave order in finishUp.
				GLES11.glVertexPointer(3, GLES10.GL_FIXED, 4 * NB_BYTE_PER_POINTS, 0);
				GLES11.glTexCoordPointer(2, GLES10.GL_FIXED, 4 * NB_BYTE_PER_POINTS, 4 * 3);
				GLES10.glEnableClientState(GLES10.GL_NORMAL_ARRAY);
				GLES11.glNormalPointer(GLES10.GL_FIXED, 4 * NB_BYTE_PER_POINTS, 4 * 5);
			} else {
				GLES11.glVertexPointer(3, GLES10.GL_FIXED, 4 * NB_BYTE_PER_POINTS, 0);
				GLES11.glTexCoordPointer(2, GLES10.GL_FIXED, 4 * NB_BYTE_PER_POINTS, 4 * 3);
			}
			
			GLES11.glBindBuffer(GLES11.GL_ELEMENT_ARRAY_BUFFER, index_object);			
			GLES11.glDrawElements(GLES10.GL_TRIANGLES, nbTrianglesToDraw * 3, GLES11.GL_UNSIGNED_SHORT, 0);
			
			GLES11.glBindBuffer(GLES11.GL_ARRAY_BUFFER, 0);
			GLES11.glBindBuffer(GLES11.GL_ELEMENT_ARRAY_BUFFER, 0);
			if (hasNormals) GLES10.glDisableClientState(GLES10.GL_NORMAL_ARRAY);
		} else {
			// Client arrays are tightly packed, hence stride 0; this path sets no normal pointer.
			GLES10.glVertexPointer(	3, GLES10.GL_FIXED, 0, mVertexBuffer);
			GLES10.glEnable(GLES10.GL_TEXTURE_2D);
			GLES10.glTexCoordPointer(2, GLES10.GL_FIXED, 0, mTexBuffer);
			GLES10.glDrawElements(GLES10.GL_TRIANGLES, nbTrianglesToDraw * 3, GLES10.GL_UNSIGNED_SHORT, mIndexBuffer);
		}
	}
	
	/**
	 * Integer multipliers applied when positions are written.
	 */
	private int dx = 1, dy = 1, dz = 1;
	/**
	 * 1<<16 is 1.0 in 16.16 fixed point.
	 */
	private int nx = (1<<16), ny = (1<<16), nz = (1<<16);
	
	/**
	 * The default of 1 means texture values passed to putPoint are already fixed point.
	 */
	private int dtx = 1, dty = 1;
	
	/**
	 * Affects only later writes; nx, ny and nz stay unchanged.
	 */
	public void setScale(int dx, int dy, int dz, int tx, int ty) {
		this.dx = dx; 
		this.dy = dy;
		this.dz = dz;
		dtx = tx;
		dty = ty;
	}
	
	public void setTexture(int texture) {
		this.texture = texture;
	}
	
	public int getTexture() {
		return texture;
	}

}
