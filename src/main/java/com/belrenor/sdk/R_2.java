/*
 * Groups integer handles into eight nested holder classes, one per kind of entry: color, dimen,
 * drawable, id, layout, string, style and xml. Each holder has only public static int fields and a
 * private constructor, and no method here reads, checks or combines the values; other code reads a
 * field such as R_2.id.view_main and passes the number on. Each holder is initialized separately
 * by the JVM on its first active use, so reading a color field does not initialize R_2.id or any
 * other holder. Because no field is final, none is a compile-time constant: callers load the
 * current value at run time, and any code can overwrite a field, changing what every later reader
 * sees.
 */
package com.belrenor.sdk;

/**
 * Internal R shim for SDM SDK.
 * Consolidates color, dimen, drawable, id, layout, string, style and xml resources.
 */
public final class R_2 {
    /**
     * The private constructor keeps code outside R_2 from creating an instance. R_2 has no
     * instance fields or methods, only static nested holders, so an instance would carry nothing
     * and every member is reached through the class name.
     */
    private R_2() {}

    /**
     * Holds twenty-one color handles, sorted by name, whose values run without a gap from
     * 0x7f050136 to 0x7f05014a. The count checks out: 0x14a minus 0x136 is 0x14, or 20, and
     * counting the first field gives 21. A field added to the end of this run without breaking it
     * would take 0x7f05014b; reusing a value already in the run would make two names read as one
     * number.
     */
    public static final class color {
        /**
         * The private constructor blocks instances from outside R_2, since the class has only
         * static fields. Code inside R_2 could still call it, because Java lets a top-level class
         * reach the private members of its nested classes.
         */
        private color() {}
        /**
         * The text after sdm_color_ is only part of the field name. Nothing in this class derives
         * the int from the name, so 0x7f050136 has no arithmetic link to the characters in it, and
         * renaming the field leaves its value unchanged.
         */
        public static int sdm_color_40000000 = 0x7f050136;
        public static int sdm_color_73000000 = 0x7f050137;
        public static int sdm_color_99000000 = 0x7f050138;
        public static int sdm_color_999999 = 0x7f050139;
        public static int sdm_color_cccccc = 0x7f05013a;
        public static int sdm_color_confirm_dialog_continue = 0x7f05013b;
        public static int sdm_color_confirm_dialog_line = 0x7f05013c;
        public static int sdm_color_cta_text = 0x7f05013d;
        public static int sdm_color_d9ffffff = 0x7f05013e;
        public static int sdm_color_ff000000 = 0x7f05013f;
        public static int sdm_color_red_packet_glod = 0x7f050140;
        public static int sdm_color_red_packet_glod2 = 0x7f050141;
        public static int sdm_color_reload_button = 0x7f050142;
        public static int sdm_color_spread = 0x7f050143;
        /**
         * The sdm_confirm_dialog_ colors, 0x7f050144 to 0x7f050147, come after sdm_color_spread
         * and not beside sdm_color_confirm_dialog_continue. The order is by full name, and
         * "sdm_co" followed by "l" sorts before "sdm_co" followed by "n". Each of these is a
         * separate entry with its own number.
         */
        public static int sdm_confirm_dialog_0244e5 = 0x7f050144;
        public static int sdm_confirm_dialog_cccccc = 0x7f050145;
        public static int sdm_confirm_dialog_d8d8d8 = 0x7f050146;
        public static int sdm_confirm_dialog_d9000000 = 0x7f050147;
        public static int sdm_dailog_background_color = 0x7f050148;
        public static int sdm_splash_background_color = 0x7f050149;
        /**
         * This is the last color value, 0x7f05014a. The dimen holder starts at 0x7f060262, so no
         * color field and no dimen field share a value, and a number read from one holder never
         * equals a field of the other.
         */
        public static int sdm_splash_cta_color_single = 0x7f05014a;
    }

    /**
     * Holds forty-one dimension handles, from 0x7f060262 to 0x7f06028a, consecutive and in name
     * order: 0x28a minus 0x262 is 0x28, or 40, and counting the first field gives 41. Many names
     * come in families that differ only by a trailing word, such as _l, _s, _xs, _landscape or
     * _portrait. Each member of a family is a separate entry with its own number, and nothing here
     * maps one member to another.
     */
    public static final class dimen {
        private dimen() {}
        /**
         * The four sdm_confirm_dialog_ dimens, 0x7f060262 to 0x7f060265, lead the run because
         * "sdm_c" sorts before every "sdm_m" and "sdm_s" name. A new sdm_confirm_dialog_ field
         * inserted in name order would push every value after it up by one.
         */
        public static int sdm_confirm_dialog_btn_height = 0x7f060262;
        public static int sdm_confirm_dialog_margin = 0x7f060263;
        public static int sdm_confirm_dialog_text_size_large = 0x7f060264;
        public static int sdm_confirm_dialog_text_size_normal = 0x7f060265;
        public static int sdm_myoffer_ad_choice_margin_bottom = 0x7f060266;
        public static int sdm_myoffer_ad_choice_margin_right = 0x7f060267;
        public static int sdm_myoffer_ad_choice_margin_right_media_view = 0x7f060268;
        /**
         * The banner logo heights are four fields: the plain name at 0x7f060269, then the _l, _s
         * and _xs forms at 0x7f06026a, 0x7f06026b and 0x7f06026c. The matching widths follow from
         * 0x7f06026d to 0x7f060270. Choosing a size here means choosing a field; no code in this
         * class picks one for the caller.
         */
        public static int sdm_myoffer_banner_ad_logo_height = 0x7f060269;
        public static int sdm_myoffer_banner_ad_logo_height_l = 0x7f06026a;
        public static int sdm_myoffer_banner_ad_logo_height_s = 0x7f06026b;
        public static int sdm_myoffer_banner_ad_logo_height_xs = 0x7f06026c;
        public static int sdm_myoffer_banner_ad_logo_width = 0x7f06026d;
        public static int sdm_myoffer_banner_ad_logo_width_l = 0x7f06026e;
        public static int sdm_myoffer_banner_ad_logo_width_s = 0x7f06026f;
        public static int sdm_myoffer_banner_ad_logo_width_xs = 0x7f060270;
        public static int sdm_myoffer_half_screen_button_size = 0x7f060271;
        /**
         * The desc and title sizes come as _landscape and _portrait pairs: 0x7f060272 and
         * 0x7f060273 for desc, 0x7f060277 and 0x7f060278 for title. The holder stores only the two
         * numbers, so code that reads them chooses between landscape and portrait.
         */
        public static int sdm_myoffer_half_screen_desc_size_landscape = 0x7f060272;
        public static int sdm_myoffer_half_screen_desc_size_portrait = 0x7f060273;
        public static int sdm_myoffer_half_screen_feedback_button_padding_left_right = 0x7f060274;
        public static int sdm_myoffer_half_screen_feedback_button_padding_top_bottom = 0x7f060275;
        public static int sdm_myoffer_half_screen_icon_size = 0x7f060276;
        public static int sdm_myoffer_half_screen_title_size_landscape = 0x7f060277;
        public static int sdm_myoffer_half_screen_title_size_portrait = 0x7f060278;
        public static int sdm_myoffer_landscape_banner_cta_max_width = 0x7f060279;
        public static int sdm_myoffer_landscape_banner_cta_padding_horizontal = 0x7f06027a;
        public static int sdm_myoffer_normal_ad_logo_height = 0x7f06027b;
        public static int sdm_myoffer_normal_ad_logo_width = 0x7f06027c;
        public static int sdm_myoffer_panel_text_size_large = 0x7f06027d;
        public static int sdm_myoffer_panel_text_size_middle = 0x7f06027e;
        public static int sdm_myoffer_panel_text_size_small = 0x7f06027f;
        public static int sdm_myoffer_splash_cta_height = 0x7f060280;
        public static int sdm_myoffer_splash_cta_padding_horizontal = 0x7f060281;
        /**
         * sdm_myoffer_splash_cta_padding_horizontal and its _v2 form are neighbours at 0x7f060281
         * and 0x7f060282. They are two entries, and reading one never yields the other's value, so
         * code that moves from one to the other must change the field it names.
         */
        public static int sdm_myoffer_splash_cta_padding_horizontal_v2 = 0x7f060282;
        public static int sdm_myoffer_splash_cta_text_size = 0x7f060283;
        public static int sdm_myoffer_spread_max_distance_large = 0x7f060284;
        public static int sdm_myoffer_spread_max_distance_normal = 0x7f060285;
        public static int sdm_myoffer_template_margin_bottom = 0x7f060286;
        public static int sdm_myoffer_template_margin_white = 0x7f060287;
        /**
         * The three splash fields whose names contain 1001 close the dimen run. The 1001 is simply
         * part of each name as it stands; their values 0x7f060288, 0x7f060289 and 0x7f06028a
         * continue the sequence like every other field here.
         */
        public static int sdm_splash_1001_assembly_land_content_inset_top = 0x7f060288;
        public static int sdm_splash_1001_top_chrome_margin_land = 0x7f060289;
        public static int sdm_splash_1001_top_chrome_margin_port = 0x7f06028a;
    }

