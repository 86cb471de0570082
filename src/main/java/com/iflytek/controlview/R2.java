/*
 * Holds integer identifiers for attributes, drawables, view ids, layouts and styles, with one
 * nested constant holder per kind. It also holds attribute-set arrays, each with index constants
 * that give positions inside it. No logic runs here. At class initialization two things happen:
 * the Styleable arrays are built, and a static initializer assigns seven Drawable fields. The
 * kinds are linked only by equal numbers: many Styleable array elements equal Attr values, so a
 * value changed on one side must be copied to the other. Fields that carry a constant initializer
 * are compile-time constants, which Java copies into the classes that read them, so a changed
 * value needs those classes recompiled.
 */
package com.iflytek.controlview;

/**
 * A final holder with only static members. Its nested classes are reached by qualified name, such
 * as R2.Drawable.play_start, so one simple name can live under several kinds without clashing:
 * fill appears in both Attr and Id, with different values.
 */
public final class R2 {
    /**
     * Attribute identifiers, listed alphabetically, not in value order. A value here is tied to
     * Styleable only by equality with an array element. For example, max is 2130772001, which is
     * element 0 of Styleable.CircleProgressBar, and that is why CircleProgressBar_max is 0.
     * Changing a value here without changing the same number in the arrays would leave the arrays
     * naming a different attribute.
     */
    public static final class Attr {
        /**
         * Inside_Interval, Paint_Color and Paint_Width keep mixed case. Each Styleable index name
         * is its array name, an underscore and this field name verbatim, as in
         * CircleProgressBar_Inside_Interval, so renaming a field here means renaming the matching
         * index too.
         */
        public static final int Inside_Interval = 2130772005;
        public static final int Paint_Color = 2130772004;
        public static final int Paint_Width = 2130772003;
        /**
         * actualImageScaleType (2130772028) is position 11 of GenericDraweeView. That position
         * comes from subtracting the array's first value: 2130772028 − 2130772017 = 11.
         */
        public static final int actualImageScaleType = 2130772028;
        /**
         * animationDuration, spacing and unselectedAlpha (2130772050 to 2130772052) are the first
         * three elements of MyGallery. The fourth element, gravity at 2130772182, lies far from
         * them numerically, so its index 3 comes from its place in the array and not from
         * subtraction.
         */
        public static final int animationDuration = 2130772050;
        public static final int backgroundImage = 2130772029;
        /**
         * en_animator_mode sorts first alphabetically, but its value 2130772016 is one above
         * en_hand_touch_event's. In EnViewFlipper it therefore sits at index 1 and hand-touch at
         * index 0, because array order follows value and not field order.
         */
        public static final int en_animator_mode = 2130772016;
        public static final int en_hand_touch_event = 2130772015;
        /**
         * entries (2130772183) is listed in two arrays: as the only element of MyAbsSpinner (index
         * 0) and as the last element of Theme (index 85). A change to this value must be made in
         * both arrays.
         */
        public static final int entries = 2130772183;
        /**
         * fadeDuration (2130772017) opens a run of 25 consecutive values, ending at
         * roundingBorderPadding (2130772041), that GenericDraweeView lists in ascending order. Any
         * member's index is its value minus 2130772017; for example roundedCornerRadius,
         * 2130772033, gives 16.
         */
        public static final int fadeDuration = 2130772017;
        public static final int failureImage = 2130772023;
        public static final int failureImageScaleType = 2130772024;
        /**
         * fill here is an attribute value (2130772002, CircleProgressBar index 1). It is unrelated
         * to Id.fill and Id.FILL, which are separate view identifiers.
         */
        public static final int fill = 2130772002;
        /**
         * galleryStyle (2130772181) appears in no array except Theme. Its index there is 83, which
         * is 2130772181 − 2130772098.
         */
        public static final int galleryStyle = 2130772181;
        /**
         * gravity is reached through two arrays, at MyGallery index 3 and Theme index 84. Each
         * index is only valid against its own array.
         */
        public static final int gravity = 2130772182;
        /**
         * indicator and indicator_color (2130771972, 2130771973) are the two elements of
         * AVLoadingIndicatorView, at indices 0 and 1. They are the lowest values in this class.
         */
        public static final int indicator = 2130771972;
        public static final int indicator_color = 2130771973;
        /**
         * layoutManager, spanCount, reverseLayout and stackFromEnd (2130772065 to 2130772068) fill
         * RecyclerView indices 1 to 4. Index 0 holds a number with no field here, so each index is
         * the value minus 2130772064; for example spanCount gives 2.
         */
        public static final int layoutManager = 2130772065;
        /**
         * max belongs to CircleProgressBar (index 0). It is a different attribute from
         * maxProgress, which is index 5 of RoundProgressBar.
         */
        public static final int max = 2130772001;
        public static final int maxProgress = 2130772074;
        public static final int overlayImage = 2130772030;
        public static final int placeholderImage = 2130772019;
        public static final int placeholderImageScaleType = 2130772020;
        public static final int pressedStateOverlayImage = 2130772031;
        public static final int progressBarAutoRotateInterval = 2130772027;
        public static final int progressBarImage = 2130772025;
        public static final int progressBarImageScaleType = 2130772026;
        /**
         * ptr_content is index 1 of PtrFrameLayout. The array runs from ptr_header (2130772056) to
         * ptr_fix_content_top_padding (2130772064) in value order, so each index is the value
         * minus 2130772056.
         */
        public static final int ptr_content = 2130772057;
        public static final int ptr_duration_to_close = 2130772060;
        public static final int ptr_duration_to_close_header = 2130772061;
        public static final int ptr_fix_content_top_padding = 2130772064;
        /**
         * ptr_header opens PtrFrameLayout at index 0, even though several ptr_ fields precede it
         * alphabetically.
         */
        public static final int ptr_header = 2130772056;
        public static final int ptr_keep_header_when_refresh = 2130772063;
        public static final int ptr_pull_to_fresh = 2130772062;
        public static final int ptr_ratio_of_header_height_to_refresh = 2130772059;
        public static final int ptr_resistance = 2130772058;
        /**
         * ptr_rotate_ani_time (2130772055) is one below ptr_header's value, but it is not part of
         * PtrFrameLayout. It is the only element of the separate PtrClassicHeader array.
         */
        public static final int ptr_rotate_ani_time = 2130772055;
        public static final int retryImage = 2130772021;
        public static final int retryImageScaleType = 2130772022;
        public static final int reverseLayout = 2130772067;
        /**
         * roundAsCircle through roundingBorderPadding belong to GenericDraweeView. The similarly
         * named roundColor, roundProgressColor and roundWidth belong to RoundProgressBar instead,
         * so a name prefix does not tell which array holds a field.
         */
        public static final int roundAsCircle = 2130772032;
        public static final int roundBottomLeft = 2130772037;
        public static final int roundBottomRight = 2130772036;
        /**
         * roundColor (2130772069) starts RoundProgressBar. That array runs to style (2130772076)
         * in value order, giving roundColor index 0 and style index 7.
         */
        public static final int roundColor = 2130772069;
        public static final int roundProgressColor = 2130772070;
        public static final int roundTopLeft = 2130772034;
        public static final int roundTopRight = 2130772035;
        public static final int roundWidth = 2130772071;
        public static final int roundWithOverlayColor = 2130772038;
        public static final int roundedCornerRadius = 2130772033;
        public static final int roundingBorderColor = 2130772040;
        public static final int roundingBorderPadding = 2130772041;
        public static final int roundingBorderWidth = 2130772039;
        public static final int spacing = 2130772051;
        public static final int spanCount = 2130772066;
        /**
         * spinnerStyle (2130772138) appears only in Theme, at index 40, which is 2130772138 −
         * 2130772098. It has no entry in a view-specific array.
         */
        public static final int spinnerStyle = 2130772138;
        public static final int stackFromEnd = 2130772068;
        /**
         * style, textColor, textIsDisplayable and textSize belong to RoundProgressBar at indices
         * 7, 3, 6 and 4. Each index is the value minus 2130772069; textSize, for example, is
         * 2130772073 and gives 4.
         */
        public static final int style = 2130772076;
        public static final int textColor = 2130772072;
        public static final int textIsDisplayable = 2130772075;
        public static final int textSize = 2130772073;
        public static final int unselectedAlpha = 2130772052;
        public static final int viewAspectRatio = 2130772018;
    }

