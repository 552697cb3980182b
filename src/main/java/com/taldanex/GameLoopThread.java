/*
 * Background loop that raises gameView.comboCount toward GameScreen.scrollLimit each 50 ms pass,
 * calling update every time, and ends once the two are equal.
 */
package com.taldanex;

class GameLoopThread extends Thread {
    final GameScreen gameView;

    GameLoopThread(GameScreen screen) {
        gameView = screen;
    }

    @Override
    public void run() {
        while (gameView.comboCount != GameScreen.scrollLimit) {
            gameView.loadingFrame++;
            gameView.comboCount += gameView.comboStep;
            // Once transitionDone, a loading view moves in steps capped at 10; otherwise the count
            // jumps straight to the limit.
            if (gameView.transitionDone) {
                if (gameView.loading) {
                    gameView.comboStep += 10;
                    if (gameView.comboStep > 10) {
                        gameView.comboStep = 10;
                    }
                } else {
                    gameView.comboCount = GameScreen.scrollLimit;
                }
            }
            // hold progress above 80% until the transition is done
            while ((gameView.comboCount * 100) / GameScreen.scrollLimit > 80 && !gameView.transitionDone) {
            }
            // The clamp lets the count land exactly on the limit, which the loop test needs to
            // stop.
            if (gameView.comboCount > GameScreen.scrollLimit) {
                gameView.comboCount = GameScreen.scrollLimit;
            }
            try {
                gameView.update();
                sleep(50);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
