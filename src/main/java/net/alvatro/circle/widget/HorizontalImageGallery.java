/*
 * Shows a post's photos as a horizontal strip of checkable thumbnails, all checked at first, and
 * reports which ones stay checked. setPost loads the photo list and hides the strip when it is
 * empty. rebuild inflates one item per photo and tags each with its Photo, so getCheckedItems can
 * read the choice back from the views in strip order. Thumbnails are loaded from the URLs given by
 * getPhotoUrl.
 */
package net.alvatro.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Photo;
import net.alvatro.circle.base.Post;
import net.alvatro.circle.util.MediaUtils;

public class HorizontalImageGallery extends HorizontalScrollView {
    /**
     * The scroll view's only child; it wraps its content width so the strip can scroll past the
     * screen edge.
     */
    private final LinearLayout container;
    private int selectedIndex;
    private Post post;
    private List<Photo> photos;

    public HorizontalImageGallery(Context context) {
        this(context, null);
    }

    public HorizontalImageGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);

        container = new LinearLayout(context);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT);
        addView(container, params);
    }

    public String getPhotoUrl(int position) {
        final Photo photo = photos.get(position);
        if (photo == null) {
            return "";
        }
        if (photo.isLocal()) {
            return "file://" + photo.getLocalPath();
        } else {
            return photo.getUrl();
        }
    }

    public void rebuild() {
        // Clears the old thumbnails first, so a later call does not duplicate items; it also
        // resets every check to true.
        container.removeAllViews();

        final int cnt = MediaUtils.listSize(photos);

        final LayoutInflater inflater = LayoutInflater.from(getContext());

        for (int i = 0; i < cnt; i++) {
            final View view = inflater.inflate(R.layout.page2_horizontal_image_item, container, false);
            // getCheckedItems returns this Photo tag. The item layout's root must be a
            // CheckableRelativeLayout for the casts here and in getCheckedItems.
            view.setTag(photos.get(i));
            MediaUtils.loadImage((ImageView)view.findViewById(R.id.preview_image), getPhotoUrl(i));
            container.addView(view);
            view.setOnClickListener(new CheckableClickListener(this));
            ((CheckableRelativeLayout)view).setChecked(true);
        }

        if (selectedIndex > cnt) {
            selectedIndex = cnt - 1;
        }

        requestLayout();
    }

    public void setPost(Post post) {
        this.post = post;
        // Keeps the list exactly as getPhotos returns it; rebuild and getPhotoUrl index into it.
        photos = this.post.getPhotos();
        if (MediaUtils.isListEmpty(photos)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            if (MediaUtils.isListEmpty(photos)) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
                rebuild();
            }
        }
    }

    public List<Photo> getCheckedItems() {
        final List<Photo> list = new ArrayList<Photo>();
        // Walks the current child views rather than the photos, so the result reflects the last
        // rebuild; an empty strip yields an empty list.
        final int cnt = container.getChildCount();
        for (int i = 0; i < cnt; i++) {
            final CheckableRelativeLayout layout = (CheckableRelativeLayout)container.getChildAt(i);
            if (layout.isChecked()) {
                list.add((Photo)layout.getTag());
            }
        }
        return list;
    }
}
