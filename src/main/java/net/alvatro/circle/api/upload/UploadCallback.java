package net.alvatro.circle.api.upload;

import com.c.a.a.g;
import com.c.a.b.l;

import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ResultCallback;
import net.alvatro.circle.model.MediaFile;

import org.json.JSONObject;

/**
 * Turns the Qiniu upload result into a ResultCallback call on the attachment.
 */
class UploadCallback implements l {

    final QiniuUploader uploader;
    final MediaFile attachment;
    final ResultCallback callback;


    UploadCallback(QiniuUploader uploader, MediaFile attachment, ResultCallback callback) {
        this.uploader = uploader;
        this.attachment = attachment;
        this.callback = callback;
    }

    @Override
    public void a(String key, g info, JSONObject res) {
        // On success the public URL is built from the key that the server returned, not from the
        // local key. On failure the upload error text goes into an ApiException with code 0.
        if (info.b()) {
            String url = "http://img.example/" + res.optString("key");
            attachment.setUrl(url);
            callback.onResult(attachment, null);
        } else {
            callback.onResult(attachment, new ApiException(0, info.d));
        }
    }
}
