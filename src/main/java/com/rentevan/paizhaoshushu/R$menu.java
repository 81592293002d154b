/*
 * Gives each of the four menu resource names its own int, counting up from 0x7f0d0000 in name
 * order.
 */
package com.rentevan.paizhaoshushu;

/** @noinspection ALL*/
public final class R$menu {
  public static int image_select = 0x7f0d0000;

  public static int main_bottom_nav = 0x7f0d0001;

  public static int ucrop_menu_activity = 0x7f0d0002;

  public static int zc_feedback_list = 0x7f0d0003;

  private R$menu() {}
}
