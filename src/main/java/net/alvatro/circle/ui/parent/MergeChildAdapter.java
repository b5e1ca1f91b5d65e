/*
 * Lists merge choices for the activity's student. There is one row per existing student, each
 * offering to merge the activity's student's records into that student. A final row offers a
 * separate child account instead. Positions past the student list map to activity.student, so the
 * last row's item and ID are that student.
 */
package net.alvatro.circle.ui.parent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Student;

class MergeChildAdapter extends BaseAdapter {
    final MergeChildActivity activity;

    MergeChildAdapter(MergeChildActivity activity) {
        super();
        this.activity = activity;
    }

    public Student getAccountAt(int position) {
        // With 2 students, positions 0 and 1 return them and position 2 returns activity.student.
        return position < activity.students.size() ? activity.students.get(position) : activity.student;
    }

    @Override
    public int getCount() {
        return activity.students.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        return this.getAccountAt(i);
    }

    @Override
    public long getItemId(int i) {
        return this.getAccountAt(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View child = view;
        if (view == null) {
            child = android.view.View.inflate(activity, R.layout.item_merge_child_option, null);
        }
        // The last position is the extra row; its labels read "not one of the children above" and
        // "create an independent child account".
        if (i == this.getCount() - 1) {
            ((TextView) child.findViewById(R.id.title_label)).setText("不是上述孩子");
            ((TextView) child.findViewById(R.id.subtitle_label)).setText("创建一个独立的孩子账号");
        } else {
            // Both labels name the student at this position, and the subtitle also names the
            // activity's student whose records would be merged into it.
            Student student = this.getAccountAt(i);
            ((TextView) child.findViewById(R.id.title_label)).setText("是" + this.getAccountAt(i).getName());
            ((TextView) child.findViewById(R.id.subtitle_label)).setText("把" + this.activity.student.getName() + "的记录并入" + student.getName() + "的记录");
        }
        return child;
    }
}
