/*
 * Holds int identifier constants sorted into nested final classes, one group each for a secret
 * entry, a tracker entry, views, strings and layouts. Every field is a public static final int set
 * from a literal, so it is a compile-time constant that javac copies into each class that reads
 * it. As a result, changing a value here does not reach callers that were already compiled until
 * they are recompiled too. There is no state, no method and no call order to respect. Each group's
 * values share one upper 16-bit prefix (0x7f0c, 0x7f05, 0x7f0d, 0x7f07, 0x7f03), so a constant
 * from one group can never equal a constant from another.
 */
package io.vsum.finalpurchase;

/**
 * The outer class declares nothing of its own except the nested groups, so callers write the group
 * name too, as in FinalPurchaseResources.ViewResources.button_buy. That qualification matters
 * because one simple name can sit in two groups with different values. For example, text_buy is
 * 0x7f0d006e under ViewResources and 0x7f07008a under StringResources.
 */
public final class FinalPurchaseResources {
    /**
     * A one-constant group whose value is index zero under the 0x7f0c prefix, which no other group
     * here uses. Being an int, the field holds an identifier and carries no secret content of its
     * own.
     */
    public final static class SecretResources{
        public final static int secrets = 0x7f0c0000;
    }

    /**
     * A one-constant group like SecretResources; 0x7f050000 is index zero under the 0x7f05 prefix,
     * which is used only here.
     */
    public final static class TrackerResources {
        public final static int app_tracker = 0x7f050000;
    }

    /**
     * View identifiers under 0x7f0d, with low 16 bits running from 0x0000
     * (action_bar_activity_content) up to 0x009d (end_padder). Declarations follow the names
     * roughly and not the values, so a field's position says nothing about its number. For
     * example, action0 is 0x7f0d008a while the very next field, action_bar, is 0x7f0d004d.
     */
    public final static class ViewResources {

        public final static int action0 = 0x7f0d008a;

        public final static int action_bar = 0x7f0d004d;

        /**
         * The lowest value in this group, 0x0000, even though four fields are declared before it.
         */
        public final static int action_bar_activity_content = 0x7f0d0000;

        public final static int action_bar_container = 0x7f0d004c;

        public final static int action_bar_root = 0x7f0d0048;

        public final static int action_bar_spinner = 0x7f0d0001;

        public final static int action_bar_subtitle = 0x7f0d002d;

        public final static int action_bar_title = 0x7f0d002c;

        public final static int action_container = 0x7f0d0087;

        public final static int action_context_bar = 0x7f0d004e;

        public final static int action_divider = 0x7f0d008e;

        public final static int action_image = 0x7f0d0088;

        public final static int action_menu_divider = 0x7f0d0002;

        public final static int action_menu_presenter = 0x7f0d0003;

        public final static int action_mode_bar = 0x7f0d004a;

        public final static int action_mode_bar_stub = 0x7f0d0049;

        public final static int action_mode_close_button = 0x7f0d002e;

        public final static int action_text = 0x7f0d0089;

        public final static int actions = 0x7f0d0097;

        public final static int activity_chooser_view_content = 0x7f0d002f;

        /**
         * add (0x13), multiply (0x14), screen (0x15), src_atop (0x16), src_in (0x17) and src_over
         * (0x18) form one consecutive run, although alphabetical order scatters their declarations
         * across the group.
         */
        public final static int add = 0x7f0d0013;

        public final static int adjust_height = 0x7f0d001d;

        public final static int adjust_width = 0x7f0d001e;

        public final static int alertTitle = 0x7f0d003b;

        public final static int always = 0x7f0d001f;

        public final static int auto = 0x7f0d0027;

        public final static int beginning = 0x7f0d001a;

        public final static int bottom = 0x7f0d002a;

        /**
         * Button fields use three naming styles (btn_, button, button_), so search by the exact
         * field name. Their values are scattered: button_cancel is 0x5c, btn_send_number 0x60,
         * button_cancel_buy 0x6d, button_buy 0x70 and buttonOk 0x84.
         */
        public final static int btn_send_number = 0x7f0d0060;

