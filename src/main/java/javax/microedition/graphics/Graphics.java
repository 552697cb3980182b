/*
 * Drawing facade that maps a phone-style graphics API onto an Android Canvas, with a single Paint
 * holding color, fill style and font. A Graphics either wraps a bitmap canvas made at construction
 * or gets the screen canvas through setCanvas, which must happen before any drawing call. Text and
 * image calls turn anchor flag pairs into a drawing position first; drawRegion builds a mirror,
 * rotate and translate matrix and clips to the destination. Style, color and clip persist between
 * calls because they live on the shared Paint and Canvas.
 */
package javax.microedition.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;

public class Graphics {

  /**
   * Cached line spacing of the current font, refreshed by setFont and used to place text.
   */
  private int fontSpacing;
  private final Paint paint;
  private Canvas canvas;
  /**
   * Last values given to setClip; they stay 0 until setClip runs.
   */
  private int clipX = 0;
  private int clipY = 0;
  private int clipWidth = 0;
  private int clipHeight = 0;
  private Font font;
  private final int padding = 5;

  /**
   * No canvas yet; drawing before setCanvas fails on the null canvas.
   */
  public Graphics() {
    paint = new Paint();
    font = new Font(Font.FONT_PLAIN, Font.SIZE_SMALL);
    this.paint.setTypeface(font.typeface);
    this.paint.setTextSize(font.size);
    fontSpacing = (int) paint.getFontSpacing();
  }

  public Graphics(Bitmap bitmap) {
    paint = new Paint();
    canvas = new Canvas(bitmap);
    font = new Font(Font.FONT_PLAIN, Font.SIZE_SMALL);
    this.paint.setTypeface(font.typeface);
    this.paint.setTextSize(font.size);
    fontSpacing = (int) paint.getFontSpacing();
  }

  public int getClipWidth() {
    return clipWidth;
  }

  public void setCanvas(Canvas canvas) {
    this.canvas = canvas;
  }

  public void drawLine(int x1, int y1, int x2, int y2) {
    canvas.drawLine(x1, y1, x2, y2, paint);
  }

  public void drawChar(char ch, int x, int y, int anchor) {
    // Turns a top y into a baseline: fontSpacing 20 and y 10 give 25; BOTTOM then subtracts 20 to
    // reach 5, and BASELINE subtracts 20 * 2 / 3 = 13 to reach 12.
    y = fontSpacing - padding + y;
    String character = String.valueOf(ch);
    switch (anchor) {
      case Graphics.TOP | Graphics.LEFT:
        break;
      case Graphics.TOP | Graphics.RIGHT:
        x -= paint.measureText(character);
        break;
      case Graphics.TOP | Graphics.HCENTER:
        break;
      case Graphics.BOTTOM | Graphics.LEFT:
        y -= (fontSpacing);
        break;
      case Graphics.BOTTOM | Graphics.RIGHT:
        x -= paint.measureText(character);
        y -= fontSpacing;
        break;
      case Graphics.BASELINE | Graphics.LEFT:
        y -= (fontSpacing * 2 / 3);
        break;
      case Graphics.BASELINE | Graphics.RIGHT:
        x -= paint.measureText(character);
        y -= (fontSpacing * 2 / 3);
        break;
    }
    canvas.drawText(character, x, y, paint);
  }

  public void setColor(int argb) {
    // The top byte is ignored and alpha is always 255: 0x123456 gives red 0x12, green 0x34, blue
    // 0x56.
    int alpha = 255;
    int red = (argb >> 16) & 0xff;
    int green = (argb >> 8) & 0xff;
    int blue = (argb >> 0) & 0xff;
    paint.setARGB(alpha, red, green, blue);
  }

  public void translate(int x, int y) {
    canvas.translate(x, y);
  }

  public void setColorRgb(int red, int green, int blue) {
    int alpha = 255;
    paint.setARGB(alpha, red, green, blue);
  }

  public void setClip(int x, int y, int width, int height) {
    // REPLACE drops the previous clip instead of intersecting with it; the fields keep the
    // requested rectangle for getClipWidth and getClipHeight.
    canvas.clipRect(x, y, x + width, y + height, Region.Op.REPLACE);
    clipX = x;
    clipY = y;
    clipWidth = width;
    clipHeight = height;
  }

