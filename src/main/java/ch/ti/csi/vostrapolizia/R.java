package ch.ti.csi.vostrapolizia;

public final class R {
    private R() {}

    public static final class anim {
        public static final int pol_animation_bottom_enter = 0x7f01002c;
        public static final int pol_animation_bottom_leave = 0x7f01002d;

        private anim() {}
    }

    public static final class color {
        public static final int background = 0x7f05001d;
        public static final int background_menu = 0x7f050022;
        public static final int colorPrimary = 0x7f050031;
        public static final int colorPrimaryDark = 0x7f050032;
        public static final int favourite = 0x7f05006a;
        public static final int menu_dashboard_background = 0x7f0502c6;
        public static final int menu_dashboard_header_elements = 0x7f0502c7;
        public static final int menu_dashboard_icons = 0x7f0502c8;
        public static final int menu_other_background = 0x7f0502c9;
        public static final int menu_other_header_elements = 0x7f0502ca;
        public static final int menu_other_icons = 0x7f0502cb;
        public static final int menu_police_background = 0x7f0502cc;
        public static final int menu_police_header_elements = 0x7f0502cd;
        public static final int menu_police_icons = 0x7f0502ce;
        public static final int menu_territory_background = 0x7f0502cf;
        public static final int menu_territory_header_elements = 0x7f0502d0;
        public static final int menu_territory_icons = 0x7f0502d1;
        public static final int other = 0x7f05030c;
        public static final int police = 0x7f05030d;
        public static final int police_dark = 0x7f05030e;
        public static final int selected_item = 0x7f05031d;
        public static final int territory = 0x7f050324;
        public static final int tinotifica = 0x7f050325;

        private color() {}
    }

    public static final class dimen {
        public static final int base_padding = 0x7f060052;
        public static final int base_padding_half = 0x7f060053;
        public static final int base_padding_negative = 0x7f060054;
        public static final int nav_header_dashboard_button = 0x7f06030f;

        private dimen() {}
    }

    public static final class drawable {
        public static final int background_round_police = 0x7f070079;
        public static final int ic_address = 0x7f07009c;
        public static final int ic_alarm = 0x7f07009d;
        public static final int ic_arrow_drop_down = 0x7f07009f;
        public static final int ic_arrow_drop_down_black = 0x7f0700a0;
        public static final int ic_arrow_drop_up = 0x7f0700a1;
        public static final int ic_arrow_drop_up_black = 0x7f0700a2;
        public static final int ic_arrow_right = 0x7f0700a3;
        public static final int ic_construction = 0x7f0700ac;
        public static final int ic_delete = 0x7f0700ad;
        public static final int ic_drag = 0x7f0700ae;
        public static final int ic_email = 0x7f0700af;
        public static final int ic_favourite_checked = 0x7f0700b0;
        public static final int ic_favourite_checked_fab = 0x7f0700b1;
        public static final int ic_favourite_unchecked = 0x7f0700b2;
        public static final int ic_favourite_unchecked_fab = 0x7f0700b3;
        public static final int ic_info_email = 0x7f0700b4;
        public static final int ic_info_telephone = 0x7f0700b5;
        public static final int ic_info_website = 0x7f0700b6;
        public static final int ic_list_territory = 0x7f0700b9;
        public static final int ic_map_territory = 0x7f0700bd;
        public static final int ic_menu_arrow_down = 0x7f0700be;
        public static final int ic_menu_arrow_up = 0x7f0700bf;
        public static final int ic_menu_calls = 0x7f0700c0;
        public static final int ic_menu_construction = 0x7f0700c1;
        public static final int ic_menu_dashboard_empty = 0x7f0700c2;
        public static final int ic_menu_dashboard_full = 0x7f0700c3;
        public static final int ic_menu_favourites = 0x7f0700c4;
        public static final int ic_menu_informations = 0x7f0700c5;
        public static final int ic_menu_missing_people = 0x7f0700c6;
        public static final int ic_menu_other = 0x7f0700c7;
        public static final int ic_menu_places = 0x7f0700c8;
        public static final int ic_menu_police = 0x7f0700c9;
        public static final int ic_menu_press = 0x7f0700ca;
        public static final int ic_menu_prevention = 0x7f0700cb;
        public static final int ic_menu_radar = 0x7f0700cc;
        public static final int ic_menu_school = 0x7f0700cd;
        public static final int ic_menu_settings = 0x7f0700ce;
        public static final int ic_menu_settings_dashboard = 0x7f0700cf;
        public static final int ic_menu_territory = 0x7f0700d0;
        public static final int ic_menu_top_call = 0x7f0700d1;
        public static final int ic_menu_top_read_all = 0x7f0700d2;
        public static final int ic_menu_wanted_people = 0x7f0700d3;
        public static final int ic_menu_webcam = 0x7f0700d4;
        public static final int ic_more_info_icon = 0x7f0700d5;
        public static final int ic_reorder = 0x7f0700da;
        public static final int ic_tap = 0x7f0700dc;
        public static final int ic_telephone = 0x7f0700dd;
        public static final int ic_webcam = 0x7f0700de;
        public static final int ic_zoom_in = 0x7f0700df;
        public static final int ic_zoom_out = 0x7f0700e0;
        public static final int limit_1 = 0x7f0700e3;
        public static final int limit_2 = 0x7f0700e4;
        public static final int limit_3 = 0x7f0700e5;
        public static final int limit_4 = 0x7f0700e6;
        public static final int limit_no = 0x7f0700e7;
        public static final int logo_ticino = 0x7f0700e8;
        public static final int map_placeholder = 0x7f0700f4;
        public static final int navigation_background_other = 0x7f070124;
        public static final int navigation_background_police = 0x7f070125;
        public static final int navigation_background_territory = 0x7f070126;
        public static final int notify_default_small = 0x7f070134;
        public static final int pin_construction = 0x7f070136;
        public static final int pin_far = 0x7f070137;
        public static final int pin_webcam = 0x7f070138;
        public static final int placeholder_person = 0x7f070139;
        public static final int placeholder_webcam = 0x7f07013a;
        public static final int selector_ic_tap = 0x7f07013b;
        public static final int selector_ic_telephone = 0x7f07013c;
        public static final int selector_more_info_icon = 0x7f07013d;
        public static final int splash_background = 0x7f07013e;
        public static final int splash_center = 0x7f07013f;

