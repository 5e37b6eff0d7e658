package com.norvabex.sspsdk;

public final class AppResourceIds {

    public static final class color {
        public static final int d = R.color.gift_dim;
        public static final int download_button_background = R.color.download_button_background;
        public static final int download_button_progress = R.color.download_button_progress;
        public static final int full_screen_secondary = R.color.full_screen_secondary;
        public static final int full_screen_title_text = R.color.full_screen_title_text;
        public static final int progress_highlight = R.color.progress_highlight;
    }

    public static final class drawable {
        public static final int C = R.drawable.gift_close_ring;
        public static final int X = R.drawable.rating_star;
        public static final int Y = R.drawable.gift_close_icon;
        public static final int full_screen_close_icon = R.drawable.full_screen_close_icon;
        public static final int full_screen_mask = R.drawable.full_screen_mask;
        public static final int full_screen_pull_back_icon = R.drawable.full_screen_pull_back_icon;
        public static final int progress_icon = R.drawable.progress_icon;
        public static final int s0 = R.drawable.sound_off;
        public static final int title_tag_icon = R.drawable.title_tag_icon;
        public static final int u0 = R.drawable.sound_on;
        public static final int z0 = R.drawable.download_notify_icon;
    }

    public static final class id {
        public static final int A = R.id.banner_divider;
        public static final int B = R.id.banner_cover;
        public static final int C = R.id.banner_end_container;
        public static final int D = R.id.banner_close;
        public static final int E = R.id.banner_background;
        public static final int F = R.id.banner_error_bar;
        public static final int G = R.id.banner_info_bar;
        public static final int H = R.id.banner_title;
        public static final int I = R.id.banner_sound;
        public static final int D3 = R.id.gift_close;
        public static final int F3 = R.id.gift_image;
        public static final int H3 = R.id.gift_tip;
        public static final int I3 = R.id.gift_title_image;
        public static final int c2 = R.id.ad_content;
        public static final int f2 = R.id.ad_root;
        public static final int M3 = R.id.panel_app_info;
        public static final int O3 = R.id.panel_web_view;
        public static final int P3 = R.id.panel_download_button;
        public static final int Q3 = R.id.panel_progress;
        public static final int Z1 = R.id.countdown_title;
        public static final int a2 = R.id.countdown_logo;
        public static final int b2 = R.id.countdown_header;
        public static final int d2 = R.id.countdown_desc;
        public static final int g2 = R.id.countdown_skip;
        public static final int h2 = R.id.countdown_cta;
        public static final int j2 = R.id.countdown_scale;
        public static final int l2 = R.id.countdown_pulse;
        public static final int m2 = R.id.countdown_text;
        public static final int v2 = R.id.card_button_container;
        public static final int w2 = R.id.card_icon;
        public static final int x2 = R.id.card_name;
        public static final int d1 = R.id.impression_view;
        public static final int banner_player = R.id.banner_player;
        public static final int dialog_content_container = R.id.dialog_content_container;
        public static final int dialog_description = R.id.dialog_description;
        public static final int dialog_dismiss_button = R.id.dialog_dismiss_button;
        public static final int dialog_exit_button = R.id.dialog_exit_button;
        public static final int download_button = R.id.download_button;
        public static final int full_screen_ad_badge = R.id.full_screen_ad_badge;
        public static final int full_screen_app_info = R.id.full_screen_app_info;
        public static final int full_screen_brand_icon = R.id.full_screen_brand_icon;
        public static final int full_screen_brand_name = R.id.full_screen_brand_name;
        public static final int full_screen_close = R.id.full_screen_close;
        public static final int full_screen_creative = R.id.full_screen_creative;
        public static final int full_screen_download_button = R.id.full_screen_download_button;
        public static final int full_screen_mask_view = R.id.full_screen_mask_view;
        public static final int full_screen_media = R.id.full_screen_media;
        public static final int full_screen_pull_back = R.id.full_screen_pull_back;
        public static final int full_screen_root = R.id.full_screen_root;
        public static final int full_screen_title = R.id.full_screen_title;
        public static final int interactive_panel = R.id.interactive_panel;
        public static final int panel_web_container = R.id.panel_web_container;
        public static final int popup_close = R.id.popup_close;
        public static final int popup_mask = R.id.popup_mask;
        public static final int popup_title = R.id.popup_title;
        public static final int popup_web_view = R.id.popup_web_view;
    }

    public static final class layout {
        public static final int f = R.layout.banner_video_ad;
        public static final int p = R.layout.countdown_ad;
        public static final int t = R.layout.ad_card;
        public static final int y = R.layout.web_view_panel;
        public static final int popup_web_view = R.layout.popup_web_view;
        public static final int task_page_dialog = R.layout.task_page_dialog;
    }

    public static final class styleable {
        public static final int[] LoadingProgressView = R.styleable.LoadingProgressView;
        public static final int LoadingProgressView_rotation = R.styleable.LoadingProgressView_rotation;
        public static final int[] h = R.styleable.StyledRatingBar;
        public static final int i = R.styleable.StyledRatingBar_rating_progressTint;
        public static final int j = R.styleable.StyledRatingBar_rating_progressStar;
        public static final int k = R.styleable.StyledRatingBar_rating_halfStars;
        public static final int l = R.styleable.StyledRatingBar_rating_reversed;
        public static final int m = R.styleable.StyledRatingBar_rating_scale;
        public static final int n = R.styleable.StyledRatingBar_rating_backgroundTint;
        public static final int o = R.styleable.StyledRatingBar_rating_star;
        public static final int p = R.styleable.StyledRatingBar_rating_spacing;
        public static final int q = R.styleable.StyledRatingBar_rating_secondaryTint;
    }
}
