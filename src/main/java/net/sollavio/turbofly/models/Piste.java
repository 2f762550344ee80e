/*
 * Generates a racing track as a static array of 610 precalculated segments and hands them to the
 * game by index. init selects a direction table by Tracks.currentTrack and resets every cursor. It
 * then builds segment i from segment i-1, reading the table rows through directionMAJ and
 * sectionTypeMAJ, and segments past tailleCircuit copy earlier ones so the circuit repeats. While
 * building, it scatters boost and miss markers; during play, playerIsThereNow activates markers
 * ahead and sets the fog. staticInit must run before init, because init writes into the markers
 * and segments that staticInit creates.
 */
package net.sollavio.turbofly.models;

import android.opengl.GLES10;

import net.sollavio.tools.TextureUtil;
import net.sollavio.tools.Vector3;
import net.sollavio.turbofly.InGame;
import net.sollavio.turbofly.levels.DecorsFactory;
import net.sollavio.turbofly.levels.Tracks;

public class Piste {
	/**
	 * Each row holds a segment count in [0] (-1 ends the table), a vertical offset in [1], a
	 * sequence index in [2], direction x and y in [3] and [4], and min and max heights in [5] and
	 * [6], which createNextSegment scales by 122880.
	 */
	static public double[][] lines;
	
	private static Vector3 currentDirection;
	private static SectionType currentType;
	private static Segment currentSegment;
	private static Sequence currentSequence;
	
	private static double targetY=0,initialY=0,middleY=0;
	private static boolean descend,monte; 
	private static double monteGlobale=0;
	private static boolean pente;
	private static int longueurMonte;
	private static double courbePente;
	public static int nbSegments=50;
	private static int pos=0,repeat=0,nbRepeatToDo=0;
	public static Truc miss,arrivee;
	public static Truc[] boost=new Truc[3];
	public static boolean stop=false;
	private static int playerZ=1;
	public static int tailleCircuit=550;
	public static int level;
	public static Segment[] precalculated;
	private static boolean precalc=true;
	
	public static boolean hasSkybox=false;
	public static Model3D skybox;
	
	/**
	 * Segments still to emit from the current row; when it reaches 0, directionMAJ loads row
	 * currentLine.
	 */
	public static int currentSize=0;
	public static int currentLine=0;
	/**
	 * currentDecY is consumed by the first segment of a row and then cleared, so the offset
	 * applies once per row.
	 */
	public static double currentDecY=0,currentMin=0,currentMax=0;
	/**
	 * Creates the 610 segment objects and, through loadTrucs, the marker objects once; init later
	 * rebuilds these same objects in place.
	 */
	public static void staticInit() {
		System.out.println("initializing segments");
		precalculated = new Segment[610];
		
		
		Segment.staticInit();
		
		for(int i=0;i<precalculated.length;i++) {
			precalculated[i]=new Segment();
		}
		
		loadTrucs(level);
	}
	
