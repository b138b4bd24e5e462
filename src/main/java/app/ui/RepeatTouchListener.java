/*
 * Turns a press on a view into an immediate click and schedules a repeat runnable on a main-looper
 * handler. When the press ends, the pressed state is cleared and the handler's pending work posted
 * with the pressed view as token is removed. Moves are not consumed, so other listeners can still
 * see them.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import picker.ButtonClickListener;

import runtime.Intrinsics;

import util.IndexedRunnable;

public final class RepeatTouchListener implements View.OnTouchListener {
    public final View.OnClickListener clickListener;
    public final long intervalMillis;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final IndexedRunnable repeatRunnable;
    public View pressedView;

    public RepeatTouchListener(long interval, ButtonClickListener listener) {
        this.intervalMillis = interval;
        this.clickListener = listener;
        // The runnable captures this listener, so it can reach the click listener, interval and
        // handler.
        this.repeatRunnable = new IndexedRunnable(20, this);
        // The check runs after the fields are assigned, but a negative interval still makes
        // construction throw IllegalArgumentException.
        if (interval < 0) {
            throw new IllegalArgumentException("negative interval".toString());
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(motionEvent, "motionEvent");
        boolean handled = true;
        switch (motionEvent.getAction()) {
            // ACTION_DOWN: any earlier post of the runnable is removed first, so pressing again
            // never leaves two queued.
            case 0:
                Handler handler = this.handler;
                IndexedRunnable repeatRunnable = this.repeatRunnable;
                handler.removeCallbacks(repeatRunnable);
                // The post runs at uptime plus the interval; for example, a 400 ms interval
                // pressed at uptime 10000 runs at 10400.
                handler.postAtTime(repeatRunnable, this.pressedView, SystemClock.uptimeMillis() + this.intervalMillis);
                this.pressedView = view;
                view.setPressed(true);
                // The first click fires right on touch down, without waiting for the interval.
                this.clickListener.onClick(view);
                break;
            // ACTION_UP, ACTION_CANCEL and ACTION_OUTSIDE all end the press the same way.
            case 1:
            case 3:
            case 4:
                this.handler.removeCallbacksAndMessages(this.pressedView);
                View previousView = this.pressedView;
                if (previousView != null) {
                    previousView.setPressed(false);
                }
                this.pressedView = null;
                break;
            // ACTION_MOVE and unknown actions return false, leaving the event unconsumed.
            case 2:
            default:
                handled = false;
                break;
        }
        return handled;
    }
}
