/*
 * Names seven array resources by int identifier for lookups in code. The numbers 0x7f0d0000 to
 * 0x7f0d0006 do not follow name order: fab is listed first but holds the last value.
 */
package net.alvatro.circle;

public final class R$array {
    public static final int fab=0x7f0d0006;
    public static final int family_role_names=0x7f0d0000;
    public static final int genders=0x7f0d0001;
    public static final int umeng_fb_contact_key_array=0x7f0d0002;
    public static final int umeng_fb_contact_type_array=0x7f0d0003;
    public static final int umeng_fb_tabs_title=0x7f0d0004;
    public static final int weeks=0x7f0d0005;
}
