/*
 * Holds the dimension keys as public static final int constants in a final class with no methods
 * or state; callers pass a key by name and nothing here computes a size. Every value begins with
 * 0x7f04, and the numbers follow the names rather than the sizes the names suggest. As constant
 * variables the values are inlined into each class that uses them, so a change here reaches those
 * classes only after they are recompiled.
 */
package app.resources;

/**
 * Dimen resources
 *
 */
public final class DimenRes {

    public static final int compat_button_inset_horizontal_material = 0x7f040016;
    public static final int compat_button_inset_vertical_material = 0x7f040017;
    public static final int compat_button_padding_horizontal_material = 0x7f040018;
    public static final int compat_button_padding_vertical_material = 0x7f040019;
    public static final int compat_control_corner_material = 0x7f04001a;
    public static final int compat_notification_large_icon_max_height = 0x7f04001b;
    public static final int compat_notification_large_icon_max_width = 0x7f04001c;
    /**
     * Key order is not size order: padding_large is 0x7f040069, padding_medium 0x7f04006a and
     * padding_small 0x7f04006b, so comparing keys says nothing about which padding is larger.
     */
    public static final int padding_small = 0x7f04006b;
    public static final int padding_medium = 0x7f04006a;
    public static final int activity_horizontal_margin = 0x7f040000;
    public static final int transition_bottom_bar_height = 0x7f040071;
    public static final int subtitle_shadow_radius = 0x7f040070;
    public static final int subtitle_shadow_offset = 0x7f04006f;
    public static final int subtitle_outline_width = 0x7f04006e;
    public static final int subtitle_corner_radius = 0x7f04006d;
    public static final int activity_vertical_margin = 0x7f040001;
    public static final int notification_top_pad = 0x7f040067;
    /**
     * The port and land forms of one measure are separate keys, e.g. toolbar height 0x7f040042 for
     * port and 0x7f040041 for land; a caller picks one by name, and nothing here switches between
     * them by orientation.
     */
    public static final int module__main_menu__toolbar_height_port = 0x7f040042;
    public static final int module__main_menu__toolbar_height_land = 0x7f040041;
    /**
     * The footer, header and spacer weight names take keys from the same 0x7f04 range as the
     * margins around them, so whether an entry is a weight or a length cannot be told from its
     * key.
     */
    public static final int module__main_menu__footer_weight = 0x7f040032;
    public static final int module__main_menu__header_weight = 0x7f040034;
    public static final int module__main_menu__frame_margin = 0x7f040033;
    public static final int module__main_menu__content_header_height_port = 0x7f04002f;
    public static final int module__main_menu__content_margin = 0x7f040030;
    public static final int module__main_menu__content_spacer_weight = 0x7f040031;
    public static final int notification_top_pad_large_text = 0x7f040068;
    public static final int button_padding = 0x7f040015;
    public static final int alignment_marker_height = 0x7f040013;
    public static final int alignment_marker_thickness = 0x7f040014;
    /**
     * Width and height of the large notification icon are adjacent keys in reverse order, width
     * 0x7f04005f and height 0x7f04005e; swapping the two names at a call site still compiles and
     * reads the other measure.
     */
    public static final int notification_large_icon_width = 0x7f04005f;
    public static final int notification_large_icon_height = 0x7f04005e;
    public static final int notification_subtext_size = 0x7f040066;
    public static final int notification_small_icon_size_as_large = 0x7f040065;
    public static final int notification_small_icon_background_padding = 0x7f040064;
    public static final int notification_media_narrow_margin = 0x7f040061;
    public static final int notification_right_side_padding_top = 0x7f040063;
    public static final int notification_right_icon_size = 0x7f040062;
    public static final int notification_big_circle_margin = 0x7f04005c;
    public static final int notification_action_text_size = 0x7f04005b;
    public static final int notification_action_icon_size = 0x7f04005a;
    public static final int dialog_content_bottom_margin = 0x7f040023;
    public static final int adac_widgets__selection_panel_button__icon_left_margin = 0x7f04000d;
    public static final int adac_widgets__selection_panel_button__icon_vertical_margin = 0x7f04000f;
    public static final int adac_widgets__selection_panel_button__icon_min_width = 0x7f04000e;
    /**
     * The portrait label size 0x7f040012 sits one above the plain label size 0x7f040011, as
     * star_height_port (0x7f040026) does over star_height (0x7f040025), while the toolbar and
     * actionbar heights put port one above land; the step between variants depends on how the
     * names sort, so variants are reached by name, not by arithmetic.
     */
    public static final int adac_widgets__selection_panel_button__label_text_size_portrait = 0x7f040012;
    public static final int adac_widgets__selection_panel_button__label_text_size = 0x7f040011;
    public static final int module__vehicle_search__further_optional_search_criteria_label__text_size = 0x7f04004e;
    public static final int module__vehicle_search__control_pair_horizontal_margin = 0x7f04004b;
    public static final int module__vehicle_search__control_pair_padding_default = 0x7f04004c;
    public static final int module__vehicle_search__control_pair_height = 0x7f04004a;
    public static final int adac_widgets__dialog_background_corners = 0x7f04000a;
    public static final int adac_widgets__list_view_entry__no_data__height = 0x7f04000c;
    public static final int module__vehicle_search__control_pair_text_size = 0x7f04004d;
    /**
     * adac_fonts__large 0x7f040002 and adac_fonts__small 0x7f040005 bracket normal (0x7f040003)
     * and overview_column_entry (0x7f040004), so the font keys give no order of text sizes.
     */
    public static final int adac_fonts__large = 0x7f040002;
    public static final int adac_fonts__small = 0x7f040005;
    public static final int adac_fonts__verysmall = 0x7f040006;
    public static final int adac_margin__actionbaricon_left = 0x7f040008;
    public static final int adac_widgets__extended_image_view__base_margin = 0x7f04000b;
    public static final int adac_fonts__normal = 0x7f040003;
    public static final int adac_fonts__overview_column_entry = 0x7f040004;
    public static final int adac_toolbar_item_width = 0x7f040009;
    public static final int dialog__main_menu__about__message_bottom_margin = 0x7f04001d;
    public static final int module__main_menu__search_btn__icon_adjustment_margin = 0x7f04003c;
    public static final int module__malfunction__icon_height = 0x7f040043;
    /**
     * The port actionbar height 0x7f04002e is one above land at 0x7f04002d, matching the toolbar
     * pair but not the portrait label pair, where the plain name has no land suffix.
     */
    public static final int module__main_menu__actionbar_height_port = 0x7f04002e;
    public static final int module__main_menu__actionbar_height_land = 0x7f04002d;
    public static final int padding_large = 0x7f040069;
    public static final int dialog__vehicle_financing_insurance_height = 0x7f04001e;
    public static final int module__main_menu__module_selector_panel__container_width_land = 0x7f040035;
    public static final int module__main_menu__selection_panel_btn__intercolumn_margin = 0x7f04003f;
    public static final int selector_min_height = 0x7f04006c;
    public static final int module__main_menu__selection_panel_btn_margin = 0x7f040040;
    public static final int module__main_menu__search_btn__label_text_size__port = 0x7f04003e;
    public static final int dialog__vehicle_financing_insurance_width = 0x7f04001f;
    public static final int module__main_menu__parking_slot__container_height = 0x7f040039;
    public static final int module__main_menu__parking_slots__context_menu_btn__text_size = 0x7f04003a;
    public static final int module__main_menu__overview_first_column_left_margin = 0x7f040038;
    public static final int module__crash_test__star_height = 0x7f040025;
    public static final int dialog__vehicletest__vehicle_image_width = 0x7f040021;
    public static final int dialog__vehicletest__vehicle_name_text_size = 0x7f040022;
    public static final int dialog__vehicletest__selector_height = 0x7f040020;
    public static final int module__crash_test__star_height_port = 0x7f040026;
    public static final int module__main_menu__notification_module_text_size = 0x7f040036;
    public static final int module__main_menu__search_btn__label_text_size = 0x7f04003d;
    public static final int module__main_menu__one_minus__content_spacer_weight = 0x7f040037;
    public static final int module__main_menu__search_btn__icon__horizontal_margin = 0x7f04003b;
    public static final int module__main_menu__about_dialog__button_padding = 0x7f04002c;
    public static final int module__vehicle_search__primary_search_parameters__top_margin = 0x7f04004f;
    public static final int module__vehicle_search__control_pair_edit_text_size = 0x7f040049;
    public static final int module__vehicle_search__search_trigger_btn__text_size = 0x7f040057;
    public static final int generic_list_view_padding_bottom = 0x7f040024;
    public static final int adac_widgets__selection_panel_button__label_left_margin = 0x7f040010;
    public static final int module__vehicle_search__reset_search_criteria_btn__text_size = 0x7f040053;
    /**
     * The reset button padding has three keys, default 0x7f040050, left 0x7f040051 and
     * right_bottom 0x7f040052, declared here in reverse numeric order; by name, a single
     * right_bottom key covers two sides.
     */
    public static final int module__vehicle_search__reset_search_criteria_btn__padding_right_bottom = 0x7f040052;
    public static final int module__vehicle_search__reset_search_criteria_btn__padding_left = 0x7f040051;
    public static final int module__vehicle_search__reset_search_criteria_btn__padding_default = 0x7f040050;
    public static final int module__vehicle_financing_insurance__dialog_message__textsize = 0x7f040045;
    public static final int module__vehicle_search__search_trigger_btn__vertical_margin_top = 0x7f040059;
    public static final int module__vehicle_search__search_trigger_btn__margin_left = 0x7f040056;
    public static final int module__vehicle_search__search_trigger_btn__vertical_margin = 0x7f040058;
    public static final int module__vehicle_overview__starrow_vertical_padding = 0x7f040048;
    public static final int module__vehicle_search__search_result_display__list_margin = 0x7f040055;
    public static final int module__vehicle_overview__starrow_horizontal_padding = 0x7f040047;
    public static final int module__vehicle_search__search_btn_overlay__height = 0x7f040054;
    public static final int module__vehicle_overview__interrow_padding = 0x7f040046;
    public static final int notification_content_margin_start = 0x7f04005d;
    public static final int notification_main_column_padding_top = 0x7f040060;
    /**
     * The last declaration is not the highest key: 0x7f040044 sits well below
     * transition_bottom_bar_height at 0x7f040071. A value reused under a second name would make
     * both names refer to one entry, so a new value has to be checked against the whole list.
     */
    public static final int module__vehicle_financing_insurance__dialog_btn__textsize = 0x7f040044;
}
