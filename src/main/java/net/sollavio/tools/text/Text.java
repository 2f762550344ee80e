/*
 * Renders strings and single digits as sprites from two fonts, caching them statically so each
 * distinct text is built once. draw gets a sprite through prepare, which calls getSprite to pick a
 * font and colour and create the texture. drawNb and prepareNb do the same for digits, in an array
 * indexed by colour and digit. init must run first, because the ten hash tables stay null until
 * then.
 */
package net.sollavio.tools.text;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Queue;

import net.sollavio.turbofly.JumpyBall;
import net.sollavio.turbofly.Sprite;

////////////////////////////////////////////////////////////////////////////////
//
//	V A R S
//
////////////////////////////////////////////////////////////////////////////////


public class Text {


	////////////////////////////////////////////////////////////////////////////////
	//
	//	F O N T
	//
	////////////////////////////////////////////////////////////////////////////////

	private static Font font;
	private static Font defaultFont;
	/**
	 * Used for BLACK and YELLOW, and for WHITE, RED and VERT when the text has more than one
	 * character.
	 */
	private static Font alternateFont;

	

	////////////////////////////////////////////////////////////////////////////////
	//
	//	T A B L E S
	//
	////////////////////////////////////////////////////////////////////////////////

	private static final int maxCached = 16;
	private static final int nbTables = 10;
	/**
	 * The key is colour, size and text but not the table, so the same text can sit in several
	 * tables.
	 */
	private static final Hashtable[] textes = new Hashtable[nbTables];
	private static Sprite[][] nombres = new Sprite[10][10];
	/**
	 * FIFO of {table, key} pairs for entries added to tables other than 0; table 0 is never
	 * evicted.
	 */
	private static final Queue all = new LinkedList();

	

	////////////////////////////////////////////////////////////////////////////////
	//
	//	F U N C T I O N S
	//
	////////////////////////////////////////////////////////////////////////////////

	public static final int BLUE = 0;
	public static final int ORANGE = 1;
	public static final int BLACK = 2;
	public static final int GREEN = 3;
	public static final int WHITE = 4;
	public static final int RED = 5;
	public static final int YELLOW = 6;
	public static final int VERT = 7;

	/**
	 * table must be 0 to nbTables-1; the sprite is drawn 5 pixels above y.
	 */
	public static void draw (String text, int x, int y, int taille, int couleur, int table) {
		// For example ORANGE, size 24 and "Go" give "1_24_Go".
		String name = couleur+"_"+taille+"_"+text;
		prepare (text, taille, couleur, table);
		((Sprite)(textes[table].get(name))).draw(x, y-5);
	}

	public static void prepare (String text, int taille, int couleur, int table) {
		String name = couleur+"_"+taille+"_"+text;
		if (!textes[table].containsKey(name)) {
			System.out.println("CREATING TEXT "+text);textes[table].put(name,getSprite(taille, text, couleur, JumpyBall.chinese&&!text.equals("/")));
			System.out.println("END CREATING TEXT "+text);
			if (table != 0) {
				all.add(new Object[] {textes[table], name});
				// Adding then polling at 16 leaves at most 15 entries across the non-zero tables;
				// the new entry is the newest, so draw can still fetch it.
				if (all.size() >= maxCached) {
					Object[] oldest = (Object[])all.poll();
					((Sprite)((Hashtable)oldest[0]).remove(oldest[1])).destroy();
				}
			}
		}
	}

	public static void draw (String text, int x, int y, int taille, int couleur) {
		draw (text, x, y, taille, couleur, 1);
	}

	///////////////////////////////////////////////////////////////////////////
	//
	//	SPRITE
	//
	////////////////////////////////////////////////////////////////////////////

	public static Sprite getSprite(int taille, String text, int couleur, boolean bigable) {

		// Reset on each call because the static field may still hold alternateFont. An unknown
		// couleur keeps the default font with whatever colour was last set on it.
		font = defaultFont;

		if (couleur==BLUE) {
			font.setColor(175,190,200,240);
		} else if (couleur == ORANGE) {
			font.setColor(225,97,25,230);
		} else if (couleur == BLACK) {
			font = alternateFont;
			font.setColor(0,0,0,170);
		} else if (couleur == GREEN) {
			font.setColor(60,163,120,230);
		} else if (couleur == WHITE) {
			if (text.length()>1) font = alternateFont;
			font.setColor(240,240,240,255);
		} else if (couleur == RED) {
			if (text.length()>1) font = alternateFont;
			font.setColor(255,10,10,220);
		} else if (couleur == VERT) {
			if (text.length()>1) font = alternateFont;
			font.setColor(10,240,10,220);
		} else if (couleur == YELLOW) {
			font = alternateFont;
			font.setColor(190,130,30,255);
		}

		return font.createTexture(text, taille,bigable);

	}

	///////////////////////////////////////////////////////////////////////////
	//
	//	Init
	//
	////////////////////////////////////////////////////////////////////////////

	public static boolean initDone = false;

	public static void init (Font def, Font alt) {
		initDone = true;
		defaultFont = def;
		alternateFont = alt;
		for (int i=0;i<nbTables;i++) {
			textes[i] = new Hashtable();
		}
	}


	///////////////////////////////////////////////////////////////////////////
	//
	//	F U N
	//
	////////////////////////////////////////////////////////////////////////////

	/**
	 * Destroys all cached text and number sprites,
	 * allowing them to be created again
	 */
	public static void reInit () {
		// Before init the tables are null, so there is nothing to clear.
		if (!initDone) return;
		System.out.println("Clearing all texts");
		for (int i=0;i<nbTables;i++) {
			for (Object key : textes[i].keySet()) {
				((Sprite)textes[i].get(key)).destroy();
			}
			textes[i].clear();
		}
		all.clear();
		// The fresh array makes prepareNb rebuild each digit on next use.
		nombres = new Sprite[10][10];
	}

	/**
	 * nb and couleur must both be 0 to 9 to index nombres; a negative nb draws nothing. The digit
	 * 1 is shifted 10 pixels right, and with JumpyBall.COREAN every digit moves 7 right and 2
	 * down.
	 */
	public static void drawNb(int nb, int x, int y, int taille, int couleur) {
		int coreanOffsetX = 7;
		int coreanOffsetY = 2;
		if (nb >= 0) {
			prepareNb(nb, taille, couleur);
			if (nb == 1) {
				nombres[couleur][nb].draw(x + 10 + (!JumpyBall.COREAN ? 0 : coreanOffsetX), y + (JumpyBall.COREAN ? coreanOffsetY : 0));
			} else {
				nombres[couleur][nb].draw(x+ (!JumpyBall.COREAN ? 0 : coreanOffsetX), y+(!JumpyBall.COREAN ? 0 : coreanOffsetY));
			}
		}
	}

	public static void prepareNb(int nb, int taille, int couleur) {
		if (nb >= 0 && nombres[couleur][nb] == null) {
			// Digits are cached by colour only, so the first size used stays until reInit. They
			// are built at 90% size, so taille 15 gives (int)13.5 = 13.
			nombres[couleur][nb] = getSprite((int)(taille * 0.9), nb + "", couleur,false);
		}
	}
}
