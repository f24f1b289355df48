/*
 * Pairs two MyImageFileMessageView instances as a ViewBinding whose getRoot returns the first one,
 * while the second is only held in its public field.
 */
package app.ui.binding;

import com.sendbird.uikit.internal.ui.messages.MyImageFileMessageView;

import android.view.View;

import androidx.viewbinding.ViewBinding;
public final class ImageFileMessagePairBinding implements ViewBinding {
  public final MyImageFileMessageView first;

  public final MyImageFileMessageView second;

  public ImageFileMessagePairBinding(MyImageFileMessageView first,
      MyImageFileMessageView second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public View getRoot() {
    return first;
  }
}
