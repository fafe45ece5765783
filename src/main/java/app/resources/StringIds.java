/*
 * Holds int keys for text entries: app labels, generic popup and button texts, main menu,
 * insurance, vehicle financing, vehicle search and VR dialog strings. Each field is a public
 * static final int from a literal, hence a compile-time constant inlined into each reading class,
 * so editing a value needs those readers recompiled. The class keeps no text and no state; values
 * span 2131492864 to 2131493248, and numeric order often differs from declared order, which the
 * comments below trace per group.
 */
package app.resources;

/**
 * String resource IDs
 */
public final class StringIds {

	/**
	 * app_name 2131492869 and app_version 2131492870 are adjacent; action_settings at 2131492867
	 * and the parking slot header at 2131492868, declared elsewhere, sit just below them.
	 */
	public static final int app_name 										= 2131492869;
	public static final int app_version 									= 2131492870;
	
	/**
	 * Generic strings
	 */
	public static final int hello_world 									= 2131492936;

	// Generic strings
	public static final int image_default_description 						= 2131492937;
	public static final int back_button_content_description 				= 2131492873;
	public static final int settings_button_content_description 				= 2131493201;
	public static final int device_type 									= 2131492918;
	/**
	 * These three camelCase keys descend as declared, 2131492914, 2131492913, 2131492912, while
	 * the three detail_popup__ notifications continue upward from 2131492915 to 2131492917.
	 */
	public static final int detailPopup__ok 								= 2131492914;
	public static final int detailPopup__confirmation 						= 2131492913;
	public static final int detailPopup__abortion 							= 2131492912;
	public static final int detail_popup__input_value_notification 			= 2131492915;
	public static final int detail_popup__select_date_notification 			= 2131492916;
	public static final int detail_popup__select_value_notification 		= 2131492917;
	public static final int cancel_button									= 2131492875;

	/**
	 * 2131492864 is the smallest value in this class.
	 */
	public static final int FragmentAPI_FragmentContainer_DefaultTag 	= 2131492864;
	                          
	// Main Menu
    public static final int module__main_menu__action_bar__logo_contentdescription = 2131492995; 
	public static final int module__main_menu__search_btn_text 				= 2131493010;

	/**
	 * The eight button texts are consecutive, so buttonN equals button0 plus N; for example
	 * button3 is 2131493011 + 3 = 2131493014. Any code depending on that offset needs the run kept
	 * unbroken.
	 */
	public static final int module__main_menu__selection_panel__button0 	= 2131493011;
	public static final int module__main_menu__selection_panel__button1 	= 2131493012;
	public static final int module__main_menu__selection_panel__button2 	= 2131493013;
	public static final int module__main_menu__selection_panel__button3 	= 2131493014;
	public static final int module__main_menu__selection_panel__button4 	= 2131493015;
	public static final int module__main_menu__selection_panel__button5 	= 2131493016;
	public static final int module__main_menu__selection_panel__button6 	= 2131493017;
	public static final int module__main_menu__selection_panel__button7 	= 2131493018;

	public static final int module__main_menu__novehiclenotification 		= 2131493008;
	public static final int dialog__main_menu__about_contents 				= 2131492919;
    public static final int module__main_menu__parking_slots__context_menu__message_0   = 2131493009;

    public static final int module__main_menu__malfunction_statistics_description       = 2131493006;
    public static final int module_app_start_database_update_failed                     = 2131493067;
    
	// Vehicle Overview
    public static final int adac_widgets__parking_slots__header_text   = 2131492868;
    
    /**
     * The cancel text at 2131493021 sorts below financing 2131493022 and insurance 2131493023
     * though declared last.
     */
    public static final int module__vehicle_financing_insurance__financing_text = 2131493022;
    public static final int module__vehicle_financing_insurance__insurance_text = 2131493023;
   	public static final int module__vehicle_financing_insurance__cancel_text 	= 2131493021;
    
	// Insurance Service
	public static final int module_insuranceService_text0 		= 2131493072;
	/**
	 * The seventeen insurance service keys fill 2131493068 to 2131493084 without gaps or outside
	 * values; button, button_tab, call_notice and header come first numerically and websiteURL
	 * last.
	 */
	public static final int module_insuranceService_text0_tab 	= 2131493073;
	public static final int module_insuranceService_textbullet 	= 2131493074;
	public static final int module_insuranceService_button 		= 2131493068;
	public static final int module_insuranceService_header 		= 2131493071;
	public static final int module_insuranceService_textinner_0 		= 2131493075;	
	public static final int module_insuranceService_textinner_0_tab 		= 2131493076;	
	public static final int module_insuranceService_textinner_1a 		= 2131493077;		
	public static final int module_insuranceService_textinner_1b 		= 2131493078;	
	public static final int module_insuranceService_textinner_1c 		= 2131493079;
	public static final int module_insuranceService_textinner_2 		= 2131493080;
	public static final int module_insuranceService_textinner_2b 		= 2131493082;
	
