/*
 * Maps names to fixed int values, grouped into four nested holder classes, so code can write
 * Resources.ViewIds.title instead of a bare number. Nothing here runs: every member is a public
 * static final int set from a literal. The four groups use non-overlapping ranges that climb from
 * DrawableIds (2130837556 to 2130838031) through LayoutIds (2130968600 to 2130968747) and
 * StringIds (2131230735 to 2131231014) to ViewIds (2131623940 to 2131624539). Several simple names
 * appear in more than one group with different values, so the enclosing class is part of each
 * constant's identity.
 */
package com.iflytek.resources;

/**
 * Holds no values of its own; callers reach each constant through a nested class, as in
 * Resources.DrawableIds.white. Each member is a static final int with a literal initializer, which
 * makes it a constant expression. It can therefore label a switch case or fill an annotation
 * element. javac also writes the number itself into the calling class rather than a field
 * reference. After a literal here is edited, every class that uses it must be recompiled, or it
 * keeps the old number.
 */
public final class Resources{

    /**
     * Holds 46 constants whose values rise strictly from each declaration to the next, from
     * 2130968600 at the top to 2130968747 at the bottom. So no two members of this class share a
     * value, and a binary search over them in declaration order finds any of them. The numbering
     * has holes: the span covers 148 numbers but uses only 46. An array indexed by value minus
     * 2130968600 would need 148 slots, 102 of them empty.
     */
    public static final class LayoutIds {
        /**
         * Smallest LayoutIds value. With the bounds 2130968600 and 2130968747, a range test can
         * assign a bare int to this group. For example, 2130968710 passes and matches root_layout
         * below, while 2130837890 fails and falls in the DrawableIds range instead.
         */
        public static final int activity_crop_image = 2130968600;
        public static final int ask_dlg = 2130968608;
        public static final int base_title_layout_v6 = 2130968610;
        public static final int cancel_ok_btns = 2130968616;
        public static final int combizhelper_like_ring_sucess_layout = 2130968617;
        /**
         * cube_ptr_classic_custom_header, cube_ptr_classic_default_header and
         * cube_ptr_simple_loading hold the consecutive values 2130968626 to 2130968628. StringIds
         * has its own cube_ptr_ members at 2131230735 to 2131230743. The shared prefix links the
         * names, not the numbers, so nothing lets one set be computed from the other.
         */
        public static final int cube_ptr_classic_custom_header = 2130968626;
        public static final int cube_ptr_classic_default_header = 2130968627;
        public static final int cube_ptr_simple_loading = 2130968628;
        public static final int custombottom_dialog_layout = 2130968630;
        public static final int empty_image_layout = 2130968632;
        public static final int empty_image_view = 2130968633;
        public static final int fragment_activity = 2130968638;
        public static final int image_expand_layout = 2130968645;
        public static final int kaixinloginwithoutwebview = 2130968652;
        public static final int kyres_set_local_ring_dialog = 2130968653;
        public static final int layout_toast = 2130968655;
        public static final int list_position = 2130968656;
        public static final int listview_footer = 2130968657;
        public static final int listview_header = 2130968658;
        /**
         * my_work_item_layout is 2130968667 and my_work_item_layout2 is 2130968668, one apart only
         * because they sit side by side in the sequence. Name each one directly rather than adding
         * 1 to the first, since the two literals are the only link between them. Elsewhere a 2
         * suffix even comes with a lower value: ViewIds.set_ring_layout2 is below
         * ViewIds.set_ring_layout.
         */
        public static final int my_work_item_layout = 2130968667;
        public static final int my_work_item_layout2 = 2130968668;
        public static final int myprogress_dlg = 2130968669;
        public static final int popup_layout = 2130968682;
        public static final int popwindow_common_bottom_up_items = 2130968683;
        public static final int popwindow_common_bottom_up_layout = 2130968684;
        public static final int progress_dialog = 2130968685;
        public static final int pull_to_refresh_head = 2130968686;
        public static final int recv_money_toast = 2130968701;
        public static final int reward_rule_dlg = 2130968704;
        public static final int ringitem_business_menu_layout = 2130968705;
        public static final int ringitem_download_layout = 2130968706;
        public static final int ringitem_layout_with_index = 2130968707;
        public static final int ringitem_layout_with_index_noplay_times = 2130968708;
        public static final int ringitem_layout_without_playcount = 2130968709;
        /**
         * Shares its simple name with ViewIds.root_layout, which is 2131624217 rather than
         * 2130968710. The two are distinct constants, so the enclosing class decides which one a
         * caller gets. If both nested classes are brought in with static on-demand imports, an
         * unqualified root_layout is ambiguous and fails to compile where it is used.
         */
        public static final int root_layout = 2130968710;
        public static final int select_camara_or_picbrowser_dialog = 2130968714;
        public static final int set_local_ring_sucess_layout = 2130968715;
        public static final int timepicker_dlg_layout = 2130968726;
        public static final int times_item_holo = 2130968727;
        public static final int tipdlg = 2130968728;
        public static final int title_layout = 2130968729;
        public static final int toptitle_shadowline_layout = 2130968730;
        public static final int update_dlg_layout = 2130968731;
        public static final int upload_file_progress_dlg = 2130968732;
        public static final int user_guide_last_page = 2130968733;
        /**
         * Largest LayoutIds value at 2130968747. The next group up, StringIds, starts at
         * 2131230735, so no constant in this file falls between the two.
         */
        public static final int zoom_image_view = 2130968747;
    }

