package com.taldanex;

import com.raldeza.SoundManager;
import java.util.Observer;

/**
 * Most screen state is static, so flags, layout mode and sizes are shared by every instance.
 */
public class GameScreen extends javax.microedition.b.a implements GameConstants, Runnable, Observer {
    public static javax.microedition.b.b arrowImage;
    public static javax.microedition.b.b panelImage;
    public static javax.microedition.b.b loadingImage;
    public static javax.microedition.b.b offerWallImage;
    public static boolean softKeyOnly;

    byte menuChoice;

    int progress;
    public static String[] dialogLines;
    boolean newGameConfirm;
    public static boolean dialogOpen = false;
    public static boolean levelConfirm = false;
    public static int optionChoice;
    public static byte selectedRow = 0;
    boolean optionConfirm;
    public static boolean bottomBarActive;
    /**
     * This is computed once at class initialization; with a lineHeight of 20 the bar is 52 pixels,
     * and later changes to lineHeight do not resize it.
     */
    public static int softKeyBarHeight = GameScreen.lineHeight * 2 + 12;

    public static boolean noticeShowing;
    public static boolean messageShowing;
    int pressedKey;
    public static int musicId;
    public static int touchX;
    public static int screenWidth = 240;
    public static int screenHeight = 320;
    /**
     * Holds whatever font was set when the class initialized.
     */
    public static javax.microedition.b.c font2 = GameScreen.font;
    public static SoundManager soundManager;
    static int lastIndex = -1;
    public static Main midlet;
    public static byte gameState;
    public static boolean musicOn;


    /**
     * 0 and 1 select between two fixed sets of touch regions. Any other value makes the in-game
     * controls and states 10, 15 and 20 ignore touches.
     */
    public static int layoutMode = 0;
    public static int dialogWidth = 190;
    public static int dialogHeight = 125;
    static int selectedButton;

    public static byte selectedItem = 0;

    /**
     * When true, every touch is ignored except the softKeyOnly corner.
     */
    boolean touchLocked;
    boolean loading;

    public static boolean inGameControls = false;


    int loadingCount;



    public static boolean soundOn;

    public static int touchY;

