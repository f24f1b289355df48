/*
 * Inflates the other user message layout, whose top view is itself an OtherUserMessageView, and
 * wraps it. The same view is stored as both rootView and messageView, so no child lookup is
 * needed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.messages.OtherUserMessageView;

import androidx.viewbinding.ViewBinding;
public final class OtherUserMessageBinding implements ViewBinding {
  @NonNull
  public final OtherUserMessageView rootView;

  @NonNull
  public final OtherUserMessageView messageView;

  public OtherUserMessageBinding(@NonNull OtherUserMessageView rootView,
      @NonNull OtherUserMessageView ouMessageView) {
    this.rootView = rootView;
    this.messageView = ouMessageView;
  }

  @Override
  @NonNull
  public OtherUserMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherUserMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent may be null, and then the root's layout_ attributes are not applied; either way the
    // view is not attached, so the caller adds it.
    View root = inflater.inflate(R.layout.sb_view_other_user_message, parent, false);
    if (root == null) {
      throw new NullPointerException("rootView");
    }
    OtherUserMessageView ouMessageView = (OtherUserMessageView) root;
    return new OtherUserMessageBinding(ouMessageView, ouMessageView);
  }

}
