package com.draverex.caberawit.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Loading indicator: a centred spinner. It is clickable, so touches on it do not reach the views
 * below while it is shown.
 */
public class Loader extends FrameLayout {

    public Loader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // The spinner keeps its own size and is centred in whatever size the loader is given.
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
