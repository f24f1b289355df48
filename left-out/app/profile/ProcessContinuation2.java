/*
 * Holds label, resumed result and two spare slots for a suspended deleteAccount call, re-entering
 * it with itself as the only argument on resume.
 */
package app.profile;

// Continuation state for SearchSettingsViewModel.deleteAccount.
public final class ProcessContinuation2 extends st.c_2 {
  public int label;
  public final SearchSettingsViewModel owner;
  public Object result;
  public Object data;
  public Object extra;

  public ProcessContinuation2(SearchSettingsViewModel owner, qt.a_2 completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Sets the top bit of label, leaving the lower bits.
    label |= Integer.MIN_VALUE;
    return owner.deleteAccount(this);
  }
}