    // Touch press: maps the touched area of the current screen to a key code.
    protected void i(int x, int y) {
        int width = screenWidth;
        int height = screenHeight;
        // softKeyOnly is tested before touchLocked, so the bottom-right 70x70 corner still sends
        // key 64 while every other touch is ignored.
        if(softKeyOnly) {
            if(a(x, y, width - 70, height - 70, 70, 70)) {
                // The key codes used here (4, 8, 16, 32, 64, 4096, 8192, 65536) are distinct
                // powers of two.
                pressedKey = 64;
                setFlag(pressedKey);
            }
        } else if(!touchLocked) {
            // Overlays are tested in a fixed order: bottom bar, message, notice, in-game controls.
            // Only the first active one gets the touch, and gameState is consulted only when none
            // is showing.
            if(bottomBarActive) {
                if(a(x, y, 0, height - softKeyBarHeight, width, softKeyBarHeight)) {
                    pressedKey = 16;
                    setFlag(pressedKey);
                }
            } else if(messageShowing) {
                if(a(x, y, (width - dialogWidth) / 2, (screenHeight - dialogHeight) / 2, dialogWidth, dialogHeight)) {
                    pressedKey = 16;
                    setFlag(pressedKey);
                }
            } else if(noticeShowing) {
                if(a(x, y, (width - dialogWidth) / 2, (screenHeight - dialogHeight) / 2, dialogWidth, dialogHeight)) {
                    pressedKey = 16;
                    setFlag(pressedKey);
                }
            } else if(inGameControls) {
                if(layoutMode == 1) {
                    if(a(x, y, 0, height - 50, 50, 50)) {
                        pressedKey = 32;
                        setFlag(pressedKey);
                    } else if(a(x, y, width - 50, height - 50, 50, 50)) {
                        pressedKey = 64;
                        setFlag(pressedKey);
                    } else if(a(x, y, 297, height - 50, 50, 50)) {
                        pressedKey = 4096;
                        setFlag(pressedKey);
                    } else if(a(x, y, 350, height - 50, 50, 50)) {
                        pressedKey = 8192;
                        setFlag(pressedKey);
                    }
                } else if(layoutMode == 0) {
                    if(a(x, y, 0, height - 50, 50, 50)) {
                        pressedKey = 32;
                        setFlag(pressedKey);
                    } else if(a(x, y, width - 50, height - 50, 50, 50)) {
                        pressedKey = 64;
                        setFlag(pressedKey);
                    } else if(a(x, y, 854 - width + 455, height - 100, 100, 100)) {
                        pressedKey = 4096;
                        setFlag(pressedKey);
                    } else if(a(x, y, 854 - width + 555, height - 100, 100, 100)) {
                        pressedKey = 8192;
                        setFlag(pressedKey);
                    }
                }
            } else {
                // Within each state the else-if chain lets the first matching region win, so
                // moving a test earlier changes which action an overlapping touch triggers.
                switch(gameState) {
                    case 2:
                        if(a(x, y, 0, height - 70, 70, 70)) {
                            pressedKey = 32;
                            setFlag(pressedKey);
                        } else if(a(x, y, width - 70, height - 70, 70, 70)) {
                            pressedKey = 64;
                            setFlag(pressedKey);
                        }
                        break;
                    case 4:
                        if(newGameConfirm) {
                            // The confirm-dialog buttons share this formula across states. With
                            // the default 240x320 screen and 190x125 dialog, the dialog spans x
                            // 25..215 and ends at y 222. So this region starts tuneBy/4 left of x
                            // 25 and tuneBz/2 above y 222. Integer division rounds odd tuning
                            // values.
                            if(a(x, y, (screenWidth - dialogWidth) / 2 - GameConfig.tuneBy / 4, (screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.tuneBz / 2 - GameConfig.tuneBz, 70, 70)) {
                                pressedKey = 32;
                                setFlag(pressedKey);
                            } else if(a(x, y, (screenWidth - dialogWidth) / 2 + dialogWidth + GameConfig.tuneBy / 4 - GameConfig.tuneBy / 2, (screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.tuneBz / 2 - GameConfig.tuneBz, 70, 70)) {
                                pressedKey = 64;
                                setFlag(pressedKey);
                            }
                        } else if(dialogOpen) {
                            if(a(x, y, (screenWidth - dialogWidth) / 2 - GameConfig.tuneBy / 4, (screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.tuneBz / 2 - GameConfig.tuneBz, 70, 70)) {
                                pressedKey = 32;
                                setFlag(pressedKey);
                            } else if(a(x, y, (screenWidth - dialogWidth) / 2 + dialogWidth + GameConfig.tuneBy / 4 - GameConfig.tuneBy / 2, (screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.tuneBz / 2 - GameConfig.tuneBz, 70, 70)) {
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
                            if(a(x, y, buttonX, height - buttonOffset, buttonWidth, 50)) {
                                menuChoice = 1;
                                pressedKey = 32;
                                setFlag(pressedKey);
                            } else if(a(x, y, buttonX, height - 55, buttonWidth, 50)) {
                                menuChoice = 2;
                                pressedKey = 32;
                                setFlag(pressedKey);
                            } else if(a(x, y, 0, height - iconSize * 2, iconSize, 50)) {
                                menuChoice = 4;
                                pressedKey = 32;
                                setFlag(pressedKey);
                            } else if(a(x, y, 0, height - iconSize, iconSize, iconSize)) {
                                menuChoice = 5;
                                pressedKey = 32;
                                setFlag(pressedKey);
                            } else if(a(x, y, width - iconSize, height - iconSize * 2, iconSize, iconSize)) {
                                // The sound and music toggles change state directly and set no
                                // key, so pressedKey keeps its previous value.
                                soundOn = !soundOn;
                            } else if(a(x, y, width - iconSize, height - iconSize, iconSize, iconSize)) {
                                musicOn = !musicOn;
                                // Music starts or pauses right here, on the touch itself.
                                if(musicOn) {
                                    soundManager.loopMusic(musicId);
                                } else {
                                    soundManager.pauseMusic(musicId);
                                }
                            } else if(a(x, y, 10, 10, iconSize, iconSize)) {
                                // With a save present, the player is asked to confirm, since
                                // starting a new game clears the existing save. clearKeyState runs
                                // as the dialog opens. Without a save, a message says no progress
                                // is available.
                                if(hasSave() && !dialogOpen) {
                                    dialogLines = a("选择新游戏会清除已有存档，是否继续？", font2, dialogWidth - 40, '~');
                                    newGameConfirm = true;
                                    clearKeyState();
                                } else {
                                    startMessage("当前无可用进度");
                                }
                            } else if(layoutMode == 1 && a(x, y, 0, 70, 62, 62)) {
                                midlet.publishStatus("捕鸟达人！我来了！");
                            } else if(layoutMode == 0 && a(x, y, 0, 100, 62, 62)) {
                                midlet.publishStatus("捕鸟达人！我来了！");
                            } else if(a(x, y, width - iconSize, 10, iconSize, iconSize)) {
                                menuChoice = 6;
                                pressedKey = 32;
                                setFlag(pressedKey);
                            }
                        }
                        break;
                    case 5:
                    case 6:
                        if(a(x, y, 0, height - 70, 70, 70)) {
                            pressedKey = 32;
                            setFlag(pressedKey);
                        } else if(a(x, y, width - 70, height - 70, 70, 70)) {
                            pressedKey = 64;
                            setFlag(pressedKey);
                        }
                        break;
                    case 8:
                        if(dialogOpen) {
                            if(a(x, y, (screenWidth - dialogWidth) / 2 - GameConfig.tuneBy / 4, (screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.tuneBz / 2 - GameConfig.tuneBz, 70, 70)) {
                                pressedKey = 32;
                                setFlag(pressedKey);
                            } else if(a(x, y, (screenWidth - dialogWidth) / 2 + dialogWidth + GameConfig.tuneBy / 4 - GameConfig.tuneBy / 2, (screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.tuneBz / 2 - GameConfig.tuneBz, 70, 70)) {
                                pressedKey = 64;
                                setFlag(pressedKey);
                            }
                        } else if(a(x, y, width - 70, height - 70, 70, 70)) {
                            pressedKey = 64;
                            setFlag(pressedKey);
                        } else if(buttonAt(x, y) != -1) {
                            // -1 from buttonAt means no button under the touch; the lookup runs
                            // twice.
                            selectedButton = buttonAt(x, y);
                            pressedKey = 32;
                            setFlag(pressedKey);
                        }
                        break;
                    case 9:
                        if(a(x, y, (screenWidth - dialogWidth) / 2 - GameConfig.tuneBy / 4, (screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.tuneBz / 2 - GameConfig.tuneBz, 70, 70)) {
                            pressedKey = 32;
                            setFlag(pressedKey);
                        } else if(a(x, y, (screenWidth - dialogWidth) / 2 + dialogWidth + GameConfig.tuneBy / 4 - GameConfig.tuneBy / 2, (screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.tuneBz / 2 - GameConfig.tuneBz, 70, 70)) {
                            pressedKey = 64;
                            setFlag(pressedKey);
                        }
                        break;
                    case 10:
                        if(layoutMode == 1) {
                            if(a(x, y, 0, height - 70, 70, 70)) {
                                pressedKey = 32;
                                setFlag(pressedKey);
                            } else if(a(x, y, screenWidth - offerWallImage.b(), screenHeight - GameConfig.bottomBarHeight - offerWallImage.c() - 10, offerWallImage.b(), offerWallImage.c())) {
                                midlet.showOfferWall();
                            } else if(a(x, y, width - 70, height - 70, 70, 70)) {
                                pressedKey = 64;
                                setFlag(pressedKey);
                            } else if(a(x, y, 297, height - 50, 50, 50)) {
                                pressedKey = 4096;
                                setFlag(pressedKey);
                            } else if(a(x, y, 350, height - 50, 50, 50)) {
                                pressedKey = 8192;
                                setFlag(pressedKey);
                            } else if(a(x, y, (width - arrowImage.b()) / 2 - 30, height - 65, 60, 65)) {
                                pressedKey = 4;
                                setFlag(pressedKey);
                            } else if(a(x, y, (width - arrowImage.b()) / 2 + arrowImage.b() - 30, height - 65, 60, 65)) {
                                pressedKey = 8;
                                setFlag(pressedKey);
                            } else if(a(x, y, width - 70, 10, 70, 70)) {
                                pressedKey = 65536;
                                setFlag(pressedKey);
                            } else if(a(x, y, 317, 0, 100, 50)) {
                                a((byte) 20, 4, null);
                            } else if(a(x, y, 0, 50, width, 260)) {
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
                            if(a(x, y, 0, height - 70, 70, 70)) {
                                pressedKey = 32;
                                setFlag(pressedKey);
                            } else if(a(x, y, screenWidth - offerWallImage.b(), screenHeight - GameConfig.bottomBarHeight - offerWallImage.c() - 10, offerWallImage.b(), offerWallImage.c())) {
                                midlet.showOfferWall();
                            } else if(a(x, y, width - 70, height - 70, 70, 70)) {
                                pressedKey = 64;
                                setFlag(pressedKey);
                            } else if(a(x, y, 854 - width + 455, height - 100, 100, 100)) {
                                pressedKey = 4096;
                                setFlag(pressedKey);
                            } else if(a(x, y, 854 - width + 555, height - 100, 100, 100)) {
                                pressedKey = 8192;
                                setFlag(pressedKey);
                            } else if(a(x, y, (width - arrowImage.b()) / 2 - 30, height - 65, 60, 65)) {
                                pressedKey = 4;
                                setFlag(pressedKey);
                            } else if(a(x, y, (width - arrowImage.b()) / 2 + arrowImage.b() - 30, height - 65, 60, 65)) {
                                pressedKey = 8;
                                setFlag(pressedKey);
                            } else if(a(x, y, width - 70, 10, 70, 70)) {
                                pressedKey = 65536;
                                setFlag(pressedKey);
                            } else if(a(x, y, width - 270, 10, 120, 70)) {
                                a((byte) 20, 4, null);
                            } else if(a(x, y, 0, 100, width, 260)) {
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
                            if(!levelConfirm) {
                                if(a(x, y, screenWidth - 46, 0, 50, 50)) {
                                    pressedKey = 64;
                                    setFlag(pressedKey);
                                } else if(a(x, y, 10, 0, offerWallImage.b(), offerWallImage.c())) {
                                    midlet.showOfferWall();
                                } else if(a(x, y, (screenWidth - GameConfig.levelPanelWidth) / 2, 50, GameConfig.levelPanelWidth, 240)) {
                                    // The bands are 70, 60, 60 and 60 pixels tall, starting at y
                                    // 50. The region ends at y 290, so row 3 covers only 240..290,
                                    // and every touch inside the region sets a row.
                                    if(y >= 50 && y < 120) {
                                        selectedRow = 0;
                                    } else if(y < 180) {
                                        selectedRow = 1;
                                    } else if(y < 240) {
                                        selectedRow = 2;
                                    } else if(y < 300) {
                                        selectedRow = 3;
                                    }

                                    pressedKey = 32;
                                    setFlag(pressedKey);
                                }
                            } else if(a(x, y, (screenWidth - dialogWidth) / 2 - GameConfig.tuneBy / 4, (screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.tuneBz / 2 - GameConfig.tuneBz, 70, 70)) {
                                pressedKey = 32;
                                setFlag(pressedKey);
                            } else if(a(x, y, (screenWidth - dialogWidth) / 2 + dialogWidth + GameConfig.tuneBy / 4 - GameConfig.tuneBy / 2, (screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.tuneBz / 2 - GameConfig.tuneBz, 70, 70)) {
                                pressedKey = 64;
                                setFlag(pressedKey);
                            }
                        } else if(layoutMode == 0) {
                            if(!levelConfirm) {
                                if(a(x, y, (screenWidth - GameConfig.levelPanelWidth) / 2 + GameConfig.levelPanelWidth - 30, (screenHeight - GameConfig.levelPanelHeight) / 2 - 49, 70, 70)) {
                                    pressedKey = 64;
                                    setFlag(pressedKey);
                                } else if(a(x, y, 10, 0, offerWallImage.b(), offerWallImage.c())) {
                                    midlet.showOfferWall();
                                } else if(a(x, y, (screenWidth - GameConfig.levelPanelWidth) / 2, (screenHeight - GameConfig.levelPanelHeight) / 2, GameConfig.levelPanelWidth, 240)) {
                                    // Four 60-pixel bands from the panel top exactly fill the
                                    // 240-pixel region, so every touch inside it sets selectedRow.
                                    if(y >= (screenHeight - GameConfig.levelPanelHeight) / 2 && y < (screenHeight - GameConfig.levelPanelHeight) / 2 + 60) {
                                        selectedRow = 0;
                                    } else if(y < (screenHeight - GameConfig.levelPanelHeight) / 2 + 120) {
                                        selectedRow = 1;
                                    } else if(y < (screenHeight - GameConfig.levelPanelHeight) / 2 + 180) {
                                        selectedRow = 2;
                                    } else if(y < (screenHeight - GameConfig.levelPanelHeight) / 2 + 240) {
                                        selectedRow = 3;
                                    }

                                    pressedKey = 32;
                                    setFlag(pressedKey);
                                }
                            } else if(a(x, y, (screenWidth - dialogWidth) / 2 - GameConfig.tuneBy / 4, (screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.tuneBz / 2 - GameConfig.tuneBz, 70, 70)) {
                                pressedKey = 32;
                                setFlag(pressedKey);
                            } else if(a(x, y, (screenWidth - dialogWidth) / 2 + dialogWidth + GameConfig.tuneBy / 4 - GameConfig.tuneBy / 2, (screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.tuneBz / 2 - GameConfig.tuneBz, 70, 70)) {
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
                        if(dialogOpen) {
                            if(a(x, y, (screenWidth - dialogWidth) / 2 - GameConfig.tuneBy / 4, (screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.tuneBz / 2 - GameConfig.tuneBz, 70, 70)) {
                                pressedKey = 32;
                                setFlag(pressedKey);
                            } else if(a(x, y, (screenWidth - dialogWidth) / 2 + dialogWidth + GameConfig.tuneBy / 4 - GameConfig.tuneBy / 2, (screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.tuneBz / 2 - GameConfig.tuneBz, 70, 70)) {
                                pressedKey = 64;
                                setFlag(pressedKey);
                            }
                        } else if(a(x, y, 0, height - 70, 200, 70)) {
                            pressedKey = 32;
                            setFlag(pressedKey);
                        } else if(a(x, y, width - 200, height - 70, 200, 70)) {
                            pressedKey = 64;
                            setFlag(pressedKey);
                        }
                        break;
                    case 20:
                        if(layoutMode == 1) {
                            if(a(x, y, screenWidth - 100, 50, 100, 300)) {
                                // -1 from calcCombo means no item at the touch. Any other result
                                // is cast to byte, so it must stay within byte range.
                                if(calcCombo(x, y) != -1) {
                                    selectedItem = (byte)calcCombo(x, y);
                                    pressedKey = 32;
                                    setFlag(pressedKey);
                                }
                            } else if(a(x, y, screenWidth - 46, 0, 50, 50)) {
                                pressedKey = 64;
                                setFlag(pressedKey);
                            } else if(a(x, y, 10, 0, offerWallImage.b(), offerWallImage.c())) {
                                midlet.showOfferWall();
                            }
                        } else if(layoutMode == 0) {
                            if(a(x, y, (screenWidth - panelImage.b()) / 2 + 419 - 75, 110, 100, 300)) {
                                if(calcCombo(x, y) != -1) {
                                    selectedItem = (byte)calcCombo(x, y);
                                    pressedKey = 32;
                                    setFlag(pressedKey);
                                }
                            } else if(a(x, y, (screenWidth - panelImage.b()) / 2 + 495 - 62, 56, 70, 70)) {
                                pressedKey = 64;
                                setFlag(pressedKey);
                            } else if(a(x, y, 10, 0, offerWallImage.b(), offerWallImage.c())) {
                                midlet.showOfferWall();
                            }
                        }
                        break;
                    case 21:
                        if(optionConfirm) {
                            if(a(x, y, (screenWidth - dialogWidth) / 2 - GameConfig.tuneBy / 4, (screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.tuneBz / 2 - GameConfig.tuneBz, 70, 70)) {
                                pressedKey = 32;
                                setFlag(pressedKey);
                            } else if(a(x, y, (screenWidth - dialogWidth) / 2 + dialogWidth + GameConfig.tuneBy / 4 - GameConfig.tuneBy / 2, (screenHeight - dialogHeight) / 2 + dialogHeight + GameConfig.tuneBz / 2 - GameConfig.tuneBz, 70, 70)) {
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
                            if(a(x, y, (screenWidth - GameConfig.tuneAu) / 2, offsetY + 200 - 48, 100, 50)) {
                                soundOn = !soundOn;
                            } else if(a(x, y, (screenWidth - GameConfig.tuneAu) / 2 + 100, offsetY + 200 - 48, 100, 50)) {
                                musicOn = !musicOn;
                                if(musicOn) {
                                    soundManager.loopMusic(musicId);
                                } else {
                                    soundManager.pauseMusic(musicId);
                                }
                            } else if(a(x, y, (screenWidth - GameConfig.tuneAu) / 2 + 30, offsetY + 150 - 48, 200, 50)) {
                                optionChoice = 1;
                                pressedKey = 32;
                                setFlag(pressedKey);
                            } else if(a(x, y, (screenWidth - GameConfig.tuneAu) / 2 + 30, offsetY + 200 + 50 - 48, 200, 50)) {
                                optionChoice = 4;
                                pressedKey = 32;
                                setFlag(pressedKey);
                            } else if(a(x, y, (screenWidth - GameConfig.tuneAu) / 2 + 30, offsetY + 200 + 100 - 48, 200, 50)) {
                                optionChoice = 5;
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
    protected void j(int x, int y) {
        // Release clears exactly the code the press stored, then zeroes it so a later release does
        // not clear that code again.
        clearFlag(pressedKey);
        pressedKey = 0;

    }

   public void paintLoading(javax.microedition.b.e graphics) {
        if(loading) {
            graphics.a(0, 0, screenWidth, screenHeight);
            a(graphics, 0);
            // The loading image is a strip of 16 equal frames, and loadingCount % 16 picks one.
            // With a 640-wide strip each frame is 40 wide, and a count of 17 draws source x
            // 40..80, centred on screen.
            a(graphics, loadingImage, (screenWidth - loadingImage.b() / 16) / 2, (screenHeight - loadingImage.c()) / 2, loadingCount % 16 * loadingImage.b() / 16, 0, loadingImage.b() / 16, loadingImage.c());
            // Both counters are printed on every paint while loading is true.
            System.out.println("progress=" + progress);
            System.out.println("loadingCount=" + loadingCount);
        }

    }

    public boolean hasSave() {
        boolean found = false;

        try {
            // Any exception leaves found false, so a store that cannot be opened reads as no save.
            if(javax.microedition.a.d.a("TaldaNex", false).b() > 0) {
                found = true;
            }
        } catch (Exception e) {
        }
return found;
    }

    public void deleteSave() {
        try {
            javax.microedition.a.d store = javax.microedition.a.d.a("TaldaNex", false);
            // Nothing happens when the count is zero. When c() returns 1 the argument is 1;
            // otherwise it is c() - 1.
            if(store.b() > 0) {
                if(store.c() == 1) {
                    store.b(1);
                } else {
                    store.b(store.c() - 1);
                }

                // resetSoundState runs before store.a(), and only when the count was above zero.
                resetSoundState();
                store.a();
            }
        } catch (Exception e) {
            // Exceptions are reported with the tag "Clear rs" and are not rethrown.
            a(e, "Clear rs");
        }

    }
}
