package net.alvatro.circle.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;

import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.ActivityManager;
import net.alvatro.circle.model.ActivityRepository;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.Callback;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.NewFriendBadge;
import net.alvatro.circle.model.Teacher;

/**
 * Builds its own notifications for activity-related push types and updates cached unread state in
 * the app.
 */
final class NotificationMessageHandler extends UmengMessageHandler {

    private Bitmap createLargeIcon(Context context) {
        Drawable d = context.getResources().getDrawable(R.drawable.ic_launcher);
        if (d instanceof BitmapDrawable) {
            return ((BitmapDrawable) d).getBitmap();
        }
        return null;
    }

    private void showNotification(Context context, Notification n, UMessage msg) {
        try {
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // High byte 0xff plus the activity id gives one notification slot per activity, so a
            // repeat replaces the old one. An id of 0 gives 0xff000000.
            int id = 0xff << 24;
            id = id | PushManager.extractIntExtra(msg, "activityId");
            notificationManager.notify(id, n);
            UTrack.getInstance(context).trackMsgDisplay(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void buildNotification(Context context, UMessage msg) {
        PendingIntent pIntent = getClickPendingIntent(context, msg);
        PendingIntent dismissIntent = getDismissPendingIntent(context, msg);
        NotificationCompat.BigTextStyle bsStyle = new NotificationCompat.BigTextStyle();
        bsStyle.setBigContentTitle(msg.title);
        bsStyle.bigText(msg.text);

        // A non-zero unread count adds a prefix, for example 3 gives "[3]text".
        int badge = PushManager.extractIntExtra(msg, "activityUnreadCount");
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).
                setContentTitle(msg.title).
                setContentText(badge == 0 ? msg.text : "[" + badge + "]" + msg.text).
                setTicker(badge == 0 ? msg.ticker : "[" + badge + "]" + msg.ticker).
                setContentIntent(pIntent).
                setDeleteIntent(dismissIntent).
                setDefaults(getNotificationDefaults(context, msg)).
                setSmallIcon(R.drawable.message).
                setLargeIcon(createLargeIcon(context)).
                setStyle(bsStyle).
                setAutoCancel(true);

        Notification notification = mBuilder.build();
        showNotification(context, notification, msg);
    }

    @Override
    public void dealWithCustomMessage(final Context context, UMessage msg) {
        // Click tracking is posted to the main thread; the message itself is not shown.
        Handler handler = new Handler(context.getMainLooper());
        handler.post(new ClickTrackRunnable(this, context, msg));
    }

    @Override
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        // A missing notifyType makes the switch below throw a NullPointerException.
        String type = msg.extra.get("notifyType");
        switch (type) {
            case "classComment":
            case "classLike":
            case "classNewActivity":
            case "classStudentLike":
            case "comment":
            case "like":
            case "newActivity":
            case "studentLike":
                buildNotification(context, msg);
                break;
            default:
                super.dealWithNotificationMessage(context, msg);
        }

        // The first branch also covers every type that was not listed, so pushes of unknown types
        // trigger a full message reload.
        if ("followerRequest".equals(type) || "friendRequest".equals(type)) {
            NewFriendBadge.show();
        } else if ("classComment".equals(type) || "classStudentLike".equals(type) || "classLike".equals(type)) {
            int classId = PushManager.extractIntExtra(msg, "classId");

            List<Teacher> classes = AppSession.getInstance().getGroups();
            for (Teacher cls : classes) {
                if (cls.getId() == classId) {
                    cls.putBoolean("haveUnreadMessages", true);
                    ActivityManager.getInstance().updateClass(cls);
                }
            }

            int activityId = PushManager.extractIntExtra(msg, "activityId");
            // Sets the unread count on the cached activity and writes the cache back so list
            // screens see it.
            JsonEntity activities = ActivityRepository.getInstance().getCachedActivities(classId);
            List<Activity2> l = activities.getList(Activity2.class, "activities");
            for (Activity2 a : l) {
                if (a.getId() == activityId) {
                    a.putInt("unreadCount", PushManager.extractIntExtra(msg, "activityUnreadCount"));
                }
            }
            ActivityRepository.getInstance().saveActivities(classId, activities);
        } else if ("classNewActivity".equals(type)) {
            int classId = PushManager.extractIntExtra(msg, "classId");

            List<Teacher> classes = AppSession.getInstance().getGroups();
            for (Teacher cls : classes) {
                if (cls.getId() == classId) {
                    cls.putBoolean("haveUnreadMessages", true);
                    ActivityManager.getInstance().updateClass(cls);
                }
            }
        } else {
            AppSession.getInstance().loadMessages((Callback) null);
        }

        PushManager.notifyListeners(type);
    }
}
