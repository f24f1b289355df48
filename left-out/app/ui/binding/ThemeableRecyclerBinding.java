/*
 * Pairs a ConstraintLayout root with a ThemeableRecyclerView for code that expects a ViewBinding.
 * There is no inflate, so the caller supplies both views, and getRoot returns the
 * ConstraintLayout.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.internal.ui.widgets.ThemeableRecyclerView;

import androidx.viewbinding.ViewBinding;
public final class ThemeableRecyclerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ThemeableRecyclerView recyclerView;

  public ThemeableRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThemeableRecyclerView rv) {
    this.root = rootView;
    this.recyclerView = rv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

}
