package net.alvatro.circle.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import net.alvatro.circle.TxpApp;
import net.alvatro.circle.model.AppSession;

/**
 * Usage statistics through Umeng. logEvent* always counts; logAction* counts user actions only
 * when the signed-in user's flags.logUserAction is on (AppSession.logEnabled).
 */
public class AnalyticsUtils {

    public static void logEvent(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }

    /**
     * This sends one key-value pair; like logEvent, it does not check logEnabled.
     */
    public static void logEventWithParam(Context context, String event, String key, String value) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(key, value);
        MobclickAgent.onEvent(context, event, params);
    }

    public static void logAction(String action) {
        logActionWithParams(action, new HashMap<String, Object>());
    }

    public static void logActionParam(String action, String key, Object value) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(key, value);
        logActionWithParams(action, params);
    }

    /**
     * Values are sent as their strings; a null value is sent as "".
     */
    public static void logActionWithParams(String action, Map<String, Object> params) {
        // The flag is read on every call, so switching it off stops action logging at once.
        if (!AppSession.getInstance().logEnabled) {
            return;
        }
        Map<String, String> values = new HashMap<String, String>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // For example, 3 is sent as "3".
            values.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        // The application instance is used, so callers of the logAction methods need no Context.
        MobclickAgent.onEvent(TxpApp.instance, action, values);
    }
}
