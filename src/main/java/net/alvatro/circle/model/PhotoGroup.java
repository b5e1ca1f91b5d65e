/*
 * One day of gallery photos: the day's date, its photos in the order grouping saw them, and an
 * expanded flag.
 */
package net.alvatro.circle.model;

import net.alvatro.circle.pick.ImageItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PhotoGroup {
    public Date date;
    public List<ImageItem> photos = new ArrayList<>();
    public boolean expanded;
}
