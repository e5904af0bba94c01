// Stands for the rating bar widget of the SimpleRatingBar library (com.willy.ratingbar), which the
// registry does not serve: a row of five stars; a tap on a star sets the rating and tells the listener.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    private final int numStars = 5;
    private float rating;
    private OnRatingChangeListener listener;

    /**
     * Five stars always, and attrs goes only to LinearLayout, so srb_ layout attributes are
     * ignored here; the library reads the star count, rating and drawables from them.
     */
    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < numStars; i++) {
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setTextSize(32);
            star.setPadding(8, 0, 8, 0);
            final int value = i + 1;
            star.setOnClickListener(v -> changeRating(value, true));
            addView(star);
        }
        paint();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public void setRating(float rating) {
        changeRating(rating, false);
    }

    public float getRating() {
        return rating;
    }

    private void changeRating(float value, boolean fromUser) {
        rating = Math.max(0, Math.min(numStars, value));
        paint();
        if (listener != null) {
            listener.onRatingChange(this, rating, fromUser);
        }
    }

    private void paint() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < rating ? Color.rgb(255, 179, 0) : Color.LTGRAY);
        }
    }
}