	/**
	 * By value the inner texts run 2 at 2131493080, 2_tab at 2131493081, 2b at 2131493082, 3_tab
	 * at 2131493083, unlike the declared order.
	 */
	public static final int module_insuranceService_textinner_2_tab 		= 2131493081;
	public static final int module_insuranceService_textinner_3_tab 		= 2131493083;

	
	public static final int module_insuranceService_button_tab = 2131493069;	
	public static final int module_insuranceService_call_notice = 2131493070;
	public static final int module_insuranceService_websiteURL = 2131493084;	
	
	// Vehicle Financing Module -------------------------------------------------------------------
	public static final int module_vehicleFinancing_maturity 					= 2131493099;	
	/**
	 * Input labels mix with other financing keys between 2131493085 and 2131493101; birthday is
	 * the lowest of them and this price key the highest.
	 */
	public static final int module_vehicleFinancing_price 						= 2131493101;	
	public static final int module_vehicleFinancing_creditAmount 				= 2131493089;	
	public static final int module_vehicleFinancing_preliminaryPayment 			= 2131493100;	
	public static final int module_vehicleFinancing_datePayment 				= 2131493090;	
	public static final int module_vehicleFinancing_dateRepayment 				= 2131493091;	
	public static final int module_vehicleFinancing_gender 						= 2131493096;	
	public static final int module_vehicleFinancing_gender_m 					= 2131493097;	
	public static final int module_vehicleFinancing_birthday 					= 2131493085;	
	
	/**
	 * The seven detailtag keys fill 2131493240 to 2131493246 without gaps, ordered by value as
	 * baseprice, birthday, gender, maturity, paymentdate, preliminarypayment, repaymentdate.
	 */
	public static final int vehiclefinancing_detailtag_baseprice 				= 2131493240;	
	public static final int vehiclefinancing_detailtag_preliminarypayment 		= 2131493245;	
	public static final int vehiclefinancing_detailtag_paymentdate 				= 2131493244;	
	public static final int vehiclefinancing_detailtag_maturity 				= 2131493243;	
	public static final int vehiclefinancing_detailtag_repaymentdate 			= 2131493246;	
	public static final int vehiclefinancing_detailtag_gender 					= 2131493242;	
	public static final int vehiclefinancing_detailtag_birthday 				= 2131493241;	

	public static final int module_vehicleFinancing_header_text 				= 2131493098;	
	public static final int module_vehicleFinancing_detailPopup_input_editTextHint	= 2131493095;	
	public static final int module_vehicleFinancing_calculationbutton_text 		= 2131493086;	
	public static final int module_vehicleFinancing_callbutton_text 			= 2131493088;
	
	public static final int module_vehicleFinancing_result_title 					= 2131493122;
	public static final int module_vehicleFinancing_result_notice 					= 2131493121;
	
	/**
	 * The ten result labels take 2131493102 to 2131493110, plus nominal_interest at 2131493120,
	 * which lies past the notice keys rather than inside this run.
	 */
	public static final int module_vehicleFinancing_result_gross_credit_amount_label 		= 2131493106;	
	public static final int module_vehicleFinancing_result_credit_amount_label 				= 2131493103;	
	public static final int module_vehicleFinancing_result_charge_amount_label 				= 2131493102;
	public static final int module_vehicleFinancing_result_maturity_label 					= 2131493109;	
	public static final int module_vehicleFinancing_result_nominal_interest_label 			= 2131493120;	
	public static final int module_vehicleFinancing_result_effective_interest_label 		= 2131493105;
	public static final int module_vehicleFinancing_result_monthly_rate_label 				= 2131493110;	
	public static final int module_vehicleFinancing_result_last_rate_label 					= 2131493108;	
	public static final int module_vehicleFinancing_result_date_last_rate_label 			= 2131493104;	
	public static final int module_vehicleFinancing_result_interest_amount_label 			= 2131493107;	

