/*
 * Decides what opening a push notification does. Activity-related types open the parent main
 * screen and copy in the message's extras; any other type falls back to the SDK's default launch.
 * Every launch, of either kind, is logged to both analytics sinks under the same name. Custom
 * actions do nothing.
 */
package net.alvatro.circle.push;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import net.alvatro.circle.ui.parent.ParentMainActivity;
import net.alvatro.circle.util.AnalyticsUtils;

final class NotificationClickHandler extends UmengNotificationClickHandler {

    @Override
    public void dealWithCustomAction(Context context, UMessage uMessage) {

    }

    @Override
    public void launchApp(Context context, UMessage uMessage) {
        String type = uMessage.extra.get("notifyType");
        if ("classComment".equals(type) || "classStudentLike".equals(type) || "classLike".equals(type) || "classNewActivity".equals(type) ||
                "studentLike".equals(type) || "like".equals(type) || "comment".equals(type) || "newActivity".equals(type)) {
            // A missing or non-numeric activityId becomes 0 through extractIntExtra.
            int activityId = PushManager.extractIntExtra(uMessage, "activityId");
            Intent intent = new Intent(context, ParentMainActivity.class);
            // id is set before the extras loop, so an extra literally named "id" would replace it
            // with its raw string value.
            intent.putExtra("id", activityId);
            // Starting an activity from a context that is not an Activity requires this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (uMessage != null && uMessage.extra != null) {
                for (Map.Entry<String, String> entry : uMessage.extra.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (key != null) {
                        intent.putExtra(key, value);
                    }
                }
            }
            context.startActivity(intent);
        } else {
            super.launchApp(context, uMessage);
        }
        AnalyticsUtils.logEvent(context, "launch_from_notification");
        AnalyticsUtils.logAction("launch_from_notification");
    }
}
