/*
 * Adapter over SelectResourceActivity's resources list, read live from the activity so a replaced
 * list shows after notifyDataSetChanged. Rows follow the holder pattern: a new row is inflated
 * with a ResourceViewHolder stored as its tag, and recycled rows reuse that holder to bind the
 * resource at the position. Ids are each resource's own id and are declared stable.
 */
package net.alvatro.circle.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Course;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.util.MediaUtils;

class ResourceListAdapter extends BaseAdapter {
    final SelectResourceActivity activity;
    private final LayoutInflater inflater;

    public ResourceListAdapter(SelectResourceActivity activity) {
        super();
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    public JsonEntity getResourceAt(int position) {
        return (JsonEntity) activity.resources.get(position);
    }

    @Override
    public int getCount() {
        return MediaUtils.listSize(activity.resources);
    }

    @Override
    public Object getItem(int position) {
        return getResourceAt(position);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public long getItemId(int position) {
        return getResourceAt(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResourceViewHolder holder;
        if (null == convertView) {
            // Passing the parent with false gives the row the parent's layout params without
            // attaching it, because the list attaches rows itself.
            convertView = inflater.inflate(R.layout.course_grid_book_item, parent, false);
            holder = new ResourceViewHolder(activity, convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder that was set when it was first inflated.
            holder = (ResourceViewHolder) convertView.getTag();
        }
        holder.bind((Course) activity.resources.get(position));
        return convertView;
    }
}
