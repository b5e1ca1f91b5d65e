/*
 * Handles the result of an audio upload on the record detail screen: a failure goes to
 * ErrorHandler, and a success is posted as an audio comment with no text.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ResultCallback;
import net.alvatro.circle.model.AudioAttachment;
import net.alvatro.circle.model.MediaFile;
import net.alvatro.circle.util.ErrorHandler;

class AudioItemCallback implements ResultCallback {
    final RecordDetailActivity activity;

    AudioItemCallback(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(MediaFile file, ApiException error) {
        if (error != null) {
            ErrorHandler.handleApiError(activity, error);
        } else {
            // The cast requires the uploaded MediaFile to be an AudioAttachment, or a
            // ClassCastException is thrown.
            activity.sendComment(null, (AudioAttachment) file);
        }
    }
}
