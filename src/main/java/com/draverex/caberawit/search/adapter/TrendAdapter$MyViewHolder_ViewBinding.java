/*
 * Attaches the single title TextView of a TrendAdapter row holder and releases it later. The
 * constructor looks the view up by id in the row and stores it, and unbind clears the holder
 * reference and that field.
 */
package com.draverex.caberawit.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverex.caberawit.R;

public class TrendAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TrendAdapter.MyViewHolder target;

  @UiThread
  public TrendAdapter$MyViewHolder_ViewBinding(TrendAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.mSearchTxtSearchName = Utils.findRequiredViewAsType(source, R.id.search_txtSearchName, "field 'mSearchTxtSearchName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendAdapter.MyViewHolder target = this.target;
    // Once unbind has cleared the target, calling it again throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchTxtSearchName = null;
  }
}
