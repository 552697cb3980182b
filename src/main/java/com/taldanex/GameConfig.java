package com.taldanex;

/**
 * Tuning numbers and the resource path list, kept as public static fields that are not final. Any
 * class can reassign them while the game runs. Because they are not compile-time constants,
 * readers always see the current value, not a copy fixed when the reader was compiled.
 */
public class GameConfig {
   /**
    * Each field is stored on its own. Several hold equal values, such as tuneE, tuneG, tuneO and
    * tuneAg, but changing one leaves the others untouched.
    */
   public static int tuneA = 0x62;
   public static int tuneB = 0x43;
   public static int tuneC = 0x3b;
   public static int tuneD = 0x1e;
   public static int tuneE = 0x356;
   public static int tuneF = 0x13c;
   public static int tuneG = 0x356;
   public static int tuneH = 0x1a5;
   public static int tuneI = 0xce;
   public static int tuneJ = 0x3b;
   public static int tuneK = 0x6e;
   public static int tuneL = 0x1f;
   public static int tuneM = 0x41;
   public static int tuneN = 0x12;
   public static int tuneO = 0x356;
   public static int tuneP = 0x1e0;
   public static int tuneQ = 0xef;
   public static int tuneR = 0x36;
   public static int tuneS = 0x96;
   public static int tuneT = 0x72;
   public static int tuneU = 0x77;
   public static int tuneV = 0x155;
   public static int tuneW = 0xa4;
   public static int tuneX = 0x9b;
   public static int tuneY = 0x42;
   public static int tuneZ = 0xe;
   /**
    * The 0x42 and 0xe pair from tuneY and tuneZ is repeated in three more field pairs. An edit to
    * one pair does not carry over to the others.
    */
   public static int tuneUpperA = 0x42;
   public static int tuneUpperB = 0xe;
   public static int tuneUpperC = 0x42;
   public static int tuneUpperD = 0xe;
   public static int tuneUpperE = 0x42;
   public static int tuneUpperF = 0xe;
   public static int tuneUpperG = 0x65;
   public static int tuneUpperH = 0x86;
   public static int tuneUpperI = 0x68;
   public static int tuneUpperJ = 0x17;
   public static int tuneUpperK = 0x8e;
   public static int tuneUpperL = 0x3d;
   public static int tuneUpperM = 0xb5;
   public static int tuneUpperN = 0x43;
   public static int tuneUpperO = 0x80;
   public static int tuneUpperP = 0x42;
   public static int tuneUpperQ = 0xa7;
   public static int tuneUpperR = 0x5b;
   public static int tuneUpperS = 0x7d;
   public static int tuneUpperT = 0x40;
   public static int tuneUpperU = 0x8d;
   public static int tuneUpperV = 0x59;
   public static int tuneUpperW = 0xb2;
   public static int tuneUpperX = 0x60;
   public static int tuneUpperY = 0x71;
   public static int tuneUpperZ = 0x57;
   public static int tuneAa = 0x31;
   public static int tuneAb = 0x16;
   public static int tuneAc = 0x8f;
   public static int tuneAd = 0x1a;
   public static int tuneAe = 0xf;
   public static int tuneAf = 0x1a;
   public static int tuneAg = 0x356;
   public static int tuneAh = 0x1e0;
   public static int tuneAi = 0x46;
   public static int tuneAj = 0x46;
   public static int tuneAk = 0x23;
   public static int tuneAl = 0x29;
   public static int tuneAm = 0x7a;
   public static int tuneAn = 0x36;
   public static int tuneAo = 0x6d;
   public static int tuneAp = 0x1d;
   public static int tuneAq = 0x19;
   public static int tuneAr = 0x12;
   public static int tuneAs = 0x146;
   public static int tuneAt = 0x153;
   public static int tuneAu = 0x91;
   public static int tuneAv = 0x25;
   public static int tuneAw = 0x47;
   public static int tuneAx = 0x24;
   public static int tuneAy = 0x4a;
   public static int tuneAz = 0x25;
   public static int tuneAUpperA = 0x48;
   public static int tuneAUpperB = 0x26;
   public static int tuneAUpperC = 0x8f;
   public static int tuneAUpperD = 0x26;
   public static int tuneAUpperE = 0xb0;
   public static int tuneAUpperF = 0xd0;
   public static int tuneAUpperG = 0x1a3;
   public static int tuneAUpperH = 0xea;
   public static int tuneAUpperI = 0x36;
   public static int tuneAUpperJ = 0xd;
   public static int tuneAUpperK = 0x92;
   public static int tuneAUpperL = 0x63;
   public static int tuneAUpperM = 0xce;
   public static int tuneAUpperN = 0x32;
   /**
    * tuneAUpperO and tuneAUpperQ start equal but are separate fields, as are tuneAUpperY and
    * tuneBa.
    */
   public static int tuneAUpperO = 0x160;
   public static int tuneAUpperP = 0x5e;
   public static int tuneAUpperQ = 0x160;
   public static int tuneAUpperR = 0x5f;
   public static int tuneAUpperS = 0x7;
   public static int tuneAUpperT = 0x5;
   public static int tuneAUpperU = 0x8c;
   public static int tuneAUpperV = 0x48;
   public static int tuneAUpperW = 0x32;
   public static int tuneAUpperX = 0x2d;
   public static int tuneAUpperY = 0xf0;
   public static int tuneAUpperZ = 0x1f;
   public static int tuneBa = 0xf0;
   public static int tuneBb = 0x1d;
   public static int tuneBc = 0x1d;
   public static int tuneBd = 0x55;
   public static int tuneBe = 0x7e;
   public static int tuneBf = 0x49;
   public static int tuneBg = 0x6e;
   public static int tuneBh = 0x11;
   public static int tuneBi = 0xfd;
   public static int tuneBj = 0x1e;
   public static int tuneBk = 0xb4;
   public static int tuneBl = 0x14;
   public static int tuneBm = 0x1d;
   public static int tuneBn = 0x11;
   /**
    * tuneBo and tuneBp start with the same values as tuneBu and tuneBv, and each field changes
    * independently.
    */
   public static int tuneBo = 0x12a;
   public static int tuneBp = 0x40;
   public static int tuneBq = 0x83;
   public static int tuneBr = 0xc;
   public static int tuneBs = 0x11;
   public static int tuneBt = 0x11;
   public static int tuneBu = 0x12a;
   public static int tuneBv = 0x40;
   public static int tuneBw = 0x90;
   public static int tuneBx = 0x49;
   public static int tuneBy = 0x98;
   public static int tuneBz = 0x39;
   /**
    * tuneBUpperE and tuneBUpperF start with the same values as tuneBUpperA and tuneBUpperB, but
    * they are stored separately.
    */
   public static int tuneBUpperA = 0x31;
   public static int tuneBUpperB = 0x1b;
   public static int tuneBUpperC = 0x69;
   public static int tuneBUpperD = 0x2c;
   public static int tuneBUpperE = 0x31;
   public static int tuneBUpperF = 0x1b;
   /**
    * 86 entries, each starting with a slash and sorted alphabetically with case ignored, so
    * "/Bird0.vt" follows "/bi.bin" and "/Thumbs.db" precedes "/ui_arrow.png". Inserting or
    * removing a path shifts the index of every later entry, so any lookup by position has to shift
    * with it.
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