    /**
     * Drawable identifiers, listed alphabetically. The values are not sequential, and gaps occur:
     * bgmusic_hasmusic is 2130837578 and the next field, bgmusic_nochoose, is 2130837580. So no
     * value should be derived from a neighbouring field's. Most fields are constants; seven are
     * blank finals filled in by the static block at the end of this class.
     */
    public static final class Drawable {
        /**
         * account_add_subcribe_bg and account_subcribe_bg keep the spelling "subcribe". Code that
         * refers to them must use these exact names.
         */
        public static final int account_add_subcribe_bg = 2130837556;
        public static final int account_subcribe_bg = 2130837557;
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
        public static final int bgmusic_nochoose = 2130837580;
        public static final int bgmusic_nomusic = 2130837581;
        public static final int bgmusic_nomusic_nor = 2130837582;
        public static final int bgmusic_nomusic_sel = 2130837583;
        /**
         * black, blue, green, orange, red, white and yellow sit among higher values than most of
         * their neighbours (2130838001 and up). Adjacent names here can carry values far apart.
         */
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
        public static final int btn_kuring_pause_bg = 2130837600;
        public static final int btn_kuring_ring_play_start = 2130837601;
        public static final int btn_mine_work_diy_bg = 2130837602;
        public static final int btn_mine_work_diy_nor = 2130837603;
        public static final int btn_mine_work_diy_sel = 2130837604;
        public static final int btn_notifi_btn_bg = 2130837605;
        public static final int btn_play_loading = 2130837606;
        public static final int btn_select_song_bg = 2130837607;
        public static final int btn_setlocalring_dlg_bg = 2130837608;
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
        public static final int button = 2130837662;
        public static final int clear = 2130837663;
        public static final int clear_nor = 2130837664;
        public static final int clear_sel = 2130837665;
        public static final int client_drawable = 2130838003;
        public static final int comment_item_select_bg = 2130838004;
        public static final int confirm_gray_bg = 2130837667;
        public static final int create_close = 2130837668;
        public static final int create_close_nor = 2130837669;
        public static final int create_close_sel = 2130837670;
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
        /**
         * def_list_divider has no initializer. As a blank final it must be assigned exactly once
         * before static initialization ends, and the static block does that. Because its value is
         * not a constant expression, readers fetch it at run time: it is not copied into other
         * classes and cannot serve as a switch case label or annotation value.
         */
        public static final int def_list_divider;
        public static final int def_src = 2130838010;
        public static final int detail_download_progress_style = 2130837696;
        public static final int detail_play_progress_bar = 2130837697;
        public static final int dialog_bg = 2130837698;
        /**
         * A blank final like def_list_divider, assigned once in the static block below, with the
         * same limits on case labels and annotations.
         */
        public static final int dialog_bottom_bg;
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
        public static final int ic_loading_rotate = 2130837761;
        public static final int ic_pulltorefresh_arrow = 2130837762;
        public static final int ico_dele = 2130837763;
        public static final int ico_dele_sel = 2130837764;
        /**
         * Assigned in the static block below. It is not a compile-time constant, unlike
         * smscode_icon and the other initialized fields.
         */
        public static final int icon_sms;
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
         * loading_01 through loading_12 hold twelve consecutive values, 2130837795 to 2130837806,
         * one for each numbered name in order.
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
        public static final int minetab_cosumption = 2130837815;
        public static final int minetab_recharge = 2130837816;
        public static final int minetab_recommendcode = 2130837817;
        public static final int minetab_recommendfds = 2130837818;
        public static final int minetab_settings = 2130837819;
        public static final int minetab_works = 2130837820;
        public static final int mm_text_bg_trans = 2130837821;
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
        /**
         * Assigned in the static block below, so it cannot appear where Java demands a constant
         * expression.
         */
        public static final int ring_colorring;
        public static final int ringdetail_play_progress_bar = 2130837913;
        public static final int ringtype_cai = 2130837914;
        public static final int ringtype_free = 2130837915;
        /**
         * ringtype_free1, ringtype_hot and ringtype_new are blank finals, filled in by the static
         * block. Their neighbours ringtype_cai and ringtype_free have ordinary constant
         * initializers.
         */
        public static final int ringtype_free1;
        public static final int ringtype_hot;
        public static final int ringtype_new;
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
        public static final int tab_banner_close = 2130837976;
        public static final int taobao_icon = 2130837980;
        public static final int taobao_icon_nor = 2130837981;
        public static final int taobao_icon_sel = 2130837982;
        public static final int title_bg = 2130838025;
        public static final int translucent_background = 2130838026;
        public static final int transparent = 2130838027;
        public static final int transparent_background = 2130838028;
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
        public static final int works_label_img = 2130837998;
        public static final int yellow = 2130838031;

