package app.ui.binding;

import com.sendbird.uikit.internal.ui.messages.MyImageFileMessageView;

import c6.a_2;

/**
 * Holds two MyImageFileMessageView instances exactly as passed. Neither is checked for null.
 */
public final class ImageFileMessagePairBinding implements a_2 {
  public final MyImageFileMessageView first;

  public final MyImageFileMessageView second;

  public ImageFileMessagePairBinding(MyImageFileMessageView first,
      MyImageFileMessageView second) {
    this.first = first;
    this.second = second;
  }
}
