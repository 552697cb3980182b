package com.taldanex;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import com.raldeza.SoundManager;
import java.util.Observer;
import java.util.Random;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;
import javax.microedition.graphics.Font;
import javax.microedition.graphics.Graphics;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.io.ByteArrayInputStream;
import android.view.MotionEvent;
import java.util.Observable;

/**
 * Main game scene. Its state is held in static fields, so flags, layout mode and sizes are shared
 * by every instance. Each renderFrame call both draws a frame and advances the sprite animations,
 * so animation speed follows the frame rate.
 */
public class GameScreen extends javax.microedition.graphics.GameView implements GameConstants, Runnable, Observer {
	static Actor mainMenu;
	// 主Activity引用
	public static Main mainActivity;
	public static boolean gamePaused;
	static javax.microedition.graphics.Graphics screenGraphics;
	static byte[][] resourceData;
	static int resourceCount;

	public static Actor hintSprite;
	public static Actor pauseButton;
	public static Actor nextMarker;
	public static Actor backButton;
	public static Actor nextButton;
	public static Actor bonusSprite;
	public static Actor exitButton;

	public static javax.microedition.graphics.Image iconImage;
	public static javax.microedition.graphics.Image timerBarImage;
	public static javax.microedition.graphics.Graphics bufferGraphics;
	static boolean pausedByUser;
	static boolean needsRepaint;
	static boolean loadingDone;
	static int loadingStep;
	static javax.microedition.graphics.Image progressBarImage;
	public static javax.microedition.graphics.Image arrowLeftImage;
	public static javax.microedition.graphics.Image arrowRightImage;
	public static javax.microedition.graphics.Image switchOnImage;
	public static javax.microedition.graphics.Image switchOffImage;
	public static javax.microedition.graphics.Image shopPanelImage;
	public static javax.microedition.graphics.Image homeButtonImage;
	public static javax.microedition.graphics.Image levelStarImage;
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
	public static Float scaleFactor;
	public static javax.microedition.graphics.Image lockImage;
	public static javax.microedition.graphics.Image taskTimerImage;
	public static javax.microedition.graphics.Image sparkleImage;
	public static javax.microedition.graphics.Image robotBodyImage;
	public static javax.microedition.graphics.Image badgeImage;
	public static javax.microedition.graphics.Image bgStarsImage;
	public static javax.microedition.graphics.Image starImage;
	public static javax.microedition.graphics.Image menuWordImage;
	public static javax.microedition.graphics.Image ammoIcon;
	public static javax.microedition.graphics.Image digitImage;
	public static javax.microedition.graphics.Image digitYellowImage;
	public static javax.microedition.graphics.Image altCoverImage;
	public static javax.microedition.graphics.Image backButtonImage;
	public static int bonusScore;
	public static Actor scoreSprite;
	public static int scorePosX;
	public static int scorePosY;
	public static int killCount;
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
	public static javax.microedition.graphics.Image achievementFrame;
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
	static javax.microedition.graphics.Image shopButtonImage;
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
	public static String[] listLabels;
	public static int menuCount;
	public static int promptTimer;
	static int menuTop;
	public static boolean creditsActive;
	public static String[] creditLines;
	public static int creditTimer;
	public static boolean creditsDone;
	public static boolean creditsShown;
	public static javax.microedition.graphics.Image creditImage;
	static int creditTop;
	static int creditImageX;
	static int creditImageY;
	static boolean fadeOut;
	static int fadeLevel;
	public static boolean popupVisible;
	public static String[] popupLines;
	public static int popupTimer;
	public static boolean popupDone;
	public static String[] alertLines;
	public static int dialogTimer;
	public static boolean dialogDone;
	public static int dialogLineCount;
	public static boolean pendingSave;
	static int shakeX;
	static int shakeY;
	static boolean shakeActive;
	public static String[] optionTexts;
	static int[] optionIds;
	static boolean spriteLoaded;
	static Actor loadingSprite;
	static boolean loadStarted;
	static boolean loadFinished;
	static javax.microedition.graphics.Image[] frameImages;
	static LevelData[] animationSet;
	static int animationCount;
	static int[] animationFrames;
	public static byte[] saveData;
	static boolean flashActive;
	static boolean overlayActive;
	static boolean flashDone;
	static int whiteFlashTimer;
	static int flashLimit;
	static int overlayTimer;
	static int overlayTimerLimit;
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

	// 屏幕尺寸
    //手机屏幕宽度
	public static int screenWidth = 240;
	public static int screenHeight = 320;
	/**
	 * Every initializer that reads screenWidth, screenHeight, viewHeight, centerX or centerY runs
	 * once, at class load, with the 240x320 defaults (centerX = 120, centerY = 160). Changing the
	 * size recomputes none of them; relayout sets the ones it lists again for the real size.
	 */
	public static int viewHeight = screenHeight;
	// 屏幕中心坐标
	public static int centerX = screenWidth >> 1;
	public static int centerY = screenHeight >> 1;
	public static Font font = Font.createFont(0, Font.FONT_PLAIN, Font.SIZE_SMALL);
	// 默认字体
	public static javax.microedition.graphics.Font defaultFont = javax.microedition.graphics.Font.createDefault();
    /**
     * Static fields initialize in text order: textFont must stay above lineHeight, which reads it.
     */
	/**
	 * This is an alias for the same font object, not a second font.
	 */
	public static javax.microedition.graphics.Font textFont = font;
	// width of a CJK glyph
	public static int cjkCharWidth = textFont.charWidth('\u4e2d');
	public static int asciiCharWidth = textFont.charWidth('A');
	/**
	 * These layout values are computed once at class load from the default 240x320. Later changes
	 * to screenWidth or screenHeight do not update them.
	 */
	/**
	 * When the CJK sample glyph is exactly as wide as the font is tall, two pixels of leading are
	 * added. For example, a width of 12 and a height of 12 give a line height of 14. Otherwise the
	 * font height is used as is.
	 */
	public static int lineHeight = cjkCharWidth == textFont.getHeight() ? cjkCharWidth + 2 : textFont.getHeight();
	public static boolean debugMode = false;
	public static boolean altMenu = false;
	public static boolean defaultMenu = true;
	public static int rankPage = 0;
	public static int scrollOffsetY = 0;
	// 是否首次运行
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
	public static ObjectList messageQueue = new ObjectList();
	static int curMusicID = -1;
	static int m_nGameState = -1;
	static int m_nGameFlow = -1;
	public static int coins = 2000;
	public static int gems = 2000;
    /**
     * Slots are addressed by achievementGoals[i][0]. Several goals may share one counter.
     */
	public static int[] achievementProgress = new int[11];
	static byte frameIndex = 0;
	static BitmapDrawer fontRenderer = new BitmapDrawer();
    /**
     * One flag per goal row, using the same index as the rows on the result screen.
     */
    //成就达成
	/**
	 * Each array has one slot per entry of the matching list, so an index valid in the list is
	 * also valid here.
	 */
	public static boolean[] achieved = new boolean[achievementGoals.length];
    //成就奖励
	public static boolean[] achievementRewarded = new boolean[achievementGoals.length];
	// 游戏模式（关卡/无尽）
	public static byte gameMode = 0;
	public static byte difficulty = 0;
	public static int barValue = 0;
	public static int barMax = 0;
	public static boolean prizeVisible = false;
	public static boolean[] stageDoneFlags = new boolean[rewardRules.length];
	public static int[] bonusCounts = new int[2];
    /**
     * 0 and 1 select between two fixed sets of touch regions. Any other value makes the in-game
     * controls and states 10, 15 and 20 ignore touches.
     */
	public static int layoutMode = 0;
    //弹窗的尺寸
	public static int dialogWidth = 190;
	public static int dialogHeight = 125;
	public static short effectMinX = 42;
	public static short effectMaxX = 198;
	public static short effectMinY = 72;
	public static short effectMaxY = 248;
	public static int coinsBackup = 0;
	public static byte achievementIndex = 0;
	static int pageScrollY = 0;
	public static String pendingText = "";
	public static String statusText = null;
	public static String rankData = null;
	/**
	 * There are two player slots.
	 */
	public static MediaPlayer[] musicPlayers = new MediaPlayer[2];
	public static boolean dialogVisible = false;
	public static boolean autoSpawn = true;
	public static boolean presetWavePending = false;
	public static ObjectList blocks = new ObjectList();
	// 角色集合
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
	static short[] shortSlots = new short[0];
	public static int duckCounter = 0;
	public static int flamingoCounter = 0;
	public static int levelTick = 0;
	public static int spawnTimer = 0;
	public static int elapsedSeconds = 0;
	public static byte cursorMode = 0;
	public static int energy = 0;
	public static boolean gameOver = false;
	public static byte bonusIndex = -1;
	public static boolean scoreVisible = false;
	public static int scoreValue = 0;
    /**
     * One entry per level, sized from levelGoals.
     */
	public static int[] levelScores = new int[levelGoals.length];
	public static int[] levelStarCounts = new int[levelGoals.length];
	public static int currentScore = 0;
	public static int currentTime = 0;
	public static boolean awardPending = false;
	public static boolean rewardActive = false;
	public static boolean bonusActive = false;
	public static int awardTimer = 0;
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
	public static int initialBarWidth = screenWidth;
	/**
	 * The bottom bar holds two text lines plus 12 pixels. With a line height of 14 it is 40 high,
	 * so initialBarY = 280, initialButtonHeight = 24, initialButtonY = 320 - 40 - 3 - 24 = 253,
	 * and initialSecondRowTextY = 253 + 5 = 258.
	 */
	public static int initialBarHeight = lineHeight * 2 + 12;
	public static int barX = 0;
	public static int initialBarY = viewHeight - initialBarHeight;
	public static int initialButtonWidth = cjkCharWidth * 4 + 20;
	public static int initialButtonHeight = lineHeight + 10;
	public static int initialButtonGap = 5;
	public static int initialButtonY = viewHeight - initialBarHeight - 3 - initialButtonHeight;
	public static int initialSecondRowTextY = initialButtonY + (initialButtonHeight - lineHeight) / 2;
	public static int initialBarTextY = initialBarY + 5;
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
	static int gridFadeDirection = -1;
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
	static Random random = new Random(System.currentTimeMillis());
	public static int m_eGameState = 0;
	/**
	 * There is one cache slot per entry in GameConfig.resourcePaths.
	 */
	static final Object[] cache = new Object[GameConfig.resourcePaths.length];
	public static int holdCounter = 0;
    //长按按键
	public static int[] keyCounts = new int[32];
	public static int iconWidth = GameConfig.uiYesno01Width / 2;
	public static int iconHeight = GameConfig.uiYesno01Height;
	public static int sideHalfX = GameConfig.uiBonusboxWidth / 2;
	public static int sideHalfY = GameConfig.uiBonusboxHeight;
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
	volatile boolean transitionDone;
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
	int scrollIndex = 0;
	int itemHeight = 24;
	int itemGap = 4;
	int visibleRows = 25;

	public GameScreen(Context context, Main activity) {
		super(context);
		configure(false, false, true, false, false, false, false, 0, 0, 0, 0);

		mainActivity = activity;
		appContext = context;

		// take the real screen size from the activity
		screenWidth = Main.screenWidth;
		screenHeight = Main.screenHeight;
		// The same size is also written into the base class's static fields.
		javax.microedition.graphics.GameView.deviceWidth = Main.screenWidth;
		javax.microedition.graphics.GameView.deviceHeight = Main.screenHeight;
		setupLayout(screenWidth, screenHeight);
		relayout();
		setFullScreenMode(true);
		loadAssetTable(GameConfig.resourcePaths[29]);
		// These flags are set before loadProgress runs, so any value it assigns to them wins.
		soundOn = true;
		effectsOn = true;

		// Without a save, firstRun keeps its initial true and loadProgress is skipped. Scores,
		// sounds and images are loaded in both cases.
		if (hasSave()) {
			firstRun = false;
			loadProgress();
		}

		loadScores();
		loadSounds();
		loadImages();
		// The blinking "next" marker of message boxes, hints and the typewriter dialog.
		nextMarker = continueIcon = createSprite(25, 0, false);
		nextMarker.setMode(0, true);

		(new Thread(this)).start();
		enterState((byte) 1, 7, null);
	}

	/**
	 * Nothing is drawn while alertLines is null. The text block is centered in the box above a
	 * 15-pixel bottom strip. For example, with a box height of 125, three lines of 14 and a screen
	 * height of 320: 97 + (110 - 42) / 2 = 131, so the first line lands at 146.
	 */
	public static void drawAlert(javax.microedition.graphics.Graphics g) {
		if (alertLines == null) {
			return;
		}
		int boxHeight = dialogHeight;
		int boxWidth = dialogWidth;
		int textTop = (screenHeight - boxHeight) / 2 + (boxHeight - 15 - alertLines.length * lineHeight) / 2;
		int top = layoutMode == 1
				? (screenHeight - boxHeight) / 2 + (boxHeight - 15 - alertLines.length * lineHeight) / 2
				: textTop;
		drawBorderedPanel(g, (screenWidth - boxWidth) / 2, (screenHeight - boxHeight) / 2, boxWidth, boxHeight);
		int left = (screenWidth - boxWidth) / 2 + 15;
		for (int i = 0; i < alertLines.length; i++) {
			// center each line inside the dialog's inner width
			int x = textFont.stringWidth(alertLines[i]) < boxWidth - 30
					? left + (boxWidth - 30 - textFont.stringWidth(alertLines[i])) / 2
					: left;
			drawOutlinedText(g, alertLines[i], x, lineHeight * i + (top + 15), 0x202C2E, 0);
		}
		// The two layouts differ only in the sprite's x position: left + boxWidth - 45 for mode 1
		// and left + boxWidth - 75 for mode 0. Any other layoutMode draws no sprite.
		if (layoutMode == 1) {
			nextMarker.paintCurrentFrame(g, left + boxWidth - 45, (screenHeight - boxHeight) / 2 + boxHeight - 15, false,
					false, false);
			nextMarker.refresh();
			return;
		}
		if (layoutMode == 0) {
			nextMarker.paintCurrentFrame(g, left + boxWidth - 75, (screenHeight - boxHeight) / 2 + boxHeight - 15, false,
					false, false);
			nextMarker.refresh();
		}
	}

	/**
	 * This appends up to randomInt(0, 3) records to bonuses. Each one starts to the right of the
	 * visible width and has a negated, and therefore non-positive, dx.
	 */
	public static void spawnParticles() {
		int len = randomInt(0, 3);
		int i = 0;
		while (i < len) {
			Record obj = new Record();
			obj.variant = randomInt(0, 2);
			obj.x = screenWidth + randomInt(20, 60);
			obj.y = randomInt(20, 220);
			obj.dx = -randomInt(2, 5);
			bonuses.add(obj);
			i++;
		}
	}

	public static void drawBanner(javax.microedition.graphics.Graphics g) {
		// The box extends 10 pixels past the text on each side.
		drawBorderedPanel(g, bannerX - 10, 0, textFont.stringWidth(bannerText) + 20, initialButtonHeight);
		drawOutlinedText(g, bannerText, bannerX, 5, 16777215, 0);
		// The check uses the value from before the increment. Starting from 0, resetHelpState
		// first runs on the 47th call and then again on every call after that, until bannerTimer
		// is reset.
		if (bannerTimer++ > 45) {
			resetHelpState();
		}
	}

	public static void drawMenuItems(javax.microedition.graphics.Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.setColor(0xffffff);
		g.setClip(0, menuTop, screenWidth, listPosition);
		// Rows are spaced lineHeight + 2 apart, starting at menuTop. listLabels must hold at
		// least menuCount entries.
		for (int i = 0; i < menuCount; i++) {
			g.drawString(listLabels[i], closeButtonGap, menuTop + (lineHeight + 2) * i, 0);
		}
		g.setClip(0, 0, screenWidth, screenHeight);
	}

	public static void drawCredits(javax.microedition.graphics.Graphics g) {
		drawFrame(g, 0);
		if (creditImage != null) {
			g.drawImageAnchored(creditImage, creditImageX, creditImageY, Graphics.TOP | Graphics.LEFT);
		}
		if (creditsShown) {
			g.setColor(0xffffff);
			// The line spacing is lineHeight + 2. creditLines must be non-null whenever
			// creditsShown is set.
			for (int i = 0; i < creditLines.length; i++) {
				g.drawString(creditLines[i], 10, creditTop + ((lineHeight + 2) * i), Graphics.TOP | Graphics.LEFT);
			}
		}
		creditTimer++;
		// Once past 60, resetOptionState is called on every frame until creditTimer is reset
		// elsewhere.
		if (creditTimer > 60) {
			resetOptionState();
		}
	}

	public static void drawFlash(javax.microedition.graphics.Graphics g) {
		// The screen is filled white only when the counter is odd, which makes it blink on
		// alternate calls. For example, with flashLimit 6 the 2nd, 4th, 6th and 8th calls are
		// white, and flashDone is set on the 8th call. The counter keeps rising after that.
		if (whiteFlashTimer % 2 != 0) {
			g.setColor(0xffffff);
			g.fillRect(0, 0, screenWidth, viewHeight);
		}
		if (whiteFlashTimer++ > flashLimit) {
			flashDone = true;
		}
	}