    /**
     * Holds one hundred forty-one drawable handles, from 0x7f070256 to 0x7f0702e2 with no gap:
     * 0x2e2 minus 0x256 is 0x8c, or 140, and counting the first field gives 141. As in the other
     * holders the order is by name, so related images sit next to each other only when their names
     * share a prefix, as the six browser icons do at 0x7f070256 to 0x7f07025b.
     */
    public static final class drawable {
        private drawable() {}
        /**
         * Each browser icon variant is a separate handle. Nothing here links sdm_browser_left_icon
         * to sdm_browser_unleft_icon, or sdm_browser_right_icon to sdm_browser_unright_icon, so
         * code that switches between a pair names both fields itself.
         */
        public static int sdm_browser_close_icon = 0x7f070256;
        public static int sdm_browser_left_icon = 0x7f070257;
        public static int sdm_browser_refresh_icon = 0x7f070258;
        public static int sdm_browser_right_icon = 0x7f070259;
        public static int sdm_browser_unleft_icon = 0x7f07025a;
        public static int sdm_browser_unright_icon = 0x7f07025b;
        public static int sdm_confirm_dialog_btn_cta = 0x7f07025c;
        public static int sdm_core_blue_corner_button_bg = 0x7f07025d;
        public static int sdm_core_icon_close = 0x7f07025e;
        public static int sdm_core_loading = 0x7f07025f;
        public static int sdm_core_warn_icon = 0x7f070260;
        public static int sdm_interaction_arrow_hor = 0x7f070261;
        public static int sdm_interaction_arrow_up = 0x7f070262;
        public static int sdm_interaction_arrow_vert = 0x7f070263;
        public static int sdm_interaction_gesture = 0x7f070264;
        public static int sdm_interaction_swipe_tv_bg = 0x7f070265;
        public static int sdm_interaction_twist_icon = 0x7f070266;
        public static int sdm_interaction_twist_left_arrow = 0x7f070267;
        public static int sdm_interaction_twist_right_arrow = 0x7f070268;
        /**
         * sdm_myoffer_ad_logo here is 0x7f070269, while the id holder has a field with the same
         * simple name at 0x7f0805ca. The nested class written in the reference decides which
         * number is read. Both are plain int, so the compiler does not catch a drawable handle
         * passed where an id is expected.
         */
        public static int sdm_myoffer_ad_logo = 0x7f070269;
        public static int sdm_myoffer_ad_logo_default = 0x7f07026a;
        public static int sdm_myoffer_arrow_down_v2 = 0x7f07026b;
        public static int sdm_myoffer_arrow_up = 0x7f07026c;
        /**
         * sdm_myoffer_banner_close also exists in the id holder, at 0x7f0805d4 against 0x7f07026d
         * here. Writing R_2.drawable or R_2.id in front of the name is what selects the image
         * handle or the view handle.
         */
        public static int sdm_myoffer_banner_close = 0x7f07026d;
        public static int sdm_myoffer_base_close_icon = 0x7f07026e;
        public static int sdm_myoffer_base_skip_icon = 0x7f07026f;
        public static int sdm_myoffer_bg_ambience_border = 0x7f070270;
        public static int sdm_myoffer_bg_banner = 0x7f070271;
        public static int sdm_myoffer_bg_banner_ad_choice = 0x7f070272;
        public static int sdm_myoffer_bg_banner_native = 0x7f070273;
        public static int sdm_myoffer_bg_bottom_banner = 0x7f070274;
        public static int sdm_myoffer_bg_btn_cta_banner = 0x7f070275;
        /**
         * The _radius_ drawables carry a number in the name, as in
         * sdm_myoffer_bg_btn_cta_banner_radius_24 at 0x7f070276. Sorting is by characters, not by
         * that number, so _radius_12 (0x7f070278) comes after _radius_24 only because its full
         * name sorts later, under sdm_myoffer_bg_button.
         */
        public static int sdm_myoffer_bg_btn_cta_banner_radius_24 = 0x7f070276;
        public static int sdm_myoffer_bg_btn_player_action_36 = 0x7f070277;
        public static int sdm_myoffer_bg_button_radius_12 = 0x7f070278;
        public static int sdm_myoffer_bg_button_round_border_white = 0x7f070279;
        public static int sdm_myoffer_bg_circle_white = 0x7f07027a;
        public static int sdm_myoffer_bg_feedback_button = 0x7f07027b;
        public static int sdm_myoffer_bg_feedback_dialog = 0x7f07027c;
        public static int sdm_myoffer_bg_feedback_submit = 0x7f07027d;
        public static int sdm_myoffer_bg_feedback_submit_normal = 0x7f07027e;
        public static int sdm_myoffer_bg_feedback_submit_pressed = 0x7f07027f;
        public static int sdm_myoffer_bg_feedback_textview = 0x7f070280;
        public static int sdm_myoffer_bg_feedback_textview_color = 0x7f070281;
        public static int sdm_myoffer_bg_feedback_textview_cta_color = 0x7f070282;
        public static int sdm_myoffer_bg_feedback_textview_normal = 0x7f070283;
        public static int sdm_myoffer_bg_feedback_textview_pressed = 0x7f070284;
        public static int sdm_myoffer_bg_red_radius_4 = 0x7f070285;
        public static int sdm_myoffer_bg_rv_double_retention_card = 0x7f070286;
        public static int sdm_myoffer_bg_rv_double_retention_primary_btn = 0x7f070287;
        public static int sdm_myoffer_bg_shake_border_thumb = 0x7f070288;
        public static int sdm_myoffer_bg_shake_native_border_thumb = 0x7f070289;
        public static int sdm_myoffer_bg_shake_thumb_hint = 0x7f07028a;
        public static int sdm_myoffer_bg_single_pic_splash_shake = 0x7f07028b;
        public static int sdm_myoffer_bg_splash_bottom = 0x7f07028c;
        public static int sdm_myoffer_bg_splash_card_bottom = 0x7f07028d;
        public static int sdm_myoffer_bg_splash_card_cta = 0x7f07028e;
        public static int sdm_myoffer_bg_splash_card_top = 0x7f07028f;
        public static int sdm_myoffer_bg_splash_enter_immediately = 0x7f070290;
        public static int sdm_myoffer_bg_white_radius_14 = 0x7f070291;
        public static int sdm_myoffer_bubble_vibration_fallback_icon = 0x7f070292;
        public static int sdm_myoffer_close_icon = 0x7f070293;
        public static int sdm_myoffer_dash_white_line = 0x7f070294;
        public static int sdm_myoffer_feedback_dialog_close = 0x7f070295;
        public static int sdm_myoffer_feedback_icon = 0x7f070296;
        public static int sdm_myoffer_finger_white_v1 = 0x7f070297;
        /**
         * The three g2c_fullori images (bg, corner_bg and finger, 0x7f070298 to 0x7f07029a) share
         * two names with view ids: sdm_myoffer_g2c_fullori_bg is 0x7f080618 in the id holder and
         * sdm_myoffer_g2c_fullori_finger is 0x7f08061a. Each name therefore reads as two different
         * numbers, depending on the holder named.
         */
        public static int sdm_myoffer_g2c_fullori_bg = 0x7f070298;
        public static int sdm_myoffer_g2c_fullori_corner_bg = 0x7f070299;
        public static int sdm_myoffer_g2c_fullori_finger = 0x7f07029a;
        public static int sdm_myoffer_g2c_gesture_arrow = 0x7f07029b;
        public static int sdm_myoffer_g2c_gesture_bg = 0x7f07029c;
        /**
         * sdm_myoffer_g2c_gift_chop is 0x7f07029d here and 0x7f08061c in the id holder. The same
         * pairing holds for sdm_myoffer_g2c_slide_finger (0x7f0702a5 and 0x7f080631) and
         * sdm_myoffer_g2c_white_line (0x7f0702a6 and 0x7f080633). Searching the code for one of
         * these names finds both image and view uses.
         */
        public static int sdm_myoffer_g2c_gift_chop = 0x7f07029d;
        public static int sdm_myoffer_g2c_jump_confirm_bg = 0x7f07029e;
        public static int sdm_myoffer_g2c_jump_confirm_cta_bg = 0x7f07029f;
        public static int sdm_myoffer_g2c_lucky_bag_arrow = 0x7f0702a0;
        public static int sdm_myoffer_g2c_lucky_bag_mask = 0x7f0702a1;
        public static int sdm_myoffer_g2c_question_dialog_bg = 0x7f0702a2;
        public static int sdm_myoffer_g2c_question_dialog_cta_bg = 0x7f0702a3;
        public static int sdm_myoffer_g2c_seek_bar_bg = 0x7f0702a4;
        public static int sdm_myoffer_g2c_slide_finger = 0x7f0702a5;
        public static int sdm_myoffer_g2c_white_line = 0x7f0702a6;
        public static int sdm_myoffer_g2c_white_line_2 = 0x7f0702a7;
        public static int sdm_myoffer_g2c_white_point = 0x7f0702a8;
        public static int sdm_myoffer_half_screen_bg_feedback_normal = 0x7f0702a9;
        public static int sdm_myoffer_half_screen_bg_feedback_pressed = 0x7f0702aa;
        public static int sdm_myoffer_icon_close_with_border = 0x7f0702ab;
        public static int sdm_myoffer_icon_red_packet = 0x7f0702ac;
        public static int sdm_myoffer_invalid_button_shape = 0x7f0702ad;
        public static int sdm_myoffer_invalid_button_shape_radius_24 = 0x7f0702ae;
        public static int sdm_myoffer_left_white_arrow = 0x7f0702af;
        public static int sdm_myoffer_letter_bottom = 0x7f0702b0;
        public static int sdm_myoffer_loading = 0x7f0702b1;
        public static int sdm_myoffer_mask_half_shadow_bg = 0x7f0702b2;
        public static int sdm_myoffer_native_bg_desc = 0x7f0702b3;
        public static int sdm_myoffer_open_icon_gold = 0x7f0702b4;
        public static int sdm_myoffer_panel_textview_2 = 0x7f0702b5;
        public static int sdm_myoffer_panel_textview_banner = 0x7f0702b6;
        public static int sdm_myoffer_player_fail = 0x7f0702b7;
        public static int sdm_myoffer_player_replay = 0x7f0702b8;
        public static int sdm_myoffer_player_resume = 0x7f0702b9;
        public static int sdm_myoffer_red_packet_bottom_half = 0x7f0702ba;
        public static int sdm_myoffer_red_packet_cta_button = 0x7f0702bb;
        public static int sdm_myoffer_red_packet_ec_bottom = 0x7f0702bc;
        public static int sdm_myoffer_red_packet_ec_icon = 0x7f0702bd;
        /**
         * frame1 to frame6 occupy 0x7f0702be to 0x7f0702c3 in digit order, so frame n currently
         * equals frame1 plus n minus 1. For example, frame4 is 0x7f0702be plus 3, or 0x7f0702c1.
         * That arithmetic holds only while no field sorts between them; reading each frame by its
         * field name keeps working if the run is renumbered.
         */
        public static int sdm_myoffer_red_packet_frame1 = 0x7f0702be;
        public static int sdm_myoffer_red_packet_frame2 = 0x7f0702bf;
        public static int sdm_myoffer_red_packet_frame3 = 0x7f0702c0;
        public static int sdm_myoffer_red_packet_frame4 = 0x7f0702c1;
        public static int sdm_myoffer_red_packet_frame5 = 0x7f0702c2;
        public static int sdm_myoffer_red_packet_frame6 = 0x7f0702c3;
        public static int sdm_myoffer_red_packet_receive_page_top = 0x7f0702c4;
        public static int sdm_myoffer_reward_icon = 0x7f0702c5;
        public static int sdm_myoffer_right_arrow = 0x7f0702c6;
        public static int sdm_myoffer_rp_second_endcard_bg = 0x7f0702c7;
        public static int sdm_myoffer_second_endcard_bg = 0x7f0702c8;
        public static int sdm_myoffer_seek_bar_icon = 0x7f0702c9;
        public static int sdm_myoffer_shake_icon = 0x7f0702ca;
        public static int sdm_myoffer_skip_icon = 0x7f0702cb;
        /**
         * The three slide-up arrows sit at 0x7f0702cc, 0x7f0702cd and 0x7f0702ce. They are
         * consecutive only because their names differ in the final digit and nothing else sorts
         * between them; the run has no gap that would mark where arrow 3 ends and the skip icon
         * begins.
         */
        public static int sdm_myoffer_slide_up_arrow_1 = 0x7f0702cc;
        public static int sdm_myoffer_slide_up_arrow_2 = 0x7f0702cd;
        public static int sdm_myoffer_slide_up_arrow_3 = 0x7f0702ce;
        public static int sdm_myoffer_splash_ad_label_bg = 0x7f0702cf;
        public static int sdm_myoffer_splash_bg_info = 0x7f0702d0;
        /**
         * The asseblem CTA backgrounds are written exactly as spelled here, and the same spelling
         * appears in the layout and string holders. Any lookup by name must match it character for
         * character, because the field name is the only key this class offers.
         */
        public static int sdm_myoffer_splash_bg_rectangle_btn_cta_asseblem = 0x7f0702d1;
        public static int sdm_myoffer_splash_bg_rectangle_btn_cta_asseblem_minor = 0x7f0702d2;
        public static int sdm_myoffer_splash_bg_rectangle_btn_cta_asseblem_minor_white = 0x7f0702d3;
        public static int sdm_myoffer_splash_bg_rectangle_btn_cta_close_minor = 0x7f0702d4;
        public static int sdm_myoffer_splash_bg_rectangle_btn_cta_close_minor_active = 0x7f0702d5;
        public static int sdm_myoffer_splash_bg_shake_hint_text = 0x7f0702d6;
        public static int sdm_myoffer_splash_bg_skip = 0x7f0702d7;
        /**
         * sdm_myoffer_splash_star and sdm_myoffer_splash_star_gray are separate handles,
         * 0x7f0702d8 and 0x7f0702d9. Code that shows one state or the other reads the matching
         * field, since neither value is derived from the other.
         */
        public static int sdm_myoffer_splash_star = 0x7f0702d8;
        public static int sdm_myoffer_splash_star_gray = 0x7f0702d9;
        public static int sdm_myoffer_video_mute_icon = 0x7f0702da;
        public static int sdm_myoffer_video_mute_icon_s = 0x7f0702db;
        public static int sdm_myoffer_video_mute_v2 = 0x7f0702dc;
        public static int sdm_myoffer_video_no_mute_v2 = 0x7f0702dd;
        public static int sdm_myoffer_webview_bg_reload_button = 0x7f0702de;
        public static int sdm_myoffer_webview_reload_icon = 0x7f0702df;
        public static int sdm_player_view_placeholder_icon = 0x7f0702e0;
        public static int sdm_reward_tips_icon = 0x7f0702e1;
        /**
         * This is the last drawable value, 0x7f0702e2. The id holder begins at 0x7f0805ab, so
         * drawable and id values never overlap, and every value across all eight holders is
         * distinct.
         */
        public static int sdm_reward_tips_icon_check = 0x7f0702e2;
    }

