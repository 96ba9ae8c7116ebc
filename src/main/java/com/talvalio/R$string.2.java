/*
 * Holds int ids for named text entries as static members of a final class that cannot be
 * instantiated, so other code can refer to an entry by a field name instead of a literal number.
 * The ids fall into two groups: fields given a value on their own declaration, which are
 * compile-time constants, and fields given a value inside the static block, which are filled in
 * once when the class is initialized. No method here reads, computes or changes any id; every
 * value is a fixed literal. The numbers follow the text order of the names rather than any count,
 * so neighbouring names need not have neighbouring ids.
 */
package com.talvalio;

/**
 * Final, with a private constructor and only static members, so the class works purely as a lookup
 * table from names to numbers; nothing can extend it and no instance of it exists. Fields are
 * declared here with values for the names up to buy, and the remaining names take their values
 * from the static block further down.
 */
public final class R$string {
    /**
     * Because this field is static, final and set from a constant expression, Java treats it as a
     * constant variable: code that reads affirm_fail gets 2131755100 copied into its own compiled
     * form. A change to the number here therefore reaches other classes only when they are
     * compiled again, and until then they keep using the old id. The same holds for each field
     * declared with a value between here and buy.
     */
    public static final int affirm_fail = 2131755100;
    public static final int app_company_name = 2131755170;
    public static final int app_company_web = 2131755171;
    /**
     * The ids are not packed one after another. app_company_name is 2131755170 and app_company_web
     * is 2131755171, but app_name jumps to 2131755174, leaving 2131755172 and 2131755173 with no
     * name in this class. Code that steps from one id to the next by adding 1 can land on a number
     * that has no field here.
     */
    public static final int app_name = 2131755174;
    public static final int app_statement = 2131755177;
    public static final int audio_download_fail_str = 2131755183;
    /**
     * basetxt_03 at 2131755250 comes before basetxt_Cut_the_clip44 at 2131755254, and the
     * capitalised names come before basetxt_a_totaticles2113 at 2131755267. The order is by
     * character code, so digits sort before capitals and capitals before lower-case letters.
     */
    public static final int basetxt_03 = 2131755250;
    public static final int basetxt_Cut_the_clip44 = 2131755254;
    public static final int basetxt_Edit_video = 2131755255;
    public static final int basetxt_Please_selec28 = 2131755256;
    public static final int basetxt_Please_wait_51 = 2131755257;
    public static final int basetxt_Save_video_f17 = 2131755258;
    public static final int basetxt_The_video_is28 = 2131755259;
    public static final int basetxt_a_totaticles2113 = 2131755267;
    public static final int basetxt_about56 = 2131755271;
    public static final int basetxt_advertiaddress3225 = 2131755293;
    public static final int basetxt_advertisement136 = 2131755294;
    public static final int basetxt_advertssment2212 = 2131755295;
    public static final int basetxt_agree56 = 2131755299;
    public static final int basetxt_album_content1312 = 2131755303;
    public static final int basetxt_album_iduction1812 = 2131755304;
    public static final int basetxt_all_music912 = 2131755308;
    public static final int basetxt_all_received1212 = 2131755309;
    public static final int basetxt_alreadssages2112 = 2131755310;
    public static final int basetxt_alreadyxisting166 = 2131755314;
    public static final int basetxt_also46 = 2131755315;
    public static final int basetxt_an_excd_file4224 = 2131755317;
    public static final int basetxt_analys_error3527 = 2131755319;
    public static final int basetxt_anchor_rotocol2221 = 2131755328;
    public static final int basetxt_applicamission2618 = 2131755333;
    public static final int basetxt_article76 = 2131755347;
    public static final int basetxt_at_prestatus6237 = 2131755349;
    public static final int basetxt_audio__again4445 = 2131755351;
    public static final int basetxt_audio__wrong2324 = 2131755352;
    public static final int basetxt_audio_book = 2131755353;
    public static final int basetxt_audio_d_failed2927 = 2131755354;
    public static final int basetxt_audio_issing1821 = 2131755355;
    public static final int basetxt_audit59 = 2131755356;
    public static final int basetxt_batch_magement1612 = 2131755364;
    public static final int basetxt_be21 = 2131755365;
    public static final int basetxt_being_bst_live2012 = 2131755370;
    public static final int basetxt_bounty_awarded2315 = 2131755379;
    public static final int basetxt_buying_c_needs2318 = 2131755384;
    public static final int basetxt_buying_m_needs2318 = 2131755385;
    public static final int basetxt_campus6 = 2131755386;
    public static final int basetxt_campus_details1412 = 2131755388;
    public static final int basetxt_campus_teacher1412 = 2131755392;
    public static final int basetxt_cancel_downloading1112 = 2131755393;
    public static final int basetxt_cancel_play1112 = 2131755394;
    public static final int basetxt_cancelession2112 = 2131755396;
    public static final int basetxt_cancellpayment2312 = 2131755398;
    public static final int basetxt_cancelreport1712 = 2131755399;
    public static final int basetxt_choose_l_album2321 = 2131755415;
    public static final int basetxt_choosealbums1818 = 2131755417;
    public static final int basetxt_class6 = 2131755419;
    public static final int basetxt_class_class1112 = 2131755420;
    public static final int basetxt_class_hour106 = 2131755422;
    public static final int basetxt_class_members_1415 = 2131755424;
    public static final int basetxt_class_time1015 = 2131755429;
    public static final int basetxt_class_time_week = 2131755430;
    public static final int basetxt_clean_ucaching1612 = 2131755433;
    public static final int basetxt_clip46 = 2131755440;
    public static final int basetxt_cluber_zone = 2131755441;
    public static final int basetxt_collec_class169 = 2131755442;
    /**
     * basetxt_commen_empty2521 and basetxt_commen_empty3227 share a stem and differ only in their
     * trailing digits, yet they are separate entries with the ids 2131755446 and 2131755447. A
     * lookup by the stem alone would not single out either one.
     */
    public static final int basetxt_commen_empty2521 = 2131755446;
    public static final int basetxt_commen_empty3227 = 2131755447;
    public static final int basetxt_comment76 = 2131755449;
    public static final int basetxt_commodetails1712 = 2131755453;
    public static final int basetxt_common63 = 2131755459;
    public static final int basetxt_complemplete1712 = 2131755461;
    public static final int basetxt_compleration1915 = 2131755462;
    public static final int basetxt_complete6 = 2131755463;
    public static final int basetxt_completed99 = 2131755464;
    public static final int basetxt_content77 = 2131755471;
    public static final int basetxt_continmpress2012 = 2131755473;
    public static final int basetxt_continoading2012 = 2131755474;
    public static final int basetxt_continuto_play1612 = 2131755476;
    public static final int basetxt_copy46 = 2131755477;
    public static final int basetxt_course_content1412 = 2131755482;
    public static final int basetxt_course_details1412 = 2131755483;
    public static final int basetxt_course_duction1912 = 2131755484;
    public static final int basetxt_current_learning = 2131755490;
    public static final int basetxt_data_aistent4530 = 2131755495;
    public static final int basetxt_data_iecking3222 = 2131755500;
    public static final int basetxt_data_in79 = 2131755501;
    public static final int basetxt_data_is_empty1312 = 2131755502;
    public static final int basetxt_data_lo_failed1921 = 2131755503;
    public static final int basetxt_data_refresh1218 = 2131755505;
    public static final int basetxt_day33 = 2131755509;
    public static final int basetxt_dear_usssfully5136 = 2131755513;
    public static final int basetxt_delete66 = 2131755515;
    public static final int basetxt_delete_in912 = 2131755518;
    public static final int basetxt_detailed86 = 2131755524;
    public static final int basetxt_detailttings2015 = 2131755526;
    public static final int basetxt_detailxtbook2312 = 2131755527;
    public static final int basetxt_develoroblem4842 = 2131755528;
    public static final int basetxt_direct_upload1312 = 2131755532;
    public static final int basetxt_do_nott_mark3430 = 2131755535;
    public static final int basetxt_downlo_added2921 = 2131755538;
    public static final int basetxt_downlo_empty2518 = 2131755539;
    public static final int basetxt_download_failed1518 = 2131755540;
    public static final int basetxt_downloading1112 = 2131755541;
    public static final int basetxt_downloeption3731 = 2131755542;
    public static final int basetxt_downlofailed3630 = 2131755543;
    public static final int basetxt_dtitle_tag1 = 2131755544;
    public static final int basetxt_earn_a_reward139 = 2131755546;
    public static final int basetxt_edit46 = 2131755547;
    /**
     * basetxt_eight_points126 at 2131755551 has a lower id than basetxt_four_points116 at
     * 2131755614 and basetxt_sixteen_points149 at 2131756162, because e sorts before f and f
     * before s. The ids rank the names as text and say nothing about the quantities the names
     * mention.
     */
    public static final int basetxt_eight_points126 = 2131755551;
    public static final int basetxt_empty_hecked3019 = 2131755555;
    public static final int basetxt_empty_ppears1815 = 2131755557;
    public static final int basetxt_end36 = 2131755559;
    public static final int basetxt_establish96 = 2131755562;
    public static final int basetxt_etude_library = 2131755563;
    /**
     * buy comes after the basetxt_ run in this list, but its id 2131756479 is far above the ids
     * around it. It fits instead between become_vip at 2131756457 and cancel at 2131756491 in the
     * static block, which matches the text order become_vip, buy, cancel. Ids follow name order
     * across both groups, not the order in which the fields appear in this class.
     */
    public static final int buy = 2131756479;

