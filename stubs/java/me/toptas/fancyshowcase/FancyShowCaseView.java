// Stand-in for the FancyShowCaseView library's FancyShowCaseView: a full-screen semi-transparent
// overlay on the activity's content with a border (circle or rounded rectangle) around the
// focused view and the title above it (below when there is no room). A tap removes it.
package me.toptas.fancyshowcase;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Lays a dimmed overlay over the activity, strokes a border around the focused view and places the
 * title beside it. The library's FancyShowCaseView instead cuts a clear hole in the overlay over
 * the focused view, while this one dims the focused view too. It also can only be shown from this
 * package, through show with a callback, where the library has a public show().
 */
public class FancyShowCaseView extends FrameLayout {
    private static final int OVERLAY_COLOR = 0xB3000000;

    private final Activity mActivity;
    private final View mFocusView;
    private final FocusShape mFocusShape;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mFocusRect = new RectF();
    private final TextView mTitleView;

    private FancyShowCaseView(Builder builder) {
        super(builder.mActivity);
        mActivity = builder.mActivity;
        mFocusView = builder.mFocusView;
        mFocusShape = builder.mFocusShape;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(builder.mBorderColor);
        mBorderPaint.setStrokeWidth(builder.mBorderSize);
        setBackgroundColor(OVERLAY_COLOR);

        mTitleView = new TextView(mActivity);
        mTitleView.setText(builder.mTitle);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTextSize(20);
        mTitleView.setGravity(Gravity.CENTER);
        addView(mTitleView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /** Adds the overlay to the activity; a tap removes it and then runs onRemoved. */
    void show(final Runnable onRemoved) {
        final ViewGroup content = mActivity.findViewById(android.R.id.content);
        content.addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setOnClickListener(view -> {
            content.removeView(this);
            onRemoved.run();
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] overlay = new int[2];
        int[] focus = new int[2];
        getLocationInWindow(overlay);
        mFocusView.getLocationInWindow(focus);
        float x = focus[0] - overlay[0];
        float y = focus[1] - overlay[1];
        float width = mFocusView.getWidth();
        float height = mFocusView.getHeight();
        if (mFocusShape == FocusShape.CIRCLE) {
            float radius = (float) Math.hypot(width, height) / 2;
            float centerX = x + width / 2;
            float centerY = y + height / 2;
            mFocusRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        } else {
            mFocusRect.set(x, y, x + width, y + height);
        }

        int titleHeight = mTitleView.getMeasuredHeight();
        int titleTop = mFocusRect.top >= titleHeight
                ? (int) mFocusRect.top - titleHeight : (int) mFocusRect.bottom;
        mTitleView.layout(0, titleTop, getWidth(), titleTop + titleHeight);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mFocusShape == FocusShape.CIRCLE) {
            canvas.drawOval(mFocusRect, mBorderPaint);
        } else {
            float corner = Math.min(mFocusRect.width(), mFocusRect.height()) / 4;
            canvas.drawRoundRect(mFocusRect, corner, corner, mBorderPaint);
        }
        super.dispatchDraw(canvas);
    }

    public static class Builder {
        private final Activity mActivity;
        private String mTitle;
        private int mBorderColor;
        private int mBorderSize;
        private FocusShape mFocusShape = FocusShape.CIRCLE;
        private View mFocusView;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder title(String title) {
            mTitle = title;
            return this;
        }

        public Builder focusBorderColor(int color) {
            mBorderColor = color;
            return this;
        }

        public Builder focusBorderSize(int size) {
            mBorderSize = size;
            return this;
        }

        public Builder focusShape(FocusShape focusShape) {
            mFocusShape = focusShape;
            return this;
        }

        public Builder focusOn(View view) {
            mFocusView = view;
            return this;
        }

        public FancyShowCaseView build() {
            return new FancyShowCaseView(this);
        }
    }
}
