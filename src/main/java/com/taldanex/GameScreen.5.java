package com.taldanex;

import java.util.Observer;
import com.raldeza.SoundManager;

public class GameScreen extends javax.microedition.b.a implements GameConstants, Runnable, Observer
{

	static Actor mainMenu;
	public static Main mainActivity = null; // 主Activity引用
	// 是否处于暂停菜单
	public static boolean paused2;
	static int stageTimer;
	public static Actor hintSprite;
	public static Actor pauseButton;
	public static Actor backButton;
	public static Actor nextButton;
	public static Actor bonusSprite;
	public static Actor exitButton;
	static boolean levelFlag;
	static boolean resultFlag;
	static boolean isLoaded;
	static int selectedSlot;
	static boolean isPaused;
	public static boolean confirmOpen;
	public static SoundManager soundPlayer;
	public static Float coinCount;
	public static int menuSubState;
	public static Actor controller;
	public static int collected;
	public static int pointTotal;
	public static byte menuState;
	public static byte lastMenuMode;
	public static byte nextState;
	static boolean dirty;
	public static Actor bonusSprite2;
	public static String[] dialogLines;
	public static byte cycleLength;
	public static byte cycleIndex;
	static int pendingKey2;
	public static boolean dialogOpen;
	public static boolean dialogOpen2;
	static int fadeLevel;
	public static boolean fadeIn2;
	public static boolean fadeActive;
	static boolean gameStarted;
	static LevelData[] activeEffects;
	static boolean needsRepaint;
	static boolean inputSuspended;
	public static boolean soundOn;
	public static boolean effectsOn;
	// 屏幕尺寸
	public static int screenWidth = 240;
	public static int screenHeight = 320;
	// 屏幕中心坐标
	public static int centerX = GameScreen.screenWidth >> 1;
	public static int centerY = GameScreen.screenHeight >> 1;
	public static javax.microedition.b.c baseFont = javax.microedition.b.c.a(0, 0, 8);
	// 默认字体
	public static javax.microedition.b.c defaultFont = javax.microedition.b.c.b();
	public static javax.microedition.b.c font2 = GameScreen.baseFont;
	public static int wideCharWidth = GameScreen.font2.a('\u4e2d');
	public static int narrowCharWidth = GameScreen.font2.a('A');

	public static boolean debugMode = false;
	public static boolean altMenu = false;
	public static boolean defaultMenu = true;
	// 是否首次运行
	static boolean firstRun = true;
	public static ObjectList effects = new ObjectList();
	public static ObjectList actionQueue = new ObjectList();
	public static ObjectList effectQueue = new ObjectList();
	public static ObjectList effects2 = new ObjectList();

	static int lastStage = -1;
	static int lastState = -1;
	public static int initialScore = 2000;
	public static int animDelay = 2000;
	static byte frameIndex = 0;
	// 游戏模式（关卡/无尽）
	public static byte gameMode = 0;
	public static byte difficulty = 0;
	public static int barMax = 0;
	public static boolean[] stageDoneFlags = new boolean[GameScreen.bonusRules.length];
	public static int layoutMode = 0;
	public static int dialogWidth = 190;
	public static int scoreBackup = 0;
	public static boolean dialogVisible = false;
	public static boolean autoSpawn = true;
	public static boolean bonusActive2 = false;
	public static ObjectList blocks = new ObjectList();
	// 角色集合
	public static ObjectList sprites = new ObjectList();
	public static boolean bossDefeated = false;
	public static ObjectList bonuses = new ObjectList();
	public static int stateCounter = 0;
	public static int blinkTick2 = 0;
	public static int spawnTimer = 0;
	public static int elapsedSeconds = 0;
	public static int elapsedTicks = 0;
	public static int comboTimer = 0;
	public static int energy = 0;
	public static boolean bonusPending = false;
	public static byte bonusIndex = -1;
	public static int[] levelScores = new int[GameScreen.levelDefs.length];
	public static int[] levelStarCounts = new int[GameScreen.levelDefs.length];
	public static int currentScore = 0;
	public static int currentTime = 0;
	public static boolean[] levelUnlocked = new boolean[GameScreen.levelDefs.length];
	public static boolean awardPending = false;
	public static boolean rewardActive = false;
	public static boolean bonusActive = false;
	public static int flashTimer = 0;
	public static boolean inputLocked2 = false;
	public static boolean dialogShown = false;
	public static byte purchaseIndex = 0;
	public static int achievementTimer = 0;
	public static int achievementTick = 0;
	static int scrollLimit = GameScreen.screenWidth + 16;

