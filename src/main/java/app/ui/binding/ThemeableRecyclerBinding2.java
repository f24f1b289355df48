package app.ui.binding;

import com.sendbird.uikit.internal.ui.widgets.ThemeableRecyclerView;

import c6.a_2;

/**
 * Has no fields. The view passed to the constructor is not retained.
 */
public final class ThemeableRecyclerBinding2 implements a_2 {
  public ThemeableRecyclerBinding2(ThemeableRecyclerView root) {
  }
}
