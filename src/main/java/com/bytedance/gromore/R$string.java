/*
 * Maps each string name to a fixed int identifier through public static fields that other code
 * reads by name. All values lie between 0x7f110000 and 0x7f1101fb, rise strictly from each field
 * to the next in listing order, and so never repeat. The fields carry no behaviour and no instance
 * state, and the class cannot be instantiated, so every access is a plain static read. Because the
 * fields are not final, each read fetches the current value at run time instead of a constant
 * folded into the caller.
 */
package com.bytedance.gromore;

/**
 * Declared final so no subclass can extend the type or shadow its fields. Together with the
 * private constructor at the end, this leaves the type serving only as a holder of static fields.
 */
public final class R$string {
  /**
   * Without final this is not a constant expression, so javac will not inline 0x7f110000 into
   * callers and the field cannot be a switch case label. Code that compares an identifier against
   * these names needs if-else chains or a lookup built at run time. Any class can also assign a
   * new value, which every later reader then sees.
   */
  public static int abc_action_bar_home_description = 0x7f110000;

  public static int abc_action_bar_up_description = 0x7f110001;

  public static int abc_action_menu_overflow_description = 0x7f110002;

  public static int abc_action_mode_done = 0x7f110003;

  public static int abc_activity_chooser_view_see_all = 0x7f110004;

  public static int abc_activitychooserview_choose_application = 0x7f110005;

  public static int abc_capital_off = 0x7f110006;

  public static int abc_capital_on = 0x7f110007;

  public static int abc_menu_alt_shortcut_label = 0x7f110008;

  public static int abc_menu_ctrl_shortcut_label = 0x7f110009;

  public static int abc_menu_delete_shortcut_label = 0x7f11000a;

  public static int abc_menu_enter_shortcut_label = 0x7f11000b;

  public static int abc_menu_function_shortcut_label = 0x7f11000c;

  public static int abc_menu_meta_shortcut_label = 0x7f11000d;

  public static int abc_menu_shift_shortcut_label = 0x7f11000e;

  public static int abc_menu_space_shortcut_label = 0x7f11000f;

  public static int abc_menu_sym_shortcut_label = 0x7f110010;

  public static int abc_prepend_shortcut_label = 0x7f110011;

  public static int abc_search_hint = 0x7f110012;

  public static int abc_searchview_description_clear = 0x7f110013;

  public static int abc_searchview_description_query = 0x7f110014;

  public static int abc_searchview_description_search = 0x7f110015;

  public static int abc_searchview_description_submit = 0x7f110016;

  public static int abc_searchview_description_voice = 0x7f110017;

  public static int abc_shareactionprovider_share_with = 0x7f110018;

  public static int abc_shareactionprovider_share_with_application = 0x7f110019;

  /**
   * Ends the first contiguous run: the 27 abc_ fields cover 0x7f110000 through 0x7f11001a with no
   * gap, since 0x1a is 26 and counting from zero gives 27 slots.
   */
  public static int abc_toolbar_collapse_description = 0x7f11001a;

  /**
   * The value skips 0x7f11001b, so no field holds that number. Code that walks the range by
   * incrementing must not assume every value in between has a name.
   */
  public static int app_name = 0x7f11001c;

  /**
   * The values jump here, from 0x7f11001c to 0x7f110033 and then to 0x7f1100d8 on the next field,
   * so the table is sparse between the abc_ run and the tt_ run.
   */
  public static int common_google_play_services_unknown_issue = 0x7f110033;

  public static int live_in_loading = 0x7f1100d8;

  /**
   * Named as a variant of the field above and given the next value, 0x7f1100d9. The two are
   * separate fields, so reassigning one leaves the other unchanged.
   */
  public static int live_in_loading_failed = 0x7f1100d9;

  /**
   * Another jump, from 0x7f1100d9 to 0x7f110149, followed by 0x7f11014f on the next field, which
   * leaves the five values 0x7f11014a through 0x7f11014e without a name.
   */
  public static int search_menu_title = 0x7f110149;

  public static int status_bar_notification_info_overflow = 0x7f11014f;

  /**
   * Starts the second contiguous run: the 171 tt_ fields go from 0x7f110151 to 0x7f1101fb. Since
   * 0x1fb minus 0x151 is 0xaa, or 170, each step adds exactly one. The value 0x7f110150, between
   * this field and the one above, has no name.
   */
  public static int tt_00_00 = 0x7f110151;

