/*
 * Attaches the one title TextView of a SearchAdapter row holder and later detaches it. The
 * constructor finds the view by id in the inflated row and stores it on the holder, and unbind
 * drops both the holder and that field.
 */
package com.draverex.caberawit.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverex.caberawit.R;

public class SearchAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SearchAdapter.MyViewHolder target;

  @UiThread
  public SearchAdapter$MyViewHolder_ViewBinding(SearchAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.mSearchTxtSearchName = Utils.findRequiredViewAsType(source, R.id.search_txtSearchName, "field 'mSearchTxtSearchName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAdapter.MyViewHolder target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchTxtSearchName = null;
  }
}