    /**
     * The largest group. Its values form two runs. The main run goes from 2130837556 at
     * account_add_subcribe_bg to 2130837998 at works_label_img. A second contiguous run of 33
     * values, 2130837999 to 2130838031, is held by names spread through the alphabet, such as
     * activity_bg, black, def_src and yellow. Within each run, values grow in declaration order,
     * but across the class neither value order nor the step between neighbours follows name order.
     */
    public static final class DrawableIds {
        /**
         * Smallest value in the whole file. Every constant in the other three classes is larger,
         * so among the constants here, a value at or below 2130838031 can only be a DrawableIds
         * member.
         */
        public static final int account_add_subcribe_bg = 2130837556;
        public static final int account_subcribe_bg = 2130837557;
        /**
         * Opens the second run at 2130837999, exactly one past works_label_img at 2130837998, even
         * though it is declared near the top. The run goes on through activity_gray_bg at
         * 2130838000 and black at 2130838001 and ends with yellow at 2130838031. A check that
         * assumes declaration order matches value order would fail on the first line of this
         * class.
         */
        public static final int activity_bg = 2130837999;
        public static final int activity_gray_bg = 2130838000;
        public static final int alarm_back = 2130837558;
        public static final int alarm_back_nor = 2130837559;
        public static final int alarm_back_sel = 2130837560;
        public static final int anchor_label_img = 2130837561;
        public static final int anchor_list_play_start = 2130837562;
        public static final int arr = 2130837563;
        public static final int arrow_right = 2130837564;
        public static final int arrow_right_set_local_ring = 2130837565;
        public static final int auther_img = 2130837566;
        public static final int author_head_bg = 2130837567;
        public static final int back_app_icon = 2130837568;
        public static final int back_btn_bg = 2130837569;
        public static final int back_btn_nor = 2130837570;
        public static final int back_btn_sel = 2130837571;
        public static final int back_normal = 2130837572;
        public static final int back_select = 2130837573;
        public static final int back_white_normal = 2130837574;
        public static final int back_white_select = 2130837575;
        public static final int banner_tab_bg = 2130837576;
        public static final int bgmusic_download_progress = 2130837577;
        public static final int bgmusic_hasmusic = 2130837578;
        /**
         * bgmusic_hasmusic is 2130837578 and bgmusic_nochoose is 2130837580. No member of this
         * class holds 2130837579, so stepping through the values one at a time meets numbers with
         * no name, and a reverse lookup from int to name must treat a miss as a normal outcome.
         */
        public static final int bgmusic_nochoose = 2130837580;
        public static final int bgmusic_nomusic = 2130837581;
        public static final int bgmusic_nomusic_nor = 2130837582;
        public static final int bgmusic_nomusic_sel = 2130837583;
        public static final int black = 2130838001;
        public static final int blue = 2130838002;
        public static final int bottom_radius_bg = 2130837584;
        public static final int bottom_radius_bg_nor = 2130837585;
        public static final int bottom_radius_bg_sel = 2130837586;
        public static final int btn_back = 2130837587;
        public static final int btn_comment_back = 2130837588;
        public static final int btn_create_bg = 2130837589;
        public static final int btn_create_bg_nor = 2130837590;
        public static final int btn_create_bg_sel = 2130837591;
        public static final int btn_del_noti = 2130837592;
        public static final int btn_del_noti_ringshow = 2130837593;
        public static final int btn_download_control_pause = 2130837594;
        public static final int btn_download_control_start = 2130837595;
        /**
         * The main run jumps here from btn_download_control_start at 2130837595 to 2130837600.
         * That leaves the four numbers 2130837596 to 2130837599 with no name in this class.
         */
        public static final int btn_kuring_pause_bg = 2130837600;
        public static final int btn_kuring_ring_play_start = 2130837601;
        public static final int btn_mine_work_diy_bg = 2130837602;
        public static final int btn_mine_work_diy_nor = 2130837603;
        public static final int btn_mine_work_diy_sel = 2130837604;
        public static final int btn_notifi_btn_bg = 2130837605;
        public static final int btn_play_loading = 2130837606;
        public static final int btn_select_song_bg = 2130837607;
        public static final int btn_setlocalring_dlg_bg = 2130837608;
        /**
         * The sixteen btn_setmywork_ names fill 2130837609 to 2130837624 without a hole. The
         * colorring variants take 2130837610, 2130837611 and 2130837612 in the order enabled, nor,
         * sel, because the names sort that way, not because of any rule linking the variants.
         */
        public static final int btn_setmywork_alarmring = 2130837609;
        public static final int btn_setmywork_colorring_enabled = 2130837610;
        public static final int btn_setmywork_colorring_nor = 2130837611;
        public static final int btn_setmywork_colorring_sel = 2130837612;
        public static final int btn_setmywork_del_nor = 2130837613;
        public static final int btn_setmywork_del_sel = 2130837614;
        public static final int btn_setmywork_phonering = 2130837615;
        public static final int btn_setmywork_ring_nor = 2130837616;
        public static final int btn_setmywork_ring_sel = 2130837617;
        public static final int btn_setmywork_ringshow_nor = 2130837618;
        public static final int btn_setmywork_ringshow_sel = 2130837619;
        public static final int btn_setmywork_share_nor = 2130837620;
        public static final int btn_setmywork_share_sel = 2130837621;
        public static final int btn_setmywork_smsring = 2130837622;
        public static final int btn_setmywork_store_nor = 2130837623;
        public static final int btn_setmywork_store_sel = 2130837624;
        /**
         * Many entries come as a base name plus _nor and _sel variants. For example,
         * btn_setwork_alarm, btn_setwork_alarm_nor and btn_setwork_alarm_sel hold 2130837625 to
         * 2130837627, and but_l_nor, but_l_sel and but_l_selector hold 2130837656 to 2130837658.
         * Each is its own constant, and nothing here ties the members of such a set together
         * beyond their names and neighbouring values.
         */
        public static final int btn_setwork_alarm = 2130837625;
        public static final int btn_setwork_alarm_nor = 2130837626;
        public static final int btn_setwork_alarm_sel = 2130837627;
        public static final int btn_setwork_colorring = 2130837628;
        public static final int btn_setwork_comment = 2130837629;
        public static final int btn_setwork_comment_nor = 2130837630;
        public static final int btn_setwork_comment_sel = 2130837631;
        public static final int btn_setwork_del2 = 2130837632;
        public static final int btn_setwork_detail = 2130837633;
        public static final int btn_setwork_detail_nor = 2130837634;
        public static final int btn_setwork_detail_sel = 2130837635;
        public static final int btn_setwork_download = 2130837636;
        public static final int btn_setwork_download_nor = 2130837637;
        public static final int btn_setwork_download_sel = 2130837638;
        public static final int btn_setwork_downloaded = 2130837639;
        public static final int btn_setwork_phonering = 2130837640;
        public static final int btn_setwork_phonering_nor = 2130837641;
        public static final int btn_setwork_phonering_sel = 2130837642;
        public static final int btn_setwork_praised = 2130837643;
        public static final int btn_setwork_ring = 2130837644;
        public static final int btn_setwork_ringshow = 2130837645;
        public static final int btn_setwork_share = 2130837646;
        public static final int btn_setwork_sms = 2130837647;
        public static final int btn_setwork_sms_nor = 2130837648;
        public static final int btn_setwork_sms_sel = 2130837649;
        public static final int btn_setwork_store = 2130837650;
        public static final int btn_setwork_stored = 2130837651;
        public static final int btn_setwork_unpraised = 2130837652;
        public static final int btn_setwork_unpraised_nor = 2130837653;
        public static final int btn_setwork_unpraised_sel = 2130837654;
        public static final int btn_white_back = 2130837655;
        public static final int but_l_nor = 2130837656;
        public static final int but_l_sel = 2130837657;
        public static final int but_l_selector = 2130837658;
        public static final int but_r_nor = 2130837659;
        public static final int but_r_sel = 2130837660;
        public static final int but_r_selector = 2130837661;
        public static final int button = 2130837662;
        public static final int clear = 2130837663;
        public static final int clear_nor = 2130837664;
        public static final int clear_sel = 2130837665;
        /**
         * Sorts between clear_sel (2130837665) and combizhelper_like_ring_sucess_bg (2130837666),
         * yet its value 2130838003 belongs to the second run. A range test over the main run alone
         * would not recognise it.
         */
        public static final int client_drawable = 2130838003;
        public static final int combizhelper_like_ring_sucess_bg = 2130837666;
        public static final int comment_item_select_bg = 2130838004;
        public static final int confirm_gray_bg = 2130837667;
        public static final int create_close = 2130837668;
        public static final int create_close_nor = 2130837669;
        public static final int create_close_sel = 2130837670;
        /**
         * create_close_sel is 2130837670 and create_edit_complete is 2130837672. The two names
         * declared between them, create_count_bg and create_edit_bg, take 2130838005 and
         * 2130838006 from the second run. 2130837671 belongs to no member of this class.
         */
        public static final int create_count_bg = 2130838005;
        public static final int create_edit_bg = 2130838006;
        public static final int create_edit_complete = 2130837672;
        public static final int create_edit_menu_bg = 2130837673;
        public static final int create_feedback = 2130837674;
        public static final int create_share = 2130837675;
        public static final int creatework_bg_music = 2130837676;
        public static final int cur_playing_icon = 2130837677;
        public static final int cur_ring_category_line = 2130838007;
        public static final int cur_ring_item_bg = 2130837678;
        public static final int cur_ring_item_bg_select = 2130838008;
        public static final int cur_ring_item_last_bg = 2130837679;
        public static final int cur_ring_item_last_bg_nor = 2130837680;
        public static final int cur_ring_item_last_bg_sel = 2130837681;
        public static final int cur_ring_play = 2130837682;
        public static final int cur_ring_play_nor = 2130837683;
        public static final int cur_ring_play_sel = 2130837684;
        public static final int cur_ring_set_bg = 2130837685;
        public static final int cur_ring_set_bg_nor = 2130837686;
        public static final int cur_ring_set_bg_sel = 2130837687;
        public static final int cur_ring_stop = 2130837688;
        public static final int cur_ring_stop_nor = 2130837689;
        public static final int cur_ring_stop_sel = 2130837690;
        public static final int custom_base_dlg_bg = 2130837691;
        public static final int custom_base_dlg_ok_btn_bg = 2130837692;
        public static final int custom_base_dlg_ok_btn_sel_bg = 2130838009;
        public static final int custom_cursor = 2130837693;
        public static final int custom_dialog_bg = 2130837694;
        public static final int def_list_divider = 2130837695;
        public static final int def_src = 2130838010;
        public static final int detail_download_progress_style = 2130837696;
        public static final int detail_play_progress_bar = 2130837697;
        public static final int dialog_bg = 2130837698;
        public static final int dialog_bottom_bg = 2130837699;
        public static final int dialog_corners_bg = 2130837700;
        public static final int dialog_edit_bg = 2130837701;
        public static final int dialog_roundradius_bg = 2130837702;
        public static final int dlg_left_black_btn_bg = 2130837703;
        public static final int dlg_left_black_btn_bg_nor = 2130837704;
        public static final int dlg_left_black_btn_bg_sel = 2130837705;
        public static final int dlg_left_bot_btn_bg = 2130837706;
        public static final int dlg_left_bot_btn_bg_nor = 2130837707;
        public static final int dlg_left_bot_btn_bg_sel = 2130837708;
        public static final int dlg_progress_bar = 2130837709;
        public static final int dlg_right_black_btn_bg = 2130837710;
        public static final int dlg_right_black_btn_bg_nor = 2130837711;
        public static final int dlg_right_black_btn_bg_sel = 2130837712;
        public static final int dlg_right_bot_btn_bg = 2130837713;
        public static final int dlg_right_bot_btn_bg_nor = 2130837714;
        public static final int dlg_right_bot_btn_bg_sel = 2130837715;
        public static final int dlg_right_btn_bg_nor = 2130837716;
        public static final int dlg_right_btn_bg_sel = 2130837717;
        public static final int dlg_ringshow_tip_bg = 2130837718;
        public static final int doshare_gray = 2130837719;
        public static final int doshare_white = 2130837720;
        public static final int download_pause_nor = 2130837721;
        public static final int download_pause_sel = 2130837722;
        public static final int download_progress_bg = 2130837723;
        public static final int download_progress_fg = 2130837724;
        public static final int download_progress_style = 2130837725;
        public static final int download_start_nor = 2130837726;
        public static final int download_start_sel = 2130837727;
        public static final int earphone = 2130837728;
        public static final int edit_menu_bg_normal = 2130837729;
        public static final int edit_menu_bg_select = 2130837730;
        public static final int empty_recommend_reward = 2130837732;
        public static final int empty_subscribe = 2130837733;
        public static final int error_def_img = 2130837734;
        public static final int exc_item_bg_normal = 2130838011;
        public static final int exc_tab_arrow = 2130837735;
        public static final int exc_tab_arrow_nor = 2130837736;
        public static final int exc_tab_arrow_sel = 2130837737;
        public static final int fdscircle_icon = 2130837738;
        public static final int fdscircle_icon_nor = 2130837739;
        public static final int fdscircle_icon_sel = 2130837740;
        public static final int first_article_bg = 2130837741;
        public static final int gender_female = 2130837743;
        public static final int gender_male = 2130837744;
        public static final int go_mywork = 2130837746;
        public static final int go_subscribe_arrows = 2130837747;
        public static final int gotodetail_gray = 2130837748;
        public static final int gotodetail_white = 2130837749;
        public static final int green = 2130838012;
        public static final int guide_start_bg = 2130837752;
        public static final int guide_start_bg_nor = 2130837753;
        public static final int guide_start_bg_sel = 2130837754;
        public static final int h5_progress = 2130837755;
        public static final int half_transparent = 2130838013;
        public static final int handset_close = 2130837756;
        public static final int handset_open = 2130837757;
        public static final int help_icon = 2130837758;
        public static final int ic_fabu_nomal = 2130837759;
        public static final int ic_launcher = 2130837760;
        public static final int ic_loading_rotate = 2130837761;
        public static final int ic_pulltorefresh_arrow = 2130837762;
        public static final int ico_dele = 2130837763;
        public static final int ico_dele_sel = 2130837764;
        public static final int icon_sms = 2130837768;
        public static final int input_caller_content_bg = 2130837769;
        public static final int input_caller_dlg_getcode_bg = 2130837770;
        public static final int input_caller_dlg_getcode_bg_nor = 2130837771;
        public static final int input_caller_dlg_getcode_bg_sel = 2130837772;
        public static final int input_caller_edittext_bg = 2130837773;
        public static final int kuring_detail_video_play_progress = 2130837774;
        public static final int kuring_ring_play_pause_normal = 2130837776;
        public static final int kuring_ring_play_pause_sel = 2130837777;
        public static final int kuring_ring_play_start_normal = 2130837778;
        public static final int kuring_ring_play_start_select = 2130837779;
        public static final int kyres_set_localring_dialog_alarm = 2130837780;
        public static final int kyres_set_localring_dialog_check_true = 2130837781;
        public static final int kyres_set_localring_dialog_contact = 2130837782;
        public static final int kyres_set_localring_dialog_ring = 2130837783;
        public static final int kyres_set_localring_dialog_sms = 2130837784;
        public static final int label_bg = 2130837785;
        public static final int leaveword_private_color = 2130838014;
        public static final int leaveword_public_color = 2130838015;
        public static final int light_green = 2130838016;
        public static final int like_false = 2130837786;
        public static final int like_true = 2130837787;
        public static final int list_item_bg_selector = 2130837788;
        public static final int list_item_normal_bg = 2130838017;
        public static final int list_item_pressed_bg = 2130838018;
        public static final int list_play_pause = 2130837789;
        public static final int list_play_pause_nor = 2130837790;
        public static final int list_play_pause_sel = 2130837791;
        public static final int list_play_start = 2130837792;
        public static final int list_play_start_nor = 2130837793;
        public static final int list_play_start_sel = 2130837794;
        /**
         * The twelve loading_ frames hold consecutive values, so loading_01 plus 11 equals
         * loading_12 today: 2130837795 + 11 = 2130837806. That follows only from these literals.
         * Code that lists the twelve names keeps working if a literal changes, while code that
         * adds offsets would silently pick up another constant or a number with no name.
         */
        public static final int loading_01 = 2130837795;
        public static final int loading_02 = 2130837796;
        public static final int loading_03 = 2130837797;
        public static final int loading_04 = 2130837798;
        public static final int loading_05 = 2130837799;
        public static final int loading_06 = 2130837800;
        public static final int loading_07 = 2130837801;
        public static final int loading_08 = 2130837802;
        public static final int loading_09 = 2130837803;
        public static final int loading_10 = 2130837804;
        public static final int loading_11 = 2130837805;
        public static final int loading_12 = 2130837806;
        public static final int loadres_progress = 2130837807;
        public static final int loadres_progress_bar = 2130837808;
        public static final int login_bg = 2130837809;
        public static final int menu_title_newmsg_point = 2130837811;
        public static final int mine_create = 2130837812;
        public static final int mine_scancode = 2130837813;
        public static final int mine_subscribe_pubaccount = 2130837814;
        /**
         * Five minetab_ names here (recharge, recommendcode, recommendfds, settings and works)
         * also exist in StringIds with different values. Each StringIds copy happens to be this
         * one plus 393027; for minetab_recharge, 2130837816 + 393027 = 2131230843. That offset
         * comes only from where the literals fall, so move between the two by naming the other
         * constant, never by arithmetic.
         */
        public static final int minetab_cosumption = 2130837815;
        public static final int minetab_recharge = 2130837816;
        public static final int minetab_recommendcode = 2130837817;
        public static final int minetab_recommendfds = 2130837818;
        public static final int minetab_settings = 2130837819;
        public static final int minetab_works = 2130837820;
        public static final int mm_text_bg_trans = 2130837821;
        /**
         * Shares its name with StringIds.more_tab at 2131230850. more_tab_select follows at
         * 2130837823, while selector_more_tab sits much later at 2130837928 because it sorts under
         * s.
         */
        public static final int more_tab = 2130837822;
        public static final int more_tab_select = 2130837823;
        public static final int multi_anchor_left_arr = 2130837824;
        public static final int multi_anchor_right_arr = 2130837825;
        public static final int multi_play_text_bg = 2130837826;
        public static final int mypage_goldcoin = 2130837827;
        public static final int mypage_item_bg = 2130837828;
        public static final int noti_del_nor = 2130837829;
        public static final int noti_del_sel = 2130837830;
        public static final int noti_download_progress = 2130837831;
        public static final int notification_btn_select = 2130838019;
        public static final int notvip = 2130837832;
        public static final int only_me_see = 2130837833;
        public static final int orange = 2130838020;
        public static final int output_file = 2130837834;
        public static final int output_file_nor = 2130837835;
        public static final int output_file_sel = 2130837836;
        public static final int output_link = 2130837837;
        public static final int output_link_nor = 2130837838;
        public static final int output_link_sel = 2130837839;
        public static final int output_mywork_bg = 2130837840;
        public static final int output_mywork_selector = 2130837841;
        public static final int output_progress = 2130837842;
        public static final int output_qq = 2130837843;
        public static final int output_qq_nor = 2130837844;
        public static final int output_qq_sel = 2130837845;
        public static final int output_wx = 2130837846;
        public static final int output_wx_nor = 2130837847;
        public static final int output_wx_sel = 2130837848;
        public static final int password_icon = 2130837849;
        /**
         * Shares its name with StringIds.pay_success at 2131230880. Only the nested class in the
         * reference chooses between this 2130837855 and that value.
         */
        public static final int pay_success = 2130837855;
        public static final int payorder_preferential_bg = 2130837856;
        public static final int phone_icon = 2130837857;
        public static final int play_anchor_bg = 2130837858;
        public static final int play_article_detail = 2130837859;
        public static final int play_bgmusic = 2130837860;
        public static final int play_btn_bg = 2130837861;
        public static final int play_close = 2130837862;
        public static final int play_create_bg = 2130837863;
        public static final int play_history = 2130837864;
        public static final int play_last = 2130837865;
        public static final int play_list_pause = 2130837866;
        public static final int play_list_start = 2130837867;
        public static final int play_loading_normal = 2130837868;
        public static final int play_loading_select = 2130837869;
        public static final int play_next = 2130837870;
        public static final int play_pause = 2130837871;
        public static final int play_progress = 2130837872;
        public static final int play_progress_bar = 2130837873;
        public static final int play_progress_bg = 2130837874;
        public static final int play_sequence_cur = 2130837875;
        public static final int play_sequence_list = 2130837876;
        public static final int play_share = 2130837877;
        public static final int play_start = 2130837878;
        public static final int play_times_icon = 2130837879;
        public static final int player_img_center = 2130837880;
        public static final int player_img_wheel = 2130837881;
        public static final int player_img_wheel_right = 2130837882;
        public static final int playlist_playing = 2130837884;
        public static final int popwindow_bg = 2130837885;
        public static final int popwindow_item_bottom_selector = 2130837886;
        public static final int popwindow_item_midle_selector = 2130837887;
        public static final int popwindow_item_single_selector = 2130837888;
        public static final int popwindow_item_top_selector = 2130837889;
        /**
         * Shares its name with ViewIds.progressbar at 2131624119. progressloading follows here at
         * 2130837891.
         */
        public static final int progressbar = 2130837890;
        public static final int progressloading = 2130837891;
        public static final int ptr_flip = 2130837892;
        public static final int ptr_header_get_more_progress_bar = 2130837893;
        public static final int ptr_header_loading_more = 2130837894;
        public static final int ptr_rotate_arrow = 2130837895;
        public static final int pubaccount_detail_read = 2130837896;
        public static final int qq_icon = 2130837897;
        public static final int qq_icon_nor = 2130837898;
        public static final int qq_icon_sel = 2130837899;
        public static final int qzone_icon = 2130837900;
        public static final int qzone_icon_nor = 2130837901;
        public static final int qzone_icon_sel = 2130837902;
        public static final int recharge_item_bg = 2130837903;
        public static final int recharge_item_bg_nor = 2130837904;
        public static final int recharge_item_bg_sel = 2130837905;
        public static final int recommend_code_input_bg = 2130837908;
        public static final int recommendcode_success_icon = 2130837909;
        public static final int recv_money_toast_bg = 2130837910;
        public static final int red = 2130838021;
        public static final int reword_tip = 2130837911;
        public static final int ring_colorring = 2130837912;
        public static final int ringdetail_play_progress_bar = 2130837913;
        public static final int ringtype_cai = 2130837914;
        public static final int ringtype_free = 2130837915;
        public static final int ringtype_free1 = 2130837916;
        public static final int ringtype_hot = 2130837917;
        public static final int ringtype_new = 2130837918;
        public static final int sample_item_placeholder_icon = 2130837919;
        public static final int save_work_set_ringshow = 2130837920;
        public static final int seekbar_progress = 2130837921;
        public static final int seekbar_thumb = 2130837922;
        public static final int seekbar_thumb_nor = 2130837923;
        public static final int seekbar_thumb_sel = 2130837924;
        public static final int select_song_bg_nor = 2130837925;
        public static final int select_song_bg_sel = 2130837926;
        public static final int select_statu = 2130837927;
        public static final int selection_border = 2130838022;
        public static final int selector_more_tab = 2130837928;
        public static final int set_colorring_first_tip = 2130837929;
        public static final int set_local_ring_bg = 2130837930;
        public static final int set_local_ring_bg_nor = 2130837931;
        public static final int set_local_ring_bg_sel = 2130837932;
        public static final int set_localring_top_radius_bg = 2130837933;
        public static final int setlocalring_dlg_ok_select_bg = 2130838023;
        public static final int setmywork_item_bg = 2130837934;
        public static final int setmywork_item_bg_select = 2130838024;
        public static final int setting_item_bg = 2130837935;
        public static final int shadow_line = 2130837936;
        public static final int shape_already_subscribe = 2130837937;
        public static final int shape_article_date = 2130837938;
        public static final int shape_article_duration = 2130837939;
        public static final int shape_do_subscribe = 2130837940;
        public static final int shape_first_article_loading = 2130837941;
        public static final int shape_goto_subscribe = 2130837942;
        public static final int shape_pause_player = 2130837943;
        public static final int shape_reward_rule_bg = 2130837944;
        public static final int shape_txt_toast = 2130837945;
        public static final int share_work = 2130837946;
        public static final int share_work_nor = 2130837947;
        public static final int share_work_sel = 2130837948;
        public static final int shengbi_icon = 2130837950;
        public static final int shengbi_pay = 2130837951;
        public static final int show_head_toast_bg = 2130837952;
        public static final int smscode_icon = 2130837953;
        public static final int speed_select_icon = 2130837954;
        public static final int speedadjust_seekbar_progress = 2130837956;
        public static final int speedadjust_thumb = 2130837957;
        public static final int subscribe_arrows = 2130837959;
        public static final int suspendplayerview_bg = 2130837960;
        public static final int suspendplayerview_cover = 2130837961;
        public static final int suspendplayerview_pause = 2130837962;
        public static final int suspendplayerview_play = 2130837963;
        /**
         * The main run skips from suspendplayerview_play at 2130837963 to 2130837976. That leaves
         * twelve numbers, 2130837964 to 2130837975, with no name in this class.
         */
        public static final int tab_banner_close = 2130837976;
        public static final int taobao_icon = 2130837980;
        public static final int taobao_icon_nor = 2130837981;
        public static final int taobao_icon_sel = 2130837982;
        public static final int title_bg = 2130838025;
        public static final int translucent_background = 2130838026;
        public static final int transparent = 2130838027;
        public static final int transparent_background = 2130838028;
        public static final int update_bg = 2130837983;
        public static final int update_hint_bg = 2130837984;
        public static final int user_item_bg = 2130837985;
        public static final int user_item_click = 2130838029;
        public static final int video_progress = 2130837986;
        public static final int video_progress_bg = 2130837987;
        public static final int video_second_progress = 2130837988;
        public static final int vip = 2130837989;
        public static final int weibo_icon = 2130837990;
        public static final int weibo_icon_nor = 2130837991;
        public static final int weibo_icon_sel = 2130837992;
        public static final int wheel_bg = 2130837993;
        public static final int wheel_bg_holo = 2130837994;
        public static final int wheel_val = 2130837995;
        public static final int wheel_val_holo = 2130837996;
        public static final int white = 2130838030;
        public static final int white_round_corner_bg = 2130837997;
        /**
         * Top of the main run at 2130837998. The second run starts at the next number, 2130837999,
         * so the two runs meet without overlapping and the class as a whole covers 2130837556 to
         * 2130838031.
         */
        public static final int works_label_img = 2130837998;
        /**
         * Closes the class and the second run with 2130838031, the largest DrawableIds value.
         * LayoutIds begins at 2130968600, so no value can belong to both groups.
         */
        public static final int yellow = 2130838031;
    }

