/*
 * Gives each layout resource name its own int through a public static field, 238 in all, so other
 * code can name a layout by field rather than by a literal number. The values form one unbroken
 * run. Every value shares the upper half 0x7f0b, and the lower half counts up from 0x0000 by one
 * per field, in the character-code order of the names. The class is final and its constructor
 * private, so it only holds static values and is never instantiated.
 */
package com.rentevan.paizhaoshushu;

/** @noinspection ALL*/
public final class R$layout {
  /**
   * This name sorts first, so its lower half is 0x0000, and each later field adds one: a field's
   * value is 0x7f0b0000 plus the number of names that sort before it. The field is static but not
   * final, so it is not a compile-time constant. A switch case label cannot name it, the compiler
   * does not inline it, and each read fetches the current value from the class at run time. Any
   * assignment to it changes the ID that every later reader sees, so it has to be treated as
   * read-only.
   */
  public static int abc_action_bar_title_item = 0x7f0b0000;

  public static int abc_action_bar_up_container = 0x7f0b0001;

  public static int abc_action_menu_item_layout = 0x7f0b0002;

  public static int abc_action_menu_layout = 0x7f0b0003;

  public static int abc_action_mode_bar = 0x7f0b0004;

  public static int abc_action_mode_close_item_material = 0x7f0b0005;

  public static int abc_activity_chooser_view = 0x7f0b0006;

  public static int abc_activity_chooser_view_list_item = 0x7f0b0007;

  public static int abc_alert_dialog_button_bar_material = 0x7f0b0008;

  public static int abc_alert_dialog_material = 0x7f0b0009;

  public static int abc_alert_dialog_title_material = 0x7f0b000a;

  public static int abc_cascading_menu_item_layout = 0x7f0b000b;

  public static int abc_dialog_title_material = 0x7f0b000c;

  public static int abc_expanded_menu_layout = 0x7f0b000d;

  public static int abc_list_menu_item_checkbox = 0x7f0b000e;

  public static int abc_list_menu_item_icon = 0x7f0b000f;

  public static int abc_list_menu_item_layout = 0x7f0b0010;

  public static int abc_list_menu_item_radio = 0x7f0b0011;

  public static int abc_popup_menu_header_item_layout = 0x7f0b0012;

  public static int abc_popup_menu_item_layout = 0x7f0b0013;

  public static int abc_screen_content_include = 0x7f0b0014;

  public static int abc_screen_simple = 0x7f0b0015;

  public static int abc_screen_simple_overlay_action_mode = 0x7f0b0016;

  public static int abc_screen_toolbar = 0x7f0b0017;

  public static int abc_search_dropdown_item_icons_2line = 0x7f0b0018;

  public static int abc_search_view = 0x7f0b0019;

  public static int abc_select_dialog_material = 0x7f0b001a;

  public static int abc_tooltip = 0x7f0b001b;

  /**
   * The abc_ names end at 0x7f0b001b and this name takes 0x7f0b001c with no gap, so a prefix gets
   * no reserved range of its own. A value depends only on how many names in the whole class sort
   * before it.
   */
  public static int agreement_dialog = 0x7f0b001c;

  public static int bind_activity = 0x7f0b001d;

  public static int bottom_share_layout = 0x7f0b001e;

  public static int brvah_quick_view_load_more = 0x7f0b001f;

  public static int custom_dialog = 0x7f0b0020;

  public static int delete_dialog = 0x7f0b0021;

  public static int design_bottom_navigation_item = 0x7f0b0022;

  public static int design_bottom_sheet_dialog = 0x7f0b0023;

  public static int design_layout_snackbar = 0x7f0b0024;

  public static int design_layout_snackbar_include = 0x7f0b0025;

  public static int design_layout_tab_icon = 0x7f0b0026;

  public static int design_layout_tab_text = 0x7f0b0027;

  public static int design_menu_item_action_area = 0x7f0b0028;