        public final static int buttonOk = 0x7f0d0084;

        public final static int buttonPanel = 0x7f0d0036;

        public final static int button_buy = 0x7f0d0070;

        public final static int button_cancel = 0x7f0d005c;

        public final static int button_cancel_buy = 0x7f0d006d;

        public final static int cancel_action = 0x7f0d008b;

        public final static int checkbox = 0x7f0d0044;

        public final static int chronometer = 0x7f0d0093;

        public final static int collapseActionView = 0x7f0d0020;

        public final static int contentAmount = 0x7f0d007a;

        public final static int contentPanel = 0x7f0d003c;

        public final static int contentProducer = 0x7f0d0079;

        public final static int contentTitle = 0x7f0d0078;

        public final static int custom = 0x7f0d0042;

        public final static int customPanel = 0x7f0d0041;

        public final static int dark = 0x7f0d0028;

        public final static int decor_content_parent = 0x7f0d004b;

        public final static int default_activity_button = 0x7f0d0032;

        /**
         * The four dialogpal fields take 0x71 to 0x74 in the order title_section, title,
         * messages_section, message. That value order differs from the alphabetical declaration
         * order shown here.
         */
        public final static int dialogpal_message = 0x7f0d0074;

        public final static int dialogpal_messages_section = 0x7f0d0073;

        public final static int dialogpal_title = 0x7f0d0072;

        public final static int dialogpal_title_section = 0x7f0d0071;

        public final static int disableHome = 0x7f0d000c;

        public final static int edit_query = 0x7f0d004f;

        public final static int edit_text = 0x7f0d005e;

        public final static int end = 0x7f0d001b;

        public final static int end_padder = 0x7f0d009d;

        public final static int expand_activities_button = 0x7f0d0030;

        public final static int expanded_menu = 0x7f0d0043;

        public final static int home = 0x7f0d0004;

        public final static int homeAsUp = 0x7f0d000d;

        public final static int icon = 0x7f0d0034;

        public final static int icon_group = 0x7f0d0098;

        public final static int icon_only = 0x7f0d0024;

        public final static int ifRoom = 0x7f0d0021;

        public final static int image = 0x7f0d0031;

        public final static int info = 0x7f0d0094;

        public final static int layout_bottom = 0x7f0d006f;

        public final static int light = 0x7f0d0029;

        /**
         * line1 (0x99), text2 (0x9a), line3 (0x9b) and text (0x9c) are consecutive in value, so
         * numeric order interleaves these names rather than grouping the two line fields.
         */
        public final static int line1 = 0x7f0d0099;

        public final static int line3 = 0x7f0d009b;

        public final static int linearBuyVerify = 0x7f0d0082;

        public final static int linearContent = 0x7f0d0077;

        /**
         * linearRoot through progressOnscreen hold the unbroken run 0x75 to 0x86. In it each
         * linear container is followed by the views named after it. For example, linearTell 0x7b
         * is followed by tellEditText 0x7c, and linearVerify 0x7f by verifyTextView 0x80 and
         * verifyEditText 0x81.
         */
        public final static int linearRoot = 0x7f0d0075;

        public final static int linearTell = 0x7f0d007b;

        public final static int linearUser = 0x7f0d007d;

        public final static int linearVerify = 0x7f0d007f;

        public final static int listMode = 0x7f0d0009;

        public final static int list_item = 0x7f0d0033;

        /**
         * login_scroller (0x76) sits between linearRoot (0x75) and linearContent (0x77) in value,
         * though it is declared well apart from both.
         */
        public final static int login_scroller = 0x7f0d0076;

        public final static int media_actions = 0x7f0d008d;

        public final static int middle = 0x7f0d001c;

        public final static int multiply = 0x7f0d0014;

        public final static int never = 0x7f0d0022;

        public final static int none = 0x7f0d000e;

        public final static int normal = 0x7f0d000a;

