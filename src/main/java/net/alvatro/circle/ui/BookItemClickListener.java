/*
 * Opens CdActivity when a course row in BookActivity is tapped, passing the tapped course, the
 * activity's book resource and its public account id as intent extras.
 */
package net.alvatro.circle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.alvatro.circle.model.Course;

class BookItemClickListener implements AdapterView.OnItemClickListener {
    final BookActivity activity;

    BookItemClickListener(BookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, CdActivity.class);
        // The tapped position indexes activity.courses directly, so that list must stay in the
        // same order as the rows the list shows.
        intent.putExtra("parentResource", ((Course) activity.courses.get(position)).toJSONString());
        intent.putExtra("bookResource", activity.bookResource.toJSONString());
        intent.putExtra("publicAccountId", activity.publicAccountId);
        activity.startActivity(intent);
    }
}