	static boolean fadeIn = true;
	static int fadeDirection2 = -1;
	public static int soundId;
	public static int musicId;
	public static int[] highScores;
	public static boolean gameClearedPending;
	public static boolean allUnlocked;
	boolean stageActive;
	boolean transitionDone;
	boolean busy;
	boolean loading;
	int loadingFrame;
	Actor retrySprite;
	public int pendingActions;
	int touchDownY;
	int comboCount;
	int comboStep;
	public ObjectList alertList;
	public short effectType;

	/**
	 * This clears the field and rebuilds a level for gameMode and selectedSlot. Steps guarded by
	 * firstRun happen only on the first call, because firstRun is cleared near the end.
	 */
	public void resetLevel() {
		soundPlayer.pauseMusic(soundId);
		sprites.clear();
		alertList.clear();
		bonuses.clear();
		blocks.clear();
		bossDefeated = false;
		rewardActive = false;

		bonusActive = false;
		bonusActive2 = false;
		achievementTimer = 0;
		achievementTick = 0;
		effectType = 0;
		if (firstRun) {

			lastStage = -1;
			lastState = -1;
			addCoins(0, false);
		}
		if (firstRun) {
			animDelay = 2000;
			stageTimer = 0;
			elapsedSeconds = 150;
		} else {
			elapsedSeconds = 150;
		}
		activeEffects = null;

		for (int i = 5; i < 28; ++i) {
			loadAnimation(i);
			loadAnimationImages(i, false);
		}

		needsRepaint = true;

		levelFlag = false;
		stageActive = false;
		if (gameMode == 0) {

			collected = 0;
			pointTotal = 0;

			// -1 in levelCodes means the slot has no preset layout, so enemies come only from the
			// random spawner.
			if (levelCodes[selectedSlot] != -1) {

				autoSpawn = true;
				switch (levelCodes[selectedSlot]) {
					case 0 :
						loadSprites(GameConfig.resourcePaths[9]);
						break;
					case 1 :
						loadSprites(GameConfig.resourcePaths[10]);
						break;
					case 2 :
						loadSprites(GameConfig.resourcePaths[11]);
						break;
					case 3 :
						loadSprites(GameConfig.resourcePaths[12]);
						break;
					case 4 :
						loadSprites(GameConfig.resourcePaths[13]);
						break;
					case 5 :
						loadSprites(GameConfig.resourcePaths[14]);
						break;
					case 6 :
						loadSprites(GameConfig.resourcePaths[15]);
						break;
					case 7 :
						loadSprites(GameConfig.resourcePaths[16]);
						break;
					case 8 :
						loadSprites(GameConfig.resourcePaths[17]);
						break;
					case 9 :
						loadSprites(GameConfig.resourcePaths[18]);
						break;
				}

			} else {
				autoSpawn = false;
			}

		} else if (gameMode == 1) {
			autoSpawn = false;
			for (int i = 0; i < 3; i++) {
				Actor player = createSprite(pickWeightedIndex(selectedSlot) + 5,
						0, true);
				sprites.add(player);
			}
			// The bar grows with the square of difficulty: difficulty 0 gives 4*4*3 = 48 and
			// difficulty 10 gives 14*14*3 = 588.
			barMax = (difficulty + 1 + 3) * (difficulty + 1 + 3) * 3;
		}

		pauseButton = createSprite(16, 0, false);
		pauseButton.setMode(frameIndex, true);
		backButton = createSprite(21, 0, false);
		backButton.setMode(0, true);
		nextButton = createSprite(24, 0, false);

		controller = createSprite(22, 0, false);
		hintSprite = createSprite(22, 0, false);
		bonusSprite = createSprite(23, 0, false);
		bonusSprite.setMode(0, true);
		blinkTick2 = 0;
		Actor mainMenu2 = createSprite(4, 0, true); // 创建新的角色对象
		mainMenu2.offsetX = screenWidth / 2;
		mainMenu2.offsetY = screenHeight - 30;
		mainMenu2.setMode(frameIndex, true);
		mainMenu = mainMenu2;
		sprites.add(mainMenu2);

		retrySprite = createSprite(25, 0, false);
		retrySprite.setMode(0, true);

		exitButton = createSprite(26, 0, false);
		exitButton.setMode(0, true);

		bonusSprite2 = createSprite(27, 0, false);
		bonusSprite2.setMode(0, true);
		soundPlayer.pauseMusic(soundId);
		soundId = 1;
		if (soundOn) {
			soundPlayer.loopMusic(soundId);
		}
		stopAnimations();
		emptyBoolHook(1, -1, true);
		if (firstRun) {
			if (gameMode == 0) {
				nextState = 16;
				System.out.println("nextState=" + nextState);
			}

		}
		// Mission mode restores the score and star count saved for this slot.
		if (gameMode == 0) {
			scoreBackup = initialScore;
			currentScore = levelScores[selectedSlot];
			currentTime = levelStarCounts[selectedSlot];
		}
		firstRun = false;
		// The cap hint shows only in endless mode at difficulty 10 while areAllTrue() is false.
		if (!areAllTrue() && gameMode == 1) {
			if (difficulty == 10) {
				String text1 = "等级已达上限！完成关卡模式即可解锁，直升99级！";
				showHint(text1);
			}
		}

	}

