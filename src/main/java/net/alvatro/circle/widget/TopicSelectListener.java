/*
 * Receives the chosen topic already wrapped in #, or ## from the header row.
 */
package net.alvatro.circle.widget;

public interface TopicSelectListener {

    void onTopicSelected(String topic);

}
