package net.alvatro.circle.pick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import net.alvatro.circle.R;

/**
 * Backs the picker's GridView with a list of ImageItem entries, optionally led by a null entry
 * that renders as a camera cell. Photos arrive through setPhotos and thumbnail paths through
 * setThumbnails, and getView uses both, preferring a local thumbnail file over the full content
 * URI.
 */
public class ImageGridAdapter extends BaseAdapter {

	private ArrayList<ImageItem> photos = new ArrayList<>();

	private boolean showCamera = true;
	private LayoutInflater inflater;
    private Context context;
	ImageLoader imageLoader;
	/**
	 * Maps image id to thumbnail file path; while null, full images are loaded.
	 */
	private HashMap<Integer, String> thumbnails;

	public ImageGridAdapter(Context context, ImageLoader imageLoader) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.imageLoader = imageLoader;
	}

	public ImageItem getPhoto(int position) {
		return photos.get(position);
	}

	public void setPhotos(ArrayList<ImageItem> photos) {
		try {
			this.photos.clear();
			// The camera flag is read only here, so setShowCamera must come before setPhotos for
			// the null entry to land at index 0.
			if (showCamera)
				this.photos.add(null);
			this.photos.addAll(photos);
		} catch (Exception e) {
			e.printStackTrace();
		}
		notifyDataSetChanged();
	}

	public void setThumbnails(HashMap<Integer, String> thumbnails) {
		this.thumbnails = thumbnails;
	}

	public void setShowCamera(boolean show) {
		this.showCamera = show;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is the camera cell and type 1 a photo, so recycled views come back with the
		// matching layout.
		if (showCamera)
        return (position == 0) ? 0 : 1;
		else
			return 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getCount() {
		return photos.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled camera cell already shows the icon, so it is returned unchanged.
		if (getItemViewType(position) == 0) {
			if (convertView == null) {
				ImageView iv = (ImageView) inflater.inflate(
                        R.layout.pick_item_camera, null);
				iv.setImageResource(R.drawable.hc_action_camera);
				iv.setScaleType(ImageView.ScaleType.CENTER);
				convertView = iv;
			}
		} else {
            ImageViewHolder holder;
			if (convertView == null) {
                convertView = inflater.inflate(R.layout.pick_item_image, null);
                holder = new ImageViewHolder(ImageGridAdapter.this);
				holder.thumbnail = (ImageView) convertView
						.findViewById(R.id.iv_thumb);
				convertView.setTag(holder);
			} else {
                holder = (ImageViewHolder) convertView.getTag();
			}
			holder.thumbnail.setTag(position);
			try {
				ImageItem photo = getPhoto(position);
				String uri = photo.uri;
				if (thumbnails != null) {
					String thumb = thumbnails.get(photo.imageId);
					if (thumb != null)
						uri = "file://" + thumb;
				}
				// setThumbnails does not refresh the grid, so thumbnails that arrive later take
				// effect only as cells are rebound.
				ImageLoader.getInstance().displayImage(uri, holder.thumbnail, new PickImageLoadListener(ImageGridAdapter.this, holder));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}
}
