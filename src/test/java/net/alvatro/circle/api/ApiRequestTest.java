package net.alvatro.circle.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.alvatro.circle.AppStart;
import net.alvatro.circle.api.upload.QiniuUploader;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.MediaFile;
import net.alvatro.circle.model.Photo;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.stub.ApiServer;

/**
 * The HTTP plumbing against the API stand-in: requests reach the host the hostIp setting names,
 * the envelope's data or error comes back to the callback, and a Qiniu upload lands on the
 * stand-in's upload host.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    private ApiServer server;
    private String phone;

    @Before
    public void setUp() throws Exception {
        server = AppStart.server();
        phone = "138" + (10000000 + server.nextId());
    }

    /** Runs the main looper until the callback has answered. */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 200 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return result.get();
    }

    private static Object[] call(ApiRequest request, String method) throws InterruptedException {
        final AtomicReference<Object[]> result = new AtomicReference<Object[]>();
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onComplete(ApiRequest r, ApiException e, JsonEntity data) {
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
        assertNotNull(AppStart.smsCode(phone));

        Object[] login = call(new ApiRequest("loginSms").addParam("mobile", phone)
                .addParam("code", AppStart.smsCode(phone)), "POST");
        assertNull(login[0]);
        JsonEntity user = ((JsonEntity) login[1]).getChild("user");
        assertEquals(phone, user.getString("mobile"));
        assertEquals(server.sessions.get(user.getString("sessionToken")), Integer.valueOf(user.getId()));
    }

    @Test
    public void nonzeroCodeReachesCallbackAsApiException() throws Exception {
        call(new ApiRequest("requestSmsCode").addParam("mobile", phone), "POST");
        Object[] login = call(new ApiRequest("loginSms").addParam("mobile", phone).addParam("code", "x"), "POST");
        ApiException e = (ApiException) login[0];
        assertEquals(1002, e.getCode());
        assertEquals("验证码错误，请重新输入", e.getMessage());
    }

    private JsonEntity signIn() throws Exception {
        call(new ApiRequest("requestSmsCode").addParam("mobile", phone), "POST");
        Object[] login = call(new ApiRequest("loginSms").addParam("mobile", phone)
                .addParam("code", AppStart.smsCode(phone)), "POST");
        return (JsonEntity) login[1];
    }

    @Test
    public void photoUploadLandsOnUploadHost() throws Exception {
        AppSession.getInstance().replaceUser(signIn().getChild("user").getJson());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "up.jpg");
        byte[] bytes = "not really a jpeg".getBytes("UTF-8");
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();

        final AtomicReference<Object[]> result = new AtomicReference<Object[]>();
        Photo photo = new Photo(file);
        new QiniuUploader().handle(photo, new ResultCallback() {
            @Override
            public void onResult(MediaFile request, ApiException error) {
                result.set(new Object[]{request, error});
            }
        });
        assertNull(await(result)[1]);
        String url = photo.getUrl();
        assertTrue(url, url.startsWith("http://img.example/a_") && url.endsWith(".jpg"));
        String key = url.substring("http://img.example/".length());
        assertTrue(Arrays.equals(bytes, server.uploads.get(key)));
    }
}