    /**
     * Holds two hundred ninety-six view id handles. The first 295, sdm_base_media_ad_close through
     * sdm_web_load_fail_refresh, run without a gap from 0x7f0805ab to 0x7f0806d1: 0x6d1 minus
     * 0x5ab is 0x126, or 294, plus one for the first. The last field, view_main, jumps to
     * 0x7f08077f, yet name order still holds, because view_main sorts after every sdm_ name.
     */
    public static final class id {
        private id() {}
        /**
         * These fields are not final, so a switch on a view id cannot use them as case labels,
         * since case labels must be constant expressions. A chain of if tests comparing against
         * R_2.id fields compiles, and it picks up any value written to a field at run time.
         */
        public static int sdm_base_media_ad_close = 0x7f0805ab;
        public static int sdm_base_media_view_content = 0x7f0805ac;
        public static int sdm_bubble_delay_runnable_tag = 0x7f0805ad;
        public static int sdm_bubble_vm_pending_runnables = 0x7f0805ae;
        public static int sdm_confirm_dialog_center_line = 0x7f0805af;
        public static int sdm_confirm_dialog_center_line2 = 0x7f0805b0;
        public static int sdm_confirm_dialog_container = 0x7f0805b1;
        public static int sdm_confirm_dialog_desc = 0x7f0805b2;
        /**
         * sdm_confirm_dialog_download_now, _give_up and _privacy_agreement here are view ids
         * (0x7f0805b3, 0x7f0805b4 and 0x7f0805b7). The string holder uses the same three names for
         * text at 0x7f0f00d6, 0x7f0f00d7 and 0x7f0f00d9, so the holder prefix is the only thing
         * that separates the view from its label.
         */
        public static int sdm_confirm_dialog_download_now = 0x7f0805b3;
        public static int sdm_confirm_dialog_give_up = 0x7f0805b4;
        public static int sdm_confirm_dialog_icon = 0x7f0805b5;
        public static int sdm_confirm_dialog_permission_manage = 0x7f0805b6;
        public static int sdm_confirm_dialog_privacy_agreement = 0x7f0805b7;
        public static int sdm_confirm_dialog_publisher_name = 0x7f0805b8;
        public static int sdm_confirm_dialog_title = 0x7f0805b9;
        public static int sdm_confirm_dialog_version_name = 0x7f0805ba;
        /**
         * The left and right series do not match. The left side has a bare sdm_iv_left plus _01 to
         * _04, while the right side has only _01 to _03 and no bare form. Code that pairs them by
         * index finds no right partner for sdm_iv_left_04 (0x7f0805bf) or for the bare left field.
         */
        public static int sdm_iv_left = 0x7f0805bb;
        public static int sdm_iv_left_01 = 0x7f0805bc;
        public static int sdm_iv_left_02 = 0x7f0805bd;
        public static int sdm_iv_left_03 = 0x7f0805be;
        public static int sdm_iv_left_04 = 0x7f0805bf;
        public static int sdm_iv_left_bottom = 0x7f0805c0;
        public static int sdm_iv_left_top = 0x7f0805c1;
        public static int sdm_iv_right_01 = 0x7f0805c2;
        public static int sdm_iv_right_02 = 0x7f0805c3;
        public static int sdm_iv_right_03 = 0x7f0805c4;
        public static int sdm_iv_right_bottom = 0x7f0805c5;
        public static int sdm_iv_right_top = 0x7f0805c6;
        public static int sdm_ll_title_desc = 0x7f0805c7;
        public static int sdm_myoffer_ad_lable = 0x7f0805c8;
        public static int sdm_myoffer_ad_local_logo = 0x7f0805c9;
        /**
         * This name also exists as a drawable, at 0x7f070269 against 0x7f0805ca here. With static
         * on-demand imports of both R_2.id.* and R_2.drawable.*, the simple name
         * sdm_myoffer_ad_logo becomes an ambiguous reference and fails to compile wherever it is
         * used.
         */
        public static int sdm_myoffer_ad_logo = 0x7f0805ca;
        public static int sdm_myoffer_ad_logo_container = 0x7f0805cb;
        public static int sdm_myoffer_banner_ad_desc = 0x7f0805cc;
        public static int sdm_myoffer_banner_ad_from = 0x7f0805cd;
        public static int sdm_myoffer_banner_ad_install_btn = 0x7f0805ce;
        public static int sdm_myoffer_banner_ad_install_btn_container = 0x7f0805cf;
        public static int sdm_myoffer_banner_ad_logo_container = 0x7f0805d0;
        public static int sdm_myoffer_banner_ad_title = 0x7f0805d1;
        public static int sdm_myoffer_banner_center_line = 0x7f0805d2;
        public static int sdm_myoffer_banner_center_line2 = 0x7f0805d3;
        public static int sdm_myoffer_banner_close = 0x7f0805d4;
        public static int sdm_myoffer_banner_desc = 0x7f0805d5;
        public static int sdm_myoffer_banner_icon = 0x7f0805d6;
        public static int sdm_myoffer_banner_icon_container = 0x7f0805d7;
        public static int sdm_myoffer_banner_root = 0x7f0805d8;
        public static int sdm_myoffer_banner_self_ad_logo = 0x7f0805d9;
        public static int sdm_myoffer_banner_self_ad_logo_label = 0x7f0805da;
        public static int sdm_myoffer_banner_template_view = 0x7f0805db;
        public static int sdm_myoffer_banner_view_for_anim_player_id = 0x7f0805dc;
        public static int sdm_myoffer_banner_view_id = 0x7f0805dd;
        public static int sdm_myoffer_banner_web = 0x7f0805de;
        public static int sdm_myoffer_btn_close_ch_id = 0x7f0805df;
        public static int sdm_myoffer_btn_close_header_view_id = 0x7f0805e0;
        public static int sdm_myoffer_btn_close_id = 0x7f0805e1;
        public static int sdm_myoffer_btn_countdown_close_id = 0x7f0805e2;
        public static int sdm_myoffer_btn_mute_id = 0x7f0805e3;
        public static int sdm_myoffer_button_group = 0x7f0805e4;
        public static int sdm_myoffer_center_line = 0x7f0805e5;
        public static int sdm_myoffer_center_line1 = 0x7f0805e6;
        public static int sdm_myoffer_center_line2 = 0x7f0805e7;
        public static int sdm_myoffer_center_line3 = 0x7f0805e8;
        public static int sdm_myoffer_confirm_continue = 0x7f0805e9;
        public static int sdm_myoffer_confirm_give_up = 0x7f0805ea;
        public static int sdm_myoffer_confirm_line_1 = 0x7f0805eb;
        public static int sdm_myoffer_confirm_line_2 = 0x7f0805ec;
        public static int sdm_myoffer_confirm_msg = 0x7f0805ed;
        public static int sdm_myoffer_count_down_view_id = 0x7f0805ee;
        public static int sdm_myoffer_cta_button_major = 0x7f0805ef;
        public static int sdm_myoffer_cta_button_minor = 0x7f0805f0;
        public static int sdm_myoffer_disclaimer = 0x7f0805f1;
        public static int sdm_myoffer_end_card_id = 0x7f0805f2;
        public static int sdm_myoffer_feedback_container = 0x7f0805f3;
        public static int sdm_myoffer_feedback_et = 0x7f0805f4;
        public static int sdm_myoffer_feedback_iv_close = 0x7f0805f5;
        public static int sdm_myoffer_feedback_ll_abnormal = 0x7f0805f6;
        public static int sdm_myoffer_feedback_ll_id = 0x7f0805f7;
        public static int sdm_myoffer_feedback_ll_nobg_id = 0x7f0805f8;
        public static int sdm_myoffer_feedback_ll_report_ad_1 = 0x7f0805f9;
        public static int sdm_myoffer_feedback_ll_report_ad_2 = 0x7f0805fa;
        public static int sdm_myoffer_feedback_privacy_web_container = 0x7f0805fb;
        /**
         * The nine numbered feedback text views run from tv_1 at 0x7f0805fc to tv_9 at 0x7f0805fc
         * plus 8, which is 0x7f080604. tv_abnormal follows at 0x7f080605 because letters sort
         * after digits. A tv_10 would sort between tv_1 and tv_2 and shift the values of tv_2
         * through tv_9.
         */
        public static int sdm_myoffer_feedback_tv_1 = 0x7f0805fc;
        public static int sdm_myoffer_feedback_tv_2 = 0x7f0805fd;
        public static int sdm_myoffer_feedback_tv_3 = 0x7f0805fe;
        public static int sdm_myoffer_feedback_tv_4 = 0x7f0805ff;
        public static int sdm_myoffer_feedback_tv_5 = 0x7f080600;
        public static int sdm_myoffer_feedback_tv_6 = 0x7f080601;
        public static int sdm_myoffer_feedback_tv_7 = 0x7f080602;
        public static int sdm_myoffer_feedback_tv_8 = 0x7f080603;
        public static int sdm_myoffer_feedback_tv_9 = 0x7f080604;
        public static int sdm_myoffer_feedback_tv_abnormal = 0x7f080605;
        public static int sdm_myoffer_feedback_tv_commit = 0x7f080606;
        public static int sdm_myoffer_feedback_tv_other_suggestion = 0x7f080607;
        public static int sdm_myoffer_feedback_tv_report_ad = 0x7f080608;
        public static int sdm_myoffer_feedback_tv_title = 0x7f080609;
        public static int sdm_myoffer_fl_invalid_btn = 0x7f08060a;
        public static int sdm_myoffer_four_element_container = 0x7f08060b;
        public static int sdm_myoffer_four_element_container_bg = 0x7f08060c;
        public static int sdm_myoffer_four_element_container_subinfo = 0x7f08060d;
        public static int sdm_myoffer_full_screen_top_banner_cta = 0x7f08060e;
        public static int sdm_myoffer_full_screen_top_banner_desc = 0x7f08060f;
        public static int sdm_myoffer_full_screen_top_banner_icon = 0x7f080610;
        public static int sdm_myoffer_full_screen_top_banner_title = 0x7f080611;
        public static int sdm_myoffer_full_screen_view_id = 0x7f080612;
        public static int sdm_myoffer_function_manage = 0x7f080613;
        public static int sdm_myoffer_g2c_click_text = 0x7f080614;
        public static int sdm_myoffer_g2c_ct_cta = 0x7f080615;
        public static int sdm_myoffer_g2c_ct_min = 0x7f080616;
        public static int sdm_myoffer_g2c_ct_sec = 0x7f080617;
        /**
         * sdm_myoffer_g2c_fullori_bg and sdm_myoffer_g2c_fullori_finger are view ids here and
         * drawables in the drawable holder. sdm_myoffer_g2c_fullori_container and
         * sdm_myoffer_g2c_fullori_text have no drawable namesake, so only the first two names read
         * as two numbers.
         */
        public static int sdm_myoffer_g2c_fullori_bg = 0x7f080618;
        public static int sdm_myoffer_g2c_fullori_container = 0x7f080619;
        public static int sdm_myoffer_g2c_fullori_finger = 0x7f08061a;
        public static int sdm_myoffer_g2c_fullori_text = 0x7f08061b;
        public static int sdm_myoffer_g2c_gift_chop = 0x7f08061c;
        public static int sdm_myoffer_g2c_gift_group = 0x7f08061d;
        public static int sdm_myoffer_g2c_hint_text = 0x7f08061e;
        public static int sdm_myoffer_g2c_item_close_iv = 0x7f08061f;
        public static int sdm_myoffer_g2c_item_container = 0x7f080620;
        public static int sdm_myoffer_g2c_item_finger = 0x7f080621;
        public static int sdm_myoffer_g2c_item_g2c_finger = 0x7f080622;
        public static int sdm_myoffer_g2c_item_g2c_fingerview = 0x7f080623;
        public static int sdm_myoffer_g2c_item_gift_icon = 0x7f080624;
        public static int sdm_myoffer_g2c_item_line = 0x7f080625;
        public static int sdm_myoffer_g2c_item_lucky_bag_icon = 0x7f080626;
        public static int sdm_myoffer_g2c_item_lucky_bag_iv = 0x7f080627;
        public static int sdm_myoffer_g2c_item_lucky_bag_mask_iv = 0x7f080628;
        public static int sdm_myoffer_g2c_item_point = 0x7f080629;
        public static int sdm_myoffer_g2c_item_ribbon = 0x7f08062a;
        public static int sdm_myoffer_g2c_jump_confirm_ignore = 0x7f08062b;
        public static int sdm_myoffer_g2c_picvertify = 0x7f08062c;
        public static int sdm_myoffer_g2c_picvertify_seekbar = 0x7f08062d;
        /**
         * The two answer ids, 0x7f08062e and 0x7f08062f, are separate handles. Adding a third
         * answer would take a value only if a field is added here; code that walks answers by
         * number has nothing in this holder that counts them.
         */
        public static int sdm_myoffer_g2c_question_answer1 = 0x7f08062e;
        public static int sdm_myoffer_g2c_question_answer2 = 0x7f08062f;
        public static int sdm_myoffer_g2c_question_title = 0x7f080630;
        public static int sdm_myoffer_g2c_slide_finger = 0x7f080631;
        public static int sdm_myoffer_g2c_slide_hint = 0x7f080632;
        public static int sdm_myoffer_g2c_white_line = 0x7f080633;
        public static int sdm_myoffer_guide2click_container = 0x7f080634;
        public static int sdm_myoffer_guide2click_mask = 0x7f080635;
        public static int sdm_myoffer_guide_to_click_finger = 0x7f080636;
        public static int sdm_myoffer_guide_to_click_hint = 0x7f080637;
        public static int sdm_myoffer_half_screen_view_id = 0x7f080638;
        public static int sdm_myoffer_header_panel_view_id = 0x7f080639;
        public static int sdm_myoffer_img_red_packet_header = 0x7f08063a;
        public static int sdm_myoffer_include_4_element = 0x7f08063b;
        public static int sdm_myoffer_include_invalid_button_full_screen = 0x7f08063c;
        /**
         * The inctask answer ids for hint, right and wrong sit at 0x7f08063d, 0x7f08063e and
         * 0x7f08063f in name order. Their order reflects alphabet only, not any sequence of
         * states, so the values carry no meaning beyond identity.
         */
        public static int sdm_myoffer_inctask_answer_hint = 0x7f08063d;
        public static int sdm_myoffer_inctask_answer_right = 0x7f08063e;
        public static int sdm_myoffer_inctask_answer_wrong = 0x7f08063f;
        public static int sdm_myoffer_inctask_close_view = 0x7f080640;
        public static int sdm_myoffer_inctask_container = 0x7f080641;
        public static int sdm_myoffer_inctask_cta = 0x7f080642;
        public static int sdm_myoffer_inctask_desc = 0x7f080643;
        public static int sdm_myoffer_inctask_double_second_reward_text = 0x7f080644;
        public static int sdm_myoffer_inctask_icon = 0x7f080645;
        public static int sdm_myoffer_inctask_overlay_subtitle = 0x7f080646;
        public static int sdm_myoffer_inctask_overlay_title = 0x7f080647;
        public static int sdm_myoffer_inctask_right_hint = 0x7f080648;
        public static int sdm_myoffer_inctask_subtitle = 0x7f080649;
        public static int sdm_myoffer_inctask_title = 0x7f08064a;
        public static int sdm_myoffer_invalid_btn = 0x7f08064b;
        public static int sdm_myoffer_iv_banner_icon = 0x7f08064c;
        public static int sdm_myoffer_letter_icon = 0x7f08064d;
        public static int sdm_myoffer_letter_top = 0x7f08064e;
        public static int sdm_myoffer_ll_ad_mute = 0x7f08064f;
        public static int sdm_myoffer_ll_jump_confirm_container = 0x7f080650;
        public static int sdm_myoffer_ll_red_packet_price = 0x7f080651;
        public static int sdm_myoffer_ll_title_desc_container = 0x7f080652;
        public static int sdm_myoffer_ll_top_content = 0x7f080653;
        public static int sdm_myoffer_loading_id = 0x7f080654;
        public static int sdm_myoffer_main_resouce_container = 0x7f080655;
        public static int sdm_myoffer_media_ad_bg_blur = 0x7f080656;
        public static int sdm_myoffer_media_ad_container = 0x7f080657;
        public static int sdm_myoffer_media_ad_cta = 0x7f080658;
        public static int sdm_myoffer_media_ad_cta_container = 0x7f080659;
        public static int sdm_myoffer_media_ad_icon = 0x7f08065a;
        public static int sdm_myoffer_media_ad_main_image = 0x7f08065b;
        public static int sdm_myoffer_media_ad_main_image_container = 0x7f08065c;
        public static int sdm_myoffer_media_ad_simple_player_view_no_g2c = 0x7f08065d;
        public static int sdm_myoffer_media_ad_video_player = 0x7f08065e;
        public static int sdm_myoffer_panel_cta_layout = 0x7f08065f;
        public static int sdm_myoffer_panel_view_blank = 0x7f080660;
        public static int sdm_myoffer_permission_manage = 0x7f080661;
        public static int sdm_myoffer_player_view_container_id = 0x7f080662;
        public static int sdm_myoffer_player_view_cover_icon_id = 0x7f080663;
        public static int sdm_myoffer_player_view_cover_img_id = 0x7f080664;
        public static int sdm_myoffer_player_view_fail_id = 0x7f080665;
        public static int sdm_myoffer_player_view_id = 0x7f080666;
        public static int sdm_myoffer_player_view_progress_bar_id = 0x7f080667;
        public static int sdm_myoffer_player_view_replay_img_id = 0x7f080668;
        public static int sdm_myoffer_player_view_resume_img_id = 0x7f080669;
        public static int sdm_myoffer_privacy_agreement = 0x7f08066a;
        public static int sdm_myoffer_publisher_name = 0x7f08066b;
        public static int sdm_myoffer_red_packet_ad_bless = 0x7f08066c;
        public static int sdm_myoffer_red_packet_ad_bless_2 = 0x7f08066d;
        public static int sdm_myoffer_red_packet_ad_hint_link = 0x7f08066e;
        public static int sdm_myoffer_red_packet_ad_icon = 0x7f08066f;
        public static int sdm_myoffer_red_packet_ad_icon_2 = 0x7f080670;
        public static int sdm_myoffer_red_packet_ad_title = 0x7f080671;
        public static int sdm_myoffer_red_packet_ad_title_2 = 0x7f080672;
        public static int sdm_myoffer_red_packet_anim_open_icon = 0x7f080673;
        public static int sdm_myoffer_red_packet_cover = 0x7f080674;
        public static int sdm_myoffer_red_packet_cta = 0x7f080675;
        public static int sdm_myoffer_red_packet_half_bottombg = 0x7f080676;
        public static int sdm_myoffer_red_packet_half_topbg = 0x7f080677;
        public static int sdm_myoffer_red_packet_open_icon = 0x7f080678;
        public static int sdm_myoffer_red_packet_receive_page = 0x7f080679;
        public static int sdm_myoffer_rl = 0x7f08067a;
        public static int sdm_myoffer_rl_root = 0x7f08067b;
        public static int sdm_myoffer_rl_title = 0x7f08067c;
        public static int sdm_myoffer_rv_double_retention_btn_accept = 0x7f08067d;
        public static int sdm_myoffer_rv_double_retention_tv_message = 0x7f08067e;
        public static int sdm_myoffer_rv_double_retention_tv_reject = 0x7f08067f;
        public static int sdm_myoffer_second_ec_ad_desc = 0x7f080680;
        public static int sdm_myoffer_second_ec_ad_icon = 0x7f080681;
        public static int sdm_myoffer_second_ec_ad_poster = 0x7f080682;
        public static int sdm_myoffer_second_ec_ad_title = 0x7f080683;
        public static int sdm_myoffer_second_ec_container = 0x7f080684;
        public static int sdm_myoffer_second_ec_cta = 0x7f080685;
        public static int sdm_myoffer_shake_border_view = 0x7f080686;
        public static int sdm_myoffer_shake_hint_text = 0x7f080687;
        public static int sdm_myoffer_shake_text_hint_img = 0x7f080688;
        public static int sdm_myoffer_shake_text_hint_title = 0x7f080689;
        public static int sdm_myoffer_simple_background = 0x7f08068a;
        public static int sdm_myoffer_simple_main_image = 0x7f08068b;
        public static int sdm_myoffer_special_cancel_text = 0x7f08068c;
        public static int sdm_myoffer_special_countdown_text = 0x7f08068d;
        public static int sdm_myoffer_splash_ad_bottom_bg = 0x7f08068e;
        public static int sdm_myoffer_splash_ad_bottom_container = 0x7f08068f;
        public static int sdm_myoffer_splash_ad_bottom_slide_hint = 0x7f080690;
        public static int sdm_myoffer_splash_ad_bottom_slide_icon = 0x7f080691;
        public static int sdm_myoffer_splash_ad_bottom_slide_title = 0x7f080692;
        public static int sdm_myoffer_splash_ad_content_image_area = 0x7f080693;
        public static int sdm_myoffer_splash_ad_cta_layout = 0x7f080694;
        public static int sdm_myoffer_splash_ad_lable = 0x7f080695;
        public static int sdm_myoffer_splash_ad_lable_area = 0x7f080696;
        public static int sdm_myoffer_splash_ad_title = 0x7f080697;
        public static int sdm_myoffer_splash_ambience_bg = 0x7f080698;
        public static int sdm_myoffer_splash_bg = 0x7f080699;
        public static int sdm_myoffer_splash_cta_shake = 0x7f08069a;
        public static int sdm_myoffer_splash_cta_text = 0x7f08069b;
        public static int sdm_myoffer_splash_desc = 0x7f08069c;
        public static int sdm_myoffer_splash_endcard_count_down_text = 0x7f08069d;
        public static int sdm_myoffer_splash_endcard_cta = 0x7f08069e;
        public static int sdm_myoffer_splash_endcard_desc = 0x7f08069f;
        public static int sdm_myoffer_splash_endcard_header_container = 0x7f0806a0;
        public static int sdm_myoffer_splash_endcard_icon = 0x7f0806a1;
        public static int sdm_myoffer_splash_endcard_shake_hint_text = 0x7f0806a2;
        public static int sdm_myoffer_splash_endcard_title = 0x7f0806a3;
        public static int sdm_myoffer_splash_endcard_top_bg = 0x7f0806a4;
        /**
         * sdm_myoffer_splash_enter_immediately is 0x7f0806a5 here and 0x7f0f0159 in the string
         * holder. The drawable of the same theme is named sdm_myoffer_bg_splash_enter_immediately
         * (0x7f070290), with _bg_ inserted, so it does not share the simple name and cannot be
         * mixed up with these two by name alone.
         */
        public static int sdm_myoffer_splash_enter_immediately = 0x7f0806a5;
        public static int sdm_myoffer_splash_enter_immediately_area = 0x7f0806a6;
        public static int sdm_myoffer_splash_enter_immediately_icon = 0x7f0806a7;
        public static int sdm_myoffer_splash_enter_immediately_row = 0x7f0806a8;
        public static int sdm_myoffer_splash_icon = 0x7f0806a9;
        public static int sdm_myoffer_splash_root = 0x7f0806aa;
        public static int sdm_myoffer_splash_shake_border_img = 0x7f0806ab;
        public static int sdm_myoffer_splash_shake_hint_text = 0x7f0806ac;
        public static int sdm_myoffer_splash_skip = 0x7f0806ad;
        public static int sdm_myoffer_splash_skip_area = 0x7f0806ae;
        public static int sdm_myoffer_splash_web = 0x7f0806af;
        public static int sdm_myoffer_template_bg_desc = 0x7f0806b0;
        public static int sdm_myoffer_title_desc = 0x7f0806b1;
        public static int sdm_myoffer_tv_banner_desc = 0x7f0806b2;
        public static int sdm_myoffer_tv_banner_desc2 = 0x7f0806b3;
        public static int sdm_myoffer_tv_banner_title = 0x7f0806b4;
        public static int sdm_myoffer_tv_countdown_text = 0x7f0806b5;
        public static int sdm_myoffer_tv_red_packet_number = 0x7f0806b6;
        public static int sdm_myoffer_tv_reward_tips_icon_id = 0x7f0806b7;
        public static int sdm_myoffer_tv_reward_tips_id = 0x7f0806b8;
        public static int sdm_myoffer_tv_reward_tips_ll_id = 0x7f0806b9;
        public static int sdm_myoffer_version_name = 0x7f0806ba;
        public static int sdm_myoffer_wave_anim_image = 0x7f0806bb;
        public static int sdm_myoffer_wave_anim_image2 = 0x7f0806bc;
        /**
         * The sdm_swipe_ ids cover horizontal, vertical and cross forms for arrows, crosses,
         * fingers and stacks. Arrow and cross ids exist only with a _full suffix, there is no
         * arrow_cross id, and fingers and stacks have no _full form. Each combination that does
         * exist is its own handle, 0x7f0806bd to 0x7f0806c8.
         */
        public static int sdm_swipe_arrow_horizontal_full = 0x7f0806bd;
        public static int sdm_swipe_arrow_vertical_full = 0x7f0806be;
        public static int sdm_swipe_cross_horizontal_full = 0x7f0806bf;
        public static int sdm_swipe_cross_vertical_full = 0x7f0806c0;
        public static int sdm_swipe_finger_cross = 0x7f0806c1;
        public static int sdm_swipe_finger_horizontal = 0x7f0806c2;
        public static int sdm_swipe_finger_vertical = 0x7f0806c3;
        public static int sdm_swipe_hint_text = 0x7f0806c4;
        public static int sdm_swipe_interaction_host = 0x7f0806c5;
        public static int sdm_swipe_stack_cross = 0x7f0806c6;
        public static int sdm_swipe_stack_horizontal = 0x7f0806c7;
        public static int sdm_swipe_stack_vertical = 0x7f0806c8;
        public static int sdm_tv_splash_shake_hint_icon = 0x7f0806c9;
        public static int sdm_tv_splash_shake_hint_text = 0x7f0806ca;
        public static int sdm_tv_splash_shake_view_hint_text = 0x7f0806cb;
        public static int sdm_tv_splash_shake_view_icon = 0x7f0806cc;
        public static int sdm_twist_bottom_guide_container = 0x7f0806cd;
        public static int sdm_twist_main_title = 0x7f0806ce;
        public static int sdm_twist_phone_icon = 0x7f0806cf;
        public static int sdm_twist_subtitle = 0x7f0806d0;
        /**
         * sdm_web_load_fail_refresh is the one simple name that appears in three holders:
         * 0x7f0806d1 here, 0x7f0b0205 in layout and 0x7f0f0176 in string. Each holder returns its
         * own number for it, so the holder prefix alone decides which of the three a caller gets.
         */
        public static int sdm_web_load_fail_refresh = 0x7f0806d1;
        /**
         * view_main is the only id without the sdm_ prefix, and its value 0x7f08077f is 0xae, or
         * 174, above the previous field's 0x7f0806d1. None of the 173 values between them appears
         * in this file, so the id run here is not contiguous past sdm_web_load_fail_refresh.
         */
        public static int view_main = 0x7f08077f;
    }

