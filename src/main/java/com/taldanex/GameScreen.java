package com.taldanex;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import com.raldeza.SoundManager;
import java.util.Observer;
import java.util.Random;

public class GameScreen extends javax.microedition.b.a implements GameConstants, Runnable, Observer {
	static Actor mainMenu;
	public static Main mainActivity;
	public static boolean gamePaused;
	static javax.microedition.b.e screenGraphics;
	static byte[][] resourceData;
	static int resourceCount;

	public static Actor hintSprite;
	public static Actor pauseButton;
	public static Actor dialog;
	public static Actor backButton;
	public static Actor nextButton;
	public static Actor bonusSprite;
	public static Actor exitButton;

	public static javax.microedition.b.b iconImage;
	public static javax.microedition.b.b timerBarImage;
	public static javax.microedition.b.e bufferGraphics;
	static boolean pausedByUser;
	static boolean needsRepaint;
	static boolean loadingDone;
	static int loadingStep;
	static javax.microedition.b.b progressBarImage;
	public static javax.microedition.b.b arrowLeftImage;
	public static javax.microedition.b.b arrowRightImage;
	public static javax.microedition.b.b switchOnImage;
	public static javax.microedition.b.b switchOffImage;
	public static javax.microedition.b.b shopPanelImage;
	public static javax.microedition.b.b homeButtonImage;
	public static javax.microedition.b.b levelStarImage;
	static int selectedLevel;
	static boolean levelSelected;
	static int selectedStage;
	public static boolean tutorialShown;
	public static Actor tutorialSprite;
	public static boolean tutorialActive;
	public static int tutorialStep;
	public static int tutorialTimer;
	public static int tutorialX;
	public static int tutorialY;
	public static Context appContext;
	public static SoundManager soundManager;
	public static Float scaleFactor;
	public static javax.microedition.b.b lockImage;
	public static javax.microedition.b.b taskTimerImage;
	public static javax.microedition.b.b sparkleImage;
	public static javax.microedition.b.b robotBodyImage;
	public static javax.microedition.b.b badgeImage;
	public static javax.microedition.b.b bgStarsImage;
	public static javax.microedition.b.b starImage;
	public static javax.microedition.b.b menuWordImage;
	public static javax.microedition.b.b ammoIcon;
	public static javax.microedition.b.b digitImage;
	public static javax.microedition.b.b digitYellowImage;
	public static javax.microedition.b.b altCoverImage;
	public static javax.microedition.b.b backButtonImage;
	public static int bonusScore;
	public static Actor scoreSprite;
	public static int scorePosX;
	public static int scorePosY;
	public static int killCount;
	public static int comboCount;
	public static int comboTimer;
	static long lastFrameTime;
	public static boolean shopOpen;
	public static byte shopTab;
	public static byte shopCursor;
	public static byte shopPage;
	static int messageTimer;
	static String[] messageTexts;
	static boolean levelCleared;
	public static Actor bossSprite;
	static boolean bossActive;
	public static String[] tipTexts;
	public static byte tipIndex;
	public static byte tipPage;
	public static int menuIndex;
	public static javax.microedition.b.b achievementFrame;
	static int keyLeftX;
	static int keyLeftY;
	static int keyRightX;
	static int keyRightY;
	static int keyUpX;
	static int keyUpY;
	static int keyDownX;
	static int keyDownY;
	static int keyFireX;
	static int keyFireY;
	static int softLeftX;
	static int softLeftY;
	static int softRightX;
	static int softRightY;
	public static boolean alertActive;
	public static String alertText;
	public static boolean alertDone;
	public static int alertTimer;
	static boolean confirmExit;
	static javax.microedition.b.b shopButtonImage;
	public static boolean noticeVisible;
	public static String noticeText;
	public static int noticeTimer;
	static String inputText;
	static int textScrollX;
	static int textScrollY;
	static int textPage;
	static int textPageCount;
	static boolean textFinished;
	static int cursorX;
	static int cursorY;
	static boolean cursorVisible;
	static int[] lineOffsets;
	public static String bannerText;
	public static int bannerTimer;
	public static boolean bannerVisible;
	public static int bannerX;
	public static boolean promptVisible;
	public static boolean promptDone;
	public static int listPosition;
	public static String[] menuLabels2;
	public static int menuCount;
	public static int promptTimer;
	static int menuTop;
	public static boolean creditsActive;
	public static String[] creditLines;
	public static int creditTimer;
	public static boolean creditsDone;
	public static boolean creditsShown;
	public static javax.microedition.b.b creditImage;
	static int creditTop;
	static int creditImageX;
	static int creditImageY;
	static boolean fadeOut;
	static int fadeLevel;
	public static boolean popupVisible;
	public static String[] popupLines;
	public static int popupTimer;
	public static boolean popupDone;
	public static boolean dialogOpen;
	public static String[] dialogLines2;
	public static int dialogTimer;
	public static boolean dialogDone;
	public static int dialogLineCount;
	public static boolean pendingSave;
	static int shakeX;
	static int shakeY;
	static boolean shakeActive;
	public static String[] optionTexts;
	static int optionCount;
	static int[] optionIds;
	static int selectedOption;
	static boolean spriteLoaded;
	static Actor loadingSprite;
	static boolean loadStarted;
	static boolean loadFinished;
	static javax.microedition.b.b[] frameImages;
	static Animation[] animationSet;
	static int animationCount;
	static int[] animationFrames;
	public static byte[] saveData;
	static boolean flashActive;
	static boolean overlayActive;
	static boolean flashDone;
	static int flashTimer2;
	static int flashLimit;
	static int timerB;
	static int timerBLimit;
	static boolean overlayDone;
	static boolean overlayShown;
	static boolean alternateDone;
	static boolean alternateShown;
	static int alternateIndex;
	static int alternateLimit;
	public static int currentKeys;
	public static boolean soundOn;
	public static boolean effectsOn;
	public static int cameraX;
	public static int cameraY;
	public static int cameraMinX;
	public static int cameraMaxX;
	public static int cameraMinY;
	public static int cameraMaxY;
	public static int keyMask;
	public static int holdKeys;
	public static int pressedKeys;
	public static int pointerX;
	public static int pointerY;

