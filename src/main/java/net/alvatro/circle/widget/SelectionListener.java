/*
 * Callback that receives a count of selected items.
 */
package net.alvatro.circle.widget;

public interface SelectionListener {
    void onSelected(int count);
}