    /**
     * Holds one hundred twenty-five layout handles, from 0x7f0b0189 to 0x7f0b0205 with no gap:
     * 0x205 minus 0x189 is 0x7c, or 124, and counting the first field gives 125. The class
     * initializes on its own, the first time any layout field is read.
     */
    public static final class layout {
        private layout() {}
        public static int sdm_base_myoffer_media_ad_view = 0x7f0b0189;
        public static int sdm_confirm = 0x7f0b018a;
        /**
         * The banner layouts differ by the size text in the name and by a _native_ variant.
         * Picking one for a slot means picking the field; nothing in this holder maps a size to a
         * layout or falls back from one to another when a field is missing.
         */
        public static int sdm_myoffer_banner_ad_layout_300x250 = 0x7f0b018b;
        public static int sdm_myoffer_banner_ad_layout_320x50 = 0x7f0b018c;
        public static int sdm_myoffer_banner_ad_layout_320x90 = 0x7f0b018d;
        public static int sdm_myoffer_banner_ad_layout_728x90 = 0x7f0b018e;
        /**
         * The no_main_res form sorts after 728x90 because "n" comes after "7". The order of values
         * therefore does not follow the sizes in the names: 320x50 is 0x7f0b018c, 728x90 is
         * 0x7f0b018e and no_main_res_320x90 is 0x7f0b018f.
         */
        public static int sdm_myoffer_banner_ad_layout_no_main_res_320x90 = 0x7f0b018f;
        public static int sdm_myoffer_banner_ad_layout_pure_picture = 0x7f0b0190;
        public static int sdm_myoffer_banner_ad_layout_template = 0x7f0b0191;
        public static int sdm_myoffer_banner_native_ad_layout_300x250 = 0x7f0b0192;
        public static int sdm_myoffer_banner_native_ad_layout_320x50 = 0x7f0b0193;
        public static int sdm_myoffer_banner_native_ad_layout_320x90 = 0x7f0b0194;
        public static int sdm_myoffer_banner_native_ad_layout_728x90 = 0x7f0b0195;
        public static int sdm_myoffer_banner_native_ad_layout_no_main_res_320x90 = 0x7f0b0196;
        public static int sdm_myoffer_close_cta_button_layout = 0x7f0b0197;
        public static int sdm_myoffer_close_header_view = 0x7f0b0198;
        public static int sdm_myoffer_confirm_dialog = 0x7f0b0199;
        public static int sdm_myoffer_cta_button_layout = 0x7f0b019a;
        public static int sdm_myoffer_endcard_improve_red_packet = 0x7f0b019b;
        public static int sdm_myoffer_endcard_improve_rp_second_endcard = 0x7f0b019c;
        public static int sdm_myoffer_endcard_improve_second_endcard = 0x7f0b019d;
        public static int sdm_myoffer_feedback = 0x7f0b019e;
        public static int sdm_myoffer_feedback_button = 0x7f0b019f;
        public static int sdm_myoffer_feedback_land = 0x7f0b01a0;
        public static int sdm_myoffer_full_screen = 0x7f0b01a1;
        public static int sdm_myoffer_full_screen_top_panel = 0x7f0b01a2;
        public static int sdm_myoffer_g2c_inner_count_down_view = 0x7f0b01a3;
        public static int sdm_myoffer_g2c_v2_chop_once = 0x7f0b01a4;
        public static int sdm_myoffer_g2c_v2_finger_slide_up = 0x7f0b01a5;
        public static int sdm_myoffer_g2c_v2_finger_slide_up_s = 0x7f0b01a6;
        public static int sdm_myoffer_g2c_v2_full_orientation = 0x7f0b01a7;
        public static int sdm_myoffer_g2c_v2_gesture = 0x7f0b01a8;
        public static int sdm_myoffer_g2c_v2_gesture_v2 = 0x7f0b01a9;
        public static int sdm_myoffer_g2c_v2_hint_text = 0x7f0b01aa;
        public static int sdm_myoffer_g2c_v2_jump_confirm = 0x7f0b01ab;
        public static int sdm_myoffer_g2c_v2_lucky_bag = 0x7f0b01ac;
        public static int sdm_myoffer_g2c_v2_pic_vertify = 0x7f0b01ad;
        public static int sdm_myoffer_g2c_v2_puzzle_v2 = 0x7f0b01ae;
        public static int sdm_myoffer_g2c_v2_question_dialog = 0x7f0b01af;
        public static int sdm_myoffer_guide_to_click = 0x7f0b01b0;
        public static int sdm_myoffer_guide_to_click_v2 = 0x7f0b01b1;
        public static int sdm_myoffer_h5_template_half_screen = 0x7f0b01b2;
        public static int sdm_myoffer_h5_template_splash = 0x7f0b01b3;
        public static int sdm_myoffer_half_screen_empty_info = 0x7f0b01b4;
        public static int sdm_myoffer_half_screen_horizontal = 0x7f0b01b5;
        public static int sdm_myoffer_half_screen_letter_vertical = 0x7f0b01b6;
        public static int sdm_myoffer_half_screen_vertical = 0x7f0b01b7;
        /**
         * sdm_myoffer_include_4_element is 0x7f0b01b8 as a layout and 0x7f08063b as a view id. The
         * layout family has five names: the bare form, _banner, _with_disclaimer, _with_feedback
         * and _withbg. _withbg sorts last because "_" sorts before "b".
         */
        public static int sdm_myoffer_include_4_element = 0x7f0b01b8;
        public static int sdm_myoffer_include_4_element_banner = 0x7f0b01b9;
        public static int sdm_myoffer_include_4_element_with_disclaimer = 0x7f0b01ba;
        public static int sdm_myoffer_include_4_element_with_feedback = 0x7f0b01bb;
        public static int sdm_myoffer_include_4_element_withbg = 0x7f0b01bc;
        public static int sdm_myoffer_include_banner_video_play_fail = 0x7f0b01bd;
        public static int sdm_myoffer_include_guide2click_container = 0x7f0b01be;
        public static int sdm_myoffer_include_guide2click_mask = 0x7f0b01bf;
        public static int sdm_myoffer_include_invalid_button = 0x7f0b01c0;
        public static int sdm_myoffer_include_splash_ad_layout_ad_label = 0x7f0b01c1;
        public static int sdm_myoffer_include_splash_ad_layout_skip_area = 0x7f0b01c2;
        public static int sdm_myoffer_include_video_play_fail = 0x7f0b01c3;
        public static int sdm_myoffer_inctask_count_down_skip = 0x7f0b01c4;
        public static int sdm_myoffer_inctask_count_down_skip_double = 0x7f0b01c5;
        public static int sdm_myoffer_inctask_qa = 0x7f0b01c6;
        public static int sdm_myoffer_large_cta_button_layout = 0x7f0b01c7;
        public static int sdm_myoffer_letter_full_screen = 0x7f0b01c8;
        public static int sdm_myoffer_letter_top_layout = 0x7f0b01c9;
        public static int sdm_myoffer_media_ad_view = 0x7f0b01ca;
        public static int sdm_myoffer_native_player_view = 0x7f0b01cb;
        public static int sdm_myoffer_panel_view_bottom_banner = 0x7f0b01cc;
        public static int sdm_myoffer_panel_view_bottom_banner_without_icon = 0x7f0b01cd;
        public static int sdm_myoffer_panel_view_empty_info = 0x7f0b01ce;
        public static int sdm_myoffer_panel_view_endcard_horizontal_portrait = 0x7f0b01cf;
        public static int sdm_myoffer_panel_view_endcard_landscape = 0x7f0b01d0;
        public static int sdm_myoffer_panel_view_endcard_landscape_without_icon = 0x7f0b01d1;
        public static int sdm_myoffer_panel_view_endcard_portrait_without_icon = 0x7f0b01d2;
        public static int sdm_myoffer_panel_view_endcard_vertical_portrait = 0x7f0b01d3;
        public static int sdm_myoffer_panel_view_full_screen_empty_info = 0x7f0b01d4;
        public static int sdm_myoffer_panel_view_horizontal = 0x7f0b01d5;
        public static int sdm_myoffer_panel_view_horizontal_without_icon = 0x7f0b01d6;
        public static int sdm_myoffer_panel_view_letter = 0x7f0b01d7;
        public static int sdm_myoffer_panel_view_vertical = 0x7f0b01d8;
        public static int sdm_myoffer_panel_view_vertical_without_icon = 0x7f0b01d9;
        public static int sdm_myoffer_rv_double_task_retention_dialog = 0x7f0b01da;
        public static int sdm_myoffer_scale_first = 0x7f0b01db;
        public static int sdm_myoffer_scale_second = 0x7f0b01dc;
        public static int sdm_myoffer_scale_third = 0x7f0b01dd;
        /**
         * Both shake border thumb names are also drawables. sdm_myoffer_shake_border_thumb is
         * 0x7f0b01de here and 0x7f070288 there, and sdm_myoffer_shake_native_border_thumb is
         * 0x7f0b01df here and 0x7f070289 there, so the holder prefix decides whether the layout or
         * the image is meant.
         */
        public static int sdm_myoffer_shake_border_thumb = 0x7f0b01de;
        public static int sdm_myoffer_shake_native_border_thumb = 0x7f0b01df;
        public static int sdm_myoffer_shake_text_hint = 0x7f0b01e0;
        public static int sdm_myoffer_shake_text_hint_splash = 0x7f0b01e1;
        public static int sdm_myoffer_shake_text_hint_splash_bottom = 0x7f0b01e2;
        public static int sdm_myoffer_shake_text_hint_white = 0x7f0b01e3;
        public static int sdm_myoffer_simple_guide_to_click = 0x7f0b01e4;
        public static int sdm_myoffer_simple_guide_to_click_cta = 0x7f0b01e5;
        public static int sdm_myoffer_simple_guide_to_click_s = 0x7f0b01e6;
        public static int sdm_myoffer_simple_media_ad_view = 0x7f0b01e7;
        public static int sdm_myoffer_simple_player_banner_media_ad_view = 0x7f0b01e8;
        public static int sdm_myoffer_simple_player_media_ad_view = 0x7f0b01e9;
        public static int sdm_myoffer_simple_player_no_g2c_media_ad_view = 0x7f0b01ea;
        public static int sdm_myoffer_special_note = 0x7f0b01eb;
        public static int sdm_myoffer_special_note_simple = 0x7f0b01ec;
        /**
         * The splash layouts split into asseblem and single families. They vary by card horizontal
         * or vertical, by land or port, and by a _left_skip form; single also has a bottom_slide
         * form. Each of the eleven combinations, 0x7f0b01ed to 0x7f0b01f7, is its own field, and
         * the caller chooses among them.
         */
        public static int sdm_myoffer_splash_ad_layout_asseblem_card_horizontal = 0x7f0b01ed;
        public static int sdm_myoffer_splash_ad_layout_asseblem_card_vertical = 0x7f0b01ee;
        public static int sdm_myoffer_splash_ad_layout_asseblem_vertical_land = 0x7f0b01ef;
        public static int sdm_myoffer_splash_ad_layout_asseblem_vertical_land_left_skip = 0x7f0b01f0;
        public static int sdm_myoffer_splash_ad_layout_asseblem_vertical_port = 0x7f0b01f1;
        public static int sdm_myoffer_splash_ad_layout_asseblem_vertical_port_left_skip = 0x7f0b01f2;
        public static int sdm_myoffer_splash_ad_layout_single_bottom_slide = 0x7f0b01f3;
        public static int sdm_myoffer_splash_ad_layout_single_land = 0x7f0b01f4;
        public static int sdm_myoffer_splash_ad_layout_single_land_left_skip = 0x7f0b01f5;
        public static int sdm_myoffer_splash_ad_layout_single_port = 0x7f0b01f6;
        public static int sdm_myoffer_splash_ad_layout_single_port_left_skip = 0x7f0b01f7;
        public static int sdm_myoffer_splash_endcard = 0x7f0b01f8;
        public static int sdm_myoffer_splash_shake_button = 0x7f0b01f9;
        /**
         * sdm_myoffer_splash_shake_hint_text is 0x7f0b01fa as a layout and 0x7f0806ac as a view
         * id. The similarly named sdm_myoffer_shake_text_hint_splash (0x7f0b01e1) is a different
         * entry, even though its words overlap.
         */
        public static int sdm_myoffer_splash_shake_hint_text = 0x7f0b01fa;
        public static int sdm_myoffer_template_left_image = 0x7f0b01fb;
        public static int sdm_myoffer_template_left_text = 0x7f0b01fc;
        public static int sdm_myoffer_template_text_float = 0x7f0b01fd;
        public static int sdm_myoffer_template_top_image = 0x7f0b01fe;
        public static int sdm_myoffer_template_top_text = 0x7f0b01ff;
        public static int sdm_myoffer_thirdparty_full_screen = 0x7f0b0200;
        public static int sdm_myoffer_web_banner_ad_layout = 0x7f0b0201;
        public static int sdm_myoffer_web_splash_ad_layout = 0x7f0b0202;
        public static int sdm_swipe_g2c_v2_guide = 0x7f0b0203;
        public static int sdm_twist_g2c_v2_guide = 0x7f0b0204;
        /**
         * This is the last layout value, 0x7f0b0205. The same name appears in the id and string
         * holders with other values. The string holder starts at 0x7f0f00cc, above every layout
         * value, so no two holders share a number.
         */
        public static int sdm_web_load_fail_refresh = 0x7f0b0205;
    }

