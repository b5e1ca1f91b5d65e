// Stand-in for Umeng push SDK's com.umeng.message.UTrack, which can't be had here: keeps the shown and clicked message ids in memory instead of reporting them to Umeng.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UTrack {

    private static UTrack instance;

    private final List<String> displayed = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> clicked = Collections.synchronizedList(new ArrayList<String>());

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public void trackMsgDisplay(UMessage message) {
        displayed.add(message.msg_id);
    }

    public void trackMsgClick(UMessage message) {
        clicked.add(message.msg_id);
    }

    public List<String> displayed() {
        return new ArrayList<String>(displayed);
    }

    public List<String> clicked() {
        return new ArrayList<String>(clicked);
    }
}