	public static int screenWidth = 240;
	public static int screenHeight = 320;
	/**
	 * Every initializer that reads screenWidth, screenHeight, viewHeight, centerX or centerY runs
	 * once, at class load, with the 240x320 defaults. The constructor assigns the real size later,
	 * and that assignment does not recompute any of these derived values.
	 */
	public static int viewHeight = screenHeight;
	public static int centerX = screenWidth >> 1;
	public static int centerY = screenHeight >> 1;
	public static javax.microedition.b.c font = javax.microedition.b.c.a(0, 0, 8);
	public static javax.microedition.b.c defaultFont = javax.microedition.b.c.b();
	/**
	 * This is an alias for the same font object, not a second font.
	 */
	public static javax.microedition.b.c font2 = font;
	public static int cjkCharWidth = font2.a('\u4e2d');
	public static int asciiCharWidth = font2.a('A');
	/**
	 * When the CJK sample glyph is exactly as wide as the font is tall, two pixels of leading are
	 * added. For example, a width of 12 and a height of 12 give a line height of 14. Otherwise the
	 * font height is used as is.
	 */
	public static int lineHeight = cjkCharWidth == font2.a() ? cjkCharWidth + 2 : font2.a();
	public static boolean debugMode = false;
	public static boolean altMenu = false;
	public static boolean defaultMenu = true;
	public static int rankPage = 0;
	public static int scrollOffsetY = 0;
	static boolean firstRun = true;
	static int sceneSpeed = 100;
	public static ObjectList itemList = new ObjectList();
	public static ObjectList itemQueue = new ObjectList();
	public static ObjectList actionQueue = new ObjectList();
	public static ObjectList effectQueue = new ObjectList();
	public static ObjectList effectList = new ObjectList();
	public static ObjectList particlesBack = new ObjectList();
	public static ObjectList effects = new ObjectList();
	public static ObjectList bullets = new ObjectList();
	public static ObjectList effects2 = new ObjectList();
	static int curMusicID = -1;
	static int m_nGameState = -1;
	static int m_nGameFlow = -1;
	public static int animDelay = 2000;
	public static int gems = 2000;
	public static int[] achievementProgress = new int[11];
	static byte frameIndex = 0;
	static BitmapDrawer fontRenderer = new BitmapDrawer();
	/**
	 * Each array has one slot per entry of the matching list, so an index valid in the list is
	 * also valid here.
	 */
	public static boolean[] achieved = new boolean[achievementList.length];
	public static boolean[] achievementRewarded = new boolean[achievementList.length];
	public static byte gameMode = 0;
	public static byte difficulty = 0;
	public static int barValue = 0;
	public static int barMax = 0;
	public static boolean prizeVisible = false;
	public static boolean[] stageDoneFlags = new boolean[stageList.length];
	public static int[] bonusCounts = new int[2];
	public static int layoutMode = 0;
	public static int dialogWidth = 190;
	public static int dialogHeight = 125;
	public static short fontSizeHint = 42;
	public static short hintY = 198;
	public static short hintWidth = 72;
	public static short bottomMargin = 248;
	public static int scoreBackup = 0;
	public static byte achievementIndex = 0;
	static int pageScrollTemp = 0;
	public static String pendingText = "";
	public static String statusText = null;
	public static String rankData = null;
	/**
	 * There are two player slots.
	 */
	public static MediaPlayer[] musicPlayers = new MediaPlayer[2];
	public static boolean dialogVisible = false;
	public static boolean autoSpawn = true;
	public static boolean bonusActive2 = false;
	public static ObjectList blocks = new ObjectList();
	public static ObjectList sprites = new ObjectList();
	public static boolean bossDefeated = false;
	public static ObjectList bonuses = new ObjectList();
	static byte messageKind = 0;
	public static String lastError = "";
	/**
	 * These offsets are computed against the 240x320 defaults at class load, so both start at 0.
	 */
	public static int offsetX = (screenWidth - 240) / 2;
	public static int offsetY = (screenHeight - 320) / 2;
	public static int frameCounter = 0;
	static short[] shortSlots = new short[0];
	public static int duckCounter = 0;
	public static int flamingoCounter = 0;
	public static int blinkTick2 = 0;
	public static int spawnTimer = 0;
	public static int elapsedSeconds = 0;
	public static byte cursorMode = 0;
	public static int energy = 0;
	public static boolean gameOver = false;
	public static byte bonusIndex = -1;
	public static boolean scoreVisible = false;
	public static int scoreValue = 0;
	public static int[] levelScores = new int[levelList.length];
	public static int[] levelStarCounts = new int[levelList.length];
	public static int currentScore = 0;
	public static int currentTime = 0;
	public static boolean[] levelLocked = new boolean[levelList.length];
	public static boolean awardPending = false;
	public static boolean rewardActive = false;
	public static boolean bonusActive = false;
	public static int flashTimer = 0;
	public static boolean pauseRequested = false;
	public static boolean inputLocked2 = false;
	/**
	 * (240 - 100) >> 1 = 70, and (320 - 100) >> 1 = 110 for the vertical value.
	 */
	public static int dialogCenterX = (screenWidth - 100) >> 1;
	public static int dialogCenterY = (screenHeight - 100) >> 1;
	public static int counterC = 0;
	public static boolean skipFlag = false;
	public static int delayA = 0;
	public static boolean dialogShown = false;
	public static byte purchaseIndex = 0;
	public static int counterA = 0;
	public static int counterB = 0;
	static String lastText = "";
	static String lastLabel = "";
	static String lastTitle = "";
	public static int achievementTimer = 0;
	public static int achievementTick = 0;
	public static byte styleA = 0;
	public static byte styleB = 0;
	public static byte styleC = 0;
	static byte styleIndex = -1;
	static String lastCaption = "";
	static long frameRate = 20L;
	static ObjectList pendingList = new ObjectList();
	static int scrollLimit = screenWidth + 16;
	static int textLineLimit = 2;
	static boolean messageClosed = true;
	public static boolean firstRun3 = true;
	static String[] messageLines = new String[4];
	static char[][] messageChars = new char[2][];
	static int messageRows = 2;
	/**
	 * This counts how many CJK glyphs fit beside a 45-pixel margin, rounded down. For example,
	 * (240 - 45) / 12 = 16 columns. A zero glyph width would throw ArithmeticException while the
	 * class initializes.
	 */
	static int columnsLimit = (screenWidth - 45) / cjkCharWidth;
	static int charCount = 0;
	public static int barWidth2 = screenWidth;
	/**
	 * The bottom bar holds two text lines plus 12 pixels. With a line height of 14 it is 40 high,
	 * so barY2 = 280, buttonHeight2 = 24, buttonY2 = 320 - 40 - 3 - 24 = 253, and secondRowTextY2
	 * = 253 + 5 = 258.
	 */
	public static int barHeight2 = lineHeight * 2 + 12;
	public static int barX = 0;
	public static int barY2 = viewHeight - barHeight2;
	public static int buttonWidth2 = cjkCharWidth * 4 + 20;
	public static int buttonHeight2 = lineHeight + 10;
	public static int buttonGap2 = 5;
	public static int buttonY2 = viewHeight - barHeight2 - 3 - buttonHeight2;
	public static int secondRowTextY2 = buttonY2 + (buttonHeight2 - lineHeight) / 2;
	public static int hintY3 = barY2 + 5;
	public static int[] frameDelays = {30};
	private static Random randomSource = new Random();
	public static int noticeWidth = screenWidth;
	public static int noticeHeight = lineHeight + 10;
	public static int noticeX = 0;
	/**
	 * This centers the notice strip vertically. With a line height of 14 the strip is 24 high, so
	 * noticeY = 160 - 12 = 148 and the text sits at 153.
	 */
	public static int noticeY = centerY - noticeHeight / 2;
	public static int noticeTextY = noticeY + 5;
	public static int panelWidth = screenWidth;
	public static int panelHeight = lineHeight + 10;
	public static int panelX = 0;
	public static int panelY = centerY - panelHeight / 2;
	public static int panelTextY = panelY + 5;
	public static String currentText = "";
	public static int panel2Width = screenWidth;
	public static int panel2Height = lineHeight + 10;
	public static int panel2X = 0;
	public static int panel2Y = centerY - panel2Height / 2;
	public static int panel2TextY = panel2Y + 5;
	public static int closeButtonX = screenWidth - 26;
	public static int closeButtonGap = 12;
	static boolean fadeIn = true;
	static int fadeDirection = -1;
	static final int[] pulseX = {3, 0};
	static final int[] pulseY = {3, 0};
	static final int[] pulseX2 = {1, 0};
	static final int[] pulseY2 = {3, 0};
	public static String statusMessage = "";
	static boolean statusShown = false;
	public static boolean statusPending = false;
	static boolean shakeEnabled = false;
	static short[] shakeData = new short[4];
	static int baseWidth = screenWidth;
	static int baseHeight = screenHeight;
	static int baseCenterX = baseWidth / 2;
	static int baseCenterY = baseHeight / 2;
	static boolean firstFrame = true;
	static boolean resizing = false;
	/**
	 * This generator is seeded from the clock, unlike randomSource, which uses the default
	 * constructor.
	 */
	static Random seededRandom = new Random(System.currentTimeMillis());
	public static int m_eGameState = 0;
	/**
	 * There is one cache slot per entry in GameConfig.resourcePaths.
	 */
	static final Object[] resourceCache = new Object[GameConfig.resourcePaths.length];
	public static int holdCounter = 0;
	public static int touchDownX = -1;
	public static int touchDownY = -1;
	public static int[] keyCounts = new int[32];
	public static int iconWidth = GameConfig.iconSheetWidth / 2;
	public static int iconHeight = GameConfig.iconSheetHeight;
	public static int sideHalfX = GameConfig.sideSheetWidth / 2;
	public static int sideHalfY = GameConfig.sideSheetHeight;
	public static int[] highScores = new int[7];
	public static boolean hasShield = true;
	public static boolean gameClearedPending = false;
	public static boolean allUnlocked = false;