	public void releaseResources() {
		gameStarted = false;
		isPaused = false;
		sprites.clear();
		alertList.clear();

		System.gc();
	}

	/**
	 * Overlays are checked in a fixed order and the first open one takes all input. inputSuspended
	 * does not block the first four; menuState is handled only when none is open.
	 */
	public void handleInput() {
		// While paused, only flag 64 resumes; every other call pauses the music again.
		if (paused2) {
			if (hasFlagA(64)) {
				if (soundOn) {
					soundPlayer.loopMusic(soundId);
				}
				emptyBoolHook(soundId, musicId, true);
				paused2 = false;
			} else {
				if (soundOn)
					soundPlayer.pauseMusic(soundId);
			}
		} else {
			if (fadeActive) {
				handleConfirm();
				return;
			}

			if (fadeIn2) {
				handleMenuKey();
				return;
			}
			if (dirty) {
				handleSaveSlot();
				return;
			}
			if (dialogOpen2) {
				handleOptionKey();
				return;
			}

			if (inputSuspended) {
				return;
			}

			if (dialogOpen) {
				handleSelectKey();
				return;
			}

			if (bonusPending) {
				handleBonusChoice();
				return;
			}
			switch (menuState) {

				case 2 :
					if (hasFlagA(32)) {
						soundOn = true;
						effectsOn = true;
						enterState((byte) 4, 7, null);
						menuSubState = 3;
						break;
					} else if (hasFlagA(64)) {
						soundOn = false;
						effectsOn = false;
						enterState((byte) 4, 7, null);
						menuSubState = 0;
						break;
					}
					break;
				case 15 :
					handlePurchase();
					break;
				case 3 :

					handleSoundToggleStub();
					break;
				case 16 :
					startGame();
					break;

				case 17 :
					handleNextLevel();
					break;
				case 10 :
					handleRetry();
					break;

				case 22 :
					navigateOptions();
					break;
				case 100 :
					onKeyFire();
					break;
				case 20 :
					checkAchievements2();
					break;
				case 21 :
					handleMenuKeys();
					break;
				case 4 :
					handleKey();
					break;
				case 7 :
					handleSoundToggle();
					break;
				case 5 :
				case 6 :
					if (hasFlagA(64)) {
						enterState(lastMenuMode, 2, null);
					} else if (hasFlagA(513)) {
						// cycleIndex wraps both ways, so cycleLength must be above zero or the
						// modulo throws ArithmeticException. With length 4, going back from 0
						// gives 3 and going forward from 3 gives 0.
						--cycleIndex;
						if (cycleIndex < 0)
							cycleIndex = (byte) (cycleLength - 1);

						clearKeyState();
					} else if (hasFlagA(1026)) {
						cycleIndex = (byte) ((cycleIndex + 1) % cycleLength);
						clearKeyState();
					}
					break;

				case 8 :
					handleLevelSelect();
					break;
				case 9 : {
					if (hasFlagA(32)) {

						if (altMenu) {
							releaseResourcesStub(soundId, true);
							mainActivity.exitGame();

						} else {
							releaseResourcesStub(soundId, true);
							mainActivity.exitGame();
						}
					} else if (hasFlagA(64)) {
						enterState(lastMenuMode, 2, null);
					}
					break;

				}

				case 13 :
				case 14 : {
					// The result flags are cleared before releaseResources empties the sprite
					// lists.
					if (hasFlagA(176)) {
						resultFlag = false;
						isLoaded = false;
						confirmOpen = false;

						enterState((byte) 4, 6, null);
						releaseResources();
					}
					break;
				}
				case 33 : {
					if (hasFlagA(64)) {
						enterState(lastMenuMode, 2, null);
					}
					break;
				}

			}
		}
	}