        static {
            // Runs once, when Drawable is first initialized, and gives each of the seven blank
            // finals its single allowed assignment. None of the assignments reads another field,
            // so their order does not matter. Dropping one is a compile error, and assigning one
            // twice is also rejected.
            def_list_divider = 2130837695;
            dialog_bottom_bg = 2130837699;
            icon_sms = 2130837768;
            ring_colorring = 2130837912;
            ringtype_free1 = 2130837916;
            ringtype_hot = 2130837917;
            ringtype_new = 2130837918;
        }
    }

    /**
     * View and tag identifiers, listed alphabetically. Java names are case-sensitive, so FILL and
     * fill are two distinct fields with different values (2131624018 and 2131624028), as are
     * STROKE and the lowercase names.
     */
    public static final class Id {
        /**
         * BallBeat to TriangleSkewSpin take consecutive values from 2131623964 to 2131623991.
         * CubeTransition (2131623982) falls inside that run even though it sorts elsewhere
         * alphabetically.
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
         * FILL and STROKE (2131624018, 2131624019) are adjacent to each other but not to fill
         * (2131624028), the lowercase entry in the fill, fill_horizontal, fill_vertical group.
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
         * The adapter_ and banner_ entries have values in the low range of this class, close to
         * dialog_message and ic__uri, not near the values of the layout child ids.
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
        public static final int bottom = 2131624023;
        public static final int bottom_line = 2131624234;
        public static final int btn_ok = 2131624509;
        /**
         * center, centerCrop and centerInside (2131624002 to 2131624004) are consecutive.
         * fitCenter through focusCrop continue that run (2131624005 to 2131624009).
         */
        public static final int center = 2131624002;
        public static final int centerCrop = 2131624003;
        public static final int centerInside = 2131624004;
        /**
         * center_horizontal and center_vertical (2131624024, 2131624025) belong to a different run
         * from center. That run also holds bottom, clip_horizontal, clip_vertical, fill, left,
         * right and top, so these names should not be confused with the center group above.
         */
        public static final int center_horizontal = 2131624024;
        public static final int center_vertical = 2131624025;
        public static final int clip_horizontal = 2131624026;
        public static final int clip_vertical = 2131624027;
        public static final int content = 2131624109;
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
        public static final int guide_last_page_iv = 2131624525;
        public static final int guide_start_btn = 2131624526;
        public static final int head_arrowImageView = 2131624389;
        public static final int head_contentLayout = 2131624388;
        public static final int head_lastUpdatedTextView = 2131624392;
        public static final int head_progressBar = 2131624390;
        public static final int head_tipsTextView = 2131624391;
        public static final int hour_picker = 2131624507;
        /**
         * ic__load_id and ic__uri contain a double underscore. References must match it exactly.
         */
        public static final int ic__load_id = 2131623954;
        public static final int ic__uri = 2131623955;
        public static final int index_play_layout = 2131624449;
        public static final int iv_dlg_close = 2131624448;
        public static final int item_touch_helper_previous_elevation = 2131623956;
        public static final int lastTv = 2131624387;
        public static final int last_refresh_time = 2131624284;
        public static final int left = 2131624031;
        public static final int left_nav = 2131624516;
        public static final int listview = 2131624386;
        public static final int listview_foot_more = 2131624280;
        public static final int listview_foot_progress = 2131624279;
        public static final int listview_header_arrow = 2131624285;
        public static final int listview_header_content = 2131624281;
        public static final int listview_header_progressbar = 2131624286;
        public static final int listview_header_text = 2131624282;
        public static final int menu_layout = 2131624124;
        public static final int min_picker = 2131624508;
        public static final int mp_back = 2131624114;
        public static final int mp_title = 2131624116;
        public static final int mp_title_layout = 2131624515;
        /**
         * none (2131623997) is a lone value below the center group. It is not part of either run.
         */
        public static final int none = 2131623997;
        public static final int only_me_visible = 2131624456;
        public static final int play_times = 2131624452;
        public static final int pop_iv_left = 2131624383;
        public static final int pop_iv_right = 2131624385;
        public static final int pop_tv = 2131624384;
        public static final int pop_window_item_bg = 2131624382;
        public static final int progress_layout = 2131624523;
        public static final int progress_tv = 2131624524;
        public static final int progressbar = 2131624119;
        /**
         * The five ptr_classic_header_rotate_view entries are grouped by prefix, but their values
         * (2131624176 to 2131624180) are not in the alphabetical order of their suffixes.
         */
        public static final int ptr_classic_header_rotate_view = 2131624177;
        public static final int ptr_classic_header_rotate_view_header_last_update = 2131624180;
        public static final int ptr_classic_header_rotate_view_header_text = 2131624176;
        public static final int ptr_classic_header_rotate_view_header_title = 2131624179;
        public static final int ptr_classic_header_rotate_view_progressbar = 2131624178;
        public static final int refresh_status_textview = 2131624283;
        public static final int reward_bg_layout = 2131624447;
        public static final int right = 2131624032;
        public static final int right_nav = 2131624517;
        public static final int right_nav_area = 2131624115;
        public static final int right_nav_icon = 2131624144;
        public static final int right_nav_label = 2131624518;
        public static final int ring_layout = 2131624453;
        /**
         * ring_manager_queryfailed_tag, ring_manager_tabview_tag and ring_type_tag_id sit in the
         * same low value range as the adapter and banner tag ids.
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
        public static final int rl_container = 2131624254;
        public static final int root = 2131624469;
        public static final int root_layout = 2131624217;
        public static final int sep = 2131624128;
        public static final int sub_title = 2131624521;
        public static final int time = 2131624438;
        public static final int time_divider = 2131624506;
        public static final int tip = 2131624522;
        public static final int tipdlgok = 2131624512;
        public static final int tipdlgtip = 2131624511;
        public static final int tipdlgtitle = 2131624510;
        public static final int title = 2131624043;
        public static final int title_content = 2131624519;
        public static final int title_tv = 2131624520;
        public static final int toast_text = 2131624441;
        public static final int top = 2131624033;
        public static final int tvPop = 2131624381;
        public static final int txt_toast = 2131624278;
        public static final int ver_sep_line = 2131624125;
        /**
         * work_business_layout through work_show_more span 2131624313 to 2131624325. Their values
         * do not follow alphabetical order; for example work_set_colorring is 2131624315, below
         * work_set_delete at 2131624319.
         */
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
    }

