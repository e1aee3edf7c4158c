/*
 * Shows search entries as one-line rows, each a title beside a gray search icon, and narrows them
 * by typed text. The list given to the constructor is the one displayed, and filter edits it in
 * place. A private copy taken at construction is what every filter run searches. filter rebuilds
 * the displayed list from that copy, reports the new count to the hosting activity and redraws
 * every row, so the context must be a TrendSearchActivity.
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
import com.draverex.caberawit.search.TrendSearchActivity;
import com.draverex.caberawit.search.model.SearchResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {

    private Context context;
    private List<SearchResponse.SearchModel> mSearchList;
    /**
     * Snapshot of the entries at construction, which filter reads but never changes, so clearing
     * the shown list loses nothing.
     */
    private List<SearchResponse.SearchModel> mSearchFilterList = null;

    public SearchAdapter(Context mContext, List<SearchResponse.SearchModel> mSearchList) {
        this.context = mContext;
        this.mSearchList = mSearchList;
        this.mSearchFilterList = new ArrayList<>();
        mSearchFilterList.addAll(this.mSearchList);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A blank title clears the row, which may be a recycled one.
        if (!BaseActivity.isTrimmedEmpty(mSearchList.get(position).getTTitle())) {
            holder.mSearchTxtSearchName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_gray, 0, 0, 0);
            holder.mSearchTxtSearchName.setText(mSearchList.get(position).getTTitle());
        } else {
            holder.mSearchTxtSearchName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.mSearchTxtSearchName.setText("");
        }

    }

    @Override
    public int getItemCount() {
        // Counts the shown list, which filter shrinks, not the snapshot.
        return this.mSearchList.size();
    }

    public void filter(String charText) {
        // Query and titles are both lowercased with the device locale, so matching ignores case:
        // "Car" matches the title "Best cars".
        charText = charText.toLowerCase(Locale.getDefault());
        // The shown list is emptied first, so an empty query leaves no rows at all rather than
        // every entry.
        mSearchList.clear();
        if (charText.length() != 0) {
            for (SearchResponse.SearchModel searchModel : mSearchFilterList) {
                if (searchModel.getTTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mSearchList.add(searchModel);
                }
            }
        } else {
            ((TrendSearchActivity) context).onHideShow(mSearchList.size());
        }

        // Only a search with at least one match reaches this call. An empty query was reported as
        // 0 above, and a non-empty query that matches nothing sends no report.
        if (mSearchList.size() != 0) {
            ((TrendSearchActivity) context).onHideShow(mSearchList.size());
        }
        // The whole list was replaced, so every row is redrawn.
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
