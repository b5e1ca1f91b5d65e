/*
 * Shows the device's images in a multi-choice grid whose first cell launches the camera, and
 * returns the result to the hosting MediaPickActivity. onCreate builds the adapter and starts two
 * background tasks, one for photos and one for thumbnails, that fill it; onViewCreated attaches
 * the adapter and wires the activity's done button. A finished selection goes back as path and
 * timestamp arrays and a camera shot as a single file URI, each through setResult followed by
 * finishWithAnimation.
 */
package net.alvatro.circle.pick;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import net.alvatro.circle.R;

public class PagePresenter extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    ImageGridAdapter adapter;
    private File cameraFile;
    private ImageLoader imageLoader;
    private String mParam1;
    private String mParam2;
    GridView gridView;
    View confirmButton;

    /**
     * Written by LoadMediaPickThumbnailsTask on a worker thread, then passed by reference to the
     * adapter.
     */
    HashMap<Integer, String> thumbnails = new HashMap<>();

    /**
     * Content URI strings in click order; cleared in onCreate.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Built at construction, so they hold this fragment before any view exists.
     */
    View.OnClickListener doneListener = new ConfirmSelectionListener(this);
    AdapterView.OnItemClickListener multiSelectListener = new MultiSelectListener(this);
    AdapterView.OnItemClickListener singleSelectListener = new SingleSelectListener(this);

    /**
     * Keys on the photo's content URI; position must not be the camera cell, whose entry is null.
     */
    final void updateSelection(int position, boolean isChecked) {
        if (isChecked) {
            selectedPaths.add(adapter.getPhoto(position).uri);
        } else {
            selectedPaths.remove(adapter.getPhoto(position).uri);
        }
    }

    final ArrayList<ImageItem> queryPhotos() {
        ArrayList<ImageItem> photos = new ArrayList<ImageItem>();
        try {
            // The column order fixes the indexes read below: 0 is the path, 1 the id, 2 the date
            // added.
            String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATE_ADDED};
            // Sorted by ascending _id; the reverse at the end puts the highest id first.
            Cursor cursor = getActivity().managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "_id");
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ImageItem pi = new ImageItem();
                    pi.path = cursor.getString(0);
                    int imageId = cursor.getInt(1);
                    pi.uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(String.valueOf(imageId)).build().toString();
                    pi.imageId = imageId;
                    // DATE_ADDED is in seconds, so 1000 becomes 1,000,000 ms.
                    pi.dateAdded = new Date(cursor.getLong(2) * 1000);
                    photos.add(pi);
                }
            }
        } catch (Exception e) {
            // A failed query is only logged; the rows read so far are still returned.
            e.printStackTrace();
        }

        Collections.reverse(photos);

        return photos;
    }

    /**
     * Maps image id to thumbnail file path; when several thumbnails share an id, the one read last
     * wins.
     */
    final void queryThumbnails() {
        try {
            String[] projection = new String[]{
                    MediaStore.Images.Thumbnails._ID,
                    MediaStore.Images.Thumbnails.IMAGE_ID,
                    MediaStore.Images.Thumbnails.DATA};
            Cursor cursor = getActivity().managedQuery(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Images.Thumbnails.IMAGE_ID);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    int imageId = cursor.getInt(1);
                    thumbnails.put(imageId, cursor.getString(2));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void launchCamera() {
        //启动系统相机
        //noinspection ConstantConditions
        File file = getActivity().getExternalFilesDir(null);
        // Without an app files directory no camera is launched and nothing is reported.
        if (file != null) {
            // Named by the current time in milliseconds, so each shot gets a new file.
            cameraFile = new File(file, System.currentTimeMillis() + ".jpg");
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            try {
                // Request code 0 is what onActivityResult checks; with no camera app the exception
                // is swallowed and the click does nothing.
                startActivityForResult(intent, 0);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    /**
     * Enabled only while at least one cell is checked.
     */
    public void updateConfirmButton() {
        confirmButton.setEnabled(gridView.getCheckedItemCount() > 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            Intent i = new Intent();
            i.putExtra("temp_file", Uri.fromFile(cameraFile).toString());
            getActivity().setResult(Activity.RESULT_OK, i);
            ((MediaPickActivity) getActivity()).finishWithAnimation(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera file so a result can still find it if the fragment was
        // recreated while the camera app ran.
        if (savedInstanceState != null && savedInstanceState.getString("camera_file") != null) {
            cameraFile = new File(savedInstanceState.getString("camera_file"));
        }
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        imageLoader = ImageLoader.getInstance();
        // Uses the application context so the adapter does not hold the activity.
        adapter = new ImageGridAdapter(getActivity().getApplicationContext(), imageLoader);
        // Cell 0 is the camera, as MultiSelectListener and ConfirmSelectionListener expect.
        adapter.setShowCamera(true);

        selectedPaths.clear();
        // The thread pool lets both tasks run at once instead of queuing on the serial executor.
        new LoadPhotosTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new LoadMediaPickThumbnailsTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only once a shot has been started.
        if (cameraFile != null) {
            outState.putString("camera_file", cameraFile.getAbsolutePath());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_page_presenter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridView = (GridView) view.findViewById(R.id.grid);
        gridView.setFastScrollEnabled(false);
        // Pauses image loading while the grid scrolls and flings.
        PauseOnScrollListener listener = new PauseOnScrollListener(imageLoader, true, true);

        gridView.setOnScrollListener(listener);
        gridView.setOnItemClickListener(multiSelectListener);
        gridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
        gridView.setAdapter(adapter);

        // The done button belongs to the activity's layout, not this fragment's view, and stays
        // disabled until a cell is checked.
        confirmButton = getActivity().findViewById(R.id.done_button);
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(doneListener);
    }
}
