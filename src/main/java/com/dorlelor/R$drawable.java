/*
 * Holds a fixed int identifier for each named drawable, one public static final field per name.
 * Most fields carry a constant initializer, which makes them compile-time constants that javac
 * copies straight into every class that reads them. The rest are declared blank, and each is
 * assigned exactly once in the static block near the end, so reads of those go through this class
 * at run time and trigger its initialization. Read from top to bottom, the values rise strictly,
 * and every one has the upper half 0x7f07. The private constructor leaves the class as a holder of
 * static values only.
 */
package com.dorlelor;

/**
 * Final, so no subclass can add fields or hide these ones; callers read them as R$drawable.name. A
 * field declared without an initializer still sits where its value belongs in the rising order,
 * but its number is written in the static block rather than on its own line.
 */
public final class R$drawable {
  /**
   * Lowest value in the class. No field here holds 0x7f070000 through 0x7f070005. Because every
   * value keeps the upper half 0x7f07, each is a positive int and none is 0, and only the low 16
   * bits tell one field from another.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;

  public static final int abc_action_bar_item_background_material = 0x7f070007;

  public static final int abc_btn_borderless_material = 0x7f070008;

  public static final int abc_btn_check_material = 0x7f070009;

  /**
   * The _anim field and the _000 and _015 fields after it take 0x7f07000a, 0x7f07000b and
   * 0x7f07000c. The zero-padded suffixes keep name order equal to numeric suffix order here, yet
   * the values still step by one per field, not by the suffix difference of 15.
   */
  public static final int abc_btn_check_material_anim = 0x7f07000a;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;

  public static final int abc_btn_colored_material = 0x7f07000d;

  public static final int abc_btn_default_mtrl_shape = 0x7f07000e;

  public static final int abc_btn_radio_material = 0x7f07000f;

  public static final int abc_btn_radio_material_anim = 0x7f070010;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;

  /**
   * The _00001 and _00012 fields sit at 0x7f070013 and 0x7f070014. They are adjacent although
   * their suffixes differ by eleven, so no arithmetic on a suffix gives the distance between two
   * of these values.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;

  public static final int abc_cab_background_internal_bg = 0x7f070015;

  public static final int abc_cab_background_top_material = 0x7f070016;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;

  public static final int abc_control_background_material = 0x7f070018;

  public static final int abc_dialog_material_background = 0x7f070019;

  public static final int abc_edit_text_material = 0x7f07001a;

  public static final int abc_ic_ab_back_material = 0x7f07001b;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;

  public static final int abc_ic_clear_material = 0x7f07001d;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;

  public static final int abc_ic_go_search_api_material = 0x7f07001f;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;

  public static final int abc_ic_menu_overflow_material = 0x7f070022;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;

  public static final int abc_ic_search_api_material = 0x7f070026;

  /**
   * The three full-star sizes take 0x7f070027, 0x7f070028 and 0x7f070029, and the matching
   * half-star sizes follow at 0x7f07002a to 0x7f07002c. For any one size the half-star value is
   * three above the full one; for the 36dp pair, 0x7f07002b minus 0x7f070028 is 3.
   */
  public static final int abc_ic_star_black_16dp = 0x7f070027;

  public static final int abc_ic_star_black_36dp = 0x7f070028;

  public static final int abc_ic_star_black_48dp = 0x7f070029;

  public static final int abc_ic_star_half_black_16dp = 0x7f07002a;

  public static final int abc_ic_star_half_black_36dp = 0x7f07002b;

  public static final int abc_ic_star_half_black_48dp = 0x7f07002c;

  public static final int abc_ic_voice_search_api_material = 0x7f07002d;

  public static final int abc_item_background_holo_dark = 0x7f07002e;

  public static final int abc_item_background_holo_light = 0x7f07002f;

  public static final int abc_list_divider_material = 0x7f070030;

  public static final int abc_list_divider_mtrl_alpha = 0x7f070031;

  public static final int abc_list_focused_holo = 0x7f070032;

  public static final int abc_list_longpressed_holo = 0x7f070033;

  public static final int abc_list_pressed_holo_dark = 0x7f070034;

  public static final int abc_list_pressed_holo_light = 0x7f070035;

  /**
   * Each dark/light pair in this run is consecutive, with the light value one higher: 0x7f070036
   * and 0x7f070037 here, then 0x7f070038 and 0x7f070039, then 0x7f07003a and 0x7f07003b.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070036;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f070037;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f070038;

  public static final int abc_list_selector_disabled_holo_light = 0x7f070039;

  public static final int abc_list_selector_holo_dark = 0x7f07003a;

  public static final int abc_list_selector_holo_light = 0x7f07003b;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07003c;

  public static final int abc_popup_background_mtrl_mult = 0x7f07003d;

  public static final int abc_ratingbar_indicator_material = 0x7f07003e;

  public static final int abc_ratingbar_material = 0x7f07003f;

  public static final int abc_ratingbar_small_material = 0x7f070040;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070041;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070042;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070043;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070044;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f070045;

  public static final int abc_seekbar_thumb_material = 0x7f070046;

  public static final int abc_seekbar_tick_mark_material = 0x7f070047;

  public static final int abc_seekbar_track_material = 0x7f070048;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f070049;

  public static final int abc_spinner_textfield_background_material = 0x7f07004a;

  public static final int abc_switch_thumb_material = 0x7f07004b;

  public static final int abc_switch_track_mtrl_alpha = 0x7f07004c;

  public static final int abc_tab_indicator_material = 0x7f07004d;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004e;

  public static final int abc_text_cursor_material = 0x7f07004f;

  /**
   * Six handle fields run without a break from 0x7f070050 to 0x7f070055. Left, middle and right
   * each take a dark value and a light value one above it, and each position starts two above the
   * previous one, so the right dark entry is 0x7f070050 plus 4.
   */
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070050;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f070051;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070052;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070053;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070054;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f070055;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f070056;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f070057;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070058;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070059;

  public static final int abc_textfield_search_material = 0x7f07005a;

  /**
   * 0x7f07005b here is followed by ad_bottom_logo at 0x7f07005c and then album_abc_spinner_white
   * at 0x7f07005e. No field in this class holds 0x7f07005d, so neighbouring fields are not always
   * one apart.
   */
  public static final int abc_vector_test = 0x7f07005b;

  public static final int ad_bottom_logo = 0x7f07005c;

  public static final int album_abc_spinner_white = 0x7f07005e;

  public static final int album_ic_add_photo_white = 0x7f07005f;

  public static final int album_ic_back_white = 0x7f070060;

  public static final int album_ic_done_white = 0x7f070061;

  public static final int album_ic_eye_white = 0x7f070062;

  public static final int album_ic_image_camera_white = 0x7f070063;

  public static final int album_ic_video_camera_white = 0x7f070064;

  public static final int album_tag_video_white = 0x7f070065;

  public static final int album_uncheck = 0x7f070066;

  public static final int allthumb_mp3 = 0x7f070067;

  public static final int allthumb_pdf = 0x7f070068;

  public static final int alnum_check = 0x7f070069;

  /**
   * The fifteen amap_map3d fields that start here form one unbroken run from 0x7f07006a to
   * 0x7f070078, since 0x7f07006a plus 14 is 0x7f070078.
   */
  public static final int amap_map3d_collapse = 0x7f07006a;

  public static final int amap_map3d_divider_vertical_bright_opaque = 0x7f07006b;

  public static final int amap_map3d_down = 0x7f07006c;

  public static final int amap_map3d_downarrow = 0x7f07006d;

  public static final int amap_map3d_expand = 0x7f07006e;

  public static final int amap_map3d_group_collapse = 0x7f07006f;

  public static final int amap_map3d_group_expand = 0x7f070070;

  public static final int amap_map3d_offline_common_bar_bg = 0x7f070071;

  public static final int amap_map3d_offlinearrow_start = 0x7f070072;

  public static final int amap_map3d_offlinearrow_stop = 0x7f070073;

  public static final int amap_map3d_rightarrow = 0x7f070074;

  public static final int amap_map3d_route_history_close = 0x7f070075;

  public static final int amap_map3d_shape = 0x7f070076;

  public static final int amap_map3d_sousuo = 0x7f070077;

  public static final int amap_map3d_title_back = 0x7f070078;

  /**
   * Jumps from 0x7f070078 on the previous field to 0x7f07007b; neither 0x7f070079 nor 0x7f07007a
   * belongs to any field here.
   */
  public static final int app_launcher_logo = 0x7f07007b;

  public static final int app_lianxi = 0x7f07007c;

  public static final int app_logo_square = 0x7f07007d;

  public static final int app_start = 0x7f07007e;

  public static final int arrow_lan_last = 0x7f07007f;

  public static final int arrow_lan_next = 0x7f070080;

  public static final int arrow_lastpage = 0x7f070081;

  public static final int arrow_nextpage = 0x7f070082;

  public static final int arrow_right = 0x7f070084;

  public static final int arrow_right_blue = 0x7f070085;

  public static final int arrow_right_solid = 0x7f070086;

  public static final int arrow_shang_xia_select = 0x7f070087;

  /**
   * The audio fields are ordered by name as text, not by number, so audio10 (0x7f07008a) sits
   * between audio1 (0x7f070089) and audio2 (0x7f07008b). For n from 2 to 9 the value is audio0
   * plus n plus 1; for example audio9 = 0x7f070088 + 10 = 0x7f070092. Adding n alone to audio0
   * lands on a different field from n = 2 on.
   */
  public static final int audio0 = 0x7f070088;

  public static final int audio1 = 0x7f070089;

  public static final int audio10 = 0x7f07008a;

  public static final int audio2 = 0x7f07008b;

  public static final int audio3 = 0x7f07008c;

  public static final int audio4 = 0x7f07008d;

  public static final int audio5 = 0x7f07008e;

  public static final int audio6 = 0x7f07008f;

  public static final int audio7 = 0x7f070090;

  public static final int audio8 = 0x7f070091;

  public static final int audio9 = 0x7f070092;

  public static final int avd_hide_password = 0x7f070093;

  public static final int avd_show_password = 0x7f070094;

  /**
   * Same text ordering as the audio run: ba_1 is 0x7f070095, ba_10 to ba_16 follow at 0x7f070096
   * to 0x7f07009c, and only then ba_2 at 0x7f07009d. For n from 2 to 9 the value is ba_1 plus n
   * plus 6, so ba_9 = 0x7f070095 + 15 = 0x7f0700a4.
   */
  public static final int ba_1 = 0x7f070095;

  public static final int ba_10 = 0x7f070096;

  public static final int ba_11 = 0x7f070097;

  public static final int ba_12 = 0x7f070098;

  public static final int ba_13 = 0x7f070099;

  public static final int ba_14 = 0x7f07009a;

  public static final int ba_15 = 0x7f07009b;

  public static final int ba_16 = 0x7f07009c;

  public static final int ba_2 = 0x7f07009d;

  public static final int ba_3 = 0x7f07009e;

  public static final int ba_4 = 0x7f07009f;

  public static final int ba_5 = 0x7f0700a0;

  public static final int ba_6 = 0x7f0700a1;

  public static final int ba_7 = 0x7f0700a2;

  public static final int ba_8 = 0x7f0700a3;

  public static final int ba_9 = 0x7f0700a4;

  public static final int ban = 0x7f0700a5;

  public static final int banzouyinliang_n = 0x7f0700a6;

  public static final int banzouyinliang_s = 0x7f0700a7;

  public static final int baplayer_progress_diy = 0x7f0700a8;

  public static final int base_input_cursor = 0x7f0700a9;

  public static final int base_mine_no_icon = 0x7f0700aa;

  public static final int beike = 0x7f0700ab;

  public static final int beizhu = 0x7f0700ac;

  public static final int bg_00a0e8_round4_pressed = 0x7f0700ad;

  public static final int bg_41b035_round4_pressed = 0x7f0700ae;

  /**
   * No field holds 0x7f0700af, so this value is two above bg_41b035_round4_pressed.
   */
  public static final int bg_anonymous_evaluation_select = 0x7f0700b0;

  public static final int bg_black353340_a40r6 = 0x7f0700b1;

  public static final int bg_black80_round8 = 0x7f0700b2;

  public static final int bg_black_alpha2_round4 = 0x7f0700b3;

  public static final int bg_black_alpha4_round4 = 0x7f0700b4;

  public static final int bg_blue4c_round4_btm = 0x7f0700b5;

  public static final int bg_blue4c_round4_top = 0x7f0700b6;

  public static final int bg_brown_stroke_vip_info = 0x7f0700b7;

