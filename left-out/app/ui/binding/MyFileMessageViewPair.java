/*
 * Binds two file message views as one unit, exposing the first as the root.
 */
package app.ui.binding;

import com.sendbird.uikit.internal.ui.messages.MyFileMessageView;

import android.view.View;

import androidx.viewbinding.ViewBinding;
public final class MyFileMessageViewPair implements ViewBinding {
  public final MyFileMessageView first;

  public final MyFileMessageView second;

  public MyFileMessageViewPair(MyFileMessageView first, MyFileMessageView second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public View getRoot() {
    // Only first is reported as the root. Callers needing second read the field directly.
    return first;
  }
}
