/*
 * Turns touches on a square pad into D-pad key events for a TrackpadListener. A touch that stays
 * within tap slop and then lifts sends center. Once it moves past the slop, the larger axis fixes
 * one direction for the rest of the gesture. That key is sent at once and then repeated by a
 * handler whose delay is picked by how far the finger has travelled along that axis. A touch still
 * inside the slop when a move arrives after the system long-press timeout reports a long-press
 * start, which is ended on lift or cancel. Only the first pointer down is tracked until reset
 * clears the state.
 */
package com.er.universal.remote.control.all.tv.ENDTrackpadView;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.er.universal.remote.control.all.tv.R;

import app.commands.RemoteCommands;

public class ENDTrackpadView extends View {
    /**
     * Receiver for everything the pad produces; directional and center keys arrive as an onKeyDown
     * key code followed by the matching onKeyPressed command.
     */
    public static interface TrackpadListener {
        public void onKeyDown(int key);
        public void onKeyPressed(RemoteCommands.RemoteCommand command);
        public void onLongPressStart();
        public void onLongPressEnd();
    }

    public Vibrator vibrator;
    /**
     * The squared form lets onMove compare squared travel against the slop without taking a square
     * root.
     */
    public int tapSlop, tapSlopSquared;
    /**
     * Distance bands, in pixels from resources, that setTimer uses to choose between the near, mid
     * and far repeat delays.
     */
    public int nearThreshold;
    public int farThreshold;
    /**
     * Wall-clock milliseconds of the tracked pointer's down, compared against longPressTimeout in
     * handleMove.
     */
    public long downTime;
    public int longPressTimeout;
    /**
     * Gesture origin; axisDelta moves it forward whenever the finger backs up against the chosen
     * direction.
     */
    public float downX, downY;
    public int nearDelay, midDelay, farDelay;
    /**
     * Delay before the next repeated key; 0 means the handler stops rescheduling.
     */
    public int repeatDelay = 0;
    /**
     * Holds -1 while no pointer is tracked; onPointerDown ignores further pointers until reset
     * restores it.
     */
    public int activePointerId = -1;
    /**
     * One of the DPAD_GESTURE_DIRECTION_ constants; it stays NONE until travel passes the tap
     * slop, then stays fixed until reset.
     */
    public int gestureDirection;
    public TrackpadHandler handler;
    public boolean longPressed = false;
    /**
     * Guards vibrateOnce so that leaving the pad buzzes once per exit rather than on every move.
     */
    public boolean vibrated;
    public TrackpadListener listener;

    public ENDTrackpadView(Context context, AttributeSet attrs) {
        super(context, attrs);

        gestureDirection = DPAD_GESTURE_DIRECTION_NONE;
        vibrated = false;
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);

        Resources res = context.getResources();
        this.tapSlop = res.getDimensionPixelSize(R.dimen.tap_slop);
        this.tapSlopSquared = tapSlop * tapSlop;
        this.nearThreshold = res.getDimensionPixelSize(R.dimen.near_radius);
        this.farThreshold = res.getDimensionPixelSize(R.dimen.far_radius);
        this.nearDelay = res.getInteger(R.integer.near_delay);
        this.midDelay = res.getInteger(R.integer.med_delay);
        this.farDelay = res.getInteger(R.integer.far_delay);

        this.longPressTimeout = ViewConfiguration.get(context).getLongPressTimeout();

