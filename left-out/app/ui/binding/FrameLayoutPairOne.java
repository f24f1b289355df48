package app.ui.binding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
/**
 * Keeps the first view as its root; the second argument is discarded.
 */
public final class FrameLayoutPairOne implements ViewBinding {
  private final FrameLayout rootView;

  public FrameLayoutPairOne(FrameLayout firstView, FrameLayout secondView) {
    this.rootView = firstView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
