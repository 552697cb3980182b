/*
 * Abstract game view that adapts Android drawing and key events to a phone-style game API.
 * configure stores layout flags in static fields and calls setupLayout, which derives the scale,
 * the centering offsets and the Graphics objects. Each onDraw has the subclass draw straight to
 * the screen or into a back image that is then scaled, overlays two soft-key boxes and may fire a
 * delayed key release. Keys become game codes for the subclass, and back opens an exit dialog
 * through showDialog.
 */
package javax.microedition.graphics;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;

import javax.microedition.midlet.MIDlet;

public abstract class GameView extends View {

  /**
   * showDialog takes the progress dialog's context from the last view constructed.
   */
  public static GameView instance;

  /**
   * Screen size, read for scaling, centering, the soft keys and the clip reset in
   * Graphics.drawRegion.
   */
  public static int deviceWidth;
  public static int deviceHeight;

  public static boolean useInvalidate;
  public static boolean paused;
  /**
   * Layout flags are static, set by configure and shared by every view.
   */
  private static boolean drawDirect = true;
  private static boolean centered = false;
  private static boolean showSoftKeys = true;

  private static boolean useGameWidth;
  private static boolean useGameHeight;

  private Image backImage;

  private Graphics graphics;
  private Graphics backGraphics;

  /**
   * Field initializers run before the constructor body, so the first configure uses a 240 by 320
   * canvas and a zero game size.
   */
  private int gameWidth = 0;
  private int gameHeight = 0;
  private int canvasWidth = 240;
  private int canvasHeight = 320;
  private static ProgressDialog progressDialog;

  public GameView(Context context) {
    super(context);
    instance = this;
    setFocusable(true);
    setFocusableInTouchMode(true);
    configure(useInvalidate, scaled, drawDirect, centered, showSoftKeys, useGameWidth, useGameHeight, gameWidth, gameHeight, canvasWidth, canvasHeight);
  }

  /**
   * Scale is target size over canvas size: gameWidth 480 and w 240 give scaleX 2. With drawDirect
   * and no game size, the scales keep their current value, 1 by default.
   */
  private void setupLayout(int w, int h) {

    if (useGameWidth) {
      GameView.scaleX = gameWidth / (float) w;
    } else {
      if (!drawDirect) {
        GameView.scaleX = deviceWidth / (float) w;
      }
    }
    if (useGameHeight) {
      GameView.scaleY = gameHeight / (float) h;
    } else {
      if (!drawDirect) {
        GameView.scaleY = deviceHeight / (float) h;
      }
    }

    graphics = new Graphics();

    // The canvas-sized back buffer exists only when drawing indirectly.
    if (!drawDirect) {
      backImage = Image.createImage(w, h);
      backGraphics = backImage.createGraphics();
    }

    // A 480 wide device and a 240 wide canvas give offsetX (480 - 240) >> 1 = 120; when no branch
    // applies the offset is left as it was.
    if (centered) {
      if (useGameWidth) {
        offsetX = (deviceWidth - gameWidth) >> 1;
      } else if (drawDirect) {
        offsetX = (deviceWidth - w) >> 1;
      }
      if (useGameHeight) {
        offsetY = (deviceHeight - gameHeight) >> 1;
      } else if (drawDirect) {
        offsetY = (deviceHeight - h) >> 1;
      }
    }
  }

  public static final int DEFAULT_DIALOG = 1;
  public static final int PROGRESS_DIALOG = 2;
  static final int EXIT = 1;

  /**
   * Unknown types do nothing. The progress dialog needs a constructed `instance` for its context;
   * a new one replaces the last, and the back key closes it.
   */
  public static void showDialog(int type, String title, String message, String ok, String cancel, int req) {
    switch (type) {
      case DEFAULT_DIALOG:
        // Both buttons carry req; the key listener consumes back, so the back key does not cancel
        // this dialog.
        new AlertDialog.Builder(MIDlet.midlet)
          .setTitle(title)
          .setMessage(message)
          .setPositiveButton(ok, new ExitClickListener(req))
          .setNegativeButton(cancel, new CancelClickListener(req))
          .setOnKeyListener(new BackKeyListener())
          .show();
        if (req == EXIT) {
          MIDlet.midlet.onExitRequested();
        }
        break;
      case PROGRESS_DIALOG:
        // A new progress dialog closes and replaces the previous one; the two true arguments make
        // it indeterminate and cancelable.
        if (progressDialog != null) progressDialog.dismiss();
        progressDialog = ProgressDialog.show(instance.getContext(), title, message, true, true);
        break;
    }
  }

