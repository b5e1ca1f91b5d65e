package net.alvatro.circle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.alvatro.circle.api.ApiClient;
import net.alvatro.circle.media.AudioPlayer;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.GalleryLoader;
import net.alvatro.circle.model.ModelCache;
import net.alvatro.circle.model.Prefs;
import net.alvatro.circle.share.ShareHelper;
import net.alvatro.circle.stub.ApiServer;
import net.alvatro.circle.ui.ChooseLoginActivity;
import net.alvatro.circle.ui.CreateHintActivity;
import net.alvatro.circle.ui.LoginActivity;
import net.alvatro.circle.ui.SmsVerifyActivity;
import net.alvatro.circle.ui.SplashActivity;
import net.alvatro.circle.ui.UserNameActivity;
import net.alvatro.circle.ui.guide.GuideActivity;
import net.alvatro.circle.ui.parent.ParentMainActivity;
import net.alvatro.circle.ui.wizard.WizardActivity;
import net.alvatro.circle.widget.MySpinner;

/**
 * The start command: the API stand-in on loopback, then SplashActivity with the launcher intent;
 * each screen the app opens is followed, and the one reached is printed with its visible texts.
 * With -Dphone=NUMBER it also signs in on the way (guide, mobile login, the SMS code from the
 * stand-in's log); -Dname=NAME and -Dchild=NICKNAME go on through the name screen and the
 * first child's wizard to the main screen. Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Static, so the server and its log last across all tests in the JVM.
     */
    private static ApiServer server;

    /** The stand-in, started once per test JVM; the app is pointed at it through hostIp. */
    public static ApiServer server() throws Exception {
        if (server == null) {
            server = ApiServer.start();
        }
        // Robolectric gives each test a fresh application, so the host setting is written on every
        // call.
        Prefs.putString("hostIp", server.host());
        // Answers to an earlier test's requests land first, so that they cannot reach this test.
        for (int i = 0; i < 6; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Screens started earlier are dropped, so next() only sees those started from here on.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Each run starts as a fresh install: the app's singletons outlive a test, so the model
        // cache, the gallery and the share helper (holding an earlier test's data or context) are
        // dropped, and the in-memory session and the HTTP client's session header are cleared.
        forget(ModelCache.class);
        forget(GalleryLoader.class);
        forget(ShareHelper.class);
        AppSession.getInstance().clearSession();
        ApiClient.updateSessionHeader();
        // Binding the player service hands back the real service's binder, as on a device.
        AudioPlayer player = Robolectric.setupService(AudioPlayer.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioPlayer.class), player.onBind(null));
        // The media provider answers the scan that starting a camera asks of it, as on a device.
        Robolectric.setupContentProvider(MediaScanProvider.class, MediaStore.AUTHORITY);
        return server;
    }

    /**
     * Each singleton must keep itself in a static field named instance. If that field is renamed,
     * this throws NoSuchFieldException.
     */
    private static void forget(Class<?> singleton) throws Exception {
        Field instance = singleton.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    public static Activity start(Intent intent) throws Exception {
        // Only explicit intents can be started, because the class is read from the intent's
        // component.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the screen through create, start and resume, as a launch would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper, giving the HTTP client's threads time, until a screen is started. */
    public static Activity next() throws Exception {
        // There are 80 rounds of 100 ms looper time plus a 25 ms sleep each. That is about 8 s on
        // the looper and 2 s of real waiting.
        for (int i = 0; i < 80; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return start(intent);
            }
            Thread.sleep(25);
        }
        // null means no screen was started in time, and walk stops there.
        return null;
    }

    /** Runs the main looper, giving the HTTP client's threads time, until the condition holds. */
    public static boolean await(BooleanSupplier condition) throws Exception {
        // Same bounds as next(). The condition is checked once more after the loop, so the last
        // idle still counts.
        for (int i = 0; i < 80 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        return condition.getAsBoolean();
    }

    /** Launches the app and follows it (signing in with phone unless null) up to a screen of type stop. */
    public static Activity walk(String phone, Class<?> stop) throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Activity screen = start(launcher);
        // With stop null, the loop ends only when no further screen opens; signUp relies on this.
        while (!screen.getClass().equals(stop)) {
            if (phone != null) {
                // Screens with no matching step, such as the splash, are left to open the next
                // screen by themselves.
                signInStep(screen, phone);
            }
            Activity next = next();
            if (next == null) {
                break;
            }
            screen = next;
        }
        return screen;
    }

    /** Signs in, names the user and creates the first child; returns the main screen reached. */
    public static Activity signUp(String phone, String name, String child) throws Exception {
        // This ends on the first screen that opens nothing by itself. The casts below take it to
        // be the name screen.
        Activity screen = walk(phone, null);
        ((EditText) screen.findViewById(R.id.title_text)).setText(name);
        screen.findViewById(R.id.name_submit).performClick();
        screen = next();
        // The child form lives in the fragment inside content_layout, not among the activity's own
        // views.
        View form = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.content_layout).getView();
        ((EditText) form.findViewById(R.id.student_name_edit)).setText(child);
        ((MySpinner) form.findViewById(R.id.gender_spinner)).setSelection(1);
        ((MySpinner) form.findViewById(R.id.role_spinner)).setSelection(0);
        form.findViewById(R.id.create_btn).performClick();
        screen = next();
        // The screen after the wizard is driven by its first button, found depth-first.
        button(screen.getWindow().getDecorView()).performClick();
        return next();
    }

    /**
     * The search is depth-first in child order and returns null when there is no button.
     */
    private static Button button(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void signInStep(Activity screen, String phone) {
        if (screen instanceof GuideActivity) {
            // Each attached guide page's button is clicked in turn, whichever page is current.
            for (Fragment page : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                page.getView().findViewById(R.id.button).performClick();
            }
        } else if (screen instanceof ChooseLoginActivity) {
            screen.findViewById(R.id.btn_mobile_login).performClick();
        } else if (screen instanceof LoginActivity) {
            ((EditText) screen.findViewById(R.id.phoneNumber)).setText(phone);
            // Sending the code makes the server log it, and smsCode reads it there on the next
            // screen.
            screen.findViewById(R.id.action_send_sms_code).performClick();
        } else if (screen instanceof SmsVerifyActivity) {
            ((EditText) screen.findViewById(R.id.validate_code)).setText(smsCode(phone));
            screen.findViewById(R.id.login_submit).performClick();
        } else if (screen instanceof UserNameActivity && System.getProperty("name") != null) {
            ((EditText) screen.findViewById(R.id.title_text)).setText(System.getProperty("name"));
            screen.findViewById(R.id.name_submit).performClick();
        } else if (screen instanceof WizardActivity && System.getProperty("child") != null) {
            View form = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.content_layout).getView();
            ((EditText) form.findViewById(R.id.student_name_edit)).setText(System.getProperty("child"));
            ((MySpinner) form.findViewById(R.id.gender_spinner)).setSelection(0);
            ((MySpinner) form.findViewById(R.id.role_spinner)).setSelection(0);
            form.findViewById(R.id.create_btn).performClick();
        } else if (screen instanceof CreateHintActivity) {
            ((CreateHintActivity) screen).nextStep(null);
        }
    }

    /** The last code the stand-in's SMS gateway sent to this number. */
    public static String smsCode(String phone) {
        // The last matching line wins, so a resent code replaces an earlier one. The result is
        // null when no code was sent.
        String code = null;
        for (String line : server.logLines()) {
            if (line.startsWith("SMS to " + phone + ": code ")) {
                // The code is the last space-separated word of the line.
                code = line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        return code;
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        // Hidden views and all their children add nothing.
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field contributes its hint instead, as that is what a user would see.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                texts.add(shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void start() throws Exception {
        server();
        // The main screen is where the start ends; what it opens on top (the photo-card guide after
        // the first child) is not followed.
        Activity screen = walk(System.getProperty("phone"), ParentMainActivity.class);
        System.out.println("Screen: " + screen.getClass().getName() + " \"" + screen.getTitle() + "\"");
        for (String text : texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
