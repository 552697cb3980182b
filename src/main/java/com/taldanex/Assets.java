/*
 * Holds static asset tables: sprite image file names, map image file names and a one-row table of
 * default values; nothing here loads them.
 */
package com.taldanex;

public class Assets
{
  /**
   * Holds 38 names, at indices 0 to 37; all are PNG files except the last, which is a GIF.
   */
  public static final String[] spriteNames = { "shop_arrow.png", "ui_selector.png", "menu_word_special.png", "effect_item_bomb.png", "effect_item_stun0.png", "effect_item_stun1.png", "effect_lottery.png", "effect_100score.png", "guide_arrow.png", "effect_egg1.png", "effect_egg0.png", "effect_coin.png", "wuqi_web0.png", "wuqi_web1.png", "wuqi_web2.png", "wuqi_web3.png", "wuqi_web4.png", "ammo4.png", "ammo0.png", "ammo1.png", "ammo2.png", "ammo3.png", "ammo_crosshair.png", "bird10_chaoren.png", "bird10_chaoren2.png", "bird09_fenghuang.png", "bird08_tujiu.png", "bird07_dandinghe.png", "bird06_tihu.png", "bird05_maotouying.png", "bird04_huolieniao.png", "bird03_yingwu.png", "bird02_yeya.png", "bird01_yanzi.png", "bird00_maque.png", "player00.png", "ammo.png", "waker.gif" };

  public static final String[] mapNames = { "cover0_templet.png", "map0_templet.png" };

  public static final int[][] defaultValues = { { 1, 0 } };
}
