/*
 * Callback contract with one method that takes no arguments and returns nothing.
 */
package net.alvatro.circle.model;

public interface ActionCallback {
    void execute();
}
