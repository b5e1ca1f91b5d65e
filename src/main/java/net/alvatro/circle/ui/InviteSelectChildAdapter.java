/*
 * Lists the activity's children, one row each, labelled with the child's name joined to the
 * activity's role by the literal "的". The adapter reads activity.children on every call and keeps
 * no copy.
 */
package net.alvatro.circle.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.util.MediaUtils;

class InviteSelectChildAdapter extends BaseAdapter {
    final InviteSelectChildActivity activity;

    InviteSelectChildAdapter(InviteSelectChildActivity activity) {
        this.activity = activity;
    }

    private View buildRowView(int position, View itemView, ViewGroup parent) {
        if (itemView == null) {
            itemView = LayoutInflater.from(activity).inflate(R.layout.item_schoolmate, parent, false);
        }

        // Entries are cast to Student here and in getItemId, so the list must hold only Student
        // objects.
        Student student = (Student) getMember(position);
        TextView textView = (TextView) itemView.findViewById(R.id.contactNameText);
        textView.setText(student.getName() + "的" + activity.role);

        return itemView;
    }

    public JsonEntity getMember(int position) {
        // A position outside the list makes get throw.
        return (JsonEntity) activity.children.get(position);
    }

    @Override
    public int getCount() {
        return MediaUtils.listSize(activity.children);
    }

    @Override
    public Object getItem(int position) {
        return getMember(position);
    }

    @Override
    public long getItemId(int position) {
        // In range the id is the child's own id, matching hasStableIds returning true; out of
        // range, e.g. position 7 in a list of 5, the position itself is returned.
        if (position >= 0 && position < activity.children.size()) {
            return ((Student) activity.children.get(position)).getId();
        }
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return buildRowView(position, convertView, parent);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
