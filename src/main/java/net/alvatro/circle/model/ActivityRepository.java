/*
 * Keeps each class's activity timeline in ModelCache under a key like classes_7_activities and
 * fetches fresh pages from the API path classes/7/activities. Load calls send a request and return
 * the cached list at once. The listener classes write results back through saveActivities, which
 * also notifies this repository's listener and ActivityManager's timeline listener. One shared
 * instance is created on the first getInstance call.
 */
package net.alvatro.circle.model;

import net.alvatro.circle.api.ApiRequest;

import java.util.ArrayList;
import java.util.List;

public class ActivityRepository {
    private static ActivityRepository instance;

    public ActivityChangeListener listener;

    private ActivityRepository() {
    }

    public static ActivityRepository getInstance() {
        if (instance == null) {
            instance = new ActivityRepository();
        }

        return instance;
    }

    /**
     * Reads only the cache; a miss gives a new empty list, never null.
     */
    public List<Activity2> getActivities(int classId) {
        String url = String.format("classes_%d_activities", classId);
        JsonEntity cache = ModelCache.getInstance().loadAny(url);

        return cache == null
                ? new ArrayList<Activity2>()
                : cache.getList(Activity2.class, "activities");
    }

    /**
     * Returns the cached list at once. The first page of 25 arrives later through
     * ClassActivitiesListener, which also caches it.
     */
    public List<Activity2> loadActivities(int classId, final ListCallback<Activity2> callback) {
        new ApiRequest(String.format("classes/%d/activities", classId))
                .addParam("limit", 25)
                .get(new ClassActivitiesListener(this, classId, callback));

        return getActivities(classId);
    }

    /**
     * The fetched page goes only to the callback and is never written to the cache. The return
     * value is the cached first-page list, not the new page.
     */
    public List<Activity2> loadMoreActivities(int classId, int maxId, final ListCallback<Activity2> callback) {
        new ApiRequest(String.format("classes/%d/activities", classId))
                .addParam("limit", 25)
                .addParam("maxId", maxId)
                .get(new ClassActivitiesLoadListener(this, callback));

        return getActivities(classId);
    }

    /**
     * Overwrites the whole cached entry and then tells both listeners, so a caller that edits a
     * list must put it back into the JsonEntity first.
     */
    public void saveActivities(int classId, JsonEntity response) {
        ModelCache.getInstance().save(String.format("classes_%d_activities", classId), response);

        if (listener != null) {
            listener.onTimelineChanged();
        }

        TimelineChangeListener tcl = ActivityManager.getInstance().timelineListener;

        if (tcl != null) tcl.onTimelineChanged();
    }

    public void removeActivity(Activity2 activity) {
        int classId = activity.getIntValue("classId");
        String id = String.format("classes_%d_activities", classId);
        JsonEntity json = ModelCache.getInstance().loadAny(id);

        if (json != null) {
            List<Activity2> list = json.getList(Activity2.class, "activities");

            // Matches on id, not on identity. The break is needed because removing from the list
            // during a for-each would throw ConcurrentModificationException on the next step.
            for (Activity2 item : list) {
                if (item.getId() == activity.getId()) {
                    list.remove(item);
                    // getList returns the entity's cached list, so the removal must be copied into
                    // the JSON array here before saving.
                    json.putList("activities", list);
                    saveActivities(classId, json);
                    break;
                }
            }
        }
    }

    public void setListener(ActivityChangeListener listener) {
        this.listener = listener;
    }

    public JsonEntity getCachedActivities(int classId) {
        JsonEntity cache = ModelCache.getInstance().loadAny(String.format("classes_%d_activities", classId));

        // A miss returns a new entity that holds only a createdAt stamp.
        return cache == null ? new JsonEntity() : cache;
    }

    public void clearMyClasses() {
        ModelCache.getInstance().save("my_classes", new JsonEntity());
    }
}
