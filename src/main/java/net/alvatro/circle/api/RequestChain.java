/*
 * Base for handlers that process one media file at a time; dispatch walks a list through handle
 * using a fresh ChainIterator for each call. getInstance lazily creates a QiniuUploader.
 */
package net.alvatro.circle.api;

import java.util.List;

import net.alvatro.circle.api.upload.QiniuUploader;
import net.alvatro.circle.model.MediaFile;

public abstract class RequestChain {

    public static RequestChain getInstance() {
        if (instance == null) {
            instance = new QiniuUploader();
        }
        return instance;
    }

    private static RequestChain instance;

    public void dispatch(List<MediaFile> requests, ResultCallback resultCallback) {
        ChainIterator chainIterator = new ChainIterator(this, requests, resultCallback);
        chainIterator.proceed();
    }

    /**
     * Each non-error onResult call advances the iterator by one file, so an implementation reports
     * each file once.
     */
    public abstract void handle(MediaFile request, ResultCallback resultCallback);
}
