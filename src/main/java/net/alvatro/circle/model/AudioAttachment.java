/*
 * Audio media file whose duration is stored in the JSON as text giving seconds to one decimal
 * place.
 */
package net.alvatro.circle.model;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class AudioAttachment extends MediaFile {
    public AudioAttachment(JSONObject json) {
        super(json);
    }

    public AudioAttachment(File file) {
        super(file);
    }

    public AudioAttachment(File file, int duration, String contentType) {
        this(file);
        setDuration(duration);
        putString("contentType", contentType);
    }

    public float getDuration() {
        return json.getFloat("duration");
    }

    /**
     * Takes milliseconds: 1234 becomes "1.2", and 500 becomes ".5" because the # pattern drops a
     * leading zero. Locale.US keeps the separator a dot on every device.
     */
    public void setDuration(int value) {
        DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
        float f = value / 1000f;
        json.put("duration", df.format(f));
    }
}
