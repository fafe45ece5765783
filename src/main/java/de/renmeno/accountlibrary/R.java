package de.renmeno.accountlibrary;

public final class R {
    /**
     * View IDs for findViewById and layout files. Each value is 0x7f (this app's package), one type
     * byte (0x07 for ids) and a 16-bit entry index. The fields are compile-time constants, so Java
     * copies their values into every class that reads them and allows them as switch case labels.
     * After a value changes, those classes must be rebuilt or they keep the old number. Layouts refer
     * to these by name, so a rename here must match the android:id in the XML.
     */
    public static final class id {
        /**
         * Worked split: 0x7f070018 is package 0x7f, type 0x07 and entry 0x0018, which is 24. As an int
         * it is 2131165208, which is positive because the top bit is clear.
         */
        public static final int adjust_height = 0x7f070018;
        public static final int adjust_width = 0x7f070019;
        public static final int button_password_forgotten = 0x7f070024;
        public static final int button_registration_activity_button_register = 0x7f070025;
        public static final int button_username_forgotten_button_register = 0x7f070026;
        /**
         * R$layout has a field with this same name, valued 0x7f09000b. Names may repeat across
         * resource types because the type byte keeps the IDs apart, but the two values are not
         * interchangeable.
         */
        public static final int custom_notification = 0x7f07002f;
        public static final int editText_password_forgotten_email = 0x7f070045;
        public static final int editText_registration_activity_company = 0x7f070046;
        public static final int editText_registration_activity_customer_numb = 0x7f070047;
        public static final int editText_registration_activity_email = 0x7f070048;
        public static final int editText_registration_activity_first_name = 0x7f070049;
        public static final int editText_registration_activity_last_name = 0x7f07004a;
        public static final int editText_registration_activity_password = 0x7f07004b;
        public static final int editText_registration_activity_password_repeat = 0x7f07004c;
        public static final int editText_registration_activity_postcode = 0x7f07004d;
        public static final int editText_username_forgotten_company = 0x7f07004e;
        public static final int editText_username_forgotten_customer_numb = 0x7f07004f;
        public static final int editText_username_forgotten_email = 0x7f070050;
        public static final int editText_username_forgotten_first_name = 0x7f070051;
        public static final int editText_username_forgotten_last_name = 0x7f070052;
        public static final int editText_username_forgotten_postcode = 0x7f070053;
        public static final int imageView_registration_activity_information_password = 0x7f070061;
        public static final int imageView_registration_activity_information_password_repeat = 0x7f070062;
        public static final int login_fragment_button_forgot_password = 0x7f07006b;
        public static final int login_fragment_button_forgot_username = 0x7f07006c;
        public static final int login_fragment_button_login = 0x7f07006d;
        public static final int login_fragment_button_password_information = 0x7f07006e;
        public static final int login_fragment_button_register = 0x7f07006f;
        public static final int login_fragment_button_username_clear = 0x7f070070;
        public static final int login_fragment_button_username_information = 0x7f070071;
        public static final int login_fragment_edittext_password = 0x7f070072;
        public static final int login_fragment_edittext_username = 0x7f070073;
        public static final int login_fragment_frame = 0x7f070074;
        public static final int login_fragment_security_image = 0x7f070075;
        public static final int login_fragment_security_note = 0x7f070076;
        public static final int login_fragment_security_text = 0x7f070077;
        public static final int login_label_textView = 0x7f07007a;
        /**
         * Entry numbers climb with the names but jump here from 0x007a to 0x019e, so an ID can never
         * be worked out from its neighbours or its place in the list.
         */
        public static final int none = 0x7f07019e;
        public static final int notifiation_image = 0x7f0701a0;
        public static final int notification_text = 0x7f0701a4;
        public static final int notification_title = 0x7f0701a5;
        public static final int password_forgotten_button_email_clear = 0x7f0701a7;
        public static final int password_forgotten_button_email_information = 0x7f0701a8;
        /**
         * The three salutation buttons are told apart only by these IDs. If they sit in a RadioGroup,
         * getCheckedRadioButtonId returns one of them, or -1 when none is checked.
         */
        public static final int radio_activity_registration_salutation1 = 0x7f0701ab;
        public static final int radio_activity_registration_salutation2 = 0x7f0701ac;
        public static final int radio_activity_registration_salutation3 = 0x7f0701ad;
        public static final int radio_username_forgotten_salutation1 = 0x7f0701ae;
        public static final int radio_username_forgotten_salutation2 = 0x7f0701af;
        public static final int radio_username_forgotten_salutation3 = 0x7f0701b0;
        public static final int registration_button_company_clear = 0x7f0701b1;
        public static final int registration_button_company_information = 0x7f0701b2;
        public static final int registration_button_customer_numb_clear = 0x7f0701b3;
        public static final int registration_button_customer_numb_information = 0x7f0701b4;
        public static final int registration_button_email_clear = 0x7f0701b5;
        public static final int registration_button_email_information = 0x7f0701b6;
        public static final int registration_button_first_name_clear = 0x7f0701b7;
        public static final int registration_button_first_name_information = 0x7f0701b8;
        public static final int registration_button_last_name_clear = 0x7f0701b9;
        public static final int registration_button_last_name_information = 0x7f0701ba;
        public static final int registration_button_postcode_clear = 0x7f0701bb;
        public static final int registration_button_postcode_information = 0x7f0701bc;
        public static final int registration_buttons_company = 0x7f0701bd;
        public static final int registration_buttons_customer_numb = 0x7f0701be;
        public static final int registration_buttons_email = 0x7f0701bf;
        public static final int registration_buttons_first_name = 0x7f0701c0;
        public static final int registration_buttons_last_name = 0x7f0701c1;
        public static final int registration_buttons_postcode = 0x7f0701c2;
        public static final int registration_buttons_username = 0x7f0701c3;
        public static final int relativeLayout_registration_activity_company = 0x7f0701c4;
        public static final int relativeLayout_registration_activity_first_name = 0x7f0701c5;
        public static final int relativeLayout_registration_activity_last_name = 0x7f0701c6;
        public static final int relativeLayout_username_forgotten_company = 0x7f0701c7;
        public static final int relativeLayout_username_forgotten_first_name = 0x7f0701c8;
        public static final int relativeLayout_username_forgotten_last_name = 0x7f0701c9;
        public static final int textView_activity_registration_salutation = 0x7f0701d6;
        public static final int textView_basic_dialog_list_item_name = 0x7f0701d7;
        public static final int textView_basic_dialog_list_item_progressbar = 0x7f0701d8;
        public static final int textView_password_forgotten_label = 0x7f0701d9;
        public static final int textView_username_forgotten_salutation = 0x7f0701da;
        public static final int username_forgotten_button_company_clear = 0x7f0701ec;
        public static final int username_forgotten_button_company_information = 0x7f0701ed;
        public static final int username_forgotten_button_customer_numb_clear = 0x7f0701ee;
        public static final int username_forgotten_button_customer_numb_information = 0x7f0701ef;
        public static final int username_forgotten_button_email_clear = 0x7f0701f0;
        public static final int username_forgotten_button_email_information = 0x7f0701f1;
        public static final int username_forgotten_button_first_name_clear = 0x7f0701f2;
        public static final int username_forgotten_button_first_name_information = 0x7f0701f3;
        public static final int username_forgotten_button_last_name_clear = 0x7f0701f4;
        public static final int username_forgotten_button_last_name_information = 0x7f0701f5;
        public static final int username_forgotten_button_postcode_clear = 0x7f0701f6;
        public static final int username_forgotten_button_postcode_information = 0x7f0701f7;
        public static final int username_forgotten_buttons_company = 0x7f0701f8;
        public static final int username_forgotten_buttons_customer_numb = 0x7f0701f9;
        public static final int username_forgotten_buttons_email = 0x7f0701fa;
        public static final int username_forgotten_buttons_first_name = 0x7f0701fb;
        public static final int username_forgotten_buttons_lase_name = 0x7f0701fc;
        public static final int username_forgotten_buttons_postcode = 0x7f0701fd;
    }

