package net.alvatro.circle.widget;

import android.view.View;
import android.widget.AdapterView;

import net.alvatro.circle.model.JsonEntity;

/**
 * Turns a click into a topic string; position 0 is the clear-topic header.
 */
class TopicItemClickListener implements AdapterView.OnItemClickListener {

    final TopicPopup outer;

    TopicItemClickListener(TopicPopup topicPopup) {
        this.outer = topicPopup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            outer.dismiss();
            if (outer.listener != null) {
                // "##" is the empty topic, meaning clear.
                outer.listener.onTopicSelected("##");
            }
        } else {
            // Dismissing and unchecking are posted to run after the click finishes; the list
            // position already counts the header, so it names the tapped row.
            outer.list.post(new TopicDismissRunnable(this, position));
            if (outer.listener != null) {
                String topic = ((JsonEntity) view.getTag()).getString("name");
                // Names without a leading "#" are wrapped, for example "read" becomes "#read#".
                if (!topic.startsWith("#")) {
                    topic = "#" + topic + "#";
                }
                outer.listener.onTopicSelected(topic);
            }
        }

    }

}
