/*
 * Gives an image URL for each index from zero up to getCount.
 */
package net.alvatro.circle.widget;

public interface ImageSource {

    public String getUrl(int index);

    public int getCount();
}
