/*
 * Runs PushManager.register once the delay set by scheduleRegister has passed, repeating the token
 * lookup and registration.
 */
package net.alvatro.circle.push;

import android.content.Context;

final class RegisterRunnable implements Runnable {

    final Context context;

    RegisterRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        PushManager.register(context);
    }
}
