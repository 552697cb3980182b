package com.taldanex;

import android.view.MotionEvent;
import java.util.Observable;
import java.util.Observer;

public class GameScreen extends javax.microedition.b.a implements GameConstants, Runnable, Observer {
	public static Main mainActivity;

	public static boolean paused;

	public static Actor guideActor;

	static int selectedIndex;

	public static int scrollDelta;

	public static javax.microedition.b.b hudSlotImage;

	public static javax.microedition.b.b achievementAlertImage;

	public static javax.microedition.b.b itemPanelImage;

	public static javax.microedition.b.b clockImage;

	public static javax.microedition.b.b bottomBarImage;

	public static javax.microedition.b.b bottomButtonImage;

	public static int caughtCount;

	public static int resultScore;

	public static int blinkCounter;

	public static int scrollSpeedY;

	static long frameStartTime;

	public static byte gameState;

	public static byte previousState;

	static boolean helpShown;

	public static String[] dialogLines;

	public static byte tipCount;

	public static byte tipIndex;

	public static boolean tutorialShown;

	public static boolean shopShown;

	public static boolean dialogShown;

	public static boolean menuShown;

	static boolean confirmShown;

	public static int screenWidth = 240;

	public static int screenHeight = 320;

	public static int viewHeight = screenHeight;

	public static int centerX = screenWidth >> 1;

	public static int centerY = screenHeight >> 1;

	public static javax.microedition.b.c font2 = font;

	/**
	 * These layout values are computed once at class load from the default 240x320. Later changes
	 * to screenWidth or screenHeight do not update them.
	 */
	public static int lineHeight = (fontHeight == font2.a()) ? (fontHeight + 2) : font2.a();

	public static ObjectList bullets = new ObjectList();

	static int pendingIndex = -1;

	public static int normalCoins = 2000;

	public static int survivalCoins = 2000;

	static byte bottomButtonFrame = 0;

	public static boolean[] achievementUnlocked = new boolean[achievementTable.length];

	public static boolean[] achievementClaimed = new boolean[achievementTable.length];

	public static byte gameMode = 0;

	public static byte difficulty = 0;

	public static int barValue = 0;

	public static int barMax = 0;

	public static int[] bonusCounts = new int[2];

	public static int layoutMode = 0;

	public static int dialogWidth = 190;

	public static int dialogHeight = 125;

	public static byte selectedAchievement = 0;

	static int scrollOffset = 0;

	public static boolean dialogVisible = false;

	public static ObjectList floatingTexts = new ObjectList();

	public static int frameCounter = 0;

	public static int elapsedSeconds = 0;

	public static int survivalTime = 0;

	public static int powerCharge = 0;

	public static boolean resultShown = false;

	public static byte tutorialPage = -1;

	/**
	 * levelStars has one entry per rewardTable row. selectedIndex indexes both.
	 */
	public static int[] levelStars = new int[rewardTable.length];

	static long targetFps = 20L;

	public static int confirmBoxWidth = screenWidth;

	public static int confirmBoxHeight = lineHeight + 10;

	/**
	 * This centers the confirm box vertically. With lineHeight 14 the box is 24 high at y = 148,
	 * and the text sits 5 px inside at 153.
	 */
	public static int confirmBoxY = centerY - confirmBoxHeight / 2;

	public static int confirmTextY = confirmBoxY + 5;

	public static boolean showTextIcons;

	public static boolean allUnlocked;

	boolean stopped;

	boolean suspended;

	int touchDownX;

	int touchDownY;

	int dragStartX;

	int dragStartY;

	int touchUpX;

	int touchUpY;

	int keyY;

