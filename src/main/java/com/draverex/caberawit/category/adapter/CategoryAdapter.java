/*
 * Shows category entries in a RecyclerView, each row inflated from list_item_categories with a
 * logo image and a title. The list passed to the constructor is kept as is, so its size drives
 * getItemCount and each position indexes it directly in onBindViewHolder; changes the caller makes
 * to it appear only after the adapter is notified.
 */
package com.draverex.caberawit.category.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverex.caberawit.BaseActivity;
import com.draverex.caberawit.R;
import com.draverex.caberawit.category.model.CategoryResponse;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    private ArrayList<CategoryResponse.Category> mCategoryResponsesList;

    public CategoryAdapter(Activity context, ArrayList<CategoryResponse.Category> categoryResponsesList) {
        mContext = context;
        mCategoryResponsesList = categoryResponsesList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout params resolve against it.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_categories, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iCategory_ivCategoryLogo)
        ImageView mICategoryIvCategoryLogo;

        @BindView(R.id.iCategory_txtCategoryTitle)
        TextView mICategoryTxtCategoryTitle;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mICategoryTxtCategoryTitle.setText(mCategoryResponsesList.get(position).getCName());
        // Concatenation turns the logo value into a String before loadImage, and the same mipmap
        // resource is passed as both of the last two arguments.
        BaseActivity.loadImage(mContext, viewHolder.mICategoryIvCategoryLogo, "" + mCategoryResponsesList.get(position).getCLogo(), R.mipmap.mnbgrn, R.mipmap.mnbgrn);


    }

    @Override
    public int getItemCount() {
        return mCategoryResponsesList.size();
    }


}
