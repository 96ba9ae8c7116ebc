/*
 * Holds a fixed table of int identifiers, one per named string entry, as static final fields of a
 * class that is never instantiated. Callers read a field to get the number for a name, and nothing
 * here computes or changes a value after class initialization. Most fields get their value in the
 * declaration. A second group is declared blank and filled in by the static initializer at the
 * end, which runs once, in textual order, before any outside read of those fields completes. Java
 * treats the two groups differently: only the first group is made of constant expressions.
 */
package com.brivotra;

/**
 * Declared final with only a private constructor, so it can neither be subclassed nor
 * instantiated; all access is a static read such as app_name, which yields 2131755174. Reading
 * across the inline values and the static-block values together, the numbers rise in the same
 * order as the field names compare character by character. The source therefore reads as a sorted
 * map from name to number.
 */
public final class R$string {

    /**
     * Lowest value in the table, 2131755008. Names compare by character code, so upper-case names
     * such as N_A and the StatusView_, TrackType_ and VideoView_ groups come before every
     * lower-case name. That is why they open the list and take the first numbers.
     */
    public final static int N_A = 2131755008;
    /**
     * The nine StatusView_ entries cover three parts (Btn, MsgOne, MsgTwo) by three cases (Empty,
     * Error, NetError) and take 2131755009 through 2131755017 with no holes. Within each part the
     * cases sort Empty, Error, NetError, matching their values: Btn_Empty 009, Btn_Error 010,
     * Btn_NetError 011.
     */
    public final static int StatusView_Btn_Empty = 2131755009;
    public final static int StatusView_Btn_Error = 2131755010;
    public final static int StatusView_Btn_NetError = 2131755011;
    public final static int StatusView_MsgOne_Empty = 2131755012;
    public final static int StatusView_MsgOne_Error = 2131755013;
    public final static int StatusView_MsgOne_NetError = 2131755014;
    public final static int StatusView_MsgTwo_Empty = 2131755015;
    public final static int StatusView_MsgTwo_Error = 2131755016;
    public final static int StatusView_MsgTwo_NetError = 2131755017;
    /**
     * The TrackType_ values run in alphabetical order of the suffix: audio 018, metadata 019,
     * subtitle 020, timedtext 021, unknown 022, video 023. Any code that steps from
     * TrackType_audio by adding one gets the kinds in that order and no other.
     */
    public final static int TrackType_audio = 2131755018;
    public final static int TrackType_metadata = 2131755019;
    public final static int TrackType_subtitle = 2131755020;
    public final static int TrackType_timedtext = 2131755021;
    public final static int TrackType_unknown = 2131755022;
    public final static int TrackType_video = 2131755023;
    /**
     * The VideoView_ar_ names sort digits before letters and compare text, not quantity. So 16_9
     * (024) precedes 4_3 (025) because '1' is below '4', and both precede the aspect_ names (026
     * to 028), with match_parent last at 029.
     */
    public final static int VideoView_ar_16_9_fit_parent = 2131755024;
    public final static int VideoView_ar_4_3_fit_parent = 2131755025;
    public final static int VideoView_ar_aspect_fill_parent = 2131755026;
    public final static int VideoView_ar_aspect_fit_parent = 2131755027;
    public final static int VideoView_ar_aspect_wrap_content = 2131755028;
    public final static int VideoView_ar_match_parent = 2131755029;
    public final static int VideoView_error_button = 2131755030;
    public final static int VideoView_error_text_invalid_progressive_playback = 2131755031;
    public final static int VideoView_error_text_unknown = 2131755032;
    public final static int VideoView_player_AndroidMediaPlayer = 2131755033;
    public final static int VideoView_player_IjkExoMediaPlayer = 2131755034;
    public final static int VideoView_player_IjkMediaPlayer = 2131755035;
    /**
     * VideoView_player_none (036) ends the player run after the capitalised player names, because
     * lower-case 'n' sorts above every capital. VideoView_render_none (037) then starts the render
     * run, since "player" sorts before "render".
     */
    public final static int VideoView_player_none = 2131755036;
    public final static int VideoView_render_none = 2131755037;
    public final static int VideoView_render_surface_view = 2131755038;
    public final static int VideoView_render_texture_view = 2131755039;
    /**
     * a_cache takes 2131755040, ahead of aatRhythmEmpty at 041. The comparison is decided at the
     * second character, where '_' (95) is below 'a' (97).
     */
    public final static int a_cache = 2131755040;
    public final static int aatRhythmEmpty = 2131755041;
    /**
     * The abc_ entries fill 2131755042 through 2131755068 without gaps. The last of them, at 068,
     * is directly followed in value by about_company_name_str, whose 2131755069 is set in the
     * static block rather than here.
     */
    public final static int abc_action_bar_home_description = 2131755042;
    public final static int abc_action_bar_up_description = 2131755043;
    public final static int abc_action_menu_overflow_description = 2131755044;
    public final static int abc_action_mode_done = 2131755045;
    public final static int abc_activity_chooser_view_see_all = 2131755046;
    public final static int abc_activitychooserview_choose_application = 2131755047;
    public final static int abc_capital_off = 2131755048;
    public final static int abc_capital_on = 2131755049;
    public final static int abc_menu_alt_shortcut_label = 2131755050;
    public final static int abc_menu_ctrl_shortcut_label = 2131755051;
    public final static int abc_menu_delete_shortcut_label = 2131755052;
    public final static int abc_menu_enter_shortcut_label = 2131755053;
    public final static int abc_menu_function_shortcut_label = 2131755054;
    public final static int abc_menu_meta_shortcut_label = 2131755055;
    public final static int abc_menu_shift_shortcut_label = 2131755056;
    public final static int abc_menu_space_shortcut_label = 2131755057;
    public final static int abc_menu_sym_shortcut_label = 2131755058;
    public final static int abc_prepend_shortcut_label = 2131755059;
    public final static int abc_search_hint = 2131755060;
    public final static int abc_searchview_description_clear = 2131755061;
    public final static int abc_searchview_description_query = 2131755062;
    public final static int abc_searchview_description_search = 2131755063;
    public final static int abc_searchview_description_submit = 2131755064;
    public final static int abc_searchview_description_voice = 2131755065;
    public final static int abc_shareactionprovider_share_with = 2131755066;
    public final static int abc_shareactionprovider_share_with_application = 2131755067;
    public final static int abc_toolbar_collapse_description = 2131755068;
    /**
     * First of the blank finals. It is declared without a value, so the language requires exactly
     * one assignment to it in the static initializer before class initialization ends. Deleting
     * its line there, or assigning it a second time, is a compile error rather than a silent zero.
     */
    public final static int about_company_name_str;
    public final static int about_company_web_str;
    public final static int about_imlog_report_str;
    /**
     * These blank finals are not constant expressions, so javac does not copy their values into
     * the classes that use them. Each use reads the field at run time and, on first touch,
     * triggers initialization of this class. Inline fields such as abc_search_hint are copied into
     * callers at compile time, so changing one of those numbers leaves stale copies until the
     * callers are recompiled.
     */
    public final static int about_permission_desc1;
    public final static int about_permission_desc2;
    public final static int about_permission_desc3;
    public final static int about_permission_desc4;
    public final static int about_permission_desc5;
    /**
     * A switch case label needs a constant expression, so none of the blank finals in this group
     * can serve as one; comparisons against them have to be written as if tests. Inline fields
     * such as album_ok can still be case labels.
     */
    public final static int about_permission_status1;
    public final static int about_permission_status2;
    public final static int about_permission_tab1;
    public final static int about_permission_tab2;
    public final static int about_permission_tab3;
    public final static int about_permission_tab4;
    public final static int about_permission_tab5;
    public final static int about_privacy_policy_str;
    public final static int about_tab_child;
    /**
     * The about_ group spans 2131755069 to 2131755096 in the static block. That is 28 consecutive
     * values in the same order as these 28 declarations, so about_tab_child is 085 and
     * about_tab_sdk is 089.
     */
    public final static int about_tab_info;
    public final static int about_tab_permission;
    public final static int about_tab_recession;
    public final static int about_tab_sdk;
    public final static int about_tip1;
    public final static int about_tip2;
    public final static int about_tip3;
    public final static int about_tip4;
    public final static int about_tip5;
    public final static int about_tip_btn;
    public final static int about_use_terms_str;
    /**
     * album_all_images begins at 2131755139, so no field here holds 2131755097 through 2131755138.
     * The numbering has holes, and a field's value cannot be derived by counting the declarations
     * above it.
     */
    public final static int album_all_images = 2131755139;
    public final static int album_all_images_videos = 2131755140;
    public final static int album_all_videos = 2131755141;
    public final static int album_camera_image_capture = 2131755142;
    public final static int album_camera_video_capture = 2131755143;
    public final static int album_cancel = 2131755144;
    public final static int album_check = 2131755145;
    public final static int album_check_album_little = 2131755146;
    public final static int album_check_image_little = 2131755147;
    public final static int album_check_video_little = 2131755148;
    public final static int album_confirm = 2131755149;
    public final static int album_converting = 2131755150;
    public final static int album_item_unavailable = 2131755151;
    public final static int album_loading = 2131755152;
    public final static int album_menu_finish = 2131755153;
    public final static int album_not_found_album = 2131755154;
    public final static int album_not_found_image = 2131755155;
    public final static int album_not_found_video = 2131755156;
    public final static int album_ok = 2131755157;
    public final static int album_permission_camera_image_failed_hint = 2131755158;
    public final static int album_permission_camera_video_failed_hint = 2131755159;
    public final static int album_permission_storage_failed_hint = 2131755160;
    public final static int album_take_file_unavailable = 2131755161;
    public final static int album_thumbnail = 2131755162;
    public final static int album_title = 2131755163;
    /**
     * album_title_permission_failed at 2131755164 and the next declared field at 2131755166 leave
     * 165 unnamed: a single-value hole inside an otherwise consecutive run.
     */
    public final static int album_title_permission_failed = 2131755164;
    public final static int amap_map3d_app_name = 2131755166;
    /**
     * Assigned 2131755172 in the static block, one below app_login_welcome's inline 2131755173.
     * The two kinds of field interleave value by value, and the sorted order holds across them.
     */
    public final static int app_login_name;
    public final static int app_login_welcome = 2131755173;
    public final static int app_name = 2131755174;
    /**
     * app_use_agree, app_use_pri, app_use_ser and app_use_yueding get 2131755178 to 2131755181 in
     * the static block. app_name is 174, so 175 to 177 are unnamed, and
     * appbar_scrolling_view_behavior resumes inline at 182 because '_' sorts below 'b'.
     */
    public final static int app_use_agree;
    public final static int app_use_pri;
    public final static int app_use_ser;
    public final static int app_use_yueding;
    public final static int appbar_scrolling_view_behavior = 2131755182;
    /**
     * back at 2131755193 follows appbar_scrolling_view_behavior at 182, so ten values, 183 to 192,
     * are skipped. banner_adapter_null_error at 195 then skips 194.
     */
    public final static int back = 2131755193;
    public final static int banner_adapter_null_error = 2131755195;
    public final static int base_add_remark = 2131755196;
    public final static int base_and = 2131755197;
    public final static int base_apply_school_success = 2131755198;
    public final static int base_apply_success = 2131755199;
    public final static int base_apply_tv_success = 2131755200;
    public final static int base_area = 2131755201;
    /**
     * In the base_ group, base_birth (202), base_colon (206), base_currency_symbol (208),
     * base_get_verification_code (215) and base_sure (241) are set in the static block, while
     * their neighbours keep inline values. Read together, the group runs 2131755196 to 2131755249
     * without a hole.
     */
    public final static int base_birth;
    public final static int base_campus_code_str = 2131755203;
    public final static int base_cannot_join_old_class = 2131755204;
    public final static int base_class_str = 2131755205;
    public final static int base_colon;
    public final static int base_complete = 2131755207;
    public final static int base_currency_symbol;
    public final static int base_duo_name = 2131755209;
    public final static int base_edit_remark = 2131755210;
    public final static int base_edit_remark_hint = 2131755211;
    public final static int base_exit = 2131755212;
    public final static int base_exit_tag = 2131755213;
    public final static int base_gender = 2131755214;
    public final static int base_get_verification_code;
    public final static int base_getting_location = 2131755216;
    public final static int base_head_icon = 2131755217;
    public final static int base_input_verification_code = 2131755218;
    public final static int base_location_cancel = 2131755219;
    public final static int base_location_fail = 2131755220;
    public final static int base_location_setting = 2131755221;
    public final static int base_manager_str = 2131755222;
    public final static int base_name = 2131755223;
    public final static int base_next = 2131755224;
    public final static int base_pay_ali = 2131755225;
    public final static int base_pay_bank = 2131755226;
    public final static int base_pay_cash = 2131755227;
    public final static int base_pay_type = 2131755228;
    public final static int base_pay_wx = 2131755229;
    public final static int base_phone = 2131755230;
    public final static int base_plus_sign = 2131755231;
    public final static int base_remark = 2131755232;
    public final static int base_scan_str = 2131755233;
    public final static int base_setting = 2131755234;
    public final static int base_share_back = 2131755235;
    public final static int base_share_cancel = 2131755236;
    public final static int base_share_fail = 2131755237;
    public final static int base_share_refuse = 2131755238;
    public final static int base_share_success = 2131755239;
    public final static int base_start_study_str = 2131755240;
    public final static int base_sure;
    public final static int base_sys_location_off = 2131755242;
    public final static int base_teacher_str = 2131755243;
    public final static int base_to_setting = 2131755244;
    public final static int base_volley_data_null = 2131755245;
    public final static int base_volley_error = 2131755246;
    public final static int base_volley_no_connection = 2131755247;
    public final static int base_volley_no_data = 2131755248;
    public final static int base_volley_time_out = 2131755249;
    /**
     * basetxt_complete6 jumps to 2131755463, which is 214 above base_volley_time_out at
     * 2131755249. The six basetxt_ fields spread over 463, 575, 957, 6324, 6343 and 6349 with wide
     * holes between them. Their digit suffixes play no part in the ordering beyond the letters
     * that come first.
     */
    public final static int basetxt_complete6 = 2131755463;
    public final static int basetxt_failed_ictures2324 = 2131755575;
    public final static int basetxt_pictursfully3121 = 2131755957;
    public final static int basetxt_unable_album2021 = 2131756324;
    public final static int basetxt_upload_failed1315 = 2131756343;
    public final static int basetxt_uploadfailed2218 = 2131756349;
    /**
     * begin_test_str at 2131756458 sits 109 above basetxt_uploadfailed2218 at 2131756349, so it
     * starts a new run that continues through the big_image_ fields at 459 to 462.
     */
    public final static int begin_test_str = 2131756458;
    public final static int big_image_loading = 2131756459;
    public final static int big_image_save_fail = 2131756460;
    public final static int big_image_save_success = 2131756461;
    public final static int big_image_saving = 2131756462;
    /**
     * bind, a blank final, takes 2131756463 between big_image_saving (462) and bit_rate (464).
     * "bind" sorts before "bit_rate" because 'n' precedes 't' at the third character.
     */
    public final static int bind;
    public final static int bit_rate = 2131756464;
    public final static int bottom_sheet_behavior = 2131756465;
    /**
     * btn_agree (473) and btn_no_agree (477) come from the static block and bracket btn_exit's
     * inline 475. Values 474 and 476 are unnamed here.
     */
    public final static int btn_agree;
    public final static int btn_exit = 2131756475;
    public final static int btn_no_agree;
    public final static int buy_success = 2131756482;
    /**
     * cancel is 2131756491 and capture_show_title is 2131756493, both from the static block.
     * buy_success at 482 precedes them, leaving 483 through 490, and 492, unnamed.
     */
    public final static int cancel;
    public final static int capture_show_title;
    public final static int character_counter_content_description = 2131756500;
    public final static int character_counter_overflowed_content_description = 2131756501;
    public final static int character_counter_pattern = 2131756502;
    public final static int chat_btn_txt = 2131756506;
    public final static int chip_text = 2131756509;
    public final static int clear_text_end_icon_content_description = 2131756512;
    public final static int close = 2131756514;
    /**
     * The common_permission_ group is contiguous from 2131756518 to 2131756567, fifty values in
     * all. Suffixes sort as text, so activity_recognition_api29 (519) precedes _api30 (520). A
     * name that is a prefix of another sorts first: location (549) comes before
     * location_background (550).
     */
    public final static int common_permission_access_media_location = 2131756518;
    public final static int common_permission_activity_recognition_api29 = 2131756519;
    public final static int common_permission_activity_recognition_api30 = 2131756520;
    public final static int common_permission_alarms_reminders = 2131756521;
    public final static int common_permission_alert = 2131756522;
    public final static int common_permission_all_file_access = 2131756523;
    public final static int common_permission_allow_notifications = 2131756524;
    public final static int common_permission_allow_notifications_access = 2131756525;
    public final static int common_permission_apps_with_usage_access = 2131756526;
    public final static int common_permission_background_default_option_label = 2131756527;
    public final static int common_permission_background_location_fail_hint = 2131756528;
    public final static int common_permission_background_sensors_fail_hint = 2131756529;
    public final static int common_permission_body_sensors = 2131756530;
    public final static int common_permission_body_sensors_background = 2131756531;
    public final static int common_permission_calendar = 2131756532;
    public final static int common_permission_call_logs = 2131756533;
    public final static int common_permission_camera = 2131756534;
    public final static int common_permission_comma = 2131756535;
    public final static int common_permission_contacts = 2131756536;
    public final static int common_permission_denied = 2131756537;
    public final static int common_permission_description = 2131756538;
    public final static int common_permission_display_over_other_apps = 2131756539;
    public final static int common_permission_do_not_disturb_access = 2131756540;
    public final static int common_permission_fail_assign_hint = 2131756541;
    public final static int common_permission_fail_hint = 2131756542;
    public final static int common_permission_get_installed_apps = 2131756543;
    public final static int common_permission_goto_setting_page = 2131756544;
    public final static int common_permission_granted = 2131756545;
    public final static int common_permission_ignore_battery_optimize = 2131756546;
    public final static int common_permission_image_and_video = 2131756547;
    public final static int common_permission_install_unknown_apps = 2131756548;
    public final static int common_permission_location = 2131756549;
    public final static int common_permission_location_background = 2131756550;
    public final static int common_permission_manual_assign_fail_background_location_hint = 2131756551;
    public final static int common_permission_manual_assign_fail_background_sensors_hint = 2131756552;
    public final static int common_permission_manual_assign_fail_hint = 2131756553;
    public final static int common_permission_manual_fail_hint = 2131756554;
    public final static int common_permission_media_location_hint_fail = 2131756555;
    public final static int common_permission_message = 2131756556;
    public final static int common_permission_microphone = 2131756557;
    public final static int common_permission_modify_system_settings = 2131756558;
    public final static int common_permission_music_and_audio = 2131756559;
    public final static int common_permission_nearby_devices = 2131756560;
    public final static int common_permission_phone = 2131756561;
    public final static int common_permission_picture_in_picture = 2131756562;
    public final static int common_permission_post_notifications = 2131756563;
    public final static int common_permission_sms = 2131756564;
    public final static int common_permission_storage = 2131756565;
    public final static int common_permission_unknown = 2131756566;
    public final static int common_permission_vpn = 2131756567;
    public final static int compare_last_week = 2131756568;
    /**
     * Blank final set to 2131756570. It sits between compare_last_week (568) and course_audition
     * (577), so 569 and 571 to 576 are unnamed.
     */
    public final static int congratulations_to_pass;
    public final static int course_audition = 2131756577;
    public final static int course_group = 2131756578;
    public final static int course_single = 2131756579;
    public final static int course_str = 2131756580;
    public final static int create_account = 2131756581;
    public final static int cursor_status = 2131756588;
    public final static int customer_services_check_qrcode = 2131756589;
    public final static int data_loading = 2131756590;
    public final static int dd_share_duochat = 2131756591;
    public final static int dd_share_qq = 2131756592;
    public final static int dd_share_tab = 2131756593;
    public final static int dd_share_wb = 2131756594;
    public final static int dd_share_wxf = 2131756595;
    public final static int dd_share_wxp = 2131756596;
    /**
     * decode_exception and decode_fail take 2131756597 and 598 from the static block. They fall
     * after dd_share_wxp (596) and before delete (604).
     */
    public final static int decode_exception;
    public final static int decode_fail;
    public final static int delete = 2131756604;
    public final static int delete_success = 2131756605;
    public final static int dialog_title = 2131756607;
    public final static int digits_id_card_code = 2131756608;
    public final static int edit = 2131756613;
    public final static int error_icon_content_description = 2131756623;
    public final static int exit = 2131756640;
    public final static int exposed_dropdown_menu_content_description = 2131756641;
    public final static int fab_transformation_scrim_behavior = 2131756642;
    public final static int fab_transformation_sheet_behavior = 2131756643;
    public final static int failed_to_crop_video = 2131756645;
    public final static int fps = 2131756662;
    /**
     * gender (664) and gender_man (665) are blank finals, while gender_nv (666) is inline. Among
     * these three, only gender_nv could appear as a switch case label, even though their values
     * are consecutive.
     */
    public final static int gender;
    public final static int gender_man;
    public final static int gender_nv = 2131756666;
    /**
     * genlian_bfbf, genlian_qbybf and genlian_wbf take 667 to 669, in the letter order b, q, w of
     * their suffixes.
     */
    public final static int genlian_bfbf = 2131756667;
    public final static int genlian_qbybf = 2131756668;
    public final static int genlian_wbf = 2131756669;
    /**
     * get_auth_code and get_pic_fail are static-block values 2131756670 and 671. "get" follows
     * "gen" because 't' is above 'n'.
     */
    public final static int get_auth_code;
    public final static int get_pic_fail;
    public final static int gp_download_tips = 2131756674;
    public final static int have_account = 2131756677;
    /**
     * hdCanle (679) and hdConfirm (680) precede every hdRhythm_ name because 'C' is below 'R'. The
     * hdRhythm_ block then runs unbroken from 681 to 715.
     */
    public final static int hdCanle = 2131756679;
    public final static int hdConfirm = 2131756680;
    public final static int hdRhythm_2_low = 2131756681;
    public final static int hdRhythm_Click = 2131756682;
    public final static int hdRhythm_CommonRhythmPattern = 2131756683;
    public final static int hdRhythm_Default = 2131756684;
    public final static int hdRhythm_DragNoteHint = 2131756685;
    public final static int hdRhythm_FootOpen = 2131756686;
    public final static int hdRhythm_FourTrack = 2131756687;
    /**
     * hdRhythm_Grade1 to hdRhythm_Grade3 take 688 to 690. Single-digit suffixes keep numeric order
     * here only because no suffix has two digits.
     */
    public final static int hdRhythm_Grade1 = 2131756688;
    public final static int hdRhythm_Grade2 = 2131756689;
    public final static int hdRhythm_Grade3 = 2131756690;
    public final static int hdRhythm_LeftFoot = 2131756691;
    public final static int hdRhythm_LeftHand = 2131756692;
    public final static int hdRhythm_NoSnareNote = 2131756693;
    public final static int hdRhythm_NoteScolling = 2131756694;
    public final static int hdRhythm_NoteTypeBtnTip = 2131756695;
    public final static int hdRhythm_PresetSection = 2131756696;
    public final static int hdRhythm_Random = 2131756697;
    /**
     * hdRhythm_RighttFoot (698) and hdRhythm_RighttHand (699) follow hdRhythm_Random (697) because
     * "Ri" sorts after "Ra". The names are compared exactly as spelled.
     */
    public final static int hdRhythm_RighttFoot = 2131756698;
    public final static int hdRhythm_RighttHand = 2131756699;
    public final static int hdRhythm_SelecteNoteBylimb = 2131756700;
    public final static int hdRhythm_Slelect2 = 2131756701;
    public final static int hdRhythm_Slelect3 = 2131756702;
    public final static int hdRhythm_SlelectAll = 2131756703;
    public final static int hdRhythm_SlelectHigh = 2131756704;
    public final static int hdRhythm_SlelectLow = 2131756705;
    public final static int hdRhythm_SlelectMid = 2131756706;
    public final static int hdRhythm_SlelectNote = 2131756707;
    public final static int hdRhythm_SlelectNoteHint = 2131756708;
    public final static int hdRhythm_SnareOpen = 2131756709;
    public final static int hdRhythm_StyleMusicRhythm = 2131756710;
    public final static int hdRhythm_Trap = 2131756711;
    public final static int hdRhythm_TrapHint = 2131756712;
    public final static int hdRhythm_TrapHint02 = 2131756713;
    public final static int hdRhythm_TwoTrack = 2131756714;
    /**
     * Closes the hdRhythm_ block at 2131756715, right after hdRhythm_TwoTrack at 714. Its
     * lower-case 'd' sorts above every capital letter, even though 'd' comes early in the
     * alphabet.
     */
    public final static int hdRhythm_default_zone = 2131756715;
    /**
     * Blank final set to 2131756716. It directly follows hdRhythm_default_zone (715) and precedes
     * hide_bottom_view_on_scroll_behavior (717).
     */
    public final static int head_icon;
    public final static int hide_bottom_view_on_scroll_behavior = 2131756717;
    public final static int hint_no_write = 2131756720;
    public final static int hint_please_write;
    public final static int hms_apk_not_installed_hints = 2131756723;
    public final static int hms_bindfaildlg_message = 2131756724;
    public final static int hms_bindfaildlg_title = 2131756725;
    public final static int hms_confirm = 2131756726;
    public final static int hms_is_spoof = 2131756727;
    public final static int hms_push_channel = 2131756728;
    public final static int hms_push_google = 2131756729;
    public final static int hms_push_vmall = 2131756730;
    public final static int hms_spoof_hints = 2131756731;
    public final static int hw_video_dealing = 2131756783;
    public final static int i_want_live = 2131756786;
    public final static int icon_content_description = 2131756787;
    /**
     * Blank final set to 2131756788. It is one above icon_content_description (787), since "ic"
     * sorts before "id".
     */
    public final static int id_card;
    public final static int ijkplayer_dummy = 2131756796;
    public final static int indicator_color_error = 2131756816;
    /**
     * input_auth_code (818), input_new_email (824) and input_new_phone (825) are static-block
     * values. indicator_color_error at 816 precedes them inline.
     */
    public final static int input_auth_code;
    public final static int input_new_email;
    public final static int input_new_phone;
    public final static int item_view_role_description = 2131756831;
    public final static int jie_str = 2131756832;
    public final static int join_success = 2131756834;
    /**
     * lang_cn, lang_en and lang_title are consecutive static-block values, 2131756855 to 857, with
     * no inline field among them.
     */
    public final static int lang_cn;
    public final static int lang_en;
    public final static int lang_title;
    public final static int live_review = 2131756869;
    public final static int live_soon_to = 2131756871;
    public final static int load_cost = 2131756878;
    public final static int loading = 2131756879;
    public final static int local_file_not_exist = 2131756880;
    /**
     * The login_ group runs 2131756881 through 2131756911. login_input_email_hint (890) and
     * login_input_phone_hint (893) come from the static block and slot between the inline account
     * hint (889), password fields (891, 892) and phone_or_email hint (894).
     */
    public final static int login_bind_account = 2131756881;
    public final static int login_bind_phone = 2131756882;
    public final static int login_btn_login = 2131756883;
    public final static int login_btn_register = 2131756884;
    public final static int login_forget_password = 2131756885;
    public final static int login_forget_password_title = 2131756886;
    public final static int login_get_verification_code = 2131756887;
    public final static int login_info_tab = 2131756888;
    public final static int login_input_account_hint = 2131756889;
    public final static int login_input_email_hint;
    public final static int login_input_password_hint = 2131756891;
    public final static int login_input_password_visible = 2131756892;
    public final static int login_input_phone_hint;
    public final static int login_input_phone_or_email_hint = 2131756894;
    public final static int login_input_verification_code = 2131756895;
    public final static int login_other_method = 2131756896;
    public final static int login_register_complete = 2131756897;
    public final static int login_register_personal_info = 2131756898;
    public final static int login_set_name_remind = 2131756899;
    public final static int login_set_password = 2131756900;
    public final static int login_set_password_remind = 2131756901;
    public final static int login_set_password_rule = 2131756902;
    public final static int login_set_real_name = 2131756903;
    public final static int login_term_child = 2131756904;
    public final static int login_term_one = 2131756905;
    public final static int login_term_point = 2131756906;
    public final static int login_term_three = 2131756907;
    public final static int login_term_toast = 2131756908;
    public final static int login_term_two = 2131756909;
    public final static int login_to_register = 2131756910;
    public final static int login_wx = 2131756911;
    /**
     * Blank final set to 2131756913. It sorts after every login_ name because 'o' follows 'i' at
     * the fourth character.
     */
    public final static int logoutTip;
    public final static int look_other = 2131756915;
    public final static int material_slider_range_end = 2131756944;
    public final static int material_slider_range_start = 2131756945;
    /**
     * All fifteen mc_ fields are blank finals, assigned 2131756947 to 2131756961 in the static
     * block, so none of them is a compile-time constant. media_information resumes inline at 962.
     */
    public final static int mc_charge_coin;
    public final static int mc_charge_now;
    public final static int mc_charge_sum;
    public final static int mc_coin_unit;
    public final static int mc_detail;
    public final static int mc_detail_title;
    public final static int mc_mission;
    public final static int mc_mission_completed;
    public final static int mc_mission_day;
    public final static int mc_mission_fesh;
    public final static int mc_mission_go;
    public final static int mc_mission_unit;
    public final static int mc_pay_protocol;
    public final static int mc_pay_protocol_click;
    public final static int mc_pay_type;
    public final static int media_information = 2131756962;
    /**
     * The doubled underscore puts this name at 2131756975, ahead of mi_bit_rate (978). At the
     * fourth character '_' (95) is below 'b' (98), so all three mi__selected_ names come first.
     */
    public final static int mi__selected_audio_track = 2131756975;
    public final static int mi__selected_subtitle_track = 2131756976;
    public final static int mi__selected_video_track = 2131756977;
    public final static int mi_bit_rate = 2131756978;
    public final static int mi_channels = 2131756979;
    public final static int mi_codec = 2131756980;
    public final static int mi_frame_rate = 2131756981;
    public final static int mi_language = 2131756982;
    public final static int mi_length = 2131756983;
    public final static int mi_media = 2131756984;
    public final static int mi_pixel_format = 2131756985;
    public final static int mi_player = 2131756986;
    public final static int mi_profile_level = 2131756987;
    public final static int mi_resolution = 2131756988;
    public final static int mi_sample_rate = 2131756989;
    public final static int mi_stream_fmt1 = 2131756990;
    public final static int mi_type = 2131756991;
    public final static int mine_campus = 2131756993;
    /**
     * The mine_ group mixes both kinds: mine_campus (993) is inline, mine_class (994) static,
     * mine_coin (995) inline and mine_coin_title (996) static. 997 and 998 are unnamed before
     * mine_courseware at 999.
     */
    public final static int mine_class;
    public final static int mine_coin = 2131756995;
    public final static int mine_coin_title;
    public final static int mine_courseware;
    public final static int mine_di_str = 2131757000;
    public final static int mine_duo_music = 2131757001;
    /**
     * mine_hw through mine_hw_status4 are static-block values 2131757015 to 020, and mine_hw_wdp
     * and mine_hw_ydp follow inline at 021 and 022. The letters 's', 'w' and 'y' set that order.
     */
    public final static int mine_hw;
    public final static int mine_hw_no_pack;
    public final static int mine_hw_status1;
    public final static int mine_hw_status2;
    public final static int mine_hw_status3;
    public final static int mine_hw_status4;
    public final static int mine_hw_wdp = 2131757021;
    public final static int mine_hw_ydp = 2131757022;
    /**
     * mine_information, mine_input_new_pw and mine_input_new_pw1 take 023 to 025 from the static
     * block. mine_input_new_pw precedes mine_input_new_pw1 because a prefix sorts first.
     */
    public final static int mine_information;
    public final static int mine_input_new_pw;
    public final static int mine_input_new_pw1;
    public final static int mine_invitation = 2131757026;
    public final static int mine_ke_str = 2131757027;
    public final static int mine_live;
    public final static int mine_live_history = 2131757029;
    public final static int mine_live_product = 2131757030;
    public final static int mine_live_subscribe = 2131757031;
    public final static int mine_look_hw_detail;
    public final static int mine_maturity_information;
    /**
     * Static-block value 2131757043. mine_schedule at 046 is the next declared field, so 044 and
     * 045 are unnamed.
     */
    public final static int mine_old_phone;
    public final static int mine_schedule = 2131757046;
    public final static int mine_timetable_tile;
    public final static int move_trag = 2131757063;
    public final static int msg_hw_to_cmmt = 2131757100;
    public final static int msg_hw_to_show = 2131757101;
    public final static int msg_hw_to_stu = 2131757102;
    /**
     * mt_date, mt_list and mt_org are static-block values 2131757120 to 122. They come before the
     * inline mtrl_ group starting at 123 because '_' sorts below 'r'.
     */
    public final static int mt_date;
    public final static int mt_list;
    public final static int mt_org;
    /**
     * The mtrl_ group is contiguous from 2131757123 to 2131757157: thirty-five values in
     * declaration order.
     */
    public final static int mtrl_badge_numberless_content_description = 2131757123;
    public final static int mtrl_chip_close_icon_content_description = 2131757124;
    public final static int mtrl_exceed_max_badge_number_content_description = 2131757125;
    public final static int mtrl_exceed_max_badge_number_suffix = 2131757126;
    public final static int mtrl_picker_a11y_next_month = 2131757127;
    public final static int mtrl_picker_a11y_prev_month = 2131757128;
    public final static int mtrl_picker_announce_current_selection = 2131757129;
    public final static int mtrl_picker_cancel = 2131757130;
    public final static int mtrl_picker_confirm = 2131757131;
    public final static int mtrl_picker_date_header_selected = 2131757132;
    public final static int mtrl_picker_date_header_title = 2131757133;
    public final static int mtrl_picker_date_header_unselected = 2131757134;
    public final static int mtrl_picker_day_of_week_column_header = 2131757135;
    public final static int mtrl_picker_invalid_format = 2131757136;
    public final static int mtrl_picker_invalid_format_example = 2131757137;
    public final static int mtrl_picker_invalid_format_use = 2131757138;
    public final static int mtrl_picker_invalid_range = 2131757139;
    public final static int mtrl_picker_navigate_to_year_description = 2131757140;
    public final static int mtrl_picker_out_of_range = 2131757141;
    public final static int mtrl_picker_range_header_only_end_selected = 2131757142;
    public final static int mtrl_picker_range_header_only_start_selected = 2131757143;
    public final static int mtrl_picker_range_header_selected = 2131757144;
    public final static int mtrl_picker_range_header_title = 2131757145;
    public final static int mtrl_picker_range_header_unselected = 2131757146;
    public final static int mtrl_picker_save = 2131757147;
    public final static int mtrl_picker_text_input_date_hint = 2131757148;
    public final static int mtrl_picker_text_input_date_range_end_hint = 2131757149;
    public final static int mtrl_picker_text_input_date_range_start_hint = 2131757150;
    public final static int mtrl_picker_text_input_day_abbr = 2131757151;
    public final static int mtrl_picker_text_input_month_abbr = 2131757152;
    public final static int mtrl_picker_text_input_year_abbr = 2131757153;
    public final static int mtrl_picker_toggle_to_calendar_input_mode = 2131757154;
    public final static int mtrl_picker_toggle_to_day_selection = 2131757155;
    public final static int mtrl_picker_toggle_to_text_input_mode = 2131757156;
    public final static int mtrl_picker_toggle_to_year_selection = 2131757157;
    /**
     * name (164) and newBindTip (176) are blank finals, and no at 180 is inline. In "newBindTip"
     * the capital 'B' still sorts after "name" because the comparison is settled at the second
     * character, 'e' over 'a'.
     */
    public final static int name;
    public final static int newBindTip;
    public final static int no = 2131757180;
    public final static int no_camera_permission = 2131757182;
    public final static int no_install_QQ = 2131757184;
    public final static int no_install_wx = 2131757185;
    public final static int no_live = 2131757187;
    public final static int no_live_notice = 2131757188;
    public final static int no_location_permission = 2131757189;
    public final static int no_open_live = 2131757190;
    public final static int no_permission1 = 2131757192;
    public final static int no_permission2 = 2131757193;
    public final static int no_practice_cur_week = 2131757195;
    public final static int no_practice_last_week = 2131757196;
    public final static int no_select_str = 2131757197;
    public final static int no_upload = 2131757198;
    public final static int not_required_str = 2131757200;
    /**
     * Static-block value 2131757209. It sits between not_required_str (200) and pack_down (212).
     */
    public final static int open_vip_have_privileges;
    public final static int pack_down = 2131757212;
    public final static int pack_up = 2131757213;
    public final static int password_digits = 2131757214;
    public final static int password_is_visible = 2131757218;
    public final static int password_toggle_content_description = 2131757219;
    public final static int path_password_eye = 2131757220;
    public final static int path_password_eye_mask_strike_through = 2131757221;
    public final static int path_password_eye_mask_visible = 2131757222;
    public final static int path_password_strike_through = 2131757223;
    public final static int pdfvp_ready_to_download = 2131757226;
    public final static int per_function_need1 = 2131757227;
    public final static int per_function_need2 = 2131757228;
    public final static int per_need_audio = 2131757229;
    public final static int per_need_camera = 2131757230;
    public final static int per_need_storage = 2131757231;
    public final static int per_request = 2131757232;
    public final static int permission_audio_desc = 2131757233;
    public final static int permission_callphone_desc = 2131757234;
    public final static int permission_camera_desc = 2131757235;
    public final static int permission_jump_failed = 2131757236;
    public final static int permission_location_desc = 2131757237;
    public final static int permission_no_need = 2131757238;
    public final static int permission_no_need_calender = 2131757239;
    public final static int permission_no_need_call = 2131757240;
    public final static int permission_no_need_camera = 2131757241;
    public final static int permission_no_need_contact = 2131757242;
    public final static int permission_no_need_location = 2131757243;
    public final static int permission_no_need_microphone = 2131757244;
    public final static int permission_no_need_permission = 2131757245;
    public final static int permission_no_need_phone_status = 2131757246;
    public final static int permission_no_need_sensor = 2131757247;
    public final static int permission_no_need_sms = 2131757248;
    public final static int permission_no_need_storage = 2131757249;
    public final static int permission_storage_desc = 2131757250;
    public final static int permission_storage_need = 2131757251;
    public final static int permission_storage_reason = 2131757252;
    public final static int permission_storage_rhythm = 2131757253;
    public final static int permission_undefined = 2131757254;
    public final static int phone_is_register_already = 2131757257;
    public final static int phone_no_register = 2131757258;
    public final static int pic_clip = 2131757260;
    public final static int pickerview_cancel = 2131757263;
    public final static int pickerview_day = 2131757264;
    public final static int pickerview_hours = 2131757265;
    public final static int pickerview_minutes = 2131757266;
    public final static int pickerview_month = 2131757267;
    public final static int pickerview_seconds = 2131757268;
    public final static int pickerview_submit = 2131757269;
    public final static int pickerview_year = 2131757270;
    /**
     * This stretch alternates kinds in consecutive values: please_input_id_card (275) and
     * please_input_name (276) static, please_input_valid_account (277) inline, valid_email (278)
     * and valid_phone (279) static, please_select_str (280) inline.
     */
    public final static int please_input_id_card;
    public final static int please_input_name;
    public final static int please_input_valid_account = 2131757277;
    public final static int please_input_valid_email;
    public final static int please_input_valid_phone;
    public final static int please_select_str = 2131757280;
    public final static int prepare_knock = 2131757285;
    public final static int push_cat_body = 2131757288;
    public final static int push_cat_head = 2131757289;
    /**
     * Static-block value 2131757295. prepare_knock (285) and the push_cat_ pair (288, 289) precede
     * it.
     */
    public final static int quit_app_sure;
    public final static int re_test_str = 2131757297;
    public final static int re_upload_str = 2131757298;
    public final static int recent = 2131757300;
    public final static int replenish_upload_str = 2131757305;
    public final static int resend = 2131757307;
    public final static int reset = 2131757308;
    public final static int resetTip = 2131757309;
    public final static int reset_cover_str = 2131757310;
    /**
     * rhythm_2series (315) and rhythm_3series (316) come before rhythm_act1 because digits sort
     * below letters.
     */
    public final static int rhythm_2series = 2131757315;
    public final static int rhythm_3series = 2131757316;
    /**
     * The rhythm_act names sort as text, not as numbers: rhythm_act1 is 2131757317, act10 through
     * act19 follow at 318 to 327, and only then act2 at 328. Suffixes 28, 29 and 38 have no field,
     * yet act27 (336), act3 (337) and act30 (338) stay consecutive. An absent name leaves no hole.
     */
    public final static int rhythm_act1 = 2131757317;
    public final static int rhythm_act10 = 2131757318;
    public final static int rhythm_act11 = 2131757319;
    public final static int rhythm_act12 = 2131757320;
    public final static int rhythm_act13 = 2131757321;
    public final static int rhythm_act14 = 2131757322;
    public final static int rhythm_act15 = 2131757323;
    public final static int rhythm_act16 = 2131757324;
    public final static int rhythm_act17 = 2131757325;
    public final static int rhythm_act18 = 2131757326;
    public final static int rhythm_act19 = 2131757327;
    public final static int rhythm_act2 = 2131757328;
    public final static int rhythm_act20 = 2131757329;
    public final static int rhythm_act21 = 2131757330;
    public final static int rhythm_act22 = 2131757331;
    public final static int rhythm_act23 = 2131757332;
    public final static int rhythm_act24 = 2131757333;
    public final static int rhythm_act25 = 2131757334;
    public final static int rhythm_act26 = 2131757335;
    public final static int rhythm_act27 = 2131757336;
    public final static int rhythm_act3 = 2131757337;
    public final static int rhythm_act30 = 2131757338;
    public final static int rhythm_act31 = 2131757339;
    public final static int rhythm_act32 = 2131757340;
    public final static int rhythm_act33 = 2131757341;
    public final static int rhythm_act34 = 2131757342;
    public final static int rhythm_act35 = 2131757343;
    public final static int rhythm_act36 = 2131757344;
    public final static int rhythm_act37 = 2131757345;
    public final static int rhythm_act39 = 2131757346;
    public final static int rhythm_act4 = 2131757347;
    public final static int rhythm_act40 = 2131757348;
    public final static int rhythm_act41 = 2131757349;
    public final static int rhythm_act42 = 2131757350;
    public final static int rhythm_act43 = 2131757351;
    public final static int rhythm_act44 = 2131757352;
    public final static int rhythm_act45 = 2131757353;
    public final static int rhythm_act46 = 2131757354;
    public final static int rhythm_act47 = 2131757355;
    public final static int rhythm_act48 = 2131757356;
    public final static int rhythm_act49 = 2131757357;
    public final static int rhythm_act5 = 2131757358;
    public final static int rhythm_act50 = 2131757359;
    public final static int rhythm_act51 = 2131757360;
    public final static int rhythm_act52 = 2131757361;
    public final static int rhythm_act53 = 2131757362;
    public final static int rhythm_act6 = 2131757363;
    public final static int rhythm_act7 = 2131757364;
    public final static int rhythm_act8 = 2131757365;
    public final static int rhythm_act9 = 2131757366;
    /**
     * After rhythm_act9 at 366, the remaining rhythm_ names continue without a break from
     * rhythm_beat at 367 to rhythm_vag_grade at 387.
     */
    public final static int rhythm_beat = 2131757367;
    public final static int rhythm_challenge = 2131757368;
    public final static int rhythm_challenge_btn = 2131757369;
    public final static int rhythm_challenge_desc = 2131757370;
    public final static int rhythm_challenge_list_title = 2131757371;
    public final static int rhythm_dev_off_link = 2131757372;
    public final static int rhythm_join_match = 2131757373;
    public final static int rhythm_lian_xi = 2131757374;
    public final static int rhythm_real_beat = 2131757375;
    public final static int rhythm_select_match = 2131757376;
    public final static int rhythm_shark = 2131757377;
    public final static int rhythm_should_beat = 2131757378;
    public final static int rhythm_tip1 = 2131757379;
    public final static int rhythm_tip2 = 2131757380;
    public final static int rhythm_tip3 = 2131757381;
    public final static int rhythm_tip4 = 2131757382;
    public final static int rhythm_train_stat = 2131757383;
    public final static int rhythm_train_stat_day = 2131757384;
    public final static int rhythm_train_stat_total = 2131757385;
    public final static int rhythm_train_stat_week = 2131757386;
    public final static int rhythm_vag_grade = 2131757387;
    public final static int sample = 2131757404;
    public final static int save_str = 2131757405;
    /**
     * scan_album (406) and scan_decoding (407) come from the static block, between save_str (405)
     * and search_menu_title (409). 408 is unnamed.
     */
    public final static int scan_album;
    public final static int scan_decoding;
    public final static int search_menu_title = 2131757409;
    public final static int search_str = 2131757410;
    public final static int see_more = 2131757411;
    public final static int seek_cost = 2131757412;
    public final static int seek_load_cost = 2131757413;
    public final static int select_all = 2131757416;
    public final static int select_scan_pic = 2131757418;
    public final static int select_video_title = 2131757421;
    public final static int setting = 2131757426;
    public final static int setting_about;
    public final static int setting_account_bind;
    public final static int setting_account_share;
    public final static int setting_acncle_account;
    public final static int setting_bind_new_phone;
    public final static int setting_change_pw;
    public final static int setting_change_pw_title = 2131757433;
    public final static int setting_clear_cache;
    public final static int setting_lang;
    public final static int setting_login_out;
    /**
     * setting_logout_tip1 (441) is static, tip2 (442) and tip3 (443) are inline, and tip4 through
     * tip9 (444 to 449) return to the static block. Within one run of names the two kinds
     * alternate freely.
     */
    public final static int setting_logout_tip1;
    public final static int setting_logout_tip2 = 2131757442;
    public final static int setting_logout_tip3 = 2131757443;
    public final static int setting_logout_tip4;
    public final static int setting_logout_tip5;
    public final static int setting_logout_tip6;
    public final static int setting_logout_tip7;
    public final static int setting_logout_tip8;
    public final static int setting_logout_tip9;
    public final static int setting_major_campus = 2131757450;
    public final static int setting_notice_status = 2131757451;
    public final static int setting_play_status = 2131757452;
    public final static int setting_switch_account = 2131757456;
    /**
     * Blank final at 2131757457, one above the inline setting_switch_account (456). "student"
     * follows "account" at the first differing letter.
     */
    public final static int setting_switch_student;
    public final static int setting_title;
    public final static int setting_wx_bind;
    public final static int setting_wx_status;
    public final static int setting_wx_unbind;
    public final static int setting_wx_unbind_tips;
    /**
     * settings (464) comes after every setting_ name, the last being setting_wx_unbind_tips at
     * 463. At the eighth character '_' (95) is below 's' (115).
     */
    public final static int settings = 2131757464;
    public final static int share = 2131757465;
    public final static int share_app_name;
    public final static int show_info = 2131757479;
    public final static int sound_status_cancel_txt = 2131757495;
    public final static int sound_status_last_txt = 2131757496;
    public final static int split_huo = 2131757498;
    /**
     * The srl_ group is contiguous from 2131757499 to 2131757515, seventeen values. All footer_
     * names precede all header_ names.
     */
    public final static int srl_component_falsify = 2131757499;
    public final static int srl_content_empty = 2131757500;
    public final static int srl_footer_failed = 2131757501;
    public final static int srl_footer_finish = 2131757502;
    public final static int srl_footer_loading = 2131757503;
    public final static int srl_footer_nothing = 2131757504;
    public final static int srl_footer_pulling = 2131757505;
    public final static int srl_footer_refreshing = 2131757506;
    public final static int srl_footer_release = 2131757507;
    public final static int srl_header_failed = 2131757508;
    public final static int srl_header_finish = 2131757509;
    public final static int srl_header_loading = 2131757510;
    public final static int srl_header_pulling = 2131757511;
    public final static int srl_header_refreshing = 2131757512;
    public final static int srl_header_release = 2131757513;
    public final static int srl_header_secondary = 2131757514;
    public final static int srl_header_update = 2131757515;
    public final static int status_bar_notification_info_overflow = 2131757518;
    /**
     * The string_ group is contiguous from 2131757520 to 2131757540, twenty-one values.
     * string_week1 to string_week7 take 531 to 537 in suffix order.
     */
    public final static int string_ci = 2131757520;
    public final static int string_daojishi = 2131757521;
    public final static int string_fen = 2131757522;
    public final static int string_fenzhong = 2131757523;
    public final static int string_finish = 2131757524;
    public final static int string_miao = 2131757525;
    public final static int string_nothing = 2131757526;
    public final static int string_num_tab = 2131757527;
    public final static int string_rank_no_record = 2131757528;
    public final static int string_rank_tab = 2131757529;
    public final static int string_shangsheng = 2131757530;
    public final static int string_week1 = 2131757531;
    public final static int string_week2 = 2131757532;
    public final static int string_week3 = 2131757533;
    public final static int string_week4 = 2131757534;
    public final static int string_week5 = 2131757535;
    public final static int string_week6 = 2131757536;
    public final static int string_week7 = 2131757537;
    public final static int string_xiajiang = 2131757538;
    public final static int string_xiaoshi = 2131757539;
    public final static int string_yuan = 2131757540;
    public final static int student_xy_str = 2131757557;
    public final static int sui_str = 2131757558;
    /**
     * Blank final set to 2131757577. Nothing is declared between student_xy_str/sui_str (557, 558)
     * and this field.
     */
    public final static int tab_phone;
    public final static int tcp_speed = 2131757602;
    public final static int to_other = 2131757622;
    /**
     * Static-block value 2131757624, between to_other (622) and toggle_player (626). "to_" sorts
     * before "tog" because '_' is below 'g'.
     */
    public final static int to_select_str;
    public final static int toggle_player = 2131757626;
    public final static int toggle_ratio = 2131757627;
    public final static int toggle_render = 2131757628;
    public final static int tracks = 2131757629;
    public final static int train_stat = 2131757630;
    public final static int tt_apply = 2131757632;
    public final static int tt_apply_unit = 2131757633;
    public final static int tutor_function = 2131757634;
    public final static int tutor_setting = 2131757635;
    /**
     * upload_head_icon (639) is static, upload_hw_desc_hint (640) inline, upload_pic_album (641)
     * and upload_pic_camera (642) static, and 643 unnamed. upload_pic_title (644) is static and
     * upload_str (645) inline.
     */
    public final static int upload_head_icon;
    public final static int upload_hw_desc_hint = 2131757640;
    public final static int upload_pic_album;
    public final static int upload_pic_camera;
    public final static int upload_pic_title;
    public final static int upload_str = 2131757645;
    public final static int upload_video_album = 2131757646;
    public final static int upload_video_camera = 2131757647;
    public final static int upload_video_str = 2131757650;
    public final static int upload_video_title = 2131757652;
    public final static int uploaded_not_str = 2131757653;
    public final static int uploaded_str = 2131757654;
    public final static int use_agree_title = 2131757655;
    /**
     * use_privacy_title (656) and user_is_vip_reminder (657) are static-block values. "use_" sorts
     * before "user" because '_' is below 'r'.
     */
    public final static int use_privacy_title;
    public final static int user_is_vip_reminder;
    public final static int v_cache = 2131757658;
    public final static int vdec = 2131757659;
    public final static int video_get_fail = 2131757664;
    /**
     * Most vip_ fields are blank finals from 2131757669 to 681. vip_buy_success, inline at 672, is
     * the only one usable as a compile-time constant. 671, 676 and 679 are unnamed.
     */
    public final static int vip_agreement_desc;
    public final static int vip_and_also;
    public final static int vip_buy_success = 2131757672;
    public final static int vip_day_maturity;
    public final static int vip_info_title;
    public final static int vip_nf_str;
    public final static int vip_period;
    public final static int vip_privileges_desc;
    public final static int vip_sparring_member;
    public final static int vip_to_open;
    public final static int wechat_bind_fail = 2131757718;
    public final static int wechat_bind_success = 2131757719;
    public final static int wechat_unbind_success;
    /**
     * yes (723), you_no_open_live (724) and yuan_str (726) close the table, and 2131757726 is the
     * highest value declared here.
     */
    public final static int yes = 2131757723;
    public final static int you_no_open_live = 2131757724;
    public final static int yuan_str = 2131757726;

