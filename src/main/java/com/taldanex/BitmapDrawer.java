package com.taldanex;

public class BitmapDrawer
  implements GameConstants
{
  /**
   * Each row is two bytes with the high byte first, and bit 15 is column 0. paramInt1 is both the
   * row count and the width, at most 16. Row 0x8001 at width 16 sets columns 0 and 15.
   */
  void drawPixels(byte[] paramArrayOfByte, javax.microedition.graphics.Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    for (int i = 0; i < paramInt1; i++) {
      if (paramInt4 > PALETTE.length)
        paramGraphics.setColor(paramInt4);
      else if (paramInt1 == 12)
        paramGraphics.setColor(PALETTE[paramInt4]);
      else if (paramInt1 == 16)
        paramGraphics.setColor(PALETTE[paramInt4]);

      int j = (paramArrayOfByte[(i << 1)] & 0xFF) << 8 | paramArrayOfByte[((i << 1) + 1)] & 0xFF;

      for (int k = 0; k < paramInt1; k++)
        if ((32768 >> k & j) != 0)
          paramGraphics.drawLine(paramInt2 + k, paramInt3 + i, paramInt2 + k + 1, paramInt3 + i);
    }
  }
}
