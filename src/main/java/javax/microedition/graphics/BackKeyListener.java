/*
 * Dialog key listener that reports back, menu and search presses as consumed, so they don't reach
 * the dialog's own handling, and lets every other key through.
 */
package javax.microedition.graphics;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    boolean eventConsumed = true;
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
      case KeyEvent.KEYCODE_MENU:
      case KeyEvent.KEYCODE_SEARCH:
        break;
      default:
        eventConsumed = false;
    }
    return eventConsumed;
  }
}
