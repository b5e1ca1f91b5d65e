/*
 * Reports a media file's outcome; error is null on success.
 */
package net.alvatro.circle.api;

import net.alvatro.circle.model.MediaFile;

public interface ResultCallback {
    public void onResult(MediaFile request, ApiException error);
}
