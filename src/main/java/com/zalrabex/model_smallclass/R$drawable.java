/*
 * Maps each drawable resource name to the integer id that Android resource lookups such as
 * Resources.getDrawable or ImageView.setImageResource take, one public static final int per name.
 * Nothing here runs at all: the class holds no state, needs no call order and is only a namespace
 * of fixed numbers. Callers read a field by name and hand its value to the platform, which
 * resolves it against the resource table packaged with the app. A number here must therefore match
 * that table's entry for the same name, or the lookup returns a different drawable or fails.
 */
package com.zalrabex.model_smallclass;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated; every use is a static read such as R$drawable.ban. The '$' is an ordinary legal
 * identifier character in Java, so the class is referred to by this exact name, including the '$'.
 */
public final class R$drawable {
  /**
   * Each field is a static final int with a literal initializer, which makes it a constant
   * variable under the Java language rules. javac copies the number into every class that reads
   * it, so changing a value here has no effect on a caller until that caller is recompiled. Until
   * then it keeps the old number.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;

  /**
   * Because every field is a compile-time constant, callers can use the fields as case labels in a
   * switch. If two fields ever held the same value, a switch that listed both would fail to
   * compile with a duplicate case label.
   */
  public static final int abc_action_bar_item_background_material = 2131165191;

  public static final int abc_btn_borderless_material = 2131165192;

  public static final int abc_btn_check_material = 2131165193;

  public static final int abc_btn_check_material_anim = 2131165194;

  /**
   * The suffixes 000 and 015 differ by 15, but the ids 2131165195 and 2131165196 differ by only 1.
   * Numbers inside a field name say nothing about the distance between the ids.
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
   * Likewise, the suffixes 00001 and 00012 sit on ids 2131165203 and 2131165204, one apart. Code
   * that needs these two must name each field rather than derive one id from the other.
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
   * This value is an ordinary positive id like its neighbours, 2131165275. It can be passed to any
   * lookup that accepts a drawable id.
   */
  public static final int abc_vector_test = 2131165275;

  public static final int ad_bottom_logo = 2131165276;

  public static final int address_edit = 2131165277;

  public static final int album_abc_spinner_white = 2131165278;

  public static final int album_ic_add_photo_white = 2131165279;

  public static final int album_ic_back_white = 2131165280;

  public static final int album_ic_done_white = 2131165281;

  public static final int album_ic_eye_white = 2131165282;

  public static final int album_ic_image_camera_white = 2131165283;

  public static final int album_ic_video_camera_white = 2131165284;

  public static final int album_tag_video_white = 2131165285;

  public static final int album_uncheck = 2131165286;

  public static final int allthumb_mp3 = 2131165287;

  public static final int allthumb_pdf = 2131165288;

  public static final int alnum_check = 2131165289;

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

  /**
   * The value jumps from 2131165304 on the field above to 2131165307 here, a step of 3.
   * Neighbouring fields are not always one apart, so code must not reach the next drawable by
   * adding 1 to an id.
   */
  public static final int app_launcher_logo = 2131165307;

  public static final int app_lianxi = 2131165308;

  public static final int app_logo_square = 2131165309;

  public static final int app_start = 2131165310;

  public static final int arrow_lan_last = 2131165311;

  public static final int arrow_lan_next = 2131165312;

  public static final int arrow_lastpage = 2131165313;

  public static final int arrow_nextpage = 2131165314;

  /**
   * This is another step of 2: arrow_nextpage is 2131165314, while this field is 2131165316. It is
   * one more reason why arithmetic on ids is unreliable.
   */
  public static final int arrow_right = 2131165316;

  public static final int arrow_right_blue = 2131165317;

  public static final int arrow_right_solid = 2131165318;

  public static final int arrow_shang_xia_select = 2131165319;

  /**
   * The audio fields are ordered by their names as text, not as numbers. audio0 is 2131165320 and
   * audio1 is 2131165321, but the next id, 2131165322, belongs to audio10 rather than audio2.
   */
  public static final int audio0 = 2131165320;

  public static final int audio1 = 2131165321;

  /**
   * audio10 takes 2131165322 and pushes audio2 to 2131165323. Code that builds an id with audio0 +
   * n therefore gets audio10 for n = 2. An explicit array of the fields, listed in the wanted
   * order, avoids that.
   */
  public static final int audio10 = 2131165322;

  /**
   * audio2 through audio9 follow on 2131165323 to 2131165330. For n from 2 to 9, the field for
   * audioN therefore sits at audio0 + n + 1, while audio10 sits at audio0 + 2. The mapping is
   * irregular, so name each field.
   */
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
   * The ba_ series has the same text ordering: ba_1 is 2131165333 and is followed by ba_10 through
   * ba_16 on 2131165334 to 2131165340. Only then does ba_2 appear, at 2131165341.
   */
  public static final int ba_1 = 2131165333;

  public static final int ba_10 = 2131165334;

  public static final int ba_11 = 2131165335;

  public static final int ba_12 = 2131165336;

  public static final int ba_13 = 2131165337;

  public static final int ba_14 = 2131165338;

  public static final int ba_15 = 2131165339;

  public static final int ba_16 = 2131165340;

  /**
   * ba_2 is 2131165341, eight above ba_1 at 2131165333, because the seven two-digit names sort
   * between them. Indexing this series by ba_1 + (n - 1) would land on ba_10 for n = 2.
   */
  public static final int ba_2 = 2131165341;

  public static final int ba_3 = 2131165342;

  public static final int ba_4 = 2131165343;

  public static final int ba_5 = 2131165344;

  public static final int ba_6 = 2131165345;

  public static final int ba_7 = 2131165346;

  public static final int ba_8 = 2131165347;

  public static final int ba_9 = 2131165348;

  /**
   * This field follows ba_9 (2131165348) directly at 2131165349. The ba_ run thus occupies 16
   * consecutive values, one for each suffix from 1 to 16.
   */
  public static final int ban = 2131165349;

  public static final int banzouyinliang_n = 2131165350;

  public static final int banzouyinliang_s = 2131165351;

  public static final int baplayer_progress_diy = 2131165352;

  public static final int base_input_cursor = 2131165353;

  public static final int base_mine_no_icon = 2131165354;

  public static final int beike = 2131165355;

  public static final int beizhu = 2131165356;

  /**
   * Names that embed colour-like hex text or radius numbers, such as 00a0e8 and round4, are plain
   * identifiers. The id 2131165357 carries no colour or size; those come from the resource it
   * points to.
   */
  public static final int bg_00a0e8_round4_pressed = 2131165357;

  public static final int bg_41b035_round4_pressed = 2131165358;

  public static final int bg_add_logoin_info = 2131165359;

  public static final int bg_anonymous_evaluation_select = 2131165360;

  public static final int bg_black353340_a40r6 = 2131165361;

  public static final int bg_black80_round8 = 2131165362;

  public static final int bg_black_alpha2_round4 = 2131165363;

  public static final int bg_black_alpha4_round4 = 2131165364;

  public static final int bg_blue4c_round4_btm = 2131165365;

  public static final int bg_blue4c_round4_top = 2131165366;

  public static final int bg_brown_stroke_vip_info = 2131165367;

  public static final int bg_btn_add_tutor = 2131165368;

  public static final int bg_btn_become_to_anchor = 2131165369;

  public static final int bg_btn_del_teacher = 2131165370;

  public static final int bg_btn_mine_stu_learn = 2131165371;

  public static final int bg_btn_nbm_buy_with_coin = 2131165372;

  public static final int bg_btn_nbm_open_vip = 2131165373;

  public static final int bg_btn_notice_appointment = 2131165374;

  public static final int bg_btn_overturn = 2131165375;

  public static final int bg_btn_vip_zone = 2131165376;

  public static final int bg_btn_voice_input = 2131165377;

  public static final int bg_buy_coupon = 2131165378;

  public static final int bg_card_pic_info = 2131165379;

  public static final int bg_chat_input_text = 2131165380;

  public static final int bg_chat_left = 2131165381;

  public static final int bg_chat_right = 2131165382;

  public static final int bg_class_detail = 2131165383;

  public static final int bg_coinpurse_check = 2131165384;

  public static final int bg_comment_input_btn = 2131165385;

  public static final int bg_comment_input_edit = 2131165386;

  public static final int bg_coupon_unuse = 2131165387;

  public static final int bg_course_type_select = 2131165388;

  public static final int bg_create_live_label_select = 2131165389;

  public static final int bg_custom_toast = 2131165390;

  /**
   * bg_custom_toast is 2131165390 and this field is 2131165393, a step of 3. The gap is another
   * reason not to step through ids by adding 1.
   */
  public static final int bg_del_tutor_toast = 2131165393;

  public static final int bg_eight = 2131165394;

  public static final int bg_entry_press = 2131165395;

  public static final int bg_f6_round4 = 2131165396;

  public static final int bg_fill_alpha80_r8 = 2131165397;

  public static final int bg_fill_grayf6_r6 = 2131165398;

  public static final int bg_five = 2131165399;

  public static final int bg_four = 2131165400;

  public static final int bg_grayd_round4 = 2131165401;

  public static final int bg_guanjunpiaoshu = 2131165402;

  public static final int bg_guanzhu_notice_detail = 2131165403;

  public static final int bg_heng = 2131165404;

  public static final int bg_hvideolist_select = 2131165405;

  public static final int bg_hw_blur = 2131165406;

  public static final int bg_hw_voice_comment = 2131165407;

  public static final int bg_identity_page_ordinal = 2131165408;

  public static final int bg_light = 2131165409;

  public static final int bg_live_search = 2131165410;

  public static final int bg_live_search_label = 2131165411;

  public static final int bg_liverhythm = 2131165412;

  public static final int bg_login = 2131165413;

  public static final int bg_login_et_line = 2131165414;

  public static final int bg_look_history_edit_select = 2131165415;

  public static final int bg_main_master_name = 2131165416;

  public static final int bg_match = 2131165417;

  public static final int bg_match_detail = 2131165418;

  public static final int bg_match_info = 2131165419;

  public static final int bg_match_refuse = 2131165420;

  public static final int bg_mine_huiyuan = 2131165421;

  public static final int bg_mine_stu_tab = 2131165422;

  public static final int bg_nbm_ll_play_type = 2131165423;

  /**
   * The two play-type fields that differ only by _b_ and _y_ hold neighbouring values, 2131165424
   * and 2131165425. They are still unrelated constants, and each must be chosen by name.
   */
  public static final int bg_num_play_type_b_select = 2131165424;

  public static final int bg_num_play_type_y_select = 2131165425;

  public static final int bg_one = 2131165426;

  public static final int bg_pay_select = 2131165427;

  public static final int bg_piaoshucha = 2131165428;

  public static final int bg_press_stroke_white = 2131165429;

  public static final int bg_quan_weishiyong = 2131165430;

  public static final int bg_quan_yishiyong = 2131165431;

  public static final int bg_quan_yituifei = 2131165432;

  public static final int bg_redda6666_round2 = 2131165433;

  public static final int bg_redda6666_round2_left = 2131165434;

  public static final int bg_redda6666_round4 = 2131165435;

  public static final int bg_rede5675c_round2 = 2131165436;

  public static final int bg_rede5675c_round25 = 2131165437;

  public static final int bg_rede5675c_round25_press = 2131165438;

  public static final int bg_rede5675c_round4 = 2131165439;

  public static final int bg_rede5675c_round4_pressed = 2131165440;

