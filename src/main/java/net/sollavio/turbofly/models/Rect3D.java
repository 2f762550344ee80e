/*
 * Builds four-point, two-triangle quads on Model3D and draws them with face culling off. Each
 * constructor places the corners in a different plane, then adds the same triangles and calls
 * finishUp.
 */
package net.sollavio.turbofly.models;

import android.opengl.GLES10;

public class Rect3D extends Model3D {

	
	public Rect3D(int x1,int y1,int z1,int x2, int y2,int z2,int texture) {
		super(4,2,texture);
		setScale(3840,3840,5402,1024,1024);
		putPoint(x1,y1,z1, 0, 64);
		putPoint(x2,y1,z1, 64, 64);
		putPoint(x1,y2,z2, 0, 0);
		putPoint(x2,y2,z2, 64, 0);
		
		// Both triangles share corners 2 and 1, so together they cover the quad.
		putTriangle(2, 1, 0);
		putTriangle(2, 3, 1);
		finishUp();
        
	}
	
	public Rect3D(int sizeX,int sizeZ,int texture) {
		super(4,2,texture);
		setScale(3840,3840,5402,1024,1024);
		// Integer division halves sizes: sizeX 5 gives corners at -2 and 2.
		putPoint(-sizeX/2,0, 16-sizeZ/2, 0, 64);
		putPoint(sizeX/2, 0, 16-sizeZ/2, 64, 64);
		putPoint(-sizeX/2, 0, sizeZ/2+16, 0, 0);
		putPoint(sizeX/2, 0, sizeZ/2+16, 64, 0);
		
		putTriangle(2, 1, 0);
		putTriangle(2, 3, 1);
		finishUp();
        
	}
	public Rect3D(int xPos,int yPos, int zPos,int sizeX,int sizeY,int texture) {
		super(4,2,texture);
		setScale(3840,3840,5402,1024,1024);
		// Lies in the plane x = xPos, sizeX along y, sizeY along z.
		putPoint(xPos,yPos-sizeX/2, zPos+16-sizeY/2, 0,0);
		putPoint(xPos,yPos+sizeX/2, zPos+16-sizeY/2, 0,64);
		putPoint(xPos,yPos-sizeX/2, zPos+16+sizeY/2, 64,0);
		putPoint(xPos,yPos+sizeX/2, zPos+16+sizeY/2, 64,64);
		
		putTriangle(2, 1, 0);
		putTriangle(2, 3, 1);
		finishUp();
        
	}
	
	public Rect3D(int xPos,int yPos, int zPos,int sizeX,int sizeY,int texture,boolean thatsForExplosionsAndSuch) {
		super(4,2,texture);
		setScale(3840,3840,5402,1024,1024);
		// Lies flat at z = zPos; the boolean is never read and only picks this overload.
		putPoint(xPos-sizeY/2, yPos-sizeX/2, zPos, 0,0);
		putPoint(xPos-sizeY/2, yPos+sizeX/2, zPos, 0,64);
		putPoint(xPos+sizeY/2, yPos-sizeX/2, zPos, 64,0);
		putPoint(xPos+sizeY/2, yPos+sizeX/2, zPos, 64,64);
		
		putTriangle(2, 1, 0);
		putTriangle(2, 3, 1);
		finishUp();
        
	}
	
	@Override
	public void draw() 
    {
		// Culling is off so the quad shows from both sides, then restored.
		GLES10.glDisable(GLES10.GL_CULL_FACE);
		super.draw();
		GLES10.glEnable(GLES10.GL_CULL_FACE);
	}
}
