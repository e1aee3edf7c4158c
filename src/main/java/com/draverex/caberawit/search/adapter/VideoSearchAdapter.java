/*
 * Shows search suggestions as one-line rows, each a title beside a gray search icon, and narrows
 * them as the user types. The constructor keeps the caller's list for display and copies it into a
 * private snapshot. filter clears the displayed list and refills it with the snapshot entries
 * whose titles contain the query. It then reports the new count to the hosting activity and
 * redraws all rows, so the context must be a SearchVideoActivity.
 */
package com.draverex.caberawit.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverex.caberawit.BaseActivity;
import com.draverex.caberawit.R;
import com.draverex.caberawit.search.SearchVideoActivity;
import com.draverex.caberawit.search.model.SearchResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoSearchAdapter extends RecyclerView.Adapter<VideoSearchAdapter.MyViewHolder> {

    private Context context;
    /**
     * Copy taken at construction, which filter only reads, so entries removed from the shown list
     * can come back on a later query.
     */
    private List<SearchResponse.SearchModel> mSearchFilterList = null;
    private List<SearchResponse.SearchModel> mSearchModels;

    public VideoSearchAdapter(Context mContext, List<SearchResponse.SearchModel> mSearchList) {
        this.context = mContext;
        this.mSearchModels = mSearchList;
        this.mSearchFilterList = new ArrayList<>();
        mSearchFilterList.addAll(this.mSearchModels);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        SearchResponse.SearchModel searchModel = mSearchModels.get(position);
        // Only a non-blank title is bound; otherwise the row, which may be a recycled one, is
        // cleared.
        if (!BaseActivity.isTrimmedEmpty(searchModel.getTTitle())) {
            holder.mSearchTxtSearchName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_gray, 0, 0, 0);
            holder.mSearchTxtSearchName.setText(mSearchModels.get(position).getTTitle());
        } else {
            holder.mSearchTxtSearchName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.mSearchTxtSearchName.setText("");
        }

    }

    @Override
    public int getItemCount() {
        // Rows follow the displayed list, which filter rewrites.
        return this.mSearchModels.size();
    }

    public void filter(String charText) {
        // Lowercasing both sides with the device locale makes matching ignore case: "news" matches
        // "Evening News".
        charText = charText.toLowerCase(Locale.getDefault());
        // The displayed list is cleared first, so an empty query shows nothing and reports 0
        // below.
        mSearchModels.clear();
        if (charText.length() != 0) {
            for (SearchResponse.SearchModel searchModel : mSearchFilterList) {
                if (searchModel.getTTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mSearchModels.add(searchModel);
                }
            }
        } else {
            ((SearchVideoActivity) context).onSearchHideShow(mSearchModels.size());
        }

        // Reached with a nonzero count only when the query matched something. A non-empty query
        // with no matches sends no report.
        if (mSearchModels.size() != 0) {
            ((SearchVideoActivity) context).onSearchHideShow(mSearchModels.size());
        }
        // Contents were swapped wholesale, so every row is rebound.
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.search_txtSearchName)
        TextView mSearchTxtSearchName;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
