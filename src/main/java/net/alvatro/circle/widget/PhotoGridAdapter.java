/*
 * Grid adapter for one PhotoGroup on a DatePhotoCard. A collapsed group shows up to six cells, and
 * the sixth carries a count of hidden photos when more exist. An expanded group shows every photo
 * with a check mark reflecting its selection. With the card's fixedHeight, the grid is padded to
 * at least four cells using blank views of a second view type.
 */
package net.alvatro.circle.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.model.GalleryLoader;
import net.alvatro.circle.model.PhotoGroup;
import net.alvatro.circle.pick.ImageItem;
import net.alvatro.circle.util.MediaUtils;

class PhotoGridAdapter extends BaseAdapter {
    final DatePhotoCard card;
    PhotoGroup photoGroup;

    public PhotoGridAdapter(DatePhotoCard card, PhotoGroup photoGroup) {
        this.card = card;
        this.photoGroup = photoGroup;
    }

    public ImageItem getPhoto(int position) {
        // Returns null for padding positions past the last photo.
        if (position < photoGroup.photos.size()) {
            return photoGroup.photos.get(position);
        } else {
            return null;
        }
    }

    @Override public int getCount() {
        if (card.fixedHeight) {
            if (photoGroup.expanded) {
                // With fixedHeight, e.g. 2 photos give 4 cells, of which 2 are blanks.
                return Math.max(4, photoGroup.photos.size());
            } else {
                // For example, nine collapsed photos give 6 cells, and one photo gives 4 cells, 3
                // of them blank.
                return Math.max(4, Math.min(photoGroup.photos.size(), 6));
            }
        } else {
            if (photoGroup.expanded) {
                return photoGroup.photos.size();
            } else {
                // Without fixedHeight there is no padding, so zero photos give zero cells.
                return Math.min(photoGroup.photos.size(), 6);
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return getPhoto(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a real photo and type 1 is a blank pad cell. Two declared types keep
        // convertView recycling within the same kind.
        if (position < photoGroup.photos.size()) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 1) {
            if (convertView == null) {
                // Blank cells are plain empty Views, with no holder and no image.
                convertView = new View(card.getContext());
            }
            return convertView;
        }

        PhotoViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(card.getContext()).inflate(R.layout.item_photo, null);
            holder = new PhotoViewHolder(this);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_thumbnail);
            holder.checkMark = (ImageView) convertView.findViewById(R.id.iv_check);
            convertView.setTag(holder);
        }
        else {
            holder = (PhotoViewHolder) convertView.getTag();
        }

        // The thumbnail is tagged with its current position, which is updated on every rebind of a
        // recycled cell.
        holder.thumbnail.setTag(position);

        ImageItem item = getPhoto(position);

        // Any failure while finding or loading the image is only printed. The check mark and count
        // overlay below are still updated.
        try {
            String url = item.uri;
            // 尝试从本地缓存中获取图片
            String localPath = GalleryLoader.getInstance(card.getContext())
                    .getThumbnail(item.imageId);
            // A locally cached thumbnail, when one is found, replaces the item's URI.
            if (localPath != null) {
                url = "file://" + localPath;
            }
            MediaUtils.loadImageWithDefault(holder.thumbnail, url, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (photoGroup.expanded) {
            holder.checkMark.setVisibility(View.VISIBLE);
            holder.checkMark.setSelected(item.selected);
        } else {
            holder.checkMark.setVisibility(View.GONE);
        }

        if (photoGroup.expanded) {
            convertView.findViewById(R.id.ll_hidden_count).setVisibility(View.GONE);
        } else if (photoGroup.photos.size() > 6 && position == 5) {
            convertView.findViewById(R.id.ll_hidden_count).setVisibility(View.VISIBLE);
            TextView countText = (TextView) convertView.findViewById(R.id.tv_hidden_count);
            countText.setText(photoGroup.photos.size() - 6 + "+");
        } else {
            convertView.findViewById(R.id.ll_hidden_count).setVisibility(View.GONE);
        }
        return convertView;
    }
}
