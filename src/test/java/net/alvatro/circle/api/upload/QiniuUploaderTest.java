/*
 * Exercises QiniuUploader against the local ApiServer, which serves both the upload host and the
 * uploaded files. Each test signs in a fresh user and writes a small file into the app cache as a
 * Photo. It then runs the callback-based handle call to completion through ApiRequestTest.await
 * and checks either the photo's resulting URL or the server's request log. The log is shared
 * across tests, so token-fetch counts are compared against a baseline taken before the uploads,
 * never against zero.
 */
package net.alvatro.circle.api.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.alvatro.circle.AppStart;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequestTest;
import net.alvatro.circle.api.ResultCallback;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.MediaFile;
import net.alvatro.circle.model.Photo;
import net.alvatro.circle.stub.ApiServer;

/** Qiniu uploads to the stand-in's upload host, with the token the API hands out. */
@RunWith(RobolectricTestRunner.class)
public class QiniuUploaderTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppStart.server();
        // A new server id makes each test's phone number unique; adding 10000000 keeps eight
        // digits after 138 while the id stays below 90000000, so id 7 gives 13810000007.
        String phone = "138" + (10000000 + server.nextId());
        // The signed-in user's JSON is placed in the session so the uploads below run as that
        // user.
        AppSession.getInstance().replaceUser(ApiRequestTest.signIn(phone).getChild("user").getJson());
    }

    private static Photo photo(String name, byte[] bytes) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        return new Photo(file);
    }

    private static ApiException upload(QiniuUploader uploader, Photo photo) throws Exception {
        // Holds the callback's two arguments as an array; index 0 is the MediaFile and index 1 the
        // error, which is null on success.
        final AtomicReference<Object[]> result = new AtomicReference<Object[]>();
        uploader.handle(photo, new ResultCallback() {
            @Override
            public void onResult(MediaFile request, ApiException error) {
                result.set(new Object[]{request, error});
            }
        });
        // Only the error element is returned, so a null result means the upload succeeded.
        return (ApiException) ApiRequestTest.await(result)[1];
    }

    private int tokenFetches() {
        int count = 0;
        for (String line : server.logLines()) {
            // Matching by prefix counts each request to upload/qiniu/token once, whatever follows
            // it on the log line.
            if (line.startsWith("GET upload/qiniu/token")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void photoUploadLandsOnUploadHost() throws Exception {
        byte[] bytes = "not really a jpeg".getBytes("UTF-8");
        Photo photo = photo("up.jpg", bytes);
        assertNull(upload(new QiniuUploader(), photo));
        // The file host is the stand-in too: the photo's URL serves the uploaded bytes.
        String url = photo.getUrl();
        // The URL must use https on the server's own host, start its path with /a_ and keep the
        // .jpg extension of the local file name.
        assertTrue(url, url.startsWith("https://" + server.host() + "/a_") && url.endsWith(".jpg"));
        try (InputStream in = new URL(url).openStream()) {
            // Reading the file back through its URL shows the bytes were stored, not merely that a
            // URL was assigned.
            assertTrue(Arrays.equals(bytes, in.readAllBytes()));
        }
    }

    @Test
    public void uploadTokenIsReusedUntilItExpires() throws Exception {
        QiniuUploader uploader = new QiniuUploader();
        int before = tokenFetches();
        assertNull(upload(uploader, photo("one.jpg", new byte[]{1})));
        assertNull(upload(uploader, photo("two.jpg", new byte[]{2})));
        // Two uploads through the same uploader instance cost one token request between them.
        assertEquals(before + 1, tokenFetches());
        // A fetched token counts as expired after 55 minutes.
        uploader.tokenTime -= 56 * 60 * 1000;
        assertNull(upload(uploader, photo("three.jpg", new byte[]{3})));
        // Moving tokenTime back by 56 * 60 * 1000 = 3,360,000 ms puts the fetch one minute past
        // the limit, so the third upload makes the second token request.
        assertEquals(before + 2, tokenFetches());
    }
}