        public final static int notification_background = 0x7f0d0095;

        public final static int notification_main_column = 0x7f0d0090;

        public final static int notification_main_column_container = 0x7f0d008f;

        public final static int parentPanel = 0x7f0d0038;

        public final static int progressOnscreen = 0x7f0d0086;

        public final static int progress_circular = 0x7f0d0005;

        public final static int progress_horizontal = 0x7f0d0006;

        public final static int radio = 0x7f0d0046;

        public final static int right_icon = 0x7f0d0096;

        public final static int right_side = 0x7f0d0091;

        public final static int screen = 0x7f0d0015;

        public final static int scrollIndicatorDown = 0x7f0d0040;

        public final static int scrollIndicatorUp = 0x7f0d003d;

        public final static int scrollView = 0x7f0d003e;

        /**
         * The search fields fill 0x50 to 0x5a with one outsider in the run: submit_area takes
         * 0x58, between search_close_btn 0x57 and search_go_btn 0x59.
         */
        public final static int search_badge = 0x7f0d0051;

        public final static int search_bar = 0x7f0d0050;

        public final static int search_button = 0x7f0d0052;

        public final static int search_close_btn = 0x7f0d0057;

        public final static int search_edit_frame = 0x7f0d0053;

        public final static int search_go_btn = 0x7f0d0059;

        public final static int search_mag_icon = 0x7f0d0054;

        public final static int search_plate = 0x7f0d0055;

        public final static int search_src_text = 0x7f0d0056;

        public final static int search_voice_btn = 0x7f0d005a;

        public final static int select_dialog_listview = 0x7f0d005b;

        public final static int shortcut = 0x7f0d0045;

        public final static int showCustom = 0x7f0d000f;

        public final static int showHome = 0x7f0d0010;

        public final static int showTitle = 0x7f0d0011;

        public final static int spacer = 0x7f0d0037;

        public final static int split_action_bar = 0x7f0d0007;

        public final static int src_atop = 0x7f0d0016;

        public final static int src_in = 0x7f0d0017;

        public final static int src_over = 0x7f0d0018;

        public final static int standard = 0x7f0d0025;

        public final static int status_bar_latest_event_content = 0x7f0d008c;

        public final static int submenuarrow = 0x7f0d0047;

        public final static int submit_area = 0x7f0d0058;

        public final static int tabMode = 0x7f0d000b;

        /**
         * tellEditText (0x7c) and verifyEditText (0x81) are the two editable fields inside the
         * linear run. edit_text (0x5e) and edit_query (0x4f) are separate identifiers with their
         * own values, so the names are not interchangeable.
         */
        public final static int tellEditText = 0x7f0d007c;

        public final static int text = 0x7f0d009c;

        public final static int text2 = 0x7f0d009a;

        public final static int textError = 0x7f0d0085;

        public final static int textSpacerNoButtons = 0x7f0d003f;

        public final static int text_buy = 0x7f0d006e;

        public final static int text_example = 0x7f0d005f;

        public final static int text_title = 0x7f0d005d;

        public final static int time = 0x7f0d0092;

        public final static int title = 0x7f0d0035;

        public final static int title_template = 0x7f0d003a;

        public final static int top = 0x7f0d002b;

        public final static int topPanel = 0x7f0d0039;

        /**
         * up is 0x08, so it falls in the low run from 0x00 to 0x12 along with home (0x04) and the
         * display-option names such as showHome (0x10).
         */
        public final static int up = 0x7f0d0008;

        public final static int useLogo = 0x7f0d0012;

        public final static int userNameTextView = 0x7f0d007e;

        public final static int verifyBuyTextView = 0x7f0d0083;

        public final static int verifyEditText = 0x7f0d0081;

        public final static int verifyTextView = 0x7f0d0080;

        public final static int wide = 0x7f0d0026;

        public final static int withText = 0x7f0d0023;

        /**
         * wrap_content is 0x19, right after src_over 0x18, which places it in the same low block
         * as the run that starts with add.
         */
        public final static int wrap_content = 0x7f0d0019;

    }

