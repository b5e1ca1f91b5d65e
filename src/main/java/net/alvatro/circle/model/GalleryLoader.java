/*
 * Keeps one process-wide index of DCIM photos from the MediaStore, grouped into one PhotoGroup per
 * calendar day, plus a map from image id to thumbnail path. load starts two parallel pool tasks:
 * one queries and groups the photos, the other fills the thumbnail map. The loaded flag gates
 * access to groups. The thumbnail map is synchronized because a pool thread writes it while other
 * threads read it. The id of the newest photo is compared with one saved in Prefs to tell whether
 * photos were added since the last save.
 */
package net.alvatro.circle.model;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;

import net.alvatro.circle.pick.ImageItem;
import net.alvatro.circle.util.TimeFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class GalleryLoader {
    /**
     * Rebuilt wholesale by groupByDate, newest day first, because queryPhotos returns photos
     * highest id first.
     */
    private List<PhotoGroup> groups;
    private Context context;
    /**
     * Image id to thumbnail file path; every access synchronizes on the map itself.
     */
    private HashMap<Integer, String> thumbnails = new HashMap<>();
    private static GalleryLoader instance;
    /**
     * Set false by load and true by GalleryLoadTask once grouping is done.
     */
    boolean loaded = false;
    /**
     * Image id of the first photo in the first group, the highest id scanned; starts at 0.
     */
    private long latestId = 0;

    private GalleryLoader(Context context) {
        this.context = context;
    }

    /**
     * Lazily creates the single instance; the Context from the first call is kept, and later
     * arguments are ignored.
     */
    public static GalleryLoader getInstance(Context context) {
        if (instance == null) {
            instance = new GalleryLoader(context);
        }
        return instance;
    }

    /**
     * Walks photos in the given order and opens a new group whenever the day changes. Example:
     * photos from today, today and yesterday yield two groups, holding two photos and one.
     */
    void groupByDate(List<ImageItem> photos) {
        groups = new ArrayList<PhotoGroup>();
        // Grouping starts from the current date, so photos from today join the first group without
        // a day change.
        Date lastDate = new Date();
        PhotoGroup g = new PhotoGroup();
        g.date = lastDate;

        for (ImageItem photo : photos) {
            if (!TimeFormat.isSameDay(lastDate, photo.dateAdded)) {
                // 这个时候g可能包含空数据
                if (!g.photos.isEmpty()) {
                    // The first group stays empty only when the first photo is not from today, and
                    // it is then dropped.
                    groups.add(g);
                }

                g = new PhotoGroup();
                g.date = photo.dateAdded;
                lastDate = g.date;
            }
            g.photos.add(photo);
        }
        // Adds the last open group, which the loop never closes.
        if (!g.photos.isEmpty()) {
            groups.add(g);
        }

        try {
            // With no groups, get(0) throws, the exception is swallowed and latestId keeps its
            // previous value.
            latestId = groups.get(0).photos.get(0).imageId;
        } catch (Exception ex) {
        }
    }

    /**
     * Reads every thumbnail row ordered by image id and maps IMAGE_ID (column 1) to DATA (column
     * 2); a later row for the same image id overwrites an earlier one. Any failure is printed, and
     * the map keeps whatever was filled so far.
     */
    final void loadThumbnails() {
        try {
            final String[] columns = new String[]{
                    MediaStore.Images.Thumbnails._ID,
                    MediaStore.Images.Thumbnails.IMAGE_ID,
                    MediaStore.Images.Thumbnails.DATA
            };
            Cursor cur = context.getContentResolver()
                    .query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                            columns, null, null,
                            MediaStore.Images.Thumbnails.IMAGE_ID);
            if (cur != null && cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    int photoId = cur.getInt(1);
                    synchronized (thumbnails) {
                        thumbnails.put(photoId, cur.getString(2));
                    }
                }
            }

            if (cur != null) {
                cur.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Queries all external images ordered by _ID and keeps those under the DCIM folder of external
     * storage. Returns them reversed, so the highest id comes first; on any failure it returns
     * what was collected before it.
     */
    final ArrayList<ImageItem> queryPhotos() {
        ArrayList<ImageItem> photos = new ArrayList<ImageItem>();
        try {
            String[] projectionPhotos = new String[]{
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATE_ADDED
            };
            Cursor cursor = context.getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionPhotos,
                            null, null, MediaStore.Images.Media._ID);
            if (cursor != null && cursor.getCount() > 0) {
                String rootPath =
                        Environment.getExternalStorageDirectory().toString();
                while (cursor.moveToNext()) {
                    ImageItem photo = new ImageItem();
                    photo.path = cursor.getString(0);
                    String path = photo.path;
                    if (path.startsWith(rootPath + "/DCIM/100MEDIA")
                            || path.startsWith(rootPath + "/DCIM/Camera/")
                            || path.startsWith(rootPath + "/DCIM/100Andro")
                            || path.startsWith(rootPath + "/DCIM")) {
                        int id = cursor.getInt(1);
                        // DATE_ADDED holds seconds and Date wants milliseconds, so 60 becomes
                        // 60000.
                        photo.dateAdded = new Date(cursor.getLong(2) * 1000);
                        // Content URI for the image, made by appending its id to the external
                        // images URI.
                        photo.uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(String.valueOf(id)).build().toString();
                        photo.imageId = id;
                        photos.add(photo);
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Reversal turns ascending _ID order into highest-id-first, which groupByDate's grouping
        // and latestId rely on.
        Collections.reverse(photos);
        return photos;
    }

    public String getThumbnail(int id) {
        synchronized (thumbnails) {
            return thumbnails.get(id);
        }
    }

    public List<PhotoGroup> getGroups() {
        // Null while a load is running or before any load has finished.
        return loaded ? groups : null;
    }

    /**
     * Resets loaded before starting both tasks. The callback runs after grouping and does not wait
     * for the thumbnails.
     */
    public void load(Runnable callback) {
        loaded = false;
        new GalleryLoadTask(this, callback)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new ThumbnailLoadTask(this)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public List<PhotoGroup> getLoadedGroups() {
        return loaded ? groups : null;
    }

    /**
     * True when the newest scanned id exceeds the one saved by saveLatestPhotoId; with nothing
     * saved, the default 0 makes any scanned photo count as new.
     */
    public boolean hasNewPhotos() {
        long oldId = Prefs.getLong("latest_photo_id", 0L);
        return latestId > oldId;
    }

    /**
     * Stores the current newest id, so hasNewPhotos returns false until a higher id is scanned.
     */
    public void saveLatestPhotoId() {
        Prefs.putLong("latest_photo_id", latestId);
    }
}
