/*
 * Refreshes the cached timeline. The newest server activities are saved with the cache's unsent
 * local posts in front, and local posts pending for more than 20 minutes are flagged failed. Then
 * the list callback and each unread listener in the session are told. A null callback is allowed.
 */
package net.alvatro.circle.model;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class TimelineRefreshCallback implements ApiCallback {

	final ActivityManager manager;
	final ListCallback callback;
	TimelineRefreshCallback(ActivityManager manager, ListCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}


	@Override
	public void onComplete(ApiRequest req, ApiException error, JsonEntity entity) {
		if (error == null) {
			//保留多余的本地活动
			List<Activity2> list = entity.getList(Activity2.class, "activities");
			List<Activity2> localActivities = manager.getTimelineActivities();
			List<Activity2> temp = new ArrayList<Activity2>();
			for (Activity2 activity : localActivities) {
				if (activity.isLocal()) {
					temp.add(activity);
					if (!activity.isFailed()) {
						Date createdAt = activity.getCreatedAt();
						Date now = new Date();
						//超过20分钟还没有上传成功的，则标识为发送失败。
						if (now.getTime() - createdAt.getTime() > 1000 * 60 * 20) {
							activity.setFailed(true);
						}
					}
				}
			}
	
			list.addAll(0, temp);
			entity.putList("activities", list);
			manager.saveTimeline(entity);
			
			if (callback != null)
				callback.onResult(error, list);
			
			// The listeners run after the cache and the callback have been updated, and each
			// receives 0.
			for(UnreadListener listener : AppSession.getInstance().listeners){
				listener.onNewActivities(0);
			}
		} else {
			if (callback != null)
				callback.onResult(error, null);
		}
	}
}
