/*
 * Maps each listed name to one fixed int value and holds no logic, so the only way data leaves it
 * is through other code reading its constants. The values rise down the list, no two are equal,
 * and the list runs in plain character order by name, which puts names starting with an uppercase
 * letter, a digit or an underscore ahead of lowercase ones. The numbers are not consecutive across
 * the whole table: runs of adjacent values alternate with gaps of different sizes. Because every
 * field is a static final int with a literal initializer, each one is a compile-time constant. The
 * compiler copies the value into any class that reads it, so changing a number here only reaches
 * callers once they are recompiled too.
 */
package com.telrano.module_im;

/**
 * Declared final and given only a private constructor, so it can be neither subclassed nor
 * instantiated from outside; callers reach the values only as static fields through the class
 * name, and the class keeps no per-instance or mutable state at all.
 */
public final class R$string {
    /**
     * Sits first and holds the lowest value, 2131755008, because its name starts with an uppercase
     * letter. Uppercase sorts before lowercase here, so this entry and the StatusView, TrackType
     * and VideoView groups below come before a_cache. Being a constant expression, any of these
     * fields can be used as a case label in a switch, which a value read at run time could not.
     */
    public static final int N_A = 2131755008;
    /**
     * Nine entries that form a three-by-three grid: Btn, MsgOne and MsgTwo, each with an Empty,
     * Error and NetError variant. The whole grid is contiguous, running from 2131755009 to
     * 2131755017. The order is alphabetical, so the three Btn entries come first and no single
     * variant sits at a fixed offset from another. Code that picks one of the nine should name the
     * field directly rather than add an offset to a neighbour.
     */
    public static final int StatusView_Btn_Empty = 2131755009;
    public static final int StatusView_Btn_Error = 2131755010;
    public static final int StatusView_Btn_NetError = 2131755011;
    public static final int StatusView_MsgOne_Empty = 2131755012;
    public static final int StatusView_MsgOne_Error = 2131755013;
    public static final int StatusView_MsgOne_NetError = 2131755014;
    public static final int StatusView_MsgTwo_Empty = 2131755015;
    public static final int StatusView_MsgTwo_Error = 2131755016;
    public static final int StatusView_MsgTwo_NetError = 2131755017;
    /**
     * Six contiguous values from 2131755018 to 2131755023, in alphabetical order of suffix: audio,
     * metadata, subtitle, timedtext, unknown, video. The position of an entry in this run follows
     * its name, not any track-type code another part of the program might use, so a lookup from
     * such a code has to map it explicitly to one of these fields.
     */
    public static final int TrackType_audio = 2131755018;
    public static final int TrackType_metadata = 2131755019;
    public static final int TrackType_subtitle = 2131755020;
    public static final int TrackType_timedtext = 2131755021;
    public static final int TrackType_unknown = 2131755022;
    public static final int TrackType_video = 2131755023;
    /**
     * The VideoView group continues directly from TrackType, running without a break from
     * 2131755024 to 2131755039. Within it, the ar, error, player and render sub-prefixes each sit
     * together only because they share a leading string, and the run inside each follows its
     * suffix alphabetically.
     */
    public static final int VideoView_ar_16_9_fit_parent = 2131755024;
    public static final int VideoView_ar_4_3_fit_parent = 2131755025;
    public static final int VideoView_ar_aspect_fill_parent = 2131755026;
    public static final int VideoView_ar_aspect_fit_parent = 2131755027;
    public static final int VideoView_ar_aspect_wrap_content = 2131755028;
    public static final int VideoView_ar_match_parent = 2131755029;
    /**
     * The two error-text entries follow error_button in the same contiguous run, 2131755030 to
     * 2131755032, because "button" sorts before "text".
     */
    public static final int VideoView_error_button = 2131755030;
    public static final int VideoView_error_text_invalid_progressive_playback = 2131755031;
    public static final int VideoView_error_text_unknown = 2131755032;
    /**
     * Player and render entries stay alphabetical by suffix, so player_none, 2131755036, comes
     * after the three named players, and render_none, 2131755037, comes before the two view types.
     */
    public static final int VideoView_player_AndroidMediaPlayer = 2131755033;
    public static final int VideoView_player_IjkExoMediaPlayer = 2131755034;
    public static final int VideoView_player_IjkMediaPlayer = 2131755035;
    public static final int VideoView_player_none = 2131755036;
    public static final int VideoView_render_none = 2131755037;
    public static final int VideoView_render_surface_view = 2131755038;
    public static final int VideoView_render_texture_view = 2131755039;
    /**
     * First lowercase name in the table. Its value, 2131755040, is exactly one above
     * VideoView_render_texture_view at 2131755039, so the switch from uppercase to lowercase names
     * leaves no gap between them.
     */
    public static final int a_cache = 2131755040;
    public static final int aatRhythmEmpty = 2131755041;
    /**
     * A contiguous run of 27 entries, 2131755042 to 2131755068, all sharing the abc_ prefix.
     * Inside it the order is still by full name, so abc_activity_chooser_view_see_all comes before
     * abc_activitychooserview_choose_application: the underscore after "activity" sorts ahead of
     * the letter "c".
     */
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
    /**
     * The album_ run starts at 2131755139, which is 71 above the 2131755068 of the previous line.
     * The table has gaps like this in several places, so no value should be worked out from the
     * value of a neighbour. From here the run is contiguous through album_title_permission_failed
     * at 2131755164.
     */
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
    /**
     * Value 2131755166 is two above the previous 2131755164, a further example of the small gaps
     * that sit between otherwise adjacent names.
     */
    public static final int amap_map3d_app_name = 2131755166;
    /**
     * The app_ entries fall into two runs: 2131755172 to 2131755174 for the first three and
     * 2131755178 to 2131755181 for the use entries. appbar_scrolling_view_behavior then follows at
     * 2131755182, because "app_" sorts before "appbar" at the underscore.
     */
    public static final int app_login_name = 2131755172;
    public static final int app_login_welcome = 2131755173;
    public static final int app_name = 2131755174;
    public static final int app_use_agree = 2131755178;
    public static final int app_use_pri = 2131755179;
    public static final int app_use_ser = 2131755180;
    public static final int app_use_yueding = 2131755181;
    public static final int appbar_scrolling_view_behavior = 2131755182;
    /**
     * back at 2131755193 and banner_adapter_null_error at 2131755195 leave one value unused
     * between them, which is another reason not to step through the table by adding one.
     */
    public static final int back = 2131755193;
    public static final int banner_adapter_null_error = 2131755195;
    /**
     * A contiguous run of 54 base_ entries, 2131755196 to 2131755249, alphabetical throughout. For
     * example base_pay_ali, base_pay_bank, base_pay_cash, base_pay_type and base_pay_wx sit at
     * 2131755225 to 2131755229 in that order, so the type entry falls between the method entries
     * instead of leading them.
     */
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
    /**
     * Single-character suffixes such as colon, plus_sign and currency_symbol are placed by name
     * like any other entry, so they sit among the longer base_ names rather than in a group of
     * their own.
     */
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
    /**
     * The five base_volley_ entries, 2131755245 to 2131755249, close the base_ run: data_null,
     * error, no_connection, no_data, time_out.
     */
    public static final int base_volley_data_null = 2131755245;
    public static final int base_volley_error = 2131755246;
    public static final int base_volley_no_connection = 2131755247;
    public static final int base_volley_no_data = 2131755248;
    public static final int base_volley_time_out = 2131755249;
    /**
     * The six basetxt_ entries are far apart: 2131755463, 2131755575, 2131755957, 2131756324,
     * 2131756343 and 2131756349. They are still in name order, sorted by the letters that follow
     * "basetxt_". The trailing digits in these names do not decide where an entry falls.
     */
    public static final int basetxt_complete6 = 2131755463;
    public static final int basetxt_failed_ictures2324 = 2131755575;
    public static final int basetxt_pictursfully3121 = 2131755957;
    public static final int basetxt_unable_album2021 = 2131756324;
    public static final int basetxt_upload_failed1315 = 2131756343;
    public static final int basetxt_uploadfailed2218 = 2131756349;
    /**
     * begin_test_str at 2131756458 comes after the last basetxt_ value of 2131756349, a jump of
     * 109, and then big_image_ continues contiguously.
     */
    public static final int begin_test_str = 2131756458;
    /**
     * Four big_image_ entries, 2131756459 to 2131756462, in the order loading, save_fail,
     * save_success, saving. "save_" sorts before "saving" because the underscore precedes the
     * letter "i".
     */
    public static final int big_image_loading = 2131756459;
    public static final int big_image_save_fail = 2131756460;
    public static final int big_image_save_success = 2131756461;
    public static final int big_image_saving = 2131756462;
    public static final int bind = 2131756463;
    public static final int bit_rate = 2131756464;
    public static final int bottom_sheet_behavior = 2131756465;
    /**
     * btn_agree, btn_exit and btn_no_agree sit on the odd values 2131756473, 2131756475 and
     * 2131756477, with the even values between them not used by any name here.
     */
    public static final int btn_agree = 2131756473;
    public static final int btn_exit = 2131756475;
    public static final int btn_no_agree = 2131756477;
    public static final int buy_success = 2131756482;
    public static final int cancel = 2131756491;
    public static final int capture_show_title = 2131756493;
    /**
     * The three character_counter_ entries are contiguous, 2131756500 to 2131756502. chat_btn_txt
     * follows after a gap at 2131756506.
     */
    public static final int character_counter_content_description = 2131756500;
    public static final int character_counter_overflowed_content_description = 2131756501;
    public static final int character_counter_pattern = 2131756502;
    public static final int chat_btn_txt = 2131756506;
    public static final int chip_text = 2131756509;
    public static final int clear_text_end_icon_content_description = 2131756512;
    public static final int close = 2131756514;
    /**
     * A contiguous run of 50 entries, 2131756518 to 2131756567, all with the common_permission_
     * prefix. Names that differ only in a trailing API number, such as activity_recognition_api29
     * and activity_recognition_api30, are adjacent at 2131756519 and 2131756520 because their
     * common prefix keeps them together.
     */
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
    /**
     * common_permission_comma sits between camera and contacts purely by spelling, at 2131756535.
     * Its neighbours do not tell you anything about what the entry holds.
     */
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
    /**
     * The three manual_assign_fail entries come before manual_fail_hint, 2131756551 to 2131756554,
     * because "assign" sorts before "fail".
     */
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
    /**
     * compare_last_week at 2131756568 follows the last common_permission_ value directly.
     * congratulations_to_pass then skips to 2131756570.
     */
    public static final int compare_last_week = 2131756568;
    public static final int congratulations_to_pass = 2131756570;
    /**
     * The course_ and create_account entries run contiguously from 2131756577 to 2131756581.
     */
    public static final int course_audition = 2131756577;
    public static final int course_group = 2131756578;
    public static final int course_single = 2131756579;
    public static final int course_str = 2131756580;
    public static final int create_account = 2131756581;
    public static final int cursor_status = 2131756588;
    public static final int customer_services_check_qrcode = 2131756589;
    public static final int data_loading = 2131756590;
    /**
     * Six dd_share_ entries, contiguous from 2131756591 to 2131756596, in alphabetical order of
     * suffix. Any code that lists these as choices gets them in that order only if it reads them
     * in that order itself.
     */
    public static final int dd_share_duochat = 2131756591;
    public static final int dd_share_qq = 2131756592;
    public static final int dd_share_tab = 2131756593;
    public static final int dd_share_wb = 2131756594;
    public static final int dd_share_wxf = 2131756595;
    public static final int dd_share_wxp = 2131756596;
    /**
     * decode_exception and decode_fail are adjacent at 2131756597 and 2131756598. delete then
     * follows at 2131756604 after a gap.
     */
    public static final int decode_exception = 2131756597;
    public static final int decode_fail = 2131756598;
    public static final int delete = 2131756604;
    public static final int delete_success = 2131756605;
    public static final int dialog_title = 2131756607;
    public static final int digits_id_card_code = 2131756608;
    public static final int edit = 2131756613;
    public static final int error_icon_content_description = 2131756623;
    public static final int exit = 2131756640;
    public static final int exposed_dropdown_menu_content_description = 2131756641;
    /**
     * The two fab_transformation_ entries are adjacent at 2131756642 and 2131756643.
     * failed_to_crop_video follows at 2131756645.
     */
    public static final int fab_transformation_scrim_behavior = 2131756642;
    public static final int fab_transformation_sheet_behavior = 2131756643;
    public static final int failed_to_crop_video = 2131756645;
    public static final int fps = 2131756662;
    /**
     * gender_ and genlian_ entries run together from 2131756665 to 2131756669 because "gend" sorts
     * before "genl". get_auth_code and get_pic_fail continue the run at 2131756670 and 2131756671.
     */
    public static final int gender_man = 2131756665;
    public static final int gender_nv = 2131756666;
    public static final int genlian_bfbf = 2131756667;
    public static final int genlian_qbybf = 2131756668;
    public static final int genlian_wbf = 2131756669;
    public static final int get_auth_code = 2131756670;
    public static final int get_pic_fail = 2131756671;
    public static final int gp_download_tips = 2131756674;
    public static final int have_account = 2131756677;
    /**
     * hdCanle and hdConfirm come before every hdRhythm_ entry because "C" sorts before "R". Their
     * values are 2131756679 and 2131756680.
     */
    public static final int hdCanle = 2131756679;
    public static final int hdConfirm = 2131756680;
    /**
     * A contiguous run of 35 hdRhythm_ entries, 2131756681 to 2131756715. Character order sets the
     * layout: the digit in 2_low puts it first, uppercase suffixes such as Click through TwoTrack
     * follow, and default_zone comes last because lowercase sorts after uppercase.
     */
    public static final int hdRhythm_2_low = 2131756681;
    public static final int hdRhythm_Click = 2131756682;
    public static final int hdRhythm_CommonRhythmPattern = 2131756683;
    public static final int hdRhythm_Default = 2131756684;
    public static final int hdRhythm_DragNoteHint = 2131756685;
    public static final int hdRhythm_FootOpen = 2131756686;
    public static final int hdRhythm_FourTrack = 2131756687;
    /**
     * Grade1, Grade2 and Grade3 happen to be consecutive here, 2131756688 to 2131756690, because
     * no other name falls between them. The same holds for the Slelect entries at 2131756701 to
     * 2131756708. Neither is guaranteed in general.
     */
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
    public static final int hint_no_write = 2131756720;
    public static final int hint_please_write = 2131756721;
    /**
     * Nine hms_ entries, contiguous from 2131756723 to 2131756731, sorted by suffix.
     */
    public static final int hms_apk_not_installed_hints = 2131756723;
    public static final int hms_bindfaildlg_message = 2131756724;
    public static final int hms_bindfaildlg_title = 2131756725;
    public static final int hms_confirm = 2131756726;
    public static final int hms_is_spoof = 2131756727;
    public static final int hms_push_channel = 2131756728;
    public static final int hms_push_google = 2131756729;
    public static final int hms_push_vmall = 2131756730;
    public static final int hms_spoof_hints = 2131756731;
    public static final int hw_video_dealing = 2131756783;
    public static final int icon_content_description = 2131756787;
    public static final int ijkplayer_dummy = 2131756796;
    /**
     * The 17 im_chat_type entries are contiguous, 2131756797 to 2131756813, but ordered by
     * spelling, not by number. Entries 10 to 16 sit between 1 and 2, so im_chat_type1 is
     * 2131756798 while im_chat_type2 is 2131756806, a difference of 8. Turning a type number n
     * into one of these values by adding n to a base gives the wrong entry for any n other than 0
     * or 1, so such a mapping needs an explicit table or switch.
     */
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
    public static final int indicator_color_error = 2131756816;
    public static final int input_auth_code = 2131756818;
    public static final int item_view_role_description = 2131756831;
    public static final int jie_str = 2131756832;
    public static final int join_success = 2131756834;
    /**
     * load_cost, loading and local_file_not_exist are contiguous at 2131756878 to 2131756880.
     * "load_" sorts before "loadi" at the underscore.
     */
    public static final int load_cost = 2131756878;
    public static final int loading = 2131756879;
    public static final int local_file_not_exist = 2131756880;
    /**
     * A contiguous run of 31 login_ entries, 2131756881 to 2131756911. The four term entries one,
     * point, three and two appear in that alphabetical order, at 2131756905 to 2131756909, so
     * their values do not rise in step with the numbers their names spell.
     */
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
    /**
     * logoutTip, at 2131756913, sorts after every login_ name because "logo" comes after "logi".
     * It sits before look_other, which is at 2131756915.
     */
    public static final int logoutTip = 2131756913;
    public static final int look_other = 2131756915;
    /**
     * The two material_slider_range_ entries are adjacent, with end before start by spelling, at
     * 2131756944 and 2131756945.
     */
    public static final int material_slider_range_end = 2131756944;
    public static final int material_slider_range_start = 2131756945;
    public static final int media_information = 2131756962;
    /**
     * The three mi__ entries have a double underscore and sort ahead of mi_bit_rate, because the
     * underscore character comes before lowercase letters. The whole mi_ group is one contiguous
     * run of 17 values, 2131756975 to 2131756991.
     */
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
    /**
     * mine_duo_music at 2131757001, move_trag at 2131757063 and the msg_hw_ entries from
     * 2131757100 show the table's larger gaps; only the three msg_hw_ values are adjacent to each
     * other.
     */
    public static final int mine_duo_music = 2131757001;
    public static final int move_trag = 2131757063;
    public static final int msg_hw_to_cmmt = 2131757100;
    public static final int msg_hw_to_show = 2131757101;
    public static final int msg_hw_to_stu = 2131757102;
    /**
     * A contiguous run of 35 mtrl_ entries, 2131757123 to 2131757157. The mtrl_picker_ entries
     * among them are strictly alphabetical, so for example the cancel, confirm and save entries
     * are not grouped together.
     */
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
    /**
     * newBindTip at 2131757176 is followed by no at 2131757180 and the other no_ entries. In those
     * later no_ entries a capital letter, as in no_install_QQ, affects only where the name sorts
     * against a name sharing the same prefix.
     */
    public static final int newBindTip = 2131757176;
    public static final int no = 2131757180;
    public static final int no_camera_permission = 2131757182;
    public static final int no_install_QQ = 2131757184;
    public static final int no_install_wx = 2131757185;
    public static final int no_live = 2131757187;
    public static final int no_live_notice = 2131757188;
    public static final int no_location_permission = 2131757189;
    public static final int no_open_live = 2131757190;
    /**
     * no_permission1 and no_permission2 are adjacent at 2131757192 and 2131757193. The two
     * no_practice_ entries follow after one skipped value, at 2131757195 and 2131757196.
     */
    public static final int no_permission1 = 2131757192;
    public static final int no_permission2 = 2131757193;
    public static final int no_practice_cur_week = 2131757195;
    public static final int no_practice_last_week = 2131757196;
    public static final int no_select_str = 2131757197;
    public static final int no_upload = 2131757198;
    public static final int not_required_str = 2131757200;
    public static final int pack_down = 2131757212;
    public static final int pack_up = 2131757213;
    /**
     * password_digits at 2131757214 is separated from password_toggle_content_description at
     * 2131757219, and the four path_password_ entries follow contiguously up to 2131757223.
     */
    public static final int password_digits = 2131757214;
    public static final int password_toggle_content_description = 2131757219;
    public static final int path_password_eye = 2131757220;
    public static final int path_password_eye_mask_strike_through = 2131757221;
    public static final int path_password_eye_mask_visible = 2131757222;
    public static final int path_password_strike_through = 2131757223;
    public static final int pdfvp_ready_to_download = 2131757226;
    /**
     * A contiguous run of 28 values, 2131757227 to 2131757254, covering the per_ entries and then
     * the permission_ entries. It holds together because "per_" sorts before "perm" at the
     * underscore and nothing else falls between.
     */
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
    /**
     * The permission_no_need entries run from 2131757238 to 2131757249, starting with the bare
     * permission_no_need and then its suffixed forms in alphabetical order.
     */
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
    public static final int phone_is_register_already = 2131757257;
    public static final int phone_no_register = 2131757258;
    public static final int pic_clip = 2131757260;
    /**
     * Eight pickerview_ entries, contiguous from 2131757263 to 2131757270, in alphabetical order:
     * cancel, day, hours, minutes, month, seconds, submit, year. This is not calendar order, so a
     * date or time field cannot be mapped to one of these by position in the run.
     */
    public static final int pickerview_cancel = 2131757263;
    public static final int pickerview_day = 2131757264;
    public static final int pickerview_hours = 2131757265;
    public static final int pickerview_minutes = 2131757266;
    public static final int pickerview_month = 2131757267;
    public static final int pickerview_seconds = 2131757268;
    public static final int pickerview_submit = 2131757269;
    public static final int pickerview_year = 2131757270;
    /**
     * The five please_ entries run contiguously from 2131757276 to 2131757280.
     */
    public static final int please_input_name = 2131757276;
    public static final int please_input_valid_account = 2131757277;
    public static final int please_input_valid_email = 2131757278;
    public static final int please_input_valid_phone = 2131757279;
    public static final int please_select_str = 2131757280;
    public static final int prepare_knock = 2131757285;
    /**
     * push_cat_body comes before push_cat_head by spelling, at 2131757288 and 2131757289.
     */
    public static final int push_cat_body = 2131757288;
    public static final int push_cat_head = 2131757289;
    public static final int re_test_str = 2131757297;
    public static final int re_upload_str = 2131757298;
    public static final int recent = 2131757300;
    public static final int replenish_upload_str = 2131757305;
    public static final int resend = 2131757307;
    public static final int reset = 2131757308;
    /**
     * resetTip, at 2131757309, sorts between reset and reset_cover_str because uppercase "T" comes
     * before the underscore character.
     */
    public static final int resetTip = 2131757309;
    public static final int reset_cover_str = 2131757310;
    /**
     * rhythm_2series and rhythm_3series come first because digits sort before letters. They are
     * followed by a contiguous run of 50 rhythm_act entries, 2131757317 to 2131757366, ordered by
     * spelling, so rhythm_act1 is 2131757317, rhythm_act10 is 2131757318 and rhythm_act2 is
     * 2131757328. No act28, act29 or act38 is declared, so a loop building names or values from
     * act numbers would meet gaps as well as the ordering problem.
     */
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
    /**
     * The remaining rhythm_ entries continue the same run without a break, from 2131757367 to
     * 2131757387. The four train_stat entries sit together, with the bare name ahead of the day,
     * total and week suffixes.
     */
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
    /**
     * sample, save_str, scan_album and scan_decoding are contiguous at 2131757404 to 2131757407.
     * search_menu_title begins a second short run at 2131757409.
     */
    public static final int sample = 2131757404;
    public static final int save_str = 2131757405;
    public static final int scan_album = 2131757406;
    public static final int scan_decoding = 2131757407;
    public static final int search_menu_title = 2131757409;
    public static final int search_str = 2131757410;
    public static final int see_more = 2131757411;
    public static final int seek_cost = 2131757412;
    public static final int seek_load_cost = 2131757413;
    public static final int select_all = 2131757416;
    public static final int select_scan_pic = 2131757418;
    public static final int select_video_title = 2131757421;
    /**
     * setting at 2131757426 and settings at 2131757464 are 38 apart even though one name is the
     * other plus a single letter, so similar names say nothing about how close their values are.
     */
    public static final int setting = 2131757426;
    public static final int settings = 2131757464;
    public static final int share = 2131757465;
    public static final int share_app_name = 2131757466;
    public static final int show_info = 2131757479;
    public static final int sound_status_cancel_txt = 2131757495;
    public static final int sound_status_last_txt = 2131757496;
    public static final int split_huo = 2131757498;
    /**
     * A contiguous run of 17 srl_ entries, 2131757499 to 2131757515. Every footer entry comes
     * before every header entry because "f" precedes "h", and within each side the suffixes run
     * alphabetically.
     */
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
    public static final int status_bar_notification_info_overflow = 2131757518;
    /**
     * A contiguous run of 21 string_ entries, 2131757520 to 2131757540. string_week1 to
     * string_week7 are consecutive at 2131757531 to 2131757537, so in this table string_week1 plus
     * 2 gives 2131757533, which is string_week3. That only holds while no new name sorts between
     * them, so a lookup by weekday number stays sound only with an explicit mapping.
     */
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
    /**
     * tcp_speed at 2131757602 stands alone. to_other at 2131757622 and to_select_str at 2131757624
     * are not adjacent either.
     */
    public static final int tcp_speed = 2131757602;
    public static final int to_other = 2131757622;
    public static final int to_select_str = 2131757624;
    /**
     * toggle_player, toggle_ratio and toggle_render are contiguous with tracks and train_stat,
     * running from 2131757626 to 2131757630.
     */
    public static final int toggle_player = 2131757626;
    public static final int toggle_ratio = 2131757627;
    public static final int toggle_render = 2131757628;
    public static final int tracks = 2131757629;
    public static final int train_stat = 2131757630;
    public static final int tt_apply = 2131757632;
    public static final int tt_apply_unit = 2131757633;
    public static final int tutor_setting = 2131757635;
    /**
     * The upload_ entries rise with gaps: 2131757639, 2131757640, 2131757641, 2131757642,
     * 2131757644, 2131757645, 2131757646, 2131757647, 2131757650 and 2131757652. uploaded_not_str
     * and uploaded_str follow at 2131757653 and 2131757654, because "upload_" sorts before
     * "uploaded" at the underscore.
     */
    public static final int upload_head_icon = 2131757639;
    public static final int upload_hw_desc_hint = 2131757640;
    public static final int upload_pic_album = 2131757641;
    public static final int upload_pic_camera = 2131757642;
    public static final int upload_pic_title = 2131757644;
    public static final int upload_str = 2131757645;
    public static final int upload_video_album = 2131757646;
    public static final int upload_video_camera = 2131757647;
    public static final int upload_video_str = 2131757650;
    public static final int upload_video_title = 2131757652;
    public static final int uploaded_not_str = 2131757653;
    public static final int uploaded_str = 2131757654;
    public static final int use_agree_title = 2131757655;
    /**
     * v_cache and vdec are adjacent at 2131757658 and 2131757659. "v_" sorts before "vd" because
     * the underscore comes before lowercase letters.
     */
    public static final int v_cache = 2131757658;
    public static final int vdec = 2131757659;
    public static final int video_get_fail = 2131757664;
    public static final int vip_buy_success = 2131757672;
    /**
     * The last three entries close the table. yuan_str, at 2131757726, is the largest value in the
     * class, and like every value here it stays well below the int maximum of 2147483647, so all
     * of them are positive.
     */
    public static final int yes = 2131757723;
    public static final int you_no_open_live = 2131757724;
    public static final int yuan_str = 2131757726;

    /**
     * The only member that is not a constant. Being private and empty, it keeps other code from
     * creating instances, and since no other constructor exists the class is used only through its
     * static fields.
     */
    private R$string() {
    }
}