	public void handleLevelSelect() {
		if (hasFlagA(176)) {
			// Slot 3 needs a one-time activation while highScores[1] is 0. The first press opens
			// the 5-coin prompt; the second pays or reports too few coins, and either way closes
			// it. coinCount is a Float unboxed here, so it must be set first.
			if (selectedSlot == 3 && !firstRun) {

				if (highScores[1] == 0) {
					mainActivity.queryBalance();
					if (!dialogVisible) {
						dialogLines = wrapText("是否花费5个元宝激活关卡？", font2,
								screenWidth - 10, '~');
						dialogVisible = true;
					} else {
						if (coinCount >= 5.0f) {
							mainActivity.consumeCoins(5);
							handleAction(1);
							dialogVisible = false;
						} else {
							showMessage("元宝不足。点击免费获取。");
							dialogVisible = false;
						}

					}
				} else {
					if (levelUnlocked[selectedSlot]) {
						requestExit();
					} else {
						showMessage("本关未开启");
					}
				}
			} else {
				if (levelUnlocked[selectedSlot]) {
					requestExit();
				} else {
					showMessage("本关未开启");
				}
			}
		} else if (hasFlagA(64)) {
			enterState((byte) 4, 6, null);
		} else if (hasFlagA(513)) {
			// selectedSlot wraps: left from 0 lands on the last level, and right from the last
			// lands on 0.
			--selectedSlot;
			if (selectedSlot < 0) {
				selectedSlot = (byte) (levelDefs.length - 1);
			}
			clearKeyState();
		} else if (hasFlagA(1026)) {
			selectedSlot = (byte) ((selectedSlot + 1) % levelDefs.length);
			clearKeyState();
		}
	}

	// 过场遮罩：按格子逐步填满屏幕
	public void paintTransition(javax.microedition.b.e g) {
		if (fadeDirection2 != -1) {
			g.a(0);
			int fillWidth = 65536;
			// Fixed point with 65536 as full size. fadeLevel 5 gives 32768, half of each cell;
			// from fadeLevel 10 on, the cap holds it at 65536.
			fillWidth = Math.min(fadeLevel * fillWidth / 10, fillWidth);
			// Grid counts from 16-pixel steps. At 240x320, nX is 15 and nY is 20. nY is used as
			// the column count across the width and nX as the row count down the height, so cells
			// are 12 px wide and about 21 px tall.
			int nX = screenWidth >> 4;
			int nY = screenHeight >> 4;
			if (!fadeIn) {
				for (int row = 0; row < nX; ++row) {
					for (int col = 0; col < nY; ++col) {
						int cellX = screenWidth * col / nY;
						int cellY = screenHeight * row / nX;
						int cellW = (col + 1) * screenWidth / nY - cellX;
						int cellH = (row + 1) * screenHeight / nX - cellY;
						// Cells further right and lower get a larger weight and reach full size
						// sooner. At fadeLevel 5, cell (row 4, col 4) has weight 16 and scale
						// 32768 + 65536*16/64 = 49152, while row 0 or column 0 stays at 32768.
						int weight = row * col;
						int scale = fillWidth + (fillWidth << 1) * weight / 64;
						// The clamp keeps a cell from growing past its own size. The largest
						// product, 131072*14*19, stays well inside int.
						scale = Math.min(scale, 65536);
						int fillW = cellW * scale / 65536;
						int fillH = cellH * scale / 65536;
						g.c(cellX + 0, cellY + 0, fillW, fillH);
					}
				}
			} else if (fadeDirection2 % 2 == 1) {
				g.c(0, 0, screenWidth, screenHeight);
			}
		}
	}

