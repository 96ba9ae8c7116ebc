/*
 * Holds the app's string resource identifiers as `public static final int` constants, one per
 * resource name, on a class that cannot be instantiated. Each value is an int resource ID to pass
 * to Android resource lookups such as `Resources.getString(int)`. The class has no methods and no
 * state beyond these constants.
 */
package com.talletia.zgtclive;

/**
 * The class is `final` and has a private constructor, so it cannot be subclassed or instantiated.
 * Its only use is static access such as `R$string.cancel`.
 */
public final class R$string {
  /**
   * Each field is a compile-time constant. Java copies the value into any class that reads it when
   * that class is compiled, so a changed value here does not reach code compiled before the
   * change. Being constants, the values can also serve as switch case labels.
   */
  public static final int N_A = 2131755008;

  public static final int StatusView_Btn_Empty = 2131755009;

  public static final int StatusView_Btn_Error = 2131755010;

  public static final int StatusView_Btn_NetError = 2131755011;

  public static final int StatusView_MsgOne_Empty = 2131755012;

  public static final int StatusView_MsgOne_Error = 2131755013;

  public static final int StatusView_MsgOne_NetError = 2131755014;

  public static final int StatusView_MsgTwo_Empty = 2131755015;

  public static final int StatusView_MsgTwo_Error = 2131755016;

  public static final int StatusView_MsgTwo_NetError = 2131755017;

  public static final int TrackType_audio = 2131755018;

  public static final int TrackType_metadata = 2131755019;

  public static final int TrackType_subtitle = 2131755020;

  public static final int TrackType_timedtext = 2131755021;

  public static final int TrackType_unknown = 2131755022;

  public static final int TrackType_video = 2131755023;

  public static final int VideoView_ar_16_9_fit_parent = 2131755024;

  public static final int VideoView_ar_4_3_fit_parent = 2131755025;

  public static final int VideoView_ar_aspect_fill_parent = 2131755026;

  public static final int VideoView_ar_aspect_fit_parent = 2131755027;

  public static final int VideoView_ar_aspect_wrap_content = 2131755028;

  public static final int VideoView_ar_match_parent = 2131755029;

  public static final int VideoView_error_button = 2131755030;

  public static final int VideoView_error_text_invalid_progressive_playback = 2131755031;

  public static final int VideoView_error_text_unknown = 2131755032;

  public static final int VideoView_player_AndroidMediaPlayer = 2131755033;

  public static final int VideoView_player_IjkExoMediaPlayer = 2131755034;

  public static final int VideoView_player_IjkMediaPlayer = 2131755035;

  public static final int VideoView_player_none = 2131755036;

  public static final int VideoView_render_none = 2131755037;

  public static final int VideoView_render_surface_view = 2131755038;

  public static final int VideoView_render_texture_view = 2131755039;

  public static final int a_cache = 2131755040;

  public static final int aatRhythmEmpty = 2131755041;

  public static final int abc_action_bar_home_description = 2131755042;

  public static final int abc_action_bar_up_description = 2131755043;

  public static final int abc_action_menu_overflow_description = 2131755044;

  public static final int abc_action_mode_done = 2131755045;

  public static final int abc_activity_chooser_view_see_all = 2131755046;

  public static final int abc_activitychooserview_choose_application = 2131755047;

  public static final int abc_capital_off = 2131755048;

  public static final int abc_capital_on = 2131755049;

  public static final int abc_menu_alt_shortcut_label = 2131755050;

  public static final int abc_menu_ctrl_shortcut_label = 2131755051;

  public static final int abc_menu_delete_shortcut_label = 2131755052;

  public static final int abc_menu_enter_shortcut_label = 2131755053;

  public static final int abc_menu_function_shortcut_label = 2131755054;

  public static final int abc_menu_meta_shortcut_label = 2131755055;

  public static final int abc_menu_shift_shortcut_label = 2131755056;

  public static final int abc_menu_space_shortcut_label = 2131755057;

  public static final int abc_menu_sym_shortcut_label = 2131755058;

  public static final int abc_prepend_shortcut_label = 2131755059;

  public static final int abc_search_hint = 2131755060;

  public static final int abc_searchview_description_clear = 2131755061;

  public static final int abc_searchview_description_query = 2131755062;

  public static final int abc_searchview_description_search = 2131755063;

  public static final int abc_searchview_description_submit = 2131755064;

  public static final int abc_searchview_description_voice = 2131755065;

  public static final int abc_shareactionprovider_share_with = 2131755066;

  public static final int abc_shareactionprovider_share_with_application = 2131755067;

  public static final int abc_toolbar_collapse_description = 2131755068;

  public static final int add_desc = 2131755098;

  public static final int affirm_fail = 2131755100;

  public static final int after_day = 2131755101;

  public static final int album_all_images = 2131755139;

  public static final int album_all_images_videos = 2131755140;

  public static final int album_all_videos = 2131755141;

  public static final int album_camera_image_capture = 2131755142;

  public static final int album_camera_video_capture = 2131755143;

  public static final int album_cancel = 2131755144;

  public static final int album_check = 2131755145;

  public static final int album_check_album_little = 2131755146;

  public static final int album_check_image_little = 2131755147;

  public static final int album_check_video_little = 2131755148;

  public static final int album_confirm = 2131755149;

  public static final int album_converting = 2131755150;

  public static final int album_item_unavailable = 2131755151;

  public static final int album_loading = 2131755152;

  public static final int album_menu_finish = 2131755153;

  public static final int album_not_found_album = 2131755154;

  public static final int album_not_found_image = 2131755155;

  public static final int album_not_found_video = 2131755156;

  public static final int album_ok = 2131755157;

  public static final int album_permission_camera_image_failed_hint = 2131755158;

  public static final int album_permission_camera_video_failed_hint = 2131755159;

  public static final int album_permission_storage_failed_hint = 2131755160;

  public static final int album_take_file_unavailable = 2131755161;

  public static final int album_thumbnail = 2131755162;

  public static final int album_title = 2131755163;

  public static final int album_title_permission_failed = 2131755164;

  public static final int all_nameinfo = 2131755165;

  public static final int amap_map3d_app_name = 2131755166;

  public static final int anchor_auth_time = 2131755167;

  public static final int anonymous_evaluation = 2131755168;

  public static final int anonymous_evaluation_success = 2131755169;

  public static final int app_company_name = 2131755170;

  public static final int app_company_web = 2131755171;

  public static final int app_login_name = 2131755172;

  public static final int app_login_welcome = 2131755173;

  public static final int app_name = 2131755174;

  public static final int app_need_update_info = 2131755176;

  public static final int app_statement = 2131755177;

  public static final int app_use_agree = 2131755178;

  public static final int app_use_pri = 2131755179;

  public static final int app_use_ser = 2131755180;

  public static final int app_use_yueding = 2131755181;

  public static final int appbar_scrolling_view_behavior = 2131755182;

  public static final int audio_download_fail_str = 2131755183;

  public static final int auth_application_committing = 2131755184;

  public static final int auth_complete = 2131755185;

  public static final int auth_corvidae = 2131755186;

  public static final int auth_photo = 2131755187;

  public static final int auth_refuse_cancel = 2131755188;

  public static final int auth_refuse_sure1 = 2131755189;

  public static final int auth_refuse_sure2 = 2131755190;

  public static final int auth_refuse_sure3 = 2131755191;

  public static final int auth_refuse_sure4 = 2131755192;

  public static final int back = 2131755193;

  public static final int back_homepage = 2131755194;

  public static final int banner_adapter_null_error = 2131755195;

  public static final int base_add_remark = 2131755196;

  public static final int base_and = 2131755197;

  public static final int base_apply_school_success = 2131755198;

  public static final int base_apply_success = 2131755199;

  public static final int base_apply_tv_success = 2131755200;

  public static final int base_area = 2131755201;

  public static final int base_birth = 2131755202;

  public static final int base_campus_code_str = 2131755203;

  public static final int base_cannot_join_old_class = 2131755204;

  public static final int base_class_str = 2131755205;

  public static final int base_colon = 2131755206;

  public static final int base_complete = 2131755207;

  public static final int base_currency_symbol = 2131755208;

  public static final int base_duo_name = 2131755209;

  public static final int base_edit_remark = 2131755210;

  public static final int base_edit_remark_hint = 2131755211;

  public static final int base_exit = 2131755212;

  public static final int base_exit_tag = 2131755213;

  public static final int base_gender = 2131755214;

  public static final int base_get_verification_code = 2131755215;

  public static final int base_getting_location = 2131755216;

  public static final int base_head_icon = 2131755217;

  public static final int base_input_verification_code = 2131755218;

  public static final int base_location_cancel = 2131755219;

  public static final int base_location_fail = 2131755220;

  public static final int base_location_setting = 2131755221;

  public static final int base_manager_str = 2131755222;

  public static final int base_name = 2131755223;

  public static final int base_next = 2131755224;

  public static final int base_pay_ali = 2131755225;

  public static final int base_pay_bank = 2131755226;

  public static final int base_pay_cash = 2131755227;

  public static final int base_pay_type = 2131755228;

  public static final int base_pay_wx = 2131755229;

  public static final int base_phone = 2131755230;

  public static final int base_plus_sign = 2131755231;

  public static final int base_remark = 2131755232;

  public static final int base_scan_str = 2131755233;

  public static final int base_setting = 2131755234;

  public static final int base_share_back = 2131755235;

  public static final int base_share_cancel = 2131755236;

  public static final int base_share_fail = 2131755237;

  public static final int base_share_refuse = 2131755238;

  public static final int base_share_success = 2131755239;

  public static final int base_start_study_str = 2131755240;

  public static final int base_sure = 2131755241;

  public static final int base_sys_location_off = 2131755242;

  public static final int base_teacher_str = 2131755243;

  public static final int base_to_setting = 2131755244;

  public static final int base_volley_data_null = 2131755245;

  public static final int base_volley_error = 2131755246;

  public static final int base_volley_no_connection = 2131755247;

  public static final int base_volley_no_data = 2131755248;

  public static final int base_volley_time_out = 2131755249;

  public static final int basetxt_03 = 2131755250;

  public static final int basetxt_033 = 2131755251;

  public static final int basetxt_05 = 2131755252;

  public static final int basetxt_1_to_165 = 2131755253;

  public static final int basetxt_Cut_the_clip44 = 2131755254;

  public static final int basetxt_Edit_video = 2131755255;

  public static final int basetxt_Please_selec28 = 2131755256;

  public static final int basetxt_Please_wait_51 = 2131755257;

  public static final int basetxt_Save_video_f17 = 2131755258;

  public static final int basetxt_The_video_is28 = 2131755259;

  public static final int basetxt_Video_end = 2131755260;

  public static final int basetxt_Video_is_bei37 = 2131755261;

  public static final int basetxt_a_birthbe_seen2212 = 2131755262;

  public static final int basetxt_a_histoy_music4224 = 2131755263;

  public static final int basetxt_a_new_review1212 = 2131755264;

  public static final int basetxt_a_seconf_light3012 = 2131755265;

  public static final int basetxt_a_tiny_bit106 = 2131755266;

  public static final int basetxt_a_totaticles2113 = 2131755267;

  public static final int basetxt_a_wonde_review1812 = 2131755268;

  public static final int basetxt_a_workidrawals4933 = 2131755269;

  public static final int basetxt_abolish_concern1512 = 2131755270;

  public static final int basetxt_about56 = 2131755271;

  public static final int basetxt_access_ng_room3215 = 2131755272;

  public static final int basetxt_accompa_volume2012 = 2131755273;

  public static final int basetxt_accountdevices4033 = 2131755274;

  public static final int basetxt_accountn_again4837 = 2131755275;

  public static final int basetxt_accountn_again5949 = 2131755276;

  public static final int basetxt_accountprivacy1915 = 2131755277;

  public static final int basetxt_accumulviewing2012 = 2131755278;

  public static final int basetxt_activity_cost1312 = 2131755279;

  public static final int basetxt_add_a_tsistant2412 = 2131755280;

  public static final int basetxt_add_address1118 = 2131755281;

  public static final int basetxt_add_hot_tags1218 = 2131755282;

  public static final int basetxt_add_in612 = 2131755283;

  public static final int basetxt_add_merchandise1515 = 2131755284;

  public static final int basetxt_add_new_teacher1515 = 2131755285;

  public static final int basetxt_add_new_time1215 = 2131755286;

  public static final int basetxt_add_to_cart1115 = 2131755287;

  public static final int basetxt_adding_ts_time2218 = 2131755288;

  public static final int basetxt_address76 = 2131755289;

  public static final int basetxt_address_editing1512 = 2131755290;

  public static final int basetxt_adjust_rogress2418 = 2131755291;

  public static final int basetxt_adopt56 = 2131755292;

  public static final int basetxt_advertiaddress3225 = 2131755293;

  public static final int basetxt_advertisement136 = 2131755294;

  public static final int basetxt_advertssment2212 = 2131755295;

  public static final int basetxt_after_lpayment6966 = 2131755296;

  public static final int basetxt_after_red_over203153 = 2131755297;

  public static final int basetxt_after_snywhere8242 = 2131755298;

  public static final int basetxt_agree56 = 2131755299;

  public static final int basetxt_agree_t_failed2818 = 2131755300;

  public static final int basetxt_agreemereement4636 = 2131755301;

  public static final int basetxt_album56 = 2131755302;

  public static final int basetxt_album_content1312 = 2131755303;

  public static final int basetxt_album_iduction1812 = 2131755304;

  public static final int basetxt_alipay610 = 2131755305;

  public static final int basetxt_alipay_payment1415 = 2131755306;

  public static final int basetxt_alipay_rameter1615 = 2131755307;

  public static final int basetxt_all_music912 = 2131755308;

  public static final int basetxt_all_received1212 = 2131755309;

  public static final int basetxt_alreadssages2112 = 2131755310;

  public static final int basetxt_already_paid129 = 2131755311;

  public static final int basetxt_alreadyistered189 = 2131755312;

  public static final int basetxt_alreadytion_to259 = 2131755313;

  public static final int basetxt_alreadyxisting166 = 2131755314;

  public static final int basetxt_also46 = 2131755315;

  public static final int basetxt_amount_of_cash1412 = 2131755316;

  public static final int basetxt_an_excd_file4224 = 2131755317;

  public static final int basetxt_an_exce_note4833 = 2131755318;

  public static final int basetxt_analys_error3527 = 2131755319;

  public static final int basetxt_analysailure3427 = 2131755320;

  public static final int basetxt_analysailure5242 = 2131755321;

  public static final int basetxt_analysatedly4430 = 2131755322;

  public static final int basetxt_analysfailed3830 = 2131755323;

  public static final int basetxt_analysummary4939 = 2131755324;

  public static final int basetxt_analytfailed4230 = 2131755325;

  public static final int basetxt_anchor_aoliang2118 = 2131755326;

  public static final int basetxt_anchor_d_click1718 = 2131755327;

  public static final int basetxt_anchor_rotocol2221 = 2131755328;

  public static final int basetxt_andrew_payment2018 = 2131755329;

  public static final int basetxt_androidpayment2221 = 2131755330;

  public static final int basetxt_anonymous912 = 2131755331;

  public static final int basetxt_anonymous96 = 2131755332;

  public static final int basetxt_applicamission2618 = 2131755333;

  public static final int basetxt_applican_later5139 = 2131755334;

  public static final int basetxt_applicaproblem1912 = 2131755335;

  public static final int basetxt_applicssions2312 = 2131755336;

  public static final int basetxt_appointng_time2421 = 2131755337;

  public static final int basetxt_appupdate_tag = 2131755338;

  public static final int basetxt_appupdate_tag1 = 2131755339;

  public static final int basetxt_are_youcashier4228 = 2131755340;

  public static final int basetxt_are_youeleased13090 = 2131755341;

  public static final int basetxt_are_youintment4727 = 2131755342;

  public static final int basetxt_are_youoadcast4836 = 2131755343;

  public static final int basetxt_are_youproduct4330 = 2131755344;

  public static final int basetxt_area43 = 2131755345;

  public static final int basetxt_area_of_campus1412 = 2131755346;

  public static final int basetxt_article76 = 2131755347;

  public static final int basetxt_assistasuccess2518 = 2131755348;

  public static final int basetxt_at_prestatus6237 = 2131755349;

  public static final int basetxt_attentiwelfare5040 = 2131755350;

  public static final int basetxt_audio__again4445 = 2131755351;

  public static final int basetxt_audio__wrong2324 = 2131755352;

  public static final int basetxt_audio_book = 2131755353;

  public static final int basetxt_audio_d_failed2927 = 2131755354;

  public static final int basetxt_audio_issing1821 = 2131755355;

  public static final int basetxt_audit59 = 2131755356;

  public static final int basetxt_audit_failed1215 = 2131755357;

  public static final int basetxt_audit_progress1415 = 2131755358;

  public static final int basetxt_balance79 = 2131755359;

  public static final int basetxt_bank46 = 2131755360;

  public static final int basetxt_bank_capayment1716 = 2131755361;

  public static final int basetxt_basic__ratio2018 = 2131755362;