    /**
     * String identifiers under 0x7f07 span low bits 0x0000 to 0x00a1. Declarations mostly follow
     * ASCII name order: uppercase first, then underscore, then lowercase, which is why MODE_APP
     * and the SKU fields lead. As a worked case, abc_action_bar_home_description holds the lowest
     * value, 0x7f070000, yet ten fields precede it in the declarations.
     */
    public final static class StringResources {

        /**
         * MODE_APP (0x29) through _must_be_4_letters_at_least (0x32) are ten consecutive values.
         * That run takes in the three SKU fields and the four Subscription fields.
         */
        public final static int MODE_APP = 0x7f070029;

        public final static int SKU_FIRST_PURCHASE_CHARKHONEH = 0x7f07002a;

        public final static int SKU_IN_APP_PURCHASE_CHARKHONEH = 0x7f07002b;

        public final static int SKU_SUBSCRIBE_PURCHASE_CHARKHONEH = 0x7f07002c;

        /**
         * The Subscription values run Day 0x2d, Month 0x2e, Week 0x2f, Year 0x30, which is
         * alphabetical and not by period length. Comparing these ints therefore says nothing about
         * which period is longer.
         */
        public final static int Subscription_Day = 0x7f07002d;

        public final static int Subscription_Month = 0x7f07002e;

        public final static int Subscription_Week = 0x7f07002f;

        public final static int Subscription_Year = 0x7f070030;

        public final static int _is_mandatory = 0x7f070031;

        public final static int _must_be_4_letters_at_least = 0x7f070032;

        /**
         * The abc fields fall into two separate value ranges, 0x00 to 0x12 and 0x33 to 0x3e.
         * Knowing the prefix is not enough to place a value.
         */
        public final static int abc_action_bar_home_description = 0x7f070000;

        public final static int abc_action_bar_home_description_format = 0x7f070001;

        public final static int abc_action_bar_home_subtitle_description_format = 0x7f070002;

        public final static int abc_action_bar_up_description = 0x7f070003;

        public final static int abc_action_menu_overflow_description = 0x7f070004;

        public final static int abc_action_mode_done = 0x7f070005;

        public final static int abc_activity_chooser_view_see_all = 0x7f070006;

        public final static int abc_activitychooserview_choose_application = 0x7f070007;

        public final static int abc_capital_off = 0x7f070008;

        public final static int abc_capital_on = 0x7f070009;

        /**
         * The twelve abc_font_family fields are consecutive, from body_1 at 0x33 to title at 0x3e.
         */
        public final static int abc_font_family_body_1_material = 0x7f070033;

        public final static int abc_font_family_body_2_material = 0x7f070034;

        public final static int abc_font_family_button_material = 0x7f070035;

        public final static int abc_font_family_caption_material = 0x7f070036;

        public final static int abc_font_family_display_1_material = 0x7f070037;

        public final static int abc_font_family_display_2_material = 0x7f070038;

        public final static int abc_font_family_display_3_material = 0x7f070039;

        public final static int abc_font_family_display_4_material = 0x7f07003a;

        public final static int abc_font_family_headline_material = 0x7f07003b;

        public final static int abc_font_family_menu_material = 0x7f07003c;

        public final static int abc_font_family_subhead_material = 0x7f07003d;

        public final static int abc_font_family_title_material = 0x7f07003e;

        public final static int abc_search_hint = 0x7f07000a;

        public final static int abc_searchview_description_clear = 0x7f07000b;

        public final static int abc_searchview_description_query = 0x7f07000c;

        public final static int abc_searchview_description_search = 0x7f07000d;

        public final static int abc_searchview_description_submit = 0x7f07000e;

        public final static int abc_searchview_description_voice = 0x7f07000f;

        public final static int abc_shareactionprovider_share_with = 0x7f070010;

        public final static int abc_shareactionprovider_share_with_application = 0x7f070011;

        public final static int abc_toolbar_collapse_description = 0x7f070012;

