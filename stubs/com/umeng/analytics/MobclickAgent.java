// Stand-in for Umeng's analytics SDK (com.umeng.analytics.MobclickAgent), which can't be had here: events and page sessions are kept in memory instead of being sent to Umeng.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    /** Each recorded event as "name" or "name {k=v, ...}", in order. */
    private static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    /** Screens resumed and not yet paused, by class name. */
    private static final Map<String, Long> resumed = new HashMap<String, Long>();
    /** Finished screen visits as "ClassName ms". */
    private static final List<String> sessions = Collections.synchronizedList(new ArrayList<String>());

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        events.add(eventId + " " + params);
    }

    public static synchronized void onResume(Context context) {
        resumed.put(context.getClass().getName(), System.currentTimeMillis());
    }

    public static synchronized void onPause(Context context) {
        Long start = resumed.remove(context.getClass().getName());
        if (start != null) {
            sessions.add(context.getClass().getName() + " " + (System.currentTimeMillis() - start));
        }
    }

    public static List<String> events() {
        return new ArrayList<String>(events);
    }

    public static List<String> sessions() {
        return new ArrayList<String>(sessions);
    }
}