  public static final int basetxt_basic_irmation1712 = 2131755363;

  public static final int basetxt_batch_magement1612 = 2131755364;

  public static final int basetxt_be21 = 2131755365;

  public static final int basetxt_be_runcturer336 = 2131755366;

  public static final int basetxt_beat_speed106 = 2131755367;

  public static final int basetxt_become_diately3724 = 2131755368;

  public static final int basetxt_beginne_guitar2318 = 2131755369;

  public static final int basetxt_being_bst_live2012 = 2131755370;

  public static final int basetxt_bindincampus2215 = 2131755371;

  public static final int basetxt_binding76 = 2131755372;

  public static final int basetxt_bindings89 = 2131755373;

  public static final int basetxt_birthday86 = 2131755374;

  public static final int basetxt_blackliagement2015 = 2131755375;

  public static final int basetxt_boardinsistant1815 = 2131755376;

  public static final int basetxt_book_audio_tag = 2131755377;

  public static final int basetxt_book_video_tag = 2131755378;

  public static final int basetxt_bounty_awarded2315 = 2131755379;

  public static final int basetxt_brief_iduction186 = 2131755380;

  public static final int basetxt_britneyconcert2321 = 2131755381;

  public static final int basetxt_businesservice3012 = 2131755382;

  public static final int basetxt_buyer_paid1015 = 2131755383;

  public static final int basetxt_buying_c_needs2318 = 2131755384;

  public static final int basetxt_buying_m_needs2318 = 2131755385;

  public static final int basetxt_campus6 = 2131755386;

  public static final int basetxt_campus_address1412 = 2131755387;

  public static final int basetxt_campus_details1412 = 2131755388;

  public static final int basetxt_campus_empty2827 = 2131755389;

  public static final int basetxt_campus_empty3127 = 2131755390;

  public static final int basetxt_campus_name1112 = 2131755391;

  public static final int basetxt_campus_teacher1412 = 2131755392;

  public static final int basetxt_cancel_downloading1112 = 2131755393;

  public static final int basetxt_cancel_play1112 = 2131755394;

  public static final int basetxt_cancel_rvation1812 = 2131755395;

  public static final int basetxt_cancelession2112 = 2131755396;

  public static final int basetxt_cancellf_order2112 = 2131755397;

  public static final int basetxt_cancellpayment2312 = 2131755398;

  public static final int basetxt_cancelreport1712 = 2131755399;

  public static final int basetxt_cannot_get_location = 2131755400;

  public static final int basetxt_card_number116 = 2131755401;

  public static final int basetxt_cardholanation2315 = 2131755402;

  public static final int basetxt_cardholder109 = 2131755403;

  public static final int basetxt_cell_phbinding1812 = 2131755404;

  public static final int basetxt_cellphnumber1612 = 2131755405;

  public static final int basetxt_certifetails2112 = 2131755406;

  public static final int basetxt_change_password1512 = 2131755407;

  public static final int basetxt_change_picture5634 = 2131755408;

  public static final int basetxt_chapterduction2012 = 2131755409;

  public static final int basetxt_check_tta_list1718 = 2131755410;

  public static final int basetxt_checkinrmation2012 = 2131755411;

  public static final int basetxt_china_mts_bank2012 = 2131755412;

  public static final int basetxt_choose__method2118 = 2131755413;

  public static final int basetxt_choose_address2218 = 2131755414;

  public static final int basetxt_choose_l_album2321 = 2131755415;

  public static final int basetxt_choose_nk_card1615 = 2131755416;

  public static final int basetxt_choosealbums1818 = 2131755417;

  public static final int basetxt_city43 = 2131755418;

  public static final int basetxt_class6 = 2131755419;

  public static final int basetxt_class_class1112 = 2131755420;

  public static final int basetxt_class_head1012 = 2131755421;

  public static final int basetxt_class_hour106 = 2131755422;

  public static final int basetxt_class_length1212 = 2131755423;

  public static final int basetxt_class_members_1415 = 2131755424;

  public static final int basetxt_class_name1012 = 2131755425;

  public static final int basetxt_class_news1012 = 2131755426;

  public static final int basetxt_class_sle_card199 = 2131755427;

  public static final int basetxt_class_time1012 = 2131755428;

  public static final int basetxt_class_time1015 = 2131755429;

  public static final int basetxt_class_time_week = 2131755430;

  public static final int basetxt_class_type106 = 2131755431;

  public static final int basetxt_classrocontent1712 = 2131755432;

  public static final int basetxt_clean_ucaching1612 = 2131755433;

  public static final int basetxt_click_ohe_card1712 = 2131755434;

  public static final int basetxt_click_t_photos2218 = 2131755435;

  public static final int basetxt_click_tck_type3536 = 2131755436;

  public static final int basetxt_click_tlayback2218 = 2131755437;

  public static final int basetxt_click_treement9060 = 2131755438;

  public static final int basetxt_click_ud_video1818 = 2131755439;

  public static final int basetxt_clip46 = 2131755440;

  public static final int basetxt_cluber_zone = 2131755441;

  public static final int basetxt_collec_class169 = 2131755442;

  public static final int basetxt_collect_folder179 = 2131755443;

  public static final int basetxt_collecte_class169 = 2131755444;

  public static final int basetxt_collection106 = 2131755445;

  public static final int basetxt_commen_empty2521 = 2131755446;

  public static final int basetxt_commen_empty3227 = 2131755447;

  public static final int basetxt_commenmitted2818 = 2131755448;

  public static final int basetxt_comment76 = 2131755449;

  public static final int basetxt_commenteachers2018 = 2131755450;

  public static final int basetxt_commentge_test2018 = 2131755451;

  public static final int basetxt_commenthe_star196 = 2131755452;

  public static final int basetxt_commodetails1712 = 2131755453;

  public static final int basetxt_commodi_amount1612 = 2131755454;

  public static final int basetxt_commodiication2312 = 2131755455;

  public static final int basetxt_commodirmation2112 = 2131755456;

  public static final int basetxt_commodity96 = 2131755457;

  public static final int basetxt_commodity_name1412 = 2131755458;

  public static final int basetxt_common63 = 2131755459;

  public static final int basetxt_community96 = 2131755460;

  public static final int basetxt_complemplete1712 = 2131755461;

  public static final int basetxt_compleration1915 = 2131755462;

  public static final int basetxt_complete6 = 2131755463;

  public static final int basetxt_completed99 = 2131755464;

  public static final int basetxt_confirmpayment1912 = 2131755465;

  public static final int basetxt_confirmreceipt2312 = 2131755466;

  public static final int basetxt_congratlocking4424 = 2131755467;

  public static final int basetxt_consignee912 = 2131755468;

  public static final int basetxt_consultnd_help2115 = 2131755469;

  public static final int basetxt_contact_us1012 = 2131755470;

  public static final int basetxt_content77 = 2131755471;

  public static final int basetxt_contestant1012 = 2131755472;

  public static final int basetxt_continmpress2012 = 2131755473;

  public static final int basetxt_continoading2012 = 2131755474;

  public static final int basetxt_continue_to_pay1512 = 2131755475;

  public static final int basetxt_continuto_play1612 = 2131755476;

  public static final int basetxt_copy46 = 2131755477;

  public static final int basetxt_copyrigaration2112 = 2131755478;

  public static final int basetxt_coupon69 = 2131755479;

  public static final int basetxt_course63 = 2131755480;

  public static final int basetxt_course66 = 2131755481;

  public static final int basetxt_course_content1412 = 2131755482;

  public static final int basetxt_course_details1412 = 2131755483;

  public static final int basetxt_course_duction1912 = 2131755484;

  public static final int basetxt_courseware_list1512 = 2131755485;

  public static final int basetxt_creation_time1315 = 2131755486;

  public static final int basetxt_cumulaeconds3324 = 2131755487;

  public static final int basetxt_cumulaeconds3424 = 2131755488;

  public static final int basetxt_currenonline3821 = 2131755489;

  public static final int basetxt_current_learning = 2131755490;

  public static final int basetxt_currentrogress1612 = 2131755491;

  public static final int basetxt_curriculum106 = 2131755492;

  public static final int basetxt_customeservice166 = 2131755493;

  public static final int basetxt_cut_froanother2812 = 2131755494;

  public static final int basetxt_data_aistent4530 = 2131755495;

  public static final int basetxt_data_asition1618 = 2131755496;

  public static final int basetxt_data_dselect3631 = 2131755497;

  public static final int basetxt_data_erepaired2825 = 2131755498;

  public static final int basetxt_data_error1012 = 2131755499;

  public static final int basetxt_data_iecking3222 = 2131755500;

  public static final int basetxt_data_in79 = 2131755501;

  public static final int basetxt_data_is_empty1312 = 2131755502;

  public static final int basetxt_data_lo_failed1921 = 2131755503;

  public static final int basetxt_data_moication1718 = 2131755504;

  public static final int basetxt_data_refresh1218 = 2131755505;

  public static final int basetxt_date49 = 2131755506;

  public static final int basetxt_date_of_shift1312 = 2131755507;

  public static final int basetxt_date_oilding2312 = 2131755508;

  public static final int basetxt_day33 = 2131755509;

  public static final int basetxt_dcontent_tag1 = 2131755510;

  public static final int basetxt_dcontent_tag2 = 2131755511;

  public static final int basetxt_dear_usistered4236 = 2131755512;

  public static final int basetxt_dear_usssfully5136 = 2131755513;

  public static final int basetxt_default76 = 2131755514;

  public static final int basetxt_delete66 = 2131755515;

  public static final int basetxt_delete_79 = 2131755516;

  public static final int basetxt_delete__failed2518 = 2131755517;

  public static final int basetxt_delete_in912 = 2131755518;

  public static final int basetxt_delete_order1212 = 2131755519;

  public static final int basetxt_delete_ress_in1718 = 2131755520;

  public static final int basetxt_descri_empty2818 = 2131755521;

  public static final int basetxt_detailcampus2618 = 2131755522;

  public static final int basetxt_detaileaddress1613 = 2131755523;

  public static final int basetxt_detailed86 = 2131755524;

  public static final int basetxt_detailsproblem2212 = 2131755525;

  public static final int basetxt_detailttings2015 = 2131755526;

  public static final int basetxt_detailxtbook2312 = 2131755527;

  public static final int basetxt_develoroblem4842 = 2131755528;

  public static final int basetxt_direct_ddition2318 = 2131755529;

  public static final int basetxt_direct_details2212 = 2131755530;

  public static final int basetxt_direct_link1112 = 2131755531;

  public static final int basetxt_direct_upload1312 = 2131755532;

  public static final int basetxt_distribon_mode1712 = 2131755533;

  public static final int basetxt_do_it_again1112 = 2131755534;

  public static final int basetxt_do_nott_mark3430 = 2131755535;

  public static final int basetxt_dok_tag1 = 2131755536;

  public static final int basetxt_double_hit106 = 2131755537;

  public static final int basetxt_downlo_added2921 = 2131755538;

  public static final int basetxt_downlo_empty2518 = 2131755539;

  public static final int basetxt_download_failed1518 = 2131755540;

  public static final int basetxt_downloading1112 = 2131755541;

  public static final int basetxt_downloeption3731 = 2131755542;

  public static final int basetxt_downlofailed3630 = 2131755543;

  public static final int basetxt_dtitle_tag1 = 2131755544;

  public static final int basetxt_dynamic76 = 2131755545;

  public static final int basetxt_earn_a_reward139 = 2131755546;

  public static final int basetxt_edit46 = 2131755547;

  public static final int basetxt_edit_peal_data1818 = 2131755548;

  public static final int basetxt_editorsng_plan2112 = 2131755549;

  public static final int basetxt_eggplant89 = 2131755550;

  public static final int basetxt_eight_points126 = 2131755551;

  public static final int basetxt_element73 = 2131755552;

  public static final int basetxt_empty_ccaching2318 = 2131755553;

  public static final int basetxt_empty_ce_cache1818 = 2131755554;

  public static final int basetxt_empty_hecked3019 = 2131755555;

  public static final int basetxt_empty_o_caches1818 = 2131755556;

  public static final int basetxt_empty_ppears1815 = 2131755557;

  public static final int basetxt_empty_tractice3218 = 2131755558;

  public static final int basetxt_end36 = 2131755559;

  public static final int basetxt_entertae_money5733 = 2131755560;

  public static final int basetxt_entries715 = 2131755561;

  public static final int basetxt_establish96 = 2131755562;

  public static final int basetxt_etude_library = 2131755563;

  public static final int basetxt_even43 = 2131755564;

  public static final int basetxt_exceptimethods3930 = 2131755565;

  public static final int basetxt_exclusias_gift2415 = 2131755566;

  public static final int basetxt_exclusimembers1715 = 2131755567;

  public static final int basetxt_exit_tag = 2131755568;

  public static final int basetxt_expansvement2512 = 2131755569;

  public static final int basetxt_explain76 = 2131755570;

  public static final int basetxt_fabulous83 = 2131755571;

  public static final int basetxt_failed_files2418 = 2131755572;

  public static final int basetxt_failed_he_room5446 = 2131755573;

  public static final int basetxt_failed_ictures2318 = 2131755574;

  public static final int basetxt_failed_ictures2324 = 2131755575;

  public static final int basetxt_failed_loading6041 = 2131755576;

  public static final int basetxt_failed_n_wheat2618 = 2131755577;

  public static final int basetxt_failed_oadcast2918 = 2131755578;

  public static final int basetxt_failed_omments2318 = 2131755579;

  public static final int basetxt_failed_rmation3427 = 2131755580;

  public static final int basetxt_failed_uantity2518 = 2131755581;

  public static final int basetxt_failedctures2318 = 2131755582;

  public static final int basetxt_failedetails3124 = 2131755583;

  public static final int basetxt_failedeviews2524 = 2131755584;

  public static final int basetxt_failedinates2921 = 2131755585;

  public static final int basetxt_failedn_data2621 = 2131755586;

  public static final int basetxt_failedn_data2827 = 2131755587;

  public static final int basetxt_failur_audit2115 = 2131755588;

  public static final int basetxt_failure_note3027 = 2131755589;

  public static final int basetxt_failure_status3530 = 2131755590;

  public static final int basetxt_failure_to_pay1412 = 2131755591;

  public static final int basetxt_failurecoupons2521 = 2131755592;

  public static final int basetxt_failurlution4633 = 2131755593;

  public static final int basetxt_failurribute4639 = 2131755594;

  public static final int basetxt_false_deception1512 = 2131755595;

  public static final int basetxt_fans46 = 2131755596;

  public static final int basetxt_fcluber_tag = 2131755597;

  public static final int basetxt_feedbaceedback1712 = 2131755598;

  public static final int basetxt_feedback812 = 2131755599;

  public static final int basetxt_female63 = 2131755600;

  public static final int basetxt_fhome_tag = 2131755601;

  public static final int basetxt_finished89 = 2131755602;

  public static final int basetxt_five_stars106 = 2131755603;

  public static final int basetxt_flipping86 = 2131755604;

  public static final int basetxt_flive_tag = 2131755605;

  public static final int basetxt_floading_tag1 = 2131755606;

  public static final int basetxt_fmall_tag = 2131755607;

  public static final int basetxt_fmine_tag = 2131755608;

  public static final int basetxt_follow66 = 2131755609;

  public static final int basetxt_for_bacpicture6140 = 2131755610;

  public static final int basetxt_for_the_seller = 2131755611;

  public static final int basetxt_for_thecomment5940 = 2131755612;

  public static final int basetxt_forthcocasting2412 = 2131755613;

  public static final int basetxt_four_points116 = 2131755614;

  public static final int basetxt_four_stars106 = 2131755615;

  public static final int basetxt_free_cluber_tag = 2131755616;

  public static final int basetxt_free_end_tag = 2131755617;

  public static final int basetxt_free_freight129 = 2131755618;

  public static final int basetxt_free_of_freight1512 = 2131755619;

  public static final int basetxt_freight76 = 2131755620;

  public static final int basetxt_freight79 = 2131755621;

  public static final int basetxt_freighthipping2118 = 2131755622;

  public static final int basetxt_friday69 = 2131755623;

  public static final int basetxt_full_name96 = 2131755624;

  public static final int basetxt_full_name97 = 2131755625;

  public static final int basetxt_further_details159 = 2131755626;

  public static final int basetxt_garbagmation1912 = 2131755627;

  public static final int basetxt_get_da_empty2224 = 2131755628;

  public static final int basetxt_get_data_empty = 2131755629;

  public static final int basetxt_get_data_fail = 2131755630;

  public static final int basetxt_get_data_in1118 = 2131755631;

  public static final int basetxt_get_data_no_connection = 2131755632;

  public static final int basetxt_get_data_null = 2131755633;

  public static final int basetxt_get_outthe_way1812 = 2131755634;

  public static final int basetxt_get_rooa_blank1924 = 2131755635;

  public static final int basetxt_get_rooception3030 = 2131755636;

  public static final int basetxt_get_smson_code2521 = 2131755637;

  public static final int basetxt_get_veron_code2115 = 2131755638;

