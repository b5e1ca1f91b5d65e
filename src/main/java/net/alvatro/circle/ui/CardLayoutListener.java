/*
 * Runs on each global layout of the dialog's current card. The first time the card is measured
 * while still invisible, it moves the card one card height down, shows it, and schedules the
 * upward reveal after 800 ms.
 */
package net.alvatro.circle.ui;

import android.view.View;
import android.view.ViewTreeObserver;

class CardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PhotoCardDialog dialog;

    CardLayoutListener(PhotoCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        int height = dialog.currentCard.getMeasuredHeight();
        // Both checks make this run once: afterwards the card is visible, and a height of 0 means
        // it has not been measured yet.
        if (dialog.currentCard.getVisibility() == View.INVISIBLE && height > 0) {
            dialog.currentCard.setTranslationY(height);
            dialog.currentCard.setVisibility(View.VISIBLE);
            dialog.currentCard.postDelayed(new CardRevealRunnable(this), 800);
        }
    }
}
