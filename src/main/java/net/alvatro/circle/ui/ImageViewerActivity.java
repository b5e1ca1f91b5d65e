/*
 * Shows a full-screen, swipeable gallery of images whose URIs are placed in static lists by
 * setImages, setImageFiles or setImageUrls before the activity starts. It also serves as the image
 * loader's listener, switching a badge and a spinner that each image view holds as tags. onCreate
 * closes the screen when no URIs are set, and shows the page indicator only for two or more
 * images.
 */
package net.alvatro.circle.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Photo;
import net.alvatro.circle.touchgallery.GalleryViewPager;

public class ImageViewerActivity extends BaseActivity implements ImageLoadingListener {
	
	private static final String TAG = ImageViewerActivity.class.getSimpleName();
	/**
	 * Static, so it outlives the activity and keeps whatever list the last setter call stored.
	 */
	static List<String> imageUrls;
	/**
	 * Replaced only when setImages gets a non-null fallback list, so setImageFiles and
	 * setImageUrls leave any earlier fallbacks in place.
	 */
	private static List<String> fallbackUrls;
	private ViewPager viewPager;
	private CirclePageIndicator pageIndicator;
	
	/**
	 * The spinner is found through the R.id.spinner tag, and nothing happens if the view has none.
	 */
	void setSpinnerVisible(View imageView, boolean visible) {
		View spinner = (View)imageView.getTag(R.id.spinner);
		if (null != spinner) {		
			spinner.setVisibility(visible? View.VISIBLE : View.GONE);
		}
	}
	
	public static void setImageUrls(List<String> images) {
		imageUrls = images;
	}
	
	public static void setImages(List<Photo> images, List<Photo> fallbacks) {
		imageUrls = new ArrayList<String>();
		for (Photo file : images) {
			String img = file.isLocal()? "file://" + file.getLocalPath() : file.getUrl();
			imageUrls.add(img);
		}
		if (fallbacks != null) {
			fallbackUrls = new ArrayList<String>();
			for (Photo file : fallbacks) {
				String fb = file.isLocal()? "file://" + file.getLocalPath() : file.getUrl();
				fallbackUrls.add(fb);
			}
		}
	}
	
	void setBadgeVisible(View imageView, boolean visible) {
		View badge = (View) imageView.getTag(R.id.badge);
		if (null != badge) {		
			badge.setVisibility(visible? View.VISIBLE : View.GONE);
		}
	}
	
	public static void setImageFiles(List<Photo> images) {
		setImages(images, null);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// show the fallback image at this position while the full image loads
		Integer pos = (Integer) view.getTag();
		// The view's plain tag holds its page position, and a view without one shows no fallback.
		if (null != pos) {
			((ImageView)view).setImageURI(Uri.parse(fallbackUrls.get(pos)));
		}
		setBadgeVisible(view, true);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		setBadgeVisible(view, false);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Clears the original_img tag, hides the badge and shows the spinner again.
		view.setTag(R.id.original_img, null);
		setBadgeVisible(view, false);
		setSpinnerVisible(view, true);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		setBadgeVisible(view, false);
		setSpinnerVisible(view, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_viewer);
		
		if (null == imageUrls || imageUrls.isEmpty()) {
			finish();
			return;
		}
		
		viewPager = (ViewPager)findViewById(R.id.view_pager);
		viewPager.setAdapter(new ImageViewerPagerAdapter(this));
		((GalleryViewPager)viewPager).setOnItemClickListener(new ImageViewerTapListener(this));
		
		pageIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
		// With exactly one image the indicator is hidden and no starting page is applied.
		if (imageUrls.size() == 1) {
			pageIndicator.setVisibility(View.GONE);
		} else {
			pageIndicator.setViewPager(viewPager);
			// The starting page comes from the "pos" extra and defaults to 0.
			pageIndicator.setCurrentItem(getIntent().getIntExtra("pos", 0));
		}
	}
	
	@Override
	protected void onPause() {
		// BaseActivity already reports the page to MobclickAgent.
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
