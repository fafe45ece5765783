/*
 * Holds int constants that name layout and view identifiers, grouped by comments into root views,
 * specialized views, list rows, components, popups, dialogs and screens. Each field is a public
 * static final int set from a literal, so it is a compile-time constant that Java copies into
 * every class reading it, and changing a value here affects those classes only once they are
 * recompiled. No two constants here share a value, so all of them can stand as case labels in one
 * switch.
 */
package app.resources;

/* Layout resource IDs */
public final class LayoutIds {

    public static final int activity_search_interface = 2131296257; // View identifier
    public static final int adac_app_launcher_activity_layout = 2131296260; // View identifier

    /**
     * These two are far apart numerically, 2131296265 and 2131296327, so neither can be derived
     * from the other by an offset.
     */
    public static final int back_button = 2131296265; // View identifier
    public static final int settings_button = 2131296327; // View identifier

    // UI (Root) Views
    public static final int ui_view_embed = 2131296331;
    /**
     * ui_layer at 2131296329 and this one at 2131296330 are both below ui_view_embed at
     * 2131296331, though declared after it; declaration order is not numeric order here.
     */
    public static final int ui_layer = 2131296329;
    public static final int ui_layer_with_portrait_support = 2131296330;

    // UI (Specialized) Views
    public static final int module__main_menu__action_bar = 2131296289; // View identifier
    /**
     * By value this group is out of declared order: tool_bar at 2131296294 lies above
     * selection_panel at 2131296292, so nothing may index or sort these by value and expect the
     * listed sequence.
     */
    public static final int module__main_menu__tool_bar = 2131296294; // View identifier
    public static final int module__main_menu__selection_panel = 2131296292; // View identifier
    public static final int module__vehicle_overview = 2131296301; // View identifier
    public static final int transition_view = 2131296328; // View identifier
    public static final int module_layout__simple_list_view_item = 2131296309; 

    // UI (List element) Layouts
    public static final int adac_widgets__list_view_entry__no_data = 2131296263; // View identifier
    /**
     * The four vehicle data layouts fill 2131296297 to 2131296300 as module layout, row, footer,
     * header, so the footer sorts before the header.
     */
    public static final int module__vehicle_data__row = 2131296298; // View identifier
    public static final int module__vehicle_data__section_header = 2131296300; // View identifier
    public static final int module__vehicle_data__section_footer = 2131296299; // View identifier
    public static final int module__vehicle_data__module_layout = 2131296297; // View identifier
    public static final int module__vehicle_test__module_layout = 2131296307; // View identifier
    public static final int module_testlayout = 2131296310; 
    public static final int module__vehicle_test__pdf_row = 2131296308; // View identifier
    public static final int module__eco_test__totalstars__row = 2131296288; // View identifier
    public static final int module__crash_test__totalstars__row = 2131296287; // View identifier
    public static final int module__malfunction__grd_row = 2131296295; // View identifier
    public static final int module__malfunction_new__grd_row = 2131296296; // View identifier
    public static final int module__main_menu__parking_slots = 2131296291;
    public static final int module__main_menu__selection_panel__button_layout = 2131296293;
    public static final int module__vehicle_search__further_data_button = 2131296303;
    public static final int module__vehicle_search__search_result_display_entry = 2131296305;

    // UI Components
    public static final int dialog_component__vehicle_selector_button = 2131296278;
    public static final int dialog_component__vehicle_selector_button_extended = 2131296279;
    public static final int adac_widgets__labeled_icon = 2131296261;
    public static final int adac_widgets__labeled_imageview = 2131296262;
    public static final int adacapp_launcher_activity_layout = 2131296264; // View identifier
    /**
     * The fifteen notification identifiers run one apart, from 2131296311 to 2131296325, in
     * exactly the declared order.
     */
    public static final int notification_action = 2131296311; // View identifier
    public static final int notification_action_tombstone = 2131296312; // View identifier
    public static final int notification_media_action = 2131296313; // View identifier
    public static final int notification_media_cancel_action = 2131296314; // View identifier
    public static final int notification_template_big_media = 2131296315; // View identifier
    public static final int notification_template_big_media_custom = 2131296316; // View identifier
    public static final int notification_template_big_media_narrow = 2131296317; // View identifier
    public static final int notification_template_big_media_narrow_custom = 2131296318; // View identifier
    public static final int notification_template_custom_big = 2131296319; // View identifier
    public static final int notification_template_icon_group = 2131296320; // View identifier
    public static final int notification_template_lines_media = 2131296321; // View identifier
    public static final int notification_template_media = 2131296322; // View identifier
    public static final int notification_template_media_custom = 2131296323; // View identifier
    public static final int notification_template_part_chronometer = 2131296324; // View identifier
    public static final int notification_template_part_time = 2131296325; // View identifier

    // Detail Popup
    public static final int detail_popup__date_picker = 2131296268;
    public static final int detail_popup__value_picker = 2131296270;
    public static final int detail_popup__value_input = 2131296269;
    
    // Dialogs
    public static final int dialog__alert_twobtn = 2131296271;
    public static final int dialog__vehicle_selector = 2131296275;
    public static final int dialog__vehicletest_selector = 2131296276;
    public static final int dialog__vehicletest_selector_layout = 2131296277;
    public static final int dialog__vehicle_financing_insurance = 2131296274;

    // Views,View Layouts
    public static final int activity_vr = 2131296259;
    public static final int activity_vehicle_financing = 2131296258;
    /**
     * 2131296256 is the smallest value in this class; ExtraIds declares a field with the same name
     * but the value 2131361792, so which class a caller imports decides which int it gets.
     */
    public static final int activity_insurance_service = 2131296256;
}