	/**
	 * This returns true only if every entry of levelUnlocked is true. An empty array also yields
	 * true.
	 */
	public static boolean areAllTrue() {
		for (int i = 0; i < levelUnlocked.length; i++) {
			if (!levelUnlocked[i]) {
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
		int last = 0;
		for (int i = 0; i < levelUnlocked.length; i++) {
			if (levelUnlocked[i]) {
				last = i;
			}
		}
		return last;
	}

	public static void drawTimerOverlay(javax.microedition.graphics.Graphics g) {
		// overlayShown is set once the value before the increment exceeds overlayTimerLimit, and it
		// is set again on every later call.
		if (overlayTimer++ > overlayTimerLimit) {
			overlayShown = true;
		}
	}

	public static void drawAlternating(javax.microedition.graphics.Graphics g) {
		// The offset alternates between (3, 3) and (0, 0) on successive calls. alternateIndex must
		// stay non-negative, because a negative remainder would index outside the arrays.
		g.translate(pulseX[alternateIndex % 2], pulseY[alternateIndex % 2]);
		if (alternateIndex++ > alternateLimit) {
			alternateShown = true;
			g.translate(0, 0);
		}
	}

	private void paintLayer(javax.microedition.graphics.Graphics graphics) {

		renderFrame(graphics);

	}


	private void paintRevealTransition(javax.microedition.graphics.Graphics g) {
 	
		//---reset the clip to the whole screen
        g.setClip(0,0, screenWidth, screenHeight);
        // Each case widens its reveal by stripeStepX or stripeStepY, which then increments, so
        // growth speeds up. From width 0 and step 1 the widths run 1, 3, 6, 10. The limit is
        // checked before growing, so the last painted frame can overshoot it. The frame that
        // finds the limit reached paints nothing and only sets -1; the next frame paints the
        // whole screen.
        switch (transitionType) {
        	case -1://---no transition, paint the whole screen
        		 // clipX..clipHeight are kept equal to the rectangle passed to g.setClip in every
        		 // case, so keep the two in step when editing a case.
        		 clipX = 0; clipY = 0; clipWidth = screenWidth;clipHeight = screenHeight;
        		 renderFrame(g);
        		 break;
        		 
        	case  0://vertical stripes widening
        		if(stripeWidth<transitionLimitX){
        			// transitionLimitX is both the stripe pitch and the final stripe width, so
        			// stripes meet once the width reaches it.
        			stripeWidth+=(stripeStepX++);
        			
        			for(int x=stripeCount;--x>= 0;){
        				
        				clipX = x*transitionLimitX;clipY = 0; clipWidth = stripeWidth;clipHeight = screenHeight;        			
        			 	g.setClip(x*transitionLimitX,0, stripeWidth, screenHeight);
	        			paintLayer(g);
	        			//fill the clipping with black color
	        			g.setColor(0x000000);
        				g.fillRect( x*transitionLimitX,0, stripeWidth, screenHeight );
	        			//set clip back
	        			g.setClip(0,0, screenWidth, screenHeight);
	        			
	        		}
        		
        		}else{
        			transitionType= -1;
        		}
           		break;
           		
        	case  1://horizontal stripes growing
        			
        		//---while a dialog is open the layer is painted without clipping
        		if(dialogOpen){
        			paintLayer(g);
        			break;
        		}
        		if(stripeHeight<transitionLimitY){
        			stripeHeight+=(stripeStepY++);

        			for(int y=stripeCount;--y>= 0;){
        				
        				clipX = 0;clipY = y*transitionLimitY; clipWidth = screenWidth;clipHeight = stripeHeight;        			
                	 	g.setClip(0,y*transitionLimitY, screenWidth, stripeHeight);
	                	paintLayer(g);
	                	//fill the clipping with black color
	                	g.setColor(0x000000);
	            		g.fillRect( 0,y*transitionLimitY, screenWidth, stripeHeight );
	                	//set clip back
	                	g.setClip(0,0, screenWidth, screenHeight);
	                	
	        		}
        			
        		}else{
        			transitionType= -1;
        		}
          		break;
          		
        	case  2://grid of growing cells
        		
    			// Only stripeHeight ends this case; stripeWidth grows alongside it unchecked.
    			if(stripeHeight<transitionLimitY){
    				stripeHeight +=(stripeStepY++);
        			stripeWidth+=(stripeStepX++);
        			
        			for(int y=stripeCount;--y>= 0;){
        				for(int x=stripeCount;--x>= 0;){
    				
        					clipX = x*transitionLimitX;clipY = y*transitionLimitY;
        					clipWidth = stripeWidth;clipHeight = stripeHeight;
        					g.setClip(x*transitionLimitX,y*transitionLimitY, stripeWidth, stripeHeight);
        					paintLayer(g);
    	                	
    	                	//set clip back
    	                	g.setClip(0,0, screenWidth, screenHeight);
        					
        				}
    	                	
        			}
        			
                }else{
                	transitionType = -1;
                }
           	break;
           	
        	case  3://rectangle growing from the centre
        		if(stripeHeight<transitionLimitY){
    				stripeHeight +=(stripeStepY++);
        			stripeWidth+=(stripeStepX++);
        			
        			
        			clipX = centerX - stripeWidth;clipY = centerY-stripeHeight;
    				// The rectangle is twice the step in each axis around the centre. With
    				// stripeWidth 30 on a 240 wide screen it spans x 90..150.
    				clipWidth = stripeWidth<<1;clipHeight = stripeHeight<<1;
    				g.setClip(centerX - stripeWidth,centerY-stripeHeight, stripeWidth<<1, stripeHeight<<1);
    				paintLayer(g);
    				//set the clip back
    				g.setClip(0,0, screenWidth,screenHeight);
        			
                }else{
                	transitionType = -1;
                }
                break;
                
        	case  4://all four borders growing inwards
        		
    			if(stripeHeight<transitionLimitY){
    				stripeHeight +=(stripeStepY++);
        			stripeWidth+=(stripeStepX++);
        				
					clipX = 0;clipY = 0;clipWidth = screenWidth;clipHeight = stripeHeight;
					g.setClip(0,0, screenWidth, stripeHeight);
					paintLayer(g);
					g.setClip(0,0, screenWidth, screenHeight);

					clipX = 0;clipY = screenHeight-stripeHeight;clipWidth = screenWidth;clipHeight = stripeHeight;
					g.setClip(0,screenHeight-stripeHeight, screenWidth, stripeHeight);
					paintLayer(g);
					g.setClip(0,0, screenWidth, screenHeight);
					
					// Shift binds looser than minus, so this is (centerY-stripeHeight)<<1. With
					// centerY 160 and stripeHeight 40 that is 240, filling y 40..280 between the
					// top and bottom bands.
					clipX = 0;clipY = stripeHeight;clipWidth = stripeWidth;clipHeight = centerY-stripeHeight<<1;
					g.setClip(0,stripeHeight, stripeWidth, centerY-stripeHeight<<1);
					paintLayer(g);
					g.setClip(0,0, screenWidth, screenHeight);
					
					clipX = screenWidth-stripeWidth;clipY = stripeHeight;clipWidth = stripeWidth;clipHeight = centerY-stripeHeight<<1;
					g.setClip(screenWidth-stripeWidth,stripeHeight, stripeWidth, centerY-stripeHeight<<1);
					paintLayer(g);
					g.setClip(0,0, screenWidth,screenHeight);
        				
        			
                }else{
                	transitionType = -1;
                }
           	 break;
           	 
        	case 5://reveal from the left
        		
        		if(stripeWidth<transitionLimitX){
        			stripeWidth+=(stripeStepX++);
        			clipX = 0;clipY = 0;clipWidth = stripeWidth;clipHeight = screenHeight;
        			g.setClip(0,0, stripeWidth, screenHeight);
        			paintLayer(g);
        			//set the clip back
        			g.setClip(0,0, screenWidth,screenHeight);
        			
        		}else{
        			transitionType = -1;
        		}
           		break;
        		
        	case 6://reveal from the right
        		
        		if(stripeWidth<transitionLimitX){
        			stripeWidth+=(stripeStepX++);
        			clipX = screenWidth-stripeWidth;clipY = 0;clipWidth = stripeWidth;clipHeight = screenHeight;
        			g.setClip(screenWidth-stripeWidth,0, stripeWidth, screenHeight);
        			paintLayer(g);
        			//set the clip back
        			g.setClip(0,0, screenWidth,screenHeight);
        			
        		}else{
        			transitionType = -1;
        		}
           		break;
           		
        	case 7://reveal from the top
        		
        		if(stripeHeight<transitionLimitY){
        			stripeHeight+=(stripeStepY++);
        			clipX = 0;clipY = 0;clipWidth = screenWidth; clipHeight = stripeHeight;
        			g.setClip(0,0, screenWidth, stripeHeight);
                	paintLayer(g);
                	//set the clip back
                	g.setClip(0,0, screenWidth,screenHeight);
                }else{
                	transitionType = -1;
                }
           		break;
           		
        	case 8://reveal from the bottom
        		
        		if(stripeHeight<transitionLimitY){
        			stripeHeight+=(stripeStepY++);
        			clipX = 0;clipY = screenHeight-stripeHeight;clipWidth = screenWidth;clipHeight = stripeHeight;
    			    g.setClip(0,screenHeight-stripeHeight, screenWidth, stripeHeight);
    			    paintLayer(g);
    			    //set the clip back
    			    g.setClip(0,0, screenWidth,screenHeight);
                }else{
                	transitionType = -1;
                }
           		break;
           		
        	case 9: //top and bottom edges growing
        		
        		if(stripeHeight<transitionLimitY){
        			stripeHeight+=(stripeStepY++);
        			clipX = 0;clipY = 0;clipWidth = screenWidth;clipHeight = stripeHeight;
        			g.setClip(0,0, screenWidth, stripeHeight);
                	paintLayer(g);
                	g.setClip(0,0, screenWidth,screenHeight);
                	
                	clipX = 0;clipY = screenHeight-stripeHeight;clipWidth = screenWidth;clipHeight = stripeHeight;
        			g.setClip(0,screenHeight-stripeHeight, screenWidth, stripeHeight);
        			paintLayer(g);
        			//set the clip back
        			g.setClip(0,0, screenWidth, screenHeight);
                	
        		}else{
                	transitionType = -1;
                }
           		break;
           		
        	case 10://horizontal band growing from the middle
        		
  
        		// transitionLimitY is the band's centre line here, so the band covers the full
        		// height only when the limit is half the screen height.
        		if(stripeHeight<transitionLimitY){
        			stripeHeight+=(stripeStepY++);
        			
        			clipX = 0;clipY = (transitionLimitY-stripeHeight);clipWidth = screenWidth;clipHeight = (stripeHeight<<1);
        			g.setClip(0,(transitionLimitY-stripeHeight), screenWidth, (stripeHeight<<1));
        			paintLayer(g);
        			g.setClip(0,0, screenWidth, screenHeight);
        			
                }else{
                	transitionType = -1;
                }
           		break;
           		
        	case 11://left and right edges growing
        		
        		if(stripeWidth<transitionLimitX){
        			stripeWidth+=(stripeStepX++);
                	
                	clipX = 0;clipY = 0;clipWidth = stripeWidth;clipHeight = screenHeight;
                	g.setClip(0,0, stripeWidth, screenHeight);
                	paintLayer(g);
                	//set the clip back
                	g.setClip(0,0, screenWidth,screenHeight);
                	
                	clipX = screenWidth-stripeWidth;clipY = 0;clipWidth = stripeWidth;clipHeight = screenHeight;
        			g.setClip(screenWidth-stripeWidth,0, stripeWidth, screenHeight);
        			paintLayer(g);
        			//set the clip back
        			g.setClip(0,0, screenWidth, screenHeight);
        			
        		}else{
                	transitionType = -1;
                }
           		break;
           		
        	case 12://vertical band growing from the middle
        		
        		if(stripeWidth<transitionLimitX){
        			stripeWidth+=(stripeStepX++);
        			
        			
        			clipX = (transitionLimitX-stripeWidth);clipY = 0;clipWidth = (stripeWidth<<1);clipHeight = screenHeight;
        			g.setClip((transitionLimitX-stripeWidth),0, (stripeWidth<<1), screenHeight);
        			paintLayer(g);
        			//set the clip back
        			g.setClip(0,0, screenWidth, screenHeight);
        			
        		}else{
                	transitionType = -1;
                }
           		break;
           		
        	case 13://cross growing from the middle
        		
        		if(stripeHeight<transitionLimitY){
        			stripeHeight+= (stripeStepY++);
        			stripeWidth += (stripeStepX++);
        			
        			clipX = 0;clipY = (transitionLimitY-stripeHeight);clipWidth = screenWidth;clipHeight = (stripeHeight<<1);
        			g.setClip(0,(transitionLimitY-stripeHeight), screenWidth, (stripeHeight<<1));
        			paintLayer(g);
        			//set the clip back
        			g.setClip(0,0, screenWidth, screenHeight);
        			
        			// The vertical arms stop at the horizontal band's edges above and below it, so
        			// the two regions never overlap.
        			clipX = (transitionLimitX-stripeWidth);clipY = 0;clipWidth = (stripeWidth<<1);clipHeight = (transitionLimitY-stripeHeight);
        			g.setClip((transitionLimitX-stripeWidth),0, (stripeWidth<<1), (transitionLimitY-stripeHeight));
        			paintLayer(g);
        			//set the clip back
        			g.setClip(0,0, screenWidth, screenHeight);
        			
        			clipX = (transitionLimitX-stripeWidth);clipY = (transitionLimitY+stripeHeight);clipWidth = (stripeWidth<<1);clipHeight = (transitionLimitY-stripeHeight);
        			g.setClip((transitionLimitX-stripeWidth),(transitionLimitY+stripeHeight), (stripeWidth<<1), (transitionLimitY-stripeHeight));
        			paintLayer(g);
        			g.setClip(0,0, screenWidth, screenHeight);
        			
                }else{
                	transitionType = -1;
                }
           		break;
           		
        	case 14://four corners growing
        		
        		// This case ends on stripeWidth, while stripeHeight grows alongside it.
        		if(stripeWidth<transitionLimitX){
        			stripeHeight+= (stripeStepY++);
        			stripeWidth += (stripeStepX++);
        			int rectW = stripeWidth,rectH = stripeHeight;
        			clipX = 0;clipY = 0;clipWidth = rectW;clipHeight = rectH;
        			g.setClip(0,0, rectW, rectH);
        			paintLayer(g);
        			//set the clip back
        			g.setClip(0,0, screenWidth, screenHeight);
        			
        			clipX = 0;clipY = screenHeight-stripeHeight;clipWidth = rectW;clipHeight = rectH;
        			g.setClip(0,screenHeight-stripeHeight, rectW, rectH);
        			paintLayer(g);
        			//set the clip back
        			g.setClip(0,0, screenWidth, screenHeight);
        			
        			clipX = screenWidth-stripeWidth;clipY = 0;clipWidth = rectW;clipHeight = rectH;
        			g.setClip(screenWidth-stripeWidth,0, rectW, rectH);
        			paintLayer(g);
        			//set the clip back
        			g.setClip(0,0, screenWidth, screenWidth);
        			
        			clipX = screenWidth-stripeWidth;clipY = screenHeight-stripeHeight;clipWidth = rectW;clipHeight = rectH;
        			g.setClip(screenWidth-stripeWidth,screenHeight-stripeHeight, rectW, rectH);
                	paintLayer(g);
                	//set the clip back
                	g.setClip(0,0, screenWidth, screenHeight);
                	
        		}else{
                	transitionType = -1;
                }
           		break;
           		
        	case 15://bottom left corner growing
        		
        		if(stripeHeight<transitionLimitY){
            		
            		stripeHeight+=(stripeStepY++);
            		stripeWidth+=(stripeStepX++);
            		
            		clipX = 0;clipY = screenHeight-stripeHeight;clipWidth = stripeWidth;clipHeight = stripeHeight;
        			g.setClip(0,screenHeight-stripeHeight, stripeWidth, stripeHeight);
        			paintLayer(g);
        			//set the clip back
        			g.setClip(0,0, screenWidth, screenHeight);
                		
            	}else{
                	transitionType = -1;
                }
           		break;
           		
        	case 16://rectangle growing up and left from the transition limits
        		
        		if(stripeHeight<transitionLimitY){
        			stripeHeight+=(stripeStepY++);
        			stripeWidth+=(stripeStepX++);
        			
        			// The rectangle's bottom-right corner stays pinned at (transitionLimitX,
        			// transitionLimitY) while it grows up and left.
        			clipX = transitionLimitX-stripeWidth;clipY = transitionLimitY-stripeHeight;clipWidth = stripeWidth;clipHeight = stripeHeight;
        			g.setClip(transitionLimitX-stripeWidth,transitionLimitY-stripeHeight, stripeWidth, stripeHeight);
        			paintLayer(g);
        			//set the clip back
        			g.setClip(0,0, screenWidth, screenHeight);
        			
                }else{
                	transitionType = -1;
                }
           		break;
           		
        	case 17://top left corner growing
        		
        		if(stripeHeight<transitionLimitY){
        			stripeHeight+=(stripeStepY++);
        			stripeWidth+=(stripeStepX++);
        			
        			clipX = 0;clipY = 0;clipWidth = stripeWidth;clipHeight = stripeHeight;
        			g.setClip(0,0, stripeWidth, stripeHeight);
        			paintLayer(g);
                	//set the clip back
                	g.setClip(0,0, screenWidth, screenHeight);
                	
                }else{
                	transitionType = -1;
                }
           		break;
           		
        	case 18://top right corner growing
        		
        		if(stripeHeight<transitionLimitY){
        			stripeHeight+=(stripeStepY++);
        			stripeWidth+=(stripeStepX++);
        			
        			clipX = screenWidth-stripeWidth;clipY = 0;clipWidth = stripeWidth;clipHeight = stripeHeight;
        			g.setClip(screenWidth-stripeWidth,0, stripeWidth, stripeHeight);
        			paintLayer(g);
        			//set the clip back
                	g.setClip(0,0, screenWidth, screenHeight);
                }else{
                	transitionType = -1;
                }
           		break;
           		
        	case 19://rows growing alternately from the left and the right
        		
        		if(stripeWidth<transitionLimitX){
        			stripeWidth+=(stripeStepX++);
        			
        			// tileColumns counts rows here, each transitionLimitY tall. Even rows grow
        			// from the left, odd rows from the right.
        			for(int row=tileColumns;;){
        				if( --row>= 0){
        			                		
                    		if((row&1)==0){
                    			
                    			clipX = 0;clipY = row*transitionLimitY;clipWidth = stripeWidth;clipHeight = transitionLimitY;
                     			g.setClip(0,row*transitionLimitY, stripeWidth, transitionLimitY);
                    			
                    		}else{
                    			
                    			clipX = screenWidth-stripeWidth;clipY = row*transitionLimitY;clipWidth = stripeWidth;clipHeight = transitionLimitY;
                    			g.setClip(screenWidth-stripeWidth,row*transitionLimitY, stripeWidth, transitionLimitY);
                    			
                    		}
                        	paintLayer(g);
                        	//reset the clip
                        	g.setClip(0,0, screenWidth, screenHeight);
                        	
                    	}else{
                    		break;
                    	}
        			}
        			
        		}else{
                	transitionType = -1;
                }
           		break;
           		
        	case 20://columns growing alternately from the top and the bottom
        		
        		if(stripeHeight<transitionLimitY){
        			stripeHeight+=(stripeStepY++);
        			 // tileRows counts columns here. Even columns grow down from the top; odd ones
        			 // grow upward from transitionLimitY.
        			 for(int col=tileRows;--col >= 0;){
        				 
        				 if((col&1)==0){
        					 
        					 clipX = col*transitionLimitX;clipY = 0;clipWidth = transitionLimitX;clipHeight = stripeHeight;
        					 g.setClip(col*transitionLimitX,0, transitionLimitX, stripeHeight);
        					 
        				 }else{

        					 clipX = col*transitionLimitX;clipY = transitionLimitY-stripeHeight;clipWidth = transitionLimitX;clipHeight = stripeHeight;
        					 g.setClip(col*transitionLimitX,transitionLimitY-stripeHeight, transitionLimitX, stripeHeight);

        				 }
                        paintLayer(g);
                        //set the clip back
                        g.setClip(0,0, screenWidth, screenHeight);
        			 }
        		}else{
                	transitionType = -1;
                }
        		break;

		default:
   			break;

        	
        }
                
	}
	
	public static void rollNextStage(){
		
		controller.setMode(0, true);
		if(gameMode==0){
			// Nine rolls in ten give 10..99. The rare roll is capped at 100..199 once the points
			// reach 200, otherwise 100..999. For a gameMode other than 0 or 1, the previous
			// scoreValue is added again.
			scoreValue =  (coins>=200)? (randomInt(0,100)<90? randomInt(10, 99):randomInt(100, 199)) :  (randomInt(0,100)<90? randomInt(10, 99) : randomInt(100, 999));
			scoreVisible = true;
		}else if(gameMode==1){
			scoreValue = (gems>=200)?    (randomInt(0,100)<90? randomInt(10, 99):randomInt(100, 199)) :  (randomInt(0,100)<90? randomInt(10, 99) : randomInt(100, 999));
			scoreVisible = true;
		}
		addCoins(scoreValue, false);
		// reset combo timer
		comboTimer = 0;
		
	}
	
	public static int countActiveEnemies(){
		
		int liveCount=0;
		for(int i=0; i<GameScreen.sprites.size; i++){
			
			Actor enemy = ((Actor)sprites.get(i));
			// Flags 16, 4 and 64 each exclude an actor from the count; null slots are skipped.
			if(enemy!=null && GameScreen.isLevelType(enemy.type) && !enemy.hasFlag(16)
					&& !enemy.hasFlag(4) && !enemy.hasFlag(64)  ){
					
	    		liveCount++;
	    	}
        }
		return liveCount;
	}
	
	public static boolean hasBoss(){
		
		boolean hasBoss=false;
		for(int i=0; i<sprites.size; i++){
			
			Actor enemy = ((Actor)sprites.get(i));
			// The scan runs over the whole list even after a match; any live actor of type 15
			// counts.
			if(enemy!=null && enemy.type == 15
					&& !enemy.hasFlag(16)
					&& !enemy.hasFlag(4) 
					&& !enemy.hasFlag(64)  
					 ){
	    		hasBoss=true;
	    	}
			
        }
		return hasBoss;
	}
	/**
	 * Makes every active enemy that is horizontally on screen attack in the direction it faces.
	 */
	public static void fireTurrets(){
		for(int i=0; i<sprites.size; i++){
			
			Actor enemy = ((Actor)sprites.get(i));
			// Only actors strictly inside 0 < offsetX < screenWidth fire; directions other than 0
			// and 1 are ignored.
			if(enemy!=null && GameScreen.isLevelType(enemy.type) && !enemy.hasFlag(16)
					&& !enemy.hasFlag(4) && !enemy.hasFlag(64) && enemy.offsetX>0 && enemy.offsetX < screenWidth){
					
		    	if( enemy.direction==0 ){
	
					showDamage ( enemy.offsetX, enemy.offsetY, levelOf(enemy.type) );
			        enemy.setMode(2, true); 
			        
		    	}else if( enemy.direction==1 ){
					
					showDamage ( enemy.offsetX, enemy.offsetY, levelOf(enemy.type) );
			        enemy.setMode(3, true); 
			                		          
		    	}
	    		
	    	}
        }
		
	}

	/**
	 * Returns a direction code (0 to 3) from point S(sx, sy) towards D(dx, dy),
	 * chosen by the quadrant of D and the dominant axis.
	 */
	public static int directionTo(int sx, int sy, int dx, int dy){
		// 0 means D lies mostly below S (larger y), 1 mostly above, 2 mostly right, 3 mostly left.
		// For S(0,0): D(10,3) gives 2 and D(3,10) gives 0. Ties go to 3 or 2, and S equal to D
		// gives 3. Every pair of points falls into one of the four branches, so -1 is never
		// returned.
		int dir = 1;
		if (sy >= dy && sx >= dx){
			if(sy - dy <= sx - dx ){
				dir = 3;
			}
		} else if (sy <= dy && sx <= dx){
			dir = dy - sy > dx - sx ? 0 : 2;
		} else if (sy <= dy && sx >= dx){
			dir = dy - sy > sx - dx ? 0 : 3;
		} else if (sy >= dy && sx <= dx){
			if( sy - dy <= dx - sx ){
				dir = 2;
			}
		} else {
			dir = -1;
		}
		return dir;
	}
	
	public static void clearDirty() {
		dirty = false;
	}

	/**
	 * Reads a big-endian unsigned value of the given byte length.
	 */
	public static final int readBigEndian(byte[] data, int offset, int length, boolean flag) {
		// Bytes are taken most significant first, so 0x01 0x02 gives 258. A length of 4 can set
		// the sign bit, so FF FF FF FF gives -1. Beyond 4 bytes the high bytes are shifted out.
		int value = 0;
		for (int i = 0; i < length; i++) {
			value = value << 8 | data[offset + i] & 0xff;
		}
		return value;
	}

	/**
	 * The separator must not be empty: an empty separator is found at index 0 every time, so the
	 * loop never ends. No match gives one part. A trailing separator gives a trailing empty part,
	 * so "a,b," yields "a", "b", "".
	 */
	public static ObjectList split(String text, String separator) {
		ObjectList parts = new ObjectList();
		while (text.indexOf(separator) != -1) {
			String part = text.substring(0, text.indexOf(separator));
			text = text.substring(text.indexOf(separator) + separator.length());
			parts.add(part);
		}
		parts.add(text);
		return parts;
	}

	public static Actor createSprite(int type, int variant, boolean flag) {
		loadAnimation(type);
		loadAnimationImages(type, false);
		Actor sprite = new Actor();
		sprite.init(0, type, variant, 0);
		sprite.respawn();
		return sprite;
	}

	/**
	 * Opens a packed asset and skips to the data of the given entry.
	 * The header is a count followed by 6-byte entries (4-byte offset, 2-byte alias).
	 */
	public static final DataInputStream openResource(String path, int index) throws IOException {
		int offset = 0;
		DataInputStream stream = new DataInputStream(javax.microedition.graphics.GameView.instance.getClass()
				.getResourceAsStream("/assets" + path));
		// entryCount and animData are shared statics, overwritten on every open; closeStream drops
		// animData again.
		entryCount = stream.readUnsignedShort();
		animData = new byte[entryCount * 6];
		stream.readFully(animData, 0, entryCount * 6);
		// The 2-byte field is cast to short, so 0xFFFF reads as -1 and means the entry has its own
		// data. Any other value names the entry whose data is reused.
		int alias = (short) readBigEndian(animData, index * 6 + 4, 2, true);
		if (alias == -1) {
			if (index > 0) {
				// An entry's data starts at the offset stored in the entry before it, so entry 0
				// always starts at 0. A stored offset of 0xFFFFFFFF reads back as -1 and is
				// skipped by walking further back.
				offset = readBigEndian(animData, (index - 1) * 6, 4, true);
			}
			int previous = index - 1;
			// The first pass rereads entry index-1, then steps back one entry at a time. If every
			// earlier entry holds -1, the index goes negative and the read throws.
			while (offset == -1) {
				offset = readBigEndian(animData, previous * 6, 4, true);
				previous--;
			}
		} else {
			if (alias > 0) {
				offset = readBigEndian(animData, (alias - 1) * 6, 4, true);
			}
			alias--;
			while (offset == -1) {
				offset = readBigEndian(animData, alias * 6, 4, true);
				alias--;
			}
		}
		stream.skip(offset);
		return stream;
	}

	/**
	 * Replaces the "value1".."value3" placeholders of a text with achievement or item values.
	 */
	public static String fillValues(String text, int kind, int index) {
		// lastText is a shared static; every call overwrites it, even when nothing is replaced.
		lastText = text;
		switch (kind) {
			case 1:
				{
					// value1 is the progress capped at the target in column 1. With target 10,
					// progress 4 shows "4" and progress 12 shows "10".
					int progress = achievementProgress[achievementGoals[index][0]];
					if (achievementGoals[index][1] > progress) {
						if (text.indexOf("value1") != -1) {
							lastText = replace(text, "value1", String.valueOf(progress));
						}
					} else if (text.indexOf("value1") != -1) {
						lastText = replace(text, "value1", String.valueOf(achievementGoals[index][1]));
					}
					if (text.indexOf("value2") != -1) {
						lastText = replace(lastText, "value2", String.valueOf(achievementGoals[index][1]));
					}
					if (text.indexOf("value3") != -1) {
						lastText = replace(lastText, "value3", String.valueOf(achievementGoals[index][3]));
					}
					break;
				}
			case 2:
				{
					short value = levelGoals[index][1];
					if (text.indexOf("value1") != -1) {
						lastText = replace(text, "value1", String.valueOf(value));
					}
					break;
				}
			default:
				break;
		}
		return lastText;
	}

	public static String replace(String text, String target, String replacement) {
		ObjectList parts = split(text, target);
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < parts.size(); i++) {
			// Joining the parts with the replacement between them replaces every occurrence; a
			// text without the target comes back unchanged.
			buffer.append(parts.get(i));
			if (i != parts.size() - 1) {
				buffer.append(replacement);
			}
		}
		return buffer.toString();
	}

	public static void printError(Exception e, String message) {
		System.out.println(message);
	}

	static String[] parsedParts = new String[4];
	static char[][] textChars = new char[2][];
	
	static int dialogRows = 2;
	
	public static int    dialogTitleX, buttonWidth = cjkCharWidth * 4 + 20;
	public static int buttonGap=5;
	static boolean dirty;
	 
    //对话框的状态
	public static boolean dialogOpen, dialogFinished = true;
	public static String dialogTitle;

	public static javax.microedition.graphics.Image  dialogIconImage;
	
	public static int iconIndex;
	public static int[] dialogIconIds = { 30 };

	static int transitionType;
	//for animation transition
	static int transitionLimitX, stripeWidth;

	static int transitionLimitY, stripeHeight;

	static int stripeCount, stripeStepX, stripeStepY;

	static int tileRows, tileColumns;

	static int clipX, clipY, clipWidth, clipHeight;

	static int textLine, textEnd, pageIndex, panelSlideDir;
	

	static boolean loaded, panelOpened;

	static int[] colorPalette;
	public static boolean bonusPending=false;
	public static Actor controller;
	public static byte[] animData;
	public static int entryCount;
	
	public static void triggerTip(int value, boolean force){
		if (gameMode==0){
			// bonusIndex keeps the last pick that was not -1. The key state is cleared only on the
			// call that first sets bonusPending.
			byte tip = checkTipTrigger(value, force);
			if(tip!=-1){
				bonusIndex=tip;			
			}
			if(bonusIndex!=-1 && bonusPending==false){
				bonusPending=true;
				clearKeyState();
			}
		}
	}
	public static final void closeStream(DataInputStream stream)
			throws IOException {
		
		stream.close();
		// Releases the header buffer read by openResource.
		animData = null;
		System.gc();
	}

	public static void removeFromCache(javax.microedition.graphics.Image image) {
		if (image != null) {
			for (int i = 0; i < cache.length; i++) {
				// Only the first matching slot is cleared; a null image leaves the cache
				// unchanged.
				if (image.equals(cache[i])) {
					cache[i] = null;
					return;
				}
			}
		}
	}

	public static void drawChar(javax.microedition.graphics.Graphics g, char c, int x, int y, int type, int blinkColor) {
		
		g.setColor(blinkColor);
		g.drawChar(c, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public static void drawFrame(javax.microedition.graphics.Graphics g, int color) {
		
		g.setColor(color);
		g.setClip(0, 0, screenWidth, screenHeight);
		g.fillRect(0, 0, screenWidth, screenHeight);
	}
	static int lastState=-1;

	public static void openDialog(String title, String content, int iconId) {
		if (iconId != 0) {
			// iconId 0 keeps the previous dialogIconImage; iconId n uses dialogIconIds[n-1], and
			// only 1 is in range with one entry.
			dialogIconImage = getImage(dialogIconIds[iconId - 1]);
		}

		dialogRows = 2;
		pageIndex = 0;
		panelSlideDir = randomInt(1, 2);
		panelOpened = false;
		dialogFinished = false;
		dialogTitle = title;
		iconIndex= iconId;
		// With cjkCharWidth 12 and a 4-character title, buttonWidth is 12*4+20 = 68.
		buttonWidth = cjkCharWidth * title.length() + 20;
		dialogTitleX = (buttonGap + (buttonWidth - textFont
						.stringWidth(title)) / 2);
		// parsedParts starts as nulls, so parsedParts[2] must be set by the time of the check
		// below, or equals throws.
		parsedParts = new String[4];
		textChars = new char[2][];

		textLine = textEnd = (0);
		loaded = false;
		parseColorTags(content);
		advanceTextPage();
		if (!parsedParts[2].equals("")) {
			// Each colour is 8 characters: the first 2 are skipped and the next 6 are read as hex,
			// so "0xFF8800" gives 0xFF8800. Trailing characters short of 8 are ignored.
			colorPalette = new int[parsedParts[2].length() / 8];
			for (int i = 0; i < colorPalette.length; i++) {
				colorPalette[i] = Integer.parseInt(parsedParts[2].substring(
						i * 8 + 2, (i + 1) * 8), 16);
			}
		}
		// The dialog is flagged open only after all its fields are set.
		dialogOpen = true;
		clearKeyState();
	}

	/**
	 * Shows a floating bonus text or sprite for the given level and plays a sound effect.
	 */
	public static void showDamage(int x, int y, int level) {
		
		// Amounts below 20 become floating text; 20 to 99 become a sprite; 100 and above only mark
		// the boss as defeated.
		if (scoreValues[level] < 20) {

			Record floatText = new Record();
			floatText.x=x;
			floatText.y=y-cameraY;
			// y is the screen y, scroll removed; endY starts 20 pixels above it.
			floatText.endY=floatText.y-20;
			floatText.text="+"+String.valueOf(scoreValues[level]);
			blocks.add(floatText);
			soundPlayer.playSound(randomInt(1,2), 0);
            
        } else if (scoreValues[level] < 100) {

        	Actor sprite=null;
        	// In this band the amount must be 20, 30, 40 or 50; any other value leaves sprite null
        	// and the next line throws.
        	switch(scoreValues[level]){
        	case 20: sprite=createSprite(19,0,true); break;
        	case 30: sprite=createSprite(19,1,true); break;
        	case 40: sprite=createSprite(19,2,true); break;
        	case 50: sprite=createSprite(19,3,true); break;
        	default: break;
            }
        	sprite.offsetX=x;
        	sprite.offsetY=y-cameraY;
        	sprite.startState = 200;
            sprites.add(sprite);

            soundPlayer.playSound(randomInt(1,2), 0);
        } else {
        	
            bossDefeated=true;
            soundPlayer.playSound( 4, 0 );
        }
	}

    static javax.microedition.graphics.Graphics backBuffer;
    public static Actor continueIcon;
    static boolean started;
    static boolean overlayPending;
    static int chapterIndex;
    static javax.microedition.graphics.Image viewportImage;
    public static javax.microedition.graphics.Image backgroundImage;
    public static boolean hasCutsceneImage;
    public static javax.microedition.graphics.Image borderImage;
    public static byte gameState;
    public static javax.microedition.graphics.Image portraitImage;
    static int pendingKey;
    public static boolean isFirstRun;
    static boolean messageShown;
    static javax.microedition.graphics.Image messageImage;
    static String textAttributes;
    static int visibleChars;
    static int charTimer;
    static int slideProgress;
    static int slideMode;
    static boolean slideFinished;
    static int[] textColors;
    public static int helpTimer;
    public static boolean helpDone;
    public static boolean helpListDone;
    public static int checkListIndex;
    public static int checkListCount;
    public static boolean optionShown;
    public static String[] helpDialogLines;
    public static int animTimer;
    public static boolean bFirstActive;
    public static javax.microedition.graphics.Image helpImage;
    static int scoreX;
    static int scoreY;
    static int scorePage;
    static boolean timerDialogActive;
    public static int aboutDialogStage;
    public static boolean aboutDialogDone;
    public static boolean menuShown;
    public static int currentMenuIndex;
    public static boolean menuClosed;
    public static boolean isGameInitializing;
    static LevelData[] activeEffects;
    static int animCount;
    static int[] animIds;
    static boolean gcRequested;
    public static int prevKeys;//上次按键
    public static int justPressedKeys;//单次按下按键
    public static int releasedKeys;//单次释放按键
    public static int doubleTapKeys;//双击按键
    public static int lastPressKeys;
    public static int tapCounter;
    public static int charWidth = textFont.charWidth('中');
    public static ObjectList enemies = new ObjectList();
    static int lastStage = -1;
    static int lastAction = -1;
    public static int waveIndex = 0;
    public static boolean inputLocked = false;
    /**
     * These layout values are computed at class load from the fields above them, so screenWidth,
     * charWidth and lineHeight must stay earlier in the file. With a 12-pixel glyph, (240 - 45) /
     * 12 gives 16 columns.
     */
    static int columnsPerPage = (screenWidth - 45) / charWidth;
    static int charDelay = 0;
    boolean active;
    ObjectList renderList = new ObjectList();

    /**
     * 绘制边框对话框
     */
    public static void drawBorderedPanel(javax.microedition.graphics.Graphics g, int x, int y, int w, int h) {
        int bw = borderImage.getWidth();
        int bh = borderImage.getHeight();

        // Each side band is 14 pixels wide, made of strips of 4, 6 and 4 pixels at offsets 0, 4
        // and 10 from the left and top edges. The right and bottom bands mirror this from rightX
        // and bottomY.
        int rightX = x + w - 14;
        int bottomY = y + h - 14;
        // The straight bands span only the gap between the corner tiles, so the panel must be at
        // least two corner tiles wide and tall.
        int fillW = w - bw * 2;
        int fillH = h - bh * 2;

        g.setColor(PALETTE_GREEN[PALETTE_GREEN.length - 1]);
        g.fillRect(x, y, w, h);
        // 左上角
        g.drawImageAnchored(borderImage, x, y, 0);
        // 右上角
        drawTileFrame(g, 0, borderImage, x + bw + fillW, y, 2, 0, bw, bh);
        // 左下角
        drawTileFrame(g, 0, borderImage, x, y + bh + fillH, 6, 0, bw, bh);
        // 右下角
        drawTileFrame(g, 0, borderImage, x + bw + fillW, y + bh + fillH, 7, 0, bw, bh);

        g.setColor(13140024);
        g.fillRect(x, y + bh, 4, fillH);//左
        g.fillRect(rightX + 10, y + bh, 4, fillH);//右
        g.fillRect(x + bw, y, fillW, 4);//上
        g.fillRect(x + bw, bottomY + 10, fillW, 4);//下

        g.setColor(8070681);
        g.fillRect(x + 4, y + bh, 6, fillH);//左
        g.fillRect(rightX + 4, y + bh, 6, fillH);//右
        g.fillRect(x + bw, y + 4, fillW, 6);//上
        g.fillRect(x + bw, bottomY + 4, fillW, 6);//下

        g.setColor(9781803);
        g.fillRect(x + 10, y + bh, 4, fillH);//左
        g.fillRect(rightX, y + bh, 4, fillH);//右
        g.fillRect(x + bw, y + 10, fillW, 4);//上
        g.fillRect(x + bw, bottomY, fillW, 4);//下

    }


    /**
     * 用颜色填充矩形；不透明时直接填充，半透明时以像素数组绘制
     */
    public static final void fillColorBox(javax.microedition.graphics.Graphics g, int x, int y, int w, int h, int color) {
        if (w <= 0 || h <= 0) {
            return;
        }

        // 4278190080L masks the top byte. The int colour is sign-extended to long, so a full top
        // byte still matches exactly. A top byte of zero draws nothing, and any other value goes
        // through the pixel array.
        if ((color & 4278190080L) == 4278190080L) {
            g.setColor(color);
            g.fillRect(x, y, w, h);
        } else if ((color & 4278190080L) != 0) {

            int[] buffer = new int[w * h];

            buffer[0] = color;

            // 每次复制已填充部分，使填充长度倍增
            int copyLength;
            // Each pass doubles the filled prefix. For 10 pixels the copies are 1, 2, 4, then 2,
            // so four arraycopy calls fill the buffer.
            for (int filled = 1; filled < buffer.length; filled += copyLength) {
                if (filled + filled > buffer.length) {
                    copyLength = buffer.length - filled;
                } else {
                    copyLength = filled;
                }
                System.arraycopy(buffer, 0, buffer, filled, copyLength);
            }
            g.drawRGB(buffer, 0, w, x, y, w, h, true);
        }

    }

    /**
     * 从帧位图多行中绘制tile集或图块集
     */
    public static void drawTileFrame(javax.microedition.graphics.Graphics g, int frameId, javax.microedition.graphics.Image image, int x, int y, int transform, int anchor, int frameWidth, int frameHeight) {
        if (frameId != -1) {
            // Frames are numbered row by row, with the image width divided by frameWidth columns
            // per row. With a width of 64 and 16-pixel frames there are 4 columns, so frame 6 is
            // read from (32, 16). A frameId of -1 draws nothing.
            int columns = image.getWidth() / frameWidth;

            drawImageRegion(g, image, frameId % columns * frameWidth, frameId / columns * frameHeight, frameWidth, frameHeight, transform, x, y, anchor, false, x, y);
        }
    }

    /**
     * 竖向逐字绘制数字
     *
     * @param numText 数字的字符串形式
     */
    public static void drawDigitString(javax.microedition.graphics.Graphics g, String numText, int x, int y, int color, int size) {
        int nStringHeight = 0;
        switch (size) {
            case 0:
                nStringHeight = 25;
                break;
            case 1:
                nStringHeight = 25;
                break;
            case 2:
                nStringHeight = 25;
                break;
        }
        for (int i = 0; i < numText.length(); i++) {
            try {
                if (numText.substring(i, i + 1).equals("0")) {
                    // Each digit is drawn twice, one pixel apart vertically, and a "0" is shifted
                    // 3 pixels right. Every size uses a 25-pixel step. A glyph that fails to load
                    // is logged, and the remaining digits are still drawn.
                    fontRenderer.drawPixels(loadBytesFor(numText.substring(i, i + 1)), g, 24, x + 3, i * nStringHeight + y + 1, color);
                    fontRenderer.drawPixels(loadBytesFor(numText.substring(i, i + 1)), g, 24, x + 3, y + i * nStringHeight, color);

                } else {
                    fontRenderer.drawPixels(loadBytesFor(numText.substring(i, i + 1)), g, 24, x, i * nStringHeight + y + 1, color);
                    fontRenderer.drawPixels(loadBytesFor(numText.substring(i, i + 1)), g, 24, x, y + i * nStringHeight, color);
                }
            } catch (Exception e) {
                e.printStackTrace();
                printError(null, "字库中找不到：" + numText.substring(i, i + 1));
            }

        }

    }

    /**
     * 绘制图片
     */
    public static void drawImageAt(javax.microedition.graphics.Graphics g, javax.microedition.graphics.Image image, int x, int y) {
        g.drawImageAnchored(image, x, y, 0);
    }

    public static void drawImageClipped(javax.microedition.graphics.Graphics g, javax.microedition.graphics.Image image, int x, int y, int clipX, int clipY, int clipWidth, int clipHeight) {
        g.setClip(x, y, clipWidth, clipHeight);
        g.drawImageAnchored(image, x - clipX, y - clipY, 0);
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * 按锚点绘制图片区域；toBackBuffer 为 true 时绘制到后台缓冲并按视口图片尺寸偏移
     */
    public static void drawImageRegion(javax.microedition.graphics.Graphics g, javax.microedition.graphics.Image image, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor, boolean toBackBuffer, int offsetX, int offsetY) {
        int packed = packAlignment(anchor, transform, width, height);
        // The horizontal offset is masked back to 0..65535 after the short cast, so it is never
        // negative, while the vertical offset keeps its sign. Both are read from the high and low
        // 16 bits returned by packAlignment.
        int drawX = x - ((short) (packed >> 16) & 0xffff);
        int drawY = y - (short) (packed & 0xffff);
        if (toBackBuffer) {
            backBuffer.drawRegion(image, srcX, srcY, width, height, transform, drawX - offsetX + viewportImage.getWidth() / 2, drawY - offsetY + viewportImage.getHeight(), Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawRegion(image, srcX, srcY, width, height, transform, drawX, drawY, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * 按字符表从位图绘制字符串，不足位数时在前面补0
     */
    public static void drawPaddedCharString(javax.microedition.graphics.Graphics g, javax.microedition.graphics.Image image, String str, String nums, int x, int y, int width, int height, int align, int padding, int extra) {
        StringBuffer sb = new StringBuffer();
        sb.append(str);

        // Pads with leading zeros up to extra characters, so "7" with extra 3 becomes "007".
        // Longer strings are not cut.
        for (int i = sb.length(); i < extra; i++) {
            sb.insert(0, "0");
        }

        str = sb.toString();
        int len = str.length();

        int totalWidth = len * width + padding;
        int packed = packAlignment(align, 0, totalWidth, height);

        int curX = x - ((packed & 0xFFFF0000) >> 16);
        int curY = y - (packed & 0xFFFF);

        for (int i = 0; i < len; i++) {
            char c = str.charAt(i);
            int idx = nums.indexOf(c);

            // Characters missing from nums are skipped but still move the pen by width + padding.
            if (idx != -1) {
                drawImageRegion(g, image, idx * width, 0, width, height, 0, curX, curY, 0, false, 0, 0);
            }

            curX += width + padding;
        }
    }

    /**
     * 绘制对话框及逐字显示的文本；slideIn 为 true 时先播放展开动画
     */
    public static void drawDialog(javax.microedition.graphics.Graphics g, boolean slideIn) {
        if (dialogOpen) {
            if (!slideIn) {
                if (iconIndex != 0) {
                    drawImageAt(g, portraitImage, screenWidth - portraitImage.getWidth(), barY - portraitImage.getHeight() + 5);
                }
                drawBorderedPanel(g, 0, barY, screenWidth, barHeight);
                // The "提示" title gets no title box in the static view.
                if (!dialogTitle.equals("提示")) {
                    drawBorderedPanel(g, buttonGap, buttonY, buttonWidth, buttonHeight);
                    drawOutlinedText(g, dialogTitle, dialogTitleX, secondRowTextY + 2, 16777215, 0);
                }
                for (int i = 0; i < visibleChars; i++) {
                    // An '&' in the first row marks a special character. Its glyph comes from the
                    // second row and its colour from the digit at the same position in
                    // textAttributes. That string must hold one digit per character, each a valid
                    // index into textColors.
                    if (textChars[0][i] == '&') {
                        char c = textChars[1][i];
                        int textX = barPadding + 10;
                        // Characters fill a grid columnsPerPage wide. With 16 columns, index 20
                        // lands in column 4 of row 1.
                        drawChar(g, c, i % columnsPerPage * charWidth + textX, barTextY + i / columnsPerPage * lineHeight + 2, 16777215,
                                textColors[Integer.parseInt(textAttributes.substring(i, i + 1))]);
                    } else {
                        char c = textChars[0][i];
                        int textX = barPadding + 10;
                        drawChar(g, c, i % columnsPerPage * charWidth + textX, barTextY + i / columnsPerPage * lineHeight + 2, 16777215, 0);
                    }
                }
                // With charDelay 0 a character appears every second frame, because the timer must
                // first rise above the delay.
                if (charTimer++ > charDelay && visibleChars < textChars[0].length) {
                    visibleChars++;
                    charTimer = 0;
                }
                if (layoutMode == 1) {
                    continueIcon.paintCurrentFrame(g, screenWidth - 50, screenHeight - 20, false, false, false);
                    continueIcon.refresh();
                } else if (layoutMode == 0) {
                    continueIcon.paintCurrentFrame(g, screenWidth - 60, screenHeight - 30, false, false, false);
                    continueIcon.refresh();
                }
            } else {
                if (slideMode == 0) {
                    // Width grows by 40 per frame, so a 240-wide screen is covered after six
                    // frames. slideProgress is not reset here, so it must be zeroed before a new
                    // slide.
                    fillColorBox(g, 0, barY, slideProgress, barHeight, 1342987002);
                    if (slideProgress < screenWidth) {
                        slideProgress += 40;
                    } else if (slideProgress >= screenWidth) {
                        slideFinished = true;
                    }
                } else if (slideMode == 1) {
                    fillColorBox(g, 0, screenHeight - slideProgress, screenWidth, slideProgress, 1342987002);
                    // Height grows by 10 per frame until it reaches barHeight.
                    if (slideProgress < barHeight) {
                        slideProgress += 10;
                    } else if (slideProgress >= barHeight) {
                        slideFinished = true;
                    }
                }
                if (slideFinished) {
                    if (iconIndex != 0) {
                        drawImageAt(g, portraitImage, screenWidth - portraitImage.getWidth(), barY - portraitImage.getHeight() + 5);
                    }
                    drawOutlinedText(g, dialogTitle, dialogTitleX, secondRowTextY, 2108462, 16777215);
                    for (int i = 0; i < visibleChars; i++) {
                        if (textChars[0][i] == '&') {
                            char c = textChars[1][i];
                            int textX = barPadding + 10;
                            drawChar(g, c, i % columnsPerPage * charWidth + textX, barTextY + i / columnsPerPage * lineHeight + 2, 2359296,
                                    textColors[Integer.parseInt(textAttributes.substring(i, i + 1))]);
                        } else {
                            char c = textChars[0][i];
                            int textX = barPadding + 10;
                            drawChar(g, c, i % columnsPerPage * charWidth + textX, barTextY + i / columnsPerPage * lineHeight + 2, 2108462, 16777215);
                        }
                    }
                    if (charTimer++ > charDelay && visibleChars < textChars[0].length) {
                        visibleChars++;
                        charTimer = 0;
                    }
                }
            }
        }
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * 是否为单字节字符
     */
    public static boolean isHalfWidth(char c) {
        // Only characters below 0xFF count as half-width; 0xFF itself does not.
        return c < 255;
    }

    /**
     * 点是否在矩形内部
     */
    public static boolean pointInRect(int px, int py, int x, int y, int w, int h) {
        // The comparisons are strict, so points on the edges count as outside.
        return px > x && px < x + w && py > y && py < y + h;
    }

    /**
     * 按分隔符和最大宽度把文本拆成多行
     */
    public static String[] splitText(String text, javax.microedition.graphics.Font font, int maxWidth, char separator) {
        Vector vector = new Vector();
        try {
            // Appending the separator makes the loop flush the last line.
            String s = text + separator;
            int lineStart = 0;
            int breakPos = 0;
            for (int i = 0; i < s.length(); i++) {
                char ch = s.charAt(i);
                boolean isSeparator = ch == separator;
                // Break candidates are half-width spaces and commas, the separator, and every
                // full-width character, so CJK text can wrap between any two characters.
                if ((ch == ' ' || ch == ',') && isHalfWidth(ch) || isSeparator || !isHalfWidth(ch)) {
                    breakPos = i;
                }
                boolean overflow = font.stringWidth(s.substring(lineStart, i + 1)) > maxWidth;
                // On overflow the line ends before character i, which then starts the next line.
                // On a separator the separator itself is skipped. If measuring throws, the lines
                // found so far are still returned.
                if (overflow || isSeparator) {
                    if (overflow) {
                        breakPos = i;
                    }
                    vector.addElement(s.substring(lineStart, breakPos));
                    if (isSeparator) {
                        lineStart = breakPos + 1;
                    } else {
                        lineStart = breakPos;
                    }
                }
            }
        } catch (Exception e) {
            printError(e, "subS");
        }
        String[] lines = new String[vector.size()];
        vector.copyInto(lines);
        return lines;
    }

    /**
     * 清除消息状态
     */
    public static void resetMessageState() {
        messageShown = false;
        messageLines = null;
        messageClosed = true;
        // The cache entry is removed before the reference is dropped, since once it is nulled the
        // entry can no longer be found.
        removeFromCache(messageImage);
        messageImage = null;
    }

    /*清除对话状态*/
    public static void resetDialogState() {
        dialogOpen = false;
        dialogFinished = true;
        dialogTitle = null;
        portraitImage = null;
        if (iconIndex != 0) {

            // dialogIconIds is indexed from iconIndex 1, and it has a single entry, so only
            // iconIndex 1 is accepted.
            clearImage(dialogIconIds[iconIndex - 1]);
        }

        // parsedParts and textChars become null, so they must be rebuilt before advanceTextPage or
        // drawDialog runs again.
        parsedParts = null;
        textChars = null;
        textAttributes = null;

    }

    /**
     * 处理对话框中的确认（Select）按键：显示剩余字符、下一页、或关闭对话框
     */
    public static void handleSelectKey() {
        if (isJustPressed(144)) {
            if (pendingKey != -1) {
                pendingKey = -1;
            }
            // The first press finishes the current page at once. A later press turns the page, or
            // closes the dialog once loaded is set. Clearing the key state afterwards stops the
            // same press from being handled twice.
            if (visibleChars < textChars[0].length) {
                visibleChars = textChars[0].length;
            } else if (loaded) {
                dialogFinished = true;
                if (gameState == 24) {
                    resetDialogState();
                }
                if (!inputLocked) {
                    resetDialogState();
                }
            } else {
                advanceTextPage();
            }
            clearKeyState();
        }
    }

    /**
     * 推进文本翻页，加载下一页分行字符到 textChars
     */
    public static void advanceTextPage() {
        visibleChars = 0;
        // Only the length of this array is used, and it sets the page size. For example, 16
        // columns times 2 lines gives 32 characters per page.
        textChars[0] = new char[columnsPerPage * dialogRows];
        textLine = textEnd;
        textEnd += textChars[0].length;
        // The last page is clamped to the end of the text and sets loaded, so the next Select
        // press closes the dialog.
        if (textEnd >= parsedParts[0].length()) {
            textEnd = parsedParts[0].length();
            loaded = true;
        }
        // parsedParts[0], [1] and [3] are sliced with the same indices, so all three must be at
        // least as long as parsedParts[0].
        textChars[0] = parsedParts[0].substring(textLine, textEnd).toCharArray();
        textChars[1] = parsedParts[1].substring(textLine, textEnd).toCharArray();
        textAttributes = parsedParts[3].substring(textLine, textEnd);
    }

    /**
     * 重置关于游戏的状态（首次运行标志、显示标志、完成标志、对话段落）
     */
    public static void resetInputState() {
        isFirstRun = false;
        messageActive = false;
        aboutDialogDone = true;
        aboutDialogStage = 0;
        if (!bullets.isEmpty()) {
            bullets.removeAt(0);
        }
    }

    /**
     * 重置菜单状态（首次运行标志、显示标志、关闭标志、菜单索引）
     */
    public static void resetMenuState() {
        isFirstRun = false;
        menuShown = false;
        menuClosed = true;
        currentMenuIndex = 0;
    }

    /**
     * 处理菜单的按键交互：Select键确认并重置菜单状态
     */
    public static void handleMenuKey() {
        if (isJustPressed(144)) {
            resetMenuState();
        }
    }

    /**
     * 重置帮助提示显示状态（游戏初始化标志、帮助完成标志、帮助计时器）
     */
    public static void resetHelpState() {
        isGameInitializing = false;
        helpDone = true;
        helpTimer = 0;
    }

    /**
     * 推进帮助列表光标到下一项；若到达列表末尾则标记帮助提示第一阶段完成
     */
    public static void advanceListCursor() {
        if (isJustPressed(144)) {
            // The first press jumps the cursor to the end of the list. A press with the cursor
            // already at the end finishes the first help stage. Without a press the cursor moves
            // one item per call.
            if (checkListIndex < checkListCount) {
                checkListIndex = checkListCount;
            } else {
                helpListDone = true;
            }
            clearKeyState();
        } else if (checkListIndex < checkListCount) {
            checkListIndex++;
        }
    }

    /**
     * 重置排行榜状态；在状态14时返回菜单
     */
    public static void resetOptionState() {
        // fadeLevel is reset only once it has reached 10, and smaller values are kept.
        if (fadeLevel >= 10) {
            fadeLevel = 0;
        }
        helpImage = null;
        scoreX = 0;
        scoreY = 0;
        scorePage = 0;
        helpDialogLines = null;
        bFirstActive = true;
        optionShown = false;
        if (gameState == 14) {
            overlayShown = false;
            overlayPending = false;
            hasCutsceneImage = false;
            getInstance().enterState((byte) 4, 6, null);
        }
    }

    /**
     * 处理排行榜的按键交互：Select键退出排行榜
     */
    public static void handleOptionKey() {
        // Select is ignored until animTimer exceeds 20, so the press that opened the screen
        // cannot close it at once.
        if (animTimer > 20 && isJustPressed(144)) {
            resetOptionState();
        }
    }

    /**
     * 重置游戏说明状态（淡入方向、淡入进度、计时对话标志、淡入标志）
     */
    public static void resetIntroState() {
        gridFadeDirection = -1;
        fadeLevel = 0;
        timerDialogActive = true;
        fadeIn = false;
    }

    /*加载动画数据*/
    public static void loadAnimations() {
        // The entry count is read only on the first call. Every call then re-reads all entries
        // from offset 0.
        if (activeEffects == null) {
            DataInputStream header = null;
            try {
                if (layoutMode == 1) {
                    // Layout mode 1 reads the resource under the "/480X320" prefix. Any mode other
                    // than 0 or 1 leaves the stream null, and the call ends in the catch block.
                    header = openResource("/480X320" + GameConfig.resourcePaths[0]);
                } else if (layoutMode == 0) {
                    header = openResource(GameConfig.resourcePaths[0]);
                }
                animCount = header.readShort();
                closeStream(header);
                activeEffects = new LevelData[animCount];
                animIds = new int[animCount];
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("ccccccc" + e.toString());
            } finally {
                if (header != null) {
                    try {
                        header.close();
                        animData = null;
                        System.gc();
                    } catch (IOException e) {
                    }
                }
            }
        }

        DataInputStream dis = null;
        try {
            if (layoutMode == 1) {
                dis = openResource("/480X320" + GameConfig.resourcePaths[0], 0);
            } else if (layoutMode == 0) {
                dis = openResource(GameConfig.resourcePaths[0], 0);
            }

            for (int i = 0; i < animCount; i++) {
                // Each entry is preceded by an unsigned short that is read and discarded.
                dis.readUnsignedShort();
                LevelData anim = new LevelData();
                anim.load(dis);
                activeEffects[i] = anim;
                animIds[i] = anim.version;
            }
            closeStream(dis);

        } catch (Exception e) {
            printError(e, "all anim");
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                    animData = null;
                    System.gc();
                } catch (IOException e) {
                }
            }
        }
    }

    public static void stopAnimations() {
    }

    public static void stopEffects() {

    }


    /**
     * 清除按键状态：将本帧按下的键并入释放标志，并清空其余按键状态
     */
    public static void clearKeyState() {
        // Folding the current press into releasedKeys lets callers see the consumed key as
        // released. keyCounts must already hold at least 32 entries.
        releasedKeys |= justPressedKeys;
        lastPressKeys = 0;
        doubleTapKeys = 0;
        justPressedKeys = 0;
        prevKeys = 0;
        tapCounter = 0;
        currentKeys = 0;
        for (int i = 0; i < 32; i++) {
            keyCounts[i] = 0;
        }

        holdKeys = 0;
        holdCounter = 0;
    }

    /**
     * 获取当前按下的键位掩码
     *
     * @return 当前按下的键位掩码
     */
    public static int getCurrentKeys() {
        return currentKeys;
    }

    /**
     * 更新按键状态：检测按下、释放和双击
     */
    public static void updateKeyState() {
        int keys = getCurrentKeys();

        // justPressedKeys holds the bits that went down this update and releasedKeys the bits that
        // went up, so each is set for one update only.
        justPressedKeys = ~prevKeys & keys;
        releasedKeys = prevKeys & ~keys;
        prevKeys = keys;
        ++tapCounter;

        if (justPressedKeys != 0) {
            // A double tap needs the same exact key mask pressed again while tapCounter is below
            // 4. The first press resets the counter to 0, so the second press must come within
            // three updates. doubleTapKeys then stays set for a single update.
            if (lastPressKeys != 0 && tapCounter < 4 && lastPressKeys == justPressedKeys) {
                doubleTapKeys = justPressedKeys;
                lastPressKeys = 0;
            } else {
                tapCounter = 0;
                doubleTapKeys = 0;
                lastPressKeys = justPressedKeys;
            }
        } else if (doubleTapKeys != 0) {
            doubleTapKeys = 0;
        }

    }

    /**
     * 判断是否有按键被按下
     *
     * @return 是否有按键被按下
     */
    public static boolean isAnyKeyPressed() {
        return justPressedKeys != 0;
    }

    /**
     * 查找第一个满足触发条件且未显示过的提示，标记为已显示并返回其序号；没有则返回-1
     */
    public static byte checkTipTrigger(int value, boolean force) {
        // Rows use column 0 as the type, column 1 as the value and column 4 as a one-based
        // chapter. Only the first matching unshown tip is returned, and each tip fires once until
        // stageDoneFlags is cleared. The byte counter limits the table to 127 rows.
        for (byte i = 0; i < stageDoneFlags.length; i++) {
            if (!stageDoneFlags[i]) {
                switch (rewardRules[i][0]) {
                    case 0:
                        if (chapterIndex == rewardRules[i][4] - 1) {
                            stageDoneFlags[i] = true;
                            return i;
                        }
                        break;
                    case 1:
                        if (value != -1) {
                            // A type-1 row takes the next row's value as its upper bound, so such
                            // a row can never be the last entry of rewardRules.
                            if (value >= rewardRules[i][1] && value < rewardRules[i + 1][1]) {
                                stageDoneFlags[i] = true;
                                return i;
                            }
                            if (value == rewardRules[i][1]) {
                                stageDoneFlags[i] = true;
                                return i;
                            }
                        }
                        break;
                    case 2:
                        if (chapterIndex == rewardRules[i][4] - 1 && waveIndex == rewardRules[i][1]) {
                            stageDoneFlags[i] = true;
                            return i;
                        }
                        // A column 4 of -1 marks a frame-timed tip, so a value of 4 fires on frame
                        // 60.
                        if (rewardRules[i][4] == -1 && blinkFrame == rewardRules[i][1] * 15) {
                            stageDoneFlags[i] = true;
                            return i;
                        }
                        break;
                    case 3:
                        if (force) {
                            stageDoneFlags[i] = true;
                            return i;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return -1;
    }

    static byte[][] fontData;
    public static javax.microedition.graphics.Image headerImage;
    public static int frameTicks;
    public static int collected;
    public static int pointTotal;
    public static String dialogText;
    public static boolean menuOverlayOpen;
    public static String[] hintLines;
    public static int hintIndex;
    public static boolean hintShown;
    public static String[] cachedStrings;
    static javax.microedition.graphics.Image[] images;
    static boolean animLoaded;
    static int lastIndex = -1;

    public static void drawMessageBox(javax.microedition.graphics.Graphics graphics) {
        if (hintLines != null) {
            int popH = dialogHeight;
            int popW = dialogWidth;
            // The box is centred on screen. Its lines are centred in the space left after a 15-px
            // bottom margin; with screenHeight 320 the box top is 97.
            int popY = (screenHeight - popH) / 2 + (popH - 15 - hintLines.length * lineHeight) / 2;
            if (layoutMode == 1) {
                popY = (screenHeight - popH) / 2 + (popH - 15 - hintLines.length * lineHeight) / 2;
            }
            drawBorderedPanel(graphics, (screenWidth - popW) / 2, (screenHeight - popH) / 2, popW, popH);
            int textX = (screenWidth - popW) / 2 + 15;
            for (int i = 0; i < hintLines.length; i++) {
                int x = textX;
                // Lines narrower than the 30-px-padded inner width are centred. With the default
                // sizes, textX is 40, and a 100-px line starts at 70. Wider lines start at textX.
                if (textFont.stringWidth(hintLines[i]) < popW - 30) {
                    x = textX + ((popW - 30) - textFont.stringWidth(hintLines[i])) / 2;
                }
                drawOutlinedText(graphics, hintLines[i], x, popY + 15 + (lineHeight * i), 2108462, 0);
            }
            if (layoutMode == 1) {
                nextMarker.paintCurrentFrame(graphics, (textX + popW) - 45, ((screenHeight - popH) / 2) + popH - 15, false, false, false);
                nextMarker.refresh();
            } else if (layoutMode == 0) {
                nextMarker.paintCurrentFrame(graphics, (textX + popW) - 75, ((screenHeight - popH) / 2) + popH - 15, false, false, false);
                nextMarker.refresh();
            }
        }
    }

    public static void clearImage(int id) {
        cache[id] = null;
    }

    public static boolean isJustPressed(int mask) {
        return (justPressedKeys & mask) != 0;
    }

    public static void emptyBoolHook(int entityId, int entityType, boolean active) {
    }

    public static void emptyIntHook(int entityId, boolean active) {
    }

    public static void showHint(String message) {
        alertActive = true;
        alertLines = splitText(message, textFont, dialogWidth - 40, '^');
        dialogDone = false;
        dialogLineCount = 0;
        // The timer starts at the centring offset of the whole message and is negative when the
        // message is wider than the screen.
        dialogTimer = (screenWidth - textFont.stringWidth(message)) / 2;
        clearKeyState();
    }

    /**
     * (nextInt() >>> 1) is never negative, so the result is min..max inclusive; randomInt(0, 100)
     * has 101 outcomes. max+1 equal to min divides by zero.
     */
    public static int randomInt(int min, int max) {
        return (random.nextInt() >>> 1) % ((max + 1) - min) + min;
    }

    /**
     * Splits y into five 60-px rows starting at top, which is 110 in layout 0 and 70 in layout 1.
     * Rows above top also count as row 0. The result is the scrolled row count plus the row index;
     * y at or beyond top+300 returns -1.
     */
    public static int calcCombo(int x, int y) {
        int top = 0x6E;
        int tw = (screenWidth - achievementFrame.getWidth()) / 2;
        int ty = scrollOffset + scrollDelta;
        if (layoutMode == 1) {
            top = 0x46;
        }
        // With ty 130 and y at top+75, this gives 2, plus 1 for the second row, so 3.
        int combo = Math.abs(ty / 60);
        if (y < top + 60) {
            System.out.println("0c" + combo);
        } else if (y < top + 120) {
            System.out.println("1c" + combo);
            combo++;
        } else if (y < top + 180) {
            System.out.println("2c" + combo);
            combo += 2;
        } else if (y < top + 240) {
            System.out.println("3c" + combo);
            combo += 3;
        } else if (y < top + 300) {
            System.out.println("4c" + combo);
            combo += 4;
        } else {
            combo = -1;
        }
        return combo;
    }

    /**
     * Uses the cached table when present. Otherwise it reads the string file each time, skipping a
     * leading unsigned short and index entries. On any read error, including an index past the
     * end, it returns "".
     */
    public static String readString(int index) {
        String s = "";
        if (cachedStrings != null) {
            s = cachedStrings[index];
        } else {
            DataInputStream din = new DataInputStream("".getClass()
                    .getResourceAsStream(GameConfig.resourcePaths[57]));
            try {
                din.readUnsignedShort();
                for (int i = 0; i < index; i++) {
                    din.readUTF();
                }
                s = din.readUTF();
                closeStream(din);
            } catch (Exception e) {
                printError(e, "s");
            } finally {
                // animData is cleared whenever a resource stream is closed, matching the other
                // loaders.
                if (din != null) {
                    try {
                        din.close();
                        animData = null;
                        System.gc();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return s;
    }

    /**
     * Splits text with '@'-delimited colour tags into the plain text, the glyph
     * row, the colour codes and the tag indices.
     */
    public static void parseColorTags(String text) {
        StringBuffer source = new StringBuffer(text);
        StringBuffer plain = new StringBuffer();
        StringBuffer glyphs = new StringBuffer();
        StringBuffer colors = new StringBuffer();
        StringBuffer indices = new StringBuffer();
        boolean flag = false;
        boolean type = false;
        int tag = 0;
        for (int i = 0; i < source.length(); i++) {
            char chr = source.charAt(i);
            if (!flag && chr == '@') {
                flag = true;
            } else {
                if (!(flag && chr == '@')) {
                    if (!flag) {
                        plain.append(chr);
                        indices.append(chr);
                        glyphs.append('\u6211');
                    } else {
                        // A tag whose first char is '0' must spell an 8-char colour such as
                        // "0x00ff00". Every char after those 8 is a tagged glyph. For example,
                        // "a@0x00ff00B@c" gives plain "a&c", colors "0x00ff00" and indices "a0c".
                        if (chr == '0') {
                            type = true;
                        }
                        if (type) {
                            // Colours are 8 chars per tag, so the length divided by 8 equals the
                            // tag number only while the current tag's colour is still incomplete.
                            if (colors.length() / 8 == tag) {
                                colors.append(chr);
                            } else {
                                indices.append(tag);
                                plain.append('&');
                                glyphs.append(chr);
                            }
                        } else {
                            // A tag that does not start with '0' gets the default colour, and its
                            // first char is already a glyph. This keeps the colour string at 8
                            // chars per tag.
                            colors.append("0xff0000");
                            indices.append(tag);
                            plain.append('&');
                            glyphs.append(chr);
                            type = true;
                        }
                    }
                    continue;
                }
                flag = false;
                tag++;
                type = false;
            }
        }
        parsedParts[0] = plain.toString();
        parsedParts[1] = glyphs.toString();
        parsedParts[2] = colors.toString();
        parsedParts[3] = indices.toString();
    }

    /**
     * Types 5..15 map to 0..10; any other type gives -1.
     */
    public static int levelOf(int type) {
        return GameScreen.isLevelType(type) ? (type - 5) : -1;
    }

    public static void addEffect(int id, int y) {
        Actor actor = GameScreen.createSprite(18, 0, true);
        actor.offsetX = id;
        actor.offsetY = y;
        actor.anchor = y;
        actor.startState = 100;
        sprites.add(actor);
    }

    public static void startMessage(String text) {
        messageActive = true;
        currentText = text;
        hintLines = splitText(currentText, textFont, dialogWidth - 40, '^');
        hintShown = false;
        hintIndex = 0;
        clearKeyState();
    }

    /**
     * Returns the last goal index that collected reaches, or 0 if none is reached. levelStarCounts
     * only ever rises.
     */
    public static int findLevelIndex(int level) {
        int n = 0;
        for (int i = 0; i < levelGoals[level].length; i++) {
            if (collected >= levelGoals[level][i]) {
                n = i;
            }
        }
        if (n >= levelStarCounts[level]) {
            levelStarCounts[level] = n;
        }
        return n;
    }

    /**
     * Returns 0 unless min or max is positive, and also for a mode other than 0..3. max equal to
     * min makes the modulus zero and throws ArithmeticException.
     */
    public static int randomRange(int mode, int min, int max) {
        int i = 0;
        if (min > 0 | max > 0) {
            int r = random.nextInt() >>> 1;
            switch (mode) {
                case 0:
                    // r is non-negative, so mode 0 yields min..max-1. With min 2 and max 5 that is
                    // 2..4.
                    i = r % (max - min) + min;
                    break;
                case 1:
                    // Java's remainder takes the sign of the dividend, so mode 1 yields
                    // -(max-1)..-min. With min 2 and max 5 that is -4..-2.
                    i = (-r) % (max - min) - min;
                    break;
                // Mode 2 draws one signed value and keeps its sign, so the result is either
                // min..max-1 or -(max-1)..-min.
                case 2:
                    i = random.nextInt();
                    if (i < 0) {
                        i = i % (max - min) - min;
                    } else {
                        i = i % (max - min) + min;
                    }
                    break;
                case 3:
                    if (random.nextInt() < 0) {
                        i = (-r) % (max - min) - min;
                    } else {
                        i = r % (max - min) + min;
                    }
                    break;
            }
        }
        return i;
    }

    /**
     * The tables are cumulative thresholds, and the first one not below the roll wins. With {50,
     * 80, 100}, a roll of 65 gives 1. The result falls back to 0 when nothing matches or gameMode
     * is neither 0 nor 1.
     */
    public static int pickWeightedIndex(int level) {
        int roll = randomInt(0, 100);
        if (gameMode == 0) {
            for (int j = 0; j < percentTable[level].length; j++) {
                if (roll <= percentTable[level][j]) {
                    return j;
                }
            }
        } else if (gameMode == 1) {
            for (int j = 0; j < cumulativeChances.length; j++) {
                if (roll <= cumulativeChances[j]) {
                    return j;
                }
            }
        }
        return 0;
    }

    /**
     * Expects loadAnimation(id) to have filled activeEffects[id]; otherwise the failure is caught
     * and logged. Images are shared across animations, and only slots still null are loaded.
     */
    public static void loadAnimationImages(int id, boolean packed) {
        if (images == null) {
            images = new javax.microedition.graphics.Image[Assets.spriteNames.length];
        }
        try {
            LevelData anim = GameScreen.activeEffects[id];
            // Entries with version bit 0 set load no frame images here.
            if ((anim.version & 1) == 0) {
                for (int i = 0; i < anim.frameIndices.length; i++) {
                    int imageId = anim.frameIndices[i];
                    if (images[imageId] == null) {
                        if (packed) {
                            DataInputStream stream = GameScreen.openResource("/ai.bin", imageId);
                            // A packed entry is a length-prefixed image byte block.
                            int length = stream.readUnsignedShort();
                            byte[] bytes = new byte[length];
                            stream.read(bytes);
                            stream.close();
                            GameScreen.animData = null;
                            closeStream((DataInputStream) null);
                            images[imageId] = javax.microedition.graphics.Image.decodeImage(bytes, 0, length);
                        } else if (GameScreen.layoutMode == 1) {
                            // In layout 1, only image 8 comes from the "/480X320" directory.
                            if (imageId == 8) {
                                images[imageId] = loadImage("/480X320/" + Assets.spriteNames[imageId]);
                            } else {
                                images[imageId] = loadImage("/" + Assets.spriteNames[imageId]);
                            }
                        } else if (GameScreen.layoutMode == 0) {
                            images[imageId] = loadImage("/" + Assets.spriteNames[imageId]);
                        }
                        System.out.println("\u7cbe\u7075\u56fe\u7247");
                    }
                }
            }
        } catch (Exception ex) {
            printError(ex, " error animation image");
        }
    }

    /**
     * In mode 0 the amount goes to coins and in mode 1 to gems. Both are clamped to 0..9999999
     * (0x98967f).
     */
    public static void addCoins(int amount, boolean notify) {
        if (GameScreen.gameMode == 0) {
            GameScreen.coins += amount;
            if (GameScreen.coins > 0x98967f) {
                GameScreen.coins = 0x98967f;
            }
            if (GameScreen.coins < 0) {
                GameScreen.coins = 0;
            }
        } else if (GameScreen.gameMode == 1) {
            GameScreen.gems += amount;
            if (GameScreen.gems > 0x98967f) {
                GameScreen.gems = 0x98967f;
            }
            if (GameScreen.gems < 0) {
                GameScreen.gems = 0;
            }
        }
        // A zero amount shows no hint even when notify is set.
        if (notify && amount != 0) {
            GameScreen.showHint("\u83b7\u5f97\u5956\u91d1" + amount);
        }
    }

    public static void showMessage(String text) {
        Record record = new Record();
        messageKind = 0;
        record.text = text;
        bullets.add(record);
    }

    /**
     * Counts are capped at 99, and the message appears only when the cap was exceeded.
     */
    public static void addItemCount(int item, int amount) {
        GameScreen.bonusCounts[item] += amount;
        if (GameScreen.bonusCounts[item] > 99) {
            GameScreen.bonusCounts[item] = 99;
            GameScreen.showMessage(GameScreen.itemNames[item]
                    + "\u5df2\u7ecf\u6301\u6709\u6700\u5927\u6570\u91cf");
        }
    }

    /** Returns the data stored for the given character of the character table. */
    public static byte[] loadBytesFor(String key) {
        // The index is the position of key in the table string. A key not in the table gives -1
        // and throws ArrayIndexOutOfBoundsException.
        return fontData["\u680f\u5177\u9053\u5e01\u4f60\u5f13\u5f39\u671f\u5468\u62bd\u95f4\u65f6\u4f59\u5269\u6807\u76ee\u52a1\u6c11\u5168\u96c4\u82f1\u661f\u65b0\u6b7b\u4e0d\u91cd\u6d74\u9996\u4e4b\u7ecf\u8eab\u751f\u6c42\u91ce\u8352\u8def\u6307\u4ed9\u7ea2\u62b9\u4e00\u9876\u704c\u9190\u918d\u65b9\u7b11\u5634\u4eba\u8fbe\u730e\u58eb\u536b\u7a7a\u5c04\u56db\u60c5\u6fc0\u5929\u51b2\u706b\u70c8\u5bb6\u4e13\u8a00\u8bed\u820c\u5b66\u9e49\u9e66\u738b\u51fb\u72d9\u67aa\u795e\u5584\u76ca\u591a\u4e2d\u53d1\u767e\u5feb\u624b\u75be\u773c\u9e1f\u7684\u6012\u6124\u8749\u6355\u8782\u87b3\u6240\u6709\u5c0f\u5e90\u8305\u51fa\u521d\u53f7\u79f0\u9875\u7ffb\u952e\u610f\u4efb\u6309\u533a\u793e\u5219\u89c4\u8be2\u67e5\u52b1\u5956\u5206\u79ef\u5c31\u6210\u7eed\u7ee7\u5305\u793c\u5927\u503c\u6218\u6311\u7f51\u8054\u5e97\u5546\u7ea7\u8d85\u7f6e\u8bbe\u4e3b\u56de\u52a9\u5e2e\u5b58\u4fdd\u5355\u83dc\u620f\u6e38\u91d1\u5e93\u5b570"
                .indexOf(key)];
    }

    /**
     * Goal 0 of a level names the kind to count, and -1 there counts score values instead.
     * pointTotal always grows, and levelScores keeps the best total.
     */
    public static void accumulateScore(int level, int kind) {
        if (GameScreen.levelGoals[level][0] == kind) {
            GameScreen.collected++;
        } else if (GameScreen.levelGoals[level][0] == -1) {
            GameScreen.collected += GameScreen.scoreValues[kind];
        }
        GameScreen.pointTotal += GameScreen.scoreValues[kind];
        if (GameScreen.levelScores[level] < GameScreen.pointTotal) {
            GameScreen.levelScores[level] = GameScreen.pointTotal;
        }
    }

    /** Packs the anchor offsets of a region as (x << 16) | y. */
    public static int packAlignment(int anchor, int transform, int width, int height) {
        int dy;
        int dx;
        // Transform bit 4 swaps width and height, so a rotated region is measured with its sides
        // exchanged.
        if ((transform & 4) != 0) {
            dy = width;
            dx = height;
        } else {
            dy = height;
            dx = width;
        }
        // Anchor bit 0x40 is rejected outright.
        if ((anchor & 0x40) != 0) {
            throw new IllegalArgumentException();
        }
        // Bit 1 centres (half the size) and bit 8 takes the full size; with neither bit, the
        // offset is 0. Bits 2 and 0x20 do the same vertically.
        if ((anchor & 1) != 0) {
            dx >>= 1;
        } else if ((anchor & 8) == 0) {
            dx = 0;
        }
        if ((anchor & 2) != 0) {
            dy >>= 1;
        } else if ((anchor & 0x20) == 0) {
            dy = 0;
        }
        return dy | dx << 16;
    }

    public static javax.microedition.graphics.Image loadImage(String s) {
        javax.microedition.graphics.Image img = null;
        try {
            img = javax.microedition.graphics.Image.loadImage(s);
        } catch (Exception ex) {
            printError(ex, ex.toString() + "\u56fe\u7247\u52a0\u8f7d\u9519\u8bef" + s);
        }
        return img;
    }

    public static final void setFlag(int key) {
        currentKeys |= key;
    }

    public static final DataInputStream openResource(String name) {
        DataInputStream dis = null;
        try {
            dis = new DataInputStream(javax.microedition.graphics.GameView.instance.getClass().getResourceAsStream("/assets" + name));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dis;
    }

    /**
     * The first call reads only the entry count from the index file, to size activeEffects and
     * animIds. Each id is then read once from its own packed entry and kept for later calls.
     */
    public static LevelData loadAnimation(int id) {
        if (activeEffects == null) {
            DataInputStream stream = null;
            try {
                // Layout 1 reads from the "/480X320" directory, and layout 0 reads from the plain
                // path.
                if (layoutMode == 1) {
                    stream = openResource("/480X320" + GameConfig.resourcePaths[0]);
                } else if (layoutMode == 0) {
                    stream = openResource(GameConfig.resourcePaths[0]);
                }
                System.out.println("\u7cbe\u7075\u6570\u636e");
                animCount = stream.readShort();
                activeEffects = new LevelData[animCount];
                animIds = new int[animCount];
                stream.close();
                stream = null;
                animData = null;
            } catch (Exception ex) {
                System.out.println("eeeeee=" + ex.toString());
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                        animData = null;
                        System.gc();
                    } catch (IOException ex) {
                    }
                }
            }
        }
        DataInputStream stream = null;
        try {
            if (activeEffects[id] == null) {
                if (layoutMode == 1) {
                    stream = openResource("/480X320" + GameConfig.resourcePaths[0], id);
                } else if (layoutMode == 0) {
                    stream = openResource(GameConfig.resourcePaths[0], id);
                }
                stream.readUnsignedShort();
                LevelData anim = new LevelData();
                anim.load(stream);
                activeEffects[id] = anim;
                // animIds mirrors each entry's version, and version bit 0 decides in
                // loadAnimationImages whether frames are loaded.
                animIds[id] = anim.version;
                stream.close();
                stream = null;
                animData = null;
            }
        } catch (Exception ex) {
            printError(ex, "anim");
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                    animData = null;
                    System.gc();
                } catch (IOException ex) {
                }
            }
        }
        return activeEffects[id];
    }

    /**
     * Images load lazily into cache and stay until clearImage(id) drops them, so the next call
     * reloads.
     */
    public static javax.microedition.graphics.Image getImage(int id) {
        if (cache[id] == null) {
            try {
                if (layoutMode == 1) {
                    // These images have a separate high-resolution version.
                    switch (id) {
                        case 3:
                        case 4:
                        case 20:
                        case 21:
                        case 22:
                        case 43:
                        case 44:
                        case 45:
                        case 49:
                        case 51:
                        case 61:
                        case 62:
                        case 67:
                        case 68:
                        case 72:
                        case 73:
                        case 75:
                        case 77:
                        case 78:
                        case 79:
                        case 80:
                        case 81:
                        case 82:
                        case 83:
                        case 84:
                            cache[id] = loadImage("/480X320" + GameConfig.resourcePaths[id]);
                            break;
                        default:
                            cache[id] = loadImage(GameConfig.resourcePaths[id]);
                            break;
                    }
                } else if (layoutMode == 0) {
                    cache[id] = loadImage(GameConfig.resourcePaths[id]);
                }
            } catch (Exception ex) {
                printError(ex, "!!! " + GameConfig.resourcePaths[id]);
            }
        }
        return (javax.microedition.graphics.Image) cache[id];
    }

    public static void drawImageFrame(javax.microedition.graphics.Graphics graphics, javax.microedition.graphics.Image image, int x, int y, int width, int height, int srcX, int srcY) {
        drawBorderedPanel(graphics, x, y, width, height);
    }

    public static void drawOutlinedText(javax.microedition.graphics.Graphics graphics, String string, int x, int y, int color, int anchor) {
        // Four 1-px offset passes in 0xFFFFFF form the outline before the black text is drawn in
        // the centre.
        graphics.setColor(16777215);
        graphics.drawString(string, x - 1, y, Graphics.TOP | Graphics.LEFT);
        graphics.drawString(string, 1 + x, y, Graphics.TOP | Graphics.LEFT);
        graphics.drawString(string, x, y - 1, Graphics.TOP | Graphics.LEFT);
        graphics.drawString(string, x, y + 1, Graphics.TOP | Graphics.LEFT);
        graphics.setColor(0);
        graphics.drawString(string, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public static final void clearFlag(int key) {
        // key ^ 0xffffffff equals ~key, so only the bits of key are cleared.
        currentKeys &= key ^ 0xffffffff;
    }

    public static void drawDialogText(javax.microedition.graphics.Graphics g) {
        drawOutlinedText(g, dialogText, barPadding, panelTextY, 16777215, 0);
    }

    public static boolean hasFlagB(int mask) {
        return (cameraX & mask) != 0;
    }

    public static GameScreen getInstance() {
        return Main.game;
    }

    public static boolean isLevelType(int type) {
        return type == 5 || type == 6 || type == 7 || type == 8 || type == 9 || type == 10 || type == 11 || type == 12 || type == 13 || type == 14 || type == 15;
    }

    //游戏暂停的状态
	// 是否处于暂停菜单
	public static boolean pausedByFocusLoss;
	static int stageTimer;
	static boolean levelFlag;
	static boolean resultFlag;
	static boolean isLoaded;
	static int selectedSlot;
	static boolean isPaused;
	public static boolean confirmOpen;
	public static SoundManager soundPlayer;
	public static Float coinCount;
	public static int menuSubState;
	public static byte lastMenuMode;
	public static byte nextState;
	public static String[] dialogLines;
	public static byte cycleLength;
	public static byte cycleIndex;
	public static boolean creditsOpen;
	public static boolean fadeActive;
	static boolean gameStarted;
	static boolean inputSuspended;
	public static Font baseFont = Font.createFont(0, Font.FONT_PLAIN, Font.SIZE_SMALL);
	public static int wideCharWidth = GameScreen.textFont.charWidth('\u4e2d');
	public static int narrowCharWidth = GameScreen.textFont.charWidth('A');
	public static int stateCounter = 0;
	public static int elapsedTicks = 0;
	public static boolean[] levelUnlocked = new boolean[GameScreen.levelGoals.length];
	public static int soundId;
	public static int musicId;
	boolean stageActive;
	int touchDownY;
	int comboCount;
	int comboStep;
	public ObjectList alertList = new ObjectList();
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
		presetWavePending = false;
		achievementTimer = 0;
		achievementTick = 0;
		effectType = 0;
		if (firstRun) {

			lastStage = -1;
			lastState = -1;
			addCoins(0, false);
		}
		if (firstRun) {
			coins = 2000;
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

			// -1 in presetLayouts means the slot has no preset layout, so enemies come only from the
			// random spawner.
			if (presetLayouts[selectedSlot] != -1) {

				autoSpawn = true;
				switch (presetLayouts[selectedSlot]) {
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
		levelTick = 0;
		Actor menuSprite = createSprite(4, 0, true); // 创建新的角色对象
		menuSprite.offsetX = screenWidth / 2;
		menuSprite.offsetY = screenHeight - 30;
		menuSprite.setMode(frameIndex, true);
		mainMenu = menuSprite;
		sprites.add(menuSprite);

		retrySprite = createSprite(25, 0, false);
		retrySprite.setMode(0, true);

		exitButton = createSprite(26, 0, false);
		exitButton.setMode(0, true);

		guideActor = createSprite(27, 0, false);
		guideActor.setMode(0, true);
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
			coinsBackup = coins;
			currentScore = levelScores[selectedSlot];
			currentTime = levelStarCounts[selectedSlot];
		}
		firstRun = false;
		// The cap hint shows only in endless mode at difficulty 10 while areAllTrue() is false.
		if (!areAllTrue() && gameMode == 1) {
			if (difficulty == 10) {
				showHint("等级已达上限！完成关卡模式即可解锁，直升99级！");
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
	 * does not block the first four; gameState is handled only when none is open.
	 */
	public void handleInput() {
		// While paused, only flag 64 resumes; every other call pauses the music again.
		if (pausedByFocusLoss) {
			if (isJustPressed(64)) {
				if (soundOn) {
					soundPlayer.loopMusic(soundId);
				}
				emptyBoolHook(soundId, musicId, true);
				pausedByFocusLoss = false;
			} else {
				if (soundOn)
					soundPlayer.pauseMusic(soundId);
			}
		} else {
			if (messageActive) {
				handleConfirm();
				return;
			}

			if (menuOverlayOpen) {
				handleMenuKey();
				return;
			}
			if (dirty) {
				handleSaveSlot();
				return;
			}
			if (creditsOpen) {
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
			switch (gameState) {

				case 2 :
					if (isJustPressed(32)) {
						soundOn = true;
						effectsOn = true;
						enterState((byte) 4, 7, null);
						menuSubState = 3;
						break;
					} else if (isJustPressed(64)) {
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
					handleAchievementInput();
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
					if (isJustPressed(64)) {
						enterState(lastMenuMode, 2, null);
					} else if (isJustPressed(513)) {
						// cycleIndex wraps both ways, so cycleLength must be above zero or the
						// modulo throws ArithmeticException. With length 4, going back from 0
						// gives 3 and going forward from 3 gives 0.
						--cycleIndex;
						if (cycleIndex < 0)
							cycleIndex = (byte) (cycleLength - 1);

						clearKeyState();
					} else if (isJustPressed(1026)) {
						cycleIndex = (byte) ((cycleIndex + 1) % cycleLength);
						clearKeyState();
					}
					break;

				case 8 :
					handleLevelSelect();
					break;
				case 9 : {
					if (isJustPressed(32)) {

						if (altMenu) {
							emptyIntHook(soundId, true);
							mainActivity.exitGame();

						} else {
							emptyIntHook(soundId, true);
							mainActivity.exitGame();
						}
					} else if (isJustPressed(64)) {
						enterState(lastMenuMode, 2, null);
					}
					break;

				}

				case 13 :
				case 14 : {
					// The result flags are cleared before releaseResources empties the sprite
					// lists.
					if (isJustPressed(176)) {
						resultFlag = false;
						isLoaded = false;
						confirmOpen = false;

						enterState((byte) 4, 6, null);
						releaseResources();
					}
					break;
				}
				case 33 : {
					if (isJustPressed(64)) {
						enterState(lastMenuMode, 2, null);
					}
					break;
				}

			}
		}
	}

	public void handleLevelSelect() {
		if (isJustPressed(176)) {
			// Slot 3 needs a one-time activation while highScores[1] is 0. The first press opens
			// the 5-coin prompt; the second pays or reports too few coins, and either way closes
			// it. coinCount is a Float unboxed here, so it must be set first.
			if (selectedSlot == 3 && !firstRun) {

				if (highScores[1] == 0) {
					mainActivity.queryBalance();
					if (!dialogVisible) {
						dialogLines = splitText("是否花费5个元宝激活关卡？", textFont,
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
		} else if (isJustPressed(64)) {
			enterState((byte) 4, 6, null);
		} else if (isJustPressed(513)) {
			// selectedSlot wraps: left from 0 lands on the last level, and right from the last
			// lands on 0.
			--selectedSlot;
			if (selectedSlot < 0) {
				selectedSlot = (byte) (levelGoals.length - 1);
			}
			clearKeyState();
		} else if (isJustPressed(1026)) {
			selectedSlot = (byte) ((selectedSlot + 1) % levelGoals.length);
			clearKeyState();
		}
	}

	// 过场遮罩：按格子逐步填满屏幕
	public void paintTransition(javax.microedition.graphics.Graphics g) {
		if (gridFadeDirection != -1) {
			g.setColor(0);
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
						g.fillRect(cellX + 0, cellY + 0, fillW, fillH);
					}
				}
			} else if (gridFadeDirection % 2 == 1) {
				g.fillRect(0, 0, screenWidth, screenHeight);
			}
		}
	}

	public void startGame() {
		if (isAnyKeyPressed()) {
			gameState = 10;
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

	public void paintOverlay(javax.microedition.graphics.Graphics graphics) {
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
			gameState = nextState;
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
		if (!(isJustPressed(260) || isJustPressed(2056)
				|| isJustPressed(513) || isJustPressed(1026))) {
			if (isJustPressed(64)) {
				enterState(lastMenuMode, 2, null);
			} else if (isJustPressed(176)) {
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
		if (isJustPressed(64)) {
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
								dialogLines = splitText("是否花费5个元宝激活关卡？",
										textFont, screenWidth - 10, '~');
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
		} else if (isJustPressed(32)) {
			System.out.println("Scene=" + selectedSlot);
			enterState((byte) 10, 7, null);
		}
	}

	/**
	 * Runs once per frame. levelTick counts frames and advances only while transitionType is -1 and
	 * no dialog is open, so every timer below freezes then. Fifteen frames make one counted
	 * second.
	 */
	public void updateGameplay() {

		if (gameMode == 0) {
			// levelTick is 0 only at the start of a level, so the mission hint shows once per
			// level.
			if (levelTick == 0) {
				levelTick++;
				openDialog("提示", fillValues(missionDescriptions[selectedSlot], 2,
						selectedSlot), 0);
			}
		}

		if (!messageQueue.isEmpty()) {
			// Only the head message scrolls, 2 px left per update. It is dropped once its right
			// edge passes x = 0.
			if (transitionType == -1) {
				Record head = (Record) messageQueue.get(0);
				head.x -= 2;
				int textX = head.x;
				if (textFont.stringWidth(head.text) + textX < 0) {

					messageQueue.removeAt(0);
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
				if (countActiveEnemies() == 0) {
					autoSpawn = false;
				}
			} else {
				int maxEnemyCount = 20;
				if (layoutMode == 1) {
					maxEnemyCount = 10;
				} else if (layoutMode == 0) {
					maxEnemyCount = 20;
				}
				if (!presetWavePending) {
					// The cap is checked before a wave, so one wave can push the count past it.
					if (countActiveEnemies() <= maxEnemyCount) {
						// A wave comes every 6 frames: randomInt(6, 10) enemies in the first 100
						// frames, then randomInt(0, 2). The levelTick != 0 test skips frame 0.
						if (levelTick < 100) {
							if (levelTick % 6 == 0 && levelTick != 0) {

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
							if (levelTick % 6 == 0 && levelTick != 0) {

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
			if (levelTick % 50 == 0 && levelTick != 0) {
				spawnParticles();
			}
			if (transitionType == -1 && !dialogOpen) {
				levelTick++;
			}
			if (gameMode == 0) {
				if (levelTick % 15 == 0 && levelTick != 0) {
					elapsedSeconds--;
					if (elapsedSeconds == 0) {
						if (highScores[1] == 1) {
							findLevelIndex(selectedSlot);
						}
					}

				}
				energy++;

				// energy is capped at rewardRules[5][1] counted seconds, at 15 frames each.
				if (energy > rewardRules[5][1] * 15) {
					energy = rewardRules[5][1] * 15;
				}
			} else if (gameMode == 1) {
				if (levelTick % 15 == 0 && levelTick != 0) {
					elapsedTicks++;
				}
				if (!presetWavePending) {
					// Every 150 counted seconds in endless mode, random waves stop. When the field
					// is clear, a random preset layout loads and autoSpawn takes over.
					if (elapsedTicks % 150 == 0 && elapsedTicks != 0) {
						presetWavePending = true;

					}
				} else {
					if (countActiveEnemies() == 0) {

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

						presetWavePending = false;

						autoSpawn = true;

					}
				}

			}
			checkAchievements();
			if (levelTick % 15 == 0 && levelTick != 0) {
				if (comboTimer < 90) {
					comboTimer++;
				}
			}
			// The rocket ('1') catches every bird on screen; the hammer ('3') stuns them.
			if (rewardActive) {
				rewardActive = false;
				fireTurrets();
			}
			if (bonusActive) {
				bonusActive = false;
				awardPending = true;
			}
			if (awardPending) {
				awardTimer++;
				// awardTimer is never reset, so an award clears at the next multiple of 75, which
				// can be fewer than 75 frames away.
				if (awardTimer % 75 == 0) {
					awardPending = false;
				}

			}
			if (levelTick % 15 == 0) {
				effectType++;
				int effectPhase = effectType % 15;
			}

			triggerTip(-1, false);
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
				saveProgress();
			}
			// The reset makes the next level show its mission hint again.
			levelTick = 0;
			enterState((byte) 17, 7, null);
		}
	}

	// 处理奖励选择界面按键事件
	public void handleBonusChoice() {
		// bonusIndex must be a valid row whenever bonusPending is set; -1 would throw here. Column
		// 0 picks the kind and column 3 the key that closes it.
		byte index = bonusIndex;
		if (stageDoneFlags[index]) {
			switch (rewardRules[index][0]) {

				case 0 : {
					if (rewardRules[index][3] == 1 && isJustPressed(64)) {
						bonusPending = false;
						bonusIndex = -1;

						clearKeyState();
						clearPendingEvents();
					}
				}
					break;
				case 1 :
					if (rewardRules[index][3] == 1 && isJustPressed(64)) {
						bonusPending = false;
						bonusIndex = -1;

						clearKeyState();
						clearPendingEvents();
					}
					if (rewardRules[index][3] == 2 && isJustPressed(4096)) {
						bonusPending = false;
						bonusIndex = -1;
						rewardActive = true;

						clearKeyState();
						clearPendingEvents();
					}
					break;
				case 2 : {
					if (rewardRules[index][3] == 1 && isJustPressed(64)) {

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
					if (rewardRules[index][3] == 0 && isJustPressed(32)) {
						if (bonusIndex == 5)
						{
							enterState((byte) 21, 4, null);
						}

						bonusPending = false;
						bonusIndex = -1;
						// Only this path consumes the bonus, clearing the stage flag and emptying
						// energy.
						stageDoneFlags[index] = false;
						energy = 0;
						clearKeyState();
						clearPendingEvents();
					}
					break;
				}
				case 3 : {
					if (rewardRules[index][3] == 0 && isJustPressed(32)) {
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
		if (menuOverlayOpen) {
			return;
		}
		if (gameStarted) {
			return;
		}
		if (inputLocked2) {
			return;
		}
		if (isJustPressed(64)) {
			mainActivity.queryBalance();
			enterState((byte) 15, 4, null);
		} else {
			if (inputLocked2) {
				return;
			}
			if (isJustPressed(32)) {
				enterState((byte) 21, 4, null);
				clearKeyState();
			} else {
				mainMenu.handleInput();
			}
		}
	}

	public void handleSaveSlot() {
		if (!isJustPressed(176)) {
			if (isJustPressed(64)) {
				clearDirty();
			}
		} else {
			saveProgress();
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
		if (isJustPressed(64)) {
			if (!dialogShown) {

				enterState((byte) 10, 2, null);
			} else {
				dialogShown = false;
			}
			clearKeyState();
		} else if (isJustPressed(176)) {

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
				dialogLines = splitText(confirmPrompts[purchaseIndex], textFont,
						dialogWidth - 40, '~');
				dialogShown = true;
			}

			clearKeyState();
		}
	}

  public static javax.microedition.graphics.Image imageBackground;
  public static int dragScrollY;
  public static int pauseMenuIndex;
  static int introTimer;
  static boolean dialogActive;
  static int shopOffset = 0;
  public static boolean optionDialogVisible;
  static boolean isClosing;

  boolean running;
  public int menuBottomY;
  int optionCount;
  String optionDialogTitle;
  String[] dialogOptionTexts;
  int selectedOption;
  String currentPageText;
  int pauseMenuSize;

  /**
   * 检查成就是否达成
   */
  public void checkAchievements() {
    // Each achievementGoals row is {progress index, threshold}. The index must be below 11. The achieved
    // flag keeps an achievement from firing twice.
    for (int i = 0; i < achievementGoals.length; i++) {
      if (achievementProgress[achievementGoals[i][0]] >= achievementGoals[i][1] &&
        !achieved[i]) {
        achievementTimer = 12;
        queueMessage(titleRankNames[i] + " 成就达成！点击成就页面领取奖励");
        triggerTip(-1, true);
        achieved[i] = true;
      }
    }
    // With the timer set to 12 and one tick every 7 calls, an achievement spawns 12 effects over
    // 84 calls.
    if (achievementTimer > 0) {
      achievementTick++;
      if (achievementTick % 7 == 0) {
        achievementTick = 0;
        achievementTimer--;
        addEffectSprite(randomInt(effectMinX, effectMaxX),
                    randomInt(effectMinY, effectMaxY));
      }
    }
  }  
  public void handleMenuKeys() {
    if (dialogPending) {
      // Input mask 64 is checked first, so it cancels the return prompt even when the confirm mask
      // also matches.
      if (isJustPressed(64)) {
        dialogPending = false;
      }
      else if (isJustPressed(176) && dialogPending) {
        isPaused = isLoaded = confirmOpen = false;
        lastAction = -1;
        dialogPending = isClosing = false;
        // In gameMode 0 the current score and time are written into the selected slot, and
        // coins is restored, before saveProgress runs, so the save includes them.
        if (gameMode == 0) {
          levelScores[selectedSlot] = currentScore;
          levelStarCounts[selectedSlot] = currentTime;
          coins = coinsBackup;
        }
        saveProgress();
        enterState((byte) 4, 7, null);
        releaseResources();
      }
    }
    else {
      if (isJustPressed(260)) {
        // Selection wraps both ways: with pauseMenuSize 6, going back from 0 gives 5 and going
        // forward from 5 gives 0. pauseMenuIndex must stay below pauseMenuSize, and a pauseMenuSize
        // of 0 makes the modulo throw.
        if (--pauseMenuIndex < 0) {
          pauseMenuIndex = pauseMenuSize - 1;
        }
      }
      else if (isJustPressed(2056)) {
        pauseMenuIndex = (byte) ( (pauseMenuIndex + 1) % pauseMenuSize);
      }
      else if (isJustPressed(176)) {
        // Only defaultMenu changes the entries. When it is true there are six, with state 7 at
        // index 3 and the return prompt at 5. Otherwise there are five, with the prompt at 4.
        if (altMenu && defaultMenu) {
          switch (pauseMenuIndex) {
            case 0:
              showMessage("暂未开启。");
              break;
            case 1:
              enterState((byte) 10, 2, null);
              break;
            case 2:
              enterState((byte) 20, 4, null);
              break;
            case 3:
              enterState((byte) 7, 4, null);
              break;
            case 4:
              enterState((byte) 6, 4, null);
              break;
            case 5:
              dialogLines = splitText("是否返回主菜单?", textFont,
                                     dialogWidth - 40, '~');
              dialogPending = true;
              break;
          }
        }
        else if (altMenu && !defaultMenu) {
          switch (pauseMenuIndex) {
            case 0:
              showMessage("暂未开启。");
              break;
            case 1:
              enterState((byte) 10, 2, null);
              break;
            case 2:
              enterState((byte) 20, 4, null);
              break;
            case 3:
              enterState((byte) 6, 4, null);
              break;
            case 4:
              dialogLines = splitText("是否返回主菜单?", textFont,
                                     dialogWidth - 40, '~');
              dialogPending = true;
              break;
          }
        }
        else if (!altMenu && defaultMenu) {
          switch (pauseMenuIndex) {
            case 0:
              showMessage("暂未开启。");
              break;
            case 1:
              enterState((byte) 10, 2, null);
              break;
            case 2:
              enterState((byte) 20, 4, null);
              break;
            case 3:
              enterState((byte) 7, 4, null);
              break;
            case 4:
              enterState((byte) 6, 4, null);
              break;
            case 5:
              dialogLines = splitText("是否返回主菜单?", textFont,
                                     dialogWidth - 40, '~');
              dialogPending = true;
              break;
          }
        }
        else {
          switch (pauseMenuIndex) {
            case 0:
              showMessage("暂未开启。");
              break;
            case 1:
              enterState((byte) 10, 2, null);
              break;
            case 2:
              enterState((byte) 20, 4, null);
              break;
            case 3:
              enterState((byte) 6, 4, null);
              break;
            case 4:
              dialogLines = splitText("是否返回主菜单?", textFont,
                                     dialogWidth - 40, '~');
              dialogPending = true;
              break;
          }
        }
      }
      else if (isJustPressed(64)) {
        enterState((byte) 10, 2, null);
      }
    }
  }
  public void changeState(byte state) {
    switch (state) {
      case 1:
        mainActivity.setAdVisible(false);
        getImage(24);
        break;
      case 3:
        clearSelection();
        break;
      case 4:
        mainActivity.setAdVisible(false);
        init();

        break;
      case 5:
        cycleIndex = 0;
        dragScrollY = 0;
        pageScrollY = 0;
        break;
      case 6:
        cycleIndex = 0;
        dragScrollY = 0;
        pageScrollY = 0;
        break;
      case 8:
        mainActivity.setAdVisible(false);
        // Entries into state 8 before the first mission reset all progress and set levelUnlocked[0].
        // Later entries keep progress and select lastTrueIndex().
        if (firstRun) {
          selectedSlot = 0;
          levelScores = new int[levelGoals.length];
          levelStarCounts = new int[levelGoals.length];
          levelUnlocked = new boolean[levelGoals.length];
          levelUnlocked[0] = true;

          coins = 2000;
          bonusCounts[0] = bonusCounts[1] = 1;
          stageDoneFlags = new boolean[rewardRules.length];
          achieved = new boolean[achievementGoals.length];
          achievementRewarded = new boolean[achievementGoals.length];
          achievementProgress = new int[11];
          difficulty = 0;
          barValue = 0;
          // firstRun stays set: resetLevel clears it on the first mission, after the tutorial.
        }
        else {
          selectedSlot = lastTrueIndex();
        }
        // The bought permanent double coins (highScores[4], kept in "TaldaNex_SMS") stay in force.
        hasShield = highScores[4] == 1;

        break;
      case 10:
        resetLevel();
        break;
      case 13:
        emptyIntHook(soundId, false);
        needsRepaint = false;
        break;
      case 14:
        needsRepaint = false;
        break;
      case 15:
        mainActivity.setAdVisible(false);
        break;
      case 17:
        mainActivity.setAdVisible(false);
        break;
      case 20:
        mainActivity.setAdVisible(false);
        scrollDelta = 0;
        shopOffset = 0;
        break;
      case 21:
        mainActivity.setAdVisible(false);
        pauseMenuIndex = 0;
        pauseMenuSize = defaultMenu ? 6 : 5;
        break;
      case 100:
        resetPlayState();
        break;
      default:
		break;
    }
  }
  public void enterState(byte state, int flags, Object[] args) {
    clearKeyState();
    // Flag bits: 1 sets loading, 4 sets needsClearFg, and 8 stops animations. The full value is
    // kept in pendingActions. For example, flags 2 sets none of the three.
    this.pendingActions = flags;
    if ( (flags & 8) != 0) {
      stopAnimations();
    }
    introTimer = 0;
    nextState = state;
    // The previous gameState is recorded before startLoop, so the new state can see where it came
    // from.
    lastMenuMode = gameState;
    loading = (flags & 1) != 0;
    needsClearFg = (flags & 4) != 0;
    stateArgs = args;
    startLoop();
  }
  public void setupLayout(int width, int height) {
    // 854x480 and 800x480 share layout 0. Only 480x320 switches to layout 1 and rewrites the
    // GameConfig values. Any other size leaves every value as it was.
    if ( (width == 854) && (height == 480)) {
      layoutMode = 0;
      dialogWidth = 355;
      dialogHeight = 240;
    }
    else if ( (width == 800) && (height == 480)) {
      layoutMode = 0;
      dialogWidth = 355;
      dialogHeight = 240;
    }
    else if ( (width == 480) && (height == 320)) {
      layoutMode = 1;
      dialogWidth = 190;
      dialogHeight = 125;
      GameConfig.background0Width = 480;
      GameConfig.background0Height = 206;
      GameConfig.background1Width = 480;
      GameConfig.background1Height = 294;
      GameConfig.cover0Width = 480;
      GameConfig.cover0Height = 320;
      GameConfig.cover1Width = 131;
      GameConfig.cover1Height = 33;
      GameConfig.cover2Width = 90;
      GameConfig.cover2Height = 68;
      GameConfig.levelBackgroundWidth = 480;
      GameConfig.levelBackgroundHeight = 320;
      GameConfig.menuFrameWidth = 326;
      GameConfig.menuFrameHeight = 281;
      GameConfig.menuWord1Width = 38;
      GameConfig.menuWord1Height = 20;
      GameConfig.statWord0Width = 89;
      GameConfig.statWord0Height = 66;
      GameConfig.statWord1Width = 125;
      GameConfig.statWord1Height = 30;
      GameConfig.uiBonusboxWidth = 84;
      GameConfig.uiBonusboxHeight = 43;
      GameConfig.uiBonuskeyWidth = 38;
      GameConfig.uiBonuskeyHeight = 20;
      GameConfig.uiCoinbarWidth = 81;
      GameConfig.uiCoinbarHeight = 47;
      GameConfig.uiNum0Width = 80;
      GameConfig.uiNum0Height = 11;
      GameConfig.uiNum2Width = 120;
      GameConfig.uiNum2Height = 14;
      GameConfig.uiTaskbarWidth = 178;
      GameConfig.uiTaskbarHeight = 38;
      GameConfig.uiTaskbar1Width = 79;
      GameConfig.uiTaskbar1Height = 7;
      GameConfig.uiTaskbar3Width = 11;
      GameConfig.uiTaskbar3Height = 11;
      GameConfig.uiTaskbarFreemodeWidth = 178;
      GameConfig.uiTaskbarFreemodeHeight = 38;
      GameConfig.uiTutorialboxWidth = 86;
      GameConfig.uiTutorialboxHeight = 44;
      GameConfig.uiYesno01Width = 92;
      GameConfig.uiYesno01Height = 35;
      GameConfig.uiYesno02Width = 29;
      GameConfig.uiYesno02Height = 16;
      GameConfig.uiYesno03Width = 63;
      GameConfig.uiYesno03Height = 26;
      GameConfig.levelFrameWidth = 63;
      GameConfig.levelFrameHeight = 60;
      GameConfig.levelLockWidth = 23;
      GameConfig.levelLockHeight = 31;
    }
  }

  public void spawnParticles(int count, int y, int angle, int speed,
							 int lifetime) {
    for (int i = 0; i < count; i++) {
      Particle particle = new Particle(speed, y, angle, lifetime);
      // 小屏模式下限制粒子数量
      if (layoutMode == 1) {
        if (alertList.size < 100) {
          alertList.add( (particle));
        }
      }
      else if (layoutMode == 0) {
        alertList.add( (particle));
      }
    }

  }
  public void showDialog(int count, String title, String option1,
						 String option2, String option3, String option4) {
    optionDialogTitle = title;
    optionCount = count;
    // The array is sized by count, so slots at index 4 and above stay null, and a count of 0 gives
    // an empty array.
    dialogOptionTexts = new String[count];
    if ( (! (option1.equals("")) || option1 != null) && count >= 1) {
      dialogOptionTexts[0] = option1;
    }
    if ( (! (option2.equals("")) || option2 != null) && count >= 2) {
      dialogOptionTexts[1] = option2;
    }
    if ( (! (option3.equals("")) || option3 != null) && count >= 3) {
      dialogOptionTexts[2] = option3;
    }
    if ( (! (option4.equals("")) || option4 != null) && count >= 4) {
      dialogOptionTexts[3] = option4;
    }
    selectedOption = 0;
    optionDialogVisible = true;
    enterState((byte) 22, 4, null);
  }
  /**
   * 读取字库点阵数据，每个字 72 字节
   */
  public void loadAssetTable(String path) {
    try {
      InputStream resourceAsStream = javax.microedition.graphics.GameView.instance.getClass().
          getResourceAsStream("/assets" + path);
      DataInputStream stream = new DataInputStream(resourceAsStream);
      // Only the length of this string literal matters here: it sets the number of glyph rows,
      // each 72 bytes, so the asset must hold at least length × 72 bytes. A shorter file throws
      // EOFException and lands in the catch with fontData left partly filled.
      int[] dims = {
          "\u680f\u5177\u9053\u5e01\u4f60\u5f13\u5f39\u671f\u5468\u62bd\u95f4\u65f6\u4f59\u5269\u6807\u76ee\u52a1\u6c11\u5168\u96c4\u82f1\u661f\u65b0\u6b7b\u4e0d\u91cd\u6d74\u9996\u4e4b\u7ecf\u8eab\u751f\u6c42\u91ce\u8352\u8def\u6307\u4ed9\u7ea2\u62b9\u4e00\u9876\u704c\u9190\u918d\u65b9\u7b11\u5634\u4eba\u8fbe\u730e\u58eb\u536b\u7a7a\u5c04\u56db\u60c5\u6fc0\u5929\u51b2\u706b\u70c8\u5bb6\u4e13\u8a00\u8bed\u820c\u5b66\u9e49\u9e66\u738b\u51fb\u72d9\u67aa\u795e\u5584\u76ca\u591a\u4e2d\u53d1\u767e\u5feb\u624b\u75be\u773c\u9e1f\u7684\u6012\u6124\u8749\u6355\u8782\u87b3\u6240\u6709\u5c0f\u5e90\u8305\u51fa\u521d\u53f7\u79f0\u9875\u7ffb\u952e\u610f\u4efb\u6309\u533a\u793e\u5219\u89c4\u8be2\u67e5\u52b1\u5956\u5206\u79ef\u5c31\u6210\u7eed\u7ee7\u5305\u793c\u5927\u503c\u6218\u6311\u7f51\u8054\u5e97\u5546\u7ea7\u8d85\u7f6e\u8bbe\u4e3b\u56de\u52a9\u5e2e\u5b58\u4fdd\u5355\u83dc\u620f\u6e38\u91d1\u5e93\u5b570"
          .length(), 72};
      // Array.newInstance with both dimensions builds a rectangular byte[rows][72], so
      // fontData[0].length is 72 for every row.
      fontData = (byte[][]) Array.newInstance(Byte.TYPE, dims);
      for (int row = 0; row < fontData.length; row++) {
        for (int col = 0; col < fontData[0].length; col++) {
          fontData[row][col] = stream.readByte();
        }
      }
      stream.close();
    }
    catch (Exception ex) {
      printError(ex, ex.toString() + "12字库加载错误" + path);
    }
  }
  @Override
  protected void drawFrame(javax.microedition.graphics.Graphics graphics) {
    // Input is read and handled before drawing. All drawing goes to screenGraphics, and
    // imageBackground is copied to the real graphics last.
    updateKeyState();
    handleInput();
    if (alternateDone) {
      drawAlternating(screenGraphics);
    }
    if (overlayDone) {
      drawTimerOverlay(screenGraphics);
    }
    paintRevealTransition(screenGraphics);

    graphics.drawImageAnchored(imageBackground, 0.0f, 0.0f, 0);
  }
  public void drawIcon(javax.microedition.graphics.Graphics graphics, int x, int y) {
    drawTileFrame(graphics, 0, getImage(82), x, y - iconHeight, 0, 20,
                  iconWidth,
                  iconHeight);
  }

  public void drawProgressBar(javax.microedition.graphics.Graphics graphics, int x, int y, int width,
							  int length, int position, int total) {
    // Integer step: length 100 and total 5 give step 20, and position 2 puts the 20-pixel marker at
    // y + 40. A total of 0 throws ArithmeticException.
    int step = length / total;
    graphics.setColor(9326650);
    graphics.fillRect(x + 2, y, 5, length);
    graphics.setColor(16762959);
    graphics.fillRect(x + 2, step * position + y, 5, step);

  }
  public void drawTextPage(javax.microedition.graphics.Graphics graphics, int x, int y, int width,
						   int height, String text, boolean centered) {
    // States 6 and 5 ignore the text argument and use fixed line arrays, scrolled as one block
    // instead of paged.
    if (gameState == 6) {
      textLines = gameIntroLines;
    }
    else if (gameState == 5) {
      textLines = gameInfoLines;
    }
    else if (!text.equals(currentPageText)) {
      currentPageText = text;
      pageScrollY = 0;
      textLines = splitText(text, textFont, width, '^');
      cycleIndex = 0;
    }
    graphics.setColor(8866340);
    linesPerPage = (byte) (height / textFont.getHeight());
    // Page count is a ceiling division: 7 lines at 3 per page gives 7 / 3 = 2, plus 1 for the
    // remainder, so 3 pages. A height below one line height makes linesPerPage 0, and this
    // division then throws.
    cycleLength = (byte) (textLines.length / linesPerPage);
    if (textLines.length % linesPerPage != 0) {
      cycleLength++;
    }
    graphics.setClip(0, y, screenWidth, screenHeight);
    if ( (gameState != 6) &&
        (gameState != 5)) {
      for (int line = cycleIndex * linesPerPage;
           line < (cycleIndex + 1) * linesPerPage; line++) {
        if (line < textLines.length) {
          if (centered) {
            graphics.drawString(textLines[line],
                                (width -
                                 textFont.stringWidth(textLines[line])) / 2 +
                                x,
                                line % linesPerPage * textFont.getHeight() + y, 0);
          }
          else {
            graphics.drawString(textLines[line], x,
                                line % linesPerPage * textFont.getHeight() + y, 0);
          }
        }
      }
    }
    else {
      // 滚动显示全部文字
      for (int line = 0; line < textLines.length; line++) {
        if (line < textLines.length) {
          // The scroll offset is pageScrollY plus dragScrollY. changeState resets both, and
          // cycleIndex, on entering state 5 or 6.
          int top = pageScrollY + dragScrollY;
          graphics.drawString(textLines[line],
                              (width -
                               textFont.stringWidth(textLines[line])) / 2 + x,
                              top + (textFont.getHeight() * line + y), 0);
        }
      }
    }
    graphics.setClip(0, 0, screenWidth, screenHeight);
    if (cycleLength > 1) {
      if ( (gameState == 6) ||
          (gameState == 5) ||
          (gameState == 31) ||
          (gameState == 29) ||
          (gameState == 32)) {
        for (int line = 0; line < textLines.length; line++) {
        }
      }
      else if (height > GameConfig.uiArrowHeight * 2 + 48 + 4) {
        // The hint label sits halfway down the space left after 48 pixels: a height of 200 gives
        // (200 - 48) / 2 = 76.
        int half = (height - 48) / 2;
        graphics.drawImageAnchored(getImage(66), x + width + 10, y - 2, 0);
        drawDigitString(graphics, "0键翻页", x + width + 8, y + half, 11, 2);
        drawTileFrame(graphics, 0, getImage(66), x + width + 10,
                      (y + height + 2), 3, 0, GameConfig.uiArrowWidth,
                      GameConfig.uiArrowHeight);
      }
      else {
        graphics.drawImageAnchored(getImage(66), x + width + 10, y - 2, 0);
        drawDigitString(graphics, "0键翻页", x + width + 8,
                        (GameConfig.uiArrowHeight + y - 2), 11, 2);
        drawTileFrame(graphics, 0, getImage(66), x + width + 10,
                      (GameConfig.uiArrowHeight +
                       (y + (48 + 2))),
                      3, 0, GameConfig.uiArrowWidth, GameConfig.uiArrowHeight);
      }
    }
  }  
  public void drawParticles(javax.microedition.graphics.Graphics graphics, ObjectList particles) {
    graphics.setColorRgb(255, 255, 255);

    for (int i = 0; i < particles.size(); i++) {
      Particle particle = (Particle) particles.get(i);
      // Position is origin plus (speed + interval × timer) along angle, in radians. Y is negated
      // because screen y grows downward. With an angle of 0, the particle moves only to the right.
      particle.drawX = (int) (particle.originX +
                             (float) ( (particle.speed +
                                        particle.interval * particle.timer) * 1) *
                             (float) Math.cos(particle.angle));
      particle.drawY = (int) (particle.originY +
                              (float) ( (particle.speed +
                                         particle.interval * particle.timer) *
                                        -1) *
                              (float) Math.sin(particle.angle));
      switch (particle.variant) {
        case 0:
          drawTileFrame(graphics, particle.frame, getImage(25), particle.drawX,
                        particle.drawY, 0, 0, GameConfig.effectParkle0Width / 6,
                        GameConfig.effectParkle0Height);
          break;
        case 1:
          drawTileFrame(graphics, particle.frame, getImage(26), particle.drawX,
                        particle.drawY, 0, 0, GameConfig.effectParkle1Width / 6,
                        GameConfig.effectParkle1Height);
          break;
        case 2:
          drawTileFrame(graphics, particle.frame, getImage(27), particle.drawX,
                        particle.drawY, 0, 0, GameConfig.effectParkle2Width / 6,
                        GameConfig.effectParkle2Height);
          break;
        case 3:
          drawTileFrame(graphics, particle.frame, getImage(28), particle.drawX,
                        particle.drawY, 0, 0, GameConfig.effectParkle3Width / 6,
                        GameConfig.effectParkle3Height);
          break;

      }

      // While bonusPending is set, particles are still drawn but do not advance or get marked
      // finished.
      if (!bonusPending) {
        if (particle.frame < 5) {
          particle.frame++;
        }

        particle.index++;
        // index % 1 is always 0, so timer advances on every unpaused draw.
        if (particle.index % 1 == 0) {
          particle.timer++;
        }

        // The frame counter stops at 5. Types 0 and 2 set finished at that frame or when they leave
        // a box of 60 or 30 pixels around their origin. Type 1 sets it below menuBottomY + 40.
        // Type 3 sets it only when both conditions hold: frame 5 and past the right screen edge.
        if (particle.type == 0) {
          if ( (particle.drawX < particle.originX - 60) ||
              (particle.drawX > (particle.originX + 60)) ||
              (particle.drawY < particle.originY - 60) ||
              (particle.drawY > (particle.originY + 60))) {
            particle.finished = true;
          }
          if (particle.frame == 5) {
            particle.finished = true;
          }
        }
        if (particle.type == 1) {
          if (particle.drawY > (menuBottomY + 40)) {
            particle.finished = true;
          }
          if (particle.frame == 5) {
            particle.finished = true;
          }
        }
        if (particle.type == 2) {
          if ( (particle.drawX < particle.originX - 30) ||
              (particle.drawX > (particle.originX + 30)) ||
              (particle.drawY < (particle.originY - 30)) ||
              (particle.drawY > particle.originY + 30)) {
            particle.finished = true;
          }
          if (particle.frame == 5) {
            particle.finished = true;
          }
        }
        if (particle.type == 3) {
          if (particle.frame == 5 && particle.drawX > screenWidth) {
            particle.finished = true;
          }
        }
      }
    }
  }
  public void drawLayers(javax.microedition.graphics.Graphics graphics, boolean drawTop, boolean drawBottom) {
    if (bullets.isEmpty()) {
      if (drawTop) {
        drawIcon(graphics, 0, screenHeight);
      }
      if (drawBottom) {
        drawCursor(graphics, screenWidth, (screenHeight));
      }
    }
  }
  // State 21: the pause menu rows where the touch code tests them, 50 px apart from y 102 (42 in
  // layout 1): resume, the effects|music switches, help, main menu. The row of pauseMenuIndex's
  // entry (handleMenuKeys order, sound options on the switches row) is darkened. The return prompt
  // uses the dialog yes/no icons.
  public void drawPauseMenu(javax.microedition.graphics.Graphics graphics) {
    String[] items = { "继续游戏", "音效" + (effectsOn ? "开" : "关") + " | 音乐" + (soundOn ? "开" : "关"), "帮助", "返回主菜单" };
    int row = new int[] { -1, 0, -1, 1, 2, 3 }[pauseMenuIndex];
    int x = (screenWidth - GameConfig.menuWord0Width) / 2 + 30;
    int top = layoutMode == 1 ? 42 : 102;
    drawBorderedPanel(graphics, x - 50, top - 20, 300, items.length * 50 + 40);
    if (row != -1) {
      fillColorBox(graphics, x, top + row * 50, 200, 50, 0x40000000);
    }
    for (int i = 0; i < items.length; i++) {
      drawOutlinedText(graphics, items[i], x + (200 - textFont.stringWidth(items[i])) / 2, top + i * 50 + 15, 2108462, 0);
    }
    if (dialogPending) {
      drawBorderedPanel(graphics, (screenWidth - dialogWidth) / 2, (screenHeight - dialogHeight) / 2, dialogWidth, dialogHeight);
      drawOutlinedText(graphics, dialogLines[0], (screenWidth - textFont.stringWidth(dialogLines[0])) / 2, centerY, 2108462, 0);
      drawIcon(graphics, (screenWidth - dialogWidth) / 2 - GameConfig.uiYesno01Width / 4, (screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.uiYesno01Height / 2);
      drawCursor(graphics, (screenWidth - dialogWidth) / 2 + dialogWidth + GameConfig.uiYesno01Width / 4, (screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.uiYesno01Height / 2);
    }
  }
  public void updateSounds() {
    if (soundPlayer == null) {
      return;
    }
    // Order matters: pausedByFocusLoss pauses only the current track, sound off pauses every track
    // index, and otherwise the current track loops while all others pause.
    if (pausedByFocusLoss) {
      soundPlayer.pauseMusic(soundId);
    }
    else if (!soundOn) {
      if (musicPlayers != null) {
        for (int i = 0; i < musicPlayers.length; i++) {
          soundPlayer.pauseMusic(i);
        }
      }
    }
    else {
      soundPlayer.loopMusic(soundId);
      for (int i = 0; i < musicPlayers.length; i++) {
        if (i != soundId) {
          soundPlayer.pauseMusic(i);
        }
      }
    }
  }
  public void handleConfirm() {
    if (isJustPressed(144)) {
      // The offer wall opens only when currentText matches this exact message, so the text queued
      // elsewhere must match it character for character.
      if (currentText.equals("元宝不足。点击免费获取。")) {
        mainActivity.showOfferWall();
      }

      resetInputState();
      clearKeyState();
    }
  }
  public void updateFade() {
    if (dialogActive) {
      // In Java -1 % 2 is -1, so the initial gridFadeDirection of -1 fades down to 0. An odd
      // positive value fades up to 10 and requests a repaint.
      if ( (gridFadeDirection % 2) == 1) {
        fadeLevel++;
        if (fadeLevel >= 10) {
          fadeIn = true;
          dialogActive = false;

          fadeLevel = 10;
          needsRepaint = true;
        }
      }
      else {
        fadeLevel--;
        if (fadeLevel < 0) {
          fadeIn = true;
          dialogActive = false;

          fadeLevel = 0;
        }
      }
    }
  }
  public void closeDialog() {
    dialogOptionTexts = null;
    optionDialogTitle = null;
    optionDialogVisible = false;
    enterState((byte) 10, 2, null);

  }
  public void navigateOptions() {
    if (isJustPressed(176)) {
      closeDialog();
    }
    else if (isJustPressed(260)) {
      // Option selection wraps: moving up from 0 goes to optionCount - 1.
      selectedOption--;
      if (selectedOption < 0) {
        selectedOption = optionCount - 1;
      }
    }
    else if (isJustPressed(2056)) {

      selectedOption++;
      if (selectedOption > optionCount - 1) {
        selectedOption = 0;
      }

    }

  }
  public void saveScores() {
    javax.microedition.rms.RecordStore store = null;
    try {
      store = javax.microedition.rms.RecordStore.open("TaldaNex_SMS", true);
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(buffer);
      // Exactly six ints (24 bytes) are written, so highScores needs at least six entries.
      for (int i = 0; i < 6; i++) {
        out.writeInt(highScores[i]);
      }
      byte[] data = buffer.toByteArray();
      // 已有记录则覆盖第一条，否则新增
      if (store.readCounters() > 0) {
        store.setRecord(1, data, 0, data.length);
      }
      else {
        store.addRecord(data, 0, data.length);
      }

      out.close();
    }
    catch (Exception ex) {
      printError(ex, "save");
    }
    finally {
      if (store != null) store.close();
    }
  }

    public static javax.microedition.graphics.Image achievementNameImage;
    public static javax.microedition.graphics.Image achievementGoalImage;
    public static javax.microedition.graphics.Image bottomBarImage;
    public static javax.microedition.graphics.Image buttonImage;
    public static javax.microedition.graphics.Image achievementRewardImage;

    // Reads the six saved SMS values from the record store.
    public void loadScores() {
        javax.microedition.rms.RecordStore rs = null;
        DataInputStream dis = null;
        try {
            try {
                rs = javax.microedition.rms.RecordStore.open("TaldaNex_SMS", false);
                if (rs.readCounters() > 0) {
                    byte[] b = rs.getRecord(1);
                    ByteArrayInputStream bais = new ByteArrayInputStream(b);
                    dis = new DataInputStream(bais);
                    // The first record must hold at least six ints (24 bytes). A shorter record
                    // makes readInt throw EOFException, which the inner catch logs. Any values
                    // read before that stay in highScores. highScores must already hold six or
                    // more slots before this runs.
                    for (int i = 0; i < 6; i++) {
                        highScores[i] = dis.readInt();
                    }
                    rs.close();
                }
                // dis is still null here when the store has no records.
                readSmsData(dis);
                if (dis != null) {
                    try {
                        dis.close();
                    } catch (IOException e) {
                        printError(null, "无短信存档");
                    }
                }
            } catch (Exception e) {
                printError(null, "无短信存档");
                if (rs != null) rs.close();
                if (dis != null) {
                    try {
                        dis.close();
                    } catch (IOException closeError) {
                        printError(null, "无短信存档");
                    }
                }
            }
        } catch (Throwable th) {
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException e) {
                    printError(null, "无短信存档");
                }
            }
            throw th;
        }
    }

    /**
     * The icon is offset by its own size, so its lower-right corner lands at (x, y).
     */
    public void drawCursor(javax.microedition.graphics.Graphics g, int x, int y) {
        drawTileFrame(g, 1, getImage(82), x - iconWidth, y - iconHeight, 0,
                20, iconWidth, iconHeight);
    }

    /**
     * Only layout modes 0 and 1 draw anything. In mode 1 the left arrow sits 15 pixels in and the
     * right arrow rests on the bottom edge. Mode 0 uses a 25-pixel inset and lifts both arrows 5
     * pixels.
     */
    public void drawArrows(javax.microedition.graphics.Graphics g, boolean showLeft, boolean showRight) {
        if (showLeft) {
            if (layoutMode == 1) {
                g.drawImageAnchored(getImage(84), 0.0f,
                        screenHeight - GameConfig.uiYesno03Height, 0);
                drawTileFrame(g, 0, getImage(83), 15, (screenHeight - 5)
                        - GameConfig.uiYesno02Height, 0, 0, GameConfig.uiYesno02Width,
                        GameConfig.uiYesno02Height);
            } else if (layoutMode == 0) {
                g.drawImageAnchored(getImage(84), 0.0f,
                        screenHeight - GameConfig.uiYesno03Height, 0);
                drawTileFrame(g, 0, getImage(83), 25, (screenHeight - 5)
                        - GameConfig.uiYesno02Height, 0, 0, GameConfig.uiYesno02Width,
                        GameConfig.uiYesno02Height);
            }
        }
        if (showRight) {
            if (layoutMode == 1) {
                g.drawImageAnchored(getImage(84), screenWidth - GameConfig.uiYesno03Width,
                        screenHeight - GameConfig.uiYesno03Height, 0);
                drawTileFrame(g, 0, getImage(85), (screenWidth - GameConfig.uiYesno04Width)
                        - 5, screenHeight - GameConfig.uiYesno04Height, 0, 0,
                        GameConfig.uiYesno04Width, GameConfig.uiYesno04Height);
                // In mode 1 the right arrow is complete, so the mode 0 check is skipped.
                return;
            }
            if (layoutMode == 0) {
                g.drawImageAnchored(getImage(84), screenWidth - GameConfig.uiYesno03Width,
                        screenHeight - GameConfig.uiYesno03Height, 0);
                drawTileFrame(g, 0, getImage(85), (screenWidth - GameConfig.uiYesno04Width)
                        - 25, (screenHeight - 5) - GameConfig.uiYesno04Height, 0, 0,
                        GameConfig.uiYesno04Width, GameConfig.uiYesno04Height);
            }
        }
    }

    // Returns the index of the grid button under (x, y), or -1 if there is none.
    public int buttonAt(int x, int y) {
        int offsetY;
        int offsetX;
        int spacingY = 30;
        int spacingX = 10;
        if (screenWidth == 854) {
            offsetX = 117;
            spacingX = 40;
            offsetY = 40;
        } else if (screenWidth == 800) {
            offsetX = 90;
            spacingX = 40;
            offsetY = 40;
        } else if (screenWidth == 480) {
            spacingY = 10;
            offsetX = 5;
            offsetY = 10;
        } else {
            spacingX = 0;
            spacingY = 0;
            offsetX = 0;
            offsetY = 0;
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 6; col++) {
                int idx = (row * 6) + col;
                int cellX = ((GameConfig.levelFrameWidth + spacingX) * col) + offsetX;
                int cellY = ((GameConfig.levelFrameHeight + spacingY) * row) + offsetY;
                if (x > cellX && x < cellX + GameConfig.levelFrameWidth && y > cellY
                        && y < cellY + GameConfig.levelFrameHeight) {
                    return idx;
                }
            }
        }
        // A fourth row holds only columns 1 to 4 and continues the numbering. For example, col = 1
        // gives 17 and col = 4 gives 20. The first grid already uses 17 for row 2, column 5, so
        // both cells return 17.
        for (int col = 1; col < 5; col++) {
            int cellX = offsetX + ((GameConfig.levelFrameWidth + spacingX) * col);
            int cellY = offsetY + ((GameConfig.levelFrameHeight + spacingY) * 3);
            int idx = (17 + col) - 1;
            if (x > cellX && x < cellX + GameConfig.levelFrameWidth && y > cellY
                    && y < cellY + GameConfig.levelFrameHeight) {
                return idx;
            }
        }
        return -1;
    }

    // Unlocks input and resumes the music if it was paused.
    @Override
    public void onGainFocus() {
        inputLocked = false;
        if (pausedByFocusLoss) {
            if (soundOn) {
                soundPlayer.loopMusic(soundId);
            }
            emptyBoolHook(soundId, musicId, true);
            pausedByFocusLoss = false;
        }
    }

    @Override
    public void onKeyPressed(int keyCode) {
        setFlag(getKeyFlag(keyCode));
    }

    @Override
    public void onKeyReleased(int keyCode) {
        clearFlag(getKeyFlag(keyCode));
    }

    public void loadSprites(String name) {
        try {
            // name is appended directly after "/assets", so it must start with a slash.
            InputStream is = javax.microedition.graphics.GameView.instance.getClass().getResourceAsStream("/assets" + name);
            DataInputStream dis = new DataInputStream(is);
            // Any read error stops the loop and is logged. Sprites added before the error stay in
            // the list.
            int count = dis.readInt();
            for (int i = 0; i < count; i++) {
                Actor e = createSprite(dis.readByte(), 0, true);
                e.offsetX = dis.readInt();
                e.offsetY = dis.readInt();
                // Stored offsets are laid out for 240x320 and are shifted by the extra screen
                // size. For example, on a 480-wide screen a stored x of 100 becomes 340. Layout 0
                // also raises sprites by 100 pixels.
                e.offsetX = (screenWidth - 240) + e.offsetX;
                if (layoutMode == 1) {
                    e.offsetY = (screenHeight - 320) + e.offsetY;
                } else if (layoutMode == 0) {
                    e.offsetY = ((screenHeight - 320) + e.offsetY) - 100;
                }
                e.direction = 0;
                e.setMode(0, true);
                sprites.add(e);
            }
            dis.close();
        } catch (Exception ex) {
            printError(ex, ex.toString() + "12字库加载错误" + name);
        }
    }

    public void drawHeader(javax.microedition.graphics.Graphics g) {
        drawFrame(g, 0);
        g.setColor(0);
        // The 40-pixel top strip spans the full screen width after the frame is drawn.
        g.fillRect(0, 0, screenWidth, 40);
    }

    // Locks input and pauses the music, except on state 33.
    @Override
    public void onLoseFocus() {
        // State 33 keeps input and music running through this call.
        if (gameState == 33) {
            return;
        }
        inputLocked = true;
        if (!pausedByFocusLoss) {
            if (soundOn) {
                soundPlayer.pauseMusic(soundId);
            }
            pausedByFocusLoss = true;
            // Clearing key state means a key held while paused does not stay set after resuming.
            // emptyIntHook runs on every call, even when already paused.
            clearKeyState();
        }
        emptyIntHook(soundId, false);
        clearKeyState();
    }

    public void onShow(javax.microedition.graphics.Graphics g) {
    }

    /**
     * Commands 5 and 6 both exit. Unlisted commands are ignored.
     */
    public void handleCommand(int command) {
        switch (command) {
            case 3:
                handleStartCommand();
                break;
            case 4:
                handleHelpCommand();
                break;
            case 5:
            case 6:
                handleExitCommand();
                break;
            case 10:
                handleBackCommand();
                break;
            case 100:
                handleRefreshCommand();
                break;
            default:
                break;
        }
    }

    /**
     * Shop (state 15). Each row holds one of the four goods as its confirmPrompts text, which
     * names the good and its price in 元宝, with the buy button on the right. The rows lie where
     * the state-15 touch code bands them: layout 1 from y 50 with rows 70, 60, 60 and 50 pixels
     * tall, layout 0 from the top of a centred shopFrameWidth x shopFrameHeight panel with 60-pixel rows.
     * The row of purchaseIndex, the good handlePurchase asks about, is darkened. The offer-wall
     * button sits at (10, 0) and the back icon on the close region the touch code tests. While
     * dialogShown, the prompt handlePurchase wrapped into dialogLines is drawn with its yes/no
     * icons, as drawLevelGrid draws its activation prompt.
     */
    public void drawShop(javax.microedition.graphics.Graphics g) {
        int panelX = (screenWidth - GameConfig.shopFrameWidth) / 2;
        int panelY;
        g.drawImageAnchored(getImage(43), (screenWidth - GameConfig.levelBackgroundWidth) / 2, 0.0f, 0);
        g.drawImageAnchored(headerImage, 10.0f, 0.0f, 0);
        if (layoutMode == 1) {
            panelY = 50;
            // Same corner and touch region (W - 46, 0, 50, 50) as the achievements page.
            drawBorderedPanel(g, panelX, panelY, GameConfig.shopFrameWidth, 240);
            drawCursor(g, screenWidth, 45);
        } else {
            panelY = (screenHeight - GameConfig.shopFrameHeight) / 2;
            // The panel is as tall as the 240-pixel touch region, so the fourth row fits inside.
            // The icon is centred on the 70 x 70 close region that starts 30 pixels left of the
            // panel's right edge and 49 above its top.
            drawBorderedPanel(g, panelX, panelY, GameConfig.shopFrameWidth, 240);
            drawCursor(g, panelX + GameConfig.shopFrameWidth + 5 + iconWidth / 2, panelY - 14 + iconHeight / 2);
        }
        g.drawImageAnchored(shopWordImage, (screenWidth - shopWordImage.getWidth()) / 2,
                (panelY - shopWordImage.getHeight()) / 2, 0);
        // Wide enough for each prompt to wrap into two lines of a 60-pixel row.
        int textWidth = GameConfig.shopFrameWidth - 40 - shopButtonImage.getWidth();
        for (int i = 0; i < 4; i++) {
            int rowTop;
            int rowHeight;
            if (layoutMode == 1) {
                rowTop = i == 0 ? 50 : 60 + i * 60;
                rowHeight = i == 0 ? 70 : (i == 3 ? 50 : 60);
            } else {
                rowTop = panelY + i * 60;
                rowHeight = 60;
            }
            if (i == purchaseIndex) {
                fillColorBox(g, panelX + 14, rowTop, GameConfig.shopFrameWidth - 28, rowHeight, 2097152000);
            }
            g.drawImageAnchored(shopButtonImage, panelX + GameConfig.shopFrameWidth - 14 - shopButtonImage.getWidth(),
                    rowTop + (rowHeight - shopButtonImage.getHeight()) / 2, 0);
            String[] lines = splitText(confirmPrompts[i], textFont, textWidth, '~');
            for (int j = 0; j < lines.length; j++) {
                drawOutlinedText(g, lines[j], panelX + 20,
                        rowTop + (rowHeight - lines.length * lineHeight) / 2 + j * lineHeight, 2108462, 0);
            }
        }
        if (dialogShown && dialogLines != null) {
            int textTop = (screenHeight - dialogHeight) / 2 + (dialogHeight - 15 - dialogLines.length * lineHeight) / 2;
            int textLeft = (screenWidth - dialogWidth) / 2 + 15;
            drawBorderedPanel(g, (screenWidth - dialogWidth) / 2, (screenHeight - dialogHeight) / 2, dialogWidth, dialogHeight);
            for (int i = 0; i < dialogLines.length; i++) {
                int textX = textLeft;
                if (textFont.stringWidth(dialogLines[i]) < dialogWidth - 30) {
                    textX = textLeft + (dialogWidth - 30 - textFont.stringWidth(dialogLines[i])) / 2;
                }
                drawOutlinedText(g, dialogLines[i], textX, textTop + 15 + i * lineHeight, 2108462, 0);
            }
            // The icons sit on the yes/no regions the touch code tests, hidden while a message
            // is queued.
            if (bullets.isEmpty()) {
                drawIcon(g, (screenWidth - dialogWidth) / 2 - GameConfig.uiYesno01Width / 4,
                        (screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.uiYesno01Height / 2);
                drawCursor(g, (screenWidth - dialogWidth) / 2 + dialogWidth + GameConfig.uiYesno01Width / 4,
                        (screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.uiYesno01Height / 2);
            }
        }
    }

    /**
     * Overlay drawn while footerActive: footerImage in the bottom-right corner, where
     * drawGameScene also shows it. Nothing sets footerActive.
     */
    public void drawFooter(javax.microedition.graphics.Graphics g) {
        g.drawImageAnchored(footerImage, screenWidth - footerImage.getWidth(), screenHeight - footerImage.getHeight(), 0);
    }

    /**
     * The five handleCommand targets are leave hooks: updateTransition calls
     * handleCommand(lastMenuMode) while lastMenuMode still holds the state being left, so each
     * one tidies up after its state and none of them changes the state. Leaving state 3 clears
     * its selection, as changeState(3) does on entry.
     */
    public void handleStartCommand() {
        clearSelection();
    }

    // Leaving state 4, the main menu: the cover images only drawMain draws are dropped from the
    // cache. getImage loads them again when the menu is drawn next.
    public void handleHelpCommand() {
        clearImage(20);
        clearImage(21);
        clearImage(22);
    }

    // Leaving the about and help pages (5 and 6): the page offsets are reset, as on entry, so a
    // scroll does not carry over.
    public void handleExitCommand() {
        cycleIndex = 0;
        dragScrollY = 0;
        pageScrollY = 0;
    }

    // Leaving play (state 10): the play music that resetLevel started is paused.
    public void handleBackCommand() {
        soundPlayer.pauseMusic(soundId);
    }

    // Leaving state 100: the screen is repainted.
    public void handleRefreshCommand() {
        refresh();
    }

    // Back out of play when the back animation fires: returns to the state play came from.
    public void goBack() {
        enterState(lastMenuMode, 2, null);
    }

    // Key 64 in handleBackKey: leaves the current screen for the one before it.
    public void exitScreen() {
        enterState(lastMenuMode, 2, null);
    }

    public void drawAchievements(javax.microedition.graphics.Graphics g) {
        int frameX = (screenWidth - achievementFrame.getWidth()) / 2;
        int scroll = scrollOffset + scrollDelta;
        g.drawImageAnchored(getImage(43), (screenWidth - GameConfig.levelBackgroundWidth) / 2, 0.0f, 0);
        g.drawImageAnchored(headerImage, 10.0f, 0.0f, 0);
        if (layoutMode == 1) {
            g.drawImageAnchored(bottomBarImage, 165, 0.0f, 0);
            g.drawImageAnchored(getImage(51), 195, 12.0f, 0);
            drawBorderedPanel(g, 0, 45, screenWidth, 280);
            drawCursor(g, screenWidth, 45);
            g.setClip(0, 60, screenWidth, 260);
            // Rows are 60 pixels tall, so the scroll value picks the first visible row. For
            // example, scroll = 130 gives firstRow 2. Math.abs makes -130 give 2 as well.
            int firstRow = Math.abs(scroll / 60);
            for (int i = 0; i < 4; i++) {
                g.drawImageAnchored(achievementFrame, frameX, (i * 60) + 70, 0);
            }
            g.setClip(0, 60, 500, 320);
            for (int i = 0; i < 4; i++) {
                int row = i + firstRow;
                // The clamp uses titleRankNames.length but indexes achievementGoals, achieved
                // and achievementRewarded. All of those must be at least as long as
                // titleRankNames. Rows past the end repeat the last achievement.
                if (row > titleRankNames.length - 1) {
                    row = titleRankNames.length - 1;
                }
                drawTileFrame(g, row, achievementNameImage, frameX + 16, (i * 60) + 70 + 16,
                        0, 0, achievementNameImage.getWidth(),
                        achievementNameImage.getHeight() / titleRankNames.length);
                drawTileFrame(g, row, achievementGoalImage, frameX + 120, (i * 60) + 70 + 7,
                        0, 0, achievementGoalImage.getWidth(),
                        achievementGoalImage.getHeight() / titleRankNames.length);
            }
            for (int i = 0; i < 4; i++) {
                int row = i + firstRow;
                if (row > titleRankNames.length - 1) {
                    row = titleRankNames.length - 1;
                }
                // Column 0 of a goal row indexes achievementProgress, so it must be below 11.
                String progress = String.valueOf(achievementProgress[achievementGoals[row][0]]);
                String shown = String.valueOf(achievementGoals[row][1]);
                // Progress is shown only while it is at or below the goal. Above the goal, the
                // goal itself is shown. For example, progress 12 with goal 10 shows "10".
                if (achievementProgress[achievementGoals[row][0]] <= achievementGoals[row][1]) {
                    shown = progress;
                }
                g.setClip(0, 60, 500, 320);
                drawPaddedCharString(g, getImage(75), shown, "0123456789:/",
                        frameX + 192, (i * 60) + 70 + 6,
                        GameConfig.uiNum2Width / "0123456789:/".length(),
                        GameConfig.uiNum2Height, 0, 0, shown.length());
            }
            for (int i = 0; i < 4; i++) {
                int row = i + firstRow;
                if (row > titleRankNames.length - 1) {
                    row = titleRankNames.length - 1;
                }
                String goal = String.valueOf(achievementGoals[row][1]);
                g.setClip(0, 60, 500, 320);
                drawPaddedCharString(g, getImage(75), goal, "0123456789:/",
                        frameX + 233, (i * 60) + 70 + 6,
                        GameConfig.uiNum2Width / "0123456789:/".length(),
                        GameConfig.uiNum2Height, 0, 0, goal.length());
            }
            for (int i = 0; i < 4; i++) {
                int row = i + firstRow;
                if (row > titleRankNames.length - 1) {
                    row = titleRankNames.length - 1;
                }
                // Column 3 of a goal row is the number drawn on the lower line of each row.
                String reward = String.valueOf(achievementGoals[row][3]);
                g.setClip(0, 60, 500, 320);
                drawPaddedCharString(g, getImage(75), reward, "0123456789:/",
                        frameX + 155, (i * 60) + 70 + 26,
                        GameConfig.uiNum2Width / "0123456789:/".length(),
                        GameConfig.uiNum2Height, 0, 0, reward.length());
            }
            for (int i = 0; i < 4; i++) {
                int row = i + firstRow;
                if (row > titleRankNames.length - 1) {
                    row = titleRankNames.length - 1;
                }
                g.setClip(0, 60, 500, 320);
                // Frame 0 marks an achievement reached but not yet rewarded, and frame 1 marks one
                // already rewarded. Nothing is drawn until it is reached.
                if (achieved[row]) {
                    if (!achievementRewarded[row]) {
                        drawTileFrame(g, 0, achievementRewardImage, frameX + 345, (i * 60) + 70,
                                0, 0, achievementRewardImage.getWidth(),
                                achievementRewardImage.getHeight() / 2);
                    } else {
                        drawTileFrame(g, 1, achievementRewardImage, frameX + 345, (i * 60) + 70,
                                0, 0, achievementRewardImage.getWidth(),
                                achievementRewardImage.getHeight() / 2);
                    }
                }
            }
            // The bar's range is title count minus 4, matching the four rows shown in layout 1.
            // Layout 0 shows five rows but passes the same range.
            drawProgressBar(g, frameX + 423, 70, 15, 230, firstRow, titleRankNames.length - 4);
        } else if (layoutMode == 0) {
            g.drawImageAnchored(bottomBarImage, frameX + 130, 0.0f, 0);
            g.drawImageAnchored(getImage(51), frameX + 130 + 45, 17.0f, 0);
            drawBorderedPanel(g, frameX - 35, 75, 500, 350);
            drawCursor(g, frameX + 495, 105);
            g.setClip(frameX - 35, 90, 500, 320);
            int firstRow = Math.abs(scroll / 60);
            for (int m = 0; m < 5; m++) {
                g.drawImageAnchored(achievementFrame, frameX, (m * 60) + 110, 0);
            }
            g.setClip(frameX - 35, 90, 500, 320);
            for (int i = 0; i < 5; i++) {
                int row = i + firstRow;
                if (row > titleRankNames.length - 1) {
                    row = titleRankNames.length - 1;
                }
                drawTileFrame(g, row, achievementNameImage, frameX + 16, (i * 60) + 110 + 16,
                        0, 0, achievementNameImage.getWidth(),
                        achievementNameImage.getHeight() / titleRankNames.length);
                drawTileFrame(g, row, achievementGoalImage, frameX + 120, (i * 60) + 110 + 7,
                        0, 0, achievementGoalImage.getWidth(),
                        achievementGoalImage.getHeight() / titleRankNames.length);
            }
            for (int i = 0; i < 5; i++) {
                int row = i + firstRow;
                if (row > titleRankNames.length - 1) {
                    row = titleRankNames.length - 1;
                }
                String progress = String.valueOf(achievementProgress[achievementGoals[row][0]]);
                String shown = String.valueOf(achievementGoals[row][1]);
                if (achievementProgress[achievementGoals[row][0]] <= achievementGoals[row][1]) {
                    shown = progress;
                }
                g.setClip(frameX - 35, 90, 500, 320);
                drawPaddedCharString(g, getImage(73), shown, "0123456789", frameX + 192,
                        (i * 60) + 110 + 6, GameConfig.uiNum0Width / "0123456789".length(),
                        GameConfig.uiNum0Height, 0, 0, shown.length());
            }
            for (int i = 0; i < 5; i++) {
                int row = i + firstRow;
                if (row > titleRankNames.length - 1) {
                    row = titleRankNames.length - 1;
                }
                String goal = String.valueOf(achievementGoals[row][1]);
                g.setClip(frameX - 35, 90, 500, 320);
                drawPaddedCharString(g, getImage(73), goal, "0123456789", frameX + 233,
                        (i * 60) + 110 + 6, GameConfig.uiNum0Width / "0123456789".length(),
                        GameConfig.uiNum0Height, 0, 0, goal.length());
            }
            for (int i = 0; i < 5; i++) {
                int row = i + firstRow;
                if (row > titleRankNames.length - 1) {
                    row = titleRankNames.length - 1;
                }
                String reward = String.valueOf(achievementGoals[row][3]);
                g.setClip(frameX - 35, 90, 500, 320);
                drawPaddedCharString(g, getImage(73), reward, "0123456789",
                        frameX + 155, (i * 60) + 110 + 26, GameConfig.uiNum0Width / "0123456789".length(),
                        GameConfig.uiNum0Height, 0, 0, reward.length());
            }
            for (int i = 0; i < 5; i++) {
                int row = i + firstRow;
                if (row > titleRankNames.length - 1) {
                    row = titleRankNames.length - 1;
                }
                g.setClip(frameX - 35, 90, 500, 320);
                if (achieved[row]) {
                    if (!achievementRewarded[row]) {
                        drawTileFrame(g, 0, achievementRewardImage, frameX + 345, (i * 60) + 110,
                                0, 0, achievementRewardImage.getWidth(),
                                achievementRewardImage.getHeight() / 2);
                    } else {
                        drawTileFrame(g, 1, achievementRewardImage, frameX + 345, (i * 60) + 110,
                                0, 0, achievementRewardImage.getWidth(),
                                achievementRewardImage.getHeight() / 2);
                    }
                }
            }
            drawProgressBar(g, frameX + 430, 115, 15, 276, firstRow, titleRankNames.length - 4);
        }
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    @Override
    public void tick() {
    }

    // Queues a text message that starts at the right edge of the screen.
    public void queueMessage(String text) {
        // Each new message resets messageKind to 0. Messages start at x = screenWidth, at the
        // screen's right edge.
        Record message = new Record();
        messageKind = 0;
        message.text = text;
        message.x = screenWidth;
        message.y = GameConfig.uiTaskbarHeight + 10;
        messageQueue.add(message);
    }

    public void drawRanking(javax.microedition.graphics.Graphics g) {
        g.setColor(0);
        g.drawString("排行", 10, 40, 0);
        g.drawString("得分", screenWidth - textFont.stringWidth("得分") - 10, 40, 0);
        g.drawString("QQ昵称", 50, 40, 0);
        g.setColor(8866340);
        // Three outcomes are possible. With no data, a waiting text or statusText is shown. With
        // data but no parsed scores, a placeholder is shown. Otherwise the rows are listed.
        if (rankData == null) {
            if (statusText == null) {
                g.drawString("正在获取积分...", screenWidth >> 1, screenHeight - 4 >> 1, Graphics.BOTTOM | Graphics.HCENTER);
            } else {
                g.drawString(statusText, screenWidth >> 1, screenHeight - 4 >> 1, Graphics.BOTTOM | Graphics.HCENTER);
            }
        } else {
            if (rankScores != null) {
                for (int i = 0; i < rankScores.length; i++) {
                    g.drawString(String.valueOf(i + 1), 15, textFont.getHeight() * i + 60, 0);
                    // Scores are right-aligned 10 pixels from the edge, with rows spaced by font
                    // height from y = 60.
                    g.drawString(rankScores[i], screenWidth - textFont.stringWidth(rankScores[i]) - 10, textFont.getHeight() * i + 60, 0);
                }
                // Names are looped over by their own length, so the name and score arrays may
                // differ in size.
                for (int i = 0; i < rankNames.length; i++) {
                    g.drawString(rankNames[i], 50, textFont.getHeight() * i + 60, 0);
                }
                return;
            }
            g.drawString("排行榜还未产生", screenWidth >> 1, screenHeight - 4 >> 1, Graphics.BOTTOM | Graphics.HCENTER);
        }
    }

    public void addEffectSprite(int x, int y) {
        Actor sprite = createSprite(17, 0, true);
        sprite.offsetX = x;
        sprite.offsetY = y;
        sprite.setMode(3, true);
        sprites.add(sprite);
    }

    public void drawMain(javax.microedition.graphics.Graphics g) {
        // This offset centers 240x320 artwork on a larger screen. For example, 480x800 gives gx
        // 120 and gy 240.
        int gx = (screenWidth - 240) / 2;
        int gy = (screenHeight - 320) / 2;
        drawFrame(g, 0);
        g.drawImageAnchored(getImage(20), centerX, centerY, Graphics.HCENTER | Graphics.VCENTER);
        levelTick++;
        // The counter runs from 0 to 100 and then restarts. With modulo 6, the title shifts 2
        // pixels every three frames.
        if (levelTick > 100) {
            levelTick = 0;
        }
        if (layoutMode == 1) {
            if (levelTick % 6 < 3) {
                g.drawImageAnchored(getImage(22), gx + 142, (gy + 36) - 10 + 40, 0);
            } else {
                g.drawImageAnchored(getImage(22), gx + 142, (gy + 38) - 10 + 40, 0);
            }
            g.drawImageAnchored(altCoverImage, 0.0f, 70.0f, 0);
        } else if (layoutMode == 0) {
            if (levelTick % 6 < 3) {
                g.drawImageAnchored(getImage(22), gx + 142, gy + 36, 0);
            } else {
                g.drawImageAnchored(getImage(22), gx + 142, gy + 38, 0);
            }
            g.drawImageAnchored(altCoverImage, 0.0f, 100.0f, 0);
        }
        // The button image holds eight equal frames side by side. Frames 2 and 3 show the effects
        // and sound buttons as on, and frames 6 and 7 show them as off.
        int buttonInset = layoutMode == 1 ? 40 : 70;
        drawImageClipped(g, buttonImage, 10, screenHeight - (buttonInset * 2),
                (buttonImage.getWidth() * 4) / 8, 0, buttonImage.getWidth() / 8,
                buttonImage.getHeight());
        drawImageClipped(g, buttonImage, 10, screenHeight - buttonInset,
                (buttonImage.getWidth() * 5) / 8, 0, buttonImage.getWidth() / 8,
                buttonImage.getHeight());
        drawImageClipped(g, buttonImage, 10, 10, (buttonImage.getWidth() * 0) / 8,
                0, buttonImage.getWidth() / 8, buttonImage.getHeight());
        drawImageClipped(g, buttonImage, screenWidth - buttonInset, 10,
                (buttonImage.getWidth() * 1) / 8, 0, buttonImage.getWidth() / 8,
                buttonImage.getHeight());
        if (effectsOn) {
            drawImageClipped(g, buttonImage, screenWidth - buttonInset,
                    screenHeight - (buttonInset * 2),
                    (buttonImage.getWidth() * 2) / 8, 0, buttonImage.getWidth() / 8,
                    buttonImage.getHeight());
        } else {
            drawImageClipped(g, buttonImage, screenWidth - buttonInset,
                    screenHeight - (buttonInset * 2),
                    (buttonImage.getWidth() * 6) / 8, 0, buttonImage.getWidth() / 8,
                    buttonImage.getHeight());
        }
        if (soundOn) {
            drawImageClipped(g, buttonImage, screenWidth - buttonInset,
                    screenHeight - buttonInset, (buttonImage.getWidth() * 3) / 8, 0,
                    buttonImage.getWidth() / 8, buttonImage.getHeight());
        } else {
            drawImageClipped(g, buttonImage, screenWidth - buttonInset,
                    screenHeight - buttonInset, (buttonImage.getWidth() * 7) / 8, 0,
                    buttonImage.getWidth() / 8, buttonImage.getHeight());
        }
        if (layoutMode == 1) {
            g.drawImageAnchored(getImage(21), 195.0f, 118.0f, 0);
        } else if (layoutMode == 0) {
            g.drawImageAnchored(getImage(21), gx + 15, gy + 113, 0);
        }
        // One particle is added each frame at a random point at least 10 pixels inside the screen.
        spawnParticles(1, randomInt(10, screenWidth - 10), randomInt(10,
                screenHeight - 10), 3, 0);
        if (!alertList.isEmpty()) {
            // Drop finished particles before drawing the rest.
            for (int i = 0; i < alertList.size(); i++) {
                if (((Particle) alertList.get(i)).finished) {
                    alertList.removeAt(i);
                    i--;
                }
            }
            drawParticles(g, alertList);
        }
        if (newGameConfirm && dialogLines != null) {
            int boxWidth = dialogWidth;
            int boxHeight = dialogHeight;
            // The text block is centered in the dialog height minus 15. For example, boxHeight 125
            // with 3 lines of height 16 on a 320-high screen gives 97 + 31 = 128, and the first
            // line is drawn at 143.
            int textTop = ((screenHeight - boxHeight) / 2)
                    + (((boxHeight - 15) - (dialogLines.length * lineHeight)) / 2);
            int top = layoutMode == 1 ? ((screenHeight - boxHeight) / 2)
                    + (((boxHeight - 15) - (dialogLines.length * lineHeight)) / 2) : textTop;
            drawBorderedPanel(g, (screenWidth - boxWidth) / 2, (screenHeight - boxHeight) / 2,
                    boxWidth, boxHeight);
            int left = ((screenWidth - boxWidth) / 2) + 15;
            for (int i = 0; i < dialogLines.length; i++) {
                int x = left;
                // Lines narrower than the 30-pixel-padded width are centered. Wider lines start at
                // the left padding.
                if (textFont.stringWidth(dialogLines[i]) < (boxWidth - 30)) {
                    x = left + (((boxWidth - 30) - textFont.stringWidth(dialogLines[i])) / 2);
                }
                drawOutlinedText(g, dialogLines[i], x, (lineHeight * i) + (top + 15), 2108462, 0);
            }
            // The two dialog buttons appear only when the bullets list is empty.
            if (bullets.isEmpty()) {
                drawIcon(g, ((screenWidth - boxWidth) / 2) - (GameConfig.uiYesno01Width / 4),
                        ((screenHeight - boxHeight) / 2) + boxHeight + (GameConfig.uiYesno01Height / 2));
                drawCursor(g,
                        ((screenWidth - boxWidth) / 2) + boxWidth + (GameConfig.uiYesno01Width / 4),
                        ((screenHeight - boxHeight) / 2) + boxHeight + (GameConfig.uiYesno01Height / 2));
            }
        }
        // This uses the same layout as the confirmation dialog. If both flags are set, the panel
        // is drawn twice.
        if (dialogVisible && dialogLines != null) {
            int boxWidth = dialogWidth;
            int boxHeight = dialogHeight;
            int textTop = ((screenHeight - boxHeight) / 2)
                    + (((boxHeight - 15) - (dialogLines.length * lineHeight)) / 2);
            int top = layoutMode == 1 ? ((screenHeight - boxHeight) / 2)
                    + (((boxHeight - 15) - (dialogLines.length * lineHeight)) / 2) : textTop;
            drawBorderedPanel(g, (screenWidth - boxWidth) / 2, (screenHeight - boxHeight) / 2,
                    boxWidth, boxHeight);
            int left = ((screenWidth - boxWidth) / 2) + 15;
            for (int i = 0; i < dialogLines.length; i++) {
                int x = left;
                if (textFont.stringWidth(dialogLines[i]) < (boxWidth - 30)) {
                    x = left + (((boxWidth - 30) - textFont.stringWidth(dialogLines[i])) / 2);
                }
                drawOutlinedText(g, dialogLines[i], x, (lineHeight * i) + (top + 15), 2108462, 0);
            }
            if (bullets.isEmpty()) {
                drawIcon(g, ((screenWidth - boxWidth) / 2) - (GameConfig.uiYesno01Width / 4),
                        ((screenHeight - boxHeight) / 2) + boxHeight + (GameConfig.uiYesno01Height / 2));
                drawCursor(g,
                        ((screenWidth - boxWidth) / 2) + boxWidth + (GameConfig.uiYesno01Width / 4),
                        ((screenHeight - boxHeight) / 2) + boxHeight + (GameConfig.uiYesno01Height / 2));
            }
        }
    }

    public static javax.microedition.graphics.Image imageLogo;
    public static int layoutOffsetX;
    public static int layoutOffsetY;
    public static int blinkFrame;
    public static int barWidth;
    public static int barHeight;
    public static int barPadding;
    public static int barY;
    public static int buttonHeight;
    public static int buttonY;
    public static int secondRowTextY;
    public static int barTextY;
    public static int dialogBoxWidth;
    public static int dialogBoxHeight;
    public static int dialogBoxX;
    public static int dialogBoxY;
    public static int dialogTextY;
    static int fullWidth;
    static int fullHeight;
    static int halfWidth;
    static int halfHeight;
    public static javax.microedition.graphics.Image tutorialWordImage;
    public static javax.microedition.graphics.Image shopWordImage;
    public static javax.microedition.graphics.Image footerImage;
    
    public void relayout()
    {
        // Every value below depends on screenWidth and screenHeight, so those must be set before
        // this call.
        GameScreen.centerX = GameScreen.screenWidth >> 1;
        GameScreen.centerY = GameScreen.screenHeight >> 1;
        viewHeight = GameScreen.screenHeight;
        scrollLimit = 256;
        GameScreen.font = Font.createFont(0, Font.FONT_PLAIN, Font.SIZE_SMALL);
        GameScreen.textFont = GameScreen.font;
        GameScreen.cjkCharWidth = GameScreen.textFont.charWidth('\u4e2d');
        GameScreen.asciiCharWidth = GameScreen.textFont.charWidth('A');
        GameScreen.lineHeight = GameScreen.textFont.getHeight();
        // Integer division by the CJK glyph width, with 70 px held back. For example, width 480
        // and a 16 px glyph give 410 / 16 = 25.
        GameScreen.columnsPerPage = (GameScreen.screenWidth - 70) / GameScreen.cjkCharWidth;
        GameScreen.barWidth = GameScreen.screenWidth;
        // For example, lineHeight 16 gives 96, so the bar spans the last 96 px of viewHeight.
        GameScreen.barHeight = GameScreen.lineHeight * 3 + 48;
        GameScreen.barPadding = 10;
        GameScreen.barY = GameScreen.viewHeight - GameScreen.barHeight;
        barTextY = GameScreen.barY + 25;
        GameScreen.buttonWidth = GameScreen.cjkCharWidth * 4 + 20;
        GameScreen.buttonHeight = GameScreen.lineHeight + 10;
        GameScreen.buttonGap = 5;
        // The buttons sit 3 px above the bottom bar.
        GameScreen.buttonY = GameScreen.viewHeight - GameScreen.barHeight - 3 - GameScreen.buttonHeight;
        // Centres one line of text vertically inside the button.
        GameScreen.secondRowTextY = GameScreen.buttonY + (GameScreen.buttonHeight - GameScreen.lineHeight) / 2;
        barTextY = GameScreen.barY + 25;
        GameScreen.panelWidth = GameScreen.screenWidth;
        GameScreen.panelHeight = GameScreen.lineHeight + 30;
        GameScreen.panelX = 0;
        GameScreen.panelY = GameScreen.centerY - GameScreen.panelHeight / 2 + 25;
        GameScreen.panelTextY = GameScreen.panelY + 5;
        GameScreen.panel2Width = GameScreen.screenWidth;
        GameScreen.panel2Height = GameScreen.lineHeight + 30;
        GameScreen.panel2X = 15;
        GameScreen.panel2Y = GameScreen.centerY - GameScreen.panel2Height / 2 + 25;
        GameScreen.panel2TextY = GameScreen.panel2Y + 5;
        GameScreen.dialogBoxWidth = GameScreen.screenWidth;
        GameScreen.dialogBoxHeight = GameScreen.lineHeight + 30;
        GameScreen.dialogBoxX = 0;
        GameScreen.dialogBoxY = GameScreen.centerY - GameScreen.dialogBoxHeight / 2 + 5;
        GameScreen.dialogTextY = GameScreen.dialogBoxY + 25;
        GameScreen.closeButtonX = GameScreen.screenWidth - 26;
        GameScreen.closeButtonGap = 12;
        fullWidth = GameScreen.screenWidth;
        fullHeight = GameScreen.screenHeight;
        halfWidth = fullWidth / 2;
        halfHeight = fullHeight / 2;
        // Offset of a centred 240x320 area. For example, 854x480 gives 307 and 80.
        layoutOffsetX = (GameScreen.screenWidth - 240) / 2;
        layoutOffsetY = (GameScreen.screenHeight - 320) / 2;
        effectMinX = 42;
        // 42 px in from the right edge. For example, width 240 gives 198, which matches the static
        // default.
        effectMaxX = (short) (GameScreen.screenWidth - 42);
        effectMinY = 72;
        // 72 px up from the bottom. For example, height 320 gives 248, which matches the static
        // default.
        effectMaxY = (short) (GameScreen.screenHeight - effectMinY);
        iconWidth = GameConfig.uiYesno01Width / 2;
        iconHeight = GameConfig.uiYesno01Height;
        sideHalfX = GameConfig.uiBonusboxWidth / 2;
        sideHalfY = GameConfig.uiBonusboxHeight;
        GameScreen.font = Font.createFont(0, Font.FONT_PLAIN, Font.SIZE_SMALL);
        GameScreen.textFont = GameScreen.font;
    }
    
	public void drawLevelGrid(final javax.microedition.graphics.Graphics graphics) {
		this.drawFrame(graphics, 2481151);
		// Tiles are 6 per row, at (GameConfig.levelFrameWidth + columnGap) * column + gridLeft and
		// (GameConfig.levelFrameHeight + rowGap) * row + gridTop.
		graphics.drawImageAnchored(this.getImage(43), (GameScreen.screenWidth - GameConfig.levelBackgroundWidth) / 2, 0.0f, 0);
		int rowGap = 0;
		int columnGap = 0;
		int gridTop = 0;
		int gridLeft = 0;

		// grid spacing and origin for the larger screen widths
		if (GameScreen.screenWidth == 854) {
			rowGap = 30;
			columnGap = 40;
			gridTop = 40;
			gridLeft = 117;
		} else if (GameScreen.screenWidth == 800) {
			rowGap = 30;
			columnGap = 40;
			gridTop = 40;
			gridLeft = 90;
		} else if (GameScreen.screenWidth == 480) {
			rowGap = 10;
			columnGap = 8;
			gridTop = 20;
			gridLeft = 31;
		}

		for (int i = 0; i < 3; ++i) {
			for (int j = 0; j < 6; ++j) {
				graphics.drawImageAnchored(this.getImage(44),
						(GameConfig.levelFrameWidth + columnGap) * j + gridLeft,
						(GameConfig.levelFrameHeight + rowGap) * i + gridTop, 0);
				// Rows 0 to 2 cover indices 0 to 17, and the fourth row reads indices 17 to 20, so
				// levelUnlocked, levelScores and levelStarCounts need at least 21 entries.
				int level = i * 6 + j;

				if (!GameScreen.levelUnlocked[level]) {
					// Mode 1 moves the lock 5 px right and 5 px up from the mode 0 spot, and a
					// layoutMode other than 0 or 1 draws no lock.
					if (GameScreen.layoutMode == 1) {
						graphics.drawImageAnchored(this.getImage(45),
								(GameConfig.levelFrameWidth + columnGap) * j + gridLeft + 15 + 5,
								(GameConfig.levelFrameHeight + rowGap) * i + gridTop + 14 - 5, 0);
					} else if (GameScreen.layoutMode == 0) {
						graphics.drawImageAnchored(this.getImage(45),
								(GameConfig.levelFrameWidth + columnGap) * j + gridLeft + 15,
								(GameConfig.levelFrameHeight + rowGap) * i + gridTop + 14, 0);
					}
				} else {
					if (GameScreen.layoutMode == 1) {
						// Each digit cell is a tenth of digitImage's width, with glyphs in
						// "0123456789" order. The level number always passes 2 as the last
						// argument, while scores pass their own length.
						drawPaddedCharString(graphics, GameScreen.digitImage,
								String.valueOf(level + 1), "0123456789",
								(GameConfig.levelFrameWidth + columnGap) * j + gridLeft + 18 - 5,
								(GameConfig.levelFrameHeight + rowGap) * i + gridTop + 14 - 10,
								GameScreen.digitImage.getWidth() / "0123456789".length(),
								GameScreen.digitImage.getHeight(), 0, 0, 2);

						// In mode 1 the score sits inside the tile, 40 px above where mode 0 puts
						// it below the tile.
						drawPaddedCharString(graphics, this.getImage(73),
								String.valueOf(GameScreen.levelScores[level]), "0123456789",
								(GameConfig.levelFrameWidth + columnGap) * j + gridLeft + 14,
								(GameConfig.levelFrameHeight + rowGap) * i + gridTop + GameConfig.levelFrameHeight + 5 - 40,
								GameConfig.uiNum0Width / "0123456789".length(), GameConfig.uiNum0Height, 0, 0,
								String.valueOf(GameScreen.levelScores[level]).length());

						// Mode 1 draws only the earned stars, 21 px apart. The cell width is half
						// of levelStarImage's width.
						for (int k = 0; k < GameScreen.levelStarCounts[level]; ++k) {
							this.drawTileFrame(graphics, 0, GameScreen.levelStarImage,
									(GameConfig.levelFrameWidth + columnGap) * j + gridLeft + 2 + k * 21 - 3,
									(GameConfig.levelFrameHeight + rowGap) * i + gridTop + 42 - 5, 0, 0,
									GameScreen.levelStarImage.getWidth() / 2,
									GameScreen.levelStarImage.getHeight());
						}
					} else if (GameScreen.layoutMode == 0) {
						drawPaddedCharString(graphics, GameScreen.digitImage,
								String.valueOf(level + 1), "0123456789",
								(GameConfig.levelFrameWidth + columnGap) * j + gridLeft + 18,
								(GameConfig.levelFrameHeight + rowGap) * i + gridTop + 14,
								GameScreen.digitImage.getWidth() / "0123456789".length(),
								GameScreen.digitImage.getHeight(), 0, 0, 2);

						// This loop lays the three argument-1 stars first and the earned
						// argument-0 stars go over the same spots after it. Swapping the two loops
						// would hide the earned stars.
						for (int l = 0; l < 3; ++l) {
							this.drawTileFrame(graphics, 1, GameScreen.levelStarImage,
									l * 21 + ((GameConfig.levelFrameWidth + columnGap) * j + gridLeft + 2),
									(GameConfig.levelFrameHeight + rowGap) * i + gridTop + 42, 0, 0,
									GameScreen.levelStarImage.getWidth() / 2,
									GameScreen.levelStarImage.getHeight());
						}

						for (int l = 0; l < GameScreen.levelStarCounts[level]; ++l) {
							this.drawTileFrame(graphics, 0, GameScreen.levelStarImage,
									l * 21 + ((GameConfig.levelFrameWidth + columnGap) * j + gridLeft + 2),
									(GameConfig.levelFrameHeight + rowGap) * i + gridTop + 42, 0, 0,
									GameScreen.levelStarImage.getWidth() / 2,
									GameScreen.levelStarImage.getHeight());
						}

						// The score strip holds 12 glyphs, "0123456789:/", so the cell width is
						// GameConfig.uiNum2Width / 12.
						drawPaddedCharString(graphics, this.getImage(75),
								String.valueOf(GameScreen.levelScores[level]),
								"0123456789:/",
								gridLeft + (GameConfig.levelFrameWidth + columnGap) * j,
								(GameConfig.levelFrameHeight + rowGap) * i + gridTop + GameConfig.levelFrameHeight + 5,
								GameConfig.uiNum2Width / "0123456789:/".length(),
								GameConfig.uiNum2Height, 0, 0,
								String.valueOf(GameScreen.levelScores[level]).length());
					}
				}
			}
		}

		// fourth row: levels 17 to 20 in columns 1 to 4
		for (int column = 1; column < 5; ++column) {
			graphics.drawImageAnchored(this.getImage(44),
					(GameConfig.levelFrameWidth + columnGap) * column + gridLeft,
					(GameConfig.levelFrameHeight + rowGap) * 3 + gridTop, 0);
			// For columns 1 to 4 this gives indices 17 to 20, shown as numbers 18 to 21.
			final int level = column + 17 - 1;

			if (!GameScreen.levelUnlocked[level]) {
				if (GameScreen.layoutMode == 1) {
					graphics.drawImageAnchored(this.getImage(45),
							(GameConfig.levelFrameWidth + columnGap) * column + gridLeft + 15 + 5,
							(GameConfig.levelFrameHeight + rowGap) * 3 + gridTop + 14 - 5, 0);
				} else if (GameScreen.layoutMode == 0) {
					graphics.drawImageAnchored(this.getImage(45),
							(GameConfig.levelFrameWidth + columnGap) * column + gridLeft + 15,
							(GameConfig.levelFrameHeight + rowGap) * 3 + gridTop + 14, 0);
				}
			} else {
				if (GameScreen.layoutMode == 1) {
					drawPaddedCharString(graphics, GameScreen.digitImage,
							String.valueOf(level + 1), "0123456789",
							(GameConfig.levelFrameWidth + columnGap) * column + gridLeft + 18 - 5,
							(GameConfig.levelFrameHeight + rowGap) * 3 + gridTop + 14 - 10,
							GameScreen.digitImage.getWidth() / "0123456789".length(),
							GameScreen.digitImage.getHeight(), 0, 0, 2);

					drawPaddedCharString(graphics, this.getImage(73),
							String.valueOf(GameScreen.levelScores[level]), "0123456789",
							(GameConfig.levelFrameWidth + columnGap) * column + gridLeft + 14,
							(GameConfig.levelFrameHeight + rowGap) * 3 + gridTop + GameConfig.levelFrameHeight + 5 - 40,
							GameConfig.uiNum0Width / "0123456789".length(), GameConfig.uiNum0Height, 0, 0,
							String.valueOf(GameScreen.levelScores[level]).length());

					for (int star = 0; star < GameScreen.levelStarCounts[level]; ++star) {
						this.drawTileFrame(graphics, 0, GameScreen.levelStarImage,
								(GameConfig.levelFrameWidth + columnGap) * column + gridLeft + 2 + star * 21 - 3,
								(GameConfig.levelFrameHeight + rowGap) * 3 + gridTop + 42 - 5, 0, 0,
								GameScreen.levelStarImage.getWidth() / 2,
								GameScreen.levelStarImage.getHeight());
					}
				} else if (GameScreen.layoutMode == 0) {
					drawPaddedCharString(graphics, GameScreen.digitImage,
							String.valueOf(level + 1), "0123456789",
							(GameConfig.levelFrameWidth + columnGap) * column + gridLeft + 18,
							(GameConfig.levelFrameHeight + rowGap) * 3 + gridTop + 14,
							GameScreen.digitImage.getWidth() / "0123456789".length(),
							GameScreen.digitImage.getHeight(), 0, 0, 2);

					for (int star = 0; star < 3; ++star) {
						this.drawTileFrame(graphics, 1, GameScreen.levelStarImage,
								star * 21 + ((GameConfig.levelFrameWidth + columnGap) * column + gridLeft + 2),
								(GameConfig.levelFrameHeight + rowGap) * 3 + gridTop + 42, 0, 0,
								GameScreen.levelStarImage.getWidth() / 2,
								GameScreen.levelStarImage.getHeight());
					}

					for (int star = 0; star < GameScreen.levelStarCounts[level]; ++star) {
						this.drawTileFrame(graphics, 0, GameScreen.levelStarImage,
								star * 21 + ((GameConfig.levelFrameWidth + columnGap) * column + gridLeft + 2),
								(GameConfig.levelFrameHeight + rowGap) * 3 + gridTop + 42, 0, 0,
								GameScreen.levelStarImage.getWidth() / 2,
								GameScreen.levelStarImage.getHeight());
					}

					drawPaddedCharString(graphics, this.getImage(75),
							String.valueOf(GameScreen.levelScores[level]),
							"0123456789:/",
							gridLeft + (GameConfig.levelFrameWidth + columnGap) * column,
							(GameConfig.levelFrameHeight + rowGap) * 3 + gridTop + GameConfig.levelFrameHeight + 5,
							GameConfig.uiNum2Width / "0123456789:/".length(),
							GameConfig.uiNum2Height, 0, 0,
							String.valueOf(GameScreen.levelScores[level]).length());
				}
			}
		}

		this.drawArrows(graphics, false, true);

		if (GameScreen.dialogVisible && GameScreen.dialogLines != null) {
			final int dialogHeight = GameScreen.dialogHeight;
			final int dialogWidth = GameScreen.dialogWidth;
			// Centres the block of lines in the dialog height less 15 px. For example,
			// screenHeight 320, dialogHeight 125, 3 lines and lineHeight 16 give 97 + 31 = 128,
			// and the first line is drawn at 128 + 15 = 143.
			final int textTop = (screenHeight - dialogHeight) / 2 + (dialogHeight - 15 - GameScreen.dialogLines.length * lineHeight) / 2;
			int linesTop;
			if (GameScreen.layoutMode == 1) {
				linesTop = (screenHeight - dialogHeight) / 2 + (dialogHeight - 15 - GameScreen.dialogLines.length * lineHeight) / 2;
			} else {
				linesTop = textTop;
			}
			this.drawBorderedPanel(graphics, (GameScreen.screenWidth - dialogWidth) / 2, (GameScreen.screenHeight - dialogHeight) / 2, dialogWidth, dialogHeight);
			// The 15 px left inset and the 30 px subtracted below leave a 15 px margin on each
			// side.
			final int textLeft = (screenWidth - dialogWidth) / 2 + 15;

			for (int i = 0; i < GameScreen.dialogLines.length; ++i) {
				// lines narrower than the box are centred
				int textX;
				// A line at least as wide as the inner width starts at the left margin and is not
				// wrapped. For example, dialogWidth 190 gives an inner width of 160, and a 100 px
				// line is shifted 30 px right.
				if (textFont.stringWidth(GameScreen.dialogLines[i]) < dialogWidth - 30) {
					textX = textLeft + (dialogWidth - 30 - textFont.stringWidth(GameScreen.dialogLines[i])) / 2;
				} else {
					textX = textLeft;
				}
				drawOutlinedText(graphics, GameScreen.dialogLines[i], textX, GameScreen.lineHeight * i + (linesTop + 15), 2108462, 0);
			}

			// The two side buttons show only while bullets is empty. They sit a quarter soft-key
			// width outside the dialog's left and right edges and half a soft-key height below its
			// bottom.
			if (bullets.isEmpty()) {
				this.drawIcon(graphics, (screenWidth - dialogWidth) / 2 - GameConfig.uiYesno01Width / 4,
						(screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.uiYesno01Height / 2);
				this.drawCursor(graphics, (screenWidth - dialogWidth) / 2 + dialogWidth + GameConfig.uiYesno01Width / 4,
						(screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.uiYesno01Height / 2);
			}
		}
	}
	
	public void loadImages() {
		try {
			GameScreen.imageLogo = javax.microedition.graphics.Image.loadImage("/loading/loading.png");
			GameScreen.borderImage = javax.microedition.graphics.Image.loadImage("/newpng/boxcorner.png");
			
			// layoutMode has to be set before this runs. Mode 1 loads these ten images from under
			// "/480X320", and any mode other than 0 or 1 leaves them null.
			if (GameScreen.layoutMode == 1) {
				final String string = "/480X320";

				GameScreen.buttonImage = javax.microedition.graphics.Image.loadImage(string + "/newpng/cover3.png");
				GameScreen.menuWordImage = javax.microedition.graphics.Image.loadImage(string + "/newpng/menu_word1a.png");
				GameScreen.shopWordImage = javax.microedition.graphics.Image.loadImage(string + "/newpng/shop_word.png");
				GameScreen.bottomButtonImage = javax.microedition.graphics.Image.loadImage(string + "/newpng/ui_ammoshift0.png");
				GameScreen.bottomBarImage = javax.microedition.graphics.Image.loadImage(string + "/newpng/ui_bottombar.png");
				GameScreen.ammoIcon = javax.microedition.graphics.Image.loadImage(string + "/newpng/ui_itembar.png");
				GameScreen.tutorialWordImage = javax.microedition.graphics.Image.loadImage(string + "/newpng/ui_tutorialbox_word.png");
				GameScreen.taskTimerImage = javax.microedition.graphics.Image.loadImage(string + "/newpng/ui_taskbar_timer.png");
				GameScreen.footerImage = javax.microedition.graphics.Image.loadImage(string + "/newpng/ui_yesno_05.png");
				GameScreen.headerImage = javax.microedition.graphics.Image.loadImage(string + "/newpng/ui_yuanbao.png");
			} else if (GameScreen.layoutMode == 0) {
				GameScreen.buttonImage = javax.microedition.graphics.Image.loadImage("/newpng/cover3.png");
				GameScreen.menuWordImage = javax.microedition.graphics.Image.loadImage("/newpng/menu_word1a.png");
				GameScreen.shopWordImage = javax.microedition.graphics.Image.loadImage("/newpng/shop_word.png");
				GameScreen.bottomButtonImage = javax.microedition.graphics.Image.loadImage("/newpng/ui_ammoshift0.png");
				GameScreen.bottomBarImage = javax.microedition.graphics.Image.loadImage("/newpng/ui_bottombar.png");
				GameScreen.ammoIcon = javax.microedition.graphics.Image.loadImage("/newpng/ui_itembar.png");
				GameScreen.tutorialWordImage = javax.microedition.graphics.Image.loadImage("/newpng/ui_tutorialbox_word.png");
				GameScreen.taskTimerImage = javax.microedition.graphics.Image.loadImage("/newpng/ui_taskbar_timer.png");
				GameScreen.footerImage = javax.microedition.graphics.Image.loadImage("/newpng/ui_yesno_05.png");
				GameScreen.headerImage = javax.microedition.graphics.Image.loadImage("/newpng/ui_yuanbao.png");
			}
			
			GameScreen.digitImage = javax.microedition.graphics.Image.loadImage("/newpng/ui_num3.png");
			GameScreen.arrowImage = javax.microedition.graphics.Image.loadImage("/newpng/ui_ammoshift1.png");
			GameScreen.levelStarImage = javax.microedition.graphics.Image.loadImage("/newpng/level_star1.png");
			GameScreen.shopButtonImage = javax.microedition.graphics.Image.loadImage("/newpng/shop_botton.png");
			GameScreen.altCoverImage = javax.microedition.graphics.Image.loadImage("/cover4.png");
			// The achievements page (state 20): row frame, 25 titles, 25 reward lines, reached/claimed marker.
			GameScreen.achievementFrame = javax.microedition.graphics.Image.loadImage("/newpng/achievement_frame.png");
			GameScreen.achievementNameImage = javax.microedition.graphics.Image.loadImage("/achievement_word0.png");
			GameScreen.achievementGoalImage = javax.microedition.graphics.Image.loadImage("/newpng/achievement_word2.png");
			GameScreen.achievementRewardImage = javax.microedition.graphics.Image.loadImage("/achievement_word1.png");
			// The images returned here are discarded; only the getImage calls themselves are
			// needed.
			getImage(82);
			getImage(83);
			getImage(84);
			getImage(85);
			getImage(55);
			getImage(24);
			
			// The off-screen buffer takes the size screenWidth and screenHeight have at this call,
			// so the size must be final before loading. A later relayout does not resize it.
			GameScreen.imageBackground = javax.microedition.graphics.Image.createImage(GameScreen.screenWidth, GameScreen.screenHeight);
			GameScreen.screenGraphics = GameScreen.imageBackground.createGraphics();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void drawMainScreen(final javax.microedition.graphics.Graphics graphics) {
		// Both offsets centre a 240x320 area and go negative on smaller screens. For example, a
		// 480x320 screen gives offsetY 0.
		final int offsetX = (GameScreen.screenWidth - 240) / 2;
		final int offsetY = (GameScreen.screenHeight - 320) / 2;
		graphics.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);

		// Later draws cover earlier ones: background, covers, HUD, bars, then the bubbles and the
		// blinking image on top.
		this.drawFrame(graphics, 0);
		graphics.drawImageAnchored(this.getImage(3), (GameScreen.screenWidth - GameConfig.background0Width) / 2, 0.0f, 0);
		graphics.drawImageAnchored(this.getImage(4), (GameScreen.screenWidth - GameConfig.background1Width) / 2, GameScreen.screenHeight - GameConfig.background1Height, 0);
		this.drawHud(graphics);
		this.drawBottomBar(graphics);
		this.drawBottomButton(graphics);
		this.drawArrows(graphics, true, false);

		if (GameScreen.layoutMode == 1) {
			// Each bubble from image 81 is followed by its caption. The caption is one of six
			// equal-height strips of tutorialWordImage, picked by the second argument. x is
			// absolute and only y follows offsetY.
			this.drawTileFrame(graphics, 0, this.getImage(81), 63, offsetY + 252, 1, 0, GameConfig.uiTutorialboxWidth, GameConfig.uiTutorialboxHeight);
			this.drawTileFrame(graphics, 4, GameScreen.tutorialWordImage, 83, offsetY + 260, 0, 0, GameScreen.tutorialWordImage.getWidth(), GameScreen.tutorialWordImage.getHeight() / 6);
			this.drawTileFrame(graphics, 0, this.getImage(81), 220, offsetY + 252, 3, 0, GameConfig.uiTutorialboxWidth, GameConfig.uiTutorialboxHeight);
			this.drawTileFrame(graphics, 3, GameScreen.tutorialWordImage, 230, offsetY + 260, 0, 0, GameScreen.tutorialWordImage.getWidth(), GameScreen.tutorialWordImage.getHeight() / 6);	    
			this.drawTileFrame(graphics, 0, this.getImage(81), 325, offsetY + 220, 3, 0, GameConfig.uiTutorialboxWidth, GameConfig.uiTutorialboxHeight);
			this.drawTileFrame(graphics, 5, GameScreen.tutorialWordImage, 345, offsetY + 230, 0, 0, GameScreen.tutorialWordImage.getWidth(), GameScreen.tutorialWordImage.getHeight() / 6);		        
			this.drawTileFrame(graphics, 0, this.getImage(81), 60, offsetY + 25, 0, 0, GameConfig.uiTutorialboxWidth, GameConfig.uiTutorialboxHeight);
			this.drawTileFrame(graphics, 0, GameScreen.tutorialWordImage, 70, offsetY + 45, 0, 0, GameScreen.tutorialWordImage.getWidth(), GameScreen.tutorialWordImage.getHeight() / 6);		        
			this.drawTileFrame(graphics, 0, this.getImage(81), 190, offsetY + 33, 0, 0, GameConfig.uiTutorialboxWidth, GameConfig.uiTutorialboxHeight);
			this.drawTileFrame(graphics, 1, GameScreen.tutorialWordImage, 200, offsetY + 50, 0, 0, GameScreen.tutorialWordImage.getWidth(), GameScreen.tutorialWordImage.getHeight() / 6);		        
			this.drawTileFrame(graphics, 0, this.getImage(81), 370, offsetY + 58, 0, 0, GameConfig.uiTutorialboxWidth, GameConfig.uiTutorialboxHeight);
			this.drawTileFrame(graphics, 2, GameScreen.tutorialWordImage, 380, offsetY + 78, 0, 0, GameScreen.tutorialWordImage.getWidth(), GameScreen.tutorialWordImage.getHeight() / 6);		        
	    
		} else if (GameScreen.layoutMode == 0) {
			this.drawTileFrame(graphics, 0, this.getImage(81), 63, offsetY + 265, 1, 0, GameConfig.uiTutorialboxWidth, GameConfig.uiTutorialboxHeight);
			this.drawTileFrame(graphics, 4, GameScreen.tutorialWordImage, 93, offsetY + 278, 0, 0, GameScreen.tutorialWordImage.getWidth(), GameScreen.tutorialWordImage.getHeight() / 6);

			this.drawTileFrame(graphics, 0, this.getImage(81), 370, offsetY + 250, 3, 0, GameConfig.uiTutorialboxWidth, GameConfig.uiTutorialboxHeight);
			this.drawTileFrame(graphics, 3, GameScreen.tutorialWordImage, 390, offsetY + 265, 0, 0, GameScreen.tutorialWordImage.getWidth(), GameScreen.tutorialWordImage.getHeight() / 6);

			this.drawTileFrame(graphics, 0, this.getImage(81), 565, offsetY + 240, 3, 0, GameConfig.uiTutorialboxWidth, GameConfig.uiTutorialboxHeight);
			this.drawTileFrame(graphics, 5, GameScreen.tutorialWordImage, 595, offsetY + 255, 0, 0, GameScreen.tutorialWordImage.getWidth(), GameScreen.tutorialWordImage.getHeight() / 6);

			// offsetY - 20 places this bubble above the centred area when the screen is 320 px
			// high.
			this.drawTileFrame(graphics, 0, this.getImage(81), 110, offsetY - 20, 0, 0, GameConfig.uiTutorialboxWidth, GameConfig.uiTutorialboxHeight);
			this.drawTileFrame(graphics, 0, GameScreen.tutorialWordImage, 130, offsetY + 15, 0, 0, GameScreen.tutorialWordImage.getWidth(), GameScreen.tutorialWordImage.getHeight() / 6);

			this.drawTileFrame(graphics, 0, this.getImage(81), 340, offsetY - 10, 0, 0, GameConfig.uiTutorialboxWidth, GameConfig.uiTutorialboxHeight);
			this.drawTileFrame(graphics, 1, GameScreen.tutorialWordImage, 360, offsetY + 27, 0, 0, GameScreen.tutorialWordImage.getWidth(), GameScreen.tutorialWordImage.getHeight() / 6);

			this.drawTileFrame(graphics, 0, this.getImage(81), 640, offsetY, 0, 0, GameConfig.uiTutorialboxWidth, GameConfig.uiTutorialboxHeight);
			this.drawTileFrame(graphics, 2, GameScreen.tutorialWordImage, 660, offsetY + 32, 0, 0, GameScreen.tutorialWordImage.getWidth(), GameScreen.tutorialWordImage.getHeight() / 6);
		}
		// blink: visible for 3 frames out of every 6
		++GameScreen.blinkFrame;
		if (GameScreen.blinkFrame % 6 < 3) {
			graphics.drawImageAnchored(this.getImage(41), GameScreen.centerX, GameScreen.centerY, Graphics.HCENTER | Graphics.VCENTER);
		}

	}

	/**
	 * highScores slots serve as one-off flags here. Action 4 grants the shield only while slot 4
	 * is 0, so repeat calls do nothing.
	 */
	public void handleAction(int action) {
		switch (action) {
		case 1:
			GameScreen.highScores[1] = 1;
			break;
		case 2:
			addCoins(500, false);
			break;
		case 4:
			if (GameScreen.highScores[4] == 0) {
				GameScreen.highScores[4] = 1;
				GameScreen.hasShield = true;
			}
			break;
		case 5:
			addItemCount(0, 1);
			break;
		case 6:
			addItemCount(1, 1);
			break;
		default:
			break;
		}
		// Both stores are written on every call, including for action codes that change nothing.
		saveScores();
		saveProgress();
	}
    static {
    	// The defaults assume a 240x320 screen until relayout runs with the real size.
    	screenWidth = 240;
    	screenHeight = 320;
    	viewHeight = GameScreen.screenHeight;
    	centerX = GameScreen.screenWidth >> 1;
    	centerY = GameScreen.screenHeight >> 1;
    	font = Font.createFont(0, Font.FONT_PLAIN, Font.SIZE_SMALL);
    	textFont = GameScreen.font;
    	// The font must exist before these widths are read, and cjkCharWidth must be known before
    	// columnsPerPage divides by it below, so the order of these statements matters.
    	cjkCharWidth = GameScreen.textFont.charWidth('\u4e2d');
    	asciiCharWidth = GameScreen.textFont.charWidth('A');
    	// When the CJK glyph is exactly as wide as the font is tall, 2 px are added so that
    	// consecutive lines do not touch.
    	lineHeight = (GameScreen.cjkCharWidth == GameScreen.textFont.getHeight()) ? (GameScreen.cjkCharWidth + 2) : GameScreen.textFont.getHeight();
    	bullets = new ObjectList();
    	gems = 2000;
    	layoutMode = 0;
    	dialogWidth = 190;
    	dialogHeight = 125;
    	effectMinX = 42;
    	effectMaxX = 198;
    	effectMinY = 72;
    	effectMaxY = 248;
    	dialogVisible = false;
    	layoutOffsetX = (GameScreen.screenWidth - 240) / 2;
    	layoutOffsetY = (GameScreen.screenHeight - 320) / 2;
    	blinkFrame = 0;
    	// These three arrays share levelGoals's length, and the level grid indexes them up to 20.
    	levelScores = new int[GameScreen.levelGoals.length];
    	levelStarCounts = new int[GameScreen.levelGoals.length];
    	levelUnlocked = new boolean[GameScreen.levelGoals.length];
    	scrollLimit = GameScreen.screenWidth + 16;
    	columnsPerPage = (GameScreen.screenWidth - 45) / GameScreen.cjkCharWidth;
    	barWidth = GameScreen.screenWidth;
    	barHeight = GameScreen.lineHeight * 2 + 12;
    	barPadding = 0;
    	barY = GameScreen.viewHeight - GameScreen.barHeight;
    	buttonWidth = GameScreen.cjkCharWidth * 4 + 20;
    	buttonHeight = GameScreen.lineHeight + 10;
    	buttonGap = 5;
    	buttonY = GameScreen.viewHeight - GameScreen.barHeight - 3 - GameScreen.buttonHeight;
    	secondRowTextY = GameScreen.buttonY + (GameScreen.buttonHeight - GameScreen.lineHeight) / 2;
    	barTextY = GameScreen.barY + 5;
    	panelWidth = GameScreen.screenWidth;
    	panelHeight = GameScreen.lineHeight + 10;
    	panelX = 0;
    	panelY = GameScreen.centerY - GameScreen.panelHeight / 2;
    	panelTextY = GameScreen.panelY + 5;
    	panel2Width = GameScreen.screenWidth;
    	panel2Height = GameScreen.lineHeight + 10;
    	panel2X = 0;
    	panel2Y = GameScreen.centerY - GameScreen.panel2Height / 2;
    	panel2TextY = GameScreen.panel2Y + 5;
    	dialogBoxWidth = GameScreen.screenWidth;
    	dialogBoxHeight = GameScreen.lineHeight + 10;
    	dialogBoxX = 0;
    	dialogBoxY = GameScreen.centerY - GameScreen.dialogBoxHeight / 2;
    	dialogTextY = GameScreen.dialogBoxY + 5;
    	closeButtonX = GameScreen.screenWidth - 26;
    	closeButtonGap = 12;
    }

    public static javax.microedition.graphics.Image arrowImage;
    public static javax.microedition.graphics.Image panelImage;
    public static boolean softKeyOnly;

    byte menuChoice;

    int progress;
    boolean newGameConfirm;

    public static boolean noticeShowing;
    int pressedKey;
    public static int touchX;


    /**
     * When true, every touch is ignored except the softKeyOnly corner.
     */
    boolean touchLocked;




    public static int touchY;

    // Touch press: maps the touched area of the current screen to a key code.
    protected void handlePress(int x, int y) {
        int width = screenWidth;
        int height = screenHeight;
        // softKeyOnly is tested before touchLocked, so the bottom-right 70x70 corner still sends
        // key 64 while every other touch is ignored.
        if(softKeyOnly) {
            if(pointInRect(x, y, width - 70, height - 70, 70, 70)) {
                // The key codes used here (4, 8, 16, 32, 64, 4096, 8192, 65536) are distinct
                // powers of two.
                pressedKey = 64;
                setFlag(pressedKey);
            }
        } else if(!touchLocked) {
            // Overlays are tested in a fixed order: bottom bar, message, notice, in-game controls.
            // Only the first active one gets the touch, and gameState is consulted only when none
            // is showing.
            if(dialogOpen) {
                if(pointInRect(x, y, 0, height - barHeight, width, barHeight)) {
                    pressedKey = 16;
                    setFlag(pressedKey);
                }
            } else if(messageActive) {
                if(pointInRect(x, y, (width - dialogWidth) / 2, (screenHeight - dialogHeight) / 2, dialogWidth, dialogHeight)) {
                    pressedKey = 16;
                    setFlag(pressedKey);
                }
            } else if(noticeShowing) {
                if(pointInRect(x, y, (width - dialogWidth) / 2, (screenHeight - dialogHeight) / 2, dialogWidth, dialogHeight)) {
                    pressedKey = 16;
                    setFlag(pressedKey);
                }
            } else if(bonusPending) {
                if(layoutMode == 1) {
                    if(pointInRect(x, y, 0, height - 50, 50, 50)) {
                        pressedKey = 32;
                        setFlag(pressedKey);
                    } else if(pointInRect(x, y, width - 50, height - 50, 50, 50)) {
                        pressedKey = 64;
                        setFlag(pressedKey);
                    } else if(pointInRect(x, y, 297, height - 50, 50, 50)) {
                        pressedKey = 4096;
                        setFlag(pressedKey);
                    } else if(pointInRect(x, y, 350, height - 50, 50, 50)) {
                        pressedKey = 8192;
                        setFlag(pressedKey);
                    }
                } else if(layoutMode == 0) {
                    if(pointInRect(x, y, 0, height - 50, 50, 50)) {
                        pressedKey = 32;
                        setFlag(pressedKey);
                    } else if(pointInRect(x, y, width - 50, height - 50, 50, 50)) {
                        pressedKey = 64;
                        setFlag(pressedKey);
                    } else if(pointInRect(x, y, 854 - width + 455, height - 100, 100, 100)) {
                        pressedKey = 4096;
                        setFlag(pressedKey);
                    } else if(pointInRect(x, y, 854 - width + 555, height - 100, 100, 100)) {
                        pressedKey = 8192;
                        setFlag(pressedKey);
                    }
                }
            } else {
                // Within each state the else-if chain lets the first matching region win, so
                // moving a test earlier changes which action an overlapping touch triggers.
                switch(gameState) {
                    case 2:
                        if(pointInRect(x, y, 0, height - 70, 70, 70)) {
                            pressedKey = 32;
                            setFlag(pressedKey);
                        } else if(pointInRect(x, y, width - 70, height - 70, 70, 70)) {
                            pressedKey = 64;
                            setFlag(pressedKey);
                        }
                        break;
                    case 4:
                        if(newGameConfirm) {
                            // The confirm-dialog buttons share this formula across states. With
                            // the default 240x320 screen and 190x125 dialog, the dialog spans x
                            // 25..215 and ends at y 222. So this region starts uiYesno01Width/4 left of x
                            // 25 and uiYesno01Height/2 above y 222. Integer division rounds odd tuning
                            // values.
                            if(pointInRect(x, y, (screenWidth - dialogWidth) / 2 - GameConfig.uiYesno01Width / 4, (screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.uiYesno01Height / 2 - GameConfig.uiYesno01Height, 70, 70)) {
                                pressedKey = 32;
                                setFlag(pressedKey);
                            } else if(pointInRect(x, y, (screenWidth - dialogWidth) / 2 + dialogWidth + GameConfig.uiYesno01Width / 4 - GameConfig.uiYesno01Width / 2, (screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.uiYesno01Height / 2 - GameConfig.uiYesno01Height, 70, 70)) {
                                pressedKey = 64;
                                setFlag(pressedKey);
                            }
                        } else if(dialogVisible) {
                            if(pointInRect(x, y, (screenWidth - dialogWidth) / 2 - GameConfig.uiYesno01Width / 4, (screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.uiYesno01Height / 2 - GameConfig.uiYesno01Height, 70, 70)) {
                                pressedKey = 32;
                                setFlag(pressedKey);
                            } else if(pointInRect(x, y, (screenWidth - dialogWidth) / 2 + dialogWidth + GameConfig.uiYesno01Width / 4 - GameConfig.uiYesno01Width / 2, (screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.uiYesno01Height / 2 - GameConfig.uiYesno01Height, 70, 70)) {
                                pressedKey = 64;
                                setFlag(pressedKey);
                            }
                        } else {
                            int buttonX = 0;
                            int buttonWidth = 0;
                            int iconSize = 0;
                            // These are the layout 0 menu sizes. Layout 1 below narrows the
                            // buttons to 140 and the icons to 40, and puts the first button at
                            // height - 115 instead of height - 180.
                            buttonX = 320;
                            buttonWidth = 230;
                            iconSize = 70;
                            int buttonOffset = 180;
                            if(layoutMode == 1) {
                                buttonX = 320 - 145;
                                buttonWidth = 140;
                                iconSize = 40;
                                buttonOffset = 180 - 65;
                            }

                            // menuChoice is set before the key, so whatever handles key 32 can
                            // tell which of the five menu entries was hit; they all share key 32.
                            if(pointInRect(x, y, buttonX, height - buttonOffset, buttonWidth, 50)) {
                                menuChoice = 1;
                                pressedKey = 32;
                                setFlag(pressedKey);
                            } else if(pointInRect(x, y, buttonX, height - 55, buttonWidth, 50)) {
                                menuChoice = 2;
                                pressedKey = 32;
                                setFlag(pressedKey);
                            } else if(pointInRect(x, y, 0, height - iconSize * 2, iconSize, 50)) {
                                menuChoice = 4;
                                pressedKey = 32;
                                setFlag(pressedKey);
                            } else if(pointInRect(x, y, 0, height - iconSize, iconSize, iconSize)) {
                                menuChoice = 5;
                                pressedKey = 32;
                                setFlag(pressedKey);
                            } else if(pointInRect(x, y, width - iconSize, height - iconSize * 2, iconSize, iconSize)) {
                                // The sound and music toggles change state directly and set no
                                // key, so pressedKey keeps its previous value.
                                effectsOn = !effectsOn;
                            } else if(pointInRect(x, y, width - iconSize, height - iconSize, iconSize, iconSize)) {
                                soundOn = !soundOn;
                                // Music starts or pauses right here, on the touch itself.
                                if(soundOn) {
                                    soundPlayer.loopMusic(soundId);
                                } else {
                                    soundPlayer.pauseMusic(soundId);
                                }
                            } else if(pointInRect(x, y, 10, 10, iconSize, iconSize)) {
                                // With a save present, the player is asked to confirm, since
                                // starting a new game clears the existing save. clearKeyState runs
                                // as the dialog opens. Without a save, a message says no progress
                                // is available.
                                if(hasSave() && !dialogVisible) {
                                    dialogLines = splitText("选择新游戏会清除已有存档，是否继续？", textFont, dialogWidth - 40, '~');
                                    newGameConfirm = true;
                                    clearKeyState();
                                } else {
                                    startMessage("当前无可用进度");
                                }
                            } else if(layoutMode == 1 && pointInRect(x, y, 0, 70, 62, 62)) {
                                mainActivity.publishStatus("捕鸟达人！我来了！");
                            } else if(layoutMode == 0 && pointInRect(x, y, 0, 100, 62, 62)) {
                                mainActivity.publishStatus("捕鸟达人！我来了！");
                            } else if(pointInRect(x, y, width - iconSize, 10, iconSize, iconSize)) {
                                menuChoice = 6;
                                pressedKey = 32;
                                setFlag(pressedKey);
                            }
                        }
                        break;
                    case 5:
                    case 6:
                        if(pointInRect(x, y, 0, height - 70, 70, 70)) {
                            pressedKey = 32;
                            setFlag(pressedKey);
                        } else if(pointInRect(x, y, width - 70, height - 70, 70, 70)) {
                            pressedKey = 64;
                            setFlag(pressedKey);
                        }
                        break;
                    case 8:
                        if(dialogVisible) {
                            if(pointInRect(x, y, (screenWidth - dialogWidth) / 2 - GameConfig.uiYesno01Width / 4, (screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.uiYesno01Height / 2 - GameConfig.uiYesno01Height, 70, 70)) {
                                pressedKey = 32;
                                setFlag(pressedKey);
                            } else if(pointInRect(x, y, (screenWidth - dialogWidth) / 2 + dialogWidth + GameConfig.uiYesno01Width / 4 - GameConfig.uiYesno01Width / 2, (screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.uiYesno01Height / 2 - GameConfig.uiYesno01Height, 70, 70)) {
                                pressedKey = 64;
                                setFlag(pressedKey);
                            }
                        } else if(pointInRect(x, y, width - 70, height - 70, 70, 70)) {
                            pressedKey = 64;
                            setFlag(pressedKey);
                        } else if(buttonAt(x, y) != -1) {
                            // -1 from buttonAt means no button under the touch; the lookup runs
                            // twice.
                            selectedSlot = buttonAt(x, y);
                            pressedKey = 32;
                            setFlag(pressedKey);
                        }
                        break;
                    case 9:
                        if(pointInRect(x, y, (screenWidth - dialogWidth) / 2 - GameConfig.uiYesno01Width / 4, (screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.uiYesno01Height / 2 - GameConfig.uiYesno01Height, 70, 70)) {
                            pressedKey = 32;
                            setFlag(pressedKey);
                        } else if(pointInRect(x, y, (screenWidth - dialogWidth) / 2 + dialogWidth + GameConfig.uiYesno01Width / 4 - GameConfig.uiYesno01Width / 2, (screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.uiYesno01Height / 2 - GameConfig.uiYesno01Height, 70, 70)) {
                            pressedKey = 64;
                            setFlag(pressedKey);
                        }
                        break;
                    case 10:
                        if(layoutMode == 1) {
                            if(pointInRect(x, y, 0, height - 70, 70, 70)) {
                                pressedKey = 32;
                                setFlag(pressedKey);
                            } else if(pointInRect(x, y, screenWidth - headerImage.getWidth(), screenHeight - GameConfig.uiYesno03Height - headerImage.getHeight() - 10, headerImage.getWidth(), headerImage.getHeight())) {
                                mainActivity.showOfferWall();
                            } else if(pointInRect(x, y, width - 70, height - 70, 70, 70)) {
                                pressedKey = 64;
                                setFlag(pressedKey);
                            } else if(pointInRect(x, y, 297, height - 50, 50, 50)) {
                                pressedKey = 4096;
                                setFlag(pressedKey);
                            } else if(pointInRect(x, y, 350, height - 50, 50, 50)) {
                                pressedKey = 8192;
                                setFlag(pressedKey);
                            } else if(pointInRect(x, y, (width - arrowImage.getWidth()) / 2 - 30, height - 65, 60, 65)) {
                                pressedKey = 4;
                                setFlag(pressedKey);
                            } else if(pointInRect(x, y, (width - arrowImage.getWidth()) / 2 + arrowImage.getWidth() - 30, height - 65, 60, 65)) {
                                pressedKey = 8;
                                setFlag(pressedKey);
                            } else if(pointInRect(x, y, width - 70, 10, 70, 70)) {
                                pressedKey = 65536;
                                setFlag(pressedKey);
                            } else if(pointInRect(x, y, 317, 0, 100, 50)) {
                                enterState((byte) 20, 4, null);
                            } else if(pointInRect(x, y, 0, 50, width, 260)) {
                                // touches in the play field are remembered; the bottom strip is ignored
                                touchX = x;
                                touchY = y;
                                // In layout 1 the play field starts at y 50 and is 260 tall, but
                                // only touches above height - 60 send key 16. Layout 0 uses y 100
                                // and height - 90.
                                if(touchY < height - 60) {
                                    pressedKey = 16;
                                    setFlag(pressedKey);
                                }
                            }
                        } else if(layoutMode == 0) {
                            if(pointInRect(x, y, 0, height - 70, 70, 70)) {
                                pressedKey = 32;
                                setFlag(pressedKey);
                            } else if(pointInRect(x, y, screenWidth - headerImage.getWidth(), screenHeight - GameConfig.uiYesno03Height - headerImage.getHeight() - 10, headerImage.getWidth(), headerImage.getHeight())) {
                                mainActivity.showOfferWall();
                            } else if(pointInRect(x, y, width - 70, height - 70, 70, 70)) {
                                pressedKey = 64;
                                setFlag(pressedKey);
                            } else if(pointInRect(x, y, 854 - width + 455, height - 100, 100, 100)) {
                                pressedKey = 4096;
                                setFlag(pressedKey);
                            } else if(pointInRect(x, y, 854 - width + 555, height - 100, 100, 100)) {
                                pressedKey = 8192;
                                setFlag(pressedKey);
                            } else if(pointInRect(x, y, (width - arrowImage.getWidth()) / 2 - 30, height - 65, 60, 65)) {
                                pressedKey = 4;
                                setFlag(pressedKey);
                            } else if(pointInRect(x, y, (width - arrowImage.getWidth()) / 2 + arrowImage.getWidth() - 30, height - 65, 60, 65)) {
                                pressedKey = 8;
                                setFlag(pressedKey);
                            } else if(pointInRect(x, y, width - 70, 10, 70, 70)) {
                                pressedKey = 65536;
                                setFlag(pressedKey);
                            } else if(pointInRect(x, y, width - 270, 10, 120, 70)) {
                                enterState((byte) 20, 4, null);
                            } else if(pointInRect(x, y, 0, 100, width, 260)) {
                                touchX = x;
                                touchY = y;
                                if(touchY < height - 90) {
                                    pressedKey = 16;
                                    setFlag(pressedKey);
                                }
                            }
                        }
                        break;
                    case 15:
                        if(layoutMode == 1) {
                            if(!dialogShown) {
                                if(pointInRect(x, y, screenWidth - 46, 0, 50, 50)) {
                                    pressedKey = 64;
                                    setFlag(pressedKey);
                                } else if(pointInRect(x, y, 10, 0, headerImage.getWidth(), headerImage.getHeight())) {
                                    mainActivity.showOfferWall();
                                } else if(pointInRect(x, y, (screenWidth - GameConfig.shopFrameWidth) / 2, 50, GameConfig.shopFrameWidth, 240)) {
                                    // The bands are 70, 60, 60 and 60 pixels tall, starting at y
                                    // 50. The region ends at y 290, so row 3 covers only 240..290,
                                    // and every touch inside the region sets a row.
                                    if(y >= 50 && y < 120) {
                                        purchaseIndex = 0;
                                    } else if(y < 180) {
                                        purchaseIndex = 1;
                                    } else if(y < 240) {
                                        purchaseIndex = 2;
                                    } else if(y < 300) {
                                        purchaseIndex = 3;
                                    }

                                    pressedKey = 32;
                                    setFlag(pressedKey);
                                }
                            } else if(pointInRect(x, y, (screenWidth - dialogWidth) / 2 - GameConfig.uiYesno01Width / 4, (screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.uiYesno01Height / 2 - GameConfig.uiYesno01Height, 70, 70)) {
                                pressedKey = 32;
                                setFlag(pressedKey);
                            } else if(pointInRect(x, y, (screenWidth - dialogWidth) / 2 + dialogWidth + GameConfig.uiYesno01Width / 4 - GameConfig.uiYesno01Width / 2, (screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.uiYesno01Height / 2 - GameConfig.uiYesno01Height, 70, 70)) {
                                pressedKey = 64;
                                setFlag(pressedKey);
                            }
                        } else if(layoutMode == 0) {
                            if(!dialogShown) {
                                if(pointInRect(x, y, (screenWidth - GameConfig.shopFrameWidth) / 2 + GameConfig.shopFrameWidth - 30, (screenHeight - GameConfig.shopFrameHeight) / 2 - 49, 70, 70)) {
                                    pressedKey = 64;
                                    setFlag(pressedKey);
                                } else if(pointInRect(x, y, 10, 0, headerImage.getWidth(), headerImage.getHeight())) {
                                    mainActivity.showOfferWall();
                                } else if(pointInRect(x, y, (screenWidth - GameConfig.shopFrameWidth) / 2, (screenHeight - GameConfig.shopFrameHeight) / 2, GameConfig.shopFrameWidth, 240)) {
                                    // Four 60-pixel bands from the panel top exactly fill the
                                    // 240-pixel region, so every touch inside it sets purchaseIndex.
                                    if(y >= (screenHeight - GameConfig.shopFrameHeight) / 2 && y < (screenHeight - GameConfig.shopFrameHeight) / 2 + 60) {
                                        purchaseIndex = 0;
                                    } else if(y < (screenHeight - GameConfig.shopFrameHeight) / 2 + 120) {
                                        purchaseIndex = 1;
                                    } else if(y < (screenHeight - GameConfig.shopFrameHeight) / 2 + 180) {
                                        purchaseIndex = 2;
                                    } else if(y < (screenHeight - GameConfig.shopFrameHeight) / 2 + 240) {
                                        purchaseIndex = 3;
                                    }

                                    pressedKey = 32;
                                    setFlag(pressedKey);
                                }
                            } else if(pointInRect(x, y, (screenWidth - dialogWidth) / 2 - GameConfig.uiYesno01Width / 4, (screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.uiYesno01Height / 2 - GameConfig.uiYesno01Height, 70, 70)) {
                                pressedKey = 32;
                                setFlag(pressedKey);
                            } else if(pointInRect(x, y, (screenWidth - dialogWidth) / 2 + dialogWidth + GameConfig.uiYesno01Width / 4 - GameConfig.uiYesno01Width / 2, (screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.uiYesno01Height / 2 - GameConfig.uiYesno01Height, 70, 70)) {
                                pressedKey = 64;
                                setFlag(pressedKey);
                            }
                        }
                        break;
                    case 16:
                        // In this state a touch anywhere sends key 32.
                        pressedKey = 32;
                        setFlag(pressedKey);
                        break;
                    case 17:
                        if(dialogVisible) {
                            if(pointInRect(x, y, (screenWidth - dialogWidth) / 2 - GameConfig.uiYesno01Width / 4, (screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.uiYesno01Height / 2 - GameConfig.uiYesno01Height, 70, 70)) {
                                pressedKey = 32;
                                setFlag(pressedKey);
                            } else if(pointInRect(x, y, (screenWidth - dialogWidth) / 2 + dialogWidth + GameConfig.uiYesno01Width / 4 - GameConfig.uiYesno01Width / 2, (screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.uiYesno01Height / 2 - GameConfig.uiYesno01Height, 70, 70)) {
                                pressedKey = 64;
                                setFlag(pressedKey);
                            }
                        } else if(pointInRect(x, y, 0, height - 70, 200, 70)) {
                            pressedKey = 32;
                            setFlag(pressedKey);
                        } else if(pointInRect(x, y, width - 200, height - 70, 200, 70)) {
                            pressedKey = 64;
                            setFlag(pressedKey);
                        }
                        break;
                    case 20:
                        if(layoutMode == 1) {
                            if(pointInRect(x, y, screenWidth - 100, 50, 100, 300)) {
                                // -1 from calcCombo means no item at the touch. Any other result
                                // is cast to byte, so it must stay within byte range.
                                if(calcCombo(x, y) != -1) {
                                    selectedAchievement = (byte)calcCombo(x, y);
                                    pressedKey = 32;
                                    setFlag(pressedKey);
                                }
                            } else if(pointInRect(x, y, screenWidth - 46, 0, 50, 50)) {
                                pressedKey = 64;
                                setFlag(pressedKey);
                            } else if(pointInRect(x, y, 10, 0, headerImage.getWidth(), headerImage.getHeight())) {
                                mainActivity.showOfferWall();
                            }
                        } else if(layoutMode == 0) {
                            if(pointInRect(x, y, (screenWidth - achievementFrame.getWidth()) / 2 + 419 - 75, 110, 100, 300)) {
                                if(calcCombo(x, y) != -1) {
                                    selectedAchievement = (byte)calcCombo(x, y);
                                    pressedKey = 32;
                                    setFlag(pressedKey);
                                }
                            } else if(pointInRect(x, y, (screenWidth - achievementFrame.getWidth()) / 2 + 495 - 62, 56, 70, 70)) {
                                pressedKey = 64;
                                setFlag(pressedKey);
                            } else if(pointInRect(x, y, 10, 0, headerImage.getWidth(), headerImage.getHeight())) {
                                mainActivity.showOfferWall();
                            }
                        }
                        break;
                    case 21:
                        if(dialogPending) {
                            if(pointInRect(x, y, (screenWidth - dialogWidth) / 2 - GameConfig.uiYesno01Width / 4, (screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.uiYesno01Height / 2 - GameConfig.uiYesno01Height, 70, 70)) {
                                pressedKey = 32;
                                setFlag(pressedKey);
                            } else if(pointInRect(x, y, (screenWidth - dialogWidth) / 2 + dialogWidth + GameConfig.uiYesno01Width / 4 - GameConfig.uiYesno01Width / 2, (screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.uiYesno01Height / 2 - GameConfig.uiYesno01Height, 70, 70)) {
                                pressedKey = 64;
                                setFlag(pressedKey);
                            }
                        } else {
                            int offsetY = 0;
                            if(layoutMode == 1) {
                                // Layout 1 shifts every options row up by 60. Rows start at y 102,
                                // 152, 202 and 252 in layout 0, and at 42, 92, 142 and 192 in
                                // layout 1.
                                offsetY = -360 + 300;
                            } else {
                                offsetY = 0;
                            }

                            // Sound and music share the row at offsetY + 152, split into two
                            // 100-pixel halves. The option rows, 200 wide and offset 30, sit above
                            // and below it.
                            if(pointInRect(x, y, (screenWidth - GameConfig.menuWord0Width) / 2, offsetY + 200 - 48, 100, 50)) {
                                effectsOn = !effectsOn;
                            } else if(pointInRect(x, y, (screenWidth - GameConfig.menuWord0Width) / 2 + 100, offsetY + 200 - 48, 100, 50)) {
                                soundOn = !soundOn;
                                if(soundOn) {
                                    soundPlayer.loopMusic(soundId);
                                } else {
                                    soundPlayer.pauseMusic(soundId);
                                }
                            } else if(pointInRect(x, y, (screenWidth - GameConfig.menuWord0Width) / 2 + 30, offsetY + 150 - 48, 200, 50)) {
                                pauseMenuIndex = 1;
                                pressedKey = 32;
                                setFlag(pressedKey);
                            } else if(pointInRect(x, y, (screenWidth - GameConfig.menuWord0Width) / 2 + 30, offsetY + 200 + 50 - 48, 200, 50)) {
                                pauseMenuIndex = 4;
                                pressedKey = 32;
                                setFlag(pressedKey);
                            } else if(pointInRect(x, y, (screenWidth - GameConfig.menuWord0Width) / 2 + 30, offsetY + 200 + 100 - 48, 200, 50)) {
                                pauseMenuIndex = 5;
                                pressedKey = 32;
                                setFlag(pressedKey);
                            }
                        }
                        break;
                    default:
                        // States without their own regions treat any touch as key 32.
                        pressedKey = 32;
                        setFlag(pressedKey);
                        break;
                }
            }

        }
    }

    // Touch release: clears the key set by the last press.
    protected void handleRelease(int x, int y) {
        // Release clears exactly the code the press stored, then zeroes it so a later release does
        // not clear that code again.
        clearFlag(pressedKey);
        pressedKey = 0;

    }

   public void paintLoading(javax.microedition.graphics.Graphics graphics) {
        if(loading) {
            graphics.setClip(0, 0, screenWidth, screenHeight);
            drawFrame(graphics, 0);
            // The loading image is a strip of 16 equal frames, and loadingFrame % 16 picks one.
            // With a 640-wide strip each frame is 40 wide, and a count of 17 draws source x
            // 40..80, centred on screen.
            drawImageClipped(graphics, imageLogo, (screenWidth - imageLogo.getWidth() / 16) / 2, (screenHeight - imageLogo.getHeight()) / 2, loadingFrame % 16 * imageLogo.getWidth() / 16, 0, imageLogo.getWidth() / 16, imageLogo.getHeight());
            // Both counters are printed on every paint while loading is true.
            System.out.println("progress=" + progress);
            System.out.println("loadingCount=" + loadingFrame);
        }

    }

    public boolean hasSave() {
        boolean found = false;

        try {
            // Any exception leaves found false, so a store that cannot be opened reads as no save.
            if(javax.microedition.rms.RecordStore.open("TaldaNex", false).readCounters() > 0) {
                found = true;
            }
        } catch (Exception e) {
        }
return found;
    }

    public void deleteSave() {
        try {
            javax.microedition.rms.RecordStore store = javax.microedition.rms.RecordStore.open("TaldaNex", false);
            // Nothing happens when the count is zero. When the next record id is 1 the argument
            // is 1; otherwise it is one less.
            if(store.readCounters() > 0) {
                if(store.getNextRecordId() == 1) {
                    store.deleteRecord(1);
                } else {
                    store.deleteRecord(store.getNextRecordId() - 1);
                }

                // resetProgress runs before store.close(), and only when the count was above zero.
                resetProgress();
                store.close();
            }
        } catch (Exception e) {
            // Exceptions are reported with the tag "Clear rs" and are not rethrown.
            printError(e, "Clear rs");
        }

    }


	public static boolean paused;

	public static Actor guideActor;


	public static int scrollDelta;





	public static javax.microedition.graphics.Image bottomButtonImage;



	public static int blinkCounter;

	public static int scrollSpeedY;

	static long frameStartTime;


	static boolean helpShown;


	public static boolean shopShown;

	static boolean confirmShown;

	static int pendingIndex = -1;






	public static byte selectedAchievement = 0;

	static int scrollOffset = 0;


	public static int survivalTime = 0;


	public static boolean resultShown = false;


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

	boolean stopped;

	boolean suspended;

	int touchDownX;

	int dragStartX;

	int dragStartY;

	int touchUpX;

	int touchUpY;

	int keyY;

	public void drawHud(javax.microedition.graphics.Graphics g) {
		// HUD x positions assume an 854-wide screen; off shifts them by the width difference plus
		// 65. At screenWidth 240, off = 65 - 614 = -549. layoutMode 1 uses the numbers as given
		// (off = 0).
		int off = 65 - (854 - screenWidth);
		if (layoutMode == 1) {
			off = 0;
		}
		if (gameMode == 0) {
			int elapsed = elapsedSeconds;
			g.drawImageAnchored(getImage(77), off + 0, 0, 0);
			int collectedShown = collected;
			// Only the bar input is capped at the level target so the bar never grows past
			// barWidth. The text below still shows the real count, e.g. "25/20".
			if (collectedShown > levelGoals[selectedSlot][1]) {
				collectedShown = levelGoals[selectedSlot][1];
			}
			if (layoutMode == 1) {
				// The bar width is collected * barWidth / target, multiplied before dividing to
				// keep precision: 10 of 20 with barWidth 100 gives 50. The target in
				// levelGoals[selectedSlot][1] must be positive.
				drawImageClipped(g, getImage(78), off + 74, 22, 0, 0,
						collectedShown * GameConfig.uiTaskbar1Width / levelGoals[selectedSlot][1],
						GameConfig.uiTaskbar1Height);
				String s = String.valueOf(collected) + "/" + String.valueOf(levelGoals[selectedSlot][1]);
				// The glyph width is the strip width over the 12 characters of "0123456789:/".
				// Every character of s must appear in that string.
				drawPaddedCharString(g, getImage(75), s, "0123456789:/", off + 83, 13,
						GameConfig.uiNum2Width / "0123456789:/".length(), GameConfig.uiNum2Height, 0, 0, s.length());
				for (int j = 0; j < findLevelIndex(selectedSlot); j++) {
					g.drawImageAnchored(getImage(79), off + 27 + j * 14, 17, 0);
				}
			} else if (layoutMode == 0) {
				drawImageClipped(g, getImage(78), off + 122, 35, 0, 0,
						collectedShown * GameConfig.uiTaskbar1Width / levelGoals[selectedSlot][1],
						GameConfig.uiTaskbar1Height);
				String s = String.valueOf(collected) + "/" + String.valueOf(levelGoals[selectedSlot][1]);
				drawPaddedCharString(g, getImage(75), s, "0123456789:/", off + 132, 20,
						GameConfig.uiNum2Width / "0123456789:/".length(), GameConfig.uiNum2Height, 0, 0, s.length());
				for (int k = 0; k < findLevelIndex(selectedSlot); k++) {
					g.drawImageAnchored(getImage(79), off + 45 + k * 24, 28, 0);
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
				g.drawImageAnchored(bottomBarImage, off + 197, 0, 0);
				g.drawImageAnchored(taskTimerImage, off + 197 + 7, 12, 0);
				drawPaddedCharString(g, getImage(75), timerText, "0123456789:/", off + 197 + 30, 17,
						GameConfig.uiNum2Width / "0123456789:/".length(), GameConfig.uiNum2Height, 0, 0, timerText.length());
			} else if (layoutMode == 0) {
				g.drawImageAnchored(bottomBarImage, off + 332, 0, 0);
				g.drawImageAnchored(taskTimerImage, off + 332 + 26, 20, 0);
				drawPaddedCharString(g, getImage(75), timerText, "0123456789:/", off + 332 + 70, 27,
						GameConfig.uiNum2Width / "0123456789:/".length(), GameConfig.uiNum2Height, 0, 0, timerText.length());
			}
		} else if (gameMode == 1) {
			int elapsed = survivalTime;
			g.drawImageAnchored(getImage(80), off + 0, 0, 0);
			if (layoutMode == 1) {
				// barMax must be nonzero here. With barValue equal to barMax the bar is exactly
				// barWidth.
				drawImageClipped(g, getImage(78), off + 74, 22, 0, 0, barValue * GameConfig.uiTaskbar1Width / barMax,
						GameConfig.uiTaskbar1Height);
				String X = String.valueOf(difficulty);
				drawPaddedCharString(g, getImage(75), X, "0123456789:/", off + 107, 10,
						GameConfig.uiNum2Width / "0123456789:/".length(), GameConfig.uiNum2Height, 0, 0, X.length());
			} else if (layoutMode == 0) {
				drawImageClipped(g, getImage(78), off + 122, 35, 0, 0, barValue * GameConfig.uiTaskbar1Width / barMax,
						GameConfig.uiTaskbar1Height);
				String X = String.valueOf(difficulty);
				// layoutMode 0 draws the difficulty with the score-digit strip, whose character
				// set is "0123456789+".
				drawPaddedCharString(g, getImage(74), X, "0123456789+", off + 180, 20,
						GameConfig.uiNum1Width / "0123456789+".length(), GameConfig.uiNum1Height, 0, 0, X.length());
			}
		}
		if (layoutMode == 1) {
			g.drawImageAnchored(bottomBarImage, off + 317, 0, 0);
			if (hasUnclaimedAchievement()) {
				// The counter is kept below 101. The icon alternates every three frames (counter %
				// 6 < 3 shows the normal icon).
				blinkCounter++;
				if (blinkCounter > 100)
					blinkCounter = 0;
				if (blinkCounter % 6 < 3) {
					g.drawImageAnchored(getImage(51), off + 317 + 33, 12, 0);
				} else {
					g.drawImageAnchored(menuWordImage, off + 317 + 33, 12, 0);
				}
			} else {
				g.drawImageAnchored(getImage(51), off + 317 + 33, 12, 0);
			}
		} else if (layoutMode == 0) {
			g.drawImageAnchored(bottomBarImage, off + 530, 0, 0);
			if (hasUnclaimedAchievement()) {
				blinkCounter++;
				if (blinkCounter > 100)
					blinkCounter = 0;
				if (blinkCounter % 6 < 3) {
					g.drawImageAnchored(getImage(51), off + 530 + 45, 17, 0);
				} else {
					g.drawImageAnchored(menuWordImage, off + 530 + 45, 17, 0);
				}
			} else {
				g.drawImageAnchored(getImage(51), off + 530 + 45, 17, 0);
			}
		}
		if (layoutMode == 1) {
			drawTileFrame(g, 1, getImage(67), screenWidth - 50, 10, 0, 0, GameConfig.uiBonusboxWidth / 2, GameConfig.uiBonusboxHeight);
			// Full charge is 90. The fill height is comboTimer * H / 90 and its top is 10 + H -
			// fill, so the bottom edge stays at 10 + H. With H = 90 and a charge of 45, 45 px are
			// drawn from y = 55.
			drawImageClipped(g, getImage(67), screenWidth - 50, GameConfig.uiBonusboxHeight + 10 - comboTimer * GameConfig.uiBonusboxHeight / 90, 0,
					GameConfig.uiBonusboxHeight - comboTimer * GameConfig.uiBonusboxHeight / 90, GameConfig.uiBonusboxWidth / 2, comboTimer * GameConfig.uiBonusboxHeight / 90);
		} else if (layoutMode == 0) {
			drawTileFrame(g, 1, getImage(67), screenWidth - 75, 10, 0, 0, GameConfig.uiBonusboxWidth / 2, GameConfig.uiBonusboxHeight);
			drawImageClipped(g, getImage(67), screenWidth - 75, GameConfig.uiBonusboxHeight + 10 - comboTimer * GameConfig.uiBonusboxHeight / 90, 0,
					GameConfig.uiBonusboxHeight - comboTimer * GameConfig.uiBonusboxHeight / 90, GameConfig.uiBonusboxWidth / 2, comboTimer * GameConfig.uiBonusboxHeight / 90);
		}
		// The ready marker blinks three frames on, three off, and only at or above 90.
		if (comboTimer >= 90 && blinkFrame % 6 < 3) {
			if (layoutMode == 1) {
				g.drawImageAnchored(getImage(68), screenWidth - 47, 45, 0);
			} else if (layoutMode == 0) {
				g.drawImageAnchored(getImage(68), screenWidth - 67, 45, 0);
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
		if (isJustPressed(64)) {
			exitScreen();
		}
	}

	public void drawBottomBar(javax.microedition.graphics.Graphics g) {
		int off = 0 - (854 - screenWidth);
		if (layoutMode == 1) {
			g.drawImageAnchored(getImage(72), 80, screenHeight - GameConfig.uiCoinbarHeight, 0);
			int value = 0;
			if (gameMode == 0) {
				value = coins;
			} else if (gameMode == 1) {
				value = gems;
			}
			drawPaddedCharString(g, getImage(75), String.valueOf(value), "0123456789:/", 95, screenHeight - 21,
					GameConfig.uiNum2Width / "0123456789:/".length(), GameConfig.uiNum2Height, 0, 1, 5);
			g.drawImageAnchored(ammoIcon, 297, screenHeight - ammoIcon.getHeight(), 0);
			drawPaddedCharString(g, getImage(73), String.valueOf(bonusCounts[0]), "0123456789", 326, screenHeight - 50,
					GameConfig.uiNum0Width / "0123456789".length(), GameConfig.uiNum0Height, 0, 0, 2);
			drawPaddedCharString(g, getImage(73), String.valueOf(bonusCounts[1]), "0123456789", 386, screenHeight - 50,
					GameConfig.uiNum0Width / "0123456789".length(), GameConfig.uiNum0Height, 0, 0, 2);
			g.drawImageAnchored(bottomBarImage, (screenWidth - bottomBarImage.getWidth()) / 2, screenHeight - bottomBarImage.getHeight(), 0);
		} else if (layoutMode == 0) {
			g.drawImageAnchored(getImage(72), off + 170, screenHeight - GameConfig.uiCoinbarHeight, 0);
			int value = 0;
			if (gameMode == 0) {
				value = coins;
			} else if (gameMode == 1) {
				value = gems;
			}
			drawPaddedCharString(g, getImage(75), String.valueOf(value), "0123456789:/", off + 192, screenHeight - 33,
					GameConfig.uiNum2Width / "0123456789:/".length(), GameConfig.uiNum2Height, 0, 1, 5);
			g.drawImageAnchored(ammoIcon, off + 555, screenHeight - ammoIcon.getHeight(), 0);
			drawPaddedCharString(g, getImage(73), String.valueOf(bonusCounts[0]), "0123456789", off + 606, screenHeight - 80,
					GameConfig.uiNum0Width / "0123456789".length(), GameConfig.uiNum0Height, 0, 0, 2);
			drawPaddedCharString(g, getImage(73), String.valueOf(bonusCounts[1]), "0123456789", off + 706, screenHeight - 80,
					GameConfig.uiNum0Width / "0123456789".length(), GameConfig.uiNum0Height, 0, 0, 2);
			g.drawImageAnchored(bottomBarImage, (screenWidth - bottomBarImage.getWidth()) / 2, screenHeight - bottomBarImage.getHeight(), 0);
		}
	}

	public void playBackgroundMusic() {
		emptyBoolHook(0, -1, true);
	}

	public void drawBottomButton(javax.microedition.graphics.Graphics g) {
		if (layoutMode == 1) {
			drawTileFrame(g, frameIndex, bottomButtonImage, (screenWidth - bottomButtonImage.getWidth() / 5) / 2,
					screenHeight - bottomBarImage.getHeight() - 10, 0, 0, bottomButtonImage.getWidth() / 5, bottomButtonImage.getHeight());
		} else if (layoutMode == 0) {
			drawTileFrame(g, frameIndex, bottomButtonImage, (screenWidth - bottomButtonImage.getWidth() / 5) / 2,
					screenHeight - bottomBarImage.getHeight(), 0, 0, bottomButtonImage.getWidth() / 5, bottomButtonImage.getHeight());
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
				switch (javax.microedition.graphics.GameView.instance.identity(keyCode)) {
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

	public void drawFloatingTexts(javax.microedition.graphics.Graphics g) {
		// Each text rises 2 px per frame until y reaches endY, then it is dropped.
		for (int i = 0; i < blocks.size; i++) {
			Record text = (Record) blocks.get(i);
			text.y -= 2;
			if (text.y > text.endY) {
				drawPaddedCharString(g, getImage(74), text.text, "0123456789+", text.x, text.y,
						GameConfig.uiNum1Width / "0123456789+".length(), GameConfig.uiNum1Height, 0, 0, text.text.length());
				// The icon goes under the number when showTextIcons is set, or in mode 0 with
				// selectedSlot below 0.
				if (showTextIcons) {
					g.drawImageAnchored(getImage(60), text.x, text.y + GameConfig.uiNum1Height, 0);
				} else if (gameMode == 0 && selectedSlot < 0) {
					g.drawImageAnchored(getImage(60), text.x, text.y + GameConfig.uiNum1Height, 0);
				}
			} else {
				blocks.removeAt(i);
				i--;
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
				// Game logic advances only in state 10, not during a transition, and only while no
				// overlay that handleInput serves first is open.
				// Drawing below still runs every frame.
				if (!pausedByFocusLoss && !messageActive && !menuOverlayOpen && !dirty && !creditsOpen && !busy && !dialogOpen
						&& !bonusPending) {
					switch (gameState) {
					case 10:
						updateGameplay();
						break;
					default:
						break;
					}
				}
				refresh();
				serviceRepaints();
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

	public void drawScoreDialog(javax.microedition.graphics.Graphics g) {
		// gx and gy center a 240x320 design on the actual screen; both are 0 at the default size.
		int gx = (screenWidth - 240) / 2;
		int gy = (screenHeight - 320) / 2;
		g.drawImageAnchored(getImage(43), (screenWidth - GameConfig.levelBackgroundWidth) / 2, 0.0f, 0);
		g.drawImageAnchored(getImage(47), gx + 51, gy + 150, 0);
		drawPaddedCharString(g, getImage(74), String.valueOf(pointTotal), "0123456789+", GameConfig.levelWordWidth
				+ (gx + 55), gy + 153, GameConfig.uiNum1Width / "0123456789+"
				.length(), GameConfig.uiNum1Height, 0, 0, String.valueOf(pointTotal).length());
		// All three star slots are drawn first with frame 1, then levelStarCounts[selectedSlot] of
		// them are drawn over with frame 0.
		for (int i = 0; i < 3; i++) {
			drawTileFrame(g, 1, getImage(46), GameConfig.levelStarWidth / 2 * i + (gx + 29),
					gy + 212, 0, 0, GameConfig.levelStarWidth / 2, GameConfig.levelStarHeight);
		}
		for (int i = 0; i < levelStarCounts[selectedSlot]; i++) {
			drawTileFrame(g, 0, getImage(46), GameConfig.levelStarWidth / 2 * i + (gx + 29),
					gy + 212, 0, 0, GameConfig.levelStarWidth / 2, GameConfig.levelStarHeight);
		}
		int adjX;
		int adjY;
		if (layoutMode == 1) {
			adjX = 15;
			adjY = 30;
		} else {
			adjX = (adjY = 0);
		}
		g.drawImageAnchored(getImage(62), 0.0f, screenHeight - GameConfig.statWord1Height, 0);
		drawTileFrame(g, 2, getImage(61),
				30 - adjX, screenHeight - GameConfig.statWord0Height / 3 - 5, 0, 0,
				GameConfig.statWord0Width, GameConfig.statWord0Height / 3);
		g.drawImageAnchored(getImage(62), screenWidth - GameConfig.statWord1Width, screenHeight
				- GameConfig.statWord1Height, 0);
		// allUnlocked or any star shows title 63, otherwise 64. The right button uses frame 0 only
		// when stars were earned without allUnlocked.
		if (allUnlocked) {
			drawTileFrame(g, 1, getImage(61), screenWidth
					- GameConfig.statWord0Width - 30 + adjX, screenHeight
					- GameConfig.statWord0Height / 3 - 5, 0, 0, GameConfig.statWord0Width,
					GameConfig.statWord0Height / 3);
			g.drawImageAnchored(getImage(63), (screenWidth - GameConfig.statWord2Width) / 2, 70 - adjY, 0);
		} else if (levelStarCounts[selectedSlot] > 0) {
			drawTileFrame(g, 0, getImage(61), screenWidth
					- GameConfig.statWord0Width - 30 + adjX, screenHeight
					- GameConfig.statWord0Height / 3 - 5, 0, 0, GameConfig.statWord0Width,
					GameConfig.statWord0Height / 3);
			g.drawImageAnchored(getImage(63), (screenWidth - GameConfig.statWord2Width) / 2, 70 - adjY, 0);
		} else {
			drawTileFrame(g, 1, getImage(61), screenWidth
					- GameConfig.statWord0Width - 30 + adjX, screenHeight
					- GameConfig.statWord0Height / 3 - 5, 0, 0, GameConfig.statWord0Width,
					GameConfig.statWord0Height / 3);
			g.drawImageAnchored(getImage(64), (screenWidth - GameConfig.statWord3Width) / 2,
					70 - adjY, 0);
		}
		if (dialogVisible && dialogLines != null) {
			int h = dialogHeight;
			int w = dialogWidth;
			// The lines are centered vertically inside the box minus 15 px padding. With h = 125,
			// 3 lines and lineHeight 14, the offset is (125-15-42)/2 = 34.
			int top = (screenHeight - h) / 2 + (h - 15 - dialogLines.length * lineHeight) / 2;
			if (layoutMode == 1)
				top = (screenHeight - h) / 2 + (h - 15 - dialogLines.length * lineHeight) / 2;
			drawBorderedPanel(g, (screenWidth - w) / 2, (screenHeight - h) / 2, w, h);
			int left = (screenWidth - w) / 2 + 15;
			for (int i = 0; i < dialogLines.length; i++) {
				// A line narrower than the inner width w - 30 is centered. A wider one starts at
				// the 15 px left padding.
				int x = (textFont.stringWidth(dialogLines[i]) < w - 30) ? (left + (w - 30 - textFont.stringWidth(dialogLines[i])) / 2)
						: left;
				drawOutlinedText(g, dialogLines[i], x, top + 15 + i * lineHeight, 2108462, 0);
			}
			// The two corner buttons appear only while bullets is empty.
			if (bullets.isEmpty()) {
				drawIcon(g, (screenWidth - w) / 2 - GameConfig.uiYesno01Width / 4, (screenHeight - h) / 2 + h + GameConfig.uiYesno01Height / 2);
				drawCursor(g, (screenWidth - w) / 2 + w + GameConfig.uiYesno01Width / 4, (screenHeight - h) / 2 + h + GameConfig.uiYesno01Height / 2);
			}
			return;
		}
	}

	public void handleAchievementInput() {
		// 176 is 128|32|16: key '5' plus the codes mapped to 16 and 32 in getKeyFlag.
		if (isJustPressed(176)) {
			if (achieved[selectedAchievement] && !achievementRewarded[selectedAchievement]) {
				// Column 2 of achievementGoals selects the reward kind and column 3 the amount.
				switch (achievementGoals[selectedAchievement][2]) {
				case 0:
					addCoins(achievementGoals[selectedAchievement][3], false);
					showMessage("获得成就奖励^金币 X " + String.valueOf(achievementGoals[selectedAchievement][3]));
					break;
				case 1:
					addItemCount(0, achievementGoals[selectedAchievement][3]);
					showMessage("获得成就奖励^火箭炮 X " + String.valueOf(achievementGoals[selectedAchievement][3]));
					break;
				case 2:
					addItemCount(1, achievementGoals[selectedAchievement][3]);
					showMessage("获得成就奖励^晕锤 X " + String.valueOf(achievementGoals[selectedAchievement][3]));
					break;
				default:
					break;
				}
				// The claim is recorded even when the reward kind matches no case.
				achievementRewarded[selectedAchievement] = true;
				mainActivity.publishStatus("在捕鸟达人游戏中获得" + titleRankNames[selectedAchievement] + "成就奖励。");
			}
		} else if (isJustPressed(64)) {
			enterState(lastMenuMode, 2, null);
		} else if (isJustPressed(65536)) {
			// cycleLength must be nonzero. '0' (flag 65536) cycles the pages and wraps to 0.
			cycleIndex = (byte) ((cycleIndex + 1) % cycleLength);
			clearKeyState();
		}
	}

	public void drawTutorial(javax.microedition.graphics.Graphics g) {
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
		// bonusIndex starts at -1, which draws nothing. Pages 2, 3, 5 and 6 omit the corner
		// image and button.
		switch (bonusIndex) {
		case 0:
			g.drawImageAnchored(getImage(33), centerX, centerY, Graphics.HCENTER | Graphics.VCENTER);
			g.drawImageAnchored(getImage(84), screenWidth
					- GameConfig.uiYesno03Width, screenHeight - GameConfig.uiYesno03Height, 0);
			g.drawImageAnchored(getImage(40), screenWidth - GameConfig.guideWord7Width - 20
					+ adjX, adjXLeft + (screenHeight - GameConfig.guideWord7Height - 10),
					0);
			// adjY is subtracted from the x coordinate and adjX added to the y coordinate here.
			guideActor.paintCurrentFrame(g, screenWidth - adjY, adjX + (screenHeight - 30),
					false, false, false);
			guideActor.refresh();
			break;
		case 1:
			g.drawImageAnchored(getImage(34), centerX, centerY, Graphics.HCENTER | Graphics.VCENTER);
			g.drawImageAnchored(getImage(84), screenWidth
					- GameConfig.uiYesno03Width, screenHeight - GameConfig.uiYesno03Height, 0);
			g.drawImageAnchored(getImage(40), screenWidth - GameConfig.guideWord7Width - 20
					+ adjX, adjXLeft + (screenHeight - GameConfig.guideWord7Height - 10),
					0);
			guideActor.paintCurrentFrame(g, screenWidth - adjY, adjX + (screenHeight - 30),
					false, false, false);
			guideActor.refresh();
			break;
		case 2:
			if (layoutMode == 1) {
				g.drawImageAnchored(getImage(35), centerX, centerY, Graphics.HCENTER | Graphics.VCENTER);
				guideActor.paintCurrentFrame(g, screenWidth / 2 + 75, screenHeight
						- 30, false, false, false);
				guideActor.refresh();
			} else if (layoutMode == 0) {
				g.drawImageAnchored(getImage(35), centerX, centerY, Graphics.HCENTER | Graphics.VCENTER);
				guideActor.paintCurrentFrame(g, screenWidth / 2 + 155, screenHeight
						- 30, false, false, false);
				guideActor.refresh();
			}
			break;
		case 3:
			g.drawImageAnchored(getImage(36), centerX, centerY, Graphics.HCENTER | Graphics.VCENTER);
			guideActor.paintCurrentFrame(g, screenWidth - adjY, adjX + (screenHeight - 30),
					false, false, false);
			guideActor.refresh();
			break;
		case 4:
			g.drawImageAnchored(getImage(37), centerX, centerY, Graphics.HCENTER | Graphics.VCENTER);
			g.drawImageAnchored(getImage(84), screenWidth
					- GameConfig.uiYesno03Width, screenHeight - GameConfig.uiYesno03Height, 0);
			g.drawImageAnchored(getImage(40), screenWidth - GameConfig.guideWord7Width - 20
					+ adjX, adjXLeft + (screenHeight - GameConfig.guideWord7Height - 10),
					0);
			guideActor.paintCurrentFrame(g, screenWidth - adjY, adjX + (screenHeight - 30),
					false, false, false);
			guideActor.refresh();
			break;
		case 5:
			g.drawImageAnchored(getImage(38), centerX, centerY, Graphics.HCENTER | Graphics.VCENTER);
			guideActor.paintCurrentFrame(g, 15, adjX + (screenHeight - 30), false,
					false, false);
			guideActor.refresh();
			break;
		case 6:
			g.drawImageAnchored(getImage(39), centerX, centerY, Graphics.HCENTER | Graphics.VCENTER);
			guideActor.paintCurrentFrame(g, 15, adjX + (screenHeight - 30), false,
					false, false);
			guideActor.refresh();
			break;
		default:
			break;
		}
	}

	public void drawSaveConfirm(javax.microedition.graphics.Graphics g) {
		drawImageFrame(g, null, 0, confirmBoxY, confirmBoxWidth, confirmBoxHeight, 15393994, 16711552);
		// >> binds looser than -, so the whole difference is halved, which centers the text.
		// 16777215 is white (0xFFFFFF).
		drawOutlinedText(g, "是否保存并替换原有存档？", screenWidth
				- textFont.stringWidth("是否保存并替换原有存档？") >> 1, confirmTextY, 16777215, 0);
		drawLayers(g, true, true);
	}

	/**
	 * True if any achievement is unlocked but not yet claimed. Both arrays have one entry per
	 * achievementGoals row.
	 */
	public boolean hasUnclaimedAchievement() {
		boolean found = false;
		for (int i = 0; i < achieved.length; i++) {
			if (achieved[i] && !achievementRewarded[i]) {
				found = true;
				break;
			}
		}
		return found;
	}

	@Override
	public void update(Observable observable, Object data) {
	}

    static int bonusCounter;
    static int fadeAlpha;
    static int fadeDirection;
    public static Actor effectSprite;
    public static boolean effectActive;
    public static int effectDuration;
    public static int effectTicks;
    public static int resetCounter;
    public static boolean bannerActive;
    public static boolean messageActive;
    static int letterboxHeight;
    static boolean centerSpriteVisible;
    static Actor centerSprite;
    static boolean barExpanding;
    static boolean footerActive;
    public static boolean bonusSpriteVisible = false;
    public static boolean nextPressed = false;
    public static boolean backButtonVisible = false;
    public static boolean nextButtonVisible = false;
    public static boolean skipUpdates = false;
    public static int barStep;
    public static boolean showBonusIcon;

    /**
     * Priority order: the loading screen, then the save confirmation, then the dim bonus overlay,
     * then the per-state screen. The overlays after this block still draw in every case except
     * pausedByFocusLoss.
     */
    public void renderFrame(javax.microedition.graphics.Graphics g) {
        g.setFont(textFont);
        if (busy) {
            try {
                // Errors are caught so the frame carries on to the overlays below; only the text
                // of the last error is kept.
                paintLoading(g);
            } catch (Exception e) {
                e.printStackTrace();
                lastError = e.toString();
            }
        } else if (!pausedByFocusLoss) {
            if (dirty) {
                drawGameScene(g);
                drawSaveConfirm(g);
            } else if (bonusPending) {
                drawGameScene(g);
                fillColorBox(g, 0, 0, screenWidth, screenHeight, 1677721600);
                drawTutorial(g);
            } else {
                // Only peeks at the head of the queue; the entry stays queued, so it starts again
                // as soon as messageActive clears unless something else removes it.
                if (!bullets.isEmpty() && transitionType == -1 && !messageActive) {
                    startMessage(((Record) bullets.get(0)).text);
                }
                switch (gameState) {
                    case 1:
                        drawIntro(g);
                        break;
                    case 2:
                        drawFrame(g, 0);
                        g.setColor(16777215);
                        // Subtraction binds tighter than the shift, so this is (screenWidth -
                        // textWidth) / 2, which centres the text horizontally.
                        g.drawString("是否开启声音？", screenWidth - textFont.stringWidth("是否开启声音？") >> 1, centerY, Graphics.TOP | Graphics.LEFT);
                        drawLayers(g, true, true);
                        break;
                    case 3:
                        drawMenu(g);
                        break;
                    case 4:
                        try {
                            drawMain(g);
                        } catch (Exception e) {
                            e.printStackTrace();
                            lastError = e.toString();
                        }
                        break;
                    case 5:
                    case 6:
                        drawFrame(g, 0);
                        g.setColor(0);
                        drawImageFrame(g, null, 0, 0, screenWidth, screenHeight, 15393994, 16711552);
                        if (gameState != 6) {
                        }
                        //屏幕剪裁
                        g.setClip(0, 40, screenWidth, screenHeight);
                        drawTextPage(g, 10, 25, screenWidth - 20, screenHeight - 60, "", true);
                        g.setClip(0, 0, screenWidth, screenHeight);
                        drawCursor(g, screenWidth - 3, screenHeight - 5);
                        break;
                    case 7:
                        drawSoundOptions(g);
                        drawIcon(g, 3, screenHeight - 5);
                        drawCursor(g, screenWidth - 3, screenHeight - 5);
                        break;
                    case 8:
                        drawLevelGrid(g);
                        break;
                    case 9:
                        try {
                            drawMain(g);
                        } catch (Exception e) {
                            e.printStackTrace();
                            lastError = e.toString();
                        }
                        drawExitConfirm(g);
                        break;
                    case 10:
                        drawGameScene(g);
                        if (fadeActive) {
                            // Puts fadeAlpha in the top byte over black. The value changes by 10
                            // every frame with no clamp here, so whoever sets fadeDirection must
                            // stop it within 0..255 before the shift loses bits.
                            int color = fadeAlpha << 24 | 0;
                            fillColorBox(g, 0, 0, screenWidth, screenHeight, color);
                            if (fadeDirection == 0) {
                                fadeAlpha += 10;
                            } else if (fadeDirection == 1) {
                                fadeAlpha -= 10;
                            }
                        }
                        if (bannerVisible) {
                            drawBanner(g);
                        }
                        if (scoreVisible) {
                            int i;
                            //根据所在的模式绘制在屏幕右侧
                            if (layoutMode == 1) {
                                i = 40;
                            } else {
                                i = 200;
                            }
                            g.drawImageAnchored(getImage(31), i + 75, 110, 0);
                            controller.paintCurrentFrame(g, i + 287, 122, false, false, false);
                            controller.refresh();
                            // Each glyph cell is the strip width divided by the 11 characters of
                            // "0123456789+".
                            drawPaddedCharString(g, getImage(74), String.valueOf(scoreValue), "0123456789+", i + 253, 105,
                                    GameConfig.uiNum1Width / "0123456789+".length(), GameConfig.uiNum1Height, 0, 0, 3);
                            if (controller.getReady()) {
                                scoreVisible = false;
                            }
                        }
                        if (prizeVisible) {
                            // With a layoutMode other than 0 or 1, nothing is drawn and
                            // prizeVisible never clears.
                            if (layoutMode == 1) {
                                hintSprite.paintCurrentFrame(g, 270, 152, false, false, false);
                                hintSprite.refresh();
                                g.drawImageAnchored(getImage(32), 175.0F, 137.0F, 0);
                                if (hintSprite.getReady()) {
                                    prizeVisible = false;
                                }
                            } else if (layoutMode == 0) {
                                hintSprite.paintCurrentFrame(g, 400, 332, false, false, false);
                                hintSprite.refresh();
                                g.drawImageAnchored(getImage(32), 305, 317, 0);
                                if (hintSprite.getReady()) {
                                    prizeVisible = false;
                                }
                            }
                        }
                        break;
                    case 13:
                        needsRepaint = false;
                        drawFrame(g, 0);
                        drawOutlinedText(g, "按确认键继续", screenWidth - textFont.stringWidth("按确认键继续") >> 1,
                                screenHeight - lineHeight * 2, 16777215, 0);
                        drawLayers(g, true, false);
                        break;
                    case 15:
                        drawShop(g);
                        break;
                    case 16:
                        drawMainScreen(g);
                        break;
                    case 17:
                        drawScoreDialog(g);
                        //游戏通关提示
                        if (gameClearedPending && allUnlocked) {
                            showMessage("游戏已通关！无限模式等级上限开启，直升99级！");
                            // Cleared straight away so the message is queued only once, not once
                            // per frame.
                            gameClearedPending = false;
                        }
                        break;
                    case 20:
                        drawAchievements(g);
                        break;
                    case 21:
                        drawGameScene(g);
                        drawPauseMenu(g);
                        break;
                    case 22:
                        paintOverlay(g);
                        break;
                    case 33:
                        drawFrame(g, 0);
                        g.setColor(0);
                        drawImageFrame(g, null, 0, 0, screenWidth, screenHeight, 15393994, 16711552);
                        drawRanking(g);
                        g.setClip(0, 0, screenWidth, screenHeight);
                        drawCursor(g, screenWidth - 3, screenHeight - 5);
                        break;
                    case 100:
                        drawHeader(g);
                        break;
                    default:
                        break;
                }
            }
        }
        // skipUpdates hides the flash, dialog, bars, center sprite, menus and footer, but
        // messages, the transition and the effect still draw.
        if (!pausedByFocusLoss) {
            if (!skipUpdates) {
                if (flashActive) {
                    updateFade();
                    drawFlash(g);
                }
                if (alertActive) {
                    drawAlert(g);
                }
                //上下黑边的伸缩
                if (barExpanding) {
                    // The bars change by barStep every frame. Growth stops at the first value of
                    // 100 or more, so a barStep of 30 ends at 120, not 100.
                    if (letterboxHeight < 100) {
                        letterboxHeight += barStep;
                    }
                } else if (letterboxHeight > 0) {
                    letterboxHeight -= barStep;
                }
                g.setColor(0);
                g.fillRect(0, 0, screenWidth, letterboxHeight);
                g.fillRect(0, screenHeight - letterboxHeight, screenWidth, letterboxHeight);
                if (centerSpriteVisible) {
                    centerSprite.paintCurrentFrame(g, centerX, centerY, false, false, false);
                    centerSprite.refresh();
                }
                if (dialogOpen) {
                    drawDialog(g, false);
                }
                if (bannerActive) {
                    advanceListCursor();
                    drawMenuItems(g);
                }
                if (creditsOpen) {
                    drawCredits(g);
                }
                if (footerActive) {
                    drawFooter(g);
                }
            }
            if (messageActive) {
                drawMessageBox(g);
            }
            if (overlayActive) {
                paintTransition(g);
            }
            if (effectActive) {
                drawFrame(g, 0);
                effectSprite.paintCurrentFrame(g, effectSprite.offsetX, effectSprite.offsetY, false, false, false);
                effectSprite.refresh();
                effectTicks++;
                // The effect ends only after the sprite is ready and more than effectDuration
                // frames have passed. effectTicks is never reset here, so whoever starts an effect
                // must reset it.
                if (effectSprite.getReady() && effectTicks > effectDuration) {
                    effectActive = false;
                }
            }
        }
    }

    public void resetProgress() {
        difficulty = 0;
        barValue = 0;
        // This matches the initial value of gems in its field declaration.
        gems = 2000;
    }

    public void drawSoundOptions(javax.microedition.graphics.Graphics graphics) {
        drawImageFrame(graphics, null, 0, 0, screenWidth, screenHeight, 15393994, 16711552);
        graphics.setColor(0);
        graphics.drawString("背景音乐:", screenWidth - textFont.stringWidth("背景音乐:") >> 1, centerY, Graphics.TOP | Graphics.LEFT);
        graphics.drawString("音效:", screenWidth - textFont.stringWidth("音效:") >> 1, centerY + textFont.getHeight() * 2, Graphics.TOP | Graphics.LEFT);

        if (soundOn) {
            // Every value is placed just after the longer "背景音乐:" label, so both 开/关 values line
            // up in one column even though "音效:" is shorter.
            graphics.drawString("开", (screenWidth - textFont.stringWidth("背景音乐:") >> 1)
                    + textFont.stringWidth("背景音乐:"), centerY, 20);
        } else {
            graphics.drawString("关", (screenWidth - textFont.stringWidth("背景音乐:") >> 1)
                    + textFont.stringWidth("背景音乐:"), centerY, 20);
        }
        if (effectsOn) {
            graphics.drawString("开", (screenWidth - textFont.stringWidth("背景音乐:") >> 1)
                    + textFont.stringWidth("背景音乐:"), centerY + textFont.getHeight() * 2, 20);
        } else {
            graphics.drawString("关", (screenWidth - textFont.stringWidth("背景音乐:") >> 1)
                    + textFont.stringWidth("背景音乐:"), centerY + textFont.getHeight() * 2, 20);
        }
    }

    public void saveProgress() {
        ByteArrayOutputStream buffer;
        DataOutputStream out;
        javax.microedition.rms.RecordStore store = null;
        try {
            store = javax.microedition.rms.RecordStore.open("TaldaNex", true);
            buffer = new ByteArrayOutputStream();
            out = new DataOutputStream(buffer);
            // The byte layout is fixed by this write order and by the lengths of the level,
            // achievement and stage tables. Changing any table length or the order here shifts
            // every later field, so loadProgress must change in step, and records written under the
            // old layout will then read wrongly or stop early.
            out.writeBoolean(soundOn);
            out.writeBoolean(effectsOn);
            out.writeInt(coins);
            out.writeInt(gems);
            for (int i = 0; i < levelScores.length; i++) {
                out.writeInt(levelScores[i]);
            }
            for (int i = 0; i < levelStarCounts.length; i++) {
                out.writeInt(levelStarCounts[i]);
            }
            for (int i = 0; i < levelUnlocked.length; i++) {
                out.writeBoolean(levelUnlocked[i]);
            }
            for (int i = 0; i < achieved.length; i++) {
                out.writeBoolean(achieved[i]);
            }
            for (int i = 0; i < stageDoneFlags.length; i++) {
                out.writeBoolean(stageDoneFlags[i]);
            }
            for (int i = 0; i < bonusCounts.length; i++) {
                out.writeInt(bonusCounts[i]);
            }
            for (int i = 0; i < achievementRewarded.length; i++) {
                out.writeBoolean(achievementRewarded[i]);
            }
            for (int i = 0; i < achievementProgress.length; i++) {
                out.writeInt(achievementProgress[i]);
            }
            out.writeBoolean(allUnlocked);
            out.writeByte(difficulty);
            out.writeInt(barValue);
            byte[] bytes = buffer.toByteArray();
            //已有记录时覆盖，否则新增一条
            if (store.readCounters() > 0) {
                if (store.getNextRecordId() == 1) {
                    store.setRecord(1, bytes, 0, bytes.length);
                } else {
                    store.setRecord(store.getNextRecordId() - 1, bytes, 0, bytes.length);
                }
            } else {
                store.addRecord(bytes, 0, bytes.length);
            }
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            printError(e, "save");
        } finally {
            if (store != null) store.close();
        }
    }

    public void drawExitConfirm(javax.microedition.graphics.Graphics graphics) {
        int height = dialogHeight;
        int width = dialogWidth;
        // Example: a 320-pixel screen, a 125-pixel dialog and 18-pixel lines give 97 + 46 = 143,
        // and the text is drawn 15 lower at 158.
        int textY = (screenHeight - height) / 2 + (height - 15 - lineHeight * 1) / 2;
        if (layoutMode == 1) {
            textY = (screenHeight - height) / 2 + (height - 15 - lineHeight * 1) / 2;
        }
        drawBorderedPanel(graphics, (screenWidth - width) / 2, (screenHeight - height) / 2, width, height);
        int left = (screenWidth - width) / 2 + 15;
        drawOutlinedText(graphics, "确认退出？",
                textFont.stringWidth("确认退出？") < width - 30 ? left + (width - 30 - textFont.stringWidth("确认退出？")) / 2 : left,
                textY + 15, 2108462, 0);
        // The softkeys are hidden while a message is pending, so they do not draw over it.
        if (bullets.isEmpty()) {
            drawIcon(graphics, (screenWidth - width) / 2 - GameConfig.uiYesno01Width / 4,
                    (screenHeight - height) / 2 + height + GameConfig.uiYesno01Height / 2);
            drawCursor(graphics, (screenWidth - width) / 2 + width + GameConfig.uiYesno01Width / 4,
                    (screenHeight - height) / 2 + height + GameConfig.uiYesno01Height / 2);
        }
    }

    /**
     * Reads fields in exactly the order saveProgress writes them. A record that is too short makes
     * a read throw, which is caught, so the fields read before that point keep their new values
     * and the later ones keep their old values.
     */
    public void loadProgress() {
        int x;
        DataInputStream input = null;
        javax.microedition.rms.RecordStore store = null;
        try {
            store = javax.microedition.rms.RecordStore.open("TaldaNex", false);
            byte[] bytes = null;
            // Picks the record index the same way saveProgress does when it overwrites (1 when the
            // next record id is 1, otherwise one less), so a load reads the slot last saved.
            if (store.getNextRecordId() == 1) {
                bytes = store.getRecord(1);
            } else {
                bytes = store.getRecord(store.getNextRecordId() - 1);
            }

            ByteArrayInputStream buffer = new ByteArrayInputStream(bytes);
            input = new DataInputStream(buffer);

            soundOn = input.readBoolean();
            effectsOn = input.readBoolean();

            coins = input.readInt();
            gems = input.readInt();
            for (x = 0; x < levelScores.length; x++) {
                levelScores[x] = input.readInt();
            }
            for (x = 0; x < levelStarCounts.length; x++) {
                levelStarCounts[x] = input.readInt();
            }
            for (x = 0; x < levelUnlocked.length; x++) {
                levelUnlocked[x] = input.readBoolean();
            }
            for (x = 0; x < achieved.length; x++) {
                achieved[x] = input.readBoolean();
            }
            for (x = 0; x < stageDoneFlags.length; x++) {
                stageDoneFlags[x] = input.readBoolean();
            }
            for (x = 0; x < bonusCounts.length; x++) {
                bonusCounts[x] = input.readInt();
            }
            // 成就领取数据
            for (x = 0; x < achievementRewarded.length; x++) {
                achievementRewarded[x] = input.readBoolean();
            }
            // 成就进度数据
            for (x = 0; x < achievementProgress.length; x++) {
                achievementProgress[x] = input.readInt();
            }
            // 读取全部解锁状态
            allUnlocked = input.readBoolean();
            difficulty = input.readByte();
            barValue = input.readInt();
            closeStream(input);
        } catch (Exception e) {
            e.printStackTrace();
            printError(e, "load");
        } finally {
            if (store != null) store.close();
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public void drawGameScene(javax.microedition.graphics.Graphics g) {
        Actor actor;
        for (int i = 0; i < sprites.size; i++) {
            actor = (Actor) sprites.get(i);
            if (actor.hasFlag(64)) {
                sprites.remove(actor);
                i--;
            }
        }

        g.drawImageAnchored(getImage(3), (screenWidth - GameConfig.background0Width) / 2, 0.0F, 0);
        drawFloatingItems(g);
        g.drawImageAnchored(getImage(4), (screenWidth - GameConfig.background1Width) / 2, screenHeight - GameConfig.background1Height, 0);

        for (int i = 0; i < sprites.size; i++) {
            actor = (Actor) sprites.get(i);
            //类型17 18 19在后面单独绘制
            if (actor.images != null && actor.type != 17 && actor.type != 18 && actor.type != 19 && actor.type != 4) {
                try {
                    actor.render(g);
                } catch (Exception myerror) {
                    myerror.printStackTrace();
                    System.out.println("ccc=" + actor.type);
                }
            }
        }

        if (!alertList.isEmpty()) {
            for (int i = 0; i < alertList.size(); i++) {
                if (((Particle) alertList.get(i)).finished) {
                    alertList.removeAt(i);
                    i--;
                }
            }
            drawParticles(g, alertList);
        }
        // Z-order here: type 17 goes above the particles, and type 19 goes above 17. Both stay
        // below the black bars and the HUD.
        for (int i = 0; i < sprites.size; i++) {
            actor = (Actor) sprites.get(i);
            if (actor.images != null && actor.type == 17) {
                actor.render(g);
            }
        }
        for (int i = 0; i < sprites.size; i++) {
            actor = (Actor) sprites.get(i);
            if (actor.images != null && actor.type == 19) {
                actor.render(g);
            }
        }
        // The bars are drawn before the HUD so the HUD stays visible over them; renderFrame draws
        // them again over the whole frame.
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, letterboxHeight);
        g.fillRect(0, screenHeight - letterboxHeight, screenWidth, letterboxHeight);

        drawHud(g);
        drawBottomBar(g);
        drawBottomButton(g);
        mainMenu.render(g);
        // Type 18 is drawn after the HUD and frames, so it appears on top of them.
        for (int i = 0; i < sprites.size; i++) {
            actor = (Actor) sprites.get(i);
            if (actor.images != null && actor.type == 18) {
                actor.render(g);
            }
        }
        drawArrows(g, true, false);
        if (layoutMode == 1) {
            g.drawImageAnchored(headerImage, screenWidth - headerImage.getWidth(), screenHeight - GameConfig.uiYesno03Height - headerImage.getHeight() - 10, 0);
            g.drawImageAnchored(getImage(84), screenWidth - GameConfig.uiYesno03Width, screenHeight - GameConfig.uiYesno03Height, 0);
            drawTileFrame(g, 0, footerImage, screenWidth - footerImage.getWidth() - 20, screenHeight - 5 - footerImage.getHeight(), 0, 0,
                    footerImage.getWidth(), footerImage.getHeight());
        } else if (layoutMode == 0) {
            g.drawImageAnchored(headerImage, screenWidth - headerImage.getWidth(), screenHeight - GameConfig.uiYesno03Height - headerImage.getHeight() - 10, 0);
            g.drawImageAnchored(getImage(84), screenWidth - GameConfig.uiYesno03Width, screenHeight - GameConfig.uiYesno03Height, 0);
            drawTileFrame(g, 0, footerImage, screenWidth - footerImage.getWidth() - 25, screenHeight - 10 - footerImage.getHeight(), 0, 0,
                    footerImage.getWidth(), footerImage.getHeight());
        }

        drawFloatingTexts(g);

        // The notice gets a translucent strip 5 pixels above and below the text. It waits while
        // transitionType is set, just like the message queue.
        if (!messageQueue.isEmpty() && transitionType == -1) {
            Record notice = (Record) messageQueue.get(0);
            fillColorBox(g, 0, notice.y - 5, screenWidth, textFont.getHeight() + 10, 2097152000);
            drawOutlinedText(g, notice.text, notice.x, notice.y, 2108462, 0);
        }
        if (backButtonVisible) {
            backButton.paintCurrentFrame(g, centerX, centerY, false, false, false);
            backButton.refresh();
            // goBack is called on every frame where the tick is 0 and any raw bound is non-zero,
            // not only once per showing.
            if (backButton.getTick() == 0
                    && (backButton.getRawBounds(false)[0] != 0 || backButton.getRawBounds(false)[1] != 0
                    || backButton.getRawBounds(false)[2] != 0 || backButton.getRawBounds(false)[3] != 0)) {
                goBack();
            }
            if (backButton.getReady()) {
                backButtonVisible = false;
            }
        }
        if (nextButtonVisible) {
            nextButton.paintCurrentFrame(g, centerX, centerY, false, false, false);
            nextButton.refresh();
            if (nextButton.getTick() == 0
                    && (nextButton.getRawBounds(false)[0] != 0 || nextButton.getRawBounds(false)[1] != 0
                    || nextButton.getRawBounds(false)[2] != 0 || nextButton.getRawBounds(false)[3] != 0)) {
                nextPressed = true;
            }
            if (nextButton.getReady()) {
                nextButtonVisible = false;
            }
        }
        if (bonusSpriteVisible) {
            bonusSprite.paintCurrentFrame(g, centerX, centerY, false, false, false);
            bonusSprite.refresh();
            if (layoutMode == 1) {
                // The icon appears when it is forced, or in play mode 0 once bonusCounter goes
                // negative. Layout 1 shifts it 50 pixels left.
                if (showBonusIcon) {
                    g.drawImageAnchored(getImage(60), centerX - 50, centerY + 40, 0);
                } else if (gameMode == 0 && bonusCounter < 0) {
                    g.drawImageAnchored(getImage(60), centerX - 50, centerY + 40, 0);
                }
            } else if (layoutMode == 0) {
                if (showBonusIcon) {
                    g.drawImageAnchored(getImage(60), centerX, centerY + 40, 0);
                } else if (gameMode == 0 && bonusCounter < 0) {
                    g.drawImageAnchored(getImage(60), centerX, centerY + 40, 0);
                }
            }
            if (bonusSprite.getReady()) {
                bonusSpriteVisible = false;
            }
        }
    }

    public void resetPlayState() {
        fadeAlpha = 0;
        resetCounter = 0;
        fadeDirection = 0;
    }

    public void drawFloatingItems(javax.microedition.graphics.Graphics graphics) {
        Record item;
        //移出屏幕左侧的物品
        if (!bonuses.isEmpty()) {
            for (int i = 0; i < bonuses.size; i++) {
                // An item is dropped only after it has moved a full item width past the left edge,
                // so it slides fully off screen first.
                if (((Record) bonuses.get(i)).x < -GameConfig.backgroundCloud0Width) {
                    bonuses.removeAt(i);
                    i--;
                }
            }
        }
        if (!bonuses.isEmpty()) {
            for (int i = 0; i < bonuses.size; i++) {
                item = (Record) bonuses.get(i);
                // Items move by dx before they are drawn. A kind other than 0–2 still moves but is
                // never drawn.
                item.x += item.dx;
                if (item.variant == 0) {
                    graphics.drawImageAnchored(getImage(5), item.x, item.y, 0);
                } else if (item.variant == 1) {
                    graphics.drawImageAnchored(getImage(6), item.x, item.y, 0);
                } else if (item.variant == 2) {
                    graphics.drawImageAnchored(getImage(7), item.x, item.y, 0);
                }
            }
        }
    }

    public void refreshScreen() {
        onHide();
    }

    /**
     * GameHandler counts its messages here: 257 adds one and 258 takes one off.
     */
    int pendingCount;

    /**
     * Written by the type-16 actor while it is drawn in state 10, together with menuBottomY.
     */
    public int menuBottomX;

    /**
     * Actor.setMode forces the odd frame of a pair while this is set.
     */
    public static boolean fastMode;

    /**
     * Offsets subtracted from the Actor debug outlines (x and y).
     */
    public static int frameLimit;
    public static int frameStep;

    /**
     * Actor.setFlag mirrors its flags here for indexes below tipIndex, a byte, so no index reaches
     * Byte.MAX_VALUE.
     */
    public static int[] frameOffsets = new int[Byte.MAX_VALUE];

    /**
     * GameLoopThread calls this about every 50 ms. The transition step runs on the UI thread, where
     * the GameHandler was made, as message 258 (updateTransition).
     */
    public void update() {
        uiHandler.sendEmptyMessage(258);
    }

    /**
     * run() calls this every frame. A transition without the loading screen starts no
     * GameLoopThread, so the step is sent from here until updateTransition clears busy.
     */
    public void preUpdate() {
        if (busy && !loading) {
            update();
        }
    }

    /**
     * run() calls this instead of the frame while suspended: nothing moves or draws, it only waits
     * one frame so the loop does not spin.
     */
    public void suspendedTick() {
        try {
            Thread.sleep(1000L / targetFps);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // J2ME Canvas.setFullScreenMode: the Android view already fills Main's window, nothing to do.
    public void setFullScreenMode(boolean fullScreen) {
    }

    // J2ME Canvas.serviceRepaints: refresh() posts the redraw to the UI thread, which draws it by
    // itself, so there is nothing to wait for.
    public void serviceRepaints() {
    }

    /**
     * Sound effects play through SoundManager's SoundPool; the two music tracks each get a
     * MediaPlayer, 0 for the menu and 1 for play (resetLevel switches soundId to 1).
     */
    public void loadSounds() {
        soundPlayer = new SoundManager();
        soundPlayer.load(appContext);
        musicPlayers[0] = MediaPlayer.create(appContext, R.raw.music_menu);
        musicPlayers[1] = MediaPlayer.create(appContext, R.raw.music_play);
    }

    /**
     * The "TaldaNex_SMS" record holds only the six ints loadScores has already read, so nothing is
     * left in the stream. What was bought is put back in force: highScores[4] is the permanent
     * double coins that handleAction(4) grants with hasShield.
     */
    public void readSmsData(DataInputStream stream) {
        hasShield = highScores[4] == 1;
    }

    /**
     * State 1: cp.png (preloaded by changeState(1)) centred on black. introTimer is zeroed by
     * enterState, so after 40 frames (2 s at 20 fps) the sound prompt, state 2, follows.
     */
    public void drawIntro(javax.microedition.graphics.Graphics g) {
        drawFrame(g, 0);
        g.drawImageAnchored(getImage(24), centerX, centerY, Graphics.HCENTER | Graphics.VCENTER);
        if (++introTimer > 40) {
            enterState((byte) 2, 2, null);
        }
    }

    /**
     * State 3: the text form of the main menu. menuLabels one per line, centred, with the entry
     * at menuChoice in white and "声音" followed by its setting.
     */
    public void drawMenu(javax.microedition.graphics.Graphics g) {
        drawFrame(g, 0);
        int top = centerY - menuLabels.length * (lineHeight + 2) / 2;
        for (int i = 0; i < menuLabels.length; i++) {
            String label = menuLabels[i];
            if (i == 3) {
                label = label + (soundOn ? ":开" : ":关");
            }
            g.setColor(i == menuChoice ? 16777215 : 8421504);
            g.drawString(label, screenWidth - textFont.stringWidth(label) >> 1, top + (lineHeight + 2) * i, Graphics.TOP | Graphics.LEFT);
        }
        drawLayers(g, true, true);
    }

    // State 3 entry: the text menu starts on its first entry.
    public void clearSelection() {
        menuChoice = 0;
        newGameConfirm = false;
    }

    // State 3 input: the text menu lists the same menuLabels, so it takes the main-menu input.
    public void handleSoundToggleStub() {
        handleKey();
    }

    /**
     * State 4 entry: the menu track (musicPlayers[0]) replaces whatever played before.
     */
    public void init() {
        soundPlayer.pauseMusic(soundId);
        soundId = 0;
        if (soundOn) {
            soundPlayer.loopMusic(soundId);
        }
    }

    // State 100 input: confirm leaves for the main menu.
    public void onKeyFire() {
        if (isJustPressed(176)) {
            enterState((byte) 4, 6, null);
        }
    }

    /**
     * Main-menu input (state 4). A touch on a menu button stores its menuLabels index in menuChoice
     * and sends 32; up and down move menuChoice for the keys. The new-game corner opens the
     * confirm dialog (newGameConfirm) itself; yes clears the save and opens level select with
     * fresh progress, no keeps it. Right soft asks to leave.
     */
    public void handleKey() {
        if (newGameConfirm) {
            if (isJustPressed(176)) {
                newGameConfirm = false;
                deleteSave();
                // changeState(8) resets every level, coin and item when firstRun is set.
                firstRun = true;
                enterState((byte) 8, 6, null);
            } else if (isJustPressed(64)) {
                newGameConfirm = false;
            }
        } else if (isJustPressed(260)) {
            if (--menuChoice < 0) {
                menuChoice = (byte) (menuLabels.length - 1);
            }
        } else if (isJustPressed(2056)) {
            menuChoice = (byte) ((menuChoice + 1) % menuLabels.length);
        } else if (isJustPressed(176)) {
            switch (menuChoice) {
            case 0:
                // 开始游戏: the same as the new-game corner.
                if (hasSave()) {
                    dialogLines = splitText("选择新游戏会清除已有存档，是否继续？", textFont, dialogWidth - 40, '~');
                    newGameConfirm = true;
                    clearKeyState();
                } else {
                    startMessage("当前无可用进度");
                }
                break;
            case 1:
                enterState((byte) 8, 6, null);
                break;
            case 2:
                // 无限模式
                gameMode = 1;
                enterState((byte) 10, 7, null);
                break;
            case 3:
                // 声音: one switch for music and effects, as in the sound prompt.
                soundOn = !soundOn;
                effectsOn = soundOn;
                if (soundOn) {
                    soundPlayer.loopMusic(soundId);
                } else {
                    soundPlayer.pauseMusic(soundId);
                }
                break;
            case 4:
                enterState((byte) 6, 4, null);
                break;
            case 5:
                enterState((byte) 5, 4, null);
                break;
            case 6:
                enterState((byte) 9, 4, null);
                break;
            default:
                break;
            }
        } else if (isJustPressed(64)) {
            enterState((byte) 9, 4, null);
        }
    }

    /**
     * Level select calls this for an unlocked level: it is played as a mission (gameMode 0).
     */
    public void requestExit() {
        gameMode = 0;
        enterState((byte) 10, 7, null);
    }
}
