/*
 * Static track tables and career table, plus the mutable state of the race being set up. A track
 * is a list of seven-number rows, one stretch each, ended by a row starting with -1. The career is
 * five parallel arrays indexed by level.
 */
package net.sollavio.turbofly.levels;

/**
 * Les circuits et la carriere.
 * Une ligne de circuit : { longueur en segments, decY, sequence, direction x (virage),
 * direction y (pente), minY, maxY }, la derniere ligne commence par -1.
 */
public class Tracks {

	/** 0 carriere, 1 course simple */
	public static int mode = 0;
	/**
	 * currentLvl runs 0 to nbLvls - 1 over the career arrays, and currentTrack runs 0 to nbTracks
	 * - 1 over the track arrays.
	 */
	public static int currentLvl = 0;
	public static int currentTrack = 0;
	/** 0 course, 1 poursuite, 2 infini */
	public static int currentMode = 0;
	public static int currentBaseship = 0;
	/**
	 * Starts at 1, inside the 0.95 to 1.1 range of lvlSpeed.
	 */
	public static double currentLvlSpeed = 1;

	public static int nbUnlocked = 1;
	public static int nbShipUnlocked = 1;
	public static int nbTrackUnlocked = 1;

	/** CIRCUITS */
	public static final int nbTracks = 8;
	/** decor of each track (DecorsFactory.loadLevel) */
	public static final int[] trackEnv = { 4, 6, 2, 0, 7, 5, 1, 3 };
	/**
	 * trackNames, trackTexture and trackEnv each hold nbTracks entries in track order, and
	 * trackEnv uses each decor 0 to 7 exactly once.
	 */
	public static final String[] trackNames = { "Desert Run", "Night City", "Sky Road", "Highway",
			"Snow Pass", "Jumpy Ball", "Sunset Road", "Downtown" };
	public static final String[] trackTexture = { "track0.png", "track1.png", "track2.png", "track3.png",
			"track4.png", "track5.png", "track6.png", "track7.png" };

	/**
	 * A row such as { 40, 0, 0, 0.02, 0, -10, 10 } is 40 segments of sequence 0 turning by 0.02
	 * with no slope. Here the lengths total 570 and the slopes cancel: 20 × 0.02 = 40 × 0.01.
	 */
	public static final double[][] track41 = {
		{ 60, 0, 0, 0, 0, -10, 10 },
		{ 40, 0, 0, 0.02, 0, -10, 10 },
		{ 60, 0, 1, 0, 0, -10, 10 },
		{ 50, 0, 2, -0.03, 0, -10, 10 },
		{ 20, 0, 3, 0, 0.02, -10, 10 },
		{ 40, 0, 3, 0, -0.01, -10, 10 },
		{ 20, 0, 3, 0, 0, -10, 10 },
		{ 80, 0, 4, 0.015, 0, -10, 10 },
		{ 60, 0, 0, -0.02, 0, -10, 10 },
		{ 140, 0, 2, 0, 0, -10, 10 },
		{ -1 } };

	/**
	 * No slope anywhere; 578 segments.
	 */
	public static final double[][] track32 = {
		{ 72, 0, 0, 0, 0, -10, 10 },
		{ 36, 0, 0, 0.03, 0, -10, 10 },
		{ 60, 0, 1, 0, 0, -10, 10 },
		{ 72, 0, 0, -0.02, 0, -10, 10 },
		{ 60, 0, 2, 0.02, 0, -10, 10 },
		{ 108, 0, 0, 0, 0, -10, 10 },
		{ 40, 0, 1, -0.03, 0, -10, 10 },
		{ 130, 0, 0, 0, 0, -10, 10 },
		{ -1 } };

	/**
	 * 560 segments; the 60 × 0.01 climb and the 60 × -0.01 descent cancel.
	 */
	public static final double[][] track21 = {
		{ 45, 0, 0, 0, 0, -10, 10 },
		{ 45, 0, 0, 0.02, 0, -10, 10 },
		{ 60, 0, 1, 0, 0.01, -10, 10 },
		{ 60, 0, 1, 0, -0.01, -10, 10 },
		{ 90, 0, 0, -0.02, 0, -10, 10 },
		{ 60, 0, 1, 0.01, 0, -10, 10 },
		{ 200, 0, 0, 0, 0, -10, 10 },
		{ -1 } };

