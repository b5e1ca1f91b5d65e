/*
 * Turns the new-friend flag in Prefs on (1) or off (0).
 */
package net.alvatro.circle.model;

public class NewFriendBadge {
    public static void show() {
        Prefs.putInt("newFriend", 1);
    }

    public static void hide() {
        Prefs.putInt("newFriend", 0);
    }
}
