package lib.jg;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int MyDialogStyle = 0x7f0a00e2;
        public static final int push_alias = 0x7f0a01a1;
        public static final int push_style = 0x7f0a01a2;
        public static final int push_tag = 0x7f0a01a3;

        private style() {
        }
    }


    public static final class string {
        public static final int alias_hint = 0x7f0800c0;
        public static final int error_alias_empty = 0x7f0800c8;
        public static final int error_network = 0x7f0800c9;
        public static final int error_style_empty = 0x7f0800ca;
        public static final int error_tag_empty = 0x7f0800cb;
        public static final int error_tag_gs_empty = 0x7f0800cc;
        public static final int logining = 0x7f0800d6;
        public static final int setting_su = 0x7f0800dd;
        public static final int style_hint = 0x7f0800de;
        public static final int tag_hint = 0x7f0800df;

        private string() {
        }
    }


    public static final class layout {
        public static final int customer_notitfication_layout = 0x7f04005f;
        public static final int customer_notitfication_layout_one = 0x7f040060;
        public static final int jpush_popwin_layout = 0x7f040098;
        public static final int jpush_webview_layout = 0x7f040099;
        public static final int main = 0x7f0400b3;
        public static final int push_set_dialog = 0x7f0400c4;
        public static final int set_push_time = 0x7f0400ca;

        private layout() {
        }
    }


    public static final class id {
        public static final int actionbarLayoutId = 0x7f0f0278;
        public static final int bt_alias = 0x7f0f0301;
        public static final int bt_tag = 0x7f0f02ff;
        public static final int bu_setTime = 0x7f0f0305;
        public static final int cb_friday = 0x7f0f0316;
        public static final int cb_monday = 0x7f0f0312;
        public static final int cb_saturday = 0x7f0f0317;
        public static final int cb_sunday = 0x7f0f0318;
        public static final int cb_thursday = 0x7f0f0315;
        public static final int cb_tuesday = 0x7f0f0313;
        public static final int cb_wednesday = 0x7f0f0314;
        public static final int end_time = 0x7f0f031a;
        public static final int et_alias = 0x7f0f0300;
        public static final int et_tag = 0x7f0f02fe;
        public static final int fullWebView = 0x7f0f027e;
        public static final int getRegistrationId = 0x7f0f02e7;
        public static final int icon = 0x7f0f00d0;
        public static final int imgRichpushBtnBack = 0x7f0f027a;
        public static final int imgView = 0x7f0f027b;
        public static final int init = 0x7f0f02e4;
        public static final int layout_root = 0x7f0f02fd;
        public static final int m_icon = 0x7f0f0203;
        public static final int m_text = 0x7f0f0205;
        public static final int m_title = 0x7f0f0204;
        public static final int msg_rec = 0x7f0f02e8;
        public static final int popLayoutId = 0x7f0f0276;
        public static final int pushPrograssBar = 0x7f0f027d;
        public static final int resumePush = 0x7f0f02e6;
        public static final int rlRichpushTitleBar = 0x7f0f0279;
        public static final int setStyle0 = 0x7f0f0302;
        public static final int setStyle1 = 0x7f0f0303;
        public static final int setStyle2 = 0x7f0f0304;
        public static final int setting = 0x7f0f02e9;
        public static final int start_time = 0x7f0f0319;
        public static final int stopPush = 0x7f0f02e5;
        public static final int text = 0x7f0f0045;
        public static final int time = 0x7f0f0202;
        public static final int title = 0x7f0f0049;
        public static final int tvRichpushTitle = 0x7f0f027c;
        public static final int tv_appkey = 0x7f0f02e0;
        public static final int tv_device_id = 0x7f0f02e3;
        public static final int tv_imei = 0x7f0f02e2;
        public static final int tv_package = 0x7f0f02e1;
        public static final int tv_regId = 0x7f0f02df;
        public static final int tv_version = 0x7f0f00f8;
        public static final int wvPopwin = 0x7f0f0277;

        private id() {
        }
    }


    public static final class drawable {
        public static final int border_bg = 0x7f02007e;
        public static final int bottom_bg = 0x7f02007f;
        public static final int corners_bg = 0x7f020086;
        public static final int ic_launcher = 0x7f0200ce;
        public static final int jpush_ic_richpush_actionbar_back = 0x7f020147;
        public static final int jpush_ic_richpush_actionbar_divider = 0x7f020148;
        public static final int jpush_notification_icon = 0x7f020149;
        public static final int richpush_btn_selector = 0x7f020162;
        public static final int richpush_progressbar = 0x7f020163;
        public static final int stripes = 0x7f02019c;
        public static final int tiledstripes = 0x7f02019e;
        public static final int top_bg = 0x7f0201a3;

        private drawable() {
        }
    }


}