  public static int tt_ad = 0x7f110152;

  public static int tt_ad_logo_txt = 0x7f110153;

  public static int tt_agg_page_close = 0x7f110154;

  public static int tt_app_name = 0x7f110155;

  public static int tt_app_privacy_dialog_title = 0x7f110156;

  public static int tt_appdownloader_button_cancel_download = 0x7f110157;

  public static int tt_appdownloader_button_queue_for_wifi = 0x7f110158;

  public static int tt_appdownloader_button_start_now = 0x7f110159;

  public static int tt_appdownloader_download_percent = 0x7f11015a;

  public static int tt_appdownloader_download_remaining = 0x7f11015b;

  public static int tt_appdownloader_download_unknown_title = 0x7f11015c;

  public static int tt_appdownloader_duration_hours = 0x7f11015d;

  public static int tt_appdownloader_duration_minutes = 0x7f11015e;

  public static int tt_appdownloader_duration_seconds = 0x7f11015f;

  public static int tt_appdownloader_jump_unknown_source = 0x7f110160;

  public static int tt_appdownloader_label_cancel = 0x7f110161;

  public static int tt_appdownloader_label_cancel_directly = 0x7f110162;

  public static int tt_appdownloader_label_ok = 0x7f110163;

  public static int tt_appdownloader_label_reserve_wifi = 0x7f110164;

  public static int tt_appdownloader_notification_download = 0x7f110165;

  public static int tt_appdownloader_notification_download_complete_open = 0x7f110166;

  public static int tt_appdownloader_notification_download_complete_with_install = 0x7f110167;

  public static int tt_appdownloader_notification_download_complete_without_install = 0x7f110168;

  public static int tt_appdownloader_notification_download_continue = 0x7f110169;

  public static int tt_appdownloader_notification_download_delete = 0x7f11016a;

  public static int tt_appdownloader_notification_download_failed = 0x7f11016b;

  public static int tt_appdownloader_notification_download_install = 0x7f11016c;

  public static int tt_appdownloader_notification_download_open = 0x7f11016d;

  public static int tt_appdownloader_notification_download_pause = 0x7f11016e;

  public static int tt_appdownloader_notification_download_restart = 0x7f11016f;

  public static int tt_appdownloader_notification_download_resume = 0x7f110170;

  public static int tt_appdownloader_notification_download_space_failed = 0x7f110171;

  public static int tt_appdownloader_notification_download_waiting_net = 0x7f110172;

  public static int tt_appdownloader_notification_download_waiting_wifi = 0x7f110173;

  public static int tt_appdownloader_notification_downloading = 0x7f110174;

  public static int tt_appdownloader_notification_install_finished_open = 0x7f110175;

  public static int tt_appdownloader_notification_insufficient_space_error = 0x7f110176;

  public static int tt_appdownloader_notification_need_wifi_for_size = 0x7f110177;

  public static int tt_appdownloader_notification_no_internet_error = 0x7f110178;

  public static int tt_appdownloader_notification_no_wifi_and_in_net = 0x7f110179;

  public static int tt_appdownloader_notification_paused_in_background = 0x7f11017a;

  public static int tt_appdownloader_notification_pausing = 0x7f11017b;

  public static int tt_appdownloader_notification_prepare = 0x7f11017c;

  public static int tt_appdownloader_notification_request_btn_no = 0x7f11017d;

  public static int tt_appdownloader_notification_request_btn_yes = 0x7f11017e;

  public static int tt_appdownloader_notification_request_message = 0x7f11017f;

  public static int tt_appdownloader_notification_request_title = 0x7f110180;

  public static int tt_appdownloader_notification_waiting_download_complete_handler = 0x7f110181;

  public static int tt_appdownloader_resume_in_wifi = 0x7f110182;

  public static int tt_appdownloader_tip = 0x7f110183;

  public static int tt_appdownloader_wifi_recommended_body = 0x7f110184;

  public static int tt_appdownloader_wifi_recommended_title = 0x7f110185;

  public static int tt_appdownloader_wifi_required_body = 0x7f110186;

  public static int tt_appdownloader_wifi_required_title = 0x7f110187;

  public static int tt_application_detail = 0x7f110188;

  public static int tt_auto_play_cancel_text = 0x7f110189;

  public static int tt_cancel = 0x7f11018a;

  public static int tt_change_other = 0x7f11018b;

  public static int tt_click_replay = 0x7f11018c;