	public void startGame() {
		if (isAnyKeyPressed()) {
			menuState = 10;
			stateCounter = 0;

			clearImage(81);
			clearImage(41);

		}
	}

	public void startLoop() {
		transitionDone = false;
		busy = true;
		comboCount = 0;
		comboStep = 1;
		loadingFrame = 0;

		if (loading) {
			(new GameLoopThread(this)).start();
		}
	}

	public void paintOverlay(javax.microedition.b.e graphics) {
	};

	public void onFrameEnd() {
	};

	public void updateTransition() {
		// These steps run once per transition; in this class transitionDone is cleared only in
		// startLoop.
		if (!transitionDone) {
			// pendingActions is a bit set. 2 runs the command for lastMenuMode, 4 switches to
			// nextState, and 16 re-runs the sound hook once the transition finishes.
			if ((pendingActions & 2) != 0) {
				handleCommand(lastMenuMode);
			}
			if ((pendingActions & 4) != 0) {
				changeState(nextState);
			}
			if (!loading) {
				comboCount = scrollLimit - 2;
			}
			transitionDone = true;
		}

		// && binds tighter than ||, so when not loading the transition finishes on the same call.
		// While loading, it waits until comboCount reaches scrollLimit.
		if (transitionDone && comboCount >= scrollLimit || !loading) {
			busy = false;
			clearKeyState();
			menuState = nextState;
			comboCount = scrollLimit;

			resetIntroState();
			onFrameEnd();
			if ((pendingActions & 16) != 0) {
				emptyBoolHook(soundId, musicId, true);
			}
		}

	}

	// 音效切换
	public void handleSoundToggle() {
		// Input is ignored while any of flags 260, 2056, 513 or 1026 is set.
		if (!(hasFlagA(260) || hasFlagA(2056)
				|| hasFlagA(513) || hasFlagA(1026))) {
			if (hasFlagA(64)) {
				enterState(lastMenuMode, 2, null);
			} else if (hasFlagA(176)) {
				// Touches above centerY - 50 toggle music and touches below toggle effects. A
				// touch exactly on that line does nothing.
				if (touchDownY < centerY - 50) {
					soundOn = soundOn ? false : true;
					if (soundOn) {
						soundPlayer.loopMusic(soundId);
					} else {
						soundPlayer.pauseMusic(soundId);
					}
				}

				else if (touchDownY > centerY - 50) {
					if (effectsOn) {
						effectsOn = false;
					} else {
						effectsOn = true;
					}
				}
			}
		}
	}

	public void handleNextLevel() {
		if (hasFlagA(64)) {
			if (allUnlocked) {
				enterState((byte) 4, 7, null);
			} else {
				if (findLevelIndex(selectedSlot) > 0) {
					// Advancing from slot 2 into slot 3 meets the same 5-coin activation as level
					// select.
					if (selectedSlot == 2) {
						if (highScores[1] == 0) {
							mainActivity.queryBalance();
							if (!dialogVisible) {
								dialogLines = wrapText("是否花费5个元宝激活关卡？",
										font2, screenWidth - 10, '~');
								dialogVisible = true;
							} else {
								if (coinCount >= 5.0f) {
									mainActivity.consumeCoins(5);
									handleAction(1);
									dialogVisible = false;
								} else {
									showMessage("元宝不足。点击免费获取。");
									dialogVisible = false;
								}

							}
						} else {

							selectedSlot++;

							// The clamp keeps selectedSlot a valid index, so after the last level
							// that level is replayed.
							if (selectedSlot >= levelUnlocked.length) {
								selectedSlot = levelUnlocked.length - 1;
							}
							enterState((byte) 10, 7, null);
						}
					} else {
						selectedSlot++;

						if (selectedSlot >= levelUnlocked.length) {
							selectedSlot = levelUnlocked.length - 1;
						}
						enterState((byte) 10, 7, null);
					}
				} else {
					enterState((byte) 4, 7, null);
				}
			}
		} else if (hasFlagA(32)) {
			System.out.println("Scene=" + selectedSlot);
			enterState((byte) 10, 7, null);
		}
	}

