package app.ui.binding;

import com.sendbird.uikit.internal.ui.messages.MessagePreview;

import c6.a_2;

/**
 * Holds two MessagePreview views exactly as passed. Neither is checked for null.
 */
public final class MessagePreviewPairBinding implements a_2 {
  public final MessagePreview first;

  public final MessagePreview second;

  public MessagePreviewPairBinding(MessagePreview first, MessagePreview second) {
    this.first = first;
    this.second = second;
  }
}
