/*
 * Wraps an already created ThemeableRecyclerView as a ViewBinding, with that view itself serving
 * as the root that getRoot returns.
 */
package app.ui.binding;

import com.sendbird.uikit.internal.ui.widgets.ThemeableRecyclerView;

import androidx.viewbinding.ViewBinding;
public final class ThemeableRecyclerViewBinding implements ViewBinding {
  public final ThemeableRecyclerView recyclerView;

  public ThemeableRecyclerViewBinding(ThemeableRecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  @Override
  public ThemeableRecyclerView getRoot() {
    return recyclerView;
  }
}