  /**
   * Four values, 0x7f0700b8 through 0x7f0700bb, lie between bg_brown_stroke_vip_info and this
   * field without a field of their own.
   */
  public static final int bg_btn_nbm_buy_with_coin = 0x7f0700bc;

  public static final int bg_btn_nbm_open_vip = 0x7f0700bd;

  /**
   * Again four values, 0x7f0700be to 0x7f0700c1, are held by no field between bg_btn_nbm_open_vip
   * and this one.
   */
  public static final int bg_buy_coupon = 0x7f0700c2;

  public static final int bg_chat_input_text = 0x7f0700c4;

  public static final int bg_chat_left = 0x7f0700c5;

  public static final int bg_chat_right = 0x7f0700c6;

  public static final int bg_class_detail = 0x7f0700c7;

  public static final int bg_coinpurse_check = 0x7f0700c8;

  public static final int bg_coupon_unuse = 0x7f0700cb;

  public static final int bg_custom_toast = 0x7f0700ce;

  public static final int bg_eight = 0x7f0700d2;

  public static final int bg_entry_press = 0x7f0700d3;

  public static final int bg_f6_round4 = 0x7f0700d4;

  public static final int bg_fill_alpha80_r8 = 0x7f0700d5;

  public static final int bg_fill_grayf6_r6 = 0x7f0700d6;

  public static final int bg_five = 0x7f0700d7;

  public static final int bg_four = 0x7f0700d8;

  public static final int bg_grayd_round4 = 0x7f0700d9;

  public static final int bg_guanjunpiaoshu = 0x7f0700da;

  public static final int bg_hvideolist_select = 0x7f0700dd;

  public static final int bg_hw_blur = 0x7f0700de;

  public static final int bg_light = 0x7f0700e1;

  public static final int bg_liverhythm = 0x7f0700e4;

  public static final int bg_look_history_edit_select = 0x7f0700e7;

  public static final int bg_match = 0x7f0700e9;

  public static final int bg_match_detail = 0x7f0700ea;

  public static final int bg_match_info = 0x7f0700eb;

  public static final int bg_match_refuse = 0x7f0700ec;

  public static final int bg_mine_huiyuan = 0x7f0700ed;

  /**
   * Follows 0x7f0700ed with 0x7f0700f2; none of the four values in between has a field in this
   * class.
   */
  public static final int bg_one = 0x7f0700f2;

  public static final int bg_pay_select = 0x7f0700f3;

  public static final int bg_piaoshucha = 0x7f0700f4;

  public static final int bg_press_stroke_white = 0x7f0700f5;

  public static final int bg_quan_weishiyong = 0x7f0700f6;

  public static final int bg_quan_yishiyong = 0x7f0700f7;

  public static final int bg_quan_yituifei = 0x7f0700f8;

  public static final int bg_redda6666_round2 = 0x7f0700f9;

  public static final int bg_redda6666_round2_left = 0x7f0700fa;

  public static final int bg_redda6666_round4 = 0x7f0700fb;

  public static final int bg_rede5675c_round2 = 0x7f0700fc;

  public static final int bg_rede5675c_round25 = 0x7f0700fd;

  public static final int bg_rede5675c_round25_press = 0x7f0700fe;

  public static final int bg_rede5675c_round4 = 0x7f0700ff;

  public static final int bg_rede5675c_round4_pressed = 0x7f070100;

  public static final int bg_rede5675c_round50_select = 0x7f070101;

  public static final int bg_reset_cover_btn = 0x7f070102;

  public static final int bg_round4_868fbf_press = 0x7f070103;

  public static final int bg_round4_white = 0x7f070104;

  public static final int bg_round4_white_press = 0x7f070105;

  public static final int bg_seven = 0x7f070106;

  public static final int bg_shadow_black_bt = 0x7f070107;

  public static final int bg_shadow_black_tb = 0x7f070108;

  /**
   * Three values, 0x7f070109 to 0x7f07010b, separate this field from bg_shadow_black_tb at
   * 0x7f070108.
   */
  public static final int bg_six = 0x7f07010c;

  public static final int bg_stroke9b_f9_round2 = 0x7f07010e;

  /**
   * First of the blank fields. With no initializer it is not a constant variable in the Java
   * sense: it cannot be a switch case label or an annotation value, its reads are not folded into
   * other classes, and reading it runs this class's static initializer first. Its value,
   * 0x7f07010f from the static block, still fits between 0x7f07010e above and 0x7f070110 below.
   * The constant fields, by contrast, are copied into callers at compile time, so changing one
   * here takes effect only in classes that are recompiled.
   */
  public static final int bg_stroke_d8d8d8_round4;

  public static final int bg_stroke_redda6666_round4 = 0x7f070110;

  public static final int bg_stroke_rede5675c_round4 = 0x7f070111;

  public static final int bg_strokeba_round4 = 0x7f070113;

  public static final int bg_stroked8_f9_round2 = 0x7f070114;

  /**
   * Blank like bg_stroke_d8d8d8_round4. The static block gives it 0x7f07011b, the last value
   * before bg_three at 0x7f07011c, while the field above it stops at 0x7f070114.
   */
  public static final int bg_teach_corrects_edit;

  public static final int bg_three = 0x7f07011c;

  public static final int bg_tv_no_data_btn = 0x7f07011d;

  public static final int bg_two = 0x7f07011e;

  public static final int bg_white_press_select = 0x7f070121;

  public static final int bg_white_round2 = 0x7f070122;

  public static final int bg_white_round25 = 0x7f070123;

  public static final int bg_white_round25_press = 0x7f070124;

  public static final int bg_white_round4 = 0x7f070125;

  public static final int bg_white_round50_select = 0x7f070126;

  public static final int bg_white_round6 = 0x7f070127;

  public static final int bg_white_round6_select = 0x7f070128;

  public static final int bg_white_round8 = 0x7f070129;

  public static final int bg_white_round_btm_4 = 0x7f07012a;

  public static final int bg_white_round_btm_8 = 0x7f07012b;

  public static final int bg_white_round_top_8 = 0x7f07012c;

  public static final int bg_whitee5_round8 = 0x7f07012d;

  public static final int bg_whitef6_redda6666_round2 = 0x7f07012e;

  public static final int bg_whitefc_r6_a50 = 0x7f07012f;

  public static final int bg_whitefc_r6_a80 = 0x7f070130;

  public static final int bg_whitefc_r6_a90 = 0x7f070131;

  public static final int bg_whitefc_r6_a95 = 0x7f070132;

  public static final int bg_yue = 0x7f070133;

  public static final int bg_yuyue = 0x7f070134;

  public static final int bg_zhuwei = 0x7f070135;

  public static final int bg_zhuwei_select = 0x7f070136;

  public static final int bianjigerenziliao = 0x7f070138;

  public static final int biji = 0x7f07013a;

  public static final int birthday_icon = 0x7f07013b;

  public static final int black_background = 0x7f07013c;

  public static final int blur = 0x7f07013d;

  public static final int bofang = 0x7f07013e;

  public static final int bofang_shipin = 0x7f07013f;

  public static final int bofangliebiao = 0x7f070142;

  /**
   * Fourteen values, 0x7f070143 through 0x7f070150, separate bofangliebiao at 0x7f070142 from this
   * field, the widest jump so far in the file.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f070151;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070152;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f070153;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070154;

  public static final int btn_click_black_havebackground = 0x7f070155;

  public static final int btn_click_red_havebackground = 0x7f070156;

  /**
   * No field holds 0x7f070157, so this group starts two above btn_click_red_havebackground.
   */
  public static final int btn_radio_off_mtrl = 0x7f070158;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070159;

  public static final int btn_radio_on_mtrl = 0x7f07015a;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f07015b;

  public static final int caihua = 0x7f07015c;

  public static final int camera_icon = 0x7f07015e;

  public static final int camera_icon_s = 0x7f07015f;

  public static final int cha_bai = 0x7f070160;

  public static final int cha_bai_hui = 0x7f070161;

  public static final int cha_zi = 0x7f070162;

  public static final int chakan = 0x7f070163;

  public static final int chargelist_item_bg_select = 0x7f070165;

  public static final int chat_input_add = 0x7f070166;

  /**
   * Blank; the static block assigns 0x7f070167, which closes the gap between chat_input_add at
   * 0x7f070166 and chat_left_anxia at 0x7f070168. That makes the chat_ fields from 0x7f070166 to
   * 0x7f07016e one run of nine.
   */
  public static final int chat_input_send;

  public static final int chat_left_anxia = 0x7f070168;

  public static final int chat_leftn = 0x7f070169;

  public static final int chat_pic_xiazai = 0x7f07016a;

  public static final int chat_right_anxia = 0x7f07016b;

  public static final int chat_rightn = 0x7f07016c;

  public static final int chat_tianjia = 0x7f07016d;

  public static final int chat_tianjia_anxia = 0x7f07016e;

  public static final int check_num_text_select = 0x7f07016f;

  public static final int chenggong = 0x7f070170;

  public static final int chenggong_recommend = 0x7f070171;

  public static final int circle_black_alpha66 = 0x7f070175;

  public static final int circle_red = 0x7f070177;

  public static final int circle_trans_black = 0x7f070178;

  public static final int circle_white = 0x7f070179;

  public static final int city_icon = 0x7f07017a;

  public static final int class_card_bg_ceng = 0x7f07017b;

  public static final int class_card_bg_lan = 0x7f07017c;

  public static final int class_card_bg_lv = 0x7f07017d;

  public static final int class_card_bg_zi = 0x7f07017e;

  public static final int class_jiaobiao_ban = 0x7f07017f;

  public static final int class_jiaobiao_shi = 0x7f070180;

  public static final int clear_input = 0x7f070182;

  /**
   * Blank, set to 0x7f070183 in the static block. With clear_input at 0x7f070182 and
   * close_circle_gray_alpha at 0x7f070184, it keeps that stretch consecutive.
   */
  public static final int close_cicle_gray;

  public static final int close_circle_gray_alpha = 0x7f070184;

  public static final int close_white = 0x7f070186;

  public static final int color_drawable_redda6666 = 0x7f070187;

  /**
   * Blank, given 0x7f070188 in the static block, one above color_drawable_redda6666 and one below
   * comment_icon.
   */
  public static final int color_drawable_translate;

  public static final int comment_icon = 0x7f070189;

  public static final int comment_icon_s = 0x7f07018a;

  public static final int common_user_check_select = 0x7f07018c;

  /**
   * The four star fields are consecutive from 0x7f07018e, so star n is 0x7f07018e plus n minus 1;
   * for example star4 = 0x7f070191. Single-digit suffixes keep text order and number order the
   * same here.
   */
  public static final int congratulation_star1 = 0x7f07018e;

  public static final int congratulation_star2 = 0x7f07018f;

  public static final int congratulation_star3 = 0x7f070190;

  public static final int congratulation_star4 = 0x7f070191;

  public static final int coupon_unused = 0x7f070192;

  public static final int credential_no_pass = 0x7f070194;

  public static final int credential_pass = 0x7f070195;

  public static final int dangqianxuexi = 0x7f070196;

  public static final int danquxunhuan = 0x7f070197;

  public static final int dashipingdao = 0x7f070198;

  public static final int dd_all_msg_gengduo_zi = 0x7f070199;

  public static final int dd_all_msg_zuoye = 0x7f07019a;

  public static final int dd_base_dd_msg_guanbi = 0x7f07019b;

  public static final int dd_base_dd_msg_nan_quan = 0x7f07019c;

  public static final int dd_base_dd_msg_nv_quan = 0x7f07019d;

  public static final int dd_base_gengduo = 0x7f07019e;

  public static final int dd_base_siliao = 0x7f07019f;

  /**
   * Two-digit suffixes sort before single digits here, so dd_fivestar_10 to _14 take 0x7f0701a0 to
   * 0x7f0701a4, and _3 to _9 follow at 0x7f0701a5 to 0x7f0701ab. For n from 3 to 9 the value is
   * 0x7f0701a5 plus n minus 3; for example _6 is 0x7f0701a8.
   */
  public static final int dd_fivestar_10 = 0x7f0701a0;

  public static final int dd_fivestar_11 = 0x7f0701a1;

  public static final int dd_fivestar_12 = 0x7f0701a2;

  public static final int dd_fivestar_13 = 0x7f0701a3;

  public static final int dd_fivestar_14 = 0x7f0701a4;

  public static final int dd_fivestar_3 = 0x7f0701a5;

  public static final int dd_fivestar_4 = 0x7f0701a6;

