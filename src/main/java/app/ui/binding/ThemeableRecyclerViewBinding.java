package app.ui.binding;

import com.sendbird.uikit.internal.ui.widgets.ThemeableRecyclerView;

import c6.a_2;

/**
 * Wraps one ThemeableRecyclerView exactly as passed. Null is not rejected.
 */
public final class ThemeableRecyclerViewBinding implements a_2 {
  public final ThemeableRecyclerView recyclerView;

  public ThemeableRecyclerViewBinding(ThemeableRecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }
}