	/**
	 * The nine notice keys run consecutively from 2131493111 to 2131493119 in declared order, with
	 * unequal groups: three for n1, two for n2, four for n3.
	 */
	public static final int module_vehicleFinancing_result_n1notice1 				= 2131493111;	
	public static final int module_vehicleFinancing_result_n1notice2 				= 2131493112;	
	public static final int module_vehicleFinancing_result_n1notice3 				= 2131493113;	
	public static final int module_vehicleFinancing_result_n2notice1 				= 2131493114;	
	public static final int module_vehicleFinancing_result_n2notice2 				= 2131493115;	
	public static final int module_vehicleFinancing_result_n3notice1 				= 2131493116;	
	public static final int module_vehicleFinancing_result_n3notice2 				= 2131493117;	
	public static final int module_vehicleFinancing_result_n3notice3 				= 2131493118;	
	public static final int module_vehicleFinancing_result_n3notice4 				= 2131493119;	
	public static final int module_vehicleFinancing_call_notice						= 2131493087;
	/**
	 * The three defaults sort as amount 2131493092, date 2131493093, maturity 2131493094, not as
	 * declared.
	 */
	public static final int module_vehicleFinancing_default_date					= 2131493093;
	public static final int module_vehicleFinancing_default_amount					= 2131493092;
	public static final int module_vehicleFinancing_default_maturity				= 2131493094;
	
	// (Vehicle) Search ---------------------------------------------
	public static final int title_activity_module__vehicle_search 		= 2131493210;
	// Primary Search Parameters
	public static final int module__vehicle_search__primary_search_parameters__plain_text_hint 			= 2131493033;
	/**
	 * The primary keys occupy 2131493028 to 2131493034, each initial value one below its label:
	 * manufacturer 2131493028 then 2131493029, model 2131493030 then 2131493031.
	 */
	public static final int module__vehicle_search__primary_search_parameters__plain_text_label 		= 2131493034;
	public static final int module__vehicle_search__primary_search_parameters__manufacturer_label 		= 2131493029;
	public static final int module__vehicle_search__primary_search_parameters__model_label 				= 2131493031;
	public static final int module__vehicle_search__primary_search_parameters__manufacturer_initial_value = 2131493028;
	public static final int module__vehicle_search__primary_search_parameters__model_initial_value 		= 2131493030;
	public static final int module__vehicle_search__primary_search_parameters__only_current_label 		= 2131493032;

	// Secondary Search Parameters Labels
	public static final int module__vehicle_search__secondary_search_parameters__vehicle_class_label 		= 2131493066;
	/**
	 * The thirteen secondary labels fill 2131493054 to 2131493066 and ascend alphabetically by
	 * name part, so power_max 2131493062 is below power_min 2131493063, and price_max 2131493064
	 * below price_min 2131493065.
	 */
	public static final int module__vehicle_search__secondary_search_parameters__engine_class_label 		= 2131493059;
	public static final int module__vehicle_search__secondary_search_parameters__power_min_label 		= 2131493063;
	public static final int module__vehicle_search__secondary_search_parameters__power_max_label 		= 2131493062;
	public static final int module__vehicle_search__secondary_search_parameters__price_min_label 		= 2131493065;
	public static final int module__vehicle_search__secondary_search_parameters__price_max_label 		= 2131493064;
	public static final int module__vehicle_search__secondary_search_parameters__emission_control_label = 2131493058;
	public static final int module__vehicle_search__secondary_search_parameters__pollutant_class_label 	= 2131493061;
	public static final int module__vehicle_search__secondary_search_parameters__cotwo_label 			= 2131493056;
	public static final int module__vehicle_search__secondary_search_parameters__consumption_label 		= 2131493055;
	public static final int module__vehicle_search__secondary_search_parameters__gears_label 			= 2131493060;
	public static final int module__vehicle_search__secondary_search_parameters__doors_label 			= 2131493057;
	public static final int module__vehicle_search__secondary_search_parameters__construction_label 		= 2131493054;
	public static final int module__vehicle_search__further_optional_search_criteria_label 				= 2131493027;
	
	// Default value for search parameter entries
	public static final int module__vehicle_search__search_parameter__default_value 					= 2131493036;

	// Search parameter ENTRY IDENTIFIERS
	// Primary Search Parameters 
	public static final int module__vehicle_search__search_parameter_id__manufacturer 					= 2131493044;
	/**
	 * This key and manufacturer, 2131493045 and 2131493044, fall mid-run among the fifteen
	 * parameter ID keys, which fill 2131493037 to 2131493051 in the same name-sorted order; each
	 * max key is one below its min key, for example price_max 2131493049.
	 */
	public static final int module__vehicle_search__search_parameter_id__model 							= 2131493045;
	
