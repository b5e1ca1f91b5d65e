/*
 * Discards the unregister result, whether success or failure; the registered flag was already
 * cleared before the request was sent.
 */
package net.alvatro.circle.push;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.JsonEntity;

final class UnregisterCallback implements ApiCallback {
    @Override
    public void onComplete(ApiRequest request, ApiException exception, JsonEntity response) {
        // ignore
    }
}
