package com.taldanex;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Animation data read from a binary stream: cells of five values, frames made of cell parts, and
 * sequences of key frames.
 */
public class LevelData
  implements GameConstants
{
  public int version;
  public int[] frameIndices;
  private short[] cellValues;
  private short[][] frames;
  private short[][] keyFrames;
  private short[][] anchorsA;
  private short[][] anchorsB;
  private byte[] frameCounts;
  private byte[] flags;

  /**
   * Type 0 reads one byte and type 1 reads two. Any other type reads a 4-byte int, where unsigned
   * has no effect.
   */
  private static int readValue(DataInputStream dataInputStream, int type, boolean unsigned)
    throws IOException
  {
    if (type == 0) {
      return unsigned ? dataInputStream.readUnsignedByte() : dataInputStream.readByte();
    }
    if (type == 1) {
      return unsigned ? dataInputStream.readUnsignedShort() : dataInputStream.readShort();
    }
    return dataInputStream.readInt();
  }


  /**
   * keyFrames rows hold pairs of (frame id, duration), so key k starts at index 2k. Only the low 8
   * bits of the id are kept.
   */
  public int getKeyFrameId(int paramInt1, int paramInt2)
  {
    return this.keyFrames[paramInt1][(paramInt2 << 1)] & 0xFF;
  }

  /**
   * Each frame has four anchor shorts. When mirrored, entries 0 and 2 swap and change sign, so
   * {-5,0,12,8} gives -12 at 0 and 5 at 2. Entries 1 and 3 are unchanged.
   */
  public short getAnchor(int frameIndex, int anchorIndex, boolean mirror)
  {
    if (mirror)
    {
      if (anchorIndex == 0) {
        return (short)-this.anchorsA[frameIndex][2];
      }
      if (anchorIndex == 2) {
        return (short)-this.anchorsA[frameIndex][0];
      }
    }
    return this.anchorsA[frameIndex][anchorIndex];
  }

  /**
   * Fields must be read in exactly this order. The counts are unsigned shorts, except the
   * frameIndices count, which is one unsigned byte (at most 255).
   */
  public void load(DataInputStream stream)
    throws IOException
  {
    int cellFieldType;
    int anchorFieldType;
    int frameID;
    int pixelFieldType;
    int keyFieldType;
    int dirID;
    int flagFieldType;
    int i = this.version = stream.readInt();

    cellFieldType = readValue(stream, 0, true);

    int cellCount = readValue(stream, 1, true);

    anchorFieldType = readValue(stream, 0, true);

    int frameCount = readValue(stream, 1, true);

    pixelFieldType = readValue(stream, 0, true);

    keyFieldType = readValue(stream, 0, true);

    int dirCount = readValue(stream, 1, true);

    flagFieldType = readValue(stream, 0, true);

    int frameIndicesCount = readValue(stream, 0, true);

    this.frameIndices = new int[frameIndicesCount];
    for (frameID = 0; frameID < frameIndicesCount; frameID++) {
      this.frameIndices[frameID] = stream.readUnsignedShort();
    }

    // In draw, a cell's first value picks the image and its fourth and fifth are the width and
    // height.
    this.cellValues = new short[cellCount * 5];
    for (frameID = 0; frameID < cellCount * 5; frameID++) {
      this.cellValues[frameID] = ((short)readValue(stream, cellFieldType, true));
    }

    this.frames = new short[frameCount][];
    this.anchorsA = new short[frameCount][];
    this.anchorsB = new short[frameCount][];

    for (frameID = 0; frameID < frameCount; frameID++) {
      // Any nonzero bit above the low nibble means four anchorsA values follow. A nonzero low
      // nibble means four anchorsB values follow. Sets that are absent stay all zero.
      int i2 = readValue(stream, 0, false);
      this.anchorsA[frameID] = new short[4];
      this.anchorsB[frameID] = new short[4];

      if ((i2 >> 4 & 0xFF) > 0) {
        for (dirID = 0; dirID < 4; dirID++) {
          this.anchorsA[frameID][dirID] = ((short)readValue(stream, anchorFieldType, false));
        }
      }

      if ((i2 & 0xF) > 0) {
        for (dirID = 0; dirID < 4; dirID++) {
          this.anchorsB[frameID][dirID] = ((short)readValue(stream, anchorFieldType, false));
        }
      }

      i2 = readValue(stream, 1, true);

      // Each frame part is four shorts: a transform byte, a cell index, an x offset and a y
      // offset.
      this.frames[frameID] = new short[i2 * 4];
      for (dirID = 0; dirID < i2 * 4; dirID++) {
        if (dirID % 4 == 0) {
          this.frames[frameID][dirID] = ((short)readValue(stream, 0, true));
        }
        else {
          this.frames[frameID][dirID] = ((short)readValue(stream, pixelFieldType, false));
        }
      }
    }

    this.keyFrames = new short[dirCount][];
    this.frameCounts = new byte[dirCount];
    this.flags = new byte[dirCount * 5];

    for (frameID = 0; frameID < dirCount; frameID++)
    {
      dirID = readValue(stream, 1, false);
      this.frameCounts[frameID] = ((byte)dirID);

      this.keyFrames[frameID] = new short[dirID * 2];

      for (pixelFieldType = 0; pixelFieldType < dirID; pixelFieldType++) {
        this.keyFrames[frameID][(pixelFieldType * 2)] = ((short)readValue(stream, keyFieldType, false));
        this.keyFrames[frameID][(pixelFieldType * 2 + 1)] = ((short)readValue(stream, 0, false));
      }

      // The high nibble goes to flags[5d]. A nonzero low nibble means four more flag values
      // follow; otherwise they stay 0.
      pixelFieldType = readValue(stream, 0, false);

      this.flags[(frameID * 5 + 0)] = ((byte)((pixelFieldType & 0xF0) >> 4));

      if ((pixelFieldType & 0xF) != 0)
        for (i = 1; i < 5; i++)
          this.flags[(frameID * 5 + i)] = ((byte)readValue(stream, flagFieldType, false));
    }
  }

  /**
   * The caller's mirror flags XOR with each part's bits. Bit 0 flips X, bit 1 flips Y, and bit 2
   * rotates, which swaps width and height. Mirroring subtracts the part offsets from the origin.
   */
  public void draw(javax.microedition.graphics.Graphics paramGraphics, javax.microedition.graphics.Image[] paramArrayOfImage, int paramInt1, int paramInt2, int paramInt3, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3)
  {
    short[] frame = this.frames[paramInt3];
    int clipWidth = paramGraphics.getClipWidth();
    int clipHeight = paramGraphics.getClipHeight();

    for (int i = 0; i < frame.length; i += 4)
    {
      int j = frame[(i + 1)] * 5;

      int k = frame[i] & 0xFF;

      short m = this.cellValues[j];
      short n = this.cellValues[(j + 1)];
      short i1 = this.cellValues[(j + 2)];
      short i2 = this.cellValues[(j + 3)];
      short i3 = this.cellValues[(j + 4)];

      boolean flipX = paramBoolean1 ^ (k & 0x1) != 0;
      boolean flipY = paramBoolean2 ^ (k & 0x2) != 0;
      boolean rotate = (k & 0x4) != 0;

      int i4 = paramBoolean1 ? paramInt1 - frame[(i + 2)] : paramInt1 + frame[(i + 2)];
      int i5 = paramBoolean2 ? paramInt2 - frame[(i + 3)] : paramInt2 + frame[(i + 3)];
      short i6 = rotate ? i3 : i2;
      short i7 = rotate ? i2 : i3;

      // The x shift by the cell extent applies only when exactly one of flipX and rotate holds.
      // The y shift applies only with flipY.
      if (!(flipX ^ rotate)) {
        i6 = 0;
      }
      int drawX = i4 - i6;
      if (!flipY) {
        i7 = 0;
      }
      int drawY = i5 - i7;

      // only cells that touch the clip area are drawn
      if (Sprite.rectsOverlap(drawX, drawY, i2, i3, 0, 0, clipWidth, clipHeight))
      {
        int transform;
        if (rotate)
          transform = (flipY ? 2 : 0) + (flipX ? 0 : 1) + 4;
        else {
          transform = (flipX ? 2 : 0) + (flipY ? 1 : 0);
        }
        GameScreen.drawImageRegion(paramGraphics, paramArrayOfImage[m], n, i1, i2, i3, transform, drawX, drawY, 0, paramBoolean3, paramInt1, paramInt2);
        
      }

    }

  }

  /**
   * parameter holds {frame id, sequence, key index, tick}. At the key's duration it steps to the
   * next key and resets the tick. Past the last key it wraps to 0 if repeat is set, otherwise it
   * stays on the last key. It returns true only on that end step.
   */
  public boolean advance(int[] parameter, boolean repeat)
  {
    boolean bool = false;
    parameter[3] += 1;

    if (parameter[3] >= this.keyFrames[parameter[1]][((parameter[2] << 1) + 1)]) {
      parameter[2] += 1;

      if (parameter[2] > this.frameCounts[parameter[1]] - 1) {
        if (repeat) {
          parameter[2] = 0;
        }
        else {
          parameter[2] -= 1;
        }

        bool = true;
      }
      else {
        bool = false;
      }

      parameter[0] = getKeyFrameId(parameter[1], parameter[2]);

      parameter[3] = 0;
    }

    return bool;
  }

  public byte[] getFlags()
  {
    return this.flags;
  }

  public short getAltAnchor(int frameIndex, int anchorIndex, boolean mirror)
  {
    if (mirror) {
      if (anchorIndex == 0) {
        return (short)-this.anchorsB[frameIndex][2];
      }
      if (anchorIndex == 2) {
        return (short)-this.anchorsB[frameIndex][0];
      }
    }
    return this.anchorsB[frameIndex][anchorIndex];
  }
}
