/*
 * Counts down inside a dialog, writing the remaining whole seconds to a text view on each tick. On
 * finishing it closes the dialog and expands the photo box in the fragment's list.
 */
package net.alvatro.circle.ui;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.widget.TextView;

class DismissCountDownTimer extends CountDownTimer {
    final FamilyTimelineFragment fragment;
    final TextView countdownView;
    final Dialog dialog;

    DismissCountDownTimer(FamilyTimelineFragment fragment, long millisInFuture, long countDownInterval,
                          TextView countdownView, Dialog dialog) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
        this.countdownView = countdownView;
        this.dialog = dialog;
    }

    public void onFinish() {
        this.dialog.dismiss();
        // The header row is switched on and the guide flag cleared, so the item count stops being
        // zero. Row counts must be recomputed before notifying, since they depend on boxExpanded.
        this.fragment.boxExpanded = true;
        this.fragment.guideShown = false;
        this.fragment.adapter.updateRowCounts();
        this.fragment.adapter.notifyDataSetChanged();
    }

    public void onTick(long millisUntilFinished) {
        // Integer division floors, so 2999 ms left shows 2.
        this.countdownView.setText("" + millisUntilFinished / 1000L);
    }
}