  public static int design_navigation_item = 0x7f0b0029;

  public static int design_navigation_item_header = 0x7f0b002a;

  public static int design_navigation_item_separator = 0x7f0b002b;

  public static int design_navigation_item_subheader = 0x7f0b002c;

  public static int design_navigation_menu = 0x7f0b002d;

  public static int design_navigation_menu_item = 0x7f0b002e;

  public static int design_text_input_end_icon = 0x7f0b002f;

  public static int design_text_input_start_icon = 0x7f0b0030;

  /**
   * The change of first letter from d to e leaves no gap either: the last design_ name holds
   * 0x7f0b0030 and this one holds 0x7f0b0031.
   */
  public static int expand_button = 0x7f0b0031;

  /**
   * The hiad_ names fill one unbroken stretch from 0x7f0b0032 to 0x7f0b0061, 48 values, only
   * because they sort next to each other. The name order also puts hiad_activity_share before
   * hiad_ad_label_source, since c sorts below d.
   */
  public static int hiad_activity_compliance = 0x7f0b0032;

  public static int hiad_activity_feedback = 0x7f0b0033;

  public static int hiad_activity_share = 0x7f0b0034;

  public static int hiad_ad_label_source = 0x7f0b0035;

  public static int hiad_ad_label_source_with_click = 0x7f0b0036;

  public static int hiad_advertiser_info_dialog = 0x7f0b0037;

  public static int hiad_ar_view = 0x7f0b0038;

  public static int hiad_choices_feedback = 0x7f0b0039;

  public static int hiad_choices_item = 0x7f0b003a;

  public static int hiad_choices_whythisad = 0x7f0b003b;

  public static int hiad_choices_whythisad_root = 0x7f0b003c;

  public static int hiad_choices_wrapper = 0x7f0b003d;

  public static int hiad_compliance_choice_view = 0x7f0b003e;

  public static int hiad_domestic_dsa_view = 0x7f0b003f;

  public static int hiad_feedback_unlike_label_item = 0x7f0b0040;

  public static int hiad_feedback_view = 0x7f0b0041;

  public static int hiad_feedback_viewstub = 0x7f0b0042;

  public static int hiad_layout_splash_pro = 0x7f0b0043;

  public static int hiad_layout_splash_swipe = 0x7f0b0044;

  public static int hiad_layout_splash_swipe_click = 0x7f0b0045;

  public static int hiad_layout_splash_twist = 0x7f0b0046;

  public static int hiad_layout_splash_twist_click = 0x7f0b0047;

  public static int hiad_loading_dialog_content = 0x7f0b0048;

  public static int hiad_native_pure_video_view = 0x7f0b0049;

  public static int hiad_native_video_control_panel = 0x7f0b004a;

  public static int hiad_native_video_view = 0x7f0b004b;

  public static int hiad_open_app_dialog = 0x7f0b004c;

  public static int hiad_permission_dialog_child_item = 0x7f0b004d;

  public static int hiad_permission_dialog_cotent = 0x7f0b004e;

  public static int hiad_permission_dialog_parent_item = 0x7f0b004f;

  public static int hiad_placement_pure_video_view = 0x7f0b0050;

  public static int hiad_splash_ad_source = 0x7f0b0051;

  public static int hiad_splash_ad_source_with_click = 0x7f0b0052;

  public static int hiad_splash_linked_video_view = 0x7f0b0053;

  public static int hiad_surfaceview_video = 0x7f0b0054;

  public static int hiad_transparency_dialog = 0x7f0b0055;

  public static int hiad_transparency_dialog_splash = 0x7f0b0056;

  public static int hiad_view_adchoice_root = 0x7f0b0057;

  public static int hiad_view_banner_ad = 0x7f0b0058;

  public static int hiad_view_image_ad = 0x7f0b0059;

  public static int hiad_view_skip_button = 0x7f0b005a;

