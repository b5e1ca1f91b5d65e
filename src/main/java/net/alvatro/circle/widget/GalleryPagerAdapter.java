/*
 * ViewPager adapter over the editor's items. Each page inflates item_journal_gallery and binds it
 * through a GalleryViewHolder. getUrl() exposes each item's title as that page's image URL.
 */
package net.alvatro.circle.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import net.alvatro.circle.R;
import net.alvatro.circle.util.MediaUtils;

class GalleryPagerAdapter extends PagerAdapter implements ImageSource {
    final GalleryImageEditor editor;

    GalleryPagerAdapter(GalleryImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public String getUrl(int position) {
        // With no items, an empty string is returned instead of indexing into the list.
        if (MediaUtils.listSize(editor.items) <= 0) {
            return "";
        }
        // Assumes every element of editor.items is a GalleryImageItem.
        GalleryImageItem item = (GalleryImageItem) editor.items.get(position);
        return item.title;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return MediaUtils.listSize(editor.items);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged() destroy and recreate every page, so any
        // change to items is always redrawn.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View layout = View.inflate(editor.getContext(), R.layout.item_journal_gallery, null);
        GalleryViewHolder holder = new GalleryViewHolder(editor, layout);
        holder.bind(position);
        container.addView(layout);
        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's object is its own root layout, as returned by instantiateItem().
        return view == object;
    }

}