  public static boolean scaled;


  public int identity(int x) {
    return x;
  }

  /**
   * invalidate must run on the UI thread; postInvalidate may be called from any thread.
   */
  public void refresh() {
    if (useInvalidate) {
      invalidate();
    } else {
      postInvalidate();
    }
  }

  protected abstract void drawFrame(Graphics g);

  public abstract void tick();

  public static int frameCounter = 0;
  /**
   * Zero means no release is waiting; a positive time arms onDraw's delayed release of pendingKey.
   */
  private static long pendingKeyTime = 0;
  private static int pendingKey;

  long lastFrameTime;

  protected abstract void onKeyPressed(int key);

  protected abstract void onKeyReleased(int key);

  public void onResume() {
  }

  public void onPauseChanged(boolean paused) {
  }

  /**
   * Flags go to static fields shared by all views and sizes to this instance; each call rebuilds
   * graphics and, when drawing indirectly, the back buffer.
   */
  public void configure(boolean invalidate, boolean scale, boolean direct, boolean center, boolean showKeys, boolean useWidth, boolean useHeight, int gameW, int gameH, int canvasW, int canvasH) {
    GameView.useInvalidate = invalidate;
    GameView.scaled = scale;
    GameView.drawDirect = direct;
    GameView.centered = center;
    GameView.showSoftKeys = showKeys;

    GameView.useGameWidth = useWidth;
    GameView.useGameHeight = useHeight;

    this.gameWidth = gameW;
    this.gameHeight = gameH;
    this.canvasWidth = canvasW;
    this.canvasHeight = canvasH;

    setupLayout(canvasWidth, canvasHeight);
  }

  public static float scaleX = 1f;
  public static float scaleY = 1f;
  public static int viewX = 0;
  public static int viewY = 0;

  /**
   * Centering translation, subtracted again so the soft keys sit at the real screen corners.
   */
  private int offsetX;
  private int offsetY;

  @Override
  public void onDraw(Canvas canvas) {
    long startTime = System.currentTimeMillis();

    // While paused nothing is translated or drawn.
    if (centered && !paused) {
      canvas.translate(offsetX, offsetY);
    }
    // Android passes a canvas to each draw, so it is rebound every frame.
    graphics.setCanvas(canvas);

    if (drawDirect) {
      if (!paused) {
        drawFrame(graphics);
      }
    } else {
      if (!paused) {
        drawFrame(backGraphics);
        graphics.drawImageScaled(backImage);
      }
    }

    if (showSoftKeys && !paused) {
      // On a 480 by 800 screen with offsets 0 the boxes sit at (0, 760) and (430, 760), each 50 by
      // 40.
      graphics.setClip(-offsetX, -offsetY, deviceWidth, deviceHeight);
      graphics.setColor(0xff00);
      graphics.fillRoundRect(-offsetX, (deviceHeight - offsetY - 40), 50, 40, 5, 5);
      graphics.fillRoundRect((deviceWidth - offsetX - 50), (deviceHeight - offsetY - 40), 50, 40, 5, 5);
    }

    lastFrameTime = System.currentTimeMillis() - startTime;

    // Fires once more than twice the last frame time has passed: with lastFrameTime 8 ms it waits
    // over 16 ms, and clearing the time first makes it fire only once.
    if (pendingKeyTime > 0 && (startTime - pendingKeyTime > (lastFrameTime << 1))) {
      pendingKeyTime = 0;
      onKeyReleased(pendingKey);
    }
  }

