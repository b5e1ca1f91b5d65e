/*
 * Click handler that passes the clicked view to QuickCreateRecordView.onPlayAudio.
 */
package net.alvatro.circle.ui;

import android.view.View;

class PlayAudioClickListener implements View.OnClickListener {
    final QuickCreateRecordView recordView;

    PlayAudioClickListener(QuickCreateRecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public void onClick(View v) {
        recordView.onPlayAudio(v);
    }
}