  public static final int basetxt_gets_thle_name1819 = 2131755639;

  public static final int basetxt_gettinga_error2424 = 2131755640;

  public static final int basetxt_gettingfailure2718 = 2131755641;

  public static final int basetxt_give_thhumbsup176 = 2131755642;

  public static final int basetxt_global_ivision4937 = 2131755643;

  public static final int basetxt_go_intossmates5549 = 2131755644;

  public static final int basetxt_go_to_buy99 = 2131755645;

  public static final int basetxt_go_to_comment139 = 2131755646;

  public static final int basetxt_gold_baecharge4433 = 2131755647;

  public static final int basetxt_gold_co_number169 = 2131755648;

  public static final int basetxt_gold_co_up_now2121 = 2131755649;

  public static final int basetxt_gold_cobalance1712 = 2131755650;

  public static final int basetxt_gold_coe_album2418 = 2131755651;

  public static final int basetxt_gold_coe_music2418 = 2131755652;

  public static final int basetxt_gold_coecharge4124 = 2131755653;

  public static final int basetxt_gold_coins109 = 2131755654;

  public static final int basetxt_gold_courchase1812 = 2131755655;

  public static final int basetxt_gold_end_tag = 2131755656;

  public static final int basetxt_goods_teceived209 = 2131755657;

  public static final int basetxt_group59 = 2131755658;

  public static final int basetxt_group_messages1412 = 2131755659;

  public static final int basetxt_guitar67 = 2131755660;

  public static final int basetxt_hand_over_work1412 = 2131755661;

  public static final int basetxt_has_pa_audit2015 = 2131755662;

  public static final int basetxt_have_bviewed189 = 2131755663;

  public static final int basetxt_head_of_campus1415 = 2131755664;

  public static final int basetxt_head_portrait136 = 2131755665;

  public static final int basetxt_headline86 = 2131755666;

  public static final int basetxt_heel_practice1312 = 2131755667;

  public static final int basetxt_help_aneedback1715 = 2131755668;

  public static final int basetxt_homepage86 = 2131755669;

  public static final int basetxt_homewo_class2018 = 2131755670;

  public static final int basetxt_homewopleted1815 = 2131755671;

  public static final int basetxt_homewormpleted1813 = 2131755672;

  public static final int basetxt_horizon_screen176 = 2131755673;

  public static final int basetxt_hot_comments1212 = 2131755674;

  public static final int basetxt_hot_tagelected1724 = 2131755675;

  public static final int basetxt_hours_robbed1215 = 2131755676;

  public static final int basetxt_how_do_on_code3422 = 2131755677;

  public static final int basetxt_how_to_cknames3227 = 2131755678;

  public static final int basetxt_how_ton_code2821 = 2131755679;

  public static final int basetxt_human_online129 = 2131755680;

  public static final int basetxt_i_am_a_service2312 = 2131755681;

  public static final int basetxt_i_havets_yet2924 = 2131755682;

  public static final int basetxt_i_hopeg_hard170186 = 2131755683;

  public static final int basetxt_i_want_the_fee2312 = 2131755684;

  public static final int basetxt_i_want_ve_live1912 = 2131755685;

  public static final int basetxt_id_car_empty3127 = 2131755686;

  public static final int basetxt_id_number912 = 2131755687;

  public static final int basetxt_identicharge4021 = 2131755688;

  public static final int basetxt_identity86 = 2131755689;

  public static final int basetxt_identity_ver_tag = 2131755690;

  public static final int basetxt_if_you__campus14599 = 2131755691;

  public static final int basetxt_image_ailure2418 = 2131755692;

  public static final int basetxt_immediaecharge1812 = 2131755693;

  public static final int basetxt_immediapayment1712 = 2131755694;

  public static final int basetxt_immediarvation2112 = 2131755695;

  public static final int basetxt_immediasharing1712 = 2131755696;

  public static final int basetxt_immediasign_up1912 = 2131755697;

  public static final int basetxt_in_play715 = 2131755698;

  public static final int basetxt_in_the_binding1412 = 2131755699;

  public static final int basetxt_in_the_class1212 = 2131755700;

  public static final int basetxt_in_the_purchase1512 = 2131755701;

  public static final int basetxt_in_the_second136 = 2131755702;

  public static final int basetxt_in_the_tention5940 = 2131755703;

  public static final int basetxt_income_treasure1512 = 2131755704;

  public static final int basetxt_incorrontent3224 = 2131755705;

  public static final int basetxt_increase86 = 2131755706;

  public static final int basetxt_individual103 = 2131755707;

  public static final int basetxt_informa_failed3121 = 2131755708;

  public static final int basetxt_information116 = 2131755709;

  public static final int basetxt_initialetion3321 = 2131755710;

  public static final int basetxt_input_t_filter4433 = 2131755711;

  public static final int basetxt_instrum_volume1712 = 2131755712;

  public static final int basetxt_insuff_space2621 = 2131755713;

  public static final int basetxt_insuffiecharge3624 = 2131755714;

  public static final int basetxt_into_t_place2024 = 2131755715;

  public static final int basetxt_into_thve_room1816 = 2131755716;

  public static final int basetxt_invite_e_class2112 = 2131755717;

  public static final int basetxt_is_thertell_us5145 = 2131755718;

  public static final int basetxt_it23 = 2131755719;

  public static final int basetxt_it_seem_normal4527 = 2131755720;

  public static final int basetxt_its_wreck_it2916 = 2131755721;

  public static final int basetxt_jazz_drum99 = 2131755722;

  public static final int basetxt_jazz_drutorial2521 = 2131755723;

  public static final int basetxt_job_description1512 = 2131755724;

  public static final int basetxt_job_nocation1612 = 2131755725;

  public static final int basetxt_job_reviews1112 = 2131755726;

  public static final int basetxt_job_supleted2418 = 2131755727;

  public static final int basetxt_join46 = 2131755728;

  public static final int basetxt_join_in76 = 2131755729;

  public static final int basetxt_join_tag = 2131755730;

  public static final int basetxt_join_tag1 = 2131755731;

  public static final int basetxt_jump_teacher3124 = 2131755732;

  public static final int basetxt_jump_to_othe2218 = 2131755733;

  public static final int basetxt_just46 = 2131755734;

  public static final int basetxt_kick_name = 2131755735;

  public static final int basetxt_kick_success2921 = 2131755736;

  public static final int basetxt_lack_oddress2118 = 2131755737;

  public static final int basetxt_lack_ofld_coin1712 = 2131755738;

  public static final int basetxt_lack_ometers1812 = 2131755739;

  public static final int basetxt_last_message_1319 = 2131755740;

  public static final int basetxt_latest_work = 2131755741;

  public static final int basetxt_learning_time1312 = 2131755742;

  public static final int basetxt_leave56 = 2131755743;

  public static final int basetxt_leavingmessage176 = 2131755744;

  public static final int basetxt_left03 = 2131755745;

  public static final int basetxt_left_slsistant2718 = 2131755746;

  public static final int basetxt_lesson_aration3412 = 2131755747;

  public static final int basetxt_lesson_end = 2131755748;

  public static final int basetxt_lets_comment1215 = 2131755749;

  public static final int basetxt_li_si56 = 2131755750;

  public static final int basetxt_list_ofstants_2815 = 2131755751;

  public static final int basetxt_listen_ase_buy4942 = 2131755752;

  public static final int basetxt_live_add_failed1521 = 2131755753;

  public static final int basetxt_live_brg_class2918 = 2131755754;

  public static final int basetxt_live_brt_opens2018 = 2131755755;

  public static final int basetxt_live_coe_empty2727 = 2131755756;

  public static final int basetxt_live_long_time1412 = 2131755757;

  public static final int basetxt_live_online_num1 = 2131755758;

  public static final int basetxt_live_online_num2 = 2131755759;

  public static final int basetxt_live_preview_tag = 2131755760;

  public static final int basetxt_live_teaching = 2131755761;

  public static final int basetxt_live_tie_empty2727 = 2131755762;

  public static final int basetxt_live_time912 = 2131755763;

  public static final int basetxt_load_do_load2431 = 2131755764;

  public static final int basetxt_load_failure1212 = 2131755765;

  public static final int basetxt_load_fl_data3124 = 2131755766;

  public static final int basetxt_loading715 = 2131755767;

  public static final int basetxt_loading_data1215 = 2131755768;

  public static final int basetxt_loading_data1218 = 2131755769;

  public static final int basetxt_local_cfailure5254 = 2131755770;

  public static final int basetxt_local_music1112 = 2131755771;

  public static final int basetxt_login_binding = 2131755772;

  public static final int basetxt_login_cancel = 2131755773;

  public static final int basetxt_login_fail = 2131755774;

  public static final int basetxt_login_refuse = 2131755775;

  public static final int basetxt_login_verify = 2131755776;

  public static final int basetxt_long_time9 = 2131755777;

  public static final int basetxt_look_at_more1212 = 2131755778;

  public static final int basetxt_look_ate_point176 = 2131755779;

  public static final int basetxt_make_anintment196 = 2131755780;

  public static final int basetxt_male43 = 2131755781;

  public static final int basetxt_manual__upload3124 = 2131755782;

  public static final int basetxt_master_channel1412 = 2131755783;

  public static final int basetxt_master_class = 2131755784;

  public static final int basetxt_master_column = 2131755785;

  public static final int basetxt_master_course1312 = 2131755786;

  public static final int basetxt_master_video129 = 2131755787;

  public static final int basetxt_member_center1312 = 2131755788;

  public static final int basetxt_member_reement2418 = 2131755789;

  public static final int basetxt_member_vileges1712 = 2131755790;

  public static final int basetxt_message_free1215 = 2131755791;

  public static final int basetxt_messageminding1712 = 2131755792;

  public static final int basetxt_metrono_volume1615 = 2131755793;

  public static final int basetxt_mine_study = 2131755794;

  public static final int basetxt_minute66 = 2131755795;

  public static final int basetxt_minutes_robbed1915 = 2131755796;

  public static final int basetxt_miss_liballads4731 = 2131755797;

  public static final int basetxt_missinmeters2324 = 2131755798;

  public static final int basetxt_mo_ni_tower119 = 2131755799;

  public static final int basetxt_mobile_ication3221 = 2131755800;

  public static final int basetxt_mobile_phone127 = 2131755801;

  public static final int basetxt_mobile_success2821 = 2131755802;

  public static final int basetxt_modify612 = 2131755803;

  public static final int basetxt_modify66 = 2131755804;

  public static final int basetxt_modify_address1418 = 2131755805;

  public static final int basetxt_modify_address1812 = 2131755806;

  public static final int basetxt_modify_cover1612 = 2131755807;

  public static final int basetxt_modify_t_audit2527 = 2131755808;

  public static final int basetxt_monday69 = 2131755809;

  public static final int basetxt_more_rendation1912 = 2131755810;

  public static final int basetxt_move_toacklist1715 = 2131755811;

  public static final int basetxt_music56 = 2131755812;

  public static final int basetxt_music_learning1412 = 2131755813;

  public static final int basetxt_music_length1212 = 2131755814;

  public static final int basetxt_my_assiantship1612 = 2131755815;

  public static final int basetxt_my_assistant1215 = 2131755816;

  public static final int basetxt_my_campus912 = 2131755817;

  public static final int basetxt_my_campus913 = 2131755818;

  public static final int basetxt_my_class812 = 2131755819;

  public static final int basetxt_my_collection1312 = 2131755820;

  public static final int basetxt_my_gold_coin1212 = 2131755821;

  public static final int basetxt_my_homework1112 = 2131755822;

  public static final int basetxt_my_liveoadcast1712 = 2131755823;

  public static final int basetxt_my_order812 = 2131755824;

  public static final int basetxt_my_reservation1412 = 2131755825;

  public static final int basetxt_my_wallet912 = 2131755826;

  public static final int basetxt_my_work712 = 2131755827;

  public static final int basetxt_name43 = 2131755828;

  public static final int basetxt_name_c_empty2121 = 2131755829;

  public static final int basetxt_name_ocharge2415 = 2131755830;

  public static final int basetxt_network_screen5139 = 2131755831;

  public static final int basetxt_networkn_later3633 = 2131755832;

  public static final int basetxt_new_address1112 = 2131755833;

  public static final int basetxt_new_arrival = 2131755834;

  public static final int basetxt_new_campus1012 = 2131755835;

  public static final int basetxt_new_cele_empty3827 = 2131755836;

  public static final int basetxt_new_livoadcast1812 = 2131755837;

  public static final int basetxt_new_rcmm = 2131755838;

  public static final int basetxt_new_recaddress1918 = 2131755839;

  public static final int basetxt_news46 = 2131755840;

  public static final int basetxt_next_doakakaka3133 = 2131755841;

  public static final int basetxt_next_time912 = 2131755842;

  public static final int basetxt_nickname86 = 2131755843;

  public static final int basetxt_nickname89 = 2131755844;

  public static final int basetxt_nickname_empty2621 = 2131755845;

  public static final int basetxt_nine_caegister1815 = 2131755846;

  public static final int basetxt_nine_paf_music1712 = 2131755847;

  public static final int basetxt_nine_taurchase5745 = 2131755848;

  public static final int basetxt_no23 = 2131755849;

  public static final int basetxt_no_advertising1415 = 2131755850;

  public static final int basetxt_no_aud_wrong2522 = 2131755851;

  public static final int basetxt_no_cameissions2121 = 2131755852;

  public static final int basetxt_no_class_yet1215 = 2131755853;

  public static final int basetxt_no_comment_yet1415 = 2131755854;

  public static final int basetxt_no_commted_yet3721 = 2131755855;

  public static final int basetxt_no_commty_data1715 = 2131755856;

  public static final int basetxt_no_comomment3532 = 2131755857;

  public static final int basetxt_no_data713 = 2131755858;

  public static final int basetxt_no_data_tag1 = 2131755859;

  public static final int basetxt_no_data_tag2 = 2131755860;

  public static final int basetxt_no_data_tag3 = 2131755861;

  public static final int basetxt_no_data_tag4 = 2131755862;

  public static final int basetxt_no_feek_list1615 = 2131755863;

  public static final int basetxt_no_homnments2318 = 2131755864;

  public static final int basetxt_no_infon_again6243 = 2131755865;

  public static final int basetxt_no_introduction1512 = 2131755866;

  public static final int basetxt_no_less_a_rest4849 = 2131755867;

  public static final int basetxt_no_liveen_seen3524 = 2131755868;

  public static final int basetxt_no_liveent_yet2324 = 2131755869;

  public static final int basetxt_no_liveent_yet2421 = 2131755870;

  public static final int basetxt_no_local_music1421 = 2131755871;

  public static final int basetxt_no_logirmation2418 = 2131755872;

  public static final int basetxt_no_more718 = 2131755873;

  public static final int basetxt_no_netwn_later5633 = 2131755874;

  public static final int basetxt_no_netwn_later5634 = 2131755875;

  public static final int basetxt_no_oh515 = 2131755876;

  public static final int basetxt_no_order_yet1215 = 2131755877;

  public static final int basetxt_no_relas_found2821 = 2131755878;

  public static final int basetxt_no_spact_again8163 = 2131755879;

  public static final int basetxt_no_stang_yet1821 = 2131755880;

  public static final int basetxt_no_teacant_yet2515 = 2131755881;

  public static final int basetxt_no_textoks_yet1615 = 2131755882;

  public static final int basetxt_no_timeoadcast2618 = 2131755883;

  public static final int basetxt_no_vidadable1718 = 2131755884;

  public static final int basetxt_no_videbtained2924 = 2131755885;

  public static final int basetxt_normal66 = 2131755886;

  public static final int basetxt_not_completed1312 = 2131755887;

  public static final int basetxt_not_set_time1215 = 2131755888;

  public static final int basetxt_note46 = 2131755889;

  public static final int basetxt_note_empty_data1521 = 2131755890;

  public static final int basetxt_note_imation1612 = 2131755891;

  public static final int basetxt_note_inled_out3824 = 2131755892;

  public static final int basetxt_nothing73 = 2131755893;

  public static final int basetxt_notice66 = 2131755894;

  public static final int basetxt_number69 = 2131755895;

  public static final int basetxt_number_cipants2212 = 2131755896;

  public static final int basetxt_offline_class1312 = 2131755897;

  public static final int basetxt_oh_i_see812 = 2131755898;

  public static final int basetxt_old_cel_number2115 = 2131755899;

  public static final int basetxt_one_but_anchor2918 = 2131755900;

  public static final int basetxt_one_mom_please1712 = 2131755901;

  public static final int basetxt_only_libership2612 = 2131755902;

  public static final int basetxt_open46 = 2131755903;

  public static final int basetxt_open466 = 2131755904;

  public static final int basetxt_open4666 = 2131755905;

  public static final int basetxt_open_a_member1312 = 2131755906;

  public static final int basetxt_open_agreement1412 = 2131755907;

  public static final int basetxt_openingenefits3527 = 2131755908;

  public static final int basetxt_operatetails1712 = 2131755909;

  public static final int basetxt_order_number1215 = 2131755910;

  public static final int basetxt_order_pmpleted3024 = 2131755911;

