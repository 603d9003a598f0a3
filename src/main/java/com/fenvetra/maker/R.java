package com.fenvetra.maker;

public final class R {
    private R() {
    }

    public static final class array {
        public static int crop_images = 2130903040;
        public static int crop_options = 2130903041;
        public static int help_images = 2130903042;
        public static int help_links = 2130903043;
        public static int help_titles = 2130903044;
        public static int home_features = 2130903045;
        public static int intent_categories = 2130903046;
        public static int languages_code = 2130903047;
        public static int strings_categories = 2130903048;
        public static int strings_flags = 2130903049;
        public static int strings_intents = 2130903050;
        public static int system_intents = 2130903051;
        public static int user_app_name = 2130903052;
        public static int user_shortcut_icons = 2130903053;
        public static int user_shortcut_intent = 2130903054;
        public static int user_shortcut_name = 2130903055;

        private array() {
        }
    }

    public static final class color {
        public static int Btn = 2131099648;
        public static int background = 2131099699;
        public static int black = 2131099704;
        public static int colorAccent = 2131099723;
        public static int colorPrimary = 2131099724;
        public static int colorPrimaryDark = 2131099725;
        public static int colorWhite = 2131099726;
        public static int error_color_material_dark = 2131099774;
        public static int error_color_material_light = 2131099775;
        public static int material_blue_grey_800 = 2131099780;
        public static int material_blue_grey_900 = 2131099781;
        public static int material_blue_grey_950 = 2131099782;
        public static int material_deep_teal_200 = 2131099783;
        public static int material_deep_teal_500 = 2131099784;
        public static int material_grey_100 = 2131099785;
        public static int material_grey_300 = 2131099786;
        public static int material_grey_50 = 2131099787;
        public static int material_grey_600 = 2131099788;
        public static int material_grey_800 = 2131099789;
        public static int material_grey_850 = 2131099790;
        public static int material_grey_900 = 2131099791;
        public static int pp_color = 2131099849;
        public static int purple_200 = 2131099858;
        public static int purple_500 = 2131099859;
        public static int purple_700 = 2131099860;
        public static int search_layover_bg = 2131099863;
        public static int start_color = 2131099868;
        public static int teal_200 = 2131099875;
        public static int teal_700 = 2131099876;
        public static int white = 2131099879;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165265;
        public static int activity_vertical_margin = 2131165266;
        public static int banner_height = 2131165275;
        public static int call_to_action_asset_min_height = 2131165278;
        public static int fab_margin = 2131165419;
        public static int native_ads_min_height = 2131165607;
        public static int native_appinstall_icon_height = 2131165608;
        public static int native_appinstall_icon_width = 2131165609;
        public static int native_asset_text_size_large = 2131165610;
        public static int native_asset_text_size_medium = 2131165611;
        public static int native_asset_text_size_small = 2131165612;
        public static int native_bold_medium = 2131165613;
        public static int native_domain_text_size = 2131165614;
        public static int native_favicon_height = 2131165615;
        public static int native_favicon_width = 2131165616;
        public static int native_image_height = 2131165617;
        public static int native_image_width = 2131165618;
        public static int native_offset_large = 2131165619;
        public static int native_offset_medium = 2131165620;
        public static int native_offset_small = 2131165621;
        public static int native_review_count_text_size = 2131165622;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int activities = 2131230815;
        public static int ad_title = 2131230816;
        public static int apps = 2131230871;
        public static int arrow = 2131230872;
        public static int back_arrow = 2131230875;
        public static int background = 2131230876;
        public static int bg_apps = 2131230877;
        public static int bg_createshortcut = 2131230878;
        public static int bg_crop = 2131230879;
        public static int bg_extrab = 2131230880;
        public static int bg_extracustomization = 2131230881;
        public static int bg_iconb = 2131230882;
        public static int black_arrow = 2131230883;
        public static int btn_exit_no = 2131230888;
        public static int btn_rate_no = 2131230893;
        public static int btn_rate_yes = 2131230894;
        public static int btn_start_bg = 2131230895;
        public static int call_to_action_background = 2131230897;
        public static int check = 2131230898;
        public static int close_button = 2131230899;
        public static int color_cursor_white = 2131230900;
        public static int consent_form_bottombg = 2131230920;
        public static int consent_form_btnbg = 2131230921;
        public static int consent_form_main_bg = 2131230922;
        public static int consent_form_topbg = 2131230923;
        public static int contacts = 2131230924;
        public static int contacts1 = 2131230925;
        public static int custom = 2131230927;
        public static int customb = 2131230928;
        public static int developer_options = 2131230946;
        public static int dialog_bg = 2131230947;
        public static int edit_icon = 2131230950;
        public static int edit_label = 2131230951;
        public static int exit_icon = 2131230953;
        public static int fileb = 2131230954;
        public static int files = 2131230955;
        public static int folders = 2131230956;
        public static int foldersb = 2131230957;
        public static int gallery = 2131230958;
        public static int ic_apps = 2131230968;
        public static int ic_launcher_background = 2131230975;
        public static int ic_start_arrow = 2131230980;
        public static int icon200 = 2131230982;
        public static int incognito_tab = 2131230983;
        public static int intents = 2131230984;
        public static int intents1 = 2131230985;
        public static int messagerchat = 2131230986;
        public static int more = 2131231081;
        public static int my_files = 2131231084;
        public static int point1 = 2131231102;
        public static int point2 = 2131231103;
        public static int point3 = 2131231104;
        public static int point4 = 2131231105;
        public static int pointicon = 2131231106;
        public static int raduis_back = 2131231107;
        public static int rate_icon = 2131231108;
        public static int ratestar = 2131231109;
        public static int requested = 2131231110;
        public static int requestedb = 2131231111;
        public static int rotate = 2131231112;
        public static int screen_saver = 2131231113;
        public static int seetingb = 2131231114;
        public static int select_ratio = 2131231115;
        public static int select_ratio1 = 2131231116;
        public static int setting__arrow = 2131231117;
        public static int settings_activity = 2131231118;
        public static int shortcut_maker_icon = 2131231119;
        public static int skype_call = 2131231120;
        public static int splash_bg = 2131231121;
        public static int star_with_smiley_face = 2131231122;
        public static int start_device = 2131231123;
        public static int system_icons = 2131231124;
        public static int system_shortcuts = 2131231125;
        public static int voice_command = 2131231130;
        public static int web_search = 2131231133;
        public static int website = 2131231134;
        public static int websiteb = 2131231135;
        public static int whatsapp_chat = 2131231136;
        public static int white_arrow = 2131231137;