  public static final int dd_fivestar_5 = 0x7f0701a7;

  public static final int dd_fivestar_6 = 0x7f0701a8;

  public static final int dd_fivestar_7 = 0x7f0701a9;

  public static final int dd_fivestar_8 = 0x7f0701aa;

  public static final int dd_fivestar_9 = 0x7f0701ab;

  public static final int dd_jp_start_pic = 0x7f0701ac;

  public static final int dd_live_tixing = 0x7f0701ad;

  public static final int dd_msg_banji = 0x7f0701b1;

  public static final int dd_msg_banjiguanli = 0x7f0701b2;

  public static final int dd_msg_banjiqiandao = 0x7f0701b3;

  public static final int dd_msg_banjishezhi = 0x7f0701b4;

  public static final int dd_msg_biaoqian_qingjia = 0x7f0701b5;

  public static final int dd_msg_bofang = 0x7f0701b6;

  public static final int dd_msg_bofang_bai = 0x7f0701b7;

  public static final int dd_msg_daikeshenqing = 0x7f0701b8;

  public static final int dd_msg_duobi = 0x7f0701b9;

  public static final int dd_msg_fasongchenggong = 0x7f0701ba;

  public static final int dd_msg_gengduo_zi = 0x7f0701bb;

  public static final int dd_msg_gerenshezhi = 0x7f0701bc;

  public static final int dd_msg_hhhh = 0x7f0701bd;

  public static final int dd_msg_jianpan = 0x7f0701be;

  public static final int dd_msg_laoshi = 0x7f0701bf;

  public static final int dd_msg_msg_hundian = 0x7f0701c0;

  public static final int dd_msg_msg_tanhao = 0x7f0701c1;

  public static final int dd_msg_paishe = 0x7f0701c2;

  public static final int dd_msg_qun = 0x7f0701c3;

  public static final int dd_msg_qunzhuye = 0x7f0701c4;

  public static final int dd_msg_shangweidianping = 0x7f0701c5;

  public static final int dd_msg_shangweiwancheng = 0x7f0701c6;

  public static final int dd_msg_siliao = 0x7f0701c7;

  public static final int dd_msg_sousuo = 0x7f0701c8;

  public static final int dd_msg_tianjiaqita = 0x7f0701c9;

  public static final int dd_msg_xiangce = 0x7f0701ca;

  public static final int dd_msg_xueyuanguanli = 0x7f0701cb;

  public static final int dd_msg_yipingyue = 0x7f0701cc;

  public static final int dd_msg_yitijiao = 0x7f0701cd;

  public static final int dd_msg_yiyuedu = 0x7f0701ce;

  public static final int dd_msg_youjiantou = 0x7f0701cf;

  public static final int dd_msg_yuyin = 0x7f0701d0;

  public static final int dd_msg_zuoye = 0x7f0701d1;

  public static final int dd_nd_duigou_cheng = 0x7f0701d2;

  public static final int dd_nd_duigou_lan = 0x7f0701d3;

  public static final int dd_nd_youjiantou_hui = 0x7f0701d4;

  public static final int dd_share_pyq = 0x7f0701d5;

  public static final int dd_share_qq = 0x7f0701d6;

  public static final int dd_share_wb = 0x7f0701d7;

  public static final int dd_share_wx = 0x7f0701d8;

  public static final int dd_share_xiaoxi = 0x7f0701d9;

  public static final int dd_wangpan_im = 0x7f0701db;

  public static final int default_label_bg = 0x7f0701dd;

  public static final int denglu_bg = 0x7f0701de;

  public static final int design_bottom_navigation_item_background = 0x7f0701df;

  public static final int design_fab_background = 0x7f0701e0;

  public static final int design_ic_visibility = 0x7f0701e1;

  public static final int design_ic_visibility_off = 0x7f0701e2;

  public static final int design_password_eye = 0x7f0701e3;

  public static final int design_snackbar_background = 0x7f0701e4;

  public static final int dialog_add_tutor_tag = 0x7f0701e5;

  public static final int dianzan_bai = 0x7f0701e6;

  public static final int dianzan_hong = 0x7f0701e7;

  public static final int dianzan_n = 0x7f0701e8;

  public static final int dianzan_s = 0x7f0701e9;

  public static final int dingwei = 0x7f0701ea;

  public static final int dingwei_ditu = 0x7f0701eb;

  public static final int dingwei_hei = 0x7f0701ec;

  public static final int divider = 0x7f0701f0;

  public static final int divider_f3f6f9_v = 0x7f0701f1;

  public static final int divider_v_dp10 = 0x7f0701f2;

  public static final int dizhi_wxz = 0x7f0701f4;

  public static final int dizhi_xz = 0x7f0701f5;

  public static final int dotv_guanbi_tanchuang = 0x7f0701fb;

  public static final int dotv_s_pk_youjiantou = 0x7f0701fc;

  public static final int dotv_s_pk_zuojiantou = 0x7f0701fd;

  public static final int dotv_simple_loading = 0x7f070200;

  public static final int downbtn = 0x7f070206;

  public static final int download_jp = 0x7f070207;

  public static final int drum_prepare_knock = 0x7f070208;

  public static final int duigou = 0x7f070209;

  /**
   * Within the duigou fields the values are not contiguous. 0x7f07020b lies between duigou_cheng
   * and duigou_hong, and 0x7f070212 between duigou_n and duigou_s, with no field holding either.
   */
  public static final int duigou_cheng = 0x7f07020a;

  public static final int duigou_hong = 0x7f07020c;

  public static final int duigou_huang = 0x7f07020d;

  public static final int duigou_lan = 0x7f07020e;

  public static final int duigou_lan_select = 0x7f07020f;

  public static final int duigou_lv = 0x7f070210;

  public static final int duigou_n = 0x7f070211;

  public static final int duigou_s = 0x7f070213;

  public static final int duigou_select = 0x7f070214;

  public static final int duigou_zi = 0x7f070215;

  public static final int dummy = 0x7f070216;

  public static final int duo_knock_challenge = 0x7f070217;

  /**
   * Its value, 0x7f070218, is one above duo_knock_challenge and one below editext_cursor. That
   * value fixes its place in the rising order here, even though its name does not sort between
   * those two.
   */
  public static final int melnodex_score = 0x7f070218;

  public static final int editext_cursor = 0x7f070219;

  public static final int error_default = 0x7f07021a;

  public static final int erweima = 0x7f07021b;

  public static final int et_text_cursor = 0x7f07021c;

  public static final int exam_bg = 0x7f07021d;

  public static final int exam_bg2 = 0x7f07021e;

  public static final int exam_fanhui = 0x7f070220;

  public static final int exam_fanzhuan = 0x7f070221;

  public static final int exam_liebiao = 0x7f070222;

  public static final int exam_qiandao = 0x7f070224;

  public static final int exam_quan_shibie = 0x7f070225;

  public static final int exam_sbcg = 0x7f070226;

  public static final int exam_start_btn = 0x7f070227;

  /**
   * Blank; the static block sets 0x7f070228, between exam_start_btn at 0x7f070227 and exam_tips at
   * 0x7f070229.
   */
  public static final int exam_tanhao;

  public static final int exam_tips = 0x7f070229;

  public static final int fail_toast = 0x7f07022a;

  public static final int fanhui_bai = 0x7f07022b;

  public static final int fanhui_c = 0x7f07022c;

  public static final int fanhuijiantou = 0x7f07022d;

  public static final int fasong = 0x7f070230;

  public static final int feihuiyuan = 0x7f070231;

  public static final int feihuiyuanno = 0x7f070232;

  public static final int fenxiang = 0x7f070233;

  public static final int fenxiang2 = 0x7f070234;

  public static final int fenxiang_xiao = 0x7f070235;

  public static final int financial_history = 0x7f070236;

  public static final int flaticon_pdf_dummy = 0x7f070237;

  public static final int ftp_fanfu = 0x7f070238;

  public static final int ftp_fanhui = 0x7f070239;

  public static final int ftp_icon_yueqi = 0x7f07023a;

  public static final int ftp_jiepaiqi = 0x7f07023b;

  public static final int ftp_play = 0x7f07023c;

  public static final int ftp_stop = 0x7f07023d;

  public static final int ftp_tiaosu = 0x7f07023e;

  public static final int ftp_tiaoyin = 0x7f07023f;

  public static final int gender_nan = 0x7f070240;

  public static final int gender_nv = 0x7f070241;

  public static final int gengduo = 0x7f070242;

  public static final int gengduo_bai = 0x7f070243;

  public static final int gengduo_cheng = 0x7f070244;

  public static final int gengduozuopin = 0x7f070245;

  public static final int gold = 0x7f070246;

  public static final int gray_radius = 0x7f07024a;

  public static final int guanbi = 0x7f07024b;

  /**
   * No field holds 0x7f07024c, so this value is two above guanbi.
   */
  public static final int guanbi_circle_hei = 0x7f07024d;

  public static final int guanbi_cirle_gray = 0x7f07024e;

  public static final int guanbi_gray = 0x7f07024f;

  public static final int guanbi_white = 0x7f070250;

  public static final int guanfang = 0x7f070251;

  public static final int guangbiaohong_icon = 0x7f070252;

  public static final int guanzhu = 0x7f070253;

  public static final int heise_n = 0x7f070255;

  public static final int heise_s = 0x7f070256;

  public static final int homework_tigao = 0x7f070259;

  public static final int hongse_n = 0x7f07025a;

  public static final int hongse_s = 0x7f07025b;

  public static final int hongseguanbi = 0x7f07025c;

  public static final int huabi_n = 0x7f070262;

  public static final int huabi_s = 0x7f070263;

  public static final int huiyuan = 0x7f070264;

  public static final int huiyuan_mine_select = 0x7f070265;

  public static final int huiyuan_zuanshi = 0x7f070266;

  public static final int huiyuantequan = 0x7f070268;

  public static final int huizhang = 0x7f070269;

  public static final int hw_nopass = 0x7f07026b;

  public static final int hw_suo = 0x7f07026c;

  public static final int hw_voice_comment_n = 0x7f07026e;

  public static final int hw_voice_comment_n1 = 0x7f07026f;

  public static final int hw_voice_comment_p = 0x7f070270;

  public static final int hw_voice_comment_p1 = 0x7f070271;

  public static final int ic_add_section = 0x7f070273;

  public static final int ic_addimg = 0x7f070274;

  public static final int ic_arrow_blue = 0x7f070275;

  public static final int ic_banzou_gray = 0x7f070276;

  public static final int ic_banzou_kedian = 0x7f070277;

  public static final int ic_bianji_gray = 0x7f070278;

  public static final int ic_bofang = 0x7f070279;

  public static final int ic_bofang_kj = 0x7f07027a;

  public static final int ic_camera_add = 0x7f07027d;

  public static final int ic_check_note_normal = 0x7f07027e;

  public static final int ic_check_note_selected = 0x7f07027f;

  public static final int ic_check_rect_green = 0x7f070280;

  public static final int ic_check_rect_normal = 0x7f070281;

  public static final int ic_check_rect_selected = 0x7f070282;

  public static final int ic_close_common = 0x7f070283;

  public static final int ic_delete_bar = 0x7f070284;

  public static final int ic_delete_img = 0x7f070285;

  public static final int ic_dingwei_cheng = 0x7f070286;

  public static final int ic_dingwei_ditu = 0x7f070287;

  public static final int ic_dingwei_hei = 0x7f070288;

  public static final int ic_dizhi_wxz = 0x7f070289;

  public static final int ic_dizhi_xz = 0x7f07028a;

  public static final int ic_edit_bar = 0x7f07028b;

  /**
   * Three values, 0x7f07028c to 0x7f07028e, separate ic_edit_bar from this field.
   */
  public static final int ic_hint_image = 0x7f07028f;

  public static final int ic_jiachang_gray = 0x7f070290;

  public static final int ic_jiachang_normal = 0x7f070291;

  public static final int ic_jiaogu = 0x7f070292;

  public static final int ic_jiaogu_huise = 0x7f070293;

  public static final int ic_jungu = 0x7f070294;

  public static final int ic_jungu_huidu = 0x7f070295;

  public static final int ic_keyboard_arrow_left_white_36dp = 0x7f070296;

  public static final int ic_launcher_background = 0x7f070297;

  public static final int ic_more_gray = 0x7f070299;

  public static final int ic_mtrl_checked_circle = 0x7f07029a;

  public static final int ic_mtrl_chip_checked_black = 0x7f07029b;

  public static final int ic_mtrl_chip_checked_circle = 0x7f07029c;