    /**
     * Holds one hundred seventy-one string handles, from 0x7f0f00cc to 0x7f0f0176 with no gap:
     * 0x176 minus 0x0cc is 0xaa, or 170, and counting the first field gives 171. Each field holds
     * only a handle; the text it refers to is not stored anywhere in this class.
     */
    public static final class string {
        private string() {}
        public static int sdm_basead_ad_text = 0x7f0f00cc;
        public static int sdm_basead_click_empty = 0x7f0f00cd;
        public static int sdm_basead_click_fail = 0x7f0f00ce;
        public static int sdm_btn_cancel = 0x7f0f00cf;
        public static int sdm_btn_install = 0x7f0f00d0;
        public static int sdm_btn_install_tip = 0x7f0f00d1;
        public static int sdm_btn_open = 0x7f0f00d2;
        public static int sdm_btn_open_tip = 0x7f0f00d3;
        public static int sdm_confirm_dialog_application_desc = 0x7f0f00d4;
        public static int sdm_confirm_dialog_application_permission = 0x7f0f00d5;
        /**
         * These confirm-dialog strings share their simple names with view ids.
         * sdm_confirm_dialog_download_now is 0x7f0f00d6 here and 0x7f0805b3 as an id. Both are
         * int, so passing the string handle where a view id is expected compiles and only yields a
         * different number.
         */
        public static int sdm_confirm_dialog_download_now = 0x7f0f00d6;
        public static int sdm_confirm_dialog_give_up = 0x7f0f00d7;
        public static int sdm_confirm_dialog_install_give_up = 0x7f0f00d8;
        public static int sdm_confirm_dialog_privacy_agreement = 0x7f0f00d9;
        public static int sdm_confirm_dialog_publisher = 0x7f0f00da;
        public static int sdm_confirm_dialog_version = 0x7f0f00db;
        public static int sdm_cta_download_finished = 0x7f0f00dc;
        public static int sdm_cta_download_installed = 0x7f0f00dd;
        public static int sdm_cta_download_paused = 0x7f0f00de;
        public static int sdm_cta_downloading = 0x7f0f00df;
        public static int sdm_g2c_swipe_hint_text = 0x7f0f00e0;
        public static int sdm_g2c_twist_main_title = 0x7f0f00e1;
        public static int sdm_g2c_twist_subtitle = 0x7f0f00e2;
        public static int sdm_location_allow = 0x7f0f00e3;
        public static int sdm_location_ask_title = 0x7f0f00e4;
        public static int sdm_location_deny = 0x7f0f00e5;
        public static int sdm_myoffer_anim_reward_exit_confirm_continue = 0x7f0f00e6;
        public static int sdm_myoffer_anim_reward_exit_confirm_msg = 0x7f0f00e7;
        public static int sdm_myoffer_click_no_response = 0x7f0f00e8;
        /**
         * sdm_myoffer_confirm_msg is 0x7f0f00e9 here and 0x7f0805ed as a view id, which pairs a
         * text handle with a view handle under one name. The reward-exit confirm message has its
         * own name, sdm_myoffer_reward_exit_confirm_msg, at 0x7f0f013e.
         */
        public static int sdm_myoffer_confirm_msg = 0x7f0f00e9;
        public static int sdm_myoffer_continue = 0x7f0f00ea;
        public static int sdm_myoffer_count_down_finish_rewarded = 0x7f0f00eb;
        public static int sdm_myoffer_count_down_to_rewarded = 0x7f0f00ec;
        public static int sdm_myoffer_cta_install_now = 0x7f0f00ed;
        public static int sdm_myoffer_cta_learn_more = 0x7f0f00ee;
        public static int sdm_myoffer_feedback_abnormal = 0x7f0f00ef;
        public static int sdm_myoffer_feedback_black_white_screen = 0x7f0f00f0;
        public static int sdm_myoffer_feedback_can_not_close = 0x7f0f00f1;
        public static int sdm_myoffer_feedback_fraud_ads = 0x7f0f00f2;
        public static int sdm_myoffer_feedback_hint = 0x7f0f00f3;
        public static int sdm_myoffer_feedback_induce_click = 0x7f0f00f4;
        public static int sdm_myoffer_feedback_not_interesting = 0x7f0f00f5;
        public static int sdm_myoffer_feedback_plagiarism = 0x7f0f00f6;
        public static int sdm_myoffer_feedback_report = 0x7f0f00f7;
        public static int sdm_myoffer_feedback_submit = 0x7f0f00f8;
        public static int sdm_myoffer_feedback_suggestion = 0x7f0f00f9;
        public static int sdm_myoffer_feedback_text = 0x7f0f00fa;
        public static int sdm_myoffer_feedback_video_freeze = 0x7f0f00fb;
        public static int sdm_myoffer_feedback_violation_of_laws = 0x7f0f00fc;
        public static int sdm_myoffer_feedback_vulgar_porn = 0x7f0f00fd;
        public static int sdm_myoffer_g2c_chop_once_subtitle = 0x7f0f00fe;
        public static int sdm_myoffer_g2c_chop_once_title = 0x7f0f00ff;
        public static int sdm_myoffer_g2c_fuu_ori_hint = 0x7f0f0100;
        public static int sdm_myoffer_g2c_fuu_ori_hint_small = 0x7f0f0101;
        /**
         * sdm_myoffer_g2c_hint_text is 0x7f0f0102 as a string and 0x7f08061e as a view id. The
         * layout holder's sdm_myoffer_g2c_v2_hint_text (0x7f0b01aa) has an extra _v2_ and is a
         * different name.
         */
        public static int sdm_myoffer_g2c_hint_text = 0x7f0f0102;
        public static int sdm_myoffer_g2c_inner_ct_cta = 0x7f0f0103;
        public static int sdm_myoffer_g2c_inner_ct_hint = 0x7f0f0104;
        public static int sdm_myoffer_g2c_inner_ct_subtitle = 0x7f0f0105;
        /**
         * tile_end and tile_start sort before title because "l" comes before "t" after "ti". The
         * three inner_ct title strings therefore read 0x7f0f0106, 0x7f0f0107 and 0x7f0f0108 in
         * that order.
         */
        public static int sdm_myoffer_g2c_inner_ct_tile_end = 0x7f0f0106;
        public static int sdm_myoffer_g2c_inner_ct_tile_start = 0x7f0f0107;
        public static int sdm_myoffer_g2c_inner_ct_title = 0x7f0f0108;
        public static int sdm_myoffer_g2c_jump_confirm_hint_text1 = 0x7f0f0109;
        public static int sdm_myoffer_g2c_jump_confirm_hint_text2 = 0x7f0f010a;
        public static int sdm_myoffer_g2c_jump_confirm_ignore = 0x7f0f010b;
        public static int sdm_myoffer_g2c_lucky_bag_subtitle = 0x7f0f010c;
        public static int sdm_myoffer_g2c_lucky_bag_title = 0x7f0f010d;
        public static int sdm_myoffer_g2c_puzzle_v2_hint = 0x7f0f010e;
        public static int sdm_myoffer_g2c_puzzle_v2_subtitle = 0x7f0f010f;
        public static int sdm_myoffer_g2c_puzzle_v2_title = 0x7f0f0110;
        public static int sdm_myoffer_g2c_question_dialog_default_answer = 0x7f0f0111;
        public static int sdm_myoffer_g2c_question_dialog_hint = 0x7f0f0112;
        public static int sdm_myoffer_g2c_question_dialog_title = 0x7f0f0113;
        public static int sdm_myoffer_g2c_seek_to_click = 0x7f0f0114;
        public static int sdm_myoffer_g2c_slide_to_click = 0x7f0f0115;
        public static int sdm_myoffer_g2c_slide_to_click2 = 0x7f0f0116;
        public static int sdm_myoffer_give_up = 0x7f0f0117;
        public static int sdm_myoffer_inctask_cts_completed = 0x7f0f0118;
        public static int sdm_myoffer_inctask_cts_completed_cta = 0x7f0f0119;
        public static int sdm_myoffer_inctask_cts_cta_text = 0x7f0f011a;
        public static int sdm_myoffer_inctask_cts_hint = 0x7f0f011b;
        public static int sdm_myoffer_inctask_cts_hint2 = 0x7f0f011c;
        public static int sdm_myoffer_inctask_cts_subtitle = 0x7f0f011d;
        public static int sdm_myoffer_inctask_cts_time = 0x7f0f011e;
        public static int sdm_myoffer_inctask_cts_title = 0x7f0f011f;
        public static int sdm_myoffer_inctask_double_completed_cta = 0x7f0f0120;
        public static int sdm_myoffer_inctask_double_completed_title = 0x7f0f0121;
        public static int sdm_myoffer_inctask_double_cta_continue = 0x7f0f0122;
        public static int sdm_myoffer_inctask_double_cta_continue_experience = 0x7f0f0123;
        public static int sdm_myoffer_inctask_double_cta_initial = 0x7f0f0124;
        public static int sdm_myoffer_inctask_double_overlay_subtitle = 0x7f0f0125;
        public static int sdm_myoffer_inctask_double_overlay_title = 0x7f0f0126;
        public static int sdm_myoffer_inctask_double_second_reward_hint = 0x7f0f0127;
        public static int sdm_myoffer_inctask_double_task_title_link14 = 0x7f0f0128;
        public static int sdm_myoffer_inctask_qa_default_wrong = 0x7f0f0129;
        public static int sdm_myoffer_inctask_qa_subtitle = 0x7f0f012a;
        public static int sdm_myoffer_inctask_qa_title = 0x7f0f012b;
        public static int sdm_myoffer_inctask_qa_toast_right = 0x7f0f012c;
        public static int sdm_myoffer_inctask_qa_toast_wrong = 0x7f0f012d;
        public static int sdm_myoffer_intercept_web_file_download = 0x7f0f012e;
        public static int sdm_myoffer_minor_cta_text = 0x7f0f012f;
        public static int sdm_myoffer_next_step = 0x7f0f0130;
        public static int sdm_myoffer_panel_disclaimer = 0x7f0f0131;
        public static int sdm_myoffer_panel_funtion = 0x7f0f0132;
        public static int sdm_myoffer_panel_permission = 0x7f0f0133;
        public static int sdm_myoffer_panel_privacy = 0x7f0f0134;
        public static int sdm_myoffer_panel_version = 0x7f0f0135;
        public static int sdm_myoffer_red_packet_bless_text = 0x7f0f0136;
        public static int sdm_myoffer_red_packet_cta_text = 0x7f0f0137;
        public static int sdm_myoffer_red_packet_currency = 0x7f0f0138;
        public static int sdm_myoffer_red_packet_hint_link4_text = 0x7f0f0139;
        public static int sdm_myoffer_red_packet_hint_linkother_text = 0x7f0f013a;
        public static int sdm_myoffer_red_packet_title_text = 0x7f0f013b;
        public static int sdm_myoffer_reward_exit_confirm_continue = 0x7f0f013c;
        public static int sdm_myoffer_reward_exit_confirm_give_up = 0x7f0f013d;
        public static int sdm_myoffer_reward_exit_confirm_msg = 0x7f0f013e;
        public static int sdm_myoffer_reward_exit_tips_msg = 0x7f0f013f;
        public static int sdm_myoffer_reward_tips = 0x7f0f0140;
        public static int sdm_myoffer_reward_tips_rewarded = 0x7f0f0141;
        public static int sdm_myoffer_rp_second_endcard_title = 0x7f0f0142;
        public static int sdm_myoffer_rp_second_hint_link4_text = 0x7f0f0143;
        public static int sdm_myoffer_rp_second_hint_linkother_text = 0x7f0f0144;
        public static int sdm_myoffer_rv_double_retention_leave = 0x7f0f0145;
        public static int sdm_myoffer_rv_double_retention_main_allow = 0x7f0f0146;
        public static int sdm_myoffer_rv_double_retention_main_disallow = 0x7f0f0147;
        public static int sdm_myoffer_rv_double_retention_stay = 0x7f0f0148;
        public static int sdm_myoffer_second_endcard_title = 0x7f0f0149;
        public static int sdm_myoffer_shake_desc = 0x7f0f014a;
        public static int sdm_myoffer_shake_full_title = 0x7f0f014b;
        public static int sdm_myoffer_shake_full_title_download_type = 0x7f0f014c;
        public static int sdm_myoffer_shake_simple_title = 0x7f0f014d;
        public static int sdm_myoffer_shake_simple_title2 = 0x7f0f014e;
        public static int sdm_myoffer_shake_splash_line1_short = 0x7f0f014f;
        public static int sdm_myoffer_shake_title = 0x7f0f0150;
        public static int sdm_myoffer_slide_hint = 0x7f0f0151;
        public static int sdm_myoffer_special_note_cancel = 0x7f0f0152;
        public static int sdm_myoffer_special_note_delay_click = 0x7f0f0153;
        public static int sdm_myoffer_special_note_delay_click_simple = 0x7f0f0154;
        public static int sdm_myoffer_splash_asseblem_card_cta_text = 0x7f0f0155;
        public static int sdm_myoffer_splash_asseblem_card_title = 0x7f0f0156;
        public static int sdm_myoffer_splash_bottom_hint = 0x7f0f0157;
        public static int sdm_myoffer_splash_bottom_hint2 = 0x7f0f0158;
        public static int sdm_myoffer_splash_enter_immediately = 0x7f0f0159;
        public static int sdm_myoffer_splash_left_count_hot_hint = 0x7f0f015a;
        public static int sdm_myoffer_splash_skip_text = 0x7f0f015b;
        public static int sdm_myoffer_sub_close_default_skip_text = 0x7f0f015c;
        public static int sdm_myoffer_sub_close_default_text = 0x7f0f015d;
        public static int sdm_myoffer_sub_close_default_title = 0x7f0f015e;
        public static int sdm_myoffer_tap_for_detail = 0x7f0f015f;
        public static int sdm_myoffer_tap_for_detail2 = 0x7f0f0160;
        public static int sdm_myoffer_video_paly_fail_tips = 0x7f0f0161;
        public static int sdm_myoffer_webview_reload = 0x7f0f0162;
        /**
         * The eight sdm_notification_ strings, 0x7f0f0163 to 0x7f0f016a, include plain and
         * _or_pause forms for in_download and waiting_for_download. Each form is a separate
         * handle, and nothing here chooses between them.
         */
        public static int sdm_notification_click_to_install = 0x7f0f0163;
        public static int sdm_notification_click_to_open = 0x7f0f0164;
        public static int sdm_notification_click_to_retry = 0x7f0f0165;
        public static int sdm_notification_continue_to_download = 0x7f0f0166;
        public static int sdm_notification_in_download = 0x7f0f0167;
        public static int sdm_notification_in_download_or_pause = 0x7f0f0168;
        public static int sdm_notification_waiting_for_download = 0x7f0f0169;
        public static int sdm_notification_waiting_for_download_or_pause = 0x7f0f016a;
        public static int sdm_sample_dialog_confirm = 0x7f0f016b;
        public static int sdm_sample_dialog_download_app = 0x7f0f016c;
        public static int sdm_sample_dialog_give_up = 0x7f0f016d;
        public static int sdm_sample_dialog_install_app = 0x7f0f016e;
        public static int sdm_web_download_file_cancel = 0x7f0f016f;
        public static int sdm_web_download_file_confirm = 0x7f0f0170;
        public static int sdm_web_download_file_confirm_title = 0x7f0f0171;
        public static int sdm_web_land_page_dialog_stay = 0x7f0f0172;
        public static int sdm_web_land_page_dialog_title = 0x7f0f0173;
        public static int sdm_web_land_page_dialog_yes = 0x7f0f0174;
        public static int sdm_web_load_fail_hint = 0x7f0f0175;
        /**
         * This is the last string value, 0x7f0f0176. It carries the same name as a layout and a
         * view id. The style holder starts at 0x7f1002ec, so style and string values never
         * coincide.
         */
        public static int sdm_web_load_fail_refresh = 0x7f0f0176;
    }

