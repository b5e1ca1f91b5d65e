/*
 * Exercises ApiRequest against the ApiServer that AppStart.server starts and points hostIp at.
 * Each test gets a fresh phone number and sends POSTs through the static call helper, which
 * collects the callback's result by running the main looper. signIn and await are public statics
 * that other tests can reuse.
 */
package net.alvatro.circle.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.alvatro.circle.AppStart;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.stub.ApiServer;

/**
 * The HTTP plumbing against the API stand-in: requests reach the host the hostIp setting names,
 * the envelope's data or error comes back to the callback, and a Qiniu upload lands on the
 * stand-in's upload host (QiniuUploaderTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    private ApiServer server;
    private String phone;

    @Before
    public void setUp() throws Exception {
        server = AppStart.server();
        // nextId gives each test a new number, so a phone's SMS codes and user do not carry over
        // between tests; for example, id 42 gives 13810000042.
        phone = "138" + (10000000 + server.nextId());
    }

    /** Runs the main looper until the callback has answered. */
    public static <T> T await(AtomicReference<T> result) throws InterruptedException {
        // Each round idles 50 ms of looper time and sleeps 10 ms of real time so the HTTP threads
        // can answer; after 200 rounds without a callback the result is null.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return result.get();
    }

    public static Object[] call(ApiRequest request, String method) throws InterruptedException {
        final AtomicReference<Object[]> result = new AtomicReference<Object[]>();
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onComplete(ApiRequest r, ApiException e, JsonEntity data) {
                // The array holds the exception and then the data; because the array itself is
                // non-null, setting it ends await's loop even when both entries are null.
                result.set(new Object[]{e, data});
            }
        };
        if ("POST".equals(method)) {
            request.post(callback);
        } else {
            request.get(callback);
        }
        return await(result);
    }

    @Test
    public void successPassesDataFromHostInSettings() throws Exception {
        assertEquals(server.host(), HostConfig.getInstance().getHost());
        Object[] sms = call(new ApiRequest("requestSmsCode").addParam("mobile", phone), "POST");
        assertNull(sms[0]);
        // smsCode reads the ApiServer's log, so a non-null code shows that the request reached
        // that server.
        assertNotNull(AppStart.smsCode(phone));

        Object[] login = call(new ApiRequest("loginSms").addParam("mobile", phone)
                .addParam("code", AppStart.smsCode(phone)), "POST");
        assertNull(login[0]);
        JsonEntity user = ((JsonEntity) login[1]).getChild("user");
        assertEquals(phone, user.getString("mobile"));
        // The session token must map to this user's id in the server's sessions, which shows that
        // the login created a session.
        assertEquals(server.sessions.get(user.getString("sessionToken")), Integer.valueOf(user.getId()));
    }

    @Test
    public void nonzeroCodeReachesCallbackAsApiException() throws Exception {
        call(new ApiRequest("requestSmsCode").addParam("mobile", phone), "POST");
        // "x" does not match the logged code, so the server's error code 1002 reaches the callback
        // as an ApiException instead of as data.
        Object[] login = call(new ApiRequest("loginSms").addParam("mobile", phone).addParam("code", "x"), "POST");
        ApiException e = (ApiException) login[0];
        assertEquals(1002, e.getCode());
        assertEquals("验证码错误，请重新输入", e.getMessage());
    }

    /** Signs the phone in with the SMS code the stand-in logged. */
    public static JsonEntity signIn(String phone) throws Exception {
        call(new ApiRequest("requestSmsCode").addParam("mobile", phone), "POST");
        Object[] login = call(new ApiRequest("loginSms").addParam("mobile", phone)
                .addParam("code", AppStart.smsCode(phone)), "POST");
        // Returns the login data, which is null when the login answered with an error.
        return (JsonEntity) login[1];
    }
}
