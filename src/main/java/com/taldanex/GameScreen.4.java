package com.taldanex;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Observer;
import java.util.Random;

/**
 * Main game scene.
 */
public class GameScreen extends javax.microedition.b.a implements GameConstants, Runnable, Observer {
    static byte[][] fontData;
    public static Actor dialog;
    public static javax.microedition.b.b headerImage;
    public static int frameTicks;
    public static javax.microedition.b.b achievementFrame;
    public static int collected;
    public static int pointTotal;
    public static String dialogText;
    public static int dialogX;
    public static boolean fadeIn2;
    public static String[] hintLines;
    public static int hintIndex;
    public static boolean hintShown;
    public static boolean alertActive;
    public static String[] dialogLines2;
    public static int dialogLineCount;
    public static boolean dialogDone;
    public static int dialogTimer;
    public static String[] cachedStrings;
    static javax.microedition.b.b[] images;
    static LevelData[] activeEffects;
    static int animCount;
    static int[] animIds;
    public static byte[] animData;
    static boolean animLoaded;
    public static int flagsA;
    public static int cameraX;
    public static int currentKeys;
    public static int screenWidth = 240;
    public static int screenHeight = 320;
    public static int viewHeight = GameScreen.screenHeight;
    public static javax.microedition.b.c font2 = GameScreen.defaultFont;
    /**
     * Line height is the font height, with 2 px added when it equals baseLineHeight.
     */
    public static int lineHeight = GameScreen.baseLineHeight == GameScreen.font2.a() ? GameScreen.baseLineHeight + 2
            : GameScreen.font2.a();
    public static ObjectList bullets = new ObjectList();
    static int lastIndex = -1;
    public static int animDelay = 2000;
    public static int gems = 2000;
    public static byte gameMode = 0;
    public static int[] bonusCounts = new int[2];
    public static int layoutMode = 0;
    public static int dialogWidth = 190;
    public static int dialogHeight = 125;
    static int pageScrollTemp = 0;
    public static ObjectList sprites = new ObjectList();
    static byte messageKind = 0;
    /**
     * One entry per level, sized from levelGoals.
     */
    public static int[] levelScores = new int[GameScreen.levelGoals.length];
    public static int[] levelStarCounts = new int[GameScreen.levelGoals.length];
    static String[] currentString = new String[4];
    public static int panelTextY = GameScreen.dialogTextTop + 5;
    public static String currentText = "";
    static Random random;
    static final Object[] cache;

    public static void drawMessageBox(javax.microedition.b.e graphics) {
        if (hintLines != null) {
            int popH = dialogHeight;
            int popW = dialogWidth;
            // The box is centred on screen. Its lines are centred in the space left after a 15-px
            // bottom margin; with screenHeight 320 the box top is 97.
            int popY = (screenHeight - popH) / 2 + (popH - 15 - hintLines.length * lineHeight) / 2;
            if (layoutMode == 1) {
                popY = (screenHeight - popH) / 2 + (popH - 15 - hintLines.length * lineHeight) / 2;
            }
            a(graphics, (screenWidth - popW) / 2, (screenHeight - popH) / 2, popW, popH);
            int textX = (screenWidth - popW) / 2 + 15;
            for (int i = 0; i < hintLines.length; i++) {
                int x = 0;
                // Lines narrower than the 30-px-padded inner width are centred. With the default
                // sizes, textX is 40, and a 100-px line starts at 70. Wider lines keep x 0.
                if (font2.a(hintLines[i]) < popW - 30) {
                    x = textX + ((popW - 30) - font2.a(hintLines[i])) / 2;
                }
                drawOutlinedText(graphics, hintLines[i], x, popY + 15 + (lineHeight * i), 2108462, 0);
            }
            if (layoutMode == 1) {
                dialog.paintCurrentFrame(graphics, (textX + popW) - 45, ((screenHeight - popH) / 2) + popH - 15, false, false, false);
                dialog.refresh();
            } else if (layoutMode == 0) {
                dialog.paintCurrentFrame(graphics, (textX + popW) - 75, ((screenHeight - popH) / 2) + popH - 15, false, false, false);
                dialog.refresh();
            }
        }
    }