    /**
     * Holds thirteen style handles, from 0x7f1002ec to 0x7f1002f8 with no gap: 0x2f8 minus 0x2ec
     * is 0xc, or 12, and counting the first field gives 13. None of these names repeats a name
     * from another holder.
     */
    public static final class style {
        private style() {}
        public static int sdm_myoffer_banner_close_view = 0x7f1002ec;
        public static int sdm_myoffer_banner_privacy_text_style = 0x7f1002ed;
        public static int sdm_myoffer_banner_versionname_text_style = 0x7f1002ee;
        public static int sdm_myoffer_feedback_dialog = 0x7f1002ef;
        /**
         * The feedback text view style has a separate _land entry, at 0x7f1002f0 and 0x7f1002f1.
         * The layout holder likewise has sdm_myoffer_feedback and sdm_myoffer_feedback_land, so
         * code that switches the layout for orientation also reads a different style field.
         */
        public static int sdm_myoffer_feedback_textview_style = 0x7f1002f0;
        public static int sdm_myoffer_feedback_textview_style_land = 0x7f1002f1;
        public static int sdm_myoffer_feedback_title = 0x7f1002f2;
        /**
         * sdm_myoffer_half_screen and sdm_myoffer_half_screen_fit_by_o are two style entries,
         * 0x7f1002f3 and 0x7f1002f4. The suffix is part of the name as it stands, and nothing in
         * this class selects one over the other.
         */
        public static int sdm_myoffer_half_screen = 0x7f1002f3;
        public static int sdm_myoffer_half_screen_fit_by_o = 0x7f1002f4;
        public static int sdm_myoffer_single_line = 0x7f1002f5;
        public static int sdm_myoffer_single_line_nofontpadding = 0x7f1002f6;
        public static int sdm_style_full_screen_translucent_dialog = 0x7f1002f7;
        public static int sdm_system_dialog = 0x7f1002f8;
    }

    /**
     * Holds one xml handle. With a single field there is no run to check, and its value, like
     * every other field here, is non-final and is loaded when the holder first initializes.
     */
    public static final class xml {
        private xml() {}
        /**
         * sdm_file_paths is 0x7f12000c, the only value in the file in this range. The class stores
         * the handle only; it does not read or parse what the handle refers to.
         */
        public static int sdm_file_paths = 0x7f12000c;
    }
}
