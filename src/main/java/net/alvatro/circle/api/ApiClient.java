/*
 * Sends REST calls through one shared async HTTP client that is built lazily, prefixing each
 * relative path with the HTTPS API base read from the host setting at call time. The first get,
 * post, put or delete builds the client and stamps it with fixed headers, plus the session token
 * if one is stored. Later requests reuse that client and its headers, so updateSessionHeader must
 * be called whenever the token changes.
 */
package net.alvatro.circle.api;

import android.os.Build;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import net.alvatro.circle.model.AppSession;

public class ApiClient {

    private static AsyncHttpClient client;

    private static String buildUrl(String url) {
        return String.format("https://%s/api/v2/", HostConfig.getInstance().getHost()) + url;
    }

    public static void updateSessionHeader() {
        // Before the first request there is no client to update; getClient reads the current token
        // itself when it builds one.
        if (null == client) return;
        String s = AppSession.getUserStore2().getSessionToken();
        boolean blank = TextUtils.isEmpty(s);
        if (blank) {
            client.removeHeader("X-TXP-SESSION-TOKEN");
        } else {
            client.addHeader("X-TXP-SESSION-TOKEN", s);
        }
    }

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        getClient().get(buildUrl(url), params, handler);
    }

    private static AsyncHttpClient getClient() {
        if (null == client) {
            // Ports 80 and 443 are the default HTTP and HTTPS ports.
            client = new AsyncHttpClient(false, 80, 443);
            String s = AppSession.getUserStore2().getSessionToken();
            if (!TextUtils.isEmpty(s)) {
                client.addHeader("X-TXP-SESSION-TOKEN", s);
            }
            client.addHeader("X-TXP-VERSION", "VC=28");
            client.addHeader("User-Agent", "app/1.1.5 (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")");
        }
        return client;
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        getClient().post(buildUrl(url), params, handler);
    }

    public static void put(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        getClient().put(buildUrl(url), params, handler);
    }

    public static void delete(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        // This overload takes a context and headers as well as params, so params can be sent;
        // context and headers are passed as null.
        getClient().delete(null, buildUrl(url), null, params, handler);
    }

}
