/*
 * Connects the single title TextView of a VideoSearchAdapter row holder and disconnects it. The
 * constructor finds the view by its id in the inflated row and sets it on the holder, and unbind
 * drops the holder and nulls the field.
 */
package com.draverex.caberawit.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverex.caberawit.R;

public class VideoSearchAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private VideoSearchAdapter.MyViewHolder target;

  @UiThread
  public VideoSearchAdapter$MyViewHolder_ViewBinding(VideoSearchAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.mSearchTxtSearchName = Utils.findRequiredViewAsType(source, R.id.search_txtSearchName, "field 'mSearchTxtSearchName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSearchAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first means any repeated unbind hits the check above and throws.
    this.target = null;

    target.mSearchTxtSearchName = null;
  }
}
