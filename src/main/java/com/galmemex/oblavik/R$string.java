/*
 * Maps each listed string name to a fixed int that the Android resource system uses to find that
 * string at run time. The class is only a table of public static final int constants, with no
 * methods, state or call order. Lookups such as Context.getString(int) or Resources.getString(int)
 * take IDs of this form. The values rise by one from 0x7f1002c0 at the top to 0x7f10042b at the
 * bottom, so the 364 fields cover one unbroken range. Each value must agree with the compiled
 * resource table that ships with the app.
 */
package com.galmemex.oblavik;

/**
 * The class is final and declares no instance members, so callers only ever read its static
 * fields. Because each field is a compile-time constant, javac copies the number straight into
 * every class that reads it. Editing a value here without recompiling those classes leaves them
 * holding the old number.
 */
public final class R$string
{
  /**
   * Values follow the platform's resource ID layout: the top byte 0x7f marks the app's own
   * package, the next byte 0x10 is the resource type, and the low 16 bits are the entry index.
   * Here 0x02c0 gives entry 704. A value that no longer matches the resource table makes a lookup
   * return another entry or throw Resources.NotFoundException.
   */
  public static final int basetxt_instrum_volume1712=0x7f1002c0;
  public static final int basetxt_insuff_space2621=0x7f1002c1;
  public static final int basetxt_insuffiecharge3624=0x7f1002c2;
  public static final int basetxt_into_t_place2024=0x7f1002c3;
  public static final int basetxt_into_thve_room1816=0x7f1002c4;
  public static final int basetxt_invite_e_class2112=0x7f1002c5;
  public static final int basetxt_is_thertell_us5145=0x7f1002c6;
  /**
   * A short name with a numeric suffix is still an independent entry. This one is 0x7f1002c7, one
   * above the field before it, as the sequential numbering requires.
   */
  public static final int basetxt_it23=0x7f1002c7;
  public static final int basetxt_it_seem_normal4527=0x7f1002c8;
  public static final int basetxt_its_wreck_it2916=0x7f1002c9;
  public static final int basetxt_jazz_drum99=0x7f1002ca;
  public static final int basetxt_jazz_drutorial2521=0x7f1002cb;
  public static final int basetxt_job_description1512=0x7f1002cc;
  public static final int basetxt_job_nocation1612=0x7f1002cd;
  public static final int basetxt_job_reviews1112=0x7f1002ce;
  public static final int basetxt_job_supleted2418=0x7f1002cf;
  public static final int basetxt_join46=0x7f1002d0;
  public static final int basetxt_join_in76=0x7f1002d1;
  /**
   * basetxt_join_tag (0x7f1002d2) and the next field basetxt_join_tag1 (0x7f1002d3) differ only by
   * the trailing 1. They still resolve to separate entries, so the suffix decides which string
   * comes back.
   */
  public static final int basetxt_join_tag=0x7f1002d2;
  public static final int basetxt_join_tag1=0x7f1002d3;
  public static final int basetxt_jump_teacher3124=0x7f1002d4;
  public static final int basetxt_jump_to_othe2218=0x7f1002d5;
  public static final int basetxt_just46=0x7f1002d6;
  public static final int basetxt_kick_name=0x7f1002d7;
  public static final int basetxt_kick_success2921=0x7f1002d8;
  public static final int basetxt_lack_oddress2118=0x7f1002d9;
  public static final int basetxt_lack_ofld_coin1712=0x7f1002da;
  public static final int basetxt_lack_ometers1812=0x7f1002db;
  public static final int basetxt_last_message_1319=0x7f1002dc;
  public static final int basetxt_latest_work=0x7f1002dd;
  public static final int basetxt_learning_time1312=0x7f1002de;
  public static final int basetxt_leave56=0x7f1002df;
  public static final int basetxt_leavingmessage176=0x7f1002e0;
  public static final int basetxt_left03=0x7f1002e1;
  public static final int basetxt_left_slsistant2718=0x7f1002e2;
  public static final int basetxt_lesson_aration3412=0x7f1002e3;
  public static final int basetxt_lesson_end=0x7f1002e4;
  public static final int basetxt_lets_comment1215=0x7f1002e5;
  public static final int basetxt_li_si56=0x7f1002e6;
  public static final int basetxt_list_ofstants_2815=0x7f1002e7;
  public static final int basetxt_listen_ase_buy4942=0x7f1002e8;
  public static final int basetxt_live_add_failed1521=0x7f1002e9;
  public static final int basetxt_live_brg_class2918=0x7f1002ea;
  public static final int basetxt_live_brt_opens2018=0x7f1002eb;
  public static final int basetxt_live_coe_empty2727=0x7f1002ec;
  public static final int basetxt_live_long_time1412=0x7f1002ed;
  /**
   * The num1/num2 pair holds 0x7f1002ee and 0x7f1002ef. Code that picks between them must pass the
   * exact field, because the two IDs are never interchangeable.
   */
  public static final int basetxt_live_online_num1=0x7f1002ee;
  public static final int basetxt_live_online_num2=0x7f1002ef;
  public static final int basetxt_live_preview_tag=0x7f1002f0;
  public static final int basetxt_live_teaching=0x7f1002f1;
  public static final int basetxt_live_tie_empty2727=0x7f1002f2;
  public static final int basetxt_live_time912=0x7f1002f3;
  public static final int basetxt_load_do_load2431=0x7f1002f4;
  public static final int basetxt_load_failure1212=0x7f1002f5;
  public static final int basetxt_load_fl_data3124=0x7f1002f6;
  public static final int basetxt_loading715=0x7f1002f7;
  /**
   * basetxt_loading_data1215 (0x7f1002f8) and basetxt_loading_data1218 (0x7f1002f9) share a stem
   * but not an ID. A lookup built from the wrong suffix silently loads the neighbouring entry
   * rather than failing.
   */
  public static final int basetxt_loading_data1215=0x7f1002f8;
  public static final int basetxt_loading_data1218=0x7f1002f9;
  public static final int basetxt_local_cfailure5254=0x7f1002fa;
  public static final int basetxt_local_music1112=0x7f1002fb;
  public static final int basetxt_login_binding=0x7f1002fc;
  public static final int basetxt_login_cancel=0x7f1002fd;
  public static final int basetxt_login_fail=0x7f1002fe;
  public static final int basetxt_login_refuse=0x7f1002ff;
  /**
   * This field crosses the 0x2ff boundary. The field before it is 0x7f1002ff, and one more carries
   * into 0x7f100300, so the low 16 bits keep counting without a gap.
   */
  public static final int basetxt_login_verify=0x7f100300;
  public static final int basetxt_long_time9=0x7f100301;
  public static final int basetxt_look_at_more1212=0x7f100302;
  public static final int basetxt_look_ate_point176=0x7f100303;
  public static final int basetxt_make_anintment196=0x7f100304;
  public static final int basetxt_male43=0x7f100305;
  public static final int basetxt_manual__upload3124=0x7f100306;
  public static final int basetxt_master_channel1412=0x7f100307;
  public static final int basetxt_master_class=0x7f100308;
  public static final int basetxt_master_column=0x7f100309;
  public static final int basetxt_master_course1312=0x7f10030a;
  public static final int basetxt_master_video129=0x7f10030b;
  public static final int basetxt_member_center1312=0x7f10030c;
  public static final int basetxt_member_reement2418=0x7f10030d;
  public static final int basetxt_member_vileges1712=0x7f10030e;
  public static final int basetxt_message_free1215=0x7f10030f;
  public static final int basetxt_messageminding1712=0x7f100310;
  public static final int basetxt_metrono_volume1615=0x7f100311;
  public static final int basetxt_mine_study=0x7f100312;
  public static final int basetxt_minute66=0x7f100313;
  public static final int basetxt_minutes_robbed1915=0x7f100314;
  public static final int basetxt_miss_liballads4731=0x7f100315;
  public static final int basetxt_missinmeters2324=0x7f100316;
  public static final int basetxt_mo_ni_tower119=0x7f100317;
  public static final int basetxt_mobile_ication3221=0x7f100318;
  public static final int basetxt_mobile_phone127=0x7f100319;
  public static final int basetxt_mobile_success2821=0x7f10031a;
  public static final int basetxt_modify612=0x7f10031b;
  public static final int basetxt_modify66=0x7f10031c;
  /**
   * basetxt_modify_address1418 is 0x7f10031d and the line below is 0x7f10031e. The only thing
   * telling the two apart is the digit suffix, so copy the full field name when referring to
   * either.
   */
  public static final int basetxt_modify_address1418=0x7f10031d;
  public static final int basetxt_modify_address1812=0x7f10031e;
  public static final int basetxt_modify_cover1612=0x7f10031f;
  public static final int basetxt_modify_t_audit2527=0x7f100320;
  public static final int basetxt_monday69=0x7f100321;
  public static final int basetxt_more_rendation1912=0x7f100322;
  public static final int basetxt_move_toacklist1715=0x7f100323;
  public static final int basetxt_music56=0x7f100324;
  public static final int basetxt_music_learning1412=0x7f100325;
  public static final int basetxt_music_length1212=0x7f100326;
  public static final int basetxt_my_assiantship1612=0x7f100327;
  public static final int basetxt_my_assistant1215=0x7f100328;
  /**
   * basetxt_my_campus912 (0x7f100329) and basetxt_my_campus913 (0x7f10032a) are adjacent distinct
   * entries. Swapping one for the other compiles without complaint, because both are plain ints.
   */
  public static final int basetxt_my_campus912=0x7f100329;
  public static final int basetxt_my_campus913=0x7f10032a;
  public static final int basetxt_my_class812=0x7f10032b;
  public static final int basetxt_my_collection1312=0x7f10032c;
  public static final int basetxt_my_gold_coin1212=0x7f10032d;
  public static final int basetxt_my_homework1112=0x7f10032e;
  public static final int basetxt_my_liveoadcast1712=0x7f10032f;
  public static final int basetxt_my_order812=0x7f100330;
  public static final int basetxt_my_reservation1412=0x7f100331;
  public static final int basetxt_my_wallet912=0x7f100332;
  public static final int basetxt_my_work712=0x7f100333;
  public static final int basetxt_name43=0x7f100334;
  public static final int basetxt_name_c_empty2121=0x7f100335;
  public static final int basetxt_name_ocharge2415=0x7f100336;
  public static final int basetxt_network_screen5139=0x7f100337;
  public static final int basetxt_networkn_later3633=0x7f100338;
  public static final int basetxt_new_address1112=0x7f100339;
  public static final int basetxt_new_arrival=0x7f10033a;
  public static final int basetxt_new_campus1012=0x7f10033b;
  public static final int basetxt_new_cele_empty3827=0x7f10033c;
  public static final int basetxt_new_livoadcast1812=0x7f10033d;
  public static final int basetxt_new_rcmm=0x7f10033e;
  public static final int basetxt_new_recaddress1918=0x7f10033f;
  public static final int basetxt_news46=0x7f100340;
  public static final int basetxt_next_doakakaka3133=0x7f100341;
  public static final int basetxt_next_time912=0x7f100342;
  /**
   * The two nickname fields hold 0x7f100343 and 0x7f100344. No type checking separates string IDs
   * from one another, so a wrong choice only shows up at run time in the displayed text.
   */
  public static final int basetxt_nickname86=0x7f100343;
  public static final int basetxt_nickname89=0x7f100344;
  public static final int basetxt_nickname_empty2621=0x7f100345;
  public static final int basetxt_nine_caegister1815=0x7f100346;
  public static final int basetxt_nine_paf_music1712=0x7f100347;
  public static final int basetxt_nine_taurchase5745=0x7f100348;
  public static final int basetxt_no23=0x7f100349;
  public static final int basetxt_no_advertising1415=0x7f10034a;
  public static final int basetxt_no_aud_wrong2522=0x7f10034b;
  public static final int basetxt_no_cameissions2121=0x7f10034c;
  public static final int basetxt_no_class_yet1215=0x7f10034d;
  public static final int basetxt_no_comment_yet1415=0x7f10034e;
  public static final int basetxt_no_commted_yet3721=0x7f10034f;
  public static final int basetxt_no_commty_data1715=0x7f100350;
  public static final int basetxt_no_comomment3532=0x7f100351;
  public static final int basetxt_no_data713=0x7f100352;
  /**
   * The tag1 to tag4 fields run from 0x7f100353 through 0x7f100356, four consecutive entries. Code
   * that selects one by number still has to name each field; nothing here maps an index to a
   * field.
   */
  public static final int basetxt_no_data_tag1=0x7f100353;
  public static final int basetxt_no_data_tag2=0x7f100354;
  public static final int basetxt_no_data_tag3=0x7f100355;
  public static final int basetxt_no_data_tag4=0x7f100356;
  public static final int basetxt_no_feek_list1615=0x7f100357;
  public static final int basetxt_no_homnments2318=0x7f100358;
  public static final int basetxt_no_infon_again6243=0x7f100359;
  public static final int basetxt_no_introduction1512=0x7f10035a;
  public static final int basetxt_no_less_a_rest4849=0x7f10035b;
  public static final int basetxt_no_liveen_seen3524=0x7f10035c;
  public static final int basetxt_no_liveent_yet2324=0x7f10035d;
  public static final int basetxt_no_liveent_yet2421=0x7f10035e;
  public static final int basetxt_no_local_music1421=0x7f10035f;
  public static final int basetxt_no_logirmation2418=0x7f100360;
  public static final int basetxt_no_more718=0x7f100361;
  /**
   * basetxt_no_netwn_later5633 (0x7f100362) and ...5634 (0x7f100363) differ by one in both suffix
   * and ID. That match is incidental: the suffix is part of the name and not derived from the
   * value.
   */
  public static final int basetxt_no_netwn_later5633=0x7f100362;
  public static final int basetxt_no_netwn_later5634=0x7f100363;
  public static final int basetxt_no_oh515=0x7f100364;
  public static final int basetxt_no_order_yet1215=0x7f100365;
  public static final int basetxt_no_relas_found2821=0x7f100366;
  public static final int basetxt_no_spact_again8163=0x7f100367;
  public static final int basetxt_no_stang_yet1821=0x7f100368;
  public static final int basetxt_no_teacant_yet2515=0x7f100369;
  public static final int basetxt_no_textoks_yet1615=0x7f10036a;
  public static final int basetxt_no_timeoadcast2618=0x7f10036b;
  public static final int basetxt_no_vidadable1718=0x7f10036c;
  public static final int basetxt_no_videbtained2924=0x7f10036d;
  public static final int basetxt_normal66=0x7f10036e;
  public static final int basetxt_not_completed1312=0x7f10036f;
  public static final int basetxt_not_set_time1215=0x7f100370;
  public static final int basetxt_note46=0x7f100371;
  public static final int basetxt_note_empty_data1521=0x7f100372;
  public static final int basetxt_note_imation1612=0x7f100373;
  public static final int basetxt_note_inled_out3824=0x7f100374;
  public static final int basetxt_nothing73=0x7f100375;
  public static final int basetxt_notice66=0x7f100376;
  public static final int basetxt_number69=0x7f100377;
  public static final int basetxt_number_cipants2212=0x7f100378;
  public static final int basetxt_offline_class1312=0x7f100379;
  public static final int basetxt_oh_i_see812=0x7f10037a;
  public static final int basetxt_old_cel_number2115=0x7f10037b;
  public static final int basetxt_one_but_anchor2918=0x7f10037c;
  public static final int basetxt_one_mom_please1712=0x7f10037d;
  public static final int basetxt_only_libership2612=0x7f10037e;
  /**
   * open46, open466 and open4666 take 0x7f10037f, 0x7f100380 and 0x7f100381. They are three
   * separate entries even though their names only grow by a repeated digit.
   */
  public static final int basetxt_open46=0x7f10037f;
  public static final int basetxt_open466=0x7f100380;
  public static final int basetxt_open4666=0x7f100381;
  public static final int basetxt_open_a_member1312=0x7f100382;
  public static final int basetxt_open_agreement1412=0x7f100383;
  public static final int basetxt_openingenefits3527=0x7f100384;
  public static final int basetxt_operatetails1712=0x7f100385;
  public static final int basetxt_order_number1215=0x7f100386;
  public static final int basetxt_order_pmpleted3024=0x7f100387;
  public static final int basetxt_order_ss_query1824=0x7f100388;
  public static final int basetxt_order_sservice8881=0x7f100389;
  public static final int basetxt_order_sunknown2018=0x7f10038a;
  /**
   * The ordinary-user group spans 0x7f10038b to 0x7f10038d across three names. Names ending 1312
   * and 1313 differ by one digit, so they are easy to confuse when editing call sites.
   */
  public static final int basetxt_ordinary_user1312=0x7f10038b;
  public static final int basetxt_ordinary_user1313=0x7f10038c;
  public static final int basetxt_ordinary_users1415=0x7f10038d;
  public static final int basetxt_origing_rate2215=0x7f10038e;
  public static final int basetxt_other56=0x7f10038f;
  public static final int basetxt_out_of_live1112=0x7f100390;
  public static final int basetxt_page46=0x7f100391;
  public static final int basetxt_particiomments2312=0x7f100392;
  public static final int basetxt_passworssfully2921=0x7f100393;
  public static final int basetxt_pay_att_to_you2012=0x7f100394;
  public static final int basetxt_pay_attfailure2412=0x7f100395;
  public static final int basetxt_pay_attsuccess2412=0x7f100396;
  public static final int basetxt_pay_jump818=0x7f100397;
  /**
   * basetxt_payment710 (0x7f100398) and basetxt_payment76 (0x7f100399) are separate IDs. Their
   * order follows character comparison of the names, where '1' sorts before '6', not numeric order
   * of the suffixes.
   */
  public static final int basetxt_payment710=0x7f100398;
  public static final int basetxt_payment76=0x7f100399;
  public static final int basetxt_payment_cancel=0x7f10039a;
  public static final int basetxt_payment_fail=0x7f10039b;
  public static final int basetxt_payment_method1412=0x7f10039c;
  public static final int basetxt_payment_success1512=0x7f10039d;
  public static final int basetxt_paymentenience150129=0x7f10039e;
  public static final int basetxt_pending_payment159=0x7f10039f;
  public static final int basetxt_people66=0x7f1003a0;
  public static final int basetxt_people_check1912=0x7f1003a1;
  public static final int basetxt_people_g_at_it2412=0x7f1003a2;
  public static final int basetxt_people_gned_up2112=0x7f1003a3;
  public static final int basetxt_person__charge169=0x7f1003a4;
  public static final int basetxt_person_vations199=0x7f1003a5;
  public static final int basetxt_personaduction8748=0x7f1003a6;
  public static final int basetxt_personal_hom1718=0x7f1003a7;
  public static final int basetxt_personcharge1612=0x7f1003a8;
  public static final int basetxt_persont_mode2921=0x7f1003a9;
  public static final int basetxt_photo_cutting1312=0x7f1003aa;
  public static final int basetxt_photo_download1418=0x7f1003ab;
  public static final int basetxt_photograph106=0x7f1003ac;
  public static final int basetxt_pick_ofhe_week1612=0x7f1003ad;
  public static final int basetxt_pictur_empty2418=0x7f1003ae;
  public static final int basetxt_picture_loading1518=0x7f1003af;
  public static final int basetxt_picture_upload1418=0x7f1003b0;
  public static final int basetxt_picturecessful2521=0x7f1003b1;
  public static final int basetxt_picturempleted2418=0x7f1003b2;
  public static final int basetxt_picturervation2018=0x7f1003b3;
  public static final int basetxt_pictures_empty2421=0x7f1003b4;
  public static final int basetxt_pictursfully3121=0x7f1003b5;
  public static final int basetxt_place53=0x7f1003b6;
  public static final int basetxt_place_order1112=0x7f1003b7;
  public static final int basetxt_plannedss_size1818=0x7f1003b8;
  public static final int basetxt_play_error1012=0x7f1003b9;
  public static final int basetxt_playba_exist3122=0x7f1003ba;
  public static final int basetxt_played_end_tag=0x7f1003bb;
  public static final int basetxt_player_exist2924=0x7f1003bc;
  public static final int basetxt_player_number1315=0x7f1003bd;
  public static final int basetxt_playerugging1615=0x7f1003be;
  public static final int basetxt_playing_end_tag=0x7f1003bf;
  public static final int basetxt_playingy_music6763=0x7f1003c0;
  public static final int basetxt_please__amount3921=0x7f1003c1;
  public static final int basetxt_please__campus3721=0x7f1003c2;
  public static final int basetxt_please__campus4927=0x7f1003c3;
  public static final int basetxt_please__charge4724=0x7f1003c4;
  public static final int basetxt_please__charge6330=0x7f1003c5;
  public static final int basetxt_please__course4127=0x7f1003c6;
  public static final int basetxt_please__number3427=0x7f1003c7;
  public static final int basetxt_please__search3836=0x7f1003c8;
  public static final int basetxt_please__upload4227=0x7f1003c9;
  public static final int basetxt_please__upload4527=0x7f1003ca;
  public static final int basetxt_please_address2821=0x7f1003cb;
  public static final int basetxt_please_address3021=0x7f1003cc;
  public static final int basetxt_please_again2924=0x7f1003cd;
  public static final int basetxt_please_cations3221=0x7f1003ce;
  public static final int basetxt_please_chedule2821=0x7f1003cf;
  public static final int basetxt_please_echarge3621=0x7f1003d0;
  public static final int basetxt_please_ication3130=0x7f1003d1;
  public static final int basetxt_please_ing_day5339=0x7f1003d2;
  public static final int basetxt_please_ishment5021=0x7f1003d3;
  public static final int basetxt_please_n_audit10678=0x7f1003d4;
  public static final int basetxt_please_n_audit8972=0x7f1003d5;
  public static final int basetxt_please_na_only7954=0x7f1003d6;
  public static final int basetxt_please_network2418=0x7f1003d7;
  public static final int basetxt_please_nt_jump3230=0x7f1003d8;
  public static final int basetxt_please_or_join4039=0x7f1003d9;
  public static final int basetxt_please_picture3127=0x7f1003da;
  public static final int basetxt_please_playing8462=0x7f1003db;
  public static final int basetxt_please_product4530=0x7f1003dc;
  public static final int basetxt_please_refully10987=0x7f1003dd;
  public static final int basetxt_please_rmation4130=0x7f1003de;
  public static final int basetxt_please_se_wait4836=0x7f1003df;
  public static final int basetxt_please_ss_name2321=0x7f1003e0;
  public static final int basetxt_please_ss_time3127=0x7f1003e1;
  public static final int basetxt_please_state5140=0x7f1003e2;
  public static final int basetxt_please_te_that169=0x7f1003e3;
  public static final int basetxt_please_uration3324=0x7f1003e4;
  public static final int basetxt_please_us_area3024=0x7f1003e5;
  public static final int basetxt_please_us_type2521=0x7f1003e6;
  public static final int basetxt_pleasecourse3221=0x7f1003e7;
  public static final int basetxt_pleaseeceipt2215=0x7f1003e8;
  public static final int basetxt_pleaseg_data4033=0x7f1003e9;
  public static final int basetxt_pleasenumber3124=0x7f1003ea;
  public static final int basetxt_pleaseourses2115=0x7f1003eb;
  public static final int basetxt_pleases_time2121=0x7f1003ec;
  public static final int basetxt_pleaset_type1815=0x7f1003ed;
  public static final int basetxt_pleasetution5424=0x7f1003ee;
  public static final int basetxt_pleasinnterest176=0x7f1003ef;
  public static final int basetxt_point_te_point189=0x7f1003f0;
  public static final int basetxt_point_uccess1615=0x7f1003f1;
  public static final int basetxt_poor_network1212=0x7f1003f2;
  public static final int basetxt_practice_data1312=0x7f1003f3;
  public static final int basetxt_pre_order915=0x7f1003f4;
  public static final int basetxt_prepare_lessons156=0x7f1003f5;
  public static final int basetxt_presention_fee1615=0x7f1003f6;
  public static final int basetxt_presentpletion1812=0x7f1003f7;
  public static final int basetxt_presentreement1712=0x7f1003f8;
  public static final int basetxt_preservation126=0x7f1003f9;
  public static final int basetxt_preview76=0x7f1003fa;
  public static final int basetxt_previewed_end_tag=0x7f1003fb;
  public static final int basetxt_previewed_tag=0x7f1003fc;
  public static final int basetxt_previewed_unit=0x7f1003fd;
  public static final int basetxt_privacyreement1712=0x7f1003fe;
  public static final int basetxt_private76=0x7f1003ff;
  public static final int basetxt_priviled_price169=0x7f100400;
  public static final int basetxt_probleg_time2624=0x7f100401;
  public static final int basetxt_problem76=0x7f100402;
  public static final int basetxt_problem_help1212=0x7f100403;
  public static final int basetxt_problemeedback1612=0x7f100404;
  public static final int basetxt_productroposal1612=0x7f100405;
  public static final int basetxt_proportion106=0x7f100406;
  public static final int basetxt_province83=0x7f100407;
  public static final int basetxt_publish76=0x7f100408;
  public static final int basetxt_purchasdiately2012=0x7f100409;
  public static final int basetxt_purchasfailure1615=0x7f10040a;
  /**
   * The two purchassuccess fields are 0x7f10040b and 0x7f10040c. The same stem with different
   * suffixes recurs at the next pair down, purchasuantity1713 and ...3633 (0x7f10040d and
   * 0x7f10040e).
   */
  public static final int basetxt_purchassuccess1612=0x7f10040b;
  public static final int basetxt_purchassuccess1615=0x7f10040c;
  public static final int basetxt_purchasuantity1713=0x7f10040d;
  public static final int basetxt_purchasuantity3633=0x7f10040e;
  public static final int basetxt_put_forward116=0x7f10040f;
  public static final int basetxt_qr_code9=0x7f100410;
  public static final int basetxt_quit_cuaccount2018=0x7f100411;
  public static final int basetxt_rcmm_study=0x7f100412;
  public static final int basetxt_re__upload1012=0x7f100413;
  public static final int basetxt_re_certication1612=0x7f100414;
  public static final int basetxt_re_selection1212=0x7f100415;
  public static final int basetxt_read_anervices5042=0x7f100416;
  public static final int basetxt_read_anreement4542=0x7f100417;
  public static final int basetxt_receipt_address1513=0x7f100418;
  public static final int basetxt_receive_success1512=0x7f100419;
  public static final int basetxt_received89=0x7f10041a;
  public static final int basetxt_receiviagement2818=0x7f10041b;
  /**
   * recharge86 and recharge89 take 0x7f10041c and 0x7f10041d. As with every pair in this table,
   * each name owns exactly one ID, and no two fields share a value.
   */
  public static final int basetxt_recharge86=0x7f10041c;
  public static final int basetxt_recharge89=0x7f10041d;
  public static final int basetxt_recomme_topics1812=0x7f10041e;
  public static final int basetxt_recommecourses1912=0x7f10041f;
  public static final int basetxt_recommeourtesy2112=0x7f100420;
  public static final int basetxt_recompress1012=0x7f100421;
  public static final int basetxt_redownload1012=0x7f100422;
  public static final int basetxt_reduce66=0x7f100423;
  public static final int basetxt_refresh76=0x7f100424;
  public static final int basetxt_refuse66=0x7f100425;
  /**
   * region66, region67 and region69 are 0x7f100426, 0x7f100427 and 0x7f100428. The suffixes skip
   * 68 but the IDs do not, because IDs are assigned per entry rather than from the suffix.
   */
  public static final int basetxt_region66=0x7f100426;
  public static final int basetxt_region67=0x7f100427;
  public static final int basetxt_region69=0x7f100428;
  public static final int basetxt_registentity1912=0x7f100429;
  /**
   * The last two fields close the range at 0x7f10042a and 0x7f10042b. Starting from 0x7f1002c0,
   * the span is 0x16b = 363 steps, which together with the first entry gives the 364 fields
   * declared.
   */
  public static final int basetxt_registrion_fee1611=0x7f10042a;
  public static final int basetxt_registrion_fee1612=0x7f10042b;
}
