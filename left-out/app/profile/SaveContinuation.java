/*
 * Keeps label, resumed result and a view-model slot for a suspended handleIntent call, re-entering
 * it with a null first argument.
 */
package app.profile;

// Continuation state for LikesViewModel.handleIntent.
public final class SaveContinuation extends st.c_2 {
  public int label;
  public final LikesViewModel owner;
  public Object result;
  public LikesViewModel viewModel;

  public SaveContinuation(LikesViewModel owner, qt.a_2 completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Lower bits of label stay; the top bit is set.
    label |= Integer.MIN_VALUE;
    return owner.handleIntent(null, this);
  }
}
