/*
 * Holds fixed game tables as byte and short arrays, some written as literals and some filled by
 * static builder methods called from field initializers. Interface fields are implicitly public,
 * static and final and initialize in textual order when DropTables is first initialized, so each
 * field names one shared array whose reference cannot change, though any class can overwrite its
 * entries. Several tables line up by count: five columns across reactChances, shotCosts and the
 * two hit tables, eleven values in scoreValues, cumulativeChances and each percentTable row, and
 * 22 entries or rows in percentTable, presetLayouts and levelGoals. levelGoals uses short because
 * entries such as 1200 exceed the byte maximum of 127.
 */
package com.taldanex;

public interface DropTables {

    /**
     * Five entries, as many as shotCosts and each row of hitChances and shieldHitChances.
     */
    public static final byte[]  reactChances    = new byte[]{80, 50, 20, 10, 5};
    /**
     * Short is needed because values such as 999 and 900 do not fit in a byte. Each of the 25 rows
     * holds four values; the first column runs 0 to 10 without falling, each value appearing two
     * or three times, and within a group sharing a first value the second value rises, as group 0
     * gives 10, 50 and 999.
     */
    public static final short[][] achievementGoals =        {
                    {0, 10, 0, 50},
                    {0, 50, 2, 1},
                    {0, 999, 0, 100},
                    {1, 20, 0, 50},
                    {1, 900, 0, 100},
                    {2, 55, 0, 50},
                    {2, 800, 0, 100},
                    {3, 50, 0, 50},
                    {3, 700, 0, 100},
                    {4, 45, 2, 1},
                    {4, 600, 0, 100},
                    {5, 40, 0, 50},
                    {5, 600, 0, 100},
                    {6, 35, 1, 1},
                    {6, 600, 0, 100},
                    {7, 30, 1, 1},
                    {7, 600, 0, 100},
                    {8, 25, 0, 50},
                    {8, 600, 0, 100},
                    {9, 20, 2, 1},
                    {9, 200, 1, 2},
                    {9, 500, 0, 200},
                    {10, 10, 1, 2},
                    {10, 100, 0, 100},
                    {10, 500, 0, 999},
                };

    /**
     * Builds a jagged array whose rows are set one by one. Each call creates new arrays, so
     * hitChances, filled once from it, shares no row with a later call.
     */
    static byte[][] buildHitChances() {
                byte[][] table = new byte[11][];
                table[0] = new byte[]{30, 40, 50, 60, 70};
                // From this row on, each row is the row above shifted one place right, dropping
                // its last value and taking a smaller one at the front: row 1 is 16 to 32 and row
                // 2 is 12 followed by 16, 20, 24, 28. Every row rises left to right and every
                // column falls downward.
                table[1] = new byte[]{16, 20, 24, 28, 32};
                table[2] = new byte[]{12, 16, 20, 24, 28};
                table[3] = new byte[]{8, 12, 16, 20, 24};
                table[4] = new byte[]{5, 8, 12, 16, 20};
                table[5] = new byte[]{3, 5, 8, 12, 16};
                table[6] = new byte[]{1, 3, 5, 8, 12};
                table[7] = new byte[]{0, 1, 3, 5, 8};
                table[8] = new byte[]{0, 0, 1, 3, 5};
                table[9] = new byte[]{0, 0, 0, 1, 3};
                table[10] = new byte[]{0, 0, 0, 0, 1};
                return table;
            }

    /**
     * Built separately from hitChances, so changing one table leaves the other's equal values
     * untouched.
     */
    static byte[][] buildShieldHitChances() {
                byte[][] table = new byte[11][];
                table[0] = new byte[]{30, 40, 50, 60, 70};
                table[1] = new byte[]{16, 20, 24, 28, 32};
                table[2] = new byte[]{12, 16, 20, 24, 28};
                table[3] = new byte[]{8, 12, 16, 20, 24};
                table[4] = new byte[]{5, 8, 12, 16, 20};
                table[5] = new byte[]{3, 5, 8, 12, 16};
                table[6] = new byte[]{1, 3, 5, 8, 12};
                table[7] = new byte[]{0, 1, 3, 5, 8};
                table[8] = new byte[]{0, 0, 1, 3, 5};
                table[9] = new byte[]{0, 0, 0, 1, 3};
                table[10] = new byte[]{0, 0, 0, 0, 1};
                return table;
            }

    /**
     * Even indexes 2 to 20 map to index / 2 - 1, for example 6 gives 2. Index 0 and every odd
     * index give -1. Each mapped value is one less than the first column of the levelGoals row at
     * the same index.
     */
    static byte[] buildPresetLayouts() {
                // Sized 22 so it takes the same row numbers as levelGoals and percentTable; an
                // index of 22 or more throws ArrayIndexOutOfBoundsException.
                byte[] map = new byte[22];
                map[0] = -1;
                map[1] = -1;
                map[2] = 0;
                map[3] = -1;
                map[4] = 1;
                map[5] = -1;
                map[6] = 2;
                map[7] = -1;
                map[8] = 3;
                map[9] = -1;
                map[10] = 4;
                map[11] = -1;
                map[12] = 5;
                map[13] = -1;
                map[14] = 6;
                map[15] = -1;
                map[16] = 7;
                map[17] = -1;
                map[18] = 8;
                map[19] = -1;
                map[20] = 9;
                map[21] = -1;
                return map;
            }