  public static final int bg_rede5675c_round50_select = 2131165441;

  public static final int bg_reset_cover_btn = 2131165442;

  public static final int bg_round4_868fbf_press = 2131165443;

  public static final int bg_round4_white = 2131165444;

  public static final int bg_round4_white_press = 2131165445;

  public static final int bg_seven = 2131165446;

  public static final int bg_shadow_black_bt = 2131165447;

  public static final int bg_shadow_black_tb = 2131165448;

  public static final int bg_shop_invalid_tag = 2131165449;

  public static final int bg_shop_product_select = 2131165450;

  public static final int bg_shu = 2131165451;

  public static final int bg_six = 2131165452;

  public static final int bg_sousuo_feedback = 2131165453;

  public static final int bg_stroke9b_f9_round2 = 2131165454;

  public static final int bg_stroke_d8d8d8_round4 = 2131165455;

  public static final int bg_stroke_redda6666_round4 = 2131165456;

  public static final int bg_stroke_rede5675c_round4 = 2131165457;

  public static final int bg_stroke_white_r2 = 2131165458;

  public static final int bg_strokeba_round4 = 2131165459;

  public static final int bg_stroked8_f9_round2 = 2131165460;

  public static final int bg_submit_feedback_type_select = 2131165461;

  public static final int bg_subscribe_tag = 2131165462;

  public static final int bg_sup_id_card_info_next = 2131165463;

  /**
   * bg_sup_id_card_info_next is 2131165463 and this field is 2131165465, a step of 2.
   */
  public static final int bg_sys_msg_content = 2131165465;

  public static final int bg_tanchuang = 2131165466;

  public static final int bg_teach_corrects_edit = 2131165467;

  public static final int bg_three = 2131165468;

  public static final int bg_tv_no_data_btn = 2131165469;

  public static final int bg_two = 2131165470;

  public static final int bg_upload_id_card_loading = 2131165471;

  public static final int bg_vipzone = 2131165472;

  public static final int bg_white_press_select = 2131165473;

  public static final int bg_white_round2 = 2131165474;

  public static final int bg_white_round25 = 2131165475;

  public static final int bg_white_round25_press = 2131165476;

  public static final int bg_white_round4 = 2131165477;

  public static final int bg_white_round50_select = 2131165478;

  public static final int bg_white_round6 = 2131165479;

  public static final int bg_white_round6_select = 2131165480;

  public static final int bg_white_round8 = 2131165481;

  public static final int bg_white_round_btm_4 = 2131165482;

  public static final int bg_white_round_btm_8 = 2131165483;

  public static final int bg_white_round_top_8 = 2131165484;

  public static final int bg_whitee5_round8 = 2131165485;

  public static final int bg_whitef6_redda6666_round2 = 2131165486;

  /**
   * The four bg_whitefc_r6_a fields with suffixes 50, 80, 90 and 95 hold 2131165487 to 2131165490.
   * Their suffixes are in the same order as their ids here, but the ids step by 1, not by the
   * suffix differences of 30, 10 and 5.
   */
  public static final int bg_whitefc_r6_a50 = 2131165487;

  public static final int bg_whitefc_r6_a80 = 2131165488;

  public static final int bg_whitefc_r6_a90 = 2131165489;

  public static final int bg_whitefc_r6_a95 = 2131165490;

  public static final int bg_yue = 2131165491;

  public static final int bg_yuyue = 2131165492;

  public static final int bg_zhuwei = 2131165493;

  public static final int bg_zhuwei_select = 2131165494;

  public static final int bg_ziliao = 2131165495;

  public static final int bianjigerenziliao = 2131165496;

  public static final int biaozhun = 2131165497;

  public static final int biji = 2131165498;

  public static final int birthday_icon = 2131165499;

  public static final int black_background = 2131165500;

  public static final int blur = 2131165501;

  public static final int bofang = 2131165502;

  public static final int bofang_shipin = 2131165503;

  public static final int bofang_shop_video = 2131165504;

  /**
   * bofang_shop_video is 2131165504 and this field is 2131165506, a step of 2. The next field,
   * btn_checkbox_checked_mtrl, is 2131165521, a further step of 15.
   */
  public static final int bofangliebiao = 2131165506;

  /**
   * This field is 2131165521, fifteen above bofangliebiao (2131165506). It is the widest jump in
   * this part of the class, so ranges built from two ids would take in many values that match no
   * field here.
   */
  public static final int btn_checkbox_checked_mtrl = 2131165521;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165522;

  public static final int btn_checkbox_unchecked_mtrl = 2131165523;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165524;

  public static final int btn_click_black_havebackground = 2131165525;

  public static final int btn_click_red_havebackground = 2131165526;

  public static final int btn_live_playback = 2131165527;

  public static final int btn_radio_off_mtrl = 2131165528;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131165529;

  public static final int btn_radio_on_mtrl = 2131165530;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131165531;

  public static final int caihua = 2131165532;

  public static final int camera_fanzhuan = 2131165533;

  public static final int camera_icon = 2131165534;

  public static final int camera_icon_s = 2131165535;

  public static final int cha_bai = 2131165536;

  public static final int cha_bai_hui = 2131165537;

  public static final int cha_zi = 2131165538;

  public static final int chakan = 2131165539;

  /**
   * chakan is 2131165539 and this field is 2131165541, a step of 2.
   */
  public static final int chargelist_item_bg_select = 2131165541;

  public static final int chat_input_add = 2131165542;

  public static final int chat_input_send = 2131165543;

  public static final int chat_left_anxia = 2131165544;

  public static final int chat_leftn = 2131165545;

  public static final int chat_pic_xiazai = 2131165546;

  public static final int chat_right_anxia = 2131165547;

  public static final int chat_rightn = 2131165548;

  public static final int chat_tianjia = 2131165549;

  public static final int chat_tianjia_anxia = 2131165550;

  public static final int check_num_text_select = 2131165551;

  public static final int chenggong = 2131165552;

  public static final int chenggong_recommend = 2131165553;

  /**
   * The value moves from 2131165553 (chenggong_recommend) to 2131165557 here, a step of 4.
   */
  public static final int circle_black_alpha66 = 2131165557;

  public static final int circle_gray_8b87a2 = 2131165558;

  public static final int circle_red = 2131165559;

  public static final int circle_trans_black = 2131165560;

  public static final int circle_white = 2131165561;

  public static final int city_icon = 2131165562;

  public static final int class_card_bg_ceng = 2131165563;

  public static final int class_card_bg_lan = 2131165564;

  public static final int class_card_bg_lv = 2131165565;

  public static final int class_card_bg_zi = 2131165566;

  public static final int class_jiaobiao_ban = 2131165567;

  public static final int class_jiaobiao_shi = 2131165568;

  /**
   * class_jiaobiao_shi is 2131165568, while this field is 2131165570.
   */
  public static final int clear_input = 2131165570;

  public static final int close_cicle_gray = 2131165571;

  public static final int close_circle_gray_alpha = 2131165572;

  public static final int close_login = 2131165573;

  public static final int close_white = 2131165574;

  public static final int color_drawable_redda6666 = 2131165575;

  public static final int color_drawable_translate = 2131165576;

  public static final int comment_icon = 2131165577;

  public static final int comment_icon_s = 2131165578;

  public static final int comment_input_top_shadow = 2131165579;

  public static final int common_user_check_select = 2131165580;

  /**
   * congratulation_star1 to star4 are contiguous at 2131165582 to 2131165585. Single-digit
   * suffixes sort the same as text and as numbers, so for this run starN equals star1 + N - 1.
   * That holds only while the suffixes stay below 10.
   */
  public static final int congratulation_star1 = 2131165582;

  public static final int congratulation_star2 = 2131165583;

  public static final int congratulation_star3 = 2131165584;

  public static final int congratulation_star4 = 2131165585;

  public static final int coupon_unused = 2131165586;

  public static final int create_yuyue = 2131165587;

  public static final int credential_no_pass = 2131165588;

  public static final int credential_pass = 2131165589;

  public static final int dangqianxuexi = 2131165590;

  public static final int danquxunhuan = 2131165591;

  public static final int dashipingdao = 2131165592;

  public static final int dd_all_msg_gengduo_zi = 2131165593;

  public static final int dd_all_msg_zuoye = 2131165594;

  public static final int dd_base_dd_msg_guanbi = 2131165595;

  public static final int dd_base_dd_msg_nan_quan = 2131165596;

  public static final int dd_base_dd_msg_nv_quan = 2131165597;

  public static final int dd_base_gengduo = 2131165598;

  public static final int dd_base_siliao = 2131165599;

  /**
   * The dd_fivestar_ fields run from 10 to 14 first (2131165600 to 2131165604) and then from 3 to
   * 9 (2131165605 to 2131165611), because the names sort as text. This class declares no suffix
   * below 3. Any index-to-field mapping must cover 3 through 14 and list each field by name.
   */
  public static final int dd_fivestar_10 = 2131165600;

  public static final int dd_fivestar_11 = 2131165601;

  public static final int dd_fivestar_12 = 2131165602;

  public static final int dd_fivestar_13 = 2131165603;

  public static final int dd_fivestar_14 = 2131165604;

  /**
   * dd_fivestar_3 is 2131165605, one above dd_fivestar_14 at 2131165604, not one above a suffix-2
   * field. The lowest suffix therefore holds neither the lowest nor the highest value of the
   * series.
   */
  public static final int dd_fivestar_3 = 2131165605;

  public static final int dd_fivestar_4 = 2131165606;

  public static final int dd_fivestar_5 = 2131165607;

  public static final int dd_fivestar_6 = 2131165608;

  public static final int dd_fivestar_7 = 2131165609;

  public static final int dd_fivestar_8 = 2131165610;

  public static final int dd_fivestar_9 = 2131165611;

  public static final int dd_jp_start_pic = 2131165612;

  public static final int dd_live_tixing = 2131165613;

  public static final int dd_live_zhankai = 2131165614;

  /**
   * dd_live_zhankai is 2131165614 and this field is 2131165617, a step of 3.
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

  public static final int dd_share_pyq = 2131165653;

  public static final int dd_share_qq = 2131165654;

  public static final int dd_share_wb = 2131165655;

  public static final int dd_share_wx = 2131165656;

  public static final int dd_share_xiaoxi = 2131165657;

  public static final int dd_stu_zhou = 2131165658;

  public static final int dd_wangpan_im = 2131165659;

  public static final int ddlive_yunpan_guanbi = 2131165660;

  public static final int default_label_bg = 2131165661;

  public static final int denglu_bg = 2131165662;

  public static final int design_bottom_navigation_item_background = 2131165663;

  public static final int design_fab_background = 2131165664;

  public static final int design_ic_visibility = 2131165665;

  public static final int design_ic_visibility_off = 2131165666;

  public static final int design_password_eye = 2131165667;

  public static final int design_snackbar_background = 2131165668;

  public static final int dialog_add_tutor_tag = 2131165669;

  public static final int dianzan_bai = 2131165670;

  public static final int dianzan_hong = 2131165671;

  public static final int dianzan_n = 2131165672;

  public static final int dianzan_s = 2131165673;

  public static final int dingwei = 2131165674;

  public static final int dingwei_ditu = 2131165675;

  public static final int dingwei_hei = 2131165676;

  public static final int dirctor_duigou_cheng = 2131165677;

  public static final int dirctor_guaduan = 2131165678;

  public static final int disanfang = 2131165679;

  public static final int divider = 2131165680;

  public static final int divider_f3f6f9_v = 2131165681;

  public static final int divider_v_dp10 = 2131165682;

  public static final int diyongquan_zhibo = 2131165683;

  public static final int dizhi_wxz = 2131165684;

  public static final int dizhi_xz = 2131165685;

  /**
   * The value rises from 2131165685 (dizhi_xz) to 2131165691 here, a step of 6.
   */
  public static final int dotv_guanbi_tanchuang = 2131165691;