  public static int tt_comment_num = 0x7f11018d;

  public static int tt_comment_num_backup = 0x7f11018e;

  public static int tt_comment_score = 0x7f11018f;

  public static int tt_common_download_app_detail = 0x7f110190;

  public static int tt_common_download_app_privacy = 0x7f110191;

  public static int tt_common_download_cancel = 0x7f110192;

  public static int tt_confirm_download = 0x7f110193;

  public static int tt_confirm_download_have_app_name = 0x7f110194;

  public static int tt_dislike_comment_hint = 0x7f110195;

  public static int tt_dislike_feedback_repeat = 0x7f110196;

  public static int tt_dislike_feedback_success = 0x7f110197;

  public static int tt_dislike_header_tv_back = 0x7f110198;

  public static int tt_dislike_header_tv_title = 0x7f110199;

  public static int tt_dislike_other_suggest = 0x7f11019a;

  public static int tt_dislike_other_suggest_out = 0x7f11019b;

  public static int tt_dislike_submit = 0x7f11019c;

  public static int tt_download = 0x7f11019d;

  public static int tt_download_finish = 0x7f11019e;

  public static int tt_ecomm_page_reward_acquire = 0x7f11019f;

  public static int tt_ecomm_page_reward_slide_tip = 0x7f1101a0;

  public static int tt_ecomm_page_reward_tip = 0x7f1101a1;

  public static int tt_ensure_exit = 0x7f1101a2;

  public static int tt_feedback = 0x7f1101a3;

  public static int tt_full_screen_skip_tx = 0x7f1101a4;

  public static int tt_image_download_apk = 0x7f1101a5;

  public static int tt_install = 0x7f1101a6;

  /**
   * This pair and the tt_mediation_label_ pair further down use the same suffixes but are distinct
   * fields with distinct values, for example 0x7f1101a7 and 0x7f1101ba for the cancel entries. A
   * lookup by one name therefore never returns the other's identifier.
   */
  public static int tt_label_cancel = 0x7f1101a7;

  public static int tt_label_ok = 0x7f1101a8;

  public static int tt_live_back_btn = 0x7f1101a9;

  public static int tt_live_fans_text = 0x7f1101aa;

  public static int tt_live_feed_btn = 0x7f1101ab;

  public static int tt_live_feed_logo = 0x7f1101ac;

  public static int tt_live_finish = 0x7f1101ad;

  public static int tt_live_full_reward_btn = 0x7f1101ae;

  public static int tt_live_loading_btn = 0x7f1101af;

  public static int tt_live_loading_text = 0x7f1101b0;

  public static int tt_live_watch_text = 0x7f1101b1;

  public static int tt_logo_cn = 0x7f1101b2;

  public static int tt_logo_en = 0x7f1101b3;

  public static int tt_mediation_format_adapter_name = 0x7f1101b4;

  public static int tt_mediation_format_error_msg = 0x7f1101b5;

  public static int tt_mediation_format_no_ad_error_msg = 0x7f1101b6;

  public static int tt_mediation_format_setting_error_msg = 0x7f1101b7;

  public static int tt_mediation_format_show_success_msg = 0x7f1101b8;

  public static int tt_mediation_format_success_msg = 0x7f1101b9;

  public static int tt_mediation_label_cancel = 0x7f1101ba;

  public static int tt_mediation_label_ok = 0x7f1101bb;

  /**
   * Shares its suffix with tt_permission_denied, which holds 0x7f1101c7, while this field holds
   * 0x7f1101bc. The same split applies to the three request_permission_descript fields, which
   * appear once with the tt_mediation_ prefix and once with only tt_, each with its own value.
   */
  public static int tt_mediation_permission_denied = 0x7f1101bc;

  public static int tt_mediation_request_permission_descript_external_storage = 0x7f1101bd;

  public static int tt_mediation_request_permission_descript_location = 0x7f1101be;

  public static int tt_mediation_request_permission_descript_read_phone_state = 0x7f1101bf;

  public static int tt_no_network = 0x7f1101c0;

  public static int tt_open_app_detail_developer = 0x7f1101c1;

  public static int tt_open_app_detail_privacy = 0x7f1101c2;

  public static int tt_open_app_detail_privacy_list = 0x7f1101c3;

  public static int tt_open_app_name = 0x7f1101c4;

  public static int tt_open_app_version = 0x7f1101c5;

  public static int tt_open_landing_page_app_name = 0x7f1101c6;

