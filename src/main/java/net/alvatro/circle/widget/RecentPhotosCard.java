/*
 * Shows a card of recent photo thumbnails in a grid, loaded in the background once the layout has
 * been inflated. onFinishInflate looks up the grid and starts a RecentPhotosLoadTask. showPhotos
 * then sets the grid adapter and the click listeners and shows the card. openPicker stores
 * lastUpdated under "latest_photo_id" and hides the card again.
 */
package net.alvatro.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Prefs;

public class RecentPhotosCard extends RelativeLayout {


    /**
     * Looked up in onFinishInflate, so showPhotos can only run after inflation has finished.
     */
    private GridView photoGrid;

    public RecentPhotosCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    final void showPhotos(List<String> photoPaths) {
        findViewById(R.id.title).setOnClickListener(new RecentPhotosClickListener(this));
        setOnClickListener(new PickPhotoClickListener(this));
        photoGrid.setAdapter(new RecentPhotosAdapter(this, photoPaths));
        photoGrid.setOnItemClickListener(new PickPhotoItemClickListener(this));
        setVisibility(View.VISIBLE);
    }


    final void clearPhotos() {
    }

    /**
     * Not assigned in this class; openPicker stores whatever value it holds as the latest seen
     * photo id.
     */
    long lastUpdated;

    /**
     * The photos shown count as seen from now on, so the card stays hidden until a newer camera
     * photo appears.
     */
    final void openPicker() {
        Prefs.putLong("latest_photo_id", lastUpdated);
        clearPhotos();
        setVisibility(View.GONE);
    }

    public void loadRecentPhotos() {
        new RecentPhotosLoadTask(this).execute();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        photoGrid = (GridView) findViewById(R.id.photo_grid);
        loadRecentPhotos();

    }


}