  // Android key codes are passed on as game key codes: digits, '*' and '#' as their
  // character codes, negative codes for the arrows, fire and soft keys.
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean eventConsumed = true;
    // While paused every key is reported consumed and none is passed on.
    if (!paused) {
      switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_UP:
          onKeyPressed(-1);
          break;
        case KeyEvent.KEYCODE_DPAD_DOWN:
          onKeyPressed(-2);
          break;
        case KeyEvent.KEYCODE_DPAD_LEFT:
          onKeyPressed(-3);
          break;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
          onKeyPressed(-4);
          break;
        case KeyEvent.KEYCODE_1:
          onKeyPressed('1');
          break;
        case KeyEvent.KEYCODE_2:
        case KeyEvent.KEYCODE_4:
        case KeyEvent.KEYCODE_6:
        case KeyEvent.KEYCODE_8:
          // Digit key codes are consecutive, so KEYCODE_2 gives '0' + 2, the character '2'.
          onKeyPressed('0' + keyCode - KeyEvent.KEYCODE_0);
          break;
        case KeyEvent.KEYCODE_STAR:
          onKeyPressed('*');
          break;
        case KeyEvent.KEYCODE_3:
          onKeyPressed('3');
          break;
        case KeyEvent.KEYCODE_POUND:
          onKeyPressed('#');
          break;
        case KeyEvent.KEYCODE_7:
          onKeyPressed('7');
          break;
        case KeyEvent.KEYCODE_5:
          onKeyPressed('5');
          break;
        case KeyEvent.KEYCODE_9:
          onKeyPressed('9');
          break;
        case KeyEvent.KEYCODE_0:
          onKeyPressed('0');
          break;

        case KeyEvent.KEYCODE_SOFT_LEFT:
          onKeyPressed(-6);
          break;

        case KeyEvent.KEYCODE_SOFT_RIGHT:
          onKeyPressed(-7);
          break;
        case KeyEvent.KEYCODE_DPAD_CENTER:
          onKeyPressed(-5);
          break;
        case KeyEvent.KEYCODE_BACK:
          // CancelClickListener clears the exit mark; ExitClickListener saves and ends the
          // process.
          showDialog(DEFAULT_DIALOG, "退出", "确定退出？", "确定", "返回", EXIT);
          MIDlet.exitRequested = true;
          break;
        case KeyEvent.KEYCODE_SEARCH:
          break;
        default:
          // Unmapped keys are left to Android's default handling.
          eventConsumed = false;
          break;
      }
    }
    return eventConsumed;
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // Releases are passed on even while paused.
    boolean eventConsumed = true;
    switch (keyCode) {
      case KeyEvent.KEYCODE_SOFT_LEFT:
        onKeyReleased(-6);
        break;
      case KeyEvent.KEYCODE_SOFT_RIGHT:
        onKeyReleased(-7);
        break;
      case KeyEvent.KEYCODE_DPAD_UP:
        onKeyReleased(-1);
        break;
      case KeyEvent.KEYCODE_DPAD_DOWN:
        onKeyReleased(-2);
        break;
      case KeyEvent.KEYCODE_DPAD_LEFT:
        onKeyReleased(-3);
        break;
      case KeyEvent.KEYCODE_DPAD_RIGHT:
        onKeyReleased(-4);
        break;
      case KeyEvent.KEYCODE_1:
        onKeyReleased('1');
        break;
      case KeyEvent.KEYCODE_2:
      case KeyEvent.KEYCODE_4:
      case KeyEvent.KEYCODE_6:
      case KeyEvent.KEYCODE_8:
        onKeyReleased('0' + keyCode - KeyEvent.KEYCODE_0);
        break;
      case KeyEvent.KEYCODE_STAR:
        onKeyReleased('*');
        break;
      case KeyEvent.KEYCODE_3:
        onKeyReleased('3');
        break;
      case KeyEvent.KEYCODE_POUND:
        onKeyReleased('#');
        break;
      case KeyEvent.KEYCODE_7:
        onKeyReleased('7');
        break;
      case KeyEvent.KEYCODE_5:
        onKeyReleased('5');
        break;
      case KeyEvent.KEYCODE_9:
        onKeyReleased('9');
        break;
      case KeyEvent.KEYCODE_0:
        onKeyReleased('0');
        break;
      case KeyEvent.KEYCODE_DPAD_CENTER:
        onKeyReleased(-5);
        break;
      // Back and search releases are consumed with no game code.
      case KeyEvent.KEYCODE_BACK:
        break;
      case KeyEvent.KEYCODE_SEARCH:
        break;
      default:
        eventConsumed = false;
        break;
    }
    return eventConsumed;
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    if (hasWindowFocus) {
      onGainFocus();
    } else {
      onLoseFocus();
    }
  }

  protected abstract void onGainFocus();

  protected abstract void onLoseFocus();


}
