/*
 * Hides the soft keyboard for the new-achievement content field; KeypadInputListener posts it to
 * that field after inserting topic text.
 */
package net.alvatro.circle.ui.parent;

import net.alvatro.circle.util.DimenUtils;

class KeyboardHideRunnable implements Runnable {
    final KeypadInputListener listener;

    KeyboardHideRunnable(KeypadInputListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        DimenUtils.hideKeyboard(this.listener.activity.contentEdit);
    }
}
