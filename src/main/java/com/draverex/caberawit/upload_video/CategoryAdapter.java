/*
 * Supplies the rows of the category spinner on the upload screen. Each row shows one category's
 * name from the list passed in. The list is held by reference, so UploadActivity can index that
 * same list with the spinner's selected position.
 */
package com.draverex.caberawit.upload_video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draverex.caberawit.R;
import com.draverex.caberawit.category.model.CategoryResponse;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {

    LayoutInflater inflater;
    Context mContext;
    ArrayList<CategoryResponse.Category> mCategories;

    public CategoryAdapter(Context mContext, ArrayList<CategoryResponse.Category> mCategories) {
        this.mContext = mContext;
        this.mCategories = mCategories;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The row count follows the held list's current size.
        return mCategories.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // A new row is inflated with no parent on each call, and the view passed in is not used.
        View layout = inflater.inflate(R.layout.item_list, null);

        TextView names = layout.findViewById(R.id.textViewItem);
        // A null entry, or a null or empty name, leaves the row's text as the layout defines it.
        if(mCategories.get(i) != null) {
            if(mCategories.get(i).getCName() != null && !mCategories.get(i).getCName().equals("")) {
                names.setText(mCategories.get(i).getCName());
            }
        }
        return layout;
    }

}
