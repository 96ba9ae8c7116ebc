/*
 * Holds the integer identifiers of the string resources in the com.talvalio Android package, one
 * public static final int per entry, which callers pass to lookups such as Context.getString or
 * Resources.getString to get the text for the active configuration. No code runs here. The values
 * are compile-time constants, so javac copies them into each class that reads them, and a changed
 * value reaches a caller only after that caller is rebuilt. Identifiers rise by one from
 * 0x7f1001c7 to 0x7f100343 in the same order as the field names sort in ASCII, so a field's place
 * in the list fixes its value.
 */
package com.talvalio;

/**
 * Declares nothing but static constants, so it has no instance state and callers read the fields
 * through the class name. Because the fields are constant expressions, they can also serve as case
 * labels in a Java switch over a resource id.
 */
public final class R$string {
    /**
     * Under the Android resource id layout, 0x7f1001c7 splits into package byte 0x7f, type byte
     * 0x10 and entry index 0x01c7 (455). The fields here range from 0x7f1001c7 to 0x7f100343, so
     * all of them share the 0x7f10 prefix and only the low 16 bits tell them apart. The top bit is
     * clear, so each value is a positive int.
     */
    public static final int basetxt_complete6 = 0x7f1001c7;
    /**
     * One above the previous value. The names are compared character by character in ASCII, and
     * basetxt_complete6 comes before basetxt_completed99 because '6' (0x36) is lower than 'd'
     * (0x64).
     */
    public static final int basetxt_completed99 = 0x7f1001c8;
    /**
     * An id can be read off its place in the list: this is the third constant, so 0x7f1001c7 + 2 =
     * 0x7f1001c9.
     */
    public static final int basetxt_confirmpayment1912 = 0x7f1001c9;
    public static final int basetxt_confirmreceipt2312 = 0x7f1001ca;
    public static final int basetxt_congratlocking4424 = 0x7f1001cb;
    public static final int basetxt_consignee912 = 0x7f1001cc;
    public static final int basetxt_consultnd_help2115 = 0x7f1001cd;
    public static final int basetxt_contact_us1012 = 0x7f1001ce;
    public static final int basetxt_content77 = 0x7f1001cf;
    public static final int basetxt_contestant1012 = 0x7f1001d0;
    public static final int basetxt_continmpress2012 = 0x7f1001d1;
    public static final int basetxt_continoading2012 = 0x7f1001d2;
    public static final int basetxt_continue_to_pay1512 = 0x7f1001d3;
    public static final int basetxt_continuto_play1612 = 0x7f1001d4;
    /**
     * basetxt_copy46 sorts ahead of basetxt_copyrigaration2112 because the digit '4' (0x34) is
     * lower than 'r' (0x72).
     */
    public static final int basetxt_copy46 = 0x7f1001d5;
    public static final int basetxt_copyrigaration2112 = 0x7f1001d6;
    public static final int basetxt_coupon69 = 0x7f1001d7;
    /**
     * basetxt_course63 and the next field share a stem but are separate constants, 0x7f1001d8 and
     * 0x7f1001d9. A lookup with one never returns the entry of the other, so the exact digit
     * suffix is part of the key a caller must use.
     */
    public static final int basetxt_course63 = 0x7f1001d8;
    public static final int basetxt_course66 = 0x7f1001d9;
    public static final int basetxt_course_content1412 = 0x7f1001da;
    public static final int basetxt_course_details1412 = 0x7f1001db;
    public static final int basetxt_course_duction1912 = 0x7f1001dc;
    public static final int basetxt_courseware_list1512 = 0x7f1001dd;
    public static final int basetxt_creation_time1315 = 0x7f1001de;
    /**
     * basetxt_cumulaeconds3324 and basetxt_cumulaeconds3424 differ only in their digits and hold
     * consecutive ids, 0x7f1001df and 0x7f1001e0. Swapping them at a call site selects the other
     * resource without any compile error.
     */
    public static final int basetxt_cumulaeconds3324 = 0x7f1001df;
    public static final int basetxt_cumulaeconds3424 = 0x7f1001e0;
    public static final int basetxt_currenonline3821 = 0x7f1001e1;
    /**
     * Carries no digit suffix, unlike most of its neighbours. It still sorts by plain ASCII: the
     * underscore (0x5F) is lower than 'r', so it comes before basetxt_currentrogress1612.
     */
    public static final int basetxt_current_learning = 0x7f1001e2;
    public static final int basetxt_currentrogress1612 = 0x7f1001e3;
    public static final int basetxt_curriculum106 = 0x7f1001e4;
    public static final int basetxt_customeservice166 = 0x7f1001e5;
    public static final int basetxt_cut_froanother2812 = 0x7f1001e6;
    public static final int basetxt_data_aistent4530 = 0x7f1001e7;
    public static final int basetxt_data_asition1618 = 0x7f1001e8;
    public static final int basetxt_data_dselect3631 = 0x7f1001e9;
    public static final int basetxt_data_erepaired2825 = 0x7f1001ea;
    /**
     * Worked position: 0x1eb - 0x1c7 = 0x24 = 36, so this is the thirty-seventh constant, 36
     * entries after basetxt_complete6.
     */
    public static final int basetxt_data_error1012 = 0x7f1001eb;
    public static final int basetxt_data_iecking3222 = 0x7f1001ec;
    public static final int basetxt_data_in79 = 0x7f1001ed;
    public static final int basetxt_data_is_empty1312 = 0x7f1001ee;
    public static final int basetxt_data_lo_failed1921 = 0x7f1001ef;
    public static final int basetxt_data_moication1718 = 0x7f1001f0;
    public static final int basetxt_data_refresh1218 = 0x7f1001f1;
    public static final int basetxt_date49 = 0x7f1001f2;
    public static final int basetxt_date_of_shift1312 = 0x7f1001f3;
    public static final int basetxt_date_oilding2312 = 0x7f1001f4;
    public static final int basetxt_day33 = 0x7f1001f5;
    /**
     * The trailing 1 and 2 on these two tag names are part of the names. They map to the adjacent
     * ids 0x7f1001f6 and 0x7f1001f7.
     */
    public static final int basetxt_dcontent_tag1 = 0x7f1001f6;
    public static final int basetxt_dcontent_tag2 = 0x7f1001f7;
    public static final int basetxt_dear_usistered4236 = 0x7f1001f8;
    public static final int basetxt_dear_usssfully5136 = 0x7f1001f9;
    public static final int basetxt_default76 = 0x7f1001fa;
    public static final int basetxt_delete66 = 0x7f1001fb;
    /**
     * basetxt_delete_79 comes before basetxt_delete__failed2518 because '7' (0x37) is lower than
     * '_' (0x5F). That second name then comes before basetxt_delete_in912 because '_' is lower
     * than 'i'.
     */
    public static final int basetxt_delete_79 = 0x7f1001fc;
    public static final int basetxt_delete__failed2518 = 0x7f1001fd;
    public static final int basetxt_delete_in912 = 0x7f1001fe;
    /**
     * The entry index moves from 0x01ff to 0x0200 here. The carry goes into the next byte, yet the
     * two ids are still exactly one apart and stay inside the 0x7f10 type range.
     */
    public static final int basetxt_delete_order1212 = 0x7f1001ff;
    public static final int basetxt_delete_ress_in1718 = 0x7f100200;
    public static final int basetxt_descri_empty2818 = 0x7f100201;
    public static final int basetxt_detailcampus2618 = 0x7f100202;
    public static final int basetxt_detaileaddress1613 = 0x7f100203;
    public static final int basetxt_detailed86 = 0x7f100204;
    public static final int basetxt_detailsproblem2212 = 0x7f100205;
    public static final int basetxt_detailttings2015 = 0x7f100206;
    public static final int basetxt_detailxtbook2312 = 0x7f100207;
    public static final int basetxt_develoroblem4842 = 0x7f100208;
    public static final int basetxt_direct_ddition2318 = 0x7f100209;
    public static final int basetxt_direct_details2212 = 0x7f10020a;
    public static final int basetxt_direct_link1112 = 0x7f10020b;
    public static final int basetxt_direct_upload1312 = 0x7f10020c;
    public static final int basetxt_distribon_mode1712 = 0x7f10020d;
    public static final int basetxt_do_it_again1112 = 0x7f10020e;
    public static final int basetxt_do_nott_mark3430 = 0x7f10020f;
    public static final int basetxt_dok_tag1 = 0x7f100210;
    public static final int basetxt_double_hit106 = 0x7f100211;
    public static final int basetxt_downlo_added2921 = 0x7f100212;
    public static final int basetxt_downlo_empty2518 = 0x7f100213;
    public static final int basetxt_download_failed1518 = 0x7f100214;
    public static final int basetxt_downloading1112 = 0x7f100215;
    public static final int basetxt_downloeption3731 = 0x7f100216;
    public static final int basetxt_downlofailed3630 = 0x7f100217;
    public static final int basetxt_dtitle_tag1 = 0x7f100218;
    public static final int basetxt_dynamic76 = 0x7f100219;
    public static final int basetxt_earn_a_reward139 = 0x7f10021a;
    public static final int basetxt_edit46 = 0x7f10021b;
    public static final int basetxt_edit_peal_data1818 = 0x7f10021c;
    public static final int basetxt_editorsng_plan2112 = 0x7f10021d;
    public static final int basetxt_eggplant89 = 0x7f10021e;
    public static final int basetxt_eight_points126 = 0x7f10021f;
    public static final int basetxt_element73 = 0x7f100220;
    public static final int basetxt_empty_ccaching2318 = 0x7f100221;
    public static final int basetxt_empty_ce_cache1818 = 0x7f100222;
    public static final int basetxt_empty_hecked3019 = 0x7f100223;
    public static final int basetxt_empty_o_caches1818 = 0x7f100224;
    public static final int basetxt_empty_ppears1815 = 0x7f100225;
    public static final int basetxt_empty_tractice3218 = 0x7f100226;
    public static final int basetxt_end36 = 0x7f100227;
    public static final int basetxt_entertae_money5733 = 0x7f100228;
    public static final int basetxt_entries715 = 0x7f100229;
    public static final int basetxt_establish96 = 0x7f10022a;
    public static final int basetxt_etude_library = 0x7f10022b;
    public static final int basetxt_even43 = 0x7f10022c;
    public static final int basetxt_exceptimethods3930 = 0x7f10022d;
    public static final int basetxt_exclusias_gift2415 = 0x7f10022e;
    public static final int basetxt_exclusimembers1715 = 0x7f10022f;
    public static final int basetxt_exit_tag = 0x7f100230;
    public static final int basetxt_expansvement2512 = 0x7f100231;
    public static final int basetxt_explain76 = 0x7f100232;
    public static final int basetxt_fabulous83 = 0x7f100233;
    /**
     * The basetxt_failed_ group keeps its underscore after "failed", and underscore sorts below
     * lowercase letters. For that reason every name in this run comes before
     * basetxt_failedctures2318 further down.
     */
    public static final int basetxt_failed_files2418 = 0x7f100234;
    public static final int basetxt_failed_he_room5446 = 0x7f100235;
    public static final int basetxt_failed_ictures2318 = 0x7f100236;
    /**
     * basetxt_failed_ictures2318 and basetxt_failed_ictures2324 are separate resources, 0x7f100236
     * and 0x7f100237. Changing the text behind one leaves the other as it was.
     */
    public static final int basetxt_failed_ictures2324 = 0x7f100237;
    public static final int basetxt_failed_loading6041 = 0x7f100238;
    public static final int basetxt_failed_n_wheat2618 = 0x7f100239;
    public static final int basetxt_failed_oadcast2918 = 0x7f10023a;
    public static final int basetxt_failed_omments2318 = 0x7f10023b;
    public static final int basetxt_failed_rmation3427 = 0x7f10023c;
    public static final int basetxt_failed_uantity2518 = 0x7f10023d;
    /**
     * First name in the run where letters follow "failed" directly. It sits after the whole
     * basetxt_failed_ block for the same underscore-before-letter reason.
     */
    public static final int basetxt_failedctures2318 = 0x7f10023e;
    public static final int basetxt_failedetails3124 = 0x7f10023f;
    public static final int basetxt_failedeviews2524 = 0x7f100240;
    public static final int basetxt_failedinates2921 = 0x7f100241;
    /**
     * basetxt_failedn_data2621 and basetxt_failedn_data2827 are two distinct ids, 0x7f100242 and
     * 0x7f100243, that differ only in their digits.
     */
    public static final int basetxt_failedn_data2621 = 0x7f100242;
    public static final int basetxt_failedn_data2827 = 0x7f100243;
    public static final int basetxt_failur_audit2115 = 0x7f100244;
    public static final int basetxt_failure_note3027 = 0x7f100245;
    public static final int basetxt_failure_status3530 = 0x7f100246;
    public static final int basetxt_failure_to_pay1412 = 0x7f100247;
    public static final int basetxt_failurecoupons2521 = 0x7f100248;
    public static final int basetxt_failurlution4633 = 0x7f100249;
    public static final int basetxt_failurribute4639 = 0x7f10024a;
    public static final int basetxt_false_deception1512 = 0x7f10024b;
    public static final int basetxt_fans46 = 0x7f10024c;
    /**
     * Names with a single letter before their final segment, such as this one and the later fhome,
     * flive and fmall tags, are placed purely by ASCII order among the other f names. The prefix
     * does not group them together.
     */
    public static final int basetxt_fcluber_tag = 0x7f10024d;
    public static final int basetxt_feedbaceedback1712 = 0x7f10024e;
    public static final int basetxt_feedback812 = 0x7f10024f;
    public static final int basetxt_female63 = 0x7f100250;
    public static final int basetxt_fhome_tag = 0x7f100251;
    public static final int basetxt_finished89 = 0x7f100252;
    public static final int basetxt_five_stars106 = 0x7f100253;
    public static final int basetxt_flipping86 = 0x7f100254;
    public static final int basetxt_flive_tag = 0x7f100255;
    public static final int basetxt_floading_tag1 = 0x7f100256;
    public static final int basetxt_fmall_tag = 0x7f100257;
    public static final int basetxt_fmine_tag = 0x7f100258;
    public static final int basetxt_follow66 = 0x7f100259;
    public static final int basetxt_for_bacpicture6140 = 0x7f10025a;
    public static final int basetxt_for_the_seller = 0x7f10025b;
    public static final int basetxt_for_thecomment5940 = 0x7f10025c;
    public static final int basetxt_forthcocasting2412 = 0x7f10025d;
    public static final int basetxt_four_points116 = 0x7f10025e;
    public static final int basetxt_four_stars106 = 0x7f10025f;
    public static final int basetxt_free_cluber_tag = 0x7f100260;
    public static final int basetxt_free_end_tag = 0x7f100261;
    public static final int basetxt_free_freight129 = 0x7f100262;
    public static final int basetxt_free_of_freight1512 = 0x7f100263;
    public static final int basetxt_freight76 = 0x7f100264;
    /**
     * basetxt_freight76 and basetxt_freight79 are adjacent constants, 0x7f100264 and 0x7f100265. A
     * mistyped suffix compiles but resolves to the neighbouring entry.
     */
    public static final int basetxt_freight79 = 0x7f100265;
    public static final int basetxt_freighthipping2118 = 0x7f100266;
    public static final int basetxt_friday69 = 0x7f100267;
    /**
     * basetxt_full_name96 and basetxt_full_name97 get consecutive ids, 0x7f100268 and 0x7f100269,
     * because they sort next to each other.
     */
    public static final int basetxt_full_name96 = 0x7f100268;
    public static final int basetxt_full_name97 = 0x7f100269;
    public static final int basetxt_further_details159 = 0x7f10026a;
    public static final int basetxt_garbagmation1912 = 0x7f10026b;
    /**
     * basetxt_get_da_empty2224 comes before the basetxt_get_data_ names because, at the first
     * difference, '_' (0x5F) is lower than 't' (0x74).
     */
    public static final int basetxt_get_da_empty2224 = 0x7f10026c;
    /**
     * This run of basetxt_get_data_ names has no digit suffixes. Ordering then falls to the
     * letters after the last underscore: empty, fail, in1118, no_connection, null.
     */
    public static final int basetxt_get_data_empty = 0x7f10026d;
    public static final int basetxt_get_data_fail = 0x7f10026e;
    public static final int basetxt_get_data_in1118 = 0x7f10026f;
    public static final int basetxt_get_data_no_connection = 0x7f100270;
    public static final int basetxt_get_data_null = 0x7f100271;
    public static final int basetxt_get_outthe_way1812 = 0x7f100272;
    public static final int basetxt_get_rooa_blank1924 = 0x7f100273;
    public static final int basetxt_get_rooception3030 = 0x7f100274;
    public static final int basetxt_get_smson_code2521 = 0x7f100275;
    public static final int basetxt_get_veron_code2115 = 0x7f100276;
    public static final int basetxt_gets_thle_name1819 = 0x7f100277;
    public static final int basetxt_gettinga_error2424 = 0x7f100278;
    public static final int basetxt_gettingfailure2718 = 0x7f100279;
    public static final int basetxt_give_thhumbsup176 = 0x7f10027a;
    public static final int basetxt_global_ivision4937 = 0x7f10027b;
    public static final int basetxt_go_intossmates5549 = 0x7f10027c;
    public static final int basetxt_go_to_buy99 = 0x7f10027d;
    public static final int basetxt_go_to_comment139 = 0x7f10027e;
    public static final int basetxt_gold_baecharge4433 = 0x7f10027f;
    public static final int basetxt_gold_co_number169 = 0x7f100280;
    public static final int basetxt_gold_co_up_now2121 = 0x7f100281;
    public static final int basetxt_gold_cobalance1712 = 0x7f100282;
    public static final int basetxt_gold_coe_album2418 = 0x7f100283;
    public static final int basetxt_gold_coe_music2418 = 0x7f100284;
    public static final int basetxt_gold_coecharge4124 = 0x7f100285;
    /**
     * basetxt_gold_coins109 comes after basetxt_gold_coecharge4124 because 'i' is higher than 'e'
     * at the first position where the names differ.
     */
    public static final int basetxt_gold_coins109 = 0x7f100286;
    public static final int basetxt_gold_courchase1812 = 0x7f100287;
    public static final int basetxt_gold_end_tag = 0x7f100288;
    public static final int basetxt_goods_teceived209 = 0x7f100289;
    public static final int basetxt_group59 = 0x7f10028a;
    public static final int basetxt_group_messages1412 = 0x7f10028b;
    public static final int basetxt_guitar67 = 0x7f10028c;
    public static final int basetxt_hand_over_work1412 = 0x7f10028d;
    public static final int basetxt_has_pa_audit2015 = 0x7f10028e;
    public static final int basetxt_have_bviewed189 = 0x7f10028f;
    public static final int basetxt_head_of_campus1415 = 0x7f100290;
    public static final int basetxt_head_portrait136 = 0x7f100291;
    public static final int basetxt_headline86 = 0x7f100292;
    public static final int basetxt_heel_practice1312 = 0x7f100293;
    public static final int basetxt_help_aneedback1715 = 0x7f100294;
    public static final int basetxt_homepage86 = 0x7f100295;
    public static final int basetxt_homewo_class2018 = 0x7f100296;
    public static final int basetxt_homewopleted1815 = 0x7f100297;
    public static final int basetxt_homewormpleted1813 = 0x7f100298;
    public static final int basetxt_horizon_screen176 = 0x7f100299;
    public static final int basetxt_hot_comments1212 = 0x7f10029a;
    public static final int basetxt_hot_tagelected1724 = 0x7f10029b;
    public static final int basetxt_hours_robbed1215 = 0x7f10029c;
    public static final int basetxt_how_do_on_code3422 = 0x7f10029d;
    public static final int basetxt_how_to_cknames3227 = 0x7f10029e;
    public static final int basetxt_how_ton_code2821 = 0x7f10029f;
    public static final int basetxt_human_online129 = 0x7f1002a0;
    public static final int basetxt_i_am_a_service2312 = 0x7f1002a1;
    public static final int basetxt_i_havets_yet2924 = 0x7f1002a2;
    /**
     * The length of the digit suffix has no effect on the value. The id comes only from this
     * name's sorted position, 0x7f1002a3.
     */
    public static final int basetxt_i_hopeg_hard170186 = 0x7f1002a3;
    public static final int basetxt_i_want_the_fee2312 = 0x7f1002a4;
    public static final int basetxt_i_want_ve_live1912 = 0x7f1002a5;
    public static final int basetxt_id_car_empty3127 = 0x7f1002a6;
    public static final int basetxt_id_number912 = 0x7f1002a7;
    public static final int basetxt_identicharge4021 = 0x7f1002a8;
    public static final int basetxt_identity86 = 0x7f1002a9;
    public static final int basetxt_identity_ver_tag = 0x7f1002aa;
    public static final int basetxt_if_you__campus14599 = 0x7f1002ab;
    public static final int basetxt_image_ailure2418 = 0x7f1002ac;
    public static final int basetxt_immediaecharge1812 = 0x7f1002ad;
    public static final int basetxt_immediapayment1712 = 0x7f1002ae;
    public static final int basetxt_immediarvation2112 = 0x7f1002af;
    public static final int basetxt_immediasharing1712 = 0x7f1002b0;
    public static final int basetxt_immediasign_up1912 = 0x7f1002b1;
    public static final int basetxt_in_play715 = 0x7f1002b2;
    public static final int basetxt_in_the_binding1412 = 0x7f1002b3;
    public static final int basetxt_in_the_class1212 = 0x7f1002b4;
    public static final int basetxt_in_the_purchase1512 = 0x7f1002b5;
    public static final int basetxt_in_the_second136 = 0x7f1002b6;
    public static final int basetxt_in_the_tention5940 = 0x7f1002b7;
    public static final int basetxt_income_treasure1512 = 0x7f1002b8;
    public static final int basetxt_incorrontent3224 = 0x7f1002b9;
    public static final int basetxt_increase86 = 0x7f1002ba;
    public static final int basetxt_individual103 = 0x7f1002bb;
    public static final int basetxt_informa_failed3121 = 0x7f1002bc;
    public static final int basetxt_information116 = 0x7f1002bd;
    public static final int basetxt_initialetion3321 = 0x7f1002be;
    public static final int basetxt_input_t_filter4433 = 0x7f1002bf;
    public static final int basetxt_instrum_volume1712 = 0x7f1002c0;
    public static final int basetxt_insuff_space2621 = 0x7f1002c1;
    public static final int basetxt_insuffiecharge3624 = 0x7f1002c2;
    public static final int basetxt_into_t_place2024 = 0x7f1002c3;
    public static final int basetxt_into_thve_room1816 = 0x7f1002c4;
    public static final int basetxt_invite_e_class2112 = 0x7f1002c5;
    public static final int basetxt_is_thertell_us5145 = 0x7f1002c6;
    /**
     * basetxt_it23 comes before basetxt_it_seem_normal4527 because '2' (0x32) is lower than '_'
     * (0x5F).
     */
    public static final int basetxt_it23 = 0x7f1002c7;
    public static final int basetxt_it_seem_normal4527 = 0x7f1002c8;
    public static final int basetxt_its_wreck_it2916 = 0x7f1002c9;
    public static final int basetxt_jazz_drum99 = 0x7f1002ca;
    public static final int basetxt_jazz_drutorial2521 = 0x7f1002cb;
    public static final int basetxt_job_description1512 = 0x7f1002cc;
    public static final int basetxt_job_nocation1612 = 0x7f1002cd;
    public static final int basetxt_job_reviews1112 = 0x7f1002ce;
    public static final int basetxt_job_supleted2418 = 0x7f1002cf;
    public static final int basetxt_join46 = 0x7f1002d0;
    public static final int basetxt_join_in76 = 0x7f1002d1;
    /**
     * basetxt_join_tag and basetxt_join_tag1 are distinct resources. The shorter name sorts first
     * because it is a prefix of the longer one.
     */
    public static final int basetxt_join_tag = 0x7f1002d2;
    public static final int basetxt_join_tag1 = 0x7f1002d3;
    public static final int basetxt_jump_teacher3124 = 0x7f1002d4;
    public static final int basetxt_jump_to_othe2218 = 0x7f1002d5;
    public static final int basetxt_just46 = 0x7f1002d6;
    public static final int basetxt_kick_name = 0x7f1002d7;
    public static final int basetxt_kick_success2921 = 0x7f1002d8;
    public static final int basetxt_lack_oddress2118 = 0x7f1002d9;
    public static final int basetxt_lack_ofld_coin1712 = 0x7f1002da;
    public static final int basetxt_lack_ometers1812 = 0x7f1002db;
    public static final int basetxt_last_message_1319 = 0x7f1002dc;
    public static final int basetxt_latest_work = 0x7f1002dd;
    public static final int basetxt_learning_time1312 = 0x7f1002de;
    public static final int basetxt_leave56 = 0x7f1002df;
    public static final int basetxt_leavingmessage176 = 0x7f1002e0;
    public static final int basetxt_left03 = 0x7f1002e1;
    public static final int basetxt_left_slsistant2718 = 0x7f1002e2;
    public static final int basetxt_lesson_aration3412 = 0x7f1002e3;
    public static final int basetxt_lesson_end = 0x7f1002e4;
    public static final int basetxt_lets_comment1215 = 0x7f1002e5;
    public static final int basetxt_li_si56 = 0x7f1002e6;
    public static final int basetxt_list_ofstants_2815 = 0x7f1002e7;
    public static final int basetxt_listen_ase_buy4942 = 0x7f1002e8;
    public static final int basetxt_live_add_failed1521 = 0x7f1002e9;
    public static final int basetxt_live_brg_class2918 = 0x7f1002ea;
    public static final int basetxt_live_brt_opens2018 = 0x7f1002eb;
    public static final int basetxt_live_coe_empty2727 = 0x7f1002ec;
    public static final int basetxt_live_long_time1412 = 0x7f1002ed;
    /**
     * basetxt_live_online_num1 and basetxt_live_online_num2 hold 0x7f1002ee and 0x7f1002ef.
     * Choosing between them is a matter of which constant the caller names.
     */
    public static final int basetxt_live_online_num1 = 0x7f1002ee;
    public static final int basetxt_live_online_num2 = 0x7f1002ef;
    public static final int basetxt_live_preview_tag = 0x7f1002f0;
    public static final int basetxt_live_teaching = 0x7f1002f1;
    public static final int basetxt_live_tie_empty2727 = 0x7f1002f2;
    public static final int basetxt_live_time912 = 0x7f1002f3;
    public static final int basetxt_load_do_load2431 = 0x7f1002f4;
    public static final int basetxt_load_failure1212 = 0x7f1002f5;
    public static final int basetxt_load_fl_data3124 = 0x7f1002f6;
    public static final int basetxt_loading715 = 0x7f1002f7;
    /**
     * basetxt_loading_data1215 and basetxt_loading_data1218 are two resources with consecutive
     * ids. A lookup with either returns only its own entry.
     */
    public static final int basetxt_loading_data1215 = 0x7f1002f8;
    public static final int basetxt_loading_data1218 = 0x7f1002f9;
    public static final int basetxt_local_cfailure5254 = 0x7f1002fa;
    public static final int basetxt_local_music1112 = 0x7f1002fb;
    /**
     * The login names in this run have no digit suffix. Like the rest, they sit in ASCII order, so
     * binding, cancel, fail, refuse and verify map to 0x7f1002fc through 0x7f100300.
     */
    public static final int basetxt_login_binding = 0x7f1002fc;
    public static final int basetxt_login_cancel = 0x7f1002fd;
    public static final int basetxt_login_fail = 0x7f1002fe;
    /**
     * The entry index carries from 0x02ff to 0x0300 between this field and the next. The two ids
     * are still one apart.
     */
    public static final int basetxt_login_refuse = 0x7f1002ff;
    public static final int basetxt_login_verify = 0x7f100300;
    public static final int basetxt_long_time9 = 0x7f100301;
    public static final int basetxt_look_at_more1212 = 0x7f100302;
    public static final int basetxt_look_ate_point176 = 0x7f100303;
    public static final int basetxt_make_anintment196 = 0x7f100304;
    public static final int basetxt_male43 = 0x7f100305;
    public static final int basetxt_manual__upload3124 = 0x7f100306;
    public static final int basetxt_master_channel1412 = 0x7f100307;
    public static final int basetxt_master_class = 0x7f100308;
    public static final int basetxt_master_column = 0x7f100309;
    public static final int basetxt_master_course1312 = 0x7f10030a;
    public static final int basetxt_master_video129 = 0x7f10030b;
    public static final int basetxt_member_center1312 = 0x7f10030c;
    public static final int basetxt_member_reement2418 = 0x7f10030d;
    public static final int basetxt_member_vileges1712 = 0x7f10030e;
    public static final int basetxt_message_free1215 = 0x7f10030f;
    public static final int basetxt_messageminding1712 = 0x7f100310;
    public static final int basetxt_metrono_volume1615 = 0x7f100311;
    public static final int basetxt_mine_study = 0x7f100312;
    public static final int basetxt_minute66 = 0x7f100313;
    public static final int basetxt_minutes_robbed1915 = 0x7f100314;
    public static final int basetxt_miss_liballads4731 = 0x7f100315;
    public static final int basetxt_missinmeters2324 = 0x7f100316;
    public static final int basetxt_mo_ni_tower119 = 0x7f100317;
    public static final int basetxt_mobile_ication3221 = 0x7f100318;
    public static final int basetxt_mobile_phone127 = 0x7f100319;
    public static final int basetxt_mobile_success2821 = 0x7f10031a;
    /**
     * basetxt_modify612 comes before basetxt_modify66 because, at the first differing character,
     * '1' is lower than '6'. The digits are compared as text, not as numbers.
     */
    public static final int basetxt_modify612 = 0x7f10031b;
    public static final int basetxt_modify66 = 0x7f10031c;
    /**
     * basetxt_modify_address1418 and basetxt_modify_address1812 are separate constants, 0x7f10031d
     * and 0x7f10031e.
     */
    public static final int basetxt_modify_address1418 = 0x7f10031d;
    public static final int basetxt_modify_address1812 = 0x7f10031e;
    public static final int basetxt_modify_cover1612 = 0x7f10031f;
    public static final int basetxt_modify_t_audit2527 = 0x7f100320;
    public static final int basetxt_monday69 = 0x7f100321;
    public static final int basetxt_more_rendation1912 = 0x7f100322;
    public static final int basetxt_move_toacklist1715 = 0x7f100323;
    public static final int basetxt_music56 = 0x7f100324;
    public static final int basetxt_music_learning1412 = 0x7f100325;
    public static final int basetxt_music_length1212 = 0x7f100326;
    public static final int basetxt_my_assiantship1612 = 0x7f100327;
    public static final int basetxt_my_assistant1215 = 0x7f100328;
    /**
     * basetxt_my_campus912 and basetxt_my_campus913 differ by one digit and by one in value,
     * 0x7f100329 and 0x7f10032a. Nothing ties the two entries together beyond their names.
     */
    public static final int basetxt_my_campus912 = 0x7f100329;
    public static final int basetxt_my_campus913 = 0x7f10032a;
    public static final int basetxt_my_class812 = 0x7f10032b;
    public static final int basetxt_my_collection1312 = 0x7f10032c;
    public static final int basetxt_my_gold_coin1212 = 0x7f10032d;
    public static final int basetxt_my_homework1112 = 0x7f10032e;
    public static final int basetxt_my_liveoadcast1712 = 0x7f10032f;
    public static final int basetxt_my_order812 = 0x7f100330;
    public static final int basetxt_my_reservation1412 = 0x7f100331;
    public static final int basetxt_my_wallet912 = 0x7f100332;
    public static final int basetxt_my_work712 = 0x7f100333;
    public static final int basetxt_name43 = 0x7f100334;
    public static final int basetxt_name_c_empty2121 = 0x7f100335;
    public static final int basetxt_name_ocharge2415 = 0x7f100336;
    public static final int basetxt_network_screen5139 = 0x7f100337;
    public static final int basetxt_networkn_later3633 = 0x7f100338;
    public static final int basetxt_new_address1112 = 0x7f100339;
    /**
     * basetxt_new_arrival has no suffix and sits after basetxt_new_address1112 because "ar" is
     * higher than "ad".
     */
    public static final int basetxt_new_arrival = 0x7f10033a;
    public static final int basetxt_new_campus1012 = 0x7f10033b;
    public static final int basetxt_new_cele_empty3827 = 0x7f10033c;
    public static final int basetxt_new_livoadcast1812 = 0x7f10033d;
    /**
     * Placed by ASCII order between basetxt_new_livoadcast1812 and basetxt_new_recaddress1918. Its
     * id, 0x7f10033e, comes only from that position.
     */
    public static final int basetxt_new_rcmm = 0x7f10033e;
    public static final int basetxt_new_recaddress1918 = 0x7f10033f;
    public static final int basetxt_news46 = 0x7f100340;
    public static final int basetxt_next_doakakaka3133 = 0x7f100341;
    public static final int basetxt_next_time912 = 0x7f100342;
    /**
     * The last constant has entry index 0x0343 (835). From 455 to 835 inclusive there are 835 -
     * 455 + 1 = 381 values, which matches the 381 fields declared, so no id in the range is
     * skipped or reused.
     */
    public static final int basetxt_nickname86 = 0x7f100343;
}
