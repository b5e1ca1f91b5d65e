/*
 * Receives the tag list for QuickCreateRecordView. On success it replaces the view's tags and
 * tells the adapter to rebuild its rows. On error the earlier list stays and nothing is reported.
 */
package net.alvatro.circle.ui;

import java.util.List;

import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.ListCallback;

class TagsLoadCallback implements ListCallback<JsonEntity> {
    final QuickCreateRecordView recordView;

    TagsLoadCallback(QuickCreateRecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public void onResult(ApiException error, List<JsonEntity> result) {
        if (error == null) {
            recordView.audioItems = result;
            recordView.audioAdapter.notifyDataSetChanged();
        }
    }
}
