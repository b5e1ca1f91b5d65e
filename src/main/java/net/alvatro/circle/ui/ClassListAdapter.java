/*
 * Shows classes as avatar and name rows over a list handed in by the caller. Rows are recycled
 * through convertView, and each row's tag is reset to the User it now shows, so a recycled row
 * never keeps the class from its earlier position. Ids come from the User ids and are declared
 * stable.
 */
package net.alvatro.circle.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.model.User;
import net.alvatro.circle.util.MediaUtils;

import java.util.List;

class ClassListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Holds the caller's list by reference; changes the caller makes show up once the adapter is
     * notified.
     */
    protected List<User> items;
    private final Context context;

    public ClassListAdapter(Context context, List<User> items) {
        super();
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public User getClassAt(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return MediaUtils.listSize(items);
    }

    @Override
    public Object getItem(int position) {
        return getClassAt(position);
    }

    @Override
    public boolean hasStableIds() {
        // Stable ids hold because getItemId returns each class's own id, which stays with that
        // class when the list order changes.
        return true;
    }

    @Override
    public long getItemId(int position) {
        return getClassAt(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled one is offered; a recycled row is fully
        // rebound below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.circle_list_item_student, null);
        }

        User classInfo = getClassAt(position);
        MediaUtils.loadImage(((ImageView) convertView.findViewById(R.id.user_avatar)),
                classInfo.getAvatarUrl());
        ((TextView) convertView.findViewById(R.id.name)).setText(classInfo.getName());
        convertView.setTag(classInfo);

        return convertView;
    }
}
