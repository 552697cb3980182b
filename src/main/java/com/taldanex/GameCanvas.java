package com.taldanex;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Observer;

/**
 * All game state is held in static fields. Each renderFrame call both draws a frame and advances
 * the sprite animations, so animation speed follows the frame rate.
 */
public class GameCanvas extends javax.microedition.b.a implements GameConstants, Runnable, Observer {
    //游戏暂停的状态
    public static boolean paused2;
    public static Actor hintSprite;
    public static Actor bonusSprite;
    public static Actor backButton;
    public static Actor nextButton;
    static int bonusCounter;
    public static javax.microedition.b.b footerImage;
    public static javax.microedition.b.b headerImage;
    static int fadeAlpha;
    static boolean fadeActive;
    static int fadeDirection;
    public static Actor effectSprite;
    public static boolean effectActive;
    public static int effectDuration;
    public static int effectTicks;
    public static int resetCounter;
    public static Actor controller;
    public static byte gameState;
    static boolean dirty;
    static int pendingKey2;
    public static boolean overlayActive;
    //对话框的状态
    public static boolean dialogOpen;
    public static boolean bannerActive;
    public static boolean dialogOpen2;
    static boolean flashActive;
    public static boolean messageActive;
    public static boolean alertActive;
    public static boolean bannerVisible;
    static int barHeight2;
    static boolean centerSpriteVisible;
    static Actor centerSprite;
    static boolean barExpanding;
    static boolean needsRepaint;
    static boolean footerActive;
    public static boolean soundOn;
    public static boolean effectsOn;
    //手机屏幕宽度
    public static int screenWidth = 240;
    public static int screenHeight = 320;
    public static int viewHeight = screenHeight;
    /**
     * These are computed once, when the class is initialised. Later changes to screenWidth or
     * screenHeight do not update centerX, centerY or viewHeight.
     */
    public static int centerX = screenWidth >> 1;
    public static int centerY = screenHeight >> 1;
    public static javax.microedition.b.c font2 = GameCanvas.defaultFont;
    /**
     * If the font's height equals baseLineHeight, two pixels of spacing are added; otherwise the
     * font height is used as is. With a base of 16 and a 16-pixel font, lines are 18 apart.
     */
    public static int lineHeight = GameCanvas.baseLineHeight == font2.a() ? GameCanvas.baseLineHeight + 2 : font2.a();
    public static ObjectList itemList = new ObjectList();
    public static ObjectList effectList = new ObjectList();
    public static ObjectList messageQueue = new ObjectList();
    public static ObjectList noticeQueue = new ObjectList();
    public static int animDelay = 2000;
    public static int gems = 2000;
    public static int[] achievementProgress = new int[11];
    //成就达成
    public static boolean[] achieved = new boolean[achievementTable.length];
    //成就奖励
    public static boolean[] achievementRewarded = new boolean[achievementTable.length];
    public static byte playMode = 0;
    public static byte difficulty = 0;
    public static int barValue = 0;
    public static boolean prizeVisible = false;
    public static boolean[] stageDoneFlags = new boolean[stageTable.length];
    public static int[] bonusCounts = new int[2];
    public static int layoutMode = 0;
    //弹窗的尺寸
    public static int dialogWidth = 190;
    public static int dialogHeight = 125;
    public static short fontSizeHint = 42;
    public static ObjectList sprites = new ObjectList();
    public static boolean bonusSpriteVisible = false;
    public static ObjectList bonuses = new ObjectList();
    public static String lastError = "";
    public static boolean bonusPending = false;
    public static boolean scoreVisible = false;
    public static int scoreValue = 0;
    public static int[] levelScores = new int[levelTable.length];
    public static int[] levelStarCounts = new int[levelTable.length];
    public static boolean[] levelLocked = new boolean[levelTable.length];
    public static boolean nextPressed = false;
    public static boolean backButtonVisible = false;
    public static boolean nextButtonVisible = false;
    public static boolean skipUpdates = false;
    public static int barStep;
    public static boolean showBonusIcon;
    public static boolean gameClearedPending;
    public static boolean allUnlocked;
    boolean busy;
    public ObjectList alertList;

