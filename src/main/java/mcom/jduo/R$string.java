/*
 * Maps a long alphabetical list of names to fixed int identifiers, each a public static final
 * field set from a hexadecimal literal, so other code can name an entry instead of writing its
 * number. The class has no methods, no instance state and no logic: its whole contract is the set
 * of name-to-value pairs. Each value is exactly one more than the value of the constant before it,
 * in the same order as the names, so every value is distinct and the run has no gaps. Because
 * every field is a compile-time constant, callers compile the number itself into their own code
 * rather than reading the field at run time.
 */
package mcom.jduo;

/**
 * Declared final, so it cannot be subclassed. It declares no constructor, so the compiler supplies
 * a public no-argument one, but an instance would carry nothing because every member is static.
 * Reading any of these fields does not trigger initialization of this class, since each is a
 * constant variable whose value the compiler substitutes at the point of use.
 */
public final class R$string {
    /**
     * Lowest value in the run, 0x7f10042e, which is 2131756078 in decimal. It fits in a signed int
     * and is positive because its top byte is below 0x80, and the same holds for every later
     * value. Subtracting this value from any constant here gives that constant's position counting
     * from zero. The last constant, 0x7f100579, sits 331 above this one, which accounts for all
     * 332 constants.
     */
    public static final int basetxt_remove66=0x7f10042e;
    /**
     * The names are ordered by character code, not by word: the digit 6 sorts before the
     * underscore, and a second underscore sorts before a letter. That is why basetxt_remove66
     * comes first, then basetxt_remove__campus3527, then basetxt_remove_acklist1615, with values
     * rising by one across the three.
     */
    public static final int basetxt_remove__campus3527=0x7f10042f;
    public static final int basetxt_remove_acklist1615=0x7f100430;
    public static final int basetxt_remove_antship3312=0x7f100431;
    public static final int basetxt_remove_success2921=0x7f100432;
    public static final int basetxt_repeat_error2224=0x7f100433;
    public static final int basetxt_replacee_cover1712=0x7f100434;
    public static final int basetxt_report66=0x7f100435;
    public static final int basetxt_reservaminding2112=0x7f100436;
    public static final int basetxt_reservations1212=0x7f100437;
    public static final int basetxt_resolvematic2921=0x7f100438;
    public static final int basetxt_resourcsucceed2721=0x7f100439;
    public static final int basetxt_resubmit812=0x7f10043a;
    public static final int basetxt_retrans_second2712=0x7f10043b;
    public static final int basetxt_retrospect1012=0x7f10043c;
    public static final int basetxt_return66=0x7f10043d;
    public static final int basetxt_review_area1112=0x7f10043e;
    /**
     * basetxt_rhythm, basetxt_rhythm66 and basetxt_rhythm666 share a stem but are separate
     * constants with the consecutive values 0x7f10043f, 0x7f100440 and 0x7f100441. Code that
     * builds or trims a name to reach one of them lands on a different entry, so each must be
     * written out exactly.
     */
    public static final int basetxt_rhythm=0x7f10043f;
    public static final int basetxt_rhythm66=0x7f100440;
    public static final int basetxt_rhythm666=0x7f100441;
    public static final int basetxt_rhythmi_change2621=0x7f100442;
    public static final int basetxt_right03=0x7f100443;
    /**
     * basetxt_rmb32 and basetxt_rmb33 differ only in their final digit and hold adjacent values,
     * 0x7f100444 and 0x7f100445. A one-character slip when referring to one of them still compiles
     * and silently selects the other.
     */
    public static final int basetxt_rmb32=0x7f100444;
    public static final int basetxt_rmb33=0x7f100445;
    public static final int basetxt_sampling_rate139=0x7f100446;
    public static final int basetxt_samsung76=0x7f100447;
    public static final int basetxt_saturday89=0x7f100448;
    /**
     * basetxt_save_failed1115 and basetxt_save_failure1212 are two separate entries, 0x7f100449
     * and 0x7f10044a. Neither is an alias of the other, so swapping one name for the other changes
     * which value a caller receives.
     */
    public static final int basetxt_save_failed1115=0x7f100449;
    public static final int basetxt_save_failure1212=0x7f10044a;
    public static final int basetxt_save_pictures1315=0x7f10044b;
    public static final int basetxt_save_success1212=0x7f10044c;
    public static final int basetxt_save_sussfully1715=0x7f10044d;
    public static final int basetxt_saving_pictures1524=0x7f10044e;
    public static final int basetxt_say_something1318=0x7f10044f;
    public static final int basetxt_scan49=0x7f100450;
    public static final int basetxt_scan_in712=0x7f100451;
    public static final int basetxt_schoolcation2521=0x7f100452;
    public static final int basetxt_schoolt_type2012=0x7f100453;
    public static final int basetxt_score56=0x7f100454;
    public static final int basetxt_search_e_empty2921=0x7f100455;
    public static final int basetxt_second_again3325=0x7f100456;
    public static final int basetxt_see_momments1718=0x7f100457;
    public static final int basetxt_see_moromments1724=0x7f100458;
    public static final int basetxt_select_drop_box=0x7f100459;
    public static final int basetxt_select_image1818=0x7f10045a;
    public static final int basetxt_selecti_campus1912=0x7f10045b;
    public static final int basetxt_selection_score1512=0x7f10045c;
    public static final int basetxt_seller_shipped1815=0x7f10045d;
    public static final int basetxt_semester86=0x7f10045e;
    public static final int basetxt_send_message1212=0x7f10045f;
    public static final int basetxt_send_one812=0x7f100460;
    public static final int basetxt_send_out86=0x7f100461;
    public static final int basetxt_send_out866=0x7f100462;
    public static final int basetxt_send_ssfully1715=0x7f100463;
    public static final int basetxt_servicecharged3030=0x7f100464;
    public static final int basetxt_session_list1212=0x7f100465;
    public static final int basetxt_set_defaddress1921=0x7f100466;
    public static final int basetxt_set_live_time1318=0x7f100467;
    public static final int basetxt_set_newassword1615=0x7f100468;
    public static final int basetxt_set_nickname1212=0x7f100469;
    public static final int basetxt_set_up66=0x7f10046a;
    /**
     * basetxt_set_up_sistant2218 and basetxt_set_up_sistant3012 share everything but the numeric
     * suffix and hold 0x7f10046b and 0x7f10046c. The suffix is part of the identifier and has no
     * bearing on the value, which comes only from the constant's place in the sorted run.
     */
    public static final int basetxt_set_up_sistant2218=0x7f10046b;
    public static final int basetxt_set_up_sistant3012=0x7f10046c;
    public static final int basetxt_settlement106=0x7f10046d;
    public static final int basetxt_sex36=0x7f10046e;
    public static final int basetxt_shake_it_again1412=0x7f10046f;
    public static final int basetxt_share56=0x7f100470;
    public static final int basetxt_share_a_notice1412=0x7f100471;
    public static final int basetxt_share_cancel1812=0x7f100472;
    public static final int basetxt_share_lcast_to2318=0x7f100473;
    public static final int basetxt_share_pback_to1715=0x7f100474;
    public static final int basetxt_shared69=0x7f100475;
    public static final int basetxt_sharing_back=0x7f100476;
    public static final int basetxt_sharing_fail1512=0x7f100477;
    public static final int basetxt_sharing_jump1218=0x7f100478;
    public static final int basetxt_sharing_refuse=0x7f100479;
    public static final int basetxt_sharing_succ1512=0x7f10047a;
    public static final int basetxt_sharinglayback2012=0x7f10047b;
    public static final int basetxt_sharingpackets1915=0x7f10047c;
    public static final int basetxt_shop_main=0x7f10047d;
    public static final int basetxt_shopping_cart139=0x7f10047e;
    public static final int basetxt_shoppinn_added2818=0x7f10047f;
    public static final int basetxt_sign_out86=0x7f100480;
    public static final int basetxt_sina_microblog1412=0x7f100481;
    public static final int basetxt_sixteen_points149=0x7f100482;
    public static final int basetxt_slow_speed106=0x7f100483;
    public static final int basetxt_sorry_ufailure2021=0x7f100484;
    public static final int basetxt_sorry_yook_yet4239=0x7f100485;
    public static final int basetxt_sorry_ypproved4145=0x7f100486;
    public static final int basetxt_sp_cluber_tag=0x7f100487;
    public static final int basetxt_stage53=0x7f100488;
    public static final int basetxt_start56=0x7f100489;
    public static final int basetxt_start_learning1412=0x7f10048a;
    public static final int basetxt_start_live1012=0x7f10048b;
    public static final int basetxt_start_the_class1512=0x7f10048c;
    /**
     * A worked check of the run: basetxt_start_toadcast2415 is 0x7f10048d. Subtracting the first
     * value, 0x7f10042e, leaves 0x5f, which is 95, so this is the 96th constant in order. The same
     * subtraction on any constant should match its position, which confirms after an edit that no
     * value was skipped or repeated.
     */
    public static final int basetxt_start_toadcast2415=0x7f10048d;
    public static final int basetxt_state59=0x7f10048e;
    public static final int basetxt_stop_it76=0x7f10048f;
    public static final int basetxt_studenmework1712=0x7f100490;
    public static final int basetxt_studenmework2524=0x7f100491;
    public static final int basetxt_student_list1212=0x7f100492;
    public static final int basetxt_submissf_audit1912=0x7f100493;
    public static final int basetxt_submission1012=0x7f100494;
    public static final int basetxt_submisuccess2112=0x7f100495;
    public static final int basetxt_submit_er_form1718=0x7f100496;
    public static final int basetxt_submit_ssfully3121=0x7f100497;
    public static final int basetxt_submitsfully1915=0x7f100498;
    public static final int basetxt_success76=0x7f100499;
    public static final int basetxt_successacklist3121=0x7f10049a;
    public static final int basetxt_successtration2312=0x7f10049b;
    public static final int basetxt_summarailure3030=0x7f10049c;
    public static final int basetxt_summary76=0x7f10049d;
    public static final int basetxt_summary_data2121=0x7f10049e;
    public static final int basetxt_sunday69=0x7f10049f;
    public static final int basetxt_superb_ormance3542=0x7f1004a0;
    /**
     * These fields are constant variables, so they can serve as case labels in a switch over an
     * int. Two case labels with the same value would fail to compile, and the strictly rising
     * values in this class rule that out for any mix of these names.
     */
    public static final int basetxt_supplier812=0x7f1004a1;
    public static final int basetxt_sure_tag=0x7f1004a2;
    public static final int basetxt_suspend76=0x7f1004a3;
    public static final int basetxt_system66=0x7f1004a4;
    public static final int basetxt_system_ication1912=0x7f1004a5;
    public static final int basetxt_take_pa_course2312=0x7f1004a6;
    public static final int basetxt_task46=0x7f1004a7;
    public static final int basetxt_teach_achievements=0x7f1004a8;
    public static final int basetxt_teachecation2112=0x7f1004a9;
    public static final int basetxt_teachegement1812=0x7f1004aa;
    public static final int basetxt_teacher76=0x7f1004ab;
    public static final int basetxt_teachermenting1812=0x7f1004ac;
    public static final int basetxt_teacheromments1618=0x7f1004ad;
    public static final int basetxt_teachers_name1312=0x7f1004ae;
    public static final int basetxt_teachinantship2212=0x7f1004af;
    public static final int basetxt_teaching_audio1412=0x7f1004b0;
    public static final int basetxt_teachinpinions1712=0x7f1004b1;
    public static final int basetxt_teachinresults1612=0x7f1004b2;
    public static final int basetxt_teachiterial176=0x7f1004b3;
    public static final int basetxt_tell_mem_story2933=0x7f1004b4;
    public static final int basetxt_temporaishment3830=0x7f1004b5;
    public static final int basetxt_ten_thousand123=0x7f1004b6;
    public static final int basetxt_terms_of_use1212=0x7f1004b7;
    public static final int basetxt_test46=0x7f1004b8;
    public static final int basetxt_test_article1215=0x7f1004b9;
    public static final int basetxt_test_coity_bar4236=0x7f1004ba;
    /**
     * basetxt_test_coity_bar4236 and basetxt_test_coity_bar9078 are distinct constants, 0x7f1004ba
     * and 0x7f1004bb. Comparing an int against one of them does not match the other.
     */
    public static final int basetxt_test_coity_bar9078=0x7f1004bb;
    public static final int basetxt_test_data912=0x7f1004bc;
    public static final int basetxt_test_liaddress2725=0x7f1004bd;
    public static final int basetxt_test_list912=0x7f1004be;
    public static final int basetxt_test_robot1015=0x7f1004bf;
    public static final int basetxt_textbooractice1712=0x7f1004c0;
    public static final int basetxt_thats_ok83=0x7f1004c1;
    public static final int basetxt_the_accn_again7355=0x7f1004c2;
    public static final int basetxt_the_adde_empty2918=0x7f1004c3;
    public static final int basetxt_the_aud_file6948=0x7f1004c4;
    public static final int basetxt_the_broe_empty4436=0x7f1004c5;
    public static final int basetxt_the_cam_opened5139=0x7f1004c6;
    public static final int basetxt_the_cohecked5222=0x7f1004c7;
    public static final int basetxt_the_cur_opened4021=0x7f1004c8;
    public static final int basetxt_the_de_empty4733=0x7f1004c9;
    public static final int basetxt_the_do_again6145=0x7f1004ca;
    public static final int basetxt_the_doopened3521=0x7f1004cb;
    public static final int basetxt_the_drum_story1415=0x7f1004cc;
    public static final int basetxt_the_dynto_fuel6254=0x7f1004cd;
    public static final int basetxt_the_expthe_day259=0x7f1004ce;
    public static final int basetxt_the_fastest_18149=0x7f1004cf;
    public static final int basetxt_the_first93=0x7f1004d0;
    public static final int basetxt_the_hanis_slow1610=0x7f1004d1;
    public static final int basetxt_the_host89=0x7f1004d2;
    public static final int basetxt_the_id_empty6736=0x7f1004d3;
    public static final int basetxt_the_livis_over2615=0x7f1004d4;
    public static final int basetxt_the_lo_again11387=0x7f1004d5;
    public static final int basetxt_the_locs_empty2618=0x7f1004d6;
    public static final int basetxt_the_mais_empty3727=0x7f1004d7;
    public static final int basetxt_the_me_empty3330=0x7f1004d8;
    public static final int basetxt_the_musad_file6948=0x7f1004d9;
    public static final int basetxt_the_na_empty3927=0x7f1004da;
    public static final int basetxt_the_na_empty5030=0x7f1004db;
    public static final int basetxt_the_newe_empty3321=0x7f1004dc;
    public static final int basetxt_the_nuenough4324=0x7f1004dd;
    public static final int basetxt_the_olds_empty2924=0x7f1004de;
    public static final int basetxt_the_phoe_empty2718=0x7f1004df;
    public static final int basetxt_the_phoe_empty3324=0x7f1004e0;
    public static final int basetxt_the_picloading2424=0x7f1004e1;
    public static final int basetxt_the_picture_3024=0x7f1004e2;
    public static final int basetxt_the_pl_empty2921=0x7f1004e3;
    public static final int basetxt_the_re_short3121=0x7f1004e4;
    public static final int basetxt_the_resoadcast7442=0x7f1004e5;
    public static final int basetxt_the_rooo_close3527=0x7f1004e6;
    public static final int basetxt_the_rooopening1927=0x7f1004e7;
    public static final int basetxt_the_sc_empty3227=0x7f1004e8;
    public static final int basetxt_the_scrk_later4239=0x7f1004e9;
    public static final int basetxt_the_selanceled3624=0x7f1004ea;
    public static final int basetxt_the_sere_wrong2521=0x7f1004eb;
    public static final int basetxt_the_shaveloped3927=0x7f1004ec;
    public static final int basetxt_the_shos_empty2618=0x7f1004ed;
    public static final int basetxt_the_slowest_03149=0x7f1004ee;
    public static final int basetxt_the_stage1=0x7f1004ef;
    public static final int basetxt_the_teow_how9787=0x7f1004f0;
    /**
     * Inserting a new constant in name order while keeping the one-step run would shift every
     * value after the insertion point by one. Because callers hold the old numbers inlined in
     * their own compiled code, every caller must be recompiled together with this class, or it
     * will keep referring to the entry that previously held that number.
     */
    public static final int basetxt_the_ve_empty3824=0x7f1004f1;
    public static final int basetxt_the_vere_empty3821=0x7f1004f2;
    public static final int basetxt_the_veren_sent3518=0x7f1004f3;
    public static final int basetxt_the_vi_empty2618=0x7f1004f4;
    public static final int basetxt_the_vidpatient4743=0x7f1004f5;
    public static final int basetxt_the_vids_empty2621=0x7f1004f6;
    public static final int basetxt_the_viressed2921=0x7f1004f7;
    public static final int basetxt_the_votper_day5345=0x7f1004f8;
    public static final int basetxt_there__files4340=0x7f1004f9;
    public static final int basetxt_there_d_of_02922=0x7f1004fa;
    public static final int basetxt_there_e_note6433=0x7f1004fb;
    public static final int basetxt_there_iast_yet3236=0x7f1004fc;
    public static final int basetxt_there_icture6733=0x7f1004fd;
    public static final int basetxt_there_iloading12281=0x7f1004fe;
    public static final int basetxt_third_lesson129=0x7f1004ff;
    public static final int basetxt_third_phase119=0x7f100500;
    public static final int basetxt_this_che_spent2821=0x7f100501;
    public static final int basetxt_this_iscessing4030=0x7f100502;
    public static final int basetxt_this_limembers4924=0x7f100503;
    public static final int basetxt_this_wit_class154126=0x7f100504;
    public static final int basetxt_three_o_play3632=0x7f100505;
    public static final int basetxt_three_tone109=0x7f100506;
    public static final int basetxt_thursday89=0x7f100507;
    public static final int basetxt_ticket63=0x7f100508;
    public static final int basetxt_ticket_price1215=0x7f100509;
    public static final int basetxt_ticketsd_coins2221=0x7f10050a;
    public static final int basetxt_time49=0x7f10050b;
    public static final int basetxt_time_iderful3421=0x7f10050c;
    public static final int basetxt_time_ilicate2518=0x7f10050d;
    public static final int basetxt_time_isecond2518=0x7f10050e;
    public static final int basetxt_title56=0x7f10050f;
    public static final int basetxt_title_277=0x7f100510;
    public static final int basetxt_to_be_audited139=0x7f100511;
    public static final int basetxt_to_be_reviewed149=0x7f100512;
    public static final int basetxt_to_makentation229=0x7f100513;
    public static final int basetxt_to_resolve1012=0x7f100514;
    public static final int basetxt_to_select=0x7f100515;
    public static final int basetxt_today_courese=0x7f100516;
    public static final int basetxt_total56=0x7f100517;
    public static final int basetxt_total57=0x7f100518;
    /**
     * basetxt_total_num_end (0x7f100519) sorts and numbers before basetxt_total_num_start
     * (0x7f10051a), because e precedes s. Code must not assume a start constant is numerically
     * below its matching end constant; the order of values follows spelling only.
     */
    public static final int basetxt_total_num_end=0x7f100519;
    public static final int basetxt_total_num_start=0x7f10051a;
    public static final int basetxt_total_selection156=0x7f10051b;
    public static final int basetxt_tourist76=0x7f10051c;
    public static final int basetxt_transacmpleted2115=0x7f10051d;
    public static final int basetxt_try_anoosition2021=0x7f10051e;
    public static final int basetxt_tuesday79=0x7f10051f;
    public static final int basetxt_tvlogin_tag=0x7f100520;
    public static final int basetxt_two_dimterials6427=0x7f100521;
    public static final int basetxt_two_stars96=0x7f100522;
    public static final int basetxt_unable__wechat6660=0x7f100523;
    public static final int basetxt_unable_album2021=0x7f100524;
    public static final int basetxt_unbind612=0x7f100525;
    /**
     * basetxt_unbind612 and basetxt_unbind618 are adjacent entries, 0x7f100525 and 0x7f100526,
     * told apart only by their last digit.
     */
    public static final int basetxt_unbind618=0x7f100526;
    public static final int basetxt_unbound79=0x7f100527;
    public static final int basetxt_unfinipeople1712=0x7f100528;
    public static final int basetxt_unfrieontent1815=0x7f100529;
    public static final int basetxt_unknown76=0x7f10052a;
    public static final int basetxt_unknownterface5339=0x7f10052b;
    public static final int basetxt_unlock_failure1412=0x7f10052c;
    public static final int basetxt_unlock_ok=0x7f10052d;
    public static final int basetxt_unlock_ssfully1915=0x7f10052e;
    public static final int basetxt_unlock_success1412=0x7f10052f;
    public static final int basetxt_unlocki_course1612=0x7f100530;
    public static final int basetxt_unpaid_work1112=0x7f100531;
    public static final int basetxt_untie_success1312=0x7f100532;
    public static final int basetxt_update__failed3024=0x7f100533;
    public static final int basetxt_upload612=0x7f100534;
    public static final int basetxt_upload66=0x7f100535;
    public static final int basetxt_upload_e_cover1612=0x7f100536;
    public static final int basetxt_upload_failed1315=0x7f100537;
    public static final int basetxt_upload_job1012=0x7f100538;
    public static final int basetxt_upload_pictures1518=0x7f100539;
    public static final int basetxt_upload_run_time1518=0x7f10053a;
    public static final int basetxt_upload_uctions1915=0x7f10053b;
    public static final int basetxt_upload_video2115=0x7f10053c;
    public static final int basetxt_uploadfailed2218=0x7f10053d;
    public static final int basetxt_uploadmoment7252=0x7f10053e;
    public static final int basetxt_use_trato_play1918=0x7f10053f;
    public static final int basetxt_user_capayment2218=0x7f100540;
    public static final int basetxt_user_imation1612=0x7f100541;
    public static final int basetxt_user_nae_empty2624=0x7f100542;
    public static final int basetxt_user_rerotocol2218=0x7f100543;
    /**
     * Names with no numeric suffix, such as basetxt_verify_fail, sit in the same sequence as
     * suffixed names and take the next value like any other constant, 0x7f100544 here. A suffix
     * neither sets nor offsets the number.
     */
    public static final int basetxt_verify_fail=0x7f100544;
    public static final int basetxt_vertical_screen156=0x7f100545;
    public static final int basetxt_video_ailure2418=0x7f100546;
    public static final int basetxt_video_begins2318=0x7f100547;
    public static final int basetxt_video_book=0x7f100548;
    public static final int basetxt_video_callback3830=0x7f100549;
    public static final int basetxt_video_callback4130=0x7f10054a;
    public static final int basetxt_video_caration3540=0x7f10054b;
    public static final int basetxt_video_channel1312=0x7f10054c;
    public static final int basetxt_video_cmpleted2718=0x7f10054d;
    public static final int basetxt_video_cression1715=0x7f10054e;
    public static final int basetxt_video_d_failed2927=0x7f10054f;
    public static final int basetxt_video_details1312=0x7f100550;
    public static final int basetxt_video_e_wait5452=0x7f100551;
    public static final int basetxt_video_essful2321=0x7f100552;
    public static final int basetxt_video_ibmitted2724=0x7f100553;
    public static final int basetxt_video_io_start5134=0x7f100554;
    public static final int basetxt_video_loaded2121=0x7f100555;
    public static final int basetxt_video_mression3324=0x7f100556;
    public static final int basetxt_video_ogress2118=0x7f100557;
    public static final int basetxt_video_pleted2618=0x7f100558;
    public static final int basetxt_video_r_than3124=0x7f100559;
    public static final int basetxt_video_sression2318=0x7f10055a;
    public static final int basetxt_video_u_starts2218=0x7f10055b;
    public static final int basetxt_video_ud_again4239=0x7f10055c;
    public static final int basetxt_video_umpleted2518=0x7f10055d;
    public static final int basetxt_video_uncelled3124=0x7f10055e;
    public static final int basetxt_video_uploading1518=0x7f10055f;
    public static final int basetxt_video_usuccess2318=0x7f100560;
    public static final int basetxt_vip_audio=0x7f100561;
    public static final int basetxt_vip_course=0x7f100562;
    public static final int basetxt_vip_live=0x7f100563;
    public static final int basetxt_vip_s_courses=0x7f100564;
    public static final int basetxt_vip_s_library=0x7f100565;
    public static final int basetxt_vip_time_end_tag=0x7f100566;
    public static final int basetxt_virgo_boys1015=0x7f100567;
    public static final int basetxt_voice__exist2821=0x7f100568;
    public static final int basetxt_waiting_to_pay2518=0x7f100569;
    public static final int basetxt_waitingo_check2821=0x7f10056a;
    public static final int basetxt_wang_tian_zhu139=0x7f10056b;
    public static final int basetxt_watchinhistory1612=0x7f10056c;
    /**
     * basetxt_watchinhistory1612 and basetxt_watchinhistory1613 differ by one in both name and
     * value: 0x7f10056c and 0x7f10056d. A mistyped suffix still compiles and points at the
     * neighbouring entry.
     */
    public static final int basetxt_watchinhistory1613=0x7f10056d;
    public static final int basetxt_waybill_number1412=0x7f10056e;
    public static final int basetxt_we_provmentary11593=0x7f10056f;
    public static final int basetxt_wechat67=0x7f100570;
    public static final int basetxt_wechat_binding1412=0x7f100571;
    public static final int basetxt_wechat_friend1312=0x7f100572;
    public static final int basetxt_wechat_paste1215=0x7f100573;
    public static final int basetxt_wechat_payment1412=0x7f100574;
    public static final int basetxt_wednesday99=0x7f100575;
    public static final int basetxt_week46=0x7f100576;
    public static final int basetxt_week_not_set1215=0x7f100577;
    public static final int basetxt_week_star=0x7f100578;
    /**
     * Highest value in the run, 0x7f100579, which is 2131756409 in decimal. A constant added after
     * this one in name order would take 0x7f10057a to keep the run unbroken, and would leave every
     * earlier value and every compiled caller unaffected.
     */
    public static final int basetxt_welcome_to_the_1515=0x7f100579;
}
