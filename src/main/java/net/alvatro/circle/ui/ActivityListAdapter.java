/*
 * Feeds the "activities" list of a User into an Android list, one row per activity, showing either
 * the activity's first photo or its creator's avatar, plus its text. The list is read in the
 * constructor and replaced wholesale by reloadActivities, which then asks the list to redraw;
 * showAll decides whether every activity or at most the first three become rows.
 */
package net.alvatro.circle.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.User;
import net.alvatro.circle.util.MediaUtils;

import java.util.List;

public class ActivityListAdapter extends BaseAdapter {
    /**
     * Taken from the parent's "activities" list and replaced, never edited, when reloadActivities
     * runs.
     */
    List<Activity2> activities;
    Context context;
    /**
     * When false, getCount caps the rows at three, so a list of 7 activities shows 3 rows and a
     * list of 2 shows 2.
     */
    boolean showAll;

    public ActivityListAdapter(Context context, User parent, boolean showAll) {
        activities = parent.getList(Activity2.class, "activities");
        this.context = context;
        this.showAll = showAll;
    }

    public Activity2 getActivityAt(int position) {
        return activities.get(position);
    }

    public void reloadActivities(User parent) {
        activities = parent.getList(Activity2.class, "activities");
        // Without this notification the attached list keeps drawing rows from the old list.
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return showAll ? activities.size() : Math.min(activities.size(), 3);
    }

    @Override
    public Object getItem(int position) {
        return getActivityAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so after a reload the same id can name a different
        // activity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = View.inflate(context, R.layout.list_item_activity, null);
        Activity2 obj = getActivityAt(position);
        String imgUrl = obj.getFirstPhotoUrl();
        // With no photo the row falls back to the creator's avatar, using the default avatar
        // drawable as placeholder; otherwise the photo is requested at 360 by 360 through
        // ResizedImageUrl.
        if (imgUrl == null) {
            MediaUtils.loadImageWithPlaceholder((ImageView) row.findViewById(R.id.photo),
                    obj.getCreatorAvatar(), R.drawable.ic_avatar);
        } else {
            MediaUtils.loadImage((ImageView) row.findViewById(R.id.photo),
                    ResizedImageUrl.resizeUrl(imgUrl, 360, 360));
        }
        // Null or empty text hides the content view instead of leaving a blank line.
        if (TextUtils.isEmpty(obj.getContent2())) {
            row.findViewById(R.id.content).setVisibility(View.GONE);
        } else {
            ((TextView) row.findViewById(R.id.content)).setText(obj.getContent2());
        }
        return row;
    }
}
