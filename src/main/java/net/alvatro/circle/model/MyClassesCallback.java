/*
 * Stores the whole class response under "my_classes", reloads the session's groups and passes on
 * the classes with teaching classes first. On error, nothing is cached and the callback gets null.
 * A null callback is allowed in both cases.
 */
package net.alvatro.circle.model;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;

import java.util.ArrayList;
import java.util.List;

class MyClassesCallback implements ApiCallback {


	final ActivityManager manager;
	final ListCallback callback;
	MyClassesCallback(ActivityManager manager, ListCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onComplete(ApiRequest req, ApiException error, JsonEntity entity) {
		if (error == null) {
			List<AccountInfo> teachingClasses = entity.getList(AccountInfo.class, "teachingClasses");
			List<StudentClass> studentClasses = entity.getList(StudentClass.class, "studentClasses");

			// 更新组信息到本地
			ModelCache cache = ModelCache.getInstance();
			// The cache is written before reloadGroups so the session rebuilds its groups from
			// this response.
			cache.save("my_classes", entity);
			AppSession.getInstance().reloadGroups();

			List<Teacher> list = new ArrayList<Teacher>();
			list.addAll(teachingClasses);
			list.addAll(studentClasses);
			
			if (callback != null) {
				callback.onResult(error, list);
			}
		} else {
			if (callback != null) {
				callback.onResult(error, null);
			}
		}
	}
}