  public static int hiad_view_splash_ad = 0x7f0b005b;

  public static int hiad_view_stub_logo = 0x7f0b005c;

  public static int hiad_view_tv_splash_ad = 0x7f0b005d;

  public static int hiad_view_tv_splash_ad_elderly = 0x7f0b005e;

  public static int hiad_view_video = 0x7f0b005f;

  public static int hiad_window_image_layout = 0x7f0b0060;

  public static int hiad_wls_view = 0x7f0b0061;

  public static int image_frame = 0x7f0b0062;

  public static int image_select_activity = 0x7f0b0063;

  public static int image_select_item = 0x7f0b0064;

  public static int live_init_progress_dialog = 0x7f0b0065;

  public static int logout_activity = 0x7f0b0066;

  /**
   * Sorting goes by character code, not dictionary order. The digit 3 (0x33) is below every
   * lower-case letter, so m3_alert_dialog at 0x7f0b0067 comes before main_activity, and the
   * material_ and mtrl_ names follow later.
   */
  public static int m3_alert_dialog = 0x7f0b0067;

  public static int m3_alert_dialog_actions = 0x7f0b0068;

  public static int m3_alert_dialog_title = 0x7f0b0069;

  public static int m3_auto_complete_simple_item = 0x7f0b006a;

  public static int m3_side_sheet_dialog = 0x7f0b006b;

  /**
   * Worked example of the rank rule: 108 names sort before main_activity, and 0x7f0b0000 plus 108
   * (0x6c) gives 0x7f0b006c.
   */
  public static int main_activity = 0x7f0b006c;

  public static int main_home_fragment = 0x7f0b006d;

  public static int main_mine_fragment = 0x7f0b006e;

  public static int main_mine_item = 0x7f0b006f;

  public static int material_chip_input_combo = 0x7f0b0070;

  public static int material_clock_display = 0x7f0b0071;

  public static int material_clock_display_divider = 0x7f0b0072;

  public static int material_clock_period_toggle = 0x7f0b0073;

  public static int material_clock_period_toggle_land = 0x7f0b0074;

  public static int material_clockface_textview = 0x7f0b0075;

  public static int material_clockface_view = 0x7f0b0076;

  public static int material_radial_view_group = 0x7f0b0077;

  public static int material_textinput_timepicker = 0x7f0b0078;

  public static int material_time_chip = 0x7f0b0079;

  public static int material_time_input = 0x7f0b007a;

  public static int material_timepicker = 0x7f0b007b;

  public static int material_timepicker_dialog = 0x7f0b007c;

  public static int material_timepicker_textinput_display = 0x7f0b007d;

  public static int mobile_dialog = 0x7f0b007e;

  public static int mtrl_alert_dialog = 0x7f0b007f;

  public static int mtrl_alert_dialog_actions = 0x7f0b0080;

  public static int mtrl_alert_dialog_title = 0x7f0b0081;

  public static int mtrl_alert_select_dialog_item = 0x7f0b0082;

  public static int mtrl_alert_select_dialog_multichoice = 0x7f0b0083;

  public static int mtrl_alert_select_dialog_singlechoice = 0x7f0b0084;

  public static int mtrl_auto_complete_simple_item = 0x7f0b0085;

  public static int mtrl_calendar_day = 0x7f0b0086;

  public static int mtrl_calendar_day_of_week = 0x7f0b0087;

  public static int mtrl_calendar_days_of_week = 0x7f0b0088;

  public static int mtrl_calendar_horizontal = 0x7f0b0089;

  public static int mtrl_calendar_month = 0x7f0b008a;

  public static int mtrl_calendar_month_labeled = 0x7f0b008b;

  public static int mtrl_calendar_month_navigation = 0x7f0b008c;

  public static int mtrl_calendar_months = 0x7f0b008d;

  public static int mtrl_calendar_vertical = 0x7f0b008e;

