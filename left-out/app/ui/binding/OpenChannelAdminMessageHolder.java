/*
 * Wraps OpenChannelAdminMessageView instances for code that expects a ViewBinding. There is no
 * inflate, so the caller passes rootView, which getRoot returns, and messageView, and nothing
 * checks that they are one view.
 */
package app.ui.binding;

import androidx.annotation.NonNull;

import com.sendbird.uikit.internal.ui.messages.OpenChannelAdminMessageView;

import androidx.viewbinding.ViewBinding;
public final class OpenChannelAdminMessageHolder implements ViewBinding {
  @NonNull
  public final OpenChannelAdminMessageView rootView;

  @NonNull
  public final OpenChannelAdminMessageView messageView;

  public OpenChannelAdminMessageHolder(@NonNull OpenChannelAdminMessageView rootView,
      @NonNull OpenChannelAdminMessageView oamMessageView) {
    this.rootView = rootView;
    this.messageView = oamMessageView;
  }

  @Override
  @NonNull
  public OpenChannelAdminMessageView getRoot() {
    return rootView;
  }

}
