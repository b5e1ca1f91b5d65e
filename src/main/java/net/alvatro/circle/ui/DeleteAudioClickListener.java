/*
 * Click handler that calls the record view's onDeleteAudio; the clicked view is not passed on.
 */
package net.alvatro.circle.ui;

import android.view.View;

class DeleteAudioClickListener implements View.OnClickListener {
    final QuickCreateRecordView recordView;

    DeleteAudioClickListener(QuickCreateRecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public void onClick(View v) {
        recordView.onDeleteAudio();
    }
}