    // Values for the ids declared in the other parts of this class.
    static {
        // The static block runs once, in the order written, when the class is initialized, at the
        // latest on the first read of one of these fields. Because the values come from this block
        // and not from the declarations, these fields are not constant variables, so other classes
        // read them at run time rather than copying the number in, and a change here takes effect
        // without recompiling those readers. If the declarations mark a field final, Java requires
        // exactly one assignment to it, so removing or repeating a line is a compile error.
        basetxt_exclusias_gift2415 = 2131755566;
        basetxt_expansvement2512 = 2131755569;
        basetxt_failed_files2418 = 2131755572;
        // basetxt_failed_ictures2318 and basetxt_failed_ictures2324 differ only in their trailing
        // digits and get the consecutive ids 2131755574 and 2131755575. They are two entries, and
        // swapping one name for the other in calling code picks a different id.
        basetxt_failed_ictures2318 = 2131755574;
        basetxt_failed_ictures2324 = 2131755575;
        basetxt_failed_rmation3427 = 2131755580;
        basetxt_failedctures2318 = 2131755582;
        basetxt_failedetails3124 = 2131755583;
        basetxt_failedeviews2524 = 2131755584;
        basetxt_failedinates2921 = 2131755585;
        basetxt_failedn_data2621 = 2131755586;
        basetxt_failur_audit2115 = 2131755588;
        basetxt_failure_note3027 = 2131755589;
        basetxt_failure_status3530 = 2131755590;
        basetxt_failure_to_pay1412 = 2131755591;
        basetxt_failurribute4639 = 2131755594;
        basetxt_false_deception1512 = 2131755595;
        basetxt_floading_tag1 = 2131755606;
        basetxt_four_points116 = 2131755614;
        basetxt_free_cluber_tag = 2131755616;
        basetxt_free_end_tag = 2131755617;
        basetxt_garbagmation1912 = 2131755627;
        basetxt_get_da_empty2224 = 2131755628;
        basetxt_get_data_null = 2131755633;
        basetxt_gets_thle_name1819 = 2131755639;
        basetxt_gettinga_error2424 = 2131755640;
        basetxt_gold_co_up_now2121 = 2131755649;
        basetxt_gold_coe_album2418 = 2131755651;
        basetxt_gold_coe_music2418 = 2131755652;
        basetxt_gold_end_tag = 2131755656;
        basetxt_hand_over_work1412 = 2131755661;
        basetxt_has_pa_audit2015 = 2131755662;
        basetxt_heel_practice1312 = 2131755667;
        basetxt_help_aneedback1715 = 2131755668;
        basetxt_homewo_class2018 = 2131755670;
        basetxt_homewopleted1815 = 2131755671;
        basetxt_horizon_screen176 = 2131755673;
        basetxt_hot_comments1212 = 2131755674;
        basetxt_i_want_ve_live1912 = 2131755685;
        basetxt_image_ailure2418 = 2131755692;
        basetxt_immediapayment1712 = 2131755694;
        basetxt_immediarvation2112 = 2131755695;
        basetxt_in_the_class1212 = 2131755700;
        basetxt_in_the_purchase1512 = 2131755701;
        basetxt_in_the_second136 = 2131755702;
        basetxt_incorrontent3224 = 2131755705;
        basetxt_increase86 = 2131755706;
        basetxt_initialetion3321 = 2131755710;
        basetxt_insuff_space2621 = 2131755713;
        basetxt_insuffiecharge3624 = 2131755714;
        basetxt_into_t_place2024 = 2131755715;
        basetxt_its_wreck_it2916 = 2131755721;
        basetxt_job_description1512 = 2131755724;
        basetxt_job_nocation1612 = 2131755725;
        basetxt_job_reviews1112 = 2131755726;
        basetxt_job_supleted2418 = 2131755727;
        basetxt_lack_oddress2118 = 2131755737;
        basetxt_lack_ometers1812 = 2131755739;
        basetxt_latest_work = 2131755741;
        basetxt_left03 = 2131755745;
        basetxt_lesson_end = 2131755748;
        basetxt_lets_comment1215 = 2131755749;
        basetxt_listen_ase_buy4942 = 2131755752;
        basetxt_live_add_failed1521 = 2131755753;
        basetxt_live_brg_class2918 = 2131755754;
        basetxt_live_coe_empty2727 = 2131755756;
        basetxt_live_preview_tag = 2131755760;
        basetxt_live_teaching = 2131755761;
        basetxt_load_fl_data3124 = 2131755766;
        basetxt_loading_data1215 = 2131755768;
        basetxt_loading_data1218 = 2131755769;
        basetxt_local_cfailure5254 = 2131755770;
        basetxt_local_music1112 = 2131755771;
        basetxt_long_time9 = 2131755777;
        basetxt_manual__upload3124 = 2131755782;
        basetxt_master_channel1412 = 2131755783;
        basetxt_master_class = 2131755784;
        basetxt_master_column = 2131755785;
        basetxt_master_course1312 = 2131755786;
        basetxt_master_video129 = 2131755787;
        basetxt_member_center1312 = 2131755788;
        basetxt_member_reement2418 = 2131755789;
        basetxt_modify_cover1612 = 2131755807;
        basetxt_music56 = 2131755812;
        basetxt_music_learning1412 = 2131755813;
        basetxt_music_length1212 = 2131755814;
        basetxt_my_class812 = 2131755819;
        basetxt_my_gold_coin1212 = 2131755821;
        basetxt_my_liveoadcast1712 = 2131755823;
        basetxt_my_reservation1412 = 2131755825;
        basetxt_name43 = 2131755828;
        basetxt_new_arrival = 2131755834;
        basetxt_new_rcmm = 2131755838;
        basetxt_next_time912 = 2131755842;
        basetxt_nine_paf_music1712 = 2131755847;
        basetxt_no_advertising1415 = 2131755850;
        basetxt_no_aud_wrong2522 = 2131755851;
        basetxt_no_cameissions2121 = 2131755852;
        basetxt_no_comment_yet1415 = 2131755854;
        basetxt_no_comomment3532 = 2131755857;
        basetxt_no_data713 = 2131755858;
        basetxt_no_feek_list1615 = 2131755863;
        basetxt_no_homnments2318 = 2131755864;
        basetxt_no_introduction1512 = 2131755866;
        basetxt_no_liveent_yet2324 = 2131755869;
        basetxt_no_liveent_yet2421 = 2131755870;
        basetxt_no_spact_again8163 = 2131755879;
        basetxt_no_timeoadcast2618 = 2131755883;
        basetxt_no_vidadable1718 = 2131755884;
        basetxt_no_videbtained2924 = 2131755885;
        basetxt_normal66 = 2131755886;
        basetxt_not_completed1312 = 2131755887;
        basetxt_note_empty_data1521 = 2131755890;
        basetxt_number69 = 2131755895;
        basetxt_oh_i_see812 = 2131755898;
        basetxt_open_a_member1312 = 2131755906;
        basetxt_operatetails1712 = 2131755909;
        basetxt_order_pmpleted3024 = 2131755911;
        basetxt_order_ss_query1824 = 2131755912;
        basetxt_order_sservice8881 = 2131755913;
        basetxt_ordinary_user1312 = 2131755915;
        basetxt_ordinary_users1415 = 2131755917;
        basetxt_other56 = 2131755919;
        basetxt_page46 = 2131755921;
        basetxt_payment76 = 2131755929;
        basetxt_payment_fail = 2131755931;
        basetxt_payment_method1412 = 2131755932;
        basetxt_people66 = 2131755936;
        basetxt_people_check1912 = 2131755937;
        basetxt_person_vations199 = 2131755941;
        basetxt_photo_download1418 = 2131755947;
        basetxt_photograph106 = 2131755948;
        basetxt_pictur_empty2418 = 2131755950;
        basetxt_picture_upload1418 = 2131755952;
        basetxt_picturecessful2521 = 2131755953;
        basetxt_picturempleted2418 = 2131755954;
        basetxt_picturervation2018 = 2131755955;
        basetxt_pictursfully3121 = 2131755957;
        basetxt_place53 = 2131755958;
        basetxt_playba_exist3122 = 2131755962;
        basetxt_played_end_tag = 2131755963;
        basetxt_player_number1315 = 2131755965;
        basetxt_playing_end_tag = 2131755967;
        basetxt_please__upload4527 = 2131755978;
        basetxt_please_again2924 = 2131755981;
        basetxt_please_nt_jump3230 = 2131755992;
        basetxt_please_playing8462 = 2131755995;
        basetxt_please_state5140 = 2131756002;
        basetxt_please_uration3324 = 2131756004;
        basetxt_pleaseeceipt2215 = 2131756008;
        basetxt_point_uccess1615 = 2131756017;
        basetxt_prepare_lessons156 = 2131756021;
        basetxt_preservation126 = 2131756025;
        basetxt_previewed_end_tag = 2131756027;
        basetxt_previewed_tag = 2131756028;
        basetxt_previewed_unit = 2131756029;
        basetxt_privacyreement1712 = 2131756030;
        basetxt_probleg_time2624 = 2131756033;
        basetxt_problem76 = 2131756034;
        basetxt_purchasfailure1615 = 2131756042;
        basetxt_purchassuccess1615 = 2131756044;
        basetxt_qr_code9 = 2131756048;
        basetxt_rcmm_study = 2131756050;
        basetxt_re__upload1012 = 2131756051;
        basetxt_re_selection1212 = 2131756053;
        basetxt_received89 = 2131756058;
        basetxt_recharge86 = 2131756060;
        basetxt_recommeourtesy2112 = 2131756064;
        basetxt_recompress1012 = 2131756065;
        basetxt_redownload1012 = 2131756066;
        basetxt_reduce66 = 2131756067;
        basetxt_registrivities2312 = 2131756076;
        basetxt_report66 = 2131756085;
        basetxt_reservations1212 = 2131756087;
        basetxt_resolvematic2921 = 2131756088;
        basetxt_resourcsucceed2721 = 2131756089;
        basetxt_rhythm = 2131756095;
        basetxt_right03 = 2131756099;
        basetxt_rmb33 = 2131756101;
        // basetxt_save_failed1115 at 2131756105 and basetxt_save_failure1212 at 2131756106 are
        // separate ids despite their close names, so code must use the exact field name it means.
        basetxt_save_failed1115 = 2131756105;
        basetxt_save_failure1212 = 2131756106;
        basetxt_save_pictures1315 = 2131756107;
        basetxt_save_success1212 = 2131756108;
        basetxt_save_sussfully1715 = 2131756109;
        basetxt_say_something1318 = 2131756111;
        basetxt_scan_in712 = 2131756113;
        basetxt_search_e_empty2921 = 2131756117;
        basetxt_second_again3325 = 2131756118;
        basetxt_see_momments1718 = 2131756119;
        basetxt_send_message1212 = 2131756127;
        basetxt_send_out86 = 2131756129;
        basetxt_send_ssfully1715 = 2131756131;
        basetxt_sharing_jump1218 = 2131756152;
        basetxt_shop_main = 2131756157;
        basetxt_sign_out86 = 2131756160;
        basetxt_sixteen_points149 = 2131756162;
        basetxt_slow_speed106 = 2131756163;
        basetxt_sp_cluber_tag = 2131756167;
        basetxt_stage53 = 2131756168;
        basetxt_start56 = 2131756169;
        basetxt_start_learning1412 = 2131756170;
        basetxt_start_live1012 = 2131756171;
        basetxt_state59 = 2131756174;
        basetxt_stop_it76 = 2131756175;
        basetxt_studenmework1712 = 2131756176;
        basetxt_studenmework2524 = 2131756177;
        basetxt_submisuccess2112 = 2131756181;
        basetxt_success76 = 2131756185;
        basetxt_summarailure3030 = 2131756188;
        basetxt_summary76 = 2131756189;
        basetxt_summary_data2121 = 2131756190;
        basetxt_sure_tag = 2131756194;
        basetxt_task46 = 2131756199;
        basetxt_teach_achievements = 2131756200;
        basetxt_teachegement1812 = 2131756202;
        basetxt_teacher76 = 2131756203;
        basetxt_teaching_audio1412 = 2131756208;
        basetxt_teachiterial176 = 2131756211;
        basetxt_terms_of_use1212 = 2131756215;
        basetxt_textbooractice1712 = 2131756224;
        basetxt_thats_ok83 = 2131756225;
        basetxt_the_aud_file6948 = 2131756228;
        basetxt_the_cohecked5222 = 2131756231;
        basetxt_the_do_again6145 = 2131756234;
        basetxt_the_expthe_day259 = 2131756238;
        basetxt_the_fastest_18149 = 2131756239;
        basetxt_the_first93 = 2131756240;
        basetxt_the_host89 = 2131756242;
        basetxt_the_lo_again11387 = 2131756245;
        basetxt_the_locs_empty2618 = 2131756246;
        basetxt_the_me_empty3330 = 2131756248;
        basetxt_the_musad_file6948 = 2131756249;
        basetxt_the_picture_3024 = 2131756258;
        basetxt_the_pl_empty2921 = 2131756259;
        basetxt_the_re_short3121 = 2131756260;
        basetxt_the_selanceled3624 = 2131756266;
        basetxt_the_sere_wrong2521 = 2131756267;
        basetxt_the_slowest_03149 = 2131756270;
        basetxt_the_stage1 = 2131756271;
        basetxt_the_vi_empty2618 = 2131756276;
        basetxt_the_vids_empty2621 = 2131756278;
        basetxt_the_viressed2921 = 2131756279;
        basetxt_there__files4340 = 2131756281;
        basetxt_there_e_note6433 = 2131756283;
        basetxt_this_limembers4924 = 2131756291;
        basetxt_three_o_play3632 = 2131756293;
        basetxt_three_tone109 = 2131756294;
        basetxt_ticketsd_coins2221 = 2131756298;
        basetxt_today_courese = 2131756310;
        // basetxt_total_num_end is 2131756313 and basetxt_total_num_start is 2131756314, so the
        // end entry has the lower id. That follows from end sorting before start as text, so the
        // ids of a pair say nothing about which entry comes first in use.
        basetxt_total_num_end = 2131756313;
        basetxt_total_num_start = 2131756314;
        basetxt_unable__wechat6660 = 2131756323;
        basetxt_unable_album2021 = 2131756324;
        basetxt_unfinipeople1712 = 2131756328;
        basetxt_unfrieontent1815 = 2131756329;
        basetxt_unknownterface5339 = 2131756331;
        basetxt_unlock_failure1412 = 2131756332;
        basetxt_unlock_ok = 2131756333;
        basetxt_unlock_ssfully1915 = 2131756334;
        basetxt_unlock_success1412 = 2131756335;
        basetxt_unlocki_course1612 = 2131756336;
        basetxt_unpaid_work1112 = 2131756337;
        basetxt_upload_pictures1518 = 2131756345;
        basetxt_upload_video2115 = 2131756348;
        basetxt_uploadmoment7252 = 2131756350;
        basetxt_user_rerotocol2218 = 2131756355;
        basetxt_vertical_screen156 = 2131756357;
        basetxt_video_ailure2418 = 2131756358;
        basetxt_video_book = 2131756360;
        basetxt_video_callback3830 = 2131756361;
        basetxt_video_callback4130 = 2131756362;
        basetxt_video_cression1715 = 2131756366;
        basetxt_video_d_failed2927 = 2131756367;
        basetxt_video_e_wait5452 = 2131756369;
        basetxt_video_essful2321 = 2131756370;
        basetxt_video_loaded2121 = 2131756373;
        basetxt_video_mression3324 = 2131756374;
        basetxt_video_ogress2118 = 2131756375;
        basetxt_video_r_than3124 = 2131756377;
        basetxt_video_sression2318 = 2131756378;
        basetxt_video_u_starts2218 = 2131756379;
        basetxt_video_umpleted2518 = 2131756381;
        basetxt_video_uncelled3124 = 2131756382;
        basetxt_video_uploading1518 = 2131756383;
        basetxt_voice__exist2821 = 2131756392;
        basetxt_watchinhistory1613 = 2131756397;
        basetxt_wechat_paste1215 = 2131756403;
        basetxt_week_star = 2131756408;
        basetxt_what_w_there1815 = 2131756412;
        basetxt_you_haeating5442 = 2131756422;
        basetxt_you_hatition6342 = 2131756423;
        basetxt_your_innerated4627 = 2131756446;
        basetxt_your_upd_again4145 = 2131756448;
        basetxt_your_viress_it5051 = 2131756450;
        basetxt_your_vit_again5045 = 2131756451;
        basetxt_your_vo_quit5351 = 2131756453;
        basetxt_your_vrectly9578 = 2131756454;
        // become_vip, at 2131756457, is the first name after the basetxt_ run. Its id continues
        // above the last basetxt_ value of 2131756454, with 2131756455 and 2131756456 left without
        // a name here.
        become_vip = 2131756457;
        // cancel, at 2131756491, is a plain name with no basetxt_ prefix. It is distinct from
        // basetxt_cancel_play1112 at 2131755394 and the other basetxt_cancel names, so matching on
        // a word in the name is not enough to choose the id.
        cancel = 2131756491;
        cannot_upload_hw = 2131756492;
        charge_cp = 2131756504;
        charge_cp_start = 2131756505;
        city_str = 2131756510;
        coin_to_unlock = 2131756515;
        committing = 2131756517;
        credential_pic_price = 2131756585;
        cur_only_support_mp4 = 2131756587;
        cursor_status = 2131756588;
        download_str = 2131756609;
        downloading_audio = 2131756610;
        downloading_nbm = 2131756611;
        // The exam_photo_str ids follow text order, not numeric order. str1 is 2131756627, then
        // str10, str11 and str12 take 2131756628 to 2131756630, and only then does str2 get
        // 2131756631. So the id for str2 is not str1 plus 1, and code that builds an id as a base
        // plus an index would map str2 to the id of str10.
        exam_photo_str1 = 2131756627;
        exam_photo_str10 = 2131756628;
        exam_photo_str11 = 2131756629;
        exam_photo_str12 = 2131756630;
        exam_photo_str2 = 2131756631;
        exam_photo_str3 = 2131756632;
        exam_photo_str4 = 2131756633;
        exam_photo_str5 = 2131756634;
        exam_photo_str6 = 2131756635;
        exam_photo_str7 = 2131756636;
        exam_photo_str8 = 2131756637;
        exam_photo_str9 = 2131756638;
        examiner_comment = 2131756639;
        file_save_to = 2131756659;
        free_membership_registration = 2131756663;
        highlight_replays = 2131756718;
        // hw_comment_start3, 4 and 5 take 2131756735 to 2131756737, and hw_comment_start_nocehck
        // follows at 2131756738. The underscore has a higher character code than any digit, so it
        // sorts after them.
        hw_comment_start3 = 2131756735;
        hw_comment_start4 = 2131756736;
        hw_comment_start5 = 2131756737;
        hw_comment_start_nocehck = 2131756738;
        immediately_to_watch = 2131756814;
        kong_no_class_one = 2131756839;
        kong_no_download_btn = 2131756841;
        kong_no_download_one = 2131756842;
        kong_no_download_two = 2131756843;
        kong_no_search_one = 2131756849;
        kong_no_search_two = 2131756850;
        live_numb_price = 2131756864;
        live_numb_price_end = 2131756865;
        live_open_time = 2131756866;
        live_search_hint = 2131756870;
        // live_type1 to live_type6 happen to be consecutive, 2131756872 to 2131756877. As the
        // exam_photo_str ids show, though, the numbering comes from text order, so a run like this
        // holds only while every suffix stays a single digit.
        live_type1 = 2131756872;
        live_type2 = 2131756873;
        live_type3 = 2131756874;
        live_type4 = 2131756875;
        live_type5 = 2131756876;
        live_type6 = 2131756877;
        member_cp = 2131756963;
        membership_renewal = 2131756974;
        music_practice = 2131757158;
        must_keep_space = 2131757159;
        my_credential = 2131757160;
        nbm_buy_btn = 2131757168;
        nbm_play_tip1 = 2131757170;
        nbm_play_tip2 = 2131757171;
        nbm_vip_buy1 = 2131757172;
        nbm_vip_buy2 = 2131757173;
        net_tip1 = 2131757174;
        net_tip2 = 2131757175;
        next_course_time = 2131757178;
        open_membership_now = 2131757203;
        pack_up = 2131757213;
        pay_from_wx = 2131757224;
        permission_no_need_permission = 2131757245;
        permission_no_need_storage = 2131757249;
        // pickerview_day is 2131757264, while pickerview_month and pickerview_seconds are
        // 2131757267 and 2131757268. The two skipped numbers have no name in this class, another
        // case where a number close to a known id need not have a field here.
        pickerview_day = 2131757264;
        pickerview_month = 2131757267;
        pickerview_seconds = 2131757268;
        preview = 2131757286;
        recommend_to_qq = 2131757301;
        retry_later = 2131757312;
        see_more = 2131757411;
        select_sign_event = 2131757420;
        shiting = 2131757474;
        should_upload_mp4 = 2131757477;
        sign_complete = 2131757482;
        sign_list = 2131757486;
        sign_time = 2131757488;
        sound_btn_press_cancel_txt = 2131757493;
        sound_status_cancel_txt = 2131757495;
        str_id_card = 2131757519;
        sup_id_card_info_next = 2131757559;
        teach_a_shou = 2131757603;
        teacher_training_act = 2131757606;
        test_expand_text = 2131757607;
        to_buy_tickets = 2131757621;
        to_qq_fail = 2131757623;
        upload_pic_requirements = 2131757643;
        video_course_di = 2131757661;
        video_course_gong = 2131757662;
        video_course_ke = 2131757663;
        video_num = 2131757666;
        video_only_land = 2131757667;
        video_only_portrait = 2131757668;
        vip_renew = 2131757679;
        // vip_zone_vip_info0 holds the highest id in this class, 2131757682, and affirm_fail holds
        // the lowest, 2131755100. The span between them is 2582, well above the number of names
        // listed, so most numbers in that range have no field here.
        vip_zone_vip_info0 = 2131757682;
    }

    /**
     * Being private, the constructor can be called only from inside this class, and nothing here
     * calls it, so no instance is made. Callers reach the fields through the class name.
     */
    private R$string() {}
}
