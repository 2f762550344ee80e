/*
 * Renders strings and single digits as cached sprites. Text sprites are stored under a
 * "color_size_text" key in one of ten hashtables. prepare builds a missing sprite through
 * getSprite, which picks the regular or bold font and sets its color. Entries in any table except
 * 0 are also queued in insertion order so the oldest can be evicted. Digits are cached separately
 * by color and value. init must run before draw or prepare, because it creates the tables; reInit
 * destroys everything.
 */
package net.brironix.tools.text;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Queue;

import net.brironix.turbofly.JumpyBall;
import net.brironix.turbofly.Sprite;

public class Text {
	public static final int BLUE = 0;
	public static final int ORANGE = 1;
	public static final int BLACK = 2;
	public static final int GREEN = 3;
	public static final int WHITE = 4;
	public static final int RED = 5;
	public static final int YELLOW = 6;
	public static final int VERT = 7;
	/**
	 * Ten tables, selected by the table argument; table 0 entries are never queued, so they live
	 * until reInit.
	 */
	private static final Hashtable textes[] = new Hashtable[10];
	/**
	 * Indexed [couleur][nb], so it only holds digit values 0 to 9 for colors 0 to 9.
	 */
	private static Sprite nombres[][] = new Sprite[10][10];
	private static final int nbTables = 10;
	private static final int maxCached = 16;
	private static final Queue all = new LinkedList();

	public static void draw(String text, int posX, int posY, int grosseur,
			int couleur, int table) {
		// Size and color are part of the key, so the same text at a new size gets its own sprite;
		// color 4, size 20, "Go" gives "4_20_Go".
		String sizeColName = couleur + "_" + grosseur + "_" + text;
		prepare(text, grosseur, couleur, table);
		((Sprite) textes[table].get(sizeColName))
				.draw(posX, posY - 5);

	}
	public static void prepare(String text, int grosseur, int couleur, int table) {
		String sizeColName = couleur + "_" + grosseur + "_" + text;
		if (!textes[table].containsKey(sizeColName)) {
			System.out.println("CREATING TEXT " + text);
			// The last flag is true only when JumpyBall.chinese is set and the text is not "/".
			textes[table].put(sizeColName, getSprite(grosseur, text, couleur,
					 JumpyBall.chinese && !text.equals("/")));
			System.out.println("END CREATING TEXT " + text);
			if (table != 0) {
			all.add(new Object[] { textes[table], sizeColName });
			// drop the oldest cached text once the cache is full
			if (all.size() >= maxCached) {
					Object[] oldest = (Object[]) all.poll();
					((Sprite) ((Hashtable) oldest[0]).remove(oldest[1])).destroy();
			}
			}
		}
	}

	public static void draw(String text, int posX, int posY, int grosseur,
			int couleur) {
		// Defaults to table 1, whose entries are subject to eviction.
		draw(text, posX, posY, grosseur, couleur, 1);
	}

	public static Sprite getSprite(int grosseur, String text, int couleur,
			boolean bigable) {
		// font1 is the default. BLACK and YELLOW always switch to font2. WHITE, RED and VERT
		// switch only for text longer than one character, so "7" in white uses font1 and "70" uses
		// font2. A color outside 0 to 7 sets no color, so the font keeps whatever color it last
		// had.
		font = font1;
		if (couleur == BLUE) {
			font.setColor(175, 190, 200, 240); // Bleu
		} else if (couleur == ORANGE) {
			font.setColor(225, 97, 25, 230); // Orange
		} else if (couleur == BLACK) {
			font = font2;
			font.setColor(0, 0, 0, 170); // Noir
		} else if (couleur == GREEN) {
			font.setColor(60, 163, 120, 230); // Vert
		} else if (couleur == WHITE) {
			if (text.length() > 1)
				font = font2;
			font.setColor(240, 240, 240, 255); // Blanc
		} else if (couleur == RED) {
			if (text.length() > 1)
				font = font2;
			font.setColor(255, 10, 10, 220); // Rouge
		} else if (couleur == VERT) {
			if (text.length() > 1)
				font = font2;
			font.setColor(10, 240, 10, 220); // Vert
		} else if (couleur == YELLOW) {
			font = font2;
			font.setColor(190, 130, 30, 255); // Jaune
		}
		return font.createTexture(text, (int) grosseur, bigable);
	}
	private static Font font, font1, font2;
	public static boolean initDone = false;
	public static void init(Font fontts, Font fonttsbold) {
		initDone = true;
		font1 = fontts;
		font2 = fonttsbold;
		for (int i = 0; i < nbTables; i++) {
			textes[i] = new Hashtable();
		}
	}

	/**
	 * Does nothing before init. It destroys every cached text sprite and empties the eviction
	 * queue. Digit sprites are dropped by replacing the array rather than destroyed.
	 */
	public static void reInit() {
		if (initDone) {
			System.out.println("Clearing all texts");
			for (int i = 0; i < nbTables; i++) {
				for (Object key : textes[i].keySet()) {
					((Sprite) textes[i].get(key)).destroy();
				}
				textes[i].clear();
			}
			all.clear();
			nombres = new Sprite[10][10];
		}
	}

	public static void drawNb(int nb, int posX, int posY, int grosseur,
			int couleur) {
		final int coreanX = 7;
		final int coreanY = 2;
		final int koreanY = 0;
		// Negative numbers draw nothing.
		if (nb < 0)
			return;
		prepareNb(nb, grosseur, couleur);
		// The digit 1 is shifted 10 units right. With COREAN set, every digit is also moved by 7
		// in x and 2 in y.
		if (nb == 1)
			nombres[couleur][nb].draw((JumpyBall.COREAN ? coreanX : 0) + (posX + 10),
					(JumpyBall.COREAN ? coreanY : koreanY) + posY);
		else
			nombres[couleur][nb].draw((JumpyBall.COREAN ? coreanX : 0) + posX, (JumpyBall.COREAN ? coreanY
					: koreanY)
					+ posY);

	}

	public static void prepareNb(int nb, int grosseur, int couleur) {
		// Each color and value is built only once, at 90% of the size passed on that first call,
		// truncated (30 gives 27). Later calls ignore grosseur.
		if (nb >= 0 && nombres[couleur][nb] == null) {
			nombres[couleur][nb] = getSprite(
					(int) (grosseur * 0.90), nb + "", couleur, false);
		}
	}

}