	public void drawHud(javax.microedition.b.e g) {
		// HUD x positions assume an 854-wide screen; off shifts them by the width difference plus
		// 65. At screenWidth 240, off = 65 - 614 = -549. layoutMode 1 uses the numbers as given
		// (off = 0).
		int off = 65 - (854 - screenWidth);
		if (layoutMode == 1) {
			off = 0;
		}
		if (gameMode == 0) {
			int elapsed = elapsedSeconds;
			g.a(getImage(77), off + 0, 0, 0);
			int collectedShown = caughtCount;
			// Only the bar input is capped at the level target so the bar never grows past
			// barWidth. The text below still shows the real count, e.g. "25/20".
			if (collectedShown > rewardTable[selectedIndex][1]) {
				collectedShown = rewardTable[selectedIndex][1];
			}
			if (layoutMode == 1) {
				// The bar width is collected * barWidth / target, multiplied before dividing to
				// keep precision: 10 of 20 with barWidth 100 gives 50. The target in
				// rewardTable[selectedIndex][1] must be positive.
				a(g, getImage(78), off + 74, 22, 0, 0,
						collectedShown * GameConfig.barWidth / rewardTable[selectedIndex][1],
						GameConfig.barHeight);
				String s = String.valueOf(caughtCount) + "/" + String.valueOf(rewardTable[selectedIndex][1]);
				// The glyph width is the strip width over the 12 characters of "0123456789:/".
				// Every character of s must appear in that string.
				a(g, getImage(75), s, "0123456789:/", off + 83, 13,
						GameConfig.timeDigitsWidth / "0123456789:/".length(), GameConfig.timeDigitsHeight, 0, 0, s.length());
				for (int j = 0; j < findLevelIndex(selectedIndex); j++) {
					g.a(getImage(79), off + 27 + j * 14, 17, 0);
				}
			} else if (layoutMode == 0) {
				a(g, getImage(78), off + 122, 35, 0, 0,
						collectedShown * GameConfig.barWidth / rewardTable[selectedIndex][1],
						GameConfig.barHeight);
				String s = String.valueOf(caughtCount) + "/" + String.valueOf(rewardTable[selectedIndex][1]);
				a(g, getImage(75), s, "0123456789:/", off + 132, 20,
						GameConfig.timeDigitsWidth / "0123456789:/".length(), GameConfig.timeDigitsHeight, 0, 0, s.length());
				for (int k = 0; k < findLevelIndex(selectedIndex); k++) {
					g.a(getImage(79), off + 45 + k * 24, 28, 0);
				}
			}
			// Formats as mm:ss, so 125 seconds gives "02:05". Minutes are not capped, so 100 or
			// more gives three digits.
			int min = elapsed / 60;
			int sec = elapsed - min * 60;
			String minStr = (min < 10) ? ("0" + String.valueOf(min)) : String.valueOf(min);
			String secStr = (sec < 10) ? ("0" + String.valueOf(sec)) : String.valueOf(sec);
			String timerText = minStr + ":" + secStr;
			if (layoutMode == 1) {
				g.a(hudSlotImage, off + 197, 0, 0);
				g.a(clockImage, off + 197 + 7, 12, 0);
				a(g, getImage(75), timerText, "0123456789:/", off + 197 + 30, 17,
						GameConfig.timeDigitsWidth / "0123456789:/".length(), GameConfig.timeDigitsHeight, 0, 0, timerText.length());
			} else if (layoutMode == 0) {
				g.a(hudSlotImage, off + 332, 0, 0);
				g.a(clockImage, off + 332 + 26, 20, 0);
				a(g, getImage(75), timerText, "0123456789:/", off + 332 + 70, 27,
						GameConfig.timeDigitsWidth / "0123456789:/".length(), GameConfig.timeDigitsHeight, 0, 0, timerText.length());
			}
		} else if (gameMode == 1) {
			int elapsed = survivalTime;
			g.a(getImage(80), off + 0, 0, 0);
			if (layoutMode == 1) {
				// barMax must be nonzero here. With barValue equal to barMax the bar is exactly
				// barWidth.
				a(g, getImage(78), off + 74, 22, 0, 0, barValue * GameConfig.barWidth / barMax,
						GameConfig.barHeight);
				String X = String.valueOf(difficulty);
				a(g, getImage(75), X, "0123456789:/", off + 107, 10,
						GameConfig.timeDigitsWidth / "0123456789:/".length(), GameConfig.timeDigitsHeight, 0, 0, X.length());
			} else if (layoutMode == 0) {
				a(g, getImage(78), off + 122, 35, 0, 0, barValue * GameConfig.barWidth / barMax,
						GameConfig.barHeight);
				String X = String.valueOf(difficulty);
				// layoutMode 0 draws the difficulty with the score-digit strip, whose character
				// set is "0123456789+".
				a(g, getImage(74), X, "0123456789+", off + 180, 20,
						GameConfig.scoreDigitsWidth / "0123456789+".length(), GameConfig.scoreDigitsHeight, 0, 0, X.length());
			}
		}
		if (layoutMode == 1) {
			g.a(hudSlotImage, off + 317, 0, 0);
			if (hasUnclaimedAchievement()) {
				// The counter is kept below 101. The icon alternates every three frames (counter %
				// 6 < 3 shows the normal icon).
				blinkCounter++;
				if (blinkCounter > 100)
					blinkCounter = 0;
				if (blinkCounter % 6 < 3) {
					g.a(getImage(51), off + 317 + 33, 12, 0);
				} else {
					g.a(achievementAlertImage, off + 317 + 33, 12, 0);
				}
			} else {
				g.a(getImage(51), off + 317 + 33, 12, 0);
			}
		} else if (layoutMode == 0) {
			g.a(hudSlotImage, off + 530, 0, 0);
			if (hasUnclaimedAchievement()) {
				blinkCounter++;
				if (blinkCounter > 100)
					blinkCounter = 0;
				if (blinkCounter % 6 < 3) {
					g.a(getImage(51), off + 530 + 45, 17, 0);
				} else {
					g.a(achievementAlertImage, off + 530 + 45, 17, 0);
				}
			} else {
				g.a(getImage(51), off + 530 + 45, 17, 0);
			}
		}
		if (layoutMode == 1) {
			a(g, 1, getImage(67), screenWidth - 50, 10, 0, 0, GameConfig.powerGaugeWidth / 2, GameConfig.powerGaugeHeight);
			// Full charge is 90. The fill height is powerCharge * H / 90 and its top is 10 + H -
			// fill, so the bottom edge stays at 10 + H. With H = 90 and a charge of 45, 45 px are
			// drawn from y = 55.
			a(g, getImage(67), screenWidth - 50, GameConfig.powerGaugeHeight + 10 - powerCharge * GameConfig.powerGaugeHeight / 90, 0,
					GameConfig.powerGaugeHeight - powerCharge * GameConfig.powerGaugeHeight / 90, GameConfig.powerGaugeWidth / 2, powerCharge * GameConfig.powerGaugeHeight / 90);
		} else if (layoutMode == 0) {
			a(g, 1, getImage(67), screenWidth - 75, 10, 0, 0, GameConfig.powerGaugeWidth / 2, GameConfig.powerGaugeHeight);
			a(g, getImage(67), screenWidth - 75, GameConfig.powerGaugeHeight + 10 - powerCharge * GameConfig.powerGaugeHeight / 90, 0,
					GameConfig.powerGaugeHeight - powerCharge * GameConfig.powerGaugeHeight / 90, GameConfig.powerGaugeWidth / 2, powerCharge * GameConfig.powerGaugeHeight / 90);
		}
		// The ready marker blinks three frames on, three off, and only at or above 90.
		if (powerCharge >= 90 && frameCounter % 6 < 3) {
			if (layoutMode == 1) {
				g.a(getImage(68), screenWidth - 47, 45, 0);
			} else if (layoutMode == 0) {
				g.a(getImage(68), screenWidth - 67, 45, 0);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean flag = true;
		// These are raw screen coordinates, not coordinates relative to the view.
		int tx = (int) event.getRawX();
		int ty = (int) event.getRawY();
		// Actions 0, 1 and 2 are down, up and move. Any other action returns false and is not
		// consumed.
		switch (event.getAction()) {
		case 0:
			handlePress(tx, ty);
			touchDownX = tx;
			touchDownY = ty;
			dragStartX = tx;
			dragStartY = ty;
			break;
		case 1:
			handleRelease(tx, ty);
			touchUpX = tx;
			touchUpY = ty;
			// This condition holds only when gameState is 20.
			if (gameState != 5 && gameState == 20) {
				// commit the drag to the scroll position, clamped to the list's top
				scrollOffset += scrollDelta;
				if (scrollOffset < -1230) {
					scrollOffset = -1230;
				}
				scrollDelta = 0;
			}
			break;
		case 2:
			System.out.println("MOVEY=" + dragStartY);
			System.out.println("Y=" + ty);
			// In state 5 a move only logs, and break leaves the switch.
			if (gameState == 5) {
				System.out.println("ky=" + keyY);
				System.out.println("NageString_Speed_y=" + scrollSpeedY);
				break;
			}
			// The list offset stays within [-1230, 0]. scrollDelta is the uncommitted drag,
			// measured from dragStartY, which is set only on press. A drag past either end pins
			// scrollOffset to that end and leaves scrollDelta at its last in-range value.
			if (gameState == 20) {
				if (ty - dragStartY < 0) {
					int target = scrollOffset + ty - dragStartY;
					if (target >= -1230 && target <= 0) {
						scrollDelta = ty - dragStartY;
					} else if (target < -1230) {
						scrollOffset = -1230;
					}
				}
				if (ty - dragStartY > 0) {
					if (scrollOffset + ty - dragStartY <= 0) {
						scrollDelta = ty - dragStartY;
						break;
					}
					scrollOffset = 0;
				}
			}
			break;
		default:
			flag = false;
			break;
		}
		return flag;
	}

	public void handleBackKey() {
		if (hasFlagA(64)) {
			exitScreen();
		}
	}

	public void drawBottomBar(javax.microedition.b.e g) {
		int off = 0 - (854 - screenWidth);
		if (layoutMode == 1) {
			g.a(getImage(72), 80, screenHeight - GameConfig.coinPanelHeight, 0);
			int value = 0;
			if (gameMode == 0) {
				value = normalCoins;
			} else if (gameMode == 1) {
				value = survivalCoins;
			}
			a(g, getImage(75), String.valueOf(value), "0123456789:/", 95, screenHeight - 21,
					GameConfig.timeDigitsWidth / "0123456789:/".length(), GameConfig.timeDigitsHeight, 0, 1, 5);
			g.a(itemPanelImage, 297, screenHeight - itemPanelImage.c(), 0);
			a(g, getImage(73), String.valueOf(bonusCounts[0]), "0123456789", 326, screenHeight - 50,
					GameConfig.itemDigitsWidth / "0123456789".length(), GameConfig.itemDigitsHeight, 0, 0, 2);
			a(g, getImage(73), String.valueOf(bonusCounts[1]), "0123456789", 386, screenHeight - 50,
					GameConfig.itemDigitsWidth / "0123456789".length(), GameConfig.itemDigitsHeight, 0, 0, 2);
			g.a(bottomBarImage, (screenWidth - bottomBarImage.b()) / 2, screenHeight - bottomBarImage.c(), 0);
		} else if (layoutMode == 0) {
			g.a(getImage(72), off + 170, screenHeight - GameConfig.coinPanelHeight, 0);
			int value = 0;
			if (gameMode == 0) {
				value = normalCoins;
			} else if (gameMode == 1) {
				value = survivalCoins;
			}
			a(g, getImage(75), String.valueOf(value), "0123456789:/", off + 192, screenHeight - 33,
					GameConfig.timeDigitsWidth / "0123456789:/".length(), GameConfig.timeDigitsHeight, 0, 1, 5);
			g.a(itemPanelImage, off + 555, screenHeight - itemPanelImage.c(), 0);
			a(g, getImage(73), String.valueOf(bonusCounts[0]), "0123456789", off + 606, screenHeight - 80,
					GameConfig.itemDigitsWidth / "0123456789".length(), GameConfig.itemDigitsHeight, 0, 0, 2);
			a(g, getImage(73), String.valueOf(bonusCounts[1]), "0123456789", off + 706, screenHeight - 80,
					GameConfig.itemDigitsWidth / "0123456789".length(), GameConfig.itemDigitsHeight, 0, 0, 2);
			g.a(bottomBarImage, (screenWidth - bottomBarImage.b()) / 2, screenHeight - bottomBarImage.c(), 0);
		}
	}

	public void playBackgroundMusic() {
		playSound(0, -1, true);
	}

	public void drawBottomButton(javax.microedition.b.e g) {
		if (layoutMode == 1) {
			a(g, bottomButtonFrame, bottomButtonImage, (screenWidth - bottomButtonImage.b() / 5) / 2,
					screenHeight - bottomBarImage.c() - 10, 0, 0, bottomButtonImage.b() / 5, bottomButtonImage.c());
		} else if (layoutMode == 0) {
			a(g, bottomButtonFrame, bottomButtonImage, (screenWidth - bottomButtonImage.b() / 5) / 2,
					screenHeight - bottomBarImage.c(), 0, 0, bottomButtonImage.b() / 5, bottomButtonImage.c());
		}
	}

	// Maps a raw key code to the game's key bit flag; 0 when the key is not used.
	public int getKeyFlag(int keyCode) {
		// The digit keys and '*'/'#' (character codes 48–57, 42, 35) each map to a single bit, so
		// flags can be combined with OR.
		int flag;
		mapping: switch (keyCode) {
		case 35:
			flag = 1048576;
			break;
		case 42:
			flag = 524288;
			break;
		case 48:
			flag = 65536;
			break;
		case 49:
			flag = 4096;
			break;
		case 50:
			flag = 256;
			break;
		case 51:
			flag = 8192;
			break;
		case 52:
			flag = 512;
			break;
		case 53:
			flag = 128;
			break;
		case 54:
			flag = 1024;
			break;
		case 55:
			flag = 16384;
			break;
		case 56:
			flag = 2048;
			break;
		case 57:
			flag = 32768;
			break;
		default:
			try {
				// If this lookup returns -1..-4, the four low bits 1, 2, 4 and 8 are used. Any
				// other result, or an exception, falls through to the table below.
				switch (javax.microedition.b.a.e.a(keyCode)) {
				case -4:
					flag = 2;
					break mapping;
				case -3:
					flag = 1;
					break mapping;
				case -2:
					flag = 8;
					break mapping;
				case -1:
					flag = 4;
					break mapping;
				default:
					break;
				}
			} catch (Exception e) {
			}
			// The absolute value lets both signs of a code match. The 64 produced for 7/22 is the
			// flag handleBackKey tests.
			switch (Math.abs(keyCode)) {
			case 5:
			case 20:
				flag = 16;
				break;
			case 6:
			case 21:
				flag = 32;
				break;
			case 7:
			case 22:
				flag = 64;
				break;
			default:
				flag = 0;
				break;
			}
			break;
		}
		return flag;
	}

	public void onHide() {
	}

	public void drawFloatingTexts(javax.microedition.b.e g) {
		// Each text rises 2 px per frame until y reaches endY, then it is dropped.
		for (int i = 0; i < floatingTexts.size; i++) {
			FloatingText text = (FloatingText) floatingTexts.get(i);
			text.y -= 2;
			if (text.y > text.endY) {
				a(g, getImage(74), text.text, "0123456789+", text.x, text.y,
						GameConfig.scoreDigitsWidth / "0123456789+".length(), GameConfig.scoreDigitsHeight, 0, 0, text.text.length());
				// The icon goes under the number when showTextIcons is set, or in mode 0 with
				// selectedIndex below 0.
				if (showTextIcons) {
					g.a(getImage(60), text.x, text.y + GameConfig.scoreDigitsHeight, 0);
				} else if (gameMode == 0 && selectedIndex < 0) {
					g.a(getImage(60), text.x, text.y + GameConfig.scoreDigitsHeight, 0);
				}
			} else {
				floatingTexts.remove(i);
			}
		}
	}

	@Override
	public void run() {
		// Exceptions are caught per frame, so one failing frame does not end the loop. Only stop()
		// style clearing of stopped exits.
		while (!stopped) {
			try {
				frameStartTime = System.currentTimeMillis();
				if (suspended) {
					suspendedTick();
					continue;
				}
				preUpdate();
				// Game logic advances only in state 10 and only while no overlay flag is set.
				// Drawing below still runs every frame.
				if (!paused && !menuShown && !dialogShown && !helpShown && !shopShown && !confirmShown && !tutorialShown
						&& !resultShown) {
					switch (gameState) {
					case 10:
						updateGame();
						break;
					default:
						break;
					}
				}
				a();
				b();
				long elapsed = System.currentTimeMillis() - frameStartTime;
				// Each frame targets 1000 / targetFps = 50 ms, sleeping only for the remainder. A
				// frame that already took longer runs the next one at once.
				if (elapsed < 1000L / targetFps) {
					try {
						Thread.sleep(1000L / targetFps - elapsed);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void onShow() {
	}

	public void drawResultScreen(javax.microedition.b.e g) {
		// d and e center a 240x320 design on the actual screen; both are 0 at the default size.
		int d = (screenWidth - 240) / 2;
		int e = (screenHeight - 320) / 2;
		g.a(getImage(43), (screenWidth - GameConfig.resultBgWidth) / 2, 0.0f, 0);
		g.a(getImage(47), d + 51, e + 150, 0);
		a(g, getImage(74), String.valueOf(resultScore), "0123456789+", GameConfig.resultScoreOffsetX
				+ (d + 55), e + 153, GameConfig.scoreDigitsWidth / "0123456789+"
				.length(), GameConfig.scoreDigitsHeight, 0, 0, String.valueOf(resultScore).length());
		// All three star slots are drawn first with frame 1, then levelStars[selectedIndex] of
		// them are drawn over with frame 0.
		for (int i = 0; i < 3; i++) {
			a(g, 1, getImage(46), GameConfig.starWidth / 2 * i + (d + 29),
					e + 212, 0, 0, GameConfig.starWidth / 2, GameConfig.starHeight);
		}
		for (int i = 0; i < levelStars[selectedIndex]; i++) {
			a(g, 0, getImage(46), GameConfig.starWidth / 2 * i + (d + 29),
					e + 212, 0, 0, GameConfig.starWidth / 2, GameConfig.starHeight);
		}
		int adjX_;
		int adjY_;
		if (layoutMode == 1) {
			adjX_ = 15;
			adjY_ = 30;
		} else {
			adjX_ = (adjY_ = 0);
		}
		g.a(getImage(62), 0.0f, screenHeight - GameConfig.buttonBgHeight, 0);
		a(g, 2, getImage(61),
				30 - adjX_, screenHeight - GameConfig.buttonHeight / 3 - 5, 0, 0,
				GameConfig.buttonWidth, GameConfig.buttonHeight / 3);
		g.a(getImage(62), screenWidth - GameConfig.buttonBgWidth, screenHeight
				- GameConfig.buttonBgHeight, 0);
		// allUnlocked or any star shows title 63, otherwise 64. The right button uses frame 0 only
		// when stars were earned without allUnlocked.
		if (allUnlocked) {
			a(g, 1, getImage(61), screenWidth
					- GameConfig.buttonWidth - 30 + adjX_, screenHeight
					- GameConfig.buttonHeight / 3 - 5, 0, 0, GameConfig.buttonWidth,
					GameConfig.buttonHeight / 3);
			g.a(getImage(63), (screenWidth - GameConfig.winTitleWidth) / 2, 70 - adjY_, 0);
		} else if (levelStars[selectedIndex] > 0) {
			a(g, 0, getImage(61), screenWidth
					- GameConfig.buttonWidth - 30 + adjX_, screenHeight
					- GameConfig.buttonHeight / 3 - 5, 0, 0, GameConfig.buttonWidth,
					GameConfig.buttonHeight / 3);
			g.a(getImage(63), (screenWidth - GameConfig.winTitleWidth) / 2, 70 - adjY_, 0);
		} else {
			a(g, 1, getImage(61), screenWidth
					- GameConfig.buttonWidth - 30 + adjX_, screenHeight
					- GameConfig.buttonHeight / 3 - 5, 0, 0, GameConfig.buttonWidth,
					GameConfig.buttonHeight / 3);
			g.a(getImage(64), (screenWidth - GameConfig.loseTitleWidth) / 2,
					70 - adjY_, 0);
		}
		if (dialogVisible && dialogLines != null) {
			int h = dialogHeight;
			int w = dialogWidth;
			// The lines are centered vertically inside the box minus 15 px padding. With h = 125,
			// 3 lines and lineHeight 14, the offset is (125-15-42)/2 = 34.
			int d0 = (screenHeight - h) / 2 + (h - 15 - dialogLines.length * lineHeight) / 2;
			if (layoutMode == 1)
				d0 = (screenHeight - h) / 2 + (h - 15 - dialogLines.length * lineHeight) / 2;
			a(g, (screenWidth - w) / 2, (screenHeight - h) / 2, w, h);
			int textX = (screenWidth - w) / 2 + 15;
			for (int i = 0; i < dialogLines.length; i++) {
				// A line narrower than the inner width w - 30 is centered. A wider one starts at
				// the 15 px left padding.
				int textX2 = (font2.a(dialogLines[i]) < w - 30) ? (textX + (w - 30 - font2.a(dialogLines[i])) / 2)
						: textX;
				drawOutlinedText(g, dialogLines[i], textX2, d0 + 15 + i * lineHeight, 2108462, 0);
			}
			// The two corner buttons appear only while bullets is empty.
			if (bullets.isEmpty()) {
				a(g, (screenWidth - w) / 2 - GameConfig.dialogIconWidth / 4, (screenHeight - h) / 2 + h + GameConfig.dialogIconHeight / 2);
				b(g, (screenWidth - w) / 2 + w + GameConfig.dialogIconWidth / 4, (screenHeight - h) / 2 + h + GameConfig.dialogIconHeight / 2);
			}
			return;
		}
	}

	public void handleAchievementInput() {
		// 176 is 128|32|16: key '5' plus the codes mapped to 16 and 32 in getKeyFlag.
		if (hasFlagA(176)) {
			if (achievementUnlocked[selectedAchievement] && !achievementClaimed[selectedAchievement]) {
				// Column 2 of achievementTable selects the reward kind and column 3 the amount.
				switch (achievementTable[selectedAchievement][2]) {
				case 0:
					addCoins(achievementTable[selectedAchievement][3], false);
					showMessage("获得成就奖励^金币 X " + String.valueOf(achievementTable[selectedAchievement][3]));
					break;
				case 1:
					addItemCount(0, achievementTable[selectedAchievement][3]);
					showMessage("获得成就奖励^火箭炮 X " + String.valueOf(achievementTable[selectedAchievement][3]));
					break;
				case 2:
					addItemCount(1, achievementTable[selectedAchievement][3]);
					showMessage("获得成就奖励^晕锤 X " + String.valueOf(achievementTable[selectedAchievement][3]));
					break;
				default:
					break;
				}
				// The claim is recorded even when the reward kind matches no case.
				achievementClaimed[selectedAchievement] = true;
				mainActivity.publishStatus("在捕鸟达人游戏中获得" + titleRankNames[selectedAchievement] + "成就奖励。");
			}
		} else if (hasFlagA(64)) {
			a(previousState, 2, null);
		} else if (hasFlagA(65536)) {
			// tipCount must be nonzero. '0' (flag 65536) cycles the tips and wraps to 0.
			tipIndex = (byte) ((tipIndex + 1) % tipCount);
			clearKeyState();
		}
	}

	public void drawTutorial(javax.microedition.b.e g) {
		int adjX;
		int adjY;
		int adjXLeft;
		if (layoutMode == 1) {
			adjX = 15;
			adjY = 50;
			adjXLeft = 10;
		} else if (layoutMode == 0) {
			adjY = 70;
			adjX = (adjXLeft = 0);
		} else {
			adjY = 70;
			adjX = (adjXLeft = 0);
		}
		// tutorialPage starts at -1, which draws nothing. Pages 2, 3, 5 and 6 omit the corner
		// image and button.
		switch (tutorialPage) {
		case 0:
			g.a(getImage(33), centerX, centerY, 0x3);
			g.a(getImage(84), screenWidth
					- GameConfig.tutorialCornerWidth, screenHeight - GameConfig.tutorialCornerHeight, 0);
			g.a(getImage(40), screenWidth - GameConfig.tutorialButtonWidth - 20
					+ adjX, adjXLeft + (screenHeight - GameConfig.tutorialButtonHeight - 10),
					0);
			// adjY is subtracted from the x coordinate and adjX added to the y coordinate here.
			guideActor.paintCurrentFrame(g, screenWidth - adjY, adjX + (screenHeight - 30),
					false, false, false);
			guideActor.refresh();
			break;
		case 1:
			g.a(getImage(34), centerX, centerY, 0x3);
			g.a(getImage(84), screenWidth
					- GameConfig.tutorialCornerWidth, screenHeight - GameConfig.tutorialCornerHeight, 0);
			g.a(getImage(40), screenWidth - GameConfig.tutorialButtonWidth - 20
					+ adjX, adjXLeft + (screenHeight - GameConfig.tutorialButtonHeight - 10),
					0);
			guideActor.paintCurrentFrame(g, screenWidth - adjY, adjX + (screenHeight - 30),
					false, false, false);
			guideActor.refresh();
			break;
		case 2:
			if (layoutMode == 1) {
				g.a(getImage(35), centerX, centerY, 0x3);
				guideActor.paintCurrentFrame(g, screenWidth / 2 + 75, screenHeight
						- 30, false, false, false);
				guideActor.refresh();
			} else if (layoutMode == 0) {
				g.a(getImage(35), centerX, centerY, 0x3);
				guideActor.paintCurrentFrame(g, screenWidth / 2 + 155, screenHeight
						- 30, false, false, false);
				guideActor.refresh();
			}
			break;
		case 3:
			g.a(getImage(36), centerX, centerY, 0x3);
			guideActor.paintCurrentFrame(g, screenWidth - adjY, adjX + (screenHeight - 30),
					false, false, false);
			guideActor.refresh();
			break;
		case 4:
			g.a(getImage(37), centerX, centerY, 0x3);
			g.a(getImage(84), screenWidth
					- GameConfig.tutorialCornerWidth, screenHeight - GameConfig.tutorialCornerHeight, 0);
			g.a(getImage(40), screenWidth - GameConfig.tutorialButtonWidth - 20
					+ adjX, adjXLeft + (screenHeight - GameConfig.tutorialButtonHeight - 10),
					0);
			guideActor.paintCurrentFrame(g, screenWidth - adjY, adjX + (screenHeight - 30),
					false, false, false);
			guideActor.refresh();
			break;
		case 5:
			g.a(getImage(38), centerX, centerY, 0x3);
			guideActor.paintCurrentFrame(g, 15, adjX + (screenHeight - 30), false,
					false, false);
			guideActor.refresh();
			break;
		case 6:
			g.a(getImage(39), centerX, centerY, 0x3);
			guideActor.paintCurrentFrame(g, 15, adjX + (screenHeight - 30), false,
					false, false);
			guideActor.refresh();
			break;
		default:
			break;
		}
	}

	public void drawSaveConfirm(javax.microedition.b.e g) {
		drawImageFrame(g, null, 0, confirmBoxY, confirmBoxWidth, confirmBoxHeight, 15393994, 16711552);
		// >> binds looser than -, so the whole difference is halved, which centers the text.
		// 16777215 is white (0xFFFFFF).
		drawOutlinedText(g, "是否保存并替换原有存档？", screenWidth
				- font2.a("是否保存并替换原有存档？") >> 1, confirmTextY, 16777215, 0);
		a(g, true, true);
	}

	/**
	 * True if any achievement is unlocked but not yet claimed. Both arrays have one entry per
	 * achievementTable row.
	 */
	public boolean hasUnclaimedAchievement() {
		boolean f = false;
		for (int i = 0; i < achievementUnlocked.length; i++) {
			if (achievementUnlocked[i] && !achievementClaimed[i]) {
				f = true;
				break;
			}
		}
		return f;
	}

	@Override
	public void update(Observable observable, Object data) {
	}
}
