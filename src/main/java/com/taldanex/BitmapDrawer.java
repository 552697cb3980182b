package com.taldanex;

public class BitmapDrawer
  implements GameConstants
{
  /**
   * Each row is two bytes with the high byte first, and bit 15 is column 0. size is both the
   * row count and the width; a row holds 16 bits, so columns from 16 on stay blank (the digit
   * glyphs are drawn at size 24). Row 0x8001 at width 16 sets columns 0 and 15.
   */
  void drawPixels(byte[] glyph, javax.microedition.graphics.Graphics g, int size, int x, int y, int color)
  {
    for (int i = 0; i < size; i++) {
      if (color > PALETTE.length)
        g.setColor(color);
      else if (size == 12)
        g.setColor(PALETTE[color]);
      else if (size == 16)
        g.setColor(PALETTE[color]);

      int row = (glyph[(i << 1)] & 0xFF) << 8 | glyph[((i << 1) + 1)] & 0xFF;

      for (int k = 0; k < size; k++)
        if ((32768 >> k & row) != 0)
          g.drawLine(x + k, y + i, x + k + 1, y + i);
    }
  }
}
