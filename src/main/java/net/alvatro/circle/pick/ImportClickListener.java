/*
 * Cancel action for the import panel: logs the analytics event import_panel_cancel, then moves the
 * activity on to its next step.
 */
package net.alvatro.circle.pick;

import android.view.View;

import net.alvatro.circle.util.AnalyticsUtils;

    class ImportClickListener implements View.OnClickListener {

        final MemoryPhotoPickActivity activity;

        ImportClickListener(MemoryPhotoPickActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            AnalyticsUtils.logAction("import_panel_cancel");
            activity.nextStep();
        }
    }
