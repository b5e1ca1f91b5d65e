package net.alvatro.circle.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Duration;

import net.alvatro.circle.AppStart;
import net.alvatro.circle.R;
import net.alvatro.circle.stub.ApiServer;
import net.alvatro.circle.stub.ParentRoutes;
import net.alvatro.circle.widget.MySpinner;

/**
 * A family signed up through the app's own screens (sign in, name, first child), and records held
 * by the API stand-in, for the timeline tests.
 */
class TimelineFixture {
    final ApiServer server;
    final String phone;
    Activity main;

    TimelineFixture() throws Exception {
        server = AppStart.server();
        // nextId keeps phone numbers apart between fixtures on one server. For example, id 5 gives
        // 13610000005, which has 11 digits while the id is below 90000000.
        phone = "136" + (10000000 + server.nextId());
    }

    /** Signs up with one child and returns the main screen reached. */
    Activity signUp() throws Exception {
        main = AppStart.signUp(phone, "王芳", "豆豆");
        return main;
    }

    /**
     * Finds the user by mobile number. It returns null until signUp has registered this phone.
     */
    JSONObject user() {
        for (JSONObject user : server.users.values()) {
            if (phone.equals(user.getString("mobile"))) {
                return user;
            }
        }
        return null;
    }

    JSONObject child() {
        // Only the first child. This throws NullPointerException before signUp, because user() is
        // null then.
        return user().getJSONArray("children").getJSONObject(0);
    }

    /** A record of the child as POST activities keeps it, issued by this user. */
    JSONObject addRecord(String content, int classId) {
        JSONObject user = user();
        JSONObject child = child();
        JSONObject a = new JSONObject();
        int id = server.nextId();
        a.put("id", id);
        a.put("content", content);
        JSONArray photos = new JSONArray();
        JSONObject photo = new JSONObject();
        photo.put("url", "file:///nonexistent/p" + id + ".jpg");
        photos.add(photo);
        a.put("photos", photos);
        a.put("audios", new JSONArray());
        a.put("classId", classId);
        // Visibility 1 is not public. Making a record public sets it to 0, as CircleTimelineTest
        // checks.
        a.put("visibility", 1);
        a.put("issuerId", user.getInteger("id"));
        JSONObject issuer = new JSONObject();
        issuer.put("id", user.getInteger("id"));
        issuer.put("name", user.getString("name"));
        a.put("issuer", issuer);
        JSONArray students = new JSONArray();
        JSONObject s = new JSONObject();
        s.put("id", child.getInteger("id"));
        s.put("name", child.getString("name"));
        students.add(s);
        a.put("students", students);
        a.put("createdAt", System.currentTimeMillis());
        a.put("comments", new JSONArray());
        a.put("likedUsers", new JSONArray());
        a.put("likedStudents", new JSONArray());
        // Written straight into the server's activities map, so no app request is involved.
        ParentRoutes.activities(server).put(id, a);
        return a;
    }

    /** Runs the main looper while the HTTP client's threads answer. */
    static void settle() throws InterruptedException {
        // Always 20 rounds, 2 s of looper time and about 0.5 s of real time, whether or not the
        // replies have arrived.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

}
