package app.ui.binding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
/**
 * Keeps no state; both constructor arguments are discarded.
 */
public final class FrameLayoutPairOne implements ViewBinding {
  // The given views are not kept.
  public FrameLayoutPairOne(FrameLayout firstView, FrameLayout secondView) {}
}
