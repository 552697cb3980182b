/*
 * Drives the game's Main activity under Robolectric the way a device would. start builds and shows
 * it. run advances time in 50 ms steps; each step lets the game's thread run in real time, moves
 * the main looper's clock by the same amount and redraws the window into one bitmap. touch, tap
 * and key are built on run, and stop ends the game's thread before the activity is destroyed.
 */
package com.taldanex;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What an Android device does for the game, done under Robolectric: builds Main with the
 * manifest's orientation, keeps the main looper running and the screen refreshing (a frame every
 * 50 ms) while the game's own thread runs, and delivers touches and keys through the Activity.
 */
public class Host {
	public ActivityController<Main> controller;
	/**
	 * Created at the first frame with the window's size, then redrawn in place each step; shot
	 * writes it.
	 */
	private Bitmap screen;

	public Main start() throws Exception {
		// The device plays any sound file; under Robolectric each one needs its media info. A looping
		// track that reaches its end is restarted twice by ShadowMediaPlayer, doubling its pending
		// events each pass, where a device just plays on: no track here ends within a session.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
		controller = Robolectric.buildActivity(Main.class);
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
			.getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), Main.class), 0);
		// Requested before setup, so creating and laying out the activity already sees the
		// manifest's orientation.
		controller.get().setRequestedOrientation(info.screenOrientation);
		controller.setup();
		// A device's window gives its first focusable view the focus, so keys reach the game.
		controller.get().getWindow().getDecorView().requestFocus();
		run(100);
		return controller.get();
	}

	/** Lets ms pass: the game's thread runs, the main looper runs and the screen is redrawn. */
	public void run(int ms) throws InterruptedException {
		// Steps in 50 ms: 120 ms gives three steps (150 ms), and 0 gives none.
		for (int t = 0; t < ms; t += 50) {
			// The real sleep lets the game's thread advance; the looper's clock moves only through
			// idleFor below.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
			View root = controller.get().getWindow().getDecorView();
			if (screen == null) screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(screen));
		}
	}

	public void touch(float x1, float y1, float x2, float y2) throws InterruptedException {
		long down = SystemClock.uptimeMillis();
		send(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y1, 0));
		// A tap sends no moves. A drag sends five, one at each fifth of the way: from 0,0 to 100,0
		// it moves to x 20, 40, 60, 80 and 100.
		for (int i = 1; i <= 5 && (x1 != x2 || y1 != y2); i++) {
			run(50);
			send(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
				x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5, 0));
		}
		// The finger rests 100 ms before lifting, and 200 ms more pass after, so a tap takes about
		// 300 ms.
		run(100);
		send(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x2, y2, 0));
		run(200);
	}

	public void tap(float x, float y) throws InterruptedException {
		touch(x, y, x, y);
	}

	private void send(MotionEvent event) {
		controller.get().dispatchTouchEvent(event);
	}

	public void key(String name) throws InterruptedException {
		// For example, "DPAD_UP" becomes KeyEvent.KEYCODE_DPAD_UP; the key is held for 100 ms.
		int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		run(100);
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		run(200);
	}

	/**
	 * Ends the activity and, as the end of the process would on a device, the game's threads: the
	 * game loop stops, and the main looper runs until a transition in flight has ended its thread.
	 */
	public void stop() throws InterruptedException {
		GameScreen game = Main.game;
		if (game != null) game.stopped = true;
		// Waits at most 100 × 50 ms, which is 5 s, for every GameLoopThread to end, then takes the
		// activity through pause, stop and destroy.
		for (int t = 0; t < 100 && Thread.getAllStackTraces().keySet().stream().anyMatch(GameLoopThread.class::isInstance); t++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
		}
		controller.pause().stop().destroy();
	}

	/** Writes the last frame shown as a PNG. */
	public void shot(File file) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			// screen exists only after a frame has been drawn; the run(100) in start draws one.
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
