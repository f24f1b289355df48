package app.ui.binding;

import android.widget.FrameLayout;

import c6.a_2;

/**
 * Keeps no state; both constructor arguments are discarded.
 */
public final class FrameLayoutPairOne implements a_2 {
  // The given views are not kept.
  public FrameLayoutPairOne(FrameLayout firstView, FrameLayout secondView) {}
}
