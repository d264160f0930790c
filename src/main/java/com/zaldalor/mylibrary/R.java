package com.zaldalor.mylibrary;

public final class R {
    private R() {}

    public static final class id {
        public static final int calendar_view = 2131296492;
        public static final int wheel_view = 2131297572;
        public static final int tv_sure = 2131297476;
        public static final int dialog_layout_buttons = 2131296606;
        public static final int item = 2131296824;
        public static final int tv_cancel = 2131297424;
        public static final int iv_close = 2131296846;
        public static final int tv_content = 2131297425;
        public static final int title_bar = 2131297370;
        public static final int image = 2131296787;
        public static final int tv_play = 2131297456;
        public static final int tv_title = 2131297490;
        public static final int banner_view = 2131296450;
        public static final int web_browser = 2131297568;
        public static final int tv_ok = 2131297451;

        private id() {}
    }

    public static final class color {
        public static final int color_afff90 = 2131099798;
        public static final int color_ffad53 = 2131099855;
        public static final int color_666 = 2131099768;
        public static final int color_eef3f6 = 2131099835;
        public static final int color_00fffe = 2131099713;
        public static final int color_7862F9 = 2131099773;
        public static final int color_40ffffff = 2131099746;
        public static final int color_00eca8 = 2131099710;
        public static final int color_0ccbf2 = 2131099718;
        public static final int color_b4bdc7 = 2131099816;
        public static final int color_bcdcf8 = 2131099820;
        public static final int color_00f3b8 = 2131099711;
        public static final int color_b4aeae = 2131099815;
        public static final int color_86909C = 2131099783;
        public static final int color_edf2f9 = 2131099833;
        public static final int color_404C9D = 2131099744;
        public static final int color_00ffffff = 2131099714;
        public static final int color_ff8f2b = 2131099853;
        public static final int color_0064ff = 2131099708;
        public static final int color_1a1b1a = 2131099725;
        public static final int color_5e6470 = 2131099762;
        public static final int color_e990ff = 2131099830;
        public static final int color_ff4000 = 2131099849;
        public static final int colorPrimary = 2131099702;
        public static final int color_7970ff = 2131099774;
        public static final int color_ff6161 = 2131099851;
        public static final int color_205e6470 = 2131099730;
        public static final int transparent = 2131100680;
        public static final int white = 2131100771;
        public static final int color_858585 = 2131099782;
        public static final int color_7d7c7d = 2131099777;
        public static final int color_202b2222 = 2131099729;
        public static final int colorPrimaryDark = 2131099704;
        public static final int color_3c3b39 = 2131099741;
        public static final int color_a9aaba = 2131099797;
        public static final int color_474e5b = 2131099749;
        public static final int black = 2131099685;
        public static final int color_398eea = 2131099740;
        public static final int color_a0a0a1 = 2131099795;
        public static final int color_41d339 = 2131099747;
        public static final int color_ea3d75 = 2131099831;
        public static final int color_6b7785 = 2131099770;
        public static final int color_eaedf4 = 2131099832;
        public static final int color_44DFFF = 2131099748;
        public static final int color_b7baf7 = 2131099817;
        public static final int color_e5e5e5 = 2131099829;
        public static final int color_131c34 = 2131099723;
        public static final int color_FF0000 = 2131099792;
        public static final int purple_200 = 2131100651;
        public static final int color_F5830E = 2131099791;
        public static final int color_d6d4d4 = 2131099825;
        public static final int color_301a1b1a = 2131099736;
        public static final int color_fff = 2131099857;
        public static final int color_7e7e7e = 2131099778;
        public static final int color_30000000 = 2131099735;
        public static final int color_555e6b = 2131099761;
        public static final int color_c5a1ff = 2131099823;
        public static final int color_8d8b9c = 2131099785;
        public static final int color_19dffd = 2131099724;
        public static final int color_c7c7c7 = 2131099824;
        public static final int colorTheme = 2131099705;
        public static final int color_40a0a0a1 = 2131099745;
        public static final int color_ff464f = 2131099850;
        public static final int color_ddd = 2131099828;
        public static final int color_3d3d3d = 2131099742;
        public static final int color_999 = 2131099786;
        public static final int color_00ffd8 = 2131099712;
        public static final int color_60000000 = 2131099765;
        public static final int color_ff0053 = 2131099848;
        public static final int color_DF7518 = 2131099790;
        public static final int color_6079768d = 2131099766;
        public static final int color_501f212f = 2131099751;
        public static final int color_5f616b = 2131099763;
        public static final int color_fafafa = 2131099846;
        public static final int color_9e97ff = 2131099788;
        public static final int color_0544DFFF = 2131099715;
        public static final int color_64cffe = 2131099767;
        public static final int color_66cfff = 2131099769;
        public static final int color_000 = 2131099706;
        public static final int color_70ffffff = 2131099772;
        public static final int color_35e6ff = 2131099739;
        public static final int color_503d3d3d = 2131099754;
        public static final int color_eee = 2131099834;
        public static final int color_7a7983 = 2131099776;
        public static final int color_a7aab9 = 2131099796;
        public static final int color_30ffffff = 2131099737;
        public static final int color_f6f8f9 = 2131099842;
        public static final int color_f5fcff = 2131099841;
        public static final int color_00000000 = 2131099707;
        public static final int color_f6fcfe = 2131099843;
        public static final int color_509e97ff = 2131099755;
        public static final int colorAccent = 2131099700;
        public static final int color_1d1b1c = 2131099726;
        public static final int color_878e9b = 2131099784;
        public static final int color_f9f9f9 = 2131099845;
        public static final int color_d6e0ef = 2131099826;
        public static final int color_f0473b = 2131099837;
        public static final int color_efeffd = 2131099836;
        public static final int color_f4f4f4 = 2131099839;
        public static final int color_5348ff = 2131099760;
        public static final int color_1f212f = 2131099727;
        public static final int color_ff7e0c = 2131099852;

