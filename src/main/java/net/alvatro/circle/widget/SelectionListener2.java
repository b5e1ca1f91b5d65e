package net.alvatro.circle.widget;

/**
 * Callback for a chosen file path and its position.
 */
public interface SelectionListener2 {
    public void onSelected(String filePath, int position);
}