  public static final int ic_mtrl_chip_close_circle = 0x7f07029d;

  public static final int ic_music_thumb = 0x7f07029e;

  public static final int ic_pdfviewpager = 0x7f0702a1;

  public static final int ic_pen = 0x7f0702a2;

  public static final int ic_renwutd_td = 0x7f0702a3;

  public static final int ic_rhythm_banzou = 0x7f0702a4;

  public static final int ic_rhythm_circle = 0x7f0702a5;

  public static final int ic_rhythm_one = 0x7f0702a6;

  public static final int ic_shaizi_icon = 0x7f0702a8;

  public static final int ic_share_black_24dp = 0x7f0702a9;

  public static final int ic_star_nomal = 0x7f0702aa;

  public static final int ic_star_selected = 0x7f0702ab;

  public static final int ic_suoduan_bukedian = 0x7f0702ac;

  public static final int ic_suoduan_normal = 0x7f0702ad;

  /**
   * ic_switch_normal is 0x7f0702af and ic_switch_selected follows one above it. No field holds
   * 0x7f0702ae, the value after ic_suoduan_normal.
   */
  public static final int ic_switch_normal = 0x7f0702af;

  public static final int ic_switch_selected = 0x7f0702b0;

  /**
   * The right-hand pair sorts between ic_tab_normal and ic_tab_selected. So ic_tab_left_normal and
   * _selected are 0x7f0702b1 and 0x7f0702b2, ic_tab_normal is 0x7f0702b3, and ic_tab_selected is
   * 0x7f0702b6, three above ic_tab_normal rather than one.
   */
  public static final int ic_tab_left_normal = 0x7f0702b1;

  public static final int ic_tab_left_selected = 0x7f0702b2;

  public static final int ic_tab_normal = 0x7f0702b3;

  public static final int ic_tab_right_normal = 0x7f0702b4;

  public static final int ic_tab_right_selected = 0x7f0702b5;

  public static final int ic_tab_selected = 0x7f0702b6;

  public static final int ic_thumb_jiezou = 0x7f0702b7;

  public static final int ic_thumb_wenjianjia = 0x7f0702b8;

  public static final int ic_tingzhi = 0x7f0702b9;

  public static final int ic_video_kj = 0x7f0702bc;

  public static final int ic_xiala = 0x7f0702be;

  public static final int icon_arrow_r_blue = 0x7f0702bf;

  public static final int icon_ceping = 0x7f0702c0;

  public static final int icon_genlian = 0x7f0702c1;

  public static final int icon_jiezou_liang = 0x7f0702c2;

  /**
   * icon_zimu and the three fields after it are blank and receive 0x7f0702c3, 0x7f0702c4,
   * 0x7f0702c5 and 0x7f0702c6 in the static block, in the order declared here. The run begins one
   * above icon_jiezou_liang. After it, 0x7f0702c7 to 0x7f0702cb belong to no field, since
   * input_cursor_c is 0x7f0702cc.
   */
  public static final int icon_zimu;

  public static final int icon_zimu_en;

  public static final int icon_zimu_en_jin;

  public static final int icon_zimu_jin;

  public static final int input_cursor_c = 0x7f0702cc;

  public static final int invite_code_line = 0x7f0702cd;

  public static final int iv_back_n = 0x7f0702ce;

  public static final int iv_fenxiang_mall = 0x7f0702cf;

  public static final int jiaguanzhu = 0x7f0702d0;

  public static final int jiantou_bai = 0x7f0702d1;

  public static final int jiantou_lan = 0x7f0702d2;

  public static final int jiantou_more = 0x7f0702d3;

  public static final int jibie_banji_bg = 0x7f0702d4;

  public static final int jiepaiqitiaojie_n = 0x7f0702d5;

  public static final int jiepaiqitiaojie_s = 0x7f0702d6;

  public static final int jiesuoshibai = 0x7f0702d7;

  public static final int jiezou = 0x7f0702d8;

  public static final int jiezou_moren = 0x7f0702d9;

  public static final int jiezouxunlian_icon = 0x7f0702da;

  public static final int jigou_mark = 0x7f0702db;

  public static final int jinbi = 0x7f0702dc;

  public static final int jinbi_bai = 0x7f0702dd;

  public static final int jinbi_xiao = 0x7f0702de;

  public static final int jinbi_xuanzhong = 0x7f0702df;

  public static final int jinbi_yue = 0x7f0702e0;

  public static final int jinduniu = 0x7f0702e1;

  public static final int jindutiao_duo = 0x7f0702e2;

  public static final int jishuzhichi = 0x7f0702e3;

  public static final int jp_bg_whitee5_round8 = 0x7f0702e8;

  public static final int jp_cut_video_gang = 0x7f0702e9;

  public static final int jp_duigou = 0x7f0702ea;

  /**
   * jp_edit_cursor and the two jp_refresh fields are blank, set in the static block to 0x7f0702eb,
   * 0x7f0702f0 and 0x7f0702f1. Values 0x7f0702ec to 0x7f0702ef and 0x7f0702f2 to 0x7f0702f4 have
   * no field.
   */
  public static final int jp_edit_cursor;

  public static final int jp_refresh_logo;

  public static final int jp_refresh_rotate;

  public static final int jpfenxiang = 0x7f0702f5;

  public static final int jplive_pra_guanbi = 0x7f0702fe;

  /**
   * Jumps from 0x7f0702fe on jplive_pra_guanbi to 0x7f07031a, a distance of 28, so twenty-seven
   * values in between have no field here.
   */
  public static final int jptv_huakuai = 0x7f07031a;

  public static final int jpush_notification_icon = 0x7f07031b;

  public static final int jubao_icon = 0x7f07031c;

  public static final int kaoji_icon = 0x7f07031d;

  public static final int kefu = 0x7f07031f;

  public static final int kj_arrow_right = 0x7f070320;

  public static final int kj_baoming = 0x7f070321;

  public static final int kj_fukuan = 0x7f070322;

  public static final int kj_fukuan_ok = 0x7f070323;

  public static final int kj_upload_icon = 0x7f070324;

  public static final int kj_xinxi = 0x7f070325;

  public static final int kong_gouwuche = 0x7f070326;

  public static final int kong_kong = 0x7f070327;

  public static final int kong_sousuo = 0x7f070328;

  public static final int kong_wangluo = 0x7f070329;

  public static final int kong_wuneirong = 0x7f07032a;

  public static final int laba_icon = 0x7f07032b;

  public static final int label_jiabaoqian = 0x7f07032c;

  public static final int label_jiahao = 0x7f07032d;

  public static final int landscape_screen_select = 0x7f07032e;

  public static final int lanse_n = 0x7f07032f;

  public static final int lanse_s = 0x7f070330;

  public static final int layout_list_start_pic = 0x7f070331;

  public static final int left_btn = 0x7f070333;

  public static final int leftbtn = 0x7f070334;

  public static final int libv_chongpai = 0x7f070335;

  public static final int libv_fanzhuanjingtou = 0x7f070336;

  public static final int libv_fasong_shipin = 0x7f070337;

  public static final int libv_msg_guanbi = 0x7f070338;

  public static final int liebiao_huidi = 0x7f070339;

  public static final int like_icon = 0x7f07033a;

  public static final int like_icon_s = 0x7f07033b;

  public static final int line_bottom = 0x7f07033c;

  public static final int line_white = 0x7f07033d;

  public static final int list_guanbi_dialog = 0x7f07033f;

  public static final int list_huifang = 0x7f070340;

  public static final int list_kaishizhibo = 0x7f070341;

  public static final int list_kaishizhibo_dialog = 0x7f070342;

  public static final int list_peilian = 0x7f070343;

  public static final int list_shangkezhong = 0x7f070344;

  public static final int list_wodezhibo_dialog = 0x7f070345;

  public static final int list_woyaozhibo = 0x7f070346;

  public static final int list_yugao = 0x7f070347;

  public static final int list_yuyue = 0x7f070348;

  public static final int list_zhiboyugao_dialog = 0x7f070349;

  public static final int list_zhibozhong = 0x7f07034a;

  public static final int liuyan = 0x7f07034b;

  public static final int live_appointment_btn_select = 0x7f07034d;

  public static final int live_check_circle = 0x7f070351;

  /**
   * Most live_ pairs run check then uncheck, one apart: 0x7f070353/0x7f070354 here, landshape at
   * 0x7f070355/0x7f070356, qq at 0x7f07035d/0x7f07035e, and the three pairs at the end at
   * 0x7f070366 to 0x7f07036b. The portrait pair is the other way round, with its uncheck field at
   * 0x7f070359 and the check field at 0x7f07035a. Adding one to that check value therefore does
   * not give its uncheck value.
   */
  public static final int live_friendcircle_check = 0x7f070353;

  public static final int live_friendcircle_uncheck = 0x7f070354;

  public static final int live_landshape_check = 0x7f070355;

  public static final int live_landshape_uncheck = 0x7f070356;

  public static final int live_peilian = 0x7f070358;

  public static final int live_portrailt_uncheck = 0x7f070359;

  public static final int live_portrait_check = 0x7f07035a;

  public static final int live_qq_check = 0x7f07035d;

  public static final int live_qq_uncheck = 0x7f07035e;

  public static final int live_search_clear = 0x7f07035f;

  public static final int live_shuangshi = 0x7f070360;

  public static final int live_suo = 0x7f070361;

  public static final int live_suo_bai = 0x7f070362;

  public static final int live_tutor_add = 0x7f070363;

  public static final int live_tutor_tag = 0x7f070364;

  public static final int live_uncheck_circle = 0x7f070365;

  public static final int live_wechat_check = 0x7f070366;

  public static final int live_wechat_uncheck = 0x7f070367;

  public static final int live_weibo_check = 0x7f070368;

  public static final int live_weibo_uncheck = 0x7f070369;

  public static final int live_xiaoxi_check = 0x7f07036a;

  public static final int live_xiaoxi_uncheck = 0x7f07036b;

  public static final int load_big_image = 0x7f07036e;

  public static final int load_drag = 0x7f07036f;

  public static final int loading_white = 0x7f070370;

  public static final int login_auth_code = 0x7f070371;

  public static final int login_bg = 0x7f070372;

  public static final int login_btn_selecter = 0x7f070374;

  public static final int login_clear_input = 0x7f070375;

  public static final int login_fanhui = 0x7f070376;

  public static final int login_name = 0x7f07037a;

  public static final int login_password = 0x7f07037b;

  public static final int login_phone = 0x7f07037c;

  public static final int login_txt_selecter = 0x7f07037e;

  public static final int login_weixin = 0x7f07037f;

  public static final int login_xianshi = 0x7f070380;

  public static final int login_yincang = 0x7f070381;

  public static final int look_num = 0x7f070382;

  public static final int mall_btn_selecter = 0x7f07038b;

  public static final int mall_fengexian = 0x7f07038c;

  public static final int mall_txt_selecter = 0x7f070391;

  public static final int malltextbg_ba_stoke_round3 = 0x7f070393;

  public static final int malltextbg_red_stoke_round3 = 0x7f070394;

  public static final int mask_prediction_cover = 0x7f070395;

  public static final int mask_round4_black30 = 0x7f070396;

  public static final int mask_round4_black40 = 0x7f070397;

  public static final int mask_start_live_cover = 0x7f070398;

  public static final int match_ali_pay = 0x7f070399;

  public static final int match_dianzan = 0x7f07039a;

  public static final int match_dianzan_anxia = 0x7f07039b;

  public static final int match_progress = 0x7f07039c;

  public static final int match_wechat_pay = 0x7f07039d;

  /**
   * The seven material_ic fields run unbroken from 0x7f07039e to 0x7f0703a4.
   */
  public static final int material_ic_calendar_black_24dp = 0x7f07039e;

  public static final int material_ic_clear_black_24dp = 0x7f07039f;

  public static final int material_ic_edit_black_24dp = 0x7f0703a0;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0703a1;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0703a2;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0703a3;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0703a4;

  public static final int meiyougengduo = 0x7f0703a5;

  public static final int meizhouzhixing = 0x7f0703a6;

  public static final int mengceng = 0x7f0703a7;

  public static final int mianfei = 0x7f0703a8;

  public static final int middle_empty_40 = 0x7f0703a9;

  public static final int mifenxian_bg = 0x7f0703aa;

  /**
   * The mine_ fields spread from 0x7f0703ab to 0x7f0703d1 with gaps between them; for example,
   * 0x7f0703b3 to 0x7f0703ba lie between mine_dingdan and mine_kecheng. Neither list position nor
   * name predicts a value, so each has to be read from its own line.
   */
  public static final int mine_banji = 0x7f0703ab;

