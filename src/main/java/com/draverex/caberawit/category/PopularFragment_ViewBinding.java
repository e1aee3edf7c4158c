/*
 * Connects PopularFragment's view fields to the views in its layout and routes clicks on the
 * floating button to onViewClicked. The constructor looks up each view by id and fails if one is
 * missing or of the wrong type; it keeps the button so unbind can detach its listener. unbind sets
 * every bound field to null, so the fragment's null checks treat those views as gone.
 */
package com.draverex.caberawit.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draverex.caberawit.R;
import com.draverex.caberawit.utils.Loader;
import com.draverex.caberawit.widget.ErrorView;

public class PopularFragment_ViewBinding implements Unbinder {
    private PopularFragment target;
    /**
     * Holds the button view so that unbind can remove its click listener.
     */
    private View view7f0a00cd;

    @UiThread
    public PopularFragment_ViewBinding(final PopularFragment target, View source) {
        this.target = target;
        target.mFPopularRvPopularList = Utils.findRequiredViewAsType(source, R.id.fPopular_rvPopularList, "field 'mFPopularRvPopularList'", RecyclerView.class);
        target.mFPopularSrlPopularView = Utils.findRequiredViewAsType(source, R.id.fPopular_srlPopularView, "field 'mFPopularSrlPopularView'", SwipeRefreshLayout.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
        target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
        target.mFPopularRlMainView = Utils.findRequiredViewAsType(source, R.id.fPopular_rlMainView, "field 'mFPopularRlMainView'", RelativeLayout.class);
        // The button is looked up as a plain View first, because the same view also gets a click
        // listener below.
        View view = Utils.findRequiredView(source, R.id.fPopular_fabHideShow, "field 'mAPopularFabHideShow' and method 'onViewClicked'");
        target.mAPopularFabHideShow = Utils.castView(view, R.id.fPopular_fabHideShow, "field 'mAPopularFabHideShow'", FloatingActionButton.class);
        view7f0a00cd = view;
        // DebouncingOnClickListener collapses rapid repeated clicks into one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PopularFragment target = this.target;
        // A second unbind throws here, because the target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mFPopularRvPopularList = null;
        target.mFPopularSrlPopularView = null;
        target.mErrorView = null;
        target.mLoader = null;
        target.mFPopularRlMainView = null;
        target.mAPopularFabHideShow = null;
        view7f0a00cd.setOnClickListener(null);
        view7f0a00cd = null;
    }
}