    /**
     * Layout identifiers, listed alphabetically. Values rise with the names in most places, but
     * gaps occur, for example between cancel_ok_btns (2130968616) and
     * cube_ptr_classic_custom_header (2130968626).
     */
    public static final class Layout {
        public static final int ask_dlg = 2130968608;
        public static final int base_title_layout_v6 = 2130968610;
        public static final int cancel_ok_btns = 2130968616;
        /**
         * cube_ptr_classic_custom_header, cube_ptr_classic_default_header and
         * cube_ptr_simple_loading have consecutive values, 2130968626 to 2130968628.
         */
        public static final int cube_ptr_classic_custom_header = 2130968626;
        public static final int cube_ptr_classic_default_header = 2130968627;
        public static final int cube_ptr_simple_loading = 2130968628;
        public static final int custombottom_dialog_layout = 2130968630;
        public static final int empty_image_layout = 2130968632;
        public static final int empty_image_view = 2130968633;
        public static final int fragment_activity = 2130968638;
        public static final int layout_toast = 2130968655;
        public static final int list_position = 2130968656;
        public static final int listview_footer = 2130968657;
        public static final int listview_header = 2130968658;
        public static final int my_work_item_layout = 2130968667;
        public static final int my_work_item_layout2 = 2130968668;
        public static final int popup_layout = 2130968682;
        public static final int popwindow_common_bottom_up_items = 2130968683;
        public static final int popwindow_common_bottom_up_layout = 2130968684;
        public static final int progress_dialog = 2130968685;
        public static final int pull_to_refresh_head = 2130968686;
        public static final int recv_money_toast = 2130968701;
        public static final int reward_rule_dlg = 2130968704;
        public static final int ringitem_business_menu_layout = 2130968705;
        public static final int ringitem_download_layout = 2130968706;
        /**
         * The three ringitem_layout variants differ only in suffix. Their values are consecutive
         * (2130968707 to 2130968709), so a typo in the suffix still compiles and selects a
         * different layout.
         */
        public static final int ringitem_layout_with_index = 2130968707;
        public static final int ringitem_layout_with_index_noplay_times = 2130968708;
        public static final int ringitem_layout_without_playcount = 2130968709;
        public static final int root_layout = 2130968710;
        public static final int timepicker_dlg_layout = 2130968726;
        public static final int times_item_holo = 2130968727;
        public static final int tipdlg = 2130968728;
        public static final int title_layout = 2130968729;
        public static final int toptitle_shadowline_layout = 2130968730;
        public static final int upload_file_progress_dlg = 2130968732;
        public static final int user_guide_last_page = 2130968733;
    }