  public static final int dotv_s_pk_youjiantou = 2131165692;

  public static final int dotv_s_pk_zuojiantou = 2131165693;

  /**
   * This field is 2131165696, three above dotv_s_pk_zuojiantou at 2131165693.
   */
  public static final int dotv_simple_loading = 2131165696;

  /**
   * downbtn is 2131165702, six above dotv_simple_loading at 2131165696.
   */
  public static final int downbtn = 2131165702;

  public static final int download_jp = 2131165703;

  public static final int drum_prepare_knock = 2131165704;

  public static final int duigou = 2131165705;

  public static final int duigou_cheng = 2131165706;

  public static final int duigou_gray = 2131165707;

  public static final int duigou_hong = 2131165708;

  public static final int duigou_huang = 2131165709;

  public static final int duigou_lan = 2131165710;

  public static final int duigou_lan_select = 2131165711;

  public static final int duigou_lv = 2131165712;

  public static final int duigou_n = 2131165713;

  /**
   * duigou_n is 2131165713 but duigou_s is 2131165715. Pairs that differ only by _n and _s are not
   * always adjacent, so toggling between them by adding 1 would pick the wrong value.
   */
  public static final int duigou_s = 2131165715;

  public static final int duigou_select = 2131165716;

  public static final int duigou_zi = 2131165717;

  public static final int dummy = 2131165718;

  public static final int duo_knock_challenge = 2131165719;

  /**
   * The name melnodex_score breaks the alphabetical run between duo_knock_challenge and
   * editext_cursor. Its value, 2131165720, still sits between theirs (2131165719 and 2131165721).
   * Values grow with position in the class, not with name order.
   */
  public static final int melnodex_score = 2131165720;

  public static final int editext_cursor = 2131165721;

  public static final int error_default = 2131165722;

  public static final int erweima = 2131165723;

  public static final int et_text_cursor = 2131165724;

  public static final int exam_bg = 2131165725;

  public static final int exam_bg2 = 2131165726;

  /**
   * exam_bg2 is 2131165726 and this field is 2131165728.
   */
  public static final int exam_fanhui = 2131165728;

  public static final int exam_fanzhuan = 2131165729;

  public static final int exam_liebiao = 2131165730;

  /**
   * exam_liebiao is 2131165730 and this field is 2131165732.
   */
  public static final int exam_qiandao = 2131165732;

  public static final int exam_quan_shibie = 2131165733;

  public static final int exam_sbcg = 2131165734;

  public static final int exam_start_btn = 2131165735;

  public static final int exam_tanhao = 2131165736;

  public static final int exam_tips = 2131165737;

  public static final int fail_toast = 2131165738;

  public static final int fanhui_bai = 2131165739;

  public static final int fanhui_c = 2131165740;

  public static final int fanhuijiantou = 2131165741;

  public static final int fankui = 2131165742;

  public static final int fanzhuan_xuesheng = 2131165743;

  public static final int fasong = 2131165744;

  public static final int feihuiyuan = 2131165745;

  public static final int feihuiyuanno = 2131165746;

  public static final int fenxiang = 2131165747;

  public static final int fenxiang2 = 2131165748;

  public static final int fenxiang_xiao = 2131165749;

  public static final int financial_history = 2131165750;

  public static final int flaticon_pdf_dummy = 2131165751;

  public static final int ftp_fanfu = 2131165752;

  public static final int ftp_fanhui = 2131165753;

  public static final int ftp_icon_yueqi = 2131165754;

  public static final int ftp_jiepaiqi = 2131165755;

  public static final int ftp_play = 2131165756;

  public static final int ftp_stop = 2131165757;

  public static final int ftp_tiaosu = 2131165758;

  public static final int ftp_tiaoyin = 2131165759;

  public static final int gender_nan = 2131165760;

  public static final int gender_nv = 2131165761;

  public static final int gengduo = 2131165762;

  public static final int gengduo_bai = 2131165763;

  public static final int gengduo_cheng = 2131165764;

  public static final int gengduozuopin = 2131165765;

  public static final int gold = 2131165766;

  /**
   * gold is 2131165766, while this field is 2131165768.
   */
  public static final int goumai_diyongquan = 2131165768;

  public static final int gouwuchebai = 2131165769;

  public static final int gray_radius = 2131165770;

  public static final int guanbi = 2131165771;

  public static final int guanbi_changkong = 2131165772;

  public static final int guanbi_circle_hei = 2131165773;

  public static final int guanbi_cirle_gray = 2131165774;

  public static final int guanbi_gray = 2131165775;

  public static final int guanbi_white = 2131165776;

  public static final int guanfang = 2131165777;

  public static final int guangbiaohong_icon = 2131165778;

  public static final int guanzhu = 2131165779;

  public static final int guohuimian = 2131165780;

  /**
   * heise_n and heise_s are adjacent here (2131165781 and 2131165782), but adjacency is not
   * guaranteed; compare duigou_n and duigou_s, which are two apart. Refer to each state's field
   * directly.
   */
  public static final int heise_n = 2131165781;

  public static final int heise_s = 2131165782;

  public static final int hengping = 2131165783;

  public static final int home_news = 2131165784;

  public static final int homework_tigao = 2131165785;

  public static final int hongse_n = 2131165786;

  public static final int hongse_s = 2131165787;

  public static final int hongseguanbi = 2131165788;

  public static final int hp_bg_beijing = 2131165789;

  public static final int hp_gengduo_huiyuan = 2131165790;

  public static final int hp_touxiang_huiyuan = 2131165791;

  public static final int hp_vip_hui = 2131165792;

  public static final int hp_vip_xuanzhong = 2131165793;

  public static final int huabi_n = 2131165794;

  public static final int huabi_s = 2131165795;

  public static final int huiyuan = 2131165796;

  public static final int huiyuan_mine_select = 2131165797;

  public static final int huiyuan_zuanshi = 2131165798;

  public static final int huiyuanjia = 2131165799;

  public static final int huiyuantequan = 2131165800;

  public static final int huizhang = 2131165801;

  public static final int huodong = 2131165802;

  public static final int hw_nopass = 2131165803;

  public static final int hw_suo = 2131165804;

  /**
   * hw_suo is 2131165804 and this field is 2131165806, a step of 2. The hw_voice_comment_ fields
   * then run contiguously through p1 at 2131165809.
   */
  public static final int hw_voice_comment_n = 2131165806;

  public static final int hw_voice_comment_n1 = 2131165807;

  public static final int hw_voice_comment_p = 2131165808;

  public static final int hw_voice_comment_p1 = 2131165809;

  /**
   * hw_voice_comment_p1 is 2131165809 and this field is 2131165811.
   */
  public static final int ic_add_section = 2131165811;

  public static final int ic_addimg = 2131165812;

  public static final int ic_arrow_blue = 2131165813;

  public static final int ic_banzou_gray = 2131165814;

  public static final int ic_banzou_kedian = 2131165815;

  public static final int ic_bianji_gray = 2131165816;

  public static final int ic_bofang = 2131165817;

  public static final int ic_bofang_kj = 2131165818;

  public static final int ic_botton_left = 2131165819;

  public static final int ic_botton_right = 2131165820;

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

  public static final int ic_enlarge = 2131165836;

  public static final int ic_expression = 2131165837;

  public static final int ic_fanzhuan_xbk = 2131165838;

  public static final int ic_hint_image = 2131165839;

  public static final int ic_jiachang_gray = 2131165840;

  public static final int ic_jiachang_normal = 2131165841;

  public static final int ic_jiaogu = 2131165842;

  public static final int ic_jiaogu_huise = 2131165843;

  public static final int ic_jungu = 2131165844;

  public static final int ic_jungu_huidu = 2131165845;

  public static final int ic_keyboard_arrow_left_white_36dp = 2131165846;

  public static final int ic_launcher_background = 2131165847;

  public static final int ic_live_bg = 2131165848;

  public static final int ic_more_gray = 2131165849;

  public static final int ic_mtrl_checked_circle = 2131165850;

  public static final int ic_mtrl_chip_checked_black = 2131165851;

  public static final int ic_mtrl_chip_checked_circle = 2131165852;

  public static final int ic_mtrl_chip_close_circle = 2131165853;

  public static final int ic_music_thumb = 2131165854;

  public static final int ic_mute_gray = 2131165855;

  public static final int ic_mute_orange = 2131165856;

  public static final int ic_pdfviewpager = 2131165857;

  public static final int ic_pen = 2131165858;

  public static final int ic_renwutd_td = 2131165859;

  public static final int ic_rhythm_banzou = 2131165860;

  public static final int ic_rhythm_circle = 2131165861;

  public static final int ic_rhythm_one = 2131165862;

  public static final int ic_right_photo_weidao = 2131165863;

  public static final int ic_shaizi_icon = 2131165864;

  public static final int ic_share_black_24dp = 2131165865;

  public static final int ic_star_nomal = 2131165866;

  public static final int ic_star_selected = 2131165867;

  public static final int ic_suoduan_bukedian = 2131165868;

  public static final int ic_suoduan_normal = 2131165869;

  public static final int ic_suoxiao_xbk = 2131165870;

  public static final int ic_switch_normal = 2131165871;

  public static final int ic_switch_selected = 2131165872;

  public static final int ic_tab_left_normal = 2131165873;

  public static final int ic_tab_left_selected = 2131165874;

  public static final int ic_tab_normal = 2131165875;

  public static final int ic_tab_right_normal = 2131165876;

  public static final int ic_tab_right_selected = 2131165877;

  public static final int ic_tab_selected = 2131165878;

  public static final int ic_thumb_jiezou = 2131165879;

  public static final int ic_thumb_wenjianjia = 2131165880;

  public static final int ic_tingzhi = 2131165881;

  public static final int ic_tuichu_xbk = 2131165882;

  public static final int ic_tvplayer_bg = 2131165883;

  public static final int ic_video_kj = 2131165884;

  public static final int ic_wangpan_xbk = 2131165885;

  public static final int ic_xiala = 2131165886;

  public static final int icon_arrow_r_blue = 2131165887;

  public static final int icon_ceping = 2131165888;

  public static final int icon_genlian = 2131165889;

  public static final int icon_jiezou_liang = 2131165890;

  public static final int icon_zimu = 2131165891;

  public static final int icon_zimu_en = 2131165892;

  public static final int icon_zimu_en_jin = 2131165893;

  public static final int icon_zimu_jin = 2131165894;

  public static final int identity_page_ordinal_one = 2131165895;

  public static final int identity_page_ordinal_third = 2131165896;

  public static final int identity_page_ordinal_two = 2131165897;

  public static final int indicator_shop_detail_selected = 2131165898;

  public static final int indicator_shop_detail_unselected = 2131165899;

  public static final int input_cursor_c = 2131165900;

  public static final int invite_code_line = 2131165901;

  public static final int iv_back_n = 2131165902;

  public static final int iv_fenxiang_mall = 2131165903;

  public static final int jiaguanzhu = 2131165904;

