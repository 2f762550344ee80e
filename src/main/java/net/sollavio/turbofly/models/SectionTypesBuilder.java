/*
 * Turns a cross-section outline into a SectionType by packing texture coordinates scaled by 65536,
 * two (u,v) pairs per point, and emitting triangle indices per segment from the finSeg flags.
 * Flags 0 and 2 each make one quad of two triangles, 1 and 3 make none, and 2 and 3 step over
 * doubled points.
 */
package net.sollavio.turbofly.models;

public class SectionTypesBuilder{
	
	public static int[] textures;
	public static final int ABSOLUTE=0;
	public static final int Y0=1; 
	public static final int V0=10;
	public static final int V1=11;
	public static final int V2=12;
	
	public static final int YC=5;
	
	public static void init(){
	}
	public static SectionType buildST(double[] coordsX,double[] coordsY,int[] texX,float[] texY,int[]finSeg,float[] fogColor){
		
		// Passes a zero-filled typeY with one entry per Y coordinate.
		return buildST(coordsX,coordsY,new int[coordsY.length],texX,texY,finSeg,fogColor);
		
	}
	

		public static SectionType buildST(double[] coordsX,double[] coordsY,int[] typeY, int[] texX,float[] texY,int[]finSeg,float[] fogColor){
			
	
		int nbPoints=coordsX.length;
		// Each flag of 1 or 3 emits no faces, so it is subtracted; indices then get six slots per
		// remaining face.
		int nbFaces=finSeg.length;
		for(int j=0;j<finSeg.length;j++){
			if(finSeg[j]==1 || finSeg[j]==3)
				nbFaces--;
		}

		int[] texCoords=new int[nbPoints*2*2];
		for(int i=0;i<nbPoints;i++){
			
			// texX 2 gives 8192; both pairs share this u, the first takes v from texY and the
			// second v 0.
			int pos=(texX[i]*(0+65536))/(8*2);
			
			texCoords[i*4]= pos;
			texCoords[i*4+1]=(int)((texY[i]*(0+65536)));
			
			texCoords[i*4+2]=pos;
			texCoords[i*4+3]=(int) ((0+65536)* (0f));
		}
		
		
		

		
		short[] indices=new short[nbFaces*6];
		int n=0;
		int k=0;
		int l=0;
		
		for(int j=0;j<finSeg.length;j++){
			
			// l walks the points; flags 2 and 3 consume an extra point before the per-segment
			// increment.
			if(finSeg[j]==2 || finSeg[j]==3)
				l++;
			
			
			if(finSeg[j]==3 || finSeg[j]==1 || j>1 && (finSeg[j-1]==3 || finSeg[j-1]==1)){
				int k0=1;
				if(finSeg[j]==2 || finSeg[j]==3)
					k0=2;
				int signe=1;
				if(j>1 && (finSeg[j-1]==3 || finSeg[j-1]==1))
					signe=1;
				else {
					signe=-1;
	
					}
				// After a flag-1/3 segment signe is +1, otherwise -1; u at l, and at l-1 when
				// doubled, moves 64 toward the texX of the neighbour k0 points ahead or behind.
				if((signe==-1 && (texX[l]>texX[l-k0]))  || (signe==1 && (texX[l+k0]>texX[l]) ) ){
					texCoords[l*4*1*1]+= signe*64;
					texCoords[l*4*1*1+2]+= signe*64;
					if(k0==2){
						texCoords[l*4*1*1-4]+= signe*64;
						texCoords[l*4*1*1+2-4]+= signe*64;
					}
				}
				else {
					texCoords[l*4*1*1]-= signe*64; 
					texCoords[l*4*1*1+2]-= signe*64;
					
					if(k0==2){
						texCoords[l*4*1*1-4]-= signe*64;
						texCoords[l*4*1*1+2-4]-= signe*64;
					}
					
				}
			}
				

			// Between two flag-0 segments, a texX peak lowers both u values at l by 64 and a
			// trough raises them.
			if(j>1 && j<finSeg.length-1 && (finSeg[j-1]==0)&& (finSeg[j]==0)){
					
				if((texX[l]>texX[l-1] && texX[l+1]<texX[l])){
					texCoords[l*4*1*1]-= 64;
					texCoords[l*4*1*1+2]-= 64;

				}
					
				else
					if((texX[l]<texX[l-1] && texX[l+1]>texX[l])){
						texCoords[l*4*1*1]+= 64;
						texCoords[l*4*1*1+2]+= 64;
	
					}
			}
			l++;
			
			
			
	        // n is the current segment's first vertex, two per point.
	        if(finSeg[j]==1){
	
	        	n+=2;
	        	
	        }else
	        if(finSeg[j]==3){
	
	        	n+=4;
	
	        	
	        }else if(finSeg[j]==0){
	      
			
				// Triangles (n+1,n+2,n) and (n+2,n+1,n+3) join this point's pair to the next.
				indices[k]=(short)(n+1);
				k++;
				indices[k]=(short)(n+2);
				k++;
				indices[k]=(short)(n);
				k++;
				indices[k]=(short)(n+2);
				k++;
				indices[k]=(short)(n+1);
				k++;
				indices[k]=(short)(n+3);
				k++;
				
	
				n+=2;
	
	        }else if(finSeg[j]==2){
			
				indices[k]=(short)(n+2);
				k++;
				indices[k]=(short)(n+4);
				k++;
				indices[k]=(short)(n);
				k++;
				indices[k]=(short)(n+4);
				k++;
				indices[k]=(short)(n+2);
				k++;
				indices[k]=(short)(n+6);
				k++;
				
	
			
		
				n+=4;
			
	        }
			
		}
		
		SectionType st=new SectionType(nbPoints,coordsX,coordsY,indices,texCoords);
		st.setFog(fogColor);
		st.typeY=typeY;
		return st;
		
	}
}