    /**
     * Seven rows of five shorts; the third value of each row equals its row index, 0 to 6, and the
     * first value climbs 0, 1, 1, 2, 2, 2, 3. Rows 5 and 6 hold -1 in the second column, and rows
     * 1, 2 and 6 in the fifth.
     */
    static short[][] buildRewardRules() {
                short[][] rules = new short[7][];
                rules[0] = new short[]{0, 2, 0, 1, 1};
                rules[1] = new short[]{1, 3, 1, 1, -1};
                rules[2] = new short[]{1, 10, 2, 2, -1};
                rules[3] = new short[]{2, 75, 3, 1, 1};
                rules[4] = new short[]{2, 75, 4, 1, 2};
                rules[5] = new short[]{2, -1, 5, 0, 99};
                rules[6] = new short[]{3, -1, 6, 0, -1};
                return rules;
            }

    /**
     * Eleven rising values; a literal above 127 here would not compile, since the array is byte.
     */
    byte[] scoreValues =        {1, 2, 4, 6, 8, 10, 20, 30, 40, 50, 100};

    /**
     * Five rising values, one per column of the two hit tables.
     */
    byte[] shotCosts =        {1, 3, 5, 7, 10};

    /**
     * 22 rows of 11 running totals, one per scoreValues entry. Each row never falls and ends at
     * 100. A share is the gap between neighbours, so a row starting 25, 45, 45 gives 25, 20 and 0.
     */
    byte[][] percentTable =        {
                    {25, 45, 45, 62, 79, 79, 94, 94, 94, 99, 100},
                    {30, 54, 77, 77, 87, 87, 87, 97, 97, 99, 100},
                    {20, 80, 88, 88, 94, 97, 97, 97, 97, 99, 100},
                    {30, 54, 72, 72, 82, 92, 92, 92, 97, 99, 100},
                    {20, 37, 77, 82, 87, 92, 92, 97, 97, 99, 100},
                    {30, 49, 61, 72, 82, 92, 97, 97, 97, 99, 100},
                    {16, 28, 36, 76, 84, 92, 97, 97, 97, 99, 100},
                    {25, 40, 55, 67, 78, 88, 97, 97, 97, 99, 100},
                    {17, 29, 37, 42, 82, 87, 92, 97, 97, 99, 100},
                    {20, 35, 47, 59, 70, 80, 89, 97, 97, 99, 100},
                    {15, 25, 32, 37, 42, 82, 87, 92, 97, 99, 100},
                    {15, 27, 39, 51, 62, 73, 83, 91, 97, 99, 100},
                    {20, 32, 42, 47, 52, 57, 87, 92, 97, 99, 100},
                    {15, 27, 39, 51, 62, 72, 81, 89, 97, 99, 100},
                    {20, 32, 42, 47, 52, 57, 62, 92, 97, 99, 100},
                    {15, 27, 39, 51, 62, 73, 83, 91, 97, 99, 100},
                    {20, 34, 42, 47, 52, 57, 62, 67, 97, 99, 100},
                    {15, 27, 39, 51, 62, 73, 83, 91, 97, 99, 100},
                    {20, 35, 47, 54, 59, 64, 69, 74, 79, 99, 100},
                    {15, 27, 39, 51, 62, 73, 83, 91, 97, 99, 100},
                    {15, 27, 39, 51, 62, 73, 83, 91, 97, 99, 100},
                    {15, 27, 39, 51, 62, 73, 83, 91, 97, 99, 100},
                };

    /**
     * Holds the same eleven values as percentTable rows 11, 15, 17, 19, 20 and 21 but is a
     * separate array. Its shares are 15, 12, 12, 12, 11, 11, 10, 8, 6, 2 and 1, which add to 100.
     */
    byte[] cumulativeChances =        {15, 27, 39, 51, 62, 73, 83, 91, 97, 99, 100};

    /**
     * Filled once during interface initialization; the reference is final but all 22 entries stay
     * writable.
     */
    byte[]      presetLayouts           = buildPresetLayouts();

    /**
     * Read as hitChances[row][column], with rows 0 to 10 and columns 0 to 4.
     */
    byte[][]    hitChances              = buildHitChances();

    byte[][]    shieldHitChances        = buildShieldHitChances();

    /**
     * 22 rows, the same count as presetLayouts. Rows 2, 4, ..., 20 start with row index / 2,
     * giving 1 to 10, and every other row starts with -1. In each row the last three values rise.
     */
    short[][]   levelGoals             =
        {
            {-1, 200, 300, 400},
            {-1, 250, 350, 450},
            {1, 45, 50, 55},
            {-1, 300, 400, 500},
            {2, 40, 45, 50},
            {-1, 350, 450, 550},
            {3, 36, 41, 46},
            {-1, 400, 500, 600},
            {4, 32, 37, 42},
            {-1, 450, 550, 650}, {5, 28, 33, 38},
            {-1, 500, 600, 700},
            {6, 24, 29, 34},
            {-1, 600, 700, 800},

    { 7, 18, 23, 28 }, { -1, 700, 800, 900 }, { 8, 15, 20, 25 }, { -1, 800, 900, 1000 }, { 9, 8, 13, 18 }, { -1, 900, 1000, 1100 }, { 10, 5, 8, 11 }, { -1, 1000, 1100, 1200 } };

    short[][] rewardRules = buildRewardRules();
}