    /**
     * Style identifiers. Names mix leading capitals and lowercase (Kuyin_theme, custom_base_dlg),
     * and references must match the exact case.
     */
    public static final class Style {
        /**
         * The two AnimationStyleDialogPopwindow styles differ only in the from-bottom and from-top
         * suffix, with adjacent values.
         */
        public static final int AnimationStyleDialogPopwindow_frombottom = 2131427431;
        public static final int AnimationStyleDialogPopwindow_fromtop = 2131427432;
        public static final int DialogPopwindowStyle = 2131427459;
        public static final int Kuyin_theme = 2131427462;
        public static final int ListDialog_Theme = 2131427463;
        public static final int ThemeAppStartLoadTranslucent = 2131427518;
        public static final int custom_base_dlg = 2131427575;
        public static final int dialog_pop_anim = 2131427576;
        /**
         * Four ptr text-appearance styles with consecutive values, 2131427578 to 2131427581.
         * ptrRingShowHeaderTextAppearance and ptrRingshowDetailTextAppearance spell "Show" with
         * different case.
         */
        public static final int ptrHeaderTextAppearance = 2131427578;
        public static final int ptrRingShowHeaderTextAppearance = 2131427579;
        public static final int ptrRingshowDetailTextAppearance = 2131427580;
        public static final int ptrSubHeaderTextAppearance = 2131427581;
    }