  public static final int basetxt_order_ss_query1824 = 2131755912;

  public static final int basetxt_order_sservice8881 = 2131755913;

  public static final int basetxt_order_sunknown2018 = 2131755914;

  public static final int basetxt_ordinary_user1312 = 2131755915;

  public static final int basetxt_ordinary_user1313 = 2131755916;

  public static final int basetxt_ordinary_users1415 = 2131755917;

  public static final int basetxt_origing_rate2215 = 2131755918;

  public static final int basetxt_other56 = 2131755919;

  public static final int basetxt_out_of_live1112 = 2131755920;

  public static final int basetxt_page46 = 2131755921;

  public static final int basetxt_particiomments2312 = 2131755922;

  public static final int basetxt_passworssfully2921 = 2131755923;

  public static final int basetxt_pay_att_to_you2012 = 2131755924;

  public static final int basetxt_pay_attfailure2412 = 2131755925;

  public static final int basetxt_pay_attsuccess2412 = 2131755926;

  public static final int basetxt_pay_jump818 = 2131755927;

  public static final int basetxt_payment710 = 2131755928;

  public static final int basetxt_payment76 = 2131755929;

  public static final int basetxt_payment_cancel = 2131755930;

  public static final int basetxt_payment_fail = 2131755931;

  public static final int basetxt_payment_method1412 = 2131755932;

  public static final int basetxt_payment_success1512 = 2131755933;

  public static final int basetxt_paymentenience150129 = 2131755934;

  public static final int basetxt_pending_payment159 = 2131755935;

  public static final int basetxt_people66 = 2131755936;

  public static final int basetxt_people_check1912 = 2131755937;

  public static final int basetxt_people_g_at_it2412 = 2131755938;

  public static final int basetxt_people_gned_up2112 = 2131755939;

  public static final int basetxt_person__charge169 = 2131755940;

  public static final int basetxt_person_vations199 = 2131755941;

  public static final int basetxt_personaduction8748 = 2131755942;

  public static final int basetxt_personal_hom1718 = 2131755943;

  public static final int basetxt_personcharge1612 = 2131755944;

  public static final int basetxt_persont_mode2921 = 2131755945;

  public static final int basetxt_photo_cutting1312 = 2131755946;

  public static final int basetxt_photo_download1418 = 2131755947;

  public static final int basetxt_photograph106 = 2131755948;

  public static final int basetxt_pick_ofhe_week1612 = 2131755949;

  public static final int basetxt_pictur_empty2418 = 2131755950;

  public static final int basetxt_picture_loading1518 = 2131755951;

  public static final int basetxt_picture_upload1418 = 2131755952;

  public static final int basetxt_picturecessful2521 = 2131755953;

  public static final int basetxt_picturempleted2418 = 2131755954;

  public static final int basetxt_picturervation2018 = 2131755955;

  public static final int basetxt_pictures_empty2421 = 2131755956;

  public static final int basetxt_pictursfully3121 = 2131755957;

  public static final int basetxt_place53 = 2131755958;

  public static final int basetxt_place_order1112 = 2131755959;

  public static final int basetxt_plannedss_size1818 = 2131755960;

  public static final int basetxt_play_error1012 = 2131755961;

  public static final int basetxt_playba_exist3122 = 2131755962;

  public static final int basetxt_played_end_tag = 2131755963;

  public static final int basetxt_player_exist2924 = 2131755964;

  public static final int basetxt_player_number1315 = 2131755965;

  public static final int basetxt_playerugging1615 = 2131755966;

  public static final int basetxt_playing_end_tag = 2131755967;

  public static final int basetxt_playingy_music6763 = 2131755968;

  public static final int basetxt_please__amount3921 = 2131755969;

  public static final int basetxt_please__campus3721 = 2131755970;

  public static final int basetxt_please__campus4927 = 2131755971;

  public static final int basetxt_please__charge4724 = 2131755972;

  public static final int basetxt_please__charge6330 = 2131755973;

  public static final int basetxt_please__course4127 = 2131755974;

  public static final int basetxt_please__number3427 = 2131755975;

  public static final int basetxt_please__search3836 = 2131755976;

  public static final int basetxt_please__upload4227 = 2131755977;

  public static final int basetxt_please__upload4527 = 2131755978;

  public static final int basetxt_please_address2821 = 2131755979;

  public static final int basetxt_please_address3021 = 2131755980;

  public static final int basetxt_please_again2924 = 2131755981;

  public static final int basetxt_please_cations3221 = 2131755982;

  public static final int basetxt_please_chedule2821 = 2131755983;

  public static final int basetxt_please_echarge3621 = 2131755984;

  public static final int basetxt_please_ication3130 = 2131755985;

  public static final int basetxt_please_ing_day5339 = 2131755986;

  public static final int basetxt_please_ishment5021 = 2131755987;

  public static final int basetxt_please_n_audit10678 = 2131755988;

  public static final int basetxt_please_n_audit8972 = 2131755989;

  public static final int basetxt_please_na_only7954 = 2131755990;

  public static final int basetxt_please_network2418 = 2131755991;

  public static final int basetxt_please_nt_jump3230 = 2131755992;

  public static final int basetxt_please_or_join4039 = 2131755993;

  public static final int basetxt_please_picture3127 = 2131755994;

  public static final int basetxt_please_playing8462 = 2131755995;

  public static final int basetxt_please_product4530 = 2131755996;

  public static final int basetxt_please_refully10987 = 2131755997;

  public static final int basetxt_please_rmation4130 = 2131755998;

  public static final int basetxt_please_se_wait4836 = 2131755999;

  public static final int basetxt_please_ss_name2321 = 2131756000;

  public static final int basetxt_please_ss_time3127 = 2131756001;

  public static final int basetxt_please_state5140 = 2131756002;

  public static final int basetxt_please_te_that169 = 2131756003;

  public static final int basetxt_please_uration3324 = 2131756004;

  public static final int basetxt_please_us_area3024 = 2131756005;

  public static final int basetxt_please_us_type2521 = 2131756006;

  public static final int basetxt_pleasecourse3221 = 2131756007;

  public static final int basetxt_pleaseeceipt2215 = 2131756008;

  public static final int basetxt_pleaseg_data4033 = 2131756009;

  public static final int basetxt_pleasenumber3124 = 2131756010;

  public static final int basetxt_pleaseourses2115 = 2131756011;

  public static final int basetxt_pleases_time2121 = 2131756012;

  public static final int basetxt_pleaset_type1815 = 2131756013;

  public static final int basetxt_pleasetution5424 = 2131756014;

  public static final int basetxt_pleasinnterest176 = 2131756015;

  public static final int basetxt_point_te_point189 = 2131756016;

  public static final int basetxt_point_uccess1615 = 2131756017;

  public static final int basetxt_poor_network1212 = 2131756018;

  public static final int basetxt_practice_data1312 = 2131756019;

  public static final int basetxt_pre_order915 = 2131756020;

  public static final int basetxt_prepare_lessons156 = 2131756021;

  public static final int basetxt_presention_fee1615 = 2131756022;

  public static final int basetxt_presentpletion1812 = 2131756023;

  public static final int basetxt_presentreement1712 = 2131756024;

  public static final int basetxt_preservation126 = 2131756025;

  public static final int basetxt_preview76 = 2131756026;

  public static final int basetxt_previewed_end_tag = 2131756027;

  public static final int basetxt_previewed_tag = 2131756028;

  public static final int basetxt_previewed_unit = 2131756029;

  public static final int basetxt_privacyreement1712 = 2131756030;

  public static final int basetxt_private76 = 2131756031;

  public static final int basetxt_priviled_price169 = 2131756032;

  public static final int basetxt_probleg_time2624 = 2131756033;

  public static final int basetxt_problem76 = 2131756034;

  public static final int basetxt_problem_help1212 = 2131756035;

  public static final int basetxt_problemeedback1612 = 2131756036;

  public static final int basetxt_productroposal1612 = 2131756037;

  public static final int basetxt_proportion106 = 2131756038;

  public static final int basetxt_province83 = 2131756039;

  public static final int basetxt_publish76 = 2131756040;

  public static final int basetxt_purchasdiately2012 = 2131756041;

  public static final int basetxt_purchasfailure1615 = 2131756042;

  public static final int basetxt_purchassuccess1612 = 2131756043;

  public static final int basetxt_purchassuccess1615 = 2131756044;

  public static final int basetxt_purchasuantity1713 = 2131756045;

  public static final int basetxt_purchasuantity3633 = 2131756046;

  public static final int basetxt_put_forward116 = 2131756047;

  public static final int basetxt_qr_code9 = 2131756048;

  public static final int basetxt_quit_cuaccount2018 = 2131756049;

  public static final int basetxt_rcmm_study = 2131756050;

  public static final int basetxt_re__upload1012 = 2131756051;

  public static final int basetxt_re_certication1612 = 2131756052;

  public static final int basetxt_re_selection1212 = 2131756053;

  public static final int basetxt_read_anervices5042 = 2131756054;

  public static final int basetxt_read_anreement4542 = 2131756055;

  public static final int basetxt_receipt_address1513 = 2131756056;

  public static final int basetxt_receive_success1512 = 2131756057;

  public static final int basetxt_received89 = 2131756058;

  public static final int basetxt_receiviagement2818 = 2131756059;

  public static final int basetxt_recharge86 = 2131756060;

  public static final int basetxt_recharge89 = 2131756061;

  public static final int basetxt_recomme_topics1812 = 2131756062;

  public static final int basetxt_recommecourses1912 = 2131756063;

  public static final int basetxt_recommeourtesy2112 = 2131756064;

  public static final int basetxt_recompress1012 = 2131756065;

  public static final int basetxt_redownload1012 = 2131756066;

  public static final int basetxt_reduce66 = 2131756067;

  public static final int basetxt_refresh76 = 2131756068;

  public static final int basetxt_refuse66 = 2131756069;

  public static final int basetxt_region66 = 2131756070;

  public static final int basetxt_region67 = 2131756071;

  public static final int basetxt_region69 = 2131756072;

  public static final int basetxt_registentity1912 = 2131756073;

  public static final int basetxt_registrion_fee1611 = 2131756074;

  public static final int basetxt_registrion_fee1612 = 2131756075;

  public static final int basetxt_registrivities2312 = 2131756076;

  public static final int basetxt_release76 = 2131756077;

  public static final int basetxt_remove66 = 2131756078;

  public static final int basetxt_remove__campus3527 = 2131756079;

  public static final int basetxt_remove_acklist1615 = 2131756080;

  public static final int basetxt_remove_antship3312 = 2131756081;

  public static final int basetxt_remove_success2921 = 2131756082;

  public static final int basetxt_repeat_error2224 = 2131756083;

  public static final int basetxt_replacee_cover1712 = 2131756084;

  public static final int basetxt_report66 = 2131756085;

  public static final int basetxt_reservaminding2112 = 2131756086;

  public static final int basetxt_reservations1212 = 2131756087;

  public static final int basetxt_resolvematic2921 = 2131756088;

  public static final int basetxt_resourcsucceed2721 = 2131756089;

  public static final int basetxt_resubmit812 = 2131756090;

  public static final int basetxt_retrans_second2712 = 2131756091;

  public static final int basetxt_retrospect1012 = 2131756092;

  public static final int basetxt_return66 = 2131756093;

  public static final int basetxt_review_area1112 = 2131756094;

  public static final int basetxt_rhythm = 2131756095;

  public static final int basetxt_rhythm66 = 2131756096;

  public static final int basetxt_rhythm666 = 2131756097;

  public static final int basetxt_rhythmi_change2621 = 2131756098;

  public static final int basetxt_right03 = 2131756099;

  public static final int basetxt_rmb32 = 2131756100;

  public static final int basetxt_rmb33 = 2131756101;

  public static final int basetxt_sampling_rate139 = 2131756102;

  public static final int basetxt_samsung76 = 2131756103;

  public static final int basetxt_saturday89 = 2131756104;

  public static final int basetxt_save_failed1115 = 2131756105;

  public static final int basetxt_save_failure1212 = 2131756106;

  public static final int basetxt_save_pictures1315 = 2131756107;

  public static final int basetxt_save_success1212 = 2131756108;

  public static final int basetxt_save_sussfully1715 = 2131756109;

  public static final int basetxt_saving_pictures1524 = 2131756110;

  public static final int basetxt_say_something1318 = 2131756111;

  public static final int basetxt_scan49 = 2131756112;

  public static final int basetxt_scan_in712 = 2131756113;

  public static final int basetxt_schoolcation2521 = 2131756114;

  public static final int basetxt_schoolt_type2012 = 2131756115;

  public static final int basetxt_score56 = 2131756116;

  public static final int basetxt_search_e_empty2921 = 2131756117;

  public static final int basetxt_second_again3325 = 2131756118;

  public static final int basetxt_see_momments1718 = 2131756119;

  public static final int basetxt_see_moromments1724 = 2131756120;

  public static final int basetxt_select_drop_box = 2131756121;

  public static final int basetxt_select_image1818 = 2131756122;

  public static final int basetxt_selecti_campus1912 = 2131756123;

  public static final int basetxt_selection_score1512 = 2131756124;

  public static final int basetxt_seller_shipped1815 = 2131756125;

  public static final int basetxt_semester86 = 2131756126;

  public static final int basetxt_send_message1212 = 2131756127;

  public static final int basetxt_send_one812 = 2131756128;

  public static final int basetxt_send_out86 = 2131756129;

  public static final int basetxt_send_out866 = 2131756130;

  public static final int basetxt_send_ssfully1715 = 2131756131;

  public static final int basetxt_servicecharged3030 = 2131756132;

  public static final int basetxt_session_list1212 = 2131756133;

  public static final int basetxt_set_defaddress1921 = 2131756134;

  public static final int basetxt_set_live_time1318 = 2131756135;

  public static final int basetxt_set_newassword1615 = 2131756136;

  public static final int basetxt_set_nickname1212 = 2131756137;

  public static final int basetxt_set_up66 = 2131756138;

  public static final int basetxt_set_up_sistant2218 = 2131756139;

  public static final int basetxt_set_up_sistant3012 = 2131756140;

  public static final int basetxt_settlement106 = 2131756141;

  public static final int basetxt_sex36 = 2131756142;

  public static final int basetxt_shake_it_again1412 = 2131756143;

  public static final int basetxt_share56 = 2131756144;

  public static final int basetxt_share_a_notice1412 = 2131756145;

  public static final int basetxt_share_cancel1812 = 2131756146;

  public static final int basetxt_share_lcast_to2318 = 2131756147;

  public static final int basetxt_share_pback_to1715 = 2131756148;

  public static final int basetxt_shared69 = 2131756149;

  public static final int basetxt_sharing_back = 2131756150;

  public static final int basetxt_sharing_fail1512 = 2131756151;

  public static final int basetxt_sharing_jump1218 = 2131756152;

  public static final int basetxt_sharing_refuse = 2131756153;

  public static final int basetxt_sharing_succ1512 = 2131756154;

  public static final int basetxt_sharinglayback2012 = 2131756155;

  public static final int basetxt_sharingpackets1915 = 2131756156;

  public static final int basetxt_shop_main = 2131756157;

  public static final int basetxt_shopping_cart139 = 2131756158;

  public static final int basetxt_shoppinn_added2818 = 2131756159;

  public static final int basetxt_sign_out86 = 2131756160;

  public static final int basetxt_sina_microblog1412 = 2131756161;

  public static final int basetxt_sixteen_points149 = 2131756162;

  public static final int basetxt_slow_speed106 = 2131756163;

  public static final int basetxt_sorry_ufailure2021 = 2131756164;

  public static final int basetxt_sorry_yook_yet4239 = 2131756165;

  public static final int basetxt_sorry_ypproved4145 = 2131756166;

  public static final int basetxt_sp_cluber_tag = 2131756167;

  public static final int basetxt_stage53 = 2131756168;

  public static final int basetxt_start56 = 2131756169;

  public static final int basetxt_start_learning1412 = 2131756170;

  public static final int basetxt_start_live1012 = 2131756171;

  public static final int basetxt_start_the_class1512 = 2131756172;

  public static final int basetxt_start_toadcast2415 = 2131756173;

  public static final int basetxt_state59 = 2131756174;

  public static final int basetxt_stop_it76 = 2131756175;

  public static final int basetxt_studenmework1712 = 2131756176;

  public static final int basetxt_studenmework2524 = 2131756177;

  public static final int basetxt_student_list1212 = 2131756178;

  public static final int basetxt_submissf_audit1912 = 2131756179;

  public static final int basetxt_submission1012 = 2131756180;

  public static final int basetxt_submisuccess2112 = 2131756181;

  public static final int basetxt_submit_er_form1718 = 2131756182;

  public static final int basetxt_submit_ssfully3121 = 2131756183;

  public static final int basetxt_submitsfully1915 = 2131756184;

  public static final int basetxt_success76 = 2131756185;

  public static final int basetxt_successacklist3121 = 2131756186;

  public static final int basetxt_successtration2312 = 2131756187;

  public static final int basetxt_summarailure3030 = 2131756188;

