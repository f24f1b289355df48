/*
 * Wraps two FrameLayouts as a ViewBinding, with the first one serving as the root.
 */
package app.ui.binding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
/**
 * Holds both FrameLayouts as passed, without null checks.
 */
public final class FrameLayoutPairTwo implements ViewBinding {
  public final FrameLayout firstView;

  public final FrameLayout secondView;

  public FrameLayoutPairTwo(FrameLayout firstView, FrameLayout secondView) {
    this.firstView = firstView;
    this.secondView = secondView;
  }

  /**
   * secondView is reachable only through its field; getRoot never returns it.
   */
  @Override
  public FrameLayout getRoot() {
    return firstView;
  }
}