    static {
        // Runs once when the class is initialized and assigns each blank final, in the same order
        // as the declarations above. Each right side is a literal, so moving lines within the
        // block changes no value. Every blank final must still appear exactly once.
        about_company_name_str = 2131755069;
        about_company_web_str = 2131755070;
        about_imlog_report_str = 2131755071;
        about_permission_desc1 = 2131755072;
        about_permission_desc2 = 2131755073;
        about_permission_desc3 = 2131755074;
        about_permission_desc4 = 2131755075;
        about_permission_desc5 = 2131755076;
        about_permission_status1 = 2131755077;
        about_permission_status2 = 2131755078;
        about_permission_tab1 = 2131755079;
        about_permission_tab2 = 2131755080;
        about_permission_tab3 = 2131755081;
        about_permission_tab4 = 2131755082;
        about_permission_tab5 = 2131755083;
        about_privacy_policy_str = 2131755084;
        about_tab_child = 2131755085;
        about_tab_info = 2131755086;
        about_tab_permission = 2131755087;
        about_tab_recession = 2131755088;
        about_tab_sdk = 2131755089;
        about_tip1 = 2131755090;
        about_tip2 = 2131755091;
        about_tip3 = 2131755092;
        about_tip4 = 2131755093;
        about_tip5 = 2131755094;
        about_tip_btn = 2131755095;
        about_use_terms_str = 2131755096;
        // The values here leap from 2131755096 to 2131755172 because the block carries only the
        // blank finals. Inline fields such as album_all_images hold the numbers in between, so the
        // block's values are sorted but far from consecutive.
        app_login_name = 2131755172;
        app_use_agree = 2131755178;
        app_use_pri = 2131755179;
        app_use_ser = 2131755180;
        app_use_yueding = 2131755181;
        base_birth = 2131755202;
        base_colon = 2131755206;
        base_currency_symbol = 2131755208;
        base_get_verification_code = 2131755215;
        base_sure = 2131755241;
        bind = 2131756463;
        btn_agree = 2131756473;
        btn_no_agree = 2131756477;
        cancel = 2131756491;
        capture_show_title = 2131756493;
        // Java does not check that values are distinct. An assignment here that repeated an inline
        // number would still compile, so each value has to be checked against its inline
        // neighbours, here compare_last_week (568) and course_audition (577).
        congratulations_to_pass = 2131756570;
        decode_exception = 2131756597;
        decode_fail = 2131756598;
        gender = 2131756664;
        gender_man = 2131756665;
        get_auth_code = 2131756670;
        get_pic_fail = 2131756671;
        head_icon = 2131756716;
        hint_please_write = 2131756721;
        id_card = 2131756788;
        input_auth_code = 2131756818;
        input_new_email = 2131756824;
        input_new_phone = 2131756825;
        lang_cn = 2131756855;
        lang_en = 2131756856;
        lang_title = 2131756857;
        login_input_email_hint = 2131756890;
        login_input_phone_hint = 2131756893;
        logoutTip = 2131756913;
        // These fifteen consecutive assignments make up the whole mc_ group, with no inline mc_
        // field interleaved among them.
        mc_charge_coin = 2131756947;
        mc_charge_now = 2131756948;
        mc_charge_sum = 2131756949;
        mc_coin_unit = 2131756950;
        mc_detail = 2131756951;
        mc_detail_title = 2131756952;
        mc_mission = 2131756953;
        mc_mission_completed = 2131756954;
        mc_mission_day = 2131756955;
        mc_mission_fesh = 2131756956;
        mc_mission_go = 2131756957;
        mc_mission_unit = 2131756958;
        mc_pay_protocol = 2131756959;
        mc_pay_protocol_click = 2131756960;
        mc_pay_type = 2131756961;
        mine_class = 2131756994;
        mine_coin_title = 2131756996;
        mine_courseware = 2131756999;
        mine_hw = 2131757015;
        mine_hw_no_pack = 2131757016;
        mine_hw_status1 = 2131757017;
        mine_hw_status2 = 2131757018;
        mine_hw_status3 = 2131757019;
        mine_hw_status4 = 2131757020;
        mine_information = 2131757023;
        mine_input_new_pw = 2131757024;
        mine_input_new_pw1 = 2131757025;
        mine_live = 2131757028;
        mine_look_hw_detail = 2131757033;
        mine_maturity_information = 2131757035;
        mine_old_phone = 2131757043;
        mine_timetable_tile = 2131757057;
        mt_date = 2131757120;
        mt_list = 2131757121;
        mt_org = 2131757122;
        name = 2131757164;
        newBindTip = 2131757176;
        open_vip_have_privileges = 2131757209;
        please_input_id_card = 2131757275;
        please_input_name = 2131757276;
        please_input_valid_email = 2131757278;
        please_input_valid_phone = 2131757279;
        quit_app_sure = 2131757295;
        scan_album = 2131757406;
        scan_decoding = 2131757407;
        // The setting_ assignments step from 2131757432 to 434, leaving 433 to the inline
        // setting_change_pw_title. They then jump from 434 to 439 over four unnamed values.
        setting_about = 2131757427;
        setting_account_bind = 2131757428;
        setting_account_share = 2131757429;
        setting_acncle_account = 2131757430;
        setting_bind_new_phone = 2131757431;
        setting_change_pw = 2131757432;
        setting_clear_cache = 2131757434;
        setting_lang = 2131757439;
        setting_login_out = 2131757440;
        // setting_logout_tip1 is followed directly by tip4 here because tip2 and tip3 keep their
        // inline values, 442 and 443.
        setting_logout_tip1 = 2131757441;
        setting_logout_tip4 = 2131757444;
        setting_logout_tip5 = 2131757445;
        setting_logout_tip6 = 2131757446;
        setting_logout_tip7 = 2131757447;
        setting_logout_tip8 = 2131757448;
        setting_logout_tip9 = 2131757449;
        setting_switch_student = 2131757457;
        setting_title = 2131757458;
        setting_wx_bind = 2131757460;
        setting_wx_status = 2131757461;
        setting_wx_unbind = 2131757462;
        setting_wx_unbind_tips = 2131757463;
        share_app_name = 2131757466;
        tab_phone = 2131757577;
        to_select_str = 2131757624;
        upload_head_icon = 2131757639;
        upload_pic_album = 2131757641;
        upload_pic_camera = 2131757642;
        upload_pic_title = 2131757644;
        // These two assignments, 656 and 657, sit right after the inline use_agree_title (655) and
        // before the inline v_cache (658).
        use_privacy_title = 2131757656;
        user_is_vip_reminder = 2131757657;
        vip_agreement_desc = 2131757669;
        vip_and_also = 2131757670;
        vip_day_maturity = 2131757673;
        vip_info_title = 2131757674;
        vip_nf_str = 2131757675;
        vip_period = 2131757677;
        vip_privileges_desc = 2131757678;
        vip_sparring_member = 2131757680;
        vip_to_open = 2131757681;
        wechat_unbind_success = 2131757720;
    }

    /**
     * The only constructor is private and empty, so no instance can be made outside this class.
     * The class exists solely as a holder of static constants.
     */
    private R$string() {}
}