	boolean hasSaved;
	boolean exiting;
	String[] rankNames;
	String[] rankScores;
	public int rankIndex;
	public int rankCount;
	byte cursor;
	boolean confirmingNew;
	boolean transitionDone;
	boolean busy;
	boolean loading;
	boolean needsClearFg;
	int loadingFrame;
	Actor retrySprite;
	boolean dialogPending;
	public int pendingActions;
	String[] textLines;
	byte linesPerPage;
	int optionCount2;
	String dialogTitle3;
	String[] dialogOptionTexts2;
	int selectedOption2;
	int touchDownX2;
	int touchDownY2;
	int touchPrevX2;
	int touchPrevY2;
	int touchUpX2;
	int touchUpY2;
	int pendingCommand2;
	private Object[] stateArgs;
	ObjectList animations = new ObjectList();
	public final String appName = "TaldaNex";
	int frameTick = 0;
	Handler uiHandler = new GameHandler(this);
	String inputBuffer = "";
	int textSpeed = 80;
	int scrollPos = 0;
	int scrollStep = 1;
	private final float scaleX = 1.0F;
	private final float scaleY = 1.0F;
	public ObjectList popupQueue = new ObjectList();
	public short shakeCounter = 0;
	String titleText = "";
	String subtitleText = "";
	int pageIndex = 0;
	int scrollIndex = 0;
	int itemHeight = 24;
	int itemGap = 4;
	int visibleRows = 25;

