/*
 * Receives each notification type that PushManager passes to its registered listeners.
 */
package net.alvatro.circle.push;

public interface PushListener {

    void onNotification(String type);

}
