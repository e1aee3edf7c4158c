package com.draverex.caberawit.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * EditText in the app's font (assets/quicksand.otf); the layout editor keeps its default font.
 */
public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in the layout editor preview. Each inflation reads the font file from assets
        // again.
        if (!isInEditMode()) {
            setTypeface(Typeface.createFromAsset(context.getAssets(), "quicksand.otf"));
        }
    }
}
