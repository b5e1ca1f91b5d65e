/*
 * List adapter that shows each student in SelectStudentsActivity.students with avatar and name. It
 * reads the activity's list on each call, so a reassigned list shows after notifyDataSetChanged.
 */
package net.alvatro.circle.ui.school;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.util.MediaUtils;

class StudentAdapter extends BaseAdapter {
    final SelectStudentsActivity activity;

    public JsonEntity getStudent(int i) {
        // Negative positions, such as -1 when no row is checked, give null instead of an index
        // error.
        return i < 0 ? null : activity.students.get(i);
    }

    @Override
    public int getCount() {
        return MediaUtils.listSize(activity.students);
    }

    @Override
    public Object getItem(int i) {
        return getStudent(i);
    }

    @Override
    public long getItemId(int i) {

        // Uses the student's id as the row id, as hasStableIds promises. Out-of-range positions
        // fall back to the position itself.
        return i >= 0 && i < activity.students.size() ? (long) activity.students.get(i).getId() : i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        return buildView(i, view, parent);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Reuses the recycled view when given. Inflating with the parent but attachToRoot false
     * applies the parent's layout params without adding the view to it.
     */
    private View buildView(int i, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(activity)
                    .inflate(R.layout.list_item_select_student, parent,
                            false);
        }
        TextView txtName;
        Student student = (Student) getStudent(i);

        ImageView imageView = (ImageView) view.findViewById(R.id.img_avatar);
        txtName = (TextView) view.findViewById(R.id.tv_student_name);

        MediaUtils.loadImage(imageView, student.getAvatarUrl());
        txtName.setText(student.getName());
        return view;
    }

    StudentAdapter(SelectStudentsActivity activity) { this.activity = activity; }
}
