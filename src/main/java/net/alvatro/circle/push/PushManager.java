/*
 * Connects the app to the push service. init installs the click and message handlers. It registers
 * the device token with the API only while a session token exists and the pushTokenRegisterd
 * preference is unset. If the registration id is not ready yet, or the API call fails,
 * registration is retried 30 seconds later through RegisterRunnable. The class also fetches
 * pending notifications and passes their types to a static listener list, which keeps each
 * listener until removeListener is called.
 */
package net.alvatro.circle.push;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.Prefs;

public class PushManager {

    /**
     * Duplicates are allowed and each copy is notified; remove drops only one copy.
     */
    private static List<PushListener> listeners = new ArrayList<>();

    public static void fetchNotifications() {
        ApiRequest request = new ApiRequest("notifications");
        request.get(new NotificationsCallback());
    }

    /**
     * Returns 0 when the key is missing, the value is not an integer, or anything else throws;
     * e.g. "42" gives 42 and "4x" gives 0.
     */
    static int extractIntExtra(UMessage badId, String key) {
        int t = 0;
        try {
            t = Integer.valueOf(badId.extra.get(key));
        } catch (Exception ignore) {

        }
        return t;
    }

    public static void init(Context context) {
        registerPushIfNeeded(context);

        NotificationClickHandler clickHandler = new NotificationClickHandler();
        NotificationMessageHandler messageHandler = new NotificationMessageHandler();

        PushAgent.getInstance(context).setNotificationClickHandler(clickHandler);
        PushAgent.getInstance(context).setMessageHandler(messageHandler);
    }

    public static void register(Context context) {
        PushAgent.getInstance(context).enable();

        // An empty registration id means the SDK has none yet, so the attempt is repeated later
        // through scheduleRegister.
        String token = UmengRegistrar.getRegistrationId(context);
        if (!TextUtils.isEmpty(token)) {
            registerToken(context, token);
        } else {
            scheduleRegister(context);
        }
    }

    public static void registerPushIfNeeded(Context context) {
        // This preference key must match the one used in unregister and RegisterCallback.
        boolean isPushTokenRegistered = Prefs.getBoolean("pushTokenRegisterd", false);
        if (!isPushTokenRegistered && AppSession.getInstance().getUserStore().hasSessionToken()) {
            register(context);
        }
    }

    private static void registerToken(Context context, String token) {
        new ApiRequest("push/register").
                addParam("token", token).
                addParam("os", "android").
                addParam("appId", "com.example.app").
                post(new RegisterCallback(context));
    }

    public static void addListener(PushListener listener) {
        listeners.add(listener);
    }

    static void notifyListeners(String type) {
        for (PushListener listener : listeners) listener.onNotification(type);
    }

    static void scheduleRegister(Context context) {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread; 30 * 1000 ms is 30 seconds.
        new Handler().postDelayed(new RegisterRunnable(context), 30 * 1000);
    }

    public static void removeListener(PushListener listener) {
        listeners.remove(listener);
    }

    public static void unregister(Context context) {
        // The flag is cleared before the API call, so the next registerPushIfNeeded registers
        // again even if this call fails or no token exists.
        Prefs.putBoolean("pushTokenRegisterd", false);
        String token = UmengRegistrar.getRegistrationId(context);
        if (!TextUtils.isEmpty(token)) {
            new ApiRequest("push/unregister").
                    addParam("token", token).
                    addParam("os", "android").
                    addParam("appId", "com.example.app").
                    post(new UnregisterCallback());
        }
    }
}
