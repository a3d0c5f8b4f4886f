/*
 * Builds 161 public constant int arrays in one static initializer that the JVM runs once, when the
 * class is first initialized, for example on the first read of any of these fields. No method
 * reads, combines or transforms the arrays, so the only contract is content and position: each
 * value keeps its place, and callers reach a value by field and index. The arrays use two
 * magnitude bands, values below about 17 million and values near 2.13 billion, and the smaller
 * ones always come first. Each non-empty array is in ascending order with no repeats inside it,
 * though the same value often appears in several arrays. Five arrays are empty.
 */
package com.brinerel.viewillustratorfilelist;

/**
 * Being final, the class cannot be subclassed; with no declared constructor it keeps Java's
 * implicit public one, but all of its state is static, so an instance adds nothing and every
 * reader shares the same arrays.
 */
public final class StyleableIds {
    /**
     * Each field is a blank final that the static block assigns exactly once, and the compiler
     * rejects the class if any is left unassigned or set twice; final fixes only the reference, so
     * a write into an element is seen by every reader and callers should treat the contents as
     * read-only.
     */
    public static final int[] styleableIdsA;
    public static final int[] styleableIdsB;
    public static final int[] styleableIdsC;
    public static final int[] styleableIdsD;
    public static final int[] styleableIdsE;
    public static final int[] styleableIdsF;
    public static final int[] styleableIdsG;
    public static final int[] styleableIdsH;
    public static final int[] styleableIdsI;
    public static final int[] styleableIdsJ;
    public static final int[] styleableIdsK;
    public static final int[] styleableIdsL;
    public static final int[] styleableIdsM;
    public static final int[] styleableIdsN;
    public static final int[] styleableIdsO;
    public static final int[] styleableIdsP;
    public static final int[] styleableIdsQ;
    public static final int[] styleableIdsR;
    public static final int[] styleableIdsS;
    public static final int[] styleableIdsT;
    public static final int[] styleableIdsU;
    public static final int[] styleableIdsV;
    public static final int[] styleableIdsW;
    public static final int[] styleableIdsX;
    public static final int[] styleableIdsY;
    public static final int[] styleableIdsZ;
    /**
     * Declaration order matches the order of assignment in the static block, letter by letter and
     * then with suffixes 0, 1 and 2; keeping both lists in step makes it easy to check that each
     * field gets an array.
     */
    public static final int[] styleableIdsCapA;
    public static final int[] styleableIdsCapB;
    public static final int[] styleableIdsCapC;
    public static final int[] styleableIdsCapD;
    public static final int[] styleableIdsCapE;
    public static final int[] styleableIdsCapF;
    public static final int[] styleableIdsCapG;
    public static final int[] styleableIdsCapH;
    public static final int[] styleableIdsCapI;
    public static final int[] styleableIdsCapJ;
    public static final int[] styleableIdsCapK;
    public static final int[] styleableIdsCapL;
    public static final int[] styleableIdsCapM;
    public static final int[] styleableIdsCapN;
    public static final int[] styleableIdsCapO;
    public static final int[] styleableIdsCapP;
    public static final int[] styleableIdsCapQ;
    public static final int[] styleableIdsCapR;
    public static final int[] styleableIdsCapS;
    public static final int[] styleableIdsCapT;
    public static final int[] styleableIdsCapU;
    public static final int[] styleableIdsCapV;
    public static final int[] styleableIdsCapW;
    public static final int[] styleableIdsCapX;
    public static final int[] styleableIdsCapY;
    public static final int[] styleableIdsCapZ;
    /**
     * Suffix 0 starts the third run of 26 fields; the runs are alike in form and differ only in
     * the values they are given.
     */
    public static final int[] styleableIdsA0;
    public static final int[] styleableIdsB0;
    public static final int[] styleableIdsC0;
    public static final int[] styleableIdsD0;
    public static final int[] styleableIdsE0;
    public static final int[] styleableIdsF0;
    public static final int[] styleableIdsG0;
    public static final int[] styleableIdsH0;
    public static final int[] styleableIdsI0;
    public static final int[] styleableIdsJ0;
    public static final int[] styleableIdsK0;
    public static final int[] styleableIdsL0;
    public static final int[] styleableIdsM0;
    public static final int[] styleableIdsN0;
    public static final int[] styleableIdsO0;
    public static final int[] styleableIdsP0;
    public static final int[] styleableIdsQ0;
    public static final int[] styleableIdsR0;
    public static final int[] styleableIdsS0;
    public static final int[] styleableIdsT0;
    public static final int[] styleableIdsU0;
    public static final int[] styleableIdsV0;
    public static final int[] styleableIdsW0;
    public static final int[] styleableIdsX0;
    public static final int[] styleableIdsY0;
    public static final int[] styleableIdsZ0;
    public static final int[] styleableIdsCapA0;
    public static final int[] styleableIdsCapB0;
    public static final int[] styleableIdsCapC0;
    public static final int[] styleableIdsCapD0;
    public static final int[] styleableIdsCapE0;
    public static final int[] styleableIdsCapF0;
    public static final int[] styleableIdsCapG0;
    public static final int[] styleableIdsCapH0;
    public static final int[] styleableIdsCapI0;
    public static final int[] styleableIdsCapJ0;
    public static final int[] styleableIdsCapK0;
    public static final int[] styleableIdsCapL0;
    public static final int[] styleableIdsCapM0;
    public static final int[] styleableIdsCapN0;
    public static final int[] styleableIdsCapO0;
    public static final int[] styleableIdsCapP0;
    public static final int[] styleableIdsCapQ0;
    public static final int[] styleableIdsCapR0;
    public static final int[] styleableIdsCapS0;
    public static final int[] styleableIdsCapT0;
    public static final int[] styleableIdsCapU0;
    public static final int[] styleableIdsCapV0;
    public static final int[] styleableIdsCapW0;
    public static final int[] styleableIdsCapX0;
    public static final int[] styleableIdsCapY0;
    public static final int[] styleableIdsCapZ0;
    /**
     * Suffix 1 starts the fifth run; its arrays have from one value (idsN1, idsP1) to 35 (idsJ1).
     */
    public static final int[] styleableIdsA1;
    public static final int[] styleableIdsB1;
    public static final int[] styleableIdsC1;
    public static final int[] styleableIdsD1;
    public static final int[] styleableIdsE1;
    public static final int[] styleableIdsF1;
    public static final int[] styleableIdsG1;
    public static final int[] styleableIdsH1;
    public static final int[] styleableIdsI1;
    public static final int[] styleableIdsJ1;
    public static final int[] styleableIdsK1;
    public static final int[] styleableIdsL1;
    public static final int[] styleableIdsM1;
    public static final int[] styleableIdsN1;
    public static final int[] styleableIdsO1;
    public static final int[] styleableIdsP1;
    public static final int[] styleableIdsQ1;
    public static final int[] styleableIdsR1;
    public static final int[] styleableIdsS1;
    public static final int[] styleableIdsT1;
    public static final int[] styleableIdsU1;
    public static final int[] styleableIdsV1;
    public static final int[] styleableIdsW1;
    public static final int[] styleableIdsX1;
    public static final int[] styleableIdsY1;
    public static final int[] styleableIdsZ1;
    public static final int[] styleableIdsCapA1;
    public static final int[] styleableIdsCapB1;
    public static final int[] styleableIdsCapC1;
    public static final int[] styleableIdsCapD1;
    public static final int[] styleableIdsCapE1;
    public static final int[] styleableIdsCapF1;
    public static final int[] styleableIdsCapG1;
    public static final int[] styleableIdsCapH1;
    public static final int[] styleableIdsCapI1;
    public static final int[] styleableIdsCapJ1;
    public static final int[] styleableIdsCapK1;
    public static final int[] styleableIdsCapL1;
    public static final int[] styleableIdsCapM1;
    public static final int[] styleableIdsCapN1;
    public static final int[] styleableIdsCapO1;
    public static final int[] styleableIdsCapP1;
    public static final int[] styleableIdsCapQ1;
    public static final int[] styleableIdsCapR1;
    public static final int[] styleableIdsCapS1;
    public static final int[] styleableIdsCapT1;
    public static final int[] styleableIdsCapU1;
    public static final int[] styleableIdsCapV1;
    public static final int[] styleableIdsCapW1;
    public static final int[] styleableIdsCapX1;
    public static final int[] styleableIdsCapY1;
    public static final int[] styleableIdsCapZ1;
    /**
     * The last run has only five fields, A2 to E2, which gives 6 × 26 + 5 = 161 fields in all.
     */
    public static final int[] styleableIdsA2;
    public static final int[] styleableIdsB2;
    public static final int[] styleableIdsC2;
    public static final int[] styleableIdsD2;
    /**
     * Last field declared and last one assigned, at the end of the static block; a new field would
     * need its own assignment there too.
     */
    public static final int[] styleableIdsE2;
    static {
        // Holds 29 values, all in the upper band, in three rows of 9 and a final row of 2; an
        // entry's position is its only key, so inserting a value here shifts every later index by
        // one.
        int[] idsA = new int[]{
                2130903111, 2130903118, 2130903119, 2130903354, 2130903355, 2130903356, 2130903357, 2130903358, 2130903359,
                2130903398, 2130903417, 2130903418, 2130903449, 2130903569, 2130903577, 2130903583, 2130903584, 2130903588,
                2130903607, 2130903631, 2130903754, 2130903883, 2130903932, 2130903939, 2130903940, 2130904076, 2130904080,
                2130904212, 2130904226
        };
        // The local is just the array just built, so the field and the local point to the same
        // object; nothing else keeps the local after the block ends.
        styleableIdsA = idsA;
        // One lower-band value, the same one that opens idsCapV, idsZ0 and idsJ1; the arrays are
        // separate objects even where their contents overlap.
        int[] idsB = new int[]{16842931};
        styleableIdsB = idsB;
        // Single value 16843071, which also appears inside idsCapC, idsCapO, idsCapS and idsCapS1,
        // among others.
        int[] idsC = new int[]{16843071};
        styleableIdsC = idsC;
        // Zero length: any index read throws ArrayIndexOutOfBoundsException, and a loop over it
        // runs no times; each empty array is its own object, so == between two of them is false.
        int[] idsD = new int[0];
        styleableIdsD = idsD;
        // Six values; five of them (2130903111, 2130903118, 2130903569, 2130904080, 2130904226)
        // also appear in idsA, and only 2130903269 does not, so for example 2130903569 sits at
        // index 3 here but at index 13 in idsA.
        int[] idsE = new int[]{
                2130903111, 2130903118, 2130903269, 2130903569, 2130904080, 2130904226
        };
        styleableIdsE = idsE;
        // Two values, not adjacent in number, so no range can stand in for the list.
        int[] idsF = new int[]{2130903476, 2130903614};
        styleableIdsF = idsF;
        // Three consecutive values, 2130903079 to 2130903081; in a run like this, the last value
        // minus the first plus one equals the length, here 2 + 1 = 3.
        int[] idsG = new int[]{2130903079, 2130903080, 2130903081};
        styleableIdsG = idsG;
        // Eight values: the one lower-band value at index 0 and seven upper-band values from index
        // 1.
        int[] idsH = new int[]{
                16842994, 2130903184, 2130903187, 2130903743, 2130903744, 2130903879, 2130904007, 2130904015
        };
        styleableIdsH = idsH;
        // Six lower-band values, all below 16843534; idsCapI1 is built later with the same six in
        // the same order, yet it is a separate object, so a write to one does not show in the
        // other.
        int[] idsI = new int[]{
                16843036, 16843156, 16843157, 16843158, 16843532, 16843533
        };
        styleableIdsI = idsI;
        // 16843161 is at index 1 here, at index 0 in idsK and the sole value of idsCapJ1, which
        // shows that a shared value does not share a position.
        int[] idsJ = new int[]{16842960, 16843161};
        styleableIdsJ = idsJ;
        // Four values: 16843161, then a consecutive run 16843849 to 16843851.
        int[] idsK = new int[]{16843161, 16843849, 16843850, 16843851};
        styleableIdsK = idsK;
        // Nine values, three in the lower band (indices 0 to 2) and six in the upper band;
        // 2130903449 at index 3 is one of the most shared values and also appears in idsA, idsX,
        // idsCapY and others.
        int[] idsL = new int[]{
                16842964, 16843919, 16844096, 2130903449, 2130903477, 2130903732, 2130903733, 2130903734, 2130904066
        };
        styleableIdsL = idsL;
        // Four values in two adjacent pairs, 2130904057–58 and 2130904062–63, with a gap of four
        // between them.
        int[] idsM = new int[]{2130904057, 2130904058, 2130904062, 2130904063};
        styleableIdsM = idsM;
        // Three consecutive values, 2130903728 to 2130903730.
        int[] idsN = new int[]{2130903728, 2130903729, 2130903730};
        styleableIdsN = idsN;
        // Second empty array; the same indexing rule as for idsD applies.
        int[] idsO = new int[0];
        styleableIdsO = idsO;
        // Four values, one lower-band value then three upper-band ones, the last two (2130904209,
        // 2130904210) adjacent.
        int[] idsP = new int[]{
                16843033, 2130904046, 2130904209, 2130904210
        };
        styleableIdsP = idsP;
        // One lower-band value followed by the consecutive run 2130904203 to 2130904205.
        int[] idsQ = new int[]{
                16843074, 2130904203, 2130904204, 2130904205
        };
        styleableIdsQ = idsQ;
        // Seven values, all in the lower band: 16842804, a run of four from 16843117 to 16843120,
        // and the pair 16843666–67.
        int[] idsR = new int[]{
                16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
        };
        styleableIdsR = idsR;
        // 22 values in total: 16842804 at index 0 and 21 upper-band values; its last four,
        // 2130903545, 2130903554, 2130904122 and 2130904177, also end idsCapP1 in the same order.
        int[] idsS = new int[]{
                16842804, 2130903105, 2130903106, 2130903107, 2130903108, 2130903109, 2130903430, 2130903431, 2130903432,
                2130903433, 2130903435, 2130903436, 2130903437, 2130903438, 2130903453, 2130903509, 2130903545, 2130903554,
                2130903657, 2130903736, 2130904122, 2130904177
        };
        styleableIdsS = idsS;
        // Longest array in the upper part of the class: 127 values in 14 rows of 9 plus 1. Only
        // indices 0 and 1 are lower-band, so the first upper value 2130903042 is at index 2 and
        // the last value 2130904292 is at index 126.
        int[] idsT = new int[]{
                16842839, 16842926, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048,
                2130903049, 2130903050, 2130903051, 2130903052, 2130903053, 2130903054, 2130903056, 2130903057, 2130903058,
                2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067,
                2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903073, 2130903074, 2130903078, 2130903083,
                2130903084, 2130903085, 2130903086, 2130903103, 2130903157, 2130903176, 2130903177, 2130903178, 2130903179,
                2130903180, 2130903189, 2130903190, 2130903216, 2130903227, 2130903282, 2130903283, 2130903284, 2130903286,
                2130903287, 2130903288, 2130903289, 2130903314, 2130903316, 2130903338, 2130903369, 2130903414, 2130903415,
                2130903416, 2130903420, 2130903425, 2130903442, 2130903443, 2130903446, 2130903447, 2130903448, 2130903583,
                2130903601, 2130903739, 2130903740, 2130903741, 2130903742, 2130903745, 2130903746, 2130903747, 2130903748,
                2130903749, 2130903750, 2130903751, 2130903752, 2130903753, 2130903909, 2130903910, 2130903911, 2130903931,
                2130903933, 2130903947, 2130903949, 2130903950, 2130903951, 2130903980, 2130903981, 2130903982, 2130903983,
                2130904025, 2130904026, 2130904087, 2130904145, 2130904147, 2130904148, 2130904149, 2130904151, 2130904152,
                2130904153, 2130904154, 2130904165, 2130904166, 2130904229, 2130904230, 2130904232, 2130904233, 2130904269,
                2130904283, 2130904284, 2130904285, 2130904286, 2130904287, 2130904288, 2130904289, 2130904290, 2130904291,
                2130904292
        };
        styleableIdsT = idsT;
        // 22 upper-band values (9 + 9 + 4); from 2130903122 to 2130903136 the run skips only
        // 2130903127.
        int[] idsU = new int[]{
                2130903112, 2130903122, 2130903123, 2130903124, 2130903125, 2130903126, 2130903128, 2130903129, 2130903130,
                2130903131, 2130903132, 2130903133, 2130903134, 2130903135, 2130903136, 2130903585, 2130903586, 2130903811,
                2130903889, 2130903891, 2130904267, 2130904268
        };
        styleableIdsU = idsU;
        // Nine values: 16843065 at index 0, then eight upper-band values ending 2130904241,
        // 2130904244, 2130904249.
        int[] idsV = new int[]{
                16843065, 2130903574, 2130903608, 2130903823, 2130904000, 2130904002, 2130904241, 2130904244, 2130904249
        };
        styleableIdsV = idsV;
        // 13 consecutive values; 2130904045 − 2130904033 = 12, plus one gives the length 13, a
        // quick check that none is missing.
        int[] idsW = new int[]{
                2130904033, 2130904034, 2130904035, 2130904036, 2130904037, 2130904038, 2130904039, 2130904040, 2130904041,
                2130904042, 2130904043, 2130904044, 2130904045
        };
        styleableIdsW = idsW;
        // 17 upper-band values; the middle run 2130903495 to 2130903501 covers indices 3 to 9.
        int[] idsX = new int[]{
                2130903082, 2130903120, 2130903449, 2130903495, 2130903496, 2130903497, 2130903498, 2130903499, 2130903500,
                2130903501, 2130903578, 2130903819, 2130903882, 2130903902, 2130903904, 2130903905, 2130903961
        };
        styleableIdsX = idsX;
        // Three values, one lower-band then two upper-band ones.
        int[] idsY = new int[]{16843072, 2130903344, 2130903625};
        styleableIdsY = idsY;
        // 24 values, three of them lower-band (indices 0 to 2); all seven values of idsO0
        // (2130903760–62, 2130903902, 2130903904, 2130903905, 2130903908) appear here in the same
        // relative order.
        int[] idsZ = new int[]{
                16843039, 16843040, 16843840, 2130903120, 2130903143, 2130903144, 2130903145, 2130903146, 2130903147,
                2130903149, 2130903150, 2130903151, 2130903152, 2130903562, 2130903760, 2130903761, 2130903762, 2130903902,
                2130903904, 2130903905, 2130903908, 2130903987, 2130903995, 2130903999
        };
        styleableIdsZ = idsZ;

        // Single value, so index 0 is the only valid index.
        int[] idsCapA = new int[]{2130903087};
        styleableIdsCapA = idsCapA;

        // Two upper-band values, 52 apart.
        int[] idsCapB = new int[]{2130903946, 2130903998};
        styleableIdsCapB = idsCapB;

        // 13 values: two lower-band (16843071, 16843072) and eleven upper-band; its run near
        // 2130903360 lacks 2130903362 and 2130903365, both of which idsZ1 has.
        int[] idsCapC = new int[]{
                16843071, 16843072, 2130903193, 2130903194, 2130903195, 2130903197, 2130903198, 2130903199, 2130903360,
                2130903361, 2130903363, 2130903364, 2130903366
        };
        styleableIdsCapC = idsCapC;

        // Ten consecutive values, 2130903201 to 2130903210, so index i holds 2130903201 + i.
        int[] idsCapD = new int[]{
                2130903201, 2130903202, 2130903203, 2130903204, 2130903205, 2130903206, 2130903207, 2130903208, 2130903209,
                2130903210
        };
        styleableIdsCapD = idsCapD;

        // Four values, one lower-band then the run 2130903213 to 2130903215.
        int[] idsCapE = new int[]{
                16843016, 2130903213, 2130903214, 2130903215
        };
        styleableIdsCapE = idsCapE;

        // 42 values (10 + 9 + 9 + 9 + 5), with seven lower-band values at indices 0 to 6 and the
        // first upper-band value, 2130903219, at index 7.
        int[] idsCapF = new int[]{
                16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903219, 2130903220, 2130903224,
                2130903225, 2130903228, 2130903229, 2130903230, 2130903232, 2130903233, 2130903234, 2130903235, 2130903236,
                2130903237, 2130903238, 2130903243, 2130903244, 2130903245, 2130903247, 2130903262, 2130903263, 2130903264,
                2130903265, 2130903266, 2130903267, 2130903268, 2130903465, 2130903575, 2130903589, 2130903593, 2130903963,
                2130903987, 2130903995, 2130904004, 2130904167, 2130904182
        };
        styleableIdsCapF = idsCapF;

        // Seven values: 2130903218, the run 2130903239–41, then 2130903984 and the pair
        // 2130904016–17.
        int[] idsCapG = new int[]{
                2130903218, 2130903239, 2130903240, 2130903241, 2130903984, 2130904016, 2130904017
        };
        styleableIdsCapG = idsCapG;

        // Three values spaced by two: 2130903609, 2130903611, 2130903613.
        int[] idsCapH = new int[]{2130903609, 2130903611, 2130903613};
        styleableIdsCapH = idsCapH;

        // Two values, three apart.
        int[] idsCapI = new int[]{2130903258, 2130903261};
        styleableIdsCapI = idsCapI;

        // Three values; 2130903791 at index 1 is also the sole value of idsP1.
        int[] idsCapJ = new int[]{2130903259, 2130903791, 2130903985};
        styleableIdsCapJ = idsCapJ;

        // 24 upper-band values (9 + 9 + 6), with the run 2130903479 to 2130903486 at indices 4 to
        // 11.
        int[] idsCapK = new int[]{
                2130903273, 2130903274, 2130903275, 2130903367, 2130903479, 2130903480, 2130903481, 2130903482, 2130903483,
                2130903484, 2130903485, 2130903486, 2130903494, 2130903556, 2130903814, 2130903974, 2130903976, 2130904067,
                2130904212, 2130904214, 2130904215, 2130904222, 2130904225, 2130904228
        };
        styleableIdsCapK = idsCapK;

        // Two adjacent values, 2130903666 and 2130903667.
        int[] idsCapL = new int[]{2130903666, 2130903667};
        styleableIdsCapL = idsCapL;

        // Five values: three lower-band, then 2130903088 and 2130903653.
        int[] idsCapM = new int[]{
                16843173, 16843551, 16844359, 2130903088, 2130903653
        };
        styleableIdsCapM = idsCapM;

        // Four values; 16843015, 2130903181 and 2130903191 also appear in idsCapL0, though at
        // different indices there.
        int[] idsCapN = new int[]{
                16843015, 2130903181, 2130903191, 2130903192
        };
        styleableIdsCapN = idsCapN;

        // 124 values: 27 lower-band (indices 0 to 26) and 97 upper-band, the first of which,
        // 2130903091, is at index 27. idsCapS and idsCapT repeat much of this list, so the same
        // value often sits at different indices in the three.
        int[] idsCapO = new int[]{
                16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039,
                16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
                16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903091, 2130903094, 2130903138,
                2130903139, 2130903140, 2130903212, 2130903349, 2130903350, 2130903429, 2130903525, 2130903526, 2130903527,
                2130903528, 2130903529, 2130903530, 2130903531, 2130903532, 2130903533, 2130903534, 2130903535, 2130903536,
                2130903537, 2130903539, 2130903540, 2130903541, 2130903542, 2130903543, 2130903565, 2130903668, 2130903669,
                2130903670, 2130903671, 2130903672, 2130903673, 2130903674, 2130903675, 2130903676, 2130903677, 2130903678,
                2130903679, 2130903680, 2130903681, 2130903682, 2130903683, 2130903684, 2130903685, 2130903686, 2130903687,
                2130903688, 2130903689, 2130903690, 2130903691, 2130903692, 2130903693, 2130903694, 2130903695, 2130903696,
                2130903697, 2130903698, 2130903699, 2130903700, 2130903701, 2130903702, 2130903703, 2130903704, 2130903705,
                2130903706, 2130903707, 2130903708, 2130903709, 2130903710, 2130903711, 2130903712, 2130903713, 2130903715,
                2130903716, 2130903717, 2130903718, 2130903719, 2130903720, 2130903721, 2130903722, 2130903723, 2130903726,
                2130903731, 2130903873, 2130903874, 2130903917, 2130903924, 2130903929, 2130903941, 2130903942, 2130903943,
                2130904252, 2130904254, 2130904256, 2130904274
        };
        styleableIdsCapO = idsCapO;

        // Starts with 25 lower-band values (16842948 to 16844092), so the first upper-band value,
        // 2130903138, is at index 25; 2130903346 here is also the sole value of idsE2.
        int[] idsCapP = new int[]{
                16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999,
                16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702,
                16843840, 16844091, 16844092, 2130903138, 2130903139, 2130903140, 2130903212, 2130903251, 2130903252,
                2130903253, 2130903254, 2130903255, 2130903346, 2130903349, 2130903350, 2130903525, 2130903526, 2130903527,
                2130903528, 2130903529, 2130903530, 2130903531, 2130903532, 2130903533, 2130903534, 2130903535, 2130903536,
                2130903537, 2130903539, 2130903540, 2130903541, 2130903542, 2130903543, 2130903565, 2130903660, 2130903668,
                2130903669, 2130903670, 2130903671, 2130903672, 2130903673, 2130903674, 2130903675, 2130903676, 2130903677,
                2130903678, 2130903679, 2130903680, 2130903681, 2130903682, 2130903683, 2130903684, 2130903685, 2130903686,
                2130903687, 2130903688, 2130903689, 2130903690, 2130903691, 2130903692, 2130903693, 2130903694, 2130903695,
                2130903696, 2130903697, 2130903698, 2130903699, 2130903700, 2130903701, 2130903702, 2130903703, 2130903704,
                2130903705, 2130903706, 2130903707, 2130903708, 2130903709, 2130903710, 2130903711, 2130903712, 2130903713,
                2130903715, 2130903716, 2130903717, 2130903718, 2130903719, 2130903720, 2130903721, 2130903722, 2130903723,
                2130903726, 2130903727, 2130903731
        };
        styleableIdsCapP = idsCapP;

        // Four consecutive values, 2130903952 to 2130903955.
        int[] idsCapQ = new int[]{
                2130903952, 2130903953, 2130903954, 2130903955
        };
        styleableIdsCapQ = idsCapQ;

        // Two upper-band values far apart.
        int[] idsCapR = new int[]{2130903352, 2130903928};
        styleableIdsCapR = idsCapR;

        // Close to idsCapO but not the same: it lacks 2130903350 and several values between
        // 2130903671 and 2130903705, and it adds 2130903875, so an index taken from idsCapO does
        // not carry over.
        int[] idsCapS = new int[]{
                16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039,
                16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
                16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903091, 2130903094, 2130903138,
                2130903139, 2130903140, 2130903212, 2130903349, 2130903429, 2130903525, 2130903526, 2130903527, 2130903528,
                2130903529, 2130903530, 2130903531, 2130903532, 2130903533, 2130903534, 2130903535, 2130903536, 2130903537,
                2130903539, 2130903540, 2130903541, 2130903542, 2130903543, 2130903565, 2130903668, 2130903669, 2130903670,
                2130903674, 2130903678, 2130903679, 2130903680, 2130903683, 2130903684, 2130903685, 2130903686, 2130903687,
                2130903688, 2130903689, 2130903690, 2130903691, 2130903692, 2130903693, 2130903694, 2130903697, 2130903702,
                2130903703, 2130903706, 2130903707, 2130903708, 2130903709, 2130903710, 2130903711, 2130903712, 2130903713,
                2130903715, 2130903716, 2130903717, 2130903718, 2130903719, 2130903720, 2130903721, 2130903722, 2130903723,
                2130903726, 2130903731, 2130903873, 2130903874, 2130903875, 2130903917, 2130903924, 2130903929, 2130903941,
                2130903942, 2130903943, 2130904252, 2130904254, 2130904256, 2130904274
        };
        styleableIdsCapS = idsCapS;

        // Also close to idsCapO, but adds 16843189 and 16843190 to the lower band (29 values there
        // instead of 27), which moves every upper-band value two places further along compared
        // with that array.
        int[] idsCapT = new int[]{
                16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039,
                16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
                16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903091, 2130903094,
                2130903138, 2130903139, 2130903140, 2130903212, 2130903345, 2130903349, 2130903350, 2130903413, 2130903429,
                2130903525, 2130903526, 2130903527, 2130903528, 2130903529, 2130903530, 2130903531, 2130903532, 2130903533,
                2130903534, 2130903535, 2130903536, 2130903537, 2130903539, 2130903540, 2130903541, 2130903542, 2130903543,
                2130903565, 2130903668, 2130903669, 2130903670, 2130903671, 2130903672, 2130903673, 2130903674, 2130903675,
                2130903676, 2130903677, 2130903678, 2130903679, 2130903680, 2130903681, 2130903682, 2130903683, 2130903684,
                2130903685, 2130903687, 2130903688, 2130903689, 2130903690, 2130903691, 2130903692, 2130903693, 2130903694,
                2130903695, 2130903696, 2130903697, 2130903698, 2130903699, 2130903700, 2130903701, 2130903702, 2130903703,
                2130903704, 2130903705, 2130903706, 2130903707, 2130903708, 2130903710, 2130903711, 2130903712, 2130903713,
                2130903715, 2130903716, 2130903717, 2130903718, 2130903719, 2130903720, 2130903721, 2130903722, 2130903723,
                2130903726, 2130903731, 2130903873, 2130903874, 2130903917, 2130903924, 2130903929, 2130903943, 2130904254,
                2130904256
        };
        styleableIdsCapT = idsCapT;

        // Two upper-band values.
        int[] idsCapU = new int[]{2130903652, 2130904065};
        styleableIdsCapU = idsCapU;

        // Seven values: 16842931, also the sole value of idsB, at index 0, then 2130903663–65,
        // 2130903714, 2130903724 and 2130903725.
        int[] idsCapV = new int[]{
                16842931, 2130903663, 2130903664, 2130903665, 2130903714, 2130903724, 2130903725
        };
        styleableIdsCapV = idsCapV;

        // Eleven values: 2130903101, the run 2130903392–97, the run 2130903399–401 and finally
        // 2130903821; the gap at 2130903398 puts 2130903399 at index 7 rather than 8.
        int[] idsCapW = new int[]{
                2130903101, 2130903392, 2130903393, 2130903394, 2130903395, 2130903396, 2130903397, 2130903399, 2130903400,
                2130903401, 2130903821
        };
        styleableIdsCapW = idsCapW;

        // Eight upper-band values spread from 2130903099 to 2130904188.
        int[] idsCapX = new int[]{
                2130903099, 2130903100, 2130903137, 2130903281, 2130903434, 2130903561, 2130904024, 2130904188
        };
        styleableIdsCapX = idsCapX;

        // Single value 2130903449, a value shared with many other arrays here.
        int[] idsCapY = new int[]{2130903449};
        styleableIdsCapY = idsCapY;

        // Seven values, including 2130903449 at index 1 and the pair 2130903487–88.
        int[] idsCapZ = new int[]{
                2130903272, 2130903449, 2130903487, 2130903488, 2130903575, 2130904004, 2130904008
        };
        styleableIdsCapZ = idsCapZ;

        // Two adjacent values; idsC0 below holds only the first of them.
        int[] idsA0 = new int[]{2130903141, 2130903142};
        styleableIdsA0 = idsA0;

        // 17 values: 16842766 at index 0, then 16 upper-band values, among them the pair
        // 2130903987, 2130903995 that is also the whole of idsCapP0.
        int[] idsB0 = new int[]{
                16842766, 2130903120, 2130903121, 2130903156, 2130903449, 2130903465, 2130903502, 2130903503, 2130903575,
                2130903587, 2130903813, 2130903938, 2130903963, 2130903987, 2130903995, 2130904004, 2130904263
        };
        styleableIdsB0 = idsB0;

        // Single value 2130903141, which is also at index 0 of idsA0 and idsCapD... no, only of
        // idsA0.
        int[] idsC0 = new int[]{2130903141};
        styleableIdsC0 = idsC0;

        // Two upper-band values.
        int[] idsD0 = new int[]{2130903642, 2130903737};
        styleableIdsD0 = idsD0;

        // Seven consecutive values, 2130903546 to 2130903552.
        int[] idsE0 = new int[]{
                2130903546, 2130903547, 2130903548, 2130903549, 2130903550, 2130903551, 2130903552
        };
        styleableIdsE0 = idsE0;

        // Ten values, five lower-band (indices 0 to 4) and five upper-band, ending 2130904261.
        int[] idsF0 = new int[]{
                16844082, 16844083, 16844095, 16844143, 16844144, 2130903544, 2130903553, 2130903554, 2130903555, 2130904261
        };
        styleableIdsF0 = idsF0;

        // Three values: two lower-band, then 2130903558.
        int[] idsG0 = new int[]{16843017, 16843264, 2130903558};
        styleableIdsG0 = idsG0;

        // Three lower-band values; idsI0 repeats this without the middle one, so 16842961 sits at
        // index 2 here but at index 1 there.
        int[] idsH0 = new int[]{16842755, 16842960, 16842961};
        styleableIdsH0 = idsH0;

        // Two lower-band values; compared with idsH0, 16842960 is left out.
        int[] idsI0 = new int[]{16842755, 16842961};
        styleableIdsI0 = idsI0;

        // Two upper-band values.
        int[] idsJ0 = new int[]{2130903563, 2130903620};
        styleableIdsJ0 = idsJ0;

        // Two upper-band values.
        int[] idsK0 = new int[]{2130903560, 2130903758};
        styleableIdsK0 = idsK0;

        // Twelve lower-band values, ending in the run 16844048 to 16844051 at indices 8 to 11.
        int[] idsL0 = new int[]{
                16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050,
                16844051
        };
        styleableIdsL0 = idsL0;

        // Two lower-band values; 16843173 also opens idsCapM and appears inside idsG1.
        int[] idsM0 = new int[]{16843173, 16844052};
        styleableIdsM0 = idsM0;

        // 14 upper-band values; the run 2130903602 to 2130903605 is at indices 5 to 8.
        int[] idsN0 = new int[]{
                2130903090, 2130903153, 2130903175, 2130903368, 2130903389, 2130903602, 2130903603, 2130903604, 2130903605,
                2130903900, 2130903965, 2130903966, 2130903967, 2130904276
        };
        styleableIdsN0 = idsN0;

        // Seven values, all also in idsZ in the same order, but at indices 14 to 20 there rather
        // than 0 to 6.
        int[] idsO0 = new int[]{2130903760, 2130903761, 2130903762, 2130903902, 2130903904, 2130903905, 2130903908};
        styleableIdsO0 = idsO0;

        // 19 values: twelve lower-band (the run 16843551–60, then 16843770 and 16843840) and seven
        // upper-band.
        int[] idsP0 = new int[]{
                16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
                16843840, 2130903391, 2130903559, 2130903873, 2130903875, 2130904252, 2130904254, 2130904256
        };
        styleableIdsP0 = idsP0;

        // 21 values, ten of them lower-band; 2130904278 is at index 16 here but at index 17 in
        // idsV0, because that array adds 2130904277 and drops 2130904282.
        int[] idsQ0 = new int[]{
                16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903391,
                2130903559, 2130903873, 2130903875, 2130904254, 2130904256, 2130904278, 2130904279, 2130904280, 2130904281,
                2130904282
        };
        styleableIdsQ0 = idsQ0;

        // Third empty array: no index is valid.
        int[] idsR0 = new int[0];
        styleableIdsR0 = idsR0;

        // Fourth empty array; it is a distinct object from idsR0 and the rest.
        int[] idsS0 = new int[0];
        styleableIdsS0 = idsS0;

        // Fifth empty array, the last one built here.
        int[] idsT0 = new int[0];
        styleableIdsT0 = idsT0;

        // Twelve upper-band values; the run 2130903919 to 2130903922 is at indices 7 to 10.
        int[] idsU0 = new int[]{
                2130903391, 2130903429, 2130903559, 2130903650, 2130903875, 2130903917, 2130903919, 2130903920, 2130903921,
                2130903922, 2130904018, 2130904254
        };
        styleableIdsU0 = idsU0;

        // 21 values: the first 16 match idsQ0 one for one, then 2130904277 to 2130904281 fill
        // indices 16 to 20.
        int[] idsV0 = new int[]{
                16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903391,
                2130903559, 2130903873, 2130903875, 2130904254, 2130904256, 2130904277, 2130904278, 2130904279, 2130904280,
                2130904281
        };
        styleableIdsV0 = idsV0;

        // 13 upper-band values; three short runs: 2130903875–77, 2130904258–60 and 2130904271–73.
        int[] idsW0 = new int[]{
                2130903559, 2130903875, 2130903876, 2130903877, 2130903892, 2130903894, 2130903895, 2130904258, 2130904259,
                2130904260, 2130904271, 2130904272, 2130904273
        };
        styleableIdsW0 = idsW0;

        // Nine lower-band values first, so the upper-band part starts with 2130903138 at index 9;
        // it ends with 2130903812, 2130903816, 2130903822, 2130903826, the same four that end
        // idsCapG1.
        int[] idsX0 = new int[]{
                16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130903138,
                2130903139, 2130903140, 2130903212, 2130903349, 2130903350, 2130903565, 2130903668, 2130903669, 2130903670,
                2130903671, 2130903672, 2130903673, 2130903674, 2130903675, 2130903676, 2130903677, 2130903678, 2130903679,
                2130903680, 2130903681, 2130903682, 2130903683, 2130903684, 2130903685, 2130903686, 2130903687, 2130903688,
                2130903689, 2130903690, 2130903691, 2130903692, 2130903693, 2130903694, 2130903695, 2130903696, 2130903697,
                2130903698, 2130903699, 2130903700, 2130903701, 2130903703, 2130903704, 2130903705, 2130903706, 2130903707,
                2130903708, 2130903709, 2130903710, 2130903711, 2130903712, 2130903713, 2130903715, 2130903716, 2130903717,
                2130903718, 2130903719, 2130903720, 2130903721, 2130903722, 2130903723, 2130903726, 2130903731, 2130903812,
                2130903816, 2130903822, 2130903826
        };
        styleableIdsX0 = idsX0;

        // Nine values: five lower-band and four upper-band.
        int[] idsY0 = new int[]{
                16842927, 16842948, 16843046, 16843047, 16843048, 2130903418, 2130903423, 2130903817, 2130904003
        };
        styleableIdsY0 = idsY0;

        // Four lower-band values, the middle two adjacent (16842996, 16842997).
        int[] idsZ0 = new int[]{16842931, 16842996, 16842997, 16843137};
        styleableIdsZ0 = idsZ0;

        // Two upper-band values, four apart.
        int[] idsCapA0 = new int[]{2130903606, 2130903610};
        styleableIdsCapA0 = idsCapA0;

        // Two adjacent lower-band values.
        int[] idsCapB0 = new int[]{16843436, 16843437};
        styleableIdsCapB0 = idsCapB0;

        // Three values; the last two, 2130903599 and 2130903600, are adjacent.
        int[] idsCapC0 = new int[]{2130903248, 2130903599, 2130903600};
        styleableIdsCapC0 = idsCapC0;

        // Four consecutive values, 2130903113 to 2130903116.
        int[] idsCapD0 = new int[]{2130903113, 2130903114, 2130903115, 2130903116};
        styleableIdsCapD0 = idsCapD0;

        // Six consecutive values, 2130903763 to 2130903768.
        int[] idsCapE0 = new int[]{2130903763, 2130903764, 2130903765, 2130903766, 2130903767, 2130903768};
        styleableIdsCapE0 = idsCapE0;

        // Six values: two lower-band, then the consecutive run 2130904011 to 2130904014.
        int[] idsCapF0 = new int[]{
                16843296, 16843916, 2130904011, 2130904012, 2130904013, 2130904014
        };
        styleableIdsCapF0 = idsCapF0;

        // 22 values (10 + 9 + 3), six of them lower-band; the run 16843191–94 at indices 1 to 4 is
        // also the lower part of idsCapJ0.
        int[] idsCapG0 = new int[]{
                16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903120, 2130903121, 2130903377, 2130903449,
                2130903588, 2130903590, 2130903591, 2130903592, 2130903594, 2130903595, 2130903963, 2130903987, 2130903995,
                2130904068, 2130904069, 2130904227
        };
        styleableIdsCapG0 = idsCapG0;

        // Four values: 16842766, then three upper-band ones, of which 2130903984 and 2130904017
        // also appear in idsCapG.
        int[] idsCapH0 = new int[]{
                16842766, 2130903217, 2130903984, 2130904017
        };
        styleableIdsCapH0 = idsCapH0;

        // Ten values: 16843277 first, then nine upper-band values ending in the run 2130904293 to
        // 2130904295.
        int[] idsCapI0 = new int[]{
                16843277, 2130903402, 2130903403, 2130903404, 2130903405, 2130903888, 2130903948, 2130904293, 2130904294,
                2130904295
        };
        styleableIdsCapI0 = idsCapI0;

        // Ten values: the four-value lower run 16843191–94, then six upper-band values.
        int[] idsCapJ0 = new int[]{
                16843191, 16843192, 16843193, 16843194, 2130903623, 2130903635, 2130903636, 2130903643, 2130903644, 2130903648
        };
        styleableIdsCapJ0 = idsCapJ0;

        // 13 values: 16843237 at index 0, then twelve upper-band values ending in the pair
        // 2130904068, 2130904069.
        int[] idsCapK0 = new int[]{
                16843237, 2130903196, 2130903219, 2130903221, 2130903222, 2130903223, 2130903224, 2130903963, 2130903987,
                2130903995, 2130904059, 2130904068, 2130904069
        };
        styleableIdsCapK0 = idsCapK0;

        // Eleven values, one of them lower-band; it starts with three of the four values of
        // idsCapN and ends with 2130904265, the sole value of idsCapM1.
        int[] idsCapL0 = new int[]{
                16843015, 2130903181, 2130903183, 2130903185, 2130903186, 2130903191, 2130903211, 2130903226, 2130903466,
                2130903473, 2130904265
        };
        styleableIdsCapL0 = idsCapL0;

        // Two adjacent upper-band values.
        int[] idsCapM0 = new int[]{2130904060, 2130904061};
        styleableIdsCapM0 = idsCapM0;

        // Five values; the gap after 2130903419 moves 2130903421 to index 1.
        int[] idsCapN0 = new int[]{2130903419, 2130903421, 2130903422, 2130903424, 2130903658};
        styleableIdsCapN0 = idsCapN0;

        // Two upper-band values, both of which also appear in idsCapL0.
        int[] idsCapO0 = new int[]{2130903191, 2130904265};
        styleableIdsCapO0 = idsCapO0;

        // Two upper-band values, a pair that appears together in many arrays here, such as idsZ
        // and idsB0.
        int[] idsCapP0 = new int[]{2130903987, 2130903995};
        styleableIdsCapP0 = idsCapP0;

        // Six values in two runs of three: 2130904191–93 and 2130904245–47.
        int[] idsCapQ0 = new int[]{
                2130904191, 2130904192, 2130904193, 2130904245, 2130904246, 2130904247
        };
        styleableIdsCapQ0 = idsCapQ0;

        // Three values; idsCapS0 differs only at index 0 (16842804 instead of 16843958).
        int[] idsCapR0 = new int[]{16843958, 16844159, 2130903736};
        styleableIdsCapR0 = idsCapR0;

        // Same length and last two values as idsCapR0; only index 0 differs.
        int[] idsCapS0 = new int[]{16842804, 16844159, 2130903736};
        styleableIdsCapS0 = idsCapS0;

        // Two upper-band values.
        int[] idsCapT0 = new int[]{2130903260, 2130903651};
        styleableIdsCapT0 = idsCapT0;

        // Five upper-band values.
        int[] idsCapU0 = new int[]{
                2130903755, 2130903757, 2130903882, 2130904077, 2130904213
        };
        styleableIdsCapU0 = idsCapU0;

        // Six lower-band values ending in the run 16843230 to 16843232.
        int[] idsCapV0 = new int[]{
                16842766, 16842960, 16843156, 16843230, 16843231, 16843232
        };
        styleableIdsCapV0 = idsCapV0;

        // 23 values: 13 lower-band (indices 0 to 12) and 10 upper-band; unlike idsCapV0 it has no
        // 16843232, since its run goes 16843230, 16843231, 16843233.
        int[] idsCapW0 = new int[]{
                16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236,
                16843237, 16843375, 2130903055, 2130903075, 2130903077, 2130903089, 2130903353, 2130903594, 2130903595,
                2130903890, 2130904001, 2130904235
        };
        styleableIdsCapW0 = idsCapW0;

        // Nine values: seven lower-band, with the run 16843052 to 16843057 at indices 1 to 6, then
        // two upper-band.
        int[] idsCapX0 = new int[]{
                16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903937, 2130904070
        };
        styleableIdsCapX0 = idsCapX0;

        // Six consecutive values, 2130903827 to 2130903832.
        int[] idsCapY0 = new int[]{
                2130903827, 2130903828, 2130903829, 2130903830, 2130903831, 2130903832
        };
        styleableIdsCapY0 = idsCapY0;

        // Ten upper-band values; the run 2130903941 to 2130903943 is at indices 6 to 8.
        int[] idsCapZ0 = new int[]{
                2130903091, 2130903094, 2130903429, 2130903872, 2130903874, 2130903917, 2130903941, 2130903942, 2130903943,
                2130904254
        };
        styleableIdsCapZ0 = idsCapZ0;

        // Eight consecutive values, 2130903862 to 2130903869.
        int[] idsA1 = new int[]{
                2130903862, 2130903863, 2130903864, 2130903865, 2130903866, 2130903867, 2130903868, 2130903869
        };
        styleableIdsA1 = idsA1;

        // Two upper-band values, three apart.
        int[] idsB1 = new int[]{2130903893, 2130903896};
        styleableIdsB1 = idsB1;

        // 25 values (10 + 10 + 5), with nine lower-band values at indices 0 to 8 and the upper run
        // starting at 2130903154.
        int[] idsC1 = new int[]{
                16842901, 16842902, 16842903, 16842904, 16842927, 16843087, 16843108, 16843692, 16844085, 2130903154,
                2130903155, 2130903972, 2130904160, 2130904161, 2130904162, 2130904163, 2130904164, 2130904178, 2130904179,
                2130904180, 2130904181, 2130904183, 2130904184, 2130904185, 2130904186
        };
        styleableIdsC1 = idsC1;

        // Six upper-band values.
        int[] idsD1 = new int[]{
                2130903097, 2130903390, 2130903660, 2130903833, 2130903873, 2130904005
        };
        styleableIdsD1 = idsD1;

        // Two values; 2130903661 also appears in idsCapX1.
        int[] idsE1 = new int[]{2130903406, 2130903661};
        styleableIdsE1 = idsE1;

        // Three consecutive values, 2130904119 to 2130904121.
        int[] idsF1 = new int[]{2130904119, 2130904120, 2130904121};
        styleableIdsF1 = idsF1;

        // Five values: three lower-band, then 2130903759 and 2130903987.
        int[] idsG1 = new int[]{16843093, 16843097, 16843173, 2130903759, 2130903987};
        styleableIdsG1 = idsG1;

        // 14 upper-band values, opening with the shared 2130903120 and 2130903449.
        int[] idsH1 = new int[]{
                2130903120, 2130903449, 2130903621, 2130903622, 2130903627, 2130903628, 2130903632, 2130903633, 2130903634,
                2130903646, 2130903647, 2130903648, 2130903656, 2130903818
        };
        styleableIdsH1 = idsH1;

        // Five upper-band values.
        int[] idsI1 = new int[]{
                2130903568, 2130903630, 2130903820, 2130903902, 2130903908
        };
        styleableIdsI1 = idsI1;

        // 35 values (10 + 9 + 9 + 7): four lower-band values, then 31 upper-band, among them the
        // run 2130903635 to 2130903641.
        int[] idsJ1 = new int[]{
                16842931, 16842964, 16842973, 16843039, 2130903159, 2130903421, 2130903422, 2130903440, 2130903449, 2130903568,
                2130903622, 2130903624, 2130903626, 2130903627, 2130903628, 2130903629, 2130903634, 2130903635, 2130903636,
                2130903637, 2130903638, 2130903639, 2130903640, 2130903641, 2130903645, 2130903648, 2130903649, 2130903818,
                2130903987, 2130903995, 2130904071, 2130904072, 2130904073, 2130904074, 2130904236
        };
        styleableIdsJ1 = idsJ1;

        // Two upper-band values.
        int[] idsK1 = new int[]{2130903257, 2130904118};
        styleableIdsK1 = idsK1;

        // 19 upper-band values (9 + 9 + 1), including the run 2130904028 to 2130904032.
        int[] idsL1 = new int[]{
                2130903102, 2130903426, 2130903427, 2130903428, 2130903735, 2130903808, 2130903815, 2130903878, 2130903886,
                2130903898, 2130903964, 2130904028, 2130904029, 2130904030, 2130904031, 2130904032, 2130904237, 2130904238,
                2130904239
        };
        styleableIdsL1 = idsL1;

        // Three values: two lower-band, then 2130903899.
        int[] idsM1 = new int[]{16843126, 16843465, 2130903899};
        styleableIdsM1 = idsM1;

        // Single value; index 0 is the only valid index.
        int[] idsN1 = new int[]{2130904056};
        styleableIdsN1 = idsN1;

        // Five values: two lower-band, then three upper-band.
        int[] idsO1 = new int[]{16842972, 16843551, 2130903702, 2130903873, 2130904274};
        styleableIdsO1 = idsO1;

        // Single value, the same as index 1 of idsCapJ.
        int[] idsP1 = new int[]{2130903791};
        styleableIdsP1 = idsP1;

        // Two upper-band values.
        int[] idsQ1 = new int[]{2130903824, 2130904266};
        styleableIdsQ1 = idsQ1;

        // Two upper-band values, six apart.
        int[] idsR1 = new int[]{2130903901, 2130903907};
        styleableIdsR1 = idsR1;

        // Twelve values: three lower-band, then the run 2130903504 to 2130903508 and four more.
        int[] idsS1 = new int[]{
                16842948, 16842987, 16842993, 2130903504, 2130903505, 2130903506, 2130903507, 2130903508, 2130903662,
                2130903962, 2130904023, 2130904047
        };
        styleableIdsS1 = idsS1;

        // Single upper-band value.
        int[] idsT1 = new int[]{2130903615};
        styleableIdsT1 = idsT1;

        // Four consecutive values, 2130903968 to 2130903971.
        int[] idsU1 = new int[]{2130903968, 2130903969, 2130903970, 2130903971};
        styleableIdsU1 = idsU1;

        // Single value 2130903148; idsZ holds 2130903147 and 2130903149 but not this one.
        int[] idsV1 = new int[]{2130903148};
        styleableIdsV1 = idsV1;

        // Twelve values: three lower-band and nine upper-band, ending with the pair 2130904068,
        // 2130904069 and then 2130904211.
        int[] idsW1 = new int[]{
                16842804, 16843087, 16843088, 2130903407, 2130903409, 2130903449, 2130903557, 2130903576, 2130903882, 2130904068,
                2130904069, 2130904211
        };
        styleableIdsW1 = idsW1;

        // 27 values (10 + 10 + 7), seven of them lower-band, so the first upper-band value,
        // 2130903092, is at index 7.
        int[] idsX1 = new int[]{
                16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130903092, 2130903093, 2130903104,
                2130903262, 2130903343, 2130903408, 2130903564, 2130903568, 2130903576, 2130903596, 2130903659, 2130903944,
                2130903945, 2130903977, 2130903978, 2130903979, 2130904075, 2130904084, 2130904264, 2130904275
        };
        styleableIdsX1 = idsX1;

        // Ten values from 2130903372 to 2130903382 with 2130903377 left out, so 2130903378 is at
        // index 5, not 6; the skipped value appears in idsCapG0.
        int[] idsY1 = new int[]{
                2130903372, 2130903373, 2130903374, 2130903375, 2130903376, 2130903378, 2130903379, 2130903380, 2130903381,
                2130903382
        };
        styleableIdsY1 = idsY1;

        // Eleven values, with the full run 2130903360 to 2130903366 at indices 0 to 6, then two
        // shared pairs.
        int[] idsZ1 = new int[]{
                2130903360, 2130903361, 2130903362, 2130903363, 2130903364, 2130903365, 2130903366, 2130903987, 2130903995,
                2130904068, 2130904069
        };
        styleableIdsZ1 = idsZ1;

        // Eight values: three lower-band, then five upper-band.
        int[] idsCapA1 = new int[]{
                16843039, 16843040, 16843840, 2130903120, 2130903143, 2130903371, 2130903987, 2130903995
        };
        styleableIdsCapA1 = idsCapA1;

        // Three upper-band values.
        int[] idsCapB1 = new int[]{2130903188, 2130903322, 2130903973};
        styleableIdsCapB1 = idsCapB1;

        // 25 values (10 + 10 + 5): five lower-band, then 20 upper-band.
        int[] idsCapC1 = new int[]{
                16842766, 16842788, 16843078, 16843486, 16843487, 2130903566, 2130903567, 2130903654, 2130903655, 2130903825,
                2130904189, 2130904190, 2130904194, 2130904195, 2130904196, 2130904200, 2130904201, 2130904202, 2130904206,
                2130904207, 2130904208, 2130904241, 2130904242, 2130904243, 2130904248
        };
        styleableIdsCapC1 = idsCapC1;

        // Three consecutive values, 2130904020 to 2130904022.
        int[] idsCapD1 = new int[]{2130904020, 2130904021, 2130904022};
        styleableIdsCapD1 = idsCapD1;

        // Ten values: 16843039 first, then nine upper-band values.
        int[] idsCapE1 = new int[]{
                16843039, 2130903076, 2130903095, 2130903117, 2130903120, 2130903121, 2130903449, 2130903809, 2130903987,
                2130903995
        };
        styleableIdsCapE1 = idsCapE1;

        // Five values: four lower-band, then 2130903932.
        int[] idsCapF1 = new int[]{
                16842930, 16843126, 16843131, 16843362, 2130903932
        };
        styleableIdsCapF1 = idsCapF1;

        // Six values; its last four are also the last four of idsX0, where they sit at indices 71
        // to 74.
        int[] idsCapG1 = new int[]{
                2130903608, 2130903612, 2130903812, 2130903816, 2130903822, 2130903826
        };
        styleableIdsCapG1 = idsCapG1;

        // Two values; 2130903351 is also at index 0 of idsCapY1.
        int[] idsCapH1 = new int[]{16842960, 2130903351};
        styleableIdsCapH1 = idsCapH1;

        // Same six values, in the same order, as idsI, but held in a separate array object.
        int[] idsCapI1 = new int[]{
                16843036, 16843156, 16843157, 16843158, 16843532, 16843533
        };
        styleableIdsCapI1 = idsCapI1;

        // Single value 16843161, which idsJ and idsK also hold.
        int[] idsCapJ1 = new int[]{16843161};
        styleableIdsCapJ1 = idsCapJ1;

        // Single upper-band value.
        int[] idsCapK1 = new int[]{2130903410};
        styleableIdsCapK1 = idsCapK1;

        // 14 values: three lower-band, then eleven upper-band, including the run 2130904197 to
        // 2130904199.
        int[] idsCapL1 = new int[]{
                16843044, 16843045, 16843074, 2130904006, 2130904027, 2130904085, 2130904086, 2130904088, 2130904197,
                2130904198, 2130904199, 2130904240, 2130904250, 2130904251
        };
        styleableIdsCapL1 = idsCapL1;

        // Single value, also the last value of idsCapL0 and idsCapO0.
        int[] idsCapM1 = new int[]{2130904265};
        styleableIdsCapM1 = idsCapM1;

        // Three lower-band values.
        int[] idsCapN1 = new int[]{16842754, 16842994, 16843087};
        styleableIdsCapN1 = idsCapN1;

        // 27 values from 2130904089 to 2130904117, with 2130904111 and 2130904114 left out (29 − 2
        // = 27), so 2130904112 is at index 22 and 2130904115 at index 24.
        int[] idsCapO1 = new int[]{
                2130904089, 2130904090, 2130904091, 2130904092, 2130904093, 2130904094, 2130904095, 2130904096, 2130904097,
                2130904098, 2130904099, 2130904100, 2130904101, 2130904102, 2130904103, 2130904104, 2130904105, 2130904106,
                2130904107, 2130904108, 2130904109, 2130904110, 2130904112, 2130904113, 2130904115, 2130904116, 2130904117
        };
        styleableIdsCapO1 = idsCapO1;

        // 16 values: twelve lower-band, then four upper-band, which are the last four of idsS.
        int[] idsCapP1 = new int[]{
                16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692,
                16844165, 2130903545, 2130903554, 2130904122, 2130904177
        };
        styleableIdsCapP1 = idsCapP1;

        // 14 values: nine lower-band, then five upper-band; 2130903154 and 2130903155 also appear
        // in idsC1.
        int[] idsCapQ1 = new int[]{
                16842901, 16842902, 16842903, 16843087, 16843105, 16843106, 16843107, 16843108, 16843692, 2130903154, 2130903155,
                2130904168, 2130904178, 2130904179
        };
        styleableIdsCapQ1 = idsCapQ1;

        // Single upper-band value.
        int[] idsCapR1 = new int[]{2130904172};
        styleableIdsCapR1 = idsCapR1;

        // Large array beginning with seven lower-band values (indices 0 to 6), followed by several
        // runs such as 2130903164 to 2130903174 and 2130904049 to 2130904055.
        int[] idsCapS1 = new int[]{
                16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130903164, 2130903165, 2130903166,
                2130903167, 2130903168, 2130903169, 2130903170, 2130903171, 2130903172, 2130903173, 2130903174, 2130903383,
                2130903384, 2130903385, 2130903386, 2130903387, 2130903388, 2130903455, 2130903456, 2130903457, 2130903458,
                2130903459, 2130903460, 2130903461, 2130903462, 2130903467, 2130903468, 2130903469, 2130903470, 2130903471,
                2130903472, 2130903474, 2130903475, 2130903478, 2130903570, 2130903571, 2130903572, 2130903573, 2130903579,
                2130903580, 2130903581, 2130903582, 2130903912, 2130903913, 2130903914, 2130903915, 2130903916, 2130903925,
                2130903926, 2130903927, 2130903934, 2130903935, 2130903936, 2130903987, 2130903995, 2130904049, 2130904050,
                2130904051, 2130904052, 2130904053, 2130904054, 2130904055, 2130904081, 2130904082, 2130904083
        };
        styleableIdsCapS1 = idsCapS1;

        // Three values: 16842804, then the pair 2130903463, 2130903464.
        int[] idsCapT1 = new int[]{16842804, 2130903463, 2130903464};
        styleableIdsCapT1 = idsCapT1;

        // 30 values (10 + 9 + 9 + 2): two lower-band, then 28 upper-band, including the run
        // 2130903354 to 2130903359 that also appears in idsA.
        int[] idsCapU1 = new int[]{
                16842927, 16843072, 2130903182, 2130903270, 2130903271, 2130903354, 2130903355, 2130903356, 2130903357, 2130903358,
                2130903359, 2130903754, 2130903756, 2130903810, 2130903818, 2130903880, 2130903881, 2130903932, 2130904076,
                2130904078, 2130904079, 2130904212, 2130904216, 2130904217, 2130904218, 2130904219, 2130904220, 2130904221,
                2130904223, 2130904224
        };
        styleableIdsCapU1 = idsCapU1;

        // Eight values: seven lower-band, then 2130903120 at index 7.
        int[] idsCapV1 = new int[]{
                16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903120
        };
        styleableIdsCapV1 = idsCapV1;

        // Twelve values: eleven lower-band, then 2130904252.
        int[] idsCapW1 = new int[]{
                16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840,
                2130904252
        };
        styleableIdsCapW1 = idsCapW1;

        // Eleven values: 16842960, then ten upper-band values.
        int[] idsCapX1 = new int[]{
                16842960, 2130903110, 2130903347, 2130903348, 2130903444, 2130903661, 2130903870, 2130903917, 2130904048, 2130904253,
                2130904255
        };
        styleableIdsCapX1 = idsCapX1;

        // Five values: 2130903351, then the run 2130903957 to 2130903960.
        int[] idsCapY1 = new int[]{
                2130903351, 2130903957, 2130903958, 2130903959, 2130903960
        };
        styleableIdsCapY1 = idsCapY1;

        // Five values: two lower-band, then three upper-band.
        int[] idsCapZ1 = new int[]{
                16842752, 16842970, 2130903903, 2130903906, 2130904187
        };
        styleableIdsCapZ1 = idsCapZ1;

        // Three values: 16842964, then the shared pair 2130903120, 2130903121.
        int[] idsA2 = new int[]{
                16842964, 2130903120, 2130903121
        };
        styleableIdsA2 = idsA2;

        // Single lower-band value.
        int[] idsB2 = new int[]{16842948};
        styleableIdsB2 = idsB2;

        // Three lower-band values; the last two, 16842994 and 16842995, are adjacent.
        int[] idsC2 = new int[]{16842960, 16842994, 16842995};
        styleableIdsC2 = idsC2;

        // 15 values: 16842960 at index 0, then 14 upper-band values starting with the pair
        // 2130903040, 2130903041.
        int[] idsD2 = new int[]{
                16842960, 2130903040, 2130903041, 2130903256, 2130903444, 2130903597, 2130903598, 2130903870, 2130903875,
                2130903897, 2130903917, 2130903986, 2130904253, 2130904262, 2130904270
        };
        styleableIdsD2 = idsD2;

        // Single value 2130903346, also found in idsCapP; this is the last assignment, so once it
        // runs every field is set.
        int[] idsE2 = new int[]{2130903346};
        styleableIdsE2 = idsE2;
    }
}