  public static int tt_permission_denied = 0x7f1101c7;

  public static int tt_permission_list = 0x7f1101c8;

  public static int tt_privacy_back = 0x7f1101c9;

  public static int tt_privacy_policy = 0x7f1101ca;

  public static int tt_privacy_start_download = 0x7f1101cb;

  public static int tt_quit = 0x7f1101cc;

  public static int tt_request_permission_descript_external_storage = 0x7f1101cd;

  public static int tt_request_permission_descript_location = 0x7f1101ce;

  public static int tt_request_permission_descript_read_phone_state = 0x7f1101cf;

  public static int tt_retain_tips_message = 0x7f1101d0;

  public static int tt_reward_auto_jump_live = 0x7f1101d1;

  public static int tt_reward_empty = 0x7f1101d2;

  public static int tt_reward_feedback = 0x7f1101d3;

  public static int tt_reward_full_skip_count_down = 0x7f1101d4;

  public static int tt_reward_live_dialog_btn_text = 0x7f1101d5;

  public static int tt_reward_live_dialog_cancel_count_down_text = 0x7f1101d6;

  public static int tt_reward_live_dialog_cancel_text = 0x7f1101d7;

  public static int tt_reward_live_grant = 0x7f1101d8;

  public static int tt_reward_screen_skip_tx = 0x7f1101d9;

  public static int tt_reward_slip_up_lp_tip = 0x7f1101da;

  public static int tt_reward_slip_up_tip = 0x7f1101db;

  public static int tt_reward_slip_up_tip2 = 0x7f1101dc;

  public static int tt_slide_up_3d = 0x7f1101dd;

  public static int tt_splash_backup_ad_btn = 0x7f1101de;

  public static int tt_splash_backup_ad_title = 0x7f1101df;

  public static int tt_splash_brush_mask_hint = 0x7f1101e0;

  public static int tt_splash_brush_mask_title = 0x7f1101e1;

  public static int tt_splash_click_bar_text = 0x7f1101e2;

  public static int tt_splash_default_click_shake = 0x7f1101e3;

  public static int tt_splash_rock_desc = 0x7f1101e4;

  public static int tt_splash_rock_text = 0x7f1101e5;

  public static int tt_splash_rock_top = 0x7f1101e6;

  public static int tt_splash_rock_top_text = 0x7f1101e7;

  public static int tt_splash_skip_tv_text = 0x7f1101e8;

  public static int tt_splash_wriggle_text = 0x7f1101e9;

  public static int tt_splash_wriggle_top_text = 0x7f1101ea;

  /**
   * Its name extends tt_splash_wriggle_top_text above, but a longer name is still a separate
   * entry, here holding the next value, 0x7f1101eb.
   */
  public static int tt_splash_wriggle_top_text_style_17 = 0x7f1101eb;

  public static int tt_text_privacy_app_version = 0x7f1101ec;

  public static int tt_text_privacy_development = 0x7f1101ed;

  public static int tt_tip = 0x7f1101ee;

  public static int tt_unlike = 0x7f1101ef;

  public static int tt_video_bytesize = 0x7f1101f0;

  /**
   * Java names are case-sensitive and matched whole. This field, the one above and
   * tt_video_bytesize_MB below are therefore three separate entries with the consecutive values
   * 0x7f1101f0, 0x7f1101f1 and 0x7f1101f2.
   */
  public static int tt_video_bytesize_M = 0x7f1101f1;

  public static int tt_video_bytesize_MB = 0x7f1101f2;

  public static int tt_video_continue_play = 0x7f1101f3;

  public static int tt_video_dial_phone = 0x7f1101f4;

  public static int tt_video_dial_replay = 0x7f1101f5;

  public static int tt_video_download_apk = 0x7f1101f6;

  public static int tt_video_mobile_go_detail = 0x7f1101f7;

  public static int tt_video_retry_des_txt = 0x7f1101f8;

  public static int tt_video_without_wifi_tips = 0x7f1101f9;

  public static int tt_web_title_default = 0x7f1101fa;

  /**
   * Holds the last and highest value in the table. A new entry keeps the ascending order only if
   * it gets a value above 0x7f1101fb, though nothing in the code checks order or uniqueness.
   */
  public static int tt_will_play = 0x7f1101fb;

  /**
   * Private and empty, so outside code cannot create an instance. Since every field is static, the
   * table exists once per loaded class, not per object.
   */
  private R$string() {}
}
