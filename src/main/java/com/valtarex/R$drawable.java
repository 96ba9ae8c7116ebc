/*
 * Holds a flat table of named int constants and nothing else: no method runs and no state changes,
 * so other code simply reads a field by name wherever an int identifier is expected. Every member
 * is a public static final int with a hex literal initializer. That makes each one a compile-time
 * constant that the Java compiler copies into any class that names it. Every value shares the
 * upper half 0x7f07, and values rise strictly down the file from 0x7f070006 to 0x7f070764, so no
 * two fields share a value. Many lower-half numbers in that span have no field.
 */
package com.valtarex;

/**
 * Because these fields are constant variables, a class that reads one gets the literal copied into
 * its own bytecode, and the read does not load or initialize this class. A consequence is that
 * changing a value here reaches other classes only when they are recompiled against it. The values
 * are also legal as switch case labels. The class is final and has only a private constructor, so
 * it serves purely as a namespace.
 */
public final class R$drawable {
    /**
     * Smallest value in the class: 0x7f070006 is 2131165184 + 6 = 2131165190 in decimal, which is
     * the form a debugger or log shows. Every value here has top byte 0x7f, below 0x80, so the
     * sign bit is clear and all these ints are positive. No field in this class uses lower halves
     * 0x0000 to 0x0005.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;
    public static final int abc_action_bar_item_background_material = 0x7f070007;
    public static final int abc_btn_borderless_material = 0x7f070008;
    public static final int abc_btn_check_material = 0x7f070009;
    public static final int abc_btn_check_material_anim = 0x7f07000a;
    /**
     * This pair and the similar _000/_015 pairs below hold adjacent values (0x7f07000b then
     * 0x7f07000c). The suffix digits play no part in the value: the values follow the position in
     * the file.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;
    public static final int abc_btn_colored_material = 0x7f07000d;
    public static final int abc_btn_default_mtrl_shape = 0x7f07000e;
    public static final int abc_btn_radio_material = 0x7f07000f;
    public static final int abc_btn_radio_material_anim = 0x7f070010;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;
    /**
     * The suffixes 00001 and 00012 are only text. The two values differ by one (0x7f070013 and
     * 0x7f070014), not by eleven, so stepping from one to the other by the suffix difference would
     * land on an unrelated field.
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
    public static final int abc_vector_test = 0x7f07005b;
    /**
     * This value, 0x7f07005c, is followed by 0x7f07005e on the next field. No field in this class
     * holds 0x7f07005d, so code computing ad_bottom_logo + 1 would get a number with no name here.
     */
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
     * These fifteen fields with the same prefix fill 0x7f07006a through 0x7f070078 with no gap,
     * since 0x78 - 0x6a + 1 = 15. A range test between those two bounds therefore matches exactly
     * this group and nothing else in this class.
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
     * The values jump from 0x7f070078 to 0x7f07007b here, so 0x7f070079 and 0x7f07007a belong to
     * no field in this class. Neighbouring names do not imply neighbouring values.
     */
    public static final int app_launcher_logo = 0x7f07007b;
    public static final int app_lianxi = 0x7f07007c;
    public static final int app_logo_square = 0x7f07007d;
    public static final int app_start = 0x7f07007e;
    public static final int arrow_lan_last = 0x7f07007f;
    public static final int arrow_lan_next = 0x7f070080;
    public static final int arrow_lastpage = 0x7f070081;
    public static final int arrow_nextpage = 0x7f070082;
    /**
     * The value skips 0x7f070083 between arrow_nextpage (0x7f070082) and this field (0x7f070084),
     * so arrow_right is not arrow_nextpage + 1.
     */
    public static final int arrow_right = 0x7f070084;
    public static final int arrow_right_blue = 0x7f070085;
    public static final int arrow_right_solid = 0x7f070086;
    /**
     * The eleven audio fields take contiguous values 0x7f070088 to 0x7f070092, but they are
     * ordered by the name as text, so audio10 sits between audio1 and audio2. Worked: audio0 + 2 =
     * 0x7f07008a, which is audio10, not audio2; audio2 is audio0 + 3. Code that maps a frame
     * number to a constant should list the fields explicitly in numeric order rather than add an
     * offset to audio0.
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
     * The sixteen ba_ fields fill 0x7f070095 to 0x7f0700a4 without a gap (0xa4 - 0x95 + 1 = 16),
     * again in text order of the suffix. Worked: ba_1 is 0x7f070095 and ba_10 through ba_16 follow
     * at 0x96 to 0x9c, so ba_2 is ba_1 + 8 = 0x7f07009d and ba_9 is the last value, 0x7f0700a4.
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
    /**
     * The values jump from 0x7f0700a4 to 0x7f0700a9 here, leaving 0xa5 to 0xa8 unassigned in this
     * class, and jump again to 0x7f0700b3 on the next field.
     */
    public static final int base_input_cursor = 0x7f0700a9;
    public static final int base_mine_no_icon = 0x7f0700aa;
    public static final int bg_black_alpha2_round4 = 0x7f0700b3;
    public static final int bg_black_alpha4_round4 = 0x7f0700b4;
    public static final int bg_buy_coupon = 0x7f0700c2;
    public static final int bg_coupon_unuse = 0x7f0700cb;
    public static final int bg_custom_toast = 0x7f0700ce;
    /**
     * The bg_ fields with spelled-out numbers are neither contiguous nor in numeric order.
     * bg_eight is 0x7f0700d2, bg_five 0xd7, bg_four 0xd8, bg_one 0xf2, bg_seven 0x106, bg_six
     * 0x10c, bg_three 0x11c and bg_two 0x11e. Any lookup by number must name each field rather
     * than compute from one of them.
     */
    public static final int bg_eight = 0x7f0700d2;
    public static final int bg_entry_press = 0x7f0700d3;
    public static final int bg_five = 0x7f0700d7;
    public static final int bg_four = 0x7f0700d8;
    public static final int bg_light = 0x7f0700e1;
    public static final int bg_liverhythm = 0x7f0700e4;
    public static final int bg_look_history_edit_select = 0x7f0700e7;
    public static final int bg_match_detail = 0x7f0700ea;
    public static final int bg_one = 0x7f0700f2;
    /**
     * These three bg_quan fields are adjacent (0x7f0700f6, 0xf7, 0xf8), so they are the only bg_
     * run in this stretch that a base-plus-offset scheme could walk, and even that holds only for
     * these three.
     */
    public static final int bg_quan_weishiyong = 0x7f0700f6;
    public static final int bg_quan_yishiyong = 0x7f0700f7;
    public static final int bg_quan_yituifei = 0x7f0700f8;
    public static final int bg_round4_868fbf_press = 0x7f070103;
    public static final int bg_round4_white = 0x7f070104;
    public static final int bg_round4_white_press = 0x7f070105;
    public static final int bg_seven = 0x7f070106;
    public static final int bg_six = 0x7f07010c;
    public static final int bg_three = 0x7f07011c;
    public static final int bg_tv_no_data_btn = 0x7f07011d;
    public static final int bg_two = 0x7f07011e;
    public static final int bg_whitee5_round8 = 0x7f07012d;
    public static final int bg_yuyue = 0x7f070134;
    public static final int black_background = 0x7f07013c;
    public static final int bofang = 0x7f07013e;
    public static final int bofang_shipin = 0x7f07013f;
    /**
     * The four btn_checkbox values are contiguous at 0x7f070151 to 0x7f070154 and the four
     * btn_radio values at 0x7f070158 to 0x7f07015b. Between them 0x155 to 0x157 have no field
     * here, so the radio group is not checkbox + 4.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f070151;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070152;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f070153;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070154;
    public static final int btn_radio_off_mtrl = 0x7f070158;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070159;
    public static final int btn_radio_on_mtrl = 0x7f07015a;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f07015b;
    public static final int caihua = 0x7f07015c;
    public static final int cha_bai = 0x7f070160;
    public static final int cha_bai_hui = 0x7f070161;
    public static final int cha_zi = 0x7f070162;
    public static final int circle_red = 0x7f070177;
    public static final int circle_trans_black = 0x7f070178;
    public static final int class_jiaobiao_ban = 0x7f07017f;
    public static final int class_jiaobiao_shi = 0x7f070180;
    public static final int clear_input = 0x7f070182;
    public static final int close_white = 0x7f070186;
    /**
     * With single-digit suffixes, text order matches numeric order. congratulation_star1 to star4
     * sit at 0x7f07018e to 0x7f070191, so starN = star1 + (N - 1); for example star3 = 0x18e + 2 =
     * 0x190. The next field, coupon_unused, takes 0x192, so the formula stops being valid past N =
     * 4.
     */
    public static final int congratulation_star1 = 0x7f07018e;
    public static final int congratulation_star2 = 0x7f07018f;
    public static final int congratulation_star3 = 0x7f070190;
    public static final int congratulation_star4 = 0x7f070191;
    public static final int coupon_unused = 0x7f070192;
    public static final int dd_all_msg_gengduo_zi = 0x7f070199;
    public static final int dd_all_msg_zuoye = 0x7f07019a;
    public static final int dd_base_dd_msg_guanbi = 0x7f07019b;
    public static final int dd_base_dd_msg_nan_quan = 0x7f07019c;
    public static final int dd_base_dd_msg_nv_quan = 0x7f07019d;
    public static final int dd_base_gengduo = 0x7f07019e;
    public static final int dd_base_siliao = 0x7f07019f;
    /**
     * The dd_fivestar_ fields start at suffix 10; this class has no _1 or _2. Suffixes 10 to 14
     * take 0x7f0701a0 to 0x7f0701a4, then 3 to 9 take 0x7f0701a5 to 0x7f0701ab. So dd_fivestar_3
     * comes right after dd_fivestar_14, and a lookup by star count needs an explicit table.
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
    public static final int dd_msg_biaoqian_qingjia = 0x7f0701b5;
    public static final int dd_nd_duigou_cheng = 0x7f0701d2;
    public static final int dd_nd_duigou_lan = 0x7f0701d3;
    public static final int dd_nd_youjiantou_hui = 0x7f0701d4;
    /**
     * The five dd_share_ fields are contiguous from 0x7f0701d5 to 0x7f0701d9, continuing directly
     * from the three dd_nd_ fields at 0x7f0701d2 to 0x7f0701d4. That gives one unbroken run of
     * eight values across two prefixes.
     */
    public static final int dd_share_pyq = 0x7f0701d5;
    public static final int dd_share_qq = 0x7f0701d6;
    public static final int dd_share_wb = 0x7f0701d7;
    public static final int dd_share_wx = 0x7f0701d8;
    public static final int dd_share_xiaoxi = 0x7f0701d9;
    public static final int default_label_bg = 0x7f0701dd;
    /**
     * These six design_ fields are contiguous (0x7f0701df to 0x7f0701e4), and the next field jumps
     * to 0x7f0701eb.
     */
    public static final int design_bottom_navigation_item_background = 0x7f0701df;
    public static final int design_fab_background = 0x7f0701e0;
    public static final int design_ic_visibility = 0x7f0701e1;
    public static final int design_ic_visibility_off = 0x7f0701e2;
    public static final int design_password_eye = 0x7f0701e3;
    public static final int design_snackbar_background = 0x7f0701e4;
    public static final int dingwei_ditu = 0x7f0701eb;
    public static final int dingwei_hei = 0x7f0701ec;
    public static final int divider_v_dp10 = 0x7f0701f2;
    public static final int dizhi_wxz = 0x7f0701f4;
    public static final int dizhi_xz = 0x7f0701f5;
    public static final int dotv_guanbi_tanchuang = 0x7f0701fb;
    public static final int dotv_s_pk_youjiantou = 0x7f0701fc;
    public static final int dotv_s_pk_zuojiantou = 0x7f0701fd;
    public static final int dotv_simple_loading = 0x7f070200;
    public static final int download_jp = 0x7f070207;
    public static final int drum_prepare_knock = 0x7f070208;
    public static final int duigou_cheng = 0x7f07020a;
    public static final int duigou_lan = 0x7f07020e;
    public static final int duigou_lv = 0x7f070210;
    public static final int duigou_zi = 0x7f070215;
    public static final int dummy = 0x7f070216;
    public static final int duo_knock_challenge = 0x7f070217;
    /**
     * Values rise with position in the file rather than with alphabetical order of the name. This
     * field sorts after editext_cursor by name, yet it holds the smaller value 0x7f070218, sitting
     * between duo_knock_challenge (0x217) and editext_cursor (0x219). A search that assumes name
     * order and value order agree would misplace it.
     */
    public static final int melnodex_score = 0x7f070218;
    public static final int editext_cursor = 0x7f070219;
    public static final int erweima = 0x7f07021b;
    public static final int fail_toast = 0x7f07022a;
    public static final int fanhui_bai = 0x7f07022b;
    public static final int fanhui_c = 0x7f07022c;
    public static final int fasong = 0x7f070230;
    public static final int fenxiang = 0x7f070233;
    public static final int financial_history = 0x7f070236;
    public static final int flaticon_pdf_dummy = 0x7f070237;
    public static final int gender_nan = 0x7f070240;
    public static final int gender_nv = 0x7f070241;
    public static final int gengduo_bai = 0x7f070243;
    public static final int gengduo_cheng = 0x7f070244;
    public static final int gold = 0x7f070246;
    public static final int gray_radius = 0x7f07024a;
    public static final int guangbiaohong_icon = 0x7f070252;
    public static final int homework_tigao = 0x7f070259;
    public static final int hw_nopass = 0x7f07026b;
    /**
     * The ic_ fields run from 0x7f070273 to 0x7f0702be with several holes, for example 0x27b,
     * 0x27c, 0x28c to 0x28e, 0x298, 0x29f, 0x2a0, 0x2a7, 0x2ae, 0x2ba, 0x2bb and 0x2bd. Arithmetic
     * across this block is unsafe unless every step is checked against a named field.
     */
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
    /**
     * The four ic_mtrl_ fields are contiguous at 0x7f07029a to 0x7f07029d and continue straight
     * into ic_music_thumb at 0x29e.
     */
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
    public static final int ic_switch_normal = 0x7f0702af;
    public static final int ic_switch_selected = 0x7f0702b0;
    /**
     * The six ic_tab_ fields are contiguous from 0x7f0702b1 to 0x7f0702b6 in name order:
     * left_normal, left_selected, normal, right_normal, right_selected, selected. Within each
     * left/right pair, _selected is _normal + 1, but plain ic_tab_selected is ic_tab_normal + 3.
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
    public static final int input_cursor_c = 0x7f0702cc;
    public static final int invite_code_line = 0x7f0702cd;
    public static final int iv_back_n = 0x7f0702ce;
    public static final int iv_fenxiang_mall = 0x7f0702cf;
    public static final int jibie_banji_bg = 0x7f0702d4;
    public static final int jiezou = 0x7f0702d8;
    public static final int jiezou_moren = 0x7f0702d9;
    public static final int jigou_mark = 0x7f0702db;
    public static final int jindutiao_duo = 0x7f0702e2;
    public static final int jplive_pra_guanbi = 0x7f0702fe;
    public static final int jubao_icon = 0x7f07031c;
    public static final int kaoji_icon = 0x7f07031d;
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
    public static final int libv_chongpai = 0x7f070335;
    public static final int libv_fanzhuanjingtou = 0x7f070336;
    public static final int libv_fasong_shipin = 0x7f070337;
    public static final int libv_msg_guanbi = 0x7f070338;
    /**
     * The list_ fields are scattered: 0x7f070340, 0x341, 0x344, 0x347, 0x348 and 0x34a. The holes
     * at 0x342, 0x343, 0x345, 0x346 and 0x349 have no field in this class.
     */
    public static final int list_huifang = 0x7f070340;
    public static final int list_kaishizhibo = 0x7f070341;
    public static final int list_shangkezhong = 0x7f070344;
    public static final int list_yugao = 0x7f070347;
    public static final int list_yuyue = 0x7f070348;
    public static final int list_zhibozhong = 0x7f07034a;
    public static final int live_suo = 0x7f070361;
    public static final int live_suo_bai = 0x7f070362;
    public static final int load_big_image = 0x7f07036e;
    public static final int load_drag = 0x7f07036f;
    public static final int loading_white = 0x7f070370;
    public static final int login_auth_code = 0x7f070371;
    public static final int login_bg = 0x7f070372;
    public static final int login_clear_input = 0x7f070375;
    public static final int login_fanhui = 0x7f070376;
    public static final int login_name = 0x7f07037a;
    public static final int login_password = 0x7f07037b;
    public static final int login_phone = 0x7f07037c;
    public static final int login_weixin = 0x7f07037f;
    public static final int login_xianshi = 0x7f070380;
    public static final int login_yincang = 0x7f070381;
    /**
     * These seven material_ fields fill 0x7f07039e to 0x7f0703a4 with no gap (0x3a4 - 0x39e + 1 =
     * 7), and the next field leaps to 0x7f0703cc.
     */
    public static final int material_ic_calendar_black_24dp = 0x7f07039e;
    public static final int material_ic_clear_black_24dp = 0x7f07039f;
    public static final int material_ic_edit_black_24dp = 0x7f0703a0;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0703a1;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0703a2;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0703a3;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0703a4;
    public static final int mine_wodehetong = 0x7f0703cc;
    public static final int modification = 0x7f0703eb;
    /**
     * From here through musicnote_tuozhuai the values are one unbroken run, 0x7f0703fa to
     * 0x7f070409. That is 16 values spanning three prefixes: nine mtrl_ fields, four music_player_
     * fields and three musicnote_ fields.
     */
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
    public static final int navigation_empty_icon = 0x7f07042b;
    public static final int no_banner = 0x7f070444;
    public static final int nomal_huakuai = 0x7f070445;
    /**
     * The twelve notification and notify fields fill 0x7f070447 to 0x7f070452 without a gap (0x452
     * - 0x447 + 1 = 12). navigation_empty_icon and the two fields before this block are far below
     * it, so the block is not reachable from them by small offsets.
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
    public static final int orange_bg_bubble = 0x7f07047c;
    public static final int pay_ali = 0x7f070483;
    public static final int pay_bankcard = 0x7f070484;
    public static final int pay_cash = 0x7f070485;
    public static final int pay_huiyuantequan = 0x7f070486;
    public static final int pay_wechat = 0x7f070487;
    public static final int pb_loading_scan = 0x7f07048c;
    public static final int permission_description_popup_bg = 0x7f07048e;
    public static final int pic_auth_code = 0x7f07048f;
    public static final int pic_password = 0x7f070490;
    public static final int pic_phone = 0x7f070491;
    /**
     * The play_ fields are 0x7f070495, 0x496, 0x498, 0x499, 0x49e, 0x49f and 0x4a0. 0x497 and
     * 0x49a to 0x49d are absent here, so play_danqu is play_bofang + 3, not + 2.
     */
    public static final int play_bofang = 0x7f070495;
    public static final int play_chongnbo = 0x7f070496;
    public static final int play_danqu = 0x7f070498;
    public static final int play_fanhui = 0x7f070499;
    public static final int play_xiayiqu = 0x7f07049e;
    public static final int play_zanting = 0x7f07049f;
    public static final int play_zhengtixunhuan = 0x7f0704a0;
    public static final int qiehuan_lan = 0x7f0704ac;
    public static final int quan_weixuan = 0x7f0704b1;
    /**
     * From rank_grade1 through refresh_rotate the values form one run, 0x7f0704bc to 0x7f0704c7.
     * rank_grade1 to 3 take 0x4bc to 0x4be, record_1 to record_5 take 0x4bf to 0x4c3, then
     * record_list_bg, refresh_loading, refresh_logo and refresh_rotate take 0x4c4 to 0x4c7. So
     * record_N = record_1 + (N - 1) holds only for N from 1 to 5.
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
    /**
     * The 59 rhythm fields fill 0x7f0704c9 to 0x7f070503 with no gap (0x503 - 0x4c9 + 1 = 0x3b =
     * 59). The two names with a double underscore come first because the underscore character,
     * 0x5f, sorts below every lowercase letter.
     */
    public static final int rhythm__wangpan = 0x7f0704c9;
    public static final int rhythm__yinfu = 0x7f0704ca;
    public static final int rhythm_baocun = 0x7f0704cb;
    public static final int rhythm_baocun_hui = 0x7f0704cc;
    public static final int rhythm_baocun_wxz = 0x7f0704cd;
    public static final int rhythm_baocun_xz = 0x7f0704ce;
    /**
     * rhythm_bg1 to rhythm_bg3 are 0x7f0704cf to 0x7f0704d1, so rhythm_bgN = rhythm_bg1 + (N - 1)
     * for N from 1 to 3; rhythm_bg1 + 3 is rhythm_bofang instead.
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
    public static final int scan_fang = 0x7f070515;
    public static final int scanner_album = 0x7f070516;
    public static final int scanner_back_img = 0x7f070517;
    public static final int scanner_light = 0x7f070518;
    public static final int scollbar_orange_bg = 0x7f070519;
    public static final int score_dangshe = 0x7f07051a;
    public static final int score_tiao_you = 0x7f07051b;
    public static final int score_tiao_zuo = 0x7f07051c;
    public static final int select_tv_no_data_btn = 0x7f07052a;
    public static final int selector_pickerview_btn = 0x7f07052b;
    public static final int shadow = 0x7f07052d;
    public static final int shadow_view_b2t = 0x7f07052f;
    public static final int shadow_view_t2b = 0x7f070530;
    public static final int shape_dialog_bg = 0x7f07053b;
    public static final int shiting = 0x7f070551;
    public static final int shouji = 0x7f07055a;
    public static final int shoulu = 0x7f07055b;
    public static final int shuaxin_hw = 0x7f07055e;
    public static final int siliao = 0x7f070560;
    public static final int sousuo = 0x7f070568;
    public static final int sousuo_new = 0x7f07056b;
    public static final int splash_start = 0x7f07056c;
    public static final int stars_statistics_icon = 0x7f070577;
    /**
     * The three status_ fields are contiguous at 0x7f07057c to 0x7f07057e, bracketed by gaps on
     * both sides (0x578 to 0x57b and 0x57f to 0x585 have no field here).
     */
    public static final int status_empty = 0x7f07057c;
    public static final int status_error = 0x7f07057d;
    public static final int status_net_error = 0x7f07057e;
    public static final int stu_my_star = 0x7f070586;
    public static final int stu_xinzeng = 0x7f07058e;
    /**
     * sty1 to sty34 fill 0x7f07058f to 0x7f0705b0 without a gap (0x5b0 - 0x58f + 1 = 34), again in
     * text order. sty1 is 0x58f, sty10 to sty19 are 0x590 to 0x599, sty2 is 0x59a, sty20 to sty29
     * follow, then sty3 at 0x5a5, sty30 to sty34, and sty4 to sty9 at 0x5ab to 0x5b0. Worked: sty2
     * = sty1 + 11, not sty1 + 1.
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
     * The four switch_ fields are contiguous from 0x7f0705d2 to 0x7f0705d5, followed by a
     * one-value gap at 0x5d6 before the tab_ fields.
     */
    public static final int switch_guanbi = 0x7f0705d2;
    public static final int switch_guanbi2 = 0x7f0705d3;
    public static final int switch_kaiqi = 0x7f0705d4;
    public static final int switch_kaiqi_red = 0x7f0705d5;
    /**
     * The twelve tab_ fields form six normal/press pairs at 0x7f0705d7 to 0x7f0705e2. For every
     * one of these six pairs the _press value is the _normal value + 1; for example
     * tab_wode_normal is 0x5df and tab_wode_press is 0x5e0.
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
    public static final int test_custom_background = 0x7f0705ff;
    public static final int tianjiazhaopian = 0x7f07060c;
    /**
     * time_bai_10 to time_bai_60 take 0x7f07060d to 0x7f070612 and time_lan_10 to time_lan_60 take
     * 0x7f070613 to 0x7f070618. The suffixes all have two digits, so text order matches numeric
     * order here. Worked: time_bai_40 = 0x60d + 3 = 0x610, and each time_lan_ field is its
     * time_bai_ partner + 6, so time_lan_40 = 0x616.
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
    public static final int tishi_cheng = 0x7f07061a;
    public static final int tishi_tanhao = 0x7f07061b;
    public static final int to_right_arrow = 0x7f07061d;
    public static final int tooltip_frame_dark = 0x7f07061e;
    public static final int tooltip_frame_light = 0x7f07061f;
    public static final int toumingjiaobiao = 0x7f070620;
    /**
     * The vip_ values are 0x7f070631, 0x633, 0x635, 0x63b, 0x63c and 0x63d. The skipped values
     * 0x632, 0x634 and 0x636 to 0x63a have no field here, so only the last three are adjacent.
     */
    public static final int vip_available = 0x7f070631;
    public static final int vip_invalid = 0x7f070633;
    public static final int vip_mark = 0x7f070635;
    public static final int vip_video = 0x7f07063b;
    public static final int vip_video_list = 0x7f07063c;
    public static final int vip_video_tag = 0x7f07063d;
    /**
     * wdmloading0 to wdmloading15 fill 0x7f070657 to 0x7f070666 without a gap (16 values), again
     * in text order. wdmloading0 and 1 are 0x657 and 0x658, wdmloading10 to 15 take 0x659 to
     * 0x65e, and wdmloading2 to 9 take 0x65f to 0x666. So wdmloading2 = wdmloading0 + 8, and frame
     * N cannot be found as wdmloading0 + N except for N of 0 or 1.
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
    public static final int weifenban = 0x7f070668;
    public static final int weijiaofei = 0x7f070669;
    public static final int wenjianjia = 0x7f070673;
    public static final int white_radius = 0x7f07067a;
    public static final int wode_zhibo = 0x7f07067e;
    public static final int wukejianbao = 0x7f070684;
    public static final int wuliu_kong = 0x7f070685;
    /**
     * The four xiala fields are contiguous at 0x7f070686 to 0x7f070689. The next field,
     * xing_weixuan, jumps to 0x7f0706a0, leaving 0x68a to 0x69f without a field in this class.
     */
    public static final int xiala = 0x7f070686;
    public static final int xiala_hei = 0x7f070687;
    public static final int xiala_hui = 0x7f070688;
    public static final int xiala_triangle = 0x7f070689;
    public static final int xing_weixuan = 0x7f0706a0;
    public static final int xing_xuanzhong = 0x7f0706a1;
    public static final int xml_fang = 0x7f0706a6;
    public static final int xunhuan = 0x7f0706ae;
    public static final int xunhuan_single = 0x7f0706b0;
    public static final int yaoyiyao_icon = 0x7f0706b2;
    public static final int year_jiantou = 0x7f0706b3;
    public static final int year_pengyouquan = 0x7f0706b4;
    public static final int year_save = 0x7f0706b5;
    public static final int year_weixin = 0x7f0706b6;
    public static final int yifenban = 0x7f0706ba;
    public static final int yigoukejian = 0x7f0706bb;
    public static final int yijieke = 0x7f0706c0;
    public static final int yitijiao_hui = 0x7f0706cd;
    public static final int yiwen = 0x7f0706cf;
    public static final int youjiantou = 0x7f0706d0;
    public static final int yuan_weixuan = 0x7f0706d3;
    public static final int yuan_yixuan = 0x7f0706d4;
    public static final int yushou_fang = 0x7f0706d7;
    public static final int yushou_radius = 0x7f0706d8;
    public static final int zanting = 0x7f0706df;
    /**
     * The largest gap in the class: values jump from 0x7f0706df on the line above to 0x7f070746
     * here, and no field holds anything in 0x6e0 to 0x745.
     */
    public static final int zgtc_xianxiajiantou_hei = 0x7f070746;
    /**
     * The zhanwei_ values are 0x7f070747, 0x748, 0x749, 0x74b, 0x74e and 0x74f. 0x74a, 0x74c and
     * 0x74d have no field, so only the first three and the last two form adjacent runs.
     */
    public static final int zhanwei_fang = 0x7f070747;
    public static final int zhanwei_juxing = 0x7f070748;
    public static final int zhanwei_juxingv = 0x7f070749;
    public static final int zhanwei_tongzhi = 0x7f07074b;
    public static final int zhanwei_yuan = 0x7f07074e;
    public static final int zhanwei_yuan_duo = 0x7f07074f;
    public static final int zhinengbidui_dakai = 0x7f070759;
    public static final int zhinengbidui_duankai = 0x7f07075a;
    public static final int zuojiantou = 0x7f070762;
    /**
     * Largest value in the class: 0x7f070764 is 2131165184 + 1892 = 2131167076 in decimal. Any int
     * above it, or any value whose upper half is not 0x7f07, matches no field here.
     */
    public static final int zw_start_study = 0x7f070764;

    /**
     * With this private constructor as the only constructor, code outside the class cannot create
     * an instance. Together with the final modifier on the class, the fields are reached only
     * statically, as R$drawable.name.
     */
    private R$drawable() {
    }
}
