/*
 * Assigns each dimension resource name an int identifier, which code hands to the platform's
 * resource lookups to get the size; the class stores no sizes itself. The 112 constants share the
 * prefix 0x7f08, and their low halves fill 0x0000 to 0x006f without repeats. Because the listing
 * is alphabetical, the low numbers 0x0000 to 0x0016 are scattered among the first lines and a few
 * later names.
 */
package net.alvatro.circle;

public final class R$dimen {
    /**
     * The content inset takes 0x000d and the next line takes 0x0001, so values here do not follow
     * the listing; 0x0000 belongs to abc_alert_dialog_button_bar_height further down.
     */
    public static final int abc_action_bar_content_inset_material=0x7f08000d;
    public static final int abc_action_bar_default_height_material=0x7f080001;
    public static final int abc_action_bar_default_padding_material=0x7f080002;
    public static final int abc_action_bar_icon_vertical_padding_material=0x7f080015;
    public static final int abc_action_bar_navigation_padding_start_material=0x7f08000e;
    public static final int abc_action_bar_overflow_padding_end_material=0x7f08000f;
    public static final int abc_action_bar_overflow_padding_start_material=0x7f080016;
    public static final int abc_action_bar_progress_bar_size=0x7f080003;
    /**
     * From here the numbers climb by one per line from 0x0017. The only lines they skip are those
     * whose names already hold one of the low values 0x0000 to 0x0016.
     */
    public static final int abc_action_bar_stacked_max_height=0x7f080017;
    public static final int abc_action_bar_stacked_tab_max_width=0x7f080018;
    public static final int abc_action_bar_subtitle_bottom_margin_material=0x7f080019;
    public static final int abc_action_bar_subtitle_top_margin_material=0x7f08001a;
    public static final int abc_action_button_min_height_material=0x7f08001b;
    public static final int abc_action_button_min_width_material=0x7f08001c;
    public static final int abc_action_button_min_width_overflow_material=0x7f08001d;
    /**
     * abc_alert_dialog_button_bar_height holds 0x7f080000, the lowest identifier in the class.
     */
    public static final int abc_alert_dialog_button_bar_height=0x7f080000;
    public static final int abc_button_inset_horizontal_material=0x7f08001e;
    public static final int abc_button_inset_vertical_material=0x7f08001f;
    public static final int abc_button_padding_horizontal_material=0x7f080020;
    public static final int abc_button_padding_vertical_material=0x7f080021;
    /**
     * abc_config_prefDialogWidth is 0x0007, one of the scattered low values, set between 0x0021
     * above and 0x0022 below.
     */
    public static final int abc_config_prefDialogWidth=0x7f080007;
    public static final int abc_control_corner_material=0x7f080022;
    public static final int abc_control_inset_material=0x7f080023;
    public static final int abc_control_padding_material=0x7f080024;
    public static final int abc_dialog_list_padding_vertical_material=0x7f080025;
    public static final int abc_dialog_min_width_major=0x7f080026;
    public static final int abc_dialog_min_width_minor=0x7f080027;
    public static final int abc_dialog_padding_material=0x7f080028;
    public static final int abc_dialog_padding_top_material=0x7f080029;
    public static final int abc_disabled_alpha_material_dark=0x7f08002a;
    public static final int abc_disabled_alpha_material_light=0x7f08002b;
    public static final int abc_dropdownitem_icon_width=0x7f08002c;
    public static final int abc_dropdownitem_text_padding_left=0x7f08002d;
    public static final int abc_dropdownitem_text_padding_right=0x7f08002e;
    public static final int abc_edit_text_inset_bottom_material=0x7f08002f;
    public static final int abc_edit_text_inset_horizontal_material=0x7f080030;
    public static final int abc_edit_text_inset_top_material=0x7f080031;
    public static final int abc_floating_window_z=0x7f080032;
    public static final int abc_list_item_padding_horizontal_material=0x7f080033;
    public static final int abc_panel_menu_list_width=0x7f080034;
    public static final int abc_search_view_preferred_width=0x7f080035;
    public static final int abc_search_view_text_min_width=0x7f080008;
    public static final int abc_switch_padding=0x7f080010;
    public static final int abc_text_size_body_1_material=0x7f080036;
    public static final int abc_text_size_body_2_material=0x7f080037;
    public static final int abc_text_size_button_material=0x7f080038;
    public static final int abc_text_size_caption_material=0x7f080039;
    public static final int abc_text_size_display_1_material=0x7f08003a;
    public static final int abc_text_size_display_2_material=0x7f08003b;
    public static final int abc_text_size_display_3_material=0x7f08003c;
    public static final int abc_text_size_display_4_material=0x7f08003d;
    public static final int abc_text_size_headline_material=0x7f08003e;
    public static final int abc_text_size_large_material=0x7f08003f;
    public static final int abc_text_size_medium_material=0x7f080040;
    public static final int abc_text_size_menu_material=0x7f080041;
    public static final int abc_text_size_small_material=0x7f080042;
    public static final int abc_text_size_subhead_material=0x7f080043;
    /**
     * The two toolbar text sizes take 0x0004 and 0x0005, while abc_text_size_title_material
     * between them takes 0x0044, so three names in a row share no pattern in value.
     */
    public static final int abc_text_size_subtitle_material_toolbar=0x7f080004;
    public static final int abc_text_size_title_material=0x7f080044;
    public static final int abc_text_size_title_material_toolbar=0x7f080005;
    public static final int achievement_header_margin_top=0x7f080011;
    /**
     * Each identifier must be resolved before it is used as a size. Passing 0x7f080045 directly as
     * a height would be read as a huge pixel count rather than as the actionbar_height resource.
     */
    public static final int actionbar_height=0x7f080045;
    public static final int activity_horizontal_margin=0x7f080013;
    public static final int activity_vertical_margin=0x7f080046;
    public static final int cardview_compat_inset_shadow=0x7f080047;
    public static final int cardview_default_elevation=0x7f080048;
    public static final int cardview_default_radius=0x7f080049;
    public static final int class_tickets_margin_top=0x7f080012;
    public static final int common_button_height=0x7f08004a;
    public static final int common_item_height=0x7f08004b;
    /**
     * crop__bar_height has 0x0006, a low value set apart from the default_circle_indicator_
     * entries after it, which resume at 0x004c.
     */
    public static final int crop__bar_height=0x7f080006;
    public static final int default_circle_indicator_radius=0x7f08004c;
    public static final int default_circle_indicator_stroke_width=0x7f08004d;
    public static final int default_line_indicator_gap_width=0x7f08004e;
    public static final int default_line_indicator_line_width=0x7f08004f;
    public static final int default_line_indicator_stroke_width=0x7f080050;
    public static final int default_title_indicator_clip_padding=0x7f080051;
    public static final int default_title_indicator_footer_indicator_height=0x7f080052;
    public static final int default_title_indicator_footer_indicator_underline_padding=0x7f080053;
    public static final int default_title_indicator_footer_line_height=0x7f080054;
    public static final int default_title_indicator_footer_padding=0x7f080055;
    public static final int default_title_indicator_text_size=0x7f080056;
    public static final int default_title_indicator_title_padding=0x7f080057;
    public static final int default_title_indicator_top_padding=0x7f080058;
    /**
     * The four dialog_fixed_ entries take the consecutive low values 0x0009 to 0x000c, so they
     * line up with each other but not with the lines around them.
     */
    public static final int dialog_fixed_height_major=0x7f080009;
    public static final int dialog_fixed_height_minor=0x7f08000a;
    public static final int dialog_fixed_width_major=0x7f08000b;
    public static final int dialog_fixed_width_minor=0x7f08000c;
    public static final int disabled_alpha_material_dark=0x7f080059;
    public static final int disabled_alpha_material_light=0x7f08005a;
    /**
     * first_use_item_height carries 0x0014, the last scattered low value, appearing after the
     * listing has already passed 0x0059 and 0x005a.
     */
    public static final int first_use_item_height=0x7f080014;
    /**
     * list_item_height resumes the ascending run at 0x005b, which then goes up by one per line to
     * the end of the class.
     */
    public static final int list_item_height=0x7f08005b;
    public static final int main_photo_height=0x7f08005c;
    public static final int main_tips_height=0x7f08005d;
    public static final int notification_large_icon_height=0x7f08005e;
    public static final int notification_large_icon_width=0x7f08005f;
    public static final int notification_subtext_size=0x7f080060;
    public static final int profile_photo_height=0x7f080061;
    public static final int switch_horizontal_padding=0x7f080062;
    public static final int text_size_extra_large=0x7f080063;
    public static final int text_size_extra_small=0x7f080064;
    public static final int text_size_large=0x7f080065;
    public static final int text_size_normal=0x7f080066;
    public static final int text_size_small=0x7f080067;
    public static final int title_padding=0x7f080068;
    /**
     * The umeng_fb_ entries finish the class with 0x0069 to 0x006f, the largest identifiers here.
     */
    public static final int umeng_fb_item_content_size=0x7f080069;
    public static final int umeng_fb_item_height=0x7f08006a;
    public static final int umeng_fb_item_line_height=0x7f08006b;
    public static final int umeng_fb_item_time_size=0x7f08006c;
    public static final int umeng_fb_normal_size=0x7f08006d;
    public static final int umeng_fb_record_btn_text_size=0x7f08006e;
    public static final int umeng_fb_spinner_padding_left=0x7f08006f;
}