	/**
	 * Runs once per frame. blinkTick2 counts frames and advances only while pendingKey2 is -1 and
	 * no dialog is open, so every timer below freezes then. Fifteen frames make one counted
	 * second.
	 */
	public void updateGameplay() {

		if (gameMode == 0) {
			// blinkTick2 is 0 only at the start of a level, so the mission hint shows once per
			// level.
			if (blinkTick2 == 0) {
				blinkTick2++;
				loadLevel("提示", formatText(missionDescriptions[selectedSlot], 2,
						selectedSlot), 0);
			}
		}

		if (!effects2.isEmpty()) {
			// Only the head message scrolls, 2 px left per update. It is dropped once its right
			// edge passes x = 0.
			if (pendingKey2 == -1) {
				Record item1 = (Record) effects2.get(0);
				item1.intA -= 2;
				int textX = item1.intA;
				if (font2.a(item1.text) + textX < 0) {

					effects2.removeAt(0);
				}
			}

		}

		// In mission mode the level ends when elapsedSeconds hits 0. resetLevel sets 150, which is
		// 150*15 = 2250 counted frames. Endless mode never ends here.
		if (elapsedSeconds != 0 || gameMode != 0) {
			int enemyCount = 0;
			for (int i = 0; i < sprites.size; i++) {
				Actor obj = (Actor) sprites.get(i);
				if (obj != null) {
					if (obj.index != -1) {
						obj.update();
						if (obj.type == 4) {
							enemyCount++;
						}
					}
				}
			}

			// autoSpawn means a preset layout is on the field. Random spawning resumes only after
			// every active sprite is gone.
			if (autoSpawn) {
				if (countActiveSprites() == 0) {
					autoSpawn = false;
				}
			} else {
				int maxEnemyCount = 20;
				if (layoutMode == 1) {
					maxEnemyCount = 10;
				} else if (layoutMode == 0) {
					maxEnemyCount = 20;
				}
				if (!bonusActive2) {
					// The cap is checked before a wave, so one wave can push the count past it.
					if (countActiveSprites() <= maxEnemyCount) {
						// A wave comes every 6 frames: randomInt(6, 10) enemies in the first 100
						// frames, then randomInt(0, 2). The blinkTick2 != 0 test skips frame 0.
						if (blinkTick2 < 100) {
							if (blinkTick2 % 6 == 0 && blinkTick2 != 0) {

								int enemyTotal = randomInt(6, 10);

								for (int i = 0; i < enemyTotal; i++) {
									int enemyIndex = pickWeightedIndex(selectedSlot);
									// Spawning id 15 in a wave restarts the boss timer, so the
									// timed boss below does not follow straight after.
									if ((enemyIndex + 5) == 15) {
										spawnTimer = 0;
									}
									Actor obj = createSprite(enemyIndex + 5, 0, true);
									sprites.add(obj);
								}

							}
						} else {
							if (blinkTick2 % 6 == 0 && blinkTick2 != 0) {

								int enemyTotal = randomInt(0, 2);
								for (int i = 0; i < enemyTotal; i++) {
									int enemyIndex = pickWeightedIndex(selectedSlot);

									if ((enemyIndex + 5) == 15) {
										spawnTimer = 0;
									}
									Actor obj = createSprite(enemyIndex + 5, 0, true);
									sprites.add(obj);
								}

							}
						}
					}
				}
				// Every 226 frames the timer restarts, and a boss (id 15) spawns only if none is
				// alive.
				if (spawnTimer < 225) {
					spawnTimer++;
				} else {
					spawnTimer = 0;
					if (!hasBoss()) {
						Actor obj = createSprite(15, 0, true);
						sprites.add(obj);
					}
				}
			}
			if (blinkTick2 % 50 == 0 && blinkTick2 != 0) {
				spawnParticles();
			}
			if (pendingKey2 == -1 && !dialogOpen) {
				blinkTick2++;
			}
			if (gameMode == 0) {
				if (blinkTick2 % 15 == 0 && blinkTick2 != 0) {
					elapsedSeconds--;
					if (elapsedSeconds == 0) {
						if (highScores[1] == 1) {
							findLevelIndex(selectedSlot);
						}
					}

				}
				energy++;

				// energy is capped at bonusRules[5][1] counted seconds, at 15 frames each.
				if (energy > bonusRules[5][1] * 15) {
					energy = bonusRules[5][1] * 15;
				}
			} else if (gameMode == 1) {
				if (blinkTick2 % 15 == 0 && blinkTick2 != 0) {
					elapsedTicks++;
				}
				if (!bonusActive2) {
					// Every 150 counted seconds in endless mode, random waves stop. When the field
					// is clear, a random preset layout loads and autoSpawn takes over.
					if (elapsedTicks % 150 == 0 && elapsedTicks != 0) {
						bonusActive2 = true;

					}
				} else {
					if (countActiveSprites() == 0) {

						switch (randomInt(0, 9)) {
							case 0 :
								loadSprites(GameConfig.resourcePaths[9]);
								break;
							case 1 :
								loadSprites(GameConfig.resourcePaths[10]);
								break;
							case 2 :
								loadSprites(GameConfig.resourcePaths[11]);
								break;
							case 3 :
								loadSprites(GameConfig.resourcePaths[12]);
								break;
							case 4 :
								loadSprites(GameConfig.resourcePaths[13]);
								break;
							case 5 :
								loadSprites(GameConfig.resourcePaths[14]);
								break;
							case 6 :
								loadSprites(GameConfig.resourcePaths[15]);
								break;
							case 7 :
								loadSprites(GameConfig.resourcePaths[16]);
								break;
							case 8 :
								loadSprites(GameConfig.resourcePaths[17]);
								break;
							case 9 :
								loadSprites(GameConfig.resourcePaths[18]);
								break;
						}

						bonusActive2 = false;

						autoSpawn = true;

					}
				}

			}
			checkAchievements();
			if (blinkTick2 % 15 == 0 && blinkTick2 != 0) {
				if (comboTimer < 90) {
					comboTimer++;
				}
			}
			if (awardPending) {
				flashTimer++;
				// flashTimer is never reset, so an award clears at the next multiple of 75, which
				// can be fewer than 75 frames away.
				if (flashTimer % 75 == 0) {
					awardPending = false;
				}

			}
			if (blinkTick2 % 15 == 0) {
				effectType++;
				int effectPhase = effectType % 15;
			}

			tryUnlock(-1, false);
		} else {
			// On finishing a level, the next slot is unlocked and saved. Finishing the last slot
			// sets allUnlocked once and raises gameClearedPending.
			if (findLevelIndex(selectedSlot) > 0) {
				if (!allUnlocked) {
					if (selectedSlot == levelUnlocked.length - 1) {
						allUnlocked = true;
						gameClearedPending = true;
					}
				}

				if (selectedSlot + 1 < levelUnlocked.length) {
					levelUnlocked[selectedSlot + 1] = true;
					System.out.println(selectedSlot + "LevelOpen[Scene+1]="
							+ levelUnlocked[selectedSlot + 1]);
				}
				saveRecords2();
			}
			// The reset makes the next level show its mission hint again.
			blinkTick2 = 0;
			enterState((byte) 17, 7, null);
		}
	}

