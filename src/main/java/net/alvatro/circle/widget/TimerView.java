/*
 * Chronometer that records every base it is given in baseTime. resetToNow sets the base to the
 * current elapsed realtime, so the shown time restarts from zero.
 */
package net.alvatro.circle.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Chronometer;

public class TimerView extends Chronometer {


    private long baseTime;

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetToNow() {
        setBase(SystemClock.elapsedRealtime());
    }

    @Override
    public void setBase(long base) {
        super.setBase(base);
        baseTime = base;
    }

    @Override
    public void start() {
        super.start();
    }
}
