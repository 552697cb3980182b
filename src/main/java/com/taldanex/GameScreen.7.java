package com.taldanex;

import com.raldeza.SoundManager;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Observer;

public class GameScreen extends javax.microedition.b.a implements GameConstants, Runnable,
        Observer {
    public static boolean paused2;
    static javax.microedition.b.b iconImage;
    public static javax.microedition.b.b achievementWord1;
    public static javax.microedition.b.b achievementWord2;
    public static javax.microedition.b.b headerImage;
    public static int frameTicks;
    public static SoundManager soundPlayer;
    public static javax.microedition.b.b bottomBarImage;
    public static javax.microedition.b.b buttonImage;
    public static javax.microedition.b.b altCoverImage;
    public static javax.microedition.b.b achievementFrame;
    public static javax.microedition.b.b achievementWord0;
    public static boolean inputLocked;
    public static byte gameState;
    public static String[] dialogLines;
    public static boolean soundOn;
    public static boolean effectsOn;
    public static int screenWidth = 240;
    public static int screenHeight = 320;
    /**
     * These are computed once, during static initialization, from the 240x320 defaults. For
     * example, centerX = 240 >> 1 = 120 and centerY = 160. Later changes to screenWidth or
     * screenHeight do not update them.
     */
    public static int viewHeight = GameScreen.screenHeight;
    public static int centerX = GameScreen.screenWidth >> 1;
    public static int centerY = GameScreen.screenHeight >> 1;
    /**
     * Static fields initialize in text order, so font2 must stay above lineHeight, which reads it.
     */
    public static javax.microedition.b.c font2 = GameScreen.font;
    // Line height: the font height, or two more when it equals the minimum.
    public static int lineHeight = GameScreen.minLineHeight == GameScreen.font2.a()
            ? GameScreen.minLineHeight + 2 : GameScreen.font2.a();
    public static int rankPage = 0;
    public static ObjectList bullets = new ObjectList();
    public static ObjectList messages = new ObjectList();
    static int lastState = -1;
    /**
     * Slots are addressed by achievementGoals[i][0]. Several goals may share one counter.
     */
    public static int[] achievementProgress = new int[11];
    /**
     * One flag per goal row, using the same index as the rows on the result screen.
     */
    public static boolean[] achieved = new boolean[GameScreen.achievementGoals.length];
    public static boolean[] achievementRewarded = new boolean[GameScreen.achievementGoals.length];
    public static int layoutMode = 0;
    public static int dialogWidth = 190;
    public static int dialogHeight = 125;
    static int pageScrollTemp = 0;
    public static String statusText = null;
    public static String rankData = null;
    public static boolean dialogVisible = false;
    public static ObjectList sprites = new ObjectList();
    static byte messageKind = 0;
    public static int blinkTick2 = 0;
    public static int soundId;
    public static int musicId;
    public static int iconWidth;
    public static int iconHeight;
    public static int[] highScores;
    String[] rankScores;
    String[] rankNames;
    boolean confirmingNew;
    public ObjectList particles;

    // Reads the six saved SMS values from the record store.
    public void loadScores() {
        javax.microedition.a.d rs = null;
        DataInputStream dis = null;
        try {
            try {
                rs = javax.microedition.a.d.a("TaldaNex_SMS", false);
                if (rs.b() > 0) {
                    byte[] b = rs.a(1);
                    ByteArrayInputStream bais = new ByteArrayInputStream(b);
                    dis = new DataInputStream(bais);
                    // The first record must hold at least six ints (24 bytes). A shorter record
                    // makes readInt throw EOFException, which the inner catch logs. Any values
                    // read before that stay in highScores. highScores must already hold six or
                    // more slots before this runs.
                    for (int i = 0; i < 6; i++) {
                        highScores[i] = dis.readInt();
                    }
                    rs.a();
                }
                // dis is still null here when the store has no records.
                readSmsData(dis);
                if (dis != null) {
                    try {
                        dis.close();
                    } catch (IOException e) {
                        logError(null, "无短信存档");
                    }
                }
            } catch (Exception e2) {
                logError(null, "无短信存档");
                if (dis != null) {
                    try {
                        dis.close();
                    } catch (IOException e3) {
                        logError(null, "无短信存档");
                    }
                }
            }
        } catch (Throwable th) {
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException e4) {
                    logError(null, "无短信存档");
                }
            }
            throw th;
        }
    }

    /**
     * The icon is offset by its own size, so its lower-right corner lands at (x, y).
     */
    public void drawCursor(javax.microedition.b.e g, int x, int y) {
        drawTileFrame(g, 1, getImage(82), x - iconWidth, y - iconHeight, 0,
                20, iconWidth, iconHeight);
    }

    /**
     * Only layout modes 0 and 1 draw anything. In mode 1 the left arrow sits 15 pixels in and the
     * right arrow rests on the bottom edge. Mode 0 uses a 25-pixel inset and lifts both arrows 5
     * pixels.
     */
    public void drawArrows(javax.microedition.b.e g, boolean showLeft, boolean showRight) {
        if (showLeft) {
            if (layoutMode == 1) {
                g.a(getImage(84), 0.0f,
                        screenHeight - ImageSizes.arrowBarHeight, 0);
                drawTileFrame(g, 0, getImage(83), 15, (screenHeight - 5)
                        - ImageSizes.leftArrowHeight, 0, 0, ImageSizes.leftArrowWidth,
                        ImageSizes.leftArrowHeight);
            } else if (layoutMode == 0) {
                g.a(getImage(84), 0.0f,
                        screenHeight - ImageSizes.arrowBarHeight, 0);
                drawTileFrame(g, 0, getImage(83), 25, (screenHeight - 5)
                        - ImageSizes.leftArrowHeight, 0, 0, ImageSizes.leftArrowWidth,
                        ImageSizes.leftArrowHeight);
            }
        }
        if (showRight) {
            if (layoutMode == 1) {
                g.a(getImage(84), screenWidth - ImageSizes.arrowBarWidth,
                        screenHeight - ImageSizes.arrowBarHeight, 0);
                drawTileFrame(g, 0, getImage(85), (screenWidth - ImageSizes.rightArrowWidth)
                        - 5, screenHeight - ImageSizes.rightArrowHeight, 0, 0,
                        ImageSizes.rightArrowWidth, ImageSizes.rightArrowHeight);
                // In mode 1 the right arrow is complete, so the mode 0 check is skipped.
                return;
            }
            if (layoutMode == 0) {
                g.a(getImage(84), screenWidth - ImageSizes.arrowBarWidth,
                        screenHeight - ImageSizes.arrowBarHeight, 0);
                drawTileFrame(g, 0, getImage(85), (screenWidth - ImageSizes.rightArrowWidth)
                        - 25, (screenHeight - 5) - ImageSizes.rightArrowHeight, 0, 0,
                        ImageSizes.rightArrowWidth, ImageSizes.rightArrowHeight);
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
                int cellX = ((ImageSizes.cellWidth + spacingX) * col) + offsetX;
                int cellY = ((ImageSizes.cellHeight + spacingY) * row) + offsetY;
                if (x > cellX && x < cellX + ImageSizes.cellWidth && y > cellY
                        && y < cellY + ImageSizes.cellHeight) {
                    return idx;
                }
            }
        }
        // A fourth row holds only columns 1 to 4 and continues the numbering. For example, x2 = 1
        // gives 17 and x2 = 4 gives 20. The first grid already uses 17 for row 2, column 5, so
        // both cells return 17.
        for (int x2 = 1; x2 < 5; x2++) {
            int cellX2 = offsetX + ((ImageSizes.cellWidth + spacingX) * x2);
            int cellY2 = offsetY + ((ImageSizes.cellHeight + spacingY) * 3);
            int idx2 = (17 + x2) - 1;
            if (x > cellX2 && x < cellX2 + ImageSizes.cellWidth && y > cellY2
                    && y < cellY2 + ImageSizes.cellHeight) {
                return idx2;
            }
        }
        return -1;
    }

    // Unlocks input and resumes the music if it was paused.
    @Override
    public void c() {
        inputLocked = false;
        if (paused2) {
            if (soundOn) {
                soundPlayer.loopMusic(soundId);
            }
            playMusic(soundId, musicId, true);
            paused2 = false;
        }
    }

    @Override
    public void b(int keyCode) {
        setFlag(keyToMask(keyCode));
    }

    @Override
    public void c(int keyCode) {
        clearFlag(keyToMask(keyCode));
    }

    public void loadSprites(String name) {
        try {
            // name is appended directly after "/assets", so it must start with a slash.
            InputStream is = javax.microedition.b.a.e.getClass().getResourceAsStream("/assets" + name);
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
        } catch (Exception e2) {
            logError(e2, String.valueOf(e2.toString()) + "12字库加载错误" + name);
        }
    }

    public void drawHeader(javax.microedition.b.e g) {
        drawFrame(g, 0);
        g.a(0);
        // The 40-pixel top strip spans the full screen width after the frame is drawn.
        g.c(0, 0, screenWidth, 40);
    }

    // Locks input and pauses the music, except on state 33.
    @Override
    public void d() {
        // State 33 keeps input and music running through this call.
        if (gameState == 33) {
            return;
        }
        inputLocked = true;
        if (!paused2) {
            if (soundOn) {
                soundPlayer.pauseMusic(soundId);
            }
            paused2 = true;
            // Clearing key state means a key held while paused does not stay set after resuming.
            // stopMusic runs on every call, even when already paused.
            clearKeyState();
        }
        stopMusic(soundId, false);
        clearKeyState();
    }

    public void onShow(javax.microedition.b.e g) {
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

    public void drawResultScreen(javax.microedition.b.e g) {
        int x2 = (screenWidth - achievementFrame.b()) / 2;
        int x3 = (screenWidth - achievementFrame.b()) / 2;
        int temp = pageScrollTemp + frameTicks;
        g.a(getImage(43), (screenWidth - ImageSizes.titleWidth) / 2, 0.0f, 0);
        g.a(headerImage, 10.0f, 0.0f, 0);
        if (layoutMode == 1) {
            g.a(bottomBarImage, 165, 0.0f, 0);
            g.a(getImage(51), 195, 12.0f, 0);
            drawBorderedPanel(g, 0, 45, screenWidth, 280);
            drawCursor(g, screenWidth, 45);
            g.a(0, 60, screenWidth, 260);
            // Rows are 60 pixels tall, so the scroll value picks the first visible row. For
            // example, temp = 130 gives prize 2. Math.abs makes -130 give 2 as well.
            int prize = Math.abs(temp / 60);
            for (int i = 0; i < 4; i++) {
                g.a(achievementFrame, x2, (i * 60) + 70, 0);
            }
            g.a(0, 60, 500, 320);
            for (int i2 = 0; i2 < 4; i2++) {
                int prizeTemp = i2 + prize;
                // The clamp uses achievementTitles.length but indexes achievementGoals, achieved
                // and achievementRewarded. All of those must be at least as long as
                // achievementTitles. Rows past the end repeat the last achievement.
                if (prizeTemp > achievementTitles.length - 1) {
                    prizeTemp = achievementTitles.length - 1;
                }
                drawTileFrame(g, prizeTemp, achievementWord1, x2 + 16, (i2 * 60) + 70 + 16,
                        0, 0, achievementWord1.b(),
                        achievementWord1.c() / achievementTitles.length);
                drawTileFrame(g, prizeTemp, achievementWord2, x2 + 120, (i2 * 60) + 70 + 7,
                        0, 0, achievementWord2.b(),
                        achievementWord2.c() / achievementTitles.length);
            }
            for (int i3 = 0; i3 < 4; i3++) {
                int prizeTemp2 = i3 + prize;
                if (prizeTemp2 > achievementTitles.length - 1) {
                    prizeTemp2 = achievementTitles.length - 1;
                }
                // Column 0 of a goal row indexes achievementProgress, so it must be below 11.
                String msg = String.valueOf(achievementProgress[achievementGoals[prizeTemp2][0]]);
                String max = String.valueOf(achievementGoals[prizeTemp2][1]);
                // Progress is shown only while it is at or below the goal. Above the goal, the
                // goal itself is shown. For example, progress 12 with goal 10 shows "10".
                if (achievementProgress[achievementGoals[prizeTemp2][0]] <= achievementGoals[prizeTemp2][1]) {
                    max = msg;
                }
                g.a(0, 60, 500, 320);
                drawPaddedCharString(g, getImage(75), max, "0123456789:/",
                        x2 + 192, (i3 * 60) + 70 + 6,
                        ImageSizes.ratioDigitsWidth / "0123456789:/".length(),
                        ImageSizes.ratioDigitsHeight, 0, 0, max.length());
            }
            for (int i4 = 0; i4 < 4; i4++) {
                int prizeTemp3 = i4 + prize;
                if (prizeTemp3 > achievementTitles.length - 1) {
                    prizeTemp3 = achievementTitles.length - 1;
                }
                String max2 = String.valueOf(achievementGoals[prizeTemp3][1]);
                g.a(0, 60, 500, 320);
                drawPaddedCharString(g, getImage(75), max2, "0123456789:/",
                        x2 + 233, (i4 * 60) + 70 + 6,
                        ImageSizes.ratioDigitsWidth / "0123456789:/".length(),
                        ImageSizes.ratioDigitsHeight, 0, 0, max2.length());
            }
            for (int i5 = 0; i5 < 4; i5++) {
                int prizeTemp4 = i5 + prize;
                if (prizeTemp4 > achievementTitles.length - 1) {
                    prizeTemp4 = achievementTitles.length - 1;
                }
                // Column 3 of a goal row is the number drawn on the lower line of each row.
                String prizeNumber = String.valueOf(achievementGoals[prizeTemp4][3]);
                g.a(0, 60, 500, 320);
                drawPaddedCharString(g, getImage(75), prizeNumber, "0123456789:/",
                        x2 + 155, (i5 * 60) + 70 + 26,
                        ImageSizes.ratioDigitsWidth / "0123456789:/".length(),
                        ImageSizes.ratioDigitsHeight, 0, 0, prizeNumber.length());
            }
            for (int i6 = 0; i6 < 4; i6++) {
                int prizeTemp5 = i6 + prize;
                if (prizeTemp5 > achievementTitles.length - 1) {
                    prizeTemp5 = achievementTitles.length - 1;
                }
                g.a(0, 60, 500, 320);
                // Frame 0 marks an achievement reached but not yet rewarded, and frame 1 marks one
                // already rewarded. Nothing is drawn until it is reached.
                if (achieved[prizeTemp5]) {
                    if (!achievementRewarded[prizeTemp5]) {
                        drawTileFrame(g, 0, achievementWord0, x2 + 345, (i6 * 60) + 70,
                                0, 0, achievementWord0.b(),
                                achievementWord0.c() / 2);
                    } else {
                        drawTileFrame(g, 1, achievementWord0, x2 + 345, (i6 * 60) + 70,
                                0, 0, achievementWord0.b(),
                                achievementWord0.c() / 2);
                    }
                }
            }
            // The bar's range is title count minus 4, matching the four rows shown in layout 1.
            // Layout 0 shows five rows but passes the same range.
            drawProgressBar(g, x2 + 423, 70, 15, 230, prize, achievementTitles.length - 4);
        } else if (layoutMode == 0) {
            g.a(bottomBarImage, x3 + 130, 0.0f, 0);
            g.a(getImage(51), x3 + 130 + 45, 17.0f, 0);
            drawBorderedPanel(g, x3 - 35, 75, 500, 350);
            drawCursor(g, x3 + 495, 105);
            g.a(x3 - 35, 90, 500, 320);
            int prize2 = Math.abs(temp / 60);
            for (int m = 0; m < 5; m++) {
                g.a(achievementFrame, x2, (m * 60) + 110, 0);
            }
            g.a(x3 - 35, 90, 500, 320);
            for (int n = 0; n < 5; n++) {
                int prize2Temp1 = n + prize2;
                if (prize2Temp1 > achievementTitles.length - 1) {
                    prize2Temp1 = achievementTitles.length - 1;
                }
                drawTileFrame(g, prize2Temp1, achievementWord1, x2 + 16, (n * 60) + 110 + 16,
                        0, 0, achievementWord1.b(),
                        achievementWord1.c() / achievementTitles.length);
                drawTileFrame(g, prize2Temp1, achievementWord2, x2 + 120, (n * 60) + 110 + 7,
                        0, 0, achievementWord2.b(),
                        achievementWord2.c() / achievementTitles.length);
            }
            for (int n2 = 0; n2 < 5; n2++) {
                int prize2Temp2 = n2 + prize2;
                if (prize2Temp2 > achievementTitles.length - 1) {
                    prize2Temp2 = achievementTitles.length - 1;
                }
                String msg2 = String.valueOf(achievementProgress[achievementGoals[prize2Temp2][0]]);
                String max3 = String.valueOf(achievementGoals[prize2Temp2][1]);
                if (achievementProgress[achievementGoals[prize2Temp2][0]] <= achievementGoals[prize2Temp2][1]) {
                    max3 = msg2;
                }
                g.a(x3 - 35, 90, 500, 320);
                drawPaddedCharString(g, getImage(73), max3, "0123456789", x2 + 192,
                        (n2 * 60) + 110 + 6, ImageSizes.digitsWidth / "0123456789".length(),
                        ImageSizes.digitsHeight, 0, 0, max3.length());
            }
            for (int n3 = 0; n3 < 5; n3++) {
                int prize2Temp3 = n3 + prize2;
                if (prize2Temp3 > achievementTitles.length - 1) {
                    prize2Temp3 = achievementTitles.length - 1;
                }
                String max4 = String.valueOf(achievementGoals[prize2Temp3][1]);
                g.a(x3 - 35, 90, 500, 320);
                drawPaddedCharString(g, getImage(73), max4, "0123456789", x2 + 233,
                        (n3 * 60) + 110 + 6, ImageSizes.digitsWidth / "0123456789".length(),
                        ImageSizes.digitsHeight, 0, 0, max4.length());
            }
            for (int n4 = 0; n4 < 5; n4++) {
                int prize2Temp4 = n4 + prize2;
                if (prize2Temp4 > achievementTitles.length - 1) {
                    prize2Temp4 = achievementTitles.length - 1;
                }
                String prize2Number = String.valueOf(achievementGoals[prize2Temp4][3]);
                g.a(x3 - 35, 90, 500, 320);
                drawPaddedCharString(g, getImage(73), prize2Number, "0123456789",
                        x2 + 155, (n4 * 60) + 110 + 26, ImageSizes.digitsWidth / "0123456789".length(),
                        ImageSizes.digitsHeight, 0, 0, prize2Number.length());
            }
            for (int n5 = 0; n5 < 5; n5++) {
                int prize2Temp5 = n5 + prize2;
                if (prize2Temp5 > achievementTitles.length - 1) {
                    prize2Temp5 = achievementTitles.length - 1;
                }
                g.a(x3 - 35, 90, 500, 320);
                if (achieved[prize2Temp5]) {
                    if (!achievementRewarded[prize2Temp5]) {
                        drawTileFrame(g, 0, achievementWord0, x2 + 345, (n5 * 60) + 110,
                                0, 0, achievementWord0.b(),
                                achievementWord0.c() / 2);
                    } else {
                        drawTileFrame(g, 1, achievementWord0, x2 + 345, (n5 * 60) + 110,
                                0, 0, achievementWord0.b(),
                                achievementWord0.c() / 2);
                    }
                }
            }
            drawProgressBar(g, x2 + 430, 115, 15, 276, prize2, achievementTitles.length - 4);
        }
        g.a(0, 0, screenWidth, screenHeight);
    }

    @Override
    public void e() {
    }

    // Queues a text message that starts at the right edge of the screen.
    public void queueMessage(String text) {
        // Each new message resets messageKind to 0. Messages start at x = screenWidth, at the
        // screen's right edge.
        TickerMessage message = new TickerMessage();
        messageKind = 0;
        message.text = text;
        message.x = screenWidth;
        message.y = ImageSizes.messageTop + 10;
        messages.add(message);
    }

    public void drawRanking(javax.microedition.b.e g) {
        g.a(0);
        g.a("排行", 10, 40, 0);
        g.a("得分", screenWidth - font2.a("得分") - 10, 40, 0);
        g.a("QQ昵称", 50, 40, 0);
        g.a(8866340);
        // Three outcomes are possible. With no data, a waiting text or statusText is shown. With
        // data but no parsed scores, a placeholder is shown. Otherwise the rows are listed.
        if (rankData == null) {
            if (statusText == null) {
                g.a("正在获取积分...", screenWidth >> 1, screenHeight - 4 >> 1, 33);
            } else {
                g.a(statusText, screenWidth >> 1, screenHeight - 4 >> 1, 33);
            }
        } else {
            if (rankScores != null) {
                for (int i = 0; i < rankScores.length; i++) {
                    g.a(String.valueOf(i + 1), 15, font2.a() * i + 60, 0);
                    // Scores are right-aligned 10 pixels from the edge, with rows spaced by font
                    // height from y = 60.
                    g.a(rankScores[i], screenWidth - font2.a(rankScores[i]) - 10, font2.a() * i + 60, 0);
                }
                // Names are looped over by their own length, so the name and score arrays may
                // differ in size.
                for (int i = 0; i < rankNames.length; i++) {
                    g.a(rankNames[i], 50, font2.a() * i + 60, 0);
                }
                return;
            }
            g.a("排行榜还未产生", screenWidth >> 1, screenHeight - 4 >> 1, 33);
        }
    }

    public void addEffectSprite(int x, int y) {
        Actor sprite = createSprite(17, 0, true);
        sprite.offsetX = x;
        sprite.offsetY = y;
        sprite.setMode(3, true);
        sprites.add(sprite);
    }

    public void drawMain(javax.microedition.b.e g) {
        // This offset centers 240x320 artwork on a larger screen. For example, 480x800 gives gx
        // 120 and gy 240.
        int gx = (screenWidth - 240) / 2;
        int gy = (screenHeight - 320) / 2;
        drawFrame(g, 0);
        g.a(getImage(20), centerX, centerY, 3);
        blinkTick2++;
        // The counter runs from 0 to 100 and then restarts. With modulo 6, the title shifts 2
        // pixels every three frames.
        if (blinkTick2 > 100) {
            blinkTick2 = 0;
        }
        if (layoutMode == 1) {
            if (blinkTick2 % 6 < 3) {
                g.a(getImage(22), gx + 142, (gy + 36) - 10 + 40, 0);
            } else {
                g.a(getImage(22), gx + 142, (gy + 38) - 10 + 40, 0);
            }
            g.a(altCoverImage, 0.0f, 70.0f, 0);
        } else if (layoutMode == 0) {
            if (blinkTick2 % 6 < 3) {
                g.a(getImage(22), gx + 142, gy + 36, 0);
            } else {
                g.a(getImage(22), gx + 142, gy + 38, 0);
            }
            g.a(altCoverImage, 0.0f, 100.0f, 0);
        }
        // The button image holds eight equal frames side by side. Frames 2 and 3 show the effects
        // and sound buttons as on, and frames 6 and 7 show them as off.
        int btnSize2 = layoutMode == 1 ? 40 : 70;
        drawImageClipped(g, buttonImage, 10, screenHeight - (btnSize2 * 2),
                (buttonImage.b() * 4) / 8, 0, buttonImage.b() / 8,
                buttonImage.c());
        drawImageClipped(g, buttonImage, 10, screenHeight - btnSize2,
                (buttonImage.b() * 5) / 8, 0, buttonImage.b() / 8,
                buttonImage.c());
        drawImageClipped(g, buttonImage, 10, 10, (buttonImage.b() * 0) / 8,
                0, buttonImage.b() / 8, buttonImage.c());
        drawImageClipped(g, buttonImage, screenWidth - btnSize2, 10,
                (buttonImage.b() * 1) / 8, 0, buttonImage.b() / 8,
                buttonImage.c());
        if (effectsOn) {
            drawImageClipped(g, buttonImage, screenWidth - btnSize2,
                    screenHeight - (btnSize2 * 2),
                    (buttonImage.b() * 2) / 8, 0, buttonImage.b() / 8,
                    buttonImage.c());
        } else {
            drawImageClipped(g, buttonImage, screenWidth - btnSize2,
                    screenHeight - (btnSize2 * 2),
                    (buttonImage.b() * 6) / 8, 0, buttonImage.b() / 8,
                    buttonImage.c());
        }
        if (soundOn) {
            drawImageClipped(g, buttonImage, screenWidth - btnSize2,
                    screenHeight - btnSize2, (buttonImage.b() * 3) / 8, 0,
                    buttonImage.b() / 8, buttonImage.c());
        } else {
            drawImageClipped(g, buttonImage, screenWidth - btnSize2,
                    screenHeight - btnSize2, (buttonImage.b() * 7) / 8, 0,
                    buttonImage.b() / 8, buttonImage.c());
        }
        if (layoutMode == 1) {
            g.a(getImage(21), 195.0f, 118.0f, 0);
        } else if (layoutMode == 0) {
            g.a(getImage(21), gx + 15, gy + 113, 0);
        }
        // One particle is added each frame at a random point at least 10 pixels inside the screen.
        spawnParticles(1, randomInt(10, screenWidth - 10), randomInt(10,
                screenHeight - 10), 3, 0);
        if (!particles.isEmpty()) {
            // Drop finished particles before drawing the rest.
            for (int i = 0; i < particles.size(); i++) {
                if (((Particle) particles.get(i)).finished) {
                    particles.removeAt(i);
                }
            }
            drawParticles(g, particles);
        }
        if (confirmingNew && dialogLines != null) {
            int dx = dialogWidth;
            int dy = dialogHeight;
            // The text block is centered in the dialog height minus 15. For example, dy 125 with 3
            // lines of height 16 on a 320-high screen gives 97 + 31 = 128, and the first line is
            // drawn at 143.
            int lx = ((screenHeight - dy) / 2)
                    + (((dy - 15) - (dialogLines.length * lineHeight)) / 2);
            int pos = layoutMode == 1 ? ((screenHeight - dy) / 2)
                    + (((dy - 15) - (dialogLines.length * lineHeight)) / 2) : lx;
            drawBorderedPanel(g, (screenWidth - dx) / 2, (screenHeight - dy) / 2,
                    dx, dy);
            int lx2 = ((screenWidth - dx) / 2) + 15;
            for (int i2 = 0; i2 < dialogLines.length; i2++) {
                int xTemp = lx2;
                // Lines narrower than the 30-pixel-padded width are centered. Wider lines start at
                // the left padding.
                if (font2.a(dialogLines[i2]) < (dx - 30)) {
                    xTemp = lx2 + (((dx - 30) - font2.a(dialogLines[i2])) / 2);
                }
                drawOutlinedText(g, dialogLines[i2], xTemp, (lineHeight * i2) + (pos + 15), 2108462, 0);
            }
            // The two dialog buttons appear only when the bullets list is empty.
            if (bullets.isEmpty()) {
                drawIcon(g, ((screenWidth - dx) / 2) - (ImageSizes.dialogButtonWidth / 4),
                        ((screenHeight - dy) / 2) + dy + (ImageSizes.dialogButtonHeight / 2));
                drawCursor(g,
                        ((screenWidth - dx) / 2) + dx + (ImageSizes.dialogButtonWidth / 4),
                        ((screenHeight - dy) / 2) + dy + (ImageSizes.dialogButtonHeight / 2));
            }
        }
        // This uses the same layout as the confirmation dialog. If both flags are set, the panel
        // is drawn twice.
        if (dialogVisible && dialogLines != null) {
            int dx2 = dialogWidth;
            int dy2 = dialogHeight;
            int lx3 = ((screenHeight - dy2) / 2)
                    + (((dy2 - 15) - (dialogLines.length * lineHeight)) / 2);
            int pos2 = layoutMode == 1 ? ((screenHeight - dy2) / 2)
                    + (((dy2 - 15) - (dialogLines.length * lineHeight)) / 2) : lx3;
            drawBorderedPanel(g, (screenWidth - dx2) / 2, (screenHeight - dy2) / 2,
                    dx2, dy2);
            int lx4 = ((screenWidth - dx2) / 2) + 15;
            for (int i3 = 0; i3 < dialogLines.length; i3++) {
                int xTemp2 = lx4;
                if (font2.a(dialogLines[i3]) < (dx2 - 30)) {
                    xTemp2 = lx4 + (((dx2 - 30) - font2.a(dialogLines[i3])) / 2);
                }
                drawOutlinedText(g, dialogLines[i3], xTemp2, (lineHeight * i3) + (pos2 + 15), 2108462, 0);
            }
            if (bullets.isEmpty()) {
                drawIcon(g, ((screenWidth - dx2) / 2) - (ImageSizes.dialogButtonWidth / 4),
                        ((screenHeight - dy2) / 2) + dy2 + (ImageSizes.dialogButtonHeight / 2));
                drawCursor(g,
                        ((screenWidth - dx2) / 2) + dx2 + (ImageSizes.dialogButtonWidth / 4),
                        ((screenHeight - dy2) / 2) + dy2 + (ImageSizes.dialogButtonHeight / 2));
            }
        }
    }
}
