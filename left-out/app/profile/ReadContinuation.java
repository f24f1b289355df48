/*
 * Keeps the view model and the result across a suspension, and on resume calls loadLikes(false, …)
 * with this object.
 */
package app.profile;

// Continuation state for LikesViewModel.loadLikes.
public final class ReadContinuation extends st.c_2 {
  public int label;
  public final LikesViewModel owner;
  public Object result;
  public LikesViewModel viewModel;

  public ReadContinuation(LikesViewModel owner, qt.a_2 completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit marks this call as a resume.
    label |= Integer.MIN_VALUE;
    return owner.loadLikes(false, this);
  }
}
