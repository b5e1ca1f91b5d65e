/*
 * Called after a timeline or family list has been saved to the cache.
 */
package net.alvatro.circle.model;

public interface TimelineChangeListener {
	void onTimelineChanged();
}
