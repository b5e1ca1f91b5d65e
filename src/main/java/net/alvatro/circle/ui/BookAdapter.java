/*
 * List adapter that shows the activity's course list as book rows, reading the list from the
 * activity on every call, so changes appear after notifyDataSetChanged.
 */
package net.alvatro.circle.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Course;
import net.alvatro.circle.util.MediaUtils;

class BookAdapter extends BaseAdapter {
    final BookActivity activity;

    BookAdapter(BookActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return MediaUtils.listSize(activity.courses);
    }

    @Override
    public Object getItem(int position) {
        // Items and ids are not exposed here, so callers must read activity.courses by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused through convertView, but no holder is kept, so the child views are
        // looked up on every bind.
        if(convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_book, parent, false);
        }

        Course course = activity.courses.get(position);
        // Only a course whose resType is exactly "cd" shows its cover, name and description. Any
        // other type, including a missing one, gets the default cover and blank text. Every field
        // is reset because a recycled row may still show an earlier course.
        if(!"cd".equals(course.getString("resType"))) {
            MediaUtils.loadImageWithPlaceholder((ImageView) convertView.findViewById(R.id.cover_view), null, R.drawable.default_book_cover);
            ((TextView) convertView.findViewById(R.id.course_name_view)).setText("");
            ((TextView) convertView.findViewById(R.id.course_desc_view)).setText("");
        } else {
            // The course's coverUrl is passed to the loader with the default cover as the
            // placeholder.
            MediaUtils.loadImageWithPlaceholder((ImageView) convertView.findViewById(R.id.cover_view), course.getString("coverUrl"), R.drawable.default_book_cover);
            ((TextView) convertView.findViewById(R.id.course_name_view)).setText(course.getString("name"));
            ((TextView) convertView.findViewById(R.id.course_desc_view)).setText(course.getString("description"));
        }

        return convertView;
    }
}
