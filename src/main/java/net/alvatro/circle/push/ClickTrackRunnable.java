/*
 * Records a click on the given push message with the push SDK's tracker, which is obtained with
 * the application context when the runnable runs.
 */
package net.alvatro.circle.push;

import android.content.Context;

import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

class ClickTrackRunnable implements Runnable {

    final NotificationMessageHandler handler;
    final Context context;
    final UMessage message;

    ClickTrackRunnable(NotificationMessageHandler handler, Context context, UMessage message) {
        this.handler = handler;
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        UTrack.getInstance(context.getApplicationContext()).trackMsgClick(message);
    }
}
