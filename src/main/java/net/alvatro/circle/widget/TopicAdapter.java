/*
 * Adapts the topic popup's list for its ListView. It shows each topic name wrapped in # marks and
 * tags each row with its topic entity.
 */
package net.alvatro.circle.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.util.MediaUtils;

class TopicAdapter extends BaseAdapter {

    final TopicPopup outer;

    TopicAdapter(TopicPopup topicPopup) {
        this.outer = topicPopup;
    }

    public JsonEntity getTopic(int position) {
        // Reads the popup's list directly, so the list assigned after setAdapter is the one shown.
        return outer.topics.get(position);
    }

    @Override
    public int getCount() {
        return MediaUtils.listSize(outer.topics);
    }

    @Override
    public Object getItem(int position) {
        return getTopic(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; only a missing one is inflated.
        if (convertView == null) {
            convertView = View.inflate(outer.getContext(), R.layout.item_topic, null);
        }

        // The tag lets the click listener read the topic from the tapped row.
        convertView.setTag(getTopic(position));
        String topic = getTopic(position).getString("name");
        // Names without a leading # are wrapped, so music becomes #music#, while #music stays as
        // it is.
        if (!topic.startsWith("#")) {
            topic = "#" + topic + "#";
        }
        ((TextView) convertView.findViewById(R.id.topic_name)).setText(topic);
        return convertView;
    }
}