    /**
     * Attribute arrays, each paired with index constants named ArrayName_attribute. An index is
     * the position of that attribute's value inside the array, so index and array must be used
     * together. The final keyword fixes only the array reference, not its elements, so the indices
     * stay correct only while the element order does. Arrays of this kind are what Android's
     * obtainStyledAttributes takes, and the TypedArray it returns follows the array's order.
     */
    public static final class Styleable {
        /**
         * Two elements, indicator then indicator_color, matching the Attr values in ascending
         * order.
         */
        public static final int[] AVLoadingIndicatorView = new int[]{2130771972, 2130771973};
        public static final int AVLoadingIndicatorView_indicator = 0;
        public static final int AVLoadingIndicatorView_indicator_color = 1;
        /**
         * Declared before the array it indexes. Declaration order does not matter, because it is a
         * constant. Its 4 points to the last of the five elements, Inside_Interval (2130772005).
         */
        public static final int CircleProgressBar_Inside_Interval = 4;
        /**
         * Five consecutive Attr values from max (2130772001) to Inside_Interval (2130772005), so
         * each index equals value − 2130772001.
         */
        public static final int[] CircleProgressBar = new int[]{2130772001, 2130772002, 2130772003, 2130772004, 2130772005};
        public static final int CircleProgressBar_Paint_Color = 3;
        /**
         * Paint_Width is 2130772003; subtracting 2130772001 gives 2.
         */
        public static final int CircleProgressBar_Paint_Width = 2;
        public static final int CircleProgressBar_fill = 1;
        public static final int CircleProgressBar_max = 0;
        /**
         * hand-touch (2130772015) is first and animator mode (2130772016) second, which matches
         * indices 0 and 1 below.
         */
        public static final int[] EnViewFlipper = new int[]{2130772015, 2130772016};
        public static final int EnViewFlipper_en_animator_mode = 1;
        public static final int EnViewFlipper_en_hand_touch_event = 0;
        /**
         * Twenty-five consecutive values, 2130772017 to 2130772041. Inserting, removing or
         * reordering an element would shift every later index below.
         */
        public static final int[] GenericDraweeView = new int[]{2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041};
        /**
         * actualImageScaleType is 2130772028; 2130772028 − 2130772017 = 11.
         */
        public static final int GenericDraweeView_actualImageScaleType = 11;
        public static final int GenericDraweeView_backgroundImage = 12;
        public static final int GenericDraweeView_fadeDuration = 0;
        public static final int GenericDraweeView_failureImage = 6;
        public static final int GenericDraweeView_failureImageScaleType = 7;
        public static final int GenericDraweeView_overlayImage = 13;
        public static final int GenericDraweeView_placeholderImage = 2;
        public static final int GenericDraweeView_placeholderImageScaleType = 3;
        public static final int GenericDraweeView_pressedStateOverlayImage = 14;
        public static final int GenericDraweeView_progressBarAutoRotateInterval = 10;
        public static final int GenericDraweeView_progressBarImage = 8;
        public static final int GenericDraweeView_progressBarImageScaleType = 9;
        public static final int GenericDraweeView_retryImage = 4;
        public static final int GenericDraweeView_retryImageScaleType = 5;
        public static final int GenericDraweeView_roundAsCircle = 15;
        /**
         * roundBottomLeft (2130772037) is index 20 and roundBottomRight (2130772036) is 19.
         * Bottom-right comes first because its value is lower.
         */
        public static final int GenericDraweeView_roundBottomLeft = 20;
        public static final int GenericDraweeView_roundBottomRight = 19;
        /**
         * roundTopLeft (2130772034) is 17 and roundTopRight (2130772035) is 18, both found by
         * subtracting 2130772017.
         */
        public static final int GenericDraweeView_roundTopLeft = 17;
        public static final int GenericDraweeView_roundTopRight = 18;
        public static final int GenericDraweeView_roundWithOverlayColor = 21;
        public static final int GenericDraweeView_roundedCornerRadius = 16;
        public static final int GenericDraweeView_roundingBorderColor = 23;
        public static final int GenericDraweeView_roundingBorderPadding = 24;
        public static final int GenericDraweeView_roundingBorderWidth = 22;
        public static final int GenericDraweeView_viewAspectRatio = 1;
        /**
         * A single element, entries (2130772183), so MyAbsSpinner_entries is 0. The same value is
         * also the last element of Theme.
         */
        public static final int[] MyAbsSpinner = new int[]{2130772183};
        public static final int MyAbsSpinner_entries = 0;
        /**
         * Three consecutive values and then gravity (2130772182). The gap makes gravity index 3
         * rather than 2130772182 − 2130772050.
         */
        public static final int[] MyGallery = new int[]{2130772050, 2130772051, 2130772052, 2130772182};
        public static final int MyGallery_animationDuration = 0;
        public static final int MyGallery_gravity = 3;
        public static final int MyGallery_spacing = 1;
        public static final int MyGallery_unselectedAlpha = 2;
        /**
         * A single element, ptr_rotate_ani_time, at index 0.
         */
        public static final int[] PtrClassicHeader = new int[]{2130772055};
        public static final int PtrClassicHeader_ptr_rotate_ani_time = 0;
        /**
         * Nine consecutive values from ptr_header (2130772056) to ptr_fix_content_top_padding
         * (2130772064). Each index below is value − 2130772056.
         */
        public static final int[] PtrFrameLayout = new int[]{2130772056, 2130772057, 2130772058, 2130772059, 2130772060, 2130772061, 2130772062, 2130772063, 2130772064};
        public static final int PtrFrameLayout_ptr_content = 1;
        public static final int PtrFrameLayout_ptr_duration_to_close = 4;
        public static final int PtrFrameLayout_ptr_duration_to_close_header = 5;
        /**
         * ptr_fix_content_top_padding is 2130772064; subtracting 2130772056 gives 8, the last
         * position.
         */
        public static final int PtrFrameLayout_ptr_fix_content_top_padding = 8;
        public static final int PtrFrameLayout_ptr_header = 0;
        public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 7;
        public static final int PtrFrameLayout_ptr_pull_to_fresh = 6;
        public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 3;
        public static final int PtrFrameLayout_ptr_resistance = 2;
        /**
         * Element 0 has no counterpart among the Attr fields and is reached only through
         * RecyclerView_android_orientation. Elements 1 to 4 are layoutManager, spanCount,
         * reverseLayout and stackFromEnd in value order.
         */
        public static final int[] RecyclerView = new int[]{16842948, 2130772065, 2130772066, 2130772067, 2130772068};
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        /**
         * reverseLayout is 2130772067, the third Attr value after 2130772064, so its index is 3.
         */
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
        /**
         * Eight consecutive values from roundColor (2130772069) to style (2130772076). Each index
         * below is value − 2130772069.
         */
        public static final int[] RoundProgressBar = new int[]{2130772069, 2130772070, 2130772071, 2130772072, 2130772073, 2130772074, 2130772075, 2130772076};
        public static final int RoundProgressBar_maxProgress = 5;
        public static final int RoundProgressBar_roundColor = 0;
        public static final int RoundProgressBar_roundProgressColor = 1;
        public static final int RoundProgressBar_roundWidth = 2;
        /**
         * style is 2130772076; 2130772076 − 2130772069 = 7, the last position.
         */
        public static final int RoundProgressBar_style = 7;
        public static final int RoundProgressBar_textColor = 3;
        public static final int RoundProgressBar_textIsDisplayable = 6;
        public static final int RoundProgressBar_textSize = 4;
        /**
         * Eighty-six elements. Element 0 is not an Attr value. Elements 1 to 85 run consecutively
         * from 2130772099 to 2130772183, so an element's index is its value minus 2130772098. Only
         * four positions have index constants here; the rest exist in the array but are named
         * nowhere in this class.
         */
        public static final int[] Theme = new int[]{16842839, 2130772099, 2130772100, 2130772101, 2130772102, 2130772103, 2130772104, 2130772105, 2130772106, 2130772107, 2130772108, 2130772109, 2130772110, 2130772111, 2130772112, 2130772113, 2130772114, 2130772115, 2130772116, 2130772117, 2130772118, 2130772119, 2130772120, 2130772121, 2130772122, 2130772123, 2130772124, 2130772125, 2130772126, 2130772127, 2130772128, 2130772129, 2130772130, 2130772131, 2130772132, 2130772133, 2130772134, 2130772135, 2130772136, 2130772137, 2130772138, 2130772139, 2130772140, 2130772141, 2130772142, 2130772143, 2130772144, 2130772145, 2130772146, 2130772147, 2130772148, 2130772149, 2130772150, 2130772151, 2130772152, 2130772153, 2130772154, 2130772155, 2130772156, 2130772157, 2130772158, 2130772159, 2130772160, 2130772161, 2130772162, 2130772163, 2130772164, 2130772165, 2130772166, 2130772167, 2130772168, 2130772169, 2130772170, 2130772171, 2130772172, 2130772173, 2130772174, 2130772175, 2130772176, 2130772177, 2130772178, 2130772179, 2130772180, 2130772181, 2130772182, 2130772183};
        /**
         * spinnerStyle is 2130772138; 2130772138 − 2130772098 = 40.
         */
        public static final int Theme_spinnerStyle = 40;
        /**
         * galleryStyle is 2130772181; subtracting 2130772098 gives 83.
         */
        public static final int Theme_galleryStyle = 83;
        /**
         * entries is 2130772183, the last element; subtracting 2130772098 gives 85, one less than
         * the array length of 86.
         */
        public static final int Theme_entries = 85;
        /**
         * gravity is 2130772182; subtracting 2130772098 gives 84. It is the same attribute that
         * MyGallery reads at index 3.
         */
        public static final int Theme_gravity = 84;
    }
}
