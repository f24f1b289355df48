package app.ui.binding;

import com.sendbird.uikit.internal.ui.messages.ParentMessageInfoView;

import c6.a_2;

/**
 * Holds two ParentMessageInfoView instances exactly as passed; neither is checked for null.
 */
public final class ParentMessageInfoViewPair implements a_2 {
  public final ParentMessageInfoView firstView;

  public final ParentMessageInfoView secondView;

  public ParentMessageInfoViewPair(ParentMessageInfoView firstView,
      ParentMessageInfoView secondView) {
    this.firstView = firstView;
    this.secondView = secondView;
  }
}