  public static final int basetxt_summary76 = 2131756189;

  public static final int basetxt_summary_data2121 = 2131756190;

  public static final int basetxt_sunday69 = 2131756191;

  public static final int basetxt_superb_ormance3542 = 2131756192;

  public static final int basetxt_supplier812 = 2131756193;

  public static final int basetxt_sure_tag = 2131756194;

  public static final int basetxt_suspend76 = 2131756195;

  public static final int basetxt_system66 = 2131756196;

  public static final int basetxt_system_ication1912 = 2131756197;

  public static final int basetxt_take_pa_course2312 = 2131756198;

  public static final int basetxt_task46 = 2131756199;

  public static final int basetxt_teach_achievements = 2131756200;

  public static final int basetxt_teachecation2112 = 2131756201;

  public static final int basetxt_teachegement1812 = 2131756202;

  public static final int basetxt_teacher76 = 2131756203;

  public static final int basetxt_teachermenting1812 = 2131756204;

  public static final int basetxt_teacheromments1618 = 2131756205;

  public static final int basetxt_teachers_name1312 = 2131756206;

  public static final int basetxt_teachinantship2212 = 2131756207;

  public static final int basetxt_teaching_audio1412 = 2131756208;

  public static final int basetxt_teachinpinions1712 = 2131756209;

  public static final int basetxt_teachinresults1612 = 2131756210;

  public static final int basetxt_teachiterial176 = 2131756211;

  public static final int basetxt_tell_mem_story2933 = 2131756212;

  public static final int basetxt_temporaishment3830 = 2131756213;

  public static final int basetxt_ten_thousand123 = 2131756214;

  public static final int basetxt_terms_of_use1212 = 2131756215;

  public static final int basetxt_test46 = 2131756216;

  public static final int basetxt_test_article1215 = 2131756217;

  public static final int basetxt_test_coity_bar4236 = 2131756218;

  public static final int basetxt_test_coity_bar9078 = 2131756219;

  public static final int basetxt_test_data912 = 2131756220;

  public static final int basetxt_test_liaddress2725 = 2131756221;

  public static final int basetxt_test_list912 = 2131756222;

  public static final int basetxt_test_robot1015 = 2131756223;

  public static final int basetxt_textbooractice1712 = 2131756224;

  public static final int basetxt_thats_ok83 = 2131756225;

  public static final int basetxt_the_accn_again7355 = 2131756226;

  public static final int basetxt_the_adde_empty2918 = 2131756227;

  public static final int basetxt_the_aud_file6948 = 2131756228;

  public static final int basetxt_the_broe_empty4436 = 2131756229;

  public static final int basetxt_the_cam_opened5139 = 2131756230;

  public static final int basetxt_the_cohecked5222 = 2131756231;

  public static final int basetxt_the_cur_opened4021 = 2131756232;

  public static final int basetxt_the_de_empty4733 = 2131756233;

  public static final int basetxt_the_do_again6145 = 2131756234;

  public static final int basetxt_the_doopened3521 = 2131756235;

  public static final int basetxt_the_drum_story1415 = 2131756236;

  public static final int basetxt_the_dynto_fuel6254 = 2131756237;

  public static final int basetxt_the_expthe_day259 = 2131756238;

  public static final int basetxt_the_fastest_18149 = 2131756239;

  public static final int basetxt_the_first93 = 2131756240;

  public static final int basetxt_the_hanis_slow1610 = 2131756241;

  public static final int basetxt_the_host89 = 2131756242;

  public static final int basetxt_the_id_empty6736 = 2131756243;

  public static final int basetxt_the_livis_over2615 = 2131756244;

  public static final int basetxt_the_lo_again11387 = 2131756245;

  public static final int basetxt_the_locs_empty2618 = 2131756246;

  public static final int basetxt_the_mais_empty3727 = 2131756247;

  public static final int basetxt_the_me_empty3330 = 2131756248;

  public static final int basetxt_the_musad_file6948 = 2131756249;

  public static final int basetxt_the_na_empty3927 = 2131756250;

  public static final int basetxt_the_na_empty5030 = 2131756251;

  public static final int basetxt_the_newe_empty3321 = 2131756252;

  public static final int basetxt_the_nuenough4324 = 2131756253;

  public static final int basetxt_the_olds_empty2924 = 2131756254;

  public static final int basetxt_the_phoe_empty2718 = 2131756255;

  public static final int basetxt_the_phoe_empty3324 = 2131756256;

  public static final int basetxt_the_picloading2424 = 2131756257;

  public static final int basetxt_the_picture_3024 = 2131756258;

  public static final int basetxt_the_pl_empty2921 = 2131756259;

  public static final int basetxt_the_re_short3121 = 2131756260;

  public static final int basetxt_the_resoadcast7442 = 2131756261;

  public static final int basetxt_the_rooo_close3527 = 2131756262;

  public static final int basetxt_the_rooopening1927 = 2131756263;

  public static final int basetxt_the_sc_empty3227 = 2131756264;

  public static final int basetxt_the_scrk_later4239 = 2131756265;

  public static final int basetxt_the_selanceled3624 = 2131756266;

  public static final int basetxt_the_sere_wrong2521 = 2131756267;

  public static final int basetxt_the_shaveloped3927 = 2131756268;

  public static final int basetxt_the_shos_empty2618 = 2131756269;

  public static final int basetxt_the_slowest_03149 = 2131756270;

  public static final int basetxt_the_stage1 = 2131756271;

  public static final int basetxt_the_teow_how9787 = 2131756272;

  public static final int basetxt_the_ve_empty3824 = 2131756273;

  public static final int basetxt_the_vere_empty3821 = 2131756274;

  public static final int basetxt_the_veren_sent3518 = 2131756275;

  public static final int basetxt_the_vi_empty2618 = 2131756276;

  public static final int basetxt_the_vidpatient4743 = 2131756277;

  public static final int basetxt_the_vids_empty2621 = 2131756278;

  public static final int basetxt_the_viressed2921 = 2131756279;

  public static final int basetxt_the_votper_day5345 = 2131756280;

  public static final int basetxt_there__files4340 = 2131756281;

  public static final int basetxt_there_d_of_02922 = 2131756282;

  public static final int basetxt_there_e_note6433 = 2131756283;

  public static final int basetxt_there_iast_yet3236 = 2131756284;

  public static final int basetxt_there_icture6733 = 2131756285;

  public static final int basetxt_there_iloading12281 = 2131756286;

  public static final int basetxt_third_lesson129 = 2131756287;

  public static final int basetxt_third_phase119 = 2131756288;

  public static final int basetxt_this_che_spent2821 = 2131756289;

  public static final int basetxt_this_iscessing4030 = 2131756290;

  public static final int basetxt_this_limembers4924 = 2131756291;

  public static final int basetxt_this_wit_class154126 = 2131756292;

  public static final int basetxt_three_o_play3632 = 2131756293;

  public static final int basetxt_three_tone109 = 2131756294;

  public static final int basetxt_thursday89 = 2131756295;

  public static final int basetxt_ticket63 = 2131756296;

  public static final int basetxt_ticket_price1215 = 2131756297;

  public static final int basetxt_ticketsd_coins2221 = 2131756298;

  public static final int basetxt_time49 = 2131756299;

  public static final int basetxt_time_iderful3421 = 2131756300;

  public static final int basetxt_time_ilicate2518 = 2131756301;

  public static final int basetxt_time_isecond2518 = 2131756302;

  public static final int basetxt_title56 = 2131756303;

  public static final int basetxt_title_277 = 2131756304;

  public static final int basetxt_to_be_audited139 = 2131756305;

  public static final int basetxt_to_be_reviewed149 = 2131756306;

  public static final int basetxt_to_makentation229 = 2131756307;

  public static final int basetxt_to_resolve1012 = 2131756308;

  public static final int basetxt_to_select = 2131756309;

  public static final int basetxt_today_courese = 2131756310;

  public static final int basetxt_total56 = 2131756311;

  public static final int basetxt_total57 = 2131756312;

  public static final int basetxt_total_num_end = 2131756313;

  public static final int basetxt_total_num_start = 2131756314;

  public static final int basetxt_total_selection156 = 2131756315;

  public static final int basetxt_tourist76 = 2131756316;

  public static final int basetxt_transacmpleted2115 = 2131756317;

  public static final int basetxt_try_anoosition2021 = 2131756318;

  public static final int basetxt_tuesday79 = 2131756319;

  public static final int basetxt_tvlogin_tag = 2131756320;

  public static final int basetxt_two_dimterials6427 = 2131756321;

  public static final int basetxt_two_stars96 = 2131756322;

  public static final int basetxt_unable__wechat6660 = 2131756323;

  public static final int basetxt_unable_album2021 = 2131756324;

  public static final int basetxt_unbind612 = 2131756325;

  public static final int basetxt_unbind618 = 2131756326;

  public static final int basetxt_unbound79 = 2131756327;

  public static final int basetxt_unfinipeople1712 = 2131756328;

  public static final int basetxt_unfrieontent1815 = 2131756329;

  public static final int basetxt_unknown76 = 2131756330;

  public static final int basetxt_unknownterface5339 = 2131756331;

  public static final int basetxt_unlock_failure1412 = 2131756332;

  public static final int basetxt_unlock_ok = 2131756333;

  public static final int basetxt_unlock_ssfully1915 = 2131756334;

  public static final int basetxt_unlock_success1412 = 2131756335;

  public static final int basetxt_unlocki_course1612 = 2131756336;

  public static final int basetxt_unpaid_work1112 = 2131756337;

  public static final int basetxt_untie_success1312 = 2131756338;

  public static final int basetxt_update__failed3024 = 2131756339;

  public static final int basetxt_upload612 = 2131756340;

  public static final int basetxt_upload66 = 2131756341;

  public static final int basetxt_upload_e_cover1612 = 2131756342;

  public static final int basetxt_upload_failed1315 = 2131756343;

  public static final int basetxt_upload_job1012 = 2131756344;

  public static final int basetxt_upload_pictures1518 = 2131756345;

  public static final int basetxt_upload_run_time1518 = 2131756346;

  public static final int basetxt_upload_uctions1915 = 2131756347;

  public static final int basetxt_upload_video2115 = 2131756348;

  public static final int basetxt_uploadfailed2218 = 2131756349;

  public static final int basetxt_uploadmoment7252 = 2131756350;

  public static final int basetxt_use_trato_play1918 = 2131756351;

  public static final int basetxt_user_capayment2218 = 2131756352;

  public static final int basetxt_user_imation1612 = 2131756353;

  public static final int basetxt_user_nae_empty2624 = 2131756354;

  public static final int basetxt_user_rerotocol2218 = 2131756355;

  public static final int basetxt_verify_fail = 2131756356;

  public static final int basetxt_vertical_screen156 = 2131756357;

  public static final int basetxt_video_ailure2418 = 2131756358;

  public static final int basetxt_video_begins2318 = 2131756359;

  public static final int basetxt_video_book = 2131756360;

  public static final int basetxt_video_callback3830 = 2131756361;

  public static final int basetxt_video_callback4130 = 2131756362;

  public static final int basetxt_video_caration3540 = 2131756363;

  public static final int basetxt_video_channel1312 = 2131756364;

  public static final int basetxt_video_cmpleted2718 = 2131756365;

  public static final int basetxt_video_cression1715 = 2131756366;

  public static final int basetxt_video_d_failed2927 = 2131756367;

  public static final int basetxt_video_details1312 = 2131756368;

  public static final int basetxt_video_e_wait5452 = 2131756369;

  public static final int basetxt_video_essful2321 = 2131756370;

  public static final int basetxt_video_ibmitted2724 = 2131756371;

  public static final int basetxt_video_io_start5134 = 2131756372;

  public static final int basetxt_video_loaded2121 = 2131756373;

  public static final int basetxt_video_mression3324 = 2131756374;

  public static final int basetxt_video_ogress2118 = 2131756375;

  public static final int basetxt_video_pleted2618 = 2131756376;

  public static final int basetxt_video_r_than3124 = 2131756377;

  public static final int basetxt_video_sression2318 = 2131756378;

  public static final int basetxt_video_u_starts2218 = 2131756379;

  public static final int basetxt_video_ud_again4239 = 2131756380;

  public static final int basetxt_video_umpleted2518 = 2131756381;

  public static final int basetxt_video_uncelled3124 = 2131756382;

  public static final int basetxt_video_uploading1518 = 2131756383;

  public static final int basetxt_video_usuccess2318 = 2131756384;

  public static final int basetxt_vip_audio = 2131756385;

  public static final int basetxt_vip_course = 2131756386;

  public static final int basetxt_vip_live = 2131756387;

  public static final int basetxt_vip_s_courses = 2131756388;

  public static final int basetxt_vip_s_library = 2131756389;

  public static final int basetxt_vip_time_end_tag = 2131756390;

  public static final int basetxt_virgo_boys1015 = 2131756391;

  public static final int basetxt_voice__exist2821 = 2131756392;

  public static final int basetxt_waiting_to_pay2518 = 2131756393;

  public static final int basetxt_waitingo_check2821 = 2131756394;

  public static final int basetxt_wang_tian_zhu139 = 2131756395;

  public static final int basetxt_watchinhistory1612 = 2131756396;

  public static final int basetxt_watchinhistory1613 = 2131756397;

  public static final int basetxt_waybill_number1412 = 2131756398;

  public static final int basetxt_we_provmentary11593 = 2131756399;

  public static final int basetxt_wechat67 = 2131756400;

  public static final int basetxt_wechat_binding1412 = 2131756401;

  public static final int basetxt_wechat_friend1312 = 2131756402;

  public static final int basetxt_wechat_paste1215 = 2131756403;

  public static final int basetxt_wechat_payment1412 = 2131756404;

  public static final int basetxt_wednesday99 = 2131756405;

  public static final int basetxt_week46 = 2131756406;

  public static final int basetxt_week_not_set1215 = 2131756407;

  public static final int basetxt_week_star = 2131756408;

  public static final int basetxt_welcome_to_the_1515 = 2131756409;

  public static final int basetxt_well46 = 2131756410;

  public static final int basetxt_what_arcknames4336 = 2131756411;

  public static final int basetxt_what_w_there1815 = 2131756412;

  public static final int basetxt_when_yosign_up2230 = 2131756413;

  public static final int basetxt_who_wilonlight2615 = 2131756414;

  public static final int basetxt_will_be76 = 2131756415;

  public static final int basetxt_withdraian_mai2212 = 2131756416;

  public static final int basetxt_within_the_word159 = 2131756417;

  public static final int basetxt_womens_etition2321 = 2131756418;

  public static final int basetxt_yes33 = 2131756419;

  public static final int basetxt_you_canopening6354 = 2131756420;

  public static final int basetxt_you_cans_later5954 = 2131756421;

  public static final int basetxt_you_haeating5442 = 2131756422;

  public static final int basetxt_you_hatition6342 = 2131756423;

  public static final int basetxt_you_hav_the_ta3327 = 2131756424;

  public static final int basetxt_you_havacklist9872 = 2131756425;

  public static final int basetxt_you_havame_yet3430 = 2131756426;

  public static final int basetxt_you_havber_yet4536 = 2131756427;

  public static final int basetxt_you_havbox_yet3630 = 2131756428;

  public static final int basetxt_you_havdeo_yet4236 = 2131756429;

  public static final int basetxt_you_havekicklive = 2131756430;

  public static final int basetxt_you_havent_i4130 = 2131756431;

  public static final int basetxt_you_havess_yet3330 = 2131756432;

  public static final int basetxt_you_havf_birth3536 = 2131756433;

  public static final int basetxt_you_havhdrawal3118 = 2131756434;

  public static final int basetxt_you_havoadcast8251 = 2131756435;

  public static final int basetxt_you_havory_yet4142 = 2131756436;

  public static final int basetxt_you_havpported7857 = 2131756437;

  public static final int basetxt_you_havpproval14584 = 2131756438;

  public static final int basetxt_you_havrmation4727 = 2131756439;

  public static final int basetxt_you_nee_rights10875 = 2131756440;

  public static final int basetxt_you_nehority10684 = 2131756441;

  public static final int basetxt_you_pla_is_not3954 = 2131756442;

  public static final int basetxt_you_willatform7045 = 2131756443;

  public static final int basetxt_your_cebmitted4927 = 2131756444;

  public static final int basetxt_your_curonment6751 = 2131756445;

  public static final int basetxt_your_innerated4627 = 2131756446;

  public static final int basetxt_your_steos_yet4039 = 2131756447;

  public static final int basetxt_your_upd_again4145 = 2131756448;

  public static final int basetxt_your_vipatient4754 = 2131756449;

  public static final int basetxt_your_viress_it5051 = 2131756450;

  public static final int basetxt_your_vit_again5045 = 2131756451;

  public static final int basetxt_your_vit_again6260 = 2131756452;

  public static final int basetxt_your_vo_quit5351 = 2131756453;

  public static final int basetxt_your_vrectly9578 = 2131756454;

  public static final int basetxt_zhang_de_devil2015 = 2131756455;

  public static final int basetxt_zhou_xiaoping139 = 2131756456;

