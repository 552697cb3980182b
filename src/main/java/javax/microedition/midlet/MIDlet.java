/*
 * Base Activity for the game host. Static fields share the running instance and the exit state,
 * and subclasses must supply menu-item handling and one more abstract method. exit just finishes
 * the activity, and the exit and pause hooks do nothing unless overridden.
 */
package javax.microedition.midlet;

import android.app.Activity;
import android.view.MenuItem;

/**
 * The Activity a game's host screen extends. `midlet` is the running instance, which the subclass
 * sets in its onCreate; the exit dialog reads it for its context and callbacks. `exitRequested` is
 * set while that dialog is open.
 */
public abstract class MIDlet extends Activity {

  public static MIDlet midlet;
  public static boolean exitRequested;

  public abstract boolean handleMenuItem(MenuItem item);

  protected abstract void d();

  /**
   * Ends the activity.
   */
  public void exit() {
    finish();
  }

  public void onExitRequested() {
  }

  public void onPauseChanged(boolean paused) {
  }
}
