/*
 * Declares a table of distinct int identifiers, one public static final field per name, that other
 * code reads by name. Most fields are constant variables with inline initializers. The rest are
 * blank finals that the static block at the end fills in, and that block is the only code here
 * that runs. Values rise strictly along the declaration order, so no two fields share a number.
 * The two kinds of field behave differently for callers, as the comments below explain.
 */
package app.resources;

/**
 * Because the class is final and has only static final fields, all of its state is shared and
 * fixed once class initialization ends. No method or instance field exists, so reading a field is
 * the only way to use it.
 */
public final class ViewIds
{
    /**
     * The lowest value in the table, 2131165184, sits here. The next six fields follow one apart,
     * ending with actions at 2131165190. An inline literal makes each such field a constant
     * variable. Callers compiled against it carry the literal themselves, so a changed number here
     * reaches them only after they are recompiled.
     */
    public static final int action0 = 2131165184;
    /**
     * Fields are ordered by the code points of their names, and values rise along that order. Here
     * action0 comes before action_container because '0' sorts below '_', and its value is one
     * lower: 2131165184 against 2131165185.
     */
    public static final int action_container = 2131165185;
    public static final int action_divider = 2131165186;
    public static final int action_image = 2131165187;
    public static final int action_settings = 2131165188;
    public static final int action_text = 2131165189;
    public static final int actions = 2131165190;
    /**
     * This field has no initializer, so it is a blank final. Java's definite-assignment rule makes
     * the static block assign it exactly once, and both a missing and a repeated assignment fail
     * to compile. Its value 2131165191 continues right after actions at 2131165190.
     */
    public static final int activity_indicator;
    /**
     * A blank final is not a constant expression, so it cannot serve as a case label in a switch
     * statement. Code that branches on these values must use if-else comparisons instead.
     */
    public static final int activity_indicator_bar;
    public static final int activity_indicator_message;
    /**
     * No field takes 2131165194, so activity_vr_message jumps from 2131165193 to 2131165195.
     * Values are distinct but not contiguous, and in general one field's value cannot be worked
     * out from its neighbour's.
     */
    public static final int activity_vr_message;
    public static final int activity_vr_panoView;
    public static final int activity_vr_progressbar;
    /**
     * Reading a blank-final field from another class initializes ViewIds first, which runs the
     * static block, and then reads the value at run time. An inline constant does neither, because
     * the compiler has already copied its literal.
     */
    public static final int adac_widgets__extended_image_view__360_button;
    public static final int adac_widgets__extended_image_view__activity_indicator;
    public static final int adac_widgets__extended_image_view__imgview;
    public static final int adac_widgets__extended_image_view__label;
    /**
     * This inline field, at 2131165202, falls between two static-block fields, 2131165201 and
     * 2131165203. The two kinds interleave in number as well as in name, so whether a field is
     * inline says nothing about its range.
     */
    public static final int adac_widgets__extended_image_view__notification_layout = 2131165202;
    public static final int adac_widgets__extended_image_view__resizable_image_container;
    public static final int adac_widgets__labeled_icon__container = 2131165204;
    public static final int adac_widgets__labeled_icon__image;
    public static final int adac_widgets__labeled_icon__text;
    public static final int adac_widgets__list_view_entry__no_data_message;
    /**
     * Values skip from 2131165207 to 2131165212 here. Gaps like this appear throughout the table,
     * so a count of fields cannot be used to find a value.
     */
    public static final int async = 2131165212;
    public static final int back_button = 2131165213;
    public static final int blocking = 2131165215;
    public static final int bottom = 2131165216;
    /**
     * Upper-case letters sort below '_', which sorts below lower-case letters. That is why
     * bottomLeft (2131165217) and bottomRight (2131165218) come before bottom_to_top (2131165219).
     */
    public static final int bottomLeft = 2131165217;
    public static final int bottomRight = 2131165218;
    public static final int bottom_to_top = 2131165219;
    public static final int cancel_action = 2131165223;
    public static final int chronometer = 2131165227;
    public static final int control_layout = 2131165230;
    public static final int dialog__image;
    public static final int dialog__text;
    /**
     * The four dialog__vehicle_financing_insurance fields take consecutive values 2131165234 to
     * 2131165237, all set in the static block.
     */
    public static final int dialog__vehicle_financing_insurance__cancel;
    public static final int dialog__vehicle_financing_insurance__financing;
    public static final int dialog__vehicle_financing_insurance__insurance;
    public static final int dialog__vehicle_financing_insurance__message;
    public static final int dialog__vehicle_selector__message;
    public static final int dialog__vehicletest__economics;
    public static final int dialog__vehicletest__image;
    public static final int dialog__vehicletest__techenv;
    public static final int dialog__vehicletest_vehicle_name;
    /**
     * Among the dialog fields from 2131165244 to 2131165249, blank finals and inline constants
     * alternate. As a result, dialog_component_button and dialog_root can be switch case labels,
     * but dialog_message and dialog_title cannot.
     */
    public static final int dialog_button_bar;
    public static final int dialog_component_button = 2131165245;
    public static final int dialog_message;
    public static final int dialog_message_container = 2131165247;
    public static final int dialog_root = 2131165248;
    public static final int dialog_title;
    public static final int divider = 2131165250;
    public static final int dummy_button = 2131165252;
    public static final int end = 2131165268;
    public static final int end_padder = 2131165269;
    public static final int forever = 2131165273;
    public static final int fullscreen_back_button = 2131165274;
    public static final int fullscreen_button = 2131165275;
    public static final int fullscreen_content_controls = 2131165276;
    /**
     * half_cw (2131165277), null_cw (2131165606), quarter_cw (2131165610) and threequarter_cw
     * (2131165659) lie far apart. Each value follows only the field's place in the name order.
     */
    public static final int half_cw = 2131165277;
    public static final int horizontalMiddle = 2131165278;
    public static final int icon = 2131165279;
    public static final int icon_group = 2131165280;
    public static final int info = 2131165283;
    public static final int info_button = 2131165284;
    public static final int italic = 2131165285;
    public static final int launcher_loading_text = 2131165286;
    public static final int left = 2131165287;
    public static final int left_to_right = 2131165288;
    public static final int line1 = 2131165289;
    public static final int line3 = 2131165290;
    public static final int main_text = 2131165307;
    public static final int media_actions = 2131165308;
    public static final int menu_settings = 2131165309;
    public static final int mod_vhclsearch_furtherdatatext = 2131165310;
    /**
     * In module__main_menu, "action_bar__header_label" sorts before
     * "action_bar_actionbutton_container" because '_' is lower than 'a'. Their values, 2131165341
     * and 2131165342, follow the same order.
     */
    public static final int module__main_menu__action_bar__header_label;
    public static final int module__main_menu__action_bar_actionbutton_container;
    public static final int module__main_menu__action_bar_header_icon;
    public static final int module__main_menu__action_bar_icontitle_container = 2131165347;
    /**
     * The three parked_vehicle containers, indexed 0 to 2, take 2131165359 to 2131165361. Since
     * all three are blank finals, code choosing one by index needs an array or if-chain rather
     * than a switch on the value.
     */
    public static final int module__main_menu__parked_vehicle0__fragment_container;
    public static final int module__main_menu__parked_vehicle1__fragment_container;
    public static final int module__main_menu__parked_vehicle2__fragment_container;
    public static final int module__main_menu__parking_slot__header;
    public static final int module__main_menu__parking_slot_alignment_helper = 2131165363;
    public static final int module__main_menu__parking_slot_alignment_helper2 = 2131165364;
    /**
     * The eight selection-panel buttons are numbered from 1. Button K has value 2131165373 + K, so
     * button5 is 2131165373 + 5 = 2131165378. This pattern holds for the shown values only, and
     * nothing in the class enforces it.
     */
    public static final int module__main_menu__selection_panel__button1 = 2131165374;
    public static final int module__main_menu__selection_panel__button2 = 2131165375;
    public static final int module__main_menu__selection_panel__button3 = 2131165376;
    public static final int module__main_menu__selection_panel__button4 = 2131165377;
    public static final int module__main_menu__selection_panel__button5 = 2131165378;
    public static final int module__main_menu__selection_panel__button6 = 2131165379;
    public static final int module__main_menu__selection_panel__button7 = 2131165380;
    public static final int module__main_menu__selection_panel__button8 = 2131165381;
    public static final int module__main_menu__selection_panel__button_icon;
    public static final int module__main_menu__selection_panel__button_label;
    public static final int module__main_menu__selection_panel__event_root;
    public static final int module__main_menu__tool_bar__options_container;
    public static final int module__main_menu__vehicledisplay_alignmenthelper = 2131165388;
    /**
     * The malfunction fields come in three numbered runs: six icons (0 to 5, values 2131165389 to
     * 2131165394), nine labels (0 to 8, from 2131165395) and nine values (0 to 8, from
     * 2131165404). Label K is 2131165395 + K and value K is 2131165404 + K, so label7 is
     * 2131165402. Indices 6 to 8 exist only for labels and values.
     */
    public static final int module__malfunction_icon0 = 2131165389;
    public static final int module__malfunction_icon1 = 2131165390;
    public static final int module__malfunction_icon2 = 2131165391;
    public static final int module__malfunction_icon3 = 2131165392;
    public static final int module__malfunction_icon4 = 2131165393;
    public static final int module__malfunction_icon5 = 2131165394;
    public static final int module__malfunction_label0 = 2131165395;
    public static final int module__malfunction_label1 = 2131165396;
    public static final int module__malfunction_label2 = 2131165397;
    public static final int module__malfunction_label3 = 2131165398;
    public static final int module__malfunction_label4 = 2131165399;
    public static final int module__malfunction_label5 = 2131165400;
    public static final int module__malfunction_label6 = 2131165401;
    public static final int module__malfunction_label7 = 2131165402;
    public static final int module__malfunction_label8 = 2131165403;
    public static final int module__malfunction_value0 = 2131165404;
    public static final int module__malfunction_value1 = 2131165405;
    public static final int module__malfunction_value2 = 2131165406;
    public static final int module__malfunction_value3 = 2131165407;
    public static final int module__malfunction_value4 = 2131165408;
    public static final int module__malfunction_value5 = 2131165409;
    public static final int module__malfunction_value6 = 2131165410;
    public static final int module__malfunction_value7 = 2131165411;
    public static final int module__malfunction_value8 = 2131165412;
    /**
     * Each of the four vehicle blocks, 0 to 3, holds crashtest0 to 4 and then ecotest0 to 4, ten
     * values in all. So vehicleN crashtestK is 2131165413 + 10N + K, and vehicle2 crashtest3 gives
     * 2131165413 + 20 + 3 = 2131165436. Likewise ecotestK is 2131165418 + 10N + K, and vehicle3
     * ecotest1 gives 2131165449.
     */
    public static final int module__vehicle0__crashtest0 = 2131165413;
    public static final int module__vehicle0__crashtest1 = 2131165414;
    public static final int module__vehicle0__crashtest2 = 2131165415;
    public static final int module__vehicle0__crashtest3 = 2131165416;
    public static final int module__vehicle0__crashtest4 = 2131165417;
    public static final int module__vehicle0__ecotest0 = 2131165418;
    public static final int module__vehicle0__ecotest1 = 2131165419;
    public static final int module__vehicle0__ecotest2 = 2131165420;
    public static final int module__vehicle0__ecotest3 = 2131165421;
    public static final int module__vehicle0__ecotest4 = 2131165422;
    public static final int module__vehicle1__crashtest0 = 2131165423;
    public static final int module__vehicle1__crashtest1 = 2131165424;
    public static final int module__vehicle1__crashtest2 = 2131165425;
    public static final int module__vehicle1__crashtest3 = 2131165426;
    public static final int module__vehicle1__crashtest4 = 2131165427;
    public static final int module__vehicle1__ecotest0 = 2131165428;
    public static final int module__vehicle1__ecotest1 = 2131165429;
    public static final int module__vehicle1__ecotest2 = 2131165430;
    public static final int module__vehicle1__ecotest3 = 2131165431;
    public static final int module__vehicle1__ecotest4 = 2131165432;
    public static final int module__vehicle2__crashtest0 = 2131165433;
    public static final int module__vehicle2__crashtest1 = 2131165434;
    public static final int module__vehicle2__crashtest2 = 2131165435;
    public static final int module__vehicle2__crashtest3 = 2131165436;
    public static final int module__vehicle2__crashtest4 = 2131165437;
    public static final int module__vehicle2__ecotest0 = 2131165438;
    public static final int module__vehicle2__ecotest1 = 2131165439;
    public static final int module__vehicle2__ecotest2 = 2131165440;
    public static final int module__vehicle2__ecotest3 = 2131165441;
    public static final int module__vehicle2__ecotest4 = 2131165442;
    public static final int module__vehicle3__crashtest0 = 2131165443;
    public static final int module__vehicle3__crashtest1 = 2131165444;
    public static final int module__vehicle3__crashtest2 = 2131165445;
    public static final int module__vehicle3__crashtest3 = 2131165446;
    public static final int module__vehicle3__crashtest4 = 2131165447;
    public static final int module__vehicle3__ecotest0 = 2131165448;
    public static final int module__vehicle3__ecotest1 = 2131165449;
    public static final int module__vehicle3__ecotest2 = 2131165450;
    public static final int module__vehicle3__ecotest3 = 2131165451;
    public static final int module__vehicle3__ecotest4 = 2131165452;
    /**
     * The vehicle_data fields run without a break from 2131165453 to 2131165465. The unindexed
     * row_text (2131165457) comes just before row_text0 to row_text3 (2131165458 to 2131165461),
     * because the shorter name sorts first.
     */
    public static final int module__vehicle_data__additional_header_views = 2131165453;
    public static final int module__vehicle_data__list_view = 2131165454;
    public static final int module__vehicle_data__row_label = 2131165455;
    public static final int module__vehicle_data__row_label_container = 2131165456;
    public static final int module__vehicle_data__row_text = 2131165457;
    public static final int module__vehicle_data__row_text0 = 2131165458;
    public static final int module__vehicle_data__row_text1 = 2131165459;
    public static final int module__vehicle_data__row_text2 = 2131165460;
    public static final int module__vehicle_data__row_text3 = 2131165461;
    public static final int module__vehicle_data__section_footer_label = 2131165462;
    public static final int module__vehicle_data__section_header_label;
    public static final int module__vehicle_data__vehicle_image = 2131165464;
    public static final int module__vehicle_data__vehicle_name = 2131165465;
    public static final int module__vehicle_financing_scrollview = 2131165466;
    public static final int module__vehicle_financing_selectorContainer;
    /**
     * The overview capacity and power fields step by six per vehicle. capacity N is 2131165468 +
     * 6N and power N is 2131165472 + 6N, so vehicle2_power is 2131165472 + 12 = 2131165484. The
     * values in between belong to no field shown.
     */
    public static final int module__vehicle_overview__vehicle0_capacity = 2131165468;
    public static final int module__vehicle_overview__vehicle0_power = 2131165472;
    public static final int module__vehicle_overview__vehicle1_capacity = 2131165474;
    public static final int module__vehicle_overview__vehicle1_power = 2131165478;
    public static final int module__vehicle_overview__vehicle2_capacity = 2131165480;
    public static final int module__vehicle_overview__vehicle2_power = 2131165484;
    public static final int module__vehicle_overview__vehicle3_capacity = 2131165486;
    public static final int module__vehicle_overview__vehicle3_power = 2131165490;
    public static final int module__vehicle_search__detail_disclosure = 2131165492;
    public static final int module__vehicle_search__search_result_display_entry_vehicle_name = 2131165501;
    public static final int module__vehicle_test__list_view = 2131165505;
    public static final int module__vehicle_test__pdf_message = 2131165506;
    /**
     * The four pdf_trigger fields, indexed 0 to 3, take consecutive values 2131165507 to
     * 2131165510, all as inline constants.
     */
    public static final int module__vehicle_test__pdf_trigger0 = 2131165507;
    public static final int module__vehicle_test__pdf_trigger1 = 2131165508;
    public static final int module__vehicle_test__pdf_trigger2 = 2131165509;
    public static final int module__vehicle_test__pdf_trigger3 = 2131165510;
    public static final int module__vehicle_test__vehicle_image = 2131165511;
    public static final int module__vehicle_test__vehicle_name = 2131165512;
    public static final int module_insuranceService_call_trigger_btn_icon;
    public static final int module_insuranceService_insuranceService_callTrigger;
    public static final int module_layout__primary_text;
    public static final int module_vehicleFinancing_baseInterface;
    /**
     * Each vehicleFinancing input row has three consecutive values: imageView, textView and
     * textView_value. For example, birthday takes 2131165518, 2131165519 and 2131165520. The first
     * two are inline, while the _value field is a blank final set in the static block.
     */
    public static final int module_vehicleFinancing_birthday_imageView = 2131165518;
    public static final int module_vehicleFinancing_birthday_textView = 2131165519;
    public static final int module_vehicleFinancing_birthday_textView_value;
    public static final int module_vehicleFinancing_calculationButton = 2131165521;
    public static final int module_vehicleFinancing_callButton = 2131165522;
    public static final int module_vehicleFinancing_creditAmount_dummy = 2131165523;
    public static final int module_vehicleFinancing_creditAmount_textView = 2131165524;
    public static final int module_vehicleFinancing_creditAmount_textView_value;
    public static final int module_vehicleFinancing_datePayment_imageView = 2131165526;
    public static final int module_vehicleFinancing_datePayment_textView = 2131165527;
    public static final int module_vehicleFinancing_datePayment_textView_value;
    public static final int module_vehicleFinancing_dateRepayment_imageView = 2131165529;
    public static final int module_vehicleFinancing_dateRepayment_textView = 2131165530;
    public static final int module_vehicleFinancing_dateRepayment_textView_value;
    public static final int module_vehicleFinancing_detailPopupContainer = 2131165532;
    public static final int module_vehicleFinancing_detailPopup_abortButton;
    public static final int module_vehicleFinancing_detailPopup_confirmButton;
    public static final int module_vehicleFinancing_detailPopup_date_abortButton;
    public static final int module_vehicleFinancing_detailPopup_date_confirmButton;
    public static final int module_vehicleFinancing_detailPopup_date_datePicker;
    public static final int module_vehicleFinancing_detailPopup_header;
    public static final int module_vehicleFinancing_detailPopup_input_editText;
    public static final int module_vehicleFinancing_detailPopup_value_listView;
    public static final int module_vehicleFinancing_gender_imageView = 2131165541;
    public static final int module_vehicleFinancing_gender_textView = 2131165542;
    public static final int module_vehicleFinancing_gender_textView_value;
    public static final int module_vehicleFinancing_maturity_imageView = 2131165544;
    public static final int module_vehicleFinancing_maturity_textView = 2131165545;
    public static final int module_vehicleFinancing_maturity_textView_value;
    public static final int module_vehicleFinancing_preliminaryPayment_imageView = 2131165547;
    public static final int module_vehicleFinancing_preliminaryPayment_textView = 2131165548;
    public static final int module_vehicleFinancing_preliminaryPayment_textView_value;
    public static final int module_vehicleFinancing_price_imageView = 2131165550;
    public static final int module_vehicleFinancing_price_textView = 2131165551;
    public static final int module_vehicleFinancing_price_textView_value;
    public static final int module_vehicleFinancing_resultContainer;
    /**
     * Each result entry is a run of three consecutive values, base, _label and _value. For
     * example, charge_amount is 2131165554, 2131165555 and 2131165556. Only the _value member of
     * each run is assigned in the static block.
     */
    public static final int module_vehicleFinancing_result_charge_amount = 2131165554;
    public static final int module_vehicleFinancing_result_charge_amount_label = 2131165555;
    public static final int module_vehicleFinancing_result_charge_amount_value;
    public static final int module_vehicleFinancing_result_credit_amount = 2131165557;
    public static final int module_vehicleFinancing_result_credit_amount_label = 2131165558;
    public static final int module_vehicleFinancing_result_credit_amount_value;
    public static final int module_vehicleFinancing_result_date_last_rate = 2131165560;
    public static final int module_vehicleFinancing_result_date_last_rate_label = 2131165561;
    public static final int module_vehicleFinancing_result_date_last_rate_value;
    public static final int module_vehicleFinancing_result_effective_interest = 2131165563;
    public static final int module_vehicleFinancing_result_effective_interest_label = 2131165564;
    public static final int module_vehicleFinancing_result_effective_interest_value;
    public static final int module_vehicleFinancing_result_gross_credit_amount = 2131165566;
    public static final int module_vehicleFinancing_result_gross_credit_amount_label = 2131165567;
    public static final int module_vehicleFinancing_result_gross_credit_amount_value;
    public static final int module_vehicleFinancing_result_interest_amount = 2131165569;
    public static final int module_vehicleFinancing_result_interest_amount_label = 2131165570;
    public static final int module_vehicleFinancing_result_interest_amount_value;
    public static final int module_vehicleFinancing_result_last_rate = 2131165572;
    public static final int module_vehicleFinancing_result_last_rate_label = 2131165573;
    public static final int module_vehicleFinancing_result_last_rate_value;
    public static final int module_vehicleFinancing_result_maturity = 2131165575;
    public static final int module_vehicleFinancing_result_maturity_label = 2131165576;
    public static final int module_vehicleFinancing_result_maturity_value;
    public static final int module_vehicleFinancing_result_monthly_rate = 2131165578;
    public static final int module_vehicleFinancing_result_monthly_rate_label = 2131165579;
    public static final int module_vehicleFinancing_result_monthly_rate_value;
    /**
     * The notice fields are numbered from 1, in groups of three, two and four under n1, n2 and n3.
     * Together they fill 2131165581 to 2131165589 with no gaps.
     */
    public static final int module_vehicleFinancing_result_n1_notice1 = 2131165581;
    public static final int module_vehicleFinancing_result_n1_notice2 = 2131165582;
    public static final int module_vehicleFinancing_result_n1_notice3 = 2131165583;
    public static final int module_vehicleFinancing_result_n2_notice1 = 2131165584;
    public static final int module_vehicleFinancing_result_n2_notice2 = 2131165585;
    public static final int module_vehicleFinancing_result_n3_notice1 = 2131165586;
    public static final int module_vehicleFinancing_result_n3_notice2 = 2131165587;
    public static final int module_vehicleFinancing_result_n3_notice3 = 2131165588;
    public static final int module_vehicleFinancing_result_n3_notice4 = 2131165589;
    public static final int module_vehicleFinancing_result_nominal_interest = 2131165590;
    public static final int module_vehicleFinancing_result_nominal_interest_label = 2131165591;
    public static final int module_vehicleFinancing_result_nominal_interest_value;
    public static final int module_vehicleFinancing_result_notice = 2131165593;
    /**
     * The three notification fields, numbered 1 to 3, take 2131165594 to 2131165596. They sort
     * after result_notice (2131165593) because "notic" is lower than "notif".
     */
    public static final int module_vehicleFinancing_result_notification_1 = 2131165594;
    public static final int module_vehicleFinancing_result_notification_2 = 2131165595;
    public static final int module_vehicleFinancing_result_notification_3 = 2131165596;
    public static final int module_vehicleFinancing_scrollviewref;
    public static final int none = 2131165598;
    public static final int normal = 2131165599;
    public static final int notification_background = 2131165601;
    public static final int notification_main_column = 2131165602;
    public static final int notification_main_column_container = 2131165603;
    public static final int null_cw = 2131165606;
    public static final int placeholder = 2131165609;
    public static final int quarter_cw = 2131165610;
    public static final int right = 2131165642;
    public static final int right_icon = 2131165643;
    public static final int right_side = 2131165644;
    public static final int right_to_left = 2131165645;
    public static final int start = 2131165646;
    public static final int status_bar_latest_event_content = 2131165647;
    /**
     * The three tag_ fields take consecutive values 2131165648 to 2131165650. Like every value
     * here they are plain ints, so nothing in this class ties them to any other use.
     */
    public static final int tag_transition_group = 2131165648;
    public static final int tag_unhandled_key_event_manager = 2131165649;
    public static final int tag_unhandled_key_listeners = 2131165650;
    public static final int testfragment_text = 2131165651;
    public static final int text = 2131165652;
    public static final int text2 = 2131165653;
    public static final int threequarter_cw = 2131165659;
    public static final int time = 2131165660;
    public static final int title = 2131165661;
    public static final int top = 2131165662;
    public static final int topLeft = 2131165663;
    public static final int topRight = 2131165664;
    public static final int top_to_bottom = 2131165665;
    public static final int transition_bottom_frame = 2131165666;
    public static final int transition_frame = 2131165667;
    public static final int transition_icon = 2131165668;
    public static final int transition_question_text = 2131165669;
    public static final int transition_switch_action = 2131165670;
    public static final int transition_text = 2131165671;
    public static final int transition_top_frame = 2131165672;
    public static final int ui_alignment_marker = 2131165673;
    public static final int ui_back_button = 2131165674;
    public static final int ui_settings_button = 2131165675;
    /**
     * The highest values sit at the end of the table. verticalMiddle, vr_mode_button and
     * vrwidget_inner_view take 2131165694 to 2131165696, and vr_ sorts before vrw because '_' is
     * lower than 'w'.
     */
    public static final int verticalMiddle = 2131165694;
    public static final int vr_mode_button = 2131165695;
    /**
     * The largest value, 2131165696, is 16317951 below Integer.MAX_VALUE. Offsets in the small
     * ranges used in the patterns above therefore stay positive and do not overflow an int.
     */
    public static final int vrwidget_inner_view = 2131165696;

