/*
 * Holds int constants for the app's two XML resources, fab_icon_states and nav_states.
 */
package net.alvatro.circle;

public final class R$xml {
    public static final int fab_icon_states = 2131034112;
    public static final int nav_states = 2131034113;
}
