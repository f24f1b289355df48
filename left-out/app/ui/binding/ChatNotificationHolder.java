/*
 * Wraps ChatNotificationView instances for code that expects a ViewBinding. There is no inflate,
 * so the caller supplies both rootView, which getRoot returns, and messageView, and nothing checks
 * whether they are the same view.
 */
package app.ui.binding;

import androidx.annotation.NonNull;

import com.sendbird.uikit.internal.ui.messages.ChatNotificationView;

import androidx.viewbinding.ViewBinding;
public final class ChatNotificationHolder implements ViewBinding {
  @NonNull
  public final ChatNotificationView rootView;

  @NonNull
  public final ChatNotificationView messageView;

  public ChatNotificationHolder(@NonNull ChatNotificationView rootView,
      @NonNull ChatNotificationView notificationsMessageView) {
    this.rootView = rootView;
    this.messageView = notificationsMessageView;
  }

  @Override
  @NonNull
  public ChatNotificationView getRoot() {
    return rootView;
  }

}
