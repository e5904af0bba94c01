// Stands for ScaleRatingBar of the SimpleRatingBar library (com.willy.ratingbar), not served by the
// registry: the same star row as BaseRatingBar (the library's version only adds a scale animation).
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class ScaleRatingBar extends BaseRatingBar {

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