  public static final int become_vip = 2131756457;

  public static final int begin_test_str = 2131756458;

  public static final int big_image_loading = 2131756459;

  public static final int big_image_save_fail = 2131756460;

  public static final int big_image_save_success = 2131756461;

  public static final int big_image_saving = 2131756462;

  public static final int bind = 2131756463;

  public static final int bit_rate = 2131756464;

  public static final int bottom_sheet_behavior = 2131756465;

  public static final int btn_agree = 2131756473;

  public static final int btn_exit = 2131756475;

  public static final int btn_learn_continue = 2131756476;

  public static final int btn_no_agree = 2131756477;

  public static final int buy = 2131756479;

  public static final int buy_shop_maxinum = 2131756480;

  public static final int buy_shop_mininum = 2131756481;

  public static final int buy_success = 2131756482;

  public static final int buy_virtual_shop = 2131756483;

  public static final int campus_address = 2131756484;

  public static final int campus_address_detail = 2131756485;

  public static final int campus_area = 2131756486;

  public static final int campus_create_date = 2131756487;

  public static final int campus_name = 2131756488;

  public static final int campus_tag = 2131756489;

  public static final int campus_type = 2131756490;

  public static final int cancel = 2131756491;

  public static final int cannot_upload_hw = 2131756492;

  public static final int capture_show_title = 2131756493;

  public static final int card_complete_time = 2131756494;

  public static final int card_holder_desc = 2131756495;

  public static final int card_holder_desc_c = 2131756496;

  public static final int card_of_bank = 2131756497;

  public static final int card_service_charge = 2131756498;

  public static final int cardholder_explanation = 2131756499;

  public static final int character_counter_content_description = 2131756500;

  public static final int character_counter_overflowed_content_description = 2131756501;

  public static final int character_counter_pattern = 2131756502;

  public static final int character_limit = 2131756503;

  public static final int charge_cp = 2131756504;

  public static final int charge_cp_start = 2131756505;

  public static final int chat_btn_txt = 2131756506;

  public static final int chat_fun_edit1 = 2131756507;

  public static final int chat_fun_edit2 = 2131756508;

  public static final int chip_text = 2131756509;

  public static final int city_str = 2131756510;

  public static final int clear_invalid_shop = 2131756511;

  public static final int clear_text_end_icon_content_description = 2131756512;

  public static final int click_light = 2131756513;

  public static final int close = 2131756514;

  public static final int coin_to_unlock = 2131756515;

  public static final int commit_hw_str = 2131756516;

  public static final int committing = 2131756517;

  public static final int common_permission_access_media_location = 2131756518;

  public static final int common_permission_activity_recognition_api29 = 2131756519;

  public static final int common_permission_activity_recognition_api30 = 2131756520;

  public static final int common_permission_alarms_reminders = 2131756521;

  public static final int common_permission_alert = 2131756522;

  public static final int common_permission_all_file_access = 2131756523;

  public static final int common_permission_allow_notifications = 2131756524;

  public static final int common_permission_allow_notifications_access = 2131756525;

  public static final int common_permission_apps_with_usage_access = 2131756526;

  public static final int common_permission_background_default_option_label = 2131756527;

  public static final int common_permission_background_location_fail_hint = 2131756528;

  public static final int common_permission_background_sensors_fail_hint = 2131756529;

  public static final int common_permission_body_sensors = 2131756530;

  public static final int common_permission_body_sensors_background = 2131756531;

  public static final int common_permission_calendar = 2131756532;

  public static final int common_permission_call_logs = 2131756533;

  public static final int common_permission_camera = 2131756534;

  public static final int common_permission_comma = 2131756535;

  public static final int common_permission_contacts = 2131756536;

  public static final int common_permission_denied = 2131756537;

  public static final int common_permission_description = 2131756538;

  public static final int common_permission_display_over_other_apps = 2131756539;

  public static final int common_permission_do_not_disturb_access = 2131756540;

  public static final int common_permission_fail_assign_hint = 2131756541;

  public static final int common_permission_fail_hint = 2131756542;

  public static final int common_permission_get_installed_apps = 2131756543;

  public static final int common_permission_goto_setting_page = 2131756544;

  public static final int common_permission_granted = 2131756545;

  public static final int common_permission_ignore_battery_optimize = 2131756546;

  public static final int common_permission_image_and_video = 2131756547;

  public static final int common_permission_install_unknown_apps = 2131756548;

  public static final int common_permission_location = 2131756549;

  public static final int common_permission_location_background = 2131756550;

  public static final int common_permission_manual_assign_fail_background_location_hint = 2131756551;

  public static final int common_permission_manual_assign_fail_background_sensors_hint = 2131756552;

  public static final int common_permission_manual_assign_fail_hint = 2131756553;

  public static final int common_permission_manual_fail_hint = 2131756554;

  public static final int common_permission_media_location_hint_fail = 2131756555;

  public static final int common_permission_message = 2131756556;

  public static final int common_permission_microphone = 2131756557;

  public static final int common_permission_modify_system_settings = 2131756558;

  public static final int common_permission_music_and_audio = 2131756559;

  public static final int common_permission_nearby_devices = 2131756560;

  public static final int common_permission_phone = 2131756561;

  public static final int common_permission_picture_in_picture = 2131756562;

  public static final int common_permission_post_notifications = 2131756563;

  public static final int common_permission_sms = 2131756564;

  public static final int common_permission_storage = 2131756565;

  public static final int common_permission_unknown = 2131756566;

  public static final int common_permission_vpn = 2131756567;

  public static final int compare_last_week = 2131756568;

  public static final int confirm_order = 2131756569;

  public static final int congratulations_to_pass = 2131756570;

  public static final int course_audition = 2131756577;

  public static final int course_group = 2131756578;

  public static final int course_single = 2131756579;

  public static final int course_str = 2131756580;

  public static final int create_account = 2131756581;

  public static final int create_file_fail = 2131756582;

  public static final int create_folder_fail = 2131756583;

  public static final int create_record_fail = 2131756584;

  public static final int credential_pic_price = 2131756585;

  public static final int cur_only_support_mp4 = 2131756587;

  public static final int cursor_status = 2131756588;

  public static final int customer_services_check_qrcode = 2131756589;

  public static final int data_loading = 2131756590;

  public static final int dd_share_duochat = 2131756591;

  public static final int dd_share_qq = 2131756592;

  public static final int dd_share_tab = 2131756593;

  public static final int dd_share_wb = 2131756594;

  public static final int dd_share_wxf = 2131756595;

  public static final int dd_share_wxp = 2131756596;

  public static final int decode_exception = 2131756597;

  public static final int decode_fail = 2131756598;

  public static final int del_teacher = 2131756599;

  public static final int del_teacher_permission = 2131756600;

  public static final int del_teacher_permission1 = 2131756601;

  public static final int del_teacher_permission2 = 2131756602;

  public static final int del_teacher_permission3 = 2131756603;

  public static final int delete = 2131756604;

  public static final int delete_success = 2131756605;

  public static final int dialog_title = 2131756607;

  public static final int digits_id_card_code = 2131756608;

  public static final int download_str = 2131756609;

  public static final int downloading_audio = 2131756610;

  public static final int downloading_nbm = 2131756611;

  public static final int edit = 2131756613;

  public static final int empty_campus_address = 2131756614;

  public static final int empty_campus_address_detail = 2131756615;

  public static final int empty_campus_area = 2131756616;

  public static final int empty_campus_create_date = 2131756617;

  public static final int empty_campus_name = 2131756618;

  public static final int empty_campus_type = 2131756619;

  public static final int empty_id_card = 2131756620;

  public static final int empty_name = 2131756621;

  public static final int empty_teach_category = 2131756622;

  public static final int error_icon_content_description = 2131756623;

  public static final int error_load_reload = 2131756624;

  public static final int error_net_reload = 2131756625;

  public static final int exam_discern_fail = 2131756626;

  public static final int exam_photo_str1 = 2131756627;

  public static final int exam_photo_str10 = 2131756628;

  public static final int exam_photo_str11 = 2131756629;

  public static final int exam_photo_str12 = 2131756630;

  public static final int exam_photo_str2 = 2131756631;

  public static final int exam_photo_str3 = 2131756632;

  public static final int exam_photo_str4 = 2131756633;

  public static final int exam_photo_str5 = 2131756634;

  public static final int exam_photo_str6 = 2131756635;

  public static final int exam_photo_str7 = 2131756636;

  public static final int exam_photo_str8 = 2131756637;

  public static final int exam_photo_str9 = 2131756638;

  public static final int examiner_comment = 2131756639;

  public static final int exit = 2131756640;

  public static final int exposed_dropdown_menu_content_description = 2131756641;

  public static final int fab_transformation_scrim_behavior = 2131756642;

  public static final int fab_transformation_sheet_behavior = 2131756643;

  public static final int face_discern_fail = 2131756644;

  public static final int failed_to_crop_video = 2131756645;

  public static final int feed_back_content = 2131756646;

  public static final int feed_back_pic_require = 2131756647;

  public static final int feedback_commit_ok1 = 2131756648;

  public static final int feedback_commit_ok2 = 2131756649;

  public static final int feedback_contact_way = 2131756650;

  public static final int feedback_content = 2131756651;

  public static final int feedback_hot_question = 2131756652;

  public static final int feedback_input_question = 2131756653;

  public static final int feedback_input_word_require = 2131756654;

  public static final int feedback_related_issues = 2131756655;

  public static final int feedback_search_question = 2131756656;

  public static final int feedback_type = 2131756657;

  public static final int feedback_want_ask = 2131756658;

  public static final int file_save_to = 2131756659;

  public static final int flash_strong = 2131756660;

  public static final int fms_information_from = 2131756661;

  public static final int fps = 2131756662;

  public static final int free_membership_registration = 2131756663;

  public static final int gender_man = 2131756665;

  public static final int gender_nv = 2131756666;

  public static final int genlian_bfbf = 2131756667;

  public static final int genlian_qbybf = 2131756668;

  public static final int genlian_wbf = 2131756669;

  public static final int get_auth_code = 2131756670;

  public static final int get_pic_fail = 2131756671;

  public static final int gift_tag = 2131756672;

  public static final int good_recommendation = 2131756673;

  public static final int gp_download_tips = 2131756674;

  public static final int granted_teacher_status = 2131756675;

  public static final int hand_id_card = 2131756676;

  public static final int have_account = 2131756677;

  public static final int have_check = 2131756678;

  public static final int hdCanle = 2131756679;

  public static final int hdConfirm = 2131756680;

  public static final int hdRhythm_2_low = 2131756681;

  public static final int hdRhythm_Click = 2131756682;

  public static final int hdRhythm_CommonRhythmPattern = 2131756683;

  public static final int hdRhythm_Default = 2131756684;

  public static final int hdRhythm_DragNoteHint = 2131756685;

  public static final int hdRhythm_FootOpen = 2131756686;

  public static final int hdRhythm_FourTrack = 2131756687;

  public static final int hdRhythm_Grade1 = 2131756688;

  public static final int hdRhythm_Grade2 = 2131756689;

  public static final int hdRhythm_Grade3 = 2131756690;

  public static final int hdRhythm_LeftFoot = 2131756691;

  public static final int hdRhythm_LeftHand = 2131756692;

  public static final int hdRhythm_NoSnareNote = 2131756693;

  public static final int hdRhythm_NoteScolling = 2131756694;

  public static final int hdRhythm_NoteTypeBtnTip = 2131756695;

  public static final int hdRhythm_PresetSection = 2131756696;

  public static final int hdRhythm_Random = 2131756697;

  public static final int hdRhythm_RighttFoot = 2131756698;

  public static final int hdRhythm_RighttHand = 2131756699;

  public static final int hdRhythm_SelecteNoteBylimb = 2131756700;

  public static final int hdRhythm_Slelect2 = 2131756701;

  public static final int hdRhythm_Slelect3 = 2131756702;

  public static final int hdRhythm_SlelectAll = 2131756703;

  public static final int hdRhythm_SlelectHigh = 2131756704;

  public static final int hdRhythm_SlelectLow = 2131756705;

  public static final int hdRhythm_SlelectMid = 2131756706;

  public static final int hdRhythm_SlelectNote = 2131756707;

  public static final int hdRhythm_SlelectNoteHint = 2131756708;

  public static final int hdRhythm_SnareOpen = 2131756709;

  public static final int hdRhythm_StyleMusicRhythm = 2131756710;

  public static final int hdRhythm_Trap = 2131756711;

  public static final int hdRhythm_TrapHint = 2131756712;

  public static final int hdRhythm_TrapHint02 = 2131756713;

  public static final int hdRhythm_TwoTrack = 2131756714;

  public static final int hdRhythm_default_zone = 2131756715;

  public static final int hide_bottom_view_on_scroll_behavior = 2131756717;

  public static final int highlight_replays = 2131756718;

  public static final int hint_input = 2131756719;

  public static final int hint_no_write = 2131756720;

  public static final int hint_please_write = 2131756721;

  public static final int hint_select = 2131756722;

  public static final int hms_apk_not_installed_hints = 2131756723;

  public static final int hms_bindfaildlg_message = 2131756724;

  public static final int hms_bindfaildlg_title = 2131756725;

  public static final int hms_confirm = 2131756726;

  public static final int hms_is_spoof = 2131756727;

  public static final int hms_push_channel = 2131756728;

  public static final int hms_push_google = 2131756729;

  public static final int hms_push_vmall = 2131756730;

  public static final int hms_spoof_hints = 2131756731;

  public static final int hw_comment_start3 = 2131756735;

  public static final int hw_comment_start4 = 2131756736;

  public static final int hw_comment_start5 = 2131756737;

  public static final int hw_comment_start_nocehck = 2131756738;

  public static final int hw_committed = 2131756739;

  public static final int hw_module_audio = 2131756746;

  public static final int hw_module_video = 2131756747;

  public static final int hw_no_comments = 2131756748;

  public static final int hw_play_str = 2131756750;

  public static final int hw_question = 2131756751;

  public static final int hw_re_upload = 2131756752;

  public static final int hw_tab_desc = 2131756756;

  public static final int hw_teacher_comments = 2131756757;

  public static final int hw_upload_complete = 2131756778;

  public static final int hw_uploading = 2131756779;

  public static final int hw_video_cover_path_empty = 2131756780;

  public static final int hw_video_cover_upload_fail = 2131756781;

  public static final int hw_video_cover_uploading = 2131756782;

  public static final int hw_video_dealing = 2131756783;

  public static final int hw_video_upload_fail = 2131756784;

  public static final int icon_content_description = 2131756787;

  public static final int id_card_info = 2131756789;

  public static final int id_card_info_completion = 2131756790;

  public static final int id_card_photo = 2131756791;

  public static final int id_card_pic_commit_to = 2131756792;

  public static final int id_card_sign = 2131756793;

  public static final int id_card_upload_requirements = 2131756794;

  public static final int id_card_upload_requirements_desc = 2131756795;

  public static final int ijkplayer_dummy = 2131756796;

  public static final int im_chat_type0 = 2131756797;

  public static final int im_chat_type1 = 2131756798;

  public static final int im_chat_type10 = 2131756799;

  public static final int im_chat_type11 = 2131756800;

  public static final int im_chat_type12 = 2131756801;

  public static final int im_chat_type13 = 2131756802;

  public static final int im_chat_type14 = 2131756803;

  public static final int im_chat_type15 = 2131756804;

  public static final int im_chat_type16 = 2131756805;

  public static final int im_chat_type2 = 2131756806;

  public static final int im_chat_type3 = 2131756807;

  public static final int im_chat_type4 = 2131756808;

  public static final int im_chat_type5 = 2131756809;

  public static final int im_chat_type6 = 2131756810;

  public static final int im_chat_type7 = 2131756811;

  public static final int im_chat_type8 = 2131756812;

  public static final int im_chat_type9 = 2131756813;

  public static final int immediately_to_watch = 2131756814;

  public static final int include_freight = 2131756815;

  public static final int indicator_color_error = 2131756816;

  public static final int input_address_detail_here = 2131756817;

  public static final int input_auth_code = 2131756818;

  public static final int input_card_name = 2131756819;

  public static final int input_card_num = 2131756820;

  public static final int input_live_password = 2131756821;

  public static final int input_mechanism_code = 2131756822;

  public static final int input_name_here = 2131756823;

  public static final int input_open_live_title = 2131756826;

  public static final int input_phone_here = 2131756827;

  public static final int into_vip_zone = 2131756828;

  public static final int invalid_shop = 2131756829;

  public static final int invalid_shop_cannot_buy = 2131756830;

  public static final int item_view_role_description = 2131756831;

  public static final int jie_str = 2131756832;

  public static final int join_success = 2131756834;

  public static final int jplive_enter_info = 2131756835;

  public static final int jplive_pre_guide_exit = 2131756836;

  public static final int jplive_request_link_fail = 2131756837;

  public static final int kong_no_class_one = 2131756839;

  public static final int kong_no_class_two = 2131756840;

  public static final int kong_no_download_btn = 2131756841;

  public static final int kong_no_download_one = 2131756842;

