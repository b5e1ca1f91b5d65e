/*
 * Wraps a post's JSON object. It reads the post's text and its photo and audio lists, and reads
 * and writes the "local" and "failed" status flags under keys of that object, using helpers
 * inherited from JsonEntity.
 */
package net.alvatro.circle.base;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.alvatro.circle.model.AudioAttachment;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.MediaFile;
import net.alvatro.circle.model.Photo;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.model.User;
import net.alvatro.circle.util.MediaUtils;

public class Post extends JsonEntity {

  public Post() {

  }

  public Post(JSONObject json) {
    super(json);
  }

  public String getContent() {
    return json.getString("content");
  }

  public List<Photo> getPhotos() {
    return getList(Photo.class, "photos");
  }

  public List<AudioAttachment> getAudios() {
    return getList(AudioAttachment.class, "audios");
  }

  /**
   * Returns null when MediaUtils.isListEmpty judges the audio list empty; otherwise returns the
   * first audio.
   */
  public AudioAttachment getFirstAudio() {
    List<AudioAttachment> list = getAudios();
    if (MediaUtils.isListEmpty(list)) {
      return null;
    }
    return list.get(0);
  }

  /**
   * Yields the first audio's URL, or null when the post has no audio.
   */
  public String getAudioUrl() {
    AudioAttachment attachment = getFirstAudio();
    return (attachment==null) ? null : attachment.getUrl();
  }

  /**
   * Builds a new list on every call, holding all photos first and then all audios.
   */
  public List<MediaFile> getMediaList() {
    List<MediaFile> result = new ArrayList<MediaFile>();
    result.addAll(getPhotos());
    result.addAll(getAudios());
    return result;
  }

  /**
   * Returns true as soon as one photo reports isLocal; a null or empty photo list gives false.
   */
  public boolean hasPendingPhoto() {
    List<Photo> photos = getPhotos();
    if (photos == null || photos.isEmpty()) {
      return false;
    } else {
      for (Photo photo : photos) {
        if (photo.isLocal()) {
          return true;
        }
      }
      return false;
    }
  }

  public boolean isLocal() {
    return getBoolean2("local");
  }

  public boolean isFailed() {
    return getBoolean2("failed");
  }

  /**
   * Resets both status flags to false, using the same keys that isLocal and isFailed read.
   */
  public void clearStatus() {
    setFailed(false);
    setLocal(false);
  }

  public void setLocal(boolean value) {
    putBoolean("local", value);
  }

  /**
   * Student likers are added to the "likedStudents" list, and every other User goes to
   * "likedUsers".
   */
  public void addLiker(User liker) {
    if (liker instanceof Student) {
      getChildList("likedStudents").add(liker);
    } else {
      getChildList("likedUsers").add(liker);
    }
  }

  public void setFailed(boolean value) {
    putBoolean("failed", value);
  }

}
