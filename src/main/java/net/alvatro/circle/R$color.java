/*
 * Gives every colour resource a named int identifier, so code can ask the platform's resources for
 * a colour by constant rather than by string. All 155 constants share the prefix 0x7f0c, and their
 * low halves cover 0x0000 to 0x009a with none repeated, so each name maps to exactly one
 * identifier. The fields are listed alphabetically, but the numbers follow their own order: a few
 * names sit at the very start of the range, and one block of names holds 0x0087 and up.
 */
package net.alvatro.circle;

public final class R$color {
    /**
     * This name opens the block numbered from 0x0087. The names in that block, which include
     * btn_login_text, list_item_1, main_tab_text, status_text and vpi__dark_theme further down,
     * take 0x0087 to 0x009a, above every other colour here.
     */
    public static final int abc_background_cache_hint_selector_material_dark=0x7f0c0087;
    public static final int abc_background_cache_hint_selector_material_light=0x7f0c0088;
    /**
     * 0x0002 is the third number in the range; only crop__selector_pressed (0x0000) and
     * tb_munion_item_force (0x0001) are lower, so numeric order and name order already disagree in
     * the first lines.
     */
    public static final int abc_input_method_navigation_guard=0x7f0c0002;
    public static final int abc_primary_text_disable_only_material_dark=0x7f0c0089;
    public static final int abc_primary_text_disable_only_material_light=0x7f0c008a;
    public static final int abc_primary_text_material_dark=0x7f0c008b;
    public static final int abc_primary_text_material_light=0x7f0c008c;
    public static final int abc_search_url_text=0x7f0c008d;
    public static final int abc_search_url_text_normal=0x7f0c0003;
    public static final int abc_search_url_text_pressed=0x7f0c0004;
    public static final int abc_search_url_text_selected=0x7f0c0005;
    public static final int abc_secondary_text_material_dark=0x7f0c008e;
    public static final int abc_secondary_text_material_light=0x7f0c008f;
    /**
     * From accent_color onward the low numbers climb by one per line (0x0006, 0x0007, 0x0008 and
     * so on). When a name from the high block interrupts them, the run resumes where it stopped.
     */
    public static final int accent_color=0x7f0c0006;
    public static final int accent_material_dark=0x7f0c0007;
    public static final int accent_material_light=0x7f0c0008;
    public static final int actionbar_text=0x7f0c0009;
    public static final int article_bg=0x7f0c000a;
    public static final int background_floating_material_dark=0x7f0c000b;
    public static final int background_floating_material_light=0x7f0c000c;
    public static final int background_material_dark=0x7f0c000d;
    public static final int background_material_light=0x7f0c000e;
    public static final int big_title=0x7f0c000f;
    /**
     * The constant is an identifier, not an ARGB value. Using 0x7f0c0010 directly as a colour
     * skips the resource entirely, so it must first be resolved through a resource lookup such as
     * the platform's getColor.
     */
    public static final int black=0x7f0c0010;
    public static final int bottom_bar=0x7f0c0011;
    public static final int bright_foreground_disabled_material_dark=0x7f0c0012;
    public static final int bright_foreground_disabled_material_light=0x7f0c0013;
    public static final int bright_foreground_inverse_material_dark=0x7f0c0014;
    public static final int bright_foreground_inverse_material_light=0x7f0c0015;
    public static final int bright_foreground_material_dark=0x7f0c0016;
    public static final int bright_foreground_material_light=0x7f0c0017;
    /**
     * btn_login_text breaks the run with 0x0090, while its neighbours btn_primary_normal and
     * btn_primary_pressed continue at 0x0018 and 0x0019, so nearby lines are no guide to a value.
     */
    public static final int btn_login_text=0x7f0c0090;
    public static final int btn_primary_normal=0x7f0c0018;
    public static final int btn_primary_pressed=0x7f0c0019;
    public static final int button_material_dark=0x7f0c001a;
    public static final int button_material_light=0x7f0c001b;
    public static final int card_tab_text=0x7f0c0091;
    public static final int cardview_dark_background=0x7f0c001c;
    public static final int cardview_light_background=0x7f0c001d;
    public static final int cardview_shadow_end_color=0x7f0c001e;
    public static final int cardview_shadow_start_color=0x7f0c001f;
    public static final int comment_text=0x7f0c0020;
    public static final int crop__button_bar=0x7f0c0021;
    public static final int crop__button_text=0x7f0c0022;
    public static final int crop__selector_focused=0x7f0c0023;
    /**
     * crop__selector_pressed holds the lowest number, 0x7f0c0000, although it appears in the
     * middle of the list.
     */
    public static final int crop__selector_pressed=0x7f0c0000;
    public static final int default_circle_indicator_fill_color=0x7f0c0024;
    public static final int default_circle_indicator_page_color=0x7f0c0025;
    public static final int default_circle_indicator_stroke_color=0x7f0c0026;
    public static final int default_line_indicator_selected_color=0x7f0c0027;
    public static final int default_line_indicator_unselected_color=0x7f0c0028;
    public static final int default_title_indicator_footer_color=0x7f0c0029;
    public static final int default_title_indicator_selected_color=0x7f0c002a;
    public static final int default_title_indicator_text_color=0x7f0c002b;
    public static final int default_underline_indicator_selected_color=0x7f0c002c;
    public static final int dim_foreground_disabled_material_dark=0x7f0c002d;
    public static final int dim_foreground_disabled_material_light=0x7f0c002e;
    public static final int dim_foreground_material_dark=0x7f0c002f;
    public static final int dim_foreground_material_light=0x7f0c0030;
    public static final int divider=0x7f0c0031;
    public static final int error_text=0x7f0c0032;
    public static final int highlighted_text_material_dark=0x7f0c0033;
    public static final int highlighted_text_material_light=0x7f0c0034;
    public static final int hint_foreground_material_dark=0x7f0c0035;
    public static final int hint_foreground_material_light=0x7f0c0036;
    public static final int item_separator=0x7f0c0037;
    public static final int large_tag_bg=0x7f0c0038;
    public static final int link_text=0x7f0c0039;
    public static final int link_text_material_dark=0x7f0c003a;
    public static final int link_text_material_light=0x7f0c003b;
    /**
     * list_item_1 and list_item_2 sit in the high block at 0x0092 and 0x0093, while their _active
     * and _deactive variants stay in the low run at 0x003c to 0x003f.
     */
    public static final int list_item_1=0x7f0c0092;
    public static final int list_item_1_active=0x7f0c003c;
    public static final int list_item_1_deactive=0x7f0c003d;
    public static final int list_item_2=0x7f0c0093;
    public static final int list_item_2_active=0x7f0c003e;
    public static final int list_item_2_deactive=0x7f0c003f;
    public static final int main_bg=0x7f0c0040;
    public static final int main_tab_text=0x7f0c0094;
    public static final int material_blue_grey_800=0x7f0c0041;
    public static final int material_blue_grey_900=0x7f0c0042;
    public static final int material_blue_grey_950=0x7f0c0043;
    public static final int material_deep_teal_200=0x7f0c0044;
    public static final int material_deep_teal_500=0x7f0c0045;
    public static final int parent_link_label=0x7f0c0046;
    public static final int primary_color=0x7f0c0047;
    public static final int primary_color_dark=0x7f0c0048;
    public static final int primary_dark_material_dark=0x7f0c0049;
    public static final int primary_dark_material_light=0x7f0c004a;
    public static final int primary_material_dark=0x7f0c004b;
    public static final int primary_material_light=0x7f0c004c;
    public static final int primary_text_default_material_dark=0x7f0c004d;
    public static final int primary_text_default_material_light=0x7f0c004e;
    public static final int primary_text_disabled_material_dark=0x7f0c004f;
    public static final int primary_text_disabled_material_light=0x7f0c0050;
    public static final int quick_star_item_bg_nor=0x7f0c0051;
    public static final int ripple_material_dark=0x7f0c0052;
    public static final int ripple_material_light=0x7f0c0053;
    public static final int secondary_text_button_text=0x7f0c0054;
    public static final int secondary_text_default_material_dark=0x7f0c0055;
    public static final int secondary_text_default_material_light=0x7f0c0056;
    public static final int secondary_text_disabled_material_dark=0x7f0c0057;
    public static final int secondary_text_disabled_material_light=0x7f0c0058;
    public static final int sms_verify_not_receive=0x7f0c0059;
    /**
     * status_text takes 0x0095, while sub_title on the next line resumes the low run at 0x005a,
     * one past sms_verify_not_receive's 0x0059.
     */
    public static final int status_text=0x7f0c0095;
    public static final int sub_title=0x7f0c005a;
    public static final int sub_title_gray=0x7f0c005b;
    public static final int switch_thumb_disabled_material_dark=0x7f0c005c;
    public static final int switch_thumb_disabled_material_light=0x7f0c005d;
    /**
     * The switch_thumb_material_dark and _light pair are 0x0096 and 0x0097, whereas the disabled
     * and normal variants around them stay between 0x005c and 0x005f.
     */
    public static final int switch_thumb_material_dark=0x7f0c0096;
    public static final int switch_thumb_material_light=0x7f0c0097;
    public static final int switch_thumb_normal_material_dark=0x7f0c005e;
    public static final int switch_thumb_normal_material_light=0x7f0c005f;
    public static final int tab_fragment_title_text=0x7f0c0098;
    /**
     * tb_munion_item_force holds 0x0001, the second lowest value, far from its alphabetical
     * neighbours near 0x0060.
     */
    public static final int tb_munion_item_force=0x7f0c0001;
    public static final int text_button_bg_click=0x7f0c0060;
    public static final int text_button_bg_nor=0x7f0c0061;
    public static final int text_color_accent=0x7f0c0062;
    public static final int text_color_blue=0x7f0c0063;
    public static final int text_color_minor=0x7f0c0064;
    public static final int text_color_primary=0x7f0c0065;
    public static final int text_color_red=0x7f0c0066;
    public static final int ticket_date_title=0x7f0c0067;
    public static final int title_bar_bg=0x7f0c0068;
    public static final int toolbar_item_separator=0x7f0c0069;
    public static final int transparent_black=0x7f0c006a;
    public static final int umeng_fb_audo_dialog_bg=0x7f0c006b;
    public static final int umeng_fb_background=0x7f0c006c;
    public static final int umeng_fb_gray=0x7f0c006d;
    public static final int umeng_fb_lightblue=0x7f0c006e;
    public static final int umeng_fb_line=0x7f0c006f;
    public static final int umeng_fb_secondary_text_light=0x7f0c0070;
    public static final int umeng_fb_tab_bg_pressed=0x7f0c0071;
    public static final int umeng_fb_white=0x7f0c0072;
    /**
     * The vpi__ entries run from 0x0073 to 0x007a, except vpi__dark_theme and vpi__light_theme,
     * which take the last two numbers of the class, 0x0099 and 0x009a.
     */
    public static final int vpi__background_holo_dark=0x7f0c0073;
    public static final int vpi__background_holo_light=0x7f0c0074;
    public static final int vpi__bright_foreground_disabled_holo_dark=0x7f0c0075;
    public static final int vpi__bright_foreground_disabled_holo_light=0x7f0c0076;
    public static final int vpi__bright_foreground_holo_dark=0x7f0c0077;
    public static final int vpi__bright_foreground_holo_light=0x7f0c0078;
    public static final int vpi__bright_foreground_inverse_holo_dark=0x7f0c0079;
    public static final int vpi__bright_foreground_inverse_holo_light=0x7f0c007a;
    public static final int vpi__dark_theme=0x7f0c0099;
    public static final int vpi__light_theme=0x7f0c009a;
    public static final int white=0x7f0c007b;
    public static final int window_bg_color=0x7f0c007c;
    /**
     * The zxing_ entries close the low run with consecutive values 0x007d to 0x0086, ending just
     * before 0x0087, where the high block begins.
     */
    public static final int zxing_custom_possible_result_points=0x7f0c007d;
    public static final int zxing_custom_result_view=0x7f0c007e;
    public static final int zxing_custom_viewfinder_laser=0x7f0c007f;
    public static final int zxing_custom_viewfinder_mask=0x7f0c0080;
    public static final int zxing_possible_result_points=0x7f0c0081;
    public static final int zxing_result_view=0x7f0c0082;
    public static final int zxing_status_text=0x7f0c0083;
    public static final int zxing_transparent=0x7f0c0084;
    public static final int zxing_viewfinder_laser=0x7f0c0085;
    /**
     * The last field holds 0x0086, which is not the largest value; the largest, 0x009a, belongs to
     * vpi__light_theme.
     */
    public static final int zxing_viewfinder_mask=0x7f0c0086;
}
