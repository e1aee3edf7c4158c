/*
 * Lists trending videos as one-line rows, each showing the video title beside a trending icon,
 * using the same row layout as the search lists. The list passed to the constructor is held
 * directly, not copied. Changes its owner makes show up once the adapter is notified. Nothing is
 * filtered, and each row mirrors the video at its position.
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
import com.draverex.caberawit.category.model.VideoResponse;

import java.util.List;

public class TrendAdapter extends RecyclerView.Adapter<TrendAdapter.MyViewHolder> {
    private Context context;
    /**
     * The caller's list itself, so the row count and contents follow whatever the caller puts in
     * it.
     */
    private List<VideoResponse.VideoModel> mTrendModelsList;

    public TrendAdapter(Context mContext, List<VideoResponse.VideoModel> mSearchList) {
        this.context = mContext;
        this.mTrendModelsList = mSearchList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search, parent, false);

        // The row's title view is bound by the holder constructor, before any bind call.
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        VideoResponse.VideoModel trendModel = mTrendModelsList.get(position);
        // A blank title clears the row, which may be a recycled one.
        if (!BaseActivity.isTrimmedEmpty(trendModel.getVTitle())) {
            holder.mSearchTxtSearchName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_trending, 0, 0, 0);
            // The title is read again from the list by position; it is the same item checked
            // above.
            holder.mSearchTxtSearchName.setText(mTrendModelsList.get(position).getVTitle());
        } else {
            holder.mSearchTxtSearchName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.mSearchTxtSearchName.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return mTrendModelsList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.search_txtSearchName)
        TextView mSearchTxtSearchName;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills mSearchTxtSearchName from the row view, so it is set before onBindViewHolder
            // uses it.
            ButterKnife.bind(this, itemView);
        }
    }
}
