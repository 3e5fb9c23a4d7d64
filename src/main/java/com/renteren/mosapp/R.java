package com.renteren.mosapp;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int double_click_zoom = 2130903384;
        public static final int exampleColor = 2130903431;
        public static final int exampleDimension = 2130903432;
        public static final int exampleDrawable = 2130903433;
        public static final int exampleString = 2130903434;
        public static final int fullscreenBackgroundColor = 2130903513;
        public static final int fullscreenTextColor = 2130903514;
        public static final int max_zoom = 2130903750;
        public static final int min_zoom = 2130903761;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int angle_item_child_divider = 2131165269;
        public static final int ic_add_catalog_brother_24 = 2131165285;
        public static final int ic_add_catalog_child_24 = 2131165286;
        public static final int ic_add_topic_brother_24 = 2131165287;
        public static final int ic_add_topic_child_24 = 2131165288;
        public static final int ic_angle_24 = 2131165289;
        public static final int ic_apps_24 = 2131165290;
        public static final int ic_arrow_down_24 = 2131165291;
        public static final int ic_arrow_right_24 = 2131165292;
        public static final int ic_background_catalog_24 = 2131165293;
        public static final int ic_check_box_32 = 2131165294;
        public static final int ic_clone_24 = 2131165296;
        public static final int ic_copy_24 = 2131165297;
        public static final int ic_deadline_24 = 2131165298;
        public static final int ic_delete_24 = 2131165299;
        public static final int ic_desktop_24 = 2131165300;
        public static final int ic_edit_catalog_24 = 2131165301;
        public static final int ic_edit_topic_24 = 2131165302;
        public static final int ic_exhibition_24 = 2131165303;
        public static final int ic_expandable_24 = 2131165304;
        public static final int ic_expanded_24 = 2131165305;
        public static final int ic_fab_add = 2131165306;
        public static final int ic_fab_exhibition = 2131165307;
        public static final int ic_fab_subscribe = 2131165308;
        public static final int ic_files_24 = 2131165309;
        public static final int ic_importance_24 = 2131165310;
        public static final int ic_label_24 = 2131165312;
        public static final int ic_launcher_background = 2131165313;
        public static final int ic_launcher_foreground = 2131165314;
        public static final int ic_mark_24 = 2131165318;
        public static final int ic_menu_camera = 2131165319;
        public static final int ic_menu_gallery = 2131165320;
        public static final int ic_menu_item_concern = 2131165321;
        public static final int ic_menu_slideshow = 2131165322;
        public static final int ic_paste_24 = 2131165327;
        public static final int ic_remark_menu_24 = 2131165328;
        public static final int ic_remark_topic_24 = 2131165329;
        public static final int ic_system_24 = 2131165330;
        public static final int ic_system_app_24 = 2131165331;
        public static final int ic_system_getthelatest_24 = 2131165332;
        public static final int ic_system_givespraise_24 = 2131165333;
        public static final int ic_system_privacypolicy_24 = 2131165334;
        public static final int ic_system_subscribe_24 = 2131165335;
        public static final int ic_system_termsofservice_24 = 2131165336;
        public static final int ic_topic_mark_flag_0 = 2131165337;
        public static final int ic_topic_mark_flag_1 = 2131165338;
        public static final int ic_topic_mark_flag_2 = 2131165339;
        public static final int ic_topic_mark_flag_3 = 2131165340;
        public static final int ic_topic_mark_flag_4 = 2131165341;
        public static final int ic_topic_mark_flag_5 = 2131165342;
        public static final int ic_topic_mark_guanzhu_0 = 2131165343;
        public static final int ic_topic_mark_guanzhu_1 = 2131165344;
        public static final int ic_topic_mark_guanzhu_2 = 2131165345;
        public static final int ic_topic_mark_guanzhu_3 = 2131165346;
        public static final int ic_topic_mark_guanzhu_4 = 2131165347;
        public static final int ic_topic_mark_guanzhu_5 = 2131165348;
        public static final int ic_twin_24 = 2131165349;
        public static final int ic_twin_des_24 = 2131165350;
        public static final int ic_twin_src_24 = 2131165351;
        public static final int ic_workbench_24 = 2131165352;
        public static final int item_catalog_border = 2131165353;
        public static final int item_selected_border = 2131165354;
        public static final int list_selector = 2131165355;
        public static final int ripple = 2131165397;
        public static final int round_rect_oval_btn_normal = 2131165398;
        public static final int round_rect_oval_btn_pressed = 2131165399;
        public static final int round_rect_oval_btn_selector = 2131165400;
        public static final int side_nav_bar = 2131165401;
        public static final int wxlogo = 2131165406;
        public static final int zfb_tuijian = 2131165407;
        public static final int zfblogo = 2131165408;
    }

    public static final class id {
        private id() {
        }

        public static final int action_backup = 2131230772;
        public static final int action_contact = 2131230780;
        public static final int action_fullscreen = 2131230784;
        public static final int action_help = 2131230785;
        public static final int action_recommend = 2131230792;
        public static final int action_reset = 2131230793;
        public static final int action_restore = 2131230794;
        public static final int action_search = 2131230795;
        public static final int app_bar_main = 2131230810;
        public static final int btnTwinSearch = 2131230829;
        public static final int btn_getVerifyCode = 2131230830;
        public static final int btn_importance0 = 2131230831;
        public static final int btn_importance1 = 2131230832;
        public static final int btn_importance2 = 2131230833;
        public static final int btn_importance3 = 2131230834;
        public static final int btn_ok = 2131230835;
        public static final int btn_privacy_policy_agree = 2131230836;
        public static final int btn_privacy_policy_disagree = 2131230837;
        public static final int checkBoxClear = 2131230850;
        public static final int checkboxConfirm = 2131230852;
        public static final int date_picker = 2131230882;
        public static final int drawer_layout = 2131230911;
        public static final int dummy_button = 2131230913;
        public static final int etContent = 2131230925;
        public static final int et_tuijian_content = 2131230926;
        public static final int et_twin_search = 2131230927;
        public static final int exhibition_expandable_list_view = 2131230928;
        public static final int fab = 2131230932;
        public static final int feedLayout = 2131230934;
        public static final int fullscreen_content = 2131230946;
        public static final int fullscreen_content_controls = 2131230947;
        public static final int imageView = 2131230969;
        public static final int imgApp = 2131230970;
        public static final int imgWx = 2131230971;
        public static final int imgZfb = 2131230972;
        public static final int imgZfbTuijian = 2131230973;
        public static final int item_15_year = 2131230984;
        public static final int item_child_icon_iv = 2131230985;
        public static final int item_child_name_chx = 2131230986;
        public static final int item_group_icon_iv = 2131230987;
        public static final int item_group_name_tv = 2131230988;
        public static final int item_info = 2131230989;
        public static final int item_one_year = 2131230990;
        public static final int item_ten_year = 2131230991;
        public static final int ivIcon = 2131230993;
        public static final int ivRemark = 2131230994;
        public static final int ivStatus = 2131230995;
        public static final int listviewApp = 2131231008;
        public static final int listviewSearchedParent = 2131231009;
        public static final int lvSystem = 2131231012;
        public static final int lyContent = 2131231013;
        public static final int lyDeadline = 2131231014;
        public static final int lyLabel = 2131231015;
        public static final int lySystem = 2131231016;
        public static final int lySystem_App = 2131231017;
        public static final int lySystem_GetTheLatest = 2131231018;
        public static final int lySystem_GivesPraise = 2131231019;
        public static final int lySystem_PrivacyPolicy = 2131231020;
        public static final int lySystem_Subscribe = 2131231021;
        public static final int lySystem_TermsOfService = 2131231022;
        public static final int ly_exhibition_setting = 2131231023;
        public static final int mark_sel_iv_check = 2131231024;
        public static final int mark_sel_iv_mark = 2131231025;
        public static final int menu_item_add_brother = 2131231049;
        public static final int menu_item_add_child = 2131231050;
        public static final int menu_item_add_topic = 2131231051;
        public static final int menu_item_apps = 2131231052;
        public static final int menu_item_clone = 2131231053;
        public static final int menu_item_concern = 2131231054;
        public static final int menu_item_copy = 2131231055;
        public static final int menu_item_deadline = 2131231056;
        public static final int menu_item_delete = 2131231057;
        public static final int menu_item_files = 2131231058;
        public static final int menu_item_label = 2131231059;
        public static final int menu_item_mark = 2131231060;
        public static final int menu_item_modify = 2131231061;
        public static final int menu_item_modify_importance = 2131231062;
        public static final int menu_item_modify_note = 2131231063;
        public static final int menu_item_paste = 2131231064;
        public static final int menu_item_twin = 2131231065;
        public static final int mindMapLayoutDrag = 2131231068;
        public static final int mobile_navigation = 2131231070;
        public static final int nav_gallery = 2131231103;
        public static final int nav_home = 2131231104;
        public static final int nav_host_fragment_content_main = 2131231106;
        public static final int nav_system = 2131231107;
        public static final int nav_view = 2131231108;
        public static final int nav_workbench = 2131231109;
        public static final int payway_item = 2131231143;
        public static final int payway_item_wx = 2131231144;
        public static final int payway_item_zfb = 2131231145;
        public static final int purchase_item = 2131231153;
        public static final int reference = 2131231157;
        public static final int telNumber = 2131231244;
        public static final int textView = 2131231256;
        public static final int time_picker = 2131231267;
        public static final int toolbar = 2131231272;
        public static final int tvAppLabel = 2131231284;
        public static final int tvDeadline = 2131231285;
        public static final int tvLabel = 2131231286;
        public static final int tvName = 2131231287;
        public static final int tvPkgName = 2131231288;
        public static final int tvPrivacyPolicy = 2131231289;
        public static final int tvTermsOfService = 2131231290;
        public static final int tvWx = 2131231291;
        public static final int tvWxTj = 2131231292;
        public static final int tvWxWa = 2131231293;
        public static final int tvZfb = 2131231294;
        public static final int tvZfbWa = 2131231295;
        public static final int tv_trial = 2131231296;
        public static final int tv_tuijian_notes = 2131231297;
        public static final int verifyCode = 2131231303;
        public static final int viewParent = 2131231305;
        public static final int viewRoot = 2131231306;
        public static final int viewTopic = 2131231307;
        public static final int wv_privacy_policy = 2131231321;
    }

    public static final class string {
        private string() {
        }

        public static final int action_backup = 2131755035;
        public static final int action_contact = 2131755036;
        public static final int action_fullscreen = 2131755037;
        public static final int action_help = 2131755038;
        public static final int action_helth_check = 2131755039;
        public static final int action_recommend = 2131755040;
        public static final int action_reset = 2131755041;
        public static final int action_restore = 2131755042;
        public static final int action_search = 2131755043;
        public static final int alipay_sdk_version_is = 2131755044;
        public static final int alipay_strings = 2131755045;
        public static final int app_name = 2131755047;
        public static final int app_purchase_title = 2131755048;
        public static final int auth_failed = 2131755050;
        public static final int auth_success = 2131755051;
        public static final int auth_with_alipay = 2131755052;
        public static final int btn_importance0 = 2131755055;
        public static final int btn_importance1 = 2131755056;
        public static final int btn_importance2 = 2131755057;
        public static final int btn_importance3 = 2131755058;
        public static final int check_sdk_version = 2131755062;
        public static final int confirm = 2131755065;
        public static final int demo_info_text = 2131755066;
        public static final int dialog_caption_nickname = 2131755067;
        public static final int dummy_button = 2131755068;
        public static final int dummy_content = 2131755069;
        public static final int error = 2131755070;
        public static final int error_auth_missing_partner_appid_rsa_private_target_id = 2131755071;
        public static final int error_missing_appid_rsa_private = 2131755073;
        public static final int error_missing_global_partner_seller_rsa_private = 2131755074;
        public static final int error_missing_h5_pay_url = 2131755075;
        public static final int error_missing_hk_partner_seller_rsa_private = 2131755076;
        public static final int hello_blank_fragment = 2131755080;
        public static final int menu_gallery = 2131755129;
        public static final int menu_home = 2131755130;
        public static final int menu_item_add_brother = 2131755131;
        public static final int menu_item_add_brotherTopic = 2131755132;
        public static final int menu_item_add_child = 2131755133;
        public static final int menu_item_add_childTopic = 2131755134;
        public static final int menu_item_add_topic = 2131755135;
        public static final int menu_item_apps = 2131755136;
        public static final int menu_item_clone = 2131755137;
        public static final int menu_item_concern = 2131755138;
        public static final int menu_item_copy = 2131755139;
        public static final int menu_item_deadline = 2131755140;
        public static final int menu_item_delete = 2131755141;
        public static final int menu_item_files = 2131755142;
        public static final int menu_item_label = 2131755143;
        public static final int menu_item_mark = 2131755144;
        public static final int menu_item_modify = 2131755145;
        public static final int menu_item_modifyTopic = 2131755146;
        public static final int menu_item_modify_importance = 2131755147;
        public static final int menu_item_modify_note = 2131755148;
        public static final int menu_item_paste = 2131755149;
        public static final int menu_item_twin = 2131755150;
        public static final int menu_slideshow = 2131755151;
        public static final int menu_workbench = 2131755152;
        public static final int nav_header_desc = 2131755191;
        public static final int nav_header_subtitle = 2131755192;
        public static final int nav_header_title = 2131755193;
        public static final int navigation_drawer_close = 2131755194;
        public static final int navigation_drawer_open = 2131755195;
        public static final int pay_cross_border = 2131755201;
        public static final int pay_failed = 2131755202;
        public static final int pay_result = 2131755203;
        public static final int pay_success = 2131755204;
        public static final int pay_with_alipay = 2131755205;
        public static final int pay_with_alipay_hk = 2131755206;
        public static final int payment_dialog_title = 2131755207;
        public static final int payment_inst_cn = 2131755208;
        public static final int payment_inst_hk = 2131755209;
        public static final int search_dialog_title = 2131755210;
        public static final int system_App = 2131755213;
        public static final int system_GetTheLatest = 2131755214;
        public static final int system_GivesPraise = 2131755215;
        public static final int system_PrivacyPolicy = 2131755216;
        public static final int system_Subscribe = 2131755217;
        public static final int system_TermsOfService = 2131755218;
        public static final int terms_of_service = 2131755219;
        public static final int title_activity_topic_tree = 2131755220;
        public static final int web_to_native = 2131755221;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int activity_horizontal_margin = 2131099730;
        public static final int activity_vertical_margin = 2131099731;
        public static final int end_z = 2131099796;
        public static final int fab_margin = 2131099797;
        public static final int nav_header_height = 2131100199;
        public static final int nav_header_vertical_spacing = 2131100200;
        public static final int start_z = 2131100217;
    }

    public static final class color {
        private color() {
        }

        public static final int back_of_catalog = 2131034141;
        public static final int back_of_catalog_content = 2131034142;
        public static final int back_of_topic = 2131034143;
        public static final int black = 2131034148;
        public static final int black_overlay = 2131034149;
        public static final int gray_400 = 2131034209;
        public static final int gray_600 = 2131034210;
        public static final int light_blue_400 = 2131034213;
        public static final int light_blue_600 = 2131034214;
        public static final int light_blue_900 = 2131034215;
        public static final int light_blue_A200 = 2131034216;
        public static final int light_blue_A400 = 2131034217;
        public static final int line_of_topic = 2131034218;
        public static final int purple_200 = 2131034696;
        public static final int purple_500 = 2131034697;
        public static final int purple_700 = 2131034698;
        public static final int teal_200 = 2131034712;
        public static final int teal_700 = 2131034713;
        public static final int text_of_topic = 2131034717;
        public static final int topic_importance0 = 2131034720;
        public static final int topic_importance1 = 2131034721;
        public static final int topic_importance3 = 2131034722;
        public static final int topic_keyword = 2131034723;
        public static final int white = 2131034724;
        public static final int white2 = 2131034725;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_round = 2131558401;
    }

    public static final class navigation {
        private navigation() {
        }

        public static final int mobile_navigation = 2131623936;
    }

    public static final class animator {
        private animator() {
        }

        public static final int fab_anim = 2130837507;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_main = 2131427356;
        public static final int activity_purchase = 2131427357;
        public static final int activity_system_info = 2131427358;
        public static final int activity_topic_tree = 2131427359;
        public static final int activity_wxpay_entry = 2131427360;
        public static final int angle_item = 2131427361;
        public static final int angle_item_child = 2131427362;
        public static final int app_bar_main = 2131427363;
        public static final int content_main = 2131427364;
        public static final int date_time_picker = 2131427366;
        public static final int dialog_list_payway = 2131427382;
        public static final int dialog_privacy_policy = 2131427383;
        public static final int dialog_tuijian = 2131427384;
        public static final int exhibition_setting = 2131427385;
        public static final int fragment_gallery = 2131427386;
        public static final int fragment_home = 2131427387;
        public static final int fragment_system = 2131427388;
        public static final int fragment_workbench = 2131427389;
        public static final int list_apps = 2131427390;
        public static final int list_apps_item = 2131427391;
        public static final int list_topics = 2131427392;
        public static final int list_topics_item = 2131427393;
        public static final int mark_sel_button = 2131427397;
        public static final int nav_header_main = 2131427441;
        public static final int set_topic_importance = 2131427460;
        public static final int set_topic_mark = 2131427461;
        public static final int topic_view_list = 2131427478;
        public static final int topic_view_style0 = 2131427479;
        public static final int topic_view_style_mock = 2131427480;
        public static final int topic_view_style_shadow = 2131427481;
    }

    public static final class menu {
        private menu() {
        }

        public static final int activity_main_drawer = 2131492864;
        public static final int main = 2131492867;
        public static final int main_gallery = 2131492868;
        public static final int main_system = 2131492869;
        public static final int main_workbench = 2131492870;
        public static final int menu_catalog_main = 2131492871;
        public static final int menu_catalog_main_root = 2131492872;
        public static final int menu_topic_main = 2131492873;
        public static final int menu_topic_main_apps = 2131492874;
        public static final int menu_topic_main_files = 2131492875;
        public static final int menu_topic_main_root = 2131492876;
        public static final int menu_topic_main_twin = 2131492877;
    }

    public static final class xml {
        private xml() {
        }

        public static final int backup_rules = 2131951616;
        public static final int data_extraction_rules = 2131951617;
        public static final int file_provider_paths = 2131951618;
        public static final int network_security_config = 2131951619;
    }

    public static final class style {
        private style() {
        }

        public static final int Theme_MOSApp = 2131821049;
        public static final int Theme_MOSApp_AppBarOverlay = 2131821050;
        public static final int Theme_MOSApp_Fullscreen = 2131821051;
        public static final int Theme_MOSApp_NoActionBar = 2131821052;
        public static final int Theme_MOSApp_PopupOverlay = 2131821053;
        public static final int ThemeOverlay_MOSApp_FullscreenContainer = 2131821137;
        public static final int Widget_Theme_MOSApp_ActionBar_Fullscreen = 2131821573;
        public static final int Widget_Theme_MOSApp_ButtonBar_Fullscreen = 2131821574;
        public static final int Widget_Theme_MOSApp_MyView = 2131821575;
        public static final int round_rect_oval_btn_bkg = 2131821576;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] FullscreenAttrs = {R.attr.fullscreenBackgroundColor, R.attr.fullscreenTextColor};
        public static final int FullscreenAttrs_fullscreenBackgroundColor = 0;
        public static final int FullscreenAttrs_fullscreenTextColor = 1;
        public static final int[] TopicView = {R.attr.exampleColor, R.attr.exampleDimension, R.attr.exampleDrawable, R.attr.exampleString};
        public static final int TopicView_exampleColor = 0;
        public static final int TopicView_exampleDimension = 1;
        public static final int TopicView_exampleDrawable = 2;
        public static final int TopicView_exampleString = 3;
        public static final int[] ZoomLayout = {R.attr.double_click_zoom, R.attr.max_zoom, R.attr.min_zoom};
        public static final int ZoomLayout_double_click_zoom = 0;
        public static final int ZoomLayout_max_zoom = 1;
        public static final int ZoomLayout_min_zoom = 2;
    }
}
