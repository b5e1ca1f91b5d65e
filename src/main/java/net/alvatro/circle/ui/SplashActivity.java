/*
 * Launch screen that waits 800 ms and then runs SplashJumpRunnable. It also starts the AudioPlayer
 * service and logs launches that came from the home-screen launcher category. getLaunchIntent
 * picks the first real screen by checking, in order, the guide version, the session token, the
 * name, and whether the account is new and empty.
 */
package net.alvatro.circle.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import java.util.Set;

import net.alvatro.circle.R;
import net.alvatro.circle.media.AudioPlayer;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.Prefs;
import net.alvatro.circle.model.UserAccount;
import net.alvatro.circle.ui.guide.GuideActivity;
import net.alvatro.circle.ui.parent.ParentMainActivity;
import net.alvatro.circle.ui.wizard.WizardActivity;
import net.alvatro.circle.util.AnalyticsUtils;

public class SplashActivity extends BaseActivity {

    /**
     * The first matching check wins. A guide version below 16 goes to the guide; no session token
     * goes to login choice; no name goes to name entry; a new user with no children and no groups
     * goes to the wizard (passing true); everything else goes to the main screen. For example,
     * version 16 with token and name but children present goes to ParentMainActivity.
     */
    public static Intent getLaunchIntent(Context ctx) {
        UserAccount account = AppSession.getUserStore2();

        // 0 when the preference was never written, which sends the user to the guide.
        int seenGuideVersion = Prefs.getInt("guideVersion", 0);
        // 配合导航页的升级更新
        if (seenGuideVersion < 16) {
            return new Intent(ctx, GuideActivity.class);
        } else if (!account.hasSessionToken()) {
            return new Intent(ctx, ChooseLoginActivity.class);
        } else if (!account.hasName()) {
            return new Intent(ctx, UserNameActivity.class);
        } else
            if (account.isNewUser(ctx)
                    && !account.hasChildren()
                    && !AppSession.getInstance().hasGroups()) {
            return WizardActivity.createIntent(ctx, true);
        } else {
            return new Intent(ctx, ParentMainActivity.class);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Created in onCreate on the main thread, so the delayed runnable runs on that thread.
        Handler handler = new Handler();
        //延迟800毫秒后跳转
        handler.postDelayed(new SplashJumpRunnable(this), 800);

        //启动音频播放服务
        Intent intent = new Intent(this, AudioPlayer.class);
        startService(intent);

        Intent launchIntent = getIntent();
        if (launchIntent != null) {

            // getCategories may return null, hence the check before iterating.
            Set<String> categories = launchIntent.getCategories();
            if (categories != null) {
                for (String category : categories) {
                    if (Intent.CATEGORY_LAUNCHER.equals(category)) {
                        AnalyticsUtils.logEvent(this, "launch_from_home");
                        AnalyticsUtils.logAction("launch_from_home");
                    }
                }
            }
        }
    }

}
