package net.alvatro.circle.ui;

import android.util.Log;

import java.io.File;

/**
 * Deletes the recording file handed back after a recording was discarded.
 */
class DeleteFileCallback implements com.a.a.a.e {
    final QuickCreateRecordView recordView;

    DeleteFileCallback(QuickCreateRecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public void a(Exception e) {
        Log.e("Recorder", e.getMessage());
    }

    @Override
    public void a(String file) {
        // A failure to delete is ignored; the file is left in place.
        try {
            new File(file).delete();
        } catch (Exception e) {
            // a failed deletion is ignored
        }
    }
}
