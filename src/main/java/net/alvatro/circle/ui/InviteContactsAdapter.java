/*
 * Feeds the activity's remainingRoles list to a list view, one text row per role name. The adapter
 * keeps no copy, so replacing or changing that list on the activity must be followed by
 * notifyDataSetChanged, as the send handler does.
 */
package net.alvatro.circle.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.util.MediaUtils;

class InviteContactsAdapter extends BaseAdapter {
    final InviteContactsActivity activity;

    InviteContactsAdapter(InviteContactsActivity activity) {
        this.activity = activity;
    }

    public String getNameAt(int position) {
        // Each entry is cast to String; an entry of another type throws ClassCastException.
        return (String) activity.remainingRoles.get(position);
    }

    @Override
    public int getCount() {
        return MediaUtils.listSize(activity.remainingRoles);
    }

    @Override
    public Object getItem(int position) {
        return getNameAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered; its text is rewritten either
        // way.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(
                R.layout.item_popup_menu, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.textView);
        textView.setText(getNameAt(position));
        return convertView;
    }
}