  public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
    RectF rect = new RectF(x, y, x + width, y + height);
    paint.setStyle(Paint.Style.FILL);
    canvas.drawRoundRect(rect, arcWidth, arcHeight, paint);
  }

  public void drawString(String str, int x, int y, int anchor) {
    y = fontSpacing - padding + y;
    switch (anchor) {
      case Graphics.TOP | Graphics.LEFT:
        break;
      case Graphics.TOP | Graphics.RIGHT:
        x -= paint.measureText(str);
        break;
      case Graphics.TOP | Graphics.HCENTER:
        // The cast binds before the shift, so a width of 41.7 becomes 41 and x moves left by 20.
        x -= (int) paint.measureText(str) >> 1;
        break;
      case Graphics.BOTTOM | Graphics.LEFT:
        y -= (fontSpacing);
        break;
      case Graphics.BOTTOM | Graphics.RIGHT:
        x -= paint.measureText(str);
        y -= fontSpacing;
        break;
      case Graphics.BOTTOM | Graphics.HCENTER:
        x -= (int) paint.measureText(str) >> 1;
        y -= fontSpacing;
        break;
      case Graphics.BASELINE | Graphics.LEFT:
        y -= (fontSpacing * 2 / 3);
        break;
      case Graphics.BASELINE | Graphics.RIGHT:
        x -= paint.measureText(str);
        y -= (fontSpacing * 2 / 3);
        break;
      case Graphics.BASELINE | Graphics.HCENTER:
        x -= (int) paint.measureText(str) >> 1;
        y -= (fontSpacing * 2 / 3);
        break;
    }
    canvas.drawText(str, x, y, paint);

  }

  public void drawRect(int x, int y, int width, int height) {
    Rect rect = new Rect(x, y, x + width, y + height);
    // The STROKE style stays on the paint, so later text and shapes use it until a fill call sets
    // FILL.
    paint.setStyle(Paint.Style.STROKE);
    canvas.drawRect(rect, paint);
  }

  public void fillRect(int x, int y, int width, int height) {
    Rect rect = new Rect(x, y, x + width, y + height);
    paint.setStyle(Paint.Style.FILL);
    canvas.drawRect(rect, paint);
  }


  /**
   * Draws the whole bitmap at the origin, stretched by GameView.scaleX and scaleY; onDraw uses it
   * to put the back buffer on screen.
   */
  public void drawImageScaled(Image image) {

    Matrix matrix = new Matrix();
    matrix.postScale(GameView.scaleX, GameView.scaleY);

    canvas.drawBitmap(image.getBitmap(), matrix, paint);

  }

  public void drawImageAnchored(Image image, float x, float y, int anchor) {
    // The anchor moves the point to the image's top-left corner: VCENTER | HCENTER on a 40 by 20
    // image at (100, 50) draws at (80, 40). Unmatched anchors draw at (x, y).
    switch (anchor) {
      case TOP | LEFT:
        break;
      case TOP | HCENTER:
        x -= image.getWidth() >> 1;
        break;
      case TOP | RIGHT:
        x -= image.getWidth();
        break;
      case VCENTER | LEFT:
        y -= image.getHeight() >> 1;
        break;
      case VCENTER | HCENTER:
        x -= image.getWidth() >> 1;
        y -= image.getHeight() >> 1;
        break;
      case VCENTER | RIGHT:
        x -= image.getWidth();
        y -= image.getHeight() >> 1;
        break;
      case BOTTOM | LEFT:
        y -= image.getHeight();
        break;
      case BOTTOM | HCENTER:
        x -= image.getWidth() >> 1;
        y -= image.getHeight();
        break;
      case BOTTOM | RIGHT:
        x -= image.getWidth();
        y -= image.getHeight();
        break;
    }
    if (image.getBitmap() != null) {
      canvas.drawBitmap(image.getBitmap(), x, y, paint);
    } else {
      Log.i("ERROR", "The image.bitmap is null when drawImage()");
    }
  }

  public void drawRegion(Image img, int x_src, int y_src, int width, int height, int transform, float x_dest, float y_dest, int anchor) {

    // The whole source bitmap is moved by a matrix so the region's corner lands on the
    // destination, and the clip cuts away the rest.
    try {
      // destX and destY track the anchored clip corner in whole pixels, while x_dest and y_dest
      // carry the bitmap translation.
      int destX = (int) x_dest;
      int destY = (int) y_dest;
      Matrix trans = new Matrix();
      Matrix invertX = null;

      // The mirror matrix negates x; only mirrored transforms create it.
      if (transform == TRANS_MIRROR || transform == TRANS_MIRROR_ROT90 ||
        transform == TRANS_MIRROR_ROT180 || transform == TRANS_MIRROR_ROT270) {
        invertX = new Matrix();
        float[] mirrorValues = new float[]{-1, 0, 0, 0, 1, 0, 0, 0, 1};
        invertX.setValues(mirrorValues);
      }

      switch (transform) {
        // With no transform, a region at (32, 16) drawn at (100, 50) shifts the bitmap to (68,
        // 34), so the region's corner lands on (100, 50).
        case TRANS_NONE:
          x_dest -= x_src;
          y_dest -= y_src;
          break;
        case TRANS_MIRROR_ROT180:
          trans.postConcat(invertX);
          trans.postRotate(180);
          y_dest += height + y_src;
          x_dest -= x_src;
          break;
        case TRANS_MIRROR_ROT270:
          trans.postConcat(invertX);
          trans.postRotate(270);
          y_dest -= x_src;
          x_dest -= y_src;
          // Quarter turns swap width and height so the anchor and clip use the rotated size.
          int temp = width;
          width = height;
          height = temp;
          break;
        case TRANS_MIRROR_ROT90:
          trans.postConcat(invertX);
          trans.postRotate(90);

          x_dest += height + y_src;
          y_dest += width + x_src;
          int temp2 = width;
          width = height;
          height = temp2;
          break;
        case TRANS_ROT180:
          trans.setRotate(180);
          y_dest += height + y_src;
          x_dest += width + x_src;
          break;
        case TRANS_ROT270:
          trans.setRotate(270);
          y_dest += width + x_src;
          x_dest -= y_src;
          int temp3 = width;
          width = height;
          height = temp3;
          break;
        case TRANS_ROT90:
          trans.setRotate(90);
          y_dest -= x_src;
          x_dest += y_src + height;
          int temp4 = width;
          width = height;
          height = temp4;
          break;
        case TRANS_MIRROR:
          trans.postConcat(invertX);
          x_dest += width + x_src;
          y_dest -= y_src;
          break;
        default:
          // Unknown transforms get an empty size, so the clip hides everything.
          height = 0;
          width = 0;
          break;
      }

      // VCENTER is tested before BOTTOM and RIGHT before HCENTER; TOP and LEFT need no shift.
      if ((anchor & VCENTER) != 0) {

        y_dest -= height >> 1;
        destY -= height >> 1;

      } else if ((anchor & BOTTOM) != 0) {
        y_dest -= height;
        destY -= height;

      }
      if ((anchor & RIGHT) != 0) {
        x_dest -= width;
        destX -= width;

      } else if ((anchor & HCENTER) != 0) {
        x_dest -= width >> 1;
        destX -= width >> 1;
      }
      setClip(destX, destY, width, height);
      trans.postTranslate(x_dest, y_dest);
      canvas.drawBitmap(img.getBitmap(), trans, paint);
    } catch (Exception e) {
      Log.i("info", "drawRegion is err ====  " + e);
    } finally {
      // The clip is reset to the full screen even after an error, so any clip set before this call
      // is replaced.
      setClip(0, 0, GameView.deviceWidth, GameView.deviceHeight);
    }

  }

  public void setFont(Font font) {
    this.font = font;
    this.paint.setTypeface(font.typeface);

    // Metrics are cached here because the text calls read fontSpacing, not the font.
    this.paint.setTextSize(font.size);
    this.fontSpacing = (int) paint.getFontSpacing();
  }

  public void drawRGB(int[] colors, int offset, int scanLength, int x, int y, int width, int height, boolean processAlpha) {
    // scanLength is the array stride between rows; processAlpha chooses whether the alpha bytes
    // are used.
    canvas.drawBitmap(colors, offset, scanLength, x, y, width, height, processAlpha, paint);
  }

  public int getClipHeight() {
    return clipHeight;
  }

  public static final int TRANS_NONE = 0;
  public static final int TRANS_MIRROR_ROT180 = 1;
  public static final int TRANS_MIRROR_ROT270 = 4;
  public static final int TRANS_MIRROR_ROT90 = 7;
  public static final int TRANS_ROT180 = 3; // 180-deg rotation
  public static final int TRANS_ROT270 = 6;
  public static final int TRANS_ROT90 = 5;
  public static final int TRANS_MIRROR = 2;

  /**
   * Anchors are bit flags; a horizontal and a vertical flag are combined with |, as in TOP | LEFT.
   */
  public static final int HCENTER = 0x01;
  public static final int VCENTER = 0x02;
  public static final int LEFT = 0x04;
  public static final int RIGHT = 0x08;
  public static final int TOP = 0x10;
  public static final int BOTTOM = 0x20;
  public static final int BASELINE = 0x40;
}
