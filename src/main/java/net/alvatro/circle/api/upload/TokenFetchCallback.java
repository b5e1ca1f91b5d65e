/*
 * Finishes QiniuUploader.handle after the token request: a response stores its token and the
 * current time on the uploader, and the upload goes ahead if that token is non-empty.
 */
package net.alvatro.circle.api.upload;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.api.ResultCallback;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.MediaFile;

class TokenFetchCallback implements ApiCallback {

    final QiniuUploader uploader;
    final MediaFile attachment;
    final ResultCallback callback;

    TokenFetchCallback(QiniuUploader uploader, MediaFile attachment, ResultCallback callback) {
        this.uploader = uploader;
        this.attachment = attachment;
        this.callback = callback;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException error, JsonEntity response) {
        if (null != response) {
            uploader.uploadToken = response.getString("token");
            uploader.tokenTime = System.currentTimeMillis();
        }
        // Without a response the uploader's token is still the empty one that sent handle here, so
        // the request's error is passed to the callback.
        if (uploader.isTokenValid()) {
            uploader.uploadAttachment(attachment, callback);
        } else {
            callback.onResult(attachment, error);
        }
    }
}