  public static final int jiantou_bai = 2131165905;

  public static final int jiantou_lan = 2131165906;

  public static final int jiantou_more = 2131165907;

  public static final int jibie_banji_bg = 2131165908;

  public static final int jiepaiqitiaojie_n = 2131165909;

  public static final int jiepaiqitiaojie_s = 2131165910;

  public static final int jiesuoshibai = 2131165911;

  public static final int jiezou = 2131165912;

  public static final int jiezou_moren = 2131165913;

  public static final int jiezouxunlian_icon = 2131165914;

  public static final int jigou_mark = 2131165915;

  public static final int jinbi = 2131165916;

  public static final int jinbi_bai = 2131165917;

  public static final int jinbi_xiao = 2131165918;

  public static final int jinbi_xuanzhong = 2131165919;

  public static final int jinbi_yue = 2131165920;

  public static final int jinduniu = 2131165921;

  public static final int jindutiao_duo = 2131165922;

  public static final int jishuzhichi = 2131165923;

  public static final int jp_bg_gz_round9 = 2131165924;

  public static final int jp_bg_liwu = 2131165925;

  public static final int jp_bg_redda6666_round4 = 2131165926;

  public static final int jp_bg_redda6666_round8 = 2131165927;

  public static final int jp_bg_whitee5_round8 = 2131165928;

  public static final int jp_cut_video_gang = 2131165929;

  public static final int jp_duigou = 2131165930;

  public static final int jp_edit_cursor = 2131165931;

  public static final int jp_fanhuijiantou = 2131165932;

  public static final int jp_liwu_gengduo = 2131165933;

  public static final int jp_mohu = 2131165934;

  public static final int jp_play = 2131165935;

  public static final int jp_refresh_logo = 2131165936;

  public static final int jp_refresh_rotate = 2131165937;

  public static final int jp_zhubolikai_ios = 2131165938;

  public static final int jpfasong = 2131165939;

  public static final int jpfengxiang_zhiboliebiao = 2131165940;

  public static final int jpfenxiang = 2131165941;

  public static final int jpjinbi_liwu = 2131165942;

  public static final int jpjinbi_liwu2 = 2131165943;

  public static final int jplive_pra_biao_zhujiao = 2131165944;

  public static final int jplive_pra_fanhui_bai = 2131165945;

  public static final int jplive_pra_fanzhuan = 2131165946;

  public static final int jplive_pra_fenxiang = 2131165947;

  public static final int jplive_pra_fenxiang2 = 2131165948;

  public static final int jplive_pra_gengduo = 2131165949;

  public static final int jplive_pra_guanbi = 2131165950;

  public static final int jplive_pra_huabi = 2131165951;

  public static final int jplive_pra_jieshu = 2131165952;

  public static final int jplive_pra_jieshu_liebiao = 2131165953;

  public static final int jplive_pra_jinbi = 2131165954;

  public static final int jplive_pra_jushou = 2131165955;

  public static final int jplive_pra_jushou_liebiao = 2131165956;

  public static final int jplive_pra_jushou_xuesheng = 2131165957;

  public static final int jplive_pra_jushou_xuesheng2 = 2131165958;

  public static final int jplive_pra_jushoutishi_jiaoshi = 2131165959;

  public static final int jplive_pra_jushoutishi_xuesheng = 2131165960;

  public static final int jplive_pra_liebiao_xuesheng = 2131165961;

  public static final int jplive_pra_liwu = 2131165962;

  public static final int jplive_pra_nan = 2131165963;

  public static final int jplive_pra_nv = 2131165964;

  public static final int jplive_pra_pinglun = 2131165965;

  public static final int jplive_pra_qingping = 2131165966;

  public static final int jplive_pra_qupu = 2131165967;

  public static final int jplive_pra_shouqi = 2131165968;

  public static final int jplive_pra_shouqi_s = 2131165969;

  public static final int jplive_pra_touxiangmoren = 2131165970;

  public static final int jplive_pra_tuichu = 2131165971;

  public static final int jplive_pra_tuichulianmai = 2131165972;

  public static final int jplive_pra_xiangpi = 2131165973;

  public static final int jplive_pra_zaixian = 2131165974;

  public static final int jplive_pra_zhujiaoshezhi = 2131165975;

  public static final int jpliwu = 2131165976;

  public static final int jptv_chuangkouqiehuan = 2131165977;

  public static final int jptv_huakuai = 2131165978;

  public static final int jpush_notification_icon = 2131165979;

  public static final int jubao_icon = 2131165980;

  public static final int kaoji_icon = 2131165981;

  public static final int kecheng = 2131165982;

  public static final int kefu = 2131165983;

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

  public static final int label_jiabaoqian = 2131165996;

  public static final int label_jiahao = 2131165997;

  public static final int landscape_screen_select = 2131165998;

  public static final int lanse_n = 2131165999;

  public static final int lanse_s = 2131166000;

  public static final int layout_list_start_pic = 2131166001;

  /**
   * layout_list_start_pic is 2131166001 and this field is 2131166003. left_btn and leftbtn are two
   * separate constants, 2131166003 and 2131166004, and cannot stand in for each other.
   */
  public static final int left_btn = 2131166003;

  public static final int leftbtn = 2131166004;

  public static final int libv_chongpai = 2131166005;

  public static final int libv_fanzhuanjingtou = 2131166006;

  public static final int libv_fasong_shipin = 2131166007;

  public static final int libv_msg_guanbi = 2131166008;

  public static final int liebiao_huidi = 2131166009;

  public static final int like_icon = 2131166010;

  public static final int like_icon_s = 2131166011;

  public static final int line_bottom = 2131166012;

  public static final int line_white = 2131166013;

  public static final int linearlayout_diver_f3 = 2131166014;

  public static final int list_guanbi_dialog = 2131166015;

  public static final int list_huifang = 2131166016;

  public static final int list_kaishizhibo = 2131166017;

  public static final int list_kaishizhibo_dialog = 2131166018;

  public static final int list_peilian = 2131166019;

  public static final int list_shangkezhong = 2131166020;

  public static final int list_wodezhibo_dialog = 2131166021;

  public static final int list_woyaozhibo = 2131166022;

  public static final int list_yugao = 2131166023;

  public static final int list_yuyue = 2131166024;

  public static final int list_zhiboyugao_dialog = 2131166025;

  public static final int list_zhibozhong = 2131166026;

  public static final int liuyan = 2131166027;

  public static final int live_appointment_btn_bg_select = 2131166028;

  public static final int live_appointment_btn_select = 2131166029;

  public static final int live_award_star2 = 2131166030;

  public static final int live_award_star_bg = 2131166031;

  public static final int live_biaozhu = 2131166032;

  public static final int live_check_circle = 2131166033;

  public static final int live_clock = 2131166034;

  public static final int live_friendcircle_check = 2131166035;

  public static final int live_friendcircle_uncheck = 2131166036;

  public static final int live_landshape_check = 2131166037;

  public static final int live_landshape_uncheck = 2131166038;

  public static final int live_mengceng = 2131166039;

  public static final int live_peilian = 2131166040;

  public static final int live_portrailt_uncheck = 2131166041;

  public static final int live_portrait_check = 2131166042;

  public static final int live_ps_chenggong = 2131166043;

  public static final int live_ps_tongguan = 2131166044;

  public static final int live_qq_check = 2131166045;

  public static final int live_qq_uncheck = 2131166046;

  public static final int live_search_clear = 2131166047;

  public static final int live_shuangshi = 2131166048;

  public static final int live_suo = 2131166049;

  public static final int live_suo_bai = 2131166050;

  public static final int live_tutor_add = 2131166051;

  public static final int live_tutor_tag = 2131166052;

  public static final int live_uncheck_circle = 2131166053;

  public static final int live_wechat_check = 2131166054;

  public static final int live_wechat_uncheck = 2131166055;

  public static final int live_weibo_check = 2131166056;

  public static final int live_weibo_uncheck = 2131166057;

  public static final int live_xiaoxi_check = 2131166058;

  public static final int live_xiaoxi_uncheck = 2131166059;

  public static final int live_xuanzhuan_you = 2131166060;

  public static final int live_xuanzhuan_zuo = 2131166061;

  public static final int load_big_image = 2131166062;

  public static final int load_drag = 2131166063;

  public static final int loading_white = 2131166064;

  public static final int login_auth_code = 2131166065;

  public static final int login_bg = 2131166066;

  public static final int login_btn = 2131166067;

  public static final int login_btn_selecter = 2131166068;

  public static final int login_clear_input = 2131166069;

  public static final int login_fanhui = 2131166070;

  public static final int login_gender_nan_select = 2131166071;

  public static final int login_gender_nv_select = 2131166072;

  public static final int login_mima = 2131166073;

  public static final int login_name = 2131166074;

  public static final int login_password = 2131166075;

  public static final int login_phone = 2131166076;

  public static final int login_shoujihao = 2131166077;

  public static final int login_txt_selecter = 2131166078;

  public static final int login_weixin = 2131166079;

  public static final int login_xianshi = 2131166080;

  public static final int login_yincang = 2131166081;

  public static final int look_num = 2131166082;

  public static final int main_btn_pic_four = 2131166083;

  public static final int main_btn_pic_one = 2131166084;

  public static final int main_btn_pic_third = 2131166085;

  public static final int main_btn_pic_two = 2131166086;

  public static final int main_btn_pic_vip = 2131166087;

  public static final int main_btn_pic_zhibo = 2131166088;

  public static final int main_btn_textcolor_common = 2131166089;

  public static final int main_btn_textcolor_vip = 2131166090;

  public static final int mall_btn_selecter = 2131166091;

  public static final int mall_fengexian = 2131166092;

  public static final int mall_gouwuche = 2131166093;

  public static final int mall_meiyougengduo = 2131166094;

  public static final int mall_shoppingcart = 2131166095;

  public static final int mall_tianjiadizhi = 2131166096;

  public static final int mall_txt_selecter = 2131166097;

  public static final int mall_zuobiao = 2131166098;

  public static final int malltextbg_ba_stoke_round3 = 2131166099;

  public static final int malltextbg_red_stoke_round3 = 2131166100;

  public static final int mask_prediction_cover = 2131166101;

  public static final int mask_round4_black30 = 2131166102;

  public static final int mask_round4_black40 = 2131166103;

  public static final int mask_start_live_cover = 2131166104;

  public static final int match_ali_pay = 2131166105;

  public static final int match_dianzan = 2131166106;

  public static final int match_dianzan_anxia = 2131166107;

  public static final int match_progress = 2131166108;

  public static final int match_wechat_pay = 2131166109;

  public static final int material_ic_calendar_black_24dp = 2131166110;

  public static final int material_ic_clear_black_24dp = 2131166111;

  public static final int material_ic_edit_black_24dp = 2131166112;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131166113;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131166114;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131166115;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131166116;

  public static final int meiyougengduo = 2131166117;

  public static final int meizhouzhixing = 2131166118;

  public static final int mengceng = 2131166119;

  public static final int mianfei = 2131166120;

  public static final int middle_empty_40 = 2131166121;

  public static final int mifenxian_bg = 2131166122;

  public static final int mine_banji = 2131166123;

  /**
   * This field is 2131166128, five above mine_banji at 2131166123.
   */
  public static final int mine_collect = 2131166128;

  public static final int mine_dingdan = 2131166130;

  public static final int mine_head_bg = 2131166131;

