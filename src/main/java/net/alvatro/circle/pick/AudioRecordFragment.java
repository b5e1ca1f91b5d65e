/*
 * Hosts an AudioRecordView and relays its status changes to MediaPickActivity. Status 0 puts the
 * activity back into normal tab mode, 3 returns the file path and length as the result, and any
 * other status shows the button bar and enters record mode. The last status is kept so the back
 * key can close an active recording instead of leaving. setButtonBar has to be called before the
 * view is created for the done and cancel buttons to be wired.
 */
package net.alvatro.circle.pick;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.alvatro.circle.R;
import net.alvatro.circle.widget.AudioRecordView;
import net.alvatro.circle.widget.RecordStatusListener;

public class AudioRecordFragment extends Fragment implements RecordStatusListener {
    /**
     * Last status reported by the view. 0 is idle and lets back presses through.
     */
    private int recordStatus = 0;
    
    private String argument1;
    private String argument2;

    private View buttonBar;
    private AudioRecordView recordView;

    @Override
    public void onStatusChanged(int status, String path, int length) {
        // Each branch casts the host to MediaPickActivity, so the fragment can only live in that
        // activity.
        if (status == 0) {
            ((MediaPickActivity) getActivity()).setRecordMode(false);
        } else if (status == 3) {
            ((MediaPickActivity) getActivity()).returnAudioResult(path, length);
        } else {
            buttonBar.setVisibility(View.VISIBLE);
            ((MediaPickActivity) getActivity()).setRecordMode(true);
        }
        recordStatus = status;
    }

    public void setButtonBar(View buttonBar) {
        this.buttonBar = buttonBar;
    }

    /**
     * Returns true when it consumed the press. While any non-idle status holds, it asks the view
     * to close instead of letting the activity go back.
     */
    public boolean onBackPressed() {
        if (recordStatus == 0) {
            return false;
        } else {
            recordView.requestClose(true);
            return true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            argument1 = getArguments().getString("param1");
            argument2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audio_record, container, false);
    }

    @Override
    public void onDestroyView() {
        // Lets the record view release its recorder before the view hierarchy is torn down.
        recordView.releaseRecorder();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recordView = (AudioRecordView) view.findViewById(R.id.record_view);
        recordView.setOnRecordStatusChangeListener(this);
        // Without a button bar the view gets no confirm or cancel buttons.
        if (buttonBar != null) {
            recordView.setConfirmButton(buttonBar.findViewById(R.id.done));
            recordView.setCancelButton(buttonBar.findViewById(R.id.cancel));
        }
    }
}
