package net.alvatro.circle.ui;

import java.io.File;

/**
 * Deletes a recording that was discarded; both errors and failed deletes are ignored.
 */
class DeleteAudioFileCallback implements com.a.a.a.e {
    final RecordDetailActivity activity;

    DeleteAudioFileCallback(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Exception e) {
    }

    @Override
    public void a(String file) {
        try {
            new File(file).delete();
        } catch (Exception e) {
            // a failed deletion is ignored
        }
    }
}
