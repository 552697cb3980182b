/*
 * Loads a binary animation set from a DataInputStream, then draws and steps it. load reads a
 * header of field widths and counts, then image cells, frames built from cell parts with optional
 * anchor boxes, and sequences of timed key frames with flags. draw blits one frame's parts through
 * GameScreen.drawImageRegion, and advance moves a caller-held state array through a sequence. load
 * must run first, because every other method reads the arrays it builds.
 */
package com.taldanex;

import java.io.DataInputStream;
import java.io.IOException;

public class LevelData
  implements GameConstants
{
  public int version;
  public int[] frameIndices;
  /**
   * Five shorts per cell: image index, source x, source y, width and height, in the order draw
   * reads them.
   */
  private short[] cellValues;
  /**
   * Four shorts per part: bit flags (1 flip x, 2 flip y, 4 rotate), cell index, x offset and y
   * offset.
   */
  private short[][] frames;
  private short[][] keyFrames;
  private short[][] anchorsA;
  private short[][] anchorsB;
  private byte[] frameCounts;
  private byte[] flags;

  /**
   * Type 0 reads one byte and type 1 reads a short, each signed or unsigned; any other type reads
   * a signed int and ignores the unsigned flag.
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


  public int getKeyFrameId(int sequence, int key)
  {
    // The frame id for key k sits at index 2k, and only its low 8 bits are returned; a stored 300
    // gives 44.
    return this.keyFrames[sequence][(key << 1)] & 0xFF;
  }

  public short getAnchor(int frameIndex, int anchorIndex, boolean mirror)
  {
    // Mirroring swaps entries 0 and 2 and negates them, which reflects that pair about x = 0. For
    // {-5, 0, 10, 20}, index 0 gives -10 and index 2 gives 5, while entries 1 and 3 pass through
    // unchanged.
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

  public void load(DataInputStream stream)
    throws IOException
  {
    int cellFieldType;
    int anchorFieldType;
    int i;
    int partFieldType;
    int keyFieldType;
    int j;
    int flagFieldType;
    this.version = stream.readInt();

    cellFieldType = readValue(stream, 0, true);

    int cellCount = readValue(stream, 1, true);

    anchorFieldType = readValue(stream, 0, true);

    int frameCount = readValue(stream, 1, true);

    partFieldType = readValue(stream, 0, true);

    keyFieldType = readValue(stream, 0, true);

    int sequenceCount = readValue(stream, 1, true);

    flagFieldType = readValue(stream, 0, true);

    int frameIndicesCount = readValue(stream, 0, true);

    this.frameIndices = new int[frameIndicesCount];
    for (i = 0; i < frameIndicesCount; i++) {
      this.frameIndices[i] = stream.readUnsignedShort();
    }

    this.cellValues = new short[cellCount * 5];
    for (i = 0; i < cellCount * 5; i++) {
      this.cellValues[i] = ((short)readValue(stream, cellFieldType, true));
    }

    this.frames = new short[frameCount][];
    this.anchorsA = new short[frameCount][];
    this.anchorsB = new short[frameCount][];

    for (i = 0; i < frameCount; i++) {
      int anchorMask = readValue(stream, 0, false);
      this.anchorsA[i] = new short[4];
      this.anchorsB[i] = new short[4];

      // The signed mask's high nibble announces the anchorsA box and its low nibble the anchorsB
      // box; a box that is not announced stays all 0.
      if ((anchorMask >> 4 & 0xFF) > 0) {
        for (j = 0; j < 4; j++) {
          this.anchorsA[i][j] = ((short)readValue(stream, anchorFieldType, false));
        }
      }

      if ((anchorMask & 0xF) > 0) {
        for (j = 0; j < 4; j++) {
          this.anchorsB[i][j] = ((short)readValue(stream, anchorFieldType, false));
        }
      }

      int partCount = readValue(stream, 1, true);

      this.frames[i] = new short[partCount * 4];
      for (j = 0; j < partCount * 4; j++) {
        // The first of every four values is an unsigned flag byte; the other three use the part
        // width and are signed, so offsets can be negative.
        if (j % 4 == 0) {
          this.frames[i][j] = ((short)readValue(stream, 0, true));
        }
        else {
          this.frames[i][j] = ((short)readValue(stream, partFieldType, false));
        }
      }
    }

    this.keyFrames = new short[sequenceCount][];
    this.frameCounts = new byte[sequenceCount];
    this.flags = new byte[sequenceCount * 5];

    for (i = 0; i < sequenceCount; i++)
    {
      int keyCount = readValue(stream, 1, false);
      this.frameCounts[i] = ((byte)keyCount);

      this.keyFrames[i] = new short[keyCount * 2];

      for (j = 0; j < keyCount; j++) {
        this.keyFrames[i][(j * 2)] = ((short)readValue(stream, keyFieldType, false));
        this.keyFrames[i][(j * 2 + 1)] = ((short)readValue(stream, 0, false));
      }

      // The high nibble goes to flags[5i]. A nonzero low nibble means four more flag values
      // follow; otherwise they stay 0.
      int flagMask = readValue(stream, 0, false);

      this.flags[(i * 5 + 0)] = ((byte)((flagMask & 0xF0) >> 4));

      if ((flagMask & 0xF) != 0)
        for (j = 1; j < 5; j++)
          this.flags[(i * 5 + j)] = ((byte)readValue(stream, flagFieldType, false));
    }
  }

  public void draw(javax.microedition.graphics.Graphics g, javax.microedition.graphics.Image[] images, int x, int y, int frameId, boolean hFlip, boolean vFlip, boolean toBackBuffer)
  {
    short[] frame = this.frames[frameId];
    int clipWidth = g.getClipWidth();
    int clipHeight = g.getClipHeight();

    for (int i = 0; i < frame.length; i += 4)
    {
      int cellOffset = frame[(i + 1)] * 5;

      int partBits = frame[i] & 0xFF;

      short imageIndex = this.cellValues[cellOffset];
      short srcX = this.cellValues[(cellOffset + 1)];
      short srcY = this.cellValues[(cellOffset + 2)];
      short width = this.cellValues[(cellOffset + 3)];
      short height = this.cellValues[(cellOffset + 4)];

      // A part's own flip bits combine with the whole-frame flip by XOR, so a part already flipped
      // in the data is drawn unflipped when the frame is flipped the same way.
      boolean flipX = hFlip ^ (partBits & 0x1) != 0;
      boolean flipY = vFlip ^ (partBits & 0x2) != 0;
      boolean rotate = (partBits & 0x4) != 0;

      int partX = hFlip ? x - frame[(i + 2)] : x + frame[(i + 2)];
      int partY = vFlip ? y - frame[(i + 3)] : y + frame[(i + 3)];
      short shiftX = rotate ? height : width;
      short shiftY = rotate ? width : height;

      // The box shifts left by its on-screen width only when exactly one of flipX and rotate is
      // set, and up by its on-screen height when flipY is set. Example: width 10, height 4, rotate
      // on and no flips give shiftX 4 and shiftY 0, so drawX is partX - 4.
      if (!(flipX ^ rotate)) {
        shiftX = 0;
      }
      int drawX = partX - shiftX;
      if (!flipY) {
        shiftY = 0;
      }
      int drawY = partY - shiftY;

      // only cells that touch the clip area are drawn
      if (Sprite.rectsOverlap(drawX, drawY, width, height, 0, 0, clipWidth, clipHeight))
      {
        int transform;
        // Rotated parts map to transforms 4 to 7 and plain parts to 0 to 3. With rotate on and no
        // flips the value is 0 + 1 + 4 = 5; flipX alone without rotate gives 2.
        if (rotate)
          transform = (flipY ? 2 : 0) + (flipX ? 0 : 1) + 4;
        else {
          transform = (flipX ? 2 : 0) + (flipY ? 1 : 0);
        }
        GameScreen.drawImageRegion(g, images[imageIndex], srcX, srcY, width, height, transform, drawX, drawY, 0, toBackBuffer, x, y);
        
      }

    }

  }

  /**
   * state holds {frame id, sequence, key index, tick}. At the key's duration it steps to the
   * next key and resets the tick. Past the last key it wraps to 0 if repeat is set, otherwise it
   * stays on the last key. It returns true only on that end step.
   */
  public boolean advance(int[] state, boolean repeat)
  {
    boolean ended = false;
    state[3] += 1;

    // The tick is raised before the test, so a duration of 0 or 1 moves on at every call. A
    // duration of 3 holds a key for three calls.
    if (state[3] >= this.keyFrames[state[1]][((state[2] << 1) + 1)]) {
      state[2] += 1;

      if (state[2] > this.frameCounts[state[1]] - 1) {
        if (repeat) {
          state[2] = 0;
        }
        else {
          state[2] -= 1;
        }

        ended = true;
      }
      else {
        ended = false;
      }

      state[0] = getKeyFrameId(state[1], state[2]);

      state[3] = 0;
    }

    return ended;
  }

  public byte[] getFlags()
  {
    // Returns the backing array itself, five entries per sequence, so a caller's writes change
    // this object.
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
