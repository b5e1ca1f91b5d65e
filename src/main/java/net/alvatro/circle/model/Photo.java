/*
 * Media file that describes an image, tagged image/jpeg when built from a local file. Pixel size,
 * original creation time and caption are written straight into its JSON.
 */
package net.alvatro.circle.model;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.Date;

public class Photo extends MediaFile {
    public Photo(JSONObject json) {
        super(json);
    }

    public Photo(File source) {
        super(source);
        putString("contentType", "image/jpeg");
    }

    public Photo(File source, int width, int height) {
        this(source);
        setWidth(width);
        setHeight(height);
    }

    /**
     * PublishTask calls this with width and height 0, so that a photo not yet uploaded still
     * carries its capture time.
     */
    public Photo(File source, int width, int height, Date originalCreationTime) {
        this(source);
        setWidth(width);
        setHeight(height);
        setOriginalTime(originalCreationTime);
    }

    private void setOriginalTime(Date date) {
        putDate("originalCreationTime", date);
    }

    public Date getOriginalTime() {
        return getDate("originalCreationTime");
    }

    public void setWidth(int width) {
        json.put("width", width);
    }

    public void setHeight(int height) {
        json.put("height", height);
    }

    public void setCaption(String caption) {
        json.put("caption", caption);
    }
}
