// Stand-in for Umeng push SDK's com.umeng.message.PushAgent, which can't be had here: enable() registers a device token locally, receive() hands a push message to the app's message handler as Umeng's service would, and notification clicks come back through a broadcast to the click handler.
package com.umeng.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

import java.util.UUID;

public class PushAgent {

    static final String ACTION_CLICK = "com.umeng.message.stub.NOTIFICATION_CLICK";
    static final String ACTION_DISMISS = "com.umeng.message.stub.NOTIFICATION_DISMISS";
    static final String EXTRA_MESSAGE = "umeng_message";
    static final String KEY_REGISTRATION_ID = "registration_id";

    private static PushAgent instance;

    final Context context;
    private boolean enabled;
    boolean mergeNotification = true;
    int muteDurationSeconds;
    long lastNotificationTime;
    int appStarts;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();

    private PushAgent(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter(ACTION_CLICK);
        filter.addAction(ACTION_DISMISS);
        context.registerReceiver(new NotificationReceiver(), filter);
    }

    /** One agent per application; a new application (a new test) gets a new agent. */
    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("umeng_push_stub", Context.MODE_PRIVATE);
    }

    /** Turns push on; the first time, the device gets its registration id (device token). */
    public void enable() {
        enabled = true;
        SharedPreferences prefs = prefs(context);
        if (prefs.getString(KEY_REGISTRATION_ID, "").isEmpty()) {
            // The id is stored at once, so getRegistrationId sees it right after enable(); Umeng
            // registers in the background, and the id stays empty until that finishes.
            prefs.edit().putString(KEY_REGISTRATION_ID, UUID.randomUUID().toString().replace("-", "")).commit();
        }
    }

    public void onAppStart() {
        appStarts++;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.clickHandler = handler;
    }

    public void setMergeNotificaiton(boolean merge) {
        this.mergeNotification = merge;
    }

    public void setMuteDurationSeconds(int seconds) {
        this.muteDurationSeconds = seconds;
    }

    /**
     * A push message arriving from Umeng: handed to the message handler while push is enabled,
     * dropped otherwise. Returns whether it was handled.
     */
    public boolean receive(UMessage message) {
        if (!enabled) {
            return false;
        }
        messageHandler.handleMessage(context, message);
        return true;
    }

    private class NotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            try {
                UMessage message = new UMessage(new JSONObject(intent.getStringExtra(EXTRA_MESSAGE)));
                if (ACTION_CLICK.equals(intent.getAction())) {
                    clickHandler.handleMessage(ctx, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