        public final static int activate_code = 0x7f07003f;

        public final static int addresserror = 0x7f070041;

        public final static int amount_dotted = 0x7f070042;

        public final static int billing_unavailable = 0x7f070045;

        public final static int button_send_second = 0x7f070046;

        public final static int buy_done = 0x7f070047;

        public final static int charge_code_error = 0x7f070048;

        public final static int code_charge = 0x7f070049;

        public final static int code_error = 0x7f07004a;

        /**
         * The common_google_play_services fields run from enable_button 0x13 to wear_update_text
         * 0x23. common_open_on_phone (0x24) and the two signin texts (0x25, 0x26) follow directly.
         */
        public final static int common_google_play_services_enable_button = 0x7f070013;

        public final static int common_google_play_services_enable_text = 0x7f070014;

        public final static int common_google_play_services_enable_title = 0x7f070015;

        public final static int common_google_play_services_install_button = 0x7f070016;

        public final static int common_google_play_services_install_text_phone = 0x7f070017;

        public final static int common_google_play_services_install_text_tablet = 0x7f070018;

        public final static int common_google_play_services_install_title = 0x7f070019;

        public final static int common_google_play_services_notification_ticker = 0x7f07001a;

        public final static int common_google_play_services_unknown_issue = 0x7f07001b;

        public final static int common_google_play_services_unsupported_text = 0x7f07001c;

        public final static int common_google_play_services_unsupported_title = 0x7f07001d;

        public final static int common_google_play_services_update_button = 0x7f07001e;

        public final static int common_google_play_services_update_text = 0x7f07001f;

        public final static int common_google_play_services_update_title = 0x7f070020;

        public final static int common_google_play_services_updating_text = 0x7f070021;

        public final static int common_google_play_services_updating_title = 0x7f070022;

        public final static int common_google_play_services_wear_update_text = 0x7f070023;

        public final static int common_open_on_phone = 0x7f070024;

        public final static int common_signin_button_text = 0x7f070025;

        public final static int common_signin_button_text_long = 0x7f070026;

        public final static int connect_to_internet = 0x7f07004b;

        public final static int developer_error = 0x7f07004c;

        public final static int do_pay = 0x7f07004d;

        public final static int donthavesharj = 0x7f07004e;

        public final static int down_counter = 0x7f07004f;

        public final static int enter = 0x7f070050;

        public final static int enter_irancel_verify_for = 0x7f070051;

        public final static int error_number = 0x7f070052;

        public final static int errorserver = 0x7f070053;

        public final static int example = 0x7f070054;

        public final static int expire_service = 0x7f070055;

        public final static int fail = 0x7f070056;

        public final static int failed_connect = 0x7f070057;

        public final static int failed_download_401 = 0x7f070058;

        public final static int failed_empty_result = 0x7f070059;

        public final static int failed_service = 0x7f07005a;

        public final static int failed_temp_down = 0x7f07005b;

        public final static int ghablan_kharideh_shodeh = 0x7f07005c;

        public final static int hamrah_aval_keyword = 0x7f07005d;

        public final static int hamrah_aval_sms_number = 0x7f07005e;

        public final static int hint_edit_text = 0x7f07005f;

        public final static int hint_state_2 = 0x7f070060;

        public final static int i_agree_this_condition = 0x7f070061;

        public final static int inputeerror = 0x7f070062;

        public final static int internet_off = 0x7f070063;

        public final static int invalid_buy_id = 0x7f070064;

        public final static int invalid_uuid = 0x7f070065;

        public final static int irancell_authentication = 0x7f070066;

        public final static int irancell_keyword = 0x7f070067;

        public final static int irancell_sms_number = 0x7f070068;

        public final static int label_enter_irancell_number = 0x7f070069;

        /**
         * marketId is 0x6a and the next declared field, mobile_no, is 0x70, so consecutive
         * declarations need not have neighbouring values.
         */
        public final static int marketId = 0x7f07006a;