    // assigned at class initialization, so these are not compile-time constants
    static
    {
        // The static block assigns the blank finals in the same order as their declarations above,
        // and each gets exactly one assignment. This order only affects how easy the block is to
        // read, because no assignment here reads another field.
        activity_indicator = 2131165191;
        activity_indicator_bar = 2131165192;
        activity_indicator_message = 2131165193;
        activity_vr_message = 2131165195;
        activity_vr_panoView = 2131165196;
        activity_vr_progressbar = 2131165197;
        adac_widgets__extended_image_view__360_button = 2131165198;
        adac_widgets__extended_image_view__activity_indicator = 2131165199;
        adac_widgets__extended_image_view__imgview = 2131165200;
        adac_widgets__extended_image_view__label = 2131165201;
        adac_widgets__extended_image_view__resizable_image_container = 2131165203;
        adac_widgets__labeled_icon__image = 2131165205;
        adac_widgets__labeled_icon__text = 2131165206;
        adac_widgets__list_view_entry__no_data_message = 2131165207;
        dialog__image = 2131165232;
        dialog__text = 2131165233;
        dialog__vehicle_financing_insurance__cancel = 2131165234;
        dialog__vehicle_financing_insurance__financing = 2131165235;
        dialog__vehicle_financing_insurance__insurance = 2131165236;
        dialog__vehicle_financing_insurance__message = 2131165237;
        dialog__vehicle_selector__message = 2131165238;
        dialog__vehicletest__economics = 2131165239;
        dialog__vehicletest__image = 2131165240;
        dialog__vehicletest__techenv = 2131165241;
        dialog__vehicletest_vehicle_name = 2131165242;
        dialog_button_bar = 2131165244;
        dialog_message = 2131165246;
        dialog_title = 2131165249;
        module__main_menu__action_bar__header_label = 2131165341;
        module__main_menu__action_bar_actionbutton_container = 2131165342;
        module__main_menu__action_bar_header_icon = 2131165344;
        module__main_menu__parked_vehicle0__fragment_container = 2131165359;
        module__main_menu__parked_vehicle1__fragment_container = 2131165360;
        module__main_menu__parked_vehicle2__fragment_container = 2131165361;
        module__main_menu__parking_slot__header = 2131165362;
        module__main_menu__selection_panel__button_icon = 2131165382;
        module__main_menu__selection_panel__button_label = 2131165383;
        module__main_menu__selection_panel__event_root = 2131165384;
        module__main_menu__tool_bar__options_container = 2131165386;
        // module__vehicle_data__section_header_label gets 2131165463. That places it between the
        // inline section_footer_label at 2131165462 and vehicle_image at 2131165464, in line with
        // the overall name order.
        module__vehicle_data__section_header_label = 2131165463;
        module__vehicle_financing_selectorContainer = 2131165467;
        module_insuranceService_call_trigger_btn_icon = 2131165513;
        module_insuranceService_insuranceService_callTrigger = 2131165514;
        module_layout__primary_text = 2131165515;
        module_vehicleFinancing_baseInterface = 2131165517;
        // Every vehicleFinancing _value field is assigned here, and each value is its textView's
        // value plus one. For example, creditAmount_textView is 2131165524, so
        // creditAmount_textView_value is 2131165525.
        module_vehicleFinancing_birthday_textView_value = 2131165520;
        module_vehicleFinancing_creditAmount_textView_value = 2131165525;
        module_vehicleFinancing_datePayment_textView_value = 2131165528;
        module_vehicleFinancing_dateRepayment_textView_value = 2131165531;
        module_vehicleFinancing_detailPopup_abortButton = 2131165533;
        module_vehicleFinancing_detailPopup_confirmButton = 2131165534;
        module_vehicleFinancing_detailPopup_date_abortButton = 2131165535;
        module_vehicleFinancing_detailPopup_date_confirmButton = 2131165536;
        module_vehicleFinancing_detailPopup_date_datePicker = 2131165537;
        module_vehicleFinancing_detailPopup_header = 2131165538;
        module_vehicleFinancing_detailPopup_input_editText = 2131165539;
        module_vehicleFinancing_detailPopup_value_listView = 2131165540;
        module_vehicleFinancing_gender_textView_value = 2131165543;
        module_vehicleFinancing_maturity_textView_value = 2131165546;
        module_vehicleFinancing_preliminaryPayment_textView_value = 2131165549;
        module_vehicleFinancing_price_textView_value = 2131165552;
        module_vehicleFinancing_resultContainer = 2131165553;
        module_vehicleFinancing_result_charge_amount_value = 2131165556;
        module_vehicleFinancing_result_credit_amount_value = 2131165559;
        module_vehicleFinancing_result_date_last_rate_value = 2131165562;
        module_vehicleFinancing_result_effective_interest_value = 2131165565;
        module_vehicleFinancing_result_gross_credit_amount_value = 2131165568;
        module_vehicleFinancing_result_interest_amount_value = 2131165571;
        module_vehicleFinancing_result_last_rate_value = 2131165574;
        module_vehicleFinancing_result_maturity_value = 2131165577;
        module_vehicleFinancing_result_monthly_rate_value = 2131165580;
        module_vehicleFinancing_result_nominal_interest_value = 2131165592;
        // This last assignment, 2131165597, directly precedes none at 2131165598. Once it
        // completes, class initialization is done and every field holds its final value.
        module_vehicleFinancing_scrollviewref = 2131165597;
    }
}
