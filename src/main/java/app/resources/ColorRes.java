/*
 * Maps each color name to a fixed int key held as a public static final constant in one class with
 * no methods or state, so callers refer to a color by name, e.g. ColorRes.adac_color_white. Every
 * value begins with 0x7f03, which keeps these keys apart from the 0x7f04 keys in DimenRes and the
 * 0x7f05 keys in DrawableRes. The values here are distinct, so no two names share an entry.
 */
package app.resources;

/**
 * Color resources
 *
 */
public final class ColorRes {

    /**
     * bg_mark_0 to bg_mark_5 hold the consecutive keys 0x7f03001e to 0x7f030023, so bg_mark_0 + n
     * gives bg_mark_n for n from 0 to 5, e.g. 0x7f03001e + 3 = 0x7f030021 = bg_mark_3; n = 6
     * already lands on black_overlay at 0x7f030024.
     */
    public static final int bg_mark_0 = 0x7f03001e;
    public static final int bg_mark_1 = 0x7f03001f;
    public static final int bg_mark_2 = 0x7f030020;
    public static final int bg_mark_3 = 0x7f030021;
    public static final int bg_mark_4 = 0x7f030022;
    public static final int bg_mark_5 = 0x7f030023;
    public static final int black_overlay = 0x7f030024;
    /**
     * Declaration order does not follow the numbers: adac_color_middleRed here is 0x7f030011,
     * while adac_color_black further down is 0x7f030000, so a key cannot be derived from its
     * position in this list.
     */
    public static final int adac_color_middleRed = 0x7f030011;
    public static final int notification_material_background_media_default_color = 0x7f03003f;
    public static final int primary_text_default_material_dark = 0x7f030040;
    public static final int secondary_text_default_material_dark = 0x7f030042;
    public static final int white_transparent = 0x7f030045;
    public static final int secondary_text_default_material_light = 0x7f030043;
    public static final int adac_color_white = 0x7f030016;
    public static final int adac_widgets__pdf_btn__text_color_unselected = 0x7f030019;
    public static final int alignment_marker_color = 0x7f03001d;
    public static final int module__main_menu__toolbar_item__text_color_selected = 0x7f030039;
    public static final int adac_widgets__selection_panel_button__text_color_selected = 0x7f03001b;
    public static final int adac_color_lightGreen = 0x7f030009;
    public static final int adac_color_lightRed = 0x7f03000a;
    public static final int adac_color_middleGreen = 0x7f030010;
    public static final int adac_color_gray_50perc_opaq = 0x7f030006;
    public static final int adac_color_gray_pdf_normal_1 = 0x7f030007;
    public static final int adac_color_gray_pdf_normal_2 = 0x7f030008;
    public static final int adac_color_light_gray_50perc_opaq = 0x7f03000f;
    public static final int adac_color_middle_gray = 0x7f030012;
    public static final int adac_color_warn_red = 0x7f030015;
    public static final int adac_color_very_light_gray = 0x7f030014;
    public static final int adac_color_translucent_black = 0x7f030013;
    public static final int adac_color_light_blue_darkened = 0x7f03000d;
    public static final int adac_color_gray = 0x7f030004;
    public static final int adac_color_light_gray = 0x7f03000e;
    public static final int adac_color_light_blue = 0x7f03000c;
    public static final int adac_color_dark_gray = 0x7f030001;
    /**
     * These are constant variables, so their values are inlined into each class that uses them; a
     * changed value reaches those classes only when they are recompiled, and any constant here can
     * serve as a switch case label.
     */
    public static final int adac_color_black = 0x7f030000;
    public static final int adac_color_gray1 = 0x7f030005;
    public static final int adac_widgets__selection_panel_button__text_color_disabled = 0x7f03001a;
    public static final int adac_widgets__pdf_btn__text_color_disabled = 0x7f030017;
    public static final int adac_widgets__pdf_btn__text_color_selected = 0x7f030018;
    public static final int adac_color_dark_gray_30pctalpha = 0x7f030002;
    public static final int adac_color_dark_gray_99perc_opaq = 0x7f030003;
    public static final int notification_action_color_filter = 0x7f03003d;
    public static final int notification_icon_bg_color = 0x7f03003e;
    public static final int adac_widgets__selection_panel_button__text_color_unselected = 0x7f03001c;
    public static final int module__main_menu__toolbar_item__text_color_unselected = 0x7f03003a;
    public static final int ripple_material_light = 0x7f030041;
    public static final int module__vehicle_search__control_pair_background = 0x7f03003b;
}