        private drawable() {
        }
    }

    public static final class font {
        public static int barlowcondensed_light = 2131296256;
        public static int barlowcondensed_medium = 2131296257;
        public static int barlowcondensed_regular = 2131296258;
        public static int barlowcondensed_semibold = 2131296259;
        public static int roboto_bold = 2131296269;
        public static int roboto_light = 2131296270;
        public static int roboto_medium = 2131296271;
        public static int roboto_regular = 2131296272;

        private font() {
        }
    }

    public static final class id {
        public static int action_done = 2131361849;
        public static int adView = 2131361863;
        public static int adView1 = 2131361864;
        public static int ad_advertiser = 2131361865;
        public static int ad_app_icon = 2131361866;
        public static int ad_body = 2131361867;
        public static int ad_call_to_action = 2131361868;
        public static int ad_choices_container = 2131361869;
        public static int ad_container = 2131361870;
        public static int ad_headline = 2131361873;
        public static int ad_media = 2131361874;
        public static int ad_price = 2131361877;
        public static int ad_space = 2131361878;
        public static int ad_stars = 2131361879;
        public static int ad_store = 2131361880;
        public static int ad_unit = 2131361881;
        public static int ad_view_container = 2131361882;
        public static int alertInfo = 2131361892;
        public static int alertTitle = 2131361893;
        public static int app_icon = 2131361902;
        public static int app_name = 2131361903;
        public static int app_package = 2131361906;
        public static int btn_start = 2131361954;
        public static int btnno = 2131361955;
        public static int btnyes = 2131361956;
        public static int button_Yes = 2131361958;
        public static int button_cancel = 2131361959;
        public static int button_done = 2131361960;
        public static int button_no = 2131361961;
        public static int card_activity = 2131361964;
        public static int card_default = 2131361965;
        public static int card_fix = 2131361966;
        public static int card_gallery = 2131361967;
        public static int card_icon = 2131361968;
        public static int card_info = 2131361969;
        public static int card_intent = 2131361970;
        public static int card_lock = 2131361971;
        public static int card_name = 2131361972;
        public static int card_rotate = 2131361973;
        public static int card_settings = 2131361974;
        public static int card_size = 2131361975;
        public static int card_system = 2131361976;
        public static int checkbox_empty = 2131361985;
        public static int checkbox_fix = 2131361986;
        public static int checkbox_lock = 2131361987;
        public static int circle = 2131361990;
        public static int circle_square = 2131361991;
        public static int cropImageView = 2131362005;
        public static int custom = 2131362007;
        public static int edit_text = 2131362063;
        public static int edit_text_key = 2131362065;
        public static int edit_text_value = 2131362066;
        public static int empty_view = 2131362068;
        public static int expand_list = 2131362074;
        public static int fab = 2131362076;
        public static int fit_image = 2131362086;
        public static int free = 2131362091;
        public static int image_default = 2131362117;
        public static int image_empty = 2131362118;
        public static int image_icon = 2131362119;
        public static int lay_name = 2131362155;
        public static int lin_activites = 2131362161;
        public static int lin_app = 2131362162;
        public static int lin_contact = 2131362163;
        public static int lin_custom = 2131362164;
        public static int lin_file = 2131362165;
        public static int lin_folder = 2131362166;
        public static int lin_intent = 2131362167;
        public static int lin_rate_no = 2131362168;
        public static int lin_rate_yes = 2131362169;
        public static int lin_request = 2131362170;
        public static int lin_setting = 2131362171;
        public static int lin_website = 2131362172;
        public static int link_text_input = 2131362176;
        public static int list_preview = 2131362180;
        public static int ll_icon1 = 2131362181;
        public static int ll_icon2 = 2131362182;
        public static int loading_view = 2131362184;
        public static int main_container = 2131362185;
        public static int name_edit_text = 2131362201;
        public static int name_text_input = 2131362202;
        public static int native_ad = 2131362203;
        public static int native_ad_body = 2131362204;
        public static int native_ad_call_to_action = 2131362205;
        public static int native_ad_icon = 2131362206;
        public static int native_ad_media = 2131362207;
        public static int native_ad_social_context = 2131362208;
        public static int native_ad_sponsored_label = 2131362209;
        public static int native_ad_title = 2131362210;
        public static int not_show = 2131362225;
        public static int privacy = 2131362248;
        public static int privacy_webview = 2131362249;
        public static int progressBar = 2131362250;
        public static int purchase_button = 2131362253;
        public static int rate = 2131362255;
        public static int ratio_16_9 = 2131362260;
        public static int ratio_3_4 = 2131362261;
        public static int ratio_4_3 = 2131362262;
        public static int ratio_9_16 = 2131362263;
        public static int rl_next = 2131362276;
        public static int rl_shortcut_try = 2131362277;
        public static int rv_list = 2131362279;
        public static int rv_list_attrs = 2131362280;
        public static int rv_list_extras = 2131362454;
        public static int rv_list_flags = 2131362455;
        public static int rv_list_icons = 2131362281;
        public static int rv_list_shapes = 2131362282;
        public static int scrollView = 2131362290;
        public static int seek_bar_size = 2131362305;
        public static int share = 2131362308;
        public static int shortcut_image = 2131362312;
        public static int shortcut_sample = 2131362313;
        public static int shortcut_text = 2131362314;
        public static int show_always = 2131362318;
        public static int show_on_touch = 2131362321;
        public static int square = 2131362341;
        public static int status_text = 2131362351;
        public static int tabs = 2131362364;
        public static int textView = 2131362383;
        public static int textView6 = 2131362384;
        public static int text_available_icons = 2131362385;
        public static int text_empty = 2131362386;
        public static int text_icon_choose = 2131362387;
        public static int text_icon_shape = 2131362388;
        public static int text_icon_size = 2131362389;
        public static int text_input = 2131362390;
        public static int text_input_key = 2131362391;
        public static int text_input_value = 2131362393;
        public static int text_intent = 2131362394;
        public static int text_intent_info = 2131362395;
        public static int text_loading = 2131362396;
        public static int text_name = 2131362397;
        public static int text_name_info = 2131362398;
        public static int text_select = 2131362399;
        public static int text_title = 2131362400;
        public static int toolBar = 2131362411;
        public static int toolbar = 2131362412;
        public static int toolbar_text = 2131362415;
        public static int txtConcent = 2131362431;
        public static int txt_privacy = 2131362432;
        public static int view = 2131362446;
        public static int viewpager = 2131362453;

