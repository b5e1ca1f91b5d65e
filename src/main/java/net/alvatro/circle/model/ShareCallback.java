/*
 * Finishes a draft's share. On success it stores the returned shareUrl under the draft's
 * uploadCount in the host's paths; on error it removes that id from the host's batches.
 */
package net.alvatro.circle.model;

import net.alvatro.circle.api.ApiException;

class ShareCallback implements Callback<JsonEntity> {
    final PostDraft draft;

    ShareCallback(PostDraft draft) {
        this.draft = draft;
    }

    @Override
    public void onResult(ApiException error, JsonEntity entity) {
        if (error == null) {
            draft.host.paths.put(draft.uploadCount,
                    entity.getString("shareUrl"));
        } else {
            draft.host.batches.remove(Integer.valueOf(draft.uploadCount));
        }
    }
}
