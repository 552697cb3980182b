/*
 * Shared constants for every class that implements this interface, on top of what DropTables and
 * GameStrings add: empty arrays, alpha steps, colour tables, a PNG signature and four corner
 * points.
 */
package com.taldanex;

public abstract interface GameConstants extends DropTables,GameStrings
{
  public static final short[] EMPTY_SHORTS = new short[0];

  public static final int[] ALPHA_LEVELS = { 65, 130, 190, 255 };

  /**
   * BitmapDrawer treats small color arguments as indexes into these 18 entries and passes the
   * chosen entry to Graphics.setColor.
   */
  public static final int[] PALETTE = { 1840962, 12559230, 10783077, 8748424, 16443350, 16316652, 12215588, 16760470, 15909210, 16750679, 11181214, 7813657, 21484, 16771584, 16711680, 830464, 40191, 16750080 };

  public static final int[] PALETTE_RED = { 9678080, 16711680, 11206656 };
  public static final int[] PALETTE_BLUE = { 14544383, 30975, 14971 };
  public static final int[] PALETTE_YELLOW = { 16580585, 16774656, 9678080 };

  public static final int[] PALETTE_GREEN = { 1840962, 16750679, 12215588, 8748424, 16443350 };

  public static final int[] PALETTE_PINK = { 830464, 40191, 16750080, 16711680 };

  public static final int[] EMPTY_INTS = new int[0];
  public static final int[] EMPTY_INTS_B = new int[0];

  public static final byte[] PNG_SIGNATURE = { -119, 80, 78, 71, 13, 10, 26, 10 };

  public static final int[][] CORNER_POINTS = { { 64, 86 }, { 171, 86 }, { 64, 193 }, { 171, 193 } };
}