  public static final int mine_collect = 0x7f0703b0;

  public static final int mine_dingdan = 0x7f0703b2;

  public static final int mine_kecheng = 0x7f0703bb;

  public static final int mine_localmusic = 0x7f0703bd;

  public static final int mine_renzheng = 0x7f0703c2;

  public static final int mine_shezhi = 0x7f0703c6;

  public static final int mine_shoppingcar = 0x7f0703c7;

  public static final int mine_wallet = 0x7f0703cb;

  public static final int mine_wodehetong = 0x7f0703cc;

  public static final int mine_xiaoqu = 0x7f0703cd;

  public static final int mine_zhibo = 0x7f0703cf;

  public static final int mine_zhibo_stu = 0x7f0703d0;

  public static final int mine_zhujiao = 0x7f0703d1;

  public static final int mn_palyer_black_bg = 0x7f0703d2;

  public static final int mn_palyer_black_circle = 0x7f0703d3;

  public static final int mn_player_back = 0x7f0703d4;

  /**
   * First of sixteen blank mn_player fields; the static block gives them 0x7f0703d5 up to
   * 0x7f0703ea, in this same order. The constant mn_player fields fill the rest: mn_player_back at
   * 0x7f0703d4, mn_player_error at 0x7f0703dc, mn_player_light at 0x7f0703e2, and the four from
   * mn_player_play_center to mn_player_thumb at 0x7f0703e5 to 0x7f0703e8. The whole mn_player
   * stretch from 0x7f0703d4 to 0x7f0703ea therefore has no gap.
   */
  public static final int mn_player_backward;

  /**
   * The five battery fields receive consecutive values 0x7f0703d6 to 0x7f0703da, so battery_0n is
   * battery_01 plus n minus 1; for example battery_04 = 0x7f0703d9. Because these fields are
   * blank, such a sum is worked out at run time and is not a constant expression.
   */
  public static final int mn_player_battery_01;

  public static final int mn_player_battery_02;

  public static final int mn_player_battery_03;

  public static final int mn_player_battery_04;

  public static final int mn_player_battery_05;

  public static final int mn_player_center_play;

  public static final int mn_player_error = 0x7f0703dc;

  public static final int mn_player_forward;

  public static final int mn_player_ic_fullscreen;

  public static final int mn_player_ic_fullscreen_exit;

  public static final int mn_player_landscape_screen_lock_close;

  public static final int mn_player_landscape_screen_lock_open;

  public static final int mn_player_light = 0x7f0703e2;

  public static final int mn_player_pause;

  public static final int mn_player_play;

  public static final int mn_player_play_center = 0x7f0703e5;

  public static final int mn_player_progress_diy = 0x7f0703e6;

  public static final int mn_player_progress_no_net = 0x7f0703e7;

  public static final int mn_player_thumb = 0x7f0703e8;

  public static final int mn_player_volume_close;

  public static final int mn_player_volume_open;

  public static final int modification = 0x7f0703eb;

  public static final int mp_danquxunhuan = 0x7f0703ed;

  public static final int mp_danquxunhuan_zhihui = 0x7f0703ee;

  public static final int ms_fanfu_s = 0x7f0703ef;

  public static final int msg_suo = 0x7f0703f0;

  public static final int msg_thumb_ftp_zip = 0x7f0703f1;

  public static final int msg_thumb_jpeg = 0x7f0703f2;

  public static final int msg_thumb_mp3 = 0x7f0703f3;

  public static final int msg_thumb_mp4 = 0x7f0703f4;

  public static final int msg_thumb_musiz_zip = 0x7f0703f5;

  public static final int msg_thumb_pdf = 0x7f0703f6;

  public static final int msg_thumb_png = 0x7f0703f7;

  public static final int msg_tuozhantigoa = 0x7f0703f8;

  public static final int msg_zuoye = 0x7f0703f9;

  public static final int mtrl_dialog_background = 0x7f0703fa;

  public static final int mtrl_dropdown_arrow = 0x7f0703fb;

  public static final int mtrl_ic_arrow_drop_down = 0x7f0703fc;

  public static final int mtrl_ic_arrow_drop_up = 0x7f0703fd;

  public static final int mtrl_ic_cancel = 0x7f0703fe;

  public static final int mtrl_ic_error = 0x7f0703ff;

  public static final int mtrl_popupmenu_background = 0x7f070400;

  public static final int mtrl_popupmenu_background_dark = 0x7f070401;

  public static final int mtrl_tabs_default_indicator = 0x7f070402;

  public static final int music_player_bg = 0x7f070403;

  public static final int music_player_bottom = 0x7f070404;

  public static final int music_player_pause = 0x7f070405;

  public static final int music_player_play = 0x7f070406;

  public static final int musicnote_bianji = 0x7f070407;

  public static final int musicnote_shanchu = 0x7f070408;

  public static final int musicnote_tuozhuai = 0x7f070409;

  /**
   * The thirty n_load fields use two-digit suffixes, so text order and number order agree and the
   * run is unbroken. n_load_k is 0x7f07040a plus k for k from 0 to 29; for example n_load_17 =
   * 0x7f07041b and n_load_29 = 0x7f070427. n_loading_anim follows directly at 0x7f070428.
   */
  public static final int n_load_00 = 0x7f07040a;

  public static final int n_load_01 = 0x7f07040b;

  public static final int n_load_02 = 0x7f07040c;

  public static final int n_load_03 = 0x7f07040d;

  public static final int n_load_04 = 0x7f07040e;

  public static final int n_load_05 = 0x7f07040f;

  public static final int n_load_06 = 0x7f070410;

  public static final int n_load_07 = 0x7f070411;

  public static final int n_load_08 = 0x7f070412;

  public static final int n_load_09 = 0x7f070413;

  public static final int n_load_10 = 0x7f070414;

  public static final int n_load_11 = 0x7f070415;

  public static final int n_load_12 = 0x7f070416;

  public static final int n_load_13 = 0x7f070417;

  public static final int n_load_14 = 0x7f070418;

  public static final int n_load_15 = 0x7f070419;

  public static final int n_load_16 = 0x7f07041a;

  public static final int n_load_17 = 0x7f07041b;

  public static final int n_load_18 = 0x7f07041c;

  public static final int n_load_19 = 0x7f07041d;

  public static final int n_load_20 = 0x7f07041e;

  public static final int n_load_21 = 0x7f07041f;

  public static final int n_load_22 = 0x7f070420;

  public static final int n_load_23 = 0x7f070421;

  public static final int n_load_24 = 0x7f070422;

  public static final int n_load_25 = 0x7f070423;

  public static final int n_load_26 = 0x7f070424;

  public static final int n_load_27 = 0x7f070425;

  public static final int n_load_28 = 0x7f070426;

  public static final int n_load_29 = 0x7f070427;

  public static final int n_loading_anim = 0x7f070428;

  public static final int navigation_empty_icon = 0x7f07042b;

  public static final int nbvplayer_gengduo = 0x7f07042c;

  public static final int nbvplayer_guide1 = 0x7f07042d;

  public static final int nbvplayer_guide2 = 0x7f07042e;

  /**
   * nbvplayer_kuaijin, nbvplayer_kuaitui and nbvplayer_liangdu are blank and take 0x7f07042f,
   * 0x7f070430 and 0x7f070431 in the static block. They continue straight on from nbvplayer_guide2
   * at 0x7f07042e.
   */
  public static final int nbvplayer_kuaijin;

  public static final int nbvplayer_kuaitui;

  public static final int nbvplayer_liangdu;

  public static final int nbvplayer_loop_select = 0x7f070432;

  /**
   * Blank; set to 0x7f070433 in the static block, between nbvplayer_loop_select and
   * nbvplayer_progressbar.
   */
  public static final int nbvplayer_play;

  public static final int nbvplayer_progressbar = 0x7f070434;

  public static final int nbvplayer_qipao = 0x7f070435;

  /**
   * Blank; set to 0x7f070436 in the static block, one above nbvplayer_qipao.
   */
  public static final int nbvplayer_quanping;

  public static final int nbvplayer_shunxubofang = 0x7f070437;

  public static final int nbvplayer_xiayige = 0x7f070438;

  public static final int nbvplayer_xiayige2 = 0x7f070439;

  public static final int nbvplayer_xunhuanbofang = 0x7f07043a;

  public static final int nbvplayer_yincang = 0x7f07043b;

  /**
   * nbvplayer_yinliang and nbvplayer_yinliangguanbi get 0x7f07043c and 0x7f07043d, and
   * nbvplayer_zanting further down gets 0x7f070441. Together with the constants around them, the
   * nbvplayer fields cover every value from 0x7f07042c to 0x7f070442.
   */
  public static final int nbvplayer_yinliang;

  public static final int nbvplayer_yinliangguanbi;

  public static final int nbvplayer_zan = 0x7f07043e;

  public static final int nbvplayer_zan_select = 0x7f07043f;

  public static final int nbvplayer_zans = 0x7f070440;

  public static final int nbvplayer_zanting;

  public static final int nbvplayer_zhankai = 0x7f070442;

  public static final int newicon = 0x7f070443;

  public static final int no_banner = 0x7f070444;

  public static final int nomal_huakuai = 0x7f070445;

  /**
   * The twelve fields from here through notify_panel_notification_icon_bg run without a gap from
   * 0x7f070447 to 0x7f070452.
   */
  public static final int notification_action_background = 0x7f070447;

  public static final int notification_bg = 0x7f070448;

  public static final int notification_bg_low = 0x7f070449;

  public static final int notification_bg_low_normal = 0x7f07044a;

  public static final int notification_bg_low_pressed = 0x7f07044b;

  public static final int notification_bg_normal = 0x7f07044c;

  public static final int notification_bg_normal_pressed = 0x7f07044d;

  public static final int notification_icon_background = 0x7f07044e;

  public static final int notification_template_icon_bg = 0x7f07044f;

  public static final int notification_template_icon_low_bg = 0x7f070450;

  public static final int notification_tile_bg = 0x7f070451;

  public static final int notify_panel_notification_icon_bg = 0x7f070452;

  public static final int npage_bofang = 0x7f070453;

  public static final int npage_dashipindao = 0x7f070454;

  public static final int npage_dian = 0x7f070455;

  /**
   * In the npage fields each _xuanzhong field is exactly one above its base name. Examples are
   * dianzan at 0x7f070456/0x7f070457 and faxian at 0x7f070459/0x7f07045a, and the shangcheng,
   * shoucang, shouye and wode pairs follow the same pattern.
   */
  public static final int npage_dianzan = 0x7f070456;

  public static final int npage_dianzan_xuanzhong = 0x7f070457;

  public static final int npage_fanhui = 0x7f070458;

  public static final int npage_faxian = 0x7f070459;

  public static final int npage_faxian_xuanzhong = 0x7f07045a;

  public static final int npage_fenxiang = 0x7f07045b;

  public static final int npage_gengduo = 0x7f07045c;

  /**
   * Blank; the static block sets it to 0x7f07045d, between npage_gengduo at 0x7f07045c and
   * npage_jiaocai at 0x7f07045e.
   */
  public static final int npage_gouwuche;

  public static final int npage_jiaocai = 0x7f07045e;

  public static final int npage_lianxiquku = 0x7f07045f;

  public static final int npage_pinglun = 0x7f070460;

  public static final int npage_saoma = 0x7f070461;

  public static final int npage_shangcheng = 0x7f070462;

  public static final int npage_shangcheng_xuanzhong = 0x7f070463;

  public static final int npage_shijian = 0x7f070464;

  public static final int npage_shipinkecheng = 0x7f070465;

  public static final int npage_shipinkecheng_2 = 0x7f070466;

  public static final int npage_shoucang = 0x7f070467;

  public static final int npage_shoucang_xuanzhong = 0x7f070468;

  public static final int npage_shouye = 0x7f070469;

  public static final int npage_shouye_xuanzhong = 0x7f07046a;

  public static final int npage_toutiao_xian = 0x7f07046b;

  public static final int npage_wode = 0x7f07046c;

  public static final int npage_wode_xuanzhong = 0x7f07046d;

  public static final int npage_xiaoxi = 0x7f07046e;

  public static final int npage_xiaoxi_dian = 0x7f07046f;

  public static final int npage_xuexiziliao = 0x7f070470;

  public static final int npage_yuedu = 0x7f070471;

  public static final int npage_yuequ = 0x7f070472;

  public static final int npage_zhibojiaoxue = 0x7f070473;