  public static int mtrl_calendar_year = 0x7f0b008f;

  public static int mtrl_layout_snackbar = 0x7f0b0090;

  public static int mtrl_layout_snackbar_include = 0x7f0b0091;

  public static int mtrl_navigation_rail_item = 0x7f0b0092;

  public static int mtrl_picker_actions = 0x7f0b0093;

  public static int mtrl_picker_dialog = 0x7f0b0094;

  public static int mtrl_picker_fullscreen = 0x7f0b0095;

  public static int mtrl_picker_header_dialog = 0x7f0b0096;

  public static int mtrl_picker_header_fullscreen = 0x7f0b0097;

  public static int mtrl_picker_header_selection_text = 0x7f0b0098;

  public static int mtrl_picker_header_title_text = 0x7f0b0099;

  public static int mtrl_picker_header_toggle = 0x7f0b009a;

  public static int mtrl_picker_text_input_date = 0x7f0b009b;

  public static int mtrl_picker_text_input_date_range = 0x7f0b009c;

  public static int mtrl_search_bar = 0x7f0b009d;

  public static int mtrl_search_view = 0x7f0b009e;

  /**
   * y (0x79) is above t (0x74), so my_progress_dialog sorts after every mtrl_ name and takes
   * 0x7f0b009f, right after mtrl_search_view at 0x7f0b009e.
   */
  public static int my_progress_dialog = 0x7f0b009f;

  public static int native_ad_adapter_item_ad = 0x7f0b00a0;

  public static int native_ad_adapter_item_ad_banner = 0x7f0b00a1;

  public static int native_ad_adapter_item_normal = 0x7f0b00a2;

  public static int native_ad_adapter_item_normal_banner = 0x7f0b00a3;

  public static int nickname_dialog = 0x7f0b00a4;

  /**
   * A name that is a prefix of a longer one comes first, so notification_action precedes
   * notification_action_tombstone. The notification_template_ names then follow in the order of
   * their first differing character.
   */
  public static int notification_action = 0x7f0b00a5;

  public static int notification_action_tombstone = 0x7f0b00a6;

  public static int notification_template_custom_big = 0x7f0b00a7;

  public static int notification_template_icon_group = 0x7f0b00a8;

  public static int notification_template_part_chronometer = 0x7f0b00a9;

  public static int notification_template_part_time = 0x7f0b00aa;

  public static int on_disagree_dialog = 0x7f0b00ab;

  public static int pai_activity = 0x7f0b00ac;

  public static int pay_result_dialog = 0x7f0b00ad;

  public static int permission_dialog = 0x7f0b00ae;

  public static int permission_dialog_item = 0x7f0b00af;

  public static int permission_jump_dialog = 0x7f0b00b0;

  /**
   * preference gets 0x7f0b00b1 ahead of preference_category, preference_category_material and the
   * other preference_ names, because a shorter name that is a prefix of another sorts first.
   */
  public static int preference = 0x7f0b00b1;

  public static int preference_category = 0x7f0b00b2;

  public static int preference_category_material = 0x7f0b00b3;

  public static int preference_dialog_edittext = 0x7f0b00b4;

  public static int preference_dropdown = 0x7f0b00b5;

  public static int preference_dropdown_material = 0x7f0b00b6;

  public static int preference_information = 0x7f0b00b7;

  public static int preference_information_material = 0x7f0b00b8;

  public static int preference_list_fragment = 0x7f0b00b9;

  public static int preference_material = 0x7f0b00ba;

  public static int preference_recyclerview = 0x7f0b00bb;

  public static int preference_widget_checkbox = 0x7f0b00bc;

  public static int preference_widget_seekbar = 0x7f0b00bd;

  public static int preference_widget_seekbar_material = 0x7f0b00be;

  public static int preference_widget_switch = 0x7f0b00bf;

  public static int preference_widget_switch_compat = 0x7f0b00c0;

