package net.alvatro.circle.widget;

import android.view.View;

/**
 * Hides the panel once it has slid out.
 */
class SlideOutEndRunnable implements Runnable {

    final SlideUpLayout layout;

    SlideOutEndRunnable(SlideUpLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // The translation is reset only after hiding, so the panel is not seen snapping back into
        // place.
        layout.setVisibility(View.GONE);
        layout.setTranslationY(0);
    }
}
