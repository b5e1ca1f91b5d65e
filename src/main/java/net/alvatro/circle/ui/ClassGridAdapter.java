/*
 * Backs the grid inside ClassPickerPopup and reads the popup's classes list directly, so the cells
 * always reflect that list. Each cell shows a class avatar and name and carries its User as the
 * view tag, which item click listeners such as RecordDetailItemClickListener read back instead of
 * using the position.
 */
package net.alvatro.circle.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.model.User;
import net.alvatro.circle.util.MediaUtils;

class ClassGridAdapter extends BaseAdapter {
    final ClassPickerPopup owner;

    ClassGridAdapter(ClassPickerPopup owner) {
        super();
        this.owner = owner;
    }

    public User getClassAt(int position) {
        return owner.classes.get(position);
    }

    @Override
    public int getCount() {
        return MediaUtils.listSize(owner.classes);
    }

    @Override
    public Object getItem(int position) {
        return getClassAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the class's own id, not its position.
        return getClassAt(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(owner.getContext()).inflate(R.layout.grid_class_picker_item, null);
        User classInfo = getClassAt(position);
        MediaUtils.loadImage(((ImageView) view.findViewById(R.id.user_avatar)),
                classInfo.getAvatarUrl());
        ((TextView) view.findViewById(R.id.name)).setText(classInfo.getName());
        // Listeners recover the picked class from this tag, so it is set on every cell.
        view.setTag(classInfo);
        return view;
    }
}