	// 处理奖励选择界面按键事件
	public void handleBonusChoice() {
		// bonusIndex must be a valid row whenever bonusPending is set; -1 would throw here. Column
		// 0 picks the kind and column 3 the key that closes it.
		byte index_bonus = bonusIndex;
		if (stageDoneFlags[index_bonus]) {
			switch (bonusRules[index_bonus][0]) {

				case 0 : {
					if (bonusRules[index_bonus][3] == 1 && hasFlagA(64)) {
						bonusPending = false;
						bonusIndex = -1;

						clearKeyState();
						clearPendingEvents();
					}
				}
					break;
				case 1 :
					if (bonusRules[index_bonus][3] == 1 && hasFlagA(64)) {
						bonusPending = false;
						bonusIndex = -1;

						clearKeyState();
						clearPendingEvents();
					}
					if (bonusRules[index_bonus][3] == 2 && hasFlagA(4096)) {
						bonusPending = false;
						bonusIndex = -1;
						rewardActive = true;

						clearKeyState();
						clearPendingEvents();
					}
					break;
				case 2 : {
					if (bonusRules[index_bonus][3] == 1 && hasFlagA(64)) {

						if (bonusIndex == 3)
						{

							showMessage("获得" + itemNames[0] + "X" + String.valueOf(3));
							addItemCount(0, 3);
							showMessage("获得" + itemNames[1] + "X" + String.valueOf(3));
							addItemCount(1, 3);
							int nc = 1000;
							addCoins(nc, false);
							showMessage("获得奖金" + String.valueOf(nc));
							enterState((byte) 15, 4, null);
						}

						bonusPending = false;
						bonusIndex = -1;

						clearKeyState();
						clearPendingEvents();
					}
					if (bonusRules[index_bonus][3] == 0 && hasFlagA(32)) {
						if (bonusIndex == 5)
						{
							enterState((byte) 21, 4, null);
						}

						bonusPending = false;
						bonusIndex = -1;
						// Only this path consumes the bonus, clearing the stage flag and emptying
						// energy.
						stageDoneFlags[index_bonus] = false;
						energy = 0;
						clearKeyState();
						clearPendingEvents();
					}
					break;
				}
				case 3 : {
					if (bonusRules[index_bonus][3] == 0 && hasFlagA(32)) {
						if (bonusIndex == 6)
						{

							enterState((byte) 20, 4, null);
						}

						bonusPending = false;
						bonusIndex = -1;

						clearKeyState();
						clearPendingEvents();
					}
					break;
				}
			}

		}
	}

