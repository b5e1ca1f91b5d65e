/*
 * Receives the unread message count and new activity count parsed by UnreadCountListener.
 */
package net.alvatro.circle.model;

public interface UnreadListener {
    void onUnreadMessages(int value);

    void onNewActivities(int value);
}