	public GameScreen(Context context, Main activity) {
		super(context);
		a(false, false, true, false, false, false, false, 0, 0, 0, 0);

		mainActivity = activity;
		appContext = context;

		// take the real screen size from the activity
		screenWidth = Main.screenWidth;
		screenHeight = Main.screenHeight;
		// The same size is also written into the base class's static fields.
		javax.microedition.b.a.f_2 = Main.screenWidth;
		javax.microedition.b.a.g = Main.screenHeight;
		a(screenWidth, screenHeight);
		initScreen();
		a(true);
		a(GameConfig.resourcePaths[29]);
		// These flags are set before loadRecords runs, so any value it assigns to them wins.
		soundOn = true;
		effectsOn = true;

		// Without a save, firstRun keeps its initial true and loadRecords is skipped. Scores,
		// sounds and images are loaded in both cases.
		if (hasSave()) {
			firstRun = false;
			loadRecords();
		}

		loadScores();
		loadSounds();
		loadImages();

		(new Thread(this)).start();
		a((byte) 1, 7, null);
	}

	/**
	 * Nothing is drawn while dialogLines2 is null. The text block is centered in the box above a
	 * 15-pixel bottom strip. For example, with a box height of 125, three lines of 14 and a screen
	 * height of 320: 97 + (110 - 42) / 2 = 131, so the first line lands at 146.
	 */
	public static void drawDialog(javax.microedition.b.e g) {
		if (dialogLines2 == null) {
			return;
		}
		int boxHeight = dialogHeight;
		int boxWidth = dialogWidth;
		int textTop = (screenHeight - boxHeight) / 2 + (boxHeight - 15 - dialogLines2.length * lineHeight) / 2;
		int top = layoutMode == 1
				? (screenHeight - boxHeight) / 2 + (boxHeight - 15 - dialogLines2.length * lineHeight) / 2
				: textTop;
		a(g, (screenWidth - boxWidth) / 2, (screenHeight - boxHeight) / 2, boxWidth, boxHeight);
		int left = (screenWidth - boxWidth) / 2 + 15;
		for (int i = 0; i < dialogLines2.length; i++) {
			// center each line inside the dialog's inner width
			int x = font2.a(dialogLines2[i]) < boxWidth - 30
					? left + (boxWidth - 30 - font2.a(dialogLines2[i])) / 2
					: 0;
			drawOutlinedText(g, dialogLines2[i], x, lineHeight * i + (top + 15), 0x202C2E, 0);
		}
		// The two layouts differ only in the sprite's x position: left + boxWidth - 45 for mode 1
		// and left + boxWidth - 75 for mode 0. Any other layoutMode draws no sprite.
		if (layoutMode == 1) {
			dialog.paintCurrentFrame(g, left + boxWidth - 45, (screenHeight - boxHeight) / 2 + boxHeight - 15, false,
					false, false);
			dialog.refresh();
			return;
		}
		if (layoutMode == 0) {
			dialog.paintCurrentFrame(g, left + boxWidth - 75, (screenHeight - boxHeight) / 2 + boxHeight - 15, false,
					false, false);
			dialog.refresh();
		}
	}

