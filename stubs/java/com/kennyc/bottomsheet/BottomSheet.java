// Stand-in for the BottomSheet library's BottomSheet: a bottom sheet dialog listing the visible
// items of a menu (icon and title, rows built in code). A tap reports the item and dismisses the
// sheet; showing and dismissing are reported to the listener.
package com.kennyc.bottomsheet;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomSheet extends BottomSheetDialog {
    public static final int DISMISS_EVENT_MANUAL = -4;
    public static final int DISMISS_EVENT_ITEM_SELECTED = -5;

    private int mDismissEvent = DISMISS_EVENT_MANUAL;

    private BottomSheet(Context context, Menu menu, final BottomSheetListener listener) {
        super(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setTextSize(16);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
            row.setCompoundDrawablePadding(2 * padding);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(view -> {
                mDismissEvent = DISMISS_EVENT_ITEM_SELECTED;
                listener.onSheetItemSelected(this, item, null);
                dismiss();
            });
            list.addView(row);
        }
        setContentView(list);
        setOnShowListener(dialog -> listener.onSheetShown(this, null));
        setOnDismissListener(dialog -> listener.onSheetDismissed(this, null, mDismissEvent));
    }

    public static class Builder {
        private final Context mContext;
        private Menu mMenu;
        private BottomSheetListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMenu(Menu menu) {
            mMenu = menu;
            return this;
        }

        public Builder setListener(BottomSheetListener listener) {
            mListener = listener;
            return this;
        }

        public BottomSheet show() {
            BottomSheet sheet = new BottomSheet(mContext, mMenu, mListener);
            sheet.show();
            return sheet;
        }
    }
}
