/*
 * Lists drawable keys, one public static final int per drawable name, in a final class without
 * methods or state. Every value begins with 0x7f05, and the numbers rise strictly in declaration
 * order from 0x7f050000 to 0x7f05009e, so the list is also a sorted index of its keys. Selected
 * and unselected images of one icon, and the selectors that refer to them by name, are separate
 * constants; nothing here chooses between states.
 */
package app.resources;

/**
 * Drawable (Bitmap and Shape) resources
 *
 */
public final class DrawableRes {
    /**
     * The compare, home and info state selectors hold 0x7f050000 to 0x7f050002, and parking
     * follows at 0x7f050004, two above info, so adding 1 to step from one selector to the next
     * does not reach parking.
     */
    public static final int adac_icon__state_selector__main_menu_compare = 0x7f050000;
    public static final int adac_icon__state_selector__main_menu_home = 0x7f050001;
    public static final int adac_icon__state_selector__main_menu_info = 0x7f050002;
    public static final int adac_icon__state_selector__main_menu_parking = 0x7f050004;
    public static final int adac_shape_gradient__gray_darkgray = 0x7f050005;
    public static final int adac_shape_gradient__gray_darkgray_invert_50perc_opaq = 0x7f050006;
    public static final int adac_style__radial_gradient__center_top__white_gray = 0x7f050007;
    public static final int adac_style__rounded_corner_rectangle__dark_gray = 0x7f050008;
    public static final int adac_style__rounded_corner_rectangle__light_gray = 0x7f050009;
    public static final int adac_style__rounded_corner_rectangle__white = 0x7f05000a;
    public static final int adac_style__rounded_large_corner_rectangle__dark_gray = 0x7f05000b;
    public static final int adac_style__rounded_large_corner_rectangle__light_gray = 0x7f05000c;
    public static final int adac_style__rounded_large_corner_rectangle__white = 0x7f05000d;
    public static final int adac_widget__list_view_selector__redesign_style = 0x7f05000e;
    public static final int adac_widget__toolbar_button_clicked_anim = 0x7f05000f;
    public static final int adac_widgets__pdf_button = 0x7f050010;
    public static final int adac_widgets__pdf_button__color_selector = 0x7f050011;
    public static final int adac_widgets__selection_panel_button = 0x7f050012;
    public static final int adb_logo_w_text = 0x7f050013;
    public static final int expander_ic_minimized = 0x7f05002f;
    public static final int ic_360 = 0x7f050030;
    public static final int ic_adac_logo = 0x7f050031;
    public static final int ic_adac_logo_big = 0x7f050032;
    /**
     * For autotest, crashtest, ecotest, expense, financing_insurance, malfunction and recall the
     * _selected key is one above the plain key, e.g. 0x7f050033 and 0x7f050034; ic_detail differs,
     * with ic_detail_disclosure 0x7f05003b between ic_detail 0x7f05003a and ic_detail_selected
     * 0x7f05003c.
     */
    public static final int ic_autotest = 0x7f050033;
    public static final int ic_autotest_selected = 0x7f050034;
    /**
     * For compare, home, info and parking the pair is _selected and _unselected, and the selected
     * key is the lower one, e.g. 0x7f050036 and 0x7f050037 here, because selected sorts before
     * unselected.
     */
    public static final int ic_compare_selected = 0x7f050036;
    public static final int ic_compare_unselected = 0x7f050037;
    public static final int ic_crashtest = 0x7f050038;
    public static final int ic_crashtest_selected = 0x7f050039;
    public static final int ic_detail = 0x7f05003a;
    public static final int ic_detail_disclosure = 0x7f05003b;
    public static final int ic_detail_selected = 0x7f05003c;
    public static final int ic_ecotest = 0x7f05003d;
    public static final int ic_ecotest_selected = 0x7f05003e;
    public static final int ic_expense = 0x7f05003f;
    public static final int ic_expense_selected = 0x7f050040;
    public static final int ic_financing_insurance = 0x7f050041;
    public static final int ic_financing_insurance_selected = 0x7f050042;
    public static final int ic_home_selected = 0x7f050045;
    public static final int ic_home_unselected = 0x7f050046;
    public static final int ic_info_selected = 0x7f050049;
    public static final int ic_info_unselected = 0x7f05004a;
    public static final int ic_launch_adac = 0x7f05004b;
    public static final int ic_malfunction = 0x7f05004e;
    public static final int ic_malfunction_selected = 0x7f05004f;
    /**
     * The five mark icons run alphabetically from 0x7f050050 to 0x7f050054 as bad, good, ok,
     * verybad, verygood, so adding a rating to ic_mark_bad does not walk a scale: ic_mark_bad + 1
     * is ic_mark_good, skipping ok.
     */
    public static final int ic_mark_bad = 0x7f050050;
    public static final int ic_mark_good = 0x7f050051;
    public static final int ic_mark_ok = 0x7f050052;
    public static final int ic_mark_verybad = 0x7f050053;

    public static final int ic_mark_verygood = 0x7f050054;

    public static final int ic_module_main_menu_search_btn = 0x7f050055;
    public static final int ic_no_vehicle = 0x7f050056;
    public static final int ic_parking_selected = 0x7f050057;

    public static final int ic_parking_unselected = 0x7f050058;

