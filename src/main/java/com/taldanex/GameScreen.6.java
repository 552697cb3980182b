package com.taldanex;

import android.media.MediaPlayer;
import com.raldeza.SoundManager;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.Observer;

public class GameScreen
  extends javax.microedition.b.a
  implements GameConstants,
  Runnable, Observer {
  public static Main mainActivity;
  public static boolean paused2;
  static byte[][] fontData;
  public static javax.microedition.b.b imageBackground;
  public static javax.microedition.b.e screenGraphics;
  static boolean isPaused, isLoaded;
  static int selectedSlot;
  public static boolean confirmOpen;
  public static int frameTicks;
  public static SoundManager soundPlayer;
  public static int soundVolume;
  public static int frameCount;
  public static byte gameState, lastMenuMode, menuState;
  static int frameCounter2;
  public static String[] dialogLines;
  public static byte cycleLength,
         cycleIndex;
  static boolean dialogActive;
  static int fadeLevel;
  static boolean needsRepaint, overlayDone, alternateDone;
  public static boolean soundOn;
  public static int screenWidth = 240, screenHeight = 320;
  public static javax.microedition.b.c font2 = font;
  public static boolean altMenu = false, defaultMenu = true;
  static boolean firstRun = true;
  public static ObjectList effectList = new ObjectList();
  public static ObjectList particlesBack = new ObjectList();
  public static ObjectList effects = new ObjectList();  
  public static ObjectList bullets = new ObjectList();
  public static ObjectList effects2 = new ObjectList();
  static int lastState = -1, lastAction = -1;
  
  public static int animDelay = 2000;
  public static int gems = 2000;
  public static int[] achievementProgress = new int[11];
  public static boolean[] achieved = new boolean[scoreTable.length];
  public static boolean[] achievementRewarded = new boolean[scoreTable.length];

  public static byte gameMode = 0;
  public static byte difficulty = 0;
  public static int barValue = 0;
  public static boolean[] stageDoneFlags = new boolean[rewardRules.length];
  public static int[] bonusCounts = new int[2];
  
  public static int layoutMode = 0;
  public static int dialogWidth = 190, dialogHeight = 125;
  public static short fontSizeHint = 42, hintY = 198, hintWidth = 72, bottomMargin = 248;
  public static int scoreBackup = 0;
  static int shopOffset = 0;
  public static MediaPlayer[] musicPlayers = new MediaPlayer[2];
  public static boolean bonusPending = false;
  public static int[] levelScores = new int[rewardTable.length];
  public static int[] levelStarCounts = new int[rewardTable.length];
  public static int currentScore = 0, currentTime = 0;
  public static boolean[] levelLocked = new boolean[rewardTable.length];
  public static int achievementTimer = 0, achievementTick = 0;
  public static String currentText = "";
  static boolean fadeIn = true;
  static int fadeDirection2 = -1;
  public static boolean dialogVisible2;
  static boolean isClosing;
  public static int soundId, iconWidth, iconHeight;
  public static int[] highScores;
  public static boolean hasShield;

  boolean running;
  boolean started;
  public int menuBottomY;
  boolean loading;
  boolean needsClearFg;
  boolean dialogPending;
  public int pendingActions;
  String[] textLines;
  byte linesPerPage;
  int optionCount;
  String dialogTitle2;
  String[] dialogOptionTexts;
  int selectedOption;
  private Object[] stateArgs;
  ObjectList itemList = new ObjectList();
  public ObjectList alertList;
  String currentPageText;
  int pageScrollTemp;
  int gapSize;

  /**
   * 检查成就是否达成
   */
  public void checkAchievements() {
    // Each scoreTable row is {progress index, threshold}. The index must be below 11. The achieved
    // flag keeps an achievement from firing twice.
    for (int i = 0; i < scoreTable.length; i++) {
      if (achievementProgress[scoreTable[i][0]] >= scoreTable[i][1] &&
        !achieved[i]) {
        achievementTimer = 12;
        queueMessage( (new StringBuilder(String.valueOf(
          titleRankNames[i]))).
               append(" 成就达成！点击成就页面领取奖励").
                                   toString());
        a(-1, true);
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
        spawnEffect(randomInt( (fontSizeHint), hintY),
                    randomInt(hintWidth, bottomMargin));
      }
    }
  }  
  public void handleMenuKeys() {
    if (dialogPending) {
      // Input mask 64 is checked first, so it cancels the return prompt even when the confirm mask
      // also matches.
      if (hasFlagA(64)) {
        dialogPending = false;
      }
      else if (hasFlagA(176) && dialogPending) {
        isPaused = isLoaded = confirmOpen = false;
        lastAction = -1;
        dialogPending = isClosing = false;
        // In gameMode 0 the current score and time are written into the selected slot, and
        // animDelay is restored, before saveRecords2 runs, so the save includes them.
        if (gameMode == 0) {
          levelScores[selectedSlot] = currentScore;
          levelStarCounts[selectedSlot] = currentTime;
          animDelay = scoreBackup;
        }
        saveRecords2();
        enterState((byte) 4, 7, null);
        releaseResources();
      }
    }
    else {
      if (hasFlagA(260)) {
        // Selection wraps both ways: with gapSize 6, going back from 0 gives 5 and going forward
        // from 5 gives 0. frameCount must stay below gapSize, and a gapSize of 0 makes the modulo
        // throw.
        if (--frameCount < 0) {
          frameCount = gapSize - 1;
        }
      }
      else if (hasFlagA(2056)) {
        frameCount = (byte) ( (frameCount + 1) % gapSize);
      }
      else if (hasFlagA(176)) {
        // Only defaultMenu changes the entries. When it is true there are six, with state 7 at
        // index 3 and the return prompt at 5. Otherwise there are five, with the prompt at 4.
        if (altMenu && defaultMenu) {
          switch (frameCount) {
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
              dialogLines = a("是否返回主菜单?", font2,
                                     dialogWidth - 40, '~');
              dialogPending = true;
              break;
          }
        }
        else if (altMenu && !defaultMenu) {
          switch (frameCount) {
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
              dialogLines = a("是否返回主菜单?", font2,
                                     dialogWidth - 40, '~');
              dialogPending = true;
              break;
          }
        }
        else if (!altMenu && defaultMenu) {
          switch (frameCount) {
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
              dialogLines = a("是否返回主菜单?", font2,
                                     dialogWidth - 40, '~');
              dialogPending = true;
              break;
          }
        }
        else {
          switch (frameCount) {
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
              dialogLines = a("是否返回主菜单?", font2,
                                     dialogWidth - 40, '~');
              dialogPending = true;
              break;
          }
        }
      }
      else if (hasFlagA(64)) {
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
        soundVolume = 0;
        pageScrollTemp = 0;
        break;
      case 6:
        cycleIndex = 0;
        soundVolume = 0;
        pageScrollTemp = 0;
        break;
      case 8:
        mainActivity.setAdVisible(false);
        // The first entry into state 8 resets all progress and sets levelLocked[0]. Later entries
        // keep progress and select lastTrueIndex().
        if (firstRun) {
          selectedSlot = 0;
          levelScores = new int[rewardTable.length];
          levelStarCounts = new int[rewardTable.length];
          levelLocked = new boolean[rewardTable.length];
          levelLocked[0] = true;

          animDelay = 2000;
          bonusCounts[0] = bonusCounts[1] = 1;
          stageDoneFlags = new boolean[rewardRules.length];
          achieved = new boolean[scoreTable.length];
          achievementRewarded = new boolean[scoreTable.length];
          achievementProgress = new int[11];
          difficulty = 0;
          barValue = 0;
          firstRun = false;
        }
        else {
          selectedSlot = lastTrueIndex();
        }
        hasShield = false;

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
        frameTicks = 0;
        shopOffset = 0;
        break;
      case 21:
        mainActivity.setAdVisible(false);
        frameCount = 0;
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
    frameCounter2 = 0;
    menuState = state;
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
      GameConfig.tuneE = 480;
      GameConfig.tuneF = 206;
      GameConfig.tuneG = 480;
      GameConfig.tuneH = 294;
      GameConfig.tuneO = 480;
      GameConfig.tuneP = 320;
      GameConfig.tuneQ = 131;
      GameConfig.tuneR = 33;
      GameConfig.tuneS = 90;
      GameConfig.tuneT = 68;
      GameConfig.tuneAg = 480;
      GameConfig.tuneAh = 320;
      GameConfig.tuneAs = 326;
      GameConfig.tuneAt = 281;
      GameConfig.tuneAw = 38;
      GameConfig.tuneAx = 20;
      GameConfig.tuneAUpperK = 89;
      GameConfig.tuneAUpperL = 66;
      GameConfig.tuneAUpperM = 125;
      GameConfig.tuneAUpperN = 30;
      GameConfig.tuneAUpperU = 84;
      GameConfig.tuneAUpperV = 43;
      GameConfig.tuneAUpperW = 38;
      GameConfig.tuneAUpperX = 20;
      GameConfig.tuneBe = 81;
      GameConfig.tuneBf = 47;
      GameConfig.tuneBg = 80;
      GameConfig.tuneBh = 11;
      GameConfig.tuneBk = 120;
      GameConfig.tuneBl = 14;
      GameConfig.tuneBo = 178;
      GameConfig.tuneBp = 38;
      GameConfig.tuneBq = 79;
      GameConfig.tuneBr = 7;
      GameConfig.tuneBs = 11;
      GameConfig.tuneBt = 11;
      GameConfig.tuneBu = 178;
      GameConfig.tuneBv = 38;
      GameConfig.tuneBw = 86;
      GameConfig.tuneBx = 44;
      GameConfig.tuneBy = 92;
      GameConfig.tuneBz = 35;
      GameConfig.tuneBUpperA = 29;
      GameConfig.tuneBUpperB = 16;
      GameConfig.tuneBUpperC = 63;
      GameConfig.tuneBUpperD = 26;
      GameConfig.tuneAi = 63;
      GameConfig.tuneAj = 60;
      GameConfig.tuneAk = 23;
      GameConfig.tuneAl = 31;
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
    dialogTitle2 = title;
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
    dialogVisible2 = true;
    enterState((byte) 22, 4, null);
  }
  /**
   * 读取字库点阵数据，每个字 72 字节
   */
  public void loadAssetTable(String path) {
    try {
      InputStream resourceAsStream = javax.microedition.b.a.e.getClass().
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
      a(ex, (new StringBuilder(String.valueOf(ex.toString()))).
               append("12字库加载错误").append(path).
               toString());
    }
  }
  @Override
  protected void a(javax.microedition.b.e graphics) {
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
    paintTransition2(screenGraphics);

    graphics.a(imageBackground, 0.0f, 0.0f, 0);
  }
  public void drawIcon(javax.microedition.b.e graphics, int x, int y) {
    a(graphics, 0, getImage(82), x, y - iconHeight, 0, 20,
                  iconWidth,
                  iconHeight);
  }

  public void drawProgressBar(javax.microedition.b.e graphics, int x, int y, int extra1,
							  int extra2, int height, int total) {
    // Integer step: extra2 100 and total 5 give step 20, and height 2 puts the 20-pixel marker at
    // y + 40. A total of 0 throws ArithmeticException.
    int step = extra2 / total;
    graphics.a(9326650);
    graphics.c(x + 2, y, 5, extra2);
    graphics.a(16762959);
    graphics.c(x + 2, step * height + y, 5, step);

  }
  public void drawTextPage(javax.microedition.b.e graphics, int x, int y, int width,
						   int height, String text, boolean centered) {
    // States 6 and 5 ignore the text argument and use fixed line arrays, scrolled as one block
    // instead of paged.
    if (gameState == 6) {
      textLines = gameIntroLines;
    }
    else if (gameState == 5) {
      textLines = gameInfoLines;
    }
    else if (!currentPageText.equals(text)) {
      currentPageText = text;
      pageScrollTemp = 0;
      textLines = a(text, font2, width, '^');
      cycleIndex = 0;
    }
    graphics.a(8866340);
    linesPerPage = (byte) (height / font2.a());
    // Page count is a ceiling division: 7 lines at 3 per page gives 7 / 3 = 2, plus 1 for the
    // remainder, so 3 pages. A height below one line height makes linesPerPage 0, and this
    // division then throws.
    cycleLength = (byte) (textLines.length / linesPerPage);
    if (textLines.length % linesPerPage != 0) {
      cycleLength++;
    }
    graphics.a(0, y, screenWidth, screenHeight);
    if ( (gameState != 6) &&
        (gameState != 5)) {
      for (int line = cycleIndex * linesPerPage;
           line < (cycleIndex + 1) * linesPerPage; line++) {
        if (line < textLines.length) {
          if (centered) {
            graphics.a(textLines[line],
                                (width -
                                 font2.a(textLines[line])) / 2 +
                                x,
                                line % linesPerPage * font2.a() + y, 0);
          }
          else {
            graphics.a(textLines[line], x,
                                line % linesPerPage * font2.a() + y, 0);
          }
        }
      }
    }
    else {
      // 滚动显示全部文字
      for (int line = 0; line < textLines.length; line++) {
        if (line < textLines.length) {
          // The scroll offset is pageScrollTemp plus soundVolume. changeState resets both, and
          // cycleIndex, on entering state 5 or 6.
          int top = pageScrollTemp + soundVolume;
          graphics.a(textLines[line],
                              (width -
                               font2.a(textLines[line])) / 2 + x,
                              top + (font2.a() * line + y), 0);
        }
      }
    }
    graphics.a(0, 0, screenWidth, screenHeight);
    if (cycleLength > 1) {
      if ( (gameState == 6) ||
          (gameState == 5) ||
          (gameState == 31) ||
          (gameState == 29) ||
          (gameState == 32)) {
        for (int line = 0; line < textLines.length; line++) {
        }
      }
      else if (height > GameConfig.tuneAUpperT * 2 + 48 + 4) {
        // The hint label sits halfway down the space left after 48 pixels: a height of 200 gives
        // (200 - 48) / 2 = 76.
        int half = (height - 48) / 2;
        graphics.a(getImage(66), x + width + 10, y - 2, 0);
        a(graphics, "0键翻页", x + width + 8, y + half, 11, 2);
        a(graphics, 0, getImage(66), x + width + 10,
                      (y + height + 2), 3, 0, GameConfig.tuneAUpperS,
                      GameConfig.tuneAUpperT);
      }
      else {
        graphics.a(getImage(66), x + width + 10, y - 2, 0);
        a(graphics, "0键翻页", x + width + 8,
                        (GameConfig.tuneAUpperT + y - 2), 11, 2);
        a(graphics, 0, getImage(66), x + width + 10,
                      (GameConfig.tuneAUpperT +
                       (y + (48 + 2))),
                      3, 0, GameConfig.tuneAUpperS, GameConfig.tuneAUpperT);
      }
    }
  }  
  public void drawParticles(javax.microedition.b.e graphics, ObjectList particles) {
    graphics.a(255, 255, 255);

    for (int i = 0; i < particles.size(); i++) {
      Particle particle = (Particle) particles.get(i);
      // Position is origin plus (speed + interval × timer) along angle, in radians. Y is negated
      // because screen y grows downward. With an angle of 0, the particle moves only to the right.
      particle.step = (int) (particle.posX +
                             (float) ( (particle.speed +
                                        particle.interval * particle.timer) * 1) *
                             (float) Math.cos(particle.angle));
      particle.phase = (int) (particle.posY +
                              (float) ( (particle.speed +
                                         particle.interval * particle.timer) *
                                        -1) *
                              (float) Math.sin(particle.angle));
      switch (particle.variant) {
        case 0:
          a(graphics, particle.state, getImage(25), particle.step,
                        particle.phase, 0, 0, GameConfig.tuneY / 6,
                        GameConfig.tuneZ);
          break;
        case 1:
          a(graphics, particle.state, getImage(26), particle.step,
                        particle.phase, 0, 0, GameConfig.tuneUpperA / 6,
                        GameConfig.tuneUpperB);
          break;
        case 2:
          a(graphics, particle.state, getImage(27), particle.step,
                        particle.phase, 0, 0, GameConfig.tuneUpperC / 6,
                        GameConfig.tuneUpperD);
          break;
        case 3:
          a(graphics, particle.state, getImage(28), particle.step,
                        particle.phase, 0, 0, GameConfig.tuneUpperE / 6,
                        GameConfig.tuneUpperF);
          break;

      }

      // While bonusPending is set, particles are still drawn but do not advance or get marked
      // active.
      if (!bonusPending) {
        if (particle.state < 5) {
          particle.state++;
        }

        particle.index++;
        // index % 1 is always 0, so timer advances on every unpaused draw.
        if (particle.index % 1 == 0) {
          particle.timer++;
        }

        // The frame counter stops at 5. Types 0 and 2 set active at that frame or when they leave
        // a box of 60 or 30 pixels around their origin. Type 1 sets it below menuBottomY + 40.
        // Type 3 sets it only when both conditions hold: frame 5 and past the right screen edge.
        if (particle.type == 0) {
          if ( (particle.step < particle.posX - 60) ||
              (particle.step > (particle.posX + 60)) ||
              (particle.phase < particle.posY - 60) ||
              (particle.phase > (particle.posY + 60))) {
            particle.active = true;
          }
          if (particle.state == 5) {
            particle.active = true;
          }
        }
        if (particle.type == 1) {
          if (particle.phase > (menuBottomY + 40)) {
            particle.active = true;
          }
          if (particle.state == 5) {
            particle.active = true;
          }
        }
        if (particle.type == 2) {
          if ( (particle.step < particle.posX - 30) ||
              (particle.step > (particle.posX + 30)) ||
              (particle.phase < (particle.posY - 30)) ||
              (particle.phase > particle.posY + 30)) {
            particle.active = true;
          }
          if (particle.state == 5) {
            particle.active = true;
          }
        }
        if (particle.type == 3) {
          if (particle.state == 5 && particle.step > screenWidth) {
            particle.active = true;
          }
        }
      }
    }
  }
  public void drawLayers(javax.microedition.b.e graphics, boolean drawTop, boolean drawBottom) {
    if (bullets.isEmpty()) {
      if (drawTop) {
        drawIcon(graphics, 0, screenHeight);
      }
      if (drawBottom) {
        b(graphics, screenWidth, (screenHeight));
      }
    }
  }
  public void updateSounds() {
    if (soundPlayer == null) {
      return;
    }
    // Order matters: paused2 pauses only the current track, sound off pauses every track index,
    // and otherwise the current track loops while all others pause.
    if (paused2) {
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
    if (hasFlagA(144)) {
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
      // In Java -1 % 2 is -1, so the initial fadeDirection2 of -1 fades down to 0. An odd positive
      // value fades up to 10 and requests a repaint.
      if ( (fadeDirection2 % 2) == 1) {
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
    dialogTitle2 = null;
    dialogVisible2 = false;
    enterState((byte) 10, 2, null);

  }
  public void navigateOptions() {
    if (hasFlagA(176)) {
      closeDialog();
    }
    else if (hasFlagA(260)) {
      // Option selection wraps: moving up from 0 goes to optionCount - 1.
      selectedOption--;
      if (selectedOption < 0) {
        selectedOption = optionCount - 1;
      }
    }
    else if (hasFlagA(2056)) {

      selectedOption++;
      if (selectedOption > optionCount - 1) {
        selectedOption = 0;
      }

    }

  }
  public void saveRecords() {
    try {
      javax.microedition.a.d store = javax.microedition.a.d.a("TaldaNex_SMS", true);
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(buffer);
      // Exactly six ints (24 bytes) are written, so highScores needs at least six entries.
      for (int i = 0; i < 6; i++) {
        out.writeInt(highScores[i]);
      }
      byte[] data = buffer.toByteArray();
      // 已有记录则覆盖第一条，否则新增
      if (store.b() > 0) {
        store.a(1, data, 0, data.length);
      }
      else {
        store.a(data, 0, data.length);
      }
      store.a();

      out.close();
    }
    catch (Exception ex) {}
  }
}