        public static final int color_107d7c7d = 2131099721;
        public static final int color_2000f3b8 = 2131099728;
        public static final int color_30000 = 2131099734;
        public static final int color_60000 = 2131099764;
        public static final int color_10000 = 2131099719;
        public static final int color_f5f5f5 = 2131099840;
        public static final int color_ff9701 = 2131099854;
        public static final int color_333 = 2131099738;
        public static final int color_10E4C3 = 2131099722;
        public static final int color_20d6e0ef = 2131099732;
        public static final int color_fcfcfc = 2131099847;
        public static final int color_40000000 = 2131099743;
        public static final int color_20BB89 = 2131099731;
        public static final int color_50272e3b = 2131099752;
        public static final int color_008fff = 2131099709;
        public static final int color_057862F9 = 2131099716;
        public static final int color_10000000 = 2131099720;
        public static final int color_2b2222 = 2131099733;
        public static final int color_4e5969 = 2131099750;
        public static final int color_50e1e9f4 = 2131099756;
        public static final int color_50eef3f6 = 2131099757;
        public static final int color_50ff7e0c = 2131099758;
        public static final int color_701a1b1a = 2131099771;
        public static final int color_79768d = 2131099775;
        public static final int color_80000 = 2131099779;
        public static final int color_80000000 = 2131099780;
        public static final int color_803d3d3d = 2131099781;
        public static final int color_bbb = 2131099818;
        public static final int color_d8d8d8 = 2131099827;
        public static final int color_f7f7f7 = 2131099844;
        public static final int purple_500 = 2131100652;
        public static final int purple_700 = 2131100653;
        public static final int teal_200 = 2131100675;
        public static final int teal_700 = 2131100676;

        private color() {}
    }

    public static final class drawable {
        public static final int icon_alipay = 2131231012;
        public static final int lib_radius_btn_eee = 2131231063;
        public static final int icon_close_2 = 2131231019;
        public static final int lib_radius_btn_white = 2131231064;
        public static final int icon_wechat = 2131231055;
        public static final int lib_radius_btn_blue = 2131231062;

        private drawable() {}
    }

    public static final class mipmap {
        public static final int ic_sign_but_new_one_bg = 2131689524;
        public static final int bg_red_packet_item_3 = 2131689484;
        public static final int icon_search = 2131689548;
        public static final int bg_marquee = 2131689475;
        public static final int bg_red_packet_item_4 = 2131689485;
        public static final int icon_back_right = 2131689540;
        public static final int zf_icon_vx = 2131689559;
        public static final int bg_red_packet_item_2 = 2131689483;
        public static final int ic_sign_leave_bg = 2131689525;
        public static final int ic_reward_sign = 2131689516;
        public static final int icon_newpay_select = 2131689544;
        public static final int icon_home_my = 2131689543;
        public static final int ic_claimed = 2131689500;
        public static final int bg_red_packet = 2131689480;
        public static final int ic_packet_got = 2131689508;
        public static final int bg_red_packet_item_1 = 2131689482;
        public static final int icon_ti_xian = 2131689551;
        public static final int ic_sign_new_but = 2131689527;
        public static final int ic_reward_red = 2131689515;
        public static final int bg_withdraw = 2131689488;
        public static final int img_camera = 2131689553;
        public static final int icon_select_color = 2131689549;
        public static final int ic_play_reward_w = 2131689514;
        public static final int zf_icon_zfb = 2131689560;
        public static final int ic_dialog_close = 2131689503;
        public static final int button_red = 2131689491;
        public static final int ic_play_reward_gray = 2131689513;
        public static final int button_gray = 2131689490;
        public static final int ic_play_reward = 2131689512;
        public static final int icon_play_video = 2131689545;
        public static final int bg_packet_2 = 2131689477;
        public static final int button_yellow = 2131689492;
        public static final int iv_back_gray = 2131689554;
        public static final int bg_packet = 2131689476;
        public static final int ic_sign_new_bg = 2131689526;
        public static final int bg_reward_sign = 2131689486;
        public static final int icon_red_packet_title = 2131689547;
        public static final int icon_select_default = 2131689550;
        public static final int bg_red_packet_item = 2131689481;

        private mipmap() {}
    }

    public static final class style {
        public static final int AppTheme = 2131951627;
        public static final int MyDialog = 2131951943;

        private style() {}
    }

    public static final class anim {
        public static final int activity_slide_left_in = 2130771980;
        public static final int activity_slide_left_out = 2130771981;
        public static final int activity_slide_right_in = 2130771982;
        public static final int activity_slide_right_out = 2130771983;

        private anim() {}
    }

    public static final class layout {
        public static final int dialog_social_software = 2131492989;
        public static final int dialog_time_select = 2131492990;
        public static final int x_adapter_no_more_data_item = 2131493215;
        public static final int banner_ad_adapter = 2131492949;
        public static final int dialog_hint = 2131492981;
        public static final int dialog_loading = 2131492985;
        public static final int activity_lib_web_view = 2131492906;
        public static final int dialog_banner = 2131492971;

        private layout() {}
    }

}
