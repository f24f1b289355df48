package app.ui.binding;

import android.widget.FrameLayout;

import c6.a_2;

/**
 * Holds both FrameLayouts as passed, without null checks.
 */
public final class FrameLayoutPairTwo implements a_2 {
  public final FrameLayout firstView;

  public final FrameLayout secondView;

  public FrameLayoutPairTwo(FrameLayout firstView, FrameLayout secondView) {
    this.firstView = firstView;
    this.secondView = secondView;
  }
}
