/*
 * Binds two open channel user message views together, reporting the first as the binding root.
 */
package app.ui.binding;

import com.sendbird.uikit.internal.ui.messages.OpenChannelUserMessageView;

import android.view.View;

import androidx.viewbinding.ViewBinding;
public final class OpenChannelUserMessageViewPair implements ViewBinding {
  public final OpenChannelUserMessageView first;

  public final OpenChannelUserMessageView second;

  public OpenChannelUserMessageViewPair(OpenChannelUserMessageView first,
      OpenChannelUserMessageView second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public View getRoot() {
    // Only first is returned as the root. second is reachable only through its public field.
    return first;
  }
}
