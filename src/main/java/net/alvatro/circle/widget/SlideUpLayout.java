package net.alvatro.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Panel that slides up from its bottom edge when shown and slides down out of sight when hidden.
 */
public class SlideUpLayout extends RelativeLayout {

    static final long SLIDE_DURATION = 200;

    public SlideUpLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void slideIn() {
        // Cancelling drops a running slide-out, whose end action would otherwise hide the panel
        // just shown. A cancelled animation does not run its end action.
        animate().cancel();
        setVisibility(VISIBLE);
        // Before the first layout the height is 0, so the panel simply appears in place.
        setTranslationY(getHeight());
        animate().translationY(0).setDuration(SLIDE_DURATION);
    }

    public void slideOut() {
        // Cancelling stops a slide-in that is still running, so the two animations cannot run at
        // once.
        animate().cancel();
        animate().translationY(getHeight()).setDuration(SLIDE_DURATION)
                .withEndAction(new SlideOutEndRunnable(this));
    }

    /**
     * hide animates too; the panel becomes GONE only when the slide ends.
     */
    public void hide() {
        slideOut();
    }
}
