/*
 * Holds one public static final int for each string resource name, and code elsewhere reads each
 * id as R$string.name. The fields share no state, and nothing about them depends on call order.
 * The ids are handed out one apart, in the same order the names sort, from 0x7f1008f8 up to
 * 0x7f100aa7. So the 432 constants fill that span exactly, with no id skipped or reused. A private
 * constructor and the final modifier leave the class usable only through its static fields.
 */
package com.galmemex.oblavik;

// String resource identifier constants, each mapped to a fixed resource id.
public final class R$string {
    /**
     * Each id follows the Android resource layout 0xPPTTEEEE. The top byte is 0x7f, the next byte
     * is 0x10 for every field in this class, and the low 16 bits are the entry index. For
     * remark_on_hw that index is 0x08f8, or 2296, and each field below adds exactly one. If one
     * value changes, it must stay unique within the class, or two names would resolve to the same
     * resource.
     */
    public static final int remark_on_hw=0x7f1008f8;
    /**
     * Every field here is a constant variable in the Java sense, since it is static, final, of
     * type int and has a literal initializer. The compiler therefore copies the number, not a
     * field reference, into each class that reads it. If a value here changes, every class that
     * reads it must be compiled again, or it keeps the old id. These constants can also serve as
     * case labels in a switch.
     */
    public static final int replenish_upload_str=0x7f1008f9;
    public static final int report_comment=0x7f1008fa;
    /**
     * An int like resend is the form that Android's resource lookups take, for example
     * Context.getString(int). The int is only a key: the displayed text depends on the resources
     * the id points to, not on anything in this class.
     */
    public static final int resend=0x7f1008fb;
    /**
     * The order compares the names character by character using character codes. reset is a prefix
     * of the next two names, so it sorts ahead of both and gets the lowest of the three ids,
     * 0x7f1008fc. resetTip comes next because 'T' (0x54) is lower than '_' (0x5f), so it takes
     * 0x7f1008fd and reset_cover_str takes 0x7f1008fe.
     */
    public static final int reset=0x7f1008fc;
    public static final int resetTip=0x7f1008fd;
    public static final int reset_cover_str=0x7f1008fe;
    public static final int resolved=0x7f1008ff;
    /**
     * The entry index carries here from 0x08ff at resolved to 0x0900 at retry_later. Only the low
     * 16 bits change, and the 0x7f10 prefix stays the same. The same carry happens again at 0x09ff
     * to 0x0a00 further down.
     */
    public static final int retry_later=0x7f100900;
    public static final int revise_class_date=0x7f100901;
    public static final int revise_class_num=0x7f100902;
    public static final int rhythm_2series=0x7f100903;
    public static final int rhythm_3series=0x7f100904;
    /**
     * The digits in these names are compared as text, not as numbers. Since '1' comes before '2',
     * rhythm_act1 and then rhythm_act10 to rhythm_act19 take 0x7f100905 through 0x7f10090f. Only
     * after them does rhythm_act2 take 0x7f100910. The number in a name therefore does not predict
     * its id; count positions from a known neighbour instead.
     */
    public static final int rhythm_act1=0x7f100905;
    public static final int rhythm_act10=0x7f100906;
    public static final int rhythm_act11=0x7f100907;
    public static final int rhythm_act12=0x7f100908;
    public static final int rhythm_act13=0x7f100909;
    public static final int rhythm_act14=0x7f10090a;
    public static final int rhythm_act15=0x7f10090b;
    public static final int rhythm_act16=0x7f10090c;
    public static final int rhythm_act17=0x7f10090d;
    public static final int rhythm_act18=0x7f10090e;
    public static final int rhythm_act19=0x7f10090f;
    public static final int rhythm_act2=0x7f100910;
    public static final int rhythm_act20=0x7f100911;
    public static final int rhythm_act21=0x7f100912;
    public static final int rhythm_act22=0x7f100913;
    public static final int rhythm_act23=0x7f100914;
    public static final int rhythm_act24=0x7f100915;
    public static final int rhythm_act25=0x7f100916;
    public static final int rhythm_act26=0x7f100917;
    public static final int rhythm_act27=0x7f100918;
    /**
     * rhythm_act3 at 0x7f100919 is followed directly by rhythm_act30 at 0x7f10091a. Ids advance by
     * one per position in this list, whatever number a name carries, so two names whose suffixes
     * differ by a lot can still sit one id apart.
     */
    public static final int rhythm_act3=0x7f100919;
    public static final int rhythm_act30=0x7f10091a;
    public static final int rhythm_act31=0x7f10091b;
    public static final int rhythm_act32=0x7f10091c;
    public static final int rhythm_act33=0x7f10091d;
    public static final int rhythm_act34=0x7f10091e;
    public static final int rhythm_act35=0x7f10091f;
    public static final int rhythm_act36=0x7f100920;
    public static final int rhythm_act37=0x7f100921;
    /**
     * rhythm_act39 at 0x7f100922 sorts before rhythm_act4 at 0x7f100923. The names first differ at
     * the character after 'act', and '3' is lower than '4', so the rest of each name never comes
     * into the comparison.
     */
    public static final int rhythm_act39=0x7f100922;
    public static final int rhythm_act4=0x7f100923;
    public static final int rhythm_act40=0x7f100924;
    public static final int rhythm_act41=0x7f100925;
    public static final int rhythm_act42=0x7f100926;
    public static final int rhythm_act43=0x7f100927;
    public static final int rhythm_act44=0x7f100928;
    public static final int rhythm_act45=0x7f100929;
    public static final int rhythm_act46=0x7f10092a;
    public static final int rhythm_act47=0x7f10092b;
    public static final int rhythm_act48=0x7f10092c;
    public static final int rhythm_act49=0x7f10092d;
    public static final int rhythm_act5=0x7f10092e;
    public static final int rhythm_act50=0x7f10092f;
    public static final int rhythm_act51=0x7f100930;
    public static final int rhythm_act52=0x7f100931;
    public static final int rhythm_act53=0x7f100932;
    public static final int rhythm_act6=0x7f100933;
    public static final int rhythm_act7=0x7f100934;
    public static final int rhythm_act8=0x7f100935;
    public static final int rhythm_act9=0x7f100936;
    /**
     * rhythm_beat follows the whole rhythm_act run because it differs at the first letter after
     * 'rhythm_': 'a' sorts before 'b'. The run of rhythm_act names therefore ends at rhythm_act9,
     * 0x7f100936, and rhythm_beat takes the next id, 0x7f100937.
     */
    public static final int rhythm_beat=0x7f100937;
    public static final int rhythm_challenge=0x7f100938;
    public static final int rhythm_challenge_btn=0x7f100939;
    public static final int rhythm_challenge_desc=0x7f10093a;
    public static final int rhythm_challenge_list_title=0x7f10093b;
    public static final int rhythm_dev_off_link=0x7f10093c;
    public static final int rhythm_join_match=0x7f10093d;
    public static final int rhythm_lian_xi=0x7f10093e;
    public static final int rhythm_real_beat=0x7f10093f;
    public static final int rhythm_select_match=0x7f100940;
    public static final int rhythm_shark=0x7f100941;
    public static final int rhythm_should_beat=0x7f100942;
    public static final int rhythm_tip1=0x7f100943;
    public static final int rhythm_tip2=0x7f100944;
    public static final int rhythm_tip3=0x7f100945;
    public static final int rhythm_tip4=0x7f100946;
    public static final int rhythm_train_stat=0x7f100947;
    public static final int rhythm_train_stat_day=0x7f100948;
    public static final int rhythm_train_stat_total=0x7f100949;
    public static final int rhythm_train_stat_week=0x7f10094a;
    public static final int rhythm_vag_grade=0x7f10094b;
    public static final int right_more=0x7f10094c;
    /**
     * Names beginning with s_ come right after right_more, 0x7f10094c, because 'r' is lower than
     * 's' at the first character. Their ids then run from 0x7f10094d up to 0x7f10095b for
     * s_stu_setting_stutag.
     */
    public static final int s_ccm_find=0x7f10094d;
    public static final int s_class_club_msg_title=0x7f10094e;
    public static final int s_next_sktime=0x7f10094f;
    public static final int s_stu_non_arrival=0x7f100950;
    public static final int s_stu_non_to_class=0x7f100951;
    public static final int s_stu_record_jjjs=0x7f100952;
    public static final int s_stu_record_ktbx=0x7f100953;
    public static final int s_stu_record_no_hw=0x7f100954;
    public static final int s_stu_record_no_pass=0x7f100955;
    public static final int s_stu_record_yzsl=0x7f100956;
    public static final int s_stu_record_zscq=0x7f100957;
    public static final int s_stu_record_zsjl=0x7f100958;
    public static final int s_stu_record_zydf=0x7f100959;
    public static final int s_stu_setting_progress=0x7f10095a;
    public static final int s_stu_setting_stutag=0x7f10095b;
    /**
     * sample follows every s_ name. At the second character, '_' (0x5f) is lower than 'a' (0x61),
     * so the underscore names come first and sample takes 0x7f10095c, one past
     * s_stu_setting_stutag.
     */
    public static final int sample=0x7f10095c;
    public static final int save_str=0x7f10095d;
    public static final int scan_album=0x7f10095e;
    public static final int scan_decoding=0x7f10095f;
    public static final int scan_sign_tips=0x7f100960;
    public static final int search_menu_title=0x7f100961;
    public static final int search_str=0x7f100962;
    public static final int see_more=0x7f100963;
    public static final int seek_cost=0x7f100964;
    public static final int seek_load_cost=0x7f100965;
    public static final int select=0x7f100966;
    public static final int select_address=0x7f100967;
    public static final int select_all=0x7f100968;
    public static final int select_icon_from=0x7f100969;
    public static final int select_scan_pic=0x7f10096a;
    public static final int select_shop_type=0x7f10096b;
    public static final int select_sign_event=0x7f10096c;
    public static final int select_video_title=0x7f10096d;
    public static final int select_zone_america=0x7f10096e;
    public static final int select_zone_china=0x7f10096f;
    public static final int select_zone_title=0x7f100970;
    public static final int service_term=0x7f100971;
    /**
     * setting is a prefix of every setting_ name below, so it sorts first and takes 0x7f100972.
     * Names that differ only in a trailing digit follow the same text rule. For example,
     * setting_logout_tip1 through setting_logout_tip9 take 0x7f100981 through 0x7f100989 in digit
     * order.
     */
    public static final int setting=0x7f100972;
    public static final int setting_about=0x7f100973;
    public static final int setting_account_bind=0x7f100974;
    public static final int setting_account_share=0x7f100975;
    public static final int setting_acncle_account=0x7f100976;
    public static final int setting_bind_new_phone=0x7f100977;
    public static final int setting_change_pw=0x7f100978;
    public static final int setting_change_pw_title=0x7f100979;
    public static final int setting_clear_cache=0x7f10097a;
    public static final int setting_input_id=0x7f10097b;
    public static final int setting_input_new_phone=0x7f10097c;
    public static final int setting_input_new_pw=0x7f10097d;
    public static final int setting_input_old_phone=0x7f10097e;
    public static final int setting_lang=0x7f10097f;
    public static final int setting_login_out=0x7f100980;
    public static final int setting_logout_tip1=0x7f100981;
    public static final int setting_logout_tip2=0x7f100982;
    public static final int setting_logout_tip3=0x7f100983;
    public static final int setting_logout_tip4=0x7f100984;
    public static final int setting_logout_tip5=0x7f100985;
    public static final int setting_logout_tip6=0x7f100986;
    public static final int setting_logout_tip7=0x7f100987;
    public static final int setting_logout_tip8=0x7f100988;
    public static final int setting_logout_tip9=0x7f100989;
    public static final int setting_major_campus=0x7f10098a;
    public static final int setting_notice_status=0x7f10098b;
    public static final int setting_play_status=0x7f10098c;
    public static final int setting_replace_id=0x7f10098d;
    public static final int setting_reset_id_desc=0x7f10098e;
    public static final int setting_reset_id_fail=0x7f10098f;
    public static final int setting_switch_account=0x7f100990;
    public static final int setting_switch_student=0x7f100991;
    public static final int setting_title=0x7f100992;
    public static final int setting_v_code_desc=0x7f100993;
    public static final int setting_wx_bind=0x7f100994;
    public static final int setting_wx_status=0x7f100995;
    public static final int setting_wx_unbind=0x7f100996;
    public static final int setting_wx_unbind_tips=0x7f100997;
    /**
     * settings does not sit next to setting. After the shared prefix, '_' (0x5f) is lower than 's'
     * (0x73), so the whole setting_ run, ending with setting_wx_unbind_tips at 0x7f100997, comes
     * first. settings then takes 0x7f100998.
     */
    public static final int settings=0x7f100998;
    public static final int share=0x7f100999;
    public static final int share_app_name=0x7f10099a;
    public static final int share_to=0x7f10099b;
    public static final int share_to_pyq=0x7f10099c;
    public static final int share_to_qq=0x7f10099d;
    public static final int share_to_wb=0x7f10099e;
    public static final int share_to_wbs=0x7f10099f;
    public static final int share_to_wxf=0x7f1009a0;
    public static final int share_to_wxq=0x7f1009a1;
    public static final int shiting=0x7f1009a2;
    public static final int shop_num=0x7f1009a3;
    public static final int should_input_new_id=0x7f1009a4;
    public static final int should_upload_mp4=0x7f1009a5;
    public static final int show_class_id=0x7f1009a6;
    public static final int show_info=0x7f1009a7;
    public static final int show_pay_fail_reason=0x7f1009a8;
    public static final int sigletosigle_nameinfo=0x7f1009a9;
    public static final int sign_complete=0x7f1009aa;
    public static final int sign_id_card=0x7f1009ab;
    public static final int sign_id_card_fail=0x7f1009ac;
    public static final int sign_id_card_input=0x7f1009ad;
    public static final int sign_list=0x7f1009ae;
    public static final int sign_sure=0x7f1009af;
    public static final int sign_time=0x7f1009b0;
    public static final int sort_new_product=0x7f1009b1;
    public static final int sort_price=0x7f1009b2;
    public static final int sort_sales_volume=0x7f1009b3;
    public static final int sound_btn_defult_txt=0x7f1009b4;
    public static final int sound_btn_press_cancel_txt=0x7f1009b5;
    public static final int sound_btn_press_txt=0x7f1009b6;
    public static final int sound_status_cancel_txt=0x7f1009b7;
    public static final int sound_status_last_txt=0x7f1009b8;
    public static final int speed_make_appointment=0x7f1009b9;
    public static final int split_huo=0x7f1009ba;
    /**
     * The srl_component_falsify through srl_header_update names form one contiguous block,
     * 0x7f1009bb to 0x7f1009cb. The footer entries come before the header entries because 'f' is
     * lower than 'h'.
     */
    public static final int srl_component_falsify=0x7f1009bb;
    public static final int srl_content_empty=0x7f1009bc;
    public static final int srl_footer_failed=0x7f1009bd;
    public static final int srl_footer_finish=0x7f1009be;
    public static final int srl_footer_loading=0x7f1009bf;
    public static final int srl_footer_nothing=0x7f1009c0;
    public static final int srl_footer_pulling=0x7f1009c1;
    public static final int srl_footer_refreshing=0x7f1009c2;
    public static final int srl_footer_release=0x7f1009c3;
    public static final int srl_header_failed=0x7f1009c4;
    public static final int srl_header_finish=0x7f1009c5;
    public static final int srl_header_loading=0x7f1009c6;
    public static final int srl_header_pulling=0x7f1009c7;
    public static final int srl_header_refreshing=0x7f1009c8;
    public static final int srl_header_release=0x7f1009c9;
    public static final int srl_header_secondary=0x7f1009ca;
    public static final int srl_header_update=0x7f1009cb;
    public static final int start_download=0x7f1009cc;
    public static final int start_record_fail=0x7f1009cd;
    public static final int status_bar_notification_info_overflow=0x7f1009ce;
    public static final int str_id_card=0x7f1009cf;
    public static final int string_ci=0x7f1009d0;
    public static final int string_daojishi=0x7f1009d1;
    public static final int string_fen=0x7f1009d2;
    public static final int string_fenzhong=0x7f1009d3;
    public static final int string_finish=0x7f1009d4;
    public static final int string_miao=0x7f1009d5;
    public static final int string_nothing=0x7f1009d6;
    public static final int string_num_tab=0x7f1009d7;
    public static final int string_rank_no_record=0x7f1009d8;
    public static final int string_rank_tab=0x7f1009d9;
    public static final int string_shangsheng=0x7f1009da;
    /**
     * Within this run, each id equals 0x7f1009da plus the digit at the end of the name. For
     * example, string_week3 is 0x7f1009da + 3 = 0x7f1009dd. This only works because the seven
     * names differ just in that last digit and sit together. Any name that sorts between them
     * would break the pattern, so code should name the field rather than compute the id.
     */
    public static final int string_week1=0x7f1009db;
    public static final int string_week2=0x7f1009dc;
    public static final int string_week3=0x7f1009dd;
    public static final int string_week4=0x7f1009de;
    public static final int string_week5=0x7f1009df;
    public static final int string_week6=0x7f1009e0;
    public static final int string_week7=0x7f1009e1;
    public static final int string_xiajiang=0x7f1009e2;
    public static final int string_xiaoshi=0x7f1009e3;
    public static final int string_yuan=0x7f1009e4;
    /**
     * The stu_doc_tab names sort as text, like the rhythm_act names above: stu_doc_tab1 at
     * 0x7f1009e5, then tab10 to tab12, then tab2 at 0x7f1009e9. Code that walks the tabs in
     * numeric order must list the fields explicitly rather than adding an offset to stu_doc_tab1.
     */
    public static final int stu_doc_tab1=0x7f1009e5;
    public static final int stu_doc_tab10=0x7f1009e6;
    public static final int stu_doc_tab11=0x7f1009e7;
    public static final int stu_doc_tab12=0x7f1009e8;
    public static final int stu_doc_tab2=0x7f1009e9;
    public static final int stu_doc_tab3=0x7f1009ea;
    public static final int stu_doc_tab4=0x7f1009eb;
    public static final int stu_doc_tab5=0x7f1009ec;
    public static final int stu_doc_tab6=0x7f1009ed;
    public static final int stu_doc_tab7=0x7f1009ee;
    public static final int stu_doc_tab8=0x7f1009ef;
    public static final int stu_doc_tab9=0x7f1009f0;
    public static final int stu_doc_tip1=0x7f1009f1;
    public static final int stu_doc_tip2=0x7f1009f2;
    public static final int stu_doc_tip3=0x7f1009f3;
    public static final int stu_doc_tip4=0x7f1009f4;
    public static final int student_xy_str=0x7f1009f5;
    public static final int sui_str=0x7f1009f6;
    public static final int sup_id_card_info_next=0x7f1009f7;
    public static final int sup_id_card_info_now=0x7f1009f8;
    public static final int superplayer_back_live=0x7f1009f9;
    public static final int superplayer_brightness=0x7f1009fa;
    public static final int superplayer_enter_setting_fail=0x7f1009fb;
    public static final int superplayer_float_play_fail=0x7f1009fc;
    public static final int superplayer_hardware_Acceleration=0x7f1009fd;
    public static final int superplayer_mirror=0x7f1009fe;
    public static final int superplayer_multi_speed_playback=0x7f1009ff;
    /**
     * At superplayer_original_picture the entry index carries from 0x09ff to 0x0a00, giving
     * 0x7f100a00. The type byte stays 0x10, so every id in this class shares the 0x7f10 prefix.
     */
    public static final int superplayer_original_picture=0x7f100a00;
    public static final int superplayer_screenshot_fail=0x7f100a01;
    public static final int superplayer_sharpness=0x7f100a02;
    public static final int superplayer_small_video_special_effects_editing=0x7f100a03;
    public static final int superplayer_sound=0x7f100a04;
    public static final int superplayer_test_video=0x7f100a05;
    public static final int switch_course_str=0x7f100a06;
    public static final int tab_hw_content=0x7f100a07;
    public static final int tab_learn_content=0x7f100a08;
    public static final int tab_phone=0x7f100a09;
    public static final int taken_the_sample=0x7f100a0a;
    public static final int tch_adp_mt_wdbj=0x7f100a0b;
    public static final int tch_adp_mt_wdpk=0x7f100a0c;
    public static final int tch_adp_my_teach_name=0x7f100a0d;
    public static final int tch_adp_school_manager_name=0x7f100a0e;
    public static final int tch_adp_sm_approval_name=0x7f100a0f;
    public static final int tch_adp_sm_bjgl_name=0x7f100a10;
    public static final int tch_adp_sm_constact_name=0x7f100a11;
    public static final int tch_adp_sm_income_name=0x7f100a12;
    public static final int tch_adp_sm_invite_name=0x7f100a13;
    public static final int tch_adp_sm_jsgl_name=0x7f100a14;
    public static final int tch_adp_sm_jxpl_name=0x7f100a15;
    public static final int tch_adp_sm_kcsz_name=0x7f100a16;
    public static final int tch_adp_sm_recruit_name=0x7f100a17;
    public static final int tch_adp_sm_sdt_type_name=0x7f100a18;
    public static final int tch_adp_sm_server_name=0x7f100a19;
    public static final int tch_adp_sm_tch_type_name=0x7f100a1a;
    public static final int tch_adp_sm_worker_name=0x7f100a1b;
    public static final int tch_adp_sm_xqjj_name=0x7f100a1c;
    public static final int tch_adp_sm_xqpk_name=0x7f100a1d;
    public static final int tch_adp_sm_xybm_name=0x7f100a1e;
    public static final int tch_adp_sm_xygl_name=0x7f100a1f;
    public static final int tch_adp_today_course_name=0x7f100a20;
    public static final int tch_adp_user_guide_name=0x7f100a21;
    public static final int tcp_speed=0x7f100a22;
    public static final int teach_a_shou=0x7f100a23;
    public static final int teacher_evaluation_hw=0x7f100a24;
    public static final int teacher_manager_school=0x7f100a25;
    public static final int teacher_training_act=0x7f100a26;
    public static final int test_expand_text=0x7f100a27;
    public static final int text_commit=0x7f100a28;
    public static final int text_next=0x7f100a29;
    public static final int thanks_support_teacher_work=0x7f100a2a;
    public static final int title_activity_course_detail=0x7f100a2b;
    public static final int title_auth_complete=0x7f100a2c;
    public static final int title_auth_id_card=0x7f100a2d;
    public static final int title_commit_complete=0x7f100a2e;
    public static final int title_principal_auth=0x7f100a2f;
    public static final int title_register_campus=0x7f100a30;
    public static final int title_sup_info=0x7f100a31;
    public static final int title_teacher_auth=0x7f100a32;
    public static final int tixian_wp=0x7f100a33;
    public static final int tixian_wp_start=0x7f100a34;
    public static final int to_buy_tickets=0x7f100a35;
    public static final int to_other=0x7f100a36;
    public static final int to_qq_fail=0x7f100a37;
    public static final int to_select_str=0x7f100a38;
    public static final int to_study=0x7f100a39;
    public static final int toggle_player=0x7f100a3a;
    public static final int toggle_ratio=0x7f100a3b;
    public static final int toggle_render=0x7f100a3c;
    public static final int tracks=0x7f100a3d;
    public static final int train_stat=0x7f100a3e;
    public static final int try_again=0x7f100a3f;
    /**
     * tt_apply is a prefix of tt_apply_unit, so it sorts first and takes 0x7f100a40, and the
     * longer name takes 0x7f100a41.
     */
    public static final int tt_apply=0x7f100a40;
    public static final int tt_apply_unit=0x7f100a41;
    public static final int tutor_function=0x7f100a42;
    public static final int tutor_setting=0x7f100a43;
    public static final int tv_test_click=0x7f100a44;
    public static final int unsolved=0x7f100a45;
    public static final int update=0x7f100a46;
    public static final int upload_head_icon=0x7f100a47;
    public static final int upload_hw_desc_hint=0x7f100a48;
    public static final int upload_pic_album=0x7f100a49;
    public static final int upload_pic_camera=0x7f100a4a;
    public static final int upload_pic_requirements=0x7f100a4b;
    public static final int upload_pic_title=0x7f100a4c;
    public static final int upload_str=0x7f100a4d;
    public static final int upload_video_album=0x7f100a4e;
    public static final int upload_video_camera=0x7f100a4f;
    public static final int upload_video_compress_need_time=0x7f100a50;
    public static final int upload_video_need_time=0x7f100a51;
    public static final int upload_video_str=0x7f100a52;
    public static final int upload_video_time_requirements=0x7f100a53;
    public static final int upload_video_title=0x7f100a54;
    public static final int uploaded_not_str=0x7f100a55;
    public static final int uploaded_str=0x7f100a56;
    public static final int use_agree_title=0x7f100a57;
    public static final int use_privacy_title=0x7f100a58;
    public static final int user_is_vip_reminder=0x7f100a59;
    public static final int v_cache=0x7f100a5a;
    public static final int vdec=0x7f100a5b;
    public static final int version_update_prompt=0x7f100a5c;
    public static final int video_course_di=0x7f100a5d;
    public static final int video_course_gong=0x7f100a5e;
    public static final int video_course_ke=0x7f100a5f;
    public static final int video_get_fail=0x7f100a60;
    public static final int video_in_process=0x7f100a61;
    public static final int video_num=0x7f100a62;
    public static final int video_only_land=0x7f100a63;
    public static final int video_only_portrait=0x7f100a64;
    public static final int vip_agreement_desc=0x7f100a65;
    public static final int vip_and_also=0x7f100a66;
    public static final int vip_apply_success=0x7f100a67;
    public static final int vip_buy_success=0x7f100a68;
    public static final int vip_day_maturity=0x7f100a69;
    public static final int vip_info_title=0x7f100a6a;
    public static final int vip_nf_str=0x7f100a6b;
    public static final int vip_out_of_date=0x7f100a6c;
    public static final int vip_period=0x7f100a6d;
    public static final int vip_privileges_desc=0x7f100a6e;
    public static final int vip_renew=0x7f100a6f;
    public static final int vip_sparring_member=0x7f100a70;
    public static final int vip_to_open=0x7f100a71;
    public static final int vip_zone_vip_info0=0x7f100a72;
    public static final int wait_teacher_correct_hw=0x7f100a73;
    public static final int warn_auth_info_commit_completion=0x7f100a74;
    public static final int warn_base_info_input=0x7f100a75;
    public static final int warn_campus_address_detail_input=0x7f100a76;
    public static final int warn_campus_address_input=0x7f100a77;
    public static final int warn_campus_auth_result=0x7f100a78;
    public static final int warn_campus_name_input=0x7f100a79;
    public static final int wdmtxt_login_bind_phone=0x7f100a7a;
    public static final int wdmtxt_login_birthday_tag=0x7f100a7b;
    public static final int wdmtxt_login_boy=0x7f100a7c;
    public static final int wdmtxt_login_china_tag=0x7f100a7d;
    public static final int wdmtxt_login_code_null=0x7f100a7e;
    public static final int wdmtxt_login_code_sended_tag=0x7f100a7f;
    public static final int wdmtxt_login_create_info_tag=0x7f100a80;
    /**
     * The bare wdmtxt_login_create_password_tag sorts before its digit variants because it is a
     * prefix of both. The three ids are 0x7f100a81, 0x7f100a82 for tag1 and 0x7f100a83 for tag2.
     */
    public static final int wdmtxt_login_create_password_tag=0x7f100a81;
    public static final int wdmtxt_login_create_password_tag1=0x7f100a82;
    public static final int wdmtxt_login_create_password_tag2=0x7f100a83;
    public static final int wdmtxt_login_edit_tag1=0x7f100a84;
    public static final int wdmtxt_login_get_verification=0x7f100a85;
    public static final int wdmtxt_login_girl=0x7f100a86;
    public static final int wdmtxt_login_input_phone_tag=0x7f100a87;
    public static final int wdmtxt_login_input_verification=0x7f100a88;
    public static final int wdmtxt_login_logining_tag=0x7f100a89;
    public static final int wdmtxt_login_logining_tag1=0x7f100a8a;
    public static final int wdmtxt_login_nickname_tag=0x7f100a8b;
    public static final int wdmtxt_login_password_null=0x7f100a8c;
    public static final int wdmtxt_login_phone_load_tag=0x7f100a8d;
    public static final int wdmtxt_login_phone_null=0x7f100a8e;
    public static final int wdmtxt_login_resend=0x7f100a8f;
    public static final int wdmtxt_login_resend_flag=0x7f100a90;
    public static final int wdmtxt_login_sex_tag=0x7f100a91;
    public static final int wdmtxt_login_signing_tag=0x7f100a92;
    public static final int wdmtxt_login_skip_tag=0x7f100a93;
    public static final int wdmtxt_login_verification_code=0x7f100a94;
    public static final int wdmtxt_login_verification_code_ing=0x7f100a95;
    public static final int wechat_bind_fail=0x7f100a96;
    public static final int wechat_bind_success=0x7f100a97;
    public static final int wechat_unbind_success=0x7f100a98;
    public static final int wifi_auto_play=0x7f100a99;
    public static final int write_comment=0x7f100a9a;
    public static final int yes=0x7f100a9b;
    public static final int you_no_open_live=0x7f100a9c;
    public static final int you_will_join_str=0x7f100a9d;
    public static final int yuan_str=0x7f100a9e;
    public static final int zgtc_tv_enterlive=0x7f100a9f;
    public static final int zgtc_tv_gift_before_tag=0x7f100aa0;
    public static final int zgtc_tv_send_txt=0x7f100aa1;
    public static final int zgtclive_cmmt_actionbar_tv_cmmt_txt=0x7f100aa2;
    public static final int zgtclive_cmmt_actionbar_tv_shop_txt=0x7f100aa3;
    public static final int zgtclive_tv_cmmt_hint=0x7f100aa4;
    public static final int zuo_pin=0x7f100aa5;
    public static final int zuo_pin_desc=0x7f100aa6;
    /**
     * zuo_pin_list holds the highest id in the class, 0x7f100aa7, with entry index 0x0aa7, or
     * 2727. Since the first entry index is 2296, the range holds 2727 − 2296 + 1 = 432 ids, one
     * for each constant declared here.
     */
    public static final int zuo_pin_list=0x7f100aa7;

    /**
     * The private constructor is the only constructor, so no other class can create an instance.
     * Because every member is static, none is needed: fields are read as R$string.name.
     */
    private R$string() {}
}