    /**
     * Values run from 2131623940 to 2131624539, the highest of the four groups. Members are
     * declared in character-code order, the order String.compareTo uses, where every uppercase
     * letter comes before every lowercase one. That is why BallBeat through TriangleSkewSpin
     * precede adapter_clike_listener_tag. It is also why centerCrop, whose 'C' is code 67,
     * precedes center_horizontal, whose '_' is code 95. Values do not follow that order.
     */
    public static final class ViewIds {
        /**
         * BallBeat through TriangleSkewSpin, skipping FILL and STROKE, hold 28 consecutive values
         * from 2131623964 to 2131623991. That is 18 Ball names, CubeTransition, five Line names,
         * Pacman, SemiCircleSpin, SquareSpin and TriangleSkewSpin. FILL and STROKE are declared
         * among them but numbered 2131624018 and 2131624019.
         */
        public static final int BallBeat = 2131623964;
        public static final int BallClipRotate = 2131623965;
        public static final int BallClipRotateMultiple = 2131623966;
        public static final int BallClipRotatePulse = 2131623967;
        public static final int BallGridBeat = 2131623968;
        public static final int BallGridPulse = 2131623969;
        public static final int BallPulse = 2131623970;
        public static final int BallPulseRise = 2131623971;
        public static final int BallPulseSync = 2131623972;
        public static final int BallRotate = 2131623973;
        public static final int BallScale = 2131623974;
        public static final int BallScaleMultiple = 2131623975;
        public static final int BallScaleRipple = 2131623976;
        public static final int BallScaleRippleMultiple = 2131623977;
        public static final int BallSpinFadeLoader = 2131623978;
        public static final int BallTrianglePath = 2131623979;
        public static final int BallZigZag = 2131623980;
        public static final int BallZigZagDeflect = 2131623981;
        public static final int CubeTransition = 2131623982;
        /**
         * Java names are case-sensitive, so FILL at 2131624018 and fill at 2131624028 are
         * different constants ten apart. A caller that mistypes the case gets the other value
         * without any compile error.
         */
        public static final int FILL = 2131624018;
        public static final int LineScale = 2131623983;
        public static final int LineScaleParty = 2131623984;
        public static final int LineScalePulseOut = 2131623985;
        public static final int LineScalePulseOutRapid = 2131623986;
        public static final int LineSpinFadeLoader = 2131623987;
        public static final int Pacman = 2131623988;
        public static final int STROKE = 2131624019;
        public static final int SemiCircleSpin = 2131623989;
        public static final int SquareSpin = 2131623990;
        public static final int TriangleSkewSpin = 2131623991;
        /**
         * The eight adapter_ names hold 2131623940 to 2131623947, the lowest in ViewIds. The same
         * low block continues with banner_, dialog_, ic__, item_touch_helper_ and ring_ names up
         * to 2131623961, with holes at 2131623953, 2131623957 and 2131623958.
         */
        public static final int adapter_clike_listener_tag = 2131623940;
        public static final int adapter_item1 = 2131623941;
        public static final int adapter_item2 = 2131623942;
        public static final int adapter_item_image_key = 2131623943;
        public static final int adapter_item_image_position = 2131623944;
        public static final int adapter_item_image_position1 = 2131623945;
        public static final int adapter_item_image_url = 2131623946;
        public static final int adapter_item_position = 2131623947;
        public static final int back_to_app = 2131624513;
        public static final int back_to_app_tv = 2131624514;
        public static final int banner_colres_tag = 2131623948;
        public static final int banner_view_tag = 2131623949;
        public static final int bg = 2131624470;
        /**
         * bottom, center_horizontal, center_vertical, clip_horizontal, clip_vertical, fill,
         * fill_horizontal, fill_vertical, left, right and top hold the eleven consecutive values
         * 2131624023 to 2131624033. Their declarations lie scattered between b and t.
         */
        public static final int bottom = 2131624023;
        public static final int bottom_line = 2131624234;
        public static final int btn_ok = 2131624509;
        /**
         * center, centerCrop, centerInside, fitCenter, fitEnd, fitStart, fitXY and focusCrop hold
         * the eight consecutive values 2131624002 to 2131624009. center is a constant in its own
         * right, separate from center_horizontal at 2131624024.
         */
        public static final int center = 2131624002;
        public static final int centerCrop = 2131624003;
        public static final int centerInside = 2131624004;
        public static final int center_horizontal = 2131624024;
        public static final int center_vertical = 2131624025;
        public static final int clip_horizontal = 2131624026;
        public static final int clip_vertical = 2131624027;
        public static final int content = 2131624109;
        public static final int corp_iamge = 2131624085;
        public static final int create_mv = 2131624480;
        public static final int cropGroup = 2131624084;
        public static final int cropRoot = 2131624078;
        public static final int cur_play_flag = 2131624459;
        public static final int delete = 2131624185;
        public static final int dialog_message = 2131623950;
        public static final int dialog_progress = 2131623951;
        public static final int dialog_title = 2131623952;
        public static final int dlg_cancel = 2131624126;
        public static final int dlg_layout = 2131624129;
        public static final int dlg_ok = 2131624127;
        public static final int empty_image = 2131624187;
        public static final int empty_layout = 2131624091;
        public static final int fill = 2131624028;
        public static final int fill_horizontal = 2131624029;
        public static final int fill_vertical = 2131624030;
        public static final int fitCenter = 2131624005;
        public static final int fitEnd = 2131624006;
        public static final int fitStart = 2131624007;
        public static final int fitXY = 2131624008;
        public static final int focusCrop = 2131624009;
        public static final int fragment_container = 2131624131;
        public static final int gobgbtn = 2131624329;
        public static final int guide_last_page_iv = 2131624525;
        public static final int guide_start_btn = 2131624526;
        public static final int head_arrowImageView = 2131624389;
        public static final int head_contentLayout = 2131624388;
        public static final int head_lastUpdatedTextView = 2131624392;
        public static final int head_progressBar = 2131624390;
        public static final int head_tipsTextView = 2131624391;
        public static final int hot_tip = 2131624478;
        public static final int hour_picker = 2131624507;
        public static final int ic__load_id = 2131623954;
        public static final int ic__uri = 2131623955;
        public static final int image = 2131624039;
        public static final int index_play_layout = 2131624449;
        public static final int item_touch_helper_previous_elevation = 2131623956;
        public static final int iv_dlg_close = 2131624448;
        public static final int kaixin_sdk_login_confirm_button = 2131624265;
        public static final int kaixin_sdk_login_entry_password = 2131624264;
        public static final int kaixin_sdk_login_entry_username = 2131624263;
        /**
         * Another case of character order: lastTv precedes last_refresh_time because 'T' is code
         * 84 and '_' is code 95. Their values, 2131624387 and 2131624284, run the other way.
         */
        public static final int lastTv = 2131624387;
        public static final int last_refresh_time = 2131624284;
        public static final int left = 2131624031;
        public static final int leftRotateBtn = 2131624086;
        public static final int left_nav = 2131624516;
        public static final int line = 2131624150;
        public static final int listview = 2131624386;
        public static final int listview_foot_more = 2131624280;
        public static final int listview_foot_progress = 2131624279;
        public static final int listview_header_arrow = 2131624285;
        public static final int listview_header_content = 2131624281;
        public static final int listview_header_progressbar = 2131624286;
        public static final int listview_header_text = 2131624282;
        public static final int loading_bar = 2131624235;
        public static final int local_ring_path_tag = 2131624267;
        public static final int menu_act_title = 2131624083;
        public static final int menu_act_title_layout = 2131624079;
        public static final int menu_layout = 2131624124;
        public static final int min_picker = 2131624508;
        public static final int mp_back = 2131624114;
        public static final int mp_title = 2131624116;
        public static final int mp_title_layout = 2131624515;
        /**
         * Falls between the low block ending at TriangleSkewSpin (2131623991) and center
         * (2131624002). The numbers on either side of 2131623997 have no name in this class.
         */
        public static final int none = 2131623997;
        public static final int ok_btn = 2131624482;
        public static final int only_me_visible = 2131624456;
        public static final int percent1 = 2131624327;
        public static final int percent2 = 2131624328;
        public static final int play_times = 2131624452;
        public static final int pop_iv_left = 2131624383;
        public static final int pop_iv_right = 2131624385;
        public static final int pop_tv = 2131624384;
        public static final int pop_window_item_bg = 2131624382;
        public static final int progress = 2131624326;
        public static final int progress_layout = 2131624523;
        public static final int progress_tv = 2131624524;
        /**
         * Declared after progress (2131624326), progress_layout (2131624523) and progress_tv
         * (2131624524) by character order, yet numbered 2131624119, below all three.
         */
        public static final int progressbar = 2131624119;
        public static final int ptr_classic_header_rotate_view = 2131624177;
        public static final int ptr_classic_header_rotate_view_header_last_update = 2131624180;
        public static final int ptr_classic_header_rotate_view_header_text = 2131624176;
        public static final int ptr_classic_header_rotate_view_header_title = 2131624179;
        public static final int ptr_classic_header_rotate_view_progressbar = 2131624178;
        public static final int refresh_status_textview = 2131624283;
        public static final int reward_bg_layout = 2131624447;
        public static final int right = 2131624032;
        public static final int rightRotateBtn = 2131624087;
        public static final int right_btn = 2131624082;
        public static final int right_nav = 2131624517;
        public static final int right_nav_area = 2131624115;
        public static final int right_nav_icon = 2131624144;
        public static final int right_nav_label = 2131624518;
        public static final int ring_layout = 2131624453;
        /**
         * ring_manager_queryfailed_tag, ring_manager_tabview_tag and ring_type_tag_id hold
         * 2131623959 to 2131623961 in the low block, far from ring_layout at 2131624453 even
         * though the names sit together.
         */
        public static final int ring_manager_queryfailed_tag = 2131623959;
        public static final int ring_manager_tabview_tag = 2131623960;
        public static final int ring_type_tag_id = 2131623961;
        public static final int ringitem_duration = 2131624457;
        public static final int ringitem_index = 2131624450;
        public static final int ringitem_play_btn = 2131624451;
        public static final int ringitem_singer = 2131624455;
        public static final int ringitem_title = 2131624454;
        public static final int ringitem_title_layout = 2131624312;
        public static final int ringtitle_layout = 2131624458;
        public static final int ringtone_Seting_true_layout = 2131624476;
        public static final int ringtone_setting_true_name = 2131624477;
        public static final int rl_container = 2131624254;
        public static final int root = 2131624469;
        /**
         * The ViewIds side of the root_layout name clash, at 2131624217. root, declared just
         * above, is 2131624469, so the shorter name is not the smaller number.
         */
        public static final int root_layout = 2131624217;
        public static final int select = 2131624471;
        public static final int select_camara = 2131624472;
        public static final int select_cancel = 2131624474;
        public static final int select_pic_browser = 2131624473;
        public static final int sep = 2131624128;
        public static final int set_alarm_img = 2131624271;
        public static final int set_alarm_layout = 2131624270;
        public static final int set_contact_check = 2131624276;
        public static final int set_contact_img = 2131624275;
        public static final int set_contact_layout = 2131624274;
        public static final int set_ring_img = 2131624269;
        public static final int set_ring_layout = 2131624268;
        /**
         * set_ring_layout2 is 2131624266, two below set_ring_layout at 2131624268, so the suffix
         * says nothing about value order. The set_ names from set_ring_layout2 to
         * set_contact_check fill 2131624266 to 2131624276, with local_ring_path_tag at 2131624267
         * in between.
         */
        public static final int set_ring_layout2 = 2131624266;
        public static final int set_sms_img = 2131624273;
        public static final int set_sms_layout = 2131624272;
        public static final int share_btn = 2131624149;
        public static final int share_btn_view = 2131624479;
        public static final int share_tip = 2131624481;
        public static final int sub_title = 2131624521;
        public static final int sucess_text = 2131624130;
        public static final int sucess_title = 2131624475;
        public static final int time = 2131624438;
        public static final int time_divider = 2131624506;
        public static final int tip = 2131624522;
        public static final int tipdlgok = 2131624512;
        public static final int tipdlgtip = 2131624511;
        public static final int tipdlgtitle = 2131624510;
        public static final int title = 2131624043;
        public static final int title_content = 2131624519;
        public static final int title_goback = 2131624081;
        public static final int title_line = 2131624080;
        public static final int title_tv = 2131624520;
        public static final int toast_text = 2131624441;
        public static final int top = 2131624033;
        public static final int tvPop = 2131624381;
        public static final int txt_toast = 2131624278;
        public static final int ver_sep_line = 2131624125;
        public static final int work_business_layout = 2131624313;
        public static final int work_download_control = 2131624322;
        public static final int work_download_layout = 2131624321;
        public static final int work_download_progress_text = 2131624324;
        public static final int work_download_progressdlg_pb = 2131624325;
        public static final int work_downloadprogress_layout = 2131624323;
        public static final int work_menu_layout = 2131624314;
        public static final int work_set_colorring = 2131624315;
        public static final int work_set_delete = 2131624319;
        public static final int work_set_download = 2131624317;
        public static final int work_set_download_ring = 2131624316;
        public static final int work_set_share = 2131624318;
        public static final int work_show_more = 2131624320;
        /**
         * The largest value in the file. Integer.MAX_VALUE is 2147483647, so 2147483647 -
         * 2131624539 = 15859108 is the most that can be added to this constant before int
         * arithmetic wraps to a negative number without raising an error.
         */
        public static final int zone_image_view = 2131624539;
    }