    public static void clearImage(int id) {
        cache[id] = null;
    }

    public static boolean hasFlagA(int mask) {
        return (flagsA & mask) != 0;
    }

    public static void emptyBoolHook(int entityId, int entityType, boolean active) {
    }

    public static void emptyIntHook(int entityId, boolean active) {
    }

    public static void showHint(String message) {
        alertActive = true;
        dialogLines2 = a(message, font2, dialogWidth - 40, '^');
        dialogDone = false;
        dialogLineCount = 0;
        // The timer starts at the centring offset of the whole message and is negative when the
        // message is wider than the screen.
        dialogTimer = (screenWidth - font2.a(message)) / 2;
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
        int tw = (screenWidth - achievementFrame.b()) / 2;
        int ty = pageScrollTemp + frameTicks;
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
                    .getResourceAsStream(Resources.resourcePaths[57]));
            try {
                din.readUnsignedShort();
                for (int i = 0; i < index; i++) {
                    din.readUTF();
                }
                s = din.readUTF();
                a(din);
            } catch (Exception e) {
                a(e, "s");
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
        currentString[0] = plain.toString();
        currentString[1] = glyphs.toString();
        currentString[2] = colors.toString();
        currentString[3] = indices.toString();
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
        fadeIn2 = true;
        currentText = text;
        hintLines = a(currentText, font2, dialogWidth - 40, '^');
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
                        i = random.nextInt() % (max - min) - min;
                    } else {
                        i = random.nextInt() % (max - min) + min;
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
            for (int j = 0; j < dropChances[level].length; j++) {
                if (roll <= dropChances[level][j]) {
                    return j;
                }
            }
        } else if (gameMode == 1) {
            for (int j = 0; j < bonusDropChances.length; j++) {
                if (roll <= bonusDropChances[j]) {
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
            images = new javax.microedition.b.b[SpriteNames.sprite_names.length];
        }
        try {
            LevelData anim = GameScreen.activeEffects[id];
            // Entries with version bit 0 set load no frame images here.
            if ((anim.version & 1) == 0) {
                for (int i = 0; i < anim.frameIndices.length; i++) {
                    int imageId = anim.frameIndices[i];
                    if (images[imageId] == null) {
                        if (packed) {
                            DataInputStream stream = GameScreen.openPackedEntry("/ai.bin", imageId);
                            // A packed entry is a length-prefixed image byte block.
                            int length = stream.readUnsignedShort();
                            byte[] bytes = new byte[length];
                            stream.read(bytes);
                            stream.close();
                            GameScreen.animData = null;
                            a((DataInputStream) null);
                            images[imageId] = javax.microedition.b.b.a(bytes, 0, length);
                        } else if (GameScreen.layoutMode == 1) {
                            // In layout 1, only image 8 comes from the "/480X320" directory.
                            if (imageId == 8) {
                                images[imageId] = loadImage(new StringBuilder(String.valueOf("/480X320")).append("/").append(SpriteNames.sprite_names[imageId]).toString());
                            } else {
                                images[imageId] = loadImage(new StringBuilder("/").append(SpriteNames.sprite_names[imageId]).toString());
                            }
                        } else if (GameScreen.layoutMode == 0) {
                            images[imageId] = loadImage(new StringBuilder("/").append(SpriteNames.sprite_names[imageId]).toString());
                        }
                        System.out.println("\u7cbe\u7075\u56fe\u7247");
                    }
                }
            }
        } catch (Exception ex) {
            a(ex, " error animation image");
        }
    }

    /**
     * In mode 0 the amount goes to animDelay and in mode 1 to gems. Both are clamped to 0..9999999
     * (0x98967f).
     */
    public static void addCoins(int amount, boolean notify) {
        if (GameScreen.gameMode == 0) {
            GameScreen.animDelay += amount;
            if (GameScreen.animDelay > 0x98967f) {
                GameScreen.animDelay = 0x98967f;
            }
            if (GameScreen.animDelay < 0) {
                GameScreen.animDelay = 0;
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
            GameScreen.showMessage(new StringBuilder(String.valueOf(GameScreen.itemNames[item]))
                    .append("\u5df2\u7ecf\u6301\u6709\u6700\u5927\u6570\u91cf").toString());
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

    public static javax.microedition.b.b loadImage(String s) {
        javax.microedition.b.b img = null;
        try {
            img = javax.microedition.b.b.a(s);
        } catch (Exception ex) {
            a(ex, new StringBuilder().append(ex.toString()).append("\u56fe\u7247\u52a0\u8f7d\u9519\u8bef").append(s).toString());
        }
        return img;
    }

    public static final void setFlag(int key) {
        currentKeys |= key;
    }

    public static final DataInputStream openResource(String name) {
        DataInputStream dis = null;
        try {
            dis = new DataInputStream(javax.microedition.b.a.e.getClass().getResourceAsStream(new StringBuilder().append("/assets").append(name).toString()));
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
                    stream = openResource(new StringBuilder(String.valueOf("/480X320")).append(Resources.resourcePaths[0]).toString());
                } else if (layoutMode == 0) {
                    stream = openResource(Resources.resourcePaths[0]);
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
                    stream = openPackedEntry(new StringBuilder(String.valueOf("/480X320")).append(Resources.resourcePaths[0]).toString(), id);
                } else if (layoutMode == 0) {
                    stream = openPackedEntry(Resources.resourcePaths[0], id);
                }
                stream.readUnsignedShort();
                LevelData anim = new LevelData();
                anim.read(stream);
                activeEffects[id] = anim;
                // animIds mirrors each entry's version, and version bit 0 decides in
                // loadAnimationImages whether frames are loaded.
                animIds[id] = anim.version;
                stream.close();
                stream = null;
                animData = null;
            }
        } catch (Exception ex) {
            a(ex, "anim");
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
    public static javax.microedition.b.b getImage(int id) {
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
                            cache[id] = loadImage(new StringBuilder(String.valueOf("/480X320")).append(Resources.resourcePaths[id]).toString());
                            break;
                        default:
                            cache[id] = loadImage(Resources.resourcePaths[id]);
                            break;
                    }
                } else if (layoutMode == 0) {
                    cache[id] = loadImage(Resources.resourcePaths[id]);
                }
            } catch (Exception ex) {
                a(ex, "!!! " + Resources.resourcePaths[id]);
            }
        }
        return (javax.microedition.b.b) cache[id];
    }

