/*
 * Stores label, resumed result and three extra slots, one typed Throwable, for a suspended
 * sendLikes call, which it re-enters on resume.
 */
package app.profile;

// Continuation state for MyLikesViewModel.sendLikes.
public final class EventContinuation extends st.c_2 {
  public Throwable error;
  public Object input;
  public int label;
  public Object result;
  public final MyLikesViewModel owner;
  public Object value;

  public EventContinuation(MyLikesViewModel owner, qt.a_2 completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Sets the top bit of label; the lower bits are kept.
    label |= Integer.MIN_VALUE;
    return owner.sendLikes(this);
  }
}
