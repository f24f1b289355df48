/*
 * Keeps label, resumed result and a view-model slot for a suspended loadLikeFilters call,
 * re-entered with itself when resumed.
 */
package app.profile;

// Continuation state for LikeFiltersViewModel.loadLikeFilters.
public final class SyncContinuation2 extends st.c_2 {
  public int label;
  public final LikeFiltersViewModel owner;
  public Object result;
  public LikeFiltersViewModel viewModel;

  public SyncContinuation2(LikeFiltersViewModel owner, qt.a_2 completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Only the top bit of label changes.
    label |= Integer.MIN_VALUE;
    return owner.loadLikeFilters(this);
  }
}
