/*
 * A button that turns a long press into repeated callbacks, with haptic feedback on each.
 * performLongClick records the start time, resets the count and posts repeatRunnable, which calls
 * fireRepeat and reposts itself every repeatInterval while the view stays pressed. Releasing with
 * touch ACTION_UP or an Enter/D-pad-center key-up cancels the runnable and makes one last
 * fireRepeat call with count -1, while ACTION_CANCEL stops without that call. Plain clicks go
 * through handleClick, which vibrates before calling the listener stored by setOnClickListener.
 */
package com.er.universal.remote.control.all.tv.ENDRoku.media.ENDRomote.ENDView;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import feedback.HapticFeedback;

public class RepeatingImageButton extends Button {

    /**
     * Nonzero only between performLongClick and release; it is both the base for the reported
     * duration and the flag that a final call is still owed.
     */
    public long pressStartTime;
    /**
     * Delay in milliseconds between repeats; setRepeatListener replaces the default of 500.
     */
    public long repeatInterval = 500L;
    public int repeatCount;
    public OnRepeatListener repeatListener;
    public View.OnClickListener clickListener;

    /**
     * Example: interval 500, held for 1600 ms. Calls go out at 0, 500, 1000 and 1500 ms with
     * counts 0 to 3, and the release at 1600 removes the pending post and sends count -1.
     */
    public Runnable repeatRunnable = new Runnable() {
        public void run() {
            RepeatingImageButton.this.fireRepeat(false);
            if (RepeatingImageButton.this.isPressed())
                RepeatingImageButton.this.postDelayed(this, RepeatingImageButton.this.repeatInterval);
        }
    };

    public RepeatingImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public RepeatingImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(true);
        setLongClickable(true);
        // The base listener is always this wrapper; the overridden setOnClickListener only stores
        // clickListener, so callers cannot replace the vibration step.
        super.setOnClickListener(this::handleClick);
    }

    // The final call after release passes -1 as the count.
    public final void fireRepeat(boolean isLast) {
        long inc = SystemClock.elapsedRealtime();
        if (repeatListener != null) {
            HapticFeedback.vibrate(this, 100);
            // Duration is the time since the long press began, and the post-increment makes the
            // first repeat report 0; with no listener set there is no vibration and the count does
            // not move.
            repeatListener.onRepeat(this, inc - pressStartTime, isLast ? -1 : repeatCount++);
        }
    }

    public final void handleClick(View view) {
        HapticFeedback.vibrate(view, 100);
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    public void setRepeatListener(OnRepeatListener l, long interval) {
        repeatListener = l;
        repeatInterval = interval;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            // Enter and center are reported as handled whatever the base class returns.
            super.onKeyDown(keyCode, event);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            removeCallbacks(repeatRunnable);
            if (pressStartTime != 0) {
                fireRepeat(true);
                pressStartTime = 0L;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP sends the final call. ACTION_CANCEL ends the long press without one. On
        // other actions the runnable stops through its isPressed check.
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(repeatRunnable);
            pressStartTime = 0L;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            removeCallbacks(repeatRunnable);
            if (pressStartTime != 0L) {
                fireRepeat(true);
                pressStartTime = 0L;
            }
        }
        return super.onTouchEvent(event);
    }

    public boolean performLongClick() {
        // Returning true consumes the long press; posting runs the first repeat on the next pass
        // of the message loop instead of inside this call.
        pressStartTime = SystemClock.elapsedRealtime();
        repeatCount = 0;
        post(repeatRunnable);
        return true;
    }

    public void setOnClickListener(View.OnClickListener l) {
        clickListener = l;
    }

    public interface OnRepeatListener {
        void onRepeat(View view, long duration, int count);
    }
}
