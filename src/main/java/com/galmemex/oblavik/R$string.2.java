/*
 * Maps string-resource names to fixed int identifiers, one public static final int per name, so
 * code can refer to a text entry by name and pass the number to Android resource lookups such as
 * Context.getString or Resources.getString. The fields are sorted by name in character-code order,
 * and their values rise by exactly one from each field to the next, starting at 0x7f100743 and
 * ending at 0x7f1008f7. No field holds state that changes at run time. Nothing here needs to be
 * called first, and the constants can be read in any order.
 */
package com.galmemex.oblavik;

/**
 * Declared final with only constant fields, so it serves purely as a namespace. Because each field
 * is a static final int set from a literal, Java treats it as a compile-time constant: javac
 * copies the number into every class that reads it, and the field can serve as a switch case
 * label. The catch is that changing a value here has no effect on an already compiled caller until
 * that caller is compiled again.
 */
public final class R$string {
    /**
     * In the Android resource-ID layout, the top byte 0x7f marks the application's own package.
     * The next byte, 0x10, is the type slot shared by every field below, and the low 16 bits are
     * the entry index. Here the index is 0x0743, which is 1859. All values stay below 0x80000000,
     * so they are positive ints with no sign issues.
     */
    public static final int live_password = 0x7f100743;
    public static final int live_practice_partner = 0x7f100744;
    public static final int live_review = 0x7f100745;
    public static final int live_search_hint = 0x7f100746;
    public static final int live_soon_to = 0x7f100747;
    public static final int live_type1 = 0x7f100748;
    public static final int live_type2 = 0x7f100749;
    public static final int live_type3 = 0x7f10074a;
    public static final int live_type4 = 0x7f10074b;
    public static final int live_type5 = 0x7f10074c;
    public static final int live_type6 = 0x7f10074d;
    /**
     * Shows the one-per-line step. 0x74e minus 0x743 is 11, and load_cost sits 11 declarations
     * below live_password. The value must match the compiled resource table, or getString either
     * returns a different entry's text or throws Resources.NotFoundException when no entry has
     * that number.
     */
    public static final int load_cost = 0x7f10074e;
    public static final int loading = 0x7f10074f;
    public static final int local_file_not_exist = 0x7f100750;
    public static final int login_bind_account = 0x7f100751;
    public static final int login_bind_phone = 0x7f100752;
    public static final int login_btn_login = 0x7f100753;
    public static final int login_btn_register = 0x7f100754;
    public static final int login_forget_password = 0x7f100755;
    public static final int login_forget_password_title = 0x7f100756;
    public static final int login_get_verification_code = 0x7f100757;
    public static final int login_info_tab = 0x7f100758;
    public static final int login_input_account_hint = 0x7f100759;
    public static final int login_input_email_hint = 0x7f10075a;
    public static final int login_input_password_hint = 0x7f10075b;
    public static final int login_input_password_visible = 0x7f10075c;
    public static final int login_input_phone_hint = 0x7f10075d;
    public static final int login_input_phone_or_email_hint = 0x7f10075e;
    public static final int login_input_verification_code = 0x7f10075f;
    public static final int login_other_method = 0x7f100760;
    public static final int login_register_complete = 0x7f100761;
    public static final int login_register_personal_info = 0x7f100762;
    public static final int login_set_name_remind = 0x7f100763;
    public static final int login_set_password = 0x7f100764;
    public static final int login_set_password_remind = 0x7f100765;
    public static final int login_set_password_rule = 0x7f100766;
    public static final int login_set_real_name = 0x7f100767;
    public static final int login_term_child = 0x7f100768;
    public static final int login_term_one = 0x7f100769;
    public static final int login_term_point = 0x7f10076a;
    public static final int login_term_three = 0x7f10076b;
    public static final int login_term_toast = 0x7f10076c;
    public static final int login_term_two = 0x7f10076d;
    public static final int login_to_register = 0x7f10076e;
    public static final int login_wx = 0x7f10076f;
    public static final int logistics_information = 0x7f100770;
    /**
     * logoutTip (0x771) follows logistics_information (0x770) because the names first differ at
     * the fourth character, and 'i' sorts before 'o'. The camel-case spelling has no effect on
     * placement beyond its character codes.
     */
    public static final int logoutTip = 0x7f100771;
    public static final int look_my_privilege = 0x7f100772;
    public static final int look_other = 0x7f100773;
    public static final int m_main_di_str = 0x7f100774;
    public static final int m_main_history_class = 0x7f100775;
    public static final int m_main_ke_str = 0x7f100776;
    public static final int m_near_school_not_location = 0x7f100777;
    public static final int m_near_school_recommend = 0x7f100778;
    public static final int m_post_hw_ok = 0x7f100779;
    public static final int m_post_hw_title = 0x7f10077a;
    public static final int m_tab_classes = 0x7f10077b;
    public static final int m_tab_more = 0x7f10077c;
    public static final int m_tab_schedule = 0x7f10077d;
    public static final int main_tab_home = 0x7f10077e;
    public static final int main_tab_live = 0x7f10077f;
    public static final int main_tab_mine = 0x7f100780;
    public static final int main_tab_news = 0x7f100781;
    public static final int main_tab_shop = 0x7f100782;
    public static final int match_content_require = 0x7f100783;
    public static final int match_desc = 0x7f100784;
    public static final int match_desc_word = 0x7f100785;
    public static final int match_detail_rank = 0x7f100786;
    public static final int match_icon_require = 0x7f100787;
    public static final int match_input_address = 0x7f100788;
    public static final int match_input_address_detail = 0x7f100789;
    public static final int match_input_birth = 0x7f10078a;
    public static final int match_input_mail = 0x7f10078b;
    public static final int match_input_name = 0x7f10078c;
    public static final int match_input_phone = 0x7f10078d;
    public static final int match_upload_time = 0x7f10078e;
    public static final int match_video_ask_for = 0x7f10078f;
    /**
     * range_end (0x790) comes before range_start (0x791) simply because 'e' sorts before 's'. The
     * order follows the spelling of the names, not the meaning of the entries, so neighbouring
     * numbers imply no link between the texts.
     */
    public static final int material_slider_range_end = 0x7f100790;
    public static final int material_slider_range_start = 0x7f100791;
    public static final int mayanjson_err01 = 0x7f100792;
    public static final int mc_charge_coin = 0x7f100793;
    public static final int mc_charge_now = 0x7f100794;
    public static final int mc_charge_sum = 0x7f100795;
    public static final int mc_coin_unit = 0x7f100796;
    public static final int mc_detail = 0x7f100797;
    public static final int mc_detail_title = 0x7f100798;
    public static final int mc_mission = 0x7f100799;
    public static final int mc_mission_completed = 0x7f10079a;
    public static final int mc_mission_day = 0x7f10079b;
    public static final int mc_mission_fesh = 0x7f10079c;
    public static final int mc_mission_go = 0x7f10079d;
    public static final int mc_mission_unit = 0x7f10079e;
    public static final int mc_pay_protocol = 0x7f10079f;
    public static final int mc_pay_protocol_click = 0x7f1007a0;
    public static final int mc_pay_type = 0x7f1007a1;
    public static final int media_information = 0x7f1007a2;
    public static final int member_cp = 0x7f1007a3;
    public static final int member_exchange_text1 = 0x7f1007a4;
    /**
     * Sorting compares characters, not numbers. "text1" is a prefix of "text10", so text1 gets
     * 0x7a4 and text10 gets 0x7a5. Then text10 precedes "text2" (0x7a6) because '1' sorts before
     * '2' at the same position.
     */
    public static final int member_exchange_text10 = 0x7f1007a5;
    public static final int member_exchange_text2 = 0x7f1007a6;
    public static final int member_exchange_text3 = 0x7f1007a7;
    public static final int member_exchange_text4 = 0x7f1007a8;
    public static final int member_exchange_text5 = 0x7f1007a9;
    public static final int member_exchange_text6 = 0x7f1007aa;
    public static final int member_exchange_text7 = 0x7f1007ab;
    public static final int member_exchange_text8 = 0x7f1007ac;
    public static final int membership_due = 0x7f1007ad;
    public static final int membership_renewal = 0x7f1007ae;
    /**
     * The double underscore places these three entries (0x7af to 0x7b1) ahead of mi_bit_rate
     * (0x7b2). At the fourth character, '_' (code 0x5F) sorts below the lowercase 'b' (code 0x62).
     */
    public static final int mi__selected_audio_track = 0x7f1007af;
    public static final int mi__selected_subtitle_track = 0x7f1007b0;
    public static final int mi__selected_video_track = 0x7f1007b1;
    public static final int mi_bit_rate = 0x7f1007b2;
    public static final int mi_channels = 0x7f1007b3;
    public static final int mi_codec = 0x7f1007b4;
    public static final int mi_frame_rate = 0x7f1007b5;
    public static final int mi_language = 0x7f1007b6;
    public static final int mi_length = 0x7f1007b7;
    public static final int mi_media = 0x7f1007b8;
    public static final int mi_pixel_format = 0x7f1007b9;
    public static final int mi_player = 0x7f1007ba;
    public static final int mi_profile_level = 0x7f1007bb;
    public static final int mi_resolution = 0x7f1007bc;
    public static final int mi_sample_rate = 0x7f1007bd;
    /**
     * mi_stream_fmt1 (0x7be) sits between mi_sample_rate and mi_type because "st" sorts after "sa"
     * and before "ty". A trailing digit counts as an ordinary character here.
     */
    public static final int mi_stream_fmt1 = 0x7f1007be;
    public static final int mi_type = 0x7f1007bf;
    public static final int mine_btn_preview = 0x7f1007c0;
    public static final int mine_campus = 0x7f1007c1;
    public static final int mine_class = 0x7f1007c2;
    public static final int mine_coin = 0x7f1007c3;
    public static final int mine_coin_title = 0x7f1007c4;
    public static final int mine_coupon_m = 0x7f1007c5;
    public static final int mine_course_studyed = 0x7f1007c6;
    public static final int mine_courseware = 0x7f1007c7;
    public static final int mine_di_str = 0x7f1007c8;
    public static final int mine_duo_music = 0x7f1007c9;
    public static final int mine_have_download = 0x7f1007ca;
    /**
     * This is the first of the entries from mine_hetong_confirm (0x7cb) to mine_hetong_type3
     * (0x7d6): twelve consecutive values, each one above its predecessor. Their numeric suffixes
     * sort correctly only because each stays a single digit.
     */
    public static final int mine_hetong_confirm = 0x7f1007cb;
    public static final int mine_hetong_name1 = 0x7f1007cc;
    public static final int mine_hetong_sign1 = 0x7f1007cd;
    public static final int mine_hetong_sign2 = 0x7f1007ce;
    public static final int mine_hetong_sign3 = 0x7f1007cf;
    public static final int mine_hetong_sign4 = 0x7f1007d0;
    public static final int mine_hetong_sign5 = 0x7f1007d1;
    public static final int mine_hetong_sign6 = 0x7f1007d2;
    public static final int mine_hetong_sign7 = 0x7f1007d3;
    public static final int mine_hetong_type1 = 0x7f1007d4;
    public static final int mine_hetong_type2 = 0x7f1007d5;
    public static final int mine_hetong_type3 = 0x7f1007d6;
    public static final int mine_hw = 0x7f1007d7;
    public static final int mine_hw_no_pack = 0x7f1007d8;
    public static final int mine_hw_status1 = 0x7f1007d9;
    public static final int mine_hw_status2 = 0x7f1007da;
    public static final int mine_hw_status3 = 0x7f1007db;
    public static final int mine_hw_status4 = 0x7f1007dc;
    public static final int mine_hw_wdp = 0x7f1007dd;
    public static final int mine_hw_ydp = 0x7f1007de;
    public static final int mine_information = 0x7f1007df;
    /**
     * The bare name takes the lower value, 0x7e0, and the name with the extra "1" takes 0x7e1.
     * When one name is a prefix of another, the shorter one always comes first.
     */
    public static final int mine_input_new_pw = 0x7f1007e0;
    public static final int mine_input_new_pw1 = 0x7f1007e1;
    public static final int mine_invitation = 0x7f1007e2;
    public static final int mine_ke_str = 0x7f1007e3;
    public static final int mine_live = 0x7f1007e4;
    public static final int mine_live_history = 0x7f1007e5;
    public static final int mine_live_product = 0x7f1007e6;
    public static final int mine_live_subscribe = 0x7f1007e7;
    public static final int mine_load = 0x7f1007e8;
    public static final int mine_look_hw_detail = 0x7f1007e9;
    public static final int mine_looked_course = 0x7f1007ea;
    public static final int mine_maturity_information = 0x7f1007eb;
    public static final int mine_my_campus = 0x7f1007ec;
    public static final int mine_my_class = 0x7f1007ed;
    public static final int mine_my_coin = 0x7f1007ee;
    public static final int mine_my_collect = 0x7f1007ef;
    public static final int mine_my_order = 0x7f1007f0;
    public static final int mine_my_shopcart = 0x7f1007f1;
    /**
     * Fields are referenced by exact identifier. Correcting the spelling of a name such as this
     * one would change where it sorts, and it would break every caller that still uses the current
     * identifier.
     */
    public static final int mine_my_walllet = 0x7f1007f2;
    public static final int mine_old_phone = 0x7f1007f3;
    public static final int mine_only_vip = 0x7f1007f4;
    public static final int mine_order_m = 0x7f1007f5;
    public static final int mine_schedule = 0x7f1007f6;
    public static final int mine_stu_learn_first = 0x7f1007f7;
    public static final int mine_stu_learning_tab = 0x7f1007f8;
    public static final int mine_study = 0x7f1007f9;
    public static final int mine_tab_hetong = 0x7f1007fa;
    public static final int mine_tab_jb = 0x7f1007fb;
    public static final int mine_tab_kj = 0x7f1007fc;
    public static final int mine_tab_lx = 0x7f1007fd;
    public static final int mine_tab_rhythm = 0x7f1007fe;
    public static final int mine_tab_star = 0x7f1007ff;
    public static final int mine_tab_test = 0x7f100800;
    public static final int mine_timetable_tile = 0x7f100801;
    public static final int missing_border = 0x7f100802;
    /**
     * mnPlayer... follows missing_border (0x802) because 'n' sorts after 'i'. Within the group,
     * capital letters order the entries: MobileNet (0x803), NoNet (0x804), PlayFail (0x805),
     * UrlEmpty (0x806), following 'M' < 'N' < 'P' < 'U'.
     */
    public static final int mnPlayerMobileNetHint = 0x7f100803;
    public static final int mnPlayerNoNetHint = 0x7f100804;
    public static final int mnPlayerPlayFailHint = 0x7f100805;
    public static final int mnPlayerUrlEmptyHint = 0x7f100806;
    public static final int move_trag = 0x7f100807;
    public static final int ms_pla_btm_tip = 0x7f100808;
    public static final int ms_pla_hw = 0x7f100809;
    public static final int ms_pla_hw_hint = 0x7f10080a;
    public static final int ms_pla_tip_hint = 0x7f10080b;
    public static final int ms_prepare_lession_add_tip = 0x7f10080c;
    public static final int msg_cancel = 0x7f10080d;
    public static final int msg_chat_hw1 = 0x7f10080e;
    public static final int msg_chat_hw2 = 0x7f10080f;
    public static final int msg_chat_hw3 = 0x7f100810;
    public static final int msg_chat_hw4 = 0x7f100811;
    public static final int msg_chat_hw5 = 0x7f100812;
    public static final int msg_ci_find_chat = 0x7f100813;
    public static final int msg_ci_member_tag = 0x7f100814;
    public static final int msg_ci_setting_progress = 0x7f100815;
    public static final int msg_ci_stu_hw = 0x7f100816;
    public static final int msg_club_info_title = 0x7f100817;
    public static final int msg_cmmt_hw_hint = 0x7f100818;
    public static final int msg_cmmt_hw_raward = 0x7f100819;
    public static final int msg_cmmt_hw_raward_unit = 0x7f10081a;
    public static final int msg_cmmt_hw_scroing = 0x7f10081b;
    public static final int msg_cmmt_hw_tch = 0x7f10081c;
    public static final int msg_copy = 0x7f10081d;
    public static final int msg_grop_type_file = 0x7f10081e;
    public static final int msg_grop_type_grop = 0x7f10081f;
    public static final int msg_grop_type_hw = 0x7f100820;
    public static final int msg_hw_cmted = 0x7f100821;
    public static final int msg_hw_content_tag_name = 0x7f100822;
    public static final int msg_hw_look_detail = 0x7f100823;
    public static final int msg_hw_no = 0x7f100824;
    public static final int msg_hw_no_btn = 0x7f100825;
    public static final int msg_hw_no_btn_tip = 0x7f100826;
    public static final int msg_hw_no_cmt = 0x7f100827;
    public static final int msg_hw_no_course = 0x7f100828;
    public static final int msg_hw_stu_nodo = 0x7f100829;
    public static final int msg_hw_stu_sbmt = 0x7f10082a;
    public static final int msg_hw_tch_cmmt = 0x7f10082b;
    public static final int msg_hw_to_cmmt = 0x7f10082c;
    public static final int msg_hw_to_show = 0x7f10082d;
    public static final int msg_hw_to_stu = 0x7f10082e;
    public static final int msg_hw_yes = 0x7f10082f;
    public static final int msg_leavel_ok = 0x7f100830;
    public static final int msg_leavel_refuse = 0x7f100831;
    public static final int msg_leavel_status1 = 0x7f100832;
    public static final int msg_leavel_status2 = 0x7f100833;
    public static final int msg_leavel_status3 = 0x7f100834;
    public static final int msg_over_hw_list_title = 0x7f100835;
    public static final int msg_pla_diag_tip = 0x7f100836;
    public static final int msg_resend = 0x7f100837;
    public static final int msg_search_back = 0x7f100838;
    public static final int msg_search_chat_record = 0x7f100839;
    public static final int msg_search_contact = 0x7f10083a;
    public static final int msg_search_hint = 0x7f10083b;
    public static final int msg_search_hint_group = 0x7f10083c;
    public static final int msg_title_msg_num = 0x7f10083d;
    public static final int msg_title_msg_tag = 0x7f10083e;
    public static final int msg_title_search_hint = 0x7f10083f;
    public static final int mt_date = 0x7f100840;
    public static final int mt_list = 0x7f100841;
    public static final int mt_org = 0x7f100842;
    /**
     * The mtrl_ entries run from 0x843 to 0x865 inside the same single sequence as the
     * application's own names. One counter covers every name in this type, whatever its prefix, so
     * there is no separate range per prefix.
     */
    public static final int mtrl_badge_numberless_content_description = 0x7f100843;
    public static final int mtrl_chip_close_icon_content_description = 0x7f100844;
    public static final int mtrl_exceed_max_badge_number_content_description = 0x7f100845;
    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f100846;
    public static final int mtrl_picker_a11y_next_month = 0x7f100847;
    public static final int mtrl_picker_a11y_prev_month = 0x7f100848;
    public static final int mtrl_picker_announce_current_selection = 0x7f100849;
    public static final int mtrl_picker_cancel = 0x7f10084a;
    public static final int mtrl_picker_confirm = 0x7f10084b;
    public static final int mtrl_picker_date_header_selected = 0x7f10084c;
    public static final int mtrl_picker_date_header_title = 0x7f10084d;
    public static final int mtrl_picker_date_header_unselected = 0x7f10084e;
    public static final int mtrl_picker_day_of_week_column_header = 0x7f10084f;
    public static final int mtrl_picker_invalid_format = 0x7f100850;
    public static final int mtrl_picker_invalid_format_example = 0x7f100851;
    public static final int mtrl_picker_invalid_format_use = 0x7f100852;
    public static final int mtrl_picker_invalid_range = 0x7f100853;
    public static final int mtrl_picker_navigate_to_year_description = 0x7f100854;
    public static final int mtrl_picker_out_of_range = 0x7f100855;
    public static final int mtrl_picker_range_header_only_end_selected = 0x7f100856;
    public static final int mtrl_picker_range_header_only_start_selected = 0x7f100857;
    public static final int mtrl_picker_range_header_selected = 0x7f100858;
    public static final int mtrl_picker_range_header_title = 0x7f100859;
    public static final int mtrl_picker_range_header_unselected = 0x7f10085a;
    public static final int mtrl_picker_save = 0x7f10085b;
    public static final int mtrl_picker_text_input_date_hint = 0x7f10085c;
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f10085d;
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f10085e;
    public static final int mtrl_picker_text_input_day_abbr = 0x7f10085f;
    public static final int mtrl_picker_text_input_month_abbr = 0x7f100860;
    public static final int mtrl_picker_text_input_year_abbr = 0x7f100861;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f100862;
    public static final int mtrl_picker_toggle_to_day_selection = 0x7f100863;
    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f100864;
    public static final int mtrl_picker_toggle_to_year_selection = 0x7f100865;
    public static final int music_practice = 0x7f100866;
    public static final int must_keep_space = 0x7f100867;
    public static final int my_credential = 0x7f100868;
    public static final int my_vip1 = 0x7f100869;
    public static final int my_vip2 = 0x7f10086a;
    public static final int my_vip3 = 0x7f10086b;
    /**
     * Prefix rule again. "name" gets 0x86c, then "name_id" gets 0x86d and "name_invalid" gets
     * 0x86e, because the shorter string sorts first and "id" sorts before "invalid".
     */
    public static final int name = 0x7f10086c;
    public static final int name_id = 0x7f10086d;
    public static final int name_invalid = 0x7f10086e;
    public static final int national_id_card_face = 0x7f10086f;
    public static final int nbm_buy_btn = 0x7f100870;
    public static final int nbm_buy_coin = 0x7f100871;
    public static final int nbm_play_tip1 = 0x7f100872;
    public static final int nbm_play_tip2 = 0x7f100873;
    public static final int nbm_vip_buy1 = 0x7f100874;
    public static final int nbm_vip_buy2 = 0x7f100875;
    public static final int net_tip1 = 0x7f100876;
    public static final int net_tip2 = 0x7f100877;
    /**
     * newBindTip (0x878) precedes newly_increased (0x879) because the capital 'B' (0x42) sorts
     * below the lowercase 'l' (0x6C). Uppercase letters rank before every lowercase letter, so
     * mixed-case names do not sort as a case-blind ordering would.
     */
    public static final int newBindTip = 0x7f100878;
    public static final int newly_increased = 0x7f100879;
    public static final int next_course_time = 0x7f10087a;
    public static final int next_time_in_class = 0x7f10087b;
    /**
     * The two-letter name "no" takes 0x87c, below every "no_..." entry that follows, such as
     * no_arrival_str at 0x87d, by the prefix rule.
     */
    public static final int no = 0x7f10087c;
    public static final int no_arrival_str = 0x7f10087d;
    public static final int no_camera_permission = 0x7f10087e;
    public static final int no_class_str = 0x7f10087f;
    /**
     * no_install_QQ (0x880) comes before no_install_wx (0x881) because 'Q' (0x51) is below 'w'
     * (0x77). The case difference, not the letters themselves, decides the order.
     */
    public static final int no_install_QQ = 0x7f100880;
    public static final int no_install_wx = 0x7f100881;
    public static final int no_join_class_str = 0x7f100882;
    public static final int no_live = 0x7f100883;
    public static final int no_live_notice = 0x7f100884;
    public static final int no_location_permission = 0x7f100885;
    public static final int no_open_live = 0x7f100886;
    public static final int no_open_the_permissions = 0x7f100887;
    public static final int no_permission1 = 0x7f100888;
    public static final int no_permission2 = 0x7f100889;
    public static final int no_position_info = 0x7f10088a;
    public static final int no_practice_cur_week = 0x7f10088b;
    public static final int no_practice_last_week = 0x7f10088c;
    public static final int no_select_str = 0x7f10088d;
    public static final int no_upload = 0x7f10088e;
    public static final int norm = 0x7f10088f;
    public static final int not_required_str = 0x7f100890;
    public static final int num_play_type_b = 0x7f100891;
    public static final int num_play_type_y = 0x7f100892;
    public static final int open_membership_now = 0x7f100893;
    public static final int open_notification_desc = 0x7f100894;
    public static final int open_position = 0x7f100895;
    public static final int open_the_notification = 0x7f100896;
    public static final int open_the_permissions = 0x7f100897;
    public static final int open_vip = 0x7f100898;
    public static final int open_vip_have_privileges = 0x7f100899;
    public static final int order_invalid = 0x7f10089a;
    public static final int order_invalid_tab = 0x7f10089b;
    public static final int pack_down = 0x7f10089c;
    public static final int pack_up = 0x7f10089d;
    /**
     * Sixteen password and path_password entries occupy 0x89e through 0x8a7, with password_* first
     * because "pas" sorts before "pat". A duplicate value anywhere in this list would make two
     * names resolve to the same text.
     */
    public static final int password_digits = 0x7f10089e;
    public static final int password_hint = 0x7f10089f;
    public static final int password_hint1 = 0x7f1008a0;
    public static final int password_hint2 = 0x7f1008a1;
    public static final int password_is_visible = 0x7f1008a2;
    public static final int password_toggle_content_description = 0x7f1008a3;
    public static final int path_password_eye = 0x7f1008a4;
    public static final int path_password_eye_mask_strike_through = 0x7f1008a5;
    public static final int path_password_eye_mask_visible = 0x7f1008a6;
    public static final int path_password_strike_through = 0x7f1008a7;
    public static final int pay_from_wx = 0x7f1008a8;
    public static final int pay_from_zfb = 0x7f1008a9;
    public static final int pdfvp_ready_to_download = 0x7f1008aa;
    public static final int per_function_need1 = 0x7f1008ab;
    public static final int per_function_need2 = 0x7f1008ac;
    public static final int per_need_audio = 0x7f1008ad;
    public static final int per_need_camera = 0x7f1008ae;
    public static final int per_need_storage = 0x7f1008af;
    public static final int per_request = 0x7f1008b0;
    public static final int permission_audio_desc = 0x7f1008b1;
    public static final int permission_callphone_desc = 0x7f1008b2;
    public static final int permission_camera_desc = 0x7f1008b3;
    public static final int permission_jump_failed = 0x7f1008b4;
    public static final int permission_location_desc = 0x7f1008b5;
    public static final int permission_no_need = 0x7f1008b6;
    public static final int permission_no_need_calender = 0x7f1008b7;
    public static final int permission_no_need_call = 0x7f1008b8;
    public static final int permission_no_need_camera = 0x7f1008b9;
    public static final int permission_no_need_contact = 0x7f1008ba;
    public static final int permission_no_need_location = 0x7f1008bb;
    public static final int permission_no_need_microphone = 0x7f1008bc;
    public static final int permission_no_need_permission = 0x7f1008bd;
    public static final int permission_no_need_phone_status = 0x7f1008be;
    public static final int permission_no_need_sensor = 0x7f1008bf;
    public static final int permission_no_need_sms = 0x7f1008c0;
    public static final int permission_no_need_storage = 0x7f1008c1;
    public static final int permission_storage_desc = 0x7f1008c2;
    public static final int permission_storage_need = 0x7f1008c3;
    public static final int permission_storage_reason = 0x7f1008c4;
    public static final int permission_storage_rhythm = 0x7f1008c5;
    public static final int permission_undefined = 0x7f1008c6;
    public static final int personal_desc_hint = 0x7f1008c7;
    public static final int phone = 0x7f1008c8;
    public static final int phone_is_register_already = 0x7f1008c9;
    public static final int phone_no_register = 0x7f1008ca;
    public static final int photo_blur = 0x7f1008cb;
    public static final int pic_clip = 0x7f1008cc;
    public static final int pic_save_fail = 0x7f1008cd;
    public static final int pic_saving = 0x7f1008ce;
    /**
     * The eight pickerview_ entries, 0x8cf to 0x8d6, are sorted alphabetically (cancel, day,
     * hours, minutes, month, seconds, submit, year). Their order therefore does not match the
     * order of calendar units.
     */
    public static final int pickerview_cancel = 0x7f1008cf;
    public static final int pickerview_day = 0x7f1008d0;
    public static final int pickerview_hours = 0x7f1008d1;
    public static final int pickerview_minutes = 0x7f1008d2;
    public static final int pickerview_month = 0x7f1008d3;
    public static final int pickerview_seconds = 0x7f1008d4;
    public static final int pickerview_submit = 0x7f1008d5;
    public static final int pickerview_year = 0x7f1008d6;
    public static final int picture = 0x7f1008d7;
    public static final int player_tip1 = 0x7f1008d8;
    public static final int player_tip2 = 0x7f1008d9;
    public static final int player_tip3 = 0x7f1008da;
    public static final int please_input_id_card = 0x7f1008db;
    public static final int please_input_name = 0x7f1008dc;
    public static final int please_input_valid_account = 0x7f1008dd;
    public static final int please_input_valid_email = 0x7f1008de;
    public static final int please_input_valid_phone = 0x7f1008df;
    public static final int please_select_str = 0x7f1008e0;
    public static final int please_sup_id_card_info = 0x7f1008e1;
    public static final int please_upload_hand_id_card = 0x7f1008e2;
    public static final int please_upload_id_card_national = 0x7f1008e3;
    public static final int please_upload_id_card_photo = 0x7f1008e4;
    public static final int prepare_knock = 0x7f1008e5;
    public static final int preview = 0x7f1008e6;
    public static final int privacy_term = 0x7f1008e7;
    /**
     * push_cat_body (0x8e8) precedes push_cat_head (0x8e9) only because 'b' sorts before 'h'. The
     * numbers carry no meaning about which text is shown first.
     */
    public static final int push_cat_body = 0x7f1008e8;
    public static final int push_cat_head = 0x7f1008e9;
    public static final int qq_friend = 0x7f1008ea;
    public static final int qq_zone = 0x7f1008eb;
    public static final int qrcode_info = 0x7f1008ec;
    public static final int qrcode_info_fail_reason = 0x7f1008ed;
    public static final int qrcode_info_get_fail = 0x7f1008ee;
    public static final int quit_app_sure = 0x7f1008ef;
    public static final int re_discern = 0x7f1008f0;
    public static final int re_test_str = 0x7f1008f1;
    public static final int re_upload_str = 0x7f1008f2;
    public static final int ready_to_play_next_video = 0x7f1008f3;
    public static final int recent = 0x7f1008f4;
    public static final int recommend_to_qq = 0x7f1008f5;
    public static final int record_doing = 0x7f1008f6;
    /**
     * This is the last and highest value, 0x7f1008f7. Its entry index 0x8f7 is 2295, and 2295
     * minus 1859 plus one gives 437 constants, which matches the 437 declarations from
     * live_password to here.
     */
    public static final int regist_txt = 0x7f1008f7;
}
