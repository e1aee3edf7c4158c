/*
 * Attaches debounced click listeners to the watch history and download labels, both passing the
 * clicked view to LibraryFragment.onViewClicked so it can branch on the id. No fields are set on
 * the fragment. unbind only detaches the two listeners, and it throws if called twice.
 */
package com.draverex.caberawit.category;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draverex.caberawit.R;

public class LibraryFragment_ViewBinding implements Unbinder {
  private LibraryFragment target;

  /**
   * Both labels are kept so that unbind can remove their listeners.
   */
  private View view2131361996;

  private View view2131361995;

  public LibraryFragment_ViewBinding(final LibraryFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fLibrary_lblWatchHistory, "method 'onViewClicked'");
    view2131361996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets one handler tell the two labels apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fLibrary_lblDownload, "method 'onViewClicked'");
    view2131361995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Here target serves only as the already-unbound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131361996.setOnClickListener(null);
    view2131361996 = null;
    view2131361995.setOnClickListener(null);
    view2131361995 = null;
  }
}