	/**
	 * This appends up to randomInt(0, 3) records to bonuses. Each one starts to the right of the
	 * visible width and has a negated, and therefore non-positive, intD.
	 */
	public static void spawnParticles() {
		int len = randomInt(0, 3);
		int i = 0;
		while (i < len) {
			Record obj = new Record();
			obj.intE = randomInt(0, 2);
			obj.intA = screenWidth + randomInt(20, 60);
			obj.intB = randomInt(20, 220);
			obj.intD = -randomInt(2, 5);
			bonuses.add(obj);
			i++;
		}
	}

	public static void drawBanner(javax.microedition.b.e g) {
		// The box extends 10 pixels past the text on each side.
		a(g, bannerX - 10, 0, font2.a(bannerText) + 20, buttonHeight2);
		drawOutlinedText(g, bannerText, bannerX, 5, 16777215, 0);
		int i = bannerTimer;
		bannerTimer = i + 1;
		// The check uses the value from before the increment. Starting from 0, resetCursorState
		// first runs on the 47th call and then again on every call after that, until bannerTimer
		// is reset.
		if (i > 45) {
			resetCursorState();
		}
	}

	public static void drawMenuItems(javax.microedition.b.e g) {
		g.a(0x000000);
		g.c(0, 0, screenWidth, screenHeight);
		g.a(0xffffff);
		g.a(0, menuTop, screenWidth, listPosition);
		// Rows are spaced lineHeight + 2 apart, starting at menuTop. menuLabels2 must hold at
		// least menuCount entries.
		for (int i = 0; i < menuCount; i++) {
			g.a(menuLabels2[i], closeButtonGap, menuTop + (lineHeight + 2) * i, 0);
		}
		g.a(0, 0, screenWidth, screenHeight);
	}

