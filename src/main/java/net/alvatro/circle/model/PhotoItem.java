package net.alvatro.circle.model;

import java.util.Date;

/**
 * One photo slot of a draft. path is a local path or a display URL, and photo is filled once
 * decoding finishes.
 */
class PhotoItem {
    final PhotoLoader owner;
    String caption;
    String path;
    Date time;
    Photo photo;

    public PhotoItem(PhotoLoader owner, String path, Date time) {
        this.owner = owner;
        this.caption = "";
        this.path = path;
        this.time = time;
    }

    /**
     * A photo that already exists as a Photo object (a forked record's) keeps its original time.
     */
    public PhotoItem(PhotoLoader owner, Photo photo) {
        this.owner = owner;
        this.caption = "";
        this.path = photo.getDisplayUrl();
        this.time = photo.getOriginalTime();
        this.photo = photo;
    }
}
