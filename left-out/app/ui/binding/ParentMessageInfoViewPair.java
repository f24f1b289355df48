/*
 * Pairs two parent message info views as a ViewBinding rooted at the first.
 */
package app.ui.binding;

import com.sendbird.uikit.internal.ui.messages.ParentMessageInfoView;

import android.view.View;
import androidx.viewbinding.ViewBinding;
/**
 * Holds two ParentMessageInfoView instances exactly as passed; neither is checked for null.
 */
public final class ParentMessageInfoViewPair implements ViewBinding {
  public final ParentMessageInfoView firstView;

  public final ParentMessageInfoView secondView;

  public ParentMessageInfoViewPair(ParentMessageInfoView firstView,
      ParentMessageInfoView secondView) {
    this.firstView = firstView;
    this.secondView = secondView;
  }

  /**
   * Declared as returning a plain View, so callers wanting ParentMessageInfoView methods must cast
   * the result or read firstView directly.
   */
  @Override
  public View getRoot() {
    return firstView;
  }
}