  public static final int num_add_bg = 0x7f070474;

  public static final int num_view_bg = 0x7f070475;

  /**
   * off (0x7f070478) and on (0x7f070479) are adjacent. 0x7f070476 and 0x7f070477, just after
   * num_view_bg, are held by no field.
   */
  public static final int off = 0x7f070478;

  public static final int on = 0x7f070479;

  public static final int on_off_select = 0x7f07047a;

  public static final int orange_bg_bubble = 0x7f07047c;

  public static final int paiming_dangqian = 0x7f07047d;

  public static final int paiming_zhouguanjun = 0x7f07047e;

  /**
   * The five pay_ fields are consecutive, 0x7f070483 to 0x7f070487. 0x7f07047f to 0x7f070482 come
   * before them with no field, since paiming_zhouguanjun is 0x7f07047e.
   */
  public static final int pay_ali = 0x7f070483;

  public static final int pay_bankcard = 0x7f070484;

  public static final int pay_cash = 0x7f070485;

  public static final int pay_huiyuantequan = 0x7f070486;

  public static final int pay_wechat = 0x7f070487;

  public static final int pb_anonymous_evaluation = 0x7f07048b;

  public static final int pb_loading_scan = 0x7f07048c;

  public static final int permission_description_popup_bg = 0x7f07048e;

  public static final int pic_auth_code = 0x7f07048f;

  public static final int pic_password = 0x7f070490;

  public static final int pic_phone = 0x7f070491;

  public static final int play = 0x7f070494;

  public static final int play_bofang = 0x7f070495;

  public static final int play_chongnbo = 0x7f070496;

  public static final int play_clear_gray = 0x7f070497;

  /**
   * Blank; 0x7f070498 from the static block, between play_clear_gray and play_fanhui.
   */
  public static final int play_danqu;

  public static final int play_fanhui = 0x7f070499;

  public static final int play_icon = 0x7f07049a;

  public static final int play_icon_s = 0x7f07049b;

  public static final int play_select = 0x7f07049c;

  public static final int play_shipin = 0x7f07049d;

  public static final int play_xiayiqu = 0x7f07049e;

  public static final int play_zanting = 0x7f07049f;

  /**
   * Blank; 0x7f0704a0 from the static block, one below playtag_item_select_bg.
   */
  public static final int play_zhengtixunhuan;

  public static final int playtag_item_select_bg = 0x7f0704a1;

  public static final int playtag_item_select_color = 0x7f0704a2;

  public static final int playxiao = 0x7f0704a3;

  public static final int portrait_screen_select = 0x7f0704a4;

  public static final int progressbar_add_login_info_h = 0x7f0704a5;

  /**
   * Blank; 0x7f0704a6 from the static block, between the two constant progressbar fields at
   * 0x7f0704a5 and 0x7f0704a7.
   */
  public static final int progressbar_gray;

  public static final int progressbar_white = 0x7f0704a7;

  public static final int qianbi = 0x7f0704aa;

  public static final int qiehuan_lan = 0x7f0704ac;

  public static final int qiqiu = 0x7f0704ad;

  public static final int qitacaozuo = 0x7f0704ae;

  public static final int qitacaozuo_xiaodian = 0x7f0704af;

  public static final int quan_gray = 0x7f0704b0;

  public static final int quan_weixuan = 0x7f0704b1;

  public static final int quanbukecheng = 0x7f0704b2;

  public static final int quanbuxunhuan = 0x7f0704b3;

  public static final int qunfaxiaoxi = 0x7f0704bb;

  /**
   * rank_grade1 to rank_grade3 take 0x7f0704bc to 0x7f0704be, and record_1 to record_5 follow
   * straight on at 0x7f0704bf to 0x7f0704c3, so record_n is 0x7f0704be plus n.
   */
  public static final int rank_grade1 = 0x7f0704bc;

  public static final int rank_grade2 = 0x7f0704bd;

  public static final int rank_grade3 = 0x7f0704be;

  public static final int record_1 = 0x7f0704bf;

  public static final int record_2 = 0x7f0704c0;

  public static final int record_3 = 0x7f0704c1;

  public static final int record_4 = 0x7f0704c2;

  public static final int record_5 = 0x7f0704c3;

  public static final int record_list_bg = 0x7f0704c4;

  public static final int refresh_loading = 0x7f0704c5;

  public static final int refresh_logo = 0x7f0704c6;

  public static final int refresh_rotate = 0x7f0704c7;

  public static final int renzhengxueyuan = 0x7f0704c8;

  /**
   * The double underscore makes this name sort before rhythm_baocun, since '_' comes before every
   * lowercase letter in ASCII. It therefore opens the rhythm_ run at 0x7f0704c9, and rhythm__yinfu
   * follows at 0x7f0704ca.
   */
  public static final int rhythm__wangpan = 0x7f0704c9;

  public static final int rhythm__yinfu = 0x7f0704ca;

  public static final int rhythm_baocun = 0x7f0704cb;

  public static final int rhythm_baocun_hui = 0x7f0704cc;

  public static final int rhythm_baocun_wxz = 0x7f0704cd;

  public static final int rhythm_baocun_xz = 0x7f0704ce;

  /**
   * rhythm_bg1 to rhythm_bg3 are consecutive, 0x7f0704cf to 0x7f0704d1.
   */
  public static final int rhythm_bg1 = 0x7f0704cf;

  public static final int rhythm_bg2 = 0x7f0704d0;

  public static final int rhythm_bg3 = 0x7f0704d1;

  public static final int rhythm_bofang = 0x7f0704d2;

  public static final int rhythm_bofang_hui = 0x7f0704d3;

  public static final int rhythm_bofang_lan = 0x7f0704d4;

  public static final int rhythm_butten_qianming_bai = 0x7f0704d5;

  public static final int rhythm_butten_qianming_zi = 0x7f0704d6;

  public static final int rhythm_chakan_yuepu = 0x7f0704d7;

  /**
   * challenge_off (0x7f0704d8) comes one before challenge_on (0x7f0704d9) because 'f' sorts before
   * 'n'.
   */
  public static final int rhythm_challenge_off = 0x7f0704d8;

  public static final int rhythm_challenge_on = 0x7f0704d9;

  public static final int rhythm_duigou = 0x7f0704da;

  public static final int rhythm_fenxiang = 0x7f0704db;

  public static final int rhythm_jibie = 0x7f0704dc;

  public static final int rhythm_jiepaiqi = 0x7f0704dd;

  public static final int rhythm_jiepaiqi_dakai = 0x7f0704de;

  public static final int rhythm_jiepaiqi_duankai = 0x7f0704df;

  public static final int rhythm_jungu = 0x7f0704e0;

  public static final int rhythm_logo = 0x7f0704e1;

  public static final int rhythm_pengyouquan = 0x7f0704e2;

  public static final int rhythm_qianming_banzi = 0x7f0704e3;

  public static final int rhythm_score_bg = 0x7f0704e4;

  public static final int rhythm_shengcheng_wxz = 0x7f0704e5;

  public static final int rhythm_shengcheng_xz = 0x7f0704e6;

  public static final int rhythm_shengcheng_yuepu = 0x7f0704e7;

  public static final int rhythm_shou = 0x7f0704e8;

  public static final int rhythm_sudu = 0x7f0704e9;

  public static final int rhythm_tingzhi = 0x7f0704ea;

  public static final int rhythm_tishi_click = 0x7f0704eb;

  public static final int rhythm_tuichu = 0x7f0704ec;

  public static final int rhythm_vip = 0x7f0704ed;

  public static final int rhythm_wancheng = 0x7f0704ee;

  public static final int rhythm_wangpan_shi = 0x7f0704ef;

  public static final int rhythm_weixin = 0x7f0704f0;

  public static final int rhythm_wode_xiaojie = 0x7f0704f1;

  public static final int rhythm_wodexiaojie = 0x7f0704f2;

  public static final int rhythm_xiala = 0x7f0704f3;

  public static final int rhythm_xiangce = 0x7f0704f4;

  public static final int rhythm_xiaoxi = 0x7f0704f5;

  public static final int rhythm_xuanlianjilu = 0x7f0704f6;

  public static final int rhythm_xunhuan = 0x7f0704f7;

  public static final int rhythm_xunhuan_hui = 0x7f0704f8;

  public static final int rhythm_xunhuanbofang_wxz = 0x7f0704f9;

  public static final int rhythm_xunhuanbofang_xz = 0x7f0704fa;

  public static final int rhythm_yagudian_duankai = 0x7f0704fb;

  public static final int rhythm_yagudian_lianjie = 0x7f0704fc;

  public static final int rhythm_yilianjie = 0x7f0704fd;

  public static final int rhythm_yubeipai = 0x7f0704fe;

  public static final int rhythm_yubeipai_dakai = 0x7f0704ff;

  public static final int rhythm_yubeipai_duankai = 0x7f070500;

  public static final int rhythm_yuzhi = 0x7f070501;

  public static final int rhythm_zanting = 0x7f070502;

  public static final int rhythm_zanting2 = 0x7f070503;

  public static final int right_arrow_brown = 0x7f070504;

  public static final int right_arrow_tutor = 0x7f070505;

  public static final int right_arrow_white = 0x7f070506;

  public static final int rightbtn = 0x7f070507;

  public static final int round25_stroke_white = 0x7f070508;

  public static final int round4_black95_353340 = 0x7f070509;

  public static final int round4_stroke_white = 0x7f07050a;

  public static final int round_fill_bababa = 0x7f07050b;

  public static final int round_fill_da6666 = 0x7f07050c;

  public static final int round_stroke_979797 = 0x7f07050d;

  public static final int round_stroke_b3 = 0x7f07050e;

  public static final int round_stroke_da6666 = 0x7f07050f;

  public static final int round_stroke_e7e1e1 = 0x7f070510;

  public static final int round_white_fill_bg = 0x7f070512;

  public static final int sanjiao = 0x7f070513;

  public static final int saoma = 0x7f070514;

  public static final int scan_fang = 0x7f070515;

  public static final int scanner_album = 0x7f070516;

  public static final int scanner_back_img = 0x7f070517;

  public static final int scanner_light = 0x7f070518;

  public static final int scollbar_orange_bg = 0x7f070519;

  public static final int score_dangshe = 0x7f07051a;

  public static final int score_tiao_you = 0x7f07051b;

  public static final int score_tiao_zuo = 0x7f07051c;

  public static final int scrollbar_digistics = 0x7f07051e;

  public static final int search = 0x7f07051f;

  public static final int select_del_teacher_permission = 0x7f070521;

  public static final int select_jiepaiqi_start = 0x7f070522;

  public static final int select_text_e5675c_5d5c66 = 0x7f070524;

  public static final int select_text_redda6666_e0dbdb = 0x7f070525;

  public static final int select_text_redda6666_gray9 = 0x7f070526;

  public static final int select_text_redda6666_grayba = 0x7f070527;

  public static final int select_text_video_name = 0x7f070528;

  public static final int select_text_video_num = 0x7f070529;

  public static final int select_tv_no_data_btn = 0x7f07052a;

  public static final int selector_pickerview_btn = 0x7f07052b;

  public static final int shadow = 0x7f07052d;

  public static final int shadow_bm2t46_black = 0x7f07052e;

  public static final int shadow_view_b2t = 0x7f07052f;

  public static final int shadow_view_t2b = 0x7f070530;

  public static final int shanchu = 0x7f070531;

  public static final int shangchengkefu_hong = 0x7f070532;

  public static final int shangchuan = 0x7f070533;

  public static final int shangchuan_xiangji = 0x7f070534;

  public static final int shangchuanzhaopian = 0x7f070535;

  public static final int shangyi = 0x7f070537;

  public static final int shangyishou = 0x7f070538;

  public static final int shangyishou_select = 0x7f070539;

  public static final int shangyishou_zhihui = 0x7f07053a;

  public static final int shape_dialog_bg = 0x7f07053b;

  public static final int share_icon = 0x7f07053c;

  public static final int share_icon_s = 0x7f07053d;

  /**
   * The four share_ fields run 0x7f07053e to 0x7f070541. The next field, shezhi, is 0x7f07054d, so
   * 0x7f070542 to 0x7f07054c, eleven values, have no field.
   */
  public static final int share_pengyouquan = 0x7f07053e;

  public static final int share_qq = 0x7f07053f;

  public static final int share_weibo = 0x7f070540;

  public static final int share_weixin = 0x7f070541;

  public static final int shezhi = 0x7f07054d;

  public static final int shipin = 0x7f07054e;

