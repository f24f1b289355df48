package app.ui.binding;

import com.sendbird.uikit.internal.ui.widgets.ThemeableRecyclerView;

import androidx.viewbinding.ViewBinding;
/**
 * Retains the view passed to the constructor as its root.
 */
public final class ThemeableRecyclerBinding2 implements ViewBinding {
  private final ThemeableRecyclerView rootView;

  public ThemeableRecyclerBinding2(ThemeableRecyclerView root) {
    this.rootView = root;
  }

  @Override
  public ThemeableRecyclerView getRoot() {
    return rootView;
  }
}
