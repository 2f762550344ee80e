/*
 * Describes one track cross-section as a Model3D. Its point coordinates stay in coordsX and
 * coordsY for other code to read. The constructor fills the inherited index and texture buffers,
 * and finishUp rewinds them and, when VBOs are enabled, uploads the indices to GL. Lighting and
 * fog colours default to shared static arrays.
 */
package net.sollavio.turbofly.models;

import android.opengl.GLES11;


public class SectionType extends Model3D
{


    public boolean mursSimples=true,solsSimples=true;

	public boolean hasBorderP=true, hasBorderN=true;


	public static float[] black={0,0,0,1},
			graydiffuse={0.5f,0.5f,0.5f,1}, grayspecular={2f,2f,2f,1},
			whiteambient={1.8f,1.8f,1.8f,1};
	
	public static float[] deffogColor={43/255f,43/255f,43/255f,1},
			defdiffuse={1.5f,1.5f,1.5f,1}, defspecular={4f,4f,4f,1},
			defambient={1.8f,1.8f,1.8f,1};

	/**
	 * These start as references to the shared def arrays, so changing an element through one
	 * instance changes it for every instance still using the default. setFog replaces the
	 * reference instead.
	 */
	public float[] fogColor=deffogColor,
			diffuse=defdiffuse, specular=defspecular,
			ambient=defambient;

    public double coordsY[];
	public double coordsX[];
	public int nbPointsReal;
	public int[] typeY;
	public boolean creeParModel=false;
	

	public static final int V0=10,Y0=1,YC=5,ABSOLUTE=0,V1=11,V2=12;

	
	public void setFog(float[] _fogColor) {
		fogColor=_fogColor;
	}

	public SectionType(int nbPoints,double[] _CoordsX,double[] _CoordsY,short[] _indices,int[] _texCoords)
    {
    	// The model gets nbPoints*2 vertices and indices/3 triangles, so 6 points and 24 indices
    	// give 12 vertices and 8 triangles.
    	super(nbPoints*2,_indices.length/3,0);
    	clockWise();

		nbPointsReal=nbPoints;
		coordsX=_CoordsX;
		coordsY=_CoordsY;
		


		buildIndexBuffer(_indices);
		buildTexBuffer(_texCoords);

		setNbTrianglesToDraw(_indices.length/3);
		finishUp();

    }


	private void buildIndexBuffer(short[] _indices)
    {
		mIndexBuffer.put(_indices);
    }
	
	private void buildTexBuffer(int[] _textures)
    {
		for (int i = 0; i < _textures.length; i++)
        {
            mTexBuffer.put(_textures[i]);
        }
    }

	@Override
	public void finishUp() {
	    mIndexBuffer.position(0);
        mTexBuffer.position(0);

        if(doYaWannaUzDaVBOz())
        {

            mVertexBuffer.position(0);
            mTexBuffer.position(0);
            
            GLES11.glBindBuffer(GLES11.GL_ELEMENT_ARRAY_BUFFER, index_object); 
            // The size is in bytes, three 2-byte shorts per triangle, so 8 triangles upload 48
            // bytes. Unbinding afterwards keeps later indexed draws from reading this buffer.
            GLES11.glBufferData(GLES11.GL_ELEMENT_ARRAY_BUFFER, nbTrianglesToDraw*3*2, mIndexBuffer, GLES11.GL_STATIC_DRAW);
            GLES11.glBindBuffer(GLES11.GL_ELEMENT_ARRAY_BUFFER, 0);
            
           
        } 

    }
	
	
	
}
