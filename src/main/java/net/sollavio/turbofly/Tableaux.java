/*
 * Constant tables: four four-float colour arrays that each end in 1.0f, and three tables of seven
 * entries each holding image names, Y angles and parameters.
 */
package net.sollavio.turbofly;

/**
 * La classe Tableaux
 * Renferme les tables de constantes du jeu.
 */
public class Tableaux {

	/**
	 * Quantité de lumiere
	 */
	public static final float blue1[] = { .60f, .60f, .60f, 1.0f };
	public static final float blue2[] = { 0.99215686f, 0.60784316f,
			0.34509805f, 1.0f };
	public static final float blue[] = { 0.42352942f, 0.47843137f, 0.60784316f,
			1.0f };
	public static final float blue3[] = { 0.0f, 0.0f, 0.0f, 1.0f };

	/**
	 * Each row holds three image file names; the third is eau2.png in every row except the last
	 * two.
	 */
	public static final String[][] texturess = { { "f1sh.png", "fighter_1.jpg",
			"eau2.png" }, { "color_5sh.png", "color_5.jpg", "eau2.png" },
			{ "ship3sh.png", "fighter_2.jpg", "eau2.png" },
			{ "orangesh.png", "orange2.jpg", "eau2.png" },
			{ "color_f2sh.png", "color_f2.jpg", "eau2.png" },
			{ "orangesh.png", "mort.png", "flash2.png" },
			{ "ship4sh.png", "mort.png", "red.png" } };

	/**
	 * Only the third and fourth of the seven values are non-zero.
	 */
	public static final float[] baseYAngle = { 0.0f, 0.0f, -2.0f, -10.0f, 0.0f,
			0.0f, 0.0f };

	/**
	 * Each row holds five values; in the second row, JumpyBall.essai selects a launch speed of
	 * 1.6f when true, otherwise 1.7f.
	 */
	public static final float[][] defaultParams = { { 6.5f, .17f, 0.0f,
			JumpyBall.essai ? 1.6f : 1.6f, .12f },
			// Vitesse, Manoeuvrabilité, Damping, Vitesse de launching, Temps
			// entre 2 launches
			{ 6.5f, .18f, 0.0f, JumpyBall.essai ? 1.6f : 1.7f, .15f },
			{ 6.4f, .19f, 0.0f, 1.8f, .13f },
			{ 6.0f, 0.18f, 0.0f, 1.9f, 0.16f },
			{ 6.0f, .19f, 0.0f, 2.0f, 0.18f },
			{ 6.0f, 100.22f, 0.0f, 3.5f, 0.30f },
			{ 6.0f, 0.0f, 0.0f, 3.5f, 0.30f }

	};

}
