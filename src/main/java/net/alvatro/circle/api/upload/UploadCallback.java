package net.alvatro.circle.api.upload;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.HostConfig;
import net.alvatro.circle.api.ResultCallback;
import net.alvatro.circle.model.MediaFile;

import org.json.JSONObject;

/**
 * Turns the Qiniu upload result into a ResultCallback call on the attachment.
 */
class UploadCallback implements UpCompletionHandler {

    final QiniuUploader uploader;
    final MediaFile attachment;
    final ResultCallback callback;


    UploadCallback(QiniuUploader uploader, MediaFile attachment, ResultCallback callback) {
        this.uploader = uploader;
        this.attachment = attachment;
        this.callback = callback;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject res) {
        // On success the public URL is built from the key that the server returned, not from the
        // local key, on the file host, which follows the API host setting (hostIp) like the upload
        // host. On failure the upload error text goes into an ApiException with code 0.
        if (info.isOK()) {
            String url = "https://" + HostConfig.getInstance().getHost() + "/" + res.optString("key");
            attachment.setUrl(url);
            callback.onResult(attachment, null);
        } else {
            callback.onResult(attachment, new ApiException(0, info.error));
        }
    }
}
