/*
 * Holds label, resumed result, two spare slots and a view-model slot for a suspended
 * saveLikeFilters call, re-entered with itself when resumed.
 */
package app.profile;

// Continuation state for LikeFiltersViewModel.saveLikeFilters.
public final class SaveStateContinuation extends st.c_2 {
  public int label;
  public final LikeFiltersViewModel owner;
  public Object result;
  public Object data;
  public Object extra;
  public LikeFiltersViewModel viewModel;

  public SaveStateContinuation(LikeFiltersViewModel owner, qt.a_2 completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Only the top bit of label is switched on.
    label |= Integer.MIN_VALUE;
    return owner.saveLikeFilters(this);
  }
}