  public static final int mine_huiyuan = 2131166132;

  public static final int mine_huiyuanka = 2131166133;

  /**
   * mine_huiyuanka is 2131166133 and this field is 2131166138, another step of 5.
   */
  public static final int mine_jinbi = 2131166138;

  public static final int mine_kecheng = 2131166139;

  public static final int mine_localmusic = 2131166141;

  public static final int mine_qianbao = 2131166145;

  public static final int mine_renzheng = 2131166146;

  public static final int mine_shezhi = 2131166150;

  public static final int mine_shoppingcar = 2131166151;

  public static final int mine_shoucang = 2131166152;

  public static final int mine_stu_banji = 2131166153;

  public static final int mine_top_bg = 2131166154;

  public static final int mine_wallet = 2131166155;

  public static final int mine_wodehetong = 2131166156;

  public static final int mine_xiaoqu = 2131166157;

  public static final int mine_yixiazai = 2131166158;

  public static final int mine_zhibo = 2131166159;

  public static final int mine_zhibo_stu = 2131166160;

  public static final int mine_zhujiao = 2131166161;

  public static final int mn_palyer_black_bg = 2131166162;

  public static final int mn_palyer_black_circle = 2131166163;

  public static final int mn_player_back = 2131166164;

  public static final int mn_player_backward = 2131166165;

  /**
   * The battery fields use zero-padded suffixes 01 to 05 and take 2131166166 to 2131166170.
   * Padding keeps text order equal to number order, so batteryN equals battery_01 + N - 1 for N
   * from 1 to 5.
   */
  public static final int mn_player_battery_01 = 2131166166;

  public static final int mn_player_battery_02 = 2131166167;

  public static final int mn_player_battery_03 = 2131166168;

  public static final int mn_player_battery_04 = 2131166169;

  public static final int mn_player_battery_05 = 2131166170;

  public static final int mn_player_center_play = 2131166171;

  public static final int mn_player_error = 2131166172;

  public static final int mn_player_forward = 2131166173;

  public static final int mn_player_ic_fullscreen = 2131166174;

  public static final int mn_player_ic_fullscreen_exit = 2131166175;

  public static final int mn_player_landscape_screen_lock_close = 2131166176;

  public static final int mn_player_landscape_screen_lock_open = 2131166177;

  public static final int mn_player_light = 2131166178;

  public static final int mn_player_pause = 2131166179;

  public static final int mn_player_play = 2131166180;

  public static final int mn_player_play_center = 2131166181;

  public static final int mn_player_progress_diy = 2131166182;

  public static final int mn_player_progress_no_net = 2131166183;

  public static final int mn_player_thumb = 2131166184;

  public static final int mn_player_volume_close = 2131166185;

  public static final int mn_player_volume_open = 2131166186;

  public static final int modification = 2131166187;

  public static final int mohu = 2131166188;

  public static final int mp_danquxunhuan = 2131166189;

  public static final int mp_danquxunhuan_zhihui = 2131166190;

  public static final int ms_fanfu_s = 2131166191;

  public static final int msg_suo = 2131166192;

  public static final int msg_thumb_ftp_zip = 2131166193;

  public static final int msg_thumb_jpeg = 2131166194;

  public static final int msg_thumb_mp3 = 2131166195;

  public static final int msg_thumb_mp4 = 2131166196;

  public static final int msg_thumb_musiz_zip = 2131166197;

  public static final int msg_thumb_pdf = 2131166198;

  public static final int msg_thumb_png = 2131166199;

  public static final int msg_tuozhantigoa = 2131166200;

  public static final int msg_zuoye = 2131166201;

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

  /**
   * n_load_00 to n_load_29 are zero-padded and contiguous, 2131166218 to 2131166247. For example
   * n_load_29 = 2131166218 + 29 = 2131166247. Arithmetic indexing would work across this run, but
   * it depends on the values staying unbroken, so an explicit field list is the more robust form.
   */
  public static final int n_load_00 = 2131166218;

  public static final int n_load_01 = 2131166219;

  public static final int n_load_02 = 2131166220;

  public static final int n_load_03 = 2131166221;

  public static final int n_load_04 = 2131166222;

  public static final int n_load_05 = 2131166223;

  public static final int n_load_06 = 2131166224;

  public static final int n_load_07 = 2131166225;

  public static final int n_load_08 = 2131166226;

  public static final int n_load_09 = 2131166227;

  public static final int n_load_10 = 2131166228;

  public static final int n_load_11 = 2131166229;

  public static final int n_load_12 = 2131166230;

  public static final int n_load_13 = 2131166231;

  public static final int n_load_14 = 2131166232;

  public static final int n_load_15 = 2131166233;

  public static final int n_load_16 = 2131166234;

  public static final int n_load_17 = 2131166235;

  public static final int n_load_18 = 2131166236;

  public static final int n_load_19 = 2131166237;

  public static final int n_load_20 = 2131166238;

  public static final int n_load_21 = 2131166239;

  public static final int n_load_22 = 2131166240;

  public static final int n_load_23 = 2131166241;

  public static final int n_load_24 = 2131166242;

  public static final int n_load_25 = 2131166243;

  public static final int n_load_26 = 2131166244;

  public static final int n_load_27 = 2131166245;

  public static final int n_load_28 = 2131166246;

  public static final int n_load_29 = 2131166247;

  /**
   * This field follows n_load_29 at 2131166248, so a loop over n_load_00 + i must stop at i = 29.
   * At i = 30 it would produce this field's id instead of a thirtieth frame.
   */
  public static final int n_loading_anim = 2131166248;

  public static final int nan = 2131166249;

  public static final int nan_moren = 2131166250;

  public static final int navigation_empty_icon = 2131166251;

  public static final int nbvplayer_gengduo = 2131166252;

  public static final int nbvplayer_guide1 = 2131166253;

  public static final int nbvplayer_guide2 = 2131166254;

  public static final int nbvplayer_kuaijin = 2131166255;

  public static final int nbvplayer_kuaitui = 2131166256;

  public static final int nbvplayer_liangdu = 2131166257;

  public static final int nbvplayer_loop_select = 2131166258;

  public static final int nbvplayer_play = 2131166259;

  public static final int nbvplayer_progressbar = 2131166260;

  public static final int nbvplayer_qipao = 2131166261;

  public static final int nbvplayer_quanping = 2131166262;

  public static final int nbvplayer_shunxubofang = 2131166263;

  public static final int nbvplayer_xiayige = 2131166264;

  public static final int nbvplayer_xiayige2 = 2131166265;

  public static final int nbvplayer_xunhuanbofang = 2131166266;

  public static final int nbvplayer_yincang = 2131166267;

  public static final int nbvplayer_yinliang = 2131166268;

  public static final int nbvplayer_yinliangguanbi = 2131166269;

  public static final int nbvplayer_zan = 2131166270;

  public static final int nbvplayer_zan_select = 2131166271;

  public static final int nbvplayer_zans = 2131166272;

  public static final int nbvplayer_zanting = 2131166273;

  public static final int nbvplayer_zhankai = 2131166274;

  public static final int newicon = 2131166275;

  public static final int no_banner = 2131166276;

  public static final int nomal_huakuai = 2131166277;

  public static final int notice_mengban = 2131166278;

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

  public static final int npage_bofang = 2131166291;

  public static final int npage_dashipindao = 2131166292;

  public static final int npage_dian = 2131166293;

  public static final int npage_dianzan = 2131166294;

  public static final int npage_dianzan_xuanzhong = 2131166295;

  public static final int npage_fanhui = 2131166296;

  public static final int npage_faxian = 2131166297;

  public static final int npage_faxian_xuanzhong = 2131166298;

  public static final int npage_fenxiang = 2131166299;

  public static final int npage_gengduo = 2131166300;

  public static final int npage_gouwuche = 2131166301;

  public static final int npage_jiaocai = 2131166302;

  public static final int npage_lianxiquku = 2131166303;

  public static final int npage_pinglun = 2131166304;

  public static final int npage_saoma = 2131166305;

  public static final int npage_shangcheng = 2131166306;

  public static final int npage_shangcheng_xuanzhong = 2131166307;

  public static final int npage_shijian = 2131166308;

  public static final int npage_shipinkecheng = 2131166309;

  public static final int npage_shipinkecheng_2 = 2131166310;

  public static final int npage_shoucang = 2131166311;

  public static final int npage_shoucang_xuanzhong = 2131166312;

  public static final int npage_shouye = 2131166313;

  public static final int npage_shouye_xuanzhong = 2131166314;

  public static final int npage_toutiao_xian = 2131166315;

  public static final int npage_wode = 2131166316;

  public static final int npage_wode_xuanzhong = 2131166317;

  public static final int npage_xiaoxi = 2131166318;

  public static final int npage_xiaoxi_dian = 2131166319;

  public static final int npage_xuexiziliao = 2131166320;

  public static final int npage_yuedu = 2131166321;

  public static final int npage_yuequ = 2131166322;

  public static final int npage_zhibojiaoxue = 2131166323;

  public static final int num_add_bg = 2131166324;

  public static final int num_view_bg = 2131166325;

  public static final int nv = 2131166326;

  public static final int nv_moren = 2131166327;

  /**
   * The fields named off and on hold 2131166328 and 2131166329 and are read as R$drawable.off and
   * R$drawable.on. Neither name is a Java keyword, so both compile as ordinary identifiers.
   */
  public static final int off = 2131166328;

  public static final int on = 2131166329;

  public static final int on_off_select = 2131166330;

  public static final int one_hong = 2131166331;

  public static final int orange_bg_bubble = 2131166332;

  public static final int paiming_dangqian = 2131166333;

  public static final int paiming_zhouguanjun = 2131166334;

  public static final int password_invisible = 2131166335;

  /**
   * password_invisible is 2131166335 and this field is 2131166337, a step of 2.
   */
  public static final int password_visible = 2131166337;

  public static final int password_visible_select = 2131166338;

  /**
   * pay_wechat and pay_weixin are separate constants, 2131166343 and 2131166344. Callers must use
   * the exact one whose drawable they mean.
   */
  public static final int pay_ali = 2131166339;

  public static final int pay_bankcard = 2131166340;

  public static final int pay_cash = 2131166341;

  public static final int pay_huiyuantequan = 2131166342;

  public static final int pay_wechat = 2131166343;

  public static final int pay_weixin = 2131166344;

  public static final int pay_yinlian = 2131166345;

  public static final int pay_zhifubao = 2131166346;

  public static final int pb_anonymous_evaluation = 2131166347;

  public static final int pb_loading_scan = 2131166348;

  public static final int pb_upload_id_card = 2131166349;

  public static final int permission_description_popup_bg = 2131166350;

  public static final int pic_auth_code = 2131166351;

  public static final int pic_password = 2131166352;

  public static final int pic_phone = 2131166353;

  public static final int pinglun_close = 2131166354;

  public static final int pinglun_open = 2131166355;

  public static final int play = 2131166356;

  public static final int play_bofang = 2131166357;

  public static final int play_chongnbo = 2131166358;

  public static final int play_clear_gray = 2131166359;

  public static final int play_danqu = 2131166360;

  public static final int play_fanhui = 2131166361;

  public static final int play_icon = 2131166362;

  public static final int play_icon_s = 2131166363;

  public static final int play_select = 2131166364;

  public static final int play_shipin = 2131166365;

  public static final int play_xiayiqu = 2131166366;

  public static final int play_zanting = 2131166367;