	public static void drawCredits(javax.microedition.b.e g) {
		a(g, 0);
		if (creditImage != null) {
			g.a(creditImage, creditImageX, creditImageY, 20);
		}
		if (creditsShown) {
			g.a(0xffffff);
			// The line spacing is lineHeight + 2. creditLines must be non-null whenever
			// creditsShown is set.
			for (int i = 0; i < creditLines.length; i++) {
				g.a(creditLines[i], 10, creditTop + ((lineHeight + 2) * i), 20);
			}
		}
		creditTimer++;
		// Once past 60, resetOptionState is called on every frame until creditTimer is reset
		// elsewhere.
		if (creditTimer > 60) {
			resetOptionState();
		}
	}

	public static void drawFlash(javax.microedition.b.e g) {
		// The screen is filled white only when the counter is odd, which makes it blink on
		// alternate calls. For example, with flashLimit 6 the 2nd, 4th, 6th and 8th calls are
		// white, and flashDone is set on the 8th call. The counter keeps rising after that.
		if (flashTimer2 % 2 != 0) {
			g.a(0xffffff);
			g.c(0, 0, screenWidth, viewHeight);
		}
		int i = flashTimer2;
		flashTimer2 = i + 1;
		if (i > flashLimit) {
			flashDone = true;
		}
	}

	/**
	 * This returns true only if every entry of levelLocked is true. An empty array also yields
	 * true.
	 */
	public static boolean areAllTrue() {
		for (int i = 0; i < levelLocked.length; i++) {
			if (!levelLocked[i]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * This returns 0 both when no entry is true and when only entry 0 is true. Callers cannot tell
	 * those two cases apart.
	 */
	public static int lastTrueIndex() {
		int i = 0;
		for (int i2 = 0; i2 < levelLocked.length; i2++) {
			if (levelLocked[i2]) {
				i = i2;
			}
		}
		return i;
	}

	public static void drawTimerOverlay(javax.microedition.b.e g) {
		int i = timerB;
		timerB = i + 1;
		// overlayShown is set once the value before the increment exceeds timerBLimit, and it is
		// set again on every later call.
		if (i > timerBLimit) {
			overlayShown = true;
		}
	}

	public static void drawAlternating(javax.microedition.b.e g) {
		// The offset alternates between (3, 3) and (0, 0) on successive calls. alternateIndex must
		// stay non-negative, because a negative remainder would index outside the arrays.
		g.a(pulseX[alternateIndex % 2], pulseY[alternateIndex % 2]);
		int i = alternateIndex;
		alternateIndex = i + 1;
		if (i > alternateLimit) {
			alternateShown = true;
			g.a(0, 0);
		}
	}

	private void paintLayer(javax.microedition.b.e graphics) {

		renderFrame(graphics);

	}

}