	public static final double[][] track01 = {
		{ 80, 0, 0, 0, 0, -10, 10 },
		{ 60, 0, 0, 0.02, 0, -10, 10 },
		{ 48, 0, 1, 0, 0, -10, 10 },
		{ 100, 0, 2, -0.02, 0.01, -10, 10 },
		{ 100, 0, 2, 0, -0.01, -10, 10 },
		{ 60, 0, 0, 0.03, 0, -10, 10 },
		{ 120, 0, 0, 0, 0, -10, 10 },
		{ -1 } };

	/**
	 * 560 segments, with an 80-segment climb matched by an 80-segment descent.
	 */
	public static final double[][] track42 = {
		{ 60, 0, 0, 0, 0, -10, 10 },
		{ 60, 0, 3, -0.02, 0, -10, 10 },
		{ 60, 0, 1, 0, 0, -10, 10 },
		{ 40, 0, 4, 0.03, 0, -10, 10 },
		{ 80, 0, 2, 0, 0.01, -10, 10 },
		{ 80, 0, 2, 0, -0.01, -10, 10 },
		{ 60, 0, 0, -0.02, 0, -10, 10 },
		{ 120, 0, 3, 0, 0, -10, 10 },
		{ -1 } };

	/**
	 * Sequence 0 only and no slope; 572 segments.
	 */
	public static final double[][] track22 = {
		{ 66, 0, 0, 0, 0, -10, 10 },
		{ 66, 0, 0, 0.02, 0, -10, 10 },
		{ 88, 0, 0, 0, 0, -10, 10 },
		{ 66, 0, 0, -0.02, 0, -10, 10 },
		{ 110, 0, 0, 0, 0, -10, 10 },
		{ 44, 0, 0, 0.03, 0, -10, 10 },
		{ 132, 0, 0, 0, 0, -10, 10 },
		{ -1 } };

	public static final double[][] track11 = {
		{ 60, 0, 0, 0, 0, -10, 10 },
		{ 50, 0, 0, -0.03, 0, -10, 10 },
		{ 60, 0, 2, 0, 0.01, -10, 10 },
		{ 60, 0, 2, 0, -0.01, -10, 10 },
		{ 48, 0, 1, 0.02, 0, -10, 10 },
		{ 100, 0, 0, 0.01, 0, -10, 10 },
		{ 182, 0, 2, 0, 0, -10, 10 },
		{ -1 } };

	public static final double[][] track31 = {
		{ 72, 0, 0, 0, 0, -10, 10 },
		{ 60, 0, 2, 0.02, 0, -10, 10 },
		{ 72, 0, 0, 0, 0, -10, 10 },
		{ 40, 0, 1, -0.03, 0, -10, 10 },
		{ 108, 0, 0, 0.01, 0, -10, 10 },
		{ 60, 0, 2, -0.02, 0, -10, 10 },
		{ 158, 0, 0, 0, 0, -10, 10 },
		{ -1 } };

	/** a straight track, with sequence 0 of any decor */
	public static final double[][] trackTest = {
		{ 600, 0, 0, 0, 0, -10, 10 },
		{ -1 } };

	/** CARRIERE : circuit, mode, score vise, vaisseau, vitesse des ennemis */
	public static final int[] lvlTrack = { 0, 1, 1, 2, 2, 3, 4, 4, 5, 6, 6, 7 };
	/**
	 * Values follow currentMode: 0 race, 1 pursuit, 2 endless.
	 */
	public static final int[] lvlType = { 0, 0, 1, 0, 2, 0, 1, 0, 2, 0, 1, 0 };
	/**
	 * Target scores depend on the mode: 1 to 3 on race levels, 30 on pursuit levels, 1500 or 2000
	 * on endless ones. For example, level 4 is track 2 in mode 2 with target 1500, ship 1 and
	 * speed 1.0.
	 */
	public static final int[] lvlScore = { 3, 3, 30, 2, 1500, 2, 30, 1, 2000, 1, 30, 1 };
	public static final int[] lvlBaseship = { 0, 0, 0, 1, 1, 1, 2, 2, 3, 3, 4, 4 };
	/**
	 * Ships and enemy speeds never decrease from level to level, with speed going from 0.95 to
	 * 1.1.
	 */
	public static final double[] lvlSpeed = { 0.95, 0.97, 1.0, 1.0, 1.0, 1.02, 1.02, 1.04, 1.04, 1.06, 1.08, 1.1 };
	/**
	 * The count comes from lvlTrack alone, so the other four career arrays must keep the same 12
	 * entries.
	 */
	public static final int nbLvls = lvlTrack.length;
}