	public static void init(int map) {
		if(Tracks.currentTrack==0){lines=Tracks.track41;}
		else if(Tracks.currentTrack==1){lines=Tracks.track32;}
		else if(Tracks.currentTrack==2){lines=Tracks.track21;}
		else if(Tracks.currentTrack==3){lines=Tracks.track01;}
		
		else if(Tracks.currentTrack==4){lines=Tracks.track42;}
		else if(Tracks.currentTrack==5){lines=Tracks.track22;}
		else if(Tracks.currentTrack==6){lines=Tracks.track11;}
		else if(Tracks.currentTrack==7){lines=Tracks.track31;}
		else if(Tracks.currentTrack==8){lines=Tracks.trackTest;}
		currentSize=0;
		currentLine=0;
		
		level=map;
		// Resetting the markers to z -1 lets the spacing test in createNextSegment pass from z 70
		// on, since -1+70=69 is below 70.
		boost[0].z=-1;
		boost[1].z=-1;
		boost[2].z=-1;
		miss.z=-1;
		arrivee.z=-1;
		
		hasSkybox=false;
		if(level==0) {
			hasSkybox=true;
			createSkyBox(TextureUtil.loadTexture("skybox9.png"));
		}
		
		if(level==1) {
			hasSkybox=true;
			createSkyBox(TextureUtil.loadTexture("skybox.png"));
		}
		
		if(level==2) {
			hasSkybox=true;
			createSkyBox(TextureUtil.loadTexture("skybox3.png"));
		}
		
		if(level==3) {
			hasSkybox=true;
			createSkyBox(TextureUtil.loadTexture("skybox4.png"));
		}
		
		if(level==4) {
			hasSkybox=true;
			createSkyBox(TextureUtil.loadTexture("skybox10.png"));
		}
		
		if(level==5) {
			hasSkybox=true;
			createSkyBox(TextureUtil.loadTexture("skybox7.jpg"));
		}
		
		if(level==6) {
			hasSkybox=true;
			createSkyBox(TextureUtil.loadTexture("skybox8.png"));
		}
		
		if(level==7) {
			hasSkybox=true;
			createSkyBox(TextureUtil.loadTexture("skybox12.png"));
		}
		
		pente=false;
		monte=false;
		descend=false;
		longueurMonte=0;
		courbePente=0;
		currentSegment=null;
		
		monteGlobale=0;
		DecorsFactory.loadLevel(level);
		
		pos=0; repeat=0;
		
		currentDirection=new Vector3(0,0,1);
		currentSequence=Sequence.sequences[0];
		
		// Building the fallback segment with z -1 also advances directionMAJ and sectionTypeMAJ by
		// one step, so precalculated[0] starts one segment into the table.
		segmentStandard=new Segment();
		createNextSegment(segmentStandard,null,-1);
		
		if(precalc) {
			System.out.println("creating segments");
			for(int i=0;i<precalculated.length;i++) {
				// Each segment's trucsDessus list is emptied before the rebuild, so items from an
				// earlier init are dropped.
				precalculated[i].trucsDessus.clear();
			}
			createNextSegment(precalculated[0],null,0);
			for(int i=1;i<precalculated.length;i++) {
				createNextSegment(precalculated[i],precalculated[i-1],i);
			}
			System.out.println("copying segments");
			
			if(InGame.mode==InGame.NORMAL){
				
				
				// The finish marker is placed only in NORMAL mode, at 16, 12, 8 and 4 segments
				// before tailleCircuit.
				arrivee.setZ(tailleCircuit-16);
				arrivee.setZ(tailleCircuit-12);
				arrivee.setZ(tailleCircuit-8);
				arrivee.setZ(tailleCircuit-4);
			}
			
			arrivee.segment=null;
		}
		
		System.gc();
		playerZ=1;
	}
	
	public static void loadTrucs(int level) {
		for(int i=0;i<boost.length;i++) {
		boost[i]=new Truc();
		boost[i].model3d=new Rect3D(64,32,TextureUtil.loadTexture("boost.png"));
		boost[i].isStatic=true;
		boost[i].isTransparent=true;
		boost[i].sizeX=1f;
		boost[i].sizeY=0.5f;
		boost[i].sizeZ=0.5f;
		boost[i].majRelXYZ(0,-0.04,0);
		}
		
		arrivee=new Truc();
		arrivee.model3d=new Rect3D(192,32,TextureUtil.loadTexture("arrivee.png"));
		arrivee.isStatic=true;
		arrivee.isTransparent=true;
		arrivee.majRelXYZ(0,-0.04,0);
		arrivee.shape=3;
		
		miss=new Truc();
		miss.model3d=new Rect3D(64,32,TextureUtil.loadTexture("miss.png"));
		miss.isStatic=true;
		miss.isTransparent=true;
		miss.sizeX=1f;
		miss.sizeY=0.5f;
		miss.sizeZ=0.5f;
		miss.majRelXYZ(0,-0.04,0);
		
	}
	
	public static Segment segmentStandard;
	
	public static void createNextSegment(Segment segment,Segment previous,int z) {
		double decY=0;
		// Past tailleCircuit a segment copies direction, type, sequence and offset from the one
		// tailleCircuit earlier. For example, z 560 reuses segment 10's values, and the table is
		// read only up to z 550.
		if(z>tailleCircuit) {
			Segment id=getSegments(z-tailleCircuit);
			currentDirection.set(id.directionRaw);
			currentType=id.type;
			currentSequence=id.sequence;
			decY=id.decY;
		}
		else {
			
			directionMAJ();
			sectionTypeMAJ();
			if(currentDecY!=0){decY=currentDecY;currentDecY=0;}
		}
		
			// Track 3 gets a wider section, with half-widths of 3.6 instead of 3.
			if(Tracks.currentTrack==3) {
				segment.sizeN1=-3.6;segment.sizeP1=3.6;segment.sizeN2=-3.6;segment.sizeP2=3.6;
			} else {
				segment.sizeN1=-3;segment.sizeP1=3;segment.sizeN2=-3;segment.sizeP2=3;
			}
			segment.create(
					currentType,previous,
					currentDirection,
					decY,
					z,
					0,0,0,0,0,0,
					currentMin*122880,currentMax*122880,
					currentSequence);

			if(z<tailleCircuit) {
				// In single player a boost group goes at z, z-2 and z-4 with a 5% chance per
				// segment, only past z 15 and more than 70 segments after boost[1]'s last spot.
				// Otherwise, outside INFINITE mode, miss takes z while boost[1] and boost[2]
				// follow at z-2 and z-4, with a 50% chance in multiplayer and 5% alone; boost[0]
				// stays put.
				if(!InGame.multi && Math.random()>0.95 && boost[1].z+70<z && z>15){
		
					boost[0].setZ(z);
					boost[1].setZ(z-2);
					boost[2].setZ(z-4);
			
				}else
				if(InGame.mode!=InGame.INFINITE && Math.random()>((InGame.multi)?0.5:0.95) && boost[1].z+70<z && z>15){
		
					miss.setZ(z);
					boost[1].setZ(z-2);
					boost[2].setZ(z-4);
			
				}
			}
		
		currentSegment=segment;
	}
	
