/*
 * Appends a picked topic to the preview activity's text field, then posts a request to show the
 * keyboard.
 */
package net.alvatro.circle.ui.parent;

import net.alvatro.circle.widget.TopicSelectListener;

class TextInputListener implements TopicSelectListener {

	final PreviewActivity activity;

	TextInputListener(PreviewActivity previewActivity) {
		this.activity = previewActivity;
	}

	public void onTopicSelected(String topic) {
		this.activity.editText.append(topic);
		// For the empty pair "##", the cursor goes between the two marks, e.g. text "hi##" of
		// length 4 puts it at 3.
		if ("##".equals(topic))
			this.activity.editText.setSelection(-1 + this.activity.editText.length());
		this.activity.editText.post(new ShowKeyboardRunnable(this));
	}
}