  public static int reset_pwd_activity = 0x7f0b00c1;

  public static int result_activity = 0x7f0b00c2;

  public static int reward_again_dialog = 0x7f0b00c3;

  public static int select_dialog_item_material = 0x7f0b00c4;

  public static int select_dialog_multichoice_material = 0x7f0b00c5;

  public static int select_dialog_singlechoice_material = 0x7f0b00c6;

  public static int setting_activity = 0x7f0b00c7;

  public static int sign_in_activity = 0x7f0b00c8;

  public static int sign_in_wx_activity = 0x7f0b00c9;

  public static int sign_up_activity = 0x7f0b00ca;

  public static int splash_activity = 0x7f0b00cb;

  public static int support_simple_spinner_dropdown_item = 0x7f0b00cc;

  public static int tip_permission_dialog = 0x7f0b00cd;

  public static int tip_permission_dialog_item = 0x7f0b00ce;

  /**
   * The underscore (0x5f) sorts below lower-case letters. As a result, tt_adl_notification_layout
   * and the other tt_ names, 0x7f0b00cf to 0x7f0b00d1, come before every ttdownloader_ name.
   */
  public static int tt_adl_notification_layout = 0x7f0b00cf;

  public static int tt_appdownloader_notification_layout = 0x7f0b00d0;

  public static int tt_install_notification_layout = 0x7f0b00d1;

  public static int ttdownloader_activity_app_detail_info = 0x7f0b00d2;

  public static int ttdownloader_activity_app_privacy_policy = 0x7f0b00d3;

  public static int ttdownloader_dialog_appinfo = 0x7f0b00d4;

  public static int ttdownloader_dialog_select_operation = 0x7f0b00d5;

  public static int ttdownloader_item_permission = 0x7f0b00d6;

  /**
   * Each value is the base plus the field's rank, so adding or removing a name earlier in the
   * order moves every later value, this one included. Code that reads the field keeps working
   * after such a change. A literal such as 0x7f0b00d7 copied elsewhere would then point at a
   * different layout.
   */
  public static int ucrop_activity_photobox = 0x7f0b00d7;

  public static int ucrop_aspect_ratio = 0x7f0b00d8;

  public static int ucrop_controls = 0x7f0b00d9;

  public static int ucrop_fragment_photobox = 0x7f0b00da;

  public static int ucrop_layout_rotate_wheel = 0x7f0b00db;

  public static int ucrop_layout_scale_wheel = 0x7f0b00dc;

  public static int ucrop_view = 0x7f0b00dd;

  public static int update_pwd_activity = 0x7f0b00de;

  public static int user_activity = 0x7f0b00df;

  public static int version_dialog = 0x7f0b00e0;

  public static int vip_activity = 0x7f0b00e1;

  public static int vip_item_info = 0x7f0b00e2;

  public static int vip_item_vip = 0x7f0b00e3;

  public static int zc_about_activity = 0x7f0b00e4;

  public static int zc_contract_activity = 0x7f0b00e5;

  public static int zc_feedback_activity = 0x7f0b00e6;

  public static int zc_feedback_item = 0x7f0b00e7;

  public static int zc_feedback_list_activity = 0x7f0b00e8;

  public static int zc_feedback_list_item = 0x7f0b00e9;

  public static int zc_feedback_list_item_item = 0x7f0b00ea;

  public static int zc_image_activity = 0x7f0b00eb;

  public static int zuan_activity = 0x7f0b00ec;

  /**
   * This is the last entry: 237 names sort before it, which gives 0x7f0b00ed, the highest value in
   * the class. With the first field at 0x7f0b0000, the 238 fields cover every value in between
   * once, with no gaps or duplicates.
   */
  public static int zuan_item = 0x7f0b00ed;

  /**
   * The constructor is private and empty, so nothing outside can create an instance. Together with
   * the final class, this leaves the static fields as the class's only use.
   */
  private R$layout() {}
}
