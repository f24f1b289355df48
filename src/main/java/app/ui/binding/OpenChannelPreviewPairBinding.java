package app.ui.binding;

import com.sendbird.uikit.internal.ui.channels.OpenChannelPreview;

import c6.a_2;

/**
 * Holds two OpenChannelPreview views exactly as passed, without null checks.
 */
public final class OpenChannelPreviewPairBinding implements a_2 {
  public final OpenChannelPreview first;

  public final OpenChannelPreview second;

  public OpenChannelPreviewPairBinding(OpenChannelPreview first, OpenChannelPreview second) {
    this.first = first;
    this.second = second;
  }
}
