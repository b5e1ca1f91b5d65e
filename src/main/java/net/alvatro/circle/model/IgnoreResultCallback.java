/*
 * Request callback for account calls whose response is discarded. The account it holds is never
 * read here.
 */
package net.alvatro.circle.model;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;

class IgnoreResultCallback implements ApiCallback {

	final UserAccount owner;
	IgnoreResultCallback(UserAccount account) {
		owner = account;
	}
	
	@Override
	public void onComplete(ApiRequest req, ApiException error, JsonEntity entity) {
		// 什么也不做，忽略返回。
	}
}
