// Stand-in for the API server's push endpoints: a device's Umeng token is tied to the signed-in
// user (kept on the user as "pushTokens"), so the server knows where to push, and is dropped again
// when the app unregisters it at logout.
package net.alvatro.circle.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class PushRoutes {

    public static void register(ApiServer s) {
        s.route("POST", "push/register", call -> {
            JSONObject user = call.requireUser();
            String token = device(call);
            synchronized (user) {
                JSONArray tokens = tokens(user);
                if (!tokens.contains(token)) {
                    tokens.add(token);
                }
            }
            s.log("push token " + token + " (" + call.param("os") + ", " + call.param("appId") + ") -> user " + user.getInteger("id"));
            return null;
        });

        // Works without a session too: the token is looked up on every user.
        s.route("POST", "push/unregister", call -> {
            String token = device(call);
            for (JSONObject user : s.users.values()) {
                synchronized (user) {
                    if (tokens(user).remove(token)) {
                        s.log("push token " + token + " removed from user " + user.getInteger("id"));
                    }
                }
            }
            return null;
        });
    }

    private static String device(ApiServer.Call call) throws ApiServer.ApiError {
        String token = call.param("token");
        if (token == null || token.isEmpty() || !"android".equals(call.param("os")) || call.param("appId") == null) {
            throw new ApiServer.ApiError(1001, "参数错误");
        }
        return token;
    }

    private static JSONArray tokens(JSONObject user) {
        JSONArray tokens = user.getJSONArray("pushTokens");
        if (tokens == null) {
            tokens = new JSONArray();
            user.put("pushTokens", tokens);
        }
        return tokens;
    }
}
