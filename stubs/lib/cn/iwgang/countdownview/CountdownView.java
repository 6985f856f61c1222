/*
 * Stand-in for the CountdownView library (not served by the registry): the project's own
 * replacement, written from the app's calls.
 */
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down on the main looper from start(ms), showing the remaining time as hh:mm:ss
 * (whole seconds rounded up, so it reads 00:00:00 exactly at the end), and then calls the end
 * listener once. No tick runs while the view is detached from its window; the deadline stays, so
 * a reattached view catches up (or ends) at once.
 */
public class CountdownView extends TextView {

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCountdownEndListener endListener;
    private long endTime;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long remaining = endTime - SystemClock.elapsedRealtime();
            if (remaining <= 0) {
                running = false;
                show(0);
                if (endListener != null) {
                    endListener.onEnd(CountdownView.this);
                }
            } else {
                show(remaining);
                schedule(remaining);
            }
        }
    };

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        show(0);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        endListener = listener;
    }

    /** Starts (or restarts) the countdown from the given number of milliseconds. */
    public void start(long millisecond) {
        handler.removeCallbacks(tick);
        long remaining = Math.max(0, millisecond);
        endTime = SystemClock.elapsedRealtime() + remaining;
        running = true;
        show(remaining);
        schedule(remaining);
    }

    /** Runs the next tick when the shown second changes (at once when nothing remains). */
    private void schedule(long remaining) {
        long delay = remaining % 1000;
        handler.postDelayed(tick, delay == 0 ? Math.min(remaining, 1000) : delay);
    }

    private void show(long remaining) {
        long seconds = (remaining + 999) / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            handler.removeCallbacks(tick);
            handler.post(tick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
