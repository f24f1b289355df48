/*
 * Wraps OtherVoiceMessageView references as a ViewBinding whose root and message view fields are
 * both final and set only by the constructor.
 */
package app.ui.binding;

import androidx.annotation.NonNull;

import com.sendbird.uikit.internal.ui.messages.OtherVoiceMessageView;

import androidx.viewbinding.ViewBinding;
/**
 * Stores both views as given. The constructor checks neither.
 */
public final class OtherVoiceMessageHolder implements ViewBinding {
  @NonNull
  public final OtherVoiceMessageView rootView;

  @NonNull
  public final OtherVoiceMessageView messageView;

  public OtherVoiceMessageHolder(@NonNull OtherVoiceMessageView rootView,
      @NonNull OtherVoiceMessageView ovMessageView) {
    this.rootView = rootView;
    this.messageView = ovMessageView;
  }

  @Override
  @NonNull
  public OtherVoiceMessageView getRoot() {
    // Returns rootView even when messageView was given a different object.
    return rootView;
  }

}