  public static final int shiting = 0x7f070551;

  public static final int shop_tehui = 0x7f070554;

  public static final int shop_tehui_bg = 0x7f070555;

  public static final int shop_tehui_detail = 0x7f070556;

  public static final int shoppingcar = 0x7f070557;

  public static final int shoucang_xiao = 0x7f070558;

  public static final int shouji = 0x7f07055a;

  public static final int shoulu = 0x7f07055b;

  public static final int shouye_xiaojiangtang = 0x7f07055c;

  public static final int shuaxin_hw = 0x7f07055e;

  public static final int siliao = 0x7f070560;

  public static final int slider_select = 0x7f070561;

  public static final int slider_unselect = 0x7f070562;

  public static final int sort_price_di = 0x7f070564;

  public static final int sort_price_gao = 0x7f070565;

  public static final int sort_price_moren = 0x7f070566;

  public static final int sort_price_tag_select = 0x7f070567;

  public static final int sousuo = 0x7f070568;

  public static final int sousuo_da = 0x7f070569;

  public static final int sousuo_feedback = 0x7f07056a;

  public static final int sousuo_new = 0x7f07056b;

  public static final int splash_start = 0x7f07056c;

  public static final int split_line_h = 0x7f07056e;

  public static final int split_line_h_pay = 0x7f07056f;

  public static final int split_line_v = 0x7f070571;

  public static final int square_gray_white = 0x7f070574;

  public static final int squre_select = 0x7f070575;

  public static final int squre_unselect = 0x7f070576;

  public static final int stars_statistics_icon = 0x7f070577;

  public static final int start_live_pengyouquan_select = 0x7f070578;

  public static final int start_live_qq_select = 0x7f070579;

  public static final int start_live_wechat_select = 0x7f07057a;

  public static final int start_live_weibo_select = 0x7f07057b;

  /**
   * status_empty, status_error and status_net_error are consecutive, 0x7f07057c to 0x7f07057e.
   */
  public static final int status_empty = 0x7f07057c;

  public static final int status_error = 0x7f07057d;

  public static final int status_net_error = 0x7f07057e;

  public static final int stop = 0x7f07057f;

  public static final int stopxiao = 0x7f070580;

  public static final int stu_my_star = 0x7f070586;

  public static final int stu_xinzeng = 0x7f07058e;

  /**
   * The sty fields follow text order. sty1 (0x7f07058f) is followed by sty10 to sty19 (0x7f070590
   * to 0x7f070599), then sty2 (0x7f07059a), sty20 to sty29, sty3 (0x7f0705a5), sty30 to sty34, and
   * finally sty4 to sty9 (0x7f0705ab to 0x7f0705b0). So sty1 plus 1 is sty10, not sty2, and for n
   * from 4 to 9 the value is 0x7f0705ab plus n minus 4.
   */
  public static final int sty1 = 0x7f07058f;

  public static final int sty10 = 0x7f070590;

  public static final int sty11 = 0x7f070591;

  public static final int sty12 = 0x7f070592;

  public static final int sty13 = 0x7f070593;

  public static final int sty14 = 0x7f070594;

  public static final int sty15 = 0x7f070595;

  public static final int sty16 = 0x7f070596;

  public static final int sty17 = 0x7f070597;

  public static final int sty18 = 0x7f070598;

  public static final int sty19 = 0x7f070599;

  public static final int sty2 = 0x7f07059a;

  public static final int sty20 = 0x7f07059b;

  public static final int sty21 = 0x7f07059c;

  public static final int sty22 = 0x7f07059d;

  public static final int sty23 = 0x7f07059e;

  public static final int sty24 = 0x7f07059f;

  public static final int sty25 = 0x7f0705a0;

  public static final int sty26 = 0x7f0705a1;

  public static final int sty27 = 0x7f0705a2;

  public static final int sty28 = 0x7f0705a3;

  public static final int sty29 = 0x7f0705a4;

  public static final int sty3 = 0x7f0705a5;

  public static final int sty30 = 0x7f0705a6;

  public static final int sty31 = 0x7f0705a7;

  public static final int sty32 = 0x7f0705a8;

  public static final int sty33 = 0x7f0705a9;

  public static final int sty34 = 0x7f0705aa;

  public static final int sty4 = 0x7f0705ab;

  public static final int sty5 = 0x7f0705ac;

  public static final int sty6 = 0x7f0705ad;

  public static final int sty7 = 0x7f0705ae;

  public static final int sty8 = 0x7f0705af;

  public static final int sty9 = 0x7f0705b0;

  /**
   * Comes after sty9 at 0x7f0705b0 with 0x7f0705d2, a distance of 34, so thirty-three values in
   * between have no field in this class.
   */
  public static final int switch_guanbi = 0x7f0705d2;

  public static final int switch_guanbi2 = 0x7f0705d3;

  public static final int switch_kaiqi = 0x7f0705d4;

  public static final int switch_kaiqi_red = 0x7f0705d5;

  /**
   * The six tab_ pairs each take two consecutive values, with the _press field one above its
   * _normal field. Each pair starts two above the last: faxian at 0x7f0705d7, then jiaoxue,
   * shangcheng, wangke and wode, and xiaoxi at 0x7f0705e1, ending at 0x7f0705e2.
   */
  public static final int tab_faxian_normal = 0x7f0705d7;

  public static final int tab_faxian_press = 0x7f0705d8;

  public static final int tab_jiaoxue_normal = 0x7f0705d9;

  public static final int tab_jiaoxue_press = 0x7f0705da;

  public static final int tab_shangcheng_normal = 0x7f0705db;

  public static final int tab_shangcheng_press = 0x7f0705dc;

  public static final int tab_wangke_normal = 0x7f0705dd;

  public static final int tab_wangke_press = 0x7f0705de;

  public static final int tab_wode_normal = 0x7f0705df;

  public static final int tab_wode_press = 0x7f0705e0;

  public static final int tab_xiaoxi_normal = 0x7f0705e1;

  public static final int tab_xiaoxi_press = 0x7f0705e2;

  public static final int tanhao_cheng = 0x7f0705e3;

  public static final int task = 0x7f0705e4;

  public static final int tc_flow_tag_select = 0x7f0705e5;

  /**
   * 0x7f0705fc is a distance of 23 above tc_flow_tag_select at 0x7f0705e5, so twenty-two values
   * have no field.
   */
  public static final int teach_category_bg_select = 0x7f0705fc;

  public static final int teach_category_text_select = 0x7f0705fd;

  public static final int teache_top_shadow = 0x7f0705fe;

  public static final int test_custom_background = 0x7f0705ff;

  public static final int text_anonymous_evaluation_select = 0x7f070600;

  public static final int text_color_blue_select = 0x7f070603;

  public static final int tianjia = 0x7f070609;

  public static final int tianjiachengyuanx = 0x7f07060a;

  public static final int tianjiashijian = 0x7f07060b;

  public static final int tianjiazhaopian = 0x7f07060c;

  /**
   * The six time_bai fields take 0x7f07060d to 0x7f070612, and the six time_lan fields follow at
   * 0x7f070613 to 0x7f070618. Each suffix is a two-digit multiple of ten, so text order equals
   * numeric order. A time_lan value is always its time_bai partner plus 6; for example time_lan_30
   * = 0x7f07060f + 6 = 0x7f070615.
   */
  public static final int time_bai_10 = 0x7f07060d;

  public static final int time_bai_20 = 0x7f07060e;

  public static final int time_bai_30 = 0x7f07060f;

  public static final int time_bai_40 = 0x7f070610;

  public static final int time_bai_50 = 0x7f070611;

  public static final int time_bai_60 = 0x7f070612;

  public static final int time_lan_10 = 0x7f070613;

  public static final int time_lan_20 = 0x7f070614;

  public static final int time_lan_30 = 0x7f070615;

  public static final int time_lan_40 = 0x7f070616;

  public static final int time_lan_50 = 0x7f070617;

  public static final int time_lan_60 = 0x7f070618;

  public static final int time_line_mark = 0x7f070619;

  public static final int tishi_cheng = 0x7f07061a;

  public static final int tishi_tanhao = 0x7f07061b;

  public static final int title_middle_icon = 0x7f07061c;

  public static final int to_right_arrow = 0x7f07061d;

  public static final int tooltip_frame_dark = 0x7f07061e;

  public static final int tooltip_frame_light = 0x7f07061f;

  public static final int toumingjiaobiao = 0x7f070620;

  public static final int tv_coin_select = 0x7f070623;

  public static final int tv_mine_huiyuan_select = 0x7f070624;

  public static final int tv_price_select = 0x7f070625;

  public static final int twotab_tabcolor_select = 0x7f070628;

  public static final int twotab_vline_select = 0x7f070629;

  public static final int vcut_huadongzhizhen = 0x7f07062a;

  public static final int vcut_jianji = 0x7f07062b;

  public static final int vcut_play = 0x7f07062c;

  public static final int vcut_play_zhong = 0x7f07062d;

  public static final int vcut_shijianxian = 0x7f07062e;

  public static final int vcut_xiangji = 0x7f07062f;

  public static final int vcut_zhizhen = 0x7f070630;

  public static final int vip_available = 0x7f070631;

  public static final int vip_invalid = 0x7f070633;

  public static final int vip_jiage = 0x7f070634;

  public static final int vip_mark = 0x7f070635;

  public static final int vip_video = 0x7f07063b;

  public static final int vip_video_list = 0x7f07063c;

  public static final int vip_video_tag = 0x7f07063d;

  /**
   * voice_comment_play at 0x7f070647 comes before its numbered variants 0 to 3, which take
   * 0x7f070648 to 0x7f07064b. Variant n is therefore the unnumbered value plus n plus 1.
   */
  public static final int voice_comment_play = 0x7f070647;

  public static final int voice_comment_play0 = 0x7f070648;

  public static final int voice_comment_play1 = 0x7f070649;

  public static final int voice_comment_play2 = 0x7f07064a;

  public static final int voice_comment_play3 = 0x7f07064b;

  public static final int wancheng = 0x7f07064c;

  public static final int wanchenglianxi = 0x7f07064d;

  public static final int wanchengzhuce = 0x7f07064e;

  public static final int wangluobujia = 0x7f07064f;

  public static final int wdm_bofan_yinping = 0x7f070652;

  /**
   * wdm_jianpan and wdm_luyin_bg are blank and take 0x7f070653 and 0x7f070654 in the static block.
   * wdm_yinpin_tag keeps its constant 0x7f070655, and the blank wdm_yuyinshuru gets 0x7f070656.
   * Blank and constant fields mix in one consecutive run; only where the number is written
   * differs.
   */
  public static final int wdm_jianpan;

  public static final int wdm_luyin_bg;

  public static final int wdm_yinpin_tag = 0x7f070655;

  public static final int wdm_yuyinshuru;

  /**
   * The sixteen wdmloading fields follow text order: 0 at 0x7f070657, 1 at 0x7f070658, 10 to 15 at
   * 0x7f070659 to 0x7f07065e, then 2 to 9 at 0x7f07065f to 0x7f070666. For n from 2 to 9 the value
   * is wdmloading0 plus n plus 6; for example wdmloading5 = 0x7f070657 + 11 = 0x7f070662.
   */
  public static final int wdmloading0 = 0x7f070657;

  public static final int wdmloading1 = 0x7f070658;

  public static final int wdmloading10 = 0x7f070659;

  public static final int wdmloading11 = 0x7f07065a;

  public static final int wdmloading12 = 0x7f07065b;

  public static final int wdmloading13 = 0x7f07065c;

  public static final int wdmloading14 = 0x7f07065d;

  public static final int wdmloading15 = 0x7f07065e;

  public static final int wdmloading2 = 0x7f07065f;

  public static final int wdmloading3 = 0x7f070660;

  public static final int wdmloading4 = 0x7f070661;

  public static final int wdmloading5 = 0x7f070662;

  public static final int wdmloading6 = 0x7f070663;

  public static final int wdmloading7 = 0x7f070664;

  public static final int wdmloading8 = 0x7f070665;

  public static final int wdmloading9 = 0x7f070666;

  public static final int weidutishi = 0x7f070667;

  public static final int weifenban = 0x7f070668;

  public static final int weijiaofei = 0x7f070669;

  public static final int weijiesuo = 0x7f07066c;

  public static final int weijiesuo_suo = 0x7f07066d;

  public static final int weishoucang = 0x7f07066e;

  public static final int weitongguo = 0x7f07066f;

  public static final int weixuanze = 0x7f070671;

  public static final int weixuanzeda = 0x7f070672;

