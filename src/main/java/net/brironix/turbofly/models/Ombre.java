/*
 * Builds a flat, textured rectangle just below the origin and draws it with OpenGL ES 1.0
 * fixed-point arrays. The constructor fills direct, native-order buffers once, and draw only hands
 * the vertex and texture buffers to GL as a four-vertex triangle strip, so both buffers must stay
 * at position zero.
 */
package net.brironix.turbofly.models;

import android.opengl.GLES10;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

public class Ombre {

	private IntBuffer mVertexBuffer;
	private ShortBuffer mIndexBuffer;
	private IntBuffer mTexBuffer;
	private int nbp;
	
	/**
	 * Sizes are in GL_FIXED 16.16 units. x spans -largeur/2 to largeur/2, and z runs from
	 * -longueur/2 to longueur, so longueur 65536 (1.0) gives z from -0.5 to 1.0.
	 */
	public Ombre(int largeur, int longueur)
	{
		nbp = 4;
		int coords[] = new int[3* 4 * nbp];
		int c = 0;
		
		// Because p is zero, the IntFixedPoint.m term adds nothing, and every vertex sits at y =
		// -1024, which is -1/64 in 16.16.
		int p = 0;
		coords[c++] = p * IntFixedPoint.m + (-largeur / 2);
		coords[c++] = p * IntFixedPoint.m + (-1024);
		coords[c++] = p * IntFixedPoint.m + (-longueur / 2);
				
		coords[c++] = p * IntFixedPoint.m + (largeur / 2); 
		coords[c++] = p * IntFixedPoint.m + (-1024);
		coords[c++] = p * IntFixedPoint.m + (-longueur / 2);
		
		// The vertex order (-x,-z), (+x,-z), (-x,+z), (+x,+z) lets the strip's two triangles,
		// 0-1-2 and 1-2-3, cover the rectangle.
		coords[c++] = p * IntFixedPoint.m + ( -largeur / 2); 
		coords[c++] = p * IntFixedPoint.m + (-1024);
		coords[c++] = p * IntFixedPoint.m + (longueur);
				
		coords[c++] = p * IntFixedPoint.m + ( largeur / 2); 
		coords[c++] = p * IntFixedPoint.m + (-1024);
		coords[c++] = p * IntFixedPoint.m + (longueur);
				
		c = 0;
		short index[] = new short[nbp];
		index[c++] = (short)0;
		index[c++] = (short)1;
		index[c++] = (short)2;
		index[c++] = (short)3;
		
		// an int is 4 bytes, therefore we multiply the number of
        // coordinates with 4.
        ByteBuffer vbb = ByteBuffer.allocateDirect(coords.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        mVertexBuffer = vbb.asIntBuffer();
        mVertexBuffer.put(coords);
        mVertexBuffer.position(0);
               
        ByteBuffer cbsb = ByteBuffer.allocateDirect(index.length * 2);
        cbsb.order(ByteOrder.nativeOrder());
        mIndexBuffer = cbsb.asShortBuffer();
        mIndexBuffer.put(index);
        mIndexBuffer.position(0);
        
     // two fixed-point texture coordinates of 4 bytes each per vertex
        ByteBuffer tbb = ByteBuffer.allocateDirect(nbp * 2 * 4);
        tbb.order(ByteOrder.nativeOrder());
        mTexBuffer = tbb.asIntBuffer();
        // Values are 16.16 with 65536 as 1.0. The pairs (0,0), (0,1), (1,0), (1,1) follow the
        // vertex order, so the first coordinate runs along z and the second along x.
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
	
	/**
	 * Relies on the caller having enabled the vertex and texture-coordinate client arrays and
	 * bound a texture; GL_TEXTURE_2D is left enabled afterwards.
	 */
	public void draw()
	{
		GLES10.glFrontFace(GLES10.GL_CCW);
        
        // Point to our vertex buffer
        GLES10.glVertexPointer(3, GLES10.GL_FIXED, 0, mVertexBuffer);
        
        GLES10.glEnable(GLES10.GL_TEXTURE_2D);
        GLES10.glTexCoordPointer(2, GLES10.GL_FIXED, 0, mTexBuffer);
       
        // Draw the vertices as triangle strip
        GLES10.glDrawArrays(GLES10.GL_TRIANGLE_STRIP, 0, 4);
	}
	
	
}
