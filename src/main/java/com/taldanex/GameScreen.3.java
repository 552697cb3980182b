package com.taldanex;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Observer;
import java.util.Vector;

public class GameScreen extends javax.microedition.b.a implements GameConstants, Runnable, Observer {
    static javax.microedition.b.e backBuffer;
    public static AnimPlayer continueIcon;
    static boolean started;
    static boolean overlayShown;
    static boolean overlayPending;
    static int chapterIndex;
    static javax.microedition.b.b viewportImage;
    public static javax.microedition.b.b backgroundImage;
    public static boolean hasCutsceneImage;
    public static javax.microedition.b.b borderImage;
    public static byte gameState;
    static String[] messageLines;
    public static int titleTextX;
    public static javax.microedition.b.b portraitImage;
    static int pendingKey;
    public static boolean isFirstRun;
    static boolean messageShown;
    static javax.microedition.b.b messageImage;
    public static boolean dialogOpen;
    public static String dialogTitle;
    public static int iconIndex;
    static String textAttributes;
    static int textLine;
    static int textEnd;
    static int visibleChars;
    static int charTimer;
    static boolean loaded;
    static int slideProgress;
    static int slideMode;
    static boolean slideFinished;
    static int[] textColors;
    public static int iActionTimer;
    public static boolean asdf;
    public static boolean bHelpDialog2;
    public static int checkListIndex;
    public static int checkListCount;
    public static boolean optionShown;
    public static String[] helpDialogLines;
    public static int aniameTimer;
    public static boolean bFirstActive;
    public static javax.microedition.b.b helpImage;
    static int scoreX;
    static int scoreY;
    static int scorePage;
    static boolean timerDialogActive;
    static int fadeLevel;
    public static boolean aboutDialogShown;
    public static int aboutDialogStage;
    public static boolean aboutDialogDone;
    public static boolean menuShown;
    public static int currentMenuIndex;
    public static boolean menuClosed;
    public static boolean isGameInitializing;
    static LevelData[] activeEffects;
    static int animCount;
    static int[] animIds;
    public static byte[] animData;
    static boolean gcRequested;
    public static int prevKeys;//上次按键
    public static int flagsA;//单次按下按键
    public static int releasedKeys;//单次释放按键
    public static int doubleTapKeys;//双击按键
    public static int lastPressKeys;
    public static int tapCounter;
    public static int currentKeys;
    public static int holdCounter;
    public static int holdKeys;
    public static int screenWidth = 240;
    public static int screenHeight = 320;
    public static int charWidth = font2.a('中');
    /**
     * Adds 2 pixels of line spacing when the font height equals the width of the CJK glyph.
     */
    public static int lineHeight = charWidth == font2.a() ? charWidth + 2 : font2.a();
    public static int rankPage = 0;
    public static int scrollOffsetY = 0;
    static boolean firstRun = true;
    static int sceneSpeed = 100;
    public static ObjectList enemies = new ObjectList();
    public static ObjectList itemList = new ObjectList();
    public static ObjectList itemQueue = new ObjectList();
    public static ObjectList actionQueue = new ObjectList();
    public static ObjectList bullets = new ObjectList();
    public static ObjectList effects = new ObjectList();
    static int lastStage = -1;
    static int lastState = -1;
    static int lastAction = -1;
    public static int animDelay = 2000;
    static FontRenderer fontRenderer = new FontRenderer();
    public static boolean[] tipShown = new boolean[TIP_TRIGGERS.length];
    public static int layoutMode = 0;
    public static int waveIndex = 0;
    public static int frameCounter = 0;
    public static boolean inputLocked = false;
    static boolean messageClosed = true;
    public static boolean dialogPending2 = true;
    static String[] parsedParts = new String[4];
    static char[][] textChars = new char[2][];
    static int linesPerPage2 = 2;
    /**
     * These layout values are computed at class load from the fields above them, so screenWidth,
     * charWidth and lineHeight must stay earlier in the file. With a 12-pixel glyph, (240 - 45) /
     * 12 gives 16 columns.
     */
    static int columnsPerPage = (screenWidth - 45) / charWidth;
    static int charDelay = 0;
    /**
     * Two text lines plus a 12-pixel margin, so a 14-pixel line gives 40.
     */
    public static int dialogHeight = lineHeight * 2 + 12;
    public static int dialogX = 0;
    public static int dialogY = viewHeight - dialogHeight;
    public static int titleBoxWidth = charWidth * 4 + 20;
    public static int titleBoxHeight = lineHeight + 10;
    public static int titleBoxX = 5;
    public static int titleBoxY = viewHeight - dialogHeight - 3 - titleBoxHeight;
    /**
     * Centres one text line vertically inside the title box.
     */
    public static int titleTextY = titleBoxY + (titleBoxHeight - lineHeight) / 2;
    public static int textStartY = dialogY + 5;
    public static int[] fontIds = {30};
    static boolean fadeIn = true;
    static int fadeDirection2 = -1;
    public static int[] keyCounts;//长按按键
    boolean active;
    ObjectList renderList = new ObjectList();

