/*
 * Shows one course as a book row and opens it on tap. What the row displays depends on the
 * course's resType. A click sends the course as JSON, together with the activity's public account
 * id, to BookActivity.
 */
package net.alvatro.circle.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Course;
import net.alvatro.circle.util.MediaUtils;

class BookViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final TalkiBoxActivity activity;
    ImageView coverImage;
    TextView titleView;
    TextView descriptionView;

    public BookViewHolder(TalkiBoxActivity activity, View view) {
        super(view);
        this.activity = activity;
        coverImage = (ImageView) view.findViewById(R.id.luminous_cover);
        titleView = (TextView) view.findViewById(R.id.luminous_name);
        descriptionView = (TextView) view.findViewById(R.id.luminous_description);
        view.setOnClickListener(this);
    }

    public void bind(Course course) {
        // Any resource whose resType is not exactly "book", including a missing one, gets a blank
        // cover and empty texts. This also clears whatever a recycled row showed before. The
        // constant-first equals avoids calling a method on null.
        if (!"book".equals(course.getString("resType"))) {
            MediaUtils.loadImageWithDefault(coverImage, null, 0);
            titleView.setText("");
            descriptionView.setText("");
        } else {
            MediaUtils.loadImageWithDefault(coverImage, course.getString("coverUrl"), 0);
            titleView.setText(course.getString("name"));
            descriptionView.setText(course.getString("description"));
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, BookActivity.class);
        // The course is looked up by the holder's current adapter position in activity.items, not
        // by the position it was bound at.
        intent.putExtra("parentResource", activity.items.get(getAdapterPosition()).toJSONString());
        intent.putExtra("publicAccountId", activity.publicAccountId);
        activity.startActivity(intent);
    }
}
