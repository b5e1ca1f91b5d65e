package net.alvatro.circle.ui.parent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import net.alvatro.circle.AppStart;
import net.alvatro.circle.R;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.stub.ApiServer;
import net.alvatro.circle.widget.MySpinner;

/**
 * A parent signed up through the app's own screens (sign in, name, first child "豆豆"), for the
 * parent-area tests; more children are added on the stand-in and loaded through the app.
 */
public class ParentFixture {
    public final ApiServer server;
    public final String phone;
    public Activity main;

    public ParentFixture() throws Exception {
        server = AppStart.server();
        // Adding the id to 10000000 keeps eight digits after the prefix while the id stays below
        // 90000000, so the number has eleven digits; id 5 gives 13710000005.
        phone = "137" + (10000000 + server.nextId());
        // A fresh install: no account is kept from an earlier test in this JVM.
        AppSession.getInstance().clearSession();
    }

    public ParentFixture signUp() throws Exception {
        main = AppStart.signUp(phone, "李梅", "豆豆");
        return this;
    }

    /**
     * The user is found by mobile number, the one thing the fixture knows before sign-up. This
     * returns null until signUp has run, so child() and addRecord with mine set would then throw.
     */
    public JSONObject user() {
        for (JSONObject user : server.users.values()) {
            if (phone.equals(user.getString("mobile"))) {
                return user;
            }
        }
        return null;
    }

    /**
     * Index 0 is the child named at sign-up; later indexes follow the server's children array.
     */
    public JSONObject child(int i) {
        return user().getJSONArray("children").getJSONObject(i);
    }

    /** A second child the family holds on the server, loaded into the app with GET currentUser. */
    public JSONObject addChild(String name) throws Exception {
        JSONObject child = new JSONObject();
        child.put("id", server.nextId());
        child.put("name", name);
        child.put("avatar", "");
        child.put("gender", 2);
        child.put("actCount", 0);
        // The child goes onto the server's user first, then the app refetches the current user,
        // and settle lets that answer land before the caller looks at the screens.
        user().getJSONArray("children").add(child);
        AppSession.getInstance().loadCurrentUser(null);
        settle();
        return child;
    }

    /** Starts a screen of the app as its caller would, with the given intent. */
    public static Activity open(Intent intent) throws Exception {
        Activity screen = AppStart.start(intent);
        settle();
        return screen;
    }

    public static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** Runs the main looper while the HTTP client's threads answer. */
    public static void settle() throws InterruptedException {
        // Twenty rounds of 100 ms looper time plus a 25 ms real sleep each: about half a second
        // for background threads to answer. There is no completion check, so a slower answer is
        // missed.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    /**
     * A record the stand-in holds, as POST activities keeps it: of this family's first child when
     * mine, else of another family; with a voice clip at audioUrl unless that is null.
     */
    public JSONObject addRecord(String content, int visibility, boolean mine, String audioUrl) {
        JSONObject a = new JSONObject();
        int id = server.nextId();
        a.put("id", id);
        a.put("content", content);
        JSONArray photos = new JSONArray();
        JSONObject photo = new JSONObject();
        photo.put("url", "https://" + server.host() + "/p" + id + ".jpg");
        photos.add(photo);
        a.put("photos", photos);
        JSONArray audios = new JSONArray();
        if (audioUrl != null) {
            JSONObject audio = new JSONObject();
            audio.put("url", audioUrl);
            audio.put("duration", 3);
            audio.put("contentType", "audio/mp4");
            audios.add(audio);
        }
        a.put("audios", audios);
        a.put("classId", 0);
        a.put("visibility", visibility);
        JSONObject issuer = new JSONObject();
        // Id 1 and the fixed names stand for the other family.
        issuer.put("id", mine ? user().getInteger("id") : 1);
        issuer.put("name", mine ? user().getString("name") : "别人家");
        a.put("issuer", issuer);
        // The record carries the issuer id both nested and flat, and the two are set to the same
        // value.
        a.put("issuerId", issuer.getInteger("id"));
        JSONArray students = new JSONArray();
        JSONObject s = new JSONObject();
        s.put("id", mine ? child(0).getInteger("id") : 1);
        s.put("name", mine ? child(0).getString("name") : "小明");
        students.add(s);
        a.put("students", students);
        a.put("createdAt", System.currentTimeMillis());
        a.put("comments", new JSONArray());
        a.put("likedUsers", new JSONArray());
        a.put("likedStudents", new JSONArray());
        net.alvatro.circle.stub.ParentRoutes.activities(server).put(id, a);
        return a;
    }

    /** The last POST activities the stand-in kept, or null. */
    public JSONObject lastRecord() {
        // This is the last value in the activities map's iteration order; it is null when the map
        // is empty.
        JSONObject last = null;
        for (JSONObject a : net.alvatro.circle.stub.ParentRoutes.activities(server).values()) {
            last = a;
        }
        return last;
    }

    static JSONArray array(JSONObject o, String key) {
        return o.getJSONArray(key);
    }

}
