/*
 * Lists language names in a RecyclerView, one TextView per row from list_item_language. The
 * adapter reads straight from the list given to its constructor: getItemCount returns its size and
 * onBindViewHolder writes the name at each position. There is a single view type, so every holder
 * it creates is this ViewHolder.
 */
package com.draverex.caberawit.category.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverex.caberawit.R;
import com.draverex.caberawit.category.model.CategoryResponse;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    private ArrayList<CategoryResponse.Language> mLanguageResponsesList;

    public LanguageAdapter(Activity context, ArrayList<CategoryResponse.Language> languageResponsesList) {
        mContext = context;
        mLanguageResponsesList = languageResponsesList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_language, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iLanguage_txtLangTitle)
        TextView mILanguageTxtTitle;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mILanguageTxtTitle.setText(mLanguageResponsesList.get(position).getLName());
    }

    @Override
    public int getItemCount() {
        // The list is used without a null check, so the constructor needs a non-null list.
        return mLanguageResponsesList.size();
    }


}
