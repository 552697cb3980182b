/*
 * Drives the started game with taps and keys on an 854x480 landscape screen, then checks what the
 * menu did to GameScreen's static state, to Android dialogs and toasts, to saved progress and to
 * drawn pixels. Each test begins with start(), which waits for state 2 (the sound prompt), or with
 * menu(), which accepts the prompt and waits for state 4. The game changes state on its own
 * schedule, so tests poll with until() rather than asserting at once. GameScreen's statics outlive
 * a test, so tests that change scores clear them and reload from storage. stop() shuts the host
 * down and then marks the captured screen stopped.
 */
package com.taldanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Process;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import javax.microedition.graphics.GameView;
import javax.microedition.midlet.MIDlet;

/**
 * Issue 10: the sound prompt, the main menu's buttons (touch regions of layout 0, 854x480), help,
 * about, exit, sound options, the BACK key's dialog and focus, from Main's start.
 */
@RunWith(HostRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {
	/**
	 * JUnit builds a new MenuTest for every test method, so each test gets its own Host.
	 */
	private final Host host = new Host();
	private Main main;
	/**
	 * Captured once in start(), because the exit tests see Main.game become null while this screen
	 * is still needed by stop() and by loadProgress.
	 */
	private GameScreen game;

	@After
	public void stop() throws Exception {
		host.stop();
		game.stopped = true; // exitGame clears Main.game, where host.stop looks for the thread
	}

	@Test
	public void soundPromptNoTurnsSoundOffAndOpensMenu() throws Exception {
		start();
		// The prompt's no sits at the bottom right; menu() taps its yes at the bottom left (37,
		// 450).
		host.tap(816, 450);
		until(() -> GameScreen.gameState == 4);
		assertFalse(GameScreen.soundOn || GameScreen.effectsOn);
		// Besides the flags, the player for the current soundId must actually have stopped.
		assertFalse(GameScreen.musicPlayers[GameScreen.soundId].isPlaying());
	}

	@Test
	public void continueOpensLevelSelect() throws Exception {
		menu();
		// Continue's region leads to state 8, level select.
		host.tap(435, 325);
		until(() -> GameScreen.gameState == 8);
	}

	@Test
	public void endlessModeStarts() throws Exception {
		menu();
		host.tap(435, 450);
		until(() -> GameScreen.gameState == 10);
		// Endless play is gameMode 1; RulesTest sets 0 for the mission mode.
		assertEquals(1, GameScreen.gameMode);
	}

	@Test
	public void helpShowsIntroLinesAndGoesBack() throws Exception {
		menu();
		host.tap(35, 365);
		until(() -> GameScreen.gameState == 6);
		// Gives the help screen time to fill textLines before the comparison.
		host.run(200);
		assertEquals(GameStrings.gameIntroLines, game.textLines);
		host.tap(816, 450);
		until(() -> GameScreen.gameState == 4);
	}

	@Test
	public void aboutShowsInfoLinesScrolledByVerticalDrag() throws Exception {
		menu();
		host.tap(40, 445);
		until(() -> GameScreen.gameState == 5);
		host.run(200);
		assertEquals(GameStrings.gameInfoLines, game.textLines);
		host.touch(427, 300, 427, 260); // 40 px up: too short for a fling
		// Each drag reports its own offset from where it began: 260 - 300 = -40 here, and the next
		// drag gives 230 - 200 = +30, not the running total -10.
		assertEquals(-40, GameScreen.dragScrollY);
		host.touch(427, 200, 427, 230);
		assertEquals(30, GameScreen.dragScrollY);
	}

	@Test
	public void exitNoGoesBackToMenu() throws Exception {
		menu();
		// The top-right button opens the exit confirmation, state 9; in that dialog no is at (601,
		// 366) and yes is at (246, 366).
		host.tap(818, 45);
		until(() -> GameScreen.gameState == 9);
		host.tap(601, 366);
		until(() -> GameScreen.gameState == 4);
		assertFalse(main.isFinishing());
	}

	@Test
	public void exitYesSavesAndEndsActivity() throws Exception {
		menu();
		// A score seeded just before yes, so the reload below can show that exit saved it.
		GameScreen.levelScores[0] = 77;
		host.tap(818, 45);
		until(() -> GameScreen.gameState == 9);
		host.tap(246, 366);
		until(main::isFinishing);
		assertNull(Main.game);
		// Clearing the score and then loading makes 77 reachable only from storage.
		GameScreen.levelScores[0] = 0;
		game.loadProgress();
		assertEquals(77, GameScreen.levelScores[0]);
	}

	@Test
	public void effectsAndMusicTogglesSwitchTheirFrames() throws Exception {
		menu();
		assertEquals(0xFF2E8B57, pixel(819, 345)); // frame 2, effects on
		// Each toggle is tapped 30 px below the row that pixel() samples.
		host.tap(818, 375);
		assertFalse(GameScreen.effectsOn);
		assertEquals(0xFF777777, pixel(819, 345)); // frame 6, effects off
		host.tap(818, 445);
		assertFalse(GameScreen.soundOn);
		assertFalse(GameScreen.musicPlayers[GameScreen.soundId].isPlaying());
		assertEquals(0xFF777777, pixel(819, 415)); // frame 7, music off
		// A second tap turns music back on and restarts the same player.
		host.tap(818, 445);
		assertTrue(GameScreen.musicPlayers[GameScreen.soundId].isPlaying());
		assertEquals(0xFF2E8B57, pixel(819, 415)); // frame 3, music on
	}

	@Test
	public void shareTriesARenrenStatus() throws Exception {
		menu();
		// Share's region at the top left; with no login it only shows a toast and the menu stays
		// in state 4.
		host.tap(30, 130);
		assertEquals("未登录人人网，无法发布状态", ShadowToast.getTextOfLatestToast());
		assertEquals(4, GameScreen.gameState);
	}

	@Test
	public void newGameWithSaveYesClearsProgress() throws Exception {
		menu();
		GameScreen.levelScores[0] = 50;
		// A stored save makes hasSave() true, so the new-game corner asks before clearing
		// anything.
		game.saveProgress();
		host.tap(45, 45);
		assertTrue(game.newGameConfirm);
		assertEquals("选择新游戏会清除已有存档，是否继续？", String.join("", GameScreen.dialogLines));
		host.tap(246, 366);
		until(() -> GameScreen.gameState == 8);
		assertFalse(game.hasSave());
		assertEquals(0, GameScreen.levelScores[0]);
	}

	@Test
	public void newGameWithSaveNoKeepsIt() throws Exception {
		menu();
		GameScreen.levelScores[0] = 50;
		game.saveProgress();
		host.tap(45, 45);
		host.tap(601, 366);
		assertFalse(game.newGameConfirm);
		// Leaves time for any delayed transition to happen before asserting that none did.
		host.run(300);
		assertEquals(4, GameScreen.gameState);
		assertTrue(game.hasSave());
		assertEquals(50, GameScreen.levelScores[0]);
	}

	@Test
	public void newGameWithoutSaveSaysSo() throws Exception {
		menu();
		assertFalse(game.hasSave());
		host.tap(45, 45);
		assertTrue(GameScreen.messageActive);
		assertEquals("当前无可用进度", String.join("", GameScreen.hintLines));
		assertFalse(game.newGameConfirm);
		host.tap(427, 240); // on the message box: closes it
		until(() -> !GameScreen.messageActive);
		assertEquals(4, GameScreen.gameState);
	}

	@Test
	public void touchOutsideEveryButtonDoesNothing() throws Exception {
		menu();
		// A point inside no button region; the 300 ms wait lets a late reaction show, and
		// justPressedKeys staying 0 shows the tap was not turned into a key.
		host.tap(200, 250);
		host.run(300);
		assertEquals(4, GameScreen.gameState);
		assertEquals(0, GameScreen.justPressedKeys);
		assertTrue(GameScreen.soundOn && GameScreen.effectsOn);
		assertFalse(GameScreen.messageActive || game.newGameConfirm);
	}

	@Test
	public void soundOptionsSwitchMusicAndEffectsKeptInSave() throws Exception {
		menu();
		game.enterState((byte) 7, 4, null); // as the pause menu's sound entry does
		until(() -> GameScreen.gameState == 7);
		host.tap(427, 100); // above centerY - 50: music
		assertFalse(GameScreen.soundOn);
		assertTrue(GameScreen.effectsOn);
		host.tap(427, 300); // below: effects
		assertFalse(GameScreen.effectsOn);
		// Save, overwrite both flags with true, then load: the false values can only come from the
		// save.
		game.saveProgress();
		GameScreen.soundOn = GameScreen.effectsOn = true;
		game.loadProgress();
		assertFalse(GameScreen.soundOn || GameScreen.effectsOn);
		// Right soft leaves the options for state 4, the value passed to enterState above.
		host.key("SOFT_RIGHT");
		until(() -> GameScreen.gameState == 4);
	}

	@Test
	public void backKeyDialogCancelClearsExitMark() throws Exception {
		menu();
		// BACK shows the Android dialog and sets MIDlet.exitRequested before either button is
		// chosen.
		host.key("BACK");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出", shadowOf(dialog).getTitle());
		assertEquals("确定退出？", shadowOf(dialog).getMessage());
		assertTrue(MIDlet.exitRequested);
		// The negative button clears the exit mark and the process keeps running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		host.run(100);
		assertFalse(MIDlet.exitRequested);
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void backKeyDialogOkSavesAndEndsProcess() throws Exception {
		menu();
		GameScreen.levelScores[0] = 64;
		host.key("BACK");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The positive button saves and kills the process; Robolectric's ShadowProcess records the
		// kill instead of ending the JVM.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(100);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		GameScreen.levelScores[0] = 0;
		game.loadProgress();
		assertEquals(64, GameScreen.levelScores[0]);
	}

	@Test
	public void progressDialogReplacesTheLastAndBackClosesIt() throws Exception {
		start();
		// A second progress dialog dismisses the one already showing, so only one is ever up.
		GameView.showDialog(GameView.PROGRESS_DIALOG, "", "", null, null, 0);
		Dialog first = ShadowDialog.getLatestDialog();
		GameView.showDialog(GameView.PROGRESS_DIALOG, "", "", null, null, 0);
		Dialog second = ShadowDialog.getLatestDialog();
		assertFalse(first.isShowing());
		// The back key must cancel the progress dialog.
		second.onBackPressed();
		assertFalse(second.isShowing());
	}

	@Test
	public void pausingOrLosingWindowPausesMusicAndInput() throws Exception {
		menu();
		// The activity's pause sets pausedByFocusLoss and pauses the music, and the help tap below
		// must be ignored.
		host.controller.pause();
		assertTrue(GameScreen.pausedByFocusLoss);
		assertFalse(GameScreen.musicPlayers[GameScreen.soundId].isPlaying());
		host.tap(35, 365); // help: not taken while paused
		host.run(300);
		assertEquals(4, GameScreen.gameState);
		host.controller.resume();
		assertFalse(GameScreen.pausedByFocusLoss);
		assertTrue(GameScreen.musicPlayers[GameScreen.soundId].isPlaying());
		// Losing window focus also sets inputLocked; regaining focus clears both flags.
		game.onWindowFocusChanged(false);
		assertTrue(GameScreen.pausedByFocusLoss && GameScreen.inputLocked);
		game.onWindowFocusChanged(true);
		assertFalse(GameScreen.pausedByFocusLoss || GameScreen.inputLocked);
	}

	/** From Main's start to the sound prompt. */
	private void start() throws Exception {
		// host.start returns the activity, and Main.game is read right after it.
		main = host.start();
		game = Main.game;
		// State 2 is the sound prompt, reached after the splash.
		until(() -> GameScreen.gameState == 2);
	}

	/** On to the main menu through the prompt's yes. */
	private void menu() throws Exception {
		start();
		host.tap(37, 450);
		until(() -> GameScreen.gameState == 4);
		// Lets the menu settle before a test's first tap.
		host.run(300);
	}

	private void until(BooleanSupplier done) throws InterruptedException {
		// Polls in 50 ms steps for at most 10000 ms (200 steps) and stops as soon as the condition
		// holds; the assert after the loop fails the test on timeout.
		for (int t = 0; t < 10000 && !done.getAsBoolean(); t += 50) host.run(50);
		assertTrue(done.getAsBoolean());
	}

	/** The colour at (x, y) and 19 px to each side that at least two agree on (a sparkle may cover one). */
	private int pixel(int x, int y) {
		// The whole decor view is drawn into a new bitmap on every call, so the sample shows the
		// current frame.
		Bitmap screen = Bitmap.createBitmap(854, 480, Bitmap.Config.ARGB_8888);
		main.getWindow().getDecorView().draw(new Canvas(screen));
		int a = screen.getPixel(x - 19, y), b = screen.getPixel(x, y);
		// If the left and centre samples agree, that colour wins; otherwise the right sample is
		// taken, e.g. a sparkle over the centre makes a differ from b and the right-hand colour is
		// returned.
		return a == b ? a : screen.getPixel(x + 19, y);
	}
}
