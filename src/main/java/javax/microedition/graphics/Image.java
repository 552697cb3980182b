/*
 * Holds one ARGB_8888 Android bitmap, made blank at a given size, decoded from a class-path
 * resource under /assets or decoded from a byte range; createGraphics returns a Graphics that
 * draws into that same bitmap.
 */
package javax.microedition.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class Image {

  private Bitmap bitmap;

  public Image(int w, int h) {
    bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
  }

  public static Image createImage(int w, int h) {
    return new Image(w, h);
  }

  public Image(String path) {
    // The path is appended to "/assets", so "/logo.png" reads "/assets/logo.png".
    try (InputStream in = getClass().getResourceAsStream("/assets" + path)) {
      this.bitmap = BitmapFactory.decodeStream(in);
    } catch (IOException e) {
    }

  }

  public Image(byte[] imageData, int imageOffset, int imageLength) {
    this.bitmap = BitmapFactory.decodeByteArray(imageData, imageOffset, imageLength);
  }

  public static Image decodeImage(byte[] imageData, int imageOffset, int imageLength) {
    return new Image(imageData, imageOffset, imageLength);
  }

  public static Image loadImage(String path) {
    return new Image(path);
  }

  public Graphics createGraphics() {
    return new Graphics(bitmap);
  }

  public int getWidth() {
    // Width and height read the bitmap, which is null when decoding failed.
    return bitmap.getWidth();
  }

  public int getHeight() {
    return bitmap.getHeight();
  }

  public Bitmap getBitmap() {
    return bitmap;
  }

}
