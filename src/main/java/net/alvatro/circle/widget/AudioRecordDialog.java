package net.alvatro.circle.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import net.alvatro.circle.R;

/**
 * Bottom dialog of the given height holding a recorder with cancel and done buttons; the listener
 * gets the recorder's status and dismisses the dialog on 0 or 3.
 */
public class AudioRecordDialog extends BaseBottomDialog {

    private final AudioRecordView recordView;

    public AudioRecordDialog(Context context, int height, RecordStatusListener listener) {
        super(context, R.style.PopupDialog, height);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_audio_record, null);
        // The recorder view drives both buttons and reports its status to the caller's listener.
        recordView = (AudioRecordView) view.findViewById(R.id.audio_record_view);
        recordView.setOnRecordStatusChangeListener(listener);
        recordView.setConfirmButton(view.findViewById(R.id.done));
        recordView.setCancelButton(view.findViewById(R.id.cancel));
        setContentView(view);

        // Leaving is done with the cancel button, which asks before a recording is thrown away.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        // Releases the recorder before the window goes, for every path that ends in dismiss.
        recordView.releaseRecorder();
        super.dismiss();
    }
}
