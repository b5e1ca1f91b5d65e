/*
 * Called after the cached class list has been changed or trimmed.
 */
package net.alvatro.circle.model;

public interface ClassChangeListener {
	void onClassChanged();
}
