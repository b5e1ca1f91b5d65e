/*
 * Bottom dialog that hosts a QuickCreateRecordView for one student. The constructor inflates the
 * layout, preselects the student, wires up the progress view and registers the dialog as the
 * view's commit listener. When the view commits, the dialog closes itself and then notifies its
 * optional RecordCompleteListener.
 */
package net.alvatro.circle.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import net.alvatro.circle.R;
import net.alvatro.circle.widget.BaseBottomDialog;

public class QuickCreateRecordDialog extends BaseBottomDialog implements CommitListener {
    private RecordCompleteListener listener;

    public QuickCreateRecordDialog(Context context, int studentId) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View container = inflater.inflate(R.layout.view_quick_record, null);

        QuickCreateRecordView recordView = (QuickCreateRecordView)container.findViewById(R.id.record_view);
        recordView.selectAudio(studentId);
        recordView.setVisibility(View.VISIBLE);

        View recordProgress = container.findViewById(R.id.record_progress);
        recordView.setRecordProgress(recordProgress);
        recordView.setOnCommittedListener(this);

        setContentView(container);
    }

    public void setListener(RecordCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCommitted(int count) {
        // The dialog is dismissed before the listener runs, and a null listener is allowed.
        dismiss();
        if (listener != null) {
            listener.onComplete();
        }
    }

}