	private static void sectionTypeMAJ() {
		
		// The type at pos is taken and pos advances. On reaching finRepeat it jumps back to
		// debutRepeat, so the types between those indices loop for as long as the sequence stays
		// current.
		currentType=currentSequence.types[pos];
		
		pos++;
		if(pos==currentSequence.finRepeat){
			repeat++;
			
				pos=currentSequence.debutRepeat;
		}
		
	}
	
	private static void sectionTypeMAJRandom() {
		currentType=currentSequence.types[pos];
		
		if(nbRepeatToDo==0) nbRepeatToDo=(int)(Math.random()*(currentSequence.maxRepeat-currentSequence.minRepeat))+currentSequence.minRepeat;
		
		pos++;
		if(pos==currentSequence.finRepeat && repeat<nbRepeatToDo){
			repeat++;
			
				pos=currentSequence.debutRepeat;
		} else if(pos==currentSequence.size) {
			
			int rand=(int)(Math.random()*currentSequence.compatiblesSuites.size());
			currentSequence=(Sequence)currentSequence.compatiblesSuites.get(rand);
			
			pos=0;
			repeat=0;
			nbRepeatToDo=(int)(Math.random()*(currentSequence.maxRepeat-currentSequence.minRepeat))+currentSequence.minRepeat;
		}
	}

	private static void directionMAJ() {
		if(currentSize==0) {
			// A -1 count returns before the decrement, so currentSize stays 0 and every later call
			// keeps the last direction.
			if(lines[currentLine][0]==-1) return;
			currentDirection.x=lines[currentLine][3];
			currentDirection.y=lines[currentLine][4];
			
			currentSize=(int)lines[currentLine][0];
			currentDecY=lines[currentLine][1];
			// The sequence and pos change only on the first row, on a row with a vertical offset,
			// or when the sequence index differs from the previous row's. Consecutive rows with
			// equal indices continue the same sequence.
			if(currentDecY!=0 || currentLine==0 || ((int)lines[currentLine-1][2])!=((int)lines[currentLine][2])) {
			currentSequence=Sequence.sequences[(int)lines[currentLine][2]];
			pos=0;
			}
			currentMin=lines[currentLine][5];
			currentMax=lines[currentLine][6];
			currentLine++;
		}
		currentSize--;
		
	}
	
	private static void directionMAJRandom() {
		double maxCourbe=0.05, maxPente=0.08;
		currentDirection.x+=((Math.random()-0.5))*0.01;

		currentDirection.x=Math.max(Math.min(maxCourbe, currentDirection.x),-maxCourbe);
		
		if(Math.random()>0.98){currentDirection.x=maxCourbe;}
		if(Math.random()>0.98){currentDirection.x=-maxCourbe;}
		if(Math.random()>0.97)currentDirection.x=0;

		if(!pente && longueurMonte==0 && Math.random()>0.9 && currentSegment!=null) {
			targetY=((Math.random())*(currentSequence.maxY-currentSequence.minY)+currentSequence.minY)*(122880);
			initialY=currentSegment.point1.y;
			middleY=(targetY+initialY)/2;
			
			monte=false; descend=false;
			if(initialY<targetY) {
				monte=true; pente=true;
				courbePente=Math.random()*0.5*maxPente;
			}else if(initialY>targetY){
				descend=true; pente=true;
				courbePente=-(Math.random()*0.5)*maxPente;
			}
			
			longueurMonte=0;
			
		} 
		
		
		if(pente) {
			if((monte && courbePente>0 && currentSegment.point1.y>=middleY) || (descend && courbePente<0 && currentSegment.point1.y<=middleY)) {
			courbePente=-courbePente;
			pente=false;
			}else{
				longueurMonte++;
			}
		}else{
			if(longueurMonte>0) {
				longueurMonte--;
				if(longueurMonte==0) {
					courbePente=0; 
				}
			}
		}
		currentDirection.y=courbePente;
		
		monteGlobale+=courbePente;
		
	
	}
	
	public static Segment getSegments(int z) {
		if(precalc) {
			// Indices outside 0..609 get the shared segmentStandard, so look-ahead past the end,
			// as in playerIsThereNow, never indexes out of range.
			if(z<0 ||z>=precalculated.length) return segmentStandard;
			return precalculated[z];
		}
		if(z<playerZ-2 ||z>=playerZ-2+nbSegments || z<=-1) return segmentStandard;
			return null;
	}
	
