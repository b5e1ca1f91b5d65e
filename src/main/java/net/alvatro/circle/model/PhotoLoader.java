/*
 * Turns image paths into Photo objects on a single background thread, and keeps post drafts under
 * int keys. Both load methods wrap paths in PhotoItems and queue a task that calls decodePhoto,
 * which downsamples, rotates, normalizes and writes temp files. resolvePath maps a file or content
 * URI to a filesystem path for the fallback photo.
 */
package net.alvatro.circle.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import magick.ImageInfo;
import magick.MagickImage;
import magick.util.MagickBitmap;
import net.alvatro.circle.util.MediaUtils;

public class PhotoLoader {

    private static PhotoLoader instance;
    /**
     * Only the application context is kept, so the singleton does not hold on to a passed-in
     * activity.
     */
    final Context appContext;
    Map<Integer, PostDraft> batches = new HashMap<>();
    Map<Integer, String> paths = new HashMap<>();

    private PhotoLoader(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static PhotoLoader getInstance(Context context) {
        if (instance == null) {
            instance = new PhotoLoader(context);
        }
        return instance;
    }

    /**
     * The key is the current time in milliseconds truncated to int; a second draft made in the
     * same millisecond replaces the first in the map.
     */
    public PostDraft newBatch() {
        PostDraft draft = new PostDraft(this);
        draft.uploadCount = (int) System.currentTimeMillis();
        batches.put(draft.uploadCount, draft);
        return draft;
    }

    public PostDraft getBatch(int uploadCount) {
        return batches.get(uploadCount);
    }


    /**
     * load a single photo and then add to activity context
     */
    public void loadPhotoAsync(Activity2 activity, String path) {
        PhotoItem item = new PhotoItem(this, path, new Date());
        LoadPhotoTask task = new LoadPhotoTask(this, item, activity);
        task.executeOnExecutor(SINGLE_THREAD_EXECUTOR);
    }


    /**
     * date_added needs at least one entry per path; each value is read as milliseconds since the
     * epoch for the matching path.
     */
    public void loadPhotosAsync(Activity2 activity, String[] paths, long[] date_added) {
        List<PhotoItem> items = new ArrayList<>();
        int i = 0;
        for (String path: paths) {
            items.add(new PhotoItem(this, path, new Date(date_added[i++]) ));
        }

        BatchLoadTask task = new BatchLoadTask(this, items, activity);
        task.executeOnExecutor(SINGLE_THREAD_EXECUTOR);
    }


    /**
     * One core thread, one maximum thread and an unbounded queue: tasks from both load methods run
     * one at a time in submission order.
     */
    ThreadPoolExecutor SINGLE_THREAD_EXECUTOR = new ThreadPoolExecutor(1, 1, 5, TimeUnit.SECONDS,
            new LinkedBlockingQueue());


    /**
     Decodes the photo downsampled towards 1080 pixels, rotates and normalizes it and saves it to a file.
     On failure falls back to the original file with the bounds read so far.
     */
    Photo decodePhoto(PhotoItem request) {
        InputStream is = null;
        int outWidth = 0;
        int outHeight = 0;
        Uri uri = Uri.parse(request.path);
        // Rotation is read first and applied later by MagickImage, since BitmapFactory ignores
        // EXIF orientation.
        int rotate = MediaUtils.readExifRotation(appContext, uri);
        try {
            System.gc();
            is = MediaUtils.openImageStream(Uri.parse(request.path));
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inPreferredConfig = Bitmap.Config.RGB_565;
            o.inJustDecodeBounds = true;
            // Bounds-only pass reads the dimensions without allocating pixels; the stream is
            // spent, so it is reopened for the real decode.
            BitmapFactory.decodeStream(is, null, o);
            is.close();
            outWidth = o.outWidth;
            outHeight = o.outHeight;
            int size = 1080;
            int sampling = 1;
            // Doubles the sample size while both halved dimensions stay at least 1080. Example:
            // 4000x3000 gives 2 (2000x1500); 3000x2000 stays at 1 because 2000/2 = 1000 is below
            // 1080.
            while (outWidth / sampling / 2 >= size && outHeight / sampling / 2 >= size) {
                sampling *= 2;
            }
            o = new BitmapFactory.Options();
            o.inPreferredConfig = Bitmap.Config.RGB_565;
            o.inSampleSize = sampling;
            is = MediaUtils.openImageStream(Uri.parse(request.path));
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, o);
            is.close();
            //Scale down so that the shorter side is 1080
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int min = Math.min(w, h);
            float ratio = (float) size / min;
            // Scales only when both sides exceed 1080. Example: 2000x1500 has ratio 1080/1500 =
            // 0.72 and becomes 1440x1080; 2000x900 is left as is.
            if (w > 1080 && h > 1080) {
                int width = (int) (w * ratio);
                int height = (int) (h * ratio);
                Bitmap newBmp = Bitmap.createScaledBitmap(bitmap, width, height, true);
                bitmap.recycle();
                bitmap = newBmp;
            }

            // The bitmap goes through a file because MagickImage is built from a path; the bitmap
            // is recycled once saved.
            File tmpFile1 = MediaUtils.saveBitmapHighQuality(bitmap);
            bitmap.recycle();

            ImageInfo info = new ImageInfo(tmpFile1.getPath());
            MagickImage image = new MagickImage(info);
            if (rotate != 0) {
                image = image.rotateImage(rotate);
            }
            image.normalizeImage();

            Bitmap bmp = MagickBitmap.ToBitmap(image);
            image.destroyImages();

            File tmpFile2 = MediaUtils.saveBitmapLowQuality(bmp);

            // The size comes from the final bitmap, so a 90-degree rotation swaps width and height
            // relative to the decode.
            Photo photo = new Photo(tmpFile2, bmp.getWidth(), bmp.getHeight(), request.time);
            return photo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        catch (OutOfMemoryError e) {
            Log.e("hzs", "out of memory");
        }
        finally {
            if (is != null) {
                try {
                    is.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            System.gc();
        }

        // The size here is the raw, unrotated source size from the bounds pass, or 0 when the
        // failure came before it.
        return new Photo(new File(resolvePath(request.path)), outWidth, outHeight, request.time);
    }


    String resolvePath(String path) {
        if (path.startsWith("file://")) {
            return path.substring(7);
        }

        ContentResolver cr = this.appContext.getContentResolver();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };
        String selection = null ;
        String[] selectionArgs = null ;
        Cursor cursor = null;
        try {
            cursor = cr.query(Uri.parse(path), projection, selection,
                    selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return path;
            }
            return cursor.getString(0);
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    public String getPath(int i) {
        return paths.get(i);
    }


}