  public static final int kong_no_download_two = 2131756843;

  public static final int kong_no_live_one = 2131756844;

  public static final int kong_no_net_one = 2131756845;

  public static final int kong_no_net_two = 2131756846;

  public static final int kong_no_order_one = 2131756847;

  public static final int kong_no_order_two = 2131756848;

  public static final int kong_no_search_one = 2131756849;

  public static final int kong_no_search_two = 2131756850;

  public static final int kong_no_shop_one = 2131756851;

  public static final int kong_no_shop_two = 2131756852;

  public static final int kong_no_tutor_one = 2131756853;

  public static final int kong_no_tutor_two = 2131756854;

  public static final int live_anchor_leave = 2131756859;

  public static final int live_net_bad = 2131756863;

  public static final int live_numb_price = 2131756864;

  public static final int live_numb_price_end = 2131756865;

  public static final int live_password = 2131756867;

  public static final int live_practice_partner = 2131756868;

  public static final int live_search_hint = 2131756870;

  public static final int load_cost = 2131756878;

  public static final int loading = 2131756879;

  public static final int local_file_not_exist = 2131756880;

  public static final int login_bind_account = 2131756881;

  public static final int login_bind_phone = 2131756882;

  public static final int login_btn_login = 2131756883;

  public static final int login_btn_register = 2131756884;

  public static final int login_forget_password = 2131756885;

  public static final int login_forget_password_title = 2131756886;

  public static final int login_get_verification_code = 2131756887;

  public static final int login_info_tab = 2131756888;

  public static final int login_input_account_hint = 2131756889;

  public static final int login_input_email_hint = 2131756890;

  public static final int login_input_password_hint = 2131756891;

  public static final int login_input_password_visible = 2131756892;

  public static final int login_input_phone_hint = 2131756893;

  public static final int login_input_phone_or_email_hint = 2131756894;

  public static final int login_input_verification_code = 2131756895;

  public static final int login_other_method = 2131756896;

  public static final int login_register_complete = 2131756897;

  public static final int login_register_personal_info = 2131756898;

  public static final int login_set_name_remind = 2131756899;

  public static final int login_set_password = 2131756900;

  public static final int login_set_password_remind = 2131756901;

  public static final int login_set_password_rule = 2131756902;

  public static final int login_set_real_name = 2131756903;

  public static final int login_term_child = 2131756904;

  public static final int login_term_one = 2131756905;

  public static final int login_term_point = 2131756906;

  public static final int login_term_three = 2131756907;

  public static final int login_term_toast = 2131756908;

  public static final int login_term_two = 2131756909;

  public static final int login_to_register = 2131756910;

  public static final int login_wx = 2131756911;

  public static final int logistics_information = 2131756912;

  public static final int logoutTip = 2131756913;

  public static final int look_my_privilege = 2131756914;

  public static final int look_other = 2131756915;

  public static final int m_post_hw_ok = 2131756921;

  public static final int m_post_hw_title = 2131756922;

  public static final int match_content_require = 2131756931;

  public static final int match_desc = 2131756932;

  public static final int match_desc_word = 2131756933;

  public static final int match_detail_rank = 2131756934;

  public static final int match_icon_require = 2131756935;

  public static final int match_input_address = 2131756936;

  public static final int match_input_address_detail = 2131756937;

  public static final int match_input_birth = 2131756938;

  public static final int match_input_mail = 2131756939;

  public static final int match_input_name = 2131756940;

  public static final int match_input_phone = 2131756941;

  public static final int match_upload_time = 2131756942;

  public static final int match_video_ask_for = 2131756943;

  public static final int material_slider_range_end = 2131756944;

  public static final int material_slider_range_start = 2131756945;

  public static final int mayanjson_err01 = 2131756946;

  public static final int media_information = 2131756962;

  public static final int member_cp = 2131756963;

  public static final int membership_due = 2131756973;

  public static final int membership_renewal = 2131756974;

  public static final int mi__selected_audio_track = 2131756975;

  public static final int mi__selected_subtitle_track = 2131756976;

  public static final int mi__selected_video_track = 2131756977;

  public static final int mi_bit_rate = 2131756978;

  public static final int mi_channels = 2131756979;

  public static final int mi_codec = 2131756980;

  public static final int mi_frame_rate = 2131756981;

  public static final int mi_language = 2131756982;

  public static final int mi_length = 2131756983;

  public static final int mi_media = 2131756984;

  public static final int mi_pixel_format = 2131756985;

  public static final int mi_player = 2131756986;

  public static final int mi_profile_level = 2131756987;

  public static final int mi_resolution = 2131756988;

  public static final int mi_sample_rate = 2131756989;

  public static final int mi_stream_fmt1 = 2131756990;

  public static final int mi_type = 2131756991;

  public static final int mine_duo_music = 2131757001;

  public static final int mine_have_download = 2131757002;

  public static final int mine_live = 2131757028;

  public static final int mine_looked_course = 2131757034;

  public static final int mine_my_campus = 2131757036;

  public static final int mine_my_class = 2131757037;

  public static final int mine_my_coin = 2131757038;

  public static final int mine_my_collect = 2131757039;

  public static final int mine_my_order = 2131757040;

  public static final int mine_my_shopcart = 2131757041;

  public static final int mine_my_walllet = 2131757042;

  public static final int mine_stu_learn_first = 2131757047;

  public static final int mine_stu_learning_tab = 2131757048;

  public static final int missing_border = 2131757058;

  public static final int mnPlayerMobileNetHint = 2131757059;

  public static final int mnPlayerNoNetHint = 2131757060;

  public static final int mnPlayerPlayFailHint = 2131757061;

  public static final int mnPlayerUrlEmptyHint = 2131757062;

  public static final int move_trag = 2131757063;

  public static final int ms_pla_btm_tip = 2131757064;

  public static final int ms_pla_hw = 2131757065;

  public static final int ms_pla_hw_hint = 2131757066;

  public static final int ms_pla_tip_hint = 2131757067;

  public static final int ms_prepare_lession_add_tip = 2131757068;

  public static final int msg_cancel = 2131757069;

  public static final int msg_chat_hw1 = 2131757070;

  public static final int msg_chat_hw2 = 2131757071;

  public static final int msg_chat_hw3 = 2131757072;

  public static final int msg_chat_hw4 = 2131757073;

  public static final int msg_chat_hw5 = 2131757074;

  public static final int msg_ci_find_chat = 2131757075;

  public static final int msg_ci_member_tag = 2131757076;

  public static final int msg_ci_setting_progress = 2131757077;

  public static final int msg_ci_stu_hw = 2131757078;

  public static final int msg_club_info_title = 2131757079;

  public static final int msg_cmmt_hw_hint = 2131757080;

  public static final int msg_cmmt_hw_raward = 2131757081;

  public static final int msg_cmmt_hw_raward_unit = 2131757082;

  public static final int msg_cmmt_hw_scroing = 2131757083;

  public static final int msg_cmmt_hw_tch = 2131757084;

  public static final int msg_copy = 2131757085;

  public static final int msg_grop_type_file = 2131757086;

  public static final int msg_grop_type_grop = 2131757087;

  public static final int msg_grop_type_hw = 2131757088;

  public static final int msg_hw_cmted = 2131757089;

  public static final int msg_hw_content_tag_name = 2131757090;

  public static final int msg_hw_look_detail = 2131757091;

  public static final int msg_hw_no = 2131757092;

  public static final int msg_hw_no_btn = 2131757093;

  public static final int msg_hw_no_btn_tip = 2131757094;

  public static final int msg_hw_no_cmt = 2131757095;

  public static final int msg_hw_no_course = 2131757096;

  public static final int msg_hw_stu_nodo = 2131757097;

  public static final int msg_hw_stu_sbmt = 2131757098;

  public static final int msg_hw_tch_cmmt = 2131757099;

  public static final int msg_hw_to_cmmt = 2131757100;

  public static final int msg_hw_to_show = 2131757101;

  public static final int msg_hw_to_stu = 2131757102;

  public static final int msg_hw_yes = 2131757103;

  public static final int msg_leavel_ok = 2131757104;

  public static final int msg_leavel_refuse = 2131757105;

  public static final int msg_leavel_status1 = 2131757106;

  public static final int msg_leavel_status2 = 2131757107;

  public static final int msg_leavel_status3 = 2131757108;

  public static final int msg_over_hw_list_title = 2131757109;

  public static final int msg_pla_diag_tip = 2131757110;

  public static final int msg_resend = 2131757111;

  public static final int msg_search_back = 2131757112;

  public static final int msg_search_chat_record = 2131757113;

  public static final int msg_search_contact = 2131757114;

  public static final int msg_search_hint = 2131757115;

  public static final int msg_search_hint_group = 2131757116;

  public static final int mtrl_badge_numberless_content_description = 2131757123;

  public static final int mtrl_chip_close_icon_content_description = 2131757124;

  public static final int mtrl_exceed_max_badge_number_content_description = 2131757125;

  public static final int mtrl_exceed_max_badge_number_suffix = 2131757126;

  public static final int mtrl_picker_a11y_next_month = 2131757127;

  public static final int mtrl_picker_a11y_prev_month = 2131757128;

  public static final int mtrl_picker_announce_current_selection = 2131757129;

  public static final int mtrl_picker_cancel = 2131757130;

  public static final int mtrl_picker_confirm = 2131757131;

  public static final int mtrl_picker_date_header_selected = 2131757132;

  public static final int mtrl_picker_date_header_title = 2131757133;

  public static final int mtrl_picker_date_header_unselected = 2131757134;

  public static final int mtrl_picker_day_of_week_column_header = 2131757135;

  public static final int mtrl_picker_invalid_format = 2131757136;

  public static final int mtrl_picker_invalid_format_example = 2131757137;

  public static final int mtrl_picker_invalid_format_use = 2131757138;

  public static final int mtrl_picker_invalid_range = 2131757139;

  public static final int mtrl_picker_navigate_to_year_description = 2131757140;

  public static final int mtrl_picker_out_of_range = 2131757141;

  public static final int mtrl_picker_range_header_only_end_selected = 2131757142;

  public static final int mtrl_picker_range_header_only_start_selected = 2131757143;

  public static final int mtrl_picker_range_header_selected = 2131757144;

  public static final int mtrl_picker_range_header_title = 2131757145;

  public static final int mtrl_picker_range_header_unselected = 2131757146;

  public static final int mtrl_picker_save = 2131757147;

  public static final int mtrl_picker_text_input_date_hint = 2131757148;

  public static final int mtrl_picker_text_input_date_range_end_hint = 2131757149;

  public static final int mtrl_picker_text_input_date_range_start_hint = 2131757150;

  public static final int mtrl_picker_text_input_day_abbr = 2131757151;

  public static final int mtrl_picker_text_input_month_abbr = 2131757152;

  public static final int mtrl_picker_text_input_year_abbr = 2131757153;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131757154;

  public static final int mtrl_picker_toggle_to_day_selection = 2131757155;

  public static final int mtrl_picker_toggle_to_text_input_mode = 2131757156;

  public static final int mtrl_picker_toggle_to_year_selection = 2131757157;

  public static final int music_practice = 2131757158;

  public static final int must_keep_space = 2131757159;

  public static final int my_credential = 2131757160;

  public static final int name_id = 2131757165;

  public static final int name_invalid = 2131757166;

  public static final int national_id_card_face = 2131757167;

  public static final int nbm_buy_btn = 2131757168;

  public static final int nbm_buy_coin = 2131757169;

  public static final int newBindTip = 2131757176;

  public static final int newly_increased = 2131757177;

  public static final int next_course_time = 2131757178;

  public static final int no = 2131757180;

  public static final int no_camera_permission = 2131757182;

  public static final int no_install_QQ = 2131757184;

  public static final int no_install_wx = 2131757185;

  public static final int no_live = 2131757187;

  public static final int no_live_notice = 2131757188;

  public static final int no_location_permission = 2131757189;

  public static final int no_open_live = 2131757190;

  public static final int no_open_the_permissions = 2131757191;

  public static final int no_permission1 = 2131757192;

  public static final int no_permission2 = 2131757193;

  public static final int no_position_info = 2131757194;

  public static final int no_practice_cur_week = 2131757195;

  public static final int no_practice_last_week = 2131757196;

  public static final int no_select_str = 2131757197;

  public static final int no_upload = 2131757198;

  public static final int norm = 2131757199;

  public static final int not_required_str = 2131757200;

  public static final int num_play_type_b = 2131757201;

  public static final int num_play_type_y = 2131757202;

  public static final int open_membership_now = 2131757203;

  public static final int open_notification_desc = 2131757204;

  public static final int open_position = 2131757205;

  public static final int open_the_notification = 2131757206;

  public static final int open_the_permissions = 2131757207;

  public static final int open_vip = 2131757208;

  public static final int order_invalid = 2131757210;

  public static final int order_invalid_tab = 2131757211;

  public static final int pack_down = 2131757212;

  public static final int pack_up = 2131757213;

  public static final int password_digits = 2131757214;

  public static final int password_hint = 2131757215;

  public static final int password_toggle_content_description = 2131757219;

  public static final int path_password_eye = 2131757220;

  public static final int path_password_eye_mask_strike_through = 2131757221;

  public static final int path_password_eye_mask_visible = 2131757222;

  public static final int path_password_strike_through = 2131757223;

  public static final int pay_from_wx = 2131757224;

  public static final int pay_from_zfb = 2131757225;

  public static final int pdfvp_ready_to_download = 2131757226;

  public static final int per_function_need1 = 2131757227;

  public static final int per_function_need2 = 2131757228;

  public static final int per_need_audio = 2131757229;

  public static final int per_need_camera = 2131757230;

  public static final int per_need_storage = 2131757231;

  public static final int per_request = 2131757232;

  public static final int permission_audio_desc = 2131757233;

  public static final int permission_callphone_desc = 2131757234;

  public static final int permission_camera_desc = 2131757235;

  public static final int permission_jump_failed = 2131757236;

  public static final int permission_location_desc = 2131757237;

  public static final int permission_no_need = 2131757238;

  public static final int permission_no_need_calender = 2131757239;

  public static final int permission_no_need_call = 2131757240;

  public static final int permission_no_need_camera = 2131757241;

  public static final int permission_no_need_contact = 2131757242;

  public static final int permission_no_need_location = 2131757243;

  public static final int permission_no_need_microphone = 2131757244;

  public static final int permission_no_need_permission = 2131757245;

  public static final int permission_no_need_phone_status = 2131757246;

  public static final int permission_no_need_sensor = 2131757247;

  public static final int permission_no_need_sms = 2131757248;

  public static final int permission_no_need_storage = 2131757249;

  public static final int permission_storage_desc = 2131757250;

  public static final int permission_storage_need = 2131757251;

  public static final int permission_storage_reason = 2131757252;

  public static final int permission_storage_rhythm = 2131757253;

  public static final int permission_undefined = 2131757254;

  public static final int personal_desc_hint = 2131757255;

  public static final int phone = 2131757256;

  public static final int phone_is_register_already = 2131757257;

  public static final int phone_no_register = 2131757258;

  public static final int photo_blur = 2131757259;

  public static final int pic_clip = 2131757260;

  public static final int pic_save_fail = 2131757261;

  public static final int pic_saving = 2131757262;

  public static final int pickerview_cancel = 2131757263;

  public static final int pickerview_day = 2131757264;

  public static final int pickerview_hours = 2131757265;

  public static final int pickerview_minutes = 2131757266;

  public static final int pickerview_month = 2131757267;

  public static final int pickerview_seconds = 2131757268;

  public static final int pickerview_submit = 2131757269;

  public static final int pickerview_year = 2131757270;

  public static final int picture = 2131757271;

  public static final int player_tip1 = 2131757272;

  public static final int player_tip2 = 2131757273;

  public static final int player_tip3 = 2131757274;

  public static final int please_input_name = 2131757276;

  public static final int please_input_valid_account = 2131757277;

  public static final int please_input_valid_email = 2131757278;

  public static final int please_input_valid_phone = 2131757279;

  public static final int please_select_str = 2131757280;

  public static final int please_sup_id_card_info = 2131757281;

  public static final int please_upload_hand_id_card = 2131757282;

  public static final int please_upload_id_card_national = 2131757283;

  public static final int please_upload_id_card_photo = 2131757284;

  public static final int prepare_knock = 2131757285;

  public static final int preview = 2131757286;

  public static final int privacy_term = 2131757287;

  public static final int push_cat_body = 2131757288;

  public static final int push_cat_head = 2131757289;

  public static final int qq_friend = 2131757290;

  public static final int qq_zone = 2131757291;

  public static final int qrcode_info = 2131757292;

  public static final int qrcode_info_fail_reason = 2131757293;

  public static final int qrcode_info_get_fail = 2131757294;

  public static final int re_discern = 2131757296;

  public static final int re_test_str = 2131757297;

  public static final int re_upload_str = 2131757298;

  public static final int ready_to_play_next_video = 2131757299;

  public static final int recent = 2131757300;

  public static final int recommend_to_qq = 2131757301;

  public static final int record_doing = 2131757302;