        private id() {
        }
    }

    public static final class integer {
        public static int appinstall_rating = 2131427331;
        public static int asset_body_max_lines = 2131427332;
        public static int asset_call_to_action_max_lines = 2131427333;
        public static int asset_domain_max_lines = 2131427334;
        public static int asset_review_count_max_lines = 2131427335;
        public static int asset_title_max_lines = 2131427336;
        public static int native_domain_max_length = 2131427362;

        private integer() {
        }
    }

    public static final class layout {
        public static int activity_crop1 = 2131558428;
        public static int activity_edit_icon1 = 2131558430;
        public static int activity_edit_intent1 = 2131558431;
        public static int activity_expand_list1 = 2131558432;
        public static int activity_launch_intent = 2131558433;
        public static int activity_list1 = 2131558434;
        public static int activity_main = 2131558435;
        public static int activity_main1 = 2131558436;
        public static int activity_settings1 = 2131558437;
        public static int activity_shortcut_preview1 = 2131558438;
        public static int activity_under = 2131558439;
        public static int admob_native_ad_layout = 2131558441;
        public static int adview_layout_exit1 = 2131558442;
        public static int bottom_sheet_list = 2131558445;
        public static int change_consent = 2131558448;
        public static int dialog_confirm = 2131558474;
        public static int dialog_intent_extras = 2131558475;
        public static int dialog_intent_info = 2131558476;
        public static int dialog_link1 = 2131558477;
        public static int dialog_shortcut_name1 = 2131558478;
        public static int list_crop = 2131558481;
        public static int list_expand_app1 = 2131558482;
        public static int list_feature = 2131558483;
        public static int list_icon = 2131558484;
        public static int list_intent_items = 2131558485;
        public static int list_item = 2131558486;
        public static int list_item1 = 2131558487;
        public static int list_item2 = 2131558488;
        public static int list_preview1 = 2131558489;
        public static int list_shape = 2131558490;
        public static int loading_dialog = 2131558491;
        public static int native_admob_layout = 2131558532;
        public static int native_fan_layout = 2131558533;
        public static int permission_fragment = 2131558540;
        public static int preview_list = 2131558541;
        public static int privacy_fragment = 2131558542;
        public static int privacy_policy_activity = 2131558543;
        public static int rate_dialog = 2131558544;
        public static int splashactivity = 2131558549;
        public static int taptostart_activity = 2131558552;

