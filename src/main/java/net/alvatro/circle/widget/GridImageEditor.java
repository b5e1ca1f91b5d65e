/*
 * Shows up to nine image paths in a RecyclerView grid, with a picker to add more and a full-screen
 * viewer to browse them. imagePaths holds the paths in display order and drives both the picker
 * limit and the viewer. compressedImages maps a path to its prepared Photo so
 * getCompressedImagesInBackground can reuse it. A HandlerThread for compression is started at
 * inflation, quit on detach and started again on reattach. The adapter and activity are set up in
 * onFinishInflate, so setEmptyView and notifyDataChanged need an inflated view.
 */
package net.alvatro.circle.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Photo;
import net.alvatro.circle.pick.CustomGalleryActivity;
import net.alvatro.circle.ui.ImageViewerActivity;
import net.alvatro.circle.util.MediaUtils;

/**
 * 图片列表
 */
public class GridImageEditor extends RecyclerView {


    private Context context;
    private Activity activity;

    ArrayList<String> imagePaths = new ArrayList<String>();
    private HashMap<String, Photo> compressedImages = new HashMap<String, Photo>();
    private GridAdapter adapter;
    private HandlerThread compressThread;
    private Handler compressHandler;

    public GridImageEditor(Context context) {
        this(context, null);
    }

    public GridImageEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridImageEditor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private boolean isFull() {
        // The editor counts as full at nine images, the same limit openPicker uses to size the
        // next pick.
        return imagePaths != null && imagePaths.size() >= 9;
    }

    void openViewer(int initialPosition) {
        // The paths reach the viewer through a static setter rather than the intent; only the
        // start index travels, as the pos extra.
        ImageViewerActivity.setImageUrls(imagePaths);
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putExtra("pos", initialPosition);
        activity.startActivity(intent);
    }

    /**
     * 取已经压缩好的图像数据
     */
    public List<Photo> getCompressedImagesInBackground() {
        // Builds a list in imagePaths order. It uses the cached Photo when a path has one and
        // otherwise calls MediaUtils.prepareImage on the calling thread.
        final List<Photo> compressedList = new ArrayList<Photo>();
        for (String path : imagePaths) {
            final Photo photo = compressedImages.get(path);
            if (photo != null) {
                compressedList.add(photo);
            } else {
                compressedList.add(MediaUtils.prepareImage(path));
            }
        }
        return compressedList;
    }

    public int getImageCount() {
        return imagePaths.size();
    }

    public List<String> getImages() {
        // Returns the live list, not a copy, so changes made by the caller change the editor's
        // contents.
        return imagePaths;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        context = getContext();

        if (context instanceof Activity) {
            activity = (Activity)context;
        }

        adapter = new GridAdapter(this);
        adapter.registerAdapterDataObserver(new GridDataObserver(this));
        setAdapter(adapter);

        // compressHandler is bound to this thread's looper, so work posted to it runs off the UI
        // thread.
        compressThread = new HandlerThread("compressImage");
        compressThread.start();
        compressHandler = new Handler(compressThread.getLooper());

        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            setVisibility(View.GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The thread created at inflation is reused on first attach. After a detach has quit it, a
        // new thread and handler are made when the view is attached again.
        if (compressThread == null || !compressThread.isAlive()) {
            compressThread = new HandlerThread("compressImage");
            compressThread.start();
            compressHandler = new Handler(compressThread.getLooper());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (compressThread != null) {
            // quit discards pending messages and stops the looper, so queued compression work is
            // dropped.
            compressThread.quit();
        }
        super.onDetachedFromWindow();
    }

    public void openPicker() {
        // At nine images only a toast is shown. Otherwise the picker gets the remaining room, for
        // example 4 images give max_num 5, with request code 200. Without an activity nothing
        // happens.
        if (isFull()) {
            Toast.makeText(context, R.string.post_max_images, Toast.LENGTH_SHORT).show();
        } else {
            if (activity != null) {
                Intent intent = new Intent();
                intent.setAction("luminous.ACTION_MULTIPLE_PICK");
                intent.putExtra("max_num", 9 - imagePaths.size());
                intent.setClass(activity, CustomGalleryActivity.class);
                activity.startActivityForResult(intent, 200);
            }
        }
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    View emptyView;

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // Hides the grid with GONE and shows the empty view only when the adapter reports exactly
        // one item.
        if (this.emptyView != null && adapter.getItemCount() == 1) {
            this.emptyView.setVisibility(View.VISIBLE);
            setVisibility(View.GONE);
        }
    }

}