        this.handler = new TrackpadHandler();
    }

    private long getTime() {
        return System.currentTimeMillis();
    }

    /**
     * Chooses the repeat delay from distance. Under tapSlop it clears the repeat and cancels
     * pending messages; otherwise it queues message 0 after that band's delay. For example, a
     * distance between tapSlop and nearThreshold gives nearDelay.
     */
    private void setTimer(float distance) {
        if (distance < tapSlop) {
            repeatDelay = 0;
            handler.removeMessages(0);
        } else if (distance < nearThreshold) {
            repeatDelay = nearDelay;
            handler.sendEmptyMessageDelayed(0, repeatDelay);
        } else if (distance < farThreshold) {
            repeatDelay = midDelay;
            handler.sendEmptyMessageDelayed(0, repeatDelay);
        } else {
            repeatDelay = farDelay;
            handler.sendEmptyMessageDelayed(0, repeatDelay);
        }
    }

    /**
     * Returns travel from the origin along the locked direction only, and never a negative value:
     * when the finger moves back, the origin jumps to it. For example, with RIGHT, downX 100 and x
     * 90, downX becomes 90 and the result is 0, so later moves count from 90. With no direction it
     * returns 0.
     */
    public final float axisDelta(float x, float y) {
        switch (gestureDirection) {
            case DPAD_GESTURE_DIRECTION_LEFT:
                if (downX - x < 0) {
                    downX = x;
                }
                return downX - x;
            case DPAD_GESTURE_DIRECTION_RIGHT:
                if (x - downX < 0) {
                    downX = x;
                }
                return x - downX;
            case DPAD_GESTURE_DIRECTION_UP:
                if (downY - y < 0) {
                    downY = y;
                }
                return downY - y;
            case DPAD_GESTURE_DIRECTION_DOWN:
                if (y - downY < 0) {
                    downY = y;
                }
                return y - downY;
        }
        return 0;
    }

    /**
     * Records the origin and start time of the first pointer; extra pointers are ignored while one
     * is tracked.
     */
    public final void onPointerDown(MotionEvent event) {
        if (activePointerId != -1) {
            return;
        }
        final int index = event.getActionIndex();
        final float x = event.getX(index);
        final float y = event.getY(index);

        activePointerId = event.getPointerId(index);
        downX = x;
        downY = y;
        downTime = getTime();
    }

    /**
     * Scans every pointer in the move event and forwards only the tracked pointer's coordinates.
     */
    public final void onPointerMove(MotionEvent event) {
        final int pointerIndex = event.getPointerCount();
        for (int i = 0; i < pointerIndex; i++) {
            if (event.getPointerId(i) == activePointerId) {
                onMove(event.getX(i), event.getY(i));
            }
        }
    }

    /**
     * Only the tracked pointer's lift ends the gesture. A long press ends with onLongPressEnd, and
     * a touch that never chose a direction counts as a tap and sends center. A directional drag
     * sends nothing more, because its keys already went out while it moved.
     */
    public final void onPointerUp(MotionEvent event) {
        if (event.getPointerId(event.getActionIndex()) == activePointerId) {
            if (this.longPressed) {
                listener.onLongPressEnd();
            } else if (gestureDirection == DPAD_GESTURE_DIRECTION_NONE) {
                listener.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER);
                listener.onKeyPressed(RemoteCommands.RemoteCommand.KEYCODE_DPAD_CENTER);
            }
            reset();
        }
    }

    public final void onMove(float x, float y) {
        if (gestureDirection == DPAD_GESTURE_DIRECTION_NONE) {
            final float dx = x - this.downX;
            final float dy = y - this.downY;
            // Locks the direction once squared travel exceeds the squared slop, using the larger
            // axis, with ties going horizontal. For example, dx 30 and dy -40 pick UP.
            if (dx * dx + dy * dy > tapSlopSquared) {
                if (Math.abs(dx) >= Math.abs(dy)) {
                    if (dx >= 0) {
                        gestureDirection = DPAD_GESTURE_DIRECTION_RIGHT;
                    } else {
                        gestureDirection = DPAD_GESTURE_DIRECTION_LEFT;
                    }
                } else {
                    if (dy >= 0) {
                        gestureDirection = DPAD_GESTURE_DIRECTION_DOWN;
                    } else {
                        gestureDirection = DPAD_GESTURE_DIRECTION_UP;
                    }
                }
            }
        }

        // Runs even while the direction is NONE, so the long-press check in handleMove still sees
        // moves inside the slop.
        this.handleMove(axisDelta(x, y));
    }

    /**
     * With no repeat pending, fires the direction straight away, which covers the first key of a
     * drag or a restart after the finger returned within the slop, then reschedules by distance.
     * For NONE this only checks for a long press, since dispatchDirection ignores onlyLongPress
     * for real directions.
     */
    public final void handleMove(float distance) {
        if (!handler.hasMessages(0)) {
            boolean isLongPress = (getTime() - downTime) > longPressTimeout;
            dispatchDirection(gestureDirection, isLongPress);
        }

        setTimer(distance);
    }

    /**
     * Returns to idle by untracking the pointer, clearing the direction, stopping repeats and
     * clearing the long press. It does not notify the listener, so callers send onLongPressEnd
     * first when needed.
     */
    public void reset() {
        activePointerId = -1;
        gestureDirection = DPAD_GESTURE_DIRECTION_NONE;
        repeatDelay = 0;
        handler.removeMessages(0);
        longPressed = false;
    }

    /**
     * NONE sends onLongPressStart at most once per gesture and only when onlyLongPress is true;
     * every other direction sends its key pair regardless of the flag.
     */
    public void dispatchDirection(int direction, boolean onlyLongPress) {
        switch (direction) {
            case DPAD_GESTURE_DIRECTION_NONE:
                if (onlyLongPress && !longPressed) {
                    listener.onLongPressStart();
                    longPressed = true;
                }
                break;
            case DPAD_GESTURE_DIRECTION_UP:
                listener.onKeyDown(KeyEvent.KEYCODE_DPAD_UP);
                listener.onKeyPressed(RemoteCommands.RemoteCommand.KEYCODE_DPAD_UP);
                break;
            case DPAD_GESTURE_DIRECTION_DOWN:
                listener.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN);
                listener.onKeyPressed(RemoteCommands.RemoteCommand.KEYCODE_DPAD_DOWN);
                break;
            case DPAD_GESTURE_DIRECTION_LEFT:
                listener.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT);
                listener.onKeyPressed(RemoteCommands.RemoteCommand.KEYCODE_DPAD_LEFT);
                break;
            case DPAD_GESTURE_DIRECTION_RIGHT:
                listener.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT);
                listener.onKeyPressed(RemoteCommands.RemoteCommand.KEYCODE_DPAD_RIGHT);
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Keeps parents such as scroll containers from taking over drags in the middle of a
        // gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getParent().requestDisallowInterceptTouchEvent(false);
        // Clears pending repeats so the handler does not keep sending keys after the view leaves
        // the window.
        reset();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = getMeasuredHeight();
        int measuredWidth = getMeasuredWidth();
        if (measuredHeight >= measuredWidth) {
            measuredHeight = measuredWidth;
        }
        setMeasuredDimension(measuredHeight, measuredHeight);
    }

    /**
     * Buzzes for 100 ms once; onTouchEvent rearms vibrated when the finger comes back inside.
     */
    public final void vibrateOnce() {
        if (!vibrated) {
            vibrator.vibrate(100);
            vibrated = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                onPointerDown(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                if (this.longPressed) {
                    listener.onLongPressEnd();
                }
                reset();
                break;
            case MotionEvent.ACTION_MOVE:
                onPointerMove(event);
                // The bounds test uses the event's first pointer, which is not necessarily the
                // tracked one.
                if (event.getX() < 0 || event.getY() < 0 || event.getX() >= getWidth() || event.getY() >= getHeight()) {
                    vibrateOnce();
                } else {
                    vibrated = false;
                }
                break;
        }
        // Consuming every event keeps the following moves and ups coming to this view.
        return true;
    }

    /**
     * Repeat engine on the thread that created the view. Each message 0 sends the current
     * direction again, drops any other queued 0 messages, and queues the next one only while
     * repeatDelay is positive.
     */
    public class TrackpadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dispatchDirection(gestureDirection, false);
                    removeMessages(0);
                    if (repeatDelay > 0) {
                        sendEmptyMessageDelayed(0, repeatDelay);
                    }
                    break;
            }
        }
    }

    /**
     * Gesture direction codes; NONE means the touch is still a tap or long-press candidate.
     */
    private static final int DPAD_GESTURE_DIRECTION_NONE = 0;
    private static final int DPAD_GESTURE_DIRECTION_LEFT = 1;
    private static final int DPAD_GESTURE_DIRECTION_RIGHT = 2;
    private static final int DPAD_GESTURE_DIRECTION_UP = 3;
    private static final int DPAD_GESTURE_DIRECTION_DOWN = 4;

    /**
     * Must be set before touches arrive, since touch handling calls the listener without a null
     * check.
     */
    public void setListener(TrackpadListener listener) {
        this.listener = listener;
    }
}
