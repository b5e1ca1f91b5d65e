/*
 * Coordinates activity and class data between the server API and the local ModelCache. The cache
 * keeps three entries: "timeline", "family_activities" and "my_classes"; class activities go
 * through ActivityRepository instead. Posting runs saveActivity, then an optional media upload
 * through RequestChain with SubmitActivityCallback, then createActivity, whose
 * SaveActivityCallback writes the server result back into the cached lists. The load methods
 * return the cached list at once and deliver server data later through a callback object. Writes
 * through saveTimeline and saveFamilyActivities, and class changes made in updateClass and
 * removeClass, notify the one listener registered for that list.
 */
package net.alvatro.circle.model;

import com.alibaba.fastjson.JSON;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.api.RequestChain;
import net.alvatro.circle.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityManager {
	
	/**
	 * Created by getInstance on first use. The protected constructor steers callers outside the
	 * package and its subclasses to the shared instance.
	 */
	private static ActivityManager instance;

	protected ActivityManager() {		
	}

	public static ActivityManager getInstance() {
		if (instance == null)  {
			instance = new ActivityManager();
		}
		return instance;
	}


	/**
	 * 新建一个孩子活动。活动包括多张照片或者多段声音。都是异步操作。
	 */
	void createActivity(Activity2 activity, Callback callback) {
		activity.getId();

		// Builds a POST to "activities". classId is sent only when nonzero, so 0 posts a family
		// activity, and a set share flag becomes genShareCode=1.
		ApiRequest req = new ApiRequest("activities");
		req.addParam("studentIds", activity.getStudentIds());
		if(!MediaUtils.isListEmpty(activity.getPhotos())){
			req.addParam("photos", JSON.toJSONString(activity.getPhotos()));
		}
		if(!MediaUtils.isListEmpty(activity.getAudios())){
			req.addParam("audios", JSON.toJSONString(activity.getAudios()));
		}

		
		
		req.addParam("comment", activity.getContent());
		req.addParam("tags", activity.getString("tags"));

		int classId = activity.getIntValue("classId");
		if (classId != 0) {
			req.addParam("classId", classId);
		}
		if (activity.getBoolean2("share")) {
			req.addParam("genShareCode", 1);
		}
		// Visibility is always sent and falls back to 1 through getVisibility.
		req.addParam("visibility", activity.getVisibility());

		// The classId captured here tells the callback whether the family cache must be refreshed
		// too.
		req.post(new SaveActivityCallback(this, activity, classId, callback));
	}

	/**
	 * Sends the current photos (when present), visibility and audios to activities/{id} and
	 * ignores the response. The upload callbacks call it after a successful upload, and
	 * updateAudio calls it when audio is removed.
	 */
	final void pushActivityUpdate(Activity2 activity) {
		ApiRequest req = new ApiRequest(String.format("activities/%d", activity.getId()));
		if (!MediaUtils.isListEmpty(activity.getPhotos())) {
			req.addParam("photos", JSON.toJSONString(activity.getPhotos()));
		}
		req.addParam("visibility", activity.getVisibility());
		req.addParam("audios", JSON.toJSONString(activity.getAudios())).put(new NoOpCallback(this));
	}

	/**
	 * Class activities are dropped from the repository. Other activities are removed from both the
	 * timeline and family caches, and each cache is saved and its listener notified only if it
	 * actually held the activity.
	 */
	final void removeActivity(Activity2 activity) {
		if (activity.getIntValue("classId") != 0) {// 群活动，从群里面删除。
			store.removeActivity(activity);
		} else {// 自己+家人活动
			ModelCache cache = ModelCache.getInstance();
			JsonEntity timeline = cache.loadAny("timeline");
			if (timeline != null) {
				List<Activity2> list = timeline.getList(Activity2.class, "activities");
				// List.remove uses equals, so whether a match is found depends on how the entity
				// defines equality, not on getId.
				if (list.remove(activity)) {
					timeline.putList("activities", list);
					saveTimeline(timeline);
				}
			}

			JsonEntity familyActivities = cache.loadAny("family_activities");
			if (familyActivities != null) {
				List<Activity2> list2 = familyActivities.getList(Activity2.class, "activities");
				if (list2.remove(activity)) {
					familyActivities.putList("activities", list2);
					saveFamilyActivities(familyActivities);
				}
			}
		}
	}

	/**
	 * Requests up to 25 activities below maxId. TimelineCallback passes that page on without
	 * caching it, while the return value is the cached timeline as it stands now.
	 */
	public List<Activity2> loadTimelinePage(int maxId, ListCallback callback) {
		ApiRequest timelineReq = new ApiRequest("timeline");
		timelineReq.addParam("limit", 25);
		timelineReq.addParam("maxId", maxId);
		timelineReq.get(new TimelineCallback(this, callback));
		return this.getTimelineActivities();
	}

	/**
	 * Returns the cached classes immediately. MyClassesCallback later replaces the "my_classes"
	 * entry with the server response.
	 */
	public List<Teacher> loadMyClasses(ListCallback callback) {
		ApiRequest clsReq = new ApiRequest("my/classes");
		clsReq.get(new MyClassesCallback(this, callback));
		return this.getMyClasses();
	}

	/**
	 * Same as saveActivity with no completion callback.
	 */
	public void saveActivity(Activity2 activity) {
		saveActivity(activity, null);
	}

	/**
	 * Starts uploading the src photos and at once writes dst into every cached copy with the same
	 * id, so the list shows the new photos before the upload ends. Each upload result without
	 * error triggers pushActivityUpdate.
	 */
	public void updatePhotos(Activity2 activity, List<Photo> src, List<Photo> dst) {
		
		List<MediaFile> files = new ArrayList<MediaFile>();
		files.addAll(src);
		RequestChain.getInstance().dispatch(files, new PhotoUploadCallback(this, activity));
		
		int classId = activity.getIntValue("classId");
		if (classId == 0) { // 家庭动态
			JsonEntity timeline = this.getTimeline();
			List<Activity2> list = timeline.getList(Activity2.class, "activities");
			for (Activity2 act : list) {
				if (act.getId() == activity.getId()) {
					act.putList("photos", dst);
				}
			}
			
			saveTimeline(timeline);
		} else { // 班级动态
			// Class activities live in the repository's per-class cache, keyed by classId.
			JsonEntity timeline = this.store.getCachedActivities(classId);
			List<Activity2> list = timeline.getList(Activity2.class, "activities");
			for (Activity2 act : list) {
				if (act.getId() == activity.getId()) {
					act.putList("photos", dst);
				}
			}
			
			this.store.saveActivities(classId, timeline);
		}
	}

	public void saveActivity(Activity2 activity, Callback callback) {
		// An activity being retried has its failed flag cleared and its cached copies rewritten
		// first, so the lists stop showing it as failed while the new attempt runs.
		if (activity.isFailed()) {
			activity.setFailed(false);
			this.updateLocalActivity(activity);
			if (activity.getIntValue("classId") == 0) {
				this.updateFamilyActivity(activity);
			}
		}
		
		// Pending media is uploaded before the post is created. SubmitActivityCallback then calls
		// createActivity on success, or marks the activity failed.
		if (activity.hasPendingPhoto() || activity.hasPendingAudio()) {
			RequestChain.getInstance().dispatch(activity.getMediaList(), 
					new SubmitActivityCallback(this, activity, callback));
		} else {
			createActivity(activity, callback);
		}
	}


	/**
	 * Repository holding the per-class activity caches, taken from its singleton when this manager
	 * is built.
	 */
	private ActivityRepository store = ActivityRepository.getInstance();


	/**
	 * Replaces the audios with a one-element list, or with an empty list when audio is null. A new
	 * audio is uploaded before the server update, while a removal is pushed straight away; the
	 * cached copies get the same list in both cases.
	 */
	public void updateAudio(Activity2 activity, AudioAttachment audio) {
		List<AudioAttachment> list = new ArrayList<AudioAttachment>();
		if (audio != null) {
			list.add(audio);
		}
		activity.putList("audios", list);


		if (audio != null) {
			List<MediaFile> files = new ArrayList<MediaFile>();
			files.addAll(list);
			RequestChain.getInstance().dispatch(files, new AudioUploadCallback(this, activity));
		} else {
			pushActivityUpdate(activity);
		}

		int classId = activity.getIntValue("classId");
		if (classId == 0) { // 家庭动态
			JsonEntity timeline = this.getTimeline();
			List<Activity2> activities = timeline.getList(Activity2.class, "activities");
			for (Activity2 act : activities) {
				if (act.getId() == activity.getId()) {
					act.putList("audios", list);
				}
			}

			saveTimeline(timeline);
		} else { // 班级动态
			JsonEntity timeline = this.store.getCachedActivities(classId);
			List<Activity2> activities = timeline.getList(Activity2.class, "activities");
			for (Activity2 act : activities) {
				if (act.getId() == activity.getId()) {
					act.putList("audios", list);
				}
			}

			this.store.saveActivities(classId, timeline);
		}

	}


	/**
	 * 删除一个活动。
	 */
	public void deleteActivity(Activity2 activity, ApiCallback callback) {
		// A local activity never reached the server, so it is only removed from the caches and the
		// callback is not called. Otherwise the outcome of the DELETE decides, through
		// RemoveActivityCallback.
		if (activity.isLocal()) {
			removeActivity(activity);
		} else {
			ApiRequest reqDelActivity = new ApiRequest(String.format("activities/%d", activity.getId()));
			reqDelActivity.delete(new RemoveActivityCallback(this, activity, callback));
		}
	}


	/**
	 * One listener per list. Each setter replaces the previous listener, and passing null turns
	 * notification off.
	 */
	ClassChangeListener classListener;
	TimelineChangeListener timelineListener;
	TimelineChangeListener familyListener;

	public void setClassListener(ClassChangeListener l) {
		classListener = l;
	}

	public void setTimelineListener(TimelineChangeListener l) {
		timelineListener = l;
	}

	public void saveTimeline(JsonEntity timeline) {
		ModelCache.getInstance().save("timeline", timeline);
		if (timelineListener != null) {
			timelineListener.onTimelineChanged();
		}
	}

	/**
	 * Copies the changed class into the matching cached entry of the list for its type (both lists
	 * for a plain Teacher), then reloads the groups and notifies.
	 */
	public void updateClass(Teacher clz) {

		ModelCache cache = ModelCache.getInstance();		
		JsonEntity my_classes = cache.loadAny("my_classes");
		
		if (!(clz instanceof StudentClass)) {
			List<AccountInfo> list = my_classes.getList(AccountInfo.class, "teachingClasses");
			for (Teacher cls : list) {
				if (cls.getId() == clz.getId()) {
					cls.setJson(clz.getJson());
				}
			}
			my_classes.putList("teachingClasses", list);
			cache.save("my_classes", my_classes);
		}
		if (!(clz instanceof AccountInfo)) {
			List<StudentClass> list = my_classes.getList(StudentClass.class, "studentClasses");
			for (Teacher cls : list) {
				if (cls.getId() == clz.getId()) {
					cls.setJson(clz.getJson());
				}
			}
			my_classes.putList("studentClasses", list);
			cache.save("my_classes", my_classes);
		}
		
		// Groups are reloaded after the cache write so that the session reads the updated classes
		// before the listener fires.
		AppSession.getInstance().reloadGroups();
		if (classListener != null) {
			classListener.onClassChanged();
		}
	}


	/**
	 * isTeacher selects the teaching or the student list. Only the first entry with the class's id
	 * is removed, and the break stops the loop right after the removal.
	 */
	public void removeClass(Teacher clz, boolean isTeacher) {

		ModelCache cache = ModelCache.getInstance();		
		JsonEntity my_classes = cache.loadAny("my_classes");
		
		if (isTeacher) {
			List<AccountInfo> list = my_classes.getList(AccountInfo.class, "teachingClasses");
			for (Teacher cls : list) {
				if (cls.getId() == clz.getId()) {
					list.remove(cls);
					break;
				}
			}
			my_classes.putList("teachingClasses", list);
			cache.save("my_classes", my_classes);
		} else {
			List<StudentClass> list = my_classes.getList(StudentClass.class, "studentClasses");
			for (Teacher cls : list) {
				if (cls.getId() == clz.getId()) {
					list.remove(cls);
					break;
				}
			}
			my_classes.putList("studentClasses", list);
			cache.save("my_classes", my_classes);
		}
		
		AppSession.getInstance().reloadGroups();
		if (classListener != null) {
			classListener.onClassChanged();
		}
	}


	/**
	 * Family counterpart of loadTimelinePage: requests up to 25 older family activities and hands
	 * them on without caching them.
	 */
	public List<Activity2> loadFamilyPage(int maxId, ListCallback callback) {
		ApiRequest familyReq = new ApiRequest("family/activities");
		familyReq.addParam("limit", 25);		
		familyReq.addParam("maxId", maxId);
		familyReq.get(new FamilyActivitiesCallback(this, callback));
		return this.getFamilyActivities();
	}


	/**
	 * 加载最新的动态，返回本地缓存并异步刷新。
	 */
	public List<Activity2> loadTimeline(ListCallback callback) {
		// No maxId is sent, so the request asks for the newest 25. TimelineRefreshCallback then
		// replaces the cached timeline while keeping unsent local posts.
		ApiRequest timelineReq = new ApiRequest("timeline");
		timelineReq.addParam("limit", 25);
		timelineReq.get(new TimelineRefreshCallback(this, callback));
		return this.getTimelineActivities();
	}


	/**
	 * Stores empty entities instead of deleting the keys, so loadAny no longer returns null for
	 * them. No listener is notified.
	 */
	public void clearCache() {
		ModelCache.getInstance().save("timeline", new JsonEntity());
		ModelCache.getInstance().save("family_activities", new JsonEntity());
		ModelCache.getInstance().save("my_classes", new JsonEntity());
	}


	/**
	 * Copies the activity's JSON into every cached entry with the same id, because the loop does
	 * not stop at the first match. It then writes the list back to the matching store.
	 */
	public void updateLocalActivity(Activity2 activity) {
		int classId = activity.getIntValue("classId");
		if (classId == 0) { // 家庭动态
			JsonEntity timeline = this.getTimeline();
			List<Activity2> list = timeline.getList(Activity2.class, "activities");
			for (Activity2 act : list) {
				if (act.getId() == activity.getId()) {
					act.setJson(activity.getJson());
				}
			}

			timeline.putList("activities", list);
			saveTimeline(timeline);
		} else { // 班级动态
			JsonEntity timeline = this.store.getCachedActivities(classId);
			List<Activity2> list = timeline.getList(Activity2.class, "activities");
			for (Activity2 act : list) {
				if (act.getId() == activity.getId()) {
					act.setJson(activity.getJson());
				}
			}
			timeline.putList("activities", list);
			this.store.saveActivities(classId, timeline);
		}
	}

	// ======================
	// Family Activities
	//
	public void setFamilyListener(TimelineChangeListener familyListener) {
		this.familyListener = familyListener;
	}

	public void saveFamilyActivities(JsonEntity timeline) {
		ModelCache.getInstance().save("family_activities", timeline);
		if (familyListener != null) {
			familyListener.onTimelineChanged();
		}
	}


	/**
	 * Requests the newest 25 family activities. FamilyRefreshCallback merges them with the unsent
	 * local posts and saves the result.
	 */
	public List<Activity2> loadFamilyActivities(ListCallback callback) {
		ApiRequest familyReq = new ApiRequest("family/activities");
		familyReq.addParam("limit", 25);
		
		familyReq.get(new FamilyRefreshCallback(this, callback));
		return this.getFamilyActivities();
	}
	
	/**
	 * Never returns null: a new empty entity is returned when nothing is cached, so callers can
	 * read from it and save it directly.
	 */
	public JsonEntity getTimeline() {
		JsonEntity timeline = ModelCache.getInstance().loadAny("timeline");
		if (timeline == null)
			timeline = new JsonEntity();
		return timeline;
	}

	/**
	 * 更新一个家庭动态
	 */
	public void updateFamilyActivity(Activity2 activity) {
		// Unlike updateLocalActivity, this stops at the first matching id, and it always writes to
		// "family_activities" whatever the classId is, so callers check classId themselves.
		JsonEntity timeline = this.getFamilyTimeline();
		List<Activity2> list = timeline.getList(Activity2.class, "activities");
		for (Activity2 act : list) {
			if (act.getId() == activity.getId()) {
				act.setJson(activity.getJson());
				break;
			}
		}

		timeline.putList("activities", list);
		saveFamilyActivities(timeline);
	}

	/**
	 * Teaching classes come before student classes. With no cache entry, an empty list is
	 * returned.
	 */
	public List<Teacher> getMyClasses() {
		List<Teacher> list = null;
		ModelCache cache = ModelCache.getInstance();
		JsonEntity timeline = cache.loadAny("my_classes");
		if (timeline == null) {
			list = new ArrayList<Teacher>();
			return list;
		}
		
		List<AccountInfo> list2 = timeline.getList(AccountInfo.class, "teachingClasses");
		List<StudentClass> list3 = timeline.getList(StudentClass.class, "studentClasses");
		list = new ArrayList<Teacher>();
		list.addAll(list2);
		list.addAll(list3);
		return list;
	}

	public List<Activity2> getTimelineActivities() {
		// Returns a new empty list when nothing is cached, so callers need no null check.
		JsonEntity timeline = ModelCache.getInstance().loadAny("timeline");
		if (timeline == null) {
			return new ArrayList<Activity2>();
		}
		
		return timeline.getList(Activity2.class, "activities");
	}

	public List<Activity2> getFamilyActivities() {
		// Follows the same rule as getTimelineActivities, for the family entry.
		JsonEntity timeline = ModelCache.getInstance().loadAny("family_activities");
		if (timeline == null) {
			return new ArrayList<Activity2>();
		}
		
		return timeline.getList(Activity2.class, "activities");
	}
	
	public JsonEntity getFamilyTimeline() {
		// Family counterpart of getTimeline, and likewise never null.
		JsonEntity timeline = ModelCache.getInstance().loadAny("family_activities");
		if (timeline == null)
			timeline = new JsonEntity();
		return timeline;
	}
}
