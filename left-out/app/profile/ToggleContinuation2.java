/*
 * Holds label and resumed result for a suspended updateAgeRangeFlags call and re-enters it on
 * resume.
 */
package app.profile;

// Continuation state for SearchSettingsViewModel.updateAgeRangeFlags.
public final class ToggleContinuation2 extends st.c_2 {
  public int label;
  public final SearchSettingsViewModel owner;
  public Object result;

  public ToggleContinuation2(SearchSettingsViewModel owner, qt.a_2 completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= Integer.MIN_VALUE;
    // Re-entry passes false for the boolean argument, with this object as continuation.
    return owner.updateAgeRangeFlags(false, this);
  }
}
