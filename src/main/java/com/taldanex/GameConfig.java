/*
 * Keeps image sizes and a resource path list as mutable static fields that other code reads
 * directly, with nothing here loading a file or checking a size. Each image has a Width field
 * followed by its Height field, written as hex literals. The path list mixes PNG entries, each
 * matched by one size pair, with other files that have no size fields.
 */
package com.taldanex;

/**
 * The width and height of each PNG in resourcePaths, in list order, and the resource path list,
 * kept as public static fields that are not final. Any class can reassign them while the game runs.
 * Because they are not compile-time constants, readers always see the current value, not a copy
 * fixed when the reader was compiled.
 */
public class GameConfig {
   /**
    * Each field is stored on its own. Several hold equal values, such as background0Width,
    * background1Width, cover0Width and levelBackgroundWidth, but changing one leaves the others
    * untouched.
    */
   public static int achievementWord0Width = 0x62;
   public static int achievementWord0Height = 0x43;
   public static int achievementWord1Width = 0x3b;
   public static int achievementWord1Height = 0x1e;
   /**
    * 0x356 is 3*256 + 5*16 + 6 = 854, the starting width of background1, cover0 and
    * level_background as well.
    */
   public static int background0Width = 0x356;
   /**
    * 0x13c is 316, shorter than background1Height, 0x1a5 or 421, so the two backgrounds share a
    * width but not a height.
    */
   public static int background0Height = 0x13c;
   public static int background1Width = 0x356;
   public static int background1Height = 0x1a5;
   /**
    * The three cloud pairs shrink in order: 206 by 59, then 110 by 31, then 65 by 18.
    */
   public static int backgroundCloud0Width = 0xce;
   public static int backgroundCloud0Height = 0x3b;
   public static int backgroundCloud1Width = 0x6e;
   public static int backgroundCloud1Height = 0x1f;
   public static int backgroundCloud2Width = 0x41;
   public static int backgroundCloud2Height = 0x12;
   public static int cover0Width = 0x356;
   /**
    * 0x1e0 is 480, equal to levelBackgroundHeight, so cover0 and level_background both start at
    * 854 by 480.
    */
   public static int cover0Height = 0x1e0;
   public static int cover1Width = 0xef;
   public static int cover1Height = 0x36;
   public static int cover2Width = 0x96;
   public static int cover2Height = 0x72;
   public static int coverWordWidth = 0x77;
   /**
    * The cover word image is taller than wide: 0x77 is 119 and 0x155 is 341.
    */
   public static int coverWordHeight = 0x155;
   public static int cpWidth = 0xa4;
   public static int cpHeight = 0x9b;
   /**
    * 0x42 is 66 and 0xe is 14.
    */
   public static int effectParkle0Width = 0x42;
   public static int effectParkle0Height = 0xe;
   /**
    * The 0x42 and 0xe pair from effectParkle0Width and effectParkle0Height is repeated in three
    * more field pairs. An edit to one pair does not carry over to the others.
    */
   public static int effectParkle1Width = 0x42;
   public static int effectParkle1Height = 0xe;
   public static int effectParkle2Width = 0x42;
   public static int effectParkle2Height = 0xe;
   public static int effectParkle3Width = 0x42;
   public static int effectParkle3Height = 0xe;
   public static int gameAvatarWidth = 0x65;
   public static int gameAvatarHeight = 0x86;
   public static int gameWord0Width = 0x68;
   public static int gameWord0Height = 0x17;
   public static int gameWord1Width = 0x8e;
   public static int gameWord1Height = 0x3d;
   /**
    * Each of the nine guide word pairs has its own width; the widest is this one, 0xb5 or 181.
    */
   public static int guideWord0Width = 0xb5;
   public static int guideWord0Height = 0x43;
   public static int guideWord1Width = 0x80;
   public static int guideWord1Height = 0x42;
   public static int guideWord2Width = 0xa7;
   public static int guideWord2Height = 0x5b;
   public static int guideWord3Width = 0x7d;
   public static int guideWord3Height = 0x40;
   public static int guideWord4Width = 0x8d;
   public static int guideWord4Height = 0x59;
   public static int guideWord5Width = 0xb2;
   public static int guideWord5Height = 0x60;
   public static int guideWord6Width = 0x71;
   public static int guideWord6Height = 0x57;
   public static int guideWord7Width = 0x31;
   public static int guideWord7Height = 0x16;
   public static int guideWord8Width = 0x8f;
   public static int guideWord8Height = 0x1a;
   public static int levelArrowWidth = 0xf;
   public static int levelArrowHeight = 0x1a;
   public static int levelBackgroundWidth = 0x356;
   public static int levelBackgroundHeight = 0x1e0;
   public static int levelFrameWidth = 0x46;
   /**
    * This pair is square, 0x46 by 0x46 or 70 by 70; uiTaskbar3 is also square, at 17 by 17.
    */
   public static int levelFrameHeight = 0x46;
   public static int levelLockWidth = 0x23;
   public static int levelLockHeight = 0x29;
   public static int levelStarWidth = 0x7a;
   public static int levelStarHeight = 0x36;
   public static int levelWordWidth = 0x6d;
   public static int levelWordHeight = 0x1d;
   public static int menuArrowWidth = 0x19;
   public static int menuArrowHeight = 0x12;
   /**
    * 0x146 is 326 and 0x153 is 339, so the menu frame is slightly taller than wide, while the shop
    * frame below is 419 by 234.
    */
   public static int menuFrameWidth = 0x146;
   public static int menuFrameHeight = 0x153;
   public static int menuWord0Width = 0x91;
   public static int menuWord0Height = 0x25;
   public static int menuWord1Width = 0x47;
   public static int menuWord1Height = 0x24;
   public static int menuWord2Width = 0x4a;
   public static int menuWord2Height = 0x25;
   public static int menuWord3Width = 0x48;
   public static int menuWord3Height = 0x26;
   public static int menuWord4Width = 0x8f;
   public static int menuWord4Height = 0x26;
   /**
    * 0xb0 is 176 and 0xd0 is 208.
    */
   public static int mobileWidth = 0xb0;
   public static int mobileHeight = 0xd0;
   public static int shopFrameWidth = 0x1a3;
   public static int shopFrameHeight = 0xea;
   public static int smsCoinx2Width = 0x36;
   public static int smsCoinx2Height = 0xd;
   public static int statWord0Width = 0x92;
   public static int statWord0Height = 0x63;
   public static int statWord1Width = 0xce;
   public static int statWord1Height = 0x32;
   /**
    * statWord2Width and statWord3Width start equal but are separate fields, as are uiBottom0Width
    * and uiBottom1Width.
    */
   public static int statWord2Width = 0x160;
   /**
    * 0x5e is 94, one less than statWord3Height at 0x5f or 95, while both widths are 0x160 or 352.
    */
   public static int statWord2Height = 0x5e;
   public static int statWord3Width = 0x160;
   public static int statWord3Height = 0x5f;
   /**
    * The smallest pair in the class: no other width is below 15 and no other height below 12.
    */
   public static int uiArrowWidth = 0x7;
   public static int uiArrowHeight = 0x5;
   public static int uiBonusboxWidth = 0x8c;
   public static int uiBonusboxHeight = 0x48;
   public static int uiBonuskeyWidth = 0x32;
   public static int uiBonuskeyHeight = 0x2d;
   public static int uiBottom0Width = 0xf0;
   public static int uiBottom0Height = 0x1f;
   public static int uiBottom1Width = 0xf0;
   public static int uiBottom1Height = 0x1d;
   public static int uiBottom2Width = 0x1d;
   public static int uiBottom2Height = 0x55;
   public static int uiCoinbarWidth = 0x7e;
   public static int uiCoinbarHeight = 0x49;
   /**
    * The three number strips are wide and short: 110 by 17, 253 by 30 and 180 by 20.
    */
   public static int uiNum0Width = 0x6e;
   public static int uiNum0Height = 0x11;
   public static int uiNum1Width = 0xfd;
   public static int uiNum1Height = 0x1e;
   public static int uiNum2Width = 0xb4;
   public static int uiNum2Height = 0x14;
   public static int uiPaodan0Width = 0x1d;
   public static int uiPaodan0Height = 0x11;
   /**
    * uiTaskbarWidth and uiTaskbarHeight start with the same values as uiTaskbarFreemodeWidth and
    * uiTaskbarFreemodeHeight, and each field changes independently.
    */
   public static int uiTaskbarWidth = 0x12a;
   public static int uiTaskbarHeight = 0x40;
   public static int uiTaskbar1Width = 0x83;
   public static int uiTaskbar1Height = 0xc;
   public static int uiTaskbar3Width = 0x11;
   public static int uiTaskbar3Height = 0x11;
   public static int uiTaskbarFreemodeWidth = 0x12a;
   public static int uiTaskbarFreemodeHeight = 0x40;
   public static int uiTutorialboxWidth = 0x90;
   public static int uiTutorialboxHeight = 0x49;
   /**
    * 0x98 by 0x39 is 152 by 57; uiYesno03 below is 105 by 44.
    */
   public static int uiYesno01Width = 0x98;
   public static int uiYesno01Height = 0x39;
   /**
    * uiYesno04Width and uiYesno04Height start with the same values as uiYesno02Width and
    * uiYesno02Height, but they are stored separately.
    */
   public static int uiYesno02Width = 0x31;
   public static int uiYesno02Height = 0x1b;
   public static int uiYesno03Width = 0x69;
   public static int uiYesno03Height = 0x2c;
   public static int uiYesno04Width = 0x31;
   public static int uiYesno04Height = 0x1b;
   /**
    * Holds 86 entries: 68 PNG paths, one for each size pair above, and 18 others ending in .bin,
    * .vt or .db. Entries are sorted alphabetically with case ignored, so /Bird0.vt follows /bi.bin
    * and /Thumbs.db sits between /stat_word3.png and /ui_arrow.png. Inserting or removing an entry
    * shifts the index of every entry after it, and both the array entries and the reference itself
    * can be replaced at run time.
    */
   public static String[] resourcePaths = new String[]{
      "/a.bin", "/achievement_word0.png", "/achievement_word1.png", "/background0.png", "/background1.png", "/background_cloud0.png", "/background_cloud1.png", "/background_cloud2.png",
      "/bi.bin", "/Bird0.vt", "/Bird1.vt", "/Bird2.vt", "/Bird3.vt", "/Bird4.vt", "/Bird5.vt", "/Bird6.vt",
      "/Bird7.vt", "/Bird8.vt", "/Bird9.vt", "/c.bin", "/cover0.png", "/cover1.png", "/cover2.png", "/cover_word.png",
      "/cp.png", "/effect_parkle0.png", "/effect_parkle1.png", "/effect_parkle2.png", "/effect_parkle3.png", "/font12.vt", "/game_avatar.png", "/game_word0.png",
      "/game_word1.png", "/guide_word0.png", "/guide_word1.png", "/guide_word2.png", "/guide_word3.png", "/guide_word4.png", "/guide_word5.png", "/guide_word6.png",
      "/guide_word7.png", "/guide_word8.png", "/level_arrow.png", "/level_background.png", "/level_frame.png", "/level_lock.png", "/level_star.png", "/level_word.png",
      "/menu_arrow.png", "/menu_frame.png", "/menu_word0.png", "/menu_word1.png", "/menu_word2.png", "/menu_word3.png", "/menu_word4.png", "/mobile.png",
      "/p0.bin", "/s.bin", "/sd.bin", "/shop_frame.png", "/sms_coinx2.png", "/stat_word0.png", "/stat_word1.png", "/stat_word2.png",
      "/stat_word3.png", "/Thumbs.db", "/ui_arrow.png", "/ui_bonusbox.png", "/ui_bonuskey.png", "/ui_bottom0.png", "/ui_bottom1.png", "/ui_bottom2.png",
      "/ui_coinbar.png", "/ui_num0.png", "/ui_num1.png", "/ui_num2.png", "/ui_paodan0.png", "/ui_taskbar.png", "/ui_taskbar1.png", "/ui_taskbar3.png",
      "/ui_taskbar_freemode.png", "/ui_tutorialbox.png", "/ui_yesno_01.png", "/ui_yesno_02.png", "/ui_yesno_03.png", "/ui_yesno_04.png"
   };
}
