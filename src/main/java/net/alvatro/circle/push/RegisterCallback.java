/*
 * Marks the push token as registered when the register call succeeds, so registerPushIfNeeded
 * skips it afterwards. On any error it schedules another attempt in 30 seconds, with no limit on
 * the number of retries.
 */
package net.alvatro.circle.push;

import android.content.Context;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.Prefs;

final class RegisterCallback implements ApiCallback {

    final Context context;

    RegisterCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException exception, JsonEntity response) {
        if (null == exception) {
            Prefs.putBoolean("pushTokenRegisterd", true);
        } else {
            PushManager.scheduleRegister(context);
        }
    }
}