    /**
     * Values run from 2131230735 to 2131231014. The 254 members start with E_KEY, QQ and Wx, which
     * come first because uppercase letters sort before lowercase ones. As in the other groups,
     * some numbers inside the span have no name, such as 2131230747 between Wx and about_web_tips.
     */
    public static final class StringIds {
        /**
         * First in declaration order but not smallest. The nine cube_ptr_ members further down
         * hold 2131230735 to 2131230743, and this member follows them at 2131230744.
         */
        public static final int E_KEY = 2131230744;
        public static final int QQ = 2131230745;
        public static final int Wx = 2131230746;
        public static final int about_web_tips = 2131230748;
        public static final int account_manager = 2131230749;
        public static final int action_settings = 2131230750;
        public static final int add_love = 2131230751;
        public static final int add_wxaccount_tips = 2131230752;
        public static final int agent_tips = 2131230753;
        public static final int anchor_price_tips = 2131230754;
        /**
         * Like the key- and URL-style names further down, app_id holds only an int, as every
         * member of this class does. The class stores no text.
         */
        public static final int app_id = 2131230758;
        public static final int app_name = 2131230759;
        public static final int article_detail_url = 2131230760;
        public static final int auto_next_play = 2131230761;
        public static final int bdpush_api_key = 2131230762;
        public static final int btn_comment = 2131230763;
        public static final int btn_delete = 2131230764;
        public static final int btn_share = 2131230765;
        public static final int caller = 2131230766;
        public static final int caller_edit_hint_register = 2131230767;
        public static final int caller_edit_hint_resetpassword = 2131230768;
        public static final int cancel = 2131230769;
        public static final int canel_like_ring_sucess_tip = 2131230770;
        public static final int cant_open_DCIM = 2131230771;
        public static final int cant_open_camera = 2131230772;
        public static final int clear_cache_complete = 2131230773;
        public static final int clear_cache_empty_format = 2131230774;
        public static final int clear_cache_in_k_format = 2131230775;
        public static final int clear_cache_in_m_format = 2131230776;
        public static final int commit = 2131230777;
        public static final int confirm_password = 2131230779;
        public static final int copyright_info = 2131230782;
        public static final int create_creatework = 2131230783;
        public static final int create_editcomplete = 2131230784;
        public static final int create_help = 2131230785;
        public static final int create_withrealanchor_tips = 2131230786;
        public static final int create_withvirtualanchor_tips = 2131230787;
        /**
         * The nine cube_ptr_ members, cube_ptr_hours_ago to cube_ptr_seconds_ago, hold the
         * consecutive values 2131230735 to 2131230743, the lowest in StringIds, although they sit
         * in the middle of the declarations.
         */
        public static final int cube_ptr_hours_ago = 2131230735;
        public static final int cube_ptr_last_update = 2131230736;
        public static final int cube_ptr_minutes_ago = 2131230737;
        public static final int cube_ptr_pull_down = 2131230738;
        public static final int cube_ptr_pull_down_to_refresh = 2131230739;
        public static final int cube_ptr_refresh_complete = 2131230740;
        public static final int cube_ptr_refreshing = 2131230741;
        public static final int cube_ptr_release_to_refresh = 2131230742;
        public static final int cube_ptr_seconds_ago = 2131230743;
        public static final int cur_network_mobile_net = 2131230788;
        public static final int cur_network_no_net = 2131230789;
        public static final int cur_network_wifi = 2131230790;
        public static final int current_version_format = 2131230791;
        public static final int default_synth_serverurl = 2131230792;
        public static final int delete_menu = 2131230793;
        public static final int download_failed_tryagain = 2131230794;
        public static final int download_success_tips = 2131230795;
        public static final int downloadrings_empty_tips = 2131230796;
        public static final int draft_tips = 2131230797;
        public static final int edit_tips = 2131230798;
        public static final int empty_content_hint = 2131230799;
        public static final int enter_web_tips = 2131230800;
        public static final int exit_create_tips = 2131230801;
        public static final int export_help = 2131230802;
        public static final int feedback_contacts_hint = 2131230804;
        public static final int feedback_content_hint = 2131230805;
        public static final int feedback_empty_tips = 2131230808;
        public static final int free_sign = 2131230809;
        public static final int gender = 2131230810;
        public static final int gender_none = 2131230811;
        public static final int get_pic_failed = 2131230812;
        public static final int giveup = 2131230813;
        public static final int goto_subscribe = 2131230814;
        public static final int headimg = 2131230815;
        public static final int hello_world = 2131230816;
        public static final int hint_creatework = 2131230820;
        public static final int iflytek_appid = 2131230826;
        public static final int invalid_ring_tip = 2131230827;
        public static final int kyres_setto_default_alarm = 2131230828;
        public static final int kyres_setto_default_ring = 2131230829;
        public static final int kyres_setto_sms_ring = 2131230830;
        public static final int like_ring_sucess_tip = 2131230831;
        public static final int like_user_leaveword_tip = 2131230832;
        public static final int listview_header_hint_normal = 2131230833;
        public static final int listview_header_hint_release = 2131230834;
        public static final int listview_header_last_time = 2131230835;
        public static final int listview_loading = 2131230836;
        public static final int load_more_error_network = 2131230837;
        public static final int load_more_error_server = 2131230838;
        public static final int logo_url = 2131230839;
        public static final int make = 2131230840;
        public static final int max_input_tip = 2131230841;
        /**
         * The six minetab_ names here hold the consecutive values 2131230842 to 2131230847.
         */
        public static final int minetab_comsumption = 2131230842;
        public static final int minetab_recharge = 2131230843;
        public static final int minetab_recommendcode = 2131230844;
        public static final int minetab_recommendfds = 2131230845;
        public static final int minetab_settings = 2131230846;
        public static final int minetab_works = 2131230847;
        public static final int modify_password = 2131230848;
        public static final int modifypassword_success = 2131230849;
        public static final int more_tab = 2131230850;
        public static final int msc_serverurl = 2131230851;
        public static final int my_shengbi = 2131230852;
        public static final int mypage_local_ring = 2131230853;
        public static final int net_fail_tip = 2131230854;
        public static final int network_disable_please_check_it = 2131230855;
        public static final int network_exception_retry_later = 2131230856;
        public static final int network_timeout = 2131230857;
        public static final int new_password = 2131230858;
        public static final int newpassword_different = 2131230859;
        public static final int nickname = 2131230860;
        public static final int no_comment = 2131230861;
        public static final int no_file_insdcard = 2131230862;
        public static final int nomore_loading = 2131230864;
        public static final int official_weixin = 2131230865;
        public static final int old_password = 2131230866;
        public static final int outof_comment_num = 2131230867;
        public static final int output_complete_tip = 2131230868;
        public static final int output_failed = 2131230869;
        public static final int output_go_mywork_tip = 2131230870;
        public static final int output_success = 2131230871;
        public static final int password_edit_hint_register = 2131230873;
        public static final int password_edit_hint_resetpassword = 2131230874;
        public static final int password_forget = 2131230875;
        public static final int pay_alipay = 2131230876;
        public static final int pay_cancel = 2131230877;
        public static final int pay_error = 2131230878;
        public static final int pay_shengbi = 2131230879;
        public static final int pay_success = 2131230880;
        public static final int pay_weixin = 2131230881;
        public static final int payorder_tips = 2131230882;
        public static final int paysuccess_tip = 2131230883;
        public static final int phone_tip = 2131230885;
        public static final int play_continually_phonenetwrok_tip = 2131230886;
        public static final int play_no_loacl_file_tip = 2131230887;
        public static final int playback_error = 2131230888;
        public static final int player_controller_network_tip = 2131230889;
        public static final int player_empty_title = 2131230890;
        public static final int playlist_empty = 2131230891;
        public static final int please_check_sd = 2131230892;
        public static final int please_input_correct_phonenum = 2131230893;
        public static final int please_input_correct_randomcode = 2131230894;
        public static final int please_input_enough_password_login = 2131230895;
        public static final int please_input_enough_password_set = 2131230896;
        public static final int please_input_password = 2131230897;
        public static final int please_set_password = 2131230898;
        public static final int query_orderstatus_failed_tips = 2131230901;
        public static final int read_tools = 2131230902;
        public static final int realanchor_tips = 2131230903;
        public static final int recharge_record = 2131230904;
        public static final int recharge_selet_one = 2131230905;
        public static final int recharge_tips = 2131230906;
        public static final int recommend_count_tips = 2131230907;
        public static final int recommendcode_recommended = 2131230908;
        public static final int recommendcode_success_tips = 2131230909;
        public static final int recommendcode_title = 2131230910;
        public static final int recommendfds_copycode_success = 2131230911;
        public static final int recommendfds_share_text = 2131230912;
        public static final int recommendfds_title = 2131230913;
        public static final int recruit_title = 2131230914;
        public static final int recruit_url = 2131230915;
        public static final int refresh_done = 2131230916;
        public static final int refreshing = 2131230917;
        public static final int register_success = 2131230918;
        public static final int register_tips = 2131230919;
        public static final int resetpassword_success = 2131230920;
        public static final int reward_rule_tip = 2131230921;
        public static final int reward_rule_url = 2131230922;
        public static final int sd_check_tips = 2131230923;
        public static final int sd_inexistence_tips = 2131230924;
        public static final int sd_no_storage_tips = 2131230925;
        public static final int search_edit_hint = 2131230926;
        public static final int search_hint_title_format = 2131230927;
        public static final int send_smscode = 2131230929;
        public static final int sendsmscode_success = 2131230930;
        public static final int sequence_list = 2131230931;
        public static final int sequence_only = 2131230932;
        public static final int set_alarm_failed = 2131230933;
        public static final int set_alarm_success = 2131230934;
        public static final int set_local_alarm_failed_tip = 2131230935;
        public static final int set_local_ring_failed_tip = 2131230936;
        public static final int set_local_sms_failed_tip = 2131230937;
        public static final int set_notifi_failed = 2131230938;
        public static final int set_notifi_success = 2131230939;
        public static final int set_ringring_failed = 2131230940;
        public static final int set_ringring_success = 2131230941;
        public static final int set_sms_failed = 2131230942;
        public static final int set_sms_success = 2131230943;
        public static final int set_special_ringring_success = 2131230944;
        public static final int settings_about = 2131230945;
        public static final int settings_clearcache = 2131230946;
        public static final int settings_contactsus = 2131230947;
        public static final int settings_feedback = 2131230948;
        public static final int settings_help = 2131230949;
        public static final int settings_loginout = 2131230950;
        public static final int share_QQ_APP_ID = 2131230951;
        public static final int share_SINA_APP_KEY = 2131230952;
        public static final int share_SINA_APP_SECRET = 2131230953;
        public static final int share_SINA_REDIRECT_URL = 2131230954;
        public static final int share_WEIXIN_APP_ID = 2131230955;
        public static final int share_article_url = 2131230956;
        public static final int share_create_failed = 2131230957;
        public static final int share_creatework_content = 2131230958;
        public static final int share_creatework_url = 2131230959;
        public static final int share_default_text = 2131230960;
        public static final int share_failed = 2131230961;
        public static final int share_max_tips = 2131230962;
        public static final int share_min_tips = 2131230963;
        public static final int share_need_listen = 2131230964;
        public static final int share_need_listenmore = 2131230965;
        public static final int share_sample_default_linkurl = 2131230966;
        public static final int share_success = 2131230967;
        public static final int share_weixin_uninstall = 2131230968;
        public static final int share_weixin_version_limit = 2131230969;
        public static final int share_work_default_linkurl = 2131230970;
        public static final int sharecontent_empty_tip = 2131230971;
        public static final int shengbi_recharge_tips = 2131230972;
        public static final int sign_none = 2131230974;
        public static final int sign_tip = 2131230975;
        public static final int sinawb = 2131230976;
        public static final int springfestival_redenvelope_url = 2131230977;
        public static final int start_client = 2131230978;
        public static final int start_crop_failed = 2131230979;
        public static final int store_cancel_failed = 2131230980;
        public static final int store_cancel_success = 2131230981;
        public static final int store_failed = 2131230982;
        public static final int store_success = 2131230983;
        public static final int sub_manage = 2131230984;
        public static final int subscribe_empty_info = 2131230985;
        public static final int support_share = 2131230986;
        public static final int support_wx_pay = 2131230987;
        public static final int synth_maxlength_tips = 2131230988;
        public static final int system_busy = 2131230989;
        public static final int tab_banner_txt = 2131230990;
        public static final int tencwb = 2131230991;
        public static final int title_creatework = 2131230992;
        public static final int toast_no_more = 2131230993;
        public static final int unsupport_multianchor_tips = 2131230994;
        public static final int user_protocol = 2131230995;
        public static final int userhome_me_like_ring_empty_tip = 2131230996;
        public static final int userhome_me_nodiyring = 2131230997;
        public static final int userhome_other_like_ring_empty_tip = 2131230998;
        public static final int userhome_other_nodiyring = 2131230999;
        public static final int vip_free_sign = 2131231000;
        /**
         * vip_free_sign is 2131231000 and this member 2131231002, so 2131231001 has no name. The
         * work_menu_ names then run without a hole to 2131231013.
         */
        public static final int work_menu_alarm = 2131231002;
        public static final int work_menu_colorring = 2131231003;
        public static final int work_menu_colorring_with_nub = 2131231004;
        public static final int work_menu_comment = 2131231005;
        public static final int work_menu_detail = 2131231006;
        public static final int work_menu_download = 2131231007;
        public static final int work_menu_freesend = 2131231008;
        public static final int work_menu_phonering = 2131231009;
        public static final int work_menu_ring = 2131231010;
        public static final int work_menu_ringshow = 2131231011;
        public static final int work_menu_share = 2131231012;
        public static final int work_menu_sms = 2131231013;
        /**
         * The largest StringIds value at 2131231014. ViewIds begins at 2131623940, so the two
         * groups cannot share a number.
         */
        public static final int works_synthing = 2131231014;
    }
}
