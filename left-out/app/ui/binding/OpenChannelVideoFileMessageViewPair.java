/*
 * Pairs two video file message views as a ViewBinding whose root is the first view.
 */
package app.ui.binding;

import com.sendbird.uikit.internal.ui.messages.OpenChannelVideoFileMessageView;

import androidx.viewbinding.ViewBinding;
/**
 * Keeps two OpenChannelVideoFileMessageView instances exactly as passed; neither is checked for
 * null.
 */
public final class OpenChannelVideoFileMessageViewPair implements ViewBinding {
  public final OpenChannelVideoFileMessageView firstView;

  public final OpenChannelVideoFileMessageView secondView;

  public OpenChannelVideoFileMessageViewPair(
      OpenChannelVideoFileMessageView firstView,
      OpenChannelVideoFileMessageView secondView) {
    this.firstView = firstView;
    this.secondView = secondView;
  }

  /**
   * The return type narrows ViewBinding's View, so callers get an OpenChannelVideoFileMessageView
   * without casting; whatever firstView holds, null included, is returned.
   */
  @Override
  public OpenChannelVideoFileMessageView getRoot() {
    return firstView;
  }
}
