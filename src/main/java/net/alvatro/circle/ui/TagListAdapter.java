/*
 * Lays out a QuickCreateRecordView's tags in rows of four. Each row is a LinearLayout that is
 * rebuilt on every bind. Each tag is inflated, shown with hash marks, stored as the view's tag and
 * given a TagClickListener that appends it to the comment input.
 */
package net.alvatro.circle.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.util.MediaUtils;

class TagListAdapter extends BaseAdapter {
    final QuickCreateRecordView recordView;

    TagListAdapter(QuickCreateRecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public int getCount() {
        // This rounds up: 9 tags give (9 + 3) / 4 = 3 rows with one tag in the last row, and 0
        // tags give 0 rows.
        return (MediaUtils.listSize(recordView.audioItems) + 3) / 4;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout c = (LinearLayout) convertView;
        if (c == null) {
            c = new LinearLayout(recordView.getContext());
            c.setBackgroundColor(0xFFFFFFFF);
        }

        // A recycled row still holds the tags of its previous position, so they are removed before
        // the row is refilled.
        c.removeAllViews();
        int from = position * 4,
                to = from + 4;
        LayoutInflater inflater = LayoutInflater.from(recordView.getContext());
        // Example: row 2 covers indices 8 to 11, cut off at the list size.
        for (int i = from; i < to && i < MediaUtils.listSize(recordView.audioItems); i++) {
            View element = inflater.inflate(R.layout.line_popular_tag, null, false);
            String name = recordView.audioItems.get(i).getString("name");
            // A name that already starts with "#" is kept as it is; "cat" becomes "#cat#".
            name = name.startsWith("#") ? name : ("#" + name + "#");
            ((TextView) element.findViewById(R.id.content)).setText(name);
            c.addView(element);
            element.setTag(name);
            element.setOnClickListener(new TagClickListener(this));
        }
        return c;
    }
}
