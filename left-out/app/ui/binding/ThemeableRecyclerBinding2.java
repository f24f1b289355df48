package app.ui.binding;

import com.sendbird.uikit.internal.ui.widgets.ThemeableRecyclerView;

import androidx.viewbinding.ViewBinding;
/**
 * Has no fields. The view passed to the constructor is not retained.
 */
public final class ThemeableRecyclerBinding2 implements ViewBinding {
  public ThemeableRecyclerBinding2(ThemeableRecyclerView root) {
  }
}
