/*
 * Gives each named string resource a fixed int id, so other code can pass R$string plus a name to
 * a resource lookup instead of writing the number itself. The class has no methods and no instance
 * state, only two groups of int fields. The first group gets each number in its declaration. The
 * second group is declared blank and filled in by the single static initializer. Readers of the
 * first group compile to the bare number, while a read of the second group is a real field access
 * that first runs class initialization.
 */
package mcom.jduo;

/**
 * Holds string resource ids as int constants; the class is final and has only static members. Each
 * field is static final. A field set from a literal where it is declared is a compile-time
 * constant; the rest are set in the static block. Java copies a constant's value into every class
 * that reads it when that class is compiled. Changing such a number
 * therefore has no effect on code that was already compiled until that code is rebuilt. The
 * numbers must match the ids in the packaged resource table, or a lookup returns a different
 * string or finds none.
 */
public final class R$string {
    /**
     * As a constant expression this field can serve as a case label in a switch on an int or as an
     * annotation element value. The blank finals further down cannot, so moving a name into that
     * group makes any such use fail to compile.
     */
    public static final int aatRhythmEmpty = 2131755041;
    /**
     * In this first run the names are sorted and the ids rise with them, from 2131755041 at
     * aatRhythmEmpty to 2131757010 at mine_hetong_sign6. Java gives declaration order no meaning
     * for these values, so the sort is only a convention a new field may follow.
     */
    public static final int account_login_other = 2131755097;
    public static final int app_login_name = 2131755172;
    public static final int app_login_welcome = 2131755173;
    public static final int app_need_update_info = 2131755176;
    /**
     * The compiler accepts any int in any of these fields. A wrong or swapped number therefore
     * shows up only at runtime, when the lookup returns another string or none, and only a check
     * against the resource table catches it.
     */
    public static final int base_colon = 2131755206;
    public static final int base_complete = 2131755207;
    public static final int base_exit_tag = 2131755213;
    public static final int base_next = 2131755224;
    public static final int base_sure = 2131755241;
    public static final int base_volley_data_null = 2131755245;
    public static final int base_volley_no_data = 2131755248;
    public static final int basetxt_advertisement136 = 2131755294;
    public static final int basetxt_an_excd_file4224 = 2131755317;
    public static final int basetxt_appupdate_tag = 2131755338;
    public static final int basetxt_appupdate_tag1 = 2131755339;
    public static final int basetxt_are_youproduct4330 = 2131755344;
    public static final int basetxt_complete6 = 2131755463;
    public static final int basetxt_default76 = 2131755514;
    public static final int basetxt_delete__failed2518 = 2131755517;
    public static final int basetxt_downlo_empty2518 = 2131755539;
    public static final int basetxt_dtitle_tag1 = 2131755544;
    public static final int basetxt_edit46 = 2131755547;
    public static final int basetxt_element73 = 2131755552;
    public static final int basetxt_failed_files2418 = 2131755572;
    public static final int basetxt_failed_uantity2518 = 2131755581;
    public static final int basetxt_insuff_space2621 = 2131755713;
    public static final int basetxt_modify_address1812 = 2131755806;
    public static final int basetxt_new_address1112 = 2131755833;
    public static final int basetxt_no_commted_yet3721 = 2131755855;
    public static final int basetxt_no_commty_data1715 = 2131755856;
    public static final int basetxt_no_data_tag3 = 2131755861;
    public static final int basetxt_oh_i_see812 = 2131755898;
    public static final int basetxt_please_address3021 = 2131755980;
    public static final int basetxt_please_cations3221 = 2131755982;
    public static final int basetxt_please_product4530 = 2131755996;
    public static final int basetxt_preservation126 = 2131756025;
    public static final int basetxt_purchasuantity3633 = 2131756046;
    public static final int basetxt_receipt_address1513 = 2131756056;
    public static final int basetxt_refresh76 = 2131756068;
    /**
     * rmb32 and rmb33 are separate names one id apart, 2131756100 and 2131756101. Swapping the two
     * numbers would swap the texts where each is used, and it would still compile cleanly.
     */
    public static final int basetxt_rmb32 = 2131756100;
    public static final int basetxt_rmb33 = 2131756101;
    public static final int basetxt_save_failure1212 = 2131756106;
    public static final int basetxt_shoppinn_added2818 = 2131756159;
    public static final int basetxt_supplier812 = 2131756193;
    public static final int basetxt_sure_tag = 2131756194;
    public static final int basetxt_temporaishment3830 = 2131756213;
    public static final int basetxt_the_adde_empty2918 = 2131756227;
    public static final int basetxt_the_phoe_empty2718 = 2131756255;
    public static final int basetxt_the_vids_empty2621 = 2131756278;
    public static final int basetxt_there__files4340 = 2131756281;
    public static final int basetxt_total57 = 2131756312;
    public static final int basetxt_user_nae_empty2624 = 2131756354;
    public static final int basetxt_you_havrmation4727 = 2131756439;
    public static final int big_image_loading = 2131756459;
    public static final int big_image_save_fail = 2131756460;
    public static final int big_image_save_success = 2131756461;
    public static final int big_image_saving = 2131756462;
    public static final int buy_shop_maxinum = 2131756480;
    public static final int buy_shop_mininum = 2131756481;
    public static final int cancel = 2131756491;
    public static final int capture_show_title = 2131756493;
    public static final int compare_last_week = 2131756568;
    public static final int create_account = 2131756581;
    public static final int customer_services_check_qrcode = 2131756589;
    public static final int data_loading = 2131756590;
    public static final int decode_exception = 2131756597;
    public static final int decode_fail = 2131756598;
    public static final int file_save_to = 2131756659;
    public static final int get_pic_fail = 2131756671;
    public static final int have_account = 2131756677;
    public static final int have_check = 2131756678;
    public static final int kong_no_net_one = 2131756845;
    public static final int kong_no_net_two = 2131756846;
    public static final int kong_no_shop_one = 2131756851;
    public static final int kong_no_shop_two = 2131756852;
    public static final int live_location1 = 2131756861;
    public static final int live_location2 = 2131756862;
    public static final int login_bind_account = 2131756881;
    public static final int login_btn_login = 2131756883;
    public static final int login_btn_register = 2131756884;
    public static final int login_forget_password = 2131756885;
    public static final int login_forget_password_title = 2131756886;
    public static final int login_get_verification_code = 2131756887;
    public static final int login_info_tab = 2131756888;
    public static final int login_input_account_hint = 2131756889;
    public static final int login_input_email_hint = 2131756890;
    public static final int login_input_password_hint = 2131756891;
    public static final int login_input_phone_hint = 2131756893;
    public static final int login_input_phone_or_email_hint = 2131756894;
    public static final int login_input_verification_code = 2131756895;
    public static final int login_other_method = 2131756896;
    public static final int login_set_name_remind = 2131756899;
    public static final int login_set_password = 2131756900;
    public static final int login_set_password_remind = 2131756901;
    public static final int login_set_password_rule = 2131756902;
    public static final int login_term_child = 2131756904;
    public static final int login_term_one = 2131756905;
    public static final int login_term_point = 2131756906;
    public static final int login_term_three = 2131756907;
    public static final int login_term_toast = 2131756908;
    public static final int login_term_two = 2131756909;
    public static final int login_to_register = 2131756910;
    public static final int main_tab_home = 2131756926;
    public static final int main_tab_live = 2131756927;
    public static final int main_tab_mine = 2131756928;
    public static final int main_tab_news = 2131756929;
    public static final int main_tab_shop = 2131756930;
    /**
     * Names sort as text, so member_exchange_text10 falls between text1 and text2 and takes the id
     * between theirs: 2131756964, then 2131756965, then 2131756966. No member_exchange_text9 is
     * declared here.
     */
    public static final int member_exchange_text1 = 2131756964;
    public static final int member_exchange_text10 = 2131756965;
    public static final int member_exchange_text2 = 2131756966;
    public static final int member_exchange_text3 = 2131756967;
    public static final int member_exchange_text4 = 2131756968;
    public static final int member_exchange_text5 = 2131756969;
    public static final int member_exchange_text6 = 2131756970;
    public static final int member_exchange_text7 = 2131756971;
    public static final int member_exchange_text8 = 2131756972;
    public static final int mine_btn_preview = 2131756992;
    public static final int mine_class = 2131756994;
    public static final int mine_coin = 2131756995;
    public static final int mine_coupon_m = 2131756997;
    public static final int mine_course_studyed = 2131756998;
    public static final int mine_duo_music = 2131757001;
    public static final int mine_hetong_confirm = 2131757003;
    /**
     * The different modifier order and the missing spaces change nothing. final static means the
     * same as static final, and this is still a compile-time constant like its neighbours.
     */
    public final static  int mine_hetong_sign1=2131757005;
    public static final int mine_hetong_sign2 = 2131757006;
    public static final int mine_hetong_sign3 = 2131757007;
    public static final int mine_hetong_sign4 = 2131757008;
    public static final int mine_hetong_sign5 = 2131757009;
    public static final int mine_hetong_sign6 = 2131757010;
    /**
     * From here to zuo_pin_list the ids run from 2131757719 to 2131757735. The video_, vip_,
     * warn_, wdmtxt_ and wechat_bind_fail fields declared after them hold the lower ids 2131757661
     * to 2131757718. Each name is resolved on its own, so this out-of-order placement has no
     * effect on any value.
     */
    public static final int wechat_bind_success= 2131757719;
    public static final int wechat_unbind_success= 2131757720;
    public static final int wifi_auto_play= 2131757721;
    public static final int write_comment= 2131757722;
    public static final int yes= 2131757723;
    public static final int you_no_open_live= 2131757724;
    public static final int you_will_join_str= 2131757725;
    public static final int yuan_str= 2131757726;
    public static final int zgtc_tv_enterlive= 2131757727;
    public static final int zgtc_tv_gift_before_tag= 2131757728;
    public static final int zgtc_tv_send_txt= 2131757729;
    public static final int zgtclive_cmmt_actionbar_tv_cmmt_txt= 2131757730;
    public static final int zgtclive_cmmt_actionbar_tv_shop_txt= 2131757731;
    public static final int zgtclive_tv_cmmt_hint= 2131757732;
    public static final int zuo_pin= 2131757733;
    public static final int zuo_pin_desc= 2131757734;
    public static final int zuo_pin_list= 2131757735;
    /**
     * This run picks up right after version_update_prompt in the static block, which is
     * 2131757660. The literal fields and the blank finals therefore share one numeric sequence,
     * and two names given the same number would fetch the same string.
     */
    public static final int video_course_di=2131757661;
    public static final int video_course_gong=2131757662;
    public static final int video_course_ke=2131757663;
    public static final int video_get_fail=2131757664;
    public static final int video_in_process=2131757665;
    public static final int video_num=2131757666;
    public static final int video_only_land=2131757667;
    public static final int video_only_portrait=2131757668;
    public static final int vip_agreement_desc=2131757669;
    public static final int vip_and_also=2131757670;
    public static final int vip_apply_success=2131757671;
    public static final int vip_buy_success=2131757672;
    public static final int vip_day_maturity=2131757673;
    public static final int vip_info_title=2131757674;
    public static final int vip_nf_str=2131757675;
    public static final int vip_out_of_date=2131757676;
    public static final int vip_period=2131757677;
    public static final int vip_privileges_desc=2131757678;
    public static final int vip_renew=2131757679;
    public static final int vip_sparring_member=2131757680;
    public static final int vip_to_open=2131757681;
    public static final int vip_zone_vip_info0=2131757682;
    public static final int wait_teacher_correct_hw=2131757683;
    public static final int warn_auth_info_commit_completion=2131757684;
    public static final int warn_base_info_input=2131757685;
    public static final int warn_campus_address_detail_input=2131757686;
    public static final int warn_campus_address_input=2131757687;
    public static final int warn_campus_auth_result=2131757688;
    public static final int warn_campus_name_input=2131757689;
    public static final int wdmtxt_login_bind_phone=2131757690;
    public static final int wdmtxt_login_birthday_tag=2131757691;
    public static final int wdmtxt_login_boy=2131757692;
    public static final int wdmtxt_login_china_tag=2131757693;
    public static final int wdmtxt_login_code_null=2131757694;
    public static final int wdmtxt_login_code_sended_tag=2131757695;
    public static final int wdmtxt_login_create_info_tag=2131757696;
    public static final int wdmtxt_login_create_password_tag=2131757697;
    public static final int wdmtxt_login_create_password_tag1=2131757698;
    public static final int wdmtxt_login_create_password_tag2=2131757699;
    public static final int wdmtxt_login_edit_tag1=2131757700;
    public static final int wdmtxt_login_get_verification=2131757701;
    public static final int wdmtxt_login_girl=2131757702;
    public static final int wdmtxt_login_input_phone_tag=2131757703;
    public static final int wdmtxt_login_input_verification=2131757704;
    public static final int wdmtxt_login_logining_tag=2131757705;
    public static final int wdmtxt_login_logining_tag1=2131757706;
    public static final int wdmtxt_login_nickname_tag=2131757707;
    public static final int wdmtxt_login_password_null=2131757708;
    public static final int wdmtxt_login_phone_load_tag=2131757709;
    public static final int wdmtxt_login_phone_null=2131757710;
    public static final int wdmtxt_login_resend=2131757711;
    public static final int wdmtxt_login_resend_flag=2131757712;
    public static final int wdmtxt_login_sex_tag=2131757713;
    public static final int wdmtxt_login_signing_tag=2131757714;
    public static final int wdmtxt_login_skip_tag=2131757715;
    public static final int wdmtxt_login_verification_code=2131757716;
    public static final int wdmtxt_login_verification_code_ing=2131757717;
    /**
     * wechat_bind_fail ends this run at 2131757718, one below wechat_bind_success at 2131757719
     * and two below wechat_unbind_success. The three wechat_ ids are consecutive even though they
     * are declared in two separate places.
     */
    public static final int wechat_bind_fail=2131757718;

