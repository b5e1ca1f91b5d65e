/*
 * Grid adapter over AddTemplateActivity.templates listing the icons that can be picked for a
 * template. Each cell loads its icon from the URL and passes that URL to IconClickListener through
 * the cell's tag. The list is read from the activity on every call, so the list
 * TemplateListCallback assigns shows after notifyDataSetChanged.
 */
package net.alvatro.circle.ui.school;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import net.alvatro.circle.R;
import net.alvatro.circle.model.AchievementIcon;
import net.alvatro.circle.util.MediaUtils;

class TemplateIconAdapter extends BaseAdapter {
    final AddTemplateActivity activity;

    public AchievementIcon getTemplate(int position) {
        return activity.templates.get(position);
    }

    @Override
    public int getCount() {
        // A null list, before any icons arrive, shows as an empty grid.
        return activity.templates == null ? 0 : activity.templates.size();
    }

    @Override
    public Object getItem(int i) {
        return getTemplate(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new view is inflated for every position; the recycled view passed in is not reused.
        View itemView = View.inflate(activity, R.layout.list_item_achievement_template, null);

        ImageView imgIcon = (ImageView) itemView.findViewById(R.id.icon);

        // the icon url is kept as tag for the click listener
        itemView.setTag(getTemplate(position).getIconUrl());
        MediaUtils.loadImage(imgIcon, getTemplate(position).getIconUrl());

        itemView.setOnClickListener(new IconClickListener(this));

        return itemView;
    }

    TemplateIconAdapter(AddTemplateActivity activity) { this.activity = activity; }
}
