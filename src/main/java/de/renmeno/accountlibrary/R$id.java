package de.renmeno.accountlibrary;

/**
 * View IDs for findViewById and layout files. Each value is 0x7f (this app's package), one type
 * byte (0x07 for ids) and a 16-bit entry index. The fields are compile-time constants, so Java
 * copies their values into every class that reads them and allows them as switch case labels.
 * After a value changes, those classes must be rebuilt or they keep the old number. Layouts refer
 * to these by name, so a rename here must match the android:id in the XML.
 */
public final class R$id {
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
