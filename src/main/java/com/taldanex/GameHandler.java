/*
 * Runs game-view work on the handler's thread. Message 257 reads the key state, handles input and
 * increments pendingCount. Message 258 advances the transition and decrements it. Both redraw the
 * view and print the game state with the counter.
 */
package com.taldanex;

import android.os.Handler;
import android.os.Message;

class GameHandler extends Handler {
    final GameScreen gameView;

    GameHandler(GameScreen screen) {
        gameView = screen;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 257:
                GameScreen.updateKeyState();
                gameView.handleInput();
                gameView.invalidate();
                gameView.pendingCount++;
                System.out.println(new StringBuilder(String.valueOf(GameScreen.gameState)).append("ccccccccccccccccccc").append(gameView.pendingCount).toString());
                break;
            case 258:
                gameView.updateTransition();
                gameView.invalidate();
                gameView.pendingCount--;
                System.out.println(new StringBuilder(String.valueOf(GameScreen.gameState)).append("hhhhhhhhhhhhhhhhhhhh").append(gameView.pendingCount).toString());
                break;
        }
        // Other message codes only reach the base Handler, whose default does nothing.
        super.handleMessage(message);
    }
}
