package app.ui.binding;

import com.sendbird.uikit.internal.ui.messages.OpenChannelUserMessageView;

import c6.a_2;

/**
 * Holds two open channel user message views. The constructor accepts nulls without checking.
 */
public final class OpenChannelUserMessageViewPair implements a_2 {
  public final OpenChannelUserMessageView first;

  public final OpenChannelUserMessageView second;

  public OpenChannelUserMessageViewPair(OpenChannelUserMessageView first,
      OpenChannelUserMessageView second) {
    this.first = first;
    this.second = second;
  }
}
