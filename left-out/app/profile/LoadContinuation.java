/*
 * Keeps label and the resumed result for a suspended updateAgeRange call on its owner and
 * re-enters that call when resumed.
 */
package app.profile;

// Continuation state for SearchSettingsViewModel.updateAgeRange.
public final class LoadContinuation extends st.c_2 {
  public int label;
  public final SearchSettingsViewModel owner;
  public Object result;

  public LoadContinuation(SearchSettingsViewModel owner, qt.a_2 completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= Integer.MIN_VALUE;
    // Null goes in as the first argument; this object carries the state.
    return owner.updateAgeRange(null, this);
  }
}