        private drawable() {}
    }

    public static final class id {
        public static final int action_call = 0x7f08004c;
        public static final int action_list = 0x7f080051;
        public static final int action_map = 0x7f080052;
        public static final int action_read_all = 0x7f080058;
        public static final int activated = 0x7f08005b;
        public static final int address = 0x7f08005e;
        public static final int alarmFullFrag_textViewDate = 0x7f080061;
        public static final int alarmFullFrag_textViewText = 0x7f080062;
        public static final int alarm_full_frame = 0x7f080063;
        public static final int appBar = 0x7f08006d;
        public static final int arrow = 0x7f08006f;
        public static final int background = 0x7f080077;
        public static final int btnAccept = 0x7f080084;
        public static final int btnDashboard = 0x7f080085;
        public static final int btnDashboardIconTop = 0x7f080086;
        public static final int btnDashboardTextTop = 0x7f080087;
        public static final int btnFavourite = 0x7f080088;
        public static final int btnMoreInfo = 0x7f080089;
        public static final int btnSection = 0x7f08008a;
        public static final int btnSettings = 0x7f08008b;
        public static final int btnWeb = 0x7f08008c;
        public static final int buttonCall = 0x7f08008d;
        public static final int containerDashboard = 0x7f0800aa;
        public static final int content = 0x7f0800ab;
        public static final int date = 0x7f0800bb;
        public static final int delete_icon = 0x7f0800c7;
        public static final int description = 0x7f0800ca;
        public static final int distance = 0x7f0800d9;
        public static final int drawer_layout = 0x7f0800e2;
        public static final int ePushSetting_switch = 0x7f0800e4;
        public static final int ePushSetting_textViewAdditionalSubtitle = 0x7f0800e5;
        public static final int ePushSetting_textViewSubtitle = 0x7f0800e6;
        public static final int ePushSetting_textViewTitle = 0x7f0800e7;
        public static final int element_footer = 0x7f0800f0;
        public static final int email = 0x7f0800f1;
        public static final int fragment_di_communication_button = 0x7f08010c;
        public static final int fragment_di_communication_info = 0x7f08010d;
        public static final int fragment_di_communication_slider = 0x7f08010e;
        public static final int fragment_di_communication_webview = 0x7f08010f;
        public static final int guidelineMap = 0x7f08011a;
        public static final int handle = 0x7f08011b;
        public static final int headerBackground = 0x7f08011c;
        public static final int headerImage = 0x7f08011d;
        public static final int hours = 0x7f080126;
        public static final int icon = 0x7f080128;
        public static final int image = 0x7f08012e;
        public static final int imgArrowHeader = 0x7f08012f;
        public static final int imgType = 0x7f080130;
        public static final int layout = 0x7f08013c;
        public static final int layoutAddress = 0x7f08013d;
        public static final int layoutConstruction = 0x7f08013e;
        public static final int layoutData = 0x7f08013f;
        public static final int layoutEmail = 0x7f080140;
        public static final int layoutEmailTerritory = 0x7f080141;
        public static final int layoutHours = 0x7f080142;
        public static final int layoutInfo = 0x7f080143;
        public static final int layoutList = 0x7f080144;
        public static final int layoutNotes = 0x7f080145;
        public static final int layoutPhoneEmergency1 = 0x7f080146;
        public static final int layoutPhoneEmergency2 = 0x7f080147;
        public static final int layoutPhoneProblematic = 0x7f080148;
        public static final int layoutTelephone = 0x7f080149;
        public static final int layoutTopContainer = 0x7f08014a;
        public static final int layoutWebcam = 0x7f08014b;
        public static final int layoutWebsite = 0x7f08014c;
        public static final int layout_date = 0x7f08014d;
        public static final int list = 0x7f080155;
        public static final int mapFragment = 0x7f08015a;
        public static final int mapLayout = 0x7f08015b;
        public static final int name = 0x7f080198;
        public static final int nav_construction = 0x7f080199;
        public static final int nav_dashboard = 0x7f08019a;
        public static final int nav_dashboard_settings = 0x7f08019b;
        public static final int nav_emergency_calls = 0x7f08019c;
        public static final int nav_favourites = 0x7f08019d;
        public static final int nav_info = 0x7f08019e;
        public static final int nav_missing_people = 0x7f08019f;
        public static final int nav_other = 0x7f0801a0;
        public static final int nav_places = 0x7f0801a1;
        public static final int nav_police = 0x7f0801a2;
        public static final int nav_press = 0x7f0801a3;
        public static final int nav_prevention = 0x7f0801a4;
        public static final int nav_radar = 0x7f0801a5;
        public static final int nav_school = 0x7f0801a6;
        public static final int nav_settings = 0x7f0801a7;
        public static final int nav_territory = 0x7f0801a8;
        public static final int nav_view = 0x7f0801a9;
        public static final int nav_wanted_people = 0x7f0801aa;
        public static final int nav_webcam = 0x7f0801ab;
        public static final int noContent = 0x7f0801b6;
        public static final int notes = 0x7f0801bc;
        public static final int number = 0x7f0801c0;
        public static final int phoneEmergency1 = 0x7f0801e1;
        public static final int phoneEmergency2 = 0x7f0801e2;
        public static final int phoneProblematic = 0x7f0801e3;
        public static final int positionCh = 0x7f0801e6;
        public static final int positionWgs = 0x7f0801e7;
        public static final int progressBar = 0x7f0801ea;
        public static final int radar_fragment_dont_show_again_checkbox = 0x7f0801ed;
        public static final int scrollView = 0x7f080203;
        public static final int shortName = 0x7f080214;
        public static final int short_date = 0x7f080215;
        public static final int slider = 0x7f08021e;
        public static final int speed = 0x7f080226;
        public static final int swipeRefresh = 0x7f08023d;
        public static final int telephone = 0x7f08024c;
        public static final int text = 0x7f08024e;
        public static final int textReadAll = 0x7f080251;
        public static final int title = 0x7f080260;
        public static final int toolbar = 0x7f080264;
        public static final int topImage = 0x7f080266;
        public static final int txtDescription = 0x7f080274;
        public static final int txtEndDate = 0x7f080275;
        public static final int txtEndMaintenance = 0x7f080276;
        public static final int txtLocation = 0x7f080277;
        public static final int txtSectionHeader = 0x7f080278;
        public static final int txtStartDate = 0x7f080279;
        public static final int txtStartMaintenance = 0x7f08027a;
        public static final int txtTypeMaintenance = 0x7f08027b;
        public static final int type = 0x7f08027c;
        public static final int typeDashboard = 0x7f08027d;
        public static final int version = 0x7f080283;
        public static final int view_foreground = 0x7f080286;
        public static final int works = 0x7f080294;

