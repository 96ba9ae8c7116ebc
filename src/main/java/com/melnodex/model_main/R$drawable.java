/*
 * Holds a fixed int identifier for each drawable name this package refers to, so other code can
 * name an image by a constant instead of a bare number. Every field is a public static final int
 * set to a literal, so the class keeps no mutable state and needs no call order; reading a field
 * is the whole interaction. The names run in text order and the values rise with them, so both
 * orders match through the whole list. All values sit between 2131165190 and 2131167076, and
 * subtracting 2131165184 from any of them leaves a small entry number, from 6 for the first field
 * to 1892 for the last.
 */
package com.melnodex.model_main;

/**
 * The class is final and its only constructor is private, so it is never instantiated or extended
 * and serves only as a namespace reached as R$drawable.name. Each field is a constant variable in
 * the Java sense, so a caller compiled against it gets the int copied into its own code. Changing
 * a value here therefore leaves callers unchanged until they are compiled again.
 */
public final class R$drawable {
    /**
     * First and lowest value. In hex, 2131165190 is 0x7F070006. In Android's resource-id layout
     * the top byte is the package, the next byte is the type and the low 16 bits are the entry, so
     * this is entry 6. Every field in the class lies between 0x7F070000 and 0x7F07FFFF, so all of
     * them share package byte 0x7F and type byte 0x07 and differ only in the entry.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
    public static final int abc_action_bar_item_background_material = 2131165191;
    public static final int abc_btn_borderless_material = 2131165192;
    public static final int abc_btn_check_material = 2131165193;
    public static final int abc_btn_check_material_anim = 2131165194;
    /**
     * Digits inside a name are text, not a count. Here _000 is 2131165195 and _015 is 2131165196,
     * one apart, even though the suffixes differ by fifteen. Callers should use the constant for
     * each name and never compute one value from a suffix.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;
    public static final int abc_btn_colored_material = 2131165197;
    public static final int abc_btn_default_mtrl_shape = 2131165198;
    public static final int abc_btn_radio_material = 2131165199;
    public static final int abc_btn_radio_material_anim = 2131165200;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;
    /**
     * _00001 and _00012 are adjacent values, 2131165203 and 2131165204. Only their order as text
     * decides their order as values, so the gap of eleven in the names shows up as a gap of one.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;
    public static final int abc_cab_background_internal_bg = 2131165205;
    public static final int abc_cab_background_top_material = 2131165206;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165207;
    public static final int abc_control_background_material = 2131165208;
    public static final int abc_dialog_material_background = 2131165209;
    public static final int abc_edit_text_material = 2131165210;
    public static final int abc_ic_ab_back_material = 2131165211;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;
    public static final int abc_ic_clear_material = 2131165213;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;
    public static final int abc_ic_go_search_api_material = 2131165215;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;
    public static final int abc_ic_menu_overflow_material = 2131165218;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;
    public static final int abc_ic_search_api_material = 2131165222;
    /**
     * The three sizes take 2131165223, 2131165224 and 2131165225 in the order 16dp, 36dp, 48dp.
     * That order matches the sizes only because the suffixes have the same digit count. The
     * half-star set that follows repeats the pattern at 2131165226 to 2131165228.
     */
    public static final int abc_ic_star_black_16dp = 2131165223;
    public static final int abc_ic_star_black_36dp = 2131165224;
    public static final int abc_ic_star_black_48dp = 2131165225;
    public static final int abc_ic_star_half_black_16dp = 2131165226;
    public static final int abc_ic_star_half_black_36dp = 2131165227;
    public static final int abc_ic_star_half_black_48dp = 2131165228;
    public static final int abc_ic_voice_search_api_material = 2131165229;
    public static final int abc_item_background_holo_dark = 2131165230;
    public static final int abc_item_background_holo_light = 2131165231;
    public static final int abc_list_divider_material = 2131165232;
    public static final int abc_list_divider_mtrl_alpha = 2131165233;
    public static final int abc_list_focused_holo = 2131165234;
    public static final int abc_list_longpressed_holo = 2131165235;
    public static final int abc_list_pressed_holo_dark = 2131165236;
    public static final int abc_list_pressed_holo_light = 2131165237;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165238;
    public static final int abc_list_selector_background_transition_holo_light = 2131165239;
    public static final int abc_list_selector_disabled_holo_dark = 2131165240;
    public static final int abc_list_selector_disabled_holo_light = 2131165241;
    public static final int abc_list_selector_holo_dark = 2131165242;
    public static final int abc_list_selector_holo_light = 2131165243;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165244;
    public static final int abc_popup_background_mtrl_mult = 2131165245;
    public static final int abc_ratingbar_indicator_material = 2131165246;
    public static final int abc_ratingbar_material = 2131165247;
    public static final int abc_ratingbar_small_material = 2131165248;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165249;
    /**
     * _000 at 2131165250 and _005 at 2131165251 are neighbours. As with the other numbered
     * suffixes, the values say nothing about the digits in the names.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165250;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165251;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165252;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165253;
    public static final int abc_seekbar_thumb_material = 2131165254;
    public static final int abc_seekbar_tick_mark_material = 2131165255;
    public static final int abc_seekbar_track_material = 2131165256;
    public static final int abc_spinner_mtrl_am_alpha = 2131165257;
    public static final int abc_spinner_textfield_background_material = 2131165258;
    public static final int abc_switch_thumb_material = 2131165259;
    public static final int abc_switch_track_mtrl_alpha = 2131165260;
    public static final int abc_tab_indicator_material = 2131165261;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165262;
    public static final int abc_text_cursor_material = 2131165263;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131165264;
    public static final int abc_text_select_handle_left_mtrl_light = 2131165265;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165266;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131165267;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131165268;
    public static final int abc_text_select_handle_right_mtrl_light = 2131165269;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165270;
    public static final int abc_textfield_default_mtrl_alpha = 2131165271;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165272;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165273;
    public static final int abc_textfield_search_material = 2131165274;
    /**
     * Entry 91 (2131165275 minus 2131165184). The next field is entry 92, after which the run
     * breaks, as shown at album_abc_spinner_white.
     */
    public static final int abc_vector_test = 2131165275;
    public static final int ad_bottom_logo = 2131165276;
    /**
     * Entry 94: no field in this class holds 2131165277, the value between ad_bottom_logo and this
     * one. Values have gaps, so the number of fields does not give the highest value, and stepping
     * by one from a known constant can land on a value no name here owns.
     */
    public static final int album_abc_spinner_white = 2131165278;
    public static final int album_ic_add_photo_white = 2131165279;
    public static final int album_ic_back_white = 2131165280;
    public static final int album_ic_done_white = 2131165281;
    public static final int album_ic_eye_white = 2131165282;
    public static final int album_ic_image_camera_white = 2131165283;
    public static final int album_ic_video_camera_white = 2131165284;
    public static final int album_tag_video_white = 2131165285;
    public static final int album_uncheck = 2131165286;
    /**
     * allthumb_mp3 (2131165287) and allthumb_pdf (2131165288) are not the same constants as
     * msg_thumb_mp3 and msg_thumb_pdf further down, which hold 2131166195 and 2131166198. Names
     * that share an ending still have unrelated values.
     */
    public static final int allthumb_mp3 = 2131165287;
    public static final int allthumb_pdf = 2131165288;
    public static final int alnum_check = 2131165289;
    /**
     * The amap_map3d_ names fill a gapless run from 2131165290 to 2131165304, fifteen values for
     * fifteen fields. After it, 2131165305 and 2131165306 belong to no field here, as the jump to
     * app_launcher_logo at 2131165307 shows.
     */
    public static final int amap_map3d_collapse = 2131165290;
    public static final int amap_map3d_divider_vertical_bright_opaque = 2131165291;
    public static final int amap_map3d_down = 2131165292;
    public static final int amap_map3d_downarrow = 2131165293;
    public static final int amap_map3d_expand = 2131165294;
    public static final int amap_map3d_group_collapse = 2131165295;
    public static final int amap_map3d_group_expand = 2131165296;
    public static final int amap_map3d_offline_common_bar_bg = 2131165297;
    public static final int amap_map3d_offlinearrow_start = 2131165298;
    public static final int amap_map3d_offlinearrow_stop = 2131165299;
    public static final int amap_map3d_rightarrow = 2131165300;
    public static final int amap_map3d_route_history_close = 2131165301;
    public static final int amap_map3d_shape = 2131165302;
    public static final int amap_map3d_sousuo = 2131165303;
    public static final int amap_map3d_title_back = 2131165304;
    public static final int app_launcher_logo = 2131165307;
    public static final int app_lianxi = 2131165308;
    public static final int app_logo_square = 2131165309;
    public static final int app_start = 2131165310;
    public static final int arrow_lan_last = 2131165311;
    public static final int arrow_lan_next = 2131165312;
    public static final int arrow_lastpage = 2131165313;
    public static final int arrow_nextpage = 2131165314;
    public static final int arrow_reset = 2131165315;
    public static final int arrow_right = 2131165316;
    public static final int arrow_right_blue = 2131165317;
    public static final int arrow_right_solid = 2131165318;
    /**
     * audio10 sits between audio1 and audio2 because names sort as text. audio0 is 2131165320,
     * audio1 2131165321, audio10 2131165322 and audio2 2131165323, and audio9 ends the run at
     * 2131165330. Code that builds an id as audio0 plus n gets audio10 for n = 2, not audio2, so
     * an index-to-id mapping has to list the constants by name.
     */
    public static final int audio0 = 2131165320;
    public static final int audio1 = 2131165321;
    public static final int audio10 = 2131165322;
    public static final int audio2 = 2131165323;
    public static final int audio3 = 2131165324;
    public static final int audio4 = 2131165325;
    public static final int audio5 = 2131165326;
    public static final int audio6 = 2131165327;
    public static final int audio7 = 2131165328;
    public static final int audio8 = 2131165329;
    public static final int audio9 = 2131165330;
    public static final int avd_hide_password = 2131165331;
    public static final int avd_show_password = 2131165332;
    /**
     * There is no ba_0 here, and text sorting splits the run. ba_1 is 2131165333, ba_10 to ba_16
     * take 2131165334 to 2131165340, ba_2 is 2131165341, and ba_9 closes at 2131165348. So ba_1 +
     * 1 is ba_10, and ba_2 is ba_1 + 8.
     */
    public static final int ba_1 = 2131165333;
    public static final int ba_10 = 2131165334;
    public static final int ba_11 = 2131165335;
    public static final int ba_12 = 2131165336;
    public static final int ba_13 = 2131165337;
    public static final int ba_14 = 2131165338;
    public static final int ba_15 = 2131165339;
    public static final int ba_16 = 2131165340;
    public static final int ba_2 = 2131165341;
    public static final int ba_3 = 2131165342;
    public static final int ba_4 = 2131165343;
    public static final int ba_5 = 2131165344;
    public static final int ba_6 = 2131165345;
    public static final int ba_7 = 2131165346;
    public static final int ba_8 = 2131165347;
    public static final int ba_9 = 2131165348;
    /**
     * base_input_cursor at 2131165353 comes four values above ba_9 (2131165348). The values in
     * between belong to no field in this class.
     */
    public static final int base_input_cursor = 2131165353;
    public static final int base_mine_no_icon = 2131165354;
    /**
     * The bg_ names spread from 2131165363 to 2131165492 with wide gaps, for example
     * bg_black_alpha4_round4 at 2131165364 and then bg_buy_coupon at 2131165378. Only pairs with
     * nothing between them, such as the two alpha round4 fields, differ by exactly one.
     */
    public static final int bg_black_alpha2_round4 = 2131165363;
    public static final int bg_black_alpha4_round4 = 2131165364;
    public static final int bg_buy_coupon = 2131165378;
    public static final int bg_coupon_unuse = 2131165387;
    public static final int bg_custom_toast = 2131165390;
    /**
     * Word numbers sort as text too. bg_eight 2131165394, bg_five 2131165399, bg_four 2131165400,
     * bg_one 2131165426, bg_seven 2131165446, bg_six 2131165452, bg_three 2131165468 and bg_two
     * 2131165470 do not rise in counting order, so a lookup by count needs an explicit table.
     */
    public static final int bg_eight = 2131165394;
    public static final int bg_entry_press = 2131165395;
    public static final int bg_five = 2131165399;
    public static final int bg_four = 2131165400;
    public static final int bg_light = 2131165409;
    public static final int bg_liverhythm = 2131165412;
    public static final int bg_look_history_edit_select = 2131165415;
    public static final int bg_match_detail = 2131165418;
    public static final int bg_one = 2131165426;
    public static final int bg_quan_weishiyong = 2131165430;
    public static final int bg_quan_yishiyong = 2131165431;
    public static final int bg_quan_yituifei = 2131165432;
    public static final int bg_round4_868fbf_press = 2131165443;
    public static final int bg_round4_white = 2131165444;
    public static final int bg_round4_white_press = 2131165445;
    public static final int bg_seven = 2131165446;
    public static final int bg_six = 2131165452;
    public static final int bg_three = 2131165468;
    public static final int bg_tv_no_data_btn = 2131165469;
    public static final int bg_two = 2131165470;
    public static final int bg_whitee5_round8 = 2131165485;
    public static final int bg_yuyue = 2131165492;
    public static final int black_background = 2131165500;
    public static final int bofang = 2131165502;
    public static final int bofang_shipin = 2131165503;
    /**
     * Each base name is followed at once by its suffixed form: btm_faxian is 2131165507 and
     * btm_faxian_anxia is 2131165508. The seven pairs fill 2131165507 to 2131165520 without a gap.
     * That one-step spacing is a side effect of sorting in this run only and is not a rule
     * elsewhere in the class.
     */
    public static final int btm_faxian = 2131165507;
    public static final int btm_faxian_anxia = 2131165508;
    public static final int btm_jiaoxue = 2131165509;
    public static final int btm_jiaoxue_anxia = 2131165510;
    public static final int btm_shangcheng = 2131165511;
    public static final int btm_shangcheng_anxia = 2131165512;
    public static final int btm_tongxunlu = 2131165513;
    public static final int btm_tongxunlu_anxia = 2131165514;
    public static final int btm_wode = 2131165515;
    public static final int btm_wode_anxia = 2131165516;
    public static final int btm_xiaoxi = 2131165517;
    public static final int btm_xiaoxi_anxia = 2131165518;
    public static final int btm_zhibo = 2131165519;
    public static final int btm_zhibo_anxia = 2131165520;
    /**
     * The four btn_checkbox_ fields take 2131165521 to 2131165524, and the btn_radio_ fields start
     * at 2131165528. The values 2131165525 to 2131165527 belong to no field here.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165521;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165522;
    public static final int btn_checkbox_unchecked_mtrl = 2131165523;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165524;
    public static final int btn_radio_off_mtrl = 2131165528;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165529;
    public static final int btn_radio_on_mtrl = 2131165530;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165531;
    public static final int caihua = 2131165532;
    public static final int cha_bai = 2131165536;
    public static final int cha_bai_hui = 2131165537;
    public static final int cha_zi = 2131165538;
    public static final int circle_red = 2131165559;
    public static final int circle_trans_black = 2131165560;
    public static final int class_jiaobiao_ban = 2131165567;
    public static final int class_jiaobiao_shi = 2131165568;
    public static final int class_qiehuan = 2131165569;
    public static final int clear_input = 2131165570;
    public static final int close_white = 2131165574;
    /**
     * With single-digit suffixes the order matches counting, so star3 = 2131165582 + 2 =
     * 2131165584. This holds only while no suffix in the group has two digits.
     */
    public static final int congratulation_star1 = 2131165582;
    public static final int congratulation_star2 = 2131165583;
    public static final int congratulation_star3 = 2131165584;
    public static final int congratulation_star4 = 2131165585;
    public static final int coupon_unused = 2131165586;
    public static final int dd_all_msg_gengduo_zi = 2131165593;
    public static final int dd_all_msg_zuoye = 2131165594;
    public static final int dd_base_dd_msg_guanbi = 2131165595;
    public static final int dd_base_dd_msg_nan_quan = 2131165596;
    public static final int dd_base_dd_msg_nv_quan = 2131165597;
    public static final int dd_base_gengduo = 2131165598;
    public static final int dd_base_siliao = 2131165599;
    /**
     * The run starts at _10 and goes to _14 (2131165600 to 2131165604), then _3 to _9 (2131165605
     * to 2131165611). No _1 or _2 is present. Adding 7 to dd_fivestar_3 gives 2131165612, which is
     * dd_jp_start_pic, not a star, so stepping past the end of a group lands on an unrelated name.
     */
    public static final int dd_fivestar_10 = 2131165600;
    public static final int dd_fivestar_11 = 2131165601;
    public static final int dd_fivestar_12 = 2131165602;
    public static final int dd_fivestar_13 = 2131165603;
    public static final int dd_fivestar_14 = 2131165604;
    public static final int dd_fivestar_3 = 2131165605;
    public static final int dd_fivestar_4 = 2131165606;
    public static final int dd_fivestar_5 = 2131165607;
    public static final int dd_fivestar_6 = 2131165608;
    public static final int dd_fivestar_7 = 2131165609;
    public static final int dd_fivestar_8 = 2131165610;
    public static final int dd_fivestar_9 = 2131165611;
    public static final int dd_jp_start_pic = 2131165612;
    public static final int dd_live_tixing = 2131165613;
    public static final int dd_main_sousuo = 2131165615;
    public static final int dd_main_wode = 2131165616;
    /**
     * The dd_msg_ names form one gapless block of 33 values from 2131165617 to 2131165649.
     * Inserting a name into such a block would move the value of every later field if the values
     * were assigned again, so only constants should be stored, never raw numbers.
     */
    public static final int dd_msg_banji = 2131165617;
    public static final int dd_msg_banjiguanli = 2131165618;
    public static final int dd_msg_banjiqiandao = 2131165619;
    public static final int dd_msg_banjishezhi = 2131165620;
    public static final int dd_msg_biaoqian_qingjia = 2131165621;
    public static final int dd_msg_bofang = 2131165622;
    public static final int dd_msg_bofang_bai = 2131165623;
    public static final int dd_msg_daikeshenqing = 2131165624;
    public static final int dd_msg_duobi = 2131165625;
    public static final int dd_msg_fasongchenggong = 2131165626;
    public static final int dd_msg_gengduo_zi = 2131165627;
    public static final int dd_msg_gerenshezhi = 2131165628;
    public static final int dd_msg_hhhh = 2131165629;
    public static final int dd_msg_jianpan = 2131165630;
    public static final int dd_msg_laoshi = 2131165631;
    public static final int dd_msg_msg_hundian = 2131165632;
    public static final int dd_msg_msg_tanhao = 2131165633;
    public static final int dd_msg_paishe = 2131165634;
    public static final int dd_msg_qun = 2131165635;
    public static final int dd_msg_qunzhuye = 2131165636;
    public static final int dd_msg_shangweidianping = 2131165637;
    public static final int dd_msg_shangweiwancheng = 2131165638;
    public static final int dd_msg_siliao = 2131165639;
    public static final int dd_msg_sousuo = 2131165640;
    public static final int dd_msg_tianjiaqita = 2131165641;
    public static final int dd_msg_xiangce = 2131165642;
    public static final int dd_msg_xueyuanguanli = 2131165643;
    public static final int dd_msg_yipingyue = 2131165644;
    public static final int dd_msg_yitijiao = 2131165645;
    public static final int dd_msg_yiyuedu = 2131165646;
    public static final int dd_msg_youjiantou = 2131165647;
    public static final int dd_msg_yuyin = 2131165648;
    public static final int dd_msg_zuoye = 2131165649;
    public static final int dd_nd_duigou_cheng = 2131165650;
    public static final int dd_nd_duigou_lan = 2131165651;
    public static final int dd_nd_youjiantou_hui = 2131165652;
    /**
     * The five dd_share_ names take 2131165653 to 2131165657 in text order of their suffixes, not
     * in any order of use.
     */
    public static final int dd_share_pyq = 2131165653;
    public static final int dd_share_qq = 2131165654;
    public static final int dd_share_wb = 2131165655;
    public static final int dd_share_wx = 2131165656;
    public static final int dd_share_xiaoxi = 2131165657;
    public static final int dd_wangpan_im = 2131165659;
    public static final int default_label_bg = 2131165661;
    /**
     * The design_ names hold the gapless run 2131165663 to 2131165668.
     */
    public static final int design_bottom_navigation_item_background = 2131165663;
    public static final int design_fab_background = 2131165664;
    public static final int design_ic_visibility = 2131165665;
    public static final int design_ic_visibility_off = 2131165666;
    public static final int design_password_eye = 2131165667;
    public static final int design_snackbar_background = 2131165668;
    /**
     * dingwei_ditu (2131165675) and ic_dingwei_ditu (2131165831) differ only by a prefix but are
     * separate constants with separate values. The same goes for dizhi_wxz and dizhi_xz against
     * their ic_ forms, so one cannot stand in for the other.
     */
    public static final int dingwei_ditu = 2131165675;
    public static final int dingwei_hei = 2131165676;
    public static final int divider_v_dp10 = 2131165682;
    public static final int dizhi_wxz = 2131165684;
    public static final int dizhi_xz = 2131165685;
    public static final int dotv_guanbi_tanchuang = 2131165691;
    public static final int dotv_s_pk_youjiantou = 2131165692;
    public static final int dotv_s_pk_zuojiantou = 2131165693;
    /**
     * dotv_simple_loading jumps from 2131165693 to 2131165696. The two values between have no
     * field here.
     */
    public static final int dotv_simple_loading = 2131165696;
    public static final int download_jp = 2131165703;
    public static final int drum_prepare_knock = 2131165704;
    /**
     * The duigou_ names are spread out: cheng 2131165706, lan 2131165710, lv 2131165712 and zi
     * 2131165717. The dd_nd_duigou_ pair at 2131165650 and 2131165651 is a separate set of values.
     */
    public static final int duigou_cheng = 2131165706;
    public static final int duigou_lan = 2131165710;
    public static final int duigou_lv = 2131165712;
    public static final int duigou_zi = 2131165717;
    public static final int dummy = 2131165718;
    public static final int duo_knock_challenge = 2131165719;
    public static final int melnodex_score = 2131165720;
    public static final int editext_cursor = 2131165721;
    public static final int erweima = 2131165723;
    public static final int fail_toast = 2131165738;
    public static final int fanhui_bai = 2131165739;
    public static final int fanhui_c = 2131165740;
    public static final int fasong = 2131165744;
    public static final int fenxiang = 2131165747;
    public static final int financial_history = 2131165750;
    public static final int flaticon_pdf_dummy = 2131165751;
    /**
     * gender_nan and gender_nv are neighbours at 2131165760 and 2131165761.
     */
    public static final int gender_nan = 2131165760;
    public static final int gender_nv = 2131165761;
    public static final int gengduo_bai = 2131165763;
    public static final int gengduo_cheng = 2131165764;
    public static final int gold = 2131165766;
    public static final int gray_radius = 2131165770;
    public static final int guangbiaohong_icon = 2131165778;
    public static final int homework_tigao = 2131165785;
    public static final int hw_nopass = 2131165803;
    /**
     * The ic_ block runs from 2131165811 to 2131165886 with breaks, for example ic_bofang_kj at
     * 2131165818 and then ic_camera_add at 2131165821.
     */
    public static final int ic_add_section = 2131165811;
    public static final int ic_addimg = 2131165812;
    public static final int ic_arrow_blue = 2131165813;
    public static final int ic_banzou_gray = 2131165814;
    public static final int ic_banzou_kedian = 2131165815;
    public static final int ic_bianji_gray = 2131165816;
    public static final int ic_bofang = 2131165817;
    public static final int ic_bofang_kj = 2131165818;
    public static final int ic_camera_add = 2131165821;
    public static final int ic_check_note_normal = 2131165822;
    public static final int ic_check_note_selected = 2131165823;
    public static final int ic_check_rect_green = 2131165824;
    public static final int ic_check_rect_normal = 2131165825;
    public static final int ic_check_rect_selected = 2131165826;
    public static final int ic_close_common = 2131165827;
    public static final int ic_delete_bar = 2131165828;
    public static final int ic_delete_img = 2131165829;
    public static final int ic_dingwei_cheng = 2131165830;
    public static final int ic_dingwei_ditu = 2131165831;
    public static final int ic_dingwei_hei = 2131165832;
    public static final int ic_dizhi_wxz = 2131165833;
    public static final int ic_dizhi_xz = 2131165834;
    public static final int ic_edit_bar = 2131165835;
    public static final int ic_hint_image = 2131165839;
    public static final int ic_jiachang_gray = 2131165840;
    public static final int ic_jiachang_normal = 2131165841;
    public static final int ic_jiaogu = 2131165842;
    public static final int ic_jiaogu_huise = 2131165843;
    public static final int ic_jungu = 2131165844;
    public static final int ic_jungu_huidu = 2131165845;
    public static final int ic_keyboard_arrow_left_white_36dp = 2131165846;
    public static final int ic_launcher_background = 2131165847;
    public static final int ic_more_gray = 2131165849;
    /**
     * The four ic_mtrl_ names hold the gapless run 2131165850 to 2131165853.
     */
    public static final int ic_mtrl_checked_circle = 2131165850;
    public static final int ic_mtrl_chip_checked_black = 2131165851;
    public static final int ic_mtrl_chip_checked_circle = 2131165852;
    public static final int ic_mtrl_chip_close_circle = 2131165853;
    public static final int ic_music_thumb = 2131165854;
    public static final int ic_pdfviewpager = 2131165857;
    public static final int ic_pen = 2131165858;
    public static final int ic_renwutd_td = 2131165859;
    public static final int ic_rhythm_banzou = 2131165860;
    public static final int ic_rhythm_circle = 2131165861;
    public static final int ic_rhythm_one = 2131165862;
    public static final int ic_shaizi_icon = 2131165864;
    public static final int ic_share_black_24dp = 2131165865;
    public static final int ic_star_nomal = 2131165866;
    public static final int ic_star_selected = 2131165867;
    public static final int ic_suoduan_bukedian = 2131165868;
    public static final int ic_suoduan_normal = 2131165869;
    public static final int ic_switch_normal = 2131165871;
    public static final int ic_switch_selected = 2131165872;
    /**
     * Six tab names interleave by text order: left_normal 2131165873, left_selected 2131165874,
     * ic_tab_normal 2131165875, right_normal 2131165876, right_selected 2131165877 and
     * ic_tab_selected 2131165878. So ic_tab_normal + 1 is ic_tab_right_normal, not
     * ic_tab_selected.
     */
    public static final int ic_tab_left_normal = 2131165873;
    public static final int ic_tab_left_selected = 2131165874;
    public static final int ic_tab_normal = 2131165875;
    public static final int ic_tab_right_normal = 2131165876;
    public static final int ic_tab_right_selected = 2131165877;
    public static final int ic_tab_selected = 2131165878;
    public static final int ic_thumb_jiezou = 2131165879;
    public static final int ic_thumb_wenjianjia = 2131165880;
    public static final int ic_tingzhi = 2131165881;
    public static final int ic_video_kj = 2131165884;
    public static final int ic_xiala = 2131165886;
    /**
     * icon_ sorts after every ic_ name because '_' (0x5F) comes before 'o'. icon_arrow_r_blue at
     * 2131165887 is therefore far from ic_arrow_blue at 2131165813.
     */
    public static final int icon_arrow_r_blue = 2131165887;
    public static final int icon_ceping = 2131165888;
    public static final int icon_genlian = 2131165889;
    public static final int icon_jiezou_liang = 2131165890;
    public static final int input_cursor_c = 2131165900;
    public static final int invite_code_line = 2131165901;
    public static final int iv_back_n = 2131165902;
    public static final int iv_fenxiang_mall = 2131165903;
    public static final int jibie_banji_bg = 2131165908;
    public static final int jiezou = 2131165912;
    public static final int jiezou_moren = 2131165913;
    public static final int jigou_mark = 2131165915;
    /**
     * Gaps grow in this stretch: jindutiao_duo 2131165922, jplive_pra_guanbi 2131165950 and
     * jptv_huakuai 2131165978, each 28 apart, with no fields between them.
     */
    public static final int jindutiao_duo = 2131165922;
    public static final int jplive_pra_guanbi = 2131165950;
    public static final int jptv_huakuai = 2131165978;
    public static final int jubao_icon = 2131165980;
    public static final int kaoji_icon = 2131165981;
    /**
     * The kj_ names take 2131165984 to 2131165989 and the kong_ names continue straight on from
     * 2131165990 to 2131165994, so the two groups touch without a break.
     */
    public static final int kj_arrow_right = 2131165984;
    public static final int kj_baoming = 2131165985;
    public static final int kj_fukuan = 2131165986;
    public static final int kj_fukuan_ok = 2131165987;
    public static final int kj_upload_icon = 2131165988;
    public static final int kj_xinxi = 2131165989;
    public static final int kong_gouwuche = 2131165990;
    public static final int kong_kong = 2131165991;
    public static final int kong_sousuo = 2131165992;
    public static final int kong_wangluo = 2131165993;
    public static final int kong_wuneirong = 2131165994;
    public static final int laba_icon = 2131165995;
    public static final int learn_lishi = 2131166002;
    public static final int libv_chongpai = 2131166005;
    public static final int libv_fanzhuanjingtou = 2131166006;
    public static final int libv_fasong_shipin = 2131166007;
    public static final int libv_msg_guanbi = 2131166008;
    /**
     * The list_ values are 2131166016, 2131166017, 2131166020, 2131166023, 2131166024 and
     * 2131166026. Steps of one, three, three, one and two show there is no fixed stride inside a
     * group.
     */
    public static final int list_huifang = 2131166016;
    public static final int list_kaishizhibo = 2131166017;
    public static final int list_shangkezhong = 2131166020;
    public static final int list_yugao = 2131166023;
    public static final int list_yuyue = 2131166024;
    public static final int list_zhibozhong = 2131166026;
    public static final int live_peilian = 2131166040;
    public static final int live_shuangshi = 2131166048;
    public static final int live_suo = 2131166049;
    public static final int live_suo_bai = 2131166050;
    public static final int load_big_image = 2131166062;
    public static final int load_drag = 2131166063;
    public static final int loading_white = 2131166064;
    /**
     * The login_ names span 2131166065 to 2131166081 with breaks at 2131166067 and 2131166068, at
     * 2131166071 to 2131166073, and at 2131166077 and 2131166078.
     */
    public static final int login_auth_code = 2131166065;
    public static final int login_bg = 2131166066;
    public static final int login_clear_input = 2131166069;
    public static final int login_fanhui = 2131166070;
    public static final int login_name = 2131166074;
    public static final int login_password = 2131166075;
    public static final int login_phone = 2131166076;
    public static final int login_weixin = 2131166079;
    public static final int login_xianshi = 2131166080;
    public static final int login_yincang = 2131166081;
    /**
     * The seven material_ names hold the gapless run 2131166110 to 2131166116.
     */
    public static final int material_ic_calendar_black_24dp = 2131166110;
    public static final int material_ic_clear_black_24dp = 2131166111;
    public static final int material_ic_edit_black_24dp = 2131166112;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131166113;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131166114;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131166115;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131166116;
    public static final int mine_class = 2131166126;
    public static final int mine_information = 2131166134;
    public static final int mine_jiezou = 2131166137;
    public static final int mine_setting = 2131166149;
    public static final int mine_wodehetong = 2131166156;
    public static final int modification = 2131166187;
    /**
     * The msg_thumb_ names fill 2131166193 to 2131166199. They follow text order of their suffixes
     * (ftp_zip, jpeg, mp3, mp4, musiz_zip, pdf, png), so a file-type lookup has to go by name.
     */
    public static final int msg_thumb_ftp_zip = 2131166193;
    public static final int msg_thumb_jpeg = 2131166194;
    public static final int msg_thumb_mp3 = 2131166195;
    public static final int msg_thumb_mp4 = 2131166196;
    public static final int msg_thumb_musiz_zip = 2131166197;
    public static final int msg_thumb_pdf = 2131166198;
    public static final int msg_thumb_png = 2131166199;
    /**
     * The mtrl_ block runs from 2131166202 to 2131166210. The music_player_ names continue
     * straight on at 2131166211.
     */
    public static final int mtrl_dialog_background = 2131166202;
    public static final int mtrl_dropdown_arrow = 2131166203;
    public static final int mtrl_ic_arrow_drop_down = 2131166204;
    public static final int mtrl_ic_arrow_drop_up = 2131166205;
    public static final int mtrl_ic_cancel = 2131166206;
    public static final int mtrl_ic_error = 2131166207;
    public static final int mtrl_popupmenu_background = 2131166208;
    public static final int mtrl_popupmenu_background_dark = 2131166209;
    public static final int mtrl_tabs_default_indicator = 2131166210;
    public static final int music_player_bg = 2131166211;
    public static final int music_player_bottom = 2131166212;
    public static final int music_player_pause = 2131166213;
    public static final int music_player_play = 2131166214;
    public static final int musicnote_bianji = 2131166215;
    public static final int musicnote_shanchu = 2131166216;
    public static final int musicnote_tuozhuai = 2131166217;
    public static final int navigation_empty_icon = 2131166251;
    public static final int no_banner = 2131166276;
    public static final int nomal_huakuai = 2131166277;
    public static final int notice_mengban = 2131166278;
    /**
     * The twelve notification_ names take 2131166279 to 2131166290 without a gap.
     * notify_panel_notification_icon_bg comes last because "notify" sorts after "notification".
     */
    public static final int notification_action_background = 2131166279;
    public static final int notification_bg = 2131166280;
    public static final int notification_bg_low = 2131166281;
    public static final int notification_bg_low_normal = 2131166282;
    public static final int notification_bg_low_pressed = 2131166283;
    public static final int notification_bg_normal = 2131166284;
    public static final int notification_bg_normal_pressed = 2131166285;
    public static final int notification_icon_background = 2131166286;
    public static final int notification_template_icon_bg = 2131166287;
    public static final int notification_template_icon_low_bg = 2131166288;
    public static final int notification_tile_bg = 2131166289;
    public static final int notify_panel_notification_icon_bg = 2131166290;
    public static final int orange_bg_bubble = 2131166332;
    /**
     * The five pay_ names take 2131166339 to 2131166343 in text order.
     */
    public static final int pay_ali = 2131166339;
    public static final int pay_bankcard = 2131166340;
    public static final int pay_cash = 2131166341;
    public static final int pay_huiyuantequan = 2131166342;
    public static final int pay_wechat = 2131166343;
    public static final int pb_loading_scan = 2131166348;
    public static final int permission_description_popup_bg = 2131166350;
    public static final int pic_auth_code = 2131166351;
    public static final int pic_password = 2131166352;
    public static final int pic_phone = 2131166353;
    /**
     * The play_ values have gaps: bofang 2131166357, chongnbo 2131166358, danqu 2131166360, fanhui
     * 2131166361, xiayiqu 2131166366, zanting 2131166367 and zhengtixunhuan 2131166368.
     */
    public static final int play_bofang = 2131166357;
    public static final int play_chongnbo = 2131166358;
    public static final int play_danqu = 2131166360;
    public static final int play_fanhui = 2131166361;
    public static final int play_xiayiqu = 2131166366;
    public static final int play_zanting = 2131166367;
    public static final int play_zhengtixunhuan = 2131166368;
    public static final int qiehuan_lan = 2131166380;
    public static final int quan_weixuan = 2131166385;
    /**
     * rank_grade1 to 3 (2131166396 to 2131166398) and record_1 to 5 (2131166399 to 2131166403) are
     * single-digit runs. Within each, n maps to first + (n - 1), for example record_4 = 2131166399
     * + 3 = 2131166402.
     */
    public static final int rank_grade1 = 2131166396;
    public static final int rank_grade2 = 2131166397;
    public static final int rank_grade3 = 2131166398;
    public static final int record_1 = 2131166399;
    public static final int record_2 = 2131166400;
    public static final int record_3 = 2131166401;
    public static final int record_4 = 2131166402;
    public static final int record_5 = 2131166403;
    public static final int record_list_bg = 2131166404;
    public static final int refresh_loading = 2131166405;
    public static final int refresh_logo = 2131166406;
    public static final int refresh_rotate = 2131166407;
    /**
     * The rhythm_ names form one gapless block of 59 values, 2131166409 to 2131166467. The
     * double-underscore names come first because '_' (0x5F) sorts before lowercase letters:
     * rhythm__wangpan is 2131166409 and rhythm_baocun is 2131166411.
     */
    public static final int rhythm__wangpan = 2131166409;
    public static final int rhythm__yinfu = 2131166410;
    public static final int rhythm_baocun = 2131166411;
    public static final int rhythm_baocun_hui = 2131166412;
    public static final int rhythm_baocun_wxz = 2131166413;
    public static final int rhythm_baocun_xz = 2131166414;
    /**
     * rhythm_bg1 to rhythm_bg3 take 2131166415 to 2131166417. That is contiguous only because the
     * group stops at a single digit.
     */
    public static final int rhythm_bg1 = 2131166415;
    public static final int rhythm_bg2 = 2131166416;
    public static final int rhythm_bg3 = 2131166417;
    public static final int rhythm_bofang = 2131166418;
    public static final int rhythm_bofang_hui = 2131166419;
    public static final int rhythm_bofang_lan = 2131166420;
    public static final int rhythm_butten_qianming_bai = 2131166421;
    public static final int rhythm_butten_qianming_zi = 2131166422;
    public static final int rhythm_chakan_yuepu = 2131166423;
    public static final int rhythm_challenge_off = 2131166424;
    public static final int rhythm_challenge_on = 2131166425;
    public static final int rhythm_duigou = 2131166426;
    public static final int rhythm_fenxiang = 2131166427;
    public static final int rhythm_jibie = 2131166428;
    public static final int rhythm_jiepaiqi = 2131166429;
    public static final int rhythm_jiepaiqi_dakai = 2131166430;
    public static final int rhythm_jiepaiqi_duankai = 2131166431;
    public static final int rhythm_jungu = 2131166432;
    public static final int rhythm_logo = 2131166433;
    public static final int rhythm_pengyouquan = 2131166434;
    public static final int rhythm_qianming_banzi = 2131166435;
    public static final int rhythm_score_bg = 2131166436;
    public static final int rhythm_shengcheng_wxz = 2131166437;
    public static final int rhythm_shengcheng_xz = 2131166438;
    public static final int rhythm_shengcheng_yuepu = 2131166439;
    public static final int rhythm_shou = 2131166440;
    public static final int rhythm_sudu = 2131166441;
    public static final int rhythm_tingzhi = 2131166442;
    public static final int rhythm_tishi_click = 2131166443;
    public static final int rhythm_tuichu = 2131166444;
    public static final int rhythm_vip = 2131166445;
    public static final int rhythm_wancheng = 2131166446;
    public static final int rhythm_wangpan_shi = 2131166447;
    public static final int rhythm_weixin = 2131166448;
    /**
     * rhythm_wode_xiaojie (2131166449) and rhythm_wodexiaojie (2131166450) differ only by an
     * underscore but are two distinct constants with neighbouring values.
     */
    public static final int rhythm_wode_xiaojie = 2131166449;
    public static final int rhythm_wodexiaojie = 2131166450;
    public static final int rhythm_xiala = 2131166451;
    public static final int rhythm_xiangce = 2131166452;
    public static final int rhythm_xiaoxi = 2131166453;
    public static final int rhythm_xuanlianjilu = 2131166454;
    public static final int rhythm_xunhuan = 2131166455;
    public static final int rhythm_xunhuan_hui = 2131166456;
    public static final int rhythm_xunhuanbofang_wxz = 2131166457;
    public static final int rhythm_xunhuanbofang_xz = 2131166458;
    public static final int rhythm_yagudian_duankai = 2131166459;
    public static final int rhythm_yagudian_lianjie = 2131166460;
    public static final int rhythm_yilianjie = 2131166461;
    public static final int rhythm_yubeipai = 2131166462;
    public static final int rhythm_yubeipai_dakai = 2131166463;
    public static final int rhythm_yubeipai_duankai = 2131166464;
    public static final int rhythm_yuzhi = 2131166465;
    /**
     * rhythm_zanting2 is one above rhythm_zanting (2131166466 and 2131166467) and closes the
     * rhythm_ block.
     */
    public static final int rhythm_zanting = 2131166466;
    public static final int rhythm_zanting2 = 2131166467;
    public static final int scan_fang = 2131166485;
    public static final int scanner_album = 2131166486;
    public static final int scanner_back_img = 2131166487;
    public static final int scanner_light = 2131166488;
    public static final int scollbar_orange_bg = 2131166489;
    public static final int score_dangshe = 2131166490;
    public static final int score_tiao_you = 2131166491;
    public static final int score_tiao_zuo = 2131166492;
    public static final int select_tv_no_data_btn = 2131166506;
    public static final int selector_pickerview_btn = 2131166507;
    /**
     * shadow is 2131166509 and shadow_view_b2t is 2131166511. The value between them belongs to no
     * field here.
     */
    public static final int shadow = 2131166509;
    public static final int shadow_view_b2t = 2131166511;
    public static final int shadow_view_t2b = 2131166512;
    public static final int shape_dialog_bg = 2131166523;
    public static final int shiting = 2131166545;
    public static final int shouji = 2131166554;
    public static final int shoulu = 2131166555;
    public static final int shuaxin_hw = 2131166558;
    public static final int siliao = 2131166560;
    public static final int slider_yuyue = 2131166563;
    public static final int sousuo = 2131166568;
    public static final int sousuo_new = 2131166571;
    public static final int splash_start = 2131166572;
    public static final int stars_statistics_icon = 2131166583;
    /**
     * The status_ names hold 2131166588 to 2131166590. The stu_ names then run without a gap from
     * 2131166593 to 2131166606.
     */
    public static final int status_empty = 2131166588;
    public static final int status_error = 2131166589;
    public static final int status_net_error = 2131166590;
    public static final int stu_bg_xuexi = 2131166593;
    public static final int stu_gerenziliao = 2131166594;
    public static final int stu_kangukecheng = 2131166595;
    public static final int stu_kaquan = 2131166596;
    public static final int stu_mine_bg = 2131166597;
    public static final int stu_my_star = 2131166598;
    public static final int stu_setting = 2131166599;
    public static final int stu_wodedingdan = 2131166600;
    public static final int stu_wodejinbi = 2131166601;
    public static final int stu_wodexiazai = 2131166602;
    public static final int stu_wodexuexi = 2131166603;
    public static final int stu_wodezhibo = 2131166604;
    public static final int stu_wodezuoye = 2131166605;
    public static final int stu_xinzeng = 2131166606;
    /**
     * Text sorting scatters the sty numbers. sty1 is 2131166607, sty10 to sty19 take 2131166608 to
     * 2131166617, sty2 is 2131166618, sty20 to sty29 take 2131166619 to 2131166628, sty3 is
     * 2131166629, sty30 to sty34 take 2131166630 to 2131166634, and sty4 to sty9 take 2131166635
     * to 2131166640. So sty1 + 2 is sty11, and sty4 is sty1 + 28.
     */
    public static final int sty1 = 2131166607;
    public static final int sty10 = 2131166608;
    public static final int sty11 = 2131166609;
    public static final int sty12 = 2131166610;
    public static final int sty13 = 2131166611;
    public static final int sty14 = 2131166612;
    public static final int sty15 = 2131166613;
    public static final int sty16 = 2131166614;
    public static final int sty17 = 2131166615;
    public static final int sty18 = 2131166616;
    public static final int sty19 = 2131166617;
    public static final int sty2 = 2131166618;
    public static final int sty20 = 2131166619;
    public static final int sty21 = 2131166620;
    public static final int sty22 = 2131166621;
    public static final int sty23 = 2131166622;
    public static final int sty24 = 2131166623;
    public static final int sty25 = 2131166624;
    public static final int sty26 = 2131166625;
    public static final int sty27 = 2131166626;
    public static final int sty28 = 2131166627;
    public static final int sty29 = 2131166628;
    public static final int sty3 = 2131166629;
    public static final int sty30 = 2131166630;
    public static final int sty31 = 2131166631;
    public static final int sty32 = 2131166632;
    public static final int sty33 = 2131166633;
    public static final int sty34 = 2131166634;
    public static final int sty4 = 2131166635;
    public static final int sty5 = 2131166636;
    public static final int sty6 = 2131166637;
    public static final int sty7 = 2131166638;
    public static final int sty8 = 2131166639;
    public static final int sty9 = 2131166640;
    /**
     * The four switch_ names take 2131166674 to 2131166677. The tab_ pairs that follow fill
     * 2131166679 to 2131166690 without a gap, each base before its suffixed partner.
     */
    public static final int switch_guanbi = 2131166674;
    public static final int switch_guanbi2 = 2131166675;
    public static final int switch_kaiqi = 2131166676;
    public static final int switch_kaiqi_red = 2131166677;
    public static final int tab_faxian_normal = 2131166679;
    public static final int tab_faxian_press = 2131166680;
    public static final int tab_jiaoxue_normal = 2131166681;
    public static final int tab_jiaoxue_press = 2131166682;
    public static final int tab_shangcheng_normal = 2131166683;
    public static final int tab_shangcheng_press = 2131166684;
    public static final int tab_wangke_normal = 2131166685;
    public static final int tab_wangke_press = 2131166686;
    public static final int tab_wode_normal = 2131166687;
    public static final int tab_wode_press = 2131166688;
    public static final int tab_xiaoxi_normal = 2131166689;
    public static final int tab_xiaoxi_press = 2131166690;
    public static final int tanhao_cheng = 2131166691;
    public static final int task = 2131166692;
    /**
     * The tch_ names form a gapless block of twenty values, 2131166696 to 2131166715. The six
     * tch_shizhong names inside it take 2131166704 to 2131166709 in the order of their leading
     * digit.
     */
    public static final int tch_banjiguanli = 2131166696;
    public static final int tch_jiantou = 2131166697;
    public static final int tch_jiaoshiguanli = 2131166698;
    public static final int tch_jiaoxuepinlei = 2131166699;
    public static final int tch_kechengshezhi = 2131166700;
    public static final int tch_sanjiao = 2131166701;
    public static final int tch_saoyisao = 2131166702;
    public static final int tch_shenqingshenpi = 2131166703;
    public static final int tch_shizhong1_hong = 2131166704;
    public static final int tch_shizhong2_lan = 2131166705;
    public static final int tch_shizhong3_huang = 2131166706;
    public static final int tch_shizhong4_lv = 2131166707;
    public static final int tch_shizhong5_cheng = 2131166708;
    public static final int tch_shizhong6_zi = 2131166709;
    public static final int tch_xiaoqujianjie = 2131166710;
    public static final int tch_xiaoqupaike = 2131166711;
    public static final int tch_xueyuanbaoming = 2131166712;
    public static final int tch_xueyuanguanli = 2131166713;
    public static final int tch_yaoqingchengyuan = 2131166714;
    public static final int tch_zuzhijiagou = 2131166715;
    public static final int test_custom_background = 2131166719;
    public static final int tianjiazhaopian = 2131166732;
    /**
     * The suffix rises by 10 while the value rises by 1, so time_bai_30 = 2131166733 + 2 =
     * 2131166735. time_lan_10 is time_bai_10 + 6 because all six bai names sort first, giving
     * 2131166739.
     */
    public static final int time_bai_10 = 2131166733;
    public static final int time_bai_20 = 2131166734;
    public static final int time_bai_30 = 2131166735;
    public static final int time_bai_40 = 2131166736;
    public static final int time_bai_50 = 2131166737;
    public static final int time_bai_60 = 2131166738;
    public static final int time_lan_10 = 2131166739;
    public static final int time_lan_20 = 2131166740;
    public static final int time_lan_30 = 2131166741;
    public static final int time_lan_40 = 2131166742;
    public static final int time_lan_50 = 2131166743;
    public static final int time_lan_60 = 2131166744;
    public static final int tishi_cheng = 2131166746;
    public static final int tishi_tanhao = 2131166747;
    public static final int to_right_arrow = 2131166749;
    public static final int tooltip_frame_dark = 2131166750;
    public static final int tooltip_frame_light = 2131166751;
    public static final int toumingjiaobiao = 2131166752;
    /**
     * The vip_ values are 2131166769, 2131166771, 2131166773, 2131166779, 2131166780 and
     * 2131166781, with no fixed stride.
     */
    public static final int vip_available = 2131166769;
    public static final int vip_invalid = 2131166771;
    public static final int vip_mark = 2131166773;
    public static final int vip_video = 2131166779;
    public static final int vip_video_list = 2131166780;
    public static final int vip_video_tag = 2131166781;
    /**
     * Frame n is not wdmloading0 + n. wdmloading0 is 2131166807 and wdmloading1 is 2131166808, but
     * wdmloading10 to 15 take 2131166809 to 2131166814, so wdmloading0 + 2 is wdmloading10.
     * wdmloading2 is 2131166815 (wdmloading0 + 8), and wdmloading9 ends the run at 2131166822.
     */
    public static final int wdmloading0 = 2131166807;
    public static final int wdmloading1 = 2131166808;
    public static final int wdmloading10 = 2131166809;
    public static final int wdmloading11 = 2131166810;
    public static final int wdmloading12 = 2131166811;
    public static final int wdmloading13 = 2131166812;
    public static final int wdmloading14 = 2131166813;
    public static final int wdmloading15 = 2131166814;
    public static final int wdmloading2 = 2131166815;
    public static final int wdmloading3 = 2131166816;
    public static final int wdmloading4 = 2131166817;
    public static final int wdmloading5 = 2131166818;
    public static final int wdmloading6 = 2131166819;
    public static final int wdmloading7 = 2131166820;
    public static final int wdmloading8 = 2131166821;
    public static final int wdmloading9 = 2131166822;
    public static final int weifenban = 2131166824;
    public static final int weijiaofei = 2131166825;
    public static final int wenjianjia = 2131166835;
    public static final int white_radius = 2131166842;
    public static final int wode_zhibo = 2131166846;
    public static final int wukejianbao = 2131166852;
    public static final int wuliu_kong = 2131166853;
    /**
     * The four xiala names take 2131166854 to 2131166857. xiala_triangle sorts last because
     * "triangle" follows "hui" in text order.
     */
    public static final int xiala = 2131166854;
    public static final int xiala_hei = 2131166855;
    public static final int xiala_hui = 2131166856;
    public static final int xiala_triangle = 2131166857;
    public static final int xiaobanke_shangke = 2131166865;
    /**
     * xing_weixuan and xing_xuanzhong are neighbours at 2131166880 and 2131166881, as are
     * yuan_weixuan and yuan_yixuan further down at 2131166931 and 2131166932.
     */
    public static final int xing_weixuan = 2131166880;
    public static final int xing_xuanzhong = 2131166881;
    public static final int xml_fang = 2131166886;
    public static final int xuexi_bg = 2131166890;
    public static final int xueyuanguanli = 2131166893;
    public static final int xunhuan = 2131166894;
    public static final int xunhuan_single = 2131166896;
    public static final int yaoyiyao_icon = 2131166898;
    /**
     * The four year_ names hold the gapless run 2131166899 to 2131166902.
     */
    public static final int year_jiantou = 2131166899;
    public static final int year_pengyouquan = 2131166900;
    public static final int year_save = 2131166901;
    public static final int year_weixin = 2131166902;
    public static final int yifenban = 2131166906;
    public static final int yigoukejian = 2131166907;
    public static final int yijieke = 2131166912;
    public static final int yitijiao_hui = 2131166925;
    public static final int yiwen = 2131166927;
    public static final int youjiantou = 2131166928;
    public static final int yuan_weixuan = 2131166931;
    public static final int yuan_yixuan = 2131166932;
    public static final int yushou_fang = 2131166935;
    public static final int yushou_radius = 2131166936;
    public static final int zanting = 2131166943;
    /**
     * The largest break in the class comes here: zanting is 2131166943 and zgtc_xianxiajiantou_hei
     * is 2131167046. The 102 values between them belong to no field here.
     */
    public static final int zgtc_xianxiajiantou_hei = 2131167046;
    /**
     * The zhanwei_ values are 2131167047, 2131167048, 2131167049, 2131167051, 2131167054 and
     * 2131167055. Only the first three are contiguous.
     */
    public static final int zhanwei_fang = 2131167047;
    public static final int zhanwei_juxing = 2131167048;
    public static final int zhanwei_juxingv = 2131167049;
    public static final int zhanwei_tongzhi = 2131167051;
    public static final int zhanwei_yuan = 2131167054;
    public static final int zhanwei_yuan_duo = 2131167055;
    public static final int zhinengbidui_dakai = 2131167065;
    public static final int zhinengbidui_duankai = 2131167066;
    public static final int zuojiantou = 2131167074;
    /**
     * Last and highest value. 2131167076 is 0x7F070764, entry 1892. All fields therefore lie in
     * the range 2131165190 to 2131167076, well inside the 16-bit entry part of the id.
     */
    public static final int zw_start_study = 2131167076;

    /**
     * Private and empty, so no code outside the class can create an instance. Together with final
     * on the class, this leaves the static constants as its only use.
     */
    private R$drawable() {
    }
}