  public static final int wenjianjia = 0x7f070673;

  public static final int wentibangzhu = 0x7f070674;

  public static final int wentifankui = 0x7f070675;

  /**
   * The four wheel fields are blank and receive 0x7f070676 to 0x7f070679 in the static block,
   * consecutive and in the order declared. 0x7f070675 is wentifankui just above.
   */
  public static final int wheel_bg;

  public static final int wheel_date_bg;

  public static final int wheel_date_val;

  public static final int wheel_val;

  public static final int white_radius = 0x7f07067a;

  public static final int wode_erweima = 0x7f07067c;

  public static final int wode_vip_zhanwei = 0x7f07067d;

  public static final int wode_zhibo = 0x7f07067e;

  public static final int wodebanji = 0x7f07067f;

  public static final int wodejiaoxue = 0x7f070680;

  public static final int wodekecheng = 0x7f070681;

  public static final int wufaxiugaiid = 0x7f070683;

  public static final int wukejianbao = 0x7f070684;

  public static final int wuliu_kong = 0x7f070685;

  public static final int xiala = 0x7f070686;

  public static final int xiala_hei = 0x7f070687;

  public static final int xiala_hui = 0x7f070688;

  public static final int xiala_triangle = 0x7f070689;

  /**
   * Blank; 0x7f07068a from the static block, between xiala_triangle and xiangji.
   */
  public static final int xialajiantou;

  public static final int xiangji = 0x7f07068b;

  public static final int xiangpi_n = 0x7f07068c;

  public static final int xiangpi_s = 0x7f07068d;

  /**
   * Blank; 0x7f07068e from the static block, between xiangpi_s and xiangxiajiantou_bai.
   */
  public static final int xiangshangjiantou;

  public static final int xiangxiajiantou_bai = 0x7f07068f;

  public static final int xiangyoujiantou = 0x7f070690;

  public static final int xiaobanke_shangke = 0x7f070691;

  public static final int xiaoduo = 0x7f070692;

  /**
   * Blank; 0x7f070694 from the static block. No field holds 0x7f070693, so this value is two above
   * xiaoduo, and xiayi follows at 0x7f070695.
   */
  public static final int xiaoxitixing;

  public static final int xiayi = 0x7f070695;

  public static final int xiayishou = 0x7f070699;

  public static final int xiayishou_select = 0x7f07069a;

  public static final int xiayishou_zhihui = 0x7f07069b;

  public static final int xiazai = 0x7f07069c;

  public static final int xiazai_select = 0x7f07069d;

  public static final int xiazaiwancheng = 0x7f07069e;

  public static final int xinfeng = 0x7f07069f;

  public static final int xing_weixuan = 0x7f0706a0;

  public static final int xing_xuanzhong = 0x7f0706a1;

  public static final int xingxing_bai = 0x7f0706a2;

  public static final int xingxing_hong = 0x7f0706a3;

  public static final int xingzuo = 0x7f0706a4;

  public static final int xml_fang = 0x7f0706a6;

  public static final int xuanze_hui = 0x7f0706a7;

  public static final int xuanze_select = 0x7f0706a8;

  public static final int xuanzhong = 0x7f0706a9;

  public static final int xuexi_n = 0x7f0706ab;

  public static final int xuexi_s = 0x7f0706ac;

  public static final int xunhuan = 0x7f0706ae;

  public static final int xunhuan_select = 0x7f0706af;

  public static final int xunhuan_single = 0x7f0706b0;

  public static final int yaoyiyao = 0x7f0706b1;

  public static final int yaoyiyao_icon = 0x7f0706b2;

  public static final int year_jiantou = 0x7f0706b3;

  public static final int year_pengyouquan = 0x7f0706b4;

  public static final int year_save = 0x7f0706b5;

  public static final int year_weixin = 0x7f0706b6;

  public static final int yichu = 0x7f0706b7;

  public static final int yichuchengyuan = 0x7f0706b8;

  public static final int yidu = 0x7f0706b9;

  public static final int yifenban = 0x7f0706ba;

  public static final int yigoukejian = 0x7f0706bb;

  public static final int yiguanzhu = 0x7f0706bc;

  public static final int yijianfankui = 0x7f0706bd;

  public static final int yijieke = 0x7f0706c0;

  public static final int yijiesuo = 0x7f0706c1;

  public static final int yinliangda = 0x7f0706c2;

  public static final int yinliangxiao = 0x7f0706c3;

  public static final int yinyueku = 0x7f0706c8;

  public static final int yishoucang = 0x7f0706cb;

  public static final int yitijiao_hui = 0x7f0706cd;

  public static final int yiwancheng = 0x7f0706ce;

  public static final int yiwen = 0x7f0706cf;

  public static final int youjiantou = 0x7f0706d0;

  public static final int yuan = 0x7f0706d1;

  public static final int yuan_ban_select = 0x7f0706d2;

  public static final int yuan_weixuan = 0x7f0706d3;

  public static final int yuan_yixuan = 0x7f0706d4;

  public static final int yueqiyinliang_n = 0x7f0706d5;

  public static final int yueqiyinliang_s = 0x7f0706d6;

  public static final int yushou_fang = 0x7f0706d7;

  public static final int yushou_radius = 0x7f0706d8;

  public static final int zaishangmiantianjiazuoye = 0x7f0706da;

  public static final int zaixiamiantianjiazuoye = 0x7f0706db;

  public static final int zaixianshangcheng = 0x7f0706dc;

  public static final int zan_hong = 0x7f0706dd;

  public static final int zanting = 0x7f0706df;

  public static final int zgtc_bg_custom_toast = 0x7f0706e2;

  /**
   * Jumps from 0x7f0706e2 to 0x7f070732, a distance of 80 and the widest between any two
   * neighbouring fields in the class, so seventy-nine values in between have no field here.
   */
  public static final int zgtc_player_progress_diy = 0x7f070732;

  public static final int zgtc_player_progress_ftp = 0x7f070733;

  public static final int zgtc_player_thumb = 0x7f070734;

  public static final int zgtc_player_thumb_ftp = 0x7f070735;

  public static final int zgtc_player_thumb_pic = 0x7f070736;

  /**
   * Sixteen above zgtc_player_thumb_pic at 0x7f070736, so fifteen values between them have no
   * field.
   */
  public static final int zgtc_xianxiajiantou_hei = 0x7f070746;

  public static final int zhanwei_fang = 0x7f070747;

  /**
   * Blank; the static block gives 0x7f070748, between zhanwei_fang at 0x7f070747 and
   * zhanwei_juxingv at 0x7f070749.
   */
  public static final int zhanwei_juxing;

  public static final int zhanwei_juxingv = 0x7f070749;

  public static final int zhanwei_tongzhi = 0x7f07074b;

  public static final int zhanwei_yuan = 0x7f07074e;

  /**
   * Blank, the last one declared; 0x7f07074f from the static block, one above zhanwei_yuan and
   * three below zhibo_table_anxia at 0x7f070752.
   */
  public static final int zhanwei_yuan_duo;

  public static final int zhibo_table_anxia = 0x7f070752;

  public static final int zhibo_table_moren = 0x7f070753;

  public static final int zhibojian = 0x7f070754;

  public static final int zhifu_weixin = 0x7f070755;

  public static final int zhifu_zhifubao = 0x7f070756;

  public static final int zhifuchenggong = 0x7f070757;

  public static final int zhifuxuanze_select = 0x7f070758;

  public static final int zhinengbidui_dakai = 0x7f070759;

  public static final int zhinengbidui_duankai = 0x7f07075a;

  public static final int zhu = 0x7f07075b;

  public static final int zhu_gray = 0x7f07075c;

  public static final int zhuanji = 0x7f07075d;

  public static final int zhuanshuhuiyuan = 0x7f07075e;

  public static final int zhucefanhui = 0x7f07075f;

  public static final int zhuceguanbi = 0x7f070760;

  public static final int zhuwei = 0x7f070761;

  public static final int zuojiantou = 0x7f070762;

  public static final int zuoyetongzhi = 0x7f070763;

  /**
   * Highest value in the class. From the lowest, 0x7f070006, up to this one, the low half spans
   * 0x0006 to 0x0764, so every field differs from the others only within the 16 bits below the
   * shared 0x7f07 prefix.
   */
  public static final int zw_start_study = 0x7f070764;

  static {
    // Runs once, when the class is initialized; the first read of any blank field from another
    // class triggers that, but reading a constant field does not. Java requires each blank static
    // final to be definitely assigned exactly once here, so dropping or repeating a line fails
    // compilation. The assignments follow declaration order, so each value can be checked against
    // the gap its field fills above; this one puts 0x7f07010f between 0x7f07010e and 0x7f070110.
    bg_stroke_d8d8d8_round4 = 0x7f07010f;
    bg_teach_corrects_edit = 0x7f07011b;
    chat_input_send = 0x7f070167;
    close_cicle_gray = 0x7f070183;
    color_drawable_translate = 0x7f070188;
    exam_tanhao = 0x7f070228;
    // These four go to the icon_zimu fields in declaration order. Swapping two of these lines
    // would swap two identifiers without any compile error, since every target is a plain int.
    icon_zimu = 0x7f0702c3;
    icon_zimu_en = 0x7f0702c4;
    icon_zimu_en_jin = 0x7f0702c5;
    icon_zimu_jin = 0x7f0702c6;
    jp_edit_cursor = 0x7f0702eb;
    jp_refresh_logo = 0x7f0702f0;
    jp_refresh_rotate = 0x7f0702f1;
    // The sixteen mn_player assignments run from 0x7f0703d5 to 0x7f0703ea. They pass over
    // 0x7f0703dc, 0x7f0703e2 and 0x7f0703e5 to 0x7f0703e8, which the constant mn_player fields
    // already hold.
    mn_player_backward = 0x7f0703d5;
    mn_player_battery_01 = 0x7f0703d6;
    mn_player_battery_02 = 0x7f0703d7;
    mn_player_battery_03 = 0x7f0703d8;
    mn_player_battery_04 = 0x7f0703d9;
    mn_player_battery_05 = 0x7f0703da;
    mn_player_center_play = 0x7f0703db;
    mn_player_forward = 0x7f0703dd;
    mn_player_ic_fullscreen = 0x7f0703de;
    mn_player_ic_fullscreen_exit = 0x7f0703df;
    mn_player_landscape_screen_lock_close = 0x7f0703e0;
    mn_player_landscape_screen_lock_open = 0x7f0703e1;
    mn_player_pause = 0x7f0703e3;
    mn_player_play = 0x7f0703e4;
    mn_player_volume_close = 0x7f0703e9;
    mn_player_volume_open = 0x7f0703ea;
    // The nbvplayer assignments likewise pass over values held by constant nbvplayer fields, such
    // as 0x7f070432 and 0x7f070434 to 0x7f070435.
    nbvplayer_kuaijin = 0x7f07042f;
    nbvplayer_kuaitui = 0x7f070430;
    nbvplayer_liangdu = 0x7f070431;
    nbvplayer_play = 0x7f070433;
    nbvplayer_quanping = 0x7f070436;
    nbvplayer_yinliang = 0x7f07043c;
    nbvplayer_yinliangguanbi = 0x7f07043d;
    nbvplayer_zanting = 0x7f070441;
    npage_gouwuche = 0x7f07045d;
    play_danqu = 0x7f070498;
    play_zhengtixunhuan = 0x7f0704a0;
    progressbar_gray = 0x7f0704a6;
    // This trio passes over 0x7f070655, which wdm_yinpin_tag holds as a constant.
    wdm_jianpan = 0x7f070653;
    wdm_luyin_bg = 0x7f070654;
    wdm_yuyinshuru = 0x7f070656;
    // The four wheel values are consecutive. The blank fields after them receive values spread
    // from 0x7f07068a to 0x7f07074f.
    wheel_bg = 0x7f070676;
    wheel_date_bg = 0x7f070677;
    wheel_date_val = 0x7f070678;
    wheel_val = 0x7f070679;
    xialajiantou = 0x7f07068a;
    xiangshangjiantou = 0x7f07068e;
    xiaoxitixing = 0x7f070694;
    zhanwei_juxing = 0x7f070748;
    // Last assignment. After it, every blank field declared above has its value, and each value
    // given in this block falls strictly between the two constant neighbours of its field, so none
    // equals a constant initializer above.
    zhanwei_yuan_duo = 0x7f07074f;
  }

  /**
   * Private, so no code outside this class can create an instance; every member is static, so an
   * instance would carry nothing.
   */
  private R$drawable() {}
}
