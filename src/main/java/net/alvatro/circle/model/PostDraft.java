/*
 * Holds a post being composed: author, issuer, content, tags, visibility, class, photos and audio.
 * Adding a photo starts its PhotoUploadTask at once, and setting recorded audio starts an
 * AudioProbeTask; these keep pendingUploads and ready current. publish starts a PublishTask. It
 * first writes a local post, waits until the draft is ready and idle, then fills in the final
 * photos and audio and shares the post. The host PhotoLoader supplies the executor, decoding, path
 * resolution and the maps that ShareCallback writes.
 */
package net.alvatro.circle.model;

import android.net.Uri;
import android.os.AsyncTask;

import net.alvatro.circle.util.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PostDraft {
    public User owner;
    public User issuer;
    public List<PhotoItem> photos;
    public String audioPath;
    public String convertedAudioPath;
    public AudioAttachment audio;
    public int duration;
    public String content;

    /**
     * Built in PublishTask.onPreExecute and completed in its onPostExecute.
     */
    Activity2 post;
    int classId;
    List<String> tags;
    /**
     * Serves as the post's id, the draft id and the key of the host's share-URL map.
     */
    int uploadCount;
    int visibility;

    /**
     * False only while an AudioProbeTask is converting; volatile because PublishTask polls it from
     * a worker thread.
     */
    volatile boolean ready;
    /**
     * Count of PhotoUploadTasks started but not yet finished; zero means idle.
     */
    volatile int pendingUploads;
    final PhotoLoader host;

    public PostDraft(PhotoLoader host) {
        this.host = host;
        photos = new ArrayList<PhotoItem>();
        // Starts ready because no audio conversion is running yet.
        ready = true;
    }

    public void setOwner(User owner) {
        this.owner = owner;
    }

    public void setIssuer(User issuer) {
        this.issuer = issuer;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public int getDraftId() {
        return uploadCount;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * Each added photo starts decoding right away on the host's single-thread executor, so photos
     * are processed one at a time in the order added.
     */
    public void addPhoto(String photo, Date time) {
        PhotoItem item = new PhotoItem(host, photo, time);
        photos.add(item);
        uploadPhoto(item);
    }

    public void addPhotos(List<Photo> uploadPhotos) {
        for (Photo photo : uploadPhotos) {
            PhotoItem item = new PhotoItem(host, photo);
            photos.add(item);
            uploadPhoto(item);
        }
    }

    private void uploadPhoto(PhotoItem item) {
        new PhotoUploadTask(this, item)
                .executeOnExecutor(host.SINGLE_THREAD_EXECUTOR);
    }

    /**
     * A removed item's running task is not cancelled and still decrements pendingUploads when it
     * ends.
     */
    public void removePhoto(int i) {
        photos.remove(i);
    }

    /**
     * Deletes the raw, converted and attached audio files, ignoring any failure, then clears all
     * three and marks the draft ready; duration is left as it was.
     */
    public void reset() {
        try {
            if (audioPath != null) {
                new File(audioPath).delete();
            }
            if (convertedAudioPath != null) {
                new File(convertedAudioPath).delete();
            }
            if (audio != null) {
                new File(audio.getLocalPath()).delete();
            }
        } catch (Exception ex) {
        }
        audioPath = null;
        convertedAudioPath = null;
        audio = null;
        ready = true;
    }

    protected void shareWith(Activity2 act) {
        act.putBoolean("share", true);
        ActivityManager manager = ActivityManager.getInstance();
        manager.saveActivity(act, new ShareCallback(this));
    }

    public void setAudio(AudioAttachment audio) {
        this.audio = audio;
        // The attachment's duration is scaled by 1000 to the millisecond unit AudioProbeTask
        // writes, e.g. 2.5 becomes 2500.
        this.duration = (int) (audio.getDuration() * 1000);
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
        // ready drops before the task starts, so a publish issued meanwhile waits for the
        // conversion.
        ready = false;
        new AudioProbeTask(this, this, audioPath)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public boolean hasContent() {
        return audioPath != null || audio != null;
    }

    private boolean hasPhotos() {
        return !MediaUtils.isListEmpty(photos);
    }

    public void publish() {
        new PublishTask(this, this).execute();
    }

    public String getFirstPhotoPath() {
        // Prefers the decoded Photo's display URL and falls back to the raw path while decoding
        // runs; null when there are no photos.
        return hasPhotos() ?
                (photos.get(0).photo == null ? photos.get(0).path :
                        photos.get(0).photo.getDisplayUrl()) : null;
    }

    final boolean isIdle() {
        return pendingUploads == 0;
    }

    final boolean isReady() {
        return ready;
    }

    public int getPhotoCount() {
        return MediaUtils.listSize(photos);
    }

    public int getDuration() {
        return duration;
    }

    public Activity2 getPost() {
        return post;
    }

    public int getClassId() {
        return classId;
    }

    /**
     * Puts a new item at the same index with the old item's time and starts decoding it; the old
     * item is discarded.
     */
    public void replacePhoto(int i, Uri uri) {
        PhotoItem old = photos.remove(i);
        PhotoItem item = new PhotoItem(host, uri.toString(), old.time);
        photos.add(i, item);
        uploadPhoto(item);
    }
}
