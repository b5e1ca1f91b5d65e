/*
 * Maps each animation resource name to the int identifier that code passes to the platform's
 * resource and animation loaders, and holds no logic of its own. All 34 identifiers share the
 * prefix 0x7f04. Their low halves run without gaps from 0x0000 at abc_fade_in to 0x0021 at
 * umeng_fb_dialog_exit_anim, in the same alphabetical order as the names.
 */
package net.alvatro.circle;

public final class R$anim {
    /**
     * Every field is a compile-time constant, so javac copies the number into each class that
     * reads it, and a changed value here does not reach callers that are not recompiled.
     */
    public static final int abc_fade_in=0x7f040000;
    public static final int abc_fade_out=0x7f040001;
    public static final int abc_grow_fade_in_from_bottom=0x7f040002;
    public static final int abc_popup_enter=0x7f040003;
    public static final int abc_popup_exit=0x7f040004;
    public static final int abc_shrink_fade_out_from_bottom=0x7f040005;
    public static final int abc_slide_in_bottom=0x7f040006;
    public static final int abc_slide_in_top=0x7f040007;
    public static final int abc_slide_out_bottom=0x7f040008;
    public static final int abc_slide_out_top=0x7f040009;
    public static final int alpha_in=0x7f04000a;
    public static final int alpha_out=0x7f04000b;
    public static final int bottom_slide_in=0x7f04000c;
    public static final int bottom_slide_out=0x7f04000d;
    public static final int cd_rotation_animation=0x7f04000e;
    public static final int decelerate_quint=0x7f04000f;
    public static final int dialog_slide_down=0x7f040010;
    public static final int dialog_slide_up=0x7f040011;
    public static final int fragment_slide_alpha_enter=0x7f040012;
    public static final int fragment_slide_alpha_exit=0x7f040013;
    public static final int fragment_slide_left_enter=0x7f040014;
    public static final int fragment_slide_left_exit=0x7f040015;
    public static final int fragment_slide_right_enter=0x7f040016;
    public static final int fragment_slide_right_exit=0x7f040017;
    public static final int slide_left_enter=0x7f040018;
    public static final int slide_left_exit=0x7f040019;
    public static final int slide_right_enter=0x7f04001a;
    public static final int slide_right_exit=0x7f04001b;
    public static final int speech_input=0x7f04001c;
    public static final int top_slide_in=0x7f04001d;
    public static final int top_slide_out=0x7f04001e;
    public static final int umeng_fb_audio_play_anim=0x7f04001f;
    public static final int umeng_fb_dialog_enter_anim=0x7f040020;
    public static final int umeng_fb_dialog_exit_anim=0x7f040021;
}