  public static final int play_zhengtixunhuan = 2131166368;

  public static final int playtag_item_select_bg = 2131166369;

  public static final int playtag_item_select_color = 2131166370;

  public static final int playxiao = 2131166371;

  public static final int portrait_screen_select = 2131166372;

  public static final int progressbar_add_login_info_h = 2131166373;

  public static final int progressbar_gray = 2131166374;

  public static final int progressbar_white = 2131166375;

  /**
   * progressbar_white is 2131166375 and this field is 2131166378, a step of 3.
   */
  public static final int qianbi = 2131166378;

  public static final int qianyue = 2131166379;

  public static final int qiehuan_lan = 2131166380;

  public static final int qiqiu = 2131166381;

  public static final int qitacaozuo = 2131166382;

  public static final int qitacaozuo_xiaodian = 2131166383;

  public static final int quan_gray = 2131166384;

  public static final int quan_weixuan = 2131166385;

  public static final int quanbukecheng = 2131166386;

  public static final int quanbuxunhuan = 2131166387;

  public static final int queshi = 2131166388;

  /**
   * The value jumps from 2131166388 (queshi) to 2131166391 here. It then jumps again to 2131166393
   * on the next field.
   */
  public static final int question_no_solve_img_select = 2131166391;

  public static final int question_solve_img_select = 2131166393;

  public static final int question_solve_status_text_select = 2131166394;

  public static final int qunfaxiaoxi = 2131166395;

  public static final int rank_grade1 = 2131166396;

  public static final int rank_grade2 = 2131166397;

  public static final int rank_grade3 = 2131166398;

  /**
   * record_1 to record_5 take the contiguous values 2131166399 to 2131166403, so recordN equals
   * record_1 + N - 1. That holds while the suffixes stay single-digit.
   */
  public static final int record_1 = 2131166399;

  public static final int record_2 = 2131166400;

  public static final int record_3 = 2131166401;

  public static final int record_4 = 2131166402;

  public static final int record_5 = 2131166403;

  public static final int record_list_bg = 2131166404;

  public static final int refresh_loading = 2131166405;

  public static final int refresh_logo = 2131166406;

  public static final int refresh_rotate = 2131166407;

  public static final int renzhengxueyuan = 2131166408;

  public static final int rhythm__wangpan = 2131166409;

  public static final int rhythm__yinfu = 2131166410;

  public static final int rhythm_baocun = 2131166411;

  public static final int rhythm_baocun_hui = 2131166412;

  public static final int rhythm_baocun_wxz = 2131166413;

  public static final int rhythm_baocun_xz = 2131166414;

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

  public static final int rhythm_zanting = 2131166466;

  public static final int rhythm_zanting2 = 2131166467;

  public static final int right_arrow_brown = 2131166468;

  public static final int right_arrow_tutor = 2131166469;

  public static final int right_arrow_white = 2131166470;

  public static final int rightbtn = 2131166471;

  public static final int round25_stroke_white = 2131166472;

  public static final int round4_black95_353340 = 2131166473;

  public static final int round4_stroke_white = 2131166474;

  public static final int round_fill_bababa = 2131166475;

  public static final int round_fill_da6666 = 2131166476;

  public static final int round_stroke_979797 = 2131166477;

  public static final int round_stroke_b3 = 2131166478;

  public static final int round_stroke_da6666 = 2131166479;

  public static final int round_stroke_e7e1e1 = 2131166480;

  public static final int round_vip_bg = 2131166481;

  public static final int round_white_fill_bg = 2131166482;

  public static final int sanjiao = 2131166483;

  public static final int saoma = 2131166484;

  public static final int scan_fang = 2131166485;

  public static final int scanner_album = 2131166486;

  public static final int scanner_back_img = 2131166487;

  public static final int scanner_light = 2131166488;

  public static final int scollbar_orange_bg = 2131166489;

  public static final int score_dangshe = 2131166490;

  public static final int score_tiao_you = 2131166491;

  public static final int score_tiao_zuo = 2131166492;

  public static final int screen_orientation_select = 2131166493;

  public static final int scrollbar_digistics = 2131166494;

  public static final int search = 2131166495;

  public static final int select_corlor_mine_stu_tab = 2131166496;

  public static final int select_del_teacher_permission = 2131166497;

  public static final int select_jiepaiqi_start = 2131166498;

  public static final int select_redda6666_grayd_select = 2131166499;

  public static final int select_text_e5675c_5d5c66 = 2131166500;

  public static final int select_text_redda6666_e0dbdb = 2131166501;

  public static final int select_text_redda6666_gray9 = 2131166502;

  public static final int select_text_redda6666_grayba = 2131166503;

  public static final int select_text_video_name = 2131166504;

  public static final int select_text_video_num = 2131166505;

  public static final int select_tv_no_data_btn = 2131166506;

  public static final int selector_pickerview_btn = 2131166507;

  /**
   * selector_pickerview_btn is 2131166507, while this field is 2131166509.
   */
  public static final int shadow = 2131166509;

  public static final int shadow_bm2t46_black = 2131166510;

  public static final int shadow_view_b2t = 2131166511;

  public static final int shadow_view_t2b = 2131166512;

  public static final int shanchu = 2131166513;

  public static final int shangchengkefu_hong = 2131166514;

  public static final int shangchuan = 2131166515;

  public static final int shangchuan_xiangji = 2131166516;

  public static final int shangchuanzhaopian = 2131166517;

  public static final int shanguang = 2131166518;

  public static final int shangyi = 2131166519;

  public static final int shangyishou = 2131166520;

  public static final int shangyishou_select = 2131166521;

  public static final int shangyishou_zhihui = 2131166522;

  public static final int shape_dialog_bg = 2131166523;

  public static final int share_icon = 2131166524;

  public static final int share_icon_s = 2131166525;

  public static final int share_pengyouquan = 2131166526;

  public static final int share_qq = 2131166527;

  public static final int share_weibo = 2131166528;

  public static final int share_weixin = 2131166529;

  public static final int shengyinguanbi = 2131166530;

  /**
   * shengyinkaiqi1 is 2131166531, but 2131166532 belongs to shengyinkaiqi10, not shengyinkaiqi2.
   * The names sort as text, so an index-based lookup must list the fields in the wanted order.
   */
  public static final int shengyinkaiqi1 = 2131166531;

  public static final int shengyinkaiqi10 = 2131166532;

  /**
   * shengyinkaiqi2 is 2131166533, two above shengyinkaiqi1, because shengyinkaiqi10 sorts between
   * them. For N from 2 to 9, shengyinkaiqiN equals shengyinkaiqi1 + N.
   */
  public static final int shengyinkaiqi2 = 2131166533;

  public static final int shengyinkaiqi3 = 2131166534;

  public static final int shengyinkaiqi4 = 2131166535;

  public static final int shengyinkaiqi5 = 2131166536;

  public static final int shengyinkaiqi6 = 2131166537;

  public static final int shengyinkaiqi7 = 2131166538;

  public static final int shengyinkaiqi8 = 2131166539;

  public static final int shengyinkaiqi9 = 2131166540;

  public static final int shezhi = 2131166541;

  public static final int shipin = 2131166542;

  /**
   * shipin is 2131166542 and this field is 2131166545, a step of 3.
   */
  public static final int shiting = 2131166545;

  public static final int shop_audio_pause = 2131166546;

  public static final int shop_audio_play = 2131166547;

  public static final int shop_tehui = 2131166548;

  public static final int shop_tehui_bg = 2131166549;

  public static final int shop_tehui_detail = 2131166550;

  public static final int shoppingcar = 2131166551;

  public static final int shoucang_xiao = 2131166552;

  public static final int shouchi = 2131166553;

  public static final int shouji = 2131166554;

  public static final int shoulu = 2131166555;

  public static final int shouye_xiaojiangtang = 2131166556;

  public static final int shuaxin = 2131166557;

  public static final int shuaxin_hw = 2131166558;

  public static final int shuping = 2131166559;

  public static final int siliao = 2131166560;

  public static final int slider_select = 2131166561;

  public static final int slider_unselect = 2131166562;

  /**
   * slider_unselect is 2131166562 and this field is 2131166564.
   */
  public static final int sort_price_di = 2131166564;

  public static final int sort_price_gao = 2131166565;

  public static final int sort_price_moren = 2131166566;

  public static final int sort_price_tag_select = 2131166567;

  public static final int sousuo = 2131166568;

  public static final int sousuo_da = 2131166569;

  public static final int sousuo_feedback = 2131166570;

  public static final int sousuo_new = 2131166571;

  public static final int splash_start = 2131166572;

  public static final int split_edit_personal_info = 2131166573;

  public static final int split_line_h = 2131166574;

  public static final int split_line_h_pay = 2131166575;

  public static final int split_line_teacher_detail = 2131166576;

  public static final int split_line_v = 2131166577;

  public static final int split_mine_stu_tab = 2131166578;

  public static final int split_mine_teach = 2131166579;

  public static final int square_gray_white = 2131166580;

  public static final int squre_select = 2131166581;

  public static final int squre_unselect = 2131166582;

  public static final int stars_statistics_icon = 2131166583;

  public static final int start_live_pengyouquan_select = 2131166584;

  public static final int start_live_qq_select = 2131166585;

  public static final int start_live_wechat_select = 2131166586;

  public static final int start_live_weibo_select = 2131166587;

  public static final int status_empty = 2131166588;

  public static final int status_error = 2131166589;

  public static final int status_net_error = 2131166590;

  public static final int stop = 2131166591;

  public static final int stopxiao = 2131166592;

  /**
   * stopxiao is 2131166592 and this field is 2131166598, a step of 6. The next field, stu_xinzeng,
   * is a further 8 higher at 2131166606.
   */
  public static final int stu_my_star = 2131166598;

  public static final int stu_xinzeng = 2131166606;

  /**
   * The sty series runs from 1 to 34 in text order: sty1 is 2131166607, then sty10 to sty19 on
   * 2131166608 to 2131166617, and only then sty2 at 2131166618. sty1 + 1 is therefore sty10.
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

  /**
   * sty2 is 2131166618, eleven above sty1, because sty10 to sty19 sort between them. sty20 to
   * sty29 follow on 2131166619 to 2131166628, and sty3 comes at 2131166629.
   */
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

  /**
   * sty3 is 2131166629, followed by sty30 to sty34 up to 2131166634 and then sty4 at 2131166635.
   * From sty4 to sty9 the values are contiguous, ending at 2131166640.
   */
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

  public static final int submit_feedback_text_select = 2131166641;

  public static final int superplayer_biz_video_progressbar = 2131166642;

  public static final int superplayer_bottom_shadow = 2131166643;

  public static final int superplayer_btn_back_play = 2131166644;

  public static final int superplayer_gray_thumb = 2131166645;

  public static final int superplayer_gray_track = 2131166646;

  public static final int superplayer_green_thumb = 2131166647;

  public static final int superplayer_green_track = 2131166648;

  public static final int superplayer_ic_danmuku_off = 2131166649;

  public static final int superplayer_ic_danmuku_on = 2131166650;

  public static final int superplayer_ic_float_close = 2131166651;

  public static final int superplayer_ic_light_max = 2131166652;

  public static final int superplayer_ic_light_min = 2131166653;

  public static final int superplayer_ic_play = 2131166654;

  public static final int superplayer_ic_player_lock = 2131166655;

  public static final int superplayer_ic_player_unlock = 2131166656;