    /**
     * 绘制边框对话框
     */
    public static void drawBorderedPanel(javax.microedition.b.e g, int x, int y, int w, int h) {
        int bw = borderImage.b();
        int bh = borderImage.c();

        // Each side band is 14 pixels wide, made of strips of 4, 6 and 4 pixels at offsets 0, 4
        // and 10 from the left and top edges. The right and bottom bands mirror this from rightX
        // and bottomY.
        int rightX = x + w - 14;
        int bottomY = y + h - 14;
        // The straight bands span only the gap between the corner tiles, so the panel must be at
        // least two corner tiles wide and tall.
        int fillW = w - bw * 2;
        int fillH = h - bh * 2;

        g.a(PALETTE_GREEN[PALETTE_GREEN.length - 1]);
        g.c(x, y, w, h);
        // 左上角
        g.a(borderImage, x, y, 0);
        // 右上角
        drawTileFrame(g, 0, borderImage, x + bw + fillW, y, 2, 0, bw, bh);
        // 左下角
        drawTileFrame(g, 0, borderImage, x, y + bh + fillH, 6, 0, bw, bh);
        // 右下角
        drawTileFrame(g, 0, borderImage, x + bw + fillW, y + bh + fillH, 7, 0, bw, bh);

        g.a(13140024);
        g.c(x, y + bh, 4, fillH);//左
        g.c(rightX + 10, y + bh, 4, fillH);//右
        g.c(x + bw, y, fillW, 4);//上
        g.c(x + bw, bottomY + 10, fillW, 4);//下

        g.a(8070681);
        g.c(x + 4, y + bh, 6, fillH);//左
        g.c(rightX + 4, y + bh, 6, fillH);//右
        g.c(x + bw, y + 4, fillW, 6);//上
        g.c(x + bw, bottomY + 4, fillW, 6);//下

        g.a(9781803);
        g.c(x + 10, y + bh, 4, fillH);//左
        g.c(rightX, y + bh, 4, fillH);//右
        g.c(x + bw, y + 10, fillW, 4);//上
        g.c(x + bw, bottomY, fillW, 4);//下

    }


    /**
     * 用颜色填充矩形；不透明时直接填充，半透明时以像素数组绘制
     */
    public static final void fillColorBox(javax.microedition.b.e g, int x, int y, int w, int h, int color) {
        if (w <= 0 || h <= 0) {
            return;
        }

        // 4278190080L masks the top byte. The int colour is sign-extended to long, so a full top
        // byte still matches exactly. A top byte of zero draws nothing, and any other value goes
        // through the pixel array.
        if ((color & 4278190080L) == 4278190080L) {
            g.a(color);
            g.c(x, y, w, h);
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
            g.a(buffer, 0, w, x, y, w, h, true);
        }

    }

    /**
     * 从帧位图多行中绘制tile集或图块集
     */
    public static void drawTileFrame(javax.microedition.b.e g, int frameId, javax.microedition.b.b image, int x, int y, int transform, int anchor, int frameWidth, int frameHeight) {
        if (frameId != -1) {
            // Frames are numbered row by row, with image.b() divided by frameWidth columns per
            // row. With a value of 64 and 16-pixel frames there are 4 columns, so frame 6 is read
            // from (32, 16). A frameId of -1 draws nothing.
            int columns = image.b() / frameWidth;

            drawImageRegion(g, image, frameId % columns * frameWidth, frameId / columns * frameHeight, frameWidth, frameHeight, transform, x, y, anchor, false, x, y);
        }
    }

