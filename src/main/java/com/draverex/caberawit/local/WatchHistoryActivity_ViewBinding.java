/*
 * Connects WatchHistoryActivity's six view fields to views in its content layout and clears them
 * again. The one-argument constructor searches the window's decor view, so it finds the views only
 * after setContentView has run, as in onCreate before ButterKnife.bind. Each lookup fails if its
 * id is absent or its view has another type. unbind nulls the fields and the target, so a second
 * call throws IllegalStateException.
 */
package com.draverex.caberawit.local;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverex.caberawit.R;
import com.draverex.caberawit.utils.Loader;
import com.draverex.caberawit.widget.ErrorView;

public class WatchHistoryActivity_ViewBinding implements Unbinder {
    private WatchHistoryActivity target;

    public WatchHistoryActivity_ViewBinding(WatchHistoryActivity target) {
        // Uses the whole window's view tree as the search root, which includes the toolbar and the
        // content set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public WatchHistoryActivity_ViewBinding(WatchHistoryActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAVideoListRvVideoList = Utils.findRequiredViewAsType(source, R.id.aVideoList_rvVideoList, "field 'mAVideoListRvVideoList'", RecyclerView.class);
        target.mAVideoListSrlVideoView = Utils.findRequiredViewAsType(source, R.id.aVideoList_srlVideoView, "field 'mAVideoListSrlVideoView'", SwipeRefreshLayout.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
        target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
        target.mAVideoMainView = Utils.findRequiredViewAsType(source, R.id.aVideoList_flView, "field 'mAVideoMainView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        WatchHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mAVideoListRvVideoList = null;
        target.mAVideoListSrlVideoView = null;
        target.mErrorView = null;
        target.mLoader = null;
        target.mAVideoMainView = null;
    }
}