  public static final int superplayer_ic_replay = 2131166657;

  public static final int superplayer_ic_vod_cover_top = 2131166658;

  public static final int superplayer_ic_vod_fullscreen = 2131166659;

  public static final int superplayer_ic_vod_more_normal = 2131166660;

  public static final int superplayer_ic_vod_pause_normal = 2131166661;

  public static final int superplayer_ic_vod_play_normal = 2131166662;

  public static final int superplayer_ic_vod_snapshot_normal = 2131166663;

  public static final int superplayer_ic_vod_thumb = 2131166664;

  public static final int superplayer_ic_volume_max = 2131166665;

  public static final int superplayer_ic_volume_min = 2131166666;

  public static final int superplayer_layer_list_progress_bar = 2131166667;

  public static final int superplayer_laylist_vod_video_progress = 2131166668;

  public static final int superplayer_shape_round_bg = 2131166669;

  public static final int superplayer_shape_vtt_text_bg = 2131166670;

  public static final int superplayer_thumb = 2131166671;

  public static final int superplayer_top_shadow = 2131166672;

  public static final int superplayer_track = 2131166673;

  public static final int switch_guanbi = 2131166674;

  public static final int switch_guanbi2 = 2131166675;

  public static final int switch_kaiqi = 2131166676;

  public static final int switch_kaiqi_red = 2131166677;

  /**
   * switch_kaiqi_red is 2131166677 and this field is 2131166679.
   */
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

  public static final int tc_flow_tag_select = 2131166693;

  public static final int tc_num_play_type = 2131166694;

  public static final int tc_shop_product_select = 2131166695;

  /**
   * The value jumps from 2131166695 (tc_shop_product_select) to 2131166716 here, a step of 21. It
   * is the largest jump in this class.
   */
  public static final int teach_category_bg_select = 2131166716;

  public static final int teach_category_text_select = 2131166717;

  public static final int teache_top_shadow = 2131166718;

  public static final int test_custom_background = 2131166719;

  public static final int text_anonymous_evaluation_select = 2131166720;

  public static final int text_btn_notice_appointment = 2131166721;

  public static final int text_color_become_to_anchor = 2131166722;

  public static final int text_color_blue_select = 2131166723;

  public static final int text_course_type_select = 2131166724;

  public static final int text_create_live_label_select = 2131166725;

  public static final int text_identity_page_name = 2131166726;

  public static final int third_hong = 2131166727;

  public static final int third_hui = 2131166728;

  public static final int tianjia = 2131166729;

  public static final int tianjiachengyuanx = 2131166730;

  public static final int tianjiashijian = 2131166731;

  public static final int tianjiazhaopian = 2131166732;

  /**
   * time_bai_10 to time_bai_60 take 2131166733 to 2131166738, one apart, not apart by the suffix
   * step of 10. The matching time_lan_ field is always six higher here; for example time_lan_10 is
   * 2131166739 = 2131166733 + 6.
   */
  public static final int time_bai_10 = 2131166733;

  public static final int time_bai_20 = 2131166734;

  public static final int time_bai_30 = 2131166735;

  public static final int time_bai_40 = 2131166736;

  public static final int time_bai_50 = 2131166737;

  public static final int time_bai_60 = 2131166738;

  /**
   * time_lan_10 to time_lan_60 take 2131166739 to 2131166744. The suffix-to-field relation is
   * therefore time_lan_10 + (suffix / 10 - 1), for example time_lan_40 = 2131166739 + 3 =
   * 2131166742.
   */
  public static final int time_lan_10 = 2131166739;

  public static final int time_lan_20 = 2131166740;

  public static final int time_lan_30 = 2131166741;

  public static final int time_lan_40 = 2131166742;

  public static final int time_lan_50 = 2131166743;

  public static final int time_lan_60 = 2131166744;

  public static final int time_line_mark = 2131166745;

  public static final int tishi_cheng = 2131166746;

  public static final int tishi_tanhao = 2131166747;

  public static final int title_middle_icon = 2131166748;

  public static final int to_right_arrow = 2131166749;

  public static final int tooltip_frame_dark = 2131166750;

  public static final int tooltip_frame_light = 2131166751;

  public static final int toumingjiaobiao = 2131166752;

  public static final int touxiang_moren = 2131166753;

  public static final int tuiguang = 2131166754;

  public static final int tv_coin_select = 2131166755;

  public static final int tv_mine_huiyuan_select = 2131166756;

  public static final int tv_price_select = 2131166757;

  public static final int two_hong = 2131166758;

  public static final int two_hui = 2131166759;

  public static final int twotab_tabcolor_select = 2131166760;

  public static final int twotab_vline_select = 2131166761;

  public static final int vcut_huadongzhizhen = 2131166762;

  public static final int vcut_jianji = 2131166763;

  public static final int vcut_play = 2131166764;

  public static final int vcut_play_zhong = 2131166765;

  public static final int vcut_shijianxian = 2131166766;

  public static final int vcut_xiangji = 2131166767;

  public static final int vcut_zhizhen = 2131166768;

  public static final int vip_available = 2131166769;

  /**
   * vip_available is 2131166769 and this field is 2131166771. vip_piece (2131166776) and vip_video
   * (2131166779) continue with steps of 3 or more after vip_mark.
   */
  public static final int vip_invalid = 2131166771;

  public static final int vip_jiage = 2131166772;

  public static final int vip_mark = 2131166773;

  public static final int vip_piece = 2131166776;

  public static final int vip_video = 2131166779;

  public static final int vip_video_list = 2131166780;

  public static final int vip_video_tag = 2131166781;

  public static final int vip_zone_live_btn_bg = 2131166782;

  public static final int vip_zone_live_btn_text_color = 2131166783;

  public static final int vipzone_neiye = 2131166784;

  public static final int vipzone_tehui = 2131166785;

  public static final int vipzone_tehuikecheng = 2131166786;

  public static final int vipzone_touxiang = 2131166787;

  public static final int vipzone_tuozhantigao = 2131166788;

  public static final int vipzone_zhekoushangpin = 2131166789;

  public static final int vipzone_zhibopeilian = 2131166790;

  /**
   * voice_comment_play is 2131166791, with play0 to play3 on 2131166792 to 2131166795. The
   * unsuffixed name sorts before play0, so voice_comment_play0 + N gives playN only for N from 0
   * to 3.
   */
  public static final int voice_comment_play = 2131166791;

  public static final int voice_comment_play0 = 2131166792;

  public static final int voice_comment_play1 = 2131166793;

  public static final int voice_comment_play2 = 2131166794;

  public static final int voice_comment_play3 = 2131166795;

  public static final int wancheng = 2131166796;

  public static final int wanchenglianxi = 2131166797;

  public static final int wanchengzhuce = 2131166798;

  public static final int wangluobujia = 2131166799;

  public static final int wangpan_zhibo = 2131166800;

  public static final int wanshan = 2131166801;

  public static final int wdm_bofan_yinping = 2131166802;

  public static final int wdm_jianpan = 2131166803;

  public static final int wdm_luyin_bg = 2131166804;

  public static final int wdm_yinpin_tag = 2131166805;

  public static final int wdm_yuyinshuru = 2131166806;

  /**
   * wdmloading0 is 2131166807, wdmloading1 is 2131166808, and wdmloading10 to 15 fill 2131166809
   * to 2131166814. The text ordering applies again here.
   */
  public static final int wdmloading0 = 2131166807;

  public static final int wdmloading1 = 2131166808;

  public static final int wdmloading10 = 2131166809;

  public static final int wdmloading11 = 2131166810;

  public static final int wdmloading12 = 2131166811;

  public static final int wdmloading13 = 2131166812;

  public static final int wdmloading14 = 2131166813;

  public static final int wdmloading15 = 2131166814;

  /**
   * wdmloading2 is 2131166815, eight above wdmloading0, because six two-digit names sort between
   * them. For N from 2 to 9, wdmloadingN equals wdmloading0 + N + 6.
   */
  public static final int wdmloading2 = 2131166815;

  public static final int wdmloading3 = 2131166816;

  public static final int wdmloading4 = 2131166817;

  public static final int wdmloading5 = 2131166818;

  public static final int wdmloading6 = 2131166819;

  public static final int wdmloading7 = 2131166820;

  public static final int wdmloading8 = 2131166821;

  public static final int wdmloading9 = 2131166822;

  public static final int weidutishi = 2131166823;

  public static final int weifenban = 2131166824;

  public static final int weijiaofei = 2131166825;

  public static final int weijiejue_n = 2131166826;

  public static final int weijiejue_s = 2131166827;

  public static final int weijiesuo = 2131166828;

  public static final int weijiesuo_suo = 2131166829;

  public static final int weishoucang = 2131166830;

  public static final int weitongguo = 2131166831;

  public static final int weixin_login = 2131166832;

  public static final int weixuanze = 2131166833;

  public static final int weixuanzeda = 2131166834;

  public static final int wenjianjia = 2131166835;

  public static final int wentibangzhu = 2131166836;

  public static final int wentifankui = 2131166837;

  public static final int wheel_bg = 2131166838;

  public static final int wheel_date_bg = 2131166839;

  public static final int wheel_date_val = 2131166840;

  public static final int wheel_val = 2131166841;

  public static final int white_radius = 2131166842;

  public static final int white_whitea8_select = 2131166843;

  public static final int wode_erweima = 2131166844;

  public static final int wode_vip_zhanwei = 2131166845;

  public static final int wode_zhibo = 2131166846;

  public static final int wodebanji = 2131166847;

  public static final int wodejiaoxue = 2131166848;

  public static final int wodekecheng = 2131166849;

  public static final int woyaozhibo = 2131166850;

  public static final int wufaxiugaiid = 2131166851;

  public static final int wukejianbao = 2131166852;

  public static final int wuliu_kong = 2131166853;

  public static final int xiala = 2131166854;

  public static final int xiala_hei = 2131166855;

  public static final int xiala_hui = 2131166856;

  public static final int xiala_triangle = 2131166857;

  public static final int xialajiantou = 2131166858;

  public static final int xiangji = 2131166859;

  public static final int xiangpi_n = 2131166860;

  public static final int xiangpi_s = 2131166861;

  public static final int xiangshangjiantou = 2131166862;

  public static final int xiangxiajiantou_bai = 2131166863;

  public static final int xiangyoujiantou = 2131166864;

  public static final int xiaobanke_shangke = 2131166865;

  public static final int xiaoduo = 2131166866;

  public static final int xiaoxi_select = 2131166867;

  public static final int xiaoxitixing = 2131166868;

  public static final int xiayi = 2131166869;

  public static final int xiayibu_select = 2131166870;

  public static final int xiayibu_wancheng = 2131166871;

  public static final int xiayibu_weiwancheng = 2131166872;

  public static final int xiayishou = 2131166873;

  public static final int xiayishou_select = 2131166874;

  public static final int xiayishou_zhihui = 2131166875;

  public static final int xiazai = 2131166876;

  public static final int xiazai_select = 2131166877;

  public static final int xiazaiwancheng = 2131166878;

  public static final int xinfeng = 2131166879;

  public static final int xing_weixuan = 2131166880;

  public static final int xing_xuanzhong = 2131166881;

  public static final int xingxing_bai = 2131166882;

  public static final int xingxing_hong = 2131166883;

  public static final int xingzuo = 2131166884;

  public static final int xinpin = 2131166885;

  public static final int xml_fang = 2131166886;

  public static final int xuanze_hui = 2131166887;