        public final static int mobile_no = 0x7f070070;

        public final static int msg_invalid_mobile_no = 0x7f070071;

        public final static int mtn_verify_code = 0x7f070072;

        public final static int no_charge = 0x7f070073;

        public final static int numbererror = 0x7f070074;

        public final static int numbertrue = 0x7f070075;

        public final static int ok = 0x7f070076;

        public final static int okbye = 0x7f070077;

        public final static int pay_by_mtn = 0x7f070078;

        public final static int please_enter_irancel_verify = 0x7f070079;

        public final static int please_wait = 0x7f07007a;

        public final static int plzenternumber = 0x7f07007b;

        public final static int plzenternumber2 = 0x7f07007c;

        /**
         * Being an int, public_key carries an identifier and no key material. Nothing in this
         * class reads or checks the key.
         */
        public final static int public_key = 0x7f07007d;

        public final static int re_send_number = 0x7f07007e;

        public final static int renewable = 0x7f07007f;

        public final static int repeadsms = 0x7f070080;

        public final static int reseller = 0x7f070081;

        /**
         * search_menu_title (0x27) and status_bar_notification_info_overflow (0x28) sit next to
         * the common_ block in value, even though they are declared far down the list.
         */
        public final static int search_menu_title = 0x7f070027;

        public final static int send_number = 0x7f070082;

        public final static int sendsms = 0x7f070083;

        public final static int service_code_charge = 0x7f070084;

        public final static int servicedisable = 0x7f070085;

        public final static int shenaseerror = 0x7f070086;

        public final static int status_bar_notification_info_overflow = 0x7f070028;

        public final static int subscription = 0x7f070088;

        public final static int success = 0x7f070089;

        /**
         * text_buy here is a string identifier, 0x7f07008a. It is not the view field of the same
         * name, so passing one where the other is expected still compiles but refers to a
         * different entry.
         */
        public final static int text_buy = 0x7f07008a;

        public final static int text_dialog_sms = 0x7f07008b;

        public final static int text_no = 0x7f07008c;

        public final static int text_title_1 = 0x7f07008d;

        public final static int text_title_2 = 0x7f07008e;

        public final static int text_title_auth = 0x7f07008f;

        public final static int text_title_auth_DORSA_AUTO = 0x7f070091;

        public final static int text_title_auth_DORSA_MANUAL = 0x7f070092;

        /**
         * Declared after the two DORSA fields, yet its value, 0x90, is the lowest of the three.
         * Numeric order is CHARKHONEH_DORSA_AUTO 0x90, DORSA_AUTO 0x91, DORSA_MANUAL 0x92, which
         * follows name order even though the declarations do not.
         */
        public final static int text_title_auth_CHARKHONEH_DORSA_AUTO = 0x7f070090;

        public final static int text_yes = 0x7f070093;

        public final static int theme = 0x7f070094;

        public final static int title_activity_buy = 0x7f070095;

        public final static int toast_registery_finish = 0x7f070096;

        public final static int toast_state_2 = 0x7f070097;

        public final static int toman = 0x7f070098;

        public final static int try_again = 0x7f070099;

        public final static int txt_active = 0x7f07009a;

        public final static int txt_start_game = 0x7f07009b;

        public final static int type = 0x7f07009c;

        public final static int username = 0x7f07009d;

        public final static int web_service_number = 0x7f07009e;

        public final static int with = 0x7f07009f;

        public final static int yes = 0x7f0700a0;

        /**
         * 0x7f0700a1 is the highest value in StringResources.
         */
        public final static int you_must_use_mtn_or_mci = 0x7f0700a1;
    }


    /**
     * Layout identifiers under 0x7f03, declared in ascending value order that here also matches
     * name order. The numbering skips some indices: it goes from abc_select_dialog_material 0x19
     * to activity_authentication_theme_1 0x1b, and from notification_template_part_time 0x36 to
     * select_dialog_item_material 0x3b.
     */
    public final static class LayoutResources {

        public final static int abc_action_bar_title_item = 0x7f030000;