        private layout() {
        }
    }

    public static final class menu {
        public static int edit_menu = 2131623937;
        public static int menu_main = 2131623939;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_foreground = 2131689473;
        public static int ic_launcher_round = 2131689474;

        private mipmap() {
        }
    }

    public static final class string {
        public static int AdmobAppId = 2131820544;
        public static int ApplovinSdkKey = 2131820545;
        public static int DeveloperName = 2131820546;
        public static int age_text = 2131820578;
        public static int app_name = 2131820581;
        public static int bannerid = 2131820597;
        public static int body_text = 2131820598;
        public static int button_cancel = 2131820600;
        public static int button_done = 2131820601;
        public static int button_got_it = 2131820602;
        public static int button_nova = 2131820603;
        public static int call_to_action_text = 2131820611;
        public static int crop_select = 2131820634;
        public static int crop_title = 2131820635;
        public static int dialog_fix_text = 2131820638;
        public static int dialog_fix_title = 2131820639;
        public static int dialog_rem_desc = 2131820640;
        public static int dialog_rem_title = 2131820641;
        public static int dialog_rename_hidden = 2131820642;
        public static int domain_text = 2131820647;
        public static int error_icon_content_description = 2131820649;
        public static int error_intent_null = 2131820650;
        public static int error_no_app = 2131820651;
        public static int error_not_launchable = 2131820652;
        public static int error_unexpected = 2131820653;
        public static int error_web_dialog = 2131820654;
        public static int exposed_dropdown_menu_content_description = 2131820655;
        public static int icon_content_description = 2131820665;
        public static int icon_edit = 2131820666;
        public static int icon_pack_select = 2131820667;
        public static int icon_select_download = 2131820668;
        public static int icon_size = 2131820669;
        public static int intent_action = 2131820672;
        public static int intent_add_extra = 2131820673;
        public static int intent_add_extra_tap = 2131820674;
        public static int intent_categories = 2131820675;
        public static int intent_class = 2131820676;
        public static int intent_data = 2131820677;
        public static int intent_edit = 2131820678;
        public static int intent_extra_error = 2131820679;
        public static int intent_extras = 2131820680;
        public static int intent_flags = 2131820681;
        public static int intent_none = 2131820682;
        public static int intent_package = 2131820683;
        public static int intent_type = 2131820684;
        public static int intent_unknown = 2131820685;
        public static int interstitialId = 2131820686;
        public static int item_view_role_description = 2131820689;
        public static int loading = 2131820690;
        public static int lock_desc = 2131820691;
        public static int lock_title = 2131820692;
        public static int material_slider_range_end = 2131820695;
        public static int material_slider_range_start = 2131820696;
        public static int menu_fav = 2131820697;
        public static int menu_history = 2131820698;
        public static int mrecId = 2131820729;
        public static int native_appinstall_price_text = 2131820731;
        public static int password_toggle_content_description = 2131820746;
        public static int privacypolicy = 2131820751;
        public static int ratemessage = 2131820753;
        public static int rewardedid = 2131820754;
        public static int search_hint = 2131820765;
        public static int search_menu_title = 2131820766;
        public static int select_app = 2131820767;
        public static int settings_activity_header = 2131820768;
        public static int shortcut_backup = 2131820769;
        public static int shortcut_clear = 2131820770;
        public static int shortcut_lock_req = 2131820771;
        public static int shortcut_open_title = 2131820772;
        public static int shortcut_rem = 2131820773;
        public static int shortcut_restore = 2131820774;
        public static int sponsored_text = 2131820775;
        public static int status_bar_notification_info_overflow = 2131820776;
        public static int title_text = 2131820779;
        public static int url = 2131820780;
        public static int warning_text = 2131820782;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131886086;
        public static int ThemeOverlayColorAccentRed = 2131886494;
        public static int ToolBarStyle = 2131886495;
        public static int ToolbarColoredBackArrow = 2131886496;
        public static int ToolbarStyle1 = 2131886497;
        public static int menu_item = 2131886648;

