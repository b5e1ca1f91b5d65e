/*
 * Empty class with only a package-private constructor; it holds no state and has no behavior.
 */
package net.alvatro.circle.ui;

class PlaceholderHolder {
    PlaceholderHolder() {
    }
}
