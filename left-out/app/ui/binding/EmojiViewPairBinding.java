/*
 * Groups two EmojiView instances under the ViewBinding interface, with first serving as the root
 * that getRoot returns.
 */
package app.ui.binding;

import com.sendbird.uikit.internal.ui.reactions.EmojiView;

import android.view.View;

import androidx.viewbinding.ViewBinding;
public final class EmojiViewPairBinding implements ViewBinding {
  public final EmojiView first;

  public final EmojiView second;

  public EmojiViewPairBinding(EmojiView first, EmojiView second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public View getRoot() {
    return first;
  }
}
