package javax.microedition.graphics;

import android.content.DialogInterface;
import android.os.Process;

import com.taldanex.Main;

/**
 * The EXIT command saves records before killing its own process. Nothing runs after
 * `killProcess`, so saving must come first. Other commands do nothing.
 */
class ExitClickListener implements DialogInterface.OnClickListener {

  private final int command;

  ExitClickListener(int command) {
    this.command = command;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    switch (command) {
      case GameView.EXIT:
        Main.game.saveProgress();
        Process.killProcess(Process.myPid());
        break;
    }
  }
}
