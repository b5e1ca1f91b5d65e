/*
 * Publishes the quick record when submit is clicked, then plays a success animation. Without
 * current audio nothing happens, and without a selected student a toast asks who this moment is
 * about. Otherwise the record gets its owner, description and visibility and is published. A 500
 * ms fade-in and scale-up then starts the SubmitAnimationRunnable and SubmitFinishRunnable chain,
 * which ends at the commit listener.
 */
package net.alvatro.circle.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import net.alvatro.circle.R;
import net.alvatro.circle.util.AnalyticsUtils;

class SubmitClickListener implements View.OnClickListener {
    final QuickCreateRecordView recordView;

    SubmitClickListener(QuickCreateRecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public void onClick(View v) {
        if (recordView.currentAudio != null) {
            if (recordView.selectedStudent == null) {
                Toast.makeText(recordView.getContext(),
                        "请选择这是关于谁的时刻哦～", Toast.LENGTH_SHORT).show();
            } else {
                recordView.findViewById(R.id.item_toast).setVisibility(View.GONE);
                recordView.findViewById(R.id.record_setting_container).setVisibility(View.GONE);

                recordView.currentAudio.setOwner(recordView.selectedStudent);
                String desc = recordView.commentInput.getText().toString();
                // The "guide_add_desc" event is logged only for a non-empty description; the
                // description is set even when it is empty.
                if (!TextUtils.isEmpty(desc)) {
                    AnalyticsUtils.logAction("guide_add_desc");
                }
                recordView.currentAudio.setContent(desc);
                // A checked anonymous option gives visibility 0, and an unchecked one gives 1.
                recordView.currentAudio.setVisibility(recordView.anonymousOption.isChecked() ? 0 : 1);
                recordView.currentAudio.publish();

                View panel = recordView.findViewById(R.id.success_panel);
                panel.setVisibility(View.VISIBLE);
                panel.setAlpha(0.3f);
                panel.animate().alpha(1.0f).setDuration(500L);

                View badge = recordView.findViewById(R.id.success_image);
                badge.setScaleX(0.2f);
                badge.setScaleY(0.2f);
                badge.animate().scaleX(1f).scaleY(1f).setDuration(500L);
                // The delay equals the animation length, so the reverse step starts as the grow-in
                // ends.
                badge.postDelayed(new SubmitAnimationRunnable(this, panel, badge), 500L);
                AnalyticsUtils.logAction("guide_created_act");
            }
        }
    }
}