  public static final int xuanze_select = 2131166888;

  public static final int xuanzhong = 2131166889;

  /**
   * xuanzhong is 2131166889 and this field is 2131166891. xunhuan two fields later is 2131166894,
   * another step of 2 after xuexi_s.
   */
  public static final int xuexi_n = 2131166891;

  public static final int xuexi_s = 2131166892;

  public static final int xunhuan = 2131166894;

  public static final int xunhuan_select = 2131166895;

  public static final int xunhuan_single = 2131166896;

  public static final int yaoyiyao = 2131166897;

  public static final int yaoyiyao_icon = 2131166898;

  public static final int year_jiantou = 2131166899;

  public static final int year_pengyouquan = 2131166900;

  public static final int year_save = 2131166901;

  public static final int year_weixin = 2131166902;

  public static final int yichu = 2131166903;

  public static final int yichuchengyuan = 2131166904;

  public static final int yidu = 2131166905;

  public static final int yifenban = 2131166906;

  public static final int yigoukejian = 2131166907;

  public static final int yiguanzhu = 2131166908;

  public static final int yijianfankui = 2131166909;

  public static final int yijiejue_n = 2131166910;

  public static final int yijiejue_s = 2131166911;

  public static final int yijieke = 2131166912;

  public static final int yijiesuo = 2131166913;

  public static final int yinliangda = 2131166914;

  public static final int yinliangxiao = 2131166915;

  /**
   * yinliangxiao is 2131166915 and this field is 2131166920, a step of 5. yishoucang (2131166923)
   * and yitijiao_hui (2131166925) follow with further gaps.
   */
  public static final int yinyueku = 2131166920;

  public static final int yishoucang = 2131166923;

  public static final int yitijiao_hui = 2131166925;

  public static final int yiwancheng = 2131166926;

  public static final int yiwen = 2131166927;

  public static final int youjiantou = 2131166928;

  public static final int yuan = 2131166929;

  public static final int yuan_ban_select = 2131166930;

  public static final int yuan_weixuan = 2131166931;

  public static final int yuan_yixuan = 2131166932;

  public static final int yueqiyinliang_n = 2131166933;

  public static final int yueqiyinliang_s = 2131166934;

  public static final int yushou_fang = 2131166935;

  public static final int yushou_radius = 2131166936;

  public static final int yw_1222_0670 = 2131166937;

  public static final int zaishangmiantianjiazuoye = 2131166938;

  public static final int zaixiamiantianjiazuoye = 2131166939;

  public static final int zaixianshangcheng = 2131166940;

  public static final int zan_hong = 2131166941;

  public static final int zanshilikai = 2131166942;

  public static final int zanting = 2131166943;

  public static final int zgtc_ad_timebg = 2131166944;

  public static final int zgtc_bg_0250 = 2131166945;

  public static final int zgtc_bg_custom_toast = 2131166946;

  public static final int zgtc_bg_loading = 2131166947;

  public static final int zgtc_bg_loading_trans = 2131166948;

  public static final int zgtc_black_down = 2131166949;

  public static final int zgtc_black_up = 2131166950;

  public static final int zgtc_btn_disabled = 2131166951;

  public static final int zgtc_btn_normal = 2131166952;

  public static final int zgtc_button_add_disabled = 2131166953;

  public static final int zgtc_button_add_normal = 2131166954;

  public static final int zgtc_button_buy = 2131166955;

  public static final int zgtc_button_close = 2131166956;

  public static final int zgtc_button_fill_38_grayc = 2131166957;

  public static final int zgtc_button_fill_38_yellow = 2131166958;

  public static final int zgtc_button_fill_grayc = 2131166959;

  public static final int zgtc_button_fill_yellow = 2131166960;

  public static final int zgtc_button_fullscreen = 2131166961;

  public static final int zgtc_button_home = 2131166962;

  public static final int zgtc_button_minus_disable = 2131166963;

  public static final int zgtc_button_minus_normal = 2131166964;

  public static final int zgtc_button_pause = 2131166965;

  public static final int zgtc_button_play = 2131166966;

  public static final int zgtc_camera_charge = 2131166967;

  public static final int zgtc_circle_white = 2131166968;

  public static final int zgtc_cmmt_info_fill_38_gray = 2131166969;

  public static final int zgtc_cmmt_info_fill_38_red = 2131166970;

  public static final int zgtc_cmmt_iv_gift_bg = 2131166971;

  public static final int zgtc_cmmt_iv_gift_cbg = 2131166972;

  public static final int zgtc_cmmt_iv_share_bg = 2131166973;

  public static final int zgtc_cmmt_iv_share_cbg = 2131166974;

  public static final int zgtc_cmmt_tv_send_bg = 2131166975;

  public static final int zgtc_cmmt_tv_send_untxt_bg = 2131166976;

  public static final int zgtc_d_shangye = 2131166977;

  public static final int zgtc_d_tuichu = 2131166978;

  public static final int zgtc_d_tuiliu_kaishi = 2131166979;

  public static final int zgtc_d_xiaye = 2131166980;

  public static final int zgtc_double_shadow = 2131166981;

  public static final int zgtc_double_timessign = 2131166982;

  public static final int zgtc_exchange_add_select = 2131166983;

  public static final int zgtc_exchange_input_bg = 2131166984;

  public static final int zgtc_exchange_minus_select = 2131166985;

  public static final int zgtc_floatcue_bg_stroke = 2131166986;

  public static final int zgtc_floatcue_c_stroke = 2131166987;

  public static final int zgtc_fround6_fill_32f = 2131166988;

  public static final int zgtc_fround6_fill_7f0 = 2131166989;

  public static final int zgtc_gift_chargelayout = 2131166990;

  public static final int zgtc_gift_item_bg = 2131166991;

  public static final int zgtc_gift_send_tag = 2131166992;

  public static final int zgtc_guanbi = 2131166993;

  public static final int zgtc_hfround6_fill_32f = 2131166994;

  public static final int zgtc_huabi = 2131166995;

  public static final int zgtc_icon_back_white = 2131166996;

  /**
   * zgtc_icon_badge_1 to badge_7 take the contiguous values 2131166997 to 2131167003, so badgeN
   * equals badge_1 + N - 1. Across this run the value crosses from 2131166999 to 2131167000 with
   * no break.
   */
  public static final int zgtc_icon_badge_1 = 2131166997;

  public static final int zgtc_icon_badge_2 = 2131166998;

  public static final int zgtc_icon_badge_3 = 2131166999;

  public static final int zgtc_icon_badge_4 = 2131167000;

  public static final int zgtc_icon_badge_5 = 2131167001;

  public static final int zgtc_icon_badge_6 = 2131167002;

  public static final int zgtc_icon_badge_7 = 2131167003;

  public static final int zgtc_icon_close_black = 2131167004;

  public static final int zgtc_icon_close_white = 2131167005;

  public static final int zgtc_level_bg = 2131167006;

  public static final int zgtc_live_bg_shadow = 2131167007;

  public static final int zgtc_live_black_horizontal_left = 2131167008;

  public static final int zgtc_live_black_horizontal_right = 2131167009;

  public static final int zgtc_live_shangye = 2131167010;

  public static final int zgtc_live_xiaye = 2131167011;

  public static final int zgtc_loading_pb_bg = 2131167012;

  public static final int zgtc_loading_quan = 2131167013;

  public static final int zgtc_loading_zi = 2131167014;

  public static final int zgtc_m_biaoqing = 2131167015;

  public static final int zgtc_m_gaoqing = 2131167016;

  public static final int zgtc_m_jiangzao_guanbi = 2131167017;

  public static final int zgtc_m_jiangzao_kaiqi = 2131167018;

  public static final int zgtc_m_jingxiang = 2131167019;

  public static final int zgtc_nbutton_conversion = 2131167020;

  public static final int zgtc_nbutton_follow = 2131167021;

  public static final int zgtc_net_info_black = 2131167022;

  public static final int zgtc_other_bg_shadow = 2131167023;

  public static final int zgtc_page_indicate_gray = 2131167024;

  public static final int zgtc_page_indicate_white = 2131167025;

  public static final int zgtc_player_progress_diy = 2131167026;

  public static final int zgtc_player_progress_ftp = 2131167027;

  public static final int zgtc_player_thumb = 2131167028;

  public static final int zgtc_player_thumb_ftp = 2131167029;

  public static final int zgtc_player_thumb_pic = 2131167030;

  public static final int zgtc_progressbar = 2131167031;

  public static final int zgtc_round13_bg_black50 = 2131167032;

  public static final int zgtc_round13_bg_trans = 2131167033;

  public static final int zgtc_round15_fill_white = 2131167034;

  public static final int zgtc_round3_fill_white = 2131167035;

  public static final int zgtc_round4_fill_white = 2131167036;

  public static final int zgtc_round6_bg_black50 = 2131167037;

  public static final int zgtc_round6_fill_e3b85b = 2131167038;

  public static final int zgtc_round6_fill_f1b31a = 2131167039;

  public static final int zgtc_round9_fill_white = 2131167040;

  public static final int zgtc_shop_icon_bg = 2131167041;

  public static final int zgtc_startlive_cover_bg = 2131167042;

  public static final int zgtc_translation = 2131167043;

  public static final int zgtc_xiangpi = 2131167044;

  public static final int zgtc_xianxiajiantou_bai = 2131167045;

  public static final int zgtc_xianxiajiantou_hei = 2131167046;

  public static final int zhanwei_fang = 2131167047;

  public static final int zhanwei_juxing = 2131167048;

  public static final int zhanwei_juxingv = 2131167049;

  public static final int zhanwei_lianmai = 2131167050;

  public static final int zhanwei_tongzhi = 2131167051;

  public static final int zhanwei_xuexijindu = 2131167052;

  public static final int zhanwei_yitiji = 2131167053;

  public static final int zhanwei_yuan = 2131167054;

  public static final int zhanwei_yuan_duo = 2131167055;

  public static final int zhaopianmian = 2131167056;

  public static final int zhibo = 2131167057;

  public static final int zhibo_table_anxia = 2131167058;

  public static final int zhibo_table_moren = 2131167059;

  public static final int zhibojian = 2131167060;

  public static final int zhifu_weixin = 2131167061;

  public static final int zhifu_zhifubao = 2131167062;

  public static final int zhifuchenggong = 2131167063;

  public static final int zhifuxuanze_select = 2131167064;

  public static final int zhinengbidui_dakai = 2131167065;

  public static final int zhinengbidui_duankai = 2131167066;

  public static final int zhu = 2131167067;

  public static final int zhu_gray = 2131167068;

  public static final int zhuanji = 2131167069;

  public static final int zhuanshuhuiyuan = 2131167070;

  public static final int zhucefanhui = 2131167071;

  public static final int zhuceguanbi = 2131167072;

  public static final int zhuwei = 2131167073;

  public static final int zuojiantou = 2131167074;

  public static final int zuoyetongzhi = 2131167075;

  /**
   * This field holds the largest value in the class, 2131167076. It is 16316571 below
   * Integer.MAX_VALUE (2147483647), so adding a larger offset to any id here would overflow int.
   * Every value in the class is positive, so none equals the default 0 of an unset int field.
   */
  public static final int zw_start_study = 2131167076;

  /**
   * This is the only constructor and it is private, so new R$drawable() compiles nowhere outside
   * this class. Nothing needs an instance, because every member is a static constant.
   */
  private R$drawable() {}
}
