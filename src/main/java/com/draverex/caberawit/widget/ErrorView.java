/*
 * Builds the error screen in code, with no layout file: a vertical column of image, bold title,
 * subtitle and retry button, each filled in later through the setters. A button tap goes to
 * whichever RetryListener is set at that moment, so the listener can be set or replaced after the
 * view is built.
 */
package com.draverex.caberawit.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draverex.caberawit.R;

/**
 * An image, a title, a subtitle and a retry button stacked in the centre; the button calls the
 * RetryListener.
 */
public class ErrorView extends LinearLayout {
    private final ImageView mImage;
    private final TextView mTitle;
    private final TextView mSubtitle;
    private final Button mRetryButton;
    /**
     * Null until setOnRetryListener is called; taps before then do nothing.
     */
    private RetryListener mRetryListener;

    public interface RetryListener {
        void onRetry();
    }

    /**
     * Inflation from a layout uses this constructor; the attributes go only to LinearLayout, and
     * none are read here.
     */
    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        mImage = new ImageView(context);
        mTitle = new TextView(context);
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTitle.setGravity(Gravity.CENTER);
        mSubtitle = new TextView(context);
        mSubtitle.setGravity(Gravity.CENTER);
        mRetryButton = new Button(context);
        // Shown until a caller sets its own text.
        mRetryButton.setText(R.string.error_view_retry);
        mRetryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRetryListener != null) {
                    mRetryListener.onRetry();
                }
            }
        });

        // The add order sets the top-to-bottom order on screen.
        addView(mImage);
        addView(mTitle);
        addView(mSubtitle);
        addView(mRetryButton);
    }

    public void setOnRetryListener(RetryListener listener) {
        mRetryListener = listener;
    }

    /**
     * Also shows the image, which an earlier setImageVisibility may have hidden.
     */
    public void setImage(int drawableRes) {
        mImage.setImageResource(drawableRes);
        mImage.setVisibility(VISIBLE);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; GONE also frees the image's space in the column.
     */
    public void setImageVisibility(int visibility) {
        mImage.setVisibility(visibility);
    }

    /**
     * The int overload looks up a string resource, so a plain number that is not a resource id
     * throws Resources.NotFoundException.
     */
    public void setTitle(int stringRes) {
        mTitle.setText(stringRes);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setSubtitle(String subtitle) {
        mSubtitle.setText(subtitle);
    }

    public void setRetryButtonText(int stringRes) {
        mRetryButton.setText(stringRes);
    }

    public void setRetryButtonText(String text) {
        mRetryButton.setText(text);
    }

    public void showRetryButton(boolean show) {
        // GONE rather than INVISIBLE, so a hidden button leaves no empty space under the subtitle.
        mRetryButton.setVisibility(show ? VISIBLE : GONE);
    }
}
