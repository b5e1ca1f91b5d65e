/*
 * Base activity whose onCreate starts loading the user and like types, fetches notifications,
 * checks for an update and sets up push for every subclass. Its onResume checks for feedback each
 * time the screen comes back.
 */
package net.alvatro.circle.ui.base;

import android.os.Bundle;

import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

import net.alvatro.circle.fb.FeedbackHelper;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.ListCallback;
import net.alvatro.circle.push.PushManager;
import net.alvatro.circle.ui.BaseActivity;

/**
 * 在{@link BaseActivity}基础上，启动时加载用户数据、检查更新并开启友盟消息推送。
 */
abstract public class PushUpdateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No callback is passed, so onCreate does not wait for or react to the loaded user or like
        // types.
        AppSession.getInstance().loadCurrentUser((ListCallback) null);
        AppSession.getInstance().loadLikeTypes((ListCallback) null);
        PushManager.fetchNotifications();
        UmengUpdateAgent.update(this);
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.enable();   // 友盟消息推送
        // setMergeNotificaiton is called by that name on the push agent.
        pushAgent.setMergeNotificaiton(false);
        pushAgent.setMuteDurationSeconds(10);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FeedbackHelper.checkFeedback(this);
    }
}
