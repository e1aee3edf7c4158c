/*
 * Scroll listener over a LinearLayoutManager, with the abstract hooks filled in by a subclass. On
 * each scroll event it checks whether the last item is on screen and, unless a load is running or
 * the last page was reached, calls loadMoreItems. Every scroll while the end stays visible repeats
 * the check, so the subclass has to report isLoading as true from inside loadMoreItems onward.
 */
package com.draverex.caberawit.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when the last row comes into view, and shows the go-to-top button once
 * the first screen of rows has scrolled away.
 */
public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager mLayoutManager;

    public PaginationScrollListener(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = mLayoutManager.getChildCount();
        int totalItemCount = mLayoutManager.getItemCount();
        int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();

        // With 20 items, 6 on screen and the first visible at 14, 14+6=20 reaches the total and a
        // load starts; a first position of -1, as on an empty list, never triggers one.
        if (!isLoading() && !isLastPage()
                && visibleItemCount + firstVisibleItemPosition >= totalItemCount
                && firstVisibleItemPosition >= 0) {
            loadMoreItems();
        }

        // The button appears once the first visible position is at least one screenful of rows;
        // for example position 6 with 6 rows visible shows it.
        if (firstVisibleItemPosition >= visibleItemCount) {
            showFabButton();
        } else {
            hideFabButton();
        }
    }

    protected abstract void loadMoreItems();

    public abstract int getTotalPageCount();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();

    public abstract void showFabButton();

    public abstract void hideFabButton();
}
