/*
 * Runs a list of media files through a RequestChain one at a time: each successful result starts
 * the next file, and the first error ends the run and goes to the outer callback. After the last
 * success, the outer callback receives the last file with a null error.
 */
package net.alvatro.circle.api;

import java.util.List;

import net.alvatro.circle.model.MediaFile;

class ChainIterator implements ResultCallback {
    private int index;
    final RequestChain chain;
    private List<MediaFile> requests;
    private ResultCallback resultCallback;

    public ChainIterator(RequestChain chain, List<MediaFile> requests, ResultCallback resultCallback) {
        this.chain = chain;
        this.requests = requests;
        index = 0;
        this.resultCallback = resultCallback;
    }

    /**
     * starts with the first request; each success moves on to the next one
     */
    public void proceed() {
        // requests must be non-empty; get(0) throws on an empty list.
        chain.handle(requests.get(0), this);
    }

    @Override
    public void onResult(MediaFile request, ApiException error) {
        if (error != null) {
            resultCallback.onResult(request, error);
        }
        else {
            index++;
            if (index < requests.size()) {
                chain.handle(requests.get(index), this);
            }
            else {
                resultCallback.onResult(request, null);
            }
        }
    }
}
