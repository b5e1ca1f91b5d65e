/*
 * Caches the cover, title and description views of one resource row and fills them from a Course.
 * Only resources whose resType is "book" show content; any other type, or a missing one, clears
 * all three views so that a recycled row does not keep the previous book's content.
 */
package net.alvatro.circle.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Course;
import net.alvatro.circle.util.MediaUtils;

class ResourceViewHolder extends RecyclerView.ViewHolder {
    final SelectResourceActivity activity;
    TextView title;
    TextView description;

    ImageView cover;

    public ResourceViewHolder(SelectResourceActivity activity, View v) {
        super(v);
        this.activity = activity;
        cover = (ImageView) v.findViewById(R.id.book_cover);
        title = (TextView) v.findViewById(R.id.title);
        description = (TextView) v.findViewById(R.id.description);
    }

    public void bind(Course book) {
        String resType = book.getString("resType");
        // Calling equals on the literal keeps a null resType on the clearing path instead of
        // throwing.
        if (!"book".equals(resType)) {
            MediaUtils.loadImageWithDefault(cover, null, 0);
            title.setText("");
            description.setText("");
            return;
        }
        MediaUtils.loadImageWithDefault(cover, book.getString("coverUrl"), 0);
        title.setText(book.getString("name"));
        description.setText(book.getString("description"));
    }
}
