package net.alvatro.circle.ui.parent;

import android.view.View;

import net.alvatro.circle.R;

/**
 * Shows the first-time recording guide over the new achievement screen, then hides it again after
 * a few seconds through HideViewRunnable.
 */
class RecordGuideRunnable implements Runnable {
    final NewAchievementActivity activity;

    RecordGuideRunnable(NewAchievementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The screen may be gone when the delayed post runs.
        if (activity.isFinishing()) {
            return;
        }
        // bg_frame must exist in the activity's layout.
        View guide = activity.findViewById(R.id.bg_frame);
        guide.setVisibility(View.VISIBLE);
        // The guide stays up for 3000 ms before HideViewRunnable runs.
        guide.postDelayed(new HideViewRunnable(activity), 3000);
    }
}