	public void clearPendingEvents() {
		clearImage(33);
		clearImage(34);
		clearImage(35);
		clearImage(36);
		clearImage(37);
		clearImage(38);
		clearImage(39);
	}

	public void handleRetry() {
		if (fadeIn2) {
			return;
		}
		if (gameStarted) {
			return;
		}
		if (inputLocked2) {
			return;
		}
		if (hasFlagA(64)) {
			mainActivity.queryBalance();
			enterState((byte) 15, 4, null);
		} else {
			if (inputLocked2) {
				return;
			}
			if (hasFlagA(32)) {
				enterState((byte) 21, 4, null);
				clearKeyState();
			} else {
				mainMenu.processInput();
			}
		}
	}

	public void handleSaveSlot() {
		if (!hasFlagA(176)) {
			if (hasFlagA(64)) {
				clearDirty();
			}
		} else {
			saveRecords2();
			clearDirty();
			showHint("保存成功");
		}
	}

	/**
	 * A purchase takes two steps: the first confirm shows the prompt for purchaseIndex and the
	 * second spends. Index 0 costs 5 coins, 1 costs 50, 2 costs 1 and 3 costs 4. Any other index
	 * spends nothing but still closes the prompt.
	 */
	public void handlePurchase() {
		if (hasFlagA(64)) {
			if (!dialogShown) {

				enterState((byte) 10, 2, null);
			} else {
				dialogShown = false;
			}
			clearKeyState();
		} else if (hasFlagA(176)) {

			if (dialogShown) {
				switch (purchaseIndex) {
					case 0 :
						if (coinCount >= 5.0f) {
							mainActivity.consumeCoins(5);
							handleAction(2);
						} else {
							showMessage("元宝不足。点击免费获取。");
						}

						break;
					case 1 :
						if (coinCount >= 50.0f) {
							mainActivity.consumeCoins(50);
							handleAction(4);

						} else {
							showMessage("元宝不足。点击免费获取。");
						}

						break;
					case 2 :
						if (coinCount >= 1.0f) {
							mainActivity.consumeCoins(1);
							handleAction(6);

						} else {
							showMessage("元宝不足。点击免费获取。");
						}

						break;
					case 3 :
						if (coinCount >= 4.0f) {
							mainActivity.consumeCoins(4);
							handleAction(5);

						} else {
							showMessage("元宝不足。点击免费获取。");
						}

						break;
				}
				// The balance is queried after every attempt, paid or not.
				mainActivity.queryBalance();
				dialogShown = false;
			} else {
				dialogLines = wrapText(confirmPrompts[purchaseIndex], font2,
						dialogWidth - 40, '~');
				dialogShown = true;
			}

			clearKeyState();
		}
	}

}
