/*
 * Notified through onTimelineChanged each time ActivityRepository saves a class timeline.
 */
package net.alvatro.circle.model;

public interface ActivityChangeListener {
    void onTimelineChanged();
}
