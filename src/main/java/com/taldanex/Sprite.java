/*
 * Animated sprite that draws frames from a LevelData using an image array and tracks playback in
 * frameState. Slot 0 holds the current key frame id, slot 1 the animation index, and slots 2 and 3
 * are counters reset by setFrame, with slot 3 returned by getTick. setFrame restarts playback and
 * marks the sprite dirty, so the next refresh only clears that flag. Later refreshes let
 * frames.advance step frameState and report ready. Bounds come from the current frame's anchors,
 * plus the sprite offset where it applies.
 */
package com.taldanex;

public class Sprite {
	private boolean disabled;
	private boolean dirty;
	public LevelData frames;
	private boolean hidden;
	public boolean looping;
	
	private final int[] frameState = new int[4];
	
	private final short[] bounds = new short[4];
	
	private boolean ready;
	private boolean wrap = true;
	private int pendingFrame = -1;
	public javax.microedition.graphics.Image[] images;
	
	public int offsetX, offsetY, anchor;
	
	private final short[] rawBounds = new short[4];
		

	/**
	 * Edges are inclusive, so boxes that only touch overlap, e.g. left 0 width 10 against
	 * otherLeft 10 passes since 10 <= 10.
	 */
	public static boolean rectsOverlap(int left, int top, int width, int height, int otherLeft, int otherTop, int otherWidth, int otherHeight) {
		return (otherTop + otherHeight) >= top && otherTop <= (top + height) && otherLeft + otherWidth >= left && otherLeft <= left + width;
	}
	
	public void setFrame(int frameIndex, boolean forceRestart, boolean allowWrap) {
		// Restarts when the animation index changes or forceRestart is set; the same index without
		// force keeps playing.
		if (frameIndex != frameState[1] | forceRestart) {
			frameState[1] = frameIndex;
			frameState[3] = frameState[2] = 0;
			frameState[0] = frames.getKeyFrameId(frameState[1], frameState[2]);
			ready = false;
			pendingFrame = -1;
			wrap = allowWrap;
			dirty = true;
		}
	}
	
	public void paint(javax.microedition.graphics.Graphics g, int x, int y, int frameId, boolean hFlip, boolean vFlip, boolean toBackBuffer) {
		if (!disabled) {
			frames.draw(g, images, x, y, frameId, hFlip, vFlip, toBackBuffer);
		}
	}
	
	public void paintCurrentFrame(javax.microedition.graphics.Graphics g, int x, int y, boolean hFlip, boolean vFlip, boolean toBackBuffer) {
		if (!disabled) {
			// A pendingFrame other than -1 is drawn instead of the current key frame; setFrame
			// sets it back to -1.
			paint(g, x, y, pendingFrame != -1 ? pendingFrame : frameState[0], hFlip, vFlip, toBackBuffer);
		}
	}
	
	/**
	 * Takes edge coordinates and compares strictly, so touching edges don't count. A hidden or
	 * disabled sprite, or a point-sized box, never intersects.
	 */
	public boolean intersects(int left, int top, int right, int bottom, int otherLeft, int otherTop, int otherRight, int otherBottom) {
		return !hidden && !disabled && (left != right || top != bottom) && (otherLeft != otherRight || otherTop != otherBottom) && otherLeft < right && otherTop < bottom && otherRight > left && otherBottom > top;
	}
	
	/**
	 * Every call overwrites the same array, so copy it before calling again if both results are
	 * needed.
	 */
	public short[] getBounds(boolean mirror) {
		int frameId = frameState[0];
		bounds[0] = (short)(frames.getAnchor(frameId, 0, mirror) + offsetX);
		bounds[1] = (short)(frames.getAnchor(frameId, 1, mirror) + offsetY);
		bounds[2] = (short)(frames.getAnchor(frameId, 2, mirror) + offsetX);
		bounds[3] = (short)(frames.getAnchor(frameId, 3, mirror) + offsetY);
        return bounds;
	}
	
	/**
	 * Unlike getBounds, returns a fresh array without offsetX and offsetY.
	 */
	public short[] getRawBounds(boolean mirror) {
		int frameId = frameState[0];
		return new short[] {
				frames.getAnchor(frameId, 0, mirror),
				frames.getAnchor(frameId, 1, mirror),
				frames.getAnchor(frameId, 2, mirror),
				frames.getAnchor(frameId, 3, mirror)
		};
	}
	
	public int getFrameProperty(int anchorIndex, boolean mirror) {
		return frames.getAnchor(frameState[0], anchorIndex, mirror);
	}
	
	public int getFrameExtent(int anchorIndex, boolean mirror) {
		return frames.getAltAnchor(frameState[0], anchorIndex, mirror);
	}
	
	public boolean getReady() {
		return ready;
	}
	
	/**
	 * Skipping one advance after setFrame lets the first key frame show before playback moves on.
	 */
	public void refresh() {
		if (dirty) {
			dirty = false;
		} else {
			ready = frames.advance(frameState, wrap);
		}
	}
	
	public int getFrameIndex() {
		return frameState[1];
	}
	
	public int getTick() {
		return frameState[3];
	}

}
