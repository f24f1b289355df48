/*
 * Holds two MessagePreview views as one ViewBinding whose getRoot is the first, while the second
 * is reached through its public field.
 */
package app.ui.binding;

import com.sendbird.uikit.internal.ui.messages.MessagePreview;

import android.view.View;

import androidx.viewbinding.ViewBinding;
public final class MessagePreviewPairBinding implements ViewBinding {
  public final MessagePreview first;

  public final MessagePreview second;

  public MessagePreviewPairBinding(MessagePreview first, MessagePreview second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public View getRoot() {
    return first;
  }
}
