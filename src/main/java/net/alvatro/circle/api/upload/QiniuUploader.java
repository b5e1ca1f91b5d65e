/*
 * Uploads a media file's local copy to object storage under a fresh random key. Before uploading
 * it fetches an upload token from the API when the cached token is empty or older than 55 minutes.
 * handle is the entry point: with a valid token it uploads at once. Otherwise a TokenFetchCallback
 * stores the new token and its time in this object's package-visible fields and then calls
 * uploadAttachment. The caller's ResultCallback receives the outcome from UploadCallback, or from
 * TokenFetchCallback when no token could be obtained.
 */
package net.alvatro.circle.api.upload;

import android.text.TextUtils;

import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.Random;

import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.api.HostConfig;
import net.alvatro.circle.api.RequestChain;
import net.alvatro.circle.api.ResultCallback;
import net.alvatro.circle.model.AudioAttachment;
import net.alvatro.circle.model.MediaFile;
import net.alvatro.circle.model.Photo;
import net.alvatro.circle.util.Base62Encoder;

public class QiniuUploader extends RequestChain {

    /**
     * The cached token and its fetch time in epoch milliseconds, both written by
     * TokenFetchCallback; before any fetch the token is null, which isTokenValid treats as empty.
     */
    String uploadToken;
    long tokenTime;

    private UploadManager uploadManager;

    public QiniuUploader() {
        // The upload host follows the API host setting (hostIp), so a local server can take both.
        // Files of any size go up as one form upload: the SDK's resumable upload, which it uses
        // above its threshold, drops a host's non-default port from its last request.
        ServiceAddress upHost = new ServiceAddress("https://" + HostConfig.getInstance().getHost());
        uploadManager = new UploadManager(new Configuration.Builder().zone(new Zone(upHost, upHost))
                .putThreshhold(Integer.MAX_VALUE).build());
    }

    /**
     * Each character is drawn uniformly from the 62 digits and letters, so len 10 gives 10 such
     * characters; a len of 0 or less returns an empty string.
     */
    public static String randomString(int len) {
        StringBuffer buffer = new StringBuffer("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
        StringBuffer sb = new StringBuffer();
        Random r = new Random();
        int range = buffer.length();
        for (int i = 0; i < len; i++) {
            sb.append(buffer.charAt(r.nextInt(range)));
        }
        return sb.toString();
    }

    /**
     * Photos get .jpg and audio gets .aac or .m4a depending on its content type; any other file or
     * content type gets no extension.
     */
    private String fileExtension(MediaFile attachment) {
        String type = "";
        if (attachment instanceof Photo) {
            type = ".jpg";
        } else if (attachment instanceof AudioAttachment) {
            String contentType = attachment.getString("contentType");
            if ("audio/x-aac".equals(contentType)) {
                type = ".aac";
            } else if ("audio/mp4".equals(contentType)) {
                type = ".m4a";
            }
        }
        return type;
    }

    final void uploadAttachment(MediaFile attachment, ResultCallback callback) {
        String filePath = attachment.getLocalPath();
        UploadOptions uploadOptions = new UploadOptions(null, attachment.getString("contentType"), true, null, null);
        // The key is "a_", the current time in Base62, "_", ten random characters and the
        // extension, e.g. a_<time>_<10 chars>.jpg, so two uploads in the same millisecond almost
        // surely still get different keys.
        String key = "a_" + new Base62Encoder().encode(System.currentTimeMillis()) + "_" + randomString(10) + fileExtension(attachment);
        uploadManager.put(filePath, key, uploadToken, new UploadCallback(this, attachment, callback), uploadOptions);
    }

    final boolean isTokenValid() {
        // a fetched upload token is treated as expired after 55 minutes
        long lifetime = System.currentTimeMillis() - tokenTime;
        // 55 * 60 * 1000 = 3,300,000 ms. Clearing the token here makes this call and later handle
        // calls fetch a new one.
        if (lifetime > 55 * 60 * 1000) {
            uploadToken = "";
        }
        return !TextUtils.isEmpty(uploadToken);
    }

    @Override
    public void handle(final MediaFile attachment, final ResultCallback callback) {
        if (isTokenValid()) {
            uploadAttachment(attachment, callback);
        } else {
            ApiRequest tokenRequest = new ApiRequest("upload/qiniu/token");
            tokenRequest.get(new TokenFetchCallback(this, attachment, callback));
        }
    }
}
