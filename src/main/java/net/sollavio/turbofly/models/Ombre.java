/*
 * Builds a flat textured quad at height -1024 in GLES fixed-point units and draws it as a
 * four-vertex triangle strip. The constructor fills direct, native-order buffers once, and draw
 * only points GL at them.
 */
package net.sollavio.turbofly.models;

import android.opengl.GLES10;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

public class Ombre {
private IntBuffer   mVertexBuffer,mTexBuffer;
    private ShortBuffer   mIndexBuffer;
    private int nbp=4;
    /**
     * Depth runs from -sizeZ/2 to sizeZ, not symmetrically: sizeZ 64 gives z from -32 to 64, while
     * x spans -sizeX/2 to sizeX/2. Integer division drops odd halves, so sizeX 5 gives x from -2
     * to 2.
     */
    public Ombre(int sizeX,int sizeZ) {
    	int[] vertices = new int[nbp * 3*4];    
        int i=0;
        vertices[i++] = -sizeX/2;
        vertices[i++] =   -1024;
        vertices[i++] =       -sizeZ/2;

        vertices[i++] =  sizeX/2;
        vertices[i++] =  -1024;
        vertices[i++] =      -sizeZ/2;

        vertices[i++] =  -sizeX/2;
        vertices[i++] =  -1024;
        vertices[i++] =       sizeZ;

        vertices[i++] =  sizeX/2;
        vertices[i++] =  -1024;
        vertices[i++] =      sizeZ;

        i = 0;
        short[] indices = new short[nbp];
        indices[i++] = (short) 0;
        indices[i++] = (short) 1;
        indices[i++] = (short) 2;

        indices[i++] = (short) 3;
        
        
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        mVertexBuffer = vbb.asIntBuffer();
        mVertexBuffer.put(vertices);
        mVertexBuffer.position(0);

        ByteBuffer cbsb = ByteBuffer.allocateDirect(indices.length * 2);
        cbsb.order(ByteOrder.nativeOrder());
        mIndexBuffer = cbsb.asShortBuffer();
        mIndexBuffer.put(indices);
        mIndexBuffer.position(0);
        
        
        // Texture coordinates are 16.16 fixed point, so 65536 is 1.0. s follows z and t follows x:
        // vertex 1 on the +x edge gets t 1, and vertex 2 on the far z edge gets s 1.
        ByteBuffer tbb = ByteBuffer.allocateDirect(nbp * 2 * 4);
        tbb.order(ByteOrder.nativeOrder());
        mTexBuffer = tbb.asIntBuffer();
        
        mTexBuffer.put(0);
        mTexBuffer.put(0);
        
        mTexBuffer.put(0);
        mTexBuffer.put(65536);
        
        mTexBuffer.put(65536);
        mTexBuffer.put(0);
        
        mTexBuffer.put(65536);
        mTexBuffer.put(65536);

        mTexBuffer.position(0);
        
    }
    

    public void draw() 
    {
		// Only the pointers and texturing are set here, so the caller must already have enabled
		// the vertex and texture-coordinate client arrays and bound a texture.
		GLES10.glFrontFace(GLES10.GL_CCW);
		GLES10.glVertexPointer(3, GLES10.GL_FIXED, 0, mVertexBuffer);
		GLES10.glEnable(GLES10.GL_TEXTURE_2D);	
		GLES10.glTexCoordPointer(2, GLES10.GL_FIXED, 0, mTexBuffer);
	    GLES10.glDrawArrays(GLES10.GL_TRIANGLE_STRIP, 0, nbp);
    }
}
