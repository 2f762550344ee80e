/*
 * Builds twelve cross-section profiles as SectionType objects and keeps them in public static
 * fields for other code to read. Each private builder fills parallel arrays of outline x and y
 * coordinates, per-point texX and texY values and a finSegment flag array, picks one of the shared
 * color arrays as fogColor, and hands them all to SectionTypesBuilder.buildST. The three tunnel
 * builders then overwrite lighting fields on the result. init is the one method that runs every
 * builder, so the fields stay null until it has been called.
 */
package net.sollavio.turbofly.levels;

import net.sollavio.turbofly.models.SectionType;
import net.sollavio.turbofly.models.SectionTypesBuilder;

/**
 * Extends SectionTypesBuilder but reaches it only through the static buildST call; every member is
 * static, so no instance of Level5 is needed.
 */
public class Level5 extends SectionTypesBuilder {

    /**
     * Each of these twelve fields stays null until init assigns it, so reading one earlier yields
     * null. They are public and not final, so any code may also replace them.
     */
    public static SectionType l5piste1 = null;
    public static SectionType l5piste1A = null;
    public static SectionType l5piste1A2 = null;
    public static SectionType l5piste2 = null;
    public static SectionType l5piste2M = null;
    public static SectionType l5tunnelMiddle1 = null;
    public static SectionType l5tunnelMiddle2 = null;
    public static SectionType l5tunnelDebut = null;
    public static SectionType l5piste3 = null;
    public static SectionType l5piste3Debut = null;
    public static SectionType l5piste4 = null;
    public static SectionType l5piste4Debut = null;

    /**
     * RGBA arrays with components in the 0 to 1 range. They are public, non-final and mutable, and
     * the builders read them only when init runs.
     */
    public static float[] blue1 = new float[]{0.5f, 0.5f, 0.5f, 1.0f};
    public static float[] blue2 = new float[]{0.6392157f, 0.5058824f, 0.9098039f, 1.0f};
    /**
     * blue holds the same four values as blueDesert, and every piste builder passes blue as
     * fogColor. Replacing this field after init does not change sections already built, because
     * each builder read the field during its own call.
     */
    public static float[] blue = new float[]{0.78431374f, 0.5411765f, 0.3019608f, 1f};
    public static float[] blueDesert = new float[]{0.78431374f, 0.5411765f, 0.3019608f, 1f};
    public static float[] blueSnow = new float[]{1f, 1f, 1f, 1f};
    /**
     * black holds the same values as blackDesert, and blueSnow the same as blackSnow; black is the
     * fogColor of the three tunnel builders.
     */
    public static float[] black = new float[]{0, 0, 0, 1f};
    public static float[] blackDesert = new float[]{0, 0, 0, 1f};
    public static float[] blackSnow = new float[]{1f, 1f, 1f, 1f};


    /**
     * Calls every builder once and stores each result in its field. The builders read only the
     * color fields and never each other's results, so their order does not matter. A second call
     * runs buildST again with fresh arrays and reassigns all twelve fields.
     */
    public static void init() {
        l5piste1 = getl5Piste1();
        l5piste1A = getl5Piste1A();
        l5piste1A2 = getl5Piste1A2();
        l5piste2 = getl5Piste2();
        l5piste2M = getl5Piste2M();
        l5tunnelMiddle1 = getTunelMiddle1();
        l5tunnelMiddle2 = getTunelMiddle2();
        l5tunnelDebut = getDebutTunnel();
        l5piste3 = getl5Piste3();
        l5piste3Debut = getl5Piste3Debut();
        l5piste4 = getl5Piste4();
        l5piste4Debut = getl5Piste4Debut();
    }

