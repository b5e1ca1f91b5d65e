/*
 * Shows the soft keyboard for the preview activity's text field; TextInputListener posts it so it
 * runs after the current append.
 */
package net.alvatro.circle.ui.parent;

import net.alvatro.circle.util.DimenUtils;

class ShowKeyboardRunnable implements Runnable {

	final TextInputListener listener;

	ShowKeyboardRunnable(TextInputListener textInputListener) {
		this.listener = textInputListener;
	}

	public void run() {
		DimenUtils.showKeyboard(this.listener.activity.editText);
	}
}