  public static final int regist_txt = 2131757303;

  public static final int remark_on_hw = 2131757304;

  public static final int replenish_upload_str = 2131757305;

  public static final int report_comment = 2131757306;

  public static final int resend = 2131757307;

  public static final int reset = 2131757308;

  public static final int resetTip = 2131757309;

  public static final int reset_cover_str = 2131757310;

  public static final int resolved = 2131757311;

  public static final int retry_later = 2131757312;

  public static final int revise_class_date = 2131757313;

  public static final int revise_class_num = 2131757314;

  public static final int rhythm_2series = 2131757315;

  public static final int rhythm_3series = 2131757316;

  public static final int rhythm_act1 = 2131757317;

  public static final int rhythm_act10 = 2131757318;

  public static final int rhythm_act11 = 2131757319;

  public static final int rhythm_act12 = 2131757320;

  public static final int rhythm_act13 = 2131757321;

  public static final int rhythm_act14 = 2131757322;

  public static final int rhythm_act15 = 2131757323;

  public static final int rhythm_act16 = 2131757324;

  public static final int rhythm_act17 = 2131757325;

  public static final int rhythm_act18 = 2131757326;

  public static final int rhythm_act19 = 2131757327;

  public static final int rhythm_act2 = 2131757328;

  public static final int rhythm_act20 = 2131757329;

  public static final int rhythm_act21 = 2131757330;

  public static final int rhythm_act22 = 2131757331;

  public static final int rhythm_act23 = 2131757332;

  public static final int rhythm_act24 = 2131757333;

  public static final int rhythm_act25 = 2131757334;

  public static final int rhythm_act26 = 2131757335;

  public static final int rhythm_act27 = 2131757336;

  public static final int rhythm_act3 = 2131757337;

  public static final int rhythm_act30 = 2131757338;

  public static final int rhythm_act31 = 2131757339;

  public static final int rhythm_act32 = 2131757340;

  public static final int rhythm_act33 = 2131757341;

  public static final int rhythm_act34 = 2131757342;

  public static final int rhythm_act35 = 2131757343;

  public static final int rhythm_act36 = 2131757344;

  public static final int rhythm_act37 = 2131757345;

  public static final int rhythm_act39 = 2131757346;

  public static final int rhythm_act4 = 2131757347;

  public static final int rhythm_act40 = 2131757348;

  public static final int rhythm_act41 = 2131757349;

  public static final int rhythm_act42 = 2131757350;

  public static final int rhythm_act43 = 2131757351;

  public static final int rhythm_act44 = 2131757352;

  public static final int rhythm_act45 = 2131757353;

  public static final int rhythm_act46 = 2131757354;

  public static final int rhythm_act47 = 2131757355;

  public static final int rhythm_act48 = 2131757356;

  public static final int rhythm_act49 = 2131757357;

  public static final int rhythm_act5 = 2131757358;

  public static final int rhythm_act50 = 2131757359;

  public static final int rhythm_act51 = 2131757360;

  public static final int rhythm_act52 = 2131757361;

  public static final int rhythm_act53 = 2131757362;

  public static final int rhythm_act6 = 2131757363;

  public static final int rhythm_act7 = 2131757364;

  public static final int rhythm_act8 = 2131757365;

  public static final int rhythm_act9 = 2131757366;

  public static final int rhythm_beat = 2131757367;

  public static final int rhythm_challenge = 2131757368;

  public static final int rhythm_challenge_btn = 2131757369;

  public static final int rhythm_challenge_desc = 2131757370;

  public static final int rhythm_challenge_list_title = 2131757371;

  public static final int rhythm_dev_off_link = 2131757372;

  public static final int rhythm_join_match = 2131757373;

  public static final int rhythm_lian_xi = 2131757374;

  public static final int rhythm_real_beat = 2131757375;

  public static final int rhythm_select_match = 2131757376;

  public static final int rhythm_shark = 2131757377;

  public static final int rhythm_should_beat = 2131757378;

  public static final int rhythm_tip1 = 2131757379;

  public static final int rhythm_tip2 = 2131757380;

  public static final int rhythm_tip3 = 2131757381;

  public static final int rhythm_tip4 = 2131757382;

  public static final int rhythm_train_stat = 2131757383;

  public static final int rhythm_train_stat_day = 2131757384;

  public static final int rhythm_train_stat_total = 2131757385;

  public static final int rhythm_train_stat_week = 2131757386;

  public static final int rhythm_vag_grade = 2131757387;

  public static final int right_more = 2131757388;

  public static final int s_ccm_find = 2131757389;

  public static final int s_class_club_msg_title = 2131757390;

  public static final int s_next_sktime = 2131757391;

  public static final int s_stu_setting_progress = 2131757402;

  public static final int s_stu_setting_stutag = 2131757403;

  public static final int sample = 2131757404;

  public static final int save_str = 2131757405;

  public static final int scan_album = 2131757406;

  public static final int scan_decoding = 2131757407;

  public static final int scan_sign_tips = 2131757408;

  public static final int search_menu_title = 2131757409;

  public static final int search_str = 2131757410;

  public static final int see_more = 2131757411;

  public static final int seek_cost = 2131757412;

  public static final int seek_load_cost = 2131757413;

  public static final int select = 2131757414;

  public static final int select_address = 2131757415;

  public static final int select_all = 2131757416;

  public static final int select_icon_from = 2131757417;

  public static final int select_scan_pic = 2131757418;

  public static final int select_shop_type = 2131757419;

  public static final int select_sign_event = 2131757420;

  public static final int select_video_title = 2131757421;

  public static final int service_term = 2131757425;

  public static final int setting = 2131757426;

  public static final int setting_input_id = 2131757435;

  public static final int setting_input_new_phone = 2131757436;

  public static final int setting_input_new_pw = 2131757437;

  public static final int setting_input_old_phone = 2131757438;

  public static final int setting_replace_id = 2131757453;

  public static final int setting_reset_id_desc = 2131757454;

  public static final int setting_reset_id_fail = 2131757455;

  public static final int setting_v_code_desc = 2131757459;

  public static final int settings = 2131757464;

  public static final int share = 2131757465;

  public static final int share_app_name = 2131757466;

  public static final int share_to = 2131757467;

  public static final int share_to_pyq = 2131757468;

  public static final int share_to_qq = 2131757469;

  public static final int share_to_wb = 2131757470;

  public static final int share_to_wbs = 2131757471;

  public static final int share_to_wxf = 2131757472;

  public static final int share_to_wxq = 2131757473;

  public static final int shiting = 2131757474;

  public static final int shop_num = 2131757475;

  public static final int should_input_new_id = 2131757476;

  public static final int should_upload_mp4 = 2131757477;

  public static final int show_class_id = 2131757478;

  public static final int show_info = 2131757479;

  public static final int show_pay_fail_reason = 2131757480;

  public static final int sigletosigle_nameinfo = 2131757481;

  public static final int sign_complete = 2131757482;

  public static final int sign_id_card = 2131757483;

  public static final int sign_id_card_fail = 2131757484;

  public static final int sign_id_card_input = 2131757485;

  public static final int sign_list = 2131757486;

  public static final int sign_sure = 2131757487;

  public static final int sign_time = 2131757488;

  public static final int sort_new_product = 2131757489;

  public static final int sort_price = 2131757490;

  public static final int sort_sales_volume = 2131757491;

  public static final int sound_btn_defult_txt = 2131757492;

  public static final int sound_btn_press_cancel_txt = 2131757493;

  public static final int sound_btn_press_txt = 2131757494;

  public static final int sound_status_cancel_txt = 2131757495;

  public static final int sound_status_last_txt = 2131757496;

  public static final int speed_make_appointment = 2131757497;

  public static final int split_huo = 2131757498;

  public static final int srl_component_falsify = 2131757499;

  public static final int srl_content_empty = 2131757500;

  public static final int srl_footer_failed = 2131757501;

  public static final int srl_footer_finish = 2131757502;

  public static final int srl_footer_loading = 2131757503;

  public static final int srl_footer_nothing = 2131757504;

  public static final int srl_footer_pulling = 2131757505;

  public static final int srl_footer_refreshing = 2131757506;

  public static final int srl_footer_release = 2131757507;

  public static final int srl_header_failed = 2131757508;

  public static final int srl_header_finish = 2131757509;

  public static final int srl_header_loading = 2131757510;

  public static final int srl_header_pulling = 2131757511;

  public static final int srl_header_refreshing = 2131757512;

  public static final int srl_header_release = 2131757513;

  public static final int srl_header_secondary = 2131757514;

  public static final int srl_header_update = 2131757515;

  public static final int start_download = 2131757516;

  public static final int start_record_fail = 2131757517;

  public static final int status_bar_notification_info_overflow = 2131757518;

  public static final int str_id_card = 2131757519;

  public static final int string_ci = 2131757520;

  public static final int string_daojishi = 2131757521;

  public static final int string_fen = 2131757522;

  public static final int string_fenzhong = 2131757523;

  public static final int string_finish = 2131757524;

  public static final int string_miao = 2131757525;

  public static final int string_nothing = 2131757526;

  public static final int string_num_tab = 2131757527;

  public static final int string_rank_no_record = 2131757528;

  public static final int string_rank_tab = 2131757529;

  public static final int string_shangsheng = 2131757530;

  public static final int string_week1 = 2131757531;

  public static final int string_week2 = 2131757532;

  public static final int string_week3 = 2131757533;

  public static final int string_week4 = 2131757534;

  public static final int string_week5 = 2131757535;

  public static final int string_week6 = 2131757536;

  public static final int string_week7 = 2131757537;

  public static final int string_xiajiang = 2131757538;

  public static final int string_xiaoshi = 2131757539;

  public static final int string_yuan = 2131757540;

  public static final int student_xy_str = 2131757557;

  public static final int sui_str = 2131757558;

  public static final int sup_id_card_info_next = 2131757559;

  public static final int sup_id_card_info_now = 2131757560;

  public static final int superplayer_back_live = 2131757561;

  public static final int superplayer_brightness = 2131757562;

  public static final int superplayer_enter_setting_fail = 2131757563;

  public static final int superplayer_float_play_fail = 2131757564;

  public static final int superplayer_hardware_Acceleration = 2131757565;

  public static final int superplayer_mirror = 2131757566;

  public static final int superplayer_multi_speed_playback = 2131757567;

  public static final int superplayer_original_picture = 2131757568;

  public static final int superplayer_screenshot_fail = 2131757569;

  public static final int superplayer_sharpness = 2131757570;

  public static final int superplayer_small_video_special_effects_editing = 2131757571;

  public static final int superplayer_sound = 2131757572;

  public static final int superplayer_test_video = 2131757573;

  public static final int tab_hw_content = 2131757575;

  public static final int tab_learn_content = 2131757576;

  public static final int taken_the_sample = 2131757578;

  public static final int tcp_speed = 2131757602;

  public static final int teach_a_shou = 2131757603;

  public static final int teacher_evaluation_hw = 2131757604;

  public static final int teacher_manager_school = 2131757605;

  public static final int teacher_training_act = 2131757606;

  public static final int test_expand_text = 2131757607;

  public static final int text_commit = 2131757608;

  public static final int text_next = 2131757609;

  public static final int thanks_support_teacher_work = 2131757610;

  public static final int title_activity_course_detail = 2131757611;

  public static final int title_auth_complete = 2131757612;

  public static final int title_auth_id_card = 2131757613;

  public static final int title_commit_complete = 2131757614;

  public static final int title_principal_auth = 2131757615;

  public static final int title_register_campus = 2131757616;

  public static final int title_sup_info = 2131757617;

  public static final int title_teacher_auth = 2131757618;

  public static final int tixian_wp = 2131757619;

  public static final int tixian_wp_start = 2131757620;

  public static final int to_buy_tickets = 2131757621;

  public static final int to_other = 2131757622;

  public static final int to_qq_fail = 2131757623;

  public static final int to_select_str = 2131757624;

  public static final int to_study = 2131757625;

  public static final int toggle_player = 2131757626;

  public static final int toggle_ratio = 2131757627;

  public static final int toggle_render = 2131757628;

  public static final int tracks = 2131757629;

  public static final int train_stat = 2131757630;

  public static final int try_again = 2131757631;

  public static final int tt_apply = 2131757632;

  public static final int tt_apply_unit = 2131757633;

  public static final int tutor_function = 2131757634;

  public static final int tutor_setting = 2131757635;

  public static final int tv_test_click = 2131757636;

  public static final int unsolved = 2131757637;

  public static final int update = 2131757638;

  public static final int upload_head_icon = 2131757639;

  public static final int upload_hw_desc_hint = 2131757640;

  public static final int upload_pic_album = 2131757641;

  public static final int upload_pic_camera = 2131757642;

  public static final int upload_pic_requirements = 2131757643;

  public static final int upload_pic_title = 2131757644;

  public static final int upload_str = 2131757645;

  public static final int upload_video_album = 2131757646;

  public static final int upload_video_camera = 2131757647;

  public static final int upload_video_compress_need_time = 2131757648;

  public static final int upload_video_need_time = 2131757649;

  public static final int upload_video_str = 2131757650;

  public static final int upload_video_time_requirements = 2131757651;

  public static final int upload_video_title = 2131757652;

  public static final int uploaded_not_str = 2131757653;

  public static final int uploaded_str = 2131757654;

  public static final int use_agree_title = 2131757655;

  public static final int v_cache = 2131757658;

  public static final int vdec = 2131757659;

  public static final int version_update_prompt = 2131757660;

  public static final int video_get_fail = 2131757664;

  public static final int video_in_process = 2131757665;

  public static final int video_num = 2131757666;

  public static final int video_only_land = 2131757667;

  public static final int video_only_portrait = 2131757668;

  public static final int vip_apply_success = 2131757671;

  public static final int vip_buy_success = 2131757672;

  public static final int vip_out_of_date = 2131757676;

  public static final int vip_renew = 2131757679;

  public static final int vip_zone_vip_info0 = 2131757682;

  public static final int warn_auth_info_commit_completion = 2131757684;

  public static final int warn_base_info_input = 2131757685;

  public static final int warn_campus_address_detail_input = 2131757686;

  public static final int warn_campus_address_input = 2131757687;

  public static final int warn_campus_auth_result = 2131757688;

  public static final int warn_campus_name_input = 2131757689;

  public static final int wdmtxt_login_bind_phone = 2131757690;

  public static final int wdmtxt_login_birthday_tag = 2131757691;

  public static final int wdmtxt_login_boy = 2131757692;

  public static final int wdmtxt_login_china_tag = 2131757693;

  public static final int wdmtxt_login_code_null = 2131757694;

  public static final int wdmtxt_login_code_sended_tag = 2131757695;

  public static final int wdmtxt_login_create_info_tag = 2131757696;

  public static final int wdmtxt_login_create_password_tag = 2131757697;

  public static final int wdmtxt_login_create_password_tag1 = 2131757698;

  public static final int wdmtxt_login_create_password_tag2 = 2131757699;

  public static final int wdmtxt_login_edit_tag1 = 2131757700;

  public static final int wdmtxt_login_get_verification = 2131757701;

  public static final int wdmtxt_login_girl = 2131757702;

  public static final int wdmtxt_login_input_phone_tag = 2131757703;

  public static final int wdmtxt_login_input_verification = 2131757704;

  public static final int wdmtxt_login_logining_tag = 2131757705;

  public static final int wdmtxt_login_logining_tag1 = 2131757706;

  public static final int wdmtxt_login_nickname_tag = 2131757707;

  public static final int wdmtxt_login_password_null = 2131757708;

  public static final int wdmtxt_login_phone_load_tag = 2131757709;

  public static final int wdmtxt_login_phone_null = 2131757710;

  public static final int wdmtxt_login_resend = 2131757711;

  public static final int wdmtxt_login_resend_flag = 2131757712;

  public static final int wdmtxt_login_sex_tag = 2131757713;

  public static final int wdmtxt_login_signing_tag = 2131757714;

  public static final int wdmtxt_login_skip_tag = 2131757715;

  public static final int wdmtxt_login_verification_code = 2131757716;

  public static final int wdmtxt_login_verification_code_ing = 2131757717;

  public static final int wifi_auto_play = 2131757721;

  public static final int write_comment = 2131757722;

  public static final int yes = 2131757723;

  public static final int you_no_open_live = 2131757724;

  public static final int yuan_str = 2131757726;

  public static final int zgtc_tv_enterlive = 2131757727;

  public static final int zgtc_tv_gift_before_tag = 2131757728;

  public static final int zgtc_tv_send_txt = 2131757729;

  public static final int zgtclive_cmmt_actionbar_tv_cmmt_txt = 2131757730;

  public static final int zgtclive_cmmt_actionbar_tv_shop_txt = 2131757731;

  public static final int zgtclive_tv_cmmt_hint = 2131757732;

  public static final int zuo_pin = 2131757733;

  public static final int zuo_pin_desc = 2131757734;

  public static final int zuo_pin_list = 2131757735;

  /**
   * Private so that no instance can be created. All members are static constants reached through
   * the class name.
   */
  private R$string() {}
}
