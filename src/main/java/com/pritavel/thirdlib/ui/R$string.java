/*
 * Maps string resource names used by this UI library to integer identifiers, in the form of an
 * Android-style R class. Callers pass one of these constants to a resource lookup such as
 * getString to get the text. The class holds only compile-time constants, so there is no shared
 * mutable state and no required call order.
 */
package com.pritavel.thirdlib.ui;

/**
 * The class is final and its constructor is private, so it works only as a namespace for constants
 * and cannot be subclassed or instantiated.
 */
public final class R$string {
    /**
     * Each field is a static final int compile-time constant, so javac copies its value into every
     * class that reads it. A value changed here reaches those callers only after they are
     * recompiled.
     */
    public static final int abc_action_bar_home_description = 0x7f0f000f;
    public static final int abc_action_bar_up_description = 0x7f0f0010;
    public static final int abc_action_menu_overflow_description = 0x7f0f0011;
    public static final int abc_action_mode_done = 0x7f0f0012;
    public static final int abc_activity_chooser_view_see_all = 0x7f0f0013;
    public static final int abc_activitychooserview_choose_application = 0x7f0f0014;
    public static final int abc_capital_off = 0x7f0f0015;
    public static final int abc_capital_on = 0x7f0f0016;
    public static final int abc_font_family_body_1_material = 0x7f0f0017;
    public static final int abc_font_family_body_2_material = 0x7f0f0018;
    public static final int abc_font_family_button_material = 0x7f0f0019;
    public static final int abc_font_family_caption_material = 0x7f0f001a;
    public static final int abc_font_family_display_1_material = 0x7f0f001b;
    public static final int abc_font_family_display_2_material = 0x7f0f001c;
    public static final int abc_font_family_display_3_material = 0x7f0f001d;
    public static final int abc_font_family_display_4_material = 0x7f0f001e;
    public static final int abc_font_family_headline_material = 0x7f0f001f;
    public static final int abc_font_family_menu_material = 0x7f0f0020;
    public static final int abc_font_family_subhead_material = 0x7f0f0021;
    public static final int abc_font_family_title_material = 0x7f0f0022;
    public static final int abc_menu_alt_shortcut_label = 0x7f0f0023;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f0f0024;
    public static final int abc_menu_delete_shortcut_label = 0x7f0f0025;
    public static final int abc_menu_enter_shortcut_label = 0x7f0f0026;
    public static final int abc_menu_function_shortcut_label = 0x7f0f0027;
    public static final int abc_menu_meta_shortcut_label = 0x7f0f0028;
    public static final int abc_menu_shift_shortcut_label = 0x7f0f0029;
    public static final int abc_menu_space_shortcut_label = 0x7f0f002a;
    public static final int abc_menu_sym_shortcut_label = 0x7f0f002b;
    public static final int abc_prepend_shortcut_label = 0x7f0f002c;
    public static final int abc_search_hint = 0x7f0f002d;
    public static final int abc_searchview_description_clear = 0x7f0f002e;
    public static final int abc_searchview_description_query = 0x7f0f002f;
    public static final int abc_searchview_description_search = 0x7f0f0030;
    public static final int abc_searchview_description_submit = 0x7f0f0031;
    public static final int abc_searchview_description_voice = 0x7f0f0032;
    public static final int abc_shareactionprovider_share_with = 0x7f0f0033;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0f0034;
    public static final int abc_toolbar_collapse_description = 0x7f0f0035;
    /**
     * The abc_ values rise by one from 0x7f0f000f to 0x7f0f0035, but these last two jump well past
     * that run. Code must not treat the identifiers as contiguous or derive one from another.
     */
    public static final int search_menu_title = 0x7f0f0264;
    public static final int status_bar_notification_info_overflow = 0x7f0f02c2;

    /**
     * Nothing in this class needs an instance.
     */
    private R$string() {}
}
