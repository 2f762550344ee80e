/*
 * Static lookup tables: four RGBA colour arrays, and three tables of seven rows each (texture
 * file-name triples, a base Y angle, and five-float parameter rows). Nothing here computes
 * anything. Other code reads the tables by row index.
 */
package net.brironix.turbofly;

public class Tableaux {

	final public static float blue1[] = { .6f, .6f, .6f, 1f }; // bleu
	final public static float blue2[] = { .992156862f, .607843137f, .345098039f, 1f }; // jaunisse
	final public static float blue[] = { .423529412f, .478431373f, .607843137f, 1f }; // bleu blouse
	final public static float blue3[] = { 0f, 0f, 0f, 1f }; // noir
	final public static String texturess[][] = {
			{ "f1sh.png", "fighter_1.jpg", "eau2.png" },
			{ "color_5sh.png", "color_5.jpg", "eau2.png" },
			{ "ship3sh.png", "fighter_2.jpg", "eau2.png" },
			{ "orangesh.png", "orange2.jpg", "eau2.png" },
			{ "color_f2sh.png", "color_f2.jpg", "eau2.png" },
			{ "orangesh.png", "mort.png", "flash2.png" },
			{ "ship4sh.png", "mort.png", "red.png" } };
	final public static float[] baseYAngle = {
			 0f, 0f, -2f, -10f, 0f, 0f, 0f };
	// déplacement latéral max, rapidité angulaire réaction, vitesse avance joueur.
	final public static float defaultParams[][] = {
			{ 6.5f, .17f, 0f, JumpyBall.essai ? 1.6f : 1.6f, 0.12f },
			{ 6.5f, .18f, 0f, JumpyBall.essai ? 1.6f : 1.7f, 0.15f },
			{ 6.4f, .19f, 0f, 1.8f, 0.13f },
			{ 6.0f, .18f, 0f, 1.9f, 0.16f },
			{ 6.0f, .19f, 0f, 2.0f, 0.18f },
			{ 6.0f, 100.22f, 0f, 3.5f, 0.3f },
			{ 6.0f, 0f, 0f, 3.5f, 0.3f }};
}