    /**
     * Layout IDs use type byte 0x09 and are passed to LayoutInflater.inflate or setContentView.
     */
    public static final class layout {
        public static final int basic_dialog_list_item = 0x7f09000a;
        public static final int custom_notification = 0x7f09000b;
        public static final int fragment_login = 0x7f090018;
        public static final int fragment_password_forgotten = 0x7f090019;
        public static final int fragment_registration = 0x7f09001a;
        public static final int fragment_username_forgotten = 0x7f09001b;
        public static final int security_note = 0x7f090046;
    }

    /**
     * Raw files use type byte 0x0b and are opened as streams with Resources.openRawResource.
     */
    public static final class raw {
        public static final int errorcodes = 0x7f0b0000;
        public static final int webtrekk_config = 0x7f0b0001;
    }

    /**
     * String keys use type byte 0x0c. One ID stands for every translation of a key. Resources picks
     * the text for the current locale and configuration when getString is called, so the number never
     * changes with language. Always read IDs from these fields, since nothing else fixes a key's
     * number.
     */
    public static final class string {
        /**
         * This key is entry 0x0001 and comes ahead of accept (0x0002) because the ordering is by
         * character code, where capital letters come before lowercase ones. Worked value: 0x7f0c0001
         * is 0x7f000000 plus 0x000c0000 plus 1, which is 2131492865.
         */
        public static final int IdentityApi_GeneralError = 0x7f0c0001;
        public static final int accept = 0x7f0c0002;
        public static final int app_name = 0x7f0c0005;
        public static final int auth_google_play_services_client_facebook_display_name = 0x7f0c0007;
        public static final int auth_google_play_services_client_google_display_name = 0x7f0c0008;
        public static final int cancel = 0x7f0c000a;
        public static final int clear = 0x7f0c000c;
        public static final int common_android_wear_notification_needs_update_text = 0x7f0c000d;
        public static final int common_android_wear_update_text = 0x7f0c000e;
        public static final int common_android_wear_update_title = 0x7f0c000f;
        public static final int common_google_play_services_api_unavailable_text = 0x7f0c0010;
        public static final int common_google_play_services_enable_button = 0x7f0c0011;
        public static final int common_google_play_services_enable_text = 0x7f0c0012;
        public static final int common_google_play_services_enable_title = 0x7f0c0013;
        public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f0c0014;
        public static final int common_google_play_services_install_button = 0x7f0c0015;
        public static final int common_google_play_services_install_text_phone = 0x7f0c0016;
        public static final int common_google_play_services_install_text_tablet = 0x7f0c0017;
        public static final int common_google_play_services_install_title = 0x7f0c0018;
        public static final int common_google_play_services_invalid_account_text = 0x7f0c0019;
        public static final int common_google_play_services_invalid_account_title = 0x7f0c001a;
        public static final int common_google_play_services_needs_enabling_title = 0x7f0c001b;
        public static final int common_google_play_services_network_error_text = 0x7f0c001c;
        public static final int common_google_play_services_network_error_title = 0x7f0c001d;
        public static final int common_google_play_services_notification_needs_update_title = 0x7f0c001e;
        public static final int common_google_play_services_notification_ticker = 0x7f0c001f;
        public static final int common_google_play_services_sign_in_failed_text = 0x7f0c0020;
        public static final int common_google_play_services_sign_in_failed_title = 0x7f0c0021;
        public static final int common_google_play_services_unknown_issue = 0x7f0c0022;
        public static final int common_google_play_services_unsupported_text = 0x7f0c0023;
        public static final int common_google_play_services_unsupported_title = 0x7f0c0024;
        public static final int common_google_play_services_update_button = 0x7f0c0025;
        public static final int common_google_play_services_update_text = 0x7f0c0026;
        public static final int common_google_play_services_update_title = 0x7f0c0027;
        public static final int common_google_play_services_updating_text = 0x7f0c0028;
        public static final int common_google_play_services_updating_title = 0x7f0c0029;
        public static final int common_open_on_phone = 0x7f0c002a;
        public static final int common_signin_button_text = 0x7f0c002b;
        public static final int common_signin_button_text_long = 0x7f0c002c;
        public static final int create_calendar_message = 0x7f0c002d;
        public static final int create_calendar_title = 0x7f0c002e;
        public static final int decline = 0x7f0c002f;
        /**
         * Similar email-error text has its own key on each screen: incorrect_email,
         * popup_invalid_email_message, registration_activity_invalid_email_message and
         * username_forgotten_invalid_email_message. Changing the wording behind one ID leaves the
         * other three as they were.
         */
        public static final int incorrect_email = 0x7f0c004a;
        public static final int info = 0x7f0c004b;
        public static final int login_activity_button_information = 0x7f0c004d;
        public static final int login_activity_button_password_forgotten = 0x7f0c004e;
        public static final int login_activity_button_password_login = 0x7f0c004f;
        public static final int login_activity_button_registration = 0x7f0c0050;
        public static final int login_activity_button_username_forgotten = 0x7f0c0051;
        public static final int login_activity_edit_text_password_hint = 0x7f0c0052;
        public static final int login_activity_edit_text_username_hint = 0x7f0c0053;
        public static final int login_activity_login_error_authentication_failed_dialog_message = 0x7f0c0054;
        public static final int login_activity_login_error_dialog_account_locked = 0x7f0c0055;
        public static final int login_activity_login_error_dialog_general = 0x7f0c0056;
        public static final int login_activity_login_error_invalid_password_dialog_message = 0x7f0c0057;
        public static final int login_activity_login_error_invalid_token_dialog_message = 0x7f0c0058;
        public static final int login_activity_login_error_no_internet_dialog_message = 0x7f0c0059;
        public static final int login_activity_login_error_password_dialog_message = 0x7f0c005a;
        public static final int login_activity_login_error_username_dialog_message = 0x7f0c005b;
        public static final int login_activity_login_error_wrong_user_number_or_email_dialog_message = 0x7f0c005c;
        public static final int login_activity_security_info = 0x7f0c005d;
        public static final int login_activity_text_view_text = 0x7f0c005e;
        public static final int login_activity_textview_body_message_dialog = 0x7f0c005f;
        public static final int login_activity_textview_password_information_dialog_message = 0x7f0c0060;
        public static final int login_activity_textview_username_information_dialog_message = 0x7f0c0061;
        public static final int login_activity_title = 0x7f0c0062;
        /**
         * The entries jump here from 0x0062 to 0x0104, 162 steps on, so the numbering has gaps and
         * positions in this list mean nothing.
         */
        public static final int ok = 0x7f0c0104;
        public static final int password_forgotten_activity_customer_number_dialog_message = 0x7f0c0105;
        public static final int password_forgotten_activity_email_information_dialog_message = 0x7f0c0106;
        public static final int password_forgotten_activity_email_information_dialog_title = 0x7f0c0107;
        public static final int password_forgotten_activity_insert_email = 0x7f0c0108;
        public static final int password_forgotten_activity_label = 0x7f0c0109;
        public static final int password_forgotten_activity_required_field = 0x7f0c010a;
        public static final int password_forgotten_activity_success_dialog_message = 0x7f0c010b;
        public static final int password_forgotten_activity_title = 0x7f0c010c;
        public static final int popup_confirmation = 0x7f0c010f;
        public static final int popup_email_sent_message = 0x7f0c0110;
        public static final int popup_email_sent_title = 0x7f0c0111;
        public static final int popup_error_title = 0x7f0c0112;
        public static final int popup_info_title = 0x7f0c0113;
        public static final int popup_invalid_email_message = 0x7f0c0114;
        public static final int popup_no_client_id = 0x7f0c0115;
        public static final int popup_no_internet_message = 0x7f0c0116;
        public static final int popup_no_peer_certificate = 0x7f0c0117;
        public static final int popup_tip_title = 0x7f0c0118;
        public static final int popup_unknown_email_message = 0x7f0c0119;
        public static final int registration_activity_button_registrate = 0x7f0c011a;
        public static final int registration_activity_button_salutation_choose = 0x7f0c011b;
        public static final int registration_activity_connection_failed_message = 0x7f0c011c;
        public static final int registration_activity_connection_failed_title = 0x7f0c011d;
        public static final int registration_activity_editText_company_hint = 0x7f0c011e;
        public static final int registration_activity_editText_customer_number_hint = 0x7f0c011f;
        public static final int registration_activity_editText_email_hint = 0x7f0c0120;
        public static final int registration_activity_editText_first_name_hint = 0x7f0c0121;
        /**
         * A second first-name hint with its own ID sits beside the plain one. Which of the two a field
         * shows depends on which constant the caller passes, not on the text.
         */
        public static final int registration_activity_editText_first_name_hint_company = 0x7f0c0122;
        public static final int registration_activity_editText_last_name_hint = 0x7f0c0123;
        public static final int registration_activity_editText_password_hint = 0x7f0c0124;
        public static final int registration_activity_editText_password_repeat_hint = 0x7f0c0125;
        public static final int registration_activity_editText_postcode_hint = 0x7f0c0126;
        public static final int registration_activity_hint_message = 0x7f0c0127;
        public static final int registration_activity_hint_passwords_not_equal = 0x7f0c0128;
        /**
         * Information strings come in title/message pairs matched by suffix: company, customer_number,
         * email, first_name, info, last_name, password and postcode. When adding a field, add both
         * halves so each title has its message.
         */
        public static final int registration_activity_information_message_company = 0x7f0c0129;
        public static final int registration_activity_information_message_customer_number = 0x7f0c012a;
        public static final int registration_activity_information_message_email = 0x7f0c012b;
        public static final int registration_activity_information_message_first_name = 0x7f0c012c;
        public static final int registration_activity_information_message_info = 0x7f0c012d;
        public static final int registration_activity_information_message_last_name = 0x7f0c012e;
        public static final int registration_activity_information_message_password = 0x7f0c012f;
        public static final int registration_activity_information_message_postcode = 0x7f0c0130;
        public static final int registration_activity_information_title_company = 0x7f0c0131;
        public static final int registration_activity_information_title_customer_number = 0x7f0c0132;
        public static final int registration_activity_information_title_email = 0x7f0c0133;
        public static final int registration_activity_information_title_first_name = 0x7f0c0134;
        public static final int registration_activity_information_title_info = 0x7f0c0135;
        public static final int registration_activity_information_title_last_name = 0x7f0c0136;
        public static final int registration_activity_information_title_password = 0x7f0c0137;
        public static final int registration_activity_information_title_postcode = 0x7f0c0138;
        public static final int registration_activity_invalid_email_message = 0x7f0c0139;
        public static final int registration_activity_invalid_memberno_message = 0x7f0c013a;
        public static final int registration_activity_invalid_password_message = 0x7f0c013b;
        /**
         * invalid_salutation (0x013c) and register_failed_message_salutation (0x0144) are separate
         * keys with separate text, so editing one does not change the other.
         */
        public static final int registration_activity_invalid_salutation = 0x7f0c013c;
        public static final int registration_activity_invalid_zipcode_message = 0x7f0c013d;
        public static final int registration_activity_member_name_reserved_message = 0x7f0c013e;
        public static final int registration_activity_register_failed_message = 0x7f0c013f;
        public static final int registration_activity_register_failed_message_firstname = 0x7f0c0140;
        public static final int registration_activity_register_failed_message_invalid_password = 0x7f0c0141;
        public static final int registration_activity_register_failed_message_lastname = 0x7f0c0142;
        public static final int registration_activity_register_failed_message_postcode = 0x7f0c0143;
        public static final int registration_activity_register_failed_message_salutation = 0x7f0c0144;
        public static final int registration_activity_register_failed_message_zip = 0x7f0c0145;
        public static final int registration_activity_salutation_company = 0x7f0c0146;
        public static final int registration_activity_salutation_female = 0x7f0c0147;
        public static final int registration_activity_salutation_male = 0x7f0c0148;
        public static final int registration_activity_salutation_title = 0x7f0c0149;
        public static final int registration_activity_success_dialog_message = 0x7f0c014a;
        public static final int registration_activity_textView_mandatory_field = 0x7f0c014b;
        public static final int registration_activity_textview_registration_benefits = 0x7f0c014c;
        public static final int registration_activity_textview_salutation = 0x7f0c014d;
        public static final int registration_activity_textview_title = 0x7f0c014e;
        public static final int registration_activity_title = 0x7f0c014f;
        public static final int registration_activity_user_already_registered = 0x7f0c0150;
        public static final int store_picture_message = 0x7f0c0154;
        public static final int store_picture_title = 0x7f0c0155;
        public static final int submit = 0x7f0c0156;
        public static final int username_forgotten_activity_title = 0x7f0c015c;
        public static final int username_forgotten_button_salutation_choose = 0x7f0c015d;
        public static final int username_forgotten_editText_company_hint = 0x7f0c015e;
        public static final int username_forgotten_editText_customer_number_hint = 0x7f0c015f;
        public static final int username_forgotten_editText_email_hint = 0x7f0c0160;
        public static final int username_forgotten_editText_first_name_hint = 0x7f0c0161;
        public static final int username_forgotten_editText_last_name_hint = 0x7f0c0162;
        public static final int username_forgotten_editText_postcode_hint = 0x7f0c0163;
        public static final int username_forgotten_hint_message = 0x7f0c0164;
        /**
         * The username-forgotten screen repeats the title/message pairing over six fields: company,
         * customer_number, email, first_name, last_name and postcode. It has no password or info pair.
         */
        public static final int username_forgotten_information_message_company = 0x7f0c0165;
        public static final int username_forgotten_information_message_customer_number = 0x7f0c0166;
        public static final int username_forgotten_information_message_email = 0x7f0c0167;
        public static final int username_forgotten_information_message_first_name = 0x7f0c0168;
        public static final int username_forgotten_information_message_last_name = 0x7f0c0169;
        public static final int username_forgotten_information_message_postcode = 0x7f0c016a;
        public static final int username_forgotten_information_title_company = 0x7f0c016b;
        public static final int username_forgotten_information_title_customer_number = 0x7f0c016c;
        public static final int username_forgotten_information_title_email = 0x7f0c016d;
        public static final int username_forgotten_information_title_first_name = 0x7f0c016e;
        public static final int username_forgotten_information_title_last_name = 0x7f0c016f;
        public static final int username_forgotten_information_title_postcode = 0x7f0c0170;
        public static final int username_forgotten_invalid_email_message = 0x7f0c0171;
        public static final int username_forgotten_invalid_memberno_message = 0x7f0c0172;
        public static final int username_forgotten_invalid_zipcode_message = 0x7f0c0173;
        public static final int username_forgotten_label = 0x7f0c0174;
        public static final int username_forgotten_success_dialog_message = 0x7f0c0175;
        public static final int username_forgotten_textView_mandatory_field = 0x7f0c0176;
        public static final int username_forgotten_textview_salutation = 0x7f0c0177;
        /**
         * version_name is an ordinary string resource and is read with getString like the rest. A
         * configuration-specific resource set can give it a different value, just as for any other
         * key.
         */
        public static final int version_name = 0x7f0c017f;
        public static final int webtrekk_contentid_action_cancel = 0x7f0c0182;
        public static final int webtrekk_contentid_action_send = 0x7f0c0183;
        public static final int webtrekk_contentid_os = 0x7f0c0184;
    }
}