    /**
     * 竖向逐字绘制数字
     *
     * @param numText 数字的字符串形式
     */
    public static void drawDigitString(javax.microedition.b.e g, String numText, int x, int y, int color, int size) {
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
                logError(null, "字库中找不到：" + numText.substring(i, i + 1));
            }

        }

    }

    /**
     * 绘制图片
     */
    public static void drawImageAt(javax.microedition.b.e g, javax.microedition.b.b image, int x, int y) {
        g.a(image, x, y, 0);
    }

    public static void drawImageClipped(javax.microedition.b.e g, javax.microedition.b.b image, int x, int y, int clipX, int clipY, int clipWidth, int clipHeight) {
        g.a(x, y, clipWidth, clipHeight);
        g.a(image, x - clipX, y - clipY, 0);
        g.a(0, 0, screenWidth, screenHeight);
    }

    /**
     * 按锚点绘制图片区域；toBackBuffer 为 true 时绘制到后台缓冲并按视口图片尺寸偏移
     */
    public static void drawImageRegion(javax.microedition.b.e g, javax.microedition.b.b image, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor, boolean toBackBuffer, int offsetX, int offsetY) {
        int packed = packAlignment(anchor, transform, width, height);
        // The horizontal offset is masked back to 0..65535 after the short cast, so it is never
        // negative, while the vertical offset keeps its sign. Both are read from the high and low
        // 16 bits returned by packAlignment.
        int drawX = x - ((short) (packed >> 16) & 0xffff);
        int drawY = y - (short) (packed & 0xffff);
        if (toBackBuffer) {
            backBuffer.a(image, srcX, srcY, width, height, transform, drawX - offsetX + viewportImage.b() / 2, drawY - offsetY + viewportImage.c(), 20);
        } else {
            g.a(image, srcX, srcY, width, height, transform, drawX, drawY, 20);
        }
    }

    /**
     * 按字符表从位图绘制字符串，不足位数时在前面补0
     */
    public static void drawPaddedCharString(javax.microedition.b.e g, javax.microedition.b.b image, String str, String nums, int x, int y, int width, int height, int align, int padding, int extra) {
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
    public static void drawDialog(javax.microedition.b.e g, boolean slideIn) {
        if (dialogOpen) {
            if (!slideIn) {
                if (iconIndex != 0) {
                    drawImageAt(g, portraitImage, screenWidth - portraitImage.b(), dialogY - portraitImage.c() + 5);
                }
                drawBorderedPanel(g, 0, dialogY, screenWidth, dialogHeight);
                // The "提示" title gets no title box in the static view.
                if (!dialogTitle.equals("提示")) {
                    drawBorderedPanel(g, titleBoxX, titleBoxY, titleBoxWidth, titleBoxHeight);
                    drawStringBordered(g, dialogTitle, titleTextX, titleTextY + 2, 16777215, 0);
                }
                for (int i = 0; i < visibleChars; i++) {
                    // An '&' in the first row marks a special character. Its glyph comes from the
                    // second row and its colour from the digit at the same position in
                    // textAttributes. That string must hold one digit per character, each a valid
                    // index into textColors.
                    if (textChars[0][i] == '&') {
                        char c = textChars[1][i];
                        int textX = dialogX + 10;
                        // Characters fill a grid columnsPerPage wide. With 16 columns, index 20
                        // lands in column 4 of row 1.
                        drawChar(g, c, i % columnsPerPage * charWidth + textX, textStartY + i / columnsPerPage * lineHeight + 2, 16777215,
                                textColors[Integer.parseInt(textAttributes.substring(i, i + 1))]);
                    } else {
                        char c = textChars[0][i];
                        int textX = dialogX + 10;
                        drawChar(g, c, i % columnsPerPage * charWidth + textX, textStartY + i / columnsPerPage * lineHeight + 2, 16777215, 0);
                    }
                }
                // With charDelay 0 a character appears every second frame, because the timer must
                // first rise above the delay.
                if (charTimer++ > charDelay && visibleChars < textChars[0].length) {
                    visibleChars++;
                    charTimer = 0;
                }
                if (layoutMode == 1) {
                    continueIcon.draw(g, screenWidth - 50, screenHeight - 20, false, false, false);
                    continueIcon.nextFrame();
                } else if (layoutMode == 0) {
                    continueIcon.draw(g, screenWidth - 60, screenHeight - 30, false, false, false);
                    continueIcon.nextFrame();
                }
            } else {
                if (slideMode == 0) {
                    // Width grows by 40 per frame, so a 240-wide screen is covered after six
                    // frames. slideProgress is not reset here, so it must be zeroed before a new
                    // slide.
                    fillColorBox(g, 0, dialogY, slideProgress, dialogHeight, 1342987002);
                    if (slideProgress < screenWidth) {
                        slideProgress += 40;
                    } else if (slideProgress >= screenWidth) {
                        slideFinished = true;
                    }
                } else if (slideMode == 1) {
                    fillColorBox(g, 0, screenHeight - slideProgress, screenWidth, slideProgress, 1342987002);
                    // Height grows by 10 per frame until it reaches dialogHeight.
                    if (slideProgress < dialogHeight) {
                        slideProgress += 10;
                    } else if (slideProgress >= dialogHeight) {
                        slideFinished = true;
                    }
                }
                if (slideFinished) {
                    if (iconIndex != 0) {
                        drawImageAt(g, portraitImage, screenWidth - portraitImage.b(), dialogY - portraitImage.c() + 5);
                    }
                    drawStringBordered(g, dialogTitle, titleTextX, titleTextY, 2108462, 16777215);
                    for (int i = 0; i < visibleChars; i++) {
                        if (textChars[0][i] == '&') {
                            char c = textChars[1][i];
                            int textX = dialogX + 10;
                            drawChar(g, c, i % columnsPerPage * charWidth + textX, textStartY + i / columnsPerPage * lineHeight + 2, 2359296,
                                    textColors[Integer.parseInt(textAttributes.substring(i, i + 1))]);
                        } else {
                            char c = textChars[0][i];
                            int textX = dialogX + 10;
                            drawChar(g, c, i % columnsPerPage * charWidth + textX, textStartY + i / columnsPerPage * lineHeight + 2, 2108462, 16777215);
                        }
                    }
                    if (charTimer++ > charDelay && visibleChars < textChars[0].length) {
                        visibleChars++;
                        charTimer = 0;
                    }
                }
            }
        }
        g.a(0, 0, screenWidth, screenHeight);
    }

    /**
     * 是否为单字节字符
     */
    public static boolean isHalfWidth(char c) {
        // The cast to short turns characters at or above 0x8000 negative, so they also count as
        // half-width. 0xFF itself does not.
        return (short) c < 255;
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
    public static String[] splitText(String text, javax.microedition.b.c font, int maxWidth, char separator) {
        Vector vector = new Vector();
        try {
            // Appending the separator makes the loop flush the last line.
            String s = new StringBuilder(String.valueOf(text)).append(separator).toString();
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
                boolean overflow = font.a(s.substring(lineStart, i + 1)) > maxWidth;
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
            logError(e, "subS");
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
        dialogPending2 = true;
        dialogTitle = null;
        portraitImage = null;
        if (iconIndex != 0) {

            // fontIds is indexed from iconIndex 1, and it has a single entry, so only iconIndex 1
            // is accepted.
            clearImage(fontIds[iconIndex - 1]);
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
        if (hasFlagA(144)) {
            if (pendingKey != -1) {
                pendingKey = -1;
            }
            // The first press finishes the current page at once. A later press turns the page, or
            // closes the dialog once loaded is set. Clearing the key state afterwards stops the
            // same press from being handled twice.
            if (visibleChars < textChars[0].length) {
                visibleChars = textChars[0].length;
            } else if (loaded) {
                dialogPending2 = true;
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
        textChars[0] = new char[columnsPerPage * linesPerPage2];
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
        aboutDialogShown = false;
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
        if (hasFlagA(144)) {
            resetMenuState();
        }
    }

    /**
     * 重置帮助提示显示状态（游戏初始化标志、帮助完成标志、帮助计时器）
     */
    public static void resetHelpState() {
        isGameInitializing = false;
        asdf = true;
        iActionTimer = 0;
    }

    /**
     * 推进帮助列表光标到下一项；若到达列表末尾则标记帮助提示第一阶段完成
     */
    public static void advanceListCursor() {
        if (hasFlagA(144)) {
            // The first press jumps the cursor to the end of the list. A press with the cursor
            // already at the end finishes the first help stage. Without a press the cursor moves
            // one item per call.
            if (checkListIndex < checkListCount) {
                checkListIndex = checkListCount;
            } else {
                bHelpDialog2 = true;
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
        // Select is ignored until aniameTimer exceeds 20, so the press that opened the screen
        // cannot close it at once.
        if (aniameTimer > 20 && hasFlagA(144)) {
            resetOptionState();
        }
    }

    /**
     * 重置游戏说明状态（淡入方向、淡入进度、计时对话标志、淡入标志）
     */
    public static void resetIntroState() {
        fadeDirection2 = -1;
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
                dis = openResourceAt("/480X320" + GameConfig.resourcePaths[0], 0);
            } else if (layoutMode == 0) {
                dis = openResourceAt(GameConfig.resourcePaths[0], 0);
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
            logError(e, "all anim");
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
        releasedKeys |= flagsA;
        lastPressKeys = 0;
        doubleTapKeys = 0;
        flagsA = 0;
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

        // flagsA holds the bits that went down this update and releasedKeys the bits that went up,
        // so each is set for one update only.
        flagsA = ~prevKeys & keys;
        releasedKeys = prevKeys & ~keys;
        prevKeys = keys;
        ++tapCounter;

        if (flagsA != 0) {
            // A double tap needs the same exact key mask pressed again while tapCounter is below
            // 4. The first press resets the counter to 0, so the second press must come within
            // three updates. doubleTapKeys then stays set for a single update.
            if (lastPressKeys != 0 && tapCounter < 4 && lastPressKeys == flagsA) {
                doubleTapKeys = flagsA;
                lastPressKeys = 0;
            } else {
                tapCounter = 0;
                doubleTapKeys = 0;
                lastPressKeys = flagsA;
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
        return flagsA != 0;
    }

    /**
     * 查找第一个满足触发条件且未显示过的提示，标记为已显示并返回其序号；没有则返回-1
     */
    public static byte checkTipTrigger(int value, boolean force) {
        // Rows use column 0 as the type, column 1 as the value and column 4 as a one-based
        // chapter. Only the first matching unshown tip is returned, and each tip fires once until
        // tipShown is cleared. The byte counter limits the table to 127 rows.
        for (byte i = 0; i < tipShown.length; i++) {
            if (!tipShown[i]) {
                switch (TIP_TRIGGERS[i][0]) {
                    case 0:
                        if (chapterIndex == TIP_TRIGGERS[i][4] - 1) {
                            tipShown[i] = true;
                            return i;
                        }
                        break;
                    case 1:
                        if (value != -1) {
                            // A type-1 row takes the next row's value as its upper bound, so such
                            // a row can never be the last entry of TIP_TRIGGERS.
                            if (value >= TIP_TRIGGERS[i][1] && value < TIP_TRIGGERS[i + 1][1]) {
                                tipShown[i] = true;
                                return i;
                            }
                            if (value == TIP_TRIGGERS[i][1]) {
                                tipShown[i] = true;
                                return i;
                            }
                        }
                        break;
                    case 2:
                        if (chapterIndex == TIP_TRIGGERS[i][4] - 1 && waveIndex == TIP_TRIGGERS[i][1]) {
                            tipShown[i] = true;
                            return i;
                        }
                        // A column 4 of -1 marks a frame-timed tip, so a value of 4 fires on frame
                        // 60.
                        if (TIP_TRIGGERS[i][4] == -1 && frameCounter == TIP_TRIGGERS[i][1] * 15) {
                            tipShown[i] = true;
                            return i;
                        }
                        break;
                    case 3:
                        if (force) {
                            tipShown[i] = true;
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


}
