/*
 * An image button that gives haptic feedback on every click before passing the click on. The
 * constructor installs handleClick as the real listener, and the overridden setOnClickListener
 * only stores the caller's listener, which handleClick calls when it is not null.
 */
package com.er.universal.remote.control.all.tv.ENDRoku.media.ENDRomote.ENDView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import feedback.HapticFeedback;

import androidx.appcompat.widget.AppCompatImageButton;

public class VibratingImageButton extends AppCompatImageButton {

    public View.OnClickListener clickListener;

    public VibratingImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public VibratingImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnClickListener(this::handleClick);
    }

    public final void handleClick(View view) {
        HapticFeedback.vibrate(view, 100);
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    public void setOnClickListener(View.OnClickListener l) {
        clickListener = l;
    }
}