        private id() {}
    }

    public static final class integer {
        public static final int max_map_zoom_level = 0x7f09002e;
        public static final int min_map_zoom_level = 0x7f09002f;

        private integer() {}
    }

    public static final class layout {
        public static final int activity_detail_call = 0x7f0b001c;
        public static final int activity_disclaimer = 0x7f0b001d;
        public static final int activity_dt_communication = 0x7f0b001e;
        public static final int activity_menu = 0x7f0b001f;
        public static final int activity_splashscreen = 0x7f0b0020;
        public static final int activity_webcam = 0x7f0b0021;
        public static final int app_bar_menu = 0x7f0b0022;
        public static final int button_more_info = 0x7f0b0023;
        public static final int button_view_on_web = 0x7f0b0024;
        public static final int cell_construction_dashboard = 0x7f0b0025;
        public static final int cell_dashboard_setting = 0x7f0b0026;
        public static final int cell_emergency_call = 0x7f0b0027;
        public static final int cell_emergency_call_dashboard = 0x7f0b0028;
        public static final int cell_favourite = 0x7f0b0029;
        public static final int cell_missing_people = 0x7f0b002a;
        public static final int cell_missing_people_dashboard = 0x7f0b002b;
        public static final int cell_no_content = 0x7f0b002c;
        public static final int cell_place = 0x7f0b002d;
        public static final int cell_place_dashboard = 0x7f0b002e;
        public static final int cell_poi = 0x7f0b002f;
        public static final int cell_press = 0x7f0b0030;
        public static final int cell_press_dashboard = 0x7f0b0031;
        public static final int cell_press_item = 0x7f0b0032;
        public static final int cell_radar_dashboard = 0x7f0b0033;
        public static final int cell_wanted_people = 0x7f0b0034;
        public static final int cell_wanted_people_dashboard = 0x7f0b0035;
        public static final int cell_webcam_dashboard = 0x7f0b0036;
        public static final int divider_dashboard = 0x7f0b0047;
        public static final int element_notification_alarm = 0x7f0b0048;
        public static final int element_notification_campagne = 0x7f0b0049;
        public static final int element_notification_tinotifica = 0x7f0b004a;
        public static final int element_push_setting_slider = 0x7f0b004b;
        public static final int element_push_setting_switch = 0x7f0b004c;
        public static final int fragment_alarm_full = 0x7f0b004d;
        public static final int fragment_construction_detail = 0x7f0b004e;
        public static final int fragment_dashboard = 0x7f0b004f;
        public static final int fragment_detail = 0x7f0b0050;
        public static final int fragment_informations = 0x7f0b0051;
        public static final int fragment_list = 0x7f0b0052;
        public static final int fragment_listview_info_app = 0x7f0b0053;
        public static final int fragment_map = 0x7f0b0054;
        public static final int fragment_map_list = 0x7f0b0055;
        public static final int fragment_police_place_detail = 0x7f0b0056;
        public static final int fragment_police_school = 0x7f0b0057;
        public static final int fragment_prevention = 0x7f0b0058;
        public static final int fragment_swipe_refresh_list = 0x7f0b0059;
        public static final int fragment_webcam_view_pager = 0x7f0b005a;
        public static final int layout_dashboard_item = 0x7f0b005e;
        public static final int layout_map_info = 0x7f0b005f;
        public static final int menu_counter = 0x7f0b0073;
        public static final int nav_header_menu = 0x7f0b0094;
        public static final int radar_fragment_dialog = 0x7f0b00a4;

