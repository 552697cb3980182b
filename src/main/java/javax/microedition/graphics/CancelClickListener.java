package javax.microedition.graphics;

import android.content.DialogInterface;

import javax.microedition.midlet.MIDlet;

/**
 * The EXIT command clears the exit mark. The pause callback is made only when useInvalidate is
 * set; other commands do nothing.
 */
class CancelClickListener implements DialogInterface.OnClickListener {

  private final int command;

  CancelClickListener(int command) {
    this.command = command;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    switch (command) {
      case GameView.EXIT:
        if (GameView.useInvalidate) {
          MIDlet.midlet.onPauseChanged(true);
        }
        MIDlet.exitRequested = false;
        break;
    }
  }
}
