/*
 * Wires a language row's ViewHolder to its single title TextView: ButterKnife.bind in
 * LanguageAdapter.ViewHolder reaches this constructor, which finds the view by id, and unbind
 * nulls the field again.
 */
package com.draverex.caberawit.category.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverex.caberawit.R;

public class LanguageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LanguageAdapter.ViewHolder target;

  @UiThread
  public LanguageAdapter$ViewHolder_ViewBinding(LanguageAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row lacks iLanguage_txtLangTitle or that view is not a TextView.
    target.mILanguageTxtTitle = Utils.findRequiredViewAsType(source, R.id.iLanguage_txtLangTitle, "field 'mILanguageTxtTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat unbind throw.
    this.target = null;

    target.mILanguageTxtTitle = null;
  }
}
