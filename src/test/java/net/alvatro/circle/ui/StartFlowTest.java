/*
 * Walks the sign-in and start-up screens against the stub ApiServer through AppStart. walk, next,
 * start and await drive the screens. The tests cover the first-launch guide, SMS-code sign-in, a
 * wrong code, the name and first-child wizard, skipping the child, logout, WeChat login, the
 * profile name edit and the resend countdown. Each test signs in with a new phone number taken
 * from the server's id counter. serverUser then finds that user on the server so the stored fields
 * can be compared with the session and the screens.
 */
package net.alvatro.circle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.alvatro.circle.AppStart;
import net.alvatro.circle.R;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.Prefs;
import net.alvatro.circle.stub.ApiServer;
import net.alvatro.circle.ui.guide.GuideActivity;
import net.alvatro.circle.ui.parent.ParentMainActivity;
import net.alvatro.circle.ui.wizard.WizardActivity;
import net.alvatro.circle.widget.MySpinner;
import net.alvatro.circle.wxapi.WXEntryActivity;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    private ApiServer server;
    private String phone;

    @Before
    public void setUp() throws Exception {
        // The server is fetched again in each setUp, and the phone number below is built from its
        // id counter.
        server = AppStart.server();
        // A new number each test, so each signs in as a new user.
        phone = "139" + (10000000 + server.nextId());
    }

    /**
     * Scans every server user for the test's mobile number and returns null if none has it, so a
     * failed sign-in shows up as a NullPointerException in the callers.
     */
    private JSONObject serverUser() {
        for (JSONObject user : server.users.values()) {
            if (phone.equals(user.getString("mobile"))) {
                return user;
            }
        }
        return null;
    }

    @Test
    public void freshLaunchShowsGuide() throws Exception {
        // With no phone and no target screen, a fresh launch stops at the guide, and the stored
        // guide version must equal 16.
        Activity screen = AppStart.walk(null, null);
        assertTrue(screen instanceof GuideActivity);
        assertEquals(16, Prefs.getInt("guideVersion", 0));
    }

    @Test
    public void signInWithIssuedCodeReachesNameScreen() throws Exception {
        // Walking with the phone signs in with the code the server issued and stops at the name
        // screen; the session user id must match the server's record.
        Activity screen = AppStart.walk(phone, null);
        assertTrue(screen instanceof UserNameActivity);
        assertEquals(serverUser().getIntValue("id"), AppSession.getUserStore2().getId());
    }

    @Test
    public void wrongCodeShowsServerMessageAndStays() throws Exception {
        // Passing SmsVerifyActivity stops the walk on the code screen so a wrong code can be typed
        // in.
        Activity screen = AppStart.walk(phone, SmsVerifyActivity.class);
        ((EditText) screen.findViewById(R.id.validate_code)).setText("0000000");
        screen.findViewById(R.id.login_submit).performClick();
        // next() returning null shows that no activity was started by the failed submit.
        assertNull(AppStart.next());
        assertEquals("验证码错误，请重新输入", ((TextView) screen.findViewById(R.id.resend_text)).getText().toString());
        // The submit button is enabled again and the screen stays open, so the user can retry.
        assertTrue(screen.findViewById(R.id.login_submit).isEnabled());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void nameAndFirstChildReachMainScreen() throws Exception {
        Activity screen = AppStart.walk(phone, null);
        ((EditText) screen.findViewById(R.id.title_text)).setText("王芳");
        screen.findViewById(R.id.name_submit).performClick();
        screen = AppStart.next();
        assertTrue(screen instanceof WizardActivity);
        // The child form lives in the fragment in content_layout, so its views are found through
        // the fragment's view.
        View form = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.content_layout).getView();
        ((EditText) form.findViewById(R.id.student_name_edit)).setText("豆豆");
        ((MySpinner) form.findViewById(R.id.gender_spinner)).setSelection(1);
        ((MySpinner) form.findViewById(R.id.role_spinner)).setSelection(0);
        // Spinner position 1 for gender is expected on the server as gender 2 in the check below.
        form.findViewById(R.id.create_btn).performClick();
        screen = AppStart.next();
        assertTrue(screen instanceof CreateHintActivity);
        // The hint screen's first Button in view order is the one clicked to go on.
        findButton(screen.getWindow().getDecorView()).performClick();
        screen = AppStart.next();
        assertTrue(screen instanceof ParentMainActivity);
        // This path reaches the main screen with "action_login_guide", the same screen the skip
        // test reaches.
        assertEquals("action_login_guide", screen.getIntent().getAction());
        JSONObject user = serverUser();
        assertEquals("王芳", user.getString("name"));
        JSONObject child = user.getJSONArray("children").getJSONObject(0);
        assertEquals("豆豆", child.getString("name"));
        assertEquals(2, child.getIntValue("gender"));
        assertEquals("王芳", AppSession.getUserStore2().getName());
    }

    @Test
    public void skippingFirstChildGoesToMainScreen() throws Exception {
        Activity screen = AppStart.walk(phone, null);
        ((EditText) screen.findViewById(R.id.title_text)).setText("王芳");
        screen.findViewById(R.id.name_submit).performClick();
        screen = AppStart.next();
        // Skip goes straight to the main screen and finishes the wizard.
        screen.findViewById(R.id.skip_btn).performClick();
        assertTrue(AppStart.next() instanceof ParentMainActivity);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void logoutReturnsToChooseLogin() throws Exception {
        AppStart.walk(phone, null);
        // The profile is built directly, after the walk has left a signed-in session.
        Activity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        profile.findViewById(R.id.logout).performClick();
        Activity next = AppStart.next();
        assertTrue(next instanceof ChooseLoginActivity);
        // A new task with the old one cleared, so Back cannot return to signed-in screens.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, next.getIntent().getFlags() & flags);
        assertTrue(profile.isFinishing());
        // After logout the session has no token.
        assertFalse(AppSession.getUserStore2().hasSessionToken());
    }

    @Test
    public void weChatLoginAnswersThroughWXEntry() throws Exception {
        Activity screen = AppStart.walk(phone, ChooseLoginActivity.class);
        // loginSuccess is a static flag, so it is reset first; otherwise a value left by an
        // earlier run could pass the assertion.
        WXEntryActivity.loginSuccess = false;
        screen.findViewById(R.id.btn_wx_login).performClick();
        Activity answer = AppStart.next();
        assertTrue(answer instanceof WXEntryActivity);
        assertTrue(WXEntryActivity.loginSuccess);
        assertTrue(answer.isFinishing());
    }

    @Test
    public void profileNameEditIsStoredAsName() throws Exception {
        AppStart.walk(phone, null);
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        profile.findViewById(R.id.nickname).performClick();
        // The profile asks for the edit with startActivityForResult; the request is captured here
        // and launched by hand through AppStart.start.
        Intent request = shadowOf(profile).getNextStartedActivityForResult().intent;
        Activity edit = AppStart.start(request);
        ((EditText) edit.findViewById(R.id.edit_text)).setText("李雷");
        edit.findViewById(R.id.button_done).performClick();
        // The edit screen's result code and data are fed back into the profile, since Robolectric
        // does not deliver them between the two activities on its own.
        shadowOf(profile).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The server update and the session update may finish later, so each is polled with await
        // before the name view is checked.
        assertTrue(AppStart.await(() -> "李雷".equals(serverUser().getString("name"))));
        assertTrue(AppStart.await(() -> "李雷".equals(AppSession.getUserStore2().getName())));
        assertEquals("李雷", profile.nameView.getText().toString());
    }

    @Test
    public void resendLinkAfterCountdownGoesBack() throws Exception {
        Activity screen = AppStart.walk(phone, SmsVerifyActivity.class);
        TextView resend = (TextView) screen.findViewById(R.id.resend_text);
        assertFalse(resend.isClickable());
        // The link starts out unclickable; 61 seconds of looper time lets the countdown end, and a
        // click then finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        resend.performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Depth-first search in child order that returns the first Button found, the view itself when
     * it is one, or null when the tree has none.
     */
    private static Button findButton(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
