/*
 * Wraps an OpenChannelImageFileMessageView pair as a ViewBinding, so callers reach the view both
 * as the binding root and as the message view.
 */
package app.ui.binding;

import androidx.annotation.NonNull;

import com.sendbird.uikit.internal.ui.messages.OpenChannelImageFileMessageView;

import androidx.viewbinding.ViewBinding;
/**
 * Stores the two views exactly as given. Nothing checks they are the same object.
 */
public final class OpenChannelImageFileMessageHolder implements ViewBinding {
  @NonNull
  public final OpenChannelImageFileMessageView rootView;

  @NonNull
  public final OpenChannelImageFileMessageView messageView;

  public OpenChannelImageFileMessageHolder(@NonNull OpenChannelImageFileMessageView rootView,
      @NonNull OpenChannelImageFileMessageView oaifMessageView) {
    this.rootView = rootView;
    this.messageView = oaifMessageView;
  }

  @Override
  @NonNull
  public OpenChannelImageFileMessageView getRoot() {
    // getRoot returns only the first constructor argument, never messageView.
    return rootView;
  }

}
