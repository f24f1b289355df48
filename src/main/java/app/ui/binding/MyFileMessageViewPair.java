package app.ui.binding;

import com.sendbird.uikit.internal.ui.messages.MyFileMessageView;

import c6.a_2;

/**
 * Holds two file message views. Neither field is checked for null.
 */
public final class MyFileMessageViewPair implements a_2 {
  public final MyFileMessageView first;

  public final MyFileMessageView second;

  public MyFileMessageViewPair(MyFileMessageView first, MyFileMessageView second) {
    this.first = first;
    this.second = second;
  }
}
