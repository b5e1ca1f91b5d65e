/*
 * Callback for requests whose outcome is not used, such as pushActivityUpdate. Errors are ignored
 * as well.
 */
package net.alvatro.circle.model;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;

class NoOpCallback implements ApiCallback {

	final ActivityManager manager;
	NoOpCallback(ActivityManager manager) {
		this.manager = manager;
	}

	@Override
	public void onComplete(ApiRequest req, ApiException error, JsonEntity entity) {
		//不做任何事。
	}
}