        private style() {
        }
    }

    public static final class styleable {
        public static int scv_CropImageView_scv_animation_duration;
        public static int scv_CropImageView_scv_animation_enabled = 1;
        public static int scv_CropImageView_scv_background_color = 2;
        public static int scv_CropImageView_scv_crop_enabled = 3;
        public static int scv_CropImageView_scv_crop_mode = 4;
        public static int scv_CropImageView_scv_frame_color = 5;
        public static int scv_CropImageView_scv_frame_stroke_weight = 6;
        public static int scv_CropImageView_scv_guide_color = 7;
        public static int scv_CropImageView_scv_guide_show_mode = 8;
        public static int scv_CropImageView_scv_guide_stroke_weight = 9;
        public static int scv_CropImageView_scv_handle_color = 10;
        public static int scv_CropImageView_scv_handle_shadow_enabled = 11;
        public static int scv_CropImageView_scv_handle_show_mode = 12;
        public static int scv_CropImageView_scv_handle_size = 13;
        public static int scv_CropImageView_scv_img_src = 14;
        public static int scv_CropImageView_scv_initial_frame_scale = 15;
        public static int scv_CropImageView_scv_min_frame_size = 16;
        public static int scv_CropImageView_scv_overlay_color = 17;
        public static int scv_CropImageView_scv_touch_padding = 18;
        public static int[] scv_CropImageView = {2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215};

        private styleable() {
        }
    }

    public static final class attr {
        public static int scv_animation_duration = 2130969197;
        public static int scv_animation_enabled = 2130969198;
        public static int scv_background_color = 2130969199;
        public static int scv_crop_enabled = 2130969200;
        public static int scv_crop_mode = 2130969201;
        public static int scv_frame_color = 2130969202;
        public static int scv_frame_stroke_weight = 2130969203;
        public static int scv_guide_color = 2130969204;
        public static int scv_guide_show_mode = 2130969205;
        public static int scv_guide_stroke_weight = 2130969206;
        public static int scv_handle_color = 2130969207;
        public static int scv_handle_shadow_enabled = 2130969208;
        public static int scv_handle_show_mode = 2130969209;
        public static int scv_handle_size = 2130969210;
        public static int scv_img_src = 2130969211;
        public static int scv_initial_frame_scale = 2130969212;
        public static int scv_min_frame_size = 2130969213;
        public static int scv_overlay_color = 2130969214;
        public static int scv_touch_padding = 2130969215;

        private attr() {
        }
    }

    public static final class xml {
        public static int provider_paths = 2132017155;

        private xml() {
        }
    }
}
