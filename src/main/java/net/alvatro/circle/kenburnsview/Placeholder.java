/*
 * Declares an empty package-private class with no fields or methods.
 */
package net.alvatro.circle.kenburnsview;

class Placeholder {
}