    /**
     * These are blank finals, declared without a value. The compiler requires each one to be
     * assigned exactly once in the static block below, so dropping, repeating or forgetting an
     * assignment fails to compile. Code in other classes reads them through a field access rather
     * than an inlined number. The first such access runs the static block.
     */
    public static final int mine_hetong_type1, mine_hetong_type2, mine_hetong_type3, mine_hw,
            mine_information, mine_live, mine_load, mine_maturity_information, mine_only_vip,
            mine_order_m, mine_study, mine_tab_hetong, mine_tab_jb, mine_tab_kj, mine_tab_lx,
            mine_tab_rhythm, mine_tab_star, mine_tab_test, must_keep_space, my_vip1, my_vip2, my_vip3,
            name, no_practice_cur_week, no_practice_last_week, password_hint1, password_hint2,
            permission_no_need_storage, phone, please_input_valid_account, please_input_valid_email,
            please_input_valid_phone, please_select_str, prepare_knock, preview, qrcode_info,
            qrcode_info_fail_reason, qrcode_info_get_fail, rhythm_act1, rhythm_act10, rhythm_act11,
            rhythm_act12, rhythm_act13, rhythm_act14, rhythm_act15, rhythm_act16, rhythm_act17,
            rhythm_act18, rhythm_act19, rhythm_act2, rhythm_act20, rhythm_act21, rhythm_act22,
            rhythm_act23, rhythm_act24, rhythm_act25, rhythm_act26, rhythm_act27, rhythm_act3,
            rhythm_act30, rhythm_act31, rhythm_act32, rhythm_act33, rhythm_act34, rhythm_act35,
            rhythm_act36, rhythm_act37, rhythm_act39, rhythm_act4, rhythm_act40, rhythm_act41,
            rhythm_act42, rhythm_act43, rhythm_act44, rhythm_act45, rhythm_act46, rhythm_act47,
            rhythm_act48, rhythm_act49, rhythm_act5, rhythm_act6, rhythm_act7, rhythm_act8, rhythm_act9,
            rhythm_challenge, rhythm_challenge_desc, rhythm_dev_off_link, rhythm_real_beat,
            rhythm_select_match, rhythm_should_beat, rhythm_train_stat, rhythm_train_stat_day,
            rhythm_train_stat_total, rhythm_train_stat_week, rhythm_vag_grade, save_str, scan_album,
            scan_decoding, select_shop_type, select_zone_title, share_app_name, string_ci,
            string_daojishi, string_fen, string_fenzhong, string_finish, string_miao, string_num_tab,
            string_rank_no_record, string_rank_tab, string_shangsheng, string_week1, string_week2,
            string_week3, string_week4, string_week5, string_week6, string_week7, string_xiajiang,
            string_xiaoshi, stu_doc_tab1, stu_doc_tab10, stu_doc_tab11, stu_doc_tab12, stu_doc_tab2,
            stu_doc_tab3, stu_doc_tab4, stu_doc_tab5, stu_doc_tab6, stu_doc_tab7, stu_doc_tab8,
            stu_doc_tab9, stu_doc_tip1, stu_doc_tip2, stu_doc_tip3, stu_doc_tip4, train_stat, try_again,
            version_update_prompt;

