/*
 * Wraps one activity post as a JSON-backed entity holding content, photos, audios, likes,
 * comments, visibility, a share flag and the class or students it belongs to. Instances made on
 * the device get a createdAt stamp and the local flag. ActivityManager reads these fields to build
 * the create request and to decide whether media must be uploaded first. The display helpers fall
 * back in steps: empty content falls back to the issuer's first comment, and then to a relative
 * day label.
 */
package net.alvatro.circle.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import net.alvatro.circle.base.Post;
import net.alvatro.circle.util.MediaUtils;
import net.alvatro.circle.util.TimeFormat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Activity2 extends Post {

	/**
	 * Key for the share flag. ActivityManager.createActivity reads the literal "share", so the two
	 * must stay equal.
	 */
	private String shareKey = "share";

	/**
	 * Used for drafts made on the device. It stamps createdAt with the current time and marks the
	 * entity local until a server copy replaces its JSON.
	 */
	public Activity2() {
		putDate("createdAt", new Date());
		setLocal(true);
	}
	
	public Activity2(JSONObject json) {
		super(json);
	}
	
	/**
	 * A null or empty photo list leaves "photos" unset instead of storing an empty list.
	 */
	public Activity2(String content, List<Photo> photos) {
		putDate("createdAt", new Date());
		if (photos != null && !photos.isEmpty()) {
			putList("photos", photos);
		}
		setContent(content);
		setLocal(true);
	}

	/**
	 * A classId of 0 (also the default when unset) means no class, and ActivityManager then treats
	 * the post as a family activity.
	 */
	public int getClassId() {
		return getInt("classId", 0);
	}

	/**
	 * For activity id 12 and comment 5, the path is activities/12/comments/5.
	 */
	public String getCommentUrl(int commentId) {
		return String.format("activities/%d/comments/%d", this.getId(), commentId);
	}

	public boolean isCommentable() {
		return true;
	}

	/**
	 * Never returns null. Empty content falls back to the first comment's content only when that
	 * comment's creatorId equals the issuer's id; every other case yields an empty string.
	 */
	public String getContent2() {
		String text = getString("content");
		if (TextUtils.isEmpty(text)) {
			List<ModelWrapper> comments = this.getComments();
			if (MediaUtils.listSize(comments) > 0) {
				JsonEntity first = comments.get(0);
				if (first.getIntValue("creatorId") == getObject(User.class, "issuer").getId()) {
					text = first.getString("content");
					if (text == null)
						text = "";
				} else {
					text = "";
				}
			} else {
				text = "";
			}
		}
		return text;
	}

	public String getDisplayContent(Context context) {
		String detail = getContent2();
		
		// When even the comment fallback is empty, the relative day of createdAt is shown instead.
		if (TextUtils.isEmpty(detail)) {
			detail = TimeFormat.formatRelativeDay(context, getCreatedAt(), true);
		}
		return detail;
	}

	public void setContent(String content) {
		this.putString("content", content);
	}

	/**
	 * Joins the URLs and leaves a trailing comma, so ["a","b"] is stored as "a,b," under "tags". A
	 * null list leaves tags unchanged, and an empty list stores an empty string.
	 */
	public void toJsonArray(List<String> urls) {
		if (urls == null) {
			return;
		}
		StringBuilder builder = new StringBuilder();
		for (String url : urls) {
			builder.append(url + ",");
		}
		this.putString("tags", builder.toString());
	}

	/**
	 * Stores the audio as a one-element "audios" list. A null argument leaves any existing audios
	 * in place.
	 */
	public void setAudio(AudioAttachment audio) {
		while (audio != null) {
			List<AudioAttachment> audios = new ArrayList<AudioAttachment>();
			audios.add(audio);
			putList("audios", audios);
			break;
		}
	}

	public void setShare(boolean share) {
		putBoolean(shareKey, share);
	}

	/**
	 * Marks a recorded audio as still being converted; the media cards set it before the
	 * conversion starts and clear it when it ends.
	 */
	public void setAudioProcessing(boolean processing) {
		putBoolean("audioProcessing", processing);
	}

	/**
	 * A Student is looked up in likedStudents and any other user in likedUsers. Only ids are
	 * compared.
	 */
	public boolean isLikedBy(User student) {
		if (student instanceof Student) {
			List<User> list = this.getList(User.class, "likedStudents");
			for (User stu : list) {
				if (stu.getId() == student.getId()) {
					return true;
				}
			}
			return false;
		} else {
			List<User> list = this.getList(User.class, "likedUsers");
			for (User stu : list) {
				if (stu.getId() == student.getId()) {
					return true;
				}
			}
			return false;
		}
	}

	public String getTitle() {
		return getString("title");
	}

	public void setVisibility(int i) {
		putInt("visibility", i);
	}

	public void removeLikedBy(User student) {

		List<? extends JsonEntity> list;

		if (student instanceof Student) {
			list = this.getList(User.class, "likedStudents");
		} else {
			list = this.getList(User.class, "likedUsers");
		}

		// Only the first entry with a matching id is removed. The break right after remove keeps
		// the for-each loop from stepping its iterator over the changed list.
		for (JsonEntity stu : list) {
			if (stu.getId() == student.getId()) {
				list.remove(stu);
				break;
			}
		}
	}

	public List<ModelWrapper> getComments() {
		return this.getList(ModelWrapper.class, "comments");
	}

	/**
	 * The first entry of "students" counts as the creator, and if that entry is null the session's
	 * own user is used. The "issuer" object is returned only when there are no students at all.
	 */
	public User getCreator() {
		User creator = null;
		List<Student> students = this.getList(Student.class, "students");
		if (MediaUtils.listSize(students) > 0) {
			creator = students.get(0);
			if (creator == null) {
				User account = AppSession.getInstance().getUserStore();
				creator = account;
			}
		} else {
			creator = this.getObject(User.class, "issuer");
		}
		return creator;
	}

	public String getCreatorName() {
		// The fixed default label is used both when there is no creator and when the creator's
		// name is empty.
		String name = "我";
		User creator = this.getCreator();
		if (creator == null)
			return name;

		name = creator.getName();
		if (TextUtils.isEmpty(name)) {
			name = "我";
		}
		return name;
	}

	public String getCreatorAvatar() {
		User creator = this.getCreator();
		return creator == null ? null : creator.getAvatarUrl();
	}

	/**
	 * Checks the raw issuerId field against the session's members, not the issuer object.
	 */
	public boolean isIssuedByMe() {
		int issuerId = this.getIntValue("issuerId");
		AppSession session = AppSession.getInstance();
		return session.isMember(issuerId);
	}

	/**
	 * An audio still marked local has not been uploaded yet. saveActivity uses this check to run
	 * the upload chain before creating the post.
	 */
	public boolean hasPendingAudio() {
		List<AudioAttachment> audios = this.getAudios();
		if (audios == null || audios.isEmpty())
			return false;
		for (AudioAttachment audio : audios) {
			if (audio.isLocal()) {
				return true;
			}
		}
		return false;
	}

	public String getCommentsUrl() {
		return String.format("activities/%d/comments", getId());
	}

	public String getStudentIds() {
		List<Student> students = this.getList(Student.class, "students");
		StringBuilder builder = new StringBuilder();
		if (students != null && students.size() > 0) {
			for (Student stu : students) {
				if (stu != null) {
					builder.append(stu.getId() + ",");
				}
			}
		}
		// For students 3 and 7, the builder holds "3,7," and cutting the last character gives
		// "3,7". With no non-null students, the result stays empty.
		String ids = "";
		if (builder.length() > 1) {
			ids = builder.substring(0, builder.length() - 1);
		}

		return ids;
	}

	/**
	 * Student likes come first, then user likes, in a new list.
	 */
	public List<User> getLikes() {

		List<User> likes = new ArrayList<User>();
		likes.addAll(this.getList(User.class, "likedStudents"));
		likes.addAll(this.getList(User.class, "likedUsers"));
		return likes;
	}

	/**
	 * Returns 0, 1 or 2. Take two session students: no likes gives 0. The account plus one child
	 * gives 1 + 1 = 2, which is below 2 + 1 = 3, so the result is 1. The account plus both
	 * children gives 3, so the result is 2.
	 */
	public int getLikeState() {
		int result = 0;
		AppSession session = AppSession.getInstance();
		User account = session.getUserStore();

		int accountLikes = 0;
		List<User> users = this.getList(User.class, "likedUsers");
		for (User u : users) {
			if (u.getId() == account.getId()) {
				accountLikes++;
				break;
			}
		}

		List<Student> students = session.getStudents();
		List<User> studentLikes = this.getList(User.class, "likedStudents");
		int n = 0;
		for (Student stu : students) {
			for (User student : studentLikes) {
				if (student.getId() == stu.getId()) {
					n++;
					break;
				}
			}
		}

		if (accountLikes == 0 && n == 0)
			return result;

		// 账号和所有孩子都点过赞时为 2，否则为 1
		if (accountLikes + n < MediaUtils.listSize(students) + 1) {
			result = 1;
		} else {
			result = 2;
		}
		return result;
	}

	/**
	 * Defaults to 1 when unset, so an activity counts as public only when visibility is explicitly
	 * 0.
	 */
	public int getVisibility() {
		return getInt("visibility", 1);
	}

	public boolean isPublic() {
		return getVisibility() == 0;
	}

	/**
	 * 是否有封面图片。
	 */
	public boolean hasPhotos() {
		return MediaUtils.listSize(getPhotos()) > 0;
	}

	/**
	 * 第一张封面图片
	 */
	public String getFirstPhotoUrl() {
		// Returns null instead of indexing when there are no photos; getFirstPhotoDate follows the
		// same rule.
		return hasPhotos() ? getPhotos().get(0).getUrl() : null;
	}

	/**
	 * 第一张封面图片的时间
	 */
	public Date getFirstPhotoDate() {
		return hasPhotos() ? getPhotos().get(0).getOriginalTime() : null;
	}

	public boolean hasAudio() {
		return getFirstAudio() != null;
	}

	public boolean isShared() {
		// Reads the flag that setShare writes under the same key.
		return getBoolean2(shareKey);
	}
}