	public static void playerIsThereNow(int z) {
		playerZ=z;
		if(precalc) {
			// With nbSegments 50 this is the segment 47 ahead of the player. If it carries
			// boost[2], the last of a group, boost[0] gets a new lateral x in [-2.25, 2.25), and
			// miss, boost[1] and boost[2] are aligned to it.
			getSegments(z-3+nbSegments).activateTrucs();
			
			if(getSegments(z-3+nbSegments).trucsDessus.contains(boost[2])) { 
				boost[0].majRelXYZ((Math.random()-0.5)*4.5, -0.04, 0);
				
				miss.majRelXYZ(boost[0].centerR.x, -0.04, 0);
				boost[1].majRelXYZ(boost[0].centerR.x, -0.04, 0);
				boost[2].majRelXYZ(boost[0].centerR.x, -0.04, 0);
			}
		}
		// The fog colour comes from the segment 20 ahead, so it changes before the player reaches
		// a new section.
		GLES10.glFogfv(GLES10.GL_FOG_COLOR,getSegments(z+20).getFog(0),0);
	}
	
	public static void createSkyBox(int texture) {
		// The cube has half-side 65536. The 20 points and 10 triangles passed to Model3D match the
		// five faces built below: both x sides, both z sides and y=-size. Texture u takes whole
		// numbers from 0 to 6, and v is 0 or 1.
		int size=65536;
		
		skybox=new Model3D(20,10,texture);
		skybox.setScale(3, -3,3, 65536/6,65536);

		skybox.putPoint(-size, -size, -size, 1,0);//0
		skybox.putPoint(-size, size, -size, 1,1);//1
		skybox.putPoint(-size, -size, size, 0,0);//2
		skybox.putPoint(-size, size, size, 0,1);//3
		skybox.putTriangle(0,1,2);
		skybox.putTriangle(1,3,2);
		
		skybox.putPoint(size, -size, -size, 2,0);//4
		skybox.putPoint(size, -size, size, 3,0);//5
		skybox.putPoint(size, size, -size, 2,1);//6
		skybox.putPoint(size, size, size, 3,1);//7
		skybox.putTriangle(4,5,6);
		skybox.putTriangle(5,7,6);
		
		skybox.putPoint(-size, -size, -size, 6,1);//8
		skybox.putPoint(-size, -size, size, 5,1);//9
		skybox.putPoint(size, -size, -size, 6,0);//10
		skybox.putPoint(size, -size, size, 5,0);//11
		skybox.putTriangle(8,9,10);
		skybox.putTriangle(9,11,10);

		
		skybox.putPoint(-size, -size, -size, 1,0);//12
		skybox.putPoint(size, -size, -size, 2,0);//13
		skybox.putPoint(-size, size, -size, 1,1);//14
		skybox.putPoint(size, size, -size, 2,1);//15
		skybox.putTriangle(12,13,14);
		skybox.putTriangle(13,15,14);
		
		skybox.putPoint(-size, -size, size, 4,0);//16
		skybox.putPoint(-size, size, size, 4,1);//17
		skybox.putPoint(size, -size, size, 3,0);//18
		skybox.putPoint(size, size, size, 3,1);//19
		skybox.putTriangle(16,17,18);
		skybox.putTriangle(17,19,18);
		
		skybox.finishUp();
		skybox.clockWise();
		
	}
	
	public static void clearColor() {
		
		
	
		// Only levels 1 to 7 set a colour; any other level leaves the last clear colour in place.
		if(level==1) {
		      GLES10.glClearColor(
		    		  0.6392156862745098f,
		    		  0.7411764705882353f,
		    		  0.9098039215686274f,
		    		  1);
		} else if(level==2) {
			GLES10.glClearColor(
		    		  0f,
		    		  0f,
		    		  0f,
		    		  1);
		   } else if(level==3) {
		     GLES10.glClearColor(
		    		  31/255f,
		    		  53/255f,
		    		  41/255f,
		    		  1);
		  } else if(level==4) {
		    GLES10.glClearColor(
		    		  0f,
		    		  0f,
		    		  0f,
		    		  1);
		  } else if(level==5) {
			     GLES10.glClearColor(
			    		  0.5294117647058824f,
			    		  0.6352941176470588f,
			    		  0.7176470588235294f,
			    		  1);
		  } else if(level==6) {
			     GLES10.glClearColor(
			    		  118/255f,
			    		  214/255f,
			    		  141/255f,
			    		  1);
		} else if(level==7) {
		     GLES10.glClearColor(
		    		  1f,
		    		  1f,
		    		  1f,
		    		  1);
		  }
	}
	

}