    static {
        // Runs once, when the class is initialized and before any reader can see these fields.
        // Every step only stores an int literal, so the order of the assignments inside the block
        // makes no difference to the result.
        mine_hetong_type1 = 2131757012;
        mine_hetong_type2 = 2131757013;
        mine_hetong_type3 = 2131757014;
        mine_hw = 2131757015;
        mine_information = 2131757023;
        mine_live = 2131757028;
        mine_load = 2131757032;
        mine_maturity_information = 2131757035;
        mine_only_vip = 2131757044;
        mine_order_m = 2131757045;
        mine_study = 2131757049;
        mine_tab_hetong = 2131757050;
        mine_tab_jb = 2131757051;
        mine_tab_kj = 2131757052;
        mine_tab_lx = 2131757053;
        mine_tab_rhythm = 2131757054;
        mine_tab_star = 2131757055;
        mine_tab_test = 2131757056;
        must_keep_space = 2131757159;
        my_vip1 = 2131757161;
        my_vip2 = 2131757162;
        my_vip3 = 2131757163;
        name = 2131757164;
        no_practice_cur_week = 2131757195;
        no_practice_last_week = 2131757196;
        password_hint1 = 2131757216;
        password_hint2 = 2131757217;
        permission_no_need_storage = 2131757249;
        phone = 2131757256;
        please_input_valid_account = 2131757277;
        please_input_valid_email = 2131757278;
        please_input_valid_phone = 2131757279;
        please_select_str = 2131757280;
        prepare_knock = 2131757285;
        preview = 2131757286;
        qrcode_info = 2131757292;
        qrcode_info_fail_reason = 2131757293;
        qrcode_info_get_fail = 2131757294;
        // The rhythm_act names follow text order, so rhythm_act10 through rhythm_act19 sit between
        // rhythm_act1 and rhythm_act2. rhythm_act1 is 2131757317, rhythm_act10 is 2131757318 and
        // rhythm_act2 is 2131757328. As a result, rhythm_act1 plus 1 gives rhythm_act10, not
        // rhythm_act2, and the digit in a name can't be turned into an id by adding it.
        rhythm_act1 = 2131757317;
        rhythm_act10 = 2131757318;
        rhythm_act11 = 2131757319;
        rhythm_act12 = 2131757320;
        rhythm_act13 = 2131757321;
        rhythm_act14 = 2131757322;
        rhythm_act15 = 2131757323;
        rhythm_act16 = 2131757324;
        rhythm_act17 = 2131757325;
        rhythm_act18 = 2131757326;
        rhythm_act19 = 2131757327;
        rhythm_act2 = 2131757328;
        rhythm_act20 = 2131757329;
        rhythm_act21 = 2131757330;
        rhythm_act22 = 2131757331;
        rhythm_act23 = 2131757332;
        rhythm_act24 = 2131757333;
        rhythm_act25 = 2131757334;
        rhythm_act26 = 2131757335;
        rhythm_act27 = 2131757336;
        rhythm_act3 = 2131757337;
        // No rhythm_act28 or rhythm_act29 is declared, so rhythm_act30 takes the id right after
        // rhythm_act3. Likewise rhythm_act39 directly follows rhythm_act37.
        rhythm_act30 = 2131757338;
        rhythm_act31 = 2131757339;
        rhythm_act32 = 2131757340;
        rhythm_act33 = 2131757341;
        rhythm_act34 = 2131757342;
        rhythm_act35 = 2131757343;
        rhythm_act36 = 2131757344;
        rhythm_act37 = 2131757345;
        rhythm_act39 = 2131757346;
        rhythm_act4 = 2131757347;
        rhythm_act40 = 2131757348;
        rhythm_act41 = 2131757349;
        rhythm_act42 = 2131757350;
        rhythm_act43 = 2131757351;
        rhythm_act44 = 2131757352;
        rhythm_act45 = 2131757353;
        rhythm_act46 = 2131757354;
        rhythm_act47 = 2131757355;
        rhythm_act48 = 2131757356;
        rhythm_act49 = 2131757357;
        rhythm_act5 = 2131757358;
        // rhythm_act6 is 2131757363, five above rhythm_act5 at 2131757358, although every earlier
        // step in this run was one. The ids are not dense, so the next name need not hold the next
        // number.
        rhythm_act6 = 2131757363;
        rhythm_act7 = 2131757364;
        rhythm_act8 = 2131757365;
        rhythm_act9 = 2131757366;
        rhythm_challenge = 2131757368;
        rhythm_challenge_desc = 2131757370;
        rhythm_dev_off_link = 2131757372;
        rhythm_real_beat = 2131757375;
        rhythm_select_match = 2131757376;
        rhythm_should_beat = 2131757378;
        rhythm_train_stat = 2131757383;
        rhythm_train_stat_day = 2131757384;
        rhythm_train_stat_total = 2131757385;
        rhythm_train_stat_week = 2131757386;
        rhythm_vag_grade = 2131757387;
        save_str = 2131757405;
        scan_album = 2131757406;
        scan_decoding = 2131757407;
        select_shop_type = 2131757419;
        select_zone_title = 2131757424;
        share_app_name = 2131757466;
        string_ci = 2131757520;
        string_daojishi = 2131757521;
        string_fen = 2131757522;
        string_fenzhong = 2131757523;
        string_finish = 2131757524;
        string_miao = 2131757525;
        string_num_tab = 2131757527;
        string_rank_no_record = 2131757528;
        string_rank_tab = 2131757529;
        string_shangsheng = 2131757530;
        // string_week1 through string_week7 hold seven consecutive ids, 2131757531 to 2131757537,
        // so with these values string_week1 + 6 equals string_week7. Changing any one of these
        // numbers breaks that equality without any compile error.
        string_week1 = 2131757531;
        string_week2 = 2131757532;
        string_week3 = 2131757533;
        string_week4 = 2131757534;
        string_week5 = 2131757535;
        string_week6 = 2131757536;
        string_week7 = 2131757537;
        string_xiajiang = 2131757538;
        string_xiaoshi = 2131757539;
        // Text order applies here too: stu_doc_tab1 is 2131757541, tab10 to tab12 take the next
        // three ids, and stu_doc_tab2 lands on 2131757545, four above tab1.
        stu_doc_tab1 = 2131757541;
        stu_doc_tab10 = 2131757542;
        stu_doc_tab11 = 2131757543;
        stu_doc_tab12 = 2131757544;
        stu_doc_tab2 = 2131757545;
        stu_doc_tab3 = 2131757546;
        stu_doc_tab4 = 2131757547;
        stu_doc_tab5 = 2131757548;
        stu_doc_tab6 = 2131757549;
        stu_doc_tab7 = 2131757550;
        stu_doc_tab8 = 2131757551;
        stu_doc_tab9 = 2131757552;
        stu_doc_tip1 = 2131757553;
        stu_doc_tip2 = 2131757554;
        stu_doc_tip3 = 2131757555;
        stu_doc_tip4 = 2131757556;
        train_stat = 2131757630;
        try_again = 2131757631;
        // This is the last assignment in the block and the highest id it sets. A name added to the
        // blank-final list above also needs one assignment here, at any position inside the block.
        version_update_prompt = 2131757660;
    }

    /**
     * Being private and empty, this constructor stops code outside the class from creating an
     * instance. Since the class is also final, there are no subclasses, so every field is reached
     * through the class name.
     */
    private R$string() {}
}