    public static void drawImageFrame(javax.microedition.b.e graphics, javax.microedition.b.b image, int x, int y, int width, int height, int srcX, int srcY) {
        a(graphics, x, y, width, height);
    }

    public static void drawOutlinedText(javax.microedition.b.e graphics, String string, int x, int y, int color, int anchor) {
        // Four 1-px offset passes in 0xFFFFFF form the outline before the black text is drawn in
        // the centre.
        graphics.a(16777215);
        graphics.a(string, x - 1, y, 0x14);
        graphics.a(string, 1 + x, y, 0x14);
        graphics.a(string, x, y - 1, 0x14);
        graphics.a(string, x, y + 1, 0x14);
        graphics.a(0);
        graphics.a(string, x, y, 0x14);
    }

    public static final void clearFlag(int key) {
        // key ^ 0xffffffff equals ~key, so only the bits of key are cleared.
        currentKeys &= key ^ 0xffffffff;
    }

    public static void drawDialog2(javax.microedition.b.e g) {
        drawOutlinedText(g, dialogText, dialogX, panelTextY, 16777215, 0);
    }

    public static boolean hasFlagB(int mask) {
        return (cameraX & mask) != 0;
    }

    public static GameScreen getInstance() {
        return Main.screen;
    }

    public static boolean isLevelType(int type) {
        return type == 5 || type == 6 || type == 7 || type == 8 || type == 9 || type == 10 || type == 11 || type == 12 || type == 13 || type == 14 || type == 15;
    }
}
