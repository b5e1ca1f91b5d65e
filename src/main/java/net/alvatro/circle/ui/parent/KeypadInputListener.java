/*
 * Appends a chosen topic string to the content field, then queues a keyboard hide on that field's
 * message queue.
 */
package net.alvatro.circle.ui.parent;

import net.alvatro.circle.widget.TopicSelectListener;

class KeypadInputListener implements TopicSelectListener {
    final NewAchievementActivity activity;

    KeypadInputListener(NewAchievementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopicSelected(String text) {
        this.activity.contentEdit.append(text);
        // For the empty pair "##", the cursor lands between the two marks: text of length 5 puts
        // the cursor at 4.
        if ("##".equals(text)) {
            this.activity.contentEdit.setSelection(this.activity.contentEdit.length() - 1);
        }
        this.activity.contentEdit.post(new KeyboardHideRunnable(this));
    }
}