    /**
     * Builds a 23-point outline that starts and ends at the origin and is mirror-symmetric about x
     * = 0. For example, point 1 at (2.5, 0) pairs with point 21 at (-2.5, 0), and point 11 at (0,
     * -4.3) is the lowest point.
     */
    private static SectionType getTunelMiddle1() {
        double coordsX[] = {0, 2.5, 3, 3, 3.5, 3.9, 3.9, 3.7, 2.5, 2.5, 1.5, 0, -1.5, -2.5, -2.5, -3.7, -3.9, -3.9, -3.5, -3, -3, -2.5, 0};
        double coordsY[] = {0, 0, 0, -0.0, -0.6, -0.6, -0.6, -2.3, -3.8, -3.8, -4.2, -4.3, -4.2, -3.8, -3.8, -2.3, -0.6, -0.6, -0.6, -0.0, 0, 0, 0};
        // Only indices 1 to 21 are assigned, so index 0 and index 22, the two origin points, keep
        // Java's default 0. From index 6 to 16 the values alternate 6 and 7.
        int texX[] = new int[23];
        texX[1] = 1;
        texX[2] = 2;
        texX[3] = 2;
        texX[4] = 3;
        texX[5] = 4;
        texX[6] = 6;
        texX[7] = 7;
        texX[8] = 6;
        texX[9] = 7;
        texX[10] = 6;
        texX[11] = 7;
        texX[12] = 6;
        texX[13] = 7;
        texX[14] = 6;
        texX[15] = 7;
        texX[16] = 6;
        texX[17] = 4;
        texX[18] = 3;
        texX[19] = 2;
        texX[20] = 2;
        texX[21] = 1;

        // Unset indices default to 0. Every index flagged 1 except the last (22) is followed by a
        // point with the same coordinates. For example, index 5 and index 6 are both (3.9, -0.6),
        // so the outline restarts at that spot while texX jumps from 4 to 6.
        int finSegment[] = new int[23];
        finSegment[2] = 1;
        finSegment[5] = 1;
        finSegment[8] = 1;
        finSegment[13] = 1;
        finSegment[16] = 1;
        finSegment[19] = 1;
        finSegment[22] = 1;

        // Sized from texX so that all per-point arrays share the length 23; every point gets texY
        // 1.
        float texY[] = new float[texX.length];
        for (int i = 0; i < texY.length; i++) {
            texY[i] = 1.0f;
        }


        float fogColor[] = black;

        SectionType type = SectionTypesBuilder.buildST(coordsX, coordsY, texX, texY, finSegment, fogColor);
        // diffuse and specular are assigned after buildST returns, so they replace whatever the
        // builder put in these fields.
        type.diffuse = SectionType.black;
        type.specular = SectionType.black;
        return type;
    }

    /**
     * Uses the same coordinates, texY and finSegment as getTunelMiddle1. Only texX for indices 6
     * to 16 differs, and ambient is set as well.
     */
    private static SectionType getTunelMiddle2() {
        double coordsX[] = {0, 2.5, 3, 3, 3.5, 3.9, 3.9, 3.7, 2.5, 2.5, 1.5, 0, -1.5, -2.5, -2.5, -3.7, -3.9, -3.9, -3.5, -3, -3, -2.5, 0};
        double coordsY[] = {0, 0, 0, -0.0, -0.6, -0.6, -0.6, -2.3, -3.8, -3.8, -4.2, -4.3, -4.2, -3.8, -3.8, -2.3, -0.6, -0.6, -0.6, -0.0, 0, 0, 0};
        int texX[] = new int[23];
        texX[1] = 1;
        texX[2] = 2;
        texX[3] = 2;
        texX[4] = 3;
        texX[5] = 4;
        // Alternates 7 and 8 here instead of 6 and 7, so each value is one higher than the
        // matching value in getTunelMiddle1.
        texX[6] = 7;
        texX[7] = 8;
        texX[8] = 7;
        texX[9] = 8;
        texX[10] = 7;
        texX[11] = 8;
        texX[12] = 7;
        texX[13] = 8;
        texX[14] = 7;
        texX[15] = 8;
        texX[16] = 7;
        texX[17] = 4;
        texX[18] = 3;
        texX[19] = 2;
        texX[20] = 2;
        texX[21] = 1;

        int finSegment[] = new int[23];
        finSegment[2] = 1;
        finSegment[5] = 1;
        finSegment[8] = 1;
        finSegment[13] = 1;
        finSegment[16] = 1;
        finSegment[19] = 1;
        finSegment[22] = 1;

        float texY[] = new float[texX.length];
        for (int i = 0; i < texY.length; i++) {
            texY[i] = 1.0f;
        }

        float fogColor[] = black;

        SectionType type = SectionTypesBuilder.buildST(coordsX, coordsY, texX, texY, finSegment, fogColor);
        type.diffuse = SectionType.black;
        type.specular = SectionType.black;
        // The only builder in this class that overrides ambient, using SectionType.whiteambient.
        type.ambient = SectionType.whiteambient;
        return type;
    }

