package net.alvatro.circle.pick;

import java.util.Date;

/**
 * One device image as listed by the picker's media query.
 */
public class ImageItem {
    public boolean selected = false;
    public String path;
    public String uri;
    public int imageId;
    public Date dateAdded;
}
