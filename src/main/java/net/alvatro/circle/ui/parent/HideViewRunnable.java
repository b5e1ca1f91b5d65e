package net.alvatro.circle.ui.parent;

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
        // Visibility 8 is View.GONE, so the view also gives up its layout space.
        activity.findViewById(2131624213).setVisibility(8);
    }
}
