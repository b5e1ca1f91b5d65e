package net.alvatro.circle.ui.parent;

import android.view.View;

import net.alvatro.circle.R;

/**
 * Posted task that hides one view of the new achievement screen; it holds the activity, so it must
 * not outlive it.
 */
class HideViewRunnable implements Runnable
{
    final NewAchievementActivity activity;

    HideViewRunnable(NewAchievementActivity param)
    {
        activity = param;
    }

    public void run()
    {
        // GONE, so the view also gives up its layout space.
        activity.findViewById(R.id.bg_frame).setVisibility(View.GONE);
    }
}
