/*
 * Builds a SectionType from a 2D cross-section profile. Per-point texture coordinates are packed
 * into 16.16 fixed-point pairs. A per-segment code array decides which consecutive points are
 * joined by a quad of two triangles. Small texture offsets are applied beside skipped segments and
 * at turning points in texX. The result also gets the fog colour and the per-point Y type array.
 */
package net.brironix.turbofly.models;

public class SectionTypesBuilder
{
	public final static int ABSOLUTE = 0; 
	public final static int Y0 = 1; 
	public final static int YC = 5; 
	public final static int V0 = 10; 
	public final static int V1 = 11; 
	public final static int V2 = 12;
	
	
	public static int[] textures;
	
	public static void init()
	{
		
	}
	
	/**
	 * Gives every point Y type 0, the value of ABSOLUTE, by passing a fresh zero-filled array
	 * sized to coordsY.
	 */
	public static SectionType buildST(double[] coordsX, double[] coordsY, int[] texX, float[] texY,int[] finSeg, float[] fogColor )
	{
		return buildST(coordsX, coordsY, new int[coordsY.length], texX, texY, finSeg, fogColor);
	}
	
	public static SectionType buildST(double[] coordsX, double[] coordsY, int[] typeY, int[] texX, float[] texY,int[] finSeg, float[] fogColor )
	{
		int nbPoints= coordsX.length;
		int nbFaces=finSeg.length;
		int l=0;
		// Codes 1 and 3 emit no triangles, so only codes 0 and 2 count toward nbFaces, and each
		// face takes 6 indices.
		for(int j=0;j<finSeg.length;j++)
		{
			if(finSeg[j]==1||finSeg[j]==3)
				nbFaces--;
		}
		
		// Four ints per point hold two (u, v) pairs: the first takes v from texY, the second has v
		// fixed at 0, and u is in 16.16 fixed point (texX 3 gives 3*65536/16 = 12288).
		int texCoords[] = new int[nbPoints * 2 * 2];
		for (int i = 0; i < nbPoints; i++)
		{
			int pos = texX[i] * 0x10000 / 16;
			texCoords[i * 4 + 0] = (int) pos;
			texCoords[i * 4 + 1] = (int) (texY[i] * (float) 0x10000);
			texCoords[i * 4 + 2] = (int) pos;
			texCoords[i * 4 + 3] = (int) 0;
		}
		
		
		short indices[]=new short[nbFaces*6];
		int n=0, k=0;
		
		for(int j=0;j<finSeg.length;j++)
		{
			// Codes 2 and 3 span two points, so l gets an extra step here on top of the one at the
			// end of the loop.
			if(finSeg[j]==2||finSeg[j]==3)
				l++;
			
			if(finSeg[j]==3||finSeg[j]==1||(j>1&&(finSeg[j-1]==3||finSeg[j-1]==1)))
			{
				int factor;
				int signe;
				if(finSeg[j]==2||finSeg[j]==3)
					factor=2;
				else
					factor=1;
				
				if(j>1&&(finSeg[j-1]==3||finSeg[j-1]==1))
					signe=1;
				else
					signe=-1;
				// Moves the u of point l 64 fixed-point units toward its neighbour's u (for
				// two-point codes, the previous point's u too); that neighbour is the previous
				// point when a gap starts and the next point after a gap.
				if ((signe==-1&&texX[l]>texX[l-factor])||(signe==1&&texX[l+factor]>texX[l]))
				{
					texCoords[l * 4 + 0] += signe*64;
					texCoords[l * 4 + 2] += signe*64;
					if(factor==2)
					{
						texCoords[l * 4 + 0-4] += signe*64;
						texCoords[l * 4 + 2-4] += signe*64;
					}
					
				}
				else
				{
					texCoords[l * 4 + 0] -= signe*64;
					texCoords[l * 4 + 2] -= signe*64;
					if(factor==2)
					{
						texCoords[l * 4 + 0-4] -= signe*64;
						texCoords[l * 4 + 2-4] -= signe*64;
					}
				}
			}
			// Between two code-0 segments, a local maximum in texX is pulled down 64 units and a
			// local minimum is pushed up 64.
			if(j>1&&j<finSeg.length - 1&&finSeg[j-1]==0&&finSeg[j]==0)
			{
				if ((texX[l] > texX[l - 1])&&(texX[l + 1] < texX[l]))
				{
					texCoords[l * 4 + 0] -= 64;
					texCoords[l * 4 + 2] -= 64;
				}
				else if ((texX[l] < texX[l - 1])&&(texX[l + 1] > texX[l]))
				{
					texCoords[l * 4 + 0] += 64;
					texCoords[l * 4 + 2] += 64;
				}
			}
			l++;
			
			if(finSeg[j]==1)
			{
				n+=2;
			}
			else if(finSeg[j]==3)
			{
				n+=4;
			}
			else if(finSeg[j]==0)
			{
				// Each point owns two consecutive vertices, so n moves by 2 per point, and the
				// quad uses vertices n..n+3.
				indices[k]=(short) (n + 1); k++;
				indices[k]=(short) (n + 2); k++;
				indices[k]=(short)  n; k++;
				indices[k]=(short) (n + 2); k++;
				indices[k]=(short) (n + 1); k++;
				indices[k]=(short) (n + 3); k++;
				n+=2;
			}
			else if(finSeg[j]==2)
			{
				// Same quad shape but skipping the middle point, joining vertices n, n+2, n+4 and
				// n+6.
				indices[k]=(short) (n + 2); k++;
				indices[k]=(short) (n + 4); k++;
				indices[k]=(short)  n; k++;
				indices[k]=(short) (n + 4); k++;
				indices[k]=(short) (n + 2); k++;
				indices[k]=(short) (n + 6); k++;
				n+=4;
			}
		}
		
		SectionType st= new SectionType(nbPoints, coordsX, coordsY, indices, texCoords);
		st.setFog(fogColor);
		st.typeY=typeY;
		return st;
	}
	
	
}
