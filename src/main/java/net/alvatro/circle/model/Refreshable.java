/*
 * Contract for objects that expose a single no-argument refresh2 hook.
 */
package net.alvatro.circle.model;

public interface Refreshable {
    void refresh2();
}
