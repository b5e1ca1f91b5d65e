/*
 * Callback that receives a chosen file path together with its position.
 */
package net.alvatro.circle.widget;

public interface ImageSelectListener {
    public void onSelected(String filePath, int position);
}