    public static final int ic_pdfbox = 0x7f050059;
    /**
     * The three empty parking-slot icons are consecutive, 0x7f05005a to 0x7f05005c, so
     * ic_pslot0_empty + i gives the icon for slot i for i from 0 to 2; i = 3 reaches ic_recall at
     * 0x7f05005d.
     */
    public static final int ic_pslot0_empty = 0x7f05005a;
    public static final int ic_pslot1_empty = 0x7f05005b;
    public static final int ic_pslot2_empty = 0x7f05005c;
    public static final int ic_recall = 0x7f05005d;
    public static final int ic_recall_selected = 0x7f05005e;
    /**
     * Green and yellow stars each have an empty and a filled key one apart, 0x7f050060 and
     * 0x7f050061 for green, 0x7f050062 and 0x7f050063 for yellow.
     */
    public static final int ic_star_green_empty = 0x7f050060;
    public static final int ic_star_green_filled = 0x7f050061;
    public static final int ic_star_yellow_empty = 0x7f050062;
    public static final int ic_star_yellow_filled = 0x7f050063;
    public static final int layout_container_drop_shadow_drawable = 0x7f050065;
    public static final int mask_radial = 0x7f050067;
    public static final int mod_vehiclefinancing_calcbutton = 0x7f050068;
    public static final int mod_vehiclefinancing_detail_popup_abort = 0x7f050069;
    public static final int mod_vehiclefinancing_detail_popup_ok = 0x7f05006a;
    public static final int mod_vehiclefinancing_header_gradient = 0x7f05006b;
    public static final int module__main_menu__search_btn__color_selector = 0x7f05006c;
    public static final int module__main_menu__search_btn__gradient_background = 0x7f05006d;
    /**
     * The selection panel button keys run from 0x7f05006e to 0x7f050076 in name order, so the
     * color_selector entry falls between autotest and crashtest rather than at either end.
     */
    public static final int module__main_menu__selection_panel_button__autotest = 0x7f05006e;
    public static final int module__main_menu__selection_panel_button__color_selector = 0x7f05006f;
    public static final int module__main_menu__selection_panel_button__crashtest = 0x7f050070;
    public static final int module__main_menu__selection_panel_button__ecotest = 0x7f050071;
    public static final int module__main_menu__selection_panel_button__expense = 0x7f050072;
    public static final int module__main_menu__selection_panel_button__financing_insurance = 0x7f050073;
    public static final int module__main_menu__selection_panel_button__malfunction = 0x7f050074;
    public static final int module__main_menu__selection_panel_button__recall = 0x7f050075;

    public static final int module__main_menu__selection_panel_button__vehicle_detail = 0x7f050076;
    public static final int module__main_menu__toolbar_item__color_selector = 0x7f050077;
    public static final int module__vehicle_search__control_pair__background = 0x7f050078;
    public static final int module__vehicle_search__horizontal_interface_shape = 0x7f05007a;
    /**
     * The reset and search trigger buttons each take four consecutive keys for the base shape, the
     * _selected and _unselected shapes and the text_selector: 0x7f05007b to 0x7f05007e for reset,
     * 0x7f050083 to 0x7f050086 for the trigger.
     */
    public static final int module__vehicle_search__reset_search_criteria_btn__shape = 0x7f05007b;
    public static final int module__vehicle_search__reset_search_criteria_btn__shape_selected = 0x7f05007c;
    public static final int module__vehicle_search__reset_search_criteria_btn__shape_unselected = 0x7f05007d;
    public static final int module__vehicle_search__reset_search_criteria_btn__text_selector = 0x7f05007e;
    public static final int module__vehicle_search__search_btn_overlay_background = 0x7f05007f;
    public static final int module__vehicle_search__search_trigger_btn__shape = 0x7f050083;
    public static final int module__vehicle_search__search_trigger_btn__shape_selected = 0x7f050084;
    public static final int module__vehicle_search__search_trigger_btn__shape_unselected = 0x7f050085;
    public static final int module__vehicle_search__search_trigger_btn__text_selector = 0x7f050086;
    /**
     * The notification backgrounds keep their normal, low and pressed forms as separate keys from
     * 0x7f050087 to 0x7f050092, each picked by name.
     */
    public static final int notification_action_background = 0x7f050087;
    public static final int notification_bg = 0x7f050088;
    public static final int notification_bg_low = 0x7f050089;
    public static final int notification_bg_low_normal = 0x7f05008a;
    public static final int notification_bg_low_pressed = 0x7f05008b;
    public static final int notification_bg_normal = 0x7f05008c;
    public static final int notification_bg_normal_pressed = 0x7f05008d;
    public static final int notification_icon_background = 0x7f05008e;
    public static final int notification_template_icon_bg = 0x7f05008f;
    public static final int notification_template_icon_low_bg = 0x7f050090;
    public static final int notification_tile_bg = 0x7f050091;
    public static final int notify_panel_notification_icon_bg = 0x7f050092;
    public static final int quantum_ic_cardboard_white_24 = 0x7f050093;
    public static final int quantum_ic_close_white_24 = 0x7f050094;
    public static final int quantum_ic_fullscreen_white_24 = 0x7f050095;
    public static final int quantum_ic_info_white_24 = 0x7f050096;
    public static final int quantum_ic_settings_white_24 = 0x7f050097;
    public static final int rippleable = 0x7f050098;
    public static final int transition = 0x7f05009c;
    public static final int view_border_black = 0x7f05009d;
    /**
     * view_border_red holds the highest value, 0x7f05009e; since order and value rise together in
     * this class, a constant added after it keeps the list sorted only if its value is higher.
     */
    public static final int view_border_red = 0x7f05009e;
}