        public final static int abc_action_bar_up_container = 0x7f030001;

        public final static int abc_action_bar_view_list_nav_layout = 0x7f030002;

        public final static int abc_action_menu_item_layout = 0x7f030003;

        public final static int abc_action_menu_layout = 0x7f030004;

        public final static int abc_action_mode_bar = 0x7f030005;

        public final static int abc_action_mode_close_item_material = 0x7f030006;

        public final static int abc_activity_chooser_view = 0x7f030007;

        public final static int abc_activity_chooser_view_list_item = 0x7f030008;

        public final static int abc_alert_dialog_button_bar_material = 0x7f030009;

        public final static int abc_alert_dialog_material = 0x7f03000a;

        public final static int abc_dialog_title_material = 0x7f03000b;

        public final static int abc_expanded_menu_layout = 0x7f03000c;

        public final static int abc_list_menu_item_checkbox = 0x7f03000d;

        public final static int abc_list_menu_item_icon = 0x7f03000e;

        public final static int abc_list_menu_item_layout = 0x7f03000f;

        public final static int abc_list_menu_item_radio = 0x7f030010;

        public final static int abc_popup_menu_header_item_layout = 0x7f030011;

        public final static int abc_popup_menu_item_layout = 0x7f030012;

        public final static int abc_screen_content_include = 0x7f030013;

        public final static int abc_screen_simple = 0x7f030014;

        public final static int abc_screen_simple_overlay_action_mode = 0x7f030015;

        public final static int abc_screen_toolbar = 0x7f030016;

        public final static int abc_search_dropdown_item_icons_2line = 0x7f030017;

        public final static int abc_search_view = 0x7f030018;

        public final static int abc_select_dialog_material = 0x7f030019;

        /**
         * The two theme variants are adjacent (0x1b, 0x1c), as are dialog_theme_1 and
         * dialog_theme_2 (0x21, 0x22), so each numbered pair differs by one.
         */
        public final static int activity_authentication_theme_1 = 0x7f03001b;

        public final static int activity_authentication_theme_2 = 0x7f03001c;

        public final static int dialog_theme_1 = 0x7f030021;

        public final static int dialog_theme_2 = 0x7f030022;

        public final static int dialogpal_alert = 0x7f030023;

        public final static int google_dialog = 0x7f030024;

        public final static int inapp_activity = 0x7f030025;

        public final static int merge_error_message = 0x7f030026;

        public final static int merge_simple_progress = 0x7f030027;

        public final static int notification_action = 0x7f030028;

        public final static int notification_action_tombstone = 0x7f030029;

        public final static int notification_media_action = 0x7f03002a;

        public final static int notification_media_cancel_action = 0x7f03002b;

        /**
         * The four big_media notification layouts are consecutive from 0x2c to 0x2f, in the order
         * plain, custom, narrow, narrow_custom.
         */
        public final static int notification_template_big_media = 0x7f03002c;

        public final static int notification_template_big_media_custom = 0x7f03002d;

        public final static int notification_template_big_media_narrow = 0x7f03002e;

        public final static int notification_template_big_media_narrow_custom = 0x7f03002f;

        public final static int notification_template_custom_big = 0x7f030030;

        public final static int notification_template_icon_group = 0x7f030031;

        public final static int notification_template_lines_media = 0x7f030032;

        public final static int notification_template_media = 0x7f030033;

        public final static int notification_template_media_custom = 0x7f030034;

        public final static int notification_template_part_chronometer = 0x7f030035;

        public final static int notification_template_part_time = 0x7f030036;

        public final static int select_dialog_item_material = 0x7f03003b;

        public final static int select_dialog_multichoice_material = 0x7f03003c;

        public final static int select_dialog_singlechoice_material = 0x7f03003d;

        /**
         * 0x7f030042 is the highest layout value, three above select_dialog_singlechoice_material
         * at 0x3d.
         */
        public final static int support_simple_spinner_dropdown_item = 0x7f030042;
    }
}
