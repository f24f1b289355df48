package app.ui.binding;

import androidx.annotation.NonNull;

import com.sendbird.uikit.internal.ui.messages.OpenChannelImageFileMessageView;

import c6.a_2;

/**
 * Stores the two views exactly as given. Nothing checks they are the same object.
 */
public final class OpenChannelImageFileMessageHolder implements a_2 {
  @NonNull
  public final OpenChannelImageFileMessageView rootView;

  @NonNull
  public final OpenChannelImageFileMessageView messageView;

  public OpenChannelImageFileMessageHolder(@NonNull OpenChannelImageFileMessageView rootView,
      @NonNull OpenChannelImageFileMessageView oaifMessageView) {
    this.rootView = rootView;
    this.messageView = oaifMessageView;
  }

}
