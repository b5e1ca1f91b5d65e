/*
 * Callback for an ApiRequest's outcome: an error or null, plus response data.
 */
package net.alvatro.circle.api;

import net.alvatro.circle.model.JsonEntity;

public interface ApiCallback {
    public void onComplete(ApiRequest request, ApiException e, JsonEntity data);
}