    /**
     * Builds 33 points. Indices 0 to 20 form a 21-point outline from the origin back to the
     * origin, mirror-symmetric about x = 0. Indices 21 to 32 are six two-point pairs that also
     * come in mirror images, for example (-10, -3.8) to (-7, -6.5) and (10, -3.8) to (7, -6.5).
     */
    private static SectionType getDebutTunnel() {
        double coordsX[] = {
                0, 2.5, 3, 3.5, 3.9, 3.9, 3.7, 2.5, 2.5, 1.5,
                0, -1.5, -2.5, -2.5, -3.7, -3.9, -3.9, -3.5, -3, -2.5,
                0, -10, -7, 10, 7, -20, -20, -4.2, -2, 4.2, 2,
                20, 20
        };
        double coordsY[] = {
                0, 0, -0.0f, -0.6, -0.6, -0.6, -2.3, -3.8, -3.8, -4.2,
                -4.3, -4.2, -3.8, -3.8, -2.3, -0.6, -0.6, -0.6, -0.0f, 0.0f,
                0.0f, -3.8, -6.5f, -3.8, -6.5f, -3.0f, -6.0f, -0.0f, -3.9, -0.0f,
                -3.9, -3.0f, -6.0f
        };
        // Outline values run 1 to 4 up the right side, alternate 7 and 6 across the lower part,
        // then fall back from 4 to 1. Index 20 stays 0, like index 0. Each pair uses one value for
        // both of its points, alternating 6 and 5 from pair to pair.
        int texX[] = new int[33];
        texX[1] = 1;
        texX[2] = 2;
        texX[3] = 3;
        texX[4] = 4;
        texX[5] = 7;
        texX[6] = 6;
        texX[7] = 7;
        texX[8] = 6;
        texX[9] = 7;
        texX[10] = 6;
        texX[11] = 7;
        texX[12] = 6;
        texX[13] = 7;
        texX[14] = 6;
        texX[15] = 7;
        texX[16] = 4;
        texX[17] = 3;
        texX[18] = 2;
        texX[19] = 1;
        texX[21] = 6;
        texX[22] = 6;
        texX[23] = 5;
        texX[24] = 5;
        texX[25] = 6;
        texX[26] = 6;
        texX[27] = 5;
        texX[28] = 5;
        texX[29] = 6;
        texX[30] = 6;
        texX[31] = 5;
        texX[32] = 5;

        // Outline points get 1. Within each pair starting at index 21, the first point gets 1 and
        // the second gets 0.
        float texY[] = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                1, 1, 1, 1, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0};

        // Each index flagged 1 at 4, 7, 12 and 15 is followed by a point with equal coordinates,
        // as in the middle sections, and 20 marks the closing origin. From index 21 the entries
        // alternate 2 and 3, in step with the 1-then-0 pattern of texY.
        int finSegment[] = new int[27];
        finSegment[4] = 1;
        finSegment[7] = 1;
        finSegment[12] = 1;
        finSegment[15] = 1;
        finSegment[20] = 1;
        finSegment[21] = 2;
        finSegment[22] = 3;
        finSegment[23] = 2;
        finSegment[24] = 3;
        finSegment[25] = 2;
        finSegment[26] = 3;

        float fogColor[] = black;


