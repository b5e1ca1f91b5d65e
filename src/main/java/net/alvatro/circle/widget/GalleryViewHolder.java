package net.alvatro.circle.widget;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.alvatro.circle.R;

/**
 * Row holder for the gallery editor; binds one entry of editor.items and loads its image
 * through editor.pagerAdapter.
 */
class GalleryViewHolder extends RecyclerView.ViewHolder {

    private int position;
    private ImageView imageView;
    final GalleryImageEditor editor;
    GalleryImageItem data;

    public GalleryViewHolder(GalleryImageEditor editor, View itemView) {
        super(itemView);
        this.editor = editor;
        imageView = (ImageView) itemView.findViewById(R.id.image);
    }

    private void loadImage(final ImageView imageIv, String url) {
        // The tag holds the URL last requested for this view, so rebinding the same URL starts no
        // second load.
        String old = (String) imageIv.getTag(R.id.image_tag);
        if(TextUtils.isEmpty(url)) {
            imageIv.setImageResource(R.drawable.gallery_default_background);
        } else if(!url.equals(old)) {
            // Set the tag to the URL before loading so later binds of this view see it as already
            // requested.
            imageIv.setTag(R.id.image_tag, url); //设置tag，防止重复加载同一张图像
            ImageLoader.getInstance().displayImage(url, imageIv,
                    new GalleryImageLoadListener(this));
        }
    }

    /**
     * Reads items at index before the bounds check, so an index at or past the list size
     * throws rather than reaching the else branch.
     */
    public void bind(int index) {
        position = index;
        data = editor.items.get(position);
        if(index < editor.items.size()) {
            // Clearing the tag and image first makes a recycled view drop the previous row's
            // picture and forces loadImage to request again.
            imageView.setTag(R.id.image_tag, null);
            imageView.setImageResource(0);
            // A matrix captured by an earlier load is reapplied so the image keeps that transform.
            if(data.matrix != null) {
                imageView.setImageMatrix(data.matrix);
            }
            loadImage(imageView, editor.pagerAdapter.getUrl(index));
        } else {
            imageView.setTag(R.id.image_tag, null);
            imageView.setImageResource(R.drawable.default_image);
        }
    }
}