	// Secondary Search Parameters 
	public static final int module__vehicle_search__search_parameter_id__construction 					= 2131493037;
	public static final int module__vehicle_search__search_parameter_id__gears 							= 2131493043; 
	public static final int module__vehicle_search__search_parameter_id__doors 							= 2131493040;
	public static final int module__vehicle_search__search_parameter_id__engine_class 					= 2131493042;
	public static final int module__vehicle_search__search_parameter_id__emission_control 				= 2131493041;
	public static final int module__vehicle_search__search_parameter_id__cotwo 							= 2131493039;
	public static final int module__vehicle_search__search_parameter_id__pollutant_class 				= 2131493046;
	public static final int module__vehicle_search__search_parameter_id__consumption 					= 2131493038;
	public static final int module__vehicle_search__search_parameter_id__price_min 						= 2131493050;
	public static final int module__vehicle_search__search_parameter_id__price_max 						= 2131493049;
	public static final int module__vehicle_search__search_parameter_id__power_min 						= 2131493048;
	public static final int module__vehicle_search__search_parameter_id__power_max 						= 2131493047;
	public static final int module__vehicle_search__search_parameter_id__vehicle_class 					= 2131493051;

	// Search remaining (interface) labels and texts
	public static final int module__vehicle_search__search_result_display_activity_indicator_label 		= 2131493052;
	/**
	 * These interface keys are scattered: back 2131493025 and dismiss 2131493026 precede the
	 * primary keys, reset 2131493035 sits before the default value key, and search 2131493053
	 * follows the activity indicator label 2131493052.
	 */
	public static final int module__vehicle_search__back_trigger_btn 									= 2131493025;
	public static final int module__vehicle_search__search_trigger_btn 									= 2131493053;
	public static final int module__vehicle_search__dismiss_search_result_display_trigger_btn 			= 2131493026;
	public static final int module__vehicle_search__reset_search_criteria_btn 							= 2131493035;

	// Vehicle Data Module strings
	public static final int module__vehicle_overview__novalue 						= 2131493024;

	// (Vehicle) Test Data Module strings
	public static final int title_activity_module__vehicle_test__header 					= 2131493211;

	/**
	 * The three title_activity keys form one run, 2131493209 to 2131493211, though declared in
	 * three groups.
	 */
	public static final int title_activity_adacapp_launcher 				= 2131493209;
	public static final int status_bar_notification_info_overflow 			= 2131493203;

	/**
	 * Strings (Preferences)
	 */
	public static final int menu_settings 									= 2131492964;
	
	public static final int action_settings 								= 2131492867;
	public static final int setup_button 									= 2131493202;
	public static final int dummy_button 									= 2131492931;
	public static final int dummy_content 									= 2131492932;
	
	/**
	 * Strings (VR Module)
	 */
	
	// Values used for switching between different viewer types
	public static final int switch_viewer_action 						= 2131493207;
	public static final int switch_viewer_prompt 						= 2131493208;
	

	public static final int gvr_vr_mode_component 						= 2131492935;

	// Strings related to VR Mode.

	public static final int dialog_title 								= 2131492924;

	/**
	 * The five titles run 2131492924 to 2131492928 sorted by name: dialog_title,
	 * incompatible_phone, vr_core_not_enabled, vr_core_not_installed, warning.
	 */
	public static final int dialog_title_warning 						= 2131492928;
	public static final int dialog_title_vr_core_not_installed 			= 2131492927;
	public static final int dialog_title_vr_core_not_enabled 			= 2131492926;
	public static final int dialog_title_incompatible_phone 				= 2131492925;

	/**
	 * Messages are split around the titles: incompatible_phone 2131492922 and no_cardboard
	 * 2131492923 below them, the two vr_core messages 2131492929 and 2131492930 just above, and
	 * both button keys, 2131492920 and 2131492921, below all.
	 */
	public static final int dialog_message_no_cardboard 					= 2131492923;
	public static final int dialog_vr_core_not_installed 				= 2131492930;
	public static final int dialog_message_incompatible_phone 			= 2131492922;
	public static final int dialog_vr_core_not_enabled 					= 2131492929;
	public static final int dialog_button_open_help_center 				= 2131492921;
	public static final int dialog_button_got_it 						= 2131492920;

	/**
	 * 2131493248 is the largest value in this class.
	 */
	public static final int vr_view_load_error 							= 2131493248;

	public static final int no_browser_text 								= 2131493123;
	public static final int place_your_phone_into_cardboard 				= 2131493133;
	public static final int place_your_viewer_into_viewer_format 		= 2131493134;

	/**
	 * These two, 2131492933 and 2131492934, directly follow dummy_content at 2131492932 rather
	 * than the other VR keys.
	 */
	public static final int go_to_playstore_button 						= 2131492933;
	public static final int go_to_vr_listeners_settings_button 			= 2131492934;
}
