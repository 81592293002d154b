/*
 * Gives each mipmap resource name its own int through a public static field, 66 in all, so other
 * code can name an image by field rather than by literal number. The values share the upper half
 * 0x7f0e, and the lower half counts up from 0x0000 by one per field, in the character-code order
 * of the names. A shorter name that is a prefix of a longer one sorts first, as with live_loading
 * before live_loading_cancel. The class is final with a private constructor, so it only holds
 * static values.
 */
package com.rentevan.paizhaoshushu;

/** @noinspection ALL*/
public final class R$mipmap {
  /**
   * This name sorts first and holds 0x7f0e0000. The field is static but not final, so it is not a
   * compile-time constant and cannot be a switch case label. An assignment to it would change the
   * value every later reader sees.
   */
  public static int all_back = 0x7f0e0000;

  public static int all_bg = 0x7f0e0001;

  public static int all_header_default = 0x7f0e0002;

  public static int all_image_error = 0x7f0e0003;

  public static int all_image_place = 0x7f0e0004;

  public static int launcher = 0x7f0e0005;

  public static int live_loading = 0x7f0e0006;

  public static int live_loading_cancel = 0x7f0e0007;

  public static int main_flash_off = 0x7f0e0008;

  public static int main_flash_on = 0x7f0e0009;

  /**
   * Digits sort below letters, so main_home_1 to main_home_3 come before main_home_banner. Ten
   * names sort ahead of main_home_1, which gives 0x7f0e0000 plus 10, or 0x7f0e000a.
   */
  public static int main_home_1 = 0x7f0e000a;

  public static int main_home_2 = 0x7f0e000b;

  public static int main_home_3 = 0x7f0e000c;

  public static int main_home_banner = 0x7f0e000d;

  public static int main_home_checked = 0x7f0e000e;

  public static int main_home_normal = 0x7f0e000f;

  public static int main_home_setting = 0x7f0e0010;

  public static int main_mine_checked = 0x7f0e0011;

  public static int main_mine_item_chk_checked = 0x7f0e0012;

  public static int main_mine_item_chk_normal = 0x7f0e0013;

  public static int main_mine_nodata = 0x7f0e0014;

  public static int main_mine_normal = 0x7f0e0015;

  public static int native_ad_adapter_item_normal_menu = 0x7f0e0016;

  public static int native_ad_adapter_item_normal_view = 0x7f0e0017;

  public static int pai_gallary = 0x7f0e0018;

  public static int pai_pai = 0x7f0e0019;

  public static int result_back = 0x7f0e001a;

  public static int result_delete = 0x7f0e001b;

  public static int setting_about = 0x7f0e001c;

  public static int setting_agreement = 0x7f0e001d;

  public static int setting_clear = 0x7f0e001e;

  public static int setting_enter = 0x7f0e001f;

  public static int setting_feedback = 0x7f0e0020;

  public static int setting_header_vip = 0x7f0e0021;

  public static int setting_privacy = 0x7f0e0022;

  public static int setting_vip = 0x7f0e0023;

  public static int sign_in_qq = 0x7f0e0024;

  public static int sign_in_wx = 0x7f0e0025;

  public static int sign_in_wx_account = 0x7f0e0026;

  public static int sign_in_wx_bg = 0x7f0e0027;

  public static int sign_in_wx_close = 0x7f0e0028;

  public static int sign_in_wx_qq = 0x7f0e0029;

  public static int sign_in_wx_wx = 0x7f0e002a;

  public static int sign_up_agree_checked = 0x7f0e002b;

  public static int sign_up_agree_normal = 0x7f0e002c;

  public static int user_enter = 0x7f0e002d;

  public static int user_header_edit = 0x7f0e002e;

  public static int vip_1 = 0x7f0e002f;

  public static int vip_2 = 0x7f0e0030;

  public static int vip_3 = 0x7f0e0031;

  public static int vip_4 = 0x7f0e0032;

  public static int vip_ali = 0x7f0e0033;

  public static int vip_btn = 0x7f0e0034;

  public static int vip_pay_checked = 0x7f0e0035;

  public static int vip_pay_normal = 0x7f0e0036;

  public static int vip_top = 0x7f0e0037;

  public static int vip_wx = 0x7f0e0038;

  public static int zc_about_enter = 0x7f0e0039;

  public static int zc_feedback_list_empty = 0x7f0e003a;

  public static int zc_feedback_list_item_reply = 0x7f0e003b;

  public static int zc_feedback_photo = 0x7f0e003c;

  public static int zuan_item_1 = 0x7f0e003d;

  public static int zuan_item_2 = 0x7f0e003e;

  public static int zuan_item_3 = 0x7f0e003f;

  public static int zuan_item_4 = 0x7f0e0040;

  /**
   * This is the last entry, at 0x7f0e0041 (65), so the 66 fields cover 0x7f0e0000 to 0x7f0e0041
   * with no gaps. Adding a name earlier in the order would shift this value up by one.
   */
  public static int zuan_item_5 = 0x7f0e0041;

  /**
   * The constructor is private, so no instance can be made from outside.
   */
  private R$mipmap() {}
}
