package javax.microedition.graphics;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.taldanex.GameScreen;

/**
 * Holds a typeface and a pixel size used for drawing and measuring text.
 */
public class Font {

  /**
   * fontType is ignored, and fontSize is passed on as a size constant. An unknown style falls back
   * to plain.
   */
  public static Font createFont(int fontType, int fontStyle, int fontSize) {
    switch (fontStyle) {
      case FONT_PLAIN:
        return new Font(Typeface.NORMAL, fontSize);
      case FONT_BOLD:
        return new Font(Typeface.BOLD, fontSize);
      case FONT_ITALIC:
        return new Font(Typeface.ITALIC, fontSize);
      default:
        return new Font(Typeface.NORMAL, fontSize);
    }

  }

  public static Font createDefault() {
    return new Font(Typeface.NORMAL, 24);
  }

  public Typeface typeface;
  public int size;
  private final int sizeSmall;
  private final int sizeMedium;
  private final int sizeLarge;
  private final Paint paint;

  /**
   * style is a Typeface style value; FONT_PLAIN, FONT_BOLD and FONT_ITALIC equal NORMAL, BOLD and
   * ITALIC.
   */
  public Font(int style, int fontSize) {
    sizeSmall = 24;
    sizeMedium = 30;
    sizeLarge = 36;
    paint = new Paint();
    switch (fontSize) {
      case SIZE_SMALL:
        // The small size depends on layoutMode: 1 gives 15, 0 gives 24 (30 − 6). Any other mode
        // leaves size at 0.
        if (GameScreen.layoutMode == 1) {
          size = 15;
        } else if (GameScreen.layoutMode == 0) {
          size = sizeMedium - 6;
        }
        break;
      case SIZE_LARGE:
        size = sizeLarge;
        break;
      case SIZE_MEDIUM:
        size = sizeMedium;
        break;
      // Any value other than SIZE_SMALL, SIZE_MEDIUM or SIZE_LARGE leaves size at 0.
      default:
        break;
    }
    typeface = Typeface.create("\ufffd\ufffd\ufffd\ufffd", style);
  }

  /**
   * Returns the height needed to draw on the current font. This value includes
   * all of the leading height in it; [Leading is the amount of space that you
   * reserve between two lines of text.]
   *
   * @return the height of the current font
   */
  public int getHeight() {
    paint.setTypeface(typeface);
    paint.setTextSize(size);
    // Truncated toward zero, so a spacing of 27.9 is reported as 27.
    return (int) paint.getFontSpacing();
  }

  /**
   * Returns the width of the given character as freshly rendered in this font.
   *
   * @param ch the character to use in calculating the width
   * @return the width of the given character in this font
   */
  public int charWidth(char ch) {
    paint.setTypeface(typeface);
    paint.setTextSize(size);
    return (int) paint.measureText(String.valueOf(ch));
  }

  /**
   * Returns the width of the given string as freshly rendered in this font.
   *
   * @param str the string to use in calculating the width
   * @return the width of the given string in this font
   */
  public int stringWidth(String str) {
    paint.setTypeface(typeface);
    paint.setTextSize(size);
    return (int) paint.measureText(str);
  }

  public static final int SIZE_SMALL = 8;
  public static final int SIZE_MEDIUM = 0;
  public static final int SIZE_LARGE = 16;
  public static final int FONT_PLAIN = 0;
  public static final int FONT_BOLD = 1;
  public static final int FONT_ITALIC = 2;
}
