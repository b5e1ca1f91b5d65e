// Stand-in for the API server's account endpoints (SMS sign-in, current user, children, like types,
// notifications) and for the SMS gateway: a sign-in code is written to the server's log, where a
// test or a user reads it.
package net.alvatro.circle.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccountRoutes {

    /** The kinds of feedback a record can get, as the server keeps them. */
    private static final String[] LIKE_TYPES = {"赞", "棒", "加油"};

    public static void register(ApiServer s) {
        Map<String, String> codes = new ConcurrentHashMap<>();
        SecureRandom random = new SecureRandom();

        s.route("POST", "requestSmsCode", call -> {
            String mobile = call.param("mobile");
            if (mobile == null || !mobile.matches("\\+?\\d{5,15}")) {
                throw new ApiServer.ApiError(1001, "手机号码不正确");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(mobile, code);
            s.log("SMS to " + mobile + ": code " + code);
            return null;
        });

        s.route("POST", "loginSms", call -> {
            String mobile = call.param("mobile");
            String code = call.param("code");
            if (mobile == null || code == null || !code.equals(codes.get(mobile))) {
                throw new ApiServer.ApiError(1002, "验证码错误，请重新输入");
            }
            codes.remove(mobile);
            JSONObject user = findByMobile(s, mobile);
            if (user == null) {
                user = new JSONObject();
                user.put("id", s.nextId());
                user.put("mobile", mobile);
                user.put("name", "");
                user.put("nickName", "");
                user.put("avatar", "");
                user.put("signature", "");
                user.put("userType", 2);
                user.put("actCount", 0);
                JSONObject flags = new JSONObject();
                flags.put("logUserAction", false);
                user.put("flags", flags);
                user.put("children", new JSONArray());
                s.users.put(user.getInteger("id"), user);
            }
            return withUser(user, s.newSession(user));
        });

        s.route("GET", "currentUser", call -> withUser(call.requireUser(), call.token));

        s.route("PUT", "currentUser", call -> {
            JSONObject user = call.requireUser();
            for (String key : new String[] {"name", "avatar", "signature"}) {
                if (call.param(key) != null) {
                    user.put(key, call.param(key));
                }
            }
            return withUser(user, call.token);
        });

        s.route("POST", "students", call -> {
            JSONObject user = call.requireUser();
            String name = call.param("name");
            if (name == null || name.trim().isEmpty()) {
                throw new ApiServer.ApiError(1003, "请输入孩子的昵称");
            }
            int gender = call.intParam("gender", 0);
            if (gender != 1 && gender != 2) {
                throw new ApiServer.ApiError(1004, "性别不正确");
            }
            JSONObject student = new JSONObject();
            int id = s.nextId();
            student.put("id", id);
            student.put("name", name.trim());
            student.put("avatar", call.param("avatar") == null ? "" : call.param("avatar"));
            student.put("gender", gender);
            student.put("parentRoleName", call.param("roleName"));
            student.put("studentCode", String.format("S%06d", id));
            student.put("ownerId", user.getInteger("id"));
            student.put("isClass", false);
            student.put("birthday", call.param("birthday"));
            student.put("actCount", 0);
            user.getJSONArray("children").add(student);
            // Its creator is its first parent, as GET currentUser later reports the child.
            ContactsRoutes.student(s, id);
            JSONObject data = new JSONObject();
            data.put("student", student);
            return data;
        });

        s.route("GET", "activities/likeTypes", call -> {
            call.requireUser();
            JSONArray types = new JSONArray();
            for (int i = 0; i < LIKE_TYPES.length; i++) {
                JSONObject type = new JSONObject();
                type.put("id", i + 1);
                type.put("name", LIKE_TYPES[i]);
                types.add(type);
            }
            JSONObject data = new JSONObject();
            data.put("likeTypes", types);
            return data;
        });

        // Other routes append {notifyType, ...} to a user's "notifications" when something waits
        // for them (a friend or follower request); they stay until handled there.
        s.route("GET", "notifications", call -> {
            JSONObject user = call.requireUser();
            JSONArray list = user.getJSONArray("notifications");
            JSONObject data = new JSONObject();
            data.put("notifications", list == null ? new JSONArray() : list);
            return data;
        });
    }

    private static JSONObject findByMobile(ApiServer s, String mobile) {
        for (JSONObject user : s.users.values()) {
            if (mobile.equals(user.getString("mobile"))) {
                return user;
            }
        }
        return null;
    }

    /** {user} with the caller's session token in it, as the app stores the whole object. */
    private static JSONObject withUser(JSONObject user, String token) {
        JSONObject copy = (JSONObject) user.clone();
        copy.remove("notifications");
        copy.put("sessionToken", token);
        JSONObject data = new JSONObject();
        data.put("user", copy);
        return data;
    }
}
