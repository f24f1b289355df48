/*
 * Carries label and the latest resumed result for one suspended call on its owner, and re-enters
 * that call when resumed.
 */
package app.profile;

// Continuation state for LikeFiltersViewModel.updateAgeRange.
public final class ApplyContinuation extends st.c_2 {
  public int label;
  public final LikeFiltersViewModel owner;
  public Object result;

  public ApplyContinuation(LikeFiltersViewModel owner, qt.a_2 completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Only the top bit of label changes; its lower bits stay as they were.
    label |= Integer.MIN_VALUE;
    return owner.updateAgeRange(null, this);
  }
}