    /**
     * Priority order: the loading screen, then the save confirmation, then the dim bonus overlay,
     * then the per-state screen. The overlays after this block still draw in every case except
     * paused2.
     */
    public void renderFrame(javax.microedition.b.e g) {
        g.a(font2);
        if (busy) {
            try {
                // Errors are caught so the frame carries on to the overlays below; only the text
                // of the last error is kept.
                paintLoading(g);
            } catch (Exception e) {
                e.printStackTrace();
                lastError = e.toString();
            }
        } else if (!paused2) {
            if (dirty) {
                drawGameScene(g);
                drawSaveConfirm(g);
            } else if (bonusPending) {
                drawGameScene(g);
                a(g, 0, 0, screenWidth, screenHeight, 1677721600);
                drawStateIcons(g);
            } else {
                // Only peeks at the head of the queue; the entry stays queued, so it starts again
                // as soon as messageActive clears unless something else removes it.
                if (!messageQueue.isEmpty() && pendingKey2 == -1 && !messageActive) {
                    startMessage(((Record) messageQueue.get(0)).text);
                }
                switch (gameState) {
                    case 1:
                        drawIntro(g);
                        break;
                    case 2:
                        a(g, 0);
                        g.a(16777215);
                        // Subtraction binds tighter than the shift, so this is (screenWidth -
                        // textWidth) / 2, which centres the text horizontally.
                        g.a("是否开启声音？", screenWidth - font2.a("是否开启声音？") >> 1, centerY, 20);
                        a(g, true, true);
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
                        a(g, 0);
                        g.a(0);
                        drawImageFrame(g, null, 0, 0, screenWidth, screenHeight, 15393994, 16711552);
                        if (gameState != 6) {
                        }
                        //屏幕剪裁
                        g.a(0, 40, screenWidth, screenHeight);
                        a(g, 10, 25, screenWidth - 20, screenHeight - 60, "", true);
                        g.a(0, 0, screenWidth, screenHeight);
                        b(g, screenWidth - 3, screenHeight - 5);
                        break;
                    case 7:
                        drawSoundOptions(g);
                        a(g, 3, screenHeight - 5);
                        b(g, screenWidth - 3, screenHeight - 5);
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
                            a(g, 0, 0, screenWidth, screenHeight, color);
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
                            g.a(getImage(31), i + 75, 110, 0);
                            controller.paintCurrentFrame(g, i + 287, 122, false, false, false);
                            controller.refresh();
                            // Each glyph cell is the strip width divided by the 11 characters of
                            // "0123456789+".
                            a(g, getImage(74), String.valueOf(scoreValue), "0123456789+", i + 253, 105,
                                    Dimens.digitsWidth / "0123456789+".length(), Dimens.digitsHeight, 0, 0, 3);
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
                                g.a(getImage(32), 175.0F, 137.0F, 0);
                                if (hintSprite.getReady()) {
                                    prizeVisible = false;
                                }
                            } else if (layoutMode == 0) {
                                hintSprite.paintCurrentFrame(g, 400, 332, false, false, false);
                                hintSprite.refresh();
                                g.a(getImage(32), 305, 317, 0);
                                if (hintSprite.getReady()) {
                                    prizeVisible = false;
                                }
                            }
                        }
                        break;
                    case 13:
                        needsRepaint = false;
                        a(g, 0);
                        drawOutlinedText(g, "按确认键继续", screenWidth - font2.a("按确认键继续") >> 1,
                                screenHeight - lineHeight * 2, 16777215, 0);
                        a(g, true, false);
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
                        drawResultScreen(g);
                        break;
                    case 21:
                        drawGameScene(g);
                        drawDialog2(g);
                        break;
                    case 22:
                        paintOverlay(g);
                        break;
                    case 33:
                        a(g, 0);
                        g.a(0);
                        drawImageFrame(g, null, 0, 0, screenWidth, screenHeight, 15393994, 16711552);
                        drawRanking(g);
                        g.a(0, 0, screenWidth, screenHeight);
                        b(g, screenWidth - 3, screenHeight - 5);
                        break;
                    case 100:
                        b(g);
                        break;
                    default:
                        break;
                }
            }
        }
        // skipUpdates hides the flash, dialog, bars, center sprite, menus and footer, but
        // messages, the transition and the effect still draw.
        if (!paused2) {
            if (!skipUpdates) {
                if (flashActive) {
                    updateFade();
                    drawFlash(g);
                }
                if (alertActive) {
                    drawDialog(g);
                }
                //上下黑边的伸缩
                if (barExpanding) {
                    // The bars change by barStep every frame. Growth stops at the first value of
                    // 100 or more, so a barStep of 30 ends at 120, not 100.
                    if (barHeight2 < 100) {
                        barHeight2 += barStep;
                    }
                } else if (barHeight2 > 0) {
                    barHeight2 -= barStep;
                }
                g.a(0);
                g.c(0, 0, screenWidth, barHeight2);
                g.c(0, screenHeight - barHeight2, screenWidth, barHeight2);
                if (centerSpriteVisible) {
                    centerSprite.paintCurrentFrame(g, centerX, centerY, false, false, false);
                    centerSprite.refresh();
                }
                if (dialogOpen) {
                    a(g, false);
                }
                if (bannerActive) {
                    advanceListCursor();
                    drawMenuItems(g);
                }
                if (dialogOpen2) {
                    drawCredits(g);
                }
                if (footerActive) {
                    drawFooter(g);
                }
            }
            if (messageActive) {
                drawMessage(g);
            }
            if (overlayActive) {
                paintTransition(g);
            }
            if (effectActive) {
                a(g, 0);
                effectSprite.paintCurrentFrame(g, effectSprite.x, effectSprite.y, false, false, false);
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

    public void drawSoundOptions(javax.microedition.b.e graphics) {
        drawImageFrame(graphics, null, 0, 0, screenWidth, screenHeight, 15393994, 16711552);
        graphics.a(0);
        graphics.a("背景音乐:", screenWidth - font2.a("背景音乐:") >> 1, centerY, 20);
        graphics.a("音效:", screenWidth - font2.a("音效:") >> 1, centerY + font2.a() * 2, 20);

        if (soundOn) {
            // Every value is placed just after the longer "背景音乐:" label, so both 开/关 values line
            // up in one column even though "音效:" is shorter.
            graphics.a("开", (screenWidth - font2.a("背景音乐:") >> 1)
                    + font2.a("背景音乐:"), centerY, 20);
        } else {
            graphics.a("关", (screenWidth - font2.a("背景音乐:") >> 1)
                    + font2.a("背景音乐:"), centerY, 20);
        }
        if (effectsOn) {
            graphics.a("开", (screenWidth - font2.a("背景音乐:") >> 1)
                    + font2.a("背景音乐:"), centerY + font2.a() * 2, 20);
        } else {
            graphics.a("关", (screenWidth - font2.a("背景音乐:") >> 1)
                    + font2.a("背景音乐:"), centerY + font2.a() * 2, 20);
        }
    }

    public void saveRecords() {
        ByteArrayOutputStream buffer;
        DataOutputStream out;
        try {
            javax.microedition.a.d store = javax.microedition.a.d.a("TaldaNex", true);
            buffer = new ByteArrayOutputStream();
            out = new DataOutputStream(buffer);
            // The byte layout is fixed by this write order and by the lengths of the level,
            // achievement and stage tables. Changing any table length or the order here shifts
            // every later field, so loadRecords must change in step, and records written under the
            // old layout will then read wrongly or stop early.
            out.writeBoolean(soundOn);
            out.writeBoolean(effectsOn);
            out.writeInt(animDelay);
            out.writeInt(gems);
            for (int i = 0; i < levelScores.length; i++) {
                out.writeInt(levelScores[i]);
            }
            for (int i = 0; i < levelStarCounts.length; i++) {
                out.writeInt(levelStarCounts[i]);
            }
            for (int i = 0; i < levelLocked.length; i++) {
                out.writeBoolean(levelLocked[i]);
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
            if (store.b() > 0) {
                if (store.c() == 1) {
                    store.a(1, bytes, 0, bytes.length);
                } else {
                    store.a(store.c() - 1, bytes, 0, bytes.length);
                }
            } else {
                store.a(bytes, 0, bytes.length);
            }
            store.a();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            a(e, "save");
        }
    }

    public void drawExitConfirm(javax.microedition.b.e graphics) {
        int height = dialogHeight;
        int width = dialogWidth;
        // Example: a 320-pixel screen, a 125-pixel dialog and 18-pixel lines give 97 + 46 = 143,
        // and the text is drawn 15 lower at 158.
        int textY = (screenHeight - height) / 2 + (height - 15 - lineHeight * 1) / 2;
        if (layoutMode == 1) {
            textY = (screenHeight - height) / 2 + (height - 15 - lineHeight * 1) / 2;
        }
        a(graphics, (screenWidth - width) / 2, (screenHeight - height) / 2, width, height);
        int left = (screenWidth - width) / 2 + 15;
        drawOutlinedText(graphics, "确认退出？",
                font2.a("确认退出？") < width - 30 ? left + (width - 30 - font2.a("确认退出？")) / 2 : left,
                textY + 15, 2108462, 0);
        // The softkeys are hidden while a message is pending, so they do not draw over it.
        if (messageQueue.isEmpty()) {
            a(graphics, (screenWidth - width) / 2 - Dimens.softkeyWidth / 4,
                    (screenHeight - height) / 2 + height + Dimens.softkeyHeight / 2);
            b(graphics, (screenWidth - width) / 2 + width + Dimens.softkeyWidth / 4,
                    (screenHeight - height) / 2 + height + Dimens.softkeyHeight / 2);
        }
    }

    /**
     * Reads fields in exactly the order saveRecords writes them. A record that is too short makes
     * a read throw, which is caught, so the fields read before that point keep their new values
     * and the later ones keep their old values.
     */
    public void loadRecords() {
        int x;
        DataInputStream input = null;
        try {
            javax.microedition.a.d store = javax.microedition.a.d.a("TaldaNex", false);
            byte[] bytes = null;
            // Picks the record index the same way saveRecords does when it overwrites (1 when c()
            // is 1, otherwise c() - 1), so a load reads the slot the last save wrote.
            if (store.c() == 1) {
                bytes = store.a(1);
            } else {
                bytes = store.a(store.c() - 1);
            }

            ByteArrayInputStream buffer = new ByteArrayInputStream(bytes);
            input = new DataInputStream(buffer);

            soundOn = input.readBoolean();
            effectsOn = input.readBoolean();

            animDelay = input.readInt();
            gems = input.readInt();
            for (x = 0; x < levelScores.length; x++) {
                levelScores[x] = input.readInt();
            }
            for (x = 0; x < levelStarCounts.length; x++) {
                levelStarCounts[x] = input.readInt();
            }
            for (x = 0; x < levelLocked.length; x++) {
                levelLocked[x] = input.readBoolean();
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
            store.a();
            a(input);
        } catch (Exception e) {
            e.printStackTrace();
            a(e, "load");
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public void drawGameScene(javax.microedition.b.e g) {
        Actor actor;
        for (int i = 0; i < sprites.count; i++) {
            actor = (Actor) sprites.get(i);
            if (actor.hasFlag(64)) {
                sprites.remove(actor);
            }
        }

        g.a(getImage(3), (screenWidth - Dimens.topBarWidth) / 2, 0.0F, 0);
        drawFloatingItems(g);
        g.a(getImage(4), (screenWidth - Dimens.bottomBarWidth) / 2, screenHeight - Dimens.bottomBarHeight, 0);

        for (int i = 0; i < sprites.count; i++) {
            actor = (Actor) sprites.get(i);
            //类型17 18 19在后面单独绘制
            if (actor.sprites != null && actor.type != 17 && actor.type != 18 && actor.type != 19 && actor.type != 4) {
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
                }
            }
            a(g, alertList);
        }
        // Z-order here: type 17 goes above the particles, and type 19 goes above 17. Both stay
        // below the black bars and the HUD.
        for (int i = 0; i < sprites.count; i++) {
            actor = (Actor) sprites.get(i);
            if (actor.sprites != null && actor.type == 17) {
                actor.render(g);
            }
        }
        for (int i = 0; i < sprites.count; i++) {
            actor = (Actor) sprites.get(i);
            if (actor.sprites != null && actor.type == 19) {
                actor.render(g);
            }
        }
        // The bars are drawn before the HUD so the HUD stays visible over them; renderFrame draws
        // them again over the whole frame.
        g.a(0);
        g.c(0, 0, screenWidth, barHeight2);
        g.c(0, screenHeight - barHeight2, screenWidth, barHeight2);

        drawHud(g);
        drawBottomBar(g);
        drawBottomFrame(g);
        // Type 18 is drawn after the HUD and frames, so it appears on top of them.
        for (int i = 0; i < sprites.count; i++) {
            actor = (Actor) sprites.get(i);
            if (actor.sprites != null && actor.type == 18) {
                actor.render(g);
            }
        }
        b(g, true, false);
        if (layoutMode == 1) {
            g.a(headerImage, screenWidth - headerImage.b(), screenHeight - Dimens.scoreIconHeight - headerImage.c() - 10, 0);
            g.a(getImage(84), screenWidth - Dimens.scoreIconWidth, screenHeight - Dimens.scoreIconHeight, 0);
            a(g, 0, footerImage, screenWidth - footerImage.b() - 20, screenHeight - 5 - footerImage.c(), 0, 0,
                    footerImage.b(), footerImage.c());
        } else if (layoutMode == 0) {
            g.a(headerImage, screenWidth - headerImage.b(), screenHeight - Dimens.scoreIconHeight - headerImage.c() - 10, 0);
            g.a(getImage(84), screenWidth - Dimens.scoreIconWidth, screenHeight - Dimens.scoreIconHeight, 0);
            a(g, 0, footerImage, screenWidth - footerImage.b() - 25, screenHeight - 10 - footerImage.c(), 0, 0,
                    footerImage.b(), footerImage.c());
        }

        drawOverlayIcons(g);

        // The notice gets a translucent strip 5 pixels above and below the text. It waits while
        // pendingKey2 is set, just like the message queue.
        if (!noticeQueue.isEmpty() && pendingKey2 == -1) {
            Record notice = (Record) noticeQueue.get(0);
            a(g, 0, notice.y - 5, screenWidth, font2.a() + 10, 2097152000);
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
                    g.a(getImage(60), centerX - 50, centerY + 40, 0);
                } else if (playMode == 0 && bonusCounter < 0) {
                    g.a(getImage(60), centerX - 50, centerY + 40, 0);
                }
            } else if (layoutMode == 0) {
                if (showBonusIcon) {
                    g.a(getImage(60), centerX, centerY + 40, 0);
                } else if (playMode == 0 && bonusCounter < 0) {
                    g.a(getImage(60), centerX, centerY + 40, 0);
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

    public void drawFloatingItems(javax.microedition.b.e graphics) {
        Record item;
        //移出屏幕左侧的物品
        if (!bonuses.isEmpty()) {
            for (int i = 0; i < bonuses.count; i++) {
                // An item is dropped only after it has moved a full item width past the left edge,
                // so it slides fully off screen first.
                if (((Record) bonuses.get(i)).x < -Dimens.floatItemWidth) {
                    bonuses.removeAt(i);
                }
            }
        }
        if (!bonuses.isEmpty()) {
            for (int i = 0; i < bonuses.count; i++) {
                item = (Record) bonuses.get(i);
                // Items move by dx before they are drawn. A kind other than 0–2 still moves but is
                // never drawn.
                item.x += item.dx;
                if (item.kind == 0) {
                    graphics.a(getImage(5), item.x, item.y, 0);
                } else if (item.kind == 1) {
                    graphics.a(getImage(6), item.x, item.y, 0);
                } else if (item.kind == 2) {
                    graphics.a(getImage(7), item.x, item.y, 0);
                }
            }
        }
    }

    public void refreshScreen() {
        onHide2();
    }
}