        SectionType type = SectionTypesBuilder.buildST(coordsX, coordsY, texX, texY, finSegment, fogColor);
        type.diffuse = SectionType.black;
        type.specular = SectionType.black;
        return type;
    }


    /**
     * Builds a 24-point outline from the origin back to the origin, mirror-symmetric with point i
     * matching point 23 - i. For example, (12, -1.5) at index 7 pairs with (-12, -1.5) at index
     * 16. The outline runs out to x = ±20 and down to y = -6.5.
     */
    private static SectionType getl5Piste1() {
        double coordsX[] = {
                0, 2.5, 3, 3.5, 3.9, 3.9, 5, 12,
                16, 20, 20, 20, -20, -20,
                -20, -16, -12, -5, -3.9, -3.9, -3.5, -3, -2.5, 0
        };
        double coordsY[] = {
                0, 0, 0, -0.6, -0.6, -0.5f, -0.5f, -1.5f,
                -3, -3.5f, -3.5f, -6.5f, -6.5f, -3.5f,
                -3.5f, -3, -1.5f, -0.5f, -0.5f, -0.6, -0.6, 0, 0, 0
        };
        // texX is symmetric as well, with texX[i] equal to texX[23 - i]. The values 15 and 16
        // appear only at indices 10 to 13, the four points at x = ±20.
        int texX[] = new int[24];
        texX[1] = 1;
        texX[2] = 2;
        texX[3] = 3;
        texX[4] = 4;
        texX[5] = 5;
        texX[6] = 6;
        texX[7] = 5;
        texX[8] = 4;
        texX[9] = 5;
        texX[10] = 15;
        texX[11] = 16;
        texX[12] = 16;
        texX[13] = 15;
        texX[14] = 5;
        texX[15] = 4;
        texX[16] = 5;
        texX[17] = 6;
        texX[18] = 5;
        texX[19] = 4;
        texX[20] = 3;
        texX[21] = 2;
        texX[22] = 1;

        float texY[] = new float[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                1, 1, 1, 1, 1, 1, 1};

        // Index 9 and index 13 are each followed by a duplicate point, (20, -3.5) and (-20, -3.5).
        // Index 11 marks (20, -6.5), and 23 marks the closing origin.
        int finSegment[] = new int[24];

        finSegment[9] = 1;
        finSegment[11] = 1;
        finSegment[13] = 1;
        finSegment[23] = 1;
        float fogColor[] = blue;

        return SectionTypesBuilder.buildST(coordsX, coordsY, texX, texY, finSegment, fogColor);
    }

    /**
     * Indices 0 to 23 repeat the getl5Piste1 outline with the same texX. Indices 24 to 39 add
     * eight pairs, each a vertical run at a single x, for example (12.5, -2.5) down to (12.5, -7).
     */
    private static SectionType getl5Piste1A() {
        double coordsX[] = {
                0, 2.5, 3, 3.5, 3.9, 3.9, 5, 12, 16,
                20, 20, 20, -20, -20, -20, -16, -12, -5,
                -3.9, -3.9, -3.5, -3, -2.5, 0, 12.5, 12.5,
                16, 16, 4.5, 4.5, 6, 6, -12, -12,
                -9, -9, -8, -8, -6, -6
        };
        double coordsY[] = {
                0, 0, 0, -0.6, -0.6, -0.5f, -0.5f, -1.5f, -3,
                -3.5f, -3.5f, -6.5f, -6.5f, -3.5f, -3.5f, -3,
                -1.5f, -0.5f, -0.5f, -0.6, -0.6, 0, 0, 0,
                -2.5f, -7, -2.5f, -7, -0.5f, -2, -0.5f, -2, -1,
                -6, -1, -6, -0.5f, -3, -0.5f, -3
        };
        int texX[] = new int[40];
        texX[1] = 1;
        texX[2] = 2;
        texX[3] = 3;
        texX[4] = 4;
        texX[5] = 5;
        texX[6] = 6;
        texX[7] = 5;
        texX[8] = 4;
        texX[9] = 5;
        texX[10] = 15;
        texX[11] = 16;
        texX[12] = 16;
        texX[13] = 15;
        texX[14] = 5;
        texX[15] = 4;
        texX[16] = 5;
        texX[17] = 6;
        texX[18] = 5;
        texX[19] = 4;
        texX[20] = 3;
        texX[21] = 2;
        texX[22] = 1;
        texX[24] = 14;
        texX[25] = 14;
        texX[26] = 15;
        texX[27] = 15;
        texX[28] = 10;
        texX[29] = 10;
        texX[30] = 9;
        texX[31] = 9;
        texX[32] = 14;
        texX[33] = 14;
        texX[34] = 15;
        texX[35] = 15;
        texX[36] = 9;
        texX[37] = 9;
        texX[38] = 8;
        texX[39] = 8;

        // The first 24 entries are 1. From index 24, each pair's upper point gets 1 and its lower
        // point gets 0.
        float texY[] = new float[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                1, 1, 1, 1, 1, 1, 1, 1, 0, 1, 0, 1, 0, 1, 0, 1,
                0, 1, 0, 1, 0, 1, 0};

        // Flags for the outline match getl5Piste1. Entries 24 to 31 alternate 2 and 3, in step
        // with the texY pattern.
        int finSegment[] = new int[32];
        finSegment[9] = 1;
        finSegment[11] = 1;
        finSegment[13] = 1;
        finSegment[23] = 1;
        finSegment[24] = 2;
        finSegment[25] = 3;
        finSegment[26] = 2;
        finSegment[27] = 3;
        finSegment[28] = 2;
        finSegment[29] = 3;
        finSegment[30] = 2;
        finSegment[31] = 3;
        float fogColor[] = blue;

        return SectionTypesBuilder.buildST(coordsX, coordsY, texX, texY, finSegment, fogColor);
    }

    /**
     * Uses the same outline and outline texX as getl5Piste1A but different vertical pairs. Its
     * first four pairs reappear at indices 26 to 33 of getl5Piste4Debut, and its last four at
     * indices 26 to 33 of getl5Piste3Debut, each with the same texX values.
     */
    private static SectionType getl5Piste1A2() {
        double coordsX[] = {
                0, 2.5, 3, 3.5, 3.9, 3.9, 5, 12, 16,
                20, 20, 20, -20, -20, -20, -16, -12, -5,
                -3.9, -3.9, -3.5, -3, -2.5, 0, -16.5, -16.5,
                -13.5, -13.5, -6, -6, -5, -5, 9.5, 9.5,
                11, 11, 5, 5, 7.5, 7.5
        };
        double coordsY[] = {
                0, 0, 0, -0.6, -0.6, -0.5f, -0.5f, -1.5f, -3,
                -3.5f, -3.5f, -6.5f, -6.5f, -3.5f, -3.5f, -3,
                -1.5f, -0.5f, -0.5f, -0.6, -0.6, 0, 0, 0,
                -2.5f, -6, -2.5f, -6, -0.5f, -2, -0.5f, -2, -1,
                -3.5f, -1, -3.5f, -0.5f, -4, -0.5f, -4
        };
        int texX[] = new int[40];
        texX[1] = 1;
        texX[2] = 2;
        texX[3] = 3;
        texX[4] = 4;
        texX[5] = 5;
        texX[6] = 6;
        texX[7] = 5;
        texX[8] = 4;
        texX[9] = 5;
        texX[10] = 15;
        texX[11] = 16;
        texX[12] = 16;
        texX[13] = 15;
        texX[14] = 5;
        texX[15] = 4;
        texX[16] = 5;
        texX[17] = 6;
        texX[18] = 5;
        texX[19] = 4;
        texX[20] = 3;
        texX[21] = 2;
        texX[22] = 1;
        texX[24] = 8;
        texX[25] = 8;
        texX[26] = 9;
        texX[27] = 9;
        texX[28] = 9;
        texX[29] = 9;
        texX[30] = 10;
        texX[31] = 10;
        texX[32] = 8;
        texX[33] = 8;
        texX[34] = 9;
        texX[35] = 9;
        texX[36] = 8;
        texX[37] = 8;
        texX[38] = 9;
        texX[39] = 9;

        float texY[] = new float[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                1, 1, 1, 1, 1, 1, 1, 1, 0, 1, 0, 1, 0, 1, 0, 1,
                0, 1, 0, 1, 0, 1, 0};

        int finSegment[] = new int[32];
        finSegment[9] = 1;
        finSegment[11] = 1;
        finSegment[13] = 1;
        finSegment[23] = 1;
        finSegment[24] = 2;
        finSegment[25] = 3;
        finSegment[26] = 2;
        finSegment[27] = 3;
        finSegment[28] = 2;
        finSegment[29] = 3;
        finSegment[30] = 2;
        finSegment[31] = 3;
        float fogColor[] = blue;

        return SectionTypesBuilder.buildST(coordsX, coordsY, texX, texY, finSegment, fogColor);
    }

    /**
     * Builds a narrower 20-point outline that stays within x = -4.5 to 5.5 and reaches its lowest
     * point at (-4.5, -11). Unlike the other pistes, it is not mirror-symmetric.
     */
    private static SectionType getl5Piste2() {
        double coordsX[] = {
                0, 2.5, 3, 3.5, 3.9, 3.9, 5, 5.5,
                5, 5.5, -4.5, -4, -4.5, -4,
                -3.9, -3.9, -3.5, -3, -2.5, 0
        };
        double coordsY[] = {
                0, 0, 0, -0.6, -0.6, -0.5f, -0.5f,
                -6.5f, -9, -10, -11, -10, -5.5f, -0.5f,
                -0.5f, -0.6, -0.6, 0, 0, 0
        };
        // From index 6 to 14 the values alternate 6 and 5, with 5 repeated at indices 9 and 10
        // beside the deepest points.
        int texX[] = new int[20];
        texX[1] = 1;
        texX[2] = 2;
        texX[3] = 3;
        texX[4] = 4;
        texX[5] = 5;
        texX[6] = 6;
        texX[7] = 5;
        texX[8] = 6;
        texX[9] = 5;
        texX[10] = 5;
        texX[11] = 6;
        texX[12] = 5;
        texX[13] = 6;
        texX[14] = 5;
        texX[15] = 4;
        texX[16] = 3;
        texX[17] = 2;
        texX[18] = 1;

        float texY[] = new float[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                1, 1, 1, 1, 1, 1};

        // Only two indices are flagged: 9, the point (5.5, -10), and 19, the closing origin.
        int finSegment[] = new int[20];
        finSegment[9] = 1;
        finSegment[19] = 1;

        float fogColor[] = blue;

        return SectionTypesBuilder.buildST(coordsX, coordsY, texX, texY, finSegment, fogColor);
    }

    /**
     * Identical to getl5Piste2 in coordinates, texY and finSegment. Only texX from index 6 to 14
     * differs, using 4 wherever getl5Piste2 uses 6.
     */
    private static SectionType getl5Piste2M() {
        double coordsX[] = {
                0, 2.5, 3, 3.5, 3.9, 3.9, 5, 5.5,
                5, 5.5, -4.5, -4, -4.5, -4,
                -3.9, -3.9, -3.5, -3, -2.5, 0
        };
        double coordsY[] = {
                0, 0, 0, -0.6, -0.6, -0.5f, -0.5f,
                -6.5f, -9, -10, -11, -10, -5.5f, -0.5f,
                -0.5f, -0.6, -0.6, 0, 0, 0
        };
        int texX[] = new int[20];
        texX[1] = 1;
        texX[2] = 2;
        texX[3] = 3;
        texX[4] = 4;
        texX[5] = 5;
        texX[6] = 4;
        texX[7] = 5;
        texX[8] = 4;
        texX[9] = 5;
        texX[10] = 5;
        texX[11] = 4;
        texX[12] = 5;
        texX[13] = 4;
        texX[14] = 5;
        texX[15] = 4;
        texX[16] = 3;
        texX[17] = 2;
        texX[18] = 1;

        float texY[] = new float[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                1, 1, 1, 1, 1, 1};

        int finSegment[] = new int[20];
        finSegment[9] = 1;
        finSegment[19] = 1;

        float fogColor[] = blue;

        return SectionTypesBuilder.buildST(coordsX, coordsY, texX, texY, finSegment, fogColor);
    }

    /**
     * Indices 0 to 11 copy the coordinates and texX of getl5Piste1's right half, out to (20,
     * -6.5). The left side then goes to (-10, -4.5) and (-7, -4.5) and rises to (-5, -0.5), so the
     * outline spans x = -10 to 20 instead of ±20.
     */
    private static SectionType getl5Piste3() {
        double coordsX[] = {
                0, 2.5, 3, 3.5, 3.9, 3.9, 5, 12,
                16, 20, 20, 20, -10, -7,
                -5, -5, -3.9, -3.9, -3.5, -3, -2.5, 0
        };
        double coordsY[] = {
                0, 0, 0, -0.6, -0.6, -0.5f, -0.5f, -1.5f,
                -3, -3.5f, -3.5f, -6.5f, -4.5f, -4.5f,
                -0.5f, -0.5f, -0.5f, -0.6, -0.6, 0, 0, 0
        };
        int texX[] = new int[22];
        texX[1] = 1;
        texX[2] = 2;
        texX[3] = 3;
        texX[4] = 4;
        texX[5] = 5;
        texX[6] = 6;
        texX[7] = 5;
        texX[8] = 4;
        texX[9] = 5;
        texX[10] = 15;
        texX[11] = 16;
        texX[12] = 4;
        texX[13] = 3;
        texX[14] = 2;
        texX[15] = 4;
        texX[16] = 5;
        texX[17] = 4;
        texX[18] = 3;
        texX[19] = 2;
        texX[20] = 1;

        float texY[] = new float[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                1, 1, 1, 1, 1, 1, 1, 1};

        // As in getl5Piste1, index 9 is followed by a duplicate (20, -3.5). Index 14 is followed
        // by a duplicate (-5, -0.5), 11 marks (20, -6.5), and 21 marks the closing origin.
        int finSegment[] = new int[22];
        finSegment[9] = 1;
        finSegment[11] = 1;
        finSegment[14] = 1;
        finSegment[21] = 1;

        float fogColor[] = blue;

        return SectionTypesBuilder.buildST(coordsX, coordsY, texX, texY, finSegment, fogColor);
    }

    /**
     * Builds 34 points. A 22-point outline copies getl5Piste1 up to (20, -6.5), then passes (-12,
     * -5), (-6, -5) and (-4, 0) and closes at index 21; six two-point pairs follow from index 22.
     * The first two pairs, (-20, -2) to (-20, -5) and (-4, 0) to (-6, -5), appear mirrored in
     * getl5Piste4Debut.
     */
    private static SectionType getl5Piste3Debut() {
        double coordsX[] = {
                0, 2.5, 3, 3.5, 3.9, 3.9, 5, 12,
                16, 20, 20, 20, -12, -6, -4,
                -4.5f, -3.9, -3.9, -3.5, -3, -2.5, 0, -20,
                -20, -4, -6, 9.5, 9.5, 11, 11, 5, 5, 7.5, 7.5
        };
        double coordsY[] = {
                0, 0, 0, -0.6, -0.6, -0.5f, -0.5f,
                -1.5f, -3, -3.5f, -3.5f, -6.5f,
                -5f, -5f,
                -0.0f, -0.5f, -0.5f, -0.6, -0.6, 0,
                0, 0, -2, -5, -0.0, -5, -1, -3.5f,
                -1, -3.5f, -0.5f, -4, -0.5f, -4
        };
        // Left-side points 12 to 14 take 14, 13 and 12. The pairs use 13, 14, 8, 9, 8 and 9, with
        // one value per pair.
        int texX[] = new int[34];
        texX[1] = 1;
        texX[2] = 2;
        texX[3] = 3;
        texX[4] = 4;
        texX[5] = 5;
        texX[6] = 6;
        texX[7] = 5;
        texX[8] = 4;
        texX[9] = 5;
        texX[10] = 15;
        texX[11] = 16;
        texX[12] = 14;
        texX[13] = 13;
        texX[14] = 12;
        texX[15] = 6;
        texX[16] = 5;
        texX[17] = 4;
        texX[18] = 3;
        texX[19] = 2;
        texX[20] = 1;
        texX[22] = 13;
        texX[23] = 13;
        texX[24] = 14;
        texX[25] = 14;
        texX[26] = 8;
        texX[27] = 8;
        texX[28] = 9;
        texX[29] = 9;
        texX[30] = 8;
        texX[31] = 8;
        texX[32] = 9;
        texX[33] = 9;

        float texY[] = new float[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                1, 1, 1, 1, 1, 0, 1, 0, 1,
                1, 0, 1, 0, 1, 0, 1, 0};

        // Outline flags sit at 9, 11, 14 and 21, the same indices as in getl5Piste3. Indices 22 to
        // 27 alternate 2 and 3.
        int finSegment[] = new int[28];
        finSegment[9] = 1;
        finSegment[11] = 1;
        finSegment[14] = 1;
        finSegment[21] = 1;
        finSegment[22] = 2;
        finSegment[23] = 3;
        finSegment[24] = 2;
        finSegment[25] = 3;
        finSegment[26] = 2;
        finSegment[27] = 3;

        float fogColor[] = blue;

        return SectionTypesBuilder.buildST(coordsX, coordsY, texX, texY, finSegment, fogColor);
    }

    /**
     * Builds a 22-point outline whose left side, from (-20, -6.5) at index 10 back to the origin,
     * matches indices 12 to 23 of getl5Piste1. The right side instead slopes from (5, -0.5) down
     * to (7, -4.5) and runs along y = -4.5 to x = 10.
     */
    private static SectionType getl5Piste4() {
        double coordsX[] = {
                0, 2.5, 3, 3.5, 3.9, 3.9, 5,
                5, 7, 10, -20, -20,
                -20, -16, -12, -5, -3.9, -3.9,
                -3.5, -3, -2.5, 0
        };
        double coordsY[] = {
                0, 0, 0, -0.6, -0.6, -0.5f, -0.5f,
                -0.5f, -4.5f, -4.5f, -6.5f, -3.5f,
                -3.5f, -3, -1.5f, -0.5f, -0.5f,
                -0.6, -0.6, 0, 0, 0
        };
        int texX[] = new int[22];
        texX[1] = 1;
        texX[2] = 2;
        texX[3] = 3;
        texX[4] = 4;
        texX[5] = 5;
        texX[6] = 4;
        texX[7] = 2;
        texX[8] = 3;
        texX[9] = 4;
        texX[10] = 16;
        texX[11] = 15;
        texX[12] = 5;
        texX[13] = 4;
        texX[14] = 5;
        texX[15] = 6;
        texX[16] = 5;
        texX[17] = 4;
        texX[18] = 3;
        texX[19] = 2;
        texX[20] = 1;

        float texY[] = new float[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                1, 1, 1, 1, 1, 1, 1, 1};

        // Index 6 and index 11 are each followed by a duplicate point, (5, -0.5) and (-20, -3.5).
        // Index 9 marks (10, -4.5), the last right-side point before the bottom edge to (-20,
        // -6.5), and 21 marks the closing origin.
        int finSegment[] = new int[22];
        finSegment[6] = 1;
        finSegment[9] = 1;
        finSegment[11] = 1;
        finSegment[21] = 1;

        float fogColor[] = blue;

        return SectionTypesBuilder.buildST(coordsX, coordsY, texX, texY, finSegment, fogColor);
    }

    /**
     * Keeps the left side of getl5Piste4 but uses a different right edge through (4.5, -0.5), (4,
     * 0), (6, -5) and (12, -5). Six two-point pairs follow from index 22.
     */
    private static SectionType getl5Piste4Debut() {
        double coordsX[] = {
                0, 2.5, 3, 3.5, 3.9, 3.9, 4.5,
                4, 6, 12, -20, -20,
                -20, -16, -12, -5, -3.9, -3.9,
                -3.5, -3, -2.5, 0, 4, 6,
                20, 20, -16.5f, -16.5f, -13.5f, -13.5f, -6, -6, -5, -5
        };
        double coordsY[] = {
                0, 0, 0, -0.6, -0.6, -0.5f, -0.5f,
                -0.0, -5, -5, -6.5f, -3.5f,
                -3.5f, -3, -1.5f, -0.5f, -0.5f,
                -0.6, -0.6, 0, 0, 0, -0.0, -5,
                -2, -5, -2.5f, -6, -2.5f, -6, -0.5f, -2, -0.5f, -2
        };
        // Right-edge points 7 to 9 take 12, 13 and 14. The pairs use 13, 14, 8, 9, 9 and 10, with
        // one value per pair.
        int texX[] = new int[34];
        texX[1] = 1;
        texX[2] = 2;
        texX[3] = 3;
        texX[4] = 4;
        texX[5] = 5;
        texX[6] = 6;
        texX[7] = 12;
        texX[8] = 13;
        texX[9] = 14;
        texX[10] = 16;
        texX[11] = 15;
        texX[12] = 5;
        texX[13] = 4;
        texX[14] = 5;
        texX[15] = 6;
        texX[16] = 5;
        texX[17] = 4;
        texX[18] = 3;
        texX[19] = 2;
        texX[20] = 1;
        texX[22] = 13;
        texX[23] = 13;
        texX[24] = 14;
        texX[25] = 14;
        texX[26] = 8;
        texX[27] = 8;
        texX[28] = 9;
        texX[29] = 9;
        texX[30] = 9;
        texX[31] = 9;
        texX[32] = 10;
        texX[33] = 10;

        float texY[] = new float[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
                1, 1, 1, 1, 1, 0, 1, 0, 1,
                1, 0, 1, 0, 1, 0, 1, 0};

        // Flags at 6, 9, 11 and 21 sit at the same indices as in getl5Piste4, though here index 6
        // at (4.5, -0.5) is not repeated by the next point. Indices 22 to 27 alternate 2 and 3.
        int finSegment[] = new int[28];
        finSegment[6] = 1;
        finSegment[9] = 1;
        finSegment[11] = 1;
        finSegment[21] = 1;
        finSegment[22] = 2;
        finSegment[23] = 3;
        finSegment[24] = 2;
        finSegment[25] = 3;
        finSegment[26] = 2;
        finSegment[27] = 3;

        float fogColor[] = blue;

        return SectionTypesBuilder.buildST(coordsX, coordsY, texX, texY, finSegment, fogColor);
    }


}