        private layout() {}
    }

    public static final class menu {
        public static final int menu_dashboard = 0x7f0d0000;
        public static final int menu_other = 0x7f0d0001;
        public static final int menu_police = 0x7f0d0002;
        public static final int menu_territory = 0x7f0d0003;
        public static final int top_menu_list = 0x7f0d0004;
        public static final int top_menu_map = 0x7f0d0005;
        public static final int top_menu_news = 0x7f0d0006;
        public static final int top_menu_police = 0x7f0d0007;

        private menu() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0e0000;
        public static final int ic_launcher_background = 0x7f0e0001;
        public static final int ic_launcher_foreground = 0x7f0e0002;
        public static final int ic_launcher_round = 0x7f0e0003;

        private mipmap() {}
    }

    public static final class string {
        public static final int accept = 0x7f11001b;
        public static final int action_call = 0x7f11001c;
        public static final int action_list = 0x7f11001d;
        public static final int action_map = 0x7f11001e;
        public static final int action_read_all = 0x7f11001f;
        public static final int address = 0x7f110020;
        public static final int alarm_117 = 0x7f110021;
        public static final int app_name = 0x7f110023;
        public static final int app_version = 0x7f110024;
        public static final int attention = 0x7f110026;
        public static final int call = 0x7f11002d;
        public static final int configure_dashboard = 0x7f11004b;
        public static final int confirm_read_all_missing = 0x7f11004c;
        public static final int confirm_read_all_press = 0x7f11004d;
        public static final int confirm_read_all_wanted = 0x7f11004e;
        public static final int connection_error = 0x7f11004f;
        public static final int construction_site_tts = 0x7f110050;
        public static final int constructions = 0x7f110051;
        public static final int credits = 0x7f110052;
        public static final int credits_text1 = 0x7f110053;
        public static final int credits_text2 = 0x7f110054;
        public static final int credits_title1 = 0x7f110055;
        public static final int credits_title2 = 0x7f110056;
        public static final int dashboard = 0x7f110057;
        public static final int date = 0x7f110058;
        public static final int default_web_client_id = 0x7f110059;
        public static final int delete = 0x7f11005a;
        public static final int disclaimer = 0x7f11005b;
        public static final int disclaimer_text = 0x7f11005c;
        public static final int disclaimer_title = 0x7f11005d;
        public static final int don_t_ask_again = 0x7f11005e;
        public static final int dt_communication = 0x7f11005f;
        public static final int email = 0x7f110060;
        public static final int emergency = 0x7f110061;
        public static final int empty = 0x7f110062;
        public static final int end_date = 0x7f110063;
        public static final int end_maintenance = 0x7f110064;
        public static final int err_email = 0x7f110065;
        public static final int err_google_maps = 0x7f110066;
        public static final int err_no_webcam_favourite = 0x7f110067;
        public static final int firebase_database_url = 0x7f11006e;
        public static final int gcm_defaultSenderId = 0x7f110070;
        public static final int globals_noConnection = 0x7f110071;
        public static final int google_api_key = 0x7f110072;
        public static final int google_app_id = 0x7f110073;
        public static final int google_crash_reporting_api_key = 0x7f110074;
        public static final int google_maps_key = 0x7f110075;
        public static final int google_storage_bucket = 0x7f110076;
        public static final int hours = 0x7f110078;
        public static final int info_polca_email = 0x7f11007a;
        public static final int info_polca_number = 0x7f11007b;
        public static final int info_polca_website = 0x7f11007c;
        public static final int info_territory_construction = 0x7f11007d;
        public static final int info_territory_email = 0x7f11007e;
        public static final int info_territory_webcam = 0x7f11007f;
        public static final int max_speed = 0x7f1100a8;
        public static final int menu_construction = 0x7f1100a9;
        public static final int menu_dashboard = 0x7f1100aa;
        public static final int menu_dashboard_settings = 0x7f1100ab;
        public static final int menu_emergency_calls = 0x7f1100ac;
        public static final int menu_favourites = 0x7f1100ad;
        public static final int menu_info = 0x7f1100ae;
        public static final int menu_missing_people = 0x7f1100af;
        public static final int menu_other = 0x7f1100b0;
        public static final int menu_places = 0x7f1100b1;
        public static final int menu_police = 0x7f1100b2;
        public static final int menu_press = 0x7f1100b3;
        public static final int menu_prevention = 0x7f1100b4;
        public static final int menu_radar = 0x7f1100b5;
        public static final int menu_school = 0x7f1100b6;
        public static final int menu_select_context = 0x7f1100b7;
        public static final int menu_settings = 0x7f1100b8;
        public static final int menu_territory = 0x7f1100b9;
        public static final int menu_wanted_people = 0x7f1100ba;
        public static final int menu_webcam = 0x7f1100bb;
        public static final int more_info = 0x7f1100bc;
        public static final int my_position_ch = 0x7f1100fb;
        public static final int my_position_wgs = 0x7f1100fc;
        public static final int name_number_1 = 0x7f1100fd;
        public static final int name_number_2 = 0x7f1100fe;
        public static final int name_number_3 = 0x7f1100ff;
        public static final int name_number_4 = 0x7f110100;
        public static final int name_number_5 = 0x7f110101;
        public static final int navigation_drawer_close = 0x7f110102;
        public static final int navigation_drawer_open = 0x7f110103;
        public static final int no_comunication_available = 0x7f110104;
        public static final int no_data = 0x7f110105;
        public static final int no_location = 0x7f110106;
        public static final int notes = 0x7f110107;
        public static final int notice = 0x7f110108;
        public static final int notice_text_radar = 0x7f110109;
        public static final int number_1 = 0x7f11010a;
        public static final int number_2 = 0x7f11010b;
        public static final int number_3 = 0x7f11010c;
        public static final int number_4 = 0x7f11010d;
        public static final int number_5 = 0x7f11010e;
        public static final int polca = 0x7f110114;
        public static final int police_prevention_site = 0x7f110115;
        public static final int police_school_site = 0x7f110116;
        public static final int position_not_trasmitted = 0x7f110117;
        public static final int press_back = 0x7f110118;
        public static final int prevention_label1 = 0x7f110119;
        public static final int prevention_label10 = 0x7f11011a;
        public static final int prevention_label11 = 0x7f11011b;
        public static final int prevention_label2 = 0x7f11011c;
        public static final int prevention_label3 = 0x7f11011d;
        public static final int prevention_label4 = 0x7f11011e;
        public static final int prevention_label5 = 0x7f11011f;
        public static final int prevention_label6 = 0x7f110120;
        public static final int prevention_label7 = 0x7f110121;
        public static final int prevention_label8 = 0x7f110122;
        public static final int prevention_label9 = 0x7f110123;
        public static final int problematic = 0x7f110124;
        public static final int project_id = 0x7f110125;
        public static final int pushSetting_enable = 0x7f110126;
        public static final int pushSetting_enable_non_push = 0x7f110127;
        public static final int pushSetting_msgUpdateFail = 0x7f110128;
        public static final int pushSetting_notEnable = 0x7f110129;
        public static final int pushSetting_notEnable_non_push = 0x7f11012a;
        public static final int pushSetting_progressMessage = 0x7f11012b;
        public static final int pushSetting_subtitle = 0x7f11012c;
        public static final int pushSetting_subtitle_non_push = 0x7f11012d;
        public static final int pushSetting_title_0 = 0x7f11012e;
        public static final int pushSetting_title_1 = 0x7f11012f;
        public static final int pushSetting_title_2 = 0x7f110130;
        public static final int push_alarm = 0x7f110131;
        public static final int push_missing = 0x7f110132;
        public static final int push_pressRelease = 0x7f110133;
        public static final int push_void = 0x7f110134;
        public static final int push_wanted = 0x7f110135;
        public static final int question1 = 0x7f110136;
        public static final int question2 = 0x7f110137;
        public static final int question3 = 0x7f110138;
        public static final int question4 = 0x7f110139;
        public static final int questions = 0x7f11013a;
        public static final int read_all = 0x7f11013b;
        public static final int retry = 0x7f11013c;
        public static final int school_label1 = 0x7f11013d;
        public static final int school_label10 = 0x7f11013e;
        public static final int school_label2 = 0x7f11013f;
        public static final int school_label3 = 0x7f110140;
        public static final int school_label4 = 0x7f110141;
        public static final int school_label5 = 0x7f110142;
        public static final int school_label6 = 0x7f110143;
        public static final int school_label7 = 0x7f110144;
        public static final int school_label8 = 0x7f110145;
        public static final int school_label9 = 0x7f110146;
        public static final int send_email_with = 0x7f11014b;
        public static final int setting_description_geo = 0x7f11014c;
        public static final int setting_title_geo = 0x7f11014d;
        public static final int setting_title_geo_zoom = 0x7f11014e;
        public static final int setting_title_speech = 0x7f11014f;
        public static final int short_name_number_1 = 0x7f110150;
        public static final int short_name_number_2 = 0x7f110151;
        public static final int short_name_number_3 = 0x7f110152;
        public static final int short_name_number_4 = 0x7f110153;
        public static final int short_name_number_5 = 0x7f110154;
        public static final int start_date = 0x7f110157;
        public static final int start_maintenance = 0x7f110158;
        public static final int telephone = 0x7f11015a;
        public static final int territory_departement = 0x7f11015b;
        public static final int type_maintenance = 0x7f11015c;
        public static final int view_on_web = 0x7f11015d;
        public static final int webcam = 0x7f11015e;
        public static final int website = 0x7f11015f;

        private string() {}
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f12000e;
        public static final int AppTheme = 0x7f12000f;
        public static final int AppTheme_PopupOverlay = 0x7f120010;

        private style() {}
    }
}
