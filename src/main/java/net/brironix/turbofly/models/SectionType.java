/*
 * Holds one track cross-section as a Model3D: its profile points in coordsX and coordsY, fixed
 * index and texture data, and lighting and fog colours. The constructor writes the index and
 * texture buffers and then calls finishUp, which rewinds them and, when VBOs are in use, uploads
 * the indices.
 */
package net.brironix.turbofly.models;

import android.opengl.GLES11;

public class SectionType extends Model3D {

	public static final int ABSOLUTE = 0;
	public static final int Y0 = 1;
	public static final int YC = 5;
	public static final int V0 = 10;
	public static final int V1 = 11;
	public static final int V2 = 12;
	
	public int[] typeY;
	public int nbPointsReal;
	public double[] coordsX, coordsY;
	public boolean mursSimples = true;
	public boolean solsSimples = true;
	public boolean hasBorderP = true;
	public boolean hasBorderN = true;
	public boolean creeParModel = false;
	
	/**
	 * Instances share the static default arrays by reference, so changing an element changes every
	 * section still using them; setFog swaps the reference instead.
	 */
	public float[] fogColor = deffogColor;
	public float[] diffuse = defdiffuse;
	public float[] specular = defspecular;
	public float[] ambient = defambient;
	
	public void setFog(float[] _fogColor)
	{
		fogColor = _fogColor;
	}
	
	public static float[] black = new float[] {0,0,0,1};
	public static float[] graydiffuse = new float[] {0.5f, 0.5f, 0.5f, 1};
	public static float[] grayspecular = new float[] {2f, 2f, 2f, 1};
	public static float[] whiteambient = new float[] {1.8f, 1.8f, 1.8f, 1};
	public static float[] deffogColor = new float[] {
		((float)43 / (float)255), 
		((float)43 / (float)255), 
		((float)43 / (float)255), 1};
	public static float[] defdiffuse = new float[] {1.5f, 1.5f, 1.5f, 1};
	public static float[] defspecular = new float[] {4f, 4f, 4f, 1};
	public static float[] defambient = new float[] {1.8f, 1.8f, 1.8f, 1};
	
	private void buildIndexBuffer(short[] s) {
		mIndexBuffer.put(s);
	}
	
	private void buildTexBuffer(int[] t) {
		mTexBuffer.put(t);
	}
	
	/**
	 * Allocates two vertices per profile point and s.length / 3 triangles; only indices and
	 * texture coordinates are written here, not vertices.
	 */
	public SectionType(int nbPointsReal, double[] newX, double[] newY, short[] s, int[] texCoordinates) {
		super(nbPointsReal * 2, s.length / 3, 0);
		clockWise();
		
		this.nbPointsReal = nbPointsReal;
		coordsX = newX;
		coordsY = newY;
		buildIndexBuffer(s);
		buildTexBuffer(texCoordinates);
		setNbTrianglesToDraw(s.length / 3);

		finishUp();
	}
	
	@Override
	public void finishUp() {
		
		mIndexBuffer.position(0);
		mTexBuffer.position(0);
		// Only the index data is uploaded, as nbTrianglesToDraw * 3 shorts of 2 bytes each (6
		// triangles give 36 bytes), and the element binding is reset to 0 afterwards.
		if (doYaWannaUzDaVBOz()) {
			mVertexBuffer.position(0);
			mTexBuffer.position(0);
			GLES11.glBindBuffer(GLES11.GL_ELEMENT_ARRAY_BUFFER, index_object);
			GLES11.glBufferData(GLES11.GL_ELEMENT_ARRAY_BUFFER,
					nbTrianglesToDraw * 3 * 2, mIndexBuffer,
					GLES11.GL_STATIC_DRAW);
			GLES11.glBindBuffer(GLES11.GL_ELEMENT_ARRAY_BUFFER, 0);
		}
	}
}
