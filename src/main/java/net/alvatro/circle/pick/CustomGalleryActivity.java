/*
 * Shows the device's images in a grid with a camera cell first and returns the pick to the caller.
 * The intent action selects multiple or single choice, and only single choice installs
 * GalleryItemClickListener. Two background tasks query MediaStore in parallel: LoadImagesTask
 * fills the adapter highest image id first, and LoadThumbnailsTask fills thumbnailPaths by image
 * id and then hands the map over. A camera capture writes to cameraFile, whose path survives
 * recreation through saved state and becomes the result.
 */
package net.alvatro.circle.pick;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import net.alvatro.circle.R;
import net.alvatro.circle.ui.BaseActivity;

public class CustomGalleryActivity extends BaseActivity {
    private ImageLoader imageLoader;
    /**
     * File the camera app writes to. Its path is returned as temp_file in onActivityResult.
     */
    private File cameraFile;

    Handler handler;
    GridView gridView;
    ImageGridAdapter adapter;
    ImageView previewView;
    View confirmButton;

    String action;
    /**
     * Maps image id to thumbnail file path. loadThumbnails writes it on a pool thread, and it is
     * passed to the adapter only in onPostExecute.
     */
    HashMap<Integer, String> thumbnailPaths = new HashMap<Integer, String>();
    AdapterView.OnItemClickListener itemClickListener = new GalleryItemClickListener(this);

    private void initViews() {

        handler = new Handler();
        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setFastScrollEnabled(false);
        adapter = new ImageGridAdapter(getApplicationContext(), imageLoader);
        // Pauses image loading while the grid scrolls and while it flings.
        PauseOnScrollListener listener = new PauseOnScrollListener(imageLoader, true, true);
        gridView.setOnScrollListener(listener);

        // Any other action leaves the default choice mode and no click listener, so taps return
        // nothing.
        if (action.equalsIgnoreCase("luminous.ACTION_MULTIPLE_PICK")) {
            gridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
        } else if (action.equalsIgnoreCase("luminous.ACTION_PICK")) {
            gridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
            gridView.setOnItemClickListener(itemClickListener);
        }

        gridView.setAdapter(adapter);
        previewView = (ImageView) findViewById(R.id.imgSinglePick);
        confirmButton = findViewById(R.id.btnDone);
        // GalleryItemClickListener treats position 0 as this camera cell.
        adapter.setShowCamera(true);

        // get the image or thumbnail list from cursor, this may take
        // time
        new LoadImagesTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // THREAD_POOL_EXECUTOR lets both queries run at once instead of queuing on AsyncTask's
        // serial default.
        new LoadThumbnailsTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Names the capture by the current time in milliseconds inside the app's external files dir.
     * If that dir is unavailable, a toast appears and no camera starts. Request code 100 is what
     * onActivityResult checks, and a missing camera app is ignored silently.
     */
    final void launchCamera() {
        File file = getExternalFilesDir(null);
        if (file == null) {
            showToast(R.string.failed_create_folder);
        } else {
            cameraFile = new File(file, System.currentTimeMillis() + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            try {
                startActivityForResult(intent, 100);
            } catch (ActivityNotFoundException ignore) {

            }
        }
    }

    /**
     * Reads path and id of every external image in ascending _ID order and builds each content URI
     * by appending the id, so id 42 becomes ".../images/media/42". The list is then reversed so
     * the highest id comes first. An exception keeps whatever rows were collected before it.
     */
    final ArrayList<ImageItem> loadImages() {
        ArrayList<ImageItem> result = new ArrayList<ImageItem>();
        try {
            final String[] columns = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };
            final String orderBy = MediaStore.Images.Media._ID;
            // managedQuery ties the cursor to the activity's lifecycle, which is why it is not
            // closed here.
            Cursor imagecursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                    orderBy);
            if (imagecursor != null && imagecursor.getCount() > 0) {
                while (imagecursor.moveToNext()) {
                    ImageItem item = new ImageItem();
                    item.path = imagecursor.getString(0);
                    int id = imagecursor.getInt(1);
                    item.uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            .buildUpon()
                            .appendPath(String.valueOf(id))
                            .build()
                            .toString();

                    item.imageId = id;

                    result.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Collections.reverse(result);
        return result;
    }

    /**
     * When one image has several thumbnail rows, the row read later overwrites the earlier path
     * for that id.
     */
    final void loadThumbnails() {
        try {
            final String[] columns = { MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID,
                    MediaStore.Images.Thumbnails.DATA };
            final String orderBy = MediaStore.Images.Thumbnails.IMAGE_ID;
            Cursor imagecursor = managedQuery(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, columns, null, null,
                    orderBy);
            if (imagecursor != null && imagecursor.getCount() > 0) {
                while (imagecursor.moveToNext()) {
                    int id = imagecursor.getInt(1);
                    String data = imagecursor.getString(2);
                    thumbnailPaths.put(id, data);
                }
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // cameraFile is set in launchCamera and restored from saved state if the activity is recreated.
        if (resultCode == RESULT_OK && requestCode == 100) {
            Intent intent = new Intent();
            // The result is a file path under temp_file, while gallery picks return a content URI
            // under single_path.
            intent.putExtra("temp_file", cameraFile.getPath());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String cameraPath = savedInstanceState != null ? savedInstanceState.getString("camera_file") : null;
        if (cameraPath != null) {
            cameraFile = new File(cameraPath);
        }
        setContentView(R.layout.content_custom_image_pick);
        setTitle("选择图片");
        setBackButtonVisible(true);
        action = getIntent().getAction();
        // Without an action there is nothing to pick.
        if (action == null) {
            finish();
            return;
        }
        imageLoader = ImageLoader.getInstance();

        initViews();
        confirmButton.setEnabled(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("camera_file", cameraFile.getPath());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // gridView is null when onCreate finished early for a missing action, hence the check.
        imageLoader = null;
        if (gridView != null) {
            gridView.setOnScrollListener(null);
            gridView = null;
        }
    }
}
