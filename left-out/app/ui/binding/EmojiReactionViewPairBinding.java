/*
 * Holds two EmojiReactionView instances as one ViewBinding, where getRoot reports the first and
 * the second is reached only through its field.
 */
package app.ui.binding;

import com.sendbird.uikit.internal.ui.reactions.EmojiReactionView;

import androidx.viewbinding.ViewBinding;
public final class EmojiReactionViewPairBinding implements ViewBinding {
  public final EmojiReactionView first;

  public final EmojiReactionView second;

  public EmojiReactionViewPairBinding(EmojiReactionView first, EmojiReactionView second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public EmojiReactionView getRoot() {
    return first;
  }
}
